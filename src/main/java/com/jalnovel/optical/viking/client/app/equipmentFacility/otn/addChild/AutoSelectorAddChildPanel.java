/*
 * Extends the add-child panel so that, when the user picks a starting timeslot in the payload
 * selector, the surrounding group of timeslots is filled in and the tributary port combo is set to
 * match. selectorUpdated is the entry point. It expands or trims the selection through the static
 * autoSelectSlots, and it sends ODUFLEX on TYPE6 TRM equipment through a choice of group size that
 * depends on the card profile. It then recomputes selectorValid and reports modelValid and
 * selectorValid together to the panel listener. The selection lives in the Set from
 * payloadSelector.getResult(), which these methods change in place, each acting on the first
 * element that set's iterator yields. refreshChildModel takes the inherited selector path instead
 * and then refreshes modelValid.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Arrays;
import java.util.Set;

/**
 * Auto Selector AddChild Panel Class
 *
 */
public class AutoSelectorAddChildPanel extends AddChildPanel {

    private static final long serialVersionUID = -6319054506151094950L;

    public AutoSelectorAddChildPanel(EquipmentFacilityModelI eqpFacModel,
            ParentModel parentModel, String parentAid,
            EditPanelListener panelListener) {
        super(eqpFacModel, parentModel, parentAid, panelListener);
    }

