package com.jalnovel.optical.viking.inventory;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A circuit pack of a Viking shelf as its inventory reports it (a line of RTRV-INVENTORY): its
 * AID (TYPE-shelf-slot, TYPE-shelf-slot-port for a pluggable) and attributes (PEC, CTYPE,
 * SLOTTYPE ...). In a change told by the inventory model it is marked added or removed.
 */
public class VikingCircuitPack implements CircuitPackI
{
    private final String aid;

    private final VikingId id;

    private final VikingProperties attributes;

    private boolean added = true;

    public VikingCircuitPack(String aAid, VikingProperties aAttributes)
    {
        aid = aAid;
        id = new VikingId(aAid, true, true);
        attributes = aAttributes != null ? aAttributes : new VikingProperties();
    }

    public String getAID()
    {
        return aid;
    }

    public String getFullAID()
    {
        return id.getIdWithType();
    }

    public IdI getId()
    {
        return id;
    }

    public String getBaseString()
    {
        return id.getType();
    }

    public PropertiesI getAttributes()
    {
        return attributes;
    }

    /** The SLOTTYPE reported; "CARD" when none. */
    public String getSlotType()
    {
        String type = attributes.getProperty("SLOTTYPE");
        return type != null && type.length() > 0 ? type : "CARD";
    }

    /** A pack in a port of a card (AID shelf-slot-port). */
    public boolean isPluggable()
    {
        return id.getPortString().length() > 0;
    }

    /** Cards restart; pluggables, fans and panels do not. */
    public boolean getSupportsColdRestart()
    {
        return isCard();
    }

    public boolean getSupportsWarmRestart()
    {
        return isCard();
    }

    /** Cards carry LEDs to test; pluggables, fans and panels do not. */
    public boolean getSupportsLampTest()
    {
        return isCard();
    }

    public boolean getSupportsLampFlashTest()
    {
        return isCard();
    }

    private boolean isCard()
    {
        return !isPluggable() && "CARD".equalsIgnoreCase(getSlotType());
    }

    /** True when the pack was added (not removed) in the change it is told in. */
    public boolean isAdded()
    {
        return added;
    }

    void setAdded(boolean aAdded)
    {
        added = aAdded;
    }

    public String toString()
    {
        return aid;
    }
}
