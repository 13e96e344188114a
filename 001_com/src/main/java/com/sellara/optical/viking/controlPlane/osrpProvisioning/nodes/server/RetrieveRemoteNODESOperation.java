/*
 * Sends the RTRV-OSRP-RMTNODES TL1 command on a session and fills a NodesModel with the remote
 * nodes it reports. The model's remote list is emptied when the operation is built. parseLine then
 * adds one RemoteNodesData per response line. On failure, the raw and described errors are wrapped
 * into an OperationError keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

public class RetrieveRemoteNODESOperation extends BasicTL1Operation implements OsrpConstants {
    private static final String verb = "RTRV-OSRP-RMTNODES";
    private NodesModel model;

    public RetrieveRemoteNODESOperation(NodesModel aModel,
            Session aSession) {
        super(aSession);
        model = aModel;
        // The list is cleared at construction, so entries from an earlier retrieval do not mix
        // with the lines parsed for this one.
        model.clearRemoteList();
        setCommand(verb);
    }

    @Override
    protected void parseLine(TL1Line line) {
        String ipAdress = null;
        String local = null;
        String nbprs = null;
        String osrpNodeOperst = null;
        String nodeId = null;
        String nodeName = null;
        String nodeType = null;
        // The two capability fields default to an empty string, while the other fields stay null
        // when their parameter is absent from the line.
        String mbbCap = "";
        String rhpCap = "";
        
        // Tokens are matched by key, and unknown keys are skipped. If a key repeats within a line,
        // its last value is kept.
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            aid = line.getAID();
            if ("TL1IPADDR".equals(data.key)) {
                ipAdress = data.value;
            } else if ("LOCAL".equals(data.key)) {
                local = data.value;
            } else if ("NBRPS".equals(data.key)) {
                nbprs = data.value;
            } else if ("OSRPBLOCKEDNODEOPERST".equals(data.key)) {
                osrpNodeOperst = data.value;
            } else if ("OSRPNODEID".equals(data.key)) {
                nodeId = data.value;
            } else if ("OSRPNODENAME".equals(data.key)) {
                nodeName = data.value;
            } else if ("OSRPNODETYPE".equals(data.key)) {
                nodeType = data.value;
            } else if (LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName().equals(data.key)) {
                mbbCap = data.value;
            } else if (LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName().equals(data.key)) {
                rhpCap = data.value;    
            }
        }           
                    
        // One entry is added for every parsed line, even when none of its keys matched.
        RemoteNodesData remoteData = new RemoteNodesData(ipAdress, local, nbprs, 
                osrpNodeOperst, nodeId, nodeName, nodeType, mbbCap, rhpCap);           

        model.addRemoteNodesData(remoteData);
    }

    @Override
    public void commandCompleted() {
        super.commandCompleted();

    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        String userError = getUserError(rawError);
        // For example, "Denied" with description "Node busy" becomes "Denied\nNode busy". A null
        // description, or one already contained in the user error, leaves the text unchanged.
        if (errorDescription != null && !userError.contains(errorDescription)) {
            userError = userError + '\n' + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);
        commandFailed(err, errHash);
    }
}