    @Override
    public void selectorUpdated() {
        // An invalid child model makes the selector invalid too and disables the panel before any
        // slot is touched.
        if (!modelValid) {
            selectorValid = false;
            panelListener.panelStateChanged(false);
            return;
        }

        Set<UsageHolder> result = payloadSelector.getResult();
        String equipType = getEquimentSMType();

        // Auto-select the slot group around the current selection
        if (result != null && !result.isEmpty()) {
            // This condition is false only for TRM equipment of SM type TYPE2: there the first two
            // tests fail, and the USSM test needs a type other than TYPE2. So TRM TYPE2 skips
            // auto-selection and only gets its labels refreshed further down.
            if (!isEquimentType("TRM") || !"TYPE2".equals(equipType)
                    || (isEquimentType("USSM") && (("TYPE1".equals(equipType))
                            || ("TYPE3".equals(equipType)) || ("TYPE4"
                            .equals(equipType))))) {
                // ODUFLEX is not expanded to a fixed group here; on TYPE6 TRM it goes to the
                // profile-based handler below instead.
                String selectedRate = getOduRateCombo().getSelectedItem()
                        .toString();
                if ((null != selectedRate)
                        && (!selectedRate
                                .equals("ODUFLEX"))) {
                    // The first holder from the set's iterator drives the expansion, and
                    // autoSelectSlots adds to or removes from result in place.
                    autoSelectSlots(result, (result.toArray(new UsageHolder[0])[0]),
                            currentOduModel.numTimeSlots);
                }

                if (isEquimentType("TRM") && "TYPE6".equals(equipType)
                        && selectedRate.equals("ODUFLEX")) {
                    handleAutoSelectionOduflexForType6TRM();
                }

                // The parent facility may be absent, so the checks below that read its RATE
                // attribute test fac for null first.
                FacilityI fac = eqpModel.getEqpModel().getFacilityModel()
                        .getFacility(parentAid);

                // For a TRM ODUCTP child, or a USSM child whose parent rate contains ODUC, the
                // tribport follows from the lowest starting timeslot of the first holder.
                if ((isEquimentType("TRM")
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(
                                getFacilityType()))
                        || ((isEquimentType("USSM")
                                && (fac != null) && fac
                                .getAttributes()
                                .getPropertyValue("RATE").toString()
                                .contains("ODUC")))) {
                    UsageHolder usageHolder = result
                            .toArray(new UsageHolder[0])[0];
                    Integer[] timeslots = usageHolder.getStartingTimeslots();

                    if (timeslots.length > 0) {
                        // Sorting makes timeslots[0] the lowest starting slot, which is the key
                        // into the default tribport tables chosen by equipment type and SM type.
                        Arrays.sort(timeslots);
                        if (isEquimentType("USSM") && "TYPE3".equals(equipType)) {
                            tribPortCombo
                                    .setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCN_USSM
                                            .get(timeslots[0]));
                        } else if (isEquimentType("TRM") && "TYPE6".equals(equipType)) {
                            tribPortCombo
                                    .setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e
                                            .get(timeslots[0]));
                        } else if (isEquimentType("TRM") && "TYPE7".equals(equipType)) {
                            tribPortCombo
                                    .setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_PH3
                                            .get(timeslots[0]));
                        } else {
                            // Remaining cases, such as USSM types other than TYPE3 or TRM types
                            // other than TYPE6 and TYPE7, use the generic TRM table.
                            tribPortCombo
                                    .setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM
                                            .get(timeslots[0]));
                        }
                    }
                }

                // ODUTTP under an ODUC parent rate: pick the tribport for TYPE7 TRM
                if (isEquimentType("TRM")
                        && AddChildModel.FACILITY_TYPE.ODUTTP.toString().equals(
                                getFacilityType())
                        && fac != null
                        && fac.getAttributes()
                                .getPropertyValue("RATE").toString()
                                .contains("ODUC")) {
                    UsageHolder usageHolder = result
                            .toArray(new UsageHolder[0])[0];
                    Integer[] timeslots = usageHolder.getStartingTimeslots();

                    if (timeslots.length > 0) {
                        Arrays.sort(timeslots);
                        if (isEquimentType("TRM") && "TYPE7".equals(equipType)) {
                            tribPortCombo
                                    .setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_PH3
                                            .get(timeslots[0]));
                        }
                    }

                }

                // Update the Payload Selector.
                payloadSelector.updateLabels();
            }
        }
        // TRM TYPE2 was skipped above, so its labels are refreshed here whether or not anything is
        // selected.
        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
            payloadSelector.updateLabels();
        }

        // Flexible ODU models need only their minimum slot count, while fixed ones need the full
        // count; for example, a fixed model with numTimeSlots 8 needs at least 8 selected slots.
        int minNumTimeSlotsToBeSelected = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots
                : currentOduModel.numTimeSlots;
        selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;
        // Runs after the count check because it can only turn selectorValid to false, never back
        // to true.
        handleOduflexRate();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    /**
     * Expands or trims the selection in result for one holder and returns true unless it expanded.
     * With getNum() of 1 it adds every payload of the aligned block of numTimeSlots slots that
     * holds the first starting timeslot. For example, numTimeSlots 8 and slot 11 give group
     * (11-1)/8 = 1, so slots 9 to 16 are added. With any other getNum() that differs from
     * numTimeSlots it removes the holder's starting timeslots; when they are equal, result is
     * unchanged. numTimeSlots must be positive, since 0 throws ArithmeticException in the
     * division.
     */
    @SuppressWarnings("boxing")
	public static boolean autoSelectSlots(Set<UsageHolder> result,
            UsageHolder usageHolder, int numTimeSlots) {
        Integer[] startingTimeslots = usageHolder.getStartingTimeslots();
        boolean noneSelected = true;
        int num = usageHolder.getNum();
        if (num == 1) {
            int timeslotGroup = (startingTimeslots[0] - 1) / numTimeSlots;
            int startIndex = numTimeSlots * timeslotGroup + 1;
            int endIndex = numTimeSlots * (timeslotGroup + 1);
            for (Integer payload = startIndex; payload <= endIndex; payload++) {
                // Each added payload is given the picked holder's rate.
                UsageHolder.add(result, usageHolder.getRate(), payload, null);
            }
            noneSelected = false;
        } else {
            if (num != numTimeSlots) {
                for (Integer payload : startingTimeslots) {
                    UsageHolder.remove(result, usageHolder.getRate(), payload);
                }
                noneSelected = true;

            }
        }
        return noneSelected;
    }

    /**
     * Method to Refresh Child Model and do some update on the panel.
     */
    @Override
    public void refreshChildModel() {
        // Calls AddChildPanel's selectorUpdated, not the override above, so this class's slot
        // auto-selection does not run during a model refresh.
        super.selectorUpdated();
        modelValid = doRefreshChildModel();
        repaint();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    /**
     * Method to Handle Oduflex rate for TYPE2 Trm.
     */
    private void handleOduflexRate() {
        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
            String selectedRate = getOduRateCombo().getSelectedItem()
                    .toString();
            // For TRM TYPE2 with ODUFLEX, a selection of exactly 4 or 5 slots is rejected even if
            // it meets the minimum; 3 or 6 slots keep whatever the count check decided.
            if ((null != selectedRate)
                    && (selectedRate.equals("ODUFLEX"))
                    && (payloadSelector.getSelectedCount() == 4
                    || payloadSelector.getSelectedCount() == 5)) {
                selectorValid = false;
            }
        }
    }

    /**
     * Method to handle auto selection rate for TYPE6 trm
     */
    private void handleAutoSelectionOduflexForType6TRM() {
        // Chooses the group size for an ODUFLEX pick on TYPE6 TRM and calls autoSelectSlots with
        // 80 or 20. The choice rests on the parent card's EQPTPROFILE, the first starting timeslot
        // and whether the card is mated. A null or empty result leaves everything unchanged.
        Set<UsageHolder> result = payloadSelector.getResult();
        if (result != null && !result.isEmpty()) {
            UsageHolder usageHolder = result
                    .toArray(new UsageHolder[0])[0];
            Integer[] timeslots = usageHolder.getStartingTimeslots();
            EquipmentI equipment = parentModel
                    .getParentData(parentAid).getParentEquipment();
            String equipmentProfile = equipment.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString();
            // Builds the AID of port 2 on the parent's shelf and slot (shelf 1, slot 3 gives
            // TRM-1-3-2) and passes it to getCarrierEquipment.
            String aid = "TRM-" + equipment.getId().getShelfId() + "-"
                    + equipment.getId().getSlot() + "-2";

            Id id = new VikingId(aid, false, true,
                    (Viking) eqpModel.getSession());
            eqpModel.getCarrierEquipment(id);

            // PROFILE1 always uses groups of 20.
            if (equipmentProfile.equals("PROFILE1")) {
                autoSelectSlots(result,
                        result.toArray(new UsageHolder[0])[0],
                        20);
            } else if (equipmentProfile.equals("PROFILE2")) {
                // For PROFILE2, slots 1 to 80 use one group of 80. Slots 81 to 160 use 80 only on
                // a mated card whose ODU model spans at least 160 slots; anything else falls back
                // to 20.
                if (timeslots[0] >= 1 && 80 >= timeslots[0]) {
                    autoSelectSlots(
                            result,
                            result
                                    .toArray(new UsageHolder[0])[0],
                            80);
                } else if (WL5eMOTR_TRMCardController
                        .isCardMated(equipment)
                        && timeslots[0] >= 81
                        && 160 >= timeslots[0]
                        && currentOduModel.numTimeSlots >= 160) {
                    autoSelectSlots(
                            result,
                            result
                                    .toArray(new UsageHolder[0])[0],
                            80);
                } else {
                    autoSelectSlots(
                            result,
                            result
                                    .toArray(new UsageHolder[0])[0],
                            20);
                }
            } else if (equipmentProfile.equals("PROFILE3")) {
                FacilityI fac = eqpModel.getEqpModel().getFacilityModel()
                        .getFacility(parentAid);
                String parentRate = fac.getAttributes().getPropertyValue("RATE")
                        .toString();
                int parentRatecount = 0;
                // The count is the text after the first four characters, so a rate such as ODUC4
                // gives 4. A rate without ODUC leaves 0 and goes to the 20-slot branch.
                if (parentRate.contains("ODUC")) {
                    parentRatecount = Integer.parseInt(parentRate.substring(4,
                            parentRate.length()));
                }
                if (parentRatecount >= 4) {
                    // Looks up the facilities on port 6 of the parent equipment and keeps the
                    // first one whose rate contains ETTP.
                    aid = "PQSFP-" + equipment.getId() + "-6";
                    id = new VikingId(aid, false, true,
                            (Viking) eqpModel.getSession());
                    FacilityI[] facilities = eqpModel.getEqpModel()
                            .getFacilityModel().getFacilities(id);
                    FacilityI ettpFacilityAtPort6 = null;
                    if (facilities != null && facilities.length >= 1) {
                        for (FacilityI facility : facilities) {
                            if (facility.getRate().toString().contains("ETTP")) {
                                ettpFacilityAtPort6 = facility;
                                break;
                            }
                        }
                    }

                    // On an unmated card, choosing 80 in the tributary-slot combo means 400G,
                    // which allows an 80-slot group for slots 1 to 80. Any other choice, or no
                    // combo, keeps 100G and groups of 20.
                    String rate = "100G";
                    if (!WL5eMOTR_TRMCardController
                            .isCardMated(equipment)) {
                        if (getNoOfTribSlotCombo() != null) {
                            if (getNoOfTribSlotCombo().getSelectedItem()
                                    .toString().equals("80")) {
                                rate = "400G";
                            } else {
                                rate = "100G";
                            }
                        }
                        if (rate.equals("400G")) {
                            if (timeslots[0] >= 1 && 80 >= timeslots[0]) {
                                autoSelectSlots(
                                        result,
                                        result
                                                .toArray(new UsageHolder[0])[0],
                                        80);
                            } else {
                                autoSelectSlots(
                                        result,
                                        result
                                                .toArray(new UsageHolder[0])[0],
                                        20);
                            }
                        } else {
                            autoSelectSlots(
                                    result,
                                    result
                                            .toArray(new UsageHolder[0])[0],
                                    20);
                        }
                    } else if (WL5eMOTR_TRMCardController
                            .isCardMated(equipment)) {
                        // On a mated card both rates are set together from the same combo value,
                        // so they are always equal. With 80 chosen, the both-400G branch gives
                        // 80-slot groups for slots 1 to 80, or for 81 to 160 when the ODU model
                        // has at least 160 slots; every other case uses 20.
                        String rateAtPrime = "100G";
                        String memberPtpRate = "100G";

                        if (getNoOfTribSlotCombo() != null) {
                            if (getNoOfTribSlotCombo().getSelectedItem()
                                    .toString().equals("80")) {
                                rateAtPrime = "400G";
                                memberPtpRate = "400G";
                            }
                        }

                        if ((rateAtPrime.equals("400G")
                                && memberPtpRate.equals("100G")
                                && (timeslots[0] >= 1 && 80 >= timeslots[0]))) {
                            autoSelectSlots(
                                    result,
                                    result
                                            .toArray(new UsageHolder[0])[0],
                                    80);
                        } else if (memberPtpRate.equals("400G")
                                && rateAtPrime.equals("100G")
                                && timeslots[0] >= 81 && 160 >= timeslots[0]
                                && currentOduModel.numTimeSlots >= 160) {
                            autoSelectSlots(
                                    result,
                                    result
                                            .toArray(new UsageHolder[0])[0],
                                    80);
                        } else if (rateAtPrime.equals("400G")
                                && memberPtpRate.equals("400G")
                                && ((timeslots[0] >= 1 && 80 >= timeslots[0]) || (timeslots[0] >= 81
                                        && 160 >= timeslots[0] && currentOduModel.numTimeSlots >= 160))) {
                            autoSelectSlots(
                                    result,
                                    result
                                            .toArray(new UsageHolder[0])[0],
                                    80);
                        } else {
                            autoSelectSlots(
                                    result,
                                    result
                                            .toArray(new UsageHolder[0])[0],
                                    20);
                        }
                    }
                } else {
                    // A parent rate count below 4 uses groups of 20.
                    autoSelectSlots(
                            result,
                            result.toArray(new UsageHolder[0])[0],
                            20);
                }
            } else {
                // Any other profile uses groups of 20.
                autoSelectSlots(
                        result,
                        result.toArray(new UsageHolder[0])[0],
                        20);
            }
        }
    }
}
