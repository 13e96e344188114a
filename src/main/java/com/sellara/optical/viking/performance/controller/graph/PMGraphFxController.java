/*
 * plotGraph reads the selected PM type tab's facility, graph type and filters, and passes them to
 * graphData. graphData picks the AIDs to query, gets their rows through the counts controller's
 * retrieveCountRows, and keeps the rows that match the monitor type, location and direction. It
 * turns their values into an ordered map from label to number. The points are shown on the JavaFX
 * thread, or a warning is shown if the retrieval failed. The only state held is the graph model,
 * which disconnect cleans.
 */
package com.sellara.optical.viking.performance.controller.graph;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.view.control.graph.GraphPMTypeTabViewControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphTabViewControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Controller of the graph tabs: retrieves the PM of the facilities to plot (RTRV-PM-&lt;type&gt;)
 * and gives the graph its points: for "Historical data" the previous and current 15-min values
 * of the facility's monitor type, for the per-port graphs the current value of the monitor type
 * of every facility of the type on the facility's port.
 */
public class PMGraphFxController {

    /**
     * This is compared with the tab's graph type; any other graph type is plotted per port.
     */
    public static final String HISTORICAL = "Historical data";

    private final Viking product;
    private final ApplicationI application;
    private final PMGraphModel modelPMGraph;
    private final PMCountsFxController controllerPMCounts;

    public PMGraphFxController(Viking product, ApplicationI application, PMGraphModel modelPMGraph, PMCountsFxController controllerPMCounts) {
        this.product = product;
        this.application = application;
        this.modelPMGraph = modelPMGraph;
        this.controllerPMCounts = controllerPMCounts;
    }

    public Viking getProduct() {
        return product;
    }

    public ApplicationI getApplication() {
        return application;
    }

    public PMGraphModel getModelPMGraph() {
        return modelPMGraph;
    }

    public List<MemberShelf> getShelves() {
        return ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable();
    }

    /** Plots the graph the selected PM type tab of the graph tab asks for. */
    public void plotGraph(GraphTabViewControl control) {
        final GraphPMTypeTabViewControl typeTab = control.getSelectedPMTypeTab();
        // Nothing is sent until a tab, a facility and a monitor type are all chosen.
        if (typeTab == null || typeTab.getSelectedFacility() == null || typeTab.getComboMonitorType().getValue() == null) {
            return;
        }
        graphData(typeTab.getPmType(), typeTab.getSelectedFacility(), typeTab.getGraphType(), typeTab.getComboMonitorType().getValue(),
                typeTab.getComboLocation().getValue(), typeTab.getComboDirection().getValue()).whenComplete((points, error) -> {
                    if (error != null) {
                        PerformanceUtil.showWarningDialog(application,
                                PerformanceUtil.getValueFromResource("performance.status.message.warning"), error.getMessage());
                    } else {
                        // The points go to the chart on the JavaFX thread.
                        PerformanceUtil.runFXTask(() -> typeTab.showPoints(points));
                    }
                });
    }

    /**
     * The points of a graph (label, value), in order: see the class comment. Values the NE does
     * not report as numbers are left out.
     */
    public CompletableFuture<Map<String, Double>> graphData(String pmType, final String aid, final String graphType,
            final String monitorType, final String location, final String direction) {
        final List<String> aids = new ArrayList<String>();
        if (HISTORICAL.equals(graphType)) {
            aids.add(aid);
        } else {
            // The port is the AID without its last field: OTM2-1-5-1 gives OTM2-1-5. An AID with
            // no hyphen gives an empty port, so only AIDs starting with "-" and the facility
            // itself match.
            String port = aid.substring(0, Math.max(aid.lastIndexOf('-'), 0));
            for (PMFacilityData f : modelPMGraph.getFacilities(pmType, null)) {
                // Only facilities the model lists are queried, including the facility itself, so a
                // facility missing from the model yields no points.
                if (f.getAid().equals(aid) || f.getAid().startsWith(port + "-")) {
                    aids.add(f.getAid());
                }
            }
        }
        List<CompletableFuture<List<CountsTableRowEntry>>> parts = new ArrayList<CompletableFuture<List<CountsTableRowEntry>>>();
        for (String a : aids) {
            parts.add(controllerPMCounts.retrieveCountRows(pmType, a));
        }
        // Unlike the counts table, a single failed retrieval fails the whole graph, and no partial
        // points are shown; join cannot throw here because every part has succeeded.
        return CompletableFuture.allOf(parts.toArray(new CompletableFuture[0])).thenApply(done -> {
            // Insertion order is kept: Previous before Current for historical graphs, and
            // facilities in the model's order per port.
            Map<String, Double> points = new LinkedHashMap<String, Double>();
            for (CompletableFuture<List<CountsTableRowEntry>> part : parts) {
                for (CountsTableRowEntry row : part.join()) {
                    if (!row.getMonitorType().equals(monitorType) || !matches(location, row.getLocation())
                            || !matches(direction, row.getDirection())) {
                        continue;
                    }
                    if (HISTORICAL.equals(graphType)) {
                        // Each matching row writes the same two labels, so when "All" lets several
                        // rows match (for example near and far end) the last one wins.
                        put(points, "Previous 15-min", row.getValue("prev15Min"));
                        put(points, "Current 15-min", row.getValue("curr15Min"));
                    } else {
                        // Rows of one AID that match share a label, so the last of them gives the
                        // point.
                        put(points, row.getAidForTL1(), row.getValue("curr15Min"));
                    }
                }
            }
            return points;
        });
    }

    private static boolean matches(String filter, String value) {
        // A null filter or "All" matches every value.
        return filter == null || "All".equals(filter) || filter.equals(value);
    }

    private static void put(Map<String, Double> points, String label, String value) {
        try {
            // The value is trimmed before parsing, so " -3.2 " gives -3.2; a null or non-numeric
            // value adds no point and is only reported on the status line.
            points.put(label, Double.valueOf(value.trim()));
        } catch (NumberFormatException | NullPointerException x) {
            Context.showStatus("PM graph: no value for " + label);
        }
    }

    public void disconnect() {
        // Only the graph model is cleaned; the counts controller's timer and tabs are left as they
        // are.
        modelPMGraph.clean();
    }
}
