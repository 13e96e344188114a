/*
 * Keeps a cache of OTDR facility records keyed by AID, built from the facilities on Raman-capable
 * equipment in the equipment model, and sends trace, baseline, SOR retrieval, download and edit
 * commands through one session. A shelf query fills the cache through
 * getAllOtdrFacilitiesForShelf. After that, a listener registered on the equipment model at
 * construction turns facility additions, attribute changes and deletions into updateFacilityData
 * and removeFacilityData calls. Those calls record pending added, modified, deleted and
 * trace-completed entries. fireModelChanged copies and clears them under the model lock, then
 * notifies listeners outside the lock. Each command adds this model as a listener of its
 * operations, and operationCompleted publishes any pending changes.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.client.OtdrCommandListener;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

import net.jcip.annotations.GuardedBy;

/**
 * OtdrModel is used to maintain the list of OtdrFacilityData >> which contains the latest OTDR facility information for all shelves.
 */
public class OtdrModel extends CommonModel<OtdrFacilityData, Session, OtdrModelChangedSafe, OtdrModelI> implements OtdrConstants, OtdrModelI {

    /**
     * Source of equipment and facilities. getOtdrFacilities and the listener cast it to
     * EquipmentModel, so it must be that concrete type for those paths.
     */
    private EquipmentModelI eqpModel = null;

    /**
     * Session handed to every operation this model creates.
     */
    private Session otdrSession;

    /**
     * Cast from the constructor's Product; supplies the shelf model and is passed to each SOR
     * download.
     */
    private Viking product;

    /*
    *@GuardedBy("this") Map<String, OtdrFacilityData>
    */
    @GuardedBy("this")
    private final Map<String, OtdrFacilityData> aidfacilityDataMap;

    /*
    *@GuardedBy("this") ArrayList<OtdrFacilityData>
    */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> addedObjs = new ArrayList<>();

    /*
    *@GuardedBy("this") ArrayList<OtdrFacilityData>
    */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> modifiedObjs = new ArrayList<>();

    /*
    *@GuardedBy("this") ArrayList<OtdrFacilityData>
    */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> deletedObjs = new ArrayList<>();
    
    
    /**
     * AIDs whose trace has just ended, filled by updateFacilityData and sent with the other three
     * change lists in OtdrModelChangedSafe. Unlike those lists, it holds AID strings rather than
     * facility records.
     */
    private final ArrayList<String> traceCompletedObjs = new ArrayList<>(); 


    /**
     * Created lazily and cached, so getEqpFacRetrievalListener returns the same instance that the
     * constructor registered.
     */
    private ModelListenerI eqptFacListener;

    /**
     * Set by the listener's modelRefreshed once retrieval has finished. fireModelRefreshed
     * forwards a refresh only while this is set and then resets it, so other refresh calls do
     * nothing.
     */
    private boolean fireModelRefresh;

    /**
     * OtdrModel constructor
     *
     * @param oProduct
     * @param session
     * @param eqpModel 
     */
    public OtdrModel(Product oProduct, Session session, EquipmentModelI eqpModel) {
        super();

        this.eqpModel = eqpModel;
        this.product = (Viking) oProduct;
        this.otdrSession = session;
        // The map is created before the listener is registered below, because listener callbacks
        // read and write it.
        aidfacilityDataMap = new HashMap<>();

        // From here on, facility changes in eqpModel flow into this cache through the listener.
        eqpModel.addModelListener(getEqpFacRetrievalListener());
    }

    /**
     * This method returns list of shelves
     *
     * @return shelves
     */
    @Override
    public SortedSet<MemberShelf> getShelves() {
        // Assumes the product's shelf model is a VikingShelfModel.
        VikingShelfModel vikingShelfModel = (VikingShelfModel) product.getShelfModel();
        return vikingShelfModel.getMemberShelfModel().getData();
    }

    /**
     * This method returns list of OTDR Facilities for the given shelf
     *
     * {@link OtdrFacilityData}
     *
     * @param shelf
     * @return OTDR Facilities list
     */
    @Override
    public List<OtdrFacilityData> getOtdrFacilities(int shelf) {
        // Each call rebuilds the OTDR records for the shelf from the current equipment and merges
        // them into the cache, replacing any cached record with the same AID.
        Collection<VikingEquipmentI> eqpList = ((EquipmentModel) eqpModel).getData(shelf);
        return getAllOtdrFacilitiesForShelf(eqpList);
    }

