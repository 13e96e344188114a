/*
 * Adapts the facility provisioning controller for one equipment family: it builds and tunes the
 * Swing and JavaFX provisioning panels, checks and sends add and edit requests, and repeats edits
 * made on a PRIME card on its mated MEMBER card. createProvPanel and createProvPanelFx store the
 * panel they build in facProvPanel or facProvPanelFx, and the Tx compensation handlers read those
 * fields later, so a panel must be built before its handler runs. On OK, handleDialogOKAPPLYButton
 * asks for confirmation where needed, rewrites the parameter map and calls the model's
 * editFacility or addFacility. For a PRIME card it then calls editMemberFac, which trims the map
 * to the SYNC_BY_SITEMANAGER parameters and moves the Tx wavelength up one channel. Channel order
 * comes from the number in parentheses in each wavelength value, as sorted by getSortedTxWlList.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.common.widgets.javafx.entry.MarginTextFieldFx;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;

/**
 * This class extends the capabilities of the controller for Facility to handle
 * the OCLD100G equipment. OCLD100Geq has some tailored parameters and some
 * specific behavior that requires adapting the controller.
 */
public class OCLD100GFacilityController extends NGMWTFacilityController {
    /**
     * Separator placed between the facility rate key and the sync suffix when
     * getEditableFacParmForMemberWithPrime builds its lookup path.
     */
    private static final String SLASH = "/";

    /**
     * Wraps a wavelength text in double quotes so it can be compared with, and written back as,
     * the quoted keys held in the OCHTXWVLNGTHPROV data entry.
     */
    private static final String QUOTATION = "\"";

    /**
     * Joined after the equipment type key and directly before an underscore and the carrier's PEC
     * type, which gives a segment such as /FACILITY_LEVEL_T for type T.
     */
    private static final String FACILITY_LEVEL_HIERARCHY = "/FACILITY_LEVEL";

    /**
     * Start of the lookup path; the equipment type key follows it with no further separator.
     */
    private static final String EQUIPMENT_HIERARCHY = "EQUIPMENT/";

    /**
     * Path suffix of the parameters synchronized by Site Manager.
     */
    private static final String SYNC_BY_SM_HIERARCHY = "/PARAMETERS/SYNC_BY_SITEMANAGER";

    /** ESERIES_PROVPEC_LIST - List of E Series Equipments. */
    private List<String> eSeriesProvPecList = Arrays.asList(new String[] {
            "NTK539AE", "NTK539BE", "NTK539UE", "NTK539WE"
    });

    /** SPECIFIC_PROVPEC_LIST - List of Specific Equipments. */
    private List<String> specificProvPecList = Arrays.asList(new String[] {
            "NTK539UA", "NTK539UC", "NTK539UD", "NTK539UR", "NTK539WC",
            "NTK539WD"
    });

    /** FIXED_TXPWR_PROVPEC_LIST - List of Equipments with Fixed Tx Power. */
    private List<String> fixedTxPwrProvPecList = Arrays.asList(new String[] {
            "NTK539AB", "NTK539AH", "NTK539WB", "NTK539WC", "NTK539WD",
            "NTK539WH"
    });

    /** AUTO - automatic compensation mode. */
    private static final Constant AUTO = new Constant("AUTOMATIC", "AUTOMATIC");

    /**
     * Compared by string value with the OCHTXMODE combo selection. While it is selected, the OK
     * handler asks for confirmation of dispersion edits, and the dispersion field stays editable.
     */
    private static final Constant MANUAL = new Constant("MANUAL", "MANUAL");

    /** ESERIES_MANUAL_DEFAULT_VALUE - OCLD100Geq default value. */
    private static final Constant ESERIES_MANUAL_DEFAULT_VALUE = new Constant(
            "0");

    /** DEFAULT_VALUE - OCLD100Geq default value. */
    private static final Constant DEFAULT_VALUE = new Constant("30000");

    /**
     * Swing panel last built by createProvPanel in edit or add mode. handleTxCompModeCombo and the
     * add branch of the OK handler read their OCHTXMODE and OCHTXDISPPROV fields from here, not
     * from the dialog content.
     */
    private FacProvPanel facProvPanel = null;

    /**
     * JavaFX counterpart of facProvPanel. It is set only on the edit path of createProvPanelFx and
     * is read by handleTxCompModeComboFx.
     */
    private FacProvPanelFx facProvPanelFx = null;

    /**
     * Shown as an error when isTxWlValueForMemberEditable returns true for the wavelength that a
     * MEMBER edit requests.
     */
    private static final String BPSK_MEMBER_ERROR = "In 2xBPSK100G - The Tx Wavelength on the Member cannot be less than the Prime.";

    /**
     * Basic constructor.
     *
     * @param theView
     *            the view for this controller
     * @param theEqpModel
     *            the equipment model
     * @param theEqpController
     *            the equipment controller
     */
    public OCLD100GFacilityController(DoubleTableControllerI theView,
            EquipmentFacilityModelI theEqpModel,
            DefaultEquipmentController theEqpController) {
        // All view, model and equipment controller wiring happens in the parent; this class adds
        // no state at construction beyond its field initialisers.
        super(theView, theEqpModel, theEqpController);

    }

