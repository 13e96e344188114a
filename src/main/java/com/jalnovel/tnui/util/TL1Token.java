package com.jalnovel.tnui.util;

/**
 * One TL1 parameter item split into its name and value, e.g. "PEC=NTK503AA" gives key "PEC" and
 * value "NTK503AA". Quotes around the value (plain or backslash-escaped) are removed. An item
 * without '=' (a positional value) keeps its text as the key and has a null value.
 */
public class TL1Token
{
    /** The parameter name (the text before the first '='). */
    public String key;

    /** The parameter value without its quotes, or null for a positional item. */
    public String value;

    /**
     * Splits one "NAME=value" item.
     *
     * @param item the item text as it stands in a TL1 block
     */
    public TL1Token(String item)
    {
        String text = item == null ? "" : item.trim();
        int equals = text.indexOf('=');
        if (equals < 0)
        {
            key = text;
            value = null;
        }
        else
        {
            key = text.substring(0, equals).trim();
            value = unquote(text.substring(equals + 1).trim());
        }
    }

    /**
     * Builds a token from a name and value already split.
     */
    public TL1Token(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Removes the quotes around a TL1 value: \"x\" and "x" both give x; escaped quotes and
     * backslashes inside are restored.
     */
    public static String unquote(String text)
    {
        if (text == null)
            return null;
        String result = text;
        if (result.length() >= 4 && result.startsWith("\\\"") && result.endsWith("\\\""))
            result = result.substring(2, result.length() - 2);
        else if (result.length() >= 2 && result.startsWith("\"") && result.endsWith("\""))
            result = result.substring(1, result.length() - 1);
        else
            return result;
        return result.replace("\\\"", "\"").replace("\\\\", "\\");
    }

    public String toString()
    {
        return value == null ? key : key + "=" + value;
    }
}
