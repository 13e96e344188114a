/*
 * Builds the counts, graph and profile controllers of the performance window once for the class.
 * They run over a read-only session to a NetworkElement started for it, with counts and graph
 * models loaded from the populated equipment model. Tests ask the controllers for counts, graph
 * points and profiles through futures with 10 second limits, and drive the JavaFX views on the FX
 * thread through onFx. The reset baseline test opens a second session as ADMIN and reads the NE's
 * stored baselines directly. The static controllers are shared, so a change to the NE is seen by
 * later tests.
 */
package com.sellara.optical.viking.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The performance window's controllers (counts, graph, profiles) against the stand-in. */
class PerformanceWindowTest {
    static NetworkElement ne;
    static Viking viking;
    /**
     * Shared by every test; the graph controller and the reset test build on this counts
     * controller and its model.
     */
    static PMCountsFxController counts;
    static PMGraphFxController graph;
    static PMProfileFxController profiles;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("SURV", "SURV1!"));
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel equipment = shelves.getEquipmentModel();
        equipment.refresh();
        // Waits up to 200 × 100 ms, about 20 seconds, for the equipment data; there is no
        // assertion here, so an unpopulated model shows up only as failures later.
        for (int i = 0; i < 200 && !equipment.isPopulated(); i++)
            Thread.sleep(100);
        // Both models take the same PM adapter and are loaded with the equipment model and its
        // data before any controller uses them.
        PMCountsModel countsModel = new PMCountsModel(viking, shelves.getPMAdapter());
        countsModel.load(equipment, equipment.getData());
        PMGraphModel graphModel = new PMGraphModel(viking, shelves.getPMAdapter());
        graphModel.load(equipment, equipment.getData());
        counts = new PMCountsFxController(viking, viking.getSecurity(), null, countsModel);
        // The graph controller is given the counts controller.
        graph = new PMGraphFxController(viking, null, graphModel, counts);
        profiles = new PMProfileFxController(viking, null, shelves.getPMAdapter());
    }

    @AfterAll
    static void stop() {
        // The counts controller is disconnected before the NE is stopped.
        counts.disconnect();
        ne.stop();
    }

    @Test
    void countsOfTheFacilitiesAtTheFilteredPlace() throws Exception {
        // Filtering OTM2 facilities with "1" and "3" and the other levels null gives OTM2-1-3-1
        // and OTM2-1-3-2, in this order.
        assertEquals(List.of("OTM2-1-3-1", "OTM2-1-3-2"),
                counts.getModelPMCounts().getFacilities("OTM2", new ShelfLevelInput("1", "3", null, null, null)).stream()
                        .map(f -> f.getAid()).toList());
        // retrieveCountRows returns a future; get waits up to 10 seconds.
        List<CountsTableRowEntry> rows = counts.retrieveCountRows("OTM2", "OTM2-1-3-1").get(10, TimeUnit.SECONDS);
        CountsTableRowEntry es = rows.stream().filter(r -> r.getMonitorType().equals("ES-OTU")).findFirst().orElseThrow();
        // For ES-OTU on OTM2-1-3-1 the current and previous 15 minute counts are 3 and 5 and the
        // untimed count 140, on the receive side.
        assertEquals(List.of("3", "5", "140", "Receive"),
                List.of(es.getValue("curr15Min"), es.getValue("prev15Min"), es.getValue("untimed"), es.getValue("direction")));
        // An unknown AID fails the future, so get throws ExecutionException whose cause carries
        // the NE's error text, expected to contain IIAC.
        ExecutionException denied = assertThrows(ExecutionException.class,
                () -> counts.retrieveCountRows("OTM2", "OTM2-9-9-9").get(10, TimeUnit.SECONDS));
        assertTrue(denied.getCause().getMessage().contains("IIAC"));
    }

    @Test
    void historicalGraphOfAFacilityGivesItsPreviousAndCurrentLevels() throws Exception {
        assertTrue(graph.getModelPMGraph().getPmGraphTypeDataMap().containsKey("OTM2"));
        // ETH100 has no entry in the graph type map.
        assertFalse(graph.getModelPMGraph().getPmGraphTypeDataMap().containsKey("ETH100"));   // no gauges
        Map<String, Double> points = graph.graphData("OTM2", "OTM2-1-3-1", PMGraphFxController.HISTORICAL, "OPR-OCH", "All",
                "Receive").get(10, TimeUnit.SECONDS);
        // Map equality ignores order; the doubles are compared exactly with equals.
        assertEquals(Map.of("Previous 15-min", -8.38, "Current 15-min", -8.40), points);
    }

    @Test
    void deletedCardLeavesTheGraphFilterTree() throws Exception {
        // A separate graph model is loaded so that the deletion below leaves the shared graph
        // controller's model untouched.
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        PMGraphModel model = new PMGraphModel(viking, ((VikingShelfModel) viking.getShelfModel()).getPMAdapter());
        model.load(equipment, equipment.getData());
        assertTrue(model.getFacilityTree().contains("OTM2-1-3-1"));
        // The model is told directly that card OTM2-1-3 was deleted; the NE itself still has it.
        model.equipmentChanged(equipment, equipment.findEquipment(new VikingId("OTM2-1-3", true, true)), EquipmentState.DELETED);
        // The same filter that gave two facilities before now gives none.
        assertTrue(model.getFacilities("OTM2", new ShelfLevelInput("1", "3", null, null, null)).isEmpty());
        assertFalse(model.getFacilityTree().contains("OTM2-1-3-1"));
        assertTrue(model.getFacilityTree().contains("OTM2-2-4-1"), "the other cards keep theirs");
    }

    @Test
    void profilesOfAFacilityTypeOnAShelf() throws Exception {
        List<String[]> rows = profiles.retrieveProfiles(1, "OTM2").get(10, TimeUnit.SECONDS);
        // Six profile rows for OTM2 on shelf 1; the last is PMPROF-1-2 with UAS-OTU and 2.
        assertEquals(6, rows.size());
        assertArrayEquals(new String[] {"PMPROF-1-2", "UAS-OTU", "2"}, rows.get(5));
        assertTrue(profiles.getProfileTypes().contains("OTM2"));
        // CHMON has no profile type of its own.
        assertFalse(profiles.getProfileTypes().contains("CHMON"));   // channel monitors use the OCH profiles
    }

    @Test
    void resetBaselineGoesToTheMonitorTypeTheDialogShows() throws Exception {
        Viking admin = new Viking("127.0.0.1", ne.getPort());   // the NE refuses INIT-REG to a read-only user
        assertNull(admin.login("ADMIN", "ADMIN1!"));
        // The admin controller shares the counts model of the read-only one but sends over the
        // admin session.
        PMCountsFxController adminCounts = new PMCountsFxController(admin, admin.getSecurity(), null, counts.getModelPMCounts());
        // The rows come from the shared read-only controller; reading needs no admin rights.
        List<CountsTableRowEntry> rows = counts.retrieveCountRows("OTM2", "OTM2-1-3-1").get(10, TimeUnit.SECONDS);
        new JFXPanel();
        CountsTableViewControl table = onFx(() -> {
            // After the main window is initialised, adminCounts has a control view, and the table
            // is bound to its first one.
            new PerformanceMainWindowControl().initialize(adminCounts, profiles, graph);   // opens a counts tab
            CountsTableViewControl t = new CountsTableViewControl();
            t.initialize(adminCounts, adminCounts.getControlViews().get(0), "OTM2");
            return t;
        });
        // Sets the ES-OTU baseline of OTM2-1-3-1 first; the NE stores 3, the current 15 minute
        // count read earlier.
        adminCounts.initRegister(table, "OTM2-1-3-1", "ES-OTU", "ALL", "ALL", "BSL", true).get(10, TimeUnit.SECONDS);
        assertEquals("3", ne.get("PM-OTM2", "OTM2-1-3-1").get("ES-OTU.BSL"), "initialized to the current count");
        // The dialog is built while ES-OTU is selected, then the selection is cleared before the
        // reset runs; the reset must still go to the monitor type the dialog shows, and that text
        // is returned.
        assertEquals("ES-OTU", onFx(() -> {
            table.setTableItems(rows);
            table.getTableViewCounts().getSelectionModel().select(
                    rows.stream().filter(r -> r.getMonitorType().equals("ES-OTU")).findFirst().orElseThrow());
            ResetBaselineCounterControl dialog = new ResetBaselineCounterControl(adminCounts, table);
            table.getTableViewCounts().getSelectionModel().clearSelection();   // as the 10 s refresh does
            adminCounts.operationResetBaseline(dialog);
            return dialog.getTextBoxMonitorType().getText();
        }));
        // The reset completes asynchronously, so the NE's ES-OTU baseline is polled for up to
        // about 10 seconds until it reads 0.
        for (int i = 0; i < 100 && !"0".equals(ne.get("PM-OTM2", "OTM2-1-3-1").get("ES-OTU.BSL")); i++)
            Thread.sleep(100);
        assertEquals("0", ne.get("PM-OTM2", "OTM2-1-3-1").get("ES-OTU.BSL"));
        // OPR-OCH never had a baseline set, so it must still have no BSL value.
        assertNull(ne.get("PM-OTM2", "OTM2-1-3-1").get("OPR-OCH.BSL"), "the other monitor types keep theirs");
        admin.logout();
    }

    /**
     * Runs aTask on the JavaFX thread and waits up to 20 seconds for it; catching Throwable passes
     * assertion errors too, which reach the caller wrapped in an ExecutionException. JavaFX must
     * already be started.
     */
    static <T> T onFx(java.util.concurrent.Callable<T> aTask) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(aTask.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    void windowLoadsItsViewsAndOpensAtMostSixCountsTabs() throws Exception {
        new JFXPanel();   // starts JavaFX
        CompletableFuture<List<Integer>> sizes = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                PerformanceMainWindowControl window = new PerformanceMainWindowControl();
                window.initialize(counts, profiles, graph);
                TabPane countsPane = window.getTabPanePmCounts();
                // Both tab counts are taken right after initialize, before any clicks.
                int graphTabs = window.getTabPanePmGraph().getTabs().size();
                int countsTabs = countsPane.getTabs().size();
                // The last counts tab is the "+" tab.
                Tab plus = countsPane.getTabs().get(countsTabs - 1);
                // Each round selects "+" and then tab 0 again, so the next round selects "+"
                // afresh. Eight rounds are more than the cap allows: the starting counts tab and
                // "+" become six counts tabs and "+", seven in all.
                for (int i = 0; i < 8; i++) {   // "+" opens a counts tab while fewer than six are open
                    countsPane.getSelectionModel().select(plus);
                    countsPane.getSelectionModel().select(0);
                }
                sizes.complete(List.of(graphTabs, countsTabs, countsPane.getTabs().size()));
            } catch (Throwable t) {
                sizes.completeExceptionally(t);
            }
        });
        assertEquals(List.of(2, 2, 7), sizes.get(20, TimeUnit.SECONDS), "graph 1 and +, counts 1 and +, then six counts tabs and +");
    }
}
