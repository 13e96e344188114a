/*
 * Model for the DOC table, holding its rows in a JavaFX observable list. retrieveDoc runs a
 * retrieve whose cached listener does one of two things. If the requested AID contains "ALL", it
 * replaces the whole list and the refresh time. Otherwise it only swaps in updated rows that
 * already exist. editDoc, editPrimaryState and the reoptimize, reset-TCA and clear-log actions
 * each build and run their own operation. Their outcome goes through the cached listener from
 * getDocCommandListener, which updates a DocFxController's status and refresh date.
 */
package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtTabbedView;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResourceAdapter;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.commands.DocActionOperation;
import com.sellara.optical.viking.photonicChMgmt.model.commands.EditDocOperation;
import com.sellara.optical.viking.photonicChMgmt.model.commands.RetrieveDocOperation;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Class to retrieve the Doc from API.
 */
public class DocModel extends CommonFilterModel implements PhotonicChMgmtConstantsI {

    private Session session;
    /**
     * Points at the list row found when it was selected. A later replace by modifyDocInModel or a
     * full refresh leaves it on the old object until setSelectedDocData runs again.
     */
    private PhotonicControllerData selectedDocData;
    private CommandListenerI commandListnerRtrvDoc;
    private CommandListenerI commandListnerDoc;

    /**
     * Observable, so views bound to it see the clear, addAll and set calls made by retrieval.
     * getData and getDocDataList return this same instance.
     */
    private ObservableList<PhotonicControllerData> docDataList = FXCollections.observableArrayList();
    public DocModel(final Session aSession, final Viking product) {
        super(aSession);
        this.session = aSession;
    }

    /**
     * @param docAid
     * @return the row with the given DOC AID, or null if none
     */
    public PhotonicControllerData getDocTableRowEntry(final String docAid) {
        // Linear scan that returns the first row whose AID equals docAid.
        for(final PhotonicControllerData row : docDataList) {
            if(row.getAid().equals(docAid)) {
                return row;
            }
        }
       return null;
    }

    public ObservableList<PhotonicControllerData> getDocDataList(){
        return docDataList;
    }

    /**
     * Retrieve DOC table
     *
     * @param docAid
     * @param commandListner
     */
    public void retrieveDoc(final String docAid, final CommandListenerI commandListner) {
        // Here each operation is run through its own execute, where ChannelModel goes through the
        // model's execute.
        final RetrieveDocOperation rtrvDoc = new RetrieveDocOperation(session, this, docAid, commandListner);
        rtrvDoc.add(commandListner);
        rtrvDoc.execute();
    }

    /**
     * Edit Doc parameters
     *
     * @param docAid
     * @param map
     * @param commandListner
     */
    public void editDoc(final String docAid, final Map<String, String> map, final CommandListenerI commandListner) {
        // The map of parameters goes to the operation with the "ED-DOC" command string.
        final EditDocOperation editDoc = new EditDocOperation(session, this, map, docAid, "ED-DOC");
        editDoc.add(commandListner);
        editDoc.execute();
    }

    public PhotonicControllerData getSelectedDocData() {
        return selectedDocData;
    }

    /**
     *
     * @param docAid
     */
    public void setSelectedDocData(final String docAid) {
        // Null when no row matches, for example before the first "ALL" retrieval has filled the
        // list.
        selectedDocData = getDocTableRowEntry(docAid);
    }

