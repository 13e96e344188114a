package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;

/**
 * Constants of the OSRP node screens: the TL1 values of the node types, neighbour and node states
 * (each a {@link Constant} of TL1 key and display text), the timer tool tips and ranges, the
 * local node fields ({@link LocalNodeComponentDetails}) and the node reversion fields that share
 * their definition with the SNC ones ({@link NodeToSNCMapping}).
 */
public interface OsrpConstants {

    // OSRPNODETYPE values
    Constant NodeType_6500 = new Constant("6500", "6500");
    Constant NodeType_6500_2 = new Constant("6500-2", "6500 2-slot");
    Constant NodeType_6500_7 = new Constant("6500-7", "6500 7-slot");
    Constant NodeType_6500_14 = new Constant("6500-14", "6500 14-slot");
    Constant NodeType_6500_32 = new Constant("6500-32", "6500 32-slot");
    Constant NodeType_6500_T = new Constant("6500-T", "6500 T-series");
    Constant NodeType_6500_T_6 = new Constant("6500-T6", "6500 T6");
    Constant NodeType_6500_T_12 = new Constant("6500-T12", "6500 T12");
    Constant NodeType_6500_T_24 = new Constant("6500-T24", "6500 T24");
    Constant NodeType_5410 = new Constant("5410", "5410");
    Constant NodeType_5430 = new Constant("5430", "5430");
    Constant NodeType_CD = new Constant("CD", "CD");
    Constant NodeType_CI = new Constant("CI", "CI");
    Constant NodeType_UNKNOWN = new Constant("UNKNOWN", "Unknown");

    // LOCAL values of a remote node
    Constant neighbor = new Constant("NEIGHBOR", "Neighbor");
    Constant remote = new Constant("REMOTE", "Remote");

    // NBRPS (neighbour protocol state) values
    Constant full = new Constant("FULL", "Full");
    Constant np_Down = new Constant("NPDOWN", "Down");
    Constant negotiating = new Constant("NEGOTIATING", "Negotiating");
    Constant exchange = new Constant("EXCHANGE", "Exchange");
    Constant loading = new Constant("LOADING", "Loading");
    Constant not_Appl = new Constant("NA", "Not applicable");

    // OSRPBLOCKEDNODEOPERST / OSRPBLOCKEDNODEADMINST values
    Constant enable = new Constant("ENABLED", "Enabled");
    Constant disable = new Constant("DISABLED", "Disabled");
    Constant locked = new Constant("LOCKED", "Locked");
    Constant unlocked = new Constant("UNLOCKED", "Unlocked");

    /** Label of the service (shelf) type selector. */
    String SERVICETYPE = "Service Type:";

    // Timer tool tips, each followed by its range where it has one
    String HO_TIMER_TTIP = "Low priority holdoff timer in milliseconds. ";
    String HO_TIMER_RANGE = "Range: 0-3600000";
    String HO_TIMER_RANGE_PHOT = "Range: 0-86400000";
    String FLT_HO_TIMER_TTIP = "Fault release holdoff timer in milliseconds.";
    String FORCE_DEL_TIMER_TTIP = "Force delete timer in seconds. ";
    String FORCE_DEL_TIMER_RANGE = "Range: 0-86400";
    String DUAL_FAULT_HO_TIMER_TTIP = "Dual fault holdoff timer in milliseconds. ";
    String DUAL_FAULT_HO_TIMER_RANGE = "Range: 0-3600000";
    String RESTORATION_PRIORITY_TIMER_TTIP = "Restoration priority timer in milliseconds. ";
    String RESTORATION_PRIORITY_TIMER_RANGE = "Range: 0-3600000";

    /**
     * Control plane types offered when an OSRP instance is added (the CPTYPE values).
     */
    enum OSRPCPType {
        OTN, SONET, PHOTONIC
    }

