package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import java.util.HashMap;

/**
 * A circuit pack (card, fan, power unit, access panel ...) in a slot. Its ports and LEDs are
 * child elements whose ids extend the card's ("1-5" gives the port "1-5-3" and the LED
 * "1-5-ready"); {@link #createGraphicElements()} makes those its drawing shows and it lacks,
 * through the factory methods a product's subclass overrides.
 */
public class CCircuitPack extends CNEContainer {

   public CCircuitPack() {
      this(null, null, null);
   }

   public CCircuitPack(String key) {
      this(key, null, null);
   }

   public CCircuitPack(String key, HashMap<String, Object> properties) {
      this(key, properties, null);
   }

   public CCircuitPack(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CCircuitPack(CAID aid) {
      super(aid);
   }

   /** True for the shelf's access panel. */
   public boolean isAccessPanel() {
      return isAP();
   }

   /** True for a passive unit (no power, drawn apart from the shelf); the "Passive Card" flag. */
   public boolean isPassive() {
      Boolean passive = getProperty(CStatic.PASSIVE_CARD, Boolean.class);
      return passive != null && passive.booleanValue();
   }

   /**
    * True when the slot number is drawn over the pack in a position of that kind: over cards,
    * not over fans, power units or panels.
    */
   public boolean supportsSlotsOvelayed(CGraphicSubShelf.Type type) {
      return type == CGraphicSubShelf.Type.CARD;
   }

   /** The class of this pack's ports. */
   public Class<? extends CPort> getPortClass() {
      return CPort.class;
   }

   /** A new port "number" of the pack whose id is id, of the drawn type. */
   public CPort createPort(CGraphicPort.Type type, String id, String number) {
      CPort port = new CPort(new CAID(getAIDType() + "-" + id + "-" + number));
      port.addProperty(CStatic.TYPE, type);
      return port;
   }

   /** The class of this pack's LEDs. */
   public Class<? extends CLED> getLEDClass() {
      return CLED.class;
   }

   /** A new LED "number" of the pack whose id is id. */
   public CLED createLED(String id, String number) {
      return new CLED(new CAID("LED-" + id + "-" + number));
   }

   /**
    * Lets a pack with sub-modules name, in a drawn port, the sub-module plugged there; a plain
    * pack has none and leaves the port as drawn.
    */
   public void setSubModeleInGraphic(CGraphicPort.Type type, CGraphicPort gp) {
   }

   /**
    * Adds the ports and LEDs the pack's drawing shows and the pack does not hold yet, each with
    * its drawing as its "Graphic".
    */
   public void createGraphicElements() {
      CGraphic graphic = getGraphic();
      if(!(graphic instanceof CGraphicCircuitPack)) {
         return;
      }
      CGraphicCircuitPack gcp = (CGraphicCircuitPack)graphic;
      // the id as written: a module's ports keep its sub-slot ("1-8S1-1") however early the
      // model is built, before or after the views turn CAID.SUPPORT_SUB_SLOT on
      String id = getAID() != null ? getAID().getIDOriginal() : "";
      if(gcp.getGraphicPorts() != null) {
         for(CGraphicPort gp : gcp.getGraphicPorts()) {
            String number = gp.getProperty(CGraphic.NUMBER, String.class);
            CGraphicPort.Type type = gp.getProperty(CGraphic.TYPE, CGraphicPort.Type.class);
            if(number == null) {
               continue;
            }
            setSubModeleInGraphic(type, gp);
            CPort port = findElementWithID(getPortClass(), id + "-" + number);
            if(port == null) {
               port = createPort(type, id, number);
               if(port != null) {
                  addElement(port);
               }
            }
            if(port != null) {
               port.setGraphic(gp);
            }
         }
      }
      if(gcp.getGraphicLEDs() != null) {
         for(CGraphicLED gled : gcp.getGraphicLEDs()) {
            String number = gled.getProperty(CGraphic.NUMBER, String.class);
            if(number == null) {
               continue;
            }
            CLED led = findElementWithID(getLEDClass(), id + "-" + number);
            if(led == null) {
               led = createLED(id, number);
               if(led != null) {
                  addElement(led);
               }
            }
            if(led != null) {
               led.setGraphic(gled);
            }
         }
      }
   }
}
