package com.sellara.optical.viking.sync.ieee1588.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PTP state of a timing port as the NE reports it (PORTSTATE).
 */
public enum PortState {
   INITIALIZING("INITIALIZING"),
   FAULTY("FAULTY"),
   DISABLED("DISABLED"),
   LISTENING("LISTENING"),
   PRE_MASTER("PRE-MASTER"),
   MASTER("MASTER"),
   PASSIVE("PASSIVE"),
   UNCALIBRATED("UNCALIBRATED"),
   SLAVE("SLAVE");

   private final String value;

   PortState(String value) {
      this.value = value;
   }

   /** The TL1 text of the value, as shown. */
   public String getValue() {
      return value;
   }

   /** The value of a TL1 text (or constant name); IllegalArgumentException for an unknown one. */
   public static PortState fromString(String text) {
      for(PortState v : values()) {
         if(v.value.equalsIgnoreCase(text.trim()) || v.name().equalsIgnoreCase(text.trim())) {
            return v;
         }
      }
      throw new IllegalArgumentException("Unknown PortState: " + text);
   }
}
