package com.sellara.optical.viking.opticalloopback;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The automated optical loopback test of connection validation, against the stand-in. */
class AutomaticLoopbackTest {
    static NetworkElement ne;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
    }

    @AfterAll
    static void stop() {
        ne.stop();
    }

    static Viking login(String user, String password) throws Exception {
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login(user, password));
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        equipment.refresh();
        for (int i = 0; i < 200 && !equipment.isPopulated(); i++)
            Thread.sleep(100);
        assertTrue(equipment.isPopulated());
        return viking;
    }

    static AutomaticLoopbackControler open(Viking viking) throws Exception {
        AtomicReference<ConnectionValidationMainController> app = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> app.set(new ConnectionValidationMainController(viking.getSecurity(), viking)));
        AutomaticLoopbackControler controller = app.get().getLoopbackController();
        Map<FacilityI, Map<String, String>> rows = controller.getModel().getAvailableADJ4Loopback("SMD-1-13",
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel());
        EventQueue.invokeAndWait(() -> controller.getAvailableADJTableModle().replaceAll(new ArrayList<>(rows.values())));
        return controller;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void runsTheStepsOnEachQueuedAdjacencyAndReleasesTheLoopback() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        AutomaticLoopbackControler controller = open(viking);
        assertEquals(2, controller.getAvailableADJTableModle().getRowCount(), "the ADJs of SMD-1-13");
        EventQueue.invokeAndWait(() -> controller.getTableRowListener().rowsSelected(List.of(0, 1)));
        assertTrue(controller.getStartTestButton().isEnabled(), "UPC 5 may start the test");

        Map<FacilityI, Map<String, String>> adjs = controller.getModel().getAvailableADJ4Loopback("SMD-1-13",
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel());
        List<FacilityI> queue = new ArrayList<>(adjs.keySet());
        EventQueue.invokeAndWait(() -> {
            controller.setselectedLoopbackAdjList(queue.get(1));
            controller.getModel().getStepTimerInstance();
            controller.getModel().setAvailableADJModel(controller.getAvailableADJTableModle());
            controller.initiateLoopback(queue.get(0), 1, controller.getModel().getLpbkWavelength());
        });
        String first = queue.get(0).getAID(), second = queue.get(1).getAID();
        waitFor(() -> "1528.77".equals(ne.get("ADJ-TX", first).get("LPBKWVL")));
        assertEquals("Stop Test", controller.getStartTestButton().getText());
        // The far end loops the signal back: the NE reports the first ADJ passed.
        deviceReports(viking, first, "PASS-2026-12-17 08:00:00");
        waitFor(() -> "1528.77".equals(ne.get("ADJ-TX", second).get("LPBKWVL")));
        assertEquals("0", ne.get("ADJ-TX", first).get("LPBKWVL"), "released after its result");
        deviceReports(viking, second, "FAIL-CHINLOS-2026-12-17 08:00:10");
        waitFor(() -> controller.getIsStartButton());

        LoopBackTableModel table = controller.getAvailableADJTableModle();
        assertEquals("Pass", table.getValueAt(table.getIndex(first), "Current Loopback Status"));
        assertEquals("Fail", table.getValueAt(table.getIndex(second), "Current Loopback Status"));
        List<String> firstSteps = new ArrayList<>();
        for (Map<String, String> row : controller.getModel().getLogResultTableModel().getData())
            if (first.equals(row.get("ADJ")))
                firstSteps.add(row.get("Action"));
        assertEquals("Initiated", firstSteps.get(0));
        assertTrue(firstSteps.containsAll(List.of("Successful", "Released")), firstSteps.toString());
        assertEquals("0", ne.get("ADJ-TX", second).get("LPBKWVL"));
        viking.logout();
    }

    @Test
    void aReadOnlyUserCannotStartTheTest() throws Exception {
        Viking viking = login("SURV", "SURV1!");
        AutomaticLoopbackControler controller = open(viking);
        EventQueue.invokeAndWait(() -> controller.getTableRowListener().rowsSelected(List.of(0)));
        assertFalse(controller.getStartTestButton().isEnabled(), "UPC 1 is below the level 3 the test needs");
        viking.logout();
    }

    /** What the NE itself sets once the loopback settled. */
    static void deviceReports(Viking viking, String aid, String status) {
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand("ED-ADJ-TX");
        op.setAID(aid);
        op.setParameter("LPBKSTATUS", status);
        op.execute();
    }
}
