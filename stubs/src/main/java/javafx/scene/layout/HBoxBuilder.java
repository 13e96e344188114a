package javafx.scene.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the JavaFX 2 builder javafx.scene.layout.HBoxBuilder, which later JavaFX releases
 * removed. It keeps only what this project calls and builds a real {@link HBox} with the style
 * classes and sizes given.
 */
public final class HBoxBuilder {

   private final List<String> styleClass = new ArrayList<String>();
   private double minHeight = Region.USE_COMPUTED_SIZE;
   private double prefHeight = Region.USE_COMPUTED_SIZE;
   private double prefWidth = Region.USE_COMPUTED_SIZE;
   private double maxHeight = Region.USE_COMPUTED_SIZE;

   private HBoxBuilder() {
   }

   public static HBoxBuilder create() {
      return new HBoxBuilder();
   }

   public HBoxBuilder styleClass(String... x) {
      styleClass.addAll(Arrays.asList(x));
      return this;
   }

   public HBoxBuilder minHeight(double x) {
      minHeight = x;
      return this;
   }

   public HBoxBuilder prefHeight(double x) {
      prefHeight = x;
      return this;
   }

   public HBoxBuilder prefWidth(double x) {
      prefWidth = x;
      return this;
   }

   public HBoxBuilder maxHeight(double x) {
      maxHeight = x;
      return this;
   }

   public HBox build() {
      HBox box = new HBox();
      box.getStyleClass().addAll(styleClass);
      box.setMinHeight(minHeight);
      box.setPrefHeight(prefHeight);
      box.setPrefWidth(prefWidth);
      box.setMaxHeight(maxHeight);
      return box;
   }
}
