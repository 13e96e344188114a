package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.EquipmentConstants;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The line rates a pluggable carries ("1G", "10G", "40G", "100G" ...): those its type description
 * (CTYPE) names, and the rate of its kind of plug (SFP 1G, SFP+/XFP 10G, QSFP 40G, QSFP28/CFP/CFP2 100G).
 */
public final class PlugRateCatalog {

	private static final Pattern RATE = Pattern.compile("\\b(\\d+G)\\b");

	private PlugRateCatalog() {
	}

	/** The rates of the plug; empty for equipment without a type description. */
	public static Set<String> getSupportedRates(EquipmentI aPlug) {
		Set<String> rates = new TreeSet<String>();
		Object ctype = aPlug != null ? aPlug.getAttributes().getPropertyValue("CTYPE") : null;
		if (ctype == null)
			return rates;
		Matcher m = RATE.matcher(ctype.toString().toUpperCase());
		while (m.find())
			rates.add(m.group(1));
		EquipmentConstants.PLUG_TYPE plug = EquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(ctype.toString());
		if (plug != null) {
			switch (plug) {
			case SFP:
				rates.add("1G");
				break;
			case SFP_PLUS:
			case XFP:
				rates.add("10G");
				break;
			case QSFP:
				rates.add("40G");
				break;
			case QSFP28:
			case CFP:
			case CFP2:
				rates.add("100G");
				break;
			default:
				break;
			}
		}
		return rates;
	}
}
