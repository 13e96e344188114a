/*
 * Caches exclusion profiles per control plane (CPTypeInfo) in allData and keeps that cache in step
 * with the network by running retrieve, add, edit and bulk delete operations. Retrieves are issued
 * per OSRP-capable shelf, either at construction, on member shelf changes seen by
 * MemberShelfObserver, or on request. Each command type has its own listener: retrieve results
 * replace a cached list, add results are merged by AID, and edit results patch the cached entry.
 * Listeners then notify model listeners through fireModelRefreshed, fireModelChanged or
 * fireModelError. Autonomous REPT DBCHG reports for exclusion profiles are routed to
 * RoutingProfileEventDelegate, and helper queries derive free profile IDs, node names and links
 * for a control plane.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileEventDelegate;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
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
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the data model for exclusion profiles and as the operation owner for the commands
 * it creates, so the operations it builds receive this instance as their model.
 */
public class ExclusionProfileModel extends CommonModel implements ModelOperationI, RoutingProfileConstants, ModelListenerI
{

    /**
     * Lists are stored by reference, not copied, and later writers lock on the list object itself;
     * getData(CPTypeInfo) hands out copies so callers never touch these lists directly.
     */
    private HashMap<CPTypeInfo, List<ExclusionProfileData>> allData = new HashMap<CPTypeInfo, List<ExclusionProfileData>>(); // all available data

    /** The control plane FSM model */
    private ControlPlaneFSMModel controlPlaneFSMModel;

    /**
     * Set only through setDateAndTime and read through getDate; this class never updates it by
     * itself.
     */
    private Date lastRefreshTime = null;

    /**
     * Holds the AID of the latest edit command or the ID of the latest add command issued by this
     * model.
     */
    private String identifier;

    /** Max number of delete operations run in parallel */
    private static final int NO_CONCURRENT_OPERATIONS = 1;

    /**
     * Together with the keys below, this selects which autonomous reports getRequestCriteria
     * subscribes to.
     */
    private static final String EVENT_CODE = "REPT DBCHG";
    /**
     * Database change reports whose key is one of these entry, edit or delete commands count as
     * exclusion profile changes.
     */
    private static final String[] EXCLUSION_PROFILE_KEYS = { "ENT-EXCLTL", "ED-EXCLTL", "DLT-EXCLTL" };

    /**
     * Create a new instance of ExclusionProfileModel
     *
     * @param aSession The control sesson, typically this will be an instance of <code>Viking</code>
     */
    public ExclusionProfileModel(final Session aSession)
    {
       // The session must be a Viking, because the casts below reach its shelf model; any other
       // Session type fails with a ClassCastException.
       mySession = aSession;
        myMemberShelfModel = ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getMemberShelfModel();
        // From this point, member shelf additions, deletions and session changes drive
        // re-retrieval or cache removal through MemberShelfObserver.
        myMemberShelfModel.addModelListener(myMemberShelfObserver);

        sm = (VikingShelfModel) ((Viking) mySession).getShelfModel();
        controlPlaneFSMModel = sm.getControlPlaneFSMModel();

        // The initial retrieve runs only when at least one shelf has OSRP; with none, the cache
        // stays empty until a shelf change or an explicit refresh.
        List<Integer> shelvesWithOsrp = controlPlaneFSMModel.getShelvesWithOsrp();

        //Retrieving Exclusion Profiles for initial Access.
        if (shelvesWithOsrp.size() >= 1)
        {
            retrieveExclusionProfiles();
        }

        addCommandListeners();

        ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getAutoEventHandler().registerForEvents(RoutingProfileEventDelegate.class,
                getRequestCriteria());

    }

    /**
     * Builds the subscription used by the constructor: REPT DBCHG reports, filtered to the
     * exclusion profile keys, parsed by DBCHGEventParser, with this model as the caller the
     * delegate reports back to.
     */
    private EventRequestCriteria getRequestCriteria() {
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(EXCLUSION_PROFILE_KEYS);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        return criteria;
    }

