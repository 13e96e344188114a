/*
 * Builds the ENT-FTT TL1 command from an OtdrFTTData, sending only the fields that are non-null
 * and non-empty. The constructor does all the setup in order: it binds the session and model
 * through the superclass, sets the AID, collects the optional parameters and then fixes the
 * command name. On failure, the device error and its description are merged into one
 * OperationError keyed by this operation and handed to the superclass's error path.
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

public class AddFTTOperation extends BasicTL1Operation implements OtdrConstants {

	/**
	 * Construct Add Ftt TL1 command.
	 * 
	 * @param otdrModel
	 * @param aSession
	 * @param modifiedfttData
	 */

	public AddFTTOperation(OtdrModelI otdrModel, Session aSession,
			OtdrFTTData modifiedfttData) {
		super(aSession, otdrModel);
		setAID(aid);
		// Parameters are added in a fixed order (loss, label, password, start distance, end
		// distance); an absent field just leaves its parameter out, so an empty OtdrFTTData yields
		// a command with no parameters.
		ArrayList<TL1CommandParameter> modifiedParams = new ArrayList<TL1CommandParameter>();

		if (modifiedfttData.getEventLoss() != null
				&& !modifiedfttData.getEventLoss().isEmpty()) {
			// The loss value goes in as given, while the label, password and distances below are
			// first passed through the session's stringToTL1.
			modifiedParams.add(new TL1CommandParameter(6,  "LOSSVALUE", modifiedfttData.getEventLoss()));
		}
		if (modifiedfttData.getEventLabel() != null
				&& !modifiedfttData.getEventLabel().isEmpty()) {
			// The cast requires the session to be a Viking; any other Session type throws
			// ClassCastException here, but only when this field is present.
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

		if (modifiedfttData.getStartDistance() != null
				&& !modifiedfttData.getStartDistance().isEmpty()) {
			modifiedParams.add(new TL1CommandParameter(
					6, "STARTDISTANCE",
					((Viking) aSession)
							.stringToTL1(modifiedfttData.getStartDistance())));
		}
		if (modifiedfttData.getEndDistance() != null
				&& !modifiedfttData.getEndDistance().isEmpty()) {
			modifiedParams.add(new TL1CommandParameter(
					6, "ENDDISTANCE",
					((Viking) aSession)
							.stringToTL1(modifiedfttData.getEndDistance())));
		}

		setParameters(modifiedParams);

		setCommand("ENT-FTT");
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		// Adds the description on a second line only if the user error text does not already
		// contain it; e.g. "Denied" plus "Bad label" gives two lines, while a description already
		// inside the text is not repeated.
		String userError = getUserError(rawError);
		try {
			if ((errorDescription != null)
					&& !userError.contains(errorDescription)) {
				userError = userError + "\n" + errorDescription;
			}

			OperationError err = new OperationError(rawError, userError);
			// The hash holds a single entry, this operation mapped to its error, and travels with
			// the error to the overloaded commandFailed.
			OperationErrorHash errHash = new OperationErrorHash();
			errHash.put(this, err);

			commandFailed(err, errHash);
		} catch (Exception e) {
			Context.logError("Unable to Add FTT", e);
		}
	}

}
