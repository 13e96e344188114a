/*
 * Checks the DOC Logs application on DOC-1-2 before and after the DOC's log is cleared. A DocModel
 * over the session first re-optimizes the DOC, and then open hands a DOCInstanceOME for DOC-1-2 to
 * the application through the SELECTED_AID product property. It starts the application on the
 * Swing thread and waits until its status label reports the entries read. run and done turn the
 * model's asynchronous commands into blocking calls through a latch released on completion.
 * Component search and waiting come from InventoryApplicationsTest.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.doc.DOCInstanceOME;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** DOC Logs as the DOC tab opens them on a DOC: its log, a re-optimization logged, Clear DOC Alarms/Log. */
class DocLogApplicationsTest {

    @Test
    void showsTheLogOfTheDocHandedOverUntilItIsCleared() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            DocModel docs = new DocModel(viking, viking);
            // Awaited before the log is opened, so the retrieval already includes the REOPT entry:
            // three existing entries plus one, the newest at row 3.
            run(latch -> docs.reoptimizeDoc("DOC-1-2", done(latch)));
            JTable log = open(viking);
            assertEquals(4, log.getRowCount(), "the DOC's three entries and the re-optimization");
            // The column is found by its identifier through the column model, so the check holds
            // whatever the column order.
            assertEquals("REOPT", log.getValueAt(3, log.getColumnModel().getColumnIndex("ACTION")));

            run(latch -> docs.clearLog("DOC-1-2", done(latch)));
            // open builds a new application and sets SELECTED_AID again, so this count comes from
            // a retrieval made after the clear completed.
            assertEquals(0, open(viking).getRowCount());
        } finally {
            ne.stop();
        }
    }

    /** The log table of DOC Logs opened on DOC-1-2, once its retrieval completed. */
    private static JTable open(Viking aViking) throws Exception {
        VikingProperties doc = new VikingProperties();
        doc.setPropertyValue("DOCAID", "DOC-1-2");
        // The DOC AID reaches the application only through this product property, which is also
        // where its title "DOC Logs - DOC-1-2" gets its AID.
        aViking.setProductProperty("SELECTED_AID", new DOCInstanceOME(doc));
        Application logs = DocLogApplications.docLogs(aViking, aViking.getSecurity());
        assertEquals("DOC Logs - DOC-1-2", logs.getTitle());
        SwingUtilities.invokeAndWait(logs::start);
        // First JTable and first JLabel in preorder; the status text is expected on that first
        // label.
        JTable table = InventoryApplicationsTest.find(logs.getView(), JTable.class).get(0);
        javax.swing.JLabel status = InventoryApplicationsTest.find(logs.getView(), javax.swing.JLabel.class).get(0);
        // Waits on the status text rather than the row count, because an unread log and an empty
        // log both show zero rows.
        InventoryApplicationsTest.waitFor(() -> status.getText().endsWith("entries of DOC-1-2"), "the log read");
        return table;
    }

    private static void run(java.util.function.Consumer<CountDownLatch> anAction) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        anAction.accept(latch);
        // A false result from await means the 10-second wait ran out, and the assertion then fails
        // with this message.
        assertTrue(latch.await(10, TimeUnit.SECONDS), "the DOC action completed");
    }

    /**
     * Only completion counts the latch down; a failed or cancelled command leaves it at one, so
     * run fails after its timeout.
     */
    private static CommandListenerI done(CountDownLatch aLatch) {
        return new CommandListenerI() {
            public void operationStarted(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationCompleted(Operation operation, Object obj) {
                aLatch.countDown();
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
            }

            public void operationCancelled(Operation operation, Object obj) {
            }
        };
    }
}
