package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the service state of a facility: RST-&lt;facType&gt; puts it in service (IS),
 * RMV-&lt;facType&gt; takes it out of service for maintenance (OOS-MA), with the maintenance
 * secondary state (MT) when asked.
 */
public class EditFacStateOperation extends BasicTL1Operation
{
    private final ArrayList ignoreErrors;

    public EditFacStateOperation(Session session, String facType, String aid, boolean restoreService,
        ArrayList acceptableErrors)
    {
        this(session, facType, aid, restoreService, null, acceptableErrors);
    }

    /**
     * @param mtValue "MT" to mark the facility in maintenance; null or blank for none
     */
    public EditFacStateOperation(Session session, String facType, String aid, boolean restoreService,
        String mtValue, ArrayList acceptableErrors)
    {
        super(session);
        ignoreErrors = acceptableErrors != null ? (ArrayList) acceptableErrors.clone() : new ArrayList(0);
        setCommand((restoreService ? "RST-" : "RMV-") + facType);
        setAID(aid);
        List<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>();
        parms.add(new TL1CommandParameter(7, 0, restoreService ? "IS" : "OOS-MA"));
        if (!restoreService && mtValue != null && mtValue.trim().length() > 0)
            parms.add(new TL1CommandParameter(7, 1, mtValue.trim()));
        setParameters(parms);
    }

    protected void commandFailed(String rawError, String errorDescription)
    {
        if (ignoreErrors.contains(rawError))
            super.commandCompleted();
        else
            super.commandFailed(rawError, errorDescription);
    }
}
