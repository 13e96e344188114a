package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;

/**
 * Creates an SNC (ENT-SNC with the values of the given {@link SNCData} that are set) and then
 * reads it back (RTRV-SNC), so that {@link #getAddedSNC()} gives the SNC as the NE holds it.
 * A failed ENT-SNC stops the read.
 */
public class AddRetrieveSNCOperation extends RefreshMultipleOperation {

	private static final String ENT_SNC = "ENT-SNC";
	private static final int NAMED_BLOCK = 6;
	private static final int STATE_BLOCK = 7;

	private final RetrieveSNCOperation retrieve;
	private final int shelfId;
	private final CPTypeInfo cpInfo;

	public AddRetrieveSNCOperation(Session aSession, SNCModel aModel, String aAid, SNCData aData,
			int aShelfId, CPTypeInfo aCpInfo) {
		super(aSession);
		shelfId = aShelfId;
		cpInfo = aCpInfo;
		setParallelOperations(1);
		setAbortOnFailure(true);
		BasicTL1Operation ent = new BasicTL1Operation(aSession, aModel);
		ent.setCommand(ENT_SNC);
		ent.setAID(aAid);
		for (Map.Entry<String, String> p : parameters(aData).entrySet()) {
			ent.setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
		}
		if (notEmpty(aData.getPrimaryState())) {
			ent.setParameter(STATE_BLOCK, 0, aData.getPrimaryState());
		}
		retrieve = new RetrieveSNCOperation(aSession, aModel, aAid);
		List<Operation> ops = new ArrayList<Operation>(2);
		ops.add(ent);
		ops.add(retrieve);
		setOperations(ops);
	}

	/** The TL1 names and values of the SNC's set values, in the order ENT-SNC takes them. */
	static Map<String, String> parameters(SNCData d) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		put(p, "RMTNODE", d.getRMTNODE());
		put(p, "RMTEP", d.getRemoteEndPoint());
		put(p, "RMTEPTYPE", d.getRemoteEndPointType());
		put(p, "RMTTIMESLOT", d.getRemoteTimeSlot());
		put(p, "RMTTTPMUX", d.getRMTTTPMUX());
		put(p, "TRIBPORT", d.getTRIBPORT());
		put(p, "ENDPTSIZE", d.getEndPointSize());
		put(p, "LEP", d.getLEP());
		put(p, "LABEL", d.getLabel());
		put(p, "NAME", d.getSNCName());
		// getType reads as the Permanent column (Yes/No); the NE takes PERM or DYNAMIC, as the SNC edit sends it
		put(p, "TYPE", notEmpty(d.getType()) ? ("YES".equalsIgnoreCase(d.getType()) ? "PERM" : "DYNAMIC") : null);
		put(p, "PRTT", d.getPRTT());
		put(p, "ARD", d.getARD());
		put(p, "BCKOP", d.getBackoffPeriod());
		put(p, "DTLSN", d.getDTLsn());
		put(p, "DTLEXCL", d.getDTLexcl());
		put(p, "NVDTLSN", d.getNVDTLsn());
		put(p, "MAXADMWEIGHT", d.getMaxadminWeight());
		put(p, "MAXDELAY", d.getMaxDelay());
		put(p, "MP2CP", d.getMP2CP());
		put(p, "PEERSNC", d.getPeerSNC());
		put(p, "PEERORIGIN", d.getPeerOrigin());
		put(p, "REGROOM", d.getRegroom());
		put(p, "RVRTT", d.getRvrtt());
		put(p, "TRVRT", d.getTimetoRevert());
		put(p, "TODRTIME", d.getTODRTime());
		put(p, "TODRPERIOD", d.getTODRInterval());
		put(p, "TODRHBEN", d.getTODRHoldbackEnable());
		put(p, "TODRHBPRD", d.getTODRHoldbackPeriod());
		put(p, "TCM", d.getTcm());
		put(p, "SNCLINETYPE", d.getSNCPLineType());
		put(p, "CCMODE", d.getCCMODE());
		put(p, "MRCCMODE", d.getMRCCMODE());
		return p;
	}

	private static void put(Map<String, String> p, String name, String value) {
		if (notEmpty(value)) {
			p.put(name, value);
		}
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** The SNC as read back after it was created; null until the read completed. */
	public SNCData getAddedSNC() {
		List<SNCData> data = retrieve.getSNCData();
		return data.isEmpty() ? null : data.get(0);
	}

	public int getShelfId() {
		return shelfId;
	}

	public CPTypeInfo getCPTypeInfo() {
		return cpInfo;
	}
}
