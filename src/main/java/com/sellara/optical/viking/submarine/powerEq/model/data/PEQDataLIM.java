package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * The line interface module (LIM) of an OTS and its line adjacency (ADJ-LINE), which names the
 * transmit line and, by its far-end address, the receive line.
 */
public class PEQDataLIM implements PEQDataI {

   private final PEQDataOTS otsPowerEq;
   private final EquipmentI equipmentlim;
   private PEQDataFacilityADJLine adjLine;

   public PEQDataLIM(PEQDataOTS otsPowerEq, EquipmentI equipmentlim) {
      this.otsPowerEq = otsPowerEq;
      this.equipmentlim = equipmentlim;
   }

   public PEQDataOTS getOtsPowerEq() {
      return otsPowerEq;
   }

   public EquipmentI getEquipmentlim() {
      return equipmentlim;
   }

   public PEQDataFacilityADJLine getAdjLine() {
      return adjLine;
   }

   void setAdjLine(PEQDataFacilityADJLine adjLine) {
      this.adjLine = adjLine;
   }

   @Override
   public String toString() {
      return equipmentlim.getAID();
   }
}
