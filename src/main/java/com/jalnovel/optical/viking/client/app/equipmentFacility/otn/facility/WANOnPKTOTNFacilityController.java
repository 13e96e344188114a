package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the WAN facilities (the Ethernet-over-OTN mapping) of a packet-OTN card's
 * modules (USSM): edited through the facility edit dialog (ED-WAN).
 */
public class WANOnPKTOTNFacilityController extends GenericFacilityController {

	public WANOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public String getFacilityString() {
		return "WAN";
	}
}
