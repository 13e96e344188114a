package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Models a shelf inside an NE.
 */

// name: <shelf name>
// type: 6500 | 5400 | 6500T
// gateway: boolean
// primary: boolean

public class CShelf extends CNEContainer {

	public CShelf() {
		this(null, null);
	}

	public CShelf(String key) {
		this(key, null);
	}

	public CShelf(String key, HashMap<String, Object> properties) {
		this(key, properties, null);
	}

	public CShelf(String key, HashMap<String, Object> properties, HashMap<String, CElement> map) {
		super(key, properties, map);
	}

	/**
	 * A missing Gateway property reads as false; isPrimary treats Primary the same way.
	 */
	public boolean isGateway() {
		Boolean b = getProperty(CStatic.GATEWAY, Boolean.class);
		return b != null ? b.booleanValue() : false;
	}

	public boolean isPrimary() {
		Boolean b = getProperty(CStatic.PRIMARY, Boolean.class);
		return b != null ? b.booleanValue() : false;
	}

	/**
	 * Returns the Access Panel for 6500.
	 */
	public CCircuitPack getAccessPanel() {
		// Returns the first circuit pack that reports isAP, or null when none does.
		for (CCircuitPack circuitPack : getElements(CCircuitPack.class, false)) {
			if (circuitPack.isAP()) {
				return circuitPack;
			}
		}
		return null;
	}

	/**
	 * Returns the I/O Panel for 5400.
	 */
	public CSubShelf getIOPanel() {
		return null;
	}

	/**
	 * Returns the Back Plane for 5400.
	 */
	public CSubShelf getBackPlane() {
		return null;
	}

	/**
	 * Returns the Fan housing for 5400.
	 */
	public CSubShelf getFanHousing() {
		return null;
	}

	/**
	 * Returns the shelf number taken from the AID, or -1 without an AID.
	 */
	public int getNumber() {
		CAID aid = getAID();
		return aid != null ? aid.getInteger(0) : -1;
	}

	public boolean is5400() {
		return false;
	}

	public boolean is6500() {
		return false;
	}

	public boolean is6500T() {
		return false;
	}

	public Boolean getAvailability() {
		// A missing Availability property counts as available, so such shelves are ordered with
		// the available ones.
		Boolean availability = getProperty(CStatic.AVAILABILITY, Boolean.class);
		return availability != null ? availability.booleanValue() : true;
	}

	public boolean hasAtLeastOneEmpty() {
		for (CCircuitPack cp : getElements(CCircuitPack.class, true)) {
			if (cp.isEmpty()) {
				// Empty sub-modules do not count; only an empty circuit pack that is not a
				// sub-module gives true.
				if (!cp.isSubModule()) {
					return true;
				}
			}
		}
		return false;
	}

	public static List<CShelf> getShelfOrdered(List<CShelf> list) {
		// Sorts a copy, so the caller's list keeps its order; null entries are dropped from the
		// result.
		ArrayList<CShelf> listOld = new ArrayList<>(list);
		ArrayList<CShelf> listNew = new ArrayList<>();
		ArrayList<CShelf> listNotAvailable = new ArrayList<>();
		//order by ID
		Collections.sort(listOld, CStatic.COMPARATOR_AID);
		for (CShelf shelf : listOld) {
			if (shelf != null) {
				if (shelf.getAvailability()) {
					// Each primary is inserted at the front, so several primaries end up in
					// reverse AID order ahead of the rest. Example: AIDs 1, 2 (primary), 3
					// (unavailable) give 2, 1, 3.
					if (shelf.isPrimary()) {
						listNew.add(0, shelf);
					} else {
						listNew.add(shelf);
					}
				} else {
					listNotAvailable.add(shelf);
				}
			}
		}
		listNew.addAll(listNotAvailable);
		return listNew;
	}

	public static CShelf createStubAttributes(CShelf shelf, String pec, String type) {
		// A null shelf is returned as null; otherwise the key serves as AID, display string and
		// name.
		if (shelf != null) {
			shelf.addProperty(CStatic.AID, new CAID(shelf.getKey()));
			shelf.addProperty(CStatic.DISPLAY_STRING, shelf.getKey());
			shelf.addProperty(CStatic.NAME, shelf.getKey());
			shelf.addProperty(CStatic.PEC, pec);
			shelf.addProperty(CStatic.TYPE, type);
		}
		return shelf;
	}
	/**
	 * The circuit packs of a CPL shelf (drawn as one panel of packs, not in slots), from all
	 * depths, sorted by AID.
	 */
	public List<CCircuitPack> getCPLCircuitPacks() {
		ArrayList<CCircuitPack> list = new ArrayList<CCircuitPack>(getElements(CCircuitPack.class, true));
		Collections.sort(list, CStatic.COMPARATOR_AID);
		return list;
	}
}
