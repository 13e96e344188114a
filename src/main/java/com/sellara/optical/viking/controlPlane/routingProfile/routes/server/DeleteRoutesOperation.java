package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one route (DLT-DTL). The AID is the route's own; the routes model sends several in a
 * bulk operation, and its listeners hear of each route deleted (the controller then takes the
 * route out of the model's data and the table).
 */
public class DeleteRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private final RoutesData routesData;

    public DeleteRoutesOperation(RoutesModel aModel, Session aSession, RoutesData aRoutesData) {
        super(aSession, aModel);
        routesData = aRoutesData;
        setCommand(DLT_DTL);
    }

    /**
     * The model's listeners are told of the deletion (DELETE, on the thread the responses are
     * handed on), the way the model's delete listener tells them.
     */
    @Override
    protected void commandCompleted() {
        notifyListeners(new Runnable() {
            public void run() {
                routesData.setChangetype(DELETE);
                ((RoutesModel) model).fireModelChanged(routesData);
            }
        });
        super.commandCompleted();
    }

    /** The route this operation deletes. */
    public RoutesData getRoutesData() {
        return routesData;
    }
}
