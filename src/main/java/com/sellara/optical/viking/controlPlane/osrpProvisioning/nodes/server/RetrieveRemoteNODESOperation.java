/*
 * Issues RTRV-OSRP-RMTNODES and turns each response line into one RemoteNodesData record appended
 * to the shared NodesModel's remote list. parseLine follows the same token walk as the local
 * retrieval but over a smaller key set, then stamps the record with the line's AID. The
 * constructor does not clear the remote list, so records are added to whatever it already holds.
 * Failures are merged into one OperationError keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/** This class retrieves OSRP remote nodes */

public class RetrieveRemoteNODESOperation extends BasicTL1Operation implements OsrpConstants {
    private static final String verb="RTRV-OSRP-RMTNODES";

    private NodesModel model;
    public RetrieveRemoteNODESOperation(NodesModel aModel, Session aSession) {
        super(aSession);
        model=aModel;
        this.setCommand(verb);
    }

    @Override
    protected void parseLine(TL1Line line) {
        // The first seven values start as null and the capability, preemption and pinch-point
        // values start as the empty string; that is what RemoteNodesData receives for keys absent
        // from the line.
        String ipAdress= null;
        String local = null;
        String nbprs = null;

        String osrpNodeOperst =null;
        String nodeId =null;
        String nodeName = null;
        String nodeType =null;

        String mbbCap = "";
        String rhpCap = "";
        String ovpnCap= "";
        String preemption = "";
        String pinchPoint = "";

        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            // aid is reassigned on every token, so a line without name items keeps the AID left by
            // an earlier line.
            this.aid=line.getAID();
            if("TL1IPADDR".equals(data.key)){
                ipAdress = data.value;
            }
            else if("LOCAL".equals(data.key)) {
                local = data.value;
            } else if("NBRPS".equals(data.key)){
                nbprs = data.value;
            }else if( "OSRPBLOCKEDNODEOPERST".equals(data.key)) {
                osrpNodeOperst = data.value;
            } else if ("OSRPNODEID".equals(data.key)){
                nodeId = data.value;
            } else if ("OSRPNODENAME".equals(data.key)){
                nodeName = data.value;
            }else if("OSRPNODETYPE".equals(data.key)) {
                nodeType = data.value;
            } else if(LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName().equals(data.key)) {
                mbbCap = data.value;
            } else if(LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName().equals(data.key)) {
                rhpCap = data.value;
            } else if(LocalNodeComponentDetails.OVPN_ENHANCEMENT_ENABLED.getTl1ParameterName().equals(data.key)) {
                ovpnCap = data.value;
            } else if("PREEMPTION".equals(data.key)) {
                preemption = data.value;
            } else if("PINCHPT".equals(data.key)) {
                pinchPoint = data.value;
            }
        }
        // Every argument is a String, so their order must match the RemoteNodesData constructor
        // exactly.
        RemoteNodesData remoteData = new RemoteNodesData(ipAdress, local, nbprs,
            osrpNodeOperst, nodeId, nodeName, nodeType, mbbCap, rhpCap, ovpnCap, preemption, pinchPoint);
        remoteData.setOsrpAid(aid);
        model.addRemoteNodesData(remoteData);
    }

    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    @Override
    protected void commandFailed(String rawError,String errorDescription)
    {
        // Same message merge as the local retrieval: the description is appended after a newline
        // only when it is non-null and not already in the translated text.
        String userError = getUserError(rawError);

        if (errorDescription != null && !userError.contains (errorDescription))
        {
            userError = userError + "\n" + errorDescription;
        }

        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();

        errHash.put(this, err);

        commandFailed( err, errHash );
    }
}
