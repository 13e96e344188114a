/*
 * Drives ShelfLevelViewFxController in three tests, each of which starts its own NetworkElement
 * and stops it in a finally block. open builds the controller, waits for the equipment and
 * inventory models, and then drains the Swing queue and the FX queue in that order, so the view is
 * loaded before a test reads it. The first test compares isContextSupported answers for an ADMIN
 * session and a SURV session over the same slots and ports. The second launches PM counts on a
 * port and searches the open windows for the dialog's table. The third filters alarms by shelf
 * without opening a view.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import static com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.*;
import static com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.TL1Event;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.TableView;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The shelf level view opens on the stand-in's shelves, and its right-click menus offer an action
 * only where the slot, its card and the user's rights allow it.
 */
class ShelfLevelViewFxControllerTest {

    /**
     * Returns the controller once its view can be read; the constructor starts the loading that
     * the waits below catch up with.
     */
    static ShelfLevelViewFxController open(Viking viking) throws Exception {
        ShelfLevelViewFxController slv = new ShelfLevelViewFxController(viking, new ShelfLevelViewFxModel(viking),
                viking.getSecurity());
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        // Polls up to 200 times at 100 ms until both models are populated, and does not fail if
        // they never are.
        for (int i = 0; i < 200 && !(shelves.getEquipmentModel().isPopulated() && shelves.getInventoryModel().isPopulated()); i++)
            Thread.sleep(100);
        // the view is loaded on the FX thread by a task the Swing thread queues
        SwingUtilities.invokeAndWait(() -> { });
        // An empty FX task completes only after the tasks queued before it, including the view
        // load that the drained Swing task queued; the test waits up to 20 seconds.
        CompletableFuture<Void> loaded = new CompletableFuture<>();
        Platform.runLater(() -> loaded.complete(null));
        loaded.get(20, TimeUnit.SECONDS);
        return slv;
    }

