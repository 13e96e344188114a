package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Changes the service state of a piece of equipment: RST-EQPT puts it in service (IS),
 * RMV-EQPT takes it out of service for maintenance (OOS-MA). Errors the caller accepts complete
 * the operation.
 */
public class EditEqpStateOperation extends BasicTL1Operation
{
    private final ArrayList ignoreErrors;

    public EditEqpStateOperation(Session session, String aid, boolean restoreService, ArrayList acceptableErrors)
    {
        super(session);
        ignoreErrors = acceptableErrors != null ? (ArrayList) acceptableErrors.clone() : new ArrayList(0);
        setCommand(restoreService ? "RST-EQPT" : "RMV-EQPT");
        setAID(aid);
        setParameter(7, 0, restoreService ? "IS" : "OOS-MA");
    }

    protected void commandFailed(String rawError, String errorDescription)
    {
        if (ignoreErrors.contains(rawError))
            super.commandCompleted();
        else
            super.commandFailed(rawError, errorDescription);
    }
}
