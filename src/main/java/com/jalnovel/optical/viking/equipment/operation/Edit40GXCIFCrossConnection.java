package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Joins a 40G cross-connect interface (40GXCIF) to its mate interface: the mate is given as
 * the mode value (an AID, or a slot of the same shelf such as "40GXCIF-1-8").
 */
public class Edit40GXCIFCrossConnection extends EditBBEqpOperation
{
    public Edit40GXCIFCrossConnection(Session session, String aid, EquipmentModelI eqpModel, String mate)
    {
        super(session, aid, eqpModel, mate);
    }
}
