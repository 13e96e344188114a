package com.jalnovel.tnui;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Small Swing helpers of the client's menus.
 */
public final class Utilities {

    private Utilities() {
    }

    /**
     * A menu item driven by anAction: its name, icon, tool tip, mnemonic and enabled state.
     */
    public static JMenuItem createItem(Action anAction) {
        JMenuItem item = new JMenuItem(anAction);
        item.setToolTipText((String) anAction.getValue(Action.SHORT_DESCRIPTION));
        return item;
    }
}
