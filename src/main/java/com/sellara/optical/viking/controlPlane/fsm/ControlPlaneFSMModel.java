package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is used to store fsm  data in a map and is used as a central repository to provide access to the
 * control plane types of shelves.
 *
 */
public class ControlPlaneFSMModel {

    private Session session;
    /**
     * The flag to notify if the current FSM  model
     * retrieval binding is still going on
     */

    private volatile boolean completeFSMInProgress;

    /**
     * Stores CPTypeInfo objects by AID.
     */
    private ConcurrentHashMap<String, CPTypeInfo> osrpDataMap;
    /**
     * This is volatile because it is set by the retrieval callback and read by other threads
     * through isPopulated and waitForModelPopulation.
     */
    private volatile boolean populated = false;
    /**
     * This list contains registered listeners.
     */
    private List<FSMModelListenerI> listeners;

    /**
     * Creates a new instance of FSMModel with a OSRP data map  for shelves and starts retrieving its data.
     * @param session
     *
     */
    public ControlPlaneFSMModel(Session session) {
        super();
        this.session = session;
        osrpDataMap = new ConcurrentHashMap<String, CPTypeInfo>();
        listeners = new ArrayList<FSMModelListenerI>();
        // Retrieval starts inside the constructor and completes asynchronously, so the map may
        // still be empty when the constructor returns.
        retrieveControlPlaneFSMData();
    }

    public boolean isPopulated() {
        return populated;
    }
    /**
     * Must be called after populated is set to true, or after completeFSMInProgress is set to false
     * when the retrieval ends with an error, so that any thread it wakes sees why its wait ended.
     */
    public synchronized void notifyForModelPopulation() {
        notifyAll();
    }

