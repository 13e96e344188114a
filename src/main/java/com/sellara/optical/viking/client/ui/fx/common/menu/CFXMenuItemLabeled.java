package com.sellara.optical.viking.client.ui.fx.common.menu;

import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;

/**
 * A header item of a context menu: a bold label naming the element the menu was opened on (the
 * menu sets it with setLabel); clicking it does nothing.
 */
public class CFXMenuItemLabeled extends CustomMenuItem {

    private final Label label = new Label();

    public CFXMenuItemLabeled(String text) {
        super();
        label.setText(text);
        label.setStyle("-fx-font-weight: bold;");
        setContent(label);
        setHideOnClick(false);
    }

    public void setLabel(String text) {
        label.setText(text);
    }
}
