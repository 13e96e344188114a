/*
 * Builds an ED-VCP TL1 command from a VCP connection's data. The constructor names the command and
 * model, then fills in the target AID and the GEP-related parameters from the same
 * VCPApplicationData. The parameters go into block 6: GEP always takes position 0, and the
 * positions after it shift by one when a GEP name is present.
 */
package com.sellara.optical.viking.connections.vcp.server;

import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Generates the TL1 command for Editing vcp connections.
 */
public class TL1EditVCP  extends TL1CommandVCP {

    /**
     * Contains the VCP connection parameters to edit.
     */
    private   VCPApplicationData xcon;
    public TL1EditVCP(VCPModel connModel, VCPApplicationData xcon) {
        super("ED-VCP", connModel);
        this.xcon = xcon;
        setvcpAID(this, xcon);
        setVCPGEPHeader(this, xcon);
    }
    public void setvcpAID(InputCommand cmd, VCPApplicationData xcon) {
        int shelf = xcon.getAID().getShelfNumber();
        int vcpid = xcon.getAID().getVcpID();
        // The AID joins the shelf and VCP id, so shelf 2 with VCP 5 gives VCP-2-5.
        cmd.setAID("VCP-" + shelf + "-" + vcpid);

    }
    /**
     * This method sets the GEP EDIT connection parameters.
     *
     * @param cmd
     * @param xcon
     */
    public static void setVCPGEPHeader(InputCommand cmd, VCPApplicationData xcon) {
        // Note: GEPNAME, label, and bitrate have to go behind GEP.
        String vcpGEPName = xcon.getGepName();
        String vcplabel = xcon.getLabel();
        String bitRate = xcon.getBitRate();
        if (xcon.getGep() != null) {
            cmd.setParameter(6, 0, "GEP=" + xcon.getGep());

        }
        if (vcpGEPName == null) {
            if (vcplabel != null) {
                cmd.setParameter(6, 1, "LABEL=" + TL1Util.getQuotedString(vcplabel.toString()));
            }
            // A bit rate that is null, empty or a single dash is left out of the command.
            if (bitRate != null && !bitRate.isEmpty() && !bitRate.equalsIgnoreCase("-")) {
                cmd.setParameter(6, 2, "BITRATE=" + TL1Util.getQuotedString(bitRate.toString()));
            }
        }
        else {
            // With a GEP name set, GEPNAME is added only when GEP is exactly YES; otherwise
            // position 1 stays unset, and LABEL and BITRATE still use positions 2 and 3.
            if ("YES".equals(xcon.getGep())) {
                cmd.setParameter(6, 1, "GEPNAME=" + TL1Util.getQuotedString(vcpGEPName.trim()));
            }
            if (vcplabel != null) {
                cmd.setParameter(6, 2, "LABEL=" + TL1Util.getQuotedString(vcplabel.toString()));
            }
            if (bitRate != null && !bitRate.isEmpty() && !bitRate.equalsIgnoreCase("-")) {
                cmd.setParameter(6, 3, "BITRATE=" + TL1Util.getQuotedString(bitRate.toString()));
            }
        }
    }

    @Override
    public void parse() {

    }

}
