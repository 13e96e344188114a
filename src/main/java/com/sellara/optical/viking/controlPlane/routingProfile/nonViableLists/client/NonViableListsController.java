/*
 * Implements the RouteSetController hooks for non-viable DTL lists. It reads a shelf's lists from
 * the model that the product's shelf model holds and shows them in the tab's table. From each
 * list's AID and row it derives the ID, label and route AIDs, and it turns dialog input and
 * deletions into ENT-, ED- and DLT-NVDTL-SET commands on that model. The model is never kept in a
 * field: every hook fetches it again through modelOf.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetController;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the Non-Viable DTL Lists tab: RTRV-, ENT-, ED- and DLT-NVDTL-SET through the
 * {@link NonViableListsModel}. A list names routes of the shelf (NVDTLS, joined by '&amp;').
 */
public class NonViableListsController extends RouteSetController<NVListsData> {

    /**
     * Static because the constructor must call it inside the super(...) argument list, before any
     * instance state exists. The cast throws ClassCastException if the product's shelf model is
     * not a VikingShelfModel.
     */
    private static NonViableListsModel modelOf(RoutingProfileMainController aAppController) {
        return ((VikingShelfModel) aAppController.getProduct().getShelfModel()).getNVListsModel();
    }

    /**
     * @param aAppController       the Routing Profile window
     * @param aCascadedRoutesModel the cascaded routes of the shelves (not used by the lists)
     * @param aRoutesModel         the routes the lists name
     */
    public NonViableListsController(RoutingProfileMainController aAppController, CascadedRoutesModel aCascadedRoutesModel,
            RoutesModel aRoutesModel) {
        super(aAppController, aRoutesModel, new NonViableListsView(aAppController.getProduct(), modelOf(aAppController)));
    }

    public NonViableListsView getRoutingListsView() {
        return (NonViableListsView) getView();
    }

    private NonViableListsModel getNVModel() {
        // appController is set by the superclass constructor, so the model is looked up again on
        // each call rather than cached.
        return modelOf(appController);
    }

    @Override
    protected CommonModel getModel() {
        return getNVModel();
    }

    @Override
    protected List<NVListsData> getSets(int aShelf) {
        return getNVModel().getData(aShelf);
    }

    @Override
    protected void showSets(List<NVListsData> aSets) {
        getRoutingListsView().getTableModel().setTableData(aSets);
    }

    @Override
    protected List<NVListsData> getShownSets() {
        return getRoutingListsView().getTableModel().getData();
    }

    @Override
    protected String getId(NVListsData aSet) {
        // The ID is whatever follows the last DASH; for "NVDTLSET-1-25" that gives "25". With no
        // DASH, lastIndexOf returns -1, so the whole AID is returned.
        return aSet.getAid().substring(aSet.getAid().lastIndexOf(DASH) + 1);
    }

    @Override
    protected String getLabel(NVListsData aSet) {
        // A row without a LABEL entry gives an empty label rather than null.
        return aSet.getNVListsRow().getOrDefault(LABEL, EMPTY_STRING);
    }

    @Override
    protected List<String> getRouteAids(NVListsData aSet) {
        // A missing or empty NVDTLS gives an empty list. Otherwise the routes are split on AND, so
        // "A&B" gives [A, B]. The result is always a fresh ArrayList, so callers can change it.
        String routes = aSet.getNVListsRow().get(NVDTLS);
        return routes == null || routes.isEmpty() ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(routes.split(AND)));
    }

    /** IDs 1-1024 not used by a list of the shelf. */
    @Override
    protected List<Integer> getFreeIds(int aShelf) {
        // Starts from every ID 1 to 1024 and strikes out those already used on the shelf; with
        // lists 1 and 3 this leaves [2, 4, 5, ..., 1024].
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= 1024; i++) {
            ids.add(i);
        }
        for (NVListsData set : getSets(aShelf)) {
            // Integer.valueOf makes this remove(Object), dropping the value rather than the
            // element at that index. A non-numeric ID throws NumberFormatException.
            ids.remove(Integer.valueOf(getId(set)));
        }
        return ids;
    }

    @Override
    protected void retrieve() {
        getNVModel().handleRefreshRequest();
    }

    @Override
    protected void send(NVListsData aSet, int aShelf, String aId, String aLabel, List<RoutesData> aRoutes) {
        // LinkedHashMap keeps LABEL ahead of NVDTLS in the order they are put.
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put(LABEL, aLabel);
        StringBuilder routes = new StringBuilder();
        for (RoutesData route : aRoutes) {
            // AND goes only between AIDs, so routes A and B give "A&B". No routes give an empty
            // NVDTLS.
            routes.append(routes.length() > 0 ? AND : EMPTY_STRING).append(route.getAid());
        }
        row.put(NVDTLS, routes.toString());
        // A null set means a new list, addressed by shelf and ID. An existing list is edited by
        // its own AID, so aShelf and aId are not used on that path.
        if (aSet == null) {
            getNVModel().addCommand(aShelf, aId, row);
        } else {
            getNVModel().editCommand(aSet.getAid(), row);
        }
    }

    @Override
    protected void delete(List<NVListsData> aSets) {
        getNVModel().deleteCommand(aSets);
    }

    @Override
    protected Date getDate() {
        return getNVModel().getDate();
    }

    @Override
    protected String getDialogTitle(boolean aAdd) {
        return aAdd ? ADD_NON_VIABLE_TITLE : EDIT_NON_VIABLE_TITLE;
    }

    @Override
    protected String getIncludedRoutesPrefix() {
        // Matches the included-routes prefix NonViableListsView passes to its superclass.
        return "NVListsRoutes.";
    }
}
