package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.PTSCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.Controller.CLIProvisioningController;
import com.jalnovel.tnui.product.Application;

import javax.swing.JOptionPane;

/**
 * Opens CLI Provisioning on the PKTIWF facilities selected in Equipment &amp; Facilities (its CLI
 * Provisioning button on a PTS card hands over the application's model).
 */
final class CliProvisioningApplications implements EquipFacResourcesI {

    private CliProvisioningApplications() {
    }

    /** CLI Provisioning; null (with a message) when no PKTIWF facility was chosen. */
    static Application cliProvisioning(Viking aViking, VikingSecurity aSecurity) {
        Object model = aViking.getProductProperty(PTSCardController.CLI_PROVISIONING_MODEL);
        aViking.setProductProperty(PTSCardController.CLI_PROVISIONING_MODEL, null);
        if (!(model instanceof EquipmentFacilityModelI)
                || ((EquipmentFacilityModelI) model).getEFPUtils().getSelectedFacs().isEmpty()) {
            JOptionPane.showMessageDialog(Context.getFrame(), equipFacResources.getStringSafely("CLI_PROVISIONING_SELECT"),
                    equipFacResources.getStringSafely("CLI_PROVISIONING_BUTTON"), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        EquipmentFacilityModelI eqpFacModel = (EquipmentFacilityModelI) model;
        CLIProvisioningController controller = new CLIProvisioningController(aViking, aViking.getLoginData(), aViking,
                eqpFacModel.getEqpModel());
        controller.setEquipmentFacilityModel(eqpFacModel);
        return controller;
    }
}
