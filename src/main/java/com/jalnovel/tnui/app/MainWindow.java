package com.jalnovel.tnui.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ClosableApp;

/**
 * The main window: the logged-in NE's TID in the title, the menus the applications are opened
 * from, a tab per open application, and the status line with the activity indicator.
 */
public class MainWindow extends JFrame {

    private static final long serialVersionUID = 1L;

    /** The texts of the main window and the login. */
    static final ResourceAdapter resources =
            new ResourceAdapter("tnui.app.general", MainWindow.class.getClassLoader());

    /** The menus applications are added to. */
    public static final String NODE = "Node";
    public static final String EQUIPMENT = "Equipment";
    public static final String CONTROL_PLANE = "Control Plane";
    public static final String PHOTONIC = "Photonic";
    public static final String TOOLS = "Tools";
    public static final String HELP = "Help";

    /** The main window's help id. */
    private static final String HELP_ID = "tnui.main.window";

    /** One menu entry: its menu item and the factory of its application. */
    private static final class Entry {
        final JMenuItem item;
        final ApplicationFactory factory;

        Entry(JMenuItem anItem, ApplicationFactory aFactory) {
            item = anItem;
            factory = aFactory;
        }
    }

    private final Map<String, JMenu> menus = new LinkedHashMap<String, JMenu>();
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
    /** The open applications by key. */
    private final Map<String, Application> open = new LinkedHashMap<String, Application>();
    /** The view shown in each open application's tab. */
    private final Map<Application, Component> views = new HashMap<Application, Component>();
    /** The applications (or null for general work) that are busy. */
    private final Set<Object> busy = new HashSet<Object>();

    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel status = new JLabel(" ");
    private final JProgressBar activity = new JProgressBar();
    private final JMenuItem logoutItem;
    private final JMenuItem furtherLoginItem;

    /** The NE logged in to; null while logged out. */
    private Viking viking;
    /** The further NEs logged in to beside it (Log In to Another NE...), for the tools that work on several. */
    private final java.util.List<Viking> furtherNes = new java.util.ArrayList<Viking>();

    /** The NE host and port offered at the next login. */
    private String host;
    private int port;

