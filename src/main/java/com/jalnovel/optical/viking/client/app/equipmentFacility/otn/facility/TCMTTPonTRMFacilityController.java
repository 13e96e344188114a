/*
 * Handles TCMTTP facilities on TRM equipment. It derives the extra fetch parameters from the
 * carrier equipment's type and the plug's type, and it fills in the secondary-state hook to lock
 * the edit dialog's MT box. Both methods branch on the carrier being TYPE4 or TYPE7 and on whether
 * the plug is TYPE7. The hook also treats carrier TYPE6 like the TYPE7-plug case.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class TCMTTPonTRMFacilityController extends TCMTTPFacilityController {

	public TCMTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	
	@Override
	public String getExtraToFetchParams() {
		String extra = null;
		FacilityI curFac = null;
		String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		String plugType = EquipmentAndFacilityUtil.getType(equipment);

		// At least one facility must exist at this rate, because element 0 is read without a
		// length check.
		FacilityI[] facilities = equipment.getFacilities(rate);
		curFac = facilities[0];
		// Examples: carrier TYPE4 with plug TYPE7 gives "CLIENT_TYPE4_PH3", and carrier TYPE7 with
		// any other plug gives "CLIENT_TYPE7". Any other carrier type gives null.
		if( eqpType != null && curFac != null && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType))) {
			extra = "CLIENT_" +eqpType;
			if( null != plugType && plugType.toString().equals("TYPE7")) {
				extra += "_PH3";
			}				
		}
		return extra;
	}
	
	@Override
	public void handleSecondaryState() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		String plugType = EquipmentAndFacilityUtil.getType(equipment);
		// facProvPanel is set by handleEditButton before it calls this hook.
		if (facProvPanel != null) {		
			String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			Component editComp = facProvPanel.getObject("SECONDARY_STATE");
			
			// Carrier TYPE4 or TYPE7 with a plug other than TYPE7: the MT box copies the first
			// selected facility's state and is then locked.
			if( eqpType != null && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && null != plugType && !plugType.toString().equals("TYPE7")) 
			{				
				if ( null != facProvPanel && null != facProvPanel && null != editComp && editComp instanceof JPanel && selectedFacs.length > 0 && null != selectedFacs[0]) {
					// The MT check box is taken to be the third child (index 2) of the
					// SECONDARY_STATE panel.
					JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
					Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
					// A missing SECONDARY_STATE counts as empty, so MT ends up unchecked.
					if (null == paramValue) { paramValue = ""; }
					if (null != mtBox) {
						if (paramValue.toString().contains("MT"))
							mtBox.setSelected(true);
						else
							mtBox.setSelected(false);
						mtBox.setEnabled(false);
					}			
				}
			}
			// Carrier TYPE6, or TYPE4/TYPE7 with a TYPE7 plug: MT is locked at once.
			if( eqpType != null &&  ( "TYPE6".equals(eqpType) || (( "TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && 
					null != plugType && plugType.toString().equals("TYPE7")))) 
			{	
				if (null != facProvPanel && editComp != null && editComp instanceof JPanel) {
					final JComboBox prim = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
					final JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
					mtBox.setEnabled(false);
					prim.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							// Choosing "OOS" as the primary state checks and locks MT; picking
							// another state afterwards does not uncheck it.
							if (prim.getSelectedItem().toString().equals("OOS"))
							{
								mtBox.setSelected(true);
								mtBox.setEnabled(false);
							}
						}				
					});
				}
			}
		}		
		
	}

}
