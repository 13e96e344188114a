/*
 * Drives the Local Nodes tab: it reads OSRP local node data from the shelf's NodesModel, shows the
 * first record in the view and the table, and sends edited values back through the same model.
 * Button listeners are built lazily and kept as single instances, so the same objects can later be
 * removed. Retrieve, refresh and edit actions set the retrieveButtonClicked, refreshButtonClicked
 * and editButtonClicked flags, and NodesModelObserver reads and clears them when the model reports
 * back. Editing opens NodesEditDialogView, takes a snapshot of its starting values and sends only
 * the fields that differ. Shelf gain and loss events, plus a retry timer at startup, enable,
 * disable or reload the view.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The <code>LocalNodesController</code> class is used to handle all the events 
 * for Local Nodes Tab.
 */
public class LocalNodesController implements OsrpResourceAdapter, OsrpConstants{
    
    /** Viking reference */
    private  Viking product = null;
    
    /**OSRP Provisioning application controller reference*/
    private OsrpProvisioningApplication osrpApp;
    
    /** {@link LocalNodesView} reference. */
    private LocalNodesView localNodesView;
    
    /** {@link NodesEditDialogView} reference. */
    private NodesEditDialogView nodesEditDialogView; 

    /** Edit Local Nodes Button listener.*/
    private ActionListener editButtonListener;
    
    /** Edit Local Nodes Button Dialog ok listener.*/
    private ActionListener editNodesOkButtonListener;

    /** Retrieve Button Listener.*/
    private ActionListener retrieveButtonListener;
    
    /** Refresh Button Listener */
    private ActionListener refreshButtonListener;
    
    /** Cancel button listener for edit dialog. */
    private ActionListener editCancelButtonListener;
    
    /** Help button listener for edit dialog. */
    private ActionListener editOsrpHelpButtonListener;
    
    /** ShelfSelectorListenerI reference. */
    private ShelfSelectorListenerI shelfSelectionListener = null;
    
    /** MemberShelf reference. */
    private MemberShelf currentShelf = null;
    
    /** {@link NodesModel} reference. */
    private NodesModel nodesModel;
        
    /** {@link OsrpModel} reference. */
    private OsrpModel osrpModel;
    
    /**{@link Session} reference. */
    private Session nodesSession;
    
    /**{@link NodesTableModel} reference. */
    private NodesTableModel tableModel;
    
    /**{@link java.util.Date}. */
    private Date date;
    
    /** Retrieve local nodes of all OSRP nodes of enabled shelves*/
    private boolean retrieveButtonClicked = false;
    
    /**Refresh local nodes of all OSRP nodes of enabled shelves*/
    private boolean refreshButtonClicked = false;
    
    /** User Edit local nodes */
    private boolean editButtonClicked = false;
    
    /**
     * Shelf model of the session, filled by getNodesModel as a side effect of looking up
     * nodesModel.
     */
    private VikingShelfModel shelfModel;

    /**
     * Holds whichever warning or error dialog was built last; it is replaced on each use rather
     * than reused.
     */
    private WarningDialog confirmationDlg = null;

    /** Initial values of nodes before editing. */
    private LocalNodesData initialNodesData;

    /** User choice to perform edit operation */
    private boolean choice;

    /**
     * Records whether the dialog's OK, Cancel and Help listeners are attached, so they are added
     * once per dialog and re-added after removeListeners.
     */
    private boolean isNodeEditDialogListenersIntialized = false;    

    /** The refresh delay for the timer updating the tables */
    private static final long TIMER_DELAY = 4000;
    
    /*Initial timer name */
    private static String REFRESH_NODES = "Refresh Nodes";
    
    /** The number of retries for the timer updating the tables */
    private static int RETRY_COUNT = 3;
    
    /**
     * Controller for Local Nodes
     * @param OPCntrl
     * @param aSession
     * @param product
     */
    public LocalNodesController(OsrpProvisioningApplication OPCntrl, Session aSession, Product product){
        // osrpApp, product and nodesSession must be set before the calls below: getNodesModel
        // reads nodesSession, the view constructor takes product, and initializeTabs asks osrpApp
        // for write permission.
        osrpApp = OPCntrl;
        this.product = (Viking)product;
        nodesSession = aSession;
        // Loads nodesModel and shelfModel from the session's shelf model; the return value is
        // ignored because the getter stores both in fields.
        getNodesModel();
        // The view is built before the next two calls, because they attach listeners to its
        // buttons and set their enabled state.
        initializeLocalNodes();
        initializeListeners();
        initializeTabs();
        // nodesModelObserver is created by a field initializer, which runs before the constructor
        // body, so it already exists here; after this call every model update reaches
        // modelChanged, modelRefreshed or modelError.
        this.nodesModel.addModelListener(nodesModelObserver);
        // A value of -1 means the shelf selector has no selected shelf yet.
        int shelfNumber = getShelfNumber();
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
        // The initial retrieve happens only when the selected shelf carries OSRP. Example: with
        // OSRP shelves [1, 3] and shelf 3 selected, retrieveALLLocalNodes runs; with shelf 2 or -1
        // it does not, and -1 starts the retry timer below instead.
        if (shelvesWithOsrp.size()>=1 && shelvesWithOsrp.contains(shelfNumber)){
            this.nodesModel.retrieveALLLocalNodes();
        }
        // With no shelf selected yet, a background timer keeps checking for a selection and
        // retrieves once one appears.
        if(shelfNumber == -1){
            startRefreshTimer(RETRY_COUNT);
        }

        // Registers gain and loss handling for shelves. If the selector holds no shelves at all,
        // the three action controls start disabled.
        localNodesView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
        if (localNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            disableView();
        }
        // currentShelf is the baseline that updateViewBasedOnShelf and shelfLOA compare later
        // events against.
        currentShelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
    
    }
    
    /**
     * Creates the Local Nodes view if it does not exist yet.
     */
    public LocalNodesView initializeLocalNodes() {
        // Lazy, so repeated calls return the one view whose buttons carry this controller's
        // listeners.
        if(localNodesView==null) {
             localNodesView = new LocalNodesView(product, this);
        }
        return localNodesView;
    }
    
    /**
     * Schedules one check TIMER_DELAY ms from now on a new java.util.Timer. If a shelf is selected
     * by then, all local nodes are retrieved when that shelf carries OSRP; otherwise the method
     * schedules itself again with one fewer retry. Starting from RETRY_COUNT 3, checks run about
     * 4, 8 and 12 seconds in. If the shelf is still unselected, a last timer with retry 0 fires at
     * 16 seconds and does nothing.
     */
    private void startRefreshTimer(final int retry) {
        final Timer timer = new Timer(REFRESH_NODES);
        timer.schedule(new TimerTask(){
            // The count is copied into the task because the parameter is final; the pre-decrement
            // in the retry call only changes the value passed on.
            int nRetry = retry;
            @Override
            public void run() {
                // Cancelling on the first run makes each timer one-shot so its thread can end; a
                // retry builds a fresh Timer rather than rescheduling this one.
                timer.cancel();
                if(nRetry > 0){
                    // The shelf number is read again rather than cached, since a selection may
                    // have appeared during the delay.
                    if(getShelfNumber() != -1){
                        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
                        if(shelvesWithOsrp.size() > 0&& shelvesWithOsrp.contains(getShelfNumber())){
                            nodesModel.retrieveALLLocalNodes();
                        }
                    }else{
                        // The reduced count is passed on, so the chain stops once a task sees
                        // zero.
                        startRefreshTimer(--nRetry);
                    }
                }
            }}, TIMER_DELAY);
    }

