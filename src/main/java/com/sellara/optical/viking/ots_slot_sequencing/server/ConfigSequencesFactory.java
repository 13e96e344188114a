/*
 * Builds the add/drop sequences for a config spec by pairing each start role with an end role.
 * init first sorts the spec's non-equipment role adjacencies into start and end roles. For each
 * start role it builds a from-line role tree, finds the adjacency named by that tree's end node,
 * and builds a to-line tree from it. It passes the start role's name as that tree's end role. Each
 * pair of trees becomes one AddDropSequence on the result.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequence;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSequences;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;
import com.sellara.sm.viking.sm_optnet_data_model.configs.NonEqptRole;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;

import java.util.ArrayList;
import java.util.List;

public class ConfigSequencesFactory {

	public static ConfigSequences getInstance(ConfigSpec configSpec) {
		final ConfigSequences configSequences = new ConfigSequences(configSpec);

		init(configSequences);

		return configSequences;
	}

	private static void init(ConfigSequences configSequences) {
		final ConfigSpec configSpec = configSequences.getConfigSpec();

        final List<RoleNode> startRoles = new ArrayList<>();
        final List<String> endRoles = new ArrayList<>();

		// Find all the start and end role nodes
		for (final RoleAdjacency role : configSpec.getRoleAdjacency()) {
			// Adjacencies whose non-equipment role is N_A are skipped, so only non-equipment roles
			// can become start or end roles.
			if (NonEqptRole.N_A == role.getNonEqptRole()) {
				continue;
			}
			final RoleNode roleNode = new RoleNode(role);
			if (roleNode.isStart()) {
				startRoles.add(roleNode);
			} else if (roleNode.isEnd()) {
				endRoles.add(roleNode.getName());
			} else {
				// A non-equipment role that is neither a start nor an end role
				System.err.println(ConfigSequencesFactory.class.getName() + ".init; {"
				        + configSpec.getName() + ", " + roleNode.getName()
				        + "} is marked as a nonEqptRole but does not follow the naming convention of start or end roles.");
			}
		}

		for (final RoleNode aNode : startRoles) {
		    final RoleTree fromLineTree = createRoleTree(aNode, configSpec, null);
			final String endRoleName = fromLineTree.getEndNode().getName();
			// This crosses the reached end role off the leftover list. remove drops only the first
			// match, so a name listed twice would still be reported once.
			endRoles.remove(endRoleName);
			RoleNode endRole = null;
			// If several adjacencies share the end role's name, the last one wins. If none
			// matches, endRole stays null and is passed on as it is.
			for (final RoleAdjacency adjacency : configSpec.getRoleAdjacency()) {
				if (adjacency.getName().equals(endRoleName)) {
					endRole = new RoleNode(adjacency);
				}
			}
			final RoleTree toLineTree = createRoleTree(endRole, configSpec, aNode.getName());

			final AddDropSequence newAddDropSequence = new AddDropSequence(fromLineTree, toLineTree);

			configSequences.addAddDropSequence(newAddDropSequence);
		}

		// Any end role that is still listed was never reached by a start role's tree; it is
		// reported, but no sequence is built for it.
		if (endRoles.size() > 0) {
			// End roles that no start role's tree reached
			System.err.println(ConfigSequencesFactory.class.getName() + ".init; {"
			        + configSpec.getName() + "} has direction 2 roles that are not used by direction 1:\n"
			        + endRoles);
		}
	}

	private static RoleTree createRoleTree(RoleNode aNode, ConfigSpec configSpec, String endRoleName) {
		return RoleTreeFactory.getInstance(aNode, configSpec, endRoleName);
	}
}
