package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of an SNC's end-to-end diagnostics (a line of RTRV-SNC-EEDIAG): its name=value
 * parameters (NODENAME, LINKID, STATUS ...), read by name.
 */
public class SNCEEDiagData {

    private final String aid;

    private final Map<String, String> properties;

    public SNCEEDiagData(String aAid, Map<String, String> aProperties) {
        aid = aAid;
        properties = aProperties != null ? aProperties : new HashMap<String, String>();
    }

    public String getAid() {
        return aid;
    }

    /** The value of a parameter, "" when the line did not report it. */
    public String getProperty(String aName) {
        String value = properties.get(aName);
        return value != null ? value : "";
    }
}
