package com.jalnovel.optical.viking.reconfig.tl1;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A set of reconfiguration TL1 operations sent together under a label (its toString, by which
 * the tools route the result). It completes when every operation has ended: completed when all
 * succeeded, failed when at least one failed.
 */
public class ReconfigMultipleOperation extends Operation {

    private final String label;
    private final ArrayList<ReconfigTL1Operation> operations;
    private int ended = 0;
    private boolean oneFailed = false;

    private final CommandListenerI partListener = new CommandListenerI() {
        public void operationStarted(Operation anOperation, Object aUserData) {
        }

        public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {
        }

        public void operationCompleted(Operation anOperation, Object aUserData) {
            partEnded(false);
        }

        public void operationFailed(Operation anOperation, OperationError anError, Object aUserData) {
            partEnded(true);
        }

        public void operationCancelled(Operation anOperation, Object aUserData) {
            partEnded(true);
        }
    };

    /**
     * @param aModel      the model the set works for
     * @param someOperations the operations
     * @param aLabel      the set's name
     */
    public ReconfigMultipleOperation(Object aModel, Collection<ReconfigTL1Operation> someOperations, String aLabel) {
        super(null, aModel);
        operations = new ArrayList<ReconfigTL1Operation>(someOperations);
        label = aLabel;
    }

    /** Sends every operation; with none it completes at once. */
    @Override
    public void execute() {
        synchronized (this) {
            ended = 0;
            oneFailed = false;
        }
        fireOperationStarted(getUserObject());
        if (operations.isEmpty()) {
            fireOperationCompleted(getUserObject());
            return;
        }
        for (ReconfigTL1Operation op : operations) {
            op.add(partListener);
            op.execute();
        }
    }

    private void partEnded(boolean isFailure) {
        boolean last;
        synchronized (this) {
            ended++;
            oneFailed |= isFailure;
            last = ended == operations.size();
        }
        if (!last)
            return;
        if (isAtLeastOneOperationFailed()) {
            StringBuilder text = new StringBuilder();
            for (ReconfigTL1Operation op : operations) {
                if (op.isFailed())
                    text.append(op).append(": ").append(op.getErrorDescription()).append('\n');
            }
            fireOperationFailed(new OperationError(text.toString(), text.toString()), getUserObject());
        } else {
            fireOperationCompleted(getUserObject());
        }
    }

    /** The operations of the set. */
    public ArrayList<ReconfigTL1Operation> getOperations() {
        return operations;
    }

    public synchronized boolean areAllOperationsComplete() {
        return ended == operations.size();
    }

    public synchronized boolean isAtLeastOneOperationFailed() {
        return oneFailed;
    }

    @Override
    public String toString() {
        return label;
    }
}
