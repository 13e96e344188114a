/*
 * Plugs cascaded routes into the shared route-set tab logic. The base controller calls these
 * overrides to read a shelf's sets, show them, collect free IDs and send adds, edits and deletes.
 * This class maps those calls onto the CascadedRoutesModel and its view. The routes model from the
 * same shelf model supplies the routes that a cascaded route can chain.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetController;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the Cascaded Routes tab: RTRV-, ENT-, ED- and DLT-CASCDTL through the
 * {@link CascadedRoutesModel}. A cascaded route chains routes of the shelf (CASCDTLDATA, joined by
 * '&amp;') and ends at the destination of its last route (TERMNODENAME).
 */
public class CascadedRoutesController extends RouteSetController<CascadedRoutesData> {

    private static CascadedRoutesModel modelOf(RoutingProfileMainController aAppController) {
        return ((VikingShelfModel) aAppController.getProduct().getShelfModel()).getCascadedRoutesModel();
    }

    /**
     * The super constructor already calls getModel and fills the table, and a subclass field would
     * still be null at that point. That is why the cascaded model is fetched through modelOf on
     * each use instead of being stored.
     */
    public CascadedRoutesController(RoutingProfileMainController aAppController) {
        super(aAppController, (RoutesModel) ((VikingShelfModel) aAppController.getProduct().getShelfModel()).getRoutesModel(),
                new CascadedRoutesView(aAppController.getProduct(), modelOf(aAppController)));
    }

    public CascadedRoutesView getCascadedRoutesView() {
        return (CascadedRoutesView) getView();
    }

    public CascadedRoutesModel getCascRoutesModel() {
        return modelOf(appController);
    }

    @Override
    protected CommonModel getModel() {
        return getCascRoutesModel();
    }

    @Override
    protected List<CascadedRoutesData> getSets(int aShelf) {
        return getCascRoutesModel().getData(aShelf);
    }

    @Override
    protected void showSets(List<CascadedRoutesData> aSets) {
        getCascadedRoutesView().getTableModel().setTableData(aSets);
    }

    @Override
    protected List<CascadedRoutesData> getShownSets() {
        // Must return the rows in table model order, because the base controller picks the
        // selected sets by model row index.
        return getCascadedRoutesView().getTableModel().getData();
    }

    @Override
    protected String getId(CascadedRoutesData aSet) {
        // The ID is whatever follows the last DASH in the AID, which is its final field.
        return aSet.getAid().substring(aSet.getAid().lastIndexOf(DASH) + 1);
    }

    @Override
    protected String getLabel(CascadedRoutesData aSet) {
        return aSet.getLabel();
    }

    @Override
    protected List<String> getRouteAids(CascadedRoutesData aSet) {
        return aSet.getRoutes();
    }

    /** The route IDs of the shelf (1-4096, 1-8192 on photonic shelves) not used by a cascaded route. */
    @Override
    protected List<Integer> getFreeIds(int aShelf) {
        // Starts from the route IDs of the routes model and drops those already taken on this
        // shelf. Integer.valueOf makes this List.remove(Object), which removes the value rather
        // than an index, so IDs [1, 2, 3] with a set numbered 2 give [1, 3].
        List<Integer> ids = routesModel.getAllIdData();
        for (CascadedRoutesData set : getSets(aShelf)) {
            ids.remove(Integer.valueOf(getId(set)));
        }
        return ids;
    }

    @Override
    protected void retrieve() {
        getCascRoutesModel().retrieve();
    }

    @Override
    protected void send(CascadedRoutesData aSet, int aShelf, String aId, String aLabel, List<RoutesData> aRoutes) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put(CASC_DTL_LABEL, aLabel);
        StringBuilder routes = new StringBuilder();
        for (RoutesData route : aRoutes) {
            // Puts AND between route AIDs but not before the first one, keeping the dialog's
            // order, so routes A and B give A, AND, B joined.
            routes.append(routes.length() > 0 ? AND : EMPTY_STRING).append(route.getAid());
        }
        row.put(CASCDTLDATA, routes.toString());
        // The chain ends where its last route ends. aRoutes must not be empty, and the base
        // controller's OK handler rejects an empty route list before calling send.
        row.put(CASCTERMNODENAME, aRoutes.get(aRoutes.size() - 1).getTerminalNodeName());
        if (aSet == null) {
            getCascRoutesModel().addCommand(aShelf, aId, row);
        } else {
            // An edit targets the existing AID, so aShelf and aId go unused here.
            getCascRoutesModel().editCommand(aSet.getAid(), row);
        }
    }

    @Override
    protected void delete(List<CascadedRoutesData> aSets) {
        getCascRoutesModel().deleteCommand(aSets);
    }

    @Override
    protected Date getDate() {
        return getCascRoutesModel().getDate();
    }

    @Override
    protected String getDialogTitle(boolean aAdd) {
        return aAdd ? CASCADED_ADD_ROUTES : EDIT_CASC_ROUTES;
    }

    @Override
    protected String getIncludedRoutesPrefix() {
        return "CascadedRoutesRoutes.";
    }
}
