package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The OSRP information of one facility: its AID, its role in the OSRP network (DROP or
 * NETWORK) and its local SUPC AC id, retrieved with RTRV-OSRPINFO.
 */
public class OsrpInfoModel {

    /** The rows of the OSRP Info table, in order: the TL1 names of the values shown. */
    public static final List<String> parameters = Collections.unmodifiableList(Arrays.asList("AID", "ROLE", "LCLSUPCACID"));

    static final String COMMAND = "RTRV-OSRPINFO";

    private final Session session;
    private final VikingFacilityI facility;
    private final HashMap<String, String> osrpInfoMap = new HashMap<String, String>();

    /**
     * @param aSession the session to the network element (a product)
     * @param aFacility the facility whose OSRP information is shown
     */
    public OsrpInfoModel(Session aSession, VikingFacilityI aFacility) {
        session = aSession;
        facility = aFacility;
    }

    public Session getSession() {
        return session;
    }

    /** The parameters shown, as the table model reads them. */
    public List<String> getParameter() {
        return parameters;
    }

    /** The last values retrieved, by parameter name. */
    public HashMap<String, String> getOsrpInfoMap() {
        return osrpInfoMap;
    }

    /** Retrieves the facility's OSRP information; aListener is told when the command has ended. */
    public void retrieveOsrpInfo(final TL1CommandListener aListener) {
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line aLine) {
                synchronized (osrpInfoMap) {
                    osrpInfoMap.put(parameters.get(0), aLine.getAID());
                    for (String name : parameters.subList(1, parameters.size())) {
                        String value = aLine.getNamedItemValue(name);
                        osrpInfoMap.put(name, value == null ? "" : value);
                    }
                }
            }
        };
        op.setCommand(COMMAND);
        op.setAID(facility.getAID());
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aData) {
            }

            public void operationProgress(Operation anOperation, String aProgress, Object aData) {
            }

            public void operationCompleted(Operation anOperation, Object aData) {
                aListener.handleTL1Complete(new TL1CommandResult(anOperation, null));
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                aListener.handleTL1Complete(new TL1CommandResult(anOperation, anError));
            }

            public void operationCancelled(Operation anOperation, Object aData) {
            }
        });
        op.execute();
    }
}
