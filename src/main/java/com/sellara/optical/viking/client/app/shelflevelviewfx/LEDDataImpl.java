package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.LEDDataI;

/**
 * Holds one LED's drawing data as read by SLVDataHelper: shape, name, size, position and radius
 * (already scaled to the card's size).
 */
public class LEDDataImpl implements LEDDataI {
    private LEDTYPE type;
    private String name;
    private double width;
    private double height;
    private double layoutX;
    private double layoutY;
    private double radius;

    public LEDDataImpl(LEDTYPE type, String name, double width, double height, double layoutX,
            double layoutY, double radius) {
        this.type = type;
        this.name = name;
        this.width = width;
        this.height = height;
        this.layoutX = layoutX;
        this.layoutY = layoutY;
        this.radius = radius;
    }

    @Override
    public LEDTYPE getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
