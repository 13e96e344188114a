package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-MCTTP: the media channel termination points; each line's AID is kept as MCTTPAID (the
 * channel table takes the SNC group circuit id SNCGCKTID from it).
 */
public class RetrieveMcttpOperation extends GenericTL1Operation implements PhotonicChMgmtConstantsI {

    /**
     * @param aListener a CommandListenerI told of the operation's events, or null
     */
    public RetrieveMcttpOperation(Session aSession, ChannelModel aModel, String aAid, Object aListener) {
        super(RTRV_MCTTP, aAid, aSession, aModel, (CommandListenerI) aListener, null, PHOTONIC_CH_MGMT_PROPERTIES_DIR);
    }

    @Override
    public void parseBlocks(TL1Line aLine, VikingProperties aProps) {
        aProps.setPropertyValue(MCTTP_AID_KEY, aLine.getAID());
    }
}
