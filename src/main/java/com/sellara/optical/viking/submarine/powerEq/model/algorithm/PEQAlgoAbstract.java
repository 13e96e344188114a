package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A power equalization algorithm: its steps run one after the other, each started when the one
 * before completed with success; the first failure stops the run. The model is told of the end
 * ({@link PEQModel#fireRunEnded}).
 */
public abstract class PEQAlgoAbstract implements PropertyChangeListener {

   private final PEQModel modelPowerEq;
   private final List<PEQStepAbstract> steps = new ArrayList<>();
   private int current = -1;

   protected PEQAlgoAbstract(PEQModel modelPowerEq) {
      this.modelPowerEq = modelPowerEq;
   }

   public PEQModel getModelPowerEq() {
      return modelPowerEq;
   }

   /** Builds the steps (they look up their data when built) and runs the first; false when a run is going on. */
   public boolean execute() {
      if(!modelPowerEq.startRun()) {
         return false;
      }
      try {
         steps.clear();
         steps.addAll(createSteps());
         beforeSteps();
      } catch (RuntimeException x) {
         com.jalnovel.tnui.app.Context.logError(x);
         modelPowerEq.fireRunEnded(false);
         return true;
      }
      current = -1;
      next();
      return true;
   }

   /** The steps of the run, in order. */
   protected abstract List<PEQStepAbstract> createSteps();

   /** Work done before the first step; nothing by default. */
   protected void beforeSteps() {
   }

   private void next() {
      current++;
      if(current >= steps.size()) {
         modelPowerEq.fireRunEnded(true);
         return;
      }
      PEQStepAbstract step = steps.get(current);
      step.addPropertyChangeListener(this);
      step.execute();
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      if(!PEQStepAbstract.PROPERTY_COMPLETED.equals(evt.getPropertyName())) {
         return;
      }
      ((PEQStepAbstract)evt.getSource()).removePropertyChangeListener(this);
      if(Boolean.TRUE.equals(evt.getNewValue())) {
         next();
      } else {
         modelPowerEq.fireRunEnded(false);
      }
   }

   public List<PEQStepAbstract> getSteps() {
      return steps;
   }
}
