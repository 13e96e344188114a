package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import java.util.List;

/**
 * Controller for PTP facilities on TRM equipment. It derives the qualifier strings used when
 * fetching child components and parameters.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {

    /*
     * Builds the extra qualifier string for pluggable and iOPS-type TRM
     * facilities; other equipment gets "LINE_" plus its type.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE eFacilityType,
            ParentData parentData) {
        String extraForTRM = null;
        if (equipment.getType().isPluggable()) {
            String eqpPEC = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            String typeOfCard = EquipmentAndFacilityUtil.getType(equipment);
            // Every pluggable result starts with "CLIENT_" plus the carrier type, and later steps
            // only append "_"-separated tokens. For example, a TYPE3 carrier whose first facility
            // has ROLE "Prime" yields "CLIENT_TYPE3_REGEN_PRIME".
            extraForTRM = "CLIENT_" + EquipmentAndFacilityUtil.getType(
                    eqpFacModel.getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities(rate);
            // With no facilities at this rate, the result stays just "CLIENT_<carrier type>". The
            // later facilities[0] reads rely on this length check.
            if (facilities != null && facilities.length > 0) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // Only the first facility's ROLE is consulted. A TYPE3 carrier with no ROLE
                // matches none of the following branches and keeps the bare prefix.
                if ((role != null) && ("TYPE3".equals(
                        EquipmentAndFacilityUtil.getType(
                                eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    extraForTRM = extraForTRM + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extraForTRM = extraForTRM + "_" + "PRIME";
                    }
                }
                else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                    // The containment checks must stay in this order. "QSFP+" also contains
                    // "SFP+", and "QSFP28" also contains "SFP28", so testing the SFP forms first
                    // would misclassify QSFP modules. CTYPE must be present on the equipment,
                    // since its toString() is called without a null check.
                    if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP+")) {
                        extraForTRM = extraForTRM + "_" + "QSFP+";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP28")) {
                        extraForTRM = extraForTRM + "_" + "QSFP28";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("SFP+")) {
                        // Here PROVPEC is cast to ConstantI and its key is compared, so the
                        // property must hold a ConstantI or the cast throws. The PSFP branch below
                        // compares the toString() form instead.
                        if (((ConstantI) equipment.getAttributes()
                            .getPropertyValue("PROVPEC")).getKey()
                            .equals("160-9201-900")) {
                            extraForTRM = extraForTRM + "_" + "160-9201-900";
                        }
                        else {
                            extraForTRM = extraForTRM + "_" + "SFP+";
                        }
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("SFP28")) {
                        extraForTRM = extraForTRM + "_" + "SFP28";
                    }
                }
                else if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                    // The PSFP path is taken when either the AID names PSFP or isLikePSFP accepts
                    // the carrier and equipment types. Only otherwise are PCFP2 and QSFP28
                    // considered.
                    if ((!equipment.getAID().toString().contains("PSFP"))
                            && (!TRMCardController.isLikePSFP(
                                    EquipmentAndFacilityUtil.getType(
                                            eqpFacModel.getCarrierEquipment(
                                                    equipment.getId())),
                                    equipment.getType().toString()))) {
                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extraForTRM = extraForTRM + "_" + "PCFP2";
                            // DCO and PH3 are mutually exclusive by card type: non-TYPE7 cards get
                            // DCO, TYPE7 cards get PH3. A non-TYPE7 card with a 32GBAUD_100G
                            // TRANSMODE yields "..._PCFP2_DCO_OTU4".
                            if ((equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("DCO"))
                                    && (!typeOfCard.toString().equals("TYPE7"))) {
                                extraForTRM = extraForTRM + "_" + "DCO";
                                Object transmode = facilities[0].getAttributes()
                                    .getPropertyValue("TRANSMODE");
                                // A missing or unlisted TRANSMODE appends no rate token, so the
                                // string ends at "_DCO".
                                if ((null != transmode)
                                        && ((transmode.toString()
                                            .equals("28GBAUD_100G"))
                                                || (transmode.toString()
                                                    .equals("32GBAUD_100G")))) {
                                    extraForTRM = extraForTRM + "_" + "OTU4";
                                }
                                else if ((null != transmode)
                                        && (transmode.toString()
                                            .equals("32GBAUD_200G"))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC2";
                                }
                            }
                            else if (equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("ACO")) {
                                extraForTRM = extraForTRM + "_" + "ACO";
                            }
                            if (typeOfCard.toString().equals("TYPE7")) {
                                extraForTRM = extraForTRM + "_" + "PH3";
                                Object transmode = facilities[0].getAttributes()
                                    .getPropertyValue("TRANSMODE");
                                if ((null != transmode)
                                        && (transmode.toString()
                                            .equals("31P5GBAUD_100G_O"))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC1";
                                }
                                else if ((null != transmode)
                                        && ((transmode.toString()
                                            .equals("31P5GBAUD_200G_O"))
                                                || (transmode.toString()
                                                    .equals("35GBAUD_200G_O"))
                                                || (transmode.toString()
                                                    .equals("63GBAUD_200G_O")))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC2";
                                }
                            }
                        }
                        else if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("QSFP28")) {
                            extraForTRM = extraForTRM + "_" + "QSFP28";
                        }

                    }
                    else {
                        extraForTRM = extraForTRM + "_" + "PSFP";
                        if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("SFP+")) {
                            extraForTRM = extraForTRM + "_" + "PLUS";
                            if (equipment.getAttributes()
                                .getPropertyValue("PROVPEC")
                                .toString()
                                .equals("160-9201-900")) {
                                extraForTRM = extraForTRM + "_" + "160-9201-900";
                            }
                        }
                        // ELECTRICAL is added only for ETTP children on the two listed PECs. It
                        // goes after any PLUS tokens, so for an SFP+ module it follows them.
                        if (("ETTP".equals(eFacilityType.toString()))
                                && ((null != eqpPEC)
                                        && (("NTTP61CA".equals(eqpPEC))
                                                || ("NTTP61AA".equals(eqpPEC))))) {
                            extraForTRM = extraForTRM + "_" + "ELECTRICAL";
                        }
                        
                    }
                }
                // This is a separate if rather than an else-if. It cannot double-append because
                // the carrier type is a single value and cannot match both TYPE4 and TYPE7.
                if ("TYPE7".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {

                    if (equipment.getAID().toString().contains("PCFP2")) {
                        extraForTRM = extraForTRM + "_" + "PCFP2";
                        if ((equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("DCO"))
                                && (!typeOfCard.toString().equals("TYPE7"))) {
                            extraForTRM = extraForTRM + "_" + "DCO";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && ((transmode.toString()
                                        .equals("28GBAUD_100G"))
                                            || (transmode.toString()
                                                .equals("32GBAUD_100G")))) {
                                extraForTRM = extraForTRM + "_" + "OTU4";
                            }
                            else if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("32GBAUD_200G"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                        else if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("ACO")) {
                            extraForTRM = extraForTRM + "_" + "ACO";
                        }
                        if (typeOfCard.toString().equals("TYPE7")) {
                            extraForTRM = extraForTRM + "_" + "PH3";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_100G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC1";
                            }
                            else if ((null != transmode)
                                    && ((transmode.toString()
                                        .equals("31P5GBAUD_200G_O"))
                                            || (transmode.toString()
                                                .equals("35GBAUD_200G_O"))
                                            || (transmode.toString()
                                                .equals("63GBAUD_200G_O")))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                    }
                    else if (("ETTP".equals(eFacilityType.toString()))
                            && (equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("QSFP28"))) {
                        extraForTRM = extraForTRM + "_" + "QSFP28";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP")) {

                        extraForTRM = extraForTRM + "_" + "QSFP";
                        // On the generic QSFP path, only the 31P5GBAUD 100G and 200G modes map to
                        // OTUC1 and OTUC2. The 35 and 63 GBAUD modes accepted on the PCFP2 path
                        // add nothing here.
                        if (typeOfCard.toString().equals("TYPE7")) {
                            extraForTRM = extraForTRM + "_" + "PH3";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_100G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC1";
                            }
                            else if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_200G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                    }
                }
            }
        }
        else if (EquipmentAndFacilityUtil.isiOPSPec(
                EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
            // Exactly one selected facility makes its TL1 port the whole result. Zero or several
            // selections fall through to the count below.
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extraForTRM = facilityI.getId().getTL1Port();
            }
            else {
                FacilityI[] allFacilities = equipment.getFacilities();
                int countForIOPS = 0;
                FacilityI iOPS1P2 = null;
                // Only facilities whose rate prints as "PTP" are counted. For example, a single
                // PTP facility on port "1P1" gives a count of 1 with no 1P2 match, so the result
                // is "1P1".
                for (FacilityI facI : allFacilities) {
                    if ((facI.getRate() != null)
                            && (facI.getRate().toString().equals("PTP"))) {
                        countForIOPS = countForIOPS + 1;
                        // A port must be longer than one character after trimming to count as 1P2,
                        // so single-character ports never match.
                        if ((facI.getId().getTL1Port().trim().length() > 1)
                                && (facI.getId().getTL1Port().contains("1P2"))) {
                            iOPS1P2 = facI;
                        }
                    }
                }
                // Two or more PTP facilities are enough to choose "1P2", even when no port name
                // contains "1P2".
                if ((countForIOPS >= 2) || (iOPS1P2 != null)) {
                    extraForTRM = "1P2";
                }
                else {
                    extraForTRM = "1P1";
                }
            }
        }
        else {
            // Equipment that is neither pluggable nor iOPS gets "LINE_" plus its own type, not the
            // carrier's.
            extraForTRM = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extraForTRM;

    }

    @Override
    public String getExtraToFetchParams() {

        return getExtraValue();

    }

    /**
     * Unlike the REGEN check above, this scans every facility at the current rate, not just the
     * first. An empty array gives false.
     */
    private boolean isRegenFacility() {
        FacilityI[] facilities = equipment.getFacilities(this.rate);
        for (FacilityI fac : facilities) {
            if (fac.getAttributes().getPropertyValue("ROLE") != null) {
                return true;
            }
        }
        return false;
    }

}
