/*
 * Retrieves the Raman password state for one shelf and pushes the result to the view adapter. The
 * constructor stores the handler and adapter and targets the AID built from the shelf, e.g. shelf
 * "2" gives "SHELF-2", with command RTRV-RAMAN-PWDSTATE. parseLine then reads each response line
 * and updates both the local flag and the adapter, which isPasswordSet later reports.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

public class OTDRRamanPasswordOperation extends BasicTL1Operation implements OtdrConstants {
	
	/** The handler to call when the operation completes. */
	protected RetrieveRamanPwdHandlerI handler;
	/**
	 * False until a response line reports TARGPOWPASSWORD; afterwards it holds the last value
	 * seen.
	 */
	private boolean isPasswordSet = false;
	private OtdrFxViewAdapter otdrFxViewAdapter;

	/**
	 * Construct the retrieve Raman password TL1 command.
	 * 
	 * @param otdrFxViewAdapter
	 * @param otdrModel
	 * @param aSession
	 * @param handler
	 * @param shelf
	 */

	public OTDRRamanPasswordOperation(OtdrFxViewAdapter otdrFxViewAdapter, OtdrModel otdrModel, Viking aSession,
			RetrieveRamanPwdHandlerI handler, String shelf) {
		super(aSession, otdrModel);
		this.handler = handler;
		this.otdrFxViewAdapter = otdrFxViewAdapter;
		setAID("SHELF-" + shelf);
		setCommand("RTRV-RAMAN-PWDSTATE");
	}

	@Override
	protected void parseLine(TL1Line line) {
		// Only the first name item of a line is examined; a line whose first item has another key
		// changes nothing.
		if (line.hasMoreNameItems()) {
			TL1Token data = line.getNextNameItem();
			if ("TARGPOWPASSWORD".equalsIgnoreCase(data.key)) {
				// The value check is case-sensitive, so only exactly "SET" counts as set while the
				// key match above ignores case; any other value, empty included, clears the flag.
				if ("SET".equals(data.value)) {
					isPasswordSet = true;
					otdrFxViewAdapter.setPasswordSet(isPasswordSet);
				} else {
					isPasswordSet = false;
					otdrFxViewAdapter.setPasswordSet(isPasswordSet);
				}

			}
		}
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	public OtdrFxViewAdapter getOtdrFxViewAdapter() {
		return otdrFxViewAdapter;
	}

	public boolean isPasswordSet() {
		return isPasswordSet;
	}

}
