/*
 * Shared constants and lookups for the Tx/Rx profile feature. They cover resource adapters and a
 * bundle for display text, property keys, command and attribute names, the modulation scheme list,
 * and the input regexes and numeric limits used by the edit dialog's validators. Implementing
 * classes resolve keys through the two adapters with getPropertyValue and getTl1PropertyValue.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.PropertiesResourceUtils;

import java.util.Locale;
import java.util.ResourceBundle;

public interface PhotonicProfilesTxRxConstants {

    /**
     * Interface fields are implicitly public static final, so both adapters are created once when
     * the interface is initialized and shared by every implementor.
     */
    ResourceAdapter txRxProfilesResourceAdapter = PropertiesResourceUtils.createPropertiesResource("photonicProfile.txRxProfile.general");
    
    ResourceAdapter txRxProfilesTl1ResourceAdapter = PropertiesResourceUtils.createPropertiesResource("photonicProfile.txRxProfile.tl1");
    
    /**
     * Appended to the user id to form the preferences key for the table's column order.
     */
    String PHOTONIC_TXRX_PROFILE_TABLE_DEFINITION_IN_XML = ".TxRxProfileTableDefinition";
    
    String RTRV_PRF_TXRX = "RTRV-PRF-TXRX";

    String ED_PRF_TXRX = "ED-PRF-TXRX";
    
    String AID_ALL = "ALL";
    
    String TXRXPRF = "TXRXPRF";
    
    String AID_KEY = "AID";
    
    String tabTitleKey = "TX/RX_PROFILE";
    
    String editDialogTitleKey = "PhotonicProfileTxRx.EditDialog.title";
    
    String heightKey =  "PhotonicProfileTxRx.EditDialog.height";
    
    String widthKey = "PhotonicProfileTxRx.EditDialog.width";
    
    String refreshStatusKey = "TX/RX_PROF_RETRIEVE_STATUS";
    
    String editStatusKey = "TX/RX_PROF_EDIT_STATUS";
    
    String successStatusKey = "TX/RX_PROF_DONE_STATUS";
    
    String failStatusKey = "TX/RX_PROF_FAILED_STATUS";
    
    String labelKey = "PhotonicProfileTxRx.EditDialog.tooltip.label";
    
    String snrBiasKey = "PhotonicProfileTxRx.EditDialog.tooltip.snrBias";
    
    String powerKey = "PhotonicProfileTxRx.EditDialog.tooltip.power";
    
    String signalBwKey = "PhotonicProfileTxRx.EditDialog.tooltip.signalBw";
    
    String frequencyKey = "PhotonicProfileTxRx.EditDialog.tooltip.frequencyResolution";
    
    String overloadKey = "PhotonicProfileTxRx.EditDialog.tooltip.nomOverloadLevel";
    
    String sensitivityKey = "PhotonicProfileTxRx.EditDialog.tooltip.sensitivityLevel";
    
    String guardBandKey = "PhotonicProfileTxRx.EditDialog.tooltip.frequencyGb";    
    
    String[] dbchgKeys = { "ED-PRF", };
    
    String TL1_ATTR_NAME_ADJTXRXTYPE = "ADJTXRXTYPE";
    
    String TL1_ATTR_NAME_ADJTXBIAS = "ADJTXBIAS";

    String TL1_ATTR_NAME_ADJTXCURPOW = "ADJTXCURPOW";

    String TL1_ATTR_NAME_ADJTXMAXPOW = "ADJTXMAXPOW";

    String TL1_ATTR_NAME_ADJTXMINPOW = "ADJTXMINPOW";

    String TL1_ATTR_NAME_ADJTXMODCLASS = "ADJTXMODCLASS";

    String TL1_ATTR_NAME_TXMINSPECTRALWIDTH = "TXMINSPECTRALWIDTH";

    String TL1_ATTR_NAME_TXSIGBW10DB = "TXSIGBW10DB";

    String TL1_ATTR_NAME_TXSIGBW3DB = "TXSIGBW3DB";

    String TL1_ATTR_NAME_TXFREQRES = "TXFREQRES";

    String TL1_ATTR_NAME_ADJRXNOMINPUT = "ADJRXNOMINPUT";

    String TL1_ATTR_NAME_ADJRXOVERTHRESH = "ADJRXOVERTHRESH";

    String TL1_ATTR_NAME_ADJRXSENSTHRESH = "ADJRXSENSTHRESH";

    String TL1_ATTR_NAME_MINFREQGUARDBAND = "MINFREQGUARDBAND";

    String TL1_ATTR_NAME_MAXFREQGUARDBAND = "MAXFREQGUARDBAND";
    
    /**
     * Attribute names with AID_KEY first; in this order TXSIGBW3DB comes before TXSIGBW10DB,
     * unlike the declarations above.
     */
    String[] tl1Attributes = { AID_KEY, TL1_ATTR_NAME_ADJTXRXTYPE, TL1_ATTR_NAME_ADJTXBIAS, TL1_ATTR_NAME_ADJTXCURPOW,
            TL1_ATTR_NAME_ADJTXMAXPOW, TL1_ATTR_NAME_ADJTXMINPOW, TL1_ATTR_NAME_ADJTXMODCLASS,
            TL1_ATTR_NAME_TXMINSPECTRALWIDTH, TL1_ATTR_NAME_TXSIGBW3DB, TL1_ATTR_NAME_TXSIGBW10DB,
            TL1_ATTR_NAME_TXFREQRES, TL1_ATTR_NAME_ADJRXNOMINPUT, TL1_ATTR_NAME_ADJRXOVERTHRESH,
            TL1_ATTR_NAME_ADJRXSENSTHRESH, TL1_ATTR_NAME_MINFREQGUARDBAND, TL1_ATTR_NAME_MAXFREQGUARDBAND };
    
    String PHOTONIC_PROFILES_TXRX_PROPERTIES_DIR = "photonicProfile/txRxProfile";
    
    /**
     * Eleven choices, kept in the order listed.
     */
    String[] modulationSchemes = {"Custom1", "Custom2", "Custom3", "Custom4", "Custom5", "Custom6", "QPSK", "BPSK", "4ASK", "8QAM", "16QAM"};
    
    /**
     * Allows 0 to 64 characters; "." does not match line terminators, so text with a newline
     * fails.
     */
    String LABEL_REGEX = "^.{0,64}$";
    
    /**
     * Optional minus, up to two integer digits and an optional point with up to two decimals:
     * "-12.34" and "-" match, "-123" does not.
     */
    String POWER_REGEX = "^-?\\d{0,2}(\\.\\d{0,2})?$";
    
    /**
     * No sign, up to four integer digits and up to three decimals: "4800.125" matches, "12345"
     * does not.
     */
    String BANDWIDTH_REGEX = "^\\d{0,4}(\\.\\d{0,3})?$";
    
    /**
     * At most one integer digit: "0.125" matches, "10" does not.
     */
    String FREQUENCY_REGEX = "^\\d{0,1}(\\.\\d{0,3})?$";
    
    /**
     * Each limit pair is {lower, upper}, as FieldValidator reads it; here values above 4800 are
     * reverted and values below 0 disable OK.
     */
    double[] GUARD_BAND_MAX_LIMIT = new double[] {0d, 4800d};
    
    double[] SNR_BIAS_MIN_LIMIT =  new double[] {-10d, 10d};
    
    /**
     * With these bounds, "0" is below .001 and disables OK, while "1.5" is above 1 and is
     * reverted.
     */
    double[] FREQUENCY_LIMIT = new double[] {.001d, 1d};
    
    default String getPropertyValue(final String key) {
        return txRxProfilesResourceAdapter.getStringSafely(key);
    }
    
    default String getTl1PropertyValue(final String key) {
        return txRxProfilesTl1ResourceAdapter.getStringSafely(key);
    }
    
    /**
     * Loaded for the default locale through this interface's class loader; the view returns it
     * from getResources.
     */
    ResourceBundle resourceBundle = ResourceBundle.getBundle("photonicProfile.txRxProfile.general", Locale.getDefault(), PhotonicProfilesTxRxConstants.class.getClassLoader());
}
