package com.sellara.optical.viking.sync.data;

/**
 * The timing mode of one timing group, changed by SET-TMG-MODE and reported by RTRV-TMG-MODE.
 */
public class TimingMode extends SyncTimingMode {

   public TimingMode(String mode, String profile, String clkType) {
      this.mode = mode;
      this.profile = profile;
      this.clkType = clkType;
   }

   /** The mode named by its TL1 text (e.g. "LINE"), without profile or clock type. */
   public static TimingMode fromString(String mode) {
      return new TimingMode(mode.trim().toUpperCase(), null, null);
   }

   public void setMode(String mode) {
      this.mode = mode;
   }

   public void setProfile(String profile) {
      this.profile = profile;
   }

   public void setClkType(String clkType) {
      this.clkType = clkType;
   }
}
