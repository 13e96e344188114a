package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import java.util.LinkedHashMap;
import java.util.Map;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.Product;

/**
 * One routing list (DTL set) of a shelf as the network element reports it (RTRV-DTL-SET or a
 * DBCHG of ENT-/ED-/DLT-DTL-SET): its AID (e.g. DTLSET-1-4) and its name=value parameters (LABEL,
 * TERMNODENAME, DTLS ...). It is a {@link Constant} keyed and shown by its AID: two lists are
 * equal when their AIDs are, and a list is chosen for an SNC's DTLSN by its AID.
 */
public class RoutingListsData extends Constant {

    private final String aid;

    private final Map<String, String> routingListsRow;

    /** ADD, EDIT, DELETE, DBCHANGE when the object describes a change of the model. */
    private String changeType;

    /**
     * @param aAid     the DTL set's AID
     * @param aRow     its parameters by TL1 name
     * @param aProduct the network element it belongs to (not kept: the data is all in the row)
     */
    public RoutingListsData(String aAid, Map<String, String> aRow, Product aProduct) {
        super(aAid);
        aid = aAid;
        routingListsRow = aRow != null ? aRow : new LinkedHashMap<String, String>();
    }

    private String value(String aName) {
        String value = routingListsRow.get(aName);
        return value != null ? value : "";
    }

    public String getAid() {
        return aid;
    }

    /** The list's ID: the last field of the AID. */
    public String getId() {
        if (aid == null) {
            return "";
        }
        String[] fields = aid.split("-");
        return fields.length > 2 ? fields[2] : "";
    }

    /** The ID an add or edit of this list is sent for. */
    public String getAddEditId() {
        return getId();
    }

    public String getLabel() {
        return value("LABEL");
    }

    /** The node the routes of the list lead to. */
    public String getDestinationNode() {
        return value("TERMNODENAME");
    }

    public Map<String, String> getRoutingListsRow() {
        return routingListsRow;
    }

    /**
     * Takes over the parameters of an edit (ED-DTL-SET) of this list.
     */
    public void updateRoutingListsData(Map<String, String> aRow) {
        if (aRow != null) {
            routingListsRow.putAll(aRow);
        }
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangetype(String aChangeType) {
        changeType = aChangeType;
    }
}
