/*
 * Sends one activation or deactivation edit per cross-connect AID. It queues a
 * ChannelActionOperation for each AID, in list order, under one multi-operation, and each child's
 * completion is passed on to the base class.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

public class ChannelActionMultiOperation extends RefreshMultipleOperation {

    private ChannelActionOperation channelOp;
    private List<String> crsOchAidList;

    /**
     * Operation used to activate or deactivate the given cross-connects.
     * 
     * @param aSession
     * @param aModel
     * @param crsOchAidList - cross-connect AIDs to act on
     * @param actionCommand - ADD activates, anything else deactivates.
     */
    public ChannelActionMultiOperation(Session aSession, ChannelModel aModel,
            List<String> crsOchAidList, String actionCommand) {
        super(aSession, aModel);
        setAbortOnFailure(false);
        setParallelOperations(1);

        this.crsOchAidList = crsOchAidList;
        // A null list throws NullPointerException here. An empty list queues no children, and a
        // duplicate AID is queued twice.
        for (String crsAid : crsOchAidList) {

            // The field is overwritten on each pass, so after construction it refers to the child
            // for the last AID only.
            channelOp = new ChannelActionOperation(aSession, aModel, crsAid,
                    actionCommand);
            addOperation(channelOp);
        }
    }

    @Override
    public void operationCompleted(final Operation operation,
            final Object obj) {

        if (operation instanceof ChannelActionOperation) {
            ((ChannelActionOperation) operation).getErrorDescription();
        }
        super.operationCompleted(operation, obj);
    }

    public List<String> getCrsOchAidList() {
        return crsOchAidList;
    }

}
