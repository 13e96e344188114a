/*
 * Drives the OTS conversion tool against a NetworkElement server through a logged-in Viking
 * session, then checks the SLOTCFGMODE that the server holds. Each test opens the tool on the
 * Swing event thread. It then rewrites the stored RTRV-OTS answer through
 * selectAllAndValidateOts12 so that the answer looks as if selection and validation had already
 * run. Conversion is started either through the step model or by clicking Convert, and the test
 * polls the server or the button state for up to about ten seconds before asserting. Each finally
 * block closes the window if it was opened, logs out and stops the server.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.OtsConversionAction;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The convert step of the OTS conversion tool: only the selected, validated OTSs get ED-OTS SLOTCFGMODE=DERIVED. */
class OtsConversionStepTest {

    @Test
    void selectedAndValidatedOtsIsConvertedTheUnvalidatedOneStaysProvisioned() throws Exception {
        // Points user.home at a fresh temporary directory, so files the tool keeps under the home
        // directory start from an empty directory for this test.
        System.setProperty("user.home", Files.createTempDirectory("otsconv").toString());
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        // One-element array so the Swing lambdas can assign the controller, and so the finally
        // block can tell whether the tool was opened at all.
        ReconfigController[] controller = new ReconfigController[1];
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            MemberShelfModel members = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
            members.retrieve();
            // Waits up to 100 × 100 ms for the member shelf model to hold at least two entries.
            // The loop falls through without failing if that never happens.
            for (int i = 0; i < 100 && members.getData().size() < 2; i++)
                Thread.sleep(100);
            // invokeAndWait blocks until the tool has been opened on the event dispatch thread and
            // the controller has been set.
            SwingUtilities.invokeAndWait(() -> controller[0] = new OtsConversionAction().open(viking));

            // the RTRV-OTS answer as steps 2 and 3 leave it: OTS-1-2 selected and validated, OTS-2-2 selected only
            NetworkReconfigModelI model = controller[0].getNetworkReconfigModel(viking.getTID());
            // Only OTS-1-2's line comes back in saved, already carrying OTS_SELECTED=TRUE and
            // OTS_VALID_STATUS=SUCCESS.
            TL1Response saved = selectAllAndValidateOts12(model);
            // an earlier run also validated an OTS of VIKING-NE2, which is not logged in now
            model.getStorage().putResponse("VIKING-NE2", 1, saved);

            // The view is built, initialized and told to convertOTSs within one event-thread task.
            // Its effect on the server is awaited afterwards.
            StepView[] step = new StepView[1];
            SwingUtilities.invokeAndWait(() -> {
                step[0] = new StepView(controller[0]);
                step[0].initializeStep(controller[0]);
                step[0].getStepModel().convertOTSs();
            });
            // Polls for up to ten seconds until OTS-1-2 reads DERIVED. OTS-2-2 was selected but
            // marked NOT VALIDATED, so it is expected to stay PROVISIONED.
            for (int i = 0; i < 100 && !"DERIVED".equals(ne.get("OTS", "OTS-1-2").get("SLOTCFGMODE")); i++)
                Thread.sleep(100);
            assertEquals("DERIVED", ne.get("OTS", "OTS-1-2").get("SLOTCFGMODE"));
            assertEquals("PROVISIONED", ne.get("OTS", "OTS-2-2").get("SLOTCFGMODE"));
        } finally {
            // Closes the frame on the event thread only when open succeeded. Logout and server
            // stop run in every case.
            if (controller[0] != null)
                SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            viking.logout();
            ne.stop();
        }
    }

    @Test
    void confirmStaysOffUntilTheValidatedOtsIsConverted() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("otsconv").toString());
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        ReconfigController[] controller = new ReconfigController[1];
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            SwingUtilities.invokeAndWait(() -> controller[0] = new OtsConversionAction().open(viking));
            NetworkReconfigModelI model = controller[0].getNetworkReconfigModel(viking.getTID());
            // The returned response is not used here. The loop that follows adds SLOTCFGMODE=CHECK
            // to each DOM line whose status is SUCCESS, which here is OTS-1-2 alone.
            selectAllAndValidateOts12(model);
            // step 3 leaves the validated OTS in the mode it was checked with
            for (TL1ResponseLine line : model.getStorage().getResponseFromDom(viking.getTID(), model.getShelfId(), new RTRV_OTS()).getLines())
                if (line.getParm(RTRV_OTS.OTS_VALID_STATUS).equals("SUCCESS"))
                    line.addParm(RTRV_OTS.SLOTCFGMODE, "CHECK");
            // setCurrentStep(3) shows step 3 of the frame, and the Confirm completion button is
            // then found there by its text and kept for the checks after the click.
            JButton[] confirm = new JButton[1];
            SwingUtilities.invokeAndWait(() -> {
                controller[0].setCurrentStep(3);
                confirm[0] = button(controller[0].getFrame().getContentPane(), "Confirm completion");
            });
            // Before any conversion the stored line still reads CHECK, and the button must start
            // disabled.
            assertFalse(confirm[0].isEnabled());

            // doClick fires the Convert action as a user click would. The server change comes
            // later, hence the poll on the button state.
            SwingUtilities.invokeAndWait(() -> button(controller[0].getFrame().getContentPane(), "Convert").doClick());
            for (int i = 0; i < 100 && !confirm[0].isEnabled(); i++)
                Thread.sleep(100);
            assertTrue(confirm[0].isEnabled());
            assertEquals("DERIVED", ne.get("OTS", "OTS-1-2").get("SLOTCFGMODE"));
        } finally {
            if (controller[0] != null)
                SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            viking.logout();
            ne.stop();
        }
    }

    /**
     * Depth-first search of aParent's tree for a JButton whose text equals aText, where the first
     * match in component order wins. A JButton is itself a Container, so a non-matching button is
     * searched too. Returns null when nothing matches, and the callers then throw on use.
     */
    private static JButton button(Container aParent, String aText) {
        for (Component c : aParent.getComponents()) {
            JButton found = c instanceof JButton && aText.equals(((JButton) c).getText()) ? (JButton) c
                    : c instanceof Container ? button((Container) c, aText) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Retrieves the OTSs and leaves the answer as steps 2 and 3 do: every OTS selected, OTS-1-2
     * alone validated. Returns a response holding OTS-1-2's line.
     */
    static TL1Response selectAllAndValidateOts12(NetworkReconfigModelI model) throws InterruptedException {
        // Each of the three end callbacks posts one word, so the poll below tells completion from
        // cancellation or failure. A capacity of 10 leaves room for more than the one event
        // awaited.
        BlockingQueue<String> end = new ArrayBlockingQueue<>(10);
        // Clearing first means only this listener feeds the queue.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, new CommandListenerI() {
            public void operationStarted(Operation op, Object obj) { }
            public void operationProgress(Operation op, String text, Object obj) { }
            public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
            public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
            public void operationFailed(Operation op, OperationError error, Object obj) { end.add("failed"); }
        });
        model.retrieve(new RTRV_OTS());
        // A timeout makes poll return null, and a cancel or failure posts another word, so either
        // case fails the assertion.
        assertEquals("completed", end.poll(10, TimeUnit.SECONDS));
        TL1Response saved = new TL1Response(new RTRV_OTS().cmdStr);
        for (TL1ResponseLine line : model.getResponse(new RTRV_OTS().cmdStr).getLines()) {
            line.addParm(RTRV_OTS.OTS_SELECTED, "TRUE");
            // Every line is marked selected. OTS-1-2 gets SUCCESS and any other AID gets NOT
            // VALIDATED, so OTS-2-2, for example, ends selected but NOT VALIDATED.
            line.addParm(RTRV_OTS.OTS_VALID_STATUS, line.getParm(RTRV_OTS.AID).equals("OTS-1-2") ? "SUCCESS" : "NOT VALIDATED");
            if (line.getParm(RTRV_OTS.AID).equals("OTS-1-2"))
                saved.lines.add(new TL1ResponseLine(line));
        }
        // Replaces the DOM entry with the edited answer. The confirm test reads these edited lines
        // back through getResponseFromDom.
        model.deleteResponseFromDom(new RTRV_OTS());
        model.addResponseToDom(new RTRV_OTS());
        return saved;
    }
}
