/*
 * Mutable holder of one PTP clock's values, all kept as strings exactly as sent or reported, with
 * no checks or conversion. SyncModel builds one from each RTRV-CLK line during a complete
 * retrieval, reads the user-set fields to compose ENT-CLK and ED-CLK parameters, and overwrites
 * fields in place when DBCHG reports name new values.
 */
package com.sellara.optical.viking.sync.ieee1588.data;

/**
 * A PTP clock of a timing group (ENT/ED/DLT-CLK): its AID (CLK-shelf-n), the parameters the
 * user sets (domain, priorities, announce receipt timeout, holdover time, max steps removed) and
 * those the NE reports (clock id, parent clock class, frequency traceability, best clock).
 */
public class ClockInfo {

   /**
    * The group AID ("SHELF-n"); SyncModel fills it from the group the clock was matched to, not
    * from the clock's own line.
    */
   private String timingGroupId;
   private String aid;
   /**
    * Filled from CLOCKID on retrieval; no request in SyncModel sends it.
    */
   private String clockId;
   private String domain;
   private String priority1;
   private String priority2;
   /**
    * Filled from PARENTCLOCKCLASS on retrieval and never sent.
    */
   private String parentClock;
   private String frequencyTraceable;
   private String localPriority;
   /**
    * This and ebestPortNum come from EBESTCLKID and EBESTPORTNUM and are only read, never sent or
    * updated by a DBCHG report.
    */
   private String ebestClkId;
   private String ebestPortNum;
   private String holdoverTime;
   private String maxStepsRemoved;
   /**
    * ENT-CLK sends this as ANNOUNCERECEIPTTIMEOUT while ED-CLK sends it as ANNTO; retrieval reads
    * ANNTO first and falls back to ANNOUNCERECEIPTTIMEOUT.
    */
   private String announceReceiptTimeout;

   /**
    * Leaves every field null, so a caller must set at least the AID before the clock can be added.
    */
   public ClockInfo() {
   }

   /**
    * Parameters follow the field order and are all strings, so SyncModel's positional call
    * compiles even if two are swapped; keep both in step when adding a field.
    */
   public ClockInfo(String timingGroupId, String aid, String clockId, String domain, String priority1, String priority2, String parentClock, String frequencyTraceable, String localPriority, String ebestClkId, String ebestPortNum, String holdoverTime, String maxStepsRemoved, String announceReceiptTimeout) {
      this.timingGroupId = timingGroupId;
      this.aid = aid;
      this.clockId = clockId;
      this.domain = domain;
      this.priority1 = priority1;
      this.priority2 = priority2;
      this.parentClock = parentClock;
      this.frequencyTraceable = frequencyTraceable;
      this.localPriority = localPriority;
      this.ebestClkId = ebestClkId;
      this.ebestPortNum = ebestPortNum;
      this.holdoverTime = holdoverTime;
      this.maxStepsRemoved = maxStepsRemoved;
      this.announceReceiptTimeout = announceReceiptTimeout;
   }

   public String getTimingGroupId() {
      return timingGroupId;
   }

   public void setTimingGroupId(String timingGroupId) {
      this.timingGroupId = timingGroupId;
   }

   public String getAid() {
      return aid;
   }

   public void setAid(String aid) {
      this.aid = aid;
   }

   public String getClockId() {
      return clockId;
   }

   public void setClockId(String clockId) {
      this.clockId = clockId;
   }

   public String getDomain() {
      return domain;
   }

   public void setDomain(String domain) {
      this.domain = domain;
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

   public String getFrequencyTraceable() {
      return frequencyTraceable;
   }

   public void setFrequencyTraceable(String frequencyTraceable) {
      this.frequencyTraceable = frequencyTraceable;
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

   public String getAnnounceReceiptTimeout() {
      return announceReceiptTimeout;
   }

   public void setAnnounceReceiptTimeout(String announceReceiptTimeout) {
      this.announceReceiptTimeout = announceReceiptTimeout;
   }
}
