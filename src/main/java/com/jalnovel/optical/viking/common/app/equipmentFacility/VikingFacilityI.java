/*
 * Extends FacilityI with int codes for additional facility types and one method that
 * implementations must supply. Interface fields are implicitly public static final, so every code
 * is a compile-time constant usable as a switch case label.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityI;

public interface VikingFacilityI extends FacilityI {

   // Constants for the facility type.
   public static final int FC1200 = 101;

   public static final int OSC = 102;

   public static final int ADJ = 103;

   public static final int FC100 = 104;

   public static final int FC200 = 105;

   public static final int AMP = 106;

   public static final int OPTMON = 107;

   public static final int CHC = 108;

   public static final int DISP = 109;

   public static final int OCH = 110;

   public static final int FC400 = 111;

   public static final int VOA = 112;

   public static final int CPSPORT = 113;

   /**
    * RAMAN falls outside the run from 101 to 132; no two codes in this interface share a value.
    */
   public static final int RAMAN = 182;

   public static final int FLEX = 114;

   /**
    * OTM3 to OTMFLEX use 22 to 27. Their names match String constants in VikingEquipmentConstants,
    * but these are int codes.
    */
   public static final int OTM3 = 22;

   public static final int OTM4 = 23;

   public static final int OTM0 = 24;

   public static final int OTM1 = 25;

   public static final int OTM1X = 26;

   public static final int OTMFLEX = 27;

   public static final int ETH100G = 115;

   public static final int ETH40G = 116;

   public static final int OTC = 117;

   public static final int IDLER = 118;

   public static final int PTP = 119;

   public static final int STTP = 120;

   public static final int ETTP = 121;

   public static final int OTUTTP = 122;

   public static final int ODUTTP = 123;

   public static final int ODUCTP = 124;

   public static final int TCMTTP = 125;

   public static final int TCMCTP = 126;

   public static final int FTTP = 127;

   public static final int ODU0 = 128;

   public static final int ODU1 = 129;

   public static final int ODUFLEX = 130;

   public static final int TELEMETRY = 131;

   public static final int AMPMON = 132;


   public String getChannelIdAID(String OCHFacId);
}
