package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * An error of a power equalization run: what failed (the failing step) and the text telling the
 * user what became of the run.
 */
public class PEQModelError {

   private final String source;
   private final String message;

   public PEQModelError(String source, String message) {
      this.source = source;
      this.message = message;
   }

   public String getSource() {
      return source;
   }

   public String getMessage() {
      return message;
   }

   @Override
   public String toString() {
      return source + ": " + message;
   }
}
