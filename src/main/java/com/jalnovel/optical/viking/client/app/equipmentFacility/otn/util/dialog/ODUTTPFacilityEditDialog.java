/*
 * Builds the tributary-slot editor that the facility edit dialog shows for a single ODUFLEX
 * facility of flex type GFP_F or IMP, and turns the user's choice back into a TSASSIGNMENT value.
 * createTSAssignmentView reads the parent's rate to size the grid and decodes the facility's own
 * hex slot string and those of its siblings under the same SUPPTP parent into UsageHolder sets for
 * a PayloadSelector. Each selector change calls selectorUpdated, which checks the choice and
 * enables OK and Apply. On save, calculateTSAssignment encodes the selection as dashed hex and
 * stores it only when it differs from the current value.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.OTNResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Shared state runs one way: createTSAssignmentView sets selectedFac, MAX_TIME_SLOTS and
 * payloadSelector, and the listener, profile checks and encoder read them, so that method must run
 * before any of them.
 */
public class ODUTTPFacilityEditDialog extends FacilityEditDialog implements PayloadSelectorListener {
    /**
     * Upper slot number for the selected facility, reset from the parent's rate in
     * createTSAssignmentView; 80 holds only until then.
     */
    private int MAX_TIME_SLOTS = 80;
    /**
     * Stays null when no slot view was built, which makes calculateTSAssignment skip the attribute
     * and getTsAssignment return an empty string.
     */
    private PayloadSelector payloadSelector = null;
    /**
     * Recomputed on each selector change; it drives whether OK and Apply are enabled.
     */
    private boolean selectorValid = true;
    /**
     * Facility the view was built for; the profile and IMP checks read its SUPPTP and FLEXTYPE, so
     * they assume it is non-null.
     */
    private FacilityI selectedFac;

    public ODUTTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    /**
     * Adds TSASSIGNMENT to the outgoing data only for ODUFLEX facilities and only when the encoded
     * string differs from the stored one, ignoring case, so an unchanged selection sends nothing.
     */
    @Override
    protected void calculateTSAssignment(FacilityI currentFac, HashMap<String, ConstantI> data) {
        if (payloadSelector != null) {
            if (currentFac.getAttributes().getPropertyValue("RATE") != null
                    && currentFac.getAttributes().getPropertyValue("RATE").toString().equalsIgnoreCase("ODUFLEX")) {
                Constant newTsAssignment = new Constant(getTsAssignment());
                ConstantI oldtsAssignment = (ConstantI) currentFac.getAttributes().getPropertyValue("TSASSIGNMENT");
                if (oldtsAssignment == null || !oldtsAssignment.toString().equalsIgnoreCase(newTsAssignment.toString())) {
                    data.put("TSASSIGNMENT", newTsAssignment);
                }
            }
        }
    }

