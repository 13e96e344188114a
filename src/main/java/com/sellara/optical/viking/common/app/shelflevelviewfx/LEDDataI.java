package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The data needed to draw one LED of a card in the shelf level view.
 */
public interface LEDDataI {

    /** The shape an LED is drawn with. */
    public static enum LEDTYPE {
        CIRCLE,
        TRIANGLE,
        RECTANGLE,
        DIAMOND,
        SHAPE,
    }
}
