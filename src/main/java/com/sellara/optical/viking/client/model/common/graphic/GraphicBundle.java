package com.sellara.optical.viking.client.model.common.graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A properties bundle describing how shelves or circuit packs are drawn (e.g.
 * graphics/slv/SHELF.properties, graphics/slv/OTM2.properties). A PEC names its family with
 * {@code <pec>.FAMILY} (a PEC without it is its own family) and its picture with
 * {@code <pec>.IMAGE}; a family gives its size ({@code <family>.HEIGHT}, {@code .WIDTH}), its
 * ports ({@code <family>.<port>.PORTTYPE} and the PORT_* ratios), its LEDs
 * ({@code <family>.<led>.LED_SHAPE} and the LED_* ratios) and, for a shelf, its direction and
 * sub-shelves.
 */
public class GraphicBundle {

   private final String name;
   private final ResourceBundle bundle;

   private GraphicBundle(String name, ResourceBundle bundle) {
      this.name = name;
      this.bundle = bundle;
   }

   /** The bundle of that name, or null when none is installed. */
   public static GraphicBundle load(String name) {
      try {
         return new GraphicBundle(name, ResourceBundle.getBundle(name, Locale.getDefault(), GraphicBundle.class.getClassLoader()));
      } catch (MissingResourceException x) {
         return null;
      }
   }

   public String getName() {
      return name;
   }

   public boolean keyExists(String key) {
      return key != null && bundle.containsKey(key);
   }

   /**
    * The value of the key, trimmed.
    *
    * @throws MissingResourceException when the bundle lacks the key
    */
   public String getValue(String key) {
      return bundle.getString(key).trim();
   }

   /** The family of a circuit pack PEC, or null when the bundle does not know the PEC. */
   public String getPrefixFamily(String pec) {
      if(pec == null) {
         return null;
      }
      if(keyExists(pec + ".FAMILY")) {
         return getValue(pec + ".FAMILY");
      }
      return keyExists(pec + ".HEIGHT") || keyExists(pec + ".IMAGE") ? pec : null;
   }

   /** The shelf family of a shelf (backplane) PEC, or null when the bundle does not know it. */
   public String getPrefixShelfFamily(String pec) {
      if(pec == null) {
         return null;
      }
      if(keyExists(pec + ".FAMILY")) {
         return getValue(pec + ".FAMILY");
      }
      return keyExists(pec + ".DIRECTION") ? pec : null;
   }

   /** The port names of the PEC's family, sorted. */
   public List<String> getPortsForCard(String pec) {
      return getNames(getPrefixFamily(pec), ".PORTTYPE");
   }

   /** The LED names of the PEC's family, sorted. */
   public List<String> getLedsForCard(String pec) {
      return getNames(getPrefixFamily(pec), ".LED_SHAPE");
   }

   /** The names n of the keys {@code <family>.n<suffix>}. */
   private List<String> getNames(String family, String suffix) {
      List<String> names = new ArrayList<String>();
      if(family != null) {
         String start = family + ".";
         for(String key : Collections.list(bundle.getKeys())) {
            if(key.startsWith(start) && key.endsWith(suffix) && key.length() > start.length() + suffix.length()) {
               String n = key.substring(start.length(), key.length() - suffix.length());
               if(!n.contains(".") && !names.contains(n)) {
                  names.add(n);
               }
            }
         }
      }
      Collections.sort(names);
      return names;
   }

   /** A comma-separated list value, or an empty list when the key is missing. */
   public List<String> getList(String key) {
      List<String> list = new ArrayList<String>();
      if(keyExists(key)) {
         for(String s : getValue(key).split(",")) {
            if(!s.trim().isEmpty()) {
               list.add(s.trim());
            }
         }
      }
      return list;
   }

   /**
    * The slot span of a family: a family named after its span ("DOUBLE_...", "TRIPLE_...")
    * takes that span, any other is single.
    */
   public static CGraphicCircuitPack.Type getSlotTypeValue(String family) {
      if(family != null) {
         for(CGraphicCircuitPack.Type type : CGraphicCircuitPack.Type.values()) {
            if(family.toUpperCase().startsWith(type.name())) {
               return type;
            }
         }
      }
      return CGraphicCircuitPack.Type.SINGLE;
   }

   public static CGraphicLED.Shape getLEDShapeValue(String value) {
      return CGraphicLED.Shape.valueOf(value.trim().toUpperCase());
   }

   public static CGraphicLED.Color getLEDColorValue(String value) {
      return CGraphicLED.Color.valueOf(value.trim().toUpperCase());
   }

   public static CGraphicPort.Type getPortTypeValue(String value) {
      return CGraphicPort.Type.valueOf(value.trim().toUpperCase());
   }

   public static CGraphic.Direction getShelfDirection(String value) {
      return CGraphic.Direction.valueOf(value.trim().toUpperCase());
   }

   /** The shelf type a shelf family is named after, or null for another name. */
   public static CGraphicShelf.Type getShelfType(String prefix) {
      for(CGraphicShelf.Type type : CGraphicShelf.Type.values()) {
         if(type.name().equalsIgnoreCase(prefix)) {
            return type;
         }
      }
      return null;
   }
}
