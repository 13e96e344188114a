/*
 * Runs the TLS validation tab. A refresh sets a counter to two and starts RTRV of the CERT_AUTH
 * and CAUTH_CLNT kinds with AID ALL. Each retrieval parses its lines into entries, stores them in
 * the model under its kind and stamps the time. This controller listens to both and counts their
 * ends down, and only the last one clears busy and updates the refresh panel. Delete runs the
 * command that matches the entry's kind, tagged "delete", and a successful delete starts a new
 * refresh. Upload picks the next free instance number on the current shelf. The view is built on
 * the first getView.
 */
package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Controller of the TLS validation certificates tab: lists the server and client validation
 * certificates of the network element, uploads a client validation certificate on the current
 * shelf and deletes the selected entry (DLT-CERT-AUTH or DLT-CAUTH-CLNT). Read-only users can
 * only look.
 */
public class TLSClientValidationController implements CommandListenerI, TLSValidationResource {

    private final Viking viking;
    private final VikingSecurity security;
    private final ManageKeysController manageKeysController;
    private final TLSValidationModel model;
    /**
     * Looked up once, at construction. It may be null, and then upload stays disabled.
     */
    private final MemberShelf currentShelf;
    private JPanel view;
    private BasicTable table;
    private JRefreshPanel refreshPanel;
    private JButton uploadButton;
    private JButton deleteButton;
    private CertificateClientDialogController uploadController;
    /** Retrievals still running in the current refresh. */
    private int pending;

    public TLSClientValidationController(Viking product, VikingSecurity aSecurity, ManageKeysController controller) {
        viking = product;
        security = aSecurity;
        manageKeysController = controller;
        model = new TLSValidationModel(product);
        currentShelf = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel()
                .getMemberShelf(product.getShelfID());
    }

    public ManageKeysController getManageKeysController() {
        return manageKeysController;
    }

    public TLSValidationModel getModel() {
        return model;
    }

    /** The shelf new validation certificates are uploaded to. */
    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    public String getKeyName() {
        return tlsValidationAdapter.getStringSafely("Key.name");
    }

    public JPanel getView() {
        if (view == null) {
            // The table, panel and buttons exist only after this runs, so other methods check
            // table or refreshPanel for null before using them.
            table = new BasicTable(model.getTableModel());
            refreshPanel = new JRefreshPanel();
            refreshPanel.addActionListener(e -> handleRefreshButton());
            uploadButton = new JButton(tlsValidationAdapter.getStringSafely("view.button.upload"));
            uploadButton.addActionListener(e -> handleUploadButton());
            deleteButton = new JButton(tlsValidationAdapter.getStringSafely("view.button.delete"));
            deleteButton.addActionListener(e -> handleDeleteButton());
            table.getSelectionModel().addListSelectionListener(e -> updateButtons());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
            buttons.add(uploadButton);
            buttons.add(deleteButton);
            JPanel south = new JPanel(new BorderLayout());
            south.add(buttons, BorderLayout.WEST);
            south.add(refreshPanel, BorderLayout.EAST);
            view = new JPanel(new BorderLayout(0, 6));
            view.add(new BasicTablePanel(table), BorderLayout.CENTER);
            view.add(south, BorderLayout.SOUTH);
            // Sets the initial button state, which depends on the user's rights and on a current
            // shelf.
            updateButtons();
        }
        return view;
    }

    private TLSValidationModel.Entry getSelectedEntry() {
        // Before the view exists nothing is selected.
        int[] rows = table == null ? new int[0] : table.getSelectedModelRows();
        List<TLSValidationModel.Entry> data = model.getData();
        // A stale selection beyond the refreshed data yields null.
        return rows.length == 0 || rows[0] >= data.size() ? null : data.get(rows[0]);
    }

    private void updateButtons() {
        // Upload needs a current shelf, and delete needs a selected entry; read-only users get
        // neither.
        uploadButton.setEnabled(!security.isReadOnly() && currentShelf != null);
        deleteButton.setEnabled(!security.isReadOnly() && getSelectedEntry() != null);
    }

    /** Retrieves both kinds of validation certificates. */
    public void handleRefreshButton() {
        manageKeysController.setStatus(tlsValidationAdapter.getStringSafely("view.status.refresh"));
        manageKeysController.setBusy(true);
        // The count is set under the lock before either retrieval starts, because their callbacks
        // decrement it and may come from another thread. The value two matches the two retrieve
        // calls.
        synchronized (this) {
            pending = 2;
        }
        retrieve(CERT_AUTH);
        retrieve(CAUTH_CLNT);
    }

