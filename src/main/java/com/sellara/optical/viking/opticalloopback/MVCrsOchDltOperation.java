/*
 * Builds DLT-CRS-OCH TL1 operations and listens to them. Only failures are acted on: each is
 * forwarded to the controller's receivedData as "DENY", together with the error log text, the
 * operation's error description and the tag "DLT_CRS_OPERATION".
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * 
 * Action listener for the DLT-CRS-OCH command
 * 
 */
public class MVCrsOchDltOperation implements CommandListenerI {

    private ManualValidationModel mvModel;

    /**
     * Constructor
     * 
     * @param mvModel
     */
    public MVCrsOchDltOperation(ManualValidationModel mvModel) {
        super();
        this.mvModel = mvModel;
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        // Currently it's not usesd

    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Currently it's not used
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        // The cast expects a DltCrsOperation, as built by geDltCrsOperation; any other Operation
        // type throws ClassCastException.
        mvModel.getController().receivedData(
                "DENY",
                error.errorLogText,
                ((DltCrsOperation) operation).getErrorDescription(),
                "DLT_CRS_OPERATION");
    }

    @Override
    public void operationProgress(Operation operation, String string, Object obj) {
        // Currently it's not used
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    /**
     * 
     * DELETE-CRS-OCH Command method
     * 
     * @param fromEnd
     * @param toEnd
     * @return
     */
    public Operation geDltCrsOperation(String fromEnd, String toEnd) {
        // Each call builds a new operation on the model's session, sets the from and to AIDs, and
        // registers this object as its listener.
        final DltCrsOperation opr = new DltCrsOperation(mvModel);
        opr.setAID(fromEnd, toEnd);
        opr.add(this);
        return opr;
    }

    /**
     * 
     * TL1 Operation for DELET-CRS-OCH command
     * 
     */
    private static class DltCrsOperation extends TL1Operation {

        public static String cmdString = "DLT-CRS-OCH";

        public DltCrsOperation(ManualValidationModel aModel) {
            super(aModel.getSession(), aModel);
            super.setCommand(cmdString);
        }
    }

}
