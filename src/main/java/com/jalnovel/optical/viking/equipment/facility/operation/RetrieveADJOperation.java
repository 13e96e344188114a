/*
 * Builds one ADJ retrieval per AID, in the list's order, and hands them to the multiple-operation
 * base with one allowed in parallel. Each retrieval puts its own replies into the model when it
 * completes.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves adjacencies again: RTRV-ADJ on each AID given.
 */
public class RetrieveADJOperation extends RefreshMultipleOperation
{
    public RetrieveADJOperation(Session session, EquipmentModelI eqpModel, ArrayList aids)
    {
        super(session, eqpModel);
        List<RetrieveFacOperation> operations = new ArrayList<RetrieveFacOperation>();
        // An empty list gives no retrievals, and each AID is sent as its toString.
        for (Object aid : aids)
            operations.add(new RetrieveFacOperation(session, eqpModel, "ADJ", aid.toString()));
        setParallelOperations(1);
        setOperations(operations);
    }

    /** The retrievals update the model themselves. */
    protected void fireModelEvent(boolean aNewState)
    {
    }
}
