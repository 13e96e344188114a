/*
 * Manages OTU TTP facilities on a TRM card, building on the generic OTU TTP controller with rules
 * that depend on whether the equipment is pluggable and on its carrier's provisioning type.
 * getParentData turns a facility into the ParentData used when adding children, and
 * setButtonStates reuses it to block deleting facilities that have children. handleEditButton
 * opens the edit dialog and stores it in the inherited facOperationsDialog field. handleRateChange
 * reads that field and rebuilds the NUMTS choices from a key made of the rate, the PTP facility's
 * transmission mode and the carrier type. The edit dialog then sends the chosen NUMTS value back
 * along with RATE.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class OTUTTPonTRMFacilityController extends OTUTTPFacilityController {

	public OTUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Finds the facility whose AID matches among this equipment's facilities and returns null if
	 * none matches or it has no RATE. The RATE and TSSIZE keys are converted with enum valueOf,
	 * which throws IllegalArgumentException for a key that has no matching constant. The PEC type
	 * is set to TRM_TYPE2 only when the carrier type is "TYPE2" and the rate is OTU2 or OTU2E, and
	 * is null otherwise.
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

		// A pluggable module takes its type from the equipment carrying it, and a fixed card uses
		// its own type.
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		final String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(carrierEqp);

		final Object rateObj = facilityI.getAttributes().getPropertyValue(
				"RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE
					.valueOf(((ConstantI) rateObj).getKey());
		}
		final Object tsSizeObj = facilityI.getAttributes().getPropertyValue(
				"TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE
					.valueOf(((ConstantI) tsSizeObj).getKey());
		}
		final Object expectedPTObj = facilityI.getAttributes().getPropertyValue(
				"EXPT");
		String expectedPT = null;
		if (expectedPTObj != null) {
			expectedPT = ((ConstantI) expectedPTObj).getKey();
		}
		// A facility with no primary state counts as out of service.
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		// get all its siblings
		final List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		// Siblings are already fetched above, but a parent without a rate still gets no
		// ParentData.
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
		// Port 1 is the line side, and every other port is client. That includes 0, which is kept
		// when the facility has no id or a non-positive port; for example, port 2 gives CLIENT.
		if (port == 1) {
			portType = AddChildModel.PORT_TYPE.LINE;
		} else {
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}
		ParentData pData= null;
		if("TYPE2".equals(curEqpProvPecType) && 
				(parentRate.equals(AddChildModel.PARENT_RATE.OTU2) || parentRate.equals(AddChildModel.PARENT_RATE.OTU2E))){
			pData = new ParentData(carrierEqp
					.getType().getKey(), parentAid, isInService, parentRate,
					null, parentTsSize, expectedPT, allSiblings, portType,
					equipment, null, null, AddChildModel.PEC_TYPE.TRM_TYPE2,false, null, curEqpProvPecType);
			
		}else{
			pData = new ParentData(carrierEqp
					.getType().getKey(), parentAid, isInService, parentRate,
					null, parentTsSize, expectedPT, allSiblings, portType,
					equipment, null, null, null,false, null, curEqpProvPecType);
		}
		return pData;
	}
	
	/**
	 * Rebuilds the NUMTS combo in the dialog stored in facOperationsDialog, so that dialog must
	 * already be set, as handleEditButton does. When reset is false, the item that was selected
	 * before the refresh is selected again.
	 */
	@Override
	protected void handleRateChange(final boolean reset) {
		final FacProvPanel facProvPanel = (FacProvPanel) (FacProvPanel) facOperationsDialog
				.getProvDialog().getContent();
		final ConstantI rate = getSelectedValue(facProvPanel, "RATE");
		final Component numtsComponent = facProvPanel.getObject("NUMTS");
		if (numtsComponent instanceof JComboBox) {
			final JComboBox numtsComboBox = (JComboBox) numtsComponent;
			final Object selectedItem = numtsComboBox.getSelectedItem();
			final EquipmentI carrier = eqpFacModel.getCarrierEquipment(equipment
					.getId());
			// The refresh key starts as the selected rate key and is extended below only for
			// non-pluggable equipment that has a PTP facility with a TRANSMODE value.
			String extra = rate.getKey();
			final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrier);
			final FacilityI[] facilities = equipment.getFacilities();
			FacilityI parentPTPfacility = null;
			// Uses the first facility on this equipment whose rate prints as "PTP" as the source
			// of TRANSMODE and MAID.
			for(final FacilityI facility : facilities){
				if(facility.getRate()!=null && facility.getRate().toString().equals("PTP")){
					parentPTPfacility = facility;
					break;
				}
			}
			if(null != equipment){
				if(!equipment.getType().isPluggable()){
					// For TYPE2 the key becomes transmode_rate_TYPE2; for example, mode M with
					// rate R gives "M_R_TYPE2".
					if("TYPE2".equals(curEqpProvPecType) && null != parentPTPfacility){						
							final Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
							if(null != transMode){
								extra = transMode+"_"+extra+"_"+curEqpProvPecType;
							}
					}
					// For TYPE3 the key gets a PTP count as a prefix. The count is 2 when MAID is
					// present, not "Unknown" and not blank, and 1 otherwise. The suffix is
					// NTK538DZ when the carrier's PROVPEC key equals that constant and TYPE3
					// otherwise, so MAID "A" with mode M and rate R gives "2_M_R_TYPE3".
					if("TYPE3".equals(curEqpProvPecType) && null != parentPTPfacility){
						Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
						if(transMode!=null){
							transMode = transMode.toString();
						}
						Object value = null;
						int ptpCount = 1;
						value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
						if(transMode!=null){
							if(value != null && !"Unknown".equals(value.toString())){
								if(value.toString().trim().length() > 0){
									ptpCount = 2;
								}
								
							}else{
								ptpCount = 1;
							}
							if(null != parentPTPfacility){							
								if(((Constant)carrier.getAttributes().getPropertyValue("PROVPEC")).getKey().equals(VikingEquipmentConstants.NTK538DZ)){
									extra = ptpCount+"_"+transMode+"_"+extra+"_"+VikingEquipmentConstants.NTK538DZ;
								}else{
									extra = ptpCount+"_"+transMode+"_"+extra+"_"+curEqpProvPecType;
								}
							}
						}
					}
				}
			}
			
			// On a TYPE3 regen hierarchy both rate and NUMTS are locked, even after the refresh
			// below.
			if(EFPUtils.isRegenHiearchy(equipment) && "TYPE3".equals(curEqpProvPecType)){
				final JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
				if(null != rateComboBox){
					(rateComboBox).setEnabled(false);
				}
				if(null != numtsComboBox){
					numtsComboBox.setEnabled(false);
				}
			}
			// The refresh uses the carrier, not this equipment, together with the controller's
			// facility rate and the composed key.
			eqpFacModel.getEFPUtils().refreshComponent(numtsComponent, "NUMTS",
					carrier, getFacilityRate(), extra);
			if (reset == false) {
				numtsComboBox.setSelectedItem(selectedItem);
			}
		}
	}
	
	/**
	 * Returns the selected item only if it is a ConstantI, and null when the combo is absent or
	 * holds another kind of item.
	 */
	private ConstantI getSelectedValue(final FacProvPanel facProvPanel,
	        final String param) {
	    final JComboBox comboBox = (JComboBox) facProvPanel.getObject(param);
	    if (comboBox != null) {
	        final Object selectedItem = comboBox.getSelectedItem();
	        if (selectedItem instanceof ConstantI) {
	            return (ConstantI) selectedItem;
	        }
	    }
	    return null;
	}
	
	/**
	 * The returned edit dialog adds the current NUMTS selection, which may be null, to the
	 * submitted data whenever RATE is among the changed values. Rate and timeslot count are
	 * therefore sent together.
	 */
	@Override
	protected FacilityEditDialog getFacilityEditDialog() {
		final FacilityEditDialog facilityEditDialog = new OTUTTPFacilityEditDialog(
				eqpFacModel, this) {
			@Override
			public HashMap<String, ConstantI> getData(final FacilityI currentFac) {
				final HashMap<String, ConstantI> data = super.getData(currentFac);
				if (data.containsKey("RATE")){
					final FacProvPanel editPanel = (FacProvPanel) provDialog
					.getContent();
					data.put("NUMTS", OTUTTPonTRMFacilityController.this.getSelectedValue(editPanel, "NUMTS"));
				}
				return data;
			}
		};
		return facilityEditDialog;
	}
	
	/**
	 * On pluggable equipment, Test is enabled only for exactly one selected facility that has a
	 * secondary state and is either out of service or has "MT" in that state. Delete is then
	 * turned off when the first selected facility's parent data lists any siblings, so a facility
	 * with children cannot be deleted.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		final List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
				.getSelectedFacs();

		if (equipment.getType().isPluggable()) {
			eqpFacModel.getEFPUtils().getTestButton().setEnabled(
					(selectedFacilities != null)
							&& (selectedFacilities.isEmpty() == false)
							&& (selectedFacilities.size() == 1)
							&& (selectedFacilities.get(0).getSecondaryState() != null)
							&& ((selectedFacilities.get(0).getPrimaryState()
									.isInService() == false) || (selectedFacilities
									.get(0).getSecondaryState().contains("MT")))); // (out of service||maintenance)
		}
		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()){
			final ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
			if(parentData != null && !parentData.getAllSiblings().isEmpty()){
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
			}
		}

	}
	
	/**
	 * Ignores both arguments, so every facility type and parent share the same fetch key.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(

			final AddChildModel.FACILITY_TYPE facilityType, final ParentData parentData) {
		return getExtraToFetchParams();
	}
	
	/**
	 * Builds the fetch key from the side and the carrier type, and adds "_REGEN" on pluggables in
	 * a regen hierarchy. For example, a pluggable on a TYPE3 carrier in a regen gives
	 * "CLIENT_TYPE3_REGEN", and a fixed card gives "LINE_TYPE3".
	 */
	@Override
	public String getExtraToFetchParams() {
		String specific = null;
		if (equipment.getType().isPluggable()) {
			specific = "CLIENT_"
					+ EquipmentAndFacilityUtil.getType(eqpFacModel
							.getCarrierEquipment(equipment.getId()));
			if(isRegenHiearchy()){
				specific = specific+"_"+"REGEN";
			}
		} else {
			specific = "LINE_"
					+ EquipmentAndFacilityUtil.getType(eqpFacModel
							.getCarrierEquipment(equipment.getId()));
		}
		return specific;
	}
	
	/**
	 * Adjusts the add-child panel for the chosen child type. The tributary port label reads
	 * "Port:" for ODUCTP and ODUTTP, compared ignoring case.
	 */
	@Override
	public void handleOtherDependencies(final AddChildPanel addChildPanel,
			final FacilityI parentFacility) {
		final FacilityRateI selectedFacilityType = addChildPanel
				.getSelectedFacilityRate(equipment);
		final JLabel tribPortLabel = addChildPanel.getTribPortLabel();
		final JLabel oduRateLabel = addChildPanel.getOduRateLabel();
		final JComboBox rateCombo = addChildPanel.getOduRateCombo();
		final JComboBox tribPortCombo = addChildPanel.getTribPortCombo();

		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
				|| "ODUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
			tribPortLabel.setText("Port:");
		}

		// ODUCTP on a regen or non-pluggable card: hide rate, port, state and
		// condition type fields
		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
			if (isRegenHiearchy() || (!equipment.getType().isPluggable())) {
				rateCombo.setVisible(false);
				tribPortCombo.setVisible(false);
				tribPortLabel.setVisible(false);
				oduRateLabel.setVisible(false);
				addChildPanel.getPrimaryStateLabel().setVisible(false);
				addChildPanel.getPrimaryStateCombo().setVisible(false);
				addChildPanel.getCondTypeLabel().setVisible(false);
				addChildPanel.getCondTypeCombo().setVisible(false);
			}
		}
	}
	
	/**
	 * Creates the edit dialog and stores it in facOperationsDialog before building its panel,
	 * because handleRateChange reads the panel from that field. With at least one selected
	 * facility, handleEnaDisRate is called with false before the dialog is shown.
	 */
	@Override
	protected void handleEditButton() {
		final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		final FacilityI selectedFacs[]=facList
				.toArray(new FacilityI[0]);
		facOperationsDialog = getFacilityEditDialog();

		final FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);
		if(selectedFacs.length > 0){
			handleEnaDisRate(facProvPanel,false);
		}
		// In a regen hierarchy neither NUMTS nor RATE may be edited.
		if(isRegenHiearchy()){
			final JComboBox numtsComboBox = (JComboBox) facProvPanel.getObject("NUMTS");
			if(null != numtsComboBox){
				numtsComboBox.setEnabled(false);
			}
			final JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
			if(null != rateComboBox){
				rateComboBox.setEnabled(false);
			}
		}
		((FacilityEditDialog) facOperationsDialog).show();
	}
	
	
	/**
	 * Passes the flag to setFieldVisibility for RATE, and only on non-pluggable equipment whose
	 * RATE component is a combo box.
	 */
	private void handleEnaDisRate(final FacProvPanel facProvPanel,final boolean flag){
		if(null != equipment){
			if(!equipment.getType().isPluggable()){
				final Object rateCombo = facProvPanel.getObject("RATE");
				if(null != rateCombo && rateCombo instanceof JComboBox){
					EquipmentAndFacilityUtil.setFieldVisibility(flag,"RATE", facProvPanel);
				}
			}
		}
	}

}
