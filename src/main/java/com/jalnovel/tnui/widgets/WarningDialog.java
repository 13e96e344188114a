package com.jalnovel.tnui.widgets;

import java.awt.Component;

import javax.swing.Icon;

/**
 * The tnui name of the message dialog: com.jalnovel.common.widgets.dialog.WarningDialog showing
 * one of the tnui OptionDialog icons.
 */
public class WarningDialog extends com.jalnovel.common.widgets.dialog.WarningDialog {

    private static final long serialVersionUID = 1L;

    /** A dialog showing anIcon with the buttons theOptions, anInitialOption focused. */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, Icon anIcon) {
        super(aParent, aTitle, aMessage, theOptions, anInitialOption, anIcon);
    }
}
