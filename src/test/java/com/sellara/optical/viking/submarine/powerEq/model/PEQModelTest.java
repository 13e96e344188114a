/*
 * Tests the power equalization model against a NetworkElement server. A shared model is populated
 * once before all tests; the tests then run the flex-grid and fixed-grid equalization cycles and
 * the ASE instantiation, and read the resulting NMCC, CHC and SSC parameters back from the server.
 * Results arrive through PEQModelListenerI callbacks into blocking queues that the tests poll with
 * a 15-second limit, and populated, error and run-ended events share one queue in arrival order.
 * Tests that must not disturb the shared model build their own PEQModel. The no-output-power case
 * runs a second server on edited default data.
 */
package com.sellara.optical.viking.submarine.powerEq.model;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEInstantiation;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The power equalization model filled from the stand-in, and its equalization cycle run on a line. */
class PEQModelTest {
    /**
     * The line that every test works on. On this server's data it resolves to WSS WSSOPM-1-4, and
     * its adjacent receive line is VIKING-NE2-LIM-1-2-8.
     */
    static final String LINE = "VIKING-NE1-LIM-1-2-5";
    static NetworkElement ne;
    static Viking viking;
    static PEQModel model;
    /**
     * The shared model's callbacks post here: populated adds a string, an error adds its
     * PEQModelError and a run end adds a Boolean. Tests read these in order with next().
     */
    static final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * Progress statuses go to this list instead of the queue, so they never come between the
     * events that next() expects.
     */
    static final List<PEQModelOperationStatus> statuses = new CopyOnWriteArrayList<>();

    /**
     * Runs once, and the first event must be populated, so every test starts from a filled
     * repository.
     */
    @BeforeAll
    static void fill() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        model = new PEQModel(viking);
        model.addModelListener(new PEQModelListenerI() {
            public void modelPopulated(PEQModel m) { events.add("populated"); }
            public void modelProgress(PEQModel m, PEQModelOperationProgress p) { statuses.add(p.getStatus()); }
            public void modelError(PEQModel m, PEQModelError e) { events.add(e); }
            public void modelRunEnded(PEQModel m, boolean success) { events.add(success); }
        });
        model.populate();
        assertEquals("populated", next());
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /**
     * Returns the next event or fails after 15 seconds with a message, instead of handing a null
     * to the caller.
     */
    static Object next() throws InterruptedException {
        Object o = events.poll(15, TimeUnit.SECONDS);
        assertNotNull(o, "no event from the model");
        return o;
    }

    /**
     * Uses the shared model. After the run ends with TRUE the model reports populated again, and
     * the last next() consumes that event so the queue is empty for later use.
     */
    @Test
    void cycleMovesEachSelectedTargetByItsDistanceFromTheWantedLevel() throws Exception {
        PEQDataWSS wss = model.getDataRepository().getWSSForLine(LINE);
        assertEquals("WSSOPM-1-4", wss.getAidWss());
        assertEquals("VIKING-NE2-LIM-1-2-8", model.getDataRepository().getAdjLineForTxLine(LINE).getRxLineIdentifier());
        // Every NMCC of the WSS is selected. The no-selection test shows that without this the
        // cycle fails at the new-target step.
        for (PEQDataFacilityNMCC nmcc : wss.getNmccFacilities().values())
            wss.selectChannel(nmcc, true);
        assertTrue(new PEQAlgoEqualizationCycleFlexGrid(model, LINE, false).execute());
        assertEquals(Boolean.TRUE, next());
        // Targets are compared as the server stores them, as strings with two decimals.
        assertEquals("-2.40", ne.get("NMCC", "NMCC-1-4-1-20-1").get("CTRLTARGPOW"));
        assertEquals("-1.60", ne.get("NMCC", "NMCC-1-4-1-21-1").get("CTRLTARGPOW"));
        assertEquals("-2.00", ne.get("NMCC", "NMCC-1-4-1-22-1").get("CTRLTARGPOW"));
        assertEquals("POWER", ne.get("CHC", "CHC-1-4-1-20").get("CHCMODE"));
        assertTrue(statuses.contains(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE));
        assertEquals("populated", next());
    }

    /**
     * A fresh model with nothing selected, so channels selected on the shared model cannot affect
     * this run.
     */
    @Test
    void cycleWithNoChannelSelectedStopsAtTheNewTargetStep() throws Exception {
        PEQModel fresh = new PEQModel(viking);
        LinkedBlockingQueue<Object> own = new LinkedBlockingQueue<>();
        fresh.addModelListener(new PEQModelListenerI() {
            public void modelPopulated(PEQModel m) { own.add("populated"); }
            public void modelProgress(PEQModel m, PEQModelOperationProgress p) { }
            public void modelError(PEQModel m, PEQModelError e) { own.add(e); }
            public void modelRunEnded(PEQModel m, boolean success) { own.add(success); }
        });
        fresh.populate();
        assertEquals("populated", own.poll(15, TimeUnit.SECONDS));
        new PEQAlgoEqualizationCycleFlexGrid(fresh, LINE, false).execute();
        // The error must arrive before the FALSE run end. On timeout, poll gives null and the next
        // line throws.
        PEQModelError error = (PEQModelError) own.poll(15, TimeUnit.SECONDS);
        assertEquals("STEP_NMCC_SET_NEW_TARG_POW_ERROR", error.getSource());
        assertEquals(Boolean.FALSE, own.poll(15, TimeUnit.SECONDS));
    }

