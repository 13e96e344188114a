package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

/**
 * This Operation encapsulates a two step process of
 * "EDT-XXX" followed by "RTRV-XXX".  If the EDT-XXX fails for
 * any reason the RTRV-XXX operation is not executed.  When the
 * RTRV-XXX operation completes the internal equipment model for 
 * facilities is updated and a model change event is fired to force
 * an updated view of the new information.  
 */
public class EditFacRetreiveOperation extends RefreshMultipleOperation {


    /** Operations used to retrieve the specified facility */
    private ArrayList retrieveOperations;

    /** Operations used to edit the parameter of the specified facility */
    private ArrayList editOperations;

    /** Operations used to edit the state of the specified facility */
    private ArrayList stateOperations;
    
    /**  Internal model of equipment */
    private EquipmentModelI eqpModel;
    
    /** Tracks the state of this operation */
    private boolean retrieveSent;
    
    /** Tracks the mode the operation is in */
    private int operationMode;
    
    /** Operation mode flags */
    private static int SINGLE = 0;
    /**
     * Mode names the batch still to come: DOUBLE_IS starts with the edits, DOUBLE_OOS starts with
     * the state changes, and both switch to RETRIEVE after their first batch.
     */
    private static int DOUBLE_OOS = 1;
    private static int DOUBLE_IS = 2;
    private static int RETRIEVE = 3;
    
    /** adjacency facility type prefix */
    private static final String ADJACENCY_TYPE = "ADJ-";
    private static final String ADJ = "ADJ";
    
