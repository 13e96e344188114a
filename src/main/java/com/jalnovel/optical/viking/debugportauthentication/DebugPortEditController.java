/*
 * Drives the dialog that edits one row's debug port authentication settings. It builds the edit
 * view lazily for the main controller's selected row, disables or hides the zeroization controls
 * by shelf type, and attaches listeners to the view's buttons, combo boxes, check box and text
 * fields. Every combo or check box change, and every key released in a text field, reruns
 * validate, which compares the dialog's values with the selected row's values from the main
 * controller and enables OK only when something changed and the entries are acceptable. OK calls
 * edit, which converts the selections into the model's value forms and hands them to the model;
 * the view and its listeners are torn down as soon as setVisible returns.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/*
 * Controller for Authentication Settings Edit View and model.
 */
class DebugPortEditController implements DebugPortResourceAdapter {

    /**
     * Model shared with the main controller; taken in the constructor and nulled by dispose.
     */
    private DebugPortModel authSettingsModel = null;

    /**
     * Main controller that supplies the parent frame, the selected row and the current row values
     * that the is...Changed checks compare against.
     */
    private DebugPortController authSettingsController = null;

    /**
     * Built lazily by getAuthSettingsEditDialog and set back to null by dialogCleanUp, so each
     * showing of the dialog gets a fresh view.
     */
    private DebugPortEditView authSettingsEditDialog = null;

    /**
     * Each listener field is created on first use by its getter and set back to null in
     * removeListeners, so a later view gets new listener instances.
     */
    private ActionListener authSettingsCancelButtonListener = null;

    private ActionListener authSettingsOkButtonListener = null;

    private ActionListener authSettingsHelpButtonListener = null;

    private ActionListener authSettingStatusComboBoxListener = null;

    private ActionListener hostOnlySettingsStatusComboBoxListener = null;

    private ActionListener grpcUpcComboBoxListener = null;

    private ActionListener authSettingBroadCastCheckBoxListener = null;

    private ActionListener serverCertExpWarningPeriodTextFiledListener = null;

    private ActionListener validationCertExpWarningPeriodTextFiledListener = null;

    private ActionListener zeroizationModeComboBoxListener = null;

    private KeyListener textFieldListener = null;

    /**
     * Session from the main controller; edit uses it to strip the bay ID from the shelf text when
     * the session supports bay IDs.
     */
    private Viking vkg;

    /*
     * Constructor.
     * @param mainController The controller for the authentication settings view.
     */

    DebugPortEditController(DebugPortController mainController) {
        // Session and model come from the main controller, so this controller works on the same
        // data the main view shows.
        vkg = mainController.getSession();
        authSettingsModel = mainController.getDebugPortModel();
        authSettingsController = mainController;
    }

    /*
 * Returns the edit dialog.
 * @return Returns the edit dialog.
 */

    DebugPortEditView getAuthSettingsEditDialog() {
        // Builds the view only once per showing; later calls return the same instance until
        // dialogCleanUp clears it.
        if (authSettingsEditDialog == null) {
            Object isTIDC = authSettingsModel.mySession.getProductProperty("TIDc");
            // Only a Boolean true counts; a missing property or a value of another type leaves the
            // flag false, and the broadcast check box is then hidden.
            boolean isTIDCEnabled = isTIDC instanceof Boolean && (Boolean) isTIDC;
            Object memberLogin = authSettingsModel.mySession.getProductProperty("isMemberLogin");
            boolean isMemberLogin = (memberLogin instanceof Boolean && (Boolean) memberLogin);
            // The field is assigned before registerListeners, tSeriesShelf and cplShelf run
            // because they reach the view through this getter or the field; assigning it later
            // would make registerListeners re-enter this branch and build views without end.
            authSettingsEditDialog = new DebugPortEditView(Context.getFrame(authSettingsController),
                authSettingsController.getSelectedRow());
            registerListeners();
            tSeriesShelf();
            cplShelf();
            authSettingsEditDialog.getBroadCastCheckBox().setVisible(isTIDCEnabled);
        }
        return authSettingsEditDialog;
    }

    // Disabling the Zeroization Mode for T series shelves
    private void tSeriesShelf() {
        if (authSettingsModel.mySession.isTSeriesShelf()) {
            authSettingsEditDialog.getZeroizationModeComboBox().setEnabled(false);
            authSettingsEditDialog.getZeroizationModeLabel().setEnabled(false);
        }
    }

