/*
 * Runs the Photonic Connections controller with its view over a logged-in session. Setup refreshes
 * the equipment model, takes the shelf's photonic connection model, builds the controller and
 * starts it on the Swing thread. Tests find widgets by component name, click Retrieve and Refresh,
 * select a row to see its details and edit a connection's CKTID through the model while watching
 * the summary table follow. A listener adapter turns the operation callbacks into a
 * CompletableFuture result, so a test can wait for the outcome: "ok", "cancelled" or the
 * OperationError. Every test shares one model, controller and view.
 */
package com.jalnovel.optical.viking.connections.photonic;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Photonic Connections application, as the Photonic menu starts it, against the stand-in. */
class PhotonicConnectionControllerTest {
    static NetworkElement ne;
    static Viking viking;
    static PhotonicConnectionModel model;
    static PhotonicConnectionController app;
    /**
     * The component from getView, searched by name in every test.
     */
    static Component view;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        shelves.getEquipmentModel().refresh();
        // The photonic model and controller are taken only once the equipment model is populated.
        waitFor(() -> shelves.getEquipmentModel().isPopulated());
        model = shelves.getPhotonicConnectionModel();
        app = new PhotonicConnectionController(viking.getSecurity(), new String[] {"help"},
                shelves.getEquipmentModel(), viking);
        // The model is set before getView and start run.
        app.setModel(model);
        SwingUtilities.invokeAndWait(() -> {
            view = app.getView();
            app.start();
        });
    }

    @AfterAll
    static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> app.disconnect());
        viking.logout();
        ne.stop();
    }

    /**
     * Checks the condition on the test thread. Each round sleeps 50 ms and then flushes the event
     * queue with an empty invokeAndWait, so pending Swing updates land before the next check. At
     * most 200 rounds, about 10 s.
     */
    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), "condition not reached");
    }

    /**
     * Depth-first search from aRoot for the first component of the given type with that name;
     * returns null when none matches.
     */
    static <T extends Component> T find(Component aRoot, String aName, Class<T> aType) {
        if (aType.isInstance(aRoot) && aName.equals(aRoot.getName()))
            return aType.cast(aRoot);
        if (aRoot instanceof Container)
            for (Component c : ((Container) aRoot).getComponents()) {
                T found = find(c, aName, aType);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Returns the index of the row whose column 0 equals the from AID, or -1. Callers look the row
     * up again each time, because a refresh can move it.
     */
    static int row(JTable aTable, String aFrom) {
        for (int r = 0; r < aTable.getRowCount(); r++)
            if (aFrom.equals(aTable.getValueAt(r, 0)))
                return r;
        return -1;
    }

    @Test
    void retrievesListsDetailsAndFollowsAnEdit() throws Exception {
        JTable summary = find(view, "UpperTable", JTable.class);
        JTable details = find(view, "LowerTable", JTable.class);
        // Clicking Retrieve only starts the retrieval; the wait below covers its result.
        SwingUtilities.invokeAndWait(() -> find(view, "RetrieveButton", AbstractButton.class).doClick());
        waitFor(() -> row(summary, "OCH-1-5-1-31") >= 0);
        // Column 4 holds the connection's CKTID: WAVE31 here, and RENAMED31 after the edit.
        assertEquals("WAVE31", summary.getValueAt(row(summary, "OCH-1-5-1-31"), 4));

        // Selecting the row fills the details table and enables Delete; both are checked once
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> summary.setRowSelectionInterval(row(summary, "OCH-1-5-1-31"), row(summary, "OCH-1-5-1-31")));
        assertTrue(details.getRowCount() > 0, "details of the selected connection");
        assertTrue(find(view, "DeleteButton", AbstractButton.class).isEnabled());

        // Takes the model's own data object for the connection, so the edit targets what was
        // retrieved.
        PhotonicConnectionDataI wave31 = model.getData().stream()
                .filter(d -> "OCH-1-5-1-31".equals(d.getFromEndPoint().getAID())).findFirst().get();
        CompletableFuture<Object> done = new CompletableFuture<Object>();
        // The edit goes through the model, not the view, and the listener completes the future.
        model.edit(wave31, Collections.singletonMap("CKTID", "RENAMED31"), listener(done));
        // Waits at most 10 s; a failure would yield an OperationError and fail the equals.
        assertEquals("ok", done.get(10, TimeUnit.SECONDS));
        // The row is looked up again on each round, because the edit's refresh can move it.
        waitFor(() -> row(summary, "OCH-1-5-1-31") >= 0 && "RENAMED31".equals(summary.getValueAt(row(summary, "OCH-1-5-1-31"), 4)));
    }

    @Test
    void refreshRetrievesTheOtssAndShowsTheTime() throws Exception {
        JTable summary = find(view, "UpperTable", JTable.class);
        SwingUtilities.invokeAndWait(() -> find(view, "RetrieveButton", AbstractButton.class).doClick());
        waitFor(() -> row(summary, "OCH-1-5-1-31") >= 0);
        SwingUtilities.invokeAndWait(() -> find(view, "RefreshButton", AbstractButton.class).doClick());
        // The label ends in a colon until a time is written after it, and the wait ends once
        // something follows.
        waitFor(() -> !find(view, "RefreshDateLabel", javax.swing.JLabel.class).getText().trim().endsWith(":"));
    }

    @Test
    void editingAConnectionTheElementLacksIsDenied() throws Exception {
        // A two-way connection with a default payload rate, between endpoints the element has no
        // cross connect for.
        PhotonicPayloadRate rate = new PhotonicPayloadRate();
        PhotonicConnectionData absent = new PhotonicConnectionData(model.createEndPoint("OCH-1-5-3-40", rate),
                model.createEndPoint("OCH-1-5-4-40", rate), CrossConnectionConstants.TWOWAY, rate);
        CompletableFuture<Object> done = new CompletableFuture<Object>();
        model.edit(absent, Collections.singletonMap("CKTID", "X"), listener(done));
        Object result = done.get(10, TimeUnit.SECONDS);
        // The denial arrives through operationFailed as an OperationError.
        assertTrue(result instanceof OperationError, "DENY for a connection the element lacks: " + result);
    }

    /**
     * The adapter completes the future with the outcome of the operation; the started and progress
     * callbacks are ignored.
     */
    static CommandListenerI listener(CompletableFuture<Object> aDone) {
        return new CommandListenerI() {
            public void operationStarted(Operation o, Object d) { }
            public void operationProgress(Operation o, String t, Object d) { }
            public void operationCompleted(Operation o, Object d) { aDone.complete("ok"); }
            public void operationCancelled(Operation o, Object d) { aDone.complete("cancelled"); }
            public void operationFailed(Operation o, OperationError e, Object d) { aDone.complete(e); }
        };
    }
}
