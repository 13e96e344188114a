package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.util.Arrays;
import java.util.List;

/**
 * Fills the selected free grid slots of a WSS with ASE: a CHC per slot (opaque, on the first free
 * channel index), its NMCC, then the CHCs to POWER mode.
 */
public class PEQAlgoASEInstantiation extends PEQAlgoAbstract {

   private final String selectedTid;
   private final String selectedWss;

   public PEQAlgoASEInstantiation(PEQModel modelPowerEq, String selectedTid, String selectedWss) {
      super(modelPowerEq);
      this.selectedTid = selectedTid;
      this.selectedWss = selectedWss;
   }

   @Override
   protected List<PEQStepAbstract> createSteps() {
      return Arrays.asList(new PEQStepAddChcFacility(this, selectedTid, selectedWss),
            new PEQStepAddNmccFacility(this, selectedTid, selectedWss),
            new PEQStepEditChcForAse(this, selectedTid, selectedWss));
   }
}
