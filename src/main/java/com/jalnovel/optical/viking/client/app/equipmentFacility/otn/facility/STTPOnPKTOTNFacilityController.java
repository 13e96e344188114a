package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the SONET/SDH trail termination points (STTP) of a packet-OTN card's modules
 * (USSM): edited, and taking children, as on a TRM card.
 */
public class STTPOnPKTOTNFacilityController extends STTPOnTRMFacilityController {

	public STTPOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
}
