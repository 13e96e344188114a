/*
 * Controls the co-routed SNC tab: it fills the tab's table, details panel and filter combos from
 * the co-routed SNC model, and opens dialogs to create, edit, regroom, delete, switch or revert
 * entries and to add, create or remove their member SNCs. User actions go from Swing listeners
 * into model operations such as addCoroutedSNCOperation, editCRSNC or addMemberSNC. Results come
 * back through modelChanged, modelRefreshed and modelError, which repopulate the table and move
 * rows between the member dialog's tables. The selected member shelf decides the CPTypeInfo used
 * for every model query. When no shelf is selected at startup, a background timer polls until one
 * appears. Shelf changes are passed both ways between this tab and the application-level shelf
 * context, and isUpdateOtherApp keeps a change from being echoed back.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.CoroutedSNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.AddMemberSNCOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.DeleteMemberSNCOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndpointSelectionDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCRoutesDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCStateDiagDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCTableModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.TODRProfileController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesOperationListenerI;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Receives model callbacks (modelChanged, modelRefreshed, modelError) as a ModelListenerI, and
 * receives application-wide shelf changes through appLevelShelfIDChanged. Most dialogs are held in
 * fields and replaced each time they are launched, while the listeners attached to them are
 * created once and reused, so each listener acts on whichever dialog the field holds when the
 * event fires.
 */
public class CoroutedSNCController implements ModelListenerI, ControlPlaneShelfSelectionListenerIntf {

    private ResourceAdapter bundle;

    private SubNetworkController myApp;

    private CoroutedSNCModel crsncModel;

    private Product product;

    private CoroutedSNCView crsncView;

    private boolean hasWritePermission = false;

    private ActionListener addbuttonListener;

    private ActionListener deleteButtonListener;

    private ActionListener editButtonListener;

    private AddCRSNCDialog addCRSNCDialog;

    private ActionListener addDialogCancelListener;

    private ActionListener addDialogOkListener;

    private ActionListener addDialogApplyListener;

    private ActionListener addDialogHelpListener;

    private TableRowListener crsncTableRowListener;

    private ActionListener refreshButtonListener;

    private EditCRSNCDialog editCrsncDialog;

    private SNCModel sncModel;

    private SNCController sncController;

    private ActionListener editDialogHelpListener;

    private ActionListener editDialogCancelListener;

    private ActionListener editDialogOkListener;

    private ActionListener addMemberSNCListener;

    private AddMemberSNCDialog addMemberSNCDialog;

    private ActionListener addDownButtonListener;

    private ActionListener removeUpActionListener;

    private TableRowListener availableTableListener;

    private TableRowListener includeTableListener;

    private ActionListener deleteMemberSNCListener;

    private TableRowListener memberSNCTableListener;

    /**
     * The SNC picked in the add-member dialog's available or included table just before its add or
     * delete command is sent. modelChanged then moves this entry between the two tables and resets
     * the field to null.
     */
    private SNCData sncToBeMoved;

    private ActionListener revertButtonListener;

    private ActionListener manualSwitchButtonListener;

    private ActionListener addMemberDialogCloseListener;

    private ActionListener retrieveListener;

    private CreateAndAddMemberSNCDialog createAndAddMemberSNCDialog;

    private ActionListener createButtonListener;

    private ActionListener lepButtonActionListener;

    private ActionListener createCancelListener;

    private ActionListener repButtonActionListener;

    private SNCEndpointSelectionDialog localEPselectiondialog;

    private VikingPayloadRateI rate;

    private ItemListener equipmentcomboListener;

    /**
     * Pre-state values collected from the local endpoint selection dialog. The map is cleared each
     * time the create-and-add dialog opens and refilled by populateLocalEndpointText.
     */
    private Map<String, String> lclPreStateMap = null;

    private ActionListener editDialogApplyListener;

    private ActionListener createOkButtonListener;

    private SNCEndpointSelectionDialog remoteEPselectiondialog;

    /**
     * Pre-state values collected from the remote endpoint selection dialog. The map is cleared
     * when the create-and-add dialog opens and merged into by populateRemoteEndpointText.
     */
    private HashMap<String, String> rmtPreStateMap = null;

    private Map<String, String> localPreStateMap;
    private RegroomCRSNCDialog regroomDialog;
    private ActionListener regroomDialogOkListener;
    private ActionListener regroomDialogCancelButtonListener;
    private ActionListener crsncViewRegroomButtonListener;
    private ActionListener createAddDialogOkButtonListener;
    private SNCRoutesOperationListenerI routesOpListener;
    private SNCRoutesDialog crsncRoutesDialog;
    private ActionListener routesbuttonListener;
    private SNCStateDiagDialog crsncStateDiagnosticDialog;
    private ActionListener stateDiagListener;
    private SNCDiagOperationListenerI diagListener;
    /**
     * Rows of the most recent diagnostic retrieval, kept so that updateDiagDetailsPanel can map a
     * selected table row back to its SNCDiagData by the same index.
     */
    private List<SNCDiagData> diagDataList;
    /**
     * The shelf this tab last treated as active. updateViewBasedOnShelf compares against it by
     * reference, so re-selecting the same object does not re-enable the view.
     */
    private MemberShelf currentShelf = null;
    private ShelfSelectorListenerI shelfSelectionListener = null;
    /**
     * Volatile because the refresh timer thread can replace it through reinitCPTypeInfo while the
     * Swing thread reads it for model queries.
     */
    private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo;
    /**
     * Set to true just before a shelf change that came from another application is applied, so
     * that selectedShelfChanged does not publish it back. It is cleared after every selection
     * change.
     */
    private volatile boolean isUpdateOtherApp = false;
    private TableRowListener diagTableListener;

    private ActionListener addDeleteProfileListener = null;
    private ActionListener profileSummaryActionListener = null;

    private ItemListener selectPrimarystateComboListener;
    /**
     * Shelf number recorded after CPTypeInfo is set up. It stays -1 until then, which keeps the
     * shelf selector listener from re-initialising the tab before the first setup.
     */
    private int previousSelectedShelf = -1;
    /**
     * Holds only the newest retry timer. startRefreshTimer cancels the previous one before making
     * a new one, and cleanUp cancels whatever is left.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private TODRProfilesModel todrProfilesModel;
    private ActionListener validateButtonListener;
    private KeyListener sncNameFieldKeyListener;
    /**
     * When non-null, the edit dialog works on several rows at once. launchMultipleEditDialog sets
     * it and launchEditDialog resets it to null, and editCoroutedSNC picks its branch from it.
     */
    private List<CoroutedSNCData> coroutededitableDataList;

    /**
     * Name given to the refresh timer's background thread.
     */
    private static String REFRESH_CRSNC_TIMER = "Refresh CRSNC Timer";

    private List<LinksData> linksData;
    private ItemListener holdBackEnableChkBoxListener;

    /**
     * The CoroutedSNCController constructor
     * @param app
     * @param sncController
     */
    public CoroutedSNCController(SubNetworkController app, SNCController sncController) {
        this.myApp = app;
        this.product = myApp.getProduct();
        this.hasWritePermission = app.hasWritePermission();
        this.bundle = SubNetworkResourceAdapter.bundle;
        this.rmtPreStateMap = new HashMap<String, String>();
        this.lclPreStateMap = new HashMap<String, String>();
        // The models are fetched first so that this controller can register on the co-routed SNC
        // model before any refresh it triggers can report back.
        this.crsncModel = getCoroutedSNCModel();
        this.sncModel = getSNCModel();
        this.crsncModel.addModelListener(this);
        // CPTypeInfo is first borrowed from the SNC controller. It is rebuilt for the selected
        // shelf only when the shelf selector already has a selection, and getShelfNumber returns
        // -1 when it does not.
        this.cpTypeInfo = sncController.getCPTypeInfo();
        this.sncController = sncController;
        if(getShelfNumber() != -1) {
            reinitCPTypeInfo();
            actionAfterCPTypeInit();
        } else {
            // With no shelf yet, the retrieve and refresh controls stay disabled and a background
            // timer polls for a shelf, enabling them once one is found.
            disableView();
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }

        if (!crsncModel.isPopulated()) {
            // if the CRSNC model is not populated we need to refresh.
            crsncModel.handleRefreshRequest();
        }
        // Filters and table are filled only after the populate check above, so a model that has
        // just started refreshing is read in its current state. modelRefreshed fills them again
        // when the refresh completes.
        populateCRSNCFilter();
        setTableData();
        getView().getRefreshPanel().setDate(crsncModel.getDate());
        attachListeners();
        attachListenersToDetailsPanelComponents();
        // An empty shelf selector means there is nothing to act on, so the view is disabled even
        // if a shelf number was found above.
        if(getView().getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            disableView();
        }
        addShelfSelectorActionListener();
        // Registers for application-wide shelf changes, then applies any shelf context another tab
        // has already chosen so this tab opens on the same shelf.
        ControlPlaneHelper.addShelfIdSelectionListener(product.toString(), this);
        String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if (cShelfContext != null) {
            setShelfContext(cShelfContext);
        }
    }

    /**
     * Start Refresh Timer
     * @param retry
     */
    private void startRefreshTimer(int retry) {
        // The previous timer is cancelled before a new one is made. When called from inside a
        // running task, Timer.cancel lets that task finish and drops any later tasks, so only the
        // newest timer stays alive.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(REFRESH_CRSNC_TIMER);
        timerTask = new TimerTask() {
            // Each task keeps its own countdown. For example, starting with 3 gives checks with 3,
            // 2 and 1 left, each about four seconds apart; a fourth task with 0 left does nothing,
            // which ends the polling.
            int nRetry = retry;
            // This task runs on the Timer's own thread, not the Swing event thread. An exception
            // is logged and the check is scheduled again with one fewer retry.
            @Override
            public void run() {
                if (nRetry > 0) {
                    try {
                        if(getShelfNumber() != -1) {
                            reinitCPTypeInfo();
                            actionAfterCPTypeInit();
                        } else {
                            startRefreshTimer(--nRetry);
                        }
                    } catch (Exception ex) {
                        Context.logError(ex);
                        startRefreshTimer(--nRetry);
                    }
                }
            }

        };
        // A single check four seconds later. Repeats come only from scheduling a fresh timer
        // inside run.
        timer.schedule(timerTask, 4000L);
    }

    /**
     * Enable the retrieve controls once the CPTypeInfo is initialized.
     */
    private void actionAfterCPTypeInit() {
        // Remembers the shelf now selected and enables retrieval. Setting previousSelectedShelf
        // here is what allows the shelf selector listener to react to later shelf switches.
        currentShelf = getSelectedMemberShelf();
        getView().getRetrieveButton().setEnabled(true);
        getView().getRefreshPanel().setEnabled(true);
        previousSelectedShelf = getShelfNumber();
    }

    /**
     * Reinitialize CPTypeInfo
     */
    private void reinitCPTypeInfo() {
        // Rebuilds the control-plane type information for the currently selected shelf. Every
        // model query in this class is filtered by it, so it must be refreshed whenever the shelf
        // changes.
        cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(this.product.toString(), getShelfNumber());
    }

    /**
     * Set the Coroutedsnc model data
     */
    private synchronized void setTableData() {

        // The model returns only the entries matching the current CPTypeInfo. The method is
        // synchronized so that concurrent model callbacks do not interleave table repopulation.
        getView().getTableModel().populateTable(crsncModel.getData(getCPTypeInfo()));

    }

