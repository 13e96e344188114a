package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TL1 operation to edit an Equipment entity in the inventory that
 * combines 2 operation, EditEqpOperation for actual editing of inventory, and
 * RetrieveEqpOperation for retrieving the list of Equipment from the server.
 *
 */
public class EditEqpRetreiveOperation extends RefreshMultipleOperation
{
    /**
     * Constructor
     *
     * @param session TL1 session to server
     * @param eqpAID AID for the object
     * @param parameters Name-value pair of attributes and their new settings.
     * @param retrieveAIDs List of AIDs for retrieving equipment from server
     * @param model the inventory manager to keep up to date
     */
    public EditEqpRetreiveOperation(Session session, String eqpAID,
                             Map parameters, List retrieveAIDs,
                             EquipmentModelI model)
    {
    	// No error codes are accepted by the state edit in this form.
    	this(session, eqpAID, parameters, retrieveAIDs, new ArrayList(0), model);
    }

    /**
     * Constructor
     *
     * @param session TL1 session to server
     * @param eqpAID AID for the object
     * @param parameters Name-value pair of attributes and their new settings.
     * @param retrieveAIDs List of AIDs for retrieving equipment from server
     * @param acceptableErrors errors accepted by the state edit
     * @param model the inventory manager to keep up to date
     */
    public EditEqpRetreiveOperation(Session session, String eqpAID,
                             Map parameters, List retrieveAIDs,
                             ArrayList acceptableErrors, EquipmentModelI model)
    {
        super(session);
        this.eqpModel = model;
        setParallelOperations(1);

        // Holds only eqpAID, so the loop below runs once.
        ArrayList aidList = new ArrayList();
		aidList.add(eqpAID);

		// If the parameter "PRIMARY_STATE" is present, create an operation
        // to edit the primary state.
        ConstantI primaryState =
        	(ConstantI)parameters.get("PRIMARY_STATE");
        boolean restoreService = false;
        boolean hasOnlyStateChange = false;
        if (primaryState != null)
        {
        	/* if there is no other parameters then only stateChange operation would have to be performed */
        	if (parameters.size() == 1)
        		hasOnlyStateChange = true;
            // "IS" builds a restore-service state edit. Any other state key takes the maintenance
            // path.
            if (primaryState.getKey().equals("IS"))
            {
                restoreService = true;
            }

            // The state edit command gets added in the for loop
            // Need to remove this state from attributes list
            parameters.remove("PRIMARY_STATE");
            stateOperations = new ArrayList(aidList.size());
        }
		
		// An edit list exists only if attributes other than the state remain.
		if (parameters.size() > 0)
		{
			editOperations = new ArrayList(aidList.size());
		}

        Iterator i = aidList.iterator();
        while (i.hasNext())
        {
            String aid = (String)i.next();
            if(editOperations != null)
            {
            	// if the site is being modified, create a SiteDsm operation.
            	// We expect the site value to be from the list.
            	Constant siteValue =
            						(Constant)parameters.get("SITE");

            	// SITE goes through its own operation and is dropped from the map, so it never
            	// reaches EditEqpOperation.
            	if (siteValue != null)
            	{
            		editOperations.add(new EditSiteDSMOperation(
            										session, aid, siteValue.getKey()));
            		parameters.remove("SITE");
            	}

                // if there is something else to change, make it
                if (parameters.size() > 0)
                {
					// If 'EQPTMODE' is found in the parameters of a non-40GXCIF AID,
					// an EditEqpModeOperation is done

	            	if(!parameters.containsKey("EQPTMODE"))
	            	{
						//Create EditEqpOperation only if any valid parameters are present
						editOperations.add(new EditEqpOperation(session, aid, parameters));
					}
					else if(eqpAID.startsWith("40GXCIF"))
                	{
						// For 40GXCIF the mode change runs as a cross-connection right here, in
						// the constructor, not as a queued operation.
						String mateParameter =((ConstantI)parameters.get("EQPTMODE")).getKey();
	                	EditBBEqpOperation edit40GXCIFCrossConnection =
									new Edit40GXCIFCrossConnection(session, eqpAID,
												eqpModel, mateParameter);
						// Check for from equip availablity.
						if(edit40GXCIFCrossConnection.isFromEquipmentAvailable())
						{
							// Execute the cross connection operation.
							edit40GXCIFCrossConnection.crossConnectionOperation();
						}
						else
						{
							edit40GXCIFCrossConnection.displayErrorMessage
											(edit40GXCIFCrossConnection.getErrorMessage());
						}

/* If the parameters map has only EQPTMODE then editOperation Queue would be already allocated but
because the edit command has been used to join the facility it would have to be removed.
If the parameters map has other parameters then editOperation Queue would have just been allocated
so that it can be reused*/

						if(parameters.size() > 1)
						{
							// Other attributes remain, so they still go through a normal equipment
							// edit.
							parameters.remove("EQPTMODE");
							editOperations.add(new EditEqpOperation(session, aid, parameters));
						}
						else editOperations = null;
					}
					else if (parameters.size() == 1)
					{
						// EQPTMODE is the only attribute left, so only the mode edit is queued.
						editOperations.add(new EditEqpModeOperation(session, aid, parameters));
					}
					else
					{
						// The mode edit is queued ahead of the edit carrying the remaining
						// attributes.
						Map eqptModeParameter = new HashMap();
						eqptModeParameter.put("EQPTMODE",parameters.get("EQPTMODE"));
						parameters.remove("EQPTMODE");	
						editOperations.add(new EditEqpModeOperation(session, aid, eqptModeParameter));
						editOperations.add(new EditEqpOperation(session, aid,parameters));
					}
                }
            }

            // restore service/maintenance to the all nodes...
            if (stateOperations != null)
            {
                stateOperations.add(new EditEqpStateOperation(session, aid,
                									restoreService, acceptableErrors));
            }
        }

		// Uses the map as reduced above. A PROVPEC whose AID type differs from the AID prefix (for
		// "X-1-2" the prefix is "X") builds no retrieve list.
		boolean isInterAidEdit = isInteAidPlugEditOperation(eqpAID, parameters);

		if(!isInterAidEdit)
		{
			// With no retrieve AIDs given, only the edited AID is retrieved.
			if ((retrieveAIDs == null) || (retrieveAIDs.size() == 0))
			{
				retrieveAIDs = new ArrayList();
				retrieveAIDs.add(eqpAID);
			}

            // Add a retrieve operations for each returned AID
            retrieveOperations = new ArrayList(retrieveAIDs.size());
            Iterator j = retrieveAIDs.iterator();
            setAbortOnFailure(true);
            while (j.hasNext())
            {
                String aID = j.next().toString();
                Id id = new VikingId(aID, false, true);

                if(!hasOnlyStateChange)
                {
	                RetrieveEqpOperation eqpRetrieve =
	                new RetrieveEqpOperation(session, eqpModel);
	                eqpRetrieve.setAID(aID);
	                retrieveOperations.add(eqpRetrieve);
                }
                // The mode retrieve is added only for equipment already in the model whose type is
                // not pluggable.
                EquipmentI currentEqp =
                    ((EquipmentModel)model).findCurrentEquipment(id);

                if (currentEqp != null && !currentEqp.getType().isPluggable())
                {
                    RetrieveEqpModeOperation eqpModeRetrieve =
                        new RetrieveEqpModeOperation(session, eqpModel);
                    eqpModeRetrieve.setAID(aID);
                    retrieveOperations.add(eqpModeRetrieve);
                }
            }
		}

		// When both lists exist they run in two batches. Restoring to IS runs the edits first,
		// then the state change; any other state runs the state change first, then the edits.
		if ((editOperations != null) && (stateOperations != null))
		{
			if (restoreService)
			{
				operationMode = DOUBLE_IS;
				setOperations(editOperations);
			}
			else
			{
				operationMode = DOUBLE_OOS;
				setOperations(stateOperations);
			}
		}
		else
		{
			operationMode = SINGLE;
			if(editOperations != null)
			{
				setOperations(editOperations);
			}
			else setOperations(stateOperations);
		}
        // The retrieve batch, when one runs, always comes last, after the edit and state batches.
        retrieveSent = false;
    }

