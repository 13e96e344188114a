/*
 * Builds the DLT-FTT TL1 command, whose only optional parameter is the password. The constructor
 * binds the session and model, sets the AID, adds PASSWORD only when it is non-null and non-empty,
 * then sets the command name. Failures become an OperationError keyed by this operation and are
 * passed on, with any exception along the way logged rather than thrown.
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

public class DeleteFTTOperation extends BasicTL1Operation implements
		OtdrConstants {

	/**
	 * Construct Delete Ftt TL1 command.
	 * 
	 * @param otdrModel
	 * @param aSession
	 * @param modifiedfttData
	 */

	public DeleteFTTOperation(OtdrModelI otdrModel, Session aSession,
			OtdrFTTData modifiedfttData) {
		super(aSession, otdrModel);
		setAID(aid);
		ArrayList<TL1CommandParameter> modifiedParams = new ArrayList<TL1CommandParameter>();

		if (modifiedfttData.getPassword() != null
				&& !modifiedfttData.getPassword().isEmpty()) {
			// The password goes through the session's stringToTL1, so the session must be a Viking
			// or the cast throws; with no password the command is sent with an empty parameter
			// list.
			modifiedParams.add(new TL1CommandParameter(
					6, "PASSWORD", ((Viking) aSession)
							.stringToTL1(modifiedfttData.getPassword())));
		}

		setParameters(modifiedParams);
		setCommand("DLT-FTT");
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		// Appends the description on a new line unless the text from getUserError already contains
		// it, which keeps the same message from showing twice.
		String userError = getUserError(rawError);
		try {
			if ((errorDescription != null)
					&& !userError.contains(errorDescription)) {
				userError = userError + "\n" + errorDescription;
			}

			OperationError err = new OperationError(rawError, userError);
			OperationErrorHash errHash = new OperationErrorHash();
			errHash.put(this, err);

			commandFailed(err, errHash);
		} catch (Exception e) {
			Context.logError("Unable to delete FTT", e);
		}
	}

}
