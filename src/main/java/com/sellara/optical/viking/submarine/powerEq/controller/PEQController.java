package com.sellara.optical.viking.submarine.powerEq.controller;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelListenerI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEInstantiation;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoAbstract;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.common.NodeChangeListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.LineSelectionControl;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

/**
 * The power equalization window's controller: it fills the line selection and the topology of
 * the chosen line from the model, runs the equalization cycle (flex or fixed grid) or the ASE
 * instantiation on it once the NE reports the licence, and shows their progress, status and
 * errors in the main window.
 */
public class PEQController implements PEQModelListenerI {

   private final PEQModel modelPowerEq;
   private PEQMainWindowControl controlMainWindow;
   private NodeChangeListener nodeChangeListener;

   public PEQController(PEQModel modelPowerEq) {
      this.modelPowerEq = modelPowerEq;
   }

   public PEQModel getModelPowerEq() {
      return modelPowerEq;
   }

   public void setControlMainWindow(PEQMainWindowControl controlMainWindow) {
      this.controlMainWindow = controlMainWindow;
   }

   /** Follows the model and the navigation, and retrieves the data. */
   public void start() {
      modelPowerEq.addModelListener(this);
      if(nodeChangeListener == null) {
         nodeChangeListener = new NodeChangeListener(this);
      }
      modelPowerEq.populate();
   }

   public void stop() {
      modelPowerEq.removeModelListener(this);
      if(nodeChangeListener != null) {
         Context.getNavigationServicesI().removeNavigationChangeListener(nodeChangeListener);
         nodeChangeListener = null;
      }
   }

   private LineSelectionControl lines() {
      return controlMainWindow.getControlLineSelection();
   }

   /** Offers the transmit lines and the receive lines the model knows; keeps the chosen line when it still exists. */
   public void populateLines() {
      String tx = lines().getSelectedTxLineId();
      List<String> txIds = new ArrayList<>();
      List<String> rxIds = new ArrayList<>();
      for(PEQDataFacilityADJLine line : modelPowerEq.getDataRepository().getAdjLines()) {
         if(line.getTxLineIdentifier() != null) {
            txIds.add(line.getTxLineIdentifier());
         }
         if(line.getRxLineIdentifier() != null) {
            rxIds.add(line.getRxLineIdentifier());
         }
      }
      lines().getModelLineSelection().getReceiveNodes().setAll(rxIds);
      lines().getModelLineSelection().getTransmitNodes().setAll(txIds);
      if(tx != null && txIds.contains(tx)) {
         lines().getComboTransmit().getSelectionModel().select(tx);
      } else {
         lines().getComboTransmit().getSelectionModel().selectFirst();
      }
      populateTopologyTransmit();
      populateTopologyWssTx();
      selectRxLineIdForTxLine(lines().getSelectedTxLineId());
   }

   /** Shows the transmit end of the chosen line. */
   public void populateTopologyTransmit() {
      PEQDataFacilityADJLine line = modelPowerEq.getDataRepository().getAdjLineForTxLine(lines().getSelectedTxLineId());
      if(line == null) {
         return;
      }
      PEQDataLIM lim = line.getLimPowerEq();
      controlMainWindow.getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().getDetails().setAll(
            "TID: " + lim.getOtsPowerEq().getTidPowerEq().getTid(),
            "OTS: " + lim.getOtsPowerEq(),
            "LIM: " + modelPowerEq.getProduct().appendBayId(lim.toString()),
            "ADJ-LINE: " + line.getAidAdjLine(),
            PEQUtils.getValueFromEqResource("power.eq.topology.far.end") + ": " + line.getLineOutProvFarEndAddr());
   }

   /** Shows the WSS the chosen line leaves through. */
   public void populateTopologyWssTx() {
      String tx = lines().getSelectedTxLineId();
      if(tx != null) {
         controlMainWindow.getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails()
               .show(modelPowerEq.getDataRepository().getWSSForLine(tx));
      }
   }

   /** Shows the receive end of the chosen receive line: its far-end TID and address. */
   public void populateTopologyReceive() {
      String rx = lines().getSelectedRxLineId();
      for(PEQDataFacilityADJLine line : modelPowerEq.getDataRepository().getAdjLines()) {
         if(rx != null && rx.equals(line.getRxLineIdentifier())) {
            controlMainWindow.getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().getDetails().setAll(
                  "TID: " + PEQUtils.parseTidUsingFarEndAddr(line.getLineOutProvFarEndAddr()),
                  PEQUtils.getValueFromEqResource("power.eq.topology.far.end") + ": " + line.getLineOutProvFarEndAddr(),
                  PEQUtils.getValueFromEqResource("power.eq.topology.address.format") + ": " + line.getLineOutProvFarEndAddrFormat());
            return;
         }
      }
   }

   /** Chooses the receive line the transmit line's far end names (none when it names none). */
   public void selectRxLineIdForTxLine(String txLineId) {
      PEQDataFacilityADJLine line = modelPowerEq.getDataRepository().getAdjLineForTxLine(txLineId);
      if(line != null && line.getRxLineIdentifier() != null) {
         lines().getComboReceive().getSelectionModel().select(line.getRxLineIdentifier());
      } else {
         lines().getComboReceive().getSelectionModel().clearSelection();
      }
   }

