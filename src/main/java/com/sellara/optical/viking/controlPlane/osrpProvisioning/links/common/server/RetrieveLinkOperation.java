package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Reads local OSRP links (RTRV-OSRP-LINK; the caller sets the AID: OSRPLINK-&lt;shelf&gt;-ALL or one
 * link). Each response line becomes one {@link LinksData}.
 */
public class RetrieveLinkOperation extends BasicTL1Operation {

	private static final String RTRV_OSRP_LINK = "RTRV-OSRP-LINK";

	private final List<LinksData> links = new ArrayList<LinksData>();

	public RetrieveLinkOperation(Session aSession, LinksModel aModel) {
		super(aSession, aModel);
		setCommand(RTRV_OSRP_LINK);
	}

	@Override
	public void execute() {
		links.clear();
		super.execute();
	}

	@Override
	protected void parseLine(TL1Line aLine) {
		String aid = aLine.getAID();
		if (aid == null || aid.isEmpty()) {
			return;
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		while (aLine.hasMoreNameItems()) {
			TL1Token t = aLine.getNextNameItem();
			row.put(t.key, t.value);
		}
		links.add(new LinksData(aid, row));
	}

	/** The links of the last run. */
	public List<LinksData> getLinksData() {
		return links;
	}
}
