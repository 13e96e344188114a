package com.sellara.optical.viking.sync.ieee1588.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Whether a G.8275.1 timing port may only be master (MASTERONLY).
 */
public enum MasterOnly {
   TRUE("TRUE"),
   FALSE("FALSE");

   /** The values by their TL1 text, in the order the screens offer them. */
   public static final Map<String, MasterOnly> MASTER_ONLY_VALUES;

   static {
      Map<String, MasterOnly> values = new LinkedHashMap<>();
      for(MasterOnly v : values()) {
         values.put(v.value, v);
      }
      MASTER_ONLY_VALUES = Collections.unmodifiableMap(values);
   }

   private final String value;

   MasterOnly(String value) {
      this.value = value;
   }

   /** The TL1 text of the value, as shown. */
   public String getValue() {
      return value;
   }

   /** The value of a TL1 text (or constant name); IllegalArgumentException for an unknown one. */
   public static MasterOnly fromString(String text) {
      for(MasterOnly v : values()) {
         if(v.value.equalsIgnoreCase(text.trim()) || v.name().equalsIgnoreCase(text.trim())) {
            return v;
         }
      }
      throw new IllegalArgumentException("Unknown MasterOnly: " + text);
   }
}
