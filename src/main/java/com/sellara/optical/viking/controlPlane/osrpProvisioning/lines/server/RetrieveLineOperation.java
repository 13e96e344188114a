package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Reads OSRP lines (RTRV-OSRP-LINE): all of a shelf (OSRPLINE-&lt;shelf&gt;-All) or one line. Each
 * response line becomes one {@link LineData}.
 */
public class RetrieveLineOperation extends BasicTL1Operation {

	public static final String RTRV_OSRP_LINE = "RTRV-OSRP-LINE";

	private final List<LineData> lines = new ArrayList<LineData>();

	public RetrieveLineOperation(Session aSession, LineModel aModel) {
		super(aSession, aModel);
		setCommand(RTRV_OSRP_LINE);
	}

	public RetrieveLineOperation(Session aSession, LineModel aModel, String aAid) {
		this(aSession, aModel);
		setAID(aAid);
	}

	@Override
	public void execute() {
		lines.clear();
		super.execute();
	}

	@Override
	protected void parseLine(TL1Line aLine) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		while (aLine.hasMoreNameItems()) {
			TL1Token t = aLine.getNextNameItem();
			row.put(t.key, t.value);
		}
		// block 3: primary state[,secondary state]
		String pst = aLine.getItem(3, 0);
		if (pst != null && pst.length() > 0 && !row.containsKey(LineData.PST)) {
			row.put(LineData.PST, pst);
		}
		lines.add(new LineData(aLine.getAID(), row));
	}

	/** "All" for a shelf's lines (OSRPLINE-&lt;shelf&gt;-All), as the line model reads it; else the AID sent. */
	@Override
	public String getAID() {
		String aid = super.getAID();
		return aid != null && aid.endsWith("-All") ? "All" : aid;
	}

	/** The AID sent, e.g. OSRPLINE-&lt;shelf&gt;-All. */
	public String getSentAID() {
		return super.getAID();
	}

	/** The lines of the last run. */
	public List<LineData> getLineData() {
		return lines;
	}
}
