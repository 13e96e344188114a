/*
 * Builds a read-only Swing table of the OTN protection groups an NE reports, filled by a TL1
 * retrieval that runs on start and on Refresh. Each response line becomes an ordered name-to-value
 * map. When the command completes, the event thread replaces both the shared groups list and the
 * table rows in one loop, so a row index also finds its map. Edit opens the edit dialog on that
 * map and hands it the retrieval Runnable.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtGrpEditDialog;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The OTN protection groups of the Equipment menu: the groups the NE holds (RTRV-FFP-PROTGRP) in
 * a table, from which Edit... opens the protection group edit dialog of the selected group.
 */
final class OtnProtectionApplications implements OTNProtProvResources {

    /** The columns of the group table, by parameter name (PST = the primary state). */
    static final String[] COLUMNS = { GRPID, LABEL, "PROTTYPE", FAC_TYPE, WRKMBR, PROTMBR, PSDIRN, RVRTV, WR, SIGTYPE, PST };

    private OtnProtectionApplications() {
    }

    static Application otnProtectionGroups(final Viking viking, VikingSecurity security) {
        final List<Map<String, String>> groups = new ArrayList<>();
        // There is one column more than COLUMNS: column 0 holds the AID and column n holds
        // COLUMNS[n-1]. For example, the header of column 3 is looked up under genRef_upperTable +
        // "PROTTYPE".
        final DefaultTableModel model = new DefaultTableModel(0, COLUMNS.length + 1) {
            private static final long serialVersionUID = 1L;

            public String getColumnName(int aColumn) {
                return aColumn == 0 ? "AID" : bundle_upperTable.getStringSafely(genRef_upperTable + COLUMNS[aColumn - 1]);
            }

            public boolean isCellEditable(int aRow, int aColumn) {
                return false;
            }
        };
        final JTable table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final JPanel panel = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton edit = new JButton(bundle.getStringSafely("OTNProtProv.button.edit"));
        JButton refresh = new JButton(bundle.getStringSafely("OTNProtProv.button.refresh"));
        // Edit is disabled for read-only users; Refresh stays enabled because it only retrieves.
        edit.setEnabled(!security.isReadOnly());
        buttons.add(edit);
        buttons.add(refresh);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);

        final Runnable retrieve = () -> {
            // Each run collects into a fresh list, so a retrieval in progress never alters the
            // groups the table shows until completion swaps them in.
            final List<Map<String, String>> found = new ArrayList<>();
            BasicTL1Operation rtrv = new BasicTL1Operation(viking) {
                protected void parseLine(TL1Line aLine) {
                    Map<String, String> group = new LinkedHashMap<>();
                    group.put("AID", aLine.getAID());
                    while (aLine.hasMoreNameItems()) {
                        TL1Token item = aLine.getNextNameItem();
                        group.put(item.key, item.value);
                    }
                    // The primary state is taken by position with getItem(3, 0) rather than as a
                    // name item. A line without it stores EMPTY.
                    String state = aLine.getItem(3, 0);
                    group.put(PST, state == null ? EMPTY : state);
                    found.add(group);
                }
            };
            rtrv.setCommand("RTRV-FFP-PROTGRP");
            rtrv.setAID("ALL");
            rtrv.add(new CommandListenerI() {
                public void operationStarted(Operation anOp, Object anObject) {
                }

                public void operationProgress(Operation anOp, String aText, Object anObject) {
                }

                public void operationCompleted(Operation anOp, Object anObject) {
                    // The swap is posted to the Swing event thread because groups and the table
                    // model are read there. The rows are rebuilt in the same order as groups,
                    // which keeps model row indexes valid for groups.get.
                    SwingUtilities.invokeLater(() -> {
                        groups.clear();
                        groups.addAll(found);
                        model.setRowCount(0);
                        for (Map<String, String> group : groups) {
                            Object[] row = new Object[COLUMNS.length + 1];
                            row[0] = group.get("AID");
                            for (int i = 0; i < COLUMNS.length; i++) {
                                row[i + 1] = group.get(COLUMNS[i]);
                            }
                            model.addRow(row);
                        }
                        Context.showStatus(groups.size() + " protection groups");
                    });
                }

                public void operationCancelled(Operation anOp, Object anObject) {
                }

                // A failure leaves the previous rows and groups in place and only shows the error
                // text in the status line.
                public void operationFailed(Operation anOp, OperationError anError, Object anObject) {
                    Context.showStatus(anError.userErrorText);
                }
            });
            rtrv.execute();
        };
        refresh.addActionListener(e -> retrieve.run());
        edit.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row < 0) {
                return;
            }
            // The view row is mapped to the model row, which matches the groups index because both
            // were filled by the same loop.
            Map<String, String> group = groups.get(table.convertRowIndexToModel(row));
            new OTNProtGrpEditDialog(Context.getFrame(), viking, group.get("AID"), group, retrieve).setVisible(true);
        });

        return new Application() {
            public String getTitle() {
                return "OTN Protection Groups";
            }

            public Component getView() {
                return panel;
            }

            // Every start retrieves again. Stop and disconnect do nothing, so a retrieval in
            // flight still completes into the table.
            public void start() {
                retrieve.run();
            }

            public void stop() {
            }

            public void disconnect() {
            }
        };
    }
}
