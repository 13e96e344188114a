package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of a transponder/muxponder (TRM) card: its PTP, OTUTTP, ODUCTP, ODUTTP, ETTP,
 * STTP and TCM facilities, each through its TRM facility controller.
 */
public class TRMCardController extends GenericCardController {

	private static final String PACKAGE = "com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.";

	/** The TRM facility controllers, by class; one not in the program is passed over. */
	private static final String[] CONTROLLERS = { "PTPonTRMFacilityController", "OTUTTPonTRMFacilityController",
		"ODUTTPonTRMFacilityController", "ODUCTPonTRMFacilityController", "ETTPonTRMFacilityController",
		"STTPOnTRMFacilityController", "TCMTTPonTRMFacilityController", "TCMCTPonTRMFacilityController" };

	private List<GenericFacilityController> facilityControllers;

	public TRMCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The names of the card's facility controllers (in the facility package). */
	protected String[] getFacilityControllerNames() {
		return CONTROLLERS;
	}

	@Override
	public List<GenericFacilityController> getFacilityControllers() {
		if (facilityControllers == null) {
			facilityControllers = new ArrayList<GenericFacilityController>();
			for (String name : getFacilityControllerNames()) {
				try {
					facilityControllers.add((GenericFacilityController) Class.forName(PACKAGE + name)
						.getConstructor(EquipmentFacilityModelI.class, EquipFacApplicationContext.class)
						.newInstance(eqpFacModel, efpContext));
				} catch (ClassNotFoundException e) {
					// not in the program: the type is shown by the card alone
				} catch (ReflectiveOperationException e) {
					Context.logError("The facility controller " + name + " could not be made", e);
				}
			}
		}
		return facilityControllers;
	}

	/**
	 * True when the plug (equipment type) on a card of the type behaves as a PSFP does: a
	 * client SFP of a TYPE2/TYPE3 card carries one client port.
	 */
	public static boolean isLikePSFP(String anEqpType, String aPlugType) {
		if (aPlugType == null)
			return false;
		return aPlugType.startsWith("PSFP") || ("TYPE3".equals(anEqpType) || "TYPE2".equals(anEqpType))
			&& aPlugType.startsWith("SFP");
	}

	/**
	 * The side of the port of a TRM card of the type (TYPE1 ... TYPE7): port 1 (or the card
	 * itself, port 0) faces the line, the other ports the clients.
	 */
	public static AddChildModel.PORT_TYPE getPortType(int aPort, String aCardType) {
		return aPort <= 1 ? AddChildModel.PORT_TYPE.LINE : AddChildModel.PORT_TYPE.CLIENT;
	}

	@Override
	public void cleanUp() {
		super.cleanUp();
		facilityControllers = null;
	}
}
