package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.HashMap;

/**
 * The facility controller of the amplifier cards that carry an OTDR configuration (SRA, ESAM):
 * a change of the target power (TARGPOW) may need the Raman password, so an edit first asks
 * handleTargetPower; when it returns true the subclass takes over (it asks the NE whether a
 * password is set and sends the edit itself once known), otherwise the edit goes as usual.
 */
public class OTDRCFGFacilityController extends PhotonicFacilityController
{
    public OTDRCFGFacilityController(DoubleTableControllerI aView, EquipmentFacilityModelI aModel,
        DefaultEquipmentController anEquipmentController)
    {
        super(aView, aModel, anEquipmentController);
    }

    /**
     * Whether the subclass sends the edit of these changes itself (after a password query);
     * none here.
     */
    protected boolean handleTargetPower(HashMap<String, ConstantI> aData)
    {
        return false;
    }

    @Override
    public void sendEdit(FacProvPanel aPanel)
    {
        HashMap<String, ConstantI> data = getChangedData(aPanel);
        if (!data.isEmpty())
        {
            if (hasRangeError(data))
                return;
            if (handleTargetPower(data))
            {
                provDialog.setBusy(true);
                return;
            }
        }
        super.sendEdit(aPanel);
    }

    @Override
    public void handleOkApplyButtonForSLVFxShowFacilitiesDialog(FacProvPanelFx aPanel)
    {
        HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(aPanel);
        if (!data.isEmpty())
        {
            if (hasRangeError(data))
                return;
            if (handleTargetPower(data))
            {
                slvFxShowFacilitiesProvPanel.setBusy(true);
                return;
            }
        }
        super.handleOkApplyButtonForSLVFxShowFacilitiesDialog(aPanel);
    }
}
