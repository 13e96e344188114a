/*
 * Controls the provisioning dialog and buttons for ODU CTP facilities on TRM-type equipment.
 * handleEditButton builds the edit dialog, keeps its panel in facProvPanel, then adjusts the
 * panel's combo boxes through the handle* methods before showing it. handleRXCONTRIG and
 * permutingValues select the RXCONDTRIG entry that matches the stored value in any order, and
 * leave that ordering in tempValuesList. The dialog's getData later reads tempValuesList, so the
 * RXCONDTRIG search must run before data is collected. getExtraValue builds the underscore-joined
 * key returned by getExtraToFetchParams.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUCTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;

public class ODUCTPonTRMFacilityController extends ODUCTPFacilityController {

	/**
	 * Panel of the most recent edit dialog, set in handleEditButton; every handle* method looks up
	 * its combo boxes here by attribute name.
	 */
	FacProvPanel facProvPanel;

	/**
	 * Set once any ordering of the stored RXCONDTRIG values matches a combo entry; it stops the
	 * search from checking further orderings.
	 */
	boolean rxcondtrigExists = false;
	/**
	 * Joined ordering last built by permutingValues, for example "A&B"; the dialog's getData
	 * compares it with the selected RXCONDTRIG key.
	 */
	String tempValuesList = null;
	
	public ODUCTPonTRMFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
     * Updates the test and delete button states for the current selection.
     */
	@Override
	public void setButtonStates() {
		super.setButtonStates();

		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

		// The Test button is shown only for pluggable equipment. It is enabled only when exactly
		// one facility is selected and that facility's secondary state contains "MT".
		eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
		eqpFacModel.getEFPUtils().getTestButton().setEnabled(
				(selectedFacilities != null && !selectedFacilities.isEmpty()) && 
				selectedFacilities.size() == 1 && 
				equipment.getType().isPluggable() && 
				selectedFacilities.get(0).getSecondaryState() != null &&
				selectedFacilities.get(0).getSecondaryState().contains("MT"));
		disableDelete();
	}


	@Override
	protected void handleEditButton() {
		final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		// selectedFacs[0] is treated as the facility being edited, both here and inside the
		// anonymous dialog.
		final FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		// The anonymous dialog repeats this controller's combo adjustments whenever
		// setStatusForPTP runs, and it can drop RXCONDTRIG from the data it returns.
		facOperationsDialog = new ODUCTPFacilityEditDialog(eqpFacModel, this) {

		    @Override
		    public void setStatusForPTP() {
		        if(selectedFacs[0] != null) {
		            ODUCTPonTRMFacilityController.this.handleCTPModeAndCondType(selectedFacs[0]);
		        }
		        ODUCTPonTRMFacilityController.this.handleExpt();
		        ODUCTPonTRMFacilityController.this.handleOtherComponents();
		    }
		    
		    @Override
	         public HashMap<String, ConstantI> getData(FacilityI currentFac) {
		       final HashMap<String, ConstantI> data = super.getData(currentFac);
		        // RXCONDTRIG is left out when the chosen entry is only a reordering of the stored
		        // value. Example: stored "B & A" becomes "B&A" (3 chars); if "A&B" was matched and
		        // is still selected, the lengths agree and the key equals tempValuesList, so the
		        // field is removed.
		        if(selectedFacs[0].getAttributes().getPropertyValue("RXCONDTRIG") != null) {
		           String rxcondtrigValue = selectedFacs[0].getAttributes().getPropertyValue("RXCONDTRIG").toString();
		           rxcondtrigValue = rxcondtrigValue.replaceAll(" ", "");
		           if(data.get("RXCONDTRIG") != null && 
		                    (rxcondtrigValue.length() == data.get("RXCONDTRIG").getKey().length()) && 
		                    ODUCTPonTRMFacilityController.this.tempValuesList.equalsIgnoreCase(data.get("RXCONDTRIG").getKey())) {
		                   data.remove("RXCONDTRIG");
		            }
		        }
		       return data;
	       }
		};
		// The panel must exist before the handlers below run, because each of them reads
		// components from facProvPanel.
		facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
		if(selectedFacs[0] != null) {
            handleCTPModeAndCondType(selectedFacs[0]);
        }
		handleExpt();
		// Sets tempValuesList, which getData later relies on.
		handleRXCONTRIG(selectedFacs[0]);
		handlePrimaryState();
		handleOtherComponents();
		((FacilityEditDialog)facOperationsDialog).show();
	}

	/**
	 * Disables EXPT only when pluggable equipment has a CBRTTP facility whose MAPPING is "BMP"; in
	 * every other case the combo is left as it is.
	 */
	private void handleExpt() {
		JComboBox expt = null;

		if(isCBRTTPMapping()) {
			if(facProvPanel != null) {
				expt = (JComboBox) facProvPanel.getObject("EXPT");
			}
			if(expt != null && isCBRTTPMapping()  && CBRTTPMappingValue().toString().equals("BMP")) {
				expt.setEnabled(false);
			}
		}
	}
	
	 /**
	  * The stored value is split on "&" if it contains one, otherwise on ";". With neither
	  * separator it becomes a single value. Example: "A;B" gives [A, B].
	  */
	 private void handleRXCONTRIG(FacilityI selectedFacs) {
	     if(selectedFacs.getAttributes().getPropertyValue("RXCONDTRIG") != null) {
            String rxcondtrigValue = selectedFacs.getAttributes().getPropertyValue("RXCONDTRIG").toString();
            
            String[] values = null;
            if(rxcondtrigValue.contains("&")) {
                values = rxcondtrigValue.split("&");
            } else if(rxcondtrigValue.contains(";")) {
                values = rxcondtrigValue.split(";");
            } else {
                values = new String[] {rxcondtrigValue};
            }
            
            // Arrays.asList returns a fixed-size list backed by the array, which still allows the
            // set calls that Collections.swap uses.
            final List<String> valuesList = Arrays.asList(values);
            // Cleared for each facility, so a match from an earlier edit does not suppress this
            // search.
            rxcondtrigExists = false;
          permutingValues(valuesList, 0);
        }
     }
	 
	/**
	 * Builds permutations in place: each later position is swapped into element, the method
	 * recurses, and the swap is undone so the order is restored. At element == size-1 the list
	 * holds one complete ordering, so n values give n! orderings. A single value is handled
	 * directly by the top-level call.
	 */
	private void permutingValues(List<String> valuesList, int element) {
		for (int i = element; i < valuesList.size(); i++) {
			Collections.swap(valuesList, i, element);
			permutingValues(valuesList, element + 1);
			Collections.swap(valuesList, element, i);
		}
		if (element == valuesList.size() - 1 && !rxcondtrigExists) {
		    JComboBox rxcondtrigComboBox = (JComboBox)facProvPanel.getObject("RXCONDTRIG");
            
            if(null != rxcondtrigComboBox) {
		         for(int i = 0; i < rxcondtrigComboBox.getModel().getSize(); i++) {
		             // Example: [B, A] prints as "[B, A]", becomes "[B& A]", then "[B&A]", then
		             // "B&A". This is computed inside the loop, so an empty combo leaves
		             // tempValuesList unchanged.
		             tempValuesList = valuesList.toString().replace(",", "&");
                     tempValuesList = tempValuesList.replaceAll(" ", "");
                     tempValuesList = tempValuesList.substring(1, tempValuesList.length() - 1);
		             if(rxcondtrigComboBox.getModel().getElementAt(i).toString().equalsIgnoreCase(tempValuesList)) {
                         rxcondtrigExists = true;  
                         break;
                     }
		         }
		    }
            
            // rxcondtrigExists is reset for each facility. Once an ordering has matched, later
            // leaves are skipped, so tempValuesList keeps the matched ordering.
            if(null != rxcondtrigComboBox && rxcondtrigExists) {
                 rxcondtrigComboBox.setSelectedItem(new Constant(tempValuesList));
            }
		}
	}
	
	/**
	 * The key starts with CLIENT for pluggable equipment and LINE otherwise. Suffixes follow for
	 * carrier type, plug form, parent transport type, termination and CBRTTP mapping. Example:
	 * pluggable on a TYPE4 carrier, CTYPE containing QSFP28, parent SUPPTP starting with ETTP, and
	 * a terminated first facility give "CLIENT_TYPE4_QSFP28_ETTP_TERMINATED".
	 */
	protected String getExtraValue() {
		String extra = null;
		final FacilityI[] facs = equipment.getFacilities(this.rate);
		boolean isTerminated = false;
		String parentFac = null;
		final String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())).toString();

		// Here parentFac is the SUPPTP of the first facility at this rate. The LINE branch uses
		// it, and the TYPE4 branch reassigns it.
		if (facs.length > 0 && facs[0] != null) {
			parentFac = facs[0].getAttributes().getPropertyValue("SUPPTP").toString();
			isTerminated = EFPUtils.isTerminatedODUCTP(facs[0]);
		}

		if (equipment.getType().isPluggable()) {
			String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			final String plugType = EquipmentAndFacilityUtil.getType(equipment);
			extra = "CLIENT";
			// The REGEN suffix takes precedence over the TYPE4/TYPE7 branches when
			// isRegenHiearchy() holds and the carrier type is TYPE3.
			if (isRegenHiearchy() && "TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
				extra += "_" + "REGEN";
			} else if (equipment != null && equipment.getType().isPluggable() && 
					"TYPE4".equals(eqpType)) {
				final FacilityI[] facilities = equipment.getFacilities(this.rate);	        	
				if (facilities != null) {
					extra += "_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
					// AIDs containing PSFP or PCFP2 append the equipment type itself, plus PH3 for
					// a TYPE7 plug. Otherwise PSFP-like types, and then QSFP28 CTYPEs, are checked
					// in that order.
					if(equipment.getAID().toString().contains("PSFP") || equipment.getAID().toString().contains("PCFP2")) {
						extra += "_" + equipment.getType();
						if(plugType.toString().equals("TYPE7")) {
							extra += "_" + "PH3";
						}
					} else 	if (TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
						extra += "_" + "PSFP";
					} else if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
						extra += "_" + "QSFP28";
					}
					// The parent facility named by SUPPTP adds at most one suffix: ETTP first,
					// then an STTP AID, then a PROP237 mapping. The same order is used in
					// handleCTPModeAndCondType.
					parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
					if(null != parentFac) {
					final FacilityI facility =  eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
					  if(facility != null) {
					   Object suPtp = facility.getAttributes().getPropertyValue("SUPPTP");
					   Object mapping = facility.getAttributes().getPropertyValue("MAPPING");
					   if(suPtp != null && (suPtp.toString().startsWith("ETTP"))) {
					    extra += "_" + "ETTP";
					   } else if (facility.getAID().startsWith("STTP")) {
	                     extra += "_" + "STTP";
	                    } else if (null != mapping &&  mapping instanceof Constant && ((Constant)mapping).getKey().equals("PROP237")) {
	                     extra += "_" + "PROP237";
	                    }
					   }
					  }
				}
			} else if (equipment != null && equipment.getType().isPluggable() && 
					"TYPE7".equals(eqpType)) {
				final FacilityI[] facilities = equipment.getFacilities(this.rate);	        	
				if (facilities != null) {
					extra += "_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
					if(equipment.getAID().toString().contains("PCFP2")) {
						extra += "_" + equipment.getType();
						if(plugType.toString().equals("TYPE7")) {
							extra += "_" + "PH3";
						}
					} else if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
						extra += "_" + "QSFP";
						if(plugType.toString().equals("TYPE7")) {
							extra += "_" + "PH3";
						}
					}
					// Unlike the TYPE4 branch, these checks read the first facility's own SUPPTP,
					// not its parent's, and they are not exclusive. The facility's RATE is
					// appended last.
					if(facilities[0] != null) {
						Object suPtp = facilities[0].getAttributes().getPropertyValue("SUPPTP");
						Object rate = facilities[0].getAttributes().getPropertyValue("RATE");
						if(suPtp != null && (suPtp.toString().startsWith("ETTP"))) {
							extra += "_" + "ETTP";
						}
						if(suPtp != null && (suPtp.toString().startsWith("WAN"))) {
							extra += "_" + "WAN";
						}
						if(suPtp != null && (suPtp.toString().startsWith("STTP"))) {
							extra += "_" + "STTP";
						}
						if(rate != null) {
							extra += "_" + rate.toString();
						}
					}
				}
			}	
		} else {
			extra = "LINE";
			// Non-pluggable equipment is marked REGEN when the first facility is supported by an
			// OTUTTP.
			if(parentFac != null && parentFac.contains("OTUTTP")) {
				extra += "_" + "REGEN";
			}
		}
		if (isTerminated) {
			extra += "_" + "TERMINATED";
		}
		// MAPPING is added only on TYPE2 carriers that have a CBRTTP facility with a mapping.
		if (equipmentType != null && equipmentType.equals("TYPE2") && isCBRTTPMapping()) {
			extra += "_" + "MAPPING";
		} 
		return extra;
	}

	@Override
	public String getExtraToFetchParams() {
		return getExtraValue();
	}

	protected boolean isCBRTTPMapping() {

		if(CBRTTPMappingValue() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Non-pluggable equipment always yields null. Otherwise the method scans all facilities
	 * regardless of rate and returns the MAPPING of the first CBRTTP facility that has one.
	 */
	protected String CBRTTPMappingValue() {

		if(equipment.getType().isPluggable()) {
			final FacilityI[] facilities = equipment.getFacilities();

			for (final FacilityI fac : facilities) {
				if(fac.getRate().getKey().equals("CBRTTP")) {
					if(fac.getAttributes().getPropertyValue("MAPPING") != null) {
						return fac.getAttributes().getPropertyValue("MAPPING").toString();
					}
				}
			}
		}
		return null;
	}
	
	private void handlePrimaryState() {
	    final List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        EquipmentI carrierEqp = null;
        // Pluggables take their state from the carrier equipment; other equipment uses itself.
        if(equipment != null && equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
	    // Uses the model's current selection, which handleEditButton does not pass in.
	    final FacilityI currentFac = selectedFacs.get(0);
	    if(currentFac != null && carrierEqp != null && EFPUtils.isTerminatedODUCTP(currentFac) && carrierEqp.getPrimaryState().isInService()) {
	       final JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
	       if(primaryStateCombo != null) {
	           final int size = primaryStateCombo.getItemCount();
	           // A single-item combo gets "IS" added; the facility's current state is then
	           // selected.
	           if(size == 1) {
	               //Offer "IS" as the facility is terminated and its carrier
	               //equipment is in service.
	               primaryStateCombo.addItem(new Constant("IS"));
	           } 
	           final String primaryStateValue = currentFac.getAttributes().getPropertyValue("PRIMARY_STATE").toString();
	           primaryStateCombo.setSelectedItem(new Constant(primaryStateValue));
	       }
	   }
	}
	
	
	/**
	 * Runs only once the panel exists. When the facility is TERMINATED, CTPMODE is fixed to
	 * TERMINATED. Otherwise the TERMINATED option is removed and CONDTYPE is disabled. Later steps
	 * adjust the CONDTYPE options by carrier type.
	 */
	private void handleCTPModeAndCondType(FacilityI selectedFacs) {
	    if(null != facProvPanel) {
	        EquipmentI carrierEqp = null;
    	    JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
    	    JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
    	    if (null != ctpModeCombo) {
    	       if("TERMINATED".equals(((Constant) selectedFacs.getAttributes().getPropertyValue("CTPMODE")).getKey())) {
    	           ctpModeCombo.setSelectedItem(new Constant("TERMINATED"));
    	           ctpModeCombo.setEnabled(false);
    	       } 
    	       else {
    	           ctpModeCombo.removeItem(new Constant("TERMINATED"));
    	           if (condTypeCombo != null) {
                       condTypeCombo.setEnabled(false);	
                   }
    	       } 
    	    }
    	    if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    	    } else {
    	        carrierEqp = equipment;
    	    }
    	    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
    	    // On TYPE2 carriers, facilities supported by ETTP, STTP or CBRTTP cannot choose NONE
    	    // for CONDTYPE.
    	    if (null != curEqpProvPecType && "TYPE2".equals(curEqpProvPecType)) {
    	        Object  value = selectedFacs.getAttributes().getPropertyValue("SUPPTP");
                if (null != value && !value.toString().isEmpty()) {
                    if (value.toString().contains("ETTP") || value.toString().contains("STTP") || value.toString().contains("CBRTTP")) {
                        if(null != condTypeCombo) {
                            condTypeCombo.removeItem(new Constant("NONE"));
                        }
                    }
                }
                
            }
            // For TYPE4 carriers, the CONDTYPE options are reloaded using a key built like the
            // TYPE4 part of getExtraValue, for example "TYPE4_ETTP". The current value is then
            // reselected. If the parent facility is not found, the key stays null.
            if("TYPE4".equals(curEqpProvPecType)) {
                String extra = null;
                if(null != condTypeCombo) {
                    final Object condTypeValue = selectedFacs.getAttributes().getPropertyValue("CONDTYPE");
                    final FacilityI[] facilities = equipment.getFacilities(this.rate);
                    // The parent is taken from the first facility at this rate, not from the
                    // facility passed in.
                    final String parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                    if(null != parentFac) {
                        final FacilityI facility =  eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                        if(facility != null) {
                            Object suPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                            extra = curEqpProvPecType;
                            Object mapping = facility.getAttributes().getPropertyValue("MAPPING");
                            if(suPtp != null && (suPtp.toString().startsWith("ETTP"))) {
                                extra += "_" + "ETTP";
                            } else if (facility.getAID().startsWith("STTP")) {
                                extra += "_" + "STTP";
                            } else if (null != mapping &&  mapping instanceof Constant && ((Constant)mapping).getKey().equals("PROP237")) {
                                extra += "_" + "PROP237";
                            }
                        }
                        // Reloading and reselecting happen only when the facility already has a
                        // CONDTYPE value.
                        if(null != condTypeValue) {
                            eqpFacModel.getEFPUtils().refreshComponent(
                                condTypeCombo, 
                                "CONDTYPE",
                                eqpFacModel.getCarrierEquipment(equipment.getId()),
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                           condTypeCombo.setSelectedItem(condTypeValue);
                        }
                    }
                }
            }
            // For TYPE7 carriers, the reload key is "STTP" when the parent's AID starts with STTP,
            // otherwise "TYPE7".
            if("TYPE7".equals(curEqpProvPecType)) {
                String extra = null;
                if(null != condTypeCombo) {
                    final Object condTypeValue = selectedFacs.getAttributes().getPropertyValue("CONDTYPE");
                    final FacilityI[] facilities = equipment.getFacilities(this.rate);
                    final String parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                    if(null != parentFac) {
                        final FacilityI facility =  eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                        if(facility != null) {
                            if(facility.getAID().startsWith("STTP")) {
                                extra = "STTP";
                            } else {
                                extra = curEqpProvPecType;
                            }
                        }
                        if(null != condTypeValue) {
                            eqpFacModel.getEFPUtils().refreshComponent(
                                condTypeCombo, 
                                "CONDTYPE",
                                eqpFacModel.getCarrierEquipment(equipment.getId()),
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                           condTypeCombo.setSelectedItem(condTypeValue);
                        }
                    }
                }
            }
    	    
	    }
	}
	
	/**
	 * Empty hook that runs after the other handlers, both on edit and from setStatusForPTP.
	 */
	protected void handleOtherComponents() {
	}

}
