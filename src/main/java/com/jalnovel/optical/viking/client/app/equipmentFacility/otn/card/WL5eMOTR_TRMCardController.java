package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of a WL5e muxponder (MOTR) TRM card: the TRM facility controllers with the WL5e
 * MOTR ones for its PTP and ODUTTP facilities. Two such cards may be mated (MATEROLE), working
 * as one card of twice the capacity.
 */
public class WL5eMOTR_TRMCardController extends TRMCardController {

	private static final String[] CONTROLLERS = { "WL5eMOTR_PTPonTRMFacilityController", "OTUTTPonTRMFacilityController",
		"WL5eMOTR_ODUTTPonTRMFacilityController", "ODUCTPonTRMFacilityController", "ETTPonTRMFacilityController",
		"TCMTTPonTRMFacilityController", "TCMCTPonTRMFacilityController" };

	public WL5eMOTR_TRMCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	protected String[] getFacilityControllerNames() {
		return CONTROLLERS;
	}

	/** True when the card is one of a mated pair (its MATEROLE is set and not NONE). */
	public static boolean isCardMated(Object anEquipment) {
		if (!(anEquipment instanceof EquipmentI))
			return false;
		Object role = ((EquipmentI) anEquipment).getAttributes().getPropertyValue("MATEROLE");
		return role != null && role.toString().length() > 0 && !"NONE".equalsIgnoreCase(role.toString());
	}

	/**
	 * The band series of a WL5e MOTR card by its PEC: "L" for the L-band variants (PEC ending in
	 * L, or naming LBAND), "C" for the other WL5e PECs (NTK...), "" for an unknown PEC.
	 */
	public static String isLorCSeries(String aPec) {
		String pec = aPec == null ? "" : aPec.trim().toUpperCase();
		if (pec.isEmpty())
			return "";
		if (pec.endsWith("L") || pec.contains("LBAND"))
			return "L";
		return pec.startsWith("NTK") ? "C" : "";
	}

	/**
	 * The series of a WL5e MOTR card by its PEC: the letter after the six-character PEC base
	 * (NTK538AA is "A", NTK538BH is "B"); "" for a PEC that names neither.
	 */
	public static String isAorBSeries(String aPec) {
		String pec = aPec == null ? "" : aPec.trim().toUpperCase();
		if (pec.length() < 7)
			return "";
		char series = pec.charAt(6);
		return series == 'A' || series == 'B' ? String.valueOf(series) : "";
	}

	/** The line port of the card is port 1 (0 is the card itself); the others are client ports. */
	public static AddChildModel.PORT_TYPE getPortType(int aPort) {
		return aPort <= 1 ? AddChildModel.PORT_TYPE.LINE : AddChildModel.PORT_TYPE.CLIENT;
	}
}
