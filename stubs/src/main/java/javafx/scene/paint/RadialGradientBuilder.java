package javafx.scene.paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the JavaFX 2 builder javafx.scene.paint.RadialGradientBuilder, which later JavaFX
 * releases removed. It keeps only what this project calls (create, stops, cycleMethod, build) and
 * builds a real {@link RadialGradient}, with the JavaFX 2 defaults for what the caller does not
 * set: centre (0, 0), radius 1, no focus shift, proportional to the filled shape.
 */
public final class RadialGradientBuilder {

   private final List<Stop> stops = new ArrayList<Stop>();
   private CycleMethod cycleMethod = CycleMethod.NO_CYCLE;

   private RadialGradientBuilder() {
   }

   public static RadialGradientBuilder create() {
      return new RadialGradientBuilder();
   }

   public RadialGradientBuilder stops(Stop... x) {
      stops.clear();
      if(x != null) {
         stops.addAll(Arrays.asList(x));
      }
      return this;
   }

   public RadialGradientBuilder cycleMethod(CycleMethod x) {
      cycleMethod = x;
      return this;
   }

   public RadialGradient build() {
      return new RadialGradient(0, 0, 0, 0, 1, true, cycleMethod, stops);
   }
}
