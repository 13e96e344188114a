package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One TL1 command on a set of routes (cascaded routes, non-viable DTL lists): RTRV-, ENT-, ED- or
 * DLT- with the AID and parameters the {@link RouteSetModel} gives it. The reply lines are kept
 * by AID with their name=value parameters; on success the model's completion step runs.
 */
public class RouteSetOperation extends BasicTL1Operation {

    private final Map<String, Map<String, String>> rows = new LinkedHashMap<String, Map<String, String>>();

    private final Consumer<RouteSetOperation> onCompleted;

    public RouteSetOperation(Session aSession, Object aModel, String aVerb, String aAid,
            Consumer<RouteSetOperation> aOnCompleted) {
        super(aSession, aModel);
        setCommand(aVerb);
        setAID(aAid);
        onCompleted = aOnCompleted;
        setUserObject(this);
        setResponseInAwt();
    }

    @Override
    protected void parseLine(TL1Line line) {
        if (line == null || line.getAID() == null) {
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        rows.put(line.getAID(), row);
    }

    @Override
    protected void commandCompleted() {
        if (onCompleted != null) {
            onCompleted.accept(this);
        }
        super.commandCompleted();
    }

    /** The reply's entities: AID to name=value parameters, in reply order. */
    public Map<String, Map<String, String>> getRows() {
        return rows;
    }
}