    /**
     * Builds the view only for one selected facility; a multi-selection or any other rate or flex
     * type leaves the panel unchanged.
     */
    @Override
    protected void createTSAssignmentView(FacilityI[] selectedFacs) {
        // Because && binds tighter than ||, the last two tests form a single term, so the method
        // returns unless FLEXTYPE's key is GFP_F or IMP.
        if (selectedFacs.length != 1 || selectedFacs[0].getAttributes().getPropertyValue("RATE") == null
                || !selectedFacs[0].getAttributes().getPropertyValue("RATE").toString().equalsIgnoreCase("ODUFLEX")
                || selectedFacs[0].getAttributes().getPropertyValue("FLEXTYPE") == null
                || !((ConstantI) selectedFacs[0].getAttributes().getPropertyValue("FLEXTYPE")).getKey()
                .equalsIgnoreCase("GFP_F") && !((ConstantI) selectedFacs[0].getAttributes()
                .getPropertyValue("FLEXTYPE")).getKey().equalsIgnoreCase("IMP")) {
            return;
        }

        selectedFac = selectedFacs[0];
        MAX_TIME_SLOTS = getMaxTimeSlot(selectedFacs[0]);
        // Show the allowed tribslot range
        JTextField tsNumTimeSlotsField = new JTextField("");
        tsNumTimeSlotsField
                .setText(MessageFormat.format(OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, "1 to " + MAX_TIME_SLOTS));
        tsNumTimeSlotsField.setColumns(25);
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(true);
        JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);

        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);
        // Store current assignment if editing
        ConstantI parent = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("SUPPTP");
        ConstantI tsAssignment = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("TSASSIGNMENT");
        // The facility's own slots go into their own set, apart from those of its siblings, and
        // the selector gets the two separately.
        Set<UsageHolder> old = new TreeSet<UsageHolder>();
        ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        populateTSAssignment(old, tsAssignment);

        // and add the ones used by other facilities under the same parent
        FacilityI[] facs = cardController.getEquipment().getFacilities();
        for (FacilityI fac : facs) {
            ConstantI parentAID = (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
            // Siblings are facilities with the same SUPPTP value, skipping the edited facility by
            // AID, so its own slots are not counted twice.
            if (parentAID != null && parentAID.toString().equalsIgnoreCase(parent.toString())
                    && !fac.getAID().toString().equalsIgnoreCase(selectedFacs[0].getAID().toString())) {
                ConstantI ta = (ConstantI) fac.getAttributes().getPropertyValue("TSASSIGNMENT");
                populateTSAssignment(usageHolders, ta);
            }
        }
        // The grid has 16 columns, or 20 when the parent facility is OTUCn/ODUCn.
        int numberOFColumns = 16;
        if (selectedFacs[0] != null && selectedFacs[0].getAttributes().getPropertyValue("SUPPTP") != null) {
            FacilityI parentFac = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility(((Constant) selectedFacs[0].getAttributes().getPropertyValue("SUPPTP")).getKey());
            if (EFPUtils.isFacRateOTUCnODUCn(parentFac)) {
                numberOFColumns = 20;
            }
        }
        payloadSelector = new PayloadSelector(numberOFColumns, MAX_TIME_SLOTS, "STS1", false, 0, false, false,
                                        "Tributary Slot", usageHolders, false, false, 1, MAX_TIME_SLOTS, old);
        payloadSelector.setVisible(true);
        payloadSelector.addPayloadSelectorListener(this);
        JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
        tsAssignmentPanel.setLayout(new BorderLayout());
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));
        facilityProvPanel.getPnlConfigurable().add(tsAssignmentPanel);

        // Runs the IMP rule once at build time, so the required-count message is shown before the
        // user changes anything.
        if (this.isCTPODUCnProfile2()
                && (selectedFacs[0].getAttributes().getPropertyValue("FLEXTYPE") != null && ((ConstantI) selectedFacs[0]
                .getAttributes().getPropertyValue("FLEXTYPE")).getKey().equalsIgnoreCase("IMP"))) {

            updateLabelForIMP();
        }
    }

    /**
     * Adds one STS1 UsageHolder per set bit, with bit i becoming slot i+1; for example bits 0 and
     * 2 become slots 1 and 3. A null assignment adds nothing.
     */
    private void populateTSAssignment(Collection<UsageHolder> list, ConstantI tsAssignment) {
        if (tsAssignment != null) {
            BitSet tsBitSet = toBitSet(tsAssignment.getKey());
            for (int i = 0; i < tsBitSet.length(); i++) {
                if (tsBitSet.get(i)) {
                    UsageHolder.add(list, "STS1", Integer.valueOf(i + 1), null);
                }
            }
        }
    }

    /**
     * Dashes are stripped and each hex digit is expanded to four binary digits, most significant
     * first, so "A0" gives 1010 0000 and sets bits 0 and 2.
     */
    private BitSet toBitSet(String hexTribSlotString) {
        BitSet bs = new BitSet(MAX_TIME_SLOTS);
        String noDashBitString = hexTribSlotString.replaceAll("-", "");
        StringBuilder binaryString = new StringBuilder(80);
        for (byte aHex : noDashBitString.getBytes()) {
            // convert each hex digit into binary digits, prefixed with leading zeros if required to make a full nibble
            int i = Integer.parseInt(Character.toString((char) aHex), 16);
            String by = Integer.toBinaryString(i);
            // Integer.toBinaryString drops leading zeros, so 2 gives "10" and needs "00" in front
            // to fill its nibble.
            int difference = 4 - by.length();
            for (int j = 0; j < difference; j++) {
                binaryString.append("0");
            }
            binaryString.append(by);
        }

        // now populate the bitlist with booleans
        int bitIndex = 0;
        for (byte aHexBin : binaryString.toString().getBytes()) {
            // 49 is the character '1', so only ones set bits and zeros just move the index
            // forward.
            if (aHexBin == 49) {
                bs.set(bitIndex);
            }
            bitIndex++;
        }
        return bs;
    }

    /**
     * Encodes the current selection in the layout toBitSet reads, where slot n maps to bit n, the
     * inverse of toBitSet's bit n-1.
     */
    private String getTsAssignment() {
        if (null == payloadSelector) {
            return "";
        }

        // The output always covers 160 slots, 40 hex digits, whatever the parent's slot count, so
        // unused high slots come out as zeros.
        final int arrayLength = 160;
        BitSet bs = new BitSet(arrayLength);

        // Construct the list of PLs in use
        List<Integer> listOfPLinUse = new ArrayList<Integer>();
        Set<UsageHolder> result = payloadSelector.getResult();
        for (UsageHolder useHolder : result) {
            for (Integer startingTS : useHolder.getStartingTimeslots()) {
                // A holder wider than one slot marks each slot from its start; size 2 starting at
                // 7 marks 7 and 8.
                if (useHolder.getTimeSlotSize() > 1) {
                    for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
                        listOfPLinUse.add(startingTS + i);
                    }
                } else {
                    listOfPLinUse.add(startingTS);
                }
            }
        }

        // Traverse the PLs in use and assign them to the bitset
        for (Integer i : listOfPLinUse) {
            bs.set(i);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= arrayLength ; i++) {
            if (bs.get(i)) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }

        // Encode the tribslots 4 bits per hex digit, inserting a - before
        // every group of 4 hex digits except the first
        StringBuilder sb2 = new StringBuilder();
        // Hex digit i packs slots 4i+1 to 4i+4 with the lowest slot in the high bit, and a dash
        // comes before every fourth digit. Slots 1 and 2 give "C000-0000-…": 10 groups and 49
        // characters in all, upper-cased at the end.
        for (int i = 0; i < arrayLength / 4; i++) {
            if (i > 0 && i % 4 == 0) {
                sb2.append("-");
            }

            StringBuilder temp = new StringBuilder();
            for (int j = 0; j < 4; j++) {
                if(bs.get((i * 4) + j + 1)) {
                    temp.append("1");
                } else {
                    temp.append("0");
                }
            }
            int parsedString = Integer.parseInt(temp.toString(),2);
            String result1 = Integer.toHexString(parsedString);
            sb2.append(result1.toString());
            
        }
        return sb2.toString().toUpperCase();
       
    }

    /**
     * Finds the parent by matching its AID to the SUPPTP value, ignoring case, then maps the
     * parent's rate to a slot count.
     */
    private int getMaxTimeSlot(FacilityI selectedFacs) {
        int maxTimeSlot = 0;
        FacilityI parentFacility = null;
        Object parentValue = selectedFacs.getAttributes().getPropertyValue("SUPPTP");
        for (FacilityI facility : cardController.getEquipment().getFacilities()) {
            String facId = facility.getAID().toString();
            // A missing SUPPTP makes parentValue.toString() throw here.
            if (facId.equalsIgnoreCase(parentValue.toString())) {
                parentFacility = facility;
                break;
            }
        }

        if (parentFacility != null) {

            Object rate = parentFacility.getAttributes().getPropertyValue("RATE");
            if (rate != null) {
                switch (rate.toString()) {
                case "ODU4":
                    maxTimeSlot = 80;
                    break;
                case "ODU3":
                    maxTimeSlot = 32;
                    break;
                case "ODU3E2":
                    maxTimeSlot = 31;
                    break;
                case "ODU2":
                    maxTimeSlot = 8;
                    break;
                case "ODUC1":
                case "ODUC2":
                case "ODUC3":
                case "ODUC4":
                case "ODUC5":
                case "ODUC6":
                case "ODUC7":
                case "ODUC8":
                    // ODUC1 to ODUC8 take their count from the parent's NUMTS attribute; without
                    // it, as with an unknown rate or no matching parent, the result is 0.
                    Object numts = parentFacility.getAttributes().getPropertyValue("NUMTS");
                    if (null != numts)
                        maxTimeSlot = Integer.parseInt(numts.toString());
                    break;
                default:
                    maxTimeSlot = 0;
                }
            }
        }
        return maxTimeSlot;
    }

    /**
     * validate the current profile of CTP facility
     */
    public boolean isCTPODUCnProfile2() {
        // If the direct parent's AID has no "OTUTTP", the check climbs one level: the parent
        // becomes the facility whose rate is tested and the grandparent supplies the profile. The
        // result is true only when that profile key is PROFILE2 and the rate key contains ODUC.
        FacilityI parentFac = getParentFac();
        FacilityI fac = selectedFac;
        if (!parentFac.getAID().contains("OTUTTP")) {
            fac = parentFac;
            parentFac = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility(((Constant) parentFac.getAttributes().getPropertyValue("SUPPTP")).getKey());

        }
        if ((parentFac != null) && (parentFac.getAttributes().getPropertyValue("TSPROFILE") != null)
                && (((Constant) parentFac.getAttributes().getPropertyValue("TSPROFILE")).getKey().equals("PROFILE2"))
                && (((Constant) fac.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC"))) {
            return true;
        }
        return false;
    }

    /**
     * Looks the parent up by the SUPPTP key through the facility model, unlike getMaxTimeSlot,
     * which scans the card's facilities by AID.
     */
    private FacilityI getParentFac() {
        return eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(((Constant) selectedFac.getAttributes().getPropertyValue("SUPPTP")).getKey());
    }

    /**
     * Listener callback; the base rule needs at least one slot, and the later checks can only
     * narrow it.
     */
    @Override
    public void selectorUpdated() {
        final int minNumTimeSlotsToBeSelected = 1;
        selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;
        if (isCTPODUCnProfile2()) { // extra checks only for ODUCn profile 2
            if (selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                    && ((ConstantI) selectedFac.getAttributes().getPropertyValue("FLEXTYPE")).getKey().equalsIgnoreCase("IMP")) {
                // Must run after the base rule, because updateLabelForIMP ANDs its count rule into
                // selectorValid.
                updateLabelForIMP();
            }
            checkForSelectioninG5();
        }

        // The OK and Apply buttons follow validity, while the Cancel button stays the default
        // button whether or not the selection is valid.
        if (provDialog != null) {
            ((JButton) provDialog.getObject(GenericEditDialog.OK_BUT)).setEnabled(selectorValid);
            ((JButton) provDialog.getObject(GenericEditDialog.APPLY_BUT)).setEnabled(selectorValid);
            provDialog.getRootPane().setDefaultButton((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT));
        }

    }

    /*
     * Consider only for IMP FLEX type
     */
    private void updateLabelForIMP() {
        if (selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                && ((ConstantI) selectedFac.getAttributes().getPropertyValue("FLEXTYPE")).getKey().equals("IMP")) {
            selectorValid = (selectorValid && (payloadSelector.getSelectedCount() == 2
                    || payloadSelector.getSelectedCount() == 8 || ((payloadSelector.getSelectedCount()) % 5 == 0)));
            payloadSelector.getRequiredLabel()
                    .setText("Please select the number of tribslots either 2,8 or a multiple of 5");

        }
    }

    /**
     * Only the first UsageHolder in the result is checked. When the slot just clicked lies across
     * the boundary from any slot already held, that slot is removed from the result, the labels
     * are refreshed and a message names the allowed ranges.
     */
    private void checkForSelectioninG5() {
        if (!(payloadSelector.getResult().isEmpty())) {
            UsageHolder selectdUsgHoldr = (payloadSelector.getResult()).iterator().next();
            Set<Integer> slctdUsageHldrSet = selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            FacilityI facilityI = getParentFac();
            String rate = facilityI.getAttributes().getPropertyValue("RATE").toString();
            for (Integer integer : slctdUsageHldrSet) {
                int payload = integer;
                // ODUC8 splits at 80; with slots 3 and 5 held, clicking 85 puts 85 above 80 and 3
                // at or below it, so 85 is removed.
                if (rate.equals("ODUC8")
                        && ((payload != payloadSelector.getSelectedPayload() && payload <= 80
                                && payloadSelector.getSelectedPayload() > 80)
                                || (payload != payloadSelector.getSelectedPayload() && payload > 80
                                        && payloadSelector.getSelectedPayload() <= 80))) {
                    UsageHolder usageHolder = (payloadSelector.getResult().toArray(new UsageHolder[0]))[0];
                    UsageHolder.remove(payloadSelector.getResult(), usageHolder.getRate(),
                            payloadSelector.getSelectedPayload());
                    payloadSelector.updateLabels();
                    payloadSelector.getRequiredLabel()
                            .setText("Please select the tribslots either in the range 1-80 or 81-160");
                    return;
                } else if ((rate.equals("ODUC7") || rate.equals("ODUC6"))
                        && ((payload != payloadSelector.getSelectedPayload() && payload <= 100
                                && payloadSelector.getSelectedPayload() > 100)
                                || (payload != payloadSelector.getSelectedPayload() && payload > 100
                                        && payloadSelector.getSelectedPayload() <= 100))) {
                    UsageHolder usageHolder = (payloadSelector.getResult().toArray(new UsageHolder[0]))[0];
                    UsageHolder.remove(payloadSelector.getResult(), usageHolder.getRate(),
                            payloadSelector.getSelectedPayload());
                    payloadSelector.updateLabels();
                    if (rate.equals("ODUC7")) {
                        payloadSelector.getRequiredLabel()
                                .setText("Please select the tribslots either in the range 1-100 or 101-140");
                    } else if (rate.equals("ODUC6")) {
                        payloadSelector.getRequiredLabel()
                                .setText("Please select the tribslots either in the range 1-100 or 101-120");
                    }
                    return;
                }
            }
        }
    }
}
