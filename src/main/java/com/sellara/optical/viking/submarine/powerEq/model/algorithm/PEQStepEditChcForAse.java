/*
 * Switches the CHC facilities of the selected ASE facilities on one transmit WSS into POWER mode
 * with ISOPQ set to NO, using a single bulk edit request. The constructor resolves the WSS from
 * the TID and the selectedWssopm name. execute runs the base step and then editChc. Only
 * facilities that are selected and already carry a CHC AID are edited, each with a formatted
 * detail message. completed fires DONE or ERROR progress, adds a model error on failure, and then
 * calls the base completed.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepEditChcForAse extends PEQStepAbstract {
	/**
	 * Looked up once in the constructor; this class has no setters, so it stays fixed for the life
	 * of the step.
	 */
	private PEQDataWSS wssTx;

	public PEQStepEditChcForAse(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid,
			String selectedWssopm) {
		super();
		this.algoASEInstantiation = algoASEInstantiation;
		this.selectedTid=selectedTid;
		this.selectedWssopm=selectedWssopm;
		this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
	}

	@Override
	public void execute() {
		super.execute();
		editChc();
	}
	/**
	 * Failure fires ERROR progress and a model error with the terminating-instantiation text. The
	 * base completed runs for either outcome.
	 */
	public void completed(boolean completed){
		if(completed){
			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
			
		}else{
			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
			getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString(),PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));

		}
		super.completed(completed);
	}
	/**
	 * Unlike the add steps, this method has no try block, so an exception while collecting or
	 * sending propagates out of execute instead of becoming completed(false).
	 */
	private void editChc() {
		getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER.toString()));
		
		List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
		
		String facType = "CHC";
		int facRate = 108;
		
		for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
			// A null CHC AID means no CHC was assigned. The overlap flag is not checked here, so a
			// selected overlapping facility that still holds an AID is edited too.
			if (aseEntry.getValue().isSelected() && aseEntry.getValue().getChcAid() != null) {
				String facAid = aseEntry.getValue().getChcAid();

				Map<String, Map> facParamsMap = new HashMap<String, Map>();
				Map paramsMap = new HashMap<String, Constant>();

				// ISOPQ becomes NO, the opposite of the YES that the CHC add step sends.
				paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));
				paramsMap.put("ISOPQ", new Constant("NO", "NO"));
				facParamsMap.put(facAid, paramsMap);
				aidWithEditParams.add(facParamsMap);
				// The detail text comes from a resource format string filled with the AID,
				// bay-qualified when the product supports bay IDs.
				if (getAlgoASEInstantiation().getModelPowerEq().getProduct().isBayIDSupported()) {
					getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
							PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER,
							String.format(
									PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
									getAlgoASEInstantiation().getModelPowerEq().getProduct()
											.appendBayId(facAid))));
				} else {
					
					getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
							new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER,
									String.format(PEQUtils
											.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
											facAid)));
				}
			}
		}

		// No facility with a CHC AID means no request is sent and the step fails.
		if (aidWithEditParams.isEmpty()) {
			completed(false);
		} else {
			PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
			BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
			// This step uses editFacilityOperation rather than addFacilityOperation, because the
			// CHC facilities already exist. The listener is given this step, and completed is not
			// called on this path.
			tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
		}

	}
	public PEQDataWSS getWssTx() {
		return wssTx;
	}
	public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
		return algoASEInstantiation;
	}

	public String getSelectedTid() {
		return selectedTid;
	}

	public String getSelectedWssopm() {
		return selectedWssopm;
	}

	/**
	 * Set only in the constructor; the getters expose them read-only.
	 */
	private PEQAlgoASEInstantiation algoASEInstantiation;
	
	private String selectedTid;
	private String selectedWssopm;
}
