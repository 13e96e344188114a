/*
 * Runs the TCMTTP facility screens: it sets the Delete button from each selected facility's OWNER
 * attribute, and it sets up the edit dialog's DMENABLE, MT and AINS controls from the first
 * selected facility's owner and its PTP facility's states. After an edit, it may switch the AINS
 * box off. handleEditButton stores the dialog panel in facProvPanel and sets ainsCheckBoxSelected.
 * updateTCMTTP reads both when postEditFacility runs, so an edit dialog must have been opened
 * first. handleSecondaryState is an empty hook that runs just before the dialog is shown, for
 * subclasses to fill in.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class deals with TCMTTP facility specific functionalities
 * 
 */
public class TCMTTPFacilityController extends GenericFacilityController {
	protected FacProvPanel					facProvPanel;
	private boolean			ainsCheckBoxSelected;	


	public TCMTTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	
	/*
	 * Set Delete button enablement based on the OWNER attribute.
	 */
	@Override
	public void setButtonStates(){
		super.setButtonStates();
		// Delete is switched back on whatever the superclass decided, so the loop below is the
		// only thing that can turn it off for this facility type.
		eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

		//If any selected facility is not owned by the user, disable the Delete Button
		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()){
			Iterator i = selectedFacilities.iterator();
			while (i.hasNext()) {
				FacilityI aFacility = (FacilityI)i.next();
				Object owner = null;
				if((owner = aFacility.getAttributes().getPropertyValue("OWNER")) != null){
					// Only Constant owners are judged. For example, an owner with key "OSRPLINE"
					// disables Delete and stops the loop. A missing OWNER or one that is not a
					// Constant leaves Delete enabled.
					if((owner instanceof Constant) && !(((Constant)owner).getKey().equals("USER"))){
						eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
						break;
					}
				}
			}
		}
	}
	
	@Override
	protected void handleEditButton() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
		// With nothing selected, the owner and PTP setup is skipped, but handleSecondaryState
		// still runs and the dialog is still shown.
		if (selectedFacs.length > 0) {
			//Turn off the DMENABLE combo and the MT check box if facility is owned by OSRP
			Object owner = null;
			// Only the first selected facility's owner decides whether DMENABLE and MT are locked.
			if((owner = selectedFacs[0].getAttributes().getPropertyValue("OWNER")) != null){
				if((owner instanceof Constant) && (((Constant)owner).getKey().equals("OSRPLINE"))){
					JComboBox dmEnableCombo = (JComboBox)facProvPanel.getObject("DMENABLE");
					dmEnableCombo.setEnabled(false);
					facProvPanel.getMtCheckBox().setEnabled(false);
				}
			}
			if(isEquimentType("XC")){
				eqpFacModel.getEFPUtils().setFieldVisibility(false, "DMENABLE", facProvPanel);
			}
			// AINS starts disabled. It is switched on again only when the PTP's secondary state
			// lacks AINS, or for TRM equipment.
			facProvPanel.getAinsCheckBox().setEnabled(false);
			FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
			if(null != ptp) {
				String secondaryState = ptp.getSecondaryState().toString();
				if(null != secondaryState && !secondaryState.contains("AINS")){
					facProvPanel.getAinsCheckBox().setEnabled(true);
					// The flag starts true and the listener then mirrors the box's selection, so
					// updateTCMTTP can see whether the user cleared it.
					ainsCheckBoxSelected = true;
					facProvPanel.getAinsCheckBox().addItemListener(new ItemListener() {
						
						@Override
						public void itemStateChanged(ItemEvent e) {
							JCheckBox box = (JCheckBox) e.getSource();
							if(box.isSelected())
								ainsCheckBoxSelected = true;
							else
								ainsCheckBoxSelected = false;
						}
					});
				}
				// MT is locked when the PTP is already in MT or its primary state is not in
				// service, and enabled otherwise. For example, an in-service PTP with secondary
				// state "AINS" gets an enabled MT box.
				if(null != secondaryState & secondaryState.contains("MT")) {
					facProvPanel.getMtCheckBox().setEnabled(false);
				} 
				else if(null != ptp && !ptp.getPrimaryState().isInService()) {
					facProvPanel.getMtCheckBox().setEnabled(false);
				} 
				else {
					facProvPanel.getMtCheckBox().setEnabled(true);
				}
			}
			// TRM equipment enables AINS even when the PTP is missing or already in AINS.
			if(isEquimentType("TRM")) {
				facProvPanel.getAinsCheckBox().setEnabled(true);
			}  
			
		}
		
		handleSecondaryState();

		((FacilityEditDialog)facOperationsDialog).show();		
		
	}
	
	public void updateTCMTTP() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		// Acts only after Apply was clicked in an edit dialog. It relies on facProvPanel and at
		// least one selected facility being left over from handleEditButton.
		if (facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog && facOperationsDialog.isApplyButtonClicked()) {
			if (facProvPanel.getAinsCheckBox().isEnabled()) 
			{
				FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
				if (ptp != null) {
					String ainsState = ptp.getSecondaryState().toString();
					// If the PTP still lacks AINS and the user unchecked the box, AINS is disabled
					// again.
					if((!ainsState.contains("AINS")) && !ainsCheckBoxSelected) {
						facProvPanel.getAinsCheckBox().setEnabled(false);
					}
				}
			}	
					
		} 
	}
	
	@Override
	public void postEditFacility(boolean success, Object error) {
		super.postEditFacility(success, error);
		
		updateTCMTTP();
	}
	
	
	@Override
	protected JPanel getSpecificPanel(){
		// The panel is cleared on each call so the label is not added twice; when isOTN() is false
		// an empty panel is returned.
		refreshWarningPanel.removeAll();
		if(isOTN()){
			JLabel comp = new JLabel(INFO_TCM_PARAMS_RETRIEVE_LABEL);
			Font currentFont = comp.getFont();
		    comp.setFont(new Font(currentFont.getFontName(), Font.BOLD, currentFont.getSize()));
		    comp.setForeground(Color.red);
		    refreshWarningPanel.add(comp);
		}
		return refreshWarningPanel;
	}

	@Override
	public String getFacilityString() {
		return "TCMTTP";
	}

	/**
	 * No-op here; subclasses override it to adjust secondary-state controls before the dialog is
	 * shown.
	 */
	protected void handleSecondaryState() {
	}

}
