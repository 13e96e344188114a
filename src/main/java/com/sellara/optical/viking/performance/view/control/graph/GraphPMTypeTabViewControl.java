/*
 * Holds the choices for one PM type's graph and the line chart that shows it. initialize fills the
 * facility list from the facility data, and the monitor type, location and direction lists from
 * the PM type template. selectGraphInputFilter picks the values of a row, and showPoints draws one
 * series. Callers read the choices through the getters and the combo boxes they return, and
 * disconnect only empties the chart.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ComboBox;

/**
 * The graph of one PM type in a graph tab: the facility, the graph type, monitor type, location
 * and direction to plot, and the chart.
 */
public class GraphPMTypeTabViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphPMTypeTabView.fxml";

    /**
     * Shown in the graph type combo in this order, and the first is selected by initialize.
     */
    public static final String[] GRAPH_TYPES = {"Historical data", "Channel powers per port", "Optical power spectrum per port"};

    @FXML
    private ComboBox<String> comboFacility;
    @FXML
    private ComboBox<String> comboGraphType;
    @FXML
    private ComboBox<String> comboMonitorType;
    @FXML
    private ComboBox<String> comboLocation;
    @FXML
    private ComboBox<String> comboDirection;
    @FXML
    private LineChart<String, Number> chartPM;

    private String pmType;

    public GraphPMTypeTabViewControl() throws IOException {
        super();
    }

    /** Offers the facilities of the type and its gauge monitor types. */
    public void initialize(String pmType, List<PMFacilityData> facilities, PMTypeTemplate template) {
        this.pmType = pmType;
        // Facilities are listed by AID, in the order given.
        for (PMFacilityData f : facilities) {
            comboFacility.getItems().add(f.getAid());
        }
        comboGraphType.getItems().setAll(GRAPH_TYPES);
        // Without a template the monitor type, location and direction lists stay empty, and their
        // selectFirst calls below select nothing, which leaves null values.
        if (template != null) {
            comboMonitorType.getItems().setAll(template.getMonitorTypeNames(true));
            comboLocation.getItems().setAll(template.getLocations());
            comboDirection.getItems().setAll(template.getDirections());
        }
        comboFacility.getSelectionModel().selectFirst();
        comboGraphType.getSelectionModel().selectFirst();
        comboMonitorType.getSelectionModel().selectFirst();
        comboLocation.getSelectionModel().selectFirst();
        comboDirection.getSelectionModel().selectFirst();
    }

    /** Chooses what to plot (a row of the counts table). */
    public void selectGraphInputFilter(FacilityI fac, String graphType, String monitorType, String location, String direction,
            String wavelength, String facilityType) {
        // An AID that is not listed yet is added first, so it can be selected even when it was not
        // among the facilities passed to initialize.
        if (!comboFacility.getItems().contains(fac.getAID())) {
            comboFacility.getItems().add(fac.getAID());
        }
        comboFacility.getSelectionModel().select(fac.getAID());
        comboGraphType.getSelectionModel().select(graphType);
        comboMonitorType.getSelectionModel().select(monitorType);
        comboLocation.getSelectionModel().select(location);
        comboDirection.getSelectionModel().select(direction);
        // The title is the AID alone, or the AID, a space and the wavelength: AID X with
        // wavelength W gives "X W".
        chartPM.setTitle(wavelength == null ? fac.getAID() : fac.getAID() + " " + wavelength);
    }

    /** Plots the points (label, value). */
    public void showPoints(Map<String, Double> points) {
        XYChart.Series<String, Number> series = new XYChart.Series<String, Number>();
        // Named from the current choices: monitor type M and facility F give the name "M F".
        series.setName(comboMonitorType.getValue() + " " + comboFacility.getValue());
        // Points are added in the map's iteration order, which becomes the category order on the
        // string x axis; a map of two entries gives two points.
        for (Map.Entry<String, Double> p : points.entrySet()) {
            series.getData().add(new XYChart.Data<String, Number>(p.getKey(), p.getValue()));
        }
        // setAll replaces any earlier series, so the chart never shows more than one.
        chartPM.getData().setAll(series);
    }

    public String getPmType() {
        return pmType;
    }

    public String getSelectedFacility() {
        return comboFacility.getValue();
    }

    public String getGraphType() {
        return comboGraphType.getValue();
    }

    public ComboBox<String> getComboMonitorType() {
        return comboMonitorType;
    }

    public ComboBox<String> getComboLocation() {
        return comboLocation;
    }

    public ComboBox<String> getComboDirection() {
        return comboDirection;
    }

    public LineChart<String, Number> getChartPM() {
        return chartPM;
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
        // Only the chart data is cleared; the combo boxes keep their items.
        chartPM.getData().clear();
    }
}
