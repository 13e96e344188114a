package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * Hears the power equalization model: its data retrieved, the progress and errors of a run, and
 * the end of a run.
 */
public interface PEQModelListenerI {

   /** The data of the network was retrieved again. */
   void modelPopulated(PEQModel model);

   /** A step started or ended, or a detail of a step (a {@link PEQModelOperationProgressDetails}). */
   void modelProgress(PEQModel model, PEQModelOperationProgress progress);

   /** A step failed and the run was stopped, or the data could not be retrieved. */
   void modelError(PEQModel model, PEQModelError error);

   /** A run (an algorithm) ended; success when all its steps succeeded. */
   void modelRunEnded(PEQModel model, boolean success);
}
