/*
 * Drives DocModel, ChannelModel and PhotonicProfilesTxRxModel through one logged-in Viking
 * session, then reads the NetworkElement's stored attributes with ne.get to confirm each change
 * reached the element. Outcome turns each asynchronous completion, cancellation, failure, refresh
 * or model error into an item on a queue, so a test blocks in await until the model reports how a
 * step ended. The element and session are opened once before all tests and closed after all. The
 * tests therefore share one element, and an edit made by one test is still there for the others.
 */
package com.sellara.optical.viking.photonicChMgmt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The photonic jobs' models (DOC tab, Channels tab actions, Tx/Rx profiles) against the stand-in. */
class PhotonicJobsTest {
    /**
     * Shared by every test; set in login and released in logout.
     */
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        // The second argument is null here; CplDestinationShelfTest passes a data file path in
        // that place.
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        // A null result from login counts as success; anything else fails setup, so no test runs.
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        // The session is logged out while the element still answers, and only then is the element
        // stopped.
        viking.logout();
        ne.stop();
    }

    /** The end of an operation or of a model refresh: "completed"/"refreshed" or the error. */
    static class Outcome implements CommandListenerI, ModelListenerI<Object, Object> {
        /**
         * Holds at most four unread ends; add throws IllegalStateException once it is full, so
         * each test awaits its ends as they arrive.
         */
        final BlockingQueue<Object> end = new ArrayBlockingQueue<>(4);
        public void operationStarted(Operation op, Object obj) { }
        public void operationProgress(Operation op, String text, Object obj) { }
        public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
        public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
        public void operationFailed(Operation op, OperationError error, Object obj) { end.add(error); }
        /**
         * A refresh with null data queues the marker "refreshed"; otherwise the data itself is
         * queued, which the Tx/Rx test casts to its profile list.
         */
        public void modelRefreshed(Object model, Object data) { end.add(data == null ? "refreshed" : data); }
        public void modelError(Object model, Object error) { end.add(error); }
        public void modelChanged(Object model, Object change) { }
        public void modelDisposed(Object model, Object data) { }
        /**
         * poll returns null after 10 seconds with nothing queued, and that fails the test instead
         * of hanging it.
         */
        Object await() throws InterruptedException {
            Object o = end.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "did not end");
            return o;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void docTabRetrievesEditsAndPutsDocsInService() throws Exception {
        DocModel docs = new DocModel(viking, viking);
        Outcome refreshed = new Outcome();
        // Outcome is a ModelListenerI of Object types, so it is passed raw; this is the unchecked
        // use the annotation suppresses.
        docs.addModelListener((ModelListenerI) refreshed);
        docs.retrieveDoc("ALL", docs.getRtrvDocCommandListener());
        // The DOC model passes null data on refresh, so the marker string is expected rather than
        // a list.
        assertEquals("refreshed", refreshed.await());
        assertEquals(2, docs.getDocDataList().size());
        assertEquals("ENHANCED", docs.getDocTableRowEntry("DOC-1-2").getValue("DOCMODE"));

        Outcome edit = new Outcome();
        docs.editDoc("DOC-1-2", Map.of("DOCAUTOADD", "DISABLE"), edit);
        assertEquals("completed", edit.await());
        // Read from the element, not from the model, so this proves ED reached the NE.
        assertEquals("DISABLE", ne.get("DOC", "DOC-1-2").get("DOCAUTOADD"));

        Outcome rst = new Outcome();
        docs.editPrimaryState("DOC-2-2", "IS", rst);
        assertEquals("completed", rst.await());

        Outcome bad = new Outcome();
        docs.editDoc("DOC-9-9", Map.of("DOCAUTOADD", "ENABLE"), bad);
        // Either operationFailed or modelError may deliver the OperationError; both put it on the
        // same queue.
        assertTrue(bad.await() instanceof OperationError, "an unknown DOC is refused");
    }

    @Test
    void channelsTabDeactivatesTheSelectedCrossConnects() throws Exception {
        ChannelModel channels = new ChannelModel(viking, viking);
        Outcome done = new Outcome();
        // Each entry is one cross-connect named "from,to": an OCH pair and an NMC pair,
        // deactivated in one call.
        channels.deleteChannel(List.of("OCH-1-5-1-19,OCH-1-2-1-19", "NMCC-1-3-1-1,NMCC-1-2-1-20-1"), done);
        assertEquals("completed", done.await());
        // The OCH pair is looked up under type CRS-OCH and the NMC pair under CRS-NMC.
        assertEquals("FALSE", ne.get("CRS-OCH", "OCH-1-5-1-19,OCH-1-2-1-19").get("ACTIVE"));
        Outcome add = new Outcome();
        channels.addChannel(List.of("NMCC-1-3-1-1,NMCC-1-2-1-20-1"), add);
        assertEquals("completed", add.await());
        assertEquals("TRUE", ne.get("CRS-NMC", "NMCC-1-3-1-1,NMCC-1-2-1-20-1").get("ACTIVE"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void txRxProfilesAreListedAndEditedAndReadAgain() throws Exception {
        PhotonicProfilesTxRxModel model = new PhotonicProfilesTxRxModel(viking);
        Outcome refreshed = new Outcome();
        model.addModelListener((ModelListenerI) refreshed);
        // The list arrives as refresh data on the listener, not as a return value.
        model.retrieveProfiles();
        List<TxRxProfileData> all = (List<TxRxProfileData>) refreshed.await();
        assertEquals(2, all.size());
        assertEquals("Coherent 100G", all.get(0).getValue("ADJTXRXTYPE"));

        VikingProperties changes = new VikingProperties();
        changes.setProperty("ADJTXBIAS", "2.50");
        changes.setProperty("ADJTXMODCLASS", "8QAM");
        Outcome edit = new Outcome();
        // The edit reports its end on its own Outcome, so its order against the refresh does not
        // matter.
        model.handleEditRequest(changes, "TXRXPRF-1", edit);
        assertEquals("completed", edit.await());
        // The edit triggers a second refresh on the same listener, so a second await reads the
        // re-read list.
        List<TxRxProfileData> again = (List<TxRxProfileData>) refreshed.await();
        assertEquals("2.50", again.get(0).getValue("ADJTXBIAS"));
        assertEquals("8QAM", ne.get("PRF-TXRX", "TXRXPRF-1").get("ADJTXMODCLASS"));
    }

    @Test
    void aReadOnlyUserCannotEditAProfile() throws Exception {
        // A second session on the same element, logged in as a different user.
        Viking surveillance = new Viking("127.0.0.1", ne.getPort());
        assertNull(surveillance.login("SURV", "SURV1!"));
        try {
            VikingProperties changes = new VikingProperties();
            changes.setProperty("ADJTXBIAS", "1.00");
            Outcome edit = new Outcome();
            new PhotonicProfilesTxRxModel(surveillance).handleEditRequest(changes, "TXRXPRF-2", edit);
            assertTrue(edit.await() instanceof OperationError);
            // The element still holds "1.00" for this profile after the refused edit.
            assertEquals("1.00", ne.get("PRF-TXRX", "TXRXPRF-2").get("ADJTXBIAS"));
        } finally {
            // In finally so the extra session is closed even when an assertion fails.
            surveillance.logout();
        }
    }
}
