/*
 * Supports the provisioning dialogs for OTU trail termination (OTUTTP) facilities on TRM equipment
 * and its pluggables, extending the parent OTUTTP controller. getParentData describes an OTUTTP as
 * the parent in the add-child dialog and picks which child facility types may be offered, based on
 * the carrier type, parent rate, port kind and equipment type. Several methods build an "extra"
 * key string from these types and facility attributes and pass it to EFPUtils.refreshComponent,
 * which repopulates the NUMTS, HOLDOFF, PREFECSDTHLEV, TXFECFRMT and DMENABLE fields.
 * handleEditButton stores the new dialog in facOperationsDialog before anything reads it there,
 * including handleRateChange, updatePrefecSdthLevValues and the TX FEC item listener. Equipment,
 * model and combo fields are shared with the superclass.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Keeps the superclass flow and overrides only the hooks where TRM carriers and pluggables need
 * their own child types, lookup keys, field states or TL1 parameters.
 */
public class OTUTTPonTRMFacilityController extends OTUTTPFacilityController {

	/**
	 * One listener instance is reused; handleEditButton registers it on fecOntxCombo for CFP2
	 * equipment so that a change of the TX FEC selection reruns updatePrefecSdthLevValues.
	 */
	private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

	/**
	 * Public constructor for OTUTTPonTRMFacilityController
	 * 
	 * @param efpContext
	 *            the context
	 */
	public OTUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Returns null when no facility on this equipment has the given AID, or when that facility has
	 * no RATE; otherwise returns a ParentData whose child-type list depends on the carrier type.
	 */
	@Override
	public ParentData getParentData(final String parentAid) {
		FacilityI facilityI = null;

		// Linear scan of this equipment's facilities; the first AID match wins.
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}

		if (facilityI == null)
			return null;
		// A pluggable's type rules come from the card it sits in, so the carrier is looked up for
		// pluggables; a card is its own carrier.
		EquipmentI carrierEqp =null;
		//for pluggable equip case
		if(equipment.getType().isPluggable()){
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		}else{
			carrierEqp = equipment;
		}
		final String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(carrierEqp);

