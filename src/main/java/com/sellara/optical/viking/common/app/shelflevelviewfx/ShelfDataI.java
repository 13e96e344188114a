package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

/**
 * The drawing data of one shelf type: its type, its panels and the direction they are laid out in.
 */
public interface ShelfDataI {

    /** The shelf types the shelf level view can draw. */
    public enum SHELFTYPE {
        SLOT_32_6500,
        SLOT_14_6500,
        SLOT_14_6500_ELECTRICAL,
        SLOT_8_6500,
        SLOT_7_6500,
        SLOT_7_6500_TYPE2,
        SLOT_2_6500,
        SLOT_2_6500_TYPE2,
        CPL
    }

    public SHELFTYPE getType();

    public List<ShelfPanelI> getSupportedPanels();

    public ShelfPanelI.DIRECTION getDirction();
}
