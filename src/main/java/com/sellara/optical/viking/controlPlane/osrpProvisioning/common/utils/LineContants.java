package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

/**
 * Constants of the OSRP line screens: the line AID verb and the line fields
 * ({@link OSRPLineComponentDetails}).
 */
public interface LineContants {

    /**
     * The AID prefix of the OSRP lines of a shelf: OSRPLINE, or OSRPLINE0 on a photonic shelf.
     */
    enum OSRPLINEVerb {
        OSRPLINE, OSRPLINE0;

        /**
         * The prefix for the lines of the network element with the given TID.
         */
        public static String getOSRPLineVerb(String aTid) {
            if (ControlPlaneHelper.isPhotonicsShelf(aTid)) {
                return OSRPLINE0.toString();
            }
            return OSRPLINE.toString();
        }
    }

    /**
     * The line fields: tool tip, label and TL1 parameter name.
     */
    enum OSRPLineComponentDetails {
        LINE_TYPE("Type of the local line", "Line Type:", "LINETYPE"),
        LINE_OVPNID("Optical virtual private network ID of the line", "OVPN ID:", "OVPNID"),
        LINE_DELAY("Delay measured on the line (microseconds)", "Delay:", "DELAY"),
        LINE_REMOTE_DELAY("Delay measured at the far end of the line (microseconds)", "Remote Delay:", "RMTDELAY"),
        LINE_BW_LCKOUT("Locks out the bandwidth of the line", "Bandwidth Lockout", "BWLCKOUT"),
        LINE_RMTBW_LCKOUT("Bandwidth lockout set at the far end of the line", "Remote Bandwidth Lockout", "RMTBWLCKOUT"),
        LINE_TODRHBSDCLNTIME("Time the line was last clean of signal degrade for the TODR holdback",
                "TODR Holdback SD Clean Time:", "TODRHBSDCLNTIME");

        private final String toolTip;
        private final String labelName;
        private final String tl1Name;

        OSRPLineComponentDetails(String aToolTip, String aLabel, String aTl1Name) {
            toolTip = aToolTip;
            labelName = aLabel;
            tl1Name = aTl1Name;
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
    }
}
