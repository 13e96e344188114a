/*
 * Builds the TL1 command from the constructor's command, AID and listener, and collects the reply
 * through parseLine, one property set per line that carries an AID. The list is appended to in
 * reply order and handed out by getPropList. EditRetrieveSlotSeqOperation reads that list in its
 * own completion listener to get the sequence after an edit.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves slot sequences (RTRV-TOPO-SLOTSEQ) for one AID or ALL; each reply line becomes the
 * properties of one sequence (AID and its named parameters).
 */
public class RetrieveTOPOOperation extends BasicTL1Operation implements OtsSlotSequencingParamResource {
    /**
     * Grows by one entry for each parsed line that has an AID.
     */
    private final List<VikingProperties> propList = new ArrayList<VikingProperties>();

    public RetrieveTOPOOperation(Session aSession, Object aModel, String anAid, CommandListenerI aListener) {
        super(aSession, aModel);
        setCommand(TL1_CMD_RTRV_TOPO);
        setAID(anAid);
        add(aListener);
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        // A line without an AID adds no entry.
        if (aLine == null || aLine.getAID() == null) {
            return;
        }
        VikingProperties props = new VikingProperties();
        props.setProperty(TL1_ATTR_NAME_AID, aLine.getAID());
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            // A parameter given without a value is kept as an empty string, so its key is still
            // present.
            props.setProperty(token.key, token.value == null ? "" : token.value);
        }
        propList.add(props);
    }

    /** The sequences of the reply. */
    public List<VikingProperties> getPropList() {
        // The live list, not a copy.
        return propList;
    }
}
