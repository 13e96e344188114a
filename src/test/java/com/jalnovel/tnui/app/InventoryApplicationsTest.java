/*
 * Opens the Inventory and Restart applications the way the shelf level views do, by leaving a pack
 * AID in the SELECTED_AID product property before the application is created. Their Swing views
 * are then inspected. Inventory is checked under a surveillance login for the selected row and for
 * the property being consumed. Restart is driven through its button and confirmation dialog as an
 * administrator, then opened under a surveillance login where its button must stay disabled.
 * waitFor and find are also used by the other application tests in this package.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** Inventory and Restart as the shelf level views open them, on the pack they leave as SELECTED_AID. */
class InventoryApplicationsTest {

    /**
     * Up to 200 checks 50 ms apart, about 10 seconds; each round flushes the Swing event queue
     * with an empty invokeAndWait, and the final assertion reports aWhat.
     */
    static void waitFor(BooleanSupplier aCondition, String aWhat) throws Exception {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), aWhat);
    }

    /**
     * Collects every match in preorder, root first, so get(0) is the first in that order and an
     * index such as get(2) depends on the view's layout.
     */
    static <T> List<T> find(Component aRoot, Class<T> aType) {
        List<T> found = new ArrayList<T>();
        if (aType.isInstance(aRoot))
            found.add(aType.cast(aRoot));
        if (aRoot instanceof Container)
            for (Component c : ((Container) aRoot).getComponents())
                found.addAll(find(c, aType));
        return found;
    }

    @Test
    void inventoryListsThePacksWithTheOneTheC65ViewNamesSelected() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("SURV", "SURV1!"));
            viking.setProductProperty("SELECTED_AID", "OTM2-PROV-1-3");
            Application inventory = InventoryApplications.inventory(viking, viking.getSecurity());
            SwingUtilities.invokeAndWait(inventory::start);
            JTable table = find(inventory.getView(), JTable.class).get(0);
            waitFor(() -> table.getSelectedRow() >= 0, "the pack selected");
            // The property named the provisioning AID OTM2-PROV-1-3, but the selected row must
            // carry the pack's AID OTM2-1-3 in column 0.
            assertEquals("OTM2-1-3", table.getValueAt(table.getSelectedRow(), 0));
            // String.valueOf so the comparison holds whatever object type the cell holds.
            assertEquals("NTK530BA", String.valueOf(table.getValueAt(table.getSelectedRow(), 2)));
            // start consumes the property: after it the product property reads null.
            assertNull(viking.getProductProperty("SELECTED_AID"), "taken by the application");
            inventory.disconnect();
        } finally {
            ne.stop();
        }
    }

    @Test
    void restartSendsTheRestartChosenForThePackAndIsNotOfferedToAReadOnlyUser() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking admin = new Viking("127.0.0.1", ne.getPort());
            assertNull(admin.login("ADMIN", "ADMIN1!"));
            admin.setProductProperty("SELECTED_AID", "SP-1-15");
            Application restart = InventoryApplications.restart(admin, admin.getSecurity());
            SwingUtilities.invokeAndWait(restart::start);
            JButton button = button(restart.getView(), "Restart");
            // For the administrator the enabled button is awaited; the read-only case below checks
            // the disabled button only after the packs are listed, so it is not judged before the
            // view is filled.
            waitFor(button::isEnabled, "Restart offered");
            assertEquals("SP-1-15", String.valueOf(find(restart.getView(), JComboBox.class).get(0).getSelectedItem()));
            // invokeLater returns at once, leaving the test thread free to find and press Yes
            // while the click is still being handled on the event thread.
            SwingUtilities.invokeLater(button::doClick);
            waitFor(() -> yes() != null, "the confirmation");
            SwingUtilities.invokeAndWait(() -> yes().doClick());
            // The result text is expected on the third label in preorder.
            JLabel result = find(restart.getView(), JLabel.class).get(2);
            waitFor(() -> result.getText().endsWith("started."), "the network element restarts the pack");
            restart.disconnect();

            Viking surveillance = new Viking("127.0.0.1", ne.getPort());
            assertNull(surveillance.login("SURV", "SURV1!"));
            Application readOnly = InventoryApplications.restart(surveillance, surveillance.getSecurity());
            SwingUtilities.invokeAndWait(readOnly::start);
            waitFor(() -> find(readOnly.getView(), JComboBox.class).get(0).getItemCount() > 0, "the packs listed");
            assertFalse(button(readOnly.getView(), "Restart").isEnabled(), "read-only user");
            readOnly.disconnect();
        } finally {
            ne.stop();
        }
    }

    /**
     * Scans every open window for a showing JDialog titled "Restart"; null until such a dialog
     * shows, or when it has no Yes button.
     */
    private static JButton yes() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && "Restart".equals(((JDialog) w).getTitle()))
                return button(w, "Yes");
        return null;
    }

    /**
     * First button in preorder whose text equals aText exactly; null when none does.
     */
    private static JButton button(Component aRoot, String aText) {
        for (JButton b : find(aRoot, JButton.class))
            if (aText.equals(b.getText()))
                return b;
        return null;
    }
}
