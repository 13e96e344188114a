package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The Retrieve Local Node Operation.
 */

public class RetrieveLocalNODESOperation extends BasicTL1Operation implements
        OsrpConstants {
    /**
     * This is the verb name that is used in the TL1 command.
     */
    private static final String verb = "RTRV-OSRP-NODE";

    /**
     * The nodes model receives the local node information parsed from the
     * TL1 response.
     */
    private NodesModel model;

    /**
     * Default Constructor, initialization routine.
     * 
     * @param aModel is a reference to the NodesModel.
     * @param aSession is reference to the current Session.
     */
    public RetrieveLocalNODESOperation(final NodesModel aModel,
            final Session aSession) {
        super(aSession);
        // Creating the operation empties the model's local list at once, before the command is
        // sent. The list stays empty until a response line is parsed, and stays empty if the
        // command fails.
        model = aModel;
        // set the command
        setCommand(verb);
        // Clear the local nodes list of the model.
        model.clearLocalList();

    }

    /**
     * Parse information from an arriving line and place it in the object. It
     * would be invoked by this operation once per line.
     * 
     * @param line is the chunk of data
     */
    @Override
    protected void parseLine(final TL1Line line) {

        // Items missing from the response stay null and are stored as null; mbb through
        // todrInterval start as empty strings instead.
        String hoTimer = null;
        String ipAdress = null;
        String lowPrioFeature = null;
        String lpCtrLineState = null;
        String oobIPAddress = null;
        String oobLocalPort = null;
        String osrpAdminState = null;
        String osrpNodeFeature = null;
        String osrpNodeOperst = null;
        String nodeId = null;
        String nodeName = null;
        String nodeType = null;
        String sncDefaultTCM = null;
        String lineDefaultTCM = null;
        String mbb = "";
        String gep = "";
        String rhp = "";
        String rvrtType = "";
        String timeToRevert = "";
        String todrTime = "";
        String todrInterval = "";

        // Each name item is matched against the known keys; an unknown key is ignored, and a
        // repeated key keeps its last value.
        while (line.hasMoreNameItems()) { // While we have responses in the
            // line...
            TL1Token data = line.getNextNameItem();
            String name = data.key;
            // Stores the line's AID in the inherited aid field; a line with no name items leaves
            // it unchanged.
            aid = line.getAID();
            if ("HOTIMER".equals(name)) {
                hoTimer = data.value;
                continue;
            } else if ("TL1IPADDR".equals(name)) {
                ipAdress = data.value;
                continue;
            } else if ("LOWPRIOHOFEATURE".equals(name)) {
                lowPrioFeature = data.value;
                continue;
            } else if ("LPHOCTRLINESTATE".equals(name)) {
                lpCtrLineState = data.value;
                continue;
            } else if ("OOBIPADDR".equals(name)) {
                oobIPAddress = data.value;
                continue;
            } else if ("OOBLOCALPORT".equals(name)) {
                oobLocalPort = data.value;
                continue;
            } else if ("OSRPBLOCKEDNODEADMINST".equals(name)) {
                osrpAdminState = data.value;
                continue;
            } else if ("OSRPBLOCKEDNODEFEATURE".equals(name)) {
                osrpNodeFeature = data.value;
                continue;
            } else if ("OSRPBLOCKEDNODEOPERST".equals(name)) {
                osrpNodeOperst = data.value;
                continue;
            } else if ("OSRPNODEID".equals(name)) {
                nodeId = data.value;
                continue;
            } else if ("OSRPNODENAME".equals(name)) {
                nodeName = data.value;
                continue;
            } else if ("OSRPNODETYPE".equals(name)) {
                nodeType = data.value;
                continue;
            } else if ((OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM
                    .getTl1ParameterName()).equals(name)) {
                sncDefaultTCM = data.value;
                continue;
            } else if (OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM
                    .getTl1ParameterName().equals(name)) {
                lineDefaultTCM = data.value;
                continue;
            } else if (OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED
                    .getTl1ParameterName().equals(name)) {
                mbb = data.value;
                continue;
            } else if (OsrpConstants.LocalNodeComponentDetails.GEP_ENABLED
                    .getTl1ParameterName().equals(name)) {
                gep = data.value;
                continue;
            } else if (OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED
                    .getTl1ParameterName().equals(name)) {
                rhp = data.value;
                continue;
            } else if (OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
                    .getMappedComp().getTl1ParameterName().equals(name)) {
                rvrtType = data.value;
                continue;
            } else if (OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT
                    .getMappedComp().getTl1ParameterName().equals(name)) {
                timeToRevert = data.value;
                continue;
            } else if (OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
                    .getMappedComp().getTl1ParameterName().equals(name)) {
                todrTime = data.value;
                continue;
            } else if (OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                    .getMappedComp().getTl1ParameterName().equals(name)) {
                todrInterval = data.value;
                continue;
            }

        }
        // One LocalNodesData per parsed line; addLocalNodesData replaces the list, so with several
        // lines only the last remains.
        LocalNodesData anNodesData = new LocalNodesData(hoTimer, ipAdress,
                lowPrioFeature, lpCtrLineState, oobIPAddress, oobLocalPort,
                osrpAdminState, osrpNodeFeature, osrpNodeOperst, nodeId,
                nodeName, nodeType, sncDefaultTCM, lineDefaultTCM,
                mbb, gep, rhp, rvrtType, timeToRevert, todrTime, todrInterval);
        // Add to Local Nodes list
        model.addLocalNodesData(anNodesData);

    }

    /**
     * This routine would be called to indicate that the command had completed.
     */
    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    /**
     * This method is invoked when a command is failed.
     * 
     * @param rawError In TL1 Error messages.
     * @param errorDescription of the error messages.
     * */
    @Override
    protected void commandFailed(final String rawError,
            final String errorDescription) {
        String userError = getUserError(rawError);
        // Appends the description on a new line only when the user message does not already
        // contain it, so the text is not shown twice. Example: user error "Denied" and description
        // "Busy" give "Denied\nBusy".
        if (errorDescription != null && !userError.contains(errorDescription)) {
            userError += "\n" + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        // The error is keyed by this operation, so listeners can trace it to this request.
        errHash.put(this, err);
        commandFailed(err, errHash);
    }

}
