package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a TL1 reply or report, split into ':'-separated blocks of ','-separated items.
 * A quoted line ("   \"SHELF-1::PEC=X,SERNUM=\\\"AB 12\\\":IS-NR\"") is read inside its quotes;
 * ':' and ',' inside quoted values do not split. Blocks and items count from 0; block 0 is the AID.
 */
public class TL1Line
{
    private final String unparsedData;
    private final boolean quoted;
    private final String lineData;
    /** The items of each block, as written (escapes kept). */
    private final List<List<String>> blocks = new ArrayList<List<String>>();
    /** Position of the name item iteration: block and item. */
    private int nameBlock = 0;
    private int nameItem = 0;

    /**
     * @param aLine one line as received, leading spaces included
     */
    public TL1Line(String aLine)
    {
        unparsedData = aLine == null ? "" : aLine;
        String text = unparsedData.trim();
        quoted = text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"");
        lineData = quoted ? text.substring(1, text.length() - 1) : text;
        split(lineData);
    }

    /** Splits the text into blocks and items, outside quotes. */
    private void split(String text)
    {
        List<String> block = new ArrayList<String>();
        StringBuilder item = new StringBuilder();
        boolean inQuote = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length())
            {
                char next = text.charAt(i + 1);
                item.append(c).append(next);
                i++;
                if (next == '"')
                    inQuote = !inQuote;
                continue;
            }
            if (c == '"')
                inQuote = !inQuote;
            if (!inQuote && c == ':')
            {
                block.add(item.toString());
                blocks.add(block);
                block = new ArrayList<String>();
                item.setLength(0);
            }
            else if (!inQuote && c == ',')
            {
                block.add(item.toString());
                item.setLength(0);
            }
            else
            {
                item.append(c);
            }
        }
        block.add(item.toString());
        blocks.add(block);
    }

    /** Restores escaped quotes and backslashes. */
    private static String unescape(String text)
    {
        return text.replace("\\\"", "\"").replace("\\\\", "\\");
    }

    /** @return the AID (block 0) */
    public String getAID()
    {
        return getBlock(0);
    }

    /**
     * @return the text of the block, items joined by ',', or null when the line has fewer blocks
     */
    public String getBlock(int aBlock)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return null;
        return unescape(String.join(",", blocks.get(aBlock)));
    }

    public int getBlockCount()
    {
        return blocks.size();
    }

    /** @return the number of items of the block, 0 when the line has no such block */
    public int getItemCount(int aBlock)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return 0;
        return blocks.get(aBlock).size();
    }

    /**
     * @return the item (quotes removed from a whole quoted item), or null when there is none
     */
    public String getItem(int aBlock, int aItem)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return null;
        List<String> items = blocks.get(aBlock);
        if (aItem < 0 || aItem >= items.size())
            return null;
        return TL1Token.unquote(unescapeKeepQuotes(items.get(aItem)));
    }

    /** Leaves an item that is wholly quoted for unquote, else unescapes it. */
    private static String unescapeKeepQuotes(String item)
    {
        String trimmed = item.trim();
        if (trimmed.startsWith("\\\"") || trimmed.startsWith("\""))
            return trimmed;
        return unescape(item);
    }

    /** @return the items of the block, or null when the line has no such block */
    public String[] getItems(int aBlock)
    {
        if (aBlock < 0 || aBlock >= blocks.size())
            return null;
        String[] items = new String[blocks.get(aBlock).size()];
        for (int i = 0; i < items.length; i++)
            items[i] = getItem(aBlock, i);
        return items;
    }

    /**
     * @return the value of the first item NAME=value of any block (name compared ignoring case),
     *         or null
     */
    public String getNamedItemValue(String aName)
    {
        for (int b = 0; b < blocks.size(); b++)
        {
            String value = getNamedItemValueFromBlock(aName, b);
            if (value != null)
                return value;
        }
        return null;
    }

    /**
     * @return the value of the item NAME=value of the given block, or null
     */
    public String getNamedItemValueFromBlock(String aName, int aBlock)
    {
        if (aName == null || aBlock < 0 || aBlock >= blocks.size())
            return null;
        for (String item : blocks.get(aBlock))
        {
            int equals = item.indexOf('=');
            if (equals > 0 && item.substring(0, equals).trim().equalsIgnoreCase(aName))
                return new TL1Token(item).value;
        }
        return null;
    }

    /** @return true while {@link #getNextNameItem()} has a NAME=value item left */
    public boolean hasMoreNameItems()
    {
        skipToNameItem();
        return nameBlock < blocks.size();
    }

    /**
     * @return the next NAME=value item of the line (all blocks, in order), or null at the end
     */
    public TL1Token getNextNameItem()
    {
        skipToNameItem();
        if (nameBlock >= blocks.size())
            return null;
        String item = blocks.get(nameBlock).get(nameItem);
        nameItem++;
        return new TL1Token(item);
    }

    /** Moves the name item position to the next item holding '='. */
    private void skipToNameItem()
    {
        while (nameBlock < blocks.size())
        {
            List<String> items = blocks.get(nameBlock);
            while (nameItem < items.size())
            {
                if (items.get(nameItem).indexOf('=') > 0)
                    return;
                nameItem++;
            }
            nameBlock++;
            nameItem = 0;
        }
    }

    /**
     * Splits a compound value, e.g. "1-2&1-3" with '&' gives ["1-2", "1-3"].
     *
     * @return the pieces, none for a null value
     */
    public String[] getCompoundUsingDelimiter(String aValue, char aDelimiter)
    {
        if (aValue == null)
            return new String[0];
        return StringParser.split(aValue, aDelimiter).toArray(new String[0]);
    }

    /** @return true when the line was a quoted line of the reply */
    public boolean isQuotedLine()
    {
        return quoted;
    }

    /** @return the line exactly as received */
    public String getUnparsedData()
    {
        return unparsedData;
    }

    /** @return the text of the line inside its quotes (the whole trimmed line when not quoted) */
    public String getLineData()
    {
        return lineData;
    }

    public String toString()
    {
        return unparsedData;
    }
}
