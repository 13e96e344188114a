package com.jalnovel.tnui.app.alarms;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One alarm or event a network element reports (a line of a RTRV-ALM / RTRV-LOG answer or of an
 * autonomous REPT ALM / REPT EVT message): its values by field name, and the key that tells one
 * condition from another, so that a clearing message finds the alarm it clears.
 */
public abstract class TL1Event
{
    /** The values by field name, in the order they were set. */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** @return the value of the field, or null when the event has none */
    public Object getValue(String aField)
    {
        synchronized (values)
        {
            return values.get(aField);
        }
    }

    /** Sets (or, with null, removes) the value of a field. */
    public void setValue(String aField, Object aValue)
    {
        synchronized (values)
        {
            if (aValue == null)
                values.remove(aField);
            else
                values.put(aField, aValue);
        }
    }

    /**
     * @return the key of the condition: equal for the raising and the clearing message of one
     *         alarm
     */
    public abstract Object getKey();

    /**
     * @return true for a raised alarm or standing condition, false for a message that clears one
     */
    public boolean isActive()
    {
        return true;
    }

    /**
     * Called on a clearing message with the alarm it clears: takes the values this message
     * lacks from it.
     */
    public void clears(TL1Event aRaised)
    {
        synchronized (aRaised.values)
        {
            for (Map.Entry<String, Object> entry : aRaised.values.entrySet())
            {
                if (getValue(entry.getKey()) == null)
                    setValue(entry.getKey(), entry.getValue());
            }
        }
    }

    public String toString()
    {
        synchronized (values)
        {
            return values.toString();
        }
    }
}
