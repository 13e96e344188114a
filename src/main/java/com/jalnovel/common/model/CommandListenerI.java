package com.jalnovel.common.model;

/**
 * Listener of an {@link Operation}: told when it starts, of its progress, and how it ends
 * (completed, failed or cancelled). On completion the data is null, or the partial failures the
 * operation hands over (e.g. an {@link OperationErrorHash}); the operation's user object is read
 * through {@link Operation#getUserObject()}.
 */
public interface CommandListenerI
{
    void operationStarted(Operation operation, Object userData);

    void operationProgress(Operation operation, String progress, Object userData);

    void operationCompleted(Operation operation, Object userData);

    void operationFailed(Operation operation, OperationError error, Object userData);

    void operationCancelled(Operation operation, Object userData);
}
