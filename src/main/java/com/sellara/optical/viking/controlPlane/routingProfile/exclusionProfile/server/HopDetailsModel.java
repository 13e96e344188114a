/*
 * Immutable pair of a node name and a link id, built from a key (the node name) and a value (the
 * link id).
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server;

public class HopDetailsModel {
    private String nodeName;
    private String linkId;

    public HopDetailsModel(String key, String value) {
        this.nodeName = key;
        this.linkId = value;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getLinkId() {
        return linkId;
    }
}
