/*
 * Covers the DOC tool's "Set DOCs out of service" step on elements with one DOC in service and one
 * out of service. The first test loads RTRV-DOC results into StepTableModel_doc and reads the
 * in-service and out-of-service flags. The second logs in as a read-only user, builds the whole
 * step view, selects DOC-2-2 and asks to put it in service; after the refused command the table
 * must list both DOCs again. ends attaches a fresh listener queue, and each retrieve is awaited
 * through it before the next step. Each test starts and stops its own element and tool window.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.doc_tool.DocToolAction;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The DOC tool's "Set DOCs out of service" table reads the DOC states its view's columns hold. */
class DocStateTableTest {

    @Test
    void theDocTableTellsWhichDocsAreInAndOutOfService() throws Exception {
        // Each test sets its own temp user.home before opening the tool.
        System.setProperty("user.home", Files.createTempDirectory("docstate").toString());
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        ReconfigController[] controller = new ReconfigController[1];
        SwingUtilities.invokeAndWait(() -> controller[0] = new DocToolAction().open(viking));
        try {
            NetworkReconfigModelI model = controller[0].getNetworkReconfigModel(viking.getTID());
            // The listener is attached before retrieve so the end cannot be missed.
            BlockingQueue<String> end = ends(model);
            model.retrieve(new RTRV_DOC());
            // poll returns null after 10 seconds, which fails this comparison.
            assertEquals("completed", end.poll(10, TimeUnit.SECONDS));

            StepTableModel_doc table = new StepTableModel_doc(controller[0], new StepTableView_doc(null));
            // setData runs on the event thread, where the table model is used.
            SwingUtilities.invokeAndWait(() -> table.setData(model));
            // the stand-in's DOC-1-2 is IS-NR, DOC-2-2 OOS-MA
            assertTrue(table.areAnyDocsIS());
            assertTrue(table.areAnyDocsOOS());
            // One row per DOC: DOC-1-2 and DOC-2-2.
            assertEquals(2, table.getRowCount());
        } finally {
            SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            viking.logout();
            ne.stop();
        }
    }

    @Test
    void aRefusedRestoreOfTheSelectedDocShowsTheDocsAgain() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("docrst").toString());
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        // a read-only user: the NE refuses RST-DOC
        assertNull(viking.login("SURV", "SURV1!"));
        MemberShelfModel members = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
        members.retrieve();
        // Waits up to 10 seconds for two member shelves without failing if they never arrive.
        for (int i = 0; i < 100 && members.getData().size() < 2; i++)
            Thread.sleep(100);
        ReconfigController[] controller = new ReconfigController[1];
        SwingUtilities.invokeAndWait(() -> controller[0] = new DocToolAction().open(viking));
        try {
            ReconfigShelf source = controller[0].getReconfigShelf(viking.getTID() + ",1");
            // The source shelf is set on the event thread before the retrieves, as in
            // ReconfigToolsTest.
            SwingUtilities.invokeAndWait(() -> ((ReconfigToolCommon) controller[0].getReconfigCommon()).setSourceShelf(source));
            NetworkReconfigModelI model = controller[0].getNetworkReconfigModel(viking.getTID());
            // One queue serves both retrieves; each poll reads the end of the retrieve just sent.
            BlockingQueue<String> end = ends(model);
            model.retrieve(new RTRV_TOPO_OST());
            assertEquals("completed", end.poll(10, TimeUnit.SECONDS));
            model.retrieve(new RTRV_DOC());
            assertEquals("completed", end.poll(10, TimeUnit.SECONDS));

            // "Selected DOC in service" on the out-of-service DOC-2-2
            StepView[] step = new StepView[1];
            // The step is built, filled and driven entirely on the event thread.
            SwingUtilities.invokeAndWait(() -> {
                step[0] = new StepView(controller[0]);
                step[0].initializeStep(controller[0]);
                step[0].getTableModel_doc().setData(model);
                for (int row = 0; row < step[0].getTableModel_doc().getRowCount(); row++)
                    if (step[0].getTableModel_doc().getDocAid(row).equals("DOC-2-2"))
                        step[0].setSelectedRowInDocTable(row);
                step[0].getStepModel().setSelectedDocIsButton();
            });
            StepTableModel_doc table = step[0].getTableModel_doc();
            // Polls up to 50 × 100 ms for the table to list two DOCs again after the refused
            // command.
            for (int i = 0; i < 50 && table.getRowCount() < 2; i++)
                Thread.sleep(100);
            assertEquals(2, table.getRowCount());
            assertTrue(table.areAnyDocsOOS());
        } finally {
            // The window is closed on the event thread before logout and stop, even when an
            // assertion fails.
            SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            viking.logout();
            ne.stop();
        }
    }

    /** Clears the model's command listeners and queues how each of its next commands ends. */
    static BlockingQueue<String> ends(NetworkReconfigModelI model) {
        // Holds up to four unread ends. Clearing first removes listeners from earlier calls on the
        // same model, so only the newest queue hears the next commands.
        BlockingQueue<String> end = new ArrayBlockingQueue<>(4);
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, new CommandListenerI() {
            public void operationStarted(Operation op, Object obj) { }
            public void operationProgress(Operation op, String text, Object obj) { }
            public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
            public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
            public void operationFailed(Operation op, OperationError error, Object obj) { end.add("failed"); }
        });
        return end;
    }
}
