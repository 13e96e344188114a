package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * The RemoveLineOperation removes the Line from the network.
 */

public class RemoveLineOperation extends BasicTL1Operation implements
        LineContants
{

    /**
     * Remove OSRP line command
     */
    public static final String RMV_OSRP_LINE = "RMV-OSRP-LINE";

    /**
     * Constructor
     * 
     * @param aSession
     *            The Session object used to send the request
     * @param aModel
     * @param line
     *            the line to remove
     */
    public RemoveLineOperation(Session aSession, LineModel aModel,
            LineData line)
    {
        super(aSession, aModel);
        // Built as the OSRP line verb, a dash, then the line's AID. For a line with AID X the
        // target is the verb followed by "-X".
        setCommand(RMV_OSRP_LINE);
        setAID(LineContants.OSRPLINEVerb
                .getOSRPLineVerb(session.toString())
                + '-' + line.getAid());

    }

}
// End Class RemoveLineOperation