    /**
     * Retrieves SOR files from NE
     *
     * @param facilityAid - Facility Aid to be sent to TL1 command
     * @param cmdListener - Command listener
     */
    @Override
    public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {
        // A null or empty AID sends nothing, and cmdListener gets no callback.
        if(null!=facilityAid && !facilityAid.isEmpty()){
            RetrieveSorFileOperation reteriveSorOperation = new RetrieveSorFileOperation(this, otdrSession);
            // The user object is the operation itself, whereas start, stop and baseline operations
            // carry the data record.
            reteriveSorOperation.setUserObject(reteriveSorOperation);
            reteriveSorOperation.setAID(facilityAid);
            reteriveSorOperation.add(this);
            reteriveSorOperation.add(cmdListener);
            reteriveSorOperation.execute();
        }
    }

    /**
     * Starts the trace for OTDR Facilities
     *
     * @param otdrDataList - Facility list
     * @param traceType ALL,SHORT,LONG
     * @param cmdListener
     */
    @Override
    public void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType, CommandListenerI cmdListener) {

        // All start operations go into one RefreshMultipleOperation that runs once. With ALL, each
        // facility gets a short and then a long operation; for example, three facilities with ALL
        // give six operations and six setOperationsInProgress(1, false) calls. cmdListener is cast
        // to OtdrCommandListener, so callers must pass that type.
        RefreshMultipleOperation multiOperation = new RefreshMultipleOperation(otdrSession, this);
        for (OtdrFacilityData otdrData : otdrDataList) {
            if (OtdrConstants.TraceType.ALL.equals(traceType)) {
                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.SHORT));

                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.LONG));

            } else {
                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, traceType));
            }
        }
        multiOperation.execute();
    }

    private StartOtdrOperation getStartOtdrOperationForTraceType(CommandListenerI cmdListener, OtdrFacilityData otdrData, OtdrConstants.TraceType traceType) {
        // The trace type becomes its TL1 string for the command. The facility record is the user
        // object, so completion handling can tell which facility the operation was for.
        StartOtdrOperation startOtdr = new StartOtdrOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(traceType));
        startOtdr.setUserObject(otdrData);
        startOtdr.setAID(otdrData.getAid());
        startOtdr.add(this);
        startOtdr.add(cmdListener);
        return startOtdr;
    }

    /**
     * Stops the trace and resets OTDR device
     *
     * @param otdrDataList - list of devices to be reset
     * @param cmdListener
     * @param traceType
     */
    @Override
    public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener, OtdrConstants.TraceType traceType) {

        // Mirrors startTrace: with ALL, each facility gets separate short and long stop
        // operations, and each one is counted on the listener before it is queued.
        RefreshMultipleOperation multiStopOperation = new RefreshMultipleOperation(otdrSession, this);
        for (OtdrFacilityData otdrData : otdrDataList) {
            if (OtdrConstants.TraceType.ALL.equals(traceType)) {
                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.SHORT));

                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.LONG));

            } else {
                ((OtdrCommandListener) cmdListener).setOperationsInProgress(1, false);
                multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, traceType));
            }
        }
        multiStopOperation.execute();
    }

    private StopOtdrOperation getStopOtdrOperationForTraceType(CommandListenerI cmdListener, OtdrFacilityData otdrData, OtdrConstants.TraceType traceType) {
        StopOtdrOperation stopOtdr = new StopOtdrOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(traceType));
        stopOtdr.setUserObject(otdrData);
        stopOtdr.setAID(otdrData.getAid());
        stopOtdr.add(this);
        stopOtdr.add(cmdListener);
        return stopOtdr;
    }

    /**
     * This method instantiates RefreshMultipleOperation and set the BaseLine
     * for the OTDR facilities shown in sorDataList
     *
     * @param sorDataList Sor Files Data list
     * @param cmdListener
     */
    @Override
    public void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener) {
        // An empty list still executes a multi-operation, but it contains no operations.
        RefreshMultipleOperation multiBaselineOperation = new RefreshMultipleOperation(otdrSession, this);
        BaseLineSorOperation baseLineSorOperation = null;

        for (OtdrSorData OTDRSorData : sorDataList) {

            // Each SOR entry uses its own trace type, so a list that mixes short and long entries
            // sends separate commands per entry.
            baseLineSorOperation = new BaseLineSorOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(OTDRSorData.getTraceType()));
            baseLineSorOperation.setUserObject(OTDRSorData);
            baseLineSorOperation.setAID(OTDRSorData.getAid());
            baseLineSorOperation.add(this);
            baseLineSorOperation.add(cmdListener);
            multiBaselineOperation.addOperation(baseLineSorOperation);
        }
        multiBaselineOperation.execute();
    }

    /**
     * Gets Otdr Facility details
     * {@link OtdrFacilityData}
     * @return OTDR Facility collection
     */
    @Override
    public synchronized Collection<OtdrFacilityData> getData() {
        // An empty cache returns the shared immutable empty list, so callers must not add to the
        // result. Otherwise they get a new list built under the lock that they can iterate without
        // holding it.
        if (aidfacilityDataMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<OtdrFacilityData> facilites = new ArrayList<>();
        for (Map.Entry<String, OtdrFacilityData> entry : aidfacilityDataMap.entrySet()) {
            facilites.add(entry.getValue());
        }
        return facilites;
    }

    /**
     * This method returns list of OTDR Facilities for the given equipments of a shelf
     *
     * {@link OtdrFacilityData}
     *
     * @param eqpList
     * @return OTDR Facilities list
     */
    private List<OtdrFacilityData> getAllOtdrFacilitiesForShelf(Collection<VikingEquipmentI> eqpList) {

        List<OtdrFacilityData> allOtdrFacilityDataForShelf = new ArrayList<>();

        // No equipment on the shelf returns an empty list and leaves the cache untouched.
        if (eqpList.size() != 0) {
            Iterator itr = eqpList.iterator();
            String aid = null;
            String farEndAddress = null;
            OtdrFacilityData otdrFacilityData = null;
            // Records are collected here outside the lock and merged in one synchronized putAll
            // below. This way the lock is not held while eqpModel is being queried.
            Map<String, OtdrFacilityData> tempFacilityMap = new HashMap<>();

            while (itr.hasNext()) {
                EquipmentI eqp = (EquipmentI) itr.next();
                //only equipment supporting Raman carries OTDR facilities
                if (OtdrLogic.isRamanSupported(eqp.toString())) {
                    // Facility AIDs are checked through OtdrLogic; only matching ones produce a
                    // record.
                    FacilityI[] facList = eqp.getFacilities();
                    String equipmentString = eqp.getType().getKey();

                    for (int findex = 0; findex < facList.length; findex++) {
                        if (OtdrLogic.isOtdrFacility(facList[findex].getAID())) {

                            FacilityI otdrFacility = facList[findex];
                            aid = facList[findex].getAID();

                            PropertiesI telemetryData = facList[findex].getAttributes();

                            // The AID decides whether a telemetry or an OTDRCFG record is built.
                            otdrFacilityData = createOtdrFacilityData(aid, telemetryData, equipmentString);

                            //fetch Far End address from adjacent line! check for OTDRCFG facility
                            if (OtdrLogic.isOTDRCFGFacility(otdrFacility.getAID()) && otdrFacility.getAID().endsWith("8")) {

                                // Strips the last '-' segment of the facility id. For example, an
                                // id "1-1-FP.4.23-8" becomes "1-1-FP.4.23".
                                String temp = otdrFacility.getId().getId().substring(0, otdrFacility.getId().getId().lastIndexOf("-"));

                                // Continuing the example, the result is "1-1-FP.4.23-5", so the
                                // lookup uses the key "ADJ-LINE-1-1-FP.4.23-5".
                                temp = temp + "-" + 5;

                                FacilityI adjLineFac5 = eqpModel.getFacilityModel().getFacility("ADJ-LINE-" + temp); //ADJ-LINE-5:1-1-FP.4.23-5
                                if (adjLineFac5 != null) {
                                    PropertiesI adjLineData = adjLineFac5.getAttributes();
                                    // farEndAddress is shared across loop iterations, but it is
                                    // written to a record only right after a fresh lookup.
                                    farEndAddress = OtdrLogic.getPropertyValue(adjLineData, "DISCFEADDR");
                                    //9-3-PP.7.31-5
                                    if(!"".equals(farEndAddress)){
                                    	// Replaces the last '-' segment of the discovered address
                                    	// with "5"; for example, "9-3-PP.7.31-2" becomes
                                    	// "9-3-PP.7.31-5". An empty value leaves the record's
                                    	// far-end address unset.
                                    	farEndAddress = farEndAddress.substring(0, farEndAddress.lastIndexOf("-")) + "-5";
                                    	otdrFacilityData.setFarEndAddress(farEndAddress);
                                    }
                                }
                            } else {
                                // Every other OTDR facility looks up the adjacent line by its own
                                // id and copies the discovered address unchanged, even if it is
                                // empty.
                                FacilityI adjLineFac = eqpModel.getFacilityModel().getFacility("ADJ-LINE-" + otdrFacility.getId().getId());
                                if (adjLineFac != null) {
                                    PropertiesI adjLineData = adjLineFac.getAttributes();
                                    farEndAddress = OtdrLogic.getPropertyValue(adjLineData, "DISCFEADDR");
                                    otdrFacilityData.setFarEndAddress(farEndAddress);
                                }
                            }

                            // The returned list and the cache hold the same record objects, so
                            // later in-place updates to the cache show up in lists already
                            // returned.
                            allOtdrFacilityDataForShelf.add(otdrFacilityData);
                            tempFacilityMap.put(aid, otdrFacilityData);
                        }
                    }
                }
            } //end of equipments
            synchronized (this) {
                // putAll adds and replaces records but never removes any; a facility missing from
                // this shelf scan keeps its old entry.
                aidfacilityDataMap.putAll(tempFacilityMap);
            }
        }
        return allOtdrFacilityDataForShelf;
    }

    /**
     * Creates the OTDR facility data for a telemetry(OTDR) or OTDR CFG facility
     *
     * @param facilityAid
     * @param facilityData
     * @param equipmentString equipment on which the facility is present
     * @return OTDR facility data
     */
    private OtdrFacilityData createOtdrFacilityData(String facilityAid, PropertiesI facilityData, String equipmentString) {

        // Any AID containing "TELEMETRY" is built as a telemetry record; every other AID is
        // treated as OTDRCFG.
        if (facilityAid.contains("TELEMETRY")) {
            return createTelemtryFacility(facilityAid, facilityData, equipmentString);
        } else {
            return createOTDRCFGFacility(facilityAid, facilityData, equipmentString);
        }
    }

    private OtdrFacilityData createTelemtryFacility(String facilityAid, PropertiesI facilityData, String equipmentString) {
        // Reads the TELEMODE and configuration properties onto a new record for this AID and
        // equipment type.
        OtdrFacilityData otdrFacilityData = new OtdrFacilityData(facilityAid, equipmentString);

        String teleMode = OtdrLogic.getPropertyValue(facilityData, "TELEMODE");
        otdrFacilityData.setTeleMode(teleMode);

        String state = OtdrLogic.getPropertyValue(facilityData, "SECONDARY_STATE");
        otdrFacilityData.setState(state);

        String longPulse = OtdrLogic.getPropertyValue(facilityData, "PULSELONG");
        otdrFacilityData.setLongPulse(longPulse);

        String shortPulse = OtdrLogic.getPropertyValue(facilityData, "PULSESHORT");
        otdrFacilityData.setShortPulse(shortPulse);

        String longDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCELONG");
        otdrFacilityData.setLongDistance(longDistance);

        String shortDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCESHORT");
        otdrFacilityData.setShortDistance(shortDistance);

        String maxAquisitionTime = OtdrLogic.getPropertyValue(facilityData, "MEASTIME");
        otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);

        // Status is derived from TELEMODE and the equipment type. If TELEMODE is null, the record
        // keeps whatever status OtdrFacilityData starts with.
        if ((teleMode != null)) {
            otdrFacilityData.setOtdrStatus(OtdrLogic.getStatusForTrace(equipmentString, teleMode));
        }

        return otdrFacilityData;
    }

    private OtdrFacilityData createOTDRCFGFacility(String facilityAid, PropertiesI facilityData, String equipmentString) {

        // Unlike the telemetry builder, TELEMODE is not read here; status comes from the STATUS
        // property instead.
        OtdrFacilityData otdrFacilityData = new OtdrFacilityData(facilityAid, equipmentString);

        String status = OtdrLogic.getPropertyValue(facilityData, "STATUS");

        // A null STATUS leaves the record's starting status in place.
        if (status != null) {
            otdrFacilityData.setOtdrStatus(OtdrLogic.getStatusForTrace(equipmentString, status));
        }

        String state = OtdrLogic.getPropertyValue(facilityData, "SECONDARY_STATE");
        otdrFacilityData.setState(state);

        String longPulse = OtdrLogic.getPropertyValue(facilityData, "PULSELONG");
        otdrFacilityData.setLongPulse(longPulse);

        String shortPulse = OtdrLogic.getPropertyValue(facilityData, "PULSESHORT");
        otdrFacilityData.setShortPulse(shortPulse);

        String longDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCELONG");

        otdrFacilityData.setLongDistance(longDistance);

        String shortDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCESHORT");

        otdrFacilityData.setShortDistance(shortDistance);

        String maxAquisitionTime = OtdrLogic.getPropertyValue(facilityData, "MEASTIME");
        otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);

        return otdrFacilityData;
    }

    @Override
    public synchronized void updateSORData(OtdrSorData otdrSorData) {

        if (otdrSorData != null) {
            // SOR data for an AID that is not cached is dropped without recording any change.
            OtdrFacilityData facilityData = aidfacilityDataMap.get(otdrSorData.getAid());
            if (facilityData != null) {
                //convert the time to local time
                String sorTime = OtdrLogic.getSorFileTime(otdrSorData.getFileName());
                // Reads the time zone display preference, which decides how the SOR file time is
                // shown.
                String timeZonePref = Context.getPreferencesServices().getProperty(new AppPrefData("TimeZone"), "Site Manager Time Zone Display.selectedItem");
                String lastUpdatedTime;
                TimeZone timeZone = null;

                // If no time can be read from the file name, the SOR file is still attached, but
                // no last-updated time is set.
                if (sorTime != null) {
                    if (timeZonePref != null) {
                        // "LOCAL_TIME_ZONE" selects the JVM default zone. Any other value goes to
                        // TimeZone.getTimeZone, which returns GMT for IDs it does not recognize.
                        if (timeZonePref.equals("LOCAL_TIME_ZONE")) {
                            timeZone = TimeZone.getDefault();
                        } else {
                            timeZone = TimeZone.getTimeZone(timeZonePref);
                        }
                    } else {
                        timeZone = TimeZone.getDefault();
                    }

                    lastUpdatedTime = OtdrLogic.convertDataTimeStamp(timeZone, sorTime);
                    otdrSorData.setUpdatedLastTime(lastUpdatedTime);
                }

                facilityData.addSorFile(otdrSorData);
                // Listeners see this only at the next fireModelChanged. The same record can be
                // queued several times before then.
                modifiedObjs.add(facilityData);
            }
        }
    }

    @Override
    public void fireModelChanged(OtdrModelChangedSafe obj) {
        // The obj argument is ignored; the event is built from the pending lists.
        OtdrModelChangedSafe changed = null;
        synchronized (this) {
            if (!addedObjs.isEmpty() || !modifiedObjs.isEmpty() || !deletedObjs.isEmpty()|| !traceCompletedObjs.isEmpty()) {
                // The lists are copied before clearChanges empties them, so the event keeps its
                // contents. Notifying after the synchronized block means listeners are called
                // without the model lock held.
                changed = new OtdrModelChangedSafe(new ArrayList<>(addedObjs), new ArrayList<>(modifiedObjs), new ArrayList<>(deletedObjs), new ArrayList<>(traceCompletedObjs));
                clearChanges();
            }
        }
        if (changed != null) {
            super.fireModelChanged(changed);
        }
    }

    @Override
    public void fireModelRefreshed(Object obj) {
        // Pending incremental changes are dropped before the refresh, and listeners receive null
        // as the refresh argument.
        if (fireModelRefresh) {
            clearChanges();
            super.fireModelRefreshed(null);
            fireModelRefresh = false;
        }
    }

    /**
     * Empties all four pending-change lists; fireModelChanged calls it under the model lock after
     * copying them.
     */
    private void clearChanges() {
        addedObjs.clear();
        modifiedObjs.clear();
        deletedObjs.clear();
        traceCompletedObjs.clear();
    }

    @Override
    public synchronized void updateFacilityData(OtdrFacilityData otdrfacilityData) {

        // For a known AID, the incoming object is what goes into modifiedObjs, but the cached
        // record is updated in place. The event therefore carries the new object while the cache
        // keeps the old instance.
        if (aidfacilityDataMap.containsKey(otdrfacilityData.getAid())) {
            modifiedObjs.add(otdrfacilityData);
            OtdrFacilityData oldFacilityData = aidfacilityDataMap.get(otdrfacilityData.getAid());
            oldFacilityData.setFarEndAddress(otdrfacilityData.getFarEndAddress());
            oldFacilityData.setLongDistance(otdrfacilityData.getLongDistance());
            oldFacilityData.setLongPulse(otdrfacilityData.getLongPulse());
            oldFacilityData.setMaxAquisitionTime(otdrfacilityData.getMaxAquisitionTime());
            oldFacilityData.setShortDistance(otdrfacilityData.getShortDistance());
            oldFacilityData.setShortPulse(otdrfacilityData.getShortPulse());
            oldFacilityData.setState(otdrfacilityData.getState());

            // The old mode must be read before setTeleMode below overwrites it. For example, old
            // "BUSY" with new "TELEMETRYSIGNALON" marks the AID as trace completed.
            if (otdrfacilityData.getAid().contains("TELEMETRY")) {
            	
            	if(("BUSY".equals(oldFacilityData.getTeleMode()) || "OTDR".equals(oldFacilityData.getTeleMode()))
            			&&("TELEMETRYSIGNALOFF".equals(otdrfacilityData.getTeleMode())||"TELEMETRYSIGNALON".equals(otdrfacilityData.getTeleMode()))){
            		traceCompletedObjs.add(oldFacilityData.getAid());
            	}
            	
                oldFacilityData.setTeleMode(otdrfacilityData.getTeleMode());
                // Status is recomputed from the new mode for the cached record's parent equipment.
                oldFacilityData.setOtdrStatus(OtdrLogic.getStatusForTrace(oldFacilityData.getParentEquipment(), otdrfacilityData.getTeleMode()));
            } else if (otdrfacilityData.getAid().contains("OTDRCFG")) {
            	// A move from ACTIVE_SHORT or ACTIVE_LONG to IDLE counts as a completed trace. It
            	// is recorded at most once per pending batch on this path, and it must be checked
            	// before the status is overwritten below.
            	if (((oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_SHORT) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE)) ||(oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_LONG) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE))) && !traceCompletedObjs.contains(oldFacilityData.getAid())) {
                	traceCompletedObjs.add(oldFacilityData.getAid());
                }
            	oldFacilityData.setOtdrStatus(otdrfacilityData.getOtdrStatus());
            }
        } else {
            // An AID not seen before is cached as the given object and reported as added.
            addedObjs.add(otdrfacilityData);
            aidfacilityDataMap.put(otdrfacilityData.getAid(), otdrfacilityData);
        }
    }

    @Override
    public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {

        // A null or empty list does nothing and gives no callback. One record is edited by
        // comparing it with the cache; several records are sent field by field without comparison.
        if (otdrDataList != null && !otdrDataList.isEmpty()) {
            if (otdrDataList.size() == 1) {
                editFacility(otdrDataList.get(0), cmdListener);
            } else {
                bulkEditFacilities(otdrDataList, cmdListener);
            }
        }
    }

    /**
     * Edits the Otdr facility
     *
     * @param modifiedfacilityData
     * @param cmdListener
     */
    public void editFacility(OtdrFacilityData modifiedfacilityData, CommandListenerI cmdListener) {
        OtdrFacilityData originalFacilityData;
        synchronized (this) {
            // Only the cache read happens under the lock; the facility lookup and the command run
            // outside it.
            originalFacilityData = aidfacilityDataMap.get(modifiedfacilityData.getAid());
        }
        // The facility must exist in the facility model; its rate supplies the command verb used
        // for the edit.
        FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(modifiedfacilityData.getAid());

        FacilityRateI facilityRate = otdrFacility.getRate();
        String facilityType = facilityRate.getCommandVerb();
        Map<FacilityRateI, String> retrieveAids = new HashMap<>();

        retrieveAids.put(facilityRate, modifiedfacilityData.getAid());
        ArrayList<String> acceptableErrors = new ArrayList<>();

        Map<String, ConstantI> modifiedParams = new HashMap<>();

        // Only fields that differ from the cached record are sent. For example, short pulse "100"
        // against "100" is skipped, while long pulse "1000" against "2000" adds PULSELONG. The
        // cached fields must be non-null for these comparisons.
        if (!originalFacilityData.getShortPulse().equals(modifiedfacilityData.getShortPulse())) {
            Constant c = new Constant(modifiedfacilityData.getShortPulse());
            modifiedParams.put("PULSESHORT", c);
        }
        if (!originalFacilityData.getLongPulse().equals(modifiedfacilityData.getLongPulse())) {
            Constant c = new Constant(modifiedfacilityData.getLongPulse());
            modifiedParams.put("PULSELONG", c);
        }
        if (!originalFacilityData.getShortDistance().equals(modifiedfacilityData.getShortDistance())) {
            Constant c = new Constant(modifiedfacilityData.getShortDistance());
            modifiedParams.put("DISTANCESHORT", c);
        }
        if (!originalFacilityData.getLongDistance().equals(modifiedfacilityData.getLongDistance())) {
            Constant c = new Constant(modifiedfacilityData.getLongDistance());
            modifiedParams.put("DISTANCELONG", c);
        }
        if (!originalFacilityData.getMaxAquisitionTime().equals(modifiedfacilityData.getMaxAquisitionTime())) {
            Constant c = new Constant(modifiedfacilityData.getMaxAquisitionTime());
            modifiedParams.put("MEASTIME", c);
        }

        if (modifiedParams.keySet().size() > 0) {
            EditFacOperation facOperation = new EditFacOperation(otdrSession, facilityType, modifiedfacilityData.getAid(), modifiedParams, eqpModel, acceptableErrors);
            facOperation.add(cmdListener);
            facOperation.add(this);
            facOperation.execute();
        } else {
            //nothing to edit
            cmdListener.operationCancelled(null, null);
        }

    }

    /**
     * Edits multiple Otdr facilities
     *
     * @param otdrDataList
     * @param cmdListener
     */
    private void bulkEditFacilities(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
        // Each facility gets its own edit operation, executed immediately rather than grouped. A
        // record with no fields set produces no operation and no callback.
        for (OtdrFacilityData facilityData : otdrDataList) {
            FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(facilityData.getAid());

            FacilityRateI facilityRate = otdrFacility.getRate();
            String facilityType = facilityRate.getCommandVerb();

            ArrayList<String> acceptableErrors = new ArrayList<>();

            Map<String, ConstantI> modifiedParams = new HashMap<>();
            // Unlike editFacility, nothing is compared with the cache: every non-null, non-empty
            // field is sent.
            if (facilityData.getShortPulse() != null && !facilityData.getShortPulse().isEmpty()) {
                Constant c = new Constant(facilityData.getShortPulse());
                modifiedParams.put("PULSESHORT", c);
            }

            if (facilityData.getLongPulse() != null && !facilityData.getLongPulse().isEmpty()) {
                Constant c = new Constant(facilityData.getLongPulse());
                modifiedParams.put("PULSELONG", c);
            }

            if (facilityData.getShortDistance() != null && !facilityData.getShortDistance().isEmpty()) {
                Constant c = new Constant(facilityData.getShortDistance());
                modifiedParams.put("DISTANCESHORT", c);
            }

            if (facilityData.getLongDistance() != null && !facilityData.getLongDistance().isEmpty()) {
                Constant c = new Constant(facilityData.getLongDistance());
                modifiedParams.put("DISTANCELONG", c);
            }

            if (facilityData.getMaxAquisitionTime() != null && !facilityData.getMaxAquisitionTime().isEmpty()) {
                Constant c = new Constant(facilityData.getMaxAquisitionTime());
                modifiedParams.put("MEASTIME", c);
            }

            if (modifiedParams.keySet().size() > 0) {
                EditFacOperation facOperation = new EditFacOperation(otdrSession, facilityType, facilityData.getAid(), modifiedParams, eqpModel, acceptableErrors);
                facOperation.add(cmdListener);
                facOperation.add(this);
                facOperation.execute();
            }
        }
    }

    @Override
    public void downloadTrace(List<OtdrSorData> sorDataList,String urlString,CommandListenerI cmdListener) {
        // Each SOR entry becomes one download operation carrying the product and target URL; all
        // of them run as one batch.
        RefreshMultipleOperation multiDownloadOperation = new RefreshMultipleOperation(otdrSession, this);
            DownloadSorFile downLoad = null;
            for (OtdrSorData otdrSorData : sorDataList) {
                downLoad = new DownloadSorFile(product, this, otdrSession, otdrSorData, urlString);
                downLoad.setAID(otdrSorData.getAid());
                downLoad.add(this);
                downLoad.add(cmdListener);
                multiDownloadOperation.addOperation(downLoad);
            }
            multiDownloadOperation.execute();
    }

    /**
     * Gets the model listner to monitor the Equipments and it's attached
     * Facilities.
     *
     * @return eqptFacListener
     */
    public ModelListenerI getEqpFacRetrievalListener() {
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI() {
                @Override
                public void modelChanged(Object aModel, Object obj) {
                    if (obj != null) {
                        // Only FacilityModelChanged events are handled; any other change object is
                        // ignored.
                        if (obj instanceof FacilityModelChanged) {
                            EquipmentModel equipmentModel = (EquipmentModel) eqpModel;
                            FacilityModelChanged modelChanged = (FacilityModelChanged) obj;
                            // A set merges the added, attribute-changed and modified facilities,
                            // so a facility that appears in several lists is processed once.
                            Set<FacilityI> modifiedFacilitySet = new HashSet<>();

                            if (!modelChanged.getAddedObjs().isEmpty()) {
                                modifiedFacilitySet.addAll(modelChanged.getAddedObjs());
                            }
                            if (!modelChanged.getAttributesChangesObjs().isEmpty()) {
                                modifiedFacilitySet.addAll(modelChanged.getAttributesChangesObjs());
                            }
                            if (!modelChanged.getModifiedObjs().isEmpty()) {
                                modifiedFacilitySet.addAll(modelChanged.getModifiedObjs());
                            }

                            for (FacilityI facility : modifiedFacilitySet) {
                                if (OtdrLogic.isOtdrFacility(facility.getAID())) {
                                    // The carrier equipment's type key is used, so status is
                                    // computed for the equipment that holds the facility.
                                    EquipmentI parentEquipmentI = equipmentModel.getCarrierEquipment(facility.getId());
                                    OtdrFacilityData facilityData = createOtdrFacilityData(facility.getAID(), facility.getAttributes(), parentEquipmentI.getType().getKey());
                                    // An added facility whose AID is already cached becomes a
                                    // modification, and a modified one not yet cached becomes an
                                    // addition.
                                    updateFacilityData(facilityData);
                                }
                            }
                            // Deletions are applied after the updates, so a facility that is both
                            // updated and deleted in one event ends up removed.
                            if (!modelChanged.getDeletedObjs().isEmpty()) {
                                List<FacilityI> deletedObject = modelChanged.getDeletedObjs();
                                for (FacilityI facility : deletedObject) {
                                    if (OtdrLogic.isOtdrFacility(facility.getAID())) {
                                        removeFacilityData(facility.getAID());
                                    }
                                }
                            }
                            // A single change event is published for the whole batch.
                            fireModelChanged(null);
                        }
                    }
                }

                // Left empty, so disposal of the equipment model has no effect here.
                @Override
                public void modelDisposed(Object aModel, Object obj) {
                    //this common model is never disposed
                }

                @Override
                public void modelRefreshed(Object aModel, Object obj) {
                    // A refresh is forwarded only once the equipment or facility model reports
                    // that retrieval has finished.
                    boolean retrievalFinished = false;

                    if (aModel instanceof EquipmentModel) {
                        EquipmentModel model = (EquipmentModel) aModel;
                        retrievalFinished = model.isRetrievalFinished();
                    } else if (aModel instanceof FacilityModel) {
                        FacilityModel model = (FacilityModel) aModel;
                        retrievalFinished = model.isRetrievalFinished();
                    }
                    if (retrievalFinished) {
                        // The flag must be set first, because fireModelRefreshed checks it and
                        // resets it.
                        fireModelRefresh = true;
                        fireModelRefreshed(this);
                    }
                }

                // Left empty, so retrieval errors are not passed on to this model's listeners.
                @Override
                public void modelError(Object aModel, Object obj) {
                    //model retrieve error
                }
            };
        }
        return eqptFacListener;
    }

    protected synchronized void removeFacilityData(String aid) {
        // A null or unknown AID is ignored; a cached record moves to deletedObjs for the next
        // change event.
        if (aid != null && aidfacilityDataMap.containsKey(aid)) {
            OtdrFacilityData deletedFacData = aidfacilityDataMap.get(aid);
            aidfacilityDataMap.remove(aid);
            deletedObjs.add(deletedFacData);
        }

    }

    @Override
    public void operationCompleted(Operation o, Object obj) {
        super.operationCompleted(o, obj);
        // After each operation finishes, changes queued meanwhile, for example by updateSORData,
        // are published.
        fireModelChanged(null);
    }

    @Override
    public boolean isPopulated() {
        // Reflects the equipment model, not this cache, so it can be true before any shelf has
        // been queried here.
        return eqpModel.isPopulated();
    }

}
