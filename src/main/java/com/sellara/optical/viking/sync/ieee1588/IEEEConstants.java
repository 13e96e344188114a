package com.sellara.optical.viking.sync.ieee1588;

import java.util.ResourceBundle;

/**
 * Texts and fixed choices of the IEEE 1588 (PTP) synchronization screens.
 */
public interface IEEEConstants {

   /** The texts of the IEEE 1588 screens (labels, tooltips, status messages). */
   ResourceBundle bundle = ResourceBundle.getBundle("sync.ieee1588.general", java.util.Locale.getDefault(),
         IEEEConstants.class.getClassLoader());

   /** The PTP multicast addresses a TMGTP can use (MCASTADDR). */
   String[] MCAST_ADDR_VALUES = {"FORWARDABLE", "NONFORWARDABLE"};

   /** Whether a TMGTP's ingress and egress latencies override the measured ones (LATENCYOVERRIDE). */
   String[] LATENCY_OVERRIDE_VALUES = {"OFF", "ON"};
}
