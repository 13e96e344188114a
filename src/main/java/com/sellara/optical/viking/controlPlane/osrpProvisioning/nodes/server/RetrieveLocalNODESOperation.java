/*
 * Issues the RTRV-OSRP-NODE TL1 command and turns each response line it is handed into one
 * LocalNodesData record for the shared NodesModel. The constructor empties the model's local list,
 * so records from this run replace any earlier ones. parseLine walks the line's name/value tokens
 * and keeps the value of each recognised key in a local variable. It then builds the record,
 * stamps it with the line's AID and appends it to the model. On failure, the raw error and the
 * description are merged into a single OperationError keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**RetrieveLocalNODESOperation retrieves the Local OSRP node data and adds it to the nodes model*/

public class RetrieveLocalNODESOperation extends BasicTL1Operation implements OsrpConstants {
    /**
     * TL1 verb that the constructor sets as this operation's command.
     */
    private static final String verb="RTRV-OSRP-NODE";

    /**
     * Model shared with the caller; this operation only clears and appends to its local list.
     */
    private NodesModel model;
    public RetrieveLocalNODESOperation(NodesModel aModel, Session aSession) {
        super(aSession);
        model=aModel;
        this.setCommand(verb);
        // The model's local list is emptied here; each parsed line is then appended to it.
        model.clearLocalList();
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Parameters in this first group start as null and the rest start as the empty string, so
        // a key missing from the response reaches LocalNodesData as null or "" depending on which
        // group it belongs to.
        String hoTimer = null;
        String ipAdress= null;
        String lowPrioFeature =null;
        String lpCtrLineState =null;
        String oobIPAddress =null;
        String oobLocalPort =null;
        String osrpAdminState =null;

        String osrpNodeFeature =null;
        String osrpNodeOperst =null;
        String nodeId =null;
        String nodeName = null;
        String nodeType =null;

        String sncDefaultTCM = null;
        String lineDefaultTCM = null;
        String mbb = "";
        String gep = "";
        String rhp = "";
        String rvrtType  = "";
        String timeToRevert = "";
        String todrTime = "";
        String todrInterval = "";
        String todrHoldbackEnable = "";
        String todrHoldbackPeriod = "";
        String oTU2BWT = "";
        String oTU2EBWT = "";
        String oTU3BWT = "";
        String oTU3E2BWT = "";
        String oTU4BWT = "";
        String bwThMode = "";
        String inhibitPathEvents = "";
        String fltRelHOTimer = "";
        String vSyncMismatchAction = "";
        String forceDelTimer = "";
        String preemption = "";
        String pinchPoint = "";
        String advertiseBandwidthPriority = "";
        String dualFaultHoTimer = "";
        String latchFeature = "";
        String restPriorityTimer = "";

        // Keys are tested top to bottom and only the first matching branch runs. A key that
        // appears twice keeps its last value, and unknown keys are skipped without error. With the
        // literal on the left of equals, a null key just falls through.
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            // aid is refreshed for every token, so it ends as the line's AID; a line with no name
            // items leaves aid at whatever an earlier line or the superclass set.
            this.aid=line.getAID();
            if("HOTIMER".equals(data.key)){
                hoTimer = data.value;
            }
            else if("TL1IPADDR".equals(data.key)){
                ipAdress = data.value;
            }
            else if("LOWPRIOHOFEATURE".equals(data.key)) {
                lowPrioFeature = data.value;
            } else if("LPHOCTRLINESTATE".equals(data.key)){
                    lpCtrLineState = data.value;
            } else if ("OOBIPADDR".equals(data.key)){
                oobIPAddress = data.value;
            } else if ("OOBLOCALPORT".equals(data.key)){
                oobLocalPort = data.value;
            } else if("OSRPBLOCKEDNODEADMINST".equals(data.key)) {
                osrpAdminState = data.value;
            } else if("OSRPBLOCKEDNODEFEATURE".equals(data.key)) {
                osrpNodeFeature = data.value;
            }else if( "OSRPBLOCKEDNODEOPERST".equals(data.key)) {
                osrpNodeOperst = data.value;
            } else if ("OSRPNODEID".equals(data.key)){
                nodeId = data.value;
            } else if ("OSRPNODENAME".equals(data.key)){
                nodeName = data.value;
            }else if("OSRPNODETYPE".equals(data.key)) {
                nodeType = data.value;
            } else if(LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTl1ParameterName().equals(data.key)) {
                sncDefaultTCM = data.value;
            }  else if(LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTl1ParameterName().equals(data.key)) {
                lineDefaultTCM = data.value;
            } else if(LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName().equals(data.key)) {
                mbb = data.value;
            } else if(LocalNodeComponentDetails.GEP_ENABLED.getTl1ParameterName().equals(data.key)) {
                gep = data.value;
            } else if(LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName().equals(data.key)) {
                rhp = data.value;
            }  else if(NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTl1ParameterName().equals(data.key)) {
                rvrtType = data.value;
            }  else if(NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTl1ParameterName().equals(data.key)) {
                timeToRevert = data.value;
            } else if(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTl1ParameterName().equals(data.key)) {
                todrTime = data.value;
            } else if(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTl1ParameterName().equals(data.key)) {
                todrInterval = data.value;
            } else if(NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getTl1ParameterName().equals(data.key)) {
                todrHoldbackEnable = data.value;
            } else if(NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTl1ParameterName().equals(data.key)) {
                todrHoldbackPeriod = data.value;
            } else if(LocalNodeComponentDetails.OTU2BWT.getTl1ParameterName().equals(data.key)) {
                oTU2BWT = data.value;
            } else if(LocalNodeComponentDetails.OTU2EBWT.getTl1ParameterName().equals(data.key)) {
                oTU2EBWT = data.value;
            } else if(LocalNodeComponentDetails.OTU3BWT.getTl1ParameterName().equals(data.key)) {
                oTU3BWT = data.value;
            } else if(LocalNodeComponentDetails.OTU3E2BWT.getTl1ParameterName().equals(data.key)) {
                oTU3E2BWT = data.value;
            } else if(LocalNodeComponentDetails.OTU4BWT.getTl1ParameterName().equals(data.key)) {
                oTU4BWT = data.value;
            } else if(LocalNodeComponentDetails.INHPATHEVTS.getTl1ParameterName().equals(data.key)) {
                inhibitPathEvents = data.value;
            } else if(LocalNodeComponentDetails.BWTHRMODE.getTl1ParameterName().equals(data.key)) {
                bwThMode = data.value;
            } else if("FLTHOTIMER".equals(data.key)) {
                fltRelHOTimer = data.value;
            } else if("VSYNCMISMATCHACTION".equals(data.key)) {
                vSyncMismatchAction = data.value;
            } else if("FORCEDELTIMER".equals(data.key)) {
                forceDelTimer= data.value;
            } else if("PREEMPTION".equals(data.key)) {
                preemption = data.value;
            } else if("PINCHPT".equals(data.key)) {
                pinchPoint = data.value;
            }  else if("ADVBWPRIO".equals(data.key)) {
                advertiseBandwidthPriority = data.value;
            } else if("DFHOTIMER".equals(data.key)) {
                dualFaultHoTimer = data.value;
            } else if("LATCHFEATURE".equals(data.key)) {
                latchFeature = data.value;
            } else if("RESTPRIOTIMER".equals(data.key)) {
                restPriorityTimer = data.value;
            }

        }
        // Argument order must follow the LocalNodesData constructor exactly; every argument is a
        // String, so a swapped pair still compiles and stores values in the wrong fields.
        LocalNodesData anNodesData = new LocalNodesData(hoTimer, ipAdress,lowPrioFeature,
            lpCtrLineState,oobIPAddress,oobLocalPort, osrpAdminState,osrpNodeFeature,osrpNodeOperst,
            nodeId,nodeName,nodeType,sncDefaultTCM, lineDefaultTCM,mbb,gep,rhp,rvrtType,timeToRevert,todrTime,
            todrInterval,todrHoldbackEnable,todrHoldbackPeriod,oTU2BWT,oTU2EBWT,oTU3BWT,oTU3E2BWT,oTU4BWT,
            inhibitPathEvents,bwThMode,fltRelHOTimer,vSyncMismatchAction, forceDelTimer,
            preemption, pinchPoint, advertiseBandwidthPriority, dualFaultHoTimer,
            latchFeature, restPriorityTimer);
        // The AID captured during token parsing becomes the record's OSRP AID before the record is
        // appended.
        anNodesData.setOsrpAid(aid);
        // Appended, not replaced: each line adds one record, so a response with three node lines
        // leaves three entries after the constructor's clear.
        model.addLocalNodesData(anNodesData);
    }

    @Override
    public void commandCompleted() {
        // Nothing is added to the base completion handling; records were already added line by
        // line in parseLine.
        super.commandCompleted();
    }

    @Override
    protected void commandFailed(String rawError,String errorDescription)
    {
        // The user text starts from the translated raw error, and the description is appended on a
        // new line only when it is present and not already contained. For example, "Denied" plus
        // "Node busy" gives "Denied\nNode busy", while a description of "Denied" leaves the text
        // unchanged.
        String userError = getUserError(rawError);

        if (errorDescription != null && !userError.contains (errorDescription))
        {
            userError = userError + "\n" + errorDescription;
        }

        OperationError err = new OperationError(rawError, userError);
        // The error is filed under this operation as its key before the overload reports both the
        // error and the map.
        OperationErrorHash errHash = new OperationErrorHash();

        errHash.put(this, err);

        commandFailed( err, errHash );
    }
}
