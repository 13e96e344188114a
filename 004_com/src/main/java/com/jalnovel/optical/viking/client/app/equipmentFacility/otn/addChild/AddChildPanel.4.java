package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddChildPanel extends javax.swing.JPanel implements PayloadSelectorListener, OTNResourcesI {

    private final List<Integer> FC16GsupportedList = Arrays.asList(19, 20, 25, 26, 31, 32, 37, 38);

    private final JComboBox primaryStateCombo = new JComboBox();
    private final JLabel oduRateLabel = new JLabel("Rate:");
    private final JComboBox oduRateCombo = new JComboBox();
    private final JLabel tribPortLabel = new JLabel("Tributary Port:");
    protected final JComboBox tribPortCombo = new JComboBox();

    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
    protected final JTextField tsNumTimeSlotsField = new JTextField("");
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

    private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
    private final JComboBox condTypeCombo = new JComboBox(AddChildModel.CONDITIONING_TYPE.values());

    private final JLabel primaryStateLabel = new JLabel("Primary State:");

    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[0]));
    private final JMarginTextField toleranceField = new JMarginTextField(9);
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0", "200", "3", false);

    /**
     * Used to retrieve the minimum and maximum number of Time
     * Slots for a specific Client Type.
     */
    final ResourceAdapter clientTypeToTimeSlot = new ResourceAdapter("equipment.CLIENTRATETOTIMESLOT", AddChildPanel.class.getClassLoader());

    private final JLabel sfth = new JLabel("Signal failed threshold:");
    private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);

    private final JLabel sdth = new JLabel("Signal degrade threshold:");
    private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);

    protected PayloadSelector payloadSelector;
    protected AddChildModel currentOduModel = null;
    protected final String parentAid;
    protected final ParentModel parentModel;
    protected final EditPanelListener panelListener;

    protected boolean modelValid = true;
    protected boolean selectorValid = true;

    private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] { "NO", "YES" }));

    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[0]));

    private void populateOduFlexClientTypeCombo() {
       // The listener is detached while the items and model change, so repopulating fires no
       // flex-type events. It is attached again at the end.
       this.oduFlexClientTypeComboBox.removeActionListener(this.flexTypeAttibuteListner);
       oduFlexClientTypeComboBox.removeAllItems();

       ParentData parentData = parentModel.getParentData(parentAid);
       AddChildModel.PARENT_RATE parentRate = parentData.parentRate;
       // The TYPE17 check wins over the parent rate. If no branch matches, the combo stays empty
       // after removeAllItems.
       if("TYPE17".equals(getCarrierEquimentSMType())){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_3XUSS_ODU));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU2 || parentRate == AddChildModel.PARENT_RATE.OTU2){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU2));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU3 || parentRate == AddChildModel.PARENT_RATE.OTU3 ||
               parentRate == AddChildModel.PARENT_RATE.OTU3E2 || parentRate == AddChildModel.PARENT_RATE.ODU3E2){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU3));
       }else if(parentRate == AddChildModel.PARENT_RATE.ODU4 || parentRate == AddChildModel.PARENT_RATE.OTU4){
           this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU4));
       }
       this.oduFlexClientTypeComboBox.addActionListener(this.flexTypeAttibuteListner);
    }

    private void populateOduFlexClientTypeEthVal() {
        // The listener is detached before the model is replaced so the replacement fires no
        // flex-type event.
        this.oduFlexClientTypeComboBox.removeActionListener(this.flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.removeAllItems();
        this.oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ETH_PROFILE2));
     }

    private void setNewPayLoad() {
        ParentData parentInfo = parentModel.getParentData(parentAid);
        ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        PayloadSelector payloadSelectorNew = null;

        for (Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            // In-use sibling slots above this child's maximum are not shown as used.
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }
        }

        String[] range = null;
        boolean viewOnly = false;
        Set<UsageHolder> old = null;

        Constant constant = ((Constant) oduFlexClientTypeComboBox.getSelectedItem());

        // Client type with a fixed time slot range: select that portion of the time slots.
        if(oduFlexClientTypeComboBox.isVisible()&& (null != constant) && !(constant.getKey().equals(AddChildModel._OTHER.getKey()))
                && !(((Constant) oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name()))) {
            // Only range[0] is used below, as both the minimum and the maximum slot count, so a
            // two-entry range is narrowed to its minimum.
            range = getMinMaxTimeSlotForOduCtp(constant);

            // A visible NUMTSFLEX selection replaces the resource range with one value, for
            // example NUMTSFLEX 10 gives 3 slots.
            int tribNumtsFlex = getTribSlotforNumtsFlex();
            if(tribNumtsFlex > 0) {
                range = new String[]{ tribNumtsFlex +"" };
            }
            old = payloadSelector.getResult();
           if (null != payloadSelector && payloadSelector.getResult().size() != 0) {
                // The earlier selection is carried into the new selector only if enough slots are
                // empty and no more are selected than now required.
                if (payloadSelector.getEmptyPayloadCount() >= Integer.parseInt(range[0])
                         && payloadSelector.getSelectedCount() <= Integer.parseInt(range[0])) {
                     if(null != old) {
                         old = getUpdatedSelectedPayloads(old, usageHolders, currentOduModel);
                         if(null != old)
                         payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                        		 false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), old);
                      }
                }
             }

            if(null == payloadSelectorNew) {
                // Parents whose rate name starts with ODUC build the selector with 20 rather than
                // 16 as the first argument.
                if(parentInfo.parentRate.toString().startsWith("ODUC")) {
                    payloadSelectorNew = new PayloadSelector(20, currentOduModel.maxTimeSlots, "STS1", false, 0,
                            false, viewOnly , "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0,
                            false, viewOnly, "Tributary Slot", usageHolders, false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
                }
            }

            setPayLoadSelectorSettings(payloadSelectorNew);

        } else if (oduFlexClientTypeComboBox.isVisible() && (!(oduFlexClientTypeComboBox.isVisible()) || (null == constant)
                || !(constant.getKey().equals(AddChildModel._ETH.getKey())))) {

            // Reached when the client-type combo is visible and the selection is null, not ETH, or
            // was excluded from the fixed-range branch (OTHER, or flex type IMP). Bit rate and
            // tolerance decide the slots here.
            if (oduFlexClientTypeComboBox.isVisible()
                    && (null != constant)
                    && constant.getKey().equals(AddChildModel._OTHER.getKey())
                    && !("".equals(bitRateTextFiled.getText())) && !("".equals(toleranceField.getText()))) {
                old = payloadSelector.getResult();

                // Setting the AID and parent model information to the calculator class and then
                // get the minimum Tributary slot assignment for This AID.
                TimeSlotCalculation.getInstance().setParentAid(parentAid);
                TimeSlotCalculation.getInstance().setParentModel(parentModel);
                // The computed count is used as both the minimum and the maximum number of slots.
                int requiredTimeSlot = TimeSlotCalculation.getInstance().getMinnimumTribSlots(bitRateTextFiled.getText(), toleranceField.getText());
                // A non-empty earlier selection is passed on so it survives rebuilding the
                // selector.
                if (old == null || old.size() == 0) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                    false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false,
                                    requiredTimeSlot, requiredTimeSlot, null);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false,
                                requiredTimeSlot, requiredTimeSlot, old);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                }
            } else if ((null != bitRateTextFiled && null != toleranceField && bitRateTextFiled.isVisible())
                    && toleranceField.isVisible() && "".equalsIgnoreCase(bitRateTextFiled.getText()) && "".equalsIgnoreCase(toleranceField.getText())) {
                // Both fields empty: the FC400 values are filled in and the slot count is fixed at
                // 4 rather than computed.
                old = payloadSelector.getResult();

                // Both fields empty: fill in the FC400 Bit Rate and Tolerance.
                String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(AddChildModel._FC400);
                String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(AddChildModel._FC400);
                bitRateTextFiled.setText(bitRate);
                toleranceField.setText(tolerance);
                if (old == null || old.size() == 0) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, 4,
                                        4, null);

                   setPayLoadSelectorSettings(payloadSelectorNew);
                } else {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                            false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, 4, 4, old);

                    setPayLoadSelectorSettings(payloadSelectorNew);
                }
            } else {
                // Here the selector is not replaced, and only its label shows the prompt.
                payloadSelector.getRequiredLabel().setText("Please select Both Bit Rate and Tolerance");
            }
        } else {
            // Combo hidden, or ETH selected: the model's minimum and default slot counts apply.
            old = payloadSelector.getResult();
            if(old == null || old.size() == 0){
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                                    false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                                    currentOduModel.numTimeSlots, null);
                setPayLoadSelectorSettings(payloadSelectorNew);
            } else {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1",
                        false, 0, false, viewOnly, "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                        currentOduModel.numTimeSlots, old);
                setPayLoadSelectorSettings(payloadSelectorNew);
            }
        }
    }

    /**
     * The listener goes on the new selector before it replaces the old one in the panel and in the
     * payloadSelector field.
     */
    public void setPayLoadSelectorSettings(PayloadSelector payloadSelectorNew) {
    	payloadSelectorNew.addPayloadSelectorListener(this);
        this.tsAssignmentPanel.remove(payloadSelector);
        this.tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);
        payloadSelector = payloadSelectorNew;

        // The selector and slot count field stay hidden while Automatic is checked, matching
        // tsAutoCheckboxActionPerformed.
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        payloadSelector.updateLabels();

        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
    }

    private int getTribSlotforNumtsFlex() {
        ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
        if(numtsFlex != null && ((JComboBox)numtsFlex.getComponent()).isVisible()) {
            int numtsflex = Integer.parseInt(((Constant)((JComboBox)numtsFlex.getComponent()).getSelectedItem()).getKey());
            // Four NUMTSFLEX units per tributary slot, rounded up: 8 gives 2, 9 gives 3. A result
            // of 0 means no override.
            return (int) Math.ceil(numtsflex/4.0);
        }
        // Also returned when the attribute is absent or its combo is hidden.
        return 0;
    }

    /**
     * @param cons selected ODUCTP Type - It determnes flexible or non flexible.
     * @return - Minimum and Maximum Time Slots if flexible. Otherwise single Time slot.
     */
    private String[] getMinMaxTimeSlotForOduCtp(Constant cons) {
        StringBuffer parent = new StringBuffer(parentModel.getParentData(parentAid).parentRate.name());
        String convertedString = null;
        // OTUC and ODUC are tested before OTU because "OTUC" also contains "OTU". All ODUC/OTUC
        // rates share one key suffix, for example OTU4 becomes ODU4 and OTUC2 becomes ODUC.
        if (parent.toString().contains("OTUC") || parent.toString().contains("ODUC")) {
             convertedString = "ODUC";
        } else if (parent.toString().contains("OTU")) {
            convertedString = parent.toString().replace("OTU", "ODU") ;
        } else {
            convertedString = parent.toString();
        }

        String requiredTimeSlot = clientTypeToTimeSlot.getStringSafely(cons.getKey() + "_"+ convertedString);
        if (null != requiredTimeSlot) {
            // The resource value has the form "{min,max}", for example "{2,8}" gives ["2","8"],
            // while "{4,4}" collapses to ["4"]. Entries of a two-element result are returned
            // untrimmed.
            String minMax[] = requiredTimeSlot.replace("{", "").replace("}", "").split(",");
            try {
                if(Integer.parseInt(minMax[0].trim()) != Integer.parseInt(minMax[1].trim())) {
                    return minMax; //String[2]--> minimum and maximum 
                }else {
                    return new String[]{ minMax[0].trim() }; //String[1]--> single time slot
                }
            } catch (NumberFormatException e) {
                // A non-numeric entry falls back to the model's minimum and maximum slot counts.
                return (currentOduModel.minNumTimeSlots+","+currentOduModel.maxTimeSlots).split(","); //Minimum and Maximum time slot.
            }
        } else {
            // No resource entry for this client type and parent rate gives an empty array.
            return new String[] { };
        }
    }

    private void tsAutoCheckboxActionPerformed(ActionEvent evt) {
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());

        selectorUpdated();
    }

    /**
     * panelListener gets the combined model and selector state only after selectorUpdated() has
     * run for this refresh.
     */
    public void refreshChildModel() {
        modelValid = doRefreshChildModel();

        repaint();
        selectorUpdated();
        panelListener.panelStateChanged(modelValid && selectorValid);
        handleAddChildPanelRefreshWithSpecificControllers(this);
    }

    public JLabel getTribPortLabel() {
        return tribPortLabel;
    }

    public JComboBox getTribPortCombo() {
        return tribPortCombo;
    }

    public JLabel getOduRateLabel() {
        return oduRateLabel;
    }

    public String getOduRate() {
        // Returns null when no rate is selected.
        return oduRateCombo.getSelectedItem() == null ? null : oduRateCombo.getSelectedItem().toString();
    }

    public JLabel getPrimaryStateLabel() {
        return primaryStateLabel;
    }

    public JComboBox getPrimaryStateCombo() {
        return primaryStateCombo;
    }

    public JLabel getCondTypeLabel() {
        return condTypeLabel;
    }

    public JComboBox getCondTypeCombo() {
        return condTypeCombo;
    }

    public JComboBox getGepCombo() {
        return gepComboBox;
    }

    /**
     * Arrays.asList is fixed-size, so add or remove on the returned list throws.
     */
    public List<Integer> getFC16GsupportedList() {
        return FC16GsupportedList;
    }

    private String getAid() {
        String rate = getOduRate();
        String tribPort = getTribPort();
        String childFacType = getFacilityType();
        String aid = null;
        // Requires a selected rate. ODUFLEX maps to "F", and any other rate drops its first three
        // characters, for example "ODU2" gives "2".
        String numRate = rate.equalsIgnoreCase("ODUFLEX") ? "F" : rate.substring(3);
        if(isAutoPatentCreationSupported()) {
            String parentRate = getParentRate();
            // Parent rates of three characters or fewer add nothing, and "ODU4" adds "4P1-".
            String numparentRate = parentRate.length() <= 3 ? "" :parentRate.substring(3)+"P1-";
            // parentAid must contain '-'. The substring keeps that dash, so type "ODUCTP", parent
            // "X-1-2", parent rate "ODU4", rate "ODU2" and port "3" give "ODUCTP-1-2-4P1-2P3".
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-"+ numparentRate + numRate + "P" + tribPort;
        } else {
            // Same example without the parent part gives "ODUCTP-1-2-2P3".
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-" + numRate + "P" + tribPort;
        }

        return aid;
    }

    /**
     * This method is to decide if the SDTH and SFTH drop down should be visible or hide.
     *
     * @param value: boolean value. if true, shows the sdth and sfth combos. if false, hide these combos.
     */
    public void disableEnableSdthAndSfth(boolean value) {
        sdth.setVisible(value);
        sdthCombo.setVisible(value);
        sfth.setVisible(value);
        sfthCombo.setVisible(value);
        // Selects value_9 by default in the SDTH combo.
        if(value) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

    /**
     * This is the overloaded method ...
     * This is to decide if the SDTH and SFTH drop down should be visible or hide separately.
     *
     * @param sdthEnable: boolean value. If true, Shows the sdth combos. If false, Hide the combos
     * @param sfthEnable: boolean value. If true, Shows the sfth combos. If false, Hide the combos
     */
    public void disableEnableSdthAndSfth(boolean sdthEnable, boolean sfthEnable) {
        sdth.setVisible(sdthEnable);
        sdthCombo.setVisible(sdthEnable);
        sfth.setVisible(sfthEnable);
        sfthCombo.setVisible(sfthEnable);
        // Selects value_9 by default in the SDTH combo.
        if(sdthEnable) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

}
