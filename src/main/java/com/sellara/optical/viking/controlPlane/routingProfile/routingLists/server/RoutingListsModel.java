/*
 * Keeps a per-shelf cache of routing-list entries read from the equipment, and sends add, edit,
 * delete and retrieve operations for them. Each command is built as an operation that carries
 * itself as its user object. It is executed and then finished by one of the inner listener classes
 * set up in the constructor. The retrieve listener merges results into the shelf map and fires a
 * refresh. The add, edit and delete listeners only fire tagged change events. A member-shelf
 * observer starts refreshes when shelves appear or their session changes, and drops a shelf's
 * entries when the shelf is removed. Changes in the routes model are passed on as
 * "ROUTES_EDIT_UPDATE".
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.RoutingProfilesRoutingListsI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RoutingListsModel extends CommonModel implements ModelOperationI,
		RoutingProfilesRoutingListsI, RoutingProfileConstants,ModelListenerI{

	Session mySession;
	/**
	 * Holds the list from the most recent retrieval, as set in updateModel before it is merged
	 * into allData.
	 */
	private ArrayList<RoutingListsData> rlData ;
	/**
	 * Maps a shelf number (from getShelfID on an entry's key) to the list of entries for that
	 * shelf; every read and write of the cache goes through this map.
	 */
	private  HashMap allData = new HashMap();
	private final MemberShelfModel myMemberShelfModel;
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
	private List<RoutingListsData> routingListsData = new ArrayList<RoutingListsData>();
	private RoutesModel routesModel;
	/**
	 * Add/edit id of the last addRoutingListsCommand or editRoutingListsCommand call;
	 * handleRoutingListsRequest needs it to build the AID of a single-entry retrieval.
	 */
	protected String identifier;
	protected Date lastResfreshtime = null;
	/**
	 * Set through setChangedData; the delete listener marks it "DELETE" and fires it as the change
	 * event.
	 */
	private RoutingListsData routingListsChangedInfo = null;
	private AddRoutingListsListener addListener = null;
	private EditRoutingListsListener editListener = null; 
	private RetrieveRoutingListsListener retrievalListener = null;
	private DelRoutingListsListener deleteListener = null;
	private MultipleOperationListener multiOpListener = null;
	public List<RoutesData> routesData = new ArrayList<RoutesData>();

	/**
	 * Passed to setParallelOperations so that bulk deletes run one at a time.
	 */
	protected static final int NO_CONCURRENT_OPERATIONS = 1;

	public RoutingListsModel(Session session){
		this.mySession = session;
		// The observer is registered before any data exists, so shelf events that arrive early can
		// already start refreshes.
		myMemberShelfModel = ((VikingShelfModel)((Viking) session).getShelfModel()).getMemberShelfModel();
        myMemberShelfModel.addModelListener(myMemberShelfObserver);
        initialize();
        // getRoutesData reads routesModel, which initialize assigns, so this call has to come
        // after initialize.
        routesData=getRoutesData();
		addCommandListeners();
	}

	public void addCommandListeners() {
		// The same listener instances are registered by operation class here and attached to the
		// individual operations later.
		this.addListener = new AddRoutingListsListener();
		this.editListener = new EditRoutingListsListener();
		this.retrievalListener = new RetrieveRoutingListsListener();
		this.deleteListener = new DelRoutingListsListener();
		this.multiOpListener = new MultipleOperationListener();

		addCommandListener(AddRoutingListsOperation.class, addListener);
		addCommandListener(EditRoutingListsOperation.class, editListener);
		addCommandListener(RetrieveRoutingListsOperation.class, retrievalListener);
		addCommandListener(DeleteRoutingListsOperation.class, deleteListener);
		addCommandListener(ControlPlaneHelper.BulkTL1Operation.class, multiOpListener);
	}

	public void setChangedData(RoutingListsData changedInfo) {
		this.routingListsChangedInfo = changedInfo;
	}

	public void initialize(){
		VikingShelfModel sm = (VikingShelfModel)((Viking) mySession).getShelfModel();
		routesModel =( RoutesModel) sm.getRoutesModel();
		routesModel.addModelListener(this);
	}

	/**
	 * Stores the entry's add/edit id in identifier so that a later handleRoutingListsRequest can
	 * fetch just this entry; the operation is its own user object, which is what the listeners
	 * check.
	 */
	public void addRoutingListsCommand(RoutingListsData addRoutingListsData,int shelfId){

		AddRoutingListsOperation addRoutingLists = new AddRoutingListsOperation(this,addRoutingListsData,shelfId);
		identifier = addRoutingListsData.getAddEditId();
		addRoutingLists.add(addListener);
		addRoutingLists.setUserObject(addRoutingLists);
		addRoutingLists.execute();
	}

	public List<RoutesData> getRoutesData(){
		return routesModel.getData();
	}

	/**
	 * Gives one terminal node name per route, in route order and with duplicates kept; the result
	 * is empty when the routes model has no data.
	 */
	public List<String> destNodeNames(){
		List<String> destination = new ArrayList<String>();
		if (getRoutesData() !=null){
			for(Iterator<RoutesData> it = getRoutesData().iterator(); it.hasNext(); ) {
				RoutesData rData = it.next();
				destination.add(rData.getTerminalNodeName());
			}
		}
		return destination;
	}

	public void editRoutingListsCommand(RoutingListsData editRoutingListsData,int shelfId){

		EditRoutingListsOperation editRoutingLists = new EditRoutingListsOperation(this,editRoutingListsData,shelfId);
		identifier = editRoutingListsData.getAddEditId();
		editRoutingLists.add(editListener);
		editRoutingLists.setUserObject(editRoutingLists);
		editRoutingLists.execute();
	}

	/**
	 * Only builds the delete operation for the entry's AID and does not run it, so the caller or
	 * deleteMultipleRoutingLists decides how it is executed.
	 */
	public DeleteRoutingListsOperation getDeleteRoutingListsCommand(RoutingListsData routingListsData) {
		DeleteRoutingListsOperation deleteRoutingList = new DeleteRoutingListsOperation(this,getSession(),routingListsData,routingListsData.getAid());
		deleteRoutingList.setUserObject(deleteRoutingList);
		deleteRoutingList.setResponseInAwt();
		return deleteRoutingList;
	}

	/**
	 * Wraps one delete per entry in a single bulk operation, run one at a time and stopped at the
	 * first failure; the model itself listens to the bulk operation.
	 */
	public void deleteMultipleRoutingLists(ArrayList<RoutingListsData> dtlSetList){

		ControlPlaneHelper.BulkTL1Operation mOperation = new ControlPlaneHelper.BulkTL1Operation(mySession);
		ArrayList<Operation> delOperationList=new ArrayList<Operation>(dtlSetList.size());
		for (RoutingListsData rData : dtlSetList) {
			delOperationList.add(getDeleteRoutingListsCommand(rData));
		}
		mOperation.setOperations(delOperationList);
		mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
		mOperation.setAbortOnFailure(true);
		mOperation.add(this);
		mOperation.execute();
	}

	public List<RoutingListsData> getRoutingListsData() {
		return routingListsData;
	}

	public void clear() {
		getData().clear();
	}    

	public void setDateAndTime(Date date){
		lastResfreshtime = date;
	}

	public Date getDate(){
		return lastResfreshtime;
	}
	/**
	 * Passes each element to the single-entry overload, which places it by shelf.
	 */
	public void addRoutingListsData(List<RoutingListsData> routingList) {

		// A null or empty list leaves the cached data as it is.
		if (routingList != null && routingList.size() > 0) {
			Iterator iter = routingList.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				addRoutingListsData((RoutingListsData) obj);
			}
		}
	}

	/**
	 * Finds the shelf from the entry's key and creates that shelf's list on first use. An equal
	 * entry already present is replaced by the new object and moved to the end. Otherwise the
	 * entry is appended.
	 */
	public void addRoutingListsData(RoutingListsData rlData) {

		if (rlData != null) {
			int shelfID = getShelfID(rlData.getKey());
			List<RoutingListsData> mylist = (List<RoutingListsData>) allData.get(shelfID);
			if (mylist == null) {
				List<RoutingListsData> aList = new ArrayList<RoutingListsData>();
				aList.add(rlData);
				allData.put(shelfID, aList);
			} else {
				if (mylist.contains(rlData) == true) {
					// replace the stored entry with the newly retrieved one
					for (RoutingListsData rData : mylist) {
						if (rData.equals(rlData)) {
							mylist.remove(rData);
							mylist.add(rlData);
							// Leaving the loop right after changing the list is required, because
							// continuing the for-each after remove would throw
							// ConcurrentModificationException.
							break;
						}
					}
				} else {
					mylist.add(rlData);
				}
			}
		}
	}

	/**
	 * Removes the first entry on the AID's shelf whose key equals the AID exactly; a null AID is
	 * ignored.
	 */
	public void removeDataFromModelData(String aid) {
		if (aid != null) {
			List mylist = (List) allData.get(getShelfID(aid));
			int shelfId = getShelfID(aid);
			if (mylist != null) {
				for (Object obj : mylist) {
					if (((RoutingListsData)obj).getKey().equals(aid)) {
						mylist.remove((RoutingListsData)obj);
						break;
					}
				}
			}
			allData.remove(shelfId); 
			allData.put(shelfId, mylist); 
		}
	}

	/**
	 * Returns the ids from 1 to 1024 that no cached entry uses. For example, entries with ids "3"
	 * and "7" give 1022 ids, starting 1, 2, 4, 5, 6, 8. When nothing is removed, the fresh full
	 * list returned has the same content.
	 */
	public List<Integer> getValidIdData(){
		List<Integer> validIds = getAllIdData();
		if(validIds.removeAll(getAvailableIdData())){
			return validIds;
		}else{
			return getAllIdData();
		}
	}

	/**
	 * Parses each cached entry's id as an int, so an id that is not numeric throws
	 * NumberFormatException.
	 */
	public List<Integer> getAvailableIdData(){
		List<RoutingListsData> rlist = getData();
		List<Integer> availableId = new ArrayList<Integer>();
		for(RoutingListsData rdata : rlist){
			availableId.add(Integer.parseInt(rdata.getId()));
		}
		return availableId;
	}

	/**
	 * Builds the full id range from 1 to 1024 inclusive as a new list on every call.
	 */
	public List<Integer> getAllIdData(){
		List<Integer> temp = new ArrayList<Integer>();
		for(int i=1;i<=1024;i++){
			temp.add(i);
		}
		return temp;
	}

	/**
	 * Used both for entry keys and for operation AIDs such as "DTLSET-<shelf>-All", so cache
	 * entries and retrievals map to the same shelf key.
	 */
	public static int getShelfID(String aid) {
		VikingId id = new VikingId(aid,false,true);
		return id.getShelfNumber();
	}

	public Session getSession() {
		return mySession;
	}

	/**
	 * Builds a new list on each call by joining every shelf's list in HashMap key order, which is
	 * not defined. Changing the returned list does not change the cache, but the entry objects are
	 * shared.
	 */
	@Override
	public List<RoutingListsData> getData() {
		List<RoutingListsData> mylist = new ArrayList<RoutingListsData>();
		Set<RoutingListsData> keySet = allData.keySet();
		Iterator<RoutingListsData> item = keySet.iterator();
		while (item.hasNext()) {
			List<RoutingListsData> aLinkList = (List)allData.get(item.next());
			mylist.addAll(aLinkList);
		}
		return mylist;
	}

	/**
	 * Returns a copy of one shelf's entries, or null when that shelf has no key in the map;
	 * callers must check for null.
	 */
	public Collection getData(int shelfID) {
		if (allData.containsKey(shelfID)) {
			List aLinkList = (List) allData.get(shelfID);
			return new ArrayList(aLinkList);
		}
		return null;
	}
	/**
	 * One destination node per cached entry, in the same order as getData.
	 */
	public List<String> getDestinationNodes(){
		List<RoutingListsData> temp = getData();
		List<String> destiNodes = new ArrayList<String>();
		int size = temp.size();
		for(int i =0; i< size ; i++){
			RoutingListsData rlData = temp.get(i);
			destiNodes.add(rlData.getDestinationNode());
		}
		return destiNodes;
	}

	/**
	 * Sends one retrieval for each OSRP shelf that exists and is available. The "-All" AID makes
	 * updateModel replace that shelf's cache completely instead of merging. Unavailable shelves
	 * keep their old entries.
	 */
	public void handleRefreshRequest(){
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for(int i=0 ; i <shelvesWithOsrp.size(); i++){
			int shelfid = shelvesWithOsrp.get(i);
			MemberShelf memberShelf = ((VikingShelfModel)((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			if (memberShelf != null && memberShelf.isAvailable()){
				RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession,this);
				rtrvOp.setUserObject(rtrvOp);
				rtrvOp.add(retrievalListener);
				rtrvOp.setAID("DTLSET-"+shelfid+"-"+"All");
				execute(rtrvOp);
			}
		}
	}

	/**
	 * Does nothing until an add or edit has set identifier. For example, shelfId 3 with identifier
	 * "5" retrieves AID "DTLSET-3-5", and the result is merged into the cache.
	 */
	public void handleRoutingListsRequest(int shelfId){
		if(identifier != null){
			RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession,this);
			rtrvOp.setAID("DTLSET-"+shelfId+"-"+identifier);
			rtrvOp.add(retrievalListener);
			rtrvOp.setUserObject(rtrvOp);
			rtrvOp.execute();
		}
	}

	/**
	 * Retrieves with the caller's AID; the result is merged unless the AID ends in "-All", in
	 * which case that shelf is first cleared.
	 */
	public void retrieveRoutingList(String aid){
		RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession,this);
		rtrvOp.setAID(aid);
		rtrvOp.add(retrievalListener);
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.execute();
	}

	/**
	 * On completion, fires routingListsChangedInfo and tags it "DELETE" only when there is no
	 * result object and the user object is a delete operation. Cancel and failure detach this
	 * listener, and failure also passes on the error.
	 */
	class DelRoutingListsListener implements CommandListenerI { 
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			DeleteRoutingListsOperation delOp = null;
			if (((DeleteRoutingListsOperation) aOperation).getUserObject() instanceof DeleteRoutingListsOperation) {
				delOp = (DeleteRoutingListsOperation) aOperation.getUserObject();
			}if (aObj == null && delOp != null) {
				routingListsChangedInfo.setChangetype("DELETE");
			}
			fireModelChanged(routingListsChangedInfo);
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

		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {
		}
	}

	/**
	 * Fires the "ADD" tag on success without changing the cache; the new entry shows up only after
	 * a retrieval such as handleRoutingListsRequest.
	 */
	class AddRoutingListsListener implements CommandListenerI {

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			fireModelChanged("ADD");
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

		@Override
		public void operationProgress(Operation operation, String progressText,
				Object obj) {
		}
	}

	/**
	 * Fires the "EDIT" tag on success; the cached copy of the edited entry stays as it was until a
	 * retrieval replaces it.
	 */
	class EditRoutingListsListener implements CommandListenerI {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			fireModelChanged("EDIT");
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

		@Override
		public void operationProgress(Operation operation, String progressText,
				Object obj) {
		}
	}

	protected class RetrieveRoutingListsListener implements CommandListenerI {

		public RetrieveRoutingListsListener() {
		}

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if(aOperation != null) {
				aOperation.remove(this);
			}

		}
		protected void updateModel(RetrieveRoutingListsOperation rtrv) {
			rlData = (ArrayList<RoutingListsData>) rtrv.getRoutingListsData();
			// A full shelf retrieval (AID ending in "-All") first drops that shelf's cached entries.
			// Otherwise retrieved entries are merged by shelf into what is cached.
			if (rtrv.getAID() != null && rtrv.getAID().endsWith("-All")) {
				allData.remove(getShelfID(rtrv.getAID()));
			}

			// A null or empty result adds nothing, so after a "-All" retrieval with no entries the
			// shelf has no key in the map and getData(int) returns null.
			addRoutingListsData(rlData);

			// The model is marked populated before the refresh event fires, so listeners see it as
			// populated.
			setModelPopulated(true);
			fireModelRefreshed(true);
		}

		/**
		 * Uses the user object set when the operation was created. If that object is not a
		 * retrieve operation, a null refresh fires and the cache stays as it is. Otherwise the
		 * modified time is taken from the operation's completion time.
		 */
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			RetrieveRoutingListsOperation rtrv = null;
			if(aOperation.getUserObject() instanceof RetrieveRoutingListsOperation) {
				rtrv = (RetrieveRoutingListsOperation) aOperation.getUserObject();
			}

			if(rtrv != null) {
				updateModel(rtrv);
				setModifiedTime(rtrv.getCompletionTime());
			}else{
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

		@Override
		public void operationProgress(Operation operation, String progressText,
				Object obj) {
		}   
	} 

	/**
	 * handleChange acts only on the first non-empty category, checked in this order: added
	 * shelves, then deleted shelves, then session changes.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {
		private void handleChange(MemberShelfModelChanged change) {
			if(change == null){
				return;
			}
			if (change.getAddedObjs().size() > 0) {
				List shelfList = change.getAddedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
					// A new shelf is refreshed only when it is available and its release equals
					// the session's release.
					if (memberShelf != null && memberShelf.isAvailable()&& (memberShelf.getRelease() == ((TL1Product)RoutingListsModel.this.session).getRelease())) {
						RefreshRoutingListsOperation op = new RefreshRoutingListsOperation(mySession, RoutingListsModel.this,memberShelf.getShelfNumber(),RoutingListsModel.this) ;
						execute(op);
					}
				}
			} else if (change.getDeletedObjs().size() > 0 ){
				// Each deleted shelf that had cached entries is dropped from the map and a null
				// change event is fired; shelves with no entries fire nothing.
				List shelfList = change.getDeletedObjs();
				Collection selectedProfiles=null;
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
					selectedProfiles = (List)getData(memberShelf.getShelfNumber());
					if(selectedProfiles != null && !selectedProfiles.isEmpty()){
						allData.remove(memberShelf.getShelfNumber());
						fireModelChanged(null);
					}
				}
			} else if (change.getSessionChangedObjs().size() > 0 ){
				Collection shelfCollection = change.getSessionChangedObjs();
				Iterator list = shelfCollection.iterator();
				while(list.hasNext()){
					Object item=list.next();
					MemberShelf memberShelf = ((MemberShelfSessionChanged) item).getMemberShelf();
					// After a session change, a shelf on the matching release that is available is
					// refreshed when it has no cached entries or its lost report count is not
					// zero.
					if ((memberShelf != null && (memberShelf.isAvailable()) && (memberShelf.getRelease() == ((Viking) mySession).getRelease()))&&((getData(memberShelf.getShelfNumber())==null ) || ((List) getData(memberShelf.getShelfNumber())).isEmpty() || ((MemberShelfSessionChanged) item).getLostReportCount(null) !=0)){
						RefreshRoutingListsOperation op = new RefreshRoutingListsOperation(mySession,RoutingListsModel.this,memberShelf.getShelfNumber(),RoutingListsModel.this) ;
						execute(op);
					}				
				}
			}
		}

		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
			handleChange(obj);
		}

		public void modelDisposed(MemberShelfModel aModel, Object obj) {
		}

		/**
		 * Refresh events are handled like changes, but only when their payload is a
		 * MemberShelfModelChanged.
		 */
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			if ( obj instanceof MemberShelfModelChanged) {
				handleChange((MemberShelfModelChanged) obj);
			}
		}

		public void modelError(MemberShelfModel aModel, Object obj) {
		}
	}

	/**
	 * Only failures are overridden: the error passed in is replaced by the bulk operation's
	 * combined error before it is reported.
	 */
	public class MultipleOperationListener extends ControlPlaneHelper.CommandListenerAdapter {

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object aObj) {
			if (operation != null) {
				operation.remove(this);
			}
			operationError=((ControlPlaneHelper.BulkTL1Operation)operation).getBulkTL1OperationalError();
			fireModelError(operationError);
		}
	}

	/**
	 * A null operation, such as one that was never created, is ignored instead of being handed to
	 * the base class.
	 */
	@Override
	public void execute(Operation operation) {
		if (operation != null) {
			super.execute(operation);
		}
	}

	/**
	 * Only a "DBCHANGE" string from the routes model is passed on as "ROUTES_EDIT_UPDATE"; other
	 * payloads are ignored.
	 */
	@Override
	public void modelChanged(Object aModel, Object obj) {
		if (aModel instanceof RoutesModel && obj instanceof String) {
			if (((String) obj).equals("DBCHANGE")) {
				fireModelChanged("ROUTES_EDIT_UPDATE");
			}
		}
	}

	@Override
	public void modelDisposed(Object aModel, Object obj) {
	}

	/**
	 * Any refresh of the routes model fires the same tag, whatever its payload.
	 */
	@Override
	public void modelRefreshed(Object aModel, Object obj) {
		if (aModel instanceof RoutesModel ) {

			fireModelChanged("ROUTES_EDIT_UPDATE"); 
		}
	}

	@Override
	public void modelError(Object aModel, Object obj) {
	}

	/**
	 * Compares each entry's toString with the argument, ignoring case, and returns the first match
	 * in getData order, or null if none matches.
	 */
	public RoutingListsData getRoutingListData(String rData){
		RoutingListsData resData = null;
		List<RoutingListsData> allData = getData();
		for(RoutingListsData lData : allData){
			if(lData.toString().equalsIgnoreCase(rData)){
				resData = lData;
				break;
			}
		}
		return resData;
	}
}
