package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetView;
import com.jalnovel.optical.viking.Viking;

/**
 * Routing Lists (DTL sets) tab of the Routing Profile window: the routing lists of the selected
 * shelf and, for the selected one, its working and protection routes.
 */
public class RoutingListsView extends RouteSetView {

    private static final long serialVersionUID = 1L;

    private final RoutingListsTableModel tableModel;

    public RoutingListsView(Viking aProduct) {
        this(aProduct, new RoutingListsTableModel());
    }

    private RoutingListsView(Viking aProduct, RoutingListsTableModel aTableModel) {
        super(aProduct, aTableModel, "RoutingLists.", "RoutingListRoutes.");
        tableModel = aTableModel;
    }

    public RoutingListsTableModel getTableModel() {
        return tableModel;
    }
}
