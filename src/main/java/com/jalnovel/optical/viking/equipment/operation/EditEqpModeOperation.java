package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Changes the mode of a piece of equipment (EQPTMODE): ED-EQPT on the AID with the mode alone,
 * sent before any other change since the other parameters may depend on the mode.
 */
public class EditEqpModeOperation extends EditEqpOperation
{
    public EditEqpModeOperation(Session session, String aid, Map parameters)
    {
        super(session, aid, parameters);
    }
}
