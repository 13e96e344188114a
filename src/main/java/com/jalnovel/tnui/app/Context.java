package com.jalnovel.tnui.app;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;

/**
 * The applications' way to the main window: its frame (the parent of their dialogs), its status
 * line and activity indicator, and the error log. Callable from any thread; without a main
 * window (e.g. in tests) status texts and errors go to the log only.
 */
public final class Context {

    /** The error and status log. */
    private static final Logger LOG = Logger.getLogger("com.jalnovel.tnui");

    /** The main window, once it is open. */
    private static volatile MainWindow window;

    /** The user's preferences. */
    private static final ApplicationPreferencesI PREFERENCES = new ApplicationPreferences();

    private Context() {
    }

    /** Wires the main window; called once by the main window. */
    static void setMainWindow(MainWindow aWindow) {
        window = aWindow;
    }

    /** The main window, the parent of dialogs; null when there is none. */
    public static JFrame getFrame() {
        return window;
    }

    /** The window that hosts anApplication (the main window, which shows every application). */
    public static JFrame getFrame(ApplicationI anApplication) {
        return window;
    }

    /** The user's preferences, kept between runs. */
    public static ApplicationPreferencesI getPreferencesServices() {
        return PREFERENCES;
    }

    /** The listeners of the main window's navigation selection. */
    private static final java.beans.PropertyChangeSupport NAVIGATION = new java.beans.PropertyChangeSupport(Context.class);

    static void addNavigationChangeListener(java.beans.PropertyChangeListener aListener) {
        NAVIGATION.addPropertyChangeListener(aListener);
    }

    static void removeNavigationChangeListener(java.beans.PropertyChangeListener aListener) {
        NAVIGATION.removePropertyChangeListener(aListener);
    }

    /** Tells the navigation listeners that the selected product changed ("NavigationSelection"). */
    static void fireNavigationSelection(Object anOld, Object aNew) {
        NAVIGATION.firePropertyChange("NavigationSelection", anOld, aNew);
    }

    /** The main window's navigation: the product it works on. */
    public static NavigationServicesI getNavigationServicesI() {
        return () -> {
            MainWindow w = window;
            return w == null ? null : w.getViking();
        };
    }

    /**
     * The NEs the main window is logged in to: the one its menus work on first, then those of Log In
     * to Another NE (the tools that work on several NEs); empty without a main window or login.
     */
    public static java.util.List<com.jalnovel.optical.viking.Viking> getLoggedInNEs() {
        MainWindow w = window;
        return w == null ? new java.util.ArrayList<com.jalnovel.optical.viking.Viking>() : w.getLoggedInNEs();
    }

    /** Shows aText in the status line. */
    public static void showStatus(String aText) {
        showStatus(null, aText);
    }

    /** Shows aText, a status of anApplication, in the status line. */
    public static void showStatus(ApplicationI anApplication, String aText) {
        LOG.fine(aText);
        MainWindow w = window;
        if (w != null) {
            onEventThread(() -> w.setStatus(aText));
        }
    }

    /** Starts or stops the activity indicator for work not tied to one application. */
    public static void showActivity(boolean isBusy) {
        showActivity(null, isBusy);
    }

    /** Starts or stops the activity indicator for anApplication; it runs while any is busy. */
    public static void showActivity(ApplicationI anApplication, boolean isBusy) {
        MainWindow w = window;
        if (w != null) {
            onEventThread(() -> w.setActivity(anApplication, isBusy));
        }
    }

    /** Marks the whole main window busy (wait cursor, input blocked) or not. */
    public static void setBusyAll(boolean isBusy) {
        MainWindow w = window;
        if (w != null) {
            onEventThread(() -> w.setBusyAll(isBusy));
        }
    }

    /** Logs an error text. */
    public static void logError(String aText) {
        LOG.log(Level.SEVERE, aText);
    }

    /** Logs an exception. */
    public static void logError(Throwable anError) {
        LOG.log(Level.SEVERE, String.valueOf(anError), anError);
    }

    /** Logs an error text with its exception. */
    public static void logError(String aText, Throwable anError) {
        LOG.log(Level.SEVERE, aText, anError);
    }

    /**
     * Opens the application registered under aKey for aProduct in the main window.
     *
     * @return false when there is no main window or no such application
     */
    public static boolean select(Product aProduct, String aKey) {
        MainWindow w = window;
        if (w == null) {
            return false;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            return w.openApplication(aKey);
        }
        boolean known = w.hasApplication(aKey);
        SwingUtilities.invokeLater(() -> w.openApplication(aKey));
        return known;
    }

    /** Runs aTask on the Swing thread: at once when already there, else later. */
    private static void onEventThread(Runnable aTask) {
        if (SwingUtilities.isEventDispatchThread()) {
            aTask.run();
        } else {
            SwingUtilities.invokeLater(aTask);
        }
    }
}
