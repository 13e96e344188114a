package com.sellara.tnui.app.otdr_viewer.client;

import java.awt.Polygon;

/**
 * This Shape creates a triangle. It is used as the shape to be rendered for each Event in the chart panel.
 *
 */
class EventTriangleShape extends Polygon {
    
    /**
     * The base is 12 px wide on the data point, and the apex sits 15 px above it.
     */
    public EventTriangleShape() {
        super();
        this.addPoint(0, -15);
        this.addPoint(6, 0);
        this.addPoint(-6, 0);
    }
}
