/*
 * Drives the facility PM counts controller against one NetworkElement shared by both tests. Setup
 * logs in, starts the equipment and member-shelf reads, waits for both, and only then builds the
 * PM model, its history model and the controller, and starts the controller on the Swing event
 * thread. One test picks a facility through the view's combo boxes, monitors its counts and checks
 * the table and history. The other sends a count retrieval for an AID the element does not have
 * and expects the element's error code. Teardown stops monitoring too, so a failed test does not
 * leave it running.
 */
package com.jalnovel.optical.viking.pm;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.pm.common.PMCount;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.common.RetrievePMCounts;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PM counts of a facility, monitored through the PM counts controller, against the stand-in. */
class PerformanceCountsTest {
    /**
     * Set once in start and shared by both tests, which assume the controller is already started
     * when they run.
     */
    static NetworkElement ne;
    static Viking viking;
    static FacilityPMController controller;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("SURV", "SURV1!"));
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel equipment = shelves.getEquipmentModel();
        equipment.refresh();
        shelves.getMemberShelfModel().retrieve();
        // The PM model and controller are built only after equipment is populated and at least one
        // member shelf is listed, so they never see half-read data.
        waitFor(() -> equipment.isPopulated() && !shelves.getMemberShelfModel().getData().isEmpty());
        FacilityPMModel model = new FacilityPMModel(shelves.getPMAdapter(), equipment, shelves.getCrossConnectModel(), viking);
        controller = new FacilityPMController(shelves.getPMAdapter(), model, new FacilityHistoryModel(model), viking.getSecurity());
        // invokeAndWait returns only after start has finished on the event thread, so the view's
        // combo boxes exist before any test touches them.
        EventQueue.invokeAndWait(controller::start);
    }

    @AfterAll
    static void stop() {
        controller.stopMonitoringPMCounts();
        ne.stop();
    }

    /**
     * Polls up to 200 times at 100 ms (about 20 s) and asserts once more after the loop, so a
     * timeout fails the test rather than passing silently.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void monitorsTheCountsOfTheSelectedFacilityFilteredByDirection() throws Exception {
        // Selections run on the event thread in shelf, slot, port, type, facility, direction
        // order, and each boolean setter reports whether the item was found. Slot "3" and port "2"
        // on the first shelf line up with the facility AID OTM2-1-3-2 chosen afterwards.
        EventQueue.invokeAndWait(() -> {
            assertTrue(controller.getPMView().setSelectedItemForShelfCB(
                    controller.getPMView().getShelfComboBox().getItemAt(0).toString()));
            controller.setSelectedItem("3", controller.getPMView().getSlotComboBox());
            controller.setSelectedItem("2", controller.getPMView().getPortComboBox());
            assertTrue(controller.getPMView().setSelectedItemForTypeCB("OTM2"));
            assertTrue(controller.getPMView().setSelectedItemForFacCB("OTM2-1-3-2"));
            assertTrue(controller.getPMView().setSelectedItemForDirnCB("Receive"));
            // choosing the facility shows its PM type's table
            assertSame(controller.getTableModel("OTM2"), controller.getPMView().getScrollPaneTable().getModel());
        });
        PMTableModel table = controller.getTableModel("OTM2");
        controller.startMonitoringPMCounts();
        assertTrue(controller.isMonitoringInProgress());
        // Rows arrive from the monitoring poll, not from startMonitoringPMCounts itself, so the
        // row count is awaited.
        waitFor(() -> table.getRowCount() == 4);   // OPR-OCH, ES/SES/UAS-OTU; OPT-OCH is transmit
        assertEquals("OTM2-1-3-2", table.getValueAt(0, 0));
        // Row 0 is the OPR-OCH count, and its value in column 4 is also the only history entry
        // stored for that facility and parameter.
        assertEquals("-12.10", table.getValueAt(0, 4));
        assertEquals(List.of("-12.10"), controller.getHistoryModel().getHistory("OTM2-1-3-2", "OPR-OCH"));
        controller.stopMonitoringPMCounts();
        assertFalse(controller.isMonitoringInProgress());
    }

    @Test
    void aFacilityTheNeDoesNotKnowIsDenied() throws Exception {
        // The first facility the model returns for these arguments supplies a PM type the element
        // accepts, so the AID OTM2-1-3-9 is the only unknown part of the request.
        PMFacility known = controller.getPMModel().getPMFacilities(1, "3", "1").get(0);
        AtomicReference<String> error = new AtomicReference<>();
        // The receiver stores "COMPLD" on success and the error code on failure. Either outcome
        // ends the wait, and the final assertion tells them apart.
        new RetrievePMCounts(viking, controller.getPMModel().getAdapter(), known.getPMType(), "OTM2-1-3-9",
                new RetrievePMCounts.ReceiverI() {
                    public void countsRetrieved(List<PMCount> aCounts) {
                        error.set("COMPLD");
                    }

                    public void retrievalFailed(String anError, String aText) {
                        error.set(anError);
                    }
                }).send();
        waitFor(() -> error.get() != null);
        assertEquals("IIAC", error.get());
    }
}
