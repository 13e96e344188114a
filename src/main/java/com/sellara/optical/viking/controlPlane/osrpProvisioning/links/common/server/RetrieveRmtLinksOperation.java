package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the remote OSRP links of a shelf (RTRV-OSRP-RMTLINKS; the caller sets the AID, e.g.
 * OSRPRMTLINKS-2-1): each reported link becomes a {@link LinksData}, and on completion the links
 * are added to the links model as its remote links.
 */
public class RetrieveRmtLinksOperation extends BasicTL1Operation {

    private static final String VERB = "RTRV-OSRP-RMTLINKS";

    private final LinksModel linksModel;

    /** The node the links start at, given to links that do not name it; may be null. */
    private final String origNodeName;

    private final List<LinksData> rmtLinksData = new ArrayList<LinksData>();

    public RetrieveRmtLinksOperation(Session aSession, LinksModel aModel) {
        this(aSession, aModel, null);
    }

    public RetrieveRmtLinksOperation(Session aSession, LinksModel aModel, String aOrigNodeName) {
        super(aSession, aModel);
        linksModel = aModel;
        origNodeName = aOrigNodeName;
        setCommand(VERB);
    }

    @Override
    public void execute() {
        rmtLinksData.clear();
        super.execute();
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        String lineAid = aLine.getAID();
        Map<String, String> row = new LinkedHashMap<String, String>();
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            row.put(token.key, token.value);
        }
        if (lineAid == null || lineAid.isEmpty()) {
            return;
        }
        LinksData link = new LinksData(lineAid, row);
        if (origNodeName != null && !row.containsKey("ORIGNODENAME")) {
            link.setOrigNodeName(origNodeName);
        }
        rmtLinksData.add(link);
    }

    @Override
    protected void commandCompleted() {
        if (linksModel != null) {
            linksModel.addLink(new ArrayList<LinksData>(rmtLinksData), "Remote");
        }
        super.commandCompleted();
    }

    /** The remote links of the last run. */
    public List<LinksData> getRmtLinksData() {
        return rmtLinksData;
    }
}
