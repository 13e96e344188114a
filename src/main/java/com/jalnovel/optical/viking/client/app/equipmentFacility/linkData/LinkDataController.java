/*
 * Drives the link data panel for one facility: it builds the view lazily, wires the Retrieve, Save
 * and Clear buttons to the model while active, and turns model callbacks into button states,
 * status text and error dialogs. The host is expected to call setModel, then getView, setContext
 * and start. stop and disconnect undo that wiring. Two flags are shared by every handler: active
 * gates dialogs and the activity indicator, and busy is remembered so start can show activity
 * again. Each request records its status text so that the matching post callback can append DONE
 * or FAILED to it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class LinkDataController implements Application, Options, Startable,
        LinkDataControllerI, LinkDataResourcesI {
    // -----------------------------------------------------------------------
    // Instance Data
    // -----------------------------------------------------------------------

    // The view that gets displayed when the application is started.
    private LinkDataView view;
    /**
     * Set through setModel and read by getView for the help reference, so it must be assigned
     * before the view is first requested.
     */
    private LinkDataModelI linkDataModel;
    protected URLModel urlModel;
    /**
     * Built at the start of each Save click and disposed and nulled at its end, so the null check
     * in handleSaveButton always builds a fresh dialog.
     */
    private URLDialog urlDialog = null;

    // A flag to determine if IP addresses are enabled in the URL dialog
    private boolean isIPEnabled = true;

    // The file transfer protocols supported by the controller
    private String protocols[] = {"ftp", "sftp"};

    // The help event listener to respond to the help button action
    private ActionListener helpButtonListener = null;

    // A button listener used to handle one or more button actions
    protected ButtonListener buttonListener;
    protected ActionListener actionListener;

    private Security security;
    /**
     * Holds the text of the pending request. showStatusComplete and showStatusFailed append to it
     * only when it is non-empty and then reset it, so a repeated callback does not append a second
     * suffix.
     */
    private String lastStatusMessage = EMPTYSTRING;

    private static final String EMPTYSTRING = "";
    private WarningDialog warningDialog;
    /**
     * Set by start and cleared by stop. While false, setBusy skips the activity indicator and
     * displayError shows nothing.
     */
    private boolean active = false;
    private boolean busy = false;

    /**
     * Set by setContext. Every button handler and loadView dereference it, so a VikingFacilityI
     * context must arrive before start or any button press.
     */
    private VikingFacilityI startupFac;
    private Session session;

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    public LinkDataController(Session aSession, Security security) {
        session = aSession;
        this.security = security;
    }

    public void setModel(LinkDataModelI model) {
        linkDataModel = model;
    }

    /**
     * Disables the clicked button first so a second click cannot start a second request. It then
     * routes by identity against the view's buttons. Cancel is also registered in start but
     * matches no branch here, so clicking it only disables it.
     */
    protected class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            JButton button = (JButton) e.getSource();
            button.setEnabled(false); // prevent double clicking

            if (button == view.getObject(LinkDataView.RETRIEVE_BUT_ID)) {
                handleRetrieveButton();
            }
            else if (button == view.getObject(LinkDataView.SAVE_BUT_ID)) {
                handleSaveButton();
            }
            else if (button == view.getObject(LinkDataView.CLEAR_BUT_ID)) {
                handleClearButton();
            }
        }
    }

    // -------------------------------------------------------------------
    //
    // Method: disconnect()
    //
    // Description:
    //
    // This method is called when the user want to disconnect from the current
    // switch. The Application should clean up and close UI adapter.
    //
    // This disconnect method stops the application and cleans up the model.
    // -------------------------------------------------------------------

    public void disconnect() {

        // Hides any confirmation or error dialog that is still open before tearing down.
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
        // Passing null as the help ID clears the help mapping that getView set.
        HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(),
                                   null);
        stop();
        cleanUp();
    }

    /**
     * In read-only mode the view stays as start left it, so this never turns its components back
     * on.
     */
    private void setViewEnabled(boolean enable) {

        if (!security.isReadOnly()) {
            view.setEnabledAll(enable);
        }
    }

    /**
     * Returns the raw text of the two number fields under the keys INTERVAL and REPEATNUM. With
     * the defaults this gives INTERVAL "1000" and REPEATNUM "100". A read-only session gets an
     * empty map, and no text is validated here.
     */
    private HashMap<String, Object> getDataFromView() {

        HashMap<String, Object> oData = new HashMap<String, Object>(4);

        if (security.isReadOnly()) {
            return oData;
        }

        String oInterval_text_field =
            ((JTextField)view.getObject(LinkDataView.INTERVAL_ID)).getText();
        oData.put("INTERVAL", oInterval_text_field);

        String oRepeatNum_text_field =
            ((JTextField)view.getObject(LinkDataView.REPEATNUM_ID)).getText();
        oData.put("REPEATNUM", oRepeatNum_text_field);

        return oData;
    }

    // -------------------------------------------------------------------
    //
    // Method: getTitle()
    //
    // Description:
    //
    // This method returns the title for the window title bar.
    //
    // -------------------------------------------------------------------

    public String getTitle() {
        return LinkDataResourcesI.LINK_DATA_TITLE;
    }

    // ---------------------------------------------------------------
    //
    // Method: getView()
    //
    // Description:
    //
    // This method returns the View for this controller.
    //
    // -----------------------------------------------------------------

    public Component getView() {

        // The view is built once. The read-only flag and the session are captured on that first
        // call, and later changes to security do not rebuild it.
        if (view == null) {
            view = new LinkDataView(security.isReadOnly(), session);
            HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(),
                                       "sm.6500.r9.efp.linkdata.dialog");
        }
        return view;
    }

    /**
     * Marks busy, locks the view and shows the status text, then passes this controller to the
     * model. The reply arrives in postRetrieveLinkData. Retrieve and Save are disabled again after
     * the call and stay off until that callback.
     */
    private void handleRetrieveButton() {
        setBusy(true);
        setViewEnabled(false);
        HashMap<String, Object> oRetrieveData = getDataFromView();

        String aid = startupFac.getAID().toString();
        showStatus(RETRIEVE_LINK_DATA + getDisplayFacilityString(aid) + DOT_DOT);
        linkDataModel.retriveLinkData(aid, oRetrieveData, this);
        ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).setEnabled(false);
        ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(false);
    }

    private void handleSaveButton() {
        int selectionType = 1;
        ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).setEnabled(true);
        ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(false);

        // Failures anywhere in choosing or saving are caught below, so the dialog teardown at the
        // end still runs.
        try {
            if (urlDialog == null) {
                urlDialog =
                        new URLDialog(WidgetUtilities.getFrame(view.linkDataPanel),
                                      isIPEnabled,
                                      "sm.ome.r1.urleditor.dialog");

                urlDialog.setProtocols(protocols);
                urlDialog.setSelectionType(selectionType);
            }

            // The help listener is attached only while the dialog is shown and is removed right
            // after, so it is never registered twice.
            if (helpButtonListener != null) {
                urlDialog.addHelpButtonListener(helpButtonListener);
            }

            urlDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            String aid = startupFac.getAID().toString();

            // getUrl is read right after show returns, so the URL chosen in the dialog is
            // available at that point.
            urlDialog.show();
            view.getObject(LinkDataView.SAVE_BUT_ID).setEnabled(true);

            if (helpButtonListener != null) {
                urlDialog.removeHelpButtonListener(helpButtonListener);
            }

            urlModel = urlDialog.getUrl();

            // A null URL means nothing was chosen, and nothing happens. A directory of exactly "/"
            // is rejected with URL_ERROR. Any other URL starts a busy save whose result comes back
            // in postSaveLinkData.
            if (urlModel != null) {
                String directory = urlModel.getDirectory();
                if (directory.equals("/"))
                    displayError(URL_ERROR);
                else {
                    setBusy(true);
                    setViewEnabled(false);
                    showStatus(SAVE_LINK_DATA + getDisplayFacilityString(aid)
                                               + DOT_DOT);
                    linkDataModel.saveLinkData(aid, urlModel);
                }
            }
        }
        catch (Throwable exception) {
            Context.logError(URL_EXCEPTION, exception);
        }

        // The dialog is released after every Save, so the next click builds a new one with the
        // current help listener.
        urlDialog.cleanup();
        urlDialog.dispose();
        urlDialog = null;
    }

    /**
     * Method to check whether the directory path is valid.
     * @param directoryPath the path of the directory to check
     */
    private Boolean isDirectory(String directoryPath) {
        // Returns true only when the path exists, is a directory and has a parent. For example "/"
        // has no parent and gives false, and null also gives false.
        Boolean isdirectory = false;
        if (directoryPath != null) {
            if (directoryPath != null) {

                File file = new File(directoryPath);
                if (file != null) {
                    if (file.exists() && file.isDirectory()) {
                        String parentDirectory = file.getParent();
                        if (parentDirectory != null)
                            isdirectory = true;
                    }
                    else {
                        isdirectory = false;
                    }
                }
            }
        }
        return isdirectory;
    }

    /**
     * Asks for confirmation with the facility rate key in the message. Yes calls cancelLinkData
     * with NO and disables Clear. No calls it with YES and leaves Clear enabled. Any other result,
     * such as closing the dialog, only clears busy. The facility field is reloaded in every case.
     */
    public void handleClearButton() {
        String aid = startupFac.getAID().toString();
        String facType = startupFac.getRate().getKey();
        Object selOption = null;

        linkDataModel.toString();
        String confirmationMsg = CANCEL_CONFIRMATION;
        warningDialog =
                new WarningDialog(WidgetUtilities.getFrame(view.linkDataPanel),
                                  CONFIRMATION_MSG,
                                  MessageFormat.format(confirmationMsg,
                                                       new Object[] {facType}),
                                  Options.YES_NO, Options.no,
                                  OptionDialog.INFO);

        warningDialog.show();
        selOption = warningDialog.getSelectedOption();
        warningDialog = null;
        // Busy is set before the answer is examined, so the branch that sends no request has to
        // clear it itself.
        setBusy(true);

        if (selOption == Options.yes) {
            setViewEnabled(false);
            showStatus(STOP_LINK_DATA + getDisplayFacilityString(aid) + DOT_DOT);
            linkDataModel.cancelLinkData(aid, NO);
            ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(false);
        }
        else if (selOption == Options.no) {
           setViewEnabled(false);
            showStatus(CLEAR_LINK_DATA + getDisplayFacilityString(aid) + DOT_DOT);
            linkDataModel.cancelLinkData(aid, YES);
            ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(true);
        }
        else {
            setBusy(false);
        }
        loadView();
    }

    public void addHelpButtonListener(ActionListener listener) {
        helpButtonListener = listener;
    }

    public void removeHelpButtonListener() {
        helpButtonListener = null;
    }

    /**
     * Shows the facility AID, with the bay ID appended when the session supports it.
     */
    private void loadView() {
        ((JTextField) view.getObject(LinkDataView.FAC_TYPE_ID)).setText(getDisplayFacilityString(startupFac.getAID()));
    }

    /**
     * Both defaults lie inside the ranges the view sets: 1000 within 10 to 60000, and 100 within
     * 100 to 50000.
     */
    private void setDefaultValues() {
        ((JTextField) view.getObject(LinkDataView.INTERVAL_ID)).setText("1000");
        ((JTextField) view.getObject(LinkDataView.REPEATNUM_ID)).setText("100");
    }

    /**
     * The busy state is stored even while inactive, so start can show the indicator again later.
     */
    private void setBusy(boolean newBusy) {

        if (active) {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;
    }

    /**
     * Shows nothing while inactive. For a Viking session with bay ID support, the message is
     * rewritten for display before the dialog is shown.
     */
    protected void displayError(String message) {
        if (active) {

            if (session instanceof Viking && message != null) {
                Viking viking = (Viking) session;

                if (viking.isBayIDSupported()) {
                    message = viking.getErrorMessageForDisplay(message);
                }
            }
            warningDialog =
                    new WarningDialog(Context.getFrame(this), ERROR_TITLE,
                                      message, new Object[] {Options.ok},
                                      Options.ok, OptionDialog.ERROR);
            warningDialog.setVisible(true);
            warningDialog = null;
        }
    }

    // -------------------------------------------------------------------
    //
    // Method: setContext(Object)
    //
    // Description:
    //
    // This method is provided to set the context of a plug-in. Here the
    // context is the facility the application is started for.
    //
    // -------------------------------------------------------------------

    public void setContext(Object contextData) {

        // Any other context type is ignored. When the controller is already running, the facility
        // field is refreshed and both inputs are reset to their defaults.
        if (contextData instanceof VikingFacilityI) {
            startupFac = (VikingFacilityI) contextData;

            if (active) {
                loadView();
                setDefaultValues();
            }
        }
    }

    // -------------------------------------------------------------------
    //
    // Method: showStatus
    //
    // Description:
    //
    // Remembers the message and shows it in the status bar.
    //
    // -------------------------------------------------------------------
    protected void showStatus(String sMessage) {

        lastStatusMessage = sMessage;
        Context.showStatus(this, sMessage);
    }

    /**
     * A null AID, a session that is not a Viking, or no bay ID support returns the AID unchanged.
     */
    private String getDisplayFacilityString(String facilityAid) {
        if (session instanceof Viking) {
            Viking viking = (Viking) session;

            if (facilityAid != null && viking.isBayIDSupported())
                return viking.appendBayIdForEvents(facilityAid);
        }
        return facilityAid;
    }

    /**
     * Appends DONE to the pending status text once and clears it, so the next request starts from
     * empty.
     */
    protected void showStatusComplete() {
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(this,
                               new StringBuffer(lastStatusMessage).append(DONE).toString());
            lastStatusMessage = EMPTYSTRING;
        }
    }

    /**
     * Appends FAILED on the same terms as showStatusComplete.
     */
    protected void showStatusFailed() {
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(this,
                               new StringBuffer(lastStatusMessage).append(FAILED).toString());
            lastStatusMessage = EMPTYSTRING;
        }
    }

    // -------------------------------------------------------------------
    //
    // Method: start()
    //
    // Description:
    //
    // start application that should display all windows belonging to the
    // application.
    //
    // -------------------------------------------------------------------

    public void start() {
        // Requires getView and setContext to have been called first, because it dereferences view
        // and, through loadView, startupFac. Read-only sessions get a non-editable view and no
        // button listeners.
        active = true;
        buttonListener = new ButtonListener();
        if (security.isReadOnly()) {
            view.setEditable(false);
        }
        else {
            ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).addActionListener(buttonListener);
            ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).addActionListener(buttonListener);
            ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).addActionListener(buttonListener);
            ((JButton) view.getObject(LinkDataView.CANCEL_BUT_ID)).addActionListener(buttonListener);
        }

        linkDataModel.enableEvents(true);
        lastStatusMessage = EMPTYSTRING;

        // Shows the activity indicator again for a request that was started before an earlier
        // stop.
        if (busy) {
            Context.showActivity(this, true);
        }
        ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(false);
        ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(false);

        // Initialize view
        setDefaultValues();
        // Save and Clear stay disabled until a retrieve succeeds or the user acts.
        loadView();
    }

    // ---------------------------------------------------------------------
    //
    // Method: stop()
    //
    // Description:
    //
    // stop application and prepare disposal of controller.
    //
    // -------------------------------------------------------------------

    public void stop() {
        // active is cleared before anything else, so callbacks that arrive afterwards neither show
        // dialogs nor toggle the indicator. Removing listeners that read-only mode never added has
        // no effect in Swing.
        active = false;
        if (security == null) {
            return;
        }

        ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).removeActionListener(buttonListener);
        ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).removeActionListener(buttonListener);
        ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).removeActionListener(buttonListener);
        ((JButton) view.getObject(LinkDataView.CANCEL_BUT_ID)).removeActionListener(buttonListener);

        linkDataModel.enableEvents(false);
        Context.showActivity(this, false);
        ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).setEnabled(true);
        ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(true);
    }

    // -------------------------------------------------------------------
    //
    // Method: cleanUp()
    //
    // Description:
    //
    // clean up the model.
    //
    // -------------------------------------------------------------------
    public void cleanUp() {
        // A null model is skipped, so cleanUp is safe before setModel.
        if (linkDataModel != null) {
            linkDataModel.cleanUp();
        }
    }

    @Override
    public void postRetrieveLinkData(boolean success, Object err) {
        // On success only Clear is enabled; the rest of the view stays as handleRetrieveButton
        // locked it. On failure the view is unlocked, Clear is disabled, and the error is shown
        // and marked FAILED.
        setBusy(false);
        if (success) {
            ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(true);
            showStatusComplete();
        }
        else {
            setViewEnabled(true);
            ((JButton) view.getObject(LinkDataView.CLEAR_BUT_ID)).setEnabled(false);
            displayError(err.toString());
            showStatusFailed();
        }
    }

    @Override
    public void postSaveLinkData(boolean success, Object err) {
        // Save and Retrieve are re-enabled whether the save succeeded or not, and only the status
        // and error handling differ between the two outcomes.
        setBusy(false);
        view.getObject(LinkDataView.SAVE_BUT_ID).setEnabled(true);
        view.getObject(LinkDataView.RETRIEVE_BUT_ID).setEnabled(true);
        if (success) {
            showStatusComplete();
        }
        else {
            displayError(err.toString());
            showStatusFailed();
        }
    }

    @Override
    public void postCancelRetrieval(boolean success, Object err) {
        // Success turns Cancel off and Save and Retrieve on. Failure shows the error, turns Cancel
        // on and Save off.
        setBusy(false);
        if (success) {
            ((JButton) view.getObject(LinkDataView.CANCEL_BUT_ID)).setEnabled(false);
            ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(true);
            ((JButton) view.getObject(LinkDataView.RETRIEVE_BUT_ID)).setEnabled(true);
            showStatusComplete();
        }
        else {
            displayError(err.toString());
            showStatusFailed();
            ((JButton) view.getObject(LinkDataView.CANCEL_BUT_ID)).setEnabled(true);
            ((JButton) view.getObject(LinkDataView.SAVE_BUT_ID)).setEnabled(false);
        }
    }
}
