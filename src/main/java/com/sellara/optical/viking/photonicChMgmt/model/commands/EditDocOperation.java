package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * A change of one DOC: ED-DOC with the changed parameters (a map of TL1 name to TL1 value), or
 * RST-DOC / RMV-DOC (the primary state given as a string) to put it in or out of service.
 */
public class EditDocOperation extends BasicTL1Operation implements PhotonicChMgmtConstantsI {

    /**
     * @param aChange a Map of TL1 parameter names to values for ED-DOC, or the new primary state
     * @param aDocAid the DOC
     * @param aCommand ED-DOC, RST-DOC or RMV-DOC
     */
    public EditDocOperation(Session aSession, DocModel aModel, Object aChange, String aDocAid, String aCommand) {
        super(aSession, aModel);
        setCommand(aCommand);
        setAID(aDocAid);
        if (aChange instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) aChange).entrySet()) {
                setParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }
}
