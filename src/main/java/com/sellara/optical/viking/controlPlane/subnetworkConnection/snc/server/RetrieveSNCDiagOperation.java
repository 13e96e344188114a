/*
 * Runs RTRV-SNC-DIAG on the session and turns each response line handed to parseLine into an
 * SNCDiagData. Each entry pairs the line's AID with a map of the line's name items, and the
 * entries are collected into a list that getSNCData returns.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RetrieveSNCDiagOperation extends BasicTL1Operation {

	private ArrayList<SNCDiagData> sncList;

	public Map<String, String> sncRow;

	protected String profileIndex;

	private static final String RTRV_SNC_DIAG = "RTRV-SNC-DIAG";

	private Session mySession;

	int nodeId = 1;

	public static final String ALL = "ALL";

	public RetrieveSNCDiagOperation(SNCModel aSncModel,
			Session session) {
		super(session, aSncModel);
		this.sncList = new ArrayList<SNCDiagData>();
		mySession = session;
		model = aSncModel;

		setCommand(RTRV_SNC_DIAG);
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
	}

	ArrayList<SNCDiagData> getSNCData() {
		return sncList;
	}

	@Override
	public void cleanUp() {
		// cleanUp drops the list, after which getSNCData returns null, so callers must read the
		// results before cleanUp.
		if (sncList != null) {
			sncList = null;
		}
		super.cleanUp();
	}

	@Override
	protected void parseLine(TL1Line line) {

		if (line == null) {
			return;
		}

		// profileIndex and sncRow are overwritten on every line, so they hold only the last line's
		// values; each SNCDiagData keeps the map built for its own line.
		this.profileIndex = getProfileIndex(line);

		this.sncRow = getSNCRow(line);

		SNCDiagData snc = new SNCDiagData(profileIndex, sncRow);
		sncList.add(snc);

	}

	protected String getProfileIndex(TL1Line line) {
		return line.getAID();
	}

	private Map<String, String> getSNCRow(TL1Line line) {
		Map<String, String> sncMap = new HashMap<String, String>();

		// If a name appears twice on a line, the later value replaces the earlier one.
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			sncMap.put(token.key, token.value);
		}

		return sncMap;

	}

}
