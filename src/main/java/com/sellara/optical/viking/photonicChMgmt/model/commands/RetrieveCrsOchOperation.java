/*
 * Retrieves OCH cross-connects. For each response line it stores the line's AID, three values cut
 * from the AIDs in the first block, and the full second AID as CRSTOAID, which
 * RetrieveChannelTabOperation uses to build its OCH map key.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveCrsOchOperation extends GenericTL1Operation implements PhotonicChMgmtConstantsI {

    private String channelAid;


    /**
     * @param aSession
     * @param aModel
     * @param aid
     * @param commandListner
     */
    public RetrieveCrsOchOperation(Session aSession, ChannelModel aModel,
            String aid, CommandListenerI commandListner) {
        super("RTRV-CRS-OCH", aid, aSession, aModel, commandListner,
                null,
                "photonicChMgmt");
        channelAid = aid;
    }

    @Override
    public void parseBlocks(final TL1Line line, final VikingProperties props) {

        props.setPropertyValue("CRSAID", line.getAID());

        props.setPropertyValue("SECTIONINGRESS", updateSectionIngress(line.getBlock(0)));
        props.setPropertyValue("MCIDNMCID", updateMcNmcId(line.getBlock(0)));
        props.setPropertyValue("CRSFROMPORT", updateCrsFromPort(line.getBlock(0)));

        // The block is split into AIDs once for each derived value, so four times per line.
        props.setPropertyValue("CRSTOAID", PhotonicChMgmtUtil.createCrsAidList(line.getBlock(0)).get(1));
    }

    /**
     * Source AID without its first and last segments.
     */
    private String updateCrsFromPort(String pairedCrs) {
        String srcCrs = PhotonicChMgmtUtil.createCrsAidList(pairedCrs).get(0);
        // Example: A-B-C-D gives B-C. Unlike the NMC form, only the first and last segments are
        // dropped, and an AID with fewer than two hyphens makes substring throw.
        return srcCrs.substring(srcCrs.indexOf("-") + 1, srcCrs.lastIndexOf("-"));
    }

    private String updateMcNmcId(String pairedCrs) {
        String destCrs = PhotonicChMgmtUtil.createCrsAidList(pairedCrs).get(1);
        // Example: A-B-C-D gives D-1. An AID without a hyphen gets -1 appended to the whole
        // string.
        return destCrs.substring(destCrs.lastIndexOf("-") + 1) + "-1";
    }

    /**
     * Builds the section ingress as the session name followed by the
     * destination AID without its first and last segments.
     */
    private String updateSectionIngress(String block) {
        String destCrs = PhotonicChMgmtUtil.createCrsAidList(block).get(1);
        // Example: with session S, the AID A-B-C-D gives S-B-C.
        destCrs = destCrs.substring(destCrs.indexOf("-") + 1, destCrs.lastIndexOf("-"));
        return session.toString() + "-" + destCrs;
    }

    public String getChannelAid() {
        return channelAid;
    }


}
