/*
 * Holds one subnetwork connection's attributes as strings and answers a getter for each attribute.
 * An instance comes either from a parameter-keyed row map plus an AID (second constructor) or from
 * a full list of separate values flagged by isAdd (first constructor). Nearly every getter looks
 * in the row map first, falls back to the matching field only when isAddedValue is true, and
 * otherwise returns the empty string. A few getters turn raw values into display text, and a group
 * of them copy the row value into a field, so a setter's value is seen only while the row lacks
 * that key. Equality and hashing use the AID alone.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.tnui.util.StringParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * This class is responsible for making SNC Data according to the SNC Service.
 */

public class SNCData implements SNCConstants {

	/**
	 * AID of the SNC; it stays empty for objects made with the add constructor. getShelf and getId
	 * split it and need at least three resulting elements, and equals treats all add-form objects
	 * as equal because they share this empty value.
	 */
	private String sncAid = "";

	public static final String ADD = "ADD";
	public static final String EDIT = "EDIT";
	public static final String DELETE = "DELETE";

	/**
	 * Fallback values returned by the getters only when isAddedValue is true. Each starts as the
	 * empty string, so a fallback is null only if a constructor argument or setter passed null.
	 */
	private String bckop = "";
	private String dtlexcl = "";
	private String ardport = "";
	private String dtlsn = "";
	private String endptsize = "";
	private String label = "";
	private String lep = "";
	private String maxadmweight = "";
	private String maxdelay = "";
	private String meshcst = "";
	private String mp2cp = "";
	private String ccmode = "";
	private String mrccmode = "";
	private String retuneConstraints = "";
	private String peersnc = "";
	private String peerorigin = "";
	private String prtt = "";
	private String regroom = "";
	private String rmtep = "";
	private String rmtepType = "";
	private String rmtnode = "";
	private String rmttimeslot = "";
	private String rmtttpmux = "";
	private String tribport = "";
	private String rmtpathpro = "";
	private String termindsps = "";
	private String origindsps = "";
	private String originnsps = "";
	private String terminnsps = "";
	private String rvrtt = "";
	private String snclinetype = "";
	private String tcm = "";
	private String trvrt = "";
	private String type = "";
	private String pst = "";
	private String costCriteria = "";
	private String toDRTime = "";
	private String toDRInterval = "";
	private String interOpEquip = "";
	private String rhpCapability = "";
	private String hpPreempt = "";
	private String protMaxAdminWght = "";
	private String protMaxDelay = "";
	private String ccAW = "";
	private String ccPAW = "";
	private String ccDelay = "";
	private String ccPDelay = "";
	private String gep = "";
	private String dataPathFaultAlarmTimer = "";
	private String nvdtlsn = "";
	/**
	 * Set by no constructor; getCRSNCAssociation copies the row's CRSNC value in here, so it holds
	 * the last value seen.
	 */
	private String crsnc = "";
	private String sncName = "";
	private String todrHoldbackPeriod = "";
	private String todrHoldbackEnabled = "";
	private String todrProfileList = "";
	private String wavelengthGrid = "";
	/**
	 * wavelength and wavelengthNo change only through their setters, and their getters never
	 * consult the row map.
	 */
	private String wavelength = "";
	private String wavelengthNo = "";
	/**
	 * These three fields are caches: their getters overwrite them from the row whenever the key is
	 * present and otherwise return whatever they last held.
	 */
	private String revFailCount = "";
	private String reversionStatus = "";
	private String protDiversityType = "";
	private String primaryOvpnId = "";
	private String secondaryOvpnId = "";
	/**
	 * sncMode and the three rocf fields are set by no constructor; only their setters change them.
	 */
	private String sncMode ="";
	private String rocf = "";
	private String rocfHoldoff = "";
	private String rocfHoldOn = "";
	/**
	 * bitRate, resizable and tolerance are filled either by their setters or from the row by their
	 * getters; resizeBitRate has no setter and changes only from the row.
	 */
	private String bitRate = "";
	private String resizeBitRate = "";
	private String resizable = "";
	private String tolerance = "";
	private String associatedSNCG ="";
	private String grouped ="";
	private String freq ="";
	private String minFreq ="";
	private String maxFreq ="";
	/**
	 * Returned by getCurrentFrequency only when the frequency value starts with "0"; set only
	 * through setCurrentFrequency.
	 */
	private String currentFrequency ="";
	private String dataPathFaultAction = "";
	private String limitedMesh = "";
	private String meshAttemptsLimit = "";
	private String sncpPinchPoint = "";
	private String primaryHoldingPriority = "";
	private String secondaryHoldingPriority = "";
	private String secondarySetUpPriority = "";
	private String excln = "";
	
	
	/**
	 * The annotation says access should hold the map's own lock. The map is shared by reference:
	 * the row constructor keeps the caller's map and getSncRow hands the same object out, so
	 * changes made through either reference are seen by every getter.
	 */
	@GuardedBy("itself")
	private Map<String, String> newSncList = new HashMap<String, String>();

	/**
	 * Chooses the fallback: true makes getters return the constructor's fields when a row key is
	 * missing; false makes most of them return the empty string.
	 */
	boolean isAddedValue = false;

