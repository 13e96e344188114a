package com.jalnovel.optical.viking.pm.common;

/**
 * Told when the rows of a {@link PMTableModel} were replaced by a new PM retrieval.
 */
public interface PMTableChangedListener
{
    void pmTableChanged();
}
