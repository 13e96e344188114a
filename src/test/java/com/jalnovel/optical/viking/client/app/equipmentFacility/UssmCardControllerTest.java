/*
 * One window opened on USSM-1-8S1 is shared by four tests. The add test walks the add dialog: the
 * port defaults to 2, and a power of "-" makes OK show an error and keep the dialog open without
 * sending. A corrected power then creates PTP-1-8S1-2 on the element. The other tests select a
 * facility through show and check the provisioning status values, the inventory's transmission
 * modes and the ODUflex slot grid. await finds any visible window of a class, so tests cancel or
 * close their dialogs to leave none for the next test to find.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.USSMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.optical.equipment.FacilityRateI;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A USSM module in the Equipment &amp; Facilities window: its card controller adds a PTP on a free
 * port (refusing a value out of range), shows a PTP's provisioning status and an ODUflex's slots,
 * and offers the transmission modes of the NE's attribute inventory.
 */
class UssmCardControllerTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentFacilityController app;

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        viking.setProductProperty("SELECTED_AID", "USSM-1-8S1");
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            app.getView();
            app.start();
        });
        // Waits up to a minute for the USSM card controller. Setup does not assert on it; the add
        // test does.
        for (int i = 0; i < 600 && !(app.getFacilityController() instanceof USSMCardController); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        viking.logout();
        ne.stop();
    }

    /** The visible window of the class, once it is shown. */
    static <T extends Window> T await(Class<T> aType) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (aType.isInstance(w) && w.isVisible())
                    return aType.cast(w);
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void addsAPtpOnTheNextFreePortAndRefusesAPowerOutOfRange() throws Exception {
        assertTrue(app.getFacilityController() instanceof USSMCardController, "a USSM module gets the USSM card controller");
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getAddButton().doClick());
        GenericEditDialog add = await(GenericEditDialog.class);
        assertNotNull(add, "Add opens the USSM add dialog");
        // The add dialog holds a SelectionPanel, and its currently selected FacProvPanel is the
        // PTP form filled in below.
        FacProvPanel form = ((SelectionPanel) add.getContent()).getSelectedPanel();
        assertEquals("2", ((JComboBox) form.getObject("PORT")).getSelectedItem().toString(), "port 1 carries a PTP already");

        // a power the range refuses: an error is shown and nothing is sent
        SwingUtilities.invokeAndWait(() -> ((JTextField) form.getObject("OCHTXPWR")).setText("-"));
        // invokeLater so the test thread can look for the error dialog while the click is still
        // being handled.
        SwingUtilities.invokeLater(() -> ((JButton) add.getObject(GenericEditDialog.OK_BUT)).doClick());
        OptionDialog error = await(OptionDialog.class);
        assertNotNull(error, "the range error is shown");
        // Hiding the error returns control to the add dialog. The next assertion checks that no
        // PTP-1-8S1-2 exists on the element.
        SwingUtilities.invokeAndWait(() -> error.setVisible(false));
        assertNull(ne.get("PTP", "PTP-1-8S1-2"));
        assertTrue(add.isVisible(), "the dialog stays open for a correction");

        // The field edits and the OK click run in one event-thread task, so OK reads the corrected
        // values.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) form.getObject("OCHTXPWR")).setText("-1.5");
            ((JTextField) form.getObject("LABEL")).setText("port 2");
            ((JButton) add.getObject(GenericEditDialog.OK_BUT)).doClick();
        });
        for (int i = 0; i < 100 && ne.get("PTP", "PTP-1-8S1-2") == null; i++)
            Thread.sleep(100);
        assertNotNull(ne.get("PTP", "PTP-1-8S1-2"), "ENT-PTP on the module's sub-slot and port 2");
        assertEquals("-1.5", ne.get("PTP", "PTP-1-8S1-2").get("OCHTXPWR"));
        // The dialog closes only after the element accepts, so it is polled for up to five
        // seconds.
        for (int i = 0; i < 50 && add.isVisible(); i++)
            Thread.sleep(100);
        assertFalse(add.isVisible(), "OK closes the dialog once the NE accepted");
    }

    /** Shows the facilities of the type and selects the one of the AID. */
    static void show(String aType, String anAid) throws Exception {
        // First applies the type-combo entry whose key matches; if none does, the current type
        // stays.
        DefaultFacilityController card = (DefaultFacilityController) app.getFacilityController();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < card.getFacTypeComboModel().getSize(); i++)
                if (((FacilityRateI) card.getFacTypeComboModel().getElementAt(i)).getKey().equals(aType))
                    card.handleFacTypeCombo(card.getFacTypeComboModel().getElementAt(i));
        });
        // The one-element array lets the event-thread lambda report a match back to the test
        // thread.
        boolean[] selected = new boolean[1];
        // The table fills asynchronously, so the rows are scanned up to 100 times, 100 ms apart.
        // If the AID never appears, nothing is selected and the helper returns quietly.
        for (int i = 0; i < 100 && !selected[0]; i++) {
            SwingUtilities.invokeAndWait(() -> {
                for (int row = 0; row < app.getLowerTable().getRowCount(); row++)
                    if (anAid.equals(app.getLowerTable().getValueAt(row, 0))) {
                        app.getLowerTable().getSelectionModel().setSelectionInterval(row, row);
                        selected[0] = true;
                    }
            });
            if (!selected[0])
                Thread.sleep(100);
        }
    }

    @Test
    void provisioningStatusShowsTheProvisionedExpectedAndActualValues() throws Exception {
        show("PTP", "PTP-1-8S1-1");
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getProvisioningStatusButton().doClick());
        GenericEditDialog status = await(GenericEditDialog.class);
        assertNotNull(status, "Provisioning Status opens its dialog");
        ProvisiongStatusControlPanel rows = (ProvisiongStatusControlPanel) status.getContent();
        // Rows are looked up by the hashCode of the parameter name, and the third display field of
        // each row is read.
        assertEquals("OTU4", ((JTextField) rows.getPanelObject("TRANSMODE".hashCode()).moDisplayObject3).getText());
        assertEquals("-0.2", ((JTextField) rows.getPanelObject("OCHTXPWR".hashCode()).moDisplayObject3).getText());
        SwingUtilities.invokeAndWait(() -> ((JButton) status.getObject(GenericEditDialog.CANCEL_BUT)).doClick());
    }

    @Test
    void theAttributeInventoryIsRetrievedOnceItsModelIsMade() throws Exception {
        AttrInventoryModel inventory = USSMCardController.getAttrInventoryModel(viking);
        Id module = (Id) app.getEquipmentController().getSelectedEquipment().getId();
        // Inventory retrieval is asynchronous, so this polls up to ten seconds until the list for
        // the selected module's Id is non-null.
        for (int i = 0; i < 100 && inventory.getTransModesList(module) == null; i++)
            Thread.sleep(100);
        assertEquals("[100GE, OTU4]", String.valueOf(inventory.getTransModesList(module)), "RTRV-ATTR-INVENTORY answered");
    }

    @Test
    void anOduflexIsEditedWithItsTributarySlots() throws Exception {
        show("ODUTTP", "ODUTTP-1-8S1-1-2");
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getEditButton().doClick());
        GenericEditDialog edit = await(GenericEditDialog.class);
        assertNotNull(edit, "Edit opens the ODUTTP edit dialog");
        // Exactly one component is expected in the configurable area of the form.
        assertEquals(1, ((FacProvPanel) edit.getContent()).getPnlConfigurable().getComponentCount(),
            "the tributary slot grid of the ODUflex is shown");
        SwingUtilities.invokeAndWait(() -> ((JButton) edit.getObject(GenericEditDialog.CANCEL_BUT)).doClick());
    }
}
