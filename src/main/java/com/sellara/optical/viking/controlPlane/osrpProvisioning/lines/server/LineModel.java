/*
 * Keeps the OSRP line records of one session, grouped into per-shelf lists in allData, and keeps
 * them current through retrieve, add, edit and delete operations run on the session. Member-shelf
 * changes drive retrieval: added shelves, and session changes on shelves with no lines or lost
 * reports, trigger a whole-shelf retrieve, while deleted shelves have their lines dropped. The
 * constructor registers one listener per operation class, and each listener turns a completed
 * operation into map updates followed by fireModelChanged, fireModelRefreshed or fireModelError
 * for this model's own listeners. Readers use getData for copies per shelf or for all shelves,
 * getLineData for the shared working list, and getValueAt for table cells.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.memberShelf.VikingMemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Model for all Line Data information found for a session of VIKING. This model
 * is responsible for retrieving OSRP line data from the network and holding
 * onto a list of the retrieved information. The model is responsible for
 * providing other objects with the most recent information known and thus
 * should notify other objects (registered listeners) on any updates that it
 * receives from the network that changes data.
 */

public class LineModel extends CommonModel implements ModelOperationI,
        LineModelI, LineContants
{

    /**
     * Keys are autoboxed Integer shelf numbers from getShelfID and values are lists of LineData
     * for that shelf; every stored list is created non-empty by addLineData, though later removals
     * can empty it.
     */
    private HashMap allData = new HashMap();

    /**
     * Joins verb, shelf number and "All" in whole-shelf AIDs; updateModel splits the sent AID on
     * it and reads the second-to-last field as the shelf, so dashes inside the verb do not shift
     * the result.
     */
    public static final String DASH = "-";

    private Session mySession;

    private boolean dbchgOccurr = false;

    /**
     * Slot SHELF_INDEX (1) receives the shelf number from setSelectedShelf; every slot starts as
     * null.
     */
    private Object selectedItems[] =
        { null, null, null, null, null, null };

    /**
     * Registered in the constructor for RetrieveLineOperation, so both whole-shelf and single-line
     * retrieves report through it.
     */
    private RetrieveLineListener retrievalListener = null;

    private LineData lData;

    private Viking Session;

    public static final int SHELF_INDEX = 1;

    /**
     * Holds the list from the last whole-shelf retrieve handled by updateModel; it may be null or
     * empty when the shelf reported no lines.
     */
    private List<LineData> lDataList;

    /**
     * Taken from the session's shelf model in the constructor; the observer below is registered on
     * it so shelf additions, deletions and session changes reach this model.
     */
    private final MemberShelfModel myMemberShelfModel;

    /**
     * Points at whichever list was assigned last: the per-shelf list touched by addLineData, or
     * the flattened copy made in getValueAt. updateData, refreshData and clearLineData act on
     * that list, so their edits reach allData only in the first case.
     */
    private List<LineData> lineListData = new ArrayList<LineData>();

    /**
     * MemberShelf Observer
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI
    {
        /**
         * Only one kind of change is handled per call, with added shelves checked first, then
         * deleted, then session-changed; a change carrying both added and deleted shelves has only
         * the additions handled here.
         */
        private void handleChange(MemberShelfModelChanged change)
        {
            List shelfList = new ArrayList();

            if (change == null)
            {
                return;
            }

            if (change.getAddedObjs().size() > 0)
            {
                shelfList = change.getAddedObjs();
                for (int i = 0; i < shelfList.size(); i++)
                {
                    MemberShelf memberShelf = (MemberShelf)shelfList.get(i);
                    // An added shelf is queried only if it is available and its release equals the
                    // session's; unlike the session-change branch, it is not checked against the
                    // shelves that have OSRP.
                    if (memberShelf != null && memberShelf.isAvailable()
                            && memberShelf.getRelease() == ((TL1Product)session)
                                    .getRelease())
                    {
                        // For shelf 4 the AID is "<verb>-4-All", and updateModel later reads the 4
                        // back to know which shelf list to replace.
                        RetrieveLineOperation op = new RetrieveLineOperation(
                                mySession, LineModel.this,
                                new StringBuilder()
                                        .append(LineContants.OSRPLINEVerb
                                                .getOSRPLineVerb(mySession.toString()))
                                        .append(DASH).append(
                                                memberShelf.getShelfNumber())
                                        .append(DASH).append("All")
                                        .toString());
                        // Goes through the model's execute, so completion reaches the
                        // RetrieveLineListener registered for this operation class.
                        execute(op);
                    }
                }
            }
            else if (change.getDeletedObjs().size() > 0)
            {
                // Removing deleted shelf's lines from this model.
                shelfList = change.getDeletedObjs();
                for (int i = 0; i < shelfList.size(); i++)
                {
                    MemberShelf memberShelf = (MemberShelf)shelfList.get(i);
                    // getData returns a copy or null, so only shelves that currently hold lines
                    // are removed and announced; an unknown or empty shelf fires nothing.
                    List selectedProfiles = (List)getData(memberShelf
                            .getShelfNumber());
                    if ((selectedProfiles != null && !selectedProfiles.isEmpty()))
                    {
                        // The boxed key matches the autoboxed int keys used by addLineData; one
                        // modelChanged is fired for each shelf removed.
                        allData.remove(Integer.valueOf(memberShelf
                                .getShelfNumber()));
                        LineModel.this.fireModelChanged(null);
                    }
                }
            }
            else if (change.getSessionChangedObjs().size() > 0)
            {
                List shelfCollection = change.getSessionChangedObjs();
                for (Iterator list = shelfCollection.iterator(); list
                        .hasNext();)
                {
                    MemberShelfSessionChanged item = (MemberShelfSessionChanged)list
                            .next();
                    MemberShelf memberShelf = item.getMemberShelf();
                    // Requires an available shelf on the session's release, plus either no stored
                    // lines (null or empty) or a non-zero lost report count; a shelf holding 5
                    // lines with lost count 0 is skipped, while the same shelf with lost count 2
                    // is retrieved again.
                    if ((memberShelf != null
                            && memberShelf.isAvailable()
                            && memberShelf.getRelease() == ((Viking)mySession)
                                    .getRelease() && (getData(memberShelf
                            .getShelfNumber()) == null
                            || ((List)getData(memberShelf.getShelfNumber()))
                                    .isEmpty() || item
                            .getLostReportCount(null) != 0)))
                    {
                        // Unlike the added-shelf branch, the shelf must also appear in the OSRP
                        // model's list of shelves with OSRP.
                        List<Integer> shelvesWithOsrp = ControlPlaneHelper
                                .getOsrpModel(mySession).getShelvesWithOsrp();
                        if (shelvesWithOsrp.contains(memberShelf
                                .getShelfNumber()))
                        {
                            RetrieveLineOperation op = new RetrieveLineOperation(
                                    mySession, LineModel.this,
                                    new StringBuilder()
                                            .append(LineContants.OSRPLINEVerb
                                                    .getOSRPLineVerb(
                                                            mySession.toString()))
                                            .append(DASH).append(
                                                    memberShelf
                                                            .getShelfNumber())
                                            .append(DASH).append("All")
                                            .toString());
                            execute(op);
                        }
                    }
                }
            }
        }

        public void modelChanged(MemberShelfModel aModel,
                MemberShelfModelChanged obj)
        {
            handleChange(obj);
        }

        public void modelDisposed(MemberShelfModel aModel, Object obj)
        {
        }

        /**
         * Only a MemberShelfModelChanged payload is handled; any other refresh payload is ignored.
         */
        public void modelRefreshed(MemberShelfModel aModel, Object obj)
        {
            if (obj instanceof MemberShelfModelChanged)
            {
                handleChange((MemberShelfModelChanged)obj);
            }
        }

        public void modelError(MemberShelfModel aModel, Object obj)
        {
        }

    }

    // end class MemberShelfObserver

    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

    private AddLineCommandListener addLineCommandListener;

    private EditLineCommandListener editLineCommandListener;

    private DeleteLinesCommandListener deleteLinesCommandListener;

    private static final String EVENT_CODE = "REPT DBCHG";

    /**
     * Constructor for the line model
     * 
     * @param session
     *            The Session object related to the user for which the model is
     *            made
     */
    public LineModel(Session session)
    {
        // set the super class
        super(session);

        mySession = session;

        // Casts through Object and requires the session to be a Viking whose shelf model is a
        // VikingShelfModel; any other session fails here with a ClassCastException during
        // construction.
        this.myMemberShelfModel = ((VikingShelfModel)(Object)((Viking)session)
                .getShelfModel()).getMemberShelfModel();

        // Registering here means shelves added after construction are retrieved without a call to
        // populateOSRPLineModel.
        myMemberShelfModel.addModelListener(myMemberShelfObserver);

        // Listeners are keyed by operation class, so each operation type's completion is routed to
        // exactly one of these inner listeners.
        retrievalListener = new RetrieveLineListener();
        addCommandListener(RetrieveLineOperation.class, retrievalListener);

        addLineCommandListener = new AddLineCommandListener();
        addCommandListener(AddRetrieveLineOperation.class,
                addLineCommandListener);

        editLineCommandListener = new EditLineCommandListener();
        addCommandListener(EditRetrieveLineOperation.class,
                editLineCommandListener);

        deleteLinesCommandListener = new DeleteLinesCommandListener();
        addCommandListener(DeleteLinesOperation.class,
                deleteLinesCommandListener);
    }

    /**
     * Populates the model by requesting a refresh of the line data.
     */
    public void populateOSRPLineModel()
    {
        // Sends one whole-shelf retrieve per available shelf that has OSRP; the data arrives later
        // through RetrieveLineListener.
        handleRefreshRequest();
    }

    boolean containsKey(Object aid)
    {
        // Keys are Integer shelf numbers, so only an Integer argument can match.
        if (allData.containsKey(aid))
        {
            return true;
        }
        return false;
    }

    public Collection getData(int shelfID)
    {
        // Returns a new list each time, so changes by the caller do not alter the stored list,
        // though the LineData objects are shared; an unknown shelf gives null, not an empty list.
        if (allData.containsKey(shelfID))
        {
            List aLinkList = (List)allData.get(shelfID);
            return new ArrayList(aLinkList);
        }
        return null;
    }

    public Collection getData()
    {
        List mylist = new ArrayList();
        List aLineList = new ArrayList();
        // Lines come out in HashMap key order, not a guaranteed shelf order, and getValueAt
        // indexes rows in this same order.
        Set keySet = allData.keySet();
        for (Iterator item = keySet.iterator(); item.hasNext();)
        {
            aLineList = (List)allData.get(item.next());

            // No value is ever null because addLineData only stores freshly created lists.
            mylist.addAll(aLineList);
        }
        return mylist;
    }

    public static int getShelfID(String aid)
    {
        // Every map lookup goes through this, so lines are grouped by whatever shelf VikingId
        // extracts from their key or AID.
        VikingId id = new VikingId(aid, false, true);

        return id.getShelfId();
    }

    public void addLineData(LineData aline)
    {

        // A null line is ignored; otherwise the line is filed under the shelf parsed from getKey
        // and lineListData is left pointing at that shelf's list.
        if (aline != null)
        {
            int shelfID = getShelfID(aline.getKey());
            lineListData = (List<LineData>)allData.get(shelfID);
            if (lineListData == null)
            {
                List aList = new ArrayList();
                aList.add(aline);
                allData.put(shelfID, aList);
                // lineListData becomes the very list stored in allData, so later updateData or
                // clearLineData calls change that shelf's stored lines.
                lineListData = (List<LineData>)allData.get(shelfID);
            }

            else if (!lineListData.contains(aline))
            {
                lineListData.add(aline);
            }
        }
    }

    public void addLine(List lineList)
    {
        if (lineList != null && lineList.size() > 0)
        {
            LineData aLine;
            for (Iterator it = lineList.iterator(); it.hasNext();)
            {
                aLine = (LineData)it.next();
                // Removing by AID first lets a newer object replace an older one with the same
                // key; because notify is true, a list of 3 lines fires 3 modelChanged events
                // before any caller notifies.
                removeLineData(aLine.getAid(), true);
                addLineData(aLine);
            }
        }
        else
        {
            // A null or empty list clears every shelf, not just one; updateModel never reaches
            // this branch because it only calls addLine with a non-empty list.
            allData.clear();
        }
    }

    public void clearLineData()
    {
        // Empties whatever list lineListData points to; when that is a shelf list, the shelf stays
        // in allData with no lines.
        lineListData.clear();
    }

    public LineData getLineData(String aid)
    {
        // Matches only on exact key equality and returns the first hit; a null AID, an unknown
        // shelf or no match gives null.
        if (aid != null)
        {
            int myShelfID = LineModel.getShelfID(aid);
            List mylist = (List)allData.get(myShelfID);
            if (mylist != null)
            {
                for (int i = 0; i < mylist.size(); i++)
                {
                    if (((LineData)mylist.get(i)).getKey().equals(aid))
                    {
                        return (LineData)mylist.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the line data from the model.
     * 
     * @param aid
     *            AID of the LineData that is currently stored. If not found, we
     *            just return
     * 
     * @param notify
     *            indicates whether to notify observers upon the removal.
     */
    public void removeLineData(String aid, boolean notify)
    {
        // -1 marks no match, so nothing is removed unless the loop finds one.
        int index = -1;
        if (aid != null)
        {
            int myShelfID = getShelfID(aid);
            List mylist = (List)allData.get(myShelfID);
            if (mylist != null)
            {
                for (int i = 0; i < mylist.size(); i++)
                {
                    String lineAid = ((LineData)mylist.get(i)).getKey();

                    // A stored line with key K matches either the AID K or "OSRPLINE-K"; only the
                    // first match is removed.
                    if (((LineData)mylist.get(i)).getKey().equals(aid)
                            || ("OSRPLINE-" + lineAid).equals(aid))
                    {
                        index = i;
                        break;
                    }
                }
                if (index > -1)
                {
                    mylist.remove(index);
                }
            }
        }
        // Notification happens even when nothing was found or the AID was null.
        if (notify)
        {
            fireModelChanged(this);
        }
    }

    /**
     * Replaces the current line list with the retrieved data and notifies
     * listeners of the refresh.
     * 
     * @param lineData
     *            List of data retrieved by the RetrieveLineOperation
     */
    private void refreshData(List<LineData> lineData)
    {
        // Contents are replaced in place, so every holder of lineListData sees the new lines.
        if (lineListData != null)
        {
            lineListData.clear();
            lineListData.addAll(lineData);

        }
        fireModelRefreshed(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.ModelOperationI#operationFailed(Operation,
     *      OperationError, Object)
     */
    @Override
    public void operationFailed(Operation operation, OperationError error,
            Object obj)
    {
        super.operationFailed(operation, error, obj);
    }

    /**
     * Replaces the matching line in the list with the given data, or adds it
     * if it is not present.
     * 
     * @param aData
     *            the line data to store
     */
    private void updateData(LineData aData)
    {
        // Matching uses equals and indexOf, so an edited line replaces the stored one only when
        // equals treats them as the same line; otherwise it is appended.
        if (lineListData.contains(aData))
        {
            lineListData.set(lineListData.indexOf(aData), aData);
        }
        else
        {
            lineListData.add(aData);
        }
    } // end updateData()

    /**
     * Gets the line data object
     * 
     * @return
     */
    public List<LineData> getLineData()
    {
        // Returns the live working list, not a copy, so callers see and can make changes that
        // updateData and removeLines also make.
        return lineListData;
    }

    class RetrieveLineListener implements CommandListenerI
    {

        public void operationCancelled(Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                // Detaches this listener from the cancelled operation without notifying model
                // listeners.
                aOperation.remove(this);
            }
        }

        /**
         * Clears the retrieved shelf first so its lines that are no longer reported do not
         * survive. The model is marked populated before listeners hear of the refresh.
         */
        private void updateModel(RetrieveLineOperation rtrv)
        {
            lDataList = rtrv.getLineData();
            // For a sent AID "<verb>-7-All" the second-to-last field is "7", so shelf 7's old list
            // is dropped before the new lines are added.
            String[] aidParts = rtrv.getSentAID().split(DASH);
            allData.remove(Integer.valueOf(aidParts[aidParts.length - 2]));
            if (lDataList != null && !lDataList.isEmpty())
            {
                addLine(lDataList);
            }
            setModelPopulated(true);
            fireModelRefreshed(true);
        }

        public void operationCompleted(Operation aOperation, Object aObj)
        {
            // An AID of "All" means a whole-shelf retrieve: record the refresh time and rebuild
            // the shelf; anything else is treated as a single-line retrieve.
            if (((RetrieveLineOperation)aOperation).getAID()
                    .equals("All"))
            {

                // Records the time of refresh.
                setRefreshTime(aOperation
                        .getCompletionTime());
                updateModel((RetrieveLineOperation)aOperation);
            }
            else
            {
                setModifiedTime(aOperation
                        .getCompletionTime());
                // Only the first returned line is merged; an empty result leaves the data
                // unchanged, yet "REFRESH" is still fired below.
                if (((RetrieveLineOperation)aOperation).getLineData().size() > 0)
                {
                    updateData(((RetrieveLineOperation)aOperation)
                            .getLineData().get(0));
                }
            }
            // Fired for both branches, and after updateModel's own fireModelRefreshed in the
            // whole-shelf case.
            fireModelChanged("REFRESH");
        }

        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
            // Unlike cancellation, a failed retrieve is reported to model listeners with the
            // callback's object.
            fireModelError(aObj);
        }

        public void operationStarted(Operation aOperation, Object aObj)
        {
        }

        public void operationProgress(Operation operation, String progressText,
                Object obj)
        {
        }
    }

    /**
     * Merges the line returned by a completed add into lineListData and announces it with "ADD";
     * failure and cancellation only detach the listener and do not notify model listeners.
     */
    class AddLineCommandListener implements CommandListenerI
    {

        public void operationCancelled(Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        public void operationCompleted(Operation aOperation, Object aObj)
        {

            // updateData acts on whichever list lineListData points to, so the new line lands in
            // the shelf list touched last, not necessarily the line's own shelf.
            updateData(((AddRetrieveLineOperation)aOperation).getAddedLine());

            fireModelChanged("ADD");

        }

        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        public void operationStarted(Operation aOperation, Object aObj)
        {
        }

        public void operationProgress(Operation operation, String progressText,
                Object obj)
        {
        }
    }

    /**
     * Same flow as the add listener, but the completed edit's line replaces its equal in
     * lineListData and "EDIT" is fired.
     */
    class EditLineCommandListener implements CommandListenerI
    {

        public void operationCancelled(Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        public void operationCompleted(Operation aOperation, Object aObj)
        {

            updateData(((EditRetrieveLineOperation)aOperation).getEditedLine());

            fireModelChanged("EDIT");

        }

        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        public void operationStarted(Operation aOperation, Object aObj)
        {
        }

        public void operationProgress(Operation operation, String progressText,
                Object obj)
        {
        }
    }

    /**
     * DeleteLinesCommandListener listens for the line delete operations.
     */
    class DeleteLinesCommandListener implements CommandListenerI
    {

        public void operationCancelled(Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        public void operationCompleted(Operation aOperation, Object aObj)
        {
            // The lines the operation was asked to delete are taken as the deleted ones; nothing
            // here checks each line against the network reply.
            List<LineData> linesDeleted = ((DeleteLinesOperation)aOperation)
                    .getDelRequestedLines();

            // Yet to impl
            List<LineData> linesNotDeleted = null;

            // Removal matches by LineData.equals against lineListData and every shelf's list.
            removeLines(linesDeleted);

            // One modelChanged with a null payload follows the removal, whatever the number of
            // lines removed.
            fireModelChanged(null);
            if (linesNotDeleted != null && linesNotDeleted.size() > 0)
            {
                fireModelError(null);
            }

        }

        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
            fireModelError(aObj);
        }

        public void operationStarted(Operation aOperation, Object aObj)
        {
        }

        public void operationProgress(Operation operation, String progressText,
                Object obj)
        {
        }
    }

    /**
     * Removes the given lines from the line list.
     * 
     * @param linesDeleted
     *            the lines to remove
     */
    public void removeLines(List<LineData> linesDeleted)
    {
        // lineListData is cleaned first; when it aliases a shelf list, the pass over allData finds
        // nothing more in that shelf.
        lineListData.removeAll(linesDeleted);
        for (Object aList : allData.values())
        {
            ((List)aList).removeAll(linesDeleted);
        }
    }

    /**
     * Method obtains the auto event handler.
     * 
     * @return AutoEventHandler The auto event handler
     * 
     */
    private AutoEventHandler getAutoEventHandler()
    {
        // Returns null without a session; otherwise it makes the same Viking and VikingShelfModel
        // casts as the constructor.
        if (mySession != null)
        {
            Viking myProduct = (Viking)mySession;
            if (myProduct != null)
            {
                VikingShelfModel myShelfModel = (VikingShelfModel)(Object)myProduct
                        .getShelfModel();
                return myShelfModel.getAutoEventHandler();
            }
        }
        return null;
    }

    /**
     * Method builds a key string.
     * 
     * @param aLine
     *            The line data object
     * 
     * @return String the key string
     */
    private String buildKey(LineData aLine)
    {
        // A null line gives an empty key silently, while a line with a null key also logs to
        // standard error before giving an empty key.
        if (aLine != null)
        {
            String key = aLine.getKey();
            if (key != null)
            {
                return key;
            }
            else
            {
                System.err.println("LineModel.buildKey() : error building key");
                return "";
            }
        }
        else
        {
            return "";
        }
        // end if (aLine != null)
    } // end buildKey()

    /**
     * Requests the lines of every available shelf that has OSRP.
     */
    public void handleRefreshRequest()
    {

        // Driven by the OSRP model's list, so shelves without OSRP are never queried here; unlike
        // the observer paths, no release check is made.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
                mySession).getShelvesWithOsrp();

        for (int i = 0; i < shelvesWithOsrp.size(); i++)
        {
            int shelfid = shelvesWithOsrp.get(i).intValue();
            MemberShelf memberShelf = ((VikingShelfModel)(Object)((Viking)mySession)
                    .getShelfModel()).getMemberShelfModel()
                    .getMemberShelf(shelfid);

            // Shelves missing from the member-shelf model or not available are skipped without
            // notice.
            if (memberShelf != null && memberShelf.isAvailable())
            {
                RetrieveLineOperation rtrvOp = new RetrieveLineOperation(
                        mySession, this);
                // Same AID format as the observer's retrieves, for example "<verb>-2-All" for
                // shelf 2, which updateModel later parses back to shelf 2.
                rtrvOp.setAID(new StringBuilder().append(
                        LineContants.OSRPLINEVerb.getOSRPLineVerb(
                                mySession.toString())).append(DASH).append(shelfid)
                        .append(DASH).append("All").toString());
                execute(rtrvOp);
            }
        }

    }

    public Viking getSession()
    {
        return (Viking)mySession;
    }

    public void sendAddLineCommand(LineData aLineData)
    {
        // Completion reaches AddLineCommandListener, which merges the returned line locally;
        // nothing changes in the model until then.
        AddRetrieveLineOperation addLine = new AddRetrieveLineOperation(
                mySession, this, aLineData);
        this.execute(addLine);
    }

    public void sendEditLineCommand(LineData aLineData)
    {
        // A null line is ignored without sending anything.
        if (aLineData == null)
        {
            return;
        }

        EditRetrieveLineOperation addLine = new EditRetrieveLineOperation(
                mySession, this, aLineData);
        this.execute(addLine);

    }

    public void setSelectedShelf(Object shelf)
    {
        // Only MemberShelf arguments are accepted, and they are then cast to VikingMemberShelf to
        // store the autoboxed shelf number in slot SHELF_INDEX.
        if (shelf instanceof MemberShelf)
        {
            selectedItems[SHELF_INDEX] = ((VikingMemberShelf)shelf)
                    .getShelfNumber();
        }
    }

    /**
     * Method sends the delete lines command to the Session.
     * 
     * @param linesToDelete
     *            The lines to be deleted
     */
    public void sendDeleteLinesCommand(List<LineData> linesToDelete)
    {
        // Local copies are removed only when DeleteLinesCommandListener sees the operation
        // complete.
        DeleteLinesOperation deleteLine = new DeleteLinesOperation(mySession,
                this, linesToDelete);

        this.execute(deleteLine);

    }

    public List<String> getContLinkId()
    {
        // Reads the shared working list, so the result covers only the lines lineListData
        // currently points to, not every shelf.
        List<LineData> lineData = this.getLineData();

        List<String> contLinkId = new ArrayList<String>();

        if (lineData != null)
        {
            for (Object obj : lineData)
            {
                String cLinkId = ((LineData)obj).getOsrpLink();

                // Keeps the first occurrence of each link id; links A, B, A give [A, B], and a
                // null link id is kept once like any other value.
                if (!contLinkId.contains(cLinkId))
                {
                    contLinkId.add(cLinkId);
                }

            }

            return contLinkId;
        }
        else
        {
            // Reached only when lineListData is null, giving null rather than an empty list.
            return null;
        }
    }

    /**
     * Method returns the value of the given property in the particular row
     * index
     * 
     * @param rowIndex
     * @param modelKey
     * 
     * @return Object
     */
    public Object getValueAt(Integer rowIndex, String modelKey)
    {
        // Rebuilds the flattened list on every call, so rowIndex refers to getData() order.
        return ((List<LineData>)getData()).get(rowIndex).getProperty(modelKey);

    }

    /**
     * Sends a retrieve request for the line with the given aid.
     * 
     * @param aid
     */
    public void handleRefreshLineRequest(String aid)
    {
        // The caller supplies the full AID, since it is set as given rather than built from verb,
        // shelf and "All".
        RetrieveLineOperation retrieveLine = new RetrieveLineOperation(
                mySession, this);

        retrieveLine.setAID(aid);
        // The model is added as a listener and the operation is run directly instead of through
        // the model's execute.
        retrieveLine.add(this);
        retrieveLine.execute();

        // Set after the request is started, not after it completes.
        dbchgOccurr = true;
    }

}
