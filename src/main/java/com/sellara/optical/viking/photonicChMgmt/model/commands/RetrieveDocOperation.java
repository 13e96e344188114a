package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * RTRV-DOC: the photonic controllers (DOCs), ALL or one AID, with their mode, automation
 * settings and status as name=value items and their primary state.
 */
public class RetrieveDocOperation extends GenericTL1Operation implements PhotonicChMgmtConstantsI {

    public RetrieveDocOperation(Session aSession, DocModel aModel, String aDocAid, CommandListenerI aListener) {
        super(RTRV_DOC, aDocAid, aSession, aModel, aListener, null, PHOTONIC_CH_MGMT_PROPERTIES_DIR);
    }

    @Override
    public void parseBlocks(com.jalnovel.tnui.protocol.tl1.TL1Line aLine,
            com.jalnovel.optical.viking.util.VikingProperties aProps) {
        // the state block (primary[,secondary]) after the name=value block
        if (aLine.getBlockCount() > 3) {
            aProps.setPropertyValue(PRIMARY_STATE_KEY, aLine.getItem(3, 0));
        }
    }
}
