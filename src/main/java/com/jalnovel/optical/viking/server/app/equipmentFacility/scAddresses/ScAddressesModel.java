/*
 * Keeps the client-side list of SC repeater address entries for one Viking session and starts the
 * operations that retrieve, add and delete those entries. Calls such as retrieve, add, remove and
 * addImportedRepeaters start an operation with this model registered on it. operationCompleted and
 * operationFailed then advance any pending import or delete batch and pass the result to the Swing
 * event thread, where routeResult hands it to the controller. While a retrieve runs, the live list
 * is cleared and readers get dataCache, the copy saved after the last successful retrieve; the
 * same copy restores the list after a model error or a cancelled inventory refresh. Imports and
 * deletes share the counters currentIndex, sendIndex and totalsendingrequest and send their
 * requests in bursts of five, and remove resets those counters, so the two cannot overlap without
 * disturbing each other.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesDataI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesFilter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.scAddresses.ScAddressesControllerI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.RetrieveSCQOperation;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Model for the SC addresses of a Viking shelf.
 */
public class ScAddressesModel extends CommonFilterModel implements ModelListenerI, CommandListenerI {
    /**
     * Live entry list: retrieve and retrieveScQuery clear it before their operation starts, and
     * addScAddressData appends to it. getData returns it only while no retrieve is in progress.
     */
    private ArrayList<ScAddressesDataI> data = new ArrayList<ScAddressesDataI>();
    /**
     * Fallback list: a copy of data taken when a successful RetrieveSCAOperation result is routed.
     * It is served while a retrieve runs and copied back into data by fireModelError and by a
     * cancelled RefreshInventoryOperation.
     */
    private ArrayList<ScAddressesDataI> dataCache = new ArrayList<ScAddressesDataI>();
    /**
     * Populated flag that operationCancelled restores together with dataCache when an inventory
     * refresh is cancelled.
     */
    private boolean stateCache;
    private EquipmentAdapter eqpAdapter;
    private EquipmentModelI eqpModel;
    private Viking curSession;
    /**
     * Gates routeResult: operation results reach the controller only while this is true. It
     * changes only through enableEvents.
     */
    private boolean eventsActive = false;
    private static final String EVENT_CODE = "REPT DBCHG";
    /** list that contains complete data of repeater details */
    private ArrayList<String> fileDataList = new ArrayList<String>();
    /**
     * Public and set only by the three-argument constructor. Many methods cast it to
     * ScAddressesController, so they need that concrete class; modelRefreshed, modelError and
     * routeResult return early when it is null.
     */
    public ScAddressesControllerI controller;
    /**
     * Set only by retrieve(SCQueryController, String). It is cleared when its RetrieveSCQOperation
     * completes or fails, after the controller has been told to populate.
     */
    private SCQueryController scQueryController = null;
    private ScAddressesFilter scAddressesFilterPanel;
    /** entries currently selected for deletion or editing */
    private ArrayList<ScAddressesDataI> selectedData = null;
    private static final String EMPTY_STRING = "";

    /** create a instance of class ScAddressesModel */
    public ScAddressesModel(EquipmentModelI eqpModel, Session session, ScAddressesControllerI c) {
        super(session);
        // The cast requires the session to be a Viking; any other Session type throws
        // ClassCastException here.
        this.curSession = (Viking) session;
        this.controller = c;
        this.eqpModel = eqpModel;

    }

    /**
     * Stores only the session. The equipment model argument is not kept and controller stays null,
     * so the controller callbacks in this class return without posting.
     */
    public ScAddressesModel(EquipmentModelI eqptModel, Session curSession) {
        super(curSession);
        this.curSession = (Viking) curSession;
    }

    public EquipmentAdapter getAdapter() {
        return eqpAdapter;
    }

    public ShelfOperationMode getDisplayMode() {
        // Assumes the session's shelf model is a VikingShelfModel; otherwise the cast throws.
        return ((VikingShelfModel) curSession.getShelfModel()).getDisplayMode();
    }

    /**
     * Enables or disables listening to events of the equipment model.
     */
    public void enableEvents(boolean activate) {
        // A repeated call with the same value returns here, so the listener is never registered
        // twice on the equipment model.
        if (eventsActive == activate) {
            return;
        }

        eventsActive = activate;

        if (activate) {
            eqpModel.addModelListener(this);
            // Controller registration happens only on activation; the deactivate branch removes
            // the model listener but does not undo this call.
            controller.registerForModelEvents();
        } else {
            eqpModel.removeModelListener(this);
        }

    }

