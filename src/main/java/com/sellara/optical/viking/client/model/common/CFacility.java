package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * A facility (OTM2, OPTMON ...) of a port or card in the shelf model.
 */
public class CFacility extends CNEContainer {

   public CFacility() {
      this(null, null, null);
   }

   public CFacility(String key) {
      this(key, null, null);
   }

   public CFacility(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CFacility(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CFacility(CAID aid) {
      super(aid);
   }
}
