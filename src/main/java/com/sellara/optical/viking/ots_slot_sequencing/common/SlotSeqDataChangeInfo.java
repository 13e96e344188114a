package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * What changed in the slot sequence model (the AID acted on); the model fires it with its
 * change events.
 */
public class SlotSeqDataChangeInfo {
    private final String aid;

    public SlotSeqDataChangeInfo(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }
}
