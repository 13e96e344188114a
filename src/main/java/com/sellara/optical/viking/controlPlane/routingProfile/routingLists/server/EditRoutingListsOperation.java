/*
 * Sends ED-DTL-SET for one routing list, at the AID built from the shelf and the data's add/edit
 * ID. The parameters come from the list's row through AddRoutingListsOperation.setListParameters,
 * so an edit sends what an add would: null values skipped, LABEL quoted and row order kept.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * Edits a routing list (ED-DTL-SET::DTLSET-&lt;shelf&gt;-&lt;id&gt;) with the changed parameters of
 * its row (LABEL, WRKDTL, PROTDTLS).
 */
public class EditRoutingListsOperation extends BasicTL1Operation implements RoutingProfileConstants {

    public EditRoutingListsOperation(RoutingListsModel aModel, RoutingListsData aData, int aShelfId) {
        super(aModel.getSession(), aModel);
        setAID(DTLSET + DASH + aShelfId + DASH + aData.getAddEditId());
        AddRoutingListsOperation.setListParameters(this, (Viking) aModel.getSession(), aData.getRoutingListsRow());
        setCommand(ED_DTL_SET);
    }
}
