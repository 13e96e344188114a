package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * A progress event of a power equalization run: the step (or its outcome) reached and the text
 * to show for it.
 */
public class PEQModelOperationProgress {

   private final PEQModelOperationStatus status;
   private final String message;

   public PEQModelOperationProgress(PEQModelOperationStatus status, String message) {
      this.status = status;
      this.message = message;
   }

   public PEQModelOperationStatus getStatus() {
      return status;
   }

   public String getMessage() {
      return message;
   }

   @Override
   public String toString() {
      return message;
   }
}
