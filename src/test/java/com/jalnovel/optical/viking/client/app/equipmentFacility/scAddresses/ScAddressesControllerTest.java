/*
 * Exercises the SC Addresses controller and its edit dialog over a logged-in session. Login builds
 * an EquipmentModel, refreshes it and waits until both it and its facility model are populated.
 * Each test then builds its own controller over a new ScAddressesModel. The first test reads the
 * repeater table, switches channel through the filter combo and checks that the table follows. The
 * second fills a GeneralDialog and checks that its combos keep the given device type and default
 * setting.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.addOperation.GeneralDialog;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SC Addresses table against the stand-in: the repeater list of each supervisory channel. */
class ScAddressesControllerTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentModel equipment;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        equipment = new EquipmentModel(viking);
        equipment.refresh();
        // Waits up to 200 times at 100 ms, about 20 s, for equipment and facilities. On timeout
        // the loop ends quietly, and the later asserts fail instead.
        for (int i = 0; i < 200 && !(equipment.isPopulated() && equipment.getFacilityModel().isPopulated()); i++) {
            Thread.sleep(100);
        }
    }

    @AfterAll
    static void logout() {
        equipment.dispose();
        viking.logout();
        ne.stop();
    }

    /**
     * Polls up to 100 times at 100 ms for the table to hold one row whose column 2 is the label.
     * It then asserts both, so a timeout reports the actual row count or label.
     */
    static void waitForLabel(JTable aTable, String aLabel) throws Exception {
        for (int i = 0; i < 100 && !(aTable.getRowCount() == 1 && aLabel.equals(aTable.getValueAt(0, 2))); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, aTable.getRowCount());
        assertEquals(aLabel, aTable.getValueAt(0, 2));
    }

    @Test
    void listsTheRepeatersOfEachChannel() throws Exception {
        ScAddressesController c = new ScAddressesController();
        // The model takes the controller as an argument, so the controller is created first and
        // the two are linked both ways.
        c.setModel(new ScAddressesModel(equipment, viking, c));
        SwingUtilities.invokeAndWait(c::start);
        JTable table = c.getTable();
        // Column 2 holds the label and column 1 the number, as the next assert reads them.
        waitForLabel(table, "RPT-12");
        assertEquals("12", table.getValueAt(0, 1));
        // getView builds the panel holding the channel filter, which findCombo searches.
        SwingUtilities.invokeAndWait(() -> c.getView());
        // Selecting another channel in the filter must refresh the table to that channel's single
        // repeater.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) findCombo(c)).setSelectedItem("OCH-1-14-1"));
        waitForLabel(table, "RPT-40");
        // With false passed and no row selected, deleteSelected returns false.
        assertFalse(c.deleteSelected(false), "nothing selected, nothing sent");
        SwingUtilities.invokeAndWait(c::stop);
    }

    @Test
    void editingARowKeepsItsDeviceTypeAndDefaultSetting() throws Exception {
        ScAddressesController c = new ScAddressesController();
        c.setModel(new ScAddressesModel(equipment, viking, c));
        // A raw list of six key strings, passed twice as the dialog's two choice lists.
        ArrayList k = new ArrayList(List.of("1", "2", "3", "4", "5", "6"));
        GeneralDialog[] d = new GeneralDialog[1];
        // The anonymous subclass's initializer runs initialize and then setFieldsPanelComponents
        // with the row's values, all on the event thread.
        SwingUtilities.invokeAndWait(() -> d[0] = new GeneralDialog(c, null) {{
            initialize(true);
            setFieldsPanelComponents(true, "5", "12", "RPT-12", "X", "Tilt Equalizer", "SETTING3", k, k);
        }});
        assertEquals("Tilt Equalizer", d[0].getDeviceTypeComboBox().getSelectedItem());
        assertEquals("SETTING3", d[0].getDefaultSetingsComboBox().getSelectedItem());
        SwingUtilities.invokeAndWait(d[0]::dispose);
    }

    static Object findCombo(ScAddressesController c) {
        // The filter is taken as the first component of the view's panel, so the casts depend on
        // that layout.
        return ((ScAddressesFilter) ((javax.swing.JPanel) c.getView()).getComponent(0)).getChannelComboBox();
    }
}
