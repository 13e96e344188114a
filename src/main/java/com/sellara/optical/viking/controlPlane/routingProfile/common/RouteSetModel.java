package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Model of one kind of route set of the Routing Profile window (cascaded routes: CASCDTL,
 * non-viable DTL lists: NVDTL-SET), kept per shelf. It retrieves the sets of every shelf that runs
 * OSRP (&lt;type&gt;-&lt;shelf&gt;-All), adds, edits and deletes them, and tells its listeners:
 * modelRefreshed after a retrieve, modelChanged with ADD, EDIT or DELETE after a command, and
 * modelError with the {@link OperationError} of a denied command.
 *
 * @param <D> the data class of one set
 */
public abstract class RouteSetModel<D> extends CommonModel<D, Session, Object, Object>
        implements RoutingProfileConstants {

    protected final Session mySession;

    private final String aidType;

    private final String[] verbs;

    /** Sets by shelf number, each list in the order retrieved or added. */
    private final Map<Integer, List<D>> allData = new TreeMap<Integer, List<D>>();

    private Date lastRefreshTime;

    /**
     * @param aSession the Viking session
     * @param aAidType the AID prefix, e.g. CASCDTL
     * @param aVerbs   the RTRV, ENT, ED and DLT verbs, in this order
     */
    protected RouteSetModel(Session aSession, String aAidType, String... aVerbs) {
        super(aSession);
        mySession = aSession;
        aidType = aAidType;
        verbs = aVerbs;
        addCommandListener(RouteSetOperation.class, new ErrorListener());
    }

    /** Builds one set from the AID and parameters the network element gave. */
    protected abstract D createData(String aAid, Map<String, String> aRow);

    /** The AID of a set. */
    public abstract String getAid(D aData);

    /** The parameters of a set. */
    public abstract Map<String, String> getRow(D aData);

    public Session getSession() {
        return mySession;
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) ((Viking) mySession).getShelfModel();
    }

    /** Retrieves the sets of every available shelf that runs OSRP, replacing what is kept for it. */
    public void retrieve() {
        for (Integer shelf : getShelfModel().getControlPlaneFSMModel().getShelvesWithOsrp()) {
            MemberShelf memberShelf = getShelfModel().getMemberShelfModel().getMemberShelf(shelf);
            if (memberShelf != null && memberShelf.isAvailable()) {
                final int shelfNumber = shelf;
                execute(new RouteSetOperation(mySession, this, verbs[0], aidType + DASH + shelf + DASH + ALL,
                        op -> {
                            List<D> list = new ArrayList<D>();
                            for (Map.Entry<String, Map<String, String>> e : op.getRows().entrySet()) {
                                list.add(createData(e.getKey(), e.getValue()));
                            }
                            synchronized (allData) {
                                allData.put(shelfNumber, list);
                            }
                            lastRefreshTime = new Date();
                            setModelPopulated(true);
                            fireModelRefreshed(Boolean.TRUE);
                        }));
            }
        }
    }

    /** Re-reads one set and puts it in place of the kept one. */
    public void retrieve(String aAid) {
        execute(new RouteSetOperation(mySession, this, verbs[0], aAid, op -> {
            for (Map.Entry<String, Map<String, String>> e : op.getRows().entrySet()) {
                addData(createData(e.getKey(), e.getValue()));
            }
            fireModelChanged(DBCHANGE);
        }));
    }

    /** Adds a set (ENT-) on a shelf with the given ID and parameters, then re-reads it. */
    public void addCommand(int aShelf, String aId, Map<String, String> aRow) {
        final String aid = aidType + DASH + aShelf + DASH + aId;
        RouteSetOperation op = new RouteSetOperation(mySession, this, verbs[1], aid, o -> {
            addData(createData(aid, aRow));
            fireModelChanged(ADD);
            retrieve(aid);
        });
        setParameters(op, aRow);
        execute(op);
    }

    /** Changes a set (ED-) with the given parameters, then re-reads it. */
    public void editCommand(final String aAid, Map<String, String> aRow) {
        RouteSetOperation op = new RouteSetOperation(mySession, this, verbs[2], aAid, o -> {
            fireModelChanged(EDIT);
            retrieve(aAid);
        });
        setParameters(op, aRow);
        execute(op);
    }

    /** Deletes the sets (DLT-), one command each; each success removes its set. */
    public void deleteCommand(List<D> aSets) {
        for (D set : aSets) {
            final String aid = getAid(set);
            execute(new RouteSetOperation(mySession, this, verbs[3], aid, o -> {
                removeDataFromModelData(aid);
                fireModelChanged(DELETE);
            }));
        }
    }

    private void setParameters(RouteSetOperation aOperation, Map<String, String> aRow) {
        for (Map.Entry<String, String> e : aRow.entrySet()) {
            String value = LABEL.equals(e.getKey()) ? ((Viking) mySession).stringToTL1(e.getValue()) : e.getValue();
            aOperation.setParameter(6, e.getKey(), value);
        }
    }

    /** Adds a set, or replaces the kept one of the same AID. */
    public void addData(D aData) {
        String aid = getAid(aData);
        synchronized (allData) {
            List<D> list = allData.computeIfAbsent(getShelfID(aid), k -> new ArrayList<D>());
            for (int i = 0; i < list.size(); i++) {
                if (getAid(list.get(i)).equals(aid)) {
                    list.set(i, aData);
                    return;
                }
            }
            list.add(aData);
        }
    }

    public void removeDataFromModelData(String aAid) {
        if (aAid == null) {
            return;
        }
        synchronized (allData) {
            List<D> list = allData.get(getShelfID(aAid));
            if (list != null) {
                list.removeIf(d -> getAid(d).equals(aAid));
            }
        }
    }

    /** The kept set of that AID, or null. */
    public D getData(String aAid) {
        for (D d : getData()) {
            if (getAid(d).equals(aAid)) {
                return d;
            }
        }
        return null;
    }

    /** All kept sets, shelf by shelf (a copy). */
    @Override
    public List<D> getData() {
        List<D> list = new ArrayList<D>();
        synchronized (allData) {
            for (List<D> l : allData.values()) {
                list.addAll(l);
            }
        }
        return list;
    }

    /** The kept sets of one shelf (a copy; empty when none). */
    public List<D> getData(int aShelf) {
        synchronized (allData) {
            List<D> l = allData.get(aShelf);
            return l != null ? new ArrayList<D>(l) : new ArrayList<D>();
        }
    }

    /** The time of the last completed retrieve, or null. */
    public Date getDate() {
        return lastRefreshTime;
    }

    public static int getShelfID(String aAid) {
        return new VikingId(aAid, false, true).getShelfNumber();
    }

    /** Tells the model's listeners of a denied or failed command. */
    private class ErrorListener implements CommandListenerI {
        public void operationStarted(Operation operation, Object userData) {
        }

        public void operationProgress(Operation operation, String progress, Object userData) {
        }

        public void operationCompleted(Operation operation, Object userData) {
        }

        public void operationFailed(Operation operation, OperationError error, Object userData) {
            fireModelError(error);
        }

        public void operationCancelled(Operation operation, Object userData) {
        }
    }
}
