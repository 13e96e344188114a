/*
 * Runs the validation step of the OTS conversion tool against a NetworkElement server. The
 * RTRV-OTS answer is retrieved, two AIDs are marked selected and every line NOT VALIDATED, then
 * validateOTSs is started on the Swing event thread. The test waits for the step's table to reach
 * two rows, checks each row's status by its AID, and confirms that the provisioned OTS has kept
 * its mode afterwards.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.OtsConversionAction;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The validate step of the OTS conversion tool: the NE checks each selected OTS (ED-OTS SLOTCFGMODE=CHECK) and the table shows each result. */
class OtsValidationStepTest {

    @Test
    void aProvisionedOtsPassesADerivedOneFailsAndTheTableShowsBoth() throws Exception {
        // A fresh temporary user.home, so files the tool keeps there start from an empty
        // directory.
        System.setProperty("user.home", Files.createTempDirectory("otsvalid").toString());
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        ReconfigController[] controller = new ReconfigController[1];
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            MemberShelfModel members = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
            members.retrieve();
            // Waits up to ten seconds for at least two member shelf entries, without failing if
            // they never arrive.
            for (int i = 0; i < 100 && members.getData().size() < 2; i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> controller[0] = new OtsConversionAction().open(viking));

            // the RTRV-OTS answer as step 2 leaves it: OTS-1-2 (PROVISIONED) and OTS-1-4 (DERIVED) selected
            NetworkReconfigModelI model = controller[0].getNetworkReconfigModel(viking.getTID());
            // Each end callback posts one word, so the poll below fails on timeout, cancellation
            // or failure.
            BlockingQueue<String> end = new ArrayBlockingQueue<>(10);
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigTL1Operation.class, new CommandListenerI() {
                public void operationStarted(Operation op, Object obj) { }
                public void operationProgress(Operation op, String text, Object obj) { }
                public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
                public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
                public void operationFailed(Operation op, OperationError error, Object obj) { end.add("failed"); }
            });
            model.retrieve(new RTRV_OTS());
            assertEquals("completed", end.poll(10, TimeUnit.SECONDS));
            for (TL1ResponseLine line : model.getResponse(new RTRV_OTS().cmdStr).getLines()) {
                String aid = line.getParm(RTRV_OTS.AID);
                // Only OTS-1-2 and OTS-1-4 get TRUE and every other line gets FALSE. All lines
                // start NOT VALIDATED.
                line.addParm(RTRV_OTS.OTS_SELECTED, aid.equals("OTS-1-2") || aid.equals("OTS-1-4") ? "TRUE" : "FALSE");
                line.addParm(RTRV_OTS.OTS_VALID_STATUS, "NOT VALIDATED");
            }
            // Replaces the DOM copy with the edited answer so that the step reads these marks.
            model.deleteResponseFromDom(new RTRV_OTS());
            model.addResponseToDom(new RTRV_OTS());

            // A new StepModel is built for the view, and validateOTSs is called on it inside the
            // same event-thread task.
            StepView[] step = new StepView[1];
            SwingUtilities.invokeAndWait(() -> {
                step[0] = new StepView(controller[0]);
                step[0].initializeStep(controller[0]);
                new StepModel(controller[0], step[0]).validateOTSs();
            });
            StepTableModel table = step[0].getTableModel();
            // Rows appear as results come back, so this waits up to ten seconds for two of them.
            for (int i = 0; i < 100 && table.getRowCount() < 2; i++)
                Thread.sleep(100);
            assertEquals(2, table.getRowCount());
            // Column 1 holds the AID and column 2 the result. OTS-1-2 must read SUCCESS and the
            // other row, OTS-1-4, FAILURE, whatever the row order.
            for (int row = 0; row < 2; row++)
                assertEquals(table.getValueAt(row, 1).equals("OTS-1-2") ? "SUCCESS" : "FAILURE", table.getValueAt(row, 2));
            // The check leaves OTS-1-2 in PROVISIONED on the server.
            assertEquals("PROVISIONED", ne.get("OTS", "OTS-1-2").get("SLOTCFGMODE"));
        } finally {
            if (controller[0] != null)
                SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            viking.logout();
            ne.stop();
        }
    }
}
