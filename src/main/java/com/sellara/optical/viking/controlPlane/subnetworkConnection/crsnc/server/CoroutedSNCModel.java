package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.AddRetrieveSNCOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesOperationListenerI;

/**
 * The co-routed SNCs of the NE (RTRV-CRSNC:ALL) with their add (ENT-CRSNC), edit and route
 * operations (ED-CRSNC), state changes (RST-/RMV-CRSNC), delete (DLT-CRSNC), member changes (ED-CRSNC
 * SNCLIST), routes (RTRV-CRSNC-ROUTE) and diagnostics (RTRV-/INIT-CRSNC-DIAG). Listeners get
 * modelRefreshed after a read, modelChanged with the operation after a command, and modelError
 * with the {@link OperationError} of a failed one.
 */
public class CoroutedSNCModel extends CommonModel<CoroutedSNCData, Session, Object, CoroutedSNCModel> {

    /** CRSNC ids run from 1 to this on each shelf. */
    public static final int MAX_ID = 512;
    private static final int NAMED_BLOCK = 6;
    private static final String IS = "IS";

    private final Viking viking;
    private final List<CoroutedSNCData> crsncs = Collections.synchronizedList(new ArrayList<CoroutedSNCData>());
    private final List<SNCDiagOperationListenerI> diagListeners = new ArrayList<SNCDiagOperationListenerI>();
    private final List<SNCRoutesOperationListenerI> routesListeners = new ArrayList<SNCRoutesOperationListenerI>();

    public CoroutedSNCModel(Viking aViking) {
        super(aViking);
        viking = aViking;
    }

    @Override
    public List<CoroutedSNCData> getData() {
        synchronized (crsncs) {
            return new ArrayList<CoroutedSNCData>(crsncs);
        }
    }

    /** The CRSNCs of the control-plane shelf of aInfo (all of them without a shelf). */
    public List<CoroutedSNCData> getData(CPTypeInfo aInfo) {
        List<CoroutedSNCData> shown = new ArrayList<CoroutedSNCData>();
        for (CoroutedSNCData d : getData()) {
            if (aInfo == null || aInfo.getShelfId() <= 0 || shelfOf(d.getAid()) == aInfo.getShelfId()) {
                shown.add(d);
            }
        }
        return shown;
    }

