package com.jalnovel.tnui.protocol.tl1;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a TL1 input command, kept as ':'-separated blocks of ','-separated items:
 * block 0 verb, 1 TID, 2 AID, 3 CTAG, 4 general block, 5 positional parameters,
 * 6 name=value parameters, 7 state. {@link #toString()} gives
 * "VERB:TID:AID:CTAG[:GB:...];" without trailing empty blocks after the CTAG.
 */
public class TL1InputLine
{
    public static final int VERB_BLOCK = 0;
    public static final int TID_BLOCK = 1;
    public static final int AID_BLOCK = 2;
    public static final int CTAG_BLOCK = 3;

    private final List<List<String>> blocks = new ArrayList<List<String>>();

    public TL1InputLine(String aVerb)
    {
        setVerb(aVerb);
    }

    /** @return the items of the block, added as needed */
    private List<String> block(int aBlock)
    {
        while (blocks.size() <= aBlock)
            blocks.add(new ArrayList<String>());
        return blocks.get(aBlock);
    }

    /** Sets a block to one item, or empties it for null. */
    private void setBlock(int aBlock, String aValue)
    {
        List<String> items = block(aBlock);
        items.clear();
        if (aValue != null)
            items.add(aValue);
    }

    /** @return the block text, items joined by ',', "" when empty */
    public String getBlock(int aBlock)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return "";
        return String.join(",", blocks.get(aBlock));
    }

    public String getVerb()
    {
        return getBlock(VERB_BLOCK);
    }

    public void setVerb(String aVerb)
    {
        setBlock(VERB_BLOCK, aVerb);
    }

    public String getTID()
    {
        return getBlock(TID_BLOCK);
    }

    public void setTID(String aTid)
    {
        setBlock(TID_BLOCK, aTid);
    }

    public String getAID()
    {
        return getBlock(AID_BLOCK);
    }

    public void setAID(String aAid)
    {
        setBlock(AID_BLOCK, aAid);
    }

    public String getCtag()
    {
        return getBlock(CTAG_BLOCK);
    }

    public void setCtag(String aCtag)
    {
        setBlock(CTAG_BLOCK, aCtag);
    }

    /**
     * Sets the item at a position of a block; missing items before it are left empty.
     * A null value empties the item.
     */
    public void setItem(int aBlock, int aIndex, String aValue)
    {
        List<String> items = block(aBlock);
        while (items.size() <= aIndex)
            items.add("");
        items.set(aIndex, aValue == null ? "" : aValue);
    }

    /**
     * Sets NAME=value in a block: an item of that name is replaced where it stands, otherwise
     * the item is added at the end. A null value removes the item.
     */
    public void setNamedItem(int aBlock, String aName, String aValue)
    {
        List<String> items = block(aBlock);
        String prefix = aName + "=";
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).startsWith(prefix))
            {
                if (aValue == null)
                    items.remove(i);
                else
                    items.set(i, prefix + aValue);
                return;
            }
        }
        if (aValue != null)
            items.add(prefix + aValue);
    }

    /** @return the value of NAME=value in the block, or null */
    public String getNamedItem(int aBlock, String aName)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return null;
        String prefix = aName + "=";
        for (String item : blocks.get(aBlock))
        {
            if (item.startsWith(prefix))
                return item.substring(prefix.length());
        }
        return null;
    }

    /** @return the full command text with its ';' */
    public String toString()
    {
        int last = CTAG_BLOCK;
        for (int i = blocks.size() - 1; i > CTAG_BLOCK; i--)
        {
            if (!getBlock(i).isEmpty())
            {
                last = i;
                break;
            }
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= last; i++)
        {
            if (i > 0)
                text.append(':');
            text.append(getBlock(i));
        }
        return text.append(';').toString();
    }
}
