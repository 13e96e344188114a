/*
 * A self-contained dialog for editing a slot sequence. Its Panel holds a fiber type combo, a
 * two-column SMTable and four buttons. Its Model keeps parallel add and drop equipment lists,
 * which the table reads row by row. Callers fill the model with populateData and read it back with
 * getData. The buttons and combo are only exposed through getters, because the panel attaches no
 * listeners itself. Model changes reach the table through the TableDataModelListener callbacks
 * registered with addDataModelListener.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The plain edit slot sequence dialog {@link EditDialogController} opens: a table of add/drop
 * cards (one row per position) with Add, Delete, Move Up and Move Down, and the fiber type.
 */
public class EditSequenceDialog extends GenericEditDialog {

    private static final long serialVersionUID = 1L;
    /**
     * The panel is built at field initialisation, so it already exists when the constructor hands
     * it to setContent.
     */
    private final Panel panel = new Panel();

    public EditSequenceDialog(String title, Frame owner, boolean modal) {
        super(owner, title, modal, null);
        setContent(panel);
        // Packing after setContent sizes the dialog to the panel's preferred size.
        pack();
    }

    /** Packs the dialog for showing; setVisible(true) shows it. */
    public void showDialog() {
        // Nothing is made visible here; repacking only picks up size changes since construction.
        pack();
    }

    public Panel getPanel() {
        return panel;
    }

    /** The content: the table, its buttons and the fiber type combo (items are Constants by TL1 key). */
    public static class Panel extends JPanel {
        private static final long serialVersionUID = 1L;
        public final Model tableModel = new Model();
        private final SMTable table;
        private final JButton addButton = new JButton("Add");
        private final JButton deleteButton = new JButton("Delete");
        private final JButton moveUpButton = new JButton("Move Up");
        private final JButton moveDownButton = new JButton("Move Down");
        private final JComboBox<Constant> fiberTypeCombo = new JComboBox<Constant>();

        Panel() {
            super(new BorderLayout(6, 6));
            // The column keys "Add" and "Drop" are the exact keys Model.getValueAt tests. Each
            // header is the key plus " Card", for example "Add Card".
            table = new SMTable(new TableViewDefinition() {
                public String[] getColumnKeys() {
                    return new String[] {"Add", "Drop"};
                }

                public String getColumnName(String aKey) {
                    return aKey + " Card";
                }

                public int getColumnWidth(String aKey) {
                    return 0;
                }
            }, tableModel, null);
            // There is one item per FiberType, in declaration order. Each item is a Constant built
            // from the TL1 name and the enum's string form, so the selected item is a Constant,
            // not a FiberType.
            for (FiberType t : FiberType.values()) {
                fiberTypeCombo.addItem(new Constant(t.getTl1Name(), t.toString()));
            }
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
            top.add(new JLabel("Fiber type:"));
            top.add(fiberTypeCombo);
            add(top, BorderLayout.NORTH);
            add(table.getComponent(), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(addButton);
            buttons.add(deleteButton);
            buttons.add(moveUpButton);
            buttons.add(moveDownButton);
            add(buttons, BorderLayout.SOUTH);
        }

        public SMTable getTable() {
            return table;
        }

        public Model getTableModel() {
            return tableModel;
        }

        public JButton getAddButton() {
            return addButton;
        }

        public JButton getDeleteButton() {
            return deleteButton;
        }

        public JButton getMoveUpButton() {
            return moveUpButton;
        }

        public JButton getMoveDownButton() {
            return moveDownButton;
        }

        public JComboBox<Constant> getFiberTypeCombo() {
            return fiberTypeCombo;
        }
    }

    /** The add and drop cards by position: getData() is [add list, drop list]. */
    public static class Model implements EditableTableDataModel {
        /**
         * The add and drop lists are kept the same length, and index i of each is table row i.
         */
        private final List<EquipmentI> add = new ArrayList<EquipmentI>();
        private final List<EquipmentI> drop = new ArrayList<EquipmentI>();
        private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

        public void populateData(List<List<EquipmentI>> data) {
            add.clear();
            drop.clear();
            // Null, or a list with fewer than two entries, leaves both lists empty. Entries after
            // the second are ignored.
            if (data != null && data.size() > 1) {
                add.addAll(data.get(0));
                drop.addAll(data.get(1));
            }
            // Padding with nulls evens the lengths. For example, 3 add cards and 1 drop card give
            // drop two nulls, so there are 3 rows whose missing cells show "".
            while (add.size() < drop.size()) {
                add.add(null);
            }
            while (drop.size() < add.size()) {
                drop.add(null);
            }
            for (TableDataModelListener l : listeners) {
                l.modelChanged();
            }
        }

        public List<List<EquipmentI>> getData() {
            // Copies are returned, so changing them does not alter the model. The [add, drop]
            // order matches populateData.
            List<List<EquipmentI>> data = new ArrayList<List<EquipmentI>>();
            data.add(new ArrayList<EquipmentI>(add));
            data.add(new ArrayList<EquipmentI>(drop));
            return data;
        }

        public void addRow(EquipmentI anAdd, EquipmentI aDrop) {
            // The new row goes at the end, and listeners get its index, which is size minus one.
            add.add(anAdd);
            drop.add(aDrop);
            for (TableDataModelListener l : listeners) {
                l.rowAdded(add.size() - 1);
            }
        }

        public void removeRow(int row) {
            // An out-of-range row is ignored and no listener is notified.
            if (row >= 0 && row < add.size()) {
                add.remove(row);
                drop.remove(row);
                for (TableDataModelListener l : listeners) {
                    l.modelChanged();
                }
            }
        }

        public void moveRow(int from, int to) {
            if (from < 0 || to < 0 || from >= add.size() || to >= add.size()) {
                return;
            }
            // The row is removed, then inserted at to in the shortened list. Rows A, B, C moved
            // from 0 to 2 become B, C, A. Moving both lists the same way keeps each add/drop pair
            // together.
            add.add(to, add.remove(from));
            drop.add(to, drop.remove(from));
            for (TableDataModelListener l : listeners) {
                l.modelChanged();
            }
        }

        public int getRowCount() {
            // The add list's size equals the drop list's because every change pads or edits both.
            return add.size();
        }

        public Object getValueAt(Integer row, String key) {
            // Any key other than "Add" reads the drop list. A null card shows as an empty string,
            // any other card as its AID.
            EquipmentI e = "Add".equals(key) ? add.get(row) : drop.get(row);
            return e == null ? "" : e.getAID();
        }

        public boolean isCellEditable(Integer row, String key) {
            // No cell is editable, and setValueAt ignores anything passed to it.
            return false;
        }

        public void setValueAt(Object value, Integer row, String key) {
        }

        public void addDataModelListener(TableDataModelListener l) {
            listeners.add(l);
        }
    }
}
