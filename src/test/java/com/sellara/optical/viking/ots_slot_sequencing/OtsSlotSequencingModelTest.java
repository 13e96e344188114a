/*
 * Drives the slot sequence model over a Viking session to a NetworkElement started once for the
 * whole class: a refresh loads the sequences, an edit command changes one, and an edit of an
 * unknown AID fails. The listener turns the change, refresh and error callbacks into words in one
 * shared queue. Tests wait on that queue with a 20 second poll to learn when the asynchronous work
 * ended. State is shared by all tests, so the queue is cleared where earlier events would mislead,
 * and the NE keeps whatever earlier tests entered; send runs raw TL1 commands and requires that
 * they complete.
 */
package com.sellara.optical.viking.ots_slot_sequencing;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqDataChangeInfo;
import com.sellara.optical.viking.ots_slot_sequencing.server.OtsSlotSequencingModelImpl;
import com.sellara.optical.viking.ots_slot_sequencing.server.SequenceEngineImpl;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The slot sequence model: retrieved from the stand-in (RTRV-TOPO-SLOTSEQ) and edited (ED-TOPO-SLOTSEQ). */
class OtsSlotSequencingModelTest {
    static NetworkElement ne;
    static Viking viking;
    static OtsSlotSequencingModel model;
    /**
     * Static and shared by every test, filled in the order the listener is called; poll returns
     * null after its timeout, which then fails the assertEquals.
     */
    static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // The model runs with its own sequence engine on the same session; the listener is added
        // before any refresh so no event is lost.
        model = new OtsSlotSequencingModelImpl(viking, new SequenceEngineImpl(viking));
        model.addModelListener(new ModelListenerI<SlotSeqDataChangeInfo, OtsSlotSequencingModel>() {
            public void modelChanged(OtsSlotSequencingModel m, SlotSeqDataChangeInfo c) { events.add("changed"); }
            public void modelRefreshed(OtsSlotSequencingModel m, Object d) { events.add("refreshed"); }
            public void modelError(OtsSlotSequencingModel m, Object e) { events.add("error"); }
            // Disposal is not recorded, so a dispose never shows up in the queue.
            public void modelDisposed(OtsSlotSequencingModel m, Object d) { }
        });
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    @Test
    void retrievesAndEditsASlotSequence() throws Exception {
        // The refresh runs asynchronously; its end is seen only as "refreshed" in the queue.
        model.handleRefreshRequest();
        assertEquals("refreshed", events.poll(20, TimeUnit.SECONDS));
        SlotSeqData seq = model.getData("SLOTSEQ-1-2-1");
        assertNotNull(seq);
        assertEquals("1", seq.getShelfId());
        assertEquals("2", seq.getOTSInstance());
        // Before the edit the drop sequence of SLOTSEQ-1-2-1 holds 2 then 5.
        assertEquals(java.util.List.of("2", "5"), seq.getDropSeqAsList());
        assertTrue(model.getOTSData().get("2").contains("2"), "OTS 2 of shelf 2 known");

        // The edit command takes VikingProperties whose values are wrapped in Constant.
        VikingProperties edit = new VikingProperties();
        edit.put("DROPSEQ", new Constant("2"));
        edit.put("ADDSEQ", new Constant("2"));
        model.editSlotSeqCommand(edit, "SLOTSEQ-1-2-1");
        String event;
        // After the edit, refresh events may come before the change event, so each "refreshed" is
        // skipped; a null from a timed-out poll ends the loop and fails the check below.
        do {
            event = events.poll(20, TimeUnit.SECONDS);
        } while ("refreshed".equals(event));
        assertEquals("changed", event);
        // Checks the NE itself first, then the model's own copy.
        assertEquals("2", ne.get("TOPO-SLOTSEQ", "SLOTSEQ-1-2-1").get("DROPSEQ"));
        assertEquals("2", model.getData("SLOTSEQ-1-2-1").getDropSeq(), "read back after the edit");
    }

    @Test
    void editOfAnUnknownSequenceReportsAnError() throws Exception {
        // Drops events left by earlier tests so the next poll sees only the result of this edit.
        events.clear();
        VikingProperties edit = new VikingProperties();
        edit.put("DROPSEQ", new Constant("3"));
        // No sequence has this AID, so the model reports through modelError rather than
        // modelChanged.
        model.editSlotSeqCommand(edit, "SLOTSEQ-1-9-9");
        assertEquals("error", events.poll(20, TimeUnit.SECONDS));
    }

    @Test
    void twoBidirectionalCardsInOneOrderInBothSequencesAreBothListed() throws Exception {
        // a second CMD (slot 16) beside CMD-1-5, and a sequence listing both in one order, add and drop
        send("ENT-EQPT", "CMD-1-16", "PROVPEC", "NTT810BJ");
        // Both lists name slots 5 and 16 in the same order, joined by &.
        send("ENT-TOPO-SLOTSEQ", "SLOTSEQ-1-2-2", "LABEL", "Extended", "ADDSEQ", "5&16", "DROPSEQ", "5&16");
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // Refreshed and waited for so the equipment model knows CMD-1-16 before the slot sequence
        // model resolves the new sequence's slots to cards.
        equipment.refresh();
        equipment.waitTillModelPopulated();
        events.clear();
        model.handleRefreshRequest();
        assertEquals("refreshed", events.poll(20, TimeUnit.SECONDS));
        // Entry 1 of the ordered add/drop lists; null entries are dropped before the AIDs are
        // compared, in order.
        List<EquipmentI> drop = model.getData("SLOTSEQ-1-2-2").getOrderedAddDropSeq().get(1);
        assertEquals(List.of("CMD-1-5", "CMD-1-16"), drop.stream().filter(Objects::nonNull).map(EquipmentI::getAID).toList());
    }

    /** Sends a command with the parameters given as name, value pairs; it must complete. */
    private static void send(String command, String aid, String... parameters) throws Exception {
        // Receives the single outcome of the operation: the string "completed" or "cancelled", or
        // the OperationError on failure, so a failed command makes the assertEquals show the
        // error.
        LinkedBlockingQueue<Object> end = new LinkedBlockingQueue<>();
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(command);
        op.setAID(aid);
        // Parameters are read two at a time as name then value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name. Each pair is set with the fixed first
        // argument 6.
        for (int i = 0; i < parameters.length; i += 2)
            op.setParameter(6, parameters[i], parameters[i + 1]);
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object obj) { }
            public void operationProgress(Operation o, String text, Object obj) { }
            public void operationCompleted(Operation o, Object obj) { end.add("completed"); }
            public void operationCancelled(Operation o, Object obj) { end.add("cancelled"); }
            public void operationFailed(Operation o, OperationError e, Object obj) { end.add(e); }
        });
        // Execution is asynchronous; the queue waits up to 10 seconds for the outcome, and a
        // timeout gives null and fails with the command name as message.
        op.execute();
        assertEquals("completed", end.poll(10, TimeUnit.SECONDS), command);
    }
}
