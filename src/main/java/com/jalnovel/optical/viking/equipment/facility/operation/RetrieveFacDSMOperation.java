package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Retrieves OC3 facilities that may lead to a remote DSM shelf: RTRV-&lt;rate&gt; asking for the
 * remote information as well (REMOTEINFO=YES).
 */
public class RetrieveFacDSMOperation extends RetrieveFacOperation
{
    public RetrieveFacDSMOperation(Session session, EquipmentModelI eqpModel, String facType, String aid)
    {
        super(session, eqpModel, facType, aid, remoteInfo());
    }

    private static ArrayList<TL1CommandParameter> remoteInfo()
    {
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(1);
        parms.add(new TL1CommandParameter(6, "REMOTEINFO", "YES"));
        return parms;
    }
}
