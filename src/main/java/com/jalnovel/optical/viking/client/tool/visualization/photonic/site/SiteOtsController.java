package com.jalnovel.optical.viking.client.tool.visualization.photonic.site;

/**
 * The OTSs (and their LIM cards) the user picked in the photonic site view, from which the
 * photonic connection screens narrow their end-point choices; null while none is picked.
 */
public final class SiteOtsController
{
    /** The AID of the first (From) and second (To) OTS picked. */
    public static volatile String fromOtsAid, toOtsAid;

    /** The LIM card type of the first and second OTS picked. */
    public static volatile String limCardFirstOTS, limCardSecondOTS;

    private SiteOtsController()
    {
    }
}
