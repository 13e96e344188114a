package com.jalnovel.optical.equipment;

import java.util.Enumeration;

/**
 * The attributes of an entity of the network element, by TL1 parameter name.
 */
public interface PropertiesI
{
    /** The value of the attribute (a String or a ConstantI); null when absent. */
    Object getPropertyValue(String aName);

    /** The value of the attribute; aDefault when absent. */
    default Object getPropertyValue(String aName, Object aDefault)
    {
        Object value = getPropertyValue(aName);
        return value != null ? value : aDefault;
    }

    /** Sets the attribute; a null value removes it. */
    void setPropertyValue(String aName, Object aValue);

    /** The names of the attributes held. */
    Enumeration<?> propertyNames();
}