    // Hiding the Zeroization Mode for CPL shelves
    private void cplShelf() {
        if (authSettingsModel.mySession.isCPLShelf()) {
            authSettingsEditDialog.getZeroizationModeComboBox().setVisible(false);
            authSettingsEditDialog.getZeroizationModeLabel().setVisible(false);
        }
    }

    /*
 * Frees up the various model, view, listeners, and etc.
 */

    void dispose() {
        // The view is cleaned up first because removeListeners reaches it through the getter,
        // which needs the model to be non-null only when it must build a new view.
        dialogCleanUp();
        if (authSettingsModel != null) {
            authSettingsModel = null;
        }
        // With the model and controller gone, this controller can no longer build a view, so it
        // must not show the dialog again after dispose.
        authSettingsController = null;
    }

    /*
     * Cleans up the resources of the edit dialog.
     */
    private void dialogCleanUp() {
        if (authSettingsEditDialog != null) {
            // Listeners are removed while the field is still set, so each
            // getAuthSettingsEditDialog call inside removeListeners returns this same view instead
            // of building another one.
            removeListeners();
            authSettingsEditDialog.dispose();
            authSettingsEditDialog = null;
        }
    }

    private ActionListener getAuthSettingsCancelButtonListener() {
        if (authSettingsCancelButtonListener == null) {
            authSettingsCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    // Only closes the window; the field and listeners stay until dialogCleanUp
                    // runs in showAuthSettingsEditDialog.
                    getAuthSettingsEditDialog().dispose();
                }
            };
        }
        return authSettingsCancelButtonListener;
    }

    private ActionListener getAuthSettingsHelpButtonListener() {
        if (authSettingsHelpButtonListener == null) {
            authSettingsHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    helpAction();
                }
            };
        }
        return authSettingsHelpButtonListener;
    }

    private ActionListener getAuthSettingsOKButtonListener() {
        if (authSettingsOkButtonListener == null) {
            authSettingsOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    // Does not close the dialog itself; edit only passes the entered values to the
                    // model.
                    edit();
                }
            };
        }
        return authSettingsOkButtonListener;
    }

    private ActionListener getAuthSettingStatusComboBoxListener() {
        if (authSettingStatusComboBoxListener == null) {
            authSettingStatusComboBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    // The combo box and check box listeners all call validate, so the OK state is
                    // always recomputed from the whole dialog, not just the control that changed.
                    validate();
                }
            };
        }
        return authSettingStatusComboBoxListener;
    }

    private ActionListener getZeroizationModeComboBoxListener() {
        if (zeroizationModeComboBoxListener == null) {
            zeroizationModeComboBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    validate();
                }
            };
        }
        return zeroizationModeComboBoxListener;
    }

    private ActionListener getHostOnlyStatusComboBoxListener() {
        if (hostOnlySettingsStatusComboBoxListener == null) {
            hostOnlySettingsStatusComboBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    validate();
                }
            };
        }
        return hostOnlySettingsStatusComboBoxListener;
    }

    private ActionListener getGrpcUpcComboBoxListener() {
        if (grpcUpcComboBoxListener == null) {
            grpcUpcComboBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    validate();
                }
            };
        }
        return grpcUpcComboBoxListener;
    }

    private ActionListener getauthSettingBroadCastCheckBoxListener() {
        if (authSettingBroadCastCheckBoxListener == null) {
            authSettingBroadCastCheckBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    validate();
                }
            };
        }
        return authSettingBroadCastCheckBoxListener;
    }

    private void validate() {
        //enabling the OK button when broad cast is enabled.
        if (authSettingsEditDialog.getBroadCastCheckBox().isSelected()) {
            // With broadcast selected the certificate period branch below is skipped and every
            // other branch enables OK, so OK is always enabled in broadcast mode.
            enableOKButton(true);
            // disabling server and validation certificate warning period text fields in broad cast.
            getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().setEnabled(false);
            getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled().setEnabled(false);
        } else {
            // Outside broadcast mode the certificate warning period fields are editable again.
            getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().setEnabled(true);
            getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled().setEnabled(true);
        }

        //enabling and disabling the OK button.
        if (isAuthStatusChanged()) {
            enableOKButton(true);
        } else if (isZeroizationModeChanged()) {
            enableOKButton(true);
        } else if (isHostOnlyStatusChanged()) {
            enableOKButton(true);
        } else if (isGrpcUpcChanged()) {
            enableOKButton(true);
        } else if (!(authSettingsEditDialog.getBroadCastCheckBox().isSelected())
            && (isServerCertificatePeriodChanged() || isValidationCertificatePeriodChanged())) {
            // Example: broadcast unchecked, no combo changed, server period changed to 30 with a
            // non-empty validation period gives OK enabled; a server period of 7 leaves OK
            // disabled.
            enableOKButton(isAnyFieldEmpty());
        } else {
            // Reached when no combo changed and either broadcast is selected or neither period
            // changed, so OK simply follows the broadcast check box.
            enableOKButton(authSettingsEditDialog.getBroadCastCheckBox().isSelected());
        }
    }

    // To check for value in the text fields 
    private boolean isAnyFieldEmpty() {
        // Despite the name, returns true only when both periods are non-empty and the server
        // period is at least 14; the validation period is only checked for being non-empty.
        String serverCertificatePeriod = getSelectedServerCertificatePeriod();
        String validationCertificatePeriod = getSelectedValidationCertificatePeriod();
        if (serverCertificatePeriod != null && validationCertificatePeriod != null && !serverCertificatePeriod.isEmpty()
            && !validationCertificatePeriod.isEmpty()) {

            // To check whether the server cerificate warning period is at least two weeks.
            if (Integer.parseInt(serverCertificatePeriod) >= 14) {
                // Example: server "14" returns true, "13" or "" returns false; text that is not an
                // integer makes parseInt throw NumberFormatException.
                return true;
            }
        }
        return false;
    }

    private void edit() {
        String textField = null;
        JComboBox comboBox = null;
        JComboBox zeroizationModecomboBox = null;
        JCheckBox checkBox = null;
        JComboBox hostOnlyComboBox = null;
        String grpcUPC = null;
        String serverCertificatePeriod = null;
        String validationCertificatePeriod = null;
        // Does nothing unless the view and these controls exist; the check box is captured inside
        // the condition itself.
        if (authSettingsEditDialog != null && authSettingsEditDialog.getShelfTextField() != null
            && authSettingsEditDialog.getAuthStatusComboBox() != null
            && authSettingsEditDialog.getZeroizationModeComboBox() != null
            && authSettingsEditDialog.getHostOnlyStatusComboBox() != null
            && (checkBox = authSettingsEditDialog.getBroadCastCheckBox()) != null) {
            if (vkg != null && vkg.isBayIDSupported()) {
                // The shelf text goes through suppressBayId only when a session exists and reports
                // bay ID support; otherwise it is sent as typed.
                textField = vkg.suppressBayId(authSettingsEditDialog.getShelfTextField().getText());
            } else {
                textField = authSettingsEditDialog.getShelfTextField().getText();
            }
            comboBox = authSettingsEditDialog.getAuthStatusComboBox();
            zeroizationModecomboBox = authSettingsEditDialog.getZeroizationModeComboBox();
            hostOnlyComboBox = authSettingsEditDialog.getHostOnlyStatusComboBox();
            checkBox = authSettingsEditDialog.getBroadCastCheckBox();
            // Each combo box must have a selection here, because toString on a null selected item
            // throws NullPointerException.
            String authStatus = comboBox.getSelectedItem().toString();
            String zeroizationMode = zeroizationModecomboBox.getSelectedItem().toString();
            String hostOnlyStatus = hostOnlyComboBox.getSelectedItem().toString();
            String authState = "";
            String hostOnlyState = "";
            String zeroizeMode = "";
            // These mappings match getSelectedAuthStatus, getSelectedZeroizationMode and
            // getSelectedHostOnlyStatus, so the values sent use the same form that validate
            // compared.
            if (ENABLE.equals(authStatus)) {
                authState = ENABLED;
            } else {
                authState = DISABLED;
            }
            if (ENABLE.equals(zeroizationMode)) {
                zeroizeMode = ENABLED;
            } else {
                zeroizeMode = DISABLED;
            }
            if (ON.equals(hostOnlyStatus)) {
                hostOnlyState = Yes;
            } else {
                hostOnlyState = No;
            }
            // The gRPC UPC choice is sent as its displayed text, without mapping.
            grpcUPC = authSettingsEditDialog.getGrpcUpcComboBox().getSelectedItem().toString();

            // Both periods are sent as text by concatenating the field value with an empty string.
            serverCertificatePeriod = authSettingsEditDialog.getServerCertExpWarningPeriodTextFiled().getValue() + "";
            validationCertificatePeriod = authSettingsEditDialog.getValidationCertExpWarningPeriodTextFiled().getValue()
                + "";

            // Passes the broadcast state and this controller as the last two arguments.
            authSettingsModel.editAuthentication(textField, authState, hostOnlyState, grpcUPC,
                serverCertificatePeriod, validationCertificatePeriod, zeroizeMode, checkBox.isSelected(), this);
        }
    }

    private void enableOKButton(boolean enable) {
        // Goes through the lazy getter, so the first call from setUpDialog also builds the view.
        getAuthSettingsEditDialog().getOKButton().setEnabled(enable);
    }

    /*
 * Returns whether the status combo box is changed.
 * @return Returns whether the status combo box is changed.
 */

    public boolean isAuthStatusChanged() {
        // Compares in the model's value form: a combo showing ENABLE becomes ENABLED, and if the
        // controller's status is also ENABLED this returns false.
        boolean status = getSelectedAuthStatus().equals(authSettingsController.getAuthenticationStatus());
        return !status;
    }

    /*
    * Returns whether the Zeroization Mode combo box is changed.
    * @return Returns whether the Zeroization Mode mode combo box is changed.
    */

    public boolean isZeroizationModeChanged() {
        // Same mapping as the status check, against the selected row's zeroization mode.
        boolean status = getSelectedZeroizationMode().equals(authSettingsController.getSelectedRowZeroizationMode());
        return !status;
    }

    /*
 * Returns whether the Host Only status combo box is changed.
 * @return Returns whether the Host Only status combo box is changed.
 */

    public boolean isHostOnlyStatusChanged() {
        // The host-only selection is mapped to Yes or No before comparing with the controller's
        // value.
        boolean status = getSelectedHostOnlyStatus().equals(authSettingsController.getHostOnlyStatus());
        return !status;
    }

    /*
 * Returns whether the Grpc Upc combo box is changed.
 * @return Returns whether the Grpc Upc combo box is changed.
 */

    public boolean isGrpcUpcChanged() {
        // The gRPC UPC text is compared as is with the controller's value.
        boolean status = getGrpcUpcValue().equals(authSettingsController.getGrpcUpc());
        return !status;
    }

    /*
 * Returns whether the server certificate period text field  is changed.
 * @return Returns whether the server certificate period text field is changed.
 */

    public boolean isServerCertificatePeriodChanged() {
        // Compares the string form of the field's value with the controller's stored server
        // period.
        boolean status = getSelectedServerCertificatePeriod()
            .equals(authSettingsController.getServerCertificatePeriod());
        return !status;
    }

    /*
 * Returns whether the validation certificate period text field  is changed.
 * @return Returns whether the validation certificate period text field is changed.
 */

    public boolean isValidationCertificatePeriodChanged() {
        // Same string comparison for the validation certificate period.
        boolean status = getSelectedValidationCertificatePeriod()
            .equals(authSettingsController.getValidationCertificatePeriod());
        return !status;
    }

    private String getSelectedAuthStatus() {
        String authStatus = (String) getAuthSettingsEditDialog().getAuthStatusComboBox().getSelectedItem();
        // Any item other than ENABLE, including no selection, maps to DISABLED.
        if (ENABLE.equals(authStatus)) {
            return ENABLED;
        }
        return DISABLED;
    }

    private String getSelectedZeroizationMode() {
        String zeroizationMode = (String) getAuthSettingsEditDialog().getZeroizationModeComboBox().getSelectedItem();
        // Same rule as the authentication status: only ENABLE maps to ENABLED.
        if (ENABLE.equals(zeroizationMode)) {
            return ENABLED;
        }
        return DISABLED;
    }

    private String getSelectedHostOnlyStatus() {
        String hostOnlyStatus = (String) getAuthSettingsEditDialog().getHostOnlyStatusComboBox().getSelectedItem();
        // Only ON maps to Yes; every other item maps to No.
        if (ON.equals(hostOnlyStatus)) {
            return Yes;
        }
        return No;
    }

    private String getGrpcUpcValue() {
        // Returns the selected item unmapped; isGrpcUpcChanged calls equals on it.
        return (String) getAuthSettingsEditDialog().getGrpcUpcComboBox().getSelectedItem();
    }

    private String getSelectedServerCertificatePeriod() {
        // Concatenation with an empty string turns the field's value into the text that validate
        // and edit compare and send.
        return getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().getValue()
            + "";
    }

    private String getSelectedValidationCertificatePeriod() {
        return getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled()
            .getValue() + "";
    }

    /*
     * Registers the various listeners to the edit dialog.
     */
    private void registerListeners() {
        // Each listener getter creates its listener on first call, so registration both creates
        // and attaches every listener; the view getter returns the field already set.
        getAuthSettingsEditDialog().addCancelButtonListener(getAuthSettingsCancelButtonListener());
        getAuthSettingsEditDialog().addOKButtonListener(getAuthSettingsOKButtonListener());
        getAuthSettingsEditDialog().addHelpButtonListener(getAuthSettingsHelpButtonListener());
        getAuthSettingsEditDialog().addAuthStatusComboBoxListener(getAuthSettingStatusComboBoxListener());
        getAuthSettingsEditDialog().addHostOnlyStatusComboBoxListener(getHostOnlyStatusComboBoxListener());
        getAuthSettingsEditDialog().addGrpcUpcComboBoxListener(getGrpcUpcComboBoxListener());
        getAuthSettingsEditDialog().addBroadCastCheckBoxListener(getauthSettingBroadCastCheckBoxListener());
        getAuthSettingsEditDialog().addTextFieldListener(getFieldListener());
        getAuthSettingsEditDialog().addZeroizatioModeComboBoxListener(getZeroizationModeComboBoxListener());
    }

    /*
     * Removes the various listeners from the edit dialog.
     */
    private void removeListeners() {
        // Each removal is guarded by a null check because the getter would otherwise create a new
        // listener just to remove it.
        if (authSettingsCancelButtonListener != null) {
            getAuthSettingsEditDialog().removeCancelButtonListener(getAuthSettingsCancelButtonListener());
            authSettingsCancelButtonListener = null;
        }
        if (authSettingsOkButtonListener != null) {
            getAuthSettingsEditDialog().removeOKButtonListener(getAuthSettingsOKButtonListener());
            authSettingsOkButtonListener = null;
        }
        if (authSettingsHelpButtonListener != null) {
            getAuthSettingsEditDialog().removeHelpButtonListener(getAuthSettingsHelpButtonListener());
            authSettingsHelpButtonListener = null;
        }
        if (authSettingStatusComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAuthStatusComboBoxListener(getAuthSettingStatusComboBoxListener());
            authSettingStatusComboBoxListener = null;
        }
        if (hostOnlySettingsStatusComboBoxListener != null) {
            getAuthSettingsEditDialog()
                .removeHostOnlyStatusComboBoxListener(getHostOnlyStatusComboBoxListener());
            hostOnlySettingsStatusComboBoxListener = null;
        }
        if (grpcUpcComboBoxListener != null) {
            getAuthSettingsEditDialog().removeGrpcUpcComboBoxListener(getGrpcUpcComboBoxListener());
            grpcUpcComboBoxListener = null;
        }
        if (textFieldListener != null) {
            getAuthSettingsEditDialog().removeFieldListener(getFieldListener());
            textFieldListener = null;
        }
        if (zeroizationModeComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAuthStatusComboBoxListener(getZeroizationModeComboBoxListener());
            zeroizationModeComboBoxListener = null;
        }
    }

    /*
     * Sets up the dialog at startup.
     */
    private void setUpDialog() {
        // OK starts disabled until validate sees a change.
        enableOKButton(false);

    }

    /*
 * Loads and shows the auth settings edit dialog to be visible.
 */

    void showAuthSettingsEditDialog() {
        // Order matters: setUpDialog builds the view through the lazy getter and disables OK
        // before it is centered on the frame and shown.
        setUpDialog();
        WidgetUtilities.center(Context.getFrame(authSettingsController), getAuthSettingsEditDialog());
        getAuthSettingsEditDialog().setVisible(true);
        // Runs as soon as setVisible returns, removing the listeners and disposing the view; the
        // next call builds a new one.
        dialogCleanUp();
    }

    /*
     * Implements the help action.
     */
    private void helpAction() {
        // Opens the help topic for this dialog, with the dialog as the help window's owner.
        HelpSystem.showHelpFor("sm.ome.r6.editdebugauthentication.dialog", getAuthSettingsEditDialog());
    }

    void setBusy(boolean flag) {
        // Does nothing when no view is currently built.
        if (authSettingsEditDialog != null) {
            authSettingsEditDialog.setBusy(flag);
        }
    }

    private KeyListener getFieldListener() {
        if (textFieldListener == null) {
            textFieldListener = new KeyListener() {

                @Override
                public void keyPressed(KeyEvent e) {
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // Only key release acts, after the typed key has reached the field, so
                    // validate reads the updated text.
                    validate();
                }

                @Override
                public void keyTyped(KeyEvent e) {
                }
            };

        }
        return textFieldListener;
    }
}
