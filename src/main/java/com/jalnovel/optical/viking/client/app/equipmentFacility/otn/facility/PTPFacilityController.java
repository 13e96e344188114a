package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The base of the controllers of PTP facilities (the physical port of a card or plug): it edits
 * them through a {@link PTPFacilityEditDialog}, is the parent model of the OTUTTP / ETTP / STTP
 * children added under a port (Add Child), and tells the columns and parameter variants of the
 * type. The card-specific controllers add the rules of their card.
 */
public abstract class PTPFacilityController extends GenericFacilityController implements ParentModel {

	/** The RATE parameter of the Add Child form. */
	protected static final String RATE = "RATE";

	/** The facility edited when one is selected. */
	protected FacilityI currentFac;

	/** The form (edit or Add Child panel) the dependencies were last applied to. */
	protected Object pPanel;

	/** Set once the edit form is set up: later changes of its fields are the user's. */
	protected boolean valueChanged;

	public PTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The key of the item selected in the combo of the parameter in the edit form; null when none. */
	protected String getSelectedValue(String aParam) {
		if (facProvPanel == null)
			return null;
		Component component = facProvPanel.getObject(aParam);
		if (!(component instanceof JComboBox))
			return null;
		Object item = ((JComboBox) component).getSelectedItem();
		if (item == null)
			return null;
		return item instanceof ConstantI ? ((ConstantI) item).getKey() : item.toString();
	}

	/** A child may be added under one selected port of an equipment shown. */
	protected boolean addChildModelisValid() {
		return equipment != null && eqpFacModel.getEFPUtils().getSelectedFacs().size() == 1;
	}

	/** The Add Child dialog opens only for a port that takes children. */
	@Override
	protected void handleAddChildButton() {
		if (addChildModelisValid())
			super.handleAddChildButton();
	}

	/** The parent data of the port of the equipment with the AID; the card-specific controllers tell it. */
	public abstract ParentData getParentData(String parentAid);

	/** The rate of the children a PRIME port of a multi-rate card carries. */
	public Object getRateForPrimeFac(FacilityI aFacility) {
		return null;
	}

	/**
	 * The AID of a child built from the port and sub-port picked: the child's rate, then the
	 * equipment AID with the port (and sub-port); the AID given when no port was picked.
	 */
	public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate,
			String aid) {
		if (port == null || port.getKey() == null)
			return aid;
		StringBuilder text = new StringBuilder(selRate).append('-').append(currentEqpAid).append('-').append(port.getKey());
		if (subPort != null && subPort.getKey() != null && !"0".equals(subPort.getKey()))
			text.append('-').append(subPort.getKey());
		return text.toString();
	}

	/** The parameters shown as the columns of the type's table (by the variant of the equipment). */
	protected List<Constant> getDisplayParams() {
		List<Constant> params = new ArrayList<Constant>();
		List<?> columns = eqpFacModel.getFacilityColumnData(equipment, rate, getExtraToFetchParams());
		if (columns != null)
			for (Object column : columns)
				params.add(column instanceof Constant ? (Constant) column
						: new Constant(((ConstantI) column).getKey(), column.toString()));
		return params;
	}

	/** The variant of the values of the parameter (e.g. CLIENT_TYPE2); by default the type's own. */
	public String getExtraForParamValues(ConstantI aParam, FacilityRateI aRate) {
		return getExtraToFetchParams();
	}

	/** The edit dialog of the PTP facilities selected. */
	protected FacilityEditDialog getFacilityEditDialog() {
		return new PTPFacilityEditDialog(eqpFacModel, this);
	}

	@Override
	protected void handleEditButton() {
		List<FacilityI> selected = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selected.isEmpty())
			return;
		currentFac = selected.size() == 1 ? selected.get(0) : null;
		facOperationsDialog = getFacilityEditDialog();
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selected.toArray(new FacilityI[0]));
		if (facProvPanel == null)
			return;
		valueChanged = true;
		((FacilityEditDialog) facOperationsDialog).show();
	}

	/** Follows a change of the primary state in the edit form (the card-specific rules of the port). */
	public void updateStatusForPTP(FacProvPanel aPanel) {
	}
}
