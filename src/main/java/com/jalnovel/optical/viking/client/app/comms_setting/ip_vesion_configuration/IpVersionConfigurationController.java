/*
 * Shows the IPv4/IPv6 settings of the shown shelf (AID "SHELF-n") and edits them. refresh sends a
 * retrieval whose answer comes back on the AWT thread. The listener sends completion, failure and
 * cancellation to completed, which merges the answer into the retrieved map, hands the map and the
 * completion time to the model, and redraws. Edit is enabled only once the shown shelf's settings
 * are held and the user is not read-only. A successful edit closes the dialog and retrieves again,
 * and the model's own changes reach updateView through update.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTabI;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.tl1Operations.EditIpVersionParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.tl1Operations.RetrieveIpVersionParameters;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * The IP Version Configuration tab of the comms setting application: shows the IPv4/IPv6
 * settings of the shown shelf (RTRV-COMMS-SETTING) and lets users who may change the network
 * element edit them (ED-COMMS-SETTING with the changed values only).
 */
public class IpVersionConfigurationController implements CommsTabI, DataChangeListenerI, DCNClientResource {

    private final Viking product;
    private final CommsSettingApplication commsApplication;
    private final Security security;
    private final UpdatePanel refreshPanel;
    private IpVersionConfigurationPanel panel;
    private IpVersionConfigurationModel model;
    private IpVersionConfigurationEditDialog editDialog;
    /**
     * Starts at the network element's shelf ID, set in the constructor.
     */
    private int shelfNo;
    /**
     * Set by the first bindPanel so the button listeners are added once.
     */
    private boolean bound = false;

    /** The settings of every shelf retrieved so far, by shelf AID. */
    private final Map<String, IpConfigData> retrieved = new HashMap<String, IpConfigData>();

    /** Answered on the Swing thread (the operations are set to), before they clean up. */
    private final CommandListenerI listener = new CommandListenerI() {
        @Override
        public void operationStarted(Operation anOperation, Object aUserData) {
        }

        @Override
        public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {
        }

        @Override
        public void operationCompleted(final Operation anOperation, Object aUserData) {
            // A null error sends completed down its success path.
            completed(anOperation, null);
        }

        @Override
        public void operationFailed(final Operation anOperation, final OperationError anError, Object aUserData) {
            completed(anOperation, anError);
        }

        @Override
        public void operationCancelled(final Operation anOperation, Object aUserData) {
            // A cancellation is handled as a failure, with its own OperationError, so the dialog
            // stops being busy and the error box is shown.
            completed(anOperation, new OperationError("cancelled", clientBundle.getStringSafely("FAILED")));
        }
    };

    public IpVersionConfigurationController(Viking aProduct, CommsSettingApplication anApplication,
            Security aSecurity, UpdatePanel aRefreshPanel) {
        product = aProduct;
        commsApplication = anApplication;
        security = aSecurity;
        refreshPanel = aRefreshPanel;
        shelfNo = aProduct.getShelfID();
        model = new IpVersionConfigurationModel(aProduct);
        // Registered so that changes the model takes in call update, which redraws.
        model.addDataChangeLister(this);
    }

    private String getShelfAid() {
        // For shelfNo 3 this gives "SHELF-3"; it is the key into retrieved and the model, and the
        // AID sent with each operation.
        return "SHELF-" + shelfNo;
    }

    @Override
    public IpVersionConfigurationPanel getPanel() {
        if (panel == null) {
            panel = new IpVersionConfigurationPanel(security);
            // Edit stays off until an updateView finds the shelf's settings.
            panel.setEditButtonEnabled(false);
        }
        return panel;
    }

    @Override
    public void bindPanel() {
        // Without this guard a second call would add the listeners again, and one click would send
        // two edits or two retrievals.
        if (bound) {
            return;
        }
        bound = true;
        getPanel().getEdit().addActionListener(e -> edit());
        if (refreshPanel != null) {
            refreshPanel.addActionListener(e -> refresh(true));
        }
    }

    @Override
    public int getShelfNo() {
        return shelfNo;
    }

    @Override
    public void setShelfNo(int aShelfNo) {
        shelfNo = aShelfNo;
        // The new shelf is drawn at once from what is held; one not yet retrieved shows blank
        // fields and a disabled Edit, and no retrieval is started here.
        updateView();
    }

    /** Shows the settings held of the shown shelf; Edit is offered once they are known. */
    @Override
    public void updateView() {
        IpVersionConfigurationPanel view = getPanel();
        String aid = getShelfAid();
        // The model is only asked about AIDs that a retrieval has filled in.
        boolean known = retrieved.containsKey(aid);
        view.getIPv4Field().setText(known ? model.getIpv4Status(aid) : "");
        view.getIPv6Field().setText(known ? model.getIpv6Status(aid) : "");
        view.getIPv6HopLimitField().setText(known ? model.getHopLimitStatus(aid) : "");
        view.getIPv6CapabilityField().setText(known ? model.getIpV6CapabilityStatus(aid) : "");
        view.setEditButtonEnabled(known && !security.isReadOnly());
        if (refreshPanel != null) {
            // The refresh panel shows the model's date, cleared while the shown shelf is unknown.
            refreshPanel.setDate(known ? model.getDate() : null);
        }
    }

    @Override
    public void update() {
        updateView();
    }

    @Override
    public void deActivatePanel() {
        if (panel != null) {
            panel.setEnabled(false);
            // Edit is turned off explicitly as well as the panel; reActivatePanel turns it back on
            // through updateView's known and read-only rule.
            panel.setEditButtonEnabled(false);
        }
    }

