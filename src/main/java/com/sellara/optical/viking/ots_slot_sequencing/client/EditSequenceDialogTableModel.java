package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ValidityInfo;
import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the edit sequence dialog: per position, the validity, whether the cards are already
 * saved to the NE, the drop card and the add card. The data is four parallel lists indexed by
 * {@link COLUMN#ordinal()}; the model keys are the COLUMN names. Only rows not yet saved to the NE
 * may have their cards chosen.
 */
public class EditSequenceDialogTableModel implements EditableTableDataModel {

    /** The columns, in the order of the lists in {@link #getData()} and of the table's columns. */
    public enum COLUMN {
        VALIDITY, SAVED_TO_NE, DROP, ADD
    }

    /** Whether a row's cards are already in the NE's sequence. */
    public enum COMMITTED_TO_NE {
        YES, NO
    }

    private List<ValidityInfo> validity = new ArrayList<ValidityInfo>();
    private List<COMMITTED_TO_NE> saved = new ArrayList<COMMITTED_TO_NE>();
    private List<CandidateNodeUI> drop = new ArrayList<CandidateNodeUI>();
    private List<CandidateNodeUI> add = new ArrayList<CandidateNodeUI>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** The four lists, indexed by COLUMN ordinal. */
    public List<List> getData() {
        List<List> data = new ArrayList<List>(4);
        data.add(COLUMN.VALIDITY.ordinal(), validity);
        data.add(COLUMN.SAVED_TO_NE.ordinal(), saved);
        data.add(COLUMN.DROP.ordinal(), drop);
        data.add(COLUMN.ADD.ordinal(), add);
        return data;
    }

    /** Takes the four lists (indexed by COLUMN ordinal); missing or short lists are padded. */
    @SuppressWarnings("unchecked")
    public void populateTable(List<List> data) {
        validity = copy(data, COLUMN.VALIDITY);
        saved = copy(data, COLUMN.SAVED_TO_NE);
        drop = copy(data, COLUMN.DROP);
        add = copy(data, COLUMN.ADD);
        int rows = Math.max(Math.max(validity.size(), saved.size()), Math.max(drop.size(), add.size()));
        pad(validity, rows, null);
        pad(saved, rows, COMMITTED_TO_NE.YES);
        pad(drop, rows, null);
        pad(add, rows, null);
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List copy(List<List> data, COLUMN c) {
        return data != null && data.size() > c.ordinal() && data.get(c.ordinal()) != null
                ? new ArrayList(data.get(c.ordinal())) : new ArrayList();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void pad(List list, int size, Object value) {
        while (list.size() < size) {
            list.add(value);
        }
    }

    /** Inserts a row at index (clamped to the table). */
    public void addRow(ValidityInfo aValidity, COMMITTED_TO_NE aSaved, CandidateNodeUI aDrop, CandidateNodeUI anAdd, int index) {
        int i = Math.max(0, Math.min(index, getRowCount()));
        validity.add(i, aValidity);
        saved.add(i, aSaved);
        drop.add(i, aDrop);
        add.add(i, anAdd);
        for (TableDataModelListener l : listeners) {
            l.rowAdded(i);
        }
    }

    public void removeRow(int index) {
        if (index < 0 || index >= getRowCount()) {
            return;
        }
        validity.remove(index);
        saved.remove(index);
        drop.remove(index);
        add.remove(index);
        for (TableDataModelListener l : listeners) {
            l.rowRemoved(index);
        }
    }

    /** Takes the validity of every row (after the sequence engine checked the sequence again). */
    public void updateValidity(List<ValidityInfo> aValidity) {
        validity = new ArrayList<ValidityInfo>(aValidity);
        pad(validity, getRowCount(), null);
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    /** Every card the table names, add and drop, each once. */
    public List<CandidateNodeUI> getAddDropCardList() {
        List<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
        for (CandidateNodeUI c : add) {
            if (c != null && !cards.contains(c)) {
                cards.add(c);
            }
        }
        for (CandidateNodeUI c : drop) {
            if (c != null && !cards.contains(c)) {
                cards.add(c);
            }
        }
        return cards;
    }

    /** The card of the row (its add card, else its drop card), or null. */
    public CandidateNodeUI getCandidateAtIndex(int index) {
        if (index < 0 || index >= getRowCount()) {
            return null;
        }
        return add.get(index) != null ? add.get(index) : drop.get(index);
    }

    /** True when a row has neither an add card nor a drop card yet. */
    public boolean isTableWithBlankRow() {
        for (int i = 0; i < getRowCount(); i++) {
            if (add.get(i) == null && drop.get(i) == null) {
                return true;
            }
        }
        return false;
    }

    /** True when a row not yet saved to the NE exists. */
    public boolean isUnCommittedCardPresent() {
        return saved.contains(COMMITTED_TO_NE.NO);
    }

    @Override
    public int getRowCount() {
        return saved.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (rowIndex == null || rowIndex < 0 || rowIndex >= getRowCount()) {
            return null;
        }
        switch (COLUMN.valueOf(modelKey)) {
            case VALIDITY:
                return validity.get(rowIndex);
            case SAVED_TO_NE:
                return saved.get(rowIndex);
            case DROP:
                return drop.get(rowIndex);
            default:
                return add.get(rowIndex);
        }
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        return (COLUMN.ADD.name().equals(modelKey) || COLUMN.DROP.name().equals(modelKey))
                && saved.get(rowIndex) == COMMITTED_TO_NE.NO;
    }

    @Override
    public void setValueAt(Object value, Integer rowIndex, String modelKey) {
        CandidateNodeUI card = value instanceof CandidateNodeUI ? (CandidateNodeUI) value : null;
        if (COLUMN.ADD.name().equals(modelKey)) {
            add.set(rowIndex, card);
        } else if (COLUMN.DROP.name().equals(modelKey)) {
            drop.set(rowIndex, card);
        } else {
            return;
        }
        for (TableDataModelListener l : listeners) {
            l.rowUpdated(rowIndex);
        }
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }
}
