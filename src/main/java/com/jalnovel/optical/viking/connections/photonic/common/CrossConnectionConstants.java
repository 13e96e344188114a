package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.tnui.util.Domain;

/**
 * The photonic cross-connect types: one-way (from transmits, to receives) and two-way.
 */
public final class CrossConnectionConstants
{
    public static final CrossConnectType ONEWAY = new CrossConnectType("1WAY", false,
            CrossConnectType.TRANSMIT, CrossConnectType.RECEIVE);

    public static final CrossConnectType TWOWAY = new CrossConnectType("2WAY", false,
            CrossConnectType.RECEIVE | CrossConnectType.TRANSMIT, CrossConnectType.RECEIVE | CrossConnectType.TRANSMIT);

    /** The types a photonic connection may have, two-way first. */
    public static final Domain allCrossConnectTypes = new Domain(new CrossConnectType[] {TWOWAY, ONEWAY});

    private CrossConnectionConstants()
    {
    }
}
