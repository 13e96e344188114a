/*
 * Builds the drawing data for a shelf from the graphic bundle with the given name, picking the
 * shelf family from the PEC. It then builds the sub-shelf graphics from that family.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;

import java.util.List;

public class CGraphicShelf extends CGraphic {

	public static enum Type {
		SLOT_32_6500,
		SLOT_14_6500,
		SLOT_14_6500_ELECTRICAL,
		SLOT_8_6500,
		SLOT_7_6500,
		SLOT_7_6500_TYPE2,
		SLOT_2_6500,
		SLOT_2_6500_TYPE2,
		CPL,
		SLOT_10_5410,
		SLOT_16_5430,
	}

	/**
	 * Stays null unless the constructor gets as far as createSubShelves and that call returns a
	 * list. The getter hands back this field itself.
	 */
	protected List<CGraphicSubShelf> subShelves;

	public CGraphicShelf() {
	}

	public CGraphicShelf(String name, String pec) {
		try {
			GraphicBundle bundle = CNetwork.getInstance().getGraphicBundle(name);
			if (bundle != null) {
				String prefix = bundle.getPrefixShelfFamily(pec);
				if (prefix != null && !prefix.isEmpty()) {
					addProperty(DIRECTION, GraphicBundle.getShelfDirection(bundle.getValue(prefix + "." + "DIRECTION")));
					// The type comes from the family prefix itself rather than from a bundle
					// value. NAME and PEC are stored only once the family has been found.
					addProperty(TYPE, GraphicBundle.getShelfType(prefix));
					addProperty(HEIGHT, RESOLUTION * CUtil.stringToDouble(bundle.getValue(prefix + "." + "HEIGHT")));
					addProperty(WIDTH, RESOLUTION * CUtil.stringToDouble(bundle.getValue(prefix + "." + "WIDTH")));
					// specific to shelf
					addProperty(NAME, name);
					addProperty(CStatic.PEC, pec);
					subShelves = CGraphicSubShelf.createSubShelves(bundle, prefix);
				} else {
					throw new Exception("The PEC (" + pec + ") for the shelf is not found in the bundle (" + bundle.getName() + ")");
				}
			}
		} catch (Exception x) {
			System.err.println("ERROR: " + x.getMessage());
			addProperty(ERROR, x.getMessage());
		}
	}

	public List<CGraphicSubShelf> getSubShelves() {
		return subShelves;
	}
}
