package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * RTRV-DOC-CH: the DOC channels (one line each, keyed by AID, with the DOC instance DOCINST and
 * the channel's parameters).
 */
public class RetrieveChannelOperation extends GenericTL1Operation implements PhotonicChMgmtConstantsI {

    /**
     * @param aListener a CommandListenerI told of the operation's events, or null
     */
    public RetrieveChannelOperation(Session aSession, ChannelModel aModel, String aAid, Object aListener) {
        super(RTRV_DOC_CH, aAid, aSession, aModel, (CommandListenerI) aListener, null, PHOTONIC_CH_MGMT_PROPERTIES_DIR);
    }
}