	/**
	 * Add-form constructor. It copies each argument into its fallback field and sets isAddedValue
	 * from isAdd; sncAid stays empty and the row map stays the empty map made at its declaration,
	 * so the fields answer until a key is put in that map. Every parameter is a String passed by
	 * position, and several sit out of field order, so callers must match this list exactly:
	 * MAXFREQ comes before MINFREQ, wavelengthGrid follows EXCLN, and NVDTLSN precedes the two
	 * OVPN IDs.
	 */
	public SNCData(boolean isAdd, String ARD, String BCKOP, String DTLEXCL, String DTLSN, String ENDPTSIZE, String LABEL,
			String LEP, String MAXADMWEIGHT, String MAXDELAY, String MESHRCST, String MP2CP, String CCMODE, String MRCCMODE,
			String PEERSNC,
			String PEERORIGIN, String PRTT, String REGROOM, String RMTEP, String RMTEPTYPE, String RMTNODE,
			String RMTTIMESLOT, String RMTTTPMUX, String TRIBPORT, String RMTPATHPROTECTION,
			String TERMINDSPS, String ORIGINDSPS, String ORIGINNSPS, String TERMINNSPS, String RVRTT,
			String SNCLINETYPE, String TCM, String TRVRT, String TYPE, String PST, String cCriteria, String toDRTime,
			String toDRInterval, String interOpEquip, String NVDTLSN
			, String primaryovpnid, String secondaryovpnid, String rhpCapability, String hpPreempt, String protMaxAdminWght, String protMaxDelay,
			String ccAW, String ccPAW, String ccDelay, String ccPDelay, String GEP, String dataPathFaultAlarmTime
			, String sncName, String todrHoldbackPeriod, String todrHoldbackEnabled, String todrProfileList
			, String LIMITEDMESH, String MESHATTLMT,String PINCHPT, String HOLDPRIO
			,String PROTHOLDPRIO, String PROTSETUPPRIO,String EXCLN
			, String wavelengthGrid, String ASSOCSNCG , String GROUPED, String MAXFREQ, String MINFREQ
			, String FREQ, String dataPathFaultAction, String retuneConstraints){
		// With isAdd false, every field assigned below is ignored by the getters that gate on
		// isAddedValue.
		isAddedValue = isAdd;
		this.ardport = ARD;
		this.bckop = BCKOP;
		this.dtlexcl = DTLEXCL;
		this.dtlsn = DTLSN;
		this.endptsize = ENDPTSIZE;
		this.label = LABEL;
		this.lep = LEP;
		this.maxadmweight = MAXADMWEIGHT;
		this.maxdelay = MAXDELAY;
		// MESHRCST goes into meshcst, which getMESHRST returns as its add-form fallback although
		// its row key is MESHRST.
		this.meshcst = MESHRCST;
		this.mp2cp = MP2CP;
		this.ccmode = CCMODE;
		this.mrccmode = MRCCMODE;
		this.peersnc = PEERSNC;
		this.peerorigin = PEERORIGIN;
		this.prtt = PRTT;
		this.regroom = REGROOM;
		this.rmtep = RMTEP;
		this.rmtepType = RMTEPTYPE;
		this.rmtnode = RMTNODE;
		this.rmttimeslot = RMTTIMESLOT;
		this.rmtttpmux = RMTTTPMUX;
		this.tribport = TRIBPORT;
		this.rmtpathpro = RMTPATHPROTECTION;
		this.termindsps = TERMINDSPS;
		this.origindsps = ORIGINDSPS;
		this.originnsps = ORIGINNSPS;
		this.terminnsps = TERMINNSPS;
		this.rvrtt = RVRTT;
		this.snclinetype = SNCLINETYPE;
		this.tcm = TCM;
		this.trvrt = TRVRT;
		this.type = TYPE;
		this.pst = PST;
		this.costCriteria = cCriteria;
		this.toDRTime = toDRTime;
		this.toDRInterval = toDRInterval;
		this.interOpEquip = interOpEquip;
		this.primaryOvpnId = primaryovpnid;
		this.secondaryOvpnId = secondaryovpnid;
		this.rhpCapability = rhpCapability;
		this.hpPreempt = hpPreempt;
		this.protMaxAdminWght = protMaxAdminWght;
		this.protMaxDelay = protMaxDelay;
		this.ccAW = ccAW;
		this.ccPAW = ccPAW;
		this.ccDelay = ccDelay;
		this.ccPDelay = ccPDelay;
		this.gep = GEP;
		this.sncName = sncName;
		this.nvdtlsn = NVDTLSN;
		// The argument named dataPathFaultAlarmTime fills dataPathFaultAlarmTimer, the fallback
		// for the DPFLTALMTIME row key.
		this.dataPathFaultAlarmTimer = dataPathFaultAlarmTime;
		
		this.todrHoldbackPeriod = todrHoldbackPeriod;
		this.todrHoldbackEnabled = todrHoldbackEnabled;
		this.todrProfileList = todrProfileList;
		this.wavelengthGrid = wavelengthGrid;
		this.associatedSNCG = ASSOCSNCG;
		this.grouped = GROUPED;
		// FREQ, MINFREQ and MAXFREQ are assigned by name here; because all are Strings, swapping
		// them at a call site compiles and silently swaps the values.
		this.freq = FREQ;
		this.minFreq = MINFREQ;
		this.maxFreq = MAXFREQ;
		this.dataPathFaultAction = dataPathFaultAction;
		this.limitedMesh = LIMITEDMESH;
		this.meshAttemptsLimit = MESHATTLMT;
		this.sncpPinchPoint = PINCHPT;
		this.primaryHoldingPriority = HOLDPRIO;
		this.secondaryHoldingPriority = PROTHOLDPRIO;
		this.secondarySetUpPriority = PROTSETUPPRIO;
		this.excln = EXCLN;
		this.retuneConstraints = retuneConstraints;
	}
	
	/**
	 * Row-form constructor. It keeps the given map itself, not a copy, so later changes by the
	 * caller show up in every getter, and setDTLExcel writes into the caller's map. isAddedValue
	 * stays false, so a key missing from the map reads as the empty string, except in the caching
	 * and setter-backed getters. A null map is tolerated because each getter checks for null
	 * before reading.
	 */
	public SNCData(String theAID, Map<String, String> newSNC) {
		this.sncAid = theAID;
		this.newSncList = newSNC;
	}

	/**
	 * Returns the live row map, the same object every getter reads; writing to it changes what the
	 * getters return.
	 */
	public Map<String, String> getSncRow() {
		return this.newSncList;
	}

	/**
	 * The string form is the AID, so an add-form object prints as the empty string.
	 */
	public String toString() {
		return this.getKey();
	}

	public String getKey() {
		return this.sncAid;
	}

	/**
	 * @return the ARD
	 */
	public String getARD() {
		String ardPort;
		Map<String, String> sncRow = this.getSncRow();
		// The row value wins over the field; the field answers only for add-form objects, and a
		// row-form object without the key gives the empty string. Most getters below follow this
		// three-way order.
		if ((sncRow != null) && sncRow.containsKey("ARD")) {
			ardPort = sncRow.get("ARD");
			return ardPort;
		} else if (this.isAddedValue) {
			return this.ardport;
		} else {
			return "";
		}
	}

	/**
	 * @return the OVPNID the NE reports for the SNC, "" when it gives none
	 */
	public String getOVPNId() {
		Map<String, String> sncRow = this.getSncRow();
		// Row only: no field backs OVPNID, so an add-form object gets the empty string unless that
		// key is put into its map.
		if ((sncRow != null) && sncRow.containsKey("OVPNID")) {
			return sncRow.get("OVPNID");
		}
		return "";
	}

