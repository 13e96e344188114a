package com.jalnovel.tnui.widgets;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and icons of the tnui widgets (bundle tnui/widgets/general.properties): button
 * labels under "WidgetConstants.*" and the dialog icons "WidgetConstants.error icon",
 * "WidgetConstants.warn icon".
 */
public interface WidgetResource {

    ResourceAdapter bundle = new ResourceAdapter("tnui.widgets.general",
            WidgetResource.class.getClassLoader());
}
