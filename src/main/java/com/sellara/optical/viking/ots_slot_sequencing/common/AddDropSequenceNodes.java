package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot sequence as the sequence engine judged it: per row the add card, the drop card (null
 * where the row has none) and the row's validity.
 */
public class AddDropSequenceNodes {
    private final List<CandidateNodeUI> addSequence = new ArrayList<CandidateNodeUI>();
    private final List<CandidateNodeUI> dropSequence = new ArrayList<CandidateNodeUI>();
    private final List<ValidityInfo> validitySequence = new ArrayList<ValidityInfo>();

    public List<CandidateNodeUI> getAddSequence() {
        return addSequence;
    }

    public List<CandidateNodeUI> getDropSequence() {
        return dropSequence;
    }

    public List<ValidityInfo> getValiditySequence() {
        return validitySequence;
    }
}
