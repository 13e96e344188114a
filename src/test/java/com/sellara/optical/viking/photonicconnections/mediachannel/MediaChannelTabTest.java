/*
 * Starts its own element and session, loads the equipment model, then builds and starts the
 * Photonic Connections controller on the Swing event thread. It waits until the media channel
 * model is populated and the Media Channel table shows the retrieved rows. It then picks Slot 4 in
 * the filter panel, clicks the component named RetrieveButton, and expects a single matching row.
 * waitFor checks a condition and flushes the event queue between checks, because model results
 * reach the table through the event thread.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionMainController;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelFilterLogic;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelTableModel;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The Media Channel tab of Photonic Connections against the stand-in: RTRV-MCTTP, then the Slot filter. */
class MediaChannelTabTest {

    /**
     * Polls up to 200 times, 50 ms apart, about 10 seconds. The empty invokeAndWait returns only
     * after Swing events queued before it have run, so table updates are applied before the next
     * check. It must not run on the event thread, where invokeAndWait throws.
     */
    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), "condition not reached");
    }

    @Test
    void tabRetrievesChannelsAndFiltersBySlot() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
            // The equipment model must be populated before the controller is built, hence the wait
            // right after refresh.
            shelves.getEquipmentModel().refresh();
            waitFor(() -> shelves.getEquipmentModel().isPopulated());
            // A one-element array lets the event-thread lambda hand the controller back, because
            // captured locals must be effectively final.
            PhotonicConnectionMainController[] app = new PhotonicConnectionMainController[1];
            SwingUtilities.invokeAndWait(() -> {
                app[0] = new PhotonicConnectionMainController(viking, viking.getSecurity(), null);
                app[0].getView();
                app[0].start();
            });
            MediaChannelTableModel table = app[0].getMediaChannelController().getView().getMediaChannelTableModel();
            waitFor(() -> app[0].isMediaChannelModelPopulated() && table.getRowCount() >= 3);
            assertNull(app[0].getMediaChannelError());
            assertEquals(3, shelves.getMediaChannelModel().getMediaChannelDataList().size());

            MediaChannelFilterLogic.FilterPanel filter = app[0].getMediaChannelController().getFilterLogic().getFilterPanel();
            SwingUtilities.invokeAndWait(() -> {
                filter.setSelection("Slot", "4");
                // The button is found by component name; if no component carries that name nothing
                // is clicked, and the next waitFor fails.
                for (java.awt.Component c : filter.getComponents())
                    if ("RetrieveButton".equals(c.getName()))
                        ((javax.swing.AbstractButton) c).doClick();
            });
            // After the Slot 4 filter only MCTTP-1-4-5-1 remains.
            waitFor(() -> table.getRowCount() == 1);
            assertEquals("MCTTP-1-4-5-1", table.getValueAt(0, "AID"));
            assertEquals("193.100", table.getValueAt(0, "MINFREQ"));
            // stop runs on the event thread, like start.
            SwingUtilities.invokeAndWait(() -> app[0].stop());
        } finally {
            // In finally so the session and element are released even when an assertion fails.
            viking.logout();
            ne.stop();
        }
    }
}
