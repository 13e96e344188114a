package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.protocol.Session;

import java.awt.EventQueue;

/**
 * The events of a network element as an {@link EventController} shows them: retrieved on demand,
 * optionally followed from the autonomous messages, and filtered. The model tells its controller,
 * on the AWT event thread, when its list changed and when a retrieval ended or failed.
 */
public abstract class TL1EventModel
{
    protected final Session session;

    /** The controller told of changes; null while none is attached. */
    protected volatile EventController controller;

    /** True while autonomous events are not added to the list (the user keeps a snapshot). */
    protected volatile boolean snapshot;

    public TL1EventModel(Session aSession)
    {
        session = aSession;
    }

    public Session getSession()
    {
        return session;
    }

    public void setController(EventController aController)
    {
        controller = aController;
    }

    /** @return the filter the shown list is made with */
    public abstract Object getFilter();

    /** Retrieves the events of every shelf again. */
    public abstract void retrieve();

    /** Retrieves again the events of one shelf (e.g. "3"), which came back into service. */
    public abstract void retrieveShelfAO(String aShelf);

    /** With true the list is kept as it is: autonomous events are not added. */
    public void setSnapshot(boolean aSnapshot)
    {
        snapshot = aSnapshot;
    }

    public boolean isSnapshot()
    {
        return snapshot;
    }

    /**
     * Tells the controller the list changed.
     *
     * @param aRetrieved true when a retrieval has ended with it
     */
    public void listChanged(final boolean aRetrieved)
    {
        final EventController c = controller;
        if (c != null)
        {
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    c.listChanged(aRetrieved);
                }
            });
        }
    }

    /** Tells the controller a retrieval failed, with the text of the failure. */
    protected void retrieveFailed(final String anError)
    {
        final EventController c = controller;
        if (c != null)
        {
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    c.retrieveCompletedFailure(anError);
                }
            });
        }
    }
}
