package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves one piece of equipment (set with setAID) again, with its facilities, into the
 * equipment model: RTRV-EQPT and the facility retrievals.
 */
public class RetrieveEqpOperation extends RefreshEqpFacOperation
{
    public RetrieveEqpOperation(Session session, EquipmentModelI eqpModel)
    {
        super(session, eqpModel);
    }
}
