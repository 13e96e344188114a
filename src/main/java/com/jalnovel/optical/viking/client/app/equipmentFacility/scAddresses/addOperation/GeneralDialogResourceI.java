package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.addOperation;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesResourcesI;

/**
 * The texts of the SC address add/edit dialog and the default calibration constants it fills in
 * (bundle equipmentFacility/scAddresses/generalDialog.properties).
 */
public interface GeneralDialogResourceI extends ScAddressesResourcesI {
    ResourceAdapter generalDialogResources = new ResourceAdapter("equipmentFacility.scAddresses.generalDialog",
            GeneralDialogResourceI.class.getClassLoader());
}
