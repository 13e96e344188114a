package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.List;

/**
 * Operations on OTSs started from the OTS screens: deleting OTSs (DLT-OTS), with the
 * application's busy state and status line kept up to date.
 */
public final class OTSOperations {

    private OTSOperations() {
    }

    /**
     * Deletes each OTS (DLT-OTS::&lt;aid&gt;), then retrieves the OTSs again. aListener (may be
     * null) hears each deletion; aControl (may be null) shows busy and the outcome.
     */
    public static void deleteOTS(List<VikingId> someAids, CommandListenerI aListener, final AppControlI aControl,
            final OTSModelI anOtsModel) {
        for (VikingId aid : someAids) {
            final BasicTL1Operation dlt = new BasicTL1Operation(anOtsModel.getTL1Session(), anOtsModel);
            dlt.setCommand("DLT-OTS");
            dlt.setAID(aid.getIdWithType());
            dlt.add(aListener);
            dlt.add(new CommandListenerI() {
                public void operationStarted(Operation anOperation, Object aData) {
                    if (aControl != null) {
                        aControl.setBusy(true);
                    }
                }
                public void operationProgress(Operation anOperation, String aText, Object aData) { }
                public void operationCompleted(Operation anOperation, Object aData) {
                    if (aControl != null) {
                        aControl.setBusy(false);
                        aControl.showStatus(dlt.toString());
                    }
                    anOtsModel.refresh(null);
                }
                public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                    if (aControl != null) {
                        aControl.setBusy(false);
                        aControl.showStatus(anError == null ? dlt.toString() : anError.toString());
                    }
                }
                public void operationCancelled(Operation anOperation, Object aData) {
                    if (aControl != null) {
                        aControl.setBusy(false);
                    }
                }
            });
            dlt.execute();
        }
    }
}
