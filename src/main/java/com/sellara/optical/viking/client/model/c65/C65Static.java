/*
 * String constants used as property keys and as property values by the model classes of this
 * package. The keys are passed to getProperty. For example, SLOT_TYPE is read by
 * C65CircuitPack.isAccessPanel, and TL1_CONNECTION and SERIAL are read by C65Shelf. The shelf type
 * values are compared with equals against a shelf's "Type" property, so they must match the stored
 * text exactly.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CStatic;

/**
 * C65 Base Static
 */
public class C65Static extends CStatic {

    /*
     * C65 properties
     */
    public static final String AGE = "Age";
    /**
     * Read from the back plane sub-shelf for the "Back Plane Serial" entry in C65Shelf.getTypes.
     */
    public static final String SERIAL = "Serial";
    public static final String EQUIPMENT_PROFILE = "Equipment Profile";
    public static final String EQUIPMENT_MODE = "Equipment Mode";
    public static final String MANIFACTURED_DATE = "Manafactured Date";
    public static final String SUPPORTS_COLD_RESTART = "Supports Cold Restart";
    public static final String SUPPORTS_WARM_RESTART = "Supports Warm Restart";
    public static final String SUPPORTS_LAMP_TEST = "Supports Lamp Test";
    public static final String SUPPORTS_LAMP_FLASH_TEST = "Supports Lamp Flash Test";
    public static final String STATE_PRIMARY = "Primary State";
    public static final String STATE_SECONDARY = "Secondary State";
    public static final String TIDC = "TIDc";
    public static final String TMGID = "TMG ID";
    /**
     * Read as a Boolean by C65Shelf.isTL1Connection.
     */
    public static final String TL1_CONNECTION = "TL1 Connection";
    public static final String TRACE_TYPE = "Trace Type";
    public static final String TRACE_TAG = "Trace Tag";

    public static final String ADJACENCY = "Adjacency";
    public static final String DISTANCE = "Distance";

    /*
     * C65 CARRIER properties
     */
    public static final String CARRIER1 = "CARRIER 1";
    public static final String CARRIER2 = "CARRIER 2";
    public static final String PULSE = "Pulse";

    public static final String TELEMODE = "Tele Mode";
    public static final String MAPMODE = "Map Mode";

    public static final String FILE_NAME = "File Name";

    /*
     * C65 Shelf properties
     */
    public static final String SLOT_2_6500 = "6500 2 Slot";
    /**
     * Shelf type values matched exactly against a shelf's "Type" property by the C65Shelf checks.
     * C65Circuitpack.isPassive also uses the 2 slot value through is6500Shelf2Slot.
     */
    public static final String SLOT_7_6500 = "6500 7 Slot";
    public static final String SLOT_8_6500 = "6500 8 Slot";
    public static final String SLOT_6_6500T = "6500T 6 Slot";
    public static final String SLOT_12_6500T = "6500T 12 Slot";
    public static final String SLOT_24_6500T = "6500T 24 Slot";
    public static final String SLOT_14_6500 = "6500 14 Slot";
    public static final String SLOT_32_6500 = "6500 32 Slot";

    /**
     * Compared against the shelf "Type" by C65Shelf.isCPLShelf.
     */
    public static final String CPL = "CPL";

    /*
     * C65 Slot properties
     */
    public static final String SLOT_TYPE = "Slot Type";

    /*
     * C65 Equipment properties
     */
    public static final String IS_CPL = "IsCPL";
    public static final String SLV_SLOT = "SLV Slot";

    /**
     * C65 PEC
     */
    public static final String CCMDPEC = "NTK723AA";
    public static final String RLAPEC = "NTK722AA";
    public static final String AMP4PEC = "NTK720BA";
    public static final String PKTOTN_MK = "NTK760MK";
    public static final String PKTOTN_AA = "NTK760AA";
    public static final String PKTOTN_BA = "NTK760BA";
    public static final String PKTOTN_ML = "NTK760ML";
    public static final String PKTOTN_MM = "NTK760MM";
    public static final String PCFP2 = "PCFP2";

    /** The facility tab the shelf level view's facility display showed last, shown first again. */
    public static int CURRENT_FACILITY_DISPLAY_INDEX = 0;
}
