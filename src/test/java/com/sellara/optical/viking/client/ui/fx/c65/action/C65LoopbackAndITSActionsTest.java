/*
 * Drives the C65 shelf level view's facility actions against a NetworkElement and checks the NE's
 * own records after each step; Swing windows are found among the AWT windows by title and their
 * buttons pressed by text or name. The helpers build on one another: window polls for a showing
 * Dialog or Frame with an exact title, find walks a component tree depth first, click queues
 * doClick on the Swing thread, and showsText looks for a JLabel by prefix. The first test's steps
 * depend on their order, since the loopback step acts on a facility the out-of-service step took
 * down. The second test sets up the Integrated Test Set action by hand from the equipment model.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationSLV;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The C65 shelf level view's right-click actions that change facilities: taking a card's facilities
 * out of service, operating and releasing facility and terminal loopbacks on cards of both shelves,
 * an MPO port's fiber topology, and the Integrated Test Set window starting and stopping a
 * facility's test signal monitor.
 */
class C65LoopbackAndITSActionsTest {

    /**
     * Runs the task on the FX thread and waits up to 30 seconds; the task's exceptions come back
     * from get wrapped.
     */
    static <T> T onFx(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 200 times at 100 ms, about 20 seconds, then a final assertTrue carries what as
     * its message.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean(), what);
    }

    /**
     * The one-slot array lets the lambda hand out the window; when several showing windows share
     * the title, the last one listed wins.
     */
    static Window window(String title) throws InterruptedException {
        Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            for (Window w : Window.getWindows()) {
                // Only Dialog and Frame carry titles here; any other window gets null and never
                // matches.
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t))
                    found[0] = w;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the first match in depth-first order, testing each child before its descendants, or
     * null; the container passed in is never tested itself.
     */
    static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static void click(Window w, String text) {
        // Matching on getName as well as getText finds buttons by component name, as with startMON
        // below.
        AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()) || text.equals(x.getName()));
        assertNotNull(b, text);
        // The test thread does not wait for the click's handler; its effects are checked later by
        // polling.
        SwingUtilities.invokeLater(b::doClick);
    }

    static boolean showsText(Window w, String prefix) {
        return find(w, JLabel.class, l -> l.getText() != null && l.getText().startsWith(prefix)) != null;
    }

    /**
     * Starts the FX toolkit unless it is already running, which the C65 view needs, then logs in
     * as ADMIN and fails the test unless login returns null.
     */
    static Viking login(NetworkElement ne) throws Exception {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // the toolkit runs already
        }
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        return viking;
    }

    @Test
    void takesFacilitiesOutOfServiceAndOperatesLoopbacks() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = login(ne);
            CFX65ApplicationSLV slv = new CFX65ApplicationSLV(viking, viking.getSecurity());
            SwingUtilities.invokeAndWait(() -> { });
            for (int i = 0; i < 100 && onFx(slv::getSceneObject) == null; i++)
                Thread.sleep(100);
            // The NE model is found in CNetwork only once the application has been built and its
            // scene exists.
            CNE model = (CNE) CNetwork.getInstance().findElementWithKey(viking.toString(), false);
            CElement card13 = model.findElementWithKey("OTM2-PROV-1-3", true);
            CElement card29 = model.findElementWithKey("OTM4-PROV-2-9", true);
            assertNotNull(card13);
            assertNotNull(card29);

            // IS to OOS: the card's in-service facilities are listed, Yes removes them (RMV)
            CFX65ActionIStoOOS toOOS = new CFX65ActionIStoOOS();
            assertTrue(onFx(() -> toOOS.isEnabled(card13)));
            // The action opens a confirmation window titled by the LoopbackConstant string, and
            // Yes on it sends the removal.
            toOOS.execute(card13, LoopbackConstant.STRING_IS_TO_OOS);
            click(window(LoopbackConstant.STRING_PRIMARY_STATE_IS_TO_OOS), "Yes");
            // Both facilities of card 1-3 must reach a primary state starting with OOS-MA in the
            // NE.
            waitFor("slot 1-3 out of service", () -> ne.getState("OTM2", "OTM2-1-3-1").startsWith("OOS-MA")
                    && ne.getState("ETH10G", "ETH10G-1-3-2").startsWith("OOS-MA"));
            // Checked at once, because the removal already finished and must have left slot 11
            // alone.
            assertEquals("IS-NR", ne.getState("OTM2", "OTM2-1-11-1"), "another card's facility stays in service");

            // facility loopback on the card's first facility, now out of service and preselected
            CFX65ActionFacilityOperate facility = new CFX65ActionFacilityOperate();
            // The loopback model learns of the state change asynchronously, so the test waits
            // until it lists ETH10G-1-3-1 before opening the dialog.
            waitFor("the model knows ETH10G-1-3-1 out of service", () -> facility.loopbackManager.getsLVLoopbackModel()
                    .getOperateFacilityLoopback().stream().anyMatch(f -> f.getAID().equals("ETH10G-1-3-1")));
            assertTrue(onFx(() -> facility.isEnabled(card13)));
            facility.execute(card13, LoopbackConstant.STRING_FACILITY_OPERATE);
            click(window(LoopbackConstant.STRING_OPERATE_FACILITY_LOOPBACK), "Operate");
            waitFor("OPR-LPBK-ETH10G LPBKTYPE=FACILITY",
                    () -> "FACILITY".equals(ne.get("ETH10G", "ETH10G-1-3-1").get("LPBKTYPE")));

            // terminal loopback on shelf 2, slot 9 (out of service from the start), then released
            CFX65ActionTerminalOperate terminal = new CFX65ActionTerminalOperate();
            // The terminal dialog is kept, since Operate, Release and Close are all clicked on
            // that one window.
            terminal.execute(card29, LoopbackConstant.STRING_TERMINAL_OPERATE);
            Window dialog = window(LoopbackConstant.STRING_OPERATE_TERMINAL_LOOPBACK);
            click(dialog, "Operate");
            waitFor("OPR-LPBK-OTM4 LPBKTYPE=TERMINAL",
                    () -> "TERMINAL".equals(ne.get("OTM4", "OTM4-2-9-1").get("LPBKTYPE")));
            click(dialog, "Release");
            // The release is confirmed by a label in the same dialog starting with this text.
            waitFor("released", () -> showsText(dialog, "Loopback released on OTM4-2-9-1"));
            click(dialog, "Close");

            // fiber topology of MPO port 3 of the CCMD16X12 in slot 2-3: the adjacency derived on it
            CElement mpo = model.findElementWithKey("MPO-2-3-3", true);
            assertTrue(mpo instanceof C65Port, "the card's drawing has the MPO port");
            CFX65ActionFiberTopology topology = new CFX65ActionFiberTopology();
            // The action shows only for MPO ports; the OTM2 card element is refused.
            assertTrue(topology.isVisible(mpo));
            assertFalse(topology.isVisible(card13), "only MPO ports");
            topology.execute(mpo, "Show Fiber Topology...");
            // The first JTable in the window; row 0 holds the adjacency AID in column 1 and the
            // far end in column 2.
            JTable table = find(window("Fiber Topology"), JTable.class, t -> true);
            assertEquals(1, table.getRowCount());
            assertEquals("ADJ-2-3-3", table.getValueAt(0, 1));
            assertEquals("VIKING-NE2-1-4-3", table.getValueAt(0, 2));
            // The action's own dispose closes what it opened.
            topology.dispose();

            SwingUtilities.invokeAndWait(() -> {
                slv.closeApp();
                slv.disconnect();
            });
        } finally {
            ne.stop();
        }
    }

    @Test
    void integratedTestSetStartsAndStopsTheMonitor() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = login(ne);
            // The equipment model for this session fills asynchronously, so the facility is looked
            // up by AID inside the poll.
            EquipmentModel equipment = C65Proxy.getEquipmentModel(viking);
            // The one-slot array carries the found facility out of the lambda.
            FacilityI[] fac = new FacilityI[1];
            waitFor("facilities retrieved", () -> {
                for (VikingEquipmentI eqp : equipment.getData())
                    for (FacilityI f : eqp.getFacilities())
                        if (f.getAID().equals("OTM2-1-11-1"))
                            fac[0] = f;
                return fac[0] != null;
            });

            // The session and the facility list are set straight on the action's fields, and
            // execute gets a null element.
            CFX65ActionShowITS its = new CFX65ActionShowITS();
            its.viking = viking;
            its.newListOfApplicableFacilities.add(fac[0]);
            its.execute(null, "Show Integrated Test Set...");
            Window view = window("Integrated Test Set - OTM2-1-11-1");
            // startMON and stopMON are matched by component name or text through click.
            click(view, "startMON");
            // The NE's record must show TSTSIGTYPE MON before the window's status label is
            // checked.
            waitFor("OPR-TSTSIG-OTM2 TSTSIGTYPE=MON",
                    () -> "MON".equals(ne.get("OTM2", "OTM2-1-11-1").get("TSTSIGTYPE")));
            waitFor("started", () -> showsText(view, "Test signal monitor started"));
            click(view, "stopMON");
            waitFor("stopped", () -> showsText(view, "Test signal monitor stopped"));
            // The window is disposed on the Swing thread, and the test waits for that before the
            // NE stops.
            SwingUtilities.invokeAndWait(view::dispose);
        } finally {
            ne.stop();
        }
    }
}
