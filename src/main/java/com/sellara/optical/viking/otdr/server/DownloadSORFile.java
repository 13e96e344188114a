/*
 * Input command that asks the network element to retrieve one SOR file (RTRV_OTDR) for a trace
 * type and tag and deliver it to a URL. It keeps two quoted forms of that URL: the clear URL is
 * sent as a parameter, and the display URL is used only while the log string is built. The reply's
 * completion code decides the outcome, which is reported through the provisioning application.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

public class DownloadSORFile extends InputCommand implements OTDRConfigResourceAdapter {

	private static final String RTRV_OTDR = bundle.getStringSafely("RTRV_OTDR");
	private OtdrProvisioningApplication appController ;
	Product ne;
	private OTDRSorData otdrSorData;
	private String clearUrlString;
	private String uiUrlString;
	public DownloadSORFile(OtdrProvisioningApplication appController, Product ne, OTDRModel otdrModel, Session aSession, OTDRSorData otdrSorData, URLModel url) {
		super(RTRV_OTDR, ne);
		this.otdrSorData = otdrSorData;
		// Both forms of the URL are trimmed and then quoted for TL1.
		clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
		uiUrlString = TL1Util.getQuotedString(url.toString().trim());
		this.appController = appController;
		setParameter(6, "TRACETYPE", otdrSorData.getTraceType());
		setParameter(6, "TRACETAG", otdrSorData.getTraceTag());
		clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
		uiUrlString = TL1Util.getQuotedString(url.toString().trim());
		this.ne = ne;
		setParameter(6, "URL", clearUrlString);
		setCommand(RTRV_OTDR);
	}	

	// Logs the command with the display URL, then restores the clear URL for sending
	@Override
	protected String getStringToLog() {
		setParameter(6, "URL", null);
		setParameter(6, "URL", uiUrlString);
		String logString = fullCommand.toString();
		setParameter(6, "URL", null);
		setParameter(6, "URL", clearUrlString);
		return logString;
	}

	public String getUICommandName() {
		return bundle.getStringSafely("OP.SAVE");
	}

	protected void flowControlled() {

	}

	protected void handleTimeOut() {

	}

	protected void parse() {

	}

	protected void handleError(String error) {

	}

	@Override
	public void received(Response reply) {  
		super.received(reply);
		// Only a DENY completion code counts as failure; any other code reports the download as
		// completed. In both cases the activity indicator is turned off.
		if ("DENY".equals(reply.getCompletionCode())) {
			reply.getCompletionCode();
			String[] testBlock = reply.getTextBlock();
			// The message names the command, the trace's AID, the reply's SID and the text
			// extracted by getDisplayError, which may be empty.
			String errorMessage = "The following command(s) failed during operation:\n" + reply.getCommand()
					+ " " + otdrSorData.getAid() + ": The operation on " + reply.getSid() + " has failed. "
							+ "\n" + getDisplayError(testBlock);
			appController.displayError(errorMessage);
			appController.showStatus(bundle.getStringSafely("DOWNLOAD_SORFILE_FAILED"));
			appController.showActivity(false);
		} else {
			appController.showStatus(bundle.getStringSafely("DOWNLOAD_SORFILE_COMPLETED"));
			appController.showActivity(false);
		}
	}

	/**
	 * Uses text block line 2, or line 1 if that fails, cutting two characters from each end: a
	 * 10-character line gives characters 2 to 7. If line 1 fails too, an empty string is
	 * returned.
	 */
	private String getDisplayError(String[] errorFromNE) {
		// A missing line, a null line or a line shorter than four characters throws, and the
		// method moves on to the next choice; a line of exactly four characters gives an empty
		// string.
		String errorString = "";
		try {
			errorString = errorFromNE[2].substring(2, errorFromNE[2].length() - 2);
		} catch (Exception e) {
			try {
				errorString = errorFromNE[1].substring(2, errorFromNE[1].length() - 2);
			} catch (Exception e2) {
				errorString = "";
			}
		}
		return errorString;
	}

}
