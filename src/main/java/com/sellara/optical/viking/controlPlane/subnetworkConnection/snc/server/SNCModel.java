/*
 * Keeps a per-shelf cache of SNC records and updates it from the results of retrieve, add, edit,
 * regroom and delete operations, each handled by a command listener keyed to that operation's
 * class. After each cache change it fires a model change, refresh or error event. A member-shelf
 * observer starts a per-shelf retrieval when a shelf appears or its session changes, and drops a
 * shelf's entries when the shelf is deleted. Diagnostic, route and end-to-end results are not
 * cached; they are forwarded to their own listener lists. The populate methods read data from
 * sibling models (links, VEP, routing lists, non-viable lists, TODR profiles, OSRP nodes) and
 * request a refresh when that data is not yet populated.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveRemoteNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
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
 * As a ModelListenerI it is registered on the VEP, routing-list, OSRP-node and links models, and
 * its modelChanged, modelRefreshed and modelError methods turn their events into tagged refresh
 * events of its own.
 */
public class SNCModel extends CommonModel<SNCData,Session, SNCDataChangeInfoI, SNCModel> implements ModelOperationI, ModelListenerI, SNCConstants,SNCModelI{
	private LinksModel linksModel;
	private VEPModel vepModel;
	private CrossConnectModel xcModel;
	/**
	 * Maps each shelf key, built from the session string and a shelf number, to that shelf's SNC
	 * list. A full retrieval replaces a shelf's list. Single-record updates change the list in
	 * place while holding its lock. The map itself is not synchronized. getData returns copies, so
	 * callers never hold these lists.
	 */
	private Map<CPTypeInfo,List<SNCData>> allData = new HashMap<CPTypeInfo,List<SNCData>>();
	private Session mySession;
	private RoutingListsModel aRoutesModel;
	private NonViableListsModel aNonViableModel;
	private TODRProfilesModel todrProfileseModel;
	private NodesModel osrpNodesModel;
	private List<OsrpData> osrpList;
	/**
	 * Reached through getRoutesData, which returns this list itself rather than a copy, so callers
	 * see later clears and refills.
	 */
	private ArrayList<SNCRoutesData> sncRouteListData=new ArrayList<SNCRoutesData>();
	private ArrayList<SNCDiagData> sncDiagListData = new ArrayList<SNCDiagData>();
	/**
	 * The three listener lists below are filled by the add methods, which skip duplicates. The
	 * retrieval listeners copy a list before iterating it, so a callback may add or remove
	 * listeners without disturbing the loop.
	 */
	private List<SNCDiagOperationListenerI> diagOpListeners = new ArrayList<SNCDiagOperationListenerI>();
	private List<SNCRoutesOperationListenerI> routesOpListeners = new ArrayList<SNCRoutesOperationListenerI>();
	private List<SNCEndToEndDiagOperationListenerI> endToEndListener = new ArrayList<SNCEndToEndDiagOperationListenerI>();
	/**
	 * The constructor creates these public listener objects and registers each one for its
	 * operation class.
	 */
	public RetrieveSNCDiagListener sncDiagListener = null;
	public RetrieveSNCRoutesListener sncRoutesListener = null;
	public RetrieveSNCEndToEndDiagListener sncEndToEndDialogListener = null;
	private RetrieveSNCListener retrievalListener = null;
	private DelSNCListener deleteListener = null;
	private RetrieveRmtNodeListner rmtNodesListener = null;
	private MutipleOperationListener multiOpListener = null;
	
