/*
 * Holds one timing group's clock as the IEEE 1588 window shows and edits it, with every value kept
 * as text so it moves straight between the window's text fields and labels and this object. The
 * window builds one from its fields for ENT-CLK and ED-CLK and reads one back when showing a
 * group.
 */
package com.sellara.optical.viking.sync.ieee1588.view.model;

/**
 * The clock of a timing group as the IEEE 1588 window shows and edits it.
 */
public class ClockViewInfo {

   /**
    * The group AID in the "SHELF-" plus shelf number form, for example "SHELF-3", taken from the
    * current shelf selection when the window builds a clock.
    */
   private String timingGroupAid;
   private String aid;
   private String domain;
   /**
    * Shown read-only; the window's clockFromFields never sets it or parentClock, so both stay null
    * in an edited clock.
    */
   private String clockId;
   private String priority1;
   private String priority2;
   private String parentClock;
   private String frequencyTracable;
   private String localPriority;
   private String ebestClkId;
   private String ebestPortNum;
   private String holdoverTime;
   private String maxStepsRemoved;
   /**
    * Carried into ClockInfo as the announce receipt timeout by the window's toClockInfo.
    */
   private String annTo;

   public ClockViewInfo() {
   }

   public String getTimingGroupAid() {
      return timingGroupAid;
   }

   public void setTimingGroupAid(String timingGroupAid) {
      this.timingGroupAid = timingGroupAid;
   }

   public String getAid() {
      return aid;
   }

   public void setAid(String aid) {
      this.aid = aid;
   }

   public String getDomain() {
      return domain;
   }

   public void setDomain(String domain) {
      this.domain = domain;
   }

   public String getClockId() {
      return clockId;
   }

   public void setClockId(String clockId) {
      this.clockId = clockId;
   }

   public String getPriority1() {
      return priority1;
   }

   public void setPriority1(String priority1) {
      this.priority1 = priority1;
   }

   public String getPriority2() {
      return priority2;
   }

   public void setPriority2(String priority2) {
      this.priority2 = priority2;
   }

   public String getParentClock() {
      return parentClock;
   }

   public void setParentClock(String parentClock) {
      this.parentClock = parentClock;
   }

   public String getFrequencyTracable() {
      return frequencyTracable;
   }

   public void setFrequencyTracable(String frequencyTracable) {
      this.frequencyTracable = frequencyTracable;
   }

   public String getLocalPriority() {
      return localPriority;
   }

   public void setLocalPriority(String localPriority) {
      this.localPriority = localPriority;
   }

   public String getEbestClkId() {
      return ebestClkId;
   }

   public void setEbestClkId(String ebestClkId) {
      this.ebestClkId = ebestClkId;
   }

   public String getEbestPortNum() {
      return ebestPortNum;
   }

   public void setEbestPortNum(String ebestPortNum) {
      this.ebestPortNum = ebestPortNum;
   }

   public String getHoldoverTime() {
      return holdoverTime;
   }

   public void setHoldoverTime(String holdoverTime) {
      this.holdoverTime = holdoverTime;
   }

   public String getMaxStepsRemoved() {
      return maxStepsRemoved;
   }

   public void setMaxStepsRemoved(String maxStepsRemoved) {
      this.maxStepsRemoved = maxStepsRemoved;
   }

   public String getAnnTo() {
      return annTo;
   }

   public void setAnnTo(String annTo) {
      this.annTo = annTo;
   }
}
