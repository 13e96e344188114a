/*
 * Sets a new CTRLTARGPOW for each non-opaque NMCC facility on the line's transmit WSS for the
 * fixed-grid cycle, computing each value as old target power plus (wanted power minus PFIB norm).
 * Wanted power is the facility's custom or bulk value, chosen by the flag. Facilities with no old
 * target power are reported as failed and left out. The rest are formatted, reported and collected
 * into a single bulk edit sent to the TID. An empty edit list, or any exception, ends the step
 * with completed(false), which reports an ERROR status and a model error.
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
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccNewTargetPowerForFixed extends PEQStepAbstract {

	/**
	 * The fixed-grid cycle that supplies the power equalization model for status, error and
	 * product lookups.
	 */
	private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	/**
	 * Chooses between the custom and the bulk wanted power for both the new value and the delta in
	 * failure messages.
	 */
	private boolean useCustomWantedPower;
	
	public PEQStepSetNmccNewTargetPowerForFixed(PEQAlgoEqualizationCycleFixedGrid algorithmFixedGrid, String lineTx, boolean useCustomWantedPower) {
		super();
		this.algoFixedGrid = algorithmFixedGrid;
		this.lineTx = lineTx;
		this.wssTx = algorithmFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
		this.useCustomWantedPower = useCustomWantedPower;
	}
	
	@Override
	public void execute() {
		super.execute();
		setNmccNewTargetPower();
	}
		
	@Override
	public void completed(boolean success) {
		if (success) {
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE.toString()));
		} else {
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString()));
			getAlgoFixedGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	// #####################################################################
	// ##                    Step - Set New Target Power - FG 
	// #####################################################################
	
	private void setNmccNewTargetPower() {
		// Fired before the try block, so the start status appears even if the step then fails.
		this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW.toString()));
		
		try {
			List<Map<String,Map>> aidWithEditParams = new ArrayList<>();

			FacilityRateI facType = null;
			
			for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet()) {
				// Selection is not checked here; every non-opaque facility is considered.
				if (!nmccEntry.getValue().getIsOpaque()) {
					String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
					Double newTargetPower = null;
					String newTargPowStr = "";

					// Without an old target power there is nothing to add the offset to, so the
					// facility only gets a failure message and no edit.
					if (nmccEntry.getValue().getOldTargetPowerNMCC() == null) {
						if (this.getAlgoFixedGrid().getModelPowerEq().getProduct().isBayIDSupported()) {
							this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"), 
											this.getAlgoFixedGrid().getModelPowerEq().getProduct().appendBayId(facAid), nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						} else {
							this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"), 
											  facAid, nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						}
					} else {
						// FIXED - New targPow = old targPow + 1.0 * (wantedPow - PFIB_NORM)
						// 		 - wantedPow is bulk wanted pow value when 'Use Custom Wanted Pow is NOT checked'
						// 		 - OR when this is checked, wantedPow is computed from the custom wanted pow value	
						Double wantedPower = isUseCustomWantedPower() ? nmccEntry.getValue().getCustomWantedPowerNMCC() : nmccEntry.getValue().getBulkWantedPowerNMCC(); 
						// Example: an old target of -2.00, a wanted power of 1.50 and a PFIB norm
						// of 0.75 give -2.00 + 1.0 × 0.75 = -1.25. If wantedPower is null,
						// unboxing throws and the general catch fails the step.
						newTargetPower = nmccEntry.getValue().getOldTargetPowerNMCC() + 1.0 * (wantedPower - nmccEntry.getValue().getPfibNormNMCC());

						// The new value is round-tripped through a string, then formatted with
						// FORMATTER_2_DP; a string rejected by PEQUtils.isDouble is sent in its
						// raw form.
						if (PEQUtils.isDouble(newTargetPower.toString())) {
							newTargPowStr = PEQUtils.FORMATTER_2_DP.format(Double.parseDouble(newTargetPower.toString()));
						} else {
							newTargPowStr = newTargetPower.toString();
						}
						
						Map<String, Map> facParamsMap = new HashMap<>();
						Map paramsMap = new HashMap();
						// The computed value is written to the control target power parameter.
						String key = "CTRLTARGPOW";
						
						Constant newValueConstant = new Constant(newTargPowStr, newTargPowStr);
						paramsMap.put(key, newValueConstant);
					
						facParamsMap.put(facAid, paramsMap);
						
						aidWithEditParams.add(facParamsMap);
						
						// Each included facility overwrites the rate, so the bulk edit uses the
						// last one.
						facType =  nmccEntry.getValue().getFacilityNMCC().getRate();

						// The fixed-grid message shows the old target, the wanted power and the
						// formatted PFIB norm, so the arithmetic above can be checked from the
						// log.
						if (this.getAlgoFixedGrid().getModelPowerEq().getProduct().isBayIDSupported()) {
							this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, 
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.fixed"), 
											this.getAlgoFixedGrid().getModelPowerEq().getProduct().appendBayId(facAid),
											newTargPowStr, nmccEntry.getValue().getOldTargetPowerNMCC(), wantedPower, PEQUtils.FORMATTER_2_DP.format(nmccEntry.getValue().getPfibNormNMCC()))));
						} else {
							this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, 
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.fixed"), 
											  facAid, newTargPowStr, nmccEntry.getValue().getOldTargetPowerNMCC(), wantedPower, PEQUtils.FORMATTER_2_DP.format(nmccEntry.getValue().getPfibNormNMCC()))));
						}
					}
				}
			}
			
			// Fails without any bulk edit when there are no non-opaque facilities, or every one
			// lacked an old target power.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {										
				PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
	
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
				// The listener wraps this step, so the edit outcome comes back to it; nothing in
				// this branch calls completed.
				tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
			}
		} catch (NumberFormatException e) {
			// Logged and failed the same way as the general catch.
			Context.logError(e);
			completed(false);
		} catch (Exception e) {
			// Also catches any runtime error thrown while building edits or sending the bulk edit,
			// so the cycle gets an ERROR status instead of an uncaught exception.
			Context.logError(e);
			completed(false);
		}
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

	public boolean isUseCustomWantedPower() {
		return useCustomWantedPower;
	}
}
