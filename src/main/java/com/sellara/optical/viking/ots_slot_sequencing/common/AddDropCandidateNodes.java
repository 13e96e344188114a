package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards the sequence engine offers for one row of a slot sequence: add candidates and drop
 * candidates.
 */
public class AddDropCandidateNodes {
    private final List<CandidateNodeUI> addCandidates = new ArrayList<CandidateNodeUI>();
    private final List<CandidateNodeUI> dropCandidates = new ArrayList<CandidateNodeUI>();

    public List<CandidateNodeUI> getAddCandidates() {
        return addCandidates;
    }

    public List<CandidateNodeUI> getDropCandidates() {
        return dropCandidates;
    }
}
