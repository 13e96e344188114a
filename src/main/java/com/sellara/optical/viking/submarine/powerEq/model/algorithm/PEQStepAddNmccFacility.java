/*
 * Creates NMCC facilities, one per selected ASE facility of a transmit WSS, using a single bulk
 * add request on the TID that owns the WSS. The constructor looks up the WSS once, and execute
 * then calls addNmccFacility. That method fires progress and detail events while it collects
 * parameters. completed reports DONE or ERROR and then defers to the base class. Each NMCC AID is
 * built from the channel index already stored on the facility, so it matches a CHC AID only when
 * that index was set beforehand on the same facility object.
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

public class PEQStepAddNmccFacility extends PEQStepAbstract {

	private PEQAlgoASEInstantiation algoASEInstantiation;
	private String lineTx;
	/**
	 * Resolved once in the constructor. Changing selectedTid or selectedWss later does not look it
	 * up again.
	 */
	private PEQDataWSS wssTx;
	private String selectedTid;
	private String selectedWss;

	public PEQStepAddNmccFacility(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid,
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
		addNmccFacility();
	}

	/**
	 * On success fires DONE; on failure fires ERROR progress followed by a model error with the
	 * terminating-instantiation text. In both cases the base completed is called last.
	 */
	public void completed(boolean completed) {
		if (completed) {
			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_NMCC_DONE,
							PEQModelOperationStatus.STEP_ADD_NMCC_DONE.toString()));
		} else {

			getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_NMCC_ERROR,
							PEQModelOperationStatus.STEP_ADD_NMCC_ERROR.toString()));
			getAlgoASEInstantiation().getModelPowerEq().fireModelError(
					new PEQModelError(PEQModelOperationStatus.STEP_ADD_NMCC_ERROR.toString(), PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));

		}
		super.completed(completed);
	}

	private void addNmccFacility() {

		// Progress is announced before the loop, so listeners see the adding phase even when
		// nothing qualifies.
		getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
				new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_ADDING,
						PEQModelOperationStatus.STEP_NMCC_ADDING.toString()));
		List<Map<String, Map>> aidWithEditParams;
		try {

			String facType = "NMCC";
			int facRate = 137;
			aidWithEditParams = new ArrayList<Map<String, Map>>();
			for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
				// Same filter as the CHC add: selected, and overlap not exactly "Yes"; a null
				// overlap passes.
				if (aseEntry.getValue().isSelected() && !"Yes".equals(aseEntry.getValue().getOverlap())) {

					//// set Nmcc Aid	
					PEQDataFacilityASE value = aseEntry.getValue();
					IdI id = wssTx.getEquipmentWss().getId();

					// No channel index is allocated here; the one already stored on the facility
					// is reused. For example, shelf 1, slot 5, port 3 and index 2 give
					// "NMCC-1-5-3-2-1".
					String facAid = facType + "-" + id.getShelfId() + "-" + id.getSlot() + "-"
							+ value.getCommonOutPort() + "-" + value.getChannelIndex() + "-" + 1;

					Map<String, Map> facParamsMap = new HashMap<String, Map>();

					// REFBW and SPECTRALWIDTH are fixed for every NMCC; only CENTERFREQ varies,
					// taken from the facility. A null centre frequency throws on toString, and the
					// catch then fails the step.
					Map paramsMap = new HashMap<String, Constant>();
					paramsMap.put("REFBW", new Constant("12.5GHZ", "12.5GHZ"));
					paramsMap.put("SPECTRALWIDTH", new Constant("37.5", "37.5"));
					paramsMap.put("CENTERFREQ", new Constant(aseEntry.getValue().getCenterFrequency().toString(),
							aseEntry.getValue().getCenterFrequency().toString()));
					facParamsMap.put(facAid, paramsMap);
					aidWithEditParams.add(facParamsMap);

					// One detail event per AID, bay-qualified when the product supports bay IDs.
					if (getAlgoASEInstantiation().getModelPowerEq().getProduct().isBayIDSupported()) {
						getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
								new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_ADDING,
										getAlgoASEInstantiation().getModelPowerEq().getProduct().appendBayId(facAid)));
					}
					else {						

						getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(
								new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_ADDING, facAid));
					}
				}
			}
			// An empty list means no request is sent and the step fails immediately.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {
				PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
				// The listener is handed this step, and completed is not called on this path, so
				// the listener owns the outcome of the bulk add.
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

	public String getLineTx() {
		return lineTx;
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
