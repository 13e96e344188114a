/*
 * Switches every selected channel on one line's transmit WSS to POWER control mode with a single
 * bulk facility edit, whatever the channel type. execute posts a start event and builds one
 * single-entry edit map per selected channel, sending a detail event for each. It then passes the
 * list to the TID of the WSS's OTS with a listener that wraps this step. completed reports done,
 * or fires an error event and a model error, before informing the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PEQStepEditChcModeToPower extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;

	public PEQStepEditChcModeToPower(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		// The WSS is looked up only here, so the step keeps working on the object the repository
		// returned at construction.
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
	}

	@Override
	public void execute() {
		super.execute();
		// completed is not reached from here; the step is given to the bulk-edit listener created
		// at the end of the edit method.
		editChcModeToPower();
	}

	@Override
	public void completed(boolean success) {
		if (success) {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
		}
		else {
			// Failure produces both a progress error event and a model error whose text is the
			// terminating-cycle header resource.
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	private void editChcModeToPower() {

		getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER.toString()));
		// For selected channels A and B the list becomes [{A={CHCMODE=POWER}},
		// {B={CHCMODE=POWER}}], one map per AID.
		List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
		// Each selected channel overwrites this value, so the last one visited decides the rate
		// sent; it is null if none is selected.
		FacilityRateI facType = null;
		for (Iterator iterator = wssTx.getChcFacilities().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, PEQDataFacilityCHC> chcEntry = (Map.Entry<String, PEQDataFacilityCHC>) iterator.next();
			// Unlike the open-loop-loss step, there is no TRAFFIC check here, so any selected
			// channel is switched.
			if (chcEntry.getValue().getIsSelected()) {
				String facAid = chcEntry.getValue().getFacilityCHC().toString();
				Map<String, Map> facParamsMap = new HashMap<String, Map>();
				Map paramsMap = new HashMap();
				paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));

				facParamsMap.put(facAid, paramsMap);
				aidWithEditParams.add(facParamsMap);
				facType = chcEntry.getValue().getFacilityCHC().getRate();
				// The bay ID is appended only to the AID in the status message, never to the edit
				// map key.
				if (algoFlexGrid.getModelPowerEq().getProduct().isBayIDSupported()){
					getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"), getAlgoFlexGrid().getModelPowerEq().getProduct().appendBayId(facAid))));
				}
				else{
					getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"), facAid)));
				}
			}
		}
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		// This call is made even with an empty list and a null rate when no channel is selected.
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
