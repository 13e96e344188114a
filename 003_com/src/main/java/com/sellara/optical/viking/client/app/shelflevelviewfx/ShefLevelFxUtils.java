/*
 * Gathers the card, pluggable and alarm data for one shelf and turns alarm counts into border
 * styles for the shelf view. The constructor binds to the product's equipment and inventory models
 * and waits until both are populated for the shelf number. The map getters build their tables once
 * from those models, and the lookup helpers search the cached equipment or inventory tables. The
 * border methods read severity counts from the shared alarm model and style the given node with
 * the colour of the highest severity present. Alarm-count arrays are always ordered critical,
 * major, minor, warning.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFXAlarmModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * This Class provides common Utility functions for getting card specific details of a shelf.
 *
 */
public class ShefLevelFxUtils {
	
	
	/**
	 * The plain tables are rebuilt on each populate call, while the temp tables hold the shallow
	 * copies the getters hand out; a non-null plain table is the sign that population has already
	 * happened.
	 */
	Hashtable<CircuitPackI, String> cpTable = null;
	Hashtable<VikingEquipmentI, String> equipTable = null;
	Hashtable<CircuitPackI, String> tempCPTable = null;
	Hashtable<VikingEquipmentI, String> tempEquipTable = null;
	Viking product;
	EquipmentModel theEqptModel;
	InventoryModel theInvModel;
	String shelfAID;
	String shelfNo;
	private boolean isAlarmHighlightEnabled = true;
	/**
	 * Critical and major carry the same value, so both severities draw the same colour; these are
	 * hex strings without a leading '#', which Color.web accepts.
	 */
	public static String ALARM_COLOR_CRITICAL = "FE0102";
	public static String ALARM_COLOR_MAJOR = "FE0102";
	public static String ALARM_COLOR_MINOR = "FEB001";
	public static String ALARM_COLOR_WARNING = "FECA01";
	ShelfLevelViewFXAlarmModel slvAlarmModel;
	/**
	 * Exact, case-sensitive names checked by isPluggable, so a port type such as "qsfp" does not
	 * match.
	 */
	private enum PORTType
	{
		SFP, XFP, CFP,QSFP,SFPPLUS
	}

	/**
	 * Blocks the calling thread until the shelf's models are ready, so callers should not
	 * construct this on a thread that must stay responsive.
	 */
	public ShefLevelFxUtils(Viking prod, String shelfId) {
		this.shelfAID = shelfId;
		this.product = prod;
		slvAlarmModel = new ShelfLevelViewFXAlarmModel(product, shelfAID);
		theEqptModel = (EquipmentModel) prod.getShelfModel().getEquipmentModel();
		theInvModel = (InventoryModel) ((VikingShelfModel) prod.getShelfModel()).getInventoryModel();		
		
		// The shelf number is the second dash-separated token of the AID, for example "A-3" gives
		// "3"; an AID without a dash throws ArrayIndexOutOfBoundsException here.
		this.shelfNo = shelfId.split("-")[1];
		// Polls every 500 ms until both models report the shelf as populated; an interrupt is only
		// printed and the loop keeps waiting.
		while(!theEqptModel.isPopulated(Integer.valueOf(shelfNo)) || !theInvModel.isPopulated(Integer.valueOf(shelfNo))) {
			try {
				Thread.sleep(500);
			} catch(InterruptedException ie) {
				System.err.println("SLV Launch: InterruptedException->in waiting to populate the eqipment Model and Inventory Model" );
			}
		}
		
	}


	/**
	 * Builds the table on first use only; later calls return the same copy made during that first
	 * population.
	 */
	public Hashtable<CircuitPackI, String> getInventoryCardsMap(){
		if(cpTable != null)
			return tempCPTable;
		
		InventoryModel invmodel = theInvModel;
		populateInventoryCardsMap(invmodel);
		return tempCPTable;
		
	}
	
