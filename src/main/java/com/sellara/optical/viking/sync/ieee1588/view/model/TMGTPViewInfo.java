/*
 * Holds one timing port's settings as plain text for the IEEE 1588 table to show and edit. Each
 * property is a String with a getter and a setter, and the object does no parsing, validation or
 * conversion, so a value reads back exactly as it was set, null included. Nothing links the
 * properties to each other, and the setters fire no event, so whoever changes a value must make
 * the table show it again.
 */
package com.sellara.optical.viking.sync.ieee1588.view.model;

/**
 * A timing port as the IEEE 1588 window's table shows and edits it.
 */
public class TMGTPViewInfo {

   /**
    * Starts null, like every other field, because the constructor sets nothing; a row is filled
    * through the setters one at a time.
    */
   private String timingGroupAid;
   /**
    * The port's own AID, kept apart from the timing group's AID above and the clock's AID below;
    * setting one leaves the others unchanged.
    */
   private String aid;
   private String clockAid;
   private String interfaceId;
   private String packetSync;
   private String portState;
   private String syncGrant;
   private String drespGrant;
   private String annGrant;
   private String masterOnly;
   private String localPriority;
   private String annTO;
   private String delayAsymm;
   private String erbestClkId;
   private String erbestPortNum;
   private String mcastAddr;
   private String latencyOverride;
   private String ingLatency;
   private String egrLatency;

   /**
    * Leaves every property null, so a row built this way shows empty cells until its setters run.
    */
   public TMGTPViewInfo() {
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

   public String getClockAid() {
      return clockAid;
   }

   public void setClockAid(String clockAid) {
      this.clockAid = clockAid;
   }

   public String getInterfaceId() {
      return interfaceId;
   }

   public void setInterfaceId(String interfaceId) {
      this.interfaceId = interfaceId;
   }

   public String getPacketSync() {
      return packetSync;
   }

   public void setPacketSync(String packetSync) {
      this.packetSync = packetSync;
   }

   public String getPortState() {
      return portState;
   }

   public void setPortState(String portState) {
      this.portState = portState;
   }

   public String getSyncGrant() {
      return syncGrant;
   }

   public void setSyncGrant(String syncGrant) {
      this.syncGrant = syncGrant;
   }

   public String getDrespGrant() {
      return drespGrant;
   }

   public void setDrespGrant(String drespGrant) {
      this.drespGrant = drespGrant;
   }

   public String getAnnGrant() {
      return annGrant;
   }

   public void setAnnGrant(String annGrant) {
      this.annGrant = annGrant;
   }

   public String getMasterOnly() {
      return masterOnly;
   }

   public void setMasterOnly(String masterOnly) {
      this.masterOnly = masterOnly;
   }

   public String getLocalPriority() {
      return localPriority;
   }

   public void setLocalPriority(String localPriority) {
      this.localPriority = localPriority;
   }

   public String getAnnTO() {
      return annTO;
   }

   public void setAnnTO(String annTO) {
      this.annTO = annTO;
   }

   public String getDelayAsymm() {
      return delayAsymm;
   }

   public void setDelayAsymm(String delayAsymm) {
      this.delayAsymm = delayAsymm;
   }

   public String getErbestClkId() {
      return erbestClkId;
   }

   public void setErbestClkId(String erbestClkId) {
      this.erbestClkId = erbestClkId;
   }

   public String getErbestPortNum() {
      return erbestPortNum;
   }

   public void setErbestPortNum(String erbestPortNum) {
      this.erbestPortNum = erbestPortNum;
   }

   public String getMcastAddr() {
      return mcastAddr;
   }

   public void setMcastAddr(String mcastAddr) {
      this.mcastAddr = mcastAddr;
   }

   public String getLatencyOverride() {
      return latencyOverride;
   }

   public void setLatencyOverride(String latencyOverride) {
      this.latencyOverride = latencyOverride;
   }

   public String getIngLatency() {
      return ingLatency;
   }

   public void setIngLatency(String ingLatency) {
      this.ingLatency = ingLatency;
   }

   public String getEgrLatency() {
      return egrLatency;
   }

   public void setEgrLatency(String egrLatency) {
      this.egrLatency = egrLatency;
   }
}
