package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Archive of fiber type constants used when creating an OTS.
 */
public enum FiberType {



    /** Fiber type UNKNOWN. */
    UNKNOWN("UNKNOWN", getResourceAdapter().getStringSafely("UNKNOWN")),
    /** Fiber type NDSF. */
    NDSF("NDSF", getResourceAdapter().getStringSafely("NDSF")),
    /** Fiber type TWC. */
    TWC("TWC", getResourceAdapter().getStringSafely("TWC")),
    /** Fiber type LS. */
    LS("LS", getResourceAdapter().getStringSafely("LS")),
    /** Fiber type DSF. */
    DSF("DSF", getResourceAdapter().getStringSafely("DSF")),
    /** Fiber type TWRS. */
    TWRS("TWRS", getResourceAdapter().getStringSafely("TWRS")),
    /** Fiber type TWP. */
    TWP("TWP", getResourceAdapter().getStringSafely("TWP")),
    /** Fiber type LEAF. */
    LEAF("LEAF", getResourceAdapter().getStringSafely("LEAF")),
    /** Fiber type ELEAF. */
    ELEAF("ELEAF", getResourceAdapter().getStringSafely("ELEAF")),
    /** Fiber type FL. */
    FL("FL", getResourceAdapter().getStringSafely("FL")),
    /** Fiber type AW. */
    AW("AW", getResourceAdapter().getStringSafely("AW")),
    /** Fiber type OTHER. */
    OTHER("OTHER", getResourceAdapter().getStringSafely("OTHER"));


    /**
     * tl1Name is the fixed token exchanged in TL1 commands. uiString is the localized label looked
     * up under the same key.
     */
    private final String tl1Name;
    private final String uiString;
    private static ResourceAdapter resAdapter;

    private FiberType(String tl1Name, String uiString) {
        this.tl1Name = tl1Name;
        this.uiString = uiString;
    }
    /**
     * 
     * @return the tl1name.
     */
    public String getTl1Name() {
        return tl1Name;
    }
    /**
     * 
     * @return the string value for this fiber type.
     */
    public String getUiString() {
        return uiString;
    }

    /**
     * Gives String representation.
     */
    public String toString() {
        // This returns the localized label, not the TL1 token or the constant name. Use getTl1Name
        // for commands, because valueOf(toString()) can fail under a translated bundle.
        return uiString;
    }
    /**
     * Gets the resoucrce adapter for the fiber type enumeration.
     * @return ResourceAdapter.
     */
    public static ResourceAdapter getResourceAdapter() {
        // The constants call this during class initialization, before any static initializer
        // written after them would run. That is why resAdapter has no initializer: an explicit "=
        // null" would reset it once the constants were built.
        if (resAdapter == null) {
            resAdapter = new ResourceAdapter("equipment.FIBERTYPE", FiberType.class.getClassLoader());
        }
        return resAdapter;
    }

} // End enum definition
