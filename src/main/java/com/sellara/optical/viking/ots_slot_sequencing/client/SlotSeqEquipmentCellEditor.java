package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import java.awt.Component;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Chooses the card of an add (or drop) cell among the candidates the sequence engine offers for
 * the row; the add column's editor takes the add candidates, the drop column's the drop ones.
 */
public class SlotSeqEquipmentCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;
    private final boolean addColumn;

    public SlotSeqEquipmentCellEditor(boolean isAddColumn) {
        super(new JComboBox<CandidateNodeUI>());
        addColumn = isAddColumn;
    }

    @SuppressWarnings("unchecked")
    private JComboBox<CandidateNodeUI> combo() {
        return (JComboBox<CandidateNodeUI>) getComponent();
    }

    public void setAddComboValues(CandidateNodeUI[] someValues) {
        if (addColumn) {
            setValues(someValues);
        }
    }

    public void setDropComboValues(CandidateNodeUI[] someValues) {
        if (!addColumn) {
            setValues(someValues);
        }
    }

    private void setValues(CandidateNodeUI[] someValues) {
        combo().setModel(new DefaultComboBoxModel<CandidateNodeUI>(someValues == null ? new CandidateNodeUI[0] : someValues));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        combo().setSelectedItem(value);
        return c;
    }
}
