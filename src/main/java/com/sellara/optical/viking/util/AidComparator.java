package com.sellara.optical.viking.util;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.Comparator;

/**
 * Orders AIDs (or facilities by their AID) the way a user reads them: field by field on the
 * dashes, numbers by value and words by their letters, so OTM2-1-2-1 comes before OTM2-1-10-1
 * and a shorter AID before a longer one that starts the same.
 */
public class AidComparator implements Comparator<Object> {

   @Override
   public int compare(Object o1, Object o2) {
      return compareAids(aidOf(o1), aidOf(o2));
   }

   private static String aidOf(Object o) {
      if(o instanceof FacilityI) {
         Object aid = ((FacilityI)o).getAID();
         return aid != null ? aid.toString() : "";
      }
      return o != null ? o.toString() : "";
   }

   /**
    * Compares two AID texts field by field.
    */
   public static int compareAids(String aid1, String aid2) {
      String[] t1 = aid1.split("-");
      String[] t2 = aid2.split("-");
      for(int i = 0; i < Math.min(t1.length, t2.length); i++) {
         int c = compareToken(t1[i], t2[i]);
         if(c != 0) {
            return c;
         }
      }
      return Integer.compare(t1.length, t2.length);
   }

   /**
    * Numbers compare by value and come before words; words compare by their letters; a number
    * followed by a letter (e.g. 3A, the sub-slot form) compares by the number first.
    */
   public static int compareToken(String s1, String s2) {
      int n1 = leadingDigits(s1);
      int n2 = leadingDigits(s2);
      if(n1 > 0 && n2 > 0) {
         int c = Long.compare(Long.parseLong(s1.substring(0, Math.min(n1, 18))), Long.parseLong(s2.substring(0, Math.min(n2, 18))));
         return c != 0 ? c : s1.substring(n1).compareTo(s2.substring(n2));
      }
      if(n1 > 0) {
         return -1;
      }
      if(n2 > 0) {
         return 1;
      }
      return s1.compareTo(s2);
   }

   private static int leadingDigits(String s) {
      int i = 0;
      while(i < s.length() && Character.isDigit(s.charAt(i))) {
         i++;
      }
      return i;
   }
}