		// RATE and TSSIZE keys go through Enum.valueOf, so a key with no matching constant in
		// AddChildModel throws IllegalArgumentException rather than giving null.
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null)
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());

		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null)
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());

		Object expectedPTObj = facilityI.getAttributes().getPropertyValue(
				"EXPT");
		String expectedPT = null;
		if (expectedPTObj != null)
			expectedPT = ((ConstantI) expectedPTObj).getKey();

		// A facility with no primary state counts as not in service.
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null)
			isInService = facilityI.getPrimaryState().isInService();

		// Sibling data is gathered before the rate check, so it is fetched even when the method
		// then returns null.
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		if (null == parentRate)
			return null;
		// Port stays 0 when the facility has no id or its port is not positive; getPortType then
		// decides the kind from that 0.
		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		if (facilityI.getRate() == null) {
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
		// This result replaces whatever portType held before, so the port kind always comes from
		// TRMCardController using the port number and the carrier type.
		portType = TRMCardController.getPortType(port, curEqpProvPecType);
		// TYPE2 add child logic
		ParentData pData;
		// A TYPE2 carrier with an OTU2, OTU2E or OTU4 parent is tagged PEC_TYPE.TRM_TYPE2 and
		// keeps ParentData's own child-type list; every other case gets the anonymous subclass
		// below, which narrows the list by carrier type.
		if ("TYPE2".equals(curEqpProvPecType) && (parentRate.equals(AddChildModel.PARENT_RATE.OTU2) || parentRate.equals(AddChildModel.PARENT_RATE.OTU2E) || parentRate.equals(AddChildModel.PARENT_RATE.OTU4))) {
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
					parentRate, null, parentTsSize, expectedPT, allSiblings,
					portType, equipment, null, null, AddChildModel.PEC_TYPE.TRM_TYPE2, true, null, curEqpProvPecType);
		} else {
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
					parentRate, null, parentTsSize, expectedPT, allSiblings,
					portType, equipment, null, null, null, true, null, curEqpProvPecType) {
				// Starts from the superclass list. Each case may replace it, and a carrier type,
				// port kind or rate that no branch matches keeps the superclass list. The result
				// is always filtered at the end, so types already in use are never offered twice.
				@Override
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
					types = super.createSupportedFacilityTypes();
					switch (curEqpProvPecType) {
					// TYPE3: a LINE port offers ODUTTP, ODUCTP and TCMTTP. A CLIENT port offers
					// ODUCTP alone in a regen hierarchy, and otherwise ODUCTP, TCMCTP and TCMTTP.
					case "TYPE3":
						if (AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,
									AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMTTP };
						} else if (AddChildModel.PORT_TYPE.CLIENT.equals(parentPort)) {
							if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {
								types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
							} else {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP,
										AddChildModel.FACILITY_TYPE.TCMCTP,
										AddChildModel.FACILITY_TYPE.TCMTTP };
							}
						}
						break;
					case "TYPE4":
						// TYPE4 chooses by the parent rate held in ParentData, not by port kind.
						// For example, OTU2E gives ODUCTP, TCMTTP and TCMCTP, with no ODUTTP.
						if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU2E)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMTTP,
									AddChildModel.FACILITY_TYPE.TCMCTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU4)) {
							// On equipment whose type string is PQSFP, an OTU4 parent offers only
							// ODUTTP and TCMTTP, with no connection points.
							if(OTUTTPonTRMFacilityController.this.equipment.getType().toString().equals("PQSFP")) {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUTTP,
										AddChildModel.FACILITY_TYPE.TCMTTP};
							} else {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUTTP,
										AddChildModel.FACILITY_TYPE.ODUCTP,
										AddChildModel.FACILITY_TYPE.TCMTTP,
										AddChildModel.FACILITY_TYPE.TCMCTP };
							}
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU2)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUTTP,
									AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.FACILITY_TYPE.TCMCTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU1)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.ODUTTP,
									AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.FACILITY_TYPE.TCMCTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTUC2)) {
							// OTUC2 and OTUC1 parents offer ODUTTP alone.
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP};
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTUC1)) {
							 types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP};
						}
						break;
					case "TYPE5":
						// TYPE5 defaults to ODUTTP and TCMTTP. When the PTPs on both port 1 and
						// port 2 have ROLE PRIME, ODUCTP replaces ODUTTP.
						types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,
								AddChildModel.FACILITY_TYPE.TCMTTP };
						if (OTUTTPonTRMFacilityController.this.isPrimeaddedonPort1Port2(parentAid)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMTTP };
						}
						break;
					case "TYPE6":
						// TYPE6 matches TYPE3 except that a LINE port offers no TCMTTP.
						if (AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,
									AddChildModel.FACILITY_TYPE.ODUCTP };
						} else if (AddChildModel.PORT_TYPE.CLIENT.equals(parentPort)) {
							if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {
								types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
							} else {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP,
										AddChildModel.FACILITY_TYPE.TCMCTP,
										AddChildModel.FACILITY_TYPE.TCMTTP };
							}
						}
						break;
					case "TYPE7":
						// TYPE7 OTU4 on PQSFP: if the CTYPE contains QSFP28 and the port is
						// CLIENT, ODUTTP is left out; any other OTU4 case offers all four types.
						if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU4)) {
							if(OTUTTPonTRMFacilityController.this.equipment.getType().toString().equals("PQSFP")) {
								String portProvPec = OTUTTPonTRMFacilityController.this.equipment.getAttributes()
										.getPropertyValue("CTYPE").toString();
								if(portProvPec.contains("QSFP28") && AddChildModel.PORT_TYPE.CLIENT.equals(parentPort)) {
									types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP };		
								} else {
									types = new AddChildModel.FACILITY_TYPE[] {
											AddChildModel.FACILITY_TYPE.ODUTTP,
											AddChildModel.FACILITY_TYPE.ODUCTP,
											AddChildModel.FACILITY_TYPE.TCMTTP,
											AddChildModel.FACILITY_TYPE.TCMCTP };
								}
							} else {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUTTP,
										AddChildModel.FACILITY_TYPE.ODUCTP,
										AddChildModel.FACILITY_TYPE.TCMTTP,
										AddChildModel.FACILITY_TYPE.TCMCTP };
							}
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTUC2)) {
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU3)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.FACILITY_TYPE.TCMCTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU2)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.FACILITY_TYPE.TCMCTP };
						} else if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTU2E)) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMTTP,
									AddChildModel.FACILITY_TYPE.TCMCTP };
						}
						break;
					}

					// Drops types the parent already uses; the list is returned after that
					// filtering.
					types = removeUsedSupportedTypesFromList(types);
					return types;
				}
			};
		}
		return pData;
	}
	 /* Refreshes the NUMTS component for the selected rate and enables or disables
     * the rate and NUMTS combos depending on the carrier type
     */
    @Override
    protected void handleRateChange(boolean reset) {
    	// Reads the open dialog's panel, so facOperationsDialog must already be set
    	// (handleEditButton does this).
    	final FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog
                .getProvDialog().getContent();
    	// Null when there is no RATE combo or its selection is not a ConstantI; the NUMTS refresh
    	// below is then skipped.
    	ConstantI rate = getSelectedValue(facProvPanel, "RATE");
    	JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
    	
    	final EquipmentI carrier =  eqpFacModel.getCarrierEquipment(equipment.getId());
    	String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrier);
    	Component numtsComponent = facProvPanel.getObject("NUMTS");
    	if(numtsComponent instanceof JComboBox && rate != null){
    		// TYPE4 and TYPE7 carriers skip this refresh; the block at the end of the method
    		// handles them.
    		if(!"TYPE4".equals(curEqpProvPecType) && !"TYPE7".equals(curEqpProvPecType)) {
    			JComboBox numtsComboBox = (JComboBox) numtsComponent;
    			// The current choice is kept so it can be put back after the list is rebuilt,
    			// unless the caller asked for a reset.
    			Object selectedItem = numtsComboBox.getSelectedItem();
    			// The extra key starts as the bare rate key, for example "OTU2", and stays that
    			// way for pluggables and for carriers other than TYPE2 and TYPE3.
    			String extra = rate.getKey();
    			FacilityI[] facilities = equipment.getFacilities();
    			FacilityI parentPTPfacility = null;
    			// Uses the first PTP facility on the equipment; its TRANSMODE and MAID shape the
    			// key.
    			for (FacilityI facility : facilities) {
    				if(null != facility.getRate() && facility.getRate().toString().equals("PTP")){
    					parentPTPfacility = facility;
    					break;
    				}
    			}
    			if(equipment != null && !equipment.getType().isPluggable()) {
    				if ("TYPE2".equals(curEqpProvPecType) && null != parentPTPfacility) {
    				
    					Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
    					if (null != transMode) {
    						// For example, TRANSMODE "M" with rate key "OTU2" gives
    						// "M_OTU2_TYPE2". With no TRANSMODE, the key stays "OTU2".
    						extra = ((transMode) + "_" + extra) + "_" +"TYPE2" ;
    					}
    				}		
    				// For TRM type3 
    				if ("TYPE3".equals(curEqpProvPecType) && null != parentPTPfacility) {
    				
    					Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
    					if (transMode != null) {
    						transMode = transMode.toString();
    					}
    					Object value = null;
    					int ptpCount = 1;
    				
    						// ptpCount becomes 2 only when MAID is set, is not "Unknown" and is
    						// not blank; otherwise it stays 1. None of this applies when TRANSMODE
    						// is absent.
    						value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
    						if (transMode != null) {
    							if (value != null && !"Unknown".equals(value.toString())) {
    								if (value.toString().trim().length() > 0)
    									ptpCount = 2;
    							} else {
    								ptpCount = 1;
    							}
    							if (null != parentPTPfacility) {
    								// Traced: MAID set, TRANSMODE "M" and rate "OTU2" give
    								// "2_M_OTU2". A carrier whose PROVPEC key equals NTK538DZ gets
    								// "_" plus that constant appended.
    								if (((Constant) carrier.getAttributes().getPropertyValue(
    										"PROVPEC")).getKey().equals(VikingEquipmentConstants.NTK538DZ)) {
    									extra = ((ptpCount + "_" + transMode + "_") + extra) +"_"+VikingEquipmentConstants.NTK538DZ;
    								} else {
    									extra = ((ptpCount + "_" + transMode + "_") + extra);
    								}
    							}
    				
    						}
    				}
    			}
    			// In a regen hierarchy on a TYPE3 carrier, rate and NUMTS are locked; the NUMTS
    			// list is still rebuilt below.
    			if(EFPUtils.isRegenHiearchy(equipment) && "TYPE3".equals(curEqpProvPecType)) {
    				if(null != rateComboBox) {
    					rateComboBox.setEnabled(false);
    				}
    				if(null != numtsComboBox) {
        				numtsComboBox.setEnabled(false);
        			}
    			}
    			// Rebuilds the NUMTS choices for the carrier and facility rate, using the extra
    			// key built above.
    			eqpFacModel.getEFPUtils().refreshComponent(numtsComponent, "NUMTS", carrier,getFacilityRate(),extra);
    			// For a non-editable JComboBox, setSelectedItem with an item that is not in the
    			// new list leaves the refreshed selection in place.
    			if(!reset) {
    				numtsComboBox.setSelectedItem(selectedItem);
    			}
    		}
    	}
    	// && binds tighter than ||, so this holds when the carrier type is TYPE4 or TYPE7. The
    	// null check guards only the TYPE4 side, and equals on a literal already returns false for
    	// null.
    	if(null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
    	   String eqpType = EquipmentAndFacilityUtil.getType(equipment);
	       // Only when the equipment itself, not just its carrier, is TYPE7: rate is locked, and
	       // NUMTS is enabled only when it offers more than one choice and at most one ODU4 ODUTTP
	       // exists.
	       if(eqpType.toString().equals("TYPE7")) {
	    		rateComboBox.setEnabled(false);
	    		if (null != numtsComponent) { 
    				FacilityI[] facilitiesAll = equipment.getFacilities();
                    // Counts ODUTTP facilities whose RATE is ODU4. For example, two of them
                    // disable NUMTS even if it lists three choices.
                    int countChildOduttp = 0;
                    JComboBox numtsComboBox = (JComboBox) numtsComponent;
                    //if more than one ODU4 oduttp is created the numts combo is disabled
                    for (FacilityI facility : facilitiesAll) {
                        if (facility.getRate() != null && facility.getRate().toString().equals("ODUTTP")) {
                            final Object facRate = facility.getAttributes().getPropertyValue("RATE");
                            if ((null != facRate) && (facRate.toString().equals("ODU4"))) {
                                countChildOduttp++;
                            }
                        }
                    }
                    numtsComboBox.setEnabled(false);
                    if(numtsComboBox.getItemCount() > 1) {
                        numtsComboBox.setEnabled(true);
                    }
                    if(countChildOduttp > 1) {
                        numtsComboBox.setEnabled(false);
                    }
	    		}
	    	}
    	}
    }
    
    /**
     * Returns the selection of the named combo when it is a ConstantI. Returns null when the panel
     * has no such component or the selection is null or of another type.
     */
    protected ConstantI getSelectedValue(final FacProvPanel facProvPanel, String param) {
        final JComboBox comboBox = (JComboBox) facProvPanel.getObject(param);
        if (comboBox != null) {
            final Object selectedItem = comboBox.getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return (ConstantI)selectedItem;
            }
        }
        return null;
    }


	/**
	 * Builds the edit dialog as an OTUTTP edit dialog that also sends NUMTS and applies the TRM
	 * rules for enabling the signal-degrade field.
	 */
	@Override
	protected FacilityEditDialog getFacilityEditDialog() {
		FacilityEditDialog facilityEditDialog = new OTUTTPFacilityEditDialog(
				eqpFacModel, this) {

            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
			
				HashMap<String, ConstantI> data = super.getData(currentFac);
				
				// NUMTS is sent only together with RATE, and its value is null when the panel has
				// no NUMTS combo or it has no ConstantI selection.
				if (data.containsKey("RATE")) {
					FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
					data.put("NUMTS", OTUTTPonTRMFacilityController.this.getSelectedValue(editPanel, "NUMTS"));
				}

				return data;
			}

			// The signal-degrade combo is enabled when the RX or TX FEC selection is OFF, ignoring
			// case, and the pre-FEC SD/SF threshold fields get the opposite state. For example, RX
			// OFF with TX on gives result true, which enables the combo and disables both
			// thresholds.
			@Override
			void enableDisableOTUSignalDegrade() {
				EquipmentI carrier = eqpFacModel.getCarrierEquipment(OTUTTPonTRMFacilityController.this.equipment.getId());
				String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrier);
				boolean result = false;
				if((OTUTTPonTRMFacilityController.this.fecOnRxCombo != null)) {
					if(null != OTUTTPonTRMFacilityController.this.fecOnRxCombo.getSelectedItem() && OTUTTPonTRMFacilityController.this.fecOnRxCombo.getSelectedItem().toString().
									equalsIgnoreCase("OFF")){
						result = true;
					}
				}
				if((OTUTTPonTRMFacilityController.this.fecOntxCombo != null)) {
					if(null != OTUTTPonTRMFacilityController.this.fecOntxCombo.getSelectedItem() && OTUTTPonTRMFacilityController.this.fecOntxCombo.getSelectedItem().toString().
							equalsIgnoreCase("OFF")){
						result = true;
					}
				}
				if (OTUTTPonTRMFacilityController.this.otuSignalDegradeCombo != null)
				{
					OTUTTPonTRMFacilityController.this.otuSignalDegradeCombo.setEnabled(result);
					// A TYPE7 equipment on a TYPE4 or TYPE7 carrier keeps the combo enabled
					// whatever the FEC selections are; the thresholds still follow result.
					if(null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
	        			String eqpType = EquipmentAndFacilityUtil.getType(OTUTTPonTRMFacilityController.this.equipment);
	        			if(eqpType.toString().equals("TYPE7")) {
	        				OTUTTPonTRMFacilityController.this.otuSignalDegradeCombo.setEnabled(true);
	        			}
	    			}
					final VikingEquipmentI carrierEqp =  eqpFacModel.getCarrierEquipment(OTUTTPonTRMFacilityController.this.equipment.getId());
					// Thresholds change only when the carrier exists and both fields exist, and
					// only inside the signal-degrade block, so nothing changes when that combo is
					// absent.
					if((carrierEqp != null) && (OTUTTPonTRMFacilityController.this.prefecsdthfield !=null) && (OTUTTPonTRMFacilityController.this.prefecsfthField !=null)){	
						OTUTTPonTRMFacilityController.this.prefecsdthfield.setEnabled(!result);
						OTUTTPonTRMFacilityController.this.prefecsfthField.setEnabled(!result);
					}
				}

			}
		};
		return facilityEditDialog;
	}
	
	/**
	 * After the superclass sets the buttons, two things are added. For pluggables, Test is enabled
	 * only for exactly one selected facility that has a secondary state and is either out of
	 * service or has a secondary state containing "MT". Delete is turned off when the first
	 * selection has sibling data.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		final List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
				.getSelectedFacs();
		if(equipment.getType().isPluggable()) {
			eqpFacModel.getEFPUtils().getTestButton().setEnabled(
					selectedFacilities != null && !selectedFacilities.isEmpty()
							&& selectedFacilities.size() == 1
							&& selectedFacilities.get(0).getSecondaryState() != null
							&& (selectedFacilities.get(0).getPrimaryState()
									.isInService() == false || selectedFacilities
									.get(0).getSecondaryState().contains("MT")));
		}
		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty())
		{
			// Uses the sibling list from getParentData. That method returns null for an AID not on
			// this equipment or with no RATE, and in that case the sibling check leaves Delete as
			// it is.
			ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
			if(parentData != null && !parentData.getAllSiblings().isEmpty()){
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
			}
			disableDelete();
			
	    }

	}

	/**
	 * retrieve extra components to ensure uniqueness if child of TRM equipment.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(
	        AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
	    return getExtraToFetchParams();
	}

	/**
	 * Builds the lookup key. Non-pluggable equipment gets "LINE_<carrier type>"; pluggables get
	 * "CLIENT_<carrier type>" plus suffixes. For example, a TYPE3 carrier in a regen hierarchy
	 * gives "CLIENT_TYPE3_REGEN", and a carrier type that no branch matches leaves "CLIENT_<type>"
	 * unchanged.
	 */
	@Override
	public String getExtraToFetchParams () {
		
	    String specific = null;
	 
	    if(equipment.getType().isPluggable()) {
	    	String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
	        String plugType = EquipmentAndFacilityUtil.getType(equipment);
	        specific = "CLIENT_"
	                + EquipmentAndFacilityUtil.getType(eqpFacModel
	                        .getCarrierEquipment(equipment.getId()));
	        
            if (isRegenHiearchy() && "TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                 specific += "_" + "REGEN";
            }
            
            // Carrier is TYPE4
            else if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                // The PSFP test runs before the PCFP2 test and matches on the AID text or
                // TRMCardController.isLikePSFP. A CTYPE containing SFP+ adds "_PLUS", for example
                // "CLIENT_TYPE4_PSFP_PLUS".
                if (equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                    specific += "_" + "PSFP";
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                        specific += "_" + "PLUS";
                    }
                }
                else if(equipment.getAID().toString().contains("PCFP2")) {
                	specific += "_" + "PCFP2";
                	// DCO applies only when the plug is not TYPE7. Traced: a PCFP2 AID, DCO CTYPE
                	// and a first OTUTTP facility with RATE "OTU4" give
                	// "CLIENT_TYPE4_PCFP2_DCO_OTU4".
                	if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") && !plugType.toString().equals("TYPE7")) {
                        specific += "_" + "DCO";
                        // Only the first facility of the current rate is read, and only when that
                        // rate's key is OTUTTP; otherwise no rate suffix is added.
                        FacilityI[] facilities = equipment.getFacilities(this.rate);
                        Object otuttpRate = null;
                        if(facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
                        	otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                        	if(null != otuttpRate) {
                        		specific = specific + "_" + otuttpRate.toString();
                        	}
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")){
                    	specific += "_" + "ACO";
                    } else if(plugType.toString().equals("TYPE7")) {
                    	specific += "_" + "PH3";
                    	FacilityI[] facilities = equipment.getFacilities(this.rate);
                        Object otuttpRate = null;
                        if(facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
                        	otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                        	if(null != otuttpRate) {
                        		specific = specific + "_" + otuttpRate.toString();
                        	}
                        }
                    }
                } else if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                	specific += "_" + "QSFP28";
                }
            // Carrier is TYPE7
            } else if("TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                // On a TYPE7 carrier the QSFP test reads CTYPE before the PCFP2 AID test. For
                // example, a TYPE7 plug whose first OTUTTP has RATE "OTU4" gives
                // "CLIENT_TYPE7_QSFP_PH3_OTU4".
                if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                	specific += "_" + "QSFP";
                	if (plugType.toString().equals("TYPE7")) {
                		specific += "_" + "PH3";
                    	FacilityI[] facilities = equipment.getFacilities(this.rate);
                        Object otuttpRate = null;
                        if(facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
                        	otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                        	if(null != otuttpRate) {
                        		specific = specific + "_" + otuttpRate.toString();
                        	}
                        }
                    }
                } else if(equipment.getAID().toString().contains("PCFP2")) {
                	specific += "_" + "PCFP2";
                	if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") && !plugType.toString().equals("TYPE7")) {
                        specific += "_" + "DCO";
                        FacilityI[] facilities = equipment.getFacilities(this.rate);
                        Object otuttpRate = null;
                        if(facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
                        	otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                        	if(null != otuttpRate) {
                        		specific = specific + "_" + otuttpRate.toString();
                        	}
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")){
                    	specific += "_" + "ACO";
                    } else if(plugType.toString().equals("TYPE7")) {
                    	specific += "_" + "PH3";
                    	FacilityI[] facilities = equipment.getFacilities(this.rate);
                        Object otuttpRate = null;
                        if(facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
                        	otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                        	if(null != otuttpRate) {
                        		specific = specific + "_" + otuttpRate.toString();
                        	}
                        }
                    }
                }
            }
        } else {
	        specific = "LINE_"
	                + EquipmentAndFacilityUtil.getType(eqpFacModel
	                        .getCarrierEquipment(equipment.getId()));
        }
        return specific;
	}

	/**
	 * Handle over modification on the panel.
	 * 
	 * @param addChildPanel
	 * @param parentFacility
	 */
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,
	        FacilityI parentFacility) {
        // Adjusts the add-child panel after the child type changes. Each check below is
        // independent, so several can apply to the same selection.
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        final JLabel tribPortLabel = addChildPanel.getTribPortLabel();
        final JLabel oduRateLabel = addChildPanel.getOduRateLabel();
        final JComboBox rateCombo = addChildPanel.getOduRateCombo();
        final JComboBox tribPortCombo = addChildPanel.getTribPortCombo();
        EquipmentI carrierEqp  = eqpFacModel.getCarrierEquipment(equipment.getId());
        
        // ODU connection and trail points label the trib port field "Port:".
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                || "ODUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            tribPortLabel.setText("Port:");

        }
        // An ODUCTP in a regen hierarchy, or on non-pluggable equipment, hides rate, trib port,
        // primary state and conditioning type, so none of them is asked for.
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()) && (isRegenHiearchy() || !equipment.getType().isPluggable())) {
            rateCombo.setVisible(false);
            tribPortCombo.setVisible(false);
            tribPortLabel.setVisible(false);
            oduRateLabel.setVisible(false);
            addChildPanel.getPrimaryStateLabel().setVisible(false);
            addChildPanel.getPrimaryStateCombo().setVisible(false);
            addChildPanel.getCondTypeLabel().setVisible(false);
            addChildPanel.getCondTypeCombo().setVisible(false);
        }
        // An ODUCTP on a pluggable in a TYPE4 carrier hides only the conditioning type.
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))) && equipment.getType().isPluggable()) {
             addChildPanel.getCondTypeLabel().setVisible(false);
             addChildPanel.getCondTypeCombo().setVisible(false);
        }
        // Applies to an ODUTTP on a pluggable in a TYPE4 or TYPE7 carrier: the SD/SF thresholds
        // are disabled for an OTUC2 parent that is not a TYPE7 plug, and DMENABLE is refreshed for
        // TYPE7 plugs.
        if ("ODUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))) ||  "TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))  && equipment.getType().isPluggable()) {
        	final String plugType = EquipmentAndFacilityUtil.getType(equipment);
        	FacilityI[] facilities = equipment.getFacilities(this.rate);
            if(facilities != null && facilities.length > 0) {
            	// Reads RATE from the first facility of the current rate and casts it to
            	// ConstantI; the thresholds are disabled only when that key is OTUC2.
            	ConstantI otuttpRate = (ConstantI) facilities[0].getAttributes().getPropertyValue("RATE");
            	if((null != otuttpRate && "OTUC2".equals(otuttpRate.getKey())) &&(null != plugType && !"TYPE7".equals(plugType))){
            		//Disable the SDTH and SFTH fields
            		addChildPanel.disableEnableSdthAndSfth(false);
            		  
            	}
            }
            if(null != plugType  && "TYPE7".equals(plugType)) { 
				// The DMENABLE list is keyed by the carrier type alone.
				String extra = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
				JComboBox dmEnableComboBox  = (JComboBox) addChildPanel.getExtraComponents().get("DMENABLE");
				eqpFacModel.getEFPUtils().refreshComponent(dmEnableComboBox, "DMENABLE", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment),extra);
        	}
       }
    }
	
	@Override
	protected void handleEditButton() {
		// Builds the edit dialog and stores it in facOperationsDialog, which the FEC listener and
		// later field updates read. It then fits the fields to the carrier and equipment and shows
		// the dialog.
		final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        facOperationsDialog = getFacilityEditDialog();
        final String plugType = EquipmentAndFacilityUtil.getType(equipment);
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        if (selectedFacs.length > 0) {
            // Passing false hides RATE, but only on non-pluggable equipment.
            handleEnaDisRate(facProvPanel, false);
        }
        // In a regen hierarchy, NUMTS and RATE are shown but cannot be changed.
        if (isRegenHiearchy()) {
	        JComboBox numtsComboBox  = (JComboBox) facProvPanel.getObject( "NUMTS");
	        if (null != numtsComboBox) {
	          numtsComboBox.setEnabled(false);
	        }
	        JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
	        if (null != rateComboBox) {
	        	rateComboBox.setEnabled(false);
	        }
        }
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // For TYPE4 or TYPE7 carriers, the selected facilities must be non-empty and the first
        // must have a RATE. The key is "<facility RATE>_<carrier type>", for example "OTU4_TYPE4".
        if(null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
			String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString() + "_" + curEqpProvPecType;
			Object holdoff = facProvPanel.getObject("HOLDOFF");
			Object prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
			Object numTs = facProvPanel.getObject("NUMTS");
			JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
			if (null != holdoff && holdoff instanceof JComboBox) {
				JComboBox holdoffCombo=(JComboBox)holdoff;
				Object holdoffValue = selectedFacs[0].getAttributes().getPropertyValue("HOLDOFF");
				if (null != holdoffValue) {
					// The HOLDOFF list is rebuilt and the facility's stored value put back, only
					// when that value exists.
					eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", eqpFacModel.getCarrierEquipment(equipment.getId()),eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),extra);
					holdoffCombo.setSelectedItem(holdoffValue);
				}
			}

			if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
				JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
				Object prefecSdthlevValue = selectedFacs[0].getAttributes().getPropertyValue("PREFECSDTHLEV");
				if (null != prefecSdthlevValue) {
					// The PREFECSDTHLEV choices are keyed by the carrier type alone, without the
					// rate prefix.
					eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV", eqpFacModel.getCarrierEquipment(equipment.getId()),eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),curEqpProvPecType);
					prefecSdthlevComponent.setText(prefecSdthlevValue.toString());
				}
			}
			if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")){
				Object txfecFrmt = facProvPanel.getObject("TXFECFRMT");
				if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
					JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
					Object txfecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("TXFECFRMT");
					if(null !=txfecFrmtValue) {
						// SFP+ equipment keys TXFECFRMT as "<carrier>_SFP+", for example
						// "TYPE4_SFP+".
						String specific = curEqpProvPecType + "_" + "SFP+";
						eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()),eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),specific);
						txfecFrmtCombo.setSelectedItem(txfecFrmtValue);
					}
				}
			}
			// Any CTYPE containing CFP2 gets the TX FEC listener, and the thresholds are set once
			// now to match the current TX FEC selection.
			if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2")){
				if (null != fecOntxCombo) {
					fecOntxCombo.addItemListener(txFecFrmtComboItemLister);
					updatePrefecSdthLevValues();
				}
			}
			// On a TYPE7 plug, NUMTS choices depend on the PTP's TRANSMODE and the OTUTTP rate.
			if (null != numTs && numTs instanceof JComboBox  && null != plugType  && "TYPE7".equals(plugType)) {
				JComboBox numTsCombo=(JComboBox)numTs;
				Object numTsValue = selectedFacs[0].getAttributes().getPropertyValue("NUMTS");
				FacilityI[] facilities = equipment.getFacilities(this.rate);
				final FacilityI[] facilitiesAll = equipment.getFacilities();
				Object otuttpRate = null;
        		Object transmode = null;
        		FacilityI parentPTPfacility = null;
        		int countChildOduttp = 0;
        		String transmodeRate = null;
        		
				//Get the parent PTP facility for transmode
        		for (FacilityI facility : facilitiesAll) {
                    if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                    	parentPTPfacility = facility;
                    }
                    //if more than one ODU4 oduttp is created the numts combo is disabled
                    if (facility.getRate() != null && facility.getRate().toString().equals("ODUTTP")) {
                        final Object rate = facility.getAttributes().getPropertyValue("RATE");
                        if ((null != rate) && (rate.toString().equals("ODU4"))) {
                            countChildOduttp++;
                        }
                    }
                }
        		if(null != parentPTPfacility) {
        			transmode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                }
        		//creating a extra param with transmode rate and otuttp rate
				if (facilities != null && facilities.length > 0 && this.rate.getKey().equals("OTUTTP")) {
					otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                	if(null != otuttpRate && null != transmode) {
                		// Splits on "_" into at most three parts and takes the middle one only
                		// when there are three. For example, "A_B_C" and "A_B_C_D" both give "B",
                		// and with OTUTTP rate "OTU4" the key becomes "B_OTU4"; "A_B" gives no
                		// rate, and the refresh below is skipped.
                		String[] arrOftransmode = transmode.toString().split("\\_", 3);
                		if(arrOftransmode.length > 2) {
                			transmodeRate = arrOftransmode[1];
                		}
                		extra = transmodeRate + "_" + otuttpRate.toString();
                	}
				}
				// NUMTS is rebuilt only when the facility has a value and a transmode rate was
				// found. It is enabled when there is more than one choice and disabled again when
				// more than one ODU4 ODUTTP exists.
				if(null != numTsValue && null != transmodeRate) {
					eqpFacModel.getEFPUtils().refreshComponent(numTsCombo, "NUMTS", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),extra);
					numTsCombo.setSelectedItem(numTsValue);
					if(numTsCombo.getItemCount() > 1) {
						numTsCombo.setEnabled(true);
					}
					if(countChildOduttp > 1) {
						numTsCombo.setEnabled(false);
					}
				}			
			}
			// On TYPE4 and TYPE7 carriers the rate cannot be edited.
			if (null != rateComboBox) {
        		rateComboBox.setEnabled(false);
        	}
        }
        ((FacilityEditDialog) facOperationsDialog).show();
		
	}

	/**
	 * To Enable/Disable <b>rate</b> component
	 * 
	 * @param facProvPanel
	 *            FacProvPanel instance.
	 * @param flag
	 *            Flag to toggle visibility
	 */
	protected void handleEnaDisRate(final FacProvPanel facProvPanel,
			final boolean flag) {
		// Pluggable equipment and a missing or non-combo RATE component leave the panel unchanged.
		if(equipment != null && !equipment.getType().isPluggable()) {
		final Object rateCombo = facProvPanel.getObject("RATE");
		if (null != rateCombo && rateCombo instanceof JComboBox)
			EquipmentAndFacilityUtil.setFieldVisibility(flag, "RATE", facProvPanel);
		}
	}
	
	/*
	 * Removes attributes not applicable to the TL1 command from the parameter map.
	 */
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,
			Map<String, ConstantI> parmsMap) {
		// TYPE4 and TYPE7 carriers get the same pruning; any other carrier type leaves the map
		// unchanged.
		String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();
		switch(equipmentType)
		{
			case "TYPE4":
				// RATE is always removed for these carriers, whatever child type is chosen.
				if(parmsMap.containsKey("RATE")) {
					parmsMap.remove("RATE");
				}
				
				// A TCMTTP drops TCMMODE. A TCMCTP in MONITOR mode drops the conditioning and LTC
				// action and alarm parameters; in any other mode it keeps them.
				if (selectedFacilityType.equals("TCMTTP")) {
					if(parmsMap.containsKey("TCMMODE")) {
						parmsMap.remove("TCMMODE");
					}
				}else if (selectedFacilityType.equals("TCMCTP") &&"MONITOR".equals(addChildDialog.getAddChildPanel().getTcmMode().toString())) {	
					if(parmsMap.containsKey("CONDTYPE")) {
						parmsMap.remove("CONDTYPE");
					}
					if(parmsMap.containsKey("RXCONDHOLDOFF")) {
						parmsMap.remove("RXCONDHOLDOFF");
					}
					if(parmsMap.containsKey("RXCONDTRIG")) {
						parmsMap.remove("RXCONDTRIG");
					}
					if(parmsMap.containsKey("LTCACTMODE")) {
						parmsMap.remove("LTCACTMODE");
					}
					if(parmsMap.containsKey("LTCALMMODE")) {
						parmsMap.remove("LTCALMMODE");
					}
					if(parmsMap.containsKey("TXCONDTYPE")) {
						parmsMap.remove("TXCONDTYPE");
					}
				}
				
			       break;	 
			       
			case "TYPE7":
				// Same pruning as the TYPE4 case.
				if(parmsMap.containsKey("RATE")) {
					parmsMap.remove("RATE");
				}
				
				if (selectedFacilityType.equals("TCMTTP")) {
					if(parmsMap.containsKey("TCMMODE")) {
						parmsMap.remove("TCMMODE");
					}
				}else if (selectedFacilityType.equals("TCMCTP") &&"MONITOR".equals(addChildDialog.getAddChildPanel().getTcmMode().toString())) {	
					if(parmsMap.containsKey("CONDTYPE")) {
						parmsMap.remove("CONDTYPE");
					}
					if(parmsMap.containsKey("RXCONDHOLDOFF")) {
						parmsMap.remove("RXCONDHOLDOFF");
					}
					if(parmsMap.containsKey("RXCONDTRIG")) {
						parmsMap.remove("RXCONDTRIG");
					}
					if(parmsMap.containsKey("LTCACTMODE")) {
						parmsMap.remove("LTCACTMODE");
					}
					if(parmsMap.containsKey("LTCALMMODE")) {
						parmsMap.remove("LTCALMMODE");
					}
					if(parmsMap.containsKey("TXCONDTYPE")) {
						parmsMap.remove("TXCONDTYPE");
					}
						
				}		       
		}

	}

	/**
	 * Turns the OTUTTP AID into its PTP AID, finds the PTP on the other port by swapping the last
	 * character (1 to 2, 2 to 1), and returns true only when both PTPs exist and both ROLE keys
	 * are PRIME. For a port other than 1 or 2 the AID is not changed, so the same PTP is compared
	 * with itself.
	 */
	private boolean isPrimeaddedonPort1Port2(String facID) {
		facID = facID.replace("OTUTTP", "PTP");
		FacilityI facility2 = null;
		FacilityI facility1 = eqpFacModel.getEqpModel().getFacilityModel()
				.getFacility(facID);
		if (facility1 != null && facility1.getId().getPort() == 1) {
			facID = facID.substring(0, facID.length() - 1) + "2";
		} else if (facility1 != null && facility1.getId().getPort() == 2) {
			facID = facID.substring(0, facID.length() - 1) + "1";
		}
		facility2 = eqpFacModel.getEqpModel().getFacilityModel()
				.getFacility(facID);
		if (facility2 != null && facility1 != null) {
			Object fac1Role = facility1.getAttributes().getPropertyValue(
					"ROLE");
			Object fac2Role = facility2.getAttributes().getPropertyValue(
					"ROLE");
			if (fac2Role != null
					&& ((ConstantI) fac2Role).getKey().equals("PRIME")) {
				if (fac1Role != null
						&& ((ConstantI) fac1Role).getKey().equals("PRIME")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Item listener class for TXFECFRMT for updating the PREFECSDTHLEV values
	 *
	 */
	class TxFecFrmtComboItemLister implements ItemListener{

		/**
		 * JComboBox reports a deselect and a select for one change, and both see the new
		 * selection, so the update can run twice; a null selection is ignored.
		 */
		@Override
		public void itemStateChanged(final ItemEvent e) {
			final JComboBox txFecFrmtCombo = (JComboBox)e.getSource();
			final ConstantI txFecFrmtValue = (ConstantI)txFecFrmtCombo.getSelectedItem();
			if(txFecFrmtValue != null){
				updatePrefecSdthLevValues();
			}
		}

	}

	/**
	 * Runs only for TYPE4 or TYPE7 carriers whose CTYPE contains CFP2, and reads the open dialog
	 * and the first selected facility. A TX FEC selection containing RS8 rebuilds SDTH with
	 * "<carrier>_CFP2_RS8" and restores both stored thresholds as editable. OFF locks both at
	 * "0.00", and any other selection leaves them unchanged.
	 */
	private void updatePrefecSdthLevValues(){
		final FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog
				.getProvDialog().getContent();
		final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		if((("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) && equipment.getAttributes().getPropertyValue("CTYPE").
				toString().contains("CFP2"))){
			Object prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
			Object prefecSfthlev = facProvPanel.getObject("PREFECSFTHLEV");
			
			JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
			JMarginTextField prefecSfthlevComponent = (JMarginTextField) prefecSfthlev;
			
			Object prefecSdthlevValue = selectedFacs[0].getAttributes().getPropertyValue(
					"PREFECSDTHLEV");
			Object prefecSfthlevValue = selectedFacs[0].getAttributes().getPropertyValue(
					"PREFECSFTHLEV");
			
			if(null != prefecSdthlevValue && null != prefecSdthlevComponent && 
					null != prefecSfthlevValue && null != prefecSfthlevComponent && fecOntxCombo.getSelectedItem().toString().contains("RS8")) {
				String specific = curEqpProvPecType + "_" + "CFP2" + "_" + "RS8";
				eqpFacModel
				.getEFPUtils()
				.refreshComponent(
						prefecSdthlevComponent,
						"PREFECSDTHLEV",
						eqpFacModel
								.getCarrierEquipment(equipment
										.getId()),
						eqpFacModel
								.getEFPUtils()
								.getSelectedFacs().get(0)
								.getRate(),
						specific);
				prefecSdthlevComponent.setEditable(true);
				prefecSfthlevComponent.setEditable(true);
				prefecSdthlevComponent.setText(prefecSdthlevValue.toString());
				prefecSfthlevComponent.setText(prefecSfthlevValue.toString());
			} else if(null != prefecSdthlevValue && null != prefecSdthlevComponent && 
					fecOntxCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {
				prefecSdthlevComponent.setEditable(false);
				prefecSdthlevComponent.setText("0.00");
				prefecSfthlevComponent.setEditable(false);
				prefecSfthlevComponent.setText("0.00");
			}
		}
	}
}
