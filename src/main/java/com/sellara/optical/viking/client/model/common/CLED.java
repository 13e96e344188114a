package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.ui.fx.common.slv.CLEDListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An LED of a circuit pack. Its id is the card's id and its name ("1-5-ready", "1-5-3_link"); a
 * name starting with a number belongs to that port. Its state is the container's light state,
 * its colour that of its drawing; the panels drawing it listen for state changes.
 */
public class CLED extends CNEContainer {

   private final transient List<CLEDListener> listeners = new ArrayList<CLEDListener>();

   public CLED() {
      this(null, null, null);
   }

   public CLED(String key) {
      this(key, null, null);
   }

   public CLED(String key, HashMap<String, Object> properties, HashMap<String, CElement> elements) {
      super(key, properties, elements);
   }

   public CLED(CAID aid) {
      super(aid);
   }

   public void addListener(CLEDListener listener) {
      synchronized(listeners) {
         if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
         }
      }
   }

   public void removeListener(CLEDListener listener) {
      synchronized(listeners) {
         listeners.remove(listener);
      }
   }

   /** Sets the state and tells the panels drawing the LED. */
   @Override
   public void setLightState(LightState lightState) {
      super.setLightState(lightState);
      List<CLEDListener> copy;
      synchronized(listeners) {
         copy = new ArrayList<CLEDListener>(listeners);
      }
      for(CLEDListener listener : copy) {
         listener.updateLEDPanel(this);
      }
   }

   /** The LED's name: the "Name" property, else the last field of its AID. */
   public String getLEDName() {
      String name = getProperty(CStatic.NAME, String.class);
      if(name != null) {
         return name;
      }
      CAID aid = getAID();
      if(aid == null) {
         return "";
      }
      String[] tokens = aid.getTokens();
      return tokens[tokens.length - 1];
   }

   /** The port the LED belongs to (the number its name starts with); 0 for a card LED. */
   public int getLEDPort() {
      String name = getLEDName();
      int end = 0;
      while(end < name.length() && end < 9 && Character.isDigit(name.charAt(end))) {
         end++;
      }
      return end > 0 && end < name.length() ? Integer.parseInt(name.substring(0, end)) : 0;
   }

   public LightState getLEDState() {
      return getLightState();
   }

   public boolean isFlashing() {
      return getLightState() == LightState.FLASHING;
   }

   public boolean isLEDStateUnknown() {
      return getLightState() == null || getLightState() == LightState.UNKNOWN;
   }

   /** The colour shown: black when off, else the colour of the LED's drawing (null if none). */
   public CGraphicLED.Color getLEDColorValueForState() {
      if(getLightState() == LightState.OFF) {
         return CGraphicLED.Color.BLACK;
      }
      CGraphic graphic = getGraphic();
      return graphic != null ? graphic.getProperty(CGraphic.COLOR, CGraphicLED.Color.class) : null;
   }

   /** The state as a tooltip shows it, e.g. "Green, Flashing" or "Unknown". */
   public String getLEDStateToolTipText() {
      if(isLEDStateUnknown()) {
         return "Unknown";
      }
      String state = getLightState().name().charAt(0) + getLightState().name().substring(1).toLowerCase();
      CGraphicLED.Color color = getLEDColorValueForState();
      if(color == null || getLightState() == LightState.OFF) {
         return state;
      }
      return color.name().charAt(0) + color.name().substring(1).toLowerCase() + ", " + state;
   }

   /** What the NE says more about the LED (the "Additional Info" property), or "". */
   public String getLEDAdditionalInfo() {
      return getPropertyAsString(CStatic.ADDITIONAL_INFO);
   }
}
