/*
 * One object serves as both the renderer and the editor of the Degree column. Painting shows only
 * the cell value's text in a one-item combo. Editing fills a second combo with the row's own
 * possible degrees, or with the list given to setComboValues when the row has none, and selects
 * the row's current degree. Choosing an item ends the edit at once, and the chosen equipment
 * becomes the editor value. The enabled flag applies to both combos.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The Degree column of the available adjacency table: shows a row's degree as a combo and, while
 * the choice is enabled, lets the user pick another degree equipment.
 */
public class MVAvialableAdjTableCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * Two combos are used, so painting other rows never replaces the model of the combo being
     * edited.
     */
    private final JComboBox<Object> renderCombo = new JComboBox<Object>();
    private final JComboBox<Object> editCombo = new JComboBox<Object>();
    private Object[] values = new Object[0];
    private boolean selectionEnabled = true;

    public MVAvialableAdjTableCellRenderer() {
        // Each action in the edit combo stops editing, so the table takes the chosen degree
        // straight away.
        editCombo.addActionListener(e -> stopCellEditing());
    }

    /** The degree equipment offered. */
    public void setComboValues(List<EquipmentI> aValues) {
        // The list is copied into an array, so later changes to it are not offered; it must not be
        // null.
        values = aValues.toArray();
    }

    public void setComboSelectionEnabled(boolean isEnabled) {
        selectionEnabled = isEnabled;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The cell shows the value's text, or "" for null; for ManualValidationDegreeColumnData
        // this is the selected degree's AID.
        renderCombo.setModel(new DefaultComboBoxModel<Object>(new Object[] { value == null ? "" : value.toString() }));
        renderCombo.setEnabled(selectionEnabled);
        return renderCombo;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>();
        Object selected = value instanceof ManualValidationDegreeColumnData
                ? ((ManualValidationDegreeColumnData) value).getSelectedDegree() : null;
        // When the cell value is ManualValidationDegreeColumnData with a set, its set is offered
        // in the set's own order. Otherwise the list from setComboValues is offered.
        for (Object v : (value instanceof ManualValidationDegreeColumnData
                && ((ManualValidationDegreeColumnData) value).getPossibleDegreeSet() != null)
                        ? ((ManualValidationDegreeColumnData) value).getPossibleDegreeSet().toArray() : values)
            model.addElement(v);
        // A null selection, as for a plain cell value, leaves no item selected.
        model.setSelectedItem(selected);
        editCombo.setModel(model);
        editCombo.setEnabled(selectionEnabled);
        return editCombo;
    }

    public Object getCellEditorValue() {
        return editCombo.getSelectedItem();
    }
}
