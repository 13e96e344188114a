package com.jalnovel.tnui;

/**
 * How this client was launched, read by the applications that behave differently when another
 * manager starts them on one entity. The main start sets these before any application opens.
 */
public class SiteManager {

   /**
    * True when an outside network manager launched the client on one entity (its AID in
    * {@link #oneControlContextAid}); the applications then open on that entity and keep their
    * listeners only while shown. False for a user's own start.
    */
   public static boolean oneControlLaunch = false;

   /**
    * The AID the outside launch asked to show (e.g. an SNC), or null; an application clears it
    * once it has selected that entity.
    */
   public static String oneControlContextAid = null;

   /**
    * True when facility edit dialogs opened from the shelf level view offer Cancel and Apply
    * besides OK.
    */
   public static boolean slvFacilityEditsSupported = true;

   private SiteManager() {
   }
}
