/*
 * Logs into a NetworkElement as SURV, waits for the equipment model to fill, then builds the
 * Facility Browser from its FXML on the FX thread and shows it in a stage. The FX task records
 * three strings in a CompletableFuture: the row count and first AID for the initial view, the row
 * count after turning on all shelves, and the number of distinct combo boxes the cells hold. The
 * test thread waits up to 20 seconds for that list and compares it. The finally block stops the NE
 * even when login or the FX work throws.
 */
package com.sellara.optical.viking.client.app.facilityBrowser;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The Facility Browser lists the OTM4 facilities (port 1) of one shelf, or of all shelves. */
class FacilityBrowserTest {

    @Test
    void listsThePort1OTM4FacilitiesOfTheShelfThenOfAllShelves() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        try {
            Viking viking = new Viking("127.0.0.1", ne.getPort());
            assertNull(viking.login("SURV", "SURV1!"));
            EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
            equipment.refresh();
            // Polls up to 200 times at 100 ms, about 20 seconds, and has no assertion afterwards,
            // so the browser is built from whatever the model holds by then.
            for (int i = 0; i < 200 && !equipment.isPopulated(); i++)
                Thread.sleep(100);
            try {
                // Platform.startup throws IllegalStateException when the toolkit was already
                // started in this JVM, for example by another test.
                Platform.startup(() -> { });
            } catch (IllegalStateException alreadyStarted) {
                // the toolkit runs already
            }
            // The future carries results and failures from the FX thread back to the test thread,
            // where assertions can fail the test.
            CompletableFuture<List<String>> aids = new CompletableFuture<>();
            Platform.runLater(() -> {
                try {
                    FXMLLoader loader = new FXMLLoader(FacilityBrowserController.class.getResource("FacilityBrowser.fxml"));
                    Parent parent = loader.load();
                    FacilityBrowserController browser = loader.getController();
                    browser.init(viking, null, 1, false, -1, "", -1);
                    Stage stage = new Stage();
                    stage.setScene(new Scene(parent, 900, 500));
                    stage.show();
                    // applyCss and layout make the TableView create its cells inside this same
                    // task, so the cell lookup below finds them.
                    parent.applyCss();
                    parent.layout();
                    TableView<FacilityBrowserFacilityEntry> table = browser.facilityBrowserTV;
                    // Joins the size and first AID into one string, for example "1:OTM4-1-9-1" for
                    // a single row.
                    String one = table.getItems().size() + ":" + table.getItems().get(0).getValue("AID");
                    // the second row comes to cells the table has already made
                    browser.showAllShelvesCheckBox.setSelected(true);
                    // setSelected does not fire a CheckBox's action event, so the handler is
                    // called directly after the box is ticked.
                    browser.allShelvesCheckboxAction();
                    // A second layout lets the existing cells take up the added row before they
                    // are inspected.
                    parent.layout();
                    // the combo boxes shown in the wavelength cells of the two rows
                    Set<Object> combos = table.lookupAll(".table-cell").stream()
                            .map(n -> (TableCell<?, ?>) n)
                            .filter(c -> !c.isEmpty() && c.getGraphic() != null && c.getGraphic().getParent() == c)
                            .map(TableCell::getGraphic).collect(Collectors.toSet());
                    // The stage is hidden before the future completes, so the window is closed by
                    // the time the test thread goes on.
                    stage.hide();
                    aids.complete(List.of(one, String.valueOf(table.getItems().size()), String.valueOf(combos.size())));
                } catch (Throwable t) {
                    // Catching Throwable also passes assertion errors and lookup failures to the
                    // test thread instead of losing them on the FX thread.
                    aids.completeExceptionally(t);
                }
            });
            // The third value expects one combo per row; the Set counts a graphic node shared by
            // two cells only once, and the filter keeps only non-empty cells whose graphic is
            // their direct child.
            assertEquals(List.of("1:OTM4-1-9-1", "2", "2"), aids.get(20, TimeUnit.SECONDS));
        } finally {
            ne.stop();
        }
    }
}
