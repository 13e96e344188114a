package com.jalnovel.optical.viking.util;

/**
 * The identity of an entity of the network element, parsed from its TL1 AID
 * {@code [TYPE-]shelf[-slot[-port[-subport]]]}, e.g. "OTM2-1-5-3" (type OTM2, shelf 1, slot 5,
 * port 3) or "1-5" (shelf 1, slot 5). A slot may carry a sub-slot after a '.' or an 'S' ("1-5.2-3", "1-12S1-2"),
 * a port its sub-port after an 'S' ("1-12S1-4S1").
 * {@link #getId()} and {@link #toString()} give the numbers without the type,
 * {@link #getIdWithType()} and {@link #getDisplay()} the whole AID. A number that is absent reads
 * as 0 (AIDs count from 1). An AID with a single number after its type (e.g. "ILAN-2") names a
 * port of a shelf not yet given: {@link #setShelfId(int)} puts the shelf in front of it.
 */
public class VikingId extends com.jalnovel.optical.sm.utils.Id implements com.jalnovel.optical.equipment.IdI
{
    private final boolean equipment;
    private final Object product;

    private String type;
    private int shelf = 0;
    /** Fields after the shelf: slot (may carry ".subslot"), port, sub-port. */
    private final java.util.List<String> fields = new java.util.ArrayList<String>();
    private boolean valid = false;

    /**
     * @param aAid the AID, with or without its type
     */
    public VikingId(String aAid)
    {
        this(aAid, false, true);
    }

    /**
     * @param aAid the AID
     * @param aHasType true when the AID may start with its type
     */
    public VikingId(String aAid, boolean aHasType)
    {
        this(aAid, false, aHasType);
    }

    /**
     * @param aAid the AID
     * @param aEquipment true when the id names a piece of equipment (shelf and slot only)
     * @param aHasType true when the AID may start with its type; a leading number is read as the
     *            shelf either way
     */
    public VikingId(String aAid, boolean aEquipment, boolean aHasType)
    {
        this(aAid, aEquipment, aHasType, (Object) null);
    }

    /**
     * As {@link #VikingId(String, boolean, boolean)}, for the given product.
     */
    public VikingId(String aAid, boolean aEquipment, boolean aHasType, Object aProduct)
    {
        equipment = aEquipment;
        product = aProduct;
        parse(aAid != null ? aAid.trim() : "");
    }

    /**
     * The id of a port (and sub-port) of the given equipment: the equipment's shelf and slot
     * followed by the port and sub-port (each left out when null or empty).
     */
    public VikingId(String aEquipmentAid, boolean aEquipment, boolean aHasType, String aPort, String aSubPort)
    {
        this(join(aEquipmentAid, aPort, aSubPort), aEquipment, aHasType);
    }

    /**
     * An id without type on the given shelf with aFieldCount fields after it (slot, port ...), all
     * 0 until set.
     */
    public VikingId(int aFieldCount, int aShelf, boolean aEquipment)
    {
        equipment = aEquipment;
        product = null;
        shelf = aShelf;
        valid = true;
        for (int i = 0; i < aFieldCount; i++)
            fields.add("0");
    }

    /** The equipment id of the given slot, on shelf 0 until setShelfId. */
    public VikingId(int aSlot)
    {
        this(1, 0, true);
        fields.set(0, String.valueOf(aSlot));
    }

    private static String join(String aEquipmentAid, String aPort, String aSubPort)
    {
        StringBuilder text = new StringBuilder(aEquipmentAid != null ? aEquipmentAid : "");
        if (aPort != null && aPort.length() > 0)
            text.append('-').append(aPort);
        if (aSubPort != null && aSubPort.length() > 0)
            text.append('-').append(aSubPort);
        return text.toString();
    }

    private void parse(String aAid)
    {
        if (aAid.length() == 0)
            return;
        String[] tokens = aAid.split("-");
        int i = 0;
        if (!isNumber(tokens[0]))
        {
            type = tokens[0];
            i = 1;
            // a type of several words when a number follows them, e.g. "ADJ-LINE-1-6-5"
            int first = i;
            while (first < tokens.length && !isNumber(tokens[first]))
                first++;
            if (first > i && first < tokens.length)
            {
                type = String.join("-", java.util.Arrays.asList(tokens).subList(0, first));
                i = first;
            }
        }
        if (i >= tokens.length || !isNumber(tokens[i]))
        {
            // e.g. "SHELF-ALL": keep the rest as it is
            for (; i < tokens.length; i++)
                fields.add(tokens[i]);
            return;
        }
        shelf = Integer.parseInt(tokens[i++]);
        valid = true;
        for (; i < tokens.length; i++)
            fields.add(tokens[i]);
    }

