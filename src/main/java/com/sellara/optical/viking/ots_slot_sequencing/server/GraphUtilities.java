package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Graph helpers for role trees: marks as mandatory (not optional) the roles every path from the
 * start node to the end node passes through.
 */
class GraphUtilities {

    private GraphUtilities() {
    }

    /**
     * Finds the shortest path from start to end (breadth first) and marks a node mandatory when
     * removing it cuts every path from start to end.
     */
    static void computeShortestPath(RoleTree tree) {
        RoleNode start = tree.getStartNode();
        RoleNode end = tree.getEndNode();
        if (start == null || end == null) {
            return;
        }
        List<RoleNode> path = shortestPath(start, end, null);
        if (path == null) {
            return;
        }
        for (RoleNode node : path) {
            if (node == start || node == end || shortestPath(start, end, node) == null) {
                node.setOptional(false);
            }
        }
    }

    private static List<RoleNode> shortestPath(RoleNode start, RoleNode end, RoleNode without) {
        Map<RoleNode, RoleNode> previous = new HashMap<RoleNode, RoleNode>();
        List<RoleNode> queue = new ArrayList<RoleNode>();
        queue.add(start);
        previous.put(start, start);
        while (!queue.isEmpty()) {
            RoleNode node = queue.remove(0);
            if (node == end) {
                List<RoleNode> path = new ArrayList<RoleNode>();
                for (RoleNode n = end; n != start; n = previous.get(n)) {
                    path.add(0, n);
                }
                path.add(0, start);
                return path;
            }
            for (RoleNode next : node.getNextNodes()) {
                if (next != without && !previous.containsKey(next)) {
                    previous.put(next, node);
                    queue.add(next);
                }
            }
        }
        return null;
    }
}
