package com.jalnovel.tnui.widgets;

/**
 * The tnui name of the option-dialog buttons (ok, yes, no, cancel, OK, YES_NO, OK_CANCEL), the
 * same constants as com.jalnovel.common.widgets.dialog.Options.
 */
public interface Options extends com.jalnovel.common.widgets.dialog.Options {
}
