package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.alarms.TL1Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the events of an {@link EventsModel} the viewer shows. The kind: every message
 * (events), the alarm log (alarm messages that were reported) or the inhibited events (alarm
 * messages the NE did not report, NTFCNCDE NR); the severities (a check box each, the logged one
 * for not alarmed messages); the shelf; and at most the model's event count of the latest ones.
 * Each change rebuilds the filtered list and tells the model.
 */
public class EventsFilter
{
    private final EventsModel model;

    private final List<TL1Event> filteredList = new ArrayList<TL1Event>();

    private boolean critical = true, major = true, minor = true, warning = true, cleared = true, logged = true;

    private boolean almLog;

    private boolean inhibitedEvents;

    /** The shelf shown; null or the all-shelves entry for every shelf. */
    private MemberShelf shelfSelected;

    public EventsFilter(EventsModel aModel)
    {
        model = aModel;
    }

    public void setCritical(boolean aShow)
    {
        critical = aShow;
        changed();
    }

    public void setMajor(boolean aShow)
    {
        major = aShow;
        changed();
    }

    public void setMinor(boolean aShow)
    {
        minor = aShow;
        changed();
    }

    public void setWarning(boolean aShow)
    {
        warning = aShow;
        changed();
    }

    public void setCleared(boolean aShow)
    {
        cleared = aShow;
        changed();
    }

    public void setLogged(boolean aShow)
    {
        logged = aShow;
        changed();
    }

    /** With true only the alarm log is shown. */
    public void setAlmLog(boolean anAlmLog)
    {
        almLog = anAlmLog;
        changed();
    }

    /** With true only the inhibited (not reported) alarm messages are shown. */
    public void setInhibitedEvents(boolean anInhibited)
    {
        inhibitedEvents = anInhibited;
        changed();
    }

    public void setShelfSelected(MemberShelf aShelf)
    {
        shelfSelected = aShelf;
        changed();
    }

    /** @return the shelf shown, or null before one was chosen */
    public MemberShelf getSelectedShelf()
    {
        return shelfSelected;
    }

    /** @return the list shown (the filter's own list: clearing it empties the view) */
    public List<TL1Event> getFilteredList()
    {
        return filteredList;
    }

    /** @return a copy of the list shown */
    public synchronized List<TL1Event> getShownEvents()
    {
        return new ArrayList<TL1Event>(filteredList);
    }

    private void changed()
    {
        repopulate();
        model.listChanged(false);
    }

    /** Rebuilds the filtered list from the model's events. */
    public synchronized void repopulate()
    {
        filteredList.clear();
        for (TL1Event event : model.getEvents())
        {
            if (accepts(event))
                filteredList.add(event);
        }
        int count = model.getEventCount();
        if (count > 0 && filteredList.size() > count)
            filteredList.subList(0, filteredList.size() - count).clear();
    }

    private boolean accepts(TL1Event anEvent)
    {
        Object severity = anEvent.getValue(VikingAlarm.SEVERITY);
        boolean alarm = anEvent instanceof VikingAlarm && !((VikingAlarm) anEvent).isEvent();
        boolean notReported = "NR".equals(severity);
        if (almLog && !(alarm && !notReported))
            return false;
        if (inhibitedEvents && !(alarm && notReported))
            return false;
        if (shelfSelected != null && !shelfSelected.isAllShelves() && anEvent instanceof VikingAlarm
                && ((VikingAlarm) anEvent).getShelfId() != shelfSelected.getShelfNumber())
            return false;
        if ("C".equals(severity))
            return critical;
        if ("M".equals(severity))
            return major;
        if ("m".equals(severity))
            return minor;
        if ("W".equals(severity))
            return warning;
        if ("CL".equals(severity))
            return cleared;
        return logged;
    }
}
