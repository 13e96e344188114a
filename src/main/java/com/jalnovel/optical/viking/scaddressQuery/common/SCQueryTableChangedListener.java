package com.jalnovel.optical.viking.scaddressQuery.common;

/** Told when the rows of the SC Query table change. */
public interface SCQueryTableChangedListener {
    void scTableChanged();
}
