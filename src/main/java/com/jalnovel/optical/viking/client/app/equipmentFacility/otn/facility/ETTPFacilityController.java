package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the controllers of ETTP facilities (the Ethernet termination
 * of a port): they edit them through the facility edit dialog and are the parent model of the children
 * added under them (Add Child); the card-specific controllers tell the parent's data.
 */
public abstract class ETTPFacilityController extends GenericFacilityController implements ParentModel {

	public ETTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The parent data of the facility with the AID; the card-specific controllers tell it. */
	public abstract ParentData getParentData(String parentAid);

	/** The parameters shown as the columns of the type's table (by the variant of the equipment). */
	protected List<Constant> getDisplayParams() {
		List<Constant> params = new ArrayList<Constant>();
		List<?> columns = eqpFacModel.getFacilityColumnData(equipment, rate, getExtraToFetchParams());
		if (columns != null)
			for (Object column : columns)
				params.add(column instanceof Constant ? (Constant) column
						: new Constant(((com.jalnovel.optical.equipment.ConstantI) column).getKey(), column.toString()));
		return params;
	}
}
