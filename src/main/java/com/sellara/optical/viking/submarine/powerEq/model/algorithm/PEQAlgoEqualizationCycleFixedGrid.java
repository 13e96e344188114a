package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;

import java.util.Arrays;
import java.util.List;

/**
 * One equalization cycle on every non-opaque channel of a fixed-grid transmit line: the NMCCs'
 * targets are saved first, then the SSC base powers follow their NMCCs, the NMCC targets their
 * SSC's base, each NMCC gets its new target (saved target + wanted - normalized fiber power) and
 * the active CHCs go back to POWER.
 */
public class PEQAlgoEqualizationCycleFixedGrid extends PEQAlgoAbstract {

   private final String lineTx;
   private final boolean useCustomWantedPower;

   public PEQAlgoEqualizationCycleFixedGrid(PEQModel modelPowerEq, String lineTx, boolean useCustomWantedPower) {
      super(modelPowerEq);
      this.lineTx = lineTx;
      this.useCustomWantedPower = useCustomWantedPower;
   }

   /** Saves each NMCC's current target (CTRLTARGPOW; null when not numeric). */
   @Override
   protected void beforeSteps() {
      PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
      for(PEQDataFacilityNMCC nmcc : wss.getNmccFacilities().values()) {
         Object targ = nmcc.getFacilityNMCC().getAttributes().getPropertyValue(PEQConstantsI.ATTR_CTRLTARGPOW);
         Double old = null;
         try {
            old = targ != null ? Double.valueOf(targ.toString()) : null;
         } catch (NumberFormatException x) {
            old = null;
         }
         nmcc.setOldTargetPowerNMCC(old);
      }
   }

   @Override
   protected List<PEQStepAbstract> createSteps() {
      return Arrays.asList(new PEQStepSetSscBasePowersForFixed(this, lineTx),
            new PEQStepSetNmccTargetPowersForFixed(this, lineTx),
            new PEQStepSetNmccNewTargetPowerForFixed(this, lineTx, useCustomWantedPower),
            new PEQStepEditChcModeToPowerForFixed(this, lineTx));
   }

   public String getLineTx() {
      return lineTx;
   }
}
