/*
 * Collects the reply to RTRV-DTL-SET into RoutingListsData objects, one per reply line that has an
 * AID, keeping its name=value items in reply order. On completion it stamps the model's date
 * before the base completion runs. Subclasses read the collected lists afterwards, as the refresh
 * operation does in its own commandCompleted.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves routing lists (RTRV-DTL-SET) for the AID the caller sets: DTLSET-&lt;shelf&gt;-All or
 * one list. Each reply line becomes a {@link RoutingListsData}.
 */
public class RetrieveRoutingListsOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private final List<RoutingListsData> routingLists = new ArrayList<RoutingListsData>();

    protected final RoutingListsModel model;

    public RetrieveRoutingListsOperation(Session aSession, RoutingListsModel aModel) {
        super(aSession, aModel);
        model = aModel;
        setCommand(RTRV_DTL_SET);
    }

    @Override
    protected void parseLine(TL1Line line) {
        // A null line, or one without an AID, adds no list.
        if (line == null || line.getAID() == null) {
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // A name repeated on one line keeps its last value.
            row.put(token.key, token.value);
        }
        routingLists.add(new RoutingListsData(line.getAID(), row, (Product) session));
    }

    @Override
    protected void commandCompleted() {
        // Without a completion time the current time is used, so the model is never given a null
        // date here.
        model.setDateAndTime(getCompletionTime() != null ? getCompletionTime() : new java.util.Date());
        super.commandCompleted();
    }

    /** The routing lists of the reply (the list itself, as an ArrayList). */
    public List<RoutingListsData> getRoutingListsData() {
        // The list itself, not a copy: it grows as lines are parsed, so it is complete only once
        // the reply has been handled.
        return routingLists;
    }
}
