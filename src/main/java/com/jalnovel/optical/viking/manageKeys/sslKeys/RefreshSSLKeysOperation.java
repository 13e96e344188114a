/*
 * Runs one RtrvSSLPubKey on the model's session, with this operation as its only listener. When
 * the retrieval completes, the retrieved pairs take the place of those of the requested AID (every
 * pair for "ALL"), the completion time is stored and the model is marked populated, and only then
 * is completion fired. Failure and cancellation are passed on unchanged. Call setAID before
 * execution to narrow the scope.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.VikingSecurity;

/**
 * Refreshes the SSL keys model with one RTRV-SSL-PUBKEY: every shelf's pairs, or those of one AID
 * after {@link #setAID(String)}; its outcome is this refresh's outcome.
 */
class RefreshSSLKeysOperation extends RefreshOperation implements CommandListenerI {

    private final SSLKeysModel keysModel;

    private final RtrvSSLPubKey rtrvOperation;

    /**
     * "ALL" matches the retrieval's default scope and makes replaceKeys clear every pair.
     */
    private String aid = "ALL";

    RefreshSSLKeysOperation(SSLKeysModel aModel, VikingSecurity security) {
        super(aModel.getSession(), aModel);
        keysModel = aModel;
        rtrvOperation = new RtrvSSLPubKey(aModel.getSession());
    }

    /** Retrieves only the key pairs of anAid. */
    void setAID(String anAid) {
        // Both are set together so that replaceKeys removes exactly the pairs of the shelf that
        // was retrieved.
        aid = anAid;
        rtrvOperation.setAID(anAid);
    }

    @Override
    protected void doOperation() {
        rtrvOperation.add(this);
        rtrvOperation.execute();
    }

    @Override
    public void operationCompleted(Operation operation, Object userData) {
        // Events from any other operation are ignored. The listener detaches before firing, so it
        // hears the retrieval's end once.
        if (operation == rtrvOperation) {
            operation.remove(this);
            // The model is filled and stamped before completion is fired, so a listener reading
            // getRefreshTime or getData sees the new state.
            keysModel.replaceKeys(aid, rtrvOperation.getSSLKeys());
            keysModel.setRefreshTime(rtrvOperation.getCompletionTime());
            keysModel.setModelPopulated(true);
            fireOperationCompleted(userData);
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object userData) {
        if (operation == rtrvOperation) {
            operation.remove(this);
            fireOperationFailed(error, userData);
        }
    }

    @Override
    public void operationCancelled(Operation operation, Object userData) {
        if (operation == rtrvOperation) {
            operation.remove(this);
            fireOperationCancelled(userData);
        }
    }

    @Override
    public void operationStarted(Operation operation, Object userData) {
    }

    @Override
    public void operationProgress(Operation operation, String progress, Object userData) {
    }
}
