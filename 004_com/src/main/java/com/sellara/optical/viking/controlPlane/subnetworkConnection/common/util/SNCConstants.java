package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.util.LinkedHashMap;
import java.util.Map;

// Shared constants for subnetwork connection screens: TL1 command and field names,
// labels, tooltips and routing and restoration options.
public interface SNCConstants {
    /**
     * Fields of an interface are implicitly public, static and final, so every field here is a
     * shared constant, including those written without modifiers. The maps are the exception:
     * final fixes only the reference, and any caller's put() changes them for every user.
     * LinkedHashMap keeps insertion order, so iteration yields COST before MIN_RETUNE. Keys are
     * the TL1 values and values are the display text.
     */
    public static final Map<String, String> retuneConstraintsValues = new LinkedHashMap<String, String>() {
        {
            put("COST", "Cost");
            put("MIN_RETUNE", "Minimize Retune");
        }
    };
    /**
     * TL1 value to display text, iterated in the order listed. restorationSpeedModeMapping below
     * is its exact inverse, so a mode added or renamed here must change there too, or a lookup in
     * the other direction returns null.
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
     * Display text back to TL1 value, the inverse of restorationSpeedModes, e.g. "Mode 2" gives
     * "MODE2".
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
     * Interface fields initialize in textual order, so bundle must stay above every field that
     * calls bundle.getStringSafely. Moved below them, it would still be null when those
     * initializers run, and interface initialization would fail.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter(
            "SubNetworkConnection.general", SNCConstants.class.getClassLoader());
    public static String EMPTY_STRING = "";
    public static String DASH = "-";
    public static String SPACE = " ";
    /**
     * Two characters, unlike SINGLE_AMPERSAND and CHAR_AMPERSAND further down.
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
    /**
     * Without modifiers these are still public static final, because they sit in an interface.
     */
    static String OPERATIONERROR = "OperationError";
    static String REPT_EVT_SNC = "REPT EVT SNC";
    static String CTP_1_A = "1-A";
    static String CTP_1_C = "1-C";
    static String RMV_SNC = "RMV-SNC";
    static String RST_SNC = "RST-SNC";
    public static String MODE = "MODE";
    /**
     * This holds the display text "DTL Mode", not the "DTLMODE" key used in restorationSpeedModes.
     */
    public static String DTLMODE = "DTL Mode";
    public static String RSRVDSTATUS = "RSRVDSTATUS";
    public static String PST = "pst";
    public static String SST = "sst";
    public static String PERMANENT = "PERMANENT";
    /**
     * Same value as PRTT below. Either name yields "PRTT".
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
     * A set of allowed characters, not a pattern. It does not limit how many times the dot
     * appears.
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
     * The name has an extra P but the value is "SNCLINETYPE", identical to SNCLINETYPE below.
     */
    public static String SNCPLINETYPE = "SNCLINETYPE";
    public static String TCM = "TCM";
    public static String TYPE = "TYPE";
    public static String BCKOP = "BCKOP";
    /**
     * TL1 value. None and PATHNONE hold the mixed-case display form "None".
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
     * Same text as Group_SNC.
     */
    public static String SNCG = "Group SNC";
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
     * In java.text date-pattern notation this is 24-hour time with the zone name in parentheses,
     * e.g. "14:05 (UTC)".
     */
    public static String TIME_FORMAT = "HH:mm (z)";
    public static String SONET_SDH_payload = "SONET/SDH Payload";
    public static String CTP = "CTP";
    public static String VCP = "VCP";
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
     * Display words "No" and "Yes", not booleans. The TL1 forms are NO and YES further down.
     */
    public static String FALSE = "No";
    public static String TRUE = "Yes";
    public static String TERM = "TERM";
    public static String AID_TYPE = "SNC";
    public static int LABEL_MAX_SIZE = 64;
    /**
     * Read as a whole-string match, this accepts complete 24-hour times and prefixes of them.
     * Examples: "1", "15", "15:", "15:3", "15:30", "23:59", and a one-digit hour such as "9:45".
     * Rejected: "24", "3" alone, "15:6". A single character passes only if it is 0, 1 or 2,
     * because it must be able to start a valid hour.
     */
    public static String REGEX_TODR_TIME = "[012]|[01][\\d]([:]?)|[01][\\d][:][012345]|[01][\\d][:][012345][\\d]|[2][0123]([:]?)|[2][0123][:][012345]|[2][0123][:][012345][\\d]|[\\d][:][0-5][\\d]";
    /**
     * Read as a whole-string match, this accepts HH:MM entries and their prefixes up to 72:00.
     * "72:00", "72:" and "71:59" pass, while "72:01" and "73" do not. At hour 00 only "00:00" and
     * minutes from 05 upward pass, so "00:03" is rejected and "00:05" accepted.
     */
    public static String REGEX_TODR_HOLDBACK = "[0-7]|[0-6][\\d]([:]?)|[0-6][\\d][:][0-5]|[0-6][\\d][:][0-5][5-9]|[1-6][\\d][:][0-5][0-4]|[0-6][1-9][:][0-5][0-4]|[0-6][\\d][:][1-5][0-4]|[7][012]([:]?)|[7][01][:][012345]|[7][01][:][012345][\\d]|[7][2][:]([0]{0,2})|[\\d][:][0-7][\\d]|[0][0][:][0][0]";
    /**
     * Positive integers with no leading zero: "1" and "2048" pass, while "0", "007" and "" fail.
     * The digit count is not limited.
     */
    public static String OVPN_ID_REGEX = "^[1-9]\\d*$";
    public static String DBCHANGE = "DBCHANGE";
    public static String OSRPLAG = "OSRPLAG";
    public static String VEP = "VEP";
    public static String PROVSNC = "Service Provisioning";
    public static String VEPFIELD = "VEP-";
    /**
     * ID_VALUE and MIN_VALUE are the bounds shown in VEP_ID's label "Id (1-2048):". Changing one
     * means changing the other.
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
    public static String ENT_VEP = "ENT-VEP";
    public static String RTRV_VEP = "RTRV-VEP";
    public static String ED_VEP = "ED-VEP";
    public static String DLT_VEP = "DLT-VEP";
    public static String WORKING_PAYLOAD = "WRKPLD";
    public static String PROTECTION_PAYLOAD = "PROTPLD";
    public static String WORKING_PAYLOAD_LABEL = "WORKINGPAYLOAD";
    public static String PROTECTION_PAYLOAD_LABEL = "PROTECTIONPAYLOAD";
    public static String AEND = "AEND";
    public static String ZEND = "ZEND";
    /**
     * A char, unlike the String constants around it.
     */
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
     * Read once, when this interface is first initialized. The same applies to every bundle-backed
     * field below.
     */
    public static String SNC_ID_LABEL = bundle.getStringSafely("Snc.id.label");
    /**
     * This holds a bundle key, not display text, unlike the labels around it.
     */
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
     * This ID range is 1-1024, not the 1-2048 of VEP_ID.
     */
    public static String RL_ID_COMBO_NAME = "ID (1-1024):";
    public static String RL_SHELF_NAME = "Shelf:";
    public static String ASSOCIATED_DTL = "Associated Routes";
    public static String AVAILABLE_TABLE = "Available table";
    public static String ROUTINGLISTS_DESTINATION = "Destination Node:";
    public static String MANUAL_SWITCH_ROUTE = "Manual Switch To User Route...";
    public static String CASCADED_DTL = "CASCDTL";
    public static String SNCLINETYPE = "SNCLINETYPE";
    public static Constant IS = new Constant("IS", "IS");
    public static Constant OOS = new Constant("OOS", "OOS");
    public static Constant OOSAU = new Constant("OOS-AU", "OOS-AU");
    public static Constant OOSMA = new Constant("OOS-MA", "OOS-MA");
    /**
     * Together with EP_TPORT_FIXED_ID this supplies the pieces of an endpoint string. "P" is the
     * separator and "1" is the fixed tributary-port id.
     */
    public static String EP_RATE_TPORT_SEPARATOR = "P";
    public static String EP_TPORT_FIXED_ID = "1";
    public static String COLON = ":";
    public static String DEFAULT = "Default";
    public static String TCM_DISABLE = "Disable";
    /**
     * TL1 value matching the display text TCM_DISABLE ("Disable").
     */
    public static String TL1_TCM_DISABLE = "0";
    public static String NOT_APPLICABLE = "N/A";
    public static String BAY_NO = "1";
    /**
     * LOCAL and REMOTE are distinct int codes, 10 and 11. Comparisons rely only on their being
     * different.
     */
    public static int LOCAL = 10;
    public static int REMOTE = 11;
    public static String TL1_ROUTESDIAG_ASFAILHOP = "ASFAILHOP";
    public static String TL1_ROUTESDIAG_DTLNAME = "DTLNAME";
    public static String ROUTES_DIAG_FAILHOP_BORDER = "Associated Failure Hop";
    /**
     * The opening bracket is included but the closing one is not. RIGHT_BRACKET supplies it.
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
    /**
     * No modifiers here, but as an interface field this is public static final like the rest.
     */
    static String TOOLTIP_STATE_DIAGNOSTIC = bundle.getStringSafely("Snc.button.state.diagnostic");
    static String LABEL_ENDTOEND_BUTTON = bundle.getStringSafely("Snc.button.endToend.diagnostic");
}
