package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the end-to-end diagnostics of an SNC (RTRV-SNC-EEDIAG; the caller sets the SNC's
 * AID): one {@link SNCEEDiagData} per node along the SNC, in the order reported.
 */
public class RetrieveSNCEEOperation extends BasicTL1Operation {

    private static final String RTRV_SNC_EEDIAG = "RTRV-SNC-EEDIAG";

    private final ArrayList<SNCEEDiagData> sncList = new ArrayList<SNCEEDiagData>();

    /**
     * @param aModel   the model the operation works for (the SNC model)
     * @param aSession the network element
     */
    public RetrieveSNCEEOperation(Object aModel, Session aSession) {
        super(aSession, aModel);
        setCommand(RTRV_SNC_EEDIAG);
    }

    @Override
    public void execute() {
        sncList.clear();
        super.execute();
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        if (aLine == null) {
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            row.put(token.key, token.value);
        }
        sncList.add(new SNCEEDiagData(aLine.getAID(), row));
    }

    /** The nodes of the last run. */
    public ArrayList<SNCEEDiagData> getSNCData() {
        return sncList;
    }
}
