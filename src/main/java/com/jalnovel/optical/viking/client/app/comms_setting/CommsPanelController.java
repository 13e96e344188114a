package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The controller of a comms setting tab run by a {@link CommsSettingController}: it opens the
 * tab's add and edit dialog ({@link CommsDialog} around the parameter panel the tab populates),
 * asks before a delete, and ends an edit with the dialog closed or the error shown. The tab
 * retrieves its entries (refresh) and takes them in dataReceived, also when another part (e.g. a
 * check) retrieved them and the event handler hands them on.
 */
public abstract class CommsPanelController implements DCNDataListenerI, DCNClientResource {

    /** The dialog open (add or edit), or null. */
    protected CommsDialog theDialog;

    /** The error or result window shown, or null. */
    protected WarningDialog errorDialog;

    /** Hands the entries retrieved to the tabs registered for them. */
    protected DCNEventWrapper dcnEventHandler;

    /** True until the tab's entries were received for the shown shelf. */
    protected boolean isDataOld = true;

    private final Product tabProduct;

    private final Security tabSecurity;

    private final CommsSettingController tabController;

    private final Application tabApplication;

    protected CommsPanelController(Product aProduct, Security aSecurity, CommsSettingController aController,
            DCNEventWrapper anEventHandler, Application anApplication) {
        tabProduct = aProduct;
        tabSecurity = aSecurity;
        tabController = aController;
        dcnEventHandler = anEventHandler;
        tabApplication = anApplication;
    }

    /** The controller of the comms setting this tab belongs to. */
    public CommsSettingController getMainController() {
        return tabController;
    }

    /* ---- supplied by each tab ---- */

    protected abstract CommsDataPanel getPanel();

    /** When the shown entries were retrieved, or null. */
    protected abstract Date getTableModelDate();

    /** True when another shelf was chosen since the entries shown were retrieved. */
    protected abstract boolean isShelfChanged();

    /** Retrieves the entries; FULL_REFRESH also retrieves the equipment they refer to. */
    public abstract void refresh(boolean aRefreshType);

    public abstract void reActivatePanel();

    public abstract void deActivatePanel();

    /** A new add dialog panel, populated; null when nothing can be added. */
    protected abstract JPanel getPopulatedAddDialogPanel();

    /** A new edit dialog panel showing the selected entry; null when none is selected. */
    protected abstract JPanel getPopulatedEditDialogPanel();

    /** Ties the open dialog's buttons and fields to the tab (ADD_DIALOG true, edit false). */
    protected abstract void addListenersToDialog(boolean aDialogType);

    protected abstract void adjustAddDialog();

    protected abstract void adjustEditDialog();

    protected abstract void executeAddOperation();

    protected abstract void executeEditOperation();

    protected abstract void executeDeleteOperation();

    protected abstract void cleanupAddDialogPanel();

    protected abstract void cleanupEditDialogPanel();

    protected abstract String getAddDialogTitle();

    protected abstract String getEditDialogTitle();

    protected abstract String getAddDialogHelpID();

    protected abstract String getEditDialogHelpID();

    protected abstract String getEditErrorWindowTitle();

    /* ---- the work ---- */

    /** The dialog title with the network element it acts on. */
    protected String getFormatedTitle(String aTitle) {
        return WidgetUtilities.getDialogTitleWithContext(aTitle, tabProduct != null ? tabProduct.getId() : null);
    }

    /** Opens the add dialog for the tab's populated panel. */
    protected void handleAddButton() {
        openDialog(true);
    }

    /** Opens the edit dialog for the selected entry. */
    protected void handleEditButton() {
        openDialog(false);
    }

    /** Deletes the selected entry once the user agreed. */
    protected void handleDeleteButton() {
        if (isUserConfirmed(getFormatedTitle(clientBundle.getStringSafely("Warning")),
                clientBundle.getStringSafely("Confirm.Delete"))) {
            executeDeleteOperation();
        }
    }

    /** Asks the question; true for Yes. */
    protected boolean isUserConfirmed(String aTitle, String aQuestion) {
        return JOptionPane.showConfirmDialog(Context.getFrame(tabApplication), aQuestion, aTitle,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }

    private void openDialog(boolean isAdd) {
        if (tabSecurity != null && tabSecurity.isReadOnly()) {
            return;
        }
        closeDialog();
        JPanel panel = isAdd ? getPopulatedAddDialogPanel() : getPopulatedEditDialogPanel();
        if (panel == null) {
            return;
        }
        if (theDialog == null) {
            theDialog = new CommsDialog(Context.getFrame(tabApplication), "", true);
        }
        theDialog.setContent(panel);
        theDialog.setTitle(isAdd ? getAddDialogTitle() : getEditDialogTitle());
        HelpSystem.setHelpIDForAll(theDialog, isAdd ? getAddDialogHelpID() : getEditDialogHelpID());
        addListenersToDialog(isAdd);
        if (isAdd) {
            adjustAddDialog();
        } else {
            adjustEditDialog();
        }
        theDialog.setVisible(true);
    }

    /** Closes the open dialog and lets the tab drop its panel. */
    protected void closeDialog() {
        if (theDialog != null) {
            theDialog.setVisible(false);
            theDialog.dispose();
            theDialog = null;
        }
        cleanupAddDialogPanel();
        cleanupEditDialogPanel();
    }

    /**
     * The standard buttons of the open dialog: OK and Apply send the add or edit, Cancel closes
     * it, Help shows its help.
     *
     * @return true when the event came from one of them
     */
    protected boolean handleDialogStandardButtonsEvent(ActionEvent anEvent, boolean isAdd) {
        if (theDialog == null) {
            return false;
        }
        Object source = anEvent.getSource();
        if (source == theDialog.getObject(GenericEditDialog.OK_BUT)
                || source == theDialog.getObject(GenericEditDialog.APPLY_BUT)) {
            theDialog.setBusy(true);
            if (isAdd) {
                executeAddOperation();
            } else {
                executeEditOperation();
            }
            return true;
        }
        if (source == theDialog.getObject(GenericEditDialog.CANCEL_BUT)) {
            closeDialog();
            return true;
        }
        if (source == theDialog.getObject(GenericEditDialog.HELP_BUT)) {
            HelpSystem.showHelpFor(isAdd ? getAddDialogHelpID() : getEditDialogHelpID(), theDialog);
            return true;
        }
        return false;
    }

    /**
     * An edit ended: without error the dialog closes; with one the error is shown and the dialog
     * stays open for a correction.
     */
    public void editCompleted(String aLocalizedError) {
        if (aLocalizedError == null) {
            closeDialog();
            return;
        }
        WarningDialog warning = new WarningDialog(Context.getFrame(tabApplication), getEditErrorWindowTitle(),
                aLocalizedError, Options.OK, OptionDialog.ERROR);
        warning.setVisible(true);
        if (theDialog != null) {
            theDialog.setBusy(false);
        }
    }

    /** Releases the dialog and the tab's registration with the event handler. */
    public void cleanup() {
        closeDialog();
        if (dcnEventHandler != null) {
            dcnEventHandler.clear();
        }
    }
}
