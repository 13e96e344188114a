package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Retrieves Ethernet facilities again: for each AID (one, or a list such as the port and its
 * "WAN-" AID) a retrieval of the type its AID starts with (RTRV-ETH, RTRV-WAN ...).
 */
public class RetrieveGigEOperation extends RefreshMultipleOperation
{
    /**
     * @param aids one AID (a String) or a collection of AIDs
     */
    public RetrieveGigEOperation(Session session, EquipmentModelI eqpModel, Object aids)
    {
        super(session, eqpModel);
        List<RetrieveFacOperation> operations = new ArrayList<RetrieveFacOperation>();
        Collection list = aids instanceof Collection ? (Collection) aids : java.util.Collections.singletonList(aids);
        for (Object each : list)
        {
            String aid = each.toString();
            String type = aid.indexOf('-') > 0 ? aid.substring(0, aid.indexOf('-')) : aid;
            operations.add(new RetrieveFacOperation(session, eqpModel, type, aid));
        }
        setParallelOperations(1);
        setOperations(operations);
    }

    /** The retrievals update the model themselves. */
    protected void fireModelEvent(boolean aNewState)
    {
    }
}
