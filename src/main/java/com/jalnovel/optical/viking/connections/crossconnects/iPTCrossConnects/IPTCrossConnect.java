package com.jalnovel.optical.viking.connections.crossconnects.iPTCrossConnects;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A cross-connect onto an IPT (integrated packet transport) facility: several of them may share
 * one "to" end point, the first found being the mate of the others.
 */
public class IPTCrossConnect extends CrossConnect
{
    public IPTCrossConnect(TL1Line aLine)
    {
        super(aLine);
    }

    /** True when the line's to end point is an IPT facility. */
    public static boolean isIPT(TL1Line aLine)
    {
        String to = aLine.getItem(0, 1);
        return to != null && to.toUpperCase().startsWith("IPT");
    }
}
