package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

/**
 * This class is an extension of RefreshMultipleOperation and is specifically meant for
 * individual facility adds. After a completed set of add operations will retrieve
 * facilities that correspond to the aids that were provisioned.
 */
public class AddFacRetreiveOperation extends RefreshMultipleOperation
{

    private ArrayList addOperations;

    private ArrayList retrieveOperations;

    private boolean retrieveSent = false;

    private boolean operationState = false;

    private EquipmentModelI eqpModel;

    /**
     * Constructs an AddFacRetreiveOperation instance.
     * 
     * @param session a {@link Session} for communicating with the shelf
     * @param facType the type of facility being added
     * @param aidList a list of port AIDs
     * @param facFamily the family of the facility being added
     * @param parameters a sorted map of concerning fields of the equipment. Key - a
     *            {@link ConstantI} of the parameter name; Value - a {@link ConstantI} of the
     *            parameter value.
     * @param retrieveAids a map of {@link FacilityRateI} keys and String aid values that
     *            represent the ports to use for disambiguating the retrieve command.
     * @param errCodesIgnore the acceptable errors that will be ignored if returned on an add.
     * @param model the equipment model
     */
    public AddFacRetreiveOperation(Session session,
                                   String facType,
                                   List aidList,
                                   int facFamily,
                                   Map parameters,
                                   Map retrieveAids,
                                   ArrayList errCodesIgnore,
                                   EquipmentModelI model)
    {
        super(session);

        // Operations run one at a time, for the adds and later for the retrieves.
        setParallelOperations(1);

        eqpModel = model;

        // Create the right kind of adds
           
        if (aidList != null && aidList.size() > 0)
        {
            // aidList must be non-null and non-empty: iterator() and get(0) below dereference it
            // whether or not this list is created.
            addOperations = new ArrayList(aidList.size());
        }
        Iterator i = aidList.iterator();
        while (i.hasNext())
        {
            String aid = i.next().toString();
            if (addOperations != null)
            {
                addOperations.add(new AddFacOperation(session, facType, aid, parameters, eqpModel, errCodesIgnore));
            }
        }
        
        //get the actual carrier slot board
        String firstAid =  aidList.get(0).toString();
        // Shelf, carrier equipment and remote support are taken from the first aid only and apply
        // to every retrieve built below.
        int shelf =  new VikingId(firstAid, false, true).getShelfId();
        VikingId vikingId = new VikingId(firstAid, false, true);
        String carrierEqp = ((EquipmentModel)eqpModel).getCarrierEquipment(vikingId).getEqpBaseString();
        boolean remoteSupported = ((EquipmentModel)eqpModel).isRemoteSupported(shelf);
        
        // Holds at most the port and its WAN aid.
        ArrayList gigERetrievalAIDs = new ArrayList(2);
        retrieveOperations = new ArrayList();
        Operation facRetrieve = null; 
        // Without retrieveAids the retrieve aid is derived from aidList.
        if (retrieveAids == null)
        {
            String retAid = aidList.get(0).toString();
            if (aidList.size() > 1)
            {
                // For several aids the last field is replaced by ALL: "X-1-5-3" becomes
                // "X-1-5-ALL". A single aid is retrieved as is.
                retAid = retAid.substring(0, retAid.lastIndexOf("-") + 1) + "ALL";
            }
            
            if (facFamily == 0)
            {
                 // Family 0 uses the DSM retrieve only when the shelf supports remotes and the aid
                 // names OC3.
                 if (remoteSupported && retAid.indexOf("OC3") != -1)
                {
                    facRetrieve = new RetrieveFacDSMOperation(session, eqpModel, facType, retAid);
                }
                else
                {
                    facRetrieve = new RetrieveFacOCNOperation(session, eqpModel, facType,retAid);
                }
            }
            else if (facFamily == 9)
            {
            	// Family 9 is retrieved through the GigE retrieve with a one-element list.
            	ArrayList tempAIDs = new ArrayList(2);
                tempAIDs.add(retAid);
                facRetrieve = new RetrieveGigEOperation(session, eqpModel, tempAIDs);
            }
            else
            {
                facRetrieve =  new RetrieveFacOperation(session, eqpModel, facType, retAid);
            }
            retrieveOperations.add(facRetrieve);
        }
        else
        {
        	// On these carriers retrieveAids is not read; families 1, 2, 9, 10 and 11 retrieve
        	// only the first aid, and any other family queues no retrieve.
        	if("L2MOTR".equals(carrierEqp)||
        			"20GL2SS".equals(carrierEqp)||
        			"L2SS".equals(carrierEqp))
        	{
        		
        		if (facFamily == 1 ||
	 				 facFamily == 10 ||
	 				 facFamily == 9 ||
	 				 facFamily == 11 ||
	 				 facFamily == 2)
        		{
        			if (aidList != null)
                	{
                		String retAid = aidList.get(0).toString();
                		gigERetrievalAIDs.add(retAid);
                	}

                    if (gigERetrievalAIDs.size() > 0)
                    {
                        retrieveOperations.add(new RetrieveGigEOperation(session, eqpModel, gigERetrievalAIDs));
                    }
        		}
        	}
        	else
        	{
	        	// For these families only the first aid is retrieved, plus its WAN aid unless the
	        	// family is 2; the retrieveAids map is not read.
	        	if (facFamily == 104 ||
	        		 facFamily == 105 ||
	        		 facFamily == 111 ||
	        		 facFamily == 1 ||
	        		 facFamily == 2 ||
	        		 facFamily == 10)
	        	{
	        		// retrieve the port and, except for family 2, its WAN as well
		        	if (aidList != null)
	            	{
	            		String retAid = aidList.get(0).toString();
	            		gigERetrievalAIDs.add(retAid);
	            		if (facFamily != 2)
	            		{
	            			Id id = new VikingId(retAid, false, true);
	            			gigERetrievalAIDs.add("WAN-" + id.getId());
	            		}
	            	}
	
	                if (gigERetrievalAIDs.size() > 0)
	                {
	                	retrieveOperations.add(new RetrieveGigEOperation(session, eqpModel, gigERetrievalAIDs));
	                }
	        	}
	        	else
	        	{ 
	                // Try to disambiguate the retrievals
	        		// All retrieves of the ADJ family are put into one RetrieveADJOperation.
		            
	        		ArrayList adjRetrievalAIDs = new ArrayList(4);
		            // Each entry maps a FacilityRateI to the aid to retrieve; the rate's family
		            // picks the retrieve type.
		            Iterator j = retrieveAids.entrySet().iterator();
		            while (j.hasNext())
		            {
		                Map.Entry entry = (Map.Entry)j.next();
		                FacilityRateI rate = (FacilityRateI)entry.getKey();
		                if (rate.getFamily() == 0)
		                {
		                    // Family 0 rates listing DS1TM among their remote card types use the
		                    // DSM retrieve.
		                    if (rate.getRemoteCardTypes() != null && rate.getRemoteCardTypes().contains("DS1TM"))
		                    {
		                        facRetrieve = new RetrieveFacDSMOperation(session, eqpModel, rate.getCommandVerb(), entry.getValue()
		                            .toString());
		                    }
		                    else
		                    {
		                        facRetrieve = new RetrieveFacOCNOperation(session, eqpModel, rate.getCommandVerb(), entry.getValue()
		                            .toString());
		                    }
		                    retrieveOperations.add(facRetrieve);
		                }
		                // For a LAG facility, do retrieve on LAG
		                else if (rate.getFamily() == 11)
		                {		                
		        	        facRetrieve = new RetrieveLAGOperation(session, eqpModel, entry.getValue().toString());
		        	        retrieveOperations.add(facRetrieve);	                	
		                }
		                else if (rate.getFamily() == 2)
		                {
		                	facRetrieve = new RetrieveGigEOperation(session, eqpModel, entry.getValue().toString());
		                	retrieveOperations.add(facRetrieve);
		                }
		                else if (rate.getFamily() == VikingFacilityI.ADJ)
		                {
		                    // ADJ family aids are gathered and sent as a single
		                    // RetrieveADJOperation after the loop.
		                    adjRetrievalAIDs.add(entry.getValue().toString());
		                }
		                else if(rate.getCommandVerb() != null && !rate.getCommandVerb().equals("CPSPORT"))
		                {
		                    facRetrieve = new RetrieveFacOperation(session, eqpModel, rate.getCommandVerb(), entry.getValue().toString());
		                    retrieveOperations.add(facRetrieve);
		                }
		                
		            }
		            
		            if (adjRetrievalAIDs.size() > 0)
		            {
		                retrieveOperations.add(new RetrieveADJOperation(session, eqpModel, adjRetrievalAIDs));
		            }
	        	}
        	}
        }

        // Only the adds start here; retrieveOperations waits for allOperationsCompleted.
        setOperations(addOperations);
    }

  

    protected void allOperationsCompleted()
    {
        // First pass ends the add phase; the second pass, after the retrieves, falls through to
        // the else branch.
        if (atLeastOneOperationComplete && retrieveSent == false && operationAborted == false)
        {
            // Keeps the add-phase result so a retrieve outcome does not replace it.
            operationState = atLeastOneOperationComplete;
            setOperations(retrieveOperations); // Add operations are done start
                                                // retrieves
            retrieveSent = true;
            doOperation();
        }
        else
        {
            // Restores the add-phase result before normal completion.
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
        if (retrieveOperations != null)
        {
            retrieveOperations.clear();
            retrieveOperations = null;
        }

        if (addOperations != null)
        {
            addOperations.clear();
            addOperations = null;
        }

        eqpModel = null;

        super.cleanUp();
    }

}
