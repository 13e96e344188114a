package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.comms_setting.OpticalFacilityData;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An IP address of a shelf (a line of RTRV-IPADDRESS, or of the REPT DBCHG of ENT/ED-IPADDRESS):
 * its AID IPADDR-&lt;shelf&gt;-n, address, prefix length, the circuit it is on and the carrier there.
 */
public class IpAddressData {

    private final String aid;

    private String ipAddress;

    private String prefix;

    private final OpticalFacilityData circuit;

    private final String carrier;

    public IpAddressData(TL1Line aLine, Viking aProduct) {
        aid = aLine.getItem(0, 0);
        ipAddress = aLine.getNamedItemValue("IPADDR");
        prefix = aLine.getNamedItemValue("PREFIX");
        String circuitAid = aLine.getNamedItemValue("CIRCUIT");
        circuit = circuitAid != null ? new OpticalFacilityData(circuitAid, aProduct) : null;
        carrier = aLine.getNamedItemValue("CARRIER");
    }

    /** Takes the address and prefix an edit gave (those it names). */
    void edited(TL1Line aLine) {
        ipAddress = aLine.getNamedItemValue("IPADDR") != null ? aLine.getNamedItemValue("IPADDR") : ipAddress;
        prefix = aLine.getNamedItemValue("PREFIX") != null ? aLine.getNamedItemValue("PREFIX") : prefix;
    }

    public String getAid() {
        return aid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPrefix() {
        return prefix;
    }

    /** The circuit's AID, or null. */
    public String getCircuitAid() {
        return circuit != null ? circuit.getAID() : null;
    }

    /** The circuit's facility (or its AID when the equipment model has none by it), or null. */
    public Object getCircuit() {
        return circuit != null ? circuit.getAIDObject() : null;
    }

    public String getCarrier() {
        return carrier;
    }
}
