package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one routing list (DLT-DTL-SET) by its AID; the model sends several in a bulk operation.
 */
public class DeleteRoutingListsOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private final RoutingListsData routingListsData;

    public DeleteRoutingListsOperation(RoutingListsModel aModel, Session aSession, RoutingListsData aData, String aAid) {
        super(aSession, aModel);
        routingListsData = aData;
        setAID(aAid);
        setCommand(DLT_DTL_SET);
    }

    /**
     * The list is taken out of the model and its listeners are told (DELETE), the way a
     * network element's report of the deletion would, on the thread the responses are handed on.
     */
    @Override
    protected void commandCompleted() {
        notifyListeners(new Runnable() {
            public void run() {
                RoutingListsModel listsModel = (RoutingListsModel) model;
                listsModel.removeDataFromModelData(aid);
                routingListsData.setChangetype(DELETE);
                listsModel.fireModelChanged(routingListsData);
            }
        });
        super.commandCompleted();
    }

    public RoutingListsData getRoutingListsData() {
        return routingListsData;
    }
}
