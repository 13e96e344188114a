package com.jalnovel.optical.viking.scaddressQuery.common;

import javax.swing.table.AbstractTableModel;

/** A table that receives the answers of supervisory-channel commands as they arrive. */
public abstract class SCQueryDataReadyListener extends AbstractTableModel {
    /** One answer arrived. */
    public abstract void dataReady(SCQuery aData);
}
