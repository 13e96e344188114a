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
 * Reads the metrics of the remote OSRP links of a shelf (RTRV-OSRPRMTLINK-METRICS:
 * OSRPRMTLINKS-&lt;shelf&gt;-ALL); each response line becomes one {@link LinksMetricsData}.
 */
public class RetrieveRmtLinksMetricsOperation extends BasicTL1Operation {

	private final List<LinksMetricsData> metrics = new ArrayList<LinksMetricsData>();

	public RetrieveRmtLinksMetricsOperation(Session aSession, LinksMetricsModel aModel, int aShelf) {
		super(aSession, aModel);
		setCommand("RTRV-OSRPRMTLINK-METRICS");
		setAID("OSRPRMTLINKS-" + aShelf + "-ALL");
	}

	@Override
	public void execute() {
		metrics.clear();
		super.execute();
	}

	@Override
	protected void parseLine(TL1Line aLine) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		while (aLine.hasMoreNameItems()) {
			TL1Token t = aLine.getNextNameItem();
			row.put(t.key, t.value);
		}
		metrics.add(new LinksMetricsData(aLine.getAID(), row, (Session) session));
	}

	/** The remote link metrics of the last run. */
	public List<LinksMetricsData> getRmtLinksMetricsData() {
		return metrics;
	}
}
