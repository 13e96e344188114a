package com.sellara.optical.viking.performance.model.data.common;

import com.jalnovel.optical.equipment.IdI;

/**
 * A place in a shelf the PM views are filtered on: shelf, slot, sub-slot, port and sub-port as
 * the filter combos show them. A null, empty or "All" field matches any value, "NONE" matches 0.
 */
public class ShelfLevelInput {

    public static final String ALL = "All";
    public static final String NONE = "NONE";

    private final String shelf;
    private final String slot;
    private final String subSlot;
    private final String port;
    private final String subPort;

    public ShelfLevelInput(String shelf, String slot, String subSlot, String port, String subPort) {
        this.shelf = shelf;
        this.slot = slot;
        this.subSlot = subSlot;
        this.port = port;
        this.subPort = subPort;
    }

    public String getShelf() {
        return shelf;
    }

    public String getSlot() {
        return slot;
    }

    public String getSubSlot() {
        return subSlot;
    }

    public String getPort() {
        return port;
    }

    public String getSubPort() {
        return subPort;
    }

    /** True when the facility id lies at this place. */
    public boolean matches(IdI id) {
        return id != null && matches(shelf, id.getShelfId()) && matches(slot, id.getSlot())
                && matches(subSlot, id.getSubSlotForRelease11AndAbove()) && matches(port, id.getPort())
                && matches(subPort, id.getSubPort());
    }

    private static boolean matches(String filter, int value) {
        if (filter == null || filter.trim().isEmpty() || ALL.equalsIgnoreCase(filter.trim())) {
            return true;
        }
        if (NONE.equalsIgnoreCase(filter.trim())) {
            return value == 0;
        }
        try {
            return Integer.parseInt(filter.trim()) == value;
        } catch (NumberFormatException x) {
            return false;
        }
    }

    @Override
    public String toString() {
        return shelf + "-" + slot + "-" + subSlot + "-" + port + "-" + subPort;
    }
}
