/*
 * For shelves 1 and 2 of the element, the test waits for the member shelf, binds a Recorder to it
 * and sends the Raman password-state retrieval. It then takes the first boolean the handler
 * receives within ten seconds: shelf 1 must report true and shelf 2 false. The queue carries the
 * value from whichever thread calls setPwdStatus to the waiting test thread.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The Raman controls of the DRA card: the shelf's password state decides whether a password is asked. */
class RamanControlsTest {

    /** A facility controller of the shelf that records the state it is told. */
    static class Recorder extends FacilityControllerAdapter implements RetrieveRamanPwdHandlerI {
        /**
         * Unbounded queue. On a timeout poll returns null, which assertEquals reports as a
         * mismatch against the expected Boolean.
         */
        final LinkedBlockingQueue<Boolean> states = new LinkedBlockingQueue<>();
        public void setPwdStatus(boolean status) { states.add(status); }
    }

    @Test
    void thePasswordIsAskedOnlyOnShelvesThatHaveOne() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            for (int shelfNo : new int[] { 1, 2 }) {
                MemberShelf shelf = null;
                // The loop's update part sleeps 100 ms after each failed lookup, for up to 100
                // tries.
                for (int i = 0; i < 100 && shelf == null; i++, Thread.sleep(100))
                    shelf = ((com.jalnovel.optical.viking.VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getMemberShelf(shelfNo);
                assertNotNull(shelf);
                Recorder recorder = new Recorder();
                recorder.setShelf(shelf);
                new RetrieveRamanPwdState(viking, recorder).send();
                assertEquals(shelfNo == 1, recorder.states.poll(10, TimeUnit.SECONDS), "shelf " + shelfNo);
            }
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
