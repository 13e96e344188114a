package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * The Raman facility controller. Handles behavior for
 * the Enable Auto Shutoff, Reset Auto Shutoff
 * and the Disable Auto Shutoff buttons.
 */
public class DRAFacilityController extends PhotonicFacilityController implements RetrieveRamanPwdHandlerI {

    /**
     * Edit data key: "TRUE" disables auto shutoff and "FALSE" enables it again.
     */
    private static final String AUTOSHUTOFFDISABLED = "AUTOSHUTOFFDISABLED";

    /** The Confirmation Dialog. */
    private WarningDialog confirmationDlg;

    /** The Dialog Box Title. */
    private String title = "";

    /** The Warning Message. */
    private String warningMessage = "";

    /** the Disable Auto Shutoff Button. */
    protected JButton cplRamanDisableAutoShutoffButton;

    /** the Enable Auto Shutoff Button. */
    protected JButton cplRamanEnableAutoShutoffButton;

    /** the Reset Auto Shutoff Button. */
    protected JButton cplRamanResetAutoShutoffButton;

    /**
     * The last parsed ACTUALAUTOSHUTOFFDISABLEDTIME, where 0 (or "N/A") means no disable is
     * running. It keeps its previous value when the attribute is missing or not a number.
     */
    private int actualAutoShutoffDisabledTime;

    /**
     * Key for the password in the edit data. It is only sent when the shelf reports password
     * protection.
     */
    private static String RAMAN_PWD_KEY = "AUTOSHUTOFFPASSWORD";

    private static final String ADD = "ADD";
    private static final String EDIT = "EDIT";

    private static String RAMAN = "RAMAN";


