/*
 * Starts the JavaFX toolkit, logs a Viking session into a local network element, and creates the
 * shelf level view application on the Swing event thread. Within that same task it checks that
 * getView returns a view. The application is disconnected and the element stopped afterwards.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import javafx.application.Platform;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The shelf level view opened from the Equipment menu (on the Swing thread) hands the window its built view. */
class ShelfLevelViewApplicationsTest {

    @Test
    void theViewOpenedFromTheMenuIsBuiltBeforeTheWindowShowsIt() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            try {
                // Platform.startup throws IllegalStateException when the toolkit was already
                // started in this JVM, e.g. by an earlier test, so the exception is caught and the
                // test works in either order.
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Application[] slv = new Application[1];
            SwingUtilities.invokeAndWait(() -> {
                slv[0] = ShelfLevelViewApplications.shelfLevelView(viking, viking.getSecurity());
                // Asserted inside the event-thread task, so the view must exist as soon as
                // creation returns, with no waiting.
                assertNotNull(slv[0].getView(), "the view the main window puts in its tab");
            });
            // Disconnected on the test thread once the view has been checked, before the element
            // stops.
            slv[0].disconnect();
        } finally {
            ne.stop();
        }
    }
}
