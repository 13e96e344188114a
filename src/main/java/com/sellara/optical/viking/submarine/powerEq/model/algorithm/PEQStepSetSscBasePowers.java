package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Equalization cycle step that sets the SSC base target power and reference
 * bandwidth from the parent NMCC of each selected SSC.
 *
 */
public class PEQStepSetSscBasePowers extends PEQStepAbstract 
{
    
    /** the flexGrid algorithm that owns this step */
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
	public PEQStepSetSscBasePowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String line) {
	
		this.algoFlexGrid = algoFlexGrid;
		
		this.lineTx = line;
		
		// The WSS is resolved once from the line when the step is built, so every later execute
		// walks this WSS's SSC and NMCC maps.
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(line);
	}

    /**
     * Executes the step
     */
    public void execute() {
    	// The common step behavior runs before any SSC edit is built or sent.
    	super.execute();
    	
		//set/edit SSC facilities
    	setSscBasePowers();
    }

  
	/**
	 * Sets the SSC base target power and reference bandwidth of each
	 * selected SSC to the values of its parent NMCC, where they differ.
	 */
	private void setSscBasePowers() {
		//start setting the baseTarget powers and base ref BW values
		getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW.toString()));

		//Build the list of parameters to be set for each facility.
		List<Map<String, Map>> aidWithEditParams = new ArrayList<>();

		// This stays null if no selected SSC needs a change, and the bulk edit is then sent with
		// an empty list. Otherwise the rate of the last SSC that needed an edit applies to the
		// whole bulk edit.
		FacilityRateI facType = null;
		
	    //Set the base target power and reference bandwidth on each SSC, if it is not already.
		//The parameters to modify are BASETARGPOW and REFBW.
		
		/**
		 * Iterate over the ssc facilities
		 */
		for (Map.Entry<String, PEQDataFacilitySSC> sscEntry : wssTx.getSscFacilities().entrySet()) {
			
			//if the sscFacility is selected by the user
			if(sscEntry.getValue().getIsSelected()) {

				// A selected SSC without a parent is skipped entirely: it gets no edit and no
				// message.
				FacilityI parentFacAid = sscEntry.getValue().getFacilityParent();

				//fac SSC to modify
				String facAidSsc = sscEntry.getValue().getFacilitySSC().toString();

				// There is one params map per SSC, shared by the BASETARGPOW and REFBW edits
				// below, so both keys go out under the same AID.
				Map<String,Map> facParamsMap = new HashMap<>(); 
				Map paramsMap = new HashMap();

				// With these empty defaults, a missing parent REFBW leaves the new value empty. That
				// differs from any non-empty current value, so it is queued as an edit. A missing
				// NMCC CTRLOUTPOW keeps the SSC's current base target, so no edit is sent for it.
				String oldBaseTargetValueSSC = "";
				String oldReferenceBandwidthValueSSC = "";
				String key = "BASETARGPOW";
				String KEY_SSC_REFERENCE_BW = "REFBW";

				String newValue = "";
				
				String newValueRefBw = "";
				
				//if the facility has a parent
				if(parentFacAid != null && !"".equals(parentFacAid)) {

					// The new base target is the parent NMCC's CTRLOUTPOW, not its BASETARGPOW.
					// The parent's string form must be a key of the NMCC map, because the
					// looked-up entry is dereferenced directly.
					if(getWssTx().getNmccFacilities() != null && getWssTx().getNmccFacilities().get(parentFacAid.toString()).getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW") != null) {
						newValue = getWssTx().getNmccFacilities().get(parentFacAid.toString()).getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW").toString();
					} else {
						newValue = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("BASETARGPOW").toString();
					}

					// The SSC must already carry BASETARGPOW and REFBW, since both are read with
					// toString and no null check.
					oldBaseTargetValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("BASETARGPOW").toString();
					// The reference bandwidth is read from the parent facility itself, not through
					// the NMCC map entry.
					if(parentFacAid.getAttributes().getPropertyValue("REFBW")!= null) {
						newValueRefBw = parentFacAid.getAttributes().getPropertyValue("REFBW").toString();
					}
					oldReferenceBandwidthValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("REFBW").toString();
					
					// This is a plain string comparison. Current "-2.0" against new "-2.0" only
					// reports "same", while "-2" against "-2.0" counts as a change and queues an
					// edit.
					if(!oldBaseTargetValueSSC.equals(newValue)) {
						//if the old value is not equal to the new value
						Constant newValueConstant= new Constant(newValue, newValue);

						//map the constant to the key
						paramsMap.put(key, newValueConstant);

						facParamsMap.put(facAidSsc, paramsMap);
						aidWithEditParams.add(facParamsMap);

						facType = sscEntry.getValue().getFacilitySSC().getRate();
						
						if(getAlgoFlexGrid().getModelPowerEq().getProduct().isBayIDSupported()) {
							//send message to the user
							getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power")
											, getAlgoFlexGrid().getModelPowerEq().getProduct().appendBayId(facAidSsc)
											, newValue)));
						}else {
							//send message to the user
							getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power")
											, facAidSsc
											, newValue)));
						}
						
					}else {
						//the value is the same
						if(getAlgoFlexGrid().getModelPowerEq().getProduct().isBayIDSupported()) { 
							getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power")
											, getAlgoFlexGrid().getModelPowerEq().getProduct().appendBayId(facAidSsc)
											, newValue)));
						}else {
							getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power")
											, facAidSsc
											, newValue)));

						}
					}
					
					
					// This is checked independently of the target power, so an SSC may get one,
					// both or neither key edited. Unlike the target power messages, the REFBW
					// messages always show the plain AID, without the bay ID.
					if(!oldReferenceBandwidthValueSSC.equals(newValueRefBw)) {//if the old reference bandwidth value is not equal to the new value
						Constant newValueConstant= new Constant(newValueRefBw, newValueRefBw);

						//map the constant to the key
						paramsMap.put(KEY_SSC_REFERENCE_BW, newValueConstant);

						facParamsMap.put(facAidSsc, paramsMap);
						aidWithEditParams.add(facParamsMap);

						// This is overwritten as for the target power, so the last SSC needing any
						// edit sets the rate for the bulk edit.
						facType = sscEntry.getValue().getFacilitySSC().getRate();
					
						//send message to the user
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.reference.bandwidth")
										, facAidSsc
										, newValueRefBw)));
					}else {//if the old reference bandwidth value is equal to the new value
					 	//send message to the user
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.reference.bandwidth")
										, facAidSsc
										, newValueRefBw)));
					}
				}
			}//end if sscFacility is selected
		}//end for each ssc
		

    	//Use the TID to modify the facility
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();

		//Create a bulk edit command listener.
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		
		//Call bulk edit on facility
		tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);

	}

	/**
	 * Getter for the algoFlexGrid object
	 * @return algoFlexGrid
	 */
	public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
		return algoFlexGrid;
	}

	/**
	 * Getter for the lineTx object
	 * @return lineTx
	 */
	public String getLineTx() {
		return lineTx;
	}

	/**
	 * Getter for the wssTx object
	 * @return wssTx
	 */
	public PEQDataWSS getWssTx() {
		return wssTx;
	}

	/**
	 * Completes the execution of the step by a PEQModelOperationStatus constant.
	 * @param success boolean. True if the step completed as expected
	 */
	public void completed(boolean success) {

		//complete by notification
		if(success) {
			// On success only a progress event is fired. On failure a model error with the
			// cycle-terminating header text follows the progress event, before the super class
			// completes the step.
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE.toString()));
		}else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString(),PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));    		
		}

		//call super to complete the step execution
		super.completed(success);
	}

}
