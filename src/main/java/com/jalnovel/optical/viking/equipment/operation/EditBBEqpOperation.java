package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import javax.swing.JOptionPane;

/**
 * Joins a backplane (BB) piece of equipment to its mate: ED-EQPT on the equipment with
 * EQPTMODE naming the mate, sent only when the mate equipment is provisioned.
 */
public class EditBBEqpOperation extends BasicTL1Operation
{
    private final EquipmentModelI eqpModel;

    /** The mate (an equipment AID) the equipment is joined to. */
    protected final String mate;

    private String errorMessage;

    public EditBBEqpOperation(Session session, String aid, EquipmentModelI eqpModel, String mate)
    {
        super(session, eqpModel);
        this.eqpModel = eqpModel;
        this.mate = mate;
        setCommand("ED-EQPT");
        setAID(aid);
        setParameter(6, "EQPTMODE", mate);
    }

    /** True when the mate equipment is provisioned; otherwise the error message says why not. */
    public boolean isFromEquipmentAvailable()
    {
        boolean found = mate != null && mate.indexOf('-') > 0 && eqpModel instanceof EquipmentModel
            && ((EquipmentModel) eqpModel).findCurrentEquipment(new VikingId(mate, false, true)) != null;
        errorMessage = found ? null
            : CommandResourceAdapter.resources.getStringSafely("MATE_NOT_PROVISIONED") + " " + mate;
        return found;
    }

    /** Sends the edit that joins the equipment to its mate. */
    public void crossConnectionOperation()
    {
        execute();
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /** Tells the user why the equipment cannot be joined. */
    public void displayErrorMessage(Object aMessage)
    {
        JOptionPane.showMessageDialog(Context.getFrame(), String.valueOf(aMessage),
            CommandResourceAdapter.resources.getStringSafely("ED-EQPT"), JOptionPane.WARNING_MESSAGE);
    }
}
