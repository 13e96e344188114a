/*
 * Wraps a ConfigSequences in a ConfigSequencesUI, with one AddDropSequenceUI for the main sequence
 * and one for each branch sequence, in the model's branch order. Each UI sequence gets one
 * AddDropNodeUI per node of the model's simple sequence. That node carries the equipment the
 * SequenceEngine resolves for its role from the equipment-by-PEC map. The time taken is printed to
 * standard output.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequence;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSequences;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSequencesUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigSequencesUIFactory {

	public static ConfigSequencesUI getInstance(ConfigSequences configSequences
			, Map<String, List<EquipmentI>> equipmentByPec, SequenceEngine engine) {
		// Timing covers both the construction and init, and is reported as elapsed wall-clock
		// milliseconds.
		final long startTime = System.currentTimeMillis();
		final ConfigSequencesUI configSequencesUI = new ConfigSequencesUI(configSequences);

		ConfigSequencesUIFactory.init(configSequencesUI, equipmentByPec, engine);
		
		System.out.println("ConfigSequencesUI.getInstance completed in " + (System.currentTimeMillis() - startTime) + " miliseconds.");
		
		return configSequencesUI;
	}

	private static void init(ConfigSequencesUI configSequencesUI
			, Map<String, List<EquipmentI>> equipmentByPec, SequenceEngine engine) {
		final ConfigSequences configSequences = configSequencesUI.getConfigSequences();

		final AddDropSequenceUI mainUI = createAddDropSequenceUI(configSequences.getMainSequence(), equipmentByPec, engine);
		configSequencesUI.setMainSequence(mainUI);

		final List<AddDropSequenceUI> branchesUI = configSequencesUI.getBranchSequences();
		// Branch UIs are built in the same order as the model's branch sequences, so index i in
		// the UI lines up with branch i.
		for (final AddDropSequence aSequence: configSequences.getBranchSequences()) {
			final AddDropSequenceUI branchUI = createAddDropSequenceUI(aSequence, equipmentByPec, engine);
			branchesUI.add(branchUI);
		}
	}

	private static AddDropSequenceUI createAddDropSequenceUI(AddDropSequence aSequence
			, Map<String, List<EquipmentI>> equipmentByPec, SequenceEngine engine) {
		final AddDropSequenceUI addDropSequenceUI = new AddDropSequenceUI(aSequence);

		final List<AddDropNodeUI> equipmentSequence = addDropSequenceUI.getSimpleEquipmentSequence();

		final List<AddDropNode> nodes = aSequence.getSimpleSequence();
		// Node UIs are appended in simple-sequence order, one for each model node, including
		// non-equipment nodes.
		for (final AddDropNode aNode: nodes) {
			final AddDropNodeUI newNodeUI = new AddDropNodeUI(aNode);

			final List<EquipmentI> equipmentList;
			// Non-equipment nodes get an empty list instead of a lookup, so the engine is only
			// asked about equipment roles.
			if (aNode.isNonEquipment()) {
				equipmentList = new ArrayList<EquipmentI>(0);
			} else {
				equipmentList = engine.getEquipmentFromRole(aNode.getName(), equipmentByPec);
			}
			newNodeUI.setEquipmentList(equipmentList);

			equipmentSequence.add(newNodeUI);
		}

		return addDropSequenceUI;
	}
}
