package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;

/**
 * A Manage Keys table whose rows are the key pairs of a {@link KeysModelI}; the subclass adds the
 * columns and answers each cell.
 */
public abstract class ManageKeysTableModel extends CommonManageKeysTableModel {

    private static final long serialVersionUID = 1L;

    /** Texts shared by the Manage Keys tables (column titles). */
    protected static final ResourceAdapter adapter = new ResourceAdapter("manageKeys.general",
            ManageKeysTableModel.class.getClassLoader());

    /** The network element whose keys are shown. */
    protected Viking viking;

    /** The key pairs shown, or null before the first retrieval. */
    protected KeysModelI keysModel;

    private final boolean editable;

    /**
     * @param isEditable whether the cells can be edited in place
     * @param aSession the network element
     */
    protected ManageKeysTableModel(boolean isEditable, Viking aSession) {
        editable = isEditable;
        viking = aSession;
    }

    /** Adds the columns of the table. */
    protected abstract void addColumns();

    /** Shows the key pairs of aModel. */
    public void setKeysModel(KeysModelI aModel) {
        keysModel = aModel;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return keysModel == null || keysModel.getData() == null ? 0 : keysModel.getData().size();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable;
    }
}
