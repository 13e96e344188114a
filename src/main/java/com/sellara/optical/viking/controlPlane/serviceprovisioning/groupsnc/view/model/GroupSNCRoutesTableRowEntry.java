package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

/**
 * One hop of a member SNC's route in the group SNC routes table: the SNC, the node and link the
 * hop leaves from and the node and link it reaches.
 */
public class GroupSNCRoutesTableRowEntry {

    private final String sncID;
    private final String fromNode;
    private final String fromLink;
    private final String toNode;
    private final String toLink;

    public GroupSNCRoutesTableRowEntry(String aSncId, String aFromNode, String aFromLink, String aToNode, String aToLink) {
        sncID = aSncId;
        fromNode = aFromNode;
        fromLink = aFromLink;
        toNode = aToNode;
        toLink = aToLink;
    }

    public String getSncID() {
        return sncID;
    }

    public String getFromNode() {
        return fromNode;
    }

    public String getFromLink() {
        return fromLink;
    }

    public String getToNode() {
        return toNode;
    }

    public String getToLink() {
        return toLink;
    }
}
