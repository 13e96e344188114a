package com.sellara.optical.viking.client.model.common;

import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.paint.ImagePattern;

/**
 * Helpers of the shelf model and views. Two switches come from the start command's system
 * properties: {@code -Dslv.superUser=true} turns on the support mode (debug output, debug
 * toolbar and menus, extra tooltip rows) and {@code -Dslv.ledFeature=true} shows the cards' LEDs.
 */
public class CUtil {

   private static ImagePattern unknownPattern;

   private CUtil() {
   }

   /** True in support mode ({@code -Dslv.superUser=true}). */
   public static boolean isSuperUser() {
      return Boolean.getBoolean("slv.superUser");
   }

   /** False once the NE shown was found to keep no LED states. */
   private static volatile boolean ledFeatureSupported = true;

   /**
    * True when the views show the cards' LEDs: asked for ({@code -Dslv.ledFeature=true}) and the
    * NE shown keeps LED states.
    */
   public static boolean isLEDFeatureSupported() {
      return ledFeatureSupported && Boolean.getBoolean("slv.ledFeature");
   }

   /** Records whether the NE shown keeps LED states. */
   public static void setLEDFeatureSupported(boolean supported) {
      ledFeatureSupported = supported;
   }

   /** " name=[value]", as element dumps write their fields. */
   public static String getStringEnclosed(String name, String value) {
      return " " + name + "=[" + (value != null ? value : "") + "]";
   }

   /**
    * The number of a bundle value ("12.5"); a text that is no number throws
    * NumberFormatException, a null one NullPointerException, so the graphic that reads it records
    * the error.
    */
   public static Double stringToDouble(String value) {
      return Double.valueOf(value.trim());
   }

   /**
    * Writes to the error stream how long the task took since startNanos (a System.nanoTime
    * value); with superUserOnly set, only in support mode.
    */
   public static void printDuration(String task, long startNanos, boolean superUserOnly) {
      if(!superUserOnly || isSuperUser()) {
         System.err.println(task + ": " + ((System.nanoTime() - startNanos) / 1000000L) + " ms");
      }
   }

   /**
    * The fill of an LED whose state is unknown: grey and white diagonal stripes.
    */
   public static synchronized ImagePattern getUnknownImagePattern() {
      if(unknownPattern == null) {
         int size = 8;
         WritableImage image = new WritableImage(size, size);
         for(int x = 0; x < size; x++) {
            for(int y = 0; y < size; y++) {
               image.getPixelWriter().setColor(x, y, ((x + y) % size) < size / 2 ? Color.GRAY : Color.WHITE);
            }
         }
         unknownPattern = new ImagePattern(image, 0, 0, size, size, false);
      }
      return unknownPattern;
   }
}
