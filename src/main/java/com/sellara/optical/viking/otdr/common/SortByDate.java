package com.sellara.optical.viking.otdr.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders time stamps shown as text (table cells of times) by the time they name rather than by
 * their letters. It reads the display form "EEE, MMM d, HH:mm:ss z yyyy", the NE form
 * "yyyy-MM-dd HH:mm:ss" and the NE date and time forms with slashes; a text that is no time sorts
 * before every time, and two such texts compare as text.
 */
public class SortByDate implements Comparator<Object> {

   private static final String[] PATTERNS = {
         "EEE, MMM d, HH:mm:ss z yyyy",
         "yyyy-MM-dd HH:mm:ss",
         "yyyy-MM-dd,HH:mm:ss",
         "yyyy-MM-dd HH-mm-ss",
         "yy-MM-dd HH:mm:ss",
         "MM/dd/yyyy HH:mm:ss",
         "yyyy-MM-dd",
   };

   @Override
   public int compare(Object o1, Object o2) {
      String s1 = o1 != null ? o1.toString().trim() : "";
      String s2 = o2 != null ? o2.toString().trim() : "";
      Date d1 = parse(s1);
      Date d2 = parse(s2);
      if(d1 != null && d2 != null) {
         return d1.compareTo(d2);
      }
      if(d1 == null && d2 == null) {
         return s1.compareTo(s2);
      }
      return d1 == null ? -1 : 1;
   }

   /**
    * The time the text names in the first pattern that reads all of it, or null.
    */
   public static Date parse(String text) {
      if(text == null || text.isEmpty()) {
         return null;
      }
      for(String pattern : PATTERNS) {
         SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
         format.setLenient(false);
         try {
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(text, pos);
            if(date != null && pos.getIndex() == text.length()) {
               return date;
            }
         } catch (RuntimeException x) {
            //--- try the next pattern
         }
      }
      return null;
   }
}
