/*
 * Builds an ordered batch of TL1 commands that edits one subnetwork connection and then reads it
 * back. The constructor first collects parameters into parms from the edited data: common ones
 * always, and OTN ones only on an OTN shelf. It then queues an edit, a state change, both, or
 * neither, depending on whether any parameter was collected and which primary state was requested.
 * A retrieve is queued last in every case. The batch is set to a parallel count of one with abort
 * on failure. When that retrieve completes, its first result replaces editData, which is what
 * getEditedData returns.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;

public class EditSNCMultipleOperation extends RefreshMultipleOperation
		implements SNCConstants {

	/**
	 * Starts as the caller's edited data and is replaced by the first entry of the retrieve once
	 * it completes; getEditedData returns whichever is current.
	 */
	private SNCData editData;
	/**
	 * Filled by both parameter builders and handed as the same list to every EditSNCOperation the
	 * constructor queues; 9 is only the initial capacity, and the list grows with the number of
	 * fields that are set.
	 */
	ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(9);
	/**
	 * Command names given to RstSNCOperation: RMV-SNC when the requested state equals the OOS key,
	 * RST-SNC when it equals the IS key.
	 */
	private static final String RMV_SNC = "RMV-SNC";
	private static final String RST_SNC = "RST-SNC";
	private String command = null;
	public static final String CANCEL = "cancel";
	public static final String PRIMARYSTATE = "PRIMARYSTATE";
	public static final String ALL = "ALL";

	/**
	 * Delegates to the four-argument constructor, so it builds the same batch from the same edited
	 * data.
	 */
	public EditSNCMultipleOperation(HashMap<String, String> newValue,
			SNCData editedData, SNCModel model, Session session, ControlPlaneHelper.CPTypeInfo cpInfo) {
		this(newValue, editedData, model, session);
	}

	/**
	 * newValue is consulted only for a REGROOM value; every other parameter comes from editedData,
	 * which must be non-null.
	 */
	public EditSNCMultipleOperation(HashMap<String, String> newValue,
			SNCData editedData, SNCModel model, Session session) {
		super(session);
		editData = editedData;

		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(
				3);

		// Common parms for all products.
		setCommonParameters(newValue, editedData);

		// for OTN related parms.
		setOTNParameters(newValue, editedData);

		// Field edits and no requested state: one EditSNCOperation carries every collected
		// parameter.
		if ((parms.size() >= 1)
				&& (editedData.getPrimaryState() == null || editedData
						.getPrimaryState().isEmpty())) {
			operations.add(new EditSNCOperation(session, editedData.getAid(),
					parms));
		}

		else if (parms.size() < 1 && editedData.getPrimaryState() != null
				&& !editedData.getPrimaryState().isEmpty()) {
			// No parameters but a state was given: only a state command is queued, RST-SNC for the
			// IS key or RMV-SNC for the OOS key.
			if (editedData.getPrimaryState().equals(IS.getKey())) {
				operations.add(new RstSNCOperation(session, editedData.getAid(), RST_SNC));
			} else if (editedData.getPrimaryState().equals(OOS.getKey())) {
				operations
						.add(new RstSNCOperation(session, editedData.getAid(), RMV_SNC));
			}

		} else if (parms.size() >= 1 && editedData.getPrimaryState() != null
				&& !editedData.getPrimaryState().isEmpty()) {
			// Edits and a state together. For IS, the edit runs before the restore; for OOS, the
			// remove runs before the edit. For example, LABEL=X with state IS queues
			// EditSNCOperation, then RstSNCOperation with RST-SNC, then the retrieve, three
			// entries in all.
			if (editedData.getPrimaryState().equals(IS.getKey())) {
				operations.add(new EditSNCOperation(session, editedData.getAid(),
						parms));
				operations.add(new RstSNCOperation(session, editedData.getAid(), RST_SNC));

			} else if (editedData.getPrimaryState().equals(OOS.getKey())) {
				operations
						.add(new RstSNCOperation(session, editedData.getAid(), RMV_SNC));
				operations.add(new EditSNCOperation(session, editedData.getAid(),
						parms));

			}
		}

		// Queued last, so that the SNC is read back after any edit or state change. When no
		// parameter was collected and no state was given, this is the only operation in the batch.
		operations.add(new RetrieveSNCOperation(session, model, editedData
				.getShelf(),

		editedData.getAid()));

		setOperations(operations);

	}

	/**
	 * for OTN related parms.
	 * 
	 * @param newValue
	 * @param editedData
	 */
	private void setOTNParameters(HashMap<String, String> newValue,
			SNCData editedData) {
		// Runs only when the session's string form identifies an OTN shelf; otherwise no OTN
		// parameter is added. Each getter below adds a parameter only when it returns a non-null,
		// non-empty string. These parameters are appended after the common ones, in the order
		// written.
		if (ControlPlaneHelper.isOTNShelf(session.toString())) {

			if (editedData.getCostCriteria() != null
					&& !editedData.getCostCriteria().isEmpty()) {
				// Every parameter here uses 6 as its first constructor argument, the same value
				// setCommonParameters uses, and takes its TL1 name from the SNCComponentDetails
				// constant.
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.COST_CRITERIA
								.getTl1ParameterName(),
						editedData.getCostCriteria()));
			}
			if (editedData.getTcm() != null && !editedData.getTcm().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.TCM_LEVEL
								.getTl1ParameterName(),
						editedData.getTcm()));
			}
			if (editedData.getTODRTime() != null
					&& !editedData.getTODRTime().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION
								.getTl1ParameterName(),
						editedData.getTODRTime()));
			}
			if (editedData.getTODRInterval() != null
					&& !editedData.getTODRInterval().isEmpty()) {
				parms.add(new TL1CommandParameter(
						6,
						SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL
								.getTl1ParameterName(),
						editedData.getTODRInterval()));
			}
			if (editedData.getRMTTTPMUX() != null
					&& !editedData.getRMTTTPMUX().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.MUX_STRUCTURE
								.getTl1ParameterName(),
						editedData.getRMTTTPMUX()));
			}
			if (editedData.getTRIBPORT() != null
					&& !editedData.getTRIBPORT().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.TRIB_PORT
								.getTl1ParameterName(),
						editedData.getTRIBPORT()));
			}
			if (editedData.getPathTerminatingCTP() != null
					&& !editedData.getPathTerminatingCTP().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.PATH_TERM_CTP
								.getTl1ParameterName(),
						editedData.getPathTerminatingCTP()));
			}

			// TYPE is mapped rather than copied: YES in any letter case becomes PERM, and any
			// other non-empty value becomes DYNAMIC. So "yes" gives PERM and "no" gives DYNAMIC.
			if (editedData.getType() != null && !editedData.getType().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						"TYPE",
						editedData.getType().equalsIgnoreCase("YES") ? "PERM"
								: "DYNAMIC"));
			}
			if (editedData.getRHPCapability() != null
					&& !editedData.getRHPCapability().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.RHPCAPABILITY
								.getTl1ParameterName(),
						editedData.getRHPCapability()));
			}
			if (editedData.getHPPreempt() != null
					&& !editedData.getHPPreempt().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.HPPREEMPT
								.getTl1ParameterName(),
						editedData.getHPPreempt()));
			}

			if (editedData.getOVPNId() != null
					&& !editedData.getOVPNId().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.OVPNID
								.getTl1ParameterName(),
						editedData.getOVPNId()));
			}
			if (editedData.getCCAdminWght() != null
					&& !editedData.getCCAdminWght().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_CCAW
								.getTl1ParameterName(),
						editedData.getCCAdminWght()));
			}
			if (editedData.getPCCAdminWght() != null
					&& !editedData.getPCCAdminWght().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_PCCAW
								.getTl1ParameterName(),
						editedData.getPCCAdminWght()));
			}
			if (editedData.getCCDelay() != null
					&& !editedData.getCCDelay().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_CCD
								.getTl1ParameterName(),
						editedData.getCCDelay()));
			}
			if (editedData.getPCCDelay() != null
					&& !editedData.getPCCDelay().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_PCCD
								.getTl1ParameterName(),
						editedData.getPCCDelay()));
			}
			if (editedData.getProtAdminWght() != null
					&& !editedData.getProtAdminWght().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_PROTECT_ADMINWT
								.getTl1ParameterName(),
						editedData.getProtAdminWght()));
			}
			if (editedData.getProtDelay() != null
					&& !editedData.getProtDelay().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.CC_PROTECT_MAX_DELAY
								.getTl1ParameterName(),
						editedData.getProtDelay()));
			}
			if (editedData.getMakeCurrentAsHP() != null
					&& !editedData.getMakeCurrentAsHP().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.MAKECPASHP
								.getTl1ParameterName(),
						editedData.getMakeCurrentAsHP()));
			}
			if (editedData.getGEPEnabled() != null
					&& !editedData.getGEPEnabled().isEmpty()) {
				parms.add(new TL1CommandParameter(6,
						SNCConstants.SNCComponentDetails.GEP
								.getTl1ParameterName(),
						editedData.getGEPEnabled()));
			}

		}
	}

	/**
	 * Appends the parameters shared by every product, each only when its getter returns a
	 * non-empty string, in the order below. editedData must not be null; newValue may be.
	 */
	private void setCommonParameters(HashMap<String, String> newValue,
			SNCData editedData) {
		// A value of REGROOM under any key of newValue adds RTEOPR=REGROOM ahead of every other
		// common parameter.
		if (newValue != null && newValue.containsValue("REGROOM")) {
			parms.add(new TL1CommandParameter(6,
					"RTEOPR", "REGROOM"));
		}
		if (editedData.getPRTT() != null && !editedData.getPRTT().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"PRTT", editedData.getPRTT()));
		if (editedData.getLabel() != null && !editedData.getLabel().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"LABEL", editedData.getLabel()));
		if (editedData.getDTLsn() != null && !editedData.getDTLsn().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"DTLSN", editedData.getDTLsn()));
		if (editedData.getNVDTLsn() != null && !editedData.getNVDTLsn().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"NVDTLSN", editedData.getNVDTLsn()));
		if (editedData.getARD() != null && !editedData.getARD().isEmpty())
			parms.add(new TL1CommandParameter(6, "ARD",
					editedData.getARD()));
		if (editedData.getDTLexcl() != null && !editedData.getDTLexcl().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"DTLEXCL", editedData.getDTLexcl()));
		if (editedData.getMESHRST() != null && !editedData.getMESHRST().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"MESHRST", editedData.getMESHRST()));
		if (editedData.getMP2CP() != null && !editedData.getMP2CP().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"MP2CP", editedData.getMP2CP()));
		if (editedData.getPeerSNC() != null && !editedData.getPeerSNC().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"PEERSNC", editedData.getPeerSNC()));
		if (editedData.getRegroom() != null && !editedData.getRegroom().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"REGROOM", editedData.getRegroom()));
		if (editedData.getRmtPathProtection() != null && !editedData.getRmtPathProtection().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RMTPATHPROTECTION", editedData.getRmtPathProtection()));
		if (editedData.getSNCPLineType() != null && !editedData.getSNCPLineType().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"SNCLINETYPE", editedData.getSNCPLineType()));
		if (editedData.getRTEOPR() != null && !editedData.getRTEOPR().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RTEOPR", editedData.getRTEOPR()));
		if (editedData.getLEP() != null && !editedData.getLEP().isEmpty())
			parms.add(new TL1CommandParameter(6, "LEP",
					editedData.getLEP()));
		if (editedData.getRemoteEndPoint() != null
				&& !editedData.getRemoteEndPoint().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RMTEP", editedData.getRemoteEndPoint()));
		if (editedData.getRemoteEndPointType() != null
				&& !editedData.getRemoteEndPointType().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RMTEPTYPE", editedData.getRemoteEndPointType()));
		if (editedData.getRemoteTimeSlot() != null
				&& !editedData.getRemoteTimeSlot().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RMTTIMESLOT", editedData.getRemoteTimeSlot()));
		if (editedData.getMaxadminWeight() != null
				&& !editedData.getMaxadminWeight().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"MAXADMWEIGHT", editedData.getMaxadminWeight()));
		if (editedData.getMaxDelay() != null && !editedData.getMaxDelay().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"MAXDELAY", editedData.getMaxDelay()));
		if (editedData.getRvrtt() != null && !editedData.getRvrtt().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"RVRTT", editedData.getRvrtt()));
		if (editedData.getTimetoRevert() != null
				&& !editedData.getTimetoRevert().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"TRVRT", editedData.getTimetoRevert()));
		if (editedData.getBackoffPeriod() != null && !editedData.getBackoffPeriod().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"BCKOP", editedData.getBackoffPeriod()));
		if (editedData.getDataPathFaultAlarmTimer() != null
				&& !editedData.getDataPathFaultAlarmTimer().isEmpty())
			parms.add(new TL1CommandParameter(6,
					"DPFLTALMTIME", editedData.getDataPathFaultAlarmTimer()));
	}

	/**
	 * Only an operation whose class is exactly RetrieveSNCOperation replaces editData; a subclass
	 * would not match. The replacement is the first SNC the retrieve read, so the retrieve must
	 * return at least one entry, since get(0) throws on an empty list. The swap happens before the
	 * superclass handles the completion.
	 */
	@Override
	public void operationCompleted(Operation operation, Object response) {
		if (operation.getClass().equals(RetrieveSNCOperation.class)) {
			this.editData = ((RetrieveSNCOperation) operation).getSNCData().get(
					0);
		}
		super.operationCompleted(operation, response);
	}

	/**
	 * Returns the data passed to the constructor until the retrieve completes, and the freshly
	 * read SNC after that.
	 */
	public SNCData getEditedData() {
		return this.editData;
	}

}
