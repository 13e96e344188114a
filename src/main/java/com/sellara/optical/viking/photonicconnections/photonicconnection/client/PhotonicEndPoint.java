package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

/** One end of a photonic (NMC) connection: its AID. */
public class PhotonicEndPoint
{
    private final String aid;

    public PhotonicEndPoint(String anAid)
    {
        aid = anAid;
    }

    public String getAID()
    {
        return aid;
    }

    @Override
    public String toString()
    {
        return aid;
    }
}
