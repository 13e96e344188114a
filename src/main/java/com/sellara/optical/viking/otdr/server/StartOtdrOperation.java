/*
 * Sends an OPR_OTDR TL1 command that starts an OTDR trace of one trace type. Completion is left to
 * the base operation, and a failure becomes one error keyed by this operation.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * commands start otdr take a trace operation for the given trace type
 */
public class StartOtdrOperation extends BasicTL1Operation implements
		OTDRConstants {

	private static final String OPR_OTDR = bundle.getStringSafely("OPR_OTDR");

	private static final String TRACETYPE = bundle.getStringSafely("TRACETYPE");

	public StartOtdrOperation(CommonModel aModel, Session aSession,Object object)
	{
		super(aSession, aModel);
		// The third argument must be a String trace type, or this cast throws ClassCastException;
		// it goes in parameter position 6.
		setParameter(6, TRACETYPE, (String) object);
		setCommand(OPR_OTDR);
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription)
	{
		String userError = getUserError(rawError);
		// The description is added only when the user text does not already contain it.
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
