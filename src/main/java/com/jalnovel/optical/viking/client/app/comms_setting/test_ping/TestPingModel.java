package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;

/**
 * The table model of the Test Ping tab. A ping keeps no entries on the network element: its
 * output goes to the panel's text area, so the model has no columns.
 */
public class TestPingModel extends CommonCommsTableModel {

    private static final long serialVersionUID = 1L;

    public TestPingModel(Viking viking) {
        super(viking);
    }

    @Override
    public Object getValue(int aRow, int aColumn) {
        return rows.get(aRow);
    }
}
