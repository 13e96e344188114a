package com.sellara.common.widgets.javafx.entry;

import javafx.geometry.Insets;
import javafx.scene.control.TextField;

/**
 * The JavaFX entry field of the screens: a text field with a small inner margin on its left and
 * right, like the Swing JMarginTextField.
 */
public class MarginTextFieldFx extends TextField
{
    public MarginTextFieldFx()
    {
        setPadding(new Insets(2, 4, 2, 4));
    }

    public MarginTextFieldFx(String aText)
    {
        this();
        setText(aText);
    }
}