    @Test
    void opensOnTheShelvesAndOffersOnlyTheActionsTheSlotAndTheUserAllow() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            try {
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            Viking admin = new Viking("127.0.0.1", ne.getPort());
            assertNull(admin.login("ADMIN", "ADMIN1!"));
            ShelfLevelViewFxController slv = open(admin);
            // The controller's view is a JPanel whose first child is the JFXPanel that hosts the
            // scene.
            JFXPanel fx = (JFXPanel) ((JPanel) slv.getView()).getComponent(0);
            assertNotNull(fx.getScene(), "the shelf view is drawn in the window");

            // One context map with string values for SHELF, SLOT and CARD_TYPE is reused by
            // several checks and by the read-only session.
            Map<String, Object> otm2 = Map.of("SHELF", "1", "SLOT", "3", "CARD_TYPE", "OTM2");
            assertTrue(slv.isContextSupported(INVENTORY, SLOT, otm2));
            // Slot 6 of shelf 2 carries no CARD_TYPE, and inventory is refused there.
            assertFalse(slv.isContextSupported(INVENTORY, SLOT, Map.of("SHELF", "2", "SLOT", "6")), "empty slot");
            assertTrue(slv.isContextSupported(PROVISION_CARD, SLOT, otm2));
            // A FAN card in slot 16 cannot be provisioned, although an OTM2 can.
            assertFalse(slv.isContextSupported(PROVISION_CARD, SLOT, Map.of("SHELF", "1", "SLOT", "16", "CARD_TYPE", "FAN")));
            assertTrue(slv.isContextSupported(AUTO_EQUIP, SHELF, Map.of("SHELF", "1")));
            // The same action is allowed with the SHELF context and refused with the SLOT context.
            assertFalse(slv.isContextSupported(AUTO_EQUIP, SLOT, otm2), "auto equipping is per shelf");
            // a plug goes only into an empty pluggable port of a card that takes plugs
            assertTrue(slv.isContextSupported(ADD_PLUGGABLE, PORT, Map.of("SHELF", "1", "SLOT", "11", "PORT", "2")));
            // Port 1 of the OTM2 in slot 3 is refused, while port 2 of slot 11 is offered.
            assertFalse(slv.isContextSupported(ADD_PLUGGABLE, PORT, Map.of("SHELF", "1", "SLOT", "3", "PORT", "1")));
            // Each controller is disconnected after its checks, and the NE keeps running for the
            // next session.
            slv.disconnect();

            // A second session on the same NE, as SURV, keeps inventory but is refused
            // provisioning, auto-equipping and adding a plug.
            Viking surveillance = new Viking("127.0.0.1", ne.getPort());
            assertNull(surveillance.login("SURV", "SURV1!"));
            ShelfLevelViewFxController readOnly = open(surveillance);
            assertTrue(readOnly.isContextSupported(INVENTORY, SLOT, otm2));
            assertFalse(readOnly.isContextSupported(PROVISION_CARD, SLOT, otm2), "read-only user");
            assertFalse(readOnly.isContextSupported(AUTO_EQUIP, SHELF, Map.of("SHELF", "1")), "read-only user");
            assertFalse(readOnly.isContextSupported(ADD_PLUGGABLE, PORT, Map.of("SHELF", "1", "SLOT", "11", "PORT", "2")));
            readOnly.disconnect();
        } finally {
            ne.stop();
        }
    }

    @Test
    void aPortsPmCountsShowItsCountsThoughItsFirstFacilityHasNoPm() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            try {
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            Viking admin = new Viking("127.0.0.1", ne.getPort());
            assertNull(admin.login("ADMIN", "ADMIN1!"));
            ShelfLevelViewFxController slv = open(admin);
            // port 1 of OTM2-2-4 holds ETH10G-2-4-1 (no PM) and OTM2-2-4-1
            slv.launchApp(PM_COUNTS, PORT, Map.of("SHELF", "2", "SLOT", "4", "PORT", "1"));
            // The PM dialog opens asynchronously, so the table stays null until a scan finds it.
            TableView<?> table = null;
            // Polls up to 300 times at 100 ms, about 30 seconds. Each pass rescans every AWT
            // window for a showing JDialog with exactly this title whose JFXPanel has a scene, and
            // takes that scene's first .table-view node. The loop ends once the table has items.
            for (int i = 0; i < 300 && (table == null || table.getItems().isEmpty()); i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && "PM Counts on OTM2-2-4 port 1".equals(((JDialog) w).getTitle())
                            && ((JFXPanel) ((JDialog) w).getContentPane()).getScene() != null)
                        table = (TableView<?>) ((JFXPanel) ((JDialog) w).getContentPane()).getScene().lookup(".table-view");
            }
            // A null table means the dialog never appeared; an empty one means it showed no counts
            // for the port.
            assertNotNull(table, "the port's PM counts dialog");
            assertFalse(table.getItems().isEmpty(), "the counts of OTM2-2-4-1");
            slv.disconnect();
        } finally {
            ne.stop();
        }
    }

    @Test
    void aShelfsAlarmsAreOnlyThoseRaisedOnThatShelf() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking admin = new Viking("127.0.0.1", ne.getPort());
            assertNull(admin.login("ADMIN", "ADMIN1!"));
            // Waits up to about 10 seconds for the counts data model to get an update time, which
            // the alarm filter below relies on; there is no assertion if the time never comes.
            for (int i = 0; i < 100 && admin.getCountsMediator().getDataModel().getUpdateTime() == null; i++)
                Thread.sleep(100);
            // the node's alarms are on SHELF-1, FAN-1-16 and OTM2-2-4-1
            List<TL1Event> shelf2 = new ShelfLevelViewFxAlarmsController(admin).getAlarmsForShelf(2);
            assertEquals(1, shelf2.size());
            // The single shelf-2 alarm must report shelf id 2.
            assertEquals(2, ((VikingAlarm) shelf2.get(0)).getShelfId());
        } finally {
            ne.stop();
        }
    }
}
