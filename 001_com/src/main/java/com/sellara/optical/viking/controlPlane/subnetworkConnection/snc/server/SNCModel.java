/*
 * Keeps a client-side list of subnetwork connections (SNCs) for the shelves that run OSRP and
 * keeps it current by issuing TL1 operations and handling their replies. Add, edit, regroom,
 * delete and retrieve requests go through execute or a bulk request. The listener registered for
 * each operation class merges the result into sncListData and fires a model change, refresh or
 * error to views. A nested observer on the member shelf model starts per-shelf retrieves when
 * shelves appear or their sessions change. The populate methods give creation dialogs copies of
 * related routing, node, link, VEP and non-viable list data, requesting it first when that model
 * is not populated.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveRemoteNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The model is typed on SNCData records, the TL1 Session, and SNCDataChangeInfoI change objects.
 * It is also a ModelListenerI on the VEP, routing-list, nodes and links models, so their events
 * reach the modelChanged, modelRefreshed and modelError methods near the end of the class.
 */
public class SNCModel extends CommonModel<SNCData, Session, SNCDataChangeInfoI, SNCModel>
		implements ModelOperationI, ModelListenerI, SNCConstants, SNCModelI {

	/**
	 * Shelf number to SNC list, kept apart from sncListData. This class reads, removes or re-puts
	 * its entries, and getData(int) and the shelf observer consult it by shelf number.
	 */
	private Map<Integer, List<SNCData>> allData = new HashMap<Integer, List<SNCData>>();

	/**
	 * Backing list for getData() and getSNCData(), returned live rather than copied. Merging
	 * relies on SNCData.equals through contains, indexOf and remove, so two records that compare
	 * equal replace each other.
	 */
	private List<SNCData> sncListData = new ArrayList<SNCData>();

	/**
	 * Cast to Viking in several places, so the session passed in must be a Viking product.
	 */
	private Session mySession;
	private RoutingListsModel aRoutesModel;
	private NonViableListsModel aNonViableModel;
	private CrossConnectModel xcModel;
	private LinksModel linksModel;
	private NodesModel osrpNodesModel;
	/**
	 * Reassigned from osrpNodesModel in the constructor and again whenever the routing-list or
	 * nodes model refreshes.
	 */
	private List<RemoteNodesData> nodesList;
	/**
	 * Captured in the constructor and read by populateOSRPLocalNodes.
	 */
	private List<LocalNodesData> localNodesList;
	private List<OsrpData> osrpList;
	private VEPModel vepModel;
	protected List<SNCData> sncData = new ArrayList<SNCData>();
	/**
	 * Route and diag lists, each cleared and refilled whole by the update and refresh helpers near
	 * the end of the class.
	 */
	private ArrayList<SNCRoutesData> sncRouteListData = new ArrayList<SNCRoutesData>();
	private ArrayList<SNCDiagData> sncDiagListData = new ArrayList<SNCDiagData>();

	/**
	 * These three listener lists are copied before each notification loop, so a listener may
	 * remove itself from inside its callback without breaking the iteration.
	 */
	private List<SNCDiagOperationListenerI> diagOpListeners = new ArrayList<SNCDiagOperationListenerI>();
	private List<SNCRoutesOperationListenerI> routesOpListeners = new ArrayList<SNCRoutesOperationListenerI>();
	private List<SNCEndToEndDiagOperationListenerI> endToEndListener = new ArrayList<SNCEndToEndDiagOperationListenerI>();
	/**
	 * Command listener instances, created and registered per operation class at the end of the
	 * constructor.
	 */
	public RetrieveSNCDiagListener sncDiagListener = null;
	public RetrieveSNCRoutesListener sncRoutesListener = null;
	public RetrieveSNCEndToEndDiagListener sncEndToEndDialogListener = null;
	private RetrieveSNCListener retrievalListener = null;
	private DelSNCListener deleteListener = null;
	private RetrieveRmtNodeListner rmtNodesListener = null;
	private MutipleOperationListener multiOpListener = null;

	// Auto-event
	private static final String EVENT_CODE = "REPT DBCHG";

	public static final String OOS = "OOS";
	public static final String IS = "IS";
	public static final String RTRV_SNC_DIAG = "RTRV-SNC-DIAG";
	public static final String RTRV_SNC_EEDIAG = "RTRV-SNC-EEDIAG";
	/**
	 * Together with EVENT_CODE, limits the autonomous DBCHG reports this model asks for to those
	 * produced by these four SNC commands.
	 */
	private static final String[] sncKeys = {"ENT-SNC", "DLT-SNC", "ED-SNC", "STCHG-SNC" };
	private Viking product;

	public boolean isOperationCompleted = false;
	private Date lastResfreshtime = null;
	/**
	 * Final because the observer is added to it once in the constructor and never swapped.
	 */
	private final MemberShelfModel myMemberShelfModel;
	private VikingShelfModel sm;

	/**
	 * Turns member shelf events into SNC retrieves, or into dropping a shelf's allData entry,
	 * depending on which kind of change the event carries.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {
		/**
		 * Handles one category per event. Added shelves are checked first, then deleted ones, then
		 * session changes, so an event with both added and deleted shelves only processes the
		 * added ones.
		 */
		private void handleChange(MemberShelfModelChanged change) {
			if (change == null) {
				return;
			}
			if (change.getAddedObjs().size() > 0) {
				List<MemberShelf> shelfList = (List<MemberShelf>) change.getAddedObjs();
				// Null entries and shelves that are not available are skipped. Each remaining
				// shelf gets its own RetrieveSNCOperation, whose reply is handled by
				// RetrieveSNCListener.
				for (Object shelf : shelfList) {
					MemberShelf memberShelf = (MemberShelf) shelf;
					if (memberShelf != null) {
						// Request SNC for available shelf
						if (memberShelf.isAvailable()) {
							RetrieveSNCOperation op = new RetrieveSNCOperation(mySession, SNCModel.this,
									memberShelf.getShelfNumber());
							execute(op);
						}
					}
				}
			} else if (change.getDeletedObjs().size() > 0) {
				List<MemberShelf> shelfList = (List<MemberShelf>) change.getDeletedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = shelfList.get(i);
					// getData(int) returns a copy of the allData entry, or null when the shelf has
					// none, so only shelves that already hold SNCs there cause a removal and an
					// event.
					List<MemberShelf> selectedProfiles = (List<MemberShelf>) (List) getData(memberShelf.getShelfNumber());
					if ((selectedProfiles != null) && !selectedProfiles.isEmpty()) {
						allData.remove(memberShelf.getShelfNumber());
						// Fires with no change info, so views get a change event without detail
						// about the removed shelf.
						fireModelChanged(null);
					}
				}
			} else if (change.getSessionChangedObjs().size() > 0) {
				List<MemberShelfSessionChanged> shelfCollection = (List<MemberShelfSessionChanged>) change
						.getSessionChangedObjs();

				for (final Iterator<MemberShelfSessionChanged> list = shelfCollection.iterator(); list.hasNext();) {
					final Object item = list.next();
					int myRelease = 0;
					MemberShelf memberShelf = ((MemberShelfSessionChanged) item).getMemberShelf();
					if ((memberShelf != null) && memberShelf.isAvailable()) {
						// Compares the release of this session with the shelf's release, so only
						// shelves at the same release are re-read after a session change.
						myRelease = ((Viking) mySession).getRelease();
						int release = memberShelf.getRelease();
						// A same-release shelf is re-read when it has no SNCs in allData or when
						// its lost report count is non-zero. For example, a shelf holding three
						// SNCs with a lost count of 2 is re-read, while the same shelf with a
						// count of 0 is not.
						if ((release == myRelease)
								&& (memberShelf != null)
								&& ((getData(memberShelf.getShelfNumber()) == null) || (getData(memberShelf
										.getShelfNumber()).isEmpty())
										|| (((MemberShelfSessionChanged) item).getLostReportCount(null) != 0))) {
							List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession)
									.getShelvesWithOsrp();
							// Limits the retrieve to shelves that the OSRP model lists.
							if (shelvesWithOsrp.contains(memberShelf.getShelfNumber())) {
								RetrieveSNCOperation op = new RetrieveSNCOperation(mySession, SNCModel.this,
										memberShelf.getShelfNumber());
								execute(op);
							}
						}
					}
				}
			}
		}

		@Override
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
			handleChange(obj);
		}

		// not implemented
		@Override
		public void modelDisposed(MemberShelfModel aModel, Object obj) {
		}

		@Override
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			// Refreshes are handled like changes, but only when their payload is a
			// MemberShelfModelChanged.
			if (obj instanceof MemberShelfModelChanged) {
				handleChange((MemberShelfModelChanged) obj);
			}
		}

		@Override
		public void modelError(MemberShelfModel aModel, Object obj) {
		}

	}

	/**
	 * The same instance is kept here so that the listener the constructor registers is a single,
	 * stable object.
	 */
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

	/**
	 * Wiring order matters. DBCHG registration and the shelf observer come first. Then the
	 * submodels are taken from the shelf model and this model listens to them. Refreshes start
	 * only when at least one shelf has OSRP. The command listeners are registered last, each
	 * against the operation class it handles.
	 */
	public SNCModel(NodesModel aNodesModel, RoutingListsModel routeListsModel, CrossConnectModel xcModel,
			Session session, Product oProduct) {
		this.product = (Viking) oProduct;
		mySession = session;
		// Computed once. An empty list means no routing, node, link or VCP request is started
		// below.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		registerForDBCHG();
		myMemberShelfModel = ((VikingShelfModel) (((Viking) session).getShelfModel())).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		sm = (VikingShelfModel) ((Viking) mySession).getShelfModel();
		aRoutesModel = (RoutingListsModel) sm.getRoutingListsModel();
		aNonViableModel = (NonViableListsModel) sm.getNVListsModel();
		this.xcModel = xcModel;
		// The cross-connect refresh is started whether or not any shelf has OSRP.
		if (!xcModel.isPopulated()) {
			xcModel.refresh();
		}
		vepModel = (VEPModel) sm.getVEPModel();
		vepModel.addModelListener(this);
		aRoutesModel.addModelListener(this);
		osrpNodesModel = sm.getOsrpNodeModel();
		osrpNodesModel.addModelListener(this);
		// When the routing lists are not yet populated only their refresh is requested. The node
		// list is then fetched later, in modelRefreshed, when the routing model reports its
		// refresh.
		if (shelvesWithOsrp.size() >= 1) {
			if (!aRoutesModel.isPopulated()) {
				aRoutesModel.handleRefreshRequest();

			} else {
				if (osrpNodesModel.isPopulated() && shelvesWithOsrp.size() >= 1) {
					nodesList = osrpNodesModel.getRemoteNodesList();
				} else {
					osrpNodesModel.retrieveALLLocalNodes();
					nodesList = osrpNodesModel.getRemoteNodesList();
				}
			}
		}
		// Reassigned after the branch in every case, so nodesList ends up holding whatever the
		// nodes model has at this moment.
		nodesList = osrpNodesModel.getRemoteNodesList();
		linksModel = (LinksModel) sm.getLinksModel();
		linksModel.addModelListener(this);
		if (shelvesWithOsrp.size() >= 1) {
			// With an unpopulated links model both local and remote links are requested. Otherwise
			// the local node list is taken directly, and both inner branches do the same thing.
			if (!linksModel.isPopulated()) {
				linksModel.handleRtrvLinksRequest();
				linksModel.handleRtrvRmtLinksRequest();
			} else {
				if (osrpNodesModel.isPopulated()) {
					localNodesList = osrpNodesModel.getLocalNodesList();
				} else {
					localNodesList = osrpNodesModel.getLocalNodesList();
				}
			}
		}
		localNodesList = osrpNodesModel.getLocalNodesList();
		VCPModel vcpModel = sm.getVCPModel();
		if (shelvesWithOsrp.size() >= 1 && !vcpModel.isPopulated()) {
			// The VCP model is initialised with the shelf number of the product's own member
			// shelf.
			int shelfId = ((VikingShelfModel) (product.getShelfModel())).getMemberShelfModel()
					.getMemberShelf(product.getShelfID()).getShelfNumber();
			vcpModel.initializeVCPModel(shelfId);
		}
		AddSNCCommandListener addListener = new AddSNCCommandListener();
		addCommandListener(AddRetrieveSNCOperation.class, addListener);
		sncDiagListener = new RetrieveSNCDiagListener();
		addCommandListener(RetrieveSNCDiagOperation.class, sncDiagListener);
		sncRoutesListener = new RetrieveSNCRoutesListener();
		addCommandListener(RetrieveSNCRoutesOperation.class, sncRoutesListener);
		retrievalListener = new RetrieveSNCListener();
		addCommandListener(RetrieveSNCOperation.class, retrievalListener);
		deleteListener = new DelSNCListener();
		addCommandListener(DeleteSNCOperation.class, deleteListener);
		rmtNodesListener = new RetrieveRmtNodeListner();
		addCommandListener(RetrieveRemoteNODESOperation.class, rmtNodesListener);
		EditSNCCommandListener editListener = new EditSNCCommandListener();
		addCommandListener(EditSNCMultipleOperation.class, editListener);
		RegroomSNCCommandListener regroomListener = new RegroomSNCCommandListener();
		addCommandListener(RegroomRetrieveSNCOperation.class, regroomListener);
		multiOpListener = new MutipleOperationListener();
		// Receives the results of bulk requests sent through ControlPlaneHelper.sendBulkTL1Request
		// by the multiple edit, revert and delete methods.
		addCommandListener(ControlPlaneHelper.BulkTL1Operation.class, multiOpListener);
		sncEndToEndDialogListener = new RetrieveSNCEndToEndDiagListener();
		addCommandListener(RetrieveSNCEEOperation.class, sncEndToEndDialogListener);

	}

	/**
	 * Same path as handleRefreshRequest: one whole-shelf retrieve for each available shelf that
	 * has OSRP.
	 */
	@Override
	public void populateSNCModel() {
		retrieveSNC();
	}

	/**
	 * Initializes the model by requesting a refresh.
	 *
	 */
	public void initialize() {
		handleRefreshRequest();

	}

	/**
	 * Builds the operation on mySession with the given AID. An AID without "ALL" makes
	 * RetrieveSNCListener merge the first returned record instead of replacing a shelf.
	 */
	public void retrieveSNC(Session session, String aid) {
		RetrieveSNCOperation myRtrvSncOp = new RetrieveSNCOperation(mySession, this, aid);
		myRtrvSncOp.setUserObject(myRtrvSncOp);
		execute(myRtrvSncOp);
	}

	/**
	 * Removes the first SNC with this AID from its shelf's allData list. A null AID, or a shelf
	 * with no entry, leaves the map as it was.
	 */
	public void removeDataFromModelData(String aid) {

		if (aid != null) {
			// This is the live list held in the map, not a copy, so the removal below changes the
			// stored entry directly.
			List mylist = allData.get(getShelfID(aid)); // Get Data from Model that need to be deleted for individual
														// Delete
			int shelfId = getShelfID(aid);
			if (mylist != null) {
				for (int i = 0; i < mylist.size(); i++) {
					if (((SNCData) mylist.get(i)).getAid().equals(aid)) {
						mylist.remove(i);
						break;
					}
				}
			}
			// Removes the entry and puts the same list back, so a shelf without an entry still has
			// none afterwards.
			allData.remove(shelfId);
			if (mylist != null) {
				allData.put(shelfId, mylist);
			}

		}

	}

	/**
	 * Looks up allData by shelf number; the key must be an Integer to match the map's keys.
	 */
	boolean containsKey(Object key) {
		return allData.containsKey(key);
	}

	public void setDateAndTime(Date date) {
		lastResfreshtime = date;
	}

	public Date getDateAndTime() {
		return lastResfreshtime;
	}

	/*
	 * Populate method for remote links model
	 */
	public ArrayList<LinksData> populateRemoteLinksModel() {
		ArrayList<LinksData> rmtLinksData = null;

		if (linksModel.isPopulated()) {

			rmtLinksData = new ArrayList<LinksData>(linksModel.getRmtLinksData());
		} else {
			linksModel.handleRtrvRmtLinksRequest();
			rmtLinksData = new ArrayList<LinksData>(linksModel.getRmtLinksData());
		}
		return rmtLinksData;
	}

	/**
	 * Goes through the links model fetched from sm at call time rather than through the linksModel
	 * field.
	 */
	public void handleRmtLinksRequest() {

		((VikingShelfModel) sm).getLinksModel().handleRtrvRmtLinksRequest();
	}

	public void handleRmtNodesRequest() {

		osrpNodesModel.handleRefreshRequest();
	}

	/**
	 * Same pattern as populateRemoteLinksModel, for local links.
	 */
	public ArrayList<LinksData> populateLocalinksModel() {
		ArrayList<LinksData> localLinks = null;

		if (linksModel.isPopulated()) {
			localLinks = new ArrayList<LinksData>(linksModel.getLinksData());
		} else {
			linksModel.handleRtrvLinksRequest();
			localLinks = new ArrayList<LinksData>(linksModel.getLinksData());
		}
		return localLinks;
	}

	/**
	 * Same request-then-copy pattern, reading VEP data.
	 */
	public ArrayList<VEPData> populateVEPModel() {
		ArrayList<VEPData> vepData = null;
		if (vepModel.isPopulated()) {
			vepData = new ArrayList<VEPData>(vepModel.getData());
		} else {
			vepModel.handleVEPRequest();
			vepData = new ArrayList<VEPData>(vepModel.getData());
		}
		return vepData;
	}

	/*
	 * Routes data for SNC create
	 */
	public ArrayList<RoutingListsData> populateRoutingLists() {
		ArrayList<RoutingListsData> sncRoutesList = null;
		if (aRoutesModel.isPopulated()) {
			sncRoutesList = new ArrayList<RoutingListsData>(aRoutesModel.getData());
		} else {
			aRoutesModel.handleRefreshRequest();
			sncRoutesList = new ArrayList<RoutingListsData>(aRoutesModel.getData());
		}
		return sncRoutesList;
	}

	/*
	 * NV List data for SNC create
	 */
	public ArrayList<NVListsData> populateNVList() {
		ArrayList<NVListsData> sncNonViableList = null;

		if (ControlPlaneHelper.isPhotonicsShelf(mySession.toString())) {
			if (aNonViableModel.isPopulated()) {
				sncNonViableList = new ArrayList<NVListsData>(aNonViableModel.getNVListsData());
			} else {
				aNonViableModel.handleRefreshRequest();
				sncNonViableList = new ArrayList<NVListsData>(aNonViableModel.getNVListsData());
			}
		}

		return sncNonViableList;
	}

	/*
	 * OSRP Nodes list for SNC create
	 */
	public ArrayList<String> populateOSRPNodes() {
		ArrayList<String> sncOSRPList = null;
		if (osrpNodesModel.isPopulated()) {
			sncOSRPList = new ArrayList<String>(osrpNodesModel.getOsrpNodeName());
		} else {
			osrpNodesModel.handleRefreshRequest();
			sncOSRPList = new ArrayList<String>(osrpNodesModel.getOsrpNodeName());
		}
		return sncOSRPList;
	}

	/**
	 * Loops over localNodesList, the list captured in the constructor, so the result is the name
	 * of the last local node, or null when that list is empty.
	 */
	public String populateOSRPLocalNodes() {
		String sncOSRPLocalNodesList = null;
		if (osrpNodesModel.isPopulated()) {

			for (LocalNodesData node : localNodesList) {
				sncOSRPLocalNodesList = node.getosrpNodeName();
			}

		} else {

			osrpNodesModel.retrieveALLLocalNodes();

			for (LocalNodesData node : localNodesList) {
				sncOSRPLocalNodesList = node.getosrpNodeName();
			}
		}

		return sncOSRPLocalNodesList;
	}

	/*
	 * Remote node types for SNC create
	 */
	public Map<String, String> populateOSRPRemoteNodeType() {
		Map<String, String> sncOSRPRemoteNodesType = new HashMap<String, String>();
		if (osrpNodesModel.isPopulated()) {
			for (int i = 0; (i < osrpNodesModel.getOsrpNodeName().size()); i++) {

				sncOSRPRemoteNodesType.put(osrpNodesModel.getOsrpNodeName().get(i).toString(), osrpNodesModel
						.getOsrpNodeType().get(i).toString());
			}
		} else {
			osrpNodesModel.handleRefreshRequest();
			for (int i = 0; i < osrpNodesModel.getOsrpNodeName().size(); i++) {

				sncOSRPRemoteNodesType.put(osrpNodesModel.getOsrpNodeName().get(i).toString(), osrpNodesModel
						.getOsrpNodeType().get(i).toString());
			}
		}
		return sncOSRPRemoteNodesType;
	}

	/**
	 * Registers SNCEventDelegate with the shelf's auto-event handler, using the criteria built by
	 * getRequestCriteria.
	 */
	private void registerForDBCHG() {
		// Create criteria that describes which audit records in which you are
		// interested.

		((VikingShelfModel) product.getShelfModel()).getAutoEventHandler().registerForEvents(SNCEventDelegate.class,
				getRequestCriteria());

		EventRequestCriteria criteria = new EventRequestCriteria();
		// set REPT type
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(sncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);

	}

	/**
	 * Criteria select REPT DBCHG reports for the four sncKeys commands, parsed with
	 * DBCHGEventParser, with this model recorded as the caller.
	 */
	private EventRequestCriteria getRequestCriteria() {
		// Create criteria that describes which audit records in which you are
		// interested.
		EventRequestCriteria criteria = new EventRequestCriteria();
		// set REPT type
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(sncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;

	}

	/**
	 * Builds the AID from shelf and id, for example shelf 1 and id "12" give "SNC-1-12". The reply
	 * goes to AddSNCCommandListener, which merges the added record into sncListData.
	 */
	public void addSNCCommand(SNCData sncdata, int shelfId, String sncId) {
		execute(new AddRetrieveSNCOperation(getSession(), this, "SNC-" + shelfId + "-" + sncId, sncdata, shelfId));
	}

	/**
	 * The reply reaches the route listeners through RetrieveSNCRoutesListener. Only the AID
	 * addresses the SNC.
	 */
	public void rtrvSNCRoutesCommand(int shelfId, String sncAid) {
		RetrieveSNCRoutesOperation rtrvRoutes = new RetrieveSNCRoutesOperation(this, getSession());
		rtrvRoutes.setAID(sncAid);
		execute(rtrvRoutes);
	}

	/**
	 * The reply reaches the diag listeners through RetrieveSNCDiagListener, not sncDiagListData.
	 */
	public void rtrvSNCDiagCommand(int shelfId, String sncAid) {
		RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(this, getSession());
		rtrvDiag.setAID(sncAid);
		execute(rtrvDiag);
	}

	/**
	 * The reply reaches the end-to-end listeners through RetrieveSNCEndToEndDiagListener.
	 */
	public void retrieveEndToEndDiagnosticData(int shelfId, String aid) {
		RetrieveSNCEEOperation rtrvDiag = new RetrieveSNCEEOperation(this, getSession());
		rtrvDiag.setAID(aid);
		execute(rtrvDiag);
	}

	/**
	 * Passes no route map. Unlike regroomSNCCommand, which hands its operation to this model's
	 * execute, this method adds the model as a listener on the operation and runs it directly.
	 */
	public void editSNCCommand(SNCData editSNCData, String sncAid) {
		EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(null, editSNCData, this, getSession());
		editOp.setUserObject(editOp);
		editOp.add(this);
		editOp.execute();
	}

	// Editing of many SNC's
	public void editMutipleSNCs(List<SNCData> sncEditList, String pState) {
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(sncEditList.size());
		String action = pState.equals(IS) ? "RST-SNC" : "RMV-SNC";
		for (SNCData edSNCData : sncEditList) {
			RstSNCOperation rstOper = new RstSNCOperation(mySession, edSNCData.getAid(), action);
			rstOper.setResponseInAwt();
			editOperationList.add(rstOper);
		}
		ControlPlaneHelper.sendBulkTL1Request(editOperationList, mySession, this, false);
	}

	// Reverting many SNC's
	public void revertMultipleSNCs(List<SNCData> sncEditList) {
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(sncEditList.size());
		for (SNCData edSNCData : sncEditList) {
			EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(null, edSNCData, this, getSession());
			editOperationList.add(editOp);
		}
		ControlPlaneHelper.sendBulkTL1Request(editOperationList, mySession, this, false);
	}

	/**
	 * Wraps a clear and a diag retrieve in one multiple operation set to one parallel operation
	 * and to abort on failure. The clear is added first, so the diag retrieve follows it.
	 */
	public void clearSNCCommand(int shelfId, String sncid) {
		RefreshMultipleOperation clearSNCDiag = new RefreshMultipleOperation(mySession);
		clearSNCDiag.setParallelOperations(1);
		clearSNCDiag.setAbortOnFailure(true);
		ClearSNCStatusOperation clearsnc = new ClearSNCStatusOperation(getSession(), this);
		clearsnc.setUserObject(clearsnc);
		clearsnc.setAID(sncid);
		clearSNCDiag.addOperation(clearsnc);
		RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(this, getSession());
		clearSNCDiag.addOperation(rtrvDiag);
		rtrvDiag.setUserObject(rtrvDiag);
		rtrvDiag.setAID(sncid);
		rtrvDiag.add(this);
		clearSNCDiag.execute();
	}

	/**
	 * Unlike editSNCCommand, this passes the route operation map and runs the edit through this
	 * model's execute.
	 */
	public void regroomSNCCommand(HashMap<String, String> rteoprValue, SNCData editSNCData, String sncAid) {
		EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(rteoprValue, editSNCData, this, getSession());
		editOp.setUserObject(editOp);
		execute(editOp);
	}

	public Session getSession() {
		return mySession;
	}

	// =================SNC Search Methods============//

	// Get SignalType
	public List<String> getSignalTypeValues(Session session) {
		List<SNCData> temp = getData();
		List<String> destinationNodes = new ArrayList<String>();

		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				SNCData data = temp.get(i);
				if (data != null && data.getEndPointSize() != null) {
					destinationNodes.add(SONETSDHTranslatorWrapper.translateToDisplayMode(session,
							data.getEndPointSize()));
				}
			}
		}
		return destinationNodes;
	}

	// Get End Point Type
	public List<String> getEndPointTypeValues() {

		List<SNCData> temp = getData();
		List<String> destinationNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				SNCData r = temp.get(i);
				if (r.getSNCepState() != null) {
					destinationNodes.add(r.getSNCepState());
				}
			}
		}
		return destinationNodes;
	}

	// Get PrimaryState Type
	public List<String> getPstValues() {

		List<SNCData> temp = getData();
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				SNCData r = temp.get(i);
				if (r.getPrimaryState() != null) {
					destiNodes.add(r.getPrimaryState());
				}
			}
		}
		return destiNodes;

	}

	// Get Permanent Type
	public List<String> getPermanentTypeValues() {

		List<SNCData> temp = getData();
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				SNCData r = temp.get(i);
				if (r.getType() != null) {
					destiNodes.add(r.getType());
				}
			}
		}
		return destiNodes;
	}

	// Get OVPNId Type
	public List<String> getOVPNIdList() {

		List<SNCData> temp = getData();
		List<String> ovpnIdList = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				SNCData r = temp.get(i);
				if (r.getOVPNId() != null) {
					ovpnIdList.add(r.getOVPNId());
				}
			}
		}
		return ovpnIdList;
	}

	/**
	 * Returns a copy of the shelf's allData list, so callers cannot change the map, or null when
	 * the shelf has no entry.
	 */
	public List<SNCData> getData(int shelfID) {
		if (allData.containsKey(shelfID)) {
			List<SNCData> aSNCList = allData.get(shelfID);
			return new ArrayList<SNCData>(aSNCList);
		}

		return null;
	}

	@Override
	public List<SNCData> getData() {
		return getSNCData();
	}

	// This method returns the id's that are free for a new SNC
	public List<Integer> getValidIdData() {
		List<Integer> validIds = getAllIdData();
		if (validIds.removeAll(getAvailableIdData())) {
			return validIds;
		}
		return getAllIdData();
	}

	// This method returns the id's already used by the SNCs in the model
	public List<Integer> getAvailableIdData() {
		List<SNCData> snclist = getData();
		List<Integer> availableId = new ArrayList<Integer>();

		for (SNCData rdata : snclist) {
			availableId.add(Integer.parseInt(rdata.getId()));
		}
		return availableId;

	}

	// This method will return all possible id's.
	public List<Integer> getAllIdData() {
		List<Integer> temp = new ArrayList<Integer>();
		for (int i = 1; i <= 1024; i++) {
			temp.add(i);
		}
		return temp;
	}

	public ArrayList<SNCRoutesData> getSNCRoutesData() {
		return getRoutesData();
	}

	/**
	 * Reads the shelf number from the AID by parsing it as a VikingId.
	 */
	public static int getShelfID(String aid) {
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}

	/**
	 * The contains check makes a missing record a no-op; remove drops the first record equal to
	 * it.
	 */
	private void removeSNCData(SNCData sncData) {
		if (!getSNCData().contains(sncData)) {
			return;
		}
		getSNCData().remove(sncData);
	}

	/*
	 * ====================================================== Inner Class to process
	 * all reply from CPL for SNC(add, edit, delete, retrieve)
	 * ======================================================
	 */
	class RetrieveSNCListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// A completed retrieve whose AID contains "ALL" replaces the SNCs of the retrieved shelf
			// with that operation's result and keeps those of other shelves. Any other AID merges a
			// single record through updateData.
			if ((((RetrieveSNCOperation) aOperation).getAID()).contains("ALL")) {
				setRefreshTime(aOperation.getCompletionTime());
				refreshShelfData(((RetrieveSNCOperation) aOperation).getAID(),
						((RetrieveSNCOperation) aOperation).getSNCData());
			} else {
				setModifiedTime(aOperation.getCompletionTime());
				// A single-record retrieve takes element 0, so an empty result list throws
				// IndexOutOfBoundsException here.
				updateData(((RetrieveSNCOperation) aOperation).getSNCData().get(0));
				fireModelRefreshed(null);
			}

		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}
	}

	// =============================================//
	// Delete SNC
	// =============================================//
	class DelSNCListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData deletedSNC = ((DeleteSNCOperation) aOperation).getDeletedSNC();
			final Operation operation = aOperation;
			final Object obj = aObj;
			removeSNCData(deletedSNC);
			fireModelChanged(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.DELETE;
				}

				@Override
				public SNCData getChangeData() {
					return deletedSNC;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return null;
				}

			});
		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.DELETE;
				}

				@Override
				public SNCData getChangeData() {
					return null;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return operationErr;
				}

			});
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}
	}

	// =============================================//
	// Add SNC
	// =============================================//
	class AddSNCCommandListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData addedData = ((AddRetrieveSNCOperation) aOperation).getAddedSNC();
			final Operation operation = aOperation;
			final Object obj = aObj;
			setModifiedTime(aOperation.getCompletionTime());
			updateData(addedData);
			fireModelChanged(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.ADD;
				}

				@Override
				public SNCData getChangeData() {
					return addedData;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return null;
				}

			});
		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.ADD;
				}

				@Override
				public SNCData getChangeData() {
					return null;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return operationErr;
				}

			});
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	// =============================================//
	// Edit SNC
	// =============================================//
	class EditSNCCommandListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData editData = ((EditSNCMultipleOperation) aOperation).getEditedData();
			final Operation operation = aOperation;
			final Object obj = aObj;
			setModifiedTime(aOperation.getCompletionTime());
			updateData(editData);
			fireModelChanged(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				@Override
				public SNCData getChangeData() {
					return editData;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return null;
				}
			});

		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				@Override
				public SNCData getChangeData() {
					return null;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return operationErr;
				}
			});

		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	// =============================================//
	// ReGroom SNC
	// =============================================//
	class RegroomSNCCommandListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData addedData = ((RegroomRetrieveSNCOperation) aOperation).getEditedData();
			final Operation operation = aOperation;
			final Object obj = aObj;
			setModifiedTime(aOperation.getCompletionTime());
			updateData(addedData);
			fireModelChanged(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				@Override
				public SNCData getChangeData() {
					return addedData;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return null;
				}
			});

		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI() {

				@Override
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				@Override
				public SNCData getChangeData() {
					return null;
				}

				@Override
				public Object getDetailedMsg() {
					return obj;
				}

				@Override
				public Operation getOperation() {
					return operation;
				}

				@Override
				public OperationError getOperationError() {
					return operationErr;
				}
			});

		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	// =============================================//
	// Retrieve SNC Diag
	// =============================================//
	class RetrieveSNCDiagListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			setModifiedTime(aOperation.getCompletionTime());

			ArrayList<SNCDiagOperationListenerI> lnr = new ArrayList<SNCDiagOperationListenerI>(diagOpListeners);
			for (SNCDiagOperationListenerI listener : lnr) {
				listener.diagRetrieved(((RetrieveSNCDiagOperation) aOperation).getSNCData());
			}

		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			ArrayList<SNCDiagOperationListenerI> lnr = new ArrayList<SNCDiagOperationListenerI>(diagOpListeners);
			for (SNCDiagOperationListenerI listener : lnr) {
				listener.diagOperationError(aOperationError);
			}
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	// =============================================//
	// Retrieve SNC Routes
	// =============================================//
	class RetrieveSNCRoutesListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			try {
				// Pauses the thread that delivers the completion for 150 ms before notifying. An
				// interrupt is printed and the notification still goes ahead, without restoring
				// the interrupt flag.
				Thread.sleep(150);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			setModifiedTime(aOperation.getCompletionTime());
			ArrayList<SNCRoutesOperationListenerI> lnr = new ArrayList<SNCRoutesOperationListenerI>(routesOpListeners);
			for (SNCRoutesOperationListenerI listener : lnr) {
				listener.routesRetrieved(((RetrieveSNCRoutesOperation) aOperation).getSNCData());
			}

		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			ArrayList<SNCRoutesOperationListenerI> lnr = new ArrayList<SNCRoutesOperationListenerI>(routesOpListeners);
			for (SNCRoutesOperationListenerI listener : lnr) {
				listener.routesOperationError(aOperationError);
			}
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	// =============================================//
	// Retrieve SNC EndToEnd Diag
	// =============================================//
	class RetrieveSNCEndToEndDiagListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			setModifiedTime(aOperation.getCompletionTime());
			ArrayList<SNCEndToEndDiagOperationListenerI> lnr = new ArrayList<SNCEndToEndDiagOperationListenerI>(
					endToEndListener);
			for (SNCEndToEndDiagOperationListenerI listener : lnr) {
				listener.dataRetrieved(((RetrieveSNCEEOperation) aOperation).getSNCData());
			}
		}

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			ArrayList<SNCEndToEndDiagOperationListenerI> lnr = new ArrayList<SNCEndToEndDiagOperationListenerI>(
					endToEndListener);
			for (SNCEndToEndDiagOperationListenerI listener : lnr) {
				listener.operationError(aOperationError);
			}
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		// Not implemented
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	/**
	 * Replaces an equal record in place, keeping its position, or appends a new one. Null is
	 * ignored.
	 */
	public void addSNC(SNCData sncData) {
		if (sncData != null) {
			if (sncListData.contains(sncData)) {
				sncListData.set(sncListData.indexOf(sncData), sncData);
			} else {
				sncListData.add(sncData);
			}
		}
	}

	// Adds listeners for Diag Retrieve command
	public void addDiagOperationListener(SNCDiagOperationListenerI listener) {
		// Duplicate registrations are ignored; each listener list holds a given listener at most
		// once.
		if (!diagOpListeners.contains(listener)) {
			diagOpListeners.add(listener);
		}
	}

	// Remove listeners for Retrieve diag command
	public void removeDiagOperationListener(SNCDiagOperationListenerI listener) {
		diagOpListeners.remove(listener);
	}

	// Adds listeners for Routes Retrieve command
	public void addRouteOperationListener(SNCRoutesOperationListenerI listener) {
		if (!routesOpListeners.contains(listener)) {
			routesOpListeners.add(listener);
		}
	}

	// Remove listeners for Retrieve Routes command
	public void removeRoutesOperationListener(SNCRoutesOperationListenerI listener) {
		routesOpListeners.remove(listener);
	}

	// Adds listeners for End to End Diag Retrieve command
	public void addDiagOperationListener(SNCEndToEndDiagOperationListenerI listener) {
		if (!endToEndListener.contains(listener)) {
			endToEndListener.add(listener);
		}
	}

	// Remove listeners for Retrieve Routes command
	public void removeDiagOperationListener(SNCRoutesOperationListenerI listener) {
		routesOpListeners.remove(listener);
	}

	// Remove listeners for End to End Diag Retrieve command
	public void removeDiagOperationListener(SNCEndToEndDiagOperationListenerI listener) {
		endToEndListener.remove(listener);
	}

	@Override
	public List<SNCData> getSNCData() {
		return sncListData;
	}

	public ArrayList<SNCRoutesData> getRoutesData() {
		return sncRouteListData;
	}

	/**
	 * Builds one delete operation carrying the SNC and its AID, for deleteMultipleSNCs to batch.
	 */
	private DeleteSNCOperation getDeleteSNCCommand(SNCData aSNCData) {
		DeleteSNCOperation deleteSNC = new DeleteSNCOperation(this, getSession(), aSNCData);
		deleteSNC.setUserObject(deleteSNC);
		deleteSNC.setAID(aSNCData.getAid());
		deleteSNC.setResponseInAwt();
		return deleteSNC;
	}

	// Bulk delete of SNC
	public void deleteMultipleSNCs(ArrayList<SNCData> delSncList) {
		ArrayList<Operation> delOperationList = new ArrayList<Operation>(delSncList.size());
		for (SNCData sncData : delSncList) {
			delOperationList.add(getDeleteSNCCommand(sncData));
		}
		ControlPlaneHelper.sendBulkTL1Request(delOperationList, mySession, this, true);
	}

	/**
	 * Searches all of sncListData, whatever the shelf argument, and returns the first SNC whose id
	 * equals groupID ignoring case, or null.
	 */
	public SNCData getsncDatafinal(int shelf, String groupID) {
		List<SNCData> shelfData = getSNCData();
		if (shelfData.isEmpty()) {
			shelfData = new ArrayList<SNCData>();
		}
		if (!shelfData.isEmpty()) {

			for (SNCData data : shelfData) {
				if (data.getId().equalsIgnoreCase(groupID)) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the first record equal to sncData. Null or absent records are ignored.
	 */
	public void deleteSNC(SNCData sncData) {
		if ((sncData != null) && (sncListData != null) && (sncListData.contains(sncData))) {
			sncListData.remove(sncListData.indexOf(sncData));
		}
	}

	/**
	 * Replaces the whole list and fires a refresh with no detail.
	 */
	private void refreshData(List<SNCData> sncData) {
		sncListData.clear();
		sncListData.addAll(sncData);
		fireModelRefreshed(null);
	}

	/**
	 * Drops the SNCs whose AID starts with the retrieve AID's part before "ALL", then adds the
	 * result, so other shelves' SNCs are kept.
	 */
	private void refreshShelfData(String aid, List<SNCData> sncData) {
		// For "SNC-2-ALL" the prefix is "SNC-2-", which removes "SNC-2-7" but keeps "SNC-21-3"
		// because of the trailing dash. The caller only passes AIDs containing "ALL", so indexOf
		// is never -1 here.
		String prefix = aid.substring(0, aid.indexOf("ALL"));
		// Uses the iterator's remove so entries can be dropped while looping.
		for (Iterator<SNCData> it = sncListData.iterator(); it.hasNext();) {
			if (it.next().getAid().startsWith(prefix)) {
				it.remove();
			}
		}
		sncListData.addAll(sncData);
		fireModelRefreshed(null);
	}

	/**
	 * Sends one whole-shelf retrieve for each shelf that has OSRP and is available. Shelves that
	 * are not available are skipped until the shelf observer sees them come up.
	 */
	public void retrieveSNC() {
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i);
			boolean isShelfAvailable = false;
			MemberShelf memberShelf = null;
			memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel()
					.getMemberShelf(shelfid);

			isShelfAvailable = memberShelf.isAvailable();
			if (isShelfAvailable) {
				final RetrieveSNCOperation rtrvOp = new RetrieveSNCOperation(mySession, this);
				rtrvOp.setUserObject(rtrvOp);
				// Builds the whole-shelf AID, for example shelf 2 gives "SNC-2-ALL". The "ALL" in
				// it is what makes RetrieveSNCListener replace that shelf's SNCs instead of merging.
				rtrvOp.setAID(new StringBuilder().append("SNC").append("-").append(shelfid).append("-")
						.append("ALL").toString());
				execute(rtrvOp);
			}
		}
	}

	/**
	 * Equality-based merge: an equal record is replaced at its current index, otherwise the new
	 * record is appended.
	 */
	private void updateData(SNCData aData) {
		if (sncListData.contains(aData)) {
			sncListData.set(sncListData.indexOf(aData), aData);
		} else {
			sncListData.add(aData);
		}
	}

	/**
	 * Replace the route or diag list whole; the refresh variants also fire a model refresh.
	 */
	private void updateDiagData(List<SNCDiagData> aData) {
		sncDiagListData.clear();
		sncDiagListData.addAll(aData);
	}

	private void updateRoutesData(List<SNCRoutesData> aData) {
		sncRouteListData.clear();
		sncRouteListData.addAll(aData);
	}

	private void refreshDiagData(List<SNCDiagData> sncData) {
		sncDiagListData.clear();
		sncDiagListData.addAll(sncData);
		fireModelRefreshed(null);
	}

	private void refreshRoutesData(List<SNCRoutesData> sncData) {
		sncRouteListData.clear();
		sncRouteListData.addAll(sncData);
		fireModelRefreshed(null);
	}

	@Override
	public void operationCompleted(Operation operation, Object obj) {
		super.operationCompleted(operation, obj);
	}

	@Override
	public void operationFailed(Operation operation, OperationError error, Object obj) {
		super.operationFailed(operation, error, obj);
	}

	/**
	 * Returns the shelf model's auto-event handler, or null when there is no session.
	 */
	private AutoEventHandler getAutoEventHandler() {
		if (mySession != null) {
			Viking myProduct = (Viking) mySession;
			if (myProduct != null) {
				VikingShelfModel myShelfModel = (VikingShelfModel) myProduct.getShelfModel();
				return myShelfModel.getAutoEventHandler();
			}
		}
		return null;
	}

	/**
	 * Same as populateSNCModel: starts the per-shelf whole retrieve.
	 */
	public void handleRefreshRequest() {
		retrieveSNC();
	}

	/**
	 * Only nodes-model events caused by a remote node retrieve or a multiple refresh are passed
	 * on, as a refresh tagged "REMOTE_NODES_UPDATES".
	 */
	@Override
	public void modelChanged(Object model, Object obj) {
		if ((model instanceof NodesModel)
				&& ((obj instanceof RetrieveRemoteNODESOperation) || (obj instanceof RefreshMultipleOperation))) {
			fireModelRefreshed("REMOTE_NODES_UPDATES");
		}

	}

	@Override
	public void modelDisposed(Object model, Object obj) {
		// Not used
	}

	@Override
	public void modelError(Object model, Object obj) {
		// Errors from the same operations are also passed on as a refresh, so views update whether
		// the node retrieve succeeded or failed.
		if ((model instanceof NodesModel)
				&& ((obj instanceof RetrieveRemoteNODESOperation) || (obj instanceof RefreshMultipleOperation))) {
			fireModelRefreshed("REMOTE_NODES_UPDATES");
		}

	}

	/**
	 * Completes the constructor's chain: once the routing lists refresh, nodes are read if
	 * populated or else requested. A nodes refresh simply re-reads the remote node list.
	 */
	@Override
	public void modelRefreshed(Object model, Object obj) {
		if (model instanceof RoutingListsModel) {
			if (osrpNodesModel.isPopulated()) {
				nodesList = osrpNodesModel.getRemoteNodesList();
			} else {
				osrpNodesModel.retrieveALLLocalNodes();
			}
		} else if (model instanceof NodesModel) {
			nodesList = osrpNodesModel.getRemoteNodesList();
		}

	}

	/**
	 * Handles RetrieveRemoteNODESOperation replies. Completion fires a refresh tagged "NODES".
	 * Failure detaches the listener and fires the error, and cancellation does nothing.
	 */
	class RetrieveRmtNodeListner implements CommandListenerI {

		@Override
		public void operationCancelled(Operation operation, Object obj) {
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			fireModelRefreshed("NODES");
		}

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			if (operation != null) {
				operation.remove(this);
			}
			fireModelError(operationError);
		}

		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}

		@Override
		public void operationStarted(Operation operation, Object obj) {
		}
	}

	/**
	 * Handles bulk request results. With more than one error, listeners get a list holding one
	 * combined failure message; otherwise they get the single bulk error object, so error handlers
	 * must check which type arrived.
	 */
	class MutipleOperationListener extends ControlPlaneHelper.CommandListenerAdapter {

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			if (operation != null) {
				operation.remove(this);
			}
			int errorSize = ((ControlPlaneHelper.BulkTL1Operation) operation).getErrorSize();
			if (errorSize > 1) {
				operationError = ((ControlPlaneHelper.BulkTL1Operation) operation)
						.getMultipleOperationFailureMessage();
				ArrayList<OperationError> lst = new ArrayList<OperationError>();
				lst.add(operationError);
				fireModelError(lst);

			} else {
				operationError = ((ControlPlaneHelper.BulkTL1Operation) operation).getBulkTL1OperationalError();
				fireModelError(operationError);

			}
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			// A bulk request can complete with some operations failed. For example, two of three
			// deletes failing goes to operationFailed with a null error, which that method
			// replaces with the combined message.
			if (((ControlPlaneHelper.BulkTL1Operation) operation).isAnyOperationFailed()) {
				operationFailed(operation, null, obj);
			}

		}
	}

	/**
	 * These three methods read the first local node, so an empty local node list throws
	 * IndexOutOfBoundsException.
	 */
	public String getDefaultTCMLevel() {
		return ((LocalNodesData) osrpNodesModel.getLocalNodesList().get(0)).getSncDefaulTCM();
	}

	public boolean isNodeLevelRHPEnabled() {
		return ControlPlaneHelper.isEnabled(((LocalNodesData) osrpNodesModel.getLocalNodesList().get(0))
				.getRhpCapability());
	}

	public LocalNodesData getLocalOSRPNodeData() {
		return (LocalNodesData) osrpNodesModel.getLocalNodesList().get(0);
	}

	/**
	 * Skips SNCs whose endpoint state is "Terminating", ignoring case, and compares names exactly,
	 * with case. For example, a Terminating SNC named "A" does not make "A" count as taken.
	 */
	public boolean isSNCNameExist(String name) {
		boolean isSNCNameExist = false;
		List<SNCData> sncList = getSNCData();
		for (SNCData sncData : sncList) {
			if (!sncData.getSNCepState().equalsIgnoreCase("Terminating")) {
				if (sncData.getSNCName().equals(name)) {
					isSNCNameExist = true;
					break;
				}
			}
		}

		return isSNCNameExist;
	}
}
