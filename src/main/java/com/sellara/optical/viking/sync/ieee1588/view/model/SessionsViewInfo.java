package com.sellara.optical.viking.sync.ieee1588.view.model;

/**
 * One PTP session of a TMGTP as the sessions table shows it: the peer's IP address and the
 * granted (gmr) and requested (rdg) announce, delay-response and sync message rates.
 */
public class SessionsViewInfo {

   private final String ipAddr;
   private final String gmrAnn;
   private final String gmrDresp;
   private final String gmrSync;
   private final String rdgAnn;
   private final String rdgDresp;
   private final String rdgSync;

   public SessionsViewInfo(String ipAddr, String gmrAnn, String gmrDresp, String gmrSync, String rdgAnn,
         String rdgDresp, String rdgSync) {
      this.ipAddr = ipAddr;
      this.gmrAnn = gmrAnn;
      this.gmrDresp = gmrDresp;
      this.gmrSync = gmrSync;
      this.rdgAnn = rdgAnn;
      this.rdgDresp = rdgDresp;
      this.rdgSync = rdgSync;
   }

   public String getIpAddr() {
      return ipAddr;
   }

   public String getGmrAnn() {
      return gmrAnn;
   }

   public String getGmrDresp() {
      return gmrDresp;
   }

   public String getGmrSync() {
      return gmrSync;
   }

   public String getRdgAnn() {
      return rdgAnn;
   }

   public String getRdgDresp() {
      return rdgDresp;
   }

   public String getRdgSync() {
      return rdgSync;
   }
}
