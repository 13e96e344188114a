/*
 * Shows a filter (shelf, slot, port) with Start and Stop buttons; on Start it builds one
 * CountsTableViewControl per facility type that has monitored facilities, then hands this control
 * to PMCountsFxController to start monitoring. getFilter() reads the widgets each time it runs,
 * and getMonitoredFacilities combines that filter with the optional single facility. initialize
 * must run before Start, Stop, start() or stop(), all of which use the controller it stores.
 * start() and stop() resume and pause monitoring, and disconnect() unregisters from the controller
 * and releases every table.
 */
package com.sellara.optical.viking.performance.view.control.counts;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

/**
 * A counts tab of the performance window: a filter (shelf, slot, port, facility), Start / Stop
 * Monitoring, and one counts table a PM type with facilities at the filtered place.
 */
public class CountsTabViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/CountsTabView.fxml";

    private PMCountsFxController controllerPMCountsFx;
    private PerformanceMainWindowControl controlMainWindow;
    private String tabId;
    private boolean countsTabOutsideMainApp;
    private VikingId vikingId;
    /**
     * Set only by setFilter; it is null until then and goes as is into every ShelfLevelInput.
     */
    private String subSlot;
    private String subPort;
    /** The single facility monitored (startMonitoring(facility)); null: all at the filtered place. */
    private String monitoredFacility;
    /**
     * Keyed by each tab's title in insertion order; getSelectedFacilityType looks a table up by
     * the selected tab's text, so each key must stay equal to its tab's text.
     */
    private final Map<String, CountsTableViewControl> controlsFacilityTypeTabs = new LinkedHashMap<String, CountsTableViewControl>();

    @FXML
    private Pane paneFilter;
    @FXML
    private ComboBox<String> comboShelf;
    @FXML
    private TextField textFieldSlot;
    @FXML
    private TextField textFieldPort;
    @FXML
    private Button buttonStartMonitoring;
    @FXML
    private Button buttonStopMonitoring;
    @FXML
    private TabPane tabPaneFacilityType;

    public CountsTabViewControl() throws IOException {
        super();
    }

    /**
     * Registers with the controller, fills the shelf list with shelf numbers as text, and selects
     * the first shelf when there is one.
     */
    public void initialize(PMCountsFxController controllerPMCountsFx, PerformanceMainWindowControl controlMainWindow, String tabId) {
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controlMainWindow = controlMainWindow;
        this.tabId = tabId;
        controllerPMCountsFx.registerControl(this);
        for (MemberShelf shelf : controllerPMCountsFx.getShelves()) {
            comboShelf.getItems().add(String.valueOf(shelf.getShelfNumber()));
        }
        if (!comboShelf.getItems().isEmpty()) {
            comboShelf.getSelectionModel().select(0);
        }
        buttonStopMonitoring.setVisible(false);
        // Binding managed to visible makes a hidden button take no layout space, so Start and Stop
        // swap in the same spot.
        buttonStopMonitoring.managedProperty().bind(buttonStopMonitoring.visibleProperty());
        buttonStartMonitoring.managedProperty().bind(buttonStartMonitoring.visibleProperty());
    }

    @FXML
    void buttonStartMonitoringAction(ActionEvent event) {
        startMonitoring((String) null);
    }

    @FXML
    void buttonStopMonitoringAction(ActionEvent event) {
        controllerPMCountsFx.stopMonitoring(this);
        buttonStopMonitoring.setVisible(false);
        buttonStartMonitoring.setVisible(true);
    }

    /**
     * Sets the filter; false when the NE has no such shelf. Slot and port "All" (or null) take
     * every slot or port; sub-slot and sub-port "NONE" take only 0.
     */
    public boolean setFilter(String shelf, String slot, String subSlot, String port, String subPort) {
        // The shelf must already be one of the combo's items, which are shelf numbers as text; a
        // null slot or port empties its field. The tables are not rebuilt here, so the new filter
        // takes effect at the next startMonitoring.
        if (shelf == null || !comboShelf.getItems().contains(shelf)) {
            return false;
        }
        comboShelf.getSelectionModel().select(shelf);
        textFieldSlot.setText(slot == null ? "" : slot);
        textFieldPort.setText(port == null ? "" : port);
        this.subSlot = subSlot;
        this.subPort = subPort;
        return true;
    }

    public ShelfLevelInput getFilter() {
        return new ShelfLevelInput(comboShelf.getValue(), textFieldSlot.getText(), subSlot, textFieldPort.getText(), subPort);
    }

    /** Monitors one facility (its AID), or every facility at the filtered place (null). */
    public void startMonitoring(String facility) {
        // Stored before the tables are built, because buildFacilityTypeTabs uses
        // getMonitoredFacilities to skip types with nothing to show.
        monitoredFacility = facility;
        buildFacilityTypeTabs();
        buttonStartMonitoring.setVisible(false);
        buttonStopMonitoring.setVisible(true);
        // The tables exist before the controller is told to start.
        controllerPMCountsFx.startMonitoring(this);
    }

    /** The facilities of a PM type the tab monitors. */
    public List<PMFacilityData> getMonitoredFacilities(String pmType) {
        // Keeps the model's facilities for the type and the current filter: with monitoredFacility
        // "B" and facilities A, B and C it returns only B, and with null it returns all three.
        List<PMFacilityData> list = new ArrayList<PMFacilityData>();
        for (PMFacilityData f : controllerPMCountsFx.getModelPMCounts().getFacilities(pmType, getFilter())) {
            if (monitoredFacility == null || monitoredFacility.equals(f.getAid())) {
                list.add(f);
            }
        }
        return list;
    }

    private void buildFacilityTypeTabs() {
        // The old tables are disconnected before the map and the tabs are cleared, so each Start
        // releases the tables of the previous one.
        for (CountsTableViewControl table : controlsFacilityTypeTabs.values()) {
            table.disconnect();
        }
        controlsFacilityTypeTabs.clear();
        tabPaneFacilityType.getTabs().clear();
        for (String type : controllerPMCountsFx.getModelPMCounts().getFacilityTypes(getFilter())) {
            // A type with no monitored facility gets no tab, so monitoring a single facility
            // yields a single tab.
            if (getMonitoredFacilities(type).isEmpty()) {
                continue;
            }
            try {
                CountsTableViewControl table = new CountsTableViewControl();
                table.initialize(controllerPMCountsFx, this, type);
                String title = table.getPmTypeDisplayString();
                controlsFacilityTypeTabs.put(title, table);
                Tab tab = new Tab(title, table);
                tab.setClosable(false);
                tabPaneFacilityType.getTabs().add(tab);
            } catch (IOException x) {
                Context.logError(x);
            }
        }
    }

    /** Resumes monitoring when the tab is shown again. */
    public void start() {
        // Resumes only when Stop is shown, meaning the user started monitoring, and only when the
        // controller is not already monitoring this tab. A tab that was never started therefore
        // stays idle, and no tab is started twice.
        if (buttonStopMonitoring.isVisible() && !controllerPMCountsFx.isMonitoring(this)) {
            controllerPMCountsFx.startMonitoring(this);
        }
    }

    /** Pauses monitoring while the tab is hidden. */
    public void stop() {
        // Stops unconditionally; the Stop button stays visible, which is what lets start() resume
        // later.
        controllerPMCountsFx.stopMonitoring(this);
    }

    public void showGraph(String pmType, CountsTableRowEntry selectedRow, String graphType) {
        // The selected shelf may be null when the combo's value matches no shelf.
        controlMainWindow.showGraphTab(pmType, getSelectedShelf(), selectedRow, graphType);
    }

    public MemberShelf getSelectedShelf() {
        // Compares the combo's text with each shelf number as text; returns null when none matches
        // or nothing is selected.
        for (MemberShelf shelf : controllerPMCountsFx.getShelves()) {
            if (String.valueOf(shelf.getShelfNumber()).equals(comboShelf.getValue())) {
                return shelf;
            }
        }
        return null;
    }

    /** The PM type of the facility type tab shown. */
    public String getSelectedFacilityType() {
        Tab tab = tabPaneFacilityType.getSelectionModel().getSelectedItem();
        // Null when no tab is selected or when the tab's text has no entry in the map.
        CountsTableViewControl table = tab == null ? null : controlsFacilityTypeTabs.get(tab.getText());
        return table == null ? null : table.getPmType();
    }

    public void setFilterPanelVisible(boolean visible) {
        paneFilter.setVisible(visible);
        // Also made unmanaged, so the hidden panel gives its space to the tables.
        paneFilter.setManaged(visible);
    }

    public Map<String, CountsTableViewControl> getControlsFacilityTypeTabs() {
        // Returns the map itself, not a copy, so a caller's changes alter what this tab holds.
        return controlsFacilityTypeTabs;
    }

    public TabPane getTabPaneFacilityType() {
        return tabPaneFacilityType;
    }

    public Button getButtonStartMonitoring() {
        return buttonStartMonitoring;
    }

    public Button getButtonStopMonitoring() {
        return buttonStopMonitoring;
    }

    public PerformanceMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    public PMCountsFxController getControllerPMCountsFx() {
        return controllerPMCountsFx;
    }

    public String getTabId() {
        return tabId;
    }

    public boolean isCountsTabOutsideMainApp() {
        return countsTabOutsideMainApp;
    }

    public void setCountsTabOutsideMainApp(boolean countsTabOutsideMainApp) {
        this.countsTabOutsideMainApp = countsTabOutsideMainApp;
    }

    public VikingId getVikingId() {
        return vikingId;
    }

    public void setVikingId(VikingId vikingId) {
        this.vikingId = vikingId;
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
        // Unregisters first, then releases every table and empties the map; the tabs stay in the
        // pane.
        controllerPMCountsFx.unregisterControl(this);
        for (CountsTableViewControl table : controlsFacilityTypeTabs.values()) {
            table.disconnect();
        }
        controlsFacilityTypeTabs.clear();
    }
}
