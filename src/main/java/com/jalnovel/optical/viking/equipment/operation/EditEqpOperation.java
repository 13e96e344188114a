package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Edits a piece of equipment: ED-EQPT on the AID with the given parameters (name to value,
 * a {@link ConstantI} or text).
 */
public class EditEqpOperation extends BasicTL1Operation
{
    public EditEqpOperation(Session session, String aid, Map parameters)
    {
        this(session, "ED-EQPT", aid, parameters);
    }

    /** An edit with another command (e.g. of the equipment mode). */
    protected EditEqpOperation(Session session, String command, String aid, Map parameters)
    {
        super(session);
        setCommand(command);
        setAID(aid);
        if (parameters != null)
            for (Object each : parameters.entrySet())
            {
                Map.Entry entry = (Map.Entry) each;
                if (entry.getValue() == null)
                    continue;
                Object value = entry.getValue();
                setParameter(6, entry.getKey().toString(),
                    value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString());
            }
    }

    protected String getLocalizedCommand()
    {
        return CommandResourceAdapter.resources.getStringSafely("ED-EQPT");
    }
}
