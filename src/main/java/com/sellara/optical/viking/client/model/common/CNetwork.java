package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.GraphicBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The root of the shelf model: one instance holding the network elements the views show (by
 * key), the listeners registered per network element, and the shelf graphic bundles loaded so
 * far. The fire methods tell the listeners of an NE, on the calling thread.
 */
public class CNetwork extends CContainer {

   private static final CNetwork INSTANCE = new CNetwork();

   private final Map<CNE, List<CNEListener>> listeners = new HashMap<CNE, List<CNEListener>>();

   private final Map<String, GraphicBundle> bundles = new HashMap<String, GraphicBundle>();

   private CNetwork() {
      super("Network");
   }

   public static CNetwork getInstance() {
      return INSTANCE;
   }

   public void addNEListener(CNE ne, CNEListener listener) {
      if(ne == null || listener == null) {
         return;
      }
      synchronized(listeners) {
         List<CNEListener> list = listeners.get(ne);
         if(list == null) {
            listeners.put(ne, list = new ArrayList<CNEListener>());
         }
         if(!list.contains(listener)) {
            list.add(listener);
         }
      }
   }

   public void removeNEListener(CNE ne, CNEListener listener) {
      synchronized(listeners) {
         List<CNEListener> list = listeners.get(ne);
         if(list != null) {
            list.remove(listener);
            if(list.isEmpty()) {
               listeners.remove(ne);
            }
         }
      }
   }

   /** Drops every listener of the NE. */
   public void removeNEListeners(CNE ne) {
      synchronized(listeners) {
         listeners.remove(ne);
      }
   }

   private List<CNEListener> getNEListeners(CNE ne) {
      synchronized(listeners) {
         List<CNEListener> list = listeners.get(ne);
         return list != null ? new ArrayList<CNEListener>(list) : new ArrayList<CNEListener>(0);
      }
   }

   public void fireNEChanged(CNE ne) {
      for(CNEListener listener : getNEListeners(ne)) {
         listener.neChanged(ne);
      }
   }

   public void fireNEDisposed(CNE ne) {
      for(CNEListener listener : getNEListeners(ne)) {
         listener.neDisposed(ne);
      }
   }

   public void fireNEError(CNE ne) {
      for(CNEListener listener : getNEListeners(ne)) {
         listener.neError(ne);
      }
   }

   public void fireNERefreshed(CNE ne) {
      for(CNEListener listener : getNEListeners(ne)) {
         listener.neRefreshed(ne);
      }
   }

   /**
    * The shelf graphic bundle of that name (e.g. "graphics.slv.SHELF"), loaded once; null when
    * no such bundle is installed.
    */
   public GraphicBundle getGraphicBundle(String name) {
      synchronized(bundles) {
         if(!bundles.containsKey(name)) {
            bundles.put(name, GraphicBundle.load(name));
         }
         return bundles.get(name);
      }
   }
}
