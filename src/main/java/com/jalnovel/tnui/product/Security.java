package com.jalnovel.tnui.product;

/**
 * The logged-in user's rights, as the applications check them before offering changes.
 */
public interface Security {

    /** True when the user may only look, not change anything on the NE. */
    boolean isReadOnly();
}
