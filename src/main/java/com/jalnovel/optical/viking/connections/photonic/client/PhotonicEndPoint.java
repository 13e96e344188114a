package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;

/**
 * One end of a photonic connection: the equipment, its OCH facility and the wavelength channel
 * (payload) on it. Its TL1 AID is the facility's AID followed by the channel, e.g. OCH-1-5-2-7.
 */
public class PhotonicEndPoint
{
    private final EquipmentI equipment;

    private final FacilityI facility;

    private final PayloadIdI payloadId;

    private final PayloadRateI rate;

    public PhotonicEndPoint(EquipmentI anEquipment, FacilityI aFacility, PayloadIdI aPayloadId, PayloadRateI aRate)
    {
        equipment = anEquipment;
        facility = aFacility;
        payloadId = aPayloadId;
        rate = aRate;
    }

    public EquipmentI getEquipment()
    {
        return equipment;
    }

    public FacilityI getFacility()
    {
        return facility;
    }

    public PayloadIdI getPayloadId()
    {
        return payloadId;
    }

    public PayloadRateI getRate()
    {
        return rate;
    }

    /** True when equipment, facility and channel are all known. */
    public boolean isValid()
    {
        return equipment != null && facility != null && payloadId != null;
    }

    /** The TL1 AID of the end point; null when it is not valid. */
    public String getAID()
    {
        return isValid() ? facility.getAID() + "-" + payloadId.getChannel() : null;
    }

    public boolean equals(Object anOther)
    {
        return anOther instanceof PhotonicEndPoint && getAID() != null
                && getAID().equals(((PhotonicEndPoint) anOther).getAID());
    }

    public int hashCode()
    {
        return getAID() == null ? 0 : getAID().hashCode();
    }

    public String toString()
    {
        return getAID() == null ? "" : getAID();
    }
}
