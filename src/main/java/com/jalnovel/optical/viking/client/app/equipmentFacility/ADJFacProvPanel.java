package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of an adjacency (ADJ) facility: its parameters less the advanced ones the NE lists
 * for the rate (those are kept for the advanced view).
 */
public class ADJFacProvPanel extends FacProvPanel
{
    private final List<ConstantI> advancedParameters;

    public ADJFacProvPanel(Object aModel, VikingEquipmentI anEquipment, FacilityRateI aRate, int aMode,
        List anAdvancedParameters, DefaultFacilityController aController, Object aProduct)
    {
        super((EquipmentFacilityModelI) aModel, anEquipment, aRate, null, aMode, aController, null);
        advancedParameters = anAdvancedParameters != null ? new ArrayList<ConstantI>(anAdvancedParameters)
            : new ArrayList<ConstantI>();
    }

    /** The advanced parameters of the rate. */
    public List<ConstantI> getAdvancedParameters()
    {
        return advancedParameters;
    }
}
