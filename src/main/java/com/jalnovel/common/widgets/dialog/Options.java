package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetResourceAdapter;

/**
 * The buttons an option dialog can offer. A dialog reports the option object the user pressed,
 * so callers compare the result with these constants (by identity or equals).
 */
public interface Options {

    /** The OK button. */
    String ok = WidgetResourceAdapter.widgetResources.getStringSafely("Options.ok");

    /** The Yes button. */
    String yes = WidgetResourceAdapter.widgetResources.getStringSafely("Options.yes");

    /** The No button. */
    String no = WidgetResourceAdapter.widgetResources.getStringSafely("Options.no");

    /** The Cancel button. */
    String cancel = WidgetResourceAdapter.widgetResources.getStringSafely("Options.cancel");

    /** An OK button alone. */
    Object[] OK = {ok};

    /** Yes and No buttons. */
    Object[] YES_NO = {yes, no};

    /** OK and Cancel buttons. */
    Object[] OK_CANCEL = {ok, cancel};
}
