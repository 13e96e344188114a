package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delete the selected piece of equipment. Ability to delete multiple pieces of
 * equipment.
 */
public class DeleteEqpOperation extends BasicTL1Operation
{
    /**
     * Every AID here is removed from the model when the command completes. The command itself
     * carries only the single AID given to the constructor.
     */
    private List deleteAIDs;

    /**
     * Constructor
     *
     * @param session
     *            TL1 session to server
     * @param eqpModel
     *            Model to keep
     * @param aid
     *            aid to delete.
     */
    public DeleteEqpOperation(Session session, EquipmentModel eqpModel,
                              String aid)
    {
        this(session, eqpModel, aid, null);
    }

    /**
     * Constructor
     *
     * @param session
     *            TL1 session to server
     * @param eqpModel
     *            Model to keep
     * @param aid
     *            aid to delete.
     * @param delAIDs
     *            list of aids to delete
     */
    public DeleteEqpOperation(Session session, EquipmentModel eqpModel,
    		String aid, List delAIDs)
    {
        super(session, eqpModel);

        // Add the command
        setCommand("DLT-EQPT");

        // Assign the AID
        setAID(aid);

        // A null or empty list yields a list holding only the command AID.
        if ((delAIDs == null) || (delAIDs.size() == 0))
        {
            deleteAIDs = new ArrayList();
            deleteAIDs.add(aid);
        }
        else
        {
            // The caller's list is used as is, not copied, so the AID may be appended to it and
            // cleanUp empties it.
            deleteAIDs = delAIDs;

            // Prevents the command AID from being listed, and so deleted from the model, twice.
            if (!deleteAIDs.contains(aid))
            {
                deleteAIDs.add(aid);
            }
        }
    }

    /**
     * Subclasses should return the command with any localized parameters.
     * <p>
     * A chance to change the command and aid parameters based on equipment/user
     * settings.
     * </p>
     *
     * @return Localized command to send to the server
     */
    protected String getLocalizedCommand()
    {
        return (CommandResourceAdapter.resources.getStringSafely(commandStr));
    }

    @Override
    protected void cleanUp()
    {
        if (deleteAIDs != null)
    	{
            deleteAIDs.clear();
            deleteAIDs = null;
    	}

        super.cleanUp();
    }

    /**
     * Remove the deleted equipment from the model
     */
    @Override
    protected void commandCompleted()
    {
        // All listed AIDs leave the model before one change event is fired for the whole batch.
        Iterator i = deleteAIDs.iterator();
        EquipmentModel eqpModel = (EquipmentModel)getModel();

        while (i.hasNext())
        {
            eqpModel.deleteEqp(i.next().toString());
        }

        // Fire the model changed event
        eqpModel.fireModelChanged(null);

        super.commandCompleted();
    }
}
