package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65Alarm;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65LED;
import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.c65.C65Static;
import com.sellara.optical.viking.client.model.c65.C65SubShelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.proxy.common.CProxy;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * C65 proxy: the bridge from a Viking session's models (equipment, inventory) to the shelf model
 * the JavaFX shelf views draw. An NE becomes a {@link C65NE} holding one {@link C65Shelf}
 * ("SHELF-n") per shelf, each with its slots ("SLOT-n-s"); a slot holds the provisioned card
 * ("OTM2-PROV-n-s", from the equipment model) and the card present ("OTM2-PHYS-n-s", from the
 * inventory); a module in a card's sub-slot stands in that card's sub-slot ("SLOT-n-sSk"), the
 * provisioned one by its own AID ("USSM-n-sSk"). The NE model is rebuilt from the session models
 * by {@link #updateNE}.
 */
public class C65Proxy extends CProxy {

    /** The session the shelf views were last built for. */
    private static Viking viking;

    /** The numbers of the alarms made for the shelf views. */
    private static final AtomicLong ALARM_NUMBERS = new AtomicLong();

    /** The fields of an NE alarm the shelf views show, copied to its C65Alarm. */
    private static final String[] ALARM_FIELDS = { VikingAlarm.UNIT, VikingAlarm.CONDITION_TYPE, VikingAlarm.SERVICE,
        VikingAlarm.DATE, VikingAlarm.TIME, VikingAlarm.LOCATION, VikingAlarm.DIRECTION, VikingAlarm.DESCRIPTION,
        VikingAlarm.ALARM_ID };

    private C65Proxy() {
    }

    public static Viking getViking() {
        return viking;
    }

    /** The session's equipment model, retrieval started if it never ran. */
    /** The LED states of the NE's cards, or null where the NE has none. */
    public static C65LEDDataModel getLEDDataModel(Viking product) {
        Object model = product != null && product.getShelfModel() != null ? product.getShelfModel().getLEDDataModel() : null;
        return model instanceof C65LEDDataModel ? (C65LEDDataModel) model : null;
    }

    /**
     * Tells the views whether the LEDs are shown: when the start asks for them
     * ({@code -Dslv.ledFeature=true}) and the NE keeps LED states.
     */
    public static void setLEDFeatureSupported() {
        CUtil.setLEDFeatureSupported(getLEDDataModel(viking) != null);
    }

    public static EquipmentModel getEquipmentModel(Viking product) {
        EquipmentModel model = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();
        if (!model.isPopulated() && model.getRefreshTime() == null) {
            model.refresh();
        }
        return model;
    }

    /** The session's inventory model, retrieval started if it never ran. */
    public static InventoryModel getInventoryModel(Viking product) {
        InventoryModel model = ((VikingShelfModel) product.getShelfModel()).getInventoryModel();
        if (!model.isPopulated() && model.getRefreshTime() == null) {
            model.refresh();
        }
        return model;
    }

    /**
     * A new NE model of that key for the session, filled from its models.
     *
     * @param key the NE key (the session's name)
     * @param product the session
     * @param withEquipment fill the shelves from the equipment and inventory models
     * @param listen follow the session's model changes (a {@link C65AOListener})
     */
    public static C65NE createNE(String key, Viking product, boolean withEquipment, boolean listen) {
        viking = product;
        // the NE shown is known from here: whether it keeps LED states
        setLEDFeatureSupported();
        C65NE ne = new C65NE(key);
        CNE.createStubAttributes(ne);
        ne.addProperty("Object", product);
        ne.addProperty("TID", product.getTID());
        if (withEquipment) {
            updateNE(ne, false);
            updateAlarms(ne);
        }
        if (listen) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            new C65AOListener(ne, shelfModel.getInventoryModel(), shelfModel.getEquipmentModel(),
                    product.getCountsMediator() != null ? product.getCountsMediator().getDataModel() : null);
        }
        return ne;
    }

    /**
     * Rebuilds the shelves, slots and cards of the NE from its session's models.
     *
     * @param keepAlarms keep the alarms shown: the rebuilt shelves and cards get theirs again
     */
    public static void updateNE(C65NE ne, boolean keepAlarms) {
        Viking product = ne.getViking();
        if (product == null) {
            return;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        EquipmentModel emodel = shelfModel.getEquipmentModel();
        InventoryModel imodel = shelfModel.getInventoryModel();
        if (!keepAlarms) {
            ne.clearAlarms(false);
        }
        TreeSet<Integer> shelves = new TreeSet<Integer>(emodel.getSupportedShelves());
        for (CircuitPackI cp : imodel.getData()) {
            shelves.add(cp.getId().getShelfId());
        }
        synchronized (ne) {
            for (C65Shelf old : ne.getElements(C65Shelf.class, false)) {
                ne.removeElement(old.getKey());
            }
            for (int number : shelves) {
                C65Shelf shelf = new C65Shelf(Integer.toString(number));
                shelf.addProperty("AID", new CAID("SHELF-" + number));
                shelf.addProperty("Type", getShelfType(number == product.getShelfID() ? product.getShelfType() : null));
                shelf.addProperty("Display String", "Shelf " + number);
                ne.addElement(shelf);
                for (VikingEquipmentI eqp : emodel.getData(number)) {
                    IdI id = eqp.getId();
                    if (id.getSlot() <= 0 || id.getPort() > 0) {
                        continue;
                    }
                    // a module in a card's sub-slot goes by its own AID ("USSM-1-8S1"), as the card's
                    // drawing finds it
                    C65CircuitPackProvisioned cp = new C65CircuitPackProvisioned(
                            new CAID(id.getType() + (id.getSubSlot() > 0 ? "-" : "-PROV-") + id.getId()));
                    cp.addProperty(CStatic.SUBMODULE, id.getSubSlot() > 0);
                    cp.addProperty("Object", eqp);
                    cp.addProperty(CStatic.PEC, eqp.getEquipmentPEC());
                    cp.addProperty(CStatic.DESCRIPTION, eqp.getEquipmentDescription());
                    cp.addProperty("Display String", eqp.getAID());
                    cp.addProperty("Type", id.getType());
                    cp.setState(eqp.getPrimaryState() != null && eqp.getPrimaryState().isInService() ? "IS" : "OOS", null);
                    getSlot(shelf, id.getId()).addElement(cp);
                }
                for (CircuitPackI pack : imodel.getData(number)) {
                    IdI id = pack.getId();
                    if ("SHELF".equalsIgnoreCase(pack.getSlotType())) {
                        // the backplane: its PEC chooses the drawing of the shelf
                        C65SubShelf backplane = new C65SubShelf(new CAID("BP-" + number));
                        Object pec = pack.getAttributes().getPropertyValue("PEC");
                        Object serial = pack.getAttributes().getPropertyValue("SERNUM");
                        backplane.addProperty(C65Static.SLOT_TYPE, "Back Plane");
                        backplane.addProperty(CStatic.PEC, pec != null ? pec.toString() : null);
                        backplane.addProperty(C65Static.SERIAL, serial != null ? serial.toString() : null);
                        shelf.addElement(backplane);
                        continue;
                    }
                    if (id.getSlot() <= 0 || id.getPort() > 0) {
                        continue;
                    }
                    C65CircuitPackPhysical cp = new C65CircuitPackPhysical(new CAID(id.getType() + "-PHYS-" + id.getId()));
                    cp.addProperty(CStatic.SUBMODULE, id.getSubSlot() > 0);
                    Object pec = pack.getAttributes().getPropertyValue("PEC");
                    cp.addProperty("Object", pack);
                    cp.addProperty(CStatic.PEC, pec != null ? pec.toString() : null);
                    cp.addProperty(C65Static.SLOT_TYPE, pack.getSlotType());
                    cp.addProperty("Display String", pack.getAID());
                    cp.addProperty("Type", id.getType());
                    getSlot(shelf, id.getId()).addElement(cp);
                }
                // a sub-slot ("SLOT-1-8S1", its modules) stands in the card of its slot
                for (CSlot subSlot : shelf.getElements(CSlot.class, false)) {
                    if (subSlot.getAID().getSubSlot() > 0) {
                        getCard(getSlot(shelf, number + "-" + subSlot.getAID().getSlot()))
                                .addElement(shelf.removeElement(subSlot.getKey()));
                    }
                }
                for (C65CircuitPack cp : shelf.getElements(C65CircuitPack.class, true)) {
                    cp.createGraphicElements();
                }
            }
        }
        if (keepAlarms) {
            updateAlarms(ne);
        }
    }

    /** The slot of that id ("1-8", a sub-slot "1-8S1"), made if the shelf lacks it. */
    private static CSlot getSlot(C65Shelf shelf, String id) {
        String key = "SLOT-" + id;
        CSlot element = (CSlot) shelf.getElement(key);
        if (element == null) {
            shelf.addElement(element = new CSlot(new CAID(key)));
        }
        return element;
    }

    /** The shelf type the views know for the NE's SHELFTYPE ("14-SLOT" ...); CPL when unknown. */
    static String getShelfType(String shelfType) {
        if (shelfType == null) {
            return C65Static.SLOT_14_6500;
        }
        String s = shelfType.toUpperCase();
        if (s.contains("PHOTONIC LAYER") || s.contains("CPL")) {
            return C65Static.CPL;
        }
        if (s.startsWith("32")) {
            return C65Static.SLOT_32_6500;
        }
        if (s.startsWith("7")) {
            return C65Static.SLOT_7_6500;
        }
        if (s.startsWith("2-")) {
            return C65Static.SLOT_2_6500;
        }
        return C65Static.SLOT_14_6500;
    }

    /**
     * A fixed port of a card (one the card always has, drawn on its face): "PORT-FIXED-id-number";
     * a pluggable cage instead when pluggable is set ("PORT-PROV-id-number"); an MPO port is
     * "MPO-id-number" (the fiber topology actions know it by that type).
     */
    public static CPort createPortFixed(CGraphicPort.Type type, String id, String number, boolean pluggable) {
        String prefix = type == CGraphicPort.Type.MPO ? "MPO-" : "PORT-" + (pluggable ? "PROV-" : "FIXED-");
        C65Port port = new C65Port(new CAID(prefix + id + "-" + number));
        port.addProperty(CStatic.TYPE, type);
        return port;
    }

    /** A provisioned port of that key standing for the given NE object (may be null). */
    public static CPort createPortProvisioned(String key, Object object) {
        C65Port port = new C65Port(new CAID(key));
        port.addProperty("Object", object);
        return port;
    }

    /** The LED "number" of the card whose id is id ("LED-1-5-ready"). */
    public static CLED createLED(String id, String number) {
        return new C65LED(new CAID("LED-" + id + "-" + number));
    }

    /** A new number for an alarm of the shelf views, unique in this run. */
    public static long createAlarmID() {
        return ALARM_NUMBERS.incrementAndGet();
    }

    /**
     * The shelf views' alarm of that key for an NE alarm: its severity (from the NE's
     * notification code), the NE alarm as "Object", its unit as "Unit Raw" and its fields.
     * Two such alarms are equal when they stand for the same NE condition.
     */
    public static C65Alarm createAlarm(String key, VikingAlarm anAlarm) {
        C65Alarm alarm = new C65Alarm(key);
        Object severity = anAlarm.getValue(VikingAlarm.SEVERITY);
        alarm.setSeverity(CAlarm.getSeverityShortForm(severity != null ? severity.toString() : null));
        alarm.addProperty(CStatic.OBJECT, anAlarm);
        alarm.addProperty("Unit Raw", anAlarm.getRawUnit());
        for (String field : ALARM_FIELDS) {
            Object value = anAlarm.getValue(field);
            if (value != null) {
                alarm.addProperty(field, value);
            }
        }
        return alarm;
    }

    /**
     * Puts the session's active alarms on the NE model, each on the unit it is raised on (the
     * card of its slot, the slot, the shelf, else the NE), and tells the views.
     */
    public static void updateAlarms(C65NE ne) {
        Viking product = ne.getViking();
        if (product == null || product.getCountsMediator() == null) {
            return;
        }
        Enumeration<?> events = product.getCountsMediator().getDataModel().getEventList().elements();
        synchronized (ne) {
            ne.clearAlarms(true);
            while (events.hasMoreElements()) {
                Object next = events.nextElement();
                if (!(next instanceof VikingAlarm) || !((VikingAlarm) next).isActive() || ((VikingAlarm) next).isEvent()) {
                    continue;
                }
                C65Alarm alarm = createAlarm(String.valueOf(createAlarmID()), (VikingAlarm) next);
                CAlarm.Severity severity = alarm.getSeverity();
                if (severity == CAlarm.Severity.Log || severity == CAlarm.Severity.Alert
                        || severity == CAlarm.Severity.Cleared) {
                    continue;
                }
                getAlarmedUnit(ne, (VikingAlarm) next).addAlarm(alarm);
            }
        }
        CNetwork.getInstance().fireNEChanged(ne);
    }

    /** The element of the NE model the alarm is raised on. */
    private static CNEContainer getAlarmedUnit(C65NE ne, VikingAlarm anAlarm) {
        CElement shelf = ne.getElement("SHELF-" + anAlarm.getShelfId());
        if (!(shelf instanceof C65Shelf)) {
            return ne;
        }
        String slotNumber = anAlarm.getSlotfromRawUnit();
        CElement slot = slotNumber.length() > 0
            ? ((C65Shelf) shelf).getElement("SLOT-" + anAlarm.getShelfId() + "-" + slotNumber) : null;
        return slot instanceof CSlot ? getCard((CSlot) slot) : (C65Shelf) shelf;
    }

    /** The card of the slot: the provisioned one, else the one present; the slot when it is empty. */
    private static CNEContainer getCard(CSlot slot) {
        for (C65CircuitPackProvisioned card : slot.getElements(C65CircuitPackProvisioned.class, false)) {
            return card;
        }
        for (C65CircuitPackPhysical card : slot.getElements(C65CircuitPackPhysical.class, false)) {
            return card;
        }
        return slot;
    }
}
