/*
 * Shows the channels of the WSS view model in a table and its free grid slots in a list, both
 * built over the model's observable lists. Checking a channel calls the WSS's selectChannel, so
 * the channel's NMCC, CHC and SSC change together. Selecting slots in the list sets the selected
 * flag on each slot the model lists. The title follows the model's wss property.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.topology;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.sellara.optical.viking.submarine.powerEq.view.model.topology.WssTopologyDetailsViewModel;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ListChangeListener;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * The transmit WSS: a table of its channels (a check selects the NMCC with its CHC and SSC for
 * the equalization) and the list of free grid slots (those selected get ASE channels).
 */
public class WssTopologyControl extends TitledPane {

   /**
    * Owns the channel and free slot lists shown here; filling them is what changes the table and
    * the slot list.
    */
   private final WssTopologyDetailsViewModel modelWssTxTopologyDetails = new WssTopologyDetailsViewModel();
   /**
    * Its rows are the model's channel list itself.
    */
   private final TableView<PEQDataFacilityNMCC> table = new TableView<>(modelWssTxTopologyDetails.getChannels());

   public WssTopologyControl() {
      super(PEQUtils.getValueFromEqResource("power.eq.topology.wss"), null);
      // A check box can be edited only when both the table and its column are editable.
      table.setEditable(true);
      TableColumn<PEQDataFacilityNMCC, Boolean> selected = new TableColumn<>(PEQUtils.getValueFromEqResource("power.eq.column.selected"));
      selected.setCellValueFactory(c -> {
         // Each cell value is a new property that starts from the NMCC's current selection. The
         // selection itself lives in the data objects, not in this property.
         SimpleBooleanProperty p = new SimpleBooleanProperty(c.getValue().getIsSelected());
         // A change made with the check box goes to the WSS's selectChannel, which also marks the
         // channel's CHC and SSC when they exist.
         p.addListener((o, was, now) -> c.getValue().getWssPowerEq().selectChannel(c.getValue(), now.booleanValue()));
         return p;
      });
      selected.setCellFactory(CheckBoxTableCell.forTableColumn(selected));
      selected.setEditable(true);
      table.getColumns().add(selected);
      // No attribute is given, so this column shows the NMCC's AID.
      table.getColumns().add(column("power.eq.column.aid", null));
      table.getColumns().add(column("power.eq.column.target", "CTRLTARGPOW"));
      table.getColumns().add(column("power.eq.column.output", "CTRLOUTPOW"));
      table.getColumns().add(column("power.eq.column.base", "BASETARGPOW"));
      table.getColumns().add(column("power.eq.column.opaque", "ISOPQ"));
      table.setPrefHeight(170);
      ListView<PEQDataFacilityASE> slots = new ListView<>(modelWssTxTopologyDetails.getFreeSlots());
      slots.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
      slots.setCellFactory(l -> new javafx.scene.control.ListCell<PEQDataFacilityASE>() {
         @Override
         protected void updateItem(PEQDataFacilityASE item, boolean empty) {
            super.updateItem(item, empty);
            // Shows the center frequency with three decimals; for example, 193.1 becomes "193.100
            // THz". Empty rows show no text.
            setText(empty || item == null ? null : String.format("%.3f THz", item.getCenterFrequency()));
         }
      });
      // On any selection change, the flag of every listed slot is set again from the whole
      // selection, so slots that were dropped are cleared as well as new ones set.
      slots.getSelectionModel().getSelectedItems().addListener((ListChangeListener<PEQDataFacilityASE>)c -> {
         for(PEQDataFacilityASE ase : modelWssTxTopologyDetails.getFreeSlots()) {
            ase.setSelected(slots.getSelectionModel().getSelectedItems().contains(ase));
         }
      });
      slots.setPrefWidth(150);
      VBox aseBox = new VBox(4, new Label(PEQUtils.getValueFromEqResource("ase.free.slots")), slots);
      HBox box = new HBox(6, table, aseBox);
      // The table takes the spare width, and the slot list keeps its preferred width of 150.
      HBox.setHgrow(table, Priority.ALWAYS);
      setContent(box);
      setCollapsible(false);
      // The binding replaces the title given to super. It shows the bundle text, followed by a
      // space and the WSS when one is set, and is recomputed whenever the wss property changes.
      textProperty().bind(javafx.beans.binding.Bindings.createStringBinding(() -> PEQUtils.getValueFromEqResource("power.eq.topology.wss")
            + (modelWssTxTopologyDetails.wssProperty().get() != null ? " " + modelWssTxTopologyDetails.wssProperty().get() : ""),
            modelWssTxTopologyDetails.wssProperty()));
   }

   private static TableColumn<PEQDataFacilityNMCC, String> column(String key, String attribute) {
      TableColumn<PEQDataFacilityNMCC, String> col = new TableColumn<>(PEQUtils.getValueFromEqResource(key));
      // With no attribute, the cell shows the AID. Otherwise it shows the attribute's value, read
      // with "" as the second argument and turned to text by String.valueOf. The value is read
      // once when the cell value is made, so it does not follow later changes.
      col.setCellValueFactory(c -> new SimpleStringProperty(attribute == null ? c.getValue().getAidNMCC()
            : String.valueOf(c.getValue().getFacilityNMCC().getAttributes().getPropertyValue(attribute, ""))));
      return col;
   }

   public WssTopologyDetailsViewModel getModelWssTxTopologyDetails() {
      return modelWssTxTopologyDetails;
   }
}
