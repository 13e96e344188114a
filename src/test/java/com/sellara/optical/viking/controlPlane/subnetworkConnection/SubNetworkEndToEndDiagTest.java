package com.sellara.optical.viking.controlPlane.subnetworkConnection;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndToEndDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SNC tab's End To End Diagnosis button (RTRV-SNC-EEDIAG) against the network element stand-in. */
class SubNetworkEndToEndDiagTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        waitFor(() -> shelfModel.getMemberShelfModel().getMemberShelf(viking.getShelfID()) != null);
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        for (int i = 0; i < 100 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(aCondition.getAsBoolean(), "timed out");
    }

    static SNCEndToEndDialog shownDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof SNCEndToEndDialog && w.isShowing()) {
                return (SNCEndToEndDialog) w;
            }
        }
        return null;
    }

    @Test
    void endToEndDiagnosisListsTheNodesOfTheSelectedSNC() throws Exception {
        Method factory = Class.forName("com.jalnovel.tnui.app.SubNetworkApplications")
                .getDeclaredMethod("subNetworkConnections", Viking.class, VikingSecurity.class);
        factory.setAccessible(true);
        Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
        app.start();
        SNCView tab = SubNetworkConnectionTest.sncTab(app.getView());
        waitFor(() -> tab.getTableModel().getData().stream().anyMatch(s -> "SNC-1-1".equals(s.getAid())));
        int row = 0;
        while (!"SNC-1-1".equals(tab.getTableModel().getData().get(row).getAid())) {
            row++;
        }
        int selected = row;
        SwingUtilities.invokeAndWait(() -> tab.getTable().setSelectedModelRows(Collections.singletonList(selected)));
        waitFor(() -> tab.getDetailsPanel().getSNCEndToEndDiagnosisButton().isEnabled());
        // the dialog is modal: the click returns once it is closed
        SwingUtilities.invokeLater(() -> tab.getDetailsPanel().getSNCEndToEndDiagnosisButton().doClick());
        waitFor(() -> shownDialog() != null && shownDialog().getTableModel().getRowCount() == 1);
        SNCEndToEndDialog dialog = shownDialog();
        assertEquals("SNC-1-1", dialog.getSNCAidTextField().getText());
        assertEquals("VIKING-NE1", dialog.getTableModel().getValueAt(0, "NODENAME"));
        SwingUtilities.invokeAndWait(dialog::dispose);
        app.stop();
    }
}
