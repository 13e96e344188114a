/*
 * Gathers the shared vocabulary of the subnetwork connection screens: string and number constants
 * for TL1 verbs, parameters, labels and input patterns, texts read from a resource bundle, and
 * nested enums and helpers that translate values between what a dialog shows and what a TL1
 * command carries. Most option enums fill two static HashMaps in a static block once their
 * constants exist, one from shown text to TL1 value and one back, and their lookup methods read
 * only those maps. SNCEndPointSelectionTypes decides which endpoint types a dialog offers for a
 * shelf type, node type and locality. SNCEndPointSelectionDialogCompDisp then shows, hides,
 * enables or disables attached Swing components by parsing per-component state strings. That step
 * works only after setComp has attached components and initOTNCompList has filled the list that
 * dispOTNComponents walks.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.util.LinkedHashMap;
import java.util.Map;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import java.util.HashMap;
import javax.swing.JTextField;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.util.TODRTimeField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JComponent;
// Shared constants for subnetwork connection screens: TL1 command and field names,
// labels, tooltips and routing and restoration options.
public interface SNCConstants {
    /**
     * Keys are TL1 values and values are the shown texts. The double-brace anonymous LinkedHashMap
     * keeps insertion order, so iteration yields COST before MIN_RETUNE. getRetuneConstraintsKey
     * walks this map backwards, from shown text to key.
     */
    public static final Map<String, String> retuneConstraintsValues = new LinkedHashMap<String, String>() {
        {
            put("COST", "Cost");
            put("MIN_RETUNE", "Minimize Retune");
        }
    };
    /**
     * Keyed by TL1 value with the shown text as value, in insertion order.
     * getRestorationSpeedModeKey reads it in reverse and matches the shown text ignoring case.
     */
    public static final Map<String, String> restorationSpeedModes = new LinkedHashMap<String, String>() {
        {
            put("DTLMODE", "DTL Mode");
            put("MODE1", "Mode 1");
            put("MODE2", "Mode 2");
            put("MODE3", "Mode 3");
        }
    };
    /**
     * The inverse of restorationSpeedModes, keyed by shown text, so a direct get gives the TL1
     * value: get("Mode 2") returns "MODE2". Lookups here are exact and case-sensitive, unlike
     * getRestorationSpeedModeKey. The two maps hold the same four pairs and have to be edited
     * together, or a shown text could resolve differently depending on which one a caller reads.
     */
    public static final Map<String, String> restorationSpeedModeMapping = new LinkedHashMap<String, String>() {
        {
            put("DTL Mode", "DTLMODE");
            put("Mode 1", "MODE1");
            put("Mode 2", "MODE2");
            put("Mode 3", "MODE3");
        }
    };
    /**
     * Resource bundle behind every field below that is initialized with getStringSafely or
     * getString. Interface fields are initialized in textual order, so this declaration has to
     * stay above all of them; placed lower, those initializers would run while it is still null
     * and throw. It is loaded through the interface's own class loader.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter(
            "SubNetworkConnection.general", SNCConstants.class.getClassLoader());
    /**
     * Every field declared in an interface is implicitly public, static and final, so these String
     * fields cannot be reassigned even though final is omitted, and fields written without public,
     * such as OPERATIONERROR and REPT_EVT_SNC, are public all the same.
     */
    public static String EMPTY_STRING = "";
    public static String DASH = "-";
    public static String SPACE = " ";
    /**
     * Holds two ampersand characters; SINGLE_AMPERSAND and CHAR_AMPERSAND further down hold one.
     */
    public static String AMPERSAND = "&&";
    public static String BRACKET_OPEN = "(";
    public static String BRACKET_CLOSE = ")";
    public static String ALL = "ALL";
    public static String ID = "ID";
    public static String RTEOPR = "RTEOPR";
    public static String LABEL = "LABEL";
    public static String LEP = "LEP";
    public static String ARD = "ARD";
    public static String ENDPOINTTYPE = "ENDPOINTTYPE";
    public static String PRIMARYSTATE = "PRIMARYSTATE";
    static String OPERATIONERROR = "OperationError";
    static String REPT_EVT_SNC = "REPT EVT SNC";
    static String CTP_1_A = "1-A";
    static String CTP_1_C = "1-C";
    static String RMV_SNC = "RMV-SNC";
    static String RST_SNC = "RST-SNC";
    public static String MODE = "MODE";
    /**
     * Holds the shown text "DTL Mode", the same text restorationSpeedModes gives for its key
     * DTLMODE, not the key itself; code that needs the TL1 key should go through
     * getRestorationSpeedModeKey or restorationSpeedModeMapping.
     */
    public static String DTLMODE = "DTL Mode";
    public static String RSRVDSTATUS = "RSRVDSTATUS";
    public static String PST = "pst";
    public static String SST = "sst";
    public static String PERMANENT = "PERMANENT";
    /**
     * PROTECTIONCLASSTYPE and PRTT both hold the text "PRTT".
     */
    public static String PROTECTIONCLASSTYPE = "PRTT";
    public static String MAXADMWEIGHT = "MAXADMWEIGHT";
    public static String MAXDELAY = "MAXDELAY";
    public static String MESHRST = "MESHRST";
    public static String MP2CP = "MP2CP";
    public static String CCMODE = "CCMODE";
    public static String MRCCMODE = "MRCCMODE";
    public static String PREFERRED = "PREFERRED";
    public static String WORKINGPROTECT = "WORKINGPROTECT";
    public static String PREFERRED_LOWER_CASE = "Preferred";
    public static String WORKING_LOWER_CASE = "Working";
    public static String WORKING_PROTECT_LOWER_CASE = "Work Protect Exclusive";
    public static String NOT_APPLICABLE_LOWER_CASE = "Not Applicable";
    public static String PLEASE_ENTER_VALID_INPUT = "Please enter valid input(s)";
    /**
     * The characters a decimal number may contain: the ten digits and one dot character.
     */
    public static String DOUBLE_DIGITS_WITH_DECIMAL = "0123456789.";
    public static String INVALID_DATA = "Invalid Data";
    public static String ERROR_ = "Error";
    public static String INT_ROADM_FLT = "INT ROADM FLT";
    public static String INTERNAL_ROADM_FAULT = "Internal ROADM Fault";
    public static String RETUNECONSTRAINTS = "RETUNECONSTRAINTS";
    public static String PRIORITY = "PRIORITY";
    public static String PRTT = "PRTT";
    public static String REGROOM = "REGROOM";
    public static String REGROOM_BUTTON = "Regroom...";
    public static String RESIZE = "RESIZE";
    public static String RMTEP = "RMTEP";
    public static String RMTEPTYPE = "RMTEPTYPE";
    public static String RMTTTPMUX = "RMTTTPMUX";
    public static String TRIBPORT = "TRIBPORT";
    public static String RMTPATHPROTECTION = "RMTPATHPROTECTION";
    public static String TERMINDSPS = "TERMINDSPS";
    public static String ORIGINDSPS = "ORIGINDSPS";
    public static String ORIGINNSPS = "ORIGINNSPS";
    public static String TERMINNSPS = "TERMINNSPS";
    public static String RMTNODE = "RMTNODE";
    public static String RMTTIMESLOT = "RMTTIMESLOT";
    public static String RMTCTPPATHTERM = "RMTCTPPATHTERM";
    public static String RVRTT = "RVRTT";
    public static String SNCEPSTATE = "SNCEPSTATE";
    public static String SNCGEPSTATE = "SNCGEPSTATE";
    /**
     * SNCPLINETYPE holds "SNCLINETYPE", the same value as SNCLINETYPE declared further down.
     */
    public static String SNCPLINETYPE = "SNCLINETYPE";
    public static String TCM = "TCM";
    public static String TYPE = "TYPE";
    public static String BCKOP = "BCKOP";
    /**
     * NONE is the upper-case word and None the mixed-case one; PATHNONE also holds the mixed-case
     * "None".
     */
    public static String NONE = "NONE";
    public static String None = "None";
    public static String CKTID = "CKTID";
    public static String DTLEXCL = "DTLEXCL";
    public static String DTLSN = "DTLSN";
    public static String ENDPTSIZE = "ENDPTSIZE";
    public static String HOMEDTLACT = "HOMEDTLACT";
    public static String HOMEDTLAVAIL = "HOMEDTLAVAIL";
    public static String TRVRT = "TRVRT";
    public static String PEERSNC = "PEERSNC";
    public static String PEERORIGIN = "PEERORIGIN";
    public static String SIGNALTYPE = "SIGNALTYPE";
    public static String SNC = "SNC";
    /**
     * SNCG holds the same text as Group_SNC declared further down.
     */
    public static String SNCG = "Group SNC";
    /**
     * HYPHEN and Hyphen are both the char '-', while DASH is the one-character String.
     */
    public static char HYPHEN = '-';
    public static String ROUTETYPE = "ROUTETYPE";
    public static String DTL = "DTL";
    public static String TERMNODENAME = "TERMNODENAME";
    public static String TIME = "TIME";
    public static String BLOCKEDTYPE = "BLOCKEDTYPE";
    public static String FAILURECAUSE = "FAILURECAUSE";
    public static String LINKID = "LINKID";
    public static String BUNDLEID = "BUNDLEID";
    public static String NODENAME = "NODENAME";
    public static String RMTNODENAME = "RMTNODENAME";
    /**
     * TL1 verbs for entering, editing, deleting and changing state of an SNC; sncVerb builds the
     * layer-dependent form of the SNC part separately.
     */
    public static String ENT_SNC = "ENT-SNC";
    public static String ED_SNC = "ED-SNC";
    public static String DLT_SNC = "DLT-SNC";
    public static String STCHG_SNC = "STCHG-SNC";
    public static String HOME = "HOME";
    public static String PROTECTION = "PROTECTION";
    public static String PROTECT = "PROTECT";
    public static String WORKING = "WORKING";
    public static String ORIG_WORKING = "ORIG_WORKING";
    public static String NVDTLSN = "NVDTLSN";
    public static String DPFLTALMTIME = "DPFLTALMTIME";
    public static String DP_FLT_ACTION = "DPFLTACTION";
    public static String PRIMOVPNID = "PRIMOVPNID";
    public static String PRIMOVPNIDFLTR = "PRIMOVPNIDFILTER";
    public static String SECOVPNID = "SECOVPNID";
    public static String SECOVPNIDFLTR = "SECOVPNIDFILTER";
    public static String DOT_STAR = ".*";
    public static String TEST_VALUE = "TEST";
    public static String MANSWITCH = "MANSWITCH";
    public static String MAN_SWITCH = "MANUAL_SWITCH";
    public static String REVERT = "REVERT";
    public static String ON = "ON";
    public static char UNDERSCORE = '_';
    public static String SINGLE_AMPERSAND = "&";
    public static char CHAR_AMPERSAND = '&';
    public static String COMMA = ",";
    public static char CHAR_COMMA = ',';
    public static String DOUBLE_QUOTES = "\"";
    public static String OOS_MA = "OOS-MA";
    public static String ADD_OOS = "OOS";
    /**
     * Date pattern with two-digit hour, minutes and time zone; Util's mouse listener passes the
     * same pattern text to setToolTipText.
     */
    public static String TIME_FORMAT = "HH:mm (z)";
    public static String SONET_SDH_payload = "SONET/SDH Payload";
    public static String CTP = "CTP";
    public static String VCP = "VCP";
    /**
     * OME_6500 holds the nodeType text that handleComps compares with to choose remote6500State
     * over remoteCD_54xx_State; the state strings in SNCEndPointSelectionDialogCompDisp spell
     * OME_6500's and CD_5400's texts inline.
     */
    public static String OME_6500 = "6500";
    public static String CD_5400 = "CD/5400";
    public static String SLOT = "Slot:";
    public static String FACILITY = "Facility:";
    public static String ENDPOINTTYPE_ADD = "End point type:";
    public static String NODE_TYPE = "Node type:";
    public static String PHOTONIC_ENDPOINT = "Photonic End Point:";
    public static String BAY = "Bay:";
    public static String SHELF = "Shelf:";
    public static String CD = "CD";
    public static String PORT = "Port:";
    public static String EQUIPMENT = "Equipment:";
    public static String PERM = "PERM";
    public static String DYNAMIC = "DYNAMIC";
    public static String LAG = "LAG";
    public static String ORIG = "ORIG";
    public static String ORIGINATING = "Originating";
    public static String TERMINATING = "Terminating";
    public static String TERMINATED = "TERMINATED";
    public static String PROTECTIONCLASSTYPE_UNPROTECTED_LOW = "Unprotected Low Lines";
    public static String PROTECTIONCLASSTYPE_UNPROTECTED_HIGH = "Unprotected High Lines";
    public static String PROTECTIONCLASSTYPE_LINE_RATE = "Line Rate";
    public static String TL1_PRIORITY_LINERATE = "LINERATE";
    public static String DISPLAY_PRIORITY_LINERATE = "LINE RATE";
    public static String PROTECTIONCLASSTYPE_APS_VLSR_PROTECTED = "APS/VLSR Protected";
    public static String PROTECTIONCLASSTYPE_APS_VLSR_UNPROTECTED = "APS/VLSR/Unprotected";
    public static String PROTECTIONCLASSTYPE_UNPROTECTED_PROTECT = "Unprotected/Protect Lines";
    public static String UNPROTECTED = "Unprotected";
    public static String PROTECTED_HIGH_ORDER = "High Order";
    public static String PROTECTED_LOW_ORDER = "Low Order";
    public static String PATHNONE = "None";
    /**
     * FALSE and TRUE are Strings holding the shown words "No" and "Yes", not booleans; NO and YES
     * below hold the upper-case forms.
     */
    public static String FALSE = "No";
    public static String TRUE = "Yes";
    public static String TERM = "TERM";
    public static String AID_TYPE = "SNC";
    public static int LABEL_MAX_SIZE = 64;
    /**
     * Matched against a whole string, it accepts a time of day and each partial form typed on the
     * way to one: "1", "12", "12:", "12:3" and "12:34" match for hours 00 to 19, and "2", "23:",
     * "23:5" and "23:59" for hours 20 to 23. A one-digit hour is accepted only with full minutes,
     * as in "9:45". "24", "12:60" and "3" on its own do not match.
     */
    public static String REGEX_TODR_TIME = "[012]|[01][\\d]([:]?)|[01][\\d][:][012345]|[01][\\d][:][012345][\\d]|[2][0123]([:]?)|[2][0123][:][012345]|[2][0123][:][012345][\\d]|[\\d][:][0-5][\\d]";
    /**
     * Accepts hour-and-minute periods up to 72 hours, again with partial forms: "7", "45", "45:",
     * "45:3", "71:59" and "72:00" match, "72:30" does not. Minutes are checked per alternative:
     * "01:03" matches through [0-6][1-9]:[0-5][0-4], "00:05" through [0-6]\d:[0-5][5-9], "24:00"
     * through [1-6]\d:[0-5][0-4], while "00:03" matches no branch; "00:00" has a branch of its
     * own.
     */
    public static String REGEX_TODR_HOLDBACK = "[0-7]|[0-6][\\d]([:]?)|[0-6][\\d][:][0-5]|[0-6][\\d][:][0-5][5-9]|[1-6][\\d][:][0-5][0-4]|[0-6][1-9][:][0-5][0-4]|[0-6][\\d][:][1-5][0-4]|[7][012]([:]?)|[7][01][:][012345]|[7][01][:][012345][\\d]|[7][2][:]([0]{0,2})|[\\d][:][0-7][\\d]|[0][0][:][0][0]";
    /**
     * Accepts a positive whole number with no leading zero: "7" and "250" match, while "0" and
     * "012" do not.
     */
    public static String OVPN_ID_REGEX = "^[1-9]\\d*$";
    public static String DBCHANGE = "DBCHANGE";
    public static String OSRPLAG = "OSRPLAG";
    public static String VEP = "VEP";
    public static String PROVSNC = "Service Provisioning";
    public static String VEPFIELD = "VEP-";
    /**
     * ID_VALUE and MIN_VALUE hold the same bounds that the VEP_ID label text shows, 1 and 2048.
     */
    public static int ID_VALUE = 2048;
    public static int RATE_VALUE = 192;
    public static int MIN_VALUE = 1;
    public static char Hyphen = '-';
    public static String ADD_VEP = "Add VEP";
    public static String EDIT_VEP = "Edit VEP";
    public static String ADD = "Add...";
    public static String EDIT = "Edit...";
    public static String DELETE = "Delete";
    public static String RETRIEVE = "Retrieve";
    public static String VEP_TYPE = "VEP type:";
    public static String VEP_SHELF = "Shelf:";
    public static String VEP_EQUIPMENT = "Equipment:";
    public static String VEP_FACILITY = "Facility:";
    public static String TIMESLOT = "Timeslot:";
    public static String VEP_ID = "Id (1-2048):";
    public static String WORKING_LABEL = "Working:";
    public static String PROTECTION_LABEL = "Protection:";
    public static String ZEnd_APS = "Local APS id:";
    public static String AEnd_APS = "Remote APS id:";
    public static String RATE = "Rate:";
    public static String VEP_LABEL = "Label:";
    public static String BLSR = "BLSR";
    public static String UPSR = "UPSR";
    public static String MSSPRING = "MS-SPRing";
    public static String SNCP = "SNCP";
    public static String SONET = "SONET";
    public static String SDH = "SDH";
    public static String OK = "OK (Apply & Close)";
    public static String CANCEL = "Cancel/Exit";
    public static String HELP = "Help";
    public static String HELP_BUTTON = "HelpButton";
    public static String APPLY = "Apply";
    public static String BUTTON = "...";
    public static String ERROR = "ERROR";
    /**
     * TL1 verbs for VEP entry, retrieval, edit and delete, kept apart from the SNC verbs above.
     */
    public static String ENT_VEP = "ENT-VEP";
    public static String RTRV_VEP = "RTRV-VEP";
    public static String ED_VEP = "ED-VEP";
    public static String DLT_VEP = "DLT-VEP";
    /**
     * WORKING_PAYLOAD and PROTECTION_PAYLOAD are the short TL1 parameter names; the _LABEL
     * variants hold the longer names.
     */
    public static String WORKING_PAYLOAD = "WRKPLD";
    public static String PROTECTION_PAYLOAD = "PROTPLD";
    public static String WORKING_PAYLOAD_LABEL = "WORKINGPAYLOAD";
    public static String PROTECTION_PAYLOAD_LABEL = "PROTECTIONPAYLOAD";
    public static String AEND = "AEND";
    public static String ZEND = "ZEND";
    public static char S = 'S';
    public static String C = "C";
    public static String STS1 = "STS1";
    public static String STATUS = "STATUS";
    public static String OTS = "OTS";
    public static String ODUFLEX = "ODUFLEX";
    public static String BASEHO = "BASEHO";
    public static String ODU2 = "ODU2";
    public static String ODU3 = "ODU3";
    public static String ODU4 = "ODU4";
    public static String BIT_RATE_RESIZE = "Resize Bit Rate:";
    public static String REGROOM_RESIZE = "Regroom-Resize?:";
    public static String RESIZE_BUTTON = "Resize...";
    public static String RESIZE_NAME = "Resize";
    /**
     * Holds "P-SNC", the same text MESHSNC in PerSNCTypeOptions lists as an option and maps to
     * TYPE=PERM.
     */
    public static String PERM_SNC = "P-SNC";
    public static String DATA_PATH_FAULT_ACTION_ALARM = "Alarm";
    public static String DATA_PATH_FAULT_ACTION_MR = "Mesh Restoration";
    public static String CRSNC = "CRSNC";
    public static String TS_AVAILABLE = "= Time slot available.";
    public static String TS_USED = "= Time slot used.";
    public static String SNC_TYPE_YES = "Yes";
    public static String SNC_TYPE_NO = "No";
    public static String OFF = "OFF";
    public static String NO = "NO";
    public static String YES = "YES";
    /**
     * SNC_DELAY and SNC_NO_REVERT match two of the three revert choices listed by
     * SNCComponentDetails.REVERTIVE; the third, SNC_TIMEOFDAY, has no constant here.
     */
    public static String SNC_DELAY = "SNC_DELAY";
    public static String SNC_NO_REVERT = "SNC_NO_REVERT";
    public static String SNC_STATUS = "SNC Status";
    public static String SNC_ADD_ID = "ID";
    public static String SNC_ADD_LABEL = "Label";
    public static String SNC_ADD_ENDPOINTTYPE = "End Point Type";
    public static String SNC_ADD_PERMANENT = "Permanent";
    public static String SNC_ADD_PST = "Primary State";
    public static String SNC_ADD_SIGNALTYPE = "Signal Type";
    public static String SNC_ADD_SHELF = "Shelf";
    public static String SNC_ADD_ON_HOME_ROUTE = "On Home Route";
    public static String SNC_ADD_EP_STATUS = "EP Status";
    public static String COROUTED_SNC = "Co-Routed SNC";
    public static String Group_SNC = "Group SNC";
    public static String REVFAILCNT = "REVFAILCNT";
    public static String RVRTSTATE = "RVRTSTATE";
    public static String PROTDIVTYPE = "PROTDIVTYPE";
    public static String BITRATE = "BITRATE";
    public static String RSZBITRATE = "RSZBITRATE";
    public static String RESIZABLE = "RESIZABLE";
    public static String TOLERANCE = "TOLERANCE";
    public static String TOLERANCE_LABEL = "Tolerance:";
    public static String ROCF = "ROCF";
    public static String ROCF_HOLD_OFF = "ROCFHOLDOFF";
    public static String ROCF_HOLD_ON = "ROCFHOLDON";
    public static String ASSOCSNCG = "ASSOCSNCG";
    public static String GROUPED = "GROUPED";
    public static String FREQUENCY = "FREQUENCY";
    public static String MINFREQ = "MINFREQ";
    public static String MAXFREQ = "MAXFREQ";
    public static String CURRFREQUENCY = "CURRFREQUENCY";
    /**
     * First field in this run read from the bundle; the text is stored once during interface
     * initialization and never re-read, so a later change to the bundle is not reflected in this
     * field.
     */
    public static String SNC_ID_LABEL = bundle.getStringSafely("Snc.id.label");
    public static String TODR_TIME_LABEL = "Snc.Label.RV_TimeDayRestoration";
    public static String ADD_ID = "ID:";
    public static String ADD_LABEL = "Label:";
    public static String ADD_TYPE = "Type:";
    public static String ADD_ENDPT = "End Point:";
    public static String ADD_TIMESLOT = "Timeslot:";
    public static String ADD_NODE = "Node:";
    public static String ADD_DROP_SIDE = "Drop side:";
    public static String ADD_PST = "Primary state:";
    public static String ADD_ROUTING_PROFILE = "Routing profile:";
    public static String ADD_EXCLUSIVE = "Exclusive";
    public static String REGROOM_ALLOWED = bundle.getStringSafely("SNC.Chkbox.Label.RegroomAllowed");
    public static String ADD_BCKOP = bundle.getStringSafely("dialog.label.BackOffPeriod");
    public static String ADD_BCKOP_TOOLTIP = bundle.getStringSafely("dialog.tooltip.BackOffPeriod");
    public static String ADD_PEER_SNC = "Peer SNC:";
    public static String ADD_PEER_ORIGIN = "Peer Origin:";
    public static String ADD_TRVT = "Time to revert:";
    public static String ADD_OK_CLOSE = "OK (Apply & Close)";
    public static String ADD_CANCEL_EXIT = "Cancel/Exit";
    public static String ADD_APPLY = "Apply";
    /**
     * RL_ID_COMBO_NAME states its range, 1 to 1024, inside the label text itself.
     */
    public static String RL_ID_COMBO_NAME = "ID (1-1024):";
    public static String RL_SHELF_NAME = "Shelf:";
    public static String ASSOCIATED_DTL = "Associated Routes";
    public static String AVAILABLE_TABLE = "Available table";
    public static String ROUTINGLISTS_DESTINATION = "Destination Node:";
    public static String MANUAL_SWITCH_ROUTE = "Manual Switch To User Route...";
    public static String CASCADED_DTL = "CASCDTL";
    public static String SNCLINETYPE = "SNCLINETYPE";
    /**
     * Each Constant here gets the same text for both constructor arguments, whereas
     * DataPathFaultAction and ProtectionClassTypes pass a TL1 value and a shown text that differ.
     */
    public static Constant IS = new Constant("IS", "IS");
    public static Constant OOS = new Constant("OOS", "OOS");
    public static Constant OOSAU = new Constant("OOS-AU", "OOS-AU");
    public static Constant OOSMA = new Constant("OOS-MA", "OOS-MA");
    /**
     * The letter that separates a rate code from what follows it in the last AID field;
     * OTNRates.getRate splits on the literal "P" rather than reading this field, so the two have
     * to stay the same.
     */
    public static String EP_RATE_TPORT_SEPARATOR = "P";
    public static String EP_TPORT_FIXED_ID = "1";
    public static String COLON = ":";
    /**
     * DEFAULT and TCM_DISABLE match the first and last TCM_LEVEL choices in SNCComponentDetails,
     * and TL1_TCM_DISABLE holds "0" as the TL1 counterpart of "Disable".
     */
    public static String DEFAULT = "Default";
    public static String TCM_DISABLE = "Disable";
    public static String TL1_TCM_DISABLE = "0";
    public static String NOT_APPLICABLE = "N/A";
    public static String BAY_NO = "1";
    /**
     * LOCAL and REMOTE are compared as ints in handleComps and also appear, as the texts "10",
     * "11" and "10:11", in the scope strings of SNCEndPointSelectionTypes, which are matched with
     * contains; changing either number means changing those strings too.
     */
    public static int LOCAL = 10;
    public static int REMOTE = 11;
    public static String TL1_ROUTESDIAG_ASFAILHOP = "ASFAILHOP";
    public static String TL1_ROUTESDIAG_DTLNAME = "DTLNAME";
    public static String ROUTES_DIAG_FAILHOP_BORDER = "Associated Failure Hop";
    /**
     * Holds an opening bracket with no closing one; RIGHT_BRACKET supplies the closing bracket as
     * a separate constant.
     */
    public static String ROUTES_DIAG_PRECOMPUTED_ROUTES = "[Pre Computed";
    public static String RIGHT_BRACKET = "]";
    public static String LEFT_BRACKET = "[";
    public static String SQUARE_BRACKET = "[]";
    public static String REMOTE_NODES_UPDATES = "REMOTE_NODES_UPDATES";
    public static String TODR_PROFILE_UPDATES = "TODR_PROFILE_UPDATES";
    public static String LEFT_PARENTHESES = "(";
    public static String RIGHT_PARENTHESES = ")";
    public static String CMD44_CARD = "CMD44";
    public static String FACILITY_ADJ_RX = "ADJ-RX";
    public static String FACILITY_ADJ_TX = "ADJ-TX";
    public static String FACILITY_ADJ = "ADJ";
    public static String FACILITY_OCH = "OCH";
    public static String RHP_LABEL = "Retain Home Path";
    public static String ROUTING_CRITERIA_LABEL = "Routing Criteria";
    public static String GEP_NAME = "GEPNAME";
    public static String LABEL_CLOSE = bundle.getStringSafely("Label.Close");
    public static String LABEL_SNC_VALIDATE = bundle.getStringSafely("Label.Validate");
    public static String SNC_NAME_EXIST_MSG = bundle.getStringSafely("MSG.SNC_NAME.EXIST");
    public static String SNC_NAME_DONOT_EXIST_MSG = bundle.getStringSafely("MSG.SNC_NAME.DOESNOT_EXIST");
    public static String SNC_NAME_DIALOG_TITLE = bundle.getStringSafely("TITLE.SNC_NAME.VALIDATION");
    public static String DOWN = "DOWN";
    public static String NO_CHANGE = "<No change>";
    public static String LOCAL_ENDPOINT_TOOLTIP = bundle.getStringSafely("cc.tab.endpoint.local");
    public static String REMOTE_ENDPOINT_TOOLTIP = bundle.getStringSafely("cc.tab.endpoint.remote");
    public static String TIMESLOT_SELECT = bundle.getStringSafely("cc.tab.endpoint.TimeSlotSelector");
    static String TOOLTIP_STATE_DIAGNOSTIC = bundle.getStringSafely("Snc.button.state.diagnostic");
    static String LABEL_ENDTOEND_BUTTON = bundle.getStringSafely("Snc.button.endToend.diagnostic");

    /**
     * From here on the bundle-backed fields are marked final explicitly, which changes nothing,
     * since interface fields are final anyway.
     */
    public static final String LABEL_WAVELENGTHGRID_BUTTON = bundle.getStringSafely("cc.tab.wavelenghtgrid.dialog.buttontitle");

    public static final String LABEL_DIVERSITY_TYPE = bundle.getStringSafely("label.diversity.type");
    public static final String TOOLTIP_DIVERSITY_TYPE = bundle.getStringSafely("tooltip.diversity.type");

    public static final String STATUS_ROUTES_DIALOG = bundle.getStringSafely("SNC.RoutesData.statusMessage");
    public static final String STATUS_DIAGNOSTICS_DIALOG = bundle.getStringSafely("SNC.Diagnostic.statusMessage");
    public static final String STATUS_E2EDIAGNOSTICS_DIALOG = bundle.getStringSafely("SNC.E2EDiagnostic.statusMessage");
    public static final String STATUS_SNC_DELETE = bundle.getStringSafely("SNC.Delete.statusMessage");

    public static final String SNC_ADD_DELETE_PROFILE_DIALOG = bundle.getStringSafely("SNCTODRProFileDialog.title.name");

    public static final String SNCP_AUTO_CC = bundle.getStringSafely("SNC.Add.Dialog.SNCPAutoCrossConnect");
    public static final String MESH_RESTORABLE = bundle.getStringSafely("SNC.Add.Dialog.MeshRestorable");

    public static final String TL1_WAVELENGTH_GRID = "WVLGRID";
    public static final String COLORLESS_CCMD_CARD_AID = "CCMD";
    public static final String COLORLESS_OBMD_CARD_AID = "OBMD";
    public static final String RLA_CARD_AID = "RLA";
    public static final String WSSOPM_CARD_AID = "WSSOPM";
    public static final String WVLNO = "WVLNO";
    public static final String WVL = "WVL";

    public static final String SNC_ROUTES = "SNC Routes";
    public static final String SNC_STATUS_DIAGNOSTICS = "SNC Status Diagnostics";
    public static final String SNC_END_TO_END_DIAGNOSTIC_DATA = "SNC end to end diagnostic data";

    /**
     * Holds the same text as NOT_APPLICABLE_LOWER_CASE and as the shown text of
     * DTLExclusiveOptions.NOTAPPLICABLE, while NOT_APPLICABLE holds the short form "N/A".
     */
    public static final String _NOT_APPLICABLE = "Not Applicable";
    /**
     * Characters accepted while typing a photonic endpoint: the ten digits, the hyphen and the
     * letters A, D, J and S in either case.
     */
    public static final char ALLOWED_CHARS_PHOTONIC_END_PT[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', 'A', 'D', 'J', 'a', 'd', 'j', 'S', 's' };

    public static final String PROTECTION_CLASS = bundle.getStringSafely("cc.tab.connectionparam.protectionclass");
    public static final String PROTECTION_CLASS_TOOL_TIP = bundle.getStringSafely("cc.tab.connectionparam.protectionclass.tooltip");

    public static final String HOME_ROUTE_AVAIL = bundle.getStringSafely("SNC.Details.RouteInfo");
    public static final String USING_HOME_ROUTE = bundle.getStringSafely("SNC.Details.UsingHomeRoute");
    public static final String PRIORITY_LOW = "LOW";

    public static final String CC_ADMIN_WEIGHT = bundle.getStringSafely("Snc.Tooltip.CC_AdminWeight");
    public static final String CC_DELAY = bundle.getStringSafely("Snc.Tooltip.CC_Delay");

    public static final String CC_PROTECT_DELAY = bundle.getStringSafely("Snc.ToolTip.CC_PROT_DELAY_P");
    public static final String CC_PROTECT_ADMIN_WEIGHT = bundle.getStringSafely("Snc.ToolTip.CC_PROT_ADMWGHT_P");

    public static final String ROUTE_TYPE = "Route Type:";
    /**
     * SPARSE is the TL1 text and DISPLAY_SPARSE and DISPLAY_FULL the shown texts; the SPARSE_
     * constants below join the word with route roles using an underscore.
     */
    public static final String SPARSE = "SPARSE";
    public static final String DISPLAY_SPARSE = "Sparse";
    public static final String DISPLAY_FULL = "Full";

    public static final String SPARSE_HOME = "SPARSE_HOME";
    public static final String SPARSE_WORKING = "SPARSE_WORKING";
    public static final String SPARSE_PROTECTION = "SPARSE_PROTECTION";

    public static final String CENTRAL_FREQUENCY = "Central Frequency";
    /** The shown form of an SNC's FREQUENCY value. */
    public static final FrequencyValues frequencyValues = new FrequencyValues();
    /**
     * ADJ_TX holds the short mixed-case "Adj", unlike FACILITY_ADJ_TX, which holds "ADJ-TX".
     */
    public static final String ADJ_TX = "Adj";

    public static final String WRKDTL = "WRKDTL";
    public static final String SPECTRAL_ASSIGNMENT_UNKNOWN = "Unknown";

    /**
     * Shown labels for limited mesh settings; LIMITEDMESH, MESHATTLMT and MESHATTCNT below are the
     * TL1 names, and the default limit is kept as the text "3".
     */
    public static final String LIMITED_MESH = "Limited Mesh";
    public static final String MESH_ATTEMPTS_LIMIT = "Mesh Attempts Limit:";
    public static final String MESH_ATTEMPTS_COUNT = "Mesh Attempts Left:";
    public static final String MESH_ATTEMPTS_DEFAULT_LIMIT = "3";
    public static final String LIMITEDMESH = "LIMITEDMESH";
    public static final String MESHATTLMT = "MESHATTLMT";
    public static final String MESHATTCNT = "MESHATTCNT";

    public static final String ZERO = "0";

    public static final String PREEMPTION = "Preemption";

    public static final String PRIMARY_HOLDING_PRIORITY = "Primary Holding Priority:";
    public static final String SECONDARY_HOLDING_PRIORITY = "Secondary Holding Priority:";

    public static final String SECONDARY_SETUP_PRIORITY = "Secondary Setup Priority:";
    public static final String PRIMARY_SETUP_PRIORITY = "Primary Setup Priority:";

    public static final String SNC_INDEX = "SNC index:";
    /**
     * TL1 names for holding and setup priorities of the primary and protect sides, the SNC index
     * and the exclusion profile.
     */
    public static final String HOLDPRIO = "HOLDPRIO";
    public static final String PROTHOLDPRIO = "PROTHOLDPRIO";
    public static final String PROTSETUPPRIO = "PROTSETUPPRIO";
    public static final String SETUPPRIO = "SETUPPRIO";
    public static final String SNCINDEX = "SNCINDEX";
    public static final String EXCLUSION_PROFILE = "Exclusion Profile:";
    public static final String EXCLN = "EXCLN";

    public static final String PINCH_POINT = "Pinch Point";
    public static final String MANUAL_SHARED_REVERT = "Manual Shared Revert";
    public static final String PINCHPT = "PINCHPT";
    public static final String MANSHAREREVERT = "MANSHAREREVERT";

    /**
     * The holding and setup lists share TL1 names but not all shown texts: the non-preemptible
     * text reads the same in both, while the preemptible and extra-traffic texts start with
     * different numbers for holding and for setup.
     */
    public static final String NONPREEMPTIBLE_HOLDING_PRIORITY_DISPLAY = "0-Non Preemptible Priority";
    public static final String PREEMPTIBLE_HOLDING_PRIORITY_DISPLAY = "2-Preemptible Priority";
    public static final String EXTRATRAFFIC_HOLDING_PRIORITY_DISPLAY = "5-Extra Traffic Priority";

    public static final String NONPREEMPTIBLE_SETUP_PRIORITY_DISPLAY = "0-Non Preemptible Priority";
    public static final String PREEMPTIBLE_SETUP_PRIORITY_DISPLAY = "1-Preemptible Priority";
    public static final String EXTRATRAFFIC_SETUP_PRIORITY_DISPLAY = "4-Extra Traffic Priority";
    public static final String RHP_SETUP_PRIORITY_DISPLAY = "5-RHP Priority";
    public static final String NORMAL_SETUP_PRIORITY_DISPLAY = "7-Normal Priority";

    /**
     * TL1 values used as keys in the four priority maps below; each display constant above is the
     * value paired with one of them.
     */
    public static final String NONPREEMPTIBLE_PRIORITY_TL1 = "NONPREEMPTIBLEPRIO";
    public static final String PREEMPTIBLE_PRIORITY_TL1 = "PREEMPTIBLEPRIO";
    public static final String EXTRATRAFFIC_PRIORITY_TL1 = "EXTRATRAFFICPRIO";
    public static final String RHP_PRIORITY_TL1 = "RHPPRIO";
    public static final String NORMAL_PRIORITY_TL1 = "NORMALPRIO";

    /*
     * Holding priority mapping from TL1 value to display value.
     */
    static final Map<String, String> primaryHoldingPriority = new LinkedHashMap<String, String>() {
        {
            // LinkedHashMap keeps these three pairs in insertion order, which is the order
            // entrySet yields and so the order the reverse scan below tests them.
            put(NONPREEMPTIBLE_PRIORITY_TL1, NONPREEMPTIBLE_HOLDING_PRIORITY_DISPLAY);
            put(PREEMPTIBLE_PRIORITY_TL1, PREEMPTIBLE_HOLDING_PRIORITY_DISPLAY);
            put(EXTRATRAFFIC_PRIORITY_TL1, EXTRATRAFFIC_HOLDING_PRIORITY_DISPLAY);
        }
    };

    /*
     * Holding priority mapping from TL1 value to display value.
     */
    static final Map<String, String> secondaryHoldingPriority = new LinkedHashMap<String, String>() {
        {
            // Same three TL1-to-display pairs as primaryHoldingPriority, but a separate map
            // object, so editing one leaves the other as it is.
            put(NONPREEMPTIBLE_PRIORITY_TL1, NONPREEMPTIBLE_HOLDING_PRIORITY_DISPLAY);
            put(PREEMPTIBLE_PRIORITY_TL1, PREEMPTIBLE_HOLDING_PRIORITY_DISPLAY);
            put(EXTRATRAFFIC_PRIORITY_TL1, EXTRATRAFFIC_HOLDING_PRIORITY_DISPLAY);
        }
    };

    /*
     * Set up priority mapping from TL1 value to display value.
     */
    static final Map<String, String> primarySetUpPriority = new LinkedHashMap<String, String>() {
        {
            // Five pairs; RHPPRIO and NORMALPRIO appear only in the setup maps, so neither holding
            // lookup ever returns them.
            put(NONPREEMPTIBLE_PRIORITY_TL1, NONPREEMPTIBLE_SETUP_PRIORITY_DISPLAY);
            put(PREEMPTIBLE_PRIORITY_TL1, PREEMPTIBLE_SETUP_PRIORITY_DISPLAY);
            put(EXTRATRAFFIC_PRIORITY_TL1, EXTRATRAFFIC_SETUP_PRIORITY_DISPLAY);
            put(RHP_PRIORITY_TL1, RHP_SETUP_PRIORITY_DISPLAY);
            put(NORMAL_PRIORITY_TL1, NORMAL_SETUP_PRIORITY_DISPLAY);
        }
    };

    /*
     * Set up priority mapping from TL1 value to display value.
     */
    static final Map<String, String> secondarySetUpPriority = new LinkedHashMap<String, String>() {
        {
            // Holds the setup pairs minus NONPREEMPTIBLEPRIO, so
            // getSecondarySetUpPriorityTL1Mapping given "0-Non Preemptible Priority" finds no
            // entry and returns that text unchanged.
            put(PREEMPTIBLE_PRIORITY_TL1, PREEMPTIBLE_SETUP_PRIORITY_DISPLAY);
            put(EXTRATRAFFIC_PRIORITY_TL1, EXTRATRAFFIC_SETUP_PRIORITY_DISPLAY);
            put(RHP_PRIORITY_TL1, RHP_SETUP_PRIORITY_DISPLAY);
            put(NORMAL_PRIORITY_TL1, NORMAL_SETUP_PRIORITY_DISPLAY);
        }
    };

    /**
     * Reverse lookup by linear scan: the first entry whose shown text equals value ignoring case
     * gives its TL1 key, so "2-preemptible priority" yields "PREEMPTIBLEPRIO". Text with no match,
     * such as "7-Normal Priority", comes back unchanged, and a null value matches nothing and is
     * returned as null.
     */
    public static String getPrimaryHoldingPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : primaryHoldingPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    /**
     * Same scan over secondaryHoldingPriority; because both holding maps hold equal pairs, it
     * returns what the primary lookup returns for the same text.
     */
    public static String getSecondaryHoldingPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : secondaryHoldingPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    /**
     * Scans secondarySetUpPriority, so "5-RHP Priority" gives "RHPPRIO" and "4-extra traffic
     * priority" gives "EXTRATRAFFICPRIO"; an unmatched or null value is returned as it came in.
     */
    public static String getSecondarySetUpPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : secondarySetUpPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    /**
     * Command verb part chosen by the control plane layer of a CPTypeInfo: SNC for most layers,
     * SNC0 for layer L0.
     */
    public enum sncVerb {
        SNC, SNC0;

        public static String getSNCVerb(CPTypeInfo cpInfo) {
            // Starts from SNC and switches to SNC0 only when the layer equals CPLayer.L0. A null
            // cpInfo, or a null type or layer reached through it, throws NullPointerException
            // before any choice is made.
            String cmd = SNC.toString();
            if (cpInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                cmd = SNC0.toString();
            }
            return cmd;
        }

        /**
         * Rewrites an existing AID for layer L0. A null aid returns the empty string before cpInfo
         * is read. For L0, an aid without SNC0 has every SNC replaced, so "SNC-1-5" becomes
         * "SNC0-1-5"; one that already contains SNC0 is returned unchanged, which keeps a second
         * call from turning SNC0 into SNC00. For other layers the aid is returned as given.
         */
        public static String getSNCVerbByAid(String aid, CPTypeInfo cpInfo) {
            String cmd = "";
            if (aid == null) {
                return cmd;
            } else {
                cmd = aid.toString();
            }
            if (cpInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(SNC0.toString())) {
                cmd = cmd.replace(SNC.toString(), SNC0.toString());
            }
            return cmd;
        }
    }

    /**
     * Text field that copies its text into its tooltip on every setText, so a value wider than the
     * field can still be read by hovering.
     */
    public static class CPTextField extends JTextField {

        @Override
        public void setText(String text) {
            super.setText(text);
            // The tooltip is reset on each call, so it always shows the current text; a null text
            // also sets a null tooltip, which in Swing removes it.
            this.setToolTipText(text);
            // Moving the caret to 0 scrolls the field back to the start of its text, so a long
            // value shows its beginning rather than wherever the caret was left.
            this.setCaretPosition(0);
        }
    }

    public enum RemoteEPType {
        CTP, VCP, GEP, OSRPLAG
    }

    /**
     * Pairs each spectral assignment with its shown text; EMPTY carries no text.
     */
    public enum SpectralAssignment {
        IMPLICIT("Implicit"), EXPLICIT("Explicit"), EMPTY("");
        private String assignment;

        SpectralAssignment(final String _assignment) {
            this.assignment = _assignment;
        }

        public String getAssignmentValue() {
            return this.assignment;
        }
    }

    /**
     * Connection modes with their shown names; the constant name itself, from toString, is the TL1
     * value.
     */
    public enum SNCMode {
        OTN("OTN"), PKTRSRVD("Packet With Reservation"), PKTNORSRVD("Packet Without Reservation");
        private String mode;

        private SNCMode(final String mode) {
            this.mode = mode;
        }

        public String getValue() {
            return this.mode;
        }

        public static String[] getValues() {
            // Array length is fixed at 3 to match the three constants; a fourth constant would
            // overrun it with ArrayIndexOutOfBoundsException. Order follows declaration: OTN, then
            // the packet mode with reservation, then the one without.
            String[] modes = new String[3];
            for (int i = 0; i < SNCMode.values().length; i++) {
                modes[i] = SNCMode.values()[i].getValue();
            }
            return modes;
        }

        /**
         * Shown name to constant name. Only the two packet names are tested, so "OTN" and any
         * unknown text both yield "OTN". A null mode throws NullPointerException on the first
         * equals.
         */
        public static String getValueForTL1(final String mode) {
            if (mode.equals(SNCMode.PKTRSRVD.getValue())) {
                return PKTRSRVD.toString();
            } else if (mode.equals(SNCMode.PKTNORSRVD.getValue())) {
                return PKTNORSRVD.toString();
            } else {
                return OTN.toString();
            }
        }

        /**
         * Inverse of getValueForTL1 but without a default: "PKTRSRVD" gives "Packet With
         * Reservation", and text matching no constant name gives an empty result rather than OTN.
         * Comparison is exact and case-sensitive.
         */
        public static String getValueForDisplay(final String mode) {
            if (mode.equals(SNCMode.PKTNORSRVD.toString())) {
                return PKTNORSRVD.getValue();
            } else if (mode.equals(SNCMode.PKTRSRVD.toString())) {
                return PKTRSRVD.getValue();
            } else if (mode.equals(SNCMode.OTN.toString())) {
                return OTN.getValue();
            }
            return "";
        }
    }

    /**
     * Holds a single constant; the work is done by its static methods.
     */
    public enum WavelengthGridMapping {
        WL_Mapping;

        /**
         * Expands a grid given as hex digits into a longer hex text, one four-character group per
         * input bit. Input shorter than 22 characters is padded on the right with "0" to length
         * 22, and only the first 22 characters are read, so anything longer is cut off.
         */
        public static void getWavelengthGridTL1Value(String wlGridHex) {

            // The two groups appended per bit, the first for a clear bit and the second for a set
            // bit; the output also starts with one copy of the first group.
            StringBuilder initialString = new StringBuilder("0000");
            StringBuilder wlExist = new StringBuilder("0010");
            // Padding goes on the right, so "F" becomes "F" followed by 21 zeros and its set bits
            // stay at the front of the grid.
            if (wlGridHex.length() < 22) {
                int cLength = wlGridHex.length();
                for (int i = 0; i < (22 - cLength); i++) {
                    wlGridHex += "0";
                }
            }
            // Seeded with one leading group, then 88 groups are appended, one per bit of the 22
            // digits, for 356 characters in all.
            StringBuilder tl1HexString = new StringBuilder(initialString);

            // Each digit is parsed as base 16 and OR-ed with 0x10 before toBinaryString, which
            // yields five characters whose first is dropped: digit 5 becomes 21, "10101", then
            // "0101". A character that is not a hex digit throws NumberFormatException.
            for (int i = 0; i < 22; i++) {
                // Keep four bits per hex digit, including leading zeros
                String binaryGrid = Integer.toBinaryString(Integer.parseInt(String.valueOf(wlGridHex.charAt(i)), 16) | 0x10).substring(1);

                // Bits are read most significant first, so digit A, 1010, appends the set-bit
                // group, the clear-bit group, the set-bit group and then the clear-bit group.
                for (int j = 0; j < 4; j++) {
                    String bit = String.valueOf(binaryGrid.charAt(j));
                    if (bit.equals("0")) {
                        tl1HexString.append(initialString);
                    } else {
                        tl1HexString.append(wlExist);
                    }
                }
            }
        }

        public static void getUIGridHexFromTL1(String wlGridTL1Hex) {

        }

    }

    /**
     * Routing criteria options pairing a bundle label with a TL1 value; RC_NOT_PRESENT pairs an
     * empty label with an empty TL1 value, so an absent setting maps to itself in both directions.
     */
    public enum RCOptions {
        RC_EXPLICIT_LABEL(bundle.getStringSafely("Snc.Label.RC_EXPLICIT"), "MANDATORY"), RC_BESTEFFORT_LABEL(bundle.getStringSafely("Snc.Label.RC_BESTEFFORT_LABEL"), "BESTEFFORT"),
        RC_DISABLED_LABEL(bundle.getStringSafely("Snc.Label.RC_DISABLED"),
                "DISABLE"), RC_NOT_PRESENT("", "");

        /**
         * Filled once by the static block below; the capacity 3 is only a starting size, and the
         * maps grow to hold all four pairs.
         */
        String labelName = null;
        String tl1Value = null;
        static HashMap<String, String> rcOptionMap = new HashMap<String, String>(3);
        static HashMap<String, String> revRCOptionMap = new HashMap<String, String>(3);
        static {
            // Runs after every constant is constructed, as enum static blocks do, so every label
            // has already been read from the bundle. Were two labels equal, the later constant
            // would overwrite the earlier in rcOptionMap.
            for (RCOptions option : RCOptions.values()) {
                rcOptionMap.put(option.labelName, option.tl1Value);
                revRCOptionMap.put(option.tl1Value, option.labelName);
            }
        }

        RCOptions(final String lName, final String tl1Val) {
            this.labelName = lName;
            this.tl1Value = tl1Val;
        }

        public String getLabelName() {
            return this.labelName;
        }

        /**
         * Label to TL1: the label of RC_BESTEFFORT_LABEL gives "BESTEFFORT". A label not in the
         * map makes get return null, and toString on that null throws NullPointerException, so the
         * argument needs to be a label obtained from getLabelName.
         */
        public static String getTL1ValForRCOption(final String rcOption) {
            return rcOptionMap.get(rcOption).toString();
        }

        /**
         * TL1 to label, with the same failure on an unknown value; "MANDATORY" gives the
         * RC_EXPLICIT_LABEL text.
         */
        public static String getRCOptionForTl1(final String tl1) {
            return revRCOptionMap.get(tl1).toString();
        }
    }

    /**
     * Preemption options with fixed English labels; SNCComponentDetails.HPPREEMPT lists DISABLED's
     * label first, then RESERVED's.
     */
    public enum HPPreemptOptions {
        RESERVED("Reserved", "RESERVED"), DISABLED("Disabled", "DISABLED");

        String labelName = null;
        String tl1Value = null;
        static HashMap<String, String> hpOptionMap = new HashMap<String, String>(3);
        static HashMap<String, String> revHPOptionMap = new HashMap<String, String>(3);
        static {
            // Both maps hold two pairs once this block finishes; like RCOptions, the block runs
            // after the constants exist.
            for (HPPreemptOptions option : HPPreemptOptions.values()) {
                hpOptionMap.put(option.labelName, option.tl1Value);
                revHPOptionMap.put(option.tl1Value, option.labelName);
            }
        }

        HPPreemptOptions(final String lName, final String tl1Val) {
            this.labelName = lName;
            this.tl1Value = tl1Val;
        }

        public String getLabelName() {
            return this.labelName;
        }

        /**
         * Maps an HP label to its TL1 value: "Reserved" gives "RESERVED". An unknown label throws
         * NullPointerException from toString on the null result.
         */
        public static String getTL1ValForRCOption(final String hpOption) {
            return hpOptionMap.get(hpOption).toString();
        }

        /**
         * TL1 to label; "DISABLED" gives "Disabled", and an unknown value throws
         * NullPointerException the same way.
         */
        public static String getHPOptionForTl1(final String tl1) {
            return revHPOptionMap.get(tl1).toString();
        }
    }

    /**
     * Unlike RCOptions, its lookups return the map result directly, so an unknown value yields
     * null instead of throwing.
     */
    public enum RocfOptions {
        DISABLED("Disabled", "DISABLED"), PORT("Port", "PORT");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> rocfOptionMap = new HashMap<String, String>(3);
        static HashMap<String, String> revRocfOptionMap = new HashMap<String, String>(3);

        static {
            for (RocfOptions option : RocfOptions.values()) {
                rocfOptionMap.put(option.displayValue, option.tl1Value);
                revRocfOptionMap.put(option.tl1Value, option.displayValue);
            }
        }

        RocfOptions(final String lName, final String tl1Val) {
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return this.displayValue;
        }

        /**
         * Returns null for any text not listed, such as "port" in lower case, since HashMap keys
         * compare exactly.
         */
        public static String getTL1ValForROCF(final String value) {
            return rocfOptionMap.get(value);
        }

        /**
         * "PORT" gives "Port"; an unlisted value gives null.
         */
        public static String getROCFValForTl1(final String tl1Value) {
            return revRocfOptionMap.get(tl1Value);
        }

        /**
         * Two slots for the two constants, in declaration order: "Disabled", then "Port".
         */
        public static String[] getValues() {
            String[] optios = new String[2];
            for (int i = 0; i < RocfOptions.values().length; i++) {
                optios[i] = RocfOptions.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    /**
     * Resize rate choices; each shown text is the TL1 number followed by its tributary slot count
     * in parentheses, so the two strings of a row differ only by that suffix.
     */
    public enum ResizeBitRateOptionsForODU2 {
        ONE("1249177230 (1 Trib Slot)", "1249177230"), TWO("2498354460 (2 Trib Slots)", "2498354460"), THREE("3747531690 (3 Trib Slots)", "3747531690"),
        FOUR("4996708920 (4 Trib Slots)", "4996708920"), FIVE("6245886150 (5 Trib Slots)", "6245886150"), SIX("7495063380 (6 Trib Slots)", "7495063380"),
        SEVEN("8744240610 (7 Trib Slots)", "8744240610"), EIGHT("9993417841 (8 Trib Slots)", "9993417841");

        String displayValue = null;
        String tl1Value = null;
        /**
         * Shown-to-TL1 and TL1-to-shown maps, filled by the static block after the eight constants
         * exist.
         */
        static HashMap<String, String> ResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (ResizeBitRateOptionsForODU2 option : ResizeBitRateOptionsForODU2.values()) {
                ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
                revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        ResizeBitRateOptionsForODU2(final String lName, final String tl1Val) {
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return this.displayValue;
        }

        /**
         * The shown text has to match exactly: "2498354460 (2 Trib Slots)" gives "2498354460". An
         * unlisted text throws NullPointerException from toString on the null result.
         */
        public static String getTL1ValForResizeBitRate(final String value) {
            return ResizeBitRateOptionsMap.get(value).toString();
        }

        /**
         * TL1 to shown text with a fallback: a listed rate gains its slot suffix, and an unlisted
         * value such as "123" is returned as given.
         */
        public static String getResizeBitRateValForTl1(final String tl1Value) {
            if (revResizeBitRateOptionsMap.get(tl1Value) != null)
                return revResizeBitRateOptionsMap.get(tl1Value).toString();
            return tl1Value;
        }

        /**
         * Eight slots for eight constants; a ninth constant would overflow the array with
         * ArrayIndexOutOfBoundsException.
         */
        public static String[] getValues() {
            String[] optios = new String[8];
            for (int i = 0; i < ResizeBitRateOptionsForODU2.values().length; i++) {
                optios[i] = ResizeBitRateOptionsForODU2.values()[i].getDisplayValue();
            }
            return optios;
        }
    }
	/**
	 * Same layout as the ODU2 table, extended to 32 rows; its first eight rows hold exactly the
	 * ODU2 pairs.
	 */
	static enum ResizeBitRateOptionsForODU3 {
		ONE							("1249177230 (1 Trib Slot)","1249177230")			, 
		TWO							("2498354460 (2 Trib Slots)","2498354460")			, 
		THREE 						("3747531690 (3 Trib Slots)","3747531690")			, 
		FOUR 						("4996708920 (4 Trib Slots)","4996708920")			, 
		FIVE 						("6245886150 (5 Trib Slots)","6245886150")			, 
		SIX  					 	("7495063380 (6 Trib Slots)","7495063380")			,
		SEVEN 						("8744240610 (7 Trib Slots)","8744240610")			, 
		EIGHT 						("9993417841 (8 Trib Slots)","9993417841")			, 
		NINE 						("11290233185 (9 Trib Slots)","11290233185")		, 
		TEN 					 	("12544703539 (10 Trib Slots)","12544703539")		, 
		ELEVEN 						("13799173893 (11 Trib Slots)","13799173893")		,
		TWELEVE 					("15053644247 (12 Trib Slots)","15053644247")		, 
		THIRTEEN 					("16308114601 (13 Trib Slots)","16308114601")		, 
		FOURTEEN 					("17562584955 (14 Trib Slots)","17562584955")		, 
		FIFTEEN 					("18817055309 (15 Trib Slots)","18817055309")		, 
		SIXTEEN 					("20071525663 (16 Trib Slots)","20071525663")		,
		SEVENTEEN 					("21325996017 (17 Trib Slots)","21325996017")		, 
		EIGHTEEN 					("22580466371 (18 Trib Slots)","22580466371")		, 
		NINETEEN 					("23834936724 (19 Trib Slots)","23834936724")		, 
		TWENTY 					("25089407078 (20 Trib Slots)","25089407078")		, 
		TWENTYONE 							("26343877432 (21 Trib Slots)","26343877432")		, 
		TWENTYTWO 							("27598347786 (22 Trib Slots)","27598347786")		,
		TWENTYTHREE 						("28852818140 (23 Trib Slots)","28852818140")		, 
		TWENTYFOUR 							("30107288494 (24 Trib Slots)","30107288494")		, 
		TWENTYFIVE 							("31361758848 (25 Trib Slots)","31361758848")		, 
		TWENTYSIX 							("32616229202 (26 Trib Slots)","32616229202")		, 
		TWENTYSEVEN 						("33870699556 (27 Trib Slots)","33870699556")		,
		TWENTYEIGHT 						("35125169910 (28 Trib Slots)","35125169910")		, 
		TWENTYNINE 							("36379640264 (29 Trib Slots)","36379640264")		, 
		THIRTY 							("37634110618 (30 Trib Slots)","37634110618")		, 
		THIRTYONE 					("38888580972 (31 Trib Slots)","38888580972")		, 
		THIRTYTWO				("40143051325 (32 Trib Slots)","40143051325")		;
		String displayValue=null;
		String tl1Value = null;
		/**
		 * Filled by the static block below from this enum's 32 constants; the capacity 3 is only a
		 * starting size.
		 */
		static HashMap<String , String> ResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			for (ResizeBitRateOptionsForODU3 option :values()) {
				ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private ResizeBitRateOptionsForODU3 (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		/**
		 * Exact shown text to TL1; an unlisted text throws NullPointerException.
		 */
		public static String getTL1ValForResizeBitRate(String value){
			return ResizeBitRateOptionsMap.get(value).toString();
		}
		/**
		 * A listed TL1 value gets its slot suffix; anything else comes back unchanged.
		 */
		public static String getResizeBitRateValForTl1(String tl1Value){
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		public static String[] getValues(){
			// Sized 32 for the 32 constants.
			String[] optios = new String[32];
			for (int i=0; i < ResizeBitRateOptionsForODU3.values().length; i++) {
				optios[i] = ResizeBitRateOptionsForODU3.values()[i].getDisplayValue();
			}
			return optios;
		}		
	}
	
	/**
	 * 80 rows; the first 32 match the ODU3 table row for row.
	 */
	static enum ResizeBitRateOptionsForODU4 {
		ONE							("1249177230 (1 Trib Slot)","1249177230")			, 
		TWO							("2498354460 (2 Trib Slots)","2498354460")			, 
		THREE 						("3747531690 (3 Trib Slots)","3747531690")			, 
		FOUR 						("4996708920 (4 Trib Slots)","4996708920")			, 
		FIVE 						("6245886150 (5 Trib Slots)","6245886150")			, 
		SIX  					 	("7495063380 (6 Trib Slots)","7495063380")			,
		SEVEN 						("8744240610 (7 Trib Slots)","8744240610")			, 
		EIGHT 						("9993417841 (8 Trib Slots)","9993417841")			, 
		NINE 						("11290233185 (9 Trib Slots)","11290233185")		, 
		TEN 					 	("12544703539 (10 Trib Slots)","12544703539")		, 
		ELEVEN 						("13799173893 (11 Trib Slots)","13799173893")		,
		TWELEVE 					("15053644247 (12 Trib Slots)","15053644247")		, 
		THIRTEEN 					("16308114601 (13 Trib Slots)","16308114601")		, 
		FOURTEEN 					("17562584955 (14 Trib Slots)","17562584955")		, 
		FIFTEEN 					("18817055309 (15 Trib Slots)","18817055309")		, 
		SIXTEEN 					("20071525663 (16 Trib Slots)","20071525663")		,
		SEVENTEEN 					("21325996017 (17 Trib Slots)","21325996017")		, 
		EIGHTEEN 					("22580466371 (18 Trib Slots)","22580466371")		, 
		NINETEEN 					("23834936724 (19 Trib Slots)","23834936724")		, 
		TWENTY 					("25089407078 (20 Trib Slots)","25089407078")		, 
		TWENTYONE 							("26343877432 (21 Trib Slots)","26343877432")		, 
		TWENTYTWO 							("27598347786 (22 Trib Slots)","27598347786")		,
		TWENTYTHREE 						("28852818140 (23 Trib Slots)","28852818140")		, 
		TWENTYFOUR 							("30107288494 (24 Trib Slots)","30107288494")		, 
		TWENTYFIVE 							("31361758848 (25 Trib Slots)","31361758848")		, 
		TWENTYSIX 							("32616229202 (26 Trib Slots)","32616229202")		, 
		TWENTYSEVEN 						("33870699556 (27 Trib Slots)","33870699556")		,
		TWENTYEIGHT 						("35125169910 (28 Trib Slots)","35125169910")		, 
		TWENTYNINE 							("36379640264 (29 Trib Slots)","36379640264")		, 
		THIRTY 							("37634110618 (30 Trib Slots)","37634110618")		, 
		THIRTYONE 					("38888580972 (31 Trib Slots)","38888580972")		, 
		THIRTYTWO				("40143051325 (32 Trib Slots)","40143051325")		,
		THIRTYTHREE				("42948415395 (33 Trib Slots)","42948415395")		,
		THIRTYFOUR				("44249882528 (34 Trib Slots)","44249882528")		,
		THIRTYFIVE				("45551349661 (35 Trib Slots)","45551349661")		,
		THIRTYSIX				("46852816795 (36 Trib Slots)","46852816795")		,
		THIRTYSEVEN				("48154283928 (37 Trib Slots)","48154283928")		,
		THIRTYEIGHT				("49455751061 (38 Trib Slots)","49455751061")		,
		THIRTYNINE				("50757218194 (39 Trib Slots)","50757218194")		,
		FOURTY				("52058685327 (40 Trib Slots)","52058685327")		,
		FOURTYONE				("53360152460 (41 Trib Slots)","53360152460")		,
		FOURTYTWO				("54661619594 (42 Trib Slots)","54661619594")		,
		FOURTYTHREE				("55963086727 (43 Trib Slots)","55963086727")		,
		FOURTYFOUR				("57264553860 (44 Trib Slots)","57264553860")		,
		FOURTYFIVE				("58566020993 (45 Trib Slots)","58566020993")		,
		FOURTYSIX				("59867488126 (46 Trib Slots)","59867488126")		,
		FOURTYSEVEN				("61168955259 (47 Trib Slots)","61168955259")		,
		FOURTYEIGHT				("62470422393 (48 Trib Slots)","62470422393")		,
		FOURTYNINE				("63771889526 (49 Trib Slots)","63771889526")		,
		FIFTY				("65073356659 (50 Trib Slots)","65073356659")		,
		FIFTYONE				("66374823792 (51 Trib Slots)","66374823792")		,
		FIFTYTWO				("67676290925 (52 Trib Slots)","67676290925")		,
		FIFTYTHREE				("68977758059 (53 Trib Slots)","68977758059")		,
		FIFTYFOUR				("70279225192 (54 Trib Slots)","70279225192")		,
		FIFTYFIVE				("71580692325 (55 Trib Slots)","71580692325")		,
		FIFTYSIX				("72882159458 (56 Trib Slots)","72882159458")		,
		FIFTYSEVEN				("74183626591 (57 Trib Slots)","74183626591")		,
		FIFTYEIGHT				("75485093724 (58 Trib Slots)","75485093724")		,
		FIFTYNINE				("76786560858 (59 Trib Slots)","76786560858")		,
		SIXTY				("78088027991 (60 Trib Slots)","78088027991")		,
		SIXTYONE				("79389495124 (61 Trib Slots)","79389495124")		,
		SIXTYTWO				("80690962257 (62 Trib Slots)","80690962257")		,
		SIXTYTHREE				("81992429390 (63 Trib Slots)","81992429390")		,
		SIXTYFOUR				("83293896524 (64 Trib Slots)","83293896524")		,
		SIXTYFIVE				("84595363657 (65 Trib Slots)","84595363657")		,
		SIXTYSIX				("85896830790 (66 Trib Slots)","85896830790")		,
		SIXTYSEVEN				("87198297923 (67 Trib Slots)","87198297923")		,
		SIXTYEIGHT				("88499765056 (68 Trib Slots)","88499765056")		,
		SIXTYNINE				("89801232189 (69 Trib Slots)","89801232189")		,
		SEVENTY				("91102699323 (70 Trib Slots)","91102699323")		,
		SEVENTYONE				("92404166456 (71 Trib Slots)","92404166456")		,
		SEVENTYTWO				("93705633589 (72 Trib Slots)","93705633589")		,
		SEVENTYTHREE				("95007100722 (73 Trib Slots)","95007100722")		,
		SEVENTYFOUR				("96308567855 (74 Trib Slots)","96308567855")		,
		SEVENTYFIVE			("97610034989 (75 Trib Slots)","97610034989")		,
		SEVENTYSIX				("98911502122 (76 Trib Slots)","98911502122")		,
		SEVENTYSEVEN				("100212969255 (77 Trib Slots)","100212969255")		,
		SEVENTYEIGHT				("101514436388 (78 Trib Slots)","101514436388")		,
		SEVENTYNINE				("102815903521 (79 Trib Slots)","102815903521")		,
		EIGHTY				("104117370654 (80 Trib Slots)","104117370654")		;
		String displayValue=null;
		String tl1Value = null;
		static HashMap<String , String> ResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			for (ResizeBitRateOptionsForODU4 option :values()) {
				ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private ResizeBitRateOptionsForODU4 (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		public static String getTL1ValForResizeBitRate(String value){
			// Exact shown text to TL1 value; an unlisted text throws NullPointerException from
			// toString on the null result.
			return ResizeBitRateOptionsMap.get(value).toString();
		}
		public static String getResizeBitRateValForTl1(String tl1Value){
			// A listed TL1 value gains its slot suffix, and an unlisted one is echoed back.
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		/**
		 * True only for a TL1 value that is a key of the reverse map: "1249177230" gives true,
		 * "1249177231" gives false.
		 */
		public static boolean containsResizeBitRateValInMap(String tl1Value){
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return true;
			}
			return false;
		}		
		public static String[] getValues(){
			// Sized 80 to match the 80 constants.
			String[] optios = new String[80];
			for (int i=0; i < ResizeBitRateOptionsForODU4.values().length; i++) {
				optios[i] = ResizeBitRateOptionsForODU4.values()[i].getDisplayValue();
			}
			return optios;
		}
	}
	
	/**
	 * Non-resizable rates for 1 to 80 slots; its one-slot TL1 value is "1249409620", not the
	 * "1249177230" of the resize tables, so that resize value is not a key here.
	 */
	static enum NonResizeBitRateOptionsForCBR{
			ONE("1249409620 (1 Trib Slot)","1249409620"), 
			TWO("2498819240 (2 Trib Slots)","2498819240"), 
			THREE("3748228860 (3 Trib Slots)","3748228860"), 
			FOUR("4997638480 (4 Trib Slots)","4997638480"), 
			FIVE("6247048100 (5 Trib Slots)","6247048100"), 
			SIX("7496457720 (6 Trib Slots)","7496457720"),
			SEVEN("8745867340 (7 Trib Slots)","8745867340"), 
			EIGHT("9995276960 (8 Trib Slots)","9995276960"), 
			NINE("11292329511 (9 Trib Slots)","11292329511"), 
			TEN("12547032790 (10 Trib Slots)","12547032790"), 
			ELEVEN("13801736069 (11 Trib Slots)","13801736069"),
			TWELEVE("15056439348 (12 Trib Slots)","15056439348"), 
			THIRTEEN("16311142627 (13 Trib Slots)","16311142627"), 
			FOURTEEN("17565845906 (14 Trib Slots)","17565845906"), 
			FIFTEEN("18820549185 (15 Trib Slots)","18820549185"), 
			SIXTEEN("20075252464 (16 Trib Slots)","20075252464"),
			SEVENTEEN("21329955743 (17 Trib Slots)","21329955743"), 
			EIGHTEEN("22584659022 (18 Trib Slots)","22584659022"), 
			NINETEEN("23839362301 (19 Trib Slots)","23839362301"), 
			TWENTY("25094065580 (20 Trib Slots)","25094065580"), 
			TWENTYONE("26348768859 (21 Trib Slots)","26348768859"), 
			TWENTYTWO("27603472138 (22 Trib Slots)","27603472138"),
			TWENTYTHREE("28858175417 (23 Trib Slots)","28858175417"), 
			TWENTYFOUR("30112878696 (24 Trib Slots)","30112878696"), 
			TWENTYFIVE("31367581975 (25 Trib Slots)","31367581975"), 
			TWENTYSIX("32622285254 (26 Trib Slots)","32622285254"), 
			TWENTYSEVEN("33876988533 (27 Trib Slots)","33876988533"),
			TWENTYEIGHT("35131691812 (28 Trib Slots)","35131691812"), 
			TWENTYNINE("36386395091 (29 Trib Slots)","36386395091"), 
			THIRTY("37641098370 (30 Trib Slots)","37641098370"), 
			THIRTYONE("38895801649 (31 Trib Slots)","38895801649"), 
			THIRTYTWO("40150504928 (32 Trib Slots)","40150504928"),
			THIRTYTHREE("42956405283 (33 Trib Slots)","42956405283"),
			THIRTYFOUR("44258114534 (34 Trib Slots)","44258114534"),
			THIRTYFIVE("45559823785 (35 Trib Slots)","45559823785"),
			THIRTYSIX("46861533036 (36 Trib Slots)","46861533036"),
			THIRTYSEVEN("48163242287 (37 Trib Slots)","48163242287"),
			THIRTYEIGHT("49464951538 (38 Trib Slots)","49464951538"),
			THIRTYNINE("50766660789 (39 Trib Slots)","50766660789"),
			FOURTY("52068370040 (40 Trib Slots)","52068370040"),
			FOURTYONE("53370079291 (41 Trib Slots)","53370079291"),
			FOURTYTWO("54671788542 (42 Trib Slots)","54671788542"),
			FOURTYTHREE("55973497793 (43 Trib Slots)","55973497793"),
			FOURTYFOUR("57275207044 (44 Trib Slots)","57275207044"),
			FOURTYFIVE("58576916295 (45 Trib Slots)","58576916295"),
			FOURTYSIX("59878625546 (46 Trib Slots)","59878625546"),
			FOURTYSEVEN("61180334797 (47 Trib Slots)","61180334797"),
			FOURTYEIGHT("62482044048 (48 Trib Slots)","62482044048"),
			FOURTYNINE("63783753299 (49 Trib Slots)","63783753299"),
			FIFTY("65085462550 (50 Trib Slots)","65085462550"),
			FIFTYONE("66387171801 (51 Trib Slots)","66387171801"),
			FIFTYTWO("67688881052 (52 Trib Slots)","67688881052"),
			FIFTYTHREE("68990590303 (53 Trib Slots)","68990590303"),
			FIFTYFOUR("70292299554 (54 Trib Slots)","70292299554"),
			FIFTYFIVE("71594008805 (55 Trib Slots)","71594008805"),
			FIFTYSIX("72895718056 (56 Trib Slots)","72895718056"),
			FIFTYSEVEN("74197427307 (57 Trib Slots)","74197427307"),
			FIFTYEIGHT("75499136558 (58 Trib Slots)","75499136558"),
			FIFTYNINE("76800845809 (59 Trib Slots)","76800845809"),
			SIXTY("78102555060 (60 Trib Slots)","78102555060"),
			SIXTYONE("79404264311 (61 Trib Slots)","79404264311"),
			SIXTYTWO("80705973562 (62 Trib Slots)","80705973562"),
			SIXTYTHREE("82007682813 (63 Trib Slots)","82007682813"),
			SIXTYFOUR("83309392064 (64 Trib Slots)","83309392064"),
			SIXTYFIVE("84611101315 (65 Trib Slots)","84611101315"),
			SIXTYSIX("85912810566 (66 Trib Slots)","85912810566"),
			SIXTYSEVEN("87214519817 (67 Trib Slots)","87214519817"),
			SIXTYEIGHT("88516229068 (68 Trib Slots)","88516229068"),
			SIXTYNINE("89817938319 (69 Trib Slots)","89817938319"),
			SEVENTY("91119647570 (70 Trib Slots)","91119647570"),
			SEVENTYONE("92421356821 (71 Trib Slots)","92421356821"),
			SEVENTYTWO("93723066072 (72 Trib Slots)","93723066072"),
			SEVENTYTHREE("95024775323 (73 Trib Slots)","95024775323"),
			SEVENTYFOUR("96326484574 (74 Trib Slots)","96326484574"),
			SEVENTYFIVE("97628193825 (75 Trib Slots)","97628193825"),
			SEVENTYSIX("98929903076 (76 Trib Slots)","98929903076"),
			SEVENTYSEVEN("100231612327 (77 Trib Slots)","100231612327"),
			SEVENTYEIGHT("101533321578 (78 Trib Slots)","101533321578"),
			SEVENTYNINE("102835030829 (79 Trib Slots)","102835030829"),
			EIGHTY("104136740080 (80 Trib Slots)","104136740080") ;
		
		String displayValue=null;
		String tl1Value = null;
		static HashMap<String , String> NonResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revNonResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			// Fills both maps from all 80 rows once the constants exist.
			for (NonResizeBitRateOptionsForCBR option :values()) {
				NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private NonResizeBitRateOptionsForCBR (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		/**
		 * Exact shown text to TL1; an unlisted text throws NullPointerException.
		 */
		public static String getTL1ValForNonResizeBitRate(String value){
			return NonResizeBitRateOptionsMap.get(value).toString();
		}
		/**
		 * A listed TL1 value gains its slot suffix; an unlisted one is returned unchanged.
		 */
		public static String getNonResizeBitRateValForTl1(String tl1Value){
			if (revNonResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		/**
		 * True for "1249409620", false for a value outside these 80 rows such as the resize value
		 * "1249177230".
		 */
		public static boolean containsNonResizeBitRateValInMap(String tl1Value){
			if (revNonResizeBitRateOptionsMap.get(tl1Value) !=null){
				return true;
			}
			return false;
		}		
		public static String[] getValues(){
			// Sized 80 for the 80 constants.
			String[] optios = new String[80];
			for (int i=0; i < NonResizeBitRateOptionsForCBR.values().length; i++) {
				optios[i] = NonResizeBitRateOptionsForCBR.values()[i].getDisplayValue();
			}
			return optios;
		}
	}

    /**
     * The first eight rows of NonResizeBitRateOptionsForCBR, with the same two lookups but no
     * membership check.
     */
    public static enum NonResizeBitRateOptionsForCBRforODU2 {
        ONE ("1249409620 (1 Trib Slot)" , "1249409620"),
        TWO ("2498819240 (2 Trib Slots)" , "2498819240"),
        THREE ("3748228860 (3 Trib Slots)"   , "3748228860"),
        FOUR ("4997638480 (4 Trib Slots)" , "4997638480"),
        FIVE ("6247048100 (5 Trib Slots)" , "6247048100"),
        SIX ( "7496457720 (6 Trib Slots)" , "7496457720"),
        SEVEN ( "8745867340 (7 Trib Slots)" , "8745867340"),
        EIGHT ( "9995276960 (8 Trib Slots)" , "9995276960");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> NonResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revNonResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (NonResizeBitRateOptionsForCBRforODU2 option : NonResizeBitRateOptionsForCBRforODU2.values()) {
                NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
                revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        NonResizeBitRateOptionsForCBRforODU2(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        static public String getTL1ValForNonResizeBitRate(String value) {

            // An unknown shown text throws NullPointerException, while the reverse lookup below
            // falls back to its input.
            return NonResizeBitRateOptionsMap.get(value).toString();
        }

        /**
         * A listed TL1 value gets its slot suffix; an unlisted one comes back as given.
         */
        static public String getNonResizeBitRateValForTl1(String tl1Value) {
            if (revNonResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }
        }

        static public String[] getValues() {
            // Eight slots for eight constants.
            String[] optios = new String[8];
            for (int i = 0; i < NonResizeBitRateOptionsForCBRforODU2.values().length; i++) {
                optios[i] =  NonResizeBitRateOptionsForCBRforODU2.values()[i].getDisplayValue();
            }
            return optios;
        }
    }
    /**
     * The first 32 rows of NonResizeBitRateOptionsForCBR.
     */
    public static enum NonResizeBitRateOptionsForCBRForODU3 {
        ONE ("1249409620 (1 Trib Slot)" , "1249409620"),
        TWO ("2498819240 (2 Trib Slots)" , "2498819240"),
        THREE ("3748228860 (3 Trib Slots)"   , "3748228860"),
        FOUR ("4997638480 (4 Trib Slots)" , "4997638480"),
        FIVE ("6247048100 (5 Trib Slots)" , "6247048100"),
        SIX ( "7496457720 (6 Trib Slots)" , "7496457720"),
        SEVEN ( "8745867340 (7 Trib Slots)" , "8745867340"),
        EIGHT ( "9995276960 (8 Trib Slots)" , "9995276960"),
        NINE ( "11292329511 (9 Trib Slots)" , "11292329511"),
        TEN ( "12547032790 (10 Trib Slots)" , "12547032790"),
        ELEVEN ("13801736069 (11 Trib Slots)" , "13801736069"),
        TWELEVE ("15056439348 (12 Trib Slots)" , "15056439348"),
        THIRTEEN ("16311142627 (13 Trib Slots)" , "16311142627"),
        FOURTEEN ("17565845906 (14 Trib Slots)" , "17565845906"),
        FIFTEEN ("18820549185 (15 Trib Slots)" , "18820549185"),
        SIXTEEN ("20075252464 (16 Trib Slots)" , "20075252464"),
        SEVENTEEN ("21329955743 (17 Trib Slots)" , "21329955743"),
        EIGHTEEN ("22584659022 (18 Trib Slots)" , "22584659022"),
        NINETEEN ("23839362301 (19 Trib Slots)" , "23839362301"),
        TWENTY ("25094065580 (20 Trib Slots)" , "25094065580"),
        TWENTYONE ( "26348768859 (21 Trib Slots)" , "26348768859"),
        TWENTYTWO ("27603472138 (22 Trib Slots)" , "27603472138"),
        TWENTYTHREE ("28858175417 (23 Trib Slots)" , "28858175417"),
        TWENTYFOUR ("30112878696 (24 Trib Slots)" , "30112878696"),
        TWENTYFIVE ("31367581975 (25 Trib Slots)" , "31367581975"),
        TWENTYSIX ("32622285254 (26 Trib Slots)" , "32622285254"),
        TWENTYSEVEN ("33876988533 (27 Trib Slots)" , "33876988533"),
        TWENTYEIGHT ("35131691812 (28 Trib Slots)" , "35131691812"),
        TWENTYNINE ("36386395091 (29 Trib Slots)" , "36386395091"),
        THIRTY ("37641098370 (30 Trib Slots)" , "37641098370"),
        THIRTYONE ("38895801649 (31 Trib Slots)" , "38895801649"),
        THIRTYTWO ("40150504928 (32 Trib Slots)" , "40150504928");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> NonResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revNonResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (NonResizeBitRateOptionsForCBRForODU3 option : NonResizeBitRateOptionsForCBRForODU3.values()) {
                NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
                revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        NonResizeBitRateOptionsForCBRForODU3(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        static public String getTL1ValForNonResizeBitRate(String value) {

            // An unknown shown text throws NullPointerException from toString on the null result.
            return NonResizeBitRateOptionsMap.get(value).toString();
        }

        static public String getNonResizeBitRateValForTl1(String tl1Value) {
            if (revNonResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }
        }

        static public String[] getValues() {
            // Sized 32 for the 32 constants.
            String[] optios = new String[32];
            for (int i = 0; i < NonResizeBitRateOptionsForCBRForODU3.values().length; i++) {
                optios[i] =  NonResizeBitRateOptionsForCBRForODU3.values()[i].getDisplayValue();
            }
            return optios;
        }
    }


    /**
     * Fixed client rates; each shown text is the TL1 number followed by a client label in
     * parentheses.
     */
    public static enum StandardCBRRates {
        ONE   ( "2510504202 (2.5G InfiniBand)" , "2510504202"),
        TWO   ( "2979499492 (3G SDI NTSC)" , "2979499492"),
        THREE ( "2982478992 (3G SDI PAL)"   , "2982478992"),
        FOUR  ( "3084907563 (CPRI Level 4)" , "3084907563"),
        FIVE  ( "4267857143 (Fibre Channel 400)" , "4267857143"),
        SIX   ( "4935852101 (CPRI Level 5)" , "4935852101"),
        SEVEN ( "5021008403 (5G InfiniBand)" , "5021008403"),
        EIGHT ( "6169815126 (CPRI Level 6)" , "6169815126"),
        NINE  ( "8535714286 (Fibre Channel 800)" , "8535714286"),
        TEN   ( "9881746218 (CPRI Level 7)" , "9881746218"),
        ELEVEN ("10042016807 (10G InfiniBand)" , "10042016807"),
        TWELEVE ("10726198172 (10G SDI NTSC)" , "10726198172"),
        THIRTEEN ("10736924370 (10G SDI PAL)" , "10736924370"),
        FOURTEEN ("14083928571 (Fibre Channel 1600)" , "14083928571"),
        FIFTEEN ("20084033613 (20G InfiniBand)" , "20084033613"),
        SIXTEEN ("30126050420 (30G InfiniBand)" , "30126050420"),
        SEVENTEEN ("40168067227 (40G InfiniBand)" , "40168067227"),
        EIGHTEEN ("60252100840 (60G InfiniBand)" , "60252100840"),
        NINETEEN ("80336134454 (80G InfiniBand)" , "80336134454"),
        TWENTY ("120504201681 (120G InfiniBand)" , "120504201681");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> CBRRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revCBRRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (StandardCBRRates option : StandardCBRRates.values()) {
                CBRRateOptionsMap.put(option.displayValue, option.tl1Value);
                revCBRRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        StandardCBRRates(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        /**
         * Unlike the slot tables, this direction also falls back: text not in the table is
         * returned unchanged, so passing the bare number "2510504202" gives "2510504202".
         */
        static public String getTL1ValForCBRRate(String value) {
            if (CBRRateOptionsMap.get(value) != null) {
                return CBRRateOptionsMap.get(value).toString();
            } else {
                return value;
            }
        }
        /**
         * A listed TL1 rate gains its parenthesized client label, and anything else is returned as
         * given, so this never throws on a non-null unknown value.
         */
        static public String getCBRRateValForTl1(String tl1Value) {
            if (revCBRRateOptionsMap.get(tl1Value) != null) {
                return revCBRRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }

        }

        /**
         * True only for a TL1 number that is a key of the reverse map, such as "4267857143".
         */
        static public boolean containsCBRValInMap(String tl1Value){
            if (revCBRRateOptionsMap.get(tl1Value) != null) {
                return true;
            } else {
                return false;
            }
        }

        static public String[] getValues() {
            // Sized 20 for the 20 constants.
            String[] optios = new String[20];
            for (int i = 0; i < StandardCBRRates.values().length ; i++) {
                optios[i] =  StandardCBRRates.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    /**
     * Hold-off choices; both lookups return null for unknown text rather than throwing.
     */
    public static enum RocfHoldOffOptions {
        ALARM("Alarm", "ALARM"),
        IMMEDIATE("Immediate", "IMMEDIATE");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> rocfHoldOffOptionMap = new HashMap<>(2);
        static HashMap<String, String> revRocfHoldOffOptionMap = new HashMap<>(2);

        static {
            for (RocfHoldOffOptions option : RocfHoldOffOptions.values()) {
                rocfHoldOffOptionMap.put(option.displayValue, option.tl1Value);
                revRocfHoldOffOptionMap.put(option.tl1Value, option.displayValue);
            }
        }

        RocfHoldOffOptions(String lName, String tl1Val) {
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        /**
         * "Immediate" gives "IMMEDIATE"; unlisted or differently cased text gives null.
         */
        public static String getTL1ValForRocfHoldOff(String displayValue) {
            return rocfHoldOffOptionMap.get(displayValue);
        }

        /**
         * "ALARM" gives "Alarm"; an unlisted value gives null.
         */
        public static String getRocfHoldOffForTl1(String tl1Value) {
            return revRocfHoldOffOptionMap.get(tl1Value);
        }

        public static String[] getValues() {
            // Two slots, in declaration order: "Alarm", then "Immediate".
            String[] optios = new String[2];
            for (int i = 0; i < RocfHoldOffOptions.values().length; i++) {
                optios[i] = RocfHoldOffOptions.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    /**
     * TL1 exclusivity values; getExclusiveMapping reduces them to a YES or NO flag.
     */
    public static enum DTLExclusiveTypes {
        WORKING, WORKINGPROTECT, PREFERRED, DISABLE;

        /**
         * Case-insensitive: "working" and "WorkingProtect" give "YES"; PREFERRED, DISABLE and any
         * other text give "NO". A null dtlEx throws NullPointerException at the first comparison.
         */
        public static String getExclusiveMapping(String dtlEx) {
            String option = "NO";
            if (dtlEx.equalsIgnoreCase(WORKING.toString()) || dtlEx.equalsIgnoreCase(WORKINGPROTECT.toString())) {
                option = "YES";
            }
            return option;
        }
    }

    /**
     * Pairs each shown exclusivity text with its TL1 value; NOTAPPLICABLE maps to DISABLE.
     */
    public static enum DTLExclusiveOptions {
        NOTAPPLICABLE("Not Applicable", "DISABLE"),
        WORKING("Work Exclusive", "WORKING"),
        WORKINGPROTECT("Work Protect Exclusive", "WORKINGPROTECT"),
        PREFERRED("Preferred", "PREFERRED");

        private String dispName;
        private String tl1Param;

        private DTLExclusiveOptions(String dispName, String tl1Param) {
            this.dispName = dispName;
            this.tl1Param = tl1Param;
        }
        /**
         * These static fields are initialized after the constants and before the static block that
         * fills them, since enum static initializers run in textual order once the constants
         * exist.
         */
        private static HashMap<String, String> dtlDispToTL1Map = new HashMap<String, String>();
        private static HashMap<String, String> dtlTL1ToDispMap = new HashMap<String, String>();
        private static String[] dtlOptions = null;

        static {
            // Array length comes from values(), so adding a constant needs no change here; entries
            // follow declaration order: "Not Applicable", "Work Exclusive", "Work Protect
            // Exclusive", "Preferred".
            dtlOptions = new String[DTLExclusiveOptions.values().length];
            int count = 0;
            for (DTLExclusiveOptions ops : DTLExclusiveOptions.values()) {
                dtlOptions[count++] = ops.dispName;
                dtlDispToTL1Map.put(ops.dispName, ops.tl1Param);
                dtlTL1ToDispMap.put(ops.tl1Param, ops.dispName);
            }
        }

        /**
         * Returns the same array object on every call, so a caller that writes into it changes
         * what every later caller sees.
         */
        public static String[] getExclusiveOptions() {
            return dtlOptions;
        }

        /**
         * Each call builds a new array holding only the two work-exclusive texts.
         */
        public static String[] getOptionsForSNCP() {
            return new String[]{DTLExclusiveOptions.WORKING.dispName, DTLExclusiveOptions.WORKINGPROTECT.dispName};
        }

        /**
         * A new one-element array holding only the not-applicable text.
         */
        public static String[] getOptionsForNone() {
            return new String[]{DTLExclusiveOptions.NOTAPPLICABLE.dispName};
        }

        /**
         * The two work-exclusive texts plus Preferred, in a new array each call.
         */
        public static String[] getOptionsForDTLSET() {
            return new String[]{DTLExclusiveOptions.WORKING.dispName, DTLExclusiveOptions.WORKINGPROTECT.dispName, DTLExclusiveOptions.PREFERRED.dispName};
        }

        /**
         * TL1 to shown text; an unknown or null key gives an empty result instead of null.
         */
        public static String getDispOption(String tl1Param) {
            Object option = dtlTL1ToDispMap.get(tl1Param);
            return option == null ? "" : option.toString();
        }

        /**
         * Shown text to TL1: "Work Exclusive" gives "WORKING". Unknown text gives null, so callers
         * have to handle null here, unlike getDispOption.
         */
        public static String getTl1Options(String dispOption) {
            return dtlDispToTL1Map.get(dispOption);
        }
    }

    /**
     * Fault actions with a shown name and a TL1 value; getConstant packs both into a Constant, TL1
     * value first.
     */
    public static enum DataPathFaultAction {
        ALARM("Alarm", "ALARM"),
        MR("Mesh Restoration", "MR");

        private String action;
        private String tl1Param;

        private DataPathFaultAction(String name, String paramTL1) {
            this.action = name;
            this.tl1Param = paramTL1;
        }
        public String getAction() {
            return this.action;
        }

        public String getTl1Param() {
            return this.tl1Param;
        }
        /**
         * Builds a new Constant on each call, so two calls return distinct objects.
         */
        public Constant getConstant() {
            return new Constant(this.tl1Param, this.action);
        }

    }

    /**
     * Protection classes; LINE_RATE's TL1 value "LINERATE" equals TL1_PRIORITY_LINERATE above.
     */
    public static enum ProtectionClassTypes {
        UNPROTECTED_HIGH_LINES("Unprotected High Lines", "UNPROTECTED_HIGH"),
        UNPROTECTED_LOW_LINES("Unprotected Low Lines", "UNPROTECTED_LOW"),
        LINE_RATE("Line Rate", "LINERATE");

        private String protectionClass;
        private String tl1Param;

        private ProtectionClassTypes(String name, String paramTL1) {
            this.protectionClass = name;
            this.tl1Param = paramTL1;
        }
        public String getProtectionClass() {
            return this.protectionClass;
        }

        public String getTl1Param() {
            return this.tl1Param;
        }
        /**
         * Same argument order as DataPathFaultAction.getConstant: TL1 value, then shown text.
         */
        public Constant getConstant() {
            return new Constant(this.tl1Param, this.protectionClass);
        }

    }

    // Mapping strings use a comma to end each option's entry, "->" between an option and its
    // TL1 string, ":" between TL1 parameters and "=" between a parameter and its value.
    public static enum PerSNCTypeOptions {
        /**
         * MESHSNC's "P-SNC" option maps to TYPE=PERM; its "Not Applicable" option maps to no
         * parameters.
         */
        MESHSNC(new String[]{"Not Applicable","P-SNC"} , "Not Applicable->,P-SNC->TYPE=PERM"),
        /**
         * PERMSNC has three options; "Mesh SNC" and "Non Mesh SNC" both set TYPE=DYNAMIC and
         * differ only in MESHRST, ON or OFF.
         */
        PERMSNC(new String[]{"Not Applicable","Mesh SNC","Non Mesh SNC"} , "Not Applicable->,Mesh SNC->TYPE=DYNAMIC:MESHRST=ON,Non Mesh SNC->TYPE=DYNAMIC:MESHRST=OFF");

        /**
         * Each constant owns its option array, its raw mapping text and the parsed per-option
         * parameter maps.
         */
        private String[] options = null;
        private String optionToTl1Mapping = null;
        private HashMap<String, HashMap<String,String>> tlMapForOption = null;

        /**
         * Parses the mapping text once per constant into tlMapForOption. For MESHSNC, splitting on
         * commas gives "Not Applicable->" and "P-SNC->TYPE=PERM"; split drops the trailing empty
         * piece of the first, leaving one element and an empty map, while the second yields
         * {TYPE=PERM} under "P-SNC".
         */
        PerSNCTypeOptions(String[] types , String mapping) {
            this.options = types;
            this.optionToTl1Mapping = mapping;
            this.tlMapForOption = new HashMap<String, HashMap<String,String>>();

            // Process mapping info.
            String[] commaSplit = this.optionToTl1Mapping.split(",");  // get value substrings  - split by comma
            for (String iSplit : commaSplit) {
                String [] arrowSplit = iSplit.split("->"); // left hand side is option and right hand side is tl1 mapping string
                HashMap<String,String> tl1Map = new HashMap<String, String>();
                if (arrowSplit.length > 1){
                    // some options won't have tl1 mapping string like "Not Applicable"
                    String [] colonSplit = arrowSplit[1].split(":");
                    // Each colon piece must hold an "="; a piece without one leaves equalSplit
                    // with one element, and equalSplit[1] throws ArrayIndexOutOfBoundsException
                    // while the enum initializes, which makes every later use of the enum fail
                    // too.
                    for (String colSplit:colonSplit){
                        String [] equalSplit = colSplit.split("=");
                        tl1Map.put(equalSplit[0],equalSplit[1]);
                    }
                }
                // Every listed option gets a map, possibly empty, so only an unlisted option makes
                // a later lookup return null. The texts in options must equal the text left of
                // each arrow exactly, or their lookups find nothing.
                this.tlMapForOption.put(arrowSplit[0] , tl1Map);
            }
        }

        /**
         * @return The  options.
         */
        public String[] getOptions() {
            // Returns the stored array itself, not a copy.
            return this.options;
        }

        /**
         * When ControlPlaneHelper.isEnabled(type) is true the PERMSNC list is returned, otherwise
         * the MESHSNC list.
         */
        public static String[] getOptions(String type ){
            String [] options = null;
            if(ControlPlaneHelper.isEnabled(type)){ // permsnc
                options = PERMSNC.getOptions();
            }else{ // meshsnc
                options = MESHSNC.getOptions();
            }
            return options;
        }

        /**
         * Picks the constant the same way as getOptions(type), then looks up the selected option:
         * PERMSNC with "Non Mesh SNC" gives {TYPE=DYNAMIC, MESHRST=OFF}. The stored map itself is
         * returned, so a caller that changes it changes all later results; an option not listed
         * for that constant gives null.
         */
        public static HashMap<String,String> getOptionToTL1Map(String selectedOption , String type){
            HashMap<String,String> tl1Map = null;
            if(ControlPlaneHelper.isEnabled(type)){ // permsnc
                tl1Map = PERMSNC.tlMapForOption.get(selectedOption);
            }else{ // meshsnc
                tl1Map = MESHSNC.tlMapForOption.get(selectedOption);
            }
            return tl1Map;
        }

    }

    /**
     * SNC Component Details
     */
    public enum SNCComponentDetails {
        /**
         * TCM has a null TL1 name, so the static block leaves it out of otnParamList even though
         * it is OTN_ONLY.
         */
        TCM(bundle.getStringSafely("Snc.Label.TCM"),
                bundle.getStringSafely("Snc.Label.TCM"), null,
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null),
        /**
         * Possible values are a fixed String[] of choices; read them with
         * getPossibleValuesAsStringArray or getPossibleValuesAsList, because getMinValue and
         * getMaxValue expect a range String.
         */
        TCM_LEVEL(
                bundle.getStringSafely("Snc.Tooltip.TCMLevel"),
                bundle.getStringSafely("Snc.Label.TCMLevel"), 
                "TCM", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, 
                new String[] { "Default", "1", "2", "3", "4", "5", "6", "Disable" },                
                null, null),
        COST_CRITERIA(bundle.getStringSafely("Snc.Label.CostCriteria"),
                bundle.getStringSafely("Snc.Label.CostCriteria"),"COSTCRITERIA", 
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, 
                new String[] { "DELAY", "ADMINWEIGHT" },                
                null, null),
        /**
         * The CC_RB_ entries carry no tooltip and an empty TL1 name.
         */
        CC_RB_MAX_ADMIN_WEIGHT(null, bundle.getStringSafely("Snc.Label.CC_MaxAdminWeight"), "",ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        CC_RB_MAX_DELAY(null, bundle.getStringSafely("Snc.Label.CC_MaxDelay"), "", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null),
        /**
         * Range "0-1310700" with default "0": getMinValue gives 0.0 and getMaxValue 1310700.0. Its
         * visibility is OTN_SONET_SDH, so "MAXADMWEIGHT" does not enter otnParamList and
         * isOTNParameters returns false for it.
         */
        CC_MAX_ADMIN_WEIGHT(bundle.getStringSafely("Snc.Tooltip.CC_MaxAdminWeight"),bundle.getStringSafely("Snc.Label.Textfield.MaxAdminWeight"),"MAXADMWEIGHT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, "0-1310700", "0", null),
        /**
         * Same form with range "0-4000000"; because it is OTN_ONLY, "MAXDELAY" does enter
         * otnParamList.
         */
        CC_MAX_DELAY(bundle.getStringSafely("Snc.Tooltip.CC_MaxDelay"),bundle.getStringSafely("Snc.Label.Textfield.MaxDelay"),"MAXDELAY", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-4000000", "0", null),
        REVERSION(bundle.getStringSafely("Snc.Label.Reversion"),bundle.getStringSafely("Snc.Label.Reversion"),"", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        /**
         * Possible values are three TL1 revert modes, read back through
         * getPossibleValuesAsStringArray.
         */
        REVERTIVE(bundle.getStringSafely("Snc.Tooltip.RV_Revertive"), bundle.getStringSafely("Snc.Label.RV_Revertive"),"RVRTT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, new String[] { "SNC_NO_REVERT", "SNC_DELAY", "SNC_TIMEOFDAY"} ,null, null),
        /**
         * Tooltip and label are the fixed text "None", not bundle entries.
         */
        REVERSION_NONE("None", "None","UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null, null),
        /**
         * Default time to revert is the text "300"; with no range given, getMinValue on this entry
         * throws NullPointerException on the null possible values.
         */
        TIME_TO_REVERT(bundle.getStringSafely("Snc.Tooltip.RV_TimeToRevert"),bundle.getStringSafely("Snc.Label.RV_TimeToRevert"),"TRVRT", ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, "300", null),
        TODR(bundle.getStringSafely("Snc.Tooltip.RV_TODR"),bundle.getStringSafely("Snc.Label.RV_TODR"),"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        /**
         * Default "02:00", a value REGEX_TODR_TIME accepts, with typing limited to digits and the
         * colon.
         */
        TIME_OF_DAY_RESTORATION(bundle.getStringSafely("Snc.Tooltip.RV_TimeDayRestoration"),
                bundle.getStringSafely("Snc.Label.RV_TimeDayRestoration"),
                "TODRTIME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, "02:00", new char[]{'0','1','2','3', '4','5','6','7','8','9',':'}),
        /**
         * Range "1-300" with default "20", so getMinValue and getMaxValue give 1.0 and 300.0.
         */
        TIME_OF_DAY_RESTORATION_INETRVAL(bundle.getStringSafely("Snc.Tooltip.RV_TimeDayRestorationInterval"),
                bundle.getStringSafely("Snc.Label.RV_TimeDayRestorationInterval"),
                "TODRPERIOD",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,"1-300", "20", null),
        TODR_HOLDBACK_ENABLE(bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackEnable"),
                bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackEnable"),
                "TODRHBEN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        /**
         * Default "24:00" with the same digit-and-colon set; REGEX_TODR_HOLDBACK accepts it
         * through its [1-6]\d:[0-5][0-4] branch.
         */
        TODR_HOLDBACK_PERIOD(bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackPeriod.ToolTip"),
                bundle.getStringSafely("Snc.Label.RV.TODR_HoldbackPeriod"),
                "TODRHBPRD",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, "24:00", new char[]{'0','1','2','3', '4','5','6','7','8','9',':'}),
        TODR_REVERSION_FAIL_COUNT(bundle.getStringSafely("reversion.fail.count.tooltip"),
                bundle.getStringSafely("label.reversion.fail.count"),
                "REVFAILCNT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_REVERSION_STATE(bundle.getStringSafely("reversion.state.tooltip"),
                bundle.getStringSafely("reversion.state.label"),
                "RVRTSTATE",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        /**
         * Several OTN_ONLY entries share the TL1 name "UNKNOWN", so otnParamList holds that text
         * more than once; contains still answers true once.
         */
        TODR_ADDDELETE_PROFILE(bundle.getStringSafely("Snc.Label.TODR_AddDeleteProfile.Toltip"),
                bundle.getStringSafely("Snc.Label.TODR_AddDeleteProfile"),
                "UNKNOWN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_DISPLAY_SUMMARY_PROFILE_TOOLTIP(bundle.getStringSafely("Snc.Label.TODR_DisplaySummaryProfileToolTip"),
                bundle.getString("Snc.Label.TODR_DisplaySummaryProfile"),
                "UNKNOWN",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        TODR_DOW_PROFILE(bundle.getStringSafely("Snc.Label.TODRDowProfile"),bundle.getStringSafely("Snc.Label.TODRDowProfile"),"TODRPROFLST",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,null, null, null),
        /**
         * AID type choices given as a String[] of five names.
         */
        AID_TYPE(bundle.getStringSafely("Snc.Tooltip.AidType"),
                bundle.getStringSafely("Snc.Label.AidType"),
                "UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[] { "STTP", "ETTP", "ODUTTP", "OTUTTP", "FTTP" },
                null, null),
        /**
         * Possible values come from MuxStructureTypes.getMuxStructureTypes, which initializes that
         * enum first; the array holds its eight constants other than NONE, OTUK first.
         */
        MUX_STRUCTURE(
                bundle.getStringSafely("Snc.Label.MuxStructure"),
                bundle.getStringSafely("Snc.Label.MuxStructure"),"RMTTTPMUX",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, MuxStructureTypes.getMuxStructureTypes(), null,null),
   /**
    * Range "1-80" with default "1".
    */
   TRIB_PORT(
                bundle.getStringSafely("Snc.Tooltip.TributaryPort"),
                bundle.getStringSafely("Snc.Label.TributaryPort"), "TRIBPORT",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "1-80", "1", null),
        /**
         * Range "1-80" with no default; hyphens and commas are allowed keys, so text such as
         * "1-4,7" can be typed even though getMaxValue reads only the range.
         */
        TRIB_SLOT(bundle.getStringSafely("Snc.Tooltip.TributarySlot"),
                bundle.getStringSafely("Snc.Label.TributarySlot"), "RMTTIMESLOT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                "1-80", null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ',' }),
        ODUTTP_RATE(bundle.getStringSafely("Snc.ToolTip.OduTtpRate"),
                bundle.getStringSafely("Snc.Label.OduTtpRate"),
                "UNKNOWN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        PATH_TERM_CTP(bundle.getStringSafely("Snc.ToolTip.PathTermCTP"),
                bundle.getStringSafely("Snc.Label.PathTermCTP"), "RMTCTPPATHTERM",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        INTEROP_EQUIP(bundle.getStringSafely("Snc.ToolTip.InterOpEquip"),
                bundle.getStringSafely("Snc.Label.InterOpEquip"),"RMTINTEROP", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[] { "OTHER", "2G5MOTR" }, null, null),
        ROUTES_DIAG_DTLCOST(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_DTLCOST"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_DTLCOST"), "DTLCOST",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                 null, null, null),
        ROUTES_DIAG_OSRPNODE(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_OSRPNODE"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_OSRPNODE"), null,
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        ROUTES_DIAG_OSRPLINK(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_OSRPLINK"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_OSRPLINK"), "",
                ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        ROUTES_DIAG_PROTECTION_COMBO(bundle.getStringSafely("Snc.ToolTip.ROUTES_DIAG_PROTECTION"),
                bundle.getStringSafely("Snc.Label.ROUTES_DIAG_PROTECTION"),"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        /**
         * Range "0-255" with default "0"; unlike the two entries below, it carries a range and no
         * character set.
         */
        OVPNID(bundle.getStringSafely("Snc.ToolTip.OVPNID"),
        		bundle.getStringSafely("Snc.Label.OVPNID"),"OVPNID",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
        		"0-255", "0", null),

        /**
         * No range, default "0", and digits plus comma allowed, so several IDs can be typed in one
         * field; getMinValue on it throws NullPointerException.
         */
        PRIMARY_OVPNID(bundle.getStringSafely("Snc.ToolTip.PRIMARY_OVPN_ID"),
                bundle.getStringSafely("Snc.Label.PRIMARY_OVPN_ID"),"PRIMARYOVPNIDS",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, "0", new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' }),

        /**
         * Same settings as PRIMARY_OVPNID, under the TL1 name "SECONDARYOVPNIDS".
         */
        SECONDARY_OVPNID(bundle.getStringSafely("Snc.ToolTip.SECONDARY_OVPN_ID"),
                bundle.getStringSafely("Snc.Label.SECONDARY_OVPN_ID"),"SECONDARYOVPNIDS",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, "0", new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' }),
        RHP(bundle.getStringSafely("Snc.ToolTip.RHP"),
                bundle.getStringSafely("Snc.Label.RHP"),"",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        RHPCAPABILITY(bundle.getStringSafely("Snc.ToolTip.RHPCAPABILITY"),
                bundle.getStringSafely("Snc.Label.RHPCAPABILITY"),"RHPCAPABILITY",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                null, null, null),
        /**
         * Possible values are the HPPreemptOptions labels, DISABLED's then RESERVED's, read while
         * this enum initializes.
         */
        HPPREEMPT(bundle.getStringSafely("Snc.ToolTip.HPPREEMPT"),
                bundle.getStringSafely("Snc.Label.HPPREEMPT"),"HPPREEMPT",ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
                new String[]{HPPreemptOptions.DISABLED.getLabelName(), HPPreemptOptions.RESERVED.getLabelName()}, null, null),
        /**
         * Protect-side counterparts of CC_MAX_DELAY and CC_MAX_ADMIN_WEIGHT, with the same ranges
         * and defaults but OTN_ONLY visibility for both.
         */
        CC_PROTECT_MAX_DELAY(bundle.getStringSafely("Snc.ToolTip.CC_PROT_DELAY"),bundle.getStringSafely("Snc.Label.CC_PROT_DELAY"),"PROTMAXDELAY", 
        		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-4000000", "0", null),
        CC_PROTECT_ADMINWT(bundle.getStringSafely("Snc.ToolTip.CC_PROT_ADMWGHT"),bundle.getStringSafely("Snc.Label.CC_PROT_ADMWGHT"),"PROTMAXADMWEIGHT", 
            		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-1310700", "0", null),
        /**
         * The CC_ entries with null tooltip and label carry only a TL1 name and the three TL1
         * values also used by RCOptions: MANDATORY, BESTEFFORT and DISABLE.
         */
        CC_CCAW(null,null,"CCAW", 
            		ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_CCD(null,null,"CCD", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_PCCAW(null,null,"PROTCCAW", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] {"MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        CC_PCCD(null,null,"PROTCCD", 
    				ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] {"MANDATORY", "BESTEFFORT", "DISABLE"}, null, null),
        /**
         * Default is the text "GEP", the same as its TL1 name.
         */
        GEP(bundle.getStringSafely("Snc.ToolTip.GEP"),
        	bundle.getStringSafely("Snc.Label.GEP"),"GEP", 
    			ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null , "GEP", null),
        SNCType(bundle.getStringSafely("Snc.ToolTip.SNCType"),
            	bundle.getStringSafely("Snc.Label.SNCType"),
            	"", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null , null, null),
        /**
         * Two TL1 choices, "ON" and "OFF", in that order.
         */
        MAKECPASHP(bundle.getStringSafely("Snc.ToolTip.MakeCurrentAsHP"),
                bundle.getStringSafely("Snc.Label.MakeCurrentAsHP"),
                "MAKEHP", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, new String[] { "ON", "OFF" }, null, null),
        SNC_NAME(bundle.getStringSafely("Snc.ToolTip.SNC_NAME"),
                bundle.getStringSafely("Snc.Label.SNC_NAME"),
                "NAME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null, null);

        /**
         * Package-private, non-final fields set only by the constructor; every entry's values are
         * fixed once the enum initializes unless code in this package reassigns them.
         */
        String toolTip;
        String labelName;
        String tl1Name;
        ControlPlaneHelper.ComponentVisiblity applicableShelf;
        // Depending on specific user input type hold the value of either well
        // defined string values or range values as string
        Object possibleValues;
        Object defaultvalue;
        char[] allowedChar;
        /**
         * Filled by the static block below after all constants exist; holds the non-null TL1 names
         * of OTN_ONLY entries, duplicates and empty names included.
         */
        private static ArrayList<String> otnParamList = new ArrayList<String>();
        static {
            for (SNCComponentDetails mycompDetails : SNCComponentDetails.values()) {
                // Null TL1 names are skipped but empty ones are kept, so isOTNParameters("") is
                // true because entries such as TODR have an empty name.
                if (mycompDetails.getApplicableShelf().equals(ControlPlaneHelper.ComponentVisiblity.OTN_ONLY) && mycompDetails.getTl1ParameterName()!=null) {
                    otnParamList.add(mycompDetails.getTl1ParameterName());
                }
            }
        }

        /**
         * Argument order is tooltip, label, TL1 name, visibility, possible values, default,
         * allowed characters; possible values is either a "min-max" String or a String[] of
         * choices.
         */
        SNCComponentDetails(String tTip, String lName, String tl1Parameter,
                ControlPlaneHelper.ComponentVisiblity aShelf, Object val, Object defaultValue, char[] key) {
            this.toolTip = tTip;
            this.labelName = lName;
            this.tl1Name = tl1Parameter;
            this.applicableShelf = aShelf;
            this.possibleValues = val;
            this.defaultvalue = defaultValue;
            this.allowedChar = key;
        }

        public String getTTip() {
            return toolTip;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getTl1ParameterName() {
            return tl1Name;
        }

        public ControlPlaneHelper.ComponentVisiblity getApplicableShelf() {
            return applicableShelf;
        }

        public Object getPossibleValues() {
            return possibleValues;
        }

        /**
         * Casts without checking: on an entry whose possible values are a range String this throws
         * ClassCastException, and on a null one it returns null.
         */
        public String[] getPossibleValuesAsStringArray() {
            return (String[]) possibleValues;
        }

        public List<String> getPossibleValuesAsList() {
            // Copies into a new ArrayList, so callers may add or remove freely without touching
            // the enum's array; a null possible values throws NullPointerException from
            // Arrays.asList.
            return new ArrayList<String>(Arrays.asList((String[]) possibleValues));
        }
        public Object getDefaultValue() {
            return defaultvalue;
        }

        /**
         * Splits the range at '-' and parses the first piece: "1-300" gives 1.0. A String[] entry
         * throws ClassCastException and a null one NullPointerException.
         */
        public double getMinValue() {
            String[] tkns = ((String) possibleValues).split(String.valueOf('-'));
            return Double.valueOf(tkns[0]);
        }

        /**
         * Parses the second piece: "0-4000000" gives 4000000.0; a range text with no '-' throws
         * ArrayIndexOutOfBoundsException.
         */
        public double getMaxValue() {
            String[] tkns = ((String) possibleValues).split(String.valueOf('-'));
            return Double.valueOf(tkns[1]);
        }

        /**
         * Exact, case-sensitive membership in otnParamList: "TRVRT" is false because
         * TIME_TO_REVERT is OTN_SONET_SDH, while "TODRPERIOD" is true.
         */
        public static boolean isOTNParameters(String modelKey) {
            return otnParamList.contains(modelKey);
        }
        public char[] getAllowedChars() {
            return this.allowedChar;
        }

    }
    /**
     * Colon-joined keys of eight node types, ending with a colon; that trailing colon keeps
     * NES_6500+INTEROP_NES colon-separated when SNCEndPointSelectionTypes joins them. Membership
     * is tested with contains, so a partial key also matches.
     */
    public static final String NES_6500 = OsrpConstants.NodeType_6500_2.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_7.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_14.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_32.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_12.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_24.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T_6.getKey() + ":" +
                                          OsrpConstants.NodeType_6500_T.getKey() + ":";

    /**
     * Built from toString rather than getKey, and with no trailing colon.
     */
    public static final String INTEROP_NES =  OsrpConstants.NodeType_5410.toString() + ":" +
                                              OsrpConstants.NodeType_5430.toString() + ":" +
                                              OsrpConstants.NodeType_CD.toString() + ":" +
                                              OsrpConstants.NodeType_CI.toString();

    /**
     * Pieces of the state strings that SNCEndPointSelectionDialogCompDisp spells inline, such as
     * the "LOCAL:" segment and the ":ENABLE" suffix that handleComps tests.
     */
    public static final String COMPDISP_LOCAL_EP = "LOCAL:";
    public static final String COMPDISP_REMOTE_EP = "REMOTE:";
    public static final String COMPDISP_ENABLE = ":ENABLE";
    public static final String COMPDISP_DISABLE = ":DISABLE";
    public static final String DISABLE = "DISABLE";
    public static final String ENABLE = "ENABLE";

    /**
     * Node families; the check itself is isRemoteCdCn54xx.
     */
    public static enum NeTypes {
        NE_6500, INTEROP_NE;

        /**
         * The function checks if the device is a remote device of one of the interop NE types.
         * @param neType - Remote NE Type that needs to be checked
         * @return true if `neType` is contained in the interop NE list
         */
        public static boolean isRemoteCdCn54xx(String neType) {
            // A null type is false; otherwise contains on INTEROP_NES is a substring test, so a
            // type that is only part of one listed name, or an empty text, also returns true.
            if(neType == null) return false;
            return INTEROP_NES.contains(neType);
        }
    }

    //Describes multiplexing structures
    public static enum MuxStructureTypes {
        /**
         * Constructor arguments are code, tribPort, timeSlot and rates, so ODTU12_PT20's true,
         * false means tributary port info is needed and time slot info is not. ODTUK_TS lists five
         * ODU rates, ODTU13_PT21 and ODTU23_PT21 two each, and the rest none.
         */
        OTUK(null, false, false, new String[] {}), ODTUK_TS(null, true, true, new String[] {
            "ODU2", "ODU2E", "ODU3", "ODU3E2", "ODU4"
        }), ODTU01_PT20("1", true, false, new String[] {}), ODTU12_PT20("2", true, false, new String[] {}), ODTU12_PT21("2", true, true, new String[] {}), ODTU13_PT21("3", true, true, new String[] {
            "ODU3", "ODU3E2"
        }), ODTU23_PT20("3", true, true, new String[] {}), ODTU23_PT21("3", true, true, new String[] {
            "ODU3", "ODU3E2"
        }), NONE(null, false, false, new String[] {});

        /**
         * muxList omits NONE, while both maps include it.
         */
        static ArrayList<String> muxList = new ArrayList<String>();
        static HashMap<String, String> muxToCodeMap = new HashMap<>();
        static HashMap<String, MuxStructureTypes> muxMap = new HashMap<>();

        private String code;
        private boolean isTimeSlot;
        private boolean isTribPort;
        private String[] validOduRates;

        static {
            // values() order fixes the muxList order, which is the order the MUX_STRUCTURE choices
            // appear in SNCComponentDetails.
            for(MuxStructureTypes muxTypes : values()) {
                if(!muxTypes.equals(NONE)) {
                    muxList.add(muxTypes.toString());
                }
                muxToCodeMap.put(muxTypes.toString(), muxTypes.getCode());
                muxMap.put(muxTypes.toString(), muxTypes);
            }
        }

        /**
         * The second argument sets isTribPort and the third isTimeSlot, the opposite of the field
         * declaration order, so a new constant has to follow the parameter order, not the fields.
         */
        private MuxStructureTypes(String code, boolean tribPort, boolean timeSlot, String[] validRates) {
            this.code = code;
            this.isTimeSlot = timeSlot;
            this.isTribPort = tribPort;
            this.validOduRates = validRates;
        }

        /**
         * A new array copied from muxList on each call: eight names starting with OTUK.
         */
        public static String[] getMuxStructureTypes() {
            return muxList.toArray(new String[muxList.size()]);
        }

        //Mux information parameters are shown for every mux structure except OTUK
        public static boolean showParentInfo(String mType) {
            // Only the exact text "OTUK" gives false; NONE, unknown text and lower-case "otuk"
            // give true, and null throws NullPointerException.
            boolean showInfo = false;
            if(!mType.equals(MuxStructureTypes.OTUK.toString())) {
                showInfo = true;
            }
            return showInfo;
        }

        /**
         * True for names ending in "20" except ODTU23_PT20: ODTU01_PT20 and ODTU12_PT20 are true,
         * ODTU23_PT20 and ODTU12_PT21 false. The suffix test is case-sensitive but the exclusion
         * ignores case.
         */
        public static boolean isPt20(String muxType) {
            boolean flag = muxType.endsWith("20");
            if (flag) {
                flag = (muxType.equalsIgnoreCase(MuxStructureTypes.ODTU23_PT20.toString())) ? false : true;
            }
            return flag;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Code by exact constant name: "ODTU13_PT21" gives "3", while OTUK, NONE and unknown names
         * give null.
         */
        public static String getMuxCode(String mxType) {
            return muxToCodeMap.get(mxType);
        }

        //Time Slot choice box for Multiplex structure is shown when supported
        public static boolean isTimeSlotInfoNeeded(String muxType) {
            // Looks the name up exactly, so unknown names give false rather than throwing:
            // ODTU23_PT20 gives true, ODTU12_PT20 false.
            boolean isTSNeeded = false;
            if(muxMap.get(muxType) != null) {
                isTSNeeded = muxMap.get(muxType).isTimeSlot;
            }
            return isTSNeeded;
        }

        // Client Choice box for ODTUxx Multiplex structure is shown when supported
        public static boolean isTribPortInfoNeeded(String muxType) {
            // Same pattern for the tributary flag: ODTU01_PT20 gives true, OTUK false.
            boolean isTPNeeded = false;
            if(muxMap.get(muxType) != null) {
                isTPNeeded = muxMap.get(muxType).isTribPort;
            }
            return isTPNeeded;
        }

        //ODU Rates valid for ODTU Multiplex structure
        public static String[] getPossibleODUTTPRates(String muxType) {
            // Upper-cases first, unlike the other helpers, so "odtu13_pt21" gives ODU3 and ODU3E2.
            // An unknown name throws NullPointerException, a listed name without rates gives an
            // empty array, and the array returned is the constant's own.
            return muxMap.get(muxType.toUpperCase()).validOduRates;
        }
    }

    //Describes OTN Rates Types
    public static enum OTNRates {
        /**
         * Each rate carries a short code that getRate looks up: "2E" stands for ODU2E and "F" for
         * ODUFLEX.
         */
        ODU0("0"), ODU1("1"), ODU2("2"), ODU2E("2E"), ODU3("3"), ODU3E2("3E2"), ODU4("4"), ODUFLEX("F");

        String code = null;
        /**
         * codeToRateMap serves getRate, rateToCodeMap serves getCodeForMux, and otnRateList serves
         * getOTNRates.
         */
        static HashMap<String, String> codeToRateMap = new HashMap<>();
        static HashMap<String, String> rateToCodeMap = new HashMap<>();
        static ArrayList<String> otnRateList = new ArrayList<String>();

        static {
            for(OTNRates rates : values()) {
                // Both maps include all eight rates; only the list skips ODU3E2.
                codeToRateMap.put(rates.getCode(), rates.toString());
                if(!rates.equals(ODU3E2)) {
                    otnRateList.add(rates.toString());
                }
                rateToCodeMap.put(rates.toString(), rates.getCode());
            }
        }

        private OTNRates(String code) {
            this.code = code;
        }

        /**
         * Takes the last hyphen field of the AID, cuts it before the first P and maps that text to
         * a rate: a last field "4P1" gives ODU4, "2E" gives ODU2E. An unknown code gives null, and
         * a lower-case p is not a split point.
         */
        public static String getRate(String aidFac) {
            String[] tokens = aidFac.split("-");
            String[] rateToken = tokens[tokens.length - 1].split("P");
            return codeToRateMap.get(rateToken[0]);
        }

        //All ODU rates except ODU3E2
        public static String[] getOTNRates() {
            // Seven names in declaration order, ODU3E2 excluded, in a new array each call.
            return otnRateList.toArray(new String[otnRateList.size()]);
        }

        public String getCode() {
            return code;
        }

        /**
         * Keyed by rate name: "ODU3E2" gives "3E2"; a mux structure name gives null.
         */
        public static String getCodeForMux(String mType) {
            return rateToCodeMap.get(mType);
        }
    }

    //Describes OTN Aid Types
    public static enum OTNAidTypes {
        ODUCTP, ODUTTP, FTTP, OTUTTP, VCP;
    }

    //Describes endpoint selection Types
    public static enum SNCEndPointSelectionTypes {
        /*** Add New End point Type here*/
        SONET_SDH_PAYLOAD("SONET/SDH Payload", "SONET", "6500", String.valueOf(LOCAL)),
        /**
         * Arguments are shown text, shelf type, applicable node list and scope; the two SONET
         * entries have LOCAL scope only.
         */
        SONET_VEP("VEP", "SONET", "6500", String.valueOf(LOCAL)),
        /**
         * Scope "10:11" contains both LOCAL and REMOTE as text, so this type is offered on both
         * ends for a node named in either list.
         */
        OTN_PAYLOAD("OTN Payload", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        OTN_VCP("Virtual Connection Point(VCP)", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        /**
         * Scope REMOTE and node list INTEROP_NES only, so this type is offered only for a remote
         * interop node.
         */
        OTN_PATH_TERM_CTP("Path Terminating CTP", "OTN", INTEROP_NES, String.valueOf(REMOTE)),
        OTN_GEP("Generic End Point", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        /**
         * OSRP LAG is filtered specially by getOtnEndPointTypes: left out outside packet mode and
         * the only local choice in packet mode.
         */
        OTN_OSRP_LAG("OSRP LAG", "OTN", NES_6500+INTEROP_NES, String.valueOf("10:11")),
        /**
         * The only PHOTONIC shelf type, listed for NES_6500 with both scopes.
         */
        PHOTONIC("Photonic", "PHOTONIC", NES_6500, String.valueOf("10:11"));

        /**
         * Package-private fields; scope and appNe are read directly by the static methods below.
         */
        String shType = null;
        String endType = null;
        String scope = null;
        String appNe = null;
        /**
         * Filled once by the static block; its order follows declaration: "SONET/SDH Payload",
         * then "VEP".
         */
        static ArrayList<String> sonetEndTypes = new ArrayList<String>();
        /**
         * The constructor stores the shown text in endType and the shelf type in shType, so
         * parameter and field names do not line up one to one.
         */
        private SNCEndPointSelectionTypes(String endTypeText, String shelfType, String applicableNes, String locality) {
            this.endType = endTypeText;
            this.shType = shelfType;
            this.appNe = applicableNes;
            scope = locality;
        }

        static {
            for(SNCEndPointSelectionTypes types : values()) {
                if(types.getShType().equals("SONET")) {
                    sonetEndTypes.add(types.getEndType());
                }
            }
        }

        /**
         * A new array copied from sonetEndTypes on each call.
         */
        public static String[] getSonetEndPointTypes() {
        	return sonetEndTypes.toArray(new String[sonetEndTypes.size()]);
        }

        /**
         * Returns shown texts for OTN endpoint types. A null neType becomes the whole NES_6500
         * text, which only node lists containing all of it match, so OTN_PATH_TERM_CTP drops out.
         * Locality becomes the text of LOCAL or REMOTE and is matched against scope with contains.
         */
        public static String[] getOtnEndPointTypes(String neType, boolean isPKTMode, boolean isRemote) {
            ArrayList<String> otnEndTypes = new ArrayList<String>();
            if(neType == null) {
				neType = NES_6500;
			}
            String locality = String.valueOf(LOCAL);
            if(isRemote) {
                locality = String.valueOf(REMOTE);
            }
            // Remote in packet mode: every OTN type whose scope and node list match, OSRP LAG
            // included; for a remote node named in INTEROP_NES this gives all five OTN types.
            if(isRemote && isPKTMode) {
                for(SNCEndPointSelectionTypes types : values()) {
                    if(types.scope.contains(locality) && types.appNe.contains(neType) && types.getShType().equals("OTN")) {
                            otnEndTypes.add(types.endType);
                    }
                }
            }
            else if(!isRemote && isPKTMode) {
                otnEndTypes.add(OTN_OSRP_LAG.endType);
            }
            else {
                for(SNCEndPointSelectionTypes types : values()) {
                    if(types.scope.contains(locality) && types.appNe.contains(neType) && types.getShType().equals("OTN") && !types.endType.equals("OSRP LAG")) {
                            otnEndTypes.add(types.endType);
                    }
                }
            }
            return otnEndTypes.toArray(new String[otnEndTypes.size()]);
        }

        /**
         * neType and locality are computed, but the loop tests only the shelf type, so every call
         * returns the single text "Photonic".
         */
        public static String[] getPhotonicEndPointTypes(String neType, boolean isRemote) {
            ArrayList<String> photonicEndTypes = new ArrayList<String>();
            if(neType == null) {
				neType = NES_6500;
			}
            String locality = String.valueOf(LOCAL);
            if(isRemote) {
                locality = String.valueOf(REMOTE);
            }
            for(SNCEndPointSelectionTypes types : values()) {
                    if(types.getShType().equals(PHOTONIC.getShType())) {
                            photonicEndTypes.add(types.endType);
                    }
            }
            return photonicEndTypes.toArray(new String[photonicEndTypes.size()]);
        }

        public String getShType() {
            return this.shType;
        }

        public String getEndType() {
            return this.endType;
        }
    }

   	 /********************************************************
   	   * Display settings of the endpoint selection dialog components.
   	   * Each entry is "<endpoint selection type>:<LOCAL|REMOTE>:<NE type>:<ENABLE|DISABLE>"
   	   * or "<endpoint selection type>:ENABLE".
   	   *********************************************************/
   	public static enum SNCEndPointSelectionDialogCompDisp {

   		/**
   		 * Each entry takes payload types, then the local6500State, remote6500State and
   		 * remoteCD_54xx_State lists, then compEnable, then a component; every component starts
   		 * null and has to be attached with setComp. VEPLabel is DISABLE in all three tables, so
   		 * handleComps hides it in every case.
   		 */
   		VEPLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),

   		/**
   		 * Like VEPLabel, hidden for every locality and node.
   		 */
   		VEPText(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),

   		/**
   		 * BayLabel and BayCombo are shown only for a remote node read through remoteCD_54xx_State.
   		 */
   		BayLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),
				 
   		BayCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Two types per entry: OTN_PAYLOAD hides VCPLabel everywhere, while OTN_VCP shows it
   		 * locally and through both remote tables.
   		 */
   		VCPLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Shown only for a remote OTN_VCP; hidden locally.
   		 */
   		VCPText(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),
				 
   		/**
   		 * The reverse of VCPText: shown for a local OTN_VCP, hidden for remote nodes.
   		 */
   		VCPCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Shelf entries show for a remote OTN_PAYLOAD only. Their PHOTONIC strings start with none
   		 * of the OTN prefixes the getters test, so the getters drop them and a PHOTONIC endpoint
   		 * type finds no state and is hidden.
   		 */
   		ShelfLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),				 

   		ShelfCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),				 

   		SlotLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),			 

   		/**
   		 * SlotCombo's compEnable names OTN_PAYLOAD twice where the other Slot and Port entries
   		 * name PHOTONIC second; both land on one OTN_PAYLOAD key, so its shown and enabled states
   		 * match SlotLabel's.
   		 */
   		SlotCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),			 

   		PortLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),			 

   		PortCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),			 
				 
   		/**
   		 * Equipment and Facility entries are the opposite of Shelf, Slot and Port: shown for a
   		 * local OTN_PAYLOAD, hidden for remote nodes.
   		 */
   		EquipmentLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),	

   		EquipmentCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),	

   		FacilityLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),
				 
   		FacilityCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	  			 null),

   		/**
   		 * AID type controls show only for a remote node read through remote6500State.
   		 */
   		AIDTypeLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),

   		AIDTypeCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),
				
   		/**
   		 * The mux panel and the parent TTP rate show for a remote OTN_PAYLOAD through either
   		 * remote table and stay hidden locally.
   		 */
   		MuxStructurePanel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),				
				
   		PARENT_TTP_RATE(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),				 
		
   		/**
   		 * Path terminating CTP controls show only through remoteCD_54xx_State, the one getter that
   		 * keys OTN_PATH_TERM_CTP.
   		 */
   		PATH_TERM_CTP_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"ENABLE"},
				 null),

   		PATH_TERM_CTP_FIELD(new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"ENABLE"},
				 null),
   			
   		/**
   		 * Interop equipment controls show only through remote6500State.
   		 */
   		INTEROP_EQUIP_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		INTEROP_EQUIP_COMBO(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		/**
   		 * ODUTTP rate entries are DISABLE in every table, so handleComps hides them for every
   		 * locality and node.
   		 */
   		ODUTTP_RATE_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		ODUTTP_RATE_COMBO(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),

   		/**
   		 * GEPLABEL is shown in all three cases, GEPCOMBO only locally, and GEPTEXT only for remote
   		 * nodes.
   		 */
   		GEPLABEL(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),
				
   		GEPCOMBO(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),				
				
   		GEPTEXT(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),

   		/**
   		 * LAG entries follow the GEP pattern: label always, combo locally, text remotely.
   		 */
   		LAGLABEL(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null),
				
   		LAGCOMBO(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null),
				
   		LAGTEXT(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null);


		/**
		 * The raw string arrays; the getters below turn them into maps keyed by endpoint type on
		 * every call rather than caching them.
		 */
		String payLoadType[];
		String compEnable[];
		String local6500State[];
		String remote6500State[];
		String remoteCD_54xx_State[];
		JComponent comp;

		/**
		 * otnCompList is what dispOTNComponents walks, and it stays empty until initOTNCompList
		 * runs.
		 */
		static ArrayList<SNCEndPointSelectionDialogCompDisp> otnCompList = new ArrayList<SNCEndPointSelectionDialogCompDisp>();
		static ArrayList<SNCEndPointSelectionDialogCompDisp> phtCompList = new ArrayList<SNCEndPointSelectionDialogCompDisp>();

		/**
		 * The fifth argument is compEnable and the sixth the component, which differs from the
		 * field declaration order above.
		 */
		SNCEndPointSelectionDialogCompDisp(String payLoadType[],
				String local6500State[], String remote6500State[],
				String remoteCD_54xx_State[], String compEnable[],
				JComponent comp) {
			this.payLoadType = payLoadType;
			this.local6500State = local6500State;
			this.remote6500State = remote6500State;
			this.remoteCD_54xx_State = remoteCD_54xx_State;
			this.compEnable = compEnable;
			this.comp = comp;
		}

		/**
		 * Keys each compEnable entry by the endpoint type it starts with; entries for other types,
		 * such as PHOTONIC, are left out, and a repeated type keeps the last entry.
		 */
		public HashMap<String, String> getCompEnable() {
			HashMap<String, String> compEnableMap = new HashMap<String, String>();
			for (String cEnable : compEnable) {
				if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), cEnable);
			}
			return compEnableMap;
		}

		public void setCompEnable(String[] compEnable) {
			this.compEnable = compEnable;
		}

		/**
		 * Arrays.asList returns a fixed-size list over the stored array, so set writes through to
		 * it and add throws UnsupportedOperationException.
		 */
		public List<String> getPayLoadType() {
			return Arrays.asList(payLoadType);
		}

		public void setPayLoadType(String payLoadType[]) {
			this.payLoadType = payLoadType;
		}

		/**
		 * Unlike getRemoteCD_54xx_State, this and getRemote6500State do not key OTN_PATH_TERM_CTP,
		 * so a path terminating CTP type finds no state in these tables and its components are
		 * hidden.
		 */
		public HashMap<String, String> getLocal6500State() {
			HashMap<String, String> l6500Map = new HashMap<String, String>();
			for (String lState : local6500State) {
				if(lState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), lState);
			}
			return l6500Map;
		}

		public void setLocal6500State(String local6500State[]) {
			this.local6500State = local6500State;
		}

		public HashMap<String, String> getRemote6500State() {
			HashMap<String, String> r6500Map = new HashMap<String, String>();
			for (String rState : remote6500State) {
				if(rState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), rState);
			}
			return r6500Map;
		}

		public void setRemote6500State(String remote6500State[]) {
			this.remote6500State = remote6500State;
		}

		public HashMap<String, String> getRemoteCD_54xx_State() {
			HashMap<String, String> cd54xxMap = new HashMap<String, String>();
			for (String rState : remoteCD_54xx_State) {
				if(rState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), rState);
			}
			return cd54xxMap;
		}

		public void setRemoteCD_54xx_State(String remoteCD_54xx_State[]) {
			this.remoteCD_54xx_State = remoteCD_54xx_State;
		}

		/**
		 * Attaching a component is what makes an entry take part in dispOTNComponents; entries
		 * left null are skipped.
		 */
		public void setComp(JComponent comp) {
			this.comp = comp;
		}

		public JComponent getComp() {
			return comp;
		}

		/**
		 * Appends every constant each time it is called, so a second call makes dispOTNComponents
		 * visit each component twice.
		 */
		public static void initOTNCompList() {
			for (SNCEndPointSelectionDialogCompDisp cDisp : SNCEndPointSelectionDialogCompDisp.values()) {
				otnCompList.add(cDisp);
			}

		}

		/**
		 * Fills phtCompList the same way, appending again on each call.
		 */
		public static void initPhtCompList() {
			for (SNCEndPointSelectionDialogCompDisp cDisp : SNCEndPointSelectionDialogCompDisp.values()) {
				phtCompList.add(cDisp);
			}

		}

		/**
		 * Applies handleComps to every attached component; initOTNCompList has to run first, or
		 * the loop has nothing to visit. epLocalRemote is expected to be LOCAL or REMOTE.
		 */
		public static void dispOTNComponents(int epLocalRemote, String nodeType, String endPointType) {
			for (SNCEndPointSelectionDialogCompDisp compDisp : otnCompList) {
				if(compDisp.getComp()==null)
					continue;
				handleComps(compDisp, epLocalRemote, nodeType, endPointType);
			}

		}

		/**
		 * A component is visible only when its state entry contains ":ENABLE". Once visible, it is
		 * enabled only when its compEnable entry contains "ENABLE" anywhere. If epLocalRemote is
		 * neither LOCAL nor REMOTE, the component is left untouched.
		 */
		private static void handleComps(SNCEndPointSelectionDialogCompDisp compDisp, int epLocalRemote, String nodeType,
				String epType) {
			// LOCAL reads the local 6500 table, whatever nodeType is.
			if (epLocalRemote == LOCAL) {
				// Example: VCPCombo with epType "OTN_VCP" finds its LOCAL entry ending ":ENABLE",
				// becomes visible, and its compEnable entry "OTN_VCP:ENABLE" enables it.
				String val = compDisp.getLocal6500State().get(epType);
				// ":DISABLE" does not contain ":ENABLE", so a DISABLE entry and a missing one both
				// hide the component.
				if (val != null && val.contains(":ENABLE")) {
					compDisp.getComp().setVisible(true);
					String cEnable = compDisp.getCompEnable().get(epType);
					if (cEnable != null && cEnable.contains("ENABLE"))
						compDisp.getComp().setEnabled(true);
					else
						compDisp.getComp().setEnabled(false);
				} else
					compDisp.getComp().setVisible(false);
			} else if (epLocalRemote == REMOTE) {
				// A remote nodeType equal to the text of OME_6500 uses remote6500State; any other
				// nodeType, CD_5400's text included, uses remoteCD_54xx_State. A null nodeType
				// throws NullPointerException here.
				if (nodeType.equals("6500")) {
					String val = compDisp.getRemote6500State().get(epType);
					if (val != null && val.contains(":ENABLE")) {
						compDisp.getComp().setVisible(true);
						String cEnable = compDisp.getCompEnable().get(epType);
						if (cEnable != null && cEnable.contains("ENABLE"))
							compDisp.getComp().setEnabled(true);
						else
							compDisp.getComp().setEnabled(false);
					} else
						compDisp.getComp().setVisible(false);
				} else {
					// Example: with a remote node outside the first branch and epType "OTN_GEP",
					// GEPTEXT finds an ENABLE entry and is shown and enabled, while GEPCOMBO finds
					// a DISABLE entry and is hidden.
					String val = compDisp.getRemoteCD_54xx_State().get(epType);
					if (val != null && val.contains(":ENABLE")) {
						compDisp.getComp().setVisible(true);
						String cEnable = compDisp.getCompEnable().get(epType);
						if (cEnable != null && cEnable.contains("ENABLE"))
							compDisp.getComp().setEnabled(true);
						else
							compDisp.getComp().setEnabled(false);
					} else
						compDisp.getComp().setVisible(false);
				}

			}

		}

	}

	/**
	 * A class nested in an interface is implicitly public and static, which is what lets it hold a
	 * static field and a static method without an enclosing instance.
	 */
	public class Util {

		/**
		 * One listener shared by every caller, created on the first request.
		 */
		private static MouseListener todrTimeMouseListener;

		// This methods returns instance MouseListener on
		// a component to display tool tip
		public static MouseListener getTodrTimeMouseListener() {
			// Created only on the first call; later calls return the same object, so several
			// fields given this listener share it.
			if (todrTimeMouseListener == null) {
				todrTimeMouseListener = new MouseListener() {


					// Only mouseEntered does any work; the other callbacks are empty.
					@Override
					public void mouseReleased(MouseEvent e) {
					}

					@Override
					public void mousePressed(MouseEvent e) {
					}

					@Override
					public void mouseExited(MouseEvent e) {
					}

					@Override
					public void mouseEntered(MouseEvent e) {

						// Starts from a new, unattached field; when the source is neither type
						// checked below, the tooltip is set on this unattached field and no shown
						// component changes.
						TODRTimeField todrTimeField = new TODRTimeField();

						// In ControlPlaneHelper Class the object of
						// CPTODRTimeField is used.
						if (e.getSource() instanceof TODRTimeField)
							todrTimeField = (TODRTimeField) e.getSource();
						else if (e.getSource() instanceof ControlPlaneHelper.CPTODRTimeField)
							todrTimeField = (ControlPlaneHelper.CPTODRTimeField) e.getSource();

						// Passes the field's text and the pattern also held by TIME_FORMAT to
						// TODRTimeField's two-argument setToolTipText, on every mouse entry.
						todrTimeField.setToolTipText(todrTimeField.getText(), "HH:mm (z)");
					
					}

					@Override
					public void mouseClicked(MouseEvent e) {
					}
				};
			}
			return todrTimeMouseListener;
		}

	}
	

	/**
	 * @param value
	 *            display value to look up (case-insensitive)
	 * @return the matching key, or the given value if none matches
	 */
	public static String getRestorationSpeedModeKey(String value) {
		// Case-insensitive reverse scan of restorationSpeedModes: "mode 1" gives "MODE1" and "dtl
		// mode" gives "DTLMODE"; a null value matches nothing and is returned as null.
		for (Map.Entry<String, String> entry : restorationSpeedModes.entrySet()) {
			if (entry.getValue().equalsIgnoreCase(value)) {
				return entry.getKey();
			}
		}
		return value;
	}

	public static String getRetuneConstraintsKey(String value)
    {
        // Same scan over retuneConstraintsValues: "minimize retune" gives "MIN_RETUNE", and
        // unknown or null text is returned as given.
        for (Map.Entry<String, String> entry : retuneConstraintsValues.entrySet())
        {
            if (entry.getValue().equalsIgnoreCase(value))
            {
                return entry.getKey();
            }
        }
        return value; 
    }


	// ODUFlex resizing options based on fixed ODUFlex Profile values
	public enum ResizeBitRateOptionsForODUFlexProfile2 {
					
			/**
			 * 80 rows, each shown text being the TL1 number plus its slot suffix. Some TL1 numbers
			 * also appear in the ODU4 resize table at another slot count: "46852816795" is 9 slots
			 * here and 36 there, so a TL1 value alone does not say which table it came from.
			 */
			ONE("5205868533 (1 Trib Slot)","5205868533"),
			TWO("10411737065 (2 Trib Slots)","10411737065"),
			THREE("15617605598 (3 Trib Slots)","15617605598"),
			FOUR("20823474131 (4 Trib Slots)","20823474131"),
			FIVE("26029342664 (5 Trib Slots)","26029342664"),
			SIX("31235211196 (6 Trib Slots)","31235211196"),
			SEVEN("36441079729 (7 Trib Slots)","36441079729"),
			EIGHT("41646948262 (8 Trib Slots)","41646948262"),
			NINE("46852816795 (9 Trib Slots)","46852816795"),
			TEN("52058685327 (10 Trib Slots)","52058685327"),
			ELEVEN("57264553860 (11 Trib Slots)","57264553860"),
			TWELEVE("62470422393 (12 Trib Slots)","62470422393"),
			THIRTEEN("67676290925 (13 Trib Slots)","67676290925"),
			FOURTEEN("72882159458 (14 Trib Slots)","72882159458"),
			FIFTEEN("78088027991 (15 Trib Slots)","78088027991"),
			SIXTEEN("83293896524 (16 Trib Slots)","83293896524"),
			SEVENTEEN("88499765056 (17 Trib Slots)","88499765056"),
			EIGHTEEN("93705633589 (18 Trib Slots)","93705633589"),
			NINETEEN("98911502122 (19 Trib Slots)","98911502122"),
			TWENTY("104117370654 (20 Trib Slots)","104117370654"),
			TWENTYONE("109323239187 (21 Trib Slots)","109323239187"),
			TWENTYTWO("114529107720 (22 Trib Slots)","114529107720"),
			TWENTYTHREE("119734976253 (23 Trib Slots)","119734976253"),
			TWENTYFOUR("124940844785 (24 Trib Slots)","124940844785"),
			TWENTYFIVE("130146713318 (25 Trib Slots)","130146713318"),
			TWENTYSIX("135352581851 (26 Trib Slots)","135352581851"),
			TWENTYSEVEN("140558450384 (27 Trib Slots)","140558450384"),
			TWENTYEIGHT("145764318916 (28 Trib Slots)","145764318916"),
			TWENTYNINE("150970187449 (29 Trib Slots)","150970187449"),
			THIRTY("156176055982 (30 Trib Slots)","156176055982"),
			THIRTYONE("161381924514 (31 Trib Slots)","161381924514"),
			THIRTYTWO("166587793047 (32 Trib Slots)","166587793047"),
			THIRTYTHREE("171793661580 (33 Trib Slots)","171793661580"),
			THIRTYFOUR("176999530113 (34 Trib Slots)","176999530113"),
			THIRTYFIVE("182205398645 (35 Trib Slots)","182205398645"),
			THIRTYSIX("187411267178 (36 Trib Slots)","187411267178"),
			THIRTYSEVEN("192617135711 (37 Trib Slots)","192617135711"),
			THIRTYEIGHT("197823004243 (38 Trib Slots)","197823004243"),
			THIRTYNINE("203028872776 (39 Trib Slots)","203028872776"),
			FOURTY("208234741309 (40 Trib Slots)","208234741309"),
			FOURTYONE("213440609842 (41 Trib Slots)","213440609842"),
			FOURTYTWO("218646478374 (42 Trib Slots)","218646478374"),
			FOURTYTHREE("223852346907 (43 Trib Slots)","223852346907"),
			FOURTYFOUR("229058215440 (44 Trib Slots)","229058215440"),
			FOURTYFIVE("234264083973 (45 Trib Slots)","234264083973"),
			FOURTYSIX("239469952505 (46 Trib Slots)","239469952505"),
			FOURTYSEVEN("244675821038 (47 Trib Slots)","244675821038"),
			FOURTYEIGHT("249881689571 (48 Trib Slots)","249881689571"),
			FOURTYNINE("255087558103 (49 Trib Slots)","255087558103"),
			FIFTY("260293426636 (50 Trib Slots)","260293426636"),
			FIFTYONE("265499295169 (51 Trib Slots)","265499295169"),
			FIFTYTWO("270705163702 (52 Trib Slots)","270705163702"),
			FIFTYTHREE("275911032234 (53 Trib Slots)","275911032234"),
			FIFTYFOUR("281116900767 (54 Trib Slots)","281116900767"),
			FIFTYFIVE("286322769300 (55 Trib Slots)","286322769300"),
			FIFTYSIX("291528637832 (56 Trib Slots)","291528637832"),
			FIFTYSEVEN("296734506365 (57 Trib Slots)","296734506365"),
			FIFTYEIGHT("301940374898 (58 Trib Slots)","301940374898"),
			FIFTYNINE("307146243431 (59 Trib Slots)","307146243431"),
			SIXTY("312352111963 (60 Trib Slots)","312352111963"),
			SIXTYONE("317557980496 (61 Trib Slots)","317557980496"),
			SIXTYTWO("322763849029 (62 Trib Slots)","322763849029"),
			SIXTYTHREE("327969717562 (63 Trib Slots)","327969717562"),
			SIXTYFOUR("333175586094 (64 Trib Slots)","333175586094"),
			SIXTYFIVE("338381454627 (65 Trib Slots)","338381454627"),
			SIXTYSIX("343587323160 (66 Trib Slots)","343587323160"),
			SIXTYSEVEN("348793191692 (67 Trib Slots)","348793191692"),
			SIXTYEIGHT("353999060225 (68 Trib Slots)","353999060225"),
			SIXTYNINE("359204928758 (69 Trib Slots)","359204928758"),
			SEVENTY("364410797291 (70 Trib Slots)","364410797291"),
			SEVENTYONE("369616665823 (71 Trib Slots)","369616665823"),
			SEVENTYTWO("374822534356 (72 Trib Slots)","374822534356"),
			SEVENTYTHREE("380028402889 (73 Trib Slots)","380028402889"),
			SEVENTYFOUR("385234271421 (74 Trib Slots)","385234271421"),
			SEVENTYFIVE("390440139954 (75 Trib Slots)","390440139954"),
			SEVENTYSIX("395646008487 (76 Trib Slots)","395646008487"),
			SEVENTYSEVEN("400851877020 (77 Trib Slots)","400851877020"),
			SEVENTYEIGHT("406057745552 (78 Trib Slots)","406057745552"),
			SEVENTYNINE("411263614085 (79 Trib Slots)","411263614085"),
			EIGHTY("416469482618 (80 Trib Slots)","416469482618");

	    /**
	     * Filled by the static block below once all 80 constants exist; the capacity 3 is only a
	     * starting size.
	     */
	    String displayValue = null;	    
	    String tl1Value = null; 
	    static HashMap<String, String> ResizeBitRateOptionsMap = new HashMap<String, String>(3);
	    static HashMap<String, String> revResizeBitRateOptionsMap=new HashMap<String, String>(3);
	    static
	        {
	        //initialize the values in the map, so will be useful for getTL1Val methods
	        for (ResizeBitRateOptionsForODUFlexProfile2  option :  values())
	            {
	            // The forward map serves getTL1ValForResizeBitRate; the reverse map serves
	            // getResizeBitRateValForTl1 and containsResizeBitRateValInMap.
	            ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
	            revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
	            }
	        }
	    ResizeBitRateOptionsForODUFlexProfile2(String lName, String tl1Val)
	        {
	        displayValue = lName;	       
	        tl1Value = tl1Val; 
	        }

	    public  String getDisplayValue() {return displayValue;}	
	    public  static String getTL1ValForResizeBitRate(String value)  
	    {
	      // Exact shown text required; an unlisted text throws NullPointerException from toString
	      // on the null result.
	      return ResizeBitRateOptionsMap.get(value).toString();	
	    }
	    
	    public  static String getResizeBitRateValForTl1(String  tl1Value)  
	    {
	        
	     // A listed TL1 value gains its slot suffix; an unlisted one is echoed back unchanged.
	     if(revResizeBitRateOptionsMap.get(tl1Value)!=null)
	      return revResizeBitRateOptionsMap.get(tl1Value).toString(); 
	     else
	      return  tl1Value;
	       
	    }
	   // Check whether ODUFLEX bw exist in the Map 
	    public  static boolean containsResizeBitRateValInMap(String  tl1Value)
	    {
	    
	     // True for "5205868533", false for any value outside these 80 rows.
	     if(revResizeBitRateOptionsMap.get(tl1Value)!=null)
	      return  true;
	     else
	      return  false;
	       
	    }
	    public static  String[] getValues()
	    {
	    // Sized 80 for the 80 constants; a new array each call.
	    String  optios[] = new String[80];
	    for(int i = 0 ; i <values().length; i++)
	      {
	       optios[i] =  values()[i].getDisplayValue();
	      }
	    return optios;
	    
	  }
	    
	 }

    /**
     * Non-resize counterpart with 80 rows. Some TL1 values match NonResizeBitRateOptionsForCBR at
     * other slot counts: "46861533036" is nine slots here and 36 there.
     */
    public enum NonResizeBitRateOptionsForODUFlexProfile2 {

        ONE("5206837004 (1 Trib Slot)", "5206837004"),
        TWO("10413674008 (2 Trib Slots)", "10413674008"),
        THREE("15620511012 (3 Trib Slots)", "15620511012"),
        FOUR("20827348016 (4 Trib Slots)", "20827348016"),
        FIVE("26034185020 (5 Trib Slots)", "26034185020"),
        SIX("31241022024 (6 Trib Slots)", "31241022024"),
        SEVEN("36447859028 (7 Trib Slots)", "36447859028"),
        EIGHT("41654696032 (8 Trib Slots)", "41654696032"),
        NINE("46861533036 (9 Trib Slots)", "46861533036"),
        TEN("52068370040 (10 Trib Slots)", "52068370040"),
        ELEVEN("57275207044 (11 Trib Slots)", "57275207044"),
        TWELEVE("62482044048 (12 Trib Slots)", "62482044048"),
        THIRTEEN("67688881052 (13 Trib Slots)", "67688881052"),
        FOURTEEN("72895718056 (14 Trib Slots)", "72895718056"),
        FIFTEEN("78102555060 (15 Trib Slots)", "78102555060"),
        SIXTEEN("83309392064 (16 Trib Slots)", "83309392064"),
        SEVENTEEN("88516229068 (17 Trib Slots)", "88516229068"),
        EIGHTEEN("93723066072 (18 Trib Slots)", "93723066072"),
        NINETEEN("98929903076 (19 Trib Slots)", "98929903076"),
        TWENTY("104136740080 (20 Trib Slots)", "104136740080"),
        TWENTYONE("109343577084 (21 Trib Slots)", "109343577084"),
        TWENTYTWO("114550414088 (22 Trib Slots)", "114550414088"),
        TWENTYTHREE("119757251092 (23 Trib Slots)", "119757251092"),
        TWENTYFOUR("124964088096 (24 Trib Slots)", "124964088096"),
        TWENTYFIVE("130170925100 (25 Trib Slots)", "130170925100"),
        TWENTYSIX("135377762104 (26 Trib Slots)", "135377762104"),
        TWENTYSEVEN("140584599108 (27 Trib Slots)", "140584599108"),
        TWENTYEIGHT("145791436112 (28 Trib Slots)", "145791436112"),
        TWENTYNINE("150998273116 (29 Trib Slots)", "150998273116"),
        THIRTY("156205110120 (30 Trib Slots)", "156205110120"),
        THIRTYONE("161411947124 (31 Trib Slots)", "161411947124"),
        THIRTYTWO("166618784128 (32 Trib Slots)", "166618784128"),
        THIRTYTHREE("171825621132 (33 Trib Slots)", "171825621132"),
        THIRTYFOUR("177032458136 (34 Trib Slots)", "177032458136"),
        THIRTYFIVE("182239295140 (35 Trib Slots)", "182239295140"),
        THIRTYSIX("187446132144 (36 Trib Slots)", "187446132144"),
        THIRTYSEVEN("192652969148 (37 Trib Slots)", "192652969148"),
        THIRTYEIGHT("197859806152 (38 Trib Slots)", "197859806152"),
        THIRTYNINE("203066643156 (39 Trib Slots)", "203066643156"),
        FOURTY("208273480160 (40 Trib Slots)", "208273480160"),
        FOURTYONE("213480317164 (41 Trib Slots)", "213480317164"),
        FOURTYTWO("218687154168 (42 Trib Slots)", "218687154168"),
        FOURTYTHREE("223893991172 (43 Trib Slots)", "223893991172"),
        FOURTYFOUR("229100828176 (44 Trib Slots)", "229100828176"),
        FOURTYFIVE("234307665180 (45 Trib Slots)", "234307665180"),
        FOURTYSIX("239514502184 (46 Trib Slots)", "239514502184"),
        FOURTYSEVEN("244721339188 (47 Trib Slots)", "244721339188"),
        FOURTYEIGHT("249928176192 (48 Trib Slots)", "249928176192"),
        FOURTYNINE("255135013196 (49 Trib Slots)", "255135013196"),
        FIFTY("260341850200 (50 Trib Slots)", "260341850200"),
        FIFTYONE("265548687204 (51 Trib Slots)", "265548687204"),
        FIFTYTWO("270755524208 (52 Trib Slots)", "270755524208"),
        FIFTYTHREE("275962361212 (53 Trib Slots)", "275962361212"),
        FIFTYFOUR("281169198216 (54 Trib Slots)", "281169198216"),
        FIFTYFIVE("286376035220 (55 Trib Slots)", "286376035220"),
        FIFTYSIX("291582872224 (56 Trib Slots)", "291582872224"),
        FIFTYSEVEN("296789709228 (57 Trib Slots)", "296789709228"),
        FIFTYEIGHT("301996546232 (58 Trib Slots)", "301996546232"),
        FIFTYNINE("307203383236 (59 Trib Slots)", "307203383236"),
        SIXTY("312410220240 (60 Trib Slots)", "312410220240"),
        SIXTYONE("317617057244 (61 Trib Slots)", "317617057244"),
        SIXTYTWO("322823894248 (62 Trib Slots)", "322823894248"),
        SIXTYTHREE("328030731252 (63 Trib Slots)", "328030731252"),
        SIXTYFOUR("333237568256 (64 Trib Slots)", "333237568256"),
        SIXTYFIVE("338444405260 (65 Trib Slots)", "338444405260"),
        SIXTYSIX("343651242264 (66 Trib Slots)", "343651242264"),
        SIXTYSEVEN("348858079268 (67 Trib Slots)", "348858079268"),
        SIXTYEIGHT("354064916272 (68 Trib Slots)", "354064916272"),
        SIXTYNINE("359271753276 (69 Trib Slots)", "359271753276"),
        SEVENTY("364478590280 (70 Trib Slots)", "364478590280"),
        SEVENTYONE("369685427284 (71 Trib Slots)", "369685427284"),
        SEVENTYTWO("374892264288 (72 Trib Slots)", "374892264288"),
        SEVENTYTHREE("380099101292 (73 Trib Slots)", "380099101292"),
        SEVENTYFOUR("385305938296 (74 Trib Slots)", "385305938296"),
        SEVENTYFIVE("390512775300 (75 Trib Slots)", "390512775300"),
        SEVENTYSIX("395719612304 (76 Trib Slots)", "395719612304"),
        SEVENTYSEVEN("400926449308 (77 Trib Slots)", "400926449308"),
        SEVENTYEIGHT("406133286312 (78 Trib Slots)", "406133286312"),
        SEVENTYNINE("411340123316 (79 Trib Slots)", "411340123316"),
        EIGHTY("416546960320 (80 Trib Slots)", "416546960320");

        String displayValue = null;
        String tl1Value = null;

        /**
         * Named like the resize maps but filled from these non-resize rows.
         */
        static HashMap<String, String> ResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            // Runs after all 80 constants exist and fills both maps from them.
            for (final NonResizeBitRateOptionsForODUFlexProfile2 er : NonResizeBitRateOptionsForODUFlexProfile2
                    .values()) {
                ResizeBitRateOptionsMap.put(er.displayValue, er.tl1Value);
                revResizeBitRateOptionsMap.put(er.tl1Value, er.displayValue);
            }
        }

        private NonResizeBitRateOptionsForODUFlexProfile2(final String lName, final String tl1Val) {
            displayValue = lName;
            tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        // Get tl1 value for given Resize Bit Rate;
        public static String getTL1ValForResizeBitRate(final String value) {
            // Shown text to TL1 for the non-resize rows; an unlisted text throws
            // NullPointerException.
            return ResizeBitRateOptionsMap.get(value).toString();
        }

        // Get non-resize bit-rate value for the tl1-value.
        public static String getNonResizeBitRateValForTl1(final String tl1Value) {
            // "5206837004" gives "5206837004 (1 Trib Slot)"; an unlisted value is returned as
            // given.
            if (revResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revResizeBitRateOptionsMap.get(tl1Value).toString();
            }
            return tl1Value;
        }

        // check if the resize bit rate value is present in given options list;
        public static boolean containsResizeBitRateValInMap(final String tl1Value) {
            // Membership in these 80 rows only; the resize profile's "5205868533" gives false.
            if (revResizeBitRateOptionsMap.get(tl1Value) != null) {
                return true;
            } else {
                return false;
            }
        }

        public static String[] getValues() {
            // Sized 80 for the 80 constants; a new array each call.
            final String[] optios = new String[80];

            for (int i = 0; i < values().length; i++) {
                optios[i] = values()[i].getDisplayValue();
            }
            return optios;
        }
    }
}
