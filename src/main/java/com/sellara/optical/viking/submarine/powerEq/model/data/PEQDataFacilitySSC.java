package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * A spectrum shaping channel (SSC) of a WSS: its facility, whether the user selected it, and its
 * parent, the NMCC of the same channel (SSC-s-sl-p-i under NMCC-s-sl-p-i-n).
 */
public class PEQDataFacilitySSC implements PEQDataI {

   private final PEQDataWSS wssPowerEq;
   private FacilityI facilitySSC;
   private boolean isSelected;

   public PEQDataFacilitySSC(PEQDataWSS wssPowerEq, FacilityI facilitySSC) {
      this.wssPowerEq = wssPowerEq;
      this.facilitySSC = facilitySSC;
   }

   public FacilityI getFacilitySSC() {
      return facilitySSC;
   }

   public boolean getIsSelected() {
      return isSelected;
   }

   public void setIsSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   /** The parent NMCC facility, or null when the WSS has none for this channel. */
   public FacilityI getFacilityParent() {
      PEQDataFacilityNMCC nmcc = wssPowerEq.getNmccOfChannel(PEQDataWSS.channelKey(facilitySSC.getAID()));
      return nmcc != null ? nmcc.getFacilityNMCC() : null;
   }

   @Override
   public String toString() {
      return facilitySSC.getAID();
   }
}
