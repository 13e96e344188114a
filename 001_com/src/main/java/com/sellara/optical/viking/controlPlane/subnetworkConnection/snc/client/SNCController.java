/*
 * Shows the SNCs of the selected shelf in a filtered table and turns the user's button presses
 * into add, delete, edit, revert, manual switch, regroom, clear, diagnostics, routes and NCCI
 * requests on SNCModel. The view (sncView) is built lazily and shared by nearly every method, so
 * the constructor builds it before attaching listeners, filling the filter combos and loading the
 * table. Model replies come back through the ModelListenerI callbacks and through per-operation
 * listeners. After each reply the filter combos are rebuilt, a chained TableFilterPredicate is
 * applied and the table is reloaded from the model's data. After every selection or data change,
 * initializeTabs recomputes which buttons are enabled from the selected rows' states. Remote
 * timeslots and endpoints are shown in SDH numbering whenever the SNC's operating mode is not
 * SONET.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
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
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 
 * {@link SNCController} class: controller to responsible to show the
 * SNC tabular view and perform CRUD operations on SNC.
 *
 */

public class SNCController implements SubNetworkResourceAdapter, ModelListenerI, ApplicationI {

	/**
	 * Links last assembled by getAllLinks when a routes reply arrives; null until the first reply,
	 * and returned as is by getCurrentLinksData.
	 */
	private List<LinksData> linksData;
	/**
	 * Local OSRP node name, read in the constructor only when the selected shelf is in the OSRP
	 * shelf list and available; otherwise it stays null.
	 */
	private String currentNodeName;
	/**
	 * Created on first use by getShelfSelectionListener and then reused, so the selector always
	 * gets the same instance.
	 */
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * OSRP node list loaded in the constructor under the same shelf guard as the other OSRP lists;
	 * left empty when the guard fails.
	 */
	ArrayList<String> osrpList = new ArrayList<String>();
	/**
	 * Built on first call of getSNCView; most methods dereference it directly, so they need the
	 * view to exist.
	 */
	public SNCView sncView;
	/**
	 * Shelf the controller last acted on; updateViewBasedOnShelf compares it by reference with the
	 * selector's shelf to detect a switch.
	 */
	private MemberShelf currentShelf = null;
	/**
	 * Each of these dialogs is null until its button is first used and is replaced by a new
	 * instance on every open; updateDetailsPanel checks for null before writing to them.
	 */
	private SNCStateDiagDialog sncStatusDialogview = null;
	private SNCEndToEndDialog sncEndToEndDialog = null;
	private SNCAddDialog sncAddDialogview;
	private SNCRoutesDialog sncRoutesDialogview = null;
	/**
	 * Status text shown by refreshInProgress, looked up from the bundle once per controller.
	 */
	private String RTRV_IN_PROGRESS = SNCController.bundle.getStringSafely("Retrieve_In_Progress");
	private TableRowListener sncTableListener = null;
	private TableRowListener sncDiagTableListener = null;
	private TableRowListener sncRoutesTableListener = null;
	/**
	 * Data-model listener that reruns initializeTabs on any table change, created once by
	 * getSNCTableDataModelListener.
	 */
	private TableDataModelListener sncTableDataListener;
	/**
	 * Cached on the first call of getEquipmentRefreshListener, so only the dialog passed on that
	 * first call is bound to it.
	 */
	private ControlPlaneHelper.EqptModelListener equipmentRefreshListener;
	/**
	 * Replaced by the view's own table model each time setTableData runs; the instance built by
	 * createSNCTableModel serves only until then.
	 */
	private SNCTableModel sncTableModel;
	private SNCDiagTableModel sncDiagTableModel;
	/**
	 * Parent controller that supplies the product, session and permission flag, and that owns the
	 * status and activity indicator.
	 */
	private SubNetworkController myController;

	public static final int ZERO_VALUE = 0;
	/**
	 * Static, so it is shared by every controller instance; edit, revert and regroom set it before
	 * sending, and showStatusComplete shows it once and empties it.
	 */
	public static String lastStatusMessage;
	/**
	 * Set to null by modelDisposed; getModel rebuilds it from the session, but most methods read
	 * the field directly.
	 */
	private SNCModel aSncModel;
	/**
	 * Assigned only inside getModel when the SNC model has to be rebuilt from the session.
	 */
	private VikingShelfModel shelfModel;

	/**
	 * Button listeners, each created on first request by its getter and then reused, so
	 * addListener attaches stable instances.
	 */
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
	 * Non-null only while popupConfirmation is showing its dialog; reset to null right after the
	 * answer is read.
	 */
	private WarningDialog confirmationDlg = null;

	/**
	 * Rows of the latest diagnostics reply; updateDiagDetailsPanel indexes into it with the row
	 * selected in the diagnostics table.
	 */
	private List<SNCDiagData> diagList = new ArrayList<SNCDiagData>();
	private List<SNCRoutesData> routesList = new ArrayList<SNCRoutesData>();
	/**
	 * Not reassigned in this class; getRouteType reads the route type from this instance.
	 */
	private SNCRoutesData sncRoutesData = new SNCRoutesData();
	/**
	 * Caches refreshed from the model just before the add, edit and regroom dialogs are built, so
	 * each dialog sees the model's state at the time it opens.
	 */
	ArrayList<RoutingListsData> routingList = new ArrayList<RoutingListsData>();
	ArrayList<NVListsData> nvRoutingList = new ArrayList<NVListsData>();
	String osrpLocalNodesList = "";
	Map<String, String> osrpRemoteNodesType = new HashMap<String, String>();
	ArrayList<VEPData> vepData = new ArrayList<VEPData>();
	private ActionListener retrieveButtonListener;
	private ActionListener refreshButtonListener;
	private SNCDiagOperationListenerI diagOpListener;
	private SNCRoutesOperationListenerI routesOpListener;
	private SNCEndToEndDiagOperationListenerI sncEndToEndOpListener;

	private Session thisSession;
	private Viking product;
	private RoutingListsModel routingListModel;
	private NodesModel aNodesModel;
	private EquipmentModel eqptModel;
	/**
	 * Output of the NCCI circuit-id parsing: SNCSRCNODE, SNCNAME, SNCINCNUM and SNCROLE plus four
	 * payload keys. Entries are overwritten on each parse and never removed.
	 */
	public HashMap<String, String> innerData = new HashMap<>();
	/**
	 * NCCI retrieve operation most recently started by handleRetrieveNCCI.
	 */
	private SNCRetrieveNCCIOperation myOp;
	/**
	 * Non-viable lists, loaded only when the add dialog is opened.
	 */
	private ArrayList<NVListsData> nonViableList;
	/**
	 * SNCData objects selected at the last row-selection event; modelChanged matches their AIDs
	 * against the reloaded rows to restore the selection.
	 */
	private ArrayList<SNCData> currentSNCSelectedList = new ArrayList<SNCData>();

	/**
	 * Wires the controller to its models and session, builds the view and attaches listeners. It
	 * then loads the OSRP, routing and non-viable lists, but only when the selected shelf carries
	 * OSRP and is available. Finally it fills the filters and table and registers for route
	 * replies; the steps depend on each other in the order written.
	 */
	public SNCController(EquipmentModel eqpModel, NodesModel nodesModel, RoutingListsModel aroutesModel,
			SNCModel sncModel, SubNetworkController niCntrl, Session session) {
		myController = niCntrl;
		aSncModel = sncModel;
		thisSession = session;
		// Shelves the OSRP model reports as having OSRP; both shelf guards below test against this
		// one list.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(thisSession).getShelvesWithOsrp();
		// When this list is non-empty, getSelectedShelf goes through getSNCView, so the view may
		// already be created here, before the explicit getSNCView call below.
		if (shelvesWithOsrp.size() >= 1 && getSelectedShelf() != null
				&& (shelvesWithOsrp.contains(getSelectedShelf().getShelfNumber()))
				&& getSelectedShelf().isAvailable()) {
			// Only the node name is kept here; the same model call is made again below to fill
			// osrpLocalNodesList.
			currentNodeName = aSncModel.populateOSRPLocalNodes();
		}
		eqptModel = eqpModel;
		product = myController.getProduct();
		// From this point the model can call modelChanged, modelRefreshed and modelError on this
		// controller, and those callbacks use sncView.
		aSncModel.addModelListener(this);

		// addListener wires nothing while sncView is null, so the view is built first.
		getSNCView();
		addListener();
		routingListModel = aroutesModel;
		aNodesModel = nodesModel;
		// The view is already built, so sncView is set for the filter and table steps below.
		currentShelf = getSelectedShelf();
		if (shelvesWithOsrp.size() >= 1 && getSelectedShelf() != null
				&& (shelvesWithOsrp.contains(getSelectedShelf().getShelfNumber()))
				&& getSelectedShelf().isAvailable()) {
			routingList = aSncModel.populateRoutingLists();
			nvRoutingList = aSncModel.populateNVList();
			osrpList = aSncModel.populateOSRPNodes();
			osrpLocalNodesList = aSncModel.populateOSRPLocalNodes();

		}
		// Table models are created before populateSNCFilter and sendRetrieve, which read the
		// view's combos and table.
		createSNCTableModel();
		createSNCDiagTableModel();
		// The combos must hold items before sendRetrieve reads their selections to build the table
		// filter.
		populateSNCFilter();
		sendRetrieve();
		SNCHelper.init(this, session.toString());
		// An empty shelf selector leaves nothing to act on, so the action buttons and the refresh
		// panel are turned off.
		if (getSNCView().getShelfSelectorPanel().getShelfSelector().getItemCount() == ZERO_VALUE) {
			disableView();
		}
		// Route replies are handled for the whole life of the controller; validateSNCRoutes
		// registers the same cached listener again before each request.
		getModel().addRouteOperationListener(getRoutesOpListener());

	}

	/**
	 * This method will return the local and remotelinks data populated from
	 * model.
	 * 
	 * @return List<LinksData>
	 * 
	 */
	public List<LinksData> getAllLinks() {
		List<LinksData> localLinks = aSncModel.populateLocalinksModel();
		List<LinksData> rmtLinks = aSncModel.populateRemoteLinksModel();
		List<LinksData> allLinks = new ArrayList<LinksData>();
		// Remote links go in unchanged; local links are given an origin link id and node name
		// below so that both kinds carry the same fields.
		allLinks.addAll(rmtLinks);
		for (LinksData link : localLinks) {
			String aid = link.getKey();
			// The link key is split on '-' and its third field (index 2) becomes the origin link
			// id; a key such as "A-B-7" gives "7".
			List<String> tempDetails = StringParser.split(aid, '-', true);
			String id = tempDetails.get(2);
			link.setOrigLinkId(id);
			// Every local link gets the local OSRP node name, which is fetched from the model once
			// per link.
			link.setOrigNodeName(aSncModel.populateOSRPLocalNodes());
			allLinks.add(link);
		}
		return allLinks;
	}

