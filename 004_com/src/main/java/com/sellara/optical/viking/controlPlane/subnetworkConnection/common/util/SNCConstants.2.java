package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.jalnovel.common.widgets.ResourceAdapter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JTextField;

public interface SNCConstants {

    /**
     * Every bundle-backed constant below is resolved once, when the interface is first
     * initialised.
     */
    static final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCConstants.class.getClassLoader());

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

    public static final String _NOT_APPLICABLE = "Not Applicable";
    /**
     * Accepted characters are digits, the hyphen, and A, D, J and S in either case.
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
    public static final String SPARSE = "SPARSE";
    public static final String DISPLAY_SPARSE = "Sparse";
    public static final String DISPLAY_FULL = "Full";

    public static final String SPARSE_HOME = "SPARSE_HOME";
    public static final String SPARSE_WORKING = "SPARSE_WORKING";
    public static final String SPARSE_PROTECTION = "SPARSE_PROTECTION";

    public static final String CENTRAL_FREQUENCY = "Central Frequency";
    public static final String ADJ_TX = "Adj";

    public static final String WRKDTL = "WRKDTL";
    public static final String SPECTRAL_ASSIGNMENT_UNKNOWN = "Unknown";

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
     * Holding and setup displays share TL1 keys but not numbers. Extra traffic shows as "5-..."
     * for holding but "4-..." for setup. The non-preemptible text is identical in both, and
     * reverse lookups depend on this exact text.
     */
    public static final String NONPREEMPTIBLE_HOLDING_PRIORITY_DISPLAY = "0-Non Preemptible Priority";
    public static final String PREEMPTIBLE_HOLDING_PRIORITY_DISPLAY = "2-Preemptible Priority";
    public static final String EXTRATRAFFIC_HOLDING_PRIORITY_DISPLAY = "5-Extra Traffic Priority";

    public static final String NONPREEMPTIBLE_SETUP_PRIORITY_DISPLAY = "0-Non Preemptible Priority";
    public static final String PREEMPTIBLE_SETUP_PRIORITY_DISPLAY = "1-Preemptible Priority";
    public static final String EXTRATRAFFIC_SETUP_PRIORITY_DISPLAY = "4-Extra Traffic Priority";
    public static final String RHP_SETUP_PRIORITY_DISPLAY = "5-RHP Priority";
    public static final String NORMAL_SETUP_PRIORITY_DISPLAY = "7-Normal Priority";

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
            // LinkedHashMap keeps this insertion order. Iteration and the reverse lookups follow
            // it.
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
            // This map starts at preemptible. It has no non-preemptible entry, unlike the primary
            // setup map.
            put(PREEMPTIBLE_PRIORITY_TL1, PREEMPTIBLE_SETUP_PRIORITY_DISPLAY);
            put(EXTRATRAFFIC_PRIORITY_TL1, EXTRATRAFFIC_SETUP_PRIORITY_DISPLAY);
            put(RHP_PRIORITY_TL1, RHP_SETUP_PRIORITY_DISPLAY);
            put(NORMAL_PRIORITY_TL1, NORMAL_SETUP_PRIORITY_DISPLAY);
        }
    };

    /**
     * Maps display text back to its TL1 key, matching case-insensitively in map order. Text with
     * no match comes back unchanged, and so does null, because equalsIgnoreCase(null) is false.
     */
    public static String getPrimaryHoldingPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : primaryHoldingPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    public static String getSecondaryHoldingPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : secondaryHoldingPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    /**
     * This map has no non-preemptible entry. "0-Non Preemptible Priority" is therefore not
     * translated here and comes back as given.
     */
    public static String getSecondarySetUpPriorityTL1Mapping(String value) {
        for (Map.Entry<String, String> entry : secondarySetUpPriority.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }

        return value;
    }

    public enum sncVerb {
        SNC, SNC0;

        /**
         * Returns "SNC0" for an L0 control plane and "SNC" for every other layer.
         */
        public static String getSNCVerb(CPTypeInfo cpInfo) {
            String cmd = SNC.toString();
            if (cpInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                cmd = SNC0.toString();
            }
            return cmd;
        }

        public static String getSNCVerbByAid(String aid, CPTypeInfo cpInfo) {
            String cmd = "";
            // A null AID returns an empty string and cpInfo is never read. For any other AID,
            // cpInfo and its type must be non-null.
            if (aid == null) {
                return cmd;
            } else {
                cmd = aid.toString();
            }
            // At layer L0 every "SNC" in the AID is replaced by "SNC0". The contains check stops
            // an AID that already holds SNC0 from turning into SNC00. For example, "SNC-1-5"
            // becomes "SNC0-1-5".
            if (cpInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(SNC0.toString())) {
                cmd = cmd.replace(SNC.toString(), SNC0.toString());
            }
            return cmd;
        }
    }

    public static class CPTextField extends JTextField {

        @Override
        public void setText(String text) {
            super.setText(text);
            // The tooltip mirrors the text, so a value wider than the field stays readable.
            this.setToolTipText(text);
            // Moves the caret to the start, so a long value shows its beginning rather than its
            // end. Position 0 is valid even for empty text.
            this.setCaretPosition(0);
        }
    }

    public enum RemoteEPType {
        CTP, VCP, GEP, OSRPLAG
    }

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
            // The array is fixed at three slots, one per constant. Adding a mode without enlarging
            // it throws ArrayIndexOutOfBoundsException.
            String[] modes = new String[3];
            for (int i = 0; i < SNCMode.values().length; i++) {
                modes[i] = SNCMode.values()[i].getValue();
            }
            return modes;
        }

        /**
         * Converts display text to the constant name. Any unrecognised text, including the OTN
         * display text, yields "OTN". A null mode throws NullPointerException.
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
         * Converts a constant name back to display text. An unknown name gives an empty string.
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

    public enum WavelengthGridMapping {
        WL_Mapping;

        public static void getWavelengthGridTL1Value(String wlGridHex) {

            StringBuilder initialString = new StringBuilder("0000");
            StringBuilder wlExist = new StringBuilder("0010");
            StringBuilder wlNotExist = initialString;
            if (wlGridHex.length() < 22) {
                int cLength = wlGridHex.length();
                for (int i = 0; i < (22 - cLength); i++) {
                    wlGridHex += "0";
                }
            }
            StringBuilder tl1HexString = new StringBuilder(initialString);

            for (int i = 0; i < 22; i++) {
                // Keep four bits per hex digit, including leading zeros
                String binaryGrid = Integer.toBinaryString(Integer.parseInt(String.valueOf(wlGridHex.charAt(i)), 16) | 0x10).substring(1);

                for (int j = 0; j < 4; j++) {
                    String bit = String.valueOf(binaryGrid.charAt(j));
                    if (bit.equals("0")) {
                        tl1HexString.append(wlNotExist);
                    } else {
                        tl1HexString.append(wlExist);
                    }
                }
            }
        }

        public static void getUIGridHexFromTL1(String wlGridTL1Hex) {

        }

    }

    public enum RCOptions {
        RC_EXPLICIT_LABEL(bundle.getStringSafely("Snc.Label.RC_EXPLICIT"), "MANDATORY"), RC_BESTEFFORT_LABEL(bundle.getStringSafely("Snc.Label.RC_BESTEFFORT_LABEL"), "BESTEFFORT"),
        RC_DISABLED_LABEL(bundle.getStringSafely("Snc.Label.RC_DISABLED"),
                "DISABLE"), RC_NOT_PRESENT("", "");

        String labelName = null;
        String tl1Value = null;
        /**
         * Java runs enum static initialisers after all constants are built, so the static block
         * below can fill these maps from values().
         */
        static HashMap<String, String> rcOptionMap = new HashMap<String, String>(3);
        static HashMap<String, String> revRCOptionMap = new HashMap<String, String>(3);
        static {
            for (RCOptions option : RCOptions.values()) {
                // RC_NOT_PRESENT adds a mapping from "" to "" in both directions.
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
         * The argument must be one of the labels in the map. Any other value makes get return
         * null, and toString then throws NullPointerException.
         */
        public static String getTL1ValForRCOption(final String rcOption) {
            return rcOptionMap.get(rcOption).toString();
        }

        /**
         * The same rule applies in reverse: only "MANDATORY", "BESTEFFORT", "DISABLE" or "" are
         * accepted without an exception.
         */
        public static String getRCOptionForTl1(final String tl1) {
            return revRCOptionMap.get(tl1).toString();
        }
    }

    public enum HPPreemptOptions {
        RESERVED("Reserved", "RESERVED"), DISABLED("Disabled", "DISABLED");

        String labelName = null;
        String tl1Value = null;
        static HashMap<String, String> hpOptionMap = new HashMap<String, String>(3);
        static HashMap<String, String> revHPOptionMap = new HashMap<String, String>(3);
        static {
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
         * Maps "Reserved" or "Disabled" to its TL1 value. Any other label makes get return null,
         * and toString throws NullPointerException.
         */
        public static String getTL1ValForRCOption(final String hpOption) {
            return hpOptionMap.get(hpOption).toString();
        }

        /**
         * Only "RESERVED" or "DISABLED" are accepted. Other input throws NullPointerException.
         */
        public static String getHPOptionForTl1(final String tl1) {
            return revHPOptionMap.get(tl1).toString();
        }
    }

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
         * An unknown value returns null rather than throwing, unlike the RC and HP lookups.
         */
        public static String getTL1ValForROCF(final String value) {
            return rocfOptionMap.get(value);
        }

        public static String getROCFValForTl1(final String tl1Value) {
            return revRocfOptionMap.get(tl1Value);
        }

        public static String[] getValues() {
            // The array is sized for the two constants and must grow if one is added.
            String[] optios = new String[2];
            for (int i = 0; i < RocfOptions.values().length; i++) {
                optios[i] = RocfOptions.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    public enum ResizeBitRateOptionsForODU2 {
        /**
         * Each display text starts with its TL1 rate. For example, three trib slots give
         * 3747531690, which is 3 × 1249177230.
         */
        ONE("1249177230 (1 Trib Slot)", "1249177230"), TWO("2498354460 (2 Trib Slots)", "2498354460"), THREE("3747531690 (3 Trib Slots)", "3747531690"),
        FOUR("4996708920 (4 Trib Slots)", "4996708920"), FIVE("6245886150 (5 Trib Slots)", "6245886150"), SIX("7495063380 (6 Trib Slots)", "7495063380"),
        SEVEN("8744240610 (7 Trib Slots)", "8744240610"), EIGHT("9993417841 (8 Trib Slots)", "9993417841");

        String displayValue = null;
        String tl1Value = null;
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
         * The display text must match a constant exactly. Any other value throws
         * NullPointerException.
         */
        public static String getTL1ValForResizeBitRate(final String value) {
            return ResizeBitRateOptionsMap.get(value).toString();
        }

        /**
         * A TL1 rate not in the table is returned unchanged, so it can still be displayed.
         */
        public static String getResizeBitRateValForTl1(final String tl1Value) {
            if (revResizeBitRateOptionsMap.get(tl1Value) != null)
                return revResizeBitRateOptionsMap.get(tl1Value).toString();
            return tl1Value;
        }

        public static String[] getValues() {
            // The array is sized for the eight constants. Adding one without enlarging it throws
            // ArrayIndexOutOfBoundsException.
            String[] optios = new String[8];
            for (int i = 0; i < ResizeBitRateOptionsForODU2.values().length; i++) {
                optios[i] = ResizeBitRateOptionsForODU2.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

}
