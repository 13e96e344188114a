/*
 * Shows the debug-port security settings of each shelf in a table and lets the user open an edit
 * dialog on one row when the session is not read-only. start registers modelListener with the
 * DebugPortModel and asks it to retrieve. When the model reports back, modelChanged redraws the
 * table, turns Refresh on again, shows any error in the status bar and selects a row again. The
 * edit controller reads the chosen row and its values back through getSelectedRow and the package
 * getters. stop or disconnect unhooks the listener, so later answers no longer reach the table.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * The Debug Port Authentication window: a table of the debug-port security settings of each
 * shelf, Refresh, and Edit, which opens the edit dialog on the selected shelf (for users who may
 * provision).
 */
public class DebugPortController implements Application, DebugPortResourceAdapter {

    /**
     * Resource keys of the column headers; each index matches the same index in PARAMETERS, so
     * both arrays must keep the same length and order.
     */
    private static final String[] COLUMNS = {"shelf", "authStatus", "hostOnly", "grpcUpc",
        "serverCertExpWarningPeriod", "validationCertExpWarningPeriod", "zeroizationMode"};

    /**
     * The property each column shows, by column index; entry 0 is null because getValueAt shows
     * the shelf AID in column 0 and never reads it.
     */
    private static final String[] PARAMETERS = {null, DebugPortModel.AUTHSTATE, DebugPortModel.HOSTONLY,
        DebugPortModel.GRPCUPC, DebugPortModel.SRVCERTEXPWARN, DebugPortModel.VALCERTEXPWARN,
        DebugPortModel.ZEROIZEMODE};

    /** One shelf's settings with the shelf as it is shown (with its bay where the NE has bays). */
    static final class Row {

        private final VikingProperties properties;

        /**
         * The AID as display builds it, with the bay appended where the NE supports bays.
         */
        private final String displayShelf;

        Row(VikingProperties aProperties, String aDisplayShelf) {
            properties = aProperties;
            displayShelf = aDisplayShelf;
        }

        VikingProperties getProperties() {
            return properties;
        }

        String getDisplayShelf() {
            return displayShelf;
        }
    }

    private final Viking viking;

    private final DebugPortModel model;

    private final boolean readOnly;

    private final JPanel view = new JPanel(new BorderLayout());

    private final TableModel tableModel = new TableModel();

    private final JTable table = new JTable(tableModel);

    private final JButton editButton = new JButton(resources.getStringSafely("edit"));

    private final JButton refreshButton = new JButton(resources.getStringSafely("refresh"));

