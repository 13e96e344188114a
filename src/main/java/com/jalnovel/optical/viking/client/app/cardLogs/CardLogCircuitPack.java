package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;

/**
 * A card of the Card Logs card list: an inventory circuit pack shown by its display AID (with the
 * bay id where the shelf uses one) and, when the equipment model knows the card, its secondary
 * state, e.g. "SP-1-15 (Active)". Everything else is the inventory pack's.
 */
public class CardLogCircuitPack implements CircuitPackI {

    private final VikingCircuitPack pack;

    private final String displayAid;

    private final EquipmentI equipment;

    /**
     * @param aPack the inventory pack
     * @param aDisplayAid the AID shown in the list
     * @param aEquipment the card in the equipment model, or null
     */
    public CardLogCircuitPack(VikingCircuitPack aPack, String aDisplayAid, EquipmentI aEquipment) {
        pack = aPack;
        displayAid = aDisplayAid != null ? aDisplayAid : aPack.getAID();
        equipment = aEquipment;
    }

    public String getAID() {
        return pack.getAID();
    }

    public String getFullAID() {
        return pack.getFullAID();
    }

    public IdI getId() {
        return pack.getId();
    }

    public String getBaseString() {
        return pack.getBaseString();
    }

    public PropertiesI getAttributes() {
        return pack.getAttributes();
    }

    public String getSlotType() {
        return pack.getSlotType();
    }

    public boolean isPluggable() {
        return pack.isPluggable();
    }

    public boolean getSupportsColdRestart() {
        return pack.getSupportsColdRestart();
    }

    public boolean getSupportsWarmRestart() {
        return pack.getSupportsWarmRestart();
    }

    public boolean getSupportsLampTest() {
        return pack.getSupportsLampTest();
    }

    public boolean getSupportsLampFlashTest() {
        return pack.getSupportsLampFlashTest();
    }

    /** The display AID, followed by the card's secondary state in brackets when it has one. */
    public String toString() {
        Object state = equipment == null || equipment.getAttributes() == null ? null
                : equipment.getAttributes().getPropertyValue("SECONDARY_STATE");
        if (state == null || state.toString().trim().length() == 0) {
            return displayAid;
        }
        return displayAid + " (" + state.toString().trim() + ")";
    }
}
