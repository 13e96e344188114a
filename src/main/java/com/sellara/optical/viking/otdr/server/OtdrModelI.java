/*
 * Declares the OTDR model contract used by the TL1 operations and event delegates, built on
 * CommonModelI with OtdrFacilityData as its data type. It groups read accessors for shelves and
 * per-facility maps, commands that take a CommandListenerI handler (trace start and stop, SOR,
 * event and FTT retrieval, FTT add, edit and delete, baseline and download), and update methods
 * that accept parsed results such as event lists or FTT entries. cleanup closes the contract.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface OtdrModelI extends CommonModelI<OtdrFacilityData, OtdrModelChangedSafe, OtdrModelI> {
	public SortedSet<MemberShelf> getShelves();

	public Map<String, Boolean> getFacilityGoNoGoMap();

	public Map<String, String> getFacilityEqpMap();

	List<OtdrFacilityData> getOtdrFacilities(int mode);

	void retrieveSORFiles(String aid, CommandListenerI handler);

	void retrieveEvents(String aid, CommandListenerI handler);

	/**
	 * startTrace and stopTrace take the same arguments in a different order, with the trace type
	 * last in stopTrace.
	 */
	public void startTrace(List<OtdrFacilityData> facilities, OtdrConstants.TraceType traceType, CommandListenerI handler);

	public void stopTrace(List<OtdrFacilityData> facilities, CommandListenerI handler, OtdrConstants.TraceType traceType);

	void edit(List<OtdrFacilityData> classSetters, CommandListenerI handler);

	public void downloadTrace(List<OtdrSorData> selectionData, String dir, CommandListenerI handler);

	public void setAsBaseline(List<OtdrSorData> sorData, CommandListenerI handler);

	public void updateSORData(OtdrSorData otdrSorData);

	/**
	 * RetrieveEventsOperation calls this once per completed command with a fresh list holding
	 * every event line it parsed.
	 */
	public void updateEventsData(List<OtdrEventsData> otdrEventsData);

	public void updateFacilityData(OtdrFacilityData classData);

	public void editFtt(OtdrFTTData ftt, CommandListenerI handler);

	public void addFtt(OtdrFTTData ftt, CommandListenerI handler);

	/**
	 * Two updateFTTData overloads exist: this one takes a list together with an AID, the one below
	 * a single entry.
	 */
	public void updateFTTData(List<OtdrFTTData> otdrFTTData, String aid);

	public void retrieveFTT(String aid, CommandListenerI handler);

	public void deleteFtt(OtdrFTTData ftt, CommandListenerI handler);

	/**
	 * Takes the view adapter and a Viking session, the same types OTDRRamanPasswordOperation needs
	 * to report the password state.
	 */
	public void retrieveRamanPasswordState(OtdrFxViewAdapter otdrFxViewAdapter, Viking aSession, CommandListenerI handler);
	
	/**
	 * Removes FTT data by AID alone, unlike deleteFtt, which takes a full OtdrFTTData and a
	 * handler.
	 */
	void deleteFttData(String aid);
	
	void updateFTTData(OtdrFTTData ftt);
	
	public void cleanup();

}
