package javafx.scene.control;

/**
 * Stand-in for the JavaFX 2 builder javafx.scene.control.LabelBuilder, which later JavaFX
 * releases removed. It keeps only what this project calls and builds a real {@link Label}.
 */
public final class LabelBuilder {

   private String text = "";

   private LabelBuilder() {
   }

   public static LabelBuilder create() {
      return new LabelBuilder();
   }

   public LabelBuilder text(String x) {
      text = x;
      return this;
   }

   public Label build() {
      return new Label(text);
   }
}
