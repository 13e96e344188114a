/*
 * Tests the tributary slots tab of ODUConnectionsApplication over a logged-in session. The test
 * builds and starts the application on the Swing thread, then waits for two connections and a
 * populated equipment model. It changes the received slots of one connection directly on the
 * element with ED-CRS-ODUCTP. The panels keep the listed value until the tab is opened, after
 * which the retrieved value appears. A row between ODU facility endpoints offers nothing to
 * retrieve. Helpers find the endpoint panels and the retrieve button among the tab's direct
 * children.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The tributary slots tab of the ODU connections application, against the stand-in. */
class ODUConnectionsApplicationTest {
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

    /**
     * Evaluates the condition on the event thread because it reads Swing state. It tries up to 200
     * times, 50 ms apart (about 10 s), then fails.
     */
    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200; i++) {
            boolean[] done = new boolean[1];
            SwingUtilities.invokeAndWait(() -> done[0] = aCondition.getAsBoolean());
            if (done[0]) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met");
    }

    /**
     * Collects the endpoint panels in component order; index 1 is read below as the to end, whose
     * TORXTS is changed.
     */
    static List<EndpointTributarySlotsPanel> panels(ODUConnectionsApplication app) {
        List<EndpointTributarySlotsPanel> panels = new ArrayList<>();
        for (Component c : app.getTributarySlots().getComponents()) {
            if (c instanceof EndpointTributarySlotsPanel) {
                panels.add((EndpointTributarySlotsPanel) c);
            }
        }
        return panels;
    }

    /**
     * Returns the first JButton directly inside the tab, or null when there is none.
     */
    static JButton rxtsButton(ODUConnectionsApplication app) {
        for (Component c : app.getTributarySlots().getComponents()) {
            if (c instanceof JButton) {
                return (JButton) c;
            }
        }
        return null;
    }

    @Test
    void openingTheTabRetrievesTheReceivedSlotsOnlyWhereTheEndpointsSitInTributarySlots() throws Exception {
        ODUConnectionsApplication app = new ODUConnectionsApplication(viking);
        SwingUtilities.invokeAndWait(() -> {
            app.getView();
            app.start();
        });
        waitFor(() -> app.getTable().getRowCount() == 2 && app.model.getEquipmentModel().isPopulated()
                && app.model.getEquipmentModel().getFacilityModel().getFacility("ODUTTP-1-8S1-1") != null);
        // the NE now receives fewer slots at the to end than the list said
        BasicTL1Operation ed = new BasicTL1Operation(viking);
        // The edit goes straight to the element, so the application's list still holds the earlier
        // slots.
        ed.setCommand("ED-CRS-ODUCTP");
        ed.setAID("ODUCTP-1-10-1-1,ODUCTP-1-8S1-1-1");
        ed.setParameter("TORXTS", "9&10");
        ed.execute();
        // Waits on the element's own record, so the change is stored before the tab is opened.
        waitFor(() -> "9&10".equals(ne.get("CRS-ODUCTP", "ODUCTP-1-10-1-1,ODUCTP-1-8S1-1-1").get("TORXTS")));
        SwingUtilities.invokeAndWait(() -> {
            app.getTable().setRowSelectionInterval(0, 0);
            // Before the tab is opened, the panel still shows the listed slots 9 through 15.
            assertEquals("9&10&11&12&13&14&15", panels(app).get(1).getRXTSValue());
            assertTrue(rxtsButton(app).isEnabled());
            app.getTabs().setSelectedComponent(app.getTributarySlots());
        });
        // Opening the tab retrieves the received slots, which replace the listed value with the
        // element's 9&10.
        waitFor(() -> "9&10".equals(panels(app).get(1).getRXTSValue()));
        // ODU facility endpoints (not in tributary slots): nothing to retrieve
        SwingUtilities.invokeAndWait(() -> {
            // Row 1 connects ODU facilities, so the button is disabled and the panel shows a dash.
            app.getTable().setRowSelectionInterval(1, 1);
            assertFalse(rxtsButton(app).isEnabled());
            assertEquals("-", panels(app).get(0).getRXTSValue());
        });
    }
}
