package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is an implementation of a step in connection with the equalization cycle.
 * The super class ensures some consistent behavior of all steps.
 * This step sets the target power of each selected NMCC of the WSS of the
 * line to the base target power of its controlling SSC.
 */
public class PEQStepSetNmccTargetPowers extends PEQStepAbstract {
    
    /** the algorithm that owns this step */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

	/** the line TX */
	private String lineTx;

	/** the wss Tx */
	private PEQDataWSS wssTx;

	
    /**
     * constructor
     * @param algoFlexGrid the algorithm that owns this step
	 * @param line the line TX the step is working on
     */
	public PEQStepSetNmccTargetPowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String line) {
	
		this.algoFlexGrid = algoFlexGrid;
		
		this.lineTx = line;
		
		// The WSS is resolved once from the line when the step is built, so every later execute
		// walks this WSS's NMCC map.
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(line);
	}

    /**
     * Executes the step
     */
    public void execute() {
    	// The common step behavior runs before any NMCC edit is built or sent.
    	super.execute();
    	
    	//set/edit NMCC facilities
    	setNmccBasePowers();
    }
    
	/**
	 * Completes execution of this step
	 */
    public void completed(boolean success) {
    	
    	//complete by notification
    	if(success) {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE, PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE.toString()));
    	}else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR, PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString()));
			// On failure both a progress event and a model error are fired. The error uses the
			// cycle-terminating header text. The super class completes the step after this.
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString(),PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));    		
    	}
    	
    	//call super to complete the step execution
        super.completed(success);
    }

	/**
	* Sets the target power of each selected NMCC to the base target power
	* of its controlling SSC by a bulk facility edit.
	*/
	private void setNmccBasePowers() {
		//notify the start of setting the NMCC target powers
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW, PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW.toString()));
			
			//Build the list of parameters to be set for each facility.
			List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
		
			// This stays null when no NMCC is selected. The bulk edit is still sent in that case,
			// with an empty list.
			FacilityRateI facType = null;
			
			//Set the target power with base target power on each NMCC.
		    //The parameter to modify is CTRLTARGPOW.
			for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wssTx.getNmccFacilities().entrySet()) 
			{
				//if the NMCC facility is selected by the user
				if(nmccEntry.getValue().getIsSelected()) {
					
			    	//fac NMCC to modify
					String facAid = nmccEntry.getValue().getFacilityNMCC().toString();

					//setup the parameters set
					Map<String,Map> facParamsMap = new HashMap<>(); 
			    	// Each selected NMCC gets its own single-key map inside its own AID map, so
			    	// the list holds exactly one entry per selected NMCC.
			    	Map paramsMap = new HashMap();
			    	String key = "CTRLTARGPOW";
			    	String newValue = "";

			    	//set new values for key
			    	if(nmccEntry.getValue().getControlSscNMCC().getAttributes().getPropertyValue("BASETARGPOW")!=null){
			    		// The target comes from the controlling SSC's BASETARGPOW, not from the
			    		// NMCC itself. Without that attribute, the empty string is sent as the new
			    		// value.
			    		newValue = nmccEntry.getValue().getControlSscNMCC().getAttributes().getPropertyValue("BASETARGPOW").toString(); 
			    	}
			    	Constant newValueConstant= new Constant(newValue, newValue);
			    	
			    	//setup the map of parameters
			    	paramsMap.put(key, newValueConstant);
			    	
			    	facParamsMap.put(facAid, paramsMap);
			    	aidWithEditParams.add(facParamsMap);
			    	
					// This is overwritten for each selected NMCC, so the rate of the last one
					// iterated applies to the whole bulk edit.
					facType = nmccEntry.getValue().getFacilityNMCC().getRate();

			    	//send message to the user
			    	if(getAlgoFlexGrid().getModelPowerEq().getProduct().isBayIDSupported()) { 
						// The bay ID is added only to the displayed AID. The AID placed in the
						// edit list stays as it is.
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power")
										, getAlgoFlexGrid().getModelPowerEq().getProduct().appendBayId(facAid)
										, newValue)));
			    	}else {
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power")
										, facAid
										, newValue)));
			    	}
			    	
				}//end if NMCC facility is selected
			}//end for each nmcc
			
        	//Use the TID to modify the facility
			PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
	
			//Create a bulk edit command listener.
			BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
			
			//Call bulk edit on facility
			tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
	}

	/**
	 * Getter for the algorithm
	 * @return PEQAlgoEqualizationCycleFlexGrid algoFlexGrid
	 */
	public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
		return algoFlexGrid;
	}

	/**
	 * Getter for the line Tx object
	 * @return String lineTx
	 */
	public String getLineTx() {
		return lineTx;
	}

	/**
	 * Getter for the wss Tx object
	 * @return WSS wssTx
	 */
	public PEQDataWSS getWssTx() {
		return wssTx;
	}

}