    /**
     * Add the command listeners
     */
    private void addCommandListeners()
    {
        // Each listener is kept in a field because command builders attach the same instance to
        // every operation they create, for example executeExclusionProfilesCommand adds
        // retrievalListener to each retrieve.
        retrievalListener = new RetrieveExclusionProfilesListener();
        addCommandListener(RetrieveExclusionProfilesOperation.class, retrievalListener);

        editListener = new EditExclusionProfileListener();
        addCommandListener(EditExclusionProfileOperation.class, editListener);

        addListener = new AddExclusionProfileListener();
        addCommandListener(AddExclusionProfileOperation.class, addListener);

        // Registered for the bulk operation class, so failures inside a bulk delete surface here
        // as a model error.
        multipleListener = new MultipleOperationListener();
        addCommandListener(ControlPlaneHelper.BulkTL1Operation.class, multipleListener);
    }

    /** {@inheritDoc} */
    public void modelChanged(final Object aModel, final Object aObj)
    {
    }

    /** {@inheritDoc} */
    public void modelDisposed(final Object aModel, final Object aObj)
    {
    }

    /** {@inheritDoc} */
    public void modelRefreshed(final Object aModel, final Object aObj)
    {
    }

    /** {@inheritDoc} */
    public void modelError(final Object aModel, final Object aObj)
    {
    }

    /**
     * Returns no collection; profile data is served per control plane through getData(CPTypeInfo).
     */
    @Override
    public Collection getData()
    {
        return null;
    }


    /**
     * To retrieve the List<ExclusionProfileData> based on CPTypeInfo
     *
     * @param cpInfo - cpType
     *            Info
     * @return List<ExclusionProfileData> List of ExclusionProfileData
     */

    public List<ExclusionProfileData> getData(CPTypeInfo cpInfo)
    {
        // An unknown or absent cpInfo gives an empty list rather than null, so callers can iterate
        // without a check.
        List<ExclusionProfileData> rList = allData.get(cpInfo);
        // Returns a copy, so callers may sort or edit the result without changing the cache or
        // racing with code that locks the cached list.
        return rList != null ? new ArrayList<ExclusionProfileData>(rList) : new ArrayList<ExclusionProfileData>();
    }

    /** The Member Shelf model */
    private final MemberShelfModel myMemberShelfModel;

    /** Vikings'Shelf model */
    private VikingShelfModel sm;

    /**
     * Created at field initialization, before the constructor body runs, so it exists when the
     * constructor registers it with the member shelf model.
     */
    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

    /** The control session */
    private Session mySession;

    /** Retrieval Listener */
    private RetrieveExclusionProfilesListener retrievalListener;

    /** Edit Listener */
    private EditExclusionProfileListener editListener;

    /** Add Listener */
    private AddExclusionProfileListener addListener;

    /** Multiple Add/Edit/Delete Operation listener */
    private MultipleOperationListener multipleListener;

    /**
     * Add and remove model changes for current member shelf set.
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI
    {
        /**
         * Passed to getCPTypeInfo together with a shelf number to choose which cached list a shelf
         * change affects.
         */
        private ControlPlaneType controlPlaneType;

