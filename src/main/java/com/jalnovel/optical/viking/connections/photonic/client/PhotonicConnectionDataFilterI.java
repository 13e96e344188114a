package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.model.ModelFilterI;

/**
 * Selects photonic connections by their end points: the AID (equipment, facility or channel) the
 * from end and the to end must be on; null leaves that end free.
 */
public interface PhotonicConnectionDataFilterI extends ModelFilterI<PhotonicConnectionDataI>
{
    /** The AID the from end must be on; null for any. */
    String getFromAid();

    /** The AID the to end must be on; null for any. */
    String getToAid();
}