	/**
	 * Send the retrieve and then finish the operation
	 */
	@Override
	protected void allOperationsCompleted()
	{
		// Called after each batch. SINGLE: edits or state, then retrieves. DOUBLE_*: first batch,
		// then the second batch under RETRIEVE, then retrieves.
		if (retrieveSent)
		{
	        // Now really all the operations are complete
	        atLeastOneOperationComplete = true;
	        super.allOperationsCompleted();
		}
		else
		{
			// Send delayed operation.
        	if (operationMode == SINGLE)
        	{
        		// When no edit succeeded, the retrieve is skipped.
        		if (! atLeastOneOperationComplete)
        		{
        			// Command was not successful. Go directly to completion.
        			super.allOperationsCompleted();
        		}
        		else
        		{
	    			// Send the retrieve operations.
					retrieveSent = true;
					setOperations(retrieveOperations);
					doOperation();
        		}
        	}
        	else if (! atLeastOneOperationComplete && operationMode != RETRIEVE)
        	{
        		// None of the first set of edit commands was completed with acceptable error codes.
        		super.allOperationsCompleted();
        	}
        	else
        	{
        		if (operationMode == DOUBLE_IS)
        		{
        			operationMode = RETRIEVE;
		    		setOperations(stateOperations);
			        doOperation();
        		}
        		else if (operationMode == DOUBLE_OOS)
        		{
        			operationMode = RETRIEVE;
		    		setOperations(editOperations);
			        doOperation();
        		}
        		else if (operationMode == RETRIEVE)
        		{
        			retrieveSent = true;
	    			// Send the retrieve operations.
					setOperations(retrieveOperations);
					doOperation();
        		}
        	}
		}
	}

