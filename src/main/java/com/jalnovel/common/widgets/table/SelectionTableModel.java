package com.jalnovel.common.widgets.table;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * A table model that also keeps how the rows of its table may be selected (a ListSelectionModel
 * mode), and is cleaned up with its view.
 */
public abstract class SelectionTableModel extends BasicTableModel {

    private final ListSelectionModel rowSelectionModel = new DefaultListSelectionModel();

    public SelectionTableModel() {
        super();
    }

    /** ListSelectionModel.SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION or MULTIPLE_INTERVAL_SELECTION */
    public void setRowSelectionMode(int aMode) {
        rowSelectionModel.setSelectionMode(aMode);
    }

    public ListSelectionModel getRowSelectionModel() {
        return rowSelectionModel;
    }

    public abstract void cleanUp();
}
