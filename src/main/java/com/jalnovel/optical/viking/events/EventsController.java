/*
 * Drives the events view. It creates its model and view lazily, starts full or per-shelf
 * retrievals with an indeterminate progress bar and a status message, and on completion reports
 * the response count and resets the bar on the event thread. When automatic updates are off, a
 * completed retrieval leaves the model in snapshot mode. Failures are sent to the matching session
 * handler and shown in a warning dialog unless stop has been called. Destroy unregisters automatic
 * events and hides any open dialog.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.EventQueue;

public class EventsController extends EventController
{

	protected EventsModel model;
   private WarningDialog errorDlg;
   private boolean stopped;

	public EventsController(Session session)
	{
		super(session);
	}

	public void createView()
	{
		eventView = new EventsView(this);
	}

	/**
	 * Builds the model on the first call and registers it with the session, which must therefore
	 * be a Viking instance. Later calls return the same model.
	 */
	public TL1EventModel getModel()
	{
		if (model == null)
		{
			model = new EventsModel(session);
			((Viking) session).setEventsModel(model);
		}
		return model;
	}

	public void updateProgress()
	{
		if (pBar != null)
		{
			// Shows the running total; for example, 42 responses render as "42 events".
			pBar.setString(String.valueOf(((EventsModel) getModel()).getTotalResponses()) + " events");
		}
	}

	public String getTitle()
	{
		return AlarmsAdapter.resources.getString("Events.name");
	}

	public void retrieve()
	{
		// Styling is skipped while the pBar field is null, but visibility goes through
		// getProgressBar. The superclass retrieve runs before the model request.
		if (pBar != null)
		{
			pBar.setStringPainted(true);
			pBar.setIndeterminate(true);
		}
		getProgressBar().setVisible(true);
		super.retrieve();
		Context.showStatus(this, AlarmsAdapter.resources.getString("Dialog.retrieveEvents"));
		getModel().retrieve();
	}

	
	/**
	 * Follows the same sequence as retrieve, but asks the model only for the given shelf's events.
	 */
	public void retrieveShelfAO(String shelf)
	{
		if (pBar != null)
		{
			pBar.setStringPainted(true);
			pBar.setIndeterminate(true);
		}
		getProgressBar().setVisible(true);
		super.retrieve();
		Context.showStatus(this, AlarmsAdapter.resources.getString("Dialog.retrieveEvents"));
		getModel().retrieveShelfAO(shelf);
	}

	public void retrieveCompleted()
	{
		super.retrieveCompleted();
		// Reads the model field directly, so getModel must already have run, as both retrieve
		// methods ensure.
		int responses = model.getTotalResponses();
		Context.showStatus(this, AlarmsAdapter.resources.getString("Dialog.retrieveEvents") + responses + " Done");
		if (!(getEventsView()).isSelectedAutoCheckBox())
		{
			getModel().setSnapshot(true);
			eventView.setEnabledUpdatePanel(true);			
		}
		// hide and reset the progress bar shortly afterwards on the event thread
		Thread t = new Thread()
		{
			public void run()
			{
				EventQueue.invokeLater(new Runnable()
				{
					public void run()
					{

						try
						{
							// sleep is Thread.sleep reached through the enclosing anonymous
							// Thread. It runs inside the invokeLater task on the event dispatch
							// thread, and an interruption just skips the pause.
							sleep(100);
						}
						catch (java.lang.InterruptedException exc)
						{
						}
						if (pBar != null)
						{
							pBar.setVisible(false);
							pBar.setString("");
							pBar.setIndeterminate(false);
						}

					}
				});
			}
		};
		t.start();
	}

    public void retrieveCompletedFailure(String errorMsg) {
        // Runs the normal completion first, so the status line and progress bar are reset even on
        // failure. errorMsg must be non-null because equals is called on it.
        retrieveCompleted();
        if (!stopped) {
            String msg = null;
            // A timeout or flow-control error is recognised only if its text exactly equals the
            // localized resource string. Each session handler returns the text to show, or null to
            // show nothing.
            if (errorMsg
                .equals(EventsAdapter.resources.getString("Events.error.timeout"))) {
                msg = session.handleTimeout();
            }
            else if (errorMsg
                .equals(EventsAdapter.resources.getString("Events.error.flowControlled"))) {
                msg = session.handleFlowControl();
            }
            else {
                msg = session.handleError(errorMsg);
            }
            if (msg != null) {
                showError(msg);
            }
        }
        // These resets happen whether or not stop has silenced the report.
        clearTimeStamp();
        setEnableUpdatePanel(true);
    }

	public void start()
	{
      stopped = false;
		super.start();
		initController();
			// firstTime is inherited, so only the first start triggers an automatic retrieval;
			// later starts only re-register for automatic events.
			if (firstTime)
			{
				retrieve();
				firstTime = false;
			}
		}

		public void showError(String errorMsg)
		{
			errorDlg = 
                new WarningDialog(Context.getFrame(this), getTitle(), errorMsg, Options.OK, null, OptionDialog.ERROR);
			errorDlg.setVisible(true);
         // The field holds the dialog only until setVisible returns, which is the window that
         // destroy can still hide.
         errorDlg = null;
		}

		private void initController()
		{
			if ((getEventsView()).isSelectedAutoCheckBox())
				registerForAutoEvents(true);
		}

		protected EventsView getEventsView()
		{
			if (eventView == null)
				eventView = new EventsView(this);
			return (EventsView) eventView;
		}

		public void registerForAutoEvents(boolean aFlag)
		{

			model.registerForAutoEvents(aFlag);
		}

		public void destroy()
		{
			// Like registerForAutoEvents, this uses the model field, so getModel must have been
			// called before destroy.
			registerForAutoEvents(false);
         if (errorDlg != null) {
            errorDlg.setVisible(false);
            errorDlg = null;
         }      
         super.destroy();
		}

		public void stop()
		{
         // Only sets the flag that silences failure reports; start clears it again.
         stopped = true;
		}
}