   public String getFarEndAddrUsingTxLineId(String txLineId) {
      PEQDataFacilityADJLine line = modelPowerEq.getDataRepository().getAdjLineForTxLine(txLineId);
      return line != null ? line.getLineOutProvFarEndAddr() : null;
   }

   public String getFarEndAddrUsingRxLineId(String rxLineId) {
      for(PEQDataFacilityADJLine line : modelPowerEq.getDataRepository().getAdjLines()) {
         if(rxLineId != null && rxLineId.equals(line.getRxLineIdentifier())) {
            return line.getLineOutProvFarEndAddr();
         }
      }
      return null;
   }

   /** Chooses the first transmit line of the node the main window works on. */
   public void selectTxLineOfNodeSelectedInNavTree() {
      ProductI product = Context.getNavigationServicesI().getSelectedProduct();
      if(!(product instanceof com.jalnovel.optical.viking.Viking) || controlMainWindow == null) {
         return;
      }
      String prefix = ((com.jalnovel.optical.viking.Viking)product).getTID() + "-";
      Platform.runLater(() -> {
         for(String tx : lines().getModelLineSelection().getTransmitNodes()) {
            if(tx.startsWith(prefix)) {
               lines().getComboTransmit().getSelectionModel().select(tx);
               return;
            }
         }
      });
   }

   /**
    * Runs an equalization cycle on the chosen line with the given wanted power (dB), once the
    * NE reports the licence; a wanted power that is not a number, no line or no WSS is an error.
    */
   public void runEqualization(boolean fixedGrid, String wantedPower) {
      final String tx = lines().getSelectedTxLineId();
      PEQDataWSS wss = tx != null ? modelPowerEq.getDataRepository().getWSSForLine(tx) : null;
      if(wss == null) {
         error(new PEQModelError("power.eq", PEQUtils.getValueFromEqResource("power.eq.error.no.wss")));
         return;
      }
      if(!PEQUtils.isDouble(wantedPower)) {
         error(new PEQModelError("power.eq", String.format(PEQUtils.getValueFromEqResource("power.eq.error.wanted.power"), wantedPower)));
         return;
      }
      Double wanted = Double.valueOf(wantedPower.trim());
      for(PEQDataFacilityNMCC nmcc : wss.getNmccFacilities().values()) {
         nmcc.setBulkWantedPowerNMCC(wanted);
      }
      run(wss.getOtsPowerEq().getTidPowerEq().getTid(), fixedGrid ? new PEQAlgoEqualizationCycleFixedGrid(modelPowerEq, tx, false)
            : new PEQAlgoEqualizationCycleFlexGrid(modelPowerEq, tx, false));
   }

   /** Fills the selected free slots of the chosen line's WSS with ASE channels. */
   public void runAseInstantiation() {
      String tx = lines().getSelectedTxLineId();
      PEQDataWSS wss = tx != null ? modelPowerEq.getDataRepository().getWSSForLine(tx) : null;
      if(wss == null) {
         error(new PEQModelError("ase", PEQUtils.getValueFromEqResource("power.eq.error.no.wss")));
         return;
      }
      String tid = wss.getOtsPowerEq().getTidPowerEq().getTid();
      run(tid, new PEQAlgoASEInstantiation(modelPowerEq, tid, wss.getAidWss()));
   }

   private void run(final String tid, final PEQAlgoAbstract algorithm) {
      if(modelPowerEq.isRunning()) {
         error(new PEQModelError("power.eq", PEQUtils.getValueFromEqResource("power.eq.error.running")));
         return;
      }
      // queued before the run starts, so a run that ends at once enables the buttons again after it
      Platform.runLater(() -> controlMainWindow.setRunning(true));
      if(!algorithm.execute()) {
         error(new PEQModelError("power.eq", PEQUtils.getValueFromEqResource("power.eq.error.running")));
      }
   }

   private void error(PEQModelError error) {
      modelError(modelPowerEq, error);
   }

   // ---- the model's events, shown on the JavaFX thread

   @Override
   public void modelPopulated(PEQModel model) {
      Platform.runLater(this::populateLines);
   }

   @Override
   public void modelProgress(PEQModel model, PEQModelOperationProgress progress) {
      final boolean detail = progress instanceof PEQModelOperationProgressDetails;
      Platform.runLater(() -> controlMainWindow.addProgress(progress.getStatus(), progress.getMessage(), detail));
   }

   @Override
   public void modelError(PEQModel model, PEQModelError error) {
      Context.logError("Power equalization: " + error);
      Platform.runLater(() -> controlMainWindow.addError(error));
   }

   @Override
   public void modelRunEnded(PEQModel model, boolean success) {
      Platform.runLater(() -> {
         controlMainWindow.setRunning(false);
         controlMainWindow.setStatus(PEQUtils.getValueFromEqResource(success ? "power.eq.status.run.done" : "power.eq.status.run.failed"));
      });
   }
}
