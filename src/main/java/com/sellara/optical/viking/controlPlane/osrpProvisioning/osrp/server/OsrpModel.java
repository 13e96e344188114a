package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The OSRP instances of the shelves (RTRV-OSRP:ALL), with their add (ENT-OSRP), edit (ED-OSRP)
 * and delete (DLT-OSRP). Listeners are told with the operation that ran: modelChanged after a
 * success, modelError after a failure (its text starts with the verb).
 */
public class OsrpModel extends CommonModel<OsrpData, Session, Object, Object> {

	private static final String[] OSRP_KEYS = { "ENT-OSRP", "ED-OSRP", "DLT-OSRP" };

	private final List<OsrpData> osrpList = Collections.synchronizedList(new ArrayList<OsrpData>());
	private boolean registered = false;

	public OsrpModel(Session aSession) {
		super(aSession);
	}

	@Override
	public Collection<OsrpData> getData() {
		return getOsrpList();
	}

	/** The OSRP instances of the last read. */
	public List<OsrpData> getOsrpList() {
		synchronized (osrpList) {
			return new ArrayList<OsrpData>(osrpList);
		}
	}

	/** The shelves that have an OSRP instance, in the order read. */
	public List<Integer> getShelvesWithOsrp() {
		List<Integer> shelves = new ArrayList<Integer>();
		for (OsrpData d : getOsrpList()) {
			if (d.getShelf() >= 0 && !shelves.contains(d.getShelf())) {
				shelves.add(d.getShelf());
			}
		}
		return shelves;
	}

	/** When the instances were last read; null before the first read. */
	public Date getDate() {
		return getRefreshTime();
	}

	/** Reads every OSRP instance. */
	public void retrieveOsrpOperation() {
		RetrieveOsrpOperation op = new RetrieveOsrpOperation(session, this);
		op.add(new Listener());
		op.execute();
	}

	/** Creates the OSRP instance of a shelf. */
	public void addOsrpOperation(OsrpData aData, int aShelf, String aNodeId) {
		run(new AddOSRPOperation(session, this, aData, aShelf, aNodeId));
	}

	/** Changes the OSRP instance of a shelf. */
	public void editOsrpOperation(OsrpData aData, int aShelf, String aNodeId) {
		run(new EditOSRPOperation(session, this, aData, aShelf, aNodeId));
	}

	/** Deletes the OSRP instance(s) of a shelf. */
	public void deleteOsrpOperation(int aShelf) {
		for (OsrpData d : getOsrpList()) {
			if (d.getShelf() == aShelf) {
				BasicTL1Operation dlt = new BasicTL1Operation(session, this);
				dlt.setCommand("DLT-OSRP");
				dlt.setAID(d.getAID());
				run(dlt);
			}
		}
	}

	private void run(Operation aOperation) {
		aOperation.add(new Listener());
		aOperation.execute();
	}

	/** Follows the NE's ENT/ED/DLT-OSRP reports: each one reads the instances again. */
	public synchronized void registerDBCHGForOsrp() {
		if (registered || !(session instanceof Viking)) {
			return;
		}
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("DBCHG");
		criteria.setKeys(OSRP_KEYS);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		((VikingShelfModel) ((Viking) session).getShelfModel()).getAutoEventHandler()
				.registerForEvents(OsrpEventDelegate.class, criteria);
		registered = true;
	}

	@Override
	public void cleanUp() {
		osrpList.clear();
		super.cleanUp();
	}

	private class Listener implements CommandListenerI {
		@Override
		public void operationStarted(Operation aOperation, Object aUserData) {
		}

		@Override
		public void operationProgress(Operation aOperation, String aProgress, Object aUserData) {
		}

		@Override
		public void operationCancelled(Operation aOperation, Object aUserData) {
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aUserData) {
			if (aOperation instanceof RetrieveOsrpOperation) {
				synchronized (osrpList) {
					osrpList.clear();
					osrpList.addAll(((RetrieveOsrpOperation) aOperation).data);
				}
				setRefreshTime(aOperation.getCompletionTime());
				setModelPopulated(true);
			} else {
				setModifiedTime(aOperation.getCompletionTime());
			}
			fireModelChanged(aOperation);
		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aError, Object aUserData) {
			fireModelError(aOperation);
		}
	}

	/** RTRV-OSRP:ALL: one {@link OsrpData} a response line. */
	static class RetrieveOsrpOperation extends BasicTL1Operation {
		final List<OsrpData> data = new ArrayList<OsrpData>();

		RetrieveOsrpOperation(Session aSession, OsrpModel aModel) {
			super(aSession, aModel);
			setCommand("RTRV-OSRP");
			setAID("ALL");
		}

		@Override
		public void execute() {
			data.clear();
			super.execute();
		}

		@Override
		protected void parseLine(TL1Line aLine) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			while (aLine.hasMoreNameItems()) {
				TL1Token t = aLine.getNextNameItem();
				row.put(t.key, t.value);
			}
			data.add(new OsrpData(aLine.getAID(), row));
		}
	}

	/** Reads the OSRP instances again when the NE reports a change of one. */
	public static class OsrpEventDelegate implements ModelEventDelegateI {
		private OsrpModel caller;

		@Override
		public void setProduct(Product aProduct) {
		}

		@Override
		public void setCaller(Object aCaller) {
			caller = (OsrpModel) aCaller;
		}

		@Override
		public void setData(AutoEventReport aReport) {
		}

		@Override
		public void update() {
			if (caller != null) {
				caller.retrieveOsrpOperation();
			}
		}
	}
}
