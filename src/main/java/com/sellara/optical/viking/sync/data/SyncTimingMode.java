package com.sellara.optical.viking.sync.data;

/**
 * The timing mode of a timing group as the screens read it: the mode (RTRV/SET-TMG-MODE MODE),
 * and for packet timing the PTP profile (PROFILE, e.g. G8265_1 or G8275_1) and clock type
 * (CLKTYPE); the last two are null when the group has no packet timing.
 */
public abstract class SyncTimingMode {

   protected String mode;
   protected String profile;
   protected String clkType;

   public String getMode() {
      return mode;
   }

   public String getProfile() {
      return profile;
   }

   public String getClkType() {
      return clkType;
   }

   @Override
   public String toString() {
      return mode;
   }
}
