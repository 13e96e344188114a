package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * One hop of a group SNC route: the node it leaves from and the OSRP link it leaves on.
 */
public class HopData {

    private final String nodeName;
    private final String linkId;

    public HopData(String aNodeName, String aLinkId) {
        nodeName = aNodeName;
        linkId = aLinkId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getLinkId() {
        return linkId;
    }
}
