/*
 * Shows a read-only Swing table of fiber topology rows in a dialog: setGraphicalData fills the
 * shared table model, showDialog builds a fresh dialog on it and cleanup disposes it. The model
 * outlives each dialog, so data may be set before or after showing, and it stays until it is
 * replaced.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The fiber topology dialog of an MPO port: a table of the port's derived adjacencies and their
 * far ends.
 */
public class SLVFiberTopologyView {

    private static final String[] COLUMNS = { "MPO", "Adjacency", "Far End Address", "Primary State" };

    private final JFrame owner;

    private final DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private ShefLevelFxUtils slvFxUtil;

    private JDialog dialog;

    public SLVFiberTopologyView(JFrame anOwner) {
        owner = anOwner;
    }

    /** The rows {MPO, ADJ, far end, state} of ShelfLevelViewFiberTopologyController#getTopologyData. */
    @SuppressWarnings("unchecked")
    public void setGraphicalData(Object aData) {
        tableModel.setRowCount(0);
        // Any value other than a List leaves the table cleared; each element is taken as a String
        // array holding one row.
        if (aData instanceof List) {
            for (String[] row : (List<String[]>) aData) {
                tableModel.addRow(row);
            }
        }
    }

    /** The shelf the port stands in. */
    public void setSlvFxUtil(ShefLevelFxUtils aUtil) {
        slvFxUtil = aUtil;
    }

    public ShefLevelFxUtils getSlvFxUtil() {
        return slvFxUtil;
    }

    /** Shows the dialog. */
    public void showDialog() {
        // Disposing any dialog still open keeps repeated calls from stacking dialogs.
        cleanup();
        dialog = new JDialog(owner, "Fiber Topology");
        JButton close = new JButton("Close");
        close.addActionListener(e -> cleanup());
        JPanel buttons = new JPanel();
        buttons.add(close);
        dialog.getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing by the window frame also disposes the dialog but leaves the field set until
        // cleanup runs, which then calls dispose again.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setSize(560, 260);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    /** Closes the dialog. */
    public void cleanup() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }
}