    private static boolean isNumber(String aText)
    {
        if (aText == null || aText.length() == 0)
            return false;
        for (int i = 0; i < aText.length(); i++)
            if (!Character.isDigit(aText.charAt(i)))
                return false;
        return true;
    }

    private static int toInt(String aText)
    {
        return isNumber(aText) ? Integer.parseInt(aText) : 0;
    }

    /**
     * Where the second number of a field starts: after a '.' or an 'S' (slot "5.2" or "12S1"
     * with its sub-slot, port "4S1" with its sub-port); -1 when the field has one number.
     */
    private static int split(String aField)
    {
        int at = aField.indexOf('.');
        return at >= 0 ? at : aField.indexOf('S');
    }

    private String field(int aIndex)
    {
        return aIndex < fields.size() ? fields.get(aIndex) : "";
    }

    private void setField(int aIndex, String aValue)
    {
        while (fields.size() <= aIndex)
            fields.add("0");
        fields.set(aIndex, aValue);
    }

    /** True when the AID held at least a shelf number. */
    public boolean isValidId()
    {
        return valid;
    }

    /** True when the id names a piece of equipment. */
    public boolean isEquipment()
    {
        return equipment;
    }

    /** The product given to the constructor; may be null. */
    public Object getProduct()
    {
        return product;
    }

    /** The AID's type (e.g. "OTM2"); null when the AID has none. */
    public String getType()
    {
        return type;
    }

    public void setType(String aType)
    {
        type = aType;
    }

    /** The shelf number; 0 when the AID has none. */
    public int getShelfId()
    {
        return shelf;
    }

    /** The shelf number; 0 when the AID has none. */
    public int getShelfNumber()
    {
        return shelf;
    }

    /**
     * Puts the id on the given shelf. An id read with a single number after its type (e.g.
     * "ILAN-2") keeps that number after the shelf ("ILAN-shelf-2").
     */
    public void setShelfId(int aShelf)
    {
        if (valid && fields.isEmpty())
            fields.add(String.valueOf(shelf));
        shelf = aShelf;
        valid = true;
    }

    /** The slot number; 0 when the AID has none. */
    public int getSlot()
    {
        String slot = getSlotString();
        return toInt(slot);
    }

    public void setSlot(int aSlot)
    {
        String slot = field(0);
        String subSlot = getSubSlotString();
        setField(0, subSlot.length() > 0 ? aSlot + slot.substring(split(slot), split(slot) + 1) + subSlot : String.valueOf(aSlot));
    }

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

    /** The sub-port number; 0 when the AID has none. */
    public int getSubPort()
    {
        int at = split(field(1));
        return subPortField().length() == 0 && at >= 0 ? toInt(field(1).substring(at + 1)) : toInt(subPortField());
    }

    public String getSubPortString()
    {
        return subPortField();
    }

    /** True when the AID has a sub-port. */
    public boolean isSubPort()
    {
        return subPortField().length() > 0;
    }

    /**
     * The field after the port, unless it is a channel's index: a channel (CHC) ends its AID with
     * its index, a media channel (NMCC) with its channel's and its own ("CHC-1-13-1-2" has no
     * sub-port, "CHC-1-2-4-3-5" sub-port 3).
     */
    private String subPortField()
    {
        int indexes = "CHC".equals(type) ? 1 : "NMCC".equals(type) ? 2 : 0;
        return fields.size() > 2 + indexes ? field(2) : "";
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

    /**
     * The id without its type: "shelf[-slot[.subslot][-port[-subport]]]".
     */
    public String getId()
    {
        StringBuilder text = new StringBuilder();
        if (valid)
            text.append(shelf);
        for (int i = 0; i < fields.size(); i++)
        {
            if (text.length() > 0)
                text.append('-');
            text.append(fields.get(i));
        }
        return text.toString();
    }

    /** The whole AID: the type (when there is one) followed by {@link #getId()}. */
    public String getIdWithType()
    {
        String id = getId();
        if (type == null)
            return id;
        return id.length() > 0 ? type + "-" + id : type;
    }

    /** The AID as shown to the user: the whole AID. */
    public String getDisplay()
    {
        return getIdWithType();
    }

    /** The AID as shown to the user: the whole AID. */
    public String toDisplayString()
    {
        return getIdWithType();
    }

    public String toString()
    {
        return getId();
    }

    public boolean equals(Object aOther)
    {
        if (this == aOther)
            return true;
        if (!(aOther instanceof VikingId))
            return false;
        return getIdWithType().equals(((VikingId) aOther).getIdWithType());
    }

    public int hashCode()
    {
        return getIdWithType().hashCode();
    }
}
