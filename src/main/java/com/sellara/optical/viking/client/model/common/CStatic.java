/*
 * Holds the property-key strings that model elements store and read values under, two comparators
 * for sorting elements, and a lookup that turns an element class into a display name. CShelf reads
 * keys such as GATEWAY, PRIMARY and AVAILABILITY through getProperty, and sorts with
 * COMPARATOR_AID in getShelfOrdered and getCPLCircuitPacks. Both comparators put elements that
 * lack the compared value ahead of those that have it.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.Comparator;

public class CStatic {
	/**
	 * Each value is the literal key in an element's property map, so changing a string here makes
	 * lookups miss values already stored under the old text.
	 */
	public final static String AID = "AID";
	public final static String AVAILABILITY = "Availability";
	public final static String BAY_ID = "Bay ID";
	public final static String CLEI = "CLEI";
	public final static String CTYPE = "CType";
	public final static String DISPLAY_STRING = "Display String";
	public final static String DISPLAY_STRING_PEC = "Display String PEC";
	public final static String FAMILY = "Family";
	public final static String FUNCTION = "Function";
	public final static String GATEWAY = "Gateway";
	public final static String GRAPHIC = "Graphic";
	public final static String ID = "ID";
	public final static String IP = "IP";
	public final static String KEY = "Key";
	public final static String LAST_REFRESH = "LastRefresh";
	public final static String LIGHT_STATE = "LightState";
	public final static String NAME = "Name";
	public final static String OBJECT = "Object";
	public final static String PARENT = "Parent";
	public final static String PEC = "PEC";
	public final static String PEC_PROVISIONED = "Provisioned PEC";
	public final static String PRIMARY = "Primary";
	public final static String RELEASE = "Release";
	public final static String RELEASE_MAIN = "ReleaseMain";
	public final static String RELEASE_SUB = "ReleaseSub";
	public final static String SITE_ID = "Site ID";
	public final static String SITE_NAME = "Site Name";
	public final static String SOFTWARE_RELEASE = "Software Release";
	public final static String SUBMODULE = "SubModule";
	public final static String SUBMODULES = "SubModules";
	public final static String STATE = "State";
	public final static String STATE_PRIMARY = "Primary State";
	public final static String STATE_SECONDARY = "Secondary State";
	public final static String STATUS = "Status";
	public final static String SUBNET_NAME = "Subnet Name";
	public final static String TYPE = "Type";
	public final static String VERSION = "Version";
	public final static String VERSION_MAIN = "VersionMain";
	public final static String VERSION_SUB = "VersionSub";

	public final static String ADDITIONAL_INFO = "Additional Info";
	public final static String BAY = "Bay-Shelf";
	public final static String CONDITION_TYPE = "Condition Type";
	public final static String CARD_TYPE = "Card Type";
	public final static String CLFI = "CLFI";
	public final static String DATE = "Date";
	public final static String DESCRIPTION = "Description";
	public final static String DIRECTION = "Direction";
	public final static String DOCUMENTATION_ID = "Documentation ID";
	public final static String FIC = "Frame Identification Number";
	public final static String KLASS = "Class";
	public final static String LOCATION = "Location";
	public final static String PORT_MODE = "Port Mode";
	public final static String REPORTING_SUBNET = "Reporting Subnet";
	public final static String SERVICE = "Service";
	public final static String SEVERITY = "Severity";
	public final static String TIME = "Time";
	public final static String UNIT = "Unit";
	public final static String UNIT_RAW = "Unit Raw";
	public final static String WAVELENGTH = "Wavelength";


	public final static String PASSIVE_CARD = "Passive Card";






	/**
	 * A null element and an element with a null key are equal to each other and sort before any
	 * non-null key. Keys compare as plain strings, character by character, so a key of "10" sorts
	 * before "9".
	 */
	public final static Comparator<CElement> COMPARATOR_KEY = new Comparator<CElement>() {
		@Override
		public int compare(CElement e1, CElement e2) {
			if (e1 == null || e1.getKey() == null) {
				return (e2 == null || e2.getKey() == null) ? 0 : -1;
			}
			if (e2 == null || e2.getKey() == null) {
				return 1;
			}
			return e1.getKey().compareTo(e2.getKey());
		}
	};

	/**
	 * Orders elements by the CAID stored under the AID property and leaves the ordering of two
	 * AIDs to CAID.compareTo. A null element or one without an AID sorts first.
	 */
	public final static Comparator<CElement> COMPARATOR_AID = new Comparator<CElement>() {
		@Override
		public int compare(CElement e1, CElement e2) {
			CAID id1 = e1 != null ? e1.getProperty(CStatic.AID, CAID.class) : null;
			CAID id2 = e2 != null ? e2.getProperty(CStatic.AID, CAID.class) : null;
			// An exception thrown while comparing is printed, and the pair then counts as equal
			// through the return 0 below, so the sort goes on instead of failing.
			try {
				if (id1 == null) {
					if (id2 == null) {
						return 0;
					}
					return -1;
				} else {
					if (id2 == null) {
						return 1;
					}
					return id1.compareTo(id2);
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
			return 0;
		}
	};

	/**
	 * Singular form: the same as calling the two-argument version with plural false.
	 */
	public static final String getElementName(Class<? extends CElement> klass) {
		return getElementName(klass, false);
	}

	/**
	 * The tests run in the listed order and the first listed type the argument is assignable to
	 * decides the name. For a class that extends more than one listed type, reordering the checks
	 * changes the result. A null class or one matching none of them gives "<undefined>". For
	 * example, CShelf.class with plural true gives "Shelves".
	 */
	public static final String getElementName(Class<? extends CElement> klass, boolean plural) {
		if (klass != null) {
			if (CNE.class.isAssignableFrom(klass)) {
				return plural ? "Network Elements" : "Network Element";
			}
			if (CShelf.class.isAssignableFrom(klass)) {
				return plural ? "Shelves" : "Shelf";
			}
			if (CSubShelf.class.isAssignableFrom(klass)) {
				return plural ? "Sub-Shelves" : "Sub-Shelf";
			}
			if (CSlot.class.isAssignableFrom(klass)) {
				return plural ? "Slots" : "Slot";
			}
			if (CCircuitPack.class.isAssignableFrom(klass)) {
				return plural ? "Circuit Packs" : "Circuit Pack";
			}
			if (CPort.class.isAssignableFrom(klass)) {
				return plural ? "Ports" : "Port";
			}
			if (CFacility.class.isAssignableFrom(klass)) {
				return plural ? "Facilities" : "Facility";
			}
			if (CLED.class.isAssignableFrom(klass)) {
				return plural ? "LEDs" : "LED";
			}
			if (CAlarm.class.isAssignableFrom(klass)) {
				return plural ? "Alarms" : "Alarm";
			}
		}
		return "<undefined>";
	}
}