    /**
     * Kept in a field so that stop removes the same instance start added; a new listener object
     * there would not match and would stay registered.
     */
    private final ChangeListener modelListener = new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent e) {
            modelChanged();
        }
    };

    /** The application as the Node menu creates it. */
    public static Application create(Viking aViking, VikingSecurity aSecurity) {
        // Read-only is read once here, so the Edit button's rule stays fixed for the life of the
        // window.
        return new DebugPortController(aViking, aSecurity.isReadOnly());
    }

    DebugPortController(Viking aViking, boolean aReadOnly) {
        viking = aViking;
        readOnly = aReadOnly;
        model = new DebugPortModel(aViking);
        // One row at a time, since getSelectedRow and the edit dialog work on a single shelf.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> updateButtons());
        // Each click builds a new edit controller on this one, which takes the selected row
        // through getSelectedRow.
        editButton.addActionListener(e -> new DebugPortEditController(this).showAuthSettingsEditDialog());
        refreshButton.addActionListener(e -> refresh());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(editButton);
        buttons.add(refreshButton);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
        // Nothing is selected yet, so Edit starts disabled.
        updateButtons();
    }

    private void refresh() {
        Context.showStatus(this, resources.getStringSafely("retrieving"));
        // Refresh stays off until modelChanged, which runs when the model has an answer, turns it
        // back on.
        refreshButton.setEnabled(false);
        model.retrieve();
    }

    private void modelChanged() {
        // The row at the selected index is read before fireTableDataChanged, which clears the
        // table's selection; the model's list has already been replaced by then, so this is the
        // row at that index in the new list.
        Row selected = getSelectedRow();
        tableModel.fireTableDataChanged();
        refreshButton.setEnabled(true);
        String error = model.getLastError();
        // A failed retrieval shows the NE's text through the retrieveFailed pattern; a good one
        // empties the status line.
        Context.showStatus(this, error != null ? resources.format("retrieveFailed", new Object[] {error}) : "");
        List<VikingProperties> rows = model.getRows();
        // With nothing selected before, the first row is selected (i = 0 matches at once);
        // otherwise the row with the same AID is, so with rows SHELF-1 and SHELF-2 and SHELF-2
        // selected, index 1 is chosen. No match or an empty list leaves nothing selected and Edit
        // off.
        for (int i = 0; i < rows.size(); i++) {
            if (selected == null || rows.get(i).getProperty("AID").equals(selected.getProperties().getProperty("AID"))) {
                table.getSelectionModel().setSelectionInterval(i, i);
                break;
            }
        }
        updateButtons();
    }

    private void updateButtons() {
        // Edit needs both write access and a selected row.
        editButton.setEnabled(!readOnly && table.getSelectedRow() >= 0);
    }

    Viking getSession() {
        return viking;
    }

    DebugPortModel getDebugPortModel() {
        return model;
    }

    JTable getTable() {
        return table;
    }

    JButton getEditButton() {
        return editButton;
    }

    /** The selected shelf's settings; null when none is selected. */
    Row getSelectedRow() {
        int index = table.getSelectedRow();
        List<VikingProperties> rows = model.getRows();
        // The selection index can outlive the row list, which the model replaces on each retrieval
        // before the table hears of it, so an index past the end counts as no selection.
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        VikingProperties row = rows.get(index);
        return new Row(row, display(row.getProperty("AID")));
    }

    private String display(String anAid) {
        // Without bay support the AID is shown unchanged.
        return viking.isBayIDSupported() ? viking.appendBayId(anAid) : anAid;
    }

    private String selected(String aName) {
        Row row = getSelectedRow();
        String value = row != null ? row.getProperties().getProperty(aName) : null;
        // Returns an empty string, never null, when no row is selected or the row lacks the
        // property, so the getters below always return text.
        return value != null ? value : "";
    }

    String getAuthenticationStatus() {
        return selected(DebugPortModel.AUTHSTATE);
    }

    String getSelectedRowZeroizationMode() {
        return selected(DebugPortModel.ZEROIZEMODE);
    }

    String getHostOnlyStatus() {
        return selected(DebugPortModel.HOSTONLY);
    }

    String getGrpcUpc() {
        return selected(DebugPortModel.GRPCUPC);
    }

    String getServerCertificatePeriod() {
        return selected(DebugPortModel.SRVCERTEXPWARN);
    }

    String getValidationCertificatePeriod() {
        return selected(DebugPortModel.VALCERTEXPWARN);
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        // The listener is added before the first retrieval so its answer is not missed.
        model.addChangeListener(modelListener);
        refresh();
    }

    @Override
    public void stop() {
        // A retrieval still pending completes in the model but no longer updates this table.
        model.removeChangeListener(modelListener);
    }

    @Override
    public String getTitle() {
        return resources.getStringSafely("title") + " - " + viking.getTID();
    }

    @Override
    public void disconnect() {
        // Disconnecting only unhooks the model listener, as stop does.
        stop();
    }

    /** The table's columns: the shelf, then one a setting. */
    private final class TableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // Counts read the model's current list on each call; the table keeps no copy of it.
            return model.getRows().size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int aColumn) {
            return resources.getStringSafely(COLUMNS[aColumn]);
        }

        @Override
        public Object getValueAt(int aRow, int aColumn) {
            List<VikingProperties> rows = model.getRows();
            // Guards an index beyond a list that shrank on the latest retrieval.
            if (aRow >= rows.size()) {
                return null;
            }
            VikingProperties row = rows.get(aRow);
            // Column 0 shows the shelf as display formats it; every other column reads its
            // property through PARAMETERS.
            return aColumn == 0 ? display(row.getProperty("AID")) : row.getProperty(PARAMETERS[aColumn]);
        }
    }
}