	/**
     * @return number of edit and state operations
     */
    @Override
    public int getNumberOfOperations()
    {
    	// Counts edit and state operations only. Retrieves are excluded.
    	int ops = 0;
    	if (editOperations != null)
    	{
    		ops += editOperations.size();
    	}
    	if (stateOperations != null)
    	{
    		ops += stateOperations.size();
    	}

    	return ops;
    }

    @Override
    protected void fireModelEvent(boolean success)
    {
        // The model's modified time and change event are touched only on success.
        if (success)
        {
            // Set the modified date and fire the event only for successful
            // operations
            ((ModelOperationI)eqpModel).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI)eqpModel).fireModelChanged(null);
        }
    }

    @Override
    protected void cleanUp()
    {
        if(retrieveOperations != null)
        {
        	retrieveOperations.clear();
        	retrieveOperations = null;
        }

        eqpModel = null;

        if(editOperations != null)
        {
        	editOperations.clear();
        	editOperations = null;
        }

        if(stateOperations != null)
        {
        	stateOperations.clear();
        	stateOperations = null;
        }

        super.cleanUp();
    }

	private boolean isInteAidPlugEditOperation( String eqpAID, Map parameters )
	{
		boolean isInterAidEditOp = false;

		// Stays empty when PROVPEC is absent, which means the edit is not treated as inter-AID.
		String editedEqptPec = "";
		if(parameters != null)
		{
			Iterator i = parameters.keySet().iterator();

			while (i.hasNext())
			{
				String name = i.next().toString();
				if("PROVPEC".equals(name))
				{
					editedEqptPec = parameters.get(name).toString();
					break;
				}
			}

			if( (editedEqptPec != null)&&(editedEqptPec != "") )
			{
				if(EquipmentCatalog.getPecData(editedEqptPec).
					getAidType().equalsIgnoreCase(eqpAID.split("-")[0]))
					isInterAidEditOp = false;
				else
					isInterAidEditOp = true;
			}

		}

		return isInterAidEditOp;
	}

    private ArrayList retrieveOperations;
    private ArrayList editOperations;
    private ArrayList stateOperations;
    private EquipmentModelI eqpModel;
    private boolean retrieveSent;

    /**
     * Phases for allOperationsCompleted. RETRIEVE marks that the second batch of a two-batch edit
     * has been sent.
     */
    private static int SINGLE = 0;
   	private static int DOUBLE_OOS = 1;
    private static int DOUBLE_IS = 2;
    private static int RETRIEVE = 3;
    private int operationMode;
}
