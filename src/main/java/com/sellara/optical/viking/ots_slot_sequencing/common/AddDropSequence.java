package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An add/drop sequence of a ConfigSpec: the from-line (drop) role tree and the to-line (add)
 * role tree joining the same start and end roles.
 */
public class AddDropSequence {
    private final RoleTree fromLineTree;
    private final RoleTree toLineTree;

    public AddDropSequence(RoleTree fromLineTree, RoleTree toLineTree) {
        this.fromLineTree = fromLineTree;
        this.toLineTree = toLineTree;
    }

    public String getName() {
        return fromLineTree.getStartNode().getName() + "->" + fromLineTree.getEndNode().getName();
    }

    public boolean isMainSequence() {
        return fromLineTree.isMainSequence();
    }

    public RoleTree getFromLineTree() {
        return fromLineTree;
    }

    public RoleTree getToLineTree() {
        return toLineTree;
    }

    /**
     * The roles of the from-line tree in order from the line: breadth first from the start node,
     * each role once.
     */
    public List<AddDropNode> getSimpleSequence() {
        Set<RoleNode> seen = new LinkedHashSet<RoleNode>();
        List<RoleNode> queue = new ArrayList<RoleNode>();
        queue.add(fromLineTree.getStartNode());
        while (!queue.isEmpty()) {
            RoleNode node = queue.remove(0);
            if (node != null && seen.add(node)) {
                queue.addAll(node.getNextNodes());
            }
        }
        List<AddDropNode> list = new ArrayList<AddDropNode>();
        for (RoleNode node : seen) {
            list.add(new AddDropNode(node));
        }
        return list;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AddDropSequence && ((AddDropSequence) obj).getName().equals(getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return getName() + " " + getSimpleSequence();
    }
}
