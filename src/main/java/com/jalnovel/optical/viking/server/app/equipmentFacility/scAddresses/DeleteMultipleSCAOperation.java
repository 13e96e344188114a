/*
 * Deletes each repeater with its own BasicTL1Operation and listens to every one as a
 * CommandListenerI. execute fills a window of requests up to the parallel limit. Each answer
 * reaches answered, which frees a slot and sends the next request, so no more than the limit are
 * outstanding. The counters next and pending and the first error are shared between execute and
 * the callbacks and are guarded by this object's lock.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesDataI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes several repeaters from the address list (ED-REPEATERINFO:...:OPERATION=DELETEADDRESS,
 * REPEATERADDRESS=..), at most getParallelOperations() requests at a time. Completes when every
 * request has answered; fails with the first error.
 */
public class DeleteMultipleSCAOperation extends Operation implements CommandListenerI {
    private final List<ScAddressesDataI> toDelete;
    private int parallel = 1;
    private int next;
    private int pending;
    private OperationError firstError;

    public DeleteMultipleSCAOperation(Session aSession, ArrayList aData, ScAddressesModel aModel) {
        super(aSession, aModel);
        // The list is copied, so later changes to the caller's list do not change what is deleted.
        toDelete = new ArrayList<>(aData);
    }

    public void setParallelOperations(int aCount) {
        // Zero or negative counts become 1, which sends the requests one at a time.
        parallel = Math.max(1, aCount);
    }

    public int getParallelOperations() {
        return parallel;
    }

    @Override
    public void execute() {
        // An empty list completes at once and sends nothing.
        if (toDelete.isEmpty()) {
            fireOperationCompleted(getUserObject());
            return;
        }
        synchronized (this) {
            // Example: with five repeaters and a parallel limit of 2, two requests go out here,
            // and each of the other three is sent as an earlier one answers.
            while (pending < parallel && next < toDelete.size()) {
                sendNext();
            }
        }
    }

    private void sendNext() {
        // next advances before the request is built, so each entry is sent exactly once.
        ScAddressesDataI d = toDelete.get(next++);
        BasicTL1Operation op = new BasicTL1Operation((Session) session, model);
        op.setCommand("ED-REPEATERINFO");
        op.setAID(d.getAIDForTL1());
        op.setParameter("OPERATION", "DELETEADDRESS");
        op.setParameter("REPEATERADDRESS", d.getSCRepeaterAddress());
        // The listener is registered and pending is raised before execute, so an answer that comes
        // during execute already finds the request counted.
        op.add(this);
        pending++;
        op.execute();
    }

    private synchronized void answered(OperationError anError) {
        pending--;
        if (anError != null && firstError == null) {
            firstError = anError;
        }
        // A freed slot is refilled while entries remain. The final outcome is fired only when
        // nothing is left to send and nothing is pending.
        if (next < toDelete.size()) {
            sendNext();
        } else if (pending == 0) {
            // A failure does not stop the other deletions. Only the first error is reported, and
            // only after every request has answered.
            if (firstError != null) {
                fireOperationFailed(firstError, getUserObject());
            } else {
                fireOperationCompleted(getUserObject());
            }
        }
    }

    public void operationStarted(Operation o, Object u) {
    }

    public void operationProgress(Operation o, String p, Object u) {
    }

    public void operationCompleted(Operation o, Object u) {
        answered(null);
    }

    public void operationFailed(Operation o, OperationError e, Object u) {
        answered(e);
    }

    /**
     * A cancelled request counts as answered without an error.
     */
    public void operationCancelled(Operation o, Object u) {
        answered(null);
    }
}
