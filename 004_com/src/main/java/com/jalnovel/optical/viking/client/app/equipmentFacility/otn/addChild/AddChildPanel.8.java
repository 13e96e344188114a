package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that provides an interface to add children facilities to a parent
 * facility. A combination of fields are displayed that display information
 * about the tributary slots available on a parent.
 */
public class AddChildPanel extends JPanel implements PayloadSelectorListener,
        OTNResourcesI {

    // /////////// Main Facility Type Elements /////////////////////////////
    private final JComboBox facililtyTypeCombo = new JComboBox();

    private final JComboBox primaryStateCombo = new JComboBox();

    private final JComboBox oduRateCombo = new JComboBox();

    // /////////// Tributary Slot Assignment Elements //////////////////////
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");

    protected final JTextField tsNumTimeSlotsField = new JTextField("");

    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

    // /////////// CONDITIONING TYPE ///////////////////////////////////
    private final JComboBox condTypeCombo = new JComboBox(AddChildModel.CONDITIONING_TYPE
            .values());

    // /////////////CTP MODE ///////////////////////////////
    private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());

    // /////////// TCM LEVEL ///////////////////////////////////
    private final JComboBox tcmLevelCombo = new JComboBox(new String[] { "1",
            "2", "3", "4", "5", "6" });

    // /////////// TCM MODE ///////////////////////////////////
    private final JComboBox tcmModeCombo = new JComboBox(AddChildModel.TCM_MODE.values());

    // /////////// Delay Measurement ///////////////////////////////////
    private final JLabel dmLabel = new JLabel("Delay Measurement:");

    private final JComboBox dmCombo = new JComboBox(AddChildModel.DELAY_MEASUREMENT.values());

    // /////////// ODU-1 Interop ///////////////////////////////////
    private final JComboBox interopCombo = new JComboBox(AddChildModel.ODU1_INTEROP.values());

    // /////////// SecondaryStatePanel ///////////////////////////////////
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();

    private final JLabel primaryStateLabel = new JLabel("Primary State:");

    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[] {

    }));

    // /////////// Tolerance Entry Field ///////////////////////////////////
    private final JMarginTextField toleranceField = new JMarginTextField(9);

    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter(
            "0", "200", "3", false);

    // /////////// ODU Ber -- sf th ///////////////////////////////////
    private final JLabel sfth = new JLabel("Signal failed threshold:");

    private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);

    // /////////// ODU Ber -- sd th ///////////////////////////////////
    private final JLabel sdth = new JLabel("Signal degrade threshold:");

    private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);

    protected PayloadSelector payloadSelector;

    // ////////// end GUI Elements ////////////////////////////////////////
    protected AddChildModel currentOduModel = null;

    protected final String parentAid;

    protected final ParentModel parentModel;

    protected final EditPanelListener panelListener;

    protected boolean modelValid = true;

    protected boolean selectorValid = true;

    private final JComboBox clientType = new JComboBox();

    private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(
            new String[] { "NO", "YES" }));

    private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();

    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);

    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(
            new Constant[] {

            }));

    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Builds the tributary slot string for the current ODU model as hex digits, with a dash after
     * every four digits. Returns an empty string when there is no current model.
     */
    public String getTsAssignment() {
        StringBuilder sb2 = new StringBuilder();
        if (null != currentOduModel) {

            int arrayLength = currentOduModel.maxTimeSlots;

            // Slot numbers are 1-based, so bit 0 is never read and bits 1..maxTimeSlots hold the
            // slots.
            BitSet bs = new BitSet(arrayLength);

            List<Integer> listOfPLinUse = new ArrayList<Integer>();

            if (currentOduModel.fixedPayloads) {
                // The trib port must be a decimal number, or parseInt throws
                // NumberFormatException.
                int startingSlot = Integer.parseInt(this.getTribPort());
                // Fixed payloads occupy consecutive blocks by port. For example, 2 slots per port
                // on port 3 gives slots 5 and 6.
                startingSlot = currentOduModel.numTimeSlots * (startingSlot - 1)
                        + 1;

                for (int i = startingSlot; i < startingSlot
                        + currentOduModel.numTimeSlots; i++) {
                    listOfPLinUse.add(i);
                }

            } else {
                Set<UsageHolder> result = this.payloadSelector.getResult();
                for (UsageHolder useHolder : result) {
                    // Each starting slot expands to timeSlotSize consecutive slots. For example,
                    // start 5 with size 3 marks slots 5, 6 and 7.
                    for (Integer startingTS : useHolder
                            .getStartingTimeslots()) {
                        if (useHolder.getTimeSlotSize() > 1) {
                            for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
                                listOfPLinUse.add(startingTS + i);
                            }

                        } else {
                            listOfPLinUse.add(startingTS);
                        }
                    }
                }

            }

            for (Integer i : listOfPLinUse) {
                bs.set(i);
            }
            StringBuilder sb = new StringBuilder();

            for (int i = 1; i <= arrayLength; i++) {
                if (bs.get(i)) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
            }

            // Each group of four time slots becomes one hex digit, with a
            // dash after every four digits
            for (int i = 0; i < (arrayLength / 4); i++) {

                // Sixteen slots make four hex digits, so a dash comes before digits 4, 8, 12 and
                // so on. Nothing comes before the first digit.
                if (i > 0 && i % 4 == 0) {
                    sb2.append("-");
                }

                StringBuilder temp = new StringBuilder();
                // The lowest slot of each group is the most significant bit. For example, slots 1
                // and 4 set gives "1001", which is hex 9.
                for (int j = 0; j < 4; j++) {
                    if (bs.get(i * 4 + j + 1)) {
                        temp.append("1");
                    } else {
                        temp.append("0");
                    }
                }
                // Only whole groups of four are written. For example, 10 slots give two digits
                // covering slots 1 to 8.
                int parsedString = Integer.parseInt(temp.toString(), 2);
                String result = Integer.toHexString(parsedString);
                sb2.append(result.toString());
            }

        }
        // Integer.toHexString gives lowercase digits, so the result is uppercased (a-f become
        // A-F).
        return sb2.toString().toUpperCase();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sellara.optical.viking.widgets.payload.PayloadSelectorListener#selectorUpdated
     * ()
     */
    public void selectorUpdated() {

        // If the model is invalid, simply re-trigger the panel status.
        if (this.modelValid == false) {
            // While the model is invalid, the selection counts as invalid too and is not checked.
            this.selectorValid = false;
            this.panelListener.panelStateChanged(false);
            return;
        } else {
            this.selectorValid = true;
        }

        // Finds the parent facility by AID among the parent equipment's facilities. It stays null
        // if there is no equipment or no match.
        ParentData parentInfo = parentModel.getParentData(parentAid);
        EquipmentI equipment = parentInfo.getParentEquipment();
        FacilityI[] facs = null;
        FacilityI facilityI = null;
        if (equipment != null) {
            facs = equipment.getFacilities();
        }
        if (facs != null) {
            for (FacilityI fac : facs) {
                if (fac.getAID().equals(parentAid)) {
                    facilityI = fac;
                    break;
                }
            }
        }

        // Slot checks run only while the assignment panel is shown. Otherwise selectorValid stays
        // true from above.
        if (tsAssignmentPanel.isVisible()) {

            if (!tsAutoCheckbox.isSelected() && !oduFlexClientTypeComboBox.isVisible()) {

                // Flexible models need at least minNumTimeSlots selected, and fixed models at
                // least numTimeSlots.
                int minNumTimeSlotsToBeSelected = this.currentOduModel.isFlexible ? this.currentOduModel.minNumTimeSlots
                        : this.currentOduModel.numTimeSlots;
                this.selectorValid = (this.payloadSelector
                        .getSelectedCount() >= minNumTimeSlotsToBeSelected);

                // ODUTTP and ODUCTP on profile 2 also apply the flex type count rule and the range
                // check.
                if ("ODUTTP".equalsIgnoreCase(getFacilityType())
                        || "ODUCTP".equalsIgnoreCase(getFacilityType())) {
                    if (this.isCTPODUCnProfile2()) {
                        setDisplayMsgforFlexType();
                        checkForSelectioninG5();
                    }
                }

            } else if (!tsAutoCheckbox.isSelected() && oduFlexClientTypeComboBox.isVisible()) {
                Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                String[] requiredTimeSlot = getMinMaxTimeSlotForOduCtp(c);
                // A positive trib slot count from getTribSlotforNumtsFlex replaces the min/max
                // pair with a single exact value.
                int tribNumtsFlex = getTribSlotforNumtsFlex();
                if (tribNumtsFlex > 0) {
                    requiredTimeSlot = new String[] { tribNumtsFlex + "" };
                }

                if (null != c && !c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    // One value means exactly that count. Two values are an inclusive range, so
                    // "2" and "8" accept 2 to 8 slots.
                    if (requiredTimeSlot.length == 1) {

                        this.tsNumTimeSlotsField
                                .setText(MessageFormat.format(
                                        TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        requiredTimeSlot[0]));
                        int minNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[0].trim());

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() == minNumTimeSlotsToBeSelected);

                    } else if (requiredTimeSlot.length == 2) {

                        this.tsNumTimeSlotsField.setText(MessageFormat
                                .format(TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        requiredTimeSlot[0]
                                            + " to "
                                            + requiredTimeSlot[1]));
                        int minNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[0].trim());

                        int maxNumTimeSlotsToBeSelected = Integer
                                .parseInt(requiredTimeSlot[1].trim());

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() >= minNumTimeSlotsToBeSelected && this.payloadSelector
                                .getSelectedCount() <= maxNumTimeSlotsToBeSelected);

                    }
                }

                if (null != c && c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    // The || binds looser than the && chain. An empty tolerance text alone takes
                    // this branch, whether or not the fields are visible.
                    if (null != this.bitRateTextFiled
                            && null != this.toleranceField
                            && this.bitRateTextFiled.isVisible()
                            && this.toleranceField.isVisible()
                            && "".equals(this.bitRateTextFiled.getText())
                            || "".equals(this.toleranceField.getText())) {

                        this.tsNumTimeSlotsField
                                .setText("Please Enter Both Bit Rate and Tolerance");
                        this.payloadSelector
                                .getRequiredLabel()
                                .setText(
                                        "Please select Both Bit Rate and Tolerance");
                        this.selectorValid = false;
                    } else {

                        // TimeSlotCalculation is a shared instance, so the parent AID and model
                        // must be set before computing.
                        TimeSlotCalculation.getInstance().setParentAid(
                                this.parentAid);
                        TimeSlotCalculation.getInstance().setParentModel(
                                this.parentModel);
                        int requiredTimeSlots = TimeSlotCalculation
                                .getInstance().getMinnimumTribSlots(
                                        this.bitRateTextFiled.getText(),
                                        this.toleranceField.getText());

                        this.tsNumTimeSlotsField
                                .setText(MessageFormat.format(
                                        TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                        Integer.valueOf(requiredTimeSlots)));
                        // The computed count must be matched exactly, not as a minimum.
                        int minNumTimeSlotsToBeSelected = requiredTimeSlots;

                        this.selectorValid = (this.payloadSelector
                                .getSelectedCount() == minNumTimeSlotsToBeSelected);
                    }
                }
                if (isCTPODUCnProfile2()) {
                    if (((Constant) this.oduFlexTypeCombo.getSelectedItem()).getKey()
                            .equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
                        this.updateBitRate();
                        // IMP needs a count of 2, 8 or a multiple of 5. For example, 10 passes and
                        // 12 fails; zero also passes this test.
                        this.selectorValid = this.selectorValid
                                && (this.payloadSelector.getSelectedCount() == 2
                                        || this.payloadSelector
                                                .getSelectedCount() == 8 || this.payloadSelector
                                        .getSelectedCount() % 5 == 0);

                        // The hint is set whatever the result, so it stays visible while IMP is
                        // selected.
                        this.payloadSelector.getRequiredLabel().setText(
                                        "Please select the number of tribslots either 2,8 or a multiple of 5 upto 400G");
                    }
                    checkForSelectioninG5();
                }
            }

            // Runs after validity is computed, so the controller sees the final slot string. Only
            // a GenericFacilityController gets these updates.
            if (parentModel instanceof GenericFacilityController) {
                ((GenericFacilityController) parentModel)
                        .updateFieldOnPayloadSelectionChange(this
                                .getTsAssignment());
                ((GenericFacilityController) parentModel)
                        .handleTribPortSelection(this, facilityI);
            }

        } // if (tsAssignmentPanel.isVisible()) end

        // The listener is told the panel is valid only when both the model and the selection are
        // valid.
        this.panelListener.panelStateChanged(this.modelValid
                && this.selectorValid);
    }

    /**
     * Applies the ODUTTP flex type count rule when that extra field is visible. IMP needs 2, 8 or
     * a multiple of 5, and CBR needs exactly 80. Other flex types add no rule.
     */
    private void setDisplayMsgforFlexType() {
	JComponent flexType = getExtraComponent(
		AddChildModel.FACILITY_TYPE.ODUTTP, "FLEXTYPE");
	if (null != flexType && flexType.isVisible()) {
	    if (((Constant) ((JComboBox) flexType).getSelectedItem())
		    .getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
		this.selectorValid = this.selectorValid
			&& (this.payloadSelector.getSelectedCount() == 2
				|| this.payloadSelector.getSelectedCount() == 8 || this.payloadSelector
				.getSelectedCount() % 5 == 0);

		this.payloadSelector
			.getRequiredLabel()
			.setText(
				"Please select the number of tribslots either 2,8 or a multiple of 5");
	    } else if ((((Constant) (((JComboBox) flexType)
		    .getSelectedItem())).getKey()).equals(AddChildModel.ODUFLEX_TYPE.CBR.name())) {
		this.selectorValid = this.selectorValid
			&& this.payloadSelector.getSelectedCount() == 80;

		this.payloadSelector.getRequiredLabel()
			.setText("Please select 80 Tribslots");
	    }
	}
    }

    /**
     * Keeps a selection on an ODUC8, ODUC7 or ODUC6 parent on one side of a boundary: slot 80 for
     * ODUC8, slot 100 for ODUC7 and ODUC6.
     */
    private void checkForSelectioninG5() {
        if (!this.payloadSelector.getResult().isEmpty()) {
            // Only the first usage holder in the result is checked.
            UsageHolder selectdUsgHoldr = (UsageHolder) this.payloadSelector.getResult().iterator().next();
            Set<Integer> slctdUsageHldrSet = selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            // eqpModel must be set, and the parent AID must resolve to a facility with a RATE
            // attribute. Otherwise this throws.
            FacilityI facilityI =
                    this.eqpModel.getEqpModel().getFacilityModel().getFacility(this.parentAid);
            String rate =
                    facilityI.getAttributes().getPropertyValue("RATE").toString();
            for (int payload : slctdUsageHldrSet) {
                // A starting slot other than the newly selected payload on the other side of slot
                // 80 is a conflict. For example, 10 already chosen and 90 selected.
                if (rate.equals("ODUC8")
                        && ((payload != this.payloadSelector.getSelectedPayload()
                        && payload <= 80 && this.payloadSelector.getSelectedPayload() > 80) 
                        || (payload != this.payloadSelector.getSelectedPayload()
                        && payload > 80 && this.payloadSelector.getSelectedPayload() <= 80))) {
                    // On conflict the newly selected payload is removed and the labels are
                    // refreshed. The method returns at the first conflict, so later slots are not
                    // examined.
                    UsageHolder usageHolder = ((UsageHolder[]) this.payloadSelector.getResult().toArray(new UsageHolder[0]))[0];
                    UsageHolder.remove(this.payloadSelector.getResult(), usageHolder.getRate(),
                            this.payloadSelector.getSelectedPayload());
                    this.payloadSelector.updateLabels();
                    this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-80 or 81-160");
                    return;
                }
                if (rate.equals("ODUC7")||rate.equals("ODUC6")) {
                        // Same rule at slot 100. For example, on ODUC7, 95 chosen and 120 selected
                        // removes 120.
                        if((payload != this.payloadSelector.getSelectedPayload()
                        && payload <= 100 && this.payloadSelector.getSelectedPayload() > 100) 
                        || (payload != this.payloadSelector.getSelectedPayload()
                        && payload > 100 && this.payloadSelector.getSelectedPayload() <= 100)){
                        UsageHolder usageHolder = ((UsageHolder[]) this.payloadSelector.getResult().toArray(new UsageHolder[0]))[0];
                    UsageHolder.remove(this.payloadSelector.getResult(), usageHolder.getRate(),
                            this.payloadSelector.getSelectedPayload());
                    this.payloadSelector.updateLabels();
                    if(rate.equals("ODUC7")){
                        this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-100 or 101-140");
                    }else if(rate.equals("ODUC6")){
                        this.payloadSelector.getRequiredLabel().setText("Please select the tribslots either in the range 1-100 or 101-120");
                    }
                    return;
                    }
                }
            }
        }
    }

    public boolean isCtpModeEnabled() {
        return ctpModeCombo.isVisible();
    }

    public String getCtpMode() {
        return ctpModeCombo.getSelectedItem().toString();
    }

    public boolean isCondTypeEnabled() {
        return condTypeCombo.isVisible();
    }

    public boolean isSfthEnabled() {
        return sfth.isVisible();
    }

    public String getSfth() {
        return ((Constant) sfthCombo.getSelectedItem()).getKey();
    }

    public String getSdth() {
        return ((Constant) sdthCombo.getSelectedItem()).getKey();
    }

    public boolean isSdthEnabled() {
        return sdth.isVisible();
    }

    /**
     * TRM ODUCTP facilities send conditioning types in the K form, for example ODU_AIS and ODU-AIS
     * both become ODUK_AIS. NONE and unmatched values pass through as shown.
     */
    public String getConditioningType() {
        if (isEquimentType("TRM")
                && "ODUCTP".equals(facililtyTypeCombo.getSelectedItem()
                        .toString())) {
            String paramValue = condTypeCombo.getSelectedItem().toString();
            switch (paramValue) {
            case "ODU_AIS":
                return "ODUK_AIS";

            case "OPU_AIS":
                return "OPUK_AIS";

            case "OPU_CSF":
                return "OPUK_CSF";
            case "NONE":
		     return "NONE";
	    case "ODU_CSF":
                return "ODUK_CSF";
            case "ODU-AIS":
            	return "ODUK_AIS";

            case "OPU-CSF":
            	return "OPUK_CSF";
            case "OPU-AIS":
            	return "OPUK_AIS";


            default:
                break;

            }

            return condTypeCombo.getSelectedItem().toString();
        } else {

            // Other equipment sends the displayed value unchanged.
            return condTypeCombo.getSelectedItem().toString();
        }
    }

    public String getTcmMode() {
        return tcmModeCombo.getSelectedItem().toString();
    }

    public boolean isTcmModeEnabled() {
        return tcmModeCombo.isVisible();
    }

    public boolean isSecondaryStateSupported() {
        return secStatePanel.isVisible()
                && secStatePanel.isValidForCollection();
    }

    public String getSecondaryStates() {
        return secStatePanel.getSecondaryStates();
    }

    public SecondaryStatePanel getSecondaryStatePanel() {
        return secStatePanel;
    }

    public String getDelayMeasurment() {
        // Only ENABLED maps to YES. Any other selection gives NO.
        if (dmCombo.getSelectedItem().equals(AddChildModel.DELAY_MEASUREMENT.ENABLED)) {
            return "YES";
        }
        return "NO";
    }

    public void setVisibilityDelayManagement(boolean enable) {
        dmLabel.setVisible(enable);
        dmCombo.setVisible(enable);
    }

    public String getInterop() {
        // Only MOTR2G5 maps to 2G5MOTR. Every other selection gives OTHER.
        if (interopCombo.getSelectedItem().equals(AddChildModel.ODU1_INTEROP.MOTR2G5)) {
            return "2G5MOTR";
        }
        return "OTHER";
    }

    public boolean isDelayMeasurmentComboEnabled() {
        return dmCombo.isEnabled();
    }

    public boolean isInteropEnabled() {
        return interopCombo.isVisible();
    }

    public boolean isRateEnabled() {
        return oduRateCombo.isVisible();
    }

    public boolean isClientTypeSupported() {
        return this.clientType.isVisible();
    }

    public String getClientType() {
        String ct = this.clientType.getSelectedItem().toString();
        return ct;
    }

    public String getTcmLevel() {
        return tcmLevelCombo.getSelectedItem().toString();
    }

    /**
     * Hides the primary state for a TCM facility on a supporting card.
     *
     * @return true if the primary state was hidden
     */
    private boolean handlePrimaryStateForTCM() {
        // The primary state is hidden only for a TCM type on a supported card. Every other path
        // shows it again at the end.
        Object selObject = this.facililtyTypeCombo.getSelectedItem();
        if (selObject != null && selObject.toString().startsWith("TCM")) {
            // Hide the primary state if it is not already hidden
            ParentData parentData = parentModel.getParentData(parentAid);
            String eqpType = parentData.cardType;
            if (eqpType != null) {
                // parentModel must be a GenericFacilityController here, or the cast throws
                // ClassCastException.
                EquipmentI equipment =
                        ((GenericFacilityController) this.parentModel).getEquipment();
                // TRM excludes TYPE4. It allows TYPE7 only when the equipment itself reports
                // TYPE7. USSM excludes TYPE3 and TYPE4. Other equipment accepts any card type.
                boolean isValidCard = eqpType != null
                        && (!isEquimentType("TRM")
                                || !eqpType.equals("TYPE4")
                                        && (!eqpType.equals("TYPE7") || "TYPE7"
                                                .equals(EquipmentAndFacilityUtil.getType(equipment))))
                        && (!isEquimentType("USSM") || !eqpType.equals("TYPE3") && !eqpType.equals("TYPE4"));
                if (isValidCard) {
                    this.primaryStateCombo.setVisible(false);
                    this.primaryStateLabel.setVisible(false);
                    // Get Secondary State for tcmp
                    ParentData parentInfo = parentModel.getParentData(parentAid);
                    // A hidden primary state means the secondary states come from the parent for
                    // the chosen TCM type.
                    secStatePanel.setSecondaryStates(parentInfo.getSupportedSecondaryStates(selObject));
                    return true; // Valid TCM

                }
            }
        }
        this.primaryStateCombo.setVisible(true);
        this.primaryStateLabel.setVisible(true);
        return false;
    }

    private void handleGEPNameState() {
        String aid = this.getAid();
        // YES fills the name with the AID and makes it read-only. NO clears it and disables the
        // field.
        if (this.gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            this.gepNameTextField.setEnabled(true);
            this.gepNameTextField.setText(aid);
            this.gepNameTextField.setEditable(false);
        } else {
            this.gepNameTextField.setEnabled(false);
            this.gepNameTextField.setText("");
        }
    }

    public boolean isGEPEnabled() {
        boolean output = false;
        if (null != this.gepComboBox) {
            output =
                    this.gepComboBox.getModel().getSelectedItem().toString()
                            .equalsIgnoreCase("YES");
        }
        return output;
    }

    public boolean isGEPVisible() {
        return this.gepComboBox.isVisible();
    }

    public String getGEPName() {
        String output = null;
        // Returns null unless GEP is YES and the name field is enabled and not blank. The text is
        // returned untrimmed.
        if (this.gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            if (this.gepNameTextField.isEnabled()) {
                if (null != this.gepNameTextField.getText()
                        && this.gepNameTextField.getText().trim().length() != 0) {
                    output = this.gepNameTextField.getText();
                }
            }
        }
        return output;
    }

    public boolean isToleranceEnabled() {
        return this.toleranceField.isVisible();
    }

    public String getTolerance() {
        String ct = null;
        // Returns null when the field is hidden or blank.
        if (this.toleranceField.isVisible()
                && (null != this.toleranceField.getText() && this.toleranceField.getText().trim().length() != 0)) {
            ct = this.toleranceField.getText().trim();
	    try {
		    // A numeric value is normalised through Double, so "3" is returned as "3.0".
		    Double tolerance = Double.parseDouble(ct);
		    return tolerance.toString();
            } catch (NumberFormatException nfe) {
                // Unparseable text is logged and then returned trimmed but unchanged.
                Context.logError("Unable to parse parameter Tolerance : " + ct);
            }
        }
        return ct;
    }

    public boolean isBitRateEnabled() {
        return this.bitRateTextFiled.isVisible();
    }

    public boolean isOduFlexClientTypeEnabled() {
        return this.oduFlexClientTypeComboBox.isVisible();
    }

    public String getOduFlexClientType() {
        String ct = null;
        // Returns the key of the selected Constant, or null while the combo is hidden.
        if (this.oduFlexClientTypeComboBox.isVisible()
                && (null != this.oduFlexClientTypeComboBox.getModel().getSelectedItem().toString() && this.oduFlexClientTypeComboBox.getModel()
                        .getSelectedItem().toString().trim().length() != 0)) {
            ct = ((Constant) oduFlexClientTypeComboBox.getModel().getSelectedItem()).getKey();
        }
        return ct;
    }

}
