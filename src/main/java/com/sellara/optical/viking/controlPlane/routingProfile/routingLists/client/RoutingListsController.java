/*
 * Backs the Routing Lists tab by filling in the hooks of RouteSetController for routing lists. It
 * reads a shelf's lists from the RoutingListsModel, turns a list into the AIDs of its routes and
 * back, and sends adds, edits, deletes and refreshes through that model. The model is fetched
 * lazily in getModel and kept in a field that the other hooks read directly, so getModel has to
 * run before them. After an add or edit, the selected shelf's lists are read again.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RouteSetController;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the Routing Lists tab: RTRV-, ENT-, ED- and DLT-DTL-SET through the
 * {@link RoutingListsModel}. A routing list holds a working route (WRKDTL) and its protection
 * routes (PROTDTLS, joined by '&amp;'), chosen among the routes of the shelf.
 */
public class RoutingListsController extends RouteSetController<RoutingListsData> {

    /**
     * Set only by getModel and null until then.
     */
    private RoutingListsModel routingListsModel;

    private final CascadedRoutesModel cascadedRoutesModel;

    /**
     * @param aAppController       the Routing Profile window
     * @param aCascadedRoutesModel the cascaded routes of the shelves (kept for the window)
     * @param aRoutesModel         the routes the lists are made of
     */
    public RoutingListsController(RoutingProfileMainController aAppController, CascadedRoutesModel aCascadedRoutesModel,
            RoutesModel aRoutesModel) {
        // The view is built from the window's product and handed to RouteSetController together
        // with the routes model that the lists draw on.
        super(aAppController, aRoutesModel, new RoutingListsView(aAppController.getProduct()));
        cascadedRoutesModel = aCascadedRoutesModel;
    }

    public RoutingListsView getRoutingListsView() {
        return (RoutingListsView) getView();
    }

    @Override
    protected CommonModel getModel() {
        // Fetched once from the product's shelf model and cached, so later calls return the same
        // model.
        if (routingListsModel == null) {
            routingListsModel = (RoutingListsModel) ((VikingShelfModel) appController.getProduct().getShelfModel())
                    .getRoutingListsModel();
        }
        return routingListsModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<RoutingListsData> getSets(int aShelf) {
        Collection<RoutingListsData> sets = routingListsModel.getData(aShelf);
        // A copy, so the caller can change the list without changing the model's collection; a
        // shelf with no data gives an empty list.
        return sets != null ? new ArrayList<RoutingListsData>(sets) : new ArrayList<RoutingListsData>();
    }

    @Override
    protected void showSets(List<RoutingListsData> aSets) {
        getRoutingListsView().getTableModel().setTableData(aSets);
    }

    @Override
    protected List<RoutingListsData> getShownSets() {
        return getRoutingListsView().getTableModel().getData();
    }

    @Override
    protected String getId(RoutingListsData aSet) {
        return aSet.getId();
    }

    @Override
    protected String getLabel(RoutingListsData aSet) {
        return aSet.getLabel();
    }

    @Override
    protected List<String> getRouteAids(RoutingListsData aSet) {
        // Working route first, then the protection routes in their stored order: WRKDTL W with
        // PROTDTLS P1 AND P2 gives [W, P1, P2]. A missing or empty parameter adds nothing.
        List<String> aids = new ArrayList<String>();
        String working = aSet.getRoutingListsRow().get(WRKDTL);
        if (working != null && !working.isEmpty()) {
            aids.add(working);
        }
        String protection = aSet.getRoutingListsRow().get(PROTDTLS);
        if (protection != null && !protection.isEmpty()) {
            aids.addAll(Arrays.asList(protection.split(AND)));
        }
        return aids;
    }

    @Override
    protected List<Integer> getFreeIds(int aShelf) {
        // The shelf is not used; the model's free IDs are returned as they are.
        return routingListsModel.getValidIdData();
    }

    @Override
    protected void retrieve() {
        routingListsModel.handleRefreshRequest();
    }

    @Override
    protected void send(RoutingListsData aSet, int aShelf, String aId, String aLabel, List<RoutesData> aRoutes) {
        // Insertion order is kept, so setListParameters sends LABEL, WRKDTL and PROTDTLS in that
        // order.
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put(LABEL, aLabel);
        // aRoutes must hold at least one route, and its first route becomes the working route.
        row.put(WRKDTL, aRoutes.get(0).getAid());
        StringBuilder protection = new StringBuilder();
        for (RoutesData route : aRoutes.subList(1, aRoutes.size())) {
            // The other routes are joined with AND, with no separator before the first: routes A,
            // B, C give WRKDTL A and PROTDTLS B AND C. A single route leaves PROTDTLS empty.
            protection.append(protection.length() > 0 ? AND : EMPTY_STRING).append(route.getAid());
        }
        row.put(PROTDTLS, protection.toString());
        // The AID is built from DTLSET, the shelf and aId, the same way for an add and an edit.
        RoutingListsData data = new RoutingListsData(DTLSET + DASH + aShelf + DASH + aId, row, appController.getProduct());
        // A null aSet means a new list, so the model's add command is used; otherwise its edit
        // command is used.
        if (aSet == null) {
            routingListsModel.addRoutingListsCommand(data, aShelf);
        } else {
            routingListsModel.editRoutingListsCommand(data, aShelf);
        }
    }

    @Override
    protected void delete(List<RoutingListsData> aSets) {
        // The model gets its own copy of the chosen lists.
        routingListsModel.deleteMultipleRoutingLists(new ArrayList<RoutingListsData>(aSets));
    }

    @Override
    protected Date getDate() {
        return routingListsModel.getDate();
    }

    @Override
    protected String getDialogTitle(boolean aAdd) {
        return aAdd ? "Add Routing List" : "Edit Routing List";
    }

    @Override
    protected String getIncludedRoutesPrefix() {
        return "IncludedRoutes.";
    }

    /** After an add or edit the list is read back from the network element. */
    @Override
    public void modelChanged(Object aModel, Object aInfo) {
        // The shelf chosen in the view, or null when none is chosen.
        MemberShelf shelf = getRoutingListsView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // Only adds and edits re-read that shelf's lists, so the table shows what the network
        // element stored; the base class still hears of every change.
        if ((ADD.equals(aInfo) || EDIT.equals(aInfo)) && shelf != null) {
            routingListsModel.handleRoutingListsRequest(shelf.getShelfNumber());
        }
        super.modelChanged(aModel, aInfo);
    }
}
