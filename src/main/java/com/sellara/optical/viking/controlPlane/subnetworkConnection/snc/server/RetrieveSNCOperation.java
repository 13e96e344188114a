package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Reads sub-network connections (RTRV-SNC): all of a shelf ("SNC-&lt;shelf&gt;-ALL") or one SNC by
 * its AID. Each response line becomes one {@link SNCData}.
 */
public class RetrieveSNCOperation extends BasicTL1Operation {

	private static final String RTRV_SNC = "RTRV-SNC";

	private final ArrayList<SNCData> sncList = new ArrayList<SNCData>();

	/** Reads the SNCs of the AID set later (setAID). */
	public RetrieveSNCOperation(Session aSession, SNCModel aModel) {
		super(aSession, aModel);
		setCommand(RTRV_SNC);
	}

	/** Reads one SNC. */
	public RetrieveSNCOperation(Session aSession, SNCModel aModel, String aAid) {
		this(aSession, aModel);
		setAID(aAid);
	}

	/** Reads every SNC of a shelf. */
	public RetrieveSNCOperation(Session aSession, SNCModel aModel, int aShelf) {
		this(aSession, aModel, "SNC-" + aShelf + "-ALL");
	}

	/** Reads one SNC of the given shelf (the AID names the shelf already). */
	public RetrieveSNCOperation(Session aSession, SNCModel aModel, String aShelf, String aAid) {
		this(aSession, aModel, aAid);
	}

	@Override
	public void execute() {
		sncList.clear();
		super.execute();
	}

	@Override
	protected void parseLine(TL1Line aLine) {
		if (aLine == null) {
			return;
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		while (aLine.hasMoreNameItems()) {
			TL1Token token = aLine.getNextNameItem();
			row.put(token.key, token.value);
		}
		// block 3: primary state[,secondary state], read by SNCData as pst and sst
		putState(row, "pst", aLine.getItem(3, 0));
		putState(row, "sst", aLine.getItem(3, 1));
		sncList.add(new SNCData(aLine.getAID(), row));
	}

	private static void putState(Map<String, String> aRow, String aKey, String aValue) {
		if (aValue != null && aValue.length() > 0 && !aRow.containsKey(aKey)) {
			aRow.put(aKey, aValue);
		}
	}

	/** The SNCs of the last run, in the order the NE gave them. */
	public ArrayList<SNCData> getSNCData() {
		return sncList;
	}
}