    @Test
    void aseInstantiationSetsTheNewChcsToPowerModeAndNotOpaque() throws Exception {
        PEQModel fresh = new PEQModel(viking);
        LinkedBlockingQueue<Object> own = new LinkedBlockingQueue<>();
        fresh.addModelListener(new PEQModelListenerI() {
            public void modelPopulated(PEQModel m) { own.add("populated"); }
            public void modelProgress(PEQModel m, PEQModelOperationProgress p) { }
            public void modelError(PEQModel m, PEQModelError e) { own.add(e); }
            public void modelRunEnded(PEQModel m, boolean success) { own.add(success); }
        });
        fresh.populate();
        assertEquals("populated", own.poll(15, TimeUnit.SECONDS));
        PEQDataWSS wss = fresh.getDataRepository().getWSSForLine(LINE);
        // Selects the ASE facility returned by get(1). The checks below then expect NMCC-1-4-1-1-1
        // and CHC-1-4-1-1 on the server.
        wss.getAseFacilities().get(1).setSelected(true);
        // Takes the NE name and the WSS AID. execute must return true, and the run must then end
        // with TRUE.
        assertTrue(new PEQAlgoASEInstantiation(fresh, "VIKING-NE1", wss.getAidWss()).execute());
        assertEquals(Boolean.TRUE, own.poll(15, TimeUnit.SECONDS));
        assertNotNull(ne.get("NMCC", "NMCC-1-4-1-1-1"));
        assertEquals("POWER", ne.get("CHC", "CHC-1-4-1-1").get("CHCMODE"));
        assertEquals("NO", ne.get("CHC", "CHC-1-4-1-1").get("ISOPQ"));
    }

    @Test
    void fixedGridCycleKeepsTheBaseTargetOfAnSscWhoseNmccHasNoOutputPower() throws Exception {
        cycleKeepsTheBaseTargetOfAnSscWhoseNmccHasNoOutputPower(false);
    }

    @Test
    void flexGridCycleKeepsTheBaseTargetOfAnSscWhoseNmccHasNoOutputPower() throws Exception {
        cycleKeepsTheBaseTargetOfAnSscWhoseNmccHasNoOutputPower(true);
    }

    /**
     * Shared by both grid tests. It copies the server's default data with every occurrence of the
     * text removed, so any other record containing that text would lose it too, then runs a second
     * server on the copy.
     */
    static void cycleKeepsTheBaseTargetOfAnSscWhoseNmccHasNoOutputPower(boolean flexGrid) throws Exception {
        Path data = Files.createTempFile("ne-data", ".txt");
        try (InputStream in = NetworkElement.class.getResourceAsStream(NetworkElement.DEFAULT_DATA)) {
            // NMCC-1-4-1-20-1 without CTRLOUTPOW
            Files.writeString(data, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("CTRLOUTPOW=-1.60,", ""));
        }
        // A separate server on the edited file, so the shared server's data stays untouched.
        NetworkElement noPower = NetworkElement.start(0, data.toString());
        Viking product = new Viking("127.0.0.1", noPower.getPort());
        try {
            assertNull(product.login("ADMIN", "ADMIN1!"));
            PEQModel fresh = new PEQModel(product);
            LinkedBlockingQueue<Object> own = new LinkedBlockingQueue<>();
            fresh.addModelListener(new PEQModelListenerI() {
                public void modelPopulated(PEQModel m) { own.add("populated"); }
                public void modelProgress(PEQModel m, PEQModelOperationProgress p) { }
                public void modelError(PEQModel m, PEQModelError e) { }
                public void modelRunEnded(PEQModel m, boolean success) { own.add(success); }
            });
            fresh.populate();
            assertEquals("populated", own.poll(15, TimeUnit.SECONDS));
            // The flex-grid cycle needs selected channels, as the no-selection test shows, whereas
            // the fixed-grid cycle runs without any selection.
            if (flexGrid) {
                PEQDataWSS wss = fresh.getDataRepository().getWSSForLine(LINE);
                for (PEQDataFacilityNMCC nmcc : wss.getNmccFacilities().values())
                    wss.selectChannel(nmcc, true);
                new PEQAlgoEqualizationCycleFlexGrid(fresh, LINE, false).execute();
            } else
                new PEQAlgoEqualizationCycleFixedGrid(fresh, LINE, false).execute();
            // Only checks that the run ends, not whether it succeeded, and this listener drops
            // errors.
            assertTrue(own.poll(15, TimeUnit.SECONDS) instanceof Boolean, "the cycle ends");
            // SSC-1-4-1-20, whose NMCC lost its output power, must read -2.00, while SSC-1-4-1-21
            // must read -2.40.
            assertEquals("-2.00", noPower.get("SSC", "SSC-1-4-1-20").get("BASETARGPOW"));
            assertEquals("-2.40", noPower.get("SSC", "SSC-1-4-1-21").get("BASETARGPOW"));
        } finally {
            // The temporary file is deleted only after the server using it has stopped.
            product.logout();
            noPower.stop();
            Files.delete(data);
        }
    }
}
