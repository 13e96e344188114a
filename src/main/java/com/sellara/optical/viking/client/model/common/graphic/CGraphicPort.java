/*
 * Turns the ports a bundle lists for a card PEC into port graphics holding a type, position and
 * size ratios, and the card's height and width. For PECs in ROTATABLE_PEC_LIST, each port's
 * horizontal and vertical values are exchanged after all of them are read.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CGraphicPort extends CGraphic {

	/**
	 * Matched against the PEC by exact string equality, so a PEC that differs only in case or
	 * spacing is not rotated.
	 */
	private static String[] ROTATABLE_PEC_LIST = new String[] {
			"NTT862AA",
			"NTK505CC",
			"174-0115-900",
			"NTK504CB",
			"B-720-0014-003","B-720-0020-024","B-720-0020-031","NTT862DA"
	};

	public static enum Type {
		CFP,
		FIXED,
		LAN,
		MPO,
		PHOTONIC,
		PHOTONIC_WSC,
		PHOTONIC_TILT,
		QSFP,
		RIBBON,
		RJ45,
		SERIAL,
		SFP,
		SFPPLUS,
		SUBMODULE,
		USB,
		XFP,
	}

	/**
	 * Returns one entry per port name from getPortsForCard, in that order. A port whose lookup
	 * fails is still added, with the message under ERROR and any properties set before the
	 * failure.
	 */
	public static List<CGraphicPort> createPortList(GraphicBundle bundle, String pec) {
		List<CGraphicPort> list = new ArrayList<>();
		String prefix = bundle.getPrefixFamily(pec);
		List<String> ports = bundle.getPortsForCard(pec);
		for (String port : ports) {
			CGraphicPort graphic = new CGraphicPort();
			try {
				if (prefix != null && !prefix.isEmpty()) {
					graphic.addProperty(NUMBER, port);
					graphic.addProperty(TYPE, GraphicBundle.getPortTypeValue(bundle.getValue(prefix + "." + port + "." + "PORTTYPE")));
					graphic.addProperty(X_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + port + "." + "PORT_POSITION_X_RATIO")));
					graphic.addProperty(Y_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + port + "." + "PORT_POSITION_Y_RATIO")));
					graphic.addProperty(WIDTH_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + port + "." + "PORT_WIDTH_RATIO")));
					graphic.addProperty(HEIGHT_RATIO, CUtil.stringToDouble(bundle.getValue(prefix + "." + port + "." + "PORT_HEIGHT_RATIO")));
					// Height and width come from family-level keys, not per-port keys, so every
					// port of a card carries the same card size.
					graphic.addProperty(HEIGHT, CUtil.stringToDouble(bundle.getValue(prefix + "." + "HEIGHT")));
					graphic.addProperty(WIDTH, CUtil.stringToDouble(bundle.getValue(prefix + "." + "WIDTH")));
					String key = prefix + "." + port + "." + "PORT_NAME";
					// SUBMODULE is set only when the bundle has a PORT_NAME entry for this port.
					if (bundle.keyExists(key)) {
						graphic.addProperty(SUBMODULE, bundle.getValue(key));
					}
					// cards drawn rotated: swap the x/y and width/height values
					if (Arrays.asList(ROTATABLE_PEC_LIST).contains(pec)) {
						// Each pair is read back and re-added crosswise. A port at X_RATIO 0.2 and
						// Y_RATIO 0.7 ends with X_RATIO 0.7 and Y_RATIO 0.2, and the card width
						// and height trade places the same way.
						Double d1, d2;
						d1 = graphic.getProperty(X_RATIO, Double.class);
						d2 = graphic.getProperty(Y_RATIO, Double.class);
						graphic.addProperty(X_RATIO, d2);
						graphic.addProperty(Y_RATIO, d1);
						d1 = graphic.getProperty(WIDTH_RATIO, Double.class);
						d2 = graphic.getProperty(HEIGHT_RATIO, Double.class);
						graphic.addProperty(WIDTH_RATIO, d2);
						graphic.addProperty(HEIGHT_RATIO, d1);
						d1 = graphic.getProperty(WIDTH, Double.class);
						d2 = graphic.getProperty(HEIGHT, Double.class);
						graphic.addProperty(WIDTH, d2);
						graphic.addProperty(HEIGHT, d1);
					}
				} else {
					throw new Exception("The PEC (" + pec + ") for the port (" + port + ")  is not found in the bundle (" + bundle.getName() + ")");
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
