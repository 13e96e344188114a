/*
 * Adds CCMD12-specific behaviour to the photonic facility controller. In add mode for the AMP rate
 * on CCMD12 carrier equipment, createProvPanel wires the PORT and AMPMODE combos to lazily built
 * listeners. A port change reloads the INPUTLOSTHRES and OUTPUTLOSTHRES defaults and recomputes
 * the AMPMODE choices and the TARGPOW range. An AMPMODE change recomputes only TARGPOW. The edit
 * view hides the target fields when a multi-selection mixes GAIN and GAINCLAMP, and fills
 * REFTXRXTYPE from the TX/RX profile data; getChangedData then turns that choice into a TL1 value.
 * The combos, text fields and pPanel are shared state: createProvPanel sets them, and the
 * listeners and getParamSpecificData read them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Controller for handling the CCMD12 EqptType's facility data.
 * 
 * 
 */
public class CCMD12FacilityController extends PhotonicFacilityController {

    /**
     * Nothing in this class assigns this private flag, so isBayIdSupportedForLoopback reports
     * false.
     */
    private boolean isBayIdSupported = false;

    /**
     * Set once in the constructor and handed out by getResourceAdapter.
     */
    private ResourceAdapter resources = null;

    /**
     * Built on first use and kept, so each new add panel gets the same listener instance on its
     * PORT combo.
     */
    private ItemListener portComboListener = null;

    /**
     * Set only by createProvPanel in AMP add mode. When it is still null, getParamSpecificData
     * throws while reading it and returns null from its catch.
     */
    private JComboBox portCombo = null;

    private JComboBox ampModeComboBox = null;

    private ItemListener ampModeComboListener = null;

    /**
     * Written by the port listener only when the model has a default for the selected port.
     */
    private JTextField INPUTLOSTHRESField = null;

    private JTextField OUTPUTLOSTHRESField = null;

    /**
     * The panel most recently returned by createProvPanel; both listeners and loadEditView read
     * this field.
     */
    private FacProvPanel pPanel = null;

	private static final String INPUTLOSTHRES = "INPUTLOSTHRES";

	private static final String OUTPUTLOSTHRES = "OUTPUTLOSTHRES";

    /**
     * Prefix for the param-specific key, joined to the selected port number, e.g. port 26 gives
     * "PORT26".
     */
    private static final String PORT= "PORT";



