package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.EquipmentI;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * What the coherent modem of a card offers, by the card's PEC: its transmission modes (TRANSMODE)
 * and link optimization modes (LINKOPTMODE). Read from modem-descriptions.properties: the entry of
 * the PEC, else of the longest PEC prefix listed, else the default entry.
 */
public final class ModemDescriptionCatalog {

	private static final Properties DESCRIPTIONS = new Properties();

	static {
		try (InputStream in = ModemDescriptionCatalog.class.getResourceAsStream("modem-descriptions.properties")) {
			if (in != null)
				DESCRIPTIONS.load(in);
		} catch (Exception e) {
			// no descriptions: every list is empty
		}
	}

	private ModemDescriptionCatalog() {
	}

	/** The transmission modes the modem of the equipment offers; empty when none is known. */
	public static List<String> getTransmodeList(EquipmentI anEquipment) {
		return lookup(anEquipment, "TRANSMODE");
	}

	/** The link optimization modes the modem of the equipment offers; empty when none is known. */
	public static List<String> getLinkoptmodeList(EquipmentI anEquipment) {
		return lookup(anEquipment, "LINKOPTMODE");
	}

	private static List<String> lookup(EquipmentI anEquipment, String aParam) {
		if (anEquipment == null)
			return Collections.emptyList();
		Object pec = anEquipment.getAttributes().getPropertyValue("PROVPEC");
		if (pec == null)
			pec = anEquipment.getAttributes().getPropertyValue("PEC");
		String value = null;
		for (String p = pec != null ? pec.toString().trim() : ""; value == null && p.length() > 0; p = p.substring(0, p.length() - 1))
			value = DESCRIPTIONS.getProperty(p + "." + aParam);
		if (value == null)
			value = DESCRIPTIONS.getProperty("default." + aParam);
		List<String> list = new ArrayList<String>();
		if (value != null)
			for (String v : value.split(","))
				if (v.trim().length() > 0)
					list.add(v.trim());
		return list;
	}
}
