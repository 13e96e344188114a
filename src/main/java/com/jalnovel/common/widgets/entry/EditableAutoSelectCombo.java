/*
 * Wraps a Swing combo box: after each key release in its editor, while it is editable, it selects
 * the first model entry whose string form starts with the typed text.
 */
package com.jalnovel.common.widgets.entry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * A combo box over a model of choices where typing (when editable) selects the first choice whose
 * text starts with what was typed. Callers place {@link #getComponent()}.
 */
public class EditableAutoSelectCombo {

    private final JComboBox<Object> combo;

    @SuppressWarnings("unchecked")
    public EditableAutoSelectCombo(ComboBoxModel<?> aModel) {
        combo = new JComboBox<Object>((ComboBoxModel<Object>) aModel);
        combo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (!combo.isEditable()) {
                    return;
                }
                String typed = ((JTextComponent) combo.getEditor().getEditorComponent()).getText();
                ComboBoxModel<Object> model = combo.getModel();
                // Empty text selects nothing, and matching is case-sensitive: with choices "Alpha"
                // and "alpha", typing "al" selects "alpha".
                for (int i = 0; i < model.getSize() && !typed.isEmpty(); i++) {
                    if (String.valueOf(model.getElementAt(i)).startsWith(typed)) {
                        // The typed text is put back into the editor after the selection, so the
                        // chosen entry's full text does not replace what the user typed.
                        model.setSelectedItem(model.getElementAt(i));
                        ((JTextComponent) combo.getEditor().getEditorComponent()).setText(typed);
                        break;
                    }
                }
            }
        });
    }

    public JComboBox<Object> getComponent() {
        return combo;
    }
}
