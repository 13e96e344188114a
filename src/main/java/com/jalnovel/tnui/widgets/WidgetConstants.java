package com.jalnovel.tnui.widgets;

/**
 * The standard button labels of the tnui dialogs, read from WidgetResource.
 */
public interface WidgetConstants {

    String OK = WidgetResource.bundle.getStringSafely("WidgetConstants.OK");

    String CANCEL = WidgetResource.bundle.getStringSafely("WidgetConstants.CANCEL");

    String APPLY = WidgetResource.bundle.getStringSafely("WidgetConstants.APPLY");

    String HELP = WidgetResource.bundle.getStringSafely("WidgetConstants.HELP");

    String CLOSE = WidgetResource.bundle.getStringSafely("WidgetConstants.CLOSE");
}
