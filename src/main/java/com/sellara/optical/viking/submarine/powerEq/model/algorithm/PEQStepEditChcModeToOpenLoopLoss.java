/*
 * Switches every selected traffic channel on one line's transmit WSS to open-loop-loss control
 * mode with a single bulk facility edit. execute posts a start progress event and builds one edit
 * entry per matching channel, reporting each channel's AID as it goes. It then hands the whole
 * list to the TID of the WSS's OTS, along with a listener built around this step. completed turns
 * the outcome into a done event, or into an error event plus a model error, and then passes it to
 * the base class.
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
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PEQStepEditChcModeToOpenLoopLoss extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;

	public PEQStepEditChcModeToOpenLoopLoss(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		// The WSS is resolved once, from the line name at construction, and every later call
		// reuses that object.
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
	}

	@Override
	public void execute() {
		super.execute();
		// This path never calls completed itself; the step is passed to the bulk-edit listener
		// instead.
		editChcModeToOpenLoopLoss();
	}

	@Override
	public void completed(boolean success) {
		if (success) {

			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE.toString()));
		}
		else {
			// On failure a progress event and a model error are both fired; the error text comes
			// from the resource under the terminating-cycle header key.
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		// Runs after the events in both branches, so the base class sees the result only once they
		// have been fired.
		super.completed(success);
	}

	private void editChcModeToOpenLoopLoss() {

		getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL.toString()));
		// Each element maps one facility AID to its own parameter map holding only CHCMODE; for
		// matching channels A then B the list is [{A={CHCMODE=OPENLOOPLOSS}},
		// {B={CHCMODE=OPENLOOPLOSS}}].
		List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
		// This is overwritten for every matching channel, so the bulk edit gets the rate of the
		// last one visited. It stays null when nothing matches.
		FacilityRateI facType = null;
		for (Iterator iterator = wssTx.getChcFacilities().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, PEQDataFacilityCHC> chcEntry = (Map.Entry<String, PEQDataFacilityCHC>) iterator.next();
			// Both tests must pass, so unselected channels and selected channels of any type but
			// TRAFFIC keep their current mode.
			if (chcEntry.getValue().getIsSelected() && chcEntry.getValue().getChannelTypeCHC().equals(TypeChannel.TRAFFIC)) {
				String facAid = chcEntry.getValue().getFacilityCHC().toString();
				Map<String, Map> facParamsMap = new HashMap<String, Map>();
				Map paramsMap = new HashMap();
				paramsMap.put("CHCMODE", new Constant("OPENLOOPLOSS", "OPENLOOPLOSS"));
				facParamsMap.put(facAid, paramsMap);
				aidWithEditParams.add(facParamsMap);
				facType = chcEntry.getValue().getFacilityCHC().getRate();
				// When bay IDs are supported, only the displayed AID gets the bay ID appended; the
				// edit map keys keep the plain AID.
				if (getAlgoFlexGrid().getModelPowerEq().getProduct().isBayIDSupported()){
					getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.oll"), getAlgoFlexGrid().getModelPowerEq().getProduct().appendBayId(facAid))));
				}
				else{
					getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.oll"), facAid)));
				}
			}
		}
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		// The request is sent even when no channel matched, in which case the list is empty and
		// the rate is null.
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
