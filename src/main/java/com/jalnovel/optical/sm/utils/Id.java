package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.equipment.IdI;

import java.util.ArrayList;
import java.util.List;

/**
 * The identity of an entity of the network element, read from its AID
 * {@code [TYPE-]shelf[-slot[.subslot][-port[-subport[-channel...]]]]}: e.g. "OTM2-1-3-2" (type
 * OTM2, shelf 1, slot 3, port 2), "ADJ-LINE-1-5-3" (a type of two words) or "1-5.2-3" (no type,
 * slot 5 sub-slot 2; "PTP-1-3S2-4S1" writes sub-slot 2 and sub-port 1 after an 'S'). A number that is absent reads as 0 (AIDs count from 1). Ids compare by
 * type, then shelf, slot, sub-slot, port and the numbers after it, as numbers ("1-10" after
 * "1-9"). The accessors are what the comparison and the derived values read, so a subclass that
 * parses AIDs its own way keeps those rules.
 */
public class Id implements IdI, Comparable<Id>
{
    private String type;

    private int shelf = 0;

    /** The fields after the shelf: slot (may carry ".subslot"), port, sub-port ... */
    private final List<String> fields = new ArrayList<String>();

    private boolean valid = false;

    private boolean equipment = false;

    /** For subclasses that keep the AID themselves. */
    protected Id()
    {
    }

    /**
     * @param aAid the AID, with or without its type
     */
    public Id(String aAid)
    {
        String[] tokens = aAid != null && aAid.trim().length() > 0 ? aAid.trim().split("-") : new String[0];
        int i = 0;
        StringBuilder typeText = new StringBuilder();
        // the type is every leading word that is not a number
        while (i < tokens.length && !isNumber(tokens[i]))
        {
            if (typeText.length() > 0)
                typeText.append('-');
            typeText.append(tokens[i++]);
        }
        if (typeText.length() > 0)
            type = typeText.toString();
        if (i < tokens.length)
        {
            shelf = Integer.parseInt(tokens[i++]);
            valid = true;
        }
        for (; i < tokens.length; i++)
            fields.add(tokens[i]);
    }

    /**
     * The id "shelf-slot" of a slot on a shelf; aEquipment tells it names the equipment there.
     */
    public Id(int aSlot, int aShelf, boolean aEquipment)
    {
        shelf = aShelf;
        valid = true;
        equipment = aEquipment;
        fields.add(String.valueOf(aSlot));
    }

    private static boolean isNumber(String aText)
    {
        if (aText.length() == 0)
            return false;
        for (int i = 0; i < aText.length(); i++)
            if (!Character.isDigit(aText.charAt(i)) && aText.charAt(i) != '.')
                return false;
        return Character.isDigit(aText.charAt(0));
    }

