package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetView;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.jalnovel.optical.viking.Viking;

/**
 * Non-Viable DTL Lists tab of the Routing Profile window (photonic control plane): the lists of
 * routes an SNC must not take, of the selected shelf, and the routes of the selected list.
 */
public class NonViableListsView extends RouteSetView {

    private static final long serialVersionUID = 1L;

    private final RouteSetTableModel<NVListsData> tableModel;

    public NonViableListsView(Viking aProduct, NonViableListsModel aModel) {
        this(aProduct, new RouteSetTableModel<NVListsData>(aModel, NVDTLS));
    }

    private NonViableListsView(Viking aProduct, RouteSetTableModel<NVListsData> aTableModel) {
        super(aProduct, aTableModel, "NVLists.", "NVListsRoutes.");
        tableModel = aTableModel;
    }

    public RouteSetTableModel<NVListsData> getTableModel() {
        return tableModel;
    }
}
