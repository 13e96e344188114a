package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes many facilities, one delete operation at a time.
 */
public class DeleteMultiFacOperation extends RefreshMultipleOperation
{

    private ArrayList deletedAids;

    private EquipmentModelI eqpModel;

    /**
     * Constructs a DeleteMultiFacOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param eqpModel the equipment model
     * @param facType the command verb corresponding to the type of facilities to be deleted
     * @param aidList the list of ports to delete the facility from
     */
    public DeleteMultiFacOperation(Session session, EquipmentModel eqpModel, String facType, List aidList)
    {
        this(session, eqpModel, facType, aidList, new ArrayList(0));
    }

    /**
     * Constructs a DeleteMultiFacOperation instance.
     * 
     * @param session
     * @param eqpModel the equipment model
     * @param facType the command verb corresponding to the type of facilities to be deleted
     * @param aidList the list of ports containing the facility to delete.
     * @param ignorableErrors the list of error codes that will be ignored if encountered.
     */
    public DeleteMultiFacOperation(Session session,
                                   EquipmentModel eqpModel,
                                   String facType,
                                   List aidList,
                                   ArrayList ignorableErrors)
    {
        super(session);

        this.eqpModel = eqpModel;

        // Aids reported deleted by every finished delete, applied to the model in one call at the
        // end.
        deletedAids = new ArrayList();

        ArrayList operations = new ArrayList(aidList.size());
        Iterator i = aidList.iterator();
        while (i.hasNext())
        {
            // operationCompleted casts every finished operation to DeleteFacOperation, so each one
            // queued here must be one.
            if (facType.startsWith("ADJ-"))
            {
                operations.add(new DeleteFacADJOperation(session, facType, i.next().toString(), ignorableErrors));
            }
            else
            {
                operations.add(new DeleteFacOperation(session, facType, i.next().toString(), ignorableErrors));
            }
        }

        // Deletes run one at a time.
        setParallelOperations(1);
        setOperations(operations);
    }

    /**
     * All deletion operations have been completed, so this will remove the deleted
     * facilities from the facility model en masse.
     * 
     * @see RefreshMultipleOperation#allOperationsCompleted()
     */
    protected void allOperationsCompleted()
    {
        // deleteFac is called even when no aid was recorded, with an empty list.
        FacilityModel facModel = (FacilityModel) eqpModel.getFacilityModel();

        facModel.deleteFac(deletedAids);

        super.allOperationsCompleted();
    }

    /**
     * Adds the deleted aids to a list to remove when all operations are finished.
     * 
     * @see RefreshMultipleOperation#operationCompleted(Operation,Object)
     */
    public void operationCompleted(Operation operation, Object results)
    {
        // Gathers the aids each delete reports; after a partial response these are only the aids
        // answered COMPLD.
        deletedAids.addAll(((DeleteFacOperation) operation).getDeletedAids());

        super.operationCompleted(operation, results);
    }

    /**
     * Fire the model changed event if the operations were successful.
     * 
     * @param newState a boolean indicating if the operations were successful.
     */
    protected void fireModelEvent(boolean newState)
    {
        if (newState) {
            ((ModelOperationI) eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
        }
    }

    /**
     * Clears out all references.
     */
    protected void cleanUp()
    {
        // Releases the model and the aid list; nothing may run after this.
        eqpModel = null;

        if (deletedAids != null)
        {
            deletedAids.clear();
            deletedAids = null;
        }

        super.cleanUp();
    }
}
