package com.jalnovel.tnui.widgets;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The tnui name of the option dialog: the same dialog and Options buttons as
 * com.jalnovel.common.widgets.dialog.OptionDialog, but here ERROR, WARNING and INFO are the
 * icons a dialog shows (from WidgetResource), as the tnui callers pass them to WarningDialog.
 */
public class OptionDialog extends com.jalnovel.common.widgets.dialog.OptionDialog implements Options {

    private static final long serialVersionUID = 1L;

    /** The icon of an error. */
    public static final ImageIcon ERROR = WidgetResource.bundle.getIcon("WidgetConstants.error icon");

    /** The icon of a warning. */
    public static final ImageIcon WARNING = WidgetResource.bundle.getIcon("WidgetConstants.warn icon");

    /** The icon of an information. */
    public static final ImageIcon INFO = WidgetResource.bundle.getIcon("WidgetConstants.info icon");

    /** See com.jalnovel.common.widgets.dialog.OptionDialog. */
    protected OptionDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, Object aClosedOption, int aType, Icon anIcon,
            boolean isScrollable) {
        super(aParent, aTitle, aMessage, theOptions, anInitialOption, aClosedOption, aType, anIcon,
                isScrollable);
    }
}
