/*
 * Static helpers for loopback validation. They convert between ADJ and OCH AIDs, find a facility's
 * far-end address, match an equipment AID against the selected filter, and choose the degree
 * equipment from a port trail. Each method works only on its arguments and keeps no state.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * Utility class for validation feature
 * 
 */
public class MVUtils {

    public static final String OCH = "OCH";

    public static final String ADJ = "ADJ";

    /**
     * 
     * @param endPoint
     * @return
     */
    public static String getAdjAidfromOChAid(String endPoint) {
        // Turns OCH into ADJ and drops the last dash segment: "OCH-1-2-3-4" becomes "ADJ-1-2-3".
        // Null input, and strings without OCH, come back unchanged.
        if (endPoint != null && endPoint.contains(OCH)) {
            endPoint = endPoint.replaceFirst(OCH, ADJ);
            endPoint = endPoint.substring(0, endPoint.lastIndexOf('-'));
        }
        return endPoint;
    }

    /**
     * 
     * @param aid
     * @return
     */
    public static String getOchAidfromAid(String aid) {

        if (aid != null) {
            // ADJ-TX is checked first because it also contains ADJ, and replacing only ADJ would
            // leave "OCH-TX". For example, "ADJ-TX-1-2" becomes "OCH-1-2-152877".
            if (aid.contains("ADJ-TX")) {
                aid = aid.replaceFirst("ADJ-TX", OCH) + "-" + "152877";
            } else if (aid.contains(ADJ)) {
                aid = aid.replaceFirst(ADJ, OCH) + "-"
                        + "152877";
            }
        }
        return aid;
    }

    /**
     * 
     * @param aid
     * @return
     */
    public static String getOchAidfromAid(String aid, String wavelenght) {

        // A null wavelength or null AID falls back to the one-argument form, which returns null
        // for a null AID.
        if (aid != null && wavelenght != null) {
            if (aid.contains("ADJ-TX")) {
                aid = aid.replaceFirst("ADJ-TX", OCH) + "-" + wavelenght;
            } else if (aid.contains(ADJ)) {
                aid = aid.replaceFirst(ADJ, OCH) + "-" + wavelenght;
            }
        } else {
            aid = getOchAidfromAid(aid);
        }

        return aid;
    }

    /**
     * 
     * @param aid
     * @param cmdEquip
     * @return
     */
    public static String findFarEndEquipmentAddress(String aid, EquipmentI cmdEquip) {

        String forEndEquip = null;
        // Returns the PROVFEADDR value of the first facility whose AID matches case-insensitively,
        // or null when none matches.
        FacilityI[] facArray = cmdEquip.getFacilities();
        for (FacilityI cfac : facArray) {
            if (cfac != null && cfac.getAID().equalsIgnoreCase(aid)) {
                ConstantI farEndAid = (ConstantI) cfac.getAttributes().getPropertyValue(
                        "PROVFEADDR");
                return farEndAid.toString();
            }
        }
        return forEndEquip;
    }

    /**
     * 
     * @param lineAid
     * @return
     */
    public static String getLineOchAid(String lineAid) {
        // A non-OCH AID has its first dash segment replaced by OCH and "-5-152877" appended, so
        // "ADJ-1-2-3" becomes "OCH-1-2-3-5-152877". An AID without a dash makes substring throw.
        if (!lineAid.contains(OCH)) {
            String temp = lineAid.substring(0, lineAid.indexOf('-'));
            lineAid = lineAid.replaceFirst(temp, OCH).concat(
                    "-5-" + "152877");
        }

        return lineAid;
    }

    /**
     * 
     * @param lineAid
     * @param wavelgnt
     * @return
     */
    public static String getLineOchAid(String lineAid, String wavelgnt) {
        // Works like the one-argument form but uses the given wavelength. When the AID already
        // holds OCH or the wavelength is null, the AID is returned as given.
        if (!lineAid.contains(OCH) && wavelgnt != null) {
            String temp = lineAid.substring(0, lineAid.indexOf('-'));
            lineAid = lineAid.replaceFirst(temp, OCH).concat("-" + "5" + "-" + wavelgnt);
        } else {
            getAdjAidfromOChAid(lineAid);
        }

        return lineAid;
    }

