package com.sellara.optical.viking.submarine.powerEq.model.data.ase;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;

/**
 * A slot of the WSS's 50 GHz grid that an ASE channel can fill: its frequencies (THz), whether
 * an existing channel overlaps it ("Yes"/"No"), whether the user selected it, and, once the
 * instantiation allocated them, its channel index and the AID of the CHC created for it.
 */
public class PEQDataFacilityASE implements PEQDataI {

   private final Double centerFrequency;
   private final Double minFrequency;
   private final Double maxFrequency;
   private final int commonOutPort;
   private String overlap;
   private boolean selected;
   private int channelIndex;
   private String chcAid;

   public PEQDataFacilityASE(double centerFrequency, double width, int commonOutPort, String overlap) {
      this.centerFrequency = round(centerFrequency);
      this.minFrequency = round(centerFrequency - width / 2);
      this.maxFrequency = round(centerFrequency + width / 2);
      this.commonOutPort = commonOutPort;
      this.overlap = overlap;
   }

   private static Double round(double thz) {
      return Double.valueOf(Math.round(thz * 100000d) / 100000d);
   }

   public Double getCenterFrequency() {
      return centerFrequency;
   }

   public Double getMinFrequency() {
      return minFrequency;
   }

   public Double getMaxFrequency() {
      return maxFrequency;
   }

   public int getCommonOutPort() {
      return commonOutPort;
   }

   public String getOverlap() {
      return overlap;
   }

   public void setOverlap(String overlap) {
      this.overlap = overlap;
   }

   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public int getChannelIndex() {
      return channelIndex;
   }

   public void setChannelIndex(int channelIndex) {
      this.channelIndex = channelIndex;
   }

   public String getChcAid() {
      return chcAid;
   }

   public void setChcAid(String chcAid) {
      this.chcAid = chcAid;
   }
}
