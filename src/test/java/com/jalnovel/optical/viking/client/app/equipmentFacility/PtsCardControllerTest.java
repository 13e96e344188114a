/*
 * Drives the Equipment & Facilities window end to end against a NetworkElement the test starts
 * itself. It logs in, preselects PTS-1-1 through the SELECTED_AID product property, waits for the
 * PTS card controller, switches the lower table to the PKTIWF facility's rate and selects its row.
 * Edit must open a form showing SATOP mapping. Choosing DIFFERENTIAL clock mode and pressing OK
 * must then reach the element, which is polled until its CLKMD matches. Swing state is touched
 * only through invokeAndWait or invokeLater. The finally block stops the window, logs out and
 * stops the element even when an assertion fails.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.PTSCardController;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** A PTS card's PKTIWF facility edited from the Equipment & Facilities window: its mapping and clock mode are lists. */
class PtsCardControllerTest {

    @Test
    void thePktiwfEditFormSendsTheClockModeChosen() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        viking.setProductProperty("SELECTED_AID", "PTS-1-1");
        // The one-element array lets the lambda, which runs on the event thread, store the
        // controller for the test thread, since a lambda can only capture effectively final
        // locals.
        EquipmentFacilityController[] app = new EquipmentFacilityController[1];
        SwingUtilities.invokeAndWait(() -> {
            app[0] = EquipmentFacilityController.create(viking, viking.getSecurity());
            app[0].getView();
            app[0].start();
        });
        try {
            // The card controller appears asynchronously after start, so this polls up to 600
            // times at 100 ms, about a minute. The cast below does not check for a timeout, so a
            // timeout shows up as a failure there or at a later call.
            for (int i = 0; i < 600 && !(app[0].getFacilityController() instanceof PTSCardController); i++)
                Thread.sleep(100);
            PTSCardController card = (PTSCardController) app[0].getFacilityController();
            FacilityI pktiwf = app[0].getModel().getEqpModel().getFacilityModel().getFacility("PKTIWF-1-1-2");
            SwingUtilities.invokeAndWait(() -> {
                ((DefaultFacilityController) card).handleFacTypeCombo(pktiwf.getRate());
                for (int row = 0; row < app[0].getLowerTable().getRowCount(); row++)
                    if ("PKTIWF-1-1-2".equals(app[0].getLowerTable().getValueAt(row, 0)))
                        app[0].getLowerTable().getSelectionModel().setSelectionInterval(row, row);
            });
            // invokeLater leaves the test thread free to search for the dialog the click opens. If
            // that dialog is modal, invokeAndWait would not return until it closed.
            SwingUtilities.invokeLater(() -> app[0].getModel().getEFPUtils().getEditButton().doClick());
            GenericEditDialog dialog = null;
            // Polls up to 100 times at 100 ms for any visible GenericEditDialog, keeping the last
            // one found in the window list.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                    if (w instanceof GenericEditDialog && w.isVisible())
                        dialog = (GenericEditDialog) w;
            }
            assertNotNull(dialog, "Edit opens the facility edit dialog");
            GenericEditDialog edit = dialog;
            // The form checks, the combo change and the OK click run in one event-thread task, so
            // OK reads the new clock mode.
            SwingUtilities.invokeAndWait(() -> {
                FacProvPanel form = (FacProvPanel) edit.getContent();
                assertEquals("SATOP", String.valueOf(((JComboBox<?>) form.getObject("MAPPING")).getSelectedItem()));
                JComboBox<?> clock = (JComboBox<?>) form.getObject("CLKMD");
                for (int i = 0; i < clock.getItemCount(); i++)
                    if (clock.getItemAt(i).toString().equals("DIFFERENTIAL"))
                        clock.setSelectedIndex(i);
                ((JButton) edit.getObject(GenericEditDialog.OK_BUT)).doClick();
            });
            // The edit reaches the element asynchronously, so its stored CLKMD is polled for up to
            // ten seconds before the final assertion.
            for (int i = 0; i < 100 && !"DIFFERENTIAL".equals(ne.get("PKTIWF", "PKTIWF-1-1-2").get("CLKMD")); i++)
                Thread.sleep(100);
            assertEquals("DIFFERENTIAL", ne.get("PKTIWF", "PKTIWF-1-1-2").get("CLKMD"), "ED-PKTIWF sent");
        } finally {
            SwingUtilities.invokeAndWait(() -> { app[0].stop(); app[0].disconnect(); });
            viking.logout();
            ne.stop();
        }
    }
}
