package com.jalnovel.common.widgets;

import java.awt.Insets;

/**
 * The texts of the standard dialog buttons and choices (from the widgets' bundle) and the inner
 * margin of entry fields.
 */
public interface WidgetConstantsI {

    /** The OK button; interned, as its listeners compare the action command with the literal "OK". */
    String OK = WidgetResourceAdapter.widgetResources.getStringSafely("WidgetConstants.ok").intern();

    /** The Cancel button. */
    String CANCEL = WidgetResourceAdapter.widgetResources.getStringSafely("WidgetConstants.cancel");

    /** The Help button. */
    String HELP = WidgetResourceAdapter.widgetResources.getStringSafely("WidgetConstants.help");

    /** The Yes choice. */
    String YES = WidgetResourceAdapter.widgetResources.getStringSafely("WidgetConstants.yes");

    /** The No choice. */
    String NO = WidgetResourceAdapter.widgetResources.getStringSafely("WidgetConstants.no");

    /** The inner margin of entry fields. */
    Insets MARGIN_INSET = new Insets(0, 3, 0, 3);
}
