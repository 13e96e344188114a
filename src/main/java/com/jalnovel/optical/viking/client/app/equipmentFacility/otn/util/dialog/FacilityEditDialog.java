/*
 * Builds, fills and submits the Swing form used to edit one or more selected facilities. getPanel
 * or createDialog creates a FacProvPanel in edit mode and wraps it in a modal GenericEditDialog,
 * then loadEditView copies a single facility's current attribute values into the panel's widgets,
 * or puts a blank choice in each widget when several facilities are selected. Listeners keep
 * dependent widgets consistent: primary state, GEP and GEPNAME, the use-address check box, and the
 * provisioned far-end address format and text. On OK or Apply, getData compares each enabled
 * widget with the current attributes and collects the changed values, and handleOkApplyButton asks
 * for confirmation before an out-of-service change and then passes the values to the model's
 * editFacility.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is a class that handles editing (provisioning) of facilities.
 */
public class FacilityEditDialog extends FacilityOperationsDialog
{
    /**
     * Scratch text that getData builds for SECONDARY_STATE by joining check-box values with "&".
     * It is reset to "" as soon as it becomes a Constant, so it is empty again before the next
     * pass. The local variable of the same name in loadEditView hides this field.
     */
    private String paramValue = "";
    /**
     * Written back to the panel's MT value when the requested MT setting already matches the
     * facility's current secondary state.
     */
    public static final int NO_CHANGE = 0;
    /**
     * Compared with editPanel.getMTValue(): 1 requests MT and 2 requests its removal (see the
     * check near the end of the SECONDARY_STATE branch in getData).
     */
    private static final int MT_VAL = 1;
    private static final int MTDEA_VAL = 2;
    /**
     * A PROVFEADDR value passes only if every character belongs to this bracketed class; the
     * trailing star also lets an empty string match.
     */
    private static final String TID_SUPPORTED_CHARS = "[\\[\\]\\w!#$%()*+-./=?@^{}|'`~]*";
    /**
     * Preferred width and height given to the provisioned far-end address text field in
     * handleExpFarEndAddrStatus.
     */
    private static final int TXTBOX_WD = 450;
    private static final int TXTBOX_HT = 21;
    /**
     * Set to true by getData when the PROVFEADDR text fails TID_SUPPORTED_CHARS; nothing in this
     * class sets it back to false.
     */
    private boolean unsupportedTIDCharsEntered = false;
    /**
     * Reset to false by loadEditView before isExpFarEndAddrPresent runs, so it reflects only the
     * panel being loaded.
     */
    private boolean addrPresent = false;
    /**
     * A new, untouched address field whose getAddress() value acts as the reference in getData: a
     * new value whose key equals it is never put into the request.
     */
    private static final JIPAddressField emptyIpAddress = new JIPAddressField();

	/**
	 * Placeholder inserted at the top of every combo box and written into every text field when
	 * several facilities are edited at once. getData compares against this exact instance and
	 * never sends it, so an untouched field leaves each facility unchanged.
	 */
	protected static final Constant BLANK_CONST = new Constant("Blank",
			FacilityEditDialog.BLANK_TEXT);

    /**
     * Created on first use by getChkBoxListener so the same instance is reused.
     */
    private ActionListener chkBoxListener = null;

	/**
	 * These keys are used in two ways: through getKey() to read facility attributes, and as the
	 * Constant itself to look up widgets in the panel.
	 */
	private static final Constant DADDRFORM = new Constant("DADDRFORM"); // Discovered
																			// Far-end
																			// Addr
																			// Format

	private static final Constant PADDRFORM = new Constant("PADDRFORM"); // Provisioned
																			// Far-end
																			// Addr
																			// Format

	private static final Constant DISCFEADDR = new Constant("DISCFEADDR"); // Discovered
																			// Far-end
																			// Addr

	private static final Constant PROVFEADDR = new Constant("PROVFEADDR"); // Provisioned
																			// far-end
																			// Addr
	private static final Constant USEADDRCHK = new Constant("USEADDRCHK");

    /**
     * Refreshed from the current facility every time the check box fires. The discovered pair
     * fills the widgets while the box is checked, and the provisioned pair restores them when it
     * is unchecked.
     */
    private ConstantI actFarEndAddress = null;
    private ConstantI expFarEndAddress = null;
    private ConstantI actFarEndAddressFmt = null;
    private ConstantI expFarEndAddressFmt = null;
    private JCheckBox chkBox = null;
    /**
     * Remembers whether the box was checked on the previous event, so provisioned values are
     * restored only on a checked-to-unchecked change and not on every unchecked event.
     */
    private boolean chkBoxSelected = false;
	private ItemListener addrFormatComboListener = null;
	private JComboBox addrFormatCombo = null;
    private JTextField addrField = null;
    /**
     * Keys whose values are TL1 quoted strings, loaded by getData for the first selected
     * facility's rate. isQuotedStringPresent treats null as an empty list.
     */
    private java.util.List<ConstantI> quotedStringParams;
	protected com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel facilityProvPanel;
    /**
     * Parameter keys whose label and widget are hidden when more than one facility is selected.
     */
    private ArrayList<String> multiEditNotSupportedList = new ArrayList<String>(){{
        add("GEPNAME");
        add("GEP");
    }};

