package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

/**
 * Helpers the comms-setting tabs share: the AID shown to the user (with the bay when the NE names
 * its shelves by bay) and back, and which facilities can carry a data communication channel
 * (OTM, OTN and OCn/STM facilities, told by their AID type).
 */
public class CommsUtilities {

   private CommsUtilities() {
   }

   /**
    * The AID as shown to the user: its shelf written as bay-physical shelf when the product is a
    * Viking whose NE names shelves by bay, otherwise unchanged.
    */
   public static String getAIDTypeWithBay(Object product, String aid) {
      if(aid != null && product instanceof Viking && ((Viking)product).isBayIDSupported()) {
         return ((Viking)product).appendBayId(aid);
      }
      return aid;
   }

   /**
    * The AID as the NE takes it: a bay-physical shelf typed or shown is written back as the
    * logical shelf number.
    */
   public static String getAIDTypeWithoutBay(Object product, String aid) {
      if(aid != null && product instanceof Viking) {
         return ((Viking)product).suppressBayId(aid);
      }
      return aid;
   }

   /** True for an OTM facility (OTM, OTM2, OTMC2 ...). */
   public static boolean isOTMFacility(Object aid) {
      String type = getAIDType(aid);
      return type.startsWith("OTM");
   }

   /** True for an OTN facility (OTU and ODU trail and connection points). */
   public static boolean isOTNFacility(Object aid) {
      String type = getAIDType(aid);
      return type.startsWith("OTU") || type.startsWith("ODU");
   }

   /** True for a SONET or SDH line facility (OC3 ... OC768, STM1 ... STM256). */
   public static boolean isOCnFacility(Object aid) {
      String type = getAIDType(aid);
      return type.matches("OC\\d+") || type.matches("STM\\d+");
   }

   /**
    * The type of the AID: the text before its first dash, from a facility's AID or from the text
    * of any other object; "" for null.
    */
   public static String getAIDType(Object aid) {
      Object text = aid instanceof FacilityI ? ((FacilityI)aid).getAID() : aid;
      if(text == null) {
         return "";
      }
      String s = text.toString().trim().toUpperCase();
      int dash = s.indexOf('-');
      return dash >= 0 ? s.substring(0, dash) : s;
   }
}
