package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Factory that builds a 'RoleTree' object.
 */
public class RoleTreeFactory 
{
	/**
	 * Compute a role tree that traces the path of slots in a shelf as defined
	 * by the ConfigSpec and defines a main Role from the front panel to an
	 * end node that determines when the tree is complete -- while traversing
	 * through all the optics along the way.
	 *
	 * @param startNode - This node defines the equipment role and determines the type of path among {FROM_LINE, TO_LINE}
	 * @param spec - the ConfigSpec that describes the equipment used by this node and adjacent nodes
	 * @param endNodeName - optional endNode that defines when the traversal can end.
	 * @return the populated tree, or null if it could not be built
	 */
	static public RoleTree getInstance(RoleNode startNode, ConfigSpec spec, String endNodeName)
	{
		// Any failure discards the partly built tree and returns null.
		RoleTree tree = new RoleTree();

		boolean status = populateTree(tree, startNode, spec, endNodeName);
		if (status == false) {
			return null;
		}
		return tree;
	}
	
	/**
	 * Computes the role graph and invokes the shortest path finder
	 * to choose the slot in the shelf where cards will be placed.
	 *
	 * @param tree - The tree to populate.
	 * @param startNode - The first node
	 * @param spec - The spec that defines the roles
	 * @param endNodeName - Optional name for terminating role in the shelf.
	 * @return status
	 */
	private static boolean populateTree(RoleTree tree, RoleNode startNode,
			ConfigSpec spec, String endNodeName)
	{
		// The start node is stored first so linkNodeInSequence recognises it and expands it, even
		// though it is an edge role.
		tree.setStartNode(startNode);

		// the start node must be an edge (start or end) role
		if (startNode.isEdge() == false) {
			System.err.println(RoleTreeFactory.class.getName() + ".populateTree; {"
					+ spec.getName() + ", " + startNode.getName()
					+ "} is marked as a nonEqptRole but does not follow the "
					+ "naming convention of start or end roles.");
			return false;
		}

		// Choose a sequence direction based on the name start... start roles are FROM_LINE, end roles are TO_LINE
		RoleNode.SeqDir sequenceDirection = (startNode.isStart() ? RoleNode.SeqDir.FROM_LINE : RoleNode.SeqDir.TO_LINE);
		// Start roles sequence FROM_LINE; any other edge role sequences TO_LINE.
		tree.setSequenceDirection(sequenceDirection);

		// extract the 'main' flag
		boolean mainSequence = startNode.isMainSeq();
		tree.setMainSequence(mainSequence);
		
		// add to tree
		Map<String, RoleNode> nodes = tree.getNodes();
		// Storing the start node under its name makes later references to that role reuse this
		// instance instead of a new one from the spec.
		nodes.put(startNode.getName(), startNode);

		// build the graph
		RoleNode endNode = null;
		if (endNodeName != null
				&& endNodeName.length() > 0) {
			// An explicit end node is created before linking, so links that reach that role attach
			// to this same instance. An empty name is treated like null.
			endNode = createAndStoreRoleNode(tree.getNodes(), endNodeName, spec);
			if (endNode == null) {
				return false;
			}
		}
		boolean status = linkNodeInSequence(tree, startNode, spec);
		if (status == false) {
			return false;
		}

		if (endNode == null) {
			// If several edge nodes qualify, the one chosen depends on the map's iteration order.
			endNode = findEndNode(nodes, sequenceDirection, mainSequence);
		}
		tree.setEndNode(endNode);

		// compute the shortest path through the graph
		GraphUtilities.computeShortestPath(tree);
		return true;
	}
	
