package com.sellara.optical.viking.ots_slot_sequencing;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqDataChangeInfo;
import com.sellara.optical.viking.ots_slot_sequencing.server.OtsSlotSequencingModelImpl;
import com.sellara.optical.viking.ots_slot_sequencing.server.SequenceEngineImpl;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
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
    static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        model = new OtsSlotSequencingModelImpl(viking, new SequenceEngineImpl(viking));
        model.addModelListener(new ModelListenerI<SlotSeqDataChangeInfo, OtsSlotSequencingModel>() {
            public void modelChanged(OtsSlotSequencingModel m, SlotSeqDataChangeInfo c) { events.add("changed"); }
            public void modelRefreshed(OtsSlotSequencingModel m, Object d) { events.add("refreshed"); }
            public void modelError(OtsSlotSequencingModel m, Object e) { events.add("error"); }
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
        model.handleRefreshRequest();
        assertEquals("refreshed", events.poll(20, TimeUnit.SECONDS));
        SlotSeqData seq = model.getData("SLOTSEQ-1-2-1");
        assertNotNull(seq);
        assertEquals("1", seq.getShelfId());
        assertEquals("2", seq.getOTSInstance());
        assertEquals(java.util.List.of("2", "5"), seq.getDropSeqAsList());
        assertTrue(model.getOTSData().get("2").contains("2"), "OTS 2 of shelf 2 known");

        VikingProperties edit = new VikingProperties();
        edit.put("DROPSEQ", new Constant("2"));
        edit.put("ADDSEQ", new Constant("2"));
        model.editSlotSeqCommand(edit, "SLOTSEQ-1-2-1");
        String event;
        do {
            event = events.poll(20, TimeUnit.SECONDS);
        } while ("refreshed".equals(event));
        assertEquals("changed", event);
        assertEquals("2", ne.get("TOPO-SLOTSEQ", "SLOTSEQ-1-2-1").get("DROPSEQ"));
        assertEquals("2", model.getData("SLOTSEQ-1-2-1").getDropSeq(), "read back after the edit");
    }

    @Test
    void editOfAnUnknownSequenceReportsAnError() throws Exception {
        events.clear();
        VikingProperties edit = new VikingProperties();
        edit.put("DROPSEQ", new Constant("3"));
        model.editSlotSeqCommand(edit, "SLOTSEQ-1-9-9");
        assertEquals("error", events.poll(20, TimeUnit.SECONDS));
    }
}
