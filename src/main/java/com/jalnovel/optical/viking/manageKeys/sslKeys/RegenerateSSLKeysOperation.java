/*
 * Runs a two-step TL1 sequence and reports one combined outcome to this operation's own listeners.
 * The first step sends CRTE-SSL-PUBKEY, built from the regenerate dialog's fields. The second runs
 * a refresh operation for the same key AID. This object listens to only one child at a time:
 * execute attaches it to the create step, and a completed create detaches it and starts the
 * refresh, whose completion becomes this operation's completion. A failed create ends the sequence
 * as failed, a failed refresh is still reported as completed with its error, and cancellation of
 * either child is forwarded as a cancel.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

class RegenerateSSLKeysOperation extends Operation implements SSLKeysResource, CommandListenerI {

    /**
     * Timeout given to the create command only; the refresh step keeps whatever timeout it sets
     * itself.
     */
    private static final int CREATE_KEYS_TIMEOUT = 300;

    /**
     * First step of the sequence; this object is its listener from execute until its completion,
     * failure or cancellation.
     */
    private final BasicTL1Operation createOperation;

    /**
     * Second step, started only from operationCompleted after the create step succeeds, and aimed
     * at the same AID.
     */
    private final RefreshSSLKeysOperation refreshSSLOperation;

    private final String DOUBLE_QUOTE = "\"";

    /*
     * Builds the CRTE-SSL-PUBKEY command from the values entered in the dialog's
     * parameter panel; empty fields are left out of the command.
     */
    RegenerateSSLKeysOperation(SSLKeysModel aModel, VikingSecurity security, SSLKeyPair newSSLKeyPair,RegenerateSSLKeysDialog dialog) {
        super(aModel.getSession(), aModel);
       
        createOperation = new BasicTL1Operation(aModel.getSession());
        createOperation.setCommand("CRTE-SSL-PUBKEY");
        createOperation.setTimeout(CREATE_KEYS_TIMEOUT);

        // Calling toString on the selected item requires the combo box to have a selection when
        // the operation is built.
        String keyType = dialog.getParameterPanel().comboKeyType().getSelectedItem().toString();
        if (keyType != null && keyType.length() > 0) {
            // Every parameter is placed in block index 6 as a named value; the length checks keep
            // empty inputs out of the command entirely.
            createOperation.setParameter(6, "KEYTYPE", keyType);
        }
        // The cast and unboxing require the size combo to hold Integer items; a size of 0 or below
        // leaves KEYSIZE out.
        int keySize = (Integer) dialog.getParameterPanel().comboKeySize().getSelectedItem();

        if (keySize > 0) {
            createOperation.setParameter(6, "KEYSIZE", Integer.toString(keySize));
        }

        String CommonName = dialog.getParameterPanel().getCmnField().getText();
        if (CommonName != null && CommonName.length() > 0) {
            // Free-text subject fields are wrapped by TL1Util.getQuotedString, while KEYTYPE,
            // KEYSIZE and CERTUSAGE are sent unquoted.
            createOperation.setParameter(6, "CMN", TL1Util.getQuotedString(CommonName));
        }
        String CountryCode = dialog.getParameterPanel().getCountryField().getText();
        if (CountryCode != null && CountryCode.length() > 0) {
            createOperation.setParameter(6, "CNTRY", TL1Util.getQuotedString(CountryCode));
        }
        String State = dialog.getParameterPanel().getStateField().getText();
        if (State != null && State.length() > 0) {
            createOperation.setParameter(6, "STATE", TL1Util.getQuotedString(State));
        }
        String Locality = dialog.getParameterPanel().getLocalityField().getText();
        if (Locality != null && Locality.length() > 0) {
            createOperation.setParameter(6, "LOCAL", TL1Util.getQuotedString(Locality));
        }
        String OrgName = dialog.getParameterPanel().getOrgField().getText();
        if (OrgName != null && OrgName.length() > 0) {
            createOperation.setParameter(6, "ORG", TL1Util.getQuotedString(OrgName));
        }
        String OrgUnit = dialog.getParameterPanel().getOrgunitField().getText();
        if (OrgUnit != null && OrgUnit.length() > 0) {
            createOperation.setParameter(6, "ORGU", TL1Util.getQuotedString(OrgUnit));
        }
        String emailAddress = dialog.getParameterPanel().getEmailField().getText();
        if (emailAddress != null && emailAddress.length() > 0) {
            createOperation.setParameter(6, "EMAIL", TL1Util.getQuotedString(emailAddress));
        }
        String certType = dialog.getParameterPanel().getCertificateTypeComboBox().getSelectedItem().toString();
        if (certType != null && certType.length() > 0) {
            // The usage is upper-cased whatever its display case, e.g. a selection reading abc is
            // sent as CERTUSAGE=ABC.
            createOperation.setParameter(6, "CERTUSAGE", certType.toUpperCase());
        }
       
        refreshSSLOperation = new RefreshSSLKeysOperation(aModel, security);
        // Both steps use the key pair's AID in its typed form, so the refresh addresses the same
        // key the create step made.
        VikingId keyAid = newSSLKeyPair.getAid();
        String aid = keyAid.getIdWithType();
        createOperation.setAID(aid);
        refreshSSLOperation.setAID(aid);
 
    }

    /**
     * Only events from the two children are acted on; the listener is removed first so that child
     * cannot report here again.
     */
    public void operationCancelled(Operation operation, Object result) {
        if (createOperation == operation || refreshSSLOperation == operation) {
            operation.remove(this);
            fireOperationCancelled(result);
        }
    }

    /**
     * The create step's result is dropped, and the refresh result becomes this operation's result.
     * Removing this listener from the create step before adding it to the refresh step means each
     * child reports here at most once per run.
     */
    public void operationCompleted(Operation operation, Object result) {
        if (createOperation == operation) {
            operation.remove(this);
            refreshSSLOperation.add(this);
            refreshSSLOperation.execute();
        } else if (refreshSSLOperation == operation) {
            operation.remove(this);
            fireOperationCompleted(result);
        }
    }

    /**
     * A create failure is passed on unchanged, and the refresh is never started.
     */
    public void operationFailed(Operation operation, OperationError operationError, Object result) {
        if (createOperation == operation) {
            operation.remove(this);
            fireOperationFailed(operationError, result);
        } else if (refreshSSLOperation == operation) {
            operation.remove(this);
            // The key was created, so report completion even if the keys
            // couldn't be refreshed
            OperationErrorHash allErrors = new OperationErrorHash();
            allErrors.put(operation, operationError);
            fireOperationCompleted(allErrors);
        }
    }

    /**
     * Progress from the children is not forwarded to this operation's listeners.
     */
    public void operationProgress(Operation operation, String progressText, Object result) {
    }

    public void operationStarted(Operation operation, Object result) {
        // Nothing to do
    }

    public void cancel() {
        // Cancel does nothing for this
    }

    public void execute() {
        // When the operation type is the "cancel" literal, nothing runs and no event fires.
        if (this.getOperationType() == "cancel") {
        } else {
            // Started is fired before the create step launches, so listeners see it ahead of any
            // child outcome.
            fireOperationStarted(null);
            // The listener must be attached before execute so that no result reported during
            // execute is missed.
            createOperation.add(this);
            createOperation.execute();
        }

    }

    public void undo() {
        // Undo does nothing for this operation
    }

}
