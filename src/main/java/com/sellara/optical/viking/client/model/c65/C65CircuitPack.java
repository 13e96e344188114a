/*
 * Client-side model of one circuit pack. Most of its flags (deprecated, pluggable, supported, slot
 * width, labels) are read from an EquipmentDescriptionI kept in the "Description" property, and
 * each falls back to a fixed default when that property is absent. Passivity comes from the AID,
 * and for one case from the parent shelf's type through C65Shelf. Ports and LEDs are built through
 * C65Proxy. When a provisioned pack is given unprovisioned physical ports, placeholder ports are
 * used in their place.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * C65 Circuit Pack Model
 */
public class C65CircuitPack extends CCircuitPack {

    public C65CircuitPack(CAID aid) {
        super(aid);
    }


    @Override
    public CGraphic getGraphic() {
        final CAID aid = getAID();
        if (aid == null) {
            return null;
        }

        // The AID types ACCESS, FIBER and IO, a null or blank type, and empty, filled, filler or
        // unknown packs all get no graphic, so callers must handle null.
        final String aidType = getAID().getType();
        if (aidType == null || aidType.length() == 0 ||
            aidType.equals("ACCESS") ||
            isEmpty() ||
            aidType.equals("FIBER") ||
            isFilled() ||
            isFiller() ||
            isUnknown() ||
            aidType.equals("IO")) {
            return null;
        }

        // A graphic already stored under "Graphic" is reused. Otherwise one is built from the AID
        // type and PEC, handed to setGraphic, and returned.
        CGraphic graphic = getProperty("Graphic", CGraphic.class);
        if (graphic == null) {
            setGraphic(graphic = new CGraphicCircuitPack("graphics.slv.", aidType, getPEC()));
        }

        return graphic;
    }


    @Override
    public boolean isAccessPanel() {
        String s = getProperty(C65Static.SLOT_TYPE, String.class);
        if (s != null) {
            s.trim();
        }

        // The value is trimmed before comparing, so " Access Panel " counts as an access panel. A
        // missing Slot Type gives false.
        return (s != null ? "Access Panel".equals(s.trim()) : false);
    }


    @Override
    public boolean isDeprecated() {
        final EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);

        return (description != null ? description.isDeprecated() : false);
    }


    @Override
    public boolean isPluggable() {
        final EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);

        return (description != null ? description.isPluggable() : false);
    }


    @Override
    public boolean isSupported() {
        final EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);

        return (description != null ? description.isSupported() : false);
    }


    @Override
    public boolean isPassive() {
        final CAID aid = getAID();
        // Fans, power units and empty slots are never passive, whatever their slot number.
        if (aid == null || isFan() || isPWR() || isEmpty()) {
            return false;
        }

        if (aid.getType().startsWith("DS1TM")) {
            return true;
        }

        // The second AID integer acts as the slot number, so slot 51 or higher is passive on any
        // shelf.
        if (aid.getInteger(1) > 50) {
            return true;
        }

        final CShelf shelf = getShelfParent();
        // On a 2-slot shelf the limit drops, so slot 25 is passive there while it is not on other
        // shelves.
        if (shelf instanceof C65Shelf && ((C65Shelf) shelf).is6500Shelf2Slot() && aid.getInteger(1) > 24) {
            return true;
        }

        return false;
    }


    @Override
    public int getSlotWidth() {
        final EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);

        // With no Description the pack is treated as one slot wide.
        return (description != null ? description.getSlotWidth() : 1);
    }


    @Override
    public List<String> getTypes() {
        final EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);

        return (description != null ? description.getLabels() : new ArrayList<String>(0));
    }


    @Override
    public Class<? extends CPort> getPortClass() {

        return C65Port.class;
    }


    @Override
    public CPort createPort(CGraphicPort.Type type, String id, String number) {
        /*
         * provisioned equipment containing unprovisioned ports is created here
         */
        if (this instanceof C65CircuitPackProvisioned) {
            final CNEContainer neContainer = getPhysical();
            if (neContainer instanceof C65CircuitPackPhysical) {
                C65CircuitPackPhysical cpPhysical = (C65CircuitPackPhysical) neContainer;
                // The physical port is looked up by "id-number". For example, id "1" and number
                // "3" give "1-3".
                final C65Port portPhysical = cpPhysical.findElementWithID(C65Port.class, id + '-' + number);
                if (portPhysical != null && !portPhysical.isFixed()) {
                    // A physical port that exists and is not fixed is stood in for by a
                    // provisioned port with the ID "EMPTY-1-3" and a null second argument.
                    return C65Proxy.createPortProvisioned("EMPTY-" + id + '-' + number, null);
                }
            }
        }

        // Every other case, including packs that are not provisioned, gets a fixed port with false
        // as its last argument.
        return C65Proxy.createPortFixed(type, id, number, false);
    }


    @Override
    public Class<? extends CLED> getLEDClass() {

        return C65LED.class;
    }


    @Override
    public CLED createLED(String id, String number) {
        return C65Proxy.createLED(id, number);
    }


    @Override
    public void setSubModeleInGraphic(CGraphicPort.Type type, CGraphicPort gp) {
        // Only SUBMODULE ports on packs whose "Type" contains "PPC6" are changed. Any other call
        // does nothing.
        if (type != null && gp != null && type.equals(CGraphicPort.Type.SUBMODULE)
                && this.getProperty("Type", String.class).contains("PPC6")) {
            // The port's SubModule value must contain a '-', because only the part after the first
            // '-' (values[1]) is used.
            String[] values = gp.getProperty("SubModule", String.class).split("-");
            Set<CAID> set = getElementMap().keySet();
            for (CAID caid : set) {
                // Child elements are matched when the fourth token of their AID equals that part.
                if (values[1].equals(caid.getTokens()[3])) {
                    CNEContainer elem = (CNEContainer) this.getElement(caid.getKey());
                    Set<CAID> tempSet = elem.getElementMap().keySet();
                    for (CAID tempID : tempSet) {
                        CNEContainer tempElem = (CNEContainer) elem.getElement(tempID.getKey());
                        // For each grandchild, the SubModule is set to "<aid type>-<part>". For
                        // example, "X-2" and a grandchild of AID type "Y" give "Y-2".
                        gp.addProperty("SubModule",
                            tempElem.getProperty("Description", EquipmentDescriptionI.class).getAidType() + "-"
                                    + values[1]);
                    }
                }
            }
        }

    }
}
