package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;

/**
 * A view that asks the user to confirm an operation and performs it on the answer.
 */
public interface PerformOperationI {

    /** Called with the user's answer to the confirmation asked for this view. */
    void doConfirmOperation(PMFxAlertDialogs.Response aResponse);
}
