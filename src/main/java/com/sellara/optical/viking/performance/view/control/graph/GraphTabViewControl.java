/*
 * Shows a shelf, slot and port filter, plus one tab per facility type that the graph model reports
 * for that filter; each tab holds a GraphPMTypeTabViewControl built with that type's facilities
 * and template. Changing the shelf, or pressing Enter in a text field, rebuilds the tabs.
 * Selecting another type tab or pressing Plot asks PMGraphFxController to plot this control. The
 * tab-selection listener is detached while tabs are rebuilt and attached again afterwards, so
 * filling the pane does not start a plot for each new tab.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

/**
 * A graph tab of the performance window: a filter (shelf, slot, port), one tab a graphable PM
 * type with facilities there, and Plot.
 */
public class GraphTabViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphTabView.fxml";

    @FXML
    private Pane paneFilter;
    @FXML
    private ComboBox<String> comboShelf;
    @FXML
    private TextField textFieldSlot;
    @FXML
    private TextField textFieldPort;
    @FXML
    private Button buttonPlotGraph;
    @FXML
    private TabPane tabPaneGraph;

    private PMGraphFxController controllerPMGraphFx;
    private PerformanceMainWindowControl controlMainWindow;
    private String tabId;
    private boolean graphTabOutsideMainApp;
    /**
     * Set only by setFilter or selectFilter; it is null until then and goes as is into the filter.
     */
    private String subSlot;
    private String subPort;
    /**
     * Ignores a cleared selection, and any change that comes before initialize has stored the
     * controller.
     */
    private final ChangeListener<Tab> facilityTypeTabListener = (o, oldTab, newTab) -> {
        if (newTab != null && controllerPMGraphFx != null) {
            controllerPMGraphFx.plotGraph(this);
        }
    };

    public GraphTabViewControl() throws IOException {
        super();
    }

    /**
     * Must run once after construction; every rebuild uses the controller it stores.
     */
    public void initialize(PMGraphFxController controllerPMGraphFx, PerformanceMainWindowControl controlMainWindow, String tabId) {
        this.controllerPMGraphFx = controllerPMGraphFx;
        this.controlMainWindow = controlMainWindow;
        this.tabId = tabId;
        for (MemberShelf shelf : controllerPMGraphFx.getShelves()) {
            comboShelf.getItems().add(String.valueOf(shelf.getShelfNumber()));
        }
        // Selected before the value listener is added, so this first selection does not rebuild;
        // the explicit build below does.
        comboShelf.getSelectionModel().selectFirst();
        comboShelf.valueProperty().addListener((o, a, b) -> buildFacilityTypeTabs());
        // Pressing Enter in a text field applies it; typing alone does not rebuild.
        textFieldSlot.setOnAction(e -> buildFacilityTypeTabs());
        textFieldPort.setOnAction(e -> buildFacilityTypeTabs());
        buildFacilityTypeTabs();
        // The build above already attached the listener; attaching again is harmless because the
        // add method removes it first.
        addFacilityTypeTabPaneChangeListener();
    }

    public ShelfLevelInput getFilter() {
        return new ShelfLevelInput(comboShelf.getValue(), textFieldSlot.getText(), subSlot, textFieldPort.getText(), subPort);
    }

    /** Sets the filter; false when the NE has no such shelf. */
    public boolean setFilter(String shelf, String slot, String subSlot, String port, String subPort) {
        if (shelf == null || !comboShelf.getItems().contains(shelf)) {
            return false;
        }
        // The sub-fields and texts are set before the shelf, because selecting a different shelf
        // fires the value listener, which rebuilds from getFilter() at once.
        this.subSlot = subSlot;
        this.subPort = subPort;
        textFieldSlot.setText(slot == null ? "" : slot);
        textFieldPort.setText(port == null ? "" : port);
        comboShelf.getSelectionModel().select(shelf);
        // Rebuilds again because selecting the shelf already shown fires no change; a different
        // shelf is therefore built twice.
        buildFacilityTypeTabs();
        return true;
    }

    public void selectFilter(ShelfLevelInput input, MemberShelf shelf) {
        // The shelf number comes from the MemberShelf and the rest from the input; a shelf not in
        // the list leaves the filter as it was.
        setFilter(String.valueOf(shelf.getShelfNumber()), input.getSlot(), input.getSubSlot(), input.getPort(), input.getSubPort());
    }

    private void buildFacilityTypeTabs() {
        // Detached first because clearing and adding tabs changes the selection, which would
        // otherwise plot once per change.
        removeFacilityTypeTabPaneChangeListener();
        tabPaneGraph.getTabs().clear();
        ShelfLevelInput filter = getFilter();
        // A type with no entry in this map gets a null template, which leaves its monitor type,
        // location and direction lists empty.
        Map<String, PMTypeTemplate> templates = controllerPMGraphFx.getModelPMGraph().getPMTypeTemplateForSelectedShelf();
        for (String type : controllerPMGraphFx.getModelPMGraph().getFacilityTypes(filter)) {
            try {
                GraphPMTypeTabViewControl typeTab = new GraphPMTypeTabViewControl();
                typeTab.initialize(type, controllerPMGraphFx.getModelPMGraph().getFacilities(type, filter), templates.get(type));
                Tab tab = new Tab(PerformanceUtil.getFacilityTypeDisplayString(controllerPMGraphFx.getProduct(), type), typeTab);
                tab.setClosable(false);
                tabPaneGraph.getTabs().add(tab);
            } catch (IOException x) {
                Context.logError(x);
            }
        }
        addFacilityTypeTabPaneChangeListener();
    }

    /** Selects the tab of a PM type. */
    public void showFacilityTypeTab(String facilityType) {
        for (Tab tab : tabPaneGraph.getTabs()) {
            // The cast holds because buildFacilityTypeTabs puts a GraphPMTypeTabViewControl in
            // every tab. No match leaves the selection as it is, and a changed selection fires the
            // listener, which plots.
            if (((GraphPMTypeTabViewControl) tab.getContent()).getPmType().equals(facilityType)) {
                tabPaneGraph.getSelectionModel().select(tab);
            }
        }
    }

    public GraphPMTypeTabViewControl getSelectedPMTypeTab() {
        Tab tab = tabPaneGraph.getSelectionModel().getSelectedItem();
        // Null when the pane has no tabs.
        return tab == null ? null : (GraphPMTypeTabViewControl) tab.getContent();
    }

    public void addFacilityTypeTabPaneChangeListener() {
        // Removing before adding keeps the listener registered at most once, so one selection
        // change never plots twice.
        tabPaneGraph.getSelectionModel().selectedItemProperty().removeListener(facilityTypeTabListener);
        tabPaneGraph.getSelectionModel().selectedItemProperty().addListener(facilityTypeTabListener);
    }

    public void removeFacilityTypeTabPaneChangeListener() {
        tabPaneGraph.getSelectionModel().selectedItemProperty().removeListener(facilityTypeTabListener);
    }

    @FXML
    void buttonPlotGraphAction(ActionEvent event) {
        controllerPMGraphFx.plotGraph(this);
    }

    public void setFilterPanelVisible(boolean visible) {
        paneFilter.setVisible(visible);
        // Also made unmanaged, so the hidden panel gives up its layout space.
        paneFilter.setManaged(visible);
    }

    public void setGraphTabOutsideMainApp(boolean outside) {
        graphTabOutsideMainApp = outside;
    }

    public boolean isGraphTabOutsideMainApp() {
        return graphTabOutsideMainApp;
    }

    public Button getButtonPlotGraph() {
        return buttonPlotGraph;
    }

    public TabPane getTabPaneGraph() {
        return tabPaneGraph;
    }

    public PerformanceMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    public String getTabId() {
        return tabId;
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
        // The listener goes first so that releasing the type tabs starts no plot; each type tab
        // then clears its chart.
        removeFacilityTypeTabPaneChangeListener();
        for (Tab tab : tabPaneGraph.getTabs()) {
            ((GraphPMTypeTabViewControl) tab.getContent()).disconnect();
        }
    }
}
