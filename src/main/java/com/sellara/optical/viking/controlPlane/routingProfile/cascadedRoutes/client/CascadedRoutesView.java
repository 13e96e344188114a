package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetView;
import com.jalnovel.optical.viking.Viking;

/**
 * Cascaded Routes tab of the Routing Profile window (photonic and provisioned control planes):
 * the cascaded routes of the selected shelf and, for the selected one, the routes it chains.
 */
public class CascadedRoutesView extends RouteSetView {

    private static final long serialVersionUID = 1L;

    private final RouteSetTableModel<CascadedRoutesData> tableModel;

    public CascadedRoutesView(Viking aProduct, CascadedRoutesModel aModel) {
        this(aProduct, new RouteSetTableModel<CascadedRoutesData>(aModel, CASCDTLDATA));
    }

    private CascadedRoutesView(Viking aProduct, RouteSetTableModel<CascadedRoutesData> aTableModel) {
        super(aProduct, aTableModel, "CascadedRoutes.", "CascadedRoutesRoutes.");
        tableModel = aTableModel;
    }

    public RouteSetTableModel<CascadedRoutesData> getTableModel() {
        return tableModel;
    }
}
