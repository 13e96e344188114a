/*
 * Builds a single TL1 edit command entirely in the constructor: it sets the verb, the AID and the
 * fixed parameters, then put appends the X and Y calibration constants. The repeater address is
 * written in hexadecimal only when the controller's family type is REPT_FAMILY_TYPE_B, and in
 * decimal otherwise. Null, empty or "-" values are not sent.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * ED-REPEATERINFO:...:OPERATION=ADDADDRESS,SEQNUM=..,REPEATERADDRESS=..: adds one repeater to the
 * address list of a supervisory channel, with its X and Y calibration constants.
 */
public class AddSCAOperation extends BasicTL1Operation {
    /**
     * Suffixes of the constant parameters. A value's index in a constants list picks its suffix,
     * so the third X value is sent as XB1.
     */
    private static final String[] NAMES = {"A1", "A2", "B1", "B2", "C1", "C2", "D1", "D2", "D3"};

    public AddSCAOperation(ScAddressesController aController, Session aSession, String aAid,
                           ScAddressesModel aModel, int aSeqNo, int aRepeaterAddress, String aLabel,
                           String aDirection, String aDevType, String aDefaultSettings,
                           ArrayList aConstantsX, ArrayList aConstantsY) {
        super(aSession, aModel);
        setCommand("ED-REPEATERINFO");
        setAID(aAid);
        setParameter("OPERATION", "ADDADDRESS");
        setParameter("SEQNUM", String.valueOf(aSeqNo));
        // A null controller gives decimal. For example, address 255 is sent as "FF" for family
        // type B and as "255" otherwise.
        boolean hex = aController != null && ScAddressesController.REPT_FAMILY_TYPE_B.equals(aController.getFamilyType());
        setParameter("REPEATERADDRESS", hex ? Integer.toHexString(aRepeaterAddress).toUpperCase() : String.valueOf(aRepeaterAddress));
        setParameter("REPEATERLABEL", aLabel);
        setParameter("DIRECTION", aDirection);
        setParameter("DEVTYPE", aDevType);
        // "-" counts as no value, like null or empty, so DFLTSETTING is then left out.
        if (aDefaultSettings != null && !aDefaultSettings.isEmpty() && !"-".equals(aDefaultSettings)) {
            setParameter("DFLTSETTING", aDefaultSettings);
        }
        put("X", aConstantsX);
        put("Y", aConstantsY);
    }

    private void put(String aPrefix, ArrayList aValues) {
        if (aValues == null) {
            return;
        }
        // Stops at whichever is shorter, the nine names or the list. Values past the ninth are
        // ignored, and a shorter list sends fewer constants.
        for (int i = 0; i < NAMES.length && i < aValues.size(); i++) {
            Object v = aValues.get(i);
            // Only filled entries are sent. A Y list of ["5", "-"] adds just YA1=5.
            if (v != null && !v.toString().isEmpty() && !"-".equals(v.toString())) {
                setParameter(aPrefix + NAMES[i], v.toString());
            }
        }
    }
}
