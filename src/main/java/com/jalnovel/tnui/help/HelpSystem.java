package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The help id registry: screens give their components a help id (and the help books to look in);
 * F1 on such a component, or a Help button calling showHelpFor, shows the help text of that id in
 * a plain dialog. Help texts are looked up in the given books (bundle names) and then in the
 * general book "help.general"; for an id without text the dialog says that no help text is held
 * for its window. The dialog's title is the text of "&lt;id&gt;.title" there, else the title of
 * the window (or of the main window's tab) the help was asked in.
 */
public final class HelpSystem {

    /** The book searched after the caller's own. */
    private static final String GENERAL_BOOK = "help.general";

    /** The key of the F1 action in the components' action maps. */
    private static final String HELP_ACTION = "tnui.help";

    /** The books loaded so far, by name. */
    private static final Map<String, ResourceAdapter> BOOKS = new java.util.HashMap<String, ResourceAdapter>();

    /** Help id and books per component; weak so that closed windows are not kept. */
    private static final Map<Component, Entry> REGISTRY = new WeakHashMap<Component, Entry>();

    /** A component's help id and the books it is looked up in. */
    private static final class Entry {
        final String id;
        final String[] books;

        Entry(String anId, String[] theBooks) {
            id = anId;
            books = theBooks;
        }
    }

    private HelpSystem() {
    }

    /** Gives aComponent the help id anId (null removes it), looked up in the general book. */
    public static void setHelpID(Component aComponent, String anId) {
        setHelpID(aComponent, null, anId);
    }

    /** Gives aComponent the help id anId (null removes it), looked up in theBooks first. */
    public static void setHelpID(Component aComponent, String[] theBooks, String anId) {
        if (aComponent == null) {
            return;
        }
        synchronized (REGISTRY) {
            if (anId == null) {
                REGISTRY.remove(aComponent);
            } else {
                REGISTRY.put(aComponent, new Entry(anId, theBooks));
            }
        }
        JComponent keyed = aComponent instanceof RootPaneContainer
                ? ((RootPaneContainer) aComponent).getRootPane()
                : aComponent instanceof JComponent ? (JComponent) aComponent : null;
        if (keyed != null) {
            KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
            if (anId == null) {
                keyed.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(f1);
                keyed.getActionMap().remove(HELP_ACTION);
            } else {
                keyed.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(f1, HELP_ACTION);
                keyed.getActionMap().put(HELP_ACTION, new AbstractAction() {
                    private static final long serialVersionUID = 1L;

                    public void actionPerformed(ActionEvent e) {
                        showHelpFor(aComponent);
                    }
                });
            }
        }
    }

    /** Gives aComponent and everything inside it the help id anId (null removes it). */
    public static void setHelpIDForAll(Component aComponent, String anId) {
        setHelpIDForAll(aComponent, null, anId);
    }

    /**
     * Gives aComponent and everything inside it the help id anId (null removes it), looked up in
     * theBooks first.
     */
    public static void setHelpIDForAll(Component aComponent, String[] theBooks, String anId) {
        if (aComponent == null) {
            return;
        }
        setHelpID(aComponent, theBooks, anId);
        Component[] children = aComponent instanceof RootPaneContainer
                ? new Component[] {((RootPaneContainer) aComponent).getContentPane()}
                : aComponent instanceof Container ? ((Container) aComponent).getComponents()
                : new Component[0];
        for (Component child : children) {
            setHelpIDForAll(child, theBooks, anId);
        }
    }

    /** Shows the help of anId over aParent. */
    public static void showHelpFor(String anId, Component aParent) {
        showHelpFor(null, anId, aParent);
    }

    /** Shows the help of anId, looked up in theBooks first, over aParent. */
    public static void showHelpFor(String[] theBooks, String anId, Component aParent) {
        String titleId = anId + ".title";
        String bookTitle = getHelpText(theBooks, titleId);
        String title = titleId.equals(bookTitle) ? windowTitle(aParent, anId) : bookTitle;
        String text = getHelpText(theBooks, anId);
        if (text.equals(anId)) {
            text = "No help text is held for " + title + ".";
        }
        JTextArea area = new JTextArea(text, Math.min(20, text.split("\n").length + 1), 50);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        Runnable show = () -> JOptionPane.showMessageDialog(aParent, new JScrollPane(area),
                "Help - " + title, JOptionPane.INFORMATION_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    /**
     * The title of the dialog or frame aComponent is in; in a frame, that of the outermost tab
     * holding it (an application of the main window), when there is one; else aDefault.
     */
    private static String windowTitle(Component aComponent, String aDefault) {
        String tab = null;
        for (Component c = aComponent; c != null; c = c.getParent()) {
            if (c instanceof Dialog) {
                return ((Dialog) c).getTitle();
            }
            if (c instanceof Frame && tab == null) {
                return ((Frame) c).getTitle();
            }
            if (c.getParent() instanceof JTabbedPane) {
                JTabbedPane tabs = (JTabbedPane) c.getParent();
                tab = tabs.getTitleAt(tabs.indexOfComponent(c));
            }
        }
        return tab != null ? tab : aDefault;
    }

    /** Shows the help registered for aComponent or its nearest registered ancestor. */
    private static void showHelpFor(Component aComponent) {
        for (Component c = aComponent; c != null; c = c.getParent()) {
            Entry e;
            synchronized (REGISTRY) {
                e = REGISTRY.get(c);
            }
            if (e != null) {
                showHelpFor(e.books, e.id, aComponent);
                return;
            }
        }
    }

    /** The help text of anId from theBooks or the general book, or anId itself. */
    static String getHelpText(String[] theBooks, String anId) {
        if (anId == null) {
            return "";
        }
        int count = theBooks == null ? 0 : theBooks.length;
        for (int i = 0; i <= count; i++) {
            String book = i < count ? theBooks[i] : GENERAL_BOOK;
            if (book == null) {
                continue;
            }
            ResourceAdapter adapter;
            synchronized (BOOKS) {
                adapter = BOOKS.computeIfAbsent(book, b -> new ResourceAdapter(b, HelpSystem.class.getClassLoader()));
            }
            String text = adapter.getStringSafely(anId);
            if (!anId.equals(text)) {
                return text;
            }
        }
        return anId;
    }
}
