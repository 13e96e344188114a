/*
 * Tests two Comms Setting tabs against one NetworkElement that is shared by the whole class. login
 * connects a Viking session and builds the CommsSettingApplication on the Swing thread. Each test
 * adds its tab, refreshes it there, and then polls with waitFor until the fields or rows, which
 * load asynchronously, show the expected values. The GNE test adds an entry through the dialog's
 * operation, then adds one on SHELF-1 directly and expects that to fail. The IP version test edits
 * the shelf with a plain TL1 command and waits for the tab to follow. The shared app is
 * disconnected on the Swing thread before logout and before the NE stops.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingTabs;
import com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.IpVersionConfigurationController;
import com.jalnovel.tnui.widgets.UpdatePanel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Comms Setting tabs beside OOBDD: IPv6 GNE entries and the IP version configuration. */
class CommsSettingTabsTest {
    static NetworkElement ne;
    static Viking viking;
    static CommsSettingApplication app;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // create builds Swing components, so it runs on the Swing thread; invokeAndWait makes sure
        // app is assigned before any test reads it.
        SwingUtilities.invokeAndWait(() -> app = CommsSettingTabs.create(viking, viking.getSecurity()));
    }

    @AfterAll
    static void logout() throws Exception {
        // Teardown runs in the reverse order of setup: the app is disconnected, then the session
        // logs out, then the NE stops.
        SwingUtilities.invokeAndWait(() -> app.disconnect());
        viking.logout();
        ne.stop();
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about 10 seconds, then asserts once more, so a
     * condition that becomes true on the last check still passes.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void gneEntriesAreRetrievedAddedAndDuplicatesRefused() throws Exception {
        UpdatePanel refresh = app.createRefreshPanel();
        // The controller is given the same refresh panel that is passed to addTab for its tab.
        IPV6GNEPanelController gne = new IPV6GNEPanelController(viking, app, viking.getSecurity(), refresh);
        SwingUtilities.invokeAndWait(() -> {
            app.addTab("GNE", gne, refresh);
            gne.refresh(false);
        });
        // refresh(false) only starts the retrieval, so the test waits for the single existing row;
        // column 2 of that row holds the access type.
        waitFor(() -> gne.getModel().getRowCount() == 1);
        assertEquals("OSPFV3", gne.getModel().getValueAt(0, 2));

        SwingUtilities.invokeAndWait(() -> {
            // getPopulatedAddDialog fills the dialog before getAddOperation is read, so the
            // operation uses those filled values.
            gne.getPopulatedAddDialog();
            gne.getAddOperation().executeOperation();   // the first unused AID, REDUNDANT, NDPROXY
        });
        waitFor(() -> gne.getModel().getRowCount() == 2);
        // Reads the NE's own IP6GNE record on SHELF-0, which confirms the command reached the node
        // and not just the table.
        assertEquals("NDPROXY", ne.get("IP6GNE", "SHELF-0").get("ACCESS"));

        // Whichever terminal callback arrives first goes into a one-slot queue that the test
        // thread can wait on; completion or cancellation would put a String there and fail
        // assertInstanceOf.
        BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
        new IPV6GNEAddOperation(viking, "SHELF-1", new CommandListenerI() {
            public void operationStarted(Operation op, Object o) { }
            public void operationProgress(Operation op, String t, Object o) { }
            public void operationCompleted(Operation op, Object o) { end.add("completed"); }
            public void operationCancelled(Operation op, Object o) { end.add("cancelled"); }
            public void operationFailed(Operation op, OperationError e, Object o) { end.add(e); }
        }).executeOperation();
        // poll returns null after 10 seconds with no callback, which also fails the assertion.
        assertInstanceOf(OperationError.class, end.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void ipVersionConfigurationOfTheShownShelfIsShown() throws Exception {
        UpdatePanel refresh = app.createRefreshPanel();
        IpVersionConfigurationController ip = new IpVersionConfigurationController(viking, app, viking.getSecurity(), refresh);
        SwingUtilities.invokeAndWait(() -> {
            app.addTab("IP", ip, refresh);
            // The shelf number is set before refresh, so the retrieval reads shelf 2.
            ip.setShelfNo(2);
            ip.refresh(false);
        });
        // The test waits on the IPv6 field alone; once it is filled, the hop limit and the Edit
        // button, enabled for this ADMIN session, are checked at once.
        waitFor(() -> "OFF".equals(ip.getPanel().getIPv6Field().getText()));
        assertEquals("64", ip.getPanel().getIPv6HopLimitField().getText());
        assertTrue(ip.getPanel().getEdit().isEnabled());

        // an edit of the shelf (here by another command) reaches the tab through its REPT DBCHG
        com.jalnovel.optical.viking.util.BasicTL1Operation ed = new com.jalnovel.optical.viking.util.BasicTL1Operation(viking);
        ed.setCommand("ED-COMMS-SETTING");
        ed.setAID("SHELF-2");
        ed.setParameter(6, "IPV6HOPLIMIT", "32");
        // The command goes straight to the NE and bypasses the tab, so the field can only reach 32
        // through the notification.
        ed.execute();
        waitFor(() -> "32".equals(ip.getPanel().getIPv6HopLimitField().getText()));
    }
}
