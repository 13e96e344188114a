package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The role graph of one sequence direction of a ConfigSpec: its nodes by role name, the start
 * and end nodes, the direction and whether it is the main sequence.
 */
public class RoleTree {
    private final Map<String, RoleNode> nodes = new LinkedHashMap<String, RoleNode>();
    private RoleNode startNode;
    private RoleNode endNode;
    private RoleNode.SeqDir sequenceDirection;
    private boolean mainSequence;

    public Map<String, RoleNode> getNodes() {
        return nodes;
    }

    public RoleNode getStartNode() {
        return startNode;
    }

    public void setStartNode(RoleNode startNode) {
        this.startNode = startNode;
    }

    public RoleNode getEndNode() {
        return endNode;
    }

    public void setEndNode(RoleNode endNode) {
        this.endNode = endNode;
    }

    public RoleNode.SeqDir getSequenceDirection() {
        return sequenceDirection;
    }

    public void setSequenceDirection(RoleNode.SeqDir sequenceDirection) {
        this.sequenceDirection = sequenceDirection;
    }

    public boolean isMainSequence() {
        return mainSequence;
    }

    public void setMainSequence(boolean mainSequence) {
        this.mainSequence = mainSequence;
    }
}
