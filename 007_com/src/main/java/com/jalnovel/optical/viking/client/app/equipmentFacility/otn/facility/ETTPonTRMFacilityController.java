/*
 * Customizes the edit dialog and button states for ETTP facilities on TRM equipment.
 * handleEditButton captures the selected facilities and builds the dialog panel. It then adjusts
 * the condition type, mapping and FEC format combo boxes before showing the dialog. The FEC format
 * selection decides whether the two pre-FEC threshold fields are editable and what text they hold.
 * The dialog subclass adds those threshold texts to the change map it returns, and getParentData
 * builds add-child context that setButtonStates also uses to decide whether delete is allowed.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ETTPonTRMFacilityController extends ETTPFacilityController {

    /**
     * The three component fields are reset to null at the start of each edit, so components from
     * an earlier dialog are never reused. Each stays null when the current panel has no matching
     * parameter, and every use checks for that.
     */
    JTextField prefecsdthField = null;

    JTextField prefecsfthField = null;

    JComboBox fecFrmtCombo = null;

    /**
     * Panel of the current edit dialog, assigned in handleEditButton and read by the dialog's
     * getData override, so getData must not run before handleEditButton has set it.
     */
    FacProvPanel facProvPanel;

    /**
     * Snapshot of the selection taken when editing starts; element 0 supplies the RATE and MAPPING
     * values used below, so at least one facility must be selected.
     */
    FacilityI[] selectedFacs;

    /**
     * Constructor
     *
     * @param eqpFacModel
     * @param efpContext
     */
    public ETTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    protected void handleEditButton() {

        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        selectedFacs = facList.toArray(new FacilityI[0]);
        fecFrmtCombo = null;
        prefecsdthField = null;
        prefecsfthField = null;

        facOperationsDialog = getFacilityEditDialog();
        // Panel lookups below use parameter keys and return null when the panel has no such
        // parameter.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);

        // to disable the condType combo box if it has only one value
        if (facProvPanel.getObject("CONDTYPE") != null && ((JComboBox) facProvPanel.getObject("CONDTYPE")).getItemCount() < 2) {
            ((JComboBox) facProvPanel.getObject("CONDTYPE")).setEnabled(false);
        }
        // to disable the Mapping combo box if it has only one value
        // and to refresh it and its selected value
        if (facProvPanel.getObject("MAPPING") != null) {
            // The mapping list is rebuilt only for TRM carriers of TYPE2 or TYPE3, using the first
            // selected facility's rate and RATE text. The facility's stored MAPPING is then
            // reselected, because the rebuilt list may have changed the current selection.
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            if (carrierEqp != null && "TRM".equals(carrierEqp.getType().toString())) {
                if (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")
                        || EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE3")) {
                    JComboBox mappingBox = (JComboBox) facProvPanel.getObject("MAPPING");
                    eqpFacModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING", eqpFacModel.getCarrierEquipment(equipment.getId()),
                            (eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),
                            selectedFacs[0].getAttributes().getPropertyValue("RATE").toString());
                    ((JComboBox) facProvPanel.getObject("MAPPING"))
                            .setSelectedItem(selectedFacs[0].getAttributes().getPropertyValue("MAPPING"));
                }

            }
            // This check runs for every carrier after any refresh, so the item count reflects the
            // rebuilt list.
            if (((JComboBox) facProvPanel.getObject("MAPPING")).getItemCount() < 2) {
                ((JComboBox) facProvPanel.getObject("MAPPING")).setEnabled(false);
            }
        }

        // look up the prefecsdthlev and prefecsfthlev fields and listen to fec format changes
        if (facProvPanel.getObject("PREFECSDTHLEV") != null) {
            // Both threshold fields are looked up before the FEC combo, so that enableSdthandSfth
            // sees them when it is first called.
            prefecsdthField = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
        }
        if (facProvPanel.getObject("PREFECSFTHLEV") != null) {
            prefecsfthField = (JTextField) facProvPanel.getObject("PREFECSFTHLEV");
        }
        if (facProvPanel.getObject("FECFRMT") != null) {
            fecFrmtCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
            // Applies the editability rule to the initial selection; the listener then re-applies
            // it, and refreshes the field text, on every later change.
            enableSdthandSfth(); // initially handle enabling
            fecFrmtCombo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    handleSdthAndSfth();
                }

            });
        }

        // remove the OFF value from FEC format combo on pluggables when the pec is in the AOCDAC plug list and rate is
        // ETH100G
        if (equipment.getType().isPluggable() && selectedFacs[0].getAttributes().getPropertyValue("RATE").toString().equals("ETH100G")
                && null != fecFrmtCombo && eqpFacModel.getEFPUtils().fetchAocDacPlugList().contains(equipment.getAttributes().getPropertyValue("PROVPEC").toString())) {
            // Removal relies on Constant equality matching the item held in the combo. The null
            // check on fecFrmtCombo comes after the pluggable and RATE tests but before the
            // plug-list fetch, so the fetch is skipped when there is no FEC combo. If OFF was the
            // selected item, Swing moves the selection, which fires the listener added above.
            fecFrmtCombo.removeItem(new Constant("OFF"));
        }

        ((FacilityEditDialog) facOperationsDialog).show();

    }

    /**
     * When the selected FEC format is OFF (compared case-insensitively), each present threshold
     * field is set to "-1.00". Otherwise the field is repopulated through refreshComponent, using
     * the rate of the first facility in the current selection.
     */
    private void handleSdthAndSfth() {
        enableSdthandSfth(); // enable prefecsdthlev if selection != OFF

        // depending on fec format combo box selected value prefec thresh should update
        if (prefecsdthField != null) {
            if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
                prefecsdthField.setText("-1.00");
            } else {
                eqpFacModel.getEFPUtils().refreshComponent(prefecsdthField, "PREFECSDTHLEV", eqpFacModel.getCarrierEquipment(equipment.getId()),
                        (eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), null);
            }
        }
        if (prefecsfthField != null) {
            if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
                prefecsfthField.setText("-1.00");
            } else {
                eqpFacModel.getEFPUtils().refreshComponent(prefecsfthField, "PREFECSFTHLEV", eqpFacModel.getCarrierEquipment(equipment.getId()),
                        (eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), null);
            }
        }

    }

    /**
     * Toggles editability rather than enabled state. A read-only field is still enabled, so
     * getData below still submits its text. Callers reach this method only when fecFrmtCombo is
     * set, and a selected item is required.
     */
    private void enableSdthandSfth() {
        boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());
        if (prefecsdthField != null) {
            prefecsdthField.setEditable(!isFecOff);
        }
        if (prefecsfthField != null) {
            prefecsfthField.setEditable(!isFecOff);
        }
    }

    /**
     * Finds the facility whose AID matches parentAid and returns null if there is no match or it
     * has no RATE. The RATE key must name an AddChildModel.PARENT_RATE constant, otherwise valueOf
     * throws IllegalArgumentException. For pluggables the carrier equipment's type is reported,
     * and for other equipment its own type.
     */
    @Override
    public ParentData getParentData(String parentAid) {

        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        if (null == parentRate) {
            return null;
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;

        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }

        // Port 1 gives LINE; every other port, including 0 when the facility has no id, gives
        // CLIENT. For example, port 2 yields CLIENT.
        if (port == 1) {
            portType = AddChildModel.PORT_TYPE.LINE;

        } else {
            portType = AddChildModel.PORT_TYPE.CLIENT;
        }
        return new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, allSiblings, portType, equipment);
    }

    /**
     * The returned dialog starts from the superclass change map. For each panel parameter, it adds
     * only the PREFECSFTHLEV or PREFECSDTHLEV text fields that are visible and enabled. An entry
     * is added when there was no old value and the text is non-empty, or when the old value is not
     * equal to the new one. Nothing is added when the equipment model is null.
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel, this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                HashMap<String, ConstantI> data = super.getData(currentFac);
                Iterator paramIterator = ETTPonTRMFacilityController.this.facProvPanel.getParameterList().iterator();
                EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
                if (eqpModel != null) {
                    FacilityModel facModel = (FacilityModel) eqpModel.getFacilityModel();

                    while (paramIterator.hasNext()) {
                        String paramKey = ((ConstantI) paramIterator.next()).getKey();
                        ConstantI oldParamValue = null;
                        ConstantI newParamValue = null;
                        if (currentFac != null) {
                            oldParamValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                        }
                        Component editComp = ETTPonTRMFacilityController.this.facProvPanel.getObject(paramKey);
                        if (editComp != null && editComp.isVisible() && editComp.isEnabled()) {
                            if ((editComp instanceof JTextField)
                                    && ("PREFECSFTHLEV".equals(paramKey) || "PREFECSDTHLEV".equals(paramKey))) {
                                String newText = ((JTextField) editComp).getText();
                                newParamValue = new Constant(newText);
                            }
                        }

                        if (newParamValue != null) {
                            if ((oldParamValue == null && !newParamValue.getKey().equals(""))
                                    || (oldParamValue != null && !oldParamValue.equals(newParamValue))) {
                                newParamValue = new Constant(newParamValue.getKey());
                                data.put(paramKey, newParamValue);
                            }
                        }
                    }
                }
                return data;
            }

            // Re-applies the FEC-based editability after the superclass status handling, so the
            // threshold fields follow the current FEC selection.
            @Override
            public void setStatusForPTP() {
                super.setStatusForPTP();
                // disable the prefecsdthlev and prefecsfthlev according to the selectedFacs fec format
                if (ETTPonTRMFacilityController.this.fecFrmtCombo != null) {
                    ETTPonTRMFacilityController.this.enableSdthandSfth();
                }
            }
        };
        return facilityEditDialog;
    }

    /**
     * Returns "ETH10G" only when the equipment is pluggable, its carrier type is TYPE2, and the
     * first facility for the controller's rate has RATE ETH10G; otherwise it returns null. Both
     * fetch hooks below return this value.
     */
    private String getExtraValue() {
        String extra = null;
        if ((equipment != null) && equipment.getType().isPluggable()
                && "TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0) {
                Object ETTPRate = facilities[0].getAttributes().getPropertyValue("RATE");
                if (ETTPRate != null && "ETH10G".equals(ETTPRate.toString())) {
                    extra = ETTPRate.toString();
                }
            }
        }
        return extra;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        return getExtraValue();
    }

    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }

    /**
     * The test button is shown only for pluggables. It is enabled for exactly one selected
     * pluggable facility that has a secondary state and is either out of service or in MT. For
     * example, an in-service facility without MT leaves it disabled.
     */
    @Override
    public void setButtonStates() {

        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());

        eqpFacModel.getEFPUtils().getTestButton()
                .setEnabled(selectedFacilities != null && !selectedFacilities.isEmpty() && selectedFacilities.size() == 1
                        && equipment.getType().isPluggable() && selectedFacilities.get(0).getSecondaryState() != null
                        && (!selectedFacilities.get(0).getPrimaryState().isInService()
                                || selectedFacilities.get(0).getSecondaryState().contains("MT")));

        // to disable the Delete Button If we have the nested child facilities.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            // Reached only when delete is enabled, which is assumed to imply at least one
            // selection. If the first selected facility has child siblings, delete is turned off
            // so that a parent with nested children cannot be removed.
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            if (parentData != null && !parentData.getAllSiblings().isEmpty()) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }

        }
    }

}
