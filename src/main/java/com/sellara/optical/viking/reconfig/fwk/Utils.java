package com.sellara.optical.viking.reconfig.fwk;

import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * Helpers of the reconfiguration step screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A read-only pane showing a step's instructions (HTML allowed), on the panel's background.
     */
    public static JEditorPane getInstructionPane(String aText) {
        JEditorPane pane = new JEditorPane();
        pane.setContentType(aText != null && aText.trim().startsWith("<") ? "text/html" : "text/plain");
        pane.setText(aText);
        pane.setEditable(false);
        Color bg = UIManager.getColor("Panel.background");
        if (bg != null)
            pane.setBackground(bg);
        pane.setCaretPosition(0);
        return pane;
    }
}
