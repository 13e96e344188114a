package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * One status diagnostics event of a group SNC (a line of RTRV-SNCG-DIAG): when and where its
 * setup failed or was blocked. Absent values read as "".
 */
public class GroupSNCDiagData {

    private final String aid;
    private final Map<String, String> values = new HashMap<String, String>();

    /** Reads one reply line. */
    public GroupSNCDiagData(TL1Line aLine) {
        aid = aLine.getAID();
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            values.put(token.key.toUpperCase(), token.value);
        }
    }

    private String value(String aKey) {
        String value = values.get(aKey);
        return value != null ? value : "";
    }

    public String getAid() {
        return aid;
    }

    public String getTime() {
        return value("FAILTIME");
    }

    public String getBlockType() {
        return value("BLOCKEDTYPE");
    }

    public String getFailureCause() {
        return value("FAILCAUSE");
    }

    public String getLinkId() {
        return value("LINKID");
    }

    public String getBundleId() {
        return value("BUNDLEID");
    }

    public String getNodeName() {
        return value("NODENAME");
    }

    public String getRmtNode() {
        return value("RMTNODENAME");
    }
}
