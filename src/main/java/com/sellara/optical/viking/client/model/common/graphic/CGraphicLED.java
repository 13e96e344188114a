/*
 * Turns the LEDs a bundle lists for a card PEC into LED graphics, each holding its shape, optional
 * color, and position and size ratios.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.util.ArrayList;
import java.util.List;

public class CGraphicLED extends CGraphic {

	public enum Shape {
		CIRCLE,
		DIAMOND,
		RECTANGLE,
		CURVED_RECTANGLE,
		SHAPE,
		TRIANGLE,
	}

	public enum Color {
		BLACK,
		BLUE,
		GREEN,
		ORANGE,
		RED,
		YELLOW,
		WHITE,
	}

	/**
	 * Returns one entry per LED name from getLedsForCard, in that order, even for an entry that
	 * could not be filled. A failed entry carries the message under ERROR and keeps whatever
	 * properties were set before the failure.
	 */
	public static List<CGraphicLED> createLEDList(GraphicBundle bundle, String pec) {
		List<CGraphicLED> list = new ArrayList<>();
		String prefix = bundle.getPrefixFamily(pec);
		List<String> leds = bundle.getLedsForCard(pec);
		for (String led : leds) {
			CGraphicLED graphic = new CGraphicLED();
			try {
				if (prefix != null && !prefix.isEmpty()) {
					graphic.addProperty(NUMBER, led);
					// Keys join the family prefix, the LED name and the field with dots, so prefix
					// "P" and LED "2" read "P.2.LED_SHAPE".
					graphic.addProperty(SHAPE, GraphicBundle.getLEDShapeValue(bundle.getValue(prefix + "." + led + "." + "LED_SHAPE")));
					graphic.addProperty(X_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + led + "." + "LED_POSITION_X_RATIO")));
					graphic.addProperty(Y_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + led + "." + "LED_POSITION_Y_RATIO")));
					graphic.addProperty(WIDTH_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + led + "." + "LED_WIDTH_RATIO")));
					graphic.addProperty(HEIGHT_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + led + "." + "LED_HEIGHT_RATIO")));
					String key = prefix + "." + led + "." + "LED_COLOR";
					// Color is optional: without this key the LED gets no COLOR property.
					if (bundle.keyExists(key)) {
						graphic.addProperty(COLOR, GraphicBundle.getLEDColorValue(bundle.getValue(key)));
					}
				} else {
					throw new Exception("The PEC (" + pec + ") for the LED (" + led + ")  is not found in the bundle (" + bundle.getName() + ")");
				}
			} catch (Exception x) {
				System.err.println("ERROR: " + x.getMessage());
				graphic.addProperty(ERROR, x.getMessage());
			}
			list.add(graphic);
		}
		return list;
	}
}
