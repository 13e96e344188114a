package com.sellara.optical.viking.client.ui.fx.common;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;

/**
 * A title bar drawn above a shelf or a group of panels of the views: a shaded bar with the title
 * on its left.
 */
public class XFXTitledPane extends StackPane {

    protected final Label label;

    public XFXTitledPane(String title) {
        this(title, 12.0, 150, 25);
    }

    /**
     * @param title the text shown
     * @param fontSize the size of the text
     * @param width the least width of the bar
     * @param height the height of the bar
     */
    public XFXTitledPane(String title, double fontSize, int width, int height) {
        Rectangle bar = new Rectangle(width, height);
        bar.setFill(new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE,
                new Stop(0, Color.rgb(245, 245, 245)), new Stop(1, Color.rgb(200, 200, 200))));
        bar.setStroke(Color.rgb(160, 160, 160));
        bar.setManaged(false);
        bar.widthProperty().bind(widthProperty());
        bar.heightProperty().bind(heightProperty());
        label = new Label(title);
        label.setFont(Font.font("Verdana", fontSize));
        label.setPadding(new Insets(0, 6, 0, 6));
        setAlignment(Pos.CENTER_LEFT);
        setMinSize(width, height);
        setPrefHeight(height);
        getChildren().addAll(bar, label);
    }

    public String getTitle() {
        return label.getText();
    }
}
