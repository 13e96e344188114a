package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

/**
 * The controller of the tandem connection monitoring connection points (TCMCTP): edits them
 * through the edit dialog, where the card's rules set the secondary state's boxes.
 */
public class TCMCTPFacilityController extends GenericFacilityController {

	public TCMCTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	protected void handleEditButton() {
		List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selected.isEmpty())
			return;
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selected.toArray(new FacilityI[0]));
		if (facProvPanel == null)
			return;
		handleSecondaryState();
		((FacilityEditDialog) facOperationsDialog).show();
	}

	/** Sets the secondary state's boxes of the edit form by the card's rules (none here). */
	public void handleSecondaryState() {
	}

	@Override
	public String getFacilityString() {
		return "TCMCTP";
	}
}
