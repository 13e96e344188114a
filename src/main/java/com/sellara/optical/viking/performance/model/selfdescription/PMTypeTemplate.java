package com.sellara.optical.viking.performance.model.selfdescription;

import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter.MonitorType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The monitor types of one PM type as the PM self-description lists them, in its order (the
 * order the counts table sorts monitor types by), with their locations and directions.
 */
public class PMTypeTemplate {

    private final String pmType;
    private final List<MonitorType> monitorTypes;

    public PMTypeTemplate(PMAdapter adapter, String pmType) {
        this.pmType = pmType;
        this.monitorTypes = adapter.getMonitorTypes(pmType);
    }

    public String getPmType() {
        return pmType;
    }

    public List<MonitorType> getMonitorTypes() {
        return monitorTypes;
    }

    /** Position of the monitor type in the self-description; -1 when it lists none of that name. */
    public int indexOf(String monitorType) {
        for (int i = 0; i < monitorTypes.size(); i++) {
            if (monitorTypes.get(i).getName().equals(monitorType)) {
                return i;
            }
        }
        return -1;
    }

    public List<String> getMonitorTypeNames(boolean gaugesOnly) {
        List<String> names = new ArrayList<String>();
        for (MonitorType m : monitorTypes) {
            if (!gaugesOnly || m.isGauge()) {
                names.add(m.getName());
            }
        }
        return names;
    }

    public Set<String> getLocations() {
        Set<String> set = new LinkedHashSet<String>();
        for (MonitorType m : monitorTypes) {
            set.add(PMAdapter.getLocationDisplay(m.getLocation()));
        }
        return set;
    }

    public Set<String> getDirections() {
        Set<String> set = new LinkedHashSet<String>();
        for (MonitorType m : monitorTypes) {
            set.add(PMAdapter.getDirectionDisplay(m.getDirection()));
        }
        return set;
    }
}
