package com.jalnovel.common.widgets;

/**
 * The bundle of the common widgets' own texts (buttons, labels, titles):
 * common/widgets/general.properties.
 */
public interface WidgetResourceAdapter {

    /** The widgets' texts. */
    ResourceAdapter widgetResources = new ResourceAdapter("common.widgets.general",
            WidgetResourceAdapter.class.getClassLoader());
}
