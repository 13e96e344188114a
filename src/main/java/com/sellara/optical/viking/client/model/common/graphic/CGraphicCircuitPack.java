/*
 * Builds the drawing data for one circuit pack from the graphic bundle named by name plus aidType,
 * then builds its port and LED graphics from the same bundle and PEC.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;

import java.util.List;

public class CGraphicCircuitPack extends CGraphic {

	public static enum Type {
		SINGLE,
		DOUBLE,
		TRIPLE,
		QUAD,
	}

	/**
	 * Both lists stay null with the no-argument constructor, when no bundle is found, or when the
	 * build fails before they are assigned. The getters return these fields as they are.
	 */
	protected List<CGraphicPort> ports;
	protected List<CGraphicLED> leds;

	public CGraphicCircuitPack() {
	}

	public CGraphicCircuitPack(String name, String aidType, String pec) {
		try {
			GraphicBundle bundle = CNetwork.getInstance().getGraphicBundle(name + aidType);
			if (bundle != null) {
				String family = bundle.getPrefixFamily(pec);
				if (family != null && !family.isEmpty()) {
					addProperty(TYPE, GraphicBundle.getSlotTypeValue(family));
					// The image is looked up by the PEC itself, while height and width come from
					// the family keys. Cards of one family therefore share a size but can each
					// have their own image.
					addProperty(IMAGE_NAME, bundle.getValue(pec + "." + "IMAGE"));
					addProperty(HEIGHT, RESOLUTION * CUtil.stringToDouble(bundle.getValue(family + "." + "HEIGHT")));
					addProperty(WIDTH, RESOLUTION * CUtil.stringToDouble(bundle.getValue(family + "." + "WIDTH")));

					ports = CGraphicPort.createPortList(bundle, pec);
					leds = CGraphicLED.createLEDList(bundle, pec);
				} else {
					throw new Exception("The PEC (" + pec + ") for the circuit pack (" + aidType + ")  is not found in the bundle (" + bundle.getName() + ")");
				}
			}
		} catch (Exception x) {
			System.err.println("ERROR in graphic bundle " + name + aidType + ": " + x.getMessage());
			addProperty(ERROR, x.getMessage());
		}
	}

	public List<CGraphicPort> getGraphicPorts() {
		return ports;
	}

	public List<CGraphicLED> getGraphicLEDs() {
		return leds;
	}
}
