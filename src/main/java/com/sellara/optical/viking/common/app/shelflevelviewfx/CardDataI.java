package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

/**
 * The data necessary to render a card or a filler
 *
 * @Note This SHOULD probably never be directly implmented. Instead use one of
 * the AbstartCardDataFX implmentations.
 *
 */
public interface CardDataI {

    /**
     * A card reports exactly one of these from getSlotType.
     */
    public enum SLOTTYPE {
        SINGLE,
        DOUBLE,
        TRIPLE,
        QUAD,
    }

    public enum ORIENTATION {
        VERTICAL,
        HORIZONTAL,
    }

    public enum SUPPORTED_SLOT_ACTION {
        SHOW_ALARMS,
        SHOW_PM_COUNTS,
        SHOW_PM_GRAPH,
        SHOW_INVENTORY,
        RUN_LAMP_TEST,
        RESTART_CARD,
        SHOW_E_AND_F_APP,
        ADD_EQPT,
        ADD_PLUG,
    }

    /**
     * Default width?
     *
     * @Note Might be deprecated. Right not use the grid pane info to set width
     * of card.
     *
     * @return
     */
    public int getDefaultWidth();

    /**
     * Default height?
     *
     * @Note Might be deprecated. Right not use the grid pane info to set height
     * of card.
     *
     * @return
     */
    public int getDefaultHeight();

    public List<PortDataI> getPortDataList();

    public List<LEDDataI> getLEDDataList();

    /**
     * The orientation in use, which is separate from the list of orientations the card allows.
     */
    public ORIENTATION getOrientation();

    /**
     * The actions a user may start on this slot; the list may be empty.
     */
    public List<SUPPORTED_SLOT_ACTION> getSupportedActions();
    
    public List<ORIENTATION> getSupportedOrientation();

    public SLOTTYPE getSlotType();

    public String getName();
}
