/*
 * Builds the ED-FTT TL1 command to change an FTT entry, carrying at most three optional
 * parameters: loss value, event label and password. Unlike ENT-FTT, no start or end distance is
 * sent, even when the OtdrFTTData holds them. Setup runs entirely in the constructor: superclass
 * binding, AID, parameters, then the command name. Errors are merged and reported the same way as
 * in the other FTT operations, with anything that fails during reporting logged.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class EditFTTOperation extends BasicTL1Operation implements OtdrConstants {

	/**
	 * Construct Edit Ftt TL1 command.
	 * 
	 * @param otdrModel
	 * @param aSession
	 * @param modifiedfttData
	 */

	public EditFTTOperation(OtdrModelI otdrModel, Session aSession,
			OtdrFTTData modifiedfttData) {
		super(aSession, otdrModel);
		setAID(aid);
		ArrayList<TL1CommandParameter> modifiedParams = new ArrayList<TL1CommandParameter>();
		// Each field is included only when non-null and non-empty; the loss value is sent as is,
		// the label and password via stringToTL1, which needs the session to be a Viking.
		if (modifiedfttData.getEventLoss() != null
				&& !modifiedfttData.getEventLoss().isEmpty()) {
			modifiedParams.add(new TL1CommandParameter(
					6, "LOSSVALUE", modifiedfttData
							.getEventLoss()));
		}
		if (modifiedfttData.getEventLabel() != null
				&& !modifiedfttData.getEventLabel().isEmpty()) {
			modifiedParams.add(new TL1CommandParameter(
					6, "EVENTLABEL",
					((Viking) aSession)
							.stringToTL1(modifiedfttData.getEventLabel())));
		}
		if (modifiedfttData.getPassword() != null
				&& !modifiedfttData.getPassword().isEmpty()) {
			modifiedParams.add(new TL1CommandParameter(
					6, "PASSWORD", ((Viking) aSession)
							.stringToTL1(modifiedfttData.getPassword())));
		}
		setParameters(modifiedParams);
		setCommand("ED-FTT");
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		// E.g. a user error of "Input invalid" and a description of "Loss out of range" become two
		// lines; a null description leaves the user error unchanged.
		String userError = getUserError(rawError);
		try {
			if ((errorDescription != null)
					&& !userError.contains(errorDescription)) {
				userError = userError + "\n" + errorDescription;
			}

			// The single-entry hash ties this operation to its error before the overloaded
			// commandFailed receives both.
			OperationError err = new OperationError(rawError, userError);
			OperationErrorHash errHash = new OperationErrorHash();
			errHash.put(this, err);

			commandFailed(err, errHash);
		} catch (Exception e) {
			Context.logError("Unable to Edit FTT", e);
		}
	}

}
