package com.jalnovel.common.autonomousevents;

import java.util.Arrays;

/**
 * Which autonomous reports a model wants (see {@link AutoEventHandler#registerForEvents}): the
 * output code (e.g. "REPT DBCHG"), the command codes of the changes (none: all), the parser that
 * reads the message, and the model itself, handed to its delegate.
 */
public class EventRequestCriteria
{
    private String reptType;

    private String[] keys;

    private Object caller;

    private Class<? extends DBCHGEventParser> parser = DBCHGEventParser.class;

    /** The output code of the reports, e.g. "REPT DBCHG". */
    public void setReptType(String aReptType)
    {
        reptType = aReptType;
    }

    public String getReptType()
    {
        return reptType;
    }

    /** The command codes wanted, e.g. {"ENT-SNC", "DLT-SNC"}; null or empty for all. */
    public void setKeys(String[] theKeys)
    {
        keys = theKeys == null ? null : theKeys.clone();
    }

    public String[] getKeys()
    {
        return keys == null ? null : keys.clone();
    }

    /** The object handed to the delegate's {@link ModelEventDelegateI#setCaller}. */
    public void setCaller(Object aCaller)
    {
        caller = aCaller;
    }

    public Object getCaller()
    {
        return caller;
    }

    /** The parser of the messages. */
    public void setParser(Class<? extends DBCHGEventParser> aParser)
    {
        parser = aParser;
    }

    public Class<? extends DBCHGEventParser> getParser()
    {
        return parser;
    }

    /**
     * True when the criteria take a change with command code aCmdCode: a key names the whole code
     * or its leading part (key "ENT-TOPO" takes "ENT-TOPO-SLOTSEQ").
     */
    public boolean matches(String aCmdCode)
    {
        if (keys == null || keys.length == 0)
            return true;
        for (String key : keys)
        {
            if (key != null && aCmdCode != null && (key.equalsIgnoreCase(aCmdCode)
                    || aCmdCode.toUpperCase().startsWith(key.toUpperCase() + "-")))
                return true;
        }
        return false;
    }

    public String toString()
    {
        return reptType + " " + (keys == null ? "*" : Arrays.toString(keys));
    }
}
