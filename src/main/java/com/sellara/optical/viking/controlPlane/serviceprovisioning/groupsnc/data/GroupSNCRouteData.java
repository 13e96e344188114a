package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a group SNC (a line of RTRV-SNCG-ROUTE): its type (ROUTETYPE: WORKING,
 * PROTECTION ...), the node it ends at (TERMNODE) and its hops (ROUTE: "node,link" items joined by
 * '&').
 */
public class GroupSNCRouteData {

    private final String aid;
    private String routeType = "";
    private String terminatingNode = "";
    private final List<HopData> route = new ArrayList<HopData>();

    /** Reads one reply line. */
    public GroupSNCRouteData(TL1Line aLine) {
        aid = aLine.getAID();
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            if ("ROUTETYPE".equalsIgnoreCase(token.key)) {
                routeType = token.value;
            } else if ("TERMNODE".equalsIgnoreCase(token.key)) {
                terminatingNode = token.value;
            } else if ("ROUTE".equalsIgnoreCase(token.key) && !token.value.isEmpty()) {
                for (String hop : token.value.split("&")) {
                    String[] fields = hop.split(",");
                    route.add(new HopData(fields[0], fields.length > 1 ? fields[1] : ""));
                }
            }
        }
    }

    public String getAId() {
        return aid;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getTerminatingNode() {
        return terminatingNode;
    }

    public List<HopData> getRoute() {
        return route;
    }
}