    /**
     * Constructor.
     * No explicit processing.
     *
     * @param view The double table view
     * @param model The model.
     * @param eqpControl the equipment and facility table
     */
    public DRAFacilityController(final DoubleTableControllerI view, final EquipmentFacilityModelI model,
                                final DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /**
     * Handle the Disable Auto Shutoff
     * button.
     *
     * @param isPwdProtected the status of the password.
     * @param pwd the password.
     */
    protected void handleDisableAutoShutoffButton(final boolean isPwdProtected, final String pwd) {
        FacilityRateI facRateClone;
        FacProvPanel ep;
        // Cloned so that setting the display mode does not alter the shared currentFacRate.
        facRateClone = (FacilityRateI) (currentFacRate.clone());

        if (currentFac != null) {
            facRateClone.setDisplayMode(currentFac.getMode());
        }

        // Create the panel for editing/provisioning
        try {
            // A failed panel build is logged, and the edit is still requested with a null panel.
            ep = createProvPanel(facRateClone);
        } catch (final RuntimeException e) {
            Context.logError(e);
            ep = null;
        }
        provDialog = new GenericEditDialog(Context.getFrame(eqpController.myApplication), "", true, ep);
        HashMap data = new HashMap();
        data.put(AUTOSHUTOFFDISABLED, new Constant("TRUE"));
        // The password arrives already converted by stringToTL1 in setPwdStatus.
        if (isPwdProtected) {
            data.put(RAMAN_PWD_KEY, new Constant(pwd));
        }
        try {
            eqpFacModel.editFacility(this, currentEqp.getType(), currentFacRate.getCommandVerb(),
                getSelectedAIDs(), currentFacRate.getFamily(), data, getFacilityRates(), ep);
        } catch (RuntimeException e) {
            Context.logError(e);
            showError(e.toString());
        }
    }

    /**
     * Handle the Enable Auto Shutoff
     * Button.
     *
     */
    protected void handleEnableAutoShutoffButton() {
        FacilityRateI facRateClone;
        FacProvPanel ep;
        facRateClone = (FacilityRateI) (currentFacRate.clone());

        if (currentFac != null) {
            facRateClone.setDisplayMode(currentFac.getMode());
        }

        // Create the panel for editing/provisioning
        try {
            ep = createProvPanel(facRateClone);
        } catch (final RuntimeException e) {
            Context.logError(e);
            ep = null;
        }
        provDialog = new GenericEditDialog(Context.getFrame(eqpController.myApplication), "", true, ep);
        HashMap data = new HashMap();
        // Enabling sends no password key.
        data.put(AUTOSHUTOFFDISABLED, new Constant("FALSE"));
        try {
            eqpFacModel.editFacility(this, currentEqp.getType(), currentFacRate.getCommandVerb(),
                getSelectedAIDs(), currentFacRate.getFamily(), data, getFacilityRates(), ep);
        } catch (RuntimeException e) {
            Context.logError(e);
            showError(e.toString());
        }
    }


    /**
     * Handle the buttons not available in the base classes.
     *
     * @param button The button to handle.
     */
    @Override
    protected void handleOtherButtons(final JButton button) {
        super.handleOtherButtons(button);
        // currentFac must be non-null here. It is dereferenced for every button, including those
        // handled by the superclass.
        PropertiesI attributes = currentFac.getAttributes();

        // AUTOSHUTOFFDISABLEDTIME must be present and numeric. It is parsed before the button is
        // identified, so a bad value fails every button press.
        int autoShutoffDisabledTime = Integer.parseInt(attributes.
            getPropertyValue("AUTOSHUTOFFDISABLEDTIME").toString());
        if (button == cplRamanDisableAutoShutoffButton) {
            // The arguments fill the message placeholders in order: equipment text, then the
            // configured disabled time.
            warningMessage = MessageFormat.format(
                WARNING_RAMAN_DISABLE_AUTO_SHUTOFF, new Object[] {
                    currentEqp.toString(), autoShutoffDisabledTime });

            title = "Disable Auto Shutoff";

            // Confirming does not send the disable directly. The password state is fetched first,
            // and setPwdStatus continues the flow.
            if (popupConfirmation(title, warningMessage)) {
                this.retrievePwdState();
            }
            // This runs even on No, because popupConfirmation disabled all three buttons.
            this.setAutoShutoffButtonStates();
        } else if (button == cplRamanEnableAutoShutoffButton) {
            warningMessage = MessageFormat.format(
                WARNING_RAMAN_ENABLE_AUTO_SHUTOFF, new Object[] {
                    autoShutoffDisabledTime });

            title = "Enable Auto Shutoff";

            if (popupConfirmation(title, warningMessage)) {
                handleEnableAutoShutoffButton();
            }
            this.setAutoShutoffButtonStates();

        } else if (button == cplRamanResetAutoShutoffButton) {
            // Reset reuses the disable warning and the same password-checked disable path, but
            // passes the facility text.
            warningMessage = MessageFormat.format(
                WARNING_RAMAN_DISABLE_AUTO_SHUTOFF, new Object[] {
                    currentFac.toString(), autoShutoffDisabledTime });

            title = "Reset Auto Shutoff";

            if (popupConfirmation(title, warningMessage)) {
                this.retrievePwdState();
            }
            this.setAutoShutoffButtonStates();
        }
    }

    /**
     * Returns the raman specific buttons.
     * These buttons will be displayed only for Raman.
     * Overridden.
     *
     * @return List The raman specific buttons.
     */
    @Override
    protected List getSpecificButtons() {
        // init must have created the three buttons first, otherwise null entries are added.
        List buttonList = new ArrayList();
        buttonList.addAll(super.getSpecificButtons());
        buttonList.add(this.cplRamanDisableAutoShutoffButton);
        buttonList.add(this.cplRamanEnableAutoShutoffButton);
        buttonList.add(this.cplRamanResetAutoShutoffButton);
        setButtonStates();
        return buttonList;
    }


    /**
     * Initialize the controller and create the auto shutoff buttons.
     */
    @Override
    public void init() {
        super.init();

        Insets disableAutoShutoffInsets;
        cplRamanDisableAutoShutoffButton =
        new JButton(CPL_RAMAN_AUTOSHUTOFFDISABLED_BUTTON);
        disableAutoShutoffInsets = cplRamanDisableAutoShutoffButton.getInsets();
        // The disable button's top and bottom insets are reused for all three buttons, giving them
        // equal height with 4-pixel sides.
        cplRamanDisableAutoShutoffButton.setMargin(new Insets(disableAutoShutoffInsets.top,
            4, disableAutoShutoffInsets.bottom, 4));

        cplRamanEnableAutoShutoffButton =
        new JButton(CPL_RAMAN_AUTOSHUTOFFENABLED_BUTTON);
        cplRamanEnableAutoShutoffButton.setMargin(new Insets(disableAutoShutoffInsets.top, 4,
            disableAutoShutoffInsets.bottom, 4));

        cplRamanResetAutoShutoffButton =
        new JButton(CPL_RAMAN_RESETAUTOSHUTOFF_BUTTON);
        cplRamanResetAutoShutoffButton.setMargin(new Insets(disableAutoShutoffInsets.top, 4,
            disableAutoShutoffInsets.bottom, 4));
    }

    /**
     * This method overrides the facility controller displayError() method.
     * @param dialog The dialog that will be the parent of the Dialog.
     * @param message The message to display.
     * @param facAIDs The AIDs of the Facilities for which the error occurred.
     */
    @Override
    protected void displayError(final JDialog dialog, final String message, final Object facAIDs) {

     // The parent dialog argument is not passed on; the base two-argument version shows the error.
     super.displayError(message, facAIDs);

    }

    /**
     * Popup the Confirmation Dialog.
     *
     * @param title The Dialog Box Message
     * @param warningMessage The Warning Message
     * @return True on Yes, False on No.
     */
    protected boolean popupConfirmation(final String title, final String warningMessage) {
        // All three stay disabled while the confirmation is open. Callers restore them with
        // setAutoShutoffButtonStates.
        this.cplRamanDisableAutoShutoffButton.setEnabled(false);
        this.cplRamanEnableAutoShutoffButton.setEnabled(false);
        this.cplRamanResetAutoShutoffButton.setEnabled(false);
        confirmationDlg =
        new WarningDialog(Context.getFrame(), title, warningMessage, Options.YES_NO,
            Options.no, OptionDialog.WARNING);
        confirmationDlg.show();
        // Any answer other than Yes, including closing the dialog, counts as No.
        boolean retVal = (confirmationDlg.getSelectedOption() == Options.yes) ? true
                : false;
        confirmationDlg = null;
        return retVal;
    }

    /**
     * Handle the facility refresh
     *  post processing.
     *
     * @param key The key information
     * @param ok True id the refresh was successful
     * @param facs The facilities refreshed.
     */
    @Override
    public void postFacRefreshed(final Object key, final boolean ok,
                                final Object facs) {

        super.postFacRefreshed(key, ok, facs);
        setButtonStates();
    }

    /**
     * Set the state of the buttons depending on the Equipment.
     */
    @Override
    public void setButtonStates() {
        PropertiesI attributes;
        super.setButtonStates();
        if (currentFac != null) {
            // Read-only users get all three auto shutoff buttons disabled.
            final boolean notReadOnly = !eqpController.security.isReadOnly();
            attributes = currentFac.getAttributes();

            //If ACTUALAUTOSHUTOFFDISABLEDTIME is not a number, catch the exception
            //and log an error for further troubleshooting.
            try {
                if (attributes.getPropertyValue("ACTUALAUTOSHUTOFFDISABLEDTIME") != null) {
                    // "N/A" counts as 0 and "120" parses to 120. A non-number is logged, and the
                    // previous value is kept.
                    actualAutoShutoffDisabledTime = Integer.parseInt(attributes.
                    getPropertyValue("ACTUALAUTOSHUTOFFDISABLEDTIME").toString().
                    equalsIgnoreCase("N/A")?"0":attributes.
                    getPropertyValue("ACTUALAUTOSHUTOFFDISABLEDTIME").toString());
                }
            } catch (NumberFormatException ex) {
                Context.logError("ACTUALAUTOSHUTOFFDISABLEDTIME for the DRAFacilityController is not a number");
            }

            if (RAMAN.equals(currentFac.getId().getType().toString())) {
                // Disable is only offered while no disable time is running and the shelf is
                // available. Enable is its opposite, and Reset always matches Enable.
                this.cplRamanDisableAutoShutoffButton.setEnabled(currentShelf != null
                && currentShelf.isAvailable() && actualAutoShutoffDisabledTime == 0 && notReadOnly);

                //Enable Auto Shutoff Button
                this.cplRamanEnableAutoShutoffButton.setEnabled(!this.cplRamanDisableAutoShutoffButton.
                    isEnabled() && notReadOnly);

                //Reset Auto Shutoff Button
                this.cplRamanResetAutoShutoffButton.setEnabled(this.cplRamanEnableAutoShutoffButton.
                    isEnabled() && notReadOnly);
            } else {
                // Facilities other than RAMAN never offer these buttons.
                this.cplRamanDisableAutoShutoffButton.setEnabled(false);
                this.cplRamanEnableAutoShutoffButton.setEnabled(false);
                this.cplRamanResetAutoShutoffButton.setEnabled(false);
            }
        } else if ((currentFacRate != null) && RAMAN.equals(currentFacRate.getKey())) {
            // With no facility selected but the RAMAN rate chosen, adding is allowed.
            this.addButton.setEnabled(true);
        }
    }

    private void setAutoShutoffButtonStates() {
        // This uses only the cached disabled time and ignores shelf availability and read-only
        // access, unlike setButtonStates.
        this.cplRamanDisableAutoShutoffButton.setEnabled(actualAutoShutoffDisabledTime == 0);

        //Enable Auto Shutoff Button
        this.cplRamanEnableAutoShutoffButton.setEnabled(!this.cplRamanDisableAutoShutoffButton.
            isEnabled());

        //Reset Auto Shutoff Button
        this.cplRamanResetAutoShutoffButton.setEnabled(this.cplRamanEnableAutoShutoffButton.
            isEnabled());
    }


    /**
     * Handle a click on the OK or APPLY buttons in the dialog.
     * Edit/Add the facility, as appropriate.
     * Overridden.
     *
     */
    @Override
    protected void handleDialogOKAPPLYButton() {

        // Null when no rate is selected; the helpers below receive that null.
        final List<ConstantI> rangeableNumberSplParams = (currentFacRate != null) ?
                eqpFacModel.getRangeableNumberSplParams(currentEqp, currentFacRate) : null;

        // EDIT_MODE takes the edit path. Any other value adds a new facility.
        if (provMode == FacProvPanel.EDIT_MODE) {
            HashMap data; // changed values
            boolean warningDisplayed = false;
            final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            data = getChangedData(editPanel);
            // An empty change set sends nothing; with provDialogOK set, the dialog just closes.
            if (data.size() > 0) {

                // If the primary state has been changed, get confirmation
                final JComboBox primaryStateCombo =
                        (JComboBox) editPanel.getObject("PRIMARY_STATE");
                if (primaryStateCombo != null) {
                    final Object obj = primaryStateCombo.getSelectedItem();
                    if (obj instanceof PrimaryStateI) {
                        final PrimaryStateI newPrimaryState = (PrimaryStateI) obj;
                        PrimaryStateI oldPrimaryState = null;
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }
                        // if numeric parameters are changed, display warning
                        if (isRangeableNumberSplParamsChanged(rangeableNumberSplParams, data)) {
                            // A true result abandons the whole OK/APPLY handling before anything
                            // is sent.
                            if (displayWarningForSpecialRangeableParams(rangeableNumberSplParams, data)) {
                                return;
                            }
                        }

                        // if the New primary state is not the same as what is existing
                        // and not Blank, display warning and proceed only if confirmed
                        if (newPrimaryState != BLANK_CONST
                                && !newPrimaryState.equals(oldPrimaryState)) {
                            warningDisplayed = true;
                            if (!newPrimaryState.isInService()) {
                                // Out of service asks Yes/No and in service asks OK/Cancel. Each
                                // defaults to the answer that does not proceed.
                                warningDialog =
                                        new WarningDialog(provDialog, WARNING_TITLE, WARNING_OOS,
                                                new Object[] {
                                                Options.yes,
                                                Options.no,
                                                },
                                                Options.no, OptionDialog.WARNING);
                            } else {
                                warningDialog =
                                        new WarningDialog(provDialog,
                                                WARNING_TITLE,
                                                WARNING_RAMAN_IS,
                                        new Object[] {
                                        Options.ok,
                                        Options.cancel,
                                        },
                                Options.cancel, OptionDialog.WARNING);
                            }

                            warningDialog.setVisible(true);

                            // Anything but Yes or OK, or an uninitialized controller, abandons the
                            // edit and leaves the dialog open.
                            if (!initialized || (warningDialog.getSelectedOption() == null)
                                    || (warningDialog.getSelectedOption() == Options.no)
                                    || (warningDialog.getSelectedOption() == Options.cancel)
                                    || (warningDialog.getSelectedOption() == "CLOSED")) {
                                warningDialog = null;
                                return; // from the entire dialog
                            }
                            warningDialog = null;

                        }
                    }
                }
                // If no primary state warning was shown and the selected
                // facilities are in service, the edit must be confirmed
                if (!warningDisplayed && !selectedFacsOOS()) {
                    // In-service edits with no state warning need isISEditOK to pass, or nothing
                    // is sent.
                    if (!isISEditOK(data) || !initialized) {
                        return; // from the entire dialog
                    }
                }
                provDialog.setBusy(true);
                getSelectedAIDs();
                editFacility(data);
            } else if (provDialogOK) {
                provDialog.setVisible(false);
                editButton.setEnabled(true);
            }
        } else {

            // Add new provisioning
            HashMap data;

            // Get the information for the command
            final SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
            final FacProvPanel ep = selPanel.getSelectedPanel();
            data = getAddData(ep);
            // An add with no data closes the dialog without sending anything.
            if (data.size() > 0) {
                // if numeric parameters are changed, display warning
                if (isRangeableNumberSplParamsChanged(rangeableNumberSplParams, data)) {
                    if (displayWarningForSpecialRangeableParams(rangeableNumberSplParams, data)) {
                        return;
                    }
                }
                addFacility(data);
            } else {
                provDialog.setVisible(false);
            }
        }
        // This is reached on both paths unless an earlier return abandoned the request.
        setRefreshDialog();
    }

