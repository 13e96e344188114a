/*
 * Pairs a ConfigSequences with its UI form: the main sequence is null until setMainSequence is
 * called after construction, and branch sequences are added by callers directly to the list the
 * getter returns.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The sequences of a ConfigSpec with the cards of the shelf that may fill their roles.
 */
public class ConfigSequencesUI {
    private final ConfigSequences configSequences;
    private AddDropSequenceUI mainSequence;
    private final List<AddDropSequenceUI> branchSequences = new ArrayList<AddDropSequenceUI>();

    public ConfigSequencesUI(ConfigSequences configSequences) {
        this.configSequences = configSequences;
    }

    public ConfigSequences getConfigSequences() {
        return configSequences;
    }

    public AddDropSequenceUI getMainSequence() {
        return mainSequence;
    }

    public void setMainSequence(AddDropSequenceUI mainSequence) {
        this.mainSequence = mainSequence;
    }

    /**
     * Returns the field itself, so anything added to it becomes part of this object.
     */
    public List<AddDropSequenceUI> getBranchSequences() {
        return branchSequences;
    }
}
