/*
 * Tests IEEEConnector against a NetworkElement server. Each test logs in, fills a SyncModel with
 * completeSyncFromNe and plugs the connector into it. The first test reads the timing mode of each
 * shelf from the connector. The second builds the main window on the JavaFX thread, waits for
 * SHELF-1's interface list, and drives the Add TMGTP dialog's OK handler. It then checks that the
 * server holds the new port with its clock, and unplug ends each test's use of the model.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.jalnovel.optical.viking.Viking;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.control.TextField;
import javax.swing.JDialog;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The IEEE 1588 connector keeps the timing mode of every shelf, which the Add TMGTP dialog reads. */
class IEEEConnectorTest {

    @Test
    void keepsTheTimingModeOfEachShelf() throws Exception {
        new javafx.embed.swing.JFXPanel();   // starts JavaFX
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            SyncModel model = new SyncModel(viking);
            // The listener completes the future with null on success or with the joined error
            // words on failure, so assertNull shows the error text.
            CompletableFuture<String> synced = new CompletableFuture<>();
            model.completeSyncFromNe(new ModelOperationListener() {
                public void operationFailed(String... error) {
                    synced.complete(String.join(" ", error));
                }

                public void operationCompleted() {
                    synced.complete(null);
                }
            });
            // Waits up to 20 seconds. A timeout throws from get instead of failing the assertion.
            assertNull(synced.get(20, TimeUnit.SECONDS));
            IEEEConnector connector = new IEEEConnector();
            connector.plug(model);
            // The two shelves carry different profiles, G8275_1 and G8265_1, so this checks that
            // the connector keeps them apart.
            assertEquals("G8275_1", connector.getTimingMode("SHELF-1").getProfile());
            assertEquals("G8265_1", connector.getTimingMode("SHELF-2").getProfile());
            connector.unplug();
        } finally {
            viking.logout();
            ne.stop();
        }
    }

    @Test
    void aTimingPortAddedOnAG8275_1ShelfCarriesItsClock() throws Exception {
        new javafx.embed.swing.JFXPanel();   // starts JavaFX
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            SyncModel model = new SyncModel(viking);
            CompletableFuture<String> synced = new CompletableFuture<>();
            model.completeSyncFromNe(new ModelOperationListener() {
                public void operationFailed(String... error) {
                    synced.complete(String.join(" ", error));
                }

                public void operationCompleted() {
                    synced.complete(null);
                }
            });
            assertNull(synced.get(20, TimeUnit.SECONDS));
            IEEEConnector connector = new IEEEConnector();
            // The window is built on the JavaFX thread through Platform.runLater. get waits for it
            // and rethrows any exception from the constructor.
            FutureTask<IEEEMainWindowControl> window = new FutureTask<>(() -> new IEEEMainWindowControl(connector, model, false));
            Platform.runLater(window);
            window.get(20, TimeUnit.SECONDS);
            // plug comes after the window exists. The wait below tolerates the interface list
            // arriving late, giving up silently after ten seconds.
            connector.plug(model);
            // the window selects SHELF-1 (G8275_1), whose retrieval gives its free interfaces
            for (int i = 0; i < 100 && connector.getInterfaceList("SHELF-1") == null; i++)
                Thread.sleep(100);
            // the Add TMGTP dialog: port 5, OK
            FutureTask<Void> add = new FutureTask<>(() -> {
                // The dialog control is created, initialized for SHELF-1 and driven within the
                // same JavaFX task.
                TMGTPAddControl control = new TMGTPAddControl();
                control.setDialog(new JDialog());
                control.initialize(connector, "SHELF-1");
                // The port field is private, so it is reached through reflection. The name must
                // match the field exactly, or getDeclaredField throws.
                Field port = TMGTPAddControl.class.getDeclaredField("tmgtpPortNumberTextField");
                port.setAccessible(true);
                ((TextField) port.get(control)).setText("5");
                // Passes null for the action event.
                control.handleOkButtonAction(null);
                return null;
            });
            Platform.runLater(add);
            add.get(20, TimeUnit.SECONDS);
            // The port typed as 5 on SHELF-1 is expected on the server as TMGTP-1-1-5, with TMGCLK
            // set to SHELF-1's clock CLK-1-1.
            assertEquals("CLK-1-1", ne.get("TMGTP", "TMGTP-1-1-5").get("TMGCLK"));
            connector.unplug();
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
