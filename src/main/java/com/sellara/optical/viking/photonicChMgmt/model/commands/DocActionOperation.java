package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * An action on one DOC: OPR-DOC with ACTION=REOPT (re-optimize its channels), RESETTCA (reset the
 * TCA baselines) or CLRLOG (clear its alarms and log).
 */
public class DocActionOperation extends BasicTL1Operation implements PhotonicChMgmtConstantsI {

    /** The TL1 verb of the DOC actions. */
    public static final String OPR_DOC = "OPR-DOC";

    public DocActionOperation(Session aSession, DocModel aModel, String aDocAid, String anAction) {
        super(aSession, aModel);
        setCommand(OPR_DOC);
        setAID(aDocAid);
        setParameter("ACTION", anAction);
    }
}
