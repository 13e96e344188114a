package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

import java.util.Vector;

/**
 * One photonic (OCH) cross-connect as the screens show it.
 */
public interface PhotonicConnectionDataI
{
    /** The circuit identifier (CKTID). */
    String getConnid();

    PhotonicEndPoint getFromEndPoint();

    PhotonicEndPoint getToEndPoint();

    PayloadRateI getRate();

    CrossConnectType getType();

    /** The connection subtype the NE gives (CST, e.g. ADD, DROP, PASSTHROUGH); "" when none. */
    String getSubtype();

    /** The attribute rows {name, value} of the detail table, AIDs written as the session shows them. */
    Vector<Object[]> getDetails(Viking aViking);
}