    public CommandListenerI getRtrvDocCommandListener() {
        // Created lazily once and shared by every retrieveDoc caller that asks for it.
        if (commandListnerRtrvDoc == null) {

            commandListnerRtrvDoc = new CommandListenerI() {

                @Override
                public void operationStarted(final Operation operation, final Object arg1) {
                }

                @Override
                public void operationProgress(final Operation operation, final String arg1, final Object arg2) {
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError opError,
                        final Object arg1) {
                    // On failure the listener detaches itself before it reports the error to model
                    // listeners.
                    if (operation != null)
                        operation.remove(this);
                    fireModelError(opError);
                }

                @Override
                public void operationCompleted(final Operation operation, final Object arg1) {

                    // The listener detaches before the disposed check, so it unregisters even when
                    // the completion is skipped.
                    if (operation != null)
                        operation.remove(this);

                    // dispose sets the list to null; a completion after that changes nothing and
                    // fires no refresh.
                    if (docDataList == null) {
                        return;
                    }

                    final Date dateTime = operation != null ? operation.getCompletionTime() : null;
                    final List<VikingProperties> docTL1Data = new ArrayList<>();

                    // The operation is cast both to GenericTL1Operation, for its property list,
                    // and to RetrieveDocOperation, for its AID, so it must be both.
                    final GenericTL1Operation genOp = (GenericTL1Operation) operation;
                    final ArrayList<VikingProperties> props = genOp.getPropList();
                    // A null property list leaves docTL1Data empty, so an "ALL" retrieval then
                    // clears the table.
                    if(props != null) {
                        docTL1Data.addAll(props);
                    }

                    // "ALL" replaces the whole table and sets the refresh time; any other AID only
                    // updates rows already present.
                    if(((RetrieveDocOperation) operation).getAID().contains("ALL")) {
                        putTL1DataInModel(docTL1Data,dateTime);
                    }else {
                        modifyDocInModel(docTL1Data);
                    }

                    // Fired after either branch, with a null argument.
                    fireModelRefreshed(null);
                }

                @Override
                public void operationCancelled(final Operation operation, Object arg1) {
                }
            };
         }
         return commandListnerRtrvDoc;
    }

    /**
     * Modify DOC in existing docDataList
     *
     * @param docTL1Data
     */
    protected void modifyDocInModel(final List<VikingProperties> docTL1Data) {
        if(docTL1Data == null) {
            return;
        }

        docTL1Data.forEach(docdata -> {
           final PhotonicControllerData docDataIns = new PhotonicControllerData(docdata);
           // A new row is matched to an old one by PhotonicControllerData equality. Lines with no
           // match are dropped, so a single-AID retrieve never adds rows.
           if(docDataList.contains(docDataIns)) {
               // set replaces the element at its index, which the observable list reports as one
               // replace change.
               docDataList.set(docDataList.indexOf(docDataIns), docDataIns);
           }
        });
    }

    /**
     * @param docTL1Data
     * @param newDateTime
     */
    private void putTL1DataInModel(List<VikingProperties> docTL1Data, Date newDateTime) {
        // The refresh time is set before the rows change.
        setRefreshTime(newDateTime);
        // clear and addAll fire two separate changes, so list listeners briefly see an empty
        // table.
        docDataList.clear();
        docDataList.addAll(convertToPhControllersData(docTL1Data));
    }

    /**
     * @param docDataList
     * @return controller data built from the TL1 lines
     */
    private List<PhotonicControllerData> convertToPhControllersData(final List<VikingProperties> docDataList){
        // One row is built per TL1 line, in the same order.
        final List<PhotonicControllerData> docData = new ArrayList<>();
        docDataList.forEach(tl1LineData ->{
            final PhotonicControllerData docDataIns = new PhotonicControllerData(tl1LineData);
            docData.add(docDataIns);
        });
        return docData;
    }

    @Override
    public ObservableList<PhotonicControllerData> getData() {
        return docDataList;
    }

    /**
     * Issue Reoptimize through Session.
     *
     * @param docAid
     * @param cal
     */
    public void reoptimizeDoc(final String docAid, final CommandListenerI cal) {
        // Reoptimize, reset-TCA and clear-log differ only in the action string given to
        // DocActionOperation.
        final DocActionOperation reoptimizeDoc = new DocActionOperation(session, this, docAid, "REOPT");
        reoptimizeDoc.add(cal);
        reoptimizeDoc.execute();
    }

    /**
     * Issue ResetTCAs through Session.
     *
     * @param docAid
     * @param cal
     */
    public void resetTCA(final String docAid, final CommandListenerI cal) {
        final DocActionOperation resetTCA = new DocActionOperation(session, this, docAid, "RESETTCA");
        resetTCA.add(cal);
        resetTCA.execute();
    }

