package com.jalnovel.optical.viking.protection.provisioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

	public FFPModel(Session aSession) {
		session = aSession;
	}

	/** Reads the protection pairs again. */
	public void retrieve() {
		BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
			private final Set<String> read = new HashSet<String>();

			@Override
			protected void parseLine(TL1Line aLine) {
				String aid = aLine.getAID();
				if (aid != null) {
					for (String fac : aid.split(",")) {
						if (!fac.trim().isEmpty()) {
							read.add(fac.trim());
						}
					}
				}
			}

			@Override
			protected void commandCompleted() {
				synchronized (protectedFacilities) {
					protectedFacilities.clear();
					protectedFacilities.addAll(read);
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
}
