/*
 * Adapts timing groups from a plugged SyncModel into the maps, lists and observable collections
 * that the IEEE1588 window control reads, and forwards clock and TMG-TP edits back to that model.
 * plug builds the view model through syncWithModel and then registers this object as listener,
 * after which dataAdded, dataDeleted, dataModified and dataRetrieved route each group through
 * addTimingGroup, removeTimingGroup or retrieveTimingGroup. The add and retrieve paths act only on
 * groups whose aid starts with "SHELF-", and every change to the observable collections is queued
 * with Platform.runLater so it runs on the JavaFX thread. Each edit method shows a status message,
 * calls the model, and turns a non-null error string into a one-entry ErrorInfo list. setControl
 * and plug must both be called before model events or edits arrive, because these paths
 * dereference windowControl and model.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.MasterOnly;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.data.PortState;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
import com.sellara.optical.viking.sync.model.CommonSyncModel;
import com.sellara.optical.viking.sync.model.ModelListenerI;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.sellara.optical.viking.sync.view.ConnectorI;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;

import javax.swing.SwingUtilities;

/**
 * IEEE1588 View Connector. Registers to listen to the IEEE model and updates the various
 * Maps and Lists based on what is received.
 */
public class IEEEConnector implements ConnectorI, ModelListenerI {
    /**
     * Set by setControl and read by the queued shelf runnable, by the aid builders and by
     * retrieveTimingGroup, so it must be set before any group reaches this connector.
     */
    private IEEEMainWindowControl windowControl;
    private SyncModel model;
    /**
     * Keyed by timing group aid, with one TimingGroupInfo per member equipment; removeTimingGroup
     * drops a key and unplug clears the map.
     */
    private HashMap<String, List<TimingGroupInfo>> timingGroupMap;
    /**
     * Keyed by timing group aid; a value is null when the group carried no TMG-TP data. Add and
     * retrieve clear the map first, so it holds at most the last handled group.
     */
    private Map<String, List<TMGTPViewInfo>> tmgtpInfoMap;
    /**
     * A value is null when the group carried no clock data; getClockViewInfo returns it as is.
     */
    private Map<String, ClockViewInfo> clockInfoMap;
    /**
     * Per timing group, the interface aids of its shelf that no provisioned TMG-TP uses yet; only
     * the runnable in updateInterfaceList rebuilds it.
     */
    private ObservableMap<String, List<String>> timingGroupInterfaceMap;
    /**
     * Per timing group, the port or clock segment of each provisioned TMG-TP aid, as cut out in
     * updateTmgtpPortList.
     */
    private ObservableMap<String, List<String>> timingGroupProvisionedTmgtpMap;
    /**
     * Keyed by TMG-TP aid, as getSessionsList shows; addTimingGroup merges into it, while
     * retrieveTimingGroup clears it before copying.
     */
    private ObservableMap<String, List<SessionsViewInfo>> sessionsInfoMap;
    private ObservableList<TimingGroupInfo> viewModelTimingGroupInfoList;
    /**
     * This and tmgtpModelViewInfo are created once in the constructor and handed out by their
     * getters; nothing in this class fills them.
     */
    private ClockViewInfo clockModelViewInfo;
    private TMGTPViewInfo tmgtpModelViewInfo;
    private HashMap<String, SyncTimingMode> timingModeMap;
    /**
     * True only while the FX runnable in updateInterfaceList rebuilds timingGroupInterfaceMap, and
     * portListUpdated likewise for timingGroupProvisionedTmgtpMap; callers read them through the
     * is-methods while those maps change.
     */
    private boolean interfaceListUpdated = false;
    private boolean portListUpdated = false;
    private Application application;

