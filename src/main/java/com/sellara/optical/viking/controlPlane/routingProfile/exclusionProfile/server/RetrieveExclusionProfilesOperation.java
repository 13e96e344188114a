/*
 * Issues the TL1 command RTRV-EXCLTL and turns each response line into an ExclusionProfileData
 * entry, keyed by the line's AID and holding that line's name=value items. parseLine builds up the
 * list one line at a time. commandCompleted stamps the model with the completion time before
 * delegating to the base class. cleanUp drops the list, so getExclusionProfilesData must be read
 * before cleanUp runs.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RetrieveExclusionProfilesOperation extends BasicTL1Operation {
	private ArrayList<ExclusionProfileData> exclusionProfilesList = new ArrayList<ExclusionProfileData>();
	/**
	 * Holds the AID of the most recently parsed line and is overwritten on every parseLine call.
	 */
	protected String exclusionProfileIndex;
	private ExclusionProfileModel model = null;

	public RetrieveExclusionProfilesOperation(Session session,
			ExclusionProfileModel aModel) {
		super(session, aModel);
		model = aModel;

		setCommand("RTRV-EXCLTL");
	}

	public void commandCompleted() {
		model.setDateAndTime(getCompletionTime());
		super.commandCompleted();
	}

	public void cleanUp() {
		if (exclusionProfilesList != null) {
			exclusionProfilesList = null;
		}
		super.cleanUp();
	}

	protected void parseLine(TL1Line line) {
		if (line == null) {
			// return since we don't have any exclusion profile entries
			return;
		}
		ExclusionProfileData data;
		Map<String, String> exclusionProfilesMap;
		exclusionProfileIndex = getProfileIndex(line);
		exclusionProfilesMap = getExclusionProfileRow(line);
		data = new ExclusionProfileData(exclusionProfileIndex,
				exclusionProfilesMap);
		exclusionProfilesList.add(data);
	}

	protected ArrayList<ExclusionProfileData> getExclusionProfilesData() {
		return exclusionProfilesList;
	}

	/**
	 * Protected hook, so a subclass can key entries on something other than the AID.
	 */
	protected String getProfileIndex(TL1Line line) {
		return line.getAID();
	}

	private Map<String, String> getExclusionProfileRow(TL1Line line) {
		Map<String, String> exclusionProfilesMap = new HashMap<String, String>();
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			// A name repeated within one line keeps only its last value, because HashMap.put
			// replaces the earlier one.
			exclusionProfilesMap.put(token.key, token.value);
		}
		return exclusionProfilesMap;
	}

}
