package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * 
 * The objective of this class is to provide the controller for Link Data
 * Check box view.
 * 
 */
public class LinkDataController implements Application, Options, Startable,
        LinkDataControllerI, LinkDataResourcesI {

    /** The view. */
    private LinkDataView view ;
    
    /** The link data model. */
    private LinkDataModelI linkDataModel;
    
    /**
     * This holds the URL last returned by the save dialog, or null when the dialog returned none.
     */
    protected URLModel urlModel;
    
    /** The url dialog. */
    private URLDialog urlDialog = null;
    
    /** The is ip enabled. */
    private boolean isIPEnabled = true;
   
    /** The protocols. */
    private String[] protocols = new String[] {"ftp",
            "sftp"};

    /** The help button listener. */
    private ActionListener helpButtonListener = null;

    /** The button listener. */
    protected ButtonListener buttonListener;

    /** The action listener. */
    protected ActionListener actionListener;

    /** The security. */
    private Security security;
    
    /** The last status message. */
    private String lastStatusMessage = EMPTYSTRING;
    
    /** The pmd check box. */
    private JCheckBox pmdCheckBox = null;
    
    /** The pdl check box. */
    private JCheckBox pdlCheckBox = null;
    
    /** The ber check box. */
    private JCheckBox  berCheckBox = null;
    
    /** The Constant EMPTYSTRING. */
    private static final String EMPTYSTRING = "";
    
    /** The warning dialog. */
    private WarningDialog warningDialog;

    /** The active. */
    private boolean active = false;

    /** The busy. */
    private boolean busy = false;
      
    /** The startup fac. */
    private VikingFacilityI startupFac;
    
    /** The session. */
    private Session session;
  
    /**
     * LinkDataController - Class Constructor. Constructs the Link Data Control
     * using the supplied session and supplied security interface.
     * 
     * @param aSession
     *            The session.
     * @param security
     *            The supplied security interface.
     */
    public LinkDataController(Session aSession, Security security) {
        // Only stop() tolerates a null security. getView, start and the data readers call it
        // directly.
        this.session = aSession;
        this.security = security;
    }

    
    /**
     * Sets the model.
     * 
     * @param oLinkDataModel
     *            The LinkDataModelI to be set.
     */
    public void setModel(LinkDataModelI oLinkDataModel) {
        // This must be set before getView, start or disconnect, because they use the model without
        // a null check. Only cleanUp checks for null.
        linkDataModel = oLinkDataModel;
    }
    
    /**
     * This action listener class waits for button events and delegates to the
     * appropriate button handler based on which button was pressed.
     */
    protected class ButtonListener implements ActionListener {

        /**
         * The listener method.
         * 
         * @param event
         *            ActionEvent - the button press event
         */
        public void actionPerformed(ActionEvent event) {
            // This listener is only registered on JButtons, so the cast holds. The button is
            // disabled first so a second click cannot start another request; loadView or the
            // handler enables it again.
            JButton button = (JButton) event.getSource();
            button.setEnabled(false);

            // Buttons are matched by identity against the view's own instances. A press on any
            // other registered button, such as cancel, only disables that button.
            if (button == view.getObject(LinkDataView.RETRIEVE_BUT_ID)) {
            	// wait for data retrieval
                handleRetrieveButton();
            } else if (button == view.getObject(LinkDataView.SAVE_BUT_ID)) {
                // wait for the save data 
                handleSaveButton();
            } else if (button == view.getObject(LinkDataView.CLEAR_BUT_ID)) {
                // wait for clear button pressed
                handleClearButton();
            }
        }
    }
    
    /**
     * Disconnect.
     * 
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    public void disconnect() {
        // Teardown order: hide any open dialog, reset help, remove listeners in stop, then release
        // the model in cleanUp.
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        } 
        HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(), null);
        stop();
        cleanUp();
    }
    
    /**
     * Called to notify the viewing window that either the view buttons and
     * fields for the link data should either be enabled or disabled.
     */
    private void setViewEnabled(boolean enable) {
        // A read-only view is never toggled and keeps the state it was built with.
        if (!security.isReadOnly()) {
            view.setEnabledAll(enable);
        }
    }
    
    /**
     * This method extracts the data from the screen for the retrieve button.
     * 
     * @return A hashmap keyed for each field and its value obtain from the view.
     */
    private HashMap<String, Object> getDataFromView() {
        // In read-only mode the map is returned empty. Otherwise it holds five entries: each check
        // box maps to the YES or NO resource string, not a Boolean.
        HashMap<String, Object> oData = new HashMap<String, Object>(4);
        if (security.isReadOnly()) {
            return oData;
        }       
        else {
            // store itemstate of pmdCheck box to hashmap
            oData.put(LinkDataResourcesI.PMD,
                    ("true".equals(String.valueOf(pmdCheckBox.isSelected()))) ? 
                     LinkDataResourcesI.YES : LinkDataResourcesI.NO);
            
            // store itemstate of pdlCheck box to hashmap
            oData.put(LinkDataResourcesI.PDL,
            ("true".equals(String.valueOf(pdlCheckBox.isSelected()))) ? 
             LinkDataResourcesI.YES : LinkDataResourcesI.NO);
            
            // store itemstate of berCheck box to hashmap
            oData.put(LinkDataResourcesI.BER,
            ("true".equals(String.valueOf(berCheckBox.isSelected()))) ? 
             LinkDataResourcesI.YES : LinkDataResourcesI.NO);
                    
            // Interval and repeat number are sent as the raw field text; nothing here parses or
            // range-checks them.
            String oInterval_text_field = ((JTextField) 
                    view.getObject(LinkDataView.INTERVAL_ID)).getText();
            oData.put(LinkDataResourcesI.INTERVAL, oInterval_text_field);

            String oRepeatNum_text_field = ((JTextField) 
                    view.getObject(LinkDataView.REPEATNUM_ID)).getText();
            oData.put(LinkDataResourcesI.REPEATNUM, oRepeatNum_text_field);
        }
        return oData;
    }
    
    /**
     * Get title for the main window.
     * 
     * @return the link data title followed by the facility name
     */
    public String getTitle() {
        // startupFac must already be set by setContext. Unlike loadView, no " on " separator is
        // inserted here.
        return LinkDataResourcesI.LINK_DATA_TITLE
                + (((VikingId) startupFac.getId()).toDisplayString());
    }
    
    /**
     * Gets the view.
     * 
     * @return the view
     */
    @Override
    public Component getView() {
        // The view is built once, on first call, and the read-only flag is fixed at that moment.
        // The cached check boxes exist only after this runs, and getDataFromView and
        // handleCheckBoxValueChange depend on them.
        if(view == null) {
            view = new LinkDataView(security.isReadOnly(), session);
            
        pmdCheckBox = (JCheckBox) view
                .getObject(LinkDataView.PMD_ID);
        
        pdlCheckBox = (JCheckBox) view
                .getObject(LinkDataView.PDL_ID);
        
        berCheckBox = (JCheckBox) view
                .getObject(LinkDataView.BER_ID);
        
        HelpSystem.setHelpIDForAll(
                view,
                linkDataModel.getHelpReference(), "sm.6500.r9.efp.linkdata.dialog");
        }
        
        return view;
    }
    

    /**
     * Handle retrieve button.
     */
    private void handleRetrieveButton() {
         // disabling all fields and buttons while retrieving data
        setBusy(true);         
        // Busy is set and the view disabled here; postRetrieveLinkData undoes both.
        setViewEnabled(false);
		  
        HashMap<String, Object> oRetrieveData;
		// The screen is read before the request is sent, so the request carries the selections as
		// they were at the time of the press.
		oRetrieveData = getDataFromView(); // retrieve all screen data
		// loadView enables the three buttons again straight away, so only the fields stay disabled
		// while the retrieval runs.
		loadView();
		
        // The facility's toString() value is what the model receives as the AID.
        String aid = startupFac.toString();    	
		linkDataModel.retriveLinkData(aid, oRetrieveData);
		((JButton) (view
                .getObject(LinkDataView.CLEAR_BUT_ID))).setEnabled(true);
    }
    
    /**
     * Handle save button.
     */
    private void handleSaveButton() {
        int selectionType = 1;
        
         // Show the URL dialog to choose where the link data is saved.
        try {
            // urlDialog is nulled at the end of every save, so each save builds a new dialog with
            // the ftp/sftp protocol list.
            if (urlDialog == null) {
                urlDialog = new URLDialog(WidgetUtilities
                        .getFrame(view.linkDataPanel),
                        isIPEnabled,
                        "sm.ome.r1.urleditor.dialog");
                urlDialog.setProtocols(protocols);
                urlDialog.setSelectionType(selectionType);
            }
            
            // set the help button listener if one is defined
            if (helpButtonListener != null) {
                // The help listener is added just for this showing and removed afterwards, so
                // repeated saves do not stack listeners.
                urlDialog.addHelpButtonListener(helpButtonListener);
            }
            
            // put up the url edit dialog
            urlDialog
                .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            String aid = startupFac.toString();

            // The lines after this read the chosen URL, so they depend on show() returning only
            // once the dialog has closed.
            urlDialog.show();
            
            // enable the save button again after getting 
            // the OK or CANCEL button pressed from URL dialog
            ((JButton) (view
                    .getObject(LinkDataView.SAVE_BUT_ID))).setEnabled(true);
            
            // remove the previous set help listener
            if (helpButtonListener != null) {
                urlDialog.removeHelpButtonListener(helpButtonListener);
            }
            
            // A null URL means nothing is saved and no error is shown.
            urlModel = urlDialog.getUrl();
            //reject the URL saving process if directory is "/" alone
            if (urlModel != null) {
                
            	String directory = urlModel.getDirectory();
				
				// Only the exact directory "/" is refused; "/a" or "//" pass through.
				// getDirectory() must not return null when a URL is returned.
				if( directory.equals("/"))
				{
					displayError(LinkDataResourcesI.URL_ERROR);
				}else {
					linkDataModel.saveLinkData(aid, urlModel);
				}
            }

        } catch(Throwable oEx) {
            // log an error and cleanup
            Context.logError(LinkDataResourcesI.URL_EXCEPTION, oEx);
        }
		// This runs even after a caught Throwable, including Errors, so the dialog is always
		// released and the next save starts fresh.
		urlDialog.cleanup();
		urlDialog.dispose();
		urlDialog = null;
	}
   
   /**
    * Checks if is directory.
    * 
    * @param directoryPath
    *            the directory path
    * @return the boolean
    */
  private Boolean isDirectory(String directoryPath) {

        String urlPath = null;
        File file = null;
        String parentDirectory = null;
        Boolean isdirectory = false;
        
        if (directoryPath != null)
        {
        	urlPath = directoryPath;
        	if (urlPath != null) {
        		file = new File(urlPath);
        		if (file != null) {
        			if (file.exists() && file.isDirectory()) {
        				parentDirectory = file.getParent();
        				if(parentDirectory !=null)
        					isdirectory = true;
        				else
        					isdirectory = false;
        			}
        			else
        				isdirectory = false;        			
        		}
        	}
        }
        
    	return isdirectory;

    }
   
    /**
     * Handle clear button.
     */
    public void handleClearButton() {
    	// The AID is read before the confirmation dialog is shown.
    	String aid = startupFac.toString();
    	

		// The dialog defaults to No. The field holds it while it is shown, so disconnect can hide
		// it.
		warningDialog = new WarningDialog(WidgetUtilities
                .getFrame(view.linkDataPanel),
                 CONFIRMATION_MSG, CANCEL_CONFIRMATION, Options.YES_NO,
                Options.no, OptionDialog.INFO);
        warningDialog.show();
        Object selOption = warningDialog.getSelectedOption();
        
        warningDialog = null;
        // acknowledge event 
        if (selOption == Options.yes) {
        	linkDataModel.cancelLinkData(aid, NO);
        }
        else if (selOption == Options.no) {
        	linkDataModel.cancelLinkData(aid, YES);
        }
        // The title and buttons are refreshed whatever the answer, including when the dialog is
        // dismissed and neither branch runs.
        loadView();
	}   
    /**
     * Add the help button listener.
     * 
     * @param listener
     *            ActionListener - the listener for the help button
     */
    public void addHelpButtonListener(ActionListener listener) {
        // Only one help listener is kept; a new call replaces the previous one, and it takes
        // effect on the next save.
        helpButtonListener = listener;
    }    
    /**
     * Remove the help button listener
     *
     */
    public void removeHelpButtonListener() {
        helpButtonListener = null;
    }
    /**
     * Load view
     */
    private void loadView() {
    	// This needs both the view and startupFac. It enables retrieve, save and clear without
    	// checking the check box state.
    	WidgetUtilities.getFrame(view.linkDataPanel)
        .setTitle(LinkDataResourcesI.LINK_DATA_TITLE
                                + " on "
                                + (((VikingId) startupFac.getId())
                                        .toDisplayString()));
    	((JButton) (view
                .getObject(LinkDataView.RETRIEVE_BUT_ID))).setEnabled(true);
    	((JButton) (view
                .getObject(LinkDataView.SAVE_BUT_ID))).setEnabled(true);
    	((JButton) (view
                .getObject(LinkDataView.CLEAR_BUT_ID))).setEnabled(true);    	
    }  
    /**
     * select CheckBox to retrieve the corresponding data
     */
    private void selectCheckBox() {
    	((JCheckBox) (view.getObject(LinkDataView.PMD_ID))).
		 setSelected(true);
    	((JCheckBox) (view.getObject(LinkDataView.PDL_ID))).
		 setSelected(true);
    	((JCheckBox) (view.getObject(LinkDataView.BER_ID))).
		 setSelected(true);    	
    }  
    
    /**
     * Set interval,repeat number to default values
     */
    private void setDefaultValues() {
    	((JTextField) view
                .getObject(LinkDataView.INTERVAL_ID)).setText("1000");
    	((JTextField) view
                .getObject(LinkDataView.REPEATNUM_ID)).setText("100");
    }
    /**
     * Set the busy status of the view. If the view is active, enable and
     * disable the activity indicator accordingly.
     * 
     * @param newBusy -
     *            true to set the busy status
     */
    private void setBusy(boolean newBusy) {
        // The activity indicator is shown only while active. The flag is still recorded so start
        // can bring the indicator back.
        if (active) {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;
    }
    
    /**
     * Display the error dialog with the error message.
     * 
     * @param message -
     *            the error message
     */
    protected void displayError(String message) {
        // An error raised while inactive is dropped, not queued.
        if (active) {
            warningDialog = new WarningDialog(Context.getFrame(this),
                    ERROR_TITLE, message, new Object[] { Options.ok },
                    Options.ok, OptionDialog.ERROR);
            warningDialog.setVisible(true);
            warningDialog = null;
        }
    }

    /**
     * Sets the context.
     * 
     * @param contextData
     *            the new context
     */
    public void setContext(Object contextData) {
        // Context of any other type is ignored and the previous facility is kept. While inactive,
        // the refresh is left to start, which runs the same three steps.
        if ( contextData instanceof VikingFacilityI) {
        	startupFac = (VikingFacilityI) contextData;
            if (active) {
            	loadView();
            	selectCheckBox();
            	setDefaultValues();
            }   
        } 
    }
    
    /**
     * The listener which handles if the user tick on any one of the checkbox value change 
     */
    protected ItemListener checkboxListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            handleCheckBoxValueChange(e);
        }
    };
    
    /**
     * Handles a checkbox value change.
     * 
     * @param e
     *            The event.
     */
    protected void handleCheckBoxValueChange(ItemEvent e) {
        // Retrieve is enabled only while at least one of the three boxes is ticked.
        if (e.getSource() == pmdCheckBox || 
        		e.getSource() == pdlCheckBox ||
        		e.getSource() == berCheckBox) {
        	if(pmdCheckBox.isSelected() || pdlCheckBox.isSelected() || 
        			berCheckBox.isSelected()){
	            ((JButton) view
	                    .getObject(LinkDataView.RETRIEVE_BUT_ID)).
	                    setEnabled(true);
        	}
        	else {
        		((JButton) view
	                    .getObject(LinkDataView.RETRIEVE_BUT_ID)).
	                    setEnabled(false);
        	}
        }
        
    }
    
    /**
     * Start.
     * 
     * @see com.jalnovel.tnui.product.Startable#start()
     */
    public void start() {
        active = true;        
        // A new instance is created on every start, and stop removes only the current one, so
        // start and stop must be called in pairs.
        buttonListener = new ButtonListener();
        // make the view read only or editable
        if (security.isReadOnly()) {
            // In read-only mode no listeners are registered, so the buttons trigger no actions.
            view.setEditable(false);
        }else {                
        // Set up the button listeners
        ((JCheckBox) view.getObject(LinkDataView.PMD_ID))
                .addItemListener(checkboxListener);
        
        ((JCheckBox) view
                .getObject(LinkDataView.PDL_ID))
                .addItemListener(checkboxListener);

        ((JCheckBox) view
                .getObject(LinkDataView.BER_ID))
                .addItemListener(checkboxListener);
        
        ((JButton) view
                .getObject(LinkDataView.RETRIEVE_BUT_ID))
                .addActionListener(buttonListener);

        ((JButton) view
                .getObject(LinkDataView.SAVE_BUT_ID))
                .addActionListener(buttonListener);

        ((JButton) view
                .getObject(LinkDataView.CLEAR_BUT_ID))
                .addActionListener(buttonListener);
      ((JButton) view
                .getObject(LinkDataView.CANCEL_BUT_ID))
                .addActionListener(buttonListener);
        }

        linkDataModel.enableEvents(true);
        lastStatusMessage = EMPTYSTRING;
        // This restores the indicator for a request still pending from before the last stop.
        if (busy) {
            Context.showActivity(this, true);
        }
        
        // Every start resets the form: all boxes ticked, interval 1000, repeat number 100.
        loadView();
        selectCheckBox();
        setDefaultValues();
    }    
    /**
     * Stop.
     * 
     * @see com.jalnovel.tnui.product.Startable#stop()
     */
    public void stop() {
        active = false;
        
        // if there is no security, there are no buttons to disable.
        if (security == null) {
            // With a null security nothing was registered, so the model events and the activity
            // indicator are left as they are.
            return;
        }

        // remove the button listeners
        
        ((JButton) view
                .getObject(LinkDataView.RETRIEVE_BUT_ID))
                .removeActionListener(buttonListener);
        ((JButton) view
                .getObject(LinkDataView.SAVE_BUT_ID))
                .removeActionListener(buttonListener);

        ((JButton) view
                .getObject(LinkDataView.CLEAR_BUT_ID))
                .removeActionListener(buttonListener);
       ((JButton) view
                .getObject(LinkDataView.CANCEL_BUT_ID))
                .removeActionListener(buttonListener);
        ((JCheckBox) view.getObject(LinkDataView.PMD_ID))
                .removeItemListener(checkboxListener);
        ((JCheckBox) view.getObject(LinkDataView.PDL_ID))
                .removeItemListener(checkboxListener);
        ((JCheckBox) view.getObject(LinkDataView.BER_ID))
                .removeItemListener(checkboxListener);
        linkDataModel.enableEvents(false);
        Context.showActivity(this, false);
    }
    /**
     * Cleanup the model attached to this controller. This method should be
     * invoked after stop to cleanup any threads associated with the model.
     */
    public void cleanUp() {
        // This is null-safe, so it may run before setModel.
        if (linkDataModel != null) {
            linkDataModel.cleanUp();
        }
    }
	/**
	 * Post retrieve Link data callback. This indicates the retrieval of Link
	 * data info attempt finished.  This tells us whether it succeeded or
	 * not.
	 * 
	 * @param success -
	 *            true if the dispatch commands succeeded, false otherwise.
	 * @param err -
	 *            The error message if not successful.
	 */
    public void postRetrieveLinkData(boolean success, Object err) {
		// Each callback clears busy and re-enables the view. err must be non-null whenever success
		// is false.
		setBusy(false);
		setViewEnabled(true);
		if (!success) {
			displayError(err.toString());
		}
    }
	/**
	 * Save Link data callback. This indicates the
	 * save Link data attempt finished.  This tells us whether it succeeded or
	 * not.
	 * 
	 * @param success -
	 *            true if the dispatch commands succeeded, false otherwise.
	 * @param err -
	 *            The error message if not successful.
	 */
    public void postSaveLinkData(boolean success, Object err) {
		setBusy(false);
		setViewEnabled(true);
		if (!success) {
			displayError(err.toString());
		}
    }   
    
	/**
	 * Cancel Link data callback. This indicates the
	 * cancel Link data attempt finished.  This tells us whether it succeeded or
	 * not.
	 * 
	 * @param success -
	 *            true if the dispatch commands succeeded, false otherwise.
	 * @param err -
	 *            The error message if not successful.
	 */
	  public void postCancelRetrieval(boolean success, Object err) {
			setBusy(false);
			setViewEnabled(true);
		// Only a successful cancel refreshes the title and buttons.
		if (success) {
			// refresh title and buttons
			loadView();
		} else {
			displayError(err.toString());
		}
	 }
}
