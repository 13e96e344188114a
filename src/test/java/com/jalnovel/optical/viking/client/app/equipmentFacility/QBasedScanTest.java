/*
 * Two tests share one session and one Equipment & Facilities window, opened on card TRM-2-5 in
 * @BeforeAll and closed in @AfterAll. One test waits for the card's attribute inventory, shows the
 * PTP facilities and edits the first row. It checks that the baud choice narrows the transmission
 * modes and that only TRANSMODE reaches the element. The other test opens the Q-based scan view
 * from its button, starts and stops a scan, and checks the SCAN and SSTEP values the element
 * stored. Helpers find buttons by text, wait for a visible edit dialog, poll the element's SCAN
 * value and render combo items as a sorted list.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanResourcesI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A WL5e muxponder's out-of-service line PTP: its Q-based (performance optimized) dispersion scan,
 * and its edit, whose transmission mode is picked by type and baud from the card's inventory.
 */
class QBasedScanTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentFacilityController app;

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        // the card is on shelf 2: the shelves are known before the window chooses it
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        // At most 150 polls of 100 ms. If the shelves never populate, the loop just ends and setup
        // goes on.
        for (int i = 0; i < 150 && !shelves.getMemberShelfModel().isPopulated(); i++)
            Thread.sleep(100);
        viking.setProductProperty("SELECTED_AID", "TRM-2-5");
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            app.getView();
            app.start();
        });
        // Waits up to 20 seconds for the card controller. Setup does not assert on it; showPtps
        // does.
        for (int i = 0; i < 200 && !(app.getFacilityController() instanceof WL5eMOTR_TRMCardController); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        viking.logout();
        ne.stop();
    }

    /** The button of the text in the container; null when none. */
    static AbstractButton button(Container aContainer, String aText) {
        for (Component c : aContainer.getComponents()) {
            if (c instanceof AbstractButton && aText.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            // Depth-first search in component order, so the first match wins. A nested match is
            // searched twice, once to test for it and once to return it.
            if (c instanceof Container && button((Container) c, aText) != null)
                return button((Container) c, aText);
        }
        return null;
    }

    static void awaitScan(String aScan) throws Exception {
        // Polls the element's SCAN parameter on PTP-2-5-1 for up to ten seconds. The assertion
        // after it then reports the expected and last seen values on a timeout.
        for (int i = 0; i < 100 && !aScan.equals(ne.get("PTP", "PTP-2-5-1").get("SCAN")); i++)
            Thread.sleep(100);
        assertEquals(aScan, ne.get("PTP", "PTP-2-5-1").get("SCAN"));
    }

    /** Shows the card's PTP facilities. */
    static void showPtps() throws Exception {
        assertTrue(app.getFacilityController() instanceof WL5eMOTR_TRMCardController);
        DefaultFacilityController card = (DefaultFacilityController) app.getFacilityController();
        SwingUtilities.invokeAndWait(() -> {
            // Applies the type-combo entry whose rate key is PTP as if the user had chosen it. If
            // no entry matches, nothing is applied and the table keeps its current type.
            for (int i = 0; i < card.getFacTypeComboModel().getSize(); i++)
                if (((FacilityRateI) card.getFacTypeComboModel().getElementAt(i)).getKey().equals("PTP"))
                    card.handleFacTypeCombo(card.getFacTypeComboModel().getElementAt(i));
        });
    }

    /** The visible edit dialog, once it is shown; null when none. */
    static GenericEditDialog awaitDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof GenericEditDialog && w.isVisible())
                    return (GenericEditDialog) w;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Sorting makes the comparison independent of the order in which the form adds items; for
     * example, items 56 and 35 give "[35, 56]".
     */
    static String items(JComboBox aCombo) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < aCombo.getItemCount(); i++)
            items.add(String.valueOf(aCombo.getItemAt(i)));
        Collections.sort(items);
        return items.toString();
    }

    @Test
    void theLinePortsModeIsPickedByTypeAndBaudFromTheCardsInventory() throws Exception {
        // The mode lists come from the inventory retrieved for the selected equipment, and
        // getTransModesList is null until that answer arrives. This waits up to ten seconds,
        // because the expected lists below depend on it.
        for (int i = 0; i < 100 && WL5eMOTR_TRMCardController.getAttrInventoryModel(viking)
            .getTransModesList((Id) app.getEquipmentController().getSelectedEquipment().getId()) == null; i++)
            Thread.sleep(100);
        showPtps();
        for (int i = 0; i < 100 && app.getLowerTable().getRowCount() == 0; i++)
            Thread.sleep(100);
        // The first row is selected. The later checks read PTP-2-5-1 on the element, so that row
        // is expected to be it.
        SwingUtilities.invokeAndWait(() -> app.getLowerTable().getSelectionModel().setSelectionInterval(0, 0));
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getEditButton().doClick());
        GenericEditDialog edit = awaitDialog();
        assertNotNull(edit, "Edit opens the line PTP's edit dialog");
        FacProvPanel form = (FacProvPanel) edit.getContent();
        JComboBox baud = (JComboBox) form.getObject("BAUD");
        JComboBox transmode = (JComboBox) form.getObject("TRANSMODE");
        assertEquals("[35, 56]", items(baud));
        // Only the two modes of baud 56 are offered, which shows the port's current baud is 56.
        assertEquals("[56GBAUD_300G_O, 56GBAUD_400G_O]", items(transmode), "the card's OTN modes of the port's baud");

        // in service the mode is kept, the type and baud it is picked by with it
        JComboBox state = (JComboBox) form.getObject("PRIMARY_STATE");
        SwingUtilities.invokeAndWait(() -> state.setSelectedIndex(0));
        assertFalse(baud.isEnabled() || transmode.isEnabled());
        // Index 1 is put back before the baud changes, because the next steps need both combos
        // enabled.
        SwingUtilities.invokeAndWait(() -> state.setSelectedIndex(1));

        // Selecting a new Constant relies on the combo matching it by equality. Baud 35 narrows
        // the modes to the single 35-baud OTN mode.
        SwingUtilities.invokeAndWait(() -> baud.setSelectedItem(new Constant("35")));
        assertEquals("[35GBAUD_200G_O]", items(transmode));
        SwingUtilities.invokeAndWait(() -> ((JButton) edit.getObject(GenericEditDialog.OK_BUT)).doClick());
        for (int i = 0; i < 100 && !"35GBAUD_200G_O".equals(ne.get("PTP", "PTP-2-5-1").get("TRANSMODE")); i++)
            Thread.sleep(100);
        assertEquals("35GBAUD_200G_O", ne.get("PTP", "PTP-2-5-1").get("TRANSMODE"));
        assertNull(ne.get("PTP", "PTP-2-5-1").get("BAUD"), "the type and baud are no parameters of the NE");
    }

    @Test
    void startsAndStopsTheScanOfTheLinePort() throws Exception {
        showPtps();
        JButton scan = app.getModel().getEFPUtils().getQBasedButton();
        assertTrue(scan.isEnabled(), "an out-of-service line PTP with a fixed transmitter may be scanned");
        // invokeLater so the test thread can look for the scan view while the click is still being
        // handled.
        SwingUtilities.invokeLater(scan::doClick);
        GenericEditDialog view = awaitDialog();
        assertNotNull(view, "the scan button opens the scan view");

        SwingUtilities.invokeAndWait(() -> button(view, QBasedCompScanResourcesI.START_BUTTON).doClick());
        awaitScan("START");
        assertEquals("1000", ne.get("PTP", "PTP-2-5-1").get("SSTEP"), "the step of the view is sent with the start");
        // Polls up to five seconds for Stop to become enabled. If it never does, the click is
        // still attempted and awaitScan("STOP") fails.
        for (int i = 0; i < 50 && !button(view, QBasedCompScanResourcesI.STOP_BUTTON).isEnabled(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> button(view, QBasedCompScanResourcesI.STOP_BUTTON).doClick());
        awaitScan("STOP");
        // Cancel closes the scan view, so no visible GenericEditDialog is left for the other
        // test's awaitDialog to pick up.
        SwingUtilities.invokeAndWait(() -> ((JButton) view.getObject(GenericEditDialog.CANCEL_BUT)).doClick());
    }
}
