/*
 * Logs in to a shared NetworkElement and tests two separate screens. Test access sessions are
 * retrieved through the application's model, with a listener that posts the outcome to a one-slot
 * queue. They are then loaded into the delete warning table and checked by AID and row. The FCC
 * end point tests bind the tab controller's panel, change its facility, VCP and protection
 * selections, and check that each change reaches the end point held by the tab's model.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.fcc.FCCEndPointTabController;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.connections.fcc.client.FCCEndPointEditPanel;
import com.sellara.optical.viking.connections.fcc.common.FCCEndPoint;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Test access sessions (RTRV-TACC) in their table, and the FCC end point panel of Comms Setting. */
class TestAccessAndFccTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    @Test
    void sessionsAreRetrievedIntoTheTable() throws Exception {
        TestAccessSessionsApplication app = new TestAccessSessionsApplication(viking);
        // Capacity 1 because exactly one outcome is expected; a second add would throw
        // IllegalStateException.
        BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
        // Completion, cancellation and failure each post to the queue. A failure posts the
        // OperationError itself, so the assertion below shows it.
        app.getModel().retrieve(new CommandListenerI() {
            public void operationStarted(Operation op, Object obj) { }
            public void operationProgress(Operation op, String text, Object obj) { }
            public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
            public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
            public void operationFailed(Operation op, OperationError e, Object obj) { end.add(e); }
        });
        // poll waits up to 10 s. A timeout gives null and a cancel or failure gives another
        // object, and each fails the equality.
        assertEquals("completed", end.poll(10, TimeUnit.SECONDS));
        DeleteWarningTable table = app.getTable();
        // The table is filled from the model only after retrieval has completed.
        table.add(app.getModel().getSessions());
        assertEquals(2, table.getRowCount());
        TestAccessSession split = app.getModel().get("TAC-1-3-2");
        assertSame(Constants.SPLTAB, split.getMode());
        // Row order is not assumed: the split-mode session is found by identity in row 0, or else
        // in row 1, and the other session is in row 1 - row.
        int row = table.getTestAccessSession(0) == split ? 0 : 1;
        assertEquals("OTM2-1-3-1", table.getValue(row, 0));
        assertEquals("TAP-1-3-4", table.getValue(row, 2));
        assertEquals("-", table.getValue(1 - row, 2), "a single-port session has no second TAP");
        assertNull(app.getModel().get("TAC-9-9-9"));
    }

    @Test
    void fccPanelOffersTheShelfsFacilitiesAndMakesTheEndPoint() throws Exception {
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // Capacity 5 so that repeated refresh notifications during the test can be added without
        // the queue filling.
        BlockingQueue<Object> refreshed = new ArrayBlockingQueue<>(5);
        equipment.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object c) { }
            public void modelRefreshed(Object m, Object d) { refreshed.add("done"); }
            public void modelError(Object m, Object e) { }
            public void modelDisposed(Object m, Object d) { }
        });
        FCCEndPointTabController tab = new FCCEndPointTabController(viking);
        // bindPanel builds the panel before refresh(true) starts the equipment read; the listener
        // above signals when the equipment model has refreshed.
        tab.bindPanel();
        tab.refresh(true);
        assertNotNull(refreshed.poll(20, TimeUnit.SECONDS), "equipment not retrieved");
        // on the Swing thread, after the view update the tab's own listener has queued
        SwingUtilities.invokeAndWait(() -> {
            tab.updateView();
            // The edit panel is the first child of the tab's panel.
            FCCEndPointEditPanel panel = (FCCEndPointEditPanel) ((javax.swing.JPanel) tab.getPanel()).getComponent(0);
            assertTrue(panel.getEquipmentComboBox().getItemCount() > 0);
            assertEquals("CTP", panel.getPanelType());
            // a facility other than the one shown, so that choosing it is a change
            int other = panel.getFacilityComboBox().getSelectedIndex() == 0 ? 1 : 0;
            FacilityI second = (FacilityI) panel.getFacilityComboBox().getItemAt(other);
            panel.getFacilityComboBox().setSelectedItem(second);
            // The end point's AID is checked straight after setSelectedItem, with no wait.
            assertEquals(second.getAID(), tab.getModel().getEndPoint().getAid());
            FCCEndPoint vcp = new FCCEndPoint(FCCEndPoint.VCP, null);
            vcp.setVcpId("VCP-3");
            panel.setEndPoint(vcp);
            // A VCP end point prints as its VCP id, so toString gives the id set above.
            assertEquals("VCP-3", tab.getModel().getEndPoint().toString());
        });
        tab.cleanup();
    }

    @Test
    void fccPanelProtectionChoiceReachesTheEndPoint() throws Exception {
        // No equipment refresh here; the protection combo is used straight after bindPanel.
        FCCEndPointTabController tab = new FCCEndPointTabController(viking);
        SwingUtilities.invokeAndWait(() -> {
            tab.bindPanel();
            FCCEndPointEditPanel panel = (FCCEndPointEditPanel) ((javax.swing.JPanel) tab.getPanel()).getComponent(0);
            panel.getProtectionComboBox().setSelectedItem("PROT");
            assertEquals("PROT", tab.getModel().getEndPoint().getProtection());
        });
        tab.cleanup();
    }
}
