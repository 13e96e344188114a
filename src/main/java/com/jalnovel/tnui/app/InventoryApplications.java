/*
 * Builds two tab views on the shelf's inventory model: a read-only table of all circuit packs, and
 * a Restart form for the packs that support a warm or cold restart. Each factory takes and clears
 * the SELECTED_AID product property when the view is made, and later uses it to preselect the
 * named pack. A Refill listener rebuilds the view on the Swing thread whenever the model reports a
 * refresh. InventoryApplication.start registers that listener and then fills the view at once or
 * asks for a refresh; stop and disconnect detach it. A restart sends an INIT-SYS TL1 command and
 * reports the outcome in a status label.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.client.model.common.CAID;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The applications the shelf level views open on a circuit pack (Product.select, the pack's AID
 * or SHELF-n left as SELECTED_AID): Inventory, the inventory model's circuit packs with that one
 * selected; Restart, a warm or cold restart (INIT-SYS) of a pack that supports one.
 */
final class InventoryApplications {

    /**
     * The column order must match the order of the values in the Object[] that the inventory
     * refill adds for each row.
     */
    private static final String[] COLUMNS = {"AID", "Card Type", "PEC", "Serial Number", "Slot Type"};

    private InventoryApplications() {
    }

    static Application inventory(Viking aViking, VikingSecurity aSecurity) {
        final InventoryModel inventory = ((VikingShelfModel) aViking.getShelfModel()).getInventoryModel();
        // Read once, so every later refill of this view preselects the same pack even after the
        // property is cleared.
        final Object selected = takeSelectedAid(aViking);
        // Cells are never editable, so the table only displays the packs and lets the user select
        // one.
        final DefaultTableModel rows = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public boolean isCellEditable(int aRow, int aColumn) {
                return false;
            }
        };
        final JTable table = new JTable(rows);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final JPanel view = new JPanel(new BorderLayout());
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        final ModelListenerI<Object, InventoryModelI> listener = new Refill(() -> {
            // Works on a snapshot of the model's list, so the row indexes that indexOf returns
            // match the rows just added.
            List<CircuitPackI> packs = new ArrayList<CircuitPackI>(inventory.getData());
            rows.setRowCount(0);
            for (CircuitPackI pack : packs) {
                rows.addRow(new Object[] {pack.getFullAID(), attribute(pack, "CTYPE"), attribute(pack, "PEC"),
                        attribute(pack, "SERNUM"), pack.getSlotType()});
            }
            // Example: if the selected AID names the third pack, row is 2; that row is selected
            // and scrolled into view. With -1 the table is left with no selection.
            int row = indexOf(packs, selected);
            if (row >= 0) {
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
            }
        });
        return new InventoryApplication("Inventory", view, inventory, listener);
    }

    /**
     * Builds the restart form. The pack combo is filled by the Refill, the type combo follows the
     * chosen pack, and the button sends the command.
     */
    static Application restart(final Viking aViking, final VikingSecurity aSecurity) {
        final InventoryModel inventory = ((VikingShelfModel) aViking.getShelfModel()).getInventoryModel();
        final Object selected = takeSelectedAid(aViking);
        final JComboBox<CircuitPackI> packs = new JComboBox<CircuitPackI>();
        final JComboBox<String> types = new JComboBox<String>();
        final JButton restart = new JButton("Restart");
        final JLabel result = new JLabel(" ");
        // Runs whenever the pack selection changes, including when the Refill empties the combo or
        // adds its first item. The type list and the button therefore always follow the current
        // pack, or none.
        packs.addActionListener(e -> {
            CircuitPackI pack = (CircuitPackI) packs.getSelectedItem();
            types.removeAllItems();
            if (pack != null && pack.getSupportsWarmRestart()) {
                types.addItem("WARM");
            }
            if (pack != null && pack.getSupportsColdRestart()) {
                types.addItem("COLD");
            }
            // a read-only user may look, not restart
            restart.setEnabled(pack != null && !aSecurity.isReadOnly());
        });
        // The button is enabled only while a pack is selected, and only restartable packs are
        // listed, so both the pack and at least one type are there.
        restart.addActionListener(e -> {
            String aid = ((CircuitPackI) packs.getSelectedItem()).getFullAID();
            String type = (String) types.getSelectedItem();
            if (JOptionPane.showConfirmDialog(restart, "A " + type.toLowerCase() + " restart of " + aid
                    + " interrupts the card's work. Restart it?", "Restart", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
            BasicTL1Operation op = new BasicTL1Operation(aViking);
            op.setCommand("INIT-SYS");
            op.setAID(aid);
            op.setParameter(5, 0, type);
            // The callbacks write to the label only through show(), which posts the change to the
            // Swing thread.
            op.add(new CommandListenerI() {
                public void operationStarted(Operation operation, Object obj) {
                }

                public void operationProgress(Operation operation, String progressText, Object obj) {
                }

                public void operationCompleted(Operation operation, Object obj) {
                    show(result, "Restart (" + type + ") of " + aid + " started.");
                }

                public void operationFailed(Operation operation, OperationError error, Object obj) {
                    show(result, "Restart of " + aid + " failed: " + error);
                }

                public void operationCancelled(Operation operation, Object obj) {
                    show(result, "Restart of " + aid + " cancelled.");
                }
            });
            // Set before execute, so any outcome the listener reports later replaces this text.
            result.setText("Restarting " + aid + "...");
            op.execute();
        });
        // Stays disabled until the pack listener sees a pack and a user who is not read-only.
        restart.setEnabled(false);
        JPanel form = new JPanel(new FlowLayout(FlowLayout.LEFT));
        form.add(new JLabel("Circuit pack"));
        form.add(packs);
        form.add(new JLabel("Restart type"));
        form.add(types);
        form.add(restart);
        JPanel view = new JPanel(new BorderLayout());
        view.add(form, BorderLayout.NORTH);
        view.add(result, BorderLayout.SOUTH);
        ModelListenerI<Object, InventoryModelI> listener = new Refill(() -> {
            // the packs that restart, as the shelf level view offers Restart for them
            List<CircuitPackI> restartable = new ArrayList<CircuitPackI>();
            for (CircuitPackI pack : inventory.getData()) {
                if (pack.getSupportsColdRestart() || pack.getSupportsWarmRestart()) {
                    restartable.add(pack);
                }
            }
            // Clearing the combo also clears its selection. This fires the pack listener with no
            // pack, which empties the types and disables the button until a pack is selected
            // again.
            packs.removeAllItems();
            for (CircuitPackI pack : restartable) {
                packs.addItem(pack);
            }
            // If the selected pack cannot restart, no exact match exists. The first restartable
            // pack on the same shelf is then chosen, if there is one.
            int row = indexOf(restartable, selected);
            if (row >= 0) {
                packs.setSelectedIndex(row);
            }
        });
        return new InventoryApplication("Restart", view, inventory, listener);
    }

    /** The SELECTED_AID a caller left, taken so that a later opening does not find it. */
    private static Object takeSelectedAid(Viking aViking) {
        // Clearing the property here means MainWindow.openApplication, which checks it, does not
        // treat a later opening as a request for another item.
        Object selected = aViking.getProductProperty("SELECTED_AID");
        aViking.setProductProperty("SELECTED_AID", null);
        return selected;
    }

    /**
     * The index of the pack aSelected names (the C65 view's AIDs carry their view, "OTM2-PROV-1-3"),
     * else of the first pack of the shelf it names; -1 if none.
     */
    private static int indexOf(List<CircuitPackI> aPacks, Object aSelected) {
        // With nothing selected, the caller leaves the default selection.
        if (aSelected == null) {
            return -1;
        }
        CAID aid = new CAID(aSelected.toString());
        int shelf = aid.getInteger(0);
        int first = -1;
        // A pack whose full AID matches the AID's type and original id wins at once. Otherwise the
        // first pack on the AID's shelf is kept. Example: packs on shelves [1, 2, 2] and an AID on
        // shelf 2 that matches none gives index 1.
        for (int i = 0; i < aPacks.size(); i++) {
            if (aPacks.get(i).getFullAID().equalsIgnoreCase(aid.getType() + "-" + aid.getIDOriginal())) {
                return i;
            }
            if (first < 0 && aPacks.get(i).getId().getShelfId() == shelf) {
                first = i;
            }
        }
        return first;
    }

    private static Object attribute(CircuitPackI aPack, String aName) {
        // The empty string is passed as the value to use when the pack has no such attribute.
        return aPack.getAttributes().getPropertyValue(aName, "");
    }

    /**
     * Posts the text to the Swing thread, so callers on any thread may use it.
     */
    private static void show(final JLabel aLabel, final String aText) {
        SwingUtilities.invokeLater(() -> aLabel.setText(aText));
    }

    /** Fills the view again, on the Swing thread, each time the inventory was read. */
    private static final class Refill implements ModelListenerI<Object, InventoryModelI> {

        /**
         * Rebuilds the table or combo; it touches Swing components, so it only runs through
         * invokeLater.
         */
        private final Runnable fill;

        Refill(Runnable aFill) {
            fill = aFill;
        }

        /**
         * Only a full refresh rebuilds the view; single changes are ignored here.
         */
        public void modelChanged(InventoryModelI aModel, Object aChange) {
        }

        public void modelRefreshed(InventoryModelI aModel, Object aData) {
            SwingUtilities.invokeLater(fill);
        }

        /**
         * The view keeps whatever it showed before; the failure only reaches the log.
         */
        public void modelError(InventoryModelI aModel, Object anError) {
            Context.logError("Inventory retrieval failed: " + anError);
        }

        public void modelDisposed(InventoryModelI aModel, Object aData) {
        }
    }

    /** A view on the inventory: filled when started (the inventory read first if it never was). */
    private static final class InventoryApplication implements Application {

        private final String title;
        private final Component view;
        private final InventoryModel inventory;
        private final ModelListenerI<Object, InventoryModelI> listener;

        InventoryApplication(String aTitle, Component aView, InventoryModel anInventory,
                ModelListenerI<Object, InventoryModelI> aListener) {
            title = aTitle;
            view = aView;
            inventory = anInventory;
            listener = aListener;
        }

        public String getTitle() {
            return title;
        }

        public Component getView() {
            return view;
        }

        /**
         * The listener is added before refresh is requested, so the refresh's notification is not
         * missed. When data is already there, modelRefreshed is called directly and still posts
         * the fill.
         */
        public void start() {
            inventory.addModelListener(listener);
            if (inventory.isPopulated()) {
                listener.modelRefreshed(inventory, null);
            } else {
                inventory.refresh();
            }
        }

        /**
         * stop and disconnect both detach the listener, so either one alone ends the refills.
         */
        public void stop() {
            inventory.removeModelListener(listener);
        }

        public void disconnect() {
            inventory.removeModelListener(listener);
        }
    }
}
