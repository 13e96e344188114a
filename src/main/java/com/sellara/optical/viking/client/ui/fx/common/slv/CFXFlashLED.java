package com.sellara.optical.viking.client.ui.fx.common.slv;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.paint.Color;
import javafx.scene.shape.Shape;
import javafx.util.Duration;

/**
 * The one blinker of the flashing LEDs of the shelf views: every half second each registered
 * shape switches between its colour and dark grey. Used on the JavaFX application thread.
 */
public class CFXFlashLED {

    private static final Color COLOR_OFF = Color.rgb(60, 60, 60);

    private static CFXFlashLED cfxFlashLED;

    private final Map<Shape, Color> shapes = new LinkedHashMap<Shape, Color>();
    private final Timeline timeline;
    private boolean on = true;

    private CFXFlashLED() {
        timeline = new Timeline(new KeyFrame(Duration.millis(500), e -> toggle()));
        timeline.setCycleCount(Timeline.INDEFINITE);
    }

    public static synchronized CFXFlashLED getCfxFlashLED() {
        if (cfxFlashLED == null)
            cfxFlashLED = new CFXFlashLED();
        return cfxFlashLED;
    }

    /** Makes the shape blink in the colour. */
    public void addLedFlashObject(Shape shape, Color color) {
        if (shape == null)
            return;
        shapes.put(shape, color);
        if (timeline.getStatus() != javafx.animation.Animation.Status.RUNNING)
            timeline.play();
    }

    /** Stops the shape blinking. */
    public void removeFlashLedObject(Shape shape) {
        if (shape == null)
            return;
        shapes.remove(shape);
        if (shapes.isEmpty())
            timeline.stop();
    }

    /** Forgets every shape (before the view is drawn anew). */
    public void cleanUp() {
        shapes.clear();
        timeline.stop();
    }

    private void toggle() {
        on = !on;
        for (Map.Entry<Shape, Color> e : shapes.entrySet())
            e.getKey().setFill(on ? e.getValue() : COLOR_OFF);
    }
}
