package com.jalnovel.tnui.widgets;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The entry of an automatic in-service (AINS) timeout: hours and minutes, two digits each, read and
 * written in the TL1 form "HH-MM".
 */
public class AINSTimeField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField hours = digits();

    private final JTextField minutes = digits();

    public AINSTimeField() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(hours);
        add(new JLabel("h"));
        add(minutes);
        add(new JLabel("m"));
    }

    private static JTextField digits() {
        JTextField field = new JTextField(2);
        field.setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;

            @Override
            public void insertString(int anOffset, String aText, AttributeSet anAttr) throws BadLocationException {
                if (aText != null && aText.matches("[0-9]*") && getLength() + aText.length() <= 2) {
                    super.insertString(anOffset, aText, anAttr);
                }
            }
        });
        return field;
    }

    /** Shows a TL1 timeout "HH-MM"; anything else empties both fields. */
    public void setText(String aTL1Text) {
        String[] parts = aTL1Text == null ? new String[0] : aTL1Text.trim().split("-");
        boolean valid = parts.length == 2 && parts[0].matches("[0-9]{1,2}") && parts[1].matches("[0-9]{1,2}");
        hours.setText(valid ? parts[0] : "");
        minutes.setText(valid ? parts[1] : "");
    }

    /** The timeout as TL1 "HH-MM" (each part two digits), or "" while a part is empty. */
    public String getTL1Text() {
        String h = hours.getText().trim();
        String m = minutes.getText().trim();
        if (h.length() == 0 || m.length() == 0) {
            return "";
        }
        return (h.length() == 1 ? "0" + h : h) + "-" + (m.length() == 1 ? "0" + m : m);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        hours.setEnabled(isEnabled);
        minutes.setEnabled(isEnabled);
    }
}
