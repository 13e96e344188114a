package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

/**
 * One panel of a shelf drawing (fan, access, card, number panel ...): its size, the components it
 * lays out and the direction it lays them out in, or the sub panels of a plain PANEL.
 */
public interface ShelfPanelI {

    /** The direction in which a panel lays out its components. */
    public enum DIRECTION {
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM
    }

    /** The kinds of panel a shelf is built of; PANEL only groups sub panels. */
    public enum PANELTYPE {
        FAN,
        ACCESS,
        NUMBER,
        CARD,
        FIBERMGMT,
        PWR,
        IO,
        PASSIVE,
        PANEL
    }

    public PANELTYPE getPanelType();

    public int getDefaultWidth();

    public int getDefaultHeight();

    public List<String> getPanelConponents();

    public List<ShelfPanelI> getSubPanel();

    public DIRECTION getDirection();

    public CardDataI.ORIENTATION getComponentOrientation();
}
