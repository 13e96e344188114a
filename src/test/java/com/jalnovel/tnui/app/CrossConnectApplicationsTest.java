/*
 * Enters a cross-connect with circuit ID XC-TEST from shelf 1 to shelf 2 on a freshly started
 * network element. It then opens the cross-connect application on the Swing thread and checks that
 * its table lists the circuit, and that choosing shelf 2 through the ShelfSelector drops it. find
 * walks the component tree depth first for the first component of a type. waitFor polls a
 * condition while letting queued Swing events run, and shows scans the first table column for a
 * circuit ID.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.product.Application;
import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The cross-connect table of the Equipment menu shows the NE's cross-connects (RTRV-CRS) of the chosen shelf. */
class CrossConnectApplicationsTest {

    /**
     * Preorder, depth first: the root itself is returned when it matches, otherwise the first
     * match among its descendants; null when none matches.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        return null;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            // An empty invokeAndWait returns only after every event queued before it has run, so
            // table updates posted to the event thread are visible to the next check.
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(condition.getAsBoolean(), "not reached in time");
    }

    static boolean shows(Application app, String circuit) {
        JTable table = find(app.getView(), JTable.class);
        // A view without a table yet counts as not showing the circuit instead of failing.
        for (int r = 0; table != null && r < table.getRowCount(); r++)
            if (circuit.equals(table.getValueAt(r, 0))) return true;
        return false;
    }

    @Test
    void theTableShowsTheCrossConnectsOfTheChosenShelf() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            BasicTL1Operation crs = new BasicTL1Operation(viking);
            crs.setCommand("ENT-CRS");
            crs.setAID("OTM2-1-3-1,OTM2-2-4-1");
            crs.setParameter("CKTID", "XC-TEST");
            // No listener is attached and the execute is not awaited; the waitFor below covers the
            // time until the entry shows in the table.
            crs.execute();
            // One-element array so the task on the event thread can hand the created application
            // back to the test thread.
            Application[] app = new Application[1];
            SwingUtilities.invokeAndWait(() -> {
                app[0] = CrossConnectApplications.crossConnects(viking, viking.getSecurity());
                app[0].start();
            });
            waitFor(() -> shows(app[0], "XC-TEST"));
            SwingUtilities.invokeAndWait(() -> find(app[0].getView(), ShelfSelector.class).setShelf(2));
            assertFalse(shows(app[0], "XC-TEST"), "shelf 2 has no cross-connect from OTM2-1-3-1");
            app[0].disconnect();
            viking.logout();
        } finally {
            // Runs even when an assertion fails, so the element's port is released.
            ne.stop();
        }
    }
}
