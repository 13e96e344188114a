package com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;

/**
 * The OTN overhead flags of one OTM facility (RTRV-OTMFLAGS): for each layer (a row: OTU, ODU)
 * the state of each maintenance flag (a column: BDI, IAE, BIAE, AIS, OCI, LCK), sent by the NE
 * as &lt;layer&gt;&lt;flag&gt;=value (e.g. ODUAIS=OFF).
 */
public class OtmFlagsModel {

    /** The rows of the table: the OTN layers. */
    public final String[] row_parameters = {"OTU", "ODU"};

    /** The columns of the table: the flags of each layer. */
    public final String[] col_parameters = {"BDI", "IAE", "BIAE", "AIS", "OCI", "LCK"};

    static final String COMMAND = "RTRV-OTMFLAGS";

    private final Session session;
    private final VikingFacilityI facility;
    private final HashMap<String, String> otmFlagsMap = new HashMap<String, String>();

    /**
     * @param aSession the session to the network element (a product)
     * @param aFacility the OTM facility whose flags are shown
     */
    public OtmFlagsModel(Session aSession, VikingFacilityI aFacility) {
        session = aSession;
        facility = aFacility;
    }

    public Session getSession() {
        return session;
    }

    /** The last flags retrieved, keyed &lt;layer&gt;&lt;flag&gt;. */
    public HashMap<String, String> getOtmFlagsMap() {
        return otmFlagsMap;
    }

    /** Retrieves the facility's flags; aListener is told when the command has ended. */
    public void retrieveOtmFlags(final TL1CommandListener aListener) {
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line aLine) {
                synchronized (otmFlagsMap) {
                    for (String row : row_parameters) {
                        for (String col : col_parameters) {
                            String value = aLine.getNamedItemValue(row + col);
                            if (value != null) {
                                otmFlagsMap.put(row + col, value);
                            }
                        }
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
