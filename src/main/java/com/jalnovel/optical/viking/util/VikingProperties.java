package com.jalnovel.optical.viking.util;

import java.util.Properties;

/**
 * The attributes of one entity, by name (e.g. the name=value items of a TL1 response line, or the
 * values a dialog wants sent). Values are usually Strings or {@link Constant}s.
 */
public class VikingProperties extends Properties implements com.jalnovel.optical.equipment.PropertiesI
{
    private static final long serialVersionUID = 1L;

    public VikingProperties()
    {
        super();
    }

    public VikingProperties(VikingProperties aOther)
    {
        super();
        if (aOther != null)
            putAll(aOther);
    }

    /**
     * The value of the attribute; null when absent.
     */
    public Object getPropertyValue(String aName)
    {
        return aName != null ? get(aName) : null;
    }

    /**
     * Sets the attribute; a null value removes it.
     */
    public void setPropertyValue(String aName, Object aValue)
    {
        if (aValue == null)
            remove(aName);
        else
            put(aName, aValue);
    }

    /**
     * The String form of the attribute (also for a {@link Constant}: its key); null when absent.
     */
    public String getProperty(String aName)
    {
        Object value = getPropertyValue(aName);
        if (value instanceof Constant)
            return ((Constant) value).getKey();
        return value != null ? value.toString() : null;
    }
}
