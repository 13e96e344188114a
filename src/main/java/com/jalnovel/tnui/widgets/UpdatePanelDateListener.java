package com.jalnovel.tnui.widgets;

import java.util.Date;

/**
 * Told when the data a panel shows was last brought up to date (null: no valid time, e.g. after
 * a failed retrieval).
 */
public interface UpdatePanelDateListener
{
    void lastUpdateTimeChanged(Date aDate);
}
