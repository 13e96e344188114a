/*
 * Opens the events viewer on a logged-in Viking session and checks the table's row count as filter
 * controls are clicked and as the NetworkElement sends a new event report. The view is created and
 * the controller started on the event thread. The test thread then polls the table's row count
 * through EventQueue.invokeAndWait until it matches the expected number. The controller's model
 * must be the session's own events model, and the controller is stopped and disconnected at the
 * end.
 */
package com.jalnovel.optical.viking.events;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicInteger;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The events viewer of the Node menu against the stand-in. */
class EventsControllerTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /** Waits until the table shows aRows rows. */
    static void rows(EventsView view, int aRows) throws Exception {
        // Starts at -1 so a check for zero rows cannot pass before the table was read; the count
        // is read on the event thread, up to 200 times 50 ms apart (about 10 seconds).
        AtomicInteger shown = new AtomicInteger(-1);
        for (int i = 0; i < 200 && shown.get() != aRows; i++) {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> shown.set(view.getTable().getRowCount()));
        }
        assertEquals(aRows, shown.get());
    }

    @Test
    void showsFiltersAndFollowsTheEventsOfTheNetworkElement() throws Exception {
        EventsController controller = new EventsController(viking);
        // A one-element array carries the view out of the lambda, which can only capture
        // effectively final variables.
        EventsView[] view = new EventsView[1];
        EventQueue.invokeAndWait(() -> {
            view[0] = (EventsView) controller.getView();
            controller.start();
        });
        assertSame(controller.getModel(), viking.getEventsModel());
        // The element holds five events at start, and getTotalResponses must agree with the table.
        rows(view[0], 5);
        assertEquals(5, ((EventsModel) controller.getModel()).getTotalResponses());

        // the alarm log: the reported alarm messages; the inhibited events: those not reported
        EventsFilterPanel filter = (EventsFilterPanel) view[0].getComponent(0);
        // the viewer starts on every shelf's events
        EventQueue.invokeAndWait(() -> assertTrue(filter.getShelfSelectorPanel().getShelfSelector().getSelectedItem().isAllShelves()));
        // Log events narrows the 5 rows to 2, the critical filter to 1, and inhibited events with
        // that filter still on shows 1 row whose third column is XC-1-7.
        EventQueue.invokeAndWait(() -> filter.getLogEventsRadiobutton().doClick());
        rows(view[0], 2);
        EventQueue.invokeAndWait(() -> filter.getCriticalFilterCheckbox().doClick());
        rows(view[0], 1);
        EventQueue.invokeAndWait(() -> filter.getInhibitedEventsRadiobutton().doClick());
        rows(view[0], 1);
        assertEquals("XC-1-7", view[0].getTable().getValueAt(0, 2));
        // Back to all events, and a second click clears the critical filter, so all 5 rows return.
        EventQueue.invokeAndWait(() -> {
            filter.getEventsRadiobutton().doClick();
            filter.getCriticalFilterCheckbox().doClick();
        });
        rows(view[0], 5);

        // auto update adds the events the NE sends
        ne.sendReport("A", "REPT EVT SHELF", "SHELF-1,SHELF:USERLOGOUT,TC,01-05,11-00-00,NEND,NA:\\\"User logged out\\\"");
        // The report sent by the element adds a sixth row with no refresh from the test.
        rows(view[0], 6);
        // stop and disconnect run on the event thread, like start did.
        EventQueue.invokeAndWait(() -> {
            controller.stop();
            controller.disconnect();
        });
    }
}
