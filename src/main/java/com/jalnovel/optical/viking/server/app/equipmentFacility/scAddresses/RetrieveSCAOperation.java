/*
 * Sends the address list retrieval and turns each answer line into a ScAddressesData that is added
 * to the model. parseLine matches the named items of a line by key and ignores case. The command
 * name and NE error codes take their user texts from CommandResourceAdapter.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;

/** RTRV-REPEATERINFO:...:OPERATION=GETADDRESSLIST for the SC Addresses table: one line a repeater. */
public class RetrieveSCAOperation extends BasicTL1Operation {
    private static final String[] X_KEYS = {"XA1", "XA2", "XB1", "XB2", "XC1", "XC2", "XD1", "XD2", "XD3"};
    private static final String[] Y_KEYS = {"YA1", "YA2", "YB1", "YB2", "YC1", "YC2", "YD1", "YD2", "YD3"};
    /**
     * Kept with the ScAddressesModel type so that parseLine can call addScAddressData.
     */
    private final ScAddressesModel model;

    public RetrieveSCAOperation(Session aSession, String aAid, ScAddressesModel aModel) {
        super(aSession, aModel);
        model = aModel;
        setCommand("RTRV-REPEATERINFO");
        setAID(aAid);
        // The operation is given as a ready "name=value" string rather than as a separate name and
        // value.
        setParameter(6, 0, "OPERATION=GETADDRESSLIST");
    }

    @Override
    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely("RTRV-REPEATERINFO");
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        String aid = aLine.getAID();
        int seqNo = 0;
        String address = "", label = "", direction = "", devType = "", dflt = "";
        ArrayList x = new ArrayList(), y = new ArrayList();
        // Each of the nine constants starts as "-". A line that lacks, for example, XC2 keeps "-"
        // in that slot, and AddSCAOperation skips "-" when the constants are sent back.
        for (int i = 0; i < 9; i++) {
            x.add("-");
            y.add("-");
        }
        while (aLine.hasMoreNameItems()) {
            TL1Token t = aLine.getNextNameItem();
            // The key is upper-cased so that matching ignores case, while the values keep their
            // case.
            String k = t.key.toUpperCase();
            if (k.equals("SEQNUM")) {
                // SEQNUM must be an integer. A non-numeric value throws NumberFormatException out
                // of parseLine, and no row is added for that line.
                seqNo = Integer.parseInt(t.value.trim());
            } else if (k.equals("REPEATERADDRESS")) {
                address = t.value;
            } else if (k.equals("REPEATERLABEL")) {
                label = t.value;
            } else if (k.equals("DIRECTION")) {
                direction = t.value;
            } else if (k.equals("DEVTYPE")) {
                devType = t.value;
            } else if (k.equals("DFLTSETTING")) {
                dflt = t.value;
            } else {
                // A key matching no X or Y name is ignored. XB1 sets index 2 of x.
                for (int i = 0; i < 9; i++) {
                    if (k.equals(X_KEYS[i])) x.set(i, t.value);
                    if (k.equals(Y_KEYS[i])) y.set(i, t.value);
                }
            }
        }
        // Adds one row for every line. Missing fields stay empty, and the sequence number stays 0.
        model.addScAddressData(new ScAddressesData(aid, seqNo, address, direction, label, devType, dflt, x, y));
    }

    @Override
    protected String getUserError(String aRawError) {
        String local = CommandResourceAdapter.resources.getStringSafely(aRawError);
        // When the lookup gives back the raw code unchanged, it has no localized text, so the base
        // class's message is used.
        return local.equals(aRawError) ? super.getUserError(aRawError) : local;
    }
}
