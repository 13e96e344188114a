package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.CommandResourceAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;

/**
 * This class is a TL1 operation to retrieve the calibration constants and
 * addresses of the sc's upstream and downstream path.
 * <p>
 * For the Family B type the repeater address is reported as an integer and
 * converted to hex.
 */
public class RetrieveSCQOperation extends BasicTL1Operation implements
        ScAddressesResourcesI {

    /** The ScAddressesModel this operation will update */
    private ScAddressesModel model = null;

    /** The EquipmentModelI of the model */
    private EquipmentModelI eqpModel = null;

    /** The repeater address parameter returned by TL1 */
    private static final String REPEATERADDRESS = "REPEATERADDRESS";

    /** The seqNum parameter returned by TL1 */
    private static final String SEQNUM = "SEQNUM";

    /**
     * The direction
     */
    private static final String DIRECTION = "DIRECTION";

    /**
     * The user-defined parameter returned by the TL1 command.
     */
    private static final String REPEATERLABEL = "REPEATERLABEL";

    /** The Attribute for Device Type like Repeater/Supervisory TX/Supervisory RX */
    private static final String DEVICETYPE = "DEVTYPE";

    /** Default Settings of the device */
    private static final String DEFAULTSETTINGS = "DFLTSETTING";

    /** TL1 command attribute/parameter for use with RTRV-REPEATERINFO. */
    private static final String ADDRESSLISTTL1ATTRIBUTE = "OPERATION=GETADDRESSLIST";

    /** TL1 command to retrieve repeater information. */
    private static final String RETRIEVE_REPEATER_INFO = "RTRV-REPEATERINFO";

    /** String Entity to be displayed for non applicable values retrieved from TL1 */
    private static String EMPTY_STRING = "-";

    /** Controller object */
    private SCQueryController scQueryController = null;

    /**
     * Constructs the operation.
     * @param session
     * @param aid NE name (AID) for which addresses list will be retrieved
     * @param model an model to update for this operation.
     *            <p>
     *            If null, the operation cannot be issued.
     * @param scQueryController the controller providing the family type
     */
    public RetrieveSCQOperation(Session session, String aid, ScAddressesModel model,
            SCQueryController scQueryController) {

        // Call super constructor
        super(session);

        // Set member data
        this.scQueryController = scQueryController;
        // model must not be null: it is dereferenced on the next line, so a null model throws
        // NullPointerException before any TL1 parameter is set.
        this.model = model;
        eqpModel = model.getEquipmentModel();

        // Initialize the TL1 parameters
        setParameter(6, 0, ADDRESSLISTTL1ATTRIBUTE);
        setCommand(RETRIEVE_REPEATER_INFO);
        setAID(aid);

    }

    /**
     * The command name doubles as the resource key; toString starts with this text.
     */
    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely(RETRIEVE_REPEATER_INFO);
    }

    /**
     * Parses the output of the RTRV-REPEATERINFO command.
     * @param line TL1 Command containing the calibration constants for each device.
     */
    @Override
    protected void parseLine(TL1Line line) {

        // Variables to use for getting data
        String aid = null;
        String repeaterAddress = null;
        String repeaterLabel = null;
        String devType = null;
        int seqNo = 0;
        String direction = null;
        String defaultSettings = null;
        // Each list holds nine constants for one direction, at index 0 to 8 in the order A1, A2,
        // B1, B2, C1, C2, D1, D2, D3.
        ArrayList calibrationConstants_x = new ArrayList();
        ArrayList calibrationConstants_y = new ArrayList();

        ScAddressesData scaData = null;
        // Go through all of the items (with names) in this TL1 line
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            // Read on every item, so the AID stays null when the line has no named items.
            aid = line.getAID();

            if (SEQNUM.equals(data.key)) {
                // A missing SEQNUM leaves 0; a non-numeric one throws NumberFormatException and
                // the line is not added to the model.
                seqNo = Integer.parseInt(data.value);

            } else if (REPEATERADDRESS.equals(data.key)) {
                // check for the Family B scenario. If yes then get the
                // integer value and then convert it to Hex.
                if (scQueryController.getFamilyType().equals("Family B")) {
                    // Decimal to lower-case hex without padding, e.g. "43981" gives "abcd"; a
                    // negative value gives eight digits of two's complement, e.g. "-1" gives
                    // "ffffffff".
                    repeaterAddress = Integer.toHexString((Integer.parseInt(data.value)));
                } else {
                    repeaterAddress = data.value;
                }

            } else if (REPEATERLABEL.equals(data.key)) {
                repeaterLabel = data.value;

            } else if (DIRECTION.equals(data.key)) {
                direction = data.value;

            } else if (DEVICETYPE.equalsIgnoreCase(data.key)) {
                devType = data.value;
                // Codes match case-insensitively and an unknown code is kept as received; the
                // names produced match the device-type strings in SCQueryResourceI.
                if (devType.equalsIgnoreCase("RPTR"))
                    devType = "Repeater";
                else if (devType.equalsIgnoreCase("TEQ"))
                    devType = "Tilt Equalizer";
                else if (devType.equalsIgnoreCase("BU"))
                    devType = "Branching Unit";
                else if (devType.equalsIgnoreCase("SUPVTX")) {
                    devType = "Supervisory TX";
                } else if (devType.equalsIgnoreCase("SUPVRX")) {
                    devType = "Supervisory RX";
                }
            } else if (DEFAULTSETTINGS.equalsIgnoreCase(data.key)) {
                defaultSettings = data.value;
            } else if (XA1.equalsIgnoreCase(data.key)) {
                // add(index, value) inserts and needs the list to already hold index entries, so
                // XA1 to XD3 must arrive in this order; an earlier key that is missing or late
                // throws IndexOutOfBoundsException, and a repeated key shifts later entries right.
                calibrationConstants_x.add(0, data.value);
            } else if (XA2.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(1, data.value);
            } else if (XB1.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(2, data.value);

            } else if (XB2.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(3, data.value);

            } else if (XC1.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(4, data.value);

            } else if (XC2.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(5, data.value);

            } else if (XD1.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(6, data.value);

            } else if (XD2.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(7, data.value);

            } else if (XD3.equalsIgnoreCase(data.key)) {
                calibrationConstants_x.add(8, data.value);

            } else if (YA1.equalsIgnoreCase(data.key)) {
                // Same positional rule as the X list.
                calibrationConstants_y.add(0, data.value);

            } else if (YA2.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(1, data.value);

            } else if (YB1.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(2, data.value);

            } else if (YB2.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(3, data.value);

            } else if (YC1.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(4, data.value);

            } else if (YC2.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(5, data.value);

            } else if (YD1.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(6, data.value);

            } else if (YD2.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(7, data.value);

            } else if (YD3.equalsIgnoreCase(data.key)) {
                calibrationConstants_y.add(8, data.value);
            }
        }
        // Exact, case-sensitive match. In this branch a line without DEVTYPE leaves devType null
        // and is treated as a non-supervisory device.
        if (scQueryController.getFamilyType().equals("Family B")) {
            if ("Supervisory TX".equalsIgnoreCase(devType) || "Supervisory RX".equalsIgnoreCase(devType)) {
                // Inserts nine "-" entries at the front, so any constants already read for a
                // supervisory device move to index 9 and beyond, and slots 0 to 8 always show "-".
                for (int i = 0; i < 9; i++) {
                    calibrationConstants_x.add(i, EMPTY_STRING);
                    calibrationConstants_y.add(i, EMPTY_STRING);
                }
                // Default settings are also shown as "-" for supervisory devices.
                scaData = new ScAddressesData(aid, seqNo, repeaterAddress, direction,
                        repeaterLabel, devType, EMPTY_STRING, calibrationConstants_x,
                        calibrationConstants_y);
            } else {
                scaData = new ScAddressesData(aid, seqNo, repeaterAddress, direction,
                        repeaterLabel, devType, defaultSettings, calibrationConstants_x,
                        calibrationConstants_y);
            }
            // convert the upper-cased repeater address with convertFourDigitAddress
            repeaterAddress = scaData.getSCRepeaterAddress();
            // Requires REPEATERADDRESS on every Family B line; upper-casing turns toHexString
            // output such as "abcd" into "ABCD".
            scaData.setSCRepeaterAddress(scaData.convertFourDigitAddress(repeaterAddress
                    .toUpperCase()));
        } else {
            // Other families keep the address exactly as TL1 reported it, with no hex conversion
            // or case change.
            scaData = new ScAddressesData(aid, seqNo, repeaterAddress, direction, repeaterLabel,
                    devType, defaultSettings, calibrationConstants_x, calibrationConstants_y);
        }
        // Add the address data to the model
        model.addScAddressData(scQueryController, scaData);

    }

    /**
     * Tries to map a raw error from TL1 to a localized error that can be displayed
     * to a user.
     * @param rawError The raw error value from TL1 to attempt mapping.
     */
    @Override
    protected String getUserError(String rawError) {
        // Get base case result (catching unexpected errors)
        String userErr = super.getUserError(rawError);

        // Map error using command-specific resource bundle lookup.
        // The resource file for each command uses a naming convention as follows:
        // {raw error} = {user error}
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);

        // Trap for unknown raw error codes
        if (localErr.equals(rawError)) {
            // A lookup that returns the key itself is taken as no mapping, so the generic message
            // from the base class is shown instead.
            return userErr;
        }
        // Raw error matched, return local result
        return localErr;
    }

    /**
     * Converts the operation in a <localized command> <user object or AID> format.
     * @return String representation of the operation.
     */
    @Override
    public String toString() {

        StringBuilder buf = new StringBuilder(getLocalizedCommand());

        // aid here is the inherited field, not a parse result; when a user object is set it
        // replaces the AID, giving "command userObject" rather than "command AID".
        if (aid != null) {
            buf.append(' ');
            if (getUserObject() != null) {
                buf.append(userObject.toString());
            } else {
                buf.append(aid);
            }
        }
        return buf.toString();
    }
}
