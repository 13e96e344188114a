/*
 * Shows the transmit end's details as a list inside a fixed-height titled pane that cannot be
 * collapsed. The list is built over its own view model's details list, so filling that list
 * updates the display.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.topology;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.model.topology.TransmitTopologyDetailsViewModel;

import javafx.scene.control.ListView;
import javafx.scene.control.TitledPane;

/** The transmit end of the selected line, as lines of text. */
public class TransmitTopologyControl extends TitledPane {

   /**
    * Created here and reached through the getter; the list below is bound to its details.
    */
   private final TransmitTopologyDetailsViewModel modelTransmitTopologyDetails = new TransmitTopologyDetailsViewModel();

   public TransmitTopologyControl() {
      super(PEQUtils.getValueFromEqResource("power.eq.topology.transmit"), null);
      ListView<String> list = new ListView<>(modelTransmitTopologyDetails.getDetails());
      // The preferred and minimum heights are both 110, so the list keeps its height when the
      // window shrinks.
      list.setPrefHeight(110);
      list.setMinHeight(110);
      setContent(list);
      setCollapsible(false);
   }

   public TransmitTopologyDetailsViewModel getModelTransmitTopologyDetails() {
      return modelTransmitTopologyDetails;
   }
}
