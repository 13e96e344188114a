package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One route of an SNC (a line of RTRV-SNC-ROUTE): its type (WORKING, HOME, PROTECTION ...), its
 * DTL name and cost, its failure hop, and its hops, given as "node,link[,regen]" items joined by
 * '&'. Absent values read as "".
 */
public class SNCRoutesData {

    private final String aid;

    private final Map<String, String> sncRow;

    /** An empty route (no retrieval yet). */
    public SNCRoutesData() {
        this(null, null);
    }

    /**
     * @param aAid the AID the line reported
     * @param aRow the line's name=value parameters
     */
    public SNCRoutesData(String aAid, Map<String, String> aRow) {
        aid = aAid;
        sncRow = aRow != null ? aRow : new HashMap<String, String>();
    }

    private String value(String aName) {
        String value = sncRow.get(aName);
        return value != null ? value : "";
    }

    public String getAid() {
        return aid;
    }

    public String getRouteType() {
        return value("ROUTETYPE");
    }

    public String getDTLName() {
        return value("DTLNAME");
    }

    public String getDTLCost() {
        return value("DTLCOST");
    }

    /** The node of the failure hop (FAILHOP is "node,link"). */
    public String getFailHopNode() {
        String[] fields = value("FAILHOP").split(",", 2);
        return fields[0];
    }

    /** The link of the failure hop. */
    public String getFailHopLinks() {
        String[] fields = value("FAILHOP").split(",", 2);
        return fields.length > 1 ? fields[1] : "";
    }

    private String[] hops() {
        String route = value("ROUTE");
        return route.isEmpty() ? new String[0] : route.split("&");
    }

    /**
     * The hops of the route in order: the node each hop leaves from and the link it leaves on.
     */
    public Map<String, String> getFromNodeDetails() {
        Map<String, String> details = new LinkedHashMap<String, String>();
        for (String hop : hops()) {
            String[] fields = hop.split(",");
            details.put(fields[0], fields.length > 1 ? fields[1] : "");
        }
        return details;
    }

    /**
     * The regenerator of each hop that has one, keyed by the hop's index ("0", "1" ...).
     */
    public Map<String, String> retrieveRegenMap() {
        Map<String, String> regens = new HashMap<String, String>();
        String[] hops = hops();
        for (int i = 0; i < hops.length; i++) {
            String[] fields = hops[i].split(",");
            if (fields.length > 2 && !fields[2].isEmpty()) {
                regens.put(Integer.toString(i), fields[2]);
            }
        }
        return regens;
    }
}
