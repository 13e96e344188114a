package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The active alarms of a network element: retrieved with RTRV-ALM-ALL, then kept up to date from
 * its autonomous messages (REPT ALM raises or clears an alarm; REPT EVT events are passed on to
 * the listeners without being kept). Listeners hear of every change on the thread that received
 * it. A product makes its own alarms from the lines with {@link #createEvent(TL1Line, Report)}.
 */
public abstract class AlarmsModel
{
    /** The command that retrieves every active alarm. */
    public static final String RETRIEVE_VERB = "RTRV-ALM-ALL";

    /** The autonomous messages of raised and cleared alarms (every entity type). */
    public static final String REPT_ALM = "REPT ALM";

    /** The autonomous messages of events (every entity type). */
    public static final String REPT_EVT = "REPT EVT";

    protected final Session session;

    private volatile TL1EventList eventList = new TL1EventList();

    private final List<AlarmListener> listeners = new CopyOnWriteArrayList<AlarmListener>();

    private final ReportListener reportListener = new ReportListener()
    {
        public void received(Report aReport)
        {
            reportReceived(aReport);
        }
    };

    private boolean started;

    private volatile String updateTime;

    public AlarmsModel(Session aSession)
    {
        session = aSession;
    }

    /**
     * The alarm or event one line gives.
     *
     * @param aLine a line of the RTRV-ALM-ALL answer or of an autonomous message
     * @param aReport the autonomous message, or null for a line of the retrieval
     * @return the event, or null when the line holds none
     */
    protected abstract TL1Event createEvent(TL1Line aLine, Report aReport);

    /** Starts listening to the autonomous alarms and events, and retrieves the alarms. */
    public synchronized void start()
    {
        if (!started)
        {
            started = true;
            engine().register(REPT_ALM, session.getId(), reportListener);
            engine().register(REPT_EVT, session.getId(), reportListener);
        }
        retrieve();
    }

    /** Stops listening to the autonomous alarms and events. */
    public synchronized void stop()
    {
        if (started)
        {
            started = false;
            engine().deregister(REPT_ALM, session.getId(), reportListener);
            engine().deregister(REPT_EVT, session.getId(), reportListener);
        }
    }

    private TL1Engine engine()
    {
        return (TL1Engine) session.getPath().getLanguageEngine();
    }

    public void addAlarmListener(AlarmListener aListener)
    {
        if (aListener != null && !listeners.contains(aListener))
            listeners.add(aListener);
    }

    public void removeAlarmListener(AlarmListener aListener)
    {
        listeners.remove(aListener);
    }

    /** @return the active alarms held now */
    public TL1EventList getEventList()
    {
        return eventList;
    }

    /** @return the time of the last retrieval as shown to the user, or null before one */
    public String getUpdateTime()
    {
        return updateTime;
    }

    /**
     * Retrieves every active alarm again (RTRV-ALM-ALL); the listeners are told with
     * alarmModelRefreshed, or alarmModelError when the network element does not answer COMPLD.
     */
    public void retrieve()
    {
        InputCommand command = new InputCommand(RETRIEVE_VERB, session)
        {
            private final TL1EventList retrieved = new TL1EventList();

            protected void parse()
            {
                while (parsedReplies.hasMoreElements())
                {
                    TL1Event event = createEvent(parsedReplies.nextElement(), null);
                    if (event != null && event.isActive())
                        retrieved.put(event);
                }
                if (response.isComplete())
                    refreshed(retrieved, response.getDate());
            }

            protected void handleError(String anError)
            {
                failed();
            }

            protected void handleTimeOut()
            {
                failed();
            }

            protected void flowControlled()
            {
                failed();
            }
        };
        command.replyInAwt = false;
        command.setAID("ALL");
        command.send();
    }

    private void refreshed(TL1EventList aList, Date aDate)
    {
        eventList = aList;
        updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(aDate != null ? aDate : new Date());
        for (AlarmListener listener : listeners)
            listener.alarmModelRefreshed(aList, updateTime);
    }

    private void failed()
    {
        for (AlarmListener listener : listeners)
            listener.alarmModelError();
    }

    /**
     * Applies an autonomous message: a raised alarm is kept, a clearing one removes the alarm it
     * clears (and takes over what that alarm said); events are only passed on.
     */
    private void reportReceived(Report aReport)
    {
        boolean alarms = aReport.getOutputCode().startsWith(REPT_ALM);
        List<TL1Event> changed = new ArrayList<TL1Event>();
        TL1EventList list = eventList;
        TL1Parser lines = new TL1Parser(true);
        lines.addVectorData(aReport.getData());
        while (lines.hasMoreElements())
        {
            TL1Event event = createEvent(lines.nextElement(), aReport);
            if (event == null)
                continue;
            if (alarms)
            {
                if (event.isActive())
                {
                    list.put(event);
                }
                else
                {
                    TL1Event raised = list.get(event.getKey());
                    if (raised != null)
                    {
                        event.clears(raised);
                        list.remove(event.getKey());
                    }
                }
            }
            changed.add(event);
        }
        if (changed.isEmpty())
            return;
        TL1Event[] all = changed.toArray(new TL1Event[0]);
        for (AlarmListener listener : listeners)
        {
            if (listener instanceof BulkAlarmListener)
            {
                ((BulkAlarmListener) listener).alarmModelChanged(all);
            }
            else
            {
                for (TL1Event event : all)
                    listener.alarmModelChanged(event);
            }
        }
    }
}
