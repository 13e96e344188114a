package com.sellara.optical.viking.submarine.powerEq.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helpers of the power equalization tool: its texts, the number format of powers, and the
 * reading of the far-end addresses (PROVFEADDR) of the line and peer adjacencies, which start
 * with the far-end TID ("NODEB-7-WEST-1-LINE-IN": TID NODEB, shelf 7).
 */
public class PEQUtils {

   /** The texts of the power equalization tool (power.eq.* and ase.* keys). */
   public static final ResourceBundle resourcesEqTool = ResourceBundle.getBundle("submarine.powerEq.general",
         Locale.getDefault(), PEQUtils.class.getClassLoader());

   /** Powers as sent and shown: two decimals, a dot as separator. */
   public static final DecimalFormat FORMATTER_2_DP = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

   private static final String PROVFEADDR = "PROVFEADDR";
   private static final String PROVFEADDRFORMAT = "PROVFEADDRFORMAT";

   private PEQUtils() {
   }

   /** The text of a key of the tool's bundle, or the key itself when the bundle lacks it. */
   public static String getValueFromEqResource(String key) {
      try {
         return resourcesEqTool.getString(key);
      } catch (MissingResourceException x) {
         return key;
      }
   }

   /** True when the text is a finite number. */
   public static boolean isDouble(String value) {
      if(value == null) {
         return false;
      }
      try {
         double d = Double.parseDouble(value.trim());
         return !Double.isNaN(d) && !Double.isInfinite(d);
      } catch (NumberFormatException x) {
         return false;
      }
   }

   /** The provisioned far-end address of a line adjacency facility, or null when it has none. */
   public static String parseLineAdjProvFeAddr(FacilityI facility) {
      return getAttribute(facility, PROVFEADDR);
   }

   /** The format of the far-end address of a line adjacency facility, or null. */
   public static String parseLineAdjProvFeAddrFormat(FacilityI facility) {
      return getAttribute(facility, PROVFEADDRFORMAT);
   }

   /** The provisioned far-end address of a peer adjacency facility, or null. */
   public static String parsePeerAdjProvFeAddr(FacilityI facility) {
      return getAttribute(facility, PROVFEADDR);
   }

   /**
    * The far-end TID of a line adjacency's far-end address: the fields before the shelf number
    * ("NODE-B-7-WEST-1-LINE-IN" gives "NODE-B"); null when the address has no TID before a
    * number.
    */
   public static String parseTidUsingFarEndAddr(String farEndAddr) {
      return tidBeforeShelf(farEndAddr);
   }

   /**
    * The far-end TID of a peer adjacency's far-end address (TID-shelf-slot-port ...), read the
    * same way.
    */
   public static String parseTidUsingFarEndAddrOfAdjPeer(String farEndAddr) {
      return tidBeforeShelf(farEndAddr);
   }

   private static String tidBeforeShelf(String address) {
      if(address == null) {
         return null;
      }
      String[] tokens = address.trim().split("-");
      for(int i = 1; i < tokens.length; i++) {
         if(tokens[i].matches("\\d+")) {
            StringBuilder tid = new StringBuilder(tokens[0]);
            for(int j = 1; j < i; j++) {
               tid.append('-').append(tokens[j]);
            }
            return tid.toString();
         }
      }
      return null;
   }

   private static String getAttribute(FacilityI facility, String name) {
      PropertiesI attributes = facility != null ? facility.getAttributes() : null;
      Object value = attributes != null ? attributes.getPropertyValue(name) : null;
      if(value instanceof com.jalnovel.optical.equipment.ConstantI) {
         value = ((com.jalnovel.optical.equipment.ConstantI)value).getKey();
      }
      if(value == null) {
         return null;
      }
      String s = value.toString().trim();
      return s.isEmpty() ? null : s;
   }
}
