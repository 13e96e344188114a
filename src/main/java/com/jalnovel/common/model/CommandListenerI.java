package com.jalnovel.common.model;

/**
 * Listener of an {@link Operation}: told when it starts, of its progress, and how it ends
 * (completed, failed or cancelled). The user data is the operation's user object, or what the
 * operation chose to hand over (e.g. an {@link OperationErrorHash} of its partial failures).
 */
public interface CommandListenerI
{
    void operationStarted(Operation operation, Object userData);

    void operationProgress(Operation operation, String progress, Object userData);

    void operationCompleted(Operation operation, Object userData);

    void operationFailed(Operation operation, OperationError error, Object userData);

    void operationCancelled(Operation operation, Object userData);
}
