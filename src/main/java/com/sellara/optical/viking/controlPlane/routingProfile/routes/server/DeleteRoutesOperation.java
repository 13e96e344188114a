package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one route (DLT-DTL). The AID is the route's own; the routes model sends several in a
 * bulk operation and removes the route from its data when its delete listener hears of success.
 */
public class DeleteRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private final RoutesData routesData;

    public DeleteRoutesOperation(RoutesModel aModel, Session aSession, RoutesData aRoutesData) {
        super(aSession, aModel);
        routesData = aRoutesData;
        setCommand(DLT_DTL);
    }

    /** The route this operation deletes. */
    public RoutesData getRoutesData() {
        return routesData;
    }
}
