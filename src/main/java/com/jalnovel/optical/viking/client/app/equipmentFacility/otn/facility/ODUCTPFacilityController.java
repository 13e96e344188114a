/*
 * Customises the shared facility controller for the facility type it reports as "ODUCTP". After
 * the base class sets button states, delete is switched off whenever any selected facility has an
 * owner other than USER. Editing builds a dialog through createEditDialog and fills its panel from
 * the selected facilities. It then trims or disables fields from the first facility's CTPMODE,
 * RATE and OWNER, its parent found through SUPPTP, and the equipment's pluggable rates, before
 * showing it. It relies on the inherited eqpFacModel, equipment and facOperationsDialog fields.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUCTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

public class ODUCTPFacilityController extends GenericFacilityController {
	public ODUCTPFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public void setButtonStates() {
		super.setButtonStates();
		// Runs after the base class so it can only narrow that decision: it may disable delete but
		// never re-enables it.
		disableDelete();
	}

	/**
	 * Only user-owned facilities may be deleted; any other owner in the
	 * selection disables the delete button.
	 */
	protected void disableDelete() {
		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
		// The loop is skipped when the base class already disabled delete; an empty selection
		// leaves the button as it is.
		if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			for (FacilityI fac : selectedFacilities) {
				// Compares the string form of OWNER, so one facility owned by anything other than
				// USER is enough to disable delete and stop the scan.
				if (!("USER".equals(fac.getAttributes()
						.getPropertyValue("OWNER").toString()))) {
					eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
					return;
				}
			}
		}
	}

	@Override
	protected void handleEditButton() {

		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		// Copied to an array so that the first selected facility can be read as selectedFacs[0]
		// throughout the rest of the method.
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

		// Replaces the inherited dialog field each time; the cast on the next line requires
		// createEditDialog to return a FacilityEditDialog.
		facOperationsDialog = createEditDialog();
		FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
		if (selectedFacs.length > 0) {
		    // NUMTSFLEX starts hidden and is shown again only if the full ODUFLEX condition
		    // further down holds.
		    if (facProvPanel.getObject("NUMTSFLEX") != null) {
		        EquipmentAndFacilityUtil.setFieldVisibility(false, "NUMTSFLEX", facProvPanel);
		    }

		    // The parent is looked up by the SUPPTP string and may be null; later steps check for
		    // that before using it.
		    if (selectedFacs[0].getAttributes()
					.getPropertyValue("SUPPTP") != null) {
				String parentFacStr = selectedFacs[0].getAttributes()
						.getPropertyValue("SUPPTP").toString();

				FacilityI parentFacility = eqpFacModel.getEqpModel()
						.getFacilityModel().getFacility(parentFacStr);
				if (facProvPanel.getObject("CTPMODE") instanceof JComboBox
						&& selectedFacs[0].getAttributes().getPropertyValue(
								"CTPMODE") != null) {

					// A TERMINATED facility keeps its mode: the combo is reduced to that one item
					// and locked.
					if("TERMINATED".equals(((Constant) selectedFacs[0].getAttributes()
							.getPropertyValue("CTPMODE")).getKey())) {
					JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
						ctpModeCombo.removeAllItems();
						ctpModeCombo.addItem("TERMINATED");
						ctpModeCombo.setEnabled(false);

					JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
						if (condtypeCombo != null) {
							int itemCount = condtypeCombo.getItemCount();
							// Walks backwards because removing an item shifts every later index
							// down. With five items, removing index 3 leaves indexes 0 to 2, which
							// are still to be visited, unchanged.
							for (int index = itemCount - 1; index >= 0; --index) {
								Object item = condtypeCombo.getItemAt(index);
								if (item instanceof Constant
										&& "NONE".equals(((Constant) item).getKey())) {
									condtypeCombo.removeItem(item);
								}
								if (item instanceof Constant
										&& "OPUK_AIS".equals(((Constant) item).getKey())){
									// OPUK_AIS is removed when the rate key is ODU4 or ODU3, or
									// when the service type of the related PTP facility is
									// ETH10GFLEX.
									if (((ConstantI) selectedFacs[0].getAttributes()
												.getPropertyValue("RATE")).getKey().equals("ODU4")	||
											((ConstantI) selectedFacs[0].getAttributes()
													.getPropertyValue("RATE")).getKey().equals("ODU3")){
										condtypeCombo.removeItem(item);
									}
								    FacilityI ptpFacility = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
								    String ptpServiceType = EquipmentAndFacilityUtil.getKey((Constant)ptpFacility.getAttributes()
								    		.getPropertyValue("SERVICETYPE"));
								    if (ptpServiceType.equalsIgnoreCase("ETH10GFLEX")){
								    	condtypeCombo.removeItem(item);
								    }
								}
							}
						}
					} else {
						// In every non-terminated mode the condition type cannot be edited at all.
						JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
						if (condtypeCombo != null) {
							condtypeCombo.setEnabled(false);
						}

					}
					if( null != parentFacility ) {
						// Applies only when the parent's family code is 120; the PTP is then
						// reached through the parent's own SUPPTP.
						if ( parentFacility.getFamily() == 120 ) {
							Object ptpFacility = parentFacility.getAttributes().getPropertyValue("SUPPTP");
							if(ptpFacility != null) {
								FacilityI ptpFacilityObject = eqpFacModel.getEqpModel()
										.getFacilityModel().getFacility(ptpFacility.toString());
								Object serviceType;
								if(ptpFacilityObject != null && (serviceType=ptpFacilityObject.getAttributes().getPropertyValue("SERVICETYPE")) != null) {
									// Service types starting with STM or OC lose the OPUK_CSF
									// choice. The forward loop is safe only because it stops at
									// the first removal.
									if (serviceType.toString().startsWith("STM") ||
										serviceType.toString().startsWith("OC")) { 
										JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
										if (condtypeCombo != null) {
											int itemCount = condtypeCombo.getItemCount();
											for (int index = 0; index < itemCount; ++index) {
												Object item = condtypeCombo.getItemAt(index);
												if (item instanceof Constant
														&& "OPUK_CSF".equals(((Constant) item).getKey())) {
													condtypeCombo.removeItem(item);
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// NUMTSFLEX is revealed only for an ODUFLEX facility on a parent whose rate key
				// contains ODUC, with client type ETH and FLEXTYPE equal to GFP_F. Every value is
				// null-checked before it is cast.
				if(selectedFacs[0]
				                .getAttributes().getPropertyValue("RATE")!=null&&((Constant)selectedFacs[0]
				                		.getAttributes().getPropertyValue("RATE")).getKey().equals("ODUFLEX") &&
                 				parentFacility != null &&
                 				parentFacility.getAttributes().getPropertyValue("RATE")!=null &&
                 				((Constant)parentFacility.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC") &&
                 				selectedFacs[0].getAttributes().getPropertyValue("CLIENTTYPE")!=null &&
				                ((Constant)selectedFacs[0].getAttributes().getPropertyValue("CLIENTTYPE")).getKey().equals("ETH")&&
				                selectedFacs[0].getAttributes().getPropertyValue("FLEXTYPE")!=null &&
				                selectedFacs[0].getAttributes().getPropertyValue("FLEXTYPE").equals(AddChildModel.GFP_F) && 
				                facProvPanel.getObject("NUMTSFLEX") != null) {
				            EquipmentAndFacilityUtil.setFieldVisibility(true, "NUMTSFLEX", facProvPanel);
				           }
			}
			// Every selected facility must be OSRP-owned. The state lock below also requires the
			// first facility's CTPMODE to be missing or not TERMINATED.
			boolean allFacsOwnedByOSRP = true;
			for (FacilityI facility : selectedFacs) {
				if (!"OSRP".equals(facility.getAttributes()
						.getPropertyValue("OWNER").toString())) {
					allFacsOwnedByOSRP = false;
					break;
				}
			}

			if (allFacsOwnedByOSRP && (selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") == null
					|| !"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes()
					.getPropertyValue("CTPMODE")).getKey()))) {
				JComboBox primaryStateCombo = (JComboBox) facProvPanel
						.getObject("PRIMARY_STATE");

				primaryStateCombo.setEnabled(false);
			}

			// Unlike the loop above, only the first facility's owner and mode decide whether the
			// GEP fields are locked.
			String owner = EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue("OWNER"));
			String ctpmode = EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE"));
			if ("OSRP".equals(owner) && !"TERMINATED".equals(ctpmode)) {
				Component gep = facProvPanel.getObject("GEP");
				Component gepName = facProvPanel.getObject("GEPNAME");
				if (null != gep) {
					gep.setEnabled(false);
				}
				if (null !=gepName) {
					gepName.setEnabled(false);
				}
			}
			// Called last in the selection branch so it works on the primary-state combo as
			// already adjusted above.
			handleITSOperation(facProvPanel);
		}
		// For pluggables supporting 100G or 40G, subport "0" loses the OPUK_AIS condition type.
		if (equipment.getType().isPluggable()) {
			Set<String> supportedRates = PlugRateCatalog.getSupportedRates(equipment);

			if (null != supportedRates
					&& (supportedRates.contains("100G")
							|| supportedRates.contains("40G")) ) {
				JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
				if (null != condtypeCombo) {
					if (selectedFacs[0].getId().getSubPortString().equals("0")) {
						condtypeCombo.removeItem(new Constant("OPUK_AIS"));
					}
				}
			}
		}
		((FacilityEditDialog) facOperationsDialog).show();
	}

	/**
	 * While a test signal generator or monitor is active, the in-service
	 * primary state is not offered.
	 */
	protected void handleITSOperation(FacProvPanel facProvPanel) {
		// Re-reads the selection rather than taking facilities as a parameter, and only the first
		// facility's secondary state is checked.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (null != facList
				&& facList.size() > 0) {
			FacilityI selectedFacility = facList.get(0);
			Object secondaryState = selectedFacility.getAttributes().getPropertyValue("SECONDARY_STATE");
			JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");

			// A match is any secondary-state string containing TSGEN or TSMON, so combined states
			// such as one listing several flags also count.
			if (secondaryState != null
					&& (secondaryState.toString().contains("TSGEN")
					|| secondaryState.toString().contains("TSMON"))
					&& primaryStateCombo != null) {
				int size =  primaryStateCombo.getItemCount();
				for (int j =0; j < size; j++) {
					// Assumes every combo item is a PrimaryStateI. Only the first in-service entry
					// is removed, and the break keeps the loop from running past the now shorter
					// list.
					PrimaryStateI state = (PrimaryStateI) primaryStateCombo.getItemAt(j);
						if (state.isInService()) {
							primaryStateCombo.removeItemAt(j);
							break;
						}
				}
			}
		}

	}

	 /**
	  * Overridable factory; handleEditButton calls it for every edit and casts its result to
	  * FacilityEditDialog.
	  */
	 protected FacilityOperationsDialog createEditDialog() {
	        return new ODUCTPFacilityEditDialog(eqpFacModel, this);
	    }

	@Override
  public String getFacilityString() {
      // Facility type string this controller reports.
      return "ODUCTP";
  }
}
