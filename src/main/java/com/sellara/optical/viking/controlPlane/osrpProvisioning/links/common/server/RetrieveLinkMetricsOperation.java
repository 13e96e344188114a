package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provide the all the link metrics data 
 * based on the AID "OSRPLINK" retrieve the data from
 * local shelf. 
 * <br><br>
 */
public class RetrieveLinkMetricsOperation extends BasicTL1Operation implements LinksContants {
	/**
	 * Filled by parseLine with one entry per response line. cleanUp sets it to null, hence the
	 * null checks.
	 */
	private List<LinksMetricsData> linkMetricsList = 
							new ArrayList<LinksMetricsData>();
	
	protected String profileIndex;
	
    
	/**
	 * The constructor of this class passing the Aid 'OSRPLINK'
	 * and we prepare AID to send command to retrieve the link 
	 * metrics.
	 * @param session  
	 * @param model 
	 * @param shelf the shelf number
	 */
	public RetrieveLinkMetricsOperation(final Session session, final Object model, int shelf) {
		super(session, model);
		this.setCommand("RTRV-OSRPLINK-METRICS");
		// For example, shelf 3 gives the AID "OSRPLINK-3-ALL".
		setAID( "OSRPLINK"+"-"+ shelf + "-"+ "ALL");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.optical.viking.util.BasicTL1Operation#commandCompleted()
	 */
	@Override
	public void commandCompleted() {
		if (linkMetricsList != null) {
			
			// model is cast without a check, so it must be a LinksMetricsModel or this throws
			// ClassCastException.
			LinksMetricsModel linksMetricsModel = (LinksMetricsModel) model;
			// Entries are copied into the model's own lists one by one, so clearing this list in
			// cleanUp does not empty the model.
			linksMetricsModel.addLinkMetrics(linkMetricsList,"Local");
			linksMetricsModel.setDateAndTime(getCompletionTime());
		}

		super.commandCompleted();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalnovel.optical.viking.util.BasicTL1Operation#commandCompleted(java.
	 * lang.Object)
	 */
	@Override
	protected void commandCompleted(final Object partialError) {
		// Same push as commandCompleted(), so rows parsed before a partial error still reach the
		// model.
		if (linkMetricsList != null) {
			LinksMetricsModel linksMetricsModel = (LinksMetricsModel) model;
			linksMetricsModel.addLinkMetrics(linkMetricsList,"Local");
			linksMetricsModel.setDateAndTime(getCompletionTime());
		}
		super.commandCompleted(partialError);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.optical.viking.util.BasicTL1Operation#cleanUp()
	 */
	@Override
	public void cleanUp() {
		if (linkMetricsList != null) {
			
			linkMetricsList.clear();
			linkMetricsList = null;
			
		}
		super.cleanUp();
	}

	/**
	 * The getter method returns the link metrics list
	 * @return List<LinksMetricsData> list 
	 *        of link metrics data.
	 */
	public List<LinksMetricsData> getLinksMetricsData() {
		return linkMetricsList;
	}

	/**
	 * This method first retrieve OSRP link metrics 
	 * from TL1line and add to the linkMetricsList.  
	 * 
	 * @param line the TL1line
	 */
	@Override
  protected void parseLine(final TL1Line line) {
		// Check TL1Line.
		if (line == null) {
			return;
		}
		
		// Get the profile index.
		profileIndex = getProfileIndex(line);

		// Get link metrics row.
		Map<String, String> linkMetricsRow = getLinkMetricsRow(line);
		
		// profileIndex is overwritten on every line, so each entry takes the AID of its own line.
		linkMetricsList.add(new LinksMetricsData(profileIndex, linkMetricsRow,((Session)session)));
		
	}
	
	/**
   * This method is used to get profile index from
   * the TL1line.
   * 
   * @param line TL1line
   * @return the String value
   */
	protected String getProfileIndex(final TL1Line line) {
		String profileIndex = null;	
		profileIndex = line.getAID();
		return profileIndex;	
	}
	
	/**
   * This method is used to create the map object
   * with link metrics data.
   * 
   * @param line The TL1Line
   * @return Map The map object with metrics data.
   */
	private Map<String, String> getLinkMetricsRow(final TL1Line line) {
		Map<String, String> linkMetricsMap = new HashMap<String, String>();
		TL1Token token;
		// Get the column attributes from the line.
		while (line.hasMoreNameItems()) {
			// Get the column name item.
			token = line.getNextNameItem();
			// A repeated key keeps the last value.
			linkMetricsMap.put(token.key, token.value);
		}
		// Put after the loop, so it overrides any LINKTYPE the line carried.
		linkMetricsMap.put("LINKTYPE","Local");
		return linkMetricsMap;
	}

}
