package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The base of the controllers of PKTIWF facilities (the packet interworking function of a TDM
 * signal carried over packets): it keeps the facility and rate of the edit form open, fills the
 * dependent lists of the form with the values of a variant (e.g. CLKMD_&lt;mode&gt;) and gives the
 * parent data of a PKTIWF under which children are added.
 */
public abstract class PKTIWFFacilityController extends GenericFacilityController implements ParentModel {

	/** The jitter buffer depth parameter of the edit form. */
	protected static final String JITTER_BUFFER = "JBFFRDPTH";

	/** The facility edited when one is selected. */
	protected FacilityI currentFac;

	/** The rate of the edit form open. */
	protected FacilityRateI currentFacRate;

	/** True when several facilities are edited at once (the dependent lists then stay as they are). */
	protected boolean multipleSelection;

	/** The edit form open. */
	protected JPanel pPanel;

	public PKTIWFFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/** The parent data of the PKTIWF of the equipment with the AID; null when the equipment has none. */
	public ParentData getParentData(String parentAid) {
		if (equipment == null || parentAid == null)
			return null;
		for (FacilityI fac : equipment.getFacilities()) {
			if (!parentAid.equals(fac.getAID()))
				continue;
			boolean inService = fac.getPrimaryState() != null && fac.getPrimaryState().isInService();
			int port = fac.getId() != null ? fac.getId().getPort() : 0;
			AddChildModel.PORT_TYPE portType = port <= 1 ? AddChildModel.PORT_TYPE.LINE : AddChildModel.PORT_TYPE.CLIENT;
			return new ParentData(equipment.getType().getKey(), parentAid, inService, null,
					getAllSiblingData(parentAid), portType, equipment);
		}
		return null;
	}

	/** The field of the parameter in the edit form open; null when the form has none. */
	protected Component getPanelComponent(String aParam) {
		return pPanel instanceof FacProvPanel ? ((FacProvPanel) pPanel).getObject(aParam) : null;
	}

	/** True for the SONET rates (STS/OC) a PKTIWF carries. */
	protected boolean isSonetRate(String aRate) {
		return aRate != null && (aRate.startsWith("STS") || aRate.startsWith("OC") || aRate.startsWith("VT"));
	}

	/**
	 * Fills the list of the parameter in the form with its values for the variant and selects
	 * the variant's default.
	 */
	protected void addValuesWithSetDefaultForExtraAttribute(JPanel aPanel, FacilityRateI aRate, String aParam,
			String anExtra) {
		if (!(aPanel instanceof FacProvPanel))
			return;
		Component field = ((FacProvPanel) aPanel).getObject(aParam);
		if (!(field instanceof JComboBox))
			return;
		EquipmentI carrier = eqpFacModel.getCarrierEquipment(equipment.getId());
		eqpFacModel.getEFPUtils().refreshComponent(field, aParam, carrier != null ? carrier : equipment, aRate, anExtra);
		ConstantI def = eqpFacModel.getDefaultFacilityParameter(equipment, aRate,
				new com.jalnovel.optical.viking.util.Constant(aParam), anExtra);
		if (def != null)
			((JComboBox) field).setSelectedItem(def);
	}

	/** Puts the default jitter buffer depth of the facility's rate in an empty field. */
	protected void updateJitterBufferRangeAndDefaultValues() {
		Component field = getPanelComponent(JITTER_BUFFER);
		if (!(field instanceof JTextField) || currentFacRate == null)
			return;
		Object rateValue = currentFac != null ? currentFac.getAttributes().getPropertyValue("RATE") : null;
		ConstantI def = eqpFacModel.getDefaultFacilityParameter(equipment, currentFacRate,
				new com.jalnovel.optical.viking.util.Constant(JITTER_BUFFER),
				rateValue != null ? rateValue.toString() : null);
		JTextField text = (JTextField) field;
		if (def != null && text.getText().trim().isEmpty())
			text.setText(def.getKey());
	}
}
