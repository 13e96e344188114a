package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Selects optical transport sections (OTS facilities or their attributes) by attribute values;
 * "Shelf" selects by the shelf of the OTS. A filter with no properties accepts every OTS.
 */
public class OTSFilter implements ModelFilterI<Object>
{
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    /** The OTS must have aValue as its attribute aName. */
    public void addProperty(String aName, String aValue)
    {
        properties.put(aName, aValue);
    }

    public boolean accept(Object anOts)
    {
        PropertiesI attributes = anOts instanceof FacilityI ? ((FacilityI) anOts).getAttributes()
                : anOts instanceof PropertiesI ? (PropertiesI) anOts : null;
        for (Map.Entry<String, String> p : properties.entrySet())
        {
            Object value = attributes == null ? null : attributes.getPropertyValue(p.getKey());
            if (value == null && "Shelf".equals(p.getKey()) && anOts instanceof FacilityI)
                value = String.valueOf(((FacilityI) anOts).getId().getShelfId());
            if (value == null || !p.getValue().equals(value.toString()))
                return false;
        }
        return true;
    }
}
