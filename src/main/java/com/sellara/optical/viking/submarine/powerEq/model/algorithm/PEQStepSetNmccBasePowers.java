/*
 * For the line's transmit WSS, copies each selected NMCC facility's current CTRLOUTPOW attribute
 * into its BASETARGPOW parameter and sends all of these edits to the TID as one bulk facility
 * edit. execute first runs the base step logic, then reports a start status, then builds the edit
 * list and hands it to the TID together with a bulk-edit listener that wraps this step. completed
 * reports a DONE status, or an ERROR status plus a model error, before handing over to the base
 * class.
 */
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

public class PEQStepSetNmccBasePowers extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	/**
	 * Looked up once from the data repository when the step is built, so every later read of
	 * facilities and the TID goes through this same WSS object.
	 */
	private PEQDataWSS wssTx;
	
	public PEQStepSetNmccBasePowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	}
	
	@Override
	public void execute() {
		super.execute();
		setNmccBasePowers();
	}

	@Override
	public void completed(boolean success) {
		if (success) {
			// On success only the DONE progress status is reported.
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_DONE, PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_DONE.toString()));
		} else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR, PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR.toString()));
			// On failure, an ERROR progress status and a model error are both reported; the error
			// header text comes from the resource bundle key.
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));			
		}
		// Status events are fired before the base class completion runs.
		super.completed(success);
	}

	// #####################################################################
	// ##                    STEP - Set NMCC Base Powers
	// #####################################################################
	
	private void setNmccBasePowers() {
		this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW, PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW.toString()));
		
		// Holds one single-entry map per facility, mapping the AID to a map from parameter name to
		// Constant. The list follows the iteration order of the NMCC facility map.
		List<Map<String,Map>> aidWithEditParams = new ArrayList<>();

		// Overwritten by each selected facility, so only the last selected facility's rate goes to
		// the bulk edit. If nothing is selected, it stays null and an empty list is passed on.
		FacilityRateI facType = null;
		
		// #####################################################################
		// ## Enumerate all selected NMCC in order to set the base target powers
		// #####################################################################
		
		for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet()) {
			// Facilities that are not selected get no edit and no message.
			if (nmccEntry.getValue().getIsSelected()) {
				// The facility's string form serves as its AID, both in the edit and in the status
				// message.
				String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
				Map<String, Map> facParamsMap = new HashMap<>();
				Map paramsMap = new HashMap();
				String key = "BASETARGPOW";
				String newValue = "";
				// The attribute's string form is sent as it stands, with no decimal formatting. A
				// missing attribute sends the literal "N/A" instead.
				if (nmccEntry.getValue().getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW") != null) {
					newValue = nmccEntry.getValue().getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW").toString();
				} else {
					newValue = "N/A";
				}
				// The same string is used for both Constant arguments.
				Constant newValueConstant = new Constant(newValue, newValue);
				paramsMap.put(key, newValueConstant);
			
				facParamsMap.put(facAid, paramsMap);
				
				aidWithEditParams.add(facParamsMap);
				
				facType = nmccEntry.getValue().getFacilityNMCC().getRate();

				// One detail message per selected facility, giving its AID and the value being
				// written.
				this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW,
						String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.base.target.power"), facAid, newValue)));
			}
		}
		
		// The TID is reached through the WSS's OTS power equalization data.
		PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();

		// The listener wraps this step so the bulk-edit outcome can reach it; completed is never
		// called from this method.
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
	}

	public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
		return algoFlexGrid;
	}

	public String getLineTx() {
		return lineTx;
	}

	public PEQDataWSS getWssTx() {
		return wssTx;
	}
}
