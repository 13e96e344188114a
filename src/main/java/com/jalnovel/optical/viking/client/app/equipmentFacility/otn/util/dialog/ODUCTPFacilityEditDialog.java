/*
 * Edits a single OTN facility's provisioning view: it narrows the NUMTS, primary state and CTPMODE
 * choices, and builds a tributary slot panel around a PayloadSelector. The inherited
 * createTSAssignmentView hook sets selectedFac and builds the selector. Changes in the selector
 * come back through selectorUpdated, which checks the slot count and slot ranges and enables or
 * disables OK and Apply. A change of NUMTSFLEX rebuilds the selector through updateTSAllocation.
 * When the edit is saved, calculateTSAssignment encodes the chosen slots as a dashed hex
 * TSASSIGNMENT string. selectedFac, payloadSelector, tsAssignmentPanel and the two payload bounds
 * are shared fields, so the view must be built before the listener, selectorUpdated or
 * isCTPODUCnProfile2 run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AutoSelectorAddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.OTNResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Keeps the selector, its panel and its limits in fields so that the NUMTSFLEX listener, the
 * selector callback and the save path all read the same state.
 */
public class ODUCTPFacilityEditDialog extends FacilityEditDialog implements
                                                                PayloadSelectorListener
{
    /**
     * Number of slots the selector shows. It is 80 until createTSAssignmentView replaces it with
     * the parent's capacity from getMaxTimeSlot, which can be 0. It is also the fallback for both
     * payload bounds and the capacity hint in toBitSet.
     */
    private int maxTimeSlots = 80;
    /**
     * Null until a tributary slot view is built; while it is null, getTsAssignment returns an
     * empty string and calculateTSAssignment adds nothing.
     */
    private PayloadSelector payloadSelector = null;
    /**
     * Result of the last check in selectorUpdated; it sets the enabled state of the OK and Apply
     * buttons.
     */
    private boolean selectorValid = true;
    /**
     * Lower and upper slot counts passed to the selector; updateTSAllocation and a nonzero
     * NUMTSFLEX count set both to the same value, so an exact count is required.
     */
    private int minRequiredPayloads;
    private int maxRequiredPayloads;
    /**
     * The one facility being edited, set only in createTSAssignmentView; every method that reads
     * its SUPPTP needs that call to have run first.
     */
    private FacilityI selectedFac;
    /**
     * True only for a TRM card whose panel rate key is ODUCTP; selectorUpdated then fills slots
     * automatically, and updateTSAllocation hides the grid and count text.
     */
    private boolean autoSelectionEnabled;
    /**
     * Container for the count text and the selector; updateTSAllocation swaps the selector inside
     * it.
     */
    private JPanel tsAssignmentPanel;
    /**
     * Read-only text that shows how many slots to allocate, either as a range or as an exact
     * count.
     */
    private JTextField tsNumTimeSlotsField;


    public ODUCTPFacilityEditDialog( EquipmentFacilityModelI eqpFacModel,
                                   FacilityControllerAdapter cardController )
    {
        super( eqpFacModel, cardController );
    }

    /**
     * After the base view loads, tailors three things, for a single selected facility only: the
     * NUMTS list, the primary state list and a NUMTSFLEX listener. With several facilities
     * selected, only the base view applies.
     */
    @Override
    public void loadEditView( FacProvPanel editPanel, FacilityI[] selectedFacs )
    {
        super.loadEditView(editPanel, selectedFacs);
        // Null when the panel has no PRIMARY_STATE control; it is checked before use further down.
        final JComboBox primaryStateBox = (JComboBox) editPanel.getObject("PRIMARY_STATE");
        if (selectedFacs.length == 1)
        {
            final FacilityI currentFac = selectedFacs[0];

            // Restrict the NUMTS choices when the PTP service type (or else the ETTP rate) is
            // ETH10GFLEX / ETH40GFLEX and CTPMODE is TERMINATED; otherwise hide NUMTS
            Component numtsCom = editPanel.getObject("NUMTS");
            // instanceof is false for null, so this test also covers a panel without a NUMTS
            // control.
            if (null != numtsCom && numtsCom instanceof JComboBox)
            {
                // NUMTS is changed only when a PTP facility is found for the current facility;
                // otherwise the control stays as the base view left it.
                final FacilityI ptpFacility = eqpFacModel.getEFPUtils().getPTPFacility(currentFac);
                if (null != ptpFacility)
                {
                    final String ptpServiceType =
                            EquipmentAndFacilityUtil.getKey((Constant) ptpFacility.getAttributes().getPropertyValue(
                                    "SERVICETYPE"));
                    final String ctpmode =
                            EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue(
                                    "CTPMODE"));
                    final String curNUMTS =
                            EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue(
                                    "NUMTS"));

                    // The ETTP facility's AID is made by replacing PTP with ETTP in the PTP's AID,
                    // for example PTP-1-1 becomes ETTP-1-1. Its RATE is the fallback test when the
                    // PTP service type does not match.
                    final String facId = ptpFacility.getAID().replace("PTP", "ETTP");
                    final FacilityI facility =
                            eqpFacModel.getEqpModel().getFacilityModel().getFacility(facId);
                    String rate = null;
                    if (null != facility)
                    {
                        rate = facility.getAttributes().getPropertyValue("RATE").toString();
                    }

                    // The PTP service type is tested first, and the ETTP rate branch is tried only
                    // when this test fails. ETH100GFLEX enters this branch but no list is set for
                    // it, so its NUMTS control stays unchanged and visible.
                    if (("ETH10GFLEX".equalsIgnoreCase(ptpServiceType)
                            || "ETH40GFLEX".equalsIgnoreCase(ptpServiceType)
                            || "ETH100GFLEX".equalsIgnoreCase(ptpServiceType))
                            && "TERMINATED".equals(ctpmode))
                    { // Offer NUMTS values for the service type and keep the current NUMTS selected
                        // A 10G flex service offers 1 to 8 slots. A new DefaultComboBoxModel
                        // selects its first item, so curNUMTS is selected again to keep the stored
                        // value shown.
                        if ("ETH10GFLEX".equalsIgnoreCase(ptpServiceType))
                        {
                            final JComboBox combo = (JComboBox) numtsCom;
                            final DefaultComboBoxModel<String> model =
                                    new DefaultComboBoxModel<String>(new String[] { "1", "2", "3",
                                            "4", "5", "6", "7", "8" });

                            combo.setModel(model);
                            combo.setSelectedItem(curNUMTS);
                        }
                        else if ("ETH40GFLEX".equalsIgnoreCase(ptpServiceType))
                        {
                            // A 40G flex service offers 1 to 32 slots, with the current value
                            // selected again as above.
                            final JComboBox combo = (JComboBox) numtsCom;
                            final DefaultComboBoxModel<String> model =
                                    new DefaultComboBoxModel<String>(new String[] { "1", "2", "3",
                                            "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                                            "14", "15", "16", "17", "18", "19", "20", "21", "22",
                                            "23", "24", "25", "26", "27", "28", "29", "30", "31",
                                            "32" });
                            combo.setModel(model);
                            combo.setSelectedItem(curNUMTS);
                        }
                    }
                    else if (null != rate
                            && ("ETH10GFLEX".equalsIgnoreCase(rate)
                                    || "ETH40GFLEX".equalsIgnoreCase(rate) || "ETH100GFLEX"
                                                    .equalsIgnoreCase(rate))
                            && "TERMINATED".equals(ctpmode))
                    {
                        // configure NUMTS choices based on ETTP rate
                        if ("ETH10GFLEX".equalsIgnoreCase(rate))
                        {
                            // Same lists as the service type branch, chosen here by the ETTP rate:
                            // 1 to 8 for 10G flex, 1 to 32 for 40G flex.
                            final JComboBox combo = (JComboBox) numtsCom;
                            final DefaultComboBoxModel<String> model =
                                    new DefaultComboBoxModel<String>(new String[] { "1", "2", "3",
                                            "4", "5", "6", "7", "8" });

                            combo.setModel(model);
                            combo.setSelectedItem(curNUMTS);
                        }
                        else if ("ETH40GFLEX".equalsIgnoreCase(rate))
                        {
                            final JComboBox combo = (JComboBox) numtsCom;
                            final DefaultComboBoxModel<String> model =
                                    new DefaultComboBoxModel<String>(new String[] { "1", "2", "3",
                                            "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                                            "14", "15", "16", "17", "18", "19", "20", "21", "22",
                                            "23", "24", "25", "26", "27", "28", "29", "30", "31",
                                            "32" });
                            combo.setModel(model);
                            combo.setSelectedItem(curNUMTS);
                        }

                    }
                    else
                    { // Hide NUMTS
                        // Reached when neither the service type nor the ETTP rate is a flex
                        // Ethernet value, or when CTPMODE is not TERMINATED.
                        eqpFacModel.getEFPUtils().setFieldVisibility(false, "NUMTS", editPanel);
                    }
                }
            }
            if (primaryStateBox != null)
            {
                final PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
                if (primaryState != null)
                {
                    // For a pluggable, the in-service test below uses the carrier equipment from
                    // the model when there is one, else the pluggable itself.
                    EquipmentI searchEqp = cardController.getEquipment();
                    if (cardController.getEquipment().getType().isPluggable())
                    {
                        final EquipmentI slotEqp =
                                ((EquipmentFacilityModel) eqpFacModel).getCarrierEquipment(
                                        cardController.getEquipment().getId());
                        if (slotEqp != null)
                        {
                            searchEqp = slotEqp;
                        }
                    }
                    final FacilityI ptpFacility = eqpFacModel.getEFPUtils().getPTPFacility(currentFac);
                    // The primary state list is cut to IS and OOS only when the PTP is out of
                    // service and the equipment is in service, the facility's OWNER is not USER,
                    // and its CTPMODE is TERMINATED.
                    if (ptpFacility != null && !ptpFacility.getPrimaryState().isInService()
                            && searchEqp.getPrimaryState().isInService())
                    {
                        final String owner =
                                EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue(
                                        "OWNER"));
                        final String ctpmode =
                                EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue(
                                        "CTPMODE"));
                        if (!"USER".equals(owner) && "TERMINATED".equals(ctpmode))
                        {
                            final DefaultComboBoxModel<PrimaryStateI> comboboxModel =
                                    new DefaultComboBoxModel<PrimaryStateI>();
                            final PrimaryStateI inService =
                                    eqpFacModel.convertToPrimaryState(new Constant("IS"));
                            final PrimaryStateI ooService =
                                    eqpFacModel.convertToPrimaryState(new Constant("OOS"));
                            comboboxModel.addElement(inService);
                            comboboxModel.addElement(ooService);

                            primaryStateBox.setModel(comboboxModel);
                            // The selection follows the facility's current state, so any state
                            // that is not in service shows as OOS.
                            if (currentFac.getPrimaryState().isInService())
                            {
                                primaryStateBox.setSelectedItem(inService);
                            }
                            else
                            {
                                primaryStateBox.setSelectedItem(ooService);
                            }
                        }
                    }
                }
            }
            // NUMTSFLEX is made visible. Each new choice resizes the slot selector through
            // updateTSAllocation and then runs the check again, so the buttons follow the new
            // count.
            if (null != editPanel.getObject("NUMTSFLEX"))
            {
                EquipmentAndFacilityUtil.setFieldVisibility(true, "NUMTSFLEX", editPanel);
                final JComboBox numtsFlex = (JComboBox) editPanel.getObject("NUMTSFLEX");
                numtsFlex.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // The selected item is cast to Constant and its key parsed as an integer;
                        // a key that is not a number makes parseInt throw.
                        final int numtsflex =
                                Integer.parseInt(((Constant) numtsFlex.getSelectedItem()).getKey());
                        // Update TS Allocation panel
                        updateTSAllocation(numtsflex);
                        // Refresh the OK button state
                        selectorUpdated();
                    }
                });
            }
        }

    }

    /**
     * Returns true only if the ODUCn facility's OTUTTP ancestor has TSPROFILE PROFILE2.
     * 
     * @return true for an ODUCn under a PROFILE2 parent
     */
    public boolean isCTPODUCnProfile2()
    {
        // Reads selectedFac through getParentFac, so this needs createTSAssignmentView to have
        // run.
        FacilityI parentFac = getParentFac();
        FacilityI fac = selectedFac;
        // CTP is already under OTUTTP - hence no need to go up one level more
        if (!parentFac.getAID().contains("OTUTTP"))
        {
            // Otherwise the parent is one level below: it becomes the facility whose RATE is
            // tested, and its own SUPPTP parent becomes the one whose TSPROFILE is read.
            fac = parentFac;
            parentFac =
                    eqpFacModel.getEqpModel().getFacilityModel().getFacility(
                            ((Constant) parentFac.getAttributes().getPropertyValue("SUPPTP")).getKey());
        }
        // With an OTUTTP-named parent, the selected facility's own RATE is tested. The result is
        // true only if the TSPROFILE key equals PROFILE2 and that RATE key contains ODUC.
        if (parentFac != null
                && parentFac.getAttributes().getPropertyValue("TSPROFILE") != null
                && ((Constant) parentFac.getAttributes().getPropertyValue("TSPROFILE")).getKey().equals(
                        "PROFILE2") // for CnProfile2
                && ((Constant) fac.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC"))
        {

            return true;
        }
        return false;
    }

    /**
     * function to update TS Allocation with NUMTS
     * 
     * @param numtsFlex
     */

    protected void updateTSAllocation(int numtsFlex)
    {
        // Each tributary slot carries up to four NUMTSFLEX units, rounded up: 10 gives ceil(2.5) =
        // 3, and 8 gives 2.
        final int tribSlotforNumtsFlex = (int) Math.ceil(numtsFlex / 4.0);
        // Both bounds get the same value, so exactly that many slots must be picked.
        minRequiredPayloads = tribSlotforNumtsFlex;
        maxRequiredPayloads = tribSlotforNumtsFlex;
        final ConstantI parent = (ConstantI) selectedFac.getAttributes().getPropertyValue("SUPPTP");
        // Timeslots currently assigned to the selected facility
        final ConstantI tsAssignment =
                (ConstantI) selectedFac.getAttributes().getPropertyValue("TSASSIGNMENT");
        // Slots the edited facility already holds; they are given to the selector as its current
        // choice. A null TSASSIGNMENT leaves this set empty.
        final Set<UsageHolder> old = new TreeSet<UsageHolder>();
        // Timeslots occupied by sibling facilities
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        populateTSAssignment(old, tsAssignment);

        // Siblings are facilities on this card whose SUPPTP matches the edited facility's parent,
        // compared as strings ignoring case. The edited facility itself is excluded by AID, and
        // the siblings' slots are shown as taken.
        final FacilityI[] facs = cardController.getEquipment().getFacilities();
        for (final FacilityI fac : facs)
        {
            // Check whether the fac is a child of the Supporting Port
            final ConstantI parentAID =
                    (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
            if (parentAID != null && parentAID.toString().equalsIgnoreCase(parent.toString())
                    && !fac.getAID().toString().equalsIgnoreCase(selectedFac.getAID().toString()))
            {

                final ConstantI ta =
                        (ConstantI) fac.getAttributes().getPropertyValue("TSASSIGNMENT");
                populateTSAssignment(usageHolders, ta);
            }

        }
        // The old selector is detached and removed before it is replaced, so it no longer calls
        // selectorUpdated. This needs payloadSelector and tsAssignmentPanel from
        // createTSAssignmentView.
        payloadSelector.removePayloadSelectorListener(this);
        tsAssignmentPanel.remove(payloadSelector);
        // A new selector is built instead of changing the old one in place. It has the same grid
        // width and capacity, and both bounds are set to tribSlotforNumtsFlex.
        payloadSelector =
                new PayloadSelector(getNumberofColumns(), maxTimeSlots, "STS1", false, 0, false,
                        false, "Tributary Slot", usageHolders, false, false,
                        tribSlotforNumtsFlex, tribSlotforNumtsFlex, old);
        payloadSelector.addPayloadSelectorListener(this);

        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        // The count text now shows the exact number, for example 3, in place of the range shown
        // when the view was first built.
        tsNumTimeSlotsField.setText(MessageFormat.format(
                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, tribSlotforNumtsFlex));
        // With auto selection on, the grid and the count text are hidden.
        payloadSelector.setVisible(!autoSelectionEnabled);
        tsNumTimeSlotsField.setVisible(!autoSelectionEnabled);
        payloadSelector.updateLabels();

    }

    /**
     * function to retrieve NUMTSFLEX of ODUCTP child & return timeslots corresponding
     * to NUMTSFLEX
     * 
     * @return number of tributary slots, or 0 if NUMTSFLEX does not apply
     */
    private int getTribSlotsForNumtsFlex()
    {
        // Stays 0 unless every condition holds: the parent's RATE key contains ODUC, CLIENTTYPE is
        // ETH, FLEXTYPE equals AddChildModel.GFP_F, and NUMTSFLEX is a visible combo. Callers
        // treat 0 as meaning no NUMTSFLEX rule applies.
        int tribslots = 0;
        // get NUMTSFLEX value
        final FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
        final FacilityI parentFacility = getParentFac();
        if (null != parentFacility
                && null != parentFacility.getAttributes().getPropertyValue("RATE")
                && ((Constant) parentFacility.getAttributes().getPropertyValue("RATE")).getKey().contains(
                        "ODUC") && selectedFac.getAttributes().getPropertyValue("CLIENTTYPE") != null
                && ((Constant) selectedFac.getAttributes().getPropertyValue("CLIENTTYPE")).getKey().equals(
                        "ETH") && selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                && selectedFac.getAttributes().getPropertyValue("FLEXTYPE").equals(
                        AddChildModel.GFP_F)
                && (facProvPanel.getObject(("NUMTSFLEX")) instanceof JComboBox)
                && (((JComboBox) facProvPanel.getObject(("NUMTSFLEX"))).isVisible()))
        {
            int numtsFlex =
                    Integer.parseInt(((Constant) ((JComboBox) facProvPanel.getObject(("NUMTSFLEX"))).getSelectedItem()).getKey());

            // Same rounding as updateTSAllocation: 5 gives ceil(1.25) = 2.
            tribslots = (int) Math.ceil(numtsFlex / 4.0);
        }
        return tribslots;
    }

    @Override
    public void setEditDialogAttributeState()
    {
        // The base state is applied first and then narrowed by CTPMODE.
        super.setEditDialogAttributeState();

        // The selection comes from EFPUtils, not from selectedFac. Index 0 below needs at least
        // one selected facility.
        final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        final FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        final FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
        if (facProvPanel.getObject("CTPMODE") instanceof JComboBox
                && selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null)
        {
            // A facility that is not TERMINATED cannot be switched to TERMINATED here. Only the
            // first matching item is removed, and then the loop stops.
            if (!"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey()))
            {
                final JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
                final int itemCount = ctpModeCombo.getItemCount();
                for (int index = 0; index < itemCount; index++)
                {
                    final Object item = ctpModeCombo.getItemAt(index);
                    if (item instanceof Constant && "TERMINATED".equals(((Constant) item).getKey()))
                    {
                        ctpModeCombo.removeItem(item);
                        break;
                    }
                }
                // if the CTPMODE is not TERMINATED the CONDTYPE and DMENABLE are not editable
                final JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
                // A missing CONDTYPE or DMENABLE control is skipped.
                if (condtypeCombo != null)
                {
                    condtypeCombo.setEnabled(false);
                }

                final JComboBox delayMeasurementCombo =
                        (JComboBox) facProvPanel.getObject("DMENABLE");
                if (delayMeasurementCombo != null)
                {
                    delayMeasurementCombo.setEnabled(false);
                }
            }
            else
            {
                // A TERMINATED facility is locked. The list is replaced by the plain string
                // TERMINATED, not a Constant, and the combo is disabled.
                final JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
                ctpModeCombo.removeAllItems();
                ctpModeCombo.addItem("TERMINATED");
                ctpModeCombo.setEnabled(false);
            }

        }
    }

    @Override
    protected void calculateTSAssignment(FacilityI currentFac, HashMap<String, ConstantI> data)
    {
        // An empty string means no selector exists, and TSASSIGNMENT is then left out of data.
        // Otherwise it is added only when no value is stored or it differs, ignoring case, from
        // the stored value, so an unchanged assignment is not sent again.
        final String tsAssignment = getTsAssignment();
        if (!"".equals(tsAssignment))
        {
            final Constant newTsAssignment = new Constant(tsAssignment);
            final ConstantI oldtsAssignment =
                    (ConstantI) currentFac.getAttributes().getPropertyValue("TSASSIGNMENT");
            if (oldtsAssignment == null
                    || !(oldtsAssignment.toString().equalsIgnoreCase(newTsAssignment.toString())))
            {
                data.put("TSASSIGNMENT", newTsAssignment);
            }
        }
    }

    private int getMaxTimeSlot(FacilityI selectedFacs)
    {
        // Parent capacity in tributary slots. It stays 0 when no parent is found among this card's
        // facilities, when the parent has no RATE, or when the rate is not listed.
        int maxTimeSlot = 0;
        FacilityI parentFacility = null;

        // The parent is found by comparing SUPPTP with the AID of each facility on the card,
        // ignoring case.
        final Object parentValue = selectedFacs.getAttributes().getPropertyValue("SUPPTP");
        for (final FacilityI facility : cardController.getEquipment().getFacilities())
        {
            final String facId = facility.getAID().toString();
            if (facId.equalsIgnoreCase(parentValue.toString()))
            {
                parentFacility = facility;
                break;
            }
        }

        if (parentFacility != null)
        {
            final Object rate = parentFacility.getAttributes().getPropertyValue("RATE");
            if (rate != null)
            {
                // A switch on a String compares with equals, so rate matching is case-sensitive
                // here.
                switch (rate.toString())
                {
                    case "ODU4":
                        maxTimeSlot = 80;
                        break;
                    case "ODU3E2":
                        maxTimeSlot = 31;
                        break;

                    case "ODU3":
                        maxTimeSlot = 32;
                        break;


                    case "ODUC1":
                    case "ODUC2":
                    case "ODUC3":
                    case "ODUC4":
                    case "ODUC5":
                    case "ODUC6":
                    case "ODUC7":
                    case "ODUC8":
                        // For ODUC1 to ODUC8 the capacity is the parent's own NUMTS, parsed as an
                        // integer; without NUMTS it stays 0.
                        final Object numts = parentFacility.getAttributes().getPropertyValue("NUMTS");
                        if (numts != null)
                        {
                            maxTimeSlot = Integer.parseInt(numts.toString());
                        }
                        break;
                    case "ODU2":
                        maxTimeSlot = 8;
                        break;
                    default:
                        maxTimeSlot = 0;
                        break;
                }
            }

        }
        return maxTimeSlot;
    }

    @Override
    protected void createTSAssignmentView(FacilityI[] selectedFacs)
    {
        // Only a single selection gets a slot view. This is also the one place where selectedFac
        // is set for every later method.
        if (selectedFacs.length == 1)
        {
            selectedFac = selectedFacs[0];
            // An ODUFLEX facility with flex type GFP_F or IMP and a CTPMODE other than TERMINATED
            // gets the view even when TSASSIGNMENT is not a panel parameter. autoSelectionEnabled
            // keeps its current value on this path.
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString().equalsIgnoreCase(
                            "ODUFLEX")
                    && selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                    && (((ConstantI) selectedFac.getAttributes().getPropertyValue("FLEXTYPE")).getKey().equalsIgnoreCase(
                            "GFP_F") || ((ConstantI) selectedFac.getAttributes().getPropertyValue(
                            "FLEXTYPE")).getKey().equalsIgnoreCase("IMP"))
                    && selectedFac.getAttributes().getPropertyValue("CTPMODE") != null
                    && !"TERMINATED".equals(((Constant) selectedFac.getAttributes().getPropertyValue("CTPMODE")).getKey()))
            {
                createTSAssignmentView();
                return;
            }
            // Otherwise the view is built only when TSASSIGNMENT is one of the panel's parameters.
            if (facilityProvPanel.getParameterList().contains(new Constant("TSASSIGNMENT")))
            {
                // Auto selection is on only for a TRM card whose panel rate key is ODUCTP.
                if ("TRM".equals(cardController.getEquipment().getType().toString())
                        && "ODUCTP".equals(facilityProvPanel.getFacRate().getKey()))
                {
                    autoSelectionEnabled = true;
                }
                else
                {
                    autoSelectionEnabled = false;
                }
                createTSAssignmentView();
            }
        }
    }

    private void createTSAssignmentView()
    {
        // maxTimeSlots must be set first, because the payload bounds fall back to it and the
        // selector grid is sized by it.
        maxTimeSlots = getMaxTimeSlot(selectedFac);
        // A nonzero NUMTSFLEX slot count sets both bounds to the same exact value; otherwise the
        // rate rules below supply them.
        final int numtsFlex = getTribSlotsForNumtsFlex();
        if (numtsFlex != 0)
        {
            minRequiredPayloads = numtsFlex;
            maxRequiredPayloads = numtsFlex;
        }
        else
        {
            minRequiredPayloads = getMinRequiredPayloads(selectedFac);
            maxRequiredPayloads = getMaxRequiredPayloads(selectedFac);
        }
        tsNumTimeSlotsField = new JTextField("");
        // Without a NUMTSFLEX count the text shows a range such as 1 to 80; with one it shows the
        // exact count.
        if (numtsFlex == 0)
        {
            tsNumTimeSlotsField.setText(MessageFormat.format(
                    OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, "1 to " + maxTimeSlots));
        }
        else
        {
            tsNumTimeSlotsField.setText(MessageFormat.format(
                    OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, numtsFlex));
        }
        tsNumTimeSlotsField.setColumns(25);
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(true);
        // Place them into the single Panel
        final JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        // The HTML line break leaves a blank line above the count text.
        final JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);
        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);

        final ConstantI parent = (ConstantI) selectedFac.getAttributes().getPropertyValue("SUPPTP");

        // Timeslots currently assigned to the selected facility
        final ConstantI tsAssignment =
                (ConstantI) selectedFac.getAttributes().getPropertyValue("TSASSIGNMENT");
        final Set<UsageHolder> old = new TreeSet<UsageHolder>();
        // Timeslots occupied by sibling facilities
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        // The facility's own slots become the preselected set, and the scan below adds the
        // siblings' slots as taken, as in updateTSAllocation.
        populateTSAssignment(old, tsAssignment);

        final FacilityI[] facs = cardController.getEquipment().getFacilities();
        for (final FacilityI fac : facs)
        {
            // Check whether the fac is a child of the Supporting Port
            final ConstantI parentAID =
                    (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
            if (parentAID != null && parentAID.toString().equalsIgnoreCase(parent.toString())
                    && !fac.getAID().toString().equalsIgnoreCase(selectedFac.getAID().toString()))
            {

                final ConstantI ta =
                        (ConstantI) fac.getAttributes().getPropertyValue("TSASSIGNMENT");
                populateTSAssignment(usageHolders, ta);
            }

        }
        // The bounds come from the fields set above. Registering this dialog as listener routes
        // every selection change to selectorUpdated.
        payloadSelector =
                new PayloadSelector(getNumberofColumns(), maxTimeSlots, "STS1", false, 0, false,
                        false, "Tributary Slot", usageHolders, false, false, minRequiredPayloads,
                        maxRequiredPayloads, old);
        payloadSelector.setVisible(true);
        payloadSelector.addPayloadSelectorListener(this);


        tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
        tsAssignmentPanel.setLayout(new BorderLayout());

        // Place them into the panel
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));
        // The finished panel is added to the configurable area of the provisioning panel.
        facilityProvPanel.getPnlConfigurable().add(tsAssignmentPanel);

    }

    private int getNumberofColumns()
    {
        // Grid width: 16 columns by default, 20 when EFPUtils judges the parent to be OTUCn or
        // ODUCn. Either way the SUPPTP attribute must be present.
        int numberOFColumns = 16;
        if (selectedFac != null &&
                selectedFac.getAttributes().getPropertyValue("SUPPTP") != null)
        {
            final FacilityI parentFac = getParentFac();
            if (EFPUtils.isFacRateOTUCnODUCn(parentFac))
            {
                numberOFColumns = 20; // 20 columns for OTUCn/ODUCn parents
            }
        }
        return numberOFColumns;
    }

    /**
     * Fetches parent facility using the SUPPTP attribute of the facility selected for editing
     */
    private FacilityI getParentFac()
    {
        // The key of the SUPPTP Constant is looked up in the facility model. The result can be
        // null when no facility has that key; isCTPODUCnProfile2 tests for this.
        return eqpFacModel.getEqpModel().getFacilityModel().getFacility(
                ((Constant) selectedFac.getAttributes().getPropertyValue("SUPPTP")).getKey());
    }

    private int getMaxRequiredPayloads(final FacilityI selectedFac)
    {
        // On a TRM card editing ODUCTP, fixed upper limits apply by RATE: 20 for ODU4, 2 for ODU2
        // or ODU2E, and 3 for ODUFLEX. Every other case falls back to maxTimeSlots.
        if ("TRM".equals(cardController.getEquipment().getType().toString())
                && "ODUCTP".equals(facilityProvPanel.getFacRate().getKey()))
        {
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU4"))
            {
                return 20;
            }
            else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && (selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU2") || selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU2E")))
            {
                return 2;
            }
            else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODUFLEX"))
            {
                return 3;
            }
        }
        return maxTimeSlots;
    }

    private int getMinRequiredPayloads(final FacilityI selectedFac)
    {
        // Same TRM and ODUCTP values as getMaxRequiredPayloads, so those rates need an exact
        // count.
        if ("TRM".equals(cardController.getEquipment().getType().toString())
                && "ODUCTP".equals(facilityProvPanel.getFacRate().getKey()))
        {
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU4"))
            {
                return 20;
            }
            else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && (selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU2") || selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODU2E")))
            {
                return 2;
            }
            else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                            "ODUFLEX"))
            {
                return 3;
            }
        }

        // On a PKTOTN carrier, an ODUFLEX needs at least one slot.
        if ("PKTOTN".equals(eqpFacModel.getCarrierEquipment(cardController.getEquipment().getId()).getType().toString())
                && selectedFac.getAttributes().getPropertyValue("RATE") != null
                && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                        "ODUFLEX"))
        {
            return 1;
        }
        // Elsewhere, an ODUFLEX that has NUMTS needs at least that many slots. Other rates fall
        // back to maxTimeSlots, so both bounds then equal the full capacity.
        final Object numts = selectedFac.getAttributes().getPropertyValue("NUMTS");
        if (numts != null
                && selectedFac.getAttributes().getPropertyValue("RATE") != null
                && selectedFac.getAttributes().getPropertyValue("RATE").toString().equals(
                        "ODUFLEX"))
        {
            return Integer.parseInt(numts.toString());
        }
        return maxTimeSlots;

    }

    private void populateTSAssignment(final Collection<UsageHolder> list,
                                      final ConstantI tsAssignment)
    {
        // A null assignment adds nothing to the list.
        if (tsAssignment != null)
        {
            final BitSet tsBitSet = toBitSet(tsAssignment.getKey());
            // Bit index i stands for slot i+1: the key C0 sets bits 0 and 1, which add slots 1 and
            // 2 as STS1 usage. BitSet.length stops after the highest set bit.
            for (int i = 0; i < tsBitSet.length(); i++)
            {
                if (tsBitSet.get(i))
                {
                    UsageHolder.add(list, "STS1", Integer.valueOf(i + 1), null);
                }
            }
        }
    }

    private BitSet toBitSet(final String hexTribSlotString)
    {
        // The size passed in only sets the initial capacity; the set grows as needed for longer
        // strings.
        final BitSet bs = new BitSet(maxTimeSlots);
        // Dashes only separate groups and are dropped before decoding.
        final String noDashBitString = hexTribSlotString.replaceAll("-", "");
        final StringBuilder binaryString = new StringBuilder(80);
        for (final byte aHex : noDashBitString.getBytes())
        {
            // Each character is parsed as one hex digit and written as four bits, high bit first
            // and left-padded: A becomes 1010 and 3 becomes 0011. A character that is not hex
            // makes parseInt throw NumberFormatException.
            final int i = Integer.parseInt(Character.toString((char) aHex), 16);
            final String by = Integer.toBinaryString(i);
            final int difference = 4 - by.length();
            for (int j = 0; j < difference; j++)
            {
                binaryString.append("0");
            }
            binaryString.append(by);
        }
        int bitIndex = 0;
        // Position in the binary string equals bit index, so the high bit of the first digit is
        // bit 0.
        for (final byte aHexBin : binaryString.toString().getBytes())
        {
            if (aHexBin == '1')
            {
                bs.set(bitIndex);
            }
            bitIndex++;
        }
        return bs;

    }

    private String getTsAssignment()
    {
        if (null == payloadSelector)
        {
            // An empty string tells calculateTSAssignment there is nothing to save. With a
            // selector but no slots chosen, the result is an all-zero string instead.
            return "";
        }
        // number of tributary slot bits encoded in the assignment string
        final int arrayLength = 320;
        // Bits are indexed by slot number, starting at 1, so bit 0 is never read below.
        final BitSet bs = new BitSet(arrayLength);
        final List<Integer> listOfPLinUse = new ArrayList<Integer>();
        final Set<UsageHolder> result = payloadSelector.getResult();
        for (final UsageHolder useHolder : result)
        {
            // A holder spanning several slots adds every slot from its start: start 5 with size 3
            // adds 5, 6 and 7.
            for (final Integer startingTS : useHolder.getStartingTimeslots())
            {
                // get all the timeslots which are selected by payload selector
                if (useHolder.getTimeSlotSize() > 1)
                {
                    for (int i = 0; i < useHolder.getTimeSlotSize(); i++)
                    {
                        listOfPLinUse.add(startingTS + i);
                    }
                }
                else
                {
                    listOfPLinUse.add(startingTS);
                }
            }
        }
        for (final Integer i : listOfPLinUse)
        {
            bs.set(i);
        }

        final StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= arrayLength; i++)
        {
            if (bs.get(i))
            {
                sb.append("1");
            }
            else
            {
                sb.append("0");
            }
        }
        final StringBuilder sb2 = new StringBuilder();

        // Writes 80 hex digits, one for every four slots, with a dash before every fourth digit
        // after the first, which gives 20 groups of four. For example, slots 1 and 2 alone give
        // C000 followed by nineteen -0000 groups.
        for (int i = 0; i < arrayLength / 4; i++)
        {
            if (i > 0)
            {
                if (i % 4 == 0)
                {
                    sb2.append("-");
                }
            }

            final StringBuilder temp = new StringBuilder();
            for (int j = 0; j < 4; j++)
            {
                // Slot (i*4)+j+1 becomes bit j of digit i, high bit first. This is the same layout
                // toBitSet reads back, so the encoding round-trips.
                if (bs.get((i * 4) + j + 1))
                {
                    temp.append("1");
                }
                else
                {
                    temp.append("0");
                }
            }

            final int parsedString = Integer.parseInt(temp.toString(), 2);
            // toHexString gives lowercase a to f; the whole string is upper-cased when it is
            // returned.
            final String result1 = Integer.toHexString(parsedString);
            sb2.append(result1.toString());
        }

        return sb2.toString().toUpperCase();
    }

    @Override
    public void selectorUpdated()
    {
        // Runs on each selector change through the listener interface, and also from the NUMTSFLEX
        // listener.
        final Set<UsageHolder> result = payloadSelector.getResult();
        // With auto selection on, the first holder in the result is passed with
        // minRequiredPayloads to AutoSelectorAddChildPanel to fill in slots, and the labels are
        // redrawn.
        if (result != null && !result.isEmpty() && autoSelectionEnabled)
        {
            AutoSelectorAddChildPanel.autoSelectSlots(result,
                    result.toArray(new UsageHolder[0])[0], minRequiredPayloads);
            payloadSelector.updateLabels();
        }

        // At least the NUMTSFLEX slot count must be selected, or one slot when no NUMTSFLEX rule
        // applies.
        int minNumTimeSlotsToBeSelected = getTribSlotsForNumtsFlex();
        if (minNumTimeSlotsToBeSelected == 0)
        {
            minNumTimeSlotsToBeSelected = 1;
        }
        selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;

        // For ODUCn PROFILE2 with IMP flex type only 2, 8 or a multiple of 5 slots are valid
        if (isCTPODUCnProfile2())
        {
            if (selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                    && ((ConstantI) selectedFac.getAttributes().getPropertyValue("FLEXTYPE"))
                            .getKey().equals("IMP"))
            {
                // This count rule is added to the minimum check: 2, 8, 10 and 15 pass, and 7
                // fails.
                selectorValid =
                        selectorValid
                                && ((payloadSelector.getSelectedCount() == 2
                                        || payloadSelector.getSelectedCount() == 8 || payloadSelector.getSelectedCount() % 5 == 0));
                payloadSelector.getRequiredLabel().setText(
                        "Please select the number of tribslots either 2,8 or a multiple of 5 upto 400G");
            }
            // The range check runs for every PROFILE2 ODUCn facility, whatever its flex type.
            checkForSelectioninG5();
        }
        // The OK and Apply buttons follow selectorValid, and the Cancel button becomes the default
        // button.
        if (provDialog != null)
        {
            ((JButton) provDialog.getObject(GenericEditDialog.OK_BUT)).setEnabled(selectorValid);
            ((JButton) provDialog.getObject(GenericEditDialog.APPLY_BUT)).setEnabled(selectorValid);
            provDialog.getRootPane().setDefaultButton((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT));
        }
    }

    private void checkForSelectioninG5()
    {
        // Only the first holder in the result is checked.
        if (!payloadSelector.getResult().isEmpty())
        {
            final UsageHolder selectdUsgHoldr =
                    payloadSelector.getResult().iterator().next();

            final Set<Integer> slctdUsageHldrSet =
                    selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();

            // The parent's RATE picks the boundary: 80 for ODUC8 and 100 for ODUC7 or ODUC6. Other
            // rates are not checked.
            final FacilityI facilityI = getParentFac();
            final String rate = facilityI.getAttributes().getPropertyValue("RATE").toString();

            for (final Integer integer : slctdUsageHldrSet)
            {
                final int payload = integer.intValue();

                if (rate.equals("ODUC8"))
                {
                    // If any starting slot already held lies on the other side of the boundary
                    // from the payload just selected, that payload is removed. For example, on
                    // ODUC8 with slot 5 held, selecting 90 is undone, while selecting 60 is kept.
                    if (payload != payloadSelector.getSelectedPayload()
                            && payload <= 80 && payloadSelector.getSelectedPayload() > 80
                            || payload != payloadSelector.getSelectedPayload()
                            && payload > 80
                            && payloadSelector.getSelectedPayload() <= 80)
                    {
                        final UsageHolder usageHolder =
                                payloadSelector.getResult().toArray(new UsageHolder[0])[0];
                        // The removal uses the rate of the first holder and the selected payload;
                        // the method returns at the first conflict, so at most one payload is
                        // removed per call.
                        UsageHolder.remove(payloadSelector.getResult(),
                                usageHolder.getRate(), payloadSelector.getSelectedPayload());

                        payloadSelector.updateLabels();
                        payloadSelector.getRequiredLabel().setText(
                                "Please select the tribslots either in the range 1-80 or 81-160");
                        return;
                    }
                }
                else if (rate.equals("ODUC7") || rate.equals("ODUC6"))
                {
                    // Same test with the boundary at 100, so on ODUC7 slots 1-100 and 101-140
                    // cannot be mixed, and on ODUC6 slots 1-100 and 101-120 cannot.
                    if (payload != payloadSelector.getSelectedPayload()
                            && payload <= 100
                            && payloadSelector.getSelectedPayload() > 100
                            || payload != payloadSelector.getSelectedPayload()
                            && payload > 100
                            && payloadSelector.getSelectedPayload() <= 100)
                    {
                        final UsageHolder usageHolder =
                                payloadSelector.getResult().toArray(new UsageHolder[0])[0];
                        UsageHolder.remove(payloadSelector.getResult(),
                                           usageHolder.getRate(), payloadSelector.getSelectedPayload());
                        payloadSelector.updateLabels();
                        // The message names the upper range for the parent's rate: 140 for ODUC7
                        // and 120 for ODUC6.
                        if (rate.equals("ODUC7"))
                        {
                            payloadSelector.getRequiredLabel().setText(
                                        "Please select the tribslots either in the range 1-100 or 101-140");
                        }
                        else if (rate.equals("ODUC6"))
                        {
                            payloadSelector.getRequiredLabel().setText(
                                        "Please select the tribslots either in the range 1-100 or 101-120");
                        }
                        return;
                    }
                }
            }
        }
    }

}