    private static int shelfOf(String aAid) {
        String[] parts = aAid == null ? new String[0] : aAid.split("-");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public Date getDate() {
        return getRefreshTime();
    }

    /** Reads every CRSNC (the table shows those of the selected shelf). */
    public void handleRefreshRequest() {
        retrieve();
    }

    /** Reads the CRSNCs again after a change on aShelf. */
    public void retrieveCRSNCOnShelf(String aShelf) {
        retrieve();
    }

    private void retrieve() {
        final List<CoroutedSNCData> read = new ArrayList<CoroutedSNCData>();
        BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line aLine) {
                Map<String, String> row = row(aLine);
                // TYPE reads as the Permanent column, Yes or No, as an SNC's does (SNCData.getType)
                if (row.containsKey("TYPE")) {
                    row.put("TYPE", row.get("TYPE").startsWith("PERM") ? "Yes" : "No");
                }
                read.add(new CoroutedSNCData(aLine.getAID(), row));
            }
        };
        rtrv.setCommand("RTRV-CRSNC");
        rtrv.setAID("ALL");
        rtrv.setResponseInAwt();
        rtrv.add(new Listener() {
            @Override
            public void operationCompleted(Operation o, Object u) {
                synchronized (crsncs) {
                    crsncs.clear();
                    crsncs.addAll(read);
                }
                setRefreshTime(o.getCompletionTime());
                setModelPopulated(true);
                fireModelRefreshed(o);
            }
        });
        rtrv.execute();
    }

    /** The named parameters of a response line, with the primary state (state block) under "pst". */
    private static Map<String, String> row(TL1Line aLine) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        while (aLine.hasMoreNameItems()) {
            TL1Token t = aLine.getNextNameItem();
            row.put(t.key, t.value);
        }
        putState(row, "pst", aLine.getItem(3, 0));
        putState(row, "sst", aLine.getItem(3, 1));
        return row;
    }

    private static void putState(Map<String, String> aRow, String aKey, String aValue) {
        if (aValue != null && aValue.length() > 0 && !aRow.containsKey(aKey)) {
            aRow.put(aKey, aValue);
        }
    }

    /** The ids of aInfo's shelf that no CRSNC uses yet, in order. */
    public List<Integer> getValidIdData(CPTypeInfo aInfo) {
        Set<String> used = new HashSet<String>();
        for (CoroutedSNCData d : getData(aInfo)) {
            String[] parts = d.getAid().split("-");
            used.add(parts[parts.length - 1]);
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= MAX_ID; i++) {
            if (!used.contains(String.valueOf(i))) {
                ids.add(i);
            }
        }
        return ids;
    }

    private List<String> values(CPTypeInfo aInfo, String aName) {
        List<String> values = new ArrayList<String>();
        for (CoroutedSNCData d : getData(aInfo)) {
            if (!d.getProperty(aName).isEmpty()) {
                values.add(d.getProperty(aName));
            }
        }
        return values;
    }

    /** The permanence (TYPE) of each CRSNC of the shelf (filter values). */
    public List<String> getPermanentTypeValues(CPTypeInfo aInfo) {
        return values(aInfo, "TYPE");
    }

    public List<String> getOVPNIdList(CPTypeInfo aInfo) {
        return values(aInfo, "OVPNID");
    }

    public List<String> getEndPointTypeValues(CPTypeInfo aInfo) {
        return values(aInfo, "SNCEPSTATE");
    }

    public List<String> getPstValues(CPTypeInfo aInfo) {
        return values(aInfo, "pst");
    }

    public List<String> getSignalTypeValues(Product aProduct, CPTypeInfo aInfo) {
        return values(aInfo, "ENDPTSIZE");
    }

    /** The SNCs of the NE (the members and candidates of the CRSNCs). */
    public List<SNCData> populateAndGetSNCData() {
        return new ArrayList<SNCData>(getSNCModel().getData());
    }

    private SNCModel getSNCModel() {
        return ((VikingShelfModel) viking.getShelfModel()).getSNCModel();
    }

    private CoroutedSNCData find(String aAid) {
        for (CoroutedSNCData d : getData()) {
            if (d.getAid().equals(aAid)) {
                return d;
            }
        }
        return new CoroutedSNCData(aAid, null);
    }

    /** Creates the CRSNC aData (a {@link CoroutedSNCData} naming its id, or its whole AID, and its values) on aShelf. */
    public void addCoroutedSNCOperation(Product aProduct, Object aData, int aShelf) {
        CoroutedSNCData data = (CoroutedSNCData) aData;
        String aid = data.getAid().startsWith("CRSNC-") ? data.getAid() : "CRSNC-" + aShelf + "-" + data.getAid();
        send(command("ENT-CRSNC", aid, data.getParameters()));
    }

    /** Sends the changed values of a CRSNC (and its primary state change, if any). */
    public void editCRSNC(Product aProduct, CoroutedSNCData aData) {
        Map<String, String> params = new LinkedHashMap<String, String>(aData.getParameters());
        String pst = params.remove("pst");
        if (pst != null && !pst.isEmpty() && !pst.startsWith(IS)) {
            send(command("RMV-CRSNC", aData.getAid(), null));
        }
        if (!params.isEmpty()) {
            send(command("ED-CRSNC", aData.getAid(), params));
        }
        if (pst != null && pst.startsWith(IS)) {
            send(command("RST-CRSNC", aData.getAid(), null));
        }
    }

    /** Puts several CRSNCs in service (aState IS) or out of service. */
    public void editMultipleCRSNCs(String aNeName, List<CoroutedSNCData> aCrsncs, String aState) {
        for (CoroutedSNCData d : aCrsncs) {
            send(command(IS.equals(aState) ? "RST-CRSNC" : "RMV-CRSNC", d.getAid(), null));
        }
    }

    /** Deletes the CRSNC. */
    public void deleteCRSNCOperation(Product aProduct, CoroutedSNCData aData) {
        send(command("DLT-CRSNC", aData.getAid(), null));
    }

    /** Deletes the member SNCs of a CRSNC (aSncList, '&amp;'-separated), one DLT-SNC each. */
    public void deleteMultipleMemberSNCs(Product aProduct, Object aCrsncAid, Object aSncList) {
        String list = aSncList == null ? "" : aSncList.toString();
        for (String snc : list.split("&")) {
            if (!snc.isEmpty() && !"NONE".equalsIgnoreCase(snc)) {
                send(command("DLT-SNC", snc, null));
            }
        }
    }

    /** Adds the SNC aSncAid to the CRSNC aCrsncAid. */
    public void addMemberSNC(Session aSession, String aCrsncAid, String aSncAid) {
        send(new AddMemberSNCOperation(session, this, find(aCrsncAid), aSncAid));
    }

    /** Takes the SNC aSncAid out of the CRSNC aCrsncAid. */
    public void deleteMemberSNC(Product aProduct, String aCrsncAid, String aSncAid) {
        send(new DeleteMemberSNCOperation(session, this, find(aCrsncAid), aSncAid));
    }

    /** Creates the SNC aSncData (ENT-SNC) and, once it exists, adds it to the CRSNC aCrsncAid. */
    public void createAndAddMemberSNC(Product aProduct, final String aCrsncAid, Object aSncData) {
        final SNCData snc = (SNCData) aSncData;
        AddRetrieveSNCOperation ent = new AddRetrieveSNCOperation(session, getSNCModel(), snc.getAid(), snc,
                shelfOf(snc.getAid()), CPTypeInfo.getCPTypeInfo(viking.toString(), shelfOf(snc.getAid())));
        ent.setResponseInAwt();
        ent.add(new Listener() {
            @Override
            public void operationCompleted(Operation o, Object u) {
                addMemberSNC(session, aCrsncAid, snc.getAid());
            }
        });
        ent.execute();
    }

    /** A route operation on the CRSNC: "REVERT" or "MANSWITCH" (ED-CRSNC RTEOPR). */
    public void performRouteOpration(Product aProduct, CoroutedSNCData aData, String aOperation) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("RTEOPR", aOperation);
        send(command("ED-CRSNC", aData.getAid(), p));
    }

    /** Regrooms the CRSNC (aData: the {@link CoroutedSNCData} of the regroom dialog). */
    public void regroom(Product aProduct, Object aData) {
        CoroutedSNCData data = (CoroutedSNCData) aData;
        Map<String, String> p = new LinkedHashMap<String, String>(data.getParameters());
        p.put("RTEOPR", "REGROOM");
        send(command("ED-CRSNC", data.getAid(), p));
    }

    public void addRoutesOperationListener(SNCRoutesOperationListenerI aListener) {
        if (!routesListeners.contains(aListener)) {
            routesListeners.add(aListener);
        }
    }

    public void addCRSNCDiagListener(SNCDiagOperationListenerI aListener) {
        if (!diagListeners.contains(aListener)) {
            diagListeners.add(aListener);
        }
    }

    /** Reads the routes of the CRSNC aAid; the routes listeners get them. */
    public void rtrvSNCRoutesCommand(Product aProduct, Object aAid) {
        final List<SNCRoutesData> read = new ArrayList<SNCRoutesData>();
        BasicTL1Operation op = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line aLine) {
                read.add(new SNCRoutesData(aLine.getAID(), row(aLine)));
            }
        };
        op.setCommand("RTRV-CRSNC-ROUTE");
        op.setAID(String.valueOf(aAid));
        op.setResponseInAwt();
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object u) {
            }
            public void operationProgress(Operation o, String p, Object u) {
            }
            public void operationCompleted(Operation o, Object u) {
                for (SNCRoutesOperationListenerI l : new ArrayList<SNCRoutesOperationListenerI>(routesListeners)) {
                    l.routesRetrieved(read);
                }
            }
            public void operationFailed(Operation o, OperationError e, Object u) {
                for (SNCRoutesOperationListenerI l : new ArrayList<SNCRoutesOperationListenerI>(routesListeners)) {
                    l.routesOperationError(e);
                }
            }
            public void operationCancelled(Operation o, Object u) {
            }
        });
        op.execute();
    }

    /** Reads the state/diagnostics of the CRSNC aAid; the diagnostics listeners get them. */
    public void rtrvSNCDiagCommand(Product aProduct, Object aAid) {
        diag("RTRV-CRSNC-DIAG", aAid, false);
    }

    /** Clears the diagnostics of the CRSNC aAid (INIT-CRSNC-DIAG); the diagnostics listeners are told. */
    public void clearCRSNCDiag(Product aProduct, Object aAid) {
        diag("INIT-CRSNC-DIAG", aAid, true);
    }

    private void diag(String aVerb, Object aAid, final boolean aClear) {
        final List<SNCDiagData> read = new ArrayList<SNCDiagData>();
        BasicTL1Operation op = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line aLine) {
                read.add(new SNCDiagData(aLine.getAID(), row(aLine)));
            }
        };
        op.setCommand(aVerb);
        op.setAID(String.valueOf(aAid));
        op.setResponseInAwt();
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object u) {
            }
            public void operationProgress(Operation o, String p, Object u) {
            }
            public void operationCompleted(Operation o, Object u) {
                for (SNCDiagOperationListenerI l : new ArrayList<SNCDiagOperationListenerI>(diagListeners)) {
                    if (aClear) {
                        l.diagCleared();
                    } else {
                        l.diagRetrieved(read);
                    }
                }
            }
            public void operationFailed(Operation o, OperationError e, Object u) {
                for (SNCDiagOperationListenerI l : new ArrayList<SNCDiagOperationListenerI>(diagListeners)) {
                    l.diagOperationError(e);
                }
            }
            public void operationCancelled(Operation o, Object u) {
            }
        });
        op.execute();
    }

    private BasicTL1Operation command(String aVerb, String aAid, Map<String, String> aParams) {
        BasicTL1Operation op = new BasicTL1Operation(session, this);
        op.setCommand(aVerb);
        op.setAID(aAid);
        if (aParams != null) {
            for (Map.Entry<String, String> p : aParams.entrySet()) {
                if (!"pst".equals(p.getKey())) {
                    op.setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
                }
            }
            String pst = aParams.get("pst");
            if (pst != null && !pst.isEmpty()) {
                op.setParameter(7, 0, pst);
            }
        }
        return op;
    }

    /** Runs a command; its listeners get modelChanged with it, or modelError. */
    private void send(BasicTL1Operation aOperation) {
        aOperation.setResponseInAwt();
        aOperation.add(new Listener() {
            @Override
            public void operationCompleted(Operation o, Object u) {
                setModifiedTime(o.getCompletionTime());
                fireModelChanged(o);
            }
        });
        aOperation.execute();
    }

    /** Tells the listeners of a failed command. */
    private abstract class Listener implements CommandListenerI {
        public void operationStarted(Operation o, Object u) {
        }

        public void operationProgress(Operation o, String p, Object u) {
        }

        public void operationFailed(Operation o, OperationError e, Object u) {
            fireModelError(e);
        }

        public void operationCancelled(Operation o, Object u) {
        }
    }
}