    /**
     * Constructor method for the FacilityEditDialog class.
     *
     * @param pEqpFacModel
     *            The equipment/facility model to use
     * @param pCardController
     *            The FacilityController held by the card
     */
	public FacilityEditDialog(EquipmentFacilityModelI pEqpFacModel,
			FacilityControllerAdapter pCardController) {
        super(pEqpFacModel, pCardController);
    }

	/**
	 * Creates the listener once and returns the same instance afterwards.
	 */
	private ItemListener getAddrFormatComboListener() {
		if (addrFormatComboListener == null) {
			addrFormatComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					// The text field exists only after handleAddChk or handleExpFarEndAddrStatus
					// has found it in the panel.
					if (addrField != null) {
						try {
							// A format of "NULL", in any letter case, means there is no address,
							// so the text is cleared and the field locked. Any other format
							// unlocks the field but keeps its text.
							if ("NULL"
									.equalsIgnoreCase(addrFormatCombo
											.getSelectedItem().toString())) {
								addrField.setText("");
								addrField.setEnabled(false);
							} else {
								addrField.setEnabled(true);
							}
						} catch (RuntimeException re) {
							// Errors are logged and swallowed so that a failing update does not
							// break the item-event dispatch.
							Context.logError(
									"FacilityEditDialog.getAddrFormatComboListener().itemStateChanged() had"
											+ "    errors.", re);
						}
					}
				}

			};
		}

		return addrFormatComboListener;

	}

	/**
	 * Builds the panel and shows it modally. Unlike getPanel, it does not wire the GEP listener.
	 */
	public void createDialog(FacilityI[] selectedFacs) {

		// Unlike getPanel, this method does not build the time-slot assignment view, does not call
		// handleGEPState, and ends by showing the dialog itself.
		facilityProvPanel = new FacProvPanel(eqpFacModel,
				cardController.getEquipment(), cardController.getFacilityRate(),
				cardController.getShelf(), FacProvPanel.EDIT_MODE, null);

		try {
			StringBuilder editTitle = new StringBuilder(EquipFacResourcesI.EDIT_FACILITY_TITLE);

			if (selectedFacs != null) {
				editTitle.append(' ')
						.append(selectedFacs.length == 1 ? selectedFacs[0]
								.getAID().toString() : cardController
								.getFacilityRate().getKey());
			}

			editTitle
					.append(" on ")
					.append(cardController.getEquipment())
					.append(" - "
							+ ((TL1Product) eqpFacModel.getSession()).getId());

			provDialog = new GenericEditDialog(Context.getFrame(), editTitle
					.toString(), true, facilityProvPanel);

			// The widgets are filled before the listeners are attached, so setting initial values
			// does not trigger the primary-state handling.
			loadEditView(facilityProvPanel, selectedFacs);

			JComboBox primaryStateCombo = (JComboBox) facilityProvPanel
					.getObject("PRIMARY_STATE");

			// If any of these conditions holds, the primary-state listener is attached and the
			// attribute and PTP states are recomputed once for the loaded values.
			if (primaryStateCombo != null
					|| (cardController.getFacilityRate().getInserviceEditable() == false)
					|| (cardController.getFacilityRate().getInserviceEditable() && cardController
							.getFacilityRate().getInserviceEditableList() != null)) {
				addFieldListener(primaryStateCombo, new PrimaryStateListener());
				setEditDialogAttributeState();
				setStatusForPTP();
			}

			// The dialog is modal, so setVisible(true) returns only after it is closed.
			addListeners();
			provDialog.setVisible(true);

        }
        catch (RuntimeException exception)
        {
            Context.logError("Edit Facility Dialog could not be created.", exception);
        }
    } // End of createDialog()

	/**
	 * Created once; handleAddChk attaches it to the use-address check box.
	 */
	private ActionListener getChkBoxListener() {
		if (chkBoxListener == null) {
			chkBoxListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					handleChkBoxSelection();
				}

			};
		}

		return chkBoxListener;

	}

    /**
     * Switches the provisioned far-end format and address between the discovered values (box
     * checked, widgets locked) and the provisioned values (box unchecked, widgets unlocked). The
     * facility comes from getCurrentFacility, and nothing happens when it is null.
     */
    public void handleChkBoxSelection()
    {
        if (getCurrentFacility() != null)
        {
            final FacilityI currentFac = getCurrentFacility();
            // Read again on every event so the attributes are current when the box is toggled.
            actFarEndAddressFmt = (ConstantI) currentFac.getAttributes().getPropertyValue(DADDRFORM.getKey());
            expFarEndAddressFmt = (ConstantI) currentFac.getAttributes().getPropertyValue(PADDRFORM.getKey());
            actFarEndAddress = (ConstantI) currentFac.getAttributes().getPropertyValue(DISCFEADDR.getKey());
            expFarEndAddress = (ConstantI) currentFac.getAttributes().getPropertyValue(PROVFEADDR.getKey());
            if (chkBox != null && chkBox.isSelected())
            {
                chkBoxSelected = true;
				// A widget is overwritten only when both the widget and its discovered value
				// exist; otherwise the widget keeps its content and its enabled state.
				if ((addrFormatCombo != null)
						&& (actFarEndAddressFmt != null)) {
                    addrFormatCombo.setSelectedItem(actFarEndAddressFmt);
					addrFormatCombo.setEnabled(false);
				}

				if ((addrField != null) && (actFarEndAddress != null)) {
                    addrField.setText(actFarEndAddress.toString());
                    addrField.setEnabled(false);
				}
            }
            else
            {
				if (addrFormatCombo != null) {
					// The provisioned values are restored only when the previous event left the
					// box checked.
					if (chkBoxSelected) {
						if (expFarEndAddressFmt != null) {
							addrFormatCombo.setSelectedItem(expFarEndAddressFmt);
						}
					}
					addrFormatCombo.setEnabled(true);
				}

				if ((addrField != null) && (addrFormatCombo != null)) {
					if (chkBoxSelected) {
						if (expFarEndAddress != null) {
							addrField.setText(expFarEndAddress.toString());
						}
					}
					// The address field is unlocked only when the selected format is not exactly
					// "NULL"; it is never re-locked here.
					if (!addrFormatCombo.getSelectedItem().toString()
							.equals("NULL")) {
                        addrField.setEnabled(true);
					}
				}
                // Records the unchecked state so the next unchecked event does not restore the
                // values again.
                chkBoxSelected = false;
			}
		}
	}

	/**
	 * Builds the edit panel and dialog without showing them; show() must be called afterwards to
	 * attach listeners and display the dialog. Returns null when building fails with a
	 * RuntimeException.
	 */
	public FacProvPanel getPanel(FacilityI[] selectedFacs) {

		facilityProvPanel = new FacProvPanel(eqpFacModel,
				cardController.getEquipment(), cardController.getFacilityRate(),
				cardController.getShelf(), FacProvPanel.EDIT_MODE, null);

		try {
			StringBuilder editTitle = new StringBuilder(EquipFacResourcesI.EDIT_FACILITY_TITLE);

			if (selectedFacs != null) {
				editTitle.append(' ')
						.append(selectedFacs.length == 1 ? selectedFacs[0]
								.getAID().toString() : cardController
								.getFacilityRate().getKey());
			}

			editTitle
					.append(" on ")
					.append(cardController.getEquipment())
					.append(" - "
							+ ((TL1Product) eqpFacModel.getSession()).getId());

			provDialog = new GenericEditDialog(Context.getFrame(), editTitle
					.toString(), true, facilityProvPanel);

			loadEditView(facilityProvPanel, selectedFacs);
			// Builds the time-slot assignment view that calculateTSAssignment in getData later
			// reads from.
			createTSAssignmentView(selectedFacs);

			// When the panel has a GEP widget, each change to it enables or disables GEPNAME
			// through handleGEPState.
			Component gep = facilityProvPanel.getObject("GEP");
			if (gep != null) {
				addFieldListener(gep, new GEPStateListener());
			}

			JComboBox primaryStateCombo = (JComboBox) facilityProvPanel
					.getObject("PRIMARY_STATE");

			if (primaryStateCombo != null
					|| (cardController.getFacilityRate().getInserviceEditable() == false)
					|| (cardController.getFacilityRate().getInserviceEditable() && cardController
							.getFacilityRate().getInserviceEditableList() != null)) {
				addFieldListener(primaryStateCombo, new PrimaryStateListener());
				setEditDialogAttributeState();
				setStatusForPTP();
				// Applies the GEP rule once for the loaded values, because no GEP event has fired
				// yet.
				handleGEPState();
			}
		} catch (RuntimeException exception) {
			Context.logError("Edit Facility Dialog could not be created.",
					exception);
			// Returning null tells the caller that the panel could not be built; the exception has
			// already been logged.
			return null;
        }

		return facilityProvPanel;
    } // End of getPanel()

	/**
	 * Simple Lister to respond when the user modifies the primary state
	 * selection
	 */
	protected class PrimaryStateListener implements ActionListener {
        /**
		 * This method handles the ActionCommand fired when the user modifies
		 * the primary State Selection
		 *
		 * @param e
		 *            the event fired
		 */
        @Override
        public void actionPerformed(ActionEvent e) {
			// The same three updates run on load in getPanel. Changing the primary state can
			// change which fields are enabled, so GEPNAME is evaluated again afterwards.
			setEditDialogAttributeState();
			setStatusForPTP();
			handleGEPState();
        } // End of actionPerformed()
    }


	/**
	 * Pairs with getPanel: listeners are attached only now, and the call blocks because the dialog
	 * is modal.
	 */
	public void show() {
		addListeners();
		provDialog.setVisible(true);
	}

    /**
     * Fills the widgets from the selection: current values for a single facility, or blank
     * placeholders for several (parameters not allowed for several are hidden). In every case it
     * then wires the far-end address widgets. A null selection skips the filling but still wires
     * those widgets.
     */
    public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs)
    {
        java.util.List<ConstantI> parmList = editPanel.getParameterList();

        // Current values for a single facility, blank entries for several
        if ((selectedFacs != null))
        {
			// The single-facility branch copies every parameter except PRIMARY_STATE, which needs
			// its option list trimmed first.
			if (selectedFacs.length == 1) {
                FacilityI currentFac = selectedFacs[0];
                final PrimaryStateI primaryState = selectedFacs[0]
                        .getPrimaryState();

                for (ConstantI parm : parmList)
                {
                    String paramKey = parm.getKey();

                    // primary state is properly handled below
					if (!"PRIMARY_STATE".equals(paramKey)) {
                        // A parameter that the facility lacks, or that has no widget, keeps the
                        // panel's default.
                        ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                        Component editComp = editPanel.getObject(paramKey);

                        if ((editComp != null) && (paramValue != null))
                        {
                            if (editComp instanceof JComboBox)
                            {
                                JComboBox cb = (JComboBox) editComp;

                                // Selecting an item that is not in the list leaves the combo box's
                                // selection as it was.
                                cb.setSelectedItem(paramValue);
                            }
                            else if (editComp instanceof JTextField)
                            {
                                ((JTextField)editComp).setColumns(20);
                                ((JTextField)editComp).setText(paramValue.getKey());
                            }
							else if (editComp instanceof JPanel
									&& ("SECONDARY_STATE"
											.equals(paramKey))) {
                                // SECONDARY_STATE is a panel whose first three children are the
                                // AINS, TS and MT check boxes, in that order.
                                JCheckBox ainsBox = ((JCheckBox) ((JPanel) editComp).getComponent(0));
                                JCheckBox tsBox = ((JCheckBox) ((JPanel) editComp).getComponent(1));
                                JCheckBox mtBox = ((JCheckBox) ((JPanel) editComp).getComponent(2));
                                if(ainsBox != null && tsBox != null && mtBox != null){
                                    ainsBox.setSelected(String.valueOf(paramValue).contains("AINS"));
                                    // TS and MT exclude each other: the box for the state that is
                                    // present is checked and the other box is disabled. TS is
                                    // tested first, so a value containing both checks only TS. The
                                    // tests are substring matches on the value's text.
                                    if (String.valueOf(paramValue).contains("TS"))
                                    {
                                        tsBox.setSelected(true);
                                        mtBox.setEnabled(false);
                                        eqpFacModel.getEFPUtils()
                                                       .setMTSelected(false);
                                    }
                                    else if (String.valueOf(paramValue).contains("MT"))
                                    {
                                        mtBox.setSelected(true);
                                        eqpFacModel.getEFPUtils()
                                                       .setMTSelected(true);
                                        tsBox.setEnabled(false);
                                    }
                                    else
                                    {
                                        // Neither TS nor MT is present, so the shared MT flag is
                                        // cleared and both boxes stay enabled.
                                        eqpFacModel.getEFPUtils()
                                                       .setMTSelected(false);
                                    }
                                }
                            }
                        }
                    }
                }

                // Removes the in-service state where it is not allowed and selects the current state
                JComboBox box = (JComboBox) editPanel.getObject("PRIMARY_STATE");

				if ((box != null) && (primaryState != null)) {
                    // For pluggable equipment, the in-service checks use the carrier equipment
                    // that holds it, if the model finds one.
                    EquipmentI searchEqp = cardController.getEquipment();

					if (cardController.getEquipment().getType().isPluggable()) {
                        final EquipmentI slotEqp =
								((EquipmentFacilityModel) eqpFacModel)
                                        .getCarrierEquipment(cardController.getEquipment().getId());
						if (slotEqp != null) {
                            searchEqp = slotEqp;
                        }
                    }

					// In-service is removed from the choices when the card is out of service, or
					// when the card (or its carrier) is out of service and either its type cannot
					// be replaced in service or the model reports no replacement protection for
					// it.
					if ((false == cardController.getEquipment()
							.getPrimaryState().isInService())
							|| ((false == searchEqp.getPrimaryState()
									.isInService()) && ((false == searchEqp
									.getType().getSupportsInserviceReplacement()) || (false == eqpFacModel
									.hasReplacementProtection(searchEqp))))) {
                        int size = box.getItemCount();

						for (int j = 0; j < size; j++) {
                            PrimaryStateI state = (PrimaryStateI) box.getItemAt(j);

							if (state.isInService()) {
                                // Only the first in-service entry is removed; the loop stops
                                // there, so no index shifts affect the scan.
                                box.removeItemAt(j);
                                break;
                            }
                        }
                    }

                    // The item count is read again because the removal above may have shortened
                    // the list.
                    int size = box.getItemCount();
                    Object item;

					for (int j = 0; j < size; j++) {
                        item = box.getItemAt(j);
						// The current state is matched with equals. If it was the removed
						// in-service entry, nothing is selected here.
						if (primaryState.equals(item)) {
                            box.setSelectedIndex(j);
                            break;
                        }
                    }
                }
			} else { // Multiple selected facilities
                for (ConstantI parm : parmList)
                {
                    String paramKey = parm.getKey();
                    Component editComp = editPanel.getObject(paramKey);
                    // Parameters that cannot be edited for several facilities at once have both
                    // their label and their widget hidden and are skipped.
                    if(multiEditNotSupportedList.indexOf(paramKey) != -1 ) {
                        facilityProvPanel.getLabel(paramKey.hashCode()).setVisible(false);
                        editComp.setVisible(false);
                        continue;
                    }

                    if (editComp instanceof JComboBox)
                    {
                        JComboBox cb = (JComboBox) editComp;

						// An empty combo box, or one that already starts with the blank
						// placeholder, is left alone, so the blank is never inserted twice.
						if (cb.getItemAt(0) != null
								&& !cb.getItemAt(0).equals(BLANK_CONST)) {
                            // remove InService primary state
							if ("PRIMARY_STATE".equals(paramKey)
									&& false == cardController.getEquipment()
											.getPrimaryState().isInService()) {
                                // When the card is out of service, in-service is dropped from the
                                // group's primary-state choices, as in the single-facility branch.
                                int size = cb.getItemCount();

								for (int j = 0; j < size; j++) {
                                    PrimaryStateI state = (PrimaryStateI) cb.getItemAt(j);

									if (state.isInService()) {
                                        cb.removeItemAt(j);
                                        break;
                                    }
                                }
                            }

                            // Clearing the preferred size lets the layout size the widget for the
                            // blank entry.
                            cb.setPreferredSize(null);
                            // The blank goes first and is selected, so a field the user leaves
                            // alone is not included by getData.
                            cb.insertItemAt(BLANK_CONST, 0);
                            cb.setSelectedIndex(0);
                        }
					} else if (editComp instanceof JTextField) {
						final JTextField tf = (JTextField) editComp;
                        tf.setPreferredSize(null);
                        // The text is the blank placeholder's text, which getData maps back to
                        // BLANK_CONST and never sends.
                        tf.setText(BLANK_CONST.toString());
                    }
                }
            }
        }

		// The address check-box wiring runs only when the panel's parameter list contains
		// USEADDRCHK.
		if (editPanel instanceof FacProvPanel) {
			if (isAddrChkPresent(editPanel)) {
				handleAddChk(editPanel);
			}
        }

		// Reset before the check so that a far-end address found for an earlier panel does not
		// carry over.
		addrPresent = false;
		if (isExpFarEndAddrPresent(editPanel)) {
			handleExpFarEndAddrStatus(editPanel);
		}
    }

	/**
	 * A panel or parameter list that is null counts as having no check box.
	 */
	private boolean isAddrChkPresent(final FacProvPanel pPanel) {
		if ((pPanel != null) && (pPanel.getParameterList() != null)) {
			return pPanel.getParameterList().contains(USEADDRCHK);
		}
		return false;
	}

	/**
	 * Sets addrPresent as a side effect but never clears it; loadEditView clears it first.
	 */
	private boolean isExpFarEndAddrPresent(final FacProvPanel pPanel) {
		if ((pPanel != null)
				&& (pPanel.getParameterList().contains(PROVFEADDR))) {
			addrPresent = true;
		}

		return addrPresent;
	}

    /*
     * The provisioned far-end address fields are editable only while the
     * address check box is present and unchecked.
     */
    private void handleAddChk(final FacProvPanel pPanel)
    {
		// Widgets of an unexpected type are ignored, so the related field may stay null.
		if (pPanel != null) {
			if (pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
            }
			if (pPanel.getObject(PROVFEADDR) instanceof JTextField) {
                addrField = (JTextField) pPanel.getObject(PROVFEADDR);
            }
			if (pPanel.getObject(USEADDRCHK) instanceof JCheckBox) {
                chkBox = (JCheckBox) pPanel.getObject(USEADDRCHK);
                // The listener is added on every call; getChkBoxListener returns the same instance
                // each time.
                chkBox.addActionListener(getChkBoxListener()); // add action listener here
			}

			if (addrField != null) {
                // The fields are editable only when the check box exists and is unchecked; with no
                // check box they are disabled.
                addrField.setEnabled(chkBox != null && !chkBox.isSelected());
			}

			if (addrFormatCombo != null) {
                addrFormatCombo.setEnabled(chkBox != null && !chkBox.isSelected());
            }
        }
	}

	/**
	 * Wires the provisioned address format and field so that a "NULL" format locks the address.
	 * The widths are applied here, and the initial enabled state is set from the format currently
	 * selected.
	 */
	private void handleExpFarEndAddrStatus(FacProvPanel pPanel) {
		if (pPanel != null) {
			if (pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
            }
			if (pPanel.getObject(PROVFEADDR) instanceof JTextField) {
                addrField = (JTextField) pPanel.getObject(PROVFEADDR);
                // Only the preferred size of the address field is changed, so the layout may still
                // resize it.
                addrField.setPreferredSize(new Dimension(TXTBOX_WD, TXTBOX_HT));
            }

            if(addrFormatCombo != null){
                // Later format changes go through the listener; the check below handles the value
                // that is already selected.
                addrFormatCombo.addItemListener(getAddrFormatComboListener());
            }

            // Disabling / Enabling provisioned far end address field based on
            // addr format
            if(addrField != null && addrFormatCombo != null && addrFormatCombo.getSelectedItem()!= null){
                // Case-insensitive, the same as the listener; for example, a format of "null"
                // disables the field.
                addrField.setEnabled(!"NULL".equalsIgnoreCase(addrFormatCombo
                        .getSelectedItem().toString()));
            }
        }
    }

    /**
     * Asks for confirmation before taking a facility out of service and then
     * sends the edit facility request.
     */
    @Override
    protected void handleOkApplyButton()
    {
        // The dialog stays busy until the model's edit completes, unless the user declines the
        // warning or an exception occurs, which clear the flag here.
        provDialog.setBusy(true);

        try
        {
            if (cardController.getFacilityRate() != null)
            {
                FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
                // Only the size of this first result is used. The request below calls getData
                // again, so its side effects (the GEPNAME default and the TID flag) happen twice.
                HashMap<String, ConstantI> data = getData();

				// The out-of-service confirmation is considered only when at least one value
				// changed; the edit request below is sent either way.
				if (data.size() > 0) {
                    PrimaryStateI newPrimaryState = null;
                    JComboBox primaryStateCombo = (JComboBox) editPanel.getObject("PRIMARY_STATE");

                    if (primaryStateCombo != null)
                    {
                        final Object obj = primaryStateCombo.getSelectedItem();
						if (obj instanceof PrimaryStateI) {
                            newPrimaryState = (PrimaryStateI) obj;

                            PrimaryStateI oldPrimaryState = null;
                            java.util.List<FacilityI> facList = eqpFacModel
                                    .getEFPUtils().getSelectedFacs();
                            FacilityI[] selectedFacs = facList
                                    .toArray(new FacilityI[0]);

                            if (selectedFacs != null)
                            {
                                // The old state is taken from the first selected facility only,
                                // even when several are selected.
                                oldPrimaryState = selectedFacs[0].getPrimaryState();
                            }
                            // A warning is shown only for a real move to an out-of-service state:
                            // the blank placeholder, an unchanged state or any in-service target
                            // skips it. For example, moving from an in-service state to an
                            // out-of-service one asks for confirmation.
                            if ((newPrimaryState != BLANK_CONST)
									&& (newPrimaryState != null)
									&& (oldPrimaryState != null)
									&& (!newPrimaryState
											.equals(oldPrimaryState))
									&& (newPrimaryState.isInService() == false)) {
                                warningDialog =
                                        new WarningDialog(provDialog, EquipFacResourcesI.WARNING_TITLE,
                                                EquipFacResourcesI.WARNING_OOS,
                                                new Object[]
                                                { Options.yes, Options.no },
                                                Options.no,
                                                OptionDialog.WARNING);
                                warningDialog.setVisible(true);
                                // No choice, "no" or a closed dialog cancels: busy is cleared and
                                // nothing is sent, so the dialog stays open for further edits.
                                if ((warningDialog.getSelectedOption() == null)
										|| (warningDialog.getSelectedOption() == Options.no)
										|| (warningDialog.getSelectedOption() == "CLOSED")) {
                                    warningDialog = null;
									provDialog.setBusy(false);
                                    return;
                                }
                                else
                                {
                                    warningDialog = null;
                                }
                            }
                        }
                        warningDialog = null;
                    }
                }

                // The status text is shown before the model is called.
                cardController.getEfpContext().showStatus(EDIT_FAC);
                eqpFacModel.editFacility(cardController,
                        cardController.getEquipment().getType(),
                        cardController.getFacilityRate().getCommandVerb(),
                        eqpFacModel.getEFPUtils().getSelectedFacs(),
                        cardController.getFacilityRate().getFamily(),
                        getData(),
                        cardController.getEquipment().getType()
                                .getAssociatedFacilityRate(),
                        (FacProvPanel) provDialog.getContent());
            }
            else
            {
                // Without a facility rate no request is built; the dialog is cleaned up instead.
                cleanUp();
            }

        }
        catch (Exception exception)
        {
            // Any failure is logged and the busy flag cleared, so the user can try again.
            Context.logError("Edit facility operation could not be completed",
                    exception);
            provDialog.setBusy(false);
        }
    } // End of handleOkApplyButton()

    /**
     * This method adds the options that the user has chosen from the FacProvPanel.
	 *
     * @return <code>HashMap</code> containing the parameters for the task
     */
    public HashMap<String, ConstantI> getData()
    {
        // Builds the request parameters: for each panel parameter it reads the widget's new value,
        // compares it with the current attribute (only when one facility is selected), and stores
        // changed values, quoted where required. Time-slot assignment is added at the end.
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        Iterator paramIterator = editPanel.getParameterList().iterator();
        int oldParamlength = 0;
        int newParamlength = 0;
        EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
        List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The first selected facility supplies the rate for the quoted-parameter lookup and the
        // old values. The selection is expected to be non-empty.
        FacilityI currentFac = currentFacs.get(0);
		if (eqpModel != null) {
			FacilityModel facModel = (FacilityModel) eqpModel
                    .getFacilityModel();
			if (facModel != null) {
				// Refreshed on each call, so isQuotedStringPresent uses the current rate.
				quotedStringParams = facModel.getQuotedStringFacilityParameters(
						cardController.getEquipment(), currentFac.getRate());
			}
        }
        while (paramIterator.hasNext())
        {
            String paramKey = ((ConstantI)paramIterator.next()).getKey();
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            // The lengths are reset for each parameter, because the quoted-clear check below
            // compares them.
            oldParamlength = 0;
            newParamlength = 0;

			// discard for a selected group of facilities
			if (currentFac != null) {
				// With several facilities there is no single old value, so oldParamValue stays
				// null and any non-blank entry counts as a change.
				if (currentFacs.size() <= 1) {
					oldParamValue = (ConstantI) currentFac
							.getAttributes().getPropertyValue(paramKey);
				}
            }

			if (oldParamValue != null) {
                oldParamlength = oldParamValue.toString().length();
            }
            Component editComp = editPanel.getObject(paramKey);

			// Disabled widgets are skipped, except PROVFEADDR, which is read even while the
			// use-address check box has it locked.
			if ((editComp != null && editComp.isEnabled())
					|| paramKey.equals("PROVFEADDR")) {
                if (editComp instanceof JComboBox)
                {
                    // Combo boxes may hold Constants or plain strings; strings are wrapped, and
                    // other item types leave the new value null.
                    if (((JComboBox) editComp).getSelectedItem() instanceof ConstantI) {
                        newParamValue = (ConstantI) ((JComboBox) editComp).getSelectedItem();
                    } else if (((JComboBox) editComp).getSelectedItem() instanceof String) {
                        newParamValue = new Constant((String) ((JComboBox) editComp).getSelectedItem());
                    }

                }
                else if (editComp instanceof JIPAddressField)
                {
                    // A read-only address field contributes nothing.
                    if (((JIPAddressField) editComp).isEditable())
                    {
                        final String newText = ((JIPAddressField) editComp).getIPAddress();
						if ((newText != null)
								&& BLANK_CONST.toString().equals(newText)) {

                            newParamValue = BLANK_CONST;
                        }
                        else
                        {
                            newParamValue = new Constant(newText);
                        }
                    }
                }
                else if (editComp instanceof JTextField)
                {
					if (((JTextField) editComp).isEditable()
							|| paramKey.equals("PROVFEADDR")) {
                        String newText = ((JTextField)editComp).getText();
						// A GEPNAME left empty or blank is filled with the first selected
						// facility's text before it is read, so the field shows the value that is
						// sent.
						if (paramKey.equals("GEPNAME")
								&& ((null == newText) || newText.trim()
										.equalsIgnoreCase(""))) {
                            List<FacilityI> aidList = eqpFacModel.getEFPUtils()
                            .getSelectedFacs();
                            final String aid = aidList.get(0).toString();
                            ((JTextField) editComp).setText(aid);
                            newText = ((JTextField) editComp).getText();
                        }
						// The blank placeholder text and null both map to BLANK_CONST, which the
						// checks below never send.
						if ((newText != null)
								&& !BLANK_CONST.toString().equals(newText)) {
							if (paramKey.equals("PROVFEADDR")
									&& !newText.matches(TID_SUPPORTED_CHARS)) {
                                unsupportedTIDCharsEntered = true;
                            }
                            newParamValue = new Constant(newText);
                        }
                        else
                        {
                            newParamValue = BLANK_CONST;
                        }
                    }
                }
                else if (editComp instanceof JPanel && paramKey.equals(
                                "SECONDARY_STATE"))
                {
                    // The AINS part is added only when it is not already in the old value (or
                    // there is no old value). For example, if the old value is null and both
                    // checks return text, paramValue becomes "<AINS>&<TS>".
                    if (editPanel.getAinsCheck() != null
							&& (oldParamValue != null
									&& !oldParamValue.toString().contains(
											editPanel.getAinsCheck()) || oldParamValue == null)) {
                        if (paramValue.equals("")) {
                            paramValue = editPanel.getAinsCheck();
                        } else {
                            paramValue = paramValue.concat("&").concat(
                                            editPanel.getAinsCheck());
                        }
                    }
					if (editPanel.getTSCheck() != null
							&& (oldParamValue != null
									&& !oldParamValue.toString().contains(
											editPanel.getTSCheck()) || oldParamValue == null)) {
                        if ("".equals(paramValue))
                        {
                            paramValue = editPanel.getTSCheck();
                        }
                        else
                        {
                            paramValue = paramValue
                                    .concat("&")
                                    .concat(editPanel.getTSCheck());
                        }
                    }

					// Nothing is produced when no new AINS or TS part is added; paramValue is
					// cleared after use so the next call starts empty.
					if (!"".equals(paramValue)) {
                        newParamValue = new Constant(paramValue);
                        paramValue = "";
                    }
					// Evaluates as (old contains MT and MT requested) or (old lacks MT and removal
					// requested), guarded by a non-null old value. In both cases the request
					// matches the current state, so the panel's MT value is reset to NO_CHANGE.
					if (oldParamValue != null
							&& (oldParamValue.toString().contains("MT")
									&& (editPanel.getMTValue() == MT_VAL) || !oldParamValue
									.toString().contains("MT")
									&& editPanel.getMTValue() == MTDEA_VAL)) {
                        editPanel.setMTValue(NO_CHANGE);
                    }
                }
            }
			if (newParamValue != null) {
                newParamlength = newParamValue.toString().length();
            }
			// A value is stored when it is not null and not the reference empty address, and
			// either there was no old value and the new one is neither blank nor empty, or it
			// differs from the old value. For example, old "A" and new "B" is stored, old "A" and
			// new "A" is not, and an empty new value is left to the quoted-clear check below.
			if (((newParamValue != null) && !emptyIpAddress.getAddress()
					.equals(newParamValue.getKey()))
					&& ((oldParamValue == null
							&& newParamValue != BLANK_CONST && !newParamValue
							.getKey().equals("")) || ((newParamValue != BLANK_CONST) && (oldParamValue != null) && !oldParamValue
							.equals(newParamValue)))) {
                try
                {
                    // Quoted parameters are converted with the session's stringToTL1. A DS1
                    // channel type is sent as T1, and every other value is copied into a new
                    // Constant built from its key.
                    if (requiresQuotes(paramKey))
                    {
                        newParamValue = new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(newParamValue.getKey()));
                    }
                    else if(paramKey.equals(CHNLTYPE))
                    {
                        if("DS1".equals(newParamValue.getKey()))
                        {
                            newParamValue = new Constant("T1");
                        }
                    }
                    else
                    {
                        newParamValue = new Constant(newParamValue.getKey());
                    }

                    data.put(paramKey, newParamValue);
                }
                catch(RuntimeException e)
                {
                    // If conversion fails, the parameter is left out of the request and the rest
                    // continue.
                    Context.logError("Could not properly quote facility parameter: " + paramKey);
                }
            }

            // A cleared quoted-string parameter is sent as an empty quoted string
			if (isQuotedStringPresent(paramKey) && newParamValue != null
					&& "".equals(newParamValue.getKey())) {
				// The lengths must differ, so clearing a value that already prints as empty sends
				// nothing. For example, an old value printing "abc" (length 3) that is cleared to
				// length 0 is stored.
				if ((oldParamlength != newParamlength)
						&& ((oldParamValue == null
								&& newParamValue != BLANK_CONST) || ((newParamValue != BLANK_CONST) && (oldParamValue != null) && !oldParamValue
								.equals(newParamValue)))) {
                    try
                    {
						if (requiresQuotes(paramKey)) {
							newParamValue = new Constant(
									((Viking) eqpFacModel.getSession())
											.stringToTL1(newParamValue.getKey()));
                        }
						else {
                            // A cleared quoted parameter that does not need stringToTL1 is sent as
                            // a Constant whose key is two double quotes, so the device receives an
                            // empty quoted string.
                            newParamValue = new Constant("\"\"","");
                        }
                        data.put(paramKey, newParamValue);
                    }
                    catch (RuntimeException e)
                    {
                        Context.logError("Could not properly quote facility parameter: " + paramKey);
                    }
                }
            }

        } //end while
        // Runs after every parameter is in place, using the first selected facility, and adds its
        // results to the same map.
        calculateTSAssignment(currentFac, data);
        return data;
    } // End of getData()

	/**
	 * True only when the key is in the quoted-string list loaded by the latest getData call. The
	 * lookup builds a new Constant from the key and relies on the list's contains.
	 */
	protected boolean isQuotedStringPresent(String paramKey) {
		boolean emptyStringPresent = false;
		if ((quotedStringParams != null)
				&& quotedStringParams.contains(new Constant(paramKey))) {
			emptyStringPresent = true;
		}
		return emptyStringPresent;
	}

    /**
     * This method handles the ActionCommand fired when the user invokes the Close/Cancel button
     */
    @Override
    protected void handleCancelButton()
    {
        // Makes the edit button clickable again
        eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);
    }

    /**
     * This method handles the ActionCommand fired when the user invokes the Help button
     */
    @Override
    protected void handleHelpButton() {
		// Help is shown for this facility rate's topic, with the edit dialog as parent.
		HelpSystem.showHelpFor(
                eqpFacModel.getHelpReference(),
				eqpFacModel.getHelpTag(cardController.getFacilityRate(),
				2),
                provDialog);
    }

	/**
	 * Attached by getPanel to the GEP widget, so each change to GEP updates GEPNAME.
	 */
	protected class GEPStateListener implements ActionListener {
        /**
		 * This method handles the ActionCommand fired when the user modifies
		 * the GEP Field
		 *
		 * @param e
		 *            the event fired
		 */
        @Override
        public void actionPerformed(ActionEvent e) {
			handleGEPState();
        } // End of actionPerformed()
    }

    /**
     * GEPNAME is editable only while GEP is enabled and set to "YES" (case-insensitive). It reads
     * facilityProvPanel, which getPanel and createDialog set.
     */
    public void handleGEPState(){
        // Does nothing unless both widgets exist. The rule is applied only when GEP is a combo
        // box.
        Component gep = facilityProvPanel.getObject("GEP");
        Component gepName = facilityProvPanel.getObject("GEPNAME");
        if(null != gep && null != gepName){
            if (facilityProvPanel.getObject("GEP") instanceof JComboBox){
                // Disabling GEP also disables GEPNAME, whatever GEP's value is. Because of this,
                // getData skips GEPNAME whenever GEP is not set to YES.
                gepName.setEnabled(gep.isEnabled() && (((JComboBox) gep).getSelectedItem().toString().equalsIgnoreCase("YES")));
            }
        }
    }
}