	/**
	 * This method populates the Signal Type filter combo box with its unique
	 * values available in the model.
	 * 
	 * @param oNode
	 *            index of the item to select.
	 * 
	 */
	void populateSignalTypeCombo(int oNode) {
		// Repopulate combo box with current data from the model
		sncView.getSignalTypeCombo().removeAllItems();
		// "ALL" is always item 0, so index 0 means no signal-type restriction.
		sncView.getSignalTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getSignalTypeValues(thisSession);
		// The HashSet removes duplicate values but gives no fixed order, so after a repopulate the
		// same index can point to a different value.
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getSignalTypeCombo().addItem(name);
		}
		// An index past the end falls back to 0; for example, with three signal types the combo
		// holds four items and an index of 5 resets to ALL.
		sncView.getSignalTypeCombo().setSelectedIndex(oNode < sncView.getSignalTypeCombo().getItemCount() ? oNode : 0);
	}

	/**
	 * This method invokes other filter population based upon the given filter
	 * values.
	 * 
	 */
	public synchronized void populateSNCFilter() {
		// An index of -1 on any of the five combos means it is empty or has no selection, as on
		// the first call, so all five are reset to ALL. Otherwise each combo is rebuilt while
		// keeping its current choice.
		if (!(sncView.getSignalTypeCombo().getSelectedIndex() == -1
				|| sncView.getPrimaryStateCombo().getSelectedIndex() == -1
				|| sncView.getEndPointTypeCombo().getSelectedIndex() == -1
				|| sncView.getPermanentCombo().getSelectedIndex() == -1
				|| sncView.getFilterOVPNIDCombo().getSelectedIndex() == -1)) {
			populateSignalTypeCombo(sncView.getSignalTypeCombo().getSelectedIndex());
			// Primary state is restored by its text rather than its index, because
			// populatePrimaryStateCombo puts that text back into the list even if no SNC reports
			// it any more.
			populatePrimaryStateCombo(sncView.getPrimaryStateCombo().getSelectedItem().toString());
			populateEndPointCombo(sncView.getEndPointTypeCombo().getSelectedIndex());
			populatePermanentCombo(sncView.getPermanentCombo().getSelectedIndex());
			populateOVPNIDCombo(sncView.getFilterOVPNIDCombo().getSelectedIndex());
		} else {
			populateSignalTypeCombo(0);
			populatePrimaryStateCombo("ALL");
			populateEndPointCombo(0);
			populatePermanentCombo(0);
			populateOVPNIDCombo(0);
		}
	}

	/**
	 * This method populates the Primary State filter combo box with its unique
	 * values available in the model.
	 * 
	 * @param oNode
	 *            Primary State Text value.
	 * 
	 */
	void populatePrimaryStateCombo(String oNode) {
		// Repopulate combo box with current data from the model
		sncView.getPrimaryStateCombo().removeAllItems();
		// "ALL" is item 0 and is matched by setSelectedItem when the argument is "ALL".
		sncView.getPrimaryStateCombo().addItem("ALL");
		List<String> temp = aSncModel.getPstValues();
		// A chosen state other than ALL is added before de-duplication so the selection survives a
		// reload in which no SNC has that state any more.
		if (!(oNode.equalsIgnoreCase("ALL"))) {
			temp.add(oNode);
		}
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getPrimaryStateCombo().addItem(name);
		}
		// Selection is by value; a value not in the combo leaves the selection as the combo
		// decides.
		sncView.getPrimaryStateCombo().setSelectedItem(oNode);
	}

	/**
	 * This method populates the End Point Type filter combo box with its unique
	 * values available in the model.
	 * 
	 * @param oNode
	 *            index of the item to select.
	 * 
	 */
	void populateEndPointCombo(int oNode) {
		// Repopulate combo box with current data from the model
		sncView.getEndPointTypeCombo().removeAllItems();
		sncView.getEndPointTypeCombo().addItem("ALL");
		// De-duplicated through a HashSet, so the order of items after ALL is not stable between
		// calls.
		List<String> temp = aSncModel.getEndPointTypeValues();
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getEndPointTypeCombo().addItem(name);
		}
		// An out-of-range index falls back to 0, the ALL item.
		sncView.getEndPointTypeCombo().setSelectedIndex(oNode < sncView.getEndPointTypeCombo().getItemCount() ? oNode : 0);
	}

	/**
	 * This method populates the Permanent filter combo box with its unique
	 * values available in the model.
	 * 
	 * @param oNode
	 *            index of the item to select.
	 * 
	 */
	public void populatePermanentCombo(int oNode) {
		// Repopulate combo box with current data from the model
		sncView.getPermanentCombo().removeAllItems();
		sncView.getPermanentCombo().addItem("ALL");
		// Values are whatever the model reports for the Permanent column; createTableFilter later
		// maps "Yes" and "No" and treats anything else as ALL.
		List<String> temp = aSncModel.getPermanentTypeValues();
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncView.getPermanentCombo().addItem(name);
		}
		sncView.getPermanentCombo().setSelectedIndex(oNode < sncView.getPermanentCombo().getItemCount() ? oNode : 0);
	}

	/**
	 * Rebuilds the OVPN id filter combo from the model's OVPN id list, with ALL first and
	 * duplicates removed, then reselects the given index or falls back to 0 when it is out of
	 * range.
	 */
	public void populateOVPNIDCombo(int oNode) {
		// Repopulate combo box with current data from the model
		sncView.getFilterOVPNIDCombo().removeAllItems();
		sncView.getFilterOVPNIDCombo().addItem("ALL");
		List<String> temp = aSncModel.getOVPNIdList();
		HashSet<String> ovpnIDset = new HashSet<String>(temp);
		for (String ovpn : ovpnIDset) {
			sncView.getFilterOVPNIDCombo().addItem(ovpn);
		}
		sncView.getFilterOVPNIDCombo().setSelectedIndex(oNode < sncView.getFilterOVPNIDCombo().getItemCount() ? oNode : 0);
	}

	/**
	 * This method create a SNC Table Model.
	 * 
	 * 
	 */
	private void createSNCTableModel() {
		sncTableModel = new SNCTableModel();
	}

	/**
	 * This method create a SNC Diagnosis Table Model.
	 * 
	 * 
	 */
	private void createSNCDiagTableModel() {
		sncDiagTableModel = new SNCDiagTableModel();
	}

	/**
	 * This method returns a SNC Table Model.
	 * 
	 * 
	 */
	public SNCTableModel getTableModel() {
		// Lazy fallback for callers that run before setTableData; after setTableData the field
		// holds the view's own model.
		if (sncTableModel == null) {
			createSNCTableModel();
		}
		return sncTableModel;
	}

	/**
	 * This method returns a SNC Diagnosis Table Model.
	 * 
	 * 
	 */
	public SNCDiagTableModel getSNCDiagTableModel() {
		// Created on demand if the constructor step has not run yet.
		if (sncDiagTableModel == null) {
			createSNCDiagTableModel();
		}
		return sncDiagTableModel;
	}

	/**
	 * This method retrieves the SNC current values from model and set them to
	 * the table model.
	 * 
	 * 
	 */
	private void sendRetrieve() {
		// The filter is set before the data is loaded, so the rows just populated are filtered by
		// the current combo choices.
		sncView.getTable().setFilter(createTableFilter());
		setTableData();
	}

	/**
	 * This method sets the key order of the filtering criteria based on the
	 * Shelf Type and gives OTN filter details.
	 * 
	 * @param signalType
	 *            : Input signal type value.
	 * @param selShelf
	 *            : Input shelf value
	 * @param endPoinType
	 *            : Input End point type value.
	 * @param pst
	 *            : Input Primary state value.
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID value, which inturn calls other filter
	 *            condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate createFilterForOTN(String signalType, String selShelf, String endPoinType, String pst,
			String snctype, String ovpnID) {
		{

			TableFilterPredicate myFilter = null;

			// Any null argument yields no filter; ovpnID is null when the OVPN combo has no
			// selection.
			if (signalType == null || selShelf == null || endPoinType == null || pst == null || snctype == null
					|| ovpnID == null) {
				return myFilter;
			}

			else {
				// All six values at ALL also give null, the same result as a missing value.
				if ((signalType.equalsIgnoreCase("ALL") && selShelf.equalsIgnoreCase("ALL")
						&& endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL")
						&& snctype.equalsIgnoreCase("ALL") && ovpnID.equalsIgnoreCase("ALL"))) {
					return myFilter;
				} else {
					// The chain is built from the innermost term outward: OVPN id, then Permanent,
					// Primary State, End Point Type, Shelf and finally Signal Type, each ANDed
					// onto the term built before it.
					myFilter = getFilterForSignalType(signalType, selShelf, endPoinType, pst, snctype, ovpnID);
					return myFilter;
				}
			}
		}
	}

	/**
	 * This method sets the key order of the filtering criteria based on the
	 * Shelf Type and gives Signal Type filter details.
	 * 
	 * @param signalType
	 *            : Input signal type value.
	 * @param selShelf
	 *            : Input shelf value
	 * @param endPoinType
	 *            : Input End point type value.
	 * @param pst
	 *            : Input Primary state value.
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box, which inturn calls
	 *            other filter condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForSignalType(String signalType, String selShelf, String endPoinType,
			String pst, String snctype, String ovpnID) {

		TableFilterPredicate myFilter = null;
		// Every getFilterFor step first builds the chain for the remaining columns, then either
		// ANDs its own term onto that chain, returns the chain alone (own value ALL), or returns
		// just its own term. For example, shelf "2" with every other value at ALL gives the single
		// predicate Shelf equals 2.
		TableFilterPredicate selShelfFilter = getFilterForSelShelf(selShelf, endPoinType, pst, snctype, ovpnID);

		// Both this value and the inner chain at ALL leave myFilter null, so the caller sees no
		// restriction from this column or the ones after it.
		if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter == null) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if ((!signalType.equalsIgnoreCase("ALL") && selShelfFilter != null)) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
					TableFilterPredicate.Conjunction.AND, selShelfFilter);
		} else if (signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
			myFilter = selShelfFilter;
		}

		return myFilter;
	}

	/**
	 * This method sets the filtering criteria based on Shelf filter details.
	 * 
	 * @param selShelf
	 *            : Input Shelf Selection value
	 * @param endPoinType
	 *            : Input End point type value.
	 * @param pst
	 *            : Input Primary state value.
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box, which inturn calls
	 *            other filter condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForSelShelf(String selShelf, String endPoinType, String pst, String snctype,
			String ovpnID) {

		TableFilterPredicate myFilter = null;
		// The inner chain for End Point Type and later columns is built first so the Shelf term
		// can be ANDed onto it.
		TableFilterPredicate epTypeFilter = getFilterForEPType(endPoinType, pst, snctype, ovpnID);

		if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter == null) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
					TableFilterPredicate.Conjunction.NONE, null);

		} else if ((!selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null)) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
					TableFilterPredicate.Conjunction.AND, epTypeFilter);
		} else if (selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
			myFilter = epTypeFilter;
		}

		return myFilter;
	}

	/**
	 * This method sets the filtering criteria based on EP Type filter details.
	 * 
	 * @param endPoinType
	 *            : Input End point type value.
	 * @param pst
	 *            : Input Primary state value.
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box, which inturn calls
	 *            other filter condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForEPType(String endPoinType, String pst, String snctype, String ovpnID) {

		TableFilterPredicate myFilter = null, pstFilter;
		// Primary State and later columns are resolved before the End Point Type term is attached.
		pstFilter = getFilterForPST(pst, snctype, ovpnID);

		if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter == null) {
			myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
					TableFilterPredicate.Conjunction.NONE, null);

		} else if (!(endPoinType.equalsIgnoreCase("ALL")) && pstFilter != null) {
			myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
					TableFilterPredicate.Conjunction.AND, pstFilter);
		} else if (endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
			myFilter = pstFilter;
		}

		return myFilter;
	}

	/**
	 * This method sets the filtering criteria based on Primary State filter
	 * details.
	 * 
	 * @param pst
	 *            : Input Primary state type value.
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box, which inturn calls
	 *            other filer condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForPST(String pst, String snctype, String ovpnID) {

		TableFilterPredicate myFilter = null, sncTypeFilter;
		// The Permanent and OVPN id terms are resolved before the Primary State term is attached.
		sncTypeFilter = getFilterForSNCType(snctype, ovpnID);

		if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter == null) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
					TableFilterPredicate.Conjunction.AND, sncTypeFilter);
		} else if (pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
			myFilter = sncTypeFilter;
		}

		return myFilter;
	}

	/**
	 * This method sets the filtering criteria based on SNC Type filter details.
	 * 
	 * @param snctype
	 *            : Input SNC Type value.
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box, which inturn calls
	 *            other filer condition methods.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForSNCType(String snctype, String ovpnID) {
		TableFilterPredicate myFilter = null, ovpnFilter;
		// The OVPN term is resolved first; it is the innermost link of the chain.
		ovpnFilter = getFilterForOVPNId(ovpnID);

		if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter == null) {
			// The SNC type value is matched against the table's Permanent column.
			myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
			myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
					TableFilterPredicate.Conjunction.AND, ovpnFilter);
		} else if (snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
			myFilter = ovpnFilter;
		}
		return myFilter;
	}

	/**
	 * This method sets the filtering criteria based on OVPNId filter details.
	 * 
	 * @param ovpnID
	 *            : Input OVPNID Type value from combo box.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate getFilterForOVPNId(String ovpnID) {

		TableFilterPredicate myFilter = null;
		// ALL gives null, which ends the chain.
		if (!ovpnID.equalsIgnoreCase("ALL")) {
			// The column name comes from the TL1 parameter name of the OVPNID component rather
			// than a literal header.
			myFilter = new TableFilterPredicate(SNCConstants.SNCComponentDetails.OVPNID.getTl1ParameterName(),
					TableFilterPredicate.Operator.EQUALS, ovpnID, TableFilterPredicate.Conjunction.NONE, null);

		}
		return myFilter;

	}

	/**
	 * This method sets the key order of the filtering criteria based on the
	 * Shelf Type and select the filtering options based upon the values.
	 * 
	 * @return TableFilterPredicate
	 * 
	 */
	private TableFilterPredicate createTableFilter() {

		// A combo with no selection leaves its value as an empty string, which matches neither
		// "ALL" nor any real column value.
		String signalType = "", selShelf = "", endPoinType = "", pst = "", snctype = "";

		if (sncView.getSignalTypeCombo().getSelectedItem() != null) {
			signalType = sncView.getSignalTypeCombo().getSelectedItem().toString();
		}
		if (sncView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
			// Shelf is compared by the selected shelf's number rendered as a string, for example
			// "3".
			selShelf = String
					.valueOf(sncView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
		}
		if (sncView.getEndPointTypeCombo().getSelectedItem() != null) {
			endPoinType = sncView.getEndPointTypeCombo().getSelectedItem().toString();
		}
		if (sncView.getPrimaryStateCombo().getSelectedItem() != null) {
			pst = sncView.getPrimaryStateCombo().getSelectedItem().toString();
		}
		if (sncView.getPermanentCombo().getSelectedItem() != null) {
			// Permanent combo text is normalised to "Yes" or "No"; any other item, including ALL,
			// becomes "ALL".
			if (sncView.getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")) {
				snctype = "Yes";
			} else if (sncView.getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")) {
				snctype = "No";
			} else {
				snctype = "ALL";
			}
		}

		// OTN shelves use the chained builder, which also filters on OVPN id; other shelves use
		// the fixed case table below.
		if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
			String ovpnID = null;
			if (sncView.getFilterOVPNIDCombo().getSelectedItem() != null) {
				ovpnID = sncView.getFilterOVPNIDCombo().getSelectedItem().toString();
			}

			return createFilterForOTN(signalType, selShelf, endPoinType, pst, snctype, ovpnID);
		} else {

			// Each case tests which of the four values are ALL; the first case that matches wins.
			// Cases with at most two ALL values always include the Shelf term. Cases with three
			// ALL values filter on the one remaining column alone.
			TableFilterPredicate myFilter = null;

			// No value is ALL, so all four columns are ANDed together with the shelf.
			if (!signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
					&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
								TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
										endPoinType, TableFilterPredicate.Conjunction.AND,
										new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS,
												snctype, TableFilterPredicate.Conjunction.AND,
												new TableFilterPredicate("Primary State",
														TableFilterPredicate.Operator.EQUALS, pst,
														TableFilterPredicate.Conjunction.NONE, null)))));

				return myFilter;
			} else if (signalType.equalsIgnoreCase("ALL") && endPoinType.equalsIgnoreCase("ALL")
					&& pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
						TableFilterPredicate.Conjunction.NONE, null);

				return myFilter;
			} else if (signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
					&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
						TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
								TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
										TableFilterPredicate.Conjunction.AND,
										new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS,
												pst, TableFilterPredicate.Conjunction.NONE, null))));

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
					&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
								TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
										TableFilterPredicate.Conjunction.AND,
										new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS,
												pst, TableFilterPredicate.Conjunction.NONE, null))));

				return myFilter;
			} else if (pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
					&& !endPoinType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
								TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
										endPoinType, TableFilterPredicate.Conjunction.AND,
										new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS,
												snctype, TableFilterPredicate.Conjunction.NONE, null))));

				return myFilter;
			} else if (snctype.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
					&& !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
								TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
										endPoinType, TableFilterPredicate.Conjunction.AND,
										new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS,
												pst, TableFilterPredicate.Conjunction.NONE, null))));

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL")
					&& !signalType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
								TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
										TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")
					&& !endPoinType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type",
								TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
										TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (signalType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")
					&& !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
						TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
								TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
										TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")
					&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
								TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
										TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")
					&& !pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
								TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,
										signalType, TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")
					&& !endPoinType.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
						TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type",
								TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND,
								new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,
										signalType, TableFilterPredicate.Conjunction.NONE, null)));

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL")
					&& snctype.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
						TableFilterPredicate.Conjunction.NONE, null);

				return myFilter;
			} else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")
					&& signalType.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
						TableFilterPredicate.Conjunction.NONE, null);

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")
					&& signalType.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
						TableFilterPredicate.Conjunction.NONE, null);

				return myFilter;
			} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL")
					&& signalType.equalsIgnoreCase("ALL")) {
				myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
						TableFilterPredicate.Conjunction.NONE, null);

				return myFilter;
			} else {
				return myFilter;
			}
		}
	}

	/**
	 * Attaches the cached button, table, table-model and shelf-selector listeners to the view. It
	 * does nothing while sncView is null, and a second call would attach the same listeners again.
	 */
	public void addListener() {
		if (sncView != null) {
			sncView.getAddButton().addActionListener(getAddButtonListener());
			sncView.getDeleteButton().addActionListener(getDeleteButtonListener());
			sncView.getEditButton().addActionListener(getEditButtonListener());
			sncView.getRegroomButton().addActionListener(getRegroomButtonListener());
			sncView.getManualSwitchButton().addActionListener(getManualButtonListener());
			sncView.getRevertButton().addActionListener(getRevertButtonListener());
			sncView.getDetailsPanel().getSNCDetailsRouteInformationRoutesButton()
					.addActionListener(getRoutesButtonListener());
			sncView.getDetailsPanel().getSNCDetailsRouteInformationSNCStateButton()
					.addActionListener(getSNCStateListener());
			sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton()
					.addActionListener(getSNCEEDiagnosisButtonListener());
			sncView.getRetrieveButton().addActionListener(getRetrieveButtonListener());
			sncView.getRefreshPanel().addActionListener(getRefreshButtonListener());
			sncView.getTable().addTableRowListener(getSNCTableListener());
			// The same row listener is passed both to the table and to the view's selection hook.
			sncView.addSNCTableSelectionListener(getSNCTableListener());
			sncView.getTableModel().addDataModelListener(getSNCTableDataModelListener());
			sncView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
		}
	}

	/**
	 * Sets the refresh panel's date from outside, for example after a refresh completes elsewhere.
	 */
	public void setDateAndTime(Date date) {
		getSNCView().getRefreshPanel().setDate(date);
	}

	/**
	 * This method invokes the tab details based upon the selection of SNC row
	 * in table.
	 * 
	 * @return TableRowListener
	 * 
	 */
	private TableRowListener getSNCTableListener() {
		// Created once; the row listener snapshots the selected SNCs, recomputes button states and
		// refreshes the details panel.
		if (sncTableListener == null) {
			sncTableListener = new TableRowListener() {
				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					// This lock is on the anonymous listener object, not on the controller, so it
					// does not exclude modelChanged, which locks the controller.
					synchronized (this) {
						// Stores the SNCData objects rather than indexes so modelChanged can find
						// them again by AID after the rows are reloaded.
						currentSNCSelectedList.clear();
						List<SNCData> sncData = sncView.getTableModel().getData();
						for (Integer index : modelRowIndexes) {
							currentSNCSelectedList.add(sncData.get(index));
						}

					}
					// Button states are settled before the details panel is filled for the new
					// selection.
					initializeTabs();
					updateDetailsPanel(modelRowIndexes);

				}

				@Override
				public void rowsVisible(int rowCount) {
				}
			};
		}

		return sncTableListener;
	}

	/**
	 * This method invokes and updates the rows of the SNC details table based
	 * on the model listener.
	 * 
	 * 
	 */
	private void initializeTabs() {
		// Three cases: exactly one selected row on an available shelf, several selected rows on an
		// available shelf, or anything else, which disables every action. getSelectedRows returns
		// the first selected model row, which in this branch is the only one.
		if (sncView.getTable().getSelectedModelRows().size() == 1 && getSelectedShelf() != null
				&& getSelectedShelf().isAvailable()) {
			// A terminating SNC can only be viewed; every change action is turned off and the
			// route options are hidden.
			if (((SNCData) getTableModel().getData().get(getSelectedRows())).getSNCepState()
					.equalsIgnoreCase("Terminating")) {

				// For a terminating SNC the NCCI button needs actual state "WORKING CONNECTED" and
				// a shelf that is not OTN.
				if (("WORKING CONNECTED")
						.equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows())).getActualSNCState()
								.trim())
						&& !(ControlPlaneHelper.isOTNShelf(thisSession.toString()))) {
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
				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(false);
				sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(false);
				sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(false);
				sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(false);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(false);
				sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(false);
			} else {
				// The result of isReadOnlyPermission is used directly as the enabled flag for
				// Edit, Delete, Add and similar buttons throughout this class.
				sncView.getEditButton().setEnabled(myController.isReadOnlyPermission());
				sncView.getDetailsPanel().enableButtons(true);
				enableDeleteButton();
				// Manual switch, revert, regroom and NCCI need actual state WORKING and a primary
				// state that starts with IS or equals OOSAU.
				if (("WORKING").equalsIgnoreCase(
						((SNCData) getTableModel().getData().get(getSelectedRows())).getActualSNCState().trim())) {
					if ((((SNCData) getTableModel().getData().get(getSelectedRows())).getPrimaryState()
							.startsWith(SNCConstants.IS.toString())
							|| SNCConstants.OOSAU.toString()
									.equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows()))
											.getPrimaryState()))) {
						// A further gate: the SNC is not permanent (type "NO"), or the shelf is
						// OTN or photonic.
						if ("NO"
								.equalsIgnoreCase(
										((SNCData) getTableModel().getData().get(getSelectedRows())).getType())
								|| ControlPlaneHelper.isOTNShelf(thisSession.toString())
								|| ControlPlaneHelper.isPhotonicsShelf(thisSession.toString())) {
							// On OTN shelves manual switch and revert are enabled without checking
							// the permission flag or MESHRST.
							if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
								sncView.getManualSwitchButton().setEnabled(true);
								sncView.getRevertButton().setEnabled(true);
							} else {
								// Elsewhere they also need mesh restoration on. Example: a non-OTN
								// SNC that is WORKING, IS-NR, type NO and MESHRST OFF gets both
								// buttons off while NCCI stays on.
								if (((SNCData) getTableModel().getData().get(getSelectedRows())).getMESHRST()
										.equalsIgnoreCase("ON")) {
									sncView.getManualSwitchButton().setEnabled(myController.isReadOnlyPermission());
									sncView.getRevertButton().setEnabled(myController.isReadOnlyPermission());
								} else {
									sncView.getManualSwitchButton().setEnabled(false);
									sncView.getRevertButton().setEnabled(false);
								}
							}
							sncView.getDetailsPanel().getNCCIButton().setEnabled(true);
							// Regroom follows the permission flag only when the SNC's regroom
							// attribute is ON.
							if (((SNCData) getTableModel().getData().get(getSelectedRows())).getRegroom()
									.equalsIgnoreCase("ON")) {
								sncView.getRegroomButton().setEnabled(myController.isReadOnlyPermission());
							}
							else {
								sncView.getRegroomButton().setEnabled(false);
							}
						} else {
							sncView.getManualSwitchButton().setEnabled(false);
							sncView.getRevertButton().setEnabled(false);
							sncView.getRegroomButton().setEnabled(false);
							sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
						}
					} else {
						sncView.getManualSwitchButton().setEnabled(false);
						sncView.getRevertButton().setEnabled(false);
						sncView.getRegroomButton().setEnabled(false);
						sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
					}
				} else {
					sncView.getManualSwitchButton().setEnabled(false);
					sncView.getRevertButton().setEnabled(false);
					sncView.getRegroomButton().setEnabled(false);
					sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
				}
				// Non-terminating SNCs show the reversion panel and route check boxes again, since
				// the terminating branch hides them.
				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(true);
				sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(true);
				sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(true);
				sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(true);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(true);
				sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(true);
			}
		} else if (sncView.getTable().getSelectedModelRows().size() > 1 && getSelectedShelf() != null
				&& getSelectedShelf().isAvailable()) {
			// For several rows: Edit is off if any row is terminating, Delete needs every row
			// DOWN, Revert needs every row WORKING, and regroom and manual switch are off.
			List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
			int rowCountDown = 0, rowCountWorking = 0;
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
				sncView.getEditButton().setEnabled(myController.isReadOnlyPermission());
			}
			// Example: three rows with two DOWN and one WORKING turn off both Delete and Revert.
			if (rowCountDown == selectedRows.size()) {
				sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
			sncView.getRegroomButton().setEnabled(false);
			sncView.getManualSwitchButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);
			// Revert is first set from the permission flag and then forced off unless every
			// selected row is WORKING.
			sncView.getRevertButton().setEnabled(myController.isReadOnlyPermission());
			if (rowCountWorking != selectedRows.size()) {
				sncView.getRevertButton().setEnabled(false);
			}

		} else {
			// No selection, or the shelf is missing or unavailable.
			sncView.getDeleteButton().setEnabled(false);
			sncView.getEditButton().setEnabled(false);
			sncView.getRegroomButton().setEnabled(false);
			sncView.getRevertButton().setEnabled(false);
			sncView.getManualSwitchButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);
		}
	}

	/**
	 * This method allows the user for the updates the rows table data based on
	 * the selection.
	 * 
	 * 
	 * @return TableDataModelListener
	 * 
	 */
	private TableDataModelListener getSNCTableDataModelListener() {
		// Every data change, whether a full reload or a single row added, removed or updated,
		// reruns initializeTabs so button states match the rows now in the table.
		if (sncTableDataListener == null) {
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
	 * This method use for diagnosis for the updates the rows table data based
	 * on the selection.
	 * 
	 * 
	 * 
	 */
	private TableRowListener getSNCDiagTableListener() {
		// Builds a new listener on every call and overwrites the field; SNCStatusDialog calls it
		// once for each dialog it creates.
		sncDiagTableListener = new TableRowListener() {
			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
				initializeTabs();
				// Selecting a diagnostics row fills the failure fields of the status dialog from
				// diagList.
				updateDiagDetailsPanel(modelRowIndexes);
			}

			@Override
			public void rowsVisible(int rowCount) {
			}
		};
		return sncDiagTableListener;

	}

	/**
	 * Builds a new listener on every call; SNCRoutesDialog shares one instance across the current,
	 * home and protection tables, and selecting in any of them only rechecks the main view's
	 * buttons.
	 */
	private TableRowListener getSNCRoutesTableListener() {
		sncRoutesTableListener = new TableRowListener() {
			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
				initializeTabs();
			}

			@Override
			public void rowsVisible(int rowCount) {
			}
		};
		return sncRoutesTableListener;

	}

	/**
	 * This method gives the SNC table view, which display the SNC details in
	 * SNC tab.
	 * 
	 * @return SNCView
	 * 
	 */
	public SNCView getSNCView() {
		if (sncView == null) {
			// The Add button follows the permission flag, and the OVPN id filter is hidden on
			// shelves that are not OTN.
			sncView = new SNCView(this, aSncModel, myController.getProduct());
			sncView.getAddButton().setEnabled(myController.isReadOnlyPermission());
			if (!ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
				sncView.hideOVPNFilter(true);
			}

		}
		// The busy cursor is cleared on every call, not only when the view is created, so any
		// caller of getSNCView, such as getSelectedShelf or disableView, ends a busy state.
		busyCursor(false);
		return sncView;
	}

	/**
	 * Marks the start of a retrieve by turning on the activity indicator and showing the retrieve
	 * status text.
	 */
	public void refreshInProgress() {
		busyCursor(true);
		showStatus(RTRV_IN_PROGRESS);
	}

	void showStatus(String message) {
		Context.showStatus(myController, message);
	}


	/**
	 * 
	 * This is the click handling for the OK button of the add dialog: the SNC
	 * is added and the dialog is closed.
	 */
	public void sncAddDialogOkButtonListener() {
		// The busy flag is raised for the whole add; when getAddSNCData returns null, the dialog
		// stays open and only the flag is cleared.
		sncAddDialogview.setBusy(true);
		SNCData addedData = sncAddDialogview.getAddSNCData();
		if (addedData != null) {
			// validateSNCAdd already hides the dialog; the calls that follow also dispose it, so a
			// later add builds a new one.
			validateSNCAdd(addedData);
			sncAddDialogview.setVisible(false);
			sncAddDialogview.dispose();
		}
		sncAddDialogview.setBusy(false);
	}

	/**
	 * 
	 * This is the click handling for the Apply button of the add dialog: the
	 * SNC is added and the dialog stays open with the time slots cleared.
	 */
	public void sncAddDialogApplyButtonListener() {
		SNCData appliedData = sncAddDialogview.getAddSNCData();
		if (appliedData != null) {
			// Unlike OK, Apply keeps the dialog open and re-enables both buttons so another SNC
			// can be added right away.
			validateSNCAddapply(appliedData);
			sncAddDialogview.setVisible(true);
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
			// The local and remote time slot fields are emptied so the next SNC does not reuse the
			// slots just sent.
			if ((sncAddDialogview.getLocalTimeSlotField() != null)
					&& (sncAddDialogview.getRemoteTimeSlotField() != null)) {
				sncAddDialogview.getLocalTimeSlotField().setText("");
				sncAddDialogview.getRemoteTimeSlotField().setText("");
			}
		}
	}

	/**
	 * SNC's Diagnosis details panel's methods used to update the details of
	 * selected SNC.
	 * 
	 * @param rowIndex
	 *            selected rows of the diagnosis table.
	 * 
	 */
	public void updateDiagDetailsPanel(List<Integer> rowIndex) {

		// None or several selected diagnostics rows clear every failure field; the status dialog
		// must exist, which holds because only its table's listener calls this.
		if (rowIndex == null || rowIndex.isEmpty() || rowIndex.size() > 1) {
			sncStatusDialogview.getFailureTimeText().setText("");
			sncStatusDialogview.getBlockedTypeText().setText("");
			sncStatusDialogview.getFailureCauseText().setText("");
			sncStatusDialogview.getBundleIdText().setText("");
			sncStatusDialogview.getLinkIdText().setText("");
			sncStatusDialogview.getBlockedNodeNameText().setText("");
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText("");
		} else {
			// The diagnostics table's model row indexes diagList, which the latest diagnostics
			// reply replaced.
			SNCDiagData sncDataindex = diagList.get(rowIndex.get(0));
			sncStatusDialogview.getFailureTimeText().setText(sncDataindex.getFailureTime());
			sncStatusDialogview.getBlockedTypeText().setText(sncDataindex.getBlockedType());
			sncStatusDialogview.getFailureCauseText().setText(sncDataindex.getFailureCause());
			sncStatusDialogview.getBundleIdText().setText(sncDataindex.getBundleId());
			sncStatusDialogview.getLinkIdText().setText(sncDataindex.getLinkId());
			sncStatusDialogview.getBlockedNodeNameText().setText(sncDataindex.getNodeName());
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText(sncDataindex.getRemoteNodeName());

		}
	}

	public String getRouteType() {
		String sncRouteType = sncRoutesData.getRouteType();
		return sncRouteType;
	}

	/**
	 * Opens a new diagnostics dialog for the first selected SNC, fills its id, label and name,
	 * clears its table and sends the diagnostics request. The reply fills the table through
	 * diagOpListener. A selected row is needed, since getSelectedRows returns -1 otherwise.
	 */
	public void SNCStatusDialog() {
		sncStatusDialogview = new SNCStateDiagDialog(this, sncView, (JFrame) SwingUtilities.getRoot(sncView), true);
		String sncData = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getAid();
		String sncLabel = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getLabel();
		String sncName = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getSNCName();
		sncStatusDialogview.getTable().addTableRowListener(getSNCDiagTableListener());
		WidgetUtilities.center(Context.getFrame(myController), sncStatusDialogview);
		if (sncData != null) {
			sncStatusDialogview.getDiagIdText().setText(sncData);
		}
		if (sncLabel != null) {
			sncStatusDialogview.getLabelText().setText(sncLabel);
		}
		// The SNC name is written only when non-empty, while id and label need only be non-null.
		if (sncName != null && (!sncName.isEmpty())) {
			sncStatusDialogview.getSNCNameField().setText(sncName);
		}
		if (sncStatusDialogview.getTableModel() != null) {
			sncStatusDialogview.getTableModel().clearTable();
		}
		// The request goes out after the dialog's table is cleared, so the rows from the reply are
		// not mixed with earlier ones.
		DiagSelectionValidate();
		sncStatusDialogview.setVisible(true);
	}
	/**
	 * Asks the model for remote links, then opens a new routes dialog for the first selected SNC,
	 * clears its three route tables and requests the routes. setSNCRoutesTableData later splits
	 * the reply among the tables. A selected row is needed here as well.
	 */
	public void SNCRoutesDialog() {
		aSncModel.handleRmtLinksRequest();
		sncRoutesDialogview = new SNCRoutesDialog((JFrame) SwingUtilities.getRoot(sncView), true, this);
		String sncData = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getAid();
		String sncLabel = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getLabel();
		String sncName = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getSNCName();

		sncRoutesDialogview.getCurrentTable().addTableRowListener(getSNCRoutesTableListener());
		sncRoutesDialogview.getHomeTable().addTableRowListener(getSNCRoutesTableListener());
		sncRoutesDialogview.getProtectionTable().addTableRowListener(getSNCRoutesTableListener());
		WidgetUtilities.center(Context.getFrame(myController), sncRoutesDialogview);
		if (sncData != null) {
			sncRoutesDialogview.getRoutesIdText().setText(sncData);
		}
		if (sncLabel != null && (!sncLabel.isEmpty())) {
			sncRoutesDialogview.getLabelText().setText(sncLabel);
			// The caret goes to the start so a long label shows its beginning, and the full label
			// is kept as the tooltip.
			sncRoutesDialogview.getLabelText().setCaretPosition(0);
			sncRoutesDialogview.getLabelText().setToolTipText(sncLabel);
		}
		if (sncName != null && (!sncName.isEmpty())) {
			sncRoutesDialogview.getSNCNameField().setText(sncName);
		}

		if (sncRoutesDialogview.getHomeTableModel() != null) {
			sncRoutesDialogview.getHomeTableModel().clearTable();
		}
		if (sncRoutesDialogview.getProtectionTableModel() != null) {
			sncRoutesDialogview.getProtectionTableModel().clearTable();
		}
		if (sncRoutesDialogview.getTableModel() != null) {
			sncRoutesDialogview.getTableModel().clearTable();
		}
		// On OTN shelves the protection route tab is offered only when mesh restoration is enabled
		// on the SNC.
		if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
			boolean enable = ControlPlaneHelper
					.isEnabled(((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getMESHRST());
			sncRoutesDialogview.setProtectionRouteTab(enable);
		}

		RoutesSelectionValidate();
		sncRoutesDialogview.setVisible(true);
	}

	/**
	 * Opens a new end-to-end diagnostics dialog for the first selected SNC, fills its AID and
	 * label, clears its table and requests the data. The reply reaches the table through the
	 * end-to-end listener.
	 */
	public void SNCEEDiagnosisDialog() {
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		sncEndToEndDialog = new SNCEndToEndDialog(this, sncView, (JFrame) SwingUtilities.getRoot(sncView), true);
		String sncData = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getAid();
		String sncLabel = ((SNCData) sncView.getTableModel().getData().get(getSelectedRows())).getLabel();
		WidgetUtilities.center(Context.getFrame(myController), sncEndToEndDialog);
		if (sncData != null && (!sncData.isEmpty())) {
			sncEndToEndDialog.getSNCAidTextField().setText(sncData);
		}
		if (sncLabel != null && (!sncLabel.isEmpty())) {
			sncEndToEndDialog.getSNCLabelTextField().setText(sncLabel);
		}
		if (sncEndToEndDialog.getTableModel() != null) {
			sncEndToEndDialog.getTableModel().clearTable();
		}
		validateSNCEEDiagnosis(((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0))));
		sncEndToEndDialog.setVisible(true);
	}

	private void DiagSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		// No selection means nothing to diagnose, so no request is sent.
		if (selectedRowsIndex.size() == ZERO_VALUE) {
			return;
		}
		validateSNCDiag(((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0))));
	}

	private void RoutesSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		// No selection means no routes request is sent.
		if (selectedRowsIndex.size() == ZERO_VALUE) {
			return;
		}
		validateSNCRoutes(((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0))));
	}

	public void updateDetailsPanel(List<Integer> rowIndex) {

		// Nothing or several rows selected: every field of the details panel and any open
		// diagnostics or routes dialog is blanked, and the NCCI button is turned off.
		if (rowIndex == null || rowIndex.isEmpty() || rowIndex.size() > 1) {
			sncView.getDetailsPanel().getIdText().setText("");
			if (sncStatusDialogview != null) {
				sncStatusDialogview.getDiagIdText().setText("");
				sncStatusDialogview.getLabelText().setText("");
			}
			if (sncRoutesDialogview != null) {
				sncRoutesDialogview.getRoutesIdText().setText("");
				sncRoutesDialogview.getLabelText().setText("");
			}
			sncView.getDetailsPanel().getRoutesDetailsLabelText().setText("");
			sncView.getDetailsPanel().getRoutesDetailsLabelText().setToolTipText(null);
			sncView.getDetailsPanel().getSignalTypeText().setText("");
			sncView.getDetailsPanel().getProtectionClassText().setText("");
			sncView.getDetailsPanel().getMaxAdminWeightText().setText("");
			sncView.getDetailsPanel().getPriorityText().setText("");
			sncView.getDetailsPanel().getBackoffPeriodText().setText("");
			sncView.getDetailsPanel().getTimetoRevertText().setText("");
			sncView.getDetailsPanel().getPeerSNCText().setText("");
			sncView.getDetailsPanel().getPeerOriginText().setText("");
			sncView.getDetailsPanel().getRemoteEPTextField().setText("");
			sncView.getDetailsPanel().getRemoteEPTypeTextField().setText("");
			sncView.getDetailsPanel().getLocalEPTextField().setText("");
			sncView.getDetailsPanel().getLocalEPTypeTextField().setText("");
			sncView.getDetailsPanel().getRemoteNodeTextField().setText("");
			sncView.getDetailsPanel().getExclusiveDTLCheckBox().setSelected(false);
			sncView.getDetailsPanel().getUsingHomeRouteCheckBox().setSelected(false);
			sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setSelected(false);
			sncView.getDetailsPanel().getMeshRestorableCheckBox().setSelected(false);
			sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(false);
			sncView.getDetailsPanel().getRegroomCheckBox().setSelected(false);
			sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setSelected(false);
			sncView.getDetailsPanel().getRemoteTimeSlot().setText("");
			sncView.getDetailsPanel().getRevertiveCheckBox().setSelected(false);
			sncView.getDetailsPanel().getPrimaryStateField().setText("");
			sncView.getDetailsPanel().getSecondaryStateField().setText("");
			sncView.getDetailsPanel().getSNCStateField().setText("");
			sncView.getDetailsPanel().getRemotePathProtectionField().setText("");
			sncView.getDetailsPanel().getPermanentSNCCheckBox().setSelected(false);
			sncView.getDetailsPanel().getRoutingProfileText().setText("");
			sncView.getDetailsPanel().getNonViableListTextField().setText("");
			sncView.getDetailsPanel().getSNCPWorkingRadioButton().setSelected(false);
			sncView.getDetailsPanel().getSNCPProtectionRadioButton().setSelected(false);
			sncView.getDetailsPanel().getSncDetailPanelReversionRevertiveSecondsText().setText("");
			sncView.getDetailsPanel().getSncDetailPanelMaxDelayText().setText("");
			sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().setText("");
			sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField().setText("");
			sncView.getDetailsPanel().getSncDetailPanelReversionNone().setSelected(true);
			sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
			sncView.getDetailsPanel().getDataPathFaultAlarmTimerField().setText("");
			sncView.getDetailsPanel().getSNCNameText().setText("");
			sncView.getDetailsPanel().getHPPreemptCombo().removeAllItems();
			// The fields under this check are reset only when the TCM combo exists on the details
			// panel.
			if (sncView.getDetailsPanel().getSncDetailPanelTCMCombo() != null) {
				sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText("");
				sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText("");
				sncView.getDetailsPanel().getExclusiveCombo().setEnabled(false);
				sncView.getDetailsPanel().getExclusiveCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText("");
				sncView.getDetailsPanel().getPMaxAdminWeightText().setText("");
				sncView.getDetailsPanel().getOvpnIdTextField().setText("");
			}
		} else {
			// rowIndex holds model indexes, read against the view's table model data; only the
			// first row is shown.
			List<SNCData> sncData = sncView.getTableModel().getData();
			SNCData sncDataindex = sncData.get(rowIndex.get(0));
			sncView.getDetailsPanel().getIdText().setText(sncDataindex.getAid());
			if (sncStatusDialogview != null) {
				sncStatusDialogview.getDiagIdText().setText(sncDataindex.getAid());
				sncStatusDialogview.getLabelText().setText(sncDataindex.getLabel());
			}
			if (sncRoutesDialogview != null) {
				sncRoutesDialogview.getRoutesIdText().setText(sncDataindex.getAid());
				sncRoutesDialogview.getLabelText().setText(sncDataindex.getLabel());
			}
			sncView.getDetailsPanel().getRoutesDetailsLabelText().setText(sncDataindex.getLabel());
			sncView.getDetailsPanel().getRoutesDetailsLabelText()
					.setToolTipText(sncDataindex.getLabel().isEmpty() ? null : sncDataindex.getLabel());
			sncView.getDetailsPanel().getSignalTypeText().setText(
					SONETSDHTranslatorWrapper.translateToDisplayMode(thisSession, sncDataindex.getEndPointSize()));
			sncView.getDetailsPanel().getProtectionClassText().setText(sncDataindex.getProtectionClass());
			sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
			sncView.getDetailsPanel().getPriorityText().setText(sncDataindex.getPriority());
			sncView.getDetailsPanel().getBackoffPeriodText().setText(sncDataindex.getBackoffPeriod());
			sncView.getDetailsPanel().getTimetoRevertText().setText(sncDataindex.getTimetoRevert());
			sncView.getDetailsPanel().getPeerSNCText().setText(sncDataindex.getPeerSNC());
			sncView.getDetailsPanel().getPeerOriginText().setText(sncDataindex.getPeerOrigin());
			// On SONET/SDH shelves both endpoints are translated using the local endpoint's
			// operating mode, so the remote endpoint is shown in the same numbering as the local
			// one.
			if (ControlPlaneHelper.isSONET_SDHShelf(thisSession.toString())) {
				sncView.getDetailsPanel().getRemoteEPTextField().setText(
						getEndpointForDisplayMode(sncDataindex.getRemoteEndPoint(), sncDataindex.getLEP()));
				sncView.getDetailsPanel().getLocalEPTextField()
						.setText(getEndpointForDisplayMode(sncDataindex.getLEP(), sncDataindex.getLEP()));
			} else {
				sncView.getDetailsPanel().getRemoteEPTextField().setText(sncDataindex.getRemoteEndPoint());
				sncView.getDetailsPanel().getLocalEPTextField().setText(sncDataindex.getLEP());
			}
			// if snc is terminating then remote endpoint type is originating
			// and vice versa
			sncView.getDetailsPanel().getRemoteEPTypeTextField().setText(
					sncDataindex.getSNCepState().equalsIgnoreCase("Originating") ? "Terminating" : "Originating");
			sncView.getDetailsPanel().getLocalEPTypeTextField().setText(sncDataindex.getSNCepState());
			sncView.getDetailsPanel().getRemoteNodeTextField().setText(sncDataindex.getRMTNODE());
			// Any DTL exclusive value other than "NO" checks the box.
			sncView.getDetailsPanel().getExclusiveDTLCheckBox()
					.setSelected(!sncDataindex.getDTLexcl().equalsIgnoreCase("NO"));
			sncView.getDetailsPanel().getUsingHomeRouteCheckBox()
					.setSelected(sncDataindex.getHomeDTLAct().equalsIgnoreCase("YES"));
			sncView.getDetailsPanel().getAvailableHomeRouteCheckBox()
					.setSelected(sncDataindex.getHomeDTLAvailable().equalsIgnoreCase("YES"));
			sncView.getDetailsPanel().getMeshRestorableCheckBox()
					.setSelected(sncDataindex.getMESHRST().equalsIgnoreCase("ON"));
			sncView.getDetailsPanel().getRegroomCheckBox()
					.setSelected(sncDataindex.getRegroom().equalsIgnoreCase("ON"));
			sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox()
					.setSelected(sncDataindex.getARD().equalsIgnoreCase("ON"));
			// SNCP auto is checked whenever the SNCP line type is non-empty, whether it is
			// WORKING, PROTECT or another value.
			sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(!"".equals(sncDataindex.getSNCPLineType()));
			// "&&" is replaced before "&" so a range such as "4&&6" becomes "4-6" instead of
			// "4,,6"; "1&3" becomes "1,3". The result is then converted to the SNC's channel
			// numbering.
			sncView.getDetailsPanel().getRemoteTimeSlot().setText(getTimeslotBasedOnSNCMode(
					sncDataindex.getRemoteTimeSlot().replaceAll("&&", "-").replaceAll("&", ","), sncDataindex.getLEP(),
					sncDataindex.getEndPointSize()));
			sncView.getDetailsPanel().getRevertiveCheckBox()
					.setSelected(!sncDataindex.getRvrtt().equalsIgnoreCase("SNC_NO_REVERT"));
			sncView.getDetailsPanel().getPrimaryStateField().setText(sncDataindex.getPrimaryState());
			sncView.getDetailsPanel().getSecondaryStateField().setText(sncDataindex.getSecondaryState());
			sncView.getDetailsPanel().getSecondaryStateField().setToolTipText(sncDataindex.getSecondaryState());
			sncView.getDetailsPanel().getSNCStateField().setText(sncDataindex.getActualSNCState());
			sncView.getDetailsPanel().getRemotePathProtectionField().setText(sncDataindex.getRmtPathProtection());
			sncView.getDetailsPanel().getPermanentSNCCheckBox()
					.setSelected(sncDataindex.getType().equalsIgnoreCase("Yes"));
			// Profile names that start with NONE in any case are shown as "None".
			sncView.getDetailsPanel().getRoutingProfileText()
					.setText(sncDataindex.getDTLsn().toUpperCase().startsWith("NONE") ? "None" : sncDataindex.getDTLsn());
			sncView.getDetailsPanel().getNonViableListTextField().setText(
					sncDataindex.getNVDTLsn().toUpperCase().startsWith("NONE") ? "None" : sncDataindex.getNVDTLsn());
			sncView.getDetailsPanel().getSNCPWorkingRadioButton()
					.setSelected("WORKING".equals(sncDataindex.getSNCPLineType()));
			sncView.getDetailsPanel().getSNCPProtectionRadioButton()
					.setSelected("PROTECT".equals(sncDataindex.getSNCPLineType()));
			updateEndToEndDiagnosisButtonState(sncDataindex);

			// The first allowed cost criterion selects the delay button and the second selects the
			// admin-weight button; an empty criterion defaults to admin weight and leaves the max
			// delay field untouched.
			if (sncDataindex.getCostCriteria() != null && !(sncDataindex.getCostCriteria().isEmpty())) {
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

			// OTN-only fields: HP preempt, TCM, tributary port and slot, OVPN id, RHP capability,
			// protection delay and weight, and the cost-criterion states.
			if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
				sncView.getDetailsPanel().reInitHPreemptCombo();
				sncView.getDetailsPanel().initTCMCombo();
				if (sncDataindex.getTcm() != null && !sncDataindex.getTcm().equals("")) {
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
					String tcmVal = sncDataindex.getTcm();
					String tcmValTtip = tcmVal;
					// A TCM value of "0" is shown as "Disable"; any other value is shown as
					// received.
					if (sncDataindex.getTcm().equals("0")) {
						tcmVal = "Disable";
						tcmValTtip = tcmVal;
					}
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().addItem(tcmVal);
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().setToolTipText(tcmValTtip);
				}
				sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText(sncDataindex.getTRIBPORT());
				sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField()
						.setText(sncDataindex.getRemoteTimeSlot().replaceAll("&&", "-").replaceAll("&", ","));
				sncView.getDetailsPanel().getOvpnIdTextField().setText(sncDataindex.getOVPNId());
				sncView.getDetailsPanel().getRHPCabability()
						.setSelected(ControlPlaneHelper.isEnabled(sncDataindex.getRHPCapability()));

				// The TL1 HP preempt value is mapped to its display option; an empty value leaves
				// the combo as reInitHPreemptCombo set it.
				if (!sncDataindex.getHPPreempt().isEmpty()) {
					sncView.getDetailsPanel().getHPPreemptCombo().setSelectedItem(
							SNCConstants.HPPreemptOptions.getHPOptionForTl1(sncDataindex.getHPPreempt()));
				}
				sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText(sncDataindex.getProtDelay());
				sncView.getDetailsPanel().getPMaxAdminWeightText().setText(sncDataindex.getProtAdminWght());
				sncView.getDetailsPanel().setCCAWState(sncDataindex.getCCAdminWght(), sncDataindex.getPCCAdminWght());
				sncView.getDetailsPanel().setCCDelayState(sncDataindex.getCCDelay(), sncDataindex.getPCCDelay());
				sncView.getDetailsPanel().getSNCNameText().setText(sncDataindex.getSNCName());
				// The exclusive combo is given a one-item model that holds the display form of the
				// DTL exclusive value.
				sncView.getDetailsPanel().getExclusiveCombo().setModel(new DefaultComboBoxModel<>(
						new String[] { SNCConstants.DTLExclusiveOptions.getDispOption(sncDataindex.getDTLexcl()) }));

			}
			String[] reversionPrms = (String[]) SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValues();

			// Reversion values are matched by position among the allowed values: 0 none, 1
			// revertive, 2 TODR; any other value leaves the radio buttons as they were.
			if (sncDataindex.getRvrtt().equals(reversionPrms[0])) {
				sncView.getDetailsPanel().getSncDetailPanelReversionNone().setSelected(true);
			} else if (sncDataindex.getRvrtt().equals(reversionPrms[1])) {
				sncView.getDetailsPanel().getSncDetailPanelReversionRevertive().setSelected(true);
			} else if (sncDataindex.getRvrtt().equals(reversionPrms[2])) {
				sncView.getDetailsPanel().getSncDetailPanelReversionTODR().setSelected(true);
			}

			sncView.getDetailsPanel().getSncDetailPanelReversionRevertiveSecondsText()
					.setText(sncDataindex.getTimetoRevert());
			sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().setText(sncDataindex.getTODRTime());
			sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField().setText(sncDataindex.getTODRInterval());
			sncView.getDetailsPanel().getDataPathFaultAlarmTimerField()
					.setText(sncDataindex.getDataPathFaultAlarmTimer());

		}
	}

	/**
	 * Converts a remote timeslot range to SDH numbering when the SNC's mode is not SONET; SONET
	 * mode, single values and lists without "-" are returned unchanged. A range with more than two
	 * parts is also returned unchanged.
	 */
	public String getTimeslotBasedOnSNCMode(String rmtTimeSlot, String localEndpoint, String payloadRateString) {
		if ("".equals(rmtTimeSlot)) {
			return rmtTimeSlot;
		}
		ShelfOperationMode sncOperationMode = getOperatingSNCMode(localEndpoint);
		PayloadRateI selectedRate = eqptModel.getAdapter().getPayloadRate(payloadRateString);
		if (!(ShelfOperationMode.SONET.equals(sncOperationMode))) {
			String convertedTSString = "";
			if (rmtTimeSlot.indexOf("-") >= 0) {
				// Example with a 12-channel rate: "4-15" becomes start ((4-1)/3)+1 = 2 and end 5,
				// giving "2-5".
				String[] rmtTimeSlotStr = rmtTimeSlot.split("-");
				if (rmtTimeSlotStr.length == 2) {
					// A 3-channel rate fills exactly one SDH channel, so only the start is
					// returned; "7-9" becomes "3".
					if (selectedRate.getSTSChannels() == 3) {
						return getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true);
					} else {
						return getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true) + "-"
								+ getSDHChannelValue(rmtTimeSlotStr[1], selectedRate, false);
					}
				} else {
					convertedTSString = rmtTimeSlot;
				}
			} else {
				convertedTSString = rmtTimeSlot;
			}
			return convertedTSString;
		} 
		else {
			return rmtTimeSlot;
		}
	}

	/**
	 * Returns the endpoint translated from SONET to SDH form when the local endpoint's operating
	 * mode is not SONET; an empty string is returned at once without looking up the mode.
	 */
	public String getEndpointForDisplayMode(String sonetString, String localEndpointString) {
		if ("".equals(sonetString)) {
			return sonetString;
		}
		ShelfOperationMode sncOperationMode = getOperatingSNCMode(localEndpointString);
		if (!(ShelfOperationMode.SONET.equals(sncOperationMode))) {
			return ((VikingShelfModel) product.getShelfModel()).getTranslator().translateSonettoSDH(sonetString);
		} else {
			return sonetString;
		}
	}

	/**
	 * Maps an SDH channel number back to SONET numbering, the inverse of getSDHChannelValue. A
	 * start channel n becomes (n-1)*3+1, so 2 gives 4. An end channel with a 12-channel rate, for
	 * example 5, gives first SDH channel 2, first SONET channel 4, and end 4+12-1 = 15.
	 */
	public String getSONETChannelValue(String channelNum, PayloadRateI currentRate, boolean startingChannel) {
		if (startingChannel) {
			return Integer.toString((Integer.parseInt(channelNum) - 1) * 3 + 1);
		} else {
			int firstChannelInSDH = Integer.parseInt(channelNum) - (currentRate.getSTSChannels() / 3) + 1;
			int firstChannelInSONET = 3 * (firstChannelInSDH - 1) + 1;
			return Integer.toString(firstChannelInSONET + currentRate.getSTSChannels() - 1);
		}
	}

	/**
	 * Maps a SONET channel to SDH numbering with integer division, three SONET channels per SDH
	 * channel. A start channel n becomes ((n-1)/3)+1. An end channel is found by stepping back to
	 * the range's first SONET channel, converting it, and adding the rate's width in SDH channels
	 * minus one. A non-numeric channel throws NumberFormatException.
	 */
	public String getSDHChannelValue(String channelNum, PayloadRateI currentRate, boolean startingChannel) {
		if (startingChannel) {
			return Integer.toString(((Integer.parseInt(channelNum) - 1) / 3) + 1);
		} else {
			int firstChannelInSONET = (Integer.parseInt(channelNum) - currentRate.getSTSChannels() + 1);
			int firstChannelInSDH = (firstChannelInSONET - 1) / 3 + 1;
			return Integer.toString(firstChannelInSDH + (currentRate.getSTSChannels() / 3) - 1);
		}
	}

	/**
	 * This method is used to clear the diagnosis table
	 * 
	 * 
	 */
	public void sncStatusDialogClearButtonListener() {
		// Clears the diagnostics of the first selected SNC in the main table; a selection is
		// required.
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		validateSNCClear((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0)));
	}

	/**
	 * 
	 * Sends the clear command for the given SNC on the selected shelf.
	 * 
	 * @param aData
	 *            the SNC to clear.
	 */
	public void validateSNCClear(SNCData aData) {
		// The clear targets the shelf currently chosen in the selector, not the shelf the SNC row
		// shows.
		String sncId = aData.getAid();
		aSncModel.clearSNCCommand(getShelfNumber(), sncId);
	}

	/**
	 * This method is used to refresh the diagnosis table
	 * 
	 * 
	 */
	public void sncStatusDialogRefreshButtonListener() {
		// Re-sends the diagnostics request for the first selected SNC; the reply replaces diagList
		// and the dialog's table.
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		validateSNCDiag((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0)));
	}

	/**
	 * Sends the add command for the given SNC and hides the add dialog.
	 * 
	 * @param sncData
	 *            the SNC to add.
	 */
	public void validateSNCAdd(SNCData sncData) {

		// The SNC id comes from the add dialog's editable id combo, and the shelf from the current
		// shelf selector.
		Context.showStatus(myController, bundle.getStringSafely("Add_in_Progress"));
		String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId);
		// Only hides the dialog; the OK handler also disposes it afterwards.
		sncAddDialogview.setVisible(false);
	}

	/**
	 * Sends the same add command as validateSNCAdd but leaves the dialog visible for further adds.
	 */
	public void validateSNCAddapply(SNCData sncData) {
		Context.showStatus(myController, bundle.getStringSafely("Add_in_Progress"));
		String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId);
	}

	/**
	 * This method will return the model for the SNC view.
	 * 
	 * @return SNCModel
	 * 
	 */
	public SNCModel getModel() {
		// Rebuilds the model after modelDisposed cleared it, by reading the shelf model from the
		// session, which must be a Viking.
		if (aSncModel == null) {
			shelfModel = (VikingShelfModel) ((Viking) thisSession).getShelfModel();
			aSncModel = ((VikingShelfModel) shelfModel).getSNCModel();
		}
		return aSncModel;
	}

	/**
	 * This method sets the SNC data to the table model in refresh
	 * 
	 */
	public synchronized void setTableData() {
		// The view's table model becomes the controller's model, then it is filled from the SNC
		// model's data; this method shares the controller's lock with populateSNCFilter and
		// modelChanged.
		sncTableModel = (SNCTableModel) sncView.getTableModel();
		sncTableModel.populateTable(aSncModel.getData(), this, thisSession);
	}

	/**
	 * This method sets the SNC diagnosis data to the diagnosis table model
	 * 
	 * @param diagData
	 * 
	 */
	public void setSNCDiagTableData(List<SNCDiagData> diagData) {
		// Needs sncStatusDialogview, which only SNCStatusDialog creates.
		sncStatusDialogview.getTableModel().populateTable(diagData);
	}

	/**
	 * This method sets the SNC end to end diagnosis data to the end to end
	 * diagnosis table model
	 * 
	 * @param diagData
	 * 
	 */
	public void setSNCEndToEndDiagTableData(List<SNCEEDiagData> diagData) {
		// Needs sncEndToEndDialog, which only SNCEEDiagnosisDialog creates.
		sncEndToEndDialog.getTableModel().populateTable(diagData);

	}

	/**
	 * This method sets the SNC routes data to the routes table models
	 * 
	 * @param routesData
	 * 
	 */
	public void setSNCRoutesTableData(List<SNCRoutesData> routesData) {
		// Links are rebuilt on each reply so hop rows can be matched against current local and
		// remote links.
		linksData = getAllLinks();
		List<SNCRoutesData> home = new ArrayList<>();
		List<SNCRoutesData> protectionList = new ArrayList<>();
		Map<String, String> tempHops;
		for (int i = 0; i < routesData.size(); i++) {
			SNCRoutesData sncDataindex = routesData.get(i);
			String route = sncDataindex.getRouteType();

			// Route types are matched by substring, so a type containing several of HOME,
			// PROTECTION and WORKING feeds several tables. For HOME and WORKING each matching
			// entry repopulates its table, so the last one wins.
			if (route.contains("HOME")) {
				home = new ArrayList<>();
				tempHops = routesData.get(i).getFromNodeDetails();
				home.add(routesData.get(i));
				sncRoutesDialogview.getHomeTableModel().populateTable(tempHops, linksData);
				sncRoutesDialogview.getHomeDtlCostField().setText(sncDataindex.getDTLCost());
			}
			if (route.contains("PROTECTION")) {
				tempHops = routesData.get(i).getFromNodeDetails();
				protectionList.add(routesData.get(i));
				// Every protection entry is collected for the combo; only non-OTN shelves also
				// fill the protection table directly, again with the last entry winning.
				if (!ControlPlaneHelper.isOTNShelf(getThisSession().toString())) {
					sncRoutesDialogview.getProtectionTableModel().populateTable(tempHops, linksData);
				}
			}
			if (route.contains("WORKING")) {
				List<SNCRoutesData> working = new ArrayList<>();
				tempHops = routesData.get(i).getFromNodeDetails();
				working.add(routesData.get(i));
				sncRoutesDialogview.getTableModel().populateTable(tempHops, linksData);
				sncRoutesDialogview.getCurrentDtlCostField().setText(sncDataindex.getDTLCost());
			}
		}
		// On shelves other than SONET/SDH the protection combo lists the collected routes, or is
		// disabled when there are none.
		if (!ControlPlaneHelper.isSONET_SDHShelf(getThisSession().toString())) {
			if (protectionList.isEmpty()) {
				sncRoutesDialogview.getProtectionComboBox().setEnabled(false);
			} else {
				sncRoutesDialogview.populateProtectionCombo(protectionList);
			}
		}
	}

	private void deleteSNCSelectionValidate() {
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		// Index of the last visible row; compared below with the first selected row.
		int rowcount = sncView.getTable().getVisibleRowCount() - 1, selectedRowCount = 0;
		if (selectedRowsIndex.size() == ZERO_VALUE) {
			return;
		}
		ArrayList<SNCData> sncList = new ArrayList<SNCData>(selectedRowsIndex.size() - 1);
		// Rows are collected from last selected to first, so after the loop selectedRowCount holds
		// the first selected index.
		for (int i = selectedRowsIndex.size() - 1; i >= 0; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			sncList.add(getSNCSelection().get(selectedRowsIndex.get(i)));
		}
		if (!(sncView.getTableModel() == null)) {
			// If the first selected row is the last visible row and not row 0, the row above is
			// selected before deleting. For example, with 10 visible rows and only row 9 selected,
			// row 8 becomes selected.
			if ((rowcount == selectedRowCount) && !(selectedRowCount == 0)) {
				sncView.getTable().getTable().setRowSelectionInterval(rowcount - 1, rowcount - 1);
			}
		}
		validateSNCDelete(sncList);
	}

	private void validateSNCDelete(ArrayList<SNCData> sncList) {
		// Shows the delete status first; the result is reported through the model callbacks.
		Context.showStatus(myController, SNCConstants.STATUS_SNC_DELETE);
		aSncModel.deleteMultipleSNCs(sncList);
	}

	private void validateSNCDiag(SNCData aData) {
		// The cached diagnostics listener is registered again before each request.
		aSncModel.addDiagOperationListener(getDiagOpListener());
		aSncModel.rtrvSNCDiagCommand(getShelfNumber(), aData.getAid());
	}

	private void validateSNCRoutes(SNCData aData) {
		aSncModel.addRouteOperationListener(getRoutesOpListener());
		aSncModel.rtrvSNCRoutesCommand(getShelfNumber(), aData.getAid());

	}

	private void validateSNCEEDiagnosis(SNCData aData) {
		// The end-to-end listener is registered through the same addDiagOperationListener method
		// as the plain diagnostics listener.
		aSncModel.addDiagOperationListener(getEndToEndDiagOpListener());
		aSncModel.retrieveEndToEndDiagnosticData(getShelfNumber(), aData.getAid());
	}

	public void sncEndToEndRefreshAction() {
		// Re-requests end-to-end data for the first selected SNC; a selection is required.
		List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows();
		validateSNCEEDiagnosis(((SNCData) sncView.getTableModel().getData().get(selectedRowsIndex.get(0))));
	}

	private SNCDiagOperationListenerI getDiagOpListener() {
		if (diagOpListener == null) {
			diagOpListener = new SNCDiagOperationListenerI() {

				@Override
				public void diagRetrieved(List<SNCDiagData> retrievedData) {
					Context.showStatus(myController, SNCConstants.STATUS_DIAGNOSTICS_DIALOG);
					// diagList is replaced so that updateDiagDetailsPanel indexes the new rows.
					diagList = retrievedData;
					setSNCDiagTableData(retrievedData);
				}

				@Override
				public void diagCleared() {
				}

				@Override
				public void diagOperationError(OperationError error) {
					// Errors with no known description produce no dialog.
					if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
						showErrorDialog("Error", "   " + error.errorLogText + ":" + " "
								+ ControlPlaneHelper.CPErrorCode.getErrorDescripition(error.errorLogText));

					}
				}
			};
		}
		return diagOpListener;
	}

	private SNCEndToEndDiagOperationListenerI getEndToEndDiagOpListener() {
		if (sncEndToEndOpListener == null) {
			sncEndToEndOpListener = new SNCEndToEndDiagOperationListenerI() {
				@Override
				public void operationError(OperationError opErr) {
					if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(opErr.errorLogText)) {
						// Line breaks in the user text are followed by three spaces so wrapped
						// lines align with the leading indent.
						showErrorDialog("Error", "   " + opErr.errorLogText + ":" + " "
								+ (opErr.userErrorText.replace("\n", "\n   ")));
					}
				}

				@Override
				public void dataRetrieved(List<SNCEEDiagData> data) {
					Context.showStatus(myController, SNCConstants.STATUS_E2EDIAGNOSTICS_DIALOG);
					setSNCEndToEndDiagTableData(data);
				}

				@Override
				public void dataCleared() {
				}

			};
		}
		return sncEndToEndOpListener;
	}

	/**
	 * This method will return the Routes Operation Listener.
	 * 
	 * @return SNCRoutesOperationListenerI
	 * 
	 */

	private SNCRoutesOperationListenerI getRoutesOpListener() {
		if (routesOpListener == null) {
			routesOpListener = new SNCRoutesOperationListenerI() {

				@Override
				public void routesRetrieved(List<SNCRoutesData> retrievedData) {
					Context.showStatus(myController, SNCConstants.STATUS_ROUTES_DIALOG);
					// routesList keeps the raw reply; the tables are filled from the same list.
					routesList = retrievedData;
					setSNCRoutesTableData(retrievedData);
				}

				public void routesCleared() {
				}

				@Override
				public void routesOperationError(OperationError error) {
					// As with diagnostics, only errors with a known description are shown.
					if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
						showErrorDialog("Error", (error.errorLogText) + ":" + " "
								+ ControlPlaneHelper.CPErrorCode.getErrorDescripition(error.errorLogText));
					}
				}
			};
		}
		return routesOpListener;
	}

	/**
	 * This method will return the index of the selected rows.
	 * 
	 * @return int
	 * 
	 */
	public int getSelectedRows() {
		// Returns the first selected model row or -1; callers that pass the result straight to
		// get() need a selection to exist.
		List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		if (selectedRows.size() == 0) {
			return -1;
		}
		return selectedRows.get(0);
	}

	private ArrayList<SNCData> getSNCSelection() {
		// The cast needs the table model's data list to be an ArrayList.
		ArrayList<SNCData> rData = (ArrayList<SNCData>) getTableModel().getData();
		return rData;
	}

	protected void showSNCDeleteWarning() {
		String title = bundle.getStringSafely("InfoScr.Title_ChangeSNC");
		String message = bundle.getStringSafely("InfoScr.warning_DeleteMessage");
		// The delete runs only after a Yes answer.
		boolean choice = popupConfirmation(title, message);
		if (choice)
			deleteSNCSelectionValidate();
	}

	protected boolean popupConfirmation(String title, String text) {
		boolean retVal = false;
		confirmationDlg = new WarningDialog(Context.getFrame(myController), title, text, Options.YES_NO, Options.no,
				OptionDialog.WARNING);

		confirmationDlg.show();

		if (confirmationDlg.getSelectedOption() != null) {
			// Closing the dialog without a choice leaves the answer null, which counts as No.
			retVal = confirmationDlg.getSelectedOption() == Options.yes;
		}

		confirmationDlg = null;
		return retVal;
	}

	private ActionListener getAddButtonListener() {
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Each press builds a new add dialog with freshly loaded lists.
					populateAddSNCDialog();

				}

			};

		}
		return addButtonListener;
	}

	private ActionListener getRoutesButtonListener() {
		if (routesButtonListener == null) {
			routesButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					SNCRoutesDialog();

				}

			};

		}
		return routesButtonListener;
	}

	private ActionListener getSNCStateListener() {
		if (stateButtonListener == null) {
			stateButtonListener = new ActionListener() {
				@Override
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
				@Override
				public void actionPerformed(ActionEvent evt) {
					SNCEEDiagnosisDialog();
				}

			};

		}
		return endToEndDiagnosisButtonListener;
	}

	/**
	 * Returns the listener of the delete button, which asks for confirmation
	 * before deleting the selected SNCs.
	 * 
	 * 
	 */
	private ActionListener getDeleteButtonListener() {
		if (deleteUserButtonListener == null) {
			deleteUserButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Confirmation comes first; deleteSNCSelectionValidate runs only on Yes.
					showSNCDeleteWarning();
				}

			};
		}
		return deleteUserButtonListener;
	}

	/**
	 * Opens the edit controller. Several selected rows go to the multi-SNC editor, collected from
	 * last to first. A single row goes to the full editor, after VEP data and remote node types
	 * are reloaded from the model.
	 */
	public ActionListener getEditButtonListener() {
		if (editUserButtonListener == null) {
			editUserButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					// Re-enables the Retrieve button.
					setButtonState(true);
					int index = 0;
					List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
					List<SNCData> sncEditList = new ArrayList<>(selectedRows.size());
					if (selectedRows.size() > 1) {
						for (int i = selectedRows.size() - 1; i >= 0; i--) {
							sncEditList.add(getSNCSelection().get(selectedRows.get(i)));
						}
						new SNCEditController(SNCController.this, sncEditList);
					} else {
						// With one row selected, tempData and the row at index are the same SNC,
						// both read from the table model at the first selected index.
						SNCData tempData =  (SNCData) getTableModel().getData().get(getSelectedRows());
						vepData = aSncModel.populateVEPModel();
						index = selectedRows.get(0);
						osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType();
						new SNCEditController(osrpRemoteNodesType, eqptModel, SNCController.this, sncView, vepData,
								routingList, tempData, getSNCSelection().get(index));

					}
				}
			};
		}
		return editUserButtonListener;
	}

	public void setButtonState(boolean state) {
		getSNCView().getRetrieveButton().setEnabled(state);
	}

	/**
	 * Opens a regroom controller for the first selected SNC, passing its endpoint size as the
	 * signal type together with freshly loaded VEP data and remote node types.
	 */
	public ActionListener getRegroomButtonListener() {
		if (regroomButtonListener == null) {
			regroomButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {						
					setButtonState(true);
					String signalType;
					SNCData tempData =  (SNCData) getTableModel().getData().get(getSelectedRows());
					signalType = tempData.getEndPointSize();
					vepData = aSncModel.populateVEPModel();
					osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType();
					new SNCRegroomController(osrpRemoteNodesType, vepData, eqptModel, thisSession, sncView, aSncModel,
							SNCController.this, tempData, signalType);
					
				}

			};

		}
		return regroomButtonListener;
	}

	/**
	 * After a Yes answer, sends an edit for the first selected SNC that carries only
	 * RTEOPR=MANSWITCH with its AID.
	 */
	public ActionListener getManualButtonListener() {
		if (manualButtonListener == null) {
			manualButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					String title = bundle.getStringSafely("InfoScr.Title_ManualSNC");
					String message = bundle.getStringSafely("InfoScr.warning_ManualMessage");
					boolean choice = popupConfirmation(title, message);
					if (choice) {

						HashMap<String, String> newValues = new HashMap<String, String>();
						SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
						String data = null;
						data = "MANSWITCH";
						if (data != null) {
							newValues.put("RTEOPR", data);
						}
						if (selectedSNCData != null) {
							editExecution(new SNCData(selectedSNCData.getAid(), newValues));

						}
					}
				}

			};

		}
		return manualButtonListener;
	}

	/**
	 * After a Yes answer, sends RTEOPR=REVERT: several selected rows go to the model's multi-SNC
	 * revert, collected from last to first, and a single row goes through editExecution.
	 */
	public ActionListener getRevertButtonListener() {
		if (revertButtonListener == null) {
			revertButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					String title = bundle.getStringSafely("InfoScr.Title_RevertSNC");
					String message = bundle.getStringSafely("InfoScr.warning_RevertMessage");
					boolean choice = popupConfirmation(title, message);
					HashMap<String, String> newValues;
					newValues = new HashMap<String, String>();
					if (choice) {
						List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
						List<SNCData> sncEditList = new ArrayList<>(selectedRows.size());
						if (selectedRows.size() > 1) {

							for (int i = selectedRows.size() - 1; i >= 0; i--) {
								SNCData sncData = getSNCSelection().get(selectedRows.get(i));
								// Every entry carries RTEOPR=REVERT and its own AID.
								newValues.put("RTEOPR", "REVERT");
								sncEditList.add(new SNCData(sncData.getAid(), newValues));

							}
							revertMultipleSNCs(sncEditList);
						} else {
							SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
							String data = null;
							data = "REVERT";
							if (data != null) {
								newValues.put("RTEOPR", data);
							}
							if (selectedSNCData != null) {
								editExecution(new SNCData(selectedSNCData.getAid(), newValues));
							}

						}
					}

				}
			};
		}
		return revertButtonListener;
	}

	/**
	 * Runtime failures from the Retrieve and Refresh handlers are logged rather than passed on to
	 * Swing.
	 */
	void handleException(RuntimeException exception) {
		Context.logError(exception);
	}

	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {

					try {
						// Retrieve only reapplies the filter and reloads the table from the
						// model's current data; the refresh panel is what asks the model for new
						// data.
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
	 * This method performing the actions for Date Time Panel
	 * 
	 * @return ActionListener
	 * 
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					try {
						// The busy cursor is cleared as soon as the request is made;
						// modelRefreshed clears it again when the data arrives.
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
	 * This method will refresh and get the SNC details from model.
	 * 
	 */
	private void handleRefreshButton() {
		refresh(true);
	}

	/**
	 * This method will refresh and get the SNC details from model.
	 * 
	 */
	private void refresh(boolean manualRefresh) {
		// A manual refresh always asks the model; an automatic one only when the model has not
		// been populated yet.
		if (!aSncModel.isPopulated() || manualRefresh) {
			busyCursor(true);
			aSncModel.handleRefreshRequest();
		}
		busyCursor(false);
	}

	Viking getProduct() {
		return myController.getProduct();
	}

	public Session getSession() {
		return myController.getSession();
	}
	/**
	 * This method will launch the routine Retrieve of SNC
	 * 
	 * 
	 */
	public void launchRetrieveAction() {
		// Requests a manual refresh and re-enables the refresh panel.
		busyCursor(true);
		handleRefreshButton();
		sncView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	/**
	 * This method is used for loading the populate Local , Remote EndPoint
	 * Details
	 * 
	 * 
	 */
	public void sncEndPointDialogOkButtonListener() {
		// Copies the chosen endpoint into whichever endpoint sub-dialog of the add dialog is
		// active; both are checked, so both are updated when both are active.
		if (sncAddDialogview.localDialog.isActive()) {
			sncAddDialogview.populateLocalEndpointText();
		}
		if (sncAddDialogview.remoteDialog.isActive()) {
			sncAddDialogview.populateRemoteEndpointDialogText();
		}
	}

	public void regroomExecution(HashMap<String, String> newValues, SNCData changedData) {
		// lastStatusMessage is set so that, if the regroom fails, showStatusComplete can show it
		// again.
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.regroomSNCCommand(newValues, changedData, changedData.getAid());
		showActivity(true);
	}

	/**
	 * Reloads the routing, node, non-viable and VEP lists, builds a new add dialog and fills its
	 * defaults. It then adds a name-check action, asks the model for remote nodes and shows the
	 * dialog.
	 */
	private void populateAddSNCDialog() {
		routingList = aSncModel.populateRoutingLists();
		osrpLocalNodesList = aSncModel.populateOSRPLocalNodes();
		osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType();
		nonViableList = aSncModel.populateNVList();
		vepData = aSncModel.populateVEPModel();
		sncAddDialogview = new SNCAddDialog(eqptModel, product, thisSession, (JFrame) SwingUtilities.getRoot(sncView),
				true, routingList, nonViableList, aSncModel.populateOSRPNodes(), osrpLocalNodesList,
				osrpRemoteNodesType, vepData, this);
		WidgetUtilities.center(Context.getFrame(myController), sncAddDialogview);

		sncAddDialogview.sncAddDialogRouteInfoExclusiveCheckBox.setEnabled(false);
		sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData());
		Object firstItem = sncAddDialogview.getIdCombo().getComponent().getItemAt(0);
		sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
		// The combo's editor is set to the first id too, so the editable field shows it and not
		// only the list.
		sncAddDialogview.getIdCombo().getComponent().getEditor().setItem(firstItem); // first item
		// Defaults for a new SNC: max admin weight 0, back-off 2 on photonic shelves and 1
		// elsewhere, and revertive seconds 300 in a disabled field.
		sncAddDialogview.getSNCMaxAdminWeightTextField().setText("0");
		setDefaultBackOffValue();
		sncAddDialogview.getShelfIdTextField().setText(String.valueOf(getShelfNumber()));
		sncAddDialogview.sncAddDialogReversionRevertiveSecondsText.setEnabled(false);
		sncAddDialogview.sncAddDialogReversionRevertiveSecondsText
				.setText("300");
		sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setVisible(false);
		sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setEnabled(false);
		sncAddDialogview.getsncRemoteNetworkSideCombo().setVisible(false);
		sncAddDialogview.sncLocalNetworkSideLabel.setVisible(false);
		sncAddDialogview.getOSRPLocalRemoteNodeCombo().setEnabled(false);
		sncAddDialogview.getLocalTimeSlotField().setEnabled(false);
		sncAddDialogview.getLocalTimeSlotDialogButton().setEnabled(false);
		sncAddDialogview.getRemoteTimeSlotField().setEnabled(false);
		sncAddDialogview.getRemoteTimeSlotDialogButton().setEnabled(false);
		// On OTN shelves the reversion defaults come from the local OSRP node's settings.
		if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
			sncAddDialogview.populateReversionParams(aSncModel.getLocalOSRPNodeData().getRevertiveType(),
					aSncModel.getLocalOSRPNodeData().getTimeToRevert(),
					aSncModel.getLocalOSRPNodeData().getTODRTime(), 
					aSncModel.getLocalOSRPNodeData().getTODRInterval());
		}
		sncAddDialogview.getSNCValidateButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent aEvent) {

				// The name check only reports whether the model already has an SNC with that name;
				// it does not stop the add.
				boolean nameExist = aSncModel.isSNCNameExist(sncAddDialogview.getSNCNameTextField().getText());
				if (nameExist) {
					ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE,
							SNCConstants.SNC_NAME_EXIST_MSG, sncAddDialogview);
				} else {
					ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE,
							SNCConstants.SNC_NAME_DONOT_EXIST_MSG, sncAddDialogview);
				}

			}
		});
		// The reply arrives as REMOTE_NODES_UPDATES through modelRefreshed, which then refreshes
		// the dialog's remote node info.
		aSncModel.handleRmtNodesRequest();
		sncAddDialogview.setVisible(true);
	}

	/**
	 * Shelf number of the selector's current item; used as the target of every command this
	 * controller sends.
	 */
	public int getShelfNumber() {
		return sncView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();

	}

	/**
	 * Refreshes the filters and the table and restores the previous selection.
	 */

	@Override
	public void modelChanged(Object model, Object obj) {
		// Locks the controller so this refresh does not interleave with setTableData or
		// populateSNCFilter on another thread.
		synchronized (this) {
			populateSNCFilter();
			sendRetrieve();
			// An open add dialog gets the new list of free ids, with the first one selected.
			if (sncAddDialogview != null) {
				sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData());
				sncAddDialogview.repaint();
				sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
			}
			getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
			initializeTabs();
			// Restores the earlier selection by AID. For example, if the saved SNCs now sit at
			// model rows 0 and 3, rows 0 and 3 are selected again.
			if (currentSNCSelectedList.size() > 0) {
				List<SNCData> sncData = sncView.getTableModel().getData();
				List<Integer> indexList = new ArrayList<Integer>();
				int count = 0;
				for (SNCData sData : sncData) {
					for (SNCData snData : currentSNCSelectedList) {
						if (snData.getAid().equals(sData.getAid())) {
							indexList.add(count);
						}
					}
					count++;
				}
				sncView.getTable().setSelectedModelRows(indexList);
			}
			// The details panel follows the restored selection, or is cleared when several rows or
			// none are selected.
			updateDetailsPanel(sncView.getTable().getSelectedModelRows());
		}
	}

	@Override
	public void modelDisposed(Object model, Object obj) {
		// Later calls that read aSncModel directly will fail until getModel rebuilds it.
		aSncModel = null;
	}

	@Override
	public void modelError(Object model, Object obj) {
		// Stops the activity indicator, shows a dialog for the error, then resets the status line
		// and cursor. A list shows its first OperationError's user text. An OperationError shows
		// its own text. Any other non-null value must be an SNCDataChangeInfoI. A null value shows
		// no dialog.
		showActivity(false);
		Object detailedMsg;
		if (obj instanceof ArrayList) {
			ControlPlaneHelper.showErrorDialog("Error", ((OperationError)((ArrayList<?>)obj).get(0)).userErrorText, this,true);
		} else if (obj instanceof OperationError) {
			showErrorDialog("Error", ((OperationError) obj).userErrorText);
		} else if (obj != null) {
			SNCDataChangeInfoI myInfo = (SNCDataChangeInfoI) obj;
				if (myInfo.getDetailedMsg() != null) {
					detailedMsg = myInfo.getDetailedMsg();
					// An OperationErrorHash is turned into readable text; a missing detail falls
					// back to "Operation Failed".
					if (detailedMsg instanceof OperationErrorHash) {
						detailedMsg = ControlPlaneHelper
								.getErrorMessage((OperationErrorHash) detailedMsg);
					}
				} else {
					detailedMsg = "Operation Failed";
			      }
			// A change-info without an operation shows no dialog.
			if (myInfo.getOperation() != null) {
				showErrorDialog("Error", detailedMsg.toString());
			}
		}
		// postOperation shows the saved lastStatusMessage, if any, and clears it.
		postOperation("Failed");
		busyCursor(false);
	}

	public void showErrorDialog(String title, String message) {
		WarningDialog dialog = null;
		try {
			ImageIcon icon;
			// The title picks the icon: "Error" in any case gets the error icon, and every other
			// title the warning icon.
			if (title.equalsIgnoreCase("Error")) {
				icon = WidgetResource.bundle.getIcon("WidgetConstants.error icon");
			} else {
				icon = WidgetResource.bundle.getIcon("WidgetConstants.warn icon");
			}
			dialog = new WarningDialog(Context.getFrame(this), title, message, Options.OK, icon);
			dialog.showInSwingThread();
		} catch (Exception e) {
			Context.logError(e);
			return;
		}
		dialog.dispose();
		dialog = null;
	}

	protected void showStatusComplete(String status) {
		// Shows lastStatusMessage once and empties it; with nothing saved, the status line is
		// cleared.
		if (lastStatusMessage != null && lastStatusMessage.length() > 0) {
			Context.showStatus(new StringBuffer(lastStatusMessage).toString());
			lastStatusMessage = "";
		} else {
			Context.showStatus(this, "");
		}
	}

	public void busyCursor(boolean busy) {
		// no busy cursor when launched from OneControl
		if (!(SiteManager.oneControlLaunch)) {
			// Busy state here is tied to myController, whereas showActivity and postOperation use
			// this controller.
			Context.showActivity(myController, busy);
		}
	}

	public void postOperation(String status) {
		Context.showActivity(this, false);
		showStatusComplete(status);
	}

	public void showActivity(boolean showActivity) {
		Context.showActivity(this, showActivity);
	}

	@Override
	public void modelRefreshed(Object model, Object obj) {
		// String payloads are signals, and only "REMOTE_NODES_UPDATES" is acted on; any other
		// payload means the SNC data was refreshed.
		if (obj instanceof String) {
			if ("REMOTE_NODES_UPDATES".equals(obj.toString())) {
				if (sncAddDialogview != null) {
					// The dialog update is queued onto the Swing event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							sncAddDialogview.reInitRemoteNodeInfo(aSncModel.populateOSRPNodes(),
									aSncModel.populateOSRPRemoteNodeType());
						}

					});
				}
			}
		} else {

			// Same refresh as modelChanged, without the lock and without restoring the earlier
			// selection; an open add dialog also has its time slot fields cleared.
			populateSNCFilter();
			sendRetrieve();
			if (sncAddDialogview != null) {
				sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData());
				sncAddDialogview.repaint();
				sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
				sncAddDialogview.getLocalTimeSlotField().setText("");
				sncAddDialogview.getRemoteTimeSlotField().setText("");
			}
			getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
			initializeTabs();
			updateDetailsPanel(sncView.getTable().getSelectedModelRows());
			// When SiteManager.oneControlLaunch is set, the SNC named by the launch context is
			// selected after each data refresh.
			if (SiteManager.oneControlLaunch) {
				selectContextSNC();
			}
		}
		// The busy cursor is cleared for both kinds of payload.
		busyCursor(false);

	}

	// select SNC row based on SNC received from One Control
	public void selectContextSNC() {

		// Acts only on a context AID that starts with "SNC"; the AID is cleared after a match, so
		// it is applied once and kept for later refreshes until a match is found.
		if ((SiteManager.oneControlContextAid != null) && SiteManager.oneControlContextAid.startsWith("SNC")) {
			String contextAID = SiteManager.oneControlContextAid;
			// retrieve SNC list and select correct SNC
			List<SNCData> sncList = sncView.getTableModel().getData();
			// The rows are iterated over a copy, so the loop does not walk the table model's live
			// list.
			List<SNCData> clonedSNCList = new ArrayList<SNCData>(sncList.size());
			for (SNCData snc : sncList) {
				clonedSNCList.add(snc);
			}
			int count = 0;
			for (SNCData nextSNC : clonedSNCList) {
				if (contextAID.equals(nextSNC.getAid())) {
					List<Integer> selectList = new ArrayList<Integer>();
					selectList.add(count);
					sncView.getTable().setSelectedModelRows(selectList);
					try {

						// Scrolls to the selected view cell, using row 0 and column 0 when nothing
						// is reported; any runtime failure while scrolling is ignored.
						int aRow = sncView.getTable().getTable().getSelectedRow();
						if (aRow == -1) {
							aRow = 0;
						}
						int aCol = sncView.getTable().getTable().getSelectedColumn();
						if (aCol == -1) {
							aCol = 0;
						}
						sncView.getTable().getTable().scrollRectToVisible(
								sncView.getTable().getTable().getCellRect(aRow, aCol, true));
					} catch (RuntimeException e) {

					}
					SiteManager.oneControlContextAid = null;
					break;
				}
				count++;
			}

		}
	}

	/**
	 * Reloads the table and refresh date without rebuilding the filter combos.
	 */
	public void diagmodelRefreshed(Object model, Object obj) {
		setTableData();
		getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
	}

	/**
	 * Sends the changed parameters for the SNC's AID; lastStatusMessage is set so a failure can
	 * show it again.
	 */
	public void editExecution(SNCData changedData) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editSNCCommand(changedData, changedData.getAid());
		showActivity(true);
	}
	/**
	 * Sends one revert request for all listed SNCs; the status message is saved the same way as
	 * for a single edit.
	 */
	private void revertMultipleSNCs(List<SNCData> editSNCList) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.revertMultipleSNCs(editSNCList);
		showActivity(true);

	}
	
	/**
	 * Passes the option through to the model unchanged; status and activity are handled as in
	 * editExecution.
	 */
	public void editMutipleSNCs(List<SNCData> editSNCList, String option) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editMutipleSNCs(editSNCList, option);
		showActivity(true);

	}

	/**
	 * Ignores which application asked and sets the busy state of all of them.
	 */
	@Override
	public void setBusy(ApplicationI app, boolean busy) {
		Context.setBusyAll(busy);

	}

	@Override
	public void disconnect() {
	}

	/**
	 * No title is supplied.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * Starts an NCCI retrieve for the first selected SNC using its circuit id; an empty circuit id
	 * shows an error dialog instead.
	 */
	void handleRetrieveNCCI() {
		if (!(sncView.getTable().getSelectedModelRows().size() == -1)) {

			String cid = ((SNCData) getTableModel().getData().get(getSelectedRows())).getCktid();
			if (cid.isEmpty()) {
				WarningDialog wdialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("cc.ncciButton.Title"),
						(bundle.getStringSafely("cc.ncciButton.CKTIDWarning")), Options.OK, Options.OK, OptionDialog.ERROR);
				wdialog.show();
			} else {

				myOp = new SNCRetrieveNCCIOperation(SNCController.this, aSncModel.getSession(), cid);
				myOp.execute();
			}

		}
	}

	/**
	 * On OTN shelves, delegates to setNCCIInfoForOTN. Otherwise splits the circuit id into source
	 * node, name, increment number and role, stores them in innerData with "-" for missing fields,
	 * then resets the payload keys.
	 */
	public void initializeNCCIDataOTN(SNCData sncData) {

		String SNC_AID = "SNC";

		if (ControlPlaneHelper.isOTNShelf(thisSession.toString())) {
			setNCCIInfoForOTN(sncData.getCktid(), sncData);
			return;
		}

		String hyphen = String.valueOf('-');
		String uScore = String.valueOf('_');

		// First check if the Source node is contained in circuit id. Some users
		// may give proper source-node-value. If not , provide the with source
		// node
		// value.

		String sourceNeName = aSncModel.getLocalOSRPNodeData().getosrpNodeName();
		// index is 0 only when the circuit id starts with the local node name; an absent or later
		// match splits the whole id on '_'.
		int index = sncData.getCktid().indexOf(sourceNeName);
		String[] circuitId = null;
		// Unless it starts with the local node name, the whole circuit id is split on '_':
		// "X_Y_2" gives ["X", "Y", "2"].
		if (index != 0) {
			circuitId = sncData.getCktid().split(uScore);
		} else {
			// When the id starts with the node name, the name is kept whole even if it contains
			// '_', and the rest after one separator is split. Example: node "NODEA" and
			// "NODEA_NAME_3" give ["NODEA", "NAME", "3"].
			String[] ncciData = sncData.getCktid().substring(sourceNeName.length() + 1, sncData.getCktid().length()).split(uScore);
			circuitId = new String[ncciData.length + 1];
			circuitId[0] = sourceNeName;
			for (int i = 1; i <= circuitId.length - 1; i++) {
				circuitId[i] = ncciData[i - 1];
			}
		}

		// circuitId[0] - Source Node
		// circuitId[1] - NCCI Name
		// circuitId[2] - Incrementing Number

		// Now check if the SRC contains UScore followed by SNC. If it is
		// present.
		// Most likely new SNC name is given. We should take care the SNC name
		// given by the User

		if (circuitId.length >= 3 && !circuitId[1].isEmpty() && !circuitId[1].startsWith(SNC_AID)
				&& sncData.getCktid().indexOf(uScore + "SNC") != -1) {
			// Re-splits around the first "_SNC". Example: "X_Y_SNC7_2" first splits to ["X", "Y",
			// "SNC7", "2"], then becomes source "X_Y", name "SNC7" and number "2".
			String cktId = sncData.getCktid();
			String nName = cktId.substring(0, cktId.indexOf(uScore + "SNC"));
			String remainName = cktId.substring(cktId.indexOf(uScore + "SNC") + 1, cktId.length());
			String[] tkn = remainName.split(uScore);
			circuitId[0] = nName;
			circuitId[1] = tkn[0];
			circuitId[2] = tkn.length > 1 ? tkn[1] : "";
		}

		// Empty fields are stored as "-".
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

		// The role is the SNCP line type only when a peer SNC is set.
		if (!sncData.getPeerSNC().isEmpty()) {
			innerData.put("SNCROLE", sncData.getSNCPLineType());
		} else {
			innerData.put("SNCROLE", hyphen);
		}

		fillPayloadInfo();

	}

	/**
	 * The four payload keys are always written as empty strings.
	 */
	private void fillPayloadInfo() {
		innerData.put("L1PLD", "");
		innerData.put("L2PLD", "");
		innerData.put("R1PLD", "");
		innerData.put("R2PLD", "");
	}

	/**
	 * Expects the circuit id to be node name, "_", SNC name, "_" and the increment. Example: node
	 * "NODEA", SNC "MYSNC" and "NODEA_MYSNC_4" give increment "4". An empty circuit id sets every
	 * field to "-".
	 */
	private void setNCCIInfoForOTN(String cktId, SNCData sncData) {

		String hyphen = String.valueOf('-');
		String uScore = String.valueOf('_');

		// Set the source node name
		if (!cktId.isEmpty()) {
			innerData.put("SNCSRCNODE", aSncModel.getLocalOSRPNodeData().getosrpNodeName());
			innerData.put("SNCNAME", sncData.getSNCName());
			String str = aSncModel.getLocalOSRPNodeData().getosrpNodeName() + uScore + sncData.getSNCName();
			// The increment is whatever follows the node-name-plus-SNC-name prefix and one more
			// character.
			String reInc = cktId.substring(str.length() + 1, cktId.length());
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
		return myController;
	}

	/**
	 * This method returns the operating mode of the SNC, taken from the
	 * facility of the local endpoint when one matches, else the shelf mode.
	 * 
	 * @param endpointAid
	 * @return ShelfOperationMode
	 * 
	 */
	public ShelfOperationMode getOperatingSNCMode(String endpointAid) {
		EquipmentI carrierEqpt;
		FacilityI[] facilitiesMatchingLocalEndpointSelection;

		ShelfOperationMode sncOperationMode;

		// The shelf's mode is the default, returned unless a matching facility says otherwise.
		sncOperationMode = ((VikingShelfModel) getProduct().getShelfModel()).getShelfMode();

		// OTN and photonic shelves always use the shelf mode.
		if (ControlPlaneHelper.isOTNShelf(thisSession.toString())
				|| ControlPlaneHelper.isPhotonicsShelf(thisSession.toString())) {
			return sncOperationMode;

		}

		IdI id = new VikingId(endpointAid, true);
		// The AID must have three or four '-' fields, and VEP endpoints keep the shelf mode.
		if (!isValidAid(endpointAid)) {
			return sncOperationMode;
		} else if (null == id || "VEP".equals(id.getType())) {
			return sncOperationMode;
		}

		facilitiesMatchingLocalEndpointSelection = eqptModel.getFacilityModel().getFacilities(id);

		FacilityI enteredLocalEndpointFac = null;
		if (facilitiesMatchingLocalEndpointSelection.length > 0) {
			// The first facility whose rate is among the SONET add/drop facility types supported
			// by its carrier equipment is taken.
			for (int count = 0; count < facilitiesMatchingLocalEndpointSelection.length; count++) {
				FacilityI currentFac = facilitiesMatchingLocalEndpointSelection[count];
				carrierEqpt = eqptModel.getCarrierEquipment(((VikingFacility) currentFac).getParentEqp().getId());
				VikingEquipmentType parentCarrierEqType = (VikingEquipmentType) carrierEqpt.getType();

				if (parentCarrierEqType.getSupportedSonetCpAddDropFacTypes()
						.contains(((VikingFacility) currentFac).getRate().getKey())) {
					enteredLocalEndpointFac = facilitiesMatchingLocalEndpointSelection[count];
					break;
				}
			}
		}
		// A facility mode of NONE leaves the shelf mode in place.
		if (enteredLocalEndpointFac != null && !ShelfOperationMode.NONE.equals(enteredLocalEndpointFac.getMode())) {
			sncOperationMode = enteredLocalEndpointFac.getMode();
		}
		return sncOperationMode;

	}

	/**
	 * This method gives the available VCP facilities of the selected shelf for
	 * the given rate.
	 * 
	 * @param sncRate
	 * @return facilities List
	 * 
	 */
	public List<String> getAvailableVCPs(String sncRate) {
		return ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel()
				.getAllVCPs(getShelfNumber(), sncRate);
	}

	/**
	 * This method gives the available GEP enabled facilities of the selected
	 * shelf for the given rate.
	 * 
	 * @param sncRate
	 * @return facilities List
	 * 
	 */
	public List<String> getAvailableGEPs(String sncRate) {
		List<String> gepList = ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel()
				.getAllGEPs(getShelfNumber(), sncRate);
		// ODUCTP facilities with GEP enabled are appended after the VCP model's GEPs for the
		// selected shelf.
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

	public SNCData getCurrentlyEditedSNC() {
		// The first selected row; a selection is required.
		return (SNCData) getSNCView().getTableModel().getData().get(getSelectedRows());
	}

	/**
	 * Turns off the shelf selector panel, the Add button and the refresh panel.
	 */
	private void disableApp() {
		getSNCView().getShelfSelectorPanel().setEnabled(false);
		getSNCView().getAddButton().setEnabled(false);
		getSNCView().getRefreshPanel().setEnabled(false);
	}

	/**
	 * Reacts to shelf selector events: a newly selected shelf re-enables Add and Retrieve, a gain
	 * of association re-checks the view, and a loss of association on the shown shelf disables it.
	 */
	private class ShelfSelectorListener implements ShelfSelectorListenerI {

		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// A null selection leaves the buttons as they are.
			if (newlySelectedShelf != null) {
				getSNCView().getAddButton().setEnabled(myController.isReadOnlyPermission());
				getSNCView().getRetrieveButton().setEnabled(true);
			}
		}

		@Override
		public void shelfAdded(MemberShelf shelfAdded) {
		}

		@Override
		public void shelfChanged(MemberShelf shelf) {
		}

		@Override
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			updateViewBasedOnShelf();
		}

		@Override
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Loss of association matters only for the shelf currently shown; its selection is
			// cleared and the actions disabled.
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				sncView.getTable().clearSelection();
				disableView();
			}

		}

		@Override
		public void shelfRemoved(MemberShelf shelfRemoved) {
		}
	}

	/**
	 * Goes through getSNCView, so it creates the view if needed and clears the busy cursor.
	 */
	MemberShelf getSelectedShelf() {
		return getSNCView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
	}

	void setSelectedShelf(final MemberShelf shelf) {
		currentShelf = shelf;
	}

	/**
	 * Clears the selection and turns off Add, Delete, Retrieve, the refresh panel, Revert, Regroom
	 * and Manual switch.
	 */
	void disableView() {
		getSNCView().getTable().clearSelection();
		getSNCView().getAddButton().setEnabled(false);
		getSNCView().getDeleteButton().setEnabled(false);
		getSNCView().getRetrieveButton().setEnabled(false);
		getSNCView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
		getSNCView().getRevertButton().setEnabled(false);
		getSNCView().getRegroomButton().setEnabled(false);
		getSNCView().getManualSwitchButton().setEnabled(false);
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

	public void updateViewBasedOnShelf() {
		getSNCView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
		MemberShelf selectedShelf = getSelectedShelf();
		// A different available shelf triggers a fresh retrieve; the same shelf object does
		// nothing; a missing or unavailable shelf disables the view.
		if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(currentShelf);
			launchRetrieveAction();
			getSNCView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
			getSNCView().getRetrieveButton().setEnabled(true);

			getSNCView().getTable().clearSelection();
			getSNCView().getAddButton().setEnabled(myController.isReadOnlyPermission());
		} else if (selectedShelf == null || !selectedShelf.isAvailable()) {
			currentShelf = selectedShelf;
			disableView();
		}
	}
	/**
	 * This method will enable the delete button based on Primary State of SNC
	 * 
	 * 
	 */
	private void enableDeleteButton() {
		// Acts on the first selected row. Photonic shelves allow Delete only when the SNC is DOWN.
		// Other shelves need a primary state that starts with OOS but is not OOSAU; for example
		// "OOS-MA" enables it.
		SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
		if (ControlPlaneHelper.isPhotonicsShelf(product.toString())) {
			if (selectedSNCData.getActualSNCState().equalsIgnoreCase("DOWN")) {
				sncView.getDeleteButton().setEnabled((myController.isReadOnlyPermission()));
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
		}

		else {

			if (selectedSNCData.getPrimaryState().startsWith(SNCConstants.OOS.toString())
					&& !(selectedSNCData.getPrimaryState().equalsIgnoreCase(SNCConstants.OOSAU.toString()))) {
				sncView.getDeleteButton().setEnabled((myController.isReadOnlyPermission()));
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}

		}

	}

	/**
	 * This method will return whether Local Endpoint Aid is valid or not
	 * 
	 * @return boolean
	 * 
	 */
	private boolean isValidAid(String aid) {
		// Counts the '-' fields, for example "1-2-3" gives 3 and is valid while "1-2" is not;
		// String.split drops trailing empty fields, so "1-2-" also counts as 2.
		int tokens = aid.split(String.valueOf('-')).length;
		if (!(tokens == 3) && !(tokens == 4)) {
			return false;
		}
		return true;
	}

	public PhotonicConnectionModel getPhotonicConnModel() {
		return ((VikingShelfModel) product.getShelfModel()).getPhotonicConnectionModel();
	}

	public void setDefaultBackOffValue() {
		// Photonic shelves default the back-off period to 2 and all others to 1.
		if (ControlPlaneHelper.isPhotonicsShelf(product.toString())) {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("2");
		} else {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("1");
		}
	}

	private void updateEndToEndDiagnosisButtonState(SNCData sncDataindex) {
		// End-to-end diagnosis is off for terminating SNCs and for SNCs whose primary state starts
		// with OOS.
		if ((sncDataindex.getSNCepState().equalsIgnoreCase("Terminating"))) {
			sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton().setEnabled(false);
		} else {
			sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton()
					.setEnabled(!((sncDataindex.getPrimaryState().startsWith(SNCConstants.OOS.toString()))));
		}
	}

	/**
	 * Returns the cached listener; the dialog argument is used only on the first call.
	 */
	public CommandListenerI getEquipmentRefreshListener(JBusyDialog dialog) {
		if (equipmentRefreshListener == null) {
			equipmentRefreshListener = new ControlPlaneHelper.EqptModelListener(dialog);
		}
		return equipmentRefreshListener;
	}

}