        /**
         * To handle changes to member shelf changes
         *
         * @param change - new member shelves modification
         */
        private void handleChange(final MemberShelfModelChanged change)
        {
            // Handles one category per change, in a fixed order: added shelves first, then
            // deleted, then session-changed, so a change that carries several kinds only acts on
            // the first non-empty one.
            if (change == null)
            {
                return;
            }
            if (change.getAddedObjs().size() > 0)
            {
                List shelfList = change.getAddedObjs();
                for (int i = 0; i < shelfList.size(); i++)
                {
                    MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
                    // Each added shelf that is available and at the session's release starts a
                    // full retrieveExclusionProfiles over every OSRP shelf, so adding three such
                    // shelves runs three full retrievals.
                    if (memberShelf != null && memberShelf.isAvailable() && memberShelf.getRelease() == ((TL1Product) session).getRelease())
                    {
                        //retrieve all Exclusion Profile(s) as Shelf is added for the first time
                        retrieveExclusionProfiles();
                    }
                }
            }
            else if (change.getDeletedObjs().size() > 0)
            {
                List shelfList = change.getDeletedObjs();
                for (int i = 0; i < shelfList.size(); i++)
                {
                    MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
                    // A removed shelf drops its whole cached list, and listeners get a change
                    // event with no payload so they reload through getData.
                    CPTypeInfo cpInfo = sm.getControlPlaneFSMModel().getCPTypeInfo(memberShelf.getShelfNumber(), controlPlaneType);
                    List<ExclusionProfileData> rList = getData(cpInfo);
                    // getData returns a copy, so this only tests whether anything is cached; the
                    // removal itself goes to allData.
                    if (rList != null && !rList.isEmpty())
                    {
                        allData.remove(cpInfo);
                        fireModelChanged(null);
                    }
                }
            }
            else if (change.getSessionChangedObjs().size() > 0)
            {
                List shelfCollection = change.getSessionChangedObjs();

                for (Iterator iterator = shelfCollection.iterator(); iterator.hasNext();)
                {
                    Object item = iterator.next();
                    MemberShelf memberShelf = ((MemberShelfSessionChanged) item).getMemberShelf();
                    // Session changes are compared with the release of the Viking session, while
                    // added shelves above use the session cast to TL1Product.
                    if (memberShelf != null && memberShelf.isAvailable() && memberShelf.getRelease() == ((Viking) mySession).getRelease())
                    {
                        CPTypeInfo cpInfo = sm.getControlPlaneFSMModel().getCPTypeInfo(memberShelf.getShelfNumber(), controlPlaneType);
                        List<ExclusionProfileData> rList = getData(cpInfo);
                        // Retrieves again when nothing is cached for this control plane or when
                        // the session change reports lost autonomous reports, since the cache may
                        // then have missed database changes.
                        if (rList == null || rList.isEmpty() || ((MemberShelfSessionChanged) item).getLostReportCount(null) != 0)
                        {
                            retrieveExclusionProfiles();
                        }

                    }
                }
            }
        }

        /** {@inheritDoc} */
        public void modelChanged(final MemberShelfModel aModel, final MemberShelfModelChanged aObj)
        {
            handleChange(aObj);
        }

        /** {@inheritDoc} */
        public void modelDisposed(final MemberShelfModel aModel, final Object aObj)
        {
        }

        /** {@inheritDoc} */
        public void modelRefreshed(final MemberShelfModel aModel, final Object aObj)
        {
            // Only refresh payloads that are shelf change objects are handled; any other payload
            // is ignored.
            if (aObj instanceof MemberShelfModelChanged)
            {
                handleChange((MemberShelfModelChanged) aObj);
            }
        }

