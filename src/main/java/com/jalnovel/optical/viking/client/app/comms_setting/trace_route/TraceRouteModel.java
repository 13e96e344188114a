/*
 * Shows trace route hops as a two-column table, a hop number counted from one and the row's entry,
 * with a dash for any row index outside the list.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;

/**
 * The table of the Trace Route tab: the hops of the last trace of each shelf, numbered.
 */
public class TraceRouteModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    public TraceRouteModel(Viking viking) {
        super(viking);
        addColumn(clientBundle.getStringSafely("Column.Hop"), 60);
        addColumn(clientBundle.getStringSafely("Column.TraceRoute"), 500);
    }

    @Override
    public Object getValue(int aRow, int aColumn) {
        if (aRow < 0 || aRow >= rows.size()) {
            return "-";
        }
        // Column 0 numbers from one, so row 0 shows hop 1; any other column gives the stored entry
        // for that row.
        return (aColumn == 0) ? Integer.valueOf(aRow + 1) : rows.get(aRow);
    }
}
