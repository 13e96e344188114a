package com.jalnovel.tnui.login;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login profile of a session: named values given or learnt at login (e.g. "LoginNE", the
 * TID of the network element logged in to, "Host", "Port", "UserId").
 */
public class PropertyList {

    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    /** The value stored under aName, or "" when none. */
    public synchronized String getStringProperty(String aName) {
        String value = properties.get(aName);
        return value != null ? value : "";
    }

    /** Stores aValue under aName; a null value removes it. */
    public synchronized void setProperty(String aName, String aValue) {
        if (aValue == null) {
            properties.remove(aName);
        } else {
            properties.put(aName, aValue);
        }
    }
}
