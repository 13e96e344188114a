/*
 * Builds the syslog servers screen and drives it. The constructor ties a SysLogServerModel for the
 * session's own member shelf to a table, and start() begins retrieval through refresh(). The model
 * reports back through the CommandListenerI methods, which update the table, the refresh date and
 * the Edit button on the Swing thread. An edit goes from openEditDialog through
 * SysLogServerEditController to the model, whose edit listener is this object. A completed
 * SET-SYSLOG-SERVER closes the dialog and retrieves again; a failed one is reported in the edit
 * dialog.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Syslog Servers application: the table of the network element's syslog servers and the Edit
 * button that opens the server edit dialog on the selected one (not for read-only users).
 */
public class SysLogServerController implements Application, CommandListenerI, SysLogServerResourceAdapter {

    private final Viking viking;
    private final VikingSecurity security;
    private final SysLogServerModel model;
    private final SysLogServerTableModel tableModel;
    private final BasicTable table;
    private final JRefreshPanel refreshPanel = new JRefreshPanel();
    private final JButton editButton = new JButton(SLSPResourceBundle.getStringSafely("EDIT_BUTTON"));
    private final JPanel view = new JPanel(new BorderLayout(0, 6));
    /**
     * Set only while openEditDialog runs, between creating the edit controller and disposing it;
     * the callbacks reach the edit dialog only while this is non-null.
     */
    private SysLogServerEditController editController;
    private boolean started = false;

    public SysLogServerController(Viking aViking, VikingSecurity aSecurity) {
        viking = aViking;
        security = aSecurity;
        model = new SysLogServerModel(aViking);
        model.setSelectedShelf(((VikingShelfModel) aViking.getShelfModel()).getMemberShelfModel()
                .getMemberShelf(aViking.getShelfID()));
        // Makes this object the listener for edits sent through the model, so edit outcomes arrive
        // in operationCompleted and operationFailed.
        model.setEditListener(this);
        tableModel = new SysLogServerTableModel(aViking);
        tableModel.setSyslogModel(model);
        table = new BasicTable(tableModel);
        // Each selection change checks again whether Edit may be enabled.
        table.getSelectionModel().addListSelectionListener(e -> updateButtons());
        editButton.addActionListener(e -> openEditDialog());
        refreshPanel.addActionListener(e -> refresh());
        JPanel south = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(editButton);
        south.add(buttons, BorderLayout.WEST);
        south.add(refreshPanel, BorderLayout.EAST);
        view.add(new BasicTablePanel(table), BorderLayout.CENTER);
        view.add(south, BorderLayout.SOUTH);
        updateButtons();
    }

    public Viking getSession() {
        return viking;
    }

    SysLogServerModel getSLSPModel() {
        return model;
    }

    /** The server of the selected row, or null. */
    SyslogServer getServerSelection() {
        int[] rows = table.getSelectedModelRows();
        List<SyslogServer> servers = model.getData();
        // Only the first selected model row counts. A row past the end of the list gives null
        // instead of an index error, e.g. row 3 when the last retrieval found two servers.
        return rows.length == 0 || rows[0] >= servers.size() ? null : servers.get(rows[0]);
    }

    /** The application the edit dialog reports to. */
    SysLogServerController getSyslogController() {
        return this;
    }

    boolean isStarted() {
        return started;
    }

    void setStatus(String aText) {
        Context.showStatus(this, aText);
    }

    private void updateButtons() {
        // Edit is enabled only for a user who isn't read-only, and only while the selection maps
        // to a server.
        editButton.setEnabled(!security.isReadOnly() && getServerSelection() != null);
    }

    private void openEditDialog() {
        if (getServerSelection() == null) {
            return;
        }
        editController = new SysLogServerEditController(this);
        editController.showServerEditDialog();
        // The edit controller is disposed and cleared once showServerEditDialog returns, so later
        // callbacks no longer reach it.
        editController.dispose();
        editController = null;
    }

    /** Retrieves the servers. */
    void refresh() {
        // The activity indicator turned on here is turned off in operationCompleted,
        // operationFailed or operationCancelled.
        Context.showActivity(this, true);
        model.refresh(this);
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        operation.remove(this);
        // Every operation this listens to is taken to be a TL1Operation, because its command picks
        // the path. An edit's completion reports done, closes the dialog and then retrieves again;
        // that retrieval's completion then takes the second path.
        if (SET_SYSLOG_SERVER.equals(((com.jalnovel.optical.viking.util.TL1Operation) operation).getCommand())) {
            SwingUtilities.invokeLater(() -> {
                setStatus(SLSPResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS")
                        + SLSPResourceBundle.getStringSafely("DONE"));
                if (editController != null) {
                    editController.getServerEditDialog().setBusy(false);
                    editController.getServerEditDialog().setVisible(false);
                }
            });
            refresh();
            return;
        }
        // A retrieval's completion redraws the table, the model's refresh date and the Edit
        // button, because the model's list has been replaced.
        SwingUtilities.invokeLater(() -> {
            Context.showActivity(this, false);
            tableModel.fireTableDataChanged();
            refreshPanel.setDate(model.getRefreshTime());
            updateButtons();
        });
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        operation.remove(this);
        SwingUtilities.invokeLater(() -> {
            Context.showActivity(this, false);
            // A failed edit is shown in the edit dialog while one is open; any other failure,
            // including a failed retrieval, goes to the status bar with the error text.
            if (editController != null
                    && SET_SYSLOG_SERVER.equals(((com.jalnovel.optical.viking.util.TL1Operation) operation).getCommand())) {
                editController.editCompletedFailure(String.valueOf(error));
            } else {
                setStatus(SLSPResourceBundle.getStringSafely("RETRIEVE_FAILED") + " " + error);
            }
        });
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        operation.remove(this);
        Context.showActivity(this, false);
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public void operationProgress(Operation operation, String progress, Object obj) {
    }

    @Override
    public String getTitle() {
        return SLSPResourceBundle.getStringSafely("TITLE");
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        started = true;
        refresh();
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void disconnect() {
        started = false;
        // The edit listener is cleared before the model is disposed, so later edit results no
        // longer reach this application.
        model.setEditListener(null);
        model.dispose();
    }
}
