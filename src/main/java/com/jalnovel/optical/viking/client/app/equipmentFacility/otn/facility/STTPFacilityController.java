package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The base of the controllers of STTP facilities (the SONET/SDH termination
 * of a port): they edit them through the facility edit dialog and are the parent model of the children
 * added under them (Add Child); the card-specific controllers tell the parent's data.
 */
public abstract class STTPFacilityController extends GenericFacilityController implements ParentModel {

	public STTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The parent data of the facility with the AID; the card-specific controllers tell it. */
	public abstract ParentData getParentData(String parentAid);

}
