/*
 * Tests the SNMP screen for shelf 1 through a Controller subclass that queues errors instead of
 * showing them. Setup logs in and waits until member shelves are listed. One test starts the
 * controller on the event thread and waits for the agent, USM and trap tables to fill. It then
 * edits receiver 2 and the agent, checking both the view and the element's records. The other test
 * edits a shelf without an agent and expects an error.
 */
package com.jalnovel.optical.viking.trapreceivers;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SNMP screen (agent, trap receivers, SNMPv3 users) of shelf 1 against the stand-in. */
class TrapReceiversTest {
    static NetworkElement ne;
    static Viking viking;

    /** The controller as the Node menu builds it; errors are kept instead of shown. */
    static class Controller extends TrapReceiverController {
        /**
         * An unbounded queue, so errors raised on any thread are kept in order for the assertions.
         */
        final LinkedBlockingQueue<String> errors = new LinkedBlockingQueue<>();
        Controller() { super(viking, viking.getSecurity()); }
        @Override public void showError(String error) { errors.add(error); }
    }

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        shelves.getMemberShelfModel().retrieve();
        waitFor(() -> !shelves.getMemberShelfModel().getData().isEmpty());
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    @Test
    void showsAgentTrapReceiversAndUsersAndEditsAReceiver() throws Exception {
        Controller c = new Controller();
        SwingUtilities.invokeAndWait(c::start);
        TrapReceiverView view = c.getTrapReceiverView();
        assertEquals(1, c.getShelfId());
        // A single wait covers the agent state, the single USM user and the first receiver's
        // address, so no later assertion reads a table before it fills.
        waitFor(() -> "Enabled".equals(view.getAgentValue(0)) && view.getUsmTableModel().getRowCount() == 1
                && "127.0.0.1".equals(view.getTrapTableModel().getValueAt(0, 1)));
        assertEquals("SNMPV3", view.getAgentValue(1));
        assertEquals("ON", view.getAgentValue(3), "proxy shown on a TIDC shelf");
        // The trap table always shows eight rows, with a dash in slots that are unused.
        assertEquals(8, view.getTrapTableModel().getRowCount());
        assertEquals("-", view.getTrapTableModel().getValueAt(1, 1), "an unused slot");
        assertEquals("snmpadmin", view.getUsmTableModel().getValueAt(0, 0));

        // Receiver "2" is written to table row 1, and the element stores it under SHELF-1-2.
        c.getTrapReceiverModel().editTrapDes(new TrapReceiverData("2", "127.0.0.1", "1162", "public"), 1);
        waitFor(() -> "1162".equals(view.getTrapTableModel().getValueAt(1, 2)));
        assertEquals("127.0.0.1", ne.get("TRAPDES", "SHELF-1-2").get("IPADDR"));

        // After the agent edit, the view shows the new SNMP version and the element holds the
        // masking flag. Neither edit may have queued an error.
        c.getTrapReceiverModel().editSnmp(ParamSNMPAgent.ENABLED, 1, "SNMPV1V2V3", "ENABLED");
        waitFor(() -> "SNMPV1V2V3".equals(view.getAgentValue(1)));
        assertEquals("ENABLED", ne.get("SNMP", "SHELF-1").get("ALMMASKING"));
        assertTrue(c.errors.isEmpty(), c.errors.toString());
        SwingUtilities.invokeAndWait(c::disconnect);
    }

    @Test
    void editOfAShelfWithoutAgentShowsTheNeError() throws Exception {
        Controller c = new Controller();
        // The controller is not started here. Shelf 9 has no agent on the element, so the edit is
        // refused and the refusal must reach showError within 10 s.
        c.getTrapReceiverModel().editSnmp(9, "SNMPV3");
        assertNotNull(c.errors.poll(10, TimeUnit.SECONDS), "no error shown");
        SwingUtilities.invokeAndWait(c::disconnect);
    }
}