	/**
	 * Same once-only pattern as the inventory map, built from the equipment model.
	 */
	public Hashtable<VikingEquipmentI, String> getEquipmentCardsMap(){
		if(equipTable != null)
			return tempEquipTable;
		
		populateEquipCardsMap(theEqptModel);
		return tempEquipTable;
		
	}
	
	
	/**
	 * Maps each circuit pack of the shelf to its PEC; a pack without a PEC is kept only when its
	 * base string is FILLER, stored as "-", and any other pack without a PEC is left out, so
	 * lookups built on this table never see it.
	 */
	public void populateInventoryCardsMap(InventoryModelI inventoryModel) {

		cpTable = new Hashtable<CircuitPackI, String>();
		List<CircuitPackI> circuitPecList = (List) ((InventoryModel)inventoryModel).getData(Integer.parseInt(shelfNo));
		for (CircuitPackI cpl : circuitPecList) {
			Object pec = cpl.getAttributes().getPropertyValue("PEC");
			if(pec != null) {
				String pecID = pec.toString();
				cpTable.put(cpl, pecID);
			}else {
				if(cpl.getBaseString().equalsIgnoreCase("FILLER")) {
					cpTable.put(cpl, "-");	//Filler card processing
				}
			}
		}
		// The clone shares the pack objects with cpTable but is a separate table, so callers
		// changing it do not alter cpTable.
		tempCPTable = (Hashtable<CircuitPackI, String>) cpTable.clone();

	}
	
	/**
	 * Same rule as the inventory map but keyed on equipment and reading the provisioned PEC, so a
	 * provisioned card missing that value and not a filler is omitted.
	 */
	public void populateEquipCardsMap(EquipmentModelI equipModel) {

		equipTable = new Hashtable<VikingEquipmentI, String>();
		List<VikingEquipmentI> circuitPecList = (List) ((EquipmentModel)equipModel).getData(Integer.parseInt(shelfNo));
		for(VikingEquipmentI veI : circuitPecList) {			
			Object pec = veI.getAttributes().getPropertyValue("PROVPEC");
			if(pec != null) {
				String pecID = pec.toString();
				equipTable.put(veI, pecID);
			}else {
				if(veI.getEqpBaseString().equalsIgnoreCase("FILLER")) {
					equipTable.put(veI, "-");	//Filler card processing
				}
			}
		}
		tempEquipTable = (Hashtable<VikingEquipmentI, String>) equipTable.clone();

	}


