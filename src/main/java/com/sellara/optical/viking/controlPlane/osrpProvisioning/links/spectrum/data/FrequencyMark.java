package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.awt.Point;

/**
 * A tick under the available spectrum graph: the frequency (THz) it marks and where it is drawn
 * (its top, relative to the graph panel); its label is written below it.
 */
public class FrequencyMark {

    /** The length of the tick in pixels. */
    private static final int HEIGHT = 5;

    private Double frequency;
    private Point location = new Point();

    public Double getFrequency() {
        return frequency;
    }

    public void setFrequency(Double aFrequency) {
        frequency = aFrequency;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point aLocation) {
        location = aLocation;
    }

    /** The length of the tick in pixels. */
    public int getHeight() {
        return HEIGHT;
    }
}
