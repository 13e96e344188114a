/*
 * Holds the manual-validation table state for one Viking session and keeps it in step with the
 * node. Raw loopback-availability records become ManualValidationData rows, which are grouped by
 * command-equipment AID in mvDataMap and indexed by ADJ AID in adjMvDataMap; both maps hold the
 * same row objects. populateModelData waits for the equipment model and then asks for the
 * availability retrieval. buildMVData rebuilds the rows and then asks for the CRS OCH retrieval,
 * and updateMVLoopBackData marks rows that have connections as Active. The constructor also
 * subscribes the model to REPT DBCHG and REPT CRS OCH reports, and received sends each one to the
 * right handler.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class maintains MV table data and controller and listeners
 */
public class ManualValidationModel extends
		CommonModel<List<ManualValidationData>, Viking, Object, ManualValidationModel> implements ReportListener {

	private ManualValidationController controller = null;
	/**
	 * This is the same object as product; it supplies the TID and TL1 engine for registration and
	 * is passed to operations.
	 */
	private Viking session = null;
	EquipmentModelI equipModel = null;

	/********* listeners ********************/
	private RetriveLpbkAvailOchListner rtrvLbpkochListner = null;
	private RetrieveCRSOchListner rtrvCrsochListner = null;
	private MVCrsOchDltOperation mvCrsDltOprListner = null;
	private ManualValidationRtrvAdjTxOperation mvAdjTxOprListner = null;
	private ManValEntCrsOchOperation mvEntCrsOprListner = null;
	/**
	 * Receives the REPT CRS OCH reports that received forwards.
	 */
	private MVCrsOchAoHandler mvCrsAOHandler = null;

	/******** Data list *********************/
	private Map<String, Set<ManualValidationData>> mvDataMap = new HashMap<String, Set<ManualValidationData>>();
	/**
	 * Maps each possible degree equipment AID to the line equipment AID of the record it came
	 * from; a later record with the same degree overwrites the earlier entry.
	 */
	private Map<String, String> degreeToLineEquptMap = new HashMap<String, String>();

	// This list will save Raw data
	private List<ManualValidationRawData> rawData = new ArrayList<ManualValidationRawData>();
	/**
	 * Cleared at the start of populateModelData and refilled through setCrsOchdataList; several
	 * lookups below scan it linearly.
	 */
	private Set<MVCrsOchConnectionData> mvCrsOchConnDataSet = new HashSet<MVCrsOchConnectionData>();

	/**
	 * Block index of the command code in a REPT DBCHG line.
	 */
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	private Viking product;

	private static final String PRIORITY = "PRIORITY";
	private static final String SYS_MODIFIED = "SYS_MODIFIED";
	private static final String ED_ADJ_TX = "ED-ADJ-TX";
	private static final String BLANK = "";
	/**
	 * Rows keyed by ADJ AID. buildMVData does not clear this map, so rows survive a rebuild and
	 * get reused with their degrees merged.
	 */
	private Map<String, ManualValidationData> adjMvDataMap = new HashMap<String, ManualValidationData>();
	private boolean isCrsRtrvdone;

	/**
	 * constructor
	 * @param product
	 * @param Controler
	 */
	public ManualValidationModel(Viking product, ManualValidationController Controler) {
		this.product = product;
		this.session = product;
		this.controller = Controler;
		// The cast requires the session's shelf model to be a VikingShelfModel.
		equipModel = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();
		// The listeners must exist before registration, because received uses mvCrsAOHandler as
		// soon as a report arrives.
		initCommandListners();
		registerChanges(true);
	}

	/* initialize the needed listerner for the model */
	private void initCommandListners() {
		this.rtrvLbpkochListner = new RetriveLpbkAvailOchListner(this);
		this.rtrvCrsochListner = new RetrieveCRSOchListner(this);
		this.mvCrsDltOprListner = new MVCrsOchDltOperation(this);
		this.mvEntCrsOprListner = new ManValEntCrsOchOperation(this);
		this.mvAdjTxOprListner = new ManualValidationRtrvAdjTxOperation(this);
		this.mvCrsAOHandler = new MVCrsOchAoHandler(this);
	}

	/* register to listen to the TL1 report messages */
	private void registerChanges( boolean register ) {
		registerForEvents("REPT DBCHG", register);
		registerForEvents("REPT CRS OCH", register);
	}

	/**
	 * get the Equipment model for the network elements connected to controller
	 * @return the equipModel
	 */
	public EquipmentModelI getEquipModel() {
		return equipModel;
	}

	/**
	 * Registers or deregisters this model with the session's TL1 engine for one output code,
	 * scoped to the session's TID; does nothing when the code or the session is null.
	 */
	private void registerForEvents(String eventCode, boolean reg) {
		if (eventCode != null && session != null) {
			TL1Identifier tid = session.getIdentifier();
			String tidString = tid.getTID();
			TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
			if (reg) {
				tl1Engine.register(eventCode, tidString, this);
			} else {
				tl1Engine.deregister(eventCode, tidString, this);
			}
		}
	}

	@Override
	public void received(Report report) {
		// Reports with any other output code are ignored.
		if (report != null) {
			String outputCode = report.getOutputCode();
			if ("REPT CRS OCH".equals(outputCode)) {
				mvCrsAOHandler.updateLoopbackCoonnectionData(report);

			} else if ("REPT DBCHG".equals(outputCode)) {
				receivedReptDbchg(report);
			}
		}
	}

	/**
	 * Acts only on SYS_MODIFIED events whose command code is ED-ADJ-TX, passing LPBKSTATUS from
	 * block 4, the facility name from block 2 and the report time to the controller.
	 */
	private void receivedReptDbchg(Report report) {
		TL1Line tl1Line = null;
		TL1Parser parser = new TL1Parser(report);
		parser.setData(report);
		// Only the first line of the report is examined.
		tl1Line = parser.nextElement();
		String eventPriority = tl1Line.getNamedItemValueFromBlock(ManualValidationModel.PRIORITY, 0);
		if (!SYS_MODIFIED.equals(eventPriority)) {
			return;
		}
		String evtCmdCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
		// Any failure while reading the blocks is printed and dropped, so the controller sees no
		// update for that report.
		try {
			String lpbKStatus = tl1Line.getNamedItemValueFromBlock("LPBKSTATUS", 4);
			if (ED_ADJ_TX.equalsIgnoreCase(evtCmdCode)) {
				String adjFacilityName = tl1Line.getBlock(2);
				controller.updateAdjTableForLpbkstatus(lpbKStatus, adjFacilityName, ED_ADJ_TX, report.getDateAndTime());
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns the live set, so callers can change the model's connection data.
	 */
	public Set<MVCrsOchConnectionData> getMvCrsOchConnData() {
		return mvCrsOchConnDataSet;
	}

	@Override
	public Collection<List<ManualValidationData>> getData() {
		return this.prepareData();
	}

	public ManualValidationController getController() {
		return controller;
	}

	public Map<String, Set<ManualValidationData>> getMvDataMap() {
		return mvDataMap;
	}

	public MVCrsOchDltOperation getMvCrsDltOprListner() {
		return mvCrsDltOprListner;
	}

	public ManualValidationRtrvAdjTxOperation getMvAdjTxOprListner() {
		return mvAdjTxOprListner;
	}

	public ManValEntCrsOchOperation getMvEntCrsOprListner() {
		return mvEntCrsOprListner;
	}

	/**
	 * Builds one list per command-equipment key, each a copy of its set; the row objects
	 * themselves stay shared.
	 */
	private Collection<List<ManualValidationData>> prepareData() {
		Collection<List<ManualValidationData>> cachedata = new ArrayList<List<ManualValidationData>>();
		Set<String> keyValues = mvDataMap.keySet();
		for (String key : keyValues) {
			cachedata.add(new ArrayList<ManualValidationData>(mvDataMap.get(key)));
		}
		return cachedata;

	}

	public Viking getSession() {
		return this.session;
	}

	/**
	 * A null or blank AID gives an empty list; any AID containing "All" uses the prefix match, and
	 * every other AID is looked up as an exact key.
	 */
	public List<ManualValidationData> populateMVTableModel(String cardAid, String selectedDegree) {
		if ((cardAid == null) || (cardAid.trim().isEmpty() == true))
			return new ArrayList<ManualValidationData>();
		Set<ManualValidationData> mvDataSet = null;
		if (cardAid.contains("All")) {
			return populateAvailTableForAll(cardAid, selectedDegree);
		} else {
			return populateAvailTableForSelectedEquipment(cardAid, selectedDegree);
		}
	}

	/**
	 * Only rows with a CRS connection that is flagged as loopback change status. A PASS or FAIL
	 * result, or any row other than the controller's selected row, gives Active; the selected row
	 * with no result yet gives Active(In Progress).
	 */
	private void updateMVdataforCrs(ManualValidationData mdata) {
		if (this.isConnectionExist(mdata.getAID()) && this.isLoopbackConnection(mdata.getAID())) {
			String lbpkStatus = getLoopbackStatus(mdata.getAID());
			if ((lbpkStatus != null) && (lbpkStatus.contains("PASS") || lbpkStatus.contains("FAIL"))) {
				mdata.setTestStatus("Active");
			} else if ((controller.getSelectedRow() != null) && (controller.getSelectedRow().getAID() != null)
					&& (controller.getSelectedRow().getAID().equals(mdata.getAID()))) {
				mdata.setTestStatus("Active(In Progress)");
			} else {
				mdata.setTestStatus("Active");
			}
		}
	}

	private String getLoopbackStatus(String aid) {
		// Derives the ADJ-TX facility name from the ADJ AID, e.g. "ADJ-1-2-3" becomes
		// "ADJ-TX-1-2-3"; returns null when the facility or its LPBKSTATUS is absent.
		String adjFacilityName = aid.replace("ADJ-", "ADJ-TX-");
		FacilityI adjTxFacility = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel().getFacilityModel()
				.getFacility(adjFacilityName);
		if ((adjTxFacility != null)
				&& (adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS") != null)) {
			return adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS").toString();
		} else {
			return null;
		}
	}

	/**
	 * Gathers rows from every key that matches the AID prefix. For example, "1-2-All" becomes
	 * "1-2", so key "1-2-3" matches because "-1-2-3-" contains "-1-2-", while key "1-20" does not.
	 */
	private List<ManualValidationData> populateAvailTableForAll(String cardAid, String selectedDegree) {
		Set<String> keyValue = mvDataMap.keySet();
		List<ManualValidationData> dataList = new ArrayList<ManualValidationData>();
		for (String key : keyValue) {
			// Strips "-All" and keeps every key that contains the rest as whole dash-separated tokens.
			if (("-" + key + "-").contains("-" + cardAid.replaceFirst("-All", "").trim() + "-")) {
				dataList.addAll(mvDataMap.get(key));
			}
		}

		/********** set the default degree radio button to selected equipment ***********/
		if ((null != selectedDegree) && (selectedDegree.length() > 0)) {
			for (ManualValidationData mdata : dataList) {
				if (mdata.getPossibleDegreeSet().contains(mdata.findEquipment(selectedDegree)))
					mdata.setDefDegree(selectedDegree);
				else
					mdata.setDefDegree(((EquipmentI) (mdata.getPossibleDegreeSet().toArray())[0]));
				updateMVdataforCrs(mdata);
				// replace writes only for AIDs that are already keys, so this never adds rows.
				this.adjMvDataMap.replace(mdata.getAID(), mdata);
			}
		}

		return dataList;
	}

	private List<ManualValidationData> populateAvailTableForSelectedEquipment(String cardAid, String selectedDegree) {
		Set<ManualValidationData> mvDataSet = null;
		// When cardAid has an entry, active rows from other keys are added to a copy of the set
		// stored in mvDataMap.
		Set<ManualValidationData> storedSet = mvDataMap.get(cardAid);
		if (storedSet != null) {
			mvDataSet = new HashSet<ManualValidationData>(storedSet);
		}

		/***** If Test Status for a port is active, then keep the port under the degree that port belongs to ***/
		Set<String> keyValue = mvDataMap.keySet();
		for (String key : keyValue) {
			Set<ManualValidationData> tempMvDataSet = mvDataMap.get(key);
			for (ManualValidationData mvData : tempMvDataSet) {
				// Every row's test status must be non-null here, because equals is called on it.
				if (mvData.getTestStatus().equals("Active")
						|| mvData.getTestStatus().equals("Active(In Progress)")) {
					if (mvDataSet == null) {
						mvDataSet = new HashSet<ManualValidationData>();
					}
					mvDataSet.add(mvData);
				}
			}
		}

		// Null here means the AID had no entry and no row anywhere is active.
		if (mvDataSet == null) {
			return new ArrayList<ManualValidationData>();
		}

		/********** set the default degree radio button to selected equipment ***********/
		if ((null != selectedDegree) && (selectedDegree.length() > 0)) {
			for (ManualValidationData mdata : mvDataSet) {
				if (mdata.getTestStatus().equals("Active")
						|| mdata.getTestStatus().equals("Active(In Progress)")) {
					// Active rows keep the degree they were tested on when one is recorded, so the
					// selected degree doesn't move them.
					if (mdata.getSelectedDegree() != null) {
						mdata.setDefDegree(mdata.getSelectedDegree());
					} else
						mdata.setDefDegree(selectedDegree);
				} else {
					mdata.setDefDegree(selectedDegree);
				}
				updateMVdataforCrs(mdata);
				this.adjMvDataMap.replace(mdata.getAID(), mdata);
			}
		}
		// The order comes from the HashSet, so it can differ between calls.
		return new ArrayList<ManualValidationData>(mvDataSet);
	}

	/**
	 * Blocks the caller, polling once a second, until the equipment model is populated. An
	 * interrupt is printed and the wait continues. Then it requests the availability retrieval for
	 * all equipment.
	 */
	public void populateModelData() {
		if (mvCrsOchConnDataSet != null) {
			mvCrsOchConnDataSet.clear();
		}
		setCrsRtrvdone(false);
		// wait for the equipment model to be populated
		while (!equipModel.isPopulated()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		execute(rtrvLbpkochListner.getRTRVLBKOpr("All"));
	}

	public Map<String, ManualValidationData> getAdjMvDataMap() {
		return adjMvDataMap;
	}

	/**
	 * Reports a failed CRS OCH retrieval to the controller as a DENY result.
	 */
	public void retriveCrsOchOperationfailed(String operationName, String errorLogText, String userErrorText) {
		controller.receivedData("DENY", errorLogText, userErrorText, operationName);
	}

	/**
	 * Converts the AID to its OCH form using the first loopback wavelength range of its row in
	 * adjMvDataMap, then matches connection from end points ignoring case. When the set is
	 * non-empty, the row must exist in adjMvDataMap, or the lookup dereferences null.
	 */
	public boolean isConnectionExist(String aid) {
		if (mvCrsOchConnDataSet.size() > 0) {
			for (MVCrsOchConnectionData connectionData : mvCrsOchConnDataSet) {
				if (connectionData != null) {
					if (connectionData.getFromEndPoint().equalsIgnoreCase(MVUtils.getOchAidfromAid(aid,
							adjMvDataMap.get(MVUtils.getAdjAidfromOChAid(aid)).getLbkRange().get(0)))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public Map<String, Set<ManualValidationData>> getMVDegreeDataMap() {
		return this.mvDataMap;
	}

	public List<ManualValidationRawData> getRawDataList() {
		return this.rawData;
	}

	public Map<String, String> getDegreeToLineEquptMap() {
		return this.degreeToLineEquptMap;
	}

	/**
	 * Only mvDataMap is cleared, so adjMvDataMap rows and degree mappings from earlier runs are
	 * reused. The CRS OCH retrieval is requested even when the raw list is empty.
	 */
	public void buildMVData(List<ManualValidationRawData> rawDataList) {
		// clear before adding
		this.mvDataMap.clear();
		ManualValidationRawData mvRawdata = null;
		if (!rawDataList.isEmpty()) {
			Iterator<ManualValidationRawData> dataItr = rawDataList.iterator();
			while (dataItr.hasNext()) {
				mvRawdata = dataItr.next();
				convertRawDataToMVdata(mvRawdata);
			}
		}
		execute(rtrvCrsochListner.getRtrvCrsOchOpr("All"));
	}

	private void convertRawDataToMVdata(ManualValidationRawData mvRawdata) {
		// Each TX port AID gets one row. An existing row has the new record's degrees merged in
		// and can end up in the sets of several command equipments.
		for (String aid : mvRawdata.getTxPortList()) {
			ManualValidationData mvData = null;
			if (adjMvDataMap.containsKey(aid)) {
				mvData = adjMvDataMap.get(aid);
				mvData.getPossibleDegreeSet().addAll(mvRawdata.getPossibleDegreeList());
			} else {
				mvData = new ManualValidationData(aid, mvRawdata, this.equipModel);
			}
			fillMVdataMap(mvRawdata.getCmdEquip().getAID(), mvData);
			adjMvDataMap.put(aid, mvData);
		}
		/** fill degree to linecard mapping to fill degree equip drop down **/
		fillDegreeLineEquipMap(mvRawdata);
	}

	private void fillDegreeLineEquipMap(ManualValidationRawData mvRawdata) {
		Set<EquipmentI> degreeList = mvRawdata.getPossibleDegreeList();
		if (degreeList.size() > 0) {
			for (EquipmentI degreeEquip : degreeList) {
				degreeToLineEquptMap.put(degreeEquip.getAID(), mvRawdata.getLineEquip().getAID());
			}
		}
	}

	private void fillMVdataMap(String cmdEquip, ManualValidationData mandata) {
		// Creates the set for a command equipment the first time a row is filed under it.
		Set<ManualValidationData> dataSet = new HashSet<ManualValidationData>();
		if (this.mvDataMap.containsKey(cmdEquip)) {
			dataSet = this.mvDataMap.get(cmdEquip);
		}
		dataSet.add(mandata);
		mvDataMap.put(cmdEquip, dataSet);
	}

	/**
	 * Adds mdata's possible degrees to every row in dataSet and refreshes those rows in
	 * adjMvDataMap.
	 */
	private void updateDegree(ManualValidationData mdata, Set<ManualValidationData> dataSet) {
		Set<EquipmentI> degree = mdata.getPossibleDegreeSet();
		for (ManualValidationData mvdata : dataSet) {
			mvdata.getPossibleDegreeSet().addAll(degree);
			adjMvDataMap.replace(mvdata.getAID(), mvdata);
		}
	}

	public void setCrsOchdataList(List<MVCrsOchConnectionData> loopbackCoonnectionData) {
		// Duplicate records are dropped according to MVCrsOchConnectionData's own equality.
		mvCrsOchConnDataSet.addAll(loopbackCoonnectionData);
	}

	/**
	 * For each connection, it finds the row by the ADJ AID derived from the from end point and
	 * sets the port trail and Active status; ADD connections also update the row's degree from the
	 * port trail. Connections without a row are skipped. Clearing the controller's refreshed flag
	 * happens even when there are no connections.
	 */
	public void updateMVLoopBackData() {
		if (!mvCrsOchConnDataSet.isEmpty()) {
			for (MVCrsOchConnectionData ochdata : mvCrsOchConnDataSet) {
				ManualValidationData mvdata = adjMvDataMap
						.get(MVUtils.getAdjAidfromOChAid(ochdata.getFromEndPoint()));
				if (null != mvdata) {
					mvdata.setPortTrail(ochdata.getPorttrail());
					mvdata.setTestStatus("Active");
					if (ochdata.getCst().equals("ADD")) {
						MVUtils.updateLoopbackConnectionDegree(mvdata, equipModel, ochdata.getPorttrail(),
								"ADD");
					}
				}
			}
		}
		controller.setRefreshed(false);
	}

	/**
	 * Returns the loopback flag of the first connection whose from end point matches the converted
	 * AID, or false when none does; the assert runs only with assertions enabled.
	 */
	public boolean isLoopbackConnection(String selectedRowstartpoint) {
		if (mvCrsOchConnDataSet.size() > 0) {
			for (MVCrsOchConnectionData data : mvCrsOchConnDataSet) {
				assert (adjMvDataMap.get(MVUtils.getAdjAidfromOChAid(selectedRowstartpoint)) != null);
				if (data != null) {
					if (data.getFromEndPoint().equalsIgnoreCase(MVUtils.getOchAidfromAid(selectedRowstartpoint,
							adjMvDataMap.get(MVUtils.getAdjAidfromOChAid(selectedRowstartpoint))
									.getLbkRange().get(0)))) {
						return data.isLbpkConnection();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Collects, without changing the set, every connection whose from or to end point equals the
	 * argument, ignoring case; unlike the other lookups, the argument is not converted.
	 */
	public List<MVCrsOchConnectionData> removeCrsLoopbackConnection(String selectedRowstartpoint) {
		List<MVCrsOchConnectionData> tmpcrs = new ArrayList<MVCrsOchConnectionData>();
		if (mvCrsOchConnDataSet.size() > 0) {
			for (MVCrsOchConnectionData data : mvCrsOchConnDataSet) {
				if ((data.getFromEndPoint().equalsIgnoreCase(selectedRowstartpoint))
						|| (data.getToEndPoint().equalsIgnoreCase(selectedRowstartpoint))) {
					tmpcrs.add(data);
				}
			}
		}
		return tmpcrs;
	}

	public boolean isCrsRtrvdone() {
		return isCrsRtrvdone;
	}

	public void setCrsRtrvdone(boolean isCrsRtrvdone) {
		this.isCrsRtrvdone = isCrsRtrvdone;
	}

	/**
	 * Returns the to end point of the first matching connection, or an empty string when there is
	 * none.
	 */
	public String getEndPointFormCrsData(String startPoint) {
		if (mvCrsOchConnDataSet.size() > 0) {
			assert (adjMvDataMap.get(MVUtils.getAdjAidfromOChAid(startPoint)) != null);
			for (MVCrsOchConnectionData data : mvCrsOchConnDataSet) {
				if (data.getFromEndPoint().equalsIgnoreCase(MVUtils.getOchAidfromAid(startPoint,
						adjMvDataMap.get(MVUtils.getAdjAidfromOChAid(startPoint)).getLbkRange().get(0)))) {
					return data.getToEndPoint();
				}
			}
		}
		return "";
	}

	/**
	 * Clears all five collections; the CRS-retrieved flag is left as it is.
	 */
	public void clearData() {
		adjMvDataMap.clear();
		mvDataMap.clear();
		degreeToLineEquptMap.clear();
		rawData.clear();
		mvCrsOchConnDataSet.clear();
	}

	/**
	 * For ADD connections only, it builds a raw record from the connection's AIDs, creates an
	 * Active row with the loopback degree selected, and files it in mvDataMap, adjMvDataMap and
	 * the degree map; other connections give null.
	 */
	public ManualValidationData getMVdataFromCrsOchConnection(MVCrsOchConnectionData ochdata) {
		if (ochdata.getCst().equals("ADD")) {
			String cmdEquip = getEquipmentFromCrsOchData(equipModel, ochdata.getFromEndPoint());
			String lineEquip = getEquipmentFromCrsOchData(equipModel, ochdata.getToEndPoint());
			String[] txPortList = getTxPorFromCrsOchData(equipModel, ochdata.getFromEndPoint());
			String[] lbkEqp = getLpbkEquipFromCrsOchData(equipModel, ochdata);
			String[] lbkWLRange = getLpbkWLRangeFromCrsOchData(ochdata.getFromEndPoint());
			ManualValidationRawData mvRawData = new ManualValidationRawData(equipModel, cmdEquip, lineEquip, txPortList,
					lbkEqp, lbkWLRange);
			fillDegreeLineEquipMap(mvRawData);
			String adjTxAid = getAdjTxIdFromCrsOchData(equipModel, ochdata.getFromEndPoint());
			ManualValidationData mvdata = new ManualValidationData(adjTxAid, mvRawData, equipModel);
			mvdata.setSelectedDegree(lbkEqp[0]);
			mvdata.setDefDegree(lbkEqp[0]);
			mvdata.setPortTrail(ochdata.getPorttrail());
			mvdata.setTestStatus("Active");
			fillMVdataMap(cmdEquip, mvdata);
			getAdjMvDataMap().put(adjTxAid, mvdata);
			// Overwrites whatever fillDegreeLineEquipMap stored for this degree with the line
			// equipment taken from the to end point.
			getDegreeToLineEquptMap().put(lbkEqp[0], lineEquip);
			return mvdata;
		}
		return null;
	}

	/**
	 * Uses dash tokens 1 to 3, e.g. "A-1-2-3-4" gives "ADJ-1-2-3"; fewer than four tokens gives an
	 * empty string.
	 */
	private String getAdjTxIdFromCrsOchData(EquipmentModelI equipModel, String startPoint) {
		String aid = "";
		if ((startPoint != null) && startPoint.contains("-")) {
			String[] token = startPoint.split("-");
			if (token.length >= 4) {
				aid = "ADJ" + "-" + token[1] + "-" + token[2] + "-" + token[3];
			}
		}

		return aid;
	}

	/**
	 * Uses tokens 1 and 2 as the equipment AID, e.g. "A-1-2-3-4" gives "1-2". Any exception is
	 * printed to stderr and gives null.
	 */
	private String getEquipmentFromCrsOchData(EquipmentModelI equipModel, String startPoint) {
		try {
			if ((startPoint == null) || startPoint.contains("-") == false) {
				return null;
			}
			String[] token = startPoint.split("-");
			if (token.length >= 2) {
				String aid = token[1] + "-" + token[2];
				return (equipModel.findEquipment(new VikingId(aid, true, false)).toString());
			} else {
				return null;
			}
		} catch (Exception ex) {
			System.err.println("Exception occured while getting Equipment from connection data");
		}
		return null;
	}

	/**
	 * Returns a one-element array holding token 3 ("3" for "A-1-2-3-4"); the element stays null
	 * when there are fewer than four tokens.
	 */
	private String[] getTxPorFromCrsOchData(EquipmentModelI equipModel, String startPoint) {
		String[] txPort = new String[1];
		String[] token = null;
		if ((startPoint != null) && startPoint.contains("-")) {
			token = startPoint.split("-");
			if (token.length >= 4) {
				txPort[0] = token[3];
			}
		}
		return txPort;
	}

	/**
	 * Takes the last comma-separated port-trail entry, cuts it before "(", and uses its first two
	 * dash tokens as the equipment AID, e.g. "P,5-6-7(x)" gives "5-6". On any failure the element
	 * stays null.
	 */
	private String[] getLpbkEquipFromCrsOchData(EquipmentModelI equipModel, MVCrsOchConnectionData ochdata) {
		String[] lpbkEquip = new String[1];
		try {
			String[] token = ochdata.getPorttrail().split(",");
			String ochId = token[token.length - 1].substring(0, token[token.length - 1].indexOf("("));
			String[] aidToken = ochId.split("-");
			String aid = aidToken[0] + "-" + aidToken[1];
			EquipmentI equipment = equipModel.findEquipment(new VikingId(aid, true, false));
			String lineEquipment = equipment.toString();
			lpbkEquip[0] = lineEquipment;
		} catch (Exception ex) {
			System.err.println("Exception occured while getting default degree equipment from connection data");
		}

		return lpbkEquip;

	}

	/**
	 * Returns token 4 ("4" for "A-1-2-3-4") in a one-element array; the element stays null when
	 * there are fewer than five tokens.
	 */
	private String[] getLpbkWLRangeFromCrsOchData(String startPoint) {
		String[] lpbkWlrange = new String[1];
		if ((startPoint != null) && startPoint.contains("-") == true) {
			String[] token = startPoint.split("-");
			if (token.length >= 5) {
				lpbkWlrange[0] = token[4];
			}
		}

		return lpbkWlrange;
	}

}
