package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

import java.util.Map;

/**
 * Adds a routing list (ENT-DTL-SET::DTLSET-&lt;shelf&gt;-&lt;id&gt;) with the parameters of its row:
 * LABEL (quoted), WRKDTL (the working route) and PROTDTLS (the protection routes, joined by '&amp;').
 */
public class AddRoutingListsOperation extends BasicTL1Operation implements RoutingProfileConstants {

    public AddRoutingListsOperation(RoutingListsModel aModel, RoutingListsData aData, int aShelfId) {
        super(aModel.getSession(), aModel);
        setAID(DTLSET + DASH + aShelfId + DASH + aData.getAddEditId());
        setListParameters(this, (Viking) aModel.getSession(), aData.getRoutingListsRow());
        setCommand(ENT_DTL_SET);
    }

    /** Puts a routing list's row into a command's name=value block, the label quoted. */
    static void setListParameters(BasicTL1Operation aOperation, Viking aViking, Map<String, String> aRow) {
        for (Map.Entry<String, String> entry : aRow.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            String value = LABEL.equals(entry.getKey()) ? aViking.stringToTL1(entry.getValue()) : entry.getValue();
            aOperation.setParameter(6, entry.getKey(), value);
        }
    }
}
