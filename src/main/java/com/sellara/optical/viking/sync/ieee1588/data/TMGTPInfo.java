/*
 * Mutable holder of one PTP timing port's values, all as strings. SyncModel creates one from each
 * RTRV-TMGTP line and keys it by its AID in the group's port map; addTmgtp sends the non-blank
 * option fields, modifyTmgtp sends only those that changed, and DBCHG reports overwrite a field in
 * place only when a new value is given.
 */
package com.sellara.optical.viking.sync.ieee1588.data;

/**
 * A PTP timing port of a clock (ENT/ED/DLT-TMGTP): its AID, clock (TMGCLK), interface, packet
 * sync, the granted message rates and port state the NE reports, and the G.8275.1 options
 * (master only, local priority, delay asymmetry, multicast address, latency override).
 */
public class TMGTPInfo {

   /**
    * The group AID ("SHELF-n"), taken from the group the port was matched to during retrieval.
    */
   private String timingGroupId;
   /**
    * The TMGCLK value; addTmgtp sends it, but modifyTmgtp does not compare it and
    * updateTmgtpModified does not change it.
    */
   private String clockAid;
   private String aid;
   private String interfaceId;
   private String packetSync;
   /**
    * This, drespGrant, annGrant and portState come only from SYNCGRANTS, DRESPGRANTS, ANNGRANTS
    * and PORTSTATE on retrieval; no request sends them and no DBCHG update touches them, so they
    * change only on the next complete retrieval.
    */
   private String syncGrant;
   private String drespGrant;
   private String annGrant;
   private String portState;
   private String masterOnly;
   private String localPriority;
   /**
    * Read from ANNTO on retrieval; neither addTmgtp nor modifyTmgtp sends it.
    */
   private String annTo;
   /**
    * Sent under AddTMGTP/EditTMGTP.DELAY_ASYMM_KEY but read back from DELAYASYMM.
    */
   private String delayCorr;
   /**
    * This and erbestPortNum are reported values from ERBESTCLKID and ERBESTPORTNUM and are never
    * sent.
    */
   private String erbestClkId;
   private String erbestPortNum;
   /**
    * IEEEConstants lists FORWARDABLE and NONFORWARDABLE as the values offered for it.
    */
   private String mcastAddr;
   /**
    * OFF or ON in IEEEConstants; it is sent together with ingrLatency and egrLatency, each left
    * out when blank.
    */
   private String latencyOverride;
   private String ingrLatency;
   private String egrLatency;

   /**
    * All fields start null; for addTmgtp null or blank fields are simply not sent.
    */
   public TMGTPInfo() {
   }

   /**
    * Arguments follow the field order; SyncModel fills them positionally from the reply's named
    * items, so a new field must be added at the same place in both.
    */
   public TMGTPInfo(String timingGroupId, String clockAid, String aid, String interfaceId, String packetSync, String syncGrant, String drespGrant, String annGrant, String portState, String masterOnly, String localPriority, String annTo, String delayCorr, String erbestClkId, String erbestPortNum, String mcastAddr, String latencyOverride, String ingrLatency, String egrLatency) {
      this.timingGroupId = timingGroupId;
      this.clockAid = clockAid;
      this.aid = aid;
      this.interfaceId = interfaceId;
      this.packetSync = packetSync;
      this.syncGrant = syncGrant;
      this.drespGrant = drespGrant;
      this.annGrant = annGrant;
      this.portState = portState;
      this.masterOnly = masterOnly;
      this.localPriority = localPriority;
      this.annTo = annTo;
      this.delayCorr = delayCorr;
      this.erbestClkId = erbestClkId;
      this.erbestPortNum = erbestPortNum;
      this.mcastAddr = mcastAddr;
      this.latencyOverride = latencyOverride;
      this.ingrLatency = ingrLatency;
      this.egrLatency = egrLatency;
   }

   public String getTimingGroupId() {
      return timingGroupId;
   }

   public void setTimingGroupId(String timingGroupId) {
      this.timingGroupId = timingGroupId;
   }

   public String getClockAid() {
      return clockAid;
   }

   public void setClockAid(String clockAid) {
      this.clockAid = clockAid;
   }

   public String getAid() {
      return aid;
   }

   public void setAid(String aid) {
      this.aid = aid;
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

   public String getPortState() {
      return portState;
   }

   public void setPortState(String portState) {
      this.portState = portState;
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

   public String getAnnTo() {
      return annTo;
   }

   public void setAnnTo(String annTo) {
      this.annTo = annTo;
   }

   public String getDelayCorr() {
      return delayCorr;
   }

   public void setDelayCorr(String delayCorr) {
      this.delayCorr = delayCorr;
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

   public String getIngrLatency() {
      return ingrLatency;
   }

   public void setIngrLatency(String ingrLatency) {
      this.ingrLatency = ingrLatency;
   }

   public String getEgrLatency() {
      return egrLatency;
   }

   public void setEgrLatency(String egrLatency) {
      this.egrLatency = egrLatency;
   }
}
