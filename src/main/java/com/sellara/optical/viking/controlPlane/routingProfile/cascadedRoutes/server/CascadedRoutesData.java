package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One cascaded route (CASCDTL) of a shelf as the network element reports it: its AID (e.g.
 * CASCDTL-1-3) and its parameters: LABEL, CASCDTLDATA (the routes it chains, joined by '&amp;'),
 * TERMNODENAME.
 */
public class CascadedRoutesData implements RoutingProfileConstants {

    private final String aid;

    private final Map<String, String> routesRow;

    public CascadedRoutesData(String aAid, Map<String, String> aRow) {
        aid = aAid;
        routesRow = aRow != null ? new LinkedHashMap<String, String>(aRow) : new LinkedHashMap<String, String>();
    }

    public String getAid() {
        return aid;
    }

    public Map<String, String> getRoutesRow() {
        return routesRow;
    }

    /** Takes over the parameters of an edit (ED-CASCDTL) of this route. */
    public void updateRoutesData(Map<String, String> aRow) {
        if (aRow != null) {
            routesRow.putAll(aRow);
        }
    }

    public String getLabel() {
        String label = routesRow.get(CASC_DTL_LABEL);
        return label != null ? label : EMPTY_STRING;
    }

    /** The AIDs of the chained routes, in order. */
    public List<String> getRoutes() {
        String data = routesRow.get(CASCDTLDATA);
        if (data == null || data.isEmpty()) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(data.split(AND)));
    }

    @Override
    public String toString() {
        return aid;
    }
}
