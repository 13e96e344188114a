package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The drawing data of one LED of a card: its shape, name and default geometry on the card.
 */
public interface LEDDataI {

    /** The shapes an LED is drawn with. */
    public enum LEDTYPE {
        CIRCLE,
        TRIANGLE,
        RECTANGLE,
        DIAMOND,
        SHAPE
    }

    public LEDTYPE getType();

    public String getName();
}
