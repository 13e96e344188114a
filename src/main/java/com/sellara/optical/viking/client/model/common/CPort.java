package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * A port of a circuit pack; its facilities are its children.
 */
public class CPort extends CNEContainer {

   public CPort() {
      this(null, null, null);
   }

   public CPort(String key) {
      this(key, null, null);
   }

   public CPort(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CPort(CAID aid) {
      super(aid);
   }

   /** The port number of the AID (shelf-slot-port); -1 without one. */
   public int getPortNo() {
      CAID aid = getAID();
      return aid != null ? aid.getPort() : -1;
   }
}
