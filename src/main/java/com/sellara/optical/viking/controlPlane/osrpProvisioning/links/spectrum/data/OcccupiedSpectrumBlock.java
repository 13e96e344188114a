/*
 * Holds one occupied frequency range together with where it is drawn: a location, a width and
 * height, and a Rectangle with the same bounds. GraphPanel fills that area and tests the mouse
 * against the rectangle to show the range's frequencies in a tooltip.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.awt.Point;
import java.awt.Rectangle;

public class OcccupiedSpectrumBlock {
	private Point location;
	private Number width;
	private Number height;
	private Rectangle rectangle;
	private OccupiedSpectrumRange spectrumRange;

	public void setSpectrumRange(OccupiedSpectrumRange _spectrumRange) {
		this.spectrumRange = _spectrumRange;
	}

	public OccupiedSpectrumRange getSpectrumRange() {
		return this.spectrumRange;
	}

	public void setRectangle(Rectangle _rectangle) {
		this.rectangle = _rectangle;
	}

	public Rectangle getRectangle() {
		return this.rectangle;
	}

	public void setLocation(Point _location) {
		this.location = _location;
	}

	public Point getLocation() {
		return this.location;
	}

	public void setWidth(Number _width) {
		this.width = _width;
	}

	public Number getWidth() {
		return this.width;
	}

	public void setHeight(Number _height) {
		this.height = _height;
	}

	public Number getHeight() {
		return this.height;
	}
}
