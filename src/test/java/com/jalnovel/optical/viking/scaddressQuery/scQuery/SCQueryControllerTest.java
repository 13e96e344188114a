/*
 * Exercises the SC Query controller against one shared NetworkElement. Setup builds an
 * EquipmentModel and waits until both it and its facility model are populated. Each test wires an
 * SC addresses controller to its model, then builds, attaches, views and starts the query
 * controller on the Swing thread. It then polls the view until the combo boxes, filled in the
 * background, reach the expected state. One test sends a Query and reads the answer from the
 * table's last column. The other checks that Branching Unit with Switch ON Add Amp fixes and
 * disables the direction. Each test calls cleanUp on the event thread, and teardown disposes the
 * equipment model before logging out.
 */
package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import java.util.concurrent.Callable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SC Query against the stand-in: channels and repeaters listed, a Query answered into the table. */
class SCQueryControllerTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentModel equipment;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // This EquipmentModel is created here rather than taken from the shelf model, so this
        // class owns it and disposes it in logout.
        equipment = new EquipmentModel(viking);
        equipment.refresh();
        waitFor(() -> equipment.isPopulated() && equipment.getFacilityModel().isPopulated(), "equipment");
    }

    @AfterAll
    static void logout() {
        equipment.dispose();
        viking.logout();
        ne.stop();
    }

    /**
     * Takes a Callable so a condition may throw. Polls up to 200 times at 100 ms and names the
     * awaited state in the failure message.
     */
    static void waitFor(Callable<Boolean> aCondition, String aWhat) throws Exception {
        for (int i = 0; i < 200 && !aCondition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(aCondition.call(), aWhat + " not reached");
    }

    @Test
    void listsTheRepeatersOfAChannelAndQueriesOne() throws Exception {
        ScAddressesController addresses = new ScAddressesController();
        ScAddressesModel addressModel = new ScAddressesModel(equipment, viking, addresses);
        // The addresses controller and its model refer to each other, and setModel completes that
        // link before the query controller receives the model.
        addresses.setModel(addressModel);
        // A one-element array lets the lambda run on the event thread hand the new controller back
        // to the test thread.
        SCQueryController[] c = new SCQueryController[1];
        SwingUtilities.invokeAndWait(() -> {
            c[0] = new SCQueryController(viking.getSecurity(), null, new String[0], equipment,
                    new SCQueryModel(viking, equipment), addressModel);
            // Both tests attach the controller to the manager context and build its view before
            // calling start.
            SCQueryManagerContext.attach(c[0]);
            c[0].getView();
            c[0].start();
        });
        SCQueryView view = c[0].getSCQueryView();
        // Two supervisory channels are expected; the first is shown as a name followed by its OCH
        // AID in brackets.
        waitFor(() -> view.getSupervisoryChannelComboBox().getItemCount() == 2, "two SC channels");
        assertEquals("Atlantic-1(OCH-1-12-1)", view.getSupervisoryChannelComboBox().getItemAt(0).toString());
        waitFor(() -> view.getRepeaterComboBox().getItemCount() > 0, "repeater list");
        // The filters are polled rather than asserted, because they are enabled only after the
        // repeater list fills, which may lag the count check above.
        waitFor(() -> view.getDevTypeComboBox().isEnabled() && view.getRepeaterComboBox().isEnabled()
                && view.getDirectionComboBox().isEnabled(), "filters enabled once the repeaters are in");

        SwingUtilities.invokeAndWait(() -> {
            view.getCommandCodeComboBox().setSelectedItem("Query");
            // doClick fires the Start button's action on the event thread as a user press would.
            view.getStartButton().doClick();
        });
        waitFor(() -> c[0].getScTableModel().getRowCount() > 0, "query answer");
        // The column index comes from getColumnCount, so the answer is read from the last column
        // however many columns come before it.
        assertEquals("0C00000000000000000A0000",
                c[0].getScTableModel().getValueAt(0, c[0].getScTableModel().getColumnCount() - 1));
        SwingUtilities.invokeAndWait(() -> c[0].cleanUp());
    }

    @Test
    void switchOnAddAmpOfABranchingUnitFixesTheDirection() throws Exception {
        ScAddressesController addresses = new ScAddressesController();
        ScAddressesModel addressModel = new ScAddressesModel(equipment, viking, addresses);
        addresses.setModel(addressModel);
        SCQueryController[] c = new SCQueryController[1];
        SwingUtilities.invokeAndWait(() -> {
            c[0] = new SCQueryController(viking.getSecurity(), null, new String[0], equipment,
                    new SCQueryModel(viking, equipment), addressModel);
            SCQueryManagerContext.attach(c[0]);
            c[0].getView();
            c[0].start();
        });
        SCQueryView view = c[0].getSCQueryView();
        waitFor(() -> view.getDevTypeComboBox().isEnabled() && view.getDirectionComboBox().isEnabled(), "filters enabled");
        SwingUtilities.invokeAndWait(() -> {
            // Both selections happen in one event-thread task. The controller's reaction,
            // direction Y with the combo disabled, is read afterwards from the test thread.
            view.getDevTypeComboBox().setSelectedItem("Branching Unit");
            view.getCommandCodeComboBox().setSelectedItem("Switch ON Add Amp");
        });
        assertEquals("Switch ON Add Amp", view.getCommandCodeComboBox().getSelectedItem());
        assertEquals("Y", view.getDirectionComboBox().getSelectedItem());
        assertFalse(view.getDirectionComboBox().isEnabled());
        SwingUtilities.invokeAndWait(() -> c[0].cleanUp());
    }
}
