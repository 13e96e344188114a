/*
 * Base for the drawable description of a model element. Position, size, orientation and kind are
 * kept as properties under the key strings declared here, and each getter reads one back with its
 * type. Subclasses fill these properties from a graphic bundle. The getters return null for a
 * property that was never set, except getRotation, which falls back to 0.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CElement;

public class CGraphic extends CElement {

	/**
	 * The shelf and circuit-pack subclasses multiply the heights and widths they read from a
	 * bundle by this factor. At 1.0 a bundle height of 300 is stored as 300.0.
	 */
	public static final double RESOLUTION = 1.0;
	public static final String COLOR = "Color";
	public static final String DIRECTION = "Direction";
	public static final String ERROR = "Error";
	public static final String HEIGHT = "Height";
	public static final String HEIGHT_RATIO = "Height Ratio";
	public static final String IMAGE_NAME = "Image Name";
	public static final String NAME = "Name";
	public static final String NUMBER = "Number";
	public static final String ORIENTATION = "Orientation";
	public static final String ROTATE = "Rotate";
	public static final String SHAPE = "Shape";
	public static final String SUBMODULE = "SubModule";
	public static final String TYPE = "Type";
	public static final String WIDTH = "Width";
	public static final String WIDTH_RATIO = "Width Ratio";
	public static final String X = "X";
	public static final String X_RATIO = "X Ratio";
	public static final String Y = "Y";
	public static final String Y_RATIO = "Y Ratio";

	public enum Action {
		SHOW_ALARMS,
	}

	/**
	 * Shelf layout direction, which CGraphicShelf stores under DIRECTION from the bundle's
	 * DIRECTION value for the shelf family.
	 */
	public static enum Direction {
		LEFT_TO_RIGHT,
		TOP_TO_BOTTOM,
	}

	public static enum Orientation {
		VERTICAL,
		HORIZONTAL,
		UPSIDE_DOWN,
	}

	public com.sellara.optical.viking.client.model.common.graphic.CGraphic.Direction getDirection() {
		return getProperty(DIRECTION, Direction.class);
	}

	public Double getHeight() {
		return getProperty(HEIGHT, Double.class);
	}

	public Double getHeightRatio() {
		return getProperty(HEIGHT_RATIO, Double.class);
	}

	public Orientation getOrientation() {
		return getProperty(ORIENTATION, Orientation.class);
	}

	public Double getWidth() {
		return getProperty(WIDTH, Double.class);
	}

	public Double getWidthRatio() {
		return getProperty(WIDTH_RATIO, Double.class);
	}

	public Double getX() {
		return getProperty(X, Double.class);
	}

	public Double getXRatio() {
		return getProperty(X_RATIO, Double.class);
	}

	public Double getY() {
		return getProperty(Y, Double.class);
	}

	public Double getYRatio() {
		return getProperty(Y_RATIO, Double.class);
	}
	/** The kind of the drawn element (a shelf, slot or port type enum), from its "Type" property. */
	public Enum<?> getType() {
		return getProperty(TYPE, Enum.class);
	}
	/** The rotation in degrees the element is drawn with ("Rotate"), 0 when upright. */
	public Double getRotation() {
		Double rotation = getProperty(ROTATE, Double.class);
		return rotation != null ? rotation : Double.valueOf(0d);
	}
}
