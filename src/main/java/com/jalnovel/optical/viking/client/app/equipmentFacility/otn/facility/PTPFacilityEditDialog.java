package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

import java.util.HashMap;

/**
 * The edit dialog of PTP facilities: the facility edit dialog whose ED- parameters are those of
 * {@link #getData(FacilityI)} for the facility edited, so that a card's controller can drop or
 * add parameters by the port's modes.
 */
public class PTPFacilityEditDialog extends FacilityEditDialog {

	public PTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter aController) {
		super(eqpFacModel, aController);
	}

	/** The ED- parameters of the facility edited: those changed in the form. */
	@Override
	public HashMap<String, ConstantI> getData(FacilityI currentFac) {
		return super.getData();
	}

	/** The parameters sent: those of {@link #getData(FacilityI)} for the facility edited. */
	@Override
	public HashMap<String, ConstantI> getData() {
		return getData(getCurrentFacility());
	}
}
