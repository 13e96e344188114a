package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the Ethernet trail termination points (ETTP) of a USSM (universal service module) card or of its plugs:
 * they are edited, and take children, as on a TRM card, by the type of the card that carries them.
 */
public class ETTPonUSSMFacilityController extends ETTPonTRMFacilityController {

	public ETTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
}
