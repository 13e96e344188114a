/*
 * Holds the shared constants of the subnetwork-connection screens: two views of the resource
 * bundle SubNetworkConnection.general, attribute key strings, and fixed English form labels.
 * Implementing classes such as EndPointPanel can use these names without qualification. The two
 * bundle fields are loaded when the interface is first initialized. Reading a plain String
 * constant does not trigger that, because the language treats such constants as constant
 * expressions.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.Locale;
import java.util.ResourceBundle;

public interface SubNetworkResourceAdapter {

    /**
     * Loaded through this interface's class loader, so the bundle is looked up where these classes
     * live and not through the caller's loader.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SubNetworkResourceAdapter.class.getClassLoader());

    /** The same texts as a plain bundle, for the %keys of the FXML views. */
    public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("SubNetworkConnection.general", Locale.getDefault(), SubNetworkResourceAdapter.class.getClassLoader());

    /**
     * Compare values against this with equals rather than ==, because strings built at run time
     * are separate objects.
     */
    public static final String EMPTY_STRING = "";

    public static final String ID = "ID";

    public static final String LABEL = "LABEL";

    public static final String LEP = "LEP";

    public static final String ARD = "ARD";

    public static final String ENDPOINTTYPE = "ENDPOINTTYPE";

    public static final String PRIMARYSTATE = "PRIMARYSTATE";

    /**
     * Lower-case, unlike the other keys; case matters wherever these keys are matched with equals.
     */
    public static final String PST = "pst";

    public static final String PERMANENT = "PERMANENT";

    /**
     * Has the same value as PRTT below, so both names refer to one attribute key.
     */
    public static final String PROTECTIONCLASSTYPE = "PRTT";

    public static final String MAXADMWEIGHT = "MAXADMWEIGHT";

    public static final String MAXDELAY = "MAXDELAY";

    public static final String MESHRST = "MESHRST";

    public static final String MP2CP = "MP2CP";

    public static final String PRIORITY = "PRIORITY";

    public static final String PRTT = "PRTT";

    public static final String REGROOM = "REGROOM";

    public static final String RMTEP = "RMTEP";

    public static final String RMTTTPMUX = "RMTTTPMUX";

    public static final String TRIBPORT = "TRIBPORT";

    public static final String RMTPATHPROTECTION = "RMTPATHPROTECTION";

    public static final String RMTNODE = "RMTNODE";

    public static final String RMTTIMESLOT = "RMTTIMESLOT";

    public static final String RMTCTPPATHTERM = "RMTCTPPATHTERM";

    public static final String RVRTT = "RVRTT";

    public static final String YES = "YES";

    public static final String NO = "NO";

    public static final String IS = "IS";

    public static final String OOS = "OOS";

    public static final String ON = "ON";

    public static final String SNCEPSTATE = "SNCEPSTATE";

    public static final String SNCLINETYPE = "SNCLINETYPE";

    public static final String TCM = "TCM";

    public static final String TYPE = "TYPE";

    public static final String BCKOP = "BCKOP";

    public static final String CKTID = "CKTID";

    public static final String DTLEXCL = "DTLEXCL";

    public static final String DTLSN = "DTLSN";

    public static final String NVDTLSN = "NVDTLSN";

    public static final String ENDPTSIZE = "ENDPTSIZE";

    public static final String HOMEDTLACT = "HOMEDTLACT";

    public static final String TRVRT = "TRVRT";

    public static final String PEERSNC = "PEERSNC";

    public static final String SIGNALTYPE = "SIGNALTYPE";

    /**
     * NONE is the upper-case key value, while COMBO_ITEM_NONE is the mixed-case combo text; the
     * two do not compare equal.
     */
    public static final String NONE = "NONE";

    public static final String ALL = "ALL";

    public static final String WAVELENGTH = "WAVELENGTH";

    public static final String COMBO_ITEM_NONE = "None";

    public static final String HOME = "HOME";

    public static final String PROTECTION = "PROTECTION";

    public static final String WORKING = "WORKING";

    /* Form and table elements labels */
    public static final String ADD_ID = "ID:";

    /**
     * These labels are fixed English text and are not read from the bundle, so a change of locale
     * does not translate them. EndPointPanel sets its own "Type:" and "End point:" literals, so
     * editing ADD_TYPE or ADD_ENDPT does not change that panel.
     */
    public static final String ADD_LABEL = "Label:";

    public static final String ADD_TYPE = "Type:";

    public static final String ADD_ENDPT = "End point:";

    public static final String ADD_TIMESLOT = "Timeslot:";

    public static final String ADD_NODE = "Node:";

    public static final String ADD_DROP_SIDE = "Drop side:";

    public static final String ADD_NETWORK_SIDE = "Network side:";

    public static final String ADD_PST = "Primary state:";

    public static final String ADD_ROUTING_PROFILE = "Routing list:";

    public static final String ADD_EXCLUSIVE = "Exclusive";

    public static final String ADD_REGROOM = "Regroom allowed";

    /**
     * The 1-30 range is only label text; this constant does not limit the value a user enters.
     */
    public static final String ADD_BCKOP = "Backoff period(1-30):";

    public static final String ADD_PEER_SNC = "Peer SNC:";

    public static final String ADD_TRVT = "Time to revert:";

    public static final String ADD_OK_CLOSE = "OK (Apply & Close)";

    public static final String ADD_CANCEL_EXIT = "Cancel/Exit";

    public static final String ADD_APPLY = "Apply";

    public static final String WAVELENGTH_GRID_LABEL = "Wavelengthgrid:";

    public static final String NON_VIABLE_LIST = "NV Routing list:";
}