    /**
     * Returns at once if the model is already populated. Otherwise it waits until the model is
     * populated or its retrieval has ended with an error. An interrupt does not end the wait; the
     * interrupt status is restored before returning.
     */
    public synchronized void waitForModelPopulation() {
        boolean interrupted = false;
        while (!populated && completeFSMInProgress) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Parses the shelf out of every key on each call. Returns an empty list when no entry belongs
     * to the shelf.
     */
    public  List<ControlPlaneType> getControlPlaneTypes(int shelfNo) {
        ArrayList<ControlPlaneType> cpList = new ArrayList<ControlPlaneType>();
        Set<Map.Entry<String,CPTypeInfo>> entrySet = osrpDataMap.entrySet();
        for (Map.Entry<String,CPTypeInfo> entry : entrySet) {
            String key = entry.getKey();
            if (shelfNo == getShelfId(key)) {
                cpList.add(entry.getValue().getCpType());
            }
        }
        return cpList;
    }
    /**
     * The display names of the control plane types of a shelf, in the order of getControlPlaneTypes.
     */
    public List<String> getControlPlaneTypesStr(int shelfNo) {
        List<String> names = new ArrayList<String>();
        for (ControlPlaneType cpType : getControlPlaneTypes(shelfNo)) {
            names.add(cpType.toString());
        }
        return names;
    }

    /**
     * The control plane type of a shelf whose display name is cpTypeStr; null when the shelf has none.
     */
    public ControlPlaneType getControlPlaneType(int shelfNo, String cpTypeStr) {
        for (ControlPlaneType cpType : getControlPlaneTypes(shelfNo)) {
            if (cpType.toString().equalsIgnoreCase(cpTypeStr)) {
                return cpType;
            }
        }
        return null;
    }

    /**
     * True for a T-Series shelf: its shelf type says so, or its OSRP runs the T-Series
     * provisioning control plane.
     */
    public boolean isTSeriesShelf(MemberShelf shelf) {
        return shelf.isTSeriesShelf() || getControlPlaneTypes(shelf.getShelfNumber()).contains(ControlPlaneType.PROV_T);
    }

    /**
     * Returns the first entry on the shelf with a matching type; if there are several, which one
     * comes first depends on map iteration order. It never returns null: a null type or no match
     * gives a new OTN default.
     */
    public CPTypeInfo getCPTypeInfo(int shelfNo, ControlPlaneType cpType) {

       if (cpType != null) {
            Set<Map.Entry<String,CPTypeInfo>> entrySet = osrpDataMap.entrySet();
            for (Map.Entry<String,CPTypeInfo> entry : entrySet) {
                String key = entry.getKey();
                if (shelfNo == getShelfId(key)) {
                    if (cpType.equals(entry.getValue().getCpType())) {
                        return entry.getValue();
                    }
                }
            }
        }
       return getDefaultCPType();
    }

    private CPTypeInfo getDefaultCPType() {
        return new CPTypeInfo(ControlPlaneType.OTN);
    }

    /**
     * Picks the first control plane type on the AID's shelf whose layer matches the AID's layer. A
     * null AID or no match gives the OTN default.
     */
    public CPTypeInfo getCPTypeInfofromAid(String aid) {

        if (aid != null) {
            CPLayer layer = FsmUtils.getCPLayerByAid(aid);
            int shelfNo = FsmUtils.getShelfIdFromAid(aid);
            List<ControlPlaneType> cpList = getControlPlaneTypes(shelfNo);
            for (ControlPlaneType cp  : cpList ) {
                if (cp.getCPLayer().equals(layer)) {
                    return getCPTypeInfo(shelfNo, cp);
                }
            }

        }
        return getDefaultCPType();
    }

    /**
     * Each shelf number appears only once, in the order the map is iterated.
     */
    public List<Integer> getShelvesWithOsrp() {
        ArrayList<Integer> shelfList = new ArrayList<Integer>();
        Set<Map.Entry<String,CPTypeInfo>> entrySet = osrpDataMap.entrySet();
        for (Map.Entry<String,CPTypeInfo> entry : entrySet) {
            String key = entry.getKey();
            if (!shelfList.contains(getShelfId(key))) {
                shelfList.add(getShelfId(key));
            }
        }
        return shelfList;
    }


    /**
     * Registers a listener.
     *
     * @param listener  the listener to register.
     */
    public void addModelListener(FSMModelListenerI listener) {
        assertNonNullArguments(listener);
        listeners.add(listener);
    }

    /**
     * Returns the CPTypeInfo object for a corresponding aid.
     *
     * @param aid  the respective AID value.
     * @return the CPTypeInfo object.
     */
    public CPTypeInfo getData(String aid) {
        // A null AID throws NullPointerException. An AID that is not stored returns null.
        assertNonNullArguments(aid);
        return osrpDataMap.get(aid);
    }

    /**
     * Returns the list of available CPTypeInfo for the list of AID values.
     *
     * @param cpInfoIdList  a list of AID values.
     * @return the list of CPTypeInfo for the respective membership in the list of AIDs.
     */
    public List<CPTypeInfo> getData(List<String> cpInfoIdList) {
        // AIDs with no stored entry are skipped, so the result can be shorter than the input.
        assertNonNullCollectionMembers(cpInfoIdList);
        List<CPTypeInfo> result = new ArrayList<CPTypeInfo>();
        for (String key : cpInfoIdList) {
            CPTypeInfo data = getData(key);
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Retrieves the control plane type data and marks the model populated when done.
     */

    private void retrieveControlPlaneFSMData() {
        // Both flags are reset before sending, so waiters block until the completion callback has
        // stored the data or the error callback has ended the retrieval.
        completeFSMInProgress = true;
        populated = false;
        final List<String> errors = new ArrayList<String>();
        RetrieveFSMCommandSet rtrvFsm = new RetrieveFSMCommandSet(session);
        rtrvFsm.addCommandListener(new FSMCommandListener<Map<String, CPTypeInfo>>() {
            @Override
            public void handleTL1Complete(Map<String, CPTypeInfo> data) {
                // The reply's map keys are dropped here. Each info is stored under its own
                // getAid() value instead.
                List<CPTypeInfo> cptypeInfoList = new ArrayList<CPTypeInfo>(data.values());
                storeCPTypeInfo(cptypeInfoList);
                completeFSMInProgress = false;
                populated = true;
                // This runs after populated = true, so a woken waiter does not go back to waiting.
                notifyForModelPopulation();
            }

            @Override
            public void handleTL1Error(String error, Object userData) {
                Log.error("Error while retrieveing CPTypeInfo for " + getStringValue(userData) + ". Error: " + error);
                errors.add(error);
                completeFSMInProgress = false;
                notifyForModelPopulation();
            }
        });
        rtrvFsm.send();
    }
    /**
     * Stores each CPTypeInfo of the list.
     *
     * @param cptypeInfoList  the CPTypeInfo objects to store.
     */
    public void storeCPTypeInfo(List<CPTypeInfo> cptypeInfoList) {
        // The whole list is checked for nulls first, so a null member causes nothing at all to be
        // stored.
        assertNonNullCollectionMembers(cptypeInfoList);
        List<String> cptypeInfoNameList = new ArrayList<String>();
        for (CPTypeInfo cpInfo : cptypeInfoList) {
            cptypeInfoNameList.add(cpInfo.getAid());
        }
        // The existing entries are captured before storing, so this reflects what was in the map
        // beforehand. The removeAll below matches entries by AID only, through equals.
        List<CPTypeInfo> existingCPtypeInfoList = getData(cptypeInfoNameList);
        for (CPTypeInfo data : cptypeInfoList) {
            storeCPTypeInfo(data, false);
        }
        List<CPTypeInfo> addedList = new ArrayList<CPTypeInfo>(cptypeInfoList);
        addedList.removeAll(existingCPtypeInfoList);
        if (!addedList.isEmpty()) {
        }
    }

    public void storeCPTypeInfo(CPTypeInfo cpInfo) {
        storeCPTypeInfo(cpInfo, false);
    }

    /**
     * Stores the CPTypeInfo under its AID.
     *
     * @param cpInfo  the CPTypeInfo object to store.
     * @param notifyListeners  true if listeners should be notified of modification to the model.
     */
    private synchronized void storeCPTypeInfo(CPTypeInfo cpInfo, boolean notifyListeners) {
        assertNonNullArguments(cpInfo);
        osrpDataMap.put(cpInfo.getAid(), cpInfo);
        List<CPTypeInfo> cpInfoList = new ArrayList<CPTypeInfo>(1);
        cpInfoList.add(cpInfo);
    }

    /**
     * The populated flag is left unchanged, so isPopulated stays true after a clear.
     */
    public void clear() {
        osrpDataMap.clear();
    }

    /**
     * Returns a new, empty list.
     *
     * @return an empty list.
     */
    public List<CPTypeInfo> getAllDataAsList() {
        List<CPTypeInfo> result = new ArrayList<CPTypeInfo>();
        return result;
    }

    /**
     * The index in the message is the zero-based position in the collection's iteration order.
     */
    public static void assertNonNullCollectionMembers(Collection<? extends Object> collection) {
        if (collection == null) {
            throw new NullPointerException("Null Colleciton");
        }

        int index = 0;
        for (Object param : collection) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index " + index);
            }
            index++;
        }
    }
   public static void assertNonNullArguments(Object... params) {
        int index = 0;
        for (Object param : params) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index " + index);
            }
            index++;
        }
    }
    public static String getStringValue(Object value) {
        if (value == null) {
            return "null";
        } else {
            return value.toString();
        }
    }
    /**
     * A null AID maps to shelf 0.
     */
    public int getShelfId(String aid) {
        if (aid != null) {
            Id id = new VikingId(aid, false, true);
            return id.getShelfId();
        }
        return 0;

    }
}