    /**
     * Retrieve the Raman password state.
     */
    public void retrievePwdState() {

        // eqpFacModel must be an EquipmentFacilityModel whose session is a Viking. This controller
        // is passed as the handler for the reply.
        new RetrieveRamanPwdState(
            (Viking) eqpFacModel.getSession(), this).send();
    }

    /**
     * Returns the current Shelf.
     * @return The current shelf.
     */
    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    /**
     * Shows the Password Dialog.
     * @return the password dialog.
     * @see RamanPasswordDialog
     */
    public RamanPasswordDialog showPwdDialog() {
        RamanPasswordDialog r =
            new RamanPasswordDialog(eqpController.myApplication);
        WidgetUtilities.center(r);
        r.setVisible(true);
        return r;
    }

    /**
     * Sets the state of the Password protection.
     * @param status the status of the password protection.
     */
    public void setPwdStatus(final boolean status) {
        // true means the disable needs a password. A cancelled password dialog sends nothing.
        if (status) {
            RamanPasswordDialog ramanPwdDialog = showPwdDialog();
            if (ramanPwdDialog.isAccepted()) {
                final String tl1RamanPwd =
                    viking.stringToTL1(ramanPwdDialog.getRamanPwd());
                handleDisableAutoShutoffButton(status, tl1RamanPwd);
            }
        } else {
            handleDisableAutoShutoffButton(status, null);
        }
    }

