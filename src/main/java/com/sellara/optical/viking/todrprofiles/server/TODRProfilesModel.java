package com.sellara.optical.viking.todrprofiles.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The time-of-day reversion profiles of the NE (RTRV-TODRPRFL:ALL), and the NE's time zone the
 * profile times are given in. Listeners are told with modelRefreshed after each read.
 */
public class TODRProfilesModel extends CommonModel<TODRProfilesData, Session, Object, TODRProfilesModel> {

	/** The name TimeZoneConverter takes for the client's own zone. */
	private static final String LOCAL_TIME_ZONE = "LOCAL_TIME_ZONE";

	private final List<TODRProfilesData> profiles = Collections.synchronizedList(new ArrayList<TODRProfilesData>());

	public TODRProfilesModel(Session aSession) {
		super(aSession);
	}

	/** The profiles of the last read. */
	@Override
	public List<TODRProfilesData> getData() {
		synchronized (profiles) {
			return new ArrayList<TODRProfilesData>(profiles);
		}
	}

	/** Reads the profiles. */
	public void handleRefreshRequest() {
		final BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
			private final List<TODRProfilesData> read = new ArrayList<TODRProfilesData>();

			@Override
			protected void parseLine(TL1Line aLine) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				while (aLine.hasMoreNameItems()) {
					TL1Token t = aLine.getNextNameItem();
					row.put(t.key, t.value);
				}
				read.add(new TODRProfilesData(aLine.getAID(), row));
			}

			@Override
			protected void commandCompleted() {
				synchronized (profiles) {
					profiles.clear();
					profiles.addAll(read);
				}
				super.commandCompleted();
			}
		};
		rtrv.setCommand("RTRV-TODRPRFL");
		rtrv.setAID("ALL");
		rtrv.add(new CommandListenerI() {
			public void operationStarted(Operation o, Object u) {
			}

			public void operationProgress(Operation o, String p, Object u) {
			}

			public void operationCompleted(Operation o, Object u) {
				setRefreshTime(o.getCompletionTime());
				setModelPopulated(true);
				fireModelRefreshed(o);
			}

			public void operationFailed(Operation o, OperationError e, Object u) {
				fireModelError(e);
			}

			public void operationCancelled(Operation o, Object u) {
			}
		});
		rtrv.execute();
	}

	/**
	 * The NE's time zone (learnt from its clock at login), as a time zone ID; the client's own
	 * zone when the NE's is not known.
	 */
	public String getNETimeZone() {
		Calendar ne = session instanceof Viking ? ((Viking) session).getMgmtCalendar() : null;
		return ne == null ? LOCAL_TIME_ZONE : ne.getTimeZone().getID();
	}
}
