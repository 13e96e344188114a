/*
 * Pairs a WSS channel facility with the user's selection flag and classifies it from the
 * facility's ISOPQ attribute each time it is asked, so the answer follows the facility's current
 * attributes.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

/**
 * A channel (CHC) of a WSS: its facility and whether the user selected it; an opaque channel
 * (ISOPQ=YES) carries ASE, any other traffic.
 */
public class PEQDataFacilityCHC implements PEQDataI, PEQConstantsI {

   private final PEQDataWSS wssPowerEq;
   private FacilityI facilityCHC;
   private boolean isSelected;

   public PEQDataFacilityCHC(PEQDataWSS wssPowerEq, FacilityI facilityCHC) {
      this.wssPowerEq = wssPowerEq;
      this.facilityCHC = facilityCHC;
   }

   public FacilityI getFacilityCHC() {
      return facilityCHC;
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

   /**
    * String.valueOf turns a missing attribute into "null", so such a channel counts as not opaque;
    * the match ignores case, so "yes" also counts.
    */
   public boolean isOpaque() {
      return "YES".equalsIgnoreCase(String.valueOf(facilityCHC.getAttributes().getPropertyValue(ATTR_ISOPQ)));
   }

   public TypeChannel getChannelTypeCHC() {
      return isOpaque() ? TypeChannel.ASE : TypeChannel.TRAFFIC;
   }

   @Override
   public String toString() {
      return facilityCHC.getAID();
   }
}
