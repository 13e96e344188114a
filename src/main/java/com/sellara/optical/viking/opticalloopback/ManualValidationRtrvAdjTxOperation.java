/*
 * Reads one ADJ-TX facility's LPBKSTATUS over TL1 and passes it to the model's controller.
 * getAdjRtrvOpr builds the command for a facility AID and adds this object as its listener. The
 * nested operation stores the status and the facility name from the response. On completion, both
 * go to updateAdjTableForLpbkstatus; failures are reported as DENY.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class ManualValidationRtrvAdjTxOperation implements CommandListenerI {

	private ManualValidationModel mvModel = null;

	public ManualValidationRtrvAdjTxOperation(ManualValidationModel mvModel) {
		this.mvModel = mvModel;
	}

	@Override
	public void operationCancelled(Operation operation, Object obj) {
		return;

	}

	@Override
	public void operationCompleted(Operation operation, Object obj) {
		// The casts rely on the operation having come from getAdjRtrvOpr; no event time is
		// available here, so an empty string is passed.
		mvModel.getController()
				.updateAdjTableForLpbkstatus(((RtrvAdjTxOperation) operation).getLpbKStatus(),
						((RtrvAdjTxOperation) operation).getAdjFacilityName(), "RTRV-ADJ-TX", "");
		// while cancel all, continue cancelling once RTRV-ADJ-TX has completed
		if (mvModel.getController().isCancelAll()) {
			mvModel.getController().performCancelAllTestOperation();
		}
	}

	@Override
	public void operationFailed(Operation operation, OperationError operationError, Object obj) {
		mvModel.getController().receivedData("DENY", operationError.errorLogText,
				((RtrvAdjTxOperation) operation).getErrorDescription(),
				"RTRV_ADJ_TX_OPERATION");
	}

	@Override
	public void operationProgress(Operation operation, String progressText, Object obj) {
		return;

	}

	@Override
	public void operationStarted(Operation operation, Object obj) {
		return;

	}

	public Operation getAdjRtrvOpr(String facilityname) {
		RtrvAdjTxOperation adjRtrvOpr = new RtrvAdjTxOperation(mvModel.getSession(), mvModel);
		adjRtrvOpr.setAID(facilityname);
		// Adding this listener here means completion and failure callbacks reach the controller
		// once the caller executes the operation.
		adjRtrvOpr.add(this);
		return adjRtrvOpr;
	}

	private static class RtrvAdjTxOperation extends TL1Operation {

		public static String cmdString = "RTRV-ADJ-TX";

		public static String LPBKSTATUS = "LPBKSTATUS";

		private String lpbKStatus = null;
		private String adjFacilityName = null;

		public RtrvAdjTxOperation(Viking aSession, ManualValidationModel aModel) {
			super(aSession, aModel);
			setCommand(cmdString);
		}

		@Override
		public void parseLine(TL1Line tl1line) {
			lpbKStatus = tl1line.getNamedItemValue(LPBKSTATUS);
			adjFacilityName = tl1line.getBlock(0);
		}

		public String getLpbKStatus() {
			return this.lpbKStatus;
		}

		public String getAdjFacilityName() {
			return this.adjFacilityName;
		}

	}

}
