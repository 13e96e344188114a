package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Re-reads all routing lists of one member shelf (RTRV-DTL-SET::DTLSET-&lt;shelf&gt;-All), e.g.
 * when the shelf joins or its session comes back, and merges them into the model.
 */
public class RefreshRoutingListsOperation extends RetrieveRoutingListsOperation {

    public RefreshRoutingListsOperation(Session aSession, RoutingListsModel aModel, int aShelfNumber,
            CommandListenerI aListener) {
        super(aSession, aModel);
        setAID(DTLSET + DASH + aShelfNumber + DASH + ALL);
        setUserObject(this);
        add(aListener);
    }

    @Override
    protected void commandCompleted() {
        model.addRoutingListsData(getRoutingListsData());
        model.setModelPopulated(true);
        model.fireModelRefreshed(Boolean.TRUE);
        super.commandCompleted();
    }
}
