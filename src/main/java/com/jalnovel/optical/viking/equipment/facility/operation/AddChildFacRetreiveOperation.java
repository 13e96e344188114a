package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

/**
 * This class is an extension of RefreshMultipleOperation that adds a child facility and
 * then retrieves it. Unlike AddFacRetreiveOperation, it takes a single aid and you do not
 * have to specify any retrieveAids.
 */
public class AddChildFacRetreiveOperation extends RefreshMultipleOperation
{

    /**
     * Add operations queued first; they are swapped for retrieveOperations once at least one add
     * completes.
     */
    private ArrayList<Operation> addOperations;

    private ArrayList<Operation> retrieveOperations;

    protected Map<Id, FacilityI> facList;

    private boolean retrieveSent = false;

    private boolean operationState = false;

    private EquipmentModelI eqpModel;

    /**
     * String used to reference the shelf id key when generating a retrieve operation
     */
    public static final String SHELF_STRING = "SHELF";

    /**
     * Constructs an AddChildFacRetreiveOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the type of facility being added
     * @param aid the AID of the facility being added
     * @param parameters a sorted map of concerning fields of the equipment. Key - a
     *            {@link ConstantI} of the parameter name; Value - a {@link ConstantI} of the
     *            parameter value.
     * @param model the equipment model
     */
    public AddChildFacRetreiveOperation(Session session,
    									String facType,
    	                                String aid,
                                        Map parameters,
                                        EquipmentModelI model)
    {
        super(session);

        eqpModel = model;

        // Create the right kind of adds
           
        if (aid != null)
        {
            // With a null aid neither list is created, so no add or retrieve is queued.
            addOperations = new ArrayList<Operation>(1);
            retrieveOperations = new ArrayList<Operation>();
        }
        
        if (addOperations != null) 
        {
            addOperations.add(new AddFacOperation(session, facType, aid, eqpModel, parameters));
        	
        }
        if (retrieveOperations != null)
            retrieveOperations.add(new RetrieveFacOperation(session, eqpModel, facType, aid));
        
        // Only the adds start here; the retrieve runs from allOperationsCompleted after they
        // finish.
        setOperations(addOperations);
    }

    /**
     * Returns the localized command description.
     * 
     * @return the command description
     */
    protected String getLocalizedCommand()
    {
        return com.jalnovel.optical.viking.server.app.equipmentFacility.linkData.CommandResourceAdapter.resources.getStringSafely("ENT-");
    }

    protected void allOperationsCompleted()
    {
        // First pass ends the add phase; retrieveSent makes the second pass, after the retrieves,
        // fall through to the else branch.
        if (atLeastOneOperationComplete && retrieveSent == false && operationAborted == false)
        {
            // Records whether the add phase succeeded, so the final result reflects the adds
            // rather than the retrieve.
            operationState = atLeastOneOperationComplete;
            setOperations(retrieveOperations); // Add operations are done start
                                                // retrieves
            retrieveSent = true;
            // Restarts this operation with the retrieve list.
            doOperation();
        }
        else
        {
            // Restores the add-phase result before the normal completion handling.
            atLeastOneOperationComplete = operationState;
            super.allOperationsCompleted();
        }
    }

    /**
     * Fire the model changed event if the operations were successful.
     * 
     * @param newState a boolean indicating if the operations were successful.
     */
    protected void fireModelEvent(boolean newState)
    {
        // The facility model is stamped and notified only when the operations succeeded.
        if (newState) {
            ((ModelOperationI) eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
        }
    }

    /**
     * Removes all of the references held by this operation.
     */
    protected void cleanUp()
    {
        if (addOperations != null)
        {
            addOperations.clear();
            addOperations = null;
        }

        if (retrieveOperations != null)
        {
            retrieveOperations.clear();
            retrieveOperations = null;
        }

        eqpModel = null;

        super.cleanUp();
    }

}
