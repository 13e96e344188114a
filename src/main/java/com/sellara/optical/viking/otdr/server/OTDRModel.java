/*
 * Keeps the OTDR state for one shelf's Raman-capable cards and runs the TL1 operations that start
 * and stop traces, baseline a telemetry line, list SOR files and download them.
 * retrieveOtdrOperation fills the telemetry AID list and the far-end address list from the
 * equipment model. The start, stop, baseline and list methods then build operations that report
 * back to this model through operationCompleted and operationFailed. SOR rows are kept per
 * telemetry AID, and the retrieval listener rebuilds the SOR table from them, with converted file
 * times, whenever the model changes or refreshes. A per-AID record of started traces lets trace
 * alarms and events be matched to this session and cleared again on completion or failure.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.client.OTDRController;
import com.sellara.optical.viking.otdr.client.OTDRSorTableModel;
import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements CommandListenerI so that every operation built here can add this model as its
 * listener and have its replies routed to operationCompleted and operationFailed.
 */
public class OTDRModel extends CommonModel implements OTDRConstants,
        OTDRConfigResourceAdapter, CommandListenerI {

    /**
     * Attribute name read from the bundle and used as the key into an adjacency facility's
     * properties to fetch its far-end address.
     */
    private static final String DISCFEADDR = bundle.getStringSafely("DISCFEADDR");

    /**
     * Set only by setappController and dereferenced without a null check by most operation
     * methods, so setappController has to run before any of them.
     */
    private OtdrProvisioningApplication appController;

    public OtdrProvisioningApplication getAppController() {
        return appController;
    }

    private EquipmentModelI eqpModel = null;

    private Session otdrSession;

    private Viking product;
    protected boolean retrieveInProgress = false;

    private ModelListenerI eqptFacListener = null;
    /**
     * Starts true and is cleared only after changeTabSorOperation has dispatched its list
     * commands; only the setter sets it back.
     */
    private boolean fireTl1comndOnTabChanged = true;

    private Date refreshDate;

    /**
     * Display-calendar zone and device management-calendar zone, refreshed on every
     * convertTimeZone call; ne keeps its earlier value when the session has no management
     * calendar.
     */
    private TimeZone sm = null;
    private TimeZone ne = null;
    /**
     * One OTDRData entry is appended per StartOtdr call on an AID, in start order, so repeated
     * starts on the same AID stack up. A completion alarm drops the whole key, while each failure
     * drops only the oldest entry.
     */
    private Map<String, List<OTDRData>> otdrTraceInProgressAIDMap = new HashMap<String, List<OTDRData>>();

    /**
     * Holds the raised trace-in-progress alarms by event key, so that a clear is acted on only
     * when its matching raise was seen first.
     */
    protected TL1EventList alarmsTinList = new TL1EventList();

    /**
     * Telemetry facility AIDs of the current shelf; their order sets both the order of list
     * commands and the order of rows in the SOR table.
     */
    List<String> otdrAIDList;
    List<String> otdrADJ = new ArrayList<String>();
    /**
     * Exposed through getSorTableDataLst and cleared at every tab refresh and at every baseline
     * request.
     */
    private ArrayList<OTDRSorData> baseLineListForTelemetry = new ArrayList<OTDRSorData>();

    /**
     * Maps each telemetry AID to its SOR rows. retrieveOtdrOperation puts a fresh empty list for
     * every AID it finds, which replaces any rows stored earlier.
     */
    private HashMap<String, ArrayList<OTDRSorData>> otdrSorTableDataMap = new HashMap<String, ArrayList<OTDRSorData>>();

    private ArrayList<OTDRSorData> listToPopulateSorTable = new ArrayList<OTDRSorData>();

    /**
     * When true, the next changeTabSorOperation expects a single list reply instead of one per
     * AID; that method then clears the flag.
     */
    private boolean isBaseLineButtonClicked = false;

    private String telemetryIDToBeBaseLined = "";

    /**
     * Count of list replies still expected. The list-failure branch of operationFailed stops the
     * activity indicator only once this reaches zero.
     */
    private int numberOfTL1CommandToBeFired = 0;

    private StringBuilder allOperationfailedError = new StringBuilder();

    private boolean isAnyTelemetryOperationFailed = false;

    public boolean isAnyTelemetryOperationFailed() {
        return isAnyTelemetryOperationFailed;
    }

    public void setAnyTelemetryOperationFailed(boolean isAnyTelemetryOperationFailed) {
        this.isAnyTelemetryOperationFailed = isAnyTelemetryOperationFailed;
    }

    /**
     * The retrieval listener is registered at once, so change and refresh events repopulate the
     * SOR table from the start. The product must be a Viking, or the cast throws
     * ClassCastException.
     */
    public OTDRModel(Product oProduct, Session session, EquipmentModelI eqpModel) {
        super();
        product = (Viking)oProduct;
        otdrSession = session;
        this.eqpModel = eqpModel;
        otdrAIDList = new ArrayList<String>();
        addModelListener(getOtdrRetrievalListener());
    }

    public String getTelemetryIDToBeBaseLined() {
        return telemetryIDToBeBaseLined;
    }

    public void setTelemetryIDToBeBaseLined(String telemetryIDToBeBaseLined) {
        this.telemetryIDToBeBaseLined = telemetryIDToBeBaseLined;
    }

    public int getNumberOfTL1CommandToBeFired() {
        return numberOfTL1CommandToBeFired;
    }

    public void setNumberOfTL1CommandToBeFired(int numberOfTL1CommandToBeFired) {
        this.numberOfTL1CommandToBeFired = numberOfTL1CommandToBeFired;
    }

    public boolean isBaseLineButtonClicked() {
        return isBaseLineButtonClicked;
    }

    public void setBaseLineButtonClicked(boolean isBaseLineButtonClicked) {
        this.isBaseLineButtonClicked = isBaseLineButtonClicked;
    }

    public HashMap<String, ArrayList<OTDRSorData>> getOtdrSorTableData() {
        return otdrSorTableDataMap;
    }

    /**
     * The trace is marked started and recorded under its AID right after execute returns. A later
     * failure reply therefore finds this entry and removes it through the listener's modelError.
     */
    public void StartOtdr(OTDRData otdrData, Object object) {
        StartOtdrOperation startOtdr = new StartOtdrOperation(this, getSession(), object);
        startOtdr.setUserObject(startOtdr);
        startOtdr.setAID(otdrData.getAID());
        startOtdr.add(this);

        startOtdr.execute();
        otdrData.setOtdrTraceStarted(true);

        if (otdrTraceInProgressAIDMap.get(otdrData.getAID()) == null) {
            List<OTDRData> otrDataList = new ArrayList<OTDRData>();
            otrDataList.add(otdrData);
            otdrTraceInProgressAIDMap.put(otdrData.getAID(), otrDataList);
        } else {
            otdrTraceInProgressAIDMap.get(otdrData.getAID()).add(otdrData);
        }

    }

    /**
     * Leaves the in-progress record untouched; that record goes only when a completion alarm
     * clears or an operation on the AID fails.
     */
    public void StopOtdr(OTDRData otdrData) {

        StopOtdrOperation stopOtdr = new StopOtdrOperation(this, getSession());
        stopOtdr.setUserObject(stopOtdr);
        stopOtdr.setAID(otdrData.getAID());
        stopOtdr.add(this);

        stopOtdr.execute();
        otdrData.setOtdrTraceStarted(false);
    }

    /**
     * The activity indicator shown here is switched off by the SET-OTDR-BSLN branch of
     * operationFailed.
     */
    public void baseLineSorOperation(String aid, Object object) {
        appController.showActivity(true);
        BaseLineSorOperation baseLineSorOperation =
                new BaseLineSorOperation(this, getSession(), object);
        baseLineSorOperation.setUserObject(baseLineSorOperation);
        baseLineSorOperation.setAID(aid);
        baseLineSorOperation.add(this);
        baseLineSorOperation.execute();
    }

    public void saveOtdrSorOperation(OTDRSorData otdrSorData,
                                     URLModel url) {

        SaveSorOperation saveSorOperation =
                new SaveSorOperation(this, getSession(), otdrSorData, url);
        saveSorOperation.setUserObject(saveSorOperation);
        saveSorOperation.setAID(otdrSorData.getAid());
        saveSorOperation.add(this);

        saveSorOperation.execute();
    }

    /**
     * Sent with send instead of execute, and this model is not added as a listener. The validating
     * status is shown only while the download is still in progress after send returns.
     */
    public void downloadOtdrSorOperation(OTDRSorData otdrSorData,
                                     URLModel url) {

        DownloadSORFile saveSorOperation =
                new DownloadSORFile(appController,product,this,getSession(), otdrSorData, url);
        saveSorOperation.setAID(otdrSorData.getAid());
        saveSorOperation.send();
        appController.showActivity(true);
        if( saveSorOperation.isInProgress() ){
			appController.showStatus(bundle.getStringSafely("VALIDATE_SORFILE"));
		}
    }

    /**
     * With no telemetry AIDs the SOR table is emptied and nothing is sent. Otherwise one list
     * operation per AID is batched into a single RefreshMultipleOperation.
     */
    public void changeTabSorOperation() {

        if (null ==otdrAIDList || otdrAIDList.size() == 0){
            OTDRSorTableModel oTDRSorTableModel = appController.getOTDRController().getOtdrSorController().getOtdrSORView().getTableModel();
            oTDRSorTableModel.populateTable(new ArrayList<OTDRSorData>());
            return;
        }
        // With three AIDs, three replies are expected; right after a baseline click only one is,
        // although the batch still lists every AID.
        if (!isBaseLineButtonClicked) {
            numberOfTL1CommandToBeFired = otdrAIDList.size();
        } else {
            numberOfTL1CommandToBeFired = 1;
        }

        // The baseline flag is read before it is cleared, so only the first refresh after a
        // baseline uses the count of one.
        baseLineListForTelemetry.clear();
        setBaseLineButtonClicked(false);

        appController.showActivity(true);

        Iterator<String> itr = otdrAIDList.iterator();
        String aid = null;
        RefreshMultipleOperation multiOperation = new RefreshMultipleOperation(getSession(), this);
        ChangeTabSorOperation changeTabSorOperation = null;
        while (itr.hasNext()){
            changeTabSorOperation =
                    new ChangeTabSorOperation(this, getSession());
            aid = itr.next();
            changeTabSorOperation.setUserObject(changeTabSorOperation);
            changeTabSorOperation.setAID(aid);
            changeTabSorOperation.add(this);
            multiOperation.addOperation(changeTabSorOperation);

        }
        multiOperation.execute();
        fireTl1comndOnTabChanged = false;

    }

    public void decrementNumberOfTL1CommandToBeFired() {
        --numberOfTL1CommandToBeFired;
    }

    /**
     * Puts the model into baseline mode and lists only the given AID, with a single operation and
     * no batch. The reply count is left as it was.
     */
    public void updateSorTableForBaseLineOperation(String otdrAID) {
        setBaseLineButtonClicked(true);
        setTelemetryIDToBeBaseLined(otdrAID);
        baseLineListForTelemetry.clear();
        getSorTableDataLst().clear();
        appController.showStatus(bundle.getStringSafely("STATUS_BASELINE_START"));
        appController.showActivity(true);

        ChangeTabSorOperation changeTabSorOperation =
                new ChangeTabSorOperation(this, getSession());
        changeTabSorOperation.setUserObject(changeTabSorOperation);
        changeTabSorOperation.setAID(otdrAID);
        changeTabSorOperation.add(this);
        changeTabSorOperation.execute();
    }

    public boolean isFireTl1comndOnTabChanged() {
        return fireTl1comndOnTabChanged;
    }

    public void setFireTl1comndOnTabChanged(boolean fireTl1comndOnTabChanged) {
        this.fireTl1comndOnTabChanged = fireTl1comndOnTabChanged;
    }

    public ArrayList<OTDRSorData> getSorTableDataLst() {
        return baseLineListForTelemetry;
    }

    public void setSorTableDataLst(ArrayList<OTDRSorData> sorTableDataLst) {
        this.baseLineListForTelemetry = sorTableDataLst;
    }

    /**
     * Rebuilds both lists for one shelf. Only equipment whose text contains the bundle's SRA or
     * ESAM value is scanned.
     */
    public void retrieveOtdrOperation(int shelfId) {
        otdrAIDList.clear();
        otdrADJ.clear();
        Collection eqpList = null;
        // The cast needs the concrete EquipmentModel, and getData must return a collection, not
        // null, because size is called on it directly.
        eqpList = ((EquipmentModel)eqpModel).getData(shelfId);

        if (eqpList.size() != 0) {
            Iterator itr = eqpList.iterator();
            EquipmentI eqp = null;
            while (itr.hasNext()) {
                eqp = (EquipmentI)itr.next();

                if (isRamanSupported(eqp.toString())) {

                    FacilityI[] facList = eqp.getFacilities();
                    String AID = "";
                    PropertiesI Adjacency = null;

                    for (int findex = 0; findex < facList.length; findex++) {
                        // A facility whose AID matches the TELEMETRY text never reaches the
                        // adjacency test, even if it also matches ADJ_LINE.
                        if (facList[findex].getAID().contains(bundle.getStringSafely("TELEMETRY"))) {
                            AID = facList[findex].getAID();
                            otdrAIDList.add(AID);
                            otdrSorTableDataMap.put(AID, new ArrayList<OTDRSorData>());
                        } else if (facList[findex].getAID().contains(bundle.getStringSafely("ADJ_LINE"))) {
                            Adjacency = facList[findex].getAttributes();
                            Object addrFormat = Adjacency.getPropertyValue(DISCFEADDR);
                            // Adjacencies without the far-end attribute are skipped, so otdrADJ
                            // can hold fewer entries than there are adjacency facilities.
                            if (addrFormat != null) {
                                String FarEndAddr = addrFormat.toString();
                                otdrADJ.add(FarEndAddr);
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    public boolean isPopulated() {
        return eqpModel.isPopulated();
    }

    /**
     * Plain substring test of the equipment text against two bundle values; there is no case
     * folding and no exact match.
     */
    private boolean isRamanSupported(String eqp) {

        if (eqp.contains(bundle.getStringSafely("SRA")) || eqp.contains(bundle.getStringSafely("ESAM")))
            return true;

        return false;
    }

    public Session getSession() {
        return otdrSession;
    }

    /**
     * Clears only the two AID lists; the SOR rows and the in-progress trace records stay.
     */
    public void clear() {
        getOtdrAIDList().clear();
        getOtdrADJList().clear();
    }

    public List<String> getOtdrAIDList() {
        return otdrAIDList;
    }

    public void setOtdrAIDList(List<String> otdrAID) {
        otdrAIDList = otdrAID;
    }


    public List<String> getOtdrADJList() {
        return otdrADJ;
    }

    /**
     * Only start and stop replies change the status here; list and baseline completions are
     * ignored. The status names the AID selected in the config view, not the operation's AID.
     */
    @Override
    public void operationCompleted(Operation operation, Object obj) {
        if(null != appController && null != appController.getOTDRController().getOtdrConfigController()
                && null != appController.getOTDRController().getOtdrConfigController().getOtdrConfigSelection()) {
            String selectedAid = appController.getOTDRController().getOtdrConfigController().getOtdrConfigSelection().getAID();
            if(operation.toString().startsWith(bundle.getStringSafely("OPR-OTDR"))) {
                appController.showStatus(bundle.getStringSafely("OTDR Trace in progress for ") + selectedAid);
            } else if(operation.toString().startsWith(bundle.getStringSafely("RLS-OTDR"))) {
                appController.showStatus(bundle.getStringSafely("OTDR Trace Stopped for ") + selectedAid);
            }
        }

    }

    /**
     * The branch is chosen by the prefix of the operation's text. The list check comes before the
     * literal RTRV-OTDR prefix, because a list operation whose text starts with RTRV-OTDR would
     * otherwise land in the download branch.
     */
    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object error) {
        // Falls back to a single space when no config selection is reachable, so the status text
        // can still be built.
        String selectedAid = getSelectedConfigAid();
       
        if(operation.toString().startsWith(bundle.getStringSafely("OPR-OTDR"))) {
            appController.showStatus(bundle.getStringSafely("Start OTDR Failed for ") + selectedAid);

            // An error naming TELEMETRYSIGNALON is replaced with a fixed explanation; every other
            // error text is shown as received.
            if(error.toString().contains("TELEMETRYSIGNALON")){
            	String errorMsg = "Command is not accepted if there is another OTDR Trace running on other direction in the same span";
            	appController.displayError(errorMsg);
            } else {
            	appController.displayError(error.toString());
            }
            
        } else if(operation.toString().startsWith(bundle.getStringSafely("RLS-OTDR"))) {
            appController.showStatus(bundle.getStringSafely("Stop OTDR Failed for ") + selectedAid);
            appController.displayError(error.toString());
        }  else if(operation.toString().startsWith(bundle.getStringSafely("RTRV-OTDR-LIST"))) {
            // A list failure is reported only when no list replies are outstanding; this branch
            // neither decrements the counter nor shows an error dialog.
            if (numberOfTL1CommandToBeFired == 0) {
                appController.showActivity(false);
                appController.showStatus(bundle.getStringSafely("SORFILE_LIST_FAILED"));
                setAnyTelemetryOperationFailed(false);
            }
        }  else if(operation.toString().startsWith("RTRV-OTDR")) {
            appController.showActivity(false);
            appController.showStatus(bundle.getStringSafely("DOWNLOAD_SORFILE_FAILED"));
            appController.displayError(error.toString());
        } else if(operation.toString().startsWith(bundle.getStringSafely("SET-OTDR-BSLN"))) {
            appController.showActivity(false);
            appController.showStatus(bundle.getStringSafely("STATUS_BASELINE_FAILED"));
            appController.displayError(error.toString());
        }
        // This always reaches the retrieval listener, which unregisters itself and drops one trace
        // entry of the failed operation's AID. refreshAll or addOtdrModelListener has to register
        // it again.
        fireModelError(operation);
    }


    public StringBuilder getAllOperationfailedError() {
        return allOperationfailedError;
    }

    public void setAllOperationfailedError(StringBuilder allOperationfailedError) {
        this.allOperationfailedError = allOperationfailedError;
    }

    /**
     * Clears the lists and drops the listener reference, so the next getOtdrRetrievalListener call
     * creates a new listener instance.
     */
    public void cleanUp() {
        if (otdrAIDList != null)
            otdrAIDList.clear();

        if (otdrADJ != null)
            otdrADJ.clear();

        if (baseLineListForTelemetry != null)
            baseLineListForTelemetry.clear();

        eqptFacListener = null;
    }

    public void removeDataFromModelData() {
        if (getOtdrAIDList() != null)
            getOtdrAIDList().clear();
    }

    /**
     * Returns null; this model's data lives in its AID lists and maps instead.
     */
    @Override
    public Collection getData() {
        return null;
    }


    public EquipmentModelI geteqpModel() {
        return eqpModel;
    }

    /**
     * Stores the application controller taken from the given OTDR controller, not the OTDR
     * controller itself.
     */
    public void setappController(OTDRController otdrController) {
        this.appController = otdrController.getappController();
    }

    public void refreshAll() {
        retrieveInProgress = true;
        addOtdrModelListener();
    }

    public void addOtdrModelListener() {
        this.addModelListener(getOtdrRetrievalListener());
    }

    /**
     * The listener is created once and reused, so add and remove calls pass the same object.
     * Change and refresh events rebuild the table only while the OTDR view is shown. The error
     * callback needs a TL1Operation: it unregisters the listener and drops one trace record for
     * that operation's AID.
     */
    public ModelListenerI getOtdrRetrievalListener() {
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI() {
                public void modelChanged(Object aModel, Object obj) {
                    if (appController.isOTDRView())
                        populateSorTable();
                }

                public void modelRefreshed(Object aModel, Object obj) {
                    if (appController.isOTDRView())
                        populateSorTable();
                }

                public void modelDisposed(Object aModel, Object obj) {
                }

                public void modelError(Object aModel, Object obj) {
                    removeEquipmentModelListener();
                    removeTraceInProgressAID(((TL1Operation) obj).getAID());
                }
            };
        }
        return eqptFacListener;
    }

    /**
     * Any exception, including one from parsing a file time, is logged and not rethrown, so the
     * table is simply left as it was.
     */
    public void populateSorTable() {
        if (appController.isOTDRView()) {
            try {
                OTDRSorTableModel oTDRSorTableModel =
                    appController.getOTDRController().getOtdrSorController().getOtdrSORView().getTableModel();

                ArrayList<OTDRSorData> sorListToDisplay = getListToDisplayWithUpdatedTimeZone();

                if (null != sorListToDisplay) {
                    oTDRSorTableModel.populateTable(sorListToDisplay);
                }
            } catch (Exception e) {
                Context.logError("Problem in population the SOR table", e);
            }
        }
    }

    /**
     * Each row whose AID is in the current list gets its last-updated time from its converted file
     * time. For any other row, the map entry for its AID is removed.
     */
    private ArrayList<OTDRSorData> getListToDisplayWithUpdatedTimeZone() {
        ArrayList<OTDRSorData> list = getListToDisplayInSorTable();
        String lastupdatedTime=null;
        for (OTDRSorData oTDRSorData : list) {
            if(null != getOtdrAIDList() && getOtdrAIDList().contains(oTDRSorData.getAid())) {
                lastupdatedTime = oTDRSorData.getSorFileTime();
                oTDRSorData.setUpdatedLastTime(convertTimeZone(lastupdatedTime));
            } else {
                if (otdrSorTableDataMap.keySet().contains(oTDRSorData.getAid())){
                    otdrSorTableDataMap.remove(oTDRSorData.getAid());
                }
            }
        }

        return list;
    }

    /**
     * Both zones are read again on every call, so a change of display zone takes effect the next
     * time the table is built.
     */
    private Date convertTimeZone(String sorTime) {

        sm = CommonDateFormat.getDisplayCalendar().getTimeZone();
        if(otdrSession.getMgmtCalendar()!=null) {
            ne = otdrSession.getMgmtCalendar().getTimeZone();
        }

        return convertDataTimeStamp(sorTime);
    }

    // Tries the plain, "Generated at" and "DOC topology at" timestamp formats in turn.
    private Date convertDataTimeStamp(String toParse) {
        
    	// Each branch returns the instant parsed in the device zone. The display-zone formatters
    	// are set up, but the Date returned carries no zone, so the display zone applies only when
    	// the Date is formatted later.
    	try {
            // The 'HH' pattern reads a 24-hour clock. The value returned from this branch is
            // parsed in the device zone when one is known.
            DateFormat docf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if(null !=ne) {
                docf2.setTimeZone(ne);
            }
            // A ParseException here moves on to the next pattern; once this parse succeeds, the
            // same text is parsed again to get the Date returned.
            docf2.parse(toParse.trim());
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(sm);
            Date dateSM=docf2.parse(toParse.trim());
            StringBuffer sb = new StringBuffer(df.format(dateSM));
            sb.append(toParse.substring(19));
            return dateSM;
        } catch (ParseException e) {
            try {
                // The hh pattern reads a 12-hour clock, and this pattern has no AM/PM field.
                DateFormat docf1 = new SimpleDateFormat("'Generated at 'hh:mm:ss 'on' yyyy-MM-dd");
                if(null != ne) {
                    docf1.setTimeZone(ne);
                }
                Date date1 = docf1.parse(toParse.trim());
                DateFormat df1 = new SimpleDateFormat("'Generated at 'hh:mm:ss 'on' yyyy-MM-dd");
                df1.setTimeZone(sm);
                StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G") - 1)));
                sb.append(df1.format(date1));
                return date1;
            } catch (ParseException e1) {
                try {
                    DateFormat docf3 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd hh:mm:ss");
                    if(null != ne) {
                        docf3.setTimeZone(ne);
                    }
                    Date date1 = docf3.parse(toParse.trim());
                    DateFormat df1 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd hh:mm:ss");
                    df1.setTimeZone(sm);
                    return date1;
                } catch (ParseException e2) {
                    // Last fallback. The Date(String) constructor throws IllegalArgumentException
                    // on text it cannot read, which reaches the catch in populateSorTable.
                    return new Date(toParse);
                }
            }
        } 
    }

    /**
     * Iterates over copies of the AID list and the row map, then adds each AID's rows in list
     * order and skips AIDs that have no entry. If an exception occurs, it is logged and the rows
     * gathered so far are returned.
     */
    private ArrayList<OTDRSorData> getListToDisplayInSorTable() {
        try {
            listToPopulateSorTable = new ArrayList<OTDRSorData>();
            ArrayList<String> aidListTemp = new ArrayList<String>(otdrAIDList);
            HashMap<String, ArrayList<OTDRSorData>> otdrSorTableDataMapTemp =
                new HashMap<String, ArrayList<OTDRSorData>>(otdrSorTableDataMap);
            for (String aid : aidListTemp) {
                if(null != otdrSorTableDataMapTemp.get(aid)){
                    listToPopulateSorTable.addAll(otdrSorTableDataMapTemp.get(aid));
                }
            }

        } catch (Exception e) {
            Context.logError("Telemetry id cannot be found :", e);
        }

        return listToPopulateSorTable;
    }

    public void removeEquipmentModelListener() {
        removeModelListener(getOtdrRetrievalListener());
    }

    public Date getDate() {
        return refreshDate;
    }

    /**
     * Stores the time that getDate returns; nothing else in this class reads it.
     */
    public void lastUpdateTimeChanged(Date date) {
        this.refreshDate = date;
    }


    /**
     * Alarms whose unit has no recorded trace are ignored. A raise is stored. A clear with a
     * stored raise removes that alarm and every trace record for the unit, drops the SOR rows of
     * all AIDs and lists every AID again.
     */
    public void handleAlarmTraceInProgress(TL1Event alarm) {

        String selectedAid = getSelectedConfigAid();

        if (!isEventBelongsToCurrentSession(alarm))
            return;

        // Both this cast and the one in isEventBelongsToCurrentSession need a VikingAlarm; any
        // other event type throws ClassCastException.
        if (((VikingAlarm)alarm).isActive()) {
            alarmsTinList.put(alarm);
            appController.showStatus("OTDR Trace in progress for " + selectedAid);
        } else {
            TL1Event originalAlarm = alarmsTinList.get(alarm.getKey());
            if (originalAlarm != null) {
                alarmsTinList.remove(alarm.getKey());
               otdrTraceInProgressAIDMap.remove(((VikingAlarm)alarm).getRawUnit());
                appController.showStatus("OTDR Trace completed for "+ selectedAid);
                getOtdrSorTableData().clear();
                changeTabSorOperation();
            }
        }

    }

    /**
     * Only sets the status; the trace record for the unit stays until a completion clear or an
     * operation failure removes it.
     */
    public void handleEventOtdrTraceFailed(TL1Event event) {
        String selectedAid = getSelectedConfigAid();

        if (!isEventBelongsToCurrentSession(event))
            return;
        appController.showStatus("OTDR Trace Failed for "+ selectedAid);
    }

    /**
     * An event belongs to this session only when its raw unit is a key of the in-progress trace
     * map; a null unit never matches.
     */
    private boolean isEventBelongsToCurrentSession(TL1Event event) {

        String unitAid = ((VikingAlarm)event).getRawUnit();
        if (unitAid != null && otdrTraceInProgressAIDMap.containsKey(unitAid)) {
            return true;
        }
        return false;
    }

    private String getSelectedConfigAid() {
        if(null != appController && null != appController.getOTDRController().getOtdrConfigController()
                && null != appController.getOTDRController().getOtdrConfigController().getOtdrConfigSelection()) {
            return appController.getOTDRController().getOtdrConfigController().getOtdrConfigSelection().getAID();
        }
        return " ";
    }

    /**
     * Removes the oldest start recorded for the failed operation's AID. The key is removed once
     * its list is empty.
     */
    private void removeTraceInProgressAID(String selectedAid) {

        if (selectedAid != null && otdrTraceInProgressAIDMap.containsKey(selectedAid)) {
            if(otdrTraceInProgressAIDMap.get(selectedAid).size() > 0) {
                otdrTraceInProgressAIDMap.get(selectedAid).remove(0);
            }
            // The size is checked again after the removal: with two starts on one AID, the first
            // failure leaves one entry and the second removes the key.
            if(otdrTraceInProgressAIDMap.get(selectedAid).size() == 0) {
                otdrTraceInProgressAIDMap.remove(selectedAid);
            }
        }

    }

}
