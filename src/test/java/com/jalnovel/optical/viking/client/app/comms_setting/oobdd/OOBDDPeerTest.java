/*
 * Starts a local NetworkElement, logs a Viking session into it, and sends an add of an OOBDD list
 * entry for SHELF-1 with an empty address. The listener handed to AddOOBDDListParameters puts how
 * the operation ended into a one-slot queue, which the test polls for up to 10 seconds. It expects
 * an OperationError and no OOBDD-LIST entry on the element. Logout and stop run in finally, so the
 * element is stopped even when an assertion fails.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.AddOOBDDListParameters;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The OOBDD tab's Add of a peer. */
class OOBDDPeerTest {

    @Test
    void aPeerWithNoAddressIsRefused() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        // The session connects to whatever port the element reports through getPort.
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            // Capacity one keeps the first outcome; a second report would make add throw
            // IllegalStateException inside the listener.
            BlockingQueue<Object> end = new ArrayBlockingQueue<>(1);
            new AddOOBDDListParameters(viking, "SHELF-1", "", new CommandListenerI() {
                public void operationStarted(Operation op, Object o) { }
                public void operationProgress(Operation op, String t, Object o) { }
                public void operationCompleted(Operation op, Object o) { end.add("completed"); }
                public void operationCancelled(Operation op, Object o) { end.add("cancelled"); }
                // A failure queues the OperationError itself rather than a string, so the type
                // check below tells it apart from a completion or a cancellation.
                public void operationFailed(Operation op, OperationError e, Object o) { end.add(e); }
            }).executeOperation();
            // poll gives null after 10 s, which fails this check just as a "completed" outcome
            // would.
            assertInstanceOf(OperationError.class, end.poll(10, TimeUnit.SECONDS));
            assertNull(ne.get("OOBDD-LIST", "SHELF-1 "), "no peer without an address");
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
