package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * The AIDs of a shelf's data communication ports, without shelf number (VikingId.setShelfId adds
 * it): the LAN ports of each kind of shelf and the serial ports of each shelf processor type.
 */
public class DCNConstant {

    /** The LAN ports of a standard shelf (COLAN, ILAN and the LAN of the shelf processor). */
    public static final String[] LAN_AID = { "LAN-15", "LAN-16" };

    /** The LAN ports of a 32-slot (double density) shelf. */
    public static final String[] LAN_AID_DD = { "LAN-41", "LAN-42" };

    /** The LAN ports of a two-slot shelf with an integrated shelf processor. */
    public static final String[] LAN_AID_TWOSLOT = { "LAN-1", "LAN-2" };

    /** The LAN ports of a two-slot shelf of the second type (service shelf processor). */
    public static final String[] LAN_AID_TWOSLOTTYPE2 = { "LAN-3", "LAN-4" };

    /** The LAN ports of a high-density shelf. */
    public static final String[] LAN_AID_HD = { "LAN-15", "LAN-16", "LAN-17" };

    /** The LAN ports of the shelf shown now (one of the above, chosen by the shelf type). */
    public static String[] LAN_AID_TEMP = LAN_AID;

    /** The serial port of a first-generation shelf processor. */
    public static final String[] SERIAL_AID_SP1 = { "SERIAL-15-1" };

    /** The serial ports of a second-generation shelf processor. */
    public static final String[] SERIAL_AID_SP2 = { "SERIAL-15-1", "SERIAL-15-2" };

    private DCNConstant() {
    }
}
