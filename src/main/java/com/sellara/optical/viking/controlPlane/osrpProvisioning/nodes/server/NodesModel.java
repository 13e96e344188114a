package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This class(extends CommonModel, OsrpResourceAdapter, CommandListenerI) acts
 * as the model for the OSRP nodes.
 */
public class NodesModel extends CommonModel implements OsrpResourceAdapter,
        CommandListenerI {
    /**
     * Fields representing the localnodes and remotenodes list.
     */
    private List<LocalNodesData> localNodesList = new ArrayList<LocalNodesData>();
    private List<RemoteNodesData> remoteNodesList = new ArrayList<RemoteNodesData>();
    /**
     * A reference to the current session.
     */
    protected Session nodesSession;
    /**
     * Last AID segment for the single-shelf retrieve, edit and remote refresh requests. It is read
     * from the bundle once, when the model is built.
     */
    private String nodeId = bundle.getStringSafely("one");
    /**
     * This constant represents the String DASH.
     */
    public static final String DASH = "-";

    /**
     * A reference to the Product model.
     */
    private Viking oProduct;

    /**
     * Date of the last refresh.
     */
    private Date refreshDate;

    /**
     * This Boolean field represents the database change value.
     */
    private boolean dbchgOcurr = false;

    /**
     * Flag indicates if the remote nodes retrieval is in progress or not.
     */
    private volatile boolean isRmtNodesRequestInProgress = false;

    /**
     * Constructor for the NodesModel. Initializes the fields.
     * 
     * @param session The Session object.
     * @param product The Product object.
     */
    public NodesModel(final Session session, final Product product) {
        this.nodesSession = session;
        // Throws ClassCastException unless the product is a Viking.
        this.oProduct = ((Viking) product);
    }

    /**
     * Calls execute() on the retrieve local NODES op.
     * 
     * @param shelfId Shelf id in number format.
     */
    public void retrieveLocalNodes(final int shelfId) {
        // Create the operation.
        RetrieveLocalNODESOperation retrieveNodes = new RetrieveLocalNODESOperation(
                this, getSession());
        // Set the AID and register listener
        retrieveNodes.setAID(bundle.getStringSafely("OsrpNode") + DASH
                + shelfId + DASH + nodeId);
        // Registering this model routes the result to operationCompleted or operationFailed, which
        // fire the model events. Example AID for shelf 3: the "OsrpNode" bundle text, then "-3-",
        // then nodeId.
        retrieveNodes.add(this);
        // Execute to send the command
        retrieveNodes.execute();
    }

    /**
     * Retrieve local nodes from all the shelves that has OSRP active.
     */
    public void retrieveALLLocalNodes() {
        // Sends one independent retrieve per OSRP shelf, skipping shelves that are absent or not
        // available; an empty shelf list sends nothing.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
                getSession()).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i);
            // The session itself must also be a Viking, or this cast throws ClassCastException.
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) getSession())
                    .getShelfModel()).getMemberShelfModel().getMemberShelf(
                    shelfid);
            if (memberShelf != null && memberShelf.isAvailable()) {
                RetrieveLocalNODESOperation rtrvOp = new RetrieveLocalNODESOperation(
                        this, getSession());
                rtrvOp
                        .setAID(bundle.getStringSafely("OsrpNode") + DASH
                                + shelfid + DASH + "1");
                rtrvOp.add(this);
                // Each operation clears the local list when created, and each parsed line is
                // appended, so after all shelves answer it holds the lines of every shelf.
                rtrvOp.execute();
            }

        }
    }

    /**
     * Calls execute() on the Remote NODES op.
     * 
     * @param shelfId Shelf id in number format.
     */
    public synchronized void retrieveRMTNodes(final int shelfId) {
        // Ignores the call while a remote retrieval is running. The flag is reset only in
        // operationCompleted or operationFailed.
        if (isRmtNodesRequestInProgress) {
            return;
        }
        isRmtNodesRequestInProgress = true;
        // Clear remote nodes list since the response for all the requests are
        // accumulated in the list.
        clearRemoteList();
        // Create the operation
        RetrieveRemoteNODESOperation retrieveRMTNodes = new RetrieveRemoteNODESOperation(
                this, getSession());
        // Set the AID and register listener
        retrieveRMTNodes.setAID(bundle.getStringSafely("OsrpRmtNodes") + DASH
                + shelfId + DASH + nodeId);
        retrieveRMTNodes.add(this);
        // Execute to send the command
        retrieveRMTNodes.execute();
    }

    /**
     * Creates the operations for refreshing the other shelf remote nodes data
     * and executes it.
     */
    public synchronized void handleRefreshRequest() {
        // Shares the in-progress flag with retrieveRMTNodes, so only one remote retrieval of
        // either kind runs at a time; both methods are synchronized so check and set cannot
        // interleave.
        if (isRmtNodesRequestInProgress) {
            return;
        }
        isRmtNodesRequestInProgress = true;
        RefreshMultipleOperation allOp = new RefreshMultipleOperation(
                this.nodesSession);
        // Run the operations one at a time.
        allOp.setParallelOperations(1);
        // A failure on one shelf does not stop the requests to the remaining shelves.
        allOp.setAbortOnFailure(false);
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
                nodesSession).getShelvesWithOsrp();
        ArrayList<RetrieveRemoteNODESOperation> operations = new ArrayList<RetrieveRemoteNODESOperation>(
                shelvesWithOsrp.size());
        // Emptied once up front; every shelf's response then accumulates into this list.
        getRemoteNodesList().clear();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfId = shelvesWithOsrp.get(i);
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) nodesSession)
                    .getShelfModel()).getMemberShelfModel().getMemberShelf(
                    shelfId);
            if (memberShelf != null && memberShelf.isAvailable()) {
                RetrieveRemoteNODESOperation rtrvRmtNodes = new RetrieveRemoteNODESOperation(
                        this, getSession());
                // Example AID for shelf 2: "OSRPRMTNODES-2-" followed by nodeId.
                rtrvRmtNodes.setAID("OSRPRMTNODES" + DASH + shelfId + DASH
                        + nodeId);
                operations.add(rtrvRmtNodes);
            }
        }
        // operationCompleted and operationFailed clear the in-progress flag when they receive this
        // RefreshMultipleOperation.
        allOp.setOperations(operations);
        execute(allOp);
        setModelPopulated(true);
    }

    /**
     * Handles the Refresh Request.
     * 
     * @param cmdVerb The CommandVerb is CmdVerb of type String.
     * @param aid The Access Id is aid of type String.
     */
    public synchronized void handleRefreshRequest(final String cmdVerb,
            final String aid) {
        // Does not check or set the remote in-progress flag. The AID comes from the caller as
        // given.
        RetrieveLocalNODESOperation retrieveNodes = new RetrieveLocalNODESOperation(
                this, getSession());
        retrieveNodes.setAID(aid);
        retrieveNodes.add(this);
        // Makes the next completed retrieve also fire fireModelRefreshed, after which
        // operationCompleted clears the flag.
        dbchgOcurr = true;
        retrieveNodes.execute();
    }

    /**
     * Calls execute() on the EditNodes Operation.
     * 
     * @param localNodesData The LocalNodesData.
     * @param shelfId Shelf id in number format.
     */
    public void editNodesOperation(final LocalNodesData localNodesData,
            final int shelfId) {

        // The edit operation gets the node data but not the model; its completion is recognised by
        // the "ed_Osrp_Node" prefix.
        EditNODESOperation editOperation = new EditNODESOperation(getSession(),
                localNodesData);
        // set the AID
        editOperation.setAID(bundle.getStringSafely("OsrpNode") + DASH
                + shelfId + DASH + nodeId);
        editOperation.add(this);
        // Execute to send the command
        editOperation.execute();
    }

    /**
     * Gets the Remote Nodes Name List.
     * 
     * @return the nodeNameList is of type List<String>
     */
    public List<String> getOsrpNodeName() {
        // One name per remote entry in list order, duplicates kept; an empty list gives an empty
        // result.
        List<RemoteNodesData> l = getRemoteNodesList();
        List<String> nodeNameList = new ArrayList<String>();
        for (RemoteNodesData nodeName : l) {
            nodeNameList.add(nodeName.getosrpNodeName());
        }
        return nodeNameList;
    }

    /**
     * Gets the Remote Nodes Type List.
     * 
     * @return the nodeTypeList is of type List<String>
     */
    public List<String> getOsrpNodeType() {
        List<RemoteNodesData> l = getRemoteNodesList();
        List<String> nodeTypeList = new ArrayList<String>();
        for (RemoteNodesData nodeType : l) {
            nodeTypeList.add(nodeType.getosrpNodeType());
        }
        return nodeTypeList;
    }

    /**
     * Gets the session.
     * 
     * @return returns the nodeSession is of type Session.
     */
    public Session getSession() {
        return nodesSession;
    }

    /**
     * Adds the given LocalNodes Data to the Local Nodes List.
     * 
     * @param localData The LocalNodesData.
     */
    public void addLocalNodesData(final LocalNodesData localData) {
        // Appends; the list is emptied when a local retrieve operation is created.
        getLocalNodesList().add(localData);
    }

    /**
     * Adds the Remote Nodes Data to the RemoteNodes List.
     * 
     * @param remoteData The RemoteNodesData to add.
     */
    public void addRemoteNodesData(final RemoteNodesData remoteData) {
        // Appends with no duplicate check; the list is emptied only by clearRemoteList or before a
        // remote retrieval.
        getRemoteNodesList().add(remoteData);
    }

    /**
     * Gets the Local Nodes List.
     * 
     * @return returns a Local NodesData list.
     */
    /**
     * The local nodes of the control plane's shelf (a node whose AID names no shelf is kept).
     */
    public List<LocalNodesData> getLocalNodesList(final com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo) {
        List<LocalNodesData> list = new ArrayList<LocalNodesData>();
        for (LocalNodesData node : getLocalNodesList()) {
            String[] aid = node.getOsrpAid() == null ? new String[0] : node.getOsrpAid().split("-");
            if (cpInfo == null || aid.length < 2 || aid[1].equals(String.valueOf(cpInfo.getShelfId()))) {
                list.add(node);
            }
        }
        return list;
    }

    /** The remote node names seen by the control plane (the model keeps one remote list). */
    public List<String> getOsrpNodeName(final com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo) {
        return getOsrpNodeName();
    }

    /** The remote node types, in the order of {@link #getOsrpNodeName(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo)}. */
    public List<String> getOsrpNodeType(final com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpInfo) {
        return getOsrpNodeType();
    }

    public List<LocalNodesData> getLocalNodesList() {
        return localNodesList;
    }

    /**
     * Gets the Remote Nodes List.
     * 
     * @return returns a Remote Nodes Data list.
     */
    public List<RemoteNodesData> getRemoteNodesList() {
        return remoteNodesList;
    }

    /**
     * Gets the Remote Nodes Data at the given index.
     * 
     * @param nodesIndex The index value is of type int.
     * 
     * @return returns the Remote Nodes Data at the index.
     */
    RemoteNodesData getRemoteNodes(final int nodesIndex) {
        // Throws IndexOutOfBoundsException for an index outside the current list.
        return getRemoteNodesList().get(nodesIndex);
    }

    /**
     * Model data for the getData.
     * 
     * @return the Unmodifiable RemoteNodesList<RemoteNodesData>.
     */
    @Override
    public List<RemoteNodesData> getData() {
        // Read-only view backed by the live list, so later additions and clears show through it.
        return Collections.unmodifiableList(getRemoteNodesList());
    }

    /**
     * Model data for the LocalNodes.
     * 
     * @return the Unmodifiable LocalNodesList<LocalNodesData>
     */
    public List<LocalNodesData> getLocalData() {
        return Collections.unmodifiableList(getLocalNodesList());
    }

    /**
     * Clear LocalNodesList.
     */
    public void clearLocalList() {
        getLocalNodesList().clear();
    }

    /**
     * Clear RemoteNodesList.
     */
    void clearRemoteList() {
        getRemoteNodesList().clear();
    }

    /**
     * Gets the Date.
     * 
     * @return the refreshDate of NodesModel.
     */
    public Date getdate() {
        return refreshDate;
    }

    // CommandListenerI methods.

    /**
     * Notification that the operation completed successfully.
     * 
     * @param operation The operation.
     * @param data The actual data, in a format the subscriber can understand.
     */

    @Override
    public void operationCompleted(final Operation operation,
            final Object data) {
        // Operations are told apart by the start of their toString text, compared with bundle
        // strings. Only a remote retrieve completing clears the remote in-progress flag.
        if (operation.toString().startsWith(
                bundle.getStringSafely("rtrv_Osrp_Node"))
                || operation.toString().startsWith(
                        bundle.getStringSafely("rtrv_Osrp_RmtNode"))) {
            if (operation instanceof RetrieveRemoteNODESOperation) {
                isRmtNodesRequestInProgress = false;
            }
            // The operation updates the model, but we need to notify
            // our listeners. The completion time of the operation is
            // used as the refresh date.

            refreshDate = operation.getCompletionTime();
            this.lastUpdateTimeChanged(refreshDate);
            // Complete processing for Retrieve NODES.
            fireModelChanged(operation);
            // Only handleRefreshRequest(String, String) sets this flag, so only that retrieve also
            // fires the refreshed event.
            if (this.dbchgOcurr) {
                fireModelRefreshed(operation);
                this.dbchgOcurr = false;
            }
            setModelPopulated(true);
        } else if (operation.toString().startsWith(
                bundle.getStringSafely("ed_Osrp_Node"))) {
            // complete Processing for Edit NODES
            fireModelChanged(operation);
        } else if (operation instanceof RefreshMultipleOperation) {
            // Completion of the multi-shelf remote retrieval from handleRefreshRequest().
            isRmtNodesRequestInProgress = false;
            // complete Processing for the other Shelf Remote Nodes retrieval
            fireModelChanged(operation);
        }
    }

    /**
     * Notification that the operation failed.
     * 
     * @param operation The operation.
     * @param operationError The operation error, in a format the subscriber can
     *        understand.
     * @param passback The object that the subscriber supplied to the operation,
     *        if any. null if none supplied.
     */

    @Override
    public void operationFailed(final Operation operation,
            final OperationError operationError, final Object passback) {
        if (operation.toString().startsWith(
                bundle.getStringSafely("rtrv_Osrp_Node"))
                || operation.toString().startsWith(
                        bundle.getStringSafely("rtrv_Osrp_RmtNode"))) {
            // Failure of any retrieve, local or remote, releases the in-progress flag so the next
            // remote request can run.
            isRmtNodesRequestInProgress = false;
        } else if (operation instanceof RefreshMultipleOperation) {
            isRmtNodesRequestInProgress = false;
        }

        // Fires for every failure, edits included; listeners get the passback when one was
        // supplied, otherwise the operation.
        fireModelError(passback == null ? operation : passback);
    }

    /**
     * Set the new time when the details were last updated.
     * 
     * @param date The refresh date.
     */
    public void lastUpdateTimeChanged(final Date date) {
        refreshDate = date;
    }

    /**
     * This cleanup method nulls the references in the class instance so that
     * applications do not hold references that are unnecessary, potentially
     * causing memory leaks.
     */
    public void cleanUp() {
        // After this the lists and session are null, so any later call that reads them throws
        // NullPointerException. Call only when the model is discarded.
        localNodesList = null;
        remoteNodesList = null;
        nodesSession = null;
        oProduct = null;
        refreshDate = null;
        this.dbchgOcurr = false;
    }
}
