/*
 * Exercises BasicTL1Operation against a NetworkElement started on a free local port, through one
 * Viking session logged in once for the whole class and shared by every test. Each test sets a
 * command, an AID and any parameters on an operation, attaches an Outcome listener, calls execute,
 * and then blocks on the listener until the operation ends. The result is then compared with what
 * the network element itself holds. One test also listens for REPT DBCHG reports on the session's
 * TL1 engine. The last test drives the links model through its own refresh request and polls until
 * data arrives.
 */
package com.jalnovel.optical.viking.util;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** TL1 operations sent through a logged-in Viking to the stand-in, and what comes back. */
class TL1OperationTest {
    /**
     * Shared by all tests: started in login and stopped in logout, so changes made by one test
     * stay visible to the others, e.g. EXCLTL-7 entered below remains in the element's data.
     */
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        // Port 0 is given and the port actually used is read back through getPort for the Viking
        // connection.
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        // A null result is what every test here treats as a successful login; any other value
        // fails setup for the whole class.
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        // The session is logged out before the element stops, so the logout still has a peer to
        // talk to.
        viking.logout();
        ne.stop();
    }

    /** Collects the end of an operation: "completed" or the error it failed with. */
    static class Outcome implements CommandListenerI {
        /**
         * Capacity one: the first ending is queued, and a second ending would make add throw
         * IllegalStateException because ArrayBlockingQueue.add refuses a full queue.
         */
        final BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
        public void operationStarted(Operation op, Object obj) { }
        public void operationProgress(Operation op, String text, Object obj) { }
        public void operationCompleted(Operation op, Object obj) { end.add("completed"); }
        public void operationCancelled(Operation op, Object obj) { end.add("cancelled"); }
        public void operationFailed(Operation op, OperationError error, Object obj) { end.add(error); }
        /**
         * Waits at most 10 seconds and yields "completed", "cancelled" or the OperationError, so a
         * test compares or casts the result directly.
         */
        Object await() throws InterruptedException {
            Object o = end.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "operation did not end");
            return o;
        }
    }

    @Test
    void retrieveParsesEachLineOfTheAnswer() throws Exception {
        List<String> labels = new ArrayList<>();
        // parseLine is overridden and called for each line of the answer; every line adds an
        // "AID=LABEL" string, e.g. "EXCLTL-1=" followed by that entry's LABEL.
        BasicTL1Operation rtrv = new BasicTL1Operation(viking) {
            protected void parseLine(TL1Line aLine) {
                labels.add(aLine.getAID() + "=" + aLine.getNamedItemValue("LABEL"));
            }
        };
        rtrv.setCommand("RTRV-EXCLTL");
        rtrv.setAID("ALL");
        Outcome outcome = new Outcome();
        rtrv.add(outcome);
        rtrv.execute();
        assertEquals("completed", outcome.await());
        // List equality is order-sensitive, so the answer lines must arrive in exactly this order,
        // with the expected labels read from the element itself rather than fixed in the test.
        assertEquals(List.of("EXCLTL-1=" + ne.get("EXCLTL", "EXCLTL-1").get("LABEL"),
                "EXCLTL-2=" + ne.get("EXCLTL", "EXCLTL-2").get("LABEL"),
                "EXCLTL-1-1=" + ne.get("EXCLTL", "EXCLTL-1-1").get("LABEL"),
                "EXCLTL-1-2=" + ne.get("EXCLTL", "EXCLTL-1-2").get("LABEL")), labels);
    }

    @Test
    void denyReachesCommandFailedWithTheNetworkElementsError() throws Exception {
        BasicTL1Operation dlt = new BasicTL1Operation(viking);
        dlt.setCommand("DLT-EXCLTL");
        dlt.setAID("EXCLTL-9");
        Outcome outcome = new Outcome();
        dlt.add(outcome);
        dlt.execute();
        // The cast only succeeds when the operation failed; a "completed" outcome would throw
        // ClassCastException here.
        OperationError error = (OperationError) outcome.await();
        // The element's error code travels in errorLogText, while the user-facing text must name
        // the AID that was refused.
        assertEquals("IIAC", error.errorLogText);
        assertTrue(error.userErrorText.contains("EXCLTL-9"), error.userErrorText);
    }

    @Test
    void entryIsStoredAndReportedAsDbchg() throws Exception {
        BlockingQueue<Report> reports = new ArrayBlockingQueue<>(10);
        TL1Engine engine = (TL1Engine) viking.getPath().getLanguageEngine();
        // Registered before execute so the DBCHG raised by the entry cannot be missed; the queue
        // holds ten reports, and add would throw if more arrived unread.
        engine.register("REPT DBCHG", viking.getId(), reports::add);
        BasicTL1Operation ent = new BasicTL1Operation(viking);
        ent.setCommand("ENT-EXCLTL");
        ent.setAID("EXCLTL-7");
        ent.setParameter(6, "LABEL", "Seven");
        Outcome outcome = new Outcome();
        ent.add(outcome);
        ent.execute();
        assertEquals("completed", outcome.await());
        assertEquals("Seven", ne.get("EXCLTL", "EXCLTL-7").get("LABEL"));
        Report report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(String.join("\n", report.getData()).contains("EXCLTL-7"));
    }

    @Test
    void fullSuccessHandsNoDataSoTheLinksModelKeepsTheLinksRead() throws Exception {
        // LinksModel's listener stores the links only when the completion data is null
        com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel links =
                ((com.jalnovel.optical.viking.VikingShelfModel) viking.getShelfModel()).getLinksModel();
        // The refresh is asynchronous here: the loop checks up to 100 times, 100 ms apart (about
        // 10 seconds), until the links data is no longer empty.
        links.handleRefreshLinkRequest("RTRV-OSRP-LINK", "OSRPLINK-1-ALL");
        for (int i = 0; i < 100 && links.getLinksData().isEmpty(); i++)
            Thread.sleep(100);
        assertEquals("OSRPLINK-1-1", links.getLinksData().get(0).getAid());
    }
}
