/*
 * Manages STTP facilities on a TRM card, building on the generic STTP controller. getParentData
 * finds a facility by AID on this equipment and wraps its rate, the carrier's type key, its
 * service state, its siblings and its port side in ParentData. setButtonStates uses that result to
 * turn Delete off for a selected facility whose parent data lists any siblings.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

public class STTPOnTRMFacilityController extends STTPFacilityController {

	public STTPOnTRMFacilityController(final EquipmentFacilityModelI eqpFacModel,
			final EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Returns null when no facility has the given AID or it has no RATE. A key with no matching
	 * PARENT_RATE constant makes valueOf throw IllegalArgumentException. Unlike the OTU TTP
	 * version, no timeslot size, expected payload type or PEC type is passed.
	 */
	@Override
	public ParentData getParentData(final String parentAid) {
		FacilityI facilityI = null;
		final FacilityI[] facs = equipment.getFacilities();
		for (final FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}

		if (facilityI == null) {
			return null;
		}

		final Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
		}
		// Pluggable modules report their carrier's type key, and fixed cards report their own.
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		// get all its siblings
		final List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		if (null == parentRate) {
			return null;
		}

		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		if (facilityI.getRate() == null) {
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		if (facilityI.getId() != null) {
			if (facilityI.getId().getPort() > 0) {
				port = facilityI.getId().getPort();
			}
		}
		// Port 1 maps to LINE and any other port, including 0 when the id is missing, maps to
		// CLIENT.
		if (port == 1) {
			portType = AddChildModel.PORT_TYPE.LINE;
		} else {
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}
		final ParentData pData = new ParentData(carrierEqp
				.getType().getKey(), parentAid, isInService, parentRate,
				allSiblings, portType, equipment);
		return pData;
	}
	
	/**
	 * Runs only when the parent logic left Delete enabled. It checks the first selected facility
	 * and disables Delete if it has any siblings.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()){
		final List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
		.getSelectedFacs();
		final ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
		if(parentData != null && !parentData.getAllSiblings().isEmpty()){
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
		}
	}
}