    /** return SCAModel */
    public ArrayList<ScAddressesDataI> getSCAddressesModel() {
        return data;
    }

    public void fireModelError(Object o) {
        // Restores data from a new copy of dataCache, so the entries from the last successful
        // retrieve return and later edits to data do not change the cache.
        data = new ArrayList<ScAddressesDataI>(dataCache);

        super.fireModelError(o);
    }

    public void operationCancelled(Operation operation, Object o) {
        // Exact class comparison, as in the operation callbacks below; a subclass of
        // RefreshInventoryOperation does not match and leaves data untouched.
        if (operation.getClass() == RefreshInventoryOperation.class) {
            data = new ArrayList<ScAddressesDataI>(dataCache);

            setModelPopulated(stateCache);
        }

        super.operationCancelled(operation, o);
    }

    /** add new ScAddressesDataI object to data */
    public void addScAddressData(ScAddressesDataI scaData) {

        // Duplicate check on repeater address, ignoring case: an entry "1a" is skipped when "1A"
        // is already listed. The overload below compares with exact case.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSCRepeaterAddress().equalsIgnoreCase(scaData.getSCRepeaterAddress())) {
                return; // we have a repeated Sic in the repeater list
            }
        }
        // Only entries that pass isValid against the controller are kept. The controller must be
        // an ScAddressesController for this cast.
        if ((scaData != null) && (scaData.isValid((ScAddressesController) controller))) {
            data.add(scaData);
        }

    }

    /**
     * Add data to the scContollr screen after performing repeated sic address
     * check
     */
    public void addScAddressData(SCQueryController scQueryController, ScAddressesDataI scaData) {

        for (int i = 0; i < data.size(); i++) {
            // Case-sensitive comparison, unlike the controller overload: "1a" and "1A" both get
            // added here.
            if (data.get(i).getSCRepeaterAddress().equals(scaData.getSCRepeaterAddress())) {
                return; // we have a repeated Sic in the repeater list
            }
        }
        if ((scaData != null) && (scaData.isValid(scQueryController))) {
            data.add(scaData);
        }

    }

    /** return an ArrayList object */
    public synchronized ArrayList<ScAddressesDataI> getData() {
        // Returns the list object itself, not a copy, so callers see later changes to it. While a
        // retrieve runs it returns dataCache.
        return getScaData();
    }

    /** return an ArrayList Object */
    private ArrayList<ScAddressesDataI> getScaData() {
        ArrayList<ScAddressesDataI> returnData;

        // retrieve cleared data before starting, so serving dataCache keeps the previous entries
        // visible until the new result is routed.
        if (isRetrieveInProgress()) {
            returnData = dataCache;
        } else {
            returnData = data;
        }

        return returnData;
    }

    /** return EquipmentModelI object */
    public EquipmentModelI getEquipmentModel() {
        return eqpModel;
    }

    public void dispose() {
        // Both lists are cleared in place, which also empties any list that getData handed out
        // earlier.
        if (data != null) {
            data.clear();
        }

        if (dataCache != null) {
            dataCache.clear();
        }

        eqpAdapter = null;

        super.dispose();
    }

    /** refresh data for Viking */
    public void refresh() {
        // Runs on the equipment model rather than with this model registered on it, so its result
        // does not pass through operationCompleted or operationFailed here.
        this.eqpModel.execute(new RefreshEqpFacOperation(this.curSession, this.eqpModel));
    }

    public void modelChanged(Object aModel, Object data) {
    }

    public void modelDisposed(Object aModel, Object data) {
    }

    public void modelRefreshed(Object aModel, Object data) {
        if (controller == null) {
            return;
        }

        // A null data object gives a null error text; a non-null object is sent as its toString.
        final String err = (data != null) ? data.toString() : null;

        // The controller is called on the Swing event thread, because the listener callback may
        // arrive on another thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.postModelRefresh(true, err);
            }
        });
    }

    public void modelError(Object aModel, Object data) {
        if (controller == null) {
            return;
        }

        // Unlike modelRefreshed, data is dereferenced with no null check, so the caller must pass
        // a non-null error object.
        final String err = data.toString();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.postModelRefresh(false, err);
            }
        });
    }

    /** remove the given entries from data */
    public void remove(ArrayList<ScAddressesDataI> removeData) {
        // Resets the shared batch counters and starts the first burst. An empty list sends
        // nothing.
        selectedData = removeData;
        currentIndex = 0;
        totalsendingrequest = 0;
        sendIndex = 0;
        isDelete = true;
        executeNextBatchScAddresses(removeData);
    }

    /**
     * Sends the next slice of selectedData, starting at currentIndex, as one delete operation. The
     * argument is read with the same index as selectedData, so the two must be the same list.
     */
    private void executeNextBatchScAddresses(ArrayList<ScAddressesDataI> removeData) {

        ArrayList<ScAddressesDataI> delData = new ArrayList<ScAddressesDataI>(5);
        if (currentIndex < selectedData.size()) {

            // Takes up to five entries per burst. With 12 entries: the first call takes 0–4
            // (sendIndex 5). Each callback resets sendIndex to 0 and takes 5–9, then 10–11, after
            // which currentIndex equals 12.
            while (currentIndex < selectedData.size() && sendIndex < 5) {
                delData.add(removeData.get(currentIndex));
                currentIndex++;
                sendIndex++;
            }
            // Marks that a batch was issued during this call; doNextBatchDeleteOperation reads it
            // to decide whether the delete has finished.
            isDelete = true;
            deleteOperation(delData);

        }
    }

    private void deleteOperation(ArrayList<ScAddressesDataI> removeData) {
        DeleteMultipleSCAOperation op = new DeleteMultipleSCAOperation(curSession, removeData, this);
        // Parallelism equals the batch size, capped at five; a final batch of 2 entries runs with
        // 2.
        if (removeData.size() >= 5) {
            op.setParallelOperations(5); // at most five requests per burst
        } else {
            op.setParallelOperations(removeData.size());
        }
        // Registers this model with the operation, so its outcome reaches operationCompleted or
        // operationFailed and then drives the next batch.
        op.add(this);
        op.execute();
    }

    /**
     * This is to check for whether edit operation is in progress or not.
     */
    boolean isEdit() {
        return isEdit;
    }

    /** this method sets the value of the isEdit to parameter */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Check if data is being retrieved.
     * 
     * @return true if data is being retrieved, false otherwise.
     */
    public boolean isRetrieveInProgress() {
        return retrieveInProgress;
    }

    @SuppressWarnings({
            "unused", "rawtypes"
    })
    public Collection getData(ModelFilterI filter) {
        return null;
    }

    public ArrayList getRetrieveOperations(ModelFilterI filter) {
        return null;
    }

    /**
     * Updates the batch and retrieve state on the calling thread, then posts the result to the
     * Swing thread. Each branch compares the exact operation class.
     */
    public void operationCompleted(Operation operation, Object o) {

        if (isImport) {

            if ((operation.getClass() == AddSCAOperation.class)) {

                // Only adds sent during an import advance the import; a single add outside an
                // import goes straight to the Swing router.
                doNextBatchAddOperation();

            }
        }

        if (operation.getClass() == DeleteMultipleSCAOperation.class) {
            // Each finished delete batch, successful or not, triggers the next one until
            // selectedData is used up.
            doNextBatchDeleteOperation();
        }

        if (operation.getClass() == RetrieveSCAOperation.class) {
            this.retrieveInProgress = false;
        }

        // Only when the query came through retrieve(SCQueryController, String). The controller is
        // told to populate from the successful result and its reference is dropped, so a later
        // query must set it again.
        if ((operation.getClass() == RetrieveSCQOperation.class) && (this.scQueryController != null)) {
            this.scQueryController.getSCRepeaterListAndPopulate(true);
            this.retrieveInProgress = false;
            this.scQueryController = null;
        }

        // The operation and result are wrapped so routeResult runs later on the Swing event
        // thread.
        SwingUtilities.invokeLater(new SwingRouter(true, operation, o));
    }

    /**
     * Called once per finished or failed import add. It sends the next burst only after every
     * outstanding add has reported back.
     */
    public void doNextBatchAddOperation() {

        // Five sends mark a full burst; the first callback after it resets the count so the next
        // burst can hold five again.
        if (sendIndex >= 5) {
            sendIndex = 0;
        }

        // After a burst of five, the callbacks bring this from 5 down to 0, and only the last of
        // them sends more lines.
        totalsendingrequest--;

        if (totalsendingrequest == 0) {
            try {
                // The index moves forward before each call, so the line after the last one sent is
                // parsed. Each successful add raises sendIndex and totalsendingrequest, which ends
                // the loop at five. A bad line is skipped inside addImportedRepeaters without
                // sending.
                while (currentIndex < fileDataList.size() && sendIndex < 5) {
                    currentIndex++;
                    this.addImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);

                }
            } catch (Exception e) {
                Context.logError(e.getMessage());
            }
        }

        if ((totalsendingrequest == 0) && (currentIndex == fileDataList.size())) {
            Context.showActivity((ScAddressesController) controller, false);
            ((ScAddressesController) controller).displayErrorForImport();
            isImport = false;
            isErrorOccured = false;
            fileDataList = null;

        }
    }

    /**
     * Called for each finished or failed delete batch. It clears isDelete and sends the next
     * slice; isDelete is true again only if another batch went out.
     */
    public void doNextBatchDeleteOperation() {

        if (sendIndex >= 5) {
            sendIndex = 0;
        }

        isDelete = false;
        try {

            executeNextBatchScAddresses(selectedData);
        } catch (Exception e) {
            e.printStackTrace();
            Context.logError(e.getMessage());
        }

        // With no further batch sent and all entries consumed, the delete has ended and
        // selectedData is released.
        if ((currentIndex == selectedData.size()) && (!(isDelete))) {

            isDelete = false;
            selectedData = null;
        }

    }

    /**
     * Mirrors operationCompleted, and also restores the original entry after a failed edit. The
     * result still reaches the controller through the Swing router.
     */
    public void operationFailed(Operation operation, OperationError operationError, Object o) {
        if (isImport) {
            if (operation.getClass() == AddSCAOperation.class) {
                // Marks the import as having failed lines while adds are still counted as
                // outstanding; doNextBatchAddOperation then decrements that count as for a
                // success.
                if (totalsendingrequest > 0) {

                    isErrorOccured = true;

                }
                doNextBatchAddOperation();

            }
        }

        if (operation.getClass() == DeleteMultipleSCAOperation.class) {
            doNextBatchDeleteOperation();
        }

        // A failed edit adds the originally selected entry again.
        if (isEdit && (operation.getClass() == AddSCAOperation.class)) {
            ScAddressesDataI selData = selectedData.get(0);
            // The address is turned into text and parsed back with the radix of the family type:
            // hexadecimal for "Family B", so "1A" gives 26; decimal otherwise.
            String repeaterAddress = selData.getSCRepeaterAddress() + "";
            int rAddresses = 0;
            if (((ScAddressesController) this.controller).getFamilyType().equals("Family B")) {
                rAddresses = Integer.parseInt(repeaterAddress, 16);
            } else {
                rAddresses = Integer.parseInt(repeaterAddress);
            }
            String repeaterLabel = selData.getSCRepeaterDesc();
            String devType = selData.getDeviceType();
            int seqNo = (selData.getseqNo());
            String direction = selData.getDirection();
            String aid = selData.getAIDForTL1();
            String defaultSettings = selData.getSCDefaultSettings();
            ArrayList calibrationConstants_x = selData.getSCCalibrationConstants_x();
            ArrayList calibrationConstants_y = selData.getSCCalibrationConstants_y();

            // The re-add goes through add, so it raises sendIndex and totalsendingrequest and
            // returns through these callbacks as another AddSCAOperation.
            add((ScAddressesController) controller, aid, seqNo, rAddresses, repeaterLabel, direction, devType,
                    defaultSettings, calibrationConstants_x, calibrationConstants_y);
            isEdit = false;

        }
        // Clearing the flag here as well lets getData serve the (possibly partial) data list again
        // once a retrieve has failed.
        if (operation.getClass() == RetrieveSCAOperation.class) {
            this.retrieveInProgress = false;
        }

        if ((operation.getClass() == RetrieveSCQOperation.class) && (this.scQueryController != null)) {
            this.scQueryController.getSCRepeaterListAndPopulate(false);
            this.retrieveInProgress = false;
            this.scQueryController = null;
        }

        // Failures are routed with success false, so the controller receives the same operation
        // and error object.
        SwingUtilities.invokeLater(new SwingRouter(false, operation, o));
    }

    /**
     * Carries one operation outcome from the callback thread to the Swing event thread.
     */
    private class SwingRouter implements Runnable {
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj) {
            this.runBoolean = success;
            this.runOperation = operation;

            // A HashMap result is copied (HashMap.clone gives a shallow copy), so the Swing thread
            // reads a separate map rather than the one the operation passed in.
            if (obj instanceof HashMap<?, ?>) {
                this.runObject = ((HashMap<?, ?>) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @SuppressWarnings("synthetic-access")
        public void run() {
            routeResult(this.runBoolean, this.runOperation, this.runObject);
        }
    }

    /**
     * Runs on the Swing event thread and tells the controller about retrieve, delete and add
     * results. An operation of any other class is ignored here.
     */
    void routeResult(boolean success, Operation operation, Object result) {
        // Results are dropped when there is no controller or events are switched off; the batch
        // bookkeeping in the callbacks has already run.
        if ((this.controller == null) || !this.eventsActive) {
            return;
        }

        // Get the result for a retrieve operation
        if (operation.getClass() == RetrieveSCAOperation.class) {
            this.retrieveInProgress = false;

            if (success) {
                // retrieveInProgress was cleared just above, so getData() returns the freshly
                // retrieved list, and a copy of that list becomes the fallback for later errors and
                // cancellations.
                this.dataCache = new ArrayList<ScAddressesDataI>(this.getData());
            }
            // Called for both outcomes. After a failure the controller gets whatever data holds at
            // that point and dataCache stays unchanged.
            this.controller.postRetrieve(success, result, this.getData());
        }

        if (operation.getClass() == DeleteMultipleSCAOperation.class) {
            // A delete made during an edit is not reported to the controller.
            if (!this.controller.isEditInProgress()) {
                this.controller.postDelete(success, result);
            }

        }

        if (operation.getClass() == AddSCAOperation.class) {
            this.controller.postAdd(success, result);
        }

    }

    public ScAddressesControllerI getController() {

        return controller;
    }

    /**
     * get the session of this model
     * 
     * @return curSession the session of this model
     */
    public Session getScaSession() {
        return curSession;
    }

    /**
     * execute RetrieveSCAOperation operation this gives the Sca address Values
     * 
     * @param aid
     */
    public void retrieve(String aid) {
        // Sets the flag before clearing data, so getData returns dataCache, not the emptied list,
        // until the operation reports back.
        this.retrieveInProgress = true;
        this.data.clear();
        RetrieveSCAOperation op = new RetrieveSCAOperation(this.curSession, aid, this);
        // The access identifier is stored as the operation's user object.
        op.setUserObject(aid);
        op.add(this);
        op.execute();

    }

    /**
     * execute RetrieveSCQOperation operation and this gives the SC Value
     * 
     * @param scQueryController
     * @param aid
     */
    public void retrieve(SCQueryController scQueryController, String aid) {
        // Keeps the query controller so that operationCompleted or operationFailed can call its
        // populate method.
        this.scQueryController = scQueryController;
        retrieveScQuery(scQueryController, aid);
    }

    /**
     * execute RetrieveSCQOperation operation and this gives the SC Value.
     * 
     * @param scQueryController
     * @param aid
     */
    public void retrieveScQuery(SCQueryController scQueryController, String aid) {
        // Called directly, this leaves scQueryController unchanged, so no populate call follows
        // unless retrieve set it beforehand.
        this.retrieveInProgress = true;
        this.data.clear();
        RetrieveSCQOperation op = new RetrieveSCQOperation(this.curSession, aid, this, scQueryController);
        op.setUserObject(aid);
        op.add(this);
        op.execute();
    }

    /**
     * execute AddSCAOperation operation and this is used to add the data
     * 
     * @param aid
     * @param seqNo
     * @param repeaterAddress
     * @param repeaterLabel
     * @param direction
     * @param devType
     * @param defaultSettings
     */
    public void add(ScAddressesController scAddressesController, String aid, int seqNo, int repeaterAddress,
            String repeaterLabel, String direction, String devType, String defaultSettings,
            ArrayList calibrationContants_x, ArrayList calibrationContants_y) {
        // Each add counts as one outstanding request and one slot of the current burst; the import
        // logic in doNextBatchAddOperation depends on both counts.
        totalsendingrequest++;
        sendIndex++;
        AddSCAOperation op = new AddSCAOperation(scAddressesController, this.curSession, aid, this, seqNo,
                repeaterAddress, repeaterLabel, direction, devType, defaultSettings, calibrationContants_x,
                calibrationContants_y);
        op.setUserObject(aid);
        op.add(this);
        op.execute();

    }

    private boolean isImport;
    private boolean isEdit;
    private boolean isErrorDialogDisplayed;
    private boolean isErrorOccured;
    private boolean doPostRetrieve;
    /**
     * Shared by delete and import: the next index into selectedData, or the file line currently
     * being parsed.
     */
    public int currentIndex;
    /**
     * Adds sent and not yet reported back; raised by add and lowered by doNextBatchAddOperation.
     */
    public int totalsendingrequest = 0;
    /**
     * Requests sent in the current burst, capped at five by the batch loops.
     */
    public int sendIndex = 0;
    public static long IMPORT_COMMAND_DELAY = 1000L;
    private boolean isDelete;

    /**
     * Adds the imported repeater at the given line of the imported file.
     * 
     * @param scAddressesFilterPanel
     * @param fileDataList
     * @param currentIndex
     */
    public void addImportedRepeaters(ScAddressesFilter scAddressesFilterPanel, ArrayList<String> fileDataList,
            int currentIndex) {

        // Stores the import state first, so later callbacks can continue from this line, whether
        // it parses or fails.
        isImport = true;
        this.fileDataList = fileDataList;
        this.currentIndex = currentIndex;
        this.scAddressesFilterPanel = scAddressesFilterPanel;
        ArrayList<String> calibration_constants_xDirection = new ArrayList<String>();
        ArrayList<String> calibration_constants_yDirection = new ArrayList<String>();
        int seqNo = 0;
        String repeaterLabel = "";
        if (currentIndex < fileDataList.size()) {
            try {
                // Fields are split on every comma, so a comma inside a quoted field still splits
                // it.
                String[] repeaterValues = fileDataList.get(currentIndex).toString().split(",");
                repeaterLabel = "";
                // this is to remove double quotes from each field
                for (int i = 0; i < repeaterValues.length; i++) {
                    // Only a field that both starts and ends with a double quote loses them;
                    // "\"Span 1\"" becomes "Span 1".
                    if (repeaterValues[i].startsWith("\"") && repeaterValues[i].endsWith("\"")) {
                        repeaterValues[i] = repeaterValues[i].substring(1, repeaterValues[i].length() - 1);
                    }
                }
                // A non-numeric or empty first field throws here, and the outer catch skips the
                // line through errorHandledImportedRepeaters.
                seqNo = Integer.parseInt(repeaterValues[0]);
                int rAddresses = 0;
                // Family B addresses are hexadecimal, so "1A" gives 26; other families parse "26"
                // as decimal.
                if (((ScAddressesController) controller).getFamilyType().equals("Family B")) {
                    rAddresses = Integer.parseInt(repeaterValues[1], 16);
                } else {
                    rAddresses = Integer.parseInt(repeaterValues[1]);
                }

                // To get the repeater label.
                String familyType = ((ScAddressesController) controller).getFamilyType();
                ScAddressesController controller = (ScAddressesController) this.controller;
                if (familyType.equals("Family B")) {
                    // The label comes from field 2 only for a Family B line of 24 or 5 fields, or
                    // another family's line of 18 fields; any other count keeps the label empty.
                    if (repeaterValues.length == 24) {
                        repeaterLabel = repeaterValues[2];
                    } else if (repeaterValues.length == 5) {
                        repeaterLabel = repeaterValues[2];
                    }
                } else {
                    if (repeaterValues.length == 18) {
                        repeaterLabel = repeaterValues[2];
                    }
                }

                if (!("").equalsIgnoreCase(repeaterValues[0])) {
                    // Maps display names of the device type in field 4 to the codes sent in the
                    // request, so "Tilt Equalizer Device Type" becomes "TEQ". Text that matches
                    // none of them is sent unchanged.
                    if ((repeaterValues[4].equalsIgnoreCase("Repeater"))
                            || (repeaterValues[4].equalsIgnoreCase("Repeater Device Type"))) {
                        repeaterValues[4] = "RPTR";
                    } else if ((repeaterValues[4].equalsIgnoreCase("Tilt Equalizer"))
                            || (repeaterValues[4].equalsIgnoreCase("Tilt Equalizer Device Type"))) {
                        repeaterValues[4] = "TEQ";
                    } else if ((repeaterValues[4].equalsIgnoreCase("Branching Unit"))
                            || (repeaterValues[4].equalsIgnoreCase("Branching Unit Device Type"))) {
                        repeaterValues[4] = "BU";
                    } else if ((repeaterValues[4].equalsIgnoreCase("Supervisory TX"))
                            || (repeaterValues[4].equalsIgnoreCase("Supervisory TX Device Type"))) {
                        repeaterValues[4] = "SUPVTX";
                    } else if ((repeaterValues[4].equalsIgnoreCase("Supervisory RX"))
                            || (repeaterValues[4].equalsIgnoreCase("Supervisory RX Device Type"))) {
                        repeaterValues[4] = "SUPVRX";
                    }

                    try {

                        // Non-supervisory devices take x constants from fields 6–11 through
                        // convertExponential. A line too short for the family's layout throws and
                        // is skipped.
                        if (!((repeaterValues[4].equalsIgnoreCase("SUPVTX")) || (repeaterValues[4]
                                .equalsIgnoreCase("SUPVRX")))) {
                            calibration_constants_xDirection.add(0, controller
                                    .convertExponential(null, repeaterValues[6]));
                            calibration_constants_xDirection.add(1, controller
                                    .convertExponential(null, repeaterValues[7]));
                            calibration_constants_xDirection.add(2, controller
                                    .convertExponential(null, repeaterValues[8]));
                            calibration_constants_xDirection.add(3, controller
                                    .convertExponential(null, repeaterValues[9]));
                            calibration_constants_xDirection.add(4, controller
                                    .convertExponential(null, repeaterValues[10]));
                            calibration_constants_xDirection.add(5, controller
                                    .convertExponential(null, repeaterValues[11]));

                            // A family B import carries extra calibration
                            // columns.
                            String familyType1 = controller.getFamilyType();
                            ScAddressesController controller1 = (ScAddressesController) this.controller;
                            // Family B lines carry nine x constants (fields 6–14) and nine y
                            // constants (fields 15–23), so they need 24 fields.
                            if (familyType1.equals("Family B")) {
                                calibration_constants_xDirection.add(6, controller
                                        .convertExponential(null, repeaterValues[12]));
                                calibration_constants_xDirection.add(7, controller
                                        .convertExponential(null, repeaterValues[13]));
                                calibration_constants_xDirection.add(8, controller
                                        .convertExponential(null, repeaterValues[14]));

                                calibration_constants_yDirection.add(0, controller
                                        .convertExponential(null, repeaterValues[15]));
                                calibration_constants_yDirection.add(1, controller
                                        .convertExponential(null, repeaterValues[16]));
                                calibration_constants_yDirection.add(2, controller
                                        .convertExponential(null, repeaterValues[17]));
                                calibration_constants_yDirection.add(3, controller
                                        .convertExponential(null, repeaterValues[18]));
                                calibration_constants_yDirection.add(4, controller
                                        .convertExponential(null, repeaterValues[19]));
                                calibration_constants_yDirection.add(5, controller
                                        .convertExponential(null, repeaterValues[20]));
                                calibration_constants_yDirection.add(6, controller
                                        .convertExponential(null, repeaterValues[21]));
                                calibration_constants_yDirection.add(7, controller
                                        .convertExponential(null, repeaterValues[22]));
                                calibration_constants_yDirection.add(8, controller
                                        .convertExponential(null, repeaterValues[23]));
                            } else {
                                // Other families carry six y constants in fields 12–17, so they
                                // need 18 fields.
                                calibration_constants_yDirection.add(0, controller
                                        .convertExponential(null, repeaterValues[12]));
                                calibration_constants_yDirection.add(1, controller
                                        .convertExponential(null, repeaterValues[13]));
                                calibration_constants_yDirection.add(2, controller
                                        .convertExponential(null, repeaterValues[14]));
                                calibration_constants_yDirection.add(3, controller
                                        .convertExponential(null, repeaterValues[15]));
                                calibration_constants_yDirection.add(4, controller
                                        .convertExponential(null, repeaterValues[16]));
                                calibration_constants_yDirection.add(5, controller
                                        .convertExponential(null, repeaterValues[17]));
                            }
                            // The panel's text is sent as the access identifier. Field 3 supplies
                            // the direction, field 4 the normalized device type and field 5 the
                            // default settings.
                            add(controller, scAddressesFilterPanel.toString(), seqNo,
                                    rAddresses, repeaterLabel, repeaterValues[3], repeaterValues[4], repeaterValues[5],
                                    calibration_constants_xDirection, calibration_constants_yDirection);

                        } else {
                            // Supervisory devices get empty strings in every calibration slot,
                            // with the same slot counts as the family layout.
                            calibration_constants_xDirection.add(0, EMPTY_STRING);
                            calibration_constants_xDirection.add(1, EMPTY_STRING);
                            calibration_constants_xDirection.add(2, EMPTY_STRING);
                            calibration_constants_xDirection.add(3, EMPTY_STRING);
                            calibration_constants_xDirection.add(4, EMPTY_STRING);
                            calibration_constants_xDirection.add(5, EMPTY_STRING);

                            // A family B import carries extra calibration
                            // columns.
                            String familyType1 = controller.getFamilyType();
                            ScAddressesController controller1 = (ScAddressesController) this.controller;
                            if (familyType1.equals("Family B")) {
                                calibration_constants_xDirection.add(6, EMPTY_STRING);
                                calibration_constants_xDirection.add(7, EMPTY_STRING);
                                calibration_constants_xDirection.add(8, EMPTY_STRING);
                                calibration_constants_yDirection.add(0, EMPTY_STRING);
                                calibration_constants_yDirection.add(1, EMPTY_STRING);
                                calibration_constants_yDirection.add(2, EMPTY_STRING);
                                calibration_constants_yDirection.add(3, EMPTY_STRING);
                                calibration_constants_yDirection.add(4, EMPTY_STRING);
                                calibration_constants_yDirection.add(5, EMPTY_STRING);
                                calibration_constants_yDirection.add(6, EMPTY_STRING);
                                calibration_constants_yDirection.add(7, EMPTY_STRING);
                                calibration_constants_yDirection.add(8, EMPTY_STRING);
                            } else {
                                calibration_constants_yDirection.add(0, EMPTY_STRING);
                                calibration_constants_yDirection.add(1, EMPTY_STRING);
                                calibration_constants_yDirection.add(2, EMPTY_STRING);
                                calibration_constants_yDirection.add(3, EMPTY_STRING);
                                calibration_constants_yDirection.add(4, EMPTY_STRING);
                                calibration_constants_yDirection.add(5, EMPTY_STRING);
                            }
                            // Supervisory devices also get empty default settings, so a short
                            // Family B line of 5 fields is enough for them.
                            add(controller, scAddressesFilterPanel.toString(), seqNo,
                                    rAddresses, repeaterLabel, repeaterValues[3], repeaterValues[4],
                                    EMPTY_STRING, calibration_constants_xDirection,
                                    calibration_constants_yDirection);

                        }
                    } catch (Exception e) {
                        // Any parse or conversion error on this line skips to the next line
                        // instead of stopping the import.
                        Context.logError(this.getClass().toString());
                        this.errorHandledImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);
                    }

                } else {
                    this.errorHandledImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);
                }
            } catch (ArrayIndexOutOfBoundsException arr) {
                // Out-of-range field access from a short line is handled like any other bad line:
                // logged, and the next line is tried.
                Context.logError(this.getClass().toString());
                this.errorHandledImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);

            } catch (Exception e) {
                Context.logError(this.getClass().toString());
                this.errorHandledImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);
            }
        }
    }

    /**
     * This is to handle the repeater details which are failed during any
     * exception when reading
     */
    public void errorHandledImportedRepeaters(ScAddressesFilter scAddressesFilterPanel,
            ArrayList<String> fileDataList, int currentIndex) {

        // Marks the import as having errors, then moves to the next line. Each bad line in a row
        // adds one more nested call.
        isErrorOccured = true;
        // An index equal to the line count stops here. A failed line has an index below the count,
        // so the call moves it forward, and at the count addImportedRepeaters only stores the
        // index, which lets doNextBatchAddOperation finish the import.
        if (!(currentIndex == fileDataList.size())) {
            currentIndex++;
            this.addImportedRepeaters(scAddressesFilterPanel, fileDataList, currentIndex);
        }

    }

    public boolean isImport() {
        return isImport;
    }

    /**
     * This methods sets the value of isImport to parameter value whenever
     * Importing/exporting.
     */
    public void setImport(boolean isImport) {
        this.isImport = isImport;
    }

    /** this method sets the value of the doPostRetrieve to parameter value */
    public void doPostRetrieve(boolean doPostRetrieve) {
        this.doPostRetrieve = doPostRetrieve;
    }

    public boolean isErrorOccured() {
        return isErrorOccured;
    }

    public boolean isErrorDialogDisplayed() {
        return isErrorDialogDisplayed;
    }

    /**
     * This is to set the value the isErrorDialogDisplayed to parametere when
     * the import/export is failed.
     */
    public void setErrorDialogDisplayed(boolean isErrorDialogDisplayed) {
        this.isErrorDialogDisplayed = isErrorDialogDisplayed;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

}
