package com.sellara.optical.viking.performance.view.control.common;

import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyEvent;

/**
 * Lets the user pick an entry of a combo box by typing: the first entry starting with the keys
 * typed (case-insensitive) is selected; a key not continuing the text starts a new one.
 */
public class SelectUserKeyComboBoxListener implements EventHandler<KeyEvent> {

    private final ComboBox<String> comboBox;
    private final StringBuilder typed = new StringBuilder();

    public SelectUserKeyComboBoxListener(ComboBox<String> comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void handle(KeyEvent event) {
        String text = event.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        typed.append(text.toLowerCase());
        if (!select(typed.toString())) {
            typed.setLength(0);
            typed.append(text.toLowerCase());
            select(typed.toString());
        }
    }

    private boolean select(String prefix) {
        for (String item : comboBox.getItems()) {
            if (item != null && item.toLowerCase().startsWith(prefix)) {
                comboBox.getSelectionModel().select(item);
                return true;
            }
        }
        return false;
    }
}
