package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUTTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the ODU trail termination points (ODUTTP) of a TRM card: edits them through
 * their edit dialog (the tributary slots of an ODUflex) and is the parent model of the ODUCTP / TCM children added under an
 * ODUTTP (Add Child), by the ODUTTP's RATE and the card's type.
 */
public class ODUTTPonTRMFacilityController extends GenericFacilityController implements ParentModel {

	public ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public String getFacilityString() {
		return "ODUTTP";
	}

	/** ODUTTPs are edited in their own dialog, with the tributary slots of an ODUflex. */
	@Override
	protected FacilityEditDialog getFacilityEditDialog() {
		return new ODUTTPFacilityEditDialog(eqpFacModel, this);
	}

	/** The parent data of the ODUTTP with the AID; null when the card has none or its RATE is no parent rate. */
	public ParentData getParentData(String parentAid) {
		FacilityI parent = null;
		for (FacilityI fac : equipment.getFacilities())
			if (fac.getAID().equals(parentAid)) {
				parent = fac;
				break;
			}
		if (parent == null)
			return null;
		Object rateObj = parent.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		try {
			parentRate = rateObj != null ? AddChildModel.PARENT_RATE.valueOf(rateObj instanceof ConstantI
					? ((ConstantI) rateObj).getKey() : rateObj.toString()) : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (parentRate == null)
			return null;
		EquipmentI carrierEqp = equipment.getType().isPluggable() ? eqpFacModel.getCarrierEquipment(equipment.getId()) : equipment;
		boolean isInService = parent.getPrimaryState() != null && parent.getPrimaryState().isInService();
		int port = parent.getId() != null && parent.getId().getPort() > 0 ? parent.getId().getPort() : 0;
		String cardType = EquipmentAndFacilityUtil.getType(carrierEqp);
		return new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate,
				getAllSiblingData(parentAid), TRMCardController.getPortType(port, cardType), equipment, cardType);
	}
}
