/*
 * Runs the SSL Keys tab. The refresh button builds a RefreshSSLKeysOperation tagged refresh, with
 * this controller listening, and hands it to the model to execute. Completion, failure and
 * cancellation each detach the listener and clear the host's busy state, and completion or failure
 * also sets the status line. The view is built on the first getView and wired to listener fields,
 * which cleanUp later removes. The regenerate, upload and download dialog controllers are each
 * created on first use and opened only while a pair is selected. Edit, copy and paste do nothing.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;

import java.awt.event.ActionListener;

/**
 * Controller of the SSL Keys tab: retrieves the shelves' key pairs, and opens the regenerate,
 * upload certificate and download certificate dialogs on the selected pair. Read-only users can
 * only look.
 */
public class SSLKeysController implements KeysControllerI, CommandListenerI, SSLKeysResource {

    /** Set as the user object of the operations started here. */
    enum UserOperation {
        /**
         * Tags a refresh operation through setUserObject.
         */
        regenerate, refresh;
    }

    private final Viking viking;
    private final VikingSecurity userSecurity;
    private final ManageKeysController manageKeysController;
    private final SSLKeysModel model;
    /**
     * Null until getView first runs, so getSelectedKeyPair and cleanUp check for it.
     */
    private SSLKeysViewPanel view;
    private RegenerateSSLKeysDialogController regenerateController;
    private CertificateDialogController uploadController;
    private CertificateDownloadController downloadController;

    /**
     * Held in fields so cleanUp can remove the very instances getView added, which a new lambda
     * would not match.
     */
    private final ActionListener refreshListener = e -> handleRefreshButton();
    private final ActionListener regenerateListener = e -> handleRegenerateButton();
    private final ActionListener uploadListener = e -> handleuploadCertificateButton();
    private final ActionListener downloadListener = e -> handleDownloadCertificateButton();

    public SSLKeysController(Viking product, VikingSecurity security, ManageKeysController controller) {
        viking = product;
        userSecurity = security;
        manageKeysController = controller;
        model = new SSLKeysModel(product);
    }

    public ManageKeysController getManageKeysController() {
        return manageKeysController;
    }

    public Viking getSession() {
        return viking;
    }

    VikingSecurity getUserSecurity() {
        return userSecurity;
    }

    @Override
    public SSLKeysModel getModel() {
        return model;
    }

    @Override
    public SSLKeysViewPanel getView() {
        if (view == null) {
            view = new SSLKeysViewPanel();
            // The table shows the model's own table model, so each change the model fires redraws
            // it.
            view.getTable().setModel(model.getTableModel());
            view.getRefreshPanel().addActionListener(refreshListener);
            view.getRegenerateButton().addActionListener(regenerateListener);
            view.getUploadCertificateButton().addActionListener(uploadListener);
            view.getDownloadCertificateButton().addActionListener(downloadListener);
            // Every selection change re-evaluates which buttons are enabled.
            view.getTable().getSelectionModel().addListSelectionListener(e -> handleTableSelection());
        }
        return view;
    }

    @Override
    public String getKeyName() {
        return sslAdapter.getStringSafely("Key.name");
    }

    /** The key pair of the selected row, or null. */
    SSLKeyPair getSelectedKeyPair() {
        if (view == null) {
            return null;
        }
        // Model rows, not view rows, because they index model.getData().
        int[] rows = view.getTable().getSelectedModelRows();
        java.util.List<SSLKeyPair> keys = model.getData();
        // The bounds check covers a selection that outlives a smaller refresh. If row 3 is still
        // selected after a refresh leaves two pairs, the result is null.
        return rows.length == 0 || rows[0] >= keys.size() ? null : keys.get(rows[0]);
    }

    @Override
    public void handleRefreshButton() {
        // Status and busy are set before the operation starts, and the listener methods below
        // clear busy again.
        manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh"));
        manageKeysController.setBusy(true);
        RefreshSSLKeysOperation op = new RefreshSSLKeysOperation(model, userSecurity);
        op.setUserObject(UserOperation.refresh);
        op.add(this);
        model.execute(op);
    }

    @Override
    public void handleRegenerateButton() {
        SSLKeyPair selected = getSelectedKeyPair();
        if (selected == null) {
            return;
        }
        // Created once and reused on each later click.
        if (regenerateController == null) {
            regenerateController = new RegenerateSSLKeysDialogController(this);
        }
        regenerateController.showDialog(selected);
    }

    @Override
    public void handleuploadCertificateButton() {
        if (getSelectedKeyPair() == null) {
            return;
        }
        if (uploadController == null) {
            uploadController = new CertificateDialogController(this, manageKeysController, viking, userSecurity);
        }
        uploadController.showDialog();
    }

    /** Opens the download dialog for the selected key pair's certificate. */
    void handleDownloadCertificateButton() {
        if (getSelectedKeyPair() == null) {
            return;
        }
        if (downloadController == null) {
            downloadController = new CertificateDownloadController(this, manageKeysController, viking, userSecurity);
        }
        downloadController.showDialog();
    }

    @Override
    public void handleEditButton() {
    }

    @Override
    public void handleCopyKeysButton() {
    }

    @Override
    public void handlePasteKeysButton() {
    }

    /** The buttons act on a selected pair, for users who may provision. */
    @Override
    public void handleTableSelection() {
        // Enabled only when a pair is selected and the user is not read-only.
        boolean enabled = getSelectedKeyPair() != null && !userSecurity.isReadOnly();
        getView().getRegenerateButton().setEnabled(enabled);
        getView().getUploadCertificateButton().setEnabled(enabled);
        getView().getDownloadCertificateButton().setEnabled(enabled);
    }

    @Override
    public void cleanUp() {
        if (view != null) {
            view.getRefreshPanel().removeActionListener(refreshListener);
            view.getRegenerateButton().removeActionListener(regenerateListener);
            view.getUploadCertificateButton().removeActionListener(uploadListener);
            view.getDownloadCertificateButton().removeActionListener(downloadListener);
        }
        // Runs even when no view was ever built.
        model.dispose();
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Detaches first, so this listener hears the operation's end once.
        operation.remove(this);
        manageKeysController.setBusy(false);
        manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh.completed"));
        // Once the application is closed the view is left alone, because getView would build a new
        // panel when none exists.
        if (!manageKeysController.isDisconnected()) {
            getView().getRefreshPanel().setDate(model.getRefreshTime());
            // The refreshed rows may no longer match the selection, so the buttons are
            // re-evaluated.
            handleTableSelection();
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        operation.remove(this);
        manageKeysController.setBusy(false);
        // The error's user text follows the failure message after a space, when present.
        manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh.failed")
                + (error != null && error.userErrorText != null ? " " + error.userErrorText : ""));
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        // Cancelling clears busy but leaves the status line as it was.
        operation.remove(this);
        manageKeysController.setBusy(false);
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
    }
}
