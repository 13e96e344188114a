/*
 * Creates CHC facilities for the selected ASE facilities of one transmit WSS, using a single bulk
 * add request. The constructor looks up the WSS once. execute runs the base step and then
 * addChcFacility. For each eligible facility, addChcFacility claims a free channel index, stores
 * that index and the resulting CHC AID on the facility, and collects its parameters. The request
 * goes to the TID that owns the WSS, with a listener built around this step. completed reports
 * DONE or ERROR progress (on failure it also raises a model error) and then hands off to the base
 * class.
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
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepAddChcFacility extends PEQStepAbstract {

	private PEQAlgoASEInstantiation algoASEInstantiation;
	/**
	 * Resolved once in the constructor from selectedTid and selectedWss. The setters below change
	 * only the stored names, not this reference.
	 */
	private PEQDataWSS wssTx;
	private String selectedTid;
	private String selectedWss;

	public PEQStepAddChcFacility(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid,
			String selectedWss) {
		super();
		this.algoASEInstantiation = algoASEInstantiation;
		this.selectedTid=selectedTid;
		this.selectedWss=selectedWss;
		this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWss);

	}

	@Override
	public void execute() {
		super.execute();
		addChcFacility();
	}

	/**
	 * Fires a DONE or ERROR progress event, and on failure also a model error carrying the
	 * terminating-instantiation text, so listeners see both. The base completed runs last for
	 * either outcome.
	 */
	public void completed(boolean completed) {
		if (completed) {
			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_CHC_DONE,
							PEQModelOperationStatus.STEP_ADD_CHC_DONE.toString()));

		} else {
			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_CHC_ERROR,
							PEQModelOperationStatus.STEP_ADD_CHC_ERROR.toString()));
			
			getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(
					PEQModelOperationStatus.STEP_ADD_CHC_ERROR.toString(),PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));

		}
		super.completed(completed);
	}

	private void addChcFacility() {

		// Announced before any facility is examined, so a failure later in the step still follows
		// this status.
		getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
				new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_ADDING,
						PEQModelOperationStatus.STEP_CHC_ADDING.toString()));
		List<Map<String, Map>> aidWithEditParams;
		try {

			String facType = "CHC";
			int facRate = 108;
			aidWithEditParams = new ArrayList<Map<String, Map>>();
			for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
				// Only facilities that are selected and whose overlap is not exactly "Yes" are
				// added; a null overlap counts as not overlapping. Skipped facilities keep
				// whatever channel index and AID they already had.
				if (aseEntry.getValue().isSelected() && !"Yes".equals(aseEntry.getValue().getOverlap())) {
							
					// Set Chc aid
					PEQDataFacilityASE value = aseEntry.getValue();
					IdI id = wssTx.getEquipmentWss().getId();

					// The first FALSE entry in the WSS index list is the lowest free slot, and the
					// channel index is one more than its position. For example, with [true, true,
					// false], shelf 2, slot 7 and common out port 4, indexOf gives 2, the index
					// becomes 3 and the AID is "CHC-2-7-4-3". If no FALSE entry exists, indexOf is
					// -1, the set call below throws, and the step ends through the catch.
					int indexOf = wssTx.getIndexesList().indexOf(Boolean.FALSE);
					value.setChannelIndex(indexOf+1);
					value.setChcAid("CHC-" + id.getShelfId() + "-" + id.getSlot() + "-"
							+ value.getCommonOutPort() + "-" + (value.getChannelIndex()));

					// Marks the slot as taken, so the next facility in this loop claims a
					// different one. This change to the shared list stays even if the request
					// later fails.
					wssTx.getIndexesList().set(indexOf, true);
					
					String facAid = aseEntry.getValue().getChcAid();
					Map<String, Map> facParamsMap = new HashMap<String, Map>();

					// Each AID maps to its own map of Constant values. The frequency limits come
					// from the facility, and a null frequency throws on toString, which is caught
					// below.
					Map paramsMap = new HashMap<String, Constant>();
					paramsMap.put("SWSEL", new Constant(Integer.toString(3), Integer.toString(3)));
					paramsMap.put("ISOPQ", new Constant("YES", "YES"));
					paramsMap.put("PRIMARY_STATE", new Constant("IS", "IS"));
					paramsMap.put("MAXFREQDEADBAND", new Constant(Integer.toString(0),Integer.toString(0)));
					paramsMap.put("MINFREQDEADBAND", new Constant(Integer.toString(0),Integer.toString(0)));
					paramsMap.put("MINFREQ", new Constant(aseEntry.getValue().getMinFrequency().toString(),
							aseEntry.getValue().getMinFrequency().toString()));
					paramsMap.put("MAXFREQ", new Constant(aseEntry.getValue().getMaxFrequency().toString(),
							aseEntry.getValue().getMaxFrequency().toString()));
					facParamsMap.put(facAid, paramsMap);
					aidWithEditParams.add(facParamsMap);

					// Each collected AID is reported as a detail event, prefixed with the bay ID
					// when the product supports it.
					if (getAlgoASEInstantiation().getModelPowerEq().getProduct().isBayIDSupported()) {
						getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
								new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_ADDING,
										getAlgoASEInstantiation().getModelPowerEq().getProduct().appendBayId(facAid)));
					}
					else {						
						getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
								new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_ADDING, facAid));
					}
				}
			}
			// With nothing eligible, no request is sent and the step fails at once.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {
				PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
				// The listener receives this step, and completed is not called on this path, so
				// the outcome of the bulk add is left to the listener.
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);

				tid.addFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);

			}
		} catch (NumberFormatException numberFormatException) {
			Context.logError(numberFormatException);
			completed(false);
		} catch (Exception e) {
			Context.logError(e);
			completed(false);

		}

	}

	public PEQAlgoASEInstantiation getAlgoASEInstantiation() {

		return algoASEInstantiation;
	}

	public PEQDataWSS getWssTx() {
		return wssTx;
	}

	public String getSelectedTid() {
		return selectedTid;
	}

	public void setSelectedTid(String selectedTid) {
		this.selectedTid = selectedTid;
	}

	public String getSelectedWss() {
		return selectedWss;
	}

	public void setSelectedWss(String selectedWss) {
		this.selectedWss = selectedWss;
	}
}
