/*
 * Holds only static constants for an optical loopback test view: user-facing labels and messages,
 * parameter names, step numbers and step key strings, status words, and component or key names;
 * with no instance state or methods, nothing needs to be created to use them.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

public class OpticalLoopbackConstant {
    
    /**
     * Written with two decimal places, so it only matches a wavelength string in that same format
     * as a string; for example, "0.0" is not equal to "0.00". WAVELENGTH_93 is written the same
     * way.
     */
    public static final String DEFAULT_WAVELENGHT = "0.00";
    public static final String DASH = "-";
    public static final String DOT = ".";
    /**
     * LOOPBACK and MESSAGE_LB_ACTIVE hold the same text, so either one compares equal to a status
     * string with this value.
     */
    public static final String LOOPBACK = "Loopback active";
    public static final String ZERO = "0";
    public static final String WAVELENGTH_93= "1528.77";
    /**
     * FAILED_CONSTANT is a prefix of FAILED_CONSTANT_NO_OPTMON_AO, and COMPLETED_CONSTANT is a
     * prefix of COMPLETED_MESSAGE_CONSTANT. A startsWith test therefore matches both the short and
     * the long message, while equals matches only the short one.
     */
    public static final String FAILED_CONSTANT = "Failed";
    public static final String FAILED_CONSTANT_NO_OPTMON_AO = "Failed. (OPTMON LOS not detected. Please check fibering)";
    public static final String COMPLETED_CONSTANT = "Completed";
    public static final String COMPLETED_MESSAGE_CONSTANT = "Completed (Please manually verify OTM provisioning)";
    public static final String IN_PROGRESS = "In Progress";
    /**
     * The step ints from 0 to 10 each equal the number in their name, and SECURITY_LEVEL_3 below
     * is likewise 3.
     */
    public static final int STEP_ZERO_CONSTANT = 0;
    public static final int STEP_ONE_CONSTANT = 1;
    public static final int STEP_TWO_CONSTANT = 2;
    public static final int STEP_THREE_CONSTANT = 3;
    public static final int STEP_FOUR_CONSTANT = 4;
    public static final int STEP_FIVE_CONSTANT = 5;
    public static final int STEP_SIX_CONSTANT = 6;
    public static final int STEP_SEVEN_CONSTANT = 7;
    public static final int STEP_EIGHT_CONSTANT = 8;
    public static final int STEP_NINE_CONSTANT = 9;
    public static final int STEP_TEN_CONSTANT = 10;
    public static final int SECURITY_LEVEL_3 = 3;
    public static final String DIALOG_TITLE = "Check for loopback result manually";
    public static final String LOOPBACK_CHECK = "ADJ-TX/RX facilities are part of a cross connect or already in loopback";
    public static final String AUTOMATIC_CONSTANT = "Automatic";
    public static final String PENDING_CONSTANT = "Pending";
    public static final String CANCELLED_CONSTANT = "Cancelled";
    /**
     * Ends with a trailing space, so text appended directly, such as a facility ID, reads after a
     * separating space.
     */
    public static final String OTM_NOT_AVAILABLE = "Can not determine the OTM type on far end facility for ADJ ";
    public static final String STOP_TITLE = "Stop loopback test";
    public static final String STOP_MESSAGE = "This will stop loopback Test. Do you want to continue?";
    public static final String START_BUTTON = "Start Test";
    public static final String STOP_TEST = "Stop Test";
    public static final String VIEW_RESULT_BUTTON = "View Result";
    /**
     * CANCEL_BUTTON holds the label "Ok", not "Cancel".
     */
    public static final String CANCEL_BUTTON = "Ok";
    public static final String SAVE_BUTTON = "Save As...";
    public static final String STEP_CONSTANT = "Step";
    public static final String ACTION_CONSTANT = "Action";
    public static final String CURRENT_STATUS_CONSTANT = "Current Loopback Status";
    public static final String LOOPBACK_TYPE_CONSTANT = "Loopback Type";
    public static final String LAST_LOOPBACK = "Last Loopback";
    /**
     * Same text as EquipmentFacilityModelI.TL1_IS.
     */
    public static final String IS ="IS";
    public static final String FAR_END_ADDR_STRING = "Far End Address";
    public static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";
    public static final String OCHTXTRACE = "OCHTXTRACE";
    public static final String OTMNACTIVITY = "OTMNACTIVITY";
    public static final String OCHTXASSOCFARENDRX = "OCHTXASSOCFARENDRX";
    public static final String OCHTXACTPWR = "OCHTXACTPWR";
    public static final String OCHTXMINPWR = "OCHTXMINPWR";
    public static final String OCHRXACTPWR = "OCHRXACTPWR";
    public static final String CCMD12 = "CCMD12";
    public static final String SMD = "SMD";
    /**
     * Only steps 1, 2, 3, 6 and 7 have string keys here. STEP_UNSERSCORE plus a number builds the
     * same text: "STEP_" + 6 gives "STEP_6", equal to STEP_6, while "STEP_" + 4 gives a key that
     * has no constant of its own.
     */
    public static final String STEP_1 = "STEP_1";
    public static final String STEP_2 = "STEP_2";
    public static final String STEP_3 = "STEP_3";
    public static final String STEP_6 = "STEP_6";
    public static final String STEP_7 = "STEP_7";
    public static final String STEP_UNSERSCORE = "STEP_";
    /**
     * OPR_OTS and OPT_OTS differ by a single letter.
     */
    public static final String OPR_OTS = "OPR-OTS";
    public static final String OPT_OTS = "OPT-OTS";
    public static final String FIBERLOSSMINORTHRESH = "FIBERLOSSMINORTHRESH";
    public static final String FIBERLOSS_CONSTANT = "FIBERLOSS";
    public static final String EXCESSLOSS = "EXCESSLOSS";
    public static final String UNT_1 = "1-UNT";
    public static final String PM = "PM";
    public static final String TX_TUNING_COMPLETE = "Tx Tuning Complete";
    public static final String INITIATED = "Initiated";
    public static final String SUCCESSFUL = "Successful";
    public static final String RELEASED = "Released";
    public static final String ERROR = "Error";
    public static final String TRUE = "TRUE";
    /**
     * Concatenating a parameter name, EQUALS and a value gives one assignment, for example LPBKWVL
     * + EQUALS + "1528.77" yields "LPBKWVL=1528.77".
     */
    public static final String EQUALS = "=";
    public static final String ED_ADJ = "ED-ADJ";
    public static final String OTM = "OTM";
    /**
     * Four hyphen-separated fields, in the order the name gives.
     */
    public static final String TID_SH_SL_PRT = "TID-SH-SL-PRT";
    public static final String MESSAGE_ASSOCIATED_FEADDR = "Associated Far End Rx ID";
    public static final String LABEL_OPTICAL_LB_VALD = "Optical Loopback Validation";
    public static final String MESSAGE_VERIFY_MANUAL_LOGGING = "Please verify manually by launching a separate Site Manager session and logging into the N.E with TID";
    /**
     * The escaped quotes put the two parameter names inside double quotes in the displayed text.
     */
    public static final String MESSAGE_CHECK_PARAM_FEADDR = "Check value of parameter \"Trace Tx\" and \"Associated Far End Rx ID\"";
    public static final String MESSAGE_FEADDR_SMD_NOT_PROV = "Far End Address to SMD card not provisioned on port 26 of ADJ facility";
    public static final String MESSAGE_NO_FACILITY = "No facility for display.";
    public static final String SMD_CARD_ERROR = "SMD card information can not be retrieved.";
    public static final String LPBKWVL = "LPBKWVL";
    public static final String AUTODISC = "AUTODISC";
    /**
     * Same text as EquipmentFacilityModelI.AUTO.
     */
    public static final String AUTO = "AUTO";
    public static final String SYNCPROV = "SYNCPROV";
    public static final String LPBKSTATUS = "LPBKSTATUS";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String FAIL = "FAIL";
    public static final String PASS = "PASS";
    public static final String EMPTY_STRING = "";
    public static final String MESSAGE_CANT_VERIFY = "Can not be verified";
    public static final String LABEL_TEST = "Test";
    public static final String LABEL_RE_TEST = "Re-Test";
    public static final String LABEL_RELEASE = "Release";
    public static final String MESSAGE_NOT_SET ="Not Set";
    public static final String MESSAGE_LB_ACTIVE = "Loopback active";
    public static final String WAVELENGTH = "WAVELENGTH";
    /**
     * Ends with a newline, so anything appended to it starts on the next line.
     */
    public static final String MESSAGE_ERR_PARSING_WAVELENGTH = "Error parsing wavelengh available from event.\n";
    public static final String OPTICAL_LOOPBACK_VIEW = "OpticalLoopbackView";
    /**
     * AVAILABLE_ADJACENCY_PANEL and ADJACENCY_PANEL hold the same string, so equals cannot tell
     * them apart when they are used as names or keys.
     */
    public static final String AVAILABLE_ADJACENCY_PANEL = "AdjacencyPanel";
    public static final String ADJACENCY_PANEL = "AdjacencyPanel";
    public static final String BUTTON_LEFT_PANEL="ButtonLeftPanel";
    public static final String BUTTON_RIGHT_PANEL="ButtonRightPanel";
    public static final String AVAILABLE_ADJACENCY = "Available Adjacency";
    public static final String LOG_RESULT_PANEL = "logResultPanel";
    public static final String LOOPBACK_RESULT = "Loopback Results";
    public static final String OPTICAL_LOOPBACK_GENERAL = "opticalLoopBack.general";
    /**
     * OPTICAL_LOOPBACK and LOG_RESULT end with a dot, so appending a name gives a dotted key; for
     * example, "LoopBack." + "title" yields "LoopBack.title". OPTICAL_LOOPBACK_GENERAL already has
     * that shape, with a lowercase prefix.
     */
    public static final String OPTICAL_LOOPBACK = "LoopBack.";
    public static final String LOG_RESULT = "LogResult.";

 }
