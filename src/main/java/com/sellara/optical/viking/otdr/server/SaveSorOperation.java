/*
 * Builds a TL1 RTRV_OTDR request that sends one trace's SOR file to a URL, with the trace type and
 * tag taken from an OTDRSorData. On success it pushes the completion time and refresh time to the
 * OTDRModel and shows a status message. On failure it merges the device error and any description
 * into one error keyed by this operation.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * retrieves the OTDR sor file of a trace to the given URL
 */
public class SaveSorOperation extends BasicTL1Operation implements
		OTDRConstants {

	private static final String RTRV_OTDR = bundle.getStringSafely("RTRV_OTDR");
	private static final String TRACETAG = bundle.getStringSafely("TRACETAG");
	private static final String TRACETYPE = bundle.getStringSafely("TRACETYPE");
	private static final String URL = bundle.getStringSafely("URL");

	private String clearUrlString;
	private String uiUrlString;

	public SaveSorOperation(Object aSession) {
		super((Session) aSession);
	}

	public SaveSorOperation(OTDRModel otdrModel, Session aSession,
			OTDRSorData otdrSorData, URLModel url) {

		super(aSession, otdrModel);
		setParameter(6, "TRACETYPE",
					otdrSorData.getTraceType());
		setParameter(6, "TRACETAG",
					otdrSorData.getTraceTag());
		// Both URL forms are trimmed and quoted for TL1; only the clear form is sent as the URL
		// parameter.
		this.clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
		this.uiUrlString = TL1Util.getQuotedString(url.toString().trim());
		setParameter(6, "URL", this.clearUrlString);
		setCommand(RTRV_OTDR);

	}

	@Override
	public void commandCompleted() {
		// The base completion runs first; the casts below need the model to be an OTDRModel, which
		// the one-argument constructor does not supply.
		super.commandCompleted();
		((OTDRModel) getModel()).lastUpdateTimeChanged(getCompletionTime());
		((OTDRModel) getModel()).getAppController().getOTDRController().updateRefreshTime();
		((OTDRModel) getModel()).getAppController().showStatus(bundle.getStringSafely("DOWNLOAD_SORFILE_COMPLETED"));
	}
	
	@Override
	protected void commandFailed(String rawError, String errorDescription) {
		String userError = getUserError(rawError);
		// The description is added on a new line only when the user text does not already contain
		// it, so it is never shown twice.
		if (errorDescription != null && !userError.contains(errorDescription)) {
			userError += "\n" + errorDescription;
		}
		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		errHash.put(this, err);
		commandFailed(err, errHash);
	}
}
