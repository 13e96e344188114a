package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves a link aggregation group again: RTRV-LAG on the AID.
 */
public class RetrieveLAGOperation extends RetrieveFacOperation
{
    public RetrieveLAGOperation(Session session, EquipmentModelI eqpModel, String aid)
    {
        super(session, eqpModel, "LAG", aid);
    }
}
