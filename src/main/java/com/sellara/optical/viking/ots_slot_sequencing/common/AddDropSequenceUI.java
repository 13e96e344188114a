package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.List;

/**
 * An add/drop sequence with, for each of its roles, the cards that may fill it.
 */
public class AddDropSequenceUI {
    private final AddDropSequence sequence;
    private final List<AddDropNodeUI> simpleEquipmentSequence = new ArrayList<AddDropNodeUI>();

    public AddDropSequenceUI(AddDropSequence sequence) {
        this.sequence = sequence;
    }

    public AddDropSequence getSequence() {
        return sequence;
    }

    public List<AddDropNodeUI> getSimpleEquipmentSequence() {
        return simpleEquipmentSequence;
    }
}
