package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

/**
 * What the OTN facility controllers read of the facility parameter catalog, by carrier card and
 * variant: the parameters to add, edit, add as a child, regenerate and show, their domains and
 * defaults. A variant (e.g. "CLIENT", "TYPE3", a transmission mode) is looked up before the rate's
 * general entry (see FacilityParameterCatalog).
 */
public class OTNDataWrapper
{
    /**
     * The type of equipment as the OTN data knows it: the pluggable's type when given, else the
     * carrier's.
     */
    public VikingEquipmentType convertToOTNEquipmentType(String aCarrierType, String aPluggable, int aShelf,
        VikingEquipmentType anEquipmentType)
    {
        if (aPluggable != null)
            return new VikingEquipmentType(aPluggable, true, null);
        return new VikingEquipmentType(aCarrierType, false, null);
    }

    public List<ConstantI> getOTNFacilityAddParameters(EquipmentI aCarrier, Object aRate, String aVariant)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "add", aVariant);
    }

    public List<ConstantI> getOTNFacilityEditParameters(EquipmentI aCarrier, Object aRate, String aVariant)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "edit", aVariant);
    }

    /** The parameters of a child facility of the rate, added under a parent. */
    public List<ConstantI> getOTNFacilityAddChildParameters(EquipmentI aCarrier, Object aRate, String aVariant)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "addchild", aVariant);
    }

    public List<ConstantI> getFacilityAddChildParameters(EquipmentI aCarrier, Object aRate, String aVariant)
    {
        return getOTNFacilityAddChildParameters(aCarrier, aRate, aVariant);
    }

    /** The parameters of a regenerator facility of the rate (variant e.g. "MASTER_UNSUPPORTED"). */
    public List<ConstantI> getFacilityRegenParameters(EquipmentI aCarrier, Object aRate, String aVariant)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "regen", aVariant);
    }

    /** The columns shown for facilities of the rate. */
    public List<ConstantI> getFacilityDisplayParameters(EquipmentI aCarrier, EquipmentI anEquipment, FacilityRateI aRate)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "display", null);
    }

    /** The three parameters of the provisioning status the parameter shows. */
    public List<ConstantI> getProvisionStatusParameters(EquipmentI aCarrier, FacilityRateI aRate, String aParameter)
    {
        return FacilityParameterCatalog.getParameters(key(aRate), "status", aParameter);
    }

    /** The values of the parameter for the rate (variant first); null when not enumerated. */
    public List<Constant> getFacilityDomainAsList(EquipmentI aCarrier, EquipmentI anEquipment, FacilityRateI aRate,
        String aParameter, String aVariant)
    {
        List<Constant> values = aVariant != null
            ? FacilityParameterCatalog.getValues(key(aRate), aParameter + "." + aVariant) : null;
        return values != null ? values : FacilityParameterCatalog.getValues(key(aRate), aParameter);
    }

    /** The value proposed for the parameter (variant first); null when none. */
    public ConstantI getDefaultFacilityParameter(EquipmentI aCarrier, EquipmentI anEquipment, FacilityRateI aRate,
        ConstantI aParameter, String aVariant)
    {
        String value = aVariant != null
            ? FacilityParameterCatalog.getDefault(key(aRate), aParameter.getKey() + "." + aVariant) : null;
        if (value == null)
            value = FacilityParameterCatalog.getDefault(key(aRate), aParameter.getKey());
        return value != null ? new Constant(value) : null;
    }

    private static String key(Object aRate)
    {
        return aRate instanceof ConstantI ? ((ConstantI) aRate).getKey() : String.valueOf(aRate);
    }
}
