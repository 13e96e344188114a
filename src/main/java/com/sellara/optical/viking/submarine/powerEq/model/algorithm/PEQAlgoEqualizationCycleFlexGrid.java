package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.util.Arrays;
import java.util.List;

/**
 * One equalization cycle on the selected channels of a flex-grid transmit line: save the NMCCs'
 * targets, hold the CHCs in open loop loss, set the NMCC and SSC base powers to what is
 * measured, the NMCC targets to their SSC's base, then each NMCC's new target (saved target +
 * wanted - normalized fiber power), and put the CHCs back to POWER.
 */
public class PEQAlgoEqualizationCycleFlexGrid extends PEQAlgoAbstract {

   private final String lineTx;
   private final boolean useCustomWantedPower;

   public PEQAlgoEqualizationCycleFlexGrid(PEQModel modelPowerEq, String lineTx, boolean useCustomWantedPower) {
      super(modelPowerEq);
      this.lineTx = lineTx;
      this.useCustomWantedPower = useCustomWantedPower;
   }

   @Override
   protected List<PEQStepAbstract> createSteps() {
      return Arrays.asList(new PEQStepSaveNMCCsCurrentTargPowers(this, lineTx),
            new PEQStepEditChcModeToOpenLoopLoss(this, lineTx),
            new PEQStepSetNmccBasePowers(this, lineTx),
            new PEQStepSetSscBasePowers(this, lineTx),
            new PEQStepSetNmccTargetPowers(this, lineTx),
            new PEQStepSetNmccNewTargetPower(this, lineTx, useCustomWantedPower),
            new PEQStepEditChcModeToPower(this, lineTx));
   }

   public String getLineTx() {
      return lineTx;
   }
}
