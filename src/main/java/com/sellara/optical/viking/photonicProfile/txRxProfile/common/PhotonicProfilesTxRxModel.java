/*
 * Keeps the Tx/Rx profiles in a list guarded by this model's lock. retrieve sends RTRV-PRF-TXRX
 * and turns each returned property set into a TxRxProfileData. A full read replaces the list and
 * records the refresh time, while a one-AID read replaces the matching entries in place. Listeners
 * then get only the profiles just read. An edit that completes re-reads its AID, so a successful
 * edit is followed by modelRefreshed.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The Tx/Rx profiles of the network element: RTRV-PRF-TXRX reads them (all, or the one just
 * edited), ED-PRF-TXRX changes one. Listeners get modelRefreshed with the profiles read (all of
 * them, or the one re-read after an edit) or modelError with the OperationError.
 */
public class PhotonicProfilesTxRxModel extends CommonModel<TxRxProfileData, Session, Object, PhotonicProfilesTxRxModel>
        implements PhotonicProfilesTxRxConstants {

    private final Session session;
    private final List<TxRxProfileData> profiles = new ArrayList<TxRxProfileData>();

    public PhotonicProfilesTxRxModel(Session aSession) {
        super(aSession);
        session = aSession;
    }

    @Override
    public synchronized List<TxRxProfileData> getData() {
        // A copy lets callers iterate without the lock while a read replaces the list.
        return new ArrayList<TxRxProfileData>(profiles);
    }

    /** Reads every profile; modelRefreshed gets the whole list. */
    public void retrieveProfiles() {
        retrieve(AID_ALL);
    }

    private void retrieve(final String anAid) {
        final GenericTL1Operation op = new GenericTL1Operation(RTRV_PRF_TXRX, anAid, session, this, null,
                txRxProfilesTl1ResourceAdapter, PHOTONIC_PROFILES_TXRX_PROPERTIES_DIR);
        op.add(new CommandListenerI() {
            @Override
            public void operationStarted(Operation operation, Object data) {
            }

            @Override
            public void operationProgress(Operation operation, String text, Object data) {
            }

            @Override
            public void operationCompleted(Operation operation, Object data) {
                List<TxRxProfileData> read = new ArrayList<TxRxProfileData>();
                // op is final so the listener can read the results of this same operation.
                for (VikingProperties props : op.getPropList()) {
                    read.add(new TxRxProfileData(props));
                }
                // Same monitor as the synchronized getData, so readers never see a half-replaced
                // list.
                synchronized (PhotonicProfilesTxRxModel.this) {
                    if (AID_ALL.equals(anAid)) {
                        profiles.clear();
                        profiles.addAll(read);
                        setRefreshTime(operation.getCompletionTime());
                    } else {
                        for (TxRxProfileData profile : read) {
                            // indexOf matches by AID through TxRxProfileData.equals; a re-read
                            // profile not already in the list is not added.
                            int index = profiles.indexOf(profile);
                            if (index >= 0) {
                                profiles.set(index, profile);
                            }
                        }
                    }
                    setModelPopulated(true);
                }
                // Fired after the lock is released, so listeners run without holding the model's
                // monitor.
                fireModelRefreshed(read);
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object data) {
                // A failure reaches listeners as modelError; a cancellation fires nothing.
                fireModelError(error);
            }

            @Override
            public void operationCancelled(Operation operation, Object data) {
            }
        });
        execute(op);
    }

    /**
     * Sends ED-PRF-TXRX for the profile anAid with the attributes changed (TL1 name to value;
     * values the tl1 bundle knows are sent as its TL1 token); aListener hears how it went and the
     * profile is read again once it is done.
     */
    public void handleEditRequest(VikingProperties someChanges, final String anAid, CommandListenerI aListener) {
        BasicTL1Operation op = new BasicTL1Operation(session, this);
        op.setCommand(ED_PRF_TXRX);
        op.setAID(anAid);
        for (Map.Entry<Object, Object> change : someChanges.entrySet()) {
            String value = String.valueOf(change.getValue());
            // An empty value bypasses the lookup and is sent as an empty parameter.
            op.setParameter(String.valueOf(change.getKey()), value.isEmpty() ? value : getTl1PropertyValue(value));
        }
        op.add(aListener);
        op.add(new CommandListenerI() {
            @Override
            public void operationStarted(Operation operation, Object data) {
            }

            @Override
            public void operationProgress(Operation operation, String text, Object data) {
            }

            @Override
            public void operationCompleted(Operation operation, Object data) {
                // Only a completed edit triggers the re-read; a failed edit is reported only to
                // aListener.
                retrieve(anAid);
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object data) {
            }

            @Override
            public void operationCancelled(Operation operation, Object data) {
            }
        });
        execute(op);
    }
}
