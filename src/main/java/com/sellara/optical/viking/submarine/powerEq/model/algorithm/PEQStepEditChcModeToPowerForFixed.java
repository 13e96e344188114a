/*
 * Switches every non-opaque channel on one line's transmit WSS to POWER control mode, for the
 * fixed-grid equalization cycle. The selection flag plays no part here, so opaque channels are the
 * only ones left untouched. execute posts a start event and builds one single-entry edit map per
 * channel, posting a detail event for each. It sends them all in one bulk edit through the TID of
 * the WSS's OTS, with a listener wrapping this step. completed reports done, or an error event
 * plus a model error, then calls the base class.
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

public class PEQStepEditChcModeToPowerForFixed extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;
	private String lineTx;
	private PEQDataWSS wssTx;

	public PEQStepEditChcModeToPowerForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid, String lineTx) {
		super();
		this.algoFixedGrid = algoFixedGrid;
		this.lineTx = lineTx;
		// The WSS is fetched once from the fixed-grid cycle's repository and kept for the life of
		// the step.
		this.wssTx = algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
	}

	@Override
	public void execute() {
		super.execute();
		// The edit is only requested here; completed is not invoked on this path, and the step is
		// handed to the bulk-edit listener.
		editActiveChcModeToPower();
	}

	@Override
	public void completed(boolean success) {
		if (success) {
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE, PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
		}
		else {
			// On failure both an error progress event and a model error built from the
			// terminating-cycle header resource are fired.
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR, PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
			getAlgoFixedGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	private void editActiveChcModeToPower() {

		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER, PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER.toString()));
		// Non-opaque channels A and B give [{A={CHCMODE=POWER}}, {B={CHCMODE=POWER}}], one
		// single-entry map per AID.
		List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
		// This ends up holding the rate of the last non-opaque channel visited, or null if every
		// channel is opaque.
		FacilityRateI facType = null;
		for (Iterator iterator = wssTx.getChcFacilities().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, PEQDataFacilityCHC> chcEntry = (Map.Entry<String, PEQDataFacilityCHC>) iterator.next();
			// The only test is isOpaque, so unselected channels are switched as well, as long as
			// they are not opaque.
			if (!chcEntry.getValue().isOpaque()) {
				String facAid = chcEntry.getValue().getFacilityCHC().toString();
				Map<String, Map> facParamsMap = new HashMap<String, Map>();
				Map paramsMap = new HashMap();
				paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));

				facParamsMap.put(facAid, paramsMap);
				aidWithEditParams.add(facParamsMap);
				facType = chcEntry.getValue().getFacilityCHC().getRate();
				// With bay IDs supported, the message shows the AID with its bay ID; the edit map
				// still uses the plain AID.
				if (getAlgoFixedGrid().getModelPowerEq().getProduct().isBayIDSupported()){
					getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chcs.mode.to.power"), getAlgoFixedGrid().getModelPowerEq().getProduct().appendBayId(facAid))));
				}
				else{
					getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER, String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chcs.mode.to.power"), facAid)));
				}
			}
		}
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		// This is sent even when every channel is opaque, with an empty list and a null rate.
		tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
	}

	public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
		return algoFixedGrid;
	}

	public String getLineTx() {
		return lineTx;
	}

	public PEQDataWSS getWssTx() {
		return wssTx;
	}
}
