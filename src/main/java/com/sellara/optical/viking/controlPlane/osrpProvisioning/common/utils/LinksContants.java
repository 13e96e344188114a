package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

/**
 * Constants of the OSRP link screens: the hello states a usable link must not be in, the remote
 * links AID verb, the advertised bandwidth limits, the OTN link fields
 * ({@link OSRPLinkComponentDetails}) and the links table filter of OTN shelves ({@link OTNFilter}).
 */
public interface LinksContants {

    /** HELLOSTATE of a link that is down. */
    String LINK_DOWN_STATE = "DOWN";

    /** HELLOSTATE of a link still trying to reach its neighbour. */
    String LINK_ATTEMPT_STATE = "ATTEMPT";

    /**
     * The AID prefix of the remote links of a shelf: OSRPRMTLINKS, or OSRPRMTLINKS0 on a layer 0
     * (photonic) control plane.
     */
    /** Link metrics parameters read by name from RTRV-OSRPLINK-METRICS (the enum name is the TL1 name). */
    enum LinkMetricsSupportedParams {
        XFERD
    }

    enum OSRPRemoteLinkVerb {
        OSRPRMTLINKS, OSRPRMTLINKS0;

        public static String getOSRPRemoteLinkVerb(CPTypeInfo aCpInfo) {
            if (aCpInfo != null && isLayer0(aCpInfo.getCpType())) {
                return OSRPRMTLINKS0.toString();
            }
            return OSRPRMTLINKS.toString();
        }

        private static boolean isLayer0(ControlPlaneType aType) {
            return aType == ControlPlaneType.PHOTONIC || aType == ControlPlaneType.PROV_CS
                    || aType == ControlPlaneType.PROV_T || aType == ControlPlaneType.PROV_S;
        }
    }

    /**
     * Advertised bandwidth limit of a link (ADVLIMIT): TL1 value and the text shown.
     */
    enum BWLimit {
        NONE("NONE", "None"), ODU1("ODU1", "ODU1"), ODU2("ODU2", "ODU2"), ODU3("ODU3", "ODU3"), ODU4("ODU4", "ODU4");

        private final String tl1Name;
        private final String dispName;

        BWLimit(String aTl1Name, String aDispName) {
            tl1Name = aTl1Name;
            dispName = aDispName;
        }

        public String getTl1Name() {
            return tl1Name;
        }

        @Override
        public String toString() {
            return dispName;
        }

        /**
         * The text shown for a TL1 value; a value that is none of the limits is shown as it is.
         */
        public static String getDispName(String aTl1Value) {
            if (aTl1Value == null) {
                return "";
            }
            for (BWLimit limit : values()) {
                if (limit.tl1Name.equalsIgnoreCase(aTl1Value)) {
                    return limit.dispName;
                }
            }
            return aTl1Value;
        }
    }

    /**
     * The link fields: tool tip, label and TL1 parameter name. The OTN-only ones (bandwidth
     * thresholds, OVPN) are kept in the link's row map under their TL1 name.
     */
    enum OSRPLinkComponentDetails {
        BW_THRESHOLDS("Bandwidth thresholds per ODU rate", "BW Thresholds", null, false),
        BW_THRESHOLD_MODE("How the bandwidth thresholds are advertised", "BW Threshold Mode", "BWTHRMODE", false),
        BW_TH_ODU0("Bandwidth threshold for ODU0", "ODU0", "ODU0BWT", true),
        BW_TH_ODU1("Bandwidth threshold for ODU1", "ODU1", "ODU1BWT", true),
        BW_TH_ODU2("Bandwidth threshold for ODU2", "ODU2", "ODU2BWT", true),
        BW_TH_ODU2E("Bandwidth threshold for ODU2e", "ODU2e", "ODU2EBWT", true),
        BW_TH_ODU3("Bandwidth threshold for ODU3", "ODU3", "ODU3BWT", true),
        BW_TH_ODU4("Bandwidth threshold for ODU4", "ODU4", "ODU4BWT", true),
        OVPN_ID("Optical virtual private network ID of the link", "OVPN ID", "OVPNID", true),
        CONSTRAINT_FLOODING("Floods the link constraints to the network", "Constraint Flooding", "CONSTFLOOD", false),
        LATENCY_DISOCVERY("Discovers the link latency automatically", "Latency Discovery", "LATDISC", false),
        MAX_DELAY("Largest delay measured on the link (microseconds)", "Max Delay", "MAXDELAY", false),
        REMOTE_MAX_DELAY("Largest delay measured at the far end (microseconds)", "Remote Max Delay", "RMTMAXDELAY", false),
        APPLIED_DELAY("Delay applied to the link (microseconds)", "Applied Delay", "MANUALDELAY", false),
        IS_MASTER("Whether this end is the master of the link", "Master", "ISMASTER", false),
        HOLDBACK_SIGNAL_DEGRADE_THRESHOLD("Signal degrade threshold for the holdback (10^-n)", "Holdback SD Threshold",
                "HBSDTHRESHOLD", false);

        private final String toolTip;
        private final String labelName;
        private final String tl1Name;
        private final boolean otnOnly;

        OSRPLinkComponentDetails(String aToolTip, String aLabel, String aTl1Name, boolean isOtnOnly) {
            toolTip = aToolTip;
            labelName = aLabel;
            tl1Name = aTl1Name;
            otnOnly = isOtnOnly;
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
         * True when the key is the TL1 name of an OTN-only link field.
         */
        public static boolean isOTNParameters(String aKey) {
            for (OSRPLinkComponentDetails details : values()) {
                if (details.otnOnly && details.tl1Name.equals(aKey)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The links table filter of OTN shelves: the shelf, then each of the originating and
     * terminating node and link and the OVPN ID that is set and not "ALL".
     */
    final class OTNFilter {

        private OTNFilter() {
        }

        public static TableFilterPredicate createFilterForOTN(String aShelf, String aOrigNode, String aOrigLink,
                String aTermNode, String aTermLink, String aOvpnId) {
            List<String[]> tests = new ArrayList<String[]>();
            tests.add(new String[] { "Shelf", aShelf });
            addTest(tests, "Orig.Node", aOrigNode);
            addTest(tests, "Orig.Link", aOrigLink);
            addTest(tests, "Term.Node", aTermNode);
            addTest(tests, "Term.Link", aTermLink);
            addTest(tests, OSRPLinkComponentDetails.OVPN_ID.getTl1ParameterName(), aOvpnId);
            TableFilterPredicate filter = null;
            for (int i = tests.size() - 1; i >= 0; i--) {
                filter = new TableFilterPredicate(tests.get(i)[0], TableFilterPredicate.Operator.EQUALS, tests.get(i)[1],
                        filter == null ? TableFilterPredicate.Conjunction.NONE : TableFilterPredicate.Conjunction.AND,
                        filter);
            }
            return filter;
        }

        private static void addTest(List<String[]> aTests, String aColumn, String aValue) {
            if (aValue != null && !aValue.isEmpty() && !"ALL".equalsIgnoreCase(aValue)) {
                aTests.add(new String[] { aColumn, aValue });
            }
        }
    }
}