    /**
     * Issue Clearlog through Session.
     *
     * @param docAid
     * @param cal
     */
    public void clearLog(final String docAid, final CommandListenerI cal) {
        final DocActionOperation clearLog = new DocActionOperation(session, this, docAid, "CLRLOG");
        clearLog.add(cal);
        clearLog.execute();
    }

    /**
     * Get Doc Command Listener for DOC action and edit operations.
     *
     * @return CommandListenerI
     */
    public CommandListenerI getDocCommandListener(final DocFxController docFxController) {
        // Cached, so it stays bound to the controller passed on the first call; later arguments
        // are ignored.
        if(commandListnerDoc == null) {
            commandListnerDoc = new CommandListenerI() {

                @Override
                public void operationStarted(final Operation operation, final Object data) {
                    String statusMessage = "";
                    // Action and edit operations get their own in-progress text; any other type
                    // shows an empty status.
                    if (operation instanceof DocActionOperation) {
                        statusMessage = PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_ACTION_IN_PROGRESS");
                    }else if (operation instanceof EditDocOperation) {
                        statusMessage = PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_EDIT_IN_PROGRESS");
                    }
                    docFxController.showStatus(statusMessage);
                }

                @Override
                public void operationProgress(final Operation operation, final String message, final Object data) {
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError opError, final Object data) {
                    // Unlike the channel action listener, failure here also shows the operation
                    // error's user text in a dialog.
                    docFxController.setBusy(false);
                    PhotonicsHelper.showErrorDialog(docFxController.getApplication(), "Error", opError.userErrorText);
                }

                @Override
                public void operationCompleted(final Operation operation, final Object data) {
                    // Busy is cleared at once, while the status and refresh date are applied in
                    // the task given to runFXTask.
                    docFxController.setBusy(false);

                    PhotonicsHelper.runFXTask(new Runnable() {

                        @Override
                        public void run() {
                            String statusMessage = "";
                            if(operation instanceof DocActionOperation) {
                                statusMessage = PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_ACTION_IN_PROGRESS");
                                // The finished text is the in-progress text followed by the done
                                // text.
                                statusMessage = statusMessage + PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_STATUS_END_DONE");
                            }else if(operation instanceof EditDocOperation) {
                                statusMessage = PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_EDIT_IN_PROGRESS");
                                statusMessage = statusMessage + PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_STATUS_END_DONE");
                            }

                            docFxController.showStatus(statusMessage);
                            //Set the Date/Time info into panel
                            final PhotonicChMgmtTabbedView mainApplicationView = ((PhotonicChMgmtTabbedView) docFxController.application.getView());
                            // Only an "ALL" retrieve sets the refresh time, so the date panel
                            // stays unchanged until one has completed.
                            if(getRefreshTime() != null) {
                                mainApplicationView.getRefreshPanel().setDate(getRefreshTime());
                            }
                        }
                    });
                }

                @Override
                public void operationCancelled(final Operation operation, Object data) {
                }
            };
        }

        return commandListnerDoc;
    }

    /**
     * Edit Primary State of DOC instance.
     * @param docAid
     * @param primaryState
     * @param docCommandListener
     */
    public void editPrimaryState(final String docAid, final String primaryState, final CommandListenerI docCommandListener) {

        String command = null;
        // "IS" maps to "RST-DOC" and any other state to "RMV-DOC"; a null primaryState throws
        // NullPointerException here.
        if (primaryState.equals("IS")) {
            command = "RST-DOC";
        }else {
            command = "RMV-DOC";
        }

        // This constructor takes the state string where editDoc passes a parameter map.
        final EditDocOperation editDoc = new EditDocOperation(session, this, primaryState, docAid, command);
        editDoc.add(docCommandListener);
        editDoc.execute();
    }

    @Override
    public Collection getData(final ModelFilterI filter) {
        return null;
    }

    public ArrayList getRetrieveOperations(final ModelFilterI filter) {
        return null;
    }

    @Override
    public void dispose() {

        // After dispose, getData and getDocDataList return null, and the retrieve listener skips a
        // later completion.
        if(docDataList != null) {
            // Clearing first sends a change to the list's listeners, so bound views empty before
            // the reference is dropped.
            docDataList.clear();
            docDataList = null;
        }

        session = null;
        super.dispose();
    }


}
