package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The base of the controllers of OTUTTP facilities (an OTU termination on a port): they edit them
 * through their edit dialog and are the parent model of the ODUTTP / TCMTTP children added under
 * them (Add Child), the card's controller telling the parent's rate, slot size and children.
 */
public abstract class OTUTTPFacilityController extends GenericFacilityController implements ParentModel {

	/** The FEC formats (receive or both directions, transmit) of the edit form open; set by its dialog. */
	protected JComboBox fecOnRxCombo;
	protected JComboBox fecOntxCombo;

	/** The OTU signal degrade threshold of the edit form open (set only while FEC is off). */
	protected JComboBox otuSignalDegradeCombo;

	/** The pre-FEC signal degrade and signal fail thresholds of the edit form open (set only while FEC is on). */
	protected JTextField prefecsdthfield;
	protected JTextField prefecsfthField;

	public OTUTTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The edit dialog of the facilities selected. */
	protected FacilityEditDialog getFacilityEditDialog() {
		return new OTUTTPFacilityEditDialog(eqpFacModel, this);
	}

	/** Follows a change of the RATE field of the edit form (nothing more for the plain type). */
	protected void handleRateChange(boolean reset) {
	}

	/** An OTUTTP that carries children may not be deleted: Delete is turned off while one is selected with children. */
	protected void disableDelete() {
		java.util.List<com.jalnovel.optical.equipment.FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		for (com.jalnovel.optical.equipment.FacilityI fac : selected)
			if (!getAllSiblingData(fac.getAID()).isEmpty())
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
	}
}
