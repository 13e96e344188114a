package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The type of a piece of equipment of a Viking shelf: the type its AID starts with (e.g.
 * "OTM2", "CMD44", "SFP"). A type read from an AID with a port (shelf-slot-port) is a
 * pluggable. The facility rates it carries are those of the facilities of its equipment.
 */
public class VikingEquipmentType extends Constant implements VikingEquipmentTypeI
{
    private final boolean pluggable;

    private final VikingEquipment equipment;

    /**
     * @param aKey the AID type
     * @param aPluggable true for a pluggable
     * @param aEquipment the equipment of this type whose facilities give its rates; may be null
     */
    public VikingEquipmentType(String aKey, boolean aPluggable, VikingEquipment aEquipment)
    {
        super(aKey);
        pluggable = aPluggable;
        equipment = aEquipment;
    }

    public boolean isPluggable()
    {
        return pluggable;
    }

    /** A pluggable can be swapped while its card stays in service; a card cannot. */
    public boolean getSupportsInserviceReplacement()
    {
        return pluggable;
    }

    /** True when the equipment of this type held by the model show more than one PEC. */
    public boolean hasMultiplePECs()
    {
        EquipmentModel model = equipment != null ? equipment.getEquipmentModel() : null;
        if (model == null)
            return false;
        java.util.Set<String> pecs = new java.util.HashSet<String>();
        for (com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI eqp : model.getData())
            if (getKey().equals(eqp.getType().getKey()) && eqp.getEquipmentPEC() != null)
                pecs.add(eqp.getEquipmentPEC());
        return pecs.size() > 1;
    }

    /** The distinct rates of the facilities of the equipment, in facility order. */
    public FacilityRateI[] getAssociatedFacilityRate()
    {
        List<FacilityRateI> rates = new ArrayList<FacilityRateI>();
        if (equipment != null)
            for (FacilityI fac : equipment.getFacilities())
                if (!rates.contains(fac.getRate()))
                    rates.add(fac.getRate());
        return rates.toArray(new FacilityRateI[rates.size()]);
    }

    /**
     * The keys of the SONET/SDH line rates (family 0) the equipment carries: the facility types
     * a SONET connection may add or drop on it.
     */
    public List<String> getSupportedSonetCpAddDropFacTypes()
    {
        List<String> keys = new ArrayList<String>();
        for (FacilityRateI rate : getAssociatedFacilityRate())
            if (rate.getFamily() == 0)
                keys.add(rate.getKey());
        return keys;
    }

    public boolean is2150SubComponent()
    {
        return getKey() != null && getKey().startsWith("2150");
    }
}
