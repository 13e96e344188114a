/*
 * Holds a list of C65 alarms for one NE container, filtered to the container's shelf, slot and
 * port, and mirrors it into a JavaFX table. The constructor must run in order: initialize() reads
 * the Viking object from the NE, gets its alarms model, builds the CFX65AlarmModel filter, selects
 * the shelf and wires the toolbar and listener; then the list is seeded from the container's
 * alarms. Alarm events from the model add or remove entries under a lock on this object. Each push
 * to the table copies the list and applies the copy on the FX thread. cleanup() unregisters and
 * drops the list.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65Alarm;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmManager;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmTableView;
import com.sellara.optical.viking.client.ui.fx.common.table.XFXTableUtil;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.ArrayList;
import java.util.Enumeration;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class CFX65AlarmManager extends CFXAlarmManager  implements AlarmListener{
	protected CFX65AlarmModel cfx65alarmModel;
	protected MemberShelfModel memberShelfModel;
	private AlarmsModel alarmModel;
	/**
	 * Shared between the alarm-listener thread and the FX refresh. Writers in the event handlers
	 * hold the lock on this object.
	 */
	ArrayList<C65Alarm> alarmList = new ArrayList<C65Alarm>();
	Viking viking;
	
	public CFX65AlarmManager(CNEContainer neContainer) {
		super(neContainer);
		this.neContainer= neContainer;
		// If initialize() returns early, cfx65alarmModel stays null, but the list is still seeded
		// from the container.
		initialize();
		initAlarmList(neContainer);
		setContext(neContainer);
	}

	
	private void initialize() {
		if (neContainer instanceof CNEContainer){
			CAID aid = neContainer.getAID();
			CNE ne = neContainer.getNE();
			// Without both an AID and an NE there is no filter model, no shelf selection and no
			// alarm listener.
			if (aid == null || ne == null) return;
			viking = ne.getProperty("Object",Viking.class);					
			alarmModel = getAlarmModel(viking);	

			cfx65alarmModel = new CFX65AlarmModel(neContainer);
			initShelfSelection(neContainer);
			bindProperties();
		}
	}
				
	public CFX65AlarmModel getAlarmModel() {
		return cfx65alarmModel;
	}
	
	
	public ArrayList<C65Alarm> getAlarmList() {
		return alarmList;
	}

	@Override
	public CFXAlarmTableView createTableView() {
		return new CFX65AlarmTableView();		 
	}
	
	private void initAlarmList(CNEContainer neContainer) {
		// Only C65Alarm entries are kept; other CAlarm types in the container are skipped.
		ArrayList<CAlarm> test= (ArrayList<CAlarm>) neContainer.getAlarms(true);
		for (CAlarm calarm:test){
			if (calarm instanceof C65Alarm){
				alarmList.add( (C65Alarm) calarm);
			}
		}
	}
		
	private void bindProperties(){
		addListener();
		toolBar.getShelfCB().setDisable(true);
		toolBar.getRefreshCB().setSelected(true);
		toolBar.getRefreshCB().setVisible(true);
		
		// The checkbox starts selected, so the manual refresh button starts disabled. It is
		// enabled only while auto-refresh is off.
		toolBar.getRefreshBT().disableProperty().bind(toolBar.getRefreshCB().selectedProperty());
		toolBar.getRefreshBT().setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleRefreshBT(viking);
			}
		});	
		toolBar.getRefreshCB().setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Re-checking auto-refresh pushes the current list at once, so changes held back
				// while it was off appear.
				if (toolBar.getRefreshCB().isSelected()) {
					updateOnAlarmChange(getAlarmList());		
				}
			}
		});
	}
	
		
	private void handleRefreshBT(Viking viking) {
		VikingAlarmCountsMediator countsMediator = viking.getCountsMediator();
		AlarmsModel alarmsModel = countsMediator.getDataModel();
		// Asks the alarms model to retrieve again. The table is not touched here and changes only
		// when this listener gets the model's events.
		alarmsModel.retrieve();
	}
		
		
	private AlarmsModel getAlarmModel(Viking viking) {
		return viking.getCountsMediator().getDataModel();
	}

	private void addListener()  {	
		if (alarmModel != null){
			alarmModel.addAlarmListener(this);
		}	
	}
	
	/**
	 * After this the list is null, so any later event handler calling getAlarmList() would have no
	 * list to use.
	 */
	public void cleanup() {
		if (alarmModel != null){
			alarmModel.removeAlarmListener(this);
		}	
		alarmList.clear();
		alarmList = null; 
		cfx65alarmModel = null;
	}
	


	public void alarmModelChanged(TL1Event newAlarm) {                                                       
		// Incremental changes reach the table only while auto-refresh is checked; otherwise they
		// just accumulate in the list.
		synchronized(this){
			updateAlarmList(newAlarm);
			if (toolBar.getRefreshCB().isSelected()) {
				updateOnAlarmChange(getAlarmList());		
			}
		}
    }
 
	
    /**
     * Clears the list but does not push to the table, so the table keeps its last snapshot until a
     * refresh.
     */
    public void alarmModelError() {                                                             
    	getAlarmList().clear();
		Context.logError("Alarm Model got errore. Please do Refresh to correct it");
    }
   
    public void alarmModelRefreshed(TL1EventList listObject, String updateTime) {
		synchronized(this){
			// A full refresh rebuilds the list from scratch and always pushes it to the table,
			// whatever the checkbox state.
			getAlarmList().clear();
			updateAlarmList(listObject);
			updateOnAlarmChange(getAlarmList());		
		}
    	
   
    }
    
    // An alarm is shown only if it belongs to this shelf and, when set, to this slot and port
    private boolean isAlarmNotSupported(C65Alarm cAlarm) {
		VikingAlarm vAlarm = (VikingAlarm) cAlarm.getProperty("Object");
		// Worked example with filter shelf 2, slot 3, port -1: an alarm on shelf 2 with raw-unit
		// slot "3" is kept. Slot "" or "4" hides it. The port is checked only when a slot is set,
		// because its clause sits inside the slot clause.
		if (getAlarmModel().getShelfNumber() != vAlarm.getShelfId() ||
				getAlarmModel().getSlotNumber() != -1 && (vAlarm.getSlotfromRawUnit().isEmpty() ||							
					getAlarmModel().getSlotNumber() != Integer.parseInt(vAlarm.getSlotfromRawUnit()) ||  
					getAlarmModel().getPortNumber() != -1 && (vAlarm.getPortfromRawUnit().isEmpty() ||
							 getAlarmModel().getPortNumber() != Integer.parseInt(vAlarm.getPortfromRawUnit())))){
			return true;
		}
    	return false;
	}
    
    private void initShelfSelection(CNEContainer neContainer){
		memberShelfModel = ((VikingShelfModel)viking.getShelfModel()).getMemberShelfModel();
		for (CWrapper shelf:toolBar.getShelfCB().getItems()){
			// The "All" entry has no single shelf and is skipped. The CPL flag comes from the
			// member shelf whose number matches the container's AID. This needs cfx65alarmModel to
			// exist, hence its creation first.
			if (!shelf.toString().equalsIgnoreCase("All") && shelf.getElement().getAID().getShelf() == neContainer.getAID().getShelf()){
				toolBar.getShelfCB().getSelectionModel().select(shelf);
				getAlarmModel().setCPL(memberShelfModel.getMemberShelf(shelf.getElement().getAID().getShelf()).isCPLShelf());
			}
		}
    }
     
	private void updateOnAlarmChange(final ArrayList<C65Alarm>  listObject){
		final ArrayList<C65Alarm> snapshot;
		synchronized(this){
			// The copy is taken under the lock, so the FX thread never iterates a list that the
			// listener thread is changing.
			snapshot = new ArrayList<C65Alarm>(listObject);
		}
		Platform.runLater(new Runnable() {				
			@Override
			public void run() {
				XFXTableUtil.updateTableView(tableView, tablePane.getTableFilter().getText(),snapshot); 
			}
		});  
	}
 
	public void updateAlarmList(TL1Event event ){
		if (!(event instanceof VikingAlarm))
			return;
		com.jalnovel.optical.viking.alarms.active.VikingAlarm vAlarm = (VikingAlarm)event;	
		// Severity is read from VikingAlarm.getField(2); Log, Alert and Cleared events are not
		// shown.
		CAlarm.Severity severity = CAlarm.getSeverityShortForm(vAlarm.getValue(VikingAlarm.getField(2)).toString());
		if(severity.equals(CAlarm.Severity.Log) ||severity.equals(CAlarm.Severity.Alert) || severity.equals(CAlarm.Severity.Cleared))
			return;

		// Each event gets a new alarm ID, so a later remove() depends on how C65Alarm defines
		// equals().
		C65Alarm newAlarm = C65Proxy.createAlarm(String.valueOf(C65Proxy.createAlarmID()),vAlarm);
		if (isAlarmNotSupported(newAlarm)) return;

		// An active event adds an entry, and an inactive one removes a matching entry if present.
		if (vAlarm.isActive()){
			alarmList.add(newAlarm);
		}else{
			if (alarmList.contains(newAlarm)){
				alarmList.remove(newAlarm);
			}
		}	  	
	}

       
	@SuppressWarnings("unchecked")
	public void updateAlarmList(TL1EventList eventList){      
		for (Enumeration<TL1Event> e = eventList.elements(); e.hasMoreElements();){
			 TL1Event event = e.nextElement();
			 if (!(event instanceof VikingAlarm))
				continue;
			com.jalnovel.optical.viking.alarms.active.VikingAlarm vAlarm = (VikingAlarm)event;	
			CAlarm.Severity severity = CAlarm.getSeverityShortForm(vAlarm.getValue(VikingAlarm.getField(2)).toString());
			if(severity.equals(CAlarm.Severity.Log) ||severity.equals(CAlarm.Severity.Alert) || severity.equals(CAlarm.Severity.Cleared))
				continue;

			C65Alarm cAlarm = C65Proxy.createAlarm(String.valueOf(C65Proxy.createAlarmID()),vAlarm);
			if (isAlarmNotSupported(cAlarm)) continue;

			// Unlike the single-event form, isActive() is not checked, since the list was just
			// cleared for a full rebuild.
			getAlarmList().add(cAlarm);
		}    
	}
  
}
