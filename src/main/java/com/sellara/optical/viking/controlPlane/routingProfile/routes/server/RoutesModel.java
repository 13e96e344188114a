/*
 * Keeps a per-shelf cache of routing-profile routes for the UI and issues the TL1 operations that
 * fill and change it. On construction it subscribes to the member shelf, OSRP node and link models
 * and starts node, link and route retrievals for the shelves running OSRP. It then registers a
 * command listener for each operation class and signs up for REPT DBCHG autonomous events keyed by
 * route commands. Retrieval results flow from RetrieveRoutesListener into allData, keyed by the
 * shelf number parsed from each route AID, and readers such as getData flatten that map. Add,
 * edit, delete, link and node operations leave the cache alone; their listeners only fire change
 * or error notifications with tags such as "ADD" or "LOCALLINKS". MemberShelfObserver reacts to
 * shelf additions, removals and session changes by re-retrieving routes or dropping a shelf's
 * cached list.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveLinkOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveLocalNODESOperation;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileEventDelegate;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.RoutingProfilesRoutesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is used to get parameters from TL1Operations and provide it to UI
 */
public class RoutesModel extends CommonModel implements ModelOperationI,
                                                RoutingProfilesRoutesI, RoutingProfileConstants,
                                                ModelListenerI {

   
    /**
     * Session every operation in this model is sent on; it is cast to Viking to reach the shelf
     * model, so it must be a Viking session.
     */
    Session mySession;

    /**
     * Routes returned by the most recent completed retrieval, held here before they are merged
     * into allData.
     */
    private ArrayList<RoutesData> rData;

    
    /**
     * Route cache keyed by the shelf number that getShelfID reads from each route AID; each value
     * holds one shelf's routes, and a shelf with nothing cached has no entry or an empty list.
     */
    private HashMap<Integer, List<RoutesData>> allData = new HashMap<Integer, List<RoutesData>>();

    protected List<RoutesData> routesData = new ArrayList<RoutesData>();

    /**
     * Member shelf model whose shelves decide which OSRP shelves are queried; the observer below
     * is attached to it in the constructor.
     */
    private final MemberShelfModel myMemberShelfModel;

    protected Product myProduct;

    /**
     * Receives shelf added, deleted and session-changed events and re-retrieves or drops cached
     * routes in response.
     */
    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

    private LinksModel linksModel;

    private NodesModel nodesModel;
    
    protected Date lastResfreshtime = null;

    /**
     * Route handed in by setChangedData; DelRoutesListener tags it "DELETE" and passes it along
     * with the change notification.
     */
    private RoutesData routesChangedInfo = null;

    /**
     * Route ID from the last add or edit command, reused by handleRoutesRequest to fetch just that
     * route; null until one of those commands runs.
     */
    private String identifier;

    private RetrieveRoutesListener retrievalListener = null;

    private EditRoutesListener editListener = null;

    private DelRoutesListener deleteListener = null;

    private AddRoutesListener addListener = null;

    private RetrieveLinksListener linksListener = null;

    private RetrieveRmtLinksListener rmtLinksListener = null;

    private RetrieveLocalNodeListner localNodeListener = null;

    private MutipleOperationListener multiOpListener = null;

    /**
     * Autonomous report type and the six route command codes that getRequestCriteria subscribes
     * to.
     */
    private static final String EVENT_CODE = "REPT DBCHG";

    private static final String routesKeys[] = { "ENT-DTL", "ED-DTL", "DLT-DTL", "ENT-NVDTL",
                                                "ED-NVDTL", "DLT-NVDTL" };
    /**
     * Bulk deletes run their delete operations one at a time.
     */
    private static final int NO_CONCURRENT_OPERATIONS = 1;

    private VikingShelfModel sm;

    /**
     * Constructor
     * 
     * @param session
     *            to get the shelf details and to send the TL1 operations
     */
    public RoutesModel( Session session ) {
        mySession = session;
        this.myMemberShelfModel = ( (VikingShelfModel)( (Viking)session ).getShelfModel() ).getMemberShelfModel();
        this.myMemberShelfModel.addModelListener( this.myMemberShelfObserver );
        this.sm = (VikingShelfModel)( (Viking)mySession ).getShelfModel();
        this.nodesModel = sm.getOsrpNodeModel();
        linksModel = sm.getLinksModel();
        nodesModel.addModelListener( this );
        linksModel.addModelListener( this );

        // retrievalListener and localNodeListener are created before handleNodesRequest and
        // retrieveRoutes run below, because those methods attach them directly to each operation
        // they start.
        this.retrievalListener = new RetrieveRoutesListener();
        this.localNodeListener = new RetrieveLocalNodeListner();

        // When no shelf runs OSRP, every startup request is skipped and the cache stays empty
        // until a shelf change or an explicit refresh.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel( session ).getShelvesWithOsrp();
        // Nodes are fetched only when the node model holds no local nodes yet.
        if (nodesModel.getLocalNodesList().size()==0 && shelvesWithOsrp.size()>=1)
           handleNodesRequest(); // executing nodes command if local nodes data is not present
        // Links are fetched only if the links model is not already populated; both link requests
        // go through the links model's own methods, not this model's link listeners.
        if (!linksModel.isPopulated() && shelvesWithOsrp.size()>=1) {
           
            linksModel.handleRtrvLinksRequest();
            linksModel.handleRtrvRmtLinksRequest();
        }
        if (shelvesWithOsrp.size() >= 1)
            retrieveRoutes();

        // Class-level listeners for each operation type; several request methods also attach these
        // same listener instances to individual operations.
        addCommandListener( RetrieveRoutesOperation.class, this.retrievalListener );
        this.deleteListener = new DelRoutesListener();
        addCommandListener( DeleteRoutesOperation.class, this.deleteListener );
        this.addListener = new AddRoutesListener();
        addCommandListener( AddRoutesOperation.class, this.addListener );

        this.editListener = new EditRoutesListener();
        addCommandListener( EditRoutesOperation.class, this.editListener );

        this.linksListener = new RetrieveLinksListener();
        addCommandListener( RetrieveLinkOperation.class, this.linksListener );

        this.rmtLinksListener = new RetrieveRmtLinksListener();
        addCommandListener( RetrieveRmtLinksOperation.class, this.rmtLinksListener );

        addCommandListener( RetrieveLocalNODESOperation.class, this.localNodeListener );

        this.multiOpListener = new MutipleOperationListener();
        addCommandListener( ControlPlaneHelper.BulkTL1Operation.class, this.multiOpListener );

        ( (VikingShelfModel)( (Viking)session ).getShelfModel() ).getAutoEventHandler().registerForEvents( RoutingProfileEventDelegate.class,
                                                                                                     getRequestCriteria() );

    }

    /**
     * Must be given the route about to be deleted before a delete completes, since
     * DelRoutesListener dereferences this value.
     */
    public void setChangedData( RoutesData changedInfo ) {
        routesChangedInfo = changedInfo;
    }

    /**
     * Retrieves the routes using RetrieveRoutesOperation and configures the
     * listener
     */
    public void retrieveRoutes() {
        // Issues one full retrieval per OSRP shelf, e.g. shelves 1 and 3 give AIDs "DTL-1-All" and
        // "DTL-3-All"; the "-All" suffix makes updateModel drop that shelf's cache before merging.
        // Each operation is its own user object so RetrieveRoutesListener can recover it, and
        // unlike the other request methods it runs through this model's execute.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel( mySession ).getShelvesWithOsrp();

        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get( i );
            MemberShelf memberShelf = ( ( VikingShelfModel )( ( Viking )mySession ).getShelfModel() ).getMemberShelfModel().getMemberShelf( shelfid );
            
            // Shelves missing from the member shelf model or not available are skipped, so their
            // cached routes stay as they were.
            if( memberShelf != null && memberShelf.isAvailable( ) ) {
            	final RetrieveRoutesOperation rtrvOp = new RetrieveRoutesOperation( mySession, this );
            	rtrvOp.setAID( "DTL-" + shelfid + "-" + "All" );
            	rtrvOp.setUserObject( rtrvOp );
            	rtrvOp.add( this.retrievalListener );
            	execute( rtrvOp );
            }
        }
    }

    /**
     * Construct a RetrieveRoutesOperation for the last used route identifier
     * with the given shelf ID and execute it.
     * 
     * @param shelfId
     */
    public void handleRoutesRequest( int shelfId ) {
        // Nothing is sent until addRoutesCommand or editRoutesCommand has stored an identifier;
        // with identifier "12" and shelf 2 the AID is "DTL-2-12", which updateModel merges without
        // clearing the shelf.
        if (this.identifier != null) {
            final RetrieveRoutesOperation rtrvOp = new RetrieveRoutesOperation( this.mySession,
                                                                      this );
            rtrvOp.setAID( "DTL-" + shelfId + "-" + this.identifier );
            rtrvOp.add( this.retrievalListener );
            rtrvOp.setUserObject( rtrvOp );
            rtrvOp.execute();
        }
    }

    /**
     * Construct a RetrieveRmtLinksOperation for the given shelf ID and node
     * and execute it.
     * @param shelfId
     * @param node
     */
    public void handleRmtLinksRequest( int shelfId, String node ) {

        // The AID always names instance 1 of the given shelf, e.g. shelf 2 gives
        // "OSRPRMTLINKS-2-1"; completion is reported as a "RMTLINKS" change by rmtLinksListener.
        final RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation( this.mySession,
                                                                      sm.getLinksModel(), node );
        rtrvOp.setAID( "OSRPRMTLINKS-" + shelfId + "-" + "1" );
        rtrvOp.add( this.rmtLinksListener );
        rtrvOp.setUserObject( rtrvOp );
        rtrvOp.execute();
    }

    /**
     * Delegates to the links model's own remote link request, so rmtLinksListener is not attached
     * on this path.
     */
    public void handleRmtLinksRequest() {
        sm.getLinksModel().handleRtrvRmtLinksRequest();
    }

    /**
     * Construct a RetrieveLinkOperation for each available shelf with OSRP and
     * execute it.
     * 
     */

    public void handleLinksRequest() {
        // Both the links model and linksListener are attached to each operation, so the links
        // model takes in the results while this model fires "LOCALLINKS" on completion; missing or
        // unavailable shelves are skipped.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel( this.mySession ).getShelvesWithOsrp();

        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get( i );
            MemberShelf memberShelf = ( ( VikingShelfModel )( ( Viking )mySession ).getShelfModel() ).getMemberShelfModel().getMemberShelf( shelfid );
            
            if( memberShelf != null && memberShelf.isAvailable( ) ) {
            	final RetrieveLinkOperation rtrvOp =
            			new RetrieveLinkOperation( this.mySession, sm.getLinksModel() );
            	rtrvOp.setAID( "OSRPLINK-" + shelfid + "-" + "All" );
            	rtrvOp.add( sm.getLinksModel() );
            	rtrvOp.add( this.linksListener );
            	rtrvOp.setUserObject( rtrvOp );
            	rtrvOp.execute();
            }
        }
    }

    public void handleNodesRequest() {
        // Queries node instance 1 of each available OSRP shelf, e.g. "OSRPNODE-1-1"; no user
        // object is set, and completion only fires a "NODES" change.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel( this.getSession() ).getShelvesWithOsrp();

        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get( i );
            MemberShelf memberShelf = ( ( VikingShelfModel )( ( Viking )mySession ).getShelfModel() ).getMemberShelfModel().getMemberShelf( shelfid );
            
            if( memberShelf != null && memberShelf.isAvailable( ) ) {
            	final RetrieveLocalNODESOperation rtrvOp =
            			new RetrieveLocalNODESOperation( this.sm.getOsrpNodeModel(), this.getSession() );
            	rtrvOp.setAID( "OSRPNODE-" + shelfid + "-" + "1" );
            	rtrvOp.add( this.localNodeListener );
            	rtrvOp.execute();
            }
        }
    }

    public String getOsrpNodeName() {
        // Returns the name of the last entry in the local node list, or an empty string when that
        // list is null or empty.
        String temp = "";
        List<LocalNodesData> nodesList = this.sm.getOsrpNodeModel().getLocalNodesList();
        if (nodesList == null || nodesList.size() == 0) {
            return temp;
        }
        temp = nodesList.get( nodesList.size() - 1 ).getosrpNodeName();
        return temp;
    }

    public void addRoutesCommand( AddRoutesData routesData, int shelfId ) {
        // The route ID is stored before executing so a later handleRoutesRequest can fetch the new
        // route; the AID is "DTL-<shelf>-<id>", e.g. "DTL-1-12". The cache is not touched here,
        // and AddRoutesListener only fires an "ADD" change.
        AddRoutesOperation addRoutes = new AddRoutesOperation( this,this.getSession(),
                                                               routesData, shelfId );
        addRoutes.add( this.addListener );
        this.identifier = routesData.getId();
        addRoutes.setUserObject( addRoutes );
        addRoutes.setAID( "DTL-" + shelfId + "-" + routesData.getId() );
        addRoutes.execute();
    }
    
    public List<LinksData> getLocalLinks(){ 
    	return sm.getLinksModel().getLinksData();
    }
    
    /**
     * Collects the remote node name of every local link, skipping empty names and keeping
     * duplicates in link order.
     */
    public List<String> getLocalNodes(){
        List<String> localNodes = new ArrayList<String>();
        
        List<LinksData> localLinks = getLocalLinks();
        
        for (LinksData lData : localLinks) {
           if (!"".equals(lData.getRemoteNodeName()))
               localNodes.add( lData.getRemoteNodeName()    );
        }
      
        return localNodes;
    }
    
    /**
     * Combines names from local links followed by remote links, skipping empty names; a node
     * reached both ways appears twice.
     */
    public List<String> getRemoteNodes(){
        List<String> remoteNodes = new ArrayList<String>();
        
        List<LinksData> localLinks = getLocalLinks();
        
        for (LinksData lData : localLinks) {
           if (!"".equals(lData.getRemoteNodeName()))
               remoteNodes.add( lData.getRemoteNodeName()    );
        }
        
        List<LinksData> remoteLinks = getRmtLinksData();
        for (LinksData lData : remoteLinks) {
            if (!"".equals(lData.getRemoteNodeName()))
                remoteNodes.add( lData.getRemoteNodeName()    );
         }
        return remoteNodes;
    }
    
    public List<LinksData> getRmtLinksData(){
        return sm.getLinksModel().getRmtLinksData();
    }
  
    /**
     * Returns the routesData field, which is a separate list from the per-shelf cache that getData
     * reads.
     */
    public List<RoutesData> getRoutesData() {
        return routesData;
    }
    
    void clear(){
        getData().clear();
     }
    
    /**
	 * @param date
	 *            time when the refresh operation is completed
	 */
	public void setDateAndTime(Date date) {
		this.lastResfreshtime = date;
	}

	/**
	 * @return date time when the refresh operation is completed
	 */
	public Date getDate() {
		return this.lastResfreshtime;
	}
	
	/**
	 * @param routesList
	 */
	public void addRoutesData(final List<RoutesData> routesList){
		// A null or empty list clears the whole cache across all shelves; a non-empty list is
		// merged route by route through the single-route overload.
		if(routesList != null && routesList.size() > 0)
		{
			for (Iterator<RoutesData> it = routesList.iterator(); it.hasNext();) {
				final RoutesData rData = it.next();
				addRoutesData(rData);
			}
		}
		else
		{
			allData.clear();
		}
	}

    public void addRoutesData( final RoutesData rData ) {
        // A null route is ignored; otherwise the route goes into the list of the shelf read from
        // its AID, and a new list is created the first time a shelf appears.
        if (rData != null) {
            int shelfID = getShelfID( rData.getAid() );
            List<RoutesData> mylist = allData.get( shelfID );
            if (mylist == null) {
                List aList = new ArrayList();
                aList.add( rData );
                allData.put( shelfID, aList );
            }
            else {
                // A route equal to a cached one by RoutesData.equals replaces it and moves to the
                // end of the list, e.g. [A, B] plus an equal A' becomes [B, A']; otherwise it is
                // appended.
                if (mylist.contains( rData )) {
                    for (Iterator iter = mylist.iterator(); iter.hasNext();) {
                        final RoutesData routesData = (RoutesData)iter.next();
                        if (routesData.equals( rData )) {
                            // The break right after removing stops the iterator from advancing
                            // over a list that has just changed.
                            mylist.remove( routesData );
                            mylist.add( rData );
                            break;
                        }
                    }

                }
                else
                    mylist.add( rData );
            }
        }
    }
    
    public void removeDataFromModelData( String aid ) {
        // Removes the first route in that shelf's list whose AID matches exactly, then puts the
        // same list back under the shelf key; null AIDs and shelves with no list leave the cache
        // unchanged.
        if (aid != null) {
            List mylist = allData.get( getShelfID( aid ) );
            int shelfId = getShelfID( aid );
            if (mylist != null) {
                for (int i = 0; i < mylist.size(); i++) {
                    RoutesData routesData = (RoutesData)mylist.get( i );
                    if (routesData.getAid().equals( aid )) {
                        mylist.remove( i );
                    break;
                }
            }
            }
          
            allData.remove(Integer.valueOf(shelfId));
            if (mylist != null)
                allData.put(shelfId, mylist);
        }
    }
    
    /**
     * Returns null for a null AID, a shelf with no cached list, or no route whose AID matches
     * exactly.
     */
    public RoutesData getRoutesData( String aid ) {
        RoutesData routesData = null;
        if (aid != null) {
            List<RoutesData> myList = allData.get( getShelfID( aid ) );
            if (myList == null) {
                return null;
            }
            for (Iterator iter = myList.iterator(); iter.hasNext();) {
                final RoutesData rData = (RoutesData)iter.next();
                if (rData.getAid().equals( aid )) {
                    routesData = rData;
                    break;
                }

            }
        }

        return routesData;
    }
    
    /**
     * Method is used to get the shelf ID from the AID of a route
     * 
     * @param aid
     * @return ShelfId
     */
    public static int getShelfID( final String aid ) {
        // Parses the AID with VikingId; the shelf number it yields decides which cache list a
        // route belongs to.
        final VikingId id = new VikingId( aid, false, true );
        return id.getShelfId();
    }

    /**
     * Method is used to get the Session object
     * 
     * @return mySession
     */
    public Session getSession() {
        return mySession;
    }

    public List<Integer> getAllIdData() {
        // IDs run from 1 to 4096, or to 8192 when the helper reports a photonics shelf for this
        // session, so the list holds 4096 or 8192 entries.
        List<Integer> temp = new ArrayList<Integer>();
        int toRange = 4096;
        if (ControlPlaneHelper.isPhotonicsShelf( mySession.toString() )) {
            toRange = 8192;
        }

        for (int i = 1; i <= toRange; i++) {
            temp.add( i );
        }
        return temp;
    }

    public List<Integer> getAvailableIdData() {
        // Returns the IDs already used by cached routes, taken as the third dash-separated field
        // of each AID, e.g. "DTL-1-25" gives 25; a non-numeric third field makes Integer.parseInt
        // throw NumberFormatException.
        List<RoutesData> rlist = getData();
        List<Integer> availableId = new ArrayList<Integer>();
        for (RoutesData rdata : rlist) {
            List<String> temp = StringParser.split( rdata.getAid(), '-', true );
            availableId.add( Integer.parseInt( temp.get( 2 ) ) );
        }

        return availableId;
    }

    public List<Integer> getValidIdData() {
        // Returns the full ID range minus the IDs used by cached routes, e.g. 4094 IDs on a
        // non-photonics shelf with routes 3 and 7 cached; when nothing is removed a fresh full
        // range with the same contents is returned.
        List<Integer> validIds = getAllIdData();

        if (validIds.removeAll( getAvailableIdData() )) {
            return validIds;
        }
        return getAllIdData();
    }
    
    /**
     * Like addRoutesCommand, this records the ID for handleRoutesRequest and builds the
     * "DTL-<shelf>-<id>" AID; here the shelf ID is used only in the AID, and EditRoutesListener
     * fires an "EDIT" change without touching the cache.
     */
    public void editRoutesCommand( AddRoutesData routesData, int shelfId ) {
        EditRoutesOperation editRoutes = new EditRoutesOperation( this,this.getSession(),
                                                                  routesData );
        this.identifier = routesData.getId();
        editRoutes.add( this.editListener );
        editRoutes.setUserObject( editRoutes );
        editRoutes.setAID( "DTL-" + shelfId + "-" + routesData.getId() );
        editRoutes.execute();
    }

    /**
     * Keeps the cache in step with member shelf changes; it is registered on the member shelf
     * model in the constructor.
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI {
        /**
         * Handles the MemberShelf changes by retrieving or removing the routes
         * of the affected shelves.
         * 
         * @param change
         *            the shelf changes
         */
        private void handleChange( final MemberShelfModelChanged change ) {
            if (change == null) {
                return;
            }

            // Each event is handled for one kind of change only: added shelves take precedence,
            // then deleted ones, then session-changed ones.
            if (change.getAddedObjs().size() > 0) {
                final java.util.List shelfList = change.getAddedObjs();
                MemberShelf memberShelf = null;
                for (int i = 0; i < shelfList.size(); i++) {
                    memberShelf = (MemberShelf)shelfList.get( i );
                    // Each added shelf that is available and on the session's release triggers
                    // retrieveRoutes, which queries every OSRP shelf, so two such shelves start
                    // two full sweeps.
                    if (memberShelf != null && memberShelf.isAvailable()
                        && memberShelf.getRelease() == ( (TL1Product)session ).getRelease()) {
                        RoutesModel.this.retrieveRoutes();
                    }
                }
            } // END if (change.getAddedObjs().size() > 0)
            else if (change.getDeletedObjs().size() > 0) { // remove existing
                // list
                final java.util.List shelfList = change.getDeletedObjs();

                MemberShelf memberShelf = null;
                for (int i = 0; i < shelfList.size(); i++) {
                    memberShelf = (MemberShelf)shelfList.get( i );
                    // Shelves with no cached routes are skipped and fire nothing; otherwise the
                    // shelf's list is dropped and a change with null is fired once for that shelf.
                    final List selectedProfiles = getData( memberShelf.getShelfNumber() );

                    if (selectedProfiles == null || selectedProfiles.isEmpty()) {
                        continue;
                    }

                    RoutesModel.this.allData.remove( Integer.valueOf( memberShelf.getShelfNumber() ) );
                    fireModelChanged( null );
                }
            }
            else if (change.getSessionChangedObjs().size() > 0) {
                final java.util.List shelfCollection = change.getSessionChangedObjs();
                final Iterator list = shelfCollection.iterator();
                Object item = null;

                while (list.hasNext()) {
                    item = list.next();
                    final MemberShelf memberShelf = ( (MemberShelfSessionChanged)item ).getMemberShelf();

                    // A shelf whose session changed is queried again only when it is available and
                    // on the session's release, and it either has no cached routes or reports a
                    // nonzero lost report count.
                    if (memberShelf != null && memberShelf.isAvailable()
                        && memberShelf.getRelease() == ( (Viking)mySession ).getRelease()
                        && ( RoutesModel.this.getData( memberShelf.getShelfNumber() ) == null
                             || RoutesModel.this.getData( memberShelf.getShelfNumber() ).isEmpty() || ( (MemberShelfSessionChanged)item ).getLostReportCount( null ) != 0 )) {
                        RoutesModel.this.retrieveRoutes();
                    }

                } // END while (list.hasNext())

            } // END else if (change.getSessionChangedObjs().size() > 0)
        } // END handleChange(final MemberShelfModelChanged change)

        @Override
        public void modelChanged( MemberShelfModel aModel, MemberShelfModelChanged obj ) {
            handleChange( obj );
        } // END modelChanged(Model, MemberShelfModelChanged)

        @Override
        public void modelDisposed( MemberShelfModel aModel, Object obj ) {
        } // END modelDisposed(Model, Object)

        @Override
        public void modelRefreshed( MemberShelfModel aModel, Object obj ) {
            // Fall through into the changed method because the same behavior is
            // needed...
            if (obj instanceof MemberShelfModelChanged) {
                handleChange( (MemberShelfModelChanged)obj );
            }
        } // END modelRefreshed(Model, Object)

        @Override
        public void modelError( MemberShelfModel aModel, Object obj ) {
        } // END modelError(Model, Object)
    } // END private class MemberShelfObserver implements MemberShelfModelListenerI

 

    
    
    @Override
	public List<RoutesData> getData() {
    	
    	// Flattens all shelves into a new list in HashMap key order, which need not follow shelf
    	// number; the RoutesData objects themselves are shared with the cache.
    	List<RoutesData> mylist = new ArrayList<RoutesData>();
    	Set keySet = allData.keySet();
    	Iterator item = keySet.iterator();
    	while (item.hasNext()) {
			List<RoutesData> aLinkList = allData.get(item.next());
			mylist.addAll(aLinkList);
		}
    	
		return mylist;
	}

    public List<String> getDestinationNodes() {
        // Holds one terminal node name per cached route, in getData order, duplicates included.
        List<RoutesData> rdata = getData();
        List<String> destiNodes = new ArrayList<String>();
        if (rdata != null) {
            for (int i = 0; i < rdata.size(); i++) {
                RoutesData route = rdata.get( i );
                destiNodes.add( route.getTerminalNodeName() );
            }
        }
        return destiNodes;
    }

	public List getData(int shelfID) {
		// Returns a copy of that shelf's list, so callers can change it without altering the
		// cache, or null when the shelf has no entry.
		if(allData.containsKey(shelfID)) {
			List aLinkList = allData.get(shelfID);
			List newRoutesDatalist = new ArrayList(aLinkList);
			return newRoutesDatalist;
		} else
			return null; 
	}
	
    public DeleteRoutesOperation getDeleteRoutesCommand(RoutesData aRoutesData) {
        // Builds the delete without running it; it is its own user object so DelRoutesListener's
        // instanceof check succeeds, and the AID is the route's own AID.
        DeleteRoutesOperation deleteRoutes = new DeleteRoutesOperation(this,this.getSession(),                                         
                                        aRoutesData);        
        deleteRoutes.setUserObject(deleteRoutes);
        deleteRoutes.setAID(aRoutesData.getAid());
        deleteRoutes.setResponseInAwt();
        
        return deleteRoutes;
    }
    
    public void deleteMultipleRoutes(ArrayList<RoutesData> routeList){
        // Wraps one delete per route in a bulk operation that runs them one at a time and stops at
        // the first failure, with this model added as a listener; an empty list yields a bulk
        // operation with no deletes.
        ControlPlaneHelper.BulkTL1Operation mOperation = new ControlPlaneHelper.BulkTL1Operation( this.mySession );
       
        ArrayList<Operation> delOperationList = new ArrayList<Operation>(routeList.size());
        for (RoutesData rData : routeList) {
            delOperationList.add( this.getDeleteRoutesCommand( rData ) );
        }
        mOperation.setOperations( delOperationList );
        mOperation.setParallelOperations( NO_CONCURRENT_OPERATIONS );
        mOperation.setAbortOnFailure( true );
        mOperation.add( this );
        mOperation.execute();
    }
    
    /**
     * Listener to handle the response after deleting the routes
     */
    class DelRoutesListener implements CommandListenerI {
        public void operationCancelled( Operation aOperation, Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }
        }

        @Override
        public void operationCompleted( Operation aOperation, Object aObj ) {
            DeleteRoutesOperation delOp = null;

            // The cast assumes only DeleteRoutesOperation instances reach this listener;
            // getDeleteRoutesCommand sets each delete as its own user object.
            if (( (DeleteRoutesOperation)aOperation ).getUserObject() instanceof DeleteRoutesOperation) {
                delOp = (DeleteRoutesOperation)aOperation.getUserObject();

            }

            // A null result from a recognised delete marks the stored route as deleted; the change
            // is fired with routesChangedInfo in either case.
            if (aObj == null && delOp != null) {
                RoutesModel.this.routesChangedInfo.setChangetype( "DELETE" );
            }
            fireModelChanged( RoutesModel.this.routesChangedInfo );
        }

        /**
         * Handles the operation failure, If any error has occured during the
         * Operation
         * 
         * @param aOperation
         * @param aOperationError
         * @param aObj
         */
        public void operationFailed( Operation aOperation, OperationError aOperationError,
                                     Object aObj ) {
            // Detaches this listener from the failed operation before passing the error on to
            // model listeners.
            if (aOperation != null) {
                aOperation.remove( this );
            }
            fireModelError( aOperationError );
        }

        /**
         * Gets triggered when an Operation has started
         * 
         * @param aOperation
         * @param aObj
         */
        public void operationStarted( Operation aOperation, Object aObj ) {

        }

        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }
    }

    /**
     * Listener to handle the response after adding the new Routes
     */
    class AddRoutesListener implements CommandListenerI {
        public void operationCancelled( Operation aOperation, Object aObj ) {
            // A cancelled add only detaches this listener; no change or error is fired.
            if (aOperation != null) {
                aOperation.remove( this );
            }
        }

        @Override
        public void operationCompleted( Operation aOperation, Object aObj ) {
            // Fires only the "ADD" tag; the new route reaches the cache through a later retrieval
            // such as handleRoutesRequest.
            fireModelChanged( "ADD" );
        }

        /**
         * Handles the operation failure, If any error has occured during the
         * Operation
         * 
         * @param aOperation
         * @param aOperationError
         * @param aObj
         */
        public void operationFailed( Operation aOperation, OperationError aOperationError,
                                     Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }
            fireModelError( aOperationError );
        }

        /**
         * Gets triggered when an Operation has started
         * 
         * @param aOperation
         * @param aObj
         */
        public void operationStarted( Operation aOperation, Object aObj ) {

        }

        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }
    }

    /**
     * Listener to handle the response after editing the Routes
     */
    class EditRoutesListener implements CommandListenerI {

        public void operationCancelled( Operation aOperation, Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }
        }

        @Override
        public void operationCompleted( Operation aOperation, Object aObj ) {
            fireModelChanged( "EDIT" );
        }

        /**
         * Handles the operation failure, If any error has occured during the
         * Operation
         * 
         * @param aOperation
         * @param aOperationError
         * @param aObj
         */
        public void operationFailed( Operation aOperation, OperationError aOperationError,
                                     Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }
            fireModelError( aOperationError );
        }

        /**
         * Gets triggered when an Operation has started
         * 
         * @param aOperation
         * @param aObj
         */
        public void operationStarted( Operation aOperation, Object aObj ) {

        }

        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }
    }

    /**
     * Listener used to perform actions after completing the
     * RetrieveRoutesOperation
     */
    class RetrieveRoutesListener implements CommandListenerI {
        /**
         * 
         * @param aOperation
         */
        public void operationCancelled( Operation aOperation, Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }

        }

        /**
         * Updates the model data, when RetrieveRoutesOperation has been
         * successfully completed
         * 
         * @param rtrv
         */
        private void updateModel( RetrieveRoutesOperation rtrv ) {

            RoutesModel.this.rData = rtrv.getRoutesData();
            // A full shelf retrieval (AID ending in "-All") first drops that shelf's cached
            // routes. For any other AID, addRoutesData merges the retrieved routes into the
            // per-shelf lists, replacing equal entries and keeping the rest.
            if (rtrv.getAID() != null && rtrv.getAID().endsWith( "-All" )) {
                RoutesModel.this.allData.remove( Integer.valueOf( getShelfID( rtrv.getAID() ) ) );
            }
            if (RoutesModel.this.rData != null && !RoutesModel.this.rData.isEmpty())
                addRoutesData( RoutesModel.this.rData );
            // Marks the model populated and refreshed even when the retrieval returned no routes,
            // so an empty shelf still counts as loaded.
            setModelPopulated( true );
            fireModelRefreshed( true );

        }

        /**
         * gets invoked when an operation has successfully completed 1.If the
         * completed operation is RetrieveRoutesOperation type,calls
         * updateModel() method and setModifiedTime()
         * 2.Else,fires a model refresh with null
         * 
         * @param aOperation
         * @param aObj
         */
        public void operationCompleted( Operation aOperation, Object aObj ) {

            RetrieveRoutesOperation rtrv = null;
            // The cast assumes this listener only receives RetrieveRoutesOperation instances; each
            // retrieval is set as its own user object, so rtrv is normally the operation itself.
            if (( (RetrieveRoutesOperation)aOperation ).getUserObject() instanceof RetrieveRoutesOperation) {
                rtrv = (RetrieveRoutesOperation)aOperation.getUserObject();
            }

            // A recognised retrieval updates the cache and sets the modified time from the
            // operation's completion time; otherwise listeners only get a refresh with null.
            if (rtrv != null) {
                updateModel( rtrv );
                setModifiedTime( rtrv.getCompletionTime() );
            }
            else {
                fireModelRefreshed( null );
            }

        }

        /**
         * gets invoked when the Operation has failed.
         * 
         * @param aOperation
         * @param aOperationError
         * @param aObj
         */
        public void operationFailed( Operation aOperation, OperationError aOperationError,
                                     Object aObj ) {
            if (aOperation != null) {
                aOperation.remove( this );
            }
            fireModelError( aOperationError );
        }

        /**
         * gets invoked when the Operation has started.
         * 
         * @param aOperation
         * @param aObj
         */
        public void operationStarted( Operation aOperation, Object aObj ) {

        }

        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }
    }

    class RetrieveLinksListener implements CommandListenerI {

        @Override
        public void operationCancelled( Operation operation, Object obj ) {

        }

        @Override
        public void operationCompleted( Operation operation, Object obj ) {
            // Reports only the tag; the link results are taken in by the links model, which
            // handleLinksRequest also attaches to the operation.
            fireModelChanged( "LOCALLINKS" );

        }

        @Override
        public void operationFailed( Operation operation, OperationError operationError,
                                     Object obj ) {
                if (operation != null) {
                    operation.remove( this );
                }
                fireModelError( operationError );
        }

        @Override
        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }

        @Override
        public void operationStarted( Operation operation, Object obj ) {

        }

    }

    class RetrieveRmtLinksListener implements CommandListenerI {

        @Override
        public void operationCancelled( Operation operation, Object obj ) {

        }

        @Override
        public void operationCompleted( Operation operation, Object obj ) {
            // Fires "RMTLINKS" so the UI can reread remote link data through getRmtLinksData.
            fireModelChanged( "RMTLINKS" );

        }

        @Override
        public void operationFailed( Operation operation, OperationError operationError,
                                     Object obj ) {
            if (operation != null) {
                operation.remove( this );
            }
            fireModelError( operationError );

        }

        @Override
        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }

        @Override
        public void operationStarted( Operation operation, Object obj ) {

        }

    }

    class RetrieveLocalNodeListner implements CommandListenerI {

        @Override
        public void operationCancelled( Operation operation, Object obj ) {

        }

        @Override
        public void operationCompleted( Operation operation, Object obj ) {
            // Fires "NODES" so the node name can be reread through getOsrpNodeName; the node data
            // itself stays in the node model.
            fireModelChanged( "NODES" );

        }

        @Override
        public void operationFailed( Operation operation, OperationError operationError,
                                     Object obj ) {
            if (operation != null) {
                operation.remove( this );
            }
            fireModelError( operationError );
        }

        @Override
        public void operationProgress( Operation operation, String progressText, Object obj ) {

        }

        @Override
        public void operationStarted( Operation operation, Object obj ) {

        }

    }
    
    /**
     * Reports a bulk delete that had failed sub-operations as a single error.
     */
    class MutipleOperationListener extends ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationFailed( Operation operation, OperationError operationError,
                                     Object obj ) {
            if( operation != null ) {
            	operation.remove( this );
            }

            // The incoming error is replaced by the bulk operation's combined error, which is why
            // operationCompleted can pass null.
            operationError = ((ControlPlaneHelper.BulkTL1Operation)operation).getBulkTL1OperationalError();
            fireModelError( operationError );
        }

        @Override
        public void operationCompleted( Operation operation, Object obj ) {

            // A bulk run that completes with any failed sub-operation is sent to operationFailed;
            // a fully successful run fires nothing here.
            if (( (ControlPlaneHelper.BulkTL1Operation)operation ).isAnyOperationFailed()) {
                operationFailed( operation, null, obj );
            }
        }
    }
    /**
     * Notifications from the node and links models this model subscribes to in the constructor are
     * ignored.
     */
    @Override
    public void modelChanged( Object aModel, Object obj ) {

    }

    @Override
    public void modelDisposed( Object aModel, Object obj ) {

    }

    @Override
    public void modelRefreshed( Object aModel, Object obj ) {

    }

    @Override
    public void modelError( Object aModel, Object obj ) {

    }
    
    /**
     * Criteria for the REPT DBCHG registration made in the constructor with
     * RoutingProfileEventDelegate: reports matching one of routesKeys are parsed by
     * DBCHGEventParser, with this model as caller.
     */
    private EventRequestCriteria getRequestCriteria() {
        // Build an event criteria object
        final EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType( EVENT_CODE );
        criteria.setKeys( routesKeys );
        criteria.setCaller( this );
        // Set our parser
        criteria.setParser( DBCHGEventParser.class );
        return criteria;
    }
    
    @Override
    public void execute( Operation operation ) {
    	// Null operations are ignored rather than passed to CommonModel.execute.
    	if( operation != null ) {
    		super.execute( operation );
    	}
    }
}
