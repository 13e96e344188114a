package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an SNC's state/diagnostics (a line of RTRV-SNC-DIAG): where and why the SNC last
 * failed or was blocked. Absent values read as "".
 */
public class SNCDiagData {

    private final String aid;

    private final Map<String, String> sncRow;

    /**
     * @param aAid the AID the line reported
     * @param aRow the line's name=value parameters
     */
    public SNCDiagData(String aAid, Map<String, String> aRow) {
        aid = aAid;
        sncRow = aRow != null ? aRow : new HashMap<String, String>();
    }

    private String value(String aName) {
        String value = sncRow.get(aName);
        return value != null ? value : "";
    }

    public String getAid() {
        return aid;
    }

    public String getFailureTime() {
        return value("FAILTIME");
    }

    public String getBlockedType() {
        return value("BLOCKEDTYPE");
    }

    public String getFailureCause() {
        return value("FAILCAUSE");
    }

    public String getBundleId() {
        return value("BUNDLEID");
    }

    public String getLinkId() {
        return value("LINKID");
    }

    public String getNodeName() {
        return value("NODENAME");
    }

    public String getRemoteNodeName() {
        return value("RMTNODENAME");
    }
}
