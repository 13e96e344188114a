package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanResourcesI;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Q-based (performance optimized) dispersion scan of a WL5e muxponder's out-of-service line PTP. */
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
        for (int i = 0; i < 150 && !shelves.getMemberShelfModel().isPopulated(); i++)
            Thread.sleep(100);
        viking.setProductProperty("SELECTED_AID", "TRM-2-5");
        SwingUtilities.invokeAndWait(() -> {
            app = EquipmentFacilityController.create(viking, viking.getSecurity());
            app.getView();
            app.start();
        });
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
            if (c instanceof Container && button((Container) c, aText) != null)
                return button((Container) c, aText);
        }
        return null;
    }

    static void awaitScan(String aScan) throws Exception {
        for (int i = 0; i < 100 && !aScan.equals(ne.get("PTP", "PTP-2-5-1").get("SCAN")); i++)
            Thread.sleep(100);
        assertEquals(aScan, ne.get("PTP", "PTP-2-5-1").get("SCAN"));
    }

    @Test
    void startsAndStopsTheScanOfTheLinePort() throws Exception {
        assertTrue(app.getFacilityController() instanceof WL5eMOTR_TRMCardController);
        DefaultFacilityController card = (DefaultFacilityController) app.getFacilityController();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < card.getFacTypeComboModel().getSize(); i++)
                if (((FacilityRateI) card.getFacTypeComboModel().getElementAt(i)).getKey().equals("PTP"))
                    card.handleFacTypeCombo(card.getFacTypeComboModel().getElementAt(i));
        });
        JButton scan = app.getModel().getEFPUtils().getQBasedButton();
        assertTrue(scan.isEnabled(), "an out-of-service line PTP with a fixed transmitter may be scanned");
        SwingUtilities.invokeLater(scan::doClick);
        GenericEditDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof GenericEditDialog && w.isVisible())
                    dialog = (GenericEditDialog) w;
        }
        assertNotNull(dialog, "the scan button opens the scan view");
        GenericEditDialog view = dialog;

        SwingUtilities.invokeAndWait(() -> button(view, QBasedCompScanResourcesI.START_BUTTON).doClick());
        awaitScan("START");
        assertEquals("1000", ne.get("PTP", "PTP-2-5-1").get("SSTEP"), "the step of the view is sent with the start");
        for (int i = 0; i < 50 && !button(view, QBasedCompScanResourcesI.STOP_BUTTON).isEnabled(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> button(view, QBasedCompScanResourcesI.STOP_BUTTON).doClick());
        awaitScan("STOP");
        SwingUtilities.invokeAndWait(() -> ((JButton) view.getObject(GenericEditDialog.CANCEL_BUT)).doClick());
    }
}
