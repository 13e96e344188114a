package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

/**
 * A network media channel (NMCC) of a WSS as the equalization reads it: its facility, whether the
 * user selected it, the target power saved before a cycle and the wanted powers the new target is
 * computed from. Its normalized fiber power (PFIB_NORM) is its measured output power less the
 * mean of the output powers of the WSS's non-opaque channels, so a cycle moves each target by
 * the distance of its channel from the wanted level.
 */
public class PEQDataFacilityNMCC implements PEQDataI, PEQConstantsI {

   private final PEQDataWSS wssPowerEq;
   private FacilityI facilityNMCC;
   private boolean isSelected;
   private Double oldTargetPowerNMCC;
   private Double bulkWantedPowerNMCC = Double.valueOf(0.0);
   private Double customWantedPowerNMCC;

   public PEQDataFacilityNMCC(PEQDataWSS wssPowerEq, FacilityI facilityNMCC) {
      this.wssPowerEq = wssPowerEq;
      this.facilityNMCC = facilityNMCC;
   }

   public FacilityI getFacilityNMCC() {
      return facilityNMCC;
   }

   void setFacilityNMCC(FacilityI facilityNMCC) {
      this.facilityNMCC = facilityNMCC;
   }

   public String getAidNMCC() {
      return facilityNMCC.getAID();
   }

   public PEQDataWSS getWssPowerEq() {
      return wssPowerEq;
   }

   public boolean getIsSelected() {
      return isSelected;
   }

   public void setIsSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   /** True for an opaque channel (ISOPQ=YES): the cycle leaves its target alone. */
   public boolean getIsOpaque() {
      return "YES".equalsIgnoreCase(String.valueOf(facilityNMCC.getAttributes().getPropertyValue(ATTR_ISOPQ)));
   }

   public Double getOldTargetPowerNMCC() {
      return oldTargetPowerNMCC;
   }

   public void setOldTargetPowerNMCC(Double oldTargetPowerNMCC) {
      this.oldTargetPowerNMCC = oldTargetPowerNMCC;
   }

   public Double getBulkWantedPowerNMCC() {
      return bulkWantedPowerNMCC;
   }

   public void setBulkWantedPowerNMCC(Double bulkWantedPowerNMCC) {
      this.bulkWantedPowerNMCC = bulkWantedPowerNMCC;
   }

   public Double getCustomWantedPowerNMCC() {
      return customWantedPowerNMCC;
   }

   public void setCustomWantedPowerNMCC(Double customWantedPowerNMCC) {
      this.customWantedPowerNMCC = customWantedPowerNMCC;
   }

   /** The SSC controlling this NMCC (the SSC of the same channel), or null. */
   public FacilityI getControlSscNMCC() {
      PEQDataFacilitySSC ssc = wssPowerEq.getSscFacilities().get("SSC-" + PEQDataWSS.channelKey(getAidNMCC()));
      return ssc != null ? ssc.getFacilitySSC() : null;
   }

   /** The measured output power (CTRLOUTPOW), or null when not numeric. */
   public Double getOutputPowerNMCC() {
      return toDouble(facilityNMCC.getAttributes().getPropertyValue(ATTR_CTRLOUTPOW));
   }

   /** The normalized fiber power: output power less the mean of the non-opaque channels; null when unknown. */
   public Double getPfibNormNMCC() {
      Double own = getOutputPowerNMCC();
      Double mean = wssPowerEq.getMeanOutputPower();
      return own == null || mean == null ? null : Double.valueOf(own.doubleValue() - mean.doubleValue());
   }

   /** wanted - PFIB_NORM (dB), with the custom or the bulk wanted power; null when either is unknown. */
   public Double computeDeltaTargetPower(boolean useCustomWantedPower) {
      Double wanted = useCustomWantedPower ? customWantedPowerNMCC : bulkWantedPowerNMCC;
      Double pfib = getPfibNormNMCC();
      return wanted == null || pfib == null ? null : Double.valueOf(wanted.doubleValue() - pfib.doubleValue());
   }

   /** The saved target plus the delta; null when either is unknown. */
   public Double computeNewTargetPower(boolean useCustomWantedPower) {
      Double delta = computeDeltaTargetPower(useCustomWantedPower);
      return oldTargetPowerNMCC == null || delta == null ? null : Double.valueOf(oldTargetPowerNMCC.doubleValue() + delta.doubleValue());
   }

   static Double toDouble(Object value) {
      if(value == null) {
         return null;
      }
      try {
         return Double.valueOf(value.toString().trim());
      } catch (NumberFormatException x) {
         return null;
      }
   }

   @Override
   public String toString() {
      return getAidNMCC();
   }
}
