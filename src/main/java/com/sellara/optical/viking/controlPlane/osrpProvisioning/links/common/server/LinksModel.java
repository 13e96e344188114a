/*
 * Caches OSRP local and remote links per shelf and runs the commands that read, add, edit and
 * delete them. Construction registers a command listener per operation type and, when the nodes
 * model is not yet populated, requests OSRP nodes for each available shelf. When the nodes model
 * reports a refresh, modelRefreshed starts full local and remote link retrieves. The retrieve
 * listeners rebuild the per-shelf maps through addLink and fire refresh events, while the add,
 * edit and delete listeners only fire change events. Query methods choose local or remote data
 * through linksType, which they set from the view object they are given, so getData answers for
 * whichever view called last.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveLocalNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.LinksModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LinksModel extends CommonModel implements ModelOperationI,LinksModelI,LinksContants,ModelListenerI {

	// A Hashmap to store the local links data with corresponding int shelfid as key
	private HashMap<Integer, List<LinksData>> allLinksData = new HashMap<Integer, List<LinksData>>();
	// A Hashmap to store the remote links data with corresponding int shelfid as key
	private HashMap<Integer, List<LinksData>> allRmtLinksData = new HashMap<Integer, List<LinksData>>();
	// TNUI Session
	private Session mySession =null;
	// A list to store only the local links information
	private List<LinksData> linksList = new ArrayList<LinksData>();
	// A list to store only the remote links information
	private List<LinksData> rmtLinksList = new ArrayList<LinksData>();
	// Links returned by the last retrieve operation
	private List<LinksData> lData;
	// Listeners for the Links Commands
	private RetrieveLocalLinksListener retrievalLinksListener;
	private RetrieveRemoteLinksListener retrievalRmtLinksListener;
	private AddLinksListener addLinksListener;
	private EditLinksListener editLinksListener;
	private DeleteLinksListener deleteLinksListener;
	private RetrieveLocalNodeListner localNodeListener = null;
	private VikingShelfModel sm;
	private LineModel lineModel;
	private  NodesModel nodesModel;
	private List<LocalNodesData> nodesList;
	private List<OsrpData> osrpList;
	
	// The type of links {Local or Remote} stored in this model
	private Object linksType;
	// Timestamp when model was last refreshed
	private Date lastResfreshtime = null;
	
	private LinksData linkDataChangedInfo;
	/**
	 * Set by addLinksCommand and editLinksCommand so that handleRtrvLinksRequest(int) can re-read
	 * just that link instead of every link.
	 */
	private String linkIdentifier;
	/**
	 * Set after a single-link refresh and reset by clear().
	 */
	private boolean dbchgOccur = false;
	// LinksMetricsModel that downloads all the Metrics information for a set of links	
	LinksMetricsModel linksMetricsModel = null;
	/**
	 * Guards handleRtrvLinksRequest() against overlapping rounds; volatile because the retrieve
	 * listeners clear it when an operation ends.
	 */
	private volatile boolean isLocalLinkRequestInProgress = false;
	private volatile boolean isRemoteLinkRequestInProgress = false;
	
	/**
	 * Links model constructor initializes the listeners for the links commands.
	 * Requests the OSRP nodes of all shelves if the nodes model is not yet populated.
	 * @param session
	 */
	public LinksModel(Session session) {
		super(session);
		mySession = session;
		sm = ((VikingShelfModel)((Viking)mySession).getShelfModel());
		nodesModel = sm.getOsrpNodeModel();
		nodesModel.addModelListener(this);
		lineModel = sm.getLineModel();
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp();
		// The node listener must exist before handleNodesRequest runs, because that method
		// attaches it to each node operation it issues.
		localNodeListener =new RetrieveLocalNodeListner() ;
		addCommandListener(RetrieveLocalNODESOperation.class, localNodeListener);
		// Nodes are requested only when the nodes model is still empty and at least one shelf has
		// OSRP; the link retrieves then follow from modelRefreshed.
		if(!nodesModel.isPopulated() && shelvesWithOsrp.size() >= 1)
		{
			handleNodesRequest();
		}
		retrievalLinksListener = new RetrieveLocalLinksListener();
		addCommandListener(RetrieveLinkOperation.class, retrievalLinksListener);
		retrievalRmtLinksListener = new RetrieveRemoteLinksListener();
		addCommandListener(RetrieveRmtLinksOperation.class, retrievalRmtLinksListener);
		addLinksListener = new AddLinksListener();
		addCommandListener(AddLinksOperation.class, addLinksListener);
		editLinksListener = new EditLinksListener();
		addCommandListener(EditLinksOperation.class, editLinksListener);
		deleteLinksListener = new DeleteLinksListener();
		addCommandListener(DeleteLinksOperation.class, deleteLinksListener);
	}
	/**
	 * Derives the shelf number from a link AID through VikingId; used as the key of both link
	 * maps.
	 */
	public static int getShelfID(String aid){
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}

	/**
	 * Issues one node retrieve per OSRP shelf, with AID "OSRPNODE-<shelf>-1", skipping shelves
	 * whose member shelf is missing or unavailable.
	 */
	public void handleNodesRequest(){
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(getSession()).getShelvesWithOsrp();
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i).intValue();
			MemberShelf memberShelf = ((VikingShelfModel)((Viking)getSession()).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			if (memberShelf == null || !memberShelf.isAvailable()) {
				continue;
			}
			RetrieveLocalNODESOperation rtrvOp = new RetrieveLocalNODESOperation(sm.getOsrpNodeModel(),getSession());
			rtrvOp.setAID("OSRPNODE-" +shelfid+ "-" + "1");
			rtrvOp.add(localNodeListener);
			rtrvOp.execute();
		}	
	}
	/**
	 * Takes the node name of the last entry in the OSRP list and also caches that list in
	 * osrpList; returns "" when the list is null or empty.
	 */
	public  String getOsrpNodeName(){
		String tempName = "";
		 osrpList = sm.getOsrpModel().getOsrpList();
		if(osrpList != null && osrpList.size() != 0)
		 { 
			tempName = osrpList.get(osrpList.size()-1).getNodeName();
		 }
		return tempName;
	}
	/**
	 * Stores one link under its shelf, in the local map when linksType is "Local" (any case) and
	 * in the remote map otherwise. Duplicates are found with LinksData.equals: a local duplicate
	 * updates the stored entry through modLinkData, while a remote duplicate is ignored. Local
	 * links get the OSRP node name as their originating node before they are compared or stored.
	 */
	public void addLinksData(LinksData alink,boolean notify,String linksType){
		if (alink != null) {
			int shelfID = getShelfID(alink.getAid());
			if("Local".equalsIgnoreCase(linksType)){
				List<LinksData> aLinkList;
				alink.setOrigNodeName(getOsrpNodeName());
				linksList = allLinksData.get(shelfID);
				// First link for this shelf: a new list is created and linksList is pointed at the
				// list now held in the map.
				if(linksList == null){
					aLinkList = new ArrayList<LinksData>();
					aLinkList.add(alink);
					allLinksData.put(shelfID, aLinkList);
					linksList = allLinksData.get(shelfID);
				}else{
					if(linksList.contains(alink)){
						List<LinksData> tempLinksData = linksList;
						for (LinksData lData : tempLinksData) {
							if(lData.equals(alink))
							{
								lData.modLinkData(alink);
								if (!(linksList.contains(alink))) {
									linksList.add(lData);
								} 
								break;
							}
						}
					}else{
						linksList.add(alink);
					}
				}
			}else{
				List<LinksData> aRmtLinkList;
				rmtLinksList = allRmtLinksData.get(shelfID);
				if(rmtLinksList == null){
					aRmtLinkList = new ArrayList<LinksData>();
					aRmtLinkList.add(alink);
					allRmtLinksData.put(shelfID, aRmtLinkList);
					rmtLinksList = allRmtLinksData.get(shelfID);
				}else{
					if(!(rmtLinksList.contains(alink))){
						rmtLinksList.add(alink);
					}
				}
			}
		}
	}

	/**
	 * Feeds each link of the list to addLinksData; a null or empty list changes nothing.
	 */
	public void addLink(List<LinksData> lList,String lType){

		if(lList != null && lList.size() >0){
			for(LinksData lData: lList){
				addLinksData(lData,true,lType);
			}
		}
	}
	

	/**
	 * Removes the first local link whose key equals aid from its shelf's list; the loop stops
	 * right after the removal, so the iteration never continues over the changed list.
	 */
	public void removeDataFromModelData(String aid){
		if(aid!= null){
			List<LinksData> myLinksList = allLinksData.get(getShelfID(aid));
			int shelfId = getShelfID(aid);
			if (myLinksList != null ) {
				for(LinksData lDataObj: myLinksList){
					if(lDataObj.getKey().equals(aid)){
						myLinksList.remove(lDataObj);
						break;
					}
				}
			}
			// Re-puts the same list under the shelf key; when the shelf had no list, the key ends
			// up mapped to null.
			allLinksData.remove(shelfId);
			allLinksData.put(shelfId, myLinksList);
		}
	}

	/**
	 * Clears whatever list getData returns, so linksType must already name a local or remote view.
	 */
	void clear() {
		getData().clear();
		dbchgOccur = false;
	}

	/**
	 * Re-reads one link by its AID, reporting to both the local retrieve listener and this model.
	 */
	public void handleRefreshLinkRequest(String cmdVerb,String aid){
		RetrieveLinkOperation retrieveLink = new RetrieveLinkOperation(mySession,this);
		retrieveLink.setAID(aid);
		retrieveLink.setUserObject(retrieveLink);
		retrieveLink.add(retrievalLinksListener);
		retrieveLink.add(this);
		retrieveLink.execute();
		dbchgOccur = true;
	}	

	//Retrieves all the local links present.
	public synchronized void handleRtrvLinksRequest(){
		// A call made while a round is running is dropped rather than queued.
		if(isLocalLinkRequestInProgress) {
			return;
		}
		isLocalLinkRequestInProgress = true;
		boolean requested = false;
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i).intValue();
			MemberShelf memberShelf = ((VikingShelfModel)((Viking)mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			if (memberShelf == null || !memberShelf.isAvailable()) {
				continue;
			}
			RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession,this);	
			rtrvOp.setUserObject(rtrvOp);
			rtrvOp.add(retrievalLinksListener);
			rtrvOp.setAID("OSRPLINK-" + shelfid + "-" + "ALL");	
			execute(rtrvOp);
			requested = true;
		}	
		// When no shelf qualified, nothing will complete to clear the flag, so it is cleared here
		// or later calls would always return early.
		if(!requested) {
			isLocalLinkRequestInProgress = false;
		}
	}

	//Retrieves all the remote links present.
	public synchronized  void handleRtrvRmtLinksRequest(){
		if(isRemoteLinkRequestInProgress) {
			return;
		}
		isRemoteLinkRequestInProgress = true;
		boolean requested = false;
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i).intValue();
			MemberShelf memberShelf = ((VikingShelfModel)((Viking)mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			if (memberShelf == null || !memberShelf.isAvailable()) {
				continue;
			}
			RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(mySession,this);
			rtrvOp.setUserObject(rtrvOp);
			rtrvOp.add(retrievalRmtLinksListener);				
			rtrvOp.setAID("OSRPRMTLINKS" + "-" + shelfid + "-" + "1");	
			execute(rtrvOp);
			requested = true;
		}	
		if(!requested) {
			isRemoteLinkRequestInProgress = false;
		}
	}


	/**
	 * With a link id recorded by the last add or edit, reads only that link (for example
	 * "OSRPLINK-3-1300"); otherwise reads "ALL", which makes the listener drop the local links of
	 * every shelf before merging. Neither branch checks or sets the in-progress flag.
	 */
	public void handleRtrvLinksRequest(int shelfId){
		if(linkIdentifier != null){
			RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession,this);
			rtrvOp.setAID("OSRPLINK-" + shelfId + "-" + linkIdentifier);	
			rtrvOp.add(retrievalLinksListener);
			rtrvOp.setUserObject(rtrvOp);
			execute(rtrvOp);
		}else{
			RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession,this);
			rtrvOp.setAID("ALL");	
			rtrvOp.add(retrievalLinksListener);
			rtrvOp.setUserObject(rtrvOp);
			execute(rtrvOp);
		}
	}

	/**
	 * Re-reads the remote links of a single shelf; the listener replaces that shelf's remote list
	 * with the result.
	 */
	public void handleRtrvRmtLinksRequest(int shelfId){
		RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(mySession,this);
		rtrvOp.setAID("OSRPRMTLINKS" + "-" + shelfId + "-" + "1");		
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.add(retrievalRmtLinksListener);
		execute(rtrvOp);
	}

	/**
	 * Records the new link id so the follow-up refresh can target it. The operation is stored as
	 * its own user object because each listener finds the operation through getUserObject.
	 */
	public void addLinksCommand(AddEditLinksData addLinksData,int shelfId){
		linkIdentifier = addLinksData.getId();
		AddLinksOperation addLinks = new AddLinksOperation(this,getSession(),addLinksData,shelfId);
		addLinks.setUserObject(addLinks);
		addLinks.add(addLinksListener);
		addLinks.execute();
	}

	/**
	 * Records the id being edited for the same targeted refresh as addLinksCommand.
	 */
	public void editLinksCommand(AddEditLinksData editLinksData,int shelfId,boolean isOTNShelf, LinksData linkData){
		linkIdentifier = editLinksData.getEditLinkId();
		EditLinksOperation editLinks = new EditLinksOperation(this,getSession(),editLinksData,shelfId,isOTNShelf,linkData);
		editLinks.setUserObject(editLinks);
		editLinks.add(editLinksListener);
		editLinks.execute();
	}

	/**
	 * The delete listener reports the LinksData set by setChangedData, so that must be called
	 * before this command completes.
	 */
	public void deleteLinksCommand(String aid){
		DeleteLinksOperation deleteLinks = new DeleteLinksOperation(this,getSession(),aid);
		deleteLinks.add(deleteLinksListener);
		deleteLinks.setUserObject(deleteLinks);
		deleteLinks.setResponseInAwt();
		deleteLinks.execute();
	}
	/**
	 * Decides what getData returns: a LocalLinksView selects local links and a RemoteLinksView
	 * remote links.
	 */
	public void setLinksType(Object lType){
		linksType = lType;
	}
	/** The local links of the control plane's shelf; null when none were read. */
	public List<LinksData> getLinksData(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo){
		return allLinksData.get(cpInfo.getShelfId());
	}
	/** The remote links of the control plane's shelf; null when none were read. */
	public List<LinksData> getRmtLinksData(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo){
		return allRmtLinksData.get(cpInfo.getShelfId());
	}
	/**
	 * The link id at aNode's end of the remote link between aNode and aFarNode that has the id
	 * aFarLinkId at aFarNode's end; "" when the remote links of the control plane's shelf hold
	 * no such link.
	 */
	public String getOrigLinkId(String aNode, String aFarNode, String aFarLinkId,
			com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo){
		List<LinksData> links = getRmtLinksData(cpInfo);
		if(links != null){
			// Checks both directions of each stored link. Example: a stored link from node A, id
			// 5, to node B, id 7; getOrigLinkId("B", "A", "5", info) meets the first test and
			// returns "7", while getOrigLinkId("A", "B", "7", info) meets the second and returns
			// "5".
			for(LinksData lData: links){
				if(aFarNode.equals(lData.getOrigNodeName()) && aFarLinkId.equals(lData.getOrigLinkId())
						&& aNode.equals(lData.getRemoteNodeName())){
					return lData.getRemoteLinkId();
				}
				if(aNode.equals(lData.getOrigNodeName()) && aFarNode.equals(lData.getRemoteNodeName())
						&& aFarLinkId.equals(lData.getRemoteLinkId())){
					return lData.getOrigLinkId();
				}
			}
		}
		return "";
	}
	public List<LinksData> getLinksData(){
		return linksList;
	}
	public List<LinksData> getRmtLinksData(){
		return rmtLinksList;
	}
	/**
	 * Returns null when linksType is unset or is neither view type; the list getters below then
	 * return null too.
	 */
	public List<LinksData> getData(){
		if(linksType != null && (linksType instanceof LocalLinksView)) {
			return getLinksData();
		}else if(linksType != null && (linksType instanceof RemoteLinksView)){
			return getRmtLinksData();
		}else{
			return null;
		}
	}

		/**
		 * Ids from the full range that no current local link uses. Example: with links 1217 and
		 * 1300 present, 830 of the 832 ids remain. When removeAll removed nothing, a fresh full
		 * range is returned, which holds the same ids.
		 */
		public List<Integer> getValidIdData(Object obj){
			List<Integer> validIds = getAllIdData();
			if(validIds.removeAll(getAvailableIdData(obj))){
			return validIds;
			}else{
				return getAllIdData();
			}
		}

		/**
		 * Sets linksType as a side effect and casts obj to LocalLinksView, so only local links are
		 * counted; each link id must parse as an int.
		 */
		public List<Integer> getAvailableIdData(Object obj){
			setLinksType((LocalLinksView)obj);
			List<LinksData> lDatalist = getData();
			List<Integer> availableId = new ArrayList<Integer>();
			for(LinksData ldata: lDatalist){
				availableId.add(Integer.parseInt(ldata.getId()));
			}
			return availableId;
		}

		/**
		 * Yields 832 ids, 1217 through 2048 inclusive, in ascending order.
		 */
		public List<Integer> getAllIdData(){
			List<Integer> temp = new ArrayList<Integer>();
			// for Viking legacy OVPN, id range is from 1217 to 2048.
			for (int i = 1217; i <=2048; i++) {
				temp.add(i);
			}
			return temp;
		}
		
		//Get a list of orig nodes.
		public List<String> getOrigNodes(Object lType){
			setLinksType(lType);
			List<LinksData> linksData = getData();
			List<String> origNodes = new ArrayList<String>();
			if(linksData != null){
			for(Object obj: linksData){
				String oNode = ((LinksData)obj).getOrigNodeName();
				if(!origNodes.contains(oNode)){
					origNodes.add(oNode);
				}
			}
			return origNodes;
		}else{
			return null;
		}

	}
	//Get a list of orig link.
	public List<String> getOrigLink(Object lType){
		setLinksType(lType);
		List<LinksData> linksData = getData();
		List<String> origLink = new ArrayList<String>();
		if(linksData != null){
		for(Object obj: linksData){
			String oLink = ((LinksData)obj).getOrigLinkId();
			if(!origLink.contains(oLink)){
				origLink.add(oLink);
			}
		}
		return origLink;
	}else{
		return null;
	}

}

	//Get a list of term nodes.
	public List<String> getTermNodes(Object lType){
		setLinksType(lType);
		List<LinksData> linksData = getData();
		List<String> termNodes = new ArrayList<String>();
		if(linksData != null){
		for(Object obj: linksData){
			String tNode = ((LinksData)obj).getRemoteNodeName();
			if(!termNodes.contains(tNode)){
				termNodes.add(tNode);
			}
		}
		return termNodes;
	}else{
		return null;
	}

}

	//Get a list of term links.
	public List<String> getTermLink(Object lType){
		setLinksType(lType);
		List<LinksData> linksData = getData();
		List<String> termLink = new ArrayList<String>();
		if(linksData != null){
		for(Object obj: linksData){
			String tLink = ((LinksData)obj).getRemoteLinkId();
			if(!termLink.contains(tLink)){
				termLink.add(tLink);
			}
		}
		return termLink;
	}else{
		return null;
	}

}
	//Return OVPN id list.
	public List<String> getOVPNIdList(Object lType){
		setLinksType(lType);
		List<LinksData> linksData = getData();
		List<String> ovpnIdList = new ArrayList<String>();
		if(linksData != null){
		for(Object obj: linksData){
			String ovpnId = ((LinksData)obj).getOVPNId();
			if(!ovpnIdList.contains(ovpnId)){
				ovpnIdList.add(ovpnId);
			}
		}
		return ovpnIdList;
	}else{
		return null;
	}

}
	public LineModel getLineModel(){
		return lineModel;
	}
	/**
	 * Re-reads metrics for the shelf of the changed link; does nothing until setLinksMetricsModel
	 * has been called.
	 */
	public void handleLinkMetricsParamChange(LinksData linkData){
		if(linksMetricsModel != null){
			linksMetricsModel.handleRtrvLinksMetricsRequest(getShelfID(linkData.getAid()));
		}
	}

	/**
	 * Receives every local link retrieve, both full rounds and single-link refreshes, and is the
	 * only place the local map is rebuilt.
	 */
	class RetrieveLocalLinksListener implements CommandListenerI {

		public RetrieveLocalLinksListener(){

		}

		public void operationCancelled(Operation aOperation,Object aObj){
			if(aOperation != null){
				aOperation.remove(this);
			}
			// Clears the guard so that a cancelled round does not block later full retrieves.
			isLocalLinkRequestInProgress = false;
		}

		private void updateModel(RetrieveLinkOperation rtrv){
			lData = rtrv.getLinksData();
			// Only a retrieve whose AID contains "ALL" clears the cache: the bare "ALL" AID clears
			// every shelf's local links, and "OSRPLINK-3-ALL" clears only shelf 3's. A single-link
			// refresh such as "OSRPLINK-3-5" merges into the existing lists.
			if(rtrv.getAID().equals("ALL")){
				allLinksData.clear();
			}else if(rtrv.getAID().contains("ALL")){
				allLinksData.remove(Integer.parseInt(rtrv.getAID().split("-")[1]));
			}	
			addLink(lData,"Local");
			// Marks the model populated even when the retrieve returned no links.
			setModelPopulated(true);
			fireModelRefreshed(rtrv.getAID());
		}

		public void operationCompleted(Operation aOperation,Object aObj){
			// Cleared by whichever retrieve of the round completes, before the result is applied.
			isLocalLinkRequestInProgress = false;
			// The operation that was completed
			RetrieveLinkOperation rtrv = null;
			if(((RetrieveLinkOperation)aOperation).getUserObject() instanceof RetrieveLinkOperation){
				rtrv = (RetrieveLinkOperation)aOperation.getUserObject();
			}
			// The cache is updated only when aObj is null; otherwise only the refresh event below
			// is fired.
			if(aObj == null && rtrv != null)
			{
				//Update the model
				updateModel(rtrv);
				setModifiedTime(rtrv.getCompletionTime());
			}
			if(rtrv !=null)
			{				
				// Fires even when updateModel already fired with the same AID, so listeners can
				// see two refreshes for one retrieve.
				fireModelRefreshed(rtrv.getAID());
			}

		}
		public void operationFailed(Operation aOperation,
				OperationError aOperationError,Object aObj){
			isLocalLinkRequestInProgress = false;
			if(aOperation != null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {

		}

		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}


	}

	class RetrieveRemoteLinksListener implements CommandListenerI {

		public RetrieveRemoteLinksListener(){

		}

		public void operationCancelled(Operation aOperation,Object aObj){
			isRemoteLinkRequestInProgress = false;
			if(aOperation != null){
				aOperation.remove(this);
			}
		}

		/**
		 * Parses the shelf from the AID's second dash-separated field, e.g. "OSRPRMTLINKS-3-1"
		 * gives shelf 3, and drops that shelf's remote list before merging.
		 */
		private void updateModel(RetrieveRmtLinksOperation rtrv){
			lData = rtrv.getRmtLinksData();
			// Remote retrieves replace the cached remote links of the retrieved shelf.
			allRmtLinksData.remove(Integer.parseInt(rtrv.getAID().split("-")[1]));
			addLink(lData,"Remote");
			setModelPopulated(true);
			// Fires with true here, and operationCompleted fires again with null afterwards.
			fireModelRefreshed(true);
		}

		public void operationCompleted(Operation aOperation,Object aObj){
			isRemoteLinkRequestInProgress = false;
			// The operation that was completed
			RetrieveRmtLinksOperation rtrv = null;
			if(((RetrieveRmtLinksOperation)aOperation).getUserObject() instanceof RetrieveRmtLinksOperation){
				rtrv = (RetrieveRmtLinksOperation)aOperation.getUserObject();
			}
			if(aObj == null && rtrv != null)
			{
				//Update the model
				updateModel(rtrv);
				setModifiedTime(rtrv.getCompletionTime());
			}
			
			// Fires for every completion, including ones that did not update the cache.
			fireModelRefreshed(null);

		}
		public void operationFailed(Operation aOperation,
				OperationError aOperationError,Object aObj){
			isRemoteLinkRequestInProgress = false;
			if(aOperation != null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {

		}

		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}


	}


	class AddLinksListener implements CommandListenerI{

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// Add and edit listeners do not touch the cache; views are expected to refresh on the
			// "ADD" or "EDIT" change event.
			fireModelChanged("ADD");
		}

		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {

		}
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}

	}

	class EditLinksListener implements CommandListenerI{

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			fireModelChanged("EDIT");
		}

		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {

		}
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}
	}

	class DeleteLinksListener implements CommandListenerI{

		public DeleteLinksListener(){

		}

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			DeleteLinksOperation delOp = null;
			if(((DeleteLinksOperation)aOperation).getUserObject() instanceof DeleteLinksOperation){
				delOp = (DeleteLinksOperation)aOperation.getUserObject();
			}
			// The stored change info is tagged "DELETE" only on success, yet it is fired in every
			// case; the cached lists are not changed here.
			if(aObj == null && delOp != null){
				linkDataChangedInfo.setChangetype("DELETE");
			}
			fireModelChanged(linkDataChangedInfo);
		}

		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if(aOperation != null){
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {

		}
		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}
	}
	
	public void setDateAndTime(Date date){
		lastResfreshtime = date;
	}
	public Date getDate(){
		return lastResfreshtime;
	}

	public void setChangedData(LinksData changedInfo){
		linkDataChangedInfo = changedInfo;
	}
	
	public Session getSession() {
		return mySession;
	}
	
	public LinksMetricsModel getLinksMetricsModel() {
		return linksMetricsModel;
	}
	public void setLinksMetricsModel(LinksMetricsModel linksMetricsModel) {
		this.linksMetricsModel = linksMetricsModel;
	}
	/**
	 * Reports each completed node retrieve as a "NODES" change; a cancel is ignored and leaves the
	 * listener attached.
	 */
	class RetrieveLocalNodeListner implements CommandListenerI{

		@Override
		public void operationCancelled(Operation operation, Object obj) {

		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {				
			fireModelChanged("NODES");			
		}

		@Override
		public void operationFailed(Operation operation,OperationError operationError, Object obj) {
			if (operation != null){
				operation.remove(this);
			}
			fireModelError(operationError);
		}

		@Override
		public void operationProgress(Operation operation, String progressText,Object obj) {

		}

		@Override
		public void operationStarted(Operation operation, Object obj) {
		}
	}
	@Override
	public void modelChanged(Object model, Object obj) {

	}
	@Override
	public void modelDisposed(Object model, Object obj) {

	}
	@Override
	public void modelError(Object model, Object obj) {
	}
	/**
	 * Caches the nodes model's local node list and then starts full local and remote link
	 * retrieves; refreshes from any other model are ignored.
	 */
	@Override
	public void modelRefreshed(Object model, Object obj) {
		
		if(model instanceof NodesModel){
			nodesList = nodesModel.getLocalNodesList();	
			handleRtrvLinksRequest();
			handleRtrvRmtLinksRequest();
		}
	}
}
