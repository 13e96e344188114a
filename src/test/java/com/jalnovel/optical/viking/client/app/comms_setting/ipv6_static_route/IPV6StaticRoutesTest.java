package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDialog;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingTabs;
import com.jalnovel.tnui.widgets.UpdatePanel;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The IPv6 static routes tab: the routes of the shown shelf, the comms check failing a route that is no
 * network, and an edit of the prefix alone.
 */
class IPV6StaticRoutesTest {
    static NetworkElement ne;
    static Viking viking;
    static CommsSettingApplication app;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        SwingUtilities.invokeAndWait(() -> app = CommsSettingTabs.create(viking, viking.getSecurity()));
    }

    @AfterAll
    static void logout() throws Exception {
        SwingUtilities.invokeAndWait(() -> app.disconnect());
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void routesAreShownAndTheCheckFailsTheRouteWithHostBits() throws Exception {
        CommsSettingController routes = new CommsSettingController(viking, viking.getSecurity(), new UpdatePanel());
        SwingUtilities.invokeAndWait(() -> {
            routes.setPanelController(new IPV6StaticRoutePanelController(viking, viking.getSecurity(), routes,
                    routes.getEventHandler(), routes.getDescription(), routes.getEquipment(), app));
            routes.bindPanel();
            routes.refresh(false);
        });
        JTable table = ((IPV6StaticRoutePanel) routes.getPanel()).getScrollPaneTable();
        waitFor(() -> table.getModel().getRowCount() == 2);
        assertEquals("2001:db8:10::", table.getModel().getValueAt(0, 1));

        BlockingQueue<Object[]> result = new ArrayBlockingQueue<>(1);
        assertTrue(new CommsNetmaskProvCheck(viking, (pass, bad) -> result.add(new Object[] { pass, bad }), routes)
                .initIPStaticRoutesCheck(false));
        Object[] ended = result.poll(10, TimeUnit.SECONDS);
        assertNotNull(ended);
        assertEquals(Boolean.FALSE, ended[0]);
        Vector<?> bad = (Vector<?>) ended[1];
        assertEquals(1, bad.size());
        assertEquals("STATICRT-1-2", ((IPV6StaticRouteData) bad.get(0)).getInstanceId());
    }

    static java.awt.Component find(java.awt.Component c, java.util.function.Predicate<java.awt.Component> what) {
        if (what.test(c)) {
            return c;
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                java.awt.Component found = find(child, what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JButton button(java.awt.Component c, String text) {
        return (JButton) find(c, b -> b instanceof JButton && text.equals(((JButton) b).getText()));
    }

    @Test
    void editingThePrefixAloneEnablesOkAndSendsIt() throws Exception {
        CommsSettingController routes = new CommsSettingController(viking, viking.getSecurity(), new UpdatePanel());
        SwingUtilities.invokeAndWait(() -> {
            routes.setPanelController(new IPV6StaticRoutePanelController(viking, viking.getSecurity(), routes,
                    routes.getEventHandler(), routes.getDescription(), routes.getEquipment(), app));
            routes.bindPanel();
            routes.refresh(false);
        });
        JTable table = ((IPV6StaticRoutePanel) routes.getPanel()).getScrollPaneTable();
        waitFor(() -> table.getModel().getRowCount() == 2);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(() -> button(routes.getPanel(), "Edit...").doClick());
        Window[] dialog = new Window[1];
        waitFor(() -> (dialog[0] = Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof CommsDialog && w.isShowing()).findFirst().orElse(null)) != null);
        SwingUtilities.invokeAndWait(() -> {
            JTextField prefix = (JTextField) find(dialog[0], f -> "PREFIX".equals(f.getName()));
            prefix.setText("44");
            prefix.dispatchEvent(new KeyEvent(prefix, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_4, '4'));
            assertTrue(button(dialog[0], "OK").isEnabled(), "a changed prefix enables OK");
            button(dialog[0], "OK").doClick();
        });
        waitFor(() -> "44".equals(ne.get("IPSTATICRT", "STATICRT-1-1").get("PREFIX")));
    }

    @Test
    void helpOfTheEditDialogTakesItsTitleAndSaysNoTextIsHeld() throws Exception {
        CommsSettingController routes = new CommsSettingController(viking, viking.getSecurity(), new UpdatePanel());
        SwingUtilities.invokeAndWait(() -> {
            routes.setPanelController(new IPV6StaticRoutePanelController(viking, viking.getSecurity(), routes,
                    routes.getEventHandler(), routes.getDescription(), routes.getEquipment(), app));
            routes.bindPanel();
            routes.refresh(false);
        });
        JTable table = ((IPV6StaticRoutePanel) routes.getPanel()).getScrollPaneTable();
        waitFor(() -> table.getModel().getRowCount() == 2);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        SwingUtilities.invokeLater(() -> button(routes.getPanel(), "Edit...").doClick());
        Window[] dialog = new Window[2];
        waitFor(() -> (dialog[0] = Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof CommsDialog && w.isShowing()).findFirst().orElse(null)) != null);
        SwingUtilities.invokeLater(() -> button(dialog[0], "Help").doClick());
        String title = ((Dialog) dialog[0]).getTitle();
        waitFor(() -> (dialog[1] = Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()
                && ("Help - " + title).equals(((Dialog) w).getTitle())).findFirst().orElse(null)) != null);
        assertEquals("No help text is held for " + title + ".",
                ((JTextArea) find(dialog[1], c -> c instanceof JTextArea)).getText());
        SwingUtilities.invokeAndWait(() -> Arrays.stream(dialog).forEach(Window::dispose));
    }
}
