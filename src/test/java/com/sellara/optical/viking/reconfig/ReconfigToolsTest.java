/*
 * Opens the DOC reconfiguration tool on one logged-in session and exercises it through
 * NetworkReconfigModelI: retrieves, the advanced DOC end-point search, sending command sets and
 * saving network data to a file. The element, session and tool controller are created once before
 * all tests and closed after all, so every test shares the model and its stored responses.
 * retrieve and Outcome make each asynchronous command wait for its end. Listeners are cleared
 * before each new one is added, so only the current test's listener hears an operation.
 */
package com.sellara.optical.viking.reconfig;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigNetworkStorage;
import com.sellara.optical.viking.reconfig.tools.doc_tool.DocToolAction;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The DOC reconfiguration tool opened on a logged-in NE, its TL1 and saved data, against the stand-in. */
class ReconfigToolsTest {
    static NetworkElement ne;
    static Viking viking;
    /**
     * Created on the event thread in openDocTool and shared by all tests.
     */
    static ReconfigController controller;

    /** Collects the end of an operation: "completed" or "failed". */
    static class Outcome implements CommandListenerI {
        /**
         * Up to ten unread ends; add throws IllegalStateException beyond that.
         */
        final BlockingQueue<String> end = new ArrayBlockingQueue<>(10);
        public void operationStarted(Operation op, Object obj) { }
        public void operationProgress(Operation op, String text, Object obj) { }
        public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
        public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
        public void operationFailed(Operation op, OperationError error, Object obj) { end.add("failed"); }
        String await() throws InterruptedException {
            String o = end.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "operation did not end");
            return o;
        }
    }

    @BeforeAll
    static void openDocTool() throws Exception {
        // user.home points at a fresh temp directory before the tool opens, so files the tool
        // writes under it land there.
        System.setProperty("user.home", Files.createTempDirectory("reconfig").toString());
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        MemberShelfModel members = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
        members.retrieve();
        // Waits up to 100 × 100 ms for at least two member shelves; if they never come, setup goes
        // on without failing.
        for (int i = 0; i < 100 && members.getData().size() < 2; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> controller = new DocToolAction().open(viking));
    }

    @AfterAll
    static void close() throws Exception {
        // The window is closed on the event thread before logout and stop.
        SwingUtilities.invokeAndWait(() -> controller.getFrame().closeWindow());
        viking.logout();
        ne.stop();
    }

    static void retrieve(NetworkReconfigModelI model, com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd cmd) throws Exception {
        Outcome outcome = new Outcome();
        // Clears earlier listeners so this outcome hears only this retrieve; it is attached before
        // retrieve so a fast completion is not missed.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, outcome);
        model.deleteResponseFromModel(cmd);
        model.retrieve(cmd);
        assertEquals("completed", outcome.await());
    }

    @Test
    void docFilterFindsTheEndPointsOfTheSourceSitesDocChainAndTheDocGoesOutOfService() throws Exception {
        ReconfigToolCommon common = (ReconfigToolCommon) controller.getReconfigCommon();
        // Shelves are looked up by "TID,shelfId".
        ReconfigShelf source = controller.getReconfigShelf(viking.getTID() + ",1");
        assertNotNull(source, "primary shelf of the logged-in NE");
        assertTrue(controller.getPrimaryShelves().stream().anyMatch(s -> s.getShelfId() == 1));
        SwingUtilities.invokeAndWait(() -> common.setSourceShelf(source));

        NetworkReconfigModelI model = controller.getNetworkReconfigModel(viking.getTID());
        // The shelf and topology responses are in the model before advanced DOC is enabled. The
        // ring test shows the end points are computed from the RTRV-TOPO-OST lines.
        retrieve(model, new RTRV_SHELF());
        retrieve(model, new RTRV_TOPO_OST());
        SwingUtilities.invokeAndWait(() -> common.setUseAdvancedDoc(true));
        // Each end point is written as "TID/SITE" and sorted, so the comparison does not depend on
        // the order of the search.
        List<String> ends = common.getAdvancedDocEndPoints().stream().map(l -> l.getParm("TID") + "/" + l.getParm("SITE"))
                .sorted().collect(Collectors.toList());
        assertEquals(List.of("VIKING-NE1/101", "VIKING-NE3/103"), ends);

        retrieve(model, new RTRV_DOC());
        TL1ResponseLine doc = model.getResponse("RTRV-DOC").getLines().stream()
                .filter(l -> l.getParm("docaid").equals("DOC-1-2")).findFirst().orElseThrow();
        assertEquals("IS-NR", doc.getParm("pst"));
        // The DOC line from RTRV-DOC must match one of the end points just found.
        assertTrue(common.isDocContainedInList(doc, common.getAdvancedDocEndPoints()));

        HashMap<String, ReconfigTL1Operation> set = new HashMap<>();
        // getSendOperation builds an RMV-DOC operation from the DOC line's parameters; the map key
        // only labels it in the set.
        set.put("rmv", model.getSendOperation(new RMV_DOC(), doc));
        Outcome outcome = new Outcome();
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, outcome);
        // The set runs as one ReconfigMultipleOperation, so the listener is registered for that
        // class rather than for single TL1 operations.
        model.sendCmdSet(set, "sendDocOosCommands");
        assertEquals("completed", outcome.await());
        assertEquals("RMV-DOC", set.get("rmv").getCommand());
        // The AID of the sent command comes from the docaid of the DOC line.
        assertEquals("DOC-1-2", set.get("rmv").getAID());
    }

    @Test
    void docFilterOnAClosedDocRingTellsTheEndPointIsNotFoundInsteadOfWalkingForever() throws Exception {
        ReconfigToolCommon common = (ReconfigToolCommon) controller.getReconfigCommon();
        ReconfigShelf source = controller.getReconfigShelf(viking.getTID() + ",1");
        SwingUtilities.invokeAndWait(() -> common.setSourceShelf(source));
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(viking.getTID());
        retrieve(model, new RTRV_SHELF());
        retrieve(model, new RTRV_TOPO_OST());
        // the stand-in's DOC chain NE1 - NE2 - NE3 closed into a ring: NE3 and NE1 are neighbors too
        for (TL1ResponseLine line : model.getResponse("RTRV-TOPO-OST").getLines()) {
            if (line.getParm("TID").equals("VIKING-NE1"))
                line.addParm("NEIGHBOR2", "103-VIKING-NE3-1-1");
            if (line.getParm("TID").equals("VIKING-NE3"))
                line.addParm("NEIGHBOR2", "101-VIKING-NE1-1-1");
        }
        SwingUtilities.invokeAndWait(() -> common.setUseAdvancedDoc(true));
        // Clears the stored DOC lists so the end points are computed again from the edited lines.
        common.clearPersistantDocLists();
        try {
            // assertTimeoutPreemptively runs the search on another thread and aborts it after 10
            // seconds; a null result means no end point was found.
            assertNull(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> common.getAdvancedDocEndPoints()));
        } finally {
            // In finally: the topology is retrieved again to replace the edited lines, and the
            // lists are cleared so other tests recompute from fresh data.
            retrieve(model, new RTRV_TOPO_OST());
            common.clearPersistantDocLists();
        }
    }

    @Test
    void reconfigurationMenuListsTheFourToolsAndStaysHiddenUntilTheDebugLogin() {
        // A new submenu that is not tied to any login, and it starts hidden.
        javax.swing.JMenu menu = new com.sellara.optical.viking.reconfig.fwk.util.menu.ReconfigSubmenu().getMenu();
        assertFalse(menu.isVisible());
        List<String> tools = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++)
            tools.add(menu.getItem(i).getText());
        // Sorted so the check does not depend on menu order.
        java.util.Collections.sort(tools);
        assertEquals(List.of("CPL to 6500 Primary Ship Move", "DOC Tool", "OTS Conversion (Provisioned to Derived)", "Shelf ID Change"), tools);
    }

    @Test
    void aSetWithOneDeniedCommandFails() throws Exception {
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(viking.getTID());
        TL1ResponseLine good = new TL1ResponseLine();
        good.addParm("ncaid", "CHC-1-2-32");
        good.addParm("CHACTION", "ADD");
        good.addParm("EDITCOSONLY", "Y");
        // A copy of good whose ncaid is set to an AID the element does not have.
        TL1ResponseLine unknown = new TL1ResponseLine(good);
        unknown.addParm("ncaid", "CHC-9-9-99");
        HashMap<String, ReconfigTL1Operation> set = new HashMap<>();
        set.put("a", model.getSendOperation(new ED_DOC_CH(), good));
        set.put("b", model.getSendOperation(new ED_DOC_CH(), unknown));
        Outcome outcome = new Outcome();
        model.clearAllCommandListeners();
        // the operation is caught before the outcome is told, so it is there once the outcome ends
        ReconfigMultipleOperation[] sent = new ReconfigMultipleOperation[1];
        // Registered before outcome, this listener keeps the failed operation. Its own queue is
        // never read.
        model.addCommandListener(ReconfigMultipleOperation.class, new Outcome() {
            public void operationFailed(Operation op, OperationError error, Object obj) { sent[0] = (ReconfigMultipleOperation) op; }
        });
        model.addCommandListener(ReconfigMultipleOperation.class, outcome);
        model.sendCmdSet(set, "sendEdDocChCommands");
        assertEquals("failed", outcome.await());
        // All parts ended and at least one failed; toString gives the name passed to sendCmdSet.
        assertTrue(sent[0].areAllOperationsComplete());
        assertTrue(sent[0].isAtLeastOneOperationFailed());
        assertEquals("sendEdDocChCommands", sent[0].toString());
        // The element holds ADD for the known channel.
        assertEquals("ADD", ne.get("DOC-CH", "CHC-1-2-32").get("CHACTION"));
    }

    @Test
    void savedNetworkDataIsReadBackForAResumedRun() throws Exception {
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(viking.getTID());
        retrieve(model, new RTRV_TOPO_OST());
        // The retrieved response is added to the DOM and written to a file; a separate storage
        // then loads that file.
        model.addResponseToDom(new RTRV_TOPO_OST());
        model.writeDomToFile();
        File file = ((ReconfigNetworkStorage) model.getStorage()).getFile();
        ReconfigNetworkStorageI reread = new ReconfigNetworkStorage(file);
        reread.load();
        // Only the logged-in TID has a saved RTRV-TOPO-OST.
        assertEquals(List.of(viking.getTID()), reread.getTidsThatDefineCmd(new RTRV_TOPO_OST()));
        // The lines read back from the file equal the lines the model holds in memory.
        assertEquals(model.getResponse("RTRV-TOPO-OST").getLines(),
                reread.getResponseFromDom(viking.getTID(), model.getShelfId(), new RTRV_TOPO_OST()).getLines());
    }
}
