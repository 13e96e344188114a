/*
 * TL1 operation that retrieves the SOR file list (RTRV_OTDR_LIST), stores each response line in
 * the OTDRModel and then rebuilds the SOR table. The model tracks a batch of these commands
 * through three shared items: a count of pending commands, a failure flag and an error buffer.
 * Each completion or failure decrements the count. Only the command that brings the count to zero
 * reports errors, updates the refresh time and resets the shared state.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;

public class ChangeTabSorOperation extends BasicTL1Operation implements OTDRConstants {
	private static final String RTRV_OTDR_LIST = bundle.getStringSafely("RTRV_OTDR_LIST");

	public ChangeTabSorOperation(OTDRModel otdrModel, Session aSession) {
		super(aSession, otdrModel);
		setCommand(RTRV_OTDR_LIST);
	}

	@Override
	protected void parseLine(TL1Line line) {

		// Keys are matched without regard to case, and a key that does not appear leaves its value
		// null. The AID is the exception: it starts as the line's own AID and is replaced if an
		// AID name item appears.
		String fileName = null;
		String aid      = line.getAID();
		String traceType = null;
		String traceTag = null;

		while(line.hasMoreNameItems()) {
			TL1Token data = line.getNextNameItem();
			if ("FileName".equalsIgnoreCase(data.key)) {
				fileName = data.value;
			} else if ("AID".equalsIgnoreCase(data.key)) {
				aid = data.value;
			} else if ("TraceType".equalsIgnoreCase(data.key)) {
				traceType = data.value;
			} else if ("TraceTag".equalsIgnoreCase(data.key)) {
				traceTag = data.value;
			}
		}

		OTDRSorData otdrSorData = new OTDRSorData(fileName, aid, traceType, traceTag);
		// After a baseline click, entries go into the flat list. Otherwise they are grouped by
		// AID, and a list is created for the first entry of each AID; for example, two lines for
		// the same AID end up in one list.
		try {
			if(getOtdrModel().isBaseLineButtonClicked()){
				getOtdrModel().getSorTableDataLst().add(otdrSorData);
			}
			else if(null!=getOtdrModel().getOtdrSorTableData().get(aid))
				(getOtdrModel().getOtdrSorTableData().get(aid)).add(otdrSorData);
			else{
				getOtdrModel().getOtdrSorTableData().put(aid, new ArrayList <OTDRSorData>());
				(getOtdrModel().getOtdrSorTableData().get(aid)).add(otdrSorData);
			}
		} catch (Exception e) {
			Context.logError("Unable to refresh , telemetry id cannot be found", e);
		}

	}
	private OTDRModel getOtdrModel() {
		return (OTDRModel) getModel();
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
		try {
			getOtdrModel().setSorTableDataLst(getOtdrModel().getSorTableDataLst());
			// Example: a batch of three commands takes the count from 3 to 2, then 1, then 0, and
			// only the third command runs the zero-count block below.
			getOtdrModel().decrementNumberOfTL1CommandToBeFired();
			// After a baseline, if the list checked here is present and not empty, the list under
			// the telemetry ID to be baselined is cleared and then replaced by a copy of the flat
			// baseline list.
			if(getOtdrModel().isBaseLineButtonClicked()){
				ArrayList <OTDRSorData> templist = new ArrayList <OTDRSorData>(getOtdrModel().getSorTableDataLst());
				if(null!=((OTDRModel)getModel()).getOtdrSorTableData().get(aid)&&!((OTDRModel)getModel()).getOtdrSorTableData().get(aid).isEmpty()){
					String aid = ((OTDRModel)getModel()).getTelemetryIDToBeBaseLined();
					((OTDRModel)getModel()).getOtdrSorTableData().get(aid).clear();
					getOtdrModel().getOtdrSorTableData().put(aid,templist);
				}
				getOtdrModel().getAppController().showActivity(false);
			}
			if(getOtdrModel().getNumberOfTL1CommandToBeFired() == 0){
				getOtdrModel().getAppController().showActivity(false);
				if (getOtdrModel().isAnyTelemetryOperationFailed()) {
					getOtdrModel().getAppController().displayError(getOtdrModel().getAllOperationfailedError().toString());
				}
				getOtdrModel().lastUpdateTimeChanged(getCompletionTime());
				getOtdrModel().getAppController().getOTDRController().updateRefreshTime();
				getOtdrModel().setAnyTelemetryOperationFailed(false);
				getOtdrModel().setAllOperationfailedError(new StringBuilder());
			}
			// The table is rebuilt after every completion. The baseline flag is cleared after
			// that, so later lines are grouped by AID again.
			getOtdrModel().populateSorTable();
			getOtdrModel().setBaseLineButtonClicked(false);
			getOtdrModel().getAppController().showStatus(bundle.getStringSafely("SORFILE_LIST_COMPLETED"));
		} catch (Exception e) {
			Context.logError("Unabel to refresh  as telemetry id cannot be found", e);
		}
	}
	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		String userError = getUserError(rawError);
		try {
			getOtdrModel().setAnyTelemetryOperationFailed(true);
			if(errorDescription != null && !userError.contains(errorDescription))
			{
				userError = userError + "\n" + errorDescription;
			}
			// The error is appended to the shared buffer, so the last command of the batch shows
			// every failure together.
			getOtdrModel().getAllOperationfailedError().append(userError);
			OperationError err = new OperationError(rawError, userError);
			OperationErrorHash errHash = new OperationErrorHash();
			errHash.put(this, err);
			commandFailed(err, errHash);
			((OTDRModel)getModel()).decrementNumberOfTL1CommandToBeFired();
			if(getOtdrModel().getNumberOfTL1CommandToBeFired() == 0){
				getOtdrModel().getAppController().showActivity(false);
				if (getOtdrModel().isAnyTelemetryOperationFailed()) {
					getOtdrModel().getAppController().displayError(getOtdrModel().getAllOperationfailedError().toString());
				}
				getOtdrModel().setAnyTelemetryOperationFailed(false);
				getOtdrModel().lastUpdateTimeChanged(getCompletionTime());
				getOtdrModel().getAppController().getOTDRController().updateRefreshTime();
				getOtdrModel().setAllOperationfailedError(new StringBuilder());
			}
		} catch (Exception e) {
			Context.logError("Unable to refresh , telemetry id cannot be found", e);
		}
	}
}
