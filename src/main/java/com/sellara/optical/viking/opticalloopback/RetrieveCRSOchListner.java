/*
 * Listens for the RTRV-CRS-OCH operation it creates. When that operation completes, it folds the
 * retrieved loopback connections into the manual-validation model, reports REFRESH_COMPLETED and
 * stamps the refresh panel with the completion time. Failures go to the model with the
 * REFRESH_FAILED key, and cancellation, progress and start events are ignored.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

public class RetrieveCRSOchListner implements CommandListenerI {
    private ManualValidationModel mvModel = null;
    private RetriveCrsOchOperation rtrvOpr = null;

    public RetrieveCRSOchListner(ManualValidationModel mvModel) {
        this.mvModel = mvModel;
    }

    @Override
    public void operationCancelled(Operation operation, Object ex) {
        // Nothing here

    }

    @Override
    public void operationCompleted(Operation operation, Object ex) {

        if (operation instanceof RetriveCrsOchOperation) {
            // wait until the loopback availability data has been populated
            while (!mvModel.isPopulated()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            mvModel.updateMVLoopBackData();
            mvModel.getController().updateOperationStatus("REFRESH_COMPLETED", null);
            this.mvModel.getController().getView().getRefreshPanel().setDate(operation.getCompletionTime());
            // Set last, after the data, status and date have been updated.
            mvModel.setCrsRtrvdone(true);
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object ex) {

        mvModel.retriveCrsOchOperationfailed("REFRESH_FAILED", operationError.errorLogText, operationError.userErrorText);
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
        // Nothing here

    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
        // Nothing here

    }

    /**
     * Each call makes a new operation registered with this listener and replaces the stored
     * reference.
     */
    public RetriveCrsOchOperation getRtrvCrsOchOpr(String AID) {
        rtrvOpr = new RetriveCrsOchOperation(AID, this.mvModel);
        rtrvOpr.add(this);
        return rtrvOpr;
    }

}
