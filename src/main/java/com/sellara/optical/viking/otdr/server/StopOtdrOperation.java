/*
 * Sends an RLS_OTDR TL1 command to stop the OTDR. The OTDRModel constructor sends it with no
 * parameters; the OtdrModel constructor adds a trace type. A failure becomes one error keyed by
 * this operation, as when starting a trace.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * this class commands Stop on otdr controller
 */
public class StopOtdrOperation extends BasicTL1Operation implements
		OTDRConstants {

	private static final String RLS_OTDR = bundle.getStringSafely("RLS_OTDR");

	private static final String TRACETYPE = bundle.getStringSafely("TRACETYPE");

	public StopOtdrOperation(OTDRModel aModel, Session aSession) {
		super(aSession, aModel);
		setCommand(RLS_OTDR);
	}

	/**
	 * Sends RLS_OTDR for the given trace type (the OTDR provisioning model's stop).
	 */
	public StopOtdrOperation(OtdrModel aModel, Session aSession, String traceType) {
		super(aSession, aModel);
		// The trace type uses parameter position 6, the same slot StartOtdrOperation fills.
		setParameter(6, TRACETYPE, traceType);
		setCommand(RLS_OTDR);
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription)
	{
		String userError = getUserError(rawError);
		// The description is appended only when it is not already part of the user text.
		if (errorDescription != null && !userError.contains(errorDescription))
		{
			userError += "\n" + errorDescription;
		}
		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		errHash.put(this, err);
		commandFailed(err, errHash);
	}
}
