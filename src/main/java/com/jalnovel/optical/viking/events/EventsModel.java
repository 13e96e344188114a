package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The events of a Viking network element: the autonomous messages it keeps (RTRV-AO, one line
 * each, alarm messages with their NTFCNCDE), then, while registered, those it sends (REPT EVT
 * and REPT ALM) unless the user keeps a snapshot. The viewer shows them through an
 * {@link EventsFilter}.
 */
public class EventsModel extends TL1EventModel
{
    /** The command that retrieves the autonomous messages the NE keeps. */
    public static final String RETRIEVE_VERB = "RTRV-AO";

    /** The numbers of events the user can choose to see. */
    private static final List<Integer> EVENTS_COUNTS = Arrays.asList(100, 250, 500, 1000);

    private final List<TL1Event> events = new ArrayList<TL1Event>();

    private final EventsFilter filter = new EventsFilter(this);

    private volatile int totalResponses;

    private volatile int eventCount = EVENTS_COUNTS.get(0);

    private boolean registered;

    private final ReportListener reportListener = new ReportListener()
    {
        public void received(Report aReport)
        {
            autonomousEvent(aReport);
        }
    };

    public EventsModel(Session aSession)
    {
        super(aSession);
    }

    public Object getFilter()
    {
        return filter;
    }

    /** @return the numbers of events the user can choose to see */
    public List<Integer> getEventsCountList()
    {
        return EVENTS_COUNTS;
    }

    /** @return how many of the latest events are shown */
    public int getEventCount()
    {
        return eventCount;
    }

    /** Shows at most the latest aCount events. */
    public void setEventCount(int aCount)
    {
        eventCount = aCount;
        filter.repopulate();
        listChanged(false);
    }

    /** @return the number of events of the last retrieval */
    public int getTotalResponses()
    {
        return totalResponses;
    }

    /** @return every event held, oldest first */
    public synchronized List<TL1Event> getEvents()
    {
        return new ArrayList<TL1Event>(events);
    }

    public void retrieve()
    {
        send(null);
    }

    public void retrieveShelfAO(String aShelf)
    {
        send(Integer.valueOf(aShelf.trim()));
    }

    /**
     * Retrieves the kept messages: all of them, or (aShelf not null) those of one shelf, which
     * then replace the shelf's events held.
     */
    private void send(final Integer aShelf)
    {
        totalResponses = 0;
        InputCommand command = new InputCommand(RETRIEVE_VERB, session)
        {
            private final List<TL1Event> retrieved = new ArrayList<TL1Event>();

            protected void parse()
            {
                while (parsedReplies.hasMoreElements())
                {
                    TL1Line line = parsedReplies.nextElement();
                    if (line.getAID() == null || line.getAID().isEmpty())
                        continue;
                    VikingAlarm event = new VikingAlarm(line, line.getNamedItemValue("NTFCNCDE") == null);
                    if (aShelf == null || event.getShelfId() == aShelf.intValue())
                        retrieved.add(event);
                }
                totalResponses = retrieved.size();
                if (response.isComplete())
                {
                    replace(aShelf, retrieved);
                    listChanged(true);
                }
                else
                {
                    listChanged(false);
                }
            }

            protected void handleError(String anError)
            {
                retrieveFailed(errorDescription != null && !errorDescription.isEmpty() ? errorDescription : anError);
            }

            protected void handleTimeOut()
            {
                retrieveFailed(EventsAdapter.resources.getString("Events.error.timeout"));
            }

            protected void flowControlled()
            {
                retrieveFailed(EventsAdapter.resources.getString("Events.error.flowControlled"));
            }
        };
        command.replyInAwt = false;
        command.setAID("ALL");
        command.send();
    }

    /** Puts the retrieved events in place of those held (of aShelf only, when not null). */
    private void replace(Integer aShelf, List<TL1Event> theRetrieved)
    {
        synchronized (this)
        {
            if (aShelf == null)
            {
                events.clear();
            }
            else
            {
                for (Iterator<TL1Event> i = events.iterator(); i.hasNext();)
                {
                    if (((VikingAlarm) i.next()).getShelfId() == aShelf.intValue())
                        i.remove();
                }
            }
            events.addAll(theRetrieved);
        }
        filter.repopulate();
    }

    /**
     * With true the events the NE sends (REPT EVT, REPT ALM) are added as they come (unless a
     * snapshot is kept); with false no longer.
     */
    public synchronized void registerForAutoEvents(boolean aRegister)
    {
        if (aRegister == registered)
            return;
        registered = aRegister;
        TL1Engine engine = (TL1Engine) session.getPath().getLanguageEngine();
        for (String code : new String[] {"REPT EVT", "REPT ALM"})
        {
            if (aRegister)
                engine.register(code, session.getId(), reportListener);
            else
                engine.deregister(code, session.getId(), reportListener);
        }
    }

    private void autonomousEvent(Report aReport)
    {
        if (snapshot)
            return;
        boolean isEvent = aReport.getOutputCode().startsWith("REPT EVT");
        TL1Parser lines = new TL1Parser(true);
        lines.addVectorData(aReport.getData());
        List<TL1Event> received = new ArrayList<TL1Event>();
        while (lines.hasMoreElements())
        {
            TL1Line line = lines.nextElement();
            if (line.getAID() != null && !line.getAID().isEmpty())
                received.add(new VikingAlarm(line, isEvent));
        }
        if (received.isEmpty())
            return;
        synchronized (this)
        {
            events.addAll(received);
            // only the most the user can choose to see are kept
            int most = EVENTS_COUNTS.get(EVENTS_COUNTS.size() - 1);
            if (events.size() > most)
                events.subList(0, events.size() - most).clear();
        }
        filter.repopulate();
        listChanged(false);
    }
}
