package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JProgressBar;

/**
 * An application that shows the events of a network element: it makes its view
 * ({@link #createView()}) and its model ({@link #getModel()}), runs the retrievals with a
 * progress bar, and shows the time of the last one.
 */
public abstract class EventController implements Application
{
    protected Session session;

    /** The view; made by {@link #createView()}. */
    protected EventView eventView;

    /** The progress bar of the retrievals; made by {@link #getProgressBar()}. */
    protected JProgressBar pBar;

    /** True until the first start. */
    protected boolean firstTime = true;

    private volatile boolean retrieving;

    public EventController(Session aSession)
    {
        session = aSession;
    }

    /** Makes the view into {@link #eventView}. */
    public abstract void createView();

    /** @return the model, made on first use */
    public abstract TL1EventModel getModel();

    public Component getView()
    {
        if (eventView == null)
            createView();
        return eventView;
    }

    public JProgressBar getProgressBar()
    {
        if (pBar == null)
        {
            pBar = new JProgressBar();
            pBar.setVisible(false);
        }
        return pBar;
    }

    /** Marks a retrieval as begun: the update panel is disabled until it ends. */
    public void retrieve()
    {
        retrieving = true;
        setEnableUpdatePanel(false);
    }

    /** @return true from {@link #retrieve()} until the retrieval ends */
    public boolean isRetrieving()
    {
        return retrieving;
    }

    /** Marks the retrieval as ended and shows its time. */
    public void retrieveCompleted()
    {
        retrieving = false;
        if (eventView != null)
            eventView.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** A retrieval failed with this text; ends it. */
    public void retrieveCompletedFailure(String errorMsg)
    {
        retrieveCompleted();
    }

    /** Shows the progress of a retrieval; nothing by default. */
    public void updateProgress()
    {
    }

    /** Removes the time of the last retrieval from the view. */
    public void clearTimeStamp()
    {
        if (eventView != null)
            eventView.setTimeStamp("");
    }

    public void setEnableUpdatePanel(boolean anEnable)
    {
        if (eventView != null)
            eventView.setEnabledUpdatePanel(anEnable);
    }

    /**
     * The model's list changed (called on the AWT event thread).
     *
     * @param aRetrieved true when a retrieval ended with it
     */
    public void listChanged(boolean aRetrieved)
    {
        if (eventView != null)
            eventView.listChanged();
        if (aRetrieved)
            retrieveCompleted();
        else
            updateProgress();
    }

    /** Attaches the model to this controller. */
    public void start()
    {
        getModel().setController(this);
    }

    public void stop()
    {
    }

    public void disconnect()
    {
        destroy();
    }

    /** Detaches the model from this controller. */
    public void destroy()
    {
        getModel().setController(null);
    }
}
