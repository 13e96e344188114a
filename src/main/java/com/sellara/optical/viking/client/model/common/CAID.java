package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.util.AidComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AID of an element of the shelf model, read from its text: an optional type ("OTM2",
 * "SLOT", "SHELF" ...), an optional extension telling which view of the unit it is
 * ({@link Extension}: "FAN-PHYS-1-3" is the physical fan, "OTM2-PROV-1-5" the provisioned card)
 * and its id fields (shelf, slot, port ...). A slot field may carry a sub-slot ("5.2" or "5S2").
 * Two AIDs with the same text are equal; AIDs sort by type, extension and then field by field.
 */
public class CAID implements Comparable<CAID>, Serializable {

   /** Which view of a unit the element stands for. */
   public enum Extension {
      NONE,
      PHYS,
      PROV,
      FIXED
   }

   /**
    * True once the shelf views show sub-slots: {@link #getID()} then keeps a slot's sub-slot
    * ("1-5.2"), otherwise it gives the slot alone ("1-5").
    */
   public static boolean SUPPORT_SUB_SLOT = false;

   private final String aidOriginal;
   private final String type;
   private final Extension extension;
   private final List<String> fields;

   public CAID(String aid) {
      aidOriginal = aid != null ? aid.trim() : "";
      List<String> tokens = new ArrayList<String>(Arrays.asList(aidOriginal.split("-")));
      if(aidOriginal.isEmpty()) {
         tokens.clear();
      }
      String t = "";
      Extension e = Extension.NONE;
      if(!tokens.isEmpty() && !startsWithDigit(tokens.get(0))) {
         t = tokens.remove(0);
      }
      if(!tokens.isEmpty()) {
         for(Extension x : Extension.values()) {
            if(x != Extension.NONE && x.name().equals(tokens.get(0))) {
               e = x;
               tokens.remove(0);
               break;
            }
         }
      }
      type = t;
      extension = e;
      fields = tokens;
   }

   private static boolean startsWithDigit(String s) {
      return s.length() > 0 && Character.isDigit(s.charAt(0));
   }

   /** The key elements with this AID are stored under: the AID text. */
   public String getKey() {
      return aidOriginal;
   }

   /** The AID text as given. */
   public String getAIDOriginal() {
      return aidOriginal;
   }

   /** The type ("OTM2", "SLOT" ...); "" when the AID starts with a number. */
   public String getType() {
      return type;
   }

   public Extension getExtension() {
      return extension;
   }

   /**
    * The id fields joined by dashes ("1-5-3"); a slot's sub-slot is kept only while
    * {@link #SUPPORT_SUB_SLOT} is set.
    */
   public String getID() {
      if(SUPPORT_SUB_SLOT || fields.size() < 2) {
         return getIDOriginal();
      }
      List<String> list = new ArrayList<String>(fields);
      String slot = list.get(1);
      int cut = subSlotSeparator(slot);
      if(cut > 0) {
         list.set(1, slot.substring(0, cut));
      }
      return String.join("-", list);
   }

   /** The id fields as written in the AID text. */
   public String getIDOriginal() {
      return String.join("-", fields);
   }

   /** Every dash-separated token of the AID text, type and extension included. */
   public String[] getTokens() {
      return aidOriginal.split("-");
   }

   /**
    * The number id field index holds (0 shelf, 1 slot, 2 port ...), read from its leading
    * digits; -1 when the AID has no such field or it starts with no digit.
    */
   public int getInteger(int index) {
      if(index < 0 || index >= fields.size()) {
         return -1;
      }
      String field = fields.get(index);
      int end = 0;
      while(end < field.length() && end < 9 && Character.isDigit(field.charAt(end))) {
         end++;
      }
      return end > 0 ? Integer.parseInt(field.substring(0, end)) : -1;
   }

   public int getShelf() {
      return getInteger(0);
   }

   public int getSlot() {
      return getInteger(1);
   }

   /** The sub-slot written in the slot field ("5.2" or "5S2" give 2); 0 when none. */
   public int getSubSlot() {
      if(fields.size() < 2) {
         return 0;
      }
      String slot = fields.get(1);
      int cut = subSlotSeparator(slot);
      if(cut < 0) {
         return 0;
      }
      String sub = slot.substring(cut + 1);
      return sub.matches("\\d{1,9}") ? Integer.parseInt(sub) : 0;
   }

   public int getPort() {
      return getInteger(2);
   }

   private static int subSlotSeparator(String slot) {
      int dot = slot.indexOf('.');
      if(dot > 0) {
         return dot;
      }
      int s = slot.indexOf('S');
      return s > 0 && Character.isDigit(slot.charAt(0)) ? s : -1;
   }

   @Override
   public int compareTo(CAID other) {
      int c = type.compareTo(other.type);
      if(c == 0) {
         c = extension.compareTo(other.extension);
      }
      for(int i = 0; c == 0 && i < Math.min(fields.size(), other.fields.size()); i++) {
         c = AidComparator.compareToken(fields.get(i), other.fields.get(i));
      }
      return c != 0 ? c : Integer.compare(fields.size(), other.fields.size());
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof CAID && aidOriginal.equals(((CAID)obj).aidOriginal);
   }

   @Override
   public int hashCode() {
      return aidOriginal.hashCode();
   }

   @Override
   public String toString() {
      return aidOriginal;
   }
}
