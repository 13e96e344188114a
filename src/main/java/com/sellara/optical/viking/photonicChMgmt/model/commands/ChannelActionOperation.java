/*
 * Builds a single TL1 edit that sets one cross-connect's ACTIVE flag, choosing the OCH or NMC form
 * of the edit command from the AID.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class ChannelActionOperation extends BasicTL1Operation implements
        PhotonicChMgmtConstantsI {

    private String channelAid;
    private ChannelModel chModel;

    /**
     * Operation used to activate or deactivate a given cross-connect.
     * 
     * @param aSession
     * @param aModel
     * @param crsAid
     * @param actionCommand - ADD activates, anything else deactivates.
     */
    public ChannelActionOperation(Session aSession, ChannelModel aModel,
            String crsAid, String actionCommand) {
        super(aSession, aModel);

        chModel = aModel;
        channelAid = crsAid;

        // Any AID that the utility does not classify as OCH gets the NMC command.
        if (PhotonicChMgmtUtil.isCrsOch(crsAid)) {
            setCommand("ED-CRS-OCH");
        } else {
            setCommand("ED-CRS-NMC");
        }
        setAID(crsAid);
        // Only the exact, case-sensitive string ADD yields TRUE, and every other value yields
        // FALSE. A null actionCommand throws NullPointerException.
        setParameter("ACTIVE", actionCommand.equals("ADD") ? "TRUE"
                : "FALSE");
    }

    public ChannelModel getChannelModel() {
        return chModel;
    }

    public String getChannelAid() {
        return channelAid;
    }

}
