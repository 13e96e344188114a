package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edits a route (ED-DTL): the edit dialog changes only the route's label. The AID
 * (DTL-&lt;shelf&gt;-&lt;id&gt;) is set by the caller.
 */
public class EditRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {

    /**
     * @param aModel   the routes model whose session sends the command
     * @param aSession the Viking session (quotes the label)
     * @param data     the edited route
     */
    public EditRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data) {
        super(aModel.getSession(), aModel);
        setParameter(6, DTL_LABEL, ((Viking) aSession).stringToTL1(data.getDtlLabel()));
        setCommand(ED_DTL);
    }
}
