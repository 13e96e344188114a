package com.sellara.optical.viking.sync.ieee1588.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Whether a timing port carries packet synchronization (PKTSYNC).
 */
public enum PacketSync {
   OFF("OFF"),
   ON("ON");

   /** The values by their TL1 text, in the order the screens offer them. */
   public static final Map<String, PacketSync> PACKET_SYNC_VALUES;

   static {
      Map<String, PacketSync> values = new LinkedHashMap<>();
      for(PacketSync v : values()) {
         values.put(v.value, v);
      }
      PACKET_SYNC_VALUES = Collections.unmodifiableMap(values);
   }

   private final String value;

   PacketSync(String value) {
      this.value = value;
   }

   /** The TL1 text of the value, as shown. */
   public String getValue() {
      return value;
   }

   /** The value of a TL1 text (or constant name); IllegalArgumentException for an unknown one. */
   public static PacketSync fromString(String text) {
      for(PacketSync v : values()) {
         if(v.value.equalsIgnoreCase(text.trim()) || v.name().equalsIgnoreCase(text.trim())) {
            return v;
         }
      }
      throw new IllegalArgumentException("Unknown PacketSync: " + text);
   }
}