    /**
     * Request edit of the selected
     * facility.
     *
     * @param data The new provisioning.
     */
    public void editFacility(final HashMap data) {
        provDialog.setBusy(true);
        eqpController.showStatus(EDIT_FAC);

        // Cloned so that the panel built for this edit does not change currentFacRate.
        FacilityRateI facRateClone = ((FacilityRateI) currentFacRate.clone());

        final List aids = getSelectedAIDs();

        // Create the panel for editing/provisioning
        FacProvPanel ep;
        try {
            ep = createProvPanel(facRateClone);
        } catch (final RuntimeException e) {
            Context.logError(e);
            ep = null;
        }
        try {
            // For the editing there may be a number of
            // facilities; show progress when more than one
            eqpFacModel.editFacility(this, currentEqp.getType(), currentFacRate.getCommandVerb(),
                aids, currentFacRate.getFamily(), data, getFacilityRates(), ep);
            // Progress is shown only when more than one facility is edited.
            if (aids.size() > 1) {
                setProgress(true);
            }
        } catch (final RuntimeException e) {
            // A failed request clears the busy state, hides the dialog and stops progress.
            provDialog.setBusy(false);
            provDialog.setVisible(false);
            setProgress(false);
            showError(e.toString());
        }
    }

    /**
     * Request add of a new facility.
     *
     * @param data The new provisioning.
     */
    public void addFacility(final HashMap data) {
        // Obtain the key and value information for
        // the provisioning
        final SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
        if (data.size() > 0) {
            provDialog.setBusy(true);
            eqpController.showStatus(ADD_FAC);
            final FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();
            final ConstantI port = (ConstantI) data.get(PORT.toString());
            if (port != null) {
                // The port goes into the AID built below, not into the command parameters.
                data.remove(PORT.toString());
            }
            try {
                // Note for the adding, there will one facility only.
                // The port may be null
                final ArrayList aid = new ArrayList(1);
                // Adding always targets exactly one AID; the port may be null.
                aid.add(buildAddAID(port, selRate));
                eqpFacModel.addFacility(this, currentEqp.getType(), selRate.getCommandVerb(),
                        aid, selRate.getFamily(), data, getFacilityRates());
            } catch (final RuntimeException e) {
                provDialog.setBusy(false);
                provDialog.setVisible(false);
            }
        }
    }
    /**
     * Show the Error Message.
     * @param errorMessage the error message
     */
    public void showError(final String errorMessage) {

        // This replaces any dialog held in warningDialog.
        warningDialog =
                new WarningDialog(provDialog, ERROR_TITLE, errorMessage,
                        new Object[] {Options.ok}, Options.ok,
                        OptionDialog.ERROR);
        warningDialog.setVisible(true);
    }
}
