/*
 * Represents a network element, the container just below the network: it finds its shelves among
 * its direct children and spreads a batch of alarms onto the nodes of one shelf, falling back to
 * the shelf or to itself when no matching node is found.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CNE extends CNEContainer {

   public CNE() {
      this(null, null);
   }

   public CNE(String key) {
      this(key, null);
   }

   public CNE(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CNE(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   /** Whether the NE's AIDs carry bays, as the session of the NE ("Object") says. */
   public boolean isBayIDSupported() {
      Object session = getProperty("Object");
      return session instanceof com.jalnovel.optical.viking.Viking && ((com.jalnovel.optical.viking.Viking)session).isBayIDSupported();
   }

   /**
    * Looks only at direct shelf children and returns the first one reporting itself primary, or
    * null.
    */
   public CShelf getPrimaryShelf() {
      for(CShelf shelf : getElements(CShelf.class, false)) {
         if(shelf.isPrimary()) {
            return shelf;
         }
      }
      return null;
   }

   /**
    * First shelf in the order CShelf.getShelfOrdered gives; null when there are no shelves.
    */
   public CShelf getFirstShelf() {
      List<CShelf> list = getShelvesOrdered();
      return list != null && list.size() > 0 ? list.get(0) : null;
   }

   public List<CShelf> getShelvesOrdered() {
      return CShelf.getShelfOrdered(getElements(CShelf.class, false));
   }

   /**
    * Each alarm is matched by its "Unit Raw" AID against the shelf's subtree. A physical-extension
    * match is redirected to its provisioned sibling when one exists, so alarms land on the
    * provisioned view. Unmatched alarms go to the shelf, or to this NE when no shelf is given.
    */
   public void initializeAlarms(CShelf shelf, Collection<CAlarm> alarms) {
      if(alarms != null) {
         for(CAlarm alarm : alarms) {
            CAID aid = alarm.getProperty("Unit Raw", CAID.class);
            CElement element = shelf != null ? shelf.findElementWithAID(aid, true) : null;
            if(element instanceof CNEContainer) {
               CNEContainer neContainer = (CNEContainer)element;
               if(neContainer.getAIDExtension() == CAID.Extension.PHYS) {
                  CNEContainer prov = neContainer.getProvisioned();
                  if(prov != null) {
                     neContainer = prov;
                  }
               }
               neContainer.addAlarm(alarm);
            } else if(shelf != null) {
               //--- Fan and power alarms are attached to the slot holding the unit
               if("FAN".equals(aid.getType()) || "PWR".equals(aid.getType())) {
                  element = shelf.findElementWithAID(new CAID("SLOT-" + aid.getID()), true);
               }
               if(element instanceof CNEContainer) {
                  ((CNEContainer)element).addAlarm(alarm);
               } else {
                  shelf.addAlarm(alarm);
               }
            } else {
               addAlarm(alarm);
            }
         }
      }
   }

   /**
    * Fills AID, display string and name from the key so a bare NE can be shown; returns the same
    * instance for chaining, and null passes through.
    */
   public static CNE createStubAttributes(CNE ne) {
      if(ne != null) {
         ne.addProperty("AID", new CAID(ne.getKey()));
         ne.addProperty("Display String", ne.getKey());
         ne.addProperty("Name", ne.getKey());
      }
      return ne;
   }
}
