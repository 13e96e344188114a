package com.sellara.optical.viking.submarine.powerEq.view.model.topology;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The lines ("name: value") a topology detail view shows; {@link #clean()} empties it. */
public class TopologyDetailsViewModel {

   private final ObservableList<String> details = FXCollections.observableArrayList();

   public ObservableList<String> getDetails() {
      return details;
   }

   public void clean() {
      details.clear();
   }
}
