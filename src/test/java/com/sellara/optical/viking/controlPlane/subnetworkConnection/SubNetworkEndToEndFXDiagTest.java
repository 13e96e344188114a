package com.sellara.optical.viking.controlPlane.subnetworkConnection;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEETableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndToEndDiagController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;
import javax.swing.JDialog;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The JavaFX end-to-end diagnostics of an SNC (RTRV-SNC-EEDIAG) through its controller against the
 * stand-in, which reports one node line for SNC-1-1: both directions are shown for that node.
 */
class SubNetworkEndToEndFXDiagTest {

    static JDialog shownDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()
                    && "SNC End-To-End Diagnostics: SNC-1-1".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    void oneNodeLineFillsBothDirections() throws Exception {
        new JFXPanel();   // starts JavaFX
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
            SubNetworkEndToEndDiagTest.waitFor(() -> shelfModel.getMemberShelfModel().getMemberShelf(viking.getShelfID()) != null);
            Method factory = Class.forName("com.jalnovel.tnui.app.SubNetworkApplications")
                    .getDeclaredMethod("subNetworkConnections", Viking.class, VikingSecurity.class);
            factory.setAccessible(true);
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            app.start();
            SNCView tab = SubNetworkConnectionTest.sncTab(app.getView());
            SubNetworkEndToEndDiagTest.waitFor(() -> tab.getTableModel().getData().stream().anyMatch(s -> "SNC-1-1".equals(s.getAid())));
            SNCData snc = tab.getTableModel().getData().stream().filter(s -> "SNC-1-1".equals(s.getAid())).findFirst().get();

            CompletableFuture<Object> created = new CompletableFuture<>();
            Platform.runLater(() -> {
                try {
                    created.complete(new SNCEndToEndDiagController(shelfModel.getSNCModel(), viking, snc,
                            shelfModel.getControlPlaneFSMModel().getCPTypeInfofromAid(snc.getAid()), app));
                } catch (Throwable t) {
                    created.completeExceptionally(t);
                }
            });
            created.get(20, TimeUnit.SECONDS);
            SubNetworkEndToEndDiagTest.waitFor(() -> shownDialog() != null);
            JFXPanel panel = (JFXPanel) shownDialog().getContentPane().getComponent(0);
            CompletableFuture<List<String>> shown = new CompletableFuture<>();
            Platform.runLater(() -> {
                TableView<SNCEETableRowEntry> forward = (TableView<SNCEETableRowEntry>) panel.getScene().lookup("#tableViewForward");
                TableView<SNCEETableRowEntry> reverse = (TableView<SNCEETableRowEntry>) panel.getScene().lookup("#tableViewReverse");
                HBox nodes = (HBox) panel.getScene().lookup("#hBox");
                if (forward.getItems().size() == 1 && reverse.getItems().size() == 1) {
                    SNCEETableRowEntry f = forward.getItems().get(0), r = reverse.getItems().get(0);
                    shown.complete(List.of(f.getNodeName(), f.getLinkId(), f.getOTSinstance(), f.getDocStatus(),
                            r.getLinkId(), r.getOTSinstance(), String.valueOf(nodes.getChildren().size())));
                } else {
                    shown.complete(List.of(forward.getItems().size() + "/" + reverse.getItems().size()));
                }
            });
            // forward: sent on OTS-1-2; reverse: received at the SNC's local end point
            assertEquals(List.of("VIKING-NE1", "Rx", "OTS-1-2", "DOC action in progress", "Rx", "ODU2-1-3-1", "1"),
                    shown.get(20, TimeUnit.SECONDS));
            shownDialog().dispose();
            app.stop();
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
