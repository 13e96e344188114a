/*
 * Retrieves NMC cross-connects. For each response line it splits the first block into its
 * cross-connect AIDs, then stores the line's AID and three values cut from those AIDs: a section
 * ingress and an MCIDNMCID value from the second AID, and a from-port from the first.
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

public class RetrieveCrsNmcOperation extends GenericTL1Operation
        implements PhotonicChMgmtConstantsI {

    private String channelAid;

    /**
     * @param aSession
     * @param aModel
     * @param aid
     * @param commandListner
     */
    public RetrieveCrsNmcOperation(Session aSession, ChannelModel aModel,
            String aid,
            CommandListenerI commandListner) {
        // The aid is sent as the retrieval AID, and RetrieveChannelTabOperation passes it paired
        // as aid,aid.
        super("RTRV-CRS-NMC", aid, aSession, aModel, commandListner, null,
                "photonicChMgmt");

        channelAid = aid;
    }

    @Override
    public void parseBlocks(final TL1Line line,
            final VikingProperties props) {

        props.setPropertyValue("CRSAID", line.getAID());

        props.setPropertyValue("SECTIONINGRESS", updateSectionIngress(line.getBlock(0)));
        props.setPropertyValue("MCIDNMCID", updateMcNmcId(line.getBlock(0)));
        props.setPropertyValue("CRSFROMPORT", updateCrsFromPort(line.getBlock(0)));
    }

    private String updateCrsFromPort(String block) {
        // Example: A-B-C-D-E becomes B-C-D between the first and last hyphen, then B-C after the
        // final cut. An AID with fewer than four segments makes a substring call throw.
        String srcCrs = PhotonicChMgmtUtil.createCrsAidList(block).get(0);
        srcCrs = srcCrs.substring(srcCrs.indexOf("-") + 1, srcCrs.lastIndexOf("-"));
        return srcCrs.substring(0, srcCrs.lastIndexOf("-"));
    }

    private String updateMcNmcId(String block) {
        String destCrs = PhotonicChMgmtUtil.createCrsAidList(block).get(1);
        // The second search starts before the last hyphen, so the result is the last two segments:
        // A-B-C-D-E gives D-E. With fewer than two hyphens the whole AID is returned.
        int pos = destCrs.lastIndexOf("-");
        pos = destCrs.lastIndexOf("-", pos - 1);
        return destCrs.substring(pos + 1);
    }

    /**
     * Builds the section ingress as the session name followed by the
     * destination AID without its first and last two segments.
     * 
     * @param block
     * @return
     */
    private String updateSectionIngress(String block) {
        String destCrs = PhotonicChMgmtUtil.createCrsAidList(block).get(1);
        // This is the same cut as the from-port, but on the second AID: A-B-C-D-E gives B-C, so
        // with session S the result is S-B-C.
        destCrs = destCrs.substring(destCrs.indexOf("-") + 1, destCrs.lastIndexOf("-"));
        return session.toString() + "-" + destCrs.substring(0, destCrs.lastIndexOf("-"));
    }

    public String getChannelAid() {
        return channelAid;
    }


}