    /**
     * 
     * Method to find whether the filter criteria is using the connection. If the filter criteria doesn't exist in that equipment
     * then that connection will be skipped or else it will be added to available list
     * 
     * @param controller
     * @param mvdata
     * @return
     */
    public static boolean isFilterCriteriaMatched(ManualValidationController controller, ManualValidationData mvdata) {
        // Compares the dash tokens of the selection and of the connection's equipment AID position
        // by position, and the first differing token decides. "All" in the selection matches and
        // anything else rejects, so "1-All" against "1-3" is true while "1-2" against "1-3" is
        // false. Null AIDs, AIDs without a dash, or an equipment AID with fewer tokens all count
        // as a match.
        String selectedEquipment = controller.getSelectedEquipment();
        String ccmdEquipmentAid = mvdata.getCmdEquip().getAID();
        if (selectedEquipment != null && ccmdEquipmentAid != null && selectedEquipment.contains("-")
                && ccmdEquipmentAid.contains("-")) {
            String[] aidTokens = selectedEquipment.split("-");
            String[] ccmdEquipmentTokens = ccmdEquipmentAid.split("-");
            if (ccmdEquipmentTokens.length >= aidTokens.length) {
                for (int i = 0; i < aidTokens.length; i++) {
                    if (!aidTokens[i].equals(ccmdEquipmentTokens[i])) {
                        if (aidTokens[i].equals("All")) {
                            return true;
                        } else if (!aidTokens[i].equals(ccmdEquipmentTokens[i])) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Update default degree equipment for a connection
     * 
     * @param mvdata
     * @param equipmentModel
     * @param portTrail
     */
    public static void updateLoopbackConnectionDegree(ManualValidationData mvdata, EquipmentModelI equipmentModel,
            String portTrail, String direction) {
        // Does nothing if any argument is null or no equipment is found. Found equipment becomes
        // the selected and default degree; if it was not among the possible degrees, the possible
        // set is replaced by a new sorted set that holds only it.
        if (equipmentModel != null && mvdata != null && portTrail != null && direction != null) {
            EquipmentI lpbkEquipment = getLpbkEquipFromCrsOchData(equipmentModel, portTrail, direction);
            if (lpbkEquipment != null && mvdata.getPossibleDegreeSet().contains(lpbkEquipment)) {
                mvdata.setSelectedDegree(lpbkEquipment.getAID());
                mvdata.setDefDegree(lpbkEquipment);
            } else if (lpbkEquipment != null && !mvdata.getPossibleDegreeSet().contains(lpbkEquipment)) {
                Set<EquipmentI> equipList = new TreeSet<EquipmentI>(new ManualValidationRawData.EquipmentComprator());
                equipList.add(lpbkEquipment);
                mvdata.setPossibledegree(equipList);
                mvdata.setSelectedDegree(lpbkEquipment.getAID());
                mvdata.setDefDegree(lpbkEquipment);
            }
        }
    }

    /**
     * Get degree type equipment for one end of loopback pair connection
     * 
     * @param equipmentModel
     * @param portTrail
     * @param direction
     * @return EquipmentI
     *         {@linkplain EquipmentI}
     */
    public static EquipmentI getLpbkEquipFromCrsOchData(EquipmentModelI equipmentModel, String portTrail,
            String direction) {
        EquipmentI lpbkEquip = null;
        try {
            // ADD reads the last comma-separated trail entry, and any other direction reads the
            // first. The text before "(" is split on dashes and its first two tokens form the AID,
            // so a first entry "OCH-1-2-3(x)" with DROP gives "OCH-1". Any parse failure prints a
            // message and returns null.
            String[] token = portTrail.split(",");
            String ochId = "";
            if (direction.equals("ADD")) {
                ochId = token[token.length - 1].substring(0,
                        token[token.length - 1].indexOf("("));
            } else {
                ochId = token[0].substring(0, token[0].indexOf("("));
            }
            String[] aidToken = ochId.split("-");
            String aid = aidToken[0] + "-" + aidToken[1];
            lpbkEquip = equipmentModel.findEquipment(new VikingId(aid, true, false));

        } catch (Exception ex) {
            System.err.println("Exception occured while getting default degree equipment from connection data");
        }

        return lpbkEquip;
    }
}