    private void initializeListeners() {
        // Each listener comes from a lazy getter, so removeListeners later gets the same instances
        // and can detach them.
        localNodesView.getRetrieveButton().addActionListener(getRetrieveButtonListener());
        localNodesView.getEditNodesButton().addActionListener(getEditButtonListener());
        localNodesView.getRefreshPanel().addActionListener(getRefreshButtonListener());
    }
    /**
     * Initialize listeners for nodes edit dialog.
     */
    private void initializeEditNodeListers() {
        // Guarded by isNodeEditDialogListenersIntialized in launchEditNodesDialog, so reopening
        // the dialog does not stack duplicate listeners on its buttons.
        getNodesEditDialogView().getCancelButton().addActionListener(getCancelButtonListener());
        getNodesEditDialogView().getHelpButton().addActionListener(getEditDialogHelpButtonListener());
        getNodesEditDialogView().getOKButton().addActionListener(getEditDialogOkButtonListener());
        // Set after attaching, so later dialog opens skip this method.
        isNodeEditDialogListenersIntialized = true;
    }
    
    
    /**
     *  Remove listeners.
     */
    private void removeListeners() {
        // Relies on the getters returning the stored listener instances; a new instance would not
        // match, and nothing would be removed.
        localNodesView.getRetrieveButton().removeActionListener(getRetrieveButtonListener());
        localNodesView.getEditNodesButton().removeActionListener(getEditButtonListener());
        localNodesView.getRefreshPanel().removeActionListener(getRefreshButtonListener());
        // The dialog is created only on the first edit, so it may not exist yet.
        if(nodesEditDialogView!=null) {
            nodesEditDialogView.getCancelButton().removeActionListener(getCancelButtonListener());
            nodesEditDialogView.getHelpButton().removeActionListener(getEditDialogHelpButtonListener());
            nodesEditDialogView.getOKButton().removeActionListener(getEditDialogOkButtonListener());
        }
        // Cleared so that the next launchEditNodesDialog attaches the dialog listeners again.
        isNodeEditDialogListenersIntialized = false;
    }

    /**
     * Sets the starting enabled state of the edit and refresh controls; the retrieve button keeps
     * whatever state the view gave it.
     */
    private void initializeTabs() {
       // The edit button's enabled state follows osrpApp.hasWritePermission(). The same call is
       // used everywhere the button is re-enabled.
       localNodesView.getEditNodesButton().setEnabled(osrpApp.hasWritePermission());
       // Refresh is enabled regardless of write permission; it only asks the model to retrieve.
       localNodesView.getRefreshPanel().setEnabled(true);
    }

    
    /**
     * @return the nodesModel
     */
    public NodesModel getNodesModel() {
        // Built once. The cast assumes the session object is the same product type as product, and
        // the node model is taken from its shelf model.
        if(nodesModel==null) {
            // Fetch the model from the session's shelf model.
            shelfModel = (VikingShelfModel)((Viking)nodesSession).getShelfModel();
            nodesModel = shelfModel.getOsrpNodeModel();
        }
        return nodesModel;
    }


