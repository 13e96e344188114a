package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * The ResetLineOperation resets an OSRP line on the network.
 */

public class ResetLineOperation extends BasicTL1Operation implements
        LineContants
{

    /**
     * Reset OSRP line command
     */
    public static final String RST_OSRP_LINE = "RST-OSRP-LINE";

    /**
     * Constructor
     * 
     * @param aSession
     *            The Session object used to send the request
     * @param aModel
     * @param line
     *            the line to reset
     */
    public ResetLineOperation(Session aSession, LineModel aModel,
            LineData line)
    {
        super(aSession, aModel);
        // Built as the OSRP line verb, a dash, then the line's AID, the same form
        // RemoveLineOperation uses.
        setAID(LineContants.OSRPLINEVerb
                .getOSRPLineVerb(session.toString())
                + '-' + line.getAid());
        setCommand(RST_OSRP_LINE);
    }

}
// End Class ResetLineOperation
