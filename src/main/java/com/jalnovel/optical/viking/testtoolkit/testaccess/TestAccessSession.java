package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/**
 * One test access session of the network element (a TACC line): its test access connection id,
 * the connection end point under test, the test access port(s), mode, rate and timeout.
 */
public class TestAccessSession
{
    /** An end point of a session; knows the facility it stands on once the caller resolved it. */
    public static class SessionEndPoint extends EndPoint
    {
        private FacilityI facility;

        public SessionEndPoint(String anAid)
        {
            super(anAid);
        }

        public FacilityI getFacility()
        {
            return facility;
        }

        public void setFacility(FacilityI aFacility)
        {
            facility = aFacility;
        }
    }

    private final String tac;
    private final SessionEndPoint connectionEndPoint;
    private final SessionEndPoint tap;
    private final SessionEndPoint tap2;
    private final TestAccessMode mode;
    private final String rate;
    private final String timeout;

    public TestAccessSession(String aTac, String aConnectionEndPoint, String aTap, String aTap2,
            TestAccessMode aMode, String aRate, String aTimeout)
    {
        tac = aTac;
        connectionEndPoint = new SessionEndPoint(aConnectionEndPoint);
        tap = new SessionEndPoint(aTap);
        tap2 = aTap2 == null || aTap2.isEmpty() ? null : new SessionEndPoint(aTap2);
        mode = aMode;
        rate = aRate;
        timeout = aTimeout;
    }

    public String getTac()
    {
        return tac;
    }

    public SessionEndPoint getConnectionEndPoint()
    {
        return connectionEndPoint;
    }

    public SessionEndPoint getTestAccessPortEndPoint()
    {
        return tap;
    }

    public SessionEndPoint getTestAccessPortEndPoint2()
    {
        return tap2;
    }

    public TestAccessMode getMode()
    {
        return mode;
    }

    public String getRate()
    {
        return rate;
    }

    public String getTimeout()
    {
        return timeout;
    }

    public String toString()
    {
        return tac;
    }
}