    /**
     * The main window, logged out; {@link #showLogin()} asks for the NE to log in to.
     *
     * @param aHost the NE host offered at login
     * @param aPort the NE's TL1 port offered at login
     */
    public MainWindow(String aHost, int aPort) {
        host = aHost;
        port = aPort;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        JMenuBar bar = new JMenuBar();
        for (String name : new String[] {NODE, EQUIPMENT, CONTROL_PLANE, PHOTONIC, TOOLS, HELP}) {
            JMenu menu = new JMenu(resources.getStringSafely("menu." + name));
            menus.put(name, menu);
            bar.add(menu);
        }
        logoutItem = new JMenuItem(resources.getStringSafely("menu.logout"));
        logoutItem.addActionListener(e -> logout());
        JMenuItem exitItem = new JMenuItem(resources.getStringSafely("menu.exit"));
        exitItem.addActionListener(e -> exit());
        // Save As... saves what the selected tab's application shows, when it offers that.
        JMenuItem saveAsItem = new JMenuItem(resources.getStringSafely("menu.saveAs"));
        saveAsItem.addActionListener(e -> saveSelected());
        menus.get(NODE).add(saveAsItem);
        menus.get(NODE).addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent e) {
                Application app = selectedApplication();
                saveAsItem.setEnabled(app instanceof SaveableApplication && ((SaveableApplication) app).supportSaveAs());
            }
            public void menuDeselected(javax.swing.event.MenuEvent e) {
            }
            public void menuCanceled(javax.swing.event.MenuEvent e) {
            }
        });
        furtherLoginItem = new JMenuItem(resources.getStringSafely("menu.loginAnother"));
        furtherLoginItem.addActionListener(e -> new LoginDialog(this, host, port, true).setVisible(true));
        menus.get(NODE).add(furtherLoginItem);
        menus.get(NODE).addSeparator();
        menus.get(NODE).add(logoutItem);
        menus.get(NODE).add(exitItem);
        JMenuItem helpItem = new JMenuItem(resources.getStringSafely("menu.help"));
        helpItem.addActionListener(e -> HelpSystem.showHelpFor(
                viking != null ? viking.getHelpReference() : null, HELP_ID, this));
        menus.get(HELP).add(helpItem);
        setJMenuBar(bar);

        activity.setIndeterminate(true);
        activity.setVisible(false);
        activity.setPreferredSize(new Dimension(80, 14));
        JPanel south = new JPanel(new BorderLayout());
        south.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        south.add(status, BorderLayout.CENTER);
        south.add(activity, BorderLayout.EAST);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        // With a listener the glass pane, shown by setBusyAll, swallows the clicks meant for the window.
        getGlassPane().addMouseListener(new MouseAdapter() {
        });
        HelpSystem.setHelpID(this, HELP_ID);
        Applications.addAll(this);
        addReleaseSubmenu(TOOLS, "com.sellara.optical.viking.reconfig.fwk.util.menu.ReconfigSubmenu");
        setLoggedIn(null);
        // tall enough that every application's controls show (Routing Profile's Routes needs the most: 804 px of the tab)
        setSize(1100, 880);
        setLocationByPlatform(true);
        Context.setMainWindow(this);
    }

    /**
     * Adds a release's submenu (a ReleaseSubmenuI built by class name, e.g. the hidden
     * Reconfiguration menu) to aMenu; a submenu that cannot be built is left out and logged.
     */
    private void addReleaseSubmenu(String aMenu, String aClassName) {
        try {
            Object submenu = com.jalnovel.common.components.Reflection.construct(aClassName, MainWindow.class.getClassLoader());
            menus.get(aMenu).add(((com.jalnovel.tnui.product.ReleaseSubmenuI) submenu).getMenu());
        } catch (RuntimeException | LinkageError e) {
            Context.logError("Submenu " + aClassName + " left out", e);
        }
    }

    /**
     * Adds an application to aMenu; key is the name Product.select opens it by.
     */
    public void addApplication(String aMenu, String aKey, String aLabel, ApplicationFactory aFactory) {
        JMenuItem item = new JMenuItem(aLabel);
        item.addActionListener(e -> openApplication(aKey));
        item.setEnabled(viking != null);
        JMenu menu = menus.get(aMenu);
        if (aMenu.equals(NODE)) {
            // before the separator, Log Out and Exit
            menu.insert(item, menu.getItemCount() - 3);
        } else {
            menu.add(item);
        }
        entries.put(aKey, new Entry(item, aFactory));
    }

    /** True when an application is registered under aKey. */
    boolean hasApplication(String aKey) {
        return entries.containsKey(aKey);
    }

    /**
     * Shows the application registered under aKey: its tab when open (made anew when the caller
     * names an item in SELECTED_AID), else a new one created on the logged-in NE, shown and started.
     *
     * @return false when not logged in, no such application, or it could not be created
     */
    public boolean openApplication(String aKey) {
        Application app = open.get(aKey);
        if (app != null && viking != null && viking.getProductProperty("SELECTED_AID") != null) {
            // asked for on another item (SELECTED_AID, read when an application is made): made anew
            closeApplication(app);
            app = null;
        }
        if (app != null) {
            tabs.setSelectedComponent(views.get(app));
            return true;
        }
        Entry entry = entries.get(aKey);
        if (entry == null || viking == null) {
            return false;
        }
        try {
            app = entry.factory.create(viking, viking.getSecurity());
        } catch (Exception e) {
            Context.logError("Cannot open " + aKey, e);
            JOptionPane.showMessageDialog(this, resources.getStringSafely("open.failed") + " " + e,
                    entry.item.getText(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (app == null) {
            // the factory's own dialog was cancelled (e.g. no facility chosen)
            return false;
        }
        Application opened = app;
        Component view = app.getView();
        open.put(aKey, app);
        views.put(app, view);
        // an application without a title of its own is named by its menu entry
        String title = app.getTitle() != null && !app.getTitle().isEmpty() ? app.getTitle() : entry.item.getText().replace("...", "");
        tabs.addTab(title, view);
        int index = tabs.indexOfComponent(view);
        JPanel head = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        head.setOpaque(false);
        head.add(new JLabel(title));
        JButton close = new JButton("x");
        close.setMargin(new java.awt.Insets(0, 3, 0, 3));
        close.setToolTipText(resources.getStringSafely("tab.close"));
        close.addActionListener(e -> closeApplication(opened));
        head.add(close);
        tabs.setTabComponentAt(index, head);
        tabs.setSelectedIndex(index);
        app.start();
        return true;
    }

    /** Closes anApplication: stop(), closeApp() when it has one, disconnect(), then its tab. */
    public void closeApplication(Application anApplication) {
        Component view = views.remove(anApplication);
        try {
            anApplication.stop();
            if (anApplication instanceof ClosableApp) {
                ((ClosableApp) anApplication).closeApp();
            }
            anApplication.disconnect();
        } catch (RuntimeException e) {
            Context.logError("Closing " + anApplication.getTitle() + " failed", e);
        }
        open.values().remove(anApplication);
        if (view != null) {
            tabs.remove(view);
        }
        setActivity(anApplication, false);
    }

    /** Shows aText in the status line. */
    void setStatus(String aText) {
        status.setText(aText == null || aText.isEmpty() ? " " : aText);
    }

    /** Marks anApplication (null: general work) busy or not; the indicator runs while any is. */
    void setActivity(ApplicationI anApplication, boolean isBusy) {
        if (isBusy) {
            busy.add(anApplication);
        } else {
            busy.remove(anApplication);
        }
        activity.setVisible(!busy.isEmpty());
    }

    /** Blocks the whole window with a wait cursor, or frees it. */
    void setBusyAll(boolean isBusy) {
        getGlassPane().setCursor(Cursor.getPredefinedCursor(isBusy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        getGlassPane().setVisible(isBusy);
        setActivity(null, isBusy);
    }

    /** The NE logged in to, or null. */
    public Viking getViking() {
        return viking;
    }

    /** The NEs logged in to: the first one, then the further ones; empty while logged out. */
    public synchronized java.util.List<Viking> getLoggedInNEs() {
        java.util.List<Viking> list = new java.util.ArrayList<Viking>();
        if (viking != null) {
            list.add(viking);
        }
        list.addAll(furtherNes);
        return list;
    }

    /**
     * Called by the further login: keeps aViking beside the first NE. Returns why it is refused (its
     * TID is logged in already, the tools find NEs by TID; it is logged out again), else null.
     */
    String loggedInFurther(Viking aViking) {
        for (Viking ne : getLoggedInNEs()) {
            if (ne.getTID().equals(aViking.getTID())) {
                runInBackground(aViking::logout);
                return resources.getStringSafely("login.already") + " " + aViking.getTID();
            }
        }
        synchronized (this) {
            furtherNes.add(aViking);
        }
        setLoggedIn(viking);
        setStatus(resources.getStringSafely("status.alsoLoggedIn") + " " + aViking.getTID() + " ("
                + aViking.getUserId() + ", UPC " + aViking.getUPC() + ")");
        return null;
    }

    /** Forgets the further NEs and returns them (to be logged out). */
    private synchronized java.util.List<Viking> takeFurtherNes() {
        java.util.List<Viking> list = new java.util.ArrayList<Viking>(furtherNes);
        furtherNes.clear();
        return list;
    }

    /** Shows the login dialog over this window. */
    public void showLogin() {
        new LoginDialog(this, host, port).setVisible(true);
    }

    /** Called by the login dialog: aViking is logged in (host and port are offered next time). */
    void loggedIn(Viking aViking, String aHost, int aPort) {
        host = aHost;
        port = aPort;
        setLoggedIn(aViking);
        setStatus(resources.getStringSafely("status.loggedIn") + " " + aViking.getTID() + " ("
                + aViking.getUserId() + ", UPC " + aViking.getUPC() + ")");
    }

    /** Shows the window as logged in to aViking, or logged out when null. */
    private void setLoggedIn(Viking aViking) {
        Viking old = viking;
        viking = aViking;
        Context.fireNavigationSelection(old, aViking);
        String title = resources.getStringSafely("window.title");
        String tids = aViking == null ? null : aViking.getTID();
        for (Viking ne : getLoggedInNEs()) {
            if (ne != aViking) {
                tids += ", " + ne.getTID();
            }
        }
        setTitle(aViking == null ? title : tids + " - " + title);
        logoutItem.setEnabled(aViking != null);
        furtherLoginItem.setEnabled(aViking != null);
        for (Entry entry : entries.values()) {
            entry.item.setEnabled(aViking != null);
        }
    }

    /** The application of the selected tab, or null. */
    private Application selectedApplication() {
        Component selected = tabs.getSelectedComponent();
        for (Map.Entry<Application, Component> e : views.entrySet()) {
            if (e.getValue() == selected) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Saves the selected tab's contents and shows the reason when that failed. */
    private void saveSelected() {
        Application app = selectedApplication();
        if (app instanceof SaveableApplication) {
            SaveableApplication saveable = (SaveableApplication) app;
            saveable.saveAs();
            if (saveable.saveAsError() != null) {
                JOptionPane.showMessageDialog(this, saveable.saveAsError(), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Closes every application, logs out and asks for a login again. */
    public void logout() {
        java.util.List<Viking> further = takeFurtherNes();
        Viking old = closeAll();
        setStatus(resources.getStringSafely("status.loggedOut"));
        if (old != null) {
            runInBackground(old::logout);
        }
        for (Viking ne : further) {
            runInBackground(ne::logout);
        }
        // the login dialog is modal: the sessions are closed before it waits for the next login
        showLogin();
    }

    /** Closes every application, logs out and ends the program. */
    public void exit() {
        java.util.List<Viking> further = takeFurtherNes();
        Viking old = closeAll();
        if (old != null) {
            old.logout();
        }
        for (Viking ne : further) {
            ne.logout();
        }
        dispose();
        System.exit(0);
    }

    /** Closes every application and shows the window logged out; returns the Viking left. */
    private Viking closeAll() {
        for (Application app : open.values().toArray(new Application[0])) {
            closeApplication(app);
        }
        Viking old = viking;
        setLoggedIn(null);
        return old;
    }

    /** Runs aTask off the Swing thread. */
    private static void runInBackground(Runnable aTask) {
        new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                aTask.run();
                return null;
            }
        }.execute();
    }
}
