/*
 * Keeps two copies of the settings: stored holds the last values read from the NE, and the table
 * model holds the user's edits. retrieve reads into a fresh map and replaces stored and rebuilds
 * the table only after a successful answer. apply compares each row with stored, sends ED-SLOT for
 * every difference, and reads the shelf again after the last edit succeeds. Every operation goes
 * through run, which moves its callbacks onto the Swing thread, so the map, the table and the
 * counters are touched only there.
 */
package com.jalnovel.optical.viking.shelflevelview.autoequip;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Slot based automatic equipping of one shelf: lists the shelf's slots (RTRV-SLOT on
 * SLOT-&lt;shelf&gt;-ALL) with whether a card put into each is equipped automatically (AUTOEQUIP),
 * and applies the user's changes with ED-SLOT.
 */
@SuppressWarnings("serial")
public class AutoEquipDialog extends JDialog {

    /**
     * The AUTOEQUIP texts compared against. A checked cell maps to ENABLE and an unchecked one to
     * DISABLE.
     */
    static final String ENABLED = "ENABLE";
    static final String DISABLED = "DISABLE";

    private final Viking viking;
    private final int shelf;
    /** Slot AID to its AUTOEQUIP value as last read from the network element. */
    private final Map<String, String> stored = new LinkedHashMap<String, String>();
    /**
     * Declaring Boolean for column 1 makes the JTable show and edit it as a checkbox.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] { "Slot", "Automatic Equipping" }, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            return column == 1 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the checkbox column can be edited, and no column can be edited under read-only
            // security. The Apply button below is disabled in the same case.
            return column == 1 && !viking.getSecurity().isReadOnly();
        }
    };
    private final JLabel status = new JLabel(" ");

    /**
     * @param aSession the product the commands are sent to (the same Viking as aViking)
     */
    public AutoEquipDialog(JFrame aParent, Viking aViking, int aShelf, Viking aSession) {
        super(aParent, "Slot Based Automatic Equipping - Shelf " + aShelf, false);
        // A non-null aSession takes precedence over aViking for every command.
        viking = aSession != null ? aSession : aViking;
        shelf = aShelf;
        JButton apply = new JButton("Apply");
        apply.setEnabled(!viking.getSecurity().isReadOnly());
        apply.addActionListener(e -> apply());
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(e -> retrieve());
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(apply);
        buttons.add(refresh);
        buttons.add(close);
        getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(status, BorderLayout.WEST);
        south.add(buttons, BorderLayout.EAST);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(400, 350);
        setLocationRelativeTo(aParent);
        // The first read starts during construction, and the table fills once the answer arrives.
        retrieve();
    }

    /** Reads the slots of the shelf and their AUTOEQUIP setting. */
    void retrieve() {
        // Lines go into a local map, so stored and the table keep their old contents until the
        // read succeeds. A failed read leaves them unchanged.
        final Map<String, String> read = new LinkedHashMap<String, String>();
        BasicTL1Operation op = new BasicTL1Operation(viking) {
            @Override
            protected void parseLine(TL1Line aLine) {
                // Lines that are not quoted or have no AID are skipped. A slot with no AUTOEQUIP
                // item is recorded as DISABLE and shows unchecked.
                if (aLine.isQuotedLine() && aLine.getAID() != null) {
                    String value = aLine.getNamedItemValue("AUTOEQUIP");
                    read.put(aLine.getAID(), value != null ? value : DISABLED);
                }
            }
        };
        op.setCommand("RTRV-SLOT");
        op.setAID("SLOT-" + shelf + "-ALL");
        // This runs on the Swing thread through run, after a successful answer only.
        run(op, () -> {
            stored.clear();
            stored.putAll(read);
            tableModel.setRowCount(0);
            for (Map.Entry<String, String> slot : stored.entrySet()) {
                // Any value other than exactly ENABLE shows as unchecked.
                tableModel.addRow(new Object[] { slot.getKey(), ENABLED.equals(slot.getValue()) });
            }
            status.setText(stored.size() + " slots");
        });
    }

    /** Sends ED-SLOT for each slot whose setting the user changed, then reads the shelf again. */
    void apply() {
        List<BasicTL1Operation> edits = new ArrayList<BasicTL1Operation>();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            String aid = (String) tableModel.getValueAt(row, 0);
            // A false or null cell becomes DISABLE.
            String value = Boolean.TRUE.equals(tableModel.getValueAt(row, 1)) ? ENABLED : DISABLED;
            // Only changed rows are sent, and a slot missing from stored always counts as changed.
            // Example: a slot read as DISABLE that the user checked sends AUTOEQUIP=ENABLE.
            if (!value.equals(stored.get(aid))) {
                BasicTL1Operation op = new BasicTL1Operation(viking);
                op.setCommand("ED-SLOT");
                op.setAID(aid);
                op.setParameter(6, "AUTOEQUIP", value);
                edits.add(op);
            }
        }
        if (edits.isEmpty()) {
            status.setText("No changes");
            return;
        }
        // An array is used so the lambdas can decrement a shared count. Only successes count down,
        // because a failed edit never runs onDone, so the shelf is read again only when every edit
        // succeeded; with three edits, that read follows the third success.
        final int[] left = { edits.size() };
        for (BasicTL1Operation op : edits) {
            run(op, () -> {
                // The callbacks run one by one on the Swing thread, so the decrements do not
                // overlap.
                if (--left[0] == 0) {
                    retrieve();
                }
            });
        }
    }

    /** Runs an operation; on success runs onDone on the Swing thread, on failure shows the error. */
    private void run(BasicTL1Operation op, final Runnable onDone) {
        op.add(new CommandListenerI() {
            public void operationStarted(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationCompleted(Operation operation, Object obj) {
                SwingUtilities.invokeLater(onDone);
            }

            public void operationFailed(Operation operation, final OperationError error, Object obj) {
                // On failure the error replaces the status text and onDone is not run.
                SwingUtilities.invokeLater(() -> status.setText(operation + " failed: " + error));
            }

            // A cancelled operation neither runs onDone nor changes the status.
            public void operationCancelled(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

}