    /**
     * Passes the view, model and equipment controller to the superclass, then takes the loopback
     * resource adapter.
     */
    public CCMD12FacilityController(DoubleTableControllerI view,
        EquipmentFacilityModelI model, DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
        resources = OpticalLoopbackResources.resources;

    }

    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        // The superclass builds the panel first, so its PORT, AMPMODE and threshold fields exist
        // before they are looked up here.
        pPanel = super.createProvPanel(rate);
        // Listeners and field lookups are made only in add mode, for the AMP rate on CCMD12
        // carrier equipment. For other panels the fields keep their previous values.
        if (provMode == FacProvPanel.ADD_MODE && currentEqp != null
            && rate.getKey().equals("AMP")
            && "CCMD12".equals(eqpFacModel.getCarrierEquipment(
                currentEqp.getId()).getType().getKey())) {

            // The instanceof test also rejects a missing (null) field, so panels without a PORT
            // combo get no listener.
            if (pPanel.getObject("PORT") instanceof JComboBox) {
                portCombo = (JComboBox) pPanel.getObject("PORT");
                portCombo.addItemListener(getPortComboListener());
            }

            if (pPanel.getObject("AMPMODE") != null && pPanel.getObject("AMPMODE") instanceof JComboBox) {
                ampModeComboBox=(JComboBox) pPanel.getObject("AMPMODE");
                ampModeComboBox.addItemListener(getAMPComboListener());
            }

            // The threshold fields are only cached here; the port listener is what fills them.
            if (pPanel.getObject("INPUTLOSTHRES") instanceof JTextField)
                INPUTLOSTHRESField = (JTextField) pPanel.getObject("INPUTLOSTHRES");

            if (pPanel.getObject("OUTPUTLOSTHRES") instanceof JTextField)
                OUTPUTLOSTHRESField = (JTextField) pPanel.getObject("OUTPUTLOSTHRES");
        }
        return pPanel;
    }

  /**
   * Creates the port listener on first call and returns the same instance afterwards.
   */
  private ItemListener getPortComboListener() {
    if (portComboListener == null) {
        portComboListener =
                        new ItemListener() {

                            @Override
                            public void itemStateChanged(ItemEvent e) {
                                // The state change is not checked, so a selection change runs this
                                // body for both the deselect and the select event.
                                if (pPanel.getProvMode() == FacProvPanel.ADD_MODE &&
                                    currentEqp != null) {
                                	ConstantI defaultValue = null;
                                    String paramSpecific = null ;
                                	ConstantI attribute = null;

                                	attribute = new com.jalnovel.optical.viking.util.Constant(INPUTLOSTHRES);
                                	// The combo's selected item is appended to the prefix, so
                                	// selecting 25 looks up defaults under "PORT25".
                                	paramSpecific = PORT +  portCombo.getSelectedItem();

                                    // A null result leaves the text field showing its current
                                    // value.
                                    defaultValue = eqpFacModel.getDefaultFacilityParameter(currentEqp, pPanel.facRate, attribute, paramSpecific);

                                    if (defaultValue != null)
                                        INPUTLOSTHRESField.setText(defaultValue.toString());

                                    defaultValue = eqpFacModel.getDefaultFacilityParameter(currentEqp, pPanel.facRate, new com.jalnovel.optical.viking.util.Constant(OUTPUTLOSTHRES), PORT + portCombo.getSelectedItem());

                                    if (defaultValue != null)
                                        OUTPUTLOSTHRESField.setText(defaultValue.toString());

                                    // Runs after the thresholds so the AMPMODE list and TARGPOW
                                    // range follow the new port, e.g. port 25 loses GAINCLAMP.
                                    handleAMPModeValues(pPanel);
                                }


                            }
                        };
    }
        return portComboListener;
    }

    /**
     * Rebuilds the expected far-end address choices from every equipment in the equipment model.
     * Both collections are cleared first so repeated calls do not accumulate entries. Each
     * non-blank expected address goes into usedExpectedFarEndAdd. Only TXRX adjacencies whose
     * expected and discovered addresses are both blank are offered as choices.
     */
    @Override
    protected void getExpFarEndAddrComboItems() {
        expFarEndAddrMap.clear();
    	usedExpectedFarEndAdd.clear();
        EquipmentModel eqpModel =
            (EquipmentModel) eqpFacModel.getEqpModel();

        Collection<VikingEquipmentI> eqptList =
            eqpModel.getData();

        Iterator<VikingEquipmentI> i = eqptList.iterator();
        while (i.hasNext()) {
            EquipmentI eqp = (EquipmentI) i.next();
            // Reset for each equipment, so equipment with no ADJ rate skips the facility loop.
            FacilityI[] fac = null;
            FacilityRateI[] facRate =
                eqp.getType().getAssociatedFacilityRate();

            for (int j = 0; facRate != null && j < facRate.length; j++) {
                if ("ADJ".equals(facRate[j].getCommandVerb())) {
                    fac = eqp.getFacilities(facRate[j]);
                    // Only the facilities of the first rate whose command verb is ADJ are
                    // examined.
                    break;
                }
            }
            for (int k = 0; fac != null && k < fac.length; k++) {
                ConstantI adjType = (Constant)fac[k].
                    getAttributes().getPropertyValue("ADJTYPE");

                ConstantI expFarEndAddr = (Constant)fac[k].
                    getAttributes().getPropertyValue(PROVFEADDR.toString());

                ConstantI actFarEndAddr = (Constant)fac[k].
                    getAttributes().getPropertyValue(DISCFEADDR.toString());

                //If expected FarEnd address is fill populate the list
                if (expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {
                    // Recorded regardless of adjacency type, before the TXRX filter below.
                    usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                }

                //add only if expected FarEnd address is blank as well as discovered far end address
                if (adjType.getKey().equals("TXRX") &&
                (expFarEndAddr == null || expFarEndAddr.toString().equals("")) && (actFarEndAddr == null || actFarEndAddr.getKey().equals("")))
                {
                    // Drops the first four characters of the AID, e.g. "ADJ-1-2-3" becomes
                    // "1-2-3"; an AID shorter than four characters throws here.
                    String ShelfSlotPrt = fac[k].getAID().substring(4);
                    // createComboItem can return null, and such items are skipped.
                    ConstantI c = createComboItem(ShelfSlotPrt,null);
                    if (c != null) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
                    }
                }
            }
        }

    }

    protected boolean isBayIdSupportedForLoopback() {
        return isBayIdSupported;
    }

    protected ResourceAdapter getResourceAdapter() {
        return resources;
    }



    /**
     * Only edit-mode FREQUENCY on an ADJ-family facility gets this rule; every other case defers
     * to the superclass. With min 191.3 and max 196.1, "200" gives true, while "0" and "195" give
     * false.
     */
    @Override
    protected boolean isRangeErrorDialogRequired(String param,
        ConstantI paramValue, double paramMin, double paramMax) {
        boolean output = false;
        if (provMode == FacProvPanel.EDIT_MODE
            && "FREQUENCY".equals(param)
            && currentFac.getFamily() == VikingFacilityI.ADJ) {
            try {
                double paramActual = Double.parseDouble(paramValue.getKey());
                // For the ADJ family in edit mode, a FREQUENCY of 0.0 is accepted even when it
                // lies outside min..max. A value that does not parse as a number raises no range
                // dialog.
                if (!(paramActual >= paramMin && paramActual <= paramMax) &&
                    paramActual != 0.0) {
                    output = true;
                }
            }
            catch (NumberFormatException e) {
                output = false;
            }
        }
        else {
            output = super.isRangeErrorDialogRequired(param, paramValue,
                paramMin, paramMax);
        }
        return output;
    }

	/**
	 * Runs after the superclass has loaded the panel, so the changes here override its field
	 * visibility and combo contents.
	 */
	@Override
	protected void loadEditView(FacProvPanel editPanel) {
		super.loadEditView(editPanel);
		if (currentFacRate != null
				&& currentFacRate.getKey().equals("AMP")) {
			// Cleared only when a multi-selection mixes modes; in that case the hidden fields must
			// not be repopulated.
			boolean handleAMPModeValues = true;
			if (multipleSelection) {
				boolean isAMPModeGainClamp = false;
				boolean isAMPModeGainOnly = false;

				// Check the data for selected groups. If anyone of them has
				// AMPMODE
				// as Gain Clamp and another as Gain , then TARGGAIN, TARGPOW
				// and TARGGAINTILT must be hidden and need not to be listed
				for (Object currentFacility : facTableModel.getSelectedFacs()) {
					if (currentFacility != null
							&& currentFacility instanceof VikingFacilityI) {
						VikingFacilityI currentFac = ((VikingFacilityI) currentFacility);
						// The two flags persist across the loop, so GAIN on one facility and
						// GAINCLAMP on another still trigger hiding. The loop breaks as soon as
						// both have been seen.
						if (((ConstantI) currentFac.getAttributes()
								.getPropertyValue("AMPMODE")).getKey()
								.toString().equalsIgnoreCase("GAINCLAMP"))
							isAMPModeGainClamp = true;
						if (((ConstantI) currentFac.getAttributes()
								.getPropertyValue("AMPMODE")).getKey()
								.toString().equalsIgnoreCase("GAIN"))
							isAMPModeGainOnly = true;
						if (isAMPModeGainClamp && isAMPModeGainOnly) {
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGGAIN", editPanel);
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGPOW", editPanel);
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGGAINTILT", editPanel);
							handleAMPModeValues = false;
							break;
						}
					}
				}
			}
			if (handleAMPModeValues)
				handleAMPModeValues(editPanel);
		} else if (currentFacRate != null
				&& currentFacRate.getKey().equals("LOC")) {
			// LOC needs a REFSIGPOW range and a REFTXRXTYPE list instead of the AMP mode handling.
			addRangeValuesAndSetDefault(editPanel, "REFSIGPOW");
			List<TxRxProfileData> listProfiles = eqpFacModel
					.getPhotonicProfileTxRxModel().getData();
			// Tracks the profile names already added, so each name appears once in the combo.
			Set<String> profileSet = new HashSet<String>();
			JComboBox profileCombo = (JComboBox) pPanel
					.getObject("REFTXRXTYPE");
			// With no profile data the combo keeps whatever the superclass put in it.
			if (listProfiles != null && !listProfiles.isEmpty()) {
				profileCombo.removeAllItems();
				// NONE is always the first entry when profiles exist; getChangedData maps it to an
				// empty value.
				profileCombo.addItem(new Constant("NONE", esdBundle
						.getStringSafely("NONE")));
				for (TxRxProfileData data : listProfiles) {
					String profileName = data
							.getValue("ADJTXRXTYPE");
					// Empty names are skipped, and a name already in the set makes add return
					// false, so duplicates are dropped.
					if (!profileName.isEmpty() && profileSet.add(profileName))
						profileCombo.addItem(new Constant(profileName));
				}
			}
			// For one facility, its current profile is appended if not yet listed and then
			// selected. E.g. profiles A, A, B with current C give NONE, A, B, C, with C selected.
			if (!multipleSelection) {
				Constant selectedProfile = (Constant) currentFac
						.getAttributes().getPropertyValue("REFTXRXTYPE");
				if (!selectedProfile.getKey().isEmpty()
						&& profileSet.add(selectedProfile.getKey()))
					profileCombo.addItem(selectedProfile);
				profileCombo.setSelectedItem(selectedProfile);
			} else {
				// For several facilities a blank entry at index 0 is selected, so no profile is
				// implied until the user picks one.
				profileCombo.insertItemAt(BLANK_CONST, 0);
				profileCombo.setSelectedIndex(0);

			}
		}
	}

    /**
     * Post-processes REFTXRXTYPE for the LOC rate only. Choosing NONE on a single facility sends
     * nothing if the stored value is already empty, and otherwise sends a quoted empty string.
     * With several facilities, NONE always sends the quoted empty string. Any other chosen profile
     * is converted to TL1 form.
     */
    @Override
    protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel) {
        HashMap<String, ConstantI> changedData = super.getChangedData(editPanel);
        if (!multipleSelection && currentFacRate != null
				&& currentFacRate.getKey().equals("LOC")
				&& changedData.get("REFTXRXTYPE") != null
				&& ((Constant) changedData.get("REFTXRXTYPE")).getKey().equals("NONE")) {
				if (((Constant) currentFac
						.getAttributes()
						.getPropertyValue("REFTXRXTYPE"))
						.getKey().equals(""))
					changedData.remove("REFTXRXTYPE");
				else
					changedData.put("REFTXRXTYPE", new Constant("\"\""));
		} else if(multipleSelection && currentFacRate != null
				&& currentFacRate.getKey().equals("LOC") && changedData.get("REFTXRXTYPE") != null
				&& ((Constant) changedData.get("REFTXRXTYPE")).getKey().equals("NONE")){
			// The value is two double-quote characters, a TL1 empty string, not an empty key.
			changedData.put("REFTXRXTYPE", new Constant("\"\""));
		}		
		else if(currentFacRate != null && currentFacRate.getKey().equals("LOC") && editPanel.getObject("REFTXRXTYPE") instanceof JComboBox
				&& ((JComboBox) editPanel.getObject("REFTXRXTYPE")).getSelectedItem() != null && changedData.get("REFTXRXTYPE") != null) {
			// The key is taken from the combo's selected item, not from the changed-data entry,
			// before the TL1 conversion.
			Constant value = (Constant)((JComboBox) editPanel.getObject("REFTXRXTYPE")).getSelectedItem();
					changedData.put("REFTXRXTYPE",
							new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(((ConstantI)value).getKey())));
		}
		return changedData;
    }

    /**
     * Handle the display and modification of fields based on AMPMODE
     * 
     * @param pPanel
     *            - provisionable panel
     **/
    protected void handleAMPModeValues(FacProvPanel pPanel) {
        // The body runs only for the AMP rate, so callers on other rates get no effect.
        if (currentFacRate != null
            && currentFacRate.getKey().equals("AMP")) {
            // Add the values to AMPMODE combo. Gain clamp is removed from
            // the AMPMODE combo for port 25.
            addValuesWithSetDefault(pPanel, new Constant("AMPMODE"),
                getParamSpecificData(pPanel, "AMPMODE"), null);
            // Only TARGPOW is added here as it is displayed in all modes.
            // Below port and AMPMODE conditions are taken care in call to
            // getParamSpecificData
            addRangeValuesAndSetDefault(pPanel, "TARGPOW");
        }
    }

    /**
     * Chooses the param-specific key used for AMP and LOC defaults and ranges. In add mode, port
     * 25 strips GAINCLAMP from AMPMODE and returns null; any other port returns GAINCLAMP only
     * when that mode is selected. In edit mode for LOC, the TYPE attribute picks the key.
     * Otherwise an existing port-26 facility in GAINCLAMP gives GAINCLAMP. Any exception, e.g. a
     * null combo or a non-numeric port, yields null.
     */
    @Override
	protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
		try {
			if (provMode == FacProvPanel.ADD_MODE) {
				// Removal happens on every call with port 25, as a side effect of a method that
				// otherwise only computes a key.
				if (Integer.parseInt(portCombo.getSelectedItem().toString()) == 25) {

					// Remove 'Gain Clamp' from the AMPMODE choice list when
					// port = 25
					EquipmentAndFacilityUtil.removeValueFromCombo("AMPMODE",
							new com.jalnovel.optical.viking.util.Constant(
									"GAINCLAMP"), pPanel);

					// Returning null makes callers use the generic defaults for port 25.
					return null;
				} else {
					// When choosing AMPModel = Gain Clamp and Port is 26 from
					// Facility Provisioning table.
					if (ampModeComboBox.getSelectedItem() != null
							&& ((ConstantI) ampModeComboBox.getSelectedItem())
									.getKey().toString()
									.equals("GAINCLAMP")) {
						return "GAINCLAMP";
					}
					return null;
				}
			} else if (provMode == FacProvPanel.EDIT_MODE
					&& "LOC"
							.equalsIgnoreCase(pPanel.facRate.getKey())) {
				// For LOC in edit mode, the facility TYPE (TXMUX or RXDEMUX) picks the parameter set.
				// Any other TYPE falls through.
				if("TXMUX".equals(((Constant) currentFac.getAttributes().getPropertyValue("TYPE")).getKey())){
					
					return "TXMUX";
					
				}else if("RXDEMUX".equals(((Constant) currentFac.getAttributes().getPropertyValue("TYPE")).getKey())){
					
					return "RXDEMUX";
				}
				
			}
			   // method was called when choosing Modify contextual menu along
            //with port number is 26
            if(currentFac!=null && currentFac.getId().getPort()==26
                    && ((ConstantI) currentFac.getAttributes().getPropertyValue(
                            "AMPMODE")).getKey()
                            .toString().equalsIgnoreCase("GAINCLAMP"))
                        return "GAINCLAMP";


			// Reached in edit mode for rates other than LOC, and for LOC types other than TXMUX or
			// RXDEMUX.
			return null;
		} catch (Exception exc) {
		// It is the case when there is no port selected from user
			return null;
		}

	}

    /**
     * Created on first call and reused. It recomputes only TARGPOW, because getParamSpecificData
     * makes that range depend on the selected AMPMODE.
     */
    private ItemListener getAMPComboListener() {
        if (ampModeComboListener == null) {
            ampModeComboListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (pPanel.getProvMode() == FacProvPanel.ADD_MODE
                        && currentEqp != null)
                        addRangeValuesAndSetDefault(pPanel, "TARGPOW");
                }
            };
        }
        return ampModeComboListener;
    }


}
