/*
 * Provides the edit dialog for ODU CTP facilities, layered on the generic facility edit dialog.
 * loadEditView hides the secondary-state panel and, in one case, narrows the primary-state choices
 * to IS and OOS. setEditDialogAttributeState limits the CTPMODE choices. For a single ODUFLEX CTP
 * that is not TERMINATED, createTSAssignmentView builds a tributary-slot selector and stores it in
 * payloadSelector, with MAX_TIME_SLOTS set from the parent's rate. calculateTSAssignment later
 * reads that selector back as a hex string, so it adds nothing unless the view was built first.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.OTNResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * FacilityEditDialog for ODU Facility.
 * 
 */
public class ODUCTPFacilityEditDialog extends FacilityEditDialog {

	/**
	 * Slot count of the parent ODU, overwritten by createTSAssignmentView; it sets the slot range
	 * shown, the length of the hex string built by getTsAssignment, and the BitSet size hint.
	 */
	private int MAX_TIME_SLOTS = 80;
	/**
	 * Stays null until createTSAssignmentView builds it; getTsAssignment and calculateTSAssignment
	 * treat null as "no slot view".
	 */
	private PayloadSelector payloadSelector = null;

	public ODUCTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
		super(eqpFacModel, cardController);
	}
	
	@Override
	public void loadEditView(FacProvPanel editPanel,
			FacilityI[] selectedFacs) {
		super.loadEditView(editPanel, selectedFacs);		
		// May be null when the panel has no primary-state widget; every later use is guarded.
		JComboBox primaryStateBox =  (JComboBox) editPanel.getObject("PRIMARY_STATE");			
		if (selectedFacs.length == 1) {
			FacilityI currentFac =  selectedFacs[0];
			// The secondary-state panel stays visible only for a USER-owned CTP whose mode is not
			// TERMINATED; a missing OWNER counts as not USER and hides it.
			if (currentFac.getAttributes().getPropertyValue("OWNER") != null && 
					currentFac.getAttributes().getPropertyValue("OWNER").toString().equalsIgnoreCase("USER")) {
				if (currentFac.getAttributes().getPropertyValue("CTPMODE") != null && 
						currentFac.getAttributes().getPropertyValue("CTPMODE").toString().equalsIgnoreCase("TERMINATED")) {							
					if (editPanel.getObject("SECONDARY_STATE") != null) {
						((JPanel) editPanel.getObject("SECONDARY_STATE")).setVisible(false);
					}
				}
			} else {
				if (editPanel.getObject("SECONDARY_STATE") != null) {
					((JPanel) editPanel.getObject("SECONDARY_STATE")).setVisible(false);
				}
			}				
			if (primaryStateBox != null) {
				PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
				if (primaryState != null) {
					// For a pluggable module, the in-service check uses the carrier equipment
					// holding it when the model can find one; otherwise it uses the module itself.
					EquipmentI searchEqp = cardController.getEquipment();
					if (cardController.getEquipment().getType().isPluggable()) {
						EquipmentI slotEqp = ((EquipmentFacilityModel)eqpFacModel).
								getCarrierEquipment(cardController.getEquipment().getId());
						if (slotEqp != null) {
							searchEqp = slotEqp;
						}
					}	
					FacilityI ptpFacility = eqpFacModel.getEFPUtils().getPTPFacility(currentFac); 
					// The choices are narrowed only when the supporting PTP is out of service
					// while the equipment is in service.
					if (!ptpFacility.getPrimaryState().isInService() && searchEqp.getPrimaryState().isInService()) {
						// Compares keys exactly here, unlike the case-insensitive toString checks
						// above.
						String owner = EquipmentAndFacilityUtil.getKey(
								(Constant)selectedFacs[0].getAttributes().getPropertyValue("OWNER")
								);
						String ctpmode = EquipmentAndFacilityUtil.getKey(
								(Constant)selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")
						);
						// auto-provisioned terminated CTPs only offer IS and OOS
						if (!"USER".equals(owner) && "TERMINATED".equals(ctpmode)) {
			
							DefaultComboBoxModel<PrimaryStateI> comboboxModel = new DefaultComboBoxModel<PrimaryStateI>();
							PrimaryStateI inService = eqpFacModel.convertToPrimaryState(new Constant("IS"));
							PrimaryStateI ooService = eqpFacModel.convertToPrimaryState(new Constant("OOS"));
							comboboxModel.addElement(inService);
							comboboxModel.addElement(ooService);					
							primaryStateBox.setModel(comboboxModel);		
							// Keeps the current state selected, so opening the dialog does not
							// itself propose a state change.
							if (currentFac.getPrimaryState().isInService()) {
								primaryStateBox.setSelectedItem(inService);
							} else {
								primaryStateBox.setSelectedItem(ooService);
							}
						}
					}				
				}
			}					
		}
	}	

	@Override
	protected void setEditDialogAttributeState() {
		super.setEditDialogAttributeState();	
		// Reads the selection from the model, not from a parameter, and uses only its first entry.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();		
		FacilityI selectedFacs[] = facList.toArray(new FacilityI[0]);		
		FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
		if (facProvPanel.getObject("CTPMODE") instanceof javax.swing.JComboBox) {	
			if (selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null) {
				// For a non-TERMINATED CTP, only the first TERMINATED entry is removed from the
				// mode choices, and the CONDTYPE and DMENABLE combos are disabled.
				if (!"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {				
					JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
					int itemCount = ctpModeCombo.getItemCount();
					for (int index = 0; index < itemCount; index++) {
						Object item = ctpModeCombo.getItemAt(index);
						if (item instanceof Constant) {
							if ("TERMINATED".equals(((Constant) item).getKey())) {
								ctpModeCombo.removeItem(item);
								// Stops at the first match; removing an item shifts later indexes,
								// so the loop must not go on.
								break;
							}
						}
					}
					JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
					condtypeCombo.setEnabled(false);
					JComboBox delayMeasurementCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
					delayMeasurementCombo.setEnabled(false);
				} else {
					// For a TERMINATED CTP, the combo is reduced to the plain string "TERMINATED"
					// rather than a Constant, and is locked.
					JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
					ctpModeCombo.removeAllItems();
					ctpModeCombo.addItem("TERMINATED");
					ctpModeCombo.setEnabled(false);				
				}
			}
		}		
	}
		
	@Override
	protected void calculateTSAssignment(FacilityI currentFac, HashMap<String, ConstantI> data) {
		// Acts only for ODUFLEX, and only once the slot view exists; otherwise data is left as it
		// is.
		if (payloadSelector != null && currentFac.getAttributes().getPropertyValue("RATE") != null &&
				currentFac.getAttributes().getPropertyValue("RATE").toString().equalsIgnoreCase("ODUFLEX")) {
			Constant newTsAssignment = new Constant(getTsAssignment());
			ConstantI oldtsAssignment = (ConstantI) currentFac.getAttributes().getPropertyValue("TSASSIGNMENT");
			// Adds TSASSIGNMENT only when it is new or differs, ignoring case, so an unchanged
			// selection sends nothing.
			if (oldtsAssignment == null || !oldtsAssignment.toString().equalsIgnoreCase(newTsAssignment.toString())) {
				data.put("TSASSIGNMENT", newTsAssignment);
			}
		}
	}
	
	/**
	 * Finds the parent by matching each facility's AID to SUPPTP, ignoring case, then maps its
	 * rate to a slot count: ODU2 gives 8, ODU3E2 31, ODU3 32 and ODU4 80. A missing parent, a
	 * missing rate or any other rate gives 0.
	 */
	private int getMaxTimeSlot(FacilityI selectedFacs) {
		int maxTimeSlot = 0;
		FacilityI parentFacility = null;
		Object parentValue = selectedFacs.getAttributes().getPropertyValue("SUPPTP");
		// find parent facility, based on value of SUPPTP		
		for (FacilityI facility : cardController.getEquipment().getFacilities()) {
			String facId = facility.getAID().toString();
			if (facId.equalsIgnoreCase(parentValue.toString())) {
				parentFacility = facility;
				break;
			}					
		}
		if (parentFacility != null) {
			Object rate = parentFacility.getAttributes().getPropertyValue("RATE");
			if (rate != null) {
				switch (rate.toString()) {
					case "ODU3":
						maxTimeSlot = 32;
						break;
					case "ODU4":
						maxTimeSlot = 80;
						break;
					case "ODU2":
						maxTimeSlot = 8;
						break;
					case "ODU3E2":
						maxTimeSlot = 31;
						break;						
					default:
						maxTimeSlot = 0;
				}		
			}
		}
		
		return maxTimeSlot;
	}
	
	@Override
	protected void createTSAssignmentView(FacilityI selectedFacs[]) {		
		if (selectedFacs.length == 1) {
			if (selectedFacs[0].getAttributes().getPropertyValue("RATE") != null && 
					selectedFacs[0].getAttributes().getPropertyValue("RATE").toString().equalsIgnoreCase("ODUFLEX")) { 
				if (selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null && 
					!"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {
					// Fixes the slot range before the label and the selector are built;
					// getTsAssignment and toBitSet later depend on this value.
					MAX_TIME_SLOTS = getMaxTimeSlot(selectedFacs[0]);
					JTextField tsNumTimeSlotsField = new JTextField("");
					tsNumTimeSlotsField.setText(MessageFormat.format(OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, "1 to " + MAX_TIME_SLOTS));
					tsNumTimeSlotsField.setColumns(25);
					tsNumTimeSlotsField.setEditable(false);
					tsNumTimeSlotsField.setVisible(true);
					JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));										
					JLabel gap = new JLabel("<html><br></html>");
					pnlCheckText.add(gap, BorderLayout.NORTH);
					pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);					
					ConstantI parent = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("SUPPTP");
					ConstantI tsAssignment = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("TSASSIGNMENT");
					// The facility's own current slots go into a sorted set, passed as the
					// selector's existing selection.
					Set<UsageHolder> old = new TreeSet<UsageHolder>();
					ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
					populateTSAssignment(old, tsAssignment);					
					FacilityI[] facs = cardController.getEquipment().getFacilities();
					// Gathers the slots held by every other facility under the same SUPPTP,
					// skipping this one by AID, so the selector gets its siblings' usage.
					for (FacilityI fac : facs) {
						ConstantI parentAID = (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
						if (parentAID != null && parentAID.toString().equalsIgnoreCase(parent.toString())) {
							if (!fac.getAID().toString().equalsIgnoreCase(selectedFacs[0].getAID().toString())) {	
								ConstantI ta = (ConstantI) fac.getAttributes().getPropertyValue("TSASSIGNMENT");
								populateTSAssignment(usageHolders, ta);
							}
						}
					}	

					payloadSelector = new PayloadSelector(16, MAX_TIME_SLOTS, "STS1", false, 0, false, false, "Tributary Slot", usageHolders, false, false, 1, MAX_TIME_SLOTS, old);
					payloadSelector.setVisible(true);
					
					JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
					tsAssignmentPanel.setLayout(new BorderLayout());
					tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
					tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
					tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));				
					facilityProvPanel.getPnlConfigurable().add(tsAssignmentPanel);					
				}
			}
		}
	}
	
	/**
	 * Turns a hex slot string into one "STS1" entry per set bit, 1-based; bit index 0 becomes slot
	 * 1. A null assignment adds nothing.
	 */
	private void populateTSAssignment(Collection<UsageHolder> list, ConstantI tsAssignment) {		
		if (tsAssignment != null) {
			BitSet tsBitSet = this.toBitSet(tsAssignment.getKey());
			for (int i = 0; i < tsBitSet.length(); i ++) {
				if (tsBitSet.get(i) == true) {
					UsageHolder.add(list, "STS1", Integer.valueOf(i + 1), null);
				}
			}
		}
	}	
		
	/**
	 * Expands each hex digit into four bits, most significant first, after removing dashes. For
	 * example, "C" gives 1100, so bits 0 and 1 are set (slots 1 and 2), and "1" gives 0001, so
	 * only bit 3 is set (slot 4). Any non-hex character makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private BitSet toBitSet(String hexTribSlotString) {
		BitSet bs = new BitSet(MAX_TIME_SLOTS);
		String noDashBitString = hexTribSlotString.replaceAll("-", "");
		StringBuilder binaryString = new StringBuilder(80);
		for(byte aHex : noDashBitString.getBytes()) {
			int i = Integer.parseInt(Character.toString((char) aHex), 16);
			String by = Integer.toBinaryString(i);
			// Pads to four digits, since toBinaryString drops leading zeros; without it, later
			// digits would shift to the wrong slots.
			int difference = 4 - by.length();
			for(int j = 0; j < difference; j ++) {
				binaryString.append("0");
			}
			binaryString.append(by);
		}
		int bitIndex = 0;
		for(byte aHexBin : binaryString.toString().getBytes()) {
			// 0x31 is the character '1'.
			if(aHexBin == 0x31) {
				bs.set(bitIndex);
			}
			++bitIndex;
		}

		return bs;
	}
	
	private String getTsAssignment () {
		if (null == payloadSelector) {
			return "";
		}
		int arrayLength = MAX_TIME_SLOTS;
		BitSet bs = new BitSet(arrayLength);
		List<Integer> listOfPLinUse = new ArrayList<Integer>();
		Set<UsageHolder> result = payloadSelector.getResult();
		for(UsageHolder useHolder : result) {
			// A holder spanning several slots expands into consecutive slots from its starting
			// slot. For example, start 5 with size 3 gives slots 5, 6 and 7.
			for(Integer startingTS : useHolder.getStartingTimeslots()) {
				if (useHolder.getTimeSlotSize() > 1) {
					for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
						listOfPLinUse.add(startingTS + i);
					}
				} else {
					listOfPLinUse.add(startingTS);
				}
			}
		}			
		for (Integer i : listOfPLinUse) {
			// Slot numbers are used directly as bit indexes, so bit 0 is never set and slots run
			// from bit 1 to bit MAX_TIME_SLOTS.
			bs.set(i);
		}	
		StringBuilder sb = new StringBuilder();
		for(int i = 1; i <= arrayLength; i++) {
			if (bs.get(i)) {
				sb.append("1");
			} else {
				sb.append("0");
			}
		}
		StringBuilder sb2 = new StringBuilder();
		// Writes one hex digit for each four slots, rounded up, with a dash after every four
		// digits (16 slots). With 8 slots and slots 1 and 2 chosen, the result is "C0"; with 32
		// slots it is shaped "XXXX-XXXX"; with 80 slots it is five dash-separated groups. With 31
		// slots it still writes 8 digits, and the unset slot 32 reads as 0.
		for (int i = 0; i < ((arrayLength + 3) / 4); i++) {
			if (i > 0 && (i % 4) == 0) {
				sb2.append("-");
			}
			StringBuilder temp = new StringBuilder();
			for (int j = 0; j < 4; j++) {
				// Slot 4i+1 becomes the most significant bit of digit i, which matches the order
				// toBitSet reads back.
				if (bs.get((i * 4) + j + 1)) {
					temp.append("1");
				} else {
					temp.append("0");
				}
			}			
		    int parsedString = Integer.parseInt(temp.toString(), 2);
		    String result1 = Integer.toHexString(parsedString);
		    sb2.append(result1.toString());
		}
		// Upper case, so the result is stable against the case-insensitive comparison in
		// calculateTSAssignment.
		return sb2.toString().toUpperCase();
	}		
}