    private void retrieve(final String aKind) {
        final List<TLSValidationModel.Entry> found = new ArrayList<TLSValidationModel.Entry>();
        BasicTL1Operation op = new BasicTL1Operation(model.getSession(), model) {
            @Override
            protected void parseLine(TL1Line aLine) {
                // Lines without an AID are not entries.
                if (aLine == null || aLine.getAID() == null) {
                    return;
                }
                Map<String, String> params = new LinkedHashMap<String, String>();
                // Collects the line's name=value items in order. If a name repeats, the later
                // value wins.
                while (aLine.hasMoreNameItems()) {
                    TL1Token item = aLine.getNextNameItem();
                    params.put(item.key, item.value);
                }
                found.add(new TLSValidationModel.Entry(aLine.getAID(), aKind, params));
            }

            @Override
            protected void commandCompleted() {
                // The entries and time are stored before the base class's completion step runs.
                // Both retrievals stamp the time, so the panel shows the stamp of the one that
                // finished last.
                TLSClientValidationController.this.model.setEntries(aKind, found);
                TLSClientValidationController.this.model.setRefreshTime(new java.util.Date());
                super.commandCompleted();
            }
        };
        op.setCommand("RTRV-" + aKind);
        op.setAID("ALL");
        // This controller listens, so finishRetrieval counts this retrieval down.
        op.add(this);
        op.execute();
    }

    /** Opens the upload dialog for the next free entry CERT-shelf-n of the current shelf. */
    private void handleUploadButton() {
        if (uploadController == null) {
            uploadController = new CertificateClientDialogController(this, manageKeysController, viking, security);
        }
        // Finds one more than the highest numbered client entry of this shelf. On shelf 1, entries
        // CERT-1-1 and CERT-1-3 give 2 and then 4, so next is 4. Gaps are not reused, other
        // shelves and server entries are ignored, and with no entries the number is 1.
        int next = 1;
        // Only reached through the upload button, which is enabled only when currentShelf is not
        // null.
        String prefix = "CERT-" + currentShelf.getShelfNumber() + "-";
        for (TLSValidationModel.Entry e : model.getData()) {
            if (e.kind.equals(CAUTH_CLNT) && e.aid.startsWith(prefix)) {
                try {
                    next = Math.max(next, Integer.parseInt(e.aid.substring(prefix.length())) + 1);
                } catch (NumberFormatException ex) {
                    // not a numbered entry
                }
            }
        }
        uploadController.setInstanceId(String.valueOf(next));
        uploadController.showDialog();
    }

    /** Deletes the selected entry once the user confirms. */
    private void handleDeleteButton() {
        TLSValidationModel.Entry entry = getSelectedEntry();
        // Nothing happens without a selection or unless the user presses OK; cancelling or closing
        // the dialog also returns.
        if (entry == null || JOptionPane.showConfirmDialog(view,
                tlsValidationAdapter.getStringSafely("delete.confirm") + " " + entry.aid,
                tlsValidationAdapter.getStringSafely("title.delete.certificate"),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // The entry's kind chooses the command: client entries use the client delete, and all
        // others the server one.
        Operation op = CAUTH_CLNT.equals(entry.kind)
                ? new DeleteClientCertAuthOperation(model.getSession(), entry.aid, this)
                : new DeleteCertAuthOperation(model.getSession(), entry.aid, this);
        // Delete and retrieval callbacks share this listener, and this tag tells them apart.
        op.setUserObject("delete");
        // After a successful delete, busy stays on because the refresh it starts clears it.
        manageKeysController.setBusy(true);
        op.execute();
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        operation.remove(this);
        // A delete is followed by a full refresh, so the deleted row disappears.
        if ("delete".equals(operation.getUserObject())) {
            manageKeysController.setStatus(tlsValidationAdapter.getStringSafely("view.status.delete.completed"));
            handleRefreshButton();
            return;
        }
        finishRetrieval();
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        operation.remove(this);
        // Shows the failure text followed by the error's string form.
        manageKeysController.setStatus(tlsValidationAdapter.getStringSafely("view.status.failed") + " " + error);
        if ("delete".equals(operation.getUserObject())) {
            manageKeysController.setBusy(false);
            // Delete failures also open an error dialog. A failed retrieval counts down like a
            // completed one, so the other kind can still finish the refresh.
            JOptionPane.showMessageDialog(Context.getFrame(manageKeysController), String.valueOf(error),
                    tlsValidationAdapter.getStringSafely("title.delete.certificate"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        finishRetrieval();
    }

    private void finishRetrieval() {
        synchronized (this) {
            // The decrement happens under the lock, and only the callback that brings the count to
            // zero carries on. The first ends with 2→1 and returns, and the second goes 1→0 and
            // continues.
            if (--pending > 0) {
                return;
            }
        }
        manageKeysController.setBusy(false);
        manageKeysController.setStatus(tlsValidationAdapter.getStringSafely("view.status.refresh.completed"));
        // The panel is null if the view was never built, and after the application closes the UI
        // is left alone.
        if (refreshPanel != null && !manageKeysController.isDisconnected()) {
            refreshPanel.setDate(model.getRefreshTime());
            updateButtons();
        }
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        operation.remove(this);
        // Cancelling clears busy and leaves the status line unchanged.
        manageKeysController.setBusy(false);
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
    }

    /** Lets go of the upload dialog. */
    public void cleanUp() {
        // Exists only if the upload dialog was ever opened.
        if (uploadController != null) {
            uploadController.cleanUp();
        }
        model.dispose();
    }
}