	/**
	 * This is to get the ports that are already in use for corresponding Slot Plug'able cards.
	 * @param slot : for which this method to check the Used Ports.
	 * @param portType : CFP,QSFP, etc
	 * @return list of Used Ports
	 */
	public ArrayList<Integer> getUsedPluggabelPorts(int slot, String portType) {
		// The portType test does not depend on the equipment, so an unknown port type yields an
		// empty list whatever is in the slot.
		ArrayList<Integer> usedPorts = new ArrayList<Integer>();
		
		//This is for proper Plug'able port type slot to give better information 
		//like this port is for QSFP or for CFP.
		EquipmentModelI equipModel = theEqptModel;
		VikingEquipmentI [] slotEqps = ((EquipmentModel)equipModel).getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true)); 
		for(VikingEquipmentI eqp : slotEqps) {
			if(eqp.getType().isPluggable()) {
				if(isPluggable(portType)) {
					usedPorts.add(eqp.getId().getPort());
				}
			}
		}		
		
		// Inventory is consulted only when no provisioned pluggable ports were found, so the two
		// sources are never merged; with provisioning present, inventory-only ports are not
		// reported.
		if(usedPorts.isEmpty()) {
			InventoryModelI invModel = theInvModel;		
			CircuitPackI [] slotCps = ((InventoryModel)invModel).getSuGbCircuitPacks(new Id(slot,Integer.parseInt(shelfNo),true)); 
			for(CircuitPackI cp : slotCps) {
				if(cp.isPluggable()) {
					if(isPluggable(portType)) {
						usedPorts.add(cp.getId().getPort());
					}
				}
			}	
		}
		return usedPorts;
	}
	
	/**
	 * Returns provisioned PEC, card type and AID for a matching provisioned pluggable, or, if none
	 * matched, PEC and card type from inventory, so the list size tells which source answered: 3
	 * entries per equipment match, 2 per inventory match, 0 when nothing matched.
	 */
	public ArrayList<String> getUsedPluggabelPortsDetails(int slot, int port, String portType) {
		ArrayList<String> portsDetailList = new ArrayList<String>();
		
		//This is for proper Plug'able port type slot to give better information 
		//like this port is for QSFP or for CFP.
		EquipmentModelI equipModel = theEqptModel;
		VikingEquipmentI [] slotEqps = ((EquipmentModel)equipModel).getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true)); 
		for(VikingEquipmentI eqp : slotEqps) {
			if(eqp.getType().isPluggable()) {
				if(isPluggable(portType)) {
					if(eqp.getId().getPort() == port) {
						portsDetailList.add(eqp.getAttributes().getPropertyValue("PROVPEC").toString());
						portsDetailList.add(eqp.getAttributes().getPropertyValue("CTYPE").toString());
						portsDetailList.add(eqp.getAID());
					}
				}
			}
		}		
		
		// Falls back to inventory only when provisioning gave nothing for this port.
		if(portsDetailList.isEmpty()) {
			InventoryModelI invModel = theInvModel;		
			CircuitPackI [] slotCps = ((InventoryModel)invModel).getSuGbCircuitPacks(new Id(slot,Integer.parseInt(shelfNo),true)); 
			for(CircuitPackI cp : slotCps) {
				if(cp.isPluggable()) {
					if(isPluggable(portType)) {
						if(cp.getId().getPort() == port) {
							portsDetailList.add(cp.getAttributes().getPropertyValue("PEC").toString());
							portsDetailList.add(cp.getAttributes().getPropertyValue("CTYPE").toString());
						}
					}
				}
			}	
		}
		return portsDetailList;
	}
	
	
	/**
	 * Linear check of the string against the enum names; "CFP" returns true, "cfp" or null returns
	 * false.
	 */
	public boolean isPluggable(String pType) {
		for (PORTType type : PORTType.values()) {
			if(type.name().equals(pType))
				return true;

		}
		return false;
	}
	
	/**
	 * Grey background with a border coloured by the most severe shelf-level alarm, checked
	 * critical, then major, minor, warning; with no alarms the default grey border stays.
	 */
	Node getShelfAlarmBorderEffect(Node node){
		String cssBordering = "-fx-background-color: #707070;"
				+"-fx-border-color:#707070;"
				+"-fx-border-insets:5;"
				+"-fx-border-radius:0;"
				+"-fx-border-width:2.0;";
		
		//Return as it is .
		if(!this.isAlarmHighlightEnabled) {
			// With highlighting off the node still gets the neutral style, so any earlier alarm
			// border is replaced.
			node.setStyle(cssBordering);
			return node;
		}
		
		// Aggregated counts for the whole shelf, not for a single card.
		int [] alarmCount = this.getSlvAlarmModel().getShelfAlarmsCountsAggregated();

		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning = alarmCount[3];
		
		if(critical > 0) {			
			cssBordering = "-fx-background-color: #707070;"
				+"-fx-border-color:#FE0102;"
				+"-fx-border-insets:5;"
				+"-fx-border-radius:0;"
				+"-fx-border-width:2.0";

		}else if(major > 0){
			cssBordering = "-fx-background-color: #707070;"
					+"-fx-border-color:#FE0102;"
					+"-fx-border-insets:5;"
					+"-fx-border-radius:0;"
					+"-fx-border-width:2.0";			
		}else if(minor > 0){
			cssBordering = "-fx-background-color: #707070;"
					+"-fx-border-color:#FEB001;"
					+"-fx-border-insets:5;"
					+"-fx-border-radius:0;"
					+"-fx-border-width:2.0";			
		}else if(warning > 0) {
			cssBordering = "-fx-background-color: #707070;"
					+"-fx-border-color:#FECA01;"
					+"-fx-border-insets:5;"
					+"-fx-border-radius:0;"
					+"-fx-border-width:2.0";
		}
		
		if(cssBordering != null) {
			node.setStyle(cssBordering);
		}		
		return node;

	}
	
	/**
	 * Returns a null node unchanged; otherwise sets a zero-width light border, or a 2-pixel border
	 * in the severity colour when alarms exist.
	 */
	Node getCardAlarmBorderEffect(String equipType, Node node, String slot, String subSlot, String port){
		if(node == null)
			return node;

		String cssBordering = "-fx-border-color:#F0F0F0 ; \n" 
				+"-fx-border-insets:-0;\n"
				+"-fx-border-radius:0;\n"
				+"-fx-border-width:0.0";

		//Return as it is .
		if(!this.isAlarmHighlightEnabled) {
			node.setStyle(cssBordering);					
			return node;
		}
		
		// slot and subSlot must be numeric strings, or Integer.valueOf throws
		// NumberFormatException.
		int [] alarmCount = getSlotAlarmCount(equipType, Integer.valueOf(slot), Integer.valueOf(subSlot));
		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning = alarmCount[3];
		
		if(critical > 0) {			
			// The negative inset pushes the border outside the card's bounds so it does not cover
			// the card image.
			cssBordering = "-fx-border-color:#FE0102 ; \n" 
					+"-fx-border-insets:-2;\n"
					+"-fx-border-radius:0;\n"
					+"-fx-border-width:2.0";			
		}else if(major > 0){
			cssBordering = "-fx-border-color:#FE0102 ; \n" 
					+"-fx-border-insets:-2;\n"
					+"-fx-border-radius:0;\n"
					+"-fx-border-width:2.0";			
		}else if(minor > 0){
			cssBordering = "-fx-border-color:#FEB001 ; \n" 
					+"-fx-border-insets:-2;\n"
					+"-fx-border-radius:0;\n"
					+"-fx-border-width:2.0";			

		}else if(warning > 0) {
			cssBordering = "-fx-border-color:#FECA01 ; \n" 
					+"-fx-border-insets:-2;\n"
					+"-fx-border-radius:0;\n"
					+"-fx-border-width:2.0";			
		}					
		node.setStyle(cssBordering);		

			return node;	
		

	}

	/**
	 * Sets a 1-pixel stroke in the colour of the highest severity on this port, or clears the
	 * stroke when there are no alarms or highlighting is off.
	 */
	Node getPortAlarmBorderEffect(Rectangle node, String slot, String subSlot, String port){
				
		//Return as it is .
		if(!this.isAlarmHighlightEnabled) {
			node.setStroke(null);
			node.setStrokeWidth(0.0);						
			return node;
		}
		 
		int [] alarmCount = slvAlarmModel.getAlarmCount(slot, subSlot, port);
		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning = alarmCount[3];
		
		Color color = null;
		if(critical > 0) {			
			color = Color.web(ShefLevelFxUtils.ALARM_COLOR_CRITICAL);
		}else if(major > 0){
			color = Color.web(ShefLevelFxUtils.ALARM_COLOR_MAJOR);
		}else if(minor > 0){
			color = Color.web(ShefLevelFxUtils.ALARM_COLOR_MINOR);			
		}else if(warning > 0) {
			color = Color.web(ShefLevelFxUtils.ALARM_COLOR_WARNING);
		}		
		else {
			node.setStroke(null);
			node.setStrokeWidth(0.0);					
			return node;
		}
		 
		node.setStroke(color);
		node.setStrokeWidth(1.0);
		return node;	
		

	}
	
	/**
	 * @param slot Absolute Slot number/AID
	 * @param subslot subslot number
	 * @return int[]- The index location containing values of Critical, Major, Minor and Warning.
	 */
	public int[] getSlotAlarmCount(String equipType, int slot, int subslot )
	{
		// Starts as four zeros, so the DS1TM branch reports no alarms.
		int [] alamCount = new int[4];
		
		// On CPL shelves the listed card types get AP and card alarms summed into alamCount, which
		// is then returned as is.
		if(isAlarmOnCPLOsc(equipType, slot, subslot, alamCount)) {
			return alamCount;
		}
		
		if(equipType.startsWith("DS1TM")) {
			return alamCount;
		}

		 
		// For non_Cards like FAN_TRAY and UGB_USB_SUSB, Inventory related alarm issued , if we check the alarm wont be available
		if(slvAlarmModel.nonCardList.contains(equipType)) {
			return slvAlarmModel.getInventoryAlarmsCounts(equipType, String.valueOf(slot));			
		}

			// An empty port string asks for the card's own alarms rather than a port's.
			return slvAlarmModel.getAlarmCount(String.valueOf(slot), String.valueOf(subslot), "");
	}
	
	/**
	 * @param slot  : Slot/AID for which the card is located
	 * @param subSlot : SubSlot for that card, read 0 in case of for Single slot card
	 * @param port : In case of 4 X 100 pluggable card, specify the corresponding port, read  "" otherwise.
	 * @return int[]- The index location containing values of Critical, Major, Minor and Warning.
	 */
	public int[] getPortAlarmCount(String slot, String subSlot, String port )
	{
			return slvAlarmModel.getAlarmCount(slot, subSlot, port);
	}
	
	/**
	 * Finds the main card in a slot: slot text compared ignoring case, not a pluggable and subslot
	 * 0; Hashtable order is unspecified, so among several matches any one may be returned, and
	 * null means no match.
	 */
	protected VikingEquipmentI getEqpForSlot(String slot ){
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();
		Iterator<VikingEquipmentI> facilityIt = equipTable.keySet().iterator();
		while(facilityIt.hasNext()) {
			VikingEquipmentI pack =  facilityIt.next();
			String slotNum = pack.getId().getSlotString();
			
			if(slotNum.equalsIgnoreCase(slot) && !pack.getType().isPluggable() && pack.getId().getSubSlot()== 0) {
				eqip = pack;
				break;
			}
			
		}
		return eqip;
	}
	
	/**
	 * Matches slot and subslot numbers and requires the type key to equal eqptType exactly, case
	 * included.
	 */
	protected VikingEquipmentI getEqpForSlot(int slot , int subSlot, String eqptType ){
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();
		Iterator<VikingEquipmentI> facilityIt = equipTable.keySet().iterator();
		while(facilityIt.hasNext()) {
			VikingEquipmentI pack =  facilityIt.next();
			int slotNum = pack.getId().getSlot();
			int subSlotNum = pack.getId().getSubSlot();
			
			if(slotNum == slot && subSlotNum == subSlot && pack.getType().getKey().equals(eqptType)) {
				eqip = pack;
				break;
			}
			
		}
		return eqip;
	}
	
	/**
	 * Finds the pluggable in the given slot and port by case-insensitive string comparison, or
	 * null.
	 */
	protected VikingEquipmentI getPluggableForPort(String slot , String port) {
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();
		Iterator<VikingEquipmentI> facilityIt = equipTable.keySet().iterator();
		while(facilityIt.hasNext()) {
			VikingEquipmentI pack =  facilityIt.next();
			IdI eqpId = pack.getId();
			if(pack.getType().isPluggable() &&  eqpId.getSlotString().equalsIgnoreCase(slot) 	
					&& eqpId.getPortString().equalsIgnoreCase(port)) {
				eqip = pack;
				break;
			}
		}
		return eqip;
	}
	
	/**
	 * Unlike the pluggable lookup this one does not test pluggability; it requires the id type to
	 * match eqptType ignoring case.
	 */
	protected VikingEquipmentI getEqpForPort(String slot , String port, String eqptType ){
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();
		Iterator<VikingEquipmentI> facilityIt = equipTable.keySet().iterator();
		while(facilityIt.hasNext()) {
			VikingEquipmentI pack =  facilityIt.next();
			String slotNum = pack.getId().getSlotString();
			String portNum = pack.getId().getPortString();
			
			if(slotNum.equalsIgnoreCase(slot) && port.equalsIgnoreCase(portNum) && eqptType.equalsIgnoreCase(pack.getId().getType())) {
				eqip = pack;
				break;
			}
			
		}
		return eqip;
	}
	
	/**
	 * Same matching as getEqpForPort but against the inventory table, so it finds what is
	 * physically present rather than what is provisioned.
	 */
	protected CircuitPackI getCktPackPort(String slot , String port, String cktPackType) {
		CircuitPackI cktpack = null;
		Hashtable<CircuitPackI, String> invTable = getInventoryCardsMap();
		Iterator<CircuitPackI> invIt = invTable.keySet().iterator();
		while(invIt.hasNext()) {
			CircuitPackI pack =  invIt.next()	;		
			String slotNum = pack.getId().getSlotString();
			String portNum = pack.getId().getPortString();			
			if(slotNum.equalsIgnoreCase(slot) && port.equalsIgnoreCase(portNum) && cktPackType.equalsIgnoreCase(pack.getId().getType())) {
				cktpack = pack;
				break;			
			}
		}			
		return cktpack;
	}
	
	/**
	 * Compares the whole id string, not just the slot number, so slotNum must be in the id's full
	 * string form; only packs whose slot type is CARD qualify.
	 */
	protected CircuitPackI getCKTPackForSlot(String slotNum) {
		CircuitPackI cktpack = null;
		Hashtable<CircuitPackI, String> invTable = getInventoryCardsMap();
		Iterator<CircuitPackI> invIt = invTable.keySet().iterator();
		while(invIt.hasNext()) {
			CircuitPackI pack =  invIt.next()	;
			String slot = pack.getId().toString();
			
			if(pack.getSlotType().equalsIgnoreCase("CARD") && slot.equalsIgnoreCase(slotNum)) {
				cktpack = pack;
				break;
			}
		}			
		return cktpack;
	}

	public ShelfLevelViewFXAlarmModel getSlvAlarmModel() {
		return slvAlarmModel;
	}
	
	public void setAlarmHighlightDisplayFlag(boolean isAlarmHighlight) {
		this.isAlarmHighlightEnabled = isAlarmHighlight;
	}


	/**
	 * Fills alarmHolder in place and returns true only for GMD, UOSC or DOSC-prefixed cards on a
	 * CPL product; index by index, card counts {0,1,0,0} plus AP counts {1,0,2,0} give {1,1,2,0}.
	 */
	private boolean isAlarmOnCPLOsc(String equipType, int slot, int subslot, int[] alarmHolder) {
		if(product.isCPLShelf()) {
			//handle special case for CPL cards....since alarm under AP..must display on card display
			if(equipType.equalsIgnoreCase("GMD") || equipType.equalsIgnoreCase("UOSC") || equipType.startsWith("DOSC") ) {
			
				//cumulate the alarms under AP and card on top of the env alarms
				int[] finalEnvAlarmCounts = slvAlarmModel.getInventoryAlarmsCounts("AP", String.valueOf(slot));
				int[] finalCardAlarmCounts = slvAlarmModel.getAlarmCount(String.valueOf(slot), String.valueOf(subslot), "");
							
				for(int indx = 0; indx < 4; indx++) {
					alarmHolder[indx] = finalCardAlarmCounts[indx] + finalEnvAlarmCounts[indx];			
				}
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Prefers the member shelf's own CPL flag for this shelf number; any exception while fetching
	 * it falls back to the product-level flag.
	 */
	public boolean isCplShelf() {
		boolean isCpl = false;
		try {
			MemberShelf memberShelf = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getMemberShelf(Integer.parseInt(shelfNo));
			isCpl = memberShelf.isCPLShelf();

		}catch(Exception ex) {
			isCpl = product.isCPLShelf();
		}
		
		return isCpl;
	}


	boolean isPassiveCircuitPack(String cardAid, IdI cardId) {
		
		if(cardAid == null || cardId == null) {
			return false;
		}

		// A card is treated as passive when its AID starts with DS1TM, when it sits above slot 50
		// and is not PPC6, or on the two-slot shelf type when it sits above slot 24 and is not
		// PPC6; slot 26 with AID "X-1-26" is passive on that shelf type but not on others.
		if( cardAid.startsWith("DS1TM") || (cardId.getSlot() > 50 && !cardAid.split("-")[0].equalsIgnoreCase("PPC6")) || 
				 (product.getShelfType().startsWith("6500 2-SLOT") && !cardAid.split("-")[0].equalsIgnoreCase("PPC6") && cardId.getSlot() > 24)){
				return true;
		}

		return false;

	}
	
	/**
	 * Queries the equipment model directly for the slot instead of the cached table, so it
	 * reflects the model's current contents.
	 */
	protected VikingEquipmentI getEqipForSlot(int slot , int subSlot, String eqptType ){
		EquipmentModelI equipModel = theEqptModel;
		VikingEquipmentI [] slotEqps = ((EquipmentModel)equipModel).getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true)); 
		for(VikingEquipmentI eqp : slotEqps) {
			if(eqp.getId().getSlot()== slot && eqp.getId().getSubSlot() == subSlot && eqp.getType().getKey().equals(eqptType)) {
				return eqp;				
			}
		}
		return null;
	}
	
}