    /**
     * The constructor.
     */
    public IEEEConnector() {
        // The collections handed out as observable types are FX observable ones; the others are
        // plain HashMaps read only through lookup methods.
        this.timingGroupMap                 = new HashMap<>();
        this.tmgtpInfoMap                   = new HashMap<>();
        this.timingModeMap                  = new HashMap<>();
        this.clockInfoMap                   = new HashMap<>();
        this.timingGroupInterfaceMap        = FXCollections.observableHashMap();
        this.timingGroupProvisionedTmgtpMap = FXCollections.observableHashMap();
        this.viewModelTimingGroupInfoList   = FXCollections.observableArrayList();
        this.clockModelViewInfo             = new ClockViewInfo();
        this.tmgtpModelViewInfo             = new TMGTPViewInfo();
        this.sessionsInfoMap                = FXCollections.observableHashMap();

    }
    /**
     * The TNUI class which is using this connector (IEEE Main Window Control).
     *
     * @param windowControl
     *            The control class.
     */
    public void setControl(IEEEMainWindowControl windowControl) {
        this.windowControl = windowControl;
    }

    public void setApplication(Application app) {
       this.application = app;
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Returns the list of timing groups being displayed on the UI. Used by the JavaFX Table.
     *
     * @return ObservableList of the timing groups.
     */
    public final ObservableList<TimingGroupInfo> getViewModelTimingGroupInfoList() {
        return this.viewModelTimingGroupInfoList;
    }





    /** {@inheritDoc} */
    @Override
    public void dataAdded(List<TimingGroup> addedData, List<TimingGroup> allData) {
        for (TimingGroup group: addedData){
            this.addTimingGroup(group);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dataDeleted(List<TimingGroup> deletedData, List<TimingGroup> allData) {
        for (TimingGroup group: deletedData){
            this.removeTimingGroup(group);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dataModified(List<TimingGroup> modifiedData, List<TimingGroup> allData) {
        // A modify is a remove followed by an add. The remove queues its row cleanup before the
        // add queues its new rows, so the FX thread drops the old rows first; if addTimingGroup
        // rejects the group, the net effect is a removal.
        for (TimingGroup group: modifiedData){
            this.removeTimingGroup(group);
            this.addTimingGroup(group);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dataRetrieved(List<TimingGroup> timingGroupList, List<TimingGroup> allDataAsList) {
        // Retrieved groups take the retrieve path, which refreshes clock, TMG-TP and session data
        // and the window, but leaves timingGroupMap and the timing group rows untouched.
        for(TimingGroup group : timingGroupList) {
            this.retrieveTimingGroup(group);
        }
    }





    /** {@inheritDoc} */
    @Override
    public void plug(final CommonSyncModel model) {
        // A model that is not a SyncModel fails here with ClassCastException. The view model is
        // built from the model's current data before this object registers as its listener.
        this.model = (SyncModel) model;
        this.syncWithModel();
        ((SyncModel) model).addModelListener(this);
    }

    /** {@inheritDoc} */
    @Override
    public void unplug() {
        // Queued updateInterfaceList runnables see the null model and return without work. The
        // observable timing group list and timingModeMap are not cleared here.
        this.model.removeModelListener(this);
        this.model = null;
        this.timingGroupMap.clear();
        this.clockInfoMap.clear();
        this.tmgtpInfoMap.clear();
        this.timingGroupInterfaceMap.clear();
        this.timingGroupProvisionedTmgtpMap.clear();
        this.sessionsInfoMap.clear();
    }

    /**
     * Build the View Model from the current Model.
     */
    public synchronized void syncWithModel() {
        // The lock is this object; the listener callbacks are not synchronized, so they do not
        // wait on it.
        Set<Map.Entry<String, TimingGroup>> entrySet = this.model.getAllData().entrySet();
        for (Map.Entry<String, TimingGroup> entry : entrySet) {
            TimingGroup group = entry.getValue();
            this.addTimingGroup(group);
        }
    }

    /**
     * One row per member equipment aid, each carrying the group aid as its timing group name; an
     * empty member set gives an empty list, and row order follows the set's iteration order.
     */
    private List<TimingGroupInfo> parseTimingGroupInfo(TimingGroup group) {
        List<TimingGroupInfo> result = new ArrayList<>();
        Set<String> equipmentAidSet = group.getMemberEquipments();
        for (String equipmentAid : equipmentAidSet) {
            TimingGroupInfo info = new TimingGroupInfo();
            info.setEquipmentAid(equipmentAid);
            info.setTimingGroupName(group.getAid());
            result.add(info);
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the group has no TMG-TP map; both port and interface
     * rebuilds check for that null value.
     */
    private List<TMGTPViewInfo> parseTmgtpInfo(TimingGroup group) {
        List<TMGTPViewInfo> result = null;
        if (group.getTmgtpInfo() != null) {
            result = new ArrayList<>();
            for (TMGTPInfo info : group.getTmgtpInfo().values()) {
                TMGTPViewInfo tmgtpInfo = new TMGTPViewInfo();
                tmgtpInfo.setAid(info.getAid());
                tmgtpInfo.setClockAid(info.getClockAid());
                tmgtpInfo.setInterfaceId(info.getInterfaceId());
                // Packet sync, port state and master-only arrive as raw strings and are turned
                // into display values through their enum's fromString and getValue; a null raw
                // value stays null.
                tmgtpInfo.setPacketSync(info.getPacketSync() != null ? PacketSync.fromString(info.getPacketSync()).getValue() : info.getPacketSync());
                tmgtpInfo.setPortState(info.getPortState() != null ? PortState.fromString(info.getPortState()).getValue() : info.getPortState());
                tmgtpInfo.setSyncGrant(info.getSyncGrant());
                tmgtpInfo.setDrespGrant(info.getDrespGrant());
                tmgtpInfo.setAnnGrant(info.getAnnGrant());
                tmgtpInfo.setMasterOnly(info.getMasterOnly() != null ? MasterOnly.fromString(info.getMasterOnly()).getValue() : info.getMasterOnly());
                tmgtpInfo.setLocalPriority(info.getLocalPriority());
                tmgtpInfo.setAnnTO(info.getAnnTo());
                tmgtpInfo.setDelayAsymm(info.getDelayCorr());
                tmgtpInfo.setErbestClkId(info.getErbestClkId());
                tmgtpInfo.setErbestPortNum(info.getErbestPortNum());
                tmgtpInfo.setMcastAddr(info.getMcastAddr());
                tmgtpInfo.setTimingGroupAid(info.getTimingGroupId());
                tmgtpInfo.setLatencyOverride(info.getLatencyOverride());
                tmgtpInfo.setIngLatency(info.getIngrLatency());
                tmgtpInfo.setEgrLatency(info.getEgrLatency());
                result.add(tmgtpInfo);
            }
        }
        return result;
    }

    /**
     * Returns null when the group has no clock info; otherwise copies the clock fields into a new
     * view object.
     */
    private ClockViewInfo parseClockInfo(TimingGroup group) {
        ClockViewInfo result = null;
        if (group.getClockInfo() != null) {
            result = new ClockViewInfo();
            result.setTimingGroupAid(group.getClockInfo().getTimingGroupId());
            result.setAid(group.getClockInfo().getAid());
            result.setDomain(group.getClockInfo().getDomain());
            result.setClockId(group.getClockInfo().getClockId());
            result.setPriority1(group.getClockInfo().getPriority1());
            result.setPriority2(group.getClockInfo().getPriority2());
            result.setParentClock(group.getClockInfo().getParentClock());
            result.setFrequencyTracable(group.getClockInfo().getFrequencyTraceable());
            result.setLocalPriority(group.getClockInfo().getLocalPriority());
            result.setEbestClkId(group.getClockInfo().getEbestClkId());
            result.setEbestPortNum(group.getClockInfo().getEbestPortNum());
            result.setHoldoverTime(group.getClockInfo().getHoldoverTime());
            result.setMaxStepsRemoved(group.getClockInfo().getMaxStepsRemoved());
            result.setAnnTo(group.getClockInfo().getAnnounceReceiptTimeout());
        }
        return result;
    }

    /**
     * For an accepted group, fills every per-group map and then queues three kinds of view update:
     * the shelf selector, the main tab rows, and the interface and port lists.
     */
    private void addTimingGroup(TimingGroup group) {
        // Groups with any other aid prefix are ignored on this path.
        if (group.getAid().startsWith("SHELF-")) {
            // A shelf group whose timing mode has neither clock type nor profile is skipped
            // entirely, so it adds no shelf, rows or map entries.
            if( group.getTimingMode().getClkType() == null &&
                group.getTimingMode().getProfile() == null ){
                    return ;
            }
            // These two maps are cleared on every accepted group, so each holds at most the most
            // recently added SHELF- group. timingGroupMap and timingModeMap keep every group.
            this.tmgtpInfoMap.clear();
            this.clockInfoMap.clear();
            String timingGroupAid = group.getAid();
            List<TimingGroupInfo> info = this.parseTimingGroupInfo(group);
            this.timingGroupMap.put(timingGroupAid, info);
            ClockViewInfo clockInfo = this.parseClockInfo(group);
            this.clockInfoMap.put(timingGroupAid, clockInfo);
            List<TMGTPViewInfo> tmgtpList = this.parseTmgtpInfo(group);
            this.tmgtpInfoMap.put(timingGroupAid, tmgtpList);
            // putAll replaces sessions with the same TMG-TP aid and keeps all others, so sessions
            // accumulate across added groups.
            this.sessionsInfoMap.putAll(group.getSessionsInfo());
            this.timingModeMap.put(timingGroupAid, group.getTimingMode());
            // The group aid is parsed as an equipment id to get its shelf number, which selects
            // the MemberShelf to show.
            IdI id = new VikingId(timingGroupAid, false, true);
            List<MemberShelf> shelves = new ArrayList<>(1);
            MemberShelf memberShelf = this.model.getMemberShelfModel().getMemberShelf(id.getShelfId());
            shelves.add(memberShelf);
            // false means only shelves not already in the selector are appended; the selector is
            // never cleared on this path.
            this.updateShelfSelectorViewModel(shelves, false);
            // false means rows equal to the new ones are removed first and then the new rows are
            // added; removeAll matches by equals on TimingGroupInfo.
            this.updateMainTabViewModel(info, false);
            // A copy of the map is handed to the queued runnables, so they read the map's
            // contents as they were at this call, not when they run on the FX thread.
            this.updateInterfaceList(new HashMap<>(this.tmgtpInfoMap));
            this.updateTmgtpPortList(new HashMap<>(this.tmgtpInfoMap));
        }
    }

    /**
     * Runs on the FX thread. In clear mode the shelf list is replaced; otherwise a shelf is
     * appended only if contains finds no equal one. The list is sorted after either case.
     */
    private void updateShelfSelectorViewModel(final Collection<MemberShelf> newShelfNumberList, final boolean clearBeforeUpdate) {
        Platform.runLater(new Runnable() {
            @Override public void run() {
                try {
                    if(clearBeforeUpdate) {
                        IEEEConnector.this.windowControl.getViewModelShelfList().clear();
                        IEEEConnector.this.windowControl.getViewModelShelfList().addAll(newShelfNumberList);
                    } else {
                        for(MemberShelf shelf : newShelfNumberList) {
                            if(!IEEEConnector.this.windowControl.getViewModelShelfList().contains(shelf)) {
                                IEEEConnector.this.windowControl.getViewModelShelfList().add(shelf);
                            }
                        }
                    }
                    IEEEConnector.this.windowControl.sortShelfList();
                } catch( Exception e) {
                    // Any exception inside the runnable is printed here and does not leave the run
                    // method.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With clearBeforeUpdate false, rows equal to the new ones are removed before addAll, so
     * calling this twice with equal rows leaves no duplicates.
     */
    private void updateMainTabViewModel(final List<TimingGroupInfo> newTimingGroupInfoList, final boolean clearBeforeUpdate) {
        Platform.runLater(new Runnable() {
           @Override public void run() {
               ObservableList<TimingGroupInfo> viewModel = IEEEConnector.this.getViewModelTimingGroupInfoList();
               if(clearBeforeUpdate == true) {
                  viewModel.clear();
               } else {
                   // Remove
                   viewModel.removeAll(newTimingGroupInfoList);
              }
              viewModel.addAll(newTimingGroupInfoList);
          }
        });
    }

    /**
     * For each timing group in the snapshot, lists the shelf's interface aids and removes those
     * already used by a TMG-TP. Example: if the shelf reports interfaces I1, I2 and I3 and one
     * TMG-TP uses I2, the group maps to I1 and I3.
     */
    private void updateInterfaceList(final Map<String, List<TMGTPViewInfo>> tmgtpInfoMap) {
        Platform.runLater(new Runnable() {
         @Override public void run() {
             final SyncModel syncModel = IEEEConnector.this.model;
             // unplug sets the model to null; a runnable queued before that returns here and
             // leaves the map as it is.
             if (syncModel == null) {
                 return;
             }
             IEEEConnector.this.timingGroupInterfaceMap.clear();
             IEEEConnector.this.interfaceListUpdated= true;
             for(String timingGroup : tmgtpInfoMap.keySet()){
                 // The shelf number is the second dash-separated part of the group aid, so
                 // "SHELF-3" gives 3; an aid with no numeric second part throws
                 // NumberFormatException in this runnable.
                 Integer shelfNumber = Integer.parseInt(timingGroup.split("-")[1]);
                 List<String> interfaceList = new ArrayList<>();
                 interfaceList.addAll(syncModel.getInterfaceAidList(shelfNumber.intValue()));
                 // Remove the already provisioned interfaces.
                 if (tmgtpInfoMap.get(timingGroup) != null) {
                     // removeAll drops every occurrence of each used interface id.
                     List<String> provisionedInterfaces = tmgtpInfoMap.get(timingGroup).stream().map(key -> key.getInterfaceId()).collect(Collectors.toList());
                     interfaceList.removeAll(provisionedInterfaces);
                 }
                 IEEEConnector.this.timingGroupInterfaceMap.put(timingGroup, interfaceList);
             }
             // Reset only after every group has been put, so the flag stays true for the whole
             // rebuild.
             IEEEConnector.this.interfaceListUpdated= false;
         }
        });
    }

    /**
     * Rebuilds the provisioned-port map from the snapshot on the FX thread, cutting each TMG-TP
     * aid down to one segment.
     */
    private void updateTmgtpPortList(final Map<String, List<TMGTPViewInfo>> tmgtpInfoMap) {
        Platform.runLater(new Runnable() {
            @Override public void run() {
                // The map is cleared before the flag is set, so the clear's change event fires
                // while portListUpdated is still false.
                IEEEConnector.this.timingGroupProvisionedTmgtpMap.clear();
                IEEEConnector.this.portListUpdated=true;
                for(Map.Entry<String, List<TMGTPViewInfo>> timingGroup : tmgtpInfoMap.entrySet()){
                    List<String> provisionedTmgtpList = new ArrayList<>();
                    // A group without TMG-TP data still gets a key, mapped to an empty list.
                    if (timingGroup.getValue() != null) {
                        // A four-part aid such as "TMGTP-3-1-5" gives its port "5"; a three-part
                        // aid such as "TMGTP-3-2" gives "2". These match the two getTmgtpAid
                        // forms, and an aid with fewer than three parts throws.
                        provisionedTmgtpList.addAll(timingGroup.getValue().stream().map(key -> key.getAid().split("-").length > 3 ? key.getAid().split("-")[3] :key.getAid().split("-")[2]).collect(Collectors.toList()));
                    }
                    IEEEConnector.this.timingGroupProvisionedTmgtpMap.put(timingGroup.getKey(), provisionedTmgtpList);
                }
                IEEEConnector.this.portListUpdated=false;
            }
        });
    }

    /**
     * Only timingGroupMap and the table rows are changed; clock, TMG-TP, session and timing mode
     * entries for the group stay.
     */
    private void removeTimingGroup(final TimingGroup group) {
        String timingGroupAid = group.getAid();
        // Done at once on the calling thread, while the row cleanup below waits for the FX thread.
        this.timingGroupMap.remove(timingGroupAid);
        Platform.runLater(new Runnable() {
            @Override public void run() {
                List<TimingGroupInfo> entriesToRemove = new ArrayList<>();

                // Find all the TimingGroupInfo objects for this Timing Group
                List<TimingGroupInfo> infoList = IEEEConnector.this.getViewModelTimingGroupInfoList();
                // Matching rows are collected first and removed after the loop, since removing
                // from the list inside the for-each would throw ConcurrentModificationException.
                for (TimingGroupInfo info : infoList) {
                    if (info.getTimingGroupName().equals(timingGroupAid)) {
                        entriesToRemove.add(info);
                    }
                }

                // Remove them.
                IEEEConnector.this.getViewModelTimingGroupInfoList().removeAll(entriesToRemove);
            }
        });
    }

    /**
     * Unlike addTimingGroup, this does not check clock type or profile, does not clear
     * clockInfoMap, and does not touch shelves, rows, timingGroupMap or timing modes.
     */
    private void retrieveTimingGroup(TimingGroup group){
        if(group.getAid().startsWith("SHELF-")) {
            // Sessions are replaced here rather than merged, so only the retrieved group's
            // sessions remain.
            this.tmgtpInfoMap.clear();
            this.sessionsInfoMap.clear();
            this.sessionsInfoMap.putAll(group.getSessionsInfo());
            ClockViewInfo clockInfo = this.parseClockInfo(group);
            this.clockInfoMap.put(group.getAid(), clockInfo);
            List<TMGTPViewInfo> tmgtpList = this.parseTmgtpInfo(group);
            this.tmgtpInfoMap.put(group.getAid(), tmgtpList);
            this.updateInterfaceList(new HashMap<>(this.tmgtpInfoMap));
            this.updateTmgtpPortList(new HashMap<>(this.tmgtpInfoMap));
            // Runs on the calling thread, not through runLater, and passes the live tmgtpInfoMap
            // rather than a copy.
            this.windowControl.refreshView(clockInfo, this.tmgtpInfoMap);
        }
    }

    /**
     * The status text is shown before the model call. An empty list means success; a non-null
     * error gives one entry labelled "ENT-CLK" with the clock aid.
     */
    public List<ErrorInfo> addClock(ClockInfo clockInfo) {
        List<ErrorInfo> result = new ArrayList<>();
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.adding.clock.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        // The model returns null on success and an error text otherwise.
        String error = this.model.addClock(clockInfo);
        if (error != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("ENT-CLK");
            errorInfo.setAid(clockInfo.getAid());
            errorInfo.setError(error);
            result.add(errorInfo);
        }
        return result;
    }

    /**
     * The clock number is always 1, so a selected shelf "3" gives "CLK-3-1".
     */
    public String getClockAid(){
        String selectedShelfNumber = this.windowControl.getSelectedShelf();
        return "CLK-" + selectedShelfNumber + "-1";
    }

    /**
     * Shelf "3" and clock id "2" give "TMGTP-3-2".
     */
    public String getTmgtpAid(String clockId){
        String selectedShelfNumber = this.windowControl.getSelectedShelf();
        return "TMGTP-" + selectedShelfNumber + "-"+ clockId;
    }

    /**
     * The port number comes first in the arguments but last in the aid: port "5", clock "1" on
     * shelf "3" give "TMGTP-3-1-5".
     */
    public String getTmgtpAid(String portNumber, String clockId){
        String selectedShelfNumber = this.windowControl.getSelectedShelf();
        return "TMGTP-" + selectedShelfNumber + "-"+ clockId + "-" + portNumber;
    }

    public ClockViewInfo getClockModelViewInfo() {
        return this.clockModelViewInfo;
    }

    public TMGTPViewInfo getTmgtpModelViewInfo() {
        return this.tmgtpModelViewInfo;
    }

    public ClockViewInfo getClockViewInfo(String timingGroupAid){
        return this.clockInfoMap.get(timingGroupAid);
    }

    /**
     * Searches the group's TMG-TP list for the first entry whose aid equals tmgtpAid.
     */
    public Optional<TMGTPViewInfo> getTmgtpViewInfo(String timingGroupAid, String tmgtpAid) {
        if(timingGroupAid != null ){
            return this.tmgtpInfoMap.get(timingGroupAid).stream().filter(tmgtpViewInfo -> tmgtpAid.equals(tmgtpViewInfo.getAid())).findFirst();
        }
        return null;
    }

    public List<TMGTPViewInfo> getTmgtpViewInfoList(String timingGroupAid){
        return this.tmgtpInfoMap.get(timingGroupAid);
    }

    /**
     * Adds a TMG-TP to the timing group.
     *
     * @param tmgtpInfo The TMG-TP being added.
     * @return The result.
     */
    public List<ErrorInfo> addTmgvtp(TMGTPInfo tmgtpInfo){

        // Same pattern as addClock, with "ENT-TMGTP" and the TMG-TP aid in the error entry.
        List<ErrorInfo> result = new ArrayList<>();
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.adding.tmgtp.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        String error = this.model.addTmgtp(tmgtpInfo);
        if(error != null ){
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("ENT-TMGTP");
            errorInfo.setAid(tmgtpInfo.getAid());
            errorInfo.setError(error);
            result.add(errorInfo);
        }

        return result;
    }

    /**
     * Both view objects go through getTmgtpInfo, so only its subset of fields reaches the model;
     * the error entry uses the new info's aid.
     */
    public List<ErrorInfo> modifyTmgvtp(TMGTPViewInfo oldInfo, TMGTPViewInfo newInfo ){
        TMGTPInfo newTmgtpInfo = this.getTmgtpInfo(newInfo);
        TMGTPInfo oldTmgtpInfo = this.getTmgtpInfo(oldInfo);


        List<ErrorInfo> result = new ArrayList<>();
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.editing.tmgtp.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));

        // The model receives the old and new values together in one call.
        String error = this.model.modifyTmgtp(oldTmgtpInfo, newTmgtpInfo);
        if(error != null ){
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("ED-TMGTP");
            errorInfo.setAid(newTmgtpInfo.getAid());
            errorInfo.setError(error);
            result.add(errorInfo);
        }
        return result;
    }

    /**
     * Both view objects go through getClock, so only the editable clock fields reach the model; a
     * failure is labelled "ED-CLK" with the new aid.
     */
    public List<ErrorInfo> modifyClock(ClockViewInfo oldInfo, ClockViewInfo newInfo){
        ClockInfo oldClockInfo = this.getClock(oldInfo);
        ClockInfo newClockInfo = this.getClock(newInfo);

        List<ErrorInfo> result = new ArrayList<>();
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.editing.clock.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        String error = this.model.modifyClock(oldClockInfo, newClockInfo);

        if(error != null ){
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("ED-CLK");
            errorInfo.setAid(newClockInfo.getAid());
            errorInfo.setError(error);
            result.add(errorInfo);
        }

        return result;
    }

    public SyncTimingMode getTimingMode(String timingGroupAid){
        return this.timingModeMap.get(timingGroupAid);
    }

    /**
     * Copies aid, domain, both priorities, local priority, announce timeout, holdover time and max
     * steps removed; clock id, parent clock, traceability and ebest fields stay unset.
     */
    private ClockInfo getClock(ClockViewInfo info){
        ClockInfo result = new ClockInfo();
        result.setAid(info.getAid());
        result.setDomain(info.getDomain());
        result.setPriority1(info.getPriority1());
        result.setPriority2(info.getPriority2());
        result.setLocalPriority(info.getLocalPriority());
        result.setAnnounceReceiptTimeout(info.getAnnTo());
        result.setHoldoverTime(info.getHoldoverTime());
        result.setMaxStepsRemoved(info.getMaxStepsRemoved());
        return result;
    }

    /**
     * Copies only the fields sent on add or edit; port state, grants, announce timeout, erbest
     * fields and timing group aid stay unset.
     */
    private TMGTPInfo getTmgtpInfo(TMGTPViewInfo newInfo){
        TMGTPInfo result = new TMGTPInfo();
        result.setAid(newInfo.getAid());
        result.setClockAid(newInfo.getClockAid());
        result.setInterfaceId(newInfo.getInterfaceId());
        result.setPacketSync(newInfo.getPacketSync());
        result.setMasterOnly(newInfo.getMasterOnly());
        result.setLocalPriority(newInfo.getLocalPriority());
        result.setDelayCorr(newInfo.getDelayAsymm());
        result.setLatencyOverride(newInfo.getLatencyOverride());
        result.setIngrLatency(newInfo.getIngLatency());
        result.setEgrLatency(newInfo.getEgrLatency());
        result.setMcastAddr(newInfo.getMcastAddr());
        return result;
    }

    /**
     * Returns null when no sessions are stored for that TMG-TP aid.
     */
    public List<SessionsViewInfo> getSessionsList(String tmgtpAid){
        return this.sessionsInfoMap.get(tmgtpAid);
    }

    /**
     * Only issues the request; sessionsInfoMap changes later when an added or retrieved group
     * brings its sessions.
     */
    public void retreiveSessions(String timingGroupAid, String tmgtpAid) {
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.retrieve.sessions.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        this.model.getSessionsInfo(timingGroupAid, tmgtpAid);
    }

    public ObservableMap <String, List<SessionsViewInfo>> getSessionsInfoMap(){
        return this.sessionsInfoMap;
    }

    /**
     * The map is rebuilt on the FX thread, so this returns null before the first rebuild or for a
     * group absent from the last snapshot.
     */
    public List<String> getInterfaceList(String timingGroupAid) {
        return this.timingGroupInterfaceMap.get(timingGroupAid);
    }

    public List<String> getTmgtpPortList(String timingGroupAid) {
        return this.timingGroupProvisionedTmgtpMap.get(timingGroupAid);
    }

    public ObservableMap<String, List<String>> getTimingGroupInterfaceMap() {
        return this.timingGroupInterfaceMap;
    }

    public ObservableMap<String, List<String>> getTimingGroupProvisionedTmgtpMap() {
        return this.timingGroupProvisionedTmgtpMap;
    }

    /**
     * Same pattern as the other edits; a failure gives one "DLT-TMGTP" entry with the requested
     * aid.
     */
    public List<ErrorInfo> removeTmgtp(String tmgtpAid){
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.deleting.tmgtp.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        List<ErrorInfo> result = new ArrayList<>();
        String error = this.model.removeTmgtp(tmgtpAid);
        if(error != null ){
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("DLT-TMGTP");
            errorInfo.setAid(tmgtpAid);
            errorInfo.setError(error);
            result.add(errorInfo);
        }

        return result;
    }

    /**
     * A failure gives one "DLT-CLK" entry with the requested clock aid.
     */
    public  List<ErrorInfo> removeClock(String clockAid){
        Context.showStatus(this.application, IEEEConstants.bundle.getString("sync.statusbar.deleting.clock.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        List<ErrorInfo> result = new ArrayList<>();
        String error = this.model.removeClock(clockAid);
        if(error != null ){
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCommand("DLT-CLK");
            errorInfo.setAid(clockAid);
            errorInfo.setError(error);
            result.add(errorInfo);
        }

        return result;
    }

    /**
     * Marks the window busy, then asks the model for a full sync; each callback clears the busy
     * state on the Swing event thread, whatever thread the model calls it on.
     */
    public void refreshSyncModel() {
        Context.showStatus(this.application, SyncConstants.bundle.getString("sync.statusbar.Refresh.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
        // Set on the calling thread, so the busy state shows before the sync request is sent.
        SyncUtils.setBusy(this.application, this.windowControl, true);
        // Both outcomes clear the busy state; only success updates the refresh time.
        this.model.completeSyncFromNe(new ModelOperationListener() {

            @Override
            public void operationFailed(String... error) {
                // Remove cursor added when sync request is sent.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        // The failure status appends every error string, joined with single
                        // spaces, after the refresh message.
                        SyncUtils.setBusy(IEEEConnector.this.application, IEEEConnector.this.windowControl, false);
                        Context.showStatus(IEEEConnector.this.application, SyncConstants.bundle.getString("sync.statusbar.Refresh.message") + " " + String.join(" ", error));
                    }
                });
            }

            @Override
            public void operationCompleted() {
                // Remove cursor added when sync request is sent.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        SyncUtils.setBusy(IEEEConnector.this.application, IEEEConnector.this.windowControl, false);
                        // Read inside the Swing runnable, so it needs the model to still be
                        // plugged when this runs.
                        IEEEConnector.this.updateRefreshTime();
                        Context.showStatus(IEEEConnector.this.application, SyncConstants.bundle.getString("sync.statusbar.Refresh.message") + SyncConstants.bundle.getString("sync.statusbar.Editing.Finish.message"));
                    }
                });
            }
        });

    }

    /**
     * Passes the model's converted date straight to the window control.
     */
    private void updateRefreshTime() {
        this.windowControl.updateRefreshTime(this.model.getConvertedDate());
    }

    /**
     * Both getters read plain, non-volatile fields written by the FX runnables, so they reflect a
     * rebuild only when called on that same thread.
     */
    public boolean isInterfaceListUpdated() {
        return this.interfaceListUpdated;
    }

    public boolean isPortListUpdated() {
        return this.portListUpdated;
    }
}
