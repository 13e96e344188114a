package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * A TL1 operation of a connections model: run for the model (its {@code model} field), which the
 * subclass fills from each response line.
 */
public class ConnectionTL1Operation extends TL1Operation
{
    /**
     * @param aSession the session the command is sent through
     * @param aModel the model the answer is read into
     */
    public ConnectionTL1Operation(Object aSession, Object aModel)
    {
        super(aSession, aModel);
    }
}
