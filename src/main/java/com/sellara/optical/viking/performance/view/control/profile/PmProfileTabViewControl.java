/*
 * Shows the PM Profiles tab: a shelf combo, a facility type combo and a table of string-array
 * rows, all fed to a PMProfileFxController. The model owns the type list and the rows; initialize
 * binds them to the controls and maps each table column to one array index. fill loads the choices
 * and selects the saved context, or the first entries. Any later selection change asks the
 * controller to refresh, but only once setRegistered(true) has been called. disconnect empties the
 * model.
 */
package com.sellara.optical.viking.performance.view.control.profile;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.model.profile.PmProfileTabViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The PM Profiles tab: shelf and facility type, and the thresholds of the type's PM profiles.
 */
public class PmProfileTabViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/PmProfileTabView.fxml";

    @FXML
    private ComboBox<MemberShelf> comboShelf;
    @FXML
    private ComboBox<String> comboType;
    @FXML
    private TableView<String[]> tableProfiles;

    private final PmProfileTabViewModel modelPmProfileTabView = new PmProfileTabViewModel();
    private PMProfileFxController controllerPMProfileFx;
    private boolean registered;
    private MemberShelf contextShelf;
    private String contextType;

    public PmProfileTabViewControl() throws IOException {
        super();
    }

    /**
     * Must run after the FXML fields are injected and before fill, since fill reaches comboType
     * only through the model list bound here.
     */
    public void initialize(PerformanceMainWindowControl controlMainWindow, PMProfileFxController controllerPMProfileFx) {
        this.controllerPMProfileFx = controllerPMProfileFx;
        comboType.setItems(modelPmProfileTabView.getTypes());
        tableProfiles.setItems(modelPmProfileTabView.getRows());
        // Columns map to array positions in FXML order: the first column shows element 0, the
        // second element 1, and so on, so each row needs at least as many elements as there are
        // columns.
        int i = 0;
        for (TableColumn<String[], ?> column : tableProfiles.getColumns()) {
            @SuppressWarnings("unchecked")
            TableColumn<String[], String> c = (TableColumn<String[], String>) column;
            // Each lambda captures its own final copy of the position, not the shared counter.
            final int index = i++;
            c.setCellValueFactory(p -> new SimpleStringProperty(p.getValue()[index]));
        }
        // Both listeners go through refresh, so selection changes reach the controller only while
        // registered is true.
        comboShelf.valueProperty().addListener((o, a, b) -> refresh());
        comboType.valueProperty().addListener((o, a, b) -> refresh());
    }

    /** Offers the shelves and types, selecting the context set before (or the first ones). */
    public void fill(List<MemberShelf> shelves, List<String> types) {
        modelPmProfileTabView.getTypes().setAll(types);
        comboShelf.getItems().setAll(shelves);
        // A context type missing from the new list falls back to the first type, and an empty list
        // leaves nothing selected. The shelf follows the same rule below.
        if (contextType != null && types.contains(contextType)) {
            comboType.getSelectionModel().select(contextType);
        } else {
            comboType.getSelectionModel().selectFirst();
        }
        if (contextShelf != null && shelves.contains(contextShelf)) {
            comboShelf.getSelectionModel().select(contextShelf);
        } else {
            comboShelf.getSelectionModel().selectFirst();
        }
    }

    private void refresh() {
        // Changes made before registration are dropped. setRegistered(true) then does one refresh
        // with the current combos.
        if (registered) {
            controllerPMProfileFx.refresh(this);
        }
    }

    /**
     * Only stores the context, which takes effect on the next fill.
     */
    public void setSelectedContext(MemberShelf shelf, String facilityType) {
        contextShelf = shelf;
        contextType = facilityType;
    }

    public MemberShelf getSelectedShelfCombo() {
        return comboShelf.getValue();
    }

    public String getSelectedTypeCombo() {
        return comboType.getValue();
    }

    public void setSelectShelfCombo(MemberShelf shelf) {
        comboShelf.getSelectionModel().select(shelf);
    }

    public void setSelectTypeCombo(String type) {
        comboType.getSelectionModel().select(type);
    }

    public boolean isRegistered() {
        return registered;
    }

    /** Once registered, each change of shelf or type retrieves the profiles. */
    public void setRegistered(boolean registered) {
        this.registered = registered;
        // Also runs when set to false, but refresh checks the flag, so nothing is sent then.
        refresh();
    }

    public PmProfileTabViewModel getModelPmProfileTabView() {
        return modelPmProfileTabView;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Clears the types and rows only; the shelf items and the stored context stay.
        modelPmProfileTabView.clean();
    }
}
