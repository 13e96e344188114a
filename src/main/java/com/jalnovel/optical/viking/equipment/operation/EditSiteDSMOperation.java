package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Moves a remote DSM shelf to another site: ED-EQPT on the equipment's AID with SITE.
 */
public class EditSiteDSMOperation extends BasicTL1Operation
{
    public EditSiteDSMOperation(Session session, String aid, String site)
    {
        super(session);
        setCommand("ED-EQPT");
        setAID(aid);
        setParameter(6, "SITE", site);
    }
}
