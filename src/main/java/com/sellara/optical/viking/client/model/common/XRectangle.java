/*
 * Holds a fixed rectangle as four doubles set once in the constructor, read back through getters
 * and printed by toString.
 */
package com.sellara.optical.viking.client.model.common;

/**
 * A position and size in a shelf drawing, in pixels.
 */
public class XRectangle {

   private final double x;
   private final double y;
   private final double width;
   private final double height;

   /**
    * The values are kept as given, with no check, so a negative width or height is stored as is.
    */
   public XRectangle(double x, double y, double width, double height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   public double getWidth() {
      return width;
   }

   public double getHeight() {
      return height;
   }

   @Override
   public String toString() {
      // Doubles print with a decimal point, e.g. XRectangle[x=1.0, y=2.0, width=3.0, height=4.0].
      return "XRectangle[x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
   }
}