    /**
     * The local OSRP node fields: tool tip, label, TL1 parameter name and, where the field offers
     * a choice, its values.
     */
    enum LocalNodeComponentDetails {
        SNC_DEFAULT_TCM("TCM level used by default for new SNCs", "SNC Default TCM", "SNCDEFTCM",
                new String[] { "TCM1", "TCM2", "TCM3", "TCM4", "TCM5", "TCM6", "DISABLE" }),
        LINE_DEFAULT_TCM("TCM level used by default for OSRP lines", "Line Default TCM", "LINEDEFTCM", null),
        MBB_ENABLED("Make-before-break capability of the node", "MBB Capable", "MBBCAP", new String[] { "YES", "NO" }),
        GEP_ENABLED("Generic end point capability of the node", "GEP Capable", "GEPCAP", new String[] { "YES", "NO" }),
        RHP_ENABLED("Revert to home path capability of the node", "RHP Capable", "RHPCAP", new String[] { "YES", "NO" }),
        OVPN_ENHANCEMENT_ENABLED("Optical virtual private network enhancement capability", "OVPN Enhancement", "OVPNCAP",
                new String[] { "YES", "NO" }),
        LOWPRIOHO("Low priority holdoff feature: delays the restoration of low priority SNCs", "Low Priority Holdoff",
                "LOWPRIOHOFEATURE", new String[] { "ENABLE", "DISABLE" }),
        LATCH_ENABLED("Latches the SNC on its current path after a failed reversion", "Latch Enabled", "LATCH",
                new String[] { "YES", "NO" }),
        INHPATHEVTS("Inhibits the SNC path events of the node", "Inhibit SNC Path Events", "INHPATHEVTS",
                new String[] { "YES", "NO" }),
        BWTHRMODE("How bandwidth thresholds are advertised", "BW Threshold Mode", "BWTHRMODE",
                new String[] { "PERCENTAGE", "ABSOLUTE" }),
        OTU2BWT("OTU2 bandwidth threshold", "OTU2", "OTU2BWT", null),
        OTU2EBWT("OTU2e bandwidth threshold", "OTU2e", "OTU2EBWT", null),
        OTU3BWT("OTU3 bandwidth threshold", "OTU3", "OTU3BWT", null),
        OTU3E2BWT("OTU3e2 bandwidth threshold", "OTU3e2", "OTU3E2BWT", null),
        OTU4BWT("OTU4 bandwidth threshold", "OTU4", "OTU4BWT", null);

        /** Text shown for each SNC default TCM value, in the order of its TL1 values. */
        private static final String[] SNC_TCM_DISPLAY = { "1", "2", "3", "4", "5", "6", "Disable" };

        private final String toolTip;
        private final String labelName;
        private final String tl1Name;
        private final Object possibleValues;

        LocalNodeComponentDetails(String aToolTip, String aLabel, String aTl1Name, Object aPossibleValues) {
            toolTip = aToolTip;
            labelName = aLabel;
            tl1Name = aTl1Name;
            possibleValues = aPossibleValues;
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

        /**
         * The values offered (a String[]), or null for a free field.
         */
        public Object getPossibleValues() {
            return possibleValues;
        }

        /**
         * Maps an SNC default TCM value between its TL1 form and its display form: with toDisplay
         * true a TL1 value (e.g. "TCM3") gives its text ("3"), otherwise a text gives its TL1
         * value. A value that maps to nothing is returned as it is.
         */
        public static String getSNCTCMMappedValue(String aValue, boolean toDisplay) {
            if (aValue == null) {
                return null;
            }
            String[] tl1Values = (String[]) SNC_DEFAULT_TCM.getPossibleValues();
            String[] from = toDisplay ? tl1Values : SNC_TCM_DISPLAY;
            String[] to = toDisplay ? SNC_TCM_DISPLAY : tl1Values;
            for (int i = 0; i < from.length; i++) {
                if (from[i].equalsIgnoreCase(aValue.trim())) {
                    return to[i];
                }
            }
            return aValue;
        }
    }

    /**
     * The reversion fields of the local node, which are the node-level defaults of the SNC
     * reversion fields: each names the SNC field whose label, tool tip, TL1 name and values it
     * uses.
     */
    enum NodeToSNCMapping {
        NODE_REVERSION(SNCComponentDetails.REVERSION),
        NODE_REVERSION_NONE(SNCComponentDetails.REVERSION_NONE),
        NODE_REVERTIVE(SNCComponentDetails.REVERTIVE),
        NODE_TIME_TO_REVERT(SNCComponentDetails.TIME_TO_REVERT),
        NODE_TODR(SNCComponentDetails.TODR),
        NODE_TIME_OF_DAY_RESTORATION(SNCComponentDetails.TIME_OF_DAY_RESTORATION),
        NODE_TIME_OF_DAY_RESTORATION_INETRVAL(SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL),
        NODE_TODR_HOLDBACK_ENABLE(SNCComponentDetails.TODR_HOLDBACK_ENABLE),
        NODE_TODR_HOLDBACK_PERIOD(SNCComponentDetails.TODR_HOLDBACK_PERIOD);

        private final SNCComponentDetails mappedComp;

        NodeToSNCMapping(SNCComponentDetails aComp) {
            mappedComp = aComp;
        }

        public SNCComponentDetails getMappedComp() {
            return mappedComp;
        }
    }
}
