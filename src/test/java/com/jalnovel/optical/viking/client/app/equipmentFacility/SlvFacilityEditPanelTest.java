/*
 * Opens the window on card OTM2-1-11 and asks its facility controller for the shelf-level view's
 * dialog for client facility OTM2-1-11-1. The dialog hosts a JFXPanel whose scene root becomes a
 * GenericEditPanel, and the test checks that the panel wraps the dialog's own content. It then
 * fires the panel's OK on the JavaFX thread and expects the controller to drop and dispose the
 * dialog, since the form was left unchanged. Each step runs on the thread of the toolkit that owns
 * the control it touches.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.widgets.GenericEditPanel;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.Button;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The shelf-level view's facility edit dialog shows the form in the edit panel, whose OK presses the dialog's. */
class SlvFacilityEditPanelTest {

    static void waitFor(BooleanSupplier aCondition, String aWhat) throws Exception {
        // Up to 1200 polls at 50 ms, about a minute. The empty invokeAndWait after each sleep lets
        // queued event-thread work finish before the condition is checked again.
        for (int i = 0; i < 1200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), aWhat);
    }

    @Test
    void formIsShownInTheEditPanelAndItsOkClosesTheUnchangedEdit() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        EquipmentFacilityController[] app = new EquipmentFacilityController[1];
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            new JFXPanel(); // JavaFX runs, as in the shelf-level view that opens the dialog
            viking.setProductProperty("SELECTED_AID", "OTM2-1-11");
            SwingUtilities.invokeAndWait(() -> {
                app[0] = EquipmentFacilityController.create(viking, viking.getSecurity());
                app[0].getView();
                app[0].start();
            });
            waitFor(() -> app[0].getFacilityController() instanceof DefaultFacilityController, "card selected");
            DefaultFacilityController fac = (DefaultFacilityController) app[0].getFacilityController();
            FacilityI client = app[0].getModel().getEqpModel().getFacilityModel().getFacility("OTM2-1-11-1");
            SwingUtilities.invokeAndWait(() -> fac.showSLVFxShowFacilitiesDialog(client, null));
            SLVFxShowFacilitiesDialog dialog = (SLVFxShowFacilitiesDialog) fac.getCurrentRightClickSLVFxShowFacilitiesDialog();
            // The dialog's first content component is taken as its JFXPanel; the cast fails if it
            // is anything else.
            JFXPanel fx = (JFXPanel) dialog.getContentPane().getComponent(0);
            waitFor(() -> fx.getScene() != null && fx.getScene().getRoot() instanceof GenericEditPanel, "edit panel shown");
            GenericEditPanel panel = (GenericEditPanel) fx.getScene().getRoot();
            assertSame(dialog.getContent(), panel.getContent());
            // Platform.runLater needs the JavaFX platform that the JFXPanel created earlier
            // started.
            Platform.runLater(() -> ((Button) panel.getObject(GenericEditPanel.OK_BUT)).fire());
            // The close reaches the Swing side asynchronously, so the test waits until the
            // controller clears its dialog reference. It then checks that the dialog is no longer
            // displayable, meaning it was disposed.
            waitFor(() -> fac.getCurrentRightClickSLVFxShowFacilitiesDialog() == null, "OK of an unchanged form closes the dialog");
            assertFalse(dialog.isDisplayable());
        } finally {
            // app[0] stays null if login or window creation failed. The guard keeps a
            // NullPointerException from hiding that first failure.
            if (app[0] != null)
                SwingUtilities.invokeAndWait(() -> { app[0].stop(); app[0].disconnect(); });
            viking.logout();
            ne.stop();
        }
    }
}
