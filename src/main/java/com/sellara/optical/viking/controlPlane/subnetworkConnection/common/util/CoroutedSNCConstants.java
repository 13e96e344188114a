package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

/**
 * Values shown for co-routed SNCs (the CRSNC tab of the Sub-Network Connections window).
 */
public interface CoroutedSNCConstants {

    /** Display helpers of the CRSNC details panel. */
    public static class Util {

        /** The display name of a CRSNC protection class TL1 value (e.g. UNPROTECTED_HIGH gives "Unprotected High Lines"); other values as they are. */
        public static String getProtectionClassValue(String aPrtt) {
            if (aPrtt == null) {
                return "";
            }
            for (SNCConstants.ProtectionClassTypes t : SNCConstants.ProtectionClassTypes.values()) {
                if (t.getTl1Param().equals(aPrtt)) {
                    return t.getProtectionClass();
                }
            }
            return aPrtt;
        }

        /** Whether a CRSNC flag value (YES, ON, Y ...) is set. */
        public static boolean isEnabled(String aValue) {
            return ControlPlaneHelper.isEnabled(aValue);
        }
    }
}
