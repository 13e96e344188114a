/*
 * Backs the JavaFX dialog that edits one Tx/Rx profile. initialize binds each TL1 attribute name
 * to its field and a FieldValidator, and populateAttributeValues loads a profile and keeps it as
 * the baseline. getEditedAttributes diffs the fields against that baseline, and setOkButtonState
 * enables OK only when there is a diff and no edited value other than the label is "-" or blank.
 * OK sends that diff with the profile's AID to EdTxRxprofController. The map is shared state, so
 * initialize must run before populateAttributeValues.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.client;

import com.sellara.optical.viking.photonicProfile.txRxProfile.common.EdTxRxprofController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.FieldValidator;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxConstants;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import com.sellara.optical.viking.photonics.PhotonicsAbstractDialogControl;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * This class contains all Edit profile, Edit TxRx profile dialog related implementations.
 *
 */
public class EdTxRxProfDialogViewControl extends PhotonicsAbstractDialogControl implements PhotonicProfilesTxRxConstants {

    @FXML
    private TextField aid;
    @FXML
    private TextField label;
    @FXML
    private TextField snr;
    @FXML
    private TextField currentPower;
    @FXML
    private TextField maxPower;
    @FXML
    private TextField minPower;
    @FXML
    private ComboBox<String> modulationCombo;
    @FXML
    private TextField bandwidth;
    @FXML
    private TextField _3dbBandwidth;
    @FXML
    private TextField _10dbBandwidth;
    @FXML
    private TextField frequency;
    @FXML
    private TextField damage;
    @FXML
    private TextField overload;
    @FXML
    private TextField sensitivity;
    @FXML
    private TextField lowerGuard;
    @FXML
    private TextField upperGuard;

    @FXML
    private Button buttonOk;

    /**
     * Only the changed attributes are sent, keyed by TL1 name, together with the AID taken from
     * the loaded profile data rather than from the aid field.
     */
    @FXML
    void buttonOkAction(ActionEvent event) {
        edTxRxprofController.sendEditRequest(getEditedAttributes(), txRxProfData.getAid());
    }

    @FXML
    void buttonCancelAction(ActionEvent event) {
        // Cancel only hides the dialog, and nothing is sent.
        disconnect();
    }

    @FXML
    void buttonHelpAction(ActionEvent event) {
        // The help topic is shown relative to this dialog's window.
        HelpSystem.showHelpFor("sm.ome.r11.6.profiles.photonic.edit.dialog", getjDialog());
    }

    private static final String EDIT_TxRx_PROFILE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/photonicProfile/txRxProfile/client/fxml/EditTxRxProfDialog.fxml";
    private EdTxRxprofController edTxRxprofController;
    private Map<String, FieldValidator> tl1ToFiledMap;
    private TxRxProfileData txRxProfData;

    /**
     * constructor for Edit Tx Rx Profile Dialog related class.
     *
     * @param edTxRxprofController edTxRxprofController
     * @throws IOException
     */
    public EdTxRxProfDialogViewControl(final EdTxRxprofController edTxRxprofController) throws IOException {

        // The @FXML fields stay null until the FXML loader injects them, so the constructor only
        // keeps the controller.
        this.edTxRxprofController = edTxRxprofController;
    }

