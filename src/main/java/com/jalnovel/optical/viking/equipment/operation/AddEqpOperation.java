/*
 * Builds the ENT-EQPT command in the constructor. Named parameters go to block 6 and the states to
 * block 7, and each one is left out when null or empty. The shorter constructor sends no PROVMODE.
 */
package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Adds (provisions) a piece of equipment: ENT-EQPT on the AID with its provisioned PEC, its
 * profiles and mode when given, and its primary and secondary states.
 */
public class AddEqpOperation extends BasicTL1Operation
{
    public AddEqpOperation(Session session, String aid, String provPec, String primaryState, String secondaryState,
        String eqptProfile, String eqptProfile2)
    {
        this(session, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2, null);
    }

    public AddEqpOperation(Session session, String aid, String provPec, String primaryState, String secondaryState,
        String eqptProfile, String eqptProfile2, String provMode)
    {
        super(session);
        setCommand("ENT-EQPT");
        setAID(aid);
        // Named parameters are added only when non-empty, so an empty PEC, profile or mode is left
        // out of the command rather than sent blank.
        if (provPec != null && provPec.length() > 0)
            setParameter(6, "PROVPEC", provPec);
        if (eqptProfile != null && eqptProfile.length() > 0)
            setParameter(6, "EQPTPROFILE", eqptProfile);
        if (eqptProfile2 != null && eqptProfile2.length() > 0)
            setParameter(6, "EQPTPROFILE2", eqptProfile2);
        if (provMode != null && provMode.length() > 0)
            setParameter(6, "PROVMODE", provMode);
        if (primaryState != null && primaryState.length() > 0)
            setParameter(7, 0, primaryState);
        // A secondary state of only spaces counts as empty and is left out; otherwise it is sent
        // trimmed, while the primary state is sent as given.
        if (secondaryState != null && secondaryState.trim().length() > 0)
            setParameter(7, 1, secondaryState.trim());
    }

    protected String getLocalizedCommand()
    {
        // The command's shown text is looked up under ENT-EQPT in this package's command
        // resources.
        return CommandResourceAdapter.resources.getStringSafely("ENT-EQPT");
    }
}