    private static int toInt(String aText)
    {
        try
        {
            return Integer.parseInt(aText);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Where the second number of a field starts: after a '.' or an 'S' (slot "5.2" or "3S2" with
     * its sub-slot, port "4S1" with its sub-port); -1 when the field has one number.
     */
    private static int split(String aField)
    {
        int at = aField.indexOf('.');
        return at >= 0 ? at : aField.indexOf('S');
    }

    /** The second number of a field (see {@link #split(String)}); 0 when none. */
    private static int subNumber(String aField)
    {
        int at = split(aField);
        return at >= 0 ? toInt(aField.substring(at + 1)) : 0;
    }

    private String field(int aIndex)
    {
        return aIndex < fields.size() ? fields.get(aIndex) : "";
    }

    /** True when the AID held at least a shelf number. */
    public boolean isValidId()
    {
        return valid;
    }

    /** True when the id was made for a piece of equipment. */
    public boolean isEquipment()
    {
        return equipment;
    }

    /** The AID's type (e.g. "OTM2"); null when the AID has none. */
    public String getType()
    {
        return type;
    }

    public int getShelfId()
    {
        return shelf;
    }

    /**
     * Puts the id on the given shelf.
     */
    public void setShelfId(int aShelf)
    {
        shelf = aShelf;
        valid = true;
    }

    /** The slot number; 0 when the AID has none. */
    public int getSlot()
    {
        String slot = field(0);
        int dot = split(slot);
        return toInt(dot >= 0 ? slot.substring(0, dot) : slot);
    }

    /** The slot as written, without its sub-slot. */
    public String getSlotString()
    {
        String slot = field(0);
        int dot = split(slot);
        return dot >= 0 ? slot.substring(0, dot) : slot;
    }

    /** The sub-slot written after the slot ("5.2" gives "2"); "" when none. */
    public String getSubSlotString()
    {
        String slot = field(0);
        int dot = split(slot);
        return dot >= 0 ? slot.substring(dot + 1) : "";
    }

    /** The sub-slot number; 0 when none. */
    public int getSubSlotForRelease11AndAbove()
    {
        return toInt(getSubSlotString());
    }

    /** The sub-slot number; 0 when none. */
    public int getSubSlot()
    {
        return getSubSlotForRelease11AndAbove();
    }

    /** True when the slot is written with a sub-slot (an S-Link shelf position, "5.2"). */
    public boolean isSLinkSupported()
    {
        return getSubSlotString().length() > 0;
    }

    /** The port number; 0 when the AID has none. */
    public int getPort()
    {
        int at = split(field(1));
        return toInt(at >= 0 ? field(1).substring(0, at) : field(1));
    }

    public String getPortString()
    {
        return field(1);
    }

    /** The port as written in TL1 (e.g. "1P2"). */
    public String getTL1Port()
    {
        return getPortString();
    }

    /** The sub-port number; 0 when the AID has none. */
    public int getSubPort()
    {
        int at = split(field(1));
        return field(2).length() == 0 && at >= 0 ? toInt(field(1).substring(at + 1)) : toInt(getSubPortString());
    }

    public String getSubPortString()
    {
        return field(2);
    }

    /**
     * The numbers after the shelf (slot, port, sub-port ...), 0 where not a number.
     */
    public int[] getValue()
    {
        int[] value = new int[fields.size()];
        for (int i = 0; i < value.length; i++)
        {
            String text = fields.get(i);
            int dot = split(text);
            value[i] = toInt(dot >= 0 ? text.substring(0, dot) : text);
        }
        return value;
    }

    /** The numbers after the port (sub-port, channel ...); empty when none. */
    public int[] getChannels()
    {
        int[] value = getValue();
        if (value.length <= 2)
            return new int[0];
        int[] channels = new int[value.length - 2];
        System.arraycopy(value, 2, channels, 0, channels.length);
        return channels;
    }

    /** The id without its type: "shelf[-slot[-port...]]". */
    public String getId()
    {
        StringBuilder text = new StringBuilder();
        if (valid)
            text.append(shelf);
        for (String field : fields)
        {
            if (text.length() > 0)
                text.append('-');
            text.append(field);
        }
        return text.toString();
    }

    /** The whole AID: the type (when there is one) followed by {@link #getId()}. */
    public String getIdWithType()
    {
        String id = getId();
        String aType = getType();
        if (aType == null)
            return id;
        return id.length() > 0 ? aType + "-" + id : aType;
    }

    /** True when both ids name the same slot of the same shelf. */
    public boolean isSameSlot(IdI aOther)
    {
        return aOther != null && getShelfId() == aOther.getShelfId() && getSlot() == aOther.getSlot();
    }

    /**
     * Orders by type, then shelf, then slot, sub-slot, port and the numbers after it, as numbers;
     * a shorter id comes before a longer one it begins.
     */
    public int compareTo(Id aOther)
    {
        String myType = getType() != null ? getType() : "";
        String otherType = aOther.getType() != null ? aOther.getType() : "";
        int result = myType.compareTo(otherType);
        if (result != 0)
            return result;
        result = Integer.compare(getShelfId(), aOther.getShelfId());
        if (result != 0)
            return result;
        result = Integer.compare(getSlot(), aOther.getSlot());
        if (result != 0)
            return result;
        result = Integer.compare(getSubSlotForRelease11AndAbove(), aOther.getSubSlotForRelease11AndAbove());
        if (result != 0)
            return result;
        int[] mine = getValue();
        int[] other = aOther.getValue();
        for (int i = 1; i < Math.min(mine.length, other.length); i++)
        {
            result = Integer.compare(mine[i], other[i]);
            if (result == 0 && i == 1)
                result = Integer.compare(subNumber(getPortString()), subNumber(aOther.getPortString()));
            if (result != 0)
                return result;
        }
        return Integer.compare(mine.length, other.length);
    }

    public boolean equals(Object aOther)
    {
        if (this == aOther)
            return true;
        if (!(aOther instanceof Id))
            return false;
        return getIdWithType().equals(((Id) aOther).getIdWithType());
    }

    public int hashCode()
    {
        return getIdWithType().hashCode();
    }

    /** The id without its type. */
    public String toString()
    {
        return getId();
    }
}
