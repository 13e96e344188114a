package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * A detail line of a step of a power equalization run (e.g. the facility being edited and its
 * new value), shown under the step's progress.
 */
public class PEQModelOperationProgressDetails extends PEQModelOperationProgress {

   public PEQModelOperationProgressDetails(PEQModelOperationStatus status, String message) {
      super(status, message);
   }
}
