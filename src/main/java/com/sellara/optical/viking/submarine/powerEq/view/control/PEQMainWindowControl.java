/*
 * Builds the window as one vertical stack: line selection, topology, a row with the wanted power
 * field and the run buttons, and a progress pane that takes all spare height. Each button only
 * passes its request to the controller, and the wanted power goes as the raw text typed, with no
 * check made here. During a run, setRunning, addProgress, addError and setStatus are the entry
 * points that update the shared progress list and status label. The window registers itself with
 * the controller before the line selection is created and initialized with it.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.LineSelectionControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.topology.TopologyDetailsControl;

import java.io.IOException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * The power equalization window: the line selection, the topology of the chosen line (transmit
 * end, WSS with its channels, receive end), the wanted power and the run buttons (equalization
 * cycle on a flex or fixed grid, ASE instantiation), then the run's progress, status and errors.
 */
public class PEQMainWindowControl extends VBox {

   /**
    * The controller that the button handlers call; the refresh button reaches the model through
    * it.
    */
   private final PEQController controllerPowerEq;
   private final LineSelectionControl controlLineSelection;
   private final TopologyDetailsControl controlTopologyDetails = new TopologyDetailsControl();
   /**
    * Starts at "0.00" and is read only when a run button is pressed, then passed on as text
    * without being parsed.
    */
   private final TextField wantedPower = new TextField("0.00");
   private final Button flexButton = new Button(PEQUtils.getValueFromEqResource("power.eq.button.flex"));
   private final Button fixedButton = new Button(PEQUtils.getValueFromEqResource("power.eq.button.fixed"));
   private final Button aseButton = new Button(PEQUtils.getValueFromEqResource("ase.button.instantiate"));
   private final Button refreshButton = new Button(PEQUtils.getValueFromEqResource("power.eq.button.refresh"));
   /**
    * Lines of the progress list. The ListView is built directly over this list, so each add or
    * clear shows at once.
    */
   private final ObservableList<String> progress = FXCollections.observableArrayList();
   private final Label status = new Label();

   public PEQMainWindowControl(PEQController controllerPowerEq) throws IOException {
      // Spacing of 6 between the four stacked parts.
      super(6);
      this.controllerPowerEq = controllerPowerEq;
      setStyle("-fx-padding: 6;");
      // Done before the line selection is initialized with this window, so any call that
      // initialization makes back to the controller finds the window already set.
      controllerPowerEq.setControlMainWindow(this);
      controlLineSelection = new LineSelectionControl();
      controlLineSelection.initialize(this);
      wantedPower.setPrefColumnCount(6);
      // The flag is false for the flex grid and true for the fixed grid, as the fixed button below
      // shows.
      flexButton.setOnAction(e -> controllerPowerEq.runEqualization(false, wantedPower.getText()));
      fixedButton.setOnAction(e -> controllerPowerEq.runEqualization(true, wantedPower.getText()));
      aseButton.setOnAction(e -> controllerPowerEq.runAseInstantiation());
      // Refresh repopulates the model directly, and setRunning does not disable it.
      refreshButton.setOnAction(e -> controllerPowerEq.getModelPowerEq().populate());
      HBox run = new HBox(6, new Label(PEQUtils.getValueFromEqResource("power.eq.wanted.power")), wantedPower,
            flexButton, fixedButton, aseButton, refreshButton);
      ListView<String> progressList = new ListView<>(progress);
      // The progress list and the status label sit 4 apart in a pane that cannot be collapsed.
      TitledPane progressPane = new TitledPane(PEQUtils.getValueFromEqResource("power.eq.progress"), new VBox(4, progressList, status));
      progressPane.setCollapsible(false);
      VBox.setVgrow(progressPane, Priority.ALWAYS);
      // The order added here is the top-to-bottom order on screen.
      getChildren().addAll(controlLineSelection, controlTopologyDetails, run, progressPane);
   }

   public PEQController getControllerPowerEq() {
      return controllerPowerEq;
   }

   public LineSelectionControl getControlLineSelection() {
      return controlLineSelection;
   }

   public TopologyDetailsControl getControlTopologyDetails() {
      return controlTopologyDetails;
   }

   public ObservableList<String> getProgress() {
      return progress;
   }

   public Label getStatus() {
      return status;
   }

   /** Disables the run buttons while a run goes on. */
   public void setRunning(boolean running) {
      // The refresh button is left out, so it stays usable during a run.
      flexButton.setDisable(running);
      fixedButton.setDisable(running);
      aseButton.setDisable(running);
      // Only the start of a run clears the list; ending one keeps its lines for reading.
      if(running) {
         progress.clear();
      }
   }

   /**
    * Adds a step's start or outcome (the step's text in the bundle, keyed by its message) or an
    * (indented) detail to the progress, and shows the step as the status.
    */
   public void addProgress(PEQModelOperationStatus step, String text, boolean detail) {
      // A detail is shown as given, indented four spaces, while a step's text is a bundle key that
      // is looked up. For example, the detail "NMCC-1-4-1-20-1" is added as "    NMCC-1-4-1-20-1"
      // and leaves the status alone.
      String line = detail ? "    " + text : PEQUtils.getValueFromEqResource(text);
      progress.add(line);
      if(!detail) {
         status.setText(line);
         // A step that is not an error resets the style, so a red status from an earlier error or
         // failed step turns back to normal.
         status.setStyle(step.isError() ? "-fx-text-fill: red;" : "");
      }
   }

   public void addError(PEQModelError error) {
      // The line is the bundle's error label, then the bundle text for the error's source key,
      // then a colon and the message.
      progress.add(PEQUtils.getValueFromEqResource("power.eq.error") + " " + PEQUtils.getValueFromEqResource(error.getSource())
            + ": " + error.getMessage());
      status.setText(error.getMessage());
      // The red stays until a later non-error step resets it; setStatus does not touch the style.
      status.setStyle("-fx-text-fill: red;");
   }

   /**
    * Changes the text only, so a status made red by an error keeps that color.
    */
   public void setStatus(String text) {
      status.setText(text);
   }
}
