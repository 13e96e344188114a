/*
 * Customizes the edit dialog and test button for ODU CTP facilities on TRM equipment.
 * handleEditButton builds a dialog whose setStatusForPTP re-runs the CTP mode, condition type and
 * EXPT rules, stores its panel in facProvPanel, applies those rules once and shows the dialog.
 * getExtraValue composes the key string used to fetch parameters from the equipment kind, regen
 * hierarchy, terminated state and CBRTTP mapping.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class ODUCTPonTRMFacilityController extends ODUCTPFacilityController {

    /**
     * Set in handleEditButton; the rule helpers do nothing while it is null.
     */
    FacProvPanel facProvPanel;

    public ODUCTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void setButtonStates() {
        // Unlike the ETTP controller, being out of service does not enable the test button. It
        // requires exactly one selected pluggable facility whose secondary state contains MT.
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
        eqpFacModel.getEFPUtils().getTestButton()
                .setEnabled(selectedFacilities != null && !selectedFacilities.isEmpty() && selectedFacilities.size() == 1
                        && equipment.getType().isPluggable() && selectedFacilities.get(0).getSecondaryState() != null
                        && selectedFacilities.get(0).getSecondaryState().contains("MT"));
    }

    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

        // This override replaces the superclass setStatusForPTP without calling it, and re-applies
        // both rules to the first captured facility.
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
            @Override
            public void setStatusForPTP() {

                if (selectedFacs[0] != null) {
                    ODUCTPonTRMFacilityController.this.handleCTPModeAndCondType(selectedFacs[0]);
                }

                ODUCTPonTRMFacilityController.this.handleExpt();
            }
        };
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);

        // Applied once here because the panel now exists; setStatusForPTP may apply the rules
        // again later.
        if (selectedFacs[0] != null) {
            handleCTPModeAndCondType(selectedFacs[0]);
        }

        handleExpt();
        ((FacilityEditDialog) facOperationsDialog).show();

    }

    /**
     * EXPT is locked only when a CBRTTP facility on this pluggable has MAPPING set to BMP, which
     * keeps the user from changing it during provisioning.
     */
    private void handleExpt() {
        // incase of CBRTTP and mapping BMP for expt dont allow the user to modify to allow non-zeros value on provisioning
        JComboBox expt = null;
        if (isCBRTTPMapping()) {
            if (facProvPanel != null) {
                expt = (JComboBox) facProvPanel.getObject("EXPT");
            }
            if (expt != null) {
                if (isCBRTTPMapping() && CBRTTPMappingValue().toString().equals("BMP")) {
                    expt.setEnabled(false);
                }
            }
        }
    }

    /**
     * Builds the key from parts. Pluggables start with CLIENT, plus _REGEN in a regen hierarchy.
     * Other equipment starts with LINE, plus _REGEN when SUPPTP contains OTUTTP. _TERMINATED and,
     * on a TYPE2 carrier with CBRTTP mapping, _MAPPING are then appended. Example: a terminated
     * regen pluggable on TYPE2 gives CLIENT_REGEN_TERMINATED_MAPPING. The method needs a first
     * facility with a SUPPTP value.
     */
    private String getExtraValue() {
        String extra = null;
        FacilityI[] facs = equipment.getFacilities(rate);

        boolean isTerminated = false;
        String parentFac = null;
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())).toString();
        if (facs[0] != null) {
            parentFac = facs[0].getAttributes().getPropertyValue("SUPPTP").toString();
            isTerminated = EFPUtils.isTerminatedODUCTP(facs[0]);
        }
        if (equipment.getType().isPluggable()) {
            extra = "CLIENT";
            if (isRegenHiearchy()) {
                extra += "_" + "REGEN";
            }
        } else {
            extra = "LINE";
            if (parentFac != null && parentFac.contains("OTUTTP")) {
                extra += "_" + "REGEN";
            }
        }
        if (isTerminated) {
            extra += "_" + "TERMINATED";
        }

        if (equipmentType != null && equipmentType.equals("TYPE2")) {
            if (isCBRTTPMapping()) {
                extra = extra + "_" + "MAPPING";
            }

        }
        return extra;
    }

    @Override
    public String getExtraToFetchParams() {

        return getExtraValue();
    }

    protected boolean isCBRTTPMapping() {
        if (CBRTTPMappingValue() != null) {
            return true;
        }
        return false;
    }

    /**
     * Scans a pluggable's facilities and returns the MAPPING text of the first CBRTTP facility
     * that has one. It returns null for non-pluggables or when no such facility exists, and
     * isCBRTTPMapping is true exactly when this is non-null.
     */
    protected String CBRTTPMappingValue() {
        if (equipment.getType().isPluggable()) {
            FacilityI[] facilities = equipment.getFacilities();
            for (FacilityI fac : facilities) {
                if (fac.getRate().getKey().equals("CBRTTP") && fac.getAttributes().getPropertyValue("MAPPING") != null) {
                    return fac.getAttributes().getPropertyValue("MAPPING").toString();
                }
            }
        }
        return null;
    }

    /**
     * A TERMINATED facility has that mode selected and locked. Otherwise TERMINATED is removed
     * from the CTPMODE choices and the condition type combo is disabled. On a TYPE2 carrier, NONE
     * is also removed when SUPPTP names an ETTP, STTP or CBRTTP. Repeated calls are harmless
     * because removing an absent item does nothing. The CTPMODE combo and attribute must both be
     * present.
     */
    private void handleCTPModeAndCondType(FacilityI selectedFacs) {

        if (null != facProvPanel) {
            // Created Object of Equipment for Carrier Equip or Current Equip, As Pluggables has Carrier Equip.
            EquipmentI carrierEqp = null;
            JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
            JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");

            // select and lock TERMINATED in the CTPMODE combo box when the facility is terminated
            if ("TERMINATED".equals(((Constant) selectedFacs.getAttributes().getPropertyValue("CTPMODE")).getKey())) {
                ctpModeCombo.setSelectedItem(new Constant("TERMINATED"));
                // inCase latestCTPMode is terminated disabled this cbx
                ctpModeCombo.setEnabled(false);
            } else {
                // Incase LatestCTPMode is not terminated remove teminated Ctpmode from cbx as-well. To enable it should accept
                // Constant input argument.
                ctpModeCombo.removeItem(new Constant("TERMINATED"));
                // Condtype cbx will be disabled when we remove terminate mode
                if (condTypeCombo != null) {
                    condTypeCombo.setEnabled(false);
                }
            }

            if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }
            String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
            // If Equipment PEC is "TYPE2" then CondType Cbx should not have
            // "None" option for supporting ETTP, STTP or CBRTTP
            if (null != curEqpProvPecType && "TYPE2".equals(curEqpProvPecType)) {
                Object value = selectedFacs.getAttributes().getPropertyValue("SUPPTP");
                if (null != value) {
                    if (!value.toString().isEmpty() && (value.toString().contains("ETTP") || value.toString().contains("STTP")
                            || value.toString().contains("CBRTTP"))) {
                        if (null != condTypeCombo) {
                            condTypeCombo.removeItem(new Constant("NONE"));
                        }
                    }
                }
            }

        }
    }

}
