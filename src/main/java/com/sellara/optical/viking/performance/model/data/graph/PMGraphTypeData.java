package com.sellara.optical.viking.performance.model.data.graph;

import com.sellara.optical.viking.performance.model.data.common.PMTypeData;

import java.util.List;

/**
 * The facilities of one PM type the graph tabs can plot, with the monitor types (gauges: optical
 * levels) that make a graph.
 */
public class PMGraphTypeData extends PMTypeData {

    private final List<String> graphMonitorTypes;

    public PMGraphTypeData(String pmType, List<String> graphMonitorTypes) {
        super(pmType);
        this.graphMonitorTypes = graphMonitorTypes;
    }

    public List<String> getGraphMonitorTypes() {
        return graphMonitorTypes;
    }
}
