package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A link-layer data communication channel (a line of RTRV-LLSDCC): its AID, the circuit (facility)
 * it runs on and the carrier it uses there.
 */
public class LLSDCCData {

    private final String aid;

    private final OpticalFacilityData circuit;

    private final PARAM_LLSDCC_CARRIER carrier;

    public LLSDCCData(TL1Line aLine, Viking aProduct) {
        aid = aLine.getItem(0, 0);
        circuit = new OpticalFacilityData(aLine.getNamedItemValue("CIRCUIT"), aProduct);
        carrier = PARAM_LLSDCC_CARRIER.fromString(aLine.getNamedItemValue("CARRIER"));
    }

    public String getAID() {
        return aid;
    }

    /** The facility the channel runs on (or its AID when the equipment model has none by it). */
    public Object getAIDObject() {
        return circuit.getAIDObject();
    }

    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }
}