        /** {@inheritDoc} */
        public void modelError(final MemberShelfModel aModel, final Object aObj)
        {
        }
    }

    /**
     * Retrieve exclusionProfiles based on Control Plane FSM Model shelves and control plane types Also retrieve data into the allData map
     */

    public void retrieveExclusionProfiles()
    {
        // Walks every shelf the FSM model reports as having OSRP, but skips those missing from the
        // member shelf model, not available, or not T-series.
        List<Integer> shelvesWithOsrp = controlPlaneFSMModel.getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++)
        {
            int shelfid = shelvesWithOsrp.get(i);
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if (memberShelf != null && memberShelf.isAvailable() && controlPlaneFSMModel.isTSeriesShelf(memberShelf))
            {
                executeExclusionProfilesCommand(shelfid);
            }
        }
    }

    /**
     * Issues one retrieve for each control plane type the FSM model lists for the shelf, each with
     * AID "EXCLTL-<shelf>-All", for example "EXCLTL-2-All" for shelf 2; updateModel later derives
     * the CPTypeInfo from this AID.
     */
    private void executeExclusionProfilesCommand(int shelfid)
    {
        for (ControlPlaneType controlPlaneType : controlPlaneFSMModel.getControlPlaneTypes(shelfid))
        {
            RetrieveExclusionProfilesOperation rtrvOp = new RetrieveExclusionProfilesOperation(mySession, this);
            rtrvOp.setAID("EXCLTL-" + shelfid + "-" + "All");
            // The operation is its own user object, which is how
            // RetrieveExclusionProfilesListener.operationCompleted finds the operation whose
            // results to read.
            rtrvOp.setUserObject(rtrvOp);
            rtrvOp.add(retrievalListener);
            execute(rtrvOp);
        }
    }

    /**
     * Listener class for the Retrieve Exclusion Profiles
     */
    class RetrieveExclusionProfilesListener extends ControlPlaneHelper.CommandListenerAdapter
    {
        /**
         * {@inheritDoc}
         */
        public void operationCancelled(final Operation aOperation, final Object aObj)
        {
            // Detaches this listener from the cancelled operation; the cache is left unchanged and
            // no event is fired.
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        /**
         * Updates Exclusion Profile Model from the Retrieve Exclusion Profile Operation Object
         */
        private void updateModel(RetrieveExclusionProfilesOperation rtrv)
        {
            // The control plane comes from the request AID, not from the results, so an empty
            // response still finds the list it must clear.
            final ArrayList<ExclusionProfileData> dataList = rtrv.getExclusionProfilesData();
            CPTypeInfo cpInfo = controlPlaneFSMModel.getCPTypeInfofromAid(rtrv.getAID());
            // An empty response clears the cached list in place and keeps its map entry, so
            // getData for that control plane then returns an empty list.
            if (dataList.size() == 0)
            {
                List<ExclusionProfileData> exclusionProfilesList = allData.get(cpInfo);
                if (exclusionProfilesList != null)
                    synchronized (exclusionProfilesList)
                    {
                        exclusionProfilesList.clear();
                    }
            }
            else
            {
                // A non-empty response replaces the whole cached list, so profiles deleted on the
                // shelf disappear as well.
                refreshExclusionProfilesData(dataList);
            }
            // Marks the model populated before notifying, so listeners reacting to the refresh see
            // it as loaded.
            setModelPopulated(true);

            ArrayList<ExclusionProfileData> addedObj = new ArrayList<ExclusionProfileData>();
            addedObj.addAll(dataList);
            // Every retrieved profile is reported as added, with empty modified and deleted lists;
            // an empty retrieve sends an event with all three lists empty.
            fireModelRefreshed(new ExclusionProfileModelChanged(addedObj, new ArrayList<ExclusionProfileData>(), new ArrayList<ExclusionProfileData>()));
        }

        /**
         * On Completing the Retrieve Operation, update the Model
         * */
        public void operationCompleted(final Operation aOperation, final Object aObj)
        {
            RetrieveExclusionProfilesOperation rtrv = null;
            // The cast assumes the listener is attached only to retrieve operations; the user
            // object set by executeExclusionProfilesCommand is the operation itself.
            if (((RetrieveExclusionProfilesOperation) aOperation).getUserObject() instanceof RetrieveExclusionProfilesOperation)
            {
                rtrv = (RetrieveExclusionProfilesOperation) aOperation.getUserObject();
            }

            if (rtrv != null)
            {
                updateModel(rtrv);
                // The modified time comes from the operation's completion time, not from the local
                // clock.
                setModifiedTime(rtrv.getCompletionTime());
            }
            else
                fireModelRefreshed(null);
        }

        /**
         * {@inheritDoc}
         */
        public void operationFailed(final Operation aOperation, final OperationError aOperationError, final Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
            // The error is forwarded unchanged to model listeners, and the cache keeps what it
            // held before.
            fireModelError(aOperationError);
        }
    }

    /**
     * Edit Exclusion Profile Operation Listener
     *
     */
    class EditExclusionProfileListener extends ControlPlaneHelper.CommandListenerAdapter
    {
        /**
         * {@inheritDoc}
         */
        public void operationCancelled(final Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        /**
         * On Completing a Edit Exclusion Profile Operation, update the specific model entry
         * */
        public void operationCompleted(Operation aOperation, Object aObj)
        {
            // Looks up the cached entry by the edited AID; the change is applied to that cached
            // object, so every holder of the same instance sees the new values.
            ExclusionProfileData exclusionProfileData = getExclusionProfileData(((EditExclusionProfileOperation) aOperation).getAID());
            exclusionProfileData.setChangetype("EDIT");
            Map<String, String> updatedParameters = new HashMap<String, String>();
            // check if parameters is present
            if (((EditExclusionProfileOperation) aOperation).getParameter(6, "LABEL") != null)
            {
                updatedParameters.put("LABEL", ((EditExclusionProfileOperation) aOperation).getEditExclusionProfileData().getLabel());
            }
            if (((EditExclusionProfileOperation) aOperation).getParameter(6, "EXCLTLDATA") != null)
            {
                updatedParameters.put("EXCLTLDATA", ((EditExclusionProfileOperation) aOperation).getEditExclusionProfileData().getExcLtlData());
            }
            // The updated values are taken from the edit data the command was built with, not read
            // back from the network element.
            exclusionProfileData.updateExclusionProfileData(updatedParameters);
            ArrayList<ExclusionProfileData> modifiedObjs = new ArrayList<ExclusionProfileData>();
            modifiedObjs.add(exclusionProfileData);
            ExclusionProfileModelChanged exclusionProfileModelChanged = new ExclusionProfileModelChanged(new ArrayList<ExclusionProfileData>(),
                    modifiedObjs, new ArrayList<ExclusionProfileData>());
            // Reports the edited entry as modified, with empty added and deleted lists.
            fireModelChanged(exclusionProfileModelChanged);
        }

        /**
         * {@inheritDoc}
         */
        public void operationFailed(final Operation aOperation, final OperationError aOperationError, final Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    /**
     * Add Exclusion Profile Operation Listener
     *
     */

    class AddExclusionProfileListener extends ControlPlaneHelper.CommandListenerAdapter
    {
        /**
         * {@inheritDoc}
         */
        public void operationCancelled(final Operation aOperation, Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
        }

        /**
         * On Completing an Add Exclusion Profile Operation, add the new entry to the model
         *
         * @param aOperation - operation object
         * @param aObj - may be any object from the listened operation call
         */

        public void operationCompleted(Operation aOperation, Object aObj)
        {
            // Takes the AID as the second space-separated token of the operation's string form.
            String aId = aOperation.toString().split(" ")[1];
            controlPlaneFSMModel.getCPTypeInfofromAid(aId);
            ExclusionProfileData exclusionProfileData = ((AddExclusionProfileOperation) aOperation).getExclusionProfileData();
            // Tagging the change as ADD before storing lets consumers of the event tell added
            // entries from edited ones.
            exclusionProfileData.setChangetype("ADD");

            ArrayList<ExclusionProfileData> addedObj = new ArrayList<ExclusionProfileData>();
            addedObj.add(exclusionProfileData);
            // Stores the entry before firing, so listeners that call getData during the event
            // already see it.
            addOrUpdateExclusionProfileDataStore(exclusionProfileData);
            ExclusionProfileModelChanged exclusionProfileModelChanged = new ExclusionProfileModelChanged(addedObj, new ArrayList<ExclusionProfileData>(),
                    new ArrayList<ExclusionProfileData>());
            fireModelChanged(exclusionProfileModelChanged);
        }

        /**
         * {@inheritDoc}
         */
        public void operationFailed(final Operation aOperation, final OperationError aOperationError, final Object aObj)
        {
            if (aOperation != null)
            {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    /**
     * Multiple Delete Operation Listener
     *
     */

    public class MultipleOperationListener extends ControlPlaneHelper.CommandListenerAdapter
    {
        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj)
        {
            if (operation != null)
            {
                operation.remove(this);
            }
            // The error argument is replaced by the bulk operation's own combined failure message,
            // which is why operationCompleted can pass null here.
            operationError = ((ControlPlaneHelper.BulkTL1Operation) operation).getMultipleOperationFailureMessage();
            fireModelError(operationError);
        }

        @Override
        public void operationCompleted(Operation operation, Object obj)
        {
            // A bulk run can finish as completed even though some child operations failed; this
            // routes that case into the failure path so the user still gets an error.
            if (((ControlPlaneHelper.BulkTL1Operation) operation).isAnyOperationFailed())
            {
                operationFailed(operation, null, obj);
            }
        }
    }

    /**
     * Returns the corresponding ExclusionProfileData for the AID given, from the stored allData list
     *
     * @param aid - exclusion profile node's access identifier
     * @return exclusionProfileData - exclusion profile node
     */

    public ExclusionProfileData getExclusionProfileData(String aid)
    {
        // Returns null when aid is null or no cached entry of its control plane has that AID.
        ExclusionProfileData exclusionProfileData = null;
        if (aid != null)
        {
            CPTypeInfo cpInfo = controlPlaneFSMModel.getCPTypeInfofromAid(aid);
            List<ExclusionProfileData> myList = getData(cpInfo);
            for (ExclusionProfileData data : myList)
            {
                // Compares AIDs exactly, so "EXCLTL-1-5" does not match "EXCLTL-1-50".
                if (data.getAid().equals(aid))
                {
                    exclusionProfileData = data;
                    break;
                }
            }
        }
        return exclusionProfileData;
    }

    /**
     * Set date and time on refreshing
     *
     * @param date -last refresh time
     */

    public void setDateAndTime(final Date date)
    {
        lastRefreshTime = date;
    }


    /**
     * Refresh model data with the retrieved Exclusion Profile data
     */

    public void refreshExclusionProfilesData(ArrayList<ExclusionProfileData> exclusionProfilesList)
    {
        // Null or empty input is ignored and leaves the cache unchanged; the empty-result case is
        // handled by the retrieve listener.
        if (exclusionProfilesList != null && exclusionProfilesList.size() > 0)
        {
            // The control plane is taken from an arbitrary entry's AID, so every entry in the list
            // must belong to the same control plane.
            CPTypeInfo cpInfo = controlPlaneFSMModel.getCPTypeInfofromAid(exclusionProfilesList.stream().findAny().get().getAid());
            List<ExclusionProfileData> existingExclusionProfiles = allData.get(cpInfo);
            if (existingExclusionProfiles == null)
            {
                allData.put(cpInfo, exclusionProfilesList);
            }
            else
            {
                // Takes the old list's lock so the swap does not happen while another method is
                // iterating or editing that list under the same lock; the new list itself becomes
                // the cached list.
                synchronized (existingExclusionProfiles)
                {
                    allData.put(cpInfo, exclusionProfilesList);
                }
            }
        }
    }


    /**
     * Add or update Exclusion Profile based on AID
     *
     * @param data - Exclusion Profile data
     */
    public void addOrUpdateExclusionProfileDataStore(final ExclusionProfileData data)
    {
        // A null entry is ignored.
        if (data != null)
        {
            CPTypeInfo cpInfo = controlPlaneFSMModel.getCPTypeInfofromAid(data.getAid());
            List<ExclusionProfileData> existingExclusionProfiles = allData.get(cpInfo);
            if (existingExclusionProfiles == null)
            {
                List<ExclusionProfileData> initializeExclusionProfiles = new ArrayList<ExclusionProfileData>();
                initializeExclusionProfiles.add(data);
                allData.put(cpInfo, initializeExclusionProfiles);
            }
            else
            {
                // replace an existing entry or add a new one
                synchronized (existingExclusionProfiles)
                {
                    // Matching uses ExclusionProfileData.equals, so replacement depends on how
                    // that class defines equality.
                    if (existingExclusionProfiles.contains(data))
                    {
                        for (ExclusionProfileData exclusionProfileData : existingExclusionProfiles)
                        {
                            if (exclusionProfileData.equals(data))
                            {
                                // The old entry is removed and the new one appended, so a replaced
                                // profile moves to the end of the list; the break right after the
                                // removal stops the iteration before the changed list is walked
                                // again, which would throw a ConcurrentModificationException.
                                existingExclusionProfiles.remove(exclusionProfileData);
                                existingExclusionProfiles.add(data);
                                break;
                            }
                        }
                    }
                    else
                    {
                        existingExclusionProfiles.add(data);
                    }
                }
            }
        }
    }


    /**
    * Get the OSRPNode Name (String) based on the selected cpType
    * @param cpInfo - controlPlane Information
    * @return String - OsrpnodeName
    */

    public String getOsrpNodeName(CPTypeInfo cpInfo)
    {
        // Returns an empty string when no local node is known for the control plane.
        String temp = "";
        List<LocalNodesData> nodesList = sm.getOsrpNodeModel().getLocalNodesList(cpInfo);
        if (nodesList != null && nodesList.size() != 0)
            temp = nodesList.get(nodesList.size()-1).getosrpNodeName();

        return temp;
    }

    /**
     * Get the Available Valid ID's for the given CP Type Information
     * @param cpInfo - controlPlane Information
     * @return List<Integer> validId
     */

    public List<Integer> getValidIdData(CPTypeInfo cpInfo)
    {
        // Starts from the full ID range and removes IDs already used by cached profiles; for
        // example, with standard range 1 to 4096 and cached IDs 3 and 7, the result has 4094 IDs.
        List<Integer> validIds = getAllIdData(cpInfo);
        if (validIds.removeAll(getAvailableIdData(cpInfo)) == true) {
            // returning the identifiers not yet used by an exclusion profile
            return validIds;
        } else {
        // When nothing was removed, no cached ID fell inside the range, and a fresh full range is
        // returned.
        return getAllIdData(cpInfo);
    }
    }

    /**
     * Get list of all ID's in Max value in max range
     * @return List<Integer> validId
     */

    public List<Integer> getAllIdData(CPTypeInfo cpInfo)
    {
        List<Integer> temp = new ArrayList<Integer>();
        // Upper bound of the ID range by control plane type: provisioning nodes 1024, photonic
        // 8192, all others 4096; IDs always start at 1.
        int toRange = 4096; // for Standard
        if (ControlPlaneHelper.isProvisioningNode(cpInfo.getCpType()))
            toRange = 1024; // for Provisioning
        else if (cpInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
            toRange = 8192; //for Photonic

        // Builds the whole range eagerly, for example 8192 boxed integers for a photonic control
        // plane, on every call.
        for (int i = 1; i <= toRange; i++){
            temp.add(i);
        }
        return temp;
    }



    /**
     * Get List of ID's Available (for the stored Exclusion Profiles)
     *
     * @return List<Integer> availableId
     */

    public List<Integer> getAvailableIdData(CPTypeInfo cpInfo)
    {
        // Reads the cached profiles of one control plane; an unknown control plane gives no IDs.
        List<ExclusionProfileData> rlist = getData(cpInfo);
        List<Integer> availableId = new ArrayList<Integer>();
        for (ExclusionProfileData rdata : rlist)
        {
            // Takes the third dash-separated AID field as the numeric ID; for "EXCLTL-3-17", as
            // built by addExclusionProfileCommand, the ID is 17, and a non-numeric field throws
            // NumberFormatException.
            List<String> temp = StringParser.split(rdata.getAid(), '-', true);
            availableId.add(Integer.parseInt(temp.get(2)));
        }
        return availableId;
    }

    public Date getDate()
    {
        return lastRefreshTime;
    }

    /**
     * Get List of Local Link Information
     */

    public List<LinksData> getLocalLinks(CPTypeInfo cpInfo)
    {
        // Delegates to the shelf model's links model; this model keeps no link data of its own.
        return sm.getLinksModel().getLinksData(cpInfo);
    }

    /**
     * Get List of Remote Link Information
     */
    public List<LinksData> getRmtLinksData(CPTypeInfo cpInfo)
    {
        return sm.getLinksModel().getRmtLinksData(cpInfo);
    }

    public void refreshShelfData(int shelfId)
    {
        // Retrieves one shelf directly, without the OSRP, availability and T-series checks that
        // retrieveExclusionProfiles applies.
        executeExclusionProfilesCommand(shelfId);
    }

    /**
     * Runs one delete per given profile inside a single bulk operation; an empty list gives a bulk
     * operation with no child operations.
     */
    public void deleteMultipleExclusionProfiles(ArrayList<ExclusionProfileData> exclusionProfilesList)
    {
        ControlPlaneHelper.BulkTL1Operation mOperation = new ControlPlaneHelper.BulkTL1Operation(mySession);
        ArrayList<Operation> delOperationList = new ArrayList<Operation>(exclusionProfilesList.size());
        for (ExclusionProfileData data : exclusionProfilesList)
        {
            delOperationList.add(getDeleteExclusionProfileCommand(data));
        }
        mOperation.setOperations(delOperationList);
        // Children run one at a time, and the first failure aborts the rest, so profiles after a
        // failed delete stay in place.
        mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
        mOperation.setAbortOnFailure(true);
        // The model itself is registered on the bulk operation, while bulk failures reach model
        // listeners through the MultipleOperationListener registered for this operation class.
        mOperation.add(this);
        mOperation.execute();
    }

    /**
     * Delete Exclusion Profile command
     *
     * @param data - exclusionProfile Data
     * @return Operation
     */
    private Operation getDeleteExclusionProfileCommand(ExclusionProfileData data)
    {
        DeleteExclusionProfileOperation deleteOperation = new DeleteExclusionProfileOperation(this, getSession(), data);
        // Like the other command builders, the operation is its own user object and carries the
        // profile's AID.
        deleteOperation.setUserObject(deleteOperation);
        deleteOperation.setAID(data.getAid());
        deleteOperation.setResponseInAwt();

        return deleteOperation;
    }


    /**
     * Remove data from the allData(Exclusion Profiles Data) map
     *
     * @param aid Exclusion Profiles access identifier
     */

    public void removeDataFromModelData(String aid)
    {
        // A null AID, an unknown control plane, or an AID not in the cache leaves the cache
        // unchanged.
        if (aid != null)
        {
            CPTypeInfo cpInfo = controlPlaneFSMModel.getCPTypeInfofromAid(aid);
            List<ExclusionProfileData> exclusionProfilesList = allData.get(cpInfo);
            if (exclusionProfilesList != null)
            {
                synchronized (exclusionProfilesList)
                {
                    // Removes only the first entry with the AID and stops, so index-based removal
                    // never skips elements.
                    for (int currentExclusionProfile = 0; currentExclusionProfile < exclusionProfilesList.size(); currentExclusionProfile++)
                    {
                        if (exclusionProfilesList.get(currentExclusionProfile).getAid().equals(aid))
                        {
                            exclusionProfilesList.remove(currentExclusionProfile);
                            break;
                        }
                    }
                }
            }
        }
    }

    public Session getSession()
    {
        return mySession;
    }

    /**
     * Edit Exclusion Profile Command
     *
     * @param exclusionProfileData - edit Exclusion Profile Data
     * @param shelfNumber - shelf Number
     */
    public void editExclusionProfileCommand(EditExclusionProfileData exclusionProfileData, int shelfNumber, CPTypeInfo cpTypeInfo, boolean isLabelChanged)
    {
        EditExclusionProfileOperation editExclusionProfileOperation =
                new EditExclusionProfileOperation(this, getSession(), exclusionProfileData, cpTypeInfo, isLabelChanged);
        // The profile's AID is recorded before execution; the cache itself changes only when
        // EditExclusionProfileListener sees the operation complete.
        identifier = exclusionProfileData.getAID();
        editExclusionProfileOperation.add(editListener);
        editExclusionProfileOperation.setUserObject(editExclusionProfileOperation);
        // EditExclusionProfileListener later finds the cached entry through this AID, so it must
        // match the AID of a profile already in the cache.
        editExclusionProfileOperation.setAID(exclusionProfileData.getAID());
        editExclusionProfileOperation.execute();
    }

    /**
     * Add Exclusion Profile Command
     *
     * @param exclusionProfileData - add Exclusion Profile Data
     * @param shelfNumber - shelf Number
     */
    public void addExclusionProfileCommand(AddExclusionProfileData exclusionProfileData, int shelfNumber, CPTypeInfo cpTypeInfo, boolean isLabelChanged)
    {
        AddExclusionProfileOperation addExclusionProfileOperation =
                new AddExclusionProfileOperation(this, getSession(), exclusionProfileData, isLabelChanged, cpTypeInfo);
        // The new profile's ID is recorded before execution; the cache gains the entry only when
        // AddExclusionProfileListener sees the operation complete.
        identifier = exclusionProfileData.getID();
        addExclusionProfileOperation.add(addListener);
        addExclusionProfileOperation.setUserObject(addExclusionProfileOperation);
        // Builds the AID from shelf and ID, for example shelf 1 and ID 5 give "EXCLTL-1-5", the
        // same format getAvailableIdData parses.
        addExclusionProfileOperation.setAID("EXCLTL-" + shelfNumber + "-" + exclusionProfileData.getID());
        addExclusionProfileOperation.execute();
    }
}