	/**
	 * @return the CCMODE
	 */
	public String getCCMODE() {
		String CCMODE;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("CCMODE")) {
			CCMODE = sncRow.get("CCMODE");
			return CCMODE;
		} else if (this.isAddedValue) {
			return this.ccmode;
		} else {
			return "";
		}
	}

	/**
	 * @return the MRCCMODE
	 */
	public String getMRCCMODE() {
		String mrCCMODE;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MRCCMODE")) {
			mrCCMODE = sncRow.get("MRCCMODE");
			return mrCCMODE;
		} else if (this.isAddedValue) {
			return this.mrccmode;
		} else {
			return "";
		}
	}

	/**
	 * @return the backoffPeriod
	 */
	public String getBackoffPeriod() {
		String BCKOP;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("BCKOP")) {
			BCKOP = sncRow.get("BCKOP");
			return BCKOP;
		} else if (this.isAddedValue) {
			return this.bckop;
		} else {
			return "";
		}
	}

	/**
	 * @return the CKTID
	 */
	public String getCktid() {
		String CKTID;
		Map<String, String> sncRow = this.getSncRow();
		// Row only, with no add-form fallback.
		if ((sncRow != null) && sncRow.containsKey("CKTID")) {
			CKTID = sncRow.get("CKTID");
			return CKTID;
		} else {
			return "";
		}
	}

	/**
	 * @return the Primary State
	 */
	public String getPrimaryState() {
		String pst;
		Map<String, String> sncRow = this.getSncRow();
		// The state keys are lowercase pst and sst, unlike the uppercase keys used elsewhere.
		if ((sncRow != null) && sncRow.containsKey("pst")) {
			pst = sncRow.get("pst");
			return pst;
		} else if (this.isAddedValue) {
			return this.pst;
		} else {
			return "";
		}
	}

	/**
	 * @return the Secondary State
	 */
	public String getSecondaryState() {
		String sst = "";
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("sst")) {
			sst = sncRow.get("sst");
			// A non-empty raw value is swapped for display text from bundle, which comes through
			// SNCConstants; the lookup key is the prefix plus the raw value, e.g. raw value AB
			// gives key cc.tab.status.secstate.AB. An empty raw value is returned unchanged, and a
			// missing key or an add-form object gives the empty string.
			if (!sst.isEmpty()) {
				sst = bundle.getStringSafely("cc.tab.status.secstate." + sst);
			}
		}
		return sst;
	}

	/**
	 * @return the DTLexcl
	 */
	public String getDTLexcl() {
		String DTLEXCL;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("DTLEXCL")) {
			DTLEXCL = sncRow.get("DTLEXCL");
			return DTLEXCL;
		} else if (this.isAddedValue) {
			return this.dtlexcl;
		} else {
			return "";
		}
	}
	
	/**
	 * Writes the value both to the field and into the row map, so getDTLexcl returns it from the
	 * row on either form. On an add-form object this puts DTLEXCL into the previously empty map,
	 * and from then on the row value takes precedence. Nothing happens when the row map is null.
	 */
	public void setDTLExcel(String dtlExclValue) {
		Map<String, String> sncRow = this.getSncRow();
		if (sncRow != null) {
			this.dtlexcl = dtlExclValue;
			sncRow.put("DTLEXCL", dtlExclValue);
		}
	}	

	/**
	 * @return the DTLsn
	 */
	public String getDTLsn() {
		String DTLsn;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("DTLSN")) {
			DTLsn = sncRow.get("DTLSN");
			return DTLsn;
		} else if (this.isAddedValue) {
			return this.dtlsn;
		} else {
			return "";
		}
	}

	/**
	 * @return the EndPointSize
	 */
	public String getEndPointSize() {
		String endptsize;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ENDPTSIZE")) {
			endptsize = sncRow.get("ENDPTSIZE");
			return endptsize;
		} else if (this.isAddedValue) {
			return this.endptsize;
		} else {
			return "";
		}
	}

	public String getShelf() {
		// Returns the second element of the list StringParser gives when splitting the AID on '-';
		// if the list has fewer than two elements, List.get throws IndexOutOfBoundsException.
		List<String> tempshelf = StringParser.split(this.sncAid, '-', true);
		return tempshelf.get(1).toString();
	}

	public String getId() {
		// Same split as getShelf, but returns the third element; it needs at least three elements
		// or List.get throws.
		List<String> tempId = StringParser.split(this.sncAid, '-', true);
		return tempId.get(2);
	}

	/**
	 * @return the onHomeRoute
	 */
	public String getHomeDTLAct() {
		String onHomeRoute;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("HOMEDTLACT")) {

			onHomeRoute = sncRow.get("HOMEDTLACT");

			// Normalizes the row value: any casing of Yes becomes Yes, and any other value,
			// including null stored under the key, becomes No. An absent key gives the empty
			// string, and there is no add-form fallback.
			if ((onHomeRoute != null) && "Yes".equalsIgnoreCase(onHomeRoute)) {

				return "Yes";
			} else {
				return "No";
			}
		} else {
			return "";
		}
	}

	/**
	 * @return the isHomeRouteAvailable
	 */
	public String getHomeDTLAvailable() {
		String homeRouteAvailable;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("HOMEDTLAVAIL")) {

			homeRouteAvailable = sncRow.get("HOMEDTLAVAIL");

			// Same normalization as getHomeDTLAct, applied to HOMEDTLAVAIL: case-insensitive Yes
			// gives Yes, anything else gives No, and an absent key gives the empty string.
			if ((homeRouteAvailable != null) && "Yes".equalsIgnoreCase(homeRouteAvailable)) {

				return "Yes";
			} else {
				return "No";
			}
		} else {
			return "";
		}
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		String label;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("LABEL")) {
			label = sncRow.get("LABEL");
			return label;
		} else if (this.isAddedValue) {
			return this.label;
		} else {
			return "";
		}
	}
	/**
	 * @return the SNC Mode
	 */
	public String getSncMode() {
		String sncModeVal;
		Map<String, String> sncRow = this.getSncRow();
		// The row key is MODE. No constructor sets sncMode, so the add-form fallback is whatever
		// setSncMode stored last, or the empty string.
		if ((sncRow != null) && sncRow.containsKey("MODE")) {
			sncModeVal = sncRow.get("MODE");
			return sncModeVal;
		} else if (isAddedValue) {
			return this.sncMode;
		} else {
			return "";
		}
	}
	/**
	 * Affects getSncMode only on add-form objects whose row lacks MODE.
	 */
	public void setSncMode(String sncMode) {
		this.sncMode = sncMode;
	}
	/**
	 * @return the lep
	 */
	public String getLEP() {
		String lep;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("LEP")) {
			lep = sncRow.get("LEP");
			return lep;
		} else if (this.isAddedValue) {
			return this.lep;
		} else {
			return "";
		}
	}

	/**
	 * @return the Protection Class
	 */
	public String getProtectionClass() {
		String protClassType;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PRTT")) {
			protClassType = sncRow.get("PRTT");
			// Maps PRTT, upper-cased, to a display label; e.g. unprotected_low becomes Unprotected
			// Low Lines. Unknown values, a null value and a missing key all give the empty string,
			// and unlike getPRTT there is no add-form fallback.
			if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_LOW")) {
				return "Unprotected Low Lines";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_HIGH")) {
				return "Unprotected High Lines";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("APS_VLSR_PROTECTED")) {
				return "APS/VLSR Protected";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("APS_VLSR_UNPROTECTED")) {
				return "APS/VLSR/Unprotected";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_PROTECT")) {
				return "Unprotected/Protect Lines";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED")) {
				return "Unprotected High Lines";
			} else if ((protClassType != null) && protClassType.toUpperCase().equals("LINERATE")) {
				return "Line Rate";

			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * @return the Maximum Administrative Weight
	 */
	public String getMaxadminWeight() {
		String MaxadmWeight;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MAXADMWEIGHT")) {
			MaxadmWeight = sncRow.get("MAXADMWEIGHT");
			return MaxadmWeight;
		} else if (this.isAddedValue) {
			return this.maxadmweight;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Maximum Delay of SNC Service
	 * 
	 * @return MaxDelay
	 */
	public String getMaxDelay() {
		String MaxDelay;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MAXDELAY")) {
			MaxDelay = sncRow.get("MAXDELAY");
			return MaxDelay;
		} else if (this.isAddedValue) {
			return this.maxdelay;
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNC Mesh Restoration status
	 * 
	 * @return MESHRST
	 */
	public String getMESHRST() {
		String meshrst;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MESHRST")) {
			meshrst = sncRow.get("MESHRST");
			return meshrst;
		} else if (this.isAddedValue) {
			// The row key is MESHRST, but the add-form fallback is meshcst, filled from the
			// MESHRCST constructor argument.
			return this.meshcst;
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNC MP2CP status
	 * 
	 * @return MP2CP
	 */
	public String getMP2CP() {
		String mp2cp;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MP2CP")) {
			mp2cp = sncRow.get("MP2CP");
			return mp2cp;
		} else if (this.isAddedValue) {
			return this.mp2cp;
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNC PeerOrigin
	 * 
	 * @return peer origin
	 */
	public String getPeerOrigin() {
		String peerorigin;
		String peerOriginName = "";
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PEERORIGIN")) {
			peerorigin = sncRow.get("PEERORIGIN");
			return peerorigin;
		} else if (this.isAddedValue) {
			return this.peerorigin;
		} else {
			return peerOriginName;
		}
	}

	/**
	 * This is to get SNC PeerSNC
	 * 
	 * @return peer SNC
	 */
	public String getPeerSNC() {
		String peersnc;
		String peerSNCName = "";
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PEERSNC")) {
			peersnc = sncRow.get("PEERSNC");
			return peersnc;
		} else if (this.isAddedValue) {
			return this.peersnc;
		} else {
			return peerSNCName;
		}
	}

	/**
	 * @return the Priority
	 */
	public String getPriority() {
		String priority;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PRIORITY")) {
			// LINERATE in any case is shown as LINE RATE; every other value passes through
			// unchanged. There is no add-form fallback.
			if (sncRow.get("PRIORITY").equalsIgnoreCase("LINERATE")) {

				priority = "LINE RATE";
			} else {
				priority = sncRow.get("PRIORITY");
			}
			return priority;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Protection
	 * 
	 * @return PRTT
	 */
	public String getPRTT() {
		String prtt;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PRTT")) {
			prtt = sncRow.get("PRTT");
			return prtt;
		} else if (this.isAddedValue) {
			return this.prtt;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Local Time slot
	 * 
	 * @return Local Time slot
	 */
	public String getLocalTimeSlot() {
		String rmttimeslot;
		Map<String, String> sncRow = this.getSncRow();
		// Reads the same RMTTIMESLOT key as getRemoteTimeSlot, so both return the same row value.
		// Only getRemoteTimeSlot falls back to the rmttimeslot field, so for add-form objects this
		// one gives the empty string.
		if ((sncRow != null) && sncRow.containsKey("RMTTIMESLOT")) {
			rmttimeslot = sncRow.get("RMTTIMESLOT");
			return rmttimeslot;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Regroom value
	 * 
	 * @return regroom
	 */
	public String getRegroom() {
		String regroom;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("REGROOM")) {
			regroom = sncRow.get("REGROOM");
			return regroom;
		} else if (this.isAddedValue) {
			return this.regroom;
		} else {
			return "";
		}
	}

	/**
	 * This is to get In Service Takeover value
	 * 
	 * @return MP2CP
	 */
	public String getInServiceTakeover() {
		String mp2cp;
		Map<String, String> sncRow = this.getSncRow();
		// Same key and same fallback field as getMP2CP, so the two getters always return the same
		// value.
		if ((sncRow != null) && sncRow.containsKey("MP2CP")) {
			mp2cp = sncRow.get("MP2CP");
			return mp2cp;
		} else if (this.isAddedValue) {
			return this.mp2cp;
		} else {
			return "";
		}
	}

	/**
	 * @return the RmEndPoint
	 */
	public String getRemoteEndPoint() {
		String rmtep;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTEP")) {
			rmtep = sncRow.get("RMTEP");
			return rmtep;
		} else if (this.isAddedValue) {
			return this.rmtep;
		} else {
			return "";
		}
	}

	/**
	 * @return the RmEndPoint type
	 */
	public String getRemoteEndPointType() {
		String rmtepType;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTEPTYPE")) {
			rmtepType = sncRow.get("RMTEPTYPE");
			return rmtepType;
		} else if (this.isAddedValue) {
			return this.rmtepType;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Remote Tpmux
	 * 
	 * @return Remote Tpmux
	 */
	public String getRMTTTPMUX() {
		String rmttppmux;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTTTPMUX")) {
			rmttppmux = sncRow.get("RMTTTPMUX");
			return rmttppmux;
		} else if (this.isAddedValue) {
			return this.rmtttpmux;
		} else {
			return "";
		}
	}

	/**
	 * This is to get TRIBPORT
	 * 
	 * @return TRIBPORT
	 */
	public String getTRIBPORT() {
		String tribport;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TRIBPORT")) {
			tribport = sncRow.get("TRIBPORT");
			return tribport;
		} else if (this.isAddedValue) {
			return this.tribport;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Termindsps
	 * 
	 * @return Termindsps
	 */
	public String getTermindsps() {
		String termindsps;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TERMINDSPS")) {
			termindsps = sncRow.get("TERMINDSPS");
			return termindsps;
		} else if (this.isAddedValue) {
			return this.termindsps;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Origindsps
	 * 
	 * @return Origindsps
	 */
	public String getOrigindsps() {
		String origindsps;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ORIGINDSPS")) {
			origindsps = sncRow.get("ORIGINDSPS");
			return origindsps;
		} else if (this.isAddedValue) {
			return this.origindsps;
		} else {
			return "";
		}
	}

	/**
	 * This is to get ORIGINNSPS
	 * 
	 * @return ORIGINNSPS
	 */
	public String getOriginnsps() {
		String originnsps;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ORIGINNSPS")) {
			originnsps = sncRow.get("ORIGINNSPS");
			return originnsps;
		} else if (this.isAddedValue) {
			return this.originnsps;
		} else {
			return "";
		}
	}

	/**
	 * This is to get TERMINNSPS
	 * 
	 * @return TERMINNSPS
	 */
	public String getTerminnsps() {
		String terminnsps;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TERMINNSPS")) {
			terminnsps = sncRow.get("TERMINNSPS");
			return terminnsps;
		} else if (this.isAddedValue) {
			return this.terminnsps;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Rmtpathprotection
	 * 
	 * @return Rmtpathprotection
	 */
	public String getRmtPathProtection() {
		String rmtpathprotection;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTPATHPROTECTION")) {
			rmtpathprotection = sncRow.get("RMTPATHPROTECTION");
			return rmtpathprotection;
		} else if (this.isAddedValue) {
			return this.rmtpathpro;
		} else {
			return "";
		}
	}

	/**
	 * This is to get RMTNODE
	 * 
	 * @return RMTNODE
	 */
	public String getRMTNODE() {
		String rmtNode;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTNODE")) {
			rmtNode = sncRow.get("RMTNODE");
			return rmtNode;
		} else if (this.isAddedValue) {
			return this.rmtnode;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Remote Time slot
	 * 
	 * @return Remote Time slot
	 */
	public String getRemoteTimeSlot() {
		String rmttimeslot;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RMTTIMESLOT")) {
			rmttimeslot = sncRow.get("RMTTIMESLOT");
			return rmttimeslot;
		} else if (this.isAddedValue) {
			return this.rmttimeslot;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Path Terminating CTP
	 * 
	 * @return Path Terminating CTP
	 */
	public String getPathTerminatingCTP() {
		String ptCTP;
		Map<String, String> sncRow = this.getSncRow();
		// The key name comes from SNCComponentDetails rather than a literal; row only, with no
		// add-form fallback.
		if ((sncRow != null) && sncRow.containsKey(SNCComponentDetails.PATH_TERM_CTP.getTl1ParameterName())) {
			ptCTP = sncRow.get(SNCComponentDetails.PATH_TERM_CTP.getTl1ParameterName());
			return ptCTP;
		} else {
			return "";
		}
	}

	/**
	 * This is to get RVRTT
	 * 
	 * @return RVRTT
	 */
	public String getRvrtt() {
		String rvrtt;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RVRTT")) {
			rvrtt = sncRow.get("RVRTT");
			return rvrtt;
		} else if (this.isAddedValue) {
			return this.rvrtt;
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNCEPSTATE
	 * 
	 * @return SNCEPSTATE
	 */
	public String getSNCepState() {
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("SNCEPSTATE")) {
			String sncState = sncRow.get("SNCEPSTATE");
			// Any value starting with ORIG reads as Originating, and every other value, including
			// an empty one, reads as Terminating; a missing key gives the empty string.
			if (sncState.startsWith("ORIG")) {
				return "Originating";
			} else {
				return "Terminating";
			}
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNCEPSTATE
	 * 
	 * @return SNCEPSTATE
	 */
	public String getActualSNCState() {
		String stateSNC="";
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("SNCEPSTATE")) {
			String sncState = sncRow.get("SNCEPSTATE");
			if ((sncState != null) && !sncState.isEmpty()) {
				// Splits on underscore and drops the first part when there is more than one: A
				// gives A, A_B gives B, A_B_C gives B_C. Four or more parts leave stateSNC empty.
				// String.split drops trailing empty parts, so A_ counts as one part and returns A,
				// while _B has two parts and returns B.
				String[] states = sncState.split(String.valueOf('_'));
				if (states.length == 1) {
					stateSNC = states[0];
				} else if (states.length ==2) {
					stateSNC = states[1];
				} else if (states.length == 3) {
					stateSNC = states[1] + String.valueOf('_')+states[2];
				}
			} else {
				return "";
			}
		return stateSNC;
		} else {
			return "";
		}
	}

	/**
	 * This is to get SNCLINETYPE
	 * 
	 * @return SNCLINETYPE
	 */
	public String getSNCPLineType() {
		String snclinetyp;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("SNCLINETYPE")) {
			snclinetyp = sncRow.get("SNCLINETYPE");
			return snclinetyp;
		} else if (this.isAddedValue) {
			return this.snclinetype;
		} else {
			return "";
		}
	}

	/**
	 * This is to get TCM
	 * 
	 * @return TCM
	 */
	public String getTcm() {
		String tcm;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TCM")) {
			tcm = sncRow.get("TCM");
			return tcm;
		} else if (this.isAddedValue) {
			return this.tcm;
		} else {
			return "";
		}
	}

	/**
	 * This is to get TYPE
	 * 
	 * @return TYPE
	 */
	public String getType() {
		String type;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TYPE")) {
			type = sncRow.get("TYPE");
			// A row value starting with PERM reads Yes and any other reads No; the add-form
			// fallback returns the raw type field without this mapping.
			if (type.startsWith("PERM")) {

				return "Yes";
			} else {
				return "No";
			}
		} else if (this.isAddedValue) {
			return this.type;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Time to Revert
	 * 
	 * @return TRVRT
	 */
	public String getTimetoRevert() {
		String trvrt;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TRVRT")) {
			trvrt = sncRow.get("TRVRT");
			return trvrt;
		} else if (this.isAddedValue) {
			return this.trvrt;
		} else {
			return "";
		}
	}

	/**
	 * This is to get RTEOPR
	 * 
	 * @return RTEOPR
	 */
	public String getRTEOPR() {
		String rteop;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RTEOPR")) {
			rteop = sncRow.get("RTEOPR");
			return rteop;
		} else {
			return "";
		}
	}

	/**
	 * This is to get Cost Criteria of SNC Service
	 * 
	 * @return costCriteria
	 */
	public String getCostCriteria() {
		String costCriteria = "";
		Map<String, String> sncRow = this.getSncRow();
		// The key name comes from SNCComponentDetails.COST_CRITERIA. The row value wins, an
		// add-form object returns the field, and otherwise the empty initial value is returned.
		String tl1Param = SNCComponentDetails.COST_CRITERIA.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			costCriteria = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			return this.costCriteria;
		}
		return costCriteria;
	}

	/**
	 * This is to get ROCF of SNC Service
	 * 
	 * @return ROCF
	 */
	public String getRocf() {
		String rocf;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ROCF")) {
			rocf = sncRow.get("ROCF");
			return rocf;
		} else if (isAddedValue) {
			return this.rocf;
		} else {
			return "";
		}
	}
	/**
	 * Seen through getRocf only on add-form objects whose row lacks ROCF.
	 */
	public void setRocf(String rocf) {
		this.rocf = rocf;
	}
	
	/**
	 * This is to get ROCF holdoff of SNC Service
	 * 
	 * @return ROCFHOLDOFF
	 */
	public String getRocfHoldoff() {
		String rocfHoldoff;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ROCFHOLDOFF")) {
			rocfHoldoff = sncRow.get("ROCFHOLDOFF");
			return rocfHoldoff;
		} else if (this.isAddedValue) {
			return this.rocfHoldoff;
		} else {
			return "";
		}
	}
	/**
	 * Seen through getRocfHoldoff only on add-form objects whose row lacks ROCFHOLDOFF.
	 */
	public void setRocfHoldoff(String rocfHoldoff) {
		this.rocfHoldoff = rocfHoldoff;
	}
	
	/**
	 * This is to get ROCF holdon of SNC Service
	 * 
	 * @return ROCFHOLDON
	 */
	public String getRocfHoldOn() {
		String rocfHoldOn;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("ROCFHOLDON")) {
			rocfHoldOn = sncRow.get("ROCFHOLDON");
			return rocfHoldOn;
		} else {
			// Unlike its neighbours, this falls back to the field on both forms, so a value stored
			// by setRocfHoldOn shows even on a row-form object whose row lacks ROCFHOLDON.
			return this.rocfHoldOn;
		}
	}
	public void setRocfHoldOn(String rocfHoldOn) {
		this.rocfHoldOn = rocfHoldOn;
	}
	
	/**
	 * This is to get toDRTime of SNC Service
	 * 
	 * @return toDRTime
	 */
	public String getTODRTime() {
		String drTime = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.TIME_OF_DAY_RESTORATION.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {			
			drTime = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			drTime = this.toDRTime;
		}
		// Runs after the row-or-field choice, so both sources come out in the same form: every
		// dash becomes a colon, e.g. 12-30 becomes 12:30. The null check covers a null row value
		// or a null constructor argument.
		if ((drTime != null) && drTime.contains("-")) {			
			drTime = drTime.replaceAll("-", ":");
		}
		return drTime;
	}

	/**
	 * This is to get todrHoldbackPeriod of SNC Service
	 * 
	 * @return todrHoldbackPeriod
	 */
	public String getTODRHoldbackPeriod() {
		String drholdbackPeriod = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.TODR_HOLDBACK_PERIOD.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {			
			drholdbackPeriod = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			drholdbackPeriod = this.todrHoldbackPeriod;
		}
		// Same dash-to-colon rewrite as getTODRTime, e.g. 00-15 becomes 00:15, applied to
		// whichever source was chosen.
		if ((drholdbackPeriod != null) && drholdbackPeriod.contains("-")) {			
			drholdbackPeriod = drholdbackPeriod.replaceAll("-", ":");
		}
		return drholdbackPeriod;
	}

	/**
	 * This is to get todrHoldbackEnabled of SNC Service
	 * 
	 * @return todrHoldbackEnabled
	 */
	public String getTODRHoldbackEnable() {
		String drholdbackEnable = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.TODR_HOLDBACK_ENABLE.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {			
			drholdbackEnable = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			drholdbackEnable = this.todrHoldbackEnabled;
		}
		// Returned as stored, with no dash rewriting, unlike the TODR time and holdback period.
		return drholdbackEnable;
	}

	/**
	 * This is to get InterOpEquip of SNC Service
	 * 
	 * @return interOpEquip
	 */
	public String getInterOpEquip() {
		String interOpEquip = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.INTEROP_EQUIP.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			interOpEquip = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			interOpEquip = this.interOpEquip;
		}
		return interOpEquip;
	}

	/**
	 * This is to get toDRInterval of SNC Service
	 * 
	 * @return toDRInterval
	 */
	public String getTODRInterval() {
		String drInterval = "";
		Map<String, String> sncRow = this.getSncRow();
		// The key constant name is used as it stands; the interval value is returned as stored,
		// with no rewriting.
		String tl1Param = SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			drInterval = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			drInterval = this.toDRInterval;
		}
		return drInterval;
	}

	/**
	 * This is to get primaryovpnid of SNC Service
	 * 
	 * @return primaryovpnid
	 */
	public String getPrimaryOvpnId() {
		String primaryOvpnId = "";
		Map<String, String> sncRow = this.getSncRow();
		// The primary and secondary OVPN IDs use separate SNCComponentDetails keys, distinct from
		// the plain OVPNID key read by getOVPNId.
		String tl1Param = SNCComponentDetails.PRIMARY_OVPNID.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			primaryOvpnId = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			primaryOvpnId = this.primaryOvpnId;
		}
		return primaryOvpnId;
	}

	/**
	 * This is to get secondaryovpnid of SNC Service
	 * 
	 * @return secondaryovpnid
	 */
	public String getSecondaryOvpnId() {
		String secondaryOvpnId = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.SECONDARY_OVPNID.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			secondaryOvpnId = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			secondaryOvpnId = this.secondaryOvpnId;
		}
		return secondaryOvpnId;
	}

	/**
	 * This is to get RHPCapability of SNC Service
	 * 
	 * @return RHPCapability
	 */
	public String getRHPCapability() {
		String rhpCapa = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.RHPCAPABILITY.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			rhpCapa = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			rhpCapa = this.rhpCapability;
		}
		return rhpCapa;
	}

	/**
	 * This is to get HPPreempt of SNC Service
	 * 
	 * @return HPPreempt
	 */
	public String getHPPreempt() {
		String hpPreEmpt = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.HPPREEMPT.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			hpPreEmpt = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			hpPreEmpt = this.hpPreempt;
		}
		return hpPreEmpt;
	}

	/**
	 * This is to get ProtAdminWght of SNC Service
	 * 
	 * @return ProtAdminWght
	 */
	public String getProtAdminWght() {
		String pWght = "";
		Map<String, String> sncRow = this.getSncRow();
		// The row key comes from CC_PROTECT_ADMINWT; the add-form fallback is protMaxAdminWght.
		String tl1Param = SNCComponentDetails.CC_PROTECT_ADMINWT.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			pWght = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			pWght = this.protMaxAdminWght;
		}
		return pWght;
	}

	/**
	 * This is to get ProtDelayof SNC Service
	 * 
	 * @return ProtDelay
	 */
	public String getProtDelay() {
		String pDelay = "";
		Map<String, String> sncRow = this.getSncRow();
		// The row key comes from CC_PROTECT_MAX_DELAY; the add-form fallback is protMaxDelay.
		String tl1Param = SNCComponentDetails.CC_PROTECT_MAX_DELAY.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			pDelay = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			pDelay = this.protMaxDelay;
		}
		return pDelay;
	}

	/**
	 * This is to get CCAdminWght of SNC Service
	 * 
	 * @return CCAdminWght
	 */
	public String getCCAdminWght() {
		String ccAw = "";
		Map<String, String> sncRow = this.getSncRow();
		// The CC weight and delay getters pair CC_CCAW, CC_PCCAW, CC_CCD and CC_PCCD with the
		// fields ccAW, ccPAW, ccDelay and ccPDelay respectively.
		String tl1Param = SNCComponentDetails.CC_CCAW.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			ccAw = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			ccAw = this.ccAW;
		}
		return ccAw;
	}

	/**
	 * This is to get PCCAdminWght of SNC Service
	 * 
	 * @return PCCAdminWght
	 */
	public String getPCCAdminWght() {
		String pccAw = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.CC_PCCAW.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			pccAw = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			pccAw = this.ccPAW;
		}
		return pccAw;
	}

	/**
	 * This is to get CCDelay of SNC Service
	 * 
	 * @return CCDelay
	 */
	public String getCCDelay() {
		String ccDly = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.CC_CCD.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			ccDly = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			ccDly = this.ccDelay;
		}
		return ccDly;
	}

	/**
	 * This is to get PCCDelay of SNC Service
	 * 
	 * @return PCCDelay
	 */
	public String getPCCDelay() {
		String pccDly = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.CC_PCCD.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			pccDly = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			pccDly = this.ccPDelay;
		}
		return pccDly;
	}

	/**
	 * This is to get GEPEnabled of SNC Service
	 * 
	 * @return GEPEnabled
	 */
	public String getGEPEnabled() {
		String gepEnabled = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.GEP.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			gepEnabled = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			gepEnabled = this.gep;
		}
		return gepEnabled;
	}

	/**
	 * This is to get MakeCurrentAsHP of SNC Service
	 * 
	 * @return MakeCurrentAsHP
	 */
	public String getMakeCurrentAsHP() {
		String makeHP = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.MAKECPASHP.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			// Row only: no field or constructor argument backs this value, so add-form objects get
			// the empty string.
			makeHP = sncRow.get(tl1Param);
		}
		return makeHP;
	}

	/**
	 * This is to get SNCName of SNC Service
	 * 
	 * @return SNCName
	 */
	public String getSNCName() {
		String name = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.SNC_NAME.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			name = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			name = this.sncName;
		}
		return name;
	}


	/**
	 * This is to get TodrProfList of SNC Service
	 * 
	 * @return TodrProfList
	 */
	public String getTODRProfileList() {
		String pList = "";
		Map<String, String> sncRow = this.getSncRow();
		String tl1Param = SNCComponentDetails.TODR_DOW_PROFILE.getTl1ParameterName();
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			pList = sncRow.get(tl1Param);
		} else if (this.isAddedValue) {
			pList = this.todrProfileList;
		}
		return pList;
	}

	/**
	 * This is to get wavelengthGrid of SNC Service
	 * 
	 * @return wavelengthGrid
	 */	
	public String getWavelengthGrid() {
		String grid = "";
		Map<String, String> sncRow = this.getSncRow();
		// The key is a literal here, not taken from SNCComponentDetails; isFrequencSNC relies on
		// this getter's result.
		String tl1Param = "WVLGRID";
		if ((sncRow != null) && sncRow.containsKey(tl1Param)) {
			grid = sncRow.get(tl1Param);
		} else if(isAddedValue) {
			grid = this.wavelengthGrid;
		}
		return grid;
	}
	/**
	 * Returns the same value as getKey and toString.
	 */
	public String getAid() {
		return this.sncAid;
	}

	/**
	 * This is to get NVDTLSN of SNC Service
	 * 
	 * @return NVDTLSN
	 */
	public String getNVDTLsn() {
		String nvdtlsn;
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("NVDTLSN")) {
			nvdtlsn = sncRow.get("NVDTLSN");
			return nvdtlsn;
		} else if (this.isAddedValue) {
			return this.nvdtlsn;
		} else {
			return "";
		}
	}

	/**
	 * This is to get DPFLTALMTIME of SNC Service
	 * 
	 * @return dataPathFaultAlarmTimer
	 */
	public String getDataPathFaultAlarmTimer() {
		String dataPathFaultAlarmTimerValue;
		Map<String, String> sncRow = this.getSncRow();
		// The row key is DPFLTALMTIME; the fallback field was filled from the
		// dataPathFaultAlarmTime argument.
		if ((sncRow != null) && sncRow.containsKey("DPFLTALMTIME")) {
			dataPathFaultAlarmTimerValue = sncRow.get("DPFLTALMTIME");
			return dataPathFaultAlarmTimerValue;
		} else if (this.isAddedValue) {
			return this.dataPathFaultAlarmTimer;
		} else {
			return "";
		}
	}

	/**
	 * This is to get CRSNC of SNC Service
	 * 
	 * @return CRSNCName
	 */
	public String getCRSNCAssociation() {

		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("CRSNC")) {
			// Copies the row value into crsnc before returning it. When the key is absent, the
			// last cached value, or the initial empty string, is returned on both forms regardless
			// of isAddedValue.
			this.crsnc = sncRow.get("CRSNC");
		}
		return this.crsnc;
	}
	
	/**
	 * This is to get REVFAILCNT of SNC Service
	 * 
	 * @return revFailCount
	 */
	public String getReversionFailCount() {	
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("REVFAILCNT")) {
			// Same caching pattern as getCRSNCAssociation, for REVFAILCNT.
			this.revFailCount = sncRow.get("REVFAILCNT");
		}
		return this.revFailCount;
	}
	
	/**
	 * This is to get RVRTSTATE of SNC Service
	 * 
	 * @return reversionStatus
	 */
	public String getReversionState() {	
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RVRTSTATE")) {
			// Same caching pattern, for RVRTSTATE.
			this.reversionStatus = sncRow.get("RVRTSTATE");
		}
		return this.reversionStatus;
	}
	
	public String getProtDiversityType() {
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("PROTDIVTYPE")) {
			// Same caching pattern, for PROTDIVTYPE.
			this.protDiversityType = sncRow.get("PROTDIVTYPE");
		}
		return this.protDiversityType;
	}

	/**
	 * This is to getBitRate of SNC Service
	 * 
	 * @return BitRate
	 */
	public String getBitRate() {
		
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("BITRATE")) {
			// A value from setBitRate is returned only while the row lacks BITRATE; once a call
			// finds the key, the row value overwrites it.
			this.bitRate = sncRow.get("BITRATE");
		}
		return this.bitRate;
	}
		
	/**
	* This is to resize getBitRate of SNC Service
	* 
	* @return Resized BitRate
	*/
	public String getRSZBitRate() {
				
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RSZBITRATE")) {
			// With no setter for resizeBitRate, this returns either the row value or whatever an
			// earlier call cached.
			this.resizeBitRate = sncRow.get("RSZBITRATE");
		}
		return this.resizeBitRate;
	}
		
	/**
	 * Overwritten by the next getBitRate call that finds BITRATE in the row.
	 */
	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}

	/**
	 * This is to get Resize Status of SNC Service
	 * 
	 * @return Resized Status
	 */
	public String getResizable() {
		
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("RESIZABLE")) {
			// Same caching pattern: a value from setResizable survives only while the row lacks
			// RESIZABLE.
			this.resizable = sncRow.get("RESIZABLE");
		}
		return this.resizable;
	}

	public void setResizable(String resizable) {
		this.resizable = resizable;
	}

	/**
	 * This is to getTolerance of SNC Service
	 * 
	 * @return Tolerance
	 */
	public String getTolerance() {
		
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("TOLERANCE")) {
			// Same caching pattern: a value from setTolerance survives only while the row lacks
			// TOLERANCE.
			this.tolerance = sncRow.get("TOLERANCE");
		}
		return this.tolerance;
	}

	public void setTolerance(String tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	public boolean equals(Object obj) {
	    if (this == obj) 
	       return true;
	    // Two objects are equal when their AIDs match, and subclasses qualify through instanceof.
	    // A null AID makes equality identity-only, which hashCode mirrors by falling back to the
	    // identity hash.
	    if ((sncAid != null) && (obj != null) && (obj instanceof SNCData)) {
	            return sncAid.equals(((SNCData)obj).getAid());
	    }
	    return false;
	}
	
	@Override public int hashCode() {
		// Matches equals: equal AIDs give equal hashes, so all add-form objects, sharing the empty
		// AID, land in the same hash bucket.
		return (sncAid==null) ? super.hashCode() : sncAid.hashCode();
	}

	/**
	 * A plain field with no row lookup; only setWavelength changes it.
	 */
	public String getWavelength() {
		return wavelength;
	}

	public void setWavelength(String wavelength) {
		this.wavelength = wavelength;
	}

	/**
	 * A plain field with no row lookup; only setWavelengthNo changes it.
	 */
	public String getWavelengthNo() {
		return wavelengthNo;
	}

	public void setWavelengthNo(String wavelengthNo) {
		this.wavelengthNo = wavelengthNo;
	}
	
	public String getCurrentFrequency() { 
		// When the frequency from getFreq starts with 0, the value stored through
		// setCurrentFrequency is returned instead; e.g. 0 gives the stored field and 193 gives
		// 193. An empty frequency does not start with 0, so it comes back as the empty string.
		if (getFreq().startsWith("0")) { return currentFrequency;}
		return getFreq();
	}
	
	public void setCurrentFrequency(String currentFrequency) {
		this.currentFrequency = currentFrequency;
	}
	
	public String getAssociatedSNCG()  {

		Map<String, String> sncRow = this.getSncRow();
		// Row only: the ASSOCSNCG constructor argument is stored in associatedSNCG but not read
		// here, so add-form objects get the empty string.
		if ((sncRow != null) && sncRow.containsKey("ASSOCSNCG")) {
			return (sncRow.get("ASSOCSNCG"));
		}
		return "";
	}
	
	public String getGroupedStatus()  {

		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("GROUPED")) {
			return (sncRow.get("GROUPED"));
		} else if(this.isAddedValue) {
			return this.grouped; 
		}
		return "";
	}
	
	public String getFreq()  {
		Map<String, String> sncRow = this.getSncRow();
		// The row key is FREQUENCY; getCurrentFrequency builds on this result.
		if ((sncRow != null) && sncRow.containsKey("FREQUENCY")) {
			return (sncRow.get("FREQUENCY"));
		} else if(this.isAddedValue) {
			return this.freq; 
		}
		return "";
	}
	
	public String getMinFreq()  {
		Map<String, String> sncRow = this.getSncRow();
		if ((sncRow != null) && sncRow.containsKey("MINFREQ")) {
			return (sncRow.get("MINFREQ"));
		} else if(this.isAddedValue) {
			return this.minFreq; 
		}
		return "";
	}
	public String getMaxFreq()  {
		Map<String, String> sncRow = this.getSncRow();
		// The MAXFREQ fallback comes from the constructor argument that sits before MINFREQ in the
		// parameter list.
		if ((sncRow != null) && sncRow.containsKey("MAXFREQ")) {
			return (sncRow.get("MAXFREQ"));
		} else if(this.isAddedValue) {
			return this.maxFreq; 
		}
		return "";
	}
	public String getDataPathFaultAction()  {
		Map<String, String> sncRow = this.getSncRow();
		// The row key is DPFLTACTION; the fallback is the dataPathFaultAction argument.
		if ((sncRow != null) && sncRow.containsKey("DPFLTACTION")) {
			return (sncRow.get("DPFLTACTION"));
		} else if(this.isAddedValue) {
			return this.dataPathFaultAction; 
		}
		return "";
	}
	
	public boolean isFrequencSNC() {		
		String wavelengthGrid = this.getWavelengthGrid();
		// Answers with SNCHelper.isAllZeros applied to the grid, so it follows the same
		// row-then-field choice as getWavelengthGrid.
		if (SNCHelper.isAllZeros(wavelengthGrid)) {
			return true;
		} 
		return false;
	}
	
	public String getLimitedMeshState() {
		Map<String, String> sncRow = this.getSncRow();
		// Row key LIMITEDMESH, with the LIMITEDMESH constructor argument as the add-form fallback.
		if ((sncRow != null) && sncRow.containsKey("LIMITEDMESH")) {
			return (sncRow.get("LIMITEDMESH"));
		} else if (this.isAddedValue) {
			return this.limitedMesh;		
		}
		return "";
	}
	
	public String getMeshAttemptsLimit() {
		Map<String, String> sncRow = getSncRow();
		// Row key MESHATTLMT, with the MESHATTLMT argument as the fallback; the matching count in
		// getMeshAttemptsCount is row only.
		if ((sncRow != null) && sncRow.containsKey("MESHATTLMT")) {
			return (sncRow.get("MESHATTLMT"));
		} else if (isAddedValue) {
			return this.meshAttemptsLimit;
		}
		return "";
	}

	public String getMeshAttemptsCount() {
		Map<String, String> sncRow = getSncRow();
		// Row only, with no field or constructor argument behind it.
		if ((sncRow != null) && sncRow.containsKey("MESHATTCNT")) {
			return (sncRow.get("MESHATTCNT"));
		}
		return "";
	}
	
	public String getSNCPPinchPoint() {
		Map<String, String> sncRow = getSncRow();
		// Row key PINCHPT, with the PINCHPT argument as the fallback.
		if ((sncRow != null) && sncRow.containsKey("PINCHPT")) {
			return (sncRow.get("PINCHPT"));
		} else if (isAddedValue) {
			return this.sncpPinchPoint;
		}
		return "";
	}
	
	public String getPrimaryHoldingPriority() {
		Map<String, String> sncRow = getSncRow();
		// Row key HOLDPRIO, with the HOLDPRIO argument as the fallback.
		if ((sncRow != null) && sncRow.containsKey("HOLDPRIO")) {
			return (sncRow.get("HOLDPRIO"));
		} else if (isAddedValue) {
			return this.primaryHoldingPriority;
		}
		return "";
	}
	
	public String getSecondaryHoldingPriority() {
		Map<String, String> sncRow = getSncRow();
		 
		// Row key PROTHOLDPRIO, with the PROTHOLDPRIO argument as the fallback.
		if ((sncRow != null) && sncRow.containsKey("PROTHOLDPRIO")) {
			return (sncRow.get("PROTHOLDPRIO"));
		} else if (isAddedValue) {
			return this.secondaryHoldingPriority;
		}
		return "";
	}
	
	public String getPrimarySetUpPriority() {
		Map<String, String> sncRow = getSncRow();
		// Row only: unlike the secondary setup priority, no field backs SETUPPRIO, so add-form
		// objects get the empty string.
		if ((sncRow != null) && sncRow.containsKey("SETUPPRIO")) {
			return (sncRow.get("SETUPPRIO"));
		} 
		return "";
	}
	
	public String getSecondarySetUpPriority() {
		Map<String, String> sncRow = getSncRow();
		// Row key PROTSETUPPRIO, with the PROTSETUPPRIO argument as the fallback.
		if ((sncRow != null) && sncRow.containsKey("PROTSETUPPRIO")) {
			return (sncRow.get("PROTSETUPPRIO"));
		} else if (isAddedValue) {
			return this.secondarySetUpPriority;
		}
		return "";
	}
	
	public String getSNCIndex() {
		Map<String, String> sncRow = getSncRow();
		// Row only, with no add-form fallback.
		if ((sncRow != null) && sncRow.containsKey("SNCINDEX")) {
			return (sncRow.get("SNCINDEX"));
		}
		return "";
	}
	
	public String getEXLCN() {
		Map<String, String> sncRow = getSncRow();
		// The method name's letter order differs from the row key, which is EXCLN; the fallback is
		// the EXCLN argument.
		if ((sncRow != null) && sncRow.containsKey("EXCLN")) {
			return (sncRow.get("EXCLN"));
		} else if (isAddedValue) {
			return this.excln;
		}
		return "";
	}

	public String getRetuneConstraints() {
		Map<String, String> sncRow = getSncRow();
		// Row key RETUNECONSTRAINTS, with the last constructor argument as the fallback.
		if ((sncRow != null) && sncRow.containsKey("RETUNECONSTRAINTS")) {
			return (sncRow.get("RETUNECONSTRAINTS"));
		} else if (isAddedValue) {
			return this.retuneConstraints;
		}
		return "";
	}
	
}
