package com.sellara.optical.viking.submarine.powerEq.common;

/**
 * Names the power equalization tool shares: the facility types it reads, the attributes of their
 * powers, and the size of a WSS's channel index range.
 */
public interface PEQConstantsI {

   String TYPE_OTS = "OTS";
   String TYPE_ADJ_LINE = "ADJ-LINE";
   String TYPE_NMCC = "NMCC";
   String TYPE_CHC = "CHC";
   String TYPE_SSC = "SSC";
   String TYPE_EQPT = "EQPT";

   String ATTR_CTRLTARGPOW = "CTRLTARGPOW";
   String ATTR_CTRLOUTPOW = "CTRLOUTPOW";
   String ATTR_BASETARGPOW = "BASETARGPOW";
   String ATTR_ISOPQ = "ISOPQ";
   String ATTR_CENTERFREQ = "CENTERFREQ";
   String ATTR_SPECTRALWIDTH = "SPECTRALWIDTH";
   String ATTR_MINFREQ = "MINFREQ";
   String ATTR_MAXFREQ = "MAXFREQ";

   /** The channel indexes a WSS port offers (CHC-s-sl-p-1 .. CHC-s-sl-p-96). */
   int MAX_CHANNEL_INDEX = 96;

   /** First and last centre frequency (THz) of the 50 GHz grid the ASE channels fill. */
   double GRID_FIRST_THZ = 191.35;
   double GRID_SPACING_THZ = 0.05;
}
