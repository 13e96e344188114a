package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Saves the link data collected on an OCH facility to a file on an ftp or sftp server
 * (SAVE-OCH-LINKDATA with the target URL, password included).
 */
public class SaveLinkDataOperation extends BasicTL1Operation {

    static final String COMMAND = "SAVE-OCH-LINKDATA";

    /**
     * @param session the session to the network element
     * @param aid the OCH facility whose link data is saved
     * @param urlModel the target URL the user chose
     */
    public SaveLinkDataOperation(Session session, String aid, URLModel urlModel) {
        super(session);
        setCommand(COMMAND);
        setAID(aid);
        setParameter(6, "URL", TL1Util.getQuotedString(urlModel.getUrl()));
    }

    @Override
    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely(COMMAND);
    }

    /** The command as shown to the user, without the URL (it may hold a password). */
    @Override
    public String toString() {
        return getLocalizedCommand() + " " + getAID();
    }
}
