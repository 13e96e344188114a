/*
 * Turns database-change autonomous reports about clocks, timing ports and timing mode into updates
 * on a SyncModel. Before update is called, setCaller must have stored a SyncModel and setData a
 * DBCHGEventReport. If either is missing, the resulting exception is caught and only logged.
 * update switches on the report's command code, reads the key values that command needs, derives
 * the shelf timing group AID, and hands everything to one model method through a small private
 * handler.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.ao;

import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

import java.util.Map;

public class SyncEventDelegate implements ModelEventDelegateI {

	/**
	 * Only setCaller assigns this, and only when the caller is a SyncModel. For any other caller
	 * it keeps its previous value, which starts as null.
	 */
	private SyncModel model;
	private Product product;
	/**
	 * Holds the latest DBCHGEventReport from setData. Any other report type leaves the previous
	 * value in place.
	 */
	private DBCHGEventReport report;

	/**
	 * A null or empty mode string reaches the model as a null TimingMode. The mode is applied to
	 * the report's own AID, not to the shelf timing group.
	 */
	private void handleSetTimingMode(final String aid, final String timingModeStr, final String profileStr,
			final String clkType) {
		TimingMode mode = null;
		if (null != timingModeStr && !timingModeStr.isEmpty()) {
			mode = TimingMode.fromString(timingModeStr);
		}
		model.updateTimingMode(aid, mode, profileStr, clkType);
	}

	@Override
	public void setCaller(final Object caller) {
		if (caller instanceof SyncModel) {
			model = (SyncModel) caller;
		}

	}

	@Override
	public void setData(final AutoEventReport report) {
		if (report instanceof DBCHGEventReport) {
			this.report = (DBCHGEventReport) report;
		}

	}

	@Override
	public void setProduct(final Product product) {
		this.product = product;
	}

	@Override
	public void update() {
		// Any exception inside is caught and logged at debug level, so none leaves update.
		// Examples are an unset model or report, an empty AID array, or a null command code in the
		// switch.
		try {
			final String cmdcode = report.getCmdCode();
			// Only the first AID of the report is used.
			final String aid = report.getAids()[0];
			// All values are declared up front, and each case fills only its own subset from the
			// key parameters. Anything not read, or absent from the map, reaches the model as
			// null.
			Map<String, String> map = null;
			String domain = null;
			String annTO = null;
			String priority1 = null;
			String priority2 = null;
			String clockAid = null;
			String clockId = null;
			String erbestClockId = null;
			String erbestPortNum = null;
			String parentClock = null;
			String frequencyTraceable = null;
			String pktsync = null;
			String interfaceId = null;
			String portState = null;
			String annGrant = null;
			String drespGrant = null;
			String syncGrant = null;
			String masterOnly = null;
			String localPriority = null;
			String delayCorrection = null;
			String mcastAddr = null;
			String ebestClockId = null;
			String ebestPortNum = null;
			String holdoverSecs = null;
			String maxStepsRemoved = null;
			String latencyOverride = null;
			String ingrLatency = null;
			String egrLatency = null;
			// The timing group is identified by the shelf of the reported AID
			final VikingId id = new VikingId(aid, false, true);
			// For example, a shelf id of 3 gives the timing group AID SHELF-3.
			final String shelf = String.valueOf(id.getShelfId());
			final String timingGroupAid = "SHELF-" + shelf;

			// Command codes that are not listed fall to default and change nothing.
			switch (cmdcode) {
			case "SET-TMG-MODE":
				// The first positional parameter carries the timing mode, and PROFILE and CLKTYPE
				// come from the key parameters. An empty positional array throws and is caught
				// below.
				final String[] posParams = report.getPositionParams();
				map = report.getKeyValuePairs(report.getKeyParams());
				String profileStr = null;
				String clkTypeStr = null;
				if (null != map) {
					profileStr = map.get("PROFILE");
					clkTypeStr = map.get("CLKTYPE");
				}
				handleSetTimingMode(aid, posParams[0], profileStr, clkTypeStr);
				break;
			case "ENT-CLK":
				map = report.getKeyValuePairs(report.getKeyParams());

				// A null map still builds and forwards a ClockInfo that holds only the two AIDs.
				if(null!=map) {
					domain = map.get("DOMAIN");
					priority1 = map.get("PRIORITY1");
					priority2 = map.get("PRIORITY2");
					clockId = map.get("CLOCKID");
					parentClock = map.get("PARENTCLOCKCLASS");
					frequencyTraceable = map.get("FREQTRACEABLE");
					localPriority = map.get("LOCALPRIORITY");
					ebestClockId = map.get("EBESTCLKID");
					ebestPortNum = map.get("EBESTPORTNUM");
					holdoverSecs = map.get("HOLDOVERTIME");
					maxStepsRemoved = map.get("MAXSTEPSREMOVED");
					// Here the announce timeout comes from ANNOUNCERECEIPTTIMEOUT, while the
					// ENT-TMGTP and ED-CLK cases read ANNTO.
					annTO= map.get("ANNOUNCERECEIPTTIMEOUT");
				}
				final ClockInfo cInfo = new ClockInfo(timingGroupAid, aid, clockId, domain, priority1,
						priority2, parentClock, frequencyTraceable, localPriority, ebestClockId,
						ebestPortNum, holdoverSecs, maxStepsRemoved, annTO );

				handleClockAdded(timingGroupAid, cInfo);
				break;
			case "ENT-TMGTP":
				map = report.getKeyValuePairs(report.getKeyParams());
				if(null!=map) {
					pktsync = map.get("PKTSYNC");
					interfaceId = map.get("INTERFACE");
					// TMGCLK names the clock AID this timing port belongs to.
					clockAid = map.get("TMGCLK");
					portState = map.get("PORTSTATE");
					annGrant = map.get("ANNGRANTS");
					drespGrant = map.get("DRESPGRANTS");
					syncGrant = map.get("SYNCGRANTS");

		            masterOnly = map.get("MASTERONLY");
		            localPriority = map.get("LOCALPRIORITY");
		            annTO = map.get("ANNTO");
		            delayCorrection = map.get("DELAYASYMM");
					erbestClockId = map.get("ERBESTCLKID");
					erbestPortNum = map.get("ERBESTPORTNUM");
		            mcastAddr = map.get("MCASTADDR");
					latencyOverride = map.get("LATENCYOVERRIDE");
					ingrLatency = map.get("INGRLATENCY");
					egrLatency = map.get("EGRLATENCY");
				}
				final TMGTPInfo tmgtpInfo = new TMGTPInfo(timingGroupAid, clockAid, aid, interfaceId,
						pktsync, syncGrant, drespGrant, annGrant, portState, masterOnly,
						localPriority, annTO, delayCorrection, erbestClockId, erbestPortNum,
						mcastAddr, latencyOverride, ingrLatency,
						egrLatency);

				handleTmgtpAdded(timingGroupAid, tmgtpInfo);
				break;
			case "ED-CLK":
				map = report.getKeyValuePairs(report.getKeyParams());
				if(null!=map){
					domain = map.get("DOMAIN");
					priority1 = map.get("PRIORITY1");
					priority2 = map.get("PRIORITY2");
					annTO = map.get("ANNTO");
					localPriority = map.get("LOCALPRIORITY");
					holdoverSecs = map.get("HOLDOVERTIME");
					maxStepsRemoved = map.get("MAXSTEPSREMOVED");

				}
				// The edited clock reaches the model only through its timing group; the report AID
				// is not forwarded.
				handleEditCLock(timingGroupAid, domain, priority1, priority2, localPriority, annTO, holdoverSecs, maxStepsRemoved );
				break;
			case "ED-TMGTP":
				map = report.getKeyValuePairs(report.getKeyParams());
				// Only port settings are read for an edit: grants, port state and best-clock
				// values stay null.
				if(null!=map) {
					pktsync = map.get("PKTSYNC");
					interfaceId = map.get("INTERFACE");
					latencyOverride = map.get("LATENCYOVERRIDE");
					ingrLatency = map.get("INGRLATENCY");
					egrLatency = map.get("EGRLATENCY");
					masterOnly = map.get("MASTERONLY");
					localPriority = map.get("LOCALPRIORITY");
		            delayCorrection = map.get("DELAYASYMM");
		            mcastAddr = map.get("MCASTADDR");
				}
				handleEditTmgtp(timingGroupAid, aid, interfaceId, pktsync, masterOnly, localPriority, delayCorrection, mcastAddr, latencyOverride, ingrLatency, egrLatency);
				break;
			case "DLT-CLK":
				// Deletions read no key parameters, because the timing group and report AID
				// identify what was removed.
				handleClockDeleted(timingGroupAid, aid);
				break;
			case "DLT-TMGTP":
				handleTmgtpDeleted(timingGroupAid, aid);
				break;
			default:
				break;
			}
		} catch (final Exception ex) {
			Log.debug("Error while handling the AO", ex);
		}
	}

	/**
	 * This handler and the ones below forward their arguments unchanged to the matching SyncModel
	 * update method.
	 */
	private void handleTmgtpDeleted(final String timingGroupAid, final String aid) {
		model.updateTMGTPDeleted(timingGroupAid, aid);
	}

	private void handleClockDeleted(final String timingGroupAid, final String aid) {
		model.updateClockDeleted(timingGroupAid, aid);
	}

	private void handleEditTmgtp(final String timingGroupAid, final String aid, final String interfaceId, final String pktSync,
                                String masterOnly, String localPriority, final String delayCorrection, final String mcastAddr,
                                final String latencyOverride, final String ingrLatency, final String egrLatency) {
		model.updateTmgtpModified(timingGroupAid, aid, interfaceId, pktSync, masterOnly, localPriority, delayCorrection, mcastAddr, latencyOverride, ingrLatency, egrLatency);
	}

	private void handleEditCLock(final String timingGroupAid, final String domain, final String priority1, final String priority2, final String localPriority,
			final String annTo, final String holdoverTimeSec, final String maxStepsRemoved) {
		model.updateClockModified(timingGroupAid, domain, priority1, priority2, localPriority, annTo, holdoverTimeSec, maxStepsRemoved);
	}

	private void handleTmgtpAdded(final String timingGroupAid, final TMGTPInfo tmgtpInfo) {
		model.updateTmgtpAdded(timingGroupAid, tmgtpInfo);
	}

	private void handleClockAdded(final String timingGroupAid, final ClockInfo cInfo) {
		model.updateClockAdded(timingGroupAid, cInfo);
	}

}
