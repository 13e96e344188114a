package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQStepAbstract;

/**
 * Listens to the bulk facility command a power equalization step sends (all its facilities in
 * one edit or add) and ends the step with the command's outcome: completed is success; a failure
 * (logged with its error) or a cancel is failure.
 */
public class BulkEditFacilityCommandListener implements CommandListenerI {

   private final PEQStepAbstract step;

   public BulkEditFacilityCommandListener(PEQStepAbstract step) {
      this.step = step;
   }

   @Override
   public void operationStarted(Operation operation, Object userData) {
   }

   @Override
   public void operationProgress(Operation operation, String progress, Object userData) {
   }

   @Override
   public void operationCompleted(Operation operation, Object userData) {
      step.completed(true);
   }

   @Override
   public void operationFailed(Operation operation, OperationError error, Object userData) {
      Context.logError(String.valueOf(operation) + ": " + String.valueOf(error));
      step.completed(false);
   }

   @Override
   public void operationCancelled(Operation operation, Object userData) {
      step.completed(false);
   }
}
