package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import java.util.Arrays;
import java.util.List;

/**
 * Button rules and add-child checks for PTP facilities on TRM equipment. Each rule is applied on
 * top of PTPFacilityController.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {
    /**
     * Plug types that offer lane power on a TYPE2 carrier. Each is matched as a substring of
     * CTYPE.
     */
    private final List<String> lanePowerSupportedPlugType = Arrays.asList(new String[]{"QSFP28"});

    @Override
    public void setButtonStates() {
        // The base states are set first, so every rule below overrides them.
        super.setButtonStates();

        String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        int port = equipment.getId().getPort();
        FacilityI currentFac = null;

        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }

        // disable range and lane power buttons for copper plugs
        if (curEqpProvPecCtype != null) {
            if (currentFac != null && curEqpProvPecCtype.toString().contains("Copper")) {
                if ("PTP".equalsIgnoreCase(currentFac.getRate().getKey())) {
                    eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                }
            }
        }
        // Provisioning status is shown to all internal pec
        if (currentFac != null && !equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
        }

        // eqpType is the carrier's type, read here before the carrier lookup below.
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

        String plugType = EquipmentAndFacilityUtil.getType(equipment);

        if (equipment.getType().isPluggable()) {
            if ("TYPE2".equals(eqpType)) {
                // The first plug type found in CTYPE shows lane power and stops the loop. If none
                // match, the last pass leaves it hidden and off.
                for (String plugTypes : lanePowerSupportedPlugType) {
                    if (currentFac != null && curEqpProvPecCtype.toString().contains(plugTypes)) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                        break;
                    } else {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                }
            }

            if (currentFac != null) {
                if ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) {

                    if (EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP)) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    } else {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    }
                    // For PCFP2 check the CTYPE, if its DCO show the
                    // provisioning tab
                    if (equipment.getAID().toString().contains("PCFP2")
                            && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                            && !plugType.toString().equals("TYPE7")) {
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                    }

                    // This runs after the SFP check, so a CFP2-DCO plug ends with lane power
                    // hidden even though the check above enabled it.
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.toString().contains("CFP2-DCO")) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }

                    // plugType is this plug's own type, while eqpType is the carrier's type. A
                    // TYPE7 plug always ends with provisioning status shown and lane power hidden.
                    if (plugType.toString().equals("TYPE7")) {
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                }
            }
        }

        // Snapshot of the Delete state before the sibling check below can disable it.
        // setiOPSPortButtonStates uses this value to turn Delete back on for a 1P2 facility.
        boolean isDeleteEnable = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (!selectedFacilities.isEmpty()) {
                // If the selected facility's parent has any siblings, Delete is turned off.
                List<SiblingData> getSibling = getParentData(selectedFacilities.get(0).getAID()).getAllSiblings();
                if (!getSibling.isEmpty()) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }

        // A pluggable uses its carrier as the domain context, and other equipment uses itself.
        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        if (currentFac != null) {
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                        "CLIENT") != null) {
                    if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                            "CLIENT") instanceof List<?>) {
                        int i = 0;
                        int count = 0;
                        i = ((List<?>) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(),
                                "SUBPORT", "CLIENT")).size();
                        if (equipment != null && currentFac.getRate() != null) {
                            // The subport add limit applies only when the SUBPORT domain has more
                            // than one entry.
                            if (i > 1) {
                                FacilityI[] facilities = equipment.getFacilities();
                                FacilityI ptpFacility = null;
                                for (FacilityI facility : facilities) {
                                    if (facility.getRate() != null) {
                                        if (facility.getRate().toString().equals("PTP")) {
                                            if (facility.getId().getSubPort() > 0 && facility.getId().getPort() > 40) {
                                                count++;
                                            }
                                        }
                                    }
                                    // This matches any facility with subport 0, whatever its rate.
                                    // If one exists, the block below turns Add off even when the
                                    // count allowed it.
                                    if (facility.getId().getSubPort() == 0) {
                                        ptpFacility = facility;
                                    }
                                }
                                // Add stays on while the PTP subport facilities (subport above 0,
                                // port above 40) number fewer than the SUBPORT domain size minus
                                // one. With a domain of 4 entries, 0 to 2 such facilities leave
                                // Add on and 3 turn it off.
                                if (count < (i - 1)) {
                                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                                } else {
                                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                                }
                                if (ptpFacility != null) {
                                    if (ptpFacility.getId().getSubPort() == 0) {
                                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This runs after the QSFP+ rule, so on iOPS equipment its Add state replaces the one set
        // there.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }

        // Pluggables always hide the Q-based button.
        if (equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
        }

        // on a TYPE5 TRM carrier only two PTP facilities are allowed
        if ("TYPE5".equals(eqpType) && equipment.getId().getType().equals("TRM")) {
            int count = 0;
            FacilityI[] facilities = equipment.getFacilities();
            for (FacilityI facility : facilities) {
                if (facility.getRate() != null) {
                    if (facility.getRate().toString().equals("PTP")) {
                        count++;
                    }
                }
            }
            // Every PTP facility on the equipment counts here, whatever its subport.
            if (count < 2) {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
            } else {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }
        }

        // adding is not allowed once four PTP facilities exist on the plug
        if (equipment.getType().isPluggable() && "TYPE7".equals(eqpType)) {
            // Ports 11 and 12 skip both the four-PTP limit and the shadowing check.
            if (port != 11 && port != 12) {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null) {
                        if (facility.getRate().toString().equals("PTP")) {
                            count++;
                        }
                    }
                }
                // This only disables Add. With fewer than four PTPs, the state set by earlier
                // steps is kept.
                if (count > 3) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }

                // This step can only narrow Add Child. A button already off is not turned back on.
                if (eqpFacModel.getEFPUtils().getAddChildButton().isEnabled()) {
                    boolean setEnabled = disableAdditionForPortShadowing();
                    eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(setEnabled);
                }
            }
        }
    }

    public void setiOPSPortButtonStates(boolean isDeleteEnable, FacilityI currentFac) {
        FacilityI[] facilities = equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (FacilityI facility : facilities) {
            if (facility.getRate() != null) {
                if (facility.getRate().toString().equals("PTP")) {
                    count++;
                    // Port labels that are one character or shorter after trimming are not checked
                    // for "1P2".
                    if (facility.getId().getTL1Port().trim().length() > 1) {
                        if (facility.getId().getTL1Port().contains("1P2")) {
                            ptpFacility = facility;
                        }
                    }
                }
            }
        }

        // iOPS equipment allows at most two PTP facilities, and this replaces any Add state set
        // earlier.
        if (count < 2) {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        } else {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }

        // While a 1P2 PTP exists, the 1P1 facility cannot be deleted.
        if (ptpFacility != null) {
            if (currentFac != null) {
                if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P1")) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }

        // If Delete was on when setButtonStates began, it is turned back on for a 1P2 facility.
        // This undoes a disable from the sibling check or from the 1P1 rule above.
        if (isDeleteEnable) {
            if (currentFac != null) {
                if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P2")) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
                }
            }
        }

    }

    @Override
    protected boolean addChildModelisValid() {

        if (!super.addChildModelisValid()) {
            return false;
        }

        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // No selection or more than one selection rejects Add Child.
        if (selectedFacs.size() != 1) {
            return false;
        }

        FacilityI currentFac = selectedFacs.get(0);
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);

        // member facilities can only get children on a TYPE6 carrier
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
        if (role != null) {
            if ("MEMBER".equals(role.getKey()) && !"TYPE6".equals(eqpType)) {
                return false;
            }
        }
        // A facility on 1P2 never accepts children.
        if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P2")) {
            return false;
        }
        return true;
    }

    /**
     * A null port, or a null or "0" subport, is replaced by a Constant with a null key before the
     * Id is built. The result is selRate, a dash, then the Id text.
     */
    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate, String aid) {
        if (port == null)
            port = new Constant(null);

        if (subPort == null || subPort.getKey().equals("0"))
            subPort = new Constant(null);

        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());

        StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return aidTemp.toString();
    }

    /**
     * Builds the key suffix for this equipment. For example, a QSFP28 plug on a TYPE2 carrier
     * gives "CLIENT_TYPE2_QSFP28", and a non-iOPS card of type TYPE5 gives "LINE_TYPE5".
     */
    private String getExtraValue() {

        String extra = null;
        if (equipment.getType().isPluggable()) {
            String plugType = EquipmentAndFacilityUtil.getType(equipment);
            extra = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            // Only facilities of the current rate are used here. ROLE and TRANSMODE come from the
            // first of them. With none, the result stays "CLIENT_" plus the carrier type.
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // A TYPE3 carrier with a role gives "_REGEN", and "_REGEN_PRIME" when the role
                // text is "Prime". A TYPE3 carrier without a role matches none of the branches
                // below.
                if (role != null && "TYPE3".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    }

                } else if ("TYPE2".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                        if (((ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC")).getKey().equals("160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                        } else {
                            extra = extra + "_" + "SFP+";
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    // PSFP and PSFP-like plugs take the else branch and give "_PSFP" or
                    // "_PSFP_PLUS". "_160-9201-900" is added for that PROVPEC.
                    if (!(equipment.getAID().toString().contains("PSFP")
                            || TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                                    .getId())), equipment.getType().toString()))) {

                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extra = extra + "_" + "PCFP2";
                            // The DCO suffix is used only when the plug is not TYPE7. A PCFP2 DCO
                            // at 32GBAUD_200G on TYPE4 gives "CLIENT_TYPE4_PCFP2_DCO_OTUC2". Any
                            // other TRANSMODE adds nothing after "_DCO".
                            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                                    && !plugType.toString().equals("TYPE7")) {
                                extra = extra + "_" + "DCO";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                                if (null != transMode && (transMode.toString().equals("28GBAUD_100G") || transMode.toString()
                                        .equals("32GBAUD_100G"))) {
                                    extra = extra + "_" + "OTU4";
                                } else if (null != transMode && (transMode.toString().equals("32GBAUD_200G"))) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                                extra = extra + "_" + "ACO";
                            } else if (plugType.toString().equals("TYPE7")) {
                                extra = extra + "_" + "PH3";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                                if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                    extra = extra + "_" + "OTUC1";
                                } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O") || transMode
                                        .toString().equals("35GBAUD_200G_O") || transMode.toString().equals("63GBAUD_200G_O"))) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                            extra = extra + "_" + "QSFP28";
                        }
                    } else {
                        extra = extra + "_" + "PSFP";
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                            extra = extra + "_" + "PLUS";
                            if (equipment.getAttributes().getPropertyValue("PROVPEC").toString().equals("160-9201-900")) {
                                extra = extra + "_" + "160-9201-900";
                            }
                        }
                    }
                }
                // This is a separate if, not part of the chain above, which only covers TYPE3,
                // TYPE2 and TYPE4. So a TYPE7 carrier gets its suffixes only here.
                if ("TYPE7".equals((EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    if (equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                                && !plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "DCO";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("28GBAUD_100G") || transMode.toString()
                                    .equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if (null != transMode && (transMode.toString().equals("32GBAUD_200G"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        } else if (plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "PH3";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                extra = extra + "_" + "OTUC1";
                            } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O") || transMode
                                    .toString().equals("35GBAUD_200G_O") || transMode.toString().equals("63GBAUD_200G_O"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                        extra = extra + "_" + "QSFP";
                        if (plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "PH3";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                extra = extra + "_" + "OTUC1";
                            } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        }
                    }
                }
            }

        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null) {
                        if (facility.getRate().toString().equals("PTP")) {
                            count++;
                            if (facility.getId().getTL1Port().trim().length() > 1) {
                                if (facility.getId().getTL1Port().contains("1P2")) {
                                    ptpFacility = facility;
                                }
                            }
                        }
                    }
                }

                if (count < 2 && ptpFacility == null) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            // For other equipment the suffix uses the equipment's own type, not a carrier's.
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extra;
    }

}
