package com.sellara.optical.viking.sync.view.model;

import java.util.Objects;

/**
 * One row of the timing groups table: a member equipment and the timing group it belongs to.
 * Two rows are equal when both values are.
 */
public class TimingGroupInfo {

   private String equipmentAid;
   private String timingGroupName;

   public String getEquipmentAid() {
      return equipmentAid;
   }

   public void setEquipmentAid(String equipmentAid) {
      this.equipmentAid = equipmentAid;
   }

   public String getTimingGroupName() {
      return timingGroupName;
   }

   public void setTimingGroupName(String timingGroupName) {
      this.timingGroupName = timingGroupName;
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof TimingGroupInfo)) {
         return false;
      }
      TimingGroupInfo info = (TimingGroupInfo)other;
      return Objects.equals(equipmentAid, info.equipmentAid) && Objects.equals(timingGroupName, info.timingGroupName);
   }

   @Override
   public int hashCode() {
      return Objects.hash(equipmentAid, timingGroupName);
   }
}
