package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

/**
 * How a TL1 command ended, as handed to a {@link TL1CommandListener}: the operation and, when it
 * failed, its error.
 */
public class TL1CommandResult
{
    private final Operation operation;

    private final OperationError error;

    public TL1CommandResult(Operation aOperation, OperationError aError)
    {
        operation = aOperation;
        error = aError;
    }

    public Operation getOperation()
    {
        return operation;
    }

    /** The error; null when the command completed. */
    public OperationError getError()
    {
        return error;
    }

    public boolean isCompleted()
    {
        return error == null;
    }
}
