/*
 * Creates the RTRV-LPBKAVAIL-OCH operation with itself as the listener. On completion it has the
 * model build manual-validation rows from the operation's raw data. Failures go to the model with
 * the RTRV_LPBKAVAIL_OCH_FAILED key, and other events are ignored.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;

public class RetriveLpbkAvailOchListner implements CommandListenerI {

    private ManualValidationModel manModel = null;
    private Viking product = null;
    private RetriveLpbkAvailOCHOperation rtrvOpr = null;

    public RetriveLpbkAvailOchListner(ManualValidationModel aModel) {
        this.manModel = aModel;
        this.product = aModel.getSession();
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {

    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Only a completion from a RetriveLpbkAvailOCHOperation marks the model populated. Any
        // other operation reuses the stored rtrvOpr's data and leaves the populated flag alone, so
        // that branch relies on getRTRVLBKOpr having run first.
        if (operation instanceof RetriveLpbkAvailOCHOperation) {
            manModel.buildMVData(((RetriveLpbkAvailOCHOperation) operation).getRawDataList());
            manModel.setModelPopulated(true);
        } else {
            manModel.buildMVData(rtrvOpr.getRawDataList());
        }

    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object obj) {
        manModel.retriveCrsOchOperationfailed("RTRV_LPBKAVAIL_OCH_FAILED", operationError.errorLogText,
                operationError.userErrorText);

    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {

    }

    @Override
    public void operationStarted(Operation operation, Object obj) {

    }

    /**
     * Passes this object as the listener and the model's session as the session. The stored
     * reference is what the fallback branch in operationCompleted reads.
     */
    public Operation getRTRVLBKOpr(String AID) {
        rtrvOpr = new RetriveLpbkAvailOCHOperation(AID, product, manModel, this, null, "");
        return rtrvOpr;
    }

}
