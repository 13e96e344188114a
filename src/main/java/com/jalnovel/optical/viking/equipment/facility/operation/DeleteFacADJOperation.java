package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Deletes an adjacency: whatever its kind (ADJ-LINE, ADJ-TX ...), the network element deletes
 * adjacencies with DLT-ADJ on the AID.
 */
public class DeleteFacADJOperation extends DeleteFacOperation
{
    public DeleteFacADJOperation(Session session, String facType, String aid, ArrayList acceptableErrors)
    {
        super(session, facType, aid, acceptableErrors);
        setCommand("DLT-ADJ");
    }
}
