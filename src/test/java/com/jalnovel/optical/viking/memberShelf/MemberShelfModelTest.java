/*
 * Logs a session into a NetworkElement, waits for the member-shelf model to report itself
 * populated, then checks the shelves it lists against the element's own records. Shelves must come
 * back as SHELF-1 then SHELF-2, with shelf 1 primary and shelf 2 a member whose availability and
 * release follow the element and the session. The finally block logs out and stops the element
 * even when an assertion fails.
 */
package com.jalnovel.optical.viking.memberShelf;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.util.ArrayList;
import java.util.List;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The member-shelf model lists the shelves the stand-in holds. */
class MemberShelfModelTest {

    @Test
    void listsTheShelvesOfTheNetworkElement() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            MemberShelfModel model = viking.getShelfModel().getMemberShelfModel();
            // Shelves are read after login without the test asking, so it polls up to 100 times at
            // 100 ms (about 10 s); the assertion below then fails with a message instead of the
            // test hanging.
            for (int i = 0; i < 100 && !model.isPopulated(); i++) {
                Thread.sleep(100);
            }
            assertTrue(model.isPopulated(), "shelves not read");
            List<String> aids = new ArrayList<>();
            for (MemberShelf shelf : model.getData()) {
                aids.add(shelf.getAID());
                assertNotNull(ne.get("SHELF", shelf.getAID()));
            }
            assertEquals(List.of("SHELF-1", "SHELF-2"), aids);
            assertTrue(model.getMemberShelf(1).isPrimaryShelf());
            assertTrue(model.getMemberShelf(2).isMemberShelf());
            // The expected availability is worked out from the element's MEMBER-SESSION record for
            // SHELF-2, so the check holds whether that session starts CONNECTED or not.
            assertEquals("CONNECTED".equals(ne.get("MEMBER-SESSION", "SHELF-2").get("STATUS")),
                    model.getMemberShelf(2).isAvailable());
            assertEquals(viking.getRelease(), model.getMemberShelf(2).getRelease());
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
