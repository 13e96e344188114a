package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * A slot of a shelf; the circuit packs in it (physical and provisioned) are its children.
 */
public class CSlot extends CNEContainer {

   public CSlot() {
      this(null, null, null);
   }

   public CSlot(String key) {
      this(key, null, null);
   }

   public CSlot(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CSlot(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CSlot(CAID aid) {
      super(aid);
   }
}
