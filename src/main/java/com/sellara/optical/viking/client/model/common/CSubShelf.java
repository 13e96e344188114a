package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * A fixed part of a shelf (backplane, I/O panel, fan housing ...) in the shelf model.
 */
public class CSubShelf extends CNEContainer {

   public CSubShelf() {
      this(null, null, null);
   }

   public CSubShelf(String key) {
      this(key, null, null);
   }

   public CSubShelf(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CSubShelf(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CSubShelf(CAID aid) {
      super(aid);
   }
}
