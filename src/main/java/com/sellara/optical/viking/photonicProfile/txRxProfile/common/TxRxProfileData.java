package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * One Tx/Rx profile as RTRV-PRF-TXRX gives it, its TL1 attributes read by name. Two profiles are
 * equal when they have the same AID.
 */
public class TxRxProfileData {

    private final VikingProperties properties;

    public TxRxProfileData(VikingProperties aProperties) {
        properties = aProperties;
    }

    /** The profile's AID. */
    public String getAid() {
        return getValue(PhotonicProfilesTxRxConstants.AID_KEY);
    }

    /** The value of the TL1 attribute aKey, or "" when the profile has none. */
    public String getValue(String aKey) {
        Object value = properties.getPropertyValue(aKey);
        return value == null ? "" : value.toString();
    }

    @Override
    public boolean equals(Object anOther) {
        return anOther instanceof TxRxProfileData && getAid().equals(((TxRxProfileData) anOther).getAid());
    }

    @Override
    public int hashCode() {
        return getAid().hashCode();
    }

    @Override
    public String toString() {
        return getAid();
    }
}