    /*
     * Maps the different TL1 attributes to their corresponding view fields, together with the validation
     * pattern and tooltip of each field.
     */
    @FXML
    public void initialize() {
        // The FXML loader calls initialize after injection, so every field is available here. Each
        // validator gets the field, a regex, in some cases an extra limit constant, a tooltip key
        // and this dialog.
        tl1ToFiledMap = new HashMap<String, FieldValidator>();
        // AID and the modulation combo get an empty pattern.
        tl1ToFiledMap.put("AID", new FieldValidator(aid, "", this));

        // The label accepts any 0 to 64 characters, so a blank label matches, in line with its
        // exemption in setOkButtonState.
        tl1ToFiledMap.put("ADJTXRXTYPE", new FieldValidator(label, "^.{0,64}$", "PhotonicProfileTxRx.EditDialog.tooltip.label", this));
        // The signed pattern allows an optional minus, up to two integer digits and up to two
        // decimals, for example "-12.34" or "5". It also matches "-" and "", which
        // setOkButtonState rejects separately.
        tl1ToFiledMap.put("ADJTXBIAS", new FieldValidator(snr, "^-?\\d{0,2}(\\.\\d{0,2})?$", SNR_BIAS_MIN_LIMIT,
                "PhotonicProfileTxRx.EditDialog.tooltip.snrBias", this));
        tl1ToFiledMap.put("ADJTXCURPOW", new FieldValidator(currentPower, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.power", this));
        tl1ToFiledMap.put("ADJTXMAXPOW", new FieldValidator(maxPower, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.power", this));
        tl1ToFiledMap.put("ADJTXMINPOW", new FieldValidator(minPower, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.power", this));
        tl1ToFiledMap.put("ADJTXMODCLASS", new FieldValidator(modulationCombo, "", this));
        // The unsigned pattern allows up to four integer digits and three decimals, for example
        // "1234.567". Any minus sign fails to match.
        tl1ToFiledMap.put("TXMINSPECTRALWIDTH", new FieldValidator(bandwidth, "^\\d{0,4}(\\.\\d{0,3})?$", "PhotonicProfileTxRx.EditDialog.tooltip.signalBw", this));
        tl1ToFiledMap.put("TXSIGBW3DB", new FieldValidator(_3dbBandwidth, "^\\d{0,4}(\\.\\d{0,3})?$", "PhotonicProfileTxRx.EditDialog.tooltip.signalBw", this));
        tl1ToFiledMap.put("TXSIGBW10DB", new FieldValidator(_10dbBandwidth, "^\\d{0,4}(\\.\\d{0,3})?$", "PhotonicProfileTxRx.EditDialog.tooltip.signalBw", this));
        // Only one integer digit is allowed here, so "0.125" matches and "12.5" does not.
        tl1ToFiledMap.put("TXFREQRES", new FieldValidator(frequency, "^\\d{0,1}(\\.\\d{0,3})?$", FREQUENCY_LIMIT, "PhotonicProfileTxRx.EditDialog.tooltip.frequencyResolution", this));
        tl1ToFiledMap.put("ADJRXNOMINPUT", new FieldValidator(damage, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.sensitivityLevel", this));
        tl1ToFiledMap.put("ADJRXOVERTHRESH", new FieldValidator(overload, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.sensitivityLevel", this));
        tl1ToFiledMap.put("ADJRXSENSTHRESH", new FieldValidator(sensitivity, "^-?\\d{0,2}(\\.\\d{0,2})?$", "PhotonicProfileTxRx.EditDialog.tooltip.sensitivityLevel", this));
        // Both guard bands reuse the unsigned bandwidth pattern and add the GUARD_BAND_MAX_LIMIT
        // constant.
        tl1ToFiledMap.put("MINFREQGUARDBAND", new FieldValidator(lowerGuard, "^\\d{0,4}(\\.\\d{0,3})?$", GUARD_BAND_MAX_LIMIT, "PhotonicProfileTxRx.EditDialog.tooltip.frequencyGb", this));
        tl1ToFiledMap.put("MAXFREQGUARDBAND", new FieldValidator(upperGuard, "^\\d{0,4}(\\.\\d{0,3})?$", GUARD_BAND_MAX_LIMIT, "PhotonicProfileTxRx.EditDialog.tooltip.frequencyGb", this));

        //initializing the modulation scheme choices and their default value
        modulationCombo.getItems().addAll(modulationSchemes);
        // The first scheme is only a default until populateAttributeValues overwrites it.
        modulationCombo.setValue(modulationSchemes[0]);
    }

    /*
     * Enable ok button, if field is valid value and edited. If any invalid(i.e text/combo box data is "-" or is empty)
     * data is present in the edited fields then the ok button will be disabled.
     */
    public void setOkButtonState() {
        // With no edits, for example right after loading, OK stays disabled.
        if (getEditedAttributes().size() != 0) {
            boolean isInvalidValue = false;
            for (String key : tl1Attributes) {
                Object value = getEditedAttributes().getPropertyValue(key);
                if (value != null) {
                    // Clearing maxPower gives ADJTXMAXPOW="" and disables OK, while clearing the
                    // label (ADJTXRXTYPE) leaves OK enabled.
                    if ((value.toString().equals("-") || value.toString().equals("")) && !key.equals("ADJTXRXTYPE")) {
                        isInvalidValue = true;
                        break;
                    }
                }
            }
            disableOkButton(isInvalidValue);
        } else {
            disableOkButton(true);
        }
    }

    public void disableOkButton(boolean isDisable) {
        buttonOk.setDisable(isDisable);
    }

    /**
     * Method for getting values of edited fields
     * @return edited attribute values
     */
    private VikingProperties getEditedAttributes() {

        // A fresh object is built on each call. Before a profile is loaded it stays empty, which
        // keeps OK disabled.
        VikingProperties edTxRxProps = new VikingProperties();
        if (txRxProfData == null) {
            return edTxRxProps;
        }
        for (String key : tl1Attributes) {
            // This is a plain string comparison, so typing "-3.5" over a stored "-3.50" counts as
            // an edit.
            if ((tl1ToFiledMap.get(key).getField() instanceof TextField) && !((TextField) tl1ToFiledMap.get(key).getField()).getText().equals(txRxProfData.getValue(key))) {
                String fieldValue = ((TextField) tl1ToFiledMap.get(key).getField()).getText();
                edTxRxProps.setProperty(key, fieldValue);
            } else if ((tl1ToFiledMap.get(key).getField() instanceof ComboBox) && !((ComboBox<String>) tl1ToFiledMap.get(key).getField()).getValue().equals(txRxProfData.getValue(key))) {
                // The combo is compared as displayed, but its value is sent in upper case.
                edTxRxProps.setProperty(key, ((ComboBox<String>) tl1ToFiledMap.get(key).getField()).getValue().toUpperCase());
            }
        }
        return edTxRxProps;
    }

    /**
     * Method to populate the values of table for corresponding received attributes from controller.
     * @param txRxProfData Corresponding attributes & their values.
     */
    public void populateAttributeValues(TxRxProfileData txRxProfData) {

        // The profile is stored first so that it becomes the baseline for getEditedAttributes.
        this.txRxProfData = txRxProfData;

        for (String key : tl1Attributes) {
            if (tl1ToFiledMap.get(key).getField() instanceof TextField) {
                ((TextField) tl1ToFiledMap.get(key).getField()).setText(txRxProfData.getValue(key));
            } else if (tl1ToFiledMap.get(key).getField() instanceof ComboBox) {
                ((ComboBox<String>) tl1ToFiledMap.get(key).getField()).setValue(txRxProfData.getValue(key));
            }
        }
        // The freshly loaded fields equal the baseline, so there is nothing to send yet.
        buttonOk.setDisable(true);
    }

    @Override
    protected ResourceBundle getResources() {
        return resourceBundle;
    }

    /**
     * @return fxml path
     */
    public static String getEditValueProfileFxmlResourcePath() {
        return EDIT_TxRx_PROFILE_FXML_RESOURCE_PATH;
    }

    @Override
    protected URL getViewURL() {
        // The absolute path is resolved from this class's classpath.
        return getClass().getResource(getEditValueProfileFxmlResourcePath());
    }

    @Override
    public void disconnect() {
        // Disconnecting here only hides the dialog.
        hideDialog();
    }

    public TextField getLabelField() {
        return label;
    }

}
