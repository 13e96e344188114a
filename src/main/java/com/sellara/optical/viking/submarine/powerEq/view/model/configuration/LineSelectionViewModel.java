package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The lines the line selection offers: the transmit lines (of the LIMs' line adjacencies) and
 * the receive lines their far ends name.
 */
public class LineSelectionViewModel {

   private final ObservableList<String> transmitNodes = FXCollections.observableArrayList();
   private final ObservableList<String> receiveNodes = FXCollections.observableArrayList();

   public ObservableList<String> getTransmitNodes() {
      return transmitNodes;
   }

   public ObservableList<String> getReceiveNodes() {
      return receiveNodes;
   }
}
