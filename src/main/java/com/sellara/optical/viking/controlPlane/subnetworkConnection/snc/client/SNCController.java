/*
 * Drives the subnetwork connection (SNC) screen: it builds the view, keeps its filter combos,
 * table, detail panel and button states in step with SNCModel, and turns user actions into model
 * commands. The selected shelf decides cpTypeInfo, whose layer (OTN, PHOTONIC or SONET_SDH) shapes
 * filters, detail fields, tabs and timeslot display, so it must be set before any layer-dependent
 * work. A retry timer waits for a shelf when none is selected at construction. Model callbacks go
 * through updateUI, which refills filters, reapplies the filter, reloads rows and refreshes
 * buttons and details. Diagnostics, routes and end-to-end results return through listener objects
 * that fill the dialogs this class opens.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPErrorCode;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.EqptModelListener;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.ShelfSelectorListenerAdapter;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.DTLExclusiveOptions;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.HPPreemptOptions;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEndToEndDiagOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRetrieveNCCIOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Conjunction;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Operator;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.WidgetResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType.OTN;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType.PHOTONIC;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType.SONET_SDH;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.TIMER_RETRY_COUNT;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.addShelfIdSelectionListener;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.getCurrentShelfContext;
import static com.sellara.optical.viking.controlPlane.ControlPlaneHelper.setShelfIDForAppLevel;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.IS;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.OOS;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.OOSAU;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNC_NAME_DIALOG_TITLE;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNC_NAME_DONOT_EXIST_MSG;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNC_NAME_EXIST_MSG;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.STATUS_DIAGNOSTICS_DIALOG;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.STATUS_E2EDIAGNOSTICS_DIALOG;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.STATUS_ROUTES_DIALOG;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.STATUS_SNC_DELETE;
import static com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.Util.getTodrTimeMouseListener;

/**
 * Receives SNCModel callbacks through ModelListenerI, registered in the constructor, and app-level
 * shelf id changes through ControlPlaneShelfSelectionListenerIntf, registered for the session
 * string; most fields below are shared between those callbacks, the Swing listeners and the
 * dialogs this class opens.
 */
