/*
 * Tracks inventory, equipment and alarm model events for one C65 NE and turns them into NE updates
 * on CNetwork. Model-change and Viking alarm events are not applied at once; they ask one of two
 * TaskLimiters to run, and its runner calls modelChanged() or alarmModelChanged() to re-read the
 * NE or its alarms through C65Proxy. Refresh events bypass the limiters and update directly. The
 * respondToModelChange flag is shared by the handlers: stop() clears it and start() does one
 * catch-up refresh before setting it again. modelDisposed detaches everything and cleans up both
 * limiters.
 */
package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.util.TaskLimiter;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.concurrent.atomic.AtomicInteger;

public class C65AOListener extends CAOListener implements AlarmListener,
		ApplicationListenerI {
	/**
	 * Each limiter pairs a request entry point, requestRun(), with a runner that does the real
	 * work; both get cleanup() when the model is disposed.
	 */
	private final TaskLimiter modelChangeLimiter = new TaskLimiter(
			"C65AOListener--modelChanged", 1000, new ModelChangeRunner());
	private final TaskLimiter alarmModelLimiter = new TaskLimiter(
			"C65AOListener--alarmModelRefresh", 1000,
			new AlarmModelChangeRunner());

	/**
	 * These four counters move only when CUtil.isSuperUser() is true. The "FromServer" pair counts
	 * incoming events and the "ToUI/ToGUI" pair counts runner executions, so printTotalSaving
	 * compares requests with actual updates.
	 */
	private AtomicInteger aoChangeAOFromServer = new AtomicInteger(0);
	private AtomicInteger alarmAOFromServer = new AtomicInteger(0);
	private AtomicInteger aoChangeAOToUI = new AtomicInteger(0);
	private AtomicInteger alarmAOToGUI = new AtomicInteger(0);
	/**
	 * Starts true, so the first start() does no extra refresh. While false, every event handler
	 * except modelDisposed skips its update.
	 */
	private boolean respondToModelChange = true;

	protected InventoryModel imodel;
	protected EquipmentModel emodel;
	protected AlarmsModel amodel;

	/**
	 * Only non-null models get this listener, and modelDisposed removes it from the same non-null
	 * models.
	 */
	public C65AOListener(C65NE ne, InventoryModel imodel,
			EquipmentModel emodel, AlarmsModel amodel) {

		super(ne);
		this.imodel = imodel;
		this.emodel = emodel;
		this.amodel = amodel;
		if (imodel != null) {
			imodel.addModelListener(this);
		}
		if (emodel != null) {
			emodel.addModelListener(this);
		}
		if (amodel != null) {
			amodel.addAlarmListener(this);
		}
	}

	class ModelChangeRunner implements Runnable {
		
		@Override
		public void run() {
			
			if (CUtil.isSuperUser()) {
				System.err.println("Model Change AO sent to the GUI count"
						+ aoChangeAOToUI.incrementAndGet() + " "
						+ this.hashCode());
			}
			modelChanged();
		}
	};

	public void modelChanged(Object model, Object obj) {
		
		if (CUtil.isSuperUser())
			System.err.println("C65AOListener:modelChanged: "
				+ model.getClass().toString() + " count "
				+ aoChangeAOFromServer.incrementAndGet());
		
		// The runner, not this method, does the update: ModelChangeRunner later calls the
		// no-argument modelChanged().
		if (respondToModelChange) {
			modelChangeLimiter.requestRun();
		}
	}

	public void modelChanged() {
		
		// The NE is refreshed through C65Proxy before CNetwork is told, so NE-changed listeners
		// see the new state.
		C65Proxy.updateNE((C65NE) ne, true);
		CNetwork.getInstance().fireNEChanged(ne);
	}

	public void modelDisposed(Object model, Object obj) {
		
		super.modelDisposed(model, obj);
		if (CUtil.isSuperUser())
			System.err.println("C65AOListener:modelDisposed: "
				+ model.getClass().toString());
		
		// NE-disposed listeners are notified first. After that the listener detaches from all
		// three models, drops the NE and its listeners from CNetwork, and stops both limiters.
		CNetwork.getInstance().fireNEDisposed(ne);
		if (imodel != null) {
			imodel.removeModelListener(this);
		}
		if (emodel != null) {
			emodel.removeModelListener(this);
		}
		if (amodel != null) {
			amodel.removeAlarmListener(this);
		}
		CNetwork.getInstance().removeNEListeners(ne);
		CNetwork.getInstance().removeElement(ne,false);
		modelChangeLimiter.cleanup();
		alarmModelLimiter.cleanup();
	}

	public void modelError(Object model, Object obj) {
		
		if (CUtil.isSuperUser())
			System.err.println("C65AOListener:modelError: "
				+ model.getClass().toString());
		
		if (respondToModelChange)
			CNetwork.getInstance().fireNEError(ne);
	}

	public void startModelRefresh() {
		
		C65Proxy.updateNE((C65NE) ne, true);
		CNetwork.getInstance().fireNERefreshed(ne);
	}

	public void modelRefreshed(Object model, Object obj) {
		if (CUtil.isSuperUser())
			System.err.println("C65AOListener:modelRefreshed: "
					+ model.getClass().toString());
		if (respondToModelChange)
			startModelRefresh();
	}

	class AlarmModelChangeRunner implements Runnable {
	
		@Override
		public void run() {
			if (CUtil.isSuperUser())
				System.err.println("Alarm Model Change AO sent to the GUI count"
						+ alarmAOToGUI.incrementAndGet());

			alarmModelChanged();
		}
	};

	public void alarmModelChanged(TL1Event newAlarm) {
		if (CUtil.isSuperUser()) {
			System.err.println("alarmModelChanged: "
					+ ((newAlarm != null) ? newAlarm.toString() : "<null>"));
			alarmAOFromServer.incrementAndGet();
		}
		// A null or non-Viking event fails the instanceof test, so only VikingAlarm changes
		// request an alarm update.
		if ((newAlarm instanceof VikingAlarm) && respondToModelChange) {
			alarmModelLimiter.requestRun();
		}
	}

	public void alarmModelChanged() {
		C65Proxy.updateAlarms((C65NE) ne);
	}

	public void alarmModelError() {
		if (respondToModelChange) {
			if (CUtil.isSuperUser())
				System.err.println("alarmModelError");
		}
	}

	/**
	 * A full refresh reloads alarms directly, without the limiter. The passed list and time are
	 * not read.
	 */
	public void alarmModelRefreshed(TL1EventList alarmList, String updateTime) {
		if (respondToModelChange) {
			if (CUtil.isSuperUser())
				System.err.println("alarmModelRefreshed");
			C65Proxy.updateAlarms((C65NE) ne);
		}
	}

	
	public void start() {
		// Only a stopped listener refreshes here, which picks up changes ignored while
		// respondToModelChange was false.
		if (!respondToModelChange) {
			startModelRefresh();
			respondToModelChange = true;
		}
		if (CUtil.isSuperUser())
				System.err.println("Starting to  Respond to DBCHANGE for "+ne.getFullName());
	}

	
	public void stop() {
		if (CUtil.isSuperUser())
			System.err.println("Stoping to  Respond to DBCHANGE for "+ne.getFullName());
		respondToModelChange = false;
	}

	public void printTotalSaving() {
		// Worked example: 200 events received and 50 runner executions print a saving of
		// (200-50)*100/200 = 75, using integer division. When nothing was received it prints 0,
		// avoiding division by zero.
		int fromServer = aoChangeAOFromServer.get() + alarmAOFromServer.get();
		int toGUI = aoChangeAOToUI.get() + alarmAOToGUI.get();
		System.err.println("From Server  :" + fromServer + " To GUI" + toGUI
				+ " Total saving " + (fromServer == 0 ? 0 : (fromServer - toGUI) * 100 / fromServer));
	}
}
