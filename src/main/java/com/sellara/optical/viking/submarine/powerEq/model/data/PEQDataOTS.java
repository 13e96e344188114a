/*
 * Holds one OTS facility of a TID and its shelf's equipment, which the repository's build attaches
 * after creating it.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An optical transmission section (OTS) of a TID with the equipment of its shelf: its LIM, its
 * WSSs and ISSs.
 */
public class PEQDataOTS implements PEQDataI {

   private final PEQDataTID tidPowerEq;
   private final FacilityI facilityOTS;
   private PEQDataLIM limPowerEq;
   private final List<PEQDataWSS> wssList = new ArrayList<>();
   private final List<PEQDataISS> issList = new ArrayList<>();

   public PEQDataOTS(PEQDataTID tidPowerEq, FacilityI facilityOTS) {
      this.tidPowerEq = tidPowerEq;
      this.facilityOTS = facilityOTS;
   }

   public PEQDataTID getTidPowerEq() {
      return tidPowerEq;
   }

   public PEQModel getModelPowerEq() {
      return tidPowerEq.getModelPowerEq();
   }

   public FacilityI getFacilityOTS() {
      return facilityOTS;
   }

   /**
    * build keys OTSs by this shelf, keeping one per shelf and giving each piece of equipment to
    * it.
    */
   public int getShelf() {
      return facilityOTS.getId().getShelfId();
   }

   public PEQDataLIM getLimPowerEq() {
      return limPowerEq;
   }

   /**
    * build sets it only for the first LIM of the shelf.
    */
   void setLimPowerEq(PEQDataLIM limPowerEq) {
      this.limPowerEq = limPowerEq;
   }

   /**
    * The live list, filled by build in retrieval order; getWSSForLine takes its first entry as the
    * line's WSS.
    */
   public List<PEQDataWSS> getWssList() {
      return wssList;
   }

   public List<PEQDataISS> getIssList() {
      return issList;
   }

   @Override
   public String toString() {
      return facilityOTS.getAID();
   }
}
