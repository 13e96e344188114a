package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the OTU trail termination points (OTUTTP) of a WL5e USSM card (card TYPE4): as on the other USSM cards, the
 * card's WL5e PTP controller setting the ports' own rules.
 */
public class WL5e_OTUTTPonUSSMFacilityController extends OTUTTPonUSSMFacilityController {

	public WL5e_OTUTTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
}
