package com.jalnovel.common.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.tnui.app.Context;

/**
 * Helpers of the screens: placing windows, sizing rows of buttons and fields alike, finding the
 * frame of a component, and a few texts.
 */
public final class WidgetUtilities {

    /** The folder, under the user's home, where the client keeps its files. */
    private static final String CONFIGURATION_FOLDER = ".jalnovel";

    private WidgetUtilities() {
    }

    /** Centres aWindow over its owner, or on the screen when it has none. */
    public static void center(Window aWindow) {
        center(aWindow.getOwner(), aWindow);
    }

    /** Centres aWindow over aParent, or on the screen when aParent is null or not shown. */
    public static void center(Component aParent, Window aWindow) {
        Dimension size = aWindow.getSize();
        Rectangle area = aParent != null && aParent.isShowing()
                ? new Rectangle(aParent.getLocationOnScreen(), aParent.getSize())
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int x = area.x + (area.width - size.width) / 2;
        int y = area.y + (area.height - size.height) / 2;
        aWindow.setLocation(Math.max(0, x), Math.max(0, y));
    }

    /** Centres aWindow over its owner (the window it was opened from). */
    public static void centerWindowParent(Window aWindow) {
        center(aWindow);
    }

    /** Sizes aWindow to its contents, but no larger than the screen. */
    public static void setDialogSize(Window aWindow) {
        aWindow.pack();
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension size = aWindow.getSize();
        aWindow.setSize(Math.min(size.width, screen.width), Math.min(size.height, screen.height));
    }

    /**
     * Gives theComponents one preferred width, the widest preferred width but at least
     * aMinWidth, and a preferred height of at least aMinHeight.
     */
    public static void matchWidth(Component[] theComponents, int aMinWidth, int aMinHeight) {
        match(theComponents, aMinWidth, aMinHeight, false);
    }

    /**
     * Like matchWidth, but sets the minimum size as well as the preferred size, so that a layout
     * short of space keeps them alike too.
     */
    public static void matchBothWidth(Component[] theComponents, int aMinWidth, int aMinHeight) {
        match(theComponents, aMinWidth, aMinHeight, true);
    }

    /** Sizes theComponents alike; the minimum size too when isMinimumToo. */
    private static void match(Component[] theComponents, int aMinWidth, int aMinHeight,
            boolean isMinimumToo) {
        int width = aMinWidth;
        for (Component c : theComponents) {
            if (c != null) {
                width = Math.max(width, c.getPreferredSize().width);
            }
        }
        for (Component c : theComponents) {
            if (c != null) {
                Dimension size = new Dimension(width, Math.max(aMinHeight, c.getPreferredSize().height));
                c.setPreferredSize(size);
                if (isMinimumToo) {
                    c.setMinimumSize(size);
                }
            }
        }
    }

    /**
     * Gives each IP address field among theComponents room for a whole address: its natural
     * width when that is wider than the size it was given.
     */
    public static void reSizeIPAddressField(Component[] theComponents) {
        for (Component c : theComponents) {
            if (c instanceof JIPAddressField) {
                Dimension given = c.getPreferredSize();
                c.setPreferredSize(null);
                Dimension natural = c.getPreferredSize();
                Dimension size = new Dimension(Math.max(given.width, natural.width), given.height);
                c.setPreferredSize(size);
                c.setMinimumSize(size);
            }
        }
    }

    /** The frame that holds aComponent, or the main window when it is in none. */
    public static Frame getFrame(Component aComponent) {
        Component c = aComponent;
        while (c != null && !(c instanceof Frame)) {
            c = c instanceof Window ? ((Window) c).getOwner() : SwingUtilities.getWindowAncestor(c);
        }
        return c != null ? (Frame) c : Context.getFrame();
    }

    /** aTitle followed by the network element anId ("title - id"); aTitle alone without id. */
    public static String getDialogTitleWithContext(String aTitle, String anId) {
        return anId == null || anId.isEmpty() ? aTitle : aTitle + " - " + anId;
    }

    /** aValue with a backslash put before each of its characters that theChars holds. */
    public static String escapeCharacters(String aValue, String theChars) {
        StringBuilder escaped = new StringBuilder(aValue.length());
        for (char c : aValue.toCharArray()) {
            if (theChars.indexOf(c) >= 0) {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }

    /** The folder where the client keeps the user's files (under the user's home). */
    public static String getUserConfigurationPath() {
        return System.getProperty("user.home") + File.separator + CONFIGURATION_FOLDER;
    }
}