    /** String array used to group "EDT-ADJ" parameters */
    private static final String editParamsList[] =
        new String[] { "ADJTYPE", "PADDRFORM", "PROVFEADDR", "USEADDRCHK", "CLFI" };

    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param eqpModel JNEWorks facility model
     * @param editPanel provisioning panel with state information
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List aidList,
        int family,
        Map  parameters,
        EquipmentModelI eqpModel,
        FacProvPanel editPanel) {
        
        // Delegates with no rate map, so the retrieve is derived from aidList, and with no
        // acceptable errors.
        this(session, facType, aidList, family, parameters, 
            null, new ArrayList(0), eqpModel, editPanel );
        
    }

    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param eqpModel JNEWorks facility model
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List aidList,
        int family,
        Map  parameters,
        EquipmentModelI eqpModel) {
        
        // Delegates with no rate map and no acceptable errors.
        this(session, facType, aidList, family, parameters, 
            null, new ArrayList(0), eqpModel );
        
    }

    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param retrieveAids map of facility rates and aids
     * @param acceptableErrors Operation completes if fails with these errors
     * @param eqpModel JNEWorks facility model
     * @param editPanel provisioning panel with state information
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List aidList,
        int family,
        Map  parameters,
        Map  retrieveAids,
        ArrayList acceptableErrors,
        EquipmentModelI eqpModel,
        FacProvPanel editPanel) {
        super(session);

        this.eqpModel = eqpModel;

        setParallelOperations(1);

        boolean restoreService = false;
        String mtValue = null;

        // A requested primary state needs state operations
        ConstantI primaryState = ((ConstantI)parameters.get("PRIMARY_STATE"));
        if (primaryState != null) {
            if (primaryState.getKey().equals("IS")) {
                restoreService = true;
            }
            // PRIMARY_STATE is removed from the caller's map, so the edit operations do not carry
            // it. A map that held only PRIMARY_STATE therefore yields state operations and no
            // edits.
            parameters.remove("PRIMARY_STATE");
            stateOperations = new ArrayList(aidList.size());
        }
        
        
        // A maintenance value from the panel also needs state operations
        if (editPanel != null && editPanel.getMTValue() >= FacProvPanel.MT_SET) {
            // A panel maintenance value overrides the service direction taken from PRIMARY_STATE.
            restoreService = false;
            // MT_SET sends "MT". Any larger value sends a blank and restores service only
            // for families 125, 126, 128, 129 and 130.
            if (editPanel.getMTValue() == FacProvPanel.MT_SET) {
                mtValue = "MT";
            } else {
                mtValue = " ";
                if (family == 126 
                    || family == 125
                    || family == 128
                    || family == 129                    
                    || family == 130 ) {
                    restoreService = true;
                }
            }
            stateOperations = new ArrayList(aidList.size());
        }       
        
        if (parameters.size() > 0) {
            editOperations = new ArrayList(aidList.size());
        }
        
        // Creating the commands.
        if (facType.startsWith(ADJACENCY_TYPE) && !parameters.isEmpty()) {
            // For ADJ- types only edit operations are built. A stateOperations list allocated
            // above stays empty.
            handleEditCommandsForADJ(session, facType, aidList, parameters, eqpModel, acceptableErrors);
        } else if (facType.startsWith("CPSPORT")) {
            handleEditCommandsForCpsPort(session, facType, aidList, parameters, eqpModel, acceptableErrors, restoreService);
        } else {
        
            for (Iterator i = aidList.iterator(); i.hasNext(); ) {
                String aid = i.next().toString();                
                if (editOperations != null) {
                    editOperations.add(new EditFacOperation(session, facType, aid,
                            parameters, eqpModel, acceptableErrors));
                }                
                if (stateOperations != null) {
                    stateOperations.add(new EditFacStateOperation(session, facType, aid,
                        restoreService, mtValue, acceptableErrors));
                }
            
            } // end of iterator 
        }
        
        handleRtrvOperations(session, facType, aidList, family, retrieveAids, eqpModel, restoreService, false);
    }

    
    
    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param retrieveAids map of facility rates and aids
     * @param acceptableErrors Operation completes if fails with these errors
     * @param eqpModel JNEWorks facility model
     * @param editPanel provisioning panel with state information
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List aidList,
        int family,
        Map  parameters,
        Map  retrieveAids,
        ArrayList acceptableErrors,
        EquipmentModelI eqpModel,
        FacProvPanelFx editPanel) {
        super(session);

        this.eqpModel = eqpModel;

        setParallelOperations(1);

        boolean restoreService = false;
        String mtValue = null;

        // A requested primary state needs state operations
        ConstantI primaryState = ((ConstantI)parameters.get("PRIMARY_STATE"));
        if (primaryState != null) {
            if (primaryState.getKey().equals("IS")) {
                restoreService = true;
            }
            parameters.remove("PRIMARY_STATE");
            stateOperations = new ArrayList(aidList.size());
        }
        
        
        // A maintenance value from the panel also needs state operations
        if (editPanel != null && editPanel.getMTValue() >= FacProvPanel.MT_SET) {
            restoreService = false;
            if (editPanel.getMTValue() == FacProvPanel.MT_SET) {
                mtValue = "MT";
            } else {
                mtValue = " ";
                // Unlike the FacProvPanel variant, only families 125 and 126 restore service here.
                if (family == 126 
                    || family == 125 ) {
                    restoreService = true;
                }
            }
            stateOperations = new ArrayList(aidList.size());
        }       
        
        if (parameters.size() > 0) {
            editOperations = new ArrayList(aidList.size());
        }
        
        // Creating the commands.
        if (facType.startsWith(ADJACENCY_TYPE) && !parameters.isEmpty()) {
            handleEditCommandsForADJ(session, facType, aidList, parameters, eqpModel, acceptableErrors);
        } else if (facType.startsWith("CPSPORT")) {
            handleEditCommandsForCpsPort(session, facType, aidList, parameters, eqpModel, acceptableErrors, restoreService);
        } else {
        
            for (Iterator i = aidList.iterator(); i.hasNext(); ) {
                String aid = i.next().toString();                
                if (editOperations != null) {
                    editOperations.add(new EditFacOperation(session, facType, aid,
                            parameters, eqpModel, acceptableErrors));
                }                
                if (stateOperations != null) {
                    stateOperations.add(new EditFacStateOperation(session, facType, aid,
                        restoreService, mtValue, acceptableErrors));
                }
            
            } // end of iterator 
        }
        
        handleRtrvOperations(session, facType, aidList, family, retrieveAids, eqpModel, restoreService, false);
    }

    
    
    
    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param retrieveAids map of facility rates and aids
     * @param acceptableErrors Operation completes if fails with these errors
     * @param eqpModel JNEWorks facility model
     * @param mtValue maintenance value passed to the state operations
     * @param fetchStatsInfo whether the retrieve requests STATSINFO
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List<String> aidList,
        int family,
        Map  parameters,
        Map<FacilityRateI,String> retrieveAids,
        ArrayList<String> acceptableErrors,
        EquipmentModelI eqpModel,
        String mtValue, boolean fetchStatsInfo) {
        
        super(session);

        this.eqpModel = eqpModel;

        setParallelOperations(1);

        boolean restoreService = false;

        // Creating the commands.
        if (facType.startsWith(ADJACENCY_TYPE) && !parameters.isEmpty()) {
            // For ADJ- types only edit operations are built, and PRIMARY_STATE stays in
            // parameters.
            editOperations = new ArrayList(aidList.size());
            handleEditCommandsForADJ(session, facType, aidList, parameters, eqpModel, acceptableErrors);
        } else if (facType.startsWith("CPSPORT")) {
            ConstantI primaryState = ((ConstantI)parameters.get("PRIMARY_STATE"));
            if (primaryState != null) {
                parameters.remove("PRIMARY_STATE");
                restoreService = primaryState.getKey().equals("IS");
                stateOperations = new ArrayList(aidList.size());
            }
            if (!parameters.isEmpty()) {
                editOperations = new ArrayList(aidList.size());
            }
            handleEditCommandsForCpsPort(session, facType, aidList, parameters, eqpModel, acceptableErrors, restoreService);
        } else {
        	ConstantI primaryState = ((ConstantI)parameters.get("PRIMARY_STATE"));
            if (primaryState != null) {
            	parameters.remove("PRIMARY_STATE");
            	// The caller's mtValue goes to every state operation. restoreService is true only
            	// for the "IS" key.
            	restoreService = primaryState.getKey().equals("IS");
            	// Create operations to set primary state.
            	stateOperations = new ArrayList(aidList.size());
            	for (String aid : aidList) {
            		stateOperations.add(new EditFacStateOperation(session, facType, aid,
            				restoreService, mtValue, acceptableErrors));
            	}
            }
        	
        	if (!parameters.isEmpty()) {
                editOperations = new ArrayList(aidList.size());
                for (String aid : aidList) {
                    editOperations.add(new EditFacOperation(session, facType, aid,
                            parameters, eqpModel, acceptableErrors));
                }                
        	}            	
        }
        
        handleRtrvOperations(session, facType, aidList, family, retrieveAids, eqpModel, restoreService, fetchStatsInfo);
    }

    /**
     * Constructor
     *
     * @param aidList list of facility aids
     * @param family facility family type
     * @param parameters map of key=value pairs of TIDTypeConstantI
     * @param retrieveAids map of facility rates and aids
     * @param acceptableErrors Operation completes if fails with these errors
     * @param eqpModel JNEWorks facility model
     */
    public EditFacRetreiveOperation(
        Session session,
        String facType, 
        List aidList,
        int family,
        Map  parameters,
        Map  retrieveAids,
        ArrayList acceptableErrors,
        EquipmentModelI eqpModel) {
        super(session);

        this.eqpModel = eqpModel;

        setParallelOperations(1);

        boolean restoreService = false;

        // A requested primary state needs state operations
        ConstantI primaryState = ((ConstantI)parameters.get("PRIMARY_STATE"));
        if (primaryState != null) {
            if (primaryState.getKey().equals("IS")) {
                restoreService = true;
            }
            parameters.remove("PRIMARY_STATE");
            stateOperations = new ArrayList(aidList.size());
        }
        
        
        if (parameters.size() > 0) {
            editOperations = new ArrayList(aidList.size());
        }
        
        // Creating the commands.
        if (facType.startsWith(ADJACENCY_TYPE) && !parameters.isEmpty()) {
            handleEditCommandsForADJ(session, facType, aidList, parameters, eqpModel, acceptableErrors);
        } else if (facType.startsWith("CPSPORT")) {
            handleEditCommandsForCpsPort(session, facType, aidList, parameters, eqpModel, acceptableErrors, restoreService);
        } else {
        
            for (Iterator i = aidList.iterator(); i.hasNext(); ) {
                String aid = i.next().toString();                
                if (editOperations != null) {
                    editOperations.add(new EditFacOperation(session, facType, aid,
                            parameters, eqpModel, acceptableErrors));
                }                
                if (stateOperations != null) {
                    // This constructor passes no maintenance value to the state operations.
                    stateOperations.add(new EditFacStateOperation(session, facType, aid,
                        restoreService, acceptableErrors));
                }
            
            } // end of iterator 
        }
        
        handleRtrvOperations(session, facType, aidList, family, retrieveAids, eqpModel, restoreService, false);
    }


    
    
    /**
     * This method handles the Edit commands for ADJ adjacencies separately,
     * getting the list of edit commands for each value based on their function.
     * @param session
     * @param facType
     * @param aidList
     * @param parameters
     * @param eqpModel
     */
    private void handleEditCommandsForADJ(Session session, String facType, List aidList, Map parameters, EquipmentModelI eqpModel, ArrayList acceptableErrors) {
        HashMap<String, ConstantI> dataNormal = new HashMap<String, ConstantI>();
        HashMap<String, ConstantI> dataSpecific = new HashMap<String, ConstantI>();
        
        // Analysing the Parameters and grouping them.
        Set keyValues = parameters.keySet();
        if (!keyValues.isEmpty()) {
            for (Iterator i = keyValues.iterator(); i.hasNext();) {
                String eachKey = (String) i.next();
                boolean found = false;
                
                // Keys matching editParamsList, ignoring case, form the group edited under the
                // plain "ADJ" type. All other keys are edited under facType.
                for (int j = 0; j < editParamsList.length; j++) {
                    if (editParamsList[j].equalsIgnoreCase(eachKey)) {
                        found = true;
                        break;
                    }
                }
                
                if (!found) {
                    dataSpecific.put(eachKey, (ConstantI) parameters.get(eachKey));
                } else {
                    dataNormal.put(eachKey, (ConstantI) parameters.get(eachKey));
                }
            }
            
        }

        
        // Creating the operations as per the params set available.
        if (!dataSpecific.isEmpty() && !dataNormal.isEmpty()) {
            // Two edits per aid are needed when both groups are present. With only one group, the
            // list allocated by the caller is used. If none was allocated, nothing is added.
            editOperations = new ArrayList(2 * aidList.size());
        } 

              
        for (Iterator i = aidList.iterator(); i.hasNext(); ) {
            String aid = i.next().toString();
            
            // Normal parameters are edited with "ADJ", the rest with facType
            if (editOperations != null && !dataNormal.isEmpty()) {
                // For each aid the "ADJ" edit is queued before the facType edit.
                editOperations.add(new EditFacOperation(session, "ADJ", aid,
                        dataNormal, eqpModel, acceptableErrors));
            }
            
            if (editOperations != null && !dataSpecific.isEmpty()) {
                editOperations.add(new EditFacOperation(session, facType, aid,
                        dataSpecific, eqpModel, acceptableErrors));
            }
        
        } // end of iterator .
    }
    
    /**
     * Override this to handle the double step process for completeness.
     */
    protected void allOperationsCompleted() {
        // Up to three batches run in turn: the first is set by handleRtrvOperations, then the
        // other of edit and state in the DOUBLE modes, then the retrieves. Once retrieveSent is
        // set, atLeastOneOperationComplete is forced true before finishing.
        if (retrieveSent) {
            atLeastOneOperationComplete = true;
            super.allOperationsCompleted();
        } else if (operationMode == SINGLE) {
            // In SINGLE mode the retrieve is sent only if the first batch left
            // atLeastOneOperationComplete set. Otherwise the operation finishes without a refresh.
            if (!atLeastOneOperationComplete) {
                super.allOperationsCompleted();
            } else {
                retrieveSent = true;
                setOperations(retrieveOperations);
                doOperation();
            }
        } else if (!atLeastOneOperationComplete && (operationMode != RETRIEVE)) { 
            // The DOUBLE modes stop here, before the second batch, when the first batch left the
            // flag false. RETRIEVE is excluded, so the retrieve is still sent even if every
            // operation of the second batch failed.
            super.allOperationsCompleted();
        } else if (operationMode == DOUBLE_IS) {
            // DOUBLE_IS ran the edits first, so the state change that restores service goes last.
            operationMode = RETRIEVE;
            setOperations(stateOperations);
            doOperation();
        } else if (operationMode == DOUBLE_OOS) {
            // DOUBLE_OOS ran the state change first, so the edits follow it.
            operationMode = RETRIEVE;
            setOperations(editOperations);
            doOperation();            
        } else if (operationMode == RETRIEVE) {
            retrieveSent = true;
            setOperations(retrieveOperations);
            doOperation();            
        }
        
    }
    
    /**
     * Gets the number of operations in this RefreshMultipleOperation instance
     * @return number of operations
     */
    public int getNumberOfOperations() {
        // Counts edit and state operations only. Retrieves are not included.
        int ops = 0;
        if (editOperations != null) {
            ops += editOperations.size();
        }
        if (stateOperations != null) {
            ops += stateOperations.size();
        }
        return ops;
    }    
    
    /**
     * Fire a model changed event.
     */
    protected void fireModelEvent(boolean success) {
        // Only a successful run stamps the facility model with the completion time and fires a
        // change. Nothing is fired on failure.
        if (success) {       
            ((ModelOperationI)eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI)eqpModel.getFacilityModel()).fireModelChanged(null);
        }
    } 
    
    /**
     * Cleans up this instance.
     */
    protected void cleanUp() { 
        if (retrieveOperations != null) {
            retrieveOperations.clear();
            retrieveOperations = null;
        }
        eqpModel = null;
        if (editOperations != null) {
            editOperations.clear();
            editOperations = null;
        }
        if (stateOperations != null) {
            stateOperations.clear();
            stateOperations = null;
        }
        super.cleanUp();
    }

    
    
    
    private void handleEditCommandsForCpsPort(Session session, String facType, List aidList, Map parameters, EquipmentModelI eqpModel, ArrayList acceptableErrors, boolean restoreService) {
    	for (Iterator i = aidList.iterator(); i.hasNext(); ) {
            String aid = i.next().toString();
            // Each CPSPORT aid is replaced by the display form of the facility found under it.
            aid = getCpsPortFac(eqpModel, aid).getDisplay();
            if (editOperations != null) {
                editOperations.add(new EditFacOperation(session, facType, aid,
                        parameters, eqpModel, acceptableErrors));
            }                
            if (stateOperations != null) {
                stateOperations.add(new EditFacStateOperation(session, facType, aid,
                    restoreService, acceptableErrors));
            }
        
        } // end of iterator 
    	
    }
    
    /**
     * Returns the id of an OC, ETH or WAN facility under a CPSPORT aid, and the last match wins.
     * The parsed aid itself is returned when nothing matches, the type is not CPSPORT, or the
     * model is null.
     */
    private VikingId getCpsPortFac(EquipmentModelI eqptModel, String aid) {
    	VikingId facAid = new VikingId(aid, false, true);
    	if (facAid != null && facAid.getType().equals("CPSPORT") && eqptModel != null ) {
    		FacilityI[] facilities = 
    			eqptModel.getFacilityModel().getFacilities(facAid);
    		if (facilities != null) {
    			for (FacilityI facility : facilities) {
    				if (facility.getId().getType() != null && 
    						(facility.getId().getType().startsWith("OC") || 
    								facility.getId().getType().startsWith("ETH") || 
    								facility.getId().getType().startsWith("WAN"))) {
    					facAid = (VikingId)facility.getId();    					
    				}    			
    			}	
    		}    		
    	}
    	return facAid;
    }
    
    public void handleRtrvOperations(Session session, String facType, List aidList, int family, Map retrieveAids, EquipmentModelI eqpModel, boolean restoreService, boolean fetchStatsInfo ) {
    	retrieveOperations = new ArrayList();
        Operation facRetrieve = null;
        
        // aidList must hold at least one aid. Every aid is treated as having the shelf and carrier
        // equipment of the first aid.
        int shelf = (new VikingId(aidList.get(0).toString(), false, true)).getShelfId();
        VikingId firstAid = new VikingId(aidList.get(0).toString(), false, true);
        
        String carrierEqp = ((EquipmentModel)eqpModel).getCarrierEquipment(firstAid).getEqpBaseString();

        boolean remoteSupported = ((EquipmentModel)eqpModel).isRemoteSupported(shelf);

        ArrayList gigERetrievalAIDs = new ArrayList(2);
        
        // Without a rate map, one retrieve is built from the aids whatever the carrier equipment.
        if (retrieveAids == null) {
            String retAid = aidList.get(0).toString();
            // Several aids collapse to one ALL retrieve by keeping everything up to and including
            // the last hyphen. For example, "OC3-1-2-3" plus another aid gives "OC3-1-2-ALL".
            if (aidList.size() > 1) {
                retAid = retAid.substring(0, retAid.lastIndexOf("-") + 1) + "ALL";  
            }
            if (family == 0) {                                        
                // A DSM retrieve is used only for OC3 aids on a shelf with remote support and a
                // carrier other than the three MOTR types listed.
                if (remoteSupported && retAid.indexOf("OC3") != -1 &&
                        !"FLEXMOTR".equals(carrierEqp) &&
                        !"OTNFMOTR".equals(carrierEqp) &&
                        !"SPOTNFMOTR".equals(carrierEqp) ) {
                    facRetrieve = new RetrieveFacDSMOperation(session,eqpModel, facType, retAid);
                } else {
                    facRetrieve = new RetrieveFacOCNOperation(session,eqpModel,facType, retAid);
                }
    		} else if ( family == 123 || 
    				    family == 124 || 
    					family == 126 ||
    					family == 125 ||
    					fetchStatsInfo) {
    			// Families 123 to 126, or a fetchStatsInfo request, add STATSINFO=YES to the
    			// retrieve.
    			ArrayList<TL1CommandParameter> parms = 
    				new ArrayList<TL1CommandParameter>(1);
    			parms.add(new TL1CommandParameter(
    					6,
    					"STATSINFO",
    					"YES")
    					);
    			facRetrieve = new RetrieveFacOperation(session, eqpModel, facType, retAid, parms);
                } else {
    		     facRetrieve = new RetrieveFacOperation(session, eqpModel, facType, retAid);
                }
            retrieveOperations.add(facRetrieve);
        } else if (
            !"L2MOTR".equals(carrierEqp) && 
            !"20GL2SS".equals(carrierEqp) &&
            !"L2SS".equals(carrierEqp) && 
            !"FLEXMOTR".equals(carrierEqp)){
            // For these families one RetrieveGigEOperation covers the aid (or its ALL form).
            // Unless the family is 2, it also covers the "WAN-" aid built from the same id.
            if (family == 104 || family == 105 
    		|| family == 111 || family == 1
    		|| family == 2 || family == 10) {

                if (aidList != null) {
                    String retAid = aidList.get(0).toString();
                    if (aidList.size() > 1) {
                        retAid = retAid.substring(0, retAid.lastIndexOf("-") + 1) + "ALL";
                    }
                    gigERetrievalAIDs.add(retAid);
                    if (family != 2) {
                        Id id = new VikingId(retAid,false, true);
                        gigERetrievalAIDs.add("WAN-" + id.getId());
                    }
                    
                }
                if (gigERetrievalAIDs.size() > 0) {
                    retrieveOperations.add(
                        new RetrieveGigEOperation(session, eqpModel,
                            gigERetrievalAIDs));
                }


            } else {

                ArrayList adjRetrievalAIDs = new ArrayList(4);
                String retAid = aidList.get(0).toString();
                VikingId facId = new VikingId(retAid, false, true);
                eqpModel.findEquipmentforFac(facId);
                // One retrieve is built per rate entry, chosen by the family of the rate. The
                // entry value is the aid to retrieve.
                for (Iterator j = retrieveAids.entrySet().iterator(); j.hasNext();) {
                    Map.Entry entry = (Map.Entry)j.next();
                    FacilityRateI rate = (FacilityRateI)entry.getKey();
                    if (rate.getFamily() == 0) { 
    
                        // A DSM retrieve is used when the rate lists a DS1TM remote card type, or
                        // for OC3 when the shelf supports remote.
                        if ((rate.getRemoteCardTypes() != null && rate.getRemoteCardTypes().contains("DS1TM")) ||
                                (rate.getKey().equals("OC3") && remoteSupported)) {
                            facRetrieve = new RetrieveFacDSMOperation(session,eqpModel,
                                    rate.getCommandVerb(), entry.getValue().toString());
                        } else {
                            facRetrieve = new RetrieveFacOCNOperation(session,eqpModel,
                            rate.getCommandVerb(), entry.getValue().toString());
                        }
                        retrieveOperations.add(facRetrieve);
                    } else if (rate.getFamily() == 11){
                        facRetrieve = new RetrieveLAGOperation(
                            session,
                            eqpModel,
                            entry.getValue().toString());
                            retrieveOperations.add(facRetrieve);
    
                    } else if (rate.getFamily() == 2){
                        facRetrieve = new RetrieveGigEOperation(
                            session,
                            eqpModel,
                            entry.getValue().toString());
                        retrieveOperations.add(facRetrieve);
    
                    } else if (VikingFacilityI.ADJ == rate.getFamily()) {
                        // ADJ family aids are gathered here and sent together in one
                        // RetrieveADJOperation after the loop.
                        adjRetrievalAIDs.add(entry.getValue().toString());
                    } else if (rate.getCommandVerb() != null && !rate.getCommandVerb().equals("CPSPORT")) {
                    	// Rates with a null or CPSPORT command verb never reach this branch and
                    	// get no retrieve.
                    	if (fetchStatsInfo) {
                    		ArrayList<TL1CommandParameter> parms = 
                    			new ArrayList<TL1CommandParameter>(1);
                    		parms.add(new TL1CommandParameter(
                    				6,
                    				"STATSINFO",
                    				"YES")
                    				);
                    		facRetrieve = new RetrieveFacOperation(session,eqpModel,
                    				rate.getCommandVerb(), entry.getValue().toString(), parms);
                        } else {
                        	facRetrieve = new RetrieveFacOperation(session,eqpModel,
                                    rate.getCommandVerb(), entry.getValue().toString());
                        }
                        retrieveOperations.add(facRetrieve);
                    }
                }
                if (adjRetrievalAIDs.size() > 0) {
                    retrieveOperations.add(
                        new RetrieveADJOperation(session, eqpModel, adjRetrievalAIDs ));
                }
            }

        } else if (family == 1 || family == 10 || 
                family == 11 || family == 114 ||
                family == 9 || family == 2) {

            // For the L2 carriers excluded above, only these families get a retrieve: one
            // RetrieveGigEOperation for the first aid as given, with no ALL form. Other families
            // leave retrieveOperations empty.
            if (aidList != null) {
                String retAid = aidList.get(0).toString();
                gigERetrievalAIDs.add(retAid);
            }
            if (gigERetrievalAIDs.size() > 0) {
                retrieveOperations.add(
                    new RetrieveGigEOperation(session, eqpModel,gigERetrievalAIDs));
            }
        }

        // When restoring service the parameters are edited first and the state is changed
        // afterwards. Otherwise the state change goes first. allOperationsCompleted relies on this
        // mapping of mode to first batch.
        if (editOperations != null && stateOperations != null) { 
            if (restoreService) {
                operationMode = DOUBLE_IS;
                setOperations(editOperations);
            } else {
                operationMode = DOUBLE_OOS;
                setOperations(stateOperations);
            }
        } else {
            // With only one kind of operation, the retrieves follow it directly.
            operationMode = SINGLE;
            if (editOperations != null) {
                setOperations(editOperations);   
            } else {
                setOperations(stateOperations);
            }
        }    
        // Reset so that allOperationsCompleted starts from the first batch.
        retrieveSent = false;
    }
}