    @Override
    public void reActivatePanel() {
        if (panel != null) {
            panel.setEnabled(true);
            updateView();
        }
    }

    @Override
    public void refresh(boolean isUserRequest) {
        // isUserRequest is not used: each call retrieves the current shelf's settings.
        Context.showStatus(commsApplication, clientBundle.getStringSafely("RtrvIpVersion"));
        Context.showActivity(commsApplication, true);
        RetrieveIpVersionParameters op = new RetrieveIpVersionParameters(product, getShelfAid(), listener);
        op.setUserObject("RETRIEVE");
        // Makes the listener run on the Swing thread, where completed touches dialogs and fields.
        op.setResponseInAwt();
        op.execute();
    }

    /** Opens the edit dialog with the shown values; OK sends the changed ones. */
    public void edit() {
        String aid = getShelfAid();
        // Without retrieved values for the shelf, Edit does nothing.
        if (!retrieved.containsKey(aid)) {
            return;
        }
        // The dialog is built once and its button listeners attached then; cleanupDialogPanel
        // nulls it, so the next edit builds a new one with fresh listeners.
        if (editDialog == null) {
            editDialog = new IpVersionConfigurationEditDialog();
            // The lambdas capture this dialog, so they act on it even after the field is cleared
            // or replaced.
            final IpVersionConfigurationEditDialog dialog = editDialog;
            ((AbstractButton) dialog.getObject(GenericEditDialog.OK_BUT)).addActionListener(e -> apply(dialog));
            ((AbstractButton) dialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(e -> cleanupDialogPanel());
            Component help = dialog.getObject(GenericEditDialog.HELP_BUT);
            // The help control is wired only when it is a button.
            if (help instanceof AbstractButton) {
                ((AbstractButton) help).addActionListener(e -> HelpSystem.showHelpFor(dialog.getHelpId(), dialog));
            }
        }
        // The dialog is refilled from the model on each open; the IPv6 capability is not passed to
        // it.
        editDialog.setIpv4Value(model.getIpv4Status(aid));
        editDialog.setIpv6Value(model.getIpv6Status(aid));
        editDialog.setIpv6HopLimitValue(model.getHopLimitStatus(aid));
        editDialog.setTitle(clientBundle.getStringSafely("Title.EditIpVersion"));
        editDialog.pack();
        editDialog.setLocationRelativeTo(Context.getFrame(commsApplication));
        editDialog.setVisible(true);
    }

    private void apply(IpVersionConfigurationEditDialog aDialog) {
        VikingProperties changes = aDialog.getTL1Properties();
        // With no properties to send, the dialog closes and no operation runs.
        if (changes.isEmpty()) {
            cleanupDialogPanel();
            return;
        }
        // Busy lasts until completed either reports a failure (setBusy(false)) or closes the
        // dialog.
        aDialog.setBusy(true);
        Context.showStatus(commsApplication, clientBundle.getStringSafely("EditIpVersion"));
        Context.showActivity(commsApplication, true);
        // No user object is set here; completed tells an edit apart by its class.
        EditIpVersionParameters op = new EditIpVersionParameters(product, getShelfAid(), changes, listener);
        op.setResponseInAwt();
        op.execute();
    }

    /** Takes in a retrieval, or retrieves again after an edit; shows a failure. */
    private void completed(Operation anOperation, OperationError anError) {
        Context.showActivity(commsApplication, false);
        boolean isEdit = anOperation instanceof EditIpVersionParameters;
        if (anError != null) {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("FAILED"));
            if (editDialog != null) {
                editDialog.setBusy(false);
            }
            // Shows the error's user text when it has one, else its toString; the title follows
            // the kind of operation.
            JOptionPane.showMessageDialog(Context.getFrame(commsApplication),
                    (anError.userErrorText != null) ? anError.userErrorText : anError.toString(),
                    clientBundle.getStringSafely(isEdit ? "Title.EditIpVersionError" : "Title.RTRVIpVersionError"),
                    JOptionPane.ERROR_MESSAGE);
            // A failure leaves retrieved unchanged, and a failed edit keeps the dialog open.
            return;
        }
        Context.showStatus(commsApplication, clientBundle.getStringSafely("DONE"));
        if (isEdit) {
            cleanupDialogPanel();
            // Retrieves again so the fields show what the network element now holds; the status
            // set here is then replaced by the retrieval's.
            refresh(false);
            return;
        }
        // Once cleanup has cleared the model, a late answer is dropped.
        if (anOperation instanceof RetrieveIpVersionParameters && model != null) {
            // Merges rather than replaces: after retrieving SHELF-1 and then SHELF-2, both stay
            // known, and a shelf appearing again takes its newer values.
            retrieved.putAll(((RetrieveIpVersionParameters) anOperation).getAllIpConfigParam());
            model.updateTL1Data(retrieved);
            model.setRetrieveTime(anOperation.getCompletionTime());
            updateView();
        }
    }

    @Override
    public void cleanupDialogPanel() {
        if (editDialog != null) {
            editDialog.dispose();
            editDialog = null;
        }
    }

    @Override
    public void cleanup() {
        // The dialog is closed first, then the model is detached before it is cleaned, so update
        // is not called during the cleanup.
        cleanupDialogPanel();
        if (model != null) {
            model.removeDataChangeLister(this);
            model.clean();
            model = null;
        }
        retrieved.clear();
    }
}
