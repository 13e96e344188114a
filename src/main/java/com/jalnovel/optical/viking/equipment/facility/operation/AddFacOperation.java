/*
 * Builds a complete ENT command for one facility in the constructor and lets the base operation
 * send it. When the equipment model has a facility model of this package's kind, that model names
 * the parameters whose values need quotes. The states go first in block 7, and every other
 * non-null parameter follows in block 6 in the map's iteration order. commandFailed checks a
 * private copy of the accepted error codes and ends the operation as completed for any of them.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds one facility: ENT-&lt;facType&gt; on the AID with the given parameters (name to
 * {@link ConstantI} value). PRIMARY_STATE goes to the state block, SECONDARY_STATE after it;
 * the values of parameters the rate reports quoted are sent quoted.
 */
public class AddFacOperation extends BasicTL1Operation
{
    private final ArrayList ignoreErrors;

    public AddFacOperation(Session session, String facType, String aid, EquipmentModelI eqpModel, Map parameters)
    {
        this(session, facType, aid, parameters, eqpModel, new ArrayList(0));
    }

    public AddFacOperation(Session session, String facType, String aid, Map parameters, EquipmentModelI eqpModel,
        ArrayList acceptableErrors)
    {
        super(session, eqpModel);
        // A shallow copy, so later changes to the caller's list do not alter which errors count as
        // completion.
        ignoreErrors = acceptableErrors != null ? (ArrayList) acceptableErrors.clone() : new ArrayList(0);
        setCommand("ENT-" + facType);
        setAID(aid);
        List quoted = new ArrayList();
        // Without a FacilityModel the list stays empty and no value is quoted.
        if (eqpModel != null && eqpModel.getFacilityModel() instanceof FacilityModel)
            quoted = ((FacilityModel) eqpModel.getFacilityModel()).getQuotedStringFacilityParameters(null,
                new com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate(facType));
        List<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>();
        Object primary = parameters != null ? parameters.get("PRIMARY_STATE") : null;
        Object secondary = parameters != null ? parameters.get("SECONDARY_STATE") : null;
        if (primary != null)
            parms.add(new TL1CommandParameter(7, 0, keyOf(primary)));
        // Unlike the primary state, a blank secondary state is left out rather than sent empty.
        if (secondary != null && keyOf(secondary).trim().length() > 0)
            parms.add(new TL1CommandParameter(7, 1, keyOf(secondary)));
        if (parameters != null)
            for (Object each : parameters.entrySet())
            {
                Map.Entry entry = (Map.Entry) each;
                String name = entry.getKey().toString();
                // The states are already in block 7, and null values are not sent.
                if (name.equals("PRIMARY_STATE") || name.equals("SECONDARY_STATE") || entry.getValue() == null)
                    continue;
                String value = keyOf(entry.getValue());
                // A value that already starts with a quote is passed as is, so it is not quoted
                // twice.
                if (quoted.contains(new Constant(name)) && !value.startsWith("\""))
                    value = TL1Util.getQuotedString(value);
                parms.add(new TL1CommandParameter(6, name, value));
            }
        setParameters(parms);
    }

    private static String keyOf(Object aValue)
    {
        // Callers pass only non-null values here.
        return aValue instanceof ConstantI ? ((ConstantI) aValue).getKey() : aValue.toString();
    }

    protected String getLocalizedCommand()
    {
        return CommandResourceAdapter.resources.getStringSafely("ENT-");
    }

    /** An error the caller accepts completes the operation. */
    protected void commandFailed(String rawError, String errorDescription)
    {
        // Accepted codes are compared with the raw error text exactly.
        if (ignoreErrors.contains(rawError))
            super.commandCompleted();
        else
            super.commandFailed(rawError, errorDescription);
    }
}
