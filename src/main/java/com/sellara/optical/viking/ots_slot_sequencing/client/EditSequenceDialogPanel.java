/*
 * Builds the edit-sequence content in three bands. The top band holds the template and fiber type
 * choices. The middle band holds the slot sequence SMTable with its insert and delete buttons. The
 * bottom band is a read-only validity text area. The table's view is a PropertiesTableView read
 * from slotBundle under the "SlotSeq." prefix, over an EditSequenceDialogTableModel. Its ADD and
 * DROP columns get the slot sequence equipment renderers and editors. Every control is exposed
 * through a getter, and the panel adds no listeners, so behaviour and contents are supplied from
 * outside.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The content of the edit sequence dialog: the template and fiber type choices, the table of the
 * add/drop positions (VALIDITY, SAVED_TO_NE, DROP, ADD columns, the last two with the slot
 * sequence cell renderer and editor), the insert/delete buttons and the validity text of the
 * selected row.
 */
public class EditSequenceDialogPanel extends JPanel implements OtsSlotSequencingResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * The template combo starts empty and is filled by whoever holds the panel.
     */
    private final JComboBox templateCombobox = new JComboBox();
    private final JLabel fiberTypeLabel = new JLabel(slotBundle.getStringSafely("FIBER_TYPE_LABEL"));
    /**
     * The combo holds the FiberType enum values themselves, which is what EditSequenceDialogImpl
     * selects.
     */
    private final JComboBox fiberTypeCombo = new JComboBox(FiberType.values());
    private final JButton insertAboveButton = new JButton(slotBundle.getStringSafely("INSERT_ROW_ABOVE_SELECTION_BUTTON"));
    private final JButton insertBelowButton = new JButton(slotBundle.getStringSafely("INSERT_NEW_ROW_BUTTON"));
    private final JButton deleteButton = new JButton(slotBundle.getStringSafely("DELETE_ROW_BUTTON"));
    private final JTextArea validityTextField = new JTextArea(4, 40);
    private final EditSequenceDialogTableModel tableModel = new EditSequenceDialogTableModel();
    private final SMTable slotSequenceTable;

    public EditSequenceDialogPanel() {
        super(new BorderLayout(6, 6));
        slotSequenceTable = new SMTable(new PropertiesTableView(slotBundle, "SlotSeq."), tableModel, null);
        // Column positions come from COLUMN ordinals (VALIDITY 0, SAVED_TO_NE 1, DROP 2, ADD 3),
        // so the view must list the columns in that order.
        int drop = EditSequenceDialogTableModel.COLUMN.DROP.ordinal();
        int add = EditSequenceDialogTableModel.COLUMN.ADD.ordinal();
        slotSequenceTable.getTable().getColumnModel().getColumn(drop).setCellRenderer(new SlotSeqEquipmentCellRenderer());
        slotSequenceTable.getTable().getColumnModel().getColumn(add).setCellRenderer(new SlotSeqEquipmentCellRenderer());
        // The DROP and ADD editors differ only in their boolean argument: false for DROP, true for
        // ADD.
        slotSequenceTable.getTable().getColumnModel().getColumn(drop).setCellEditor(new SlotSeqEquipmentCellEditor(false));
        slotSequenceTable.getTable().getColumnModel().getColumn(add).setCellEditor(new SlotSeqEquipmentCellEditor(true));

        // The two-by-two grid pairs each label with its combo on one row.
        JPanel top = new JPanel(new GridLayout(2, 2, 6, 6));
        top.add(new JLabel(slotBundle.getStringSafely("TEMPLATE_LABEL")));
        top.add(templateCombobox);
        top.add(fiberTypeLabel);
        top.add(fiberTypeCombo);
        add(top, BorderLayout.NORTH);

        JPanel center = new JPanel(new BorderLayout(4, 4));
        // The cast requires the SMTable's component to be a JScrollPane; any other component
        // throws ClassCastException.
        JScrollPane scroll = (JScrollPane) slotSequenceTable.getComponent();
        scroll.setPreferredSize(new Dimension(520, 200));
        center.add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(insertAboveButton);
        buttons.add(insertBelowButton);
        buttons.add(deleteButton);
        center.add(buttons, BorderLayout.SOUTH);
        add(center, BorderLayout.CENTER);

        // The text area is read-only and wraps lines. It is 4 rows by 40 columns, inside a scroll
        // pane titled with VALIDITY_LABEL.
        validityTextField.setEditable(false);
        validityTextField.setLineWrap(true);
        JScrollPane validity = new JScrollPane(validityTextField);
        validity.setBorder(BorderFactory.createTitledBorder(slotBundle.getStringSafely("VALIDITY_LABEL")));
        add(validity, BorderLayout.SOUTH);
    }

    public JComboBox getTemplateCombobox() {
        return templateCombobox;
    }

    public JLabel getFiberTypeLabel() {
        return fiberTypeLabel;
    }

    public JComboBox getFiberTypeCombo() {
        return fiberTypeCombo;
    }

    public JButton getInsertAboveButton() {
        return insertAboveButton;
    }

    public JButton getInsertBelowButton() {
        return insertBelowButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JTextArea getValidityTextField() {
        return validityTextField;
    }

    public SMTable getSlotSequenceTable() {
        return slotSequenceTable;
    }

    public EditSequenceDialogTableModel getSlotSeqSuenceTableModel() {
        return tableModel;
    }
}
