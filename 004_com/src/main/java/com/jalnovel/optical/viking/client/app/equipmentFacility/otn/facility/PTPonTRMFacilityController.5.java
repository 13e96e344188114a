package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.util.Constant;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Adjusts the add-child panel for a PTP on this carrier. Each check is keyed by the carrier type,
 * the facility rate key, the plug type or the PEC, and trims, refreshes, enables or preselects the
 * matching extra components.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {

    /**
     * One listener instance is shared by every TXFECFRMT combo this controller wires up.
     */
    private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

    /**
     * The checks run in sequence and can touch the same combo. The FECFRMT default set for a PQSFP
     * XCVR plug at the end runs last, so it overrides any FEC selection made earlier.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel aPanel, FacilityI parentFacility) {
        pPanel = aPanel;
        JComboBox oduRateCombo = aPanel.getOduRateCombo();
        // Taken before any combo is rebuilt, so it holds the rate chosen before this call. Later
        // steps restore it and test it.
        Object selOduRate = oduRateCombo.getSelectedItem();
        List<Integer> FC16GsupportedList = aPanel.getFC16GsupportedList();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = aPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        int port = equipment.getId().getPort();
        int subPort = parentFacility.getId().getSubPort();
        Object transmode = null;
        if (null != parentFacility) {
            transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        // This block applies only to a TYPE2 carrier provisioning a CBR facility.
        if ("TYPE2".equals(curEqpProvPecType) && "CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

            if (FC16GsupportedList.contains(equipment.getId().getPort())) {
                // Once cleared, the first added item becomes the selection. Restoring a previous
                // rate that isn't in the new list leaves FC14025 selected, because a non-editable
                // JComboBox ignores items it doesn't hold.
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());
                if (selOduRate != null) {
                    oduRateCombo.setSelectedItem(selOduRate);
                } else {
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
                }
            }

            Map<String, JComponent> componentValues = aPanel.getExtraComponents();
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            JComboBox protocolCombo = (JComboBox) componentValues.get("PROTOCOL");

            JComboBox anCombo = (JComboBox) componentValues.get("AN");

            // Both branches refresh the same two combos. Only the enabled state of FEC format and
            // AN differs, and it is locked when the rate text is exactly "14025".
            if (oduRateCombo.getSelectedItem().toString().equals("14025")) {
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                FecFormatCombo.setEnabled(false);
                if (null != anCombo) {
                    anCombo.setEnabled(false);
                }

            } else {
                FecFormatCombo.setEnabled(true);
                if (null != anCombo) {
                    anCombo.setEnabled(true);
                }
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
            }

        }
        // Under a regen hierarchy, the number of tributary slots is not user-selectable for an OTU
        // facility.
        if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && isRegenHiearchy()
                && null != aPanel.getExtraComponents()) {
            JComboBox numtsComboBox = (JComboBox) aPanel.getExtraComponents().get("NUMTS");
            if (null != numtsComboBox) {
                numtsComboBox.setEnabled(false);

            }

        }

        if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            JComboBox fecFormtComboBox = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
            if (fecFormtComboBox != null) {
                if (equipment.getType().isPluggable()
                        && (selOduRate.toString().equals("ETH100G") || selOduRate.toString().equals(
                                "ETH400G")) && eqpFacModel.getEFPUtils().isAocDacPlug(equipment)) {

                    // removeItem finds the entry through equals on this new Constant. If no entry
                    // matches, the list is unchanged.
                    fecFormtComboBox.removeItem(new Constant("OFF"));
                }

                if (equipment.getAID().toString().contains("PQSFP")
                        && ("TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment)) || "TYPE6"
                                .equals(EquipmentAndFacilityUtil.getType(equipment)))) {
                    eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT",
                            carrierEqp, aPanel.getSelectedFacilityRate(equipment), "FR");
                }

            }
        }

        if ("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
            if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

                // For example, rate "ETH10G" on carrier type "TYPE4" gives the key "ETH10G_TYPE4".
                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                    if (equipment.getType().isPluggable() && null != selOduRate
                            && selOduRate.toString().equals("ETH1G")) {
                        // The entry is removed and re-added to change its label, so it moves to
                        // the end of the list.
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD",
                                "GFPSTD (Standard MAC Transparent)"));
                    }
                }

                JComboBox condTypeCombo = (JComboBox) aPanel.getExtraComponents().get("CONDTYPE");
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);

                if (null != condTypeCombo && condTypeCombo.getItemCount() > 1) {
                    condTypeCombo.setEnabled(true);
                }

                JComboBox holdoffCombo = (JComboBox) aPanel.getExtraComponents().get("HOLDOFF");
                eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                        aPanel.getSelectedFacilityRate(equipment), extra);

                if ("TYPE7".equals(curEqpProvPecType)) {
                    if (equipment.getType().isPluggable() && null != selOduRate) {

                        // Fec logic

                        JComboBox fecFormtComboBox = (JComboBox) aPanel.getExtraComponents().get(
                                "FECFRMT");
                        if (fecFormtComboBox != null) {
                            // The FEC list is refreshed with a key chosen by the plug PEC. A PEC
                            // that matches none of these keeps the list built earlier.
                            if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).equals(
                                    "160-9431-900")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9431-900");
                            } else if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment)
                                    .equals("160-9433-900")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9433-900");
                            } else if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).contains(
                                    "160-9460")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9460");
                            }
                            String fecDefaultState = EFPUtils.getFECDefaultState(equipment,
                                    aPanel.getOduRate());
                            // An "ON" default is shown as the RS10 entry. Any other default is
                            // selected by its own key.
                            if (fecDefaultState != null && "ON".equals(fecDefaultState))
                                fecDefaultState = "RS10";
                            fecFormtComboBox.setSelectedItem(new Constant(fecDefaultState));
                        }

                        // The panel's rate listener is detached while rates are removed, so the
                        // removals don't fire rate-change handling. It must be re-added on every
                        // path before this block ends.
                        oduRateCombo.removeActionListener(aPanel.getOduRateActionLister());
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("QSFP+")) {
                            // On subport 0 the 100G and 10G rates are removed, which keeps the 40G
                            // rates. Other subports lose the 100G and 40G rates and keep 10G. A
                            // non-QSFP+ plug keeps only the 100G rates of these three groups.
                            if (subPort == 0) {
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100GFLEX);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10GFLEX);

                            } else {
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100GFLEX);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40GFLEX);
                            }
                        } else {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40G);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40GFLEX);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10G);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10GFLEX);

                        }
                        oduRateCombo.addActionListener(aPanel.getOduRateActionLister());
                        // The second MAPPING refresh uses the plain rate, without the carrier type
                        // suffix, and replaces the list built above.
                        extra = aPanel.getOduRate();
                        eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                        if (null != mappingCombo && mappingCombo.getItemCount() > 0) {
                            if (equipment.getType().isPluggable() && null != selOduRate
                                    && (selOduRate.toString().equals("ETH100GFLEX")
                                            || selOduRate.toString().equals("ETH10GFLEX") || selOduRate
                                            .toString().equals("ETH40GFLEX"))) {
                                mappingCombo.removeItem(new Constant("GFPSTD"));
                                mappingCombo.addItem(new Constant("GFPSTD",
                                        "GFPSTD/OPUFlex (Standard MAC Transparent)"));
                            }
                        }
                    }
                }

            } else if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                Object holdoff = aPanel.getExtraComponents().get("HOLDOFF");
                Object prefecSdthlev = aPanel.getExtraComponents().get("PREFECSDTHLEV");
                if (null != holdoff && holdoff instanceof JComboBox) {
                    JComboBox holdoffCombo = (JComboBox) holdoff;
                    eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF",
                            carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                }
                if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
                    JMarginTextField prefecSdthlevComponent = ((JMarginTextField) prefecSdthlev);
                    Object eqpType = equipment.getAttributes().getPropertyValue("CTYPE");
                    if (null != eqpType) {
                        if (eqpType.toString().contains("CFP2")) {
                            String specific = curEqpProvPecType + "_" + "CFP2";
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), specific);

                        } else {
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), curEqpProvPecType);
                        }
                    }
                }
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP+")) {
                    Object txfecFrmt = aPanel.getExtraComponents().get("TXFECFRMT");
                    if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        // The listener is attached before the refresh, so the refreshed contents
                        // reach it.
                        txfecFrmtCombo.addItemListener(txFecFrmtComboItemLister);
                        String specific = curEqpProvPecType + "_" + "SFP+";
                        eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), specific);
                    }

                }
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("CFP2")) {
                    Object txfecFrmt = aPanel.getExtraComponents().get("TXFECFRMT");
                    if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(txFecFrmtComboItemLister);
                        // For CFP2, the threshold is refreshed again with the RS8 key. This
                        // replaces the value set by the CFP2 refresh above.
                        String specific = curEqpProvPecType + "_" + "CFP2" + "_" + "RS8";
                        if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
                            JMarginTextField prefecSdthlevComponent = ((JMarginTextField) prefecSdthlev);
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), specific);
                        }
                    }
                }

                if ("TYPE7".equals(curEqpProvPecType)) {
                    oduRateCombo.removeActionListener(aPanel.getOduRateActionLister());
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        // On a QSFP28 plug, ports 1 and 5 offer OTU4 only.
                        if (port == 1 || port == 5) {
                            oduRateCombo.removeAllItems();
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.OTU4);
                        }
                    }
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        if (subPort == 0) {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU2);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU2e);
                        } else {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU3);
                        }
                    }
                    oduRateCombo.addActionListener(aPanel.getOduRateActionLister());
                }

                if (null != plugType && "TYPE7".equals(plugType) && null != transmode) {
                    String transmodeRate = null;
                    // the rate is the middle part of the transmode value
                    String[] arrOftransmode = transmode.toString().split("_", 3);
                    if (arrOftransmode.length > 2) {
                        transmodeRate = arrOftransmode[1];
                    }
                    JComboBox numTsCombo = (JComboBox) aPanel.getExtraComponents().get("NUMTS");
                    // For a transmode rate "B" and a selected rate OTU4, the key is "B_OTU4".
                    String specific = transmodeRate + "_" + selOduRate;
                    if (null != numTsCombo && null != transmodeRate) {
                        eqpFacModel.getEFPUtils().refreshComponent(numTsCombo, "NUMTS",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), specific);
                        // NUMTS is enabled only when there is an actual choice.
                        if (numTsCombo.getItemCount() > 1) {
                            numTsCombo.setEnabled(true);
                        }
                    }
                }

            } else if ("STTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                // MAPPING is enabled only when the refreshed list offers more than one entry.
                if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                } else {
                    mappingCombo.setEnabled(false);
                }

            }
            // The rate combo is repopulated only for TYPE4 and TYPE7 carriers.
            if (null != aPanel) {
                populateRateCombo();
            }
        }
        if ("TYPE5".equals(curEqpProvPecType)
                && "ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            String extra = curEqpProvPecType;
            JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                    aPanel.getSelectedFacilityRate(equipment), extra);
            JComboBox fecFrmt = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
            eqpFacModel.getEFPUtils().refreshComponent(fecFrmt, "FECFRMT", carrierEqp,
                    aPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem()
                            .toString());
        }
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // The CX rate handling applies only to these three PECs, for an OTU facility whose parent
        // carries a TRANSMODE.
        if (null != eqpPec
                && (("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT"
                        .equals(eqpPec)))
                && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && null != transmode) {

            handleRateForCX(aPanel, parentFacility);
        }

        if (equipment != null && "ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            Constant defaultValue = null;
            Object curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC");
            if (curEqpProvPec != null) {
                // A PQSFP plug whose provisioned PEC contains XCVR defaults FEC to RS10.
                if (equipment.getType().getKey().equalsIgnoreCase("PQSFP")
                        && ((curEqpProvPec.toString()).contains("XCVR"))) {
                    JComboBox fecCombo = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
                    if (fecCombo != null) {
                        defaultValue = new Constant("RS10");
                        fecCombo.setSelectedItem(defaultValue);
                    }
                }
            }
        }

    }

    /**
     * True only when the facility is non-null and the attribute is present and matches ignoring
     * case. The value to match must be non-null.
     */
    private boolean hasAttributeValue(FacilityI facilityI, String attributeName,
            String matchingAttributeValue) {
        if (facilityI != null) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if (attributeValue != null && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes TRANSMODE with the DZ key and then restores the earlier choice. If that choice is
     * missing from the new list, the combo keeps whatever the refresh selected. TER1P5 is never
     * offered in the reach class for this PEC.
     */
    private void handleValuesForDZ() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538DZ".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment,
                    rate, "NTK538DZ");
            component.setSelectedItem(new Constant(preSelectedTransmode));
            JComboBox reachClassComponent = (JComboBox) facProvPanel
                    .getObject("REACHCLASS");
            if (reachClassComponent != null) {
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }

        }
    }

    /**
     * Both current values are read before the refresh, which can replace the combo list and the
     * field text. OCHTXDISPPROV is refreshed with the previous transmode as its key, then the
     * typed dispersion value is put back.
     */
    private void handleValuesForCX() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel
                    .getObject("OCHTXDISPPROV");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            String preSelectedochTxDispProv = ochTxDispProvComponent.getText().toString();
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment,
                    rate, "NTK538CX");
            component.setSelectedItem(new Constant(preSelectedTransmode));

            eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV",
                    equipment, rate,
                    preSelectedTransmode);
            ochTxDispProvComponent.setText(preSelectedochTxDispProv);

        }
    }

    /**
     * Takes a facility AID string and drops everything up to the first "-", so "PTP-1-2-3" becomes
     * "1-2-3". With no "-", indexOf returns -1 and the whole string is kept.
     */
    private boolean isITSActiveOnChild(String parentFacility) {
        if (equipment != null && parentFacility != null) {
            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
            FacilityI[] facs = equipment.getFacilities();
            for (FacilityI fac : facs) {
                // Only non-PTP facilities whose AID contains that suffix are checked. A match is
                // active when its secondary state contains TSGEN or TSMON.
                if (fac.getAID().contains(aidChild) && !fac.getAID().contains("PTP")) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (paramValue.toString().contains("TSGEN")
                            || paramValue.toString().contains("TSMON")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}
