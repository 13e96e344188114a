/*
 * Each quoted reply line is matched to the model's current equipment by its AID. A line without
 * EQPTMODE, or whose equipment is missing or is not a VikingEquipment, changes nothing. With a
 * model that is not an EquipmentModel, every line is ignored.
 */
package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Reads the mode (EQPTMODE) of one piece of equipment (set with setAID) with RTRV-EQPT and sets
 * it on the equipment the model holds.
 */
public class RetrieveEqpModeOperation extends BasicTL1Operation
{
    public RetrieveEqpModeOperation(Session session, EquipmentModelI eqpModel)
    {
        super(session, eqpModel);
        setCommand("RTRV-EQPT");
    }

    protected void parseLine(TL1Line aLine)
    {
        if (!aLine.isQuotedLine() || !(model instanceof EquipmentModel))
            return;
        // EQPTMODE is read as a named item from block 2 of the reply line.
        String mode = aLine.getNamedItemValueFromBlock("EQPTMODE", 2);
        // The AID is turned into a VikingId with the same flags EditBBEqpOperation uses to look up
        // the mate equipment.
        Object eqp = ((EquipmentModel) model).findCurrentEquipment(new VikingId(aLine.getAID(), false, true));
        if (mode != null && eqp instanceof VikingEquipment)
            ((VikingEquipment) eqp).getAttributes().setPropertyValue("EQPTMODE", new Constant(mode));
    }
}
