package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The virtual end points of the NE (RTRV-VEP:ALL) with their add (ENT-VEP), edit (ED-VEP) and
 * delete (DLT-VEP). Listeners get modelRefreshed after a read, and modelChanged with the change
 * ("ADD", "EDIT", or the deleted {@link VEPData} marked DELETE) after a command; a failed command
 * gives modelError with the operation.
 */
public class VEPModel extends CommonModel<VEPData, Session, Object, VEPModel> {

	/** VEP ids run from 1 to this. */
	public static final int MAX_ID = 2048;
	private static final int NAMED_BLOCK = 6;

	private final List<VEPData> veps = Collections.synchronizedList(new ArrayList<VEPData>());
	private final Set<VEPData> changed = Collections.synchronizedSet(new HashSet<VEPData>());
	private FFPModel protectionModel;

	public VEPModel(Session aSession) {
		super(aSession);
	}

	/** The VEPs of the last read. */
	@Override
	public List<VEPData> getData() {
		synchronized (veps) {
			return new ArrayList<VEPData>(veps);
		}
	}

	/** When the VEPs were last read. */
	public Date getDate() {
		return getRefreshTime();
	}

	/** Reads every VEP. */
	public void retrieveVEP() {
		final List<VEPData> read = new ArrayList<VEPData>();
		BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
			@Override
			protected void parseLine(TL1Line aLine) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				while (aLine.hasMoreNameItems()) {
					TL1Token t = aLine.getNextNameItem();
					row.put(t.key, t.value);
				}
				read.add(new VEPData(aLine.getAID(), row));
			}
		};
		rtrv.setCommand("RTRV-VEP");
		rtrv.setAID("ALL");
		rtrv.add(new Listener() {
			@Override
			public void operationCompleted(Operation o, Object u) {
				synchronized (veps) {
					veps.clear();
					veps.addAll(read);
				}
				setRefreshTime(o.getCompletionTime());
				setModelPopulated(true);
				fireModelRefreshed(o);
			}
		});
		rtrv.execute();
	}

	/** Reads the VEPs again (after an add or edit). */
	public void handleVEPRequest() {
		retrieveVEP();
	}

	/** Creates VEP-&lt;shelf&gt;-&lt;id&gt; with the dialog's values. */
	public void addVEPCommand(AddVEPData aData, int aShelf) {
		send("ENT-VEP", aData, aShelf, "ADD");
	}

	/** Changes VEP-&lt;shelf&gt;-&lt;id&gt; to the dialog's values. */
	public void editVEPCommand(AddVEPData aData, int aShelf) {
		send("ED-VEP", aData, aShelf, "EDIT");
	}

	private void send(String aVerb, AddVEPData aData, int aShelf, final String aChange) {
		BasicTL1Operation op = new BasicTL1Operation(session, this);
		op.setCommand(aVerb);
		op.setAID("VEP-" + aShelf + "-" + aData.getId());
		for (Map.Entry<String, String> p : aData.getParameters().entrySet()) {
			op.setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
		}
		op.setResponseInAwt();
		op.add(new Listener() {
			@Override
			public void operationCompleted(Operation o, Object u) {
				setModifiedTime(o.getCompletionTime());
				fireModelChanged(aChange);
			}
		});
		op.execute();
	}

	/** Deletes the VEPs, one DLT-VEP each; each deleted one is told as DELETE. */
	public void deleteVEPCommand(List<VEPData> aVeps) {
		for (final VEPData vep : aVeps) {
			BasicTL1Operation dlt = new BasicTL1Operation(session, this);
			dlt.setCommand("DLT-VEP");
			dlt.setAID(vep.getAid());
			dlt.setResponseInAwt();
			dlt.add(new Listener() {
				@Override
				public void operationCompleted(Operation o, Object u) {
					changed.remove(vep);
					vep.setChangeType("DELETE");
					setModifiedTime(o.getCompletionTime());
					fireModelChanged(vep);
				}
			});
			dlt.execute();
		}
	}

	/** Marks a VEP as being changed by a command in flight. */
	public void setChangedData(VEPData aData) {
		if (aData != null) {
			changed.add(aData);
		}
	}

	/** Drops a VEP from the list (after its delete). */
	public void removeDataFromModelData(String aAid) {
		synchronized (veps) {
			for (int i = 0; i < veps.size(); i++) {
				if (veps.get(i).getAid().equals(aAid)) {
					veps.remove(i);
					return;
				}
			}
		}
	}

	/** The ids (1-2048) no VEP of any shelf uses yet, in order. */
	public List<Integer> getValidIdData() {
		Set<String> used = new HashSet<String>();
		for (VEPData v : getData()) {
			used.add(v.getId());
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 1; i <= MAX_ID; i++) {
			if (!used.contains(String.valueOf(i))) {
				ids.add(i);
			}
		}
		return ids;
	}

	/** The equipment model of the session's shelves. */
	public com.jalnovel.optical.equipment.EquipmentModelI getEquipmentModel() {
		return ((VikingShelfModel) ((Viking) session).getShelfModel()).getEquipmentModel();
	}

	/** The facility protection pairs, read on first use. */
	public synchronized FFPModel getProtectionModel() {
		if (protectionModel == null) {
			protectionModel = new FFPModel(session);
			protectionModel.retrieve();
		}
		return protectionModel;
	}

	/** Tells the listeners of a failed command. */
	private abstract class Listener implements CommandListenerI {
		public void operationStarted(Operation o, Object u) {
		}

		public void operationProgress(Operation o, String p, Object u) {
		}

		public void operationFailed(Operation o, OperationError e, Object u) {
			fireModelError(o);
		}

		public void operationCancelled(Operation o, Object u) {
		}
	}
}