	/**
	 * Together with sncKeys, this forms the criteria for autonomous REPT DBCHG reports raised by
	 * SNC enter, delete, edit and state-change commands.
	 */
	private static final String EVENT_CODE = "REPT DBCHG";
	public static final String OOS = "OOS";
 	public static final String IS= "IS";
 	public static final String RTRV_SNC_DIAG="RTRV-SNC-DIAG";
 	public static final String RTRV_SNC_EEDIAG="RTRV-SNC-EEDIAG";
	private static final String[] sncKeys = {"ENT-SNC", "DLT-SNC", "ED-SNC", "STCHG-SNC"};
	private Viking product;
	public boolean isOperationCompleted=false;
	/**
	 * Holds whatever date setDateAndTime last stored, and null until the first call.
	 */
	private Date lastResfreshtime=null;
	/**
	 * The member-shelf observer is attached to this model in the constructor and is never detached
	 * in the shown code.
	 */
	private final MemberShelfModel myMemberShelfModel;
	 private VikingShelfModel sm;
	 /**
	  * The constructor sets both this field and todrProfileseModel from the same
	  * sm.getTODRProfilesModel() call. initVCPModelForOTN fills this field in again if it is null.
	  */
	 private TODRProfilesModel todrProfileModel = null;
	
	
	/**
	 * Turns member-shelf events into cache actions: a per-shelf SNC retrieval for shelves that are
	 * added or whose session changed, and removal of the shelf's list for shelves that are
	 * deleted.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI{
		
		/**
		 * Handles only one branch per change object, in this order of precedence: added shelves,
		 * then deleted shelves, then session changes. A null change is ignored.
		 */
		private void handleChange(MemberShelfModelChanged change){
			  if(change == null)return;
				  if(change.getAddedObjs().size()>0){
					 List<MemberShelf> shelfList=change.getAddedObjs();
					 for(Object shelfName:shelfList){
							MemberShelf memberShelf=(MemberShelf)shelfName;
							// Shelves that are not available are skipped. Each available shelf
							// gets its own retrieval, and RetrieveSNCListener merges the result
							// into the cache.
							if (memberShelf != null && memberShelf.isAvailable()) {
								RetrieveSNCOperation op = new RetrieveSNCOperation(mySession, SNCModel.this,memberShelf.getShelfNumber());
				 				execute(op);
							}
					 }
				  }else if(change.getDeletedObjs().size()>0){
					    List<MemberShelf> shelfList=change.getDeletedObjs();
						for(int i=0;i<shelfList.size();i++){
							MemberShelf memberShelf=shelfList.get(i);
							// Builds the key the same way the cache was filled. getData returns a
							// new list that is empty when the shelf is absent, so the entry is
							// removed and the event fired only when the shelf held at least one
							// SNC.
							CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), memberShelf.getShelfNumber());
							List<SNCData> sncList = getData(cpInfo);
							if (sncList != null && !sncList.isEmpty()) {
							allData.remove(cpInfo);
							fireModelChanged(null);
							}
						}
				  }else if(change.getSessionChangedObjs().size()>0){
					  List<MemberShelfSessionChanged> shelfCollection =change.getSessionChangedObjs();
							for(Iterator<MemberShelfSessionChanged>  list =shelfCollection.iterator();list.hasNext();) {
								Object item= list.next();
								MemberShelf memberShelf=((MemberShelfSessionChanged)item).getMemberShelf();
								CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),memberShelf.getShelfNumber());
								List<SNCData> sncList = getData(cpInfo);
								// Because && binds tighter than ||, this reads as: skip when the
								// shelf is present and unavailable, or when its release differs
								// from the session's release.
								if (memberShelf != null && !memberShelf.isAvailable() || memberShelf.getRelease() != ((Viking)mySession).getRelease()) {
									continue;
								}
								// Also skips when the shelf already has cached SNCs and
								// getLostReportCount(null) is zero. A shelf is therefore retrieved
								// again only when its cache is empty or reports were lost.
								if((memberShelf == null || ((sncList != null && !sncList.isEmpty())) && (((MemberShelfSessionChanged)item).getLostReportCount(null)==0)))continue;
								// Only shelves listed by the OSRP model as having OSRP are
								// retrieved. Other shelves are left out of the cache.
								List<Integer> shelvesWithOsrp=ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
								if (shelvesWithOsrp.contains(memberShelf.getShelfNumber())) {
								RetrieveSNCOperation op = new RetrieveSNCOperation(mySession, SNCModel.this,memberShelf.getShelfNumber());
								execute(op);
								}
							}
				  }   
		  }
				
		/**
		 * Every member-shelf change goes through handleChange.
		 */
		@Override
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
		    handleChange(obj);
		}

		@Override
		public void modelDisposed(MemberShelfModel aModel, Object obj) {
		}

		/**
		 * A refresh is handled only when its payload is a MemberShelfModelChanged. Other payloads,
		 * and dispose and error events, are ignored.
		 */
		@Override
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			  if(obj instanceof MemberShelfModelChanged){
				  handleChange((MemberShelfModelChanged)obj);
			  }
		}

		@Override
		public void modelError(MemberShelfModel aModel, Object obj) {
			
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this observer already exists when the
	 * constructor registers it.
	 */
	private final MemberShelfObserver myMemberShelfObserver=new MemberShelfObserver();
	
	
	/**
	 * Sets up in a fixed order. It reads the OSRP shelf list, registers listeners on the
	 * member-shelf and sibling models, refreshes the sibling models that are not yet populated,
	 * registers every command listener, and only then starts the first SNC retrieval and the DBCHG
	 * registration. The routing-list and OSRP-node models it uses come from the session's shelf
	 * model.
	 */
	public SNCModel(NodesModel aNodesModel,RoutingListsModel routeListsModel,
			CrossConnectModel xcModel,Session session, Product oProduct) {
		product = (Viking)oProduct;
		this.mySession=session;
		// Decides below whether routing lists and links are refreshed. With no OSRP shelves,
		// neither refresh is requested here.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		// The member-shelf observer is registered before any retrieval is issued, so shelf events
		// that arrive during the rest of setup already reach handleChange.
		myMemberShelfModel = ((VikingShelfModel)((Viking) session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		sm = (VikingShelfModel)((Viking) mySession).getShelfModel();
		
		this.aRoutesModel=(RoutingListsModel)sm.getRoutingListsModel();
		this.aNonViableModel=sm.getNVListsModel();
		this.todrProfileseModel=sm.getTODRProfilesModel();
		this.xcModel =xcModel;
		if(!xcModel.isPopulated()){
			xcModel.refresh();
		}
		this.vepModel=sm.getVEPModel();
		// Registers for VEP, routing-list and node events. Of these, modelRefreshed reacts to a
		// routing-list refresh by fetching local nodes when the node model is not yet populated.
		this.vepModel.addModelListener(this);
		this.aRoutesModel.addModelListener(this);
		this.osrpNodesModel=sm.getOsrpNodeModel();
		this.osrpNodesModel.addModelListener(this);
		if(shelvesWithOsrp.size()>=1){
			// A routing-list refresh requested here later triggers a local-node retrieval through
			// modelRefreshed.
			if(!aRoutesModel.isPopulated()){
				aRoutesModel.handleRefreshRequest();
			}
		}
			linksModel = sm.getLinksModel();
			linksModel.addModelListener(this);
			if(shelvesWithOsrp.size()>=1){
				// Both local and remote links are requested whenever the links model is not yet
				// populated.
				if (!linksModel.isPopulated()) {
					linksModel.handleRtrvLinksRequest();
					linksModel.handleRtrvRmtLinksRequest();
				}
			}
			todrProfileModel = sm.getTODRProfilesModel();
			// Each listener below is registered under the operation class it casts its results to.
			// All of them are in place before retrieveSNC() issues the first retrievals.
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
		    rmtNodesListener =  new RetrieveRmtNodeListner();
		    addCommandListener(RetrieveRemoteNODESOperation.class, rmtNodesListener);
			EditSNCCommandListener editListener=new EditSNCCommandListener();
		    addCommandListener(EditSNCMultipleOperation.class, editListener);
		    RegroomSNCCommandListener regroomListener=new RegroomSNCCommandListener();
		    addCommandListener(RegroomRetrieveSNCOperation.class, regroomListener);
		    multiOpListener = new MutipleOperationListener();
		    addCommandListener(BulkTL1Operation.class,multiOpListener);
			sncEndToEndDialogListener  = new RetrieveSNCEndToEndDiagListener();
			addCommandListener(RetrieveSNCEEOperation.class, sncEndToEndDialogListener);
			// The initial full retrieval covers each OSRP shelf that is currently available, and
			// is followed by event registration.
			retrieveSNC();
			registerForDBCHG();
		
	}
	/**
	 * For each OSRP shelf whose control-plane layer is OTN, initializes the VCP model for that
	 * shelf while the model is still unpopulated. It then asks the TODR profile model for a
	 * refresh whether or not any shelf is OTN.
	 */
	public void initVCPModelForOTN(){
		List<Integer> shelvesWithOsrp=ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		VCPModel vcpModel = sm.getVCPModel();
		if(shelvesWithOsrp.size()>=1){
			for (int shelf:shelvesWithOsrp) {
				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelf));
				if(cpInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())){
					if(!vcpModel.isPopulated()){
						vcpModel.initializeVCPModel(shelf);
					}
				}
			}
		}
		if(todrProfileModel == null){
			todrProfileModel = sm.getTODRProfilesModel();
		}
		todrProfileModel.handleRefreshRequest();
		
	}
	@Override
	public void populateSNCModel(){
		retrieveSNC();
	}
	public void initialize(){
		handleRefreshRequest();
	}

	/**
	 * Uses mySession, not the session argument. The operation is stored as its own user object.
	 * Because the AID does not contain "ALL", RetrieveSNCListener merges only the first returned
	 * record into the cache.
	 */
	public void retrieveSNC(Session session, String aid) {
		 RetrieveSNCOperation myRtrvSncOp = new RetrieveSNCOperation(mySession,this,aid) ;
	  	 myRtrvSncOp.setUserObject(myRtrvSncOp);
		 execute(myRtrvSncOp);	
	}
	 /**
	  * Works out the shelf from the AID using VikingId and removes the first entry whose AID
	  * matches. The search runs outside the lock; only the removal holds it. No model event is
	  * fired, and a null AID or a shelf with no list does nothing.
	  */
	 public void removeDataFromModelData(String aid){
		if (aid != null) {
			int shelfId = getShelfID(aid);
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfId));
			List<SNCData> mylist = allData.get(cpInfo);
			if (mylist != null) {
				for (int i = 0; i < mylist.size(); i++) {
					if (mylist.get(i).getAid().equals(aid)) {
						synchronized (mylist) {
							mylist.remove(i);
						}
						break;
					}
				}
			}
		}
	}
	boolean containsKey(Object key) {
		return allData.containsKey(key);
	}
	//To set the refresh date time
	public void setDateAndTime(Date date){
		this.lastResfreshtime=date;
	}
	//To get the refresh date time
	public Date getDateAndTime(){
		return lastResfreshtime;
	}

	/**
	 * Returns a copy of the remote links for the shelf key. When the links model is unpopulated or
	 * has no remote data for the key, it requests remote links and reads again. It returns null if
	 * there is still no data.
	 */
	public ArrayList<LinksData> populateRemoteLinksModel(CPTypeInfo cpInfo){
		ArrayList<LinksData> rmtLinksData = null;
		if(this.linksModel.isPopulated() && this.linksModel.getRmtLinksData(cpInfo)!= null){
			rmtLinksData = new ArrayList<LinksData>(this.linksModel.getRmtLinksData(cpInfo));
		}else{
			this.linksModel.handleRtrvRmtLinksRequest();
			if(this.linksModel.getRmtLinksData(cpInfo)!= null)
				 rmtLinksData = new ArrayList<LinksData>(this.linksModel.getRmtLinksData(cpInfo));
		}
		return rmtLinksData;
		
	}
	public void handleRmtLinksRequest(){
		sm.getLinksModel().handleRtrvRmtLinksRequest();
	}
	public void handleRmtNodesRequest(){
		this.osrpNodesModel.handleRefreshRequest();
	}
	/**
	 * Unlike the remote variant, it copies getLinksData(cpInfo) without a null check, both when
	 * the model is populated and after requesting links.
	 */
	public ArrayList<LinksData> populateLocalinksModel(CPTypeInfo cpInfo){
		ArrayList<LinksData>  localLinks = null;
		if(this.linksModel.isPopulated()){ 
			localLinks = new ArrayList<LinksData>(this.linksModel.getLinksData(cpInfo));
		}else{
			this.linksModel.handleRtrvLinksRequest();
				 localLinks = new ArrayList<LinksData>(this.linksModel.getLinksData(cpInfo));
		}
		return localLinks;
	}
	/**
	 * Returns a copy of the VEP data. When the VEP model is unpopulated, it first requests VEP
	 * data and then copies whatever the model holds.
	 */
	public ArrayList<VEPData> populateVEPModel(){
		ArrayList<VEPData> vepData=null;
		if(this.vepModel.isPopulated()){
			vepData=new ArrayList<VEPData>(this.vepModel.getData());
		}else{
			this.vepModel.handleVEPRequest();
			vepData=new ArrayList<VEPData>(this.vepModel.getData());
		}
	return vepData;
	}
	/**
	 * Returns a copy of the routing lists, requesting a refresh first when the model is
	 * unpopulated.
	 */
	public ArrayList<RoutingListsData> populateRoutingLists(){
		ArrayList<RoutingListsData> sncRoutesList=null;
		if(this.aRoutesModel.isPopulated()){
			sncRoutesList=new ArrayList<RoutingListsData>(this.aRoutesModel.getData());
		}else{
			this.aRoutesModel.handleRefreshRequest();
			sncRoutesList=new ArrayList<RoutingListsData>(this.aRoutesModel.getData());
		}
	return sncRoutesList;
	}
	
	/**
	 * Returns non-viable lists only when the key's layer matches the photonic layer (compared
	 * ignoring case). Any other layer returns null.
	 */
	public ArrayList<NVListsData>  populateNVList(CPTypeInfo cpInfo){
		ArrayList<NVListsData> sncNonViableList=null;
		if(cpInfo.getCPLayer().equalsIgnoreCase(CPShelfType.PHOTONIC.getLayer())){
			if(this.aNonViableModel.isPopulated()){
				sncNonViableList=new ArrayList<NVListsData>(this.aNonViableModel.getNVListsData());
			}else{
				this.aNonViableModel.handleRefreshRequest();
				sncNonViableList=new ArrayList<NVListsData>(this.aNonViableModel.getNVListsData());
			}
		}
		return sncNonViableList;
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
	/**
	 * Returns null unless the session is an OTN shelf. For OTN it refreshes an unpopulated model
	 * first and then copies the profile list.
	 */
	public ArrayList<TODRProfilesData> populateTODRProfilesData(){
		ArrayList<TODRProfilesData> todrProfilesData=null;
		if(ControlPlaneHelper.isOTNShelf(mySession.toString())){
			if(!todrProfileseModel.isPopulated()){
				todrProfileseModel.handleRefreshRequest();
			}
			todrProfilesData=new ArrayList<TODRProfilesData>(this.todrProfileseModel.getData());
		}
		return todrProfilesData;
		
	}
	/**
	 * Returns null when the node model is unpopulated, after only requesting a refresh, so callers
	 * must handle null and call again later.
	 */
	public ArrayList<String> populateOSRPNodes(CPTypeInfo cpInfo){
		ArrayList<String> sncOSRPList=null;
		if(osrpNodesModel.isPopulated()){
			sncOSRPList=new ArrayList<String>(this.osrpNodesModel.getOsrpNodeName(cpInfo));
			
		}else{
			this.osrpNodesModel.handleRefreshRequest();
		}
		
		return sncOSRPList;
	}
	
	/**
	 * The loop keeps the name of the last local node in the list. An empty list, or an unpopulated
	 * model (which only triggers a local-node retrieval), returns null.
	 */
	public String populateOSRPLocalNodes(CPTypeInfo cpInfo){
		String sncOSRPLocalNodesList=null;
		if(osrpNodesModel.isPopulated()){
			for(LocalNodesData node:this.osrpNodesModel.getLocalNodesList(cpInfo))
				sncOSRPLocalNodesList=node.getosrpNodeName();
		}else{
			this.osrpNodesModel.retrieveALLLocalNodes();
		}
		return sncOSRPLocalNodesList;
	}
	
	/**
	 * Pairs node names with node types by index, so the two lists must have the same length and
	 * order. For example, names [A,B] with types [X,Y] give {A=X, B=Y}. A repeated name keeps the
	 * type of its last position.
	 */
	public Map<String,String> populateOSRPRemoteNodeType(CPTypeInfo cpInfo){
		Map<String,String> sncOSRPRemoteNodesType=new HashMap<String,String>();
		if(osrpNodesModel.isPopulated()){
			for(int i=0;i<this.osrpNodesModel.getOsrpNodeName(cpInfo).size();i++){
				sncOSRPRemoteNodesType.put(this.osrpNodesModel.getOsrpNodeName(cpInfo).get(i).toString(),this.osrpNodesModel.getOsrpNodeType(cpInfo).get(i).toString());
			}
		}else{
			this.osrpNodesModel.handleRefreshRequest();
			for(int i=0;i<this.osrpNodesModel.getOsrpNodeName(cpInfo).size();i++){
				sncOSRPRemoteNodesType.put(this.osrpNodesModel.getOsrpNodeName(cpInfo).get(i).toString(),this.osrpNodesModel.getOsrpNodeType(cpInfo).get(i).toString());
			}
		}
		return sncOSRPRemoteNodesType;
	}
	
	/**
	 * Register object to receive managed object events.
	 */
    private void registerForDBCHG() {
		((VikingShelfModel)product.getShelfModel()).getAutoEventHandler().registerForEvents(SNCEventDelegate.class, getRequestCriteria());
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(sncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
   }
	

	/**
	 * Builds the DBCHG criteria: report type REPT DBCHG, the four SNC command keys, this model as
	 * the caller, and DBCHGEventParser for parsing.
	 */
	private EventRequestCriteria getRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(sncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}
	/**
	 * Builds the AID as "SNC-<shelf>-<id>"; for example, shelf 3 with id "17" gives "SNC-3-17". On
	 * completion, AddSNCCommandListener merges the added SNC and fires an ADD change.
	 */
	public void addSNCCommand(SNCData sncdata,int shelfId,String sncId,CPTypeInfo cpInfo){
			execute(new AddRetrieveSNCOperation(getSession(), SNCModel.this, "SNC-"+shelfId+"-"+sncId,sncdata,shelfId,cpInfo));
	}
	/**
	 * Only sncAid reaches the operation. The result is delivered to routesOpListeners through
	 * RetrieveSNCRoutesListener.
	 */
	public void rtrvSNCRoutesCommand(int shelfId,String sncAid){
		RetrieveSNCRoutesOperation rtrvRoutes = new RetrieveSNCRoutesOperation(SNCModel.this, getSession());
		rtrvRoutes.setAID(sncAid);
		execute(rtrvRoutes);
	}
	/**
	 * Only sncAid reaches the operation. The diagnostic result is delivered to diagOpListeners,
	 * not stored in the cache.
	 */
	public void rtrvSNCDiagCommand(int shelfId,String sncAid){
		RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(SNCModel.this, getSession());
		rtrvDiag.setAID(sncAid);
		execute(rtrvDiag);
	}
	/**
	 * The end-to-end result goes to listeners added through the SNCEndToEndDiagOperationListenerI
	 * overload of addDiagOperationListener.
	 */
	public void retrieveEndToEndDiagnosticData(int shelfId,String aid){
		RetrieveSNCEEOperation rtrvDiag = new RetrieveSNCEEOperation(SNCModel.this, getSession());
		rtrvDiag.setAID(aid);
		execute(rtrvDiag);
	}
	/**
	 * Passes no reroute values, adds this model as the operation's listener, and calls the
	 * operation's own execute instead of going through the model's execute. This model's
	 * operationCompleted and operationFailed pass straight to CommonModel.
	 */
	public void editSNCCommand(SNCData editSNCData,String sncAid,CPTypeInfo cpInfo){
		EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(null,editSNCData, this, getSession(),cpInfo);
		editOp.setUserObject(editOp);
		editOp.add(this);
		editOp.execute();
	}
	/**
	 * A state of exactly "IS" maps every SNC to "RST-SNC"; any other value maps to "RMV-SNC". The
	 * operations go out as one bulk request, and its failures reach MutipleOperationListener.
	 */
	public void editMutipleSNCs(List<SNCData> sncEditList,String pState){
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(sncEditList.size());
		RstSNCOperation rstOper;
		String action=pState.equals(IS)?"RST-SNC":"RMV-SNC";
		for(SNCData edSNCData: sncEditList){
			rstOper=new RstSNCOperation(mySession, edSNCData.getAid(),action);
			rstOper.setResponseInAwt();
			editOperationList.add(rstOper);
		}
		ControlPlaneHelper.sendBulkTL1Request( editOperationList,mySession,this,false);
	}
	/**
	 * Builds one edit operation per SNC without executing any of them; the bulk request runs them.
	 * Reroute values are null, as in editSNCCommand.
	 */
	public void revertMultipleSNCs(List<SNCData> sncEditList,CPTypeInfo cpInfo){
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(sncEditList.size());
		EditSNCMultipleOperation editOp;
		for(SNCData edSNCData: sncEditList){
			editOp = new EditSNCMultipleOperation(null, edSNCData, this, getSession(),cpInfo);
			editOperationList.add(editOp);
		}
		ControlPlaneHelper.sendBulkTL1Request( editOperationList,mySession,this,false);
	}
	/**
	 * Runs with parallelism 1 and abort-on-failure set, and the clear is queued ahead of the
	 * diagnostic retrieval for the same SNC. The shelfId argument is not used.
	 */
	public void clearSNCCommand(int shelfId,String sncid){
		RefreshMultipleOperation clearSNCDiag = new RefreshMultipleOperation(mySession);
		//setting parallel operation
		clearSNCDiag.setParallelOperations(1);
		clearSNCDiag.setAbortOnFailure(true);
	    // Clear SNC DIAG
		ClearSNCStatusOperation clearsnc = new ClearSNCStatusOperation(getSession());
		clearsnc.setUserObject(clearsnc);
		clearsnc.setAID(sncid);
		clearSNCDiag.addOperation(clearsnc);
		
		// Retrieve SNC DIAG
		RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(SNCModel.this, getSession());
		clearSNCDiag.addOperation(rtrvDiag);
		rtrvDiag.setUserObject(rtrvDiag);
		rtrvDiag.setAID(sncid);
		rtrvDiag.add(this);
		
		clearSNCDiag.execute();	
	}
	/**
	 * Unlike editSNCCommand, this passes the reroute values and runs through the model's execute
	 * as an EditSNCMultipleOperation, the class EditSNCCommandListener is registered for.
	 */
	public void regroomSNCCommand(HashMap<String, String> rteoprValue,SNCData editSNCData,String sncAid,CPTypeInfo cpInfo) {
		EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(rteoprValue,editSNCData, this, getSession(),cpInfo);
		editOp.setUserObject(editOp);
		execute(editOp);
	}
  public Session getSession() {
        return mySession;
  }
  /**
   * Produces one display-mode endpoint size per SNC on the shelf, skipping null records and null
   * sizes. Duplicates are kept, so the result lines up with the records rather than forming a set
   * of values.
   */
  public List<String> getSignalTypeValues(Session session, CPTypeInfo cpTypeInfo){
	  List<SNCData> temp = getData(cpTypeInfo);
	  List<String> destinationNodes = new ArrayList<>();
	  if(temp!=null){
		  int size = temp.size();
		  for(int i=0;i<size;i++){
			  SNCData data = temp.get(i);
			  if (data !=null && data.getEndPointSize()!=null){  
				destinationNodes.add(SONETSDHTranslatorWrapper.translateToDisplayMode(session, data.getEndPointSize()));
			  }
			}
		}
		return destinationNodes;
	}
  /**
   * Collects the non-null endpoint states in cache order, keeping duplicates.
   */
  public List<String> getEndPointTypeValues(CPTypeInfo cpTypeInfo){
	      List<SNCData> temp = getData(cpTypeInfo);
	      List<String> destinationNodes = new ArrayList<String>();
	      if(temp!=null){
	    	  int size = temp.size();
	    	  for(int i=0;i<size;i++){
	    		  SNCData r = temp.get(i);
	    		  if (r.getSNCepState()!=null){
	    			  destinationNodes.add(r.getSNCepState());
	    		  }   
	    	  }
	      }  
	       return destinationNodes;
  	}
  /**
   * Collects the non-null primary states in cache order, keeping duplicates.
   */
  public List<String> getPstValues(CPTypeInfo cpTypeInfo){
	    	List<SNCData> temp = getData(cpTypeInfo);
	    	List<String> destiNodes = new ArrayList<String>();
	    	if(temp!=null){
	    		int size = temp.size();
	    		for(int i=0;i<size;i++){
	    			SNCData r = temp.get(i);
	    			if (r.getPrimaryState()!=null){
	    				destiNodes.add(r.getPrimaryState());
	    			}     
	    		}
	    	}   
	    	return destiNodes;
	  }
  /**
   * Collects the non-null types in cache order, keeping duplicates.
   */
  public List<String> getPermanentTypeValues(CPTypeInfo cpTypeInfo){
			List<SNCData> temp = getData(cpTypeInfo);
			List<String> destiNodes = new ArrayList<String>();
			if(temp!=null){
				int size=temp.size();
				for(int i=0;i<size;i++){
					SNCData r=temp.get(i);
					if (r.getType()!=null){
						destiNodes.add(r.getType());
					}     
				}
			}   
			return destiNodes;
	  }
	  /**
	   * A record is included when its type is set, not its OVPN id, so the list can contain null
	   * ids.
	   */
	  public List<String> getOVPNIdList(CPTypeInfo cpTypeInfo){
		  List<SNCData> temp = getData(cpTypeInfo);
		  List<String> ovpnIdList = new ArrayList<String>();
			if(temp!=null){
				int size=temp.size();
				for(int i=0;i<size;i++){
					SNCData r=temp.get(i);
					if (r.getType()!=null){
						ovpnIdList.add(r.getOVPNId());
					}     
				}
			}   
			return ovpnIdList;
	  }
	  
	  @Override
	  public List<SNCData> getData() {
	        return getSNCData();
	    }
	/**
	 * Always returns a new list, empty for an unknown shelf, so callers can change it without
	 * touching the cache.
	 */
	public List<SNCData> getData(CPTypeInfo cpInfo) {
		List<SNCData> sList = allData.get(cpInfo);
		return sList != null ? new ArrayList<SNCData>(sList)
				: new ArrayList<SNCData>();
	}
	
	
	/**
	 * Returns the ids from 1 to 1024 not yet used on the shelf. For example, used ids 1, 2 and 5
	 * leave 3, 4 and 6 through 1024, which is 1021 ids. When removeAll removes nothing, a fresh
	 * full list with the same contents is returned.
	 */
	public List<Integer> getValidIdData(CPTypeInfo cpTypeInfo){
		List<Integer> validIds = getAllIdData();
	    if(validIds.removeAll(getAvailableIdData(cpTypeInfo))){
	    	return validIds;
	    }else{
	    	return getAllIdData();
	    }
	    
    }
	/**
	 * Every SNC id must parse as an integer; a non-numeric id throws NumberFormatException.
	 */
	public List<Integer> getAvailableIdData(CPTypeInfo cpTypeInfo){
		List<SNCData> snclist = getData(cpTypeInfo);
		List<Integer> availableId=new ArrayList<Integer>();
		if(snclist !=null){
			for(SNCData rdata:snclist){
				availableId.add(Integer.parseInt(rdata.getId()));
			}
		}
		return availableId;
    }
	/**
	 * The range is 1 through 1024, with both ends included.
	 */
	public List<Integer> getAllIdData(){
		List<Integer> temp = new ArrayList<Integer>();
		for (int i=1;i<=1024;i++){
			temp.add(i);
		}
		return temp;
	}
	public ArrayList<SNCRoutesData> getSNCRoutesData(){
	   return getRoutesData();
	}
	/**
	 * Parses the AID with VikingId using the flags false and true, and returns its shelf id.
	 */
	public static int getShelfID(String aid){
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}
	/**
	 * The shelf must already have a cached list. Matching uses SNCData.equals, and no event is
	 * fired here; DelSNCListener fires the event after calling this.
	 */
	private void removeSNCData(SNCData sncData) {
		CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), ControlPlaneHelper.getShelfIdFromAid(sncData.getAid()));
		List<SNCData> mylist = allData.get(cpInfo);
		if (!mylist.contains(sncData))
			return;
		synchronized (mylist) {
			mylist.remove(sncData);
		}
	}
	/**
	 * Handles both full and single retrievals. An AID containing "ALL" replaces the shelf's list
	 * and marks the model populated. Any other AID merges only the first returned record, which
	 * must exist, and then fires a refresh.
	 */
	class  RetrieveSNCListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// executeSNCCommand builds AIDs such as "SNC-4-ALL", and this substring test
			// recognizes them.
			if(((RetrieveSNCOperation) aOperation).getAID().contains("ALL")){
				setRefreshTime(aOperation.getCompletionTime());
				refreshData(((RetrieveSNCOperation) aOperation).getSNCData(),((RetrieveSNCOperation) aOperation).getAID());
				SNCModel.this.setModelPopulated(true);
			}else{
				setModifiedTime(aOperation.getCompletionTime());
				updateData(((RetrieveSNCOperation)aOperation).getSNCData().get(0));
				fireModelRefreshed(null);
			}
		}
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}
	/**
	 * On success it removes the SNC from the cache before firing a DELETE change that carries the
	 * deleted record. On failure it fires a DELETE error with no record, and the cache is
	 * unchanged.
	 */
	class DelSNCListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData deletedSNC=((DeleteSNCOperation) aOperation).getDeletedSNC();
			final Operation operation=aOperation;
			final Object obj=aObj;
	            removeSNCData(deletedSNC);
				fireModelChanged(new SNCDataChangeInfoI() {
						@Override
						public ChangeType getChangeTye() {
							return SNCDataChangeInfoI.ChangeType.DELETE;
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
					}
			);
		}
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			final Operation operation=aOperation;
			final Object obj=aObj;
			final OperationError operationErr=aOperationError;
			if(aOperation!=null){
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI(){
							@Override
							public ChangeType getChangeTye() {
								return SNCDataChangeInfoI.ChangeType.DELETE;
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
						}
			);
		}
	}
	/**
	 * On success it merges the added record, which updateData drops if the shelf has no list yet,
	 * and fires an ADD change. On failure the change data is null and the error is attached.
	 */
	class AddSNCCommandListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData addedData=((AddRetrieveSNCOperation) aOperation).getAddedSNC();
			final Operation operation=aOperation;
			final Object obj=aObj;		
				setModifiedTime(aOperation.getCompletionTime());
                updateData(addedData);
				fireModelChanged(new SNCDataChangeInfoI(){

					@Override
					public ChangeType getChangeTye() {
						return SNCDataChangeInfoI.ChangeType.ADD;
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
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			final Operation operation=aOperation;
			final Object obj=aObj;
			final OperationError operationErr=aOperationError;
			if(aOperation!=null){
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI(){

				@Override
				public ChangeType getChangeTye() {
					return SNCDataChangeInfoI.ChangeType.ADD;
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
	}
	/**
	 * Mirrors the add listener, but takes the edited record and reports EDIT.
	 */
	class EditSNCCommandListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData editData=((EditSNCMultipleOperation) aOperation).getEditedData();
			final Operation operation=aOperation;
			final Object obj=aObj;		
				setModifiedTime(aOperation.getCompletionTime());
                updateData(editData);
				fireModelChanged(new SNCDataChangeInfoI(){
					@Override
					public ChangeType getChangeTye() {
						return SNCDataChangeInfoI.ChangeType.EDIT;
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
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			final Operation operation=aOperation;
			final Object obj=aObj;
			final OperationError operationErr=aOperationError;
			if(aOperation!=null){
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI(){

				@Override
				public ChangeType getChangeTye() {
					return SNCDataChangeInfoI.ChangeType.EDIT;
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
	}
	/**
	 * Registered for RegroomRetrieveSNCOperation. Like the edit listener, it merges the returned
	 * record and reports EDIT on both success and failure.
	 */
	class RegroomSNCCommandListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData addedData=((RegroomRetrieveSNCOperation) aOperation).getEditedData();
			final Operation operation=aOperation;
			final Object obj=aObj;		
				setModifiedTime(aOperation.getCompletionTime());
                updateData(addedData);
				fireModelChanged(new SNCDataChangeInfoI(){
					@Override
					public ChangeType getChangeTye() {
						return SNCDataChangeInfoI.ChangeType.EDIT;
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
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			final Operation operation=aOperation;
			final Object obj=aObj;
			final OperationError operationErr=aOperationError;
			if(aOperation!=null){
				aOperation.remove(this);
			}
			fireModelError(new SNCDataChangeInfoI(){

				@Override
				public ChangeType getChangeTye() {
					return SNCDataChangeInfoI.ChangeType.EDIT;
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
	}
	/**
	 * Passes diagnostic results to each registered diagnostic listener without changing the SNC
	 * cache; only the modified time is updated.
	 */
	class RetrieveSNCDiagListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			SNCModel.this.setModifiedTime(aOperation.getCompletionTime());
			ArrayList<SNCDiagOperationListenerI> lnr = new ArrayList<SNCDiagOperationListenerI>(SNCModel.this.diagOpListeners);
			for(SNCDiagOperationListenerI listener:lnr){
				listener.diagRetrieved(((RetrieveSNCDiagOperation) aOperation).getSNCData());
			}
			
		}
		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
			ArrayList<SNCDiagOperationListenerI> lnr = new ArrayList<SNCDiagOperationListenerI>(SNCModel.this.diagOpListeners);
			for(SNCDiagOperationListenerI listener:lnr){
				listener.diagOperationError(aOperationError);
			}
		}
	}
	class RetrieveSNCRoutesListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			try {
				// Blocks the calling thread for 150 milliseconds before the route listeners are
				// notified. An interrupt is printed and the notification still goes ahead.
				Thread.sleep(150);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			SNCModel.this.setModifiedTime(aOperation.getCompletionTime());
			ArrayList<SNCRoutesOperationListenerI> lnr = new ArrayList<SNCRoutesOperationListenerI>(SNCModel.this.routesOpListeners);
			for(SNCRoutesOperationListenerI listener:lnr){
				listener.routesRetrieved(((RetrieveSNCRoutesOperation) aOperation).getSNCData());
			}
			
		}
		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
			ArrayList<SNCRoutesOperationListenerI> lnr = new ArrayList<SNCRoutesOperationListenerI>(SNCModel.this.routesOpListeners);
			for(SNCRoutesOperationListenerI listener:lnr){
				listener.routesOperationError(aOperationError);
			}
		}
	}
	/**
	 * Passes end-to-end diagnostic data or errors to each listener in endToEndListener, iterating
	 * over a copy of the list.
	 */
	class RetrieveSNCEndToEndDiagListener extends CommandListenerAdapter{
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			SNCModel.this.setModifiedTime(aOperation.getCompletionTime());
			ArrayList<SNCEndToEndDiagOperationListenerI> lnr = new ArrayList<SNCEndToEndDiagOperationListenerI>(SNCModel.this.endToEndListener);
			for(SNCEndToEndDiagOperationListenerI listener:lnr){
				listener.dataRetrieved(((RetrieveSNCEEOperation) aOperation).getSNCData());
			}
		}
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			if(aOperation!=null){
				aOperation.remove(this);
			}
			ArrayList<SNCEndToEndDiagOperationListenerI> lnr = new ArrayList<SNCEndToEndDiagOperationListenerI>(SNCModel.this.endToEndListener);
			for(SNCEndToEndDiagOperationListenerI listener:lnr){
				listener.operationError(aOperationError);
			}
		}
	}

	/**
	 * Builds its key from product.toString(), whereas the other cache methods use
	 * mySession.toString(). The shelf must already have a list, because synchronizing on a null
	 * list throws. An equal record is replaced in place; otherwise the record is appended.
	 */
	public void addSNC(SNCData sncData) {
		if (sncData != null) {
			String shelfId = ControlPlaneHelper.getShelfIdFromAid(sncData.getAid());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(product.toString(), shelfId);
			List<SNCData> sncList = allData.get(cpInfo);
			synchronized (sncList) {
				if (sncList.contains(sncData))
					sncList.set(sncList.indexOf(sncData), sncData);
				else
					sncList.add(sncData);
			}
		}
	}
	public void addDiagOperationListener(SNCDiagOperationListenerI listener){
		if(!diagOpListeners.contains(listener)){
			diagOpListeners.add(listener);
		}
	}
	public void removeDiagOperationListener(SNCDiagOperationListenerI listener){
		diagOpListeners.remove(listener);
	}
	public void addRouteOperationListener(SNCRoutesOperationListenerI listener){
		if(!routesOpListeners.contains(listener)){
			routesOpListeners.add(listener);
		}
	}
	public void removeRoutesOperationListener(SNCRoutesOperationListenerI listener){
		routesOpListeners.remove(listener);
	}
	/**
	 * This overload stores end-to-end listeners, kept apart from the SNCDiagOperationListenerI
	 * list.
	 */
	public void addDiagOperationListener(SNCEndToEndDiagOperationListenerI listener){
		if(!endToEndListener.contains(listener)){
			endToEndListener.add(listener);
		}
	}
	/**
	 * This overload removes from the route listener list, exactly as removeRoutesOperationListener
	 * does.
	 */
	public void removeDiagOperationListener(SNCRoutesOperationListenerI listener){
		routesOpListeners.remove(listener);
	}
	/**
	 * Removes a listener from the end-to-end diagnostic listeners.
	 */
	public void removeEndToEndDiagOperationListener(SNCEndToEndDiagOperationListenerI listener){
		endToEndListener.remove(listener);
	}
	@Override
	public List<SNCData> getSNCData() {
		List<SNCData> compList = new ArrayList<SNCData>();
		Iterator<CPTypeInfo> iter = allData.keySet().iterator();
		while(iter.hasNext()){
			List<SNCData> dList = allData.get(iter.next());
			if (dList == null || dList.size() == 0) {
				continue;
			}
			compList.addAll(dList);	
		}
		return compList;
		
	}
	
	    public ArrayList<SNCRoutesData> getRoutesData() {
			return sncRouteListData;
		
		}
	    /**
	     * Each delete operation carries its SNC, uses itself as its user object, takes the SNC's
	     * AID and asks for its response on the AWT thread.
	     */
	    private DeleteSNCOperation  getDeleteSNCCommand(SNCData aSNCData){
	    	    DeleteSNCOperation deleteSNC = new DeleteSNCOperation(SNCModel.this, getSession(),aSNCData);
	    	    deleteSNC.setUserObject(deleteSNC);
	    	    deleteSNC.setAID(aSNCData.getAid());
	    	    deleteSNC.setResponseInAwt();
	    	    return deleteSNC;
	    }
	    /**
	     * Sends one delete per SNC as a single bulk request, passing true as the final flag where
	     * editMutipleSNCs and revertMultipleSNCs pass false. Successful deletes reach
	     * DelSNCListener, and bulk failures reach MutipleOperationListener.
	     */
	    public void deleteMultipleSNCs(ArrayList<SNCData> delSncList ) {
			ArrayList<Operation> delOperationList = new ArrayList<Operation>(delSncList.size());
			for(SNCData sncData:delSncList){
				delOperationList.add(getDeleteSNCCommand(sncData));
			}
			ControlPlaneHelper.sendBulkTL1Request(delOperationList,mySession,this, true);
		}
		public SNCData getsncDatafinal(int shelf,String groupID)
		{
			return getsncDatafinal(String.valueOf(shelf), groupID);
		}
		/**
		 * Matches the SNC id against groupID ignoring case, and returns the first match or null
		 * when the shelf has none.
		 */
		public SNCData getsncDatafinal(String shelf,String groupID)
		{
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelf);
			List<SNCData> shelfData = getData(cpInfo);
			if(shelfData.isEmpty())
				shelfData =new ArrayList<SNCData>();
			if(!shelfData.isEmpty())
			{
				for(SNCData data:shelfData)
					{
					if(data.getId().equalsIgnoreCase(groupID))
						return data;
					}
			}
			return null;
			
		}
	    /**
	     * Removes the first record equal to sncData from its shelf's list without firing an event.
	     * A null SNC, a missing shelf list or a missing record does nothing.
	     */
	    public void deleteSNC(SNCData sncData) {
			if (sncData == null) {
				return;
			}
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), ControlPlaneHelper.getShelfIdFromAid(sncData.getAid()));
			List<SNCData> mylist = allData.get(cpInfo);
			if (mylist == null || (mylist != null && !mylist.contains(sncData))){				
				return;
			}
			synchronized(mylist){
				mylist.remove(mylist.indexOf(sncData));
			}
		}
	    
	    /**
	     * An empty result is assigned to its shelf by the requested AID, since there is no record
	     * to read a shelf from; for example, "SNC-2-ALL" with no records empties shelf 2. An
	     * existing list is cleared in place, or an empty one is created. A non-empty result takes
	     * its shelf from the first record and replaces the list with a copy. Both cases fire a
	     * refresh.
	     */
	    private void refreshData(List<SNCData> sncDataList,String sncAid) {
			if (sncDataList.size() == 0) {
				String shelfId = ControlPlaneHelper.getShelfIdFromAid(sncAid);
				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
				List<SNCData> sList = allData.get(cpInfo);		
				if(sList == null){
					allData.put(cpInfo, new ArrayList<SNCData>());
				}else{
					synchronized (sList) {
						sList.clear();
					}
				}
			} else {
				String shelfId = ControlPlaneHelper.getShelfIdFromAid(sncDataList.get(0).getAid());
				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
				allData.put(cpInfo, new ArrayList<SNCData>(sncDataList));
			}
			fireModelRefreshed(null);
	    }
	    /**
	     * Starts one full retrieval for each OSRP shelf whose member shelf is available.
	     * getMemberShelf must return a shelf for every id listed as having OSRP.
	     */
	    public void retrieveSNC(){
	    	List<Integer> shelvesWithOsrp=ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
	    	for(int i=0;i<shelvesWithOsrp.size();i++){
	    	int shelfid=shelvesWithOsrp.get(i);
	    	if(((VikingShelfModel)((Viking)mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid).isAvailable()){
	    		executeSNCCommand(shelfid);
	    	}
	    	}
			
	    }
		/**
		 * Does nothing when the shelf has no list yet, so a record that arrives before its shelf's
		 * first full retrieval is not kept. Otherwise an equal record is replaced in place, or the
		 * record is appended.
		 */
		private void updateData(SNCData aData) {
			String shelfId = ControlPlaneHelper.getShelfIdFromAid(aData.getAid());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
			List<SNCData> lDataList = allData.get(cpInfo);
		    if(lDataList != null){
		    	synchronized(lDataList){
			    	if(lDataList.contains(aData))
			    		lDataList.set(lDataList.indexOf(aData), aData);
			    	else
			    		lDataList.add(aData);
		    	}
		    }

		}
		public TODRProfilesModel getTODRProfileModel() {
		    	return todrProfileModel;
		}        
		/**
		 * Replaces the stored diagnostic list without firing an event; refreshDiagData does the
		 * same and then fires a refresh.
		 */
		private void updateDiagData(List<SNCDiagData> aData) {
			this.sncDiagListData.clear();
			this.sncDiagListData.addAll(aData);
		} 
		/**
		 * Replaces the stored route list without firing an event; refreshRoutesData does the same
		 * and then fires a refresh.
		 */
		private void updateRoutesData(List<SNCRoutesData> aData) {
			this.sncRouteListData.clear();
			this.sncRouteListData.addAll(aData);
		}   
		private void refreshDiagData(List<SNCDiagData> sncData){
			sncDiagListData.clear();
			sncDiagListData.addAll(sncData);
		   fireModelRefreshed(null);
		}
	    private void refreshRoutesData(List<SNCRoutesData> sncData){
	    	sncRouteListData.clear();
	    	sncRouteListData.addAll(sncData);
		   fireModelRefreshed(null);
		}
	    @Override
	    public void operationCompleted(Operation aOperation, Object aObj){
	    	super.operationCompleted(aOperation, aObj);
	    }
	    @Override
	    public void operationFailed( Operation aOperation,OperationError aOperationError,Object aObj){
	    	super.operationFailed(aOperation, aOperationError, aObj);
	    }
	    /**
	     * Reaches the event handler through the session cast to Viking, and returns null only when
	     * there is no session.
	     */
	    private AutoEventHandler getAutoEventHandler() {
			if (mySession != null) {
				Viking myProduct = (Viking) mySession;
				if (myProduct != null) {
					VikingShelfModel myShelfModel = (VikingShelfModel) myProduct
							.getShelfModel();
					return myShelfModel.getAutoEventHandler();
				}
			}
			return null;
		}
		/**
		 * Issues a full ALL retrieval for one shelf without checking its availability or whether
		 * it has OSRP, unlike retrieveSNC().
		 */
		public void refreshShelfData(int shelfId){
			executeSNCCommand(shelfId);
		}
		/**
		 * Builds an AID such as "SNC-4-ALL" for shelf 4. The "ALL" part sends the result down the
		 * full-refresh path of RetrieveSNCListener.
		 */
		private void executeSNCCommand(int shelfId){
	    		RetrieveSNCOperation rtrvOp = new RetrieveSNCOperation(mySession,this);
	   	 	    rtrvOp.setUserObject(rtrvOp);
				rtrvOp.setAID("SNC-" + shelfId +"-"+ "ALL");
				execute(rtrvOp);
	    	}

	    public void handleRefreshRequest() {
	    	retrieveSNC();
		}
		@Override
		public void modelChanged(Object model, Object obj) {
			if(model instanceof NodesModel){
				if(obj instanceof RetrieveRemoteNODESOperation || obj instanceof RefreshMultipleOperation){
					fireModelRefreshed("REMOTE_NODES_UPDATES");
				}
			}else if(model instanceof TODRProfilesModel){
				fireModelRefreshed("TODR_PROFILE_UPDATES");
			}
			
		}
		@Override
		public void modelDisposed(Object model, Object obj) {
			
		}
		@Override
		public void modelError(Object model, Object obj) {
			if(model instanceof NodesModel){
				if(obj instanceof RetrieveRemoteNODESOperation || obj instanceof RefreshMultipleOperation){
					fireModelRefreshed("REMOTE_NODES_UPDATES");
				}
			}
		}
		@Override
		public void modelRefreshed(Object model, Object obj) {
			if(model instanceof RoutingListsModel){
				if(!osrpNodesModel.isPopulated()){
					this.osrpNodesModel.retrieveALLLocalNodes();
				}
			}else if(model instanceof TODRProfilesModel){
				fireModelRefreshed("TODR_PROFILE_UPDATES");
			}
			
		}
		/**
		 * A successful remote-node retrieval fires a "NODES" refresh; a failure detaches this
		 * listener and fires the error.
		 */
		class RetrieveRmtNodeListner extends CommandListenerAdapter {
			@Override
			public void operationCompleted(Operation operation, Object obj) {
				fireModelRefreshed("NODES");
			}
			@Override
			public void operationFailed(Operation operation, OperationError operationError,Object obj) {
				if (operation != null) {
					operation.remove(this);
				}
				fireModelError(operationError);
			}
		}
		/**
		 * Reports bulk failures in two forms. With more than one failed operation it fires a
		 * one-element list holding the combined failure message. With one failure it fires that
		 * error on its own. The operationError argument is replaced in both cases, so passing null
		 * is acceptable.
		 */
		class MutipleOperationListener extends CommandListenerAdapter{
			@Override
			public void operationFailed(Operation operation,OperationError operationError, Object obj) {
				if (operation != null) {
					operation.remove(this);
				}
				int errorSize = ((BulkTL1Operation)operation).getErrorSize();
				if (errorSize > 1) {
					operationError = ((BulkTL1Operation)operation).getMultipleOperationFailureMessage();
					ArrayList<OperationError> lst = new ArrayList<OperationError>();
					lst.add(operationError);
					fireModelError(lst);
				} else {
					operationError = ((BulkTL1Operation)operation).getBulkTL1OperationalError();
					fireModelError(operationError);
				}
			}

			@Override
			public void operationCompleted(Operation operation, Object obj) {
				// A bulk operation can complete with some of its operations failed; that case goes
				// through operationFailed so the errors are still reported.
				if(((BulkTL1Operation)operation).isAnyOperationFailed()){
					operationFailed(operation,null,obj);
				}
			}
		}
		/**
		 * Reads the first local node, so the node model must hold at least one local node for the
		 * key; otherwise get(0) throws.
		 */
		public String getDefaultTCMLevel(CPTypeInfo cpInfo){
			return this.osrpNodesModel.getLocalNodesList(cpInfo).get(0).getSncDefaulTCM();
			
		}
		
		/**
		 * Uses the first local node's RHP capability, with the same non-empty requirement as
		 * getDefaultTCMLevel.
		 */
		public boolean isNodeLevelRHPEnabled(CPTypeInfo cpInfo){
			return ControlPlaneHelper.isEnabled(this.osrpNodesModel.getLocalNodesList(cpInfo).get(0).getRhpCapability());
		}
		public LocalNodesData getLocalOSRPNodeData(CPTypeInfo cpInfo) {
			return this.osrpNodesModel.getLocalNodesList(cpInfo).get(0);
		}
		/**
		 * Skips SNCs whose endpoint state is "Terminating" (ignoring case) and compares names
		 * case-sensitively. Every record must have a non-null endpoint state and name.
		 */
		public boolean isSNCNameExist(String name, CPTypeInfo cpInfo){
			boolean isSNCNameExist = false;
			List<SNCData> sncList = getData(cpInfo);
			if(sncList != null ){
				for(SNCData sncData : sncList){
					if(sncData.getSNCepState().equalsIgnoreCase("Terminating") )
					continue;
					if(sncData.getSNCName().equals(name))
					{
						isSNCNameExist = true;
						break;
					}
				}
			}
			return isSNCNameExist;
		}
	   
}
