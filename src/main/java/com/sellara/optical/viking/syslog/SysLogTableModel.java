package com.sellara.optical.viking.syslog;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.syslog.syslogserverprovisioning.SysLogServerModel;

/**
 * Base of the syslog tables: one row per entry of the syslog model; the subclass adds the columns
 * and answers each cell.
 */
public abstract class SysLogTableModel extends BasicTableModel {

    private static final long serialVersionUID = 1L;

    /** The entries shown, or null before the model is set. */
    protected SysLogServerModel syslogModel;

    protected final Viking session;

    private final boolean editable;

    protected SysLogTableModel(boolean isEditable, Viking aSession) {
        editable = isEditable;
        session = aSession;
    }

    /** Shows the entries of aModel. */
    public void setSyslogModel(SysLogServerModel aModel) {
        syslogModel = aModel;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return syslogModel == null ? 0 : syslogModel.getData().size();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable;
    }
}
