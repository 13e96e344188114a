package com.jalnovel.tnui.app.alarms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events of a model by their key ({@link TL1Event#getKey()}), in the order they came; an
 * event put under a key already held replaces the older one. Safe to share between threads:
 * {@link #elements()} walks a copy.
 */
public class TL1EventList
{
    private final Map<Object, TL1Event> events = new LinkedHashMap<Object, TL1Event>();

    /** Adds the event under its key, replacing an event held under that key. */
    public synchronized void put(TL1Event anEvent)
    {
        events.put(anEvent.getKey(), anEvent);
    }

    /** @return the event held under the key, or null */
    public synchronized TL1Event get(Object aKey)
    {
        return events.get(aKey);
    }

    /** Removes the event held under the key, if any. */
    public synchronized void remove(Object aKey)
    {
        events.remove(aKey);
    }

    /** @return the events held now, oldest first */
    public synchronized Enumeration<TL1Event> elements()
    {
        return Collections.enumeration(new ArrayList<TL1Event>(events.values()));
    }

    public synchronized int size()
    {
        return events.size();
    }

    public synchronized void clear()
    {
        events.clear();
    }
}
