package com.jalnovel.common.widgets.dialog;

import java.awt.Component;

import javax.swing.Icon;

/**
 * The modal message dialog the applications use for errors, warnings, information and
 * confirmations: a title, a message, the option buttons, and the option the user pressed
 * afterwards ({@link #getSelectedOption()}). A null parent puts it over the main window.
 */
public class WarningDialog extends OptionDialog {

    private static final long serialVersionUID = 1L;

    /** A dialog of aType with the buttons theOptions, the first one focused. */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            int aType) {
        this(aParent, aTitle, aMessage, theOptions, null, aType);
    }

    /** A dialog of aType with the buttons theOptions, anInitialOption focused. */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, int aType) {
        this(aParent, aTitle, aMessage, theOptions, anInitialOption, aType, false);
    }

    /**
     * A dialog of aType with the buttons theOptions, anInitialOption focused; when isScrollable
     * the message is shown in a scrolled area (see setScrollableMessage).
     */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, int aType, boolean isScrollable) {
        super(aParent, aTitle, aMessage, theOptions, anInitialOption, null, aType, null,
                isScrollable);
    }

    /**
     * A dialog of aType with the buttons theOptions, anInitialOption focused, that reports
     * aClosedOption when its window is closed; when isScrollable the message is shown in a
     * scrolled area.
     */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, Object aClosedOption, int aType, boolean isScrollable) {
        super(aParent, aTitle, aMessage, theOptions, anInitialOption, aClosedOption, aType, null,
                isScrollable);
    }

    /** An information dialog showing anIcon with the buttons theOptions. */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Icon anIcon) {
        this(aParent, aTitle, aMessage, theOptions, null, anIcon);
    }

    /** An information dialog showing anIcon with the buttons theOptions, anInitialOption focused. */
    public WarningDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, Icon anIcon) {
        super(aParent, aTitle, aMessage, theOptions, anInitialOption, null, INFO, anIcon, false);
    }
}
