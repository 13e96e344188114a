/*
 * Creates the three topology panes itself and arranges them. Callers reach each pane, and through
 * it that pane's view model, with the getters; this control holds no other state.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.topology;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/** The topology of the selected line: transmit end and receive end side by side, the WSS under them. */
public class TopologyDetailsControl extends VBox {

   private final TransmitTopologyControl controlTransmitTopology = new TransmitTopologyControl();
   private final WssTopologyControl controlWssTopology = new WssTopologyControl();
   private final ReceiveTopologyControl controlReceiveTopology = new ReceiveTopologyControl();

   public TopologyDetailsControl() {
      super(6);
      // The transmit and receive ends share one row, and giving both Hgrow ALWAYS splits the spare
      // width between them.
      HBox ends = new HBox(6, controlTransmitTopology, controlReceiveTopology);
      HBox.setHgrow(controlTransmitTopology, Priority.ALWAYS);
      HBox.setHgrow(controlReceiveTopology, Priority.ALWAYS);
      // The WSS pane sits under the row of ends.
      getChildren().addAll(ends, controlWssTopology);
   }

   public TransmitTopologyControl getControlTransmitTopology() {
      return controlTransmitTopology;
   }

   public WssTopologyControl getControlWssTopology() {
      return controlWssTopology;
   }

   public ReceiveTopologyControl getControlReceiveTopology() {
      return controlReceiveTopology;
   }
}
