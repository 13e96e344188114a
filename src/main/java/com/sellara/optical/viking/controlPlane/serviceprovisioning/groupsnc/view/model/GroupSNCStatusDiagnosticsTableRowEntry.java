/*
 * Holds one row of the group SNC status diagnostics table as eight strings fixed at construction.
 * Each argument is turned into text once through a helper that tolerates null, so no getter
 * returns null.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

/**
 * One diagnostic event of a member SNC (RTRV-SNC-DIAG) in the group SNC status table.
 */
public class GroupSNCStatusDiagnosticsTableRowEntry {

    private final String sncID;
    private final String eventTime;
    private final String blockedType;
    private final String eventDetail;
    private final String linkId;
    private final String bundleId;
    private final String nodeName;
    private final String rmtNodeName;

    /**
     * The arguments are all Objects, so passing them in the wrong order still compiles but fills
     * the wrong columns.
     */
    public GroupSNCStatusDiagnosticsTableRowEntry(Object aSncId, Object aEventTime, Object aBlockedType,
            Object aEventDetail, Object aLinkId, Object aBundleId, Object aNodeName, Object aRmtNodeName) {
        sncID = text(aSncId);
        eventTime = text(aEventTime);
        blockedType = text(aBlockedType);
        eventDetail = text(aEventDetail);
        linkId = text(aLinkId);
        bundleId = text(aBundleId);
        nodeName = text(aNodeName);
        rmtNodeName = text(aRmtNodeName);
    }

    /**
     * A null becomes "", so a missing field shows as a blank cell; any other value becomes its
     * toString(), so an Integer 7 gives "7".
     */
    private static String text(Object aValue) {
        return aValue == null ? "" : aValue.toString();
    }

    public String getSncID() {
        return sncID;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getBlockedType() {
        return blockedType;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getRmtNodeName() {
        return rmtNodeName;
    }
}
