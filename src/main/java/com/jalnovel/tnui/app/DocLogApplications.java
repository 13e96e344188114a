/*
 * Builds DOC Logs as a hand-made application. The DOC is taken from the product property
 * SELECTED_AID, or "ALL" when that property holds no DOCInstance. start sends one RTRV-DOC-LOG:
 * parseLine turns each quoted response line into an ordered map of names to values, and on
 * completion the Swing thread fills a read-only table from those maps. Its columns are the union
 * of all names in first-seen order, and a failure is shown in the status label. stop and
 * disconnect do nothing.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * DOC Logs, which Photonic Channel Management's DOC tab opens on the DOC chosen (the DOCInstance
 * its manager context leaves as SELECTED_AID): the DOC's log read with RTRV-DOC-LOG, an entry a
 * row with its fields as columns. Opened from the menu, with no DOC handed over, it shows the log
 * of every DOC.
 */
final class DocLogApplications {

    private DocLogApplications() {
    }

    static Application docLogs(final Viking aViking, VikingSecurity aSecurity) {
        Object selected = aViking.getProductProperty("SELECTED_AID");
        // Clears the property after reading it, so the hand-over applies to this opening only and
        // a later start from the menu falls back to "ALL".
        aViking.setProductProperty("SELECTED_AID", null);
        final String docAid = selected instanceof DOCInstance ? ((DOCInstance) selected).getDocAid() : "ALL";
        // Overridden so no cell can be edited; the table only displays what was read.
        final DefaultTableModel rows = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int aRow, int aColumn) {
                return false;
            }
        };
        final JLabel status = new JLabel(" ");
        final JPanel view = new JPanel(new BorderLayout());
        view.add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        view.add(status, BorderLayout.SOUTH);
        return new Application() {
            public String getTitle() {
                return "DOC Logs - " + docAid;
            }

            public Component getView() {
                return view;
            }

            public void start() {
                // A new list is made on every start, so a second start does not append to the
                // entries of the first.
                final List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
                BasicTL1Operation rtrv = new BasicTL1Operation(aViking) {
                    @Override
                    protected void parseLine(TL1Line aLine) {
                        // Only quoted response lines carry log entries; any other line is skipped.
                        if (!aLine.isQuotedLine()) {
                            return;
                        }
                        Map<String, String> entry = new LinkedHashMap<String, String>();
                        entry.put("AID", aLine.getAID());
                        // Only items that parse into a name with a value are kept; an item with no
                        // value adds no column for this entry.
                        for (String item : aLine.getItems(2)) {
                            TL1Token token = new TL1Token(item);
                            if (token.value != null) {
                                entry.put(token.key, token.value);
                            }
                        }
                        entries.add(entry);
                    }
                };
                rtrv.setCommand("RTRV-DOC-LOG");
                rtrv.setAID(docAid);
                rtrv.add(new CommandListenerI() {
                    public void operationStarted(Operation operation, Object obj) {
                    }

                    public void operationProgress(Operation operation, String progressText, Object obj) {
                    }

                    public void operationCompleted(Operation operation, Object obj) {
                        SwingUtilities.invokeLater(() -> {
                            // Builds the union of names: entries with {AID, TIME, EVENT} and {AID,
                            // TIME, CODE} give the columns AID, TIME, EVENT, CODE.
                            List<String> columns = new ArrayList<String>();
                            for (Map<String, String> entry : entries) {
                                for (String name : entry.keySet()) {
                                    if (!columns.contains(name)) {
                                        columns.add(name);
                                    }
                                }
                            }
                            // Empties the old rows before the columns are replaced, so a repeated
                            // start shows only the latest reply.
                            rows.setRowCount(0);
                            rows.setColumnIdentifiers(columns.toArray());
                            for (Map<String, String> entry : entries) {
                                List<String> row = new ArrayList<String>();
                                for (String name : columns) {
                                    // A name this entry lacks becomes an empty cell, e.g. CODE in
                                    // the first entry of the example above.
                                    row.add(entry.getOrDefault(name, ""));
                                }
                                rows.addRow(row.toArray());
                            }
                            status.setText(entries.size() + " log entries of " + docAid);
                        });
                    }

                    public void operationFailed(Operation operation, OperationError error, Object obj) {
                        // Only the status label changes, so rows from an earlier successful read
                        // stay in the table.
                        SwingUtilities.invokeLater(() -> status.setText("The log of " + docAid + " could not be read: " + error));
                    }

                    public void operationCancelled(Operation operation, Object obj) {
                    }
                });
                rtrv.execute();
            }

            public void stop() {
            }

            public void disconnect() {
            }
        };
    }
}