public class SNCController implements SubNetworkResourceAdapter,
		ModelListenerI, ApplicationI,
		ControlPlaneShelfSelectionListenerIntf {
	public static final int ZERO_VALUE = 0;

	/**
	 * Combined remote-plus-local link list; rebuilt by getAllLinks each time routes arrive in
	 * setSNCRoutesTableData, or replaced by initLinksData, and handed out by getCurrentLinksData.
	 */
	private List<LinksData> linksData;
	/**
	 * Local OSRP node name, filled by actionAfterCPTypeInit only when at least one shelf has OSRP
	 * and a shelf is selected; otherwise it stays null.
	 */
	private String currentNodeName;
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * OSRP node list for the current CP type, loaded in actionAfterCPTypeInit under the same OSRP
	 * condition as currentNodeName.
	 */
	ArrayList<String> osrpList = new ArrayList<String>();
	/** The view */
	public SNCView sncView;

	private MemberShelf currentShelf = null;
	/**
	 * Current state-diagnostics dialog; replaced by SNCStatusDialog on each open and still
	 * referenced after it closes, so updateDetailsPanel keeps writing the selected AID and label
	 * into it, and updateDiagDetailsPanel needs it set.
	 */
	private SNCStateDiagDialog sncStatusDialogview = null;
	private SNCEndToEndDialog sncEndToEndDialog = null;
	/**
	 * Add dialog, built anew by populateAddSNCDialog; modelChanged, modelRefreshed and modelError
	 * read its OK and Apply button states to decide whether to refresh, close or re-enable it.
	 */
	private SNCAddDialog sncAddDialogview;
	/**
	 * Routes dialog from the latest SNCRoutesDialog call; setSNCRoutesTableData fills its tables,
	 * so a routes result needs this field set.
	 */
	private SNCRoutesDialog sncRoutesDialogview = null;
	/**
	 * Status text resolved from the bundle once, when the instance is built, and shown by
	 * refreshInProgress.
	 */
	private String RTRV_IN_PROGRESS = bundle
			.getStringSafely("Retrieve_In_Progress");
	private TableRowListener sncTableListener = null;
	private TableRowListener sncDiagTableListener = null;
	private TableRowListener sncRoutesTableListener = null;
	private TableDataModelListener sncTableDataListener;
	private EqptModelListener equipmentRefreshListener;
	private SNCTableModel sncTableModel;
	private SNCDiagTableModel sncDiagTableModel;
	private SubNetworkController myController;
	/**
	 * Static, so it is shared by every controller instance: edit, regroom and revert store their
	 * status text here, and showStatusComplete shows it once and then resets it to an empty
	 * string.
	 */
	public static String lastStatusMessage;
	/**
	 * Set from the constructor argument; modelDisposed sets it to null, and getModel can fetch it
	 * again from the shelf model.
	 */
	private SNCModel aSncModel;
	private VikingShelfModel shelfModel;
	private ActionListener addButtonListener;
	private ActionListener deleteUserButtonListener;
	private ActionListener editUserButtonListener;
	private ActionListener manualButtonListener;
	private ActionListener revertButtonListener;
	private ActionListener regroomButtonListener;
	private ActionListener routesButtonListener;
	private ActionListener stateButtonListener;
	private ActionListener endToEndDiagnosisButtonListener;
	/**
	 * Holds the confirmation dialog only while popupConfirmation waits for an answer; it is null
	 * at all other times.
	 */
	private WarningDialog confirmationDlg = null;
	/**
	 * Last diagnostics result; diagRetrieved replaces it, and updateDiagDetailsPanel reads it by
	 * the row index chosen in the diagnostics table.
	 */
	private List<SNCDiagData> diagList = new ArrayList<SNCDiagData>();
	private SNCRoutesData sncRoutesData = new SNCRoutesData();
	/**
	 * Routing lists, reloaded by actionAfterCPTypeInit and populateAddSNCDialog and passed to the
	 * add dialog and to the single-row edit controller.
	 */
	ArrayList<RoutingListsData> routingList = new ArrayList<RoutingListsData>();
	ArrayList<NVListsData> nvRoutingList = new ArrayList<NVListsData>();
	
	/**
	 * Local OSRP node value from populateOSRPLocalNodes; refreshed each time the add dialog is
	 * built.
	 */
	String osrpLocalNodesList = "";
	/**
	 * Remote node types, reloaded before the add dialog, single-row edit and regroom open;
	 * getOsrpRemoteNodesType returns the last load.
	 */
	Map<String, String> osrpRemoteNodesType = new HashMap<String, String>();
	
	/**
	 * VEP entries, reloaded from the model before the add dialog, single-row edit and regroom
	 * open.
	 */
	ArrayList<VEPData> vepData = new ArrayList<VEPData>();
	private ActionListener retrieveButtonListener;
	private ActionListener refreshButtonListener;
	/**
	 * The three operation listeners are created once on first use and then reused for every
	 * request of their kind.
	 */
	private SNCDiagOperationListenerI diagOpListener;
	private SNCRoutesOperationListenerI routesOpListener;
	private SNCEndToEndDiagOperationListenerI sncEndToEndOpListener;
	
	/** The connSession for this control. */
	private Session thisSession;
	private Viking product;

	private EquipmentModel eqptModel;
	/**
	 * NCCI fields written by initializeNCCIDataOTN and setNCCIInfoForOTN under the keys
	 * SNCSRCNODE, SNCNAME, SNCINCNUM and SNCROLE, plus four payload keys; each call overwrites the
	 * same keys.
	 */
	public HashMap<String, String> innerData = new HashMap<String, String>();

	/** Model operation object to store certain data about the operation */
	private SNCRetrieveNCCIOperation myOp;
	
	/**
	 * Non-viable lists loaded by populateAddSNCDialog for the add dialog; the separate
	 * nvRoutingList is loaded in actionAfterCPTypeInit.
	 */
	private ArrayList<NVListsData> nonViableList;
	/**
	 * Selected rows captured by the table listener; after a model change, modelChanged reselects
	 * the rows whose AID matches an entry here, so the selection follows the same SNCs across a
	 * reload.
	 */
	private ArrayList<SNCData> currentSNCSelectedList = new ArrayList<SNCData>();
	/**
	 * Volatile because it is replaced from the refresh timer's event-thread task and on shelf
	 * changes while other code reads it; it holds the default info until a shelf is selected and
	 * reinitCPTypeInfo runs.
	 */
	private volatile CPTypeInfo cpTypeInfo = CPTypeInfo.getDefaultCPTypeInfo();
	/**
	 * Set by appLevelShelfIDChanged just before it selects the shelf, so the following
	 * selectedShelfChanged does not publish that same shelf back through setShelfIDForAppLevel;
	 * selectedShelfChanged clears it again.
	 */
	private volatile boolean isUpdateOtherApp = false;
	/**
	 * Shelf-wait retry timer and its task; startRefreshTimer keeps only the latest pair.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Command listener on RefreshEqpFacOperation that restores the cursor;
	 * startEnFRefreshListenerTimer creates and adds it at most once.
	 */
	private CommandListenerAdapter enfRefreshListener = null;
	private static String REFRESH_SNC_TIMER = "Refresh SNC Timer";
	private static String ENF_SNC_TIMER = "EnF Timer";
	private SNCEditController sncEditController = null;
	private SNCEditDialog editDialog = null;
	/**
	 * Shelf number used for the last CP type initialization, or -1 before the first; the shelf
	 * selector's action listener compares against it to decide whether reInitUI must run.
	 */
	private int previousSelectedShelf = -1;

	private static final Cursor WAIT_CURSOR = Cursor
			.getPredefinedCursor(Cursor.WAIT_CURSOR);
	private static final Cursor DEF_CURSOR = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Upper bound, in milliseconds, on how long the EnF wait cursor stays: 120000 ms is two
	 * minutes.
	 */
	private static final int ENF_MAX_TIMER_DELAY = 120000;

	/**
	 * Constructs a new <code>SNCController</code> for the specified connection from the
	 * specified product.
	 * 
	 * @param session
	 *            the connection session for the control.
	 */
	public SNCController(EquipmentModel eqpModel, NodesModel nodesModel, 
			RoutingListsModel aroutesModel, SNCModel sncModel,
			SubNetworkController niCntrl, final Session session) {

		this.myController = niCntrl;
		// The model is assigned before getSNCView because the view is built with aSncModel, and
		// the view must exist before getShelfNumber, which reads its shelf selector.
		this.aSncModel = sncModel;
		this.thisSession = session;
		this.sncView = getSNCView();
		this.eqptModel = eqpModel;
		/**
		 * When no shelf is selected yet, a refresh timer retries until a
		 * shelf id is available and then initializes the CP type info and UI.
		 */

		if (getShelfNumber() != -1) {
			reinitCPTypeInfo();
			actionAfterCPTypeInit();
		} else {
			startRefreshTimer(TIMER_RETRY_COUNT);
		}
		// When the retry timer path was taken, this builds the panel with the default CP type
		// info; reInitUI rebuilds it once the timer finds a shelf.
		this.sncView.initSNCDetailPanel(cpTypeInfo);
		this.product = myController.getProduct();
		// currentShelf starts as the selector's current item; updateViewBasedOnShelf later
		// compares new selections with it by reference.
		currentShelf = getSelectedShelf();

		// From here on, model changes reach modelChanged, modelRefreshed and modelError.
		this.aSncModel.addModelListener(this);
		createSNCTableModel();
		createSNCDiagTableModel();
		populateSNCFilter();
		addListener();

		// SNCHelper is given this controller together with the session string.
		SNCHelper.init(this, session.toString());
		
		// With no shelf to choose from, the action buttons and refresh panel are disabled.
		if (getSNCView().getShelfSelectorPanel().getShelfSelector()
				.getItemCount() == 0) {
			disableView();
		}
		// The routes listener is registered up front; validateSNCRoutes adds it again on each
		// request.
		getModel().addRouteOperationListener(getRoutesOpListener());
		addShelfSelectorActionListener();
		// Registers for app-level shelf id changes of this session, then applies any shelf already
		// chosen elsewhere for the product, which selects it in the selector when the selector has
		// items.
		addShelfIdSelectionListener(thisSession.toString(), this);
		String cShelfContext = getCurrentShelfContext(product.toString());
		if (cShelfContext != null) {
			setShelfContext(cShelfContext);
		}
	}

	/**
	 * Schedules one check 4000 ms later. While no shelf is selected, each check schedules a new
	 * Timer with one retry less. With retry 3 the shelf is checked at about 4, 8 and 12 seconds,
	 * and the task at 16 seconds finds nRetry 0 and does nothing. Each check runs on the event
	 * dispatch thread. An exception inside a check is logged and the check is rescheduled. The
	 * previous Timer is cancelled, so the timer field holds the only live Timer, which is the one
	 * cleanUp cancels.
	 */
	private void startRefreshTimer(final int retry) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(REFRESH_SNC_TIMER);
		timerTask = new TimerTask() {

			// Per-task retry count; it is decremented before it is passed to the next
			// startRefreshTimer call, so each reschedule carries one retry fewer.
			int nRetry = retry;

			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (nRetry > 0) {
							try {
								if (getShelfNumber() != -1) {
									reinitCPTypeInfo();
									actionAfterCPTypeInit();
									// Unlike the constructor path, a late shelf also needs
									// reInitUI to rebuild tabs, detail panel, filters and table
									// for the real CP type.
									reInitUI();
								} else {
									startRefreshTimer(--nRetry);
								}
							} catch (Exception ex) {
								Context.logError(ex);
								startRefreshTimer(--nRetry);
							}
						}
					}
				});
			}
		};
		timer.schedule(timerTask, 4000L);
	}

	/**
	 * Builds the route-display link list: every remote link, followed by every local link. A local
	 * link's key is split on '-' and its third part becomes the original link id, e.g. key A-B-7
	 * gives 7, so local keys need at least three parts; each local link also gets the local OSRP
	 * node name as its origin node.
	 */
	public List<LinksData> getAllLinks() {
		List<LinksData> localLinks = aSncModel.populateLocalinksModel(cpTypeInfo);
		List<LinksData> rmtLinks = aSncModel.populateRemoteLinksModel(cpTypeInfo);
		
		List<LinksData> allLinks = new ArrayList<LinksData>();
		allLinks.addAll(rmtLinks);
		for (LinksData link : localLinks) {
			String aid = link.getKey();
			List<String> tempDetails = StringParser.split(aid, '-', true);
			String id = tempDetails.get(2);
			link.setOrigLinkId(id);
			link.setOrigNodeName(aSncModel.populateOSRPLocalNodes(cpTypeInfo));
			allLinks.add(link);
		}
		return allLinks;
	}

	/**
	 * CP type info is looked up by session string and shelf number; the constructor and the timer
	 * first check that a shelf is selected.
	 */
	private void reinitCPTypeInfo() {
		cpTypeInfo = CPTypeInfo.getCPTypeInfo(thisSession.toString(),
				getShelfNumber());
	}

	/**
	 * Loads layer-dependent data right after cpTypeInfo is set. The OSRP lookups (node name,
	 * routing lists, non-viable lists, OSRP nodes) are loaded only when at least one shelf has
	 * OSRP; OTN also initializes the VCP model, SONET_SDH adds the VEP tab and PHOTONIC starts the
	 * EnF wait cursor.
	 */
	private void actionAfterCPTypeInit() {
		List<Integer> shelvesWithOsrp = ControlPlaneHelper
				.getOsrpModel(thisSession).getShelvesWithOsrp();

		// Hide the OVPN filter for non-OTN layers.
		if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			sncView.hideOVPNFilter(true);
		}

		if (shelvesWithOsrp.size() >= 1) {
			if (getShelfNumber() != -1) {
				// currentNodeName and osrpLocalNodesList both receive the value of
				// populateOSRPLocalNodes.
				currentNodeName = aSncModel.populateOSRPLocalNodes(cpTypeInfo);
				routingList = aSncModel.populateRoutingLists();
				nvRoutingList = aSncModel.populateNVList(cpTypeInfo);
				osrpList = aSncModel.populateOSRPNodes(cpTypeInfo);
				osrpLocalNodesList = aSncModel.populateOSRPLocalNodes(cpTypeInfo);
			}
		}
		if (cpTypeInfo.getCPLayer().equals(OTN.getLayer())) {
			aSncModel.initVCPModelForOTN();
		}
		createVEPTabIfNotCreated();
		// Recording the shelf lets the shelf selector's listener skip reInitUI until a different
		// shelf is chosen.
		previousSelectedShelf = getShelfNumber();
		if (cpTypeInfo.getCPLayer().equals(PHOTONIC.getLayer())) {
			startEnFRefreshListenerTimer();
		}

	}

	/**
	 * Shows the wait cursor while equipment data is not yet populated. It is restored when the
	 * refresh operation completes, fails or is cancelled, or at the latest after
	 * ENF_MAX_TIMER_DELAY. The command listener is added only once, and each EnF timer ends
	 * itself after it fires; cleanUp cancels neither.
	 */
	private void startEnFRefreshListenerTimer() {
		// If not poulated, that might because Polling CRUD. Add a listener, for
		// refresh transient state.
		if (!eqptModel.isPopulated()) {
			// The cursor stays busy until the refresh command ends or the timer below fires,
			// whichever comes first.
			setCursor(WAIT_CURSOR);
			// The guard keeps repeated calls, one per PHOTONIC initialization, from stacking
			// listeners on the equipment model.
			if (enfRefreshListener == null) {
			enfRefreshListener = new CommandListenerAdapter() {

						@Override
						public void operationCompleted(Operation operation,
								Object obj) {
							setCursor(DEF_CURSOR);
						}

						@Override
						public void operationFailed(Operation operation,
								OperationError operationError, Object obj) {
							setCursor(DEF_CURSOR);
						}

						@Override
						public void operationCancelled(Operation operation,
								Object obj) {
							setCursor(DEF_CURSOR);
						}

					};
			eqptModel.addCommandListener(RefreshEqpFacOperation.class,
					enfRefreshListener);
			}

		}

		// Restore the default cursor after the maximum EnF retrieve delay.
		final Timer enfTimer = new Timer(ENF_SNC_TIMER);
		TimerTask enfTimerTask = new TimerTask() {
			@Override
			public void run() {
				try {
					// Runs on the timer thread; an exception from the cursor change is ignored,
					// and the finally block ends this one-shot timer.
					setCursor(DEF_CURSOR);
				} catch (Exception ex) {
				} finally {
					enfTimer.cancel();
				}
			}
		};
		enfTimer.schedule(enfTimerTask, ENF_MAX_TIMER_DELAY);
	}

	/**
	 * Cursor changes apply to the whole SNC view.
	 */
	private void setCursor(Cursor cursor) {
		sncView.setCursor(cursor);
	}

	/**
	 * Populates the "Signal Type" combo box. 
	 */
	void populateSignalTypeCombo(int oNode) {
		// Rebuilds the combo as ALL at index 0 followed by the distinct values, in HashSet
		// iteration order. oNode is a position, not a value: it is reselected only if still in
		// range, e.g. old index 3 with two values left gives 3 items, so index 3 is skipped. A
		// null value list leaves only ALL.
		sncView.getSignalTypeCombo().removeAllItems();
		sncView.getSignalTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getSignalTypeValues(thisSession, cpTypeInfo);
		if (temp != null) {
			HashSet<String> nodes = new HashSet<String>(temp);
			for (String name : nodes) {
				sncView.getSignalTypeCombo().addItem(name);
			}
			if (oNode < sncView.getSignalTypeCombo().getItemCount()) {
				sncView.getSignalTypeCombo().setSelectedIndex(oNode);
			}
		}

	}
	
	/**
	 * Refills all five filter combos. If every combo has a selection, each keeps its selected
	 * position; if any has none (index -1), all are reset to index 0, which is ALL. It shares the
	 * controller lock with sendRetrieve and the other synchronized methods.
	 */
	public synchronized void populateSNCFilter() {
		
		if ((sncView.getSignalTypeCombo().getSelectedIndex() != -1) &&(sncView.getPrimaryStateCombo().getSelectedIndex() != -1)
				&& (sncView.getEndPointTypeCombo().getSelectedIndex() != -1) && (sncView.getPermanentCombo().getSelectedIndex() != -1) 
					&& (sncView.getFilterOVPNIDCombo().getSelectedIndex() != -1)) {
			populateSignalTypeCombo(sncView.getSignalTypeCombo().getSelectedIndex());
			populatePrimaryStateCombo(sncView.getPrimaryStateCombo().getSelectedIndex());
			populateEndPointCombo(sncView.getEndPointTypeCombo().getSelectedIndex());
			populatePermanentCombo(sncView.getPermanentCombo().getSelectedIndex());
			populateOVPNIDCombo(sncView.getFilterOVPNIDCombo().getSelectedIndex());
		} else {
			populateSignalTypeCombo(0);
			populatePrimaryStateCombo(0);
			populateEndPointCombo(0);
			populatePermanentCombo(0);
			populateOVPNIDCombo(0);
		}	
	}

	/**
	 * Populates the "Primary State" combo box.
	 */
	void populatePrimaryStateCombo(int oNode) {
		// Same rebuild as the signal type combo, but without a null check: getPstValues must
		// return a list, since new HashSet(null) throws.
		sncView.getPrimaryStateCombo().removeAllItems();
		sncView.getPrimaryStateCombo().addItem("ALL");
		List<String> temp = aSncModel.getPstValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getPrimaryStateCombo().addItem(name);
		}
		if (oNode < sncView.getPrimaryStateCombo().getItemCount()) {
			sncView.getPrimaryStateCombo().setSelectedIndex(oNode);
		}
	}

	/**
	 * Populates the "EndPoint Type" combo box.
	 */

	void populateEndPointCombo(int oNode) {
		// Same pattern; getEndPointTypeValues must not return null.
		sncView.getEndPointTypeCombo().removeAllItems();
		sncView.getEndPointTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getEndPointTypeValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getEndPointTypeCombo().addItem(name);
		}
		if (oNode < sncView.getEndPointTypeCombo().getItemCount()) {
			sncView.getEndPointTypeCombo().setSelectedIndex(oNode);
		}
	}	

	/**
	 * Same pattern for the Permanent combo, whose choice createTableFilter maps to Yes, No or ALL.
	 */
	public void populatePermanentCombo(int oNode) {
		sncView.getPermanentCombo().removeAllItems();
		sncView.getPermanentCombo().addItem("ALL");
		List<String> temp = aSncModel.getPermanentTypeValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getPermanentCombo().addItem(name);
		}
		if (oNode < sncView.getPermanentCombo().getItemCount()) {
			sncView.getPermanentCombo().setSelectedIndex(oNode);
		}
	}

	/**
	 * Filled on every layer, although createTableFilter reads the OVPN choice only on OTN.
	 */
	public void populateOVPNIDCombo(int oNode) {
		sncView.getFilterOVPNIDCombo().removeAllItems();
		sncView.getFilterOVPNIDCombo().addItem("ALL");
		List<String> temp = aSncModel.getOVPNIdList(cpTypeInfo);
		HashSet<String> ovpnIDset = new HashSet<String>(temp);
		for (String ovpn : ovpnIDset) {
			sncView.getFilterOVPNIDCombo().addItem(ovpn);
		}
		if (oNode < sncView.getFilterOVPNIDCombo().getItemCount()) {
			sncView.getFilterOVPNIDCombo().setSelectedIndex(oNode);
		}
		
	}
		
	/**
	 * Creates the {@link SNCTableModel} for the view
	 */
	private void createSNCTableModel() {
		sncTableModel = new SNCTableModel();
	}

	private void createSNCDiagTableModel() {
		sncDiagTableModel = new SNCDiagTableModel();
	}

	/**
	 * Retrieves the {@link SNCTableModel} for the model
	 */
	public SNCTableModel getTableModel() {
		// Creates a standalone model only when none exists yet; once setTableData has run, this
		// returns the view's own table model.
		if (sncTableModel == null) {
			createSNCTableModel();
		}
		return sncTableModel;
	}

	public SNCDiagTableModel getSNCDiagTableModel() {
		if (sncDiagTableModel == null) {
			createSNCDiagTableModel();
		}
		return sncDiagTableModel;
	}

	/**
	 * Applies a filter built from the current combo selections to the view table, then repopulates
	 * the rows from the model's current data; used by the Retrieve button, updateUI and reInitUI.
	 */
	private synchronized void sendRetrieve() {

		sncView.getTable().setFilter(createTableFilter());
		setTableData();
	}

	/**
	 * Returns null, meaning no filter, when any value is null (ovpnID is null when the OVPN combo
	 * has no selection) or when all six are ALL. Since selShelf is a shelf number or an empty
	 * string and never ALL, a set of non-null values always reaches the chained builder.
	 */
	private TableFilterPredicate createFilterForOTN(String signalType, String selShelf,
    		String endPoinType, String pst, String snctype,String ovpnID) {

    	TableFilterPredicate myFilter = null;
    	
    	if (signalType  != null &&  selShelf != null && endPoinType != null && pst != null && snctype != null && ovpnID != null) {
    		if (!signalType.equalsIgnoreCase("ALL") || !selShelf.equalsIgnoreCase("ALL") || !endPoinType.equalsIgnoreCase("ALL") 
    				|| !pst.equalsIgnoreCase("ALL") || !snctype.equalsIgnoreCase("ALL") || !ovpnID.equalsIgnoreCase("ALL")) {
				myFilter = getFilterForSignalType(signalType, selShelf,
						endPoinType, pst, snctype, ovpnID);
			}

			return myFilter;
    	}
    	return myFilter;
    }
	

	/**
	 * Start of a right-to-left chain: each getFilterFor* method first builds the filter for the
	 * later fields, then puts its own EQUALS predicate in front with AND, passes the later filter
	 * through when its own value is ALL, or returns null when its value and all later ones are
	 * ALL. For example signal ALL, shelf 2, end point ALL, state IS, permanent ALL and OVPN ALL
	 * give Shelf = 2 AND Primary State = IS.
	 */
	private TableFilterPredicate getFilterForSignalType(String signalType, String selShelf,
     		String endPoinType, String pst, String snctype, String ovpnID) {
    
    	TableFilterPredicate myFilter = null;
    	
    	TableFilterPredicate selShelfFilter = getFilterForSelShelf(selShelf, endPoinType, pst, snctype, ovpnID);
    	
    	if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter == null) {
    		myFilter = new TableFilterPredicate("Signal Type", Operator.EQUALS, signalType, Conjunction.NONE, null);
    	} else if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
    		myFilter = new TableFilterPredicate("Signal Type", Operator.EQUALS, signalType, Conjunction.AND, selShelfFilter);
    	} else if (signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
    		myFilter = selShelfFilter;
    	}
   		return myFilter;
	}

    	
	/**
	 * Link for the Shelf column, compared against the shelf number string from the selector.
	 */
	private TableFilterPredicate getFilterForSelShelf(String selShelf, String endPoinType, 
			String pst, String snctype, String ovpnID) {
    	
		TableFilterPredicate myFilter = null;
    	
		TableFilterPredicate epTypeFilter = getFilterForEPType(endPoinType, pst, snctype, ovpnID);
    	if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter == null) {
    		myFilter = new TableFilterPredicate("Shelf", Operator.EQUALS, selShelf,	Conjunction.NONE, null);
    	} else if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
     		myFilter = new TableFilterPredicate("Shelf", Operator.EQUALS, selShelf,	Conjunction.AND, epTypeFilter);
    	} else if (selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
     		myFilter = epTypeFilter;
     	} 
    	
    	return myFilter;
    }
    
     
	/**
	 * Link for the End Point Type column.
	 */
	private TableFilterPredicate getFilterForEPType(String endPoinType, String pst,  
			String snctype, String ovpnID) {
    	
    	TableFilterPredicate myFilter = null;
    	TableFilterPredicate pstFilter = getFilterForPST( pst, snctype, ovpnID);
    	
    	if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter == null ) {
    		myFilter = new TableFilterPredicate("End Point Type", Operator.EQUALS, endPoinType,	Conjunction.NONE, null);
    	} else if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
     		myFilter = new TableFilterPredicate("End Point Type", Operator.EQUALS, endPoinType,	Conjunction.AND, pstFilter);
     	} else if (endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
     		myFilter = pstFilter;
    	}
    		
    	return myFilter;
    }

    /**
     * Link for the Primary State column.
     */
    private TableFilterPredicate getFilterForPST(  String pst, 
			String snctype, String  ovpnID) {
    	
    	TableFilterPredicate myFilter = null;
	
		TableFilterPredicate sncTypeFilter = getFilterForSNCType(snctype, ovpnID);
		
		if (!pst.equalsIgnoreCase("ALL")  && sncTypeFilter == null) {
			myFilter = new TableFilterPredicate("Primary State", Operator.EQUALS, pst, Conjunction.NONE, null );
		} else if (!pst.equalsIgnoreCase("ALL")  && sncTypeFilter != null) {
			myFilter = new TableFilterPredicate("Primary State", Operator.EQUALS, pst, Conjunction.AND, sncTypeFilter );
	   	} else if (pst.equalsIgnoreCase("ALL")  && sncTypeFilter != null) {
	   		 myFilter = sncTypeFilter; 
	   	} 
		
		return myFilter;
    }
    	
    /**
     * Link for the Permanent column, which holds Yes or No.
     */
    private TableFilterPredicate getFilterForSNCType(String snctype, String ovpnID) {
    	
        TableFilterPredicate myFilter = null;
		
        TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);
		
    	if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter == null) {
    		myFilter = new TableFilterPredicate("Permanent", Operator.EQUALS, snctype, Conjunction.NONE, null);
    	} else if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
        	myFilter = new TableFilterPredicate("Permanent", Operator.EQUALS, snctype, Conjunction.AND, ovpnFilter );
    	} else if (snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
    		myFilter = ovpnFilter;
	 	}
    	
    	return myFilter;
    }
    	
    /**
     * Last link of the chain; its column is named by the OVPNID TL1 parameter name, and it ends
     * the chain with Conjunction.NONE.
     */
    private  TableFilterPredicate getFilterForOVPNId(String ovpnID) {
     	TableFilterPredicate myFilter = null; 
     	
     	if (!ovpnID.equalsIgnoreCase("ALL")) {
     		myFilter = new TableFilterPredicate(SNCComponentDetails.OVPNID.getTl1ParameterName(), 
     				Operator.EQUALS, ovpnID, Conjunction.NONE, null);
     	}
     	return myFilter;
    } 
	/**
	 * Uses universal and device-specific filtering to create a new table filter
	 * based on what is selected in this panel's controls
	 * 
	 * @return the created table filter
	 */
	private TableFilterPredicate createTableFilter() {
		
		// Collects the combo selections; a missing selection leaves an empty string, which is not
		// ALL and so is filtered on as a value. The Permanent choice becomes Yes or No when it
		// matches either one ignoring case, and ALL otherwise. OTN goes through the chained
		// builder, which also covers the OVPN id; other layers use the explicit cases below.
		String signalType = "";
		String selShelf  = "";
		String endPoinType = "";
		String pst = "";
		String snctype = "";
		
		if (sncView.getSignalTypeCombo().getSelectedItem() != null) {
			signalType = sncView.getSignalTypeCombo().getSelectedItem().toString();
		}
		if (sncView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
			selShelf = String.valueOf(sncView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
		}
		if (sncView.getEndPointTypeCombo().getSelectedItem() != null) { 
	    	endPoinType = sncView.getEndPointTypeCombo().getSelectedItem().toString();
		}
		if (sncView.getPrimaryStateCombo().getSelectedItem() != null) {
		     pst = sncView.getPrimaryStateCombo().getSelectedItem().toString();
		}	 
		if (sncView.getPermanentCombo().getSelectedItem() != null) {
		  	if (sncView.getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")) {
				snctype = "Yes";
		    } else if (sncView.getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")) {
				snctype = "No";
		   	}  else {
				snctype = "ALL";
			}
		}	
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			String ovpnID = null;
			if (sncView.getFilterOVPNIDCombo().getSelectedItem() != null) {
				ovpnID = sncView.getFilterOVPNIDCombo().getSelectedItem().toString();
			}
			return createFilterForOTN(signalType, selShelf, endPoinType, pst, snctype, ovpnID);
		}
		
		TableFilterPredicate myFilter = null;

		// The sixteen branches below cover every ALL/chosen combination of signal type, end point
		// type, primary state and permanent. With four, three or two chosen values the filter also
		// requires the selected shelf; with none chosen it is the Shelf clause alone; with exactly
		// one chosen it tests that column only, without Shelf.
		if (!signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate(
					"Signal Type",
					Operator.EQUALS,
					signalType,
					Conjunction.AND,
					new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND,
							new TableFilterPredicate(
									"End Point Type",
									Operator.EQUALS,
									endPoinType,
									Conjunction.AND,
									new TableFilterPredicate(
											"Permanent",
											Operator.EQUALS,
											snctype,
											Conjunction.AND,
											new TableFilterPredicate(
													"Primary State",
													Operator.EQUALS, pst,
													Conjunction.NONE,
													null)))));
	
		} else if (signalType.equalsIgnoreCase("ALL")
				&& endPoinType.equalsIgnoreCase("ALL")
				&& pst.equalsIgnoreCase("ALL")
				&& snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", Operator.EQUALS,
					selShelf, Conjunction.NONE, null);

		} else if (signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Shelf",
					Operator.EQUALS,
					selShelf,
					Conjunction.AND,
					new TableFilterPredicate(
							"End Point Type",
							Operator.EQUALS,
							endPoinType,
							Conjunction.AND,
							new TableFilterPredicate(
									"Permanent",
									Operator.EQUALS,
									snctype,
									Conjunction.AND,
									new TableFilterPredicate(
											"Primary State", Operator.EQUALS,
											pst, Conjunction.NONE, null))));

		}  else if (endPoinType.equalsIgnoreCase("ALL")
				&& !signalType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Signal Type",
					Operator.EQUALS,
					signalType,
					Conjunction.AND,
					new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND,
							new TableFilterPredicate(
									"Permanent",
									Operator.EQUALS,
									snctype,
									Conjunction.AND,
									new TableFilterPredicate(
											"Primary State", Operator.EQUALS,
											pst, Conjunction.NONE, null))));

		}  else if (pst.equalsIgnoreCase("ALL")
				&& !signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Signal Type",
					Operator.EQUALS,
					signalType,
					Conjunction.AND,
					new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND,
									new TableFilterPredicate(
									"End Point Type",
									Operator.EQUALS,
									endPoinType,
									Conjunction.AND,
									new TableFilterPredicate(
											"Permanent",
											Operator.EQUALS,
											snctype,
											Conjunction.NONE, null))));

		}  else if (snctype.equalsIgnoreCase("ALL")
				&& !signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Signal Type",
					Operator.EQUALS,
					signalType,
					Conjunction.AND,
					new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND,
									new TableFilterPredicate(
									"End Point Type",
									Operator.EQUALS,
									endPoinType,
									Conjunction.AND,
									new TableFilterPredicate(
											"Primary State",
											Operator.EQUALS,
											pst,
											Conjunction.NONE, null))));

		} else if (endPoinType.equalsIgnoreCase("ALL")
				&&pst.equalsIgnoreCase("ALL")&&
				(!signalType.equalsIgnoreCase("ALL")) && !snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Signal Type",
					Operator.EQUALS,
					signalType,
					Conjunction.AND,
					new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND,
							new TableFilterPredicate(
									"Permanent",
									Operator.EQUALS,
									snctype,
									Conjunction.NONE, null)));

		} else if (pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")&&
				(!endPoinType.equalsIgnoreCase("ALL")) && !snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Shelf",
					Operator.EQUALS,
					selShelf,
					Conjunction.AND,
							new TableFilterPredicate(
							"End Point Type",
							Operator.EQUALS,
							endPoinType,
							Conjunction.AND,
							new TableFilterPredicate(
									"Permanent",
									Operator.EQUALS,
									snctype,
									Conjunction.NONE, null)));

		} else if (signalType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")&&
				(!endPoinType.equalsIgnoreCase("ALL")) && !pst.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Shelf",
					Operator.EQUALS,
					selShelf,
					Conjunction.AND,
							new TableFilterPredicate(
							"End Point Type",
							Operator.EQUALS,
							endPoinType,
							Conjunction.AND,
							new TableFilterPredicate(
									"Primary State",
									Operator.EQUALS,
									pst,
									Conjunction.NONE, null)));

		} else if (endPoinType.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")&&
				(!pst.equalsIgnoreCase("ALL")) && (!snctype.equalsIgnoreCase("ALL"))) {
			myFilter = new TableFilterPredicate(
					"Primary State",
					Operator.EQUALS,
					pst,
					Conjunction.AND, 
							new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND, 
							new TableFilterPredicate(
									"Permanent",
									Operator.EQUALS,
									snctype,
									Conjunction.NONE, null))); 
		} else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")&&
				(!pst.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL"))) {
			myFilter = new TableFilterPredicate(
					"Primary State",
					Operator.EQUALS,
					pst,
					Conjunction.AND, 
							new TableFilterPredicate(
							"Shelf",
							Operator.EQUALS,
							selShelf,
							Conjunction.AND, 
							new TableFilterPredicate(
									"Signal Type",
									Operator.EQUALS,
									signalType,
									Conjunction.NONE, null)));
		} else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")&&
				  (!endPoinType.equalsIgnoreCase("ALL")) && !signalType.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate(
					"Shelf",
					Operator.EQUALS,
					selShelf,
					Conjunction.AND,
							new TableFilterPredicate(
							"End Point Type",
							Operator.EQUALS,
							endPoinType,
							Conjunction.AND,
							new TableFilterPredicate(
									"Signal Type",
									Operator.EQUALS,
									signalType,
									Conjunction.NONE, null)));

		} else if (endPoinType.equalsIgnoreCase("ALL")
				&& pst.equalsIgnoreCase("ALL")&&
				 snctype.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate("Signal Type",
					Operator.EQUALS, signalType, Conjunction.NONE, null);

		} else if (pst.equalsIgnoreCase("ALL")
				&& snctype.equalsIgnoreCase("ALL")
				&& signalType.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate("End Point Type",
					Operator.EQUALS,endPoinType, Conjunction.NONE, null);

		} else if (endPoinType.equalsIgnoreCase("ALL")
				&& snctype.equalsIgnoreCase("ALL")
				&& signalType.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate("Primary State",
					Operator.EQUALS,pst, Conjunction.NONE, null);

		} else if (endPoinType.equalsIgnoreCase("ALL")
				&& pst.equalsIgnoreCase("ALL")
				&& signalType.equalsIgnoreCase("ALL")) {
			
			myFilter = new TableFilterPredicate("Permanent", Operator.EQUALS,snctype, Conjunction.NONE, null);

		} 
		
		return myFilter;
	} 

	/**
	 * Creates a view listener for this controller
	 */
	public void addListener() {
		// Wires every view listener from the cached getters; the SNC table listener is registered
		// both as a row listener and as a selection listener.
		if (sncView != null) {
			sncView.getAddButton().addActionListener(getAddButtonListener());
			sncView.getDeleteButton().addActionListener(
					getDeleteButtonListener());
			sncView.getEditButton().addActionListener(getEditButtonListener());
			sncView.getRegroomButton().addActionListener(
					getRegroomButtonListener());
			sncView.getManualSwitchButton().addActionListener(
					getManualButtonListener());
			sncView.getRevertButton()
					.addActionListener(getRevertButtonListener());
			addSNCDetailPanelListener();
			sncView.getRetrieveButton().addActionListener(
					getRetrieveButtonListener());
			sncView.getRefreshPanel().addActionListener(
					getRefreshButtonListener());
			sncView.getTable().addTableRowListener(getSNCTableListener());
			sncView.addSNCTableSelectionListener(getSNCTableListener());
			sncView.getTableModel().addDataModelListener(getSNCTableDataModelListener());
			sncView.getShelfSelectorPanel().getShelfSelector()
					.addListener(getShelfSelectionListener());

		}
	}

	/**
	 * Attaches the detail panel's Routes, SNC State, end-to-end diagnosis and TODR time listeners;
	 * reInitUI calls it again after initSNCDetailPanel rebuilds the panel for a new CP type,
	 * reusing the cached listeners.
	 */
	private void addSNCDetailPanelListener() {

		sncView.getDetailsPanel().getSNCDetailsRouteInformationRoutesButton()
				.addActionListener(getRoutesButtonListener());
		sncView.getDetailsPanel().getSNCDetailsRouteInformationSNCStateButton()
				.addActionListener(getSNCStateListener());
		sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton()
				.addActionListener(getSNCEEDiagnosisButtonListener());

		sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().addMouseListener(getTodrTimeMouseListener());
	}

	public void setDateAndTime(Date date) {
		getSNCView().getRefreshPanel().setDate(date);
	}

	/**
	 * Returns the listener for the SNC Table and takes care of the actions once a row is selected. 
	 */
	private TableRowListener getSNCTableListener() {
		if (sncTableListener == null) {
			// rowsSelected copies the selected SNCData into currentSNCSelectedList while locking
			// on this listener object rather than on the controller, then refreshes button states
			// and the detail panel.
			sncTableListener = new TableRowListener() {

				public void rowsSelected(List<Integer> modelRowIndexes) {
					synchronized (this) {
						currentSNCSelectedList.clear();
						List<SNCData> sncData = sncView.getTableModel().getData();
						for(Integer index : modelRowIndexes) {
							currentSNCSelectedList.add(sncData.get(index));
						}
					}
					initializeTabs();
					updateDetailsPanel(modelRowIndexes);
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return sncTableListener;
	}

	/**
	 * Initialize the tabs based on what is selected in SNC table and the shelf Availability
	 */
	private synchronized void initializeTabs() {
		// Button rules. With one selected row on an available shelf, a non-terminating SNC enables
		// edit, details and delete (see enableDeleteButton). Manual switch, revert, regroom and
		// NCCI also need actual state WORKING, a primary state starting with IS or equal to OOSAU,
		// and either a non-permanent SNC (type "NO") or the OTN or PHOTONIC layer. A terminating
		// SNC only gets NCCI, and only when WORKING_CONNECTED outside OTN. With several rows, edit
		// is enabled unless any row is terminating, delete only if all rows are DOWN, and revert
		// only if all are WORKING. Anything else, including an unavailable shelf, disables the row
		// actions. Where a permission applies, the enabled state follows
		// myController.hasWritePermission().
		if (sncView.getTable().getSelectedModelRows().size() == 1
				&& getSelectedShelf() != null
				&& getSelectedShelf().isAvailable()) {
			// getSelectedRows gives the first selected model row, which here is the only one.
			if (!getTableModel().getData().get(getSelectedRows())
					.getSNCepState().equalsIgnoreCase("Terminating")) {
				sncView.getEditButton()
						.setEnabled(myController.hasWritePermission());
				sncView.getDetailsPanel().enableButtons(true);
				enableDeleteButton();
				if ("WORKING".equalsIgnoreCase(getTableModel().getData().get(getSelectedRows()).getActualSNCState().trim()) && 
				   (getTableModel().getData().get(getSelectedRows()).getPrimaryState().startsWith(IS.toString()) ||
				    OOSAU.toString().equalsIgnoreCase(getTableModel().getData().get(getSelectedRows()).getPrimaryState())) &&
				    ("NO"	.equalsIgnoreCase(getTableModel().getData().get(getSelectedRows()).getType()) || 
				    		cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer()) ||
				    		cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())	) ) {
					if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
						SNCData selectedSNCData = getTableModel().getData().get(getSelectedRows());
						sncView.getManualSwitchButton().setEnabled(myController.hasWritePermission());
						// On OTN, revert also needs a home route that is available
						// (HomeDTLAvailable Yes) but not in use (HomeDTLAct No); both tests are
						// case-sensitive.
						sncView.getRevertButton().setEnabled(myController.hasWritePermission() &&  
								 selectedSNCData.getHomeDTLAvailable().equals("Yes") && selectedSNCData.getHomeDTLAct().equals("No"));
					}else if (getTableModel().getData().get(getSelectedRows()).getMESHRST().equalsIgnoreCase("ON")) {
						sncView.getManualSwitchButton().setEnabled(	myController.hasWritePermission());
						sncView.getRevertButton().setEnabled(myController.hasWritePermission());
					} else {
						sncView.getManualSwitchButton().setEnabled(false);
				   		sncView.getRevertButton().setEnabled(false);
					}
					sncView.getDetailsPanel().getNCCIButton().setEnabled(true);	
					if (getTableModel().getData().get(getSelectedRows()).getRegroom()
								.equalsIgnoreCase("ON")) {
							sncView.getRegroomButton().setEnabled(myController.hasWritePermission());
					} else {
							sncView.getRegroomButton().setEnabled(false);
					}
				} else {
					sncView.getManualSwitchButton().setEnabled(false);
					sncView.getRevertButton().setEnabled(false);
					sncView.getRegroomButton().setEnabled(false);
					sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
				}
				// The reversion panel and route checkboxes are shown for a non-terminating SNC and
				// hidden again in the terminating branch below.
				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel
						.setVisible(true);
				sncView.getDetailsPanel()
						.getsncDetailsRouteInformationUsingHomeRouteCheckBox()
						.setVisible(true);
				sncView.getDetailsPanel()
						.getAvailableHomeRouteCheckBox().setVisible(true);
				sncView.getDetailsPanel().getMeshRestorableCheckBox()
						.setVisible(true);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox()
						.setVisible(true);
			   	sncView.getDetailsPanel()
		    		 			.getsncAbsoluteRouteDiversityCheckBox().setVisible(true);
			} else {
				// A terminating SNC keeps all row actions disabled; only NCCI may be enabled.
				if ("WORKING_CONNECTED".equalsIgnoreCase(getTableModel()
						.getData().get(getSelectedRows()).getActualSNCState()
						.trim())&&!cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
					sncView.getDetailsPanel().getNCCIButton().setEnabled(true);
				} else {
					sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
				}
				sncView.getDeleteButton().setEnabled(false);
				sncView.getEditButton().setEnabled(false);
				sncView.getRegroomButton().setEnabled(false);
				sncView.getRevertButton().setEnabled(false);
				sncView.getManualSwitchButton().setEnabled(false);
				sncView.getDetailsPanel().enableButtons(false);
				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel
						.setVisible(false);
				sncView.getDetailsPanel()
						.getsncDetailsRouteInformationUsingHomeRouteCheckBox()
						.setVisible(false);
				sncView.getDetailsPanel()
						.getAvailableHomeRouteCheckBox().setVisible(false);
				sncView.getDetailsPanel().getMeshRestorableCheckBox()
						.setVisible(false);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(false);
			  	sncView.getDetailsPanel()
			    			.getsncAbsoluteRouteDiversityCheckBox().setVisible(false);
			}
		} else if (sncView.getTable().getSelectedModelRows().size() > 1
				&& getSelectedShelf() != null
				&& getSelectedShelf().isAvailable()) {
					List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
					// Counts DOWN and WORKING rows and notes any terminating row across the whole
					// selection.
					int rowCountDown = 0;
					int rowCountWorking = 0;
					boolean isTerminatingSNCSelected = false;
					for (int i = 0; i < selectedRows.size(); i++) {
						SNCData sncData = getTableModel().getData().get(selectedRows.get(i));
						if (sncData.getSNCepState().equalsIgnoreCase("Terminating")) {
							isTerminatingSNCSelected = true;
						}
						if (sncData.getActualSNCState().equalsIgnoreCase("DOWN")) {
							rowCountDown++;
						}
						if (sncData.getActualSNCState().equalsIgnoreCase("WORKING")) {
							rowCountWorking++;
						}
					}
					if (isTerminatingSNCSelected) {
						sncView.getEditButton().setEnabled(false);
					} else {
						sncView.getEditButton().setEnabled(myController.hasWritePermission());
					}
					if (rowCountDown == selectedRows.size()) {
						sncView.getDeleteButton().setEnabled(myController.hasWritePermission());
					} else {
						sncView.getDeleteButton().setEnabled(false);
					}
					sncView.getRegroomButton().setEnabled(false);
					sncView.getManualSwitchButton().setEnabled(false);
					sncView.getDetailsPanel().enableButtons(false);
					// Revert starts from the write permission and is then turned off unless every
					// selected row is WORKING.
					sncView.getRevertButton().setEnabled(
							myController.hasWritePermission());
				 	if (!(rowCountWorking == selectedRows.size())) {
						sncView.getRevertButton().setEnabled(false);
					}
		} else {
				sncView.getDeleteButton().setEnabled(false);
				sncView.getEditButton().setEnabled(false);
				sncView.getRegroomButton().setEnabled(false);
				sncView.getRevertButton().setEnabled(false);
				sncView.getManualSwitchButton().setEnabled(false);
				sncView.getDetailsPanel().enableButtons(false);
		}
	}

	/**
	 * Returns the listener for the SNC Table and takes care of the actions once a model change. 
	 */
	
	private TableDataModelListener getSNCTableDataModelListener() {
		// Any table data change (reload, row add, remove or update) re-evaluates the button states
		// against the new rows.
		if(sncTableDataListener == null) {
			sncTableDataListener = new TableDataModelListener() {
				
				@Override
				public void modelChanged() {
					initializeTabs();
				}
				
				@Override
				public void rowAdded(Integer modelRowIndex) {
					initializeTabs();					
				}
				
				@Override
				public void rowRemoved(Integer modelRowIndex) {
					initializeTabs();
					
				}
				
				@Override
				public void rowUpdated(Integer modelRowIndex) {
					initializeTabs();
				}
			};
		}
		return sncTableDataListener;
	}

	/**
	 * Builds a new listener on every call and stores it in the field; SNCStatusDialog attaches one
	 * to each new diagnostics table, where a row choice fills the failure details.
	 */
	private TableRowListener getSNCDiagTableListener() {
		sncDiagTableListener = new TableRowListener() {

			public void rowsSelected(List<Integer> modelRowIndexes) {
				initializeTabs();
				updateDiagDetailsPanel(modelRowIndexes);
			}

			public void rowsVisible(int rowCount) {
			}
		};
		return sncDiagTableListener;
	}

	/**
	 * Also built anew on every call; a row choice in any routes table only re-evaluates the main
	 * view's button states, which depend on the main SNC table.
	 */
	private TableRowListener getSNCRoutesTableListener() {
		sncRoutesTableListener = new TableRowListener() {

			public void rowsSelected(List<Integer> modelRowIndexes) {
				initializeTabs();
			}

			public void rowsVisible(int rowCount) {
			}
		};
		return sncRoutesTableListener;
	}
	/**
	 * Retrieves the {@link SNCView} for this controller
	 */ 
	public synchronized SNCView getSNCView() {
		// Creates the view on first use with Add enabled per write permission. Every call, not
		// just the first, ends with busyCursor(false), so any code path that fetches the view also
		// clears the activity indicator.
		if (sncView == null) {
			sncView = new SNCView(this, aSncModel, myController.getProduct());
			sncView.getAddButton().setEnabled(
					myController.hasWritePermission());
		}
		busyCursor(false);
		return sncView;
	}

	/**
	 * Shows the busy indicator and the retrieve-in-progress status text.
	 */
	public void refreshInProgress() {
		busyCursor(true);
		showStatus(RTRV_IN_PROGRESS);
	}

	void showStatus(String message) {
		Context.showStatus(myController, message);
	}

	/**
	 * After the add is submitted, OK is disabled and Apply left enabled; modelChanged reads that
	 * pair as an OK submission and closes the dialog on the next model change. An invalid TODR
	 * time or missing data leaves the buttons untouched.
	 */
	public void sncAddDialogOkButtonListener() {
		sncAddDialogview.setBusy(true);
		SNCData addedData = sncAddDialogview.getAddSNCData();
		if (validateSNCTimeFormat()) {
			if (addedData != null) {
				validateSNCAdd(addedData);
				sncAddDialogview.setVisible(true);
				sncAddDialogview.getSncAddDialogOKButton().setEnabled(false);
				sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
			}
		}
		sncAddDialogview.setBusy(false);
	}

	/**
	 * Opens the TODR profile editor for the selected shelf. updateTableModels first moves the
	 * profiles already in the add dialog from the available list into the included list; the OK
	 * listener, registered before the dialog is shown, copies the included list back into the add
	 * dialog's profile table.
	 */
	public void sncAddDialogAddDeleteProfileAction() {
		final TODRProfileController pController = new TODRProfileController(
				sncAddDialogview, getThisSession(), myController, getShelfNumber());
		pController.launchAddDeleteProfileDialog();
		updateTableModels(pController);
		pController.handleAddRemoveButtonState();
		pController.addActionListenerForOk(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				List<TODRProfilesData> pList = pController
						.getIncludedProfileList();
				List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
				tList.addAll(pList);
				sncAddDialogview.getTODRProfileModel().populateTable(tList);
			}

		});

		pController.setDialogVisible();
	}

	/**
	 * Joins the add dialog's profile AIDs with '&', drops the trailing '&', splits again and looks
	 * each AID up in the available list. AIDs P1 and P2 give P1&P2&, then P1&P2, then [P1, P2];
	 * matches keep that order and become the included list, are removed from the available list,
	 * and unknown AIDs are skipped.
	 */
	private void updateTableModels(TODRProfileController pController) {
		String profId = "";
		for (TODRProfilesData tData : sncAddDialogview.getTODRProfileModel().getData()) {
			profId = profId + tData.getAid() + "&";
		}
		String todrList = "";
		if (!profId.isEmpty()) {
			todrList = profId.substring(0, (profId.length()-1));			
		}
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
	 * The summary dialog gets a copy of the add dialog's profile rows.
	 */
	public void sncAddDisplayProfileSummary() {
		TODRProfileController pController = new TODRProfileController(sncAddDialogview);
		pController.launchProfileSummaryDialog(new ArrayList<TODRProfilesData>
		(sncAddDialogview.getTODRProfileModel().getData()));		
	}
	
	/**
	 * Both buttons stay enabled, so modelChanged keeps the dialog open and refreshes its ID combo;
	 * the timeslot fields are cleared for the next entry.
	 */
	public void sncAddDialogApplyButtonListener() {
		SNCData appliedData = sncAddDialogview.getAddSNCData();
		if (validateSNCTimeFormat()) {
			if (appliedData != null) {
				validateSNCAddapply(appliedData);
				sncAddDialogview.setVisible(true);
				sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
				sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
				if (sncAddDialogview.getLocalTimeSlotField() != null
						&& sncAddDialogview.getRemoteTimeSlotField() != null) {
					sncAddDialogview.getLocalTimeSlotField().setText("");
					sncAddDialogview.getRemoteTimeSlotField().setText("");
				}
			}
		}
	}

	/**
	 * 
	 * @param rowIndex
	 */
	public void updateDiagDetailsPanel(List<Integer> rowIndex) {
		// Exactly one selected diagnostics row fills the failure fields from diagList at that
		// index; no selection or several rows clears them. sncStatusDialogview must already exist.
		if (rowIndex != null && !rowIndex.isEmpty() && rowIndex.size() <= 1) {
			SNCDiagData sncDataindex = diagList.get(rowIndex.get(0));
			sncStatusDialogview.getFailureTimeText().setText(
					sncDataindex.getFailureTime());
			sncStatusDialogview.getBlockedTypeText().setText(
					sncDataindex.getBlockedType());
			sncStatusDialogview.getFailureCauseText().setText(
					sncDataindex.getFailureCause());
			sncStatusDialogview.getBundleIdText().setText(
					sncDataindex.getBundleId());
			sncStatusDialogview.getLinkIdText().setText(
					sncDataindex.getLinkId());
			sncStatusDialogview.getBlockedNodeNameText().setText(
					sncDataindex.getNodeName());
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText(
					sncDataindex.getRemoteNodeName());

		} else {
			sncStatusDialogview.getFailureTimeText().setText("");
			sncStatusDialogview.getBlockedTypeText().setText("");
			sncStatusDialogview.getFailureCauseText().setText("");
			sncStatusDialogview.getBundleIdText().setText("");
			sncStatusDialogview.getLinkIdText().setText("");
			sncStatusDialogview.getBlockedNodeNameText().setText("");
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText("");
		}
	}

	public String getRouteType() {
		return sncRoutesData.getRouteType();
	}

	/**
	 * Builds a fresh diagnostics dialog for the first selected SNC row (a selection is needed,
	 * since getSelectedRows returns -1 otherwise), fills id, label and name, clears old rows and
	 * sends the diagnostics request before showing it; diagRetrieved later fills the table.
	 */
	public void SNCStatusDialog() {
		sncStatusDialogview = new SNCStateDiagDialog(this, (JFrame) SwingUtilities
				.getRoot(sncView), true);
		String sncData = sncView.getTableModel().getData()
				.get(getSelectedRows()).getAid();
		String sncLabel = sncView.getTableModel().getData()
				.get(getSelectedRows()).getLabel();
		String sncName = sncView.getTableModel().getData()
				.get(getSelectedRows()).getSNCName();
		
		sncStatusDialogview.getTable().addTableRowListener(getSNCDiagTableListener());
		WidgetUtilities
				.center(Context.getFrame(myController), sncStatusDialogview);
		if (sncData != null) {
			sncStatusDialogview.getDiagIdText().setText(sncData);
		}
		if (sncLabel != null) {
			sncStatusDialogview.getLabelText().setText(sncLabel);
		}
		if (sncName != null && !sncName.isEmpty()) {
			sncStatusDialogview.getSNCNameField().setText(sncName);
		}
	        
		if (sncStatusDialogview.getTableModel() != null) {
			sncStatusDialogview.getTableModel().clearTable();
		}
	
		DiagSelectionValidate();
		sncStatusDialogview.setVisible(true);
	}
	
	/**
	 * Calls handleRmtLinksRequest on the model, builds a fresh routes dialog, clears its three
	 * tables and requests routes for the first selected row; routesRetrieved fills the tables
	 * through setSNCRoutesTableData. On OTN the protection route tab follows the selected SNC's
	 * mesh-restoration flag.
	 */
	public void SNCRoutesDialog(String aid, String label, String sncName){
		
		   aSncModel.handleRmtLinksRequest();
			   
		    sncRoutesDialogview = new SNCRoutesDialog((JFrame) SwingUtilities
				.getRoot(sncView), true, this);
		    sncRoutesDialogview.getCurrentTable().addTableRowListener(getSNCRoutesTableListener());
		    sncRoutesDialogview.getHomeTable().addTableRowListener(getSNCRoutesTableListener());
		    sncRoutesDialogview.getProtectionTable().addTableRowListener(getSNCRoutesTableListener());
		    
		   WidgetUtilities.center(Context.getFrame(myController), sncRoutesDialogview);
	        if(aid !=null){
	        	sncRoutesDialogview.getRoutesIdText().setText(aid);
	        }
	        if(label !=null && !label.isEmpty()){
	        	sncRoutesDialogview.getLabelText().setText(label);
	        	sncRoutesDialogview.getLabelText().setCaretPosition(0);
	        	sncRoutesDialogview.getLabelText().setToolTipText(label);
	        }
	        if(sncName !=null && !sncName.isEmpty()){
	        	sncRoutesDialogview.getSNCNameField().setText(sncName);
	        }
	        if(sncRoutesDialogview.getHomeTableModel()!= null){
	        	sncRoutesDialogview.getHomeTableModel().clearTable();
	        }
	        if(sncRoutesDialogview.getProtectionTableModel()!= null){
	        	sncRoutesDialogview.getProtectionTableModel().clearTable();
	        }
	        if(sncRoutesDialogview.getTableModel()!= null){
	        	sncRoutesDialogview.getTableModel().clearTable();
	        }
	    	if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
	    		boolean enable=ControlPlaneHelper.isEnabled(sncView.getTableModel().getData().get(getSelectedRows()).getMESHRST());
	    		sncRoutesDialogview.setProtectionRouteTab(enable);
	    	}
	    	 RoutesSelectionValidate();
		     sncRoutesDialogview.setVisible(true);		
	}
	
	/**
	 * Opens a fresh end-to-end diagnosis dialog for the first selected row, clears its table and
	 * sends the request; dataRetrieved fills it.
	 */
	public void SNCEEDiagnosisDialog(){
		
		 List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		 sncEndToEndDialog = new SNCEndToEndDialog(this, sncView, (JFrame) SwingUtilities
				.getRoot(sncView), true);
	     
		 String sncData = sncView.getTableModel().getData()
				.get(getSelectedRows()).getAid();
		 String sncLabel = sncView.getTableModel().getData()
				.get(getSelectedRows()).getLabel();
		
		 WidgetUtilities.center(Context.getFrame(myController), sncEndToEndDialog);
		 
	     if(sncData !=null && !sncData.isEmpty()){
	       	 sncEndToEndDialog.getSNCAidTextField().setText(sncData);
	     }
	     
		 if(sncLabel !=null && !sncLabel.isEmpty()){
	       	 sncEndToEndDialog.getSNCLabelTextField().setText(sncLabel);
	     }
		 
		 if (sncEndToEndDialog.getTableModel() != null) {
			 sncEndToEndDialog.getTableModel().clearTable();
		 }
		 
		 validateSNCEEDiagnosis(sncView.getTableModel().getData().get(selectedRowsIndex.get(0)));
		 sncEndToEndDialog.setVisible(true);

 	 
	}
	/**
	 * With no selection, no request is sent.
	 */
	private void DiagSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		if (selectedRowsIndex.size() == 0) {
			return;
		}
		validateSNCDiag(sncView.getTableModel().getData()
				.get(selectedRowsIndex.get(0)));
	}
	
	private void RoutesSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		if (selectedRowsIndex.size() == 0) {
			return;
		}
		validateSNCRoutes(sncView.getTableModel().getData()
				.get(selectedRowsIndex.get(0)));
	}

	/**
	 * Handles the UI for displaying details of signalType when a row is
	 * selected.
	 * 
	 * @param rowIndex
	 */
	public synchronized void updateDetailsPanel(List<Integer> rowIndex) {

		// Exactly one selected row copies its SNCData into the detail panel and into the state and
		// routes dialogs, if set; zero or several rows clear the same fields.
		if (rowIndex != null && !rowIndex.isEmpty() && rowIndex.size() <= 1) {
			List<SNCData> snc = sncView.getTableModel().getData();
			SNCData sncDataindex = snc.get(rowIndex.get(0));
			sncView.getDetailsPanel().getIdText()
					.setText(sncDataindex.getAid());
			if (sncStatusDialogview != null) {
				sncStatusDialogview.getDiagIdText().setText(
						sncDataindex.getAid());
				sncStatusDialogview.getLabelText().setText(
						sncDataindex.getLabel());
			}
            if(sncRoutesDialogview !=null){
                 sncRoutesDialogview.getRoutesIdText().setText(sncDataindex.getAid());
 	        	 sncRoutesDialogview.getLabelText().setText(sncDataindex.getLabel());
               }
			sncView.getDetailsPanel().getRoutesDetailsLabelText()
					.setText(sncDataindex.getLabel());
			// An empty label gets a null tooltip, so no blank tooltip appears.
			sncView.getDetailsPanel().getRoutesDetailsLabelText()
				.setToolTipText(sncDataindex.getLabel().isEmpty()?null:(sncDataindex.getLabel()));

			sncView.getDetailsPanel()
					.getSignalTypeText()
					.setText(
							SONETSDHTranslatorWrapper
									.translateToDisplayMode(thisSession,
											sncDataindex.getEndPointSize()));
			sncView.getDetailsPanel().getProtectionClassText()
					.setText(sncDataindex.getProtectionClass());
			sncView.getDetailsPanel().getMaxAdminWeightText()
					.setText(sncDataindex.getMaxadminWeight());
			sncView.getDetailsPanel().getPriorityText()
					.setText(sncDataindex.getPriority());
			sncView.getDetailsPanel().getBackoffPeriodText()
					.setText(sncDataindex.getBackoffPeriod());
			sncView.getDetailsPanel().getTimetoRevertText()
					.setText(sncDataindex.getTimetoRevert());
			sncView.getDetailsPanel().getPeerSNCText()
					.setText(sncDataindex.getPeerSNC());
			sncView.getDetailsPanel().getPeerOriginText()
					.setText(sncDataindex.getPeerOrigin());
			sncView.getDetailsPanel().getProtDiversityTextField()
					.setText(sncDataindex.getProtDiversityType());
			// On SONET_SDH both endpoints are shown in the mode decided by the local endpoint,
			// translated to SDH when that mode is not SONET; other layers show the raw values.
			if (cpTypeInfo.getCPLayer().equalsIgnoreCase(SONET_SDH.getLayer())) {
				sncView.getDetailsPanel().getRemoteEPTextField()
						.setText(getEndpointForDisplayMode(sncDataindex.getRemoteEndPoint(),sncDataindex.getLEP()));
				sncView.getDetailsPanel().getLocalEPTextField()
						.setText(getEndpointForDisplayMode(sncDataindex.getLEP(),sncDataindex.getLEP()));
			} else {
				sncView.getDetailsPanel().getRemoteEPTextField()
						.setText(sncDataindex.getRemoteEndPoint());
				sncView.getDetailsPanel().getLocalEPTextField()
						.setText(sncDataindex.getLEP());
			}
			// The remote endpoint type is the opposite of the local one: Originating gives
			// Terminating, and any other value gives Originating.
			sncView.getDetailsPanel()
					.getRemoteEPTypeTextField()
					.setText(
							sncDataindex.getSNCepState().equalsIgnoreCase("Originating") ? "Terminating"
									: "Originating");
			sncView.getDetailsPanel().getLocalEPTypeTextField()
					.setText(sncDataindex.getSNCepState());
			sncView.getDetailsPanel().getRemoteNodeTextField()
					.setText(sncDataindex.getRMTNODE());
			// Checkbox mapping: exclusive DTL is checked unless the value is NO; home route in use
			// and available need YES; mesh restore, regroom and absolute route diversity need ON;
			// SNCP auto is checked for any non-empty SNCP line type. All tests ignore case except
			// the SNCP one.
			sncView.getDetailsPanel()
					.getExclusiveDTLCheckBox()
					.setSelected(
							!sncDataindex.getDTLexcl().equalsIgnoreCase("NO"));
			sncView.getDetailsPanel()
					.getUsingHomeRouteCheckBox()
					.setSelected(
							sncDataindex.getHomeDTLAct().equalsIgnoreCase("YES"));
			sncView.getDetailsPanel()
					.getAvailableHomeRouteCheckBox()
					.setSelected(
							sncDataindex.getHomeDTLAvailable().equalsIgnoreCase("YES"));						
			sncView.getDetailsPanel()
					.getMeshRestorableCheckBox()
					.setSelected(
							sncDataindex.getMESHRST().equalsIgnoreCase("ON"));
			sncView.getDetailsPanel()
					.getRegroomCheckBox()
					.setSelected(
							sncDataindex.getRegroom().equalsIgnoreCase("ON"));
		    sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox()
						.setSelected(sncDataindex.getARD().equalsIgnoreCase("ON"));
			sncView.getDetailsPanel().getSNCPAutoCheckBox()
					.setSelected(!"".equals(sncDataindex.getSNCPLineType()));
			// The remote timeslot list is converted from its TL1 form before display: '&&' becomes
			// '-' first, then each single '&' becomes ','. The order matters: 1&&3&5 gives 1-3,5,
			// while replacing '&' first would give 1,,3,5.
			sncView.getDetailsPanel()
					.getRemoteTimeSlot()
					.setText(getTimeslotBasedOnSNCMode(
							sncDataindex.getRemoteTimeSlot().replaceAll("&&","-").replaceAll("&",","), sncDataindex.getLEP(),
							sncDataindex.getEndPointSize()));
			// Revertive is checked for any reversion value other than SNC_NO_REVERT.
			sncView.getDetailsPanel()
					.getRevertiveCheckBox()
					.setSelected(
							!sncDataindex.getRvrtt().equalsIgnoreCase(
									"SNC_NO_REVERT"));
			sncView.getDetailsPanel().getPrimaryStateField()
					.setText(sncDataindex.getPrimaryState());
			sncView.getDetailsPanel().getSecondaryStateField()
					.setText(sncDataindex.getSecondaryState());
			sncView.getDetailsPanel().getSecondaryStateField()
					.setToolTipText(sncDataindex.getSecondaryState());			
			sncView.getDetailsPanel().getSNCStateField()
					.setText(sncDataindex.getActualSNCState());
			sncView.getDetailsPanel().getRemotePathProtectionField()
					.setText(sncDataindex.getRmtPathProtection());
			sncView.getDetailsPanel().getPermanentSNCCheckBox()
					.setSelected(sncDataindex.getType().equalsIgnoreCase("Yes"));
			// Profile and non-viable list names that start with NONE, in any case, are shown as
			// None.
			sncView.getDetailsPanel()
					.getRoutingProfileText()
					.setText(
							sncDataindex.getDTLsn().toUpperCase()
									.startsWith("NONE") ? "None" : sncDataindex
									.getDTLsn());
			sncView.getDetailsPanel()
					.getNonViableListTextField()
					.setText(
							sncDataindex.getNVDTLsn().toUpperCase()
									.startsWith("NONE") ? "None" : sncDataindex
									.getNVDTLsn());
			sncView.getDetailsPanel().getSNCPWorkingRadioButton()
					.setSelected("WORKING".equals(sncDataindex.getSNCPLineType()));
			sncView.getDetailsPanel().getSNCPProtectionRadioButton()
					.setSelected("PROTECT".equals(sncDataindex.getSNCPLineType()));
			
			updateEndToEndDiagnosisButtonState(sncDataindex);
			
			// The cost criteria selects the delay radio for the first possible value and the admin
			// radio for the second; a null or empty value falls back to the admin radio. Max delay
			// is filled only when a criterion is present.
			if (sncDataindex.getCostCriteria() != null && !sncDataindex.getCostCriteria().isEmpty()) {
				String[] ccPossVal = SNCConstants.SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray();
				if (sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[0])) {
					sncView.getDetailsPanel().getSncDetailPanelCostDelayButton().setSelected(true);	
				} else if (sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[1])) {
					sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);	
				}
				sncView.getDetailsPanel().getSncDetailPanelMaxDelayText().setText(sncDataindex.getMaxDelay());
				sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
			} else {
				sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);	
		 		sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
			}
			// OTN-only fields. A TCM value of 0 is shown as Disable, and a non-empty TCM replaces
			// the combo items with that single value. The exclusive combo gets a one-item model
			// holding the display option for the DTL exclusive value.
			if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
				sncView.getDetailsPanel().reInitHPreemptCombo();
				sncView.getDetailsPanel().initTCMCombo();
				  if (sncDataindex.getTcm() != null && !sncDataindex.getTcm().equals("")) {
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
						String tcmVal = sncDataindex.getTcm();
						String tcmValTtip = tcmVal;
						if (sncDataindex.getTcm().equals("0")) {
							tcmVal = "Disable";
							tcmValTtip = tcmVal;
						}
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().addItem(tcmVal);
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().setToolTipText(tcmValTtip);
					}
				sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText(sncDataindex.getTRIBPORT());
				sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText(sncDataindex.getRemoteTimeSlot().replaceAll("&&","-").replaceAll("&",","));
				sncView.getDetailsPanel().getOvpnIdTextField().setText(sncDataindex.getOVPNId());
				sncView.getDetailsPanel().getRHPCabability().setSelected(ControlPlaneHelper.isEnabled(sncDataindex.getRHPCapability()));
				if (!sncDataindex.getHPPreempt().isEmpty()) {
					sncView.getDetailsPanel().getHPPreemptCombo().
							setSelectedItem(HPPreemptOptions.getHPOptionForTl1(sncDataindex.getHPPreempt()));
				}
				sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText(sncDataindex.getProtDelay());
				sncView.getDetailsPanel().getPMaxAdminWeightText().setText(sncDataindex.getProtAdminWght());
				sncView.getDetailsPanel().setCCAWState(sncDataindex.getCCAdminWght(), sncDataindex.getPCCAdminWght());
				sncView.getDetailsPanel().setCCDelayState(sncDataindex.getCCDelay(), sncDataindex.getPCCDelay());
				sncView.getDetailsPanel().getSNCNameText().setText(sncDataindex.getSNCName());
				sncView.getDetailsPanel().getExclusiveCombo().setModel(new DefaultComboBoxModel<String>(new String[]{DTLExclusiveOptions.getDispOption(sncDataindex.getDTLexcl())}));
				sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(populateToDRProfileDetails(sncDataindex));
		   	}

				// The reversion radio is chosen by position in the REVERTIVE possible values:
				// index 0 is None, 1 Revertive and 2 TODR; any other value leaves the radios as
				// they were.
				String[] reversionPrms = (String[]) SNCConstants.SNCComponentDetails.REVERTIVE
						.getPossibleValues();
				if (sncDataindex.getRvrtt().equals(reversionPrms[0])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionNone()
							.setSelected(true);
				} else if (sncDataindex.getRvrtt().equals(reversionPrms[1])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionRevertive()
							.setSelected(true);
				} else if (sncDataindex.getRvrtt().equals(reversionPrms[2])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionTODR()
							.setSelected(true);
				}
				sncView.getDetailsPanel()
						.getSncDetailPanelReversionRevertiveSecondsText()
						.setText(sncDataindex.getTimetoRevert());
				// The TODR time is displayed in the NE time zone taken from the TODR profile
				// model.
				sncView.getDetailsPanel().getSncDetailPanelTODRTimeField()
						.setText(sncDataindex.getTODRTime(), getModel(). 
								getTODRProfileModel().getNETimeZone(), "");
				sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField()
						.setText(sncDataindex.getTODRInterval());
				sncView.getDetailsPanel()
				.getDataPathFaultAlarmTimerField()
				.setText(sncDataindex.getDataPathFaultAlarmTimer());
				sncView.getDetailsPanel()
				.getSncDetailPanelTodrHBPeriod()
				.setText(sncDataindex.getTODRHoldbackPeriod());
	             sncView.getDetailsPanel()
						.getReversionFailCountTextField()
						.setText(sncDataindex.getReversionFailCount());
				sncView.getDetailsPanel()
						.getReversionStateTextField()
						.setText(sncDataindex.getReversionState());
				
				String todrHoldbackEnable = sncDataindex.getTODRHoldbackEnable();
				boolean bTodrEnable = false;
				if (todrHoldbackEnable.equalsIgnoreCase("YES")) {
					bTodrEnable = true;
				}
				sncView.getDetailsPanel().getSncDetailPanelTodrEnableCheckBox()
						.setSelected(bTodrEnable);
				// Only PHOTONIC enables the wavelength grid button; the wavelength comes from the
				// local endpoint's facility for this session.
				if (cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())) {
					sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(true);
					sncView.getDetailsPanel().getWavelengthGridText().setText(sncDataindex.getWavelengthGrid());
					sncView.getDetailsPanel().getWavelengthText().setText(SNCHelper.getFacilityWavelength(sncDataindex.getLEP(),
							thisSession.toString()));
				}
			

		} else {
			// Clearing empties the text fields, unchecks the boxes, selects reversion None and
			// disables NCCI; the OTN-only widgets are cleared only when the TCM combo exists.
			sncView.getDetailsPanel().getIdText().setText("");
			if (sncStatusDialogview != null) {
				sncStatusDialogview.getDiagIdText().setText("");
				sncStatusDialogview.getLabelText().setText("");
			}
			if(sncRoutesDialogview !=null){
	        	 sncRoutesDialogview.getRoutesIdText().setText("");
	        	 sncRoutesDialogview.getLabelText().setText("");
	         }
			sncView.getDetailsPanel().getRoutesDetailsLabelText()
					.setText("");
			sncView.getDetailsPanel().getRoutesDetailsLabelText().setToolTipText(null);
			sncView.getDetailsPanel().getSignalTypeText().setText("");
			sncView.getDetailsPanel().getProtectionClassText().setText("");
			sncView.getDetailsPanel().getMaxAdminWeightText().setText("");
			sncView.getDetailsPanel().getPriorityText().setText("");
			sncView.getDetailsPanel().getBackoffPeriodText().setText("");
			sncView.getDetailsPanel().getTimetoRevertText().setText("");
			sncView.getDetailsPanel().getPeerSNCText().setText("");
			sncView.getDetailsPanel().getPeerOriginText().setText("");
			sncView.getDetailsPanel().getProtDiversityTextField().setText("");
			sncView.getDetailsPanel().getRemoteEPTextField().setText("");
			sncView.getDetailsPanel().getRemoteEPTypeTextField().setText("");
			sncView.getDetailsPanel().getLocalEPTextField().setText("");
			sncView.getDetailsPanel().getLocalEPTypeTextField().setText("");
			sncView.getDetailsPanel().getRemoteNodeTextField().setText("");
			sncView.getDetailsPanel().getExclusiveDTLCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getUsingHomeRouteCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setSelected(false);
			sncView.getDetailsPanel().getMeshRestorableCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(false);
			sncView.getDetailsPanel().getRegroomCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getRemoteTimeSlot().setText("");
			sncView.getDetailsPanel().getRevertiveCheckBox().setSelected(false);
			sncView.getDetailsPanel().getPrimaryStateField().setText("");
			sncView.getDetailsPanel().getSecondaryStateField().setText("");
			sncView.getDetailsPanel().getSNCStateField().setText("");
			sncView.getDetailsPanel().getRemotePathProtectionField()
					.setText("");
			sncView.getDetailsPanel().getPermanentSNCCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getRoutingProfileText().setText("");
			sncView.getDetailsPanel().getNonViableListTextField().setText("");
			sncView.getDetailsPanel().getSNCPWorkingRadioButton().setSelected(
					false);
			sncView.getDetailsPanel().getSNCPProtectionRadioButton()
					.setSelected(false);
			sncView.getDetailsPanel()
					.getSncDetailPanelReversionRevertiveSecondsText()
					.setText("");
			sncView.getDetailsPanel().getSncDetailPanelMaxDelayText()
					.setText("");
			sncView.getDetailsPanel().getSncDetailPanelTODRTimeField()
					.setText("");
			sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField()
					.setText("");
			sncView.getDetailsPanel().getSncDetailPanelTodrHBPeriod()
					.setText("");
			sncView.getDetailsPanel().getSncDetailPanelTodrEnableCheckBox()
					.setSelected(false);
			sncView.getDetailsPanel().getSncDetailPanelReversionNone()
					.setSelected(true);
			sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
			sncView.getDetailsPanel()
					.getDataPathFaultAlarmTimerField().setText("");
			sncView.getDetailsPanel().getSNCNameText().setText("");
			 sncView.getDetailsPanel().getHPPreemptCombo().removeAllItems();
			 sncView.getDetailsPanel().getWavelengthGridText().setText("");
			 sncView.getDetailsPanel().getWavelengthText().setText("");
			 sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
			 sncView.getDetailsPanel().getReversionFailCountTextField().setText("");
			 sncView.getDetailsPanel().getReversionStateTextField().setText("");
				 
			if (sncView.getDetailsPanel().getSncDetailPanelTCMCombo() != null) {
				sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText("");
				sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText("");
				sncView.getDetailsPanel().getExclusiveCombo().setEnabled(false);
				sncView.getDetailsPanel().getExclusiveCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText("");
				sncView.getDetailsPanel().getPMaxAdminWeightText().setText("");
   			 	sncView.getDetailsPanel().getOvpnIdTextField().setText("");
			 	sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(new ArrayList<TODRProfilesData>());
			 
		   	}
		}
	}

	/**
	 * Resolves the SNC's '&'-separated TODR profile AIDs against the profile model in the SNC's
	 * order, e.g. P3&P1 gives the P3 entry, then the P1 entry. NONE, in any case, gives an empty
	 * list, and AIDs with no matching profile are skipped.
	 */
	private List<TODRProfilesData> populateToDRProfileDetails(SNCData sncData) {
        List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
		String todrList = sncData.getTODRProfileList();
		if (!todrList.equalsIgnoreCase("NONE")) {
			List<TODRProfilesData> pList = getModel().getTODRProfileModel().getData();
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

	/**
	 * @param rmtTimeSlot
	 * @param localEndpoint
	 * @param payloadRateString
	 * @return timeslot
	 */
	public String getTimeslotBasedOnSNCMode(String rmtTimeSlot,
			String localEndpoint, String payloadRateString) {
		// Converts a remote timeslot range to SDH numbering when the local endpoint's mode is not
		// SONET. The value is returned unchanged when empty, on OTN or PHOTONIC, in SONET mode,
		// without '-', or when it does not split into exactly two parts. A 3-channel rate keeps
		// only the converted start, e.g. 4-6 gives 2; a 12-channel rate maps both ends, e.g. 1-12
		// gives 1-4.
		if (("").equals(rmtTimeSlot)
				|| cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer()) ||
				cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())) {
			return rmtTimeSlot;
		}

		ShelfOperationMode sncOperationMode = getOperatingSNCMode(localEndpoint);
		PayloadRateI selectedRate = eqptModel.getAdapter().getPayloadRate(
				payloadRateString);
		if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
			String convertedTSString = "";
			if (rmtTimeSlot.indexOf("-") >= 0) {
				String temp[] = rmtTimeSlot.split("-");
				if (temp.length != 2) {
					return rmtTimeSlot;
				} else if (selectedRate.getSTSChannels() == 3) {
					return getSDHChannelValue(temp[0], selectedRate, true);
				} else {
					convertedTSString = getSDHChannelValue(temp[0],
							selectedRate, true)
							+ "-"
							+ getSDHChannelValue(temp[1], selectedRate, false);
				}
				return convertedTSString;
			} else {
				return rmtTimeSlot;
			}
		} else {
			return rmtTimeSlot;
		}
	}

	/**
	 * @param sonetString
	 * @param localEndpointString
	 * @return endpoints
	 */
	public String getEndpointForDisplayMode(String sonetString,
			String localEndpointString) {
		// An empty string is returned as is; otherwise the SONET AID is translated to SDH form
		// when the local endpoint's mode is not SONET.
		if (("").equals(sonetString))
			return sonetString;
		ShelfOperationMode sncOperationMode = getOperatingSNCMode(localEndpointString);
		if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
			return ((VikingShelfModel) product.getShelfModel()).getTranslator()
					.translateSonettoSDH(sonetString);
		}
		return sonetString;
	}

	/**
	 * @param channelNum
	 * @param startingChannel
	 * @return SONET Channel num
	 */
	public String getSONETChannelValue(String channelNum,
			PayloadRateI currentRate, boolean startingChannel) {
		// SDH-to-SONET conversion, the inverse of getSDHChannelValue. A start channel n maps to
		// 3(n-1)+1, so SDH 2 gives SONET 4. An end channel first finds the range's SDH start: end
		// 4 at 12 STS channels gives 4-4+1=1, SONET start 1, end 1+12-1=12. Non-numeric input
		// throws NumberFormatException.
		int firstChannelInSDH;
		if (startingChannel) {

			return Integer.toString(3 * (Integer.parseInt(channelNum) - 1) + 1);
		} else {
			firstChannelInSDH = (Integer.parseInt(channelNum)
					- currentRate.getSTSChannels() / 3 + 1);
			int firstChannelInSONET = 3 * (firstChannelInSDH - 1) + 1;
			return Integer.toString(firstChannelInSONET
					+ currentRate.getSTSChannels() - 1);

		}
	}

	/**
	 * @param channelNum
	 * @param startingChannel
	 * @return SDHChannel num
	 */
	public String getSDHChannelValue(String channelNum,
			PayloadRateI currentRate, boolean startingChannel) {
		// SONET-to-SDH conversion with integer division by 3. A start channel maps to (n-1)/3+1,
		// so SONET 4, 5 and 6 all give 2. An end channel n at r STS channels: SONET start n-r+1,
		// SDH start (start-1)/3+1, end SDH start+r/3-1; e.g. 12 at 12 channels gives 1, then
		// 1+4-1=4.
		int firstChannelInSONET;
		if (startingChannel) {
			return Integer.toString(((Integer.parseInt(channelNum) - 1) / 3) + 1);
		} else {
			firstChannelInSONET = Integer.parseInt(channelNum)
					- currentRate.getSTSChannels() + 1;
			int firstChannelInSDH = (firstChannelInSONET - 1) / 3 + 1;
			return Integer.toString(firstChannelInSDH
					+ (currentRate.getSTSChannels() / 3) - 1);
		}
	}

	/**
	 * Adds the listener for the Button and takes care of the actions on the
	 * button.
	 */
	public void sncStatusDialogClearButtonListener() {
		// Clears the state of the first selected SNC; the main table must have a selection,
		// because get(0) is taken without a check.
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		validateSNCClear(sncView.getTableModel().getData()
				.get(selectedRowsIndex.get(0)));
	}

	/**
	 * @param aData
	 */
	public void validateSNCClear(SNCData aData) {

		// The clear command goes to the selected shelf for this AID.
		String sncId = aData.getAid();
		aSncModel.clearSNCCommand(getShelfNumber(), sncId);
	}

	/**
	 * Sends the diagnostics request again for the first selected row; results arrive through
	 * diagRetrieved.
	 */
	public void sncStatusDialogRefreshButtonListener() {
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		validateSNCDiag(sncView.getTableModel().getData()
				.get(selectedRowsIndex.get(0)));
	}

	/**
	 * @param sncData
	 */
	public void validateSNCAdd(SNCData sncData) {
		// The SNC id comes from the add dialog's id combo, while sncData carries the other
		// settings; the outcome arrives through the model callbacks.
		Context.showStatus(myController,
				bundle.getStringSafely("Add_in_Progress"));
		String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId, cpTypeInfo);
	}

	/**
	 * @param sncData
	 */
	public void validateSNCAddapply(SNCData sncData) {
		// Sends the same command as validateSNCAdd; only the caller's button handling differs.
		Context.showStatus(myController,
				bundle.getStringSafely("Add_in_Progress"));
		String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId, cpTypeInfo);
	}

	/**
	 * @return The model behind this controller
	 */
	public SNCModel getModel() {
		// After modelDisposed clears aSncModel, this fetches the SNC model from the shelf model,
		// which needs the session to be a Viking.
		if (aSncModel == null) {
			shelfModel = (VikingShelfModel) ((Viking) thisSession)
					.getShelfModel();
			aSncModel = shelfModel.getSNCModel();
		}
		return aSncModel;
	}

	/**
	 * Sets the basic data for the table through the controller after currently
	 * showing data has been cleared fromt the table
	 */
	public synchronized void setTableData() {
		// Adopts the view's table model as sncTableModel, so getTableModel returns it from now on,
		// and fills it from the model's data for the current CP type.
		sncTableModel = sncView.getTableModel();
		sncTableModel.populateTable(aSncModel.getData(cpTypeInfo), this,
				thisSession, cpTypeInfo);
	}

	/**
	 * Needs the diagnostics dialog built by SNCStatusDialog.
	 */
	public void setSNCDiagTableData(List<SNCDiagData> diagData) {
		sncStatusDialogview.getTableModel().populateTable(diagData);
	}
	
	public void setSNCEndToEndDiagTableData(List<SNCEEDiagData> diagData) {
		sncEndToEndDialog.getTableModel().populateTable(diagData);
	}

	/**
	 * Fills the routes dialog from one route result after rebuilding linksData. Route types are
	 * matched with contains, so one entry can feed several tables: HOME fills the home table and
	 * cost, WORKING the current table and cost, and PROTECTION is collected and, outside OTN, also
	 * fills the protection table. On every layer except SONET_SDH the protection combo is then
	 * disabled when no protection route came back, or filled from the collected list.
	 */
	public void setSNCRoutesTableData(List<SNCRoutesData> routesData) {
		        
				linksData = getAllLinks();
				List<SNCRoutesData> protectionList = new ArrayList<SNCRoutesData>();
				for (int i = 0; i < routesData.size(); i++) {
					SNCRoutesData sncDataindex = routesData.get(i);
					String route = sncDataindex.getRouteType();
                    if (route.contains("HOME")) {
						List<SNCRoutesData> home = new ArrayList<SNCRoutesData>();
						Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
						home.add(routesData.get(i));
						sncRoutesDialogview.getHomeTableModel().populateTable(tempHops,linksData, routesData.get(i).retrieveRegenMap());
						sncRoutesDialogview.getHomeDtlCostField().setText(sncDataindex.getDTLCost());
					}
                    if (route.contains("PROTECTION")) {
						Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
						protectionList.add(routesData.get(i));
						if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
							sncRoutesDialogview.getProtectionTableModel().populateTable(tempHops, linksData, routesData.get(i).retrieveRegenMap());
       				   }

					}
					if (route.contains("WORKING")) {
						List<SNCRoutesData> working = new ArrayList<SNCRoutesData>();
						Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
						working.add(routesData.get(i));
						sncRoutesDialogview.getTableModel().populateTable(tempHops, linksData, routesData.get(i).retrieveRegenMap());
						sncRoutesDialogview.getCurrentDtlCostField().setText(sncDataindex.getDTLCost());
					}
					
				}
				if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(SONET_SDH.getLayer())) {
					if (protectionList.isEmpty()) {
						sncRoutesDialogview.getProtectionComboBox().setEnabled(false);
					} else {
						sncRoutesDialogview.populateProtectionCombo(protectionList);
					}
				}
		
     }
		
	
	/**
	 * Collects the selected rows in reverse order for one bulk delete. When the first selected row
	 * index equals the last visible row index and is not 0, the selection moves up one row first,
	 * e.g. with 10 visible rows and row 9 selected it moves to row 8.
	 */
	private void deleteSNCSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		int rowcount = sncView.getTable().getVisibleRowCount() - 1;
		int selectedRowCount = 0;
		if (selectedRowsIndex.size() == 0) {
			return;
		}
		ArrayList<SNCData> sncList = new ArrayList<SNCData>((selectedRowsIndex
				.size() - 1));
		for (int i = (selectedRowsIndex.size() - 1); i >= 0; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			sncList.add(getSNCSelection().get(selectedRowsIndex.get(i)));
		}
		if (sncView.getTableModel() != null) {
			if (rowcount == selectedRowCount&& (selectedRowCount!=00)) {
				sncView.getTable().getTable()
						.setRowSelectionInterval((rowcount - 1), (rowcount - 1));
			}
		}
		validateSNCDelete(sncList);
	}

	/**
	 * @param sncList
	 */
	private void validateSNCDelete(ArrayList<SNCData> sncList) {
		// Shows the delete status, then passes all chosen SNCs to the model in one call.
		Context.showStatus(myController, STATUS_SNC_DELETE);
		aSncModel.deleteMultipleSNCs(sncList);
	}

	/**
	 * @param aData
	 */
	private void validateSNCDiag(SNCData aData) {
		// The listener is added before each request so the result reaches diagRetrieved.
		aSncModel.addDiagOperationListener(getDiagOpListener());
		aSncModel.rtrvSNCDiagCommand(getShelfNumber(), aData.getAid());
	}
	
	/**
	 * Same pattern for routes, with routesRetrieved receiving the result.
	 */
	private void validateSNCRoutes(SNCData aData) {
		aSncModel.addRouteOperationListener(getRoutesOpListener());
		aSncModel.rtrvSNCRoutesCommand(getShelfNumber(), aData.getAid());
	}
	
	private void validateSNCEEDiagnosis(SNCData aData) {
		aSncModel.addDiagOperationListener(getEndToEndDiagOpListener());
		aSncModel.retrieveEndToEndDiagnosticData(getShelfNumber(), aData.getAid());
	}
	/**
	 * Needs a main-table selection; the request is sent again for the first selected row.
	 */
	public void sncEndToEndRefreshAction() {
		List<Integer> selectedRowsIndex = sncView.getTable()
				.getSelectedModelRows();
		validateSNCEEDiagnosis(sncView.getTableModel().getData()
				.get(selectedRowsIndex.get(0)));
	}

	private SNCDiagOperationListenerI getDiagOpListener() {
		if (diagOpListener == null) {
			// diagRetrieved keeps the result in diagList for updateDiagDetailsPanel and fills the
			// diagnostics table. An error is shown only when CPErrorCode has a description for its
			// text; other errors produce no dialog.
			diagOpListener = new SNCDiagOperationListenerI() {

				@Override
				public void diagRetrieved(List<SNCDiagData> retrievedData) {
					Context.showStatus(myController,
							STATUS_DIAGNOSTICS_DIALOG);
					diagList = retrievedData;
					setSNCDiagTableData(retrievedData);

				}

				@Override
				public void diagOperationError(OperationError error) {
					if (CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
						showErrorDialog(
								"Error",
								"   " + error.errorLogText + ":" + " "
										+ CPErrorCode.getErrorDescripition(error.errorLogText));
					}
				}

				@Override
				public void diagCleared() {
				}
			};
		}
		return diagOpListener;
	}
	
	private SNCEndToEndDiagOperationListenerI getEndToEndDiagOpListener() {
		if (sncEndToEndOpListener == null) {
			// An error with a known code is shown with its user text, each new line indented three
			// spaces to line up with the leading indent.
			sncEndToEndOpListener = new SNCEndToEndDiagOperationListenerI() {

				@Override
				public void operationError(OperationError opErr) {
					if (CPErrorCode.isErrorDescriptionExist(opErr.errorLogText)) {
						showErrorDialog(
								"Error",
								"   " + opErr.errorLogText + ":" + " "
										+ opErr.userErrorText.replace("\n", "\n   "));
					}
				}

				@Override
				public void dataRetrieved(List<SNCEEDiagData> data) {
					Context.showStatus(
							myController,
							STATUS_E2EDIAGNOSTICS_DIALOG);
					setSNCEndToEndDiagTableData(data);
				}

				@Override
				public void dataCleared() {
					
				}
			};
		}
		return sncEndToEndOpListener;
	}
	
	
	private SNCRoutesOperationListenerI getRoutesOpListener() {
		if (routesOpListener == null) {
			// routesRetrieved fills the routes dialog; a known error shows its code and
			// description.
			routesOpListener = new SNCRoutesOperationListenerI() {

				@Override
				public void routesRetrieved(List<SNCRoutesData> retrievedData) {
					Context.showStatus(myController,
							STATUS_ROUTES_DIALOG);
					setSNCRoutesTableData(retrievedData);

				}

				@Override
				public void routesOperationError(OperationError error) {
					if (CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
						showErrorDialog(
								"Error",
								error.errorLogText + ":" + " "
										+ CPErrorCode.getErrorDescripition(error.errorLogText));
					}
				}

				public void routesCleared() {

				}
			};
		}
		return routesOpListener;
	}
	

	/**
	 * Retrieves the selected row
	 */
	public int getSelectedRows() {
		// First selected model row, or -1 with no selection; callers that index the table data
		// need a selection.
		List<Integer> selectedRows = sncView.getTable()
				.getSelectedModelRows();
		if (selectedRows.size() == 0) {
			return -1;
		}
		return selectedRows.get(0);
	}

	/**
	 * The table model's data must be an ArrayList, since the list is cast.
	 */
	private ArrayList<SNCData> getSNCSelection() {
		return (ArrayList<SNCData>) this.getTableModel()
				.getData();
	}

	/**
	 * Shows a delet warning for user
	 */
	protected void showSNCDeleteWarning() {
		// Deletes only when the user answers yes.
		String title = bundle.getStringSafely("InfoScr.Title_ChangeSNC");
		String message = bundle.getStringSafely("InfoScr.warning_DeleteMessage");
		boolean choice = popupConfirmation(title, message);
		if (choice) {
			deleteSNCSelectionValidate();
		}
	}

	/**
	 * Generic method for displaying popup warning message and acting off the
	 * response
	 * 
	 * @param title
	 *            the title of the dialog to display in the dialog title frame
	 * @param text
	 *            the text to display in the dialog
	 * @return true if the user selected yes, false if no
	 */
	protected boolean popupConfirmation(String title, String text) {
		// Shows a YES/NO warning defaulting to No; once show returns, only a Yes answer gives
		// true, and a dialog closed without a choice counts as No.
		boolean retVal = false;
		this.confirmationDlg = new WarningDialog(Context
				.getFrame(myController), title, text, Options.YES_NO,
				Options.no, OptionDialog.WARNING);
		this.confirmationDlg.show();

		if (this.confirmationDlg.getSelectedOption() != null) {
			retVal = this.confirmationDlg.getSelectedOption() == Options.yes;
		}
		this.confirmationDlg = null;
		return retVal;
	}

	/**
	 * Returns the listener for the Add button and takes care of the actions on
	 * the button.
	 * 
	 * @return the Add button listener
	 */
	private ActionListener getAddButtonListener() {
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {
				// Each Add click rebuilds the add dialog with freshly loaded lookups.
				public void actionPerformed(ActionEvent ae) {
					populateAddSNCDialog();
				}
			};
		}
		return addButtonListener;
	}
	
	private ActionListener getRoutesButtonListener() {
		if (routesButtonListener == null) {
			routesButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					SNCRoutesDialog();
				}
			};
		}
		return routesButtonListener;
	}
	
	/**
	 * Takes AID, label and SNC name from the first selected row.
	 */
	private void SNCRoutesDialog(){
		String sncAid = sncView.getTableModel().getData().get(getSelectedRows()).getAid();
		String sncLabel = sncView.getTableModel().getData().get(getSelectedRows()).getLabel();
		String sncName = sncView.getTableModel().getData().get(getSelectedRows()).getSNCName();
		SNCRoutesDialog(sncAid, sncLabel, sncName);
	}
	
	private ActionListener getSNCStateListener() {
		if (stateButtonListener == null) {
			stateButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					SNCStatusDialog();
				}
			};
		}
		return stateButtonListener;
	}
	
	private ActionListener getSNCEEDiagnosisButtonListener() {
		if (endToEndDiagnosisButtonListener == null) {
			endToEndDiagnosisButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					SNCEEDiagnosisDialog();
				}
			};
		}
		return endToEndDiagnosisButtonListener;
	}

	/**
	 * Returns the listener for the delet button and takes care of the actions
	 * on the button.
	 * 
	 * @return the delete button listener
	 */
	private ActionListener getDeleteButtonListener() {
		if (deleteUserButtonListener == null) {
			deleteUserButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					showSNCDeleteWarning();
				}

			};
		}
		return deleteUserButtonListener;
	}

	/**
	 * Returns the listener for the Edit button and takes care of the actions on
	 * the button
	 * 
	 * @return the Edit button listener
	 */
	public ActionListener getEditButtonListener() {
		// Edit first enables the Retrieve button. Several rows go to SNCEditController in reverse
		// selection order; a single row reloads VEP data and remote node types first, and both
		// SNCData arguments then refer to the same selected row.
		if (editUserButtonListener == null) {
			editUserButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					setButtonState(true);
					List<Integer> selectedRows = sncView.getTable()
							.getSelectedModelRows();

					List<SNCData> sncEditList = new ArrayList<SNCData>(
							selectedRows.size());
					if (selectedRows.size() > 1) {
						for (int i = selectedRows.size() - 1; i >= 0; i--) {
							sncEditList.add(getSNCSelection().get(
									selectedRows.get(i)));
						}
						sncEditController = new SNCEditController(
								SNCController.this, sncEditList);
					} else {
						SNCData tempData = getTableModel().getData().get(
								getSelectedRows());
						vepData = aSncModel.populateVEPModel(); 
						int index = selectedRows.get(0);
						osrpRemoteNodesType = aSncModel
								.populateOSRPRemoteNodeType(cpTypeInfo);
						sncEditController = new SNCEditController(
								osrpRemoteNodesType, eqptModel, SNCController.this,
								sncView, vepData, routingList, tempData,
								(getSNCSelection().get(index)));
					}
				}
			};
		}
		return editUserButtonListener;

	}

	public void setButtonState(boolean state) {
		this.getSNCView().getRetrieveButton()
				.setEnabled(state);
	}

	/**
	 * Returns the listener for the Regroom button and takes care of the actions
	 * on the button
	 * 
	 * @return the Regroom button listener
	 */
	public ActionListener getRegroomButtonListener() {
		// Regroom reloads VEP data and remote node types and hands the selected SNC, with its end
		// point size as the signal type, to a new SNCRegroomController.
		if (regroomButtonListener == null) {
			regroomButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					setButtonState(true);
					SNCData tempData = getTableModel().getData().get(
							getSelectedRows());
					String signalType = tempData.getEndPointSize();
					vepData = aSncModel.populateVEPModel();
					osrpRemoteNodesType = aSncModel
							.populateOSRPRemoteNodeType(cpTypeInfo);
					new SNCRegroomController(osrpRemoteNodesType, vepData,
							eqptModel, thisSession, sncView, aSncModel,
							SNCController.this, tempData, signalType);
				}
			};
		}
		return regroomButtonListener;
	}

	/**
	 * Returns the listener for the Manual Switch button and takes care of the
	 * actions on the button
	 * 
	 * @return the Manual Switch button listener
	 */
	public ActionListener getManualButtonListener() {
		// On Yes, sends an edit that carries only RTEOPR=MANSWITCH for the selected AID.
		if (manualButtonListener == null) {
			manualButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String title = bundle
							.getStringSafely("InfoScr.Title_ManualSNC");
					String message = bundle
							.getStringSafely("InfoScr.warning_ManualMessage");
					boolean choice = popupConfirmation(title, message);

					if (choice) {
						HashMap<String, String> newValues = new HashMap<String, String>();
						SNCData selectedSNCData = (getTableModel().getData()
								.get(getSelectedRows()));
						String option = "MANSWITCH";
						if (option != null) {
							newValues.put("RTEOPR", option);
						}
						if (selectedSNCData != null) {
							editExecution(new SNCData(selectedSNCData.getAid(),
									newValues));
						}
					}
				}
			};
		}
		return manualButtonListener;
	}

	/**
	 * Returns the listener for the Revert button and takes care of the actions
	 * on the button
	 * 
	 * @return the Revert button listener
	 */
	public ActionListener getRevertButtonListener() {
		// On Yes, sends RTEOPR=REVERT: several rows go to revertMultipleSNCs as one list in
		// reverse selection order, and a single row goes through editExecution.
		if (revertButtonListener == null) {
			revertButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String title = bundle
							.getStringSafely("InfoScr.Title_RevertSNC");
					String message = bundle.getStringSafely(
							"InfoScr.warning_RevertMessage");
					boolean choice = popupConfirmation(title, message);
					HashMap<String, String> newValues = new HashMap<String, String>();

					if (choice) {
						List<Integer> selectedRows = sncView.getTable()
								.getSelectedModelRows();
						List<SNCData> sncEditList = new ArrayList<SNCData>(
								selectedRows.size());
						if (selectedRows.size() > 1) {
							for (int i = selectedRows.size() - 1; i >= 0; i--) {
								SNCData sncData = getSNCSelection().get(
										selectedRows.get(i));
								String option = "REVERT";
								newValues.put("RTEOPR", option);
								sncEditList.add(new SNCData(
										sncData.getAid(), newValues));
							}
							revertMultipleSNCs(sncEditList);
						} else {
							SNCData selectedSNCData = getTableModel().getData()
									.get(getSelectedRows());
							String option = "REVERT";
							if (option != null) {
								newValues.put("RTEOPR", option);
							}
							if (selectedSNCData != null) {
								editExecution(new SNCData(selectedSNCData
										.getAid(), newValues));
							}

						}

					}
				}
			};
		}
		return revertButtonListener;
	}

	/**
	 * Runtime errors from the Retrieve and Refresh buttons are only logged.
	 */
	void handleException(RuntimeException exception) {
		Context.logError(exception);
	}

	/**
	 * Returns the listener for the retrieve button and takes care of placing a
	 * retrieve command to the device
	 * 
	 * @return The retrieve button listener
	 */
	private ActionListener getRetrieveButtonListener() {
		// Retrieve reapplies the current filter and reloads the rows; runtime failures are logged.
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						sendRetrieve();
					} catch (RuntimeException e) {
						handleException(e);
					}
				}
			};
		}
		return retrieveButtonListener;
	}

	/**
	 * Returns the listener for the refresh button, which refreshes the shelf
	 * data.
	 */
	private ActionListener getRefreshButtonListener() {
		// Refresh asks the model for new shelf data, then clears the busy indicator.
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						launchRetrieveAction();
						busyCursor(false);
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return refreshButtonListener;
	}

	/**
	 * Retrieves the shelf data
	 */
	private void handleRefreshButton() {
		// A button press always forces the refresh.
		refresh(true);
	}

	/**
	 * Retrieves the shelf data
	 */
	private void refresh(boolean manualRefresh) {
		// Requests shelf data for the selected shelf when the model is not yet populated or the
		// refresh is manual; new data comes back through the model callbacks. The busy indicator
		// is cleared as soon as the call returns.
		if (!aSncModel.isPopulated() || manualRefresh) {
			busyCursor(true);
			aSncModel.refreshShelfData(getShelfNumber());
		}
		busyCursor(false);
	}

	Viking getProduct() {
		return myController.getProduct();
	}

	/**
	 * @return the connection
	 */
	public Session getSession() {
		return myController.getSession();
	}

	/**
	 * Refreshes the shelf data and enables the refresh panel.
	 */
	public void launchRetrieveAction() {
		// After the request the refresh panel is enabled again.
		busyCursor(true);
		handleRefreshButton();
		sncView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	/**
	 * Copies the chosen endpoint into the add dialog from whichever endpoint sub-dialog is active.
	 */
	public void sncEndPointDialogOkButtonListener() {
		if (sncAddDialogview.localDialog.isActive()) {
			sncAddDialogview.populateLocalEndpointText();
		}
		if (sncAddDialogview.remoteDialog.isActive()) {
			sncAddDialogview.populateRemoteEndpointDialogText();
		}
	}

	/**
	 * Enable/Disable the WL Select Button.
	 */
	public void handleWLUIState() {
		// The wavelength button is disabled first and enabled only when
		// SNCHelper.isCCMDCardFacility accepts the local endpoint text; otherwise the grid text is
		// reset to WavelengthDialog.DEF_HEX_VALUES.
		String lepText = sncAddDialogview.getsncAddDialogLocalEPTextField().getText();
		sncAddDialogview.handleWLButtonState(false);
		if (SNCHelper.isCCMDCardFacility(lepText, thisSession.toString())) {
			sncAddDialogview.handleWLButtonState(true);
		} else {
			sncAddDialogview.getWavelengthGridText().setText(
					WavelengthDialog.DEF_HEX_VALUES);

		}
	}

	public void regroomExecution(HashMap<String, String> newValues,
			SNCData changedData) {
		// Stores the status so showStatusComplete can show it once when the operation ends.
		lastStatusMessage = bundle
				.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.regroomSNCCommand(newValues, changedData,changedData.getAid(), cpTypeInfo);
		showActivity(true);

	}

	/**
	 * Builds a fresh add dialog with lookups reloaded from the model and defaults: max admin
	 * weight 0, back-off 1, or 2 on PHOTONIC, revertive seconds 300, and most endpoint and
	 * timeslot controls disabled. The remote nodes request at the end is answered through
	 * modelRefreshed with REMOTE_NODES_UPDATES, which refreshes this dialog.
	 */
	private void populateAddSNCDialog() {
		routingList = aSncModel.populateRoutingLists();
		osrpLocalNodesList = aSncModel.populateOSRPLocalNodes(cpTypeInfo);
		osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(cpTypeInfo);
		nonViableList = aSncModel.populateNVList(cpTypeInfo);
		vepData = aSncModel.populateVEPModel(); 

		sncAddDialogview = new SNCAddDialog(eqptModel, product, thisSession,
				(JFrame) SwingUtilities.getRoot(sncView), true, routingList,
				nonViableList, aSncModel.populateOSRPNodes(cpTypeInfo),
				osrpLocalNodesList,osrpRemoteNodesType,vepData, this);
		WidgetUtilities.center(Context.getFrame(myController), sncAddDialogview);
		
		sncAddDialogview.sncAddDialogRouteInfoExclusiveCheckBox.setEnabled(false);
		sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(cpTypeInfo));
		// Selects the first valid id in both the list and the editor; the id list must not be
		// empty, since setSelectedIndex(0) rejects an empty combo.
		final Object firstItem = sncAddDialogview.getIdCombo().getComponent().getItemAt(0);
		sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
		sncAddDialogview.getIdCombo().getComponent().getEditor().setItem(firstItem);
        sncAddDialogview.getSNCMaxAdminWeightTextField().setText("0");
        setDefaultBackOffValue();
        sncAddDialogview.getShelfIdTextField().setText(String.valueOf(getShelfNumber()));
        sncAddDialogview.sncAddDialogReversionRevertiveSecondsText.setEnabled(false);
        sncAddDialogview.sncAddDialogReversionRevertiveSecondsText.setText("300");  
        sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setVisible(false);
        sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setEnabled(false);
        sncAddDialogview.getsncRemoteNetworkSideCombo().setVisible(false);
        sncAddDialogview.sncLocalNetworkSideLabel.setVisible(false);
        sncAddDialogview.getOSRPLocalRemoteNodeCombo().setEnabled(false);
        sncAddDialogview.getLocalTimeSlotField().setEnabled(false);
        sncAddDialogview.getLocalTimeSlotDialogButton().setEnabled(false);
        sncAddDialogview.getRemoteTimeSlotField().setEnabled(false);
        sncAddDialogview.getRemoteTimeSlotDialogButton().setEnabled(false);
        sncAddDialogview.getAddDeleteProfileButton().setEnabled(false);
		sncAddDialogview.getDisplayTodrProfilesButton().setEnabled(false);
		// On OTN the reversion defaults come from the local OSRP node's settings.
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			sncAddDialogview.populateReversionParams(
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getRevertiveType(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTimeToRevert(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTODRTime(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTODRInterval(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTodrHoldbackEnable(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTodrHoldbackPeriod());
		}
	    sncAddDialogview.getSNCValidateButton().addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent aEvent) {
               // The Validate button only reports whether the name already exists for this CP
               // type; it blocks nothing.
               String snc_name = sncAddDialogview.getSNCNameTextField().getText();
               boolean nameExist = aSncModel.isSNCNameExist(snc_name, cpTypeInfo);
               if (nameExist) {
            	   ControlPlaneHelper.showMessageDialog(SNC_NAME_DIALOG_TITLE, SNC_NAME_EXIST_MSG, sncAddDialogview);
               }else { 
            	   ControlPlaneHelper.showMessageDialog(SNC_NAME_DIALOG_TITLE, SNC_NAME_DONOT_EXIST_MSG, sncAddDialogview);
               }			
         }
	   });	    
	    sncAddDialogview.getWavelengthGridButton().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// The wavelength dialog starts from the current grid text and writes the
						// chosen hex string back on OK.
						final WavelengthDialog dialog = new WavelengthDialog(
								(JFrame) SwingUtilities
										.getRoot(sncView), "CONF",
								sncAddDialogview.getWavelengthGridText()
										.getText());
						dialog.getOkButton().addActionListener(
								new ActionListener() {

									@Override
									public void actionPerformed(ActionEvent e) {
										sncAddDialogview.getWavelengthGridText()
												.setText(dialog.getWLGridHexString());
										dialog.dispose();
									}
								});
						WidgetUtilities.center(sncAddDialogview, dialog);
						dialog.setVisible(true);
					}

				});
		
      	sncAddDialogview.getTODRProfilesTable().addTableRowListener(new TableRowListener() {

			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
				//Ignore.
			}

			@Override
			public void rowsVisible(int rowCount) {
				// TODR interval and time can be typed only while no TODR profile rows are visible.
				sncAddDialogview.getSncAddDialogTodrIntervalField().setEnabled(rowCount == 0);
				sncAddDialogview.getSncAddDialogTodrTimeField().setEnabled(rowCount == 0);
			}
        });
		aSncModel.handleRmtNodesRequest();
		sncAddDialogview.setVisible(true);

	}

	/**
	 * Returns -1 when the selector has no selected shelf; the constructor, the retry timer and
	 * reInitUI's callers rely on that value.
	 */
	public int getShelfNumber() {
		int shelfNumber = -1;
		MemberShelf shelf = sncView.getShelfSelectorPanel()
				.getShelfSelector().getSelectedItem();
		if (shelf != null) {
			shelfNumber = shelf.getShelfNumber();
		}
		return shelfNumber;
	}

	/**
	 * Acts only on ADD changes and only while the add dialog is visible; the id list is reloaded
	 * and its first entry selected later on the event thread.
	 */
	private void updateSNCAddIDCombo(final Object obj) {
		if (obj instanceof SNCDataChangeInfoI) {
			if (((SNCDataChangeInfoI) obj).getChangeTye().equals(
					SNCDataChangeInfoI.ChangeType.ADD)) {
				if (sncAddDialogview != null
						&& sncAddDialogview.isVisible()) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							sncAddDialogview.getIdComboModel().setData(
									aSncModel.getValidIdData(cpTypeInfo));
							sncAddDialogview.repaint();
							sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
						}
					});
				}
			}
		}
	}

	/**
	 * Refreshes the screen first, then handles open dialogs. An add or edit dialog with OK and
	 * Apply both enabled, the state an Apply submit leaves, stays open; OK disabled with Apply
	 * enabled, the state an OK submit leaves, is hidden and disposed later on the event thread.
	 * Finally the saved rows are reselected by AID, e.g. a saved SNC now at data position 3
	 * becomes model row 3.
	 */
	@Override
	public void modelChanged(Object model, Object obj) {
		updateUI();
		if (sncAddDialogview != null) {
			boolean okButtonEnabled = sncAddDialogview.getSncAddDialogOKButton().isEnabled();
			boolean applyButtonEnabled = sncAddDialogview.getSncAddDialogApplyButton().isEnabled();
			if (okButtonEnabled && applyButtonEnabled) {
				updateSNCAddIDCombo(obj);
			} else if (!okButtonEnabled && applyButtonEnabled) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						sncAddDialogview.setVisible(false);
						sncAddDialogview.dispose();
					}
					
				});
			}
			// This runs for every button state, so in the both-enabled case updateSNCAddIDCombo is
			// called twice.
			updateSNCAddIDCombo(obj);
		}
		
		if(editDialog != null) {
			boolean okButtonEnabled = editDialog.getSncEditDialogOKButton().isEnabled();
			boolean applyButtonEnabled = editDialog.getSncEditDialogApplyButton().isEnabled();
			if (okButtonEnabled && applyButtonEnabled) {
				// Both buttons enabled: the dialog stays open.
			} else if (!okButtonEnabled && applyButtonEnabled) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						editDialog.setVisible(false);
						editDialog.dispose();
					}
					
				});
			}
		}
		
		if(currentSNCSelectedList.size() > 0) {
			List<SNCData> sncData = sncView.getTableModel().getData();
			List<Integer> indexList = new ArrayList<Integer>();
			int count = 0;
			for(SNCData sData : sncData){
				for(SNCData snData: currentSNCSelectedList ) {
					if(snData.getAid().equals(sData.getAid())){
						indexList.add(count);
					}
				}
				count++;				
			}
			sncView.getTable().setSelectedModelRows(indexList);
		}		
	}
	
	/**
	 * Order matters: the combos are refilled before the filter is built from them, and the table
	 * is reloaded before buttons and details read its rows.
	 */
	private synchronized void updateUI() {
		populateSNCFilter();
		sendRetrieve();
		getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
		initializeTabs();
		updateDetailsPanel(sncView.getTable().getSelectedModelRows());
	}

	/**
	 * Only the reference is dropped; getModel fetches a model again when asked.
	 */
	@Override
	public void modelDisposed(Object model, Object obj) {
		aSncModel = null;

	}

	/**
	 * A list payload shows its first OperationError; an OperationError shows its user text; any
	 * other non-null payload must be an SNCDataChangeInfoI, whose OperationErrorHash detail is
	 * turned into a message, with Operation Failed when there is no detail, shown only when it
	 * names an operation. Afterwards OK and Apply of both dialogs are re-enabled so the user can
	 * resubmit.
	 */
	@Override
	public void modelError(Object model, Object obj) {
		showActivity(false);
		if (obj instanceof ArrayList<?>) {
			ControlPlaneHelper.showErrorDialog("Error", ((OperationError) ((ArrayList<?>) obj).get(0)).userErrorText, this, true);
		} else if (obj instanceof OperationError) {
			showErrorDialog("Error", ((OperationError) obj).userErrorText);
		} else if (obj != null) {
			SNCDataChangeInfoI myInfo = (SNCDataChangeInfoI) obj;
			Object detailedMsg;
			if (myInfo.getDetailedMsg() != null) {
				detailedMsg = myInfo.getDetailedMsg();
				if (detailedMsg instanceof OperationErrorHash) {
					detailedMsg = ControlPlaneHelper.getErrorMessage((OperationErrorHash) detailedMsg);
				}
			} else {
				detailedMsg = "Operation Failed";
			}
			if (myInfo.getOperation() != null) {
				showErrorDialog("Error", detailedMsg.toString());
			}
		}
		postOperation("Failed");
		busyCursor(false);
		if (sncAddDialogview != null) {
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
		}
		if (editDialog != null) {
			editDialog.getSncEditDialogOKButton().setEnabled(true);
			editDialog.getSncEditDialogApplyButton().setEnabled(true);
		}
	}

	/**
	 * A null message shows nothing. A title of Error, in any case, picks the error icon, and any
	 * other title the warning icon; failures building or showing the dialog are logged.
	 */
	public void showErrorDialog(String title, String message) {
		WarningDialog dialog = null;
		if (message == null) {
			return;
		}
		try {
			ImageIcon icon;
			if (title.equalsIgnoreCase("Error")) {
				icon = WidgetResource.bundle.getIcon("WidgetConstants.error icon");
			} else {
				icon = WidgetResource.bundle.getIcon("WidgetConstants.warn icon");
			}
            
			dialog = new WarningDialog(Context.getFrame(this), title, message, Options.OK, icon);
			dialog.showInSwingThread();
		} catch (Exception e) {
			// failed to create warning dialog
			Context.logError(e);
			return;
		}
		dialog.dispose();
		dialog = null;
	}

	/**
	 * Shows lastStatusMessage once and then clears it; with no saved message the status line is
	 * blanked.
	 */
	protected void showStatusComplete(String status) {

		if (lastStatusMessage != null && lastStatusMessage.length() > 0) {
			Context.showStatus(new StringBuffer(lastStatusMessage).toString());
			lastStatusMessage = "";
		} else {
			Context.showStatus(this, "");
		}
	}

	/**
	 * The activity indicator is left alone when SiteManager.oneControlLaunch is set.
	 */
	public void busyCursor(boolean busy) {
		if (!SiteManager.oneControlLaunch) {
			Context.showActivity(myController, busy);
		}
	}

	/**
	 * Clears the activity indicator and shows the completion status
	 */
	public void postOperation(String status) {
		Context.showActivity(this, false);
		showStatusComplete(status);

	}

	public void showActivity(boolean showActivity) {
		Context.showActivity(this, showActivity);
	}

	/**
	 * Updates the view and the add dialog after a model refresh
	 */
	@Override
	public void modelRefreshed(final Object model, final Object obj) {
		// A String payload never reloads the table: REMOTE_NODES_UPDATES refreshes the add
		// dialog's remote node lists on the event thread, and any String ends with the cursor
		// cleared. Other payloads refresh the whole screen, reset the add dialog's id combo and
		// timeslots and, when SiteManager.oneControlLaunch is set, select the context SNC.
		if (obj instanceof String) {
			if ("REMOTE_NODES_UPDATES".equals(obj.toString())) {
				if (sncAddDialogview != null) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							sncAddDialogview.reInitRemoteNodeInfo(
									aSncModel.populateOSRPNodes(cpTypeInfo),
									aSncModel.populateOSRPRemoteNodeType(cpTypeInfo));
						}
					});

				}
			}
			busyCursor(false);
			return;
		}
		updateUI();
		if (sncAddDialogview != null) {
			sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(cpTypeInfo));
			sncAddDialogview.repaint();
			sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
			sncAddDialogview.getLocalTimeSlotField().setText("");
			sncAddDialogview.getRemoteTimeSlotField().setText("");
   	    }
		if (SiteManager.oneControlLaunch) {
			selectContextSNC();
		}
		busyCursor(false);
	}

	/**
	 * Only context AIDs starting with SNC are handled. The first row whose AID matches is selected
	 * and scrolled into view, with scrolling errors ignored, and the context AID is then cleared
	 * so it is applied once.
	 */
	public void selectContextSNC() {
		if (SiteManager.oneControlContextAid != null && SiteManager.oneControlContextAid.startsWith("SNC")) {
			String contextAID = SiteManager.oneControlContextAid;
			List<SNCData> sncList = sncView.getTableModel().getData();
			List<SNCData> clonedSNCList = new ArrayList<SNCData>(sncList.size());
			for (SNCData snc : sncList) {
				clonedSNCList.add(snc);
			}
			int count = 0;
			for (SNCData nextSNC : clonedSNCList) {
				if (contextAID.equals(nextSNC.getAid())) {
					List<Integer>selectList = new ArrayList<Integer>();
					selectList.add(count);
					sncView.getTable().setSelectedModelRows(selectList);
					try {
						int aRow = sncView.getTable().getTable().getSelectedRow();
						if (aRow == -1)
							aRow = 0;
						int aCol = sncView.getTable().getTable().getSelectedColumn();
						if (aCol == -1)
							aCol = 0;

						sncView.getTable().getTable().scrollRectToVisible(
								sncView.getTable().getTable().getCellRect(aRow, aCol, true));
					} catch (RuntimeException e) {

					}
					SiteManager.oneControlContextAid = null;
					break;
				}
				count++;
			}
		} else {
			return;
		}

	}

	/**
	 * Reloads the table and the refresh date without rebuilding filters or buttons.
	 */
	public void diagmodelRefreshed(Object model, Object obj) {
		setTableData();
		getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
	}

	/**
	 * Sends the edit for the AID, storing the status for showStatusComplete and showing activity
	 * until a model callback ends it.
	 */
	public void editExecution(SNCData changedData) {
		lastStatusMessage = bundle
				.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
        aSncModel.editSNCCommand(changedData, changedData.getAid(), cpTypeInfo);
		showActivity(true);
	}

	private void revertMultipleSNCs(List<SNCData> editSNCList) {
		lastStatusMessage = bundle
				.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
        aSncModel.revertMultipleSNCs(editSNCList, cpTypeInfo);
		showActivity(true);
	}

	
	
	public void editMutipleSNCs(List<SNCData> editSNCList, String option) {
		lastStatusMessage = bundle
				.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editMutipleSNCs(editSNCList, option);
		showActivity(true);
	}

	/**
	 * Sets the busy state of every application through Context, whatever app is passed.
	 */
	public void setBusy(ApplicationI app, boolean busy) {
		Context.setBusyAll(busy);
	}

	public void disconnect() {

	}

	public String getTitle() {
		return null;
	}
	
	void handleRetrieveNCCI() {
		// Retrieve the NCCI for the first selected row.
		if (sncView.getTable().getSelectedModelRows().size() != -1) {
			String cid = getTableModel().getData()
					.get(getSelectedRows()).getCktid();

			// An SNC without a circuit id gets a warning instead of a request.
			if (cid.isEmpty()) {
				final WarningDialog wdialog = new WarningDialog(
						Context.getFrame(), bundle
								.getStringSafely("cc.ncciButton.Title"),
						bundle.getStringSafely(
										"cc.ncciButton.CKTIDWarning"),
						Options.OK, Options.OK, OptionDialog.ERROR);
				wdialog.show();
			} else {
				myOp = new SNCRetrieveNCCIOperation(this, aSncModel.getSession(), 
						                                   cid);
				myOp.execute();
			}
		}
	}
	
	/**
	 * Splits the circuit id into source node, SNC name and incarnation number, storing "-" for a
	 * missing part. When the id starts with the local OSRP node name, that name becomes the first
	 * part even if it holds '_'. For example, node NE1 and id "NE1_SNC12_3" give NE1, SNC12, 3.
	 * OTN ids are handled by setNCCIInfoForOTN instead.
	 */
	public void initializeNCCIDataOTN(SNCData sncData) {
		String SNC_AID = "SNC";
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			 setNCCIInfoForOTN(sncData.getCktid(), sncData);
			 return;
		}
		String hyphen = String.valueOf('-');
        String uScore = String.valueOf('_');

		String sourceNeName = aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName();
		// Only a match at position 0 counts as the node-name prefix; any other position splits the
		// whole id on '_'.
		int index = sncData.getCktid().indexOf(sourceNeName);
		String[] circuitId = null;
		if (index != 0) {
			circuitId = sncData.getCktid().split(uScore);
		} else {
			// Skips the node name and the character after it before splitting, so a node name that
			// contains '_' stays whole.
			String[] ncciData = sncData.getCktid()
					.substring(sourceNeName.length() + 1,
							sncData.getCktid().length()).split(uScore);

			circuitId = new String[ncciData.length + 1];
			circuitId[0] = sourceNeName;
			for (int i = 1; i <= circuitId.length - 1; i++) {
				circuitId[i] = ncciData[i - 1];
			}
		}

		// If the second token is not the SNC part, the node name itself contains
		// '_': split at "_SNC" into node name, SNC name and incarnation number.
		if ((circuitId.length >= 3 && !circuitId[1].isEmpty()) && (!circuitId[1].startsWith(SNC_AID))
				&& sncData.getCktid().indexOf(uScore+SNC_AID) != -1) { 
			   // Example: id "NE_A_SNC5_2" split on '_' gives NE, A, SNC5, 2. Since A does not
			   // start with SNC, the id is cut at "_SNC" into NE_A, SNC5, 2. An id without
			   // "_SNC" is left as split, and one with nothing after the SNC name has no number.
			   String cktId = sncData.getCktid();
			   String nName = cktId.substring(0, cktId.indexOf(uScore+SNC_AID));
			   String remainName = cktId.substring(cktId.indexOf(uScore+SNC_AID) + 1, cktId.length());
			   String[] tkn = remainName.split(uScore);
			   circuitId[0] = nName;
			   circuitId[1] = tkn[0];
			   circuitId[2] = tkn.length > 1 ? tkn[1] : "";
		}

		// Each missing or empty part is stored as '-'.
		if (!circuitId[0].isEmpty()) {
			innerData.put("SNCSRCNODE", circuitId[0]);
		} else {
			innerData.put("SNCSRCNODE", hyphen);
		}
		if (circuitId.length >= 2 && !circuitId[1].isEmpty()) {
			innerData.put("SNCNAME", circuitId[1]);
		} else {
			innerData.put("SNCNAME", hyphen);
		}
		if (circuitId.length >= 3 && !circuitId[2].isEmpty()) {
			innerData.put("SNCINCNUM", circuitId[2]);
		} else {
			innerData.put("SNCINCNUM", hyphen);
		}
		// SNCROLE is the SNCP line type only when the SNC has a peer.
		if (!sncData.getPeerSNC().isEmpty()) {
			innerData.put("SNCROLE", sncData.getSNCPLineType());
		} else {
			innerData.put("SNCROLE", hyphen);
		}
		fillPayloadInfo();

	}
	
	/**
	 * The four payload fields are always stored empty.
	 */
	private void fillPayloadInfo() {
		innerData.put("L1PLD", "");
		innerData.put("L2PLD", "");
		innerData.put("R1PLD", "");
		innerData.put("R2PLD", "");
	}
	
	/**
	 * Takes source node and SNC name from the local OSRP node and the SNC, and the incarnation
	 * number from what follows node_name_. For node NE1, name S1 and id NE1_S1_4 the prefix NE1_S1
	 * has length 6, so substring(7) gives 4; NE1_S1_ gives an empty part, stored as '-'. A
	 * non-empty id must be longer than that prefix, and an empty id sets all four fields to '-'.
	 */
	private void setNCCIInfoForOTN(String cktId,SNCData sncData) {
		String hyphen = String.valueOf('-');
        String uScore = String.valueOf('_');
        if (!cktId.isEmpty()) {
        	innerData.put("SNCSRCNODE", aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName());
    		innerData.put("SNCNAME", sncData.getSNCName());
    		String str = aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName() + uScore + sncData.getSNCName();
    		String reInc = cktId.substring(str.length()+1,cktId.length());
    		 if (!reInc.isEmpty()) {
     			innerData.put("SNCINCNUM", reInc);
     		 } else {
     			innerData.put("SNCINCNUM", hyphen);
     		 }
      	 	if (!sncData.getPeerSNC().isEmpty()) {
      	 		 innerData.put("SNCROLE", sncData.getSNCPLineType());
      	 	} else {
      	 		 innerData.put("SNCROLE", hyphen);
      	 	}

        } else {
			innerData.put("SNCSRCNODE", hyphen);
			innerData.put("SNCNAME", hyphen);
			innerData.put("SNCINCNUM", hyphen);
			innerData.put("SNCROLE", hyphen);
        }
		fillPayloadInfo();
	}
   
	public SubNetworkController getSubNetworkConnection() {
		return this.myController;
	}

	/**
	 * Starts from the shelf's operating mode, which OTN and PHOTONIC always use. On other layers a
	 * non-VEP AID with three or four '-' parts is resolved to facilities; the first whose rate is
	 * a supported SONET control-plane add/drop type on its carrier equipment decides the mode,
	 * unless that facility's mode is NONE.
	 */
	public ShelfOperationMode getOperatingSNCMode(String endpointAid) {
		ShelfOperationMode sncOperationMode = 
				((VikingShelfModel) getProduct().getShelfModel()).getShelfMode();
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer()) ||
		    cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())	) {
			return sncOperationMode;
 		}
		IdI id = new VikingId(endpointAid, true);
		if (!isValidAid(endpointAid)) {
			return sncOperationMode;
		}
		if (id != null && !"VEP".equals(id.getType())) {
			
			FacilityI[] facilitiesMatchingLocalEndpointSelection = eqptModel
					.getFacilityModel().getFacilities(id);
			FacilityI enteredLocalEndpointFac = null;
			if (facilitiesMatchingLocalEndpointSelection.length > 0) {

				for (int count = 0; count < facilitiesMatchingLocalEndpointSelection.length; count++) {
					FacilityI currentFac = facilitiesMatchingLocalEndpointSelection[count];
					EquipmentI carrierEqpt = eqptModel
							.getCarrierEquipment(((VikingFacility) currentFac).getParentEqp().getId());
					VikingEquipmentType parentCarrierEqType 
						= (VikingEquipmentType) carrierEqpt.getType();
					// Check if the facility is a synchronous facility (SONET
					// or SDH)
					if (parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(
							((VikingFacility) currentFac).getRate().getKey())) {

						enteredLocalEndpointFac = facilitiesMatchingLocalEndpointSelection[count];
						break;
					}
				}
			}
			if (enteredLocalEndpointFac != null
					&& !ShelfOperationMode.NONE.equals(enteredLocalEndpointFac
							.getMode())) {
				sncOperationMode = enteredLocalEndpointFac.getMode();
			}
		}
		return sncOperationMode;
	}

	/**
	 * VCPs for the selected shelf and rate come from the shelf model's VCP model.
	 */
	public List<String> getAvailableVCPs(String sncRate) {
		return ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel())
				.getVCPModel().getAllVCPs(getShelfNumber(), sncRate);
	}
	
	/**
	 * GEPs from the VCP model, followed by the GEP-enabled ODU CTP facilities for the rate.
	 */
	public List<String> getAvailableGEPs(String sncRate) {
		List<String> gepList = ((VikingShelfModel) ((Viking) getThisSession())
				.getShelfModel()).getVCPModel().getAllGEPs(getShelfNumber(),
				sncRate);
		gepList.addAll(SNCHelper.getGEPEnabledODUCTPFacilites(sncRate, thisSession.toString()));
		return gepList;
	}
	
	
	public EquipmentModel getEqptModel() {
		return eqptModel;
	}

	public SNCAddDialog getSNCAddDialog() {
		return sncAddDialogview;
	}

	public String getCurrentNodeName() {
		return currentNodeName;
	}

	public Session getThisSession() {
		return thisSession;
	}

	/**
	 * Needs a selection; returns the first selected row.
	 */
	public SNCData getCurrentlyEditedSNC() {
		return getSNCView().getTableModel().getData().get(getSelectedRows());
	}

	/**
	 * Disables the shelf selector, Add and the refresh panel.
	 */
	private void disableApp() {
		getSNCView().getShelfSelectorPanel().setEnabled(false);
		getSNCView().getAddButton().setEnabled(false);
		getSNCView().getRefreshPanel().setEnabled(false);
	}

	/**
	 * Controller class handling changes in the shelf selector component.
	 */
	private class ShelfSelectorListener extends ShelfSelectorListenerAdapter {

		/**
		 * A new shelf enables Add, per write permission, and Retrieve, and publishes its number
		 * app-wide unless the change came from appLevelShelfIDChanged; the flag is reset after
		 * every non-null selection.
		 */
		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			if (newlySelectedShelf != null) {
				SNCController.this.getSNCView().getAddButton()
						.setEnabled(myController.hasWritePermission());
				SNCController.this.getSNCView().getRetrieveButton()
						.setEnabled(true);
				if (!isUpdateOtherApp) {
					setShelfIDForAppLevel(SNCController.this.product.toString(),
							String.valueOf(newlySelectedShelf.getShelfNumber()));
				}
				isUpdateOtherApp = false;
			}
		}
		
		/**
		 * Regaining association refreshes the view for the selected shelf.
		 */
		@Override
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			updateViewBasedOnShelf();
		}

		@Override
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Losing association matters only for the current shelf: the selection is cleared and
			// the view disabled.
			if (currentShelf != null
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				clearSelection();
				disableView();
			}
		}

	}

	MemberShelf getSelectedShelf() {
		return this.getSNCView().getShelfSelectorPanel()
				.getShelfSelector().getSelectedItem();
	}

	/**
	 * @param shelf
	 */
	void setSelectedShelf(MemberShelf shelf) {
		// Only records the shelf; the selector is not changed.
		currentShelf = shelf;
	}

	/*
	 * Disable the any interactions with the view
	 */
	void disableView() {
		// Clears the table selection and disables Add, Delete, Retrieve, the refresh panel,
		// Revert, Regroom and Manual Switch.
		clearSelection();
		this.getSNCView().getAddButton().setEnabled(false);
		this.getSNCView().getDeleteButton().setEnabled(false);
		this.getSNCView().getRetrieveButton().setEnabled(
				false);
		this.getSNCView().getRefreshPanelController()
				.getRefreshPanel().setEnabled(false);
		this.getSNCView().getRevertButton().setEnabled(
				false);
		this.getSNCView().getRegroomButton().setEnabled(
				false);
		this.getSNCView().getManualSwitchButton().setEnabled(
				false);

	}

	public List<LinksData> getCurrentLinksData() {
		return linksData;
	}

	public ShelfSelectorListenerI getShelfSelectionListener() {
		if (shelfSelectionListener == null) {
			shelfSelectionListener = new ShelfSelectorListener();
		}
		return shelfSelectionListener;
	}

	/**
	 * Refreshes the selector list, then compares the selected shelf with currentShelf by
	 * reference. An available, different shelf triggers a data retrieve and re-enables the
	 * controls; a missing or unavailable shelf disables the view; the same available shelf changes
	 * nothing.
	 */
	public void updateViewBasedOnShelf() {

		getSNCView().getShelfSelectorPanel().getShelfSelector()
				.refreshDisplayList();
		MemberShelf selectedShelf = getSelectedShelf();
		if (selectedShelf != null && selectedShelf.isAvailable()
				&& selectedShelf != currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(currentShelf);
			launchRetrieveAction();
			getSNCView().getRefreshPanelController()
					.getRefreshPanel().setEnabled(true);
			getSNCView().getRetrieveButton()
					.setEnabled(true);
			clearSelection();
			getSNCView().getAddButton().setEnabled(myController.hasWritePermission());

		} else if (selectedShelf == null || !selectedShelf.isAvailable()) {
			currentShelf = selectedShelf;
			disableView();
		}
	}

	/**
	 * On PHOTONIC, delete needs state DOWN; on other layers the primary state must start with OOS
	 * but not equal OOSAU. Write permission is required either way.
	 */
	private void enableDeleteButton() {
		SNCData selectedSNCData = (getTableModel().getData().get(getSelectedRows()));
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())) {
			if (selectedSNCData.getActualSNCState().equalsIgnoreCase("DOWN")) {
				sncView.getDeleteButton().setEnabled(	myController.hasWritePermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
		}
		} else {
			if (selectedSNCData.getPrimaryState().startsWith(OOS.toString()) &&
					(!selectedSNCData.getPrimaryState().equalsIgnoreCase(OOSAU.toString())) ) {
				sncView.getDeleteButton().setEnabled(
						myController.hasWritePermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
		}
	}
	 /**
	   * Check the aid format i.e. number of tokens.
	   * @param aid
	   * @return
	   */
	  private boolean isValidAid(String aid) {
		  // Counts the '-'-separated parts; three or four pass. String.split drops trailing empty
		  // parts, so A-1-2 has three parts while A-1- has only two.
		  int tokens = aid.split(String.valueOf('-')).length; 
		  if ((tokens != 3) && (tokens != 4)) {
			  return false;
		  }
		  return true;
	  }
	  public PhotonicConnectionModel getPhotonicConnModel() {
		  return  ((VikingShelfModel) product.getShelfModel()).getPhotonicConnectionModel();
	  }
	  
	  /**
	   * Needs an existing add dialog; PHOTONIC defaults to 2 and other layers to 1.
	   */
	  public void setDefaultBackOffValue() {
			if (cpTypeInfo.getCPLayer().equalsIgnoreCase(PHOTONIC.getLayer())) {
				sncAddDialogview.getSNCBackOffPeriodTextField().setText("2");
			} else {
				sncAddDialogview.getSNCBackOffPeriodTextField().setText("1");
			}
	  }
	  
	  /**
	   * Enables the end-to-end diagnosis button for non-terminating SNCs that
	   * are not out of service.
	   */

	  private void updateEndToEndDiagnosisButtonState(final SNCData sncDataindex) {
		  if (sncDataindex.getSNCepState().equalsIgnoreCase("Terminating")) {
			  sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton().setEnabled(false);
		  } else {
			  sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton().setEnabled(!sncDataindex.getPrimaryState().startsWith(OOS.toString()));
		  }
	  }

	/**
	 * Created on the first call only; later calls return the listener built around the first
	 * dialog passed in.
	 */
	public CommandListenerI getEquipmentRefreshListener(JBusyDialog dialog) {
		if(equipmentRefreshListener == null) {
			equipmentRefreshListener = new EqptModelListener(dialog);
		}			
		return equipmentRefreshListener;
	}
	
	/**
	 * Shares the controller lock with the other synchronized methods that touch the table.
	 */
	private synchronized void clearSelection() {
		getSNCView().getTable().clearSelection();
	}

	/**
	 * The check runs later on the event thread; reInitUI runs only when a CP type was initialized
	 * before (previousSelectedShelf is not -1) and the shelf number now differs, so choosing the
	 * same shelf again does nothing.
	 */
	private void addShelfSelectorActionListener() {
		getSNCView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable(){
				    @Override
				    public void run() {
				    	if ((previousSelectedShelf != -1) &&  (previousSelectedShelf != getShelfNumber())) {
							reInitUI();
						}
				    }
				});
			}
		});
	}

	/**
	 * Rebuilds everything that depends on the CP layer: cpTypeInfo first, since each later step
	 * reads it, then tabs, detail panel and its listeners, filters and table. The OVPN filter is
	 * hidden and shown again only on OTN, and the new shelf number is recorded for the next
	 * comparison.
	 */
	private void reInitUI() {
		reinitCPTypeInfo();
		reInitTab();
		getSNCView().initSNCDetailPanel(cpTypeInfo);
		addSNCDetailPanelListener();
		populateSNCFilter();
		sendRetrieve();
		clearSelection();
		
		sncView.hideOVPNFilter(true);
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			sncView.hideOVPNFilter(false);
		}
		if (cpTypeInfo.getCPLayer().equals(OTN.getLayer())) {
            aSncModel.initVCPModelForOTN();
		}
		previousSelectedShelf = getShelfNumber();
	}
	/**
	 * Requests the VEP tab whenever the layer is SONET_SDH.
	 */
	private void createVEPTabIfNotCreated() {
		if (cpTypeInfo.getCPLayer().equals(SONET_SDH.getLayer())) {
			myController.addVEPTab();
		}
	}
	private void createCRSNCTabIfNotCreated() {
		if (cpTypeInfo.getCPLayer().equals(OTN.getLayer())) {
			myController.addCRSNCTab();
		}
	}
	/**
	 * Tab visibility follows the layer: VEP only for SONET_SDH, Co-routed SNC only for OTN.
	 */
	private void reInitTab() {
		createVEPTabIfNotCreated();
		createCRSNCTabIfNotCreated();
		if (!cpTypeInfo.getCPLayer().equals(SONET_SDH.getLayer())) {
			((SubNetworkView)myController.getView()).setTabVisibility("VEP", false);
		} else {
			((SubNetworkView)myController.getView()).setTabVisibility("VEP", true);
		}
		if (cpTypeInfo.getCPLayer().equals(OTN.getLayer())) {
			((SubNetworkView)myController.getView()).setTabVisibility("Co-routed SNC", true);
		} else {
			((SubNetworkView)myController.getView()).setTabVisibility("Co-routed SNC", false);
		}
	}
	

	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		// The flag is set before the shelf is selected so the resulting selection change is not
		// published back.
		isUpdateOtherApp = true;
		setShelfContext(shelfId);
		
	}
	
	/**
	 * With an empty selector the shelf id is ignored.
	 */
	private void setShelfContext(String shelfId) {
		if (getSNCView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
			getSNCView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		}	
	}
	
	public void cleanUp() {
		// The shelf refresh timer is cancelled and the diagnosis, routes and end-to-end diagnosis
		// listeners (added again by the next request) dropped; the EnF timers and their listeners
		// are not tracked here.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (aSncModel != null) {
			aSncModel.removeDiagOperationListener(diagOpListener);
			aSncModel.removeRoutesOperationListener(routesOpListener);
			aSncModel.removeEndToEndDiagOperationListener(sncEndToEndOpListener);
		}
	}
	
	public CPTypeInfo getCPTypeInfo() {
		return cpTypeInfo;
	}
		
	public Map<String, String> getOsrpRemoteNodesType() {
		return osrpRemoteNodesType;
	}

	/**
	 * Lets modelChanged and modelError track the edit dialog's OK and Apply buttons.
	 */
	public void setEditDialog(SNCEditDialog editDialog) {
		this.editDialog = editDialog;
	}
	/**
	 * Replaces linksData; the next routes result rebuilds it through getAllLinks.
	 */
	public void initLinksData(List<LinksData> links) {
		linksData = links;
	}


	/**
	 * On OTN the TODR time and holdback period must each be exactly five characters long, like
	 * 00:00, and the holdback period must not be 00:00; e.g. 2:30 fails the length check. The
	 * first failing check shows its message and returns false; other layers always pass.
	 */
	public boolean validateSNCTimeFormat() {

		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(OTN.getLayer())) {
			String title = bundle.getStringSafely("SNC.ErrorDialogTitle");
			if (sncAddDialogview.getSncAddDialogTodrTimeField().getText().length() != 5) {
				String message = bundle.getStringSafely(
								"SNC.todrTimeError.message");;
				showErrorDialog(title, message);
				return false;
			}
			if (sncAddDialogview.getTodrHoldbackPeriodTextField().getText().length() != 5) {
				String message = bundle.getStringSafely(
								"SNC.todrHoldbackPeriodError.message");;
				showErrorDialog(title, message);
				return false;
			}
			if (sncAddDialogview.getTodrHoldbackPeriodTextField().getText().equals("00:00")) {
				String message = bundle.getStringSafely(
						"SNC.mintodrHoldbackPeriodError.message");;
		        showErrorDialog(title, message);
		        return false;
		    }
		}
		return true;
	}
}
