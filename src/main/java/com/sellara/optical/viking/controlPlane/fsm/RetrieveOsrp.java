package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * RTRV-OSRP for the control plane FSM: each reply line (an OSRP instance and its TYPE) becomes
 * the control plane type info of that OSRP AID.
 */
public class RetrieveOsrp extends FSMCommand<CPTypeInfo> {

    public static final String RTRV_OSRP = "RTRV-OSRP";

    public RetrieveOsrp(Session session, String aid) {
        super(RTRV_OSRP, session, aid);
    }

    @Override
    protected CPTypeInfo parseLine(TL1Line line) {
        String type = "";
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            if ("TYPE".equalsIgnoreCase(token.key)) {
                type = token.value;
            }
        }
        return new CPTypeInfo(line.getAID(), type);
    }
}
