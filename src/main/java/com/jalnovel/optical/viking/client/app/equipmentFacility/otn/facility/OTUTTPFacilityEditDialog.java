package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The edit dialog of OTUTTP facilities: it hands the controller the FEC, signal degrade and
 * pre-FEC threshold fields of its form and, whenever a FEC format changes, has the OTU signal
 * degrade and the thresholds enabled or disabled by {@link #enableDisableOTUSignalDegrade()}
 * (FEC off: the signal degrade applies, the pre-FEC thresholds do not). Its ED- parameters are
 * those of {@link #getData(FacilityI)} for the facility edited.
 */
public class OTUTTPFacilityEditDialog extends FacilityEditDialog {

	private final OTUTTPFacilityController controller;

	private final ItemListener fecListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED)
				enableDisableOTUSignalDegrade();
		}
	};

	public OTUTTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, OTUTTPFacilityController aController) {
		super(eqpFacModel, aController);
		controller = aController;
	}

	@Override
	public FacProvPanel getPanel(FacilityI[] selectedFacs) {
		FacProvPanel panel = super.getPanel(selectedFacs);
		if (panel == null)
			return null;
		Component rx = panel.getObject("RXFECFRMT");
		if (rx == null)
			rx = panel.getObject("FECFRMT");
		controller.fecOnRxCombo = rx instanceof JComboBox ? (JComboBox) rx : null;
		Component tx = panel.getObject("TXFECFRMT");
		controller.fecOntxCombo = tx instanceof JComboBox ? (JComboBox) tx : null;
		Component sd = panel.getObject("OTUSDTHLEV");
		controller.otuSignalDegradeCombo = sd instanceof JComboBox ? (JComboBox) sd : null;
		Component sdth = panel.getObject("PREFECSDTHLEV");
		controller.prefecsdthfield = sdth instanceof JTextField ? (JTextField) sdth : null;
		Component sfth = panel.getObject("PREFECSFTHLEV");
		controller.prefecsfthField = sfth instanceof JTextField ? (JTextField) sfth : null;
		if (controller.fecOnRxCombo != null)
			controller.fecOnRxCombo.addItemListener(fecListener);
		if (controller.fecOntxCombo != null)
			controller.fecOntxCombo.addItemListener(fecListener);
		enableDisableOTUSignalDegrade();
		return panel;
	}

	/**
	 * The OTU signal degrade is set only while a FEC format is off; the pre-FEC thresholds only
	 * while FEC is on.
	 */
	void enableDisableOTUSignalDegrade() {
		boolean fecOff = isOff(controller.fecOnRxCombo) || isOff(controller.fecOntxCombo);
		if (controller.otuSignalDegradeCombo != null)
			controller.otuSignalDegradeCombo.setEnabled(fecOff);
		if (controller.prefecsdthfield != null)
			controller.prefecsdthfield.setEnabled(!fecOff);
		if (controller.prefecsfthField != null)
			controller.prefecsfthField.setEnabled(!fecOff);
	}

	private static boolean isOff(JComboBox aCombo) {
		return aCombo != null && aCombo.getSelectedItem() != null
				&& aCombo.getSelectedItem().toString().equalsIgnoreCase("OFF");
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