    /**
     * Attach Listeners to view components.
     */
    private void attachListeners() {
        // Called once from the constructor. Each getter caches its listener, but calling this
        // method a second time would register every listener again on the same components.
        getView().getAddButton().addActionListener(getAddButtonListener());
        getView().getEditButton().addActionListener(getEditbuttonListener());
        getView().getDeleteButton().addActionListener(getDeleteButtonListener());
        getView().getTable().addTableRowListener(getTableListener());
        getView().getRegroomButton().addActionListener(getRegroomButtonListener());
        getView().getManualSwitchButton().addActionListener(getManualSwitchListener());
        getView().getRevertButton().addActionListener(getRevertButtonListener());
        getView().getRefreshPanel().addActionListener(getRefreshButtonListener());
        getView().getRetrieveButton().addActionListener(getRetrieveButtonListener());
        getView().getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());

    }

    /**
     * Attach Listeners to details panel components
     */
    private void attachListenersToDetailsPanelComponents() {
        getView().getDetailsPanel().getMemberSNCTable().addTableRowListener(getMemberSNCTableListener());
        getView().getDetailsPanel().getAddMemberButton().addActionListener(getAddMemberSNCButtonListener());
        getView().getDetailsPanel().getDeleteMemberButton().addActionListener(getDeleteMemberSNCButtonListener());
        getView().getDetailsPanel().getCreateMemberButton().addActionListener(getCreateButtonListener());
        getView().getDetailsPanel().getCRSNCRoutedsButton().addActionListener(getRoutesButtonListener());
        getView().getDetailsPanel().getCRSNCStatusDiagnosticButton().addActionListener(getStateDiagButtonListener());

        // The TODR time field gets the shared SNC time mouse listener, the same one the edit
        // dialog's time field uses.
        getView().getDetailsPanel().getTODRTimeField().addMouseListener(SNCConstants.Util.getTodrTimeMouseListener());
    }

    /**
     * Launch Dialog to Create new CoroutedSNC
     */
    private void launchAddCRSNCDialog() {
        // The add dialog needs at least one valid ID: element 0 of getValidIdData becomes the
        // initial selection, and an empty list makes get(0) throw.
        Context.showStatus(myApp, bundle.getStringSafely("add.crsnc"));

        addCRSNCDialog = new AddCRSNCDialog((JFrame)SwingUtilities.getRoot(Context.getFrame()));
        WidgetUtilities.center(Context.getFrame(myApp), addCRSNCDialog);
        addCRSNCDialog.getIDComboModel().setData(crsncModel.getValidIdData(getCPTypeInfo()));
        Integer firstItem = crsncModel.getValidIdData(getCPTypeInfo()).get(0);
        addCRSNCDialog.getIDComboModel().setSelectedItem(firstItem);
        populateSNCIDComboBox();
        // No eligible SNC means a co-routed SNC cannot be formed, so the SNC combo, Apply and OK
        // are all disabled. Cancel and Help stay usable.
        if(addCRSNCDialog.getSncIDCombo().getItemCount() == 0) {
            addCRSNCDialog.getSncIDCombo().setEnabled(false);
            addCRSNCDialog.getApplyButton().setEnabled(false);
            addCRSNCDialog.getOkButton().setEnabled(false);
        }
        attachListenersToAddDialog();
        addCRSNCDialog.setVisible(true);
    }

    /**
     * Reattaches the cached listeners to the freshly built add dialog. The null check covers the
     * case where no dialog has been created yet.
     */
    private void attachListenersToAddDialog() {
        if (addCRSNCDialog != null) {
            addCRSNCDialog.getOkButton().addActionListener(getAddDialogOkListener());
            addCRSNCDialog.getApplyButton().addActionListener(getAddDialogApplyListener());
            addCRSNCDialog.getCancelButton().addActionListener(getAddDialogCancelListener());
            addCRSNCDialog.getHelpButton().addActionListener(getHelpListenerForDialog());

        }

    }

    /**
     * launch dialog to edit coroutedsnc data
     */
    private void launchEditDialog() {
        // Clears any multi-row edit state so that editCoroutedSNC takes the single-row path for
        // this dialog.
        coroutededitableDataList = null;
        Context.showStatus(myApp, bundle.getStringSafely("edit.crsnc"));
        CoroutedSNCData selectedData = getSelectedRowData();
        editCrsncDialog = new EditCRSNCDialog((JFrame)SwingUtilities.getRoot(Context.getFrame()), selectedData,
                this);
        WidgetUtilities.center(Context.getFrame(myApp), editCrsncDialog);
        editCrsncDialog.getCRSNCIDText().setText(selectedData.getAid());
        editCrsncDialog.getLabelText().setText(selectedData.getLabel());
        populateToDRProfileDetails();
        populateDTLSetCombo(selectedData);
        // Only switches the regroom box on. A new dialog is built for each launch, so its initial
        // state is used when regroom is off.
        if (selectedData.getRegroom().equals("ON")) {
            editCrsncDialog.getRegroomAllowedCheckBox().setSelected(true);
        }
        if (selectedData.getTodrhben().equals("YES")) {
            editCrsncDialog.getSncEditDialogTodrHBEnableCheckBox().setSelected(true);
        } else {
            editCrsncDialog.getSncEditDialogTodrHBEnableCheckBox().setSelected(false);
        }

        // When mesh restoration is off, reversion cannot apply: the revertive options are disabled
        // and None is forced. A restorable entry just gets the box ticked.
        if (selectedData.getMeshrst().equals("OFF")) {
            editCrsncDialog.getMeshRestorableCheckBox().setSelected(false);
            editCrsncDialog.getRevertiveCheckBox().setEnabled(false);
            editCrsncDialog.getTimeToRevertTextfield().setEnabled(false);
            editCrsncDialog.getReversionNoneRadiobutton().setSelected(true);
            editCrsncDialog.getReversionRevertiveRadiobutton().setEnabled(false);
            editCrsncDialog.getReversionTODRRadiobutton().setEnabled(false);
        } else {
            editCrsncDialog.getMeshRestorableCheckBox().setSelected(true);
        }

        // populateParams runs before the individual field setters below, so those setters win for
        // the admin weight, back-off, revert time and holdback fields.
        editCrsncDialog.populateParams(selectedData);
        populateProtectionClassCombo(editCrsncDialog.getJComboProtectionClassCombo());
        editCrsncDialog.getMaxAdminWeightText().setText(selectedData.getMaxAdminWeight());
        editCrsncDialog.getBackOffPeriodText().setText(selectedData.getBckop());
        editCrsncDialog.getTimeToRevertTextfield().setText(selectedData.getTrvrt());
        editCrsncDialog.getSncEditDialogTodrHoldbackPeriod().setText(selectedData.getTodrhbprd());

        // Retain-home-path capability may not be changed while the entry is IS or OOS-AU. Other
        // primary states enable it, subject to the node-level switch checked in
        // setRHPCheckBoxEnabled.
        if(selectedData.getPst().equals("IS") || selectedData.getPst().equals(SNCConstants.OOSAU.getKey())) {
            setRHPCheckBoxEnabled(false);
        } else {
            setRHPCheckBoxEnabled(true);
        }
        editCrsncDialog.getPrimaryStateCombo().addItemListener(getEditDialogPrimaryComboListener());
        // This relies on populateToDRProfileDetails having run above. If profiles are assigned,
        // the manual TODR interval and time fields are locked; the table row listener attached
        // later unlocks them once the profile table is empty.
        if (editCrsncDialog.getTODRProfileModel().getData().size() > 0) {
            editCrsncDialog.getSncEditDialogTODRIntervalField().setEnabled(false);
            editCrsncDialog.getSncEditDialogTODRTimeField().setEnabled(false);
        }
        attachListenersToEditDialog();
        editCrsncDialog.setVisible(true);
    }

    /**
     * Multi-row edit shares the edit dialog but skips all per-entry fields. Only primary state is
     * offered, and editMultipleCRSNCs applies it to every stored row.
     */
    private void launchMultipleEditDialog(List<CoroutedSNCData> crsncDataList) {
        Context.showStatus(myApp, bundle.getStringSafely("edit.crsnc"));
        editCrsncDialog = new EditCRSNCDialog((JFrame)SwingUtilities.getRoot(Context.getFrame()));
        WidgetUtilities.center(Context.getFrame(myApp), editCrsncDialog);
        this.coroutededitableDataList = crsncDataList;
        editCrsncDialog.getOkButton().setEnabled(true);
        editCrsncDialog.getApplyButton().setEnabled(true);
        editCrsncDialog.populatePState();
        attachListenersToEditDialog();
        editCrsncDialog.setVisible(true);
    }

    /**
     * Both edit launch paths use this, so the single-row and multi-row dialogs get the same cached
     * button listeners.
     */
    private void attachListenersToEditDialog() {
        editCrsncDialog.getOkButton().addActionListener(getEditDialogOkButtonListener());
        editCrsncDialog.getApplyButton().addActionListener(getEditDialogApplyListener());
        editCrsncDialog.getCancelButton().addActionListener(getEditDialogCancelButtonListener());
        editCrsncDialog.getHelpButton().addActionListener(getEditDialogHelpListener());
        editCrsncDialog.getTodrAddDeleteProfileButton().addActionListener(addDeleteProfileButtonListener());
        editCrsncDialog.getTodrDisplayProfileSButton().addActionListener(addProfileSummaryActionListener());
        editCrsncDialog.getSncEditDialogTodrHBEnableCheckBox().addItemListener(getHBEnableCheckBoxActionListener());
        editCrsncDialog.getSncEditDialogTODRTimeField().addMouseListener(SNCConstants.Util.getTodrTimeMouseListener());
        // Keeps the manual TODR interval and time fields usable only while the profile table shows
        // no rows. Assigned profiles and a manual time are treated as mutually exclusive.
        editCrsncDialog.getTODRProfilesTable().addTableRowListener(new TableRowListener(){

            @Override
            public void rowsVisible(int rowCount) {
                editCrsncDialog.getSncEditDialogTODRIntervalField().setEnabled(rowCount == 0);
                editCrsncDialog.getSncEditDialogTODRTimeField().setEnabled(rowCount == 0);
            }

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
            }});
    }

    /**
     * Launch dialog to add member to existing coroutedsnc
     */
    private void launchAddMemberSNCDialog() {
        // Requires a selected row in the main table, because getSelectedRowData reads selection
        // index 0.
        Context.showStatus(myApp, bundle.getStringSafely("add.crsnc.member"));
        addMemberSNCDialog = new AddMemberSNCDialog((JFrame)SwingUtilities.getRoot(Context.getFrame()), this);
        WidgetUtilities.center(Context.getFrame(myApp), addMemberSNCDialog);
        addMemberSNCDialog.getCrsncAidField().setText(getSelectedRowData().getAid());
        addMemberSNCDialog.getCrsncLabelField().setText(getSelectedRowData().getLabel());
        populateIncAvailSNCTableModel();
        attachListenersAddMemberSNCDialog();
        addMemberSNCDialog.setVisible(true);

    }

    /**
     * The available side lists unassociated SNCs that match the selected entry's attributes, and
     * the included side lists its current members. Synchronized because modelChanged edits the
     * same table models.
     */
    private synchronized void populateIncAvailSNCTableModel() {
        addMemberSNCDialog.getAvailableTableModel().populateTable(getAvailableSNCs(), this.sncController,
                this.product, getCPTypeInfo());
        addMemberSNCDialog.getIncludedTableModel().populateTable(getSNCList(getSelectedRowData()),
                this.sncController, this.product, getCPTypeInfo());
    }

    /**
     * Lauch dialog to create new member sncs and add to coroutedsnc
     */
    private void launchCreateAndAddMemberDialog() {
        Context.showStatus(myApp, bundle.getStringSafely("createAndAdd.crsnc.member"));
        // Pre-states picked for a previous member must not carry over to the new one, so both maps
        // are emptied before the dialog is built.
        lclPreStateMap.clear();
        rmtPreStateMap.clear();

        CoroutedSNCData crsncData = getSelectedRowData();
        this.createAndAddMemberSNCDialog = new CreateAndAddMemberSNCDialog((JFrame)SwingUtilities.getRoot(Context.getFrame()), this, crsncData);
        WidgetUtilities.center(Context.getFrame(myApp), createAndAddMemberSNCDialog);
        createAndAddMemberSNCDialog.getCrsncIDTextField().setText(crsncData.getAid());
        createAndAddMemberSNCDialog.getCrsncLabelField().setText(crsncData.getLabel());
        // Member SNC IDs come from the SNC model, not the co-routed model, and the first valid ID
        // is preselected. An empty list makes get(0) throw.
        createAndAddMemberSNCDialog.getIDComboModel().setData(sncModel.getValidIdData(getCPTypeInfo()));
        Integer anItem = sncModel.getValidIdData(getCPTypeInfo()).get(0);
        createAndAddMemberSNCDialog.getIDComboModel().setSelectedItem(anItem);
        // The member's endpoint size is preset to the co-routed SNC's size, and the equipment
        // combo is filled after that so it reflects the size.
        createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndpointSizeCombo().setSelectedItem(crsncData.getEndptsize());
        createAndAddMemberSNCDialog.getLocalEndPointPanel().populateEquipmentCombo();
        createAndAddMemberSNCDialog.getCreateDialogTCMCombo().setSelectedItem(sncModel.getDefaultTCMLevel(cpTypeInfo));
        attachListenersToCreateAddDialog();
        createAndAddMemberSNCDialog.setVisible(true);
    }

    /**
     * Wires the endpoint picker buttons, the equipment combo, OK/Apply/Cancel and the name
     * validation controls of the create-and-add dialog. The listeners are cached and reused across
     * dialogs.
     */
    private void attachListenersToCreateAddDialog() {
        createAndAddMemberSNCDialog.getLocalEndPointPanel().addEndPointButtonActionListener(getLEPActionListener());
        createAndAddMemberSNCDialog.getRemoteEndPointPanel().addEndPointButtonActionListener(getREPActionListener());
        createAndAddMemberSNCDialog.getLocalEndPointPanel().addEquipmentComboListener(getEquipmentComboItemListener());
        createAndAddMemberSNCDialog.getOkButton().addActionListener(getCreateOkButtonListener());
        createAndAddMemberSNCDialog.getApplyButton().addActionListener(getCreateDialogApplyListener());
        createAndAddMemberSNCDialog.getCancelButton().addActionListener(getCreateCancelListener());
        createAndAddMemberSNCDialog.getSNCNameField().addKeyListener(getCreateDialogNameFieldKeyListener());
        createAndAddMemberSNCDialog.getValidateNameButton().addActionListener(getCreateDialogValidateButtonListener());
        createAndAddMemberSNCDialog.getHelpButton().addActionListener(getHelpListenerForDialog());

    }

    /**
     * Apply listener for the create-and-add dialog, cached in the createOkButtonListener field. It
     * sends the create-and-add request but leaves the dialog open so another member can be
     * entered.
     */
    private ActionListener getCreateDialogApplyListener() {
        if (createOkButtonListener == null) {
            createOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createAndAddMemberSNC();
                }
            };
        }
        return createOkButtonListener;
    }

    /**
     * The request combines the entry ID shown in the dialog with member data from the dialog and
     * the most recent local and remote endpoint selection dialogs. Either of those stays null
     * until its dialog has been launched.
     */
    private void createAndAddMemberSNC() {
        String crsncAid = createAndAddMemberSNCDialog.getCrsncIDTextField().getText();
        crsncModel.createAndAddMemberSNC(product , crsncAid, createAndAddMemberSNCDialog.getCreatedMemberSNCData(localEPselectiondialog, remoteEPselectiondialog));
    }

    /**
     * OK sends the same request as Apply and then disposes the dialog.
     */
    private ActionListener getCreateOkButtonListener() {
        if (createAddDialogOkButtonListener == null) {
            createAddDialogOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createAndAddMemberSNC();
                    createAndAddMemberSNCDialog.dispose();
                }
            };
        }
        return createAddDialogOkButtonListener;
    }

    /**
     * Only key release is handled, so the field text already includes the typed character when the
     * validate button state is recomputed.
     */
    private KeyListener getCreateDialogNameFieldKeyListener() {
        if(sncNameFieldKeyListener == null) {
            sncNameFieldKeyListener = new KeyListener() {

                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    setEnableValidateButton();
                }

                @Override
                public void keyPressed(KeyEvent e) {
                }

            };
        }
        return sncNameFieldKeyListener;
    }

    /**
     * Enable or disable the validate button in the snc name panel
     */
    private void setEnableValidateButton() {
        // Validation is offered only when the name field is not empty.
        boolean enable = !createAndAddMemberSNCDialog.getSNCNameField().getText().isEmpty();
        createAndAddMemberSNCDialog.getValidateNameButton().setEnabled(enable);
    }

    private ActionListener getCreateDialogValidateButtonListener() {
        if (validateButtonListener == null) {
            validateButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The name check runs against the SNC model for the current control-plane
                    // type, and the result is shown as a message in either case.
                    boolean nameExist = sncModel.isSNCNameExist(
                            createAndAddMemberSNCDialog.getSNCNameField().getText(), cpTypeInfo);
                    if (nameExist) {

                        ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE,
                                SNCConstants.SNC_NAME_EXIST_MSG, createAndAddMemberSNCDialog);

                    } else {
                        ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE,
                                SNCConstants.SNC_NAME_DONOT_EXIST_MSG, createAndAddMemberSNCDialog);
                    }
                }
            };
        }
        return validateButtonListener;
    }

    /**
     * Any change in the equipment combo refreshes the facility list, but only when a local
     * endpoint dialog exists.
     */
    private ItemListener getEquipmentComboItemListener() {
        if (equipmentcomboListener == null) {
            equipmentcomboListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    populateFacilityCombo();
                }
            };
        }
        return equipmentcomboListener;
    }

    private ActionListener getCreateCancelListener() {
        if (createCancelListener == null) {
            createCancelListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createAndAddMemberSNCDialog.dispose();
                }
            };
        }
        return createCancelListener;
    }

    private ActionListener getLEPActionListener() {
        if (lepButtonActionListener == null) {
            lepButtonActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchLocalEndPointSelectionDialog();
                }
            };
        }
        return lepButtonActionListener;
    }

    private ActionListener getREPActionListener() {
        if (repButtonActionListener == null) {
            repButtonActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRemoteEndPointSelectionDialog();
                }
            };
        }
        return repButtonActionListener;
    }

    /**
     * Lauch dilog to select endpoint for local node of the member
     */
    private void launchLocalEndPointSelectionDialog() {
        // The payload rate comes from the local panel's endpoint size and is stored in the shared
        // rate field. The remote picker reads the same local combo, so both endpoints use one
        // rate.
        String selectedRate = createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndpointSizeCombo().getSelectedItem().toString();
        rate = sncController.getEqptModel().getAdapter().getPayloadRate(selectedRate);
        localEPselectiondialog = new SNCEndpointSelectionDialog(createAndAddMemberSNCDialog, null, getCPTypeInfo(), rate, false,
                this.localPreStateMap, null, this.sncController, lclPreStateMap);
        WidgetUtilities.center(createAndAddMemberSNCDialog, localEPselectiondialog);
        localEPselectiondialog.setMode(0, SNCConstants.LOCAL);
        localEPselectiondialog.initOTNPreState();
        localEPselectiondialog.setVisible(true);
    }

    /**
     * Launch dilog to select endpoint for remote node of the member heir
     */
    private void launchRemoteEndPointSelectionDialog() {
        // The remote picker gets the co-routed SNC's remote node and the OSRP remote node types,
        // so it can offer only endpoints on that node.
        String selectedRate = createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndpointSizeCombo().getSelectedItem().toString();
        rate = sncController.getEqptModel().getAdapter().getPayloadRate(selectedRate);
        remoteEPselectiondialog = new SNCEndpointSelectionDialog(createAndAddMemberSNCDialog,
                createAndAddMemberSNCDialog.getCRSNCData().getRemoteNode(), getCPTypeInfo(), rate, true, this.rmtPreStateMap,
                getOsrpRemoteNodeTypes(), this.sncController, rmtPreStateMap);
        WidgetUtilities.center(createAndAddMemberSNCDialog, remoteEPselectiondialog);
        remoteEPselectiondialog.setMode(1, SNCConstants.REMOTE);
        remoteEPselectiondialog.initOTNPreState();
        remoteEPselectiondialog.setVisible(true);
    }

    /**
     * Launch dialog to regroom the CoroutedSNC.
     */
    private void launchRegroomDialog() {
        // The selected row is handed to the dialog and also used to fill the ID, label, protection
        // class and parameters before the OK/Cancel listeners are attached.
        this.regroomDialog = new RegroomCRSNCDialog(Context.getFrame(), this.sncController, getSelectedRowData());
        WidgetUtilities.center(Context.getFrame(myApp), regroomDialog);
        CoroutedSNCData crsncData = getSelectedRowData();
        this.regroomDialog.getIdText().setText(crsncData.getAid());
        this.regroomDialog.getLabelText().setText(crsncData.getLabel());
        populateProtectionClassCombo(regroomDialog.getJComboProtectionClassCombo());
        this.regroomDialog.populateParams(crsncData);
        attachListenersToRegroomDialog();
        this.regroomDialog.setVisible(true);

    }

    /**
     * Launch dilaog to add delete todrprofile for coroutedsnc
     */
    private void launchAddDeleteTodrProfileDialog() {
        // Sets up a profile controller tied to the SNC controller's session, connection and shelf,
        // then seeds its included list from the profiles already shown in the edit dialog before
        // it becomes visible.
        TODRProfileController pController = new TODRProfileController(
                editCrsncDialog, sncController.getThisSession(),
                sncController.getSubNetworkConnection(),
                sncController.getShelfNumber());
        pController.launchAddDeleteProfileDialog();
        updateTableModels(pController);
        pController.handleAddRemoveButtonState();
        pController.addActionListenerForOk(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The controller's included list is copied into a new list before it is handed to
                // the edit dialog's table. valueChanged then marks the dialog as edited.
                List<TODRProfilesData> pList = pController
                        .getIncludedProfileList();
                List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
                tList.addAll(pList);
                editCrsncDialog.getTODRProfileModel().populateTable(tList);
                editCrsncDialog.valueChanged();
            }
        });
        pController.setDialogVisible();
    }

    /**
     * Launch dialog to view routes of the CoroutedSNC
     */
    private void launchRoutesDialog() {
        // Remote links are requested first, and the routes listener is registered before the
        // retrieve command is sent, so routesRetrieved can fill the dialog's tables through
        // setRoutesData.
        CoroutedSNCData selectedData = getSelectedRowData();
        sncModel.handleRmtLinksRequest();
        crsncRoutesDialog = new SNCRoutesDialog((JFrame)SwingUtilities.getRoot(getView()), true, sncController, false);
        crsncRoutesDialog.getRoutesIdText().setText(selectedData.getAid());
        crsncRoutesDialog.getLabelText().setText(selectedData.getLabel());
        WidgetUtilities.center(Context.getFrame(), crsncRoutesDialog);
        crsncModel.addRoutesOperationListener(getRoutesOperationListener());
        crsncModel.rtrvSNCRoutesCommand(product, selectedData.getAid());
        // The protection route tab is enabled only when the entry is mesh restorable.
        boolean enable = ControlPlaneHelper.isEnabled(getSelectedRowData().getMeshrst());
        crsncRoutesDialog.setProtectionRouteTab(enable);
        crsncRoutesDialog.setVisible(true);
    }

    /**
     * Launch dialog to view the state diagnostic of CoroutedSNC
     */
    private void launchCRSNCStateDiagnosticDialog() {
        // The diagnostic retrieval is started before the dialog is shown. Its rows arrive through
        // the diag listener, which also stores them for the details fields.
        CoroutedSNCData selectedData = getSelectedRowData();
        crsncStateDiagnosticDialog = new SNCStateDiagDialog(this, (JFrame)SwingUtilities.getRoot(getView()), true);
        crsncStateDiagnosticDialog.getDiagIdText().setText(selectedData.getAid());
        crsncStateDiagnosticDialog.getLabelText().setText(selectedData.getLabel());
        crsncStateDiagnosticDialog.getTable().addTableRowListener(getCRSNCDiagTableListener());
        WidgetUtilities.center(Context.getFrame(), crsncStateDiagnosticDialog);
        validateCRSNCDiag(selectedData);
        crsncStateDiagnosticDialog.setVisible(true);
    }

    /**
     * TODRProfile add/Delete profile ActionListener
     * @return addDeleteProfileListener
     */
    private ActionListener addDeleteProfileButtonListener() {
        if (addDeleteProfileListener == null) {
            addDeleteProfileListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchAddDeleteTodrProfileDialog();

                }
            };
        }
        return addDeleteProfileListener;
    }

    private ActionListener addProfileSummaryActionListener() {
        if (profileSummaryActionListener == null) {
            profileSummaryActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchProfileSummaryDialog();
                }
            };
        }
        return profileSummaryActionListener;
    }

    /**
     * update Table Models for Todr Profiles.
     * @param pController
     */
    private void updateTableModels(TODRProfileController pController) {
        // Builds an "&"-joined list of the AIDs in the edit dialog's profile table, in table
        // order. For example, profiles A and B give "A&B".
        String profId = "";
        for (TODRProfilesData tData : editCrsncDialog.getTODRProfileModel().getData()) {
            profId += tData.getAid() + "&";
        }
        String todrList = "";
        if (!profId.isEmpty()) {
            todrList = profId.substring(0, profId.length() - 1);
        }
        // Each token is matched against the controller's available profiles, first match only, and
        // unmatched tokens are skipped. Matches keep the dialog's order and are then moved from
        // the available list to the included list.
        String[] tkns = todrList.split("&");
        List<TODRProfilesData> lData = new ArrayList<TODRProfilesData>();
        for (String prof : tkns) {
            for (TODRProfilesData data : pController.getAvailableListModel().getData()) {
                if (data.getAid().equals(prof)) {
                    lData.add(data);
                    break;
                }
            }
        }
        pController.populateIncludedProfileModel(lData);
        pController.getAvailableListModel().removeData(lData);
    }

    /**
     * Launch dialog to view Summary of todr profiles.
     */
    private void launchProfileSummaryDialog() {
        // The summary shows the profiles currently in the edit dialog's table, including ones not
        // yet saved.
        TODRProfileController pController = new TODRProfileController(
                editCrsncDialog);
        pController.launchProfileSummaryDialog(editCrsncDialog
                .getTODRProfileModel().getData());
    }

    /**
     * Attach listeners to Regroom Dialog.
     */
    private void attachListenersToRegroomDialog() {
        // Regroom OK and Cancel use cached listeners that act on the current regroomDialog field.
        this.regroomDialog.getOkButton().addActionListener(getRegroomOkButtonListener());
        this.regroomDialog.getCancelButton().addActionListener(getRegroomCancelButtonListener());
    }

    private ActionListener getRegroomCancelButtonListener() {
        if (this.regroomDialogCancelButtonListener == null) {
            this.regroomDialogCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    regroomDialog.dispose();
                }
            };
        }
        return this.regroomDialogCancelButtonListener;
    }

    private ActionListener getRegroomOkButtonListener() {
        if (regroomDialogOkListener == null) {
            regroomDialogOkListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    regroomCoroutedSNC();
                }
            };
        }
        return regroomDialogOkListener;
    }

    /**
     * Sends the dialog's regroom data to the model and closes the dialog at once. The outcome is
     * reported through the model callbacks.
     */
    private void regroomCoroutedSNC() {
        this.crsncModel.regroom(product, this.regroomDialog.getRegroomData());
        this.regroomDialog.dispose();
    }

    /**
     * Forwards only to the local endpoint dialog; nothing happens if it has not been opened.
     */
    private void populateFacilityCombo() {
        if (localEPselectiondialog != null) {
            localEPselectiondialog.populateFacilityCombo();
        }
    }

    /**
     * Populate the endpoint values
     * @param isRemote
     */
    public void populateEndPointField(boolean isRemote) {
        // Fills the create-and-add dialog's local or remote endpoint field from the matching
        // selection dialog.
        if (isRemote) {
            populateRemoteEndpointText();
        } else {
            populateLocalEndpointText();
        }
    }

    /**
     * The text is built from whichever node type the remote picker shows. For any node type other
     * than "6500" or "CD/5400", or with no node type selected, epText stays empty and the endpoint
     * field is cleared.
     */
    private void populateRemoteEndpointText() {
        String epText = "";
        if (remoteEPselectiondialog != null && remoteEPselectiondialog.getNodeTypeCombo() != null
                &&  remoteEPselectiondialog.getNodeTypeCombo().getSelectedItem() != null
                && remoteEPselectiondialog.getNodeTypeCombo().getSelectedItem().toString().equals("6500")) {
            // VCP and GEP endpoints are typed in directly, so their text fields are used as given.
            if (remoteEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {
                epText = remoteEPselectiondialog.getVCPTextField().getText();
            }else if (remoteEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
                epText = remoteEPselectiondialog.getGEPTextField().getText();
            } else {
                // Other endpoints join AID type, shelf, slot and port with hyphens. For example,
                // type T, shelf 1, slot 3, port 4 gives "T-1-3-4".
                epText = (String) remoteEPselectiondialog.getAidTypeCombo().getSelectedItem()
                        + '-' + remoteEPselectiondialog.getShelfCombo().getSelectedItem() + '-'
                        + remoteEPselectiondialog.getSlotCombo().getSelectedItem() + '-'
                        + remoteEPselectiondialog.getPortCombo().getSelectedItem();

                String muxType = (String) remoteEPselectiondialog.getMuxStructureCombo().getSelectedItem();
                if (SNCConstants.MuxStructureTypes.showParentInfo(muxType)) {
                    String muxCode = "";
                    if (SNCConstants.MuxStructureTypes.getPossibleODUTTPRates(muxType).length != 0) {
                            muxCode = SNCConstants.OTNRates.getCodeForMux(remoteEPselectiondialog.getOduTTPRateCombo()
                                    .getSelectedItem().toString());
                    } else {
                             muxCode = SNCConstants.MuxStructureTypes.getMuxCode(muxType);
                    }
                    // When the mux structure needs parent information, a mux code and "P1" are
                    // appended. Continuing the example with code X gives "T-1-3-4-XP1". The code
                    // comes from the ODU TTP rate when the mux type allows rates, otherwise from
                    // the mux type itself.
                    epText = epText + '-' + muxCode + "P" + "1";
                }
            }
        } else if (remoteEPselectiondialog != null && remoteEPselectiondialog.getNodeTypeCombo() != null
                &&  remoteEPselectiondialog.getNodeTypeCombo().getSelectedItem() != null
                && remoteEPselectiondialog.getNodeTypeCombo().getSelectedItem().toString().equals("CD/5400")) {
            if (remoteEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType())) {
                epText = remoteEPselectiondialog.getPathTermCtpField().getText();
            }else if (remoteEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
                epText = remoteEPselectiondialog.getGEPTextField().getText();
            } else if (remoteEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {
                epText = remoteEPselectiondialog.getVCPTextField().getText();
            } else {
                // For this node type the AID always starts with a literal "1-", followed by shelf,
                // slot and port. Shelf 2, slot 5, port 1 gives "1-2-5-1", and the same mux suffix
                // rule applies.
                epText = "1-" + remoteEPselectiondialog.getShelfCombo().getSelectedItem().toString() + '-'
                        + remoteEPselectiondialog.getSlotCombo().getSelectedItem().toString() + '-'
                        + remoteEPselectiondialog.getPortCombo().getSelectedItem().toString();
                String muxType = (String) remoteEPselectiondialog.getMuxStructureCombo().getSelectedItem();
                String muxCode = "";
                if (SNCConstants.MuxStructureTypes.showParentInfo(muxType)) {
                    if (SNCConstants.MuxStructureTypes.getPossibleODUTTPRates(muxType).length != 0) {
                            muxCode = SNCConstants.OTNRates.getCodeForMux(remoteEPselectiondialog.getOduTTPRateCombo()
                                    .getSelectedItem().toString());
                    } else {
                             muxCode = SNCConstants.MuxStructureTypes.getMuxCode(muxType);
                    }
                    epText = epText + '-' + muxCode + "P" + "1";
                }
            }
        }
        // This line runs outside the node-type checks, so the remote dialog must have been opened
        // before this method is called. Its pre-states are merged into the map passed to the next
        // remote picker.
        this.rmtPreStateMap.putAll(remoteEPselectiondialog.getRmtPreStateMap());
        createAndAddMemberSNCDialog.getRemoteEndPointPanel().getEndPointTextField().setText(epText);
    }

    private void populateLocalEndpointText() {
        // VCP uses the VCP combo selection and GEP uses the GEP combo. The picker's pre-state map
        // is merged in each of these branches.
        if (localEPselectiondialog.endpointTypeCombo != null && localEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {
            if (localEPselectiondialog.getVCPCombo().getSelectedItem() != null) {
                createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndPointTextField().setText(localEPselectiondialog.getVCPCombo().getSelectedItem().toString());
            }
            lclPreStateMap.putAll(localEPselectiondialog.getLclPreStateMap());
        } else if (localEPselectiondialog.endpointTypeCombo != null && localEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCConstants.SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
            if (localEPselectiondialog.getGEPCombo() != null) {
                createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndPointTextField().setText(localEPselectiondialog.getGEPCombo().getSelectedItem().toString());
            }
            lclPreStateMap.putAll(localEPselectiondialog.getLclPreStateMap());
        } else if (localEPselectiondialog.getSncFacilityCombo() != null && localEPselectiondialog.endpointTypeCombo != null && !localEPselectiondialog.endpointTypeCombo.getSelectedItem().toString().equals("VEP")) {
            String selectedFac = "";
            if (localEPselectiondialog.getSncFacilityCombo().getSelectedItem() != null) {
                selectedFac = localEPselectiondialog.getSncFacilityCombo().getSelectedItem().toString();
            }
            createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndPointTextField().setText(selectedFac);
            lclPreStateMap.putAll(localEPselectiondialog.getLclPreStateMap());
        }
        // The caret is moved to the start so the beginning of a long AID is visible in the field.
        createAndAddMemberSNCDialog.getLocalEndPointPanel().getEndPointTextField().setCaretPosition(0);

    }

    /**
     * Wires the add-member dialog: add and remove buttons, close, table selection and help.
     */
    private void attachListenersAddMemberSNCDialog() {
        this.addMemberSNCDialog.getAddDownButton().addActionListener(getAddDownButtonListener());
        this.addMemberSNCDialog.getRemoveUpButton().addActionListener(getRemoveUpActionListener());
        this.addMemberSNCDialog.getCloseButton().addActionListener(getCloseButtonListener());
        this.addMemberSNCDialog.getAvailableTable().addTableRowListener(getAvailableTableListener());
        this.addMemberSNCDialog.getIncludeTable().addTableRowListener(getIncludeTableListener());
        this.addMemberSNCDialog.getHelpButton().addActionListener(getHelpListenerForDialog());

    }

    private ActionListener getCloseButtonListener() {
        if (addMemberDialogCloseListener == null) {
            addMemberDialogCloseListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    addMemberSNCDialog.dispose();
                }
            };
        }
        return addMemberDialogCloseListener;
    }

    private ActionListener getRemoveUpActionListener() {
        if (removeUpActionListener == null) {
            removeUpActionListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Remembers the included SNC so modelChanged can move it back to the available
                    // table after the delete succeeds. The delete itself asks for confirmation
                    // first.
                    sncToBeMoved = getIncludeTableSelectedRow();
                    deleteMemberSNC(addMemberSNCDialog.getIncludedTableModel(), addMemberSNCDialog.getCrsncAidField().getText(), sncToBeMoved.getAid());

                }
            };
        }
        return removeUpActionListener;
    }

    private ActionListener getAddDownButtonListener() {
        if (addDownButtonListener == null) {
            addDownButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Remembers the SNC so that modelChanged can move it to the included table
                    // once the model reports the AddMemberSNCOperation.
                    sncToBeMoved = getAvailableTableSelectedRow();
                    fireAddMemberSNCCommand();
                }
            };
        }
        return addDownButtonListener;
    }

    private TableRowListener getMemberSNCTableListener() {
        if (memberSNCTableListener == null) {
            memberSNCTableListener = new TableRowListener() {

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // Deleting a member is allowed only with exactly one member row selected.
                    getView().getDetailsPanel().getDeleteMemberButton().setEnabled((modelRowIndexes.size() == 1));
                }

                @Override
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return memberSNCTableListener;
    }

    private TableRowListener getAvailableTableListener() {
        if(availableTableListener == null) {
            availableTableListener = new TableRowListener() {

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // The add button is enabled only for exactly one selected row. Selections of
                    // 10 or more rows also disable it through the else branch.
                    if(modelRowIndexes.size() < 10) {
                    addMemberSNCDialog.getAddDownButton().setEnabled((modelRowIndexes.size() == 1));
                    } else {
                        addMemberSNCDialog.getAddDownButton().setEnabled(false);
                    }
                }

                @Override
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return availableTableListener;
    }

    private TableRowListener getIncludeTableListener() {
        if(includeTableListener == null) {
            includeTableListener = new TableRowListener() {

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // Removing is allowed only with exactly one included row selected.
                    addMemberSNCDialog.getRemoveUpButton().setEnabled((modelRowIndexes.size() == 1));
                }

                @Override
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return includeTableListener;
    }

    private void fireAddMemberSNCCommand() {
        // Reads the available table's selection again instead of using sncToBeMoved, and sends the
        // add request under the SNC controller's session.
        crsncModel.addMemberSNC(this.sncController.getThisSession(), addMemberSNCDialog.getCrsncAidField().getText(), getAvailableTableSelectedRow().getAid());
    }

    private void populateSNCIDComboBox() {
        // Lists, sorted by IdComparator, only SNCs that originate here, have a co-routed
        // association starting with "NONE", and have an empty PLine type. Those are the SNCs that
        // can seed a new co-routed SNC.
        List<SNCData> sncDatas = this.crsncModel.populateAndGetSNCData();
        Collections.sort(sncDatas, new IdComparator());
        for(SNCData sncData :sncDatas) {
            if (sncData.getSNCepState().equals("Originating") && sncData.getCRSNCAssociation().startsWith("NONE")
                    && sncData.getSNCPLineType().isEmpty()) {
                addCRSNCDialog.getSncIDCombo().addItem(sncData);
            }
        }
    }

    /*
     * Update the Details panel of CRSNC Tab with selected Table Row Data.
     */
    private synchronized void updateDetailsPanel(List<Integer> modelRowIndexes) {
        // Exactly one selected row fills every detail field from that entry. Any other count,
        // including none, clears the fields.
        CoroutedSNCDetailsPanel detailsPanel = getView().getDetailsPanel();
        if (modelRowIndexes.size() == 1) {
            Integer selectedRow = modelRowIndexes.get(0);
            CoroutedSNCData crsncData = getView().getTableModel().getData().get(selectedRow);
            detailsPanel.getPrimaryStateField().setText(crsncData.getPst());
            detailsPanel.getAvailableHomeRouteCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getHomedtlavail()));
            detailsPanel.getUsingHomeRouteCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getHomedtlact()));
            // A routing list value starting with "NONE" in any case is shown as "None"; any other
            // value is shown as given.
            detailsPanel.getRoutingProfileText().setText(
                    crsncData.getDtlLists().toUpperCase().startsWith("NONE") ? "None" : crsncData.getDtlLists());
            detailsPanel.getExclusiveCombo().setModel(
                    new DefaultComboBoxModel<String>(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption(crsncData.getDtlexcl()) }));
            detailsPanel.getSNCStateField().setText(crsncData.getSncEPState());
            detailsPanel.enableButtons(true);
            detailsPanel.getIdText().setText(crsncData.getAid());
            detailsPanel.getDetailsLabelText().setText(crsncData.getLabel());
            detailsPanel.getRegroomCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getRegroom()));
            detailsPanel.getMeshRestorableCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getMeshrst()));
            detailsPanel.getBackoffPeriodText().setText(crsncData.getBckop());
            detailsPanel.getOvpnIdTextField().setText(crsncData.getOvpnid());
            detailsPanel.getSignalTypeText().setText(crsncData.getEndptsize());
            detailsPanel.getPriorityText().setText(crsncData.getPriority());
            detailsPanel.getRHPCabability().setSelected(ControlPlaneHelper.isEnabled(crsncData.getRhpcapability()));
            // The preempt combo is rebuilt before selecting, and a selection is made only when the
            // entry has a preempt value.
            detailsPanel.reInitHPreemptCombo();
            if ( !crsncData.getHppreempt().isEmpty()) {
                detailsPanel.getHPPreemptCombo().setSelectedItem(SNCConstants.HPPreemptOptions.getHPOptionForTl1(crsncData.getHppreempt()));
            }
            detailsPanel.getProtectionClassText().setText(CoroutedSNCConstants.Util.getProtectionClassValue(crsncData.getPrtt()));
            detailsPanel.getCostDelayRadioButton().setSelected(CoroutedSNCConstants.Util.isEnabled(crsncData.getCostCriteriaDelay()));
            detailsPanel.getCostAdminRadioButton().setSelected(CoroutedSNCConstants.Util.isEnabled(crsncData.getCostCriteriaAdminWeight()));
            detailsPanel.getMaxHomeDelayText().setText(crsncData.getMaxdelay());
            detailsPanel.getProtectMaxDelayText().setText(crsncData.getProtmaxdelay());
            detailsPanel.getMaxAdminWeightHomeText().setText(crsncData.getMaxAdminWeight());
            detailsPanel.getMaxAdminWeightProtectText().setText(crsncData.getProtMaxAdminWeight());
            detailsPanel.getReversionFailCountTextField().setText(crsncData.getRevfailCount());
            detailsPanel.getReversionStateTextField().setText(crsncData.getReversionState());
            detailsPanel.getPermanentSNCCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getCRSNCType()));
            detailsPanel.getSncDetailPanelTodrEnableCheckBox().setSelected(ControlPlaneHelper.isEnabled(crsncData.getTodrhben()));
            detailsPanel.getSncDetailPanelTodrHBPeriod().setText(crsncData.getTodrhbprd());
            // The cost radio buttons are first set from the two per-criterion flags, then
            // overridden by the cost criteria value: possible value 0 selects delay and value 1
            // selects admin weight.
            String[] ccPossVal = SNCConstants.SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray();
            if (crsncData.getCostcriteria().equalsIgnoreCase(ccPossVal[0])) {
                detailsPanel.getCostDelayRadioButton().setSelected(true);
            } else if (crsncData.getCostcriteria().equalsIgnoreCase(ccPossVal[1])) {
                detailsPanel.getCostAdminRadioButton().setSelected(true);
            }
            detailsPanel.getMaxHomeDelayText().setText(crsncData.getMaxdelay());
            detailsPanel.getMaxAdminWeightHomeText().setText(crsncData.getMaxAdminWeight());
            // The reversion type is matched against the three REVERTIVE possible values in order:
            // None, Revertive, TODR. An unmatched value leaves the previous radio selection.
            String[] reversionPrms = (String[])SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValues();
            if (crsncData.getRvrtt().equals(reversionPrms[0])) {
                detailsPanel.getReversionNone().setSelected(true);
            } else if (crsncData.getRvrtt().equals(reversionPrms[1])) {
                detailsPanel.getReversionRevertive().setSelected(true);
            } else if (crsncData.getRvrtt().equals(reversionPrms[2])) {
                detailsPanel.getReversionTODR().setSelected(true);
            }
            detailsPanel.getReversionRevertiveSecondsText().setText(crsncData.getTrvrt());
            detailsPanel.getTODRIntervalField().setText(crsncData.getTodrperiod());
            // The TODR time is shown in the NE time zone taken from the TODR profiles model.
            detailsPanel.getTODRTimeField().setText(crsncData.getTodrTime(), getTODRProfilesModel().getNETimeZone(),"");
            detailsPanel.getCRSNCRoutedsButton().setEnabled(true);
            detailsPanel.getCRSNCStatusDiagnosticButton().setEnabled(true);
            detailsPanel.setCCAWState(crsncData.getCostCriteriaAdminWeight(), crsncData.getProtccaw());
            detailsPanel.setCCDelayState(crsncData.getCostCriteriaDelay(), crsncData.getProtccd());
            detailsPanel.getNumberOfMembersTextField().setText(crsncData.getTotalMembers());
            detailsPanel.getTODRProfileTableModel().populateTable(populateToDRProfileDetails(crsncData.getTodrprofileList()));
            setDataInMemberSNCTable(crsncData);
            getView().getEditButton().setEnabled(true);
            // setEnableButtons enables regroom for any selected row, so the line after it must
            // come second to limit regroom to entries that allow it.
            setEnableButtons(true, crsncData.getCRSNCType());
            getView().getRegroomButton().setEnabled(ControlPlaneHelper.isEnabled(crsncData.getRegroom()));
        } else {
            detailsPanel.getPrimaryStateField().setText("");
            detailsPanel.getAvailableHomeRouteCheckBox().setSelected(false);
            detailsPanel.getUsingHomeRouteCheckBox().setSelected(false);
            detailsPanel.getRoutingProfileText().setText("");
            detailsPanel.getExclusiveCombo().removeAllItems();
            detailsPanel.getSNCStateField().setText("");
            detailsPanel.enableButtons(false);
            detailsPanel.getIdText().setText("");
            detailsPanel.getDetailsLabelText().setText("");
            detailsPanel.getRegroomCheckBox().setSelected(false);
            detailsPanel.getMeshRestorableCheckBox().setSelected(false);
            detailsPanel.getBackoffPeriodText().setText("");
            detailsPanel.getAvailableHomeRouteCheckBox().setSelected(false);
            detailsPanel.getOvpnIdTextField().setText("");
            detailsPanel.getSignalTypeText().setText("");
            detailsPanel.getPriorityText().setText("");
            detailsPanel.getRHPCabability().setSelected(false);
            detailsPanel.getProtectionClassText().setText("");
            detailsPanel.getReversionRevertiveSecondsText().setText("");
            detailsPanel.getCostDelayRadioButton().setSelected(false);
            detailsPanel.getCostAdminRadioButton().setSelected(false);
            detailsPanel.getMaxHomeDelayText().setText("");
            detailsPanel.getProtectMaxDelayText().setText("");
            detailsPanel.getMaxAdminWeightHomeText().setText("");
            detailsPanel.getMaxAdminWeightProtectText().setText("");
            detailsPanel.getTODRIntervalField().setText("");
            detailsPanel.getTODRTimeField().setText("");
            detailsPanel.getHPPreemptCombo().removeAllItems();
            detailsPanel.getReversionFailCountTextField().setText("");
            detailsPanel.getReversionStateTextField().setText("");
            detailsPanel.getPermanentSNCCheckBox().setSelected(false);
            detailsPanel.getSncDetailPanelTodrEnableCheckBox().setSelected(false);
            detailsPanel.getSncDetailPanelTodrHBPeriod().setText("");
            detailsPanel.getNumberOfMembersTextField().setText("");
            detailsPanel.getTODRProfileTableModel().populateTable(new ArrayList<TODRProfilesData>());
            getView().getDetailsPanel().getMemberSNCTableModel().clearTable();
            // Edit stays enabled when several rows are selected so a multi-row edit can start. It
            // is disabled only when nothing is selected.
            getView().getEditButton().setEnabled((modelRowIndexes.size() != 0));
            setEnableButtons(false, "");

        }

    }

    public void updateDiagDetailsPanel(List<Integer> rowIndex) {
        // Only a single selected row is shown. The row index reads diagDataList directly, which
        // works because the diagnostic table is filled from that same list.
        if (rowIndex != null && !rowIndex.isEmpty() && rowIndex.size()<=1) {
            SNCDiagData aDiagData = diagDataList.get(rowIndex.get(0));
            crsncStateDiagnosticDialog.getFailureTimeText().setText(aDiagData.getFailureTime());
            crsncStateDiagnosticDialog.getBlockedTypeText().setText(aDiagData.getBlockedType());
            crsncStateDiagnosticDialog.getFailureCauseText().setText(aDiagData.getFailureCause());
            crsncStateDiagnosticDialog.getBundleIdText().setText(aDiagData.getBundleId());
            crsncStateDiagnosticDialog.getLinkIdText().setText(aDiagData.getLinkId());
            crsncStateDiagnosticDialog.getBlockedNodeNameText().setText(aDiagData.getNodeName());
            crsncStateDiagnosticDialog.getBlockedRemoteNodeNameText().setText(aDiagData.getRemoteNodeName());
        } else {
            crsncStateDiagnosticDialog.getFailureTimeText().setText("");
            crsncStateDiagnosticDialog.getBlockedTypeText().setText("");
            crsncStateDiagnosticDialog.getFailureCauseText().setText("");
            crsncStateDiagnosticDialog.getBundleIdText().setText("");
            crsncStateDiagnosticDialog.getLinkIdText().setText("");
            crsncStateDiagnosticDialog.getBlockedNodeNameText().setText("");
            crsncStateDiagnosticDialog.getBlockedRemoteNodeNameText().setText("");
        }

    }

    private synchronized void setDataInMemberSNCTable(CoroutedSNCData crsncData) {
        // Member rows come from getSNCList, which returns at most 10 SNCs, and are shown with the
        // SNC controller's CPTypeInfo.
        getView().getDetailsPanel().getMemberSNCTableModel()
                .populateTable(getSNCList(crsncData), this.sncController, this.product,this.sncController.getCPTypeInfo());
    }

    /**
     * Enable/Disable buttons in details panel
     * @param enable enable/disable the button based on selection
     * @param crsncType the coroutedsnc type.
     */
    private void setEnableButtons(boolean enable, String crsncType) {
        // Manual switch and revert are enabled only for the type "NO", compared ignoring case. The
        // empty type passed on deselection therefore disables them.
        getView().getDeleteButton().setEnabled(enable);
        getView().getRegroomButton().setEnabled(enable);
        getView().getManualSwitchButton().setEnabled(
                crsncType.equalsIgnoreCase("NO"));
        getView().getRevertButton().setEnabled(crsncType.equalsIgnoreCase("NO"));
    }

    /**
     * To create a new CoroutedSNC
     */
    private void createCRNSNC() {
        // The new entry is created on the shelf chosen in the selector, which must have a
        // selection.
        this.crsncModel.addCoroutedSNCOperation(this.product ,this.addCRSNCDialog.getAddCRSNCData(), getSelectedShelf());
        Context.showStatus(myApp, bundle.getStringSafely("add.crsnc.done"));
    }

    private boolean editCoroutedSNC() {
        // Returns true only when a request was sent, so the OK listener closes the dialog only on
        // success. The multi-row branch always returns true.
        boolean okClose = false;
        if(coroutededitableDataList == null) {
            CoroutedSNCData editableData = editCrsncDialog.getEditCRSNCData(getSelectedRowData());
            if (editCrsncDialog.getEditCRSNCData(getSelectedRowData()) != null) {
                // Moving an entry to OOS from any state other than OOS-MA needs a confirmed
                // warning as well as valid TODR times.
                if (editCrsncDialog.getPrimaryStateCombo().getSelectedItem().toString().equals("OOS") && !getSelectedRowData().getPst().equals("OOS-MA")) {
                    if (showWarningDialog() && validateSNCTimeFormat()) {
                        this.crsncModel.editCRSNC(product , editableData);
                        okClose = true;
                    }
                    // This branch returns before the "done" status message, so that message is
                    // shown only on the other paths.
                    return okClose;
                } else {
                    if (validateSNCTimeFormat()) {
                        this.crsncModel.editCRSNC(product , editableData);
                        okClose = true;
                    }
                }
            }
        } else {
            // Multi-row edits skip the TODR time validation, because the multi-row dialog only
            // offers a primary state.
            editMultipleCRSNCs();
            okClose = true;
        }
        Context.showStatus(myApp, bundle.getStringSafely("edit.crsnc.done"));
        return okClose;
    }

    private boolean showWarningDialog() {
        // Defaults to No. Cancelling, No or closing the dialog all count as a refusal.
        WarningDialog warningDialog = new WarningDialog(this.editCrsncDialog, this.bundle.getStringSafely("WARNING_TITLE"),
                this.bundle.getStringSafely("WARNING_CRSNC_OOS"), new Object[]{Options.yes, Options.no}, Options.no, OptionDialog.WARNING );
        warningDialog.setVisible(true);
        if(warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED") {
            return false;
        } else {
            return true;
        }
    }

    private void editMultipleCRSNCs() {
        // "<No change>" means the user kept every state, so no request is sent.
        String selectedPrimaryState = editCrsncDialog.getPrimaryStateCombo().getSelectedItem().toString();
        if(selectedPrimaryState.equals("<No change>")) {
            return;
        }
        this.crsncModel.editMultipleCRSNCs(this.product.toString(), coroutededitableDataList, selectedPrimaryState);
    }

    /**
     * Launch Help for Dialog
     * @param e Event where help requested.
     */
    protected void launchHelp(ActionEvent e) {

        // Each help command opens the help topic over its own dialog. Unrecognised commands are
        // ignored.
        String command = e.getActionCommand();
        if (command.equals("sm.6500.r1010.add.crsnc.dialog")) {
            HelpSystem.showHelpFor(command, addCRSNCDialog);
        } else if (command.equals("sm.6500.r1010.edit.crsnc.dialog")) {
            HelpSystem.showHelpFor(command, editCrsncDialog);
        } else if (command.equals("sm.6500.r1010.create.add.crsnc.member.dialog")) {
            HelpSystem.showHelpFor("sm.6500.r1010.create.add.crsnc.member.dialog", createAndAddMemberSNCDialog);
        } else if (command.equals("sm.6500.r1010.add.crsnc.member.dialog")) {
            HelpSystem.showHelpFor("sm.6500.r1010.add.crsnc.member.dialog", addMemberSNCDialog);
        }

    }

    /**
     * Method to delete selected CoroutedSNC
     */
    private void deleteCRSNC() {
        Context.showStatus(myApp, bundle.getStringSafely("delete.crsnc"));
        // Yes deletes the whole co-routed SNC. No deletes all of its member SNCs through the
        // entry's "&"-separated SNC list but keeps the entry. Any other answer sends nothing.
        String selectedOption = ControlPlaneHelper.showConfirmationDialog(bundle.getStringSafely("delete.crsnc.title"), bundle.getStringSafely("delete.crsnc.message"), myApp);
        if (selectedOption == Options.yes) {
            crsncModel.deleteCRSNCOperation(product, getSelectedRowData());
        } else if (selectedOption == Options.no) {
            crsncModel.deleteMultipleMemberSNCs(product, getSelectedRowData().getAid(), getSelectedRowData().getSncList());
        }
        Context.showStatus(myApp, bundle.getStringSafely("delete.crsnc.done"));

    }

    /**
     * Method to revert CoroutedSNC
     */
    private void revertCRSNC() {
        // Revert and manual switch share one route operation call and differ only in the operation
        // name passed.
        this.crsncModel.performRouteOpration(product, getSelectedRowData(), "REVERT");
    }

    /**
     * Method to manual switch CoroutedSNC
     */
    private void manualSwitchCRSNC() {
        this.crsncModel.performRouteOpration(product, getSelectedRowData(), "MANSWITCH");
    }

    /**
     * Delete member CoroutedSNC
     *
     * @param sncTableModel The table model associated with snc moving to Available table
     * @param crsncAid CoroutedSNC AID
     * @param sncAID SNC AID
     */
    private void deleteMemberSNC(SNCTableModel sncTableModel, String crsncAid, String sncAID) {
        Context.showStatus(myApp, bundle.getStringSafely("delete.crsnc.member"));
        // The warning depends on how many rows the given table holds: one row gets the last-member
        // warning, more rows get the normal one, and an empty table gets an empty message.
        String popupMessage = "";
        if(sncTableModel.getData().size() == 1) {
            popupMessage = bundle.getStringSafely("delete.last.crsnc.member.message");
        } else if (sncTableModel.getData().size() > 1) {
            popupMessage = bundle.getStringSafely("delete.crsnc.member.message");
        }
        if (ControlPlaneHelper.popupConfirmation(bundle.getStringSafely("delete.crsnc.member.title"),
                popupMessage, myApp)) {
            crsncModel.deleteMemberSNC(product, crsncAid, sncAID);
            // After the last member is removed, the add-member dialog is closed if one has been
            // created.
            if(sncTableModel.getData().size() == 1 && addMemberSNCDialog != null) {
                addMemberSNCDialog.dispose();
            }
        }
        Context.showStatus(myApp, bundle.getStringSafely("delete.crsnc.member.done"));
    }

    private void populateDTLSetCombo(CoroutedSNCData crsncData) {
        // Only routing lists whose destination is the entry's remote node are offered.
        ArrayList<RoutingListsData> compList = sncModel.populateRoutingLists();
        ArrayList<RoutingListsData> filtList = new ArrayList<RoutingListsData>();
        for (RoutingListsData data : compList) {
            if (data.getDestinationNode().equals(crsncData.getRemoteNode()))
                filtList.add(data);
        }
        ArrayList<Constant> rlData = new ArrayList<Constant>(filtList);
        int selectedShelfNumber = getView().getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();
        // A "None" choice keyed with "NONE-" and the selected shelf number goes first. The sorted,
        // filtered routing lists follow, and then the entry's current list and exclusivity are
        // selected.
        editCrsncDialog.getRouteInfoDtlSetCombo().addItem(new Constant("NONE" + "-" + selectedShelfNumber, "None"));
        Collections.sort(rlData, new IdComparator());
        for (Constant aData : rlData) {
            editCrsncDialog.getRouteInfoDtlSetCombo().addItem(aData);
        }
        editCrsncDialog.getRouteInfoDtlSetCombo().setSelectedItem(crsncData.getDtlLists());
        editCrsncDialog.getExclusiveCombo().setSelectedItem(crsncData.getDtlexcl());
    }

    /**
     * Method to populate values in protection class combo.
     * @param comboBox Combo to Populate values.
     */
    private void populateProtectionClassCombo(JComboBox<Constant> comboBox) {
        // The combo is filled with the OTN shelf's protection classes, then searched for the item
        // whose key equals the entry's protection type. That item is selected and the search stops
        // at the first match.
        SNCHelper.setProtectionClassForOTNShelf(comboBox);
        comboBox.setSelectedItem(getSelectedRowData().getPrtt());
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Constant item = comboBox.getItemAt(i);
            if (item.getKey().equals(getSelectedRowData().getPrtt())) {
                comboBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Populates the profiles of the selected CoroutedSNC.
     */
    private void populateToDRProfileDetails() {
        // Reads the selected entry's "&"-separated profile list and matches each token against the
        // SNC model's TODR profiles. "NONE" in any case leaves the table untouched.
        String todrList = getSelectedRowData().getTodrprofileList();
        if (!todrList.equalsIgnoreCase("NONE")) {
            List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
            List<TODRProfilesData> pList = sncModel.getTODRProfileModel().getData();
            String[] tkns = todrList.split("&");
            for (String prof : tkns) {
                for (TODRProfilesData pData : pList) {
                    if (pData.getAid().equals(prof)) {
                        includeList.add(pData);
                        break;
                    }
                }
            }
            editCrsncDialog.getTODRProfileModel().populateTable(includeList);
        }
    }

    /**
     * Populate the CoroutedSNC filter values if already selected.
     */
    synchronized private void populateCRSNCFilter(){
        // Previous selections are kept only when all five filter combos have a selection. The same
        // index, not the same value, is restored after the lists are rebuilt; otherwise every
        // combo falls back to index 0, which is "ALL".
        if(getView().getSignalTypeCombo().getSelectedIndex() != -1 && getView().getPrimaryStateCombo().getSelectedIndex() != -1
                && getView().getEndPointTypeCombo().getSelectedIndex() != -1 && getView().getPermanentCombo().getSelectedIndex() != -1
                && getView().getFilterOVPNIDCombo().getSelectedIndex() != -1){
            populateSignalTypeCombo(getView().getSignalTypeCombo().getSelectedIndex());
            populatePrimaryStateCombo(getView().getPrimaryStateCombo().getSelectedIndex());
            populateEndPointCombo(getView().getEndPointTypeCombo().getSelectedIndex());
            populatePermanentCombo(getView().getPermanentCombo().getSelectedIndex());
            populateOVPNIDCombo(getView().getFilterOVPNIDCombo().getSelectedIndex());
        } else {
            populateSignalTypeCombo(0);
            populatePrimaryStateCombo(0);
            populateEndPointCombo(0);
            populatePermanentCombo(0);
            populateOVPNIDCombo(0);
        }
    }

    /**
     * Populate the Pemanent CoroutedSNC types
     * @param selIndex selected item
     */
    private void populatePermanentCombo(int selIndex) {
        // Each filter combo starts with "ALL", followed by the distinct model values taken through
        // a HashSet, so their order is not defined. The old index is restored only if it still
        // fits.
        getView().getPermanentCombo().removeAllItems();
        getView().getPermanentCombo().addItem("ALL");
        List<String> temp = crsncModel.getPermanentTypeValues(getCPTypeInfo());
        HashSet<String> nodes = new HashSet<String>(temp);
        for (String name : nodes) {
            getView().getPermanentCombo().addItem(name);
        }
        if(selIndex < getView().getPermanentCombo().getItemCount()) {
            getView().getPermanentCombo().setSelectedIndex(selIndex);
        }
    }

    /**
     * Populate all OVPNIDs
     * @param selectedIndex
     */
    private void populateOVPNIDCombo(int selectedIndex) {
        // Same scheme for OVPN IDs: "ALL" first, then the distinct IDs for the current CPTypeInfo.
        getView().getFilterOVPNIDCombo().removeAllItems();
        getView().getFilterOVPNIDCombo().addItem("ALL");
        List<String> temp = crsncModel.getOVPNIdList(getCPTypeInfo());
        HashSet<String> ovpnIDset = new HashSet<String>(temp);
        for (String ovpn : ovpnIDset) {
            getView().getFilterOVPNIDCombo().addItem(ovpn);
        }
        if(selectedIndex < getView().getFilterOVPNIDCombo().getItemCount()) {
            getView().getFilterOVPNIDCombo().setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Populate all the EPTypes
     * @param selectedIndex
     */
    private void populateEndPointCombo(int selectedIndex) {
        // Same scheme for endpoint types, read from the co-routed SNC model.
        getView().getEndPointTypeCombo().removeAllItems();
        getView().getEndPointTypeCombo().addItem("ALL");
        List<String> temp = crsncModel.getEndPointTypeValues(getCPTypeInfo());
        HashSet<String> nodes = new HashSet<String>(temp);
        for (String name : nodes) {
            getView().getEndPointTypeCombo().addItem(name);
        }
        if(selectedIndex < getView().getEndPointTypeCombo().getItemCount()) {
            getView().getEndPointTypeCombo().setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Populate all the PST values
     * @param selectedIndex
     */
    private void populatePrimaryStateCombo(int selectedIndex) {
        // Same scheme for primary states, read from the co-routed SNC model.
        getView().getPrimaryStateCombo().removeAllItems();
        getView().getPrimaryStateCombo().addItem("ALL");
        List<String> temp = crsncModel.getPstValues(getCPTypeInfo());
        HashSet<String> nodes = new HashSet<String>(temp);
        for (String name : nodes) {
            getView().getPrimaryStateCombo().addItem(name);
        }
        if(selectedIndex < getView().getPrimaryStateCombo().getItemCount()) {
            getView().getPrimaryStateCombo().setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Populate all the signaltypes.
     * @param selectedIndex
     */
    private void populateSignalTypeCombo(int selectedIndex) {
        getView().getSignalTypeCombo().removeAllItems();
        getView().getSignalTypeCombo().addItem("ALL");
        List<String> temp = crsncModel.getSignalTypeValues(product, getCPTypeInfo());
        // A null list leaves only "ALL" in the combo, and no index is restored.
        if (temp != null) {
            HashSet<String> nodes = new HashSet<String>(temp);
            for (String name : nodes) {
                getView().getSignalTypeCombo().addItem(name);
            }
            if(selectedIndex < getView().getSignalTypeCombo().getItemCount()) {
                getView().getSignalTypeCombo().setSelectedIndex(selectedIndex);
            }
        }

    }

    /**
     * Populate the toDR profile details for selected CoroutedSNC.
     * @param todrList Selected snc's todr list
     * @return List of TODRProfilesData
     */
    private List<TODRProfilesData> populateToDRProfileDetails(String todrList) {
        // Variant that returns the matches instead of filling the dialog, using the shelf's TODR
        // profiles model. "NONE" in any case yields an empty list.
        List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
        if (!todrList.equalsIgnoreCase("NONE")) {
            List<TODRProfilesData> pList = getTODRProfilesModel().getData();
            String[] tkns = todrList.split("&");
            for (String prof : tkns) {
                for (TODRProfilesData pData : pList) {
                    if (pData.getAid().equals(prof)) {
                        includeList.add(pData);
                        break;
                    }
                }
            }
        }
        return includeList;
    }

    public void statusDialogRefresh() {
        // Re-runs the diagnostic retrieval for the selected row, so a row must be selected.
        validateCRSNCDiag(getSelectedRowData());
    }

    private void validateCRSNCDiag(CoroutedSNCData selectedRowData) {
        // The cached diag listener is registered before the retrieve command is sent, so its
        // results reach setDiagData.
        crsncModel.addCRSNCDiagListener(getCRSNCDiagListener());
        crsncModel.rtrvSNCDiagCommand(product, selectedRowData.getAid());
    }

    public void statusDialogClear() {
        // Asks the model to clear the diagnostics of the selected entry.
        this.crsncModel.clearCRSNCDiag(product, getSelectedRowData().getAid());
    }

    private void updateCRSNCAddIDCombo() {
        // Runs only while the add dialog is showing. The update is posted with invokeLater so it
        // runs on the Swing event thread, then the ID list is reloaded and the first ID selected.
        if (addCRSNCDialog != null && addCRSNCDialog.isVisible()){
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run() {
                   addCRSNCDialog.getIDComboModel().setData(crsncModel.getValidIdData(getCPTypeInfo()));
                   addCRSNCDialog.repaint();
                   addCRSNCDialog.getCrsncIDCombo().getComponent().setSelectedIndex(0);
               }
            });
        }
    }

    private void updateCreateMemberSNCIDCombo() {
        // Same refresh for the create-and-add dialog, using the SNC model's valid IDs.
        if (createAndAddMemberSNCDialog != null && createAndAddMemberSNCDialog.isVisible()){
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run() {
                   createAndAddMemberSNCDialog.getIDComboModel().setData(sncModel.getValidIdData(getCPTypeInfo()));
                   createAndAddMemberSNCDialog.repaint();
                   createAndAddMemberSNCDialog.getSNCIDComboBox().getComponent().setSelectedIndex(0);
               }
            });
        }
    }

    @Override
    // method to handle request for change to list of MemberSNC objects based on model change
    public void modelChanged(Object aModel, Object obj) {
        // Re-reads entries for the selected shelf, repaints the table, refresh time and open ID
        // combos, and refreshes the SNC model before handling member moves. getSelectedShelf needs
        // a selected shelf.
        crsncModel.retrieveCRSNCOnShelf(String.valueOf(getSelectedShelf()));
        setTableData();
        getView().getRefreshPanel().setDate(crsncModel.getRefreshTime());
        updateCRSNCAddIDCombo();
        updateCreateMemberSNCIDCombo();
        sncModel.handleRefreshRequest();
        // An add-member result moves sncToBeMoved from the available table to the included table,
        // but only while the add-member dialog is visible.
        if(obj instanceof AddMemberSNCOperation && addMemberSNCDialog != null && addMemberSNCDialog.isVisible()) {
            List<Integer> rowsSelected = addMemberSNCDialog.getAvailableTable().getSelectedModelRows();
            int preRow = -1;
            if(rowsSelected.size() > 0) {
                preRow = rowsSelected.get(0);
                // Get the view row, which will be sorted based on the table data. To handle the selection issue
                // if the table is sorted before the retrieve.
                preRow = addMemberSNCDialog.getAvailableTable().getTable().convertRowIndexToView(preRow);
                // The selection is converted to a view row and moved up one. For example, model
                // row 3 shown at view row 2 reselects view row 1. Moving from view row 0 gives -1,
                // which falls through to the else branch.
                preRow--;
            }
            List<SNCData> avList = addMemberSNCDialog.getAvailableTableModel().getData();
            // The removal relies on sncToBeMoved still equalling an entry in the table's data
            // list.
            avList.remove(sncToBeMoved);
            synchronized (this) {
                addMemberSNCDialog.getAvailableTableModel().populateTable(avList, this.sncController, this.sncController.getThisSession(),cpTypeInfo);
                if(preRow > -1) {
                    addMemberSNCDialog.getAvailableTable().getTable().setRowSelectionInterval(preRow ,preRow);
                } else {
                    // With no earlier row to keep, the first row is selected only when more than
                    // one row remains.
                    if(addMemberSNCDialog.getAvailableTableModel().getData().size() > 1) {
                        addMemberSNCDialog.getAvailableTable().getTable().setRowSelectionInterval(0,0);
                    }
                }
                List<SNCData> inList = addMemberSNCDialog.getIncludedTableModel().getData();
                inList.add(sncToBeMoved);
                addMemberSNCDialog.getIncludedTableModel().populateTable(inList, this.sncController, this.sncController.getThisSession(),cpTypeInfo);
            }
            // The pending SNC is cleared so a later unrelated model change does not move it again.
            sncToBeMoved = null;
        } else if(obj instanceof DeleteMemberSNCOperation && addMemberSNCDialog != null && addMemberSNCDialog.isVisible()) {
            // A delete result moves the SNC the other way, from included back to available, with
            // the same row selection rules.
            List<Integer> rowsSelected = addMemberSNCDialog.getIncludeTable().getSelectedModelRows();
            int preRow = -1;
            if(rowsSelected.size() > 0) {
                preRow = rowsSelected.get(0);
                // Get the view row, which will be sorted based on the table data. To handle the selection issue
                // if the table is sorted before the retrieve.
                preRow = addMemberSNCDialog.getIncludeTable().getTable().convertRowIndexToView(preRow);
                preRow--;
            }
            List<SNCData> inList = addMemberSNCDialog.getIncludedTableModel().getData();
            inList.remove(sncToBeMoved);
            synchronized (this) {
                addMemberSNCDialog.getIncludedTableModel().populateTable(inList, this.sncController, this.sncController.getThisSession(),cpTypeInfo);
                if(preRow > -1) {
                    addMemberSNCDialog.getIncludeTable().getTable().setRowSelectionInterval(preRow ,preRow);
                } else {
                    if(addMemberSNCDialog.getIncludedTableModel().getData().size() > 1) {
                        addMemberSNCDialog.getIncludeTable().getTable().setRowSelectionInterval(0,0);
                    }
                }
                List<SNCData> avList = addMemberSNCDialog.getAvailableTableModel().getData();
                avList.add(sncToBeMoved);
                addMemberSNCDialog.getAvailableTableModel().populateTable(avList, this.sncController, this.sncController.getThisSession(),cpTypeInfo);
            }
            sncToBeMoved = null;
        }
        // The details panel is refreshed last so it reflects the repopulated table.
        updateDetailsPanel(getView().getTable().getSelectedModelRows());
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    @Override
    // method to handle request by model to refresh view based on data change.
    public void modelRefreshed(Object aModel, Object obj) {
        // A full refresh reloads the table, details panel and refresh time, then rebuilds the
        // filter combos from the new data.
        setTableData();
        updateDetailsPanel(getView().getTable().getSelectedModelRows());
        getView().getRefreshPanel().setDate(crsncModel.getRefreshTime());
        populateCRSNCFilter();
    }

    @Override
    public void modelError(Object aModel, Object obj) {
        // A list of errors shows only its first entry, with the last argument set to true. A
        // single OperationError uses its log text as the title. Any other object shows no dialog.
        String errorLogText = "";
        String title = "";
        if(obj instanceof ArrayList) {
            //This should always be critical.
            ControlPlaneHelper.showErrorDialog("Error", ((ArrayList<OperationError>) obj).get(0).userErrorText, myApp, true);
        } else if (obj != null && obj instanceof OperationError) {
            errorLogText = ((OperationError) obj).userErrorText;
            title = ((OperationError) obj).errorLogText;
            ControlPlaneHelper.showErrorDialog("Error " + title, errorLogText, myApp, false);
        } else if (obj instanceof OperationErrorHash) {
            errorLogText = ((OperationErrorHash) obj).toString();
            ControlPlaneHelper.showErrorDialog("Error " + title, errorLogText, myApp, false);
        }
        // The activity indicator is turned off for every error object, including ones that produce
        // no dialog.
        Context.showActivity(myApp, false);
    }

    private List<SNCData> getSNCList(CoroutedSNCData crsnc) {
        // Looks up each AID in the entry's "&"-separated SNC list among all SNC model data, in
        // list order. At most 10 matches are collected: once 10 are present, every later inner
        // loop breaks at once.
        List<SNCData> sncDataInCrsnc = new ArrayList<SNCData>();
        List<SNCData> totalSNCdata = sncModel.getData();
        List<String> sncAidList = StringParser.split(crsnc.getSncList(), '&');
        for (String sncAid : sncAidList) {
            for (SNCData aSNC : totalSNCdata) {
                if(sncDataInCrsnc.size() == 10) {
                    break;
                }
                if (sncAid.equals(aSNC.getAid())) {
                    sncDataInCrsnc.add(aSNC);
                }
            }
        }
        return sncDataInCrsnc;
    }

    public ShelfSelectorListenerI getShelfSelectionListener() {
        // Created once and reused, so the same listener stays registered on the shelf selector.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * The ShelfSelectorListener
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter{
        /**
         * A local selection is published to the application-wide shelf context unless it was
         * caused by appLevelShelfIDChanged. The flag is cleared in both cases.
         */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            if (!isUpdateOtherApp && newlySelectedShelf != null) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            isUpdateOtherApp = false;
        }
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // A shelf becoming available re-evaluates which shelf this tab works on.
            updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only losing the current shelf matters: the selection is cleared and the view
            // disabled. Losing another shelf changes nothing here.
            if(currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                getView().getTable().clearSelection();
                disableView();
            }
        }
    }

    /**
     * Disable view if no shelf is selected.
     */
    private void disableView() {
        // Leaves only non-retrieval controls active and clears the selection, so the details panel
        // empties through the row listener.
        getView().getTable().clearSelection();
        getView().getAddButton().setEnabled(false);
        getView().getRetrieveButton().setEnabled(false);
        getView().getRefreshPanel().setEnabled(false);
    }

    void setSelectedShelf(MemberShelf shelf) {
        // Package-private setter that only records the shelf and does not refresh the view.
        currentShelf = shelf;
    }

    /**
     * Cleanup the tasks.
     */
    public void cleanUp() {
        // Cancels the pending task and the timer thread so no background check runs after the tab
        // is gone.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Returns the selected shelf.
     */
    private MemberShelf getSelectedMemberShelf() {
        // May return null when the selector has no selection.
        return getView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }

    public void updateViewBasedOnShelf() {
        // The selector's list is refreshed first so availability reflects the latest shelf
        // sessions.
        getView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = getSelectedMemberShelf();

        // A different available shelf is adopted, the model refreshed if it has no data, and the
        // controls enabled. Add also needs write permission.
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
                currentShelf = selectedShelf;
                setSelectedShelf(currentShelf);
                if (!crsncModel.isPopulated()) {
                    // if the CRSNC model is not populated then launch refresh.
                    refreshCRSNCData();
                }
                getView().getRefreshPanel().setEnabled(true);
                getView().getRetrieveButton().setEnabled(true);
                getView().getTable().clearSelection();
                getView().getAddButton().setEnabled(myApp.hasWritePermission());

        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            // No shelf, or an unavailable one, is still recorded as current, then the view is
            // disabled.
            currentShelf = selectedShelf;
            disableView();
        }

    }

    /**
     * CoroutedSNC Table RowListener.
     * @return crsncTableRowListener
     */
    private TableRowListener getTableListener() {
        // Builds a new listener on each call and stores it. Add member and create member need
        // exactly one selected entry.
        crsncTableRowListener = new TableRowListener() {

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
                boolean enable = (modelRowIndexes.size() == 1);
                getView().getDetailsPanel().getAddMemberButton().setEnabled(enable);
                getView().getDetailsPanel().getCreateMemberButton().setEnabled(enable);
                updateDetailsPanel(modelRowIndexes);
            }

            @Override
            public void rowsVisible(int rowCount) {
            }
        };
        return crsncTableRowListener;
    }

    /**
     * Regroom Button ActionListener
     * @return crsncViewRegroomButtonListener
     */
    private ActionListener getRegroomButtonListener() {
        if (this.crsncViewRegroomButtonListener == null) {
            this.crsncViewRegroomButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRegroomDialog();
                }
            };
        }
        return this.crsncViewRegroomButtonListener;

    }

    /**
     * Refresh Button ActionListener
     * @return refreshButtonListener
     */
    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The refresh request is sent first, then the model's date is shown and the
                    // refresh button re-enabled.
                    refreshCRSNCData();
                    getView().getRefreshPanel().setDate(crsncModel.getDate());
                    getView().getRefreshPanel().getButton().setEnabled(true);
                    Context.showStatus(myApp, bundle.getStringSafely("retrieve.crsnc.done"));
                }
            };
        }
        return refreshButtonListener;
    }

    /**
     * Method to refresh crsnc.
     */
    private void refreshCRSNCData() {
        // Starts a model refresh. Results arrive through modelRefreshed.
        this.crsncModel.handleRefreshRequest();

    }

    /**
     * Add Button ActionListener
     * @return addbuttonListener
     */
    private ActionListener getAddButtonListener() {
        if (addbuttonListener == null) {
            addbuttonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchAddCRSNCDialog();
                }
            };
        }
        return addbuttonListener;
    }

    /**
     * Create CRSNC Ok button action listener
     * @return addDialogOkListener
     */
    private ActionListener getAddDialogOkListener() {
        if (addDialogOkListener == null) {
            addDialogOkListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // OK creates the entry and closes the dialog, while Apply creates it and keeps
                    // the dialog open for another.
                    createCRNSNC();
                    addCRSNCDialog.dispose();
                }
            };
        }
        return addDialogOkListener;
    }

    /**
     * Create CRSNC Apply Button ActionListener.
     * @return addDialogApplyListener
     */
    private ActionListener getAddDialogApplyListener() {
        if (addDialogApplyListener == null) {
            addDialogApplyListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createCRNSNC();
                }
            };
        }
        return addDialogApplyListener;
    }

    /**
     * Create CRSNC Cancel Button ActionListener
     * @return addDialogCancelListener
     */
    private ActionListener getAddDialogCancelListener() {
        if (addDialogCancelListener == null) {

            addDialogCancelListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Cancel closes the dialog without sending anything.
                    addCRSNCDialog.dispose();
                    Context.showStatus(myApp, bundle.getStringSafely("add.crsnc.cancelled"));
                }
            };
        }
        return addDialogCancelListener;
    }

    /**
     * Help Button ActionListener
     * @return addDialogHelpListener
     */
    private ActionListener getHelpListenerForDialog() {
        if (addDialogHelpListener == null) {
            addDialogHelpListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // One shared listener serves the help buttons of the add, create-and-add and
                    // add-member dialogs. launchHelp tells them apart by action command.
                    launchHelp(e);
                }
            };
        }
        return addDialogHelpListener;
    }

    /**
     * Edit CRSNC dialog help button ActionListener
     * @return editDialogHelpListener
     */
    private ActionListener getEditDialogHelpListener() {
        if (editDialogHelpListener == null) {
            editDialogHelpListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchHelp(e);

                }
            };
        }
        return editDialogHelpListener;
    }

    /**
     * Edit CoroutedSNC Ok Button action listener
     * @return editDialogOkListener
     */
    private ActionListener getEditDialogOkButtonListener() {
        if (editDialogOkListener == null) {
            editDialogOkListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog closes only when editCoroutedSNC reports that a request was sent.
                    if(editCoroutedSNC()) {
                        editCrsncDialog.dispose();
                    }
                }
            };
        }
        return editDialogOkListener;
    }

    /**
     * Edit CoroutedSNC Apply Button Action Listener.
     * @return editDialogApplyListener
     */
    private ActionListener getEditDialogApplyListener() {
        if (editDialogApplyListener == null) {
            editDialogApplyListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Apply ignores the result and leaves the dialog open either way.
                    editCoroutedSNC();
                }
            };
        }
        return editDialogApplyListener;
    }

    /**
     * Edit CoroutedSNC Cancel Button Action Listener.
     * @return editDialogCancelListener
     */
    private ActionListener getEditDialogCancelButtonListener() {
        if (editDialogCancelListener == null) {
            editDialogCancelListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    editCrsncDialog.dispose();
                    Context.showStatus(myApp, bundle.getStringSafely("edit.crsnc.cancelled"));
                }
            };
        }
        return editDialogCancelListener;
    }

    /**
     * Edit CoroutedSNC Primary State combo Item Listener.
     * @return selectPrimarystateComboListener
     */
    private ItemListener getEditDialogPrimaryComboListener() {
        if (this.selectPrimarystateComboListener == null) {
            this.selectPrimarystateComboListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // IS locks protection class, OVPN ID and retain-home-path. Any other state
                    // unlocks the first two, and retain-home-path only when the entry's type
                    // equals "No", which is case-sensitive here.
                    String currentSelection = editCrsncDialog.getPrimaryStateCombo().getSelectedItem().toString();
                    if (currentSelection.equals(SNCConstants.IS.getKey())) {
                        editCrsncDialog.getJComboProtectionClassCombo().setEnabled(false);
                        editCrsncDialog.getSncOVPNIdTextField().setEnabled(false);
                        setRHPCheckBoxEnabled(false);
                    } else {
                        editCrsncDialog.getJComboProtectionClassCombo().setEnabled(true);
                        editCrsncDialog.getSncOVPNIdTextField().setEnabled(true);
                        setRHPCheckBoxEnabled(getSelectedRowData().getCRSNCType().equals("No"));
                    }
                    // Tells the dialog a value changed.
                    editCrsncDialog.valueChanged();
                }
            };
        }
        return selectPrimarystateComboListener;
    }

    /**
     * Delete Button Action Listener
     * @return deleteButtonListener
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    deleteCRSNC();
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * CoroutedSNC Revert Button Action Listener
     * @return revertButtonListener
     */
    private ActionListener getRevertButtonListener() {
        if (revertButtonListener == null) {
            revertButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Revert and manual switch both need confirmation before the route operation
                    // is sent.
                    if (ControlPlaneHelper.popupConfirmation(bundle.getStringSafely("InfoScr.Title_RevertCRSNC"), bundle
                            .getStringSafely("InfoScr.warning_RevertMessage"), myApp)) {
                        revertCRSNC();
                    }
                }
            };
        }
        return revertButtonListener;
    }

    /**
     * CoroutedSNC ManualSwitch Button Listener
     * @return manualSwitchButtonListener
     */
    private ActionListener getManualSwitchListener() {
        if (manualSwitchButtonListener == null) {
            manualSwitchButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (ControlPlaneHelper.popupConfirmation(bundle.getStringSafely("InfoScr.Title_ManualCRSNC"), bundle
                            .getStringSafely("InfoScr.warning_ManualMessage"), myApp)) {
                        manualSwitchCRSNC();
                    }

                }
            };
        }
        return manualSwitchButtonListener;
    }

    /**
     * Edit Button Action Listener
     * @return editButtonListener
     */
    private ActionListener getEditbuttonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // More than one selected row starts a multi-row edit on those rows' data. One
                    // row uses the single-entry dialog, which reads the first selected row.
                    List<Integer> selectedRows = getView().getTable().getSelectedModelRows();
                    List<CoroutedSNCData> crsncDataList = new ArrayList<CoroutedSNCData>(selectedRows.size());
                    if(selectedRows.size() > 1) {
                        for(int i= 0; i<selectedRows.size(); i++) {
                            crsncDataList.add(getView().getTableModel().getData().get(selectedRows.get(i)));
                        }
                        launchMultipleEditDialog(crsncDataList);
                    } else {
                        launchEditDialog();
                    }
                }
            };
        }
        return editButtonListener;
    }

    /**
     * Add Member Button ActionListener
     * @return addMemberSNCListener
     */
    private ActionListener getAddMemberSNCButtonListener() {
        if (addMemberSNCListener == null) {

            addMemberSNCListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchAddMemberSNCDialog();

                }
            };
        }
        return addMemberSNCListener;
    }

    /**
     * Delete member Button ActionListener
     * @return deleteMemberSNCListener
     */
    private ActionListener getDeleteMemberSNCButtonListener() {
        if (deleteMemberSNCListener == null) {
            deleteMemberSNCListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Needs both a selected entry and a selected member row.
                    deleteMemberSNC(getView().getDetailsPanel().getMemberSNCTableModel(), getSelectedRowData().getAid(), getMemberSNCTableSelectedRow().getAid());
                }
            };
        }
        return deleteMemberSNCListener;
    }

    /**
     * Create and Add ActionListener
     * @return createButtonListener
     */
    private ActionListener getCreateButtonListener() {
        if(createButtonListener == null) {
            createButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchCreateAndAddMemberDialog();

                }
            };
        }
        return createButtonListener;
    }

    /**
     * Routes Button ActionListener
     * @return routesbuttonListener
     */
    private ActionListener getRoutesButtonListener() {
        if(routesbuttonListener == null) {
            routesbuttonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRoutesDialog();

                }
            };
        }
        return routesbuttonListener;
    }

    /**
     * State Diagnostic Button ActionListener
     * @return stateDiagListener
     */
    private ActionListener getStateDiagButtonListener() {
        if(stateDiagListener == null) {
            stateDiagListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchCRSNCStateDiagnosticDialog();
                }
            };
        }
        return stateDiagListener;
    }

    /**
     * Get the Coroutded Model.
     * @return crsncModel
     */
    private CoroutedSNCModel getCoroutedSNCModel() {
        if (crsncModel == null) {
            // Lazily fetched from the shelf model. The product must be a Viking with a
            // VikingShelfModel, or the casts fail.
            crsncModel = ((VikingShelfModel) ((Viking)product).getShelfModel()).getCoroutedSNCModel();
        }
        return crsncModel;
    }

    /**
     * Get the TODRProfiles Model
     * @return todrProfilesModel
     */
    public TODRProfilesModel getTODRProfilesModel() {
        if (todrProfilesModel == null) {
            // Lazily fetched the same way and cached.
            todrProfilesModel = ((VikingShelfModel) ((Viking)product).getShelfModel()).getTODRProfilesModel();
        }
        return todrProfilesModel;
    }

    /**
     * Get the SNC Model
     * @return sncModel
     */
    private SNCModel getSNCModel() {
        if (sncModel == null) {
            sncModel = ((VikingShelfModel) ((Viking)product).getShelfModel()).getSNCModel();
        }
        return sncModel;
    }

    /**
     *  get the coroutedsnc View.
     * @return crsncView
     */
    public CoroutedSNCView getView() {
        if (crsncView == null) {
            // Created on first use, with Add enabled only when the user has write permission.
            crsncView = new CoroutedSNCView(this);
            crsncView.getAddButton().setEnabled(hasWritePermission);
        }
        return crsncView;
    }

    public Product getProduct() {
        return this.product;
    }

    /**
     * Get the table model of the SNC view
     * @return SNC Table Model
     */
    public SNCTableModel getSNCTableModel() {
        // Reaches the SNC tab's table model through the SNC controller.
        return getSNCController().getSNCView().getTableModel();
    }

    /**
     * Get the Selected Row Data
     * @return CoroutedSNCData for the selected row.
     */
    public CoroutedSNCData getSelectedRowData() {
        Integer selectedRow;
        CoroutedSNCData crsncData;
            // Precondition: at least one row is selected. With none, get(0) throws, and with
            // several, the first selected model row is used.
            selectedRow = getView().getTable().getSelectedModelRows().get(0);
            crsncData = getView().getTableModel().getData().get(selectedRow);
        return crsncData;
    }

    /**
     * Get the SNCData list for the SNC available to add to the selected CoroutedSNC.
     * SNC is available when it is not associated with any CoroutedSNC and when all their primary attributes have
     * same value as that of the CoroutedSNC that needs the members. The primary attributes are Remote node
     * name,Type,Payload Size,SNC PlineType, Primary State.
     * @return SNCData list
     */
    private List<SNCData> getAvailableSNCs() {
        CoroutedSNCData crsncData = getSelectedRowData();
        List<SNCData> sncDatas = sncModel.getData();
        List<SNCData> availableSNCs = new ArrayList<SNCData>();
        for (SNCData sncData : sncDatas) {
            // Attributes are compared with exact string equality, so any difference in case or
            // spacing excludes an SNC.
            if (sncData.getCRSNCAssociation().startsWith("NONE") && sncData.getType().equals(crsncData.getCRSNCType())
                    && sncData.getEndPointSize().equals(crsncData.getEndptsize()) && sncData.getSNCPLineType().isEmpty() && sncData.getRMTNODE().equals(crsncData.getRemoteNode())
                    && sncData.getPrimaryState().equals(crsncData.getPst())) {
                availableSNCs.add(sncData);
            }
        }
        return availableSNCs;
    }

    /**
     * Returns the SNCData that is selected in Available SNC Table
     * @return SNCData
     */
    private SNCData getAvailableTableSelectedRow() {
        // Needs a selection in the available table, read as model row index 0.
        Integer selectedRow = addMemberSNCDialog.getAvailableTable().getSelectedModelRows().get(0);
        return addMemberSNCDialog.getAvailableTableModel().getData().get(selectedRow);
    }

    /**
     * Returns the SNCData that is selected in Include SNC table
     * @return SNCData
     */
    private SNCData getIncludeTableSelectedRow() {
        Integer selectedRow = addMemberSNCDialog.getIncludeTable().getSelectedModelRows().get(0);
        return addMemberSNCDialog.getIncludedTableModel().getData().get(selectedRow);
    }

    /**
     * Returns the SNCData of selected row in Member SNC table
     * @return SNCData
     */
    private SNCData getMemberSNCTableSelectedRow() {
        Integer selectedRow = getView().getDetailsPanel().getMemberSNCTable().getSelectedModelRows().get(0);
        return getView().getDetailsPanel().getMemberSNCTableModel().getData().get(selectedRow);
    }

    /**
     * Get the selected shelf number
     *  @return int selected shelf number
     */
    public int getSelectedShelf() {
       // Unlike getShelfNumber, this has no null check and fails when the selector has no
       // selection.
       return getView().getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();
    }

    public int getShelfNumber() {
        // Returns -1 when no shelf is selected. The constructor and the retry timer use this as
        // the "not ready" signal.
        int shelfNumber = -1;
        MemberShelf shelf = getView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf != null) {
            shelfNumber = shelf.getShelfNumber();
        }
        return shelfNumber;
    }

    public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
        // May be the SNC controller's info until a shelf is selected. Callers should not keep it,
        // as shelf changes replace it.
        return cpTypeInfo;
    }

    public SNCController getSNCController() {
        return  sncController;
    }

    /**
     * Actionlistener for Retrieve Button
     * @return retrieveListener
     */
    private ActionListener getRetrieveButtonListener() {
        if (retrieveListener == null) {
            retrieveListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    sendRetrieve();
                }
            };
        }
        return retrieveListener;
    }

    private void addShelfSelectorActionListener() {
        // The check is deferred with invokeLater so it runs after the selector has settled. The
        // tab is re-initialised only when a shelf was known before and the number has actually
        // changed.
        getView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                            if(previousSelectedShelf != -1 && previousSelectedShelf != getShelfNumber()) {
                                reInitUI();
                            }
                    }
                });
            }
            private void reInitUI() {
                reinitCPTypeInfo();
                reInitTab();
                previousSelectedShelf = getShelfNumber();
            }
        });
    }

    private void reInitTab() {
        // The "Co-routed SNC" tab is shown only for OTN-layer shelves and hidden for any other
        // layer.
        if (!(cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.OTN.getLayer()))) {
            ((SubNetworkView) myApp.getView()).setTabVisibility("Co-routed SNC", false);
        }else {
            ((SubNetworkView) myApp.getView()).setTabVisibility("Co-routed SNC", true);
        }
    }

    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        // The flag must be set before setShelf, because the resulting selection change checks it
        // to avoid publishing the shelf back.
        isUpdateOtherApp = true;
        setShelfContext(shelfId);
    }

    private void setShelfContext(String shelfId) {
        // An empty selector is left untouched.
        if(getView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
            getView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
        }
    }

    private void sendRetrieve() {
        // The filter is set before the table is repopulated, so the new rows are shown already
        // filtered.
        getView().getTable().setFilter(getTableFilter());
        setTableData();
    }

    private TableFilterPredicate getTableFilter() {
        // An unset combo contributes an empty value, and a missing OVPN selection leaves ovpnID
        // null, which disables filtering entirely in createFilterForOTN.
        String signalType = "";
        String selShelf = "";
        String endPoinType = "";
        String pst = "";
        String snctype = "";
        if (getView().getSignalTypeCombo().getSelectedItem() != null) {
        signalType = getView().getSignalTypeCombo().getSelectedItem().toString();
        }
        if (getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
            selShelf = String.valueOf(getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
            // Rows are limited to the shelf by ID prefix. For example, shelf 3 gives "CRSNC-3".
            selShelf = ("CRSNC" + "-" + selShelf);
        }
        if (getView().getEndPointTypeCombo().getSelectedItem() != null) {
        endPoinType = getView().getEndPointTypeCombo().getSelectedItem().toString();
        }
        if (getView().getPrimaryStateCombo().getSelectedItem() != null) {
        pst = getView().getPrimaryStateCombo().getSelectedItem().toString();
        }
        if (getView().getPermanentCombo().getSelectedItem() != null) {
        // Yes or No in any case becomes the exact value used for matching. Anything else means
        // "ALL".
        if (getView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")) {
            snctype = "Yes";
        } else if (getView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")) {
            snctype = "No";
        } else {
            snctype = "ALL";       }
        }
        String ovpnID = null;
        if (getView().getFilterOVPNIDCombo().getSelectedItem() != null) {
            ovpnID = getView().getFilterOVPNIDCombo().getSelectedItem().toString();
        }
        return createFilterForOTN(signalType, selShelf, endPoinType, pst, snctype, ovpnID);
    }

    private TableFilterPredicate createFilterForOTN(String signalType, String selShelf, String endPoinType, String pst, String sncType, String ovpnID) {
        TableFilterPredicate myFilter = null;
        // Any null input gives no filter at all. Otherwise a filter is built if at least one
        // criterion differs from "ALL".
        if(signalType != null && selShelf != null && endPoinType != null && pst != null && ovpnID != null ) {
            if(!signalType.equalsIgnoreCase("ALL") || !selShelf.equalsIgnoreCase("ALL") || !endPoinType.equalsIgnoreCase("ALL")
                    || !pst.equalsIgnoreCase("ALL") || !ovpnID.equalsIgnoreCase("ALL")|| !sncType.equalsIgnoreCase("ALL")) {
                myFilter = getFilterForSignalType(signalType, selShelf, endPoinType, pst, sncType, ovpnID);
            }
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForSignalType(String signalType,String selShelf,String endPoinType,String pst, String sncType, String ovpnID) {
        TableFilterPredicate myFilter = null;
        // The filters are chained from the innermost one out: OVPN, type, state, endpoint, shelf,
        // signal. Each level that is not "ALL" adds an AND in front of the chain below it, and
        // each "ALL" level passes the inner chain through. For example, signal "ALL", shelf 3 and
        // all others "ALL" leave just ID STARTSWITH "CRSNC-3".
        TableFilterPredicate selShelfFilter = getFilterForSelShelf(selShelf,endPoinType,pst, sncType, ovpnID);
        if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter ==null) {
            myFilter = new TableFilterPredicate("ENDPTSIZE", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null);
        }else if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter !=null) {
            myFilter = new TableFilterPredicate("ENDPTSIZE", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, selShelfFilter);
        }else if (signalType.equalsIgnoreCase("ALL") && selShelfFilter !=null) {
            myFilter=selShelfFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForSelShelf(String selShelf,String endPoinType,String pst, String sncType, String ovpnID) {
        TableFilterPredicate myFilter= null;
        // Adds the ID prefix condition in front of the endpoint-type chain.
        TableFilterPredicate epTypeFilter=getFilterForEPType(endPoinType,pst, sncType, ovpnID);
        if (!selShelf.equalsIgnoreCase("ALL")&& epTypeFilter ==null) {
            myFilter = new TableFilterPredicate("ID", TableFilterPredicate.Operator.STARTSWITH, selShelf, TableFilterPredicate.Conjunction.NONE, null);
        }else if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter !=null) {
            myFilter = new TableFilterPredicate("ID", TableFilterPredicate.Operator.STARTSWITH, selShelf, TableFilterPredicate.Conjunction.AND, epTypeFilter);
        }else if (selShelf.equalsIgnoreCase("ALL") && epTypeFilter !=null) {
            myFilter=epTypeFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForEPType(String endPoinType, String pst, String sncType, String ovpnID) {
        TableFilterPredicate myFilter= null;
        // Adds the SNC endpoint state condition in front of the primary-state chain.
        TableFilterPredicate pstFilter=getFilterForPST(pst, sncType, ovpnID);
        if (!endPoinType.equalsIgnoreCase("ALL")&& pstFilter ==null) {
            myFilter = new TableFilterPredicate("SNCEPSTATE", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.NONE, null);
        }else if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter !=null) {
            myFilter = new TableFilterPredicate("SNCEPSTATE", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND, pstFilter);
        }else if (endPoinType.equalsIgnoreCase("ALL") && pstFilter !=null) {
            myFilter=pstFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForPST(String pst, String sncType, String ovpnID) {
        TableFilterPredicate myFilter= null;
        // Adds the primary-state condition in front of the type and OVPN chain.
        TableFilterPredicate ovpnIdFilter=getFilterForSNCType(sncType, ovpnID);
        if (!pst.equalsIgnoreCase("ALL") && ovpnIdFilter ==null) {
            myFilter = new TableFilterPredicate("pst", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null);
        }else if (!pst.equalsIgnoreCase("ALL") && ovpnIdFilter !=null) {
            myFilter = new TableFilterPredicate("pst", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.AND, ovpnIdFilter);
        }else if (pst.equalsIgnoreCase("ALL") && ovpnIdFilter !=null) {
            myFilter=ovpnIdFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForSNCType(String sncType, String ovpnID) {
        TableFilterPredicate myFilter= null;
        // Adds the permanent type condition in front of the OVPN condition.
        TableFilterPredicate ovpnFilter=getFilterForOVPNId(ovpnID);
        if (!sncType.equalsIgnoreCase("ALL") && ovpnFilter ==null) {
            myFilter = new TableFilterPredicate("TYPE", TableFilterPredicate.Operator.EQUALS, sncType, TableFilterPredicate.Conjunction.NONE, null);
        }else if (!sncType.equalsIgnoreCase("ALL") && ovpnFilter !=null) {
            myFilter = new TableFilterPredicate("TYPE", TableFilterPredicate.Operator.EQUALS, sncType, TableFilterPredicate.Conjunction.AND, ovpnFilter);
        }else if (sncType.equalsIgnoreCase("ALL") && ovpnFilter !=null) {
            myFilter=ovpnFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForOVPNId(String ovpnID) {
        TableFilterPredicate myFilter = null;
        // The innermost condition matches the OVPN column named by the SNC OVPNID parameter.
        if (!ovpnID.equalsIgnoreCase("ALL")) {
            myFilter = new TableFilterPredicate(SNCConstants.SNCComponentDetails.OVPNID.getTl1ParameterName(),
                    TableFilterPredicate.Operator.EQUALS, ovpnID, TableFilterPredicate.Conjunction.NONE, null);
        }
        return myFilter;
    }

    private SNCRoutesOperationListenerI getRoutesOperationListener() {
        if(routesOpListener == null) {
            // Created once. Retrieved routes go to setRoutesData and errors to an error dialog.
            routesOpListener = new SNCRoutesOperationListenerI() {

                @Override
                public void routesRetrieved(List<SNCRoutesData> retrievedData) {
                    setRoutesData(retrievedData);
                }

                @Override
                public void routesOperationError(OperationError error) {
                    ControlPlaneHelper.showErrorDialog("Error " + error.userErrorText, error.errorLogText, myApp, false);

                }
            };
        }
        return routesOpListener;
    }

    private SNCDiagOperationListenerI getCRSNCDiagListener() {
        if(diagListener == null) {
            diagListener = new SNCDiagOperationListenerI() {

                @Override
                public void diagRetrieved(List<SNCDiagData> retrievedData) {
                    // Results are kept for row-to-details lookup as well as being shown in the
                    // table.
                    diagDataList = retrievedData;
                    setDiagData(retrievedData);
                }

                @Override
                public void diagOperationError(OperationError error) {
                }

                @Override
                public void diagCleared() {
                }
            };
        }
        return diagListener;
    }

    /**
     * SetEnable(true/false) for check box RetainHomePathCapability.
     * Case 1 : SNCPrimaryStat = IS or OOS-AU ==> disable CheckBox.
     * Case 2 : SNCPrimaryStat = OOS-MA = Enable CheckBox.
     * @param enable
     */
    private void setRHPCheckBoxEnabled(boolean enable) {
        // When RHP is disabled at node level, the checkbox is left as it is.
        if (!sncModel.isNodeLevelRHPEnabled(cpTypeInfo)) {
            return;
        }
        editCrsncDialog.getRetainHomePathCapabilityCheckBox().setEnabled(enable);
        return;
    }

    private void setDiagData(List<SNCDiagData> retrievedData) {
        // Needs the diagnostic dialog to exist, since results are only requested from it.
        crsncStateDiagnosticDialog.getTableModel().populateTable(retrievedData);
    }

    protected void setRoutesData(List<SNCRoutesData> routesData) {
        // Link data is reloaded first so route hops can be shown with current link details.
        this.sncController.initLinksData(this.sncController.getAllLinks());
        this.linksData = this.sncController.getCurrentLinksData();
        List<SNCRoutesData> protectionList = new ArrayList<SNCRoutesData>();
        for (int i = 0; i < routesData.size(); i++) {
            SNCRoutesData dataFromRoute = routesData.get(i);
            String route = dataFromRoute.getRouteType();
            // A route's type can contain more than one keyword, and each check is independent.
            // HOME fills the home table and home cost, and WORKING fills the current table and
            // cost.
            if (route.contains("HOME")) {
                List<SNCRoutesData> home = new ArrayList<SNCRoutesData>();
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                home.add(routesData.get(i));
                crsncRoutesDialog.getHomeTableModel().populateTable(tempHops, linksData, dataFromRoute.retrieveRegenMap());
                crsncRoutesDialog.getHomeDtlCostField().setText(dataFromRoute.getDTLCost());
            }
            // Every protection route is collected. Each one repopulates the protection table, so
            // the last one stays displayed until the combo is used.
            if (route.contains("PROTECTION")) {
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                protectionList.add(routesData.get(i));
                crsncRoutesDialog.getProtectionTableModel().populateTable(tempHops, linksData, dataFromRoute.retrieveRegenMap());
            }
            if (route.contains("WORKING")) {
                List<SNCRoutesData> working = new ArrayList<SNCRoutesData>();
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                working.add(routesData.get(i));
                crsncRoutesDialog.getTableModel().populateTable(tempHops, linksData, dataFromRoute.retrieveRegenMap());
                crsncRoutesDialog.getCurrentDtlCostField().setText(dataFromRoute.getDTLCost());
            }
        }
        // With no protection routes the combo is disabled. Otherwise it offers the collected
        // routes.
        if(protectionList.isEmpty()) {
            crsncRoutesDialog.getProtectionComboBox().setEnabled(false);
        } else {
            crsncRoutesDialog.populateProtectionCombo(protectionList);
        }
    }

    private TableRowListener getCRSNCDiagTableListener() {
        if(diagTableListener == null) {
            diagTableListener = new TableRowListener() {

                @Override
                public void rowsVisible(int rowCount) {
                }

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // Selection changes in the diagnostic table fill or clear its detail fields.
                    updateDiagDetailsPanel(modelRowIndexes);

                }
            };
        }
        return diagTableListener;
    }

    public SubNetworkController getSubnetworkController() {
        return myApp;
    }

    private Map<String, String> getOsrpRemoteNodeTypes() {
        // Remote node types for the current CPTypeInfo, passed to the remote endpoint picker.
        return this.sncModel.populateOSRPRemoteNodeType(this.cpTypeInfo);
    }

    private ItemListener getHBEnableCheckBoxActionListener() {
        if(holdBackEnableChkBoxListener == null) {
            holdBackEnableChkBoxListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The holdback period can be edited only while holdback is enabled.
                    editCrsncDialog.getSncEditDialogTodrHoldbackPeriod().setEnabled(editCrsncDialog.getSncEditDialogTodrHBEnableCheckBox().isSelected());
                }
            };
        }
        return holdBackEnableChkBoxListener;
    }

    public boolean validateSNCTimeFormat() {
        // Only OTN-layer entries are checked. Any other layer passes.
        if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            String title = bundle.getStringSafely("SNC.ErrorDialogTitle");
            // Both time fields must be exactly five characters, the length of "00:00". For
            // example, "7:30" fails with the time error.
            if(editCrsncDialog.getSncEditDialogTODRTimeField().getText().length() != 5) {
                String message = bundle.getStringSafely("SNC.todrTimeError.message");
                this.sncController.showErrorDialog(title, message);
                return false;
            }
            if(editCrsncDialog.getSncEditDialogTodrHoldbackPeriod().getText().length() != 5) {
                String message = bundle.getStringSafely("SNC.todrHoldbackPeriodError.message");
                this.sncController.showErrorDialog(title, message);
                return false;
            }
            // A holdback period of "00:00" is refused, because a zero holdback is reported as
            // below the minimum.
            if(editCrsncDialog.getSncEditDialogTodrHoldbackPeriod().getText().equals("00:00")) {
                String message = bundle.getStringSafely("SNC.mintodrHoldbackPeriodError.message");
                this.sncController.showErrorDialog(title, message);
                return false;
            }
        }
        return true;
    }
}
