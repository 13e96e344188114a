package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves SONET/SDH line facilities (OCn, STMn) again: RTRV-&lt;rate&gt; on the AID.
 */
public class RetrieveFacOCNOperation extends RetrieveFacOperation
{
    public RetrieveFacOCNOperation(Session session, EquipmentModelI eqpModel, String facType, String aid)
    {
        super(session, eqpModel, facType, aid);
    }
}
