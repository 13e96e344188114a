/*
 * Retrieves OTDR events with RTRV-OTDR-EVENTS and hands them to the model as OtdrEventsData. Each
 * response line reaching parseLine becomes one entry in an accumulating list; when the command
 * completes, a copy of that list goes to updateEventsData and the field is emptied before the
 * superclass finishes. Failures are merged into a single OperationError for this operation and
 * reported, with any exception during reporting logged.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

public class RetrieveEventsOperation extends BasicTL1Operation implements
		OtdrConstants {

	private OtdrModelI otdrModel;
	/**
	 * Accumulates one entry per parsed response line until commandCompleted drains it.
	 */
	private List<OtdrEventsData> otdrEventsDataList = new ArrayList<>();

	public RetrieveEventsOperation(OtdrModelI otdrModel, Session aSession) {
		super(aSession, otdrModel);
		this.otdrModel = otdrModel;
		setCommand("RTRV-OTDR-EVENTS");
	}

	@Override
	protected void parseLine(TL1Line line) {
		// The line's own AID is the default, replaced if an AID name item appears; every other
		// field defaults to an empty string rather than null.
		String aid = line.getAID();
		String startDistance = "";
		String endDistance = "";
		String effloss = "";
		String refloss = "";
		String tracetype = "";
		String tracedate = "";
		String tracetime = "";
		String tracetag = "";
		String eventType = "";
		String notes = "";
		// Keys match case-insensitively and each item is tested against all keys; if a key repeats
		// on the line, its last value wins.
		while (line.hasMoreNameItems()) {
			TL1Token data = line.getNextNameItem();
			if ("AID".equalsIgnoreCase(data.key)) {
				aid = data.value;
			}
			if ("TraceTag".equalsIgnoreCase(data.key)) {
				tracetag = data.value;
			} 
			if ("TraceType".equalsIgnoreCase(data.key)) {
				tracetype = data.value;
			}
			// The DISTANCE key fills startDistance, ReflValue fills refloss and Result fills
			// notes, so response key names differ from the field names.
			if ("DISTANCE".equalsIgnoreCase(data.key)) {
				startDistance = data.value;
			}
			if ("ENDDISTANCE".equalsIgnoreCase(data.key)) {
				endDistance = data.value;
			}
			if ("EffLossValue".equalsIgnoreCase(data.key)) {
				effloss = data.value;
			}
			if ("ReflValue".equalsIgnoreCase(data.key)) {
				refloss = data.value;
			}
			if ("TraceTime".equalsIgnoreCase(data.key)) {
				tracetime = data.value;
			}
			if ("TraceDate".equalsIgnoreCase(data.key)) {
				tracedate = data.value;
			}
			if ("TYPE".equalsIgnoreCase(data.key)) {
				eventType = data.value;
			}
			if ("Result".equalsIgnoreCase(data.key)) {
				notes = data.value;
			}
		}
		// One entry is added per line even when no recognized key was present, in which case it
		// holds only the AID and empty strings.
		OtdrEventsData otdrEventsData = new OtdrEventsData(aid, startDistance, endDistance, effloss,
				refloss, tracetype, tracedate, tracetime, tracetag, eventType, notes);
		otdrEventsDataList.add(otdrEventsData);
	}

	@Override
	public void commandCompleted() {
		// The model receives a copy, so the clear below empties only this operation's own list and
		// not the one handed over.
		List<OtdrEventsData> otdrEventsDataList = new ArrayList<>();
		otdrEventsDataList.addAll(this.otdrEventsDataList);
		otdrModel.updateEventsData(otdrEventsDataList);
		// Clearing before super.commandCompleted means a reused operation starts its next response
		// with no leftover entries.
		this.otdrEventsDataList.clear();
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		// As in the FTT operations, the description is added on a new line only when the user
		// error does not already contain it.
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
			Context.logError("Unable to retrieve events", e);
		}
	}

}
