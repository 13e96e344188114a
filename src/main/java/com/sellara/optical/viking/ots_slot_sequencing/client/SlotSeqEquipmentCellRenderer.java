/*
 * Renders add/drop cells as text: a CandidateNodeUI that has a card shows that card's AID, any
 * other value its toString, and null an empty cell. It also keeps a list of combo values that
 * callers set and read back; rendering reads only the cell value.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows the card of an add/drop cell by its AID; the known cards are those of the combo values. */
public class SlotSeqEquipmentCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private List<CandidateNodeUI> values = new java.util.ArrayList<CandidateNodeUI>();

    public void setComboValues(CandidateNodeUI[] someValues) {
        // Arrays.asList wraps the array, giving a fixed-size list that writes through to it; null
        // gives an empty, growable list.
        values = someValues == null ? new java.util.ArrayList<CandidateNodeUI>() : Arrays.asList(someValues);
    }

    public void setComboValues(List<CandidateNodeUI> someValues) {
        // Keeps the caller's list itself rather than a copy.
        values = someValues == null ? new java.util.ArrayList<CandidateNodeUI>() : someValues;
    }

    public List<CandidateNodeUI> getComboValues() {
        return values;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A CandidateNodeUI with no card falls through to its toString.
        String text = value instanceof CandidateNodeUI && ((CandidateNodeUI) value).getCard() != null
                ? ((CandidateNodeUI) value).getCard().getAID() : value == null ? "" : value.toString();
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
