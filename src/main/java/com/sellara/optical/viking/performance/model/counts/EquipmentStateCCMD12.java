/*
 * Keeps synthetic CHMON, NMCMON and SDMON performance-count facilities for CCMD12 cards in step
 * with equipment add and delete events. On an add it first clears all three kinds for the card,
 * then checks each of its ADJ-rate facilities: a non-blank far-end address with SMD or OPM
 * adjacency brings back CHMON. An SMD adjacency also finds the SMD card at that far-end address,
 * and its grid profile decides whether SDMON and NMCMON return. On a delete all three kinds are
 * removed. Every change goes through the PM counts model with the type-data map from the
 * constructor, and clean() must come last because it drops both.
 */
package com.sellara.optical.viking.performance.model.counts;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EquipmentStateCCMD12 implements EquipmentStateI, PerformanceConstantsI {

    /**
     * Used only for its id, which is taken as the shelf prefix to strip from far-end addresses.
     */
    private Viking session = null;

    private PMCountsModel modelPMCounts = null;

    /**
     * Stored by reference, so the caller's map is the one passed to every add and remove and
     * emptied by clean().
     */
    private Map<String, PMCountsTypeData> pmCountsTypeDataMap;

    public EquipmentStateCCMD12(Viking session, PMCountsModel modelPMCounts,
            Map<String, PMCountsTypeData> pmCountsTypeDataMap) {
        super();
        this.session = session;
        this.pmCountsTypeDataMap = pmCountsTypeDataMap;
        this.modelPMCounts = modelPMCounts;
    }

    @Override
    public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment,
            EquipmentState stateEquipment) {

        // We only need to do work for Ccmd12
        if (equipment == null || !"CCMD12".equalsIgnoreCase(equipment.getType().getKey())) {
            return; // not of interest.
        }

        if (stateEquipment.equals(EquipmentState.ADDED)) {

            // Clearing all three kinds before re-adding means a repeated add event leaves no stale
            // entries from an earlier adjacency setup; only the checks below decide what comes
            // back.
            removeSdmonFacilities(equipment);
            removeNmcmonFacilities(equipment);
            removeChmonFacilities(equipment);

            FacilityI facilities[] = equipment.getFacilities();
            for (FacilityI fac : facilities) {

                // Only facilities whose rate prints as "ADJ" are examined; every other facility is
                // skipped.
                if (fac.getRate().toString().equals("ADJ")) {
                    Constant provFeAddr = (Constant) fac.getAttributes().getPropertyValue(
                            "PROVFEADDR");

                    Constant adjType = (Constant) fac.getAttributes().getPropertyValue(
                            "ADJTYPE");

                    if (provFeAddr != null) {
                        if (!provFeAddr.getKey().trim().equals("")) {
                            // OPM adjacency stops at CHMON, while SMD adjacency also goes on to
                            // the far-end lookup below.
                            if (adjType.getKey().equals("SMD") || adjType.getKey().equals("OPM")) {
                                addChmonFacilities(modelEquipment, equipment);
                            }
                            if (adjType.getKey().equals("SMD")) {
                                // Far-end address without the shelf prefix: "<shelf>-<slot>..."
                                String shelfId = session.getId();
                                // Example: with session id "1", key "1-5-3" becomes "5-3", and a
                                // key such as "7-2" without the "1-" prefix is used as it stands.
                                String eqpmtIdInProvFeAddr = provFeAddr.getKey().startsWith(
                                        shelfId + "-") ? provFeAddr.getKey().substring(
                                        shelfId.length() + 1) : provFeAddr.getKey();
                                EquipmentI[] equipmentInProvFeAddr;
                                try {
                                    String[] eqpmtIdInProvFeAddrArray = eqpmtIdInProvFeAddr
                                            .split("-");
                                    // Example: "5-3" splits into ["5", "3"] and calls
                                    // getEquipmentByShelf(5, 3); any parts after the second are
                                    // ignored. The cast needs the concrete EquipmentModel.
                                    equipmentInProvFeAddr = ((EquipmentModel) modelEquipment)
                                            .getEquipmentByShelf(
                                                    Integer.parseInt(eqpmtIdInProvFeAddrArray[0]),
                                                    Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
                                } catch (ArrayIndexOutOfBoundsException outOfBoundsExeception) {
                                    // A one-part address such as "5" has no second element; this
                                    // continue moves on to the next facility, since the for over
                                    // facilities is the only enclosing loop.
                                    continue;
                                } catch (NumberFormatException numberFormatExeception) {
                                    // A non-numeric part such as "A-3" likewise skips this
                                    // facility without adding SDMON or NMCMON.
                                    continue;
                                }
                                for (EquipmentI eqptProvFeAddr : equipmentInProvFeAddr) {
                                    VikingEquipment vikingEqptProvFeAddr = (VikingEquipment) eqptProvFeAddr;
                                    // Entries that are null, have no type or are not of type SMD
                                    // are passed over, so only an SMD card at that address counts.
                                    if (vikingEqptProvFeAddr != null
                                            && vikingEqptProvFeAddr.getType() != null
                                            && vikingEqptProvFeAddr.getType().getKey() != null
                                            && vikingEqptProvFeAddr.getType().getKey().equals("SMD")) {
                                        Constant vEqptProfile = (Constant) vikingEqptProvFeAddr
                                                .getAttributes().getPropertyValue(
                                                        "EQPTPROFILE");
                                        if (vEqptProfile != null
                                                && vEqptProfile.getKey() != null
                                                && vEqptProfile.getKey().equals(
                                                        "FLEXIBLEGRID")) {

                                            // FLEXIBLEGRID adds both SDMON and NMCMON, FIXEDGRID
                                            // adds NMCMON only, and a missing or other profile
                                            // adds neither.
                                            addSdmonFacilities(modelEquipment, equipment);
                                            addNmcmonFacilities(modelEquipment, equipment);
                                        }
                                        if (vEqptProfile != null
                                                && vEqptProfile.getKey() != null
                                                && vEqptProfile.getKey().equals(
                                                        "FIXEDGRID")) {
                                            addNmcmonFacilities(modelEquipment, equipment);

                                        }
                                        // Only the first SMD card found is used, whatever its
                                        // profile turned out to be.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (stateEquipment.equals(EquipmentState.DELETED)) {

            // All three kinds are removed without checking adjacency, so nothing is left behind
            // whatever the add created.
            removeChmonFacilities(equipment);
            removeNmcmonFacilities(equipment);
            removeSdmonFacilities(equipment);
        }
    }

    /**
     * Builds the facilities with the creation helper, passing "25", and hands them to the model
     * under the CHMON type.
     */
    private void addChmonFacilities(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap, equipment, "CHMON",
                PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment,
                        "25"));
    }

    private void removeChmonFacilities(VikingEquipmentI equipment) {
        List<String> facAidToRemoveList = new ArrayList<String>();

        // Example: equipment id "1-4" gives the single AID "CHMON-1-4-25", using the same "25"
        // passed when the facilities are created.
        facAidToRemoveList.add("CHMON" + "-" + equipment.getId()
                + "-" + "25");

        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap, equipment,
                "CHMON", facAidToRemoveList);
    }

    private void addNmcmonFacilities(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap, equipment, "NMCMON",
                PerformanceUtil.createFakeNmcmonFacilities(equipment, modelEquipment,
                        "25"));
    }

    private void removeNmcmonFacilities(VikingEquipmentI equipment) {
        List<String> facAidToRemoveList = new ArrayList<String>();
        // Same AID pattern as CHMON, e.g. "NMCMON-1-4-25" for id "1-4".
        facAidToRemoveList.add("NMCMON" + "-" + equipment.getId()
                + "-" + "25");

        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap, equipment,
                "NMCMON", facAidToRemoveList);
    }

    private void addSdmonFacilities(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap, equipment, "SDMON",
                PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment,
                        "25"));
    }

    private void removeSdmonFacilities(VikingEquipmentI equipment) {
        List<String> facAidToRemoveList = new ArrayList<String>();

        // Same AID pattern, e.g. "SDMON-1-4-25" for id "1-4".
        facAidToRemoveList.add("SDMON" + "-" + equipment.getId()
                + "-" + "25");

        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap, equipment,
                "SDMON", facAidToRemoveList);
    }

    @Override
    public void clean() {
        // After this, any CCMD12 event would reach a null model, so no doAction call may follow.
        session = null;
        modelPMCounts = null;
        // Clears the map in place, so the caller's map is emptied as well, since the constructor
        // stored its reference.
        pmCountsTypeDataMap.clear();
    }

}
