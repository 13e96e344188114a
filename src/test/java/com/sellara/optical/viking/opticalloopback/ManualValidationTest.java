package com.sellara.optical.viking.opticalloopback;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicReference;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Manual validation: the loopback availability, a test cross-connect entered and deleted, its result retrieved again. */
class ManualValidationTest {
    static NetworkElement ne;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
        AutomaticLoopbackTest.ne = ne;
    }

    @AfterAll
    static void stop() {
        ne.stop();
    }

    @Test
    void retrievesTheLoopbackPortsAndEntersAndDeletesALoopbackCrossConnect() throws Exception {
        Viking viking = AutomaticLoopbackTest.login("ADMIN", "ADMIN1!");
        AtomicReference<ConnectionValidationMainController> app = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> app.set(new ConnectionValidationMainController(viking.getSecurity(), viking)));
        ManualValidationController mv = app.get().getLoopbackController().getManualvalidationCntrl();
        ManualValidationModel model = mv.getModel();

        // the window retrieves its data when it opens; a second retrieve would replace the rows
        AutomaticLoopbackTest.waitFor(model::isCrsRtrvdone);
        assertEquals(3, model.getAdjMvDataMap().size(), "the two ADJ ports of CCMD16X12-2-3 and one of SMD-1-13");
        assertTrue(model.getAdjMvDataMap().containsKey("ADJ-2-3-1"));

        String from = MVUtils.getOchAidfromAid("ADJ-2-3-1"), to = "OCH-1-2-1-152877";
        model.execute(model.getMvEntCrsOprListner().getEntCrsOperation(from, to));
        AutomaticLoopbackTest.waitFor(() -> ne.get("CRS-OCH", from + "," + to) != null);
        // the NE's REPT CRS OCH (the loopback and its drop leg) puts the port under test
        ManualValidationData port = model.getAdjMvDataMap().get("ADJ-2-3-1");
        AutomaticLoopbackTest.waitFor(() -> "Active(In Progress)".equals(port.getTestStatus()));
        AutomaticLoopbackTest.waitFor(() -> ne.get("ADJ-TX", "ADJ-2-3-1").get("LPBKSTATUS").startsWith("PASS"));   // the NE tested it
        model.execute(model.getMvCrsDltOprListner().geDltCrsOperation(from, to));
        AutomaticLoopbackTest.waitFor(() -> ne.get("CRS-OCH", from + "," + to) == null);
        AutomaticLoopbackTest.waitFor(() -> "".equals(port.getTestStatus()));

        // a refresh shows the result the NE keeps (the ADJ-TX's LPBKSTATUS)
        model.clearData();
        model.populateModelData();
        AutomaticLoopbackTest.waitFor(model::isCrsRtrvdone);
        AutomaticLoopbackTest.waitFor(() -> {
            try {
                EventQueue.invokeAndWait(() -> mv.populateAviableAdjtable("CCMD16X12-2-3", "WSSOPM-1-4"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return "Pass".equals(model.getAdjMvDataMap().get("ADJ-2-3-1").getTestResult());
        });
    }

    @Test
    void aRowStartedFromTheQueueIsLoopedBackOnItsOwnWavelength() throws Exception {
        ManualValidationController mv = retrieved();
        ManualValidationModel model = mv.getModel();
        EventQueue.invokeAndWait(() -> mv.populateAviableAdjtable("CCMD16X12-2-3", "WSSOPM-1-4"));
        ManualValidationData port = model.getAdjMvDataMap().get("ADJ-2-3-1");

        // a multi-row run starts each queued row as its WaitTimer does; the loopback runs on the
        // first wavelength of the range (1528.77 to 1566.72), as a single row's does
        EventQueue.invokeAndWait(() -> mv.performStartTestOperation(port.getAID()));
        String from = "OCH-2-3-1-1528.77", to = "OCH-1-2-5-1528.77";
        AutomaticLoopbackTest.waitFor(() -> ne.get("CRS-OCH", from + "," + to) != null);
        model.execute(model.getMvCrsDltOprListner().geDltCrsOperation(from, to));
        AutomaticLoopbackTest.waitFor(() -> ne.get("CRS-OCH", from + "," + to) == null);
    }

    @Test
    void aPortUnderTestOnAnotherCardLeavesTheCardsListWhenItsTestEnds() throws Exception {
        ManualValidationModel model = retrieved().getModel();

        // while a port of CCMD16X12-2-3 is under test, the SMD's list shows it too
        ManualValidationData port = model.getAdjMvDataMap().get("ADJ-2-3-1");
        port.setTestStatus("Active");
        assertEquals(2, model.populateMVTableModel("SMD-1-13", "WSSOPM-1-4").size());
        port.setTestStatus("");
        assertEquals(1, model.populateMVTableModel("SMD-1-13", "WSSOPM-1-4").size(), "ADJ-1-13-1 only");
    }

    /** Manual validation of a new Connection Validation window, once the retrieve it starts on opening is done. */
    private static ManualValidationController retrieved() throws Exception {
        Viking viking = AutomaticLoopbackTest.login("ADMIN", "ADMIN1!");
        AtomicReference<ConnectionValidationMainController> app = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> app.set(new ConnectionValidationMainController(viking.getSecurity(), viking)));
        ManualValidationController mv = app.get().getLoopbackController().getManualvalidationCntrl();
        AutomaticLoopbackTest.waitFor(mv.getModel()::isCrsRtrvdone);
        return mv;
    }
}
