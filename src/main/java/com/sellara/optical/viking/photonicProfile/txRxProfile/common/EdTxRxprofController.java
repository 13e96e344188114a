/*
 * Opens the edit dialog for the selected Tx/Rx profile and sends its edit request.
 * showTxRxPrfEditDialog builds the title from the first selected row's AID and the session name,
 * sizes the dialog from properties and fills it on a later FX pulse. sendEditRequest turns on the
 * busy cursor and passes the properties and AID to the model with _editCommandListener. That
 * listener closes the dialog and reports success, or reports failure and shows the error text
 * without closing it.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.sellara.optical.viking.photonicProfile.txRxProfile.client.EdTxRxProfDialogViewControl;
import com.sellara.optical.viking.photonicProfile.txRxProfile.client.TxRxProfileFxViewControl;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;

import javafx.application.Platform;

public class EdTxRxprofController implements PhotonicProfilesTxRxConstants {
    
    private TxRxProfileFxViewControl txRxViewControl;
    
    /**
     * The dialog the listener closes on success; it is replaced each time showTxRxPrfEditDialog
     * runs.
     */
    private EdTxRxProfDialogViewControl edTxRxProfDialogControl;
    
    public EdTxRxprofController(TxRxProfileFxViewControl txRxViewControl) {
        this.txRxViewControl = txRxViewControl;
        
    }

    public EdTxRxProfDialogViewControl showTxRxPrfEditDialog() {
        // Needs at least one selected row, since get(0) throws on an empty selection. The title is
        // the resolved title text, a space, the trimmed AID, " - " and the session name.
        String dialogTitle = getPropertyValue(editDialogTitleKey) + " " + txRxViewControl.getSelectedProfileEntry().get(0).getAid().trim() + " - " + txRxViewControl.getPhotonicProfilesTxRxController().getSession().getGBName();
        try {
            edTxRxProfDialogControl = new EdTxRxProfDialogViewControl(this);
            // Width and height are properties parsed as integers; a non-numeric value throws
            // NumberFormatException, which the IOException catch does not handle.
            edTxRxProfDialogControl.launchFxDialog(dialogTitle, "", Integer.parseInt(getPropertyValue(widthKey)), Integer.parseInt(getPropertyValue(heightKey)), txRxViewControl.getPhotonicProfilesTxRxController().getParentWindow());
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Filling the fields is deferred to a later FX pulse, after launchFxDialog has returned.
        Platform.runLater(new Runnable() {        
            @Override
            public void run() {
                populateEditDialogFields();
            }
        });
        return edTxRxProfDialogControl;
    }
    
    private void populateEditDialogFields() {
      edTxRxProfDialogControl.populateAttributeValues(txRxViewControl.getSelectedProfileEntry().get(0));                
    }
    
    public void sendEditRequest(VikingProperties edTxRxProps, String aid) {
        // The busy cursor and status are set before the request; the listener turns the cursor off
        // on completion or failure.
        txRxViewControl.getPhotonicProfilesTxRxController().getApplication().busyCursor(true);
        Context.showStatus(txRxViewControl.getPhotonicProfilesTxRxController().getApplication(), getPropertyValue(editStatusKey));
        txRxViewControl.getPhotonicProfilesTxRxController().getModel().handleEditRequest(edTxRxProps, aid, _editCommandListener);
    }

    private CommandListenerI _editCommandListener = new CommandListenerI() {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            // On success the dialog is closed, and the status shows the edit text followed
            // directly by the success text.
            edTxRxProfDialogControl.disconnect();
            
            Context.showStatus(txRxViewControl.getPhotonicProfilesTxRxController().getApplication(), getPropertyValue(editStatusKey) +  getPropertyValue(successStatusKey));
            txRxViewControl.getPhotonicProfilesTxRxController().getApplication().busyCursor(false);            
        }

        @Override
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            // On failure the dialog is not closed; the status joins the edit and failure texts,
            // and the error dialog shows the operation's user error text.
            Context.showStatus(txRxViewControl.getPhotonicProfilesTxRxController().getApplication(), getPropertyValue(editStatusKey) + getPropertyValue(failStatusKey));
            txRxViewControl.getPhotonicProfilesTxRxController().getApplication().busyCursor(false);
            PhotonicsHelper.showErrorDialog(txRxViewControl.getPhotonicProfilesTxRxController().getApplication(), "Error", aOperationError.userErrorText);            
        }

        @Override
        public void operationStarted(Operation aOperation, Object aObj) {            
        }

        @Override
        public void operationProgress(Operation operation, String progressText, Object obj) {
            
        }
    };
    
}
