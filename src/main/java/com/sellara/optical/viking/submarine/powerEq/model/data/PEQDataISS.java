package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * An ISS (interior shelf switch) card of an OTS; its line adjacencies take the line identifiers of
 * the OTS's LIM.
 */
public class PEQDataISS implements PEQDataI {

   private final PEQDataOTS otsPowerEq;
   private final EquipmentI equipmentIss;

   public PEQDataISS(PEQDataOTS otsPowerEq, EquipmentI equipmentIss) {
      this.otsPowerEq = otsPowerEq;
      this.equipmentIss = equipmentIss;
   }

   public PEQDataOTS getOtsPowerEq() {
      return otsPowerEq;
   }

   public EquipmentI getEquipmentIss() {
      return equipmentIss;
   }

   @Override
   public String toString() {
      return equipmentIss.getAID();
   }
}
