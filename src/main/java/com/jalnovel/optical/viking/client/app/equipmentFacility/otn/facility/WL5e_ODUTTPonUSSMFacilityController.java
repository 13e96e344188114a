package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the ODU trail termination points (ODUTTP) of a WL5e USSM card (card TYPE4): as on the other USSM cards, the
 * card's WL5e PTP controller setting the ports' own rules.
 */
public class WL5e_ODUTTPonUSSMFacilityController extends ODUTTPonUSSMFacilityController {

	public WL5e_ODUTTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
}
