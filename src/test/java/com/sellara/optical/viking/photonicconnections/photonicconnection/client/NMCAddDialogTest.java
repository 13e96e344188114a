/*
 * Starts an element and session, loads equipment, starts the Photonic Connections controller and
 * waits for its media channel model. It then opens NMCAddDialog on the event thread and picks
 * LIM-1-2 as equipment on both end panels. It checks the from-end AID the dialog derives, picks
 * port 3 for the to end, sets a circuit ID and adds. The dialog's callback flag marks completion,
 * after which the element must hold a CRS-NMC between the two line CTPs carrying that circuit ID.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionMainController;
import java.util.function.BooleanSupplier;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The NMC add dialog of the Media Channel tab against the stand-in: the CTP AIDs of the NMC add panels, ENT-CRS-NMC. */
class NMCAddDialogTest {

    /**
     * Up to 200 polls, 50 ms apart; each empty invokeAndWait flushes pending Swing events so
     * dialog and model updates are visible to the next check.
     */
    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), "condition not reached");
    }

    @Test
    void okEntersTheCrossConnectBetweenTheLineCtpsChosen() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
            shelves.getEquipmentModel().refresh();
            waitFor(() -> shelves.getEquipmentModel().isPopulated());
            PhotonicConnectionMainController[] app = new PhotonicConnectionMainController[1];
            SwingUtilities.invokeAndWait(() -> {
                app[0] = new PhotonicConnectionMainController(viking, viking.getSecurity(), null);
                app[0].start();
            });
            // The dialog is opened only after the media channel model is populated.
            waitFor(() -> app[0].isMediaChannelModelPopulated());

            boolean[] added = new boolean[1];
            NMCAddDialog[] dialog = new NMCAddDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                // The last argument is a callback the dialog runs after the add; here it sets a
                // flag the test thread polls.
                dialog[0] = new NMCAddDialog(null, viking, shelves.getEquipmentModel().getData(), () -> added[0] = true);
                // Both ends get the same equipment; the loop selects every index whose AID is
                // LIM-1-2, so the last match stays selected.
                for (NMCAddDialog.EndPanel end : new NMCAddDialog.EndPanel[] {dialog[0].fromPanel, dialog[0].toPanel}) {
                    JComboBox<?> equipment = end.equipmentCombo;
                    for (int i = 0; i < equipment.getItemCount(); i++) {
                        if (((EquipmentI) equipment.getItemAt(i)).getAID().equals("LIM-1-2")) {
                            equipment.setSelectedIndex(i);
                        }
                    }
                }
                // LIM-1-2 port 1 carries media channel 20 (MCTTP-1-2-1-20): a line CTP
                assertEquals("NMCLNCTP-1-2-1-20-1", dialog[0].fromPanel.aidField.getText());
                ((JComboBox<?>) dialog[0].toPanel.getLnCtpPanel().getComponent(3)).setSelectedItem("3");
                dialog[0].cktid.setText("NMC 3");
                // add runs on the event thread, and its result is awaited through the callback
                // flag.
                dialog[0].add();
            });
            waitFor(() -> added[0]);
            // The cross-connect is keyed "from,to", with from-end port 1 and to-end port 3.
            assertEquals("NMC 3", ne.get("CRS-NMC", "NMCLNCTP-1-2-1-20-1,NMCLNCTP-1-2-1-20-3").get("CKTID"));
            SwingUtilities.invokeAndWait(() -> app[0].stop());
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
