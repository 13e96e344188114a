package com.jalnovel.optical.viking.protection.provisioning;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * The facility protection pairs of the NE (RTRV-FFP:ALL; each pair is reported with the working
 * and protecting facility as its AID), to tell which facilities are free of protection.
 */
public class FFPModel {

	private final Session session;
	private final Set<String> protectedFacilities = Collections.synchronizedSet(new HashSet<String>());
	/** The protection scheme (PS: 1PLUS1, BLSR, 4FBLSR ...) of each facility in a pair. */
	private final Map<String, String> schemes = new ConcurrentHashMap<String, String>();

	public FFPModel(Session aSession) {
		session = aSession;
	}

	/** Reads the protection pairs again. */
	public void retrieve() {
		BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
			private final Set<String> read = new HashSet<String>();
			private final Map<String, String> readSchemes = new HashMap<String, String>();

			@Override
			protected void parseLine(TL1Line aLine) {
				String aid = aLine.getAID();
				if (aid != null) {
					for (String fac : aid.split(",")) {
						if (!fac.trim().isEmpty()) {
							read.add(fac.trim());
							String ps = aLine.getNamedItemValue("PS");
							if (ps != null) {
								readSchemes.put(fac.trim(), ps.toUpperCase());
							}
						}
					}
				}
			}

			@Override
			protected void commandCompleted() {
				synchronized (protectedFacilities) {
					protectedFacilities.clear();
					protectedFacilities.addAll(read);
					schemes.keySet().retainAll(readSchemes.keySet());
					schemes.putAll(readSchemes);
				}
				super.commandCompleted();
			}
		};
		rtrv.setCommand("RTRV-FFP");
		rtrv.setAID("ALL");
		rtrv.execute();
	}

	/** True when the facility is in no protection pair. */
	public boolean hasNoProtection(FacilityI aFacility) {
		return aFacility == null || !protectedFacilities.contains(aFacility.getAID());
	}

	/** True when the facility is in a two-fibre ring (BLSR / MS-SPRing) pair. */
	public boolean hasBLSRProtection(FacilityI aFacility) {
		String ps = aFacility == null ? null : schemes.get(aFacility.getAID());
		return ps != null && (ps.equals("BLSR") || ps.equals("2FBLSR") || ps.equals("MSSPRING") || ps.equals("2FMSSPRING"));
	}

	/** True when the facility is in a four-fibre ring (4F-BLSR / 4F-MS-SPRing) pair. */
	public boolean has4FBLSRProtection(FacilityI aFacility) {
		String ps = aFacility == null ? null : schemes.get(aFacility.getAID());
		return ps != null && (ps.equals("4FBLSR") || ps.equals("4FMSSPRING"));
	}
}
