/*
 * Shares one local NetworkElement, one session and one Equipment & Facilities window whose
 * SELECTED_AID is TRM-1-10, waiting until the window picks a TRMCardController. show chooses a
 * facility type from the card's type combo, then selects the row of an AID in the lower table,
 * retrying because the table can fill after the type is chosen. Tests press Edit with invokeLater
 * and look for a visible GenericEditDialog among all windows. They then set a field and press OK
 * on the event thread, and poll the element until the new value arrives. Each test waits for its
 * dialog to close, because the next one takes any visible GenericEditDialog as its own.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Window;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An OTN card in the Equipment & Facilities window: its card controller and its facility types' controllers. */
class OtnCardControllersTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentFacilityController app;

    @BeforeAll
    static void open() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        viking.setProductProperty("SELECTED_AID", "TRM-1-10");
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            app.getView();
            app.start();
        });
        // Up to 60 s; the cast in each test fails if the controller is still of another class.
        for (int i = 0; i < 600 && !(app.getFacilityController() instanceof TRMCardController); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> { app.stop(); app.disconnect(); });
        viking.logout();
        ne.stop();
    }

    /** Shows the facilities of the type and selects the one of the AID. */
    static void show(TRMCardController card, String aType, String anAid) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Calls handleFacTypeCombo for every entry whose rate key equals the type; if none
            // matches, the shown type stays as it was.
            for (int i = 0; i < card.getFacTypeComboModel().getSize(); i++)
                if (((FacilityRateI) card.getFacTypeComboModel().getElementAt(i)).getKey().equals(aType))
                    ((DefaultFacilityController) card).handleFacTypeCombo(card.getFacTypeComboModel().getElementAt(i));
        });
        // the table may fill after the type is chosen: the row is selected once it is there
        boolean[] selected = new boolean[1];
        // Up to 100 tries 100 ms apart; selected is an array so the event-thread task can set it,
        // and if the AID never appears show returns without a selection.
        for (int i = 0; i < 100 && !selected[0]; i++) {
            SwingUtilities.invokeAndWait(() -> {
                for (int row = 0; row < app.getLowerTable().getRowCount(); row++)
                    if (anAid.equals(app.getLowerTable().getValueAt(row, 0))) {
                        // Selects just that row, which updates the selection the Delete button and
                        // getSelectedFacs follow.
                        app.getLowerTable().getSelectionModel().setSelectionInterval(row, row);
                        selected[0] = true;
                    }
            });
            if (!selected[0])
                Thread.sleep(100);
        }
    }

    @Test
    void theTcmControllerOfATrmCardSetsDeleteByOwnerAndEditsThroughItsDialog() throws Exception {
        TRMCardController card = (TRMCardController) app.getFacilityController();
        assertNotNull(card, "a TRM card gets the TRM card controller");
        JButton delete = app.getModel().getEFPUtils().getDeleteButton();
        show(card, "TCMTTP", "TCMTTP-1-10-2");
        assertFalse(delete.isEnabled(), "a TCM owned by OSRP may not be deleted");
        show(card, "TCMTTP", "TCMTTP-1-10-1");
        assertTrue(delete.isEnabled(), "a TCM owned by the user may");
        List<FacilityI> selected = app.getModel().getEFPUtils().getSelectedFacs();
        assertEquals("TCMTTP-1-10-1", selected.get(0).getAID());

        // invokeLater leaves the test thread free to look for the dialog; invokeAndWait would not
        // return while a modal dialog opened by the click stays open.
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getEditButton().doClick());
        GenericEditDialog dialog = null;
        // Checks every 100 ms for up to 10 s, taking the last visible GenericEditDialog found in a
        // pass.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof GenericEditDialog && w.isVisible())
                    dialog = (GenericEditDialog) w;
        }
        assertNotNull(dialog, "Edit opens the facility edit dialog");
        // An effectively final copy so the lambda below can use the dialog.
        GenericEditDialog edit = dialog;
        SwingUtilities.invokeAndWait(() -> {
            // Picks the item whose text is ENABLED; if no item has it, the selection stays as it
            // was and the element check below times out.
            JComboBox dm = (JComboBox) ((FacProvPanel) edit.getContent()).getObject("DMENABLE");
            for (int i = 0; i < dm.getItemCount(); i++)
                if (dm.getItemAt(i).toString().equals("ENABLED"))
                    dm.setSelectedIndex(i);
            ((JButton) edit.getObject(GenericEditDialog.OK_BUT)).doClick();
        });
        // Waits up to 10 s for the element to hold DMENABLE as ENABLED, since the edit is sent
        // after OK returns.
        for (int i = 0; i < 100 && !"ENABLED".equals(ne.get("TCMTTP", "TCMTTP-1-10-1").get("DMENABLE")); i++)
            Thread.sleep(100);
        assertEquals("ENABLED", ne.get("TCMTTP", "TCMTTP-1-10-1").get("DMENABLE"), "ED-TCMTTP sent");
        // Waits up to 5 s for the dialog to close after the element accepted the edit.
        for (int i = 0; i < 50 && edit.isVisible(); i++)
            Thread.sleep(100);
        assertFalse(edit.isVisible(), "OK closes the dialog once the NE accepted");
    }

    @Test
    void aTcmConnectionPointsLabelIsEdited() throws Exception {
        show((TRMCardController) app.getFacilityController(), "TCMCTP", "TCMCTP-1-10-1");
        SwingUtilities.invokeLater(() -> app.getModel().getEFPUtils().getEditButton().doClick());
        GenericEditDialog dialog = null;
        // The sleep sits in the update clause, so the first scan runs at once and later ones 100
        // ms apart.
        for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof GenericEditDialog && w.isVisible())
                    dialog = (GenericEditDialog) w;
        assertNotNull(dialog, "Edit opens the facility edit dialog");
        GenericEditDialog edit = dialog;
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) ((FacProvPanel) edit.getContent()).getObject("LABEL")).setText("tcm one");
            ((JButton) edit.getObject(GenericEditDialog.OK_BUT)).doClick();
        });
        // Waits until the element holds any LABEL for the AID, then checks its text.
        for (int i = 0; i < 100 && ne.get("TCMCTP", "TCMCTP-1-10-1").get("LABEL") == null; i++)
            Thread.sleep(100);
        assertEquals("tcm one", ne.get("TCMCTP", "TCMCTP-1-10-1").get("LABEL"), "ED-TCMCTP sent the label");
        // the next case looks for the dialog it opens: this one must be closed by then
        for (int i = 0; i < 50 && edit.isVisible(); i++)
            Thread.sleep(100);
    }
}
