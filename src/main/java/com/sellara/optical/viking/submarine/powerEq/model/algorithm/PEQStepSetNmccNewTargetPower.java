/*
 * Computes a new CTRLTARGPOW for each selected, non-opaque NMCC facility on the line's transmit
 * WSS and sends all results to the TID as one bulk facility edit. The facility data computes each
 * value from the custom or the bulk wanted power, as chosen by the flag; the value is then
 * formatted and added to the edit list. A facility whose computation returns null is reported as
 * failed and left out. If no edits remain, or any exception is thrown, the step calls
 * completed(false), which reports an ERROR status and a model error.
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

public class PEQStepSetNmccNewTargetPower extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	/**
	 * Passed to both computeNewTargetPower and computeDeltaTargetPower, choosing between custom
	 * and bulk wanted power.
	 */
	private boolean useCustomWantedPower;
	
	public PEQStepSetNmccNewTargetPower(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx, boolean useCustomWantedPower) {
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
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
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE.toString()));
		} else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	// #####################################################################
	// ##                    Step - Set New Target Power
	// #####################################################################
	
	private void setNmccNewTargetPower() {
		// The start status is fired before the try block, so it is reported even when the step
		// then fails.
		this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW.toString()));
		
		try {
			List<Map<String,Map>> aidWithEditParams = new ArrayList<>();

			FacilityRateI facType = null;
			
			for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet()) {
				if (nmccEntry.getValue().getIsSelected()) {
					String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
					// The value is computed before the opaque check, so opaque facilities are also
					// computed and then dropped.
					Double newTargetPower = nmccEntry.getValue().computeNewTargetPower(isUseCustomWantedPower());

					String newTargPowStr = "";

					// Opaque facilities are skipped silently, with no message and no edit.
					if (nmccEntry.getValue().getIsOpaque()) {
						continue;
					}
					
					// A null result adds nothing to the edit list; only a failure message with the
					// old target power and the delta is reported.
					if (newTargetPower == null) {
						// Bay-ID products show the AID with the bay id appended in messages only;
						// the edit itself always uses the plain AID.
						if (this.algoFlexGrid.getModelPowerEq().getProduct().isBayIDSupported()) {
							this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"), 
											this.algoFlexGrid.getModelPowerEq().getProduct().appendBayId(facAid), nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						} else {
							this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"), 
											facAid, nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						}
					} else {
						// The Double is converted to a string and parsed back before
						// FORMATTER_2_DP formats it; if PEQUtils.isDouble rejects the string, the
						// Double's own string form is sent instead.
						if (PEQUtils.isDouble(newTargetPower.toString())) {
							newTargPowStr = PEQUtils.FORMATTER_2_DP.format(Double.parseDouble(newTargetPower.toString()));
						} else {
							newTargPowStr = newTargetPower.toString();
						}
						
						Map<String, Map> facParamsMap = new HashMap<>();
						Map paramsMap = new HashMap();
						// Unlike the base-power step, this step writes the control target power.
						String key = "CTRLTARGPOW";
						
						Constant newValueConstant = new Constant(newTargPowStr, newTargPowStr);
						paramsMap.put(key, newValueConstant);
					
						facParamsMap.put(facAid, paramsMap);
						
						aidWithEditParams.add(facParamsMap);
						
						// Only the last included facility's rate reaches the bulk edit, so all
						// edits in the batch are sent with that one rate.
						facType =  nmccEntry.getValue().getFacilityNMCC().getRate();

						// The success message gives the new value, the old target power and the
						// recomputed delta.
						if (this.algoFlexGrid.getModelPowerEq().getProduct().isBayIDSupported()){
							this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, 
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power"), 
										this.algoFlexGrid.getModelPowerEq().getProduct().appendBayId(facAid),
										newTargPowStr, nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						} else {
							this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, 
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power"), 
										facAid, newTargPowStr, nmccEntry.getValue().getOldTargetPowerNMCC(), nmccEntry.getValue().computeDeltaTargetPower(isUseCustomWantedPower()))));
						}
					}
				}
			}
			
			// Fails at once, with no bulk edit, when nothing is selected or every selected
			// facility was opaque or returned null.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {										
				PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
	
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
				// Success is not reported here; the listener carries the edit result back to this
				// step.
				tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
			}
		} catch (NumberFormatException e) {
			// NumberFormatException is logged and fails the step, just like the general catch
			// below.
			Context.logError(e);
			completed(false);
		} catch (Exception e) {
			// Any other exception, such as one thrown while computing or formatting, is logged and
			// ends the step with completed(false).
			Context.logError(e);
			completed(false);
		}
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

	public boolean isUseCustomWantedPower() {
		return useCustomWantedPower;
	}
}
