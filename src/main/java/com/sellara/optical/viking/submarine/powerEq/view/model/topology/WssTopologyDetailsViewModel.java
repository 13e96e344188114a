/*
 * Holds the WSS shown in the topology view with two observable lists derived from it: all of its
 * NMCC channels, and the ASE entries whose overlap text is not "Yes". show replaces all three from
 * one WSS and clean empties them, so views bound to the property and lists follow each change.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.topology;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The transmit WSS of the selected line: its channels (NMCCs, selectable) and its free grid
 * slots an ASE channel can fill.
 */
public class WssTopologyDetailsViewModel {

   /**
    * Null when no WSS is shown; show and clean are the only writers here.
    */
   private final ObjectProperty<PEQDataWSS> wss = new SimpleObjectProperty<>();
   private final ObservableList<PEQDataFacilityNMCC> channels = FXCollections.observableArrayList();
   private final ObservableList<PEQDataFacilityASE> freeSlots = FXCollections.observableArrayList();

   public ObjectProperty<PEQDataWSS> wssProperty() {
      return wss;
   }

   public ObservableList<PEQDataFacilityNMCC> getChannels() {
      return channels;
   }

   public ObservableList<PEQDataFacilityASE> getFreeSlots() {
      return freeSlots;
   }

   /** Shows a WSS (null for none). */
   public void show(PEQDataWSS data) {
      // Clearing first keeps entries of the previous WSS from staying when the new one is null or
      // has fewer facilities.
      clean();
      wss.set(data);
      if(data != null) {
         channels.setAll(data.getNmccFacilities().values());
         for(PEQDataFacilityASE ase : data.getAseFacilities().values()) {
            // Only the exact text "Yes" marks a taken slot; any other value, null included, counts
            // as free because the comparison starts from the literal.
            if(!"Yes".equals(ase.getOverlap())) {
               freeSlots.add(ase);
            }
         }
      }
   }

   public void clean() {
      wss.set(null);
      channels.clear();
      freeSlots.clear();
   }
}
