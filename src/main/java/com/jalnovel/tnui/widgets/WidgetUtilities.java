package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.Window;

/**
 * The tnui name of the window helpers; each call is served by
 * com.jalnovel.common.widgets.WidgetUtilities.
 */
public final class WidgetUtilities {

    private WidgetUtilities() {
    }

    /** Centres aWindow over aParent, or on the screen when aParent is null or not shown. */
    public static void center(Component aParent, Window aWindow) {
        com.jalnovel.common.widgets.WidgetUtilities.center(aParent, aWindow);
    }

    /**
     * Gives theComponents one preferred width, the widest preferred width but at least
     * aMinWidth, and a preferred height of at least aMinHeight.
     */
    public static void matchWidth(Component[] theComponents, int aMinWidth, int aMinHeight) {
        com.jalnovel.common.widgets.WidgetUtilities.matchWidth(theComponents, aMinWidth, aMinHeight);
    }
}
