package com.jalnovel.optical.viking.client.app.comms_setting;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hands the entries retrieved for the comms settings to the listeners registered for their
 * class (e.g. the static route tab for IPV6StaticRouteData), whoever retrieved them.
 */
public class DCNEventWrapper {

    private final Map<Class<?>, Set<Object>> listeners = new LinkedHashMap<Class<?>, Set<Object>>();

    /** Registers the listener (a DCNDataListenerI) for entries of the class; once only. */
    public synchronized void registerDataListener(Class<?> aDataClass, Object aListener) {
        Set<Object> set = listeners.get(aDataClass);
        if (set == null) {
            set = new LinkedHashSet<Object>();
            listeners.put(aDataClass, set);
        }
        set.add(aListener);
    }

    public synchronized void deregisterDataListener(Class<?> aDataClass, Object aListener) {
        Set<Object> set = listeners.get(aDataClass);
        if (set != null) {
            set.remove(aListener);
        }
    }

    /** Tells the listeners of the class of the shelf's entries. */
    public void fireDataReceived(Class<?> aDataClass, int aShelf, Object[] someData, Date aTime) {
        List<Object> told;
        synchronized (this) {
            Set<Object> set = listeners.get(aDataClass);
            told = (set == null) ? new ArrayList<Object>() : new ArrayList<Object>(set);
        }
        for (Object listener : told) {
            if (listener instanceof DCNDataListenerI) {
                ((DCNDataListenerI) listener).dataReceived(aShelf, someData, aTime, true);
            }
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
