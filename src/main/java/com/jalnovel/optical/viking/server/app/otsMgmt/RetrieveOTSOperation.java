package com.jalnovel.optical.viking.server.app.otsMgmt;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves every optical transport section (RTRV-OTS::ALL) into the equipment model; the OTS
 * model's refresh runs it.
 */
public class RetrieveOTSOperation extends RetrieveFacOperation
{
    public RetrieveOTSOperation(Session aSession, EquipmentModelI anEquipmentModel)
    {
        super(aSession, anEquipmentModel, "OTS", "ALL");
    }
}