	/**
	 * Create a new node for role 'roleName' and add it to the nodes hash.
	 *
	 * @param nodes - The list to update
	 * @param roleName - New node's role
	 * @param spec - used to determine adjacency
	 * @return the new node: NULL means failure.
	 */
	private static RoleNode createAndStoreRoleNode(Map<String, RoleNode> nodes, String roleName, ConfigSpec spec)
	{
		RoleAdjacency adjacency = findRoleByName(roleName, spec);
		if (adjacency == null) {
			System.err.println(RoleTreeFactory.class.getName() + ".createAndStoreRoleNode; {"
					+ spec.getName() + "} referencs role '"
					+ roleName + "' but it is not defined in "
					+ "ConfigSpec.");
			return null;
		}
		RoleNode newNode = new RoleNode(adjacency);
		// Replaces any node already stored under roleName.
		nodes.put(roleName, newNode);
		return newNode;
	}
	
	/**
	 * Updates node with the graph linking model. This method recurses.
	 *
	 * @param tree - Tree to work with
	 * @param roleNode - Node to add
	 * @param spec - used to load equipment adjacency data for a node
	 * @return false if linking failed
	 */
	private static boolean linkNodeInSequence(RoleTree tree, RoleNode roleNode, ConfigSpec spec)
	{
		Map<String, RoleNode> nodes = tree.getNodes();
		// Which roles come next depends on the tree's direction.
		List<String> nextRoleNames = roleNode.getNextRoleNameListForDir(tree.getSequenceDirection());
		for (String nextRoleName : nextRoleNames) {
			RoleNode nextNode = nodes.get(nextRoleName);
			if (nextNode == null) {
				// The next node is not yet in the tree; create one.
				nextNode = createAndStoreRoleNode(nodes, nextRoleName, spec);
				if (nextNode == null) {
					return false;
				}
			}
			// link this node to the next node.
			if (roleNode.getNextNodes().contains(nextNode) == false) {
				// The contains check links each pair only once, which stops cycles in the role
				// graph from recursing forever.
				roleNode.addNextNode(nextNode);
				nextNode.addPrevNode(roleNode);

				// recurse into this node unless it is not an equipment placing role.
				if (roleNode == tree.getStartNode()
						|| !roleNode.isEdge()) {
					// Edge nodes other than the start node are linked but not expanded, so
					// traversal stops at them. Recursion depth grows with path length.
					boolean result = linkNodeInSequence(tree, nextNode, spec);
					if (result == false) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Find 'roleName' in spec and return the equipment adjacency information.
	 *
	 * @param roleName - Name of role
	 * @param spec - used to load equipment adjacency data
	 * @return RoleAdjacency (or null if failed to load)
	 */
	private static RoleAdjacency findRoleByName(String roleName, ConfigSpec spec)
	{
		List<RoleAdjacency> roleAdjacencyList = spec.getRoleAdjacency();
		for (RoleAdjacency adjacency : roleAdjacencyList) {
			// The first role with an exactly equal name wins.
			if (adjacency.getName().equals(roleName)) {
				return adjacency;
			}
		}
		System.err.println(RoleTreeFactory.class.getName() + ".findRoleByName: Config '" + spec.getName()
				+ "' is missing a definition for the role '" + roleName + "'.");
		return null;
	}

	/**
	 * Find an edge node in 'nodes' list and return it, if it is of the right flavor.
	 *
	 * @param nodes - Nodes list
	 * @param sequenceDirection - direction to traverse FROM_LINE or TO_LINE
	 * @param mainSequence - inside or outside the front panel.
	 * @return RoleNode or null
	 */
	private static RoleNode findEndNode(Map<String, RoleNode> nodes, RoleNode.SeqDir sequenceDirection, boolean mainSequence)
	{
		Collection<RoleNode> nodeList = nodes.values();
		for (RoleNode aNode : nodeList) {
			// only work with edge nodes chosen for the same direction.
			if (aNode.isEdge()
					&& aNode.isMainSeq() == mainSequence) {
				// FROM_LINE paths finish on an end role and TO_LINE paths on a start role.
				if (sequenceDirection == RoleNode.SeqDir.FROM_LINE) {
					if (aNode.isEnd()) {
						return aNode;
					}
				} else {
					if (aNode.isStart()) {
						return aNode;
					}
				}
			}
		}
		return null;
	}
}
