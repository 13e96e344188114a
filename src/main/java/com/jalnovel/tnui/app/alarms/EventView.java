package com.jalnovel.tnui.app.alarms;

import javax.swing.JPanel;

/**
 * The view of an {@link EventController}: the list of events, the time of its last retrieval and
 * the panel that asks for a new retrieval.
 */
public abstract class EventView extends JPanel
{
    private static final long serialVersionUID = 1L;

    /** Enables or disables the controls that retrieve the events again. */
    public abstract void setEnabledUpdatePanel(boolean anEnable);

    /** Shows the time of the last retrieval ("" for none). */
    public abstract void setTimeStamp(String aTime);

    /** Shows the model's (filtered) events again. */
    public abstract void listChanged();
}