    /**
     * Retrieve Button Listener
     * @return retrieveButtonListener
     */
    private ActionListener getRetrieveButtonListener() {
        // Created lazily and kept, so that adding and removing use the same instance.
        if(retrieveButtonListener==null) {
            retrieveButtonListener = new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    // Shows the list the model already holds; it does not ask the model to read
                    // again, which is what launchRefreshAction does.
                    launchRetrieveAction();
                }
            };
        }
        return retrieveButtonListener;
    }
    
    /**
     * Utility method to set busy cursor based on provided flag
     * @param busy
     */
    protected void busyCursor(boolean busy ) {
        // Passing true shows the application's activity indicator and false clears it. Refresh and
        // edit turn it on, and modelChanged or modelError turns it off.
        Context.showActivity(osrpApp, busy);
    }
    
    /**
     * Help button listener for edit dialog.
     * 
     * @return editOsrpHelpButtonListener
     */
    private ActionListener getEditDialogHelpButtonListener() {
        if (editOsrpHelpButtonListener == null) {
            editOsrpHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Uses the same help key that launchEditNodesDialog assigns to every component
                    // of the dialog.
                    HelpSystem.showHelpFor(bundle.getStringSafely("editNodesDialog"), nodesEditDialogView);
                }
            };
        }
        return editOsrpHelpButtonListener;
    }


    
    /**
     * Edit dialog cancel button listener.
     * @return editCancelButtonListener
     */
    private ActionListener getCancelButtonListener() {
        if (editCancelButtonListener == null) {
            editCancelButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Only hides the dialog. Nothing is sent, and initialNodesData is rebuilt the
                    // next time the dialog opens.
                    editCancelButtonClicked();
                }
            };
        }
        return editCancelButtonListener;
    }

    /**
     * On cancel button clicked.
     */
    private void editCancelButtonClicked() {
        // Hiding keeps the dialog and its attached listeners for the next open.
        getNodesEditDialogView().setVisible(false);        
    }
    
    /**
     * Refresh Button Listener
     * @return refreshButtonListener
     */
    private ActionListener getRefreshButtonListener() {
        if(refreshButtonListener==null) {
            refreshButtonListener = new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    launchRefreshAction();
                }
            };
        }
        return refreshButtonListener;
    }
    
    /**
     * Launches Retrieve Action
     */
    public void launchRetrieveAction(){
        // Reads the model's cached list. A non-empty list fills the timestamp, the table and the
        // detail fields and sets editing by write permission; an empty list disables editing and
        // shows a warning.
        List<LocalNodesData> data = nodesModel.getLocalNodesList();
        if(data.size() > 0) {
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveSuccess"));
            updateRefreshTime();
            setLocalNodesTableData();         
            setRetrievedData();
            localNodesView.getEditNodesButton().setEnabled(osrpApp.hasWritePermission());
            // Marks a retrieve as done, so the next rtrv notification in modelChanged reports
            // retrieve status and clears the busy cursor.
            retrieveButtonClicked= true;
        }              
        else 
        {
            String title = bundle.getStringSafely("Warning");
            String message = bundle.getStringSafely("Resource_Not_Available");
            // With no records there is nothing to edit, so the edit button stays off until a later
            // retrieve finds data.
            localNodesView.getEditNodesButton().setEnabled(false);
            // A new warning is built on each empty retrieve and centred on the application frame
            // after it is shown.
            confirmationDlg = new WarningDialog(Context.getFrame(osrpApp), title, message, Options.OK, OptionDialog.WARNING);
            confirmationDlg.show();
            WidgetUtilities.center(Context.getFrame(osrpApp), confirmationDlg);
        }
        
    }
    
    /**
     * Launches Refresh Action
     */
    public void launchRefreshAction(){
        // The busy cursor stays on until modelChanged sees the rtrv notification with
        // refreshButtonClicked set, or modelError clears it.
        busyCursor(true);
        nodesModel.retrieveALLLocalNodes();
        // modelChanged uses this flag to re-run launchRetrieveAction when the answer arrives.
        refreshButtonClicked = true;
    }
    
    
    /**
     * Edit Button Dialog  ok listener
     * @return editNodesOkButtonListener
     */
    private ActionListener getEditDialogOkButtonListener() {
        if(editNodesOkButtonListener == null) {
            editNodesOkButtonListener = new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    executeNodesEdit();
                }
            };
        }
        return editNodesOkButtonListener;
    }

    /**
     * Sends the changed node values, if any, and closes the edit dialog.
     */
    private void executeNodesEdit() {
        // validateEdit returns true only when every field matches the values captured when the
        // dialog opened, so this body runs only when something was changed.
        if(!validateEdit()){
            Context.showStatus(osrpApp, bundle.getStringSafely("Dialog.editOsrp"));
            // Rebuilds the dialog's current values; the branch below reduces them to the changed
            // fields alone.
            LocalNodesData lData = getEditNodesData();
            // The shelf type chooses the field set. OTN shelves compare the TCM, capability and
            // reversion fields; other shelves compare the fault-release hold-off timer instead.
            if(ControlPlaneHelper.isOTNShelf(nodesSession.toString())){
                lData = getChangedData(lData);
            }else{
                lData = getChangedSonetPhtData(lData);
            }
            // Sends the map of changed fields for the selected shelf. The model's answer comes
            // back as a notification that modelChanged handles.
            nodesModel.editNodesOperation(lData ,getShelfNumber());
            // editButtonClicked tells modelChanged to refresh the detail fields and report success
            // when the follow-up retrieve arrives.
            editButtonClicked = true;
            busyCursor(true);
        }
        // The dialog is hidden in both cases, so pressing OK with no changes just closes it.
        getNodesEditDialogView().setVisible(false);
    }

    /**
     * Builds a LocalNodesData whose map holds only the OTN fields that are non-empty and differ
     * from initialNodesData, keyed by their TL1 parameter names. Example: if the hold-off timer is
     * edited from '10' to '20' and nothing else is touched, the map holds a single HOTIMER entry
     * of '20'.
     */
    private LocalNodesData getChangedData(LocalNodesData lData){
        LocalNodesData modifiedData = new LocalNodesData();
        // An empty value is skipped even when it differs, so clearing a field never puts a blank
        // parameter into the map.
        if (!lData.gethoTimer().isEmpty() 
                && !initialNodesData.gethoTimer().equals(lData.gethoTimer())) {
            modifiedData.getLocalNodeMap().put("HOTIMER", lData.gethoTimer());
        }
        if (!lData.getLineDefaultTCM().isEmpty() 
                && !initialNodesData.getLineDefaultTCM().equals(lData.getLineDefaultTCM())) {
            modifiedData.getLocalNodeMap().put(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTl1ParameterName(), lData.getLineDefaultTCM());
        }
        if (!lData.getSncDefaulTCM().isEmpty() 
                && !initialNodesData.getSncDefaulTCM().equals(lData.getSncDefaulTCM())) {
            modifiedData.getLocalNodeMap().put(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTl1ParameterName(), lData.getSncDefaulTCM());
        }
        if (!lData.getlowPrioHoFeature().isEmpty() 
                && !initialNodesData.getlowPrioHoFeature().equals(lData.getlowPrioHoFeature())) {
            modifiedData.getLocalNodeMap().put("LOWPRIOHOFEATURE", lData.getlowPrioHoFeature());
        }
        if (!lData.getlpHoCtrLineState().isEmpty() 
                && !initialNodesData.getlpHoCtrLineState().equals(lData.getlpHoCtrLineState())) {
            modifiedData.getLocalNodeMap().put("LPHOCTRLINESTATE", lData.getlpHoCtrLineState());
        }
        if (!lData.getosrpBlockedNodeAdminst().isEmpty() 
                && !initialNodesData.getosrpBlockedNodeAdminst().equals(lData.getosrpBlockedNodeAdminst())) {
            modifiedData.getLocalNodeMap().put("OSRPBLOCKEDNODEADMINST", lData.getosrpBlockedNodeAdminst());
        }
        if (!lData.getosrpBlockedNodeFeature().isEmpty() 
                && !initialNodesData.getosrpBlockedNodeFeature().equals(lData.getosrpBlockedNodeFeature())) {
            modifiedData.getLocalNodeMap().put("OSRPBLOCKEDNODEFEATURE", lData.getosrpBlockedNodeFeature());
        }
        
        // The capability flags are compared ignoring case, unlike the text fields above.
        if (!lData.getMbbCapability().isEmpty() 
                && !initialNodesData.getMbbCapability().equalsIgnoreCase(lData.getMbbCapability())) {
            modifiedData.getLocalNodeMap().put(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName(), lData.getMbbCapability());
        }
        
        if (!lData.getRhpCapability().isEmpty() 
                && !initialNodesData.getRhpCapability().equalsIgnoreCase(lData.getRhpCapability())) {
            modifiedData.getLocalNodeMap().put(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName(), lData.getRhpCapability());
        }

        // When the revertive type changes, the matching time parameters go with it. Index 1 of the
        // possible values means time to revert; index 2 sends the TODR time and interval.
        if(!lData.getRevertiveType().equals(initialNodesData.getRevertiveType())){
            // A changed revertive type is always put, followed by the time values that type needs.
            modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTl1ParameterName(), lData.getRevertiveType());
            // Example: changing from the first possible value to the second adds the
            // time-to-revert value. Changing to the third adds the quoted TODR time and the TODR
            // interval. Changing to the first adds only the type.
            if (lData.getRevertiveType().equals(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getPossibleValuesAsStringArray()[1])){
                modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTl1ParameterName(), lData.getTimeToRevert());
            }else if (lData.getRevertiveType().equals(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getPossibleValuesAsStringArray()[2])){
                // The TODR time is wrapped in double quotes before it goes into the map; the
                // interval is not.
                modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTl1ParameterName(), "\"" + lData.getTODRTime() +"\"");
                modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTl1ParameterName(), lData.getTODRInterval());
            }
        }else if(lData.getRevertiveType().equals(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getPossibleValuesAsStringArray()[2])){//If selected revertive type is TODR, check either TODR or TODR interval has been changed
            // With the type unchanged and set to time of day, both TODR values are sent together
            // when either one changed, so the pair stays consistent.
            if(!lData.getTODRTime().equals(initialNodesData.getTODRTime())
                    ||!lData.getTODRInterval().equals(initialNodesData.getTODRInterval())){
                modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTl1ParameterName(), "\"" + lData.getTODRTime() +"\"");
                modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTl1ParameterName(), lData.getTODRInterval());
            }
        }
        // Checked for every revertive type. If the type change above already put this key, this
        // put writes the same value again.
        if(!lData.getTimeToRevert().equals(initialNodesData.getTimeToRevert())){
            modifiedData.getLocalNodeMap().put(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTl1ParameterName(), lData.getTimeToRevert());
        }
        return modifiedData;
    }
    /**
     * Same rule as getChangedData, for non-OTN shelves: only non-empty values that differ exactly
     * from initialNodesData are put. This set adds the fault-release hold-off timer under
     * FLTHOTIMER and leaves out the TCM, capability and reversion fields.
     */
    private LocalNodesData getChangedSonetPhtData(LocalNodesData lData){
        LocalNodesData modifiedData = new LocalNodesData();
        if (!lData.gethoTimer().isEmpty() 
                && !initialNodesData.gethoTimer().equals(lData.gethoTimer())) {
            modifiedData.getLocalNodeMap().put("HOTIMER", lData.gethoTimer());
        }
        if (!lData.getFltRelHOTimer().isEmpty() 
                && !initialNodesData.getFltRelHOTimer().equals(lData.getFltRelHOTimer())) {
            modifiedData.getLocalNodeMap().put("FLTHOTIMER", lData.getFltRelHOTimer());
        }
        if (!lData.getlowPrioHoFeature().isEmpty() 
                && !initialNodesData.getlowPrioHoFeature().equals(lData.getlowPrioHoFeature())) {
            modifiedData.getLocalNodeMap().put("LOWPRIOHOFEATURE", lData.getlowPrioHoFeature());
        }
        if (!lData.getlpHoCtrLineState().isEmpty() 
                && !initialNodesData.getlpHoCtrLineState().equals(lData.getlpHoCtrLineState())) {
            modifiedData.getLocalNodeMap().put("LPHOCTRLINESTATE", lData.getlpHoCtrLineState());
        }
        if (!lData.getosrpBlockedNodeAdminst().isEmpty() 
                && !initialNodesData.getosrpBlockedNodeAdminst().equals(lData.getosrpBlockedNodeAdminst())) {
            modifiedData.getLocalNodeMap().put("OSRPBLOCKEDNODEADMINST", lData.getosrpBlockedNodeAdminst());
        }
        if (!lData.getosrpBlockedNodeFeature().isEmpty() 
                && !initialNodesData.getosrpBlockedNodeFeature().equals(lData.getosrpBlockedNodeFeature())) {
            modifiedData.getLocalNodeMap().put("OSRPBLOCKEDNODEFEATURE", lData.getosrpBlockedNodeFeature());
        }
        return modifiedData;
    }
    /**
     * Returns true when nothing was edited: every listed field matches initialNodesData ignoring
     * case, and isReversionStateChanged reports the reversion values as they were. The result is
     * also stored in choice. executeNodesEdit sends a request only on false.
     */
    private boolean validateEdit() {
        if(initialNodesData.gethoTimer().equalsIgnoreCase(getEditNodesData().gethoTimer())
                && initialNodesData.getFltRelHOTimer().equalsIgnoreCase(getEditNodesData().getFltRelHOTimer())
                && initialNodesData.getlowPrioHoFeature().equalsIgnoreCase(getEditNodesData().getlowPrioHoFeature())
                && initialNodesData.getlpHoCtrLineState().equalsIgnoreCase(getEditNodesData().getlpHoCtrLineState())
                && initialNodesData.getosrpBlockedNodeFeature().equalsIgnoreCase(getEditNodesData().getosrpBlockedNodeFeature())
                && initialNodesData.getosrpBlockedNodeAdminst().equalsIgnoreCase(getEditNodesData().getosrpBlockedNodeAdminst())
                && initialNodesData.getSncDefaulTCM().equalsIgnoreCase(getEditNodesData().getSncDefaulTCM())
                && initialNodesData.getLineDefaultTCM().equalsIgnoreCase(getEditNodesData().getLineDefaultTCM())
                && initialNodesData.getMbbCapability().equalsIgnoreCase(getEditNodesData().getMbbCapability())
                && initialNodesData.getRhpCapability().equalsIgnoreCase(getEditNodesData().getRhpCapability())
                && isReversionStateChanged())
        {
            choice = true;
        }
        else {
            choice = false;
        }
        return choice;
    }

    /**
     * Starts true and turns false when the revertive type, time to revert, TODR time or TODR
     * interval differs from the snapshot. A true result therefore means the reversion settings are
     * unchanged. These four values compare exactly, not ignoring case.
     */
    private boolean isReversionStateChanged() {
        boolean changed = true;
        if(!initialNodesData.getRevertiveType().equals(getEditNodesData().getRevertiveType())){
            changed = false;
        }else if(!initialNodesData.getTimeToRevert().equals(getEditNodesData().getTimeToRevert())
                    ||!initialNodesData.getTODRTime().equals(getEditNodesData().getTODRTime())
                    ||!initialNodesData.getTODRInterval().equals(getEditNodesData().getTODRInterval())){
                changed = false;
            }
        return changed;
    }

    /**
     * Edit Button Listener
     * @return editButtonListener
     */
    private ActionListener getEditButtonListener() {
        if(editButtonListener==null) {
            editButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Opens the dialog filled from the tab's current detail fields.
                    launchEditNodesDialog();
                }
            };
        }
        return editButtonListener;
    }
    
    /**
     * Launch edit nodes dialog.
     */
    public void launchEditNodesDialog() {
        // Builds the dialog on first use and keeps the field pointing to it. setEditData writes to
        // the field directly, so this line must come first.
        nodesEditDialogView = getNodesEditDialogView();
        setEditData();
        // Captured after setEditData, so the snapshot holds exactly what the dialog shows on
        // opening, in the same form getEditNodesData produces on OK. validateEdit and the change
        // builders compare against it.
        initialNodesData = getEditNodesData();
        if(!isNodeEditDialogListenersIntialized) {
            initializeEditNodeListers();
        }

        // The admin state controls are shown only when the blocked-node feature is on, matching
        // the value setEditData just copied from the view.
        if(nodesEditDialogView.getBlockedNodeCheckBox().isSelected())
        {
            nodesEditDialogView.getAdminStateComboBox().setVisible(true);
            nodesEditDialogView.getAdminStateLable().setVisible(true);
        }
        else
        {
            nodesEditDialogView.getAdminStateComboBox().setVisible(false);
            nodesEditDialogView.getAdminStateLable().setVisible(false);
        }

        // Centred on the application frame before it is made visible.
        WidgetUtilities.center(Context.getFrame(osrpApp), getNodesEditDialogView());
        getNodesEditDialogView().setVisible(true);
        HelpSystem.setHelpIDForAll(nodesEditDialogView, bundle.getStringSafely("editNodesDialog"));
    }
    
    /**
     * @return {@link NodesEditDialogView}.
     */
    public NodesEditDialogView getNodesEditDialogView()
    {
        // Created once, owned by the tab's root window and built with the control plane type of
        // the shelf selected at that moment. Later shelf changes reuse the same dialog.
        if(nodesEditDialogView == null)
            nodesEditDialogView = new NodesEditDialogView((JFrame)SwingUtilities.getRoot(localNodesView),true,nodesSession,
                    ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber()),this);
        return nodesEditDialogView;
    }
        
    /**
         * Supplies the first LocalNodesData of the table model.
         * @return LocalNodesData localNodesData, or null if there is none
         */
    LocalNodesData getLocalNodesSelection() {
           // Only the first row is used; setRetrievedData fills the detail fields from it.
           List<LocalNodesData> data = this.getTableModelModel().getLocalNodesData();
           if(data.size() >0) {
               return data.get(0);
           } 
           else {
               return null;
            }
        }


    /**
     * Updates Refresh Panel time
     */
    public void updateRefreshTime()
    {
        // Shows the date the model reports, not the current clock time.
        date = nodesModel.getdate();
        localNodesView.getRefreshPanel().setDate(date);
    }
    
    /** 
     * Gets shelf number from {@link ShelfSelector#getSelectedItem()}.
     * 
     * @return shelfNumber The shelf number will be returned. If shelf is not selected then return -1.
     */
    private int getShelfNumber() {
        // getSelectedItem can be null when the selector has no shelves or no selection; -1 stands
        // for that case, and callers test for it.
        MemberShelf shelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf == null)
            return -1;
        else
            return shelf.getShelfNumber();
    }

    /**
     *  Sets Local nodes data to Table
     */
    public void setLocalNodesTableData(){
        // Replaces the table contents with the model's whole list.
        List<LocalNodesData> data = nodesModel.getLocalNodesList();
        this.getTableModelModel().populateLocalNodesTable(data);
        // The view shows the fields of the shelf's control plane.
        localNodesView.handleComponentDisplay(
                ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber()).getCpType());
    }
    
    private NodesTableModel getTableModelModel() {
        // Lazy, so the table is always populated through one instance.
        if(tableModel==null) { 
           tableModel= new NodesTableModel();
        }
        return tableModel;
    }
    
    /**
     * Method to initially set retrieved data
     */
    private void setRetrievedData(){
        // Fills the detail fields from the first record only. With no records the method returns
        // early, and the fields keep their previous text.
        LocalNodesData completeData = getLocalNodesSelection();
        if(completeData == null)
        return;
        else{
            localNodesView.getNodeTextField().setText(completeData.getosrpNodeName());
            localNodesView.getNodeIdTextField().setText(completeData.getosrpNodeId());
            localNodesView.getIpAddressTextField().setText(completeData.getipAddr());
            localNodesView.getOOBIPAddressTextField().setText(completeData.getoobIPAddress());
            localNodesView.getLocalityTextField().setText(completeData.getoobLocalPort());
            // Get the ODU TABLE sncTCM value
            localNodesView.getSncTcmTextField().setText(LocalNodeComponentDetails.getSNCTCMMappedValue(completeData.getSncDefaulTCM(), true));
            
            localNodesView.getLineTcmTextField().setText(completeData.getLineDefaultTCM());
            // Any operational state other than the enable key shows as disabled.
            if(completeData.getosrpBlockedNodeOperst().equals(enable.getKey()))
            {
                localNodesView.getOpStateTextField().setText(enable.toString());
            }
            else
            {
                localNodesView.getOpStateTextField().setText(disable.toString());
            }            
            // Any admin state other than the locked key shows as unlocked.
            if(completeData.getosrpBlockedNodeAdminst().equals(locked.getKey()))
            {
                localNodesView.getAdminStateTextField().setText(locked.toString());
            }
            else
            {
                localNodesView.getAdminStateTextField().setText(unlocked.toString());
            }
            localNodesView.getLowPrioTextField().setText(completeData.gethoTimer());
            localNodesView.getFltRelTextField().setText(completeData.getFltRelHOTimer());
            // Each checkbox is ticked only when the stored value exactly equals the bundle's YES
            // string, the text getEditNodesData writes for a ticked box.
            if(completeData.getlowPrioHoFeature().toString().equals(bundle.getStringSafely("YES")))
            {
                localNodesView.getLowPrioCheckBox().setSelected(true);
            }
            else
            {
                localNodesView.getLowPrioCheckBox().setSelected(false);
            }
            if(completeData.getlpHoCtrLineState().toString().equals(bundle.getStringSafely("YES")))
            {
                localNodesView.getLowPrioLineCheckBox().setSelected(true);
            }
            else
            {
                localNodesView.getLowPrioLineCheckBox().setSelected(false);
            }
            if(completeData.getosrpBlockedNodeFeature().toString().equals(bundle.getStringSafely("YES")))
            {
                localNodesView.getBlockedNodeCheckBox().setSelected(true);
            }
            else
            {
                localNodesView.getBlockedNodeCheckBox().setSelected(false);
            }
            // The three capability checkboxes are set from the stored enabled text through
            // ControlPlaneHelper.isEnabled.
            localNodesView.getMbbCapability().setSelected(ControlPlaneHelper.isEnabled(completeData.getMbbCapability()));
            localNodesView.getGepCapability().setSelected(ControlPlaneHelper.isEnabled(completeData.getGepCapability()));
            localNodesView.getRhpCapability().setSelected(ControlPlaneHelper.isEnabled(completeData.getRhpCapability()));
            
            // The reversion radio buttons follow the order of the possible values: index 0 selects
            // none, 1 time to revert, 2 time of day. A value that matches none of them leaves the
            // buttons as they were.
            String[] reversionPrms = (String[]) OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getPossibleValues();
            if(completeData.getRevertiveType().equals(reversionPrms[0])){
                localNodesView.getReversionNone().setSelected(true);
            } else if(completeData.getRevertiveType().equals(reversionPrms[1])){
                localNodesView.getReversionTTR().setSelected(true);
            } else if(completeData.getRevertiveType().equals(reversionPrms[2])){
                localNodesView.getReversionTODR().setSelected(true);
            }
            
            localNodesView.getTimeToRevertField().setText(completeData.getTimeToRevert());           
            localNodesView.getNodeTODRField().setText(completeData.getTODRTime());
            localNodesView.getNodeTODRIntervalField().setText(completeData.getTODRInterval());
            localNodesView.getBwThModeCombo().setSelectedItem(completeData.getBwThMode());
            // Each OTU bandwidth threshold field of the panel is filled from the matching value of
            // the record.
            NodesOTNBWThresholdPanel bwPanel = localNodesView.getOTNBWPanel();
            bwPanel.getField(LocalNodeComponentDetails.BWTHRMODE).setText(completeData.getBwThMode());
            bwPanel.getField(LocalNodeComponentDetails.OTU2BWT).setText(completeData.getoTU2BWT());
            bwPanel.getField(LocalNodeComponentDetails.OTU2EBWT).setText(completeData.getoTU2EBWT());
            bwPanel.getField(LocalNodeComponentDetails.OTU3BWT).setText(completeData.getoTU3BWT());
            bwPanel.getField(LocalNodeComponentDetails.OTU3E2BWT).setText(completeData.getoTU3E2BWT());
            bwPanel.getField(LocalNodeComponentDetails.OTU4BWT).setText(completeData.getoTU4BWT());
            // The node type key is matched against each known type in turn, and the field shows
            // that type's display text. A key that matches none leaves the previous text in place.
            if(NodeType_UNKNOWN.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_UNKNOWN.toString());
            }
            else if(NodeType_CD.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_CD.toString());
            }
            else if(NodeType_CI.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_CI.toString());
            }
            else if(NodeType_5410.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_5410.toString());
            }
            else if(NodeType_5430.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_5430.toString());
            }
            else if(NodeType_6500_2.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_6500_2.toString());
            }
            else if(NodeType_6500_7.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_6500_7.toString());
            }
            else if(NodeType_6500_14.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_6500_14.toString());
            }
            else if(NodeType_6500_32.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_6500_32.toString());
            }
            else if(NodeType_6500.getKey().equals(completeData.getosrpNodeType()))
            {
                localNodesView.getNodeTypeTextField().setText(NodeType_6500.toString());                
            }
            
        }
    
        
    }
    /**
     * Method to initially set edit data in dialog.
     */
    private void setEditData()
    {
           
        // Copies the view's current detail values into the dialog, so it opens with what the tab
        // shows rather than with a fresh model read.
        String nodeName = localNodesView.getNodeTextField().getText();
        String hoTimer = localNodesView.getLowPrioTextField().getText();        
        String OsrpNodeId = localNodesView.getNodeIdTextField().getText();
        String OsrpNodeType = localNodesView.getNodeTypeTextField().getText();
        
        // Precondition: a shelf is selected, because the result of getSelectedItem is used here
        // without a null check.
        int shelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();
        nodesEditDialogView.getShelfTextField().setText(String.valueOf(shelf));
        nodesEditDialogView.getNodeTextField().setText(nodeName);    
        nodesEditDialogView.getNodeTypeTextField().setText(OsrpNodeType);
        nodesEditDialogView.getLowPrioTextField().setText(hoTimer);
        nodesEditDialogView.getFltRelTextField().setText(localNodesView.getFltRelTextField().getText());
        nodesEditDialogView.getNodeIdTextField().setText(OsrpNodeId);        
        
        // The TCM, capability and reversion fields are copied only on OTN shelves; on other
        // shelves those dialog fields keep what they held.
        if(ControlPlaneHelper.isOTNShelf(nodesSession.toString())){
            // SNC TCM value will be displayed as per mapping to the corresponding value.
            nodesEditDialogView.getSNCDefaultTcmField().setText(LocalNodeComponentDetails.getSNCTCMMappedValue(localNodesView.getSncTcmTextField().getText(), false));
            nodesEditDialogView.getLineDefaultTcmField().setText(localNodesView.getLineTcmTextField().getText());
            nodesEditDialogView.getMbbCapability().setSelected(localNodesView.getMbbCapability().isSelected());
            nodesEditDialogView.getRhpCapability().setSelected(localNodesView.getRhpCapability().isSelected());
            
            // Stays null if no reversion button is selected in the view, and is passed to
            // setReversionFields as is.
            String reversionType = null;
            if(localNodesView.getReversionNone().isSelected()){
                nodesEditDialogView.getReversionNone().setSelected(true);
                reversionType = localNodesView.getReversionNone().getText();
            } else if(localNodesView.getReversionTTR().isSelected()){
                nodesEditDialogView.getReversionTTR().setSelected(true);
                reversionType = localNodesView.getReversionTTR().getText();
            } else if(localNodesView.getReversionTODR().isSelected()){
                nodesEditDialogView.getReversionTODR().setSelected(true);
                reversionType = localNodesView.getReversionTODR().getText();
            }
            
            nodesEditDialogView.getTimeToRevertField().setText(localNodesView.getTimeToRevertField().getText());
            nodesEditDialogView.getNodeTODRField().setText(localNodesView.getNodeTODRField().getText());
            nodesEditDialogView.getNodeTODRIntervalField().setText(localNodesView.getNodeTODRIntervalField().getText());
            nodesEditDialogView.setReversionFields(reversionType);
        }
        
        // The three checkboxes are mirrored from the view one to one.
        if(localNodesView.getLowPrioCheckBox().isSelected())
        {
            nodesEditDialogView.getLowPrioCheckBox().setSelected(true);
        }
        else
        {
            nodesEditDialogView.getLowPrioCheckBox().setSelected(false);
        }       

        if(localNodesView.getLowPrioLineCheckBox().isSelected())
        {
            nodesEditDialogView.getLowPrioLineCheckBox().setSelected(true);
        }
        else
        {
            nodesEditDialogView.getLowPrioLineCheckBox().setSelected(false);
        }

        if(localNodesView.getBlockedNodeCheckBox().isSelected())
        {
            nodesEditDialogView.getBlockedNodeCheckBox().setSelected(true);
        }
        else
        {
            nodesEditDialogView.getBlockedNodeCheckBox().setSelected(false);
        }             
        
        // The admin state combo follows the view text, ignoring case; any other text leaves the
        // combo's selection unchanged.
        if(bundle.getStringSafely("UNLOCKED").equalsIgnoreCase(localNodesView.getAdminStateTextField().getText())){
            nodesEditDialogView.getAdminStateComboBox().setSelectedItem(bundle.getStringSafely("UNLOCKED"));
        }else if(bundle.getStringSafely("LOCKED").equalsIgnoreCase(localNodesView.getAdminStateTextField().getText())){
            nodesEditDialogView.getAdminStateComboBox().setSelectedItem(bundle.getStringSafely("LOCKED"));
        }
    }
    
    /**
     * Retrieves data for nodes editing.
     * @return {@link LocalNodesData}.
     */
    private LocalNodesData getEditNodesData(){
        
        // Reads the dialog, plus some fields of the view, into a new LocalNodesData. The same
        // method builds the snapshot taken when the dialog opens and the values read on OK, so
        // both sides of each comparison are built the same way.
        String hoTimer = null; 
        String ipaddr = null; 
        String lowPrioHoFeature = null;
        String lpHoCtrLineState = null;
        String oobIPAddress = null;
        String oobLocalPort = null;
        String osrpBlockedNodeAdminst = null;
        String osrpBlockedNodeFeature = null;
        String OsrpBlockedNodeOperst = null;
        String nodeName = null;
        String nodeType = null;
        String nodeId = null;       
        
        try{
            if (nodesEditDialogView.getLowPrioTextField().getText()!= null)
            {
                // Passing the text through Integer normalises the number: '007' becomes '7'. Text
                // such as '7.5', 'abc' or an empty field throws NumberFormatException, which is
                // caught, so hoTimer stays null.
                hoTimer = Integer.valueOf(nodesEditDialogView.getLowPrioTextField().getText()).toString();
            }
        } catch(NumberFormatException nfe){
            // if user enters any other format like letter or float, hoTimer stays null.
        }      

        // The IP address, OOB address, locality port and operational state come from the view's
        // detail fields rather than the dialog.
        if (localNodesView.getIpAddressTextField().getText()!= null)
        {
            ipaddr = localNodesView.getIpAddressTextField().getText().toString();
        }        
        // Each checkbox state becomes the bundle's YES or NO text, the same strings that
        // setRetrievedData tests for.
        if(nodesEditDialogView.getLowPrioCheckBox().isSelected())
        {
            lowPrioHoFeature = bundle.getStringSafely("YES");
        }
        else
        {
            lowPrioHoFeature = bundle.getStringSafely("NO");
        }
        if(nodesEditDialogView.getLowPrioLineCheckBox().isSelected())
        {
            lpHoCtrLineState = bundle.getStringSafely("YES");
        }
        else
        {
            lpHoCtrLineState = bundle.getStringSafely("NO");
        }
        if (localNodesView.getOOBIPAddressTextField().getText()!= null)
        {
            oobIPAddress = localNodesView.getOOBIPAddressTextField().getText();
        }
        if (localNodesView.getLocalityTextField().getText()!= null)
        {
            oobLocalPort = localNodesView.getLocalityTextField().getText();
        }
        
        // The combo's display text is turned back into the locked or unlocked key; any selection
        // other than LOCKED becomes the unlocked key. With no selection the value stays null.
        if (nodesEditDialogView.getAdminStateComboBox().getSelectedItem() != null)
        {            
            osrpBlockedNodeAdminst = nodesEditDialogView.getAdminStateComboBox().getSelectedItem().toString();
            if(osrpBlockedNodeAdminst.equals(bundle.getStringSafely("LOCKED")))
            {
                osrpBlockedNodeAdminst = locked.getKey();
            }
            else
            {
                osrpBlockedNodeAdminst = unlocked.getKey();
            }     
        }
        if(nodesEditDialogView.getBlockedNodeCheckBox().isSelected())
        {
            osrpBlockedNodeFeature = bundle.getStringSafely("YES");
        }
        else
        {
            osrpBlockedNodeFeature = bundle.getStringSafely("NO");
        }           
        if (localNodesView.getOpStateTextField().getText() != null)
        {
            OsrpBlockedNodeOperst =  localNodesView.getOpStateTextField().getText().toString();
        } 
        if (nodesEditDialogView.getNodeTextField().getText() != null)
        {
            nodeName = nodesEditDialogView.getNodeTextField().getText().toString();
        }       
        if(nodesEditDialogView.getNodeIdTextField().getText() != null) 
        {
            nodeId = nodesEditDialogView.getNodeIdTextField().getText().toString();
        }   
        // When the TCM fields exist, a null text becomes an empty string, which getChangedData
        // treats as not changed.
        String tcmVal = null;
        if(nodesEditDialogView.getSNCDefaultTcmField() != null){
            tcmVal = nodesEditDialogView.getSNCDefaultTcmField().getText();
            tcmVal = ((tcmVal == null) ? "" : tcmVal);
        }
        String lineTCM = null;
        if(nodesEditDialogView.getLineDefaultTcmField() != null){
            lineTCM = nodesEditDialogView.getLineDefaultTcmField().getText();
            lineTCM = ((lineTCM == null) ? "" : lineTCM);
        }
        // gep is always an empty string, and nodeType stays null; neither is read from the dialog.
        String gep  = ""; 
        // The capability checkboxes become enabled text through the boolean form of
        // ControlPlaneHelper.isEnabled.
        String mbb = ControlPlaneHelper.isEnabled(nodesEditDialogView.getMbbCapability().isSelected());
        String rhp = ControlPlaneHelper.isEnabled(nodesEditDialogView.getRhpCapability().isSelected());
        
        String reversionType = getSelectedReversionInfo();
        
        String timeToRevert = nodesEditDialogView.getTimeToRevertField().getText();
        
        String todrTime = nodesEditDialogView.getNodeTODRField().getText();
        
        String todrInterval = nodesEditDialogView.getNodeTODRIntervalField().getText();

        String fltRelHOTimer = nodesEditDialogView.getFltRelTextField().getText();

        // The arguments must follow the LocalNodesData constructor's parameter order, since every
        // value is a String and a swap would not be caught by the compiler.
        return new LocalNodesData(hoTimer,
                ipaddr,
                lowPrioHoFeature,
                lpHoCtrLineState,
                oobIPAddress,
                oobLocalPort,
                osrpBlockedNodeAdminst,
                osrpBlockedNodeFeature,
                OsrpBlockedNodeOperst,
                nodeName,
                nodeType,
                nodeId,
                tcmVal, lineTCM, mbb, gep, rhp, reversionType, timeToRevert, todrTime, todrInterval, fltRelHOTimer);
    }
    
    /**
     * The NE's time zone, shown in the time-of-day reversion labels of the view and the dialog.
     */
    public String getNETimeZone() {
        // Reads the zone from the TODR profiles model of the product's shelf model.
        return ((VikingShelfModel) product.getShelfModel()).getTODRProfilesModel().getNETimeZone();
    }

    /**
     * Get selected reversion info from dialog.
     * 
     * @return {@link String}
     */
    public String getSelectedReversionInfo(){
        // Maps the dialog's selected radio button to a revertive value from SNCConstants: index 0
        // for none, 2 for time of day, and index 1 for anything else, including time to revert.
        String reversionType = null;
        if(nodesEditDialogView.getReversionNone().isSelected())
            reversionType = SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0];
        else if(nodesEditDialogView.getReversionTODR().isSelected()){
            reversionType = SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[2];
        }else{
            reversionType = SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1];
        }
        return reversionType;
    }
    
    /** {@link NodesModel} ModelListener. */
    private NodesModelObserver nodesModelObserver = new NodesModelObserver();
    
    /**
     * Provides strategies for receipt of model updates. 
     */
    private class NodesModelObserver implements ModelListenerI<Object, Object> {

        /**
         * Classifies each notification by the prefix of obj.toString(), matched against bundle
         * strings. An edit result triggers a retrieve for the selected shelf, and a retrieve
         * result consumes whichever action flags are set. Every notification then refreshes the
         * timestamp, the table and the detail fields, and sets the edit button from the list size.
         */
        public void modelChanged(Object aModel, Object obj) {
            if(obj.toString().startsWith(bundle.getStringSafely("ed_Osrp_Node"))){
                // The edit answer is followed by a retrieve of this shelf. That retrieve's own
                // notification later runs the rtrv branch while editButtonClicked is still set.
                nodesModel.retrieveLocalNodes(getShelfNumber());
                Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditInProgress"));                 
            }else if (obj.toString().startsWith(bundle.getStringSafely("rtrv"))) {
                if(retrieveButtonClicked)
                {
                    // A plain retrieve result only updates the status and clears the flag and the
                    // busy cursor here; the fields are refreshed by the common code after the
                    // branches.
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveInProgress"));  
                    busyCursor(false);
                    retrieveButtonClicked = false;
                }
                if(refreshButtonClicked)
                {
                    // launchRetrieveAction sets retrieveButtonClicked when data exists, so both
                    // flags are cleared afterwards; otherwise the next notification would be
                    // treated as a retrieve.
                    launchRetrieveAction();
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.RefreshSuccess"));
                    busyCursor(false);
                    refreshButtonClicked = false;
                    retrieveButtonClicked = false;
                }
                if(editButtonClicked)
                {
                    // Refreshes the details before the common code below runs setRetrievedData
                    // again.
                    setRetrievedData();
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditSuccess"));
                    busyCursor(false);
                    editButtonClicked = false;
                }
                // Retrieve and refresh come back on only while a shelf is selected.
                if(getShelfNumber() != -1){
                    localNodesView.getRefreshPanel().setEnabled(true);
                    localNodesView.getRetrieveButton().setEnabled(true);
                }
            }

            // Runs for every notification, including edit results and prefixes that match neither
            // branch.
            updateRefreshTime();
            setLocalNodesTableData();
            setRetrievedData();
            // Editing needs at least one record, and even with records it still follows write
            // permission.
            if(nodesModel.getLocalNodesList().size() > 0){
                localNodesView.getEditNodesButton().setEnabled(osrpApp.hasWritePermission());
            }else{
                localNodesView.getEditNodesButton().setEnabled(false);
            }
        }
        /**
         * Disposal needs no action here.
         */
        public void modelDisposed(Object aModel, Object obj) {
            // ignore the model disposal.
        }

        public void modelRefreshed(Object aModel, Object obj) {
            // A refresh notification reloads only the detail fields, not the table or the
            // timestamp.
            setRetrievedData();
        }

        public void modelError(Object aModel, Object obj) {
            // Status-stopped errors, given either as a single error or as an error hash, show the
            // fixed message from ControlPlaneHelper; any other error shows its own text.
            if((obj instanceof OperationError && ControlPlaneHelper.CPErrorCode.isStatusStoppedError((OperationError)obj))
                    || (obj instanceof OperationErrorHash && ControlPlaneHelper.CPErrorCode.isStatusStoppedError((OperationErrorHash)obj))){
                confirmationDlg = new WarningDialog(Context.getFrame(osrpApp),
                        "Error", ControlPlaneHelper.CPErrorCode.getSSTPErrorMesssage(), new Object[] {
                    Options.ok }, null, OptionDialog.ERROR);
            }else{
                confirmationDlg = new WarningDialog(Context.getFrame(osrpApp),
                        "Error", obj.toString(), new Object[] {
                    Options.ok }, null, OptionDialog.ERROR);    
            }
            // Clears the busy indicator before the error dialog is shown, so it does not stay on
            // while the user reads the error.
            Context.showActivity(osrpApp, false);
            confirmationDlg.setVisible(true);
            confirmationDlg = null;
        }
    }   
    
    /**
     * Set the passed shelf on selection change
     */                                           
    void setSelectedShelf(MemberShelf shelf) {
        // Only stores the reference; it triggers no reload and enables nothing.
        currentShelf = shelf;
    }
    
    /**
     * Lazy and cached, so the same listener instance is returned on every call.
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * The listener interface for shelf selection changes.
     */
    public class ShelfSelectorListener implements ShelfSelectorListenerI {

        /**
         * Selection, add, change and remove events are ignored; only gain and loss of a shelf's
         * session act.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        }

        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // Regaining a shelf rechecks the selection and may re-enable and reload the tab.
            updateViewBasedOnShelf();
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only the loss of the shelf this tab is showing disables the tab; losses on other
            // shelves are ignored. The equal shelf from the event replaces the stored reference.
            if (currentShelf != null) {
                if (currentShelf.equals(sessionChange.getMemberShelf())) {
                    currentShelf = sessionChange.getMemberShelf();
                    setSelectedShelf(currentShelf);
                    disableView();
                }
            }
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }
    }
    
    /**
     *  Controller specific deactivation steps 
     */
    public void disconnectLocalNodes()
    {
        // Remove all the listeners
        removeListeners();
        
        // Clean the data
        cleanUp();
    }
    
    /**
     *  Cleaning up the data
     */
    private void cleanUp() {
        
        // Each part is cleaned only if it was created; the dialog, for example, exists only after
        // the first edit.
        if(nodesEditDialogView!=null)
            nodesEditDialogView.cleanUp();
        if(localNodesView!=null)
            localNodesView.cleanUp();
        if(nodesModel!=null)
            nodesModel.cleanUp();
        if(osrpApp!=null)
            osrpApp = null;
        // Stored references are dropped and the action flags cleared, so no pending retrieve,
        // refresh or edit state is carried over.
        product = null;
        shelfSelectionListener = null;
        currentShelf = null;
        nodesSession = null;
        tableModel = null;
        date = null;
        retrieveButtonClicked = false;
        refreshButtonClicked = false;
        editButtonClicked = false;
    }
    
    /**
     *  It makes the OSRP view disable.
     */
    
    void disableView() {
        // Turns off the three action controls. modelChanged, updateViewBasedOnShelf and
        // launchRetrieveAction are the places that turn them back on.
        localNodesView.getRetrieveButton().setEnabled(false);
        localNodesView.getEditNodesButton().setEnabled(false);
        localNodesView.getRefreshPanel().setEnabled(false);
    }
    /**
     * OSRP tabs will be updated based on selected shelf list from shelf selector manager.
     */      
    public void updateViewBasedOnShelf(){          
        // Refreshes the selector's list first, so getSelectedItem reflects the shelves now
        // present.
        localNodesView.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
         // The check below compares shelves by reference, so only a different available shelf
         // object reloads the tab; reselecting the current one changes nothing.
         MemberShelf selectedShelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
         //If a valid shelf is selected
            if(selectedShelf != null && selectedShelf.isAvailable() && selectedShelf!=currentShelf){
                // A newly available shelf becomes current, its controls come back on, and the
                // model's cached list is shown.
                currentShelf = selectedShelf;
                    setSelectedShelf(selectedShelf);
                    localNodesView.getRefreshPanel().setEnabled(true);
                    localNodesView.getRetrieveButton().setEnabled(true);
                    // The edit button is set true and then immediately to the write-permission
                    // result, so write permission decides its final state.
                    localNodesView.getEditNodesButton().setEnabled(true);
                    localNodesView.getEditNodesButton().setEnabled(osrpApp.hasWritePermission());
                    // Shows the model's current list; no new read is requested here.
                    launchRetrieveAction();
            }
            else if(selectedShelf == null || !selectedShelf.isAvailable()){
                // A missing or unavailable selection is stored as well, so a shelf that becomes
                // available later counts as a change.
                currentShelf = selectedShelf;
                disableView();
            }
    }

}
