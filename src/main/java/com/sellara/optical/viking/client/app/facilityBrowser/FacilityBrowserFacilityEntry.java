package com.sellara.optical.viking.client.app.facilityBrowser;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A view into data represented by a row in the table.
 */
public class FacilityBrowserFacilityEntry {

    /**
     * Properties used to store all the data about the facility at launch.
     */
    private Properties valuesAtLaunch = new Properties();


    private HashMap<String, String> mapOfChangedValues;

    /**
     * Construct the new entry for the given facility.
     * 
     * @param theFac
     *            Facility to manage.
     */
    public FacilityBrowserFacilityEntry(final FacilityI theFac) {

        // Grab and stash the properties of the facility.
        final Enumeration props = theFac.getAttributes().propertyNames();
        while (props.hasMoreElements()) {
            final Object nextProp = props.nextElement();
            valuesAtLaunch.put(nextProp.toString(), theFac.getAttributes().getPropertyValue(nextProp.toString(), "").toString());
        }

        // stash these for easy access later.
        valuesAtLaunch.put("AID", theFac.getAID());
        // Added after the attribute loop, so these three entries replace any attribute with the
        // same key. Properties rejects null values, so a null AID or state string makes
        // construction throw.
        valuesAtLaunch.put("PST", theFac.getPrimaryState().toString());
        valuesAtLaunch.put("SST", theFac.getSecondaryState().toString());

        // create the obj for all the new data.
        mapOfChangedValues = new HashMap<String, String>();
    }

    /**
     * Filter facility logic.
     * 
     * @param filter
     *            String to check against.
     * @return True if any value of this entry equals the filter, ignoring case.
     */
    public boolean filter(final String filter) {
        final Enumeration props = valuesAtLaunch.propertyNames();
        while (props.hasMoreElements()) {
            final Object nextProp = props.nextElement();
            final String value = valuesAtLaunch.getProperty(nextProp.toString(), "").toString();
            // Only launch values are searched, so edits made later never match. The whole value
            // must match: "ab" does not match "abc". A null filter matches nothing.
            if (value.equalsIgnoreCase(filter)) {
                return true;
            }
        }
        return false;

    }

    @Override
    public String toString() {
        final StringBuffer strBuff = new StringBuffer();
        final String COLON = " : ";
        final Enumeration props = valuesAtLaunch.propertyNames();
        while (props.hasMoreElements()) {
            final Object nextProp = props.nextElement();
            // Keys come out in hash order, not insertion order.
            strBuff.append(nextProp.toString()).append(COLON).append(valuesAtLaunch.getProperty(nextProp.toString(), "").toString()).append(" ");
        }
        return strBuff.toString();
    }

    /**
     * Get the value requested. Changed values take precedence over the values
     * at launch. Will return "" if not found.
     * 
     * @param key
     *            Key to search for.
     * @return Value of key, "" string if not found.
     */
    public String getValue(final String key) {
        if (mapOfChangedValues.containsKey(key)) {
            return mapOfChangedValues.get(key);
        }
        // The changed map is checked first because HashMap accepts a null key. Properties does
        // not, so a null key must return "" before getProperty is reached.
        if (key == null) {
            return "";
        }
        if (valuesAtLaunch.getProperty(key) != null) {
            return valuesAtLaunch.getProperty(key, "").toString();
        }

        return "";
    }

    /**
     * Set the key value to newValue into the hash map used to track all the new
     * values.
     * 
     * @param id
     *            Key of the value.
     * @param newValue
     *            new value String that was put in the table.
     */
    public void setNewValue(final String id, final String newValue) {
        mapOfChangedValues.put(id, newValue);
    }

    /**
     * Get a reference to the Map used to track all the changed props.
     * 
     * @return Map reference to the changed properties, or null if nothing
     *         was changed.
     */
    public final Map<String, String> getChangedData() {
        if ((mapOfChangedValues == null) || (mapOfChangedValues.size() == 0)) {
            return null;
        }
        // This is the live map, not a copy, so a caller's changes show up in getValue.
        return mapOfChangedValues;
    }

    public void clearEdits() {
        // A new map is made instead of clearing, so a map already returned by getChangedData keeps
        // the old edits.
        mapOfChangedValues = new HashMap<String, String>();
    }
}