    /**
     * Checks if the currently selected equipment is a PRIME equipment.
     *
     * @return boolean
     */
    public boolean isPrimeEqp() {
        // With no equipment selected, the card counts as neither PRIME nor MEMBER, so every
        // PRIME-only path further down is skipped.
        if (currentEqp != null) {
            // The role is read from the EQPTPROFILE2 attribute and compared without regard to
            // case; a missing attribute also gives false.
            Object eqptProfile2 = currentEqp.getAttributes().getPropertyValue(
                    "EQPTPROFILE2");
            if (eqptProfile2 != null
                    && "PRIME".equalsIgnoreCase(eqptProfile2.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the currently selected equipment is a MEMBER equipment.
     *
     * @return boolean
     */
    public boolean isMemberEqp() {
        // Mirrors isPrimeEqp but looks for the value MEMBER2, so at most one of the two checks can
        // be true for a card.
        if (currentEqp != null) {
            Object eqptProfile2 = currentEqp.getAttributes().getPropertyValue(
                    "EQPTPROFILE2");
            if (eqptProfile2 != null
                    && "MEMBER2".equalsIgnoreCase(eqptProfile2.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handle the selection of the Ok button on the provisioning dialog. For OCLD100G,
     * the subclass returns the traffic impacting parameters of facility and
     * generates the appropriate alert message if needed.
     */
    @Override
    protected void handleDialogOKAPPLYButton() {
        // Stays null when no facility rate is current; the add branch below reuses the same list.
        List<ConstantI> rangeableNumberSplParams = null;

        if (currentFacRate != null) {
            rangeableNumberSplParams = eqpFacModel
                    .getRangeableNumberSplParams(currentEqp, currentFacRate);
        }

        // Precondition: a current equipment that has a PROVPEC attribute. Its key chooses which
        // PEC lists apply in the OCHTXMODE handling below.
        Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                .getPropertyValue("PROVPEC");

        // Set once any confirmation dialog has been shown, so the later in-service traffic test
        // does not drop an edit the user has already accepted.
        boolean warningDisplayed = false;

        // EDIT_MODE is the edit path. Every other value takes the add branch.
        if (provMode == FacProvPanel.EDIT_MODE) {
            // In edit mode the dialog content is cast to FacProvPanel, and getChangedData supplies
            // the map that drives the rest of the edit; the size of that map decides whether
            // anything is sent.
            FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            HashMap<String, ConstantI> data = getChangedData(editPanel);

            // Only rates whose key contains ADJ get the address format conversion on the changed
            // values.
            if (currentFacRate != null
                    && currentFacRate.getKey().contains("ADJ")) {
                checkAndConvertAddrFrmt(data);
            }

            // Fetched before any dialog, so the same list feeds both the confirmation test and the
            // in-service drop test below.
            List<ConstantI> trafficImpactParams = eqpFacModel
                    .getTrafficImpactingParameters(currentEqp, currentFacRate);

            // The edit goes ahead if any field changed or getMTValue() is at least MT_SET.
            // Otherwise the dialog is only closed, and only when provDialogOK is set.
            if ((data.size() > 0) || (editPanel.getMTValue() >= FacProvPanel.MT_SET)) {
                PrimaryStateI newPrimaryState = null;
                // Unsupported TID characters end the OK action with a plain warning. The flag is
                // cleared so the next OK is judged afresh.
                if (unsupportedTIDCharsEntered) {
                    WarningDialog warning = new WarningDialog(Context
                            .getFrame(), TID_UNSUPPORTED_CHARS_WARNING_TITLE,
                            TID_UNSUPPORTED_CHARS_WARNING_MSG, Options.OK,
                            OptionDialog.WARNING);
                    warning.show();
                    unsupportedTIDCharsEntered = false;
                    return;
                }

                // The primary-state checks run only when the panel has a PRIMARY_STATE combo that
                // holds a PrimaryStateI. Otherwise the code goes straight to the drop test and the
                // MEMBER checks.
                JComboBox primaryStateCombo = (JComboBox) editPanel
                        .getObject("PRIMARY_STATE");
                if (primaryStateCombo != null) {
                    Object obj = primaryStateCombo.getSelectedItem();
                    if (obj instanceof PrimaryStateI) {
                        newPrimaryState = (PrimaryStateI) obj;
                        PrimaryStateI oldPrimaryState = null;
                        // With no current facility, oldPrimaryState stays null. That rules out the
                        // first confirmation case, and the third as well, since equals(null) is
                        // false under the equals contract.
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }

                        // Warning if changing primary state
                        // to OOS and selected Rows are in-service.
                        // Warning if attempting to change
                        // traffic impact parameter on in-service row only.
                        if (((newPrimaryState != BLANK_CONST)
                                && (newPrimaryState != null)
                                && (oldPrimaryState != null)
                                && !(newPrimaryState.equals(oldPrimaryState)) && !newPrimaryState
                                    .isInService() && editPanel.getMTValue() != FacProvPanel.MT_SET)
                            || (isTrafficImpactParamsChanged(trafficImpactParams,
                                    data)
                                    && newPrimaryState.isInService() && data
                                    .get("PRIMARY_STATE") == null)
                            || (newPrimaryState.equals(oldPrimaryState) && editPanel
                                    .getMTValue() == FacProvPanel.MT_CLEAR))
                        {
                            // The confirmation is reached in three cases. The first is a change of
                            // primary state to a non-in-service state while getMTValue() is not
                            // MT_SET. The second is a change of traffic impacting parameters on an
                            // in-service row without a primary state change. The third is an
                            // unchanged state with getMTValue() equal to MT_CLEAR. newPrimaryState
                            // is non-null here because of the instanceof check.
                            warningDialog = new WarningDialog(provDialog,
                                    WARNING_TITLE, WARNING_OOS,
                                    new Object[] {
                                            Options.yes, Options.no
                                    }, Options.no, OptionDialog.WARNING);

                            // Records that the user has been asked, which later lets the edit skip
                            // the in-service drop test.
                            warningDisplayed = true;
                            warningDialog.setVisible(true);
                            // A null, no or CLOSED answer, or an uninitialized controller, returns
                            // at once and leaves the provisioning dialog open; any other answer
                            // lets the edit continue.
                            if (initialized == false
                                    || warningDialog.getSelectedOption() == null
                                    || warningDialog.getSelectedOption() == Options.no
                                    || warningDialog.getSelectedOption() == "CLOSED") {
                                warningDialog = null;

                                return;
                            }
                            // warningDialog is reset on both exits, so a later OK never finds an
                            // old dialog in the field.
                            warningDialog = null;
                        }

                        // Special rangeable parameters get their own check, and a true result from
                        // displayWarningForSpecialRangeableParams stops the edit.
                        if (this.isRangeableNumberSplParamsChanged(
                                rangeableNumberSplParams, data)) {
                            if (displayWarningForSpecialRangeableParams(
                                    rangeableNumberSplParams, data)) {
                                return;
                            }
                        }
                    }
                }

                // When no warning was shown, the edit is dropped without a dialog in this case:
                // the selected facilities are not all out of service, traffic impacting parameters
                // changed, and isISEditOK fails or the controller is not initialized. A single
                // change with getMTValue() equal to MT_SET skips this check.
                if (!warningDisplayed
                        && (selectedFacsOOS() == false
                                && (editPanel.getMTValue() != FacProvPanel.MT_SET || (editPanel
                                        .getMTValue() == FacProvPanel.MT_SET && data.size() > 1))
                                && this.isTrafficImpactParamsChanged(
                                        trafficImpactParams, data) && (!this
                                .isISEditOK(data) || initialized == false))) {
                    return;
                }

                // For a MEMBER card, a requested Tx wavelength is compared with the PRIME's
                // channel. If isTxWlValueForMemberEditable returns true, the value is refused with
                // BPSK_MEMBER_ERROR.
                if ((isMemberEqp() && !data.isEmpty())
                        && data.containsKey("OCHTXWVLNGTHPROV")
                        && isTxWlValueForMemberEditable(data
                                .get("OCHTXWVLNGTHPROV"))) {
                    warningDialog = new WarningDialog(provDialog, ERROR_TITLE,
                            BPSK_MEMBER_ERROR, new Object[] {
                                Options.ok
                            }, Options.ok, OptionDialog.ERROR);

                    warningDisplayed = true;
                    warningDialog.setVisible(true);
                    // The error offers only OK, so the listed answers end the edit here;
                    // warningDialog is reset to null on every exit.
                    if (initialized == false
                            || warningDialog.getSelectedOption() == null
                            || warningDialog.getSelectedOption() == Options.ok
                            || warningDialog.getSelectedOption() == "CLOSED") {
                        warningDialog = null;
                        return;
                    }
                    warningDialog = null;

                }

                // OCHTXMODE and OCHTXDISPPROV are looked up by key and may be absent from the
                // panel; the block below runs only when the mode combo exists.
                JComboBox txCompModeCombo = (JComboBox) editPanel
                        .getObject("OCHTXMODE");
                JMarginTextField txDispProv = (JMarginTextField) editPanel
                        .getObject("OCHTXDISPPROV");
                if (txCompModeCombo != null) {
                    // A dispersion change needs confirmation only while the mode combo shows
                    // MANUAL. After a yes, the selected mode is added to the data in upper case,
                    // so it is sent together with the dispersion.
                    if (data.containsKey("OCHTXDISPPROV")) {
                        if (MANUAL.toString().equalsIgnoreCase(
                                txCompModeCombo.getSelectedItem().toString())) {
                            warningDialog = new WarningDialog(provDialog,
                                    WARNING_TITLE, WARNING_OOS, new Object[] {
                                            Options.yes, Options.no
                                    }, Options.no, OptionDialog.WARNING);
                            warningDisplayed = true;
                            warningDialog.setVisible(true);
                            if (initialized == false
                                    || warningDialog.getSelectedOption() == null
                                    || warningDialog.getSelectedOption() == Options.no
                                    || warningDialog.getSelectedOption() == "CLOSED") {
                                warningDialog = null;

                                return;
                            }
                            warningDialog = null;
                            data.put(
                                    "OCHTXMODE",
                                    new Constant(txCompModeCombo
                                            .getSelectedItem().toString()
                                            .toUpperCase()));
                        }
                    } else if (txDispProv != null
                            && data.containsKey("OCHTXMODE")) {
                        // Only the mode changed. AUTO on a specific PEC drops OCHTXMODE from the
                        // request, and AUTO on any other PEC sends the mode alone. Any other mode
                        // sends the dispersion field's current text along with it.
                        if (AUTO.toString().equalsIgnoreCase(txCompModeCombo
                                .getSelectedItem().toString())) {
                            if (specificProvPecList.contains(curEqpProvPec
                                    .getKey())) {
                                data.remove("OCHTXMODE");
                            }
                        } else {
                            data.put("OCHTXDISPPROV", new Constant(txDispProv
                                    .getText()));
                        }
                    }
                }
                // triggers progress bar
                provDialog.setBusy(true);

                eqpController.showStatus(EDIT_FAC);
                // All selected rows are edited in one model call; when there is more than one AID,
                // the controller's progress state is switched on.
                List selectedAIDs = getSelectedAIDs();

                try {
                    // Precondition: currentFacRate is set, because its command verb and family
                    // select the edit request.
                    eqpFacModel.editFacility(this, currentEqp.getType(),
                            currentFacRate.getCommandVerb(), selectedAIDs,
                            currentFacRate.getFamily(), data,
                            getFacilityRates(), editPanel);
                    if (selectedAIDs.size() > 1) {
                        this.setProgress(true);
                    }
                } catch (RuntimeException e) {
                    // A runtime failure hides the dialog, clears progress and logs the error. The
                    // PRIME-to-MEMBER step below still runs afterwards.
                    provDialog.setVisible(false);
                    this.setProgress(false);
                    Context.logError(e.getLocalizedMessage(), e);
                }
                // A PRIME card's edit is repeated on its mated MEMBER facility, limited to the
                // synced parameters.
                if (isPrimeEqp()) {
                    this.editMemberFac(editPanel, data);
                }
            } else {
                // Reached when nothing changed and getMTValue() is below MT_SET. The dialog
                // closes, and the edit button is enabled again, only when provDialogOK is set.
                if (provDialogOK) {
                    provDialog.setVisible(false);
                    editButton.setEnabled(true);
                }
            }
        } else { // it's ADD
            // Any mode other than EDIT_MODE lands here and expects a SelectionPanel as the dialog
            // content; the sub-panel chosen in it supplies the add data.
            SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
            HashMap<String, ConstantI> data = getAddData(selPanel
                    .getSelectedPanel());
            if (data.size() > 0) // something to provision?
            {
                // The busy state is set before validation, so the early return for rangeable
                // parameters has to clear it again.
                provDialog.setBusy(true); // triggers progress bar
                eqpController.showStatus(ADD_FAC);

                FacilityRateI selRate = (FacilityRateI) selPanel
                        .getSelectedItem();
                // PORT is taken out of the data and is used only to build the new facility's AID.
                ConstantI port = data.get(PORT);
                if (port != null)
                    data.remove(PORT);
                if (this.isRangeableNumberSplParamsChanged(
                        rangeableNumberSplParams, data)) {
                    if (displayWarningForSpecialRangeableParams(
                            rangeableNumberSplParams, data)) {
                        provDialog.setBusy(false);
                        return;
                    }
                }
                // DMENABLE is translated from the enabled and disabled constants to the yes and no
                // constants; any other value, or no value, passes through unchanged.
                ConstantI delayMeasurement = data.get("DMENABLE");
                if (delayMeasurement != null
                        && delayMeasurement.equals(VikingEquipmentConstants.CONST_DISABLED)) {
                    data.put("DMENABLE", VikingEquipmentConstants.CONST_NO);
                }
                else if (delayMeasurement != null
                        && delayMeasurement.equals(VikingEquipmentConstants.CONST_ENABLED)) {
                    data.put("DMENABLE", VikingEquipmentConstants.CONST_YES);
                }
                // The mode combo is read from facProvPanel, the panel that createProvPanel stored,
                // not from the SelectionPanel. With AUTO selected the dispersion is never sent,
                // and specific PECs also drop the mode itself.
                JComboBox txCompModeCombo = (JComboBox) facProvPanel
                        .getObject("OCHTXMODE");
                if (txCompModeCombo != null
                        && AUTO.toString().equalsIgnoreCase(txCompModeCombo
                                .getSelectedItem().toString())) {
                    data.remove("OCHTXDISPPROV");
                    if (specificProvPecList.contains(curEqpProvPec.getKey())) {
                        data.remove("OCHTXMODE");
                    }
                }

                try {
                    // An add always targets exactly one AID, built from the removed port and the
                    // selected rate.
                    ArrayList<String> aid = new ArrayList<String>(1);
                    aid.add(buildAddAID(port, selRate));

                    eqpFacModel.addFacility(this, currentEqp.getType(),
                            selRate.getCommandVerb(), aid, selRate.getFamily(),
                            data, getFacilityRates());
                } catch (RuntimeException e) {
                    // A failed add only hides the dialog; unlike the edit path, it neither logs
                    // nor changes the progress state.
                    provDialog.setVisible(false);
                }
            } else {
                provDialog.setVisible(false);
            }
        }
    }

    /**
     * Finds the MEMBER facility paired with the current facility of a PRIME card whose EQPTPROFILE
     * is 2xBPSK100G, and returns null in every other case. The mate is taken from MATEEQPT3 and
     * MATEEQPT4 when both are set, from MATEEQPT3 alone when that card is itself a MEMBER2, and
     * otherwise from MATEEQPT1 and MATEEQPT2, choosing the one of a pair that does not match the
     * current equipment's text.
     */
    private FacilityI getMemberFac() {
        if (this.isPrimeEqp()) {
            ConstantI eqpProfile = (ConstantI) currentEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE");
            if (eqpProfile != null && "2xBPSK100G".equals(eqpProfile.toString())) {
                Object matedEqpt1 = null;
                Object matedEqpt2 = null;
                Object matedEqpt3 = null;
                Object matedEqpt4 = null;
                Object memberEqpt = null;
                matedEqpt1 = currentEqp.getAttributes().getPropertyValue(
                        "MATEEQPT1"); // MIXED --> FIRST MEMBER
                // SLOT
                matedEqpt2 = currentEqp.getAttributes().getPropertyValue(
                        "MATEEQPT2"); // MIXED --> SECOND MEMBER
                // SLOT
                matedEqpt3 = currentEqp.getAttributes().getPropertyValue(
                        "MATEEQPT3");
                matedEqpt4 = currentEqp.getAttributes().getPropertyValue(
                        "MATEEQPT4");
                // BOTH ARE NOT NULL
                if ((matedEqpt3 != null) && (matedEqpt4 != null)) {
                    if ((currentEqp.getAID().equals(matedEqpt3.toString()))
                            || currentEqp.getAID().equals(matedEqpt4.toString())) {
                        memberEqpt = (matedEqpt3.toString())
                                .equalsIgnoreCase(currentEqp.toString()) ? matedEqpt4
                                : matedEqpt3;
                    } else if (((matedEqpt1 != null) && (matedEqpt2 != null) && currentEqp
                            .getAID().equals(matedEqpt1.toString()))
                            || (currentEqp.getAID().equals(matedEqpt2.toString()))) {
                        memberEqpt = (matedEqpt1.toString())
                                .equalsIgnoreCase(currentEqp.toString()) ? matedEqpt2
                                : matedEqpt1;
                    }
                } // only MATEEQPT3 is set
                else if ((matedEqpt3 != null) && (matedEqpt4 == null)) {
                    // With only MATEEQPT3 set, that card is looked up to see whether it is itself
                    // the MEMBER2.
                    EquipmentI eqpt = eqpFacModel
                            .getEquipment(new VikingId(matedEqpt3.toString(),
                                    false, true));
                    Object eqptProfile2 = eqpt.getAttributes()
                            .getPropertyValue("EQPTPROFILE2");
                    // if MATEEQPT3 is not the member,
                    // determination will be done using the MATEEQPT1
                    // & MATEEQPT2 values
                    if (eqptProfile2 != null
                            && ("MEMBER2".equalsIgnoreCase(eqptProfile2
                                    .toString()))) {
                        memberEqpt = matedEqpt3;
                    } else {
                        if (((matedEqpt1 != null) && (matedEqpt2 != null) && currentEqp
                                .getAID().equals(matedEqpt1.toString()))
                                || (currentEqp.getAID().equals(matedEqpt2
                                        .toString()))) {
                            memberEqpt = (matedEqpt1.toString())
                                    .equalsIgnoreCase(currentEqp.toString()) ? matedEqpt2
                                    : matedEqpt1;
                        }
                    }
                } else if ((matedEqpt1 != null) && (matedEqpt2 != null)) {
                    memberEqpt = (matedEqpt1.toString())
                            .equalsIgnoreCase(currentEqp.toString()) ? matedEqpt2
                            : matedEqpt1;
                }
                // Precondition: memberEqpt was resolved by one of the branches above before it is
                // looked up here.
                EquipmentI eqpt = eqpFacModel.getEquipment(new VikingId(
                        memberEqpt.toString(), false, true));
                Object eqptProfile2 = eqpt.getAttributes()
                        .getPropertyValue("EQPTPROFILE2");
                // The card found must itself report MEMBER2, otherwise no facility is returned.
                if (eqptProfile2 != null
                        && ("MEMBER2".equalsIgnoreCase(eqptProfile2.toString()))) {
                    FacilityI[] facilities = eqpt.getFacilities();
                    for (FacilityI fac : facilities) {
                        // Example: a current facility AID ABC-1-5 matches a member facility
                        // ABC-2-5, because only the text before the first dash, ABC, is compared.
                        // The first facility that matches is returned.
                        if ((currentFac != null)
                                && (currentFac.getAID().split("-")[0]).equals(fac
                                        .getAID().split("-")[0])) {
                            return fac;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Extends the parent's button states. The test button is shown whenever it is in the
     * equipment-specific set. A MEMBER card cannot add, delete or use the specific actions, but
     * trail trace, ranges and OTM flags stay usable, and link data stays usable when the shelf and
     * facility allow it.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();

        if (currentSpecificButtons.contains(testButton)) {
            testButton.setVisible(true);
        }

        if (this.isMemberEqp()) {
            // All equipment-specific buttons are disabled first; the few enabled again after this
            // loop are the only actions a MEMBER card keeps.
            for (JButton currentButton : currentSpecificButtons) {
                currentButton.setEnabled(Boolean.FALSE);
            }
            addButton.setEnabled(Boolean.FALSE);
            deleteButton.setEnabled(Boolean.FALSE);
            trailTraceButton.setEnabled(Boolean.TRUE);
            this.rangesButton.setEnabled(Boolean.TRUE);

            if (currentSpecificButtons.contains(linkDataButton)) {
                // Link data needs an available shelf and an in-service current facility.
                linkDataButton.setEnabled(((currentShelf != null)
                        && currentShelf.isAvailable() && (currentFac != null) && currentFac
                        .getPrimaryState().isInService()));
            }

            if (currentSpecificButtons.contains(otmFlagsButton)) {
                otmFlagsButton.setEnabled(Boolean.TRUE);
            }
        }
    }

    /**
     * Returns the List Of Facility Parameters that can be edited for MEMBER
     * card when PRIME and MEMBER mated pair exists for Site Manager.
     *
     * @return List
     */
    public List<String> getEditableFacParmForMemberWithPrime() {

        // Builds EQUIPMENT/type/FACILITY_LEVEL_pectype/rate/PARAMETERS/SYNC_BY_SITEMANAGER and
        // asks the adapter for the list at that path. Example: type E, carrier PEC type T and rate
        // R give EQUIPMENT/E/FACILITY_LEVEL_T/R/PARAMETERS/SYNC_BY_SITEMANAGER.
        String eqpKey = currentEqp.getType().getKey();

        StringBuilder beginPath = new StringBuilder(EQUIPMENT_HIERARCHY);
        beginPath.append(eqpKey);
        beginPath.append(FACILITY_LEVEL_HIERARCHY);

        StringBuilder endPath = new StringBuilder(SLASH);

        endPath.append(currentFacRate.getKey());
        endPath.append(SYNC_BY_SM_HIERARCHY);

        // The PEC type comes from the carrier of the current equipment, keyed by the carrier's
        // type and PROVPEC, not from the card itself. A current rate and a carrier are both
        // required.
        EquipmentI slotEqp = eqpFacModel
                .getCarrierEquipment(currentEqp.getId());
        String slotEqpKey = slotEqp.getType().getKey();
        String specificType = eqpFacModel.getAdapter().getEquipmentPECType(
                slotEqpKey,
                ((ConstantI) slotEqp.getAttributes().getPropertyValue(
                        "PROVPEC")).getKey());

        String specificPath = "_" + specificType;

        return eqpFacModel.getAdapter().getList(
                beginPath.toString() + specificPath + endPath.toString());
    }

    /*
     * Edit Facility Member with Prime if Sync By Site Manager is True.
     */
    /**
     * Method edits the Member Card if created with Prime.
     *
     * @param editPanel
     *            FacProvPanel
     * @param data
     *            HashMap
     */
    public void editMemberFac(FacProvPanel editPanel,
            HashMap<String, ConstantI> data) {

        // isSyncBySM is evaluated only for a PRIME card. It removes from data every key outside
        // the sync list, so the caller's map keeps only the synced keys, and a map left empty
        // sends nothing.
        if (isPrimeEqp() && isSyncBySM(data)) {
            List<String> selectedMemberAIDs = new ArrayList<String>();
            FacilityI memberFac;
            memberFac = this.getMemberFac();
            // If no MEMBER facility is found, nothing is repeated on a member.
            if (memberFac != null) {
                // For a BPSK2X100G member with prime, the member's transmit
                // wavelength is set to the channel following the prime's.
                if (data.containsKey("OCHTXWVLNGTHPROV")) {
                    // The PRIME's requested wavelength key is compared with each domain value's
                    // text before the parenthesis, wrapped in quotes. Example: with the sorted
                    // list a(1), b(2), c(3) and a requested key of b in quotes, the member is
                    // given c in quotes.
                    Object txWdata = data.get("OCHTXWVLNGTHPROV");
                    selectedMemberAIDs.add(memberFac.toString());
                    ConstantI txWavelength = new Constant("OCHTXWVLNGTHPROV");
                    // The domain is looked up for the current facility's rate and sorted by
                    // channel number, so the next list entry is the next channel.
                    List parmDomain = ((List) eqpFacModel
                            .getDomainForFacilityParameter(currentEqp,
                                    currentFac.getRate(), txWavelength, null));
                    List<Constant> sortedTxWlengthList = getSortedTxWlList(parmDomain);

                    for (Constant txWl : sortedTxWlengthList) {
                        String txWlVal = ((Constant) txWdata).getKey();
                        String txWlValueStr = QUOTATION
                                + (txWl.toString().substring(0, txWl.toString()
                                        .indexOf("("))) + QUOTATION;

                        if (txWlVal.equalsIgnoreCase(txWlValueStr)) {

                            Constant objTxW = null;

                            int txWlIndex = sortedTxWlengthList.indexOf(txWl);
                            // A requested 0.00 is copied unchanged, by taking the entry equal to
                            // new Constant("0.00").
                            if (txWlVal.equalsIgnoreCase(QUOTATION + "0.00"
                                    + QUOTATION)) {
                                txWlIndex = sortedTxWlengthList
                                        .indexOf(new Constant("0.00"));
                                objTxW = sortedTxWlengthList.get(txWlIndex);
                            } else if (txWlIndex < (sortedTxWlengthList.size() - 1)) {
                                objTxW = sortedTxWlengthList.get(txWlIndex + 1);
                            } else {
                                txWlIndex = sortedTxWlengthList
                                        .indexOf(new Constant("1530.33"));
                                objTxW = sortedTxWlengthList.get(txWlIndex);
                            }
                            String newTxWVal = QUOTATION
                                    + (objTxW.toString().substring(0,
                                            objTxW.toString().indexOf("("))) + QUOTATION;

                            ConstantI txWlvalue = new Constant(
                                    newTxWVal.toString());
                            // The new quoted value replaces the PRIME's entry in data, and the
                            // loop stops at the first match. When nothing matches, the PRIME's
                            // value is sent as it is.
                            data.remove("OCHTXWVLNGTHPROV");
                            data.put("OCHTXWVLNGTHPROV", txWlvalue);
                            break;
                        }
                    }
                    // The member edit reuses the PRIME's command verb, family and panel. On
                    // failure it hides the dialog, clears progress and logs the error.
                    try {
                        eqpFacModel.editFacility(this, currentEqp.getType(),
                                currentFacRate.getCommandVerb(),
                                selectedMemberAIDs, currentFacRate.getFamily(),
                                data, getFacilityRates(), editPanel);

                    } catch (RuntimeException e) {
                        provDialog.setVisible(false);
                        this.setProgress(false);
                        Context.logError(e.toString(), e);

                        return;
                    }

                } else {
                    // When no wavelength is changed, the trimmed data is sent to the member as it
                    // is.
                    selectedMemberAIDs.add(memberFac.toString());

                    try {
                        eqpFacModel.editFacility(this, currentEqp.getType(),
                                currentFacRate.getCommandVerb(),
                                selectedMemberAIDs, currentFacRate.getFamily(),
                                data, getFacilityRates(), editPanel);

                    } catch (RuntimeException e) {
                        provDialog.setVisible(false);
                        this.setProgress(false);
                        Context.logError(e.toString(), e);
                    }
                }
            }
        }
    }

    /*
     * Edit Facility Member with Prime if Sync By Site Manager is True.
     */
    /**
     * Method edits the Member Card if created with Prime for Fx.
     *
     * @param editPanel
     *            FacProvPanelFx
     * @param data
     *            HashMap
     */
    public void editMemberFacFx(FacProvPanelFx editPanel,
            HashMap<String, ConstantI> data) {

        // Same flow as editMemberFac but for the JavaFX panel; failures hide
        // slvFxShowFacilitiesProvPanel instead of provDialog.
        if (isPrimeEqp() && isSyncBySM(data)) {
            List<String> selectedMemberAIDs = new ArrayList<String>();
            FacilityI memberFac;
            memberFac = this.getMemberFac();
            if (memberFac != null) {
                // For a BPSK2X100G member with prime, the member's transmit
                // wavelength is set to the channel following the prime's.
                if (data.containsKey("OCHTXWVLNGTHPROV")) {
                    Object txWdata = data.get("OCHTXWVLNGTHPROV");
                    selectedMemberAIDs.add(memberFac.toString());
                    ConstantI txWavelength = new Constant("OCHTXWVLNGTHPROV");
                    List parmDomain = ((List) eqpFacModel
                            .getDomainForFacilityParameter(currentEqp,
                                    currentFac.getRate(), txWavelength, null));
                    List<Constant> sortedTxWlengthList = getSortedTxWlList(parmDomain);

                    for (Constant txWl : sortedTxWlengthList) {
                        String txWlVal = ((Constant) txWdata).getKey();
                        String txWlValueStr = QUOTATION
                                + (txWl.toString().substring(0, txWl.toString()
                                        .indexOf("(")))
                                        + QUOTATION;

                        if (txWlVal.equalsIgnoreCase(txWlValueStr)) {

                            Constant objTxW = null;

                            // Channel stepping follows the Swing version: 0.00 stays as it is, the
                            // top entry goes to the 1530.33 entry, and any other entry moves to
                            // the next one.
                            int txWlIndex = sortedTxWlengthList.indexOf(txWl);
                            if (txWlVal.equalsIgnoreCase(QUOTATION + "0.00"
                                    + QUOTATION)) {
                                txWlIndex = sortedTxWlengthList
                                        .indexOf(new Constant("0.00"));
                                objTxW = sortedTxWlengthList.get(txWlIndex);
                            } else if (txWlIndex < (sortedTxWlengthList.size() - 1)) {
                                objTxW = sortedTxWlengthList.get(txWlIndex + 1);
                            } else {
                                txWlIndex = sortedTxWlengthList
                                        .indexOf(new Constant("1530.33"));
                                objTxW = sortedTxWlengthList.get(txWlIndex);
                            }
                            String newTxWVal = QUOTATION
                                    + (objTxW.toString().substring(0,
                                            objTxW.toString().indexOf("(")))
                                            + QUOTATION;

                            ConstantI txWlvalue = new Constant(
                                    newTxWVal.toString());
                            data.remove("OCHTXWVLNGTHPROV");
                            data.put("OCHTXWVLNGTHPROV", txWlvalue);
                            break;
                        }
                    }
                    try {
                        eqpFacModel.editFacility(this, currentEqp.getType(),
                                currentFacRate.getCommandVerb(),
                                selectedMemberAIDs, currentFacRate.getFamily(),
                                data, getFacilityRates(), editPanel);

                    } catch (RuntimeException e) {
                        slvFxShowFacilitiesProvPanel.setVisible(false);
                        this.setProgress(false);
                        Context.logError(e.toString(), e);

                        return;
                    }

                } else {
                    selectedMemberAIDs.add(memberFac.toString());

                    try {
                        eqpFacModel.editFacility(this, currentEqp.getType(),
                                currentFacRate.getCommandVerb(),
                                selectedMemberAIDs, currentFacRate.getFamily(),
                                data, getFacilityRates(), editPanel);

                    } catch (RuntimeException e) {
                        slvFxShowFacilitiesProvPanel.setVisible(false);
                        this.setProgress(false);
                        Context.logError(e.toString(), e);
                    }
                }
            }
        }
    }

    /**
     * Removes from the data every parameter that is not synchronized by Site
     * Manager and returns true if any parameter is left.
     *
     * @param data
     *            HashMap
     * @return boolean
     */
    private boolean isSyncBySM(HashMap<String, ConstantI> data) {

        // Only ConstantI entries of the sync list count, and they are matched on key without
        // regard to case. Keys are removed through the iterator, so the key set can shrink while
        // it is being walked.
        List dataFromSDFile = this.getEditableFacParmForMemberWithPrime();
        Iterator<String> itr = data.keySet().iterator();
        boolean isSync = false;
        String edData = "";

        while (itr.hasNext()) {
            isSync = false;
            edData = itr.next();
            for (Object sdfileData : dataFromSDFile) {
                if ((sdfileData instanceof ConstantI)
                        && (edData.equalsIgnoreCase(((ConstantI) sdfileData)
                                .getKey()))) {
                    isSync = true;
                    break;
                }
            }
            if (!isSync) {
                itr.remove();
            }
        }
        // Example: data with keys A and B and a sync list holding key a leaves only A and returns
        // true. With no match the map becomes empty and false is returned.
        if (data.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Creation a provisioning panel from the FacilityRateI. For OCLD100G equipments the
     * facility provisioning panel contains few specific attributes that must be
     * handled.
     *
     * @param rate
     *            The FacilityRateI for the panel that has to be created
     * @return the provisioning panel (FacProvPanel)
     */
    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        // Edit mode on an OTM4 rate gets the family-specific panel, and add mode with a selected
        // equipment tunes the parent's panel; every other case is passed to the parent unchanged.
        if ((provMode == FacProvPanel.EDIT_MODE) && (currentFacRate != null)
                && (currentFacRate.getFamily() == VikingFacilityI.OTM4)) {
            FacProvPanel pPanel;
            JComboBox comboBox = null;

            pPanel = new OCLD100GFacProvPanel(this.eqpFacModel, this.currentEqp,
                    rate, currentShelf, this.provMode, this);

            // Stored before the parameter loop because handleTxCompModeCombo, called for
            // OCHTXDISPPROV below, reads its fields from facProvPanel.
            setFacProvPanel(pPanel);
            String curEqpProvPec = this.currentEqp.getAttributes()
                    .getPropertyValue("PROVPEC").toString();

            if ((pPanel != null) && (pPanel.getParameterList() != null)) {
                Iterator<ConstantI> itParm = pPanel.getParameterList()
                        .iterator();

                // Each parameter is visited once; only OCHTXMODE, OCHTXDISPPROV and OCHTXPWR get
                // special treatment here.
                while (itParm.hasNext()) {
                    ConstantI attribute = itParm.next();
                    String parmKey = attribute.getKey();
                    if ("OCHTXMODE".equalsIgnoreCase(parmKey)) {
                        comboBox = (JComboBox) pPanel.getObject(attribute);
                        JLabel txModeLabel = pPanel.getLabel(attribute
                                .hashCode());
                        if (comboBox != null) {
                            // The listener runs handleTxCompModeCombo again on each selection
                            // change, which keeps the dispersion field in step with the mode.
                            addFieldListener(comboBox,
                                    new TxCompModeListener());
                        }
                        // Specific PECs hide the mode combo and its label; other PECs show both.
                        if (specificProvPecList.contains(curEqpProvPec)) {
                            txModeLabel.setVisible(false);
                            comboBox.setVisible(false);
                        } else {
                            txModeLabel.setVisible(true);
                            comboBox.setVisible(true);
                        }
                    } else if ("OCHTXDISPPROV".equalsIgnoreCase(parmKey)) {
                        handleTxCompModeCombo();
                    } else if ("OCHTXPWR".equalsIgnoreCase(parmKey)) {
                        JMarginTextField txPower = (JMarginTextField) pPanel
                                .getObject("OCHTXPWR");
                        // PECs with fixed Tx power get a read-only power field.
                        if (fixedTxPwrProvPecList.contains(curEqpProvPec)) {
                            txPower.setEditable(false);
                        }
                    }
                }
            }
            return pPanel;
        } else if ((provMode == FacProvPanel.ADD_MODE)
                && (currentEqp != null)) {
            // Add mode: the panel is created here so that the Transmit
            // Compensation, Dispersion and Transmit Wavelength fields can
            // be adjusted.
            ConstantI defaultValue = null;

            JComboBox comboBox = null;
            String curEqpProvPec = this.currentEqp.getAttributes()
                    .getPropertyValue("PROVPEC").toString();

            // Add mode starts from the parent's panel and stores it for handleTxCompModeCombo and
            // for the add branch of the OK handler.
            FacProvPanel pPanel = super.createProvPanel(rate);
            setFacProvPanel(pPanel);

            if ((pPanel != null) && (pPanel.getParameterList() != null)) {
                Iterator itParm = pPanel.getParameterList().iterator();

                while (itParm.hasNext()) {
                    ConstantI attribute = (ConstantI) itParm.next();
                    String parmKey = attribute.getKey();
                    // Only a PRIME card has its wavelength combo refilled, sorted by channel
                    // number.
                    if ((isPrimeEqp()) && ("OCHTXWVLNGTHPROV".equalsIgnoreCase(parmKey))) {
                        List params = ((List) eqpFacModel
                                .getDomainForFacilityParameter(currentEqp,
                                        pPanel.facRate, attribute, null));
                        List<Constant> sortedTxWlList = getSortedTxWlList(params);

                        // The 1566.72 wavelength is not offered on the prime.
                        if (isPrimeEqp()) {
                            // The 1566.72 entry is removed when present; indexOf finds it through
                            // Constant equality with a newly built value.
                            Object txWl92ndChannel = new Constant("1566.72");
                            int index = sortedTxWlList.indexOf(txWl92ndChannel);
                            if (index >= 0) {
                                sortedTxWlList.remove(index);
                            }
                        }

                        comboBox = (JComboBox) pPanel.getObject(attribute);
                        if (comboBox != null) {
                            // The combo is emptied first, so only the sorted and filtered list
                            // remains in it.
                            comboBox.removeAllItems();
                            Iterator<Constant> d = sortedTxWlList.iterator();
                            while (d.hasNext()) {
                                comboBox.addItem(d.next());
                            }
                        }

                        // The default is fetched only once, and the containment test below checks
                        // it against the full domain list params rather than the filtered list.
                        if (defaultValue == null) {
                            defaultValue = eqpFacModel
                                    .getDefaultFacilityParameter(currentEqp,
                                            pPanel.facRate, attribute, null);
                        }

                        if ((defaultValue != null) && params.contains(defaultValue)) {
                            comboBox.setSelectedItem(defaultValue);
                        }
                    } else if ("OCHTXMODE".equalsIgnoreCase(parmKey)) {
                        comboBox = (JComboBox) pPanel.getObject(attribute);
                        JLabel txModeLabel = pPanel.getLabel(attribute
                                .hashCode());

                        if (specificProvPecList.contains(curEqpProvPec)) {
                            txModeLabel.setVisible(false);
                            comboBox.setVisible(false);
                        } else {
                            txModeLabel.setVisible(true);
                            comboBox.setVisible(true);
                        }

                        // E-series PECs start with MANUAL compensation already selected.
                        if (eSeriesProvPecList.contains(curEqpProvPec)) {
                            comboBox.setSelectedItem(MANUAL);
                        }

                        if (comboBox != null) {
                            addFieldListener(comboBox,
                                    new TxCompModeListener());
                        }
                    } else if ("OCHTXDISPPROV".equalsIgnoreCase(parmKey)) {
                        handleTxCompModeCombo();
                    } else if ("OCHTXPWR".equalsIgnoreCase(parmKey)) {
                        JMarginTextField txPower = (JMarginTextField) pPanel
                                .getObject("OCHTXPWR");
                        if (fixedTxPwrProvPecList.contains(curEqpProvPec)) {
                            txPower.setEditable(false);
                        }

                    }
                }
            }
            return pPanel;
        }
        else {
            // Other modes use the parent's panel and leave facProvPanel unchanged.
            return super.createProvPanel(rate);
        }
    }

    /**
     * Creation a provisioning panel from the FacilityRateI for FX panel.
     * For OCLD100G equipments the facility provisioning panel contains few
     * specific attributes that must be handled.
     *
     * @param rate
     *            The FacilityRateI for the panel that has to be created
     * @param theEqpt
     *            EquipmentI
     * @return the provisioning panel (FacProvPanelFx)
     */
    @Override
    protected FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt) {
        // Only edit mode on an OTM4 rate is customised for JavaFX. Add mode and other families go
        // to the parent and do not update facProvPanelFx.
        if ((provMode == FacProvPanel.EDIT_MODE) && (currentFacRate != null)
                && (currentFacRate.getFamily() == VikingFacilityI.OTM4)) {
            FacProvPanelFx pPanel;
            ComboBox comboBox = null;
            
            pPanel = new OCLD100GFacProvPanelFx(this.eqpFacModel, this.currentEqp,
                    rate, currentShelf, this.provMode, this);

            // Stored before the loop because handleTxCompModeComboFx reads its fields from
            // facProvPanelFx.
            setFacProvPanelFx(pPanel);
            String curEqpProvPec = this.currentEqp.getAttributes()
                    .getPropertyValue("PROVPEC").toString();

            if ((pPanel != null) && (pPanel.getParameterList() != null)) {
                Iterator<ConstantI> itParm = pPanel.getParameterList()
                        .iterator();

                while (itParm.hasNext()) {
                    ConstantI attribute = itParm.next();
                    String parmKey = attribute.getKey();
                    if ("OCHTXMODE".equalsIgnoreCase(parmKey)) {
                        comboBox = (ComboBox) pPanel.getObject(attribute);
                        Label txModeLabel = pPanel.getLabel(attribute
                                .hashCode());
                        if (comboBox != null) {
                            // setOnAction replaces any action handler the combo already had. The
                            // new handler reacts only while the controller is still in edit mode.
                            comboBox.setOnAction(new EventHandler<ActionEvent>() {
                                 @Override
                                 public void handle(ActionEvent e) {
                                    if (OCLD100GFacilityController.this.provMode == FacProvPanel.EDIT_MODE) {
                                        handleTxCompModeComboFx();                                        
                                     }
                                 }
                            });                            
                        }
                        if (specificProvPecList.contains(curEqpProvPec)) {
                            txModeLabel.setVisible(false);
                            comboBox.setVisible(false);
                        } else {
                            txModeLabel.setVisible(true);
                            comboBox.setVisible(true);
                        }
                    } else if ("OCHTXDISPPROV".equalsIgnoreCase(parmKey)) {
                        // Sets the first dispersion value and its editability from the current
                        // mode.
                        handleTxCompModeComboFx();
                    } else if ("OCHTXPWR".equalsIgnoreCase(parmKey)) {
                        MarginTextFieldFx txPower = (MarginTextFieldFx) pPanel
                                .getObject("OCHTXPWR");
                        if (fixedTxPwrProvPecList.contains(curEqpProvPec)) {
                            txPower.setEditable(false);
                        }
                    }
                }
            }
            return pPanel;
        } else {
            return super.createProvPanelFx(rate, theEqpt);
        }
    }

    /**
     * Returns the Value of Tx Wavelength of Prime Card.
     *
     * @return Object
     */
    public Object getTxWavelengthValueOfPrime() {
        // Only a MEMBER card has a PRIME to look up; any other card gives null. The prime is found
        // from the MATEEQPT attributes in the same order as in getMemberFac, except that when only
        // MATEEQPT3 is set and that card is a MEMBER2, MATEEQPT2 is taken as the prime.
        if (this.isMemberEqp()) {
            Object matedEqpt1 = null;
            Object matedEqpt2 = null;
            Object matedEqpt3 = null;
            Object matedEqpt4 = null;

            Object primeEqpt = null;

            matedEqpt1 = currentEqp.getAttributes().getPropertyValue(
                    "MATEEQPT1"); // MIXED --> FIRST MEMBER
            // SLOT
            matedEqpt2 = currentEqp.getAttributes().getPropertyValue(
                    "MATEEQPT2"); // MIXED --> SECOND MEMBER
            // SLOT

            matedEqpt3 = currentEqp.getAttributes().getPropertyValue(
                    "MATEEQPT3");
            matedEqpt4 = currentEqp.getAttributes().getPropertyValue(
                    "MATEEQPT4");

            if ((matedEqpt3 != null) && (matedEqpt4 != null)) {
                if ((currentEqp.getAID().equals(matedEqpt3.toString())) || (currentEqp
                        .getAID().equals(matedEqpt4.toString()))) {

                    primeEqpt = (matedEqpt3.toString()).equalsIgnoreCase(currentEqp
                            .toString()) ? matedEqpt4 : matedEqpt3;
                } else if (((matedEqpt1 != null) && (matedEqpt2 != null) && currentEqp
                        .getAID().equals(matedEqpt1.toString()))
                        || (currentEqp.getAID().equals(matedEqpt2.toString()))) {

                    primeEqpt = (matedEqpt1.toString()).equalsIgnoreCase(currentEqp
                            .toString()) ? matedEqpt2 : matedEqpt1;
                }
            } // only MATEEQPT3 is set
            else if ((matedEqpt3 != null) && (matedEqpt4 == null)) {
                EquipmentI eqpt = eqpFacModel.getEquipment(new VikingId(matedEqpt3
                        .toString(), false, true));
                Object eqptProfile2 = eqpt.getAttributes()
                        .getPropertyValue("EQPTPROFILE2");

                // if MATEEQPT3 is not a member, determination will be
                // done using the MATEEQPT1 & MATEEQPT2 values

                if (eqptProfile2 != null
                        && ("MEMBER2".equalsIgnoreCase(eqptProfile2.toString()))) {
                    primeEqpt = matedEqpt2;
                } else {
                    if (((matedEqpt1 != null) && (matedEqpt2 != null) && currentEqp
                            .getAID().equals(matedEqpt1.toString()))
                            || (currentEqp.getAID().equals(matedEqpt2.toString()))) {
                        primeEqpt = (matedEqpt1.toString()).equalsIgnoreCase(currentEqp
                                .toString()) ? matedEqpt2 : matedEqpt1;
                    }
                }
            } else if ((matedEqpt1 != null) && (matedEqpt2 != null)) {
                primeEqpt = (matedEqpt1.toString()).equalsIgnoreCase(currentEqp
                        .toString()) ? matedEqpt2 : matedEqpt1;
            }
            // Precondition: primeEqpt was resolved above. The result is the OCHTXWVLNGTHPROV
            // attribute of the prime facility that shares the AID prefix before the first dash, or
            // null when none matches.
            EquipmentI eqpt = eqpFacModel.getEquipment(new VikingId(primeEqpt
                    .toString(), false, true));
            FacilityI[] facilities = eqpt.getFacilities();
            for (FacilityI fac : facilities) {
                if ((currentFac != null)
                        && (currentFac.getAID().split("-")[0]).equals(fac
                                .getAID().split("-")[0])) {
                    return fac.getAttributes()
                            .getPropertyValue("OCHTXWVLNGTHPROV");
                }
            }
        }
        return null;
    }

    /**
     * Sorts the wavelength values by the channel number given in parentheses
     * in their text, using a TreeMap keyed by that number.
     *
     * @param paramList
     *            List.
     * @return Returns the List of Constant sorted by channel number.
     */
    public List<Constant> getSortedTxWlList(List paramList) {
        // Each value's text must hold a number between ( and ); a value without them makes
        // substring or parseInt throw, and an element that is not a Constant fails the cast.
        // Example: x(12), y(3) and z(7) come back as y(3), z(7), x(12). When two values share a
        // number, only the later one is kept, because put replaces the TreeMap entry.
        Map<Integer, Constant> sortedTxWl = new TreeMap<Integer, Constant>();
        for (Object txWlVal : paramList) {
            String txWlStr = txWlVal.toString().substring(
                    txWlVal.toString().indexOf("(") + 1,
                    txWlVal.toString().indexOf(")"));
            sortedTxWl.put(Integer.parseInt(txWlStr), (Constant) txWlVal);
        }
        return new ArrayList<Constant>(sortedTxWl.values());
    }

    /**
     * Overrides the super class method to set the states.
     */
    @Override
    protected void setStatusForOTM() {
        // Runs after the parent's state setup and then limits editing of this family's fields on
        // the open edit dialog.
        super.setStatusForOTM();

        if ((provDialog != null)
                && ((provDialog.getContent() instanceof FacProvPanel) || (provDialog
                        .getContent() instanceof OCLD100GFacProvPanel))) {
            FacProvPanel fpPanel = null;

            // OCLD100GFacProvPanel is tested first, but both branches give the same object, typed
            // as FacProvPanel.
            if (provDialog.getContent() instanceof OCLD100GFacProvPanel) {
                fpPanel = (OCLD100GFacProvPanel) provDialog.getContent();
            } else {
                fpPanel = (FacProvPanel) provDialog.getContent();
            }
            if (fpPanel != null) {
                // The field adjustments run only on panels that contain the Tx wavelength combo.
                if (fpPanel.getObject("OCHTXWVLNGTHPROV") != null) {
                    JComboBox txWlength = (JComboBox) fpPanel
                            .getObject("OCHTXWVLNGTHPROV");
                    JMarginTextField txDispProv = (JMarginTextField) fpPanel
                            .getObject("OCHTXDISPPROV");

                    if (fpPanel.getObject("OCHTXMODE") != null) {
                        JComboBox compensationCombo = (JComboBox) fpPanel
                                .getObject("OCHTXMODE");

                        // With AUTO compensation selected, the dispersion field is locked.
                        if ((fpPanel.getObject("OCHTXDISPPROV") != null)
                                && AUTO.equals(compensationCombo
                                        .getSelectedItem())) {
                            txDispProv.setEditable(false);
                        }
                    }

                    // For a MEMBER, a stored OCHTXMODE of AUTO on the facility also locks the
                    // dispersion field, whatever the combo shows.
                    if ((isMemberEqp())
                            && (currentFac != null)
                            && currentFac
                                    .getAttributes()
                                    .getPropertyValue("OCHTXMODE")
                                    .equals(AUTO)) {
                        txDispProv.setEditable(false);
                    }

                    // An in-service MEMBER can change its wavelength only while the selected text
                    // starts with 0.00.
                    if ((isMemberEqp()) && (currentFac != null)
                            && currentFac.getPrimaryState().isInService()) {
                        if (txWlength.getSelectedItem().toString()
                                .startsWith("0.00")) {
                            txWlength.setEnabled(true);
                        } else {
                            txWlength.setEnabled(false);
                        }
                    }
                }
                // PECs with fixed Tx power keep the power field read-only, as in createProvPanel.
                if ((currentEqp != null)
                        && (fpPanel.getObject("OCHTXPWR") != null)) {
                    JMarginTextField txPower = (JMarginTextField) fpPanel
                            .getObject("OCHTXPWR");
                    String curEqpProvPec = this.currentEqp.getAttributes()
                            .getPropertyValue("PROVPEC").toString();

                    if (fixedTxPwrProvPecList.contains(curEqpProvPec)) {
                        txPower.setEditable(false);
                    }
                }
            }
        }
    }

    /**
     * JavaFX counterpart of setStatusForOTM for the show-facilities dialog. It applies the same
     * locking rules, using setDisable in place of setEnabled and reading combo values through the
     * selection model.
     */
    @Override
    protected void setStatusForOTMForSLVFxShowFacilitiesDialog() {
        super.setStatusForOTMForSLVFxShowFacilitiesDialog();

        if ((slvFxShowFacilitiesProvPanel.getContent() instanceof FacProvPanelFx)
                || (slvFxShowFacilitiesProvPanel.getContent() instanceof OCLD100GFacProvPanelFx)) {
            FacProvPanelFx fpPanel = null;

            if (slvFxShowFacilitiesProvPanel.getContent() instanceof OCLD100GFacProvPanelFx) {
                fpPanel = (OCLD100GFacProvPanelFx) slvFxShowFacilitiesProvPanel
                        .getContent();
            } else {
                fpPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
                        .getContent();
            }
            if (fpPanel != null) {
                if (fpPanel.getObject("OCHTXWVLNGTHPROV") != null) {
                    ComboBox txWlength = (ComboBox) fpPanel
                            .getObject("OCHTXWVLNGTHPROV");
                    
                    MarginTextFieldFx txDispProv = (MarginTextFieldFx) fpPanel
                            .getObject("OCHTXDISPPROV");

                    if (fpPanel.getObject("OCHTXMODE") != null) {
                        ComboBox compensationCombo = (ComboBox) fpPanel
                                .getObject("OCHTXMODE");
                        
                        if ((fpPanel.getObject("OCHTXDISPPROV") != null)
                                && AUTO.equals(compensationCombo.getSelectionModel().getSelectedItem())) {
                            txDispProv.setEditable(false);
                        }
                    }

                    if ((isMemberEqp())
                            && (currentFac != null)
                            && currentFac
                                    .getAttributes()
                                    .getPropertyValue("OCHTXMODE")
                                    .equals(AUTO)) {
                        txDispProv.setEditable(false);
                    }

                    if ((isMemberEqp()) && (currentFac != null)
                            && currentFac.getPrimaryState().isInService()) {
                        // setDisable(false) enables the combo, so the sense is the reverse of the
                        // Swing setEnabled calls.
                        if (txWlength.getSelectionModel().getSelectedItem().toString()
                                .startsWith("0.00")) {
                            txWlength.setDisable(false);
                        } else {
                            txWlength.setDisable(true);
                        }
                    }
                }
                if ((currentEqp != null)
                        && (fpPanel.getObject("OCHTXPWR") != null)) {
                    MarginTextFieldFx txPower = (MarginTextFieldFx) fpPanel
                            .getObject("OCHTXPWR");
                    String curEqpProvPec = this.currentEqp.getAttributes()
                            .getPropertyValue("PROVPEC").toString();

                    if (fixedTxPwrProvPecList.contains(curEqpProvPec)) {
                        txPower.setEditable(false);
                    }
                }
            }
        }
    }

    /**
     * An ItemListener to handle the selection from the TxCompensationMode
     * combo.
     */
    protected class TxCompModeListener implements ItemListener {
        /**
         * Handle the selection from the combo on the provisioning panel.
         *
         * @param e
         *            the item event
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Every item event, including the deselection event Swing sends alongside a new
            // selection, runs the handler again.
            handleTxCompModeCombo();
        }
    }

    /**
     * Handle the selection from the OCHTXMODE combo on the provisioning/Add
     * panel: shows or hides the Tx dispersion field and sets its value and
     * editability.
     */
    private void handleTxCompModeCombo() {
        // Works on facProvPanel, so createProvPanel must have stored a panel first. The PROVPEC
        // key decides whether dispersion is shown at all.
        Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                .getPropertyValue("PROVPEC");

        JLabel txDispProvLabel = facProvPanel.getLabel("OCHTXDISPPROV"
                .hashCode());

        JMarginTextField txDispProv = (JMarginTextField) facProvPanel
                .getObject("OCHTXDISPPROV");

        JComboBox compensationCombo = (JComboBox) facProvPanel
                .getObject("OCHTXMODE");

        if ((txDispProv != null) && (compensationCombo != null)) {
            // Specific PECs hide dispersion entirely. Other PECs show it and take its value and
            // editability from getTxDispersionValueAndState.
            if (specificProvPecList.contains(curEqpProvPec.getKey())) {
                txDispProvLabel.setVisible(false);
                txDispProv.setVisible(false);
            } else {
                txDispProvLabel.setVisible(true);
                txDispProv.setVisible(true);
                Object[] values = getTxDispersionValueAndState(
                        compensationCombo, curEqpProvPec);
                // Both entries must be non-null. In edit mode, a facility without a stored
                // OCHTXDISPPROV leaves the field as it was.
                if (values[0] != null && values[1] != null) {
                    txDispProv.setItem((Constant) values[0]);
                    txDispProv.setEditable(((Boolean) values[1]).booleanValue());
                }
            }
        }
    }

    /**
     * Handle the selection from the OCHTXMODE combo on the Fx provisioning
     * panel: shows or hides the Tx dispersion field and sets its value and
     * editability.
     */
    private void handleTxCompModeComboFx() {
        // Same logic for the JavaFX panel stored in facProvPanelFx; the value is written into the
        // field as text.
        Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                .getPropertyValue("PROVPEC");

        Label txDispProvLabel = facProvPanelFx.getLabel("OCHTXDISPPROV"
                .hashCode());

        MarginTextFieldFx txDispProv = (MarginTextFieldFx) facProvPanelFx
                .getObject("OCHTXDISPPROV");

        ComboBox compensationCombo = (ComboBox) facProvPanelFx
                .getObject("OCHTXMODE");

        if ((txDispProv != null) && (compensationCombo != null)) {
            if (specificProvPecList.contains(curEqpProvPec.getKey())) {
                txDispProvLabel.setVisible(false);
                txDispProv.setVisible(false);
            } else {
                txDispProvLabel.setVisible(true);
                txDispProv.setVisible(true);
                Object[] values = getTxDispersionValueAndState(
                        compensationCombo, curEqpProvPec);
                if (values[0] != null && values[1] != null) {
                    txDispProv.textProperty().setValue(values[0].toString());
                    txDispProv.setEditable(((Boolean) values[1]).booleanValue());
                }
            }
        }
    }

    /**
     * Gets the value that needs to be displayed in the TxDispersion Value
     * textfield and its state (enabled/disabled) depending on the mode of
     * provisioning panel.
     *
     * @param compensationCombo
     *            JComboBox the combo box selected.
     * @param curEqpProvPec
     *            Constant
     * @return Object[]
     */
    private Object[] getTxDispersionValueAndState(
            JComboBox compensationCombo, Constant curEqpProvPec) {
        // Returns the value and editability as a pair, starting from the E-series manual default
        // of 0, editable. In add mode, unless MANUAL is selected or the PEC is E-series, the value
        // becomes 30000, and AUTO also makes it read-only; for example, AUTO on a non-E-series PEC
        // gives 30000, not editable.
        Object[] objects = { ESERIES_MANUAL_DEFAULT_VALUE, Boolean.TRUE };

        if (provMode == FacProvPanel.ADD_MODE) {
            if (!MANUAL.equals(compensationCombo.getSelectedItem())
                    && !eSeriesProvPecList.contains(curEqpProvPec.getKey())) {
                objects[0] = DEFAULT_VALUE;

                if (AUTO.equals(compensationCombo.getSelectedItem())) {
                    objects[1] = Boolean.FALSE;
                }
            }
        } else if (provMode == FacProvPanel.EDIT_MODE) {
            // Edit mode: AUTO selected gives 30000, not editable. An E-series PEC whose stored
            // mode is not AUTO shows its stored dispersion, and one whose stored mode is AUTO
            // keeps 0. All other cases show the stored dispersion, editable.
            if ((currentFac != null)
                    && AUTO
                            .equals(compensationCombo
                                    .getSelectedItem())) {
                objects[0] = DEFAULT_VALUE;
                objects[1] = Boolean.FALSE;
            } else if ((currentFac != null)
                    && eSeriesProvPecList.contains(curEqpProvPec.getKey())) {
                Constant CURRENTVALUE = ((Constant) currentFac
                        .getAttributes()
                        .getPropertyValue("OCHTXMODE"));

                if (!AUTO
                        .equals(CURRENTVALUE)) {
                    objects[0] = (currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV"));
                }
            } else {
                objects[0] = (currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV"));
            }
        }
        return objects;
    }

    /**
     * Gets the value that needs to be displayed in the TxDispersion Value
     * textfield and its state (enabled/disabled) depending on the mode of
     * provisioning panel.
     *
     * @param compensationCombo
     *            ComboBox for the Fx architecture
     * @param curEqpProvPec
     *            Constant
     * @return Object[]
     */
    private Object[] getTxDispersionValueAndState(
            ComboBox compensationCombo, Constant curEqpProvPec) {
        // JavaFX version with no add-mode branch, so outside edit mode it always returns 0,
        // editable. Edit mode follows the Swing rules and reads the selection through the
        // selection model.
        Object[] objects = { ESERIES_MANUAL_DEFAULT_VALUE, Boolean.TRUE };

        if (provMode == FacProvPanel.EDIT_MODE) {
            if ((currentFac != null)
                    && AUTO
                            .equals(compensationCombo.getSelectionModel()
                                    .getSelectedItem())) {
                objects[0] = DEFAULT_VALUE;
                objects[1] = Boolean.FALSE;
            } else if ((currentFac != null)
                    && eSeriesProvPecList.contains(curEqpProvPec.getKey())) {
                Constant CURRENTVALUE = ((Constant) currentFac
                        .getAttributes()
                        .getPropertyValue("OCHTXMODE"));

                if (!AUTO
                        .equals(CURRENTVALUE)) {
                    objects[0] = (currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV"));
                }
            } else {
                objects[0] = (currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV"));
            }
        }
        return objects;
    }

    /**
     * Called by createProvPanel before its field loop, so the Tx compensation handlers find the
     * new panel.
     */
    private void setFacProvPanel(FacProvPanel pPanel) {
        this.facProvPanel = pPanel;
    }

    /**
     * Called by the edit path of createProvPanelFx before its field loop, for the same reason as
     * setFacProvPanel.
     */
    private void setFacProvPanelFx(FacProvPanelFx pPanel) {
        this.facProvPanelFx = pPanel;
    }

    /**
     * Exposes the last Swing panel built in edit or add mode. It stays null until createProvPanel
     * runs one of those paths, and it is not cleared when the parent builds a panel instead.
     */
    public FacProvPanel getFacProvPanel() {
        return facProvPanel;
    }

    public FacProvPanelFx getFacProvPanelFx() {
        return facProvPanelFx;
    }

    /**
     * Returns true when the member's requested wavelength is refused, which makes the OK handler
     * show BPSK_MEMBER_ERROR. Both channels are the numbers in parentheses: the PRIME's comes from
     * getTxWavelengthValueOfPrime, and the member's from the domain entry whose text before (
     * matches the quoted request.
     */
    private boolean isTxWlValueForMemberEditable(Object memberTxWlValue) {
        Object objPrimTxWl = this.getTxWavelengthValueOfPrime();
        Object primTxWlChannel = objPrimTxWl.toString().substring(
                objPrimTxWl.toString().indexOf("(") + 1,
                objPrimTxWl.toString().indexOf(")"));
        Object memTxWlChannel = null;
        ConstantI txWavelength = new Constant("OCHTXWVLNGTHPROV");
        List parmDomain = ((List) eqpFacModel.getDomainForFacilityParameter(
                currentEqp, currentFac.getRate(), txWavelength, null));
        List<Constant> sortedTxWlengthList = getSortedTxWlList(parmDomain);

        for (Constant txWl : sortedTxWlengthList) {
            String memTxWlVal = ((Constant) memberTxWlValue).getKey();
            String txWlValueStr = QUOTATION
                    + (txWl.toString().substring(0, txWl.toString().indexOf("(")))
                    + QUOTATION;

            if (memTxWlVal.equalsIgnoreCase(txWlValueStr)) {
                Constant objMemTxWl = null;

                int txWlIndex = sortedTxWlengthList.indexOf(txWl);

                if (txWlIndex < sortedTxWlengthList.size()) {
                    objMemTxWl = sortedTxWlengthList.get(txWlIndex);
                    memTxWlChannel = objMemTxWl.toString().substring(
                            objMemTxWl.toString().indexOf("(") + 1,
                            objMemTxWl.toString().indexOf(")"));
                    break;
                }
            }
        }
        // Precondition: a PRIME wavelength and a matching domain entry were both found, since both
        // parses need them.
        int primeChannel = Integer.parseInt(primTxWlChannel.toString());
        int memberChannel = Integer.parseInt(memTxWlChannel.toString());
        // True when the channels are equal, when the prime is 96 and the member is above 92, when
        // the prime is below 92 and the member is in 93 to 96 or below the prime, or when a member
        // in 93 to 96 is below the prime. Example: prime 50 with member 40 gives true and member
        // 60 gives false; prime 94 with member 93 gives true.
        if ((primeChannel == memberChannel)
                || ((primeChannel == 96) && (memberChannel > 92))
                || ((primeChannel < 92)
                        && (((memberChannel > 92) && (memberChannel <= 96)) || ((memberChannel < 92) && (memberChannel < primeChannel))))
                || ((memberChannel > 92) && (memberChannel <= 96) && (memberChannel < primeChannel))) {
            return true;
        } 
        return false;
    }
}
