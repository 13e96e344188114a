/*
 * Builds per-shelf lookup tables from the equipment model (provisioned cards) and the inventory
 * model (physical cards). Each table maps a card to its PEC, or to "-" for a filler. Slot, port
 * and alarm questions from the shelf-level view are answered from these tables and models. The
 * constructor takes the shelf number from the AID and blocks until both models hold that shelf's
 * data, so every later call can read it. Alarm counts come from ShelfLevelViewFXAlarmModel as an
 * int[4] ordered critical, major, minor, warning. Card and port nodes are styled by the most
 * severe non-zero count, unless highlighting has been switched off.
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
import java.util.Objects;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class ShefLevelFxUtils {
    /**
     * cpTable and equipTable are the working tables that the populate methods fill. A non-null
     * value means a build has already run, so the getters skip rebuilding and return the matching
     * temp clone.
     */
    Hashtable<CircuitPackI, String> cpTable = null;
    Hashtable<VikingEquipmentI, String> equipTable = null;
    Hashtable<CircuitPackI, String> tempCPTable = null;
    Hashtable<VikingEquipmentI, String> tempEquipTable = null;
    String shelfAID;
    EquipmentModel theEqptModel;
    InventoryModel theInvModel;
    Viking product;
    String shelfNo;
    /**
     * When false, both border methods clear the highlight and never read alarm counts.
     */
    private boolean isAlarmHighlightEnabled = true;
    public static String ALARM_COLOR_CRITICAL = "FE0102";
    public static String ALARM_COLOR_MAJOR = "FE0102";
    public static String ALARM_COLOR_MINOR = "FEB001";
    public static String ALARM_COLOR_WARNING = "FECA01";
    /**
     * Alarm source for this shelf, created in the constructor from the product and the shelf AID.
     */
    ShelfLevelViewFXAlarmModel slvAlarmModel;

    /**
     * Names accepted by isPluggable; the match is exact and case-sensitive.
     */
    private enum PORTType {
        SFP, XFP, CFP
    };

    public ShefLevelFxUtils(Viking prod, String shelfId) {
        shelfAID = shelfId;
        product = prod;
        slvAlarmModel = new ShelfLevelViewFXAlarmModel(product, shelfAID);
        theEqptModel = (EquipmentModel) prod.getShelfModel().getEquipmentModel();
        theInvModel = ((VikingShelfModel) (Object) prod.getShelfModel()).getInventoryModel();
        // The shelf number is the second dash-separated field of the AID, so "SHELF-3" gives "3".
        // An AID without a dash throws ArrayIndexOutOfBoundsException here, and a non-numeric
        // field fails on the first parse below.
        shelfNo = shelfAID.split("-")[1];
        // Blocks the calling thread, polling every 500 ms, until both models report this shelf
        // populated. An interrupt is logged, stops the wait and is kept on the thread.
        while (!theEqptModel.isPopulated(Integer.valueOf(shelfNo).intValue())
                || !theInvModel.isPopulated(Integer.valueOf(shelfNo).intValue())) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                System.err.println(
                        "SLV Launch: InterruptedException->in waiting to populate the eqipment Model and Inventory Model");
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    /**
     * The table is built on the first call only, and later calls return the same clone. Changes in
     * the inventory model are not seen until populateInventoryCardsMap is called again.
     */
    public Hashtable<CircuitPackI, String> getInventoryCardsMap() {
        if (cpTable != null) {
            return tempCPTable;
        }
        populateInventoryCardsMap(theInvModel);
        return tempCPTable;
    }

    /**
     * Same build-once rule as getInventoryCardsMap, applied to the equipment table.
     */
    public Hashtable<VikingEquipmentI, String> getEquipmentCardsMap() {
        if (equipTable != null) {
            return tempEquipTable;
        }
        populateEquipCardsMap(theEqptModel);
        return tempEquipTable;
    }

    /**
     * Rebuilds the table from the inventory model's list for this shelf. A pack with a "PEC"
     * attribute maps to that value as a string, and a pack without one whose base string is
     * "FILLER" (any case) maps to "-". Any other pack is left out. An InventoryModelI that is not
     * an InventoryModel throws ClassCastException.
     */
    public void populateInventoryCardsMap(InventoryModelI inventoryModel) {

        cpTable = new Hashtable<CircuitPackI, String>();

        List<CircuitPackI> circuitPecList = (List) ((InventoryModel) inventoryModel)
                .getData(Integer.parseInt(shelfNo));

        for (Iterator<CircuitPackI> cpIter = circuitPecList.iterator(); cpIter.hasNext();) {
            CircuitPackI cpl = cpIter.next();

            Object pec = cpl.getAttributes().getPropertyValue("PEC");

            if (pec != null) {
                String pecID = pec.toString();

                cpTable.put(cpl, pecID);
            } else if (cpl.getBaseString().equalsIgnoreCase("FILLER")) {
                cpTable.put(cpl, "-");
            }
        }

        // Getter callers receive this shallow clone, so adding or removing entries does not change
        // cpTable, though the card objects are shared.
        tempCPTable = (Hashtable<CircuitPackI, String>) cpTable.clone();
    }

    /**
     * Works like populateInventoryCardsMap, but reads the provisioned "PROVPEC" attribute and the
     * equipment base string.
     */
    public void populateEquipCardsMap(EquipmentModelI equipModel) {
        equipTable = new Hashtable<VikingEquipmentI, String>();

        List<VikingEquipmentI> circuitPecList = (List) ((EquipmentModel) equipModel)
                .getData(Integer.parseInt(shelfNo));

        for (Iterator<VikingEquipmentI> ceI = circuitPecList.iterator(); ceI.hasNext();) {
            VikingEquipmentI veI = ceI.next();
            Object pec = veI.getAttributes().getPropertyValue("PROVPEC");

            if (pec != null) {
                String pecID = pec.toString();
                equipTable.put(veI, pecID);
            } else if (veI.getEqpBaseString().equalsIgnoreCase("FILLER")) {
                equipTable.put(veI, "-");
            }
        }

        tempEquipTable = (Hashtable<VikingEquipmentI, String>) equipTable.clone();

    }

    /**
     * Returns the ports of pluggable units in the slot. The equipment model is read first, and the
     * inventory model only when the equipment gives no port. A port is added only if portType is
     * SFP, XFP or CFP, so any other type always gives an empty list. The same port can appear more
     * than once.
     */
    public ArrayList<Integer> getUsedPluggabelPorts(int slot, String portType) {
        ArrayList<Integer> usedPorts = new ArrayList<Integer>();
        VikingEquipmentI[] slotEqps = theEqptModel
                .getEquipmentforSlot(new Id(slot, Integer.parseInt(shelfNo), true));
        for (VikingEquipmentI eqp : slotEqps) {
            if (eqp.getType().isPluggable()) {
                if (isPluggable(portType))
                    usedPorts.add(eqp.getId().getPort());

            }
        }
        if (usedPorts.isEmpty()) {
            CircuitPackI[] slotCps = theInvModel
                    .getSuGbCircuitPacks(new Id(slot, Integer.parseInt(shelfNo), true));
            for (CircuitPackI cp : slotCps) {
                if (cp.isPluggable()) {
                    if (isPluggable(portType))
                        usedPorts.add(cp.getId().getPort());
                }
            }
        }
        return usedPorts;
    }

    /**
     * Returns PEC then CTYPE for each pluggable on the given port, with an absent attribute
     * written as "". Equipment supplies PROVPEC, and the inventory is read only when the equipment
     * gives nothing. Several matches append further pairs, e.g. two matches give four entries.
     */
    public ArrayList<String> getUsedPluggabelPortsDetails(int slot, int port,
            String portType) {
        ArrayList<String> portsDetailList = new ArrayList<String>();
        VikingEquipmentI[] slotEqps = theEqptModel
                .getEquipmentforSlot(new Id(slot, Integer.parseInt(shelfNo), true));
        for (VikingEquipmentI eqp : slotEqps) {
            if (eqp.getType().isPluggable()) {
                if (isPluggable(portType) && eqp.getId().getPort() == port) {
                    portsDetailList
                            .add(Objects.toString(eqp.getAttributes().getPropertyValue("PROVPEC"), ""));
                    portsDetailList
                            .add(Objects.toString(eqp.getAttributes().getPropertyValue("CTYPE"), ""));

                }

            }
        }
        if (portsDetailList.isEmpty()) {
            CircuitPackI[] slotCps = theInvModel
                    .getSuGbCircuitPacks(new Id(slot, Integer.parseInt(shelfNo), true));
            for (CircuitPackI cp : slotCps) {
                if (cp.isPluggable()) {
                    if (isPluggable(portType) && cp.getId().getPort() == port) {
                        portsDetailList.add(Objects.toString(cp.getAttributes().getPropertyValue("PEC"), ""));
                        portsDetailList.add(Objects.toString(cp.getAttributes().getPropertyValue("CTYPE"), ""));

                    }
                }
            }
        }
        return portsDetailList;
    }

    /**
     * For example "SFP" gives true, while "sfp" and null both give false.
     */
    public boolean isPluggable(String pType) {

        for (PORTType type : PORTType.values()) {

            if (type.name().equals(pType)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Styles a card node with a 2-pixel border, insets -2, whose color follows the highest
     * severity present. With no alarms, or with highlighting off, the border width stays 0. slot
     * and subSlot must be integer strings, or Integer.valueOf throws NumberFormatException.
     */
    Node getCardAlarmBorderEffect(String equipType, Node node, String slot, String subSlot,
            String port) {
        String cssBordering = "-fx-border-color:#F0F0F0 ; " + "\n-fx-border-insets:-0;"
                + "\n-fx-border-radius:0;" + "\n-fx-border-width:0.0";
        if (!isAlarmHighlightEnabled) {
            node.setStyle(cssBordering);
            return node;
        }
        int[] alarmCount = getSlotAlarmCount(equipType, Integer.valueOf(slot),
                Integer.valueOf(subSlot));
        int critical = alarmCount[0];
        int major = alarmCount[1];
        int minor = alarmCount[2];
        int warning = alarmCount[3];

        // Severities are tested from critical down, so counts {0,1,3,0} select the major border
        // even though minor is larger.
        if (critical > 0) {
            cssBordering = "-fx-border-color:#FE0102 ; " + "\n-fx-border-insets:-2;"
                    + "\n-fx-border-radius:0;" + "\n-fx-border-width:2.0";
        } else if (major > 0) {
            cssBordering = "-fx-border-color:#FE0102 ; " + "\n-fx-border-insets:-2;"
                    + "\n-fx-border-radius:0;" + "\n-fx-border-width:2.0";
        } else if (minor > 0) {
            cssBordering = "-fx-border-color:#FEB001 ; " + "\n-fx-border-insets:-2;"
                    + "\n-fx-border-radius:0;" + "\n-fx-border-width:2.0";
        } else if (warning > 0) {
            cssBordering = "-fx-border-color:#FECA01 ; " + "\n-fx-border-insets:-2;"
                    + "\n-fx-border-radius:0;" + "\n-fx-border-width:2.0";
        }
        node.setStyle(cssBordering);
        return node;

    }

    /**
     * Applies the same severity order to a port shape, using a stroke of width 1. With no alarms,
     * the stroke is removed.
     */
    Node getPortAlarmBorderEffect(PortGraphic node, String slot, String subSlot, String port) {

        if (!isAlarmHighlightEnabled) {
            node.setStroke(null);
            node.setStrokeWidth(0);
            return node;
        }
        int[] alarmCount = slvAlarmModel.getAlarmCount(slot, subSlot, port);
        int critical = alarmCount[0];
        int major = alarmCount[1];
        int minor = alarmCount[2];
        int warning = alarmCount[3];

        Color color = null;
        if (critical > 0) {
            color = Color.rgb(255, 0, 0);
        } else if (major > 0) {
            color = Color.rgb(255, 0, 0);
        } else if (minor > 0) {
            color = Color.rgb(255, 178, 0);
        } else if (warning > 0) {
            color = Color.rgb(255, 204, 0);
        } else {
            node.setStroke(null);
            node.setStrokeWidth(0);
            return node;

        }
        node.setStroke(color);
        node.setStrokeWidth(1);
        return node;
    }

    /**
     * Picks the counting rule from the equipment type, in this order. CPL OSC types get card plus
     * "AP" alarms. Types starting "DS1TM" always get zeros. Types in nonCardList get the inventory
     * counts for the slot. Any other type gets the card count for slot and subslot with an empty
     * port.
     */
    public int[] getSlotAlarmCount(String equipType, int slot, int subslot) {
        int[] alamCount = new int[4];
        // alamCount is filled in place only when isAlarmOnCPLOsc returns true. Otherwise it stays
        // all zero, which is the result the DS1TM branch returns.
        if (isAlarmOnCPLOsc(equipType, slot, subslot, alamCount)) {
            return alamCount;
        } else if (equipType.startsWith("DS1TM")) {
            return alamCount;

        } else if (slvAlarmModel.nonCardList.contains(equipType)) {
            return slvAlarmModel.getInventoryAlarmsCounts(equipType, String.valueOf(slot));
        } else {
            return slvAlarmModel.getAlarmCount(String.valueOf(slot), String.valueOf(subslot), "");
        }
    }

    public int[] getPortAlarmCount(String slot, String subSlot, String port) {

        return slvAlarmModel.getAlarmCount(slot, subSlot, port);

    }

    /**
     * Returns the first entry whose slot string equals slot, ignoring case, or null if none does.
     * Hashtable order is not defined, so with several entries in one slot, which one comes back is
     * not fixed.
     */
    protected VikingEquipmentI getEqpForSlot(String slot) {
        VikingEquipmentI eqip = null;
        Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();

        for (VikingEquipmentI pack : equipTable.keySet()) {
            String slotNum = pack.getId().getSlotString();
            if (slotNum.equalsIgnoreCase(slot)) {
                eqip = pack;
                break;
            }
        }
        return eqip;
    }

    /**
     * Needs an exact match on numeric slot, subslot and type key, and returns null when no entry
     * matches.
     */
    protected VikingEquipmentI getEqpForSlot(int slot, int subSlot, String eqptType) {
        VikingEquipmentI eqip = null;
        Hashtable<VikingEquipmentI, String> equipTable = getEquipmentCardsMap();

        for (VikingEquipmentI pack : equipTable.keySet()) {
            int slotNum = pack.getId().getSlot();
            int subSlotNum = pack.getId().getSubSlot();
            if (slotNum == slot && subSlotNum == subSlot
                    && pack.getType().getKey().equals(eqptType)) {
                eqip = pack;
                break;
            }
        }
        return eqip;
    }

    /**
     * Compares the pack's whole Id string with slotNum, not just its slot. Only packs whose slot
     * type is "CARD" are considered.
     */
    protected CircuitPackI getCKTPackForSlot(String slotNum) {
        CircuitPackI cktpack = null;
        Hashtable<CircuitPackI, String> invTable = getInventoryCardsMap();

        for (CircuitPackI pack : invTable.keySet()) {
            String slot = pack.getId().toString();
            if (pack.getSlotType().equalsIgnoreCase("CARD") && slot.equalsIgnoreCase(slotNum)) {
                cktpack = pack;
                break;
            }
        }
        return cktpack;
    }

    public ShelfLevelViewFXAlarmModel getAlarmModel() {
        return slvAlarmModel;
    }

    public void setAlarmHighlightDisplayFlag(boolean isAlarmHighlight) {
        isAlarmHighlightEnabled = isAlarmHighlight;
    }

    /**
     * Applies only on a CPL product, to GMD or UOSC (any case) or to types starting "DOSC"
     * (case-sensitive). It adds the slot's card counts to its "AP" inventory counts, element by
     * element. For example card {1,0,2,0} plus AP {0,1,0,0} gives {1,1,2,0}. alarmHolder and both
     * returned arrays need at least four elements.
     */
    private boolean isAlarmOnCPLOsc(String equipType, int slot, int subslot, int[] alarmHolder) {
        if (product.isCPLShelf()
                && (equipType.equalsIgnoreCase("GMD") || equipType.equalsIgnoreCase("UOSC") || equipType.startsWith("DOSC"))) {
            int[] finalEnvAlarmCounts;
            int[] finalCardAlarmCounts;
            finalEnvAlarmCounts = slvAlarmModel.getInventoryAlarmsCounts("AP", String.valueOf(slot));
            finalCardAlarmCounts = slvAlarmModel.getAlarmCount(String.valueOf(slot),
                    String.valueOf(subslot), "");
            for (int indx = 0; indx < 4; indx++) {

                alarmHolder[indx] = finalCardAlarmCounts[indx] + finalEnvAlarmCounts[indx];
            }
            return true;

        }
        return false;
    }

    /**
     * Returns true if the shelf-level view is viewing a CPL shelf, returns false
     * otherwise.
     */
    public boolean isCplShelf() {
        try {
            // Any exception, such as a non-numeric shelf number or a failed member-shelf lookup,
            // falls back to the product-level flag.
            MemberShelf memberShelf = ((VikingShelfModel) (Object) product.getShelfModel())
                    .getMemberShelfModel().getMemberShelf(Integer.parseInt(shelfNo));
            return memberShelf.isCPLShelf();
        } catch (Exception ex) {
            return product.isCPLShelf();
        }
    }

    /**
     * A card is passive when its AID starts "DS1TM", or when its slot is above 50 and the AID
     * prefix before the first dash is not PPC6 (any case). It is also passive on a shelf whose
     * type starts with the 2-slot prefix tested here, if the prefix is not PPC6 and the slot is
     * above 24. A null argument gives false.
     */
    boolean isPassiveCircuitPack(String cardAid, IdI cardId) {

        if (cardAid == null || cardId == null) {
            return false;

        }
        if (cardAid.startsWith("DS1TM") || ((cardId.getSlot() > 50
                && !cardAid.split("-")[0].equalsIgnoreCase("PPC6"))
                || (product.getShelfType().startsWith("6500 2-SLOT")
                        && !cardAid.split("-")[0].equalsIgnoreCase("PPC6")
                        && cardId.getSlot() > 24))) {
            return true;
        }
        return false;
    }
}
