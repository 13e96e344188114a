/*
 * Records the current control target power of every selected NMCC on one line's transmit WSS,
 * storing it on each NMCC data object as its old target power. Unlike the edit steps, the work is
 * synchronous. The loop reads each value from the facility attributes and posts a detail event per
 * NMCC, and the method ends by calling completed itself. Any exception stops the loop, is logged,
 * and is reported as failure.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.tnui.app.Context;

import java.util.Iterator;
import java.util.Map;

public class PEQStepSaveNMCCsCurrentTargPowers extends PEQStepAbstract {

	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;

	public PEQStepSaveNMCCsCurrentTargPowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
	}

	@Override
	public void execute() {
		super.execute();
		saveNmccsCurrentPowers();
	}

	@Override
	public void completed(boolean success) {
		if (success) {
			// Both branches use the plain save status; only the message text tells DONE apart from
			// ERROR.
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS, PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_DONE.toString()));
		}
		else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS, PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	private void saveNmccsCurrentPowers(){
		try {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS, PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS.toString()));
			for (Iterator iterator = wssTx.getNmccFacilities().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, PEQDataFacilityNMCC> nmccEntry = (Map.Entry<String, PEQDataFacilityNMCC>) iterator.next();
				if (nmccEntry.getValue().getIsSelected()) {
					// This is reset for each NMCC, so a missing or unparsable value is stored as
					// null rather than carrying over the previous NMCC's value.
					Double targetPower = null;
					Object targPower = nmccEntry.getValue().getFacilityNMCC().getAttributes().getPropertyValue("CTRLTARGPOW");

					if (targPower != null) {
						try {
							// A property value of "-3.5" parses to -3.5; a non-numeric value falls
							// into the catch and null is stored.
							targetPower = Double.parseDouble(targPower.toString());
						} catch (NumberFormatException e) {
							targetPower = null;
						}
					}
					
					// Written for every selected NMCC, this replaces any value an earlier run
					// stored.
					nmccEntry.getValue().setOldTargetPowerNMCC(targetPower);
					
					if (algoFlexGrid.getModelPowerEq().getProduct().isBayIDSupported()){
						// Detail events carry the set-new-target-power status and echo the value
						// just stored, so a null shows as "null".
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, algoFlexGrid.getModelPowerEq().getProduct().appendBayId(nmccEntry.getValue().getAidNMCC()) + " - Current Target Power=" + nmccEntry.getValue().getOldTargetPowerNMCC()));
					}
					else{
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW, nmccEntry.getValue().getAidNMCC() + " - Current Target Power=" + nmccEntry.getValue().getOldTargetPowerNMCC()));
					}
				}
			}
			// This sits inside the try, so an exception thrown from completed(true) is also caught
			// and followed by completed(false).
			completed(true);

		} catch (Exception e) {
			Context.logError(e);
			// Values saved for NMCCs handled before the exception stay on their data objects.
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
}
