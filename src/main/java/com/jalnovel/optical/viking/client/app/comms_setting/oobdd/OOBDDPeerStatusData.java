/*
 * Defines a fixed two-member set of peer status values, connected and disconnected, each pairing a
 * localized display string with its TL1 token, plus the column header and TL1 parameter name they
 * are shown under. The string form of getInstance passes a copy of the static list to the
 * inherited lookup.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Class OOBDDPeerStatusData
 */

public class OOBDDPeerStatusData extends TL1ParamValues implements
        VikingEnumResource {
    private static final long serialVersionUID = 1;

    private static final String columnHeader = bundle
                                                     .getStringSafely("OOBDD_HEADER.PEERSTATUS");

    private static final String tl1ParamName = "PEER_STATUS";

    public final static OOBDDPeerStatusData CONNECTED = new OOBDDPeerStatusData(
            bundle.getStringSafely("OOBDD_OPERATIONAL_STATE.CONNECTED"),
            "CONNECTED");

    public final static OOBDDPeerStatusData DISCONNECTED = new OOBDDPeerStatusData(
            bundle.getStringSafely("OOBDD_OPERATIONAL_STATE.DISCONNECTED"),
            "DISCONNECTED");

    private static Vector values = null;

    private final static boolean _isBoolean = false;

    private final static OOBDDPeerStatusData trueValue = null;

    private final static OOBDDPeerStatusData falseValue = null;

    static {
        // Static initializers run in textual order, so both constants already exist here; the
        // order of these adds sets the order getValues returns.
        values = new Vector(2);
        values.add(CONNECTED);
        values.add(DISCONNECTED);
    }

    public OOBDDPeerStatusData(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static boolean isBoolean() {
        return _isBoolean;
    }

    public static List getValues() {
        // A shallow copy, so callers can reorder or change their list without touching the shared
        // one.
        return (List) values.clone();
    }

    public static OOBDDPeerStatusData getInstance(String aTl1Value) {
        return (OOBDDPeerStatusData) getInstance(aTl1Value, getValues());
    }

    public static OOBDDPeerStatusData getInstance(boolean aBooleanValue) {
        // Both trueValue and falseValue are null, so this returns null for either argument.
        return (aBooleanValue) ? trueValue : falseValue;
    }

    public boolean booleanValue() {
        return this.equals(trueValue);
    }
}
