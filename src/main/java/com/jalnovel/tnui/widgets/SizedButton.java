package com.jalnovel.tnui.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * A push button that keeps at least a common width, so that the buttons of a column line up
 * whatever their labels.
 */
public class SizedButton extends JButton {

    private static final long serialVersionUID = 1L;

    /** The smallest width of the button. */
    private static final int MIN_WIDTH = 90;

    public SizedButton(String aText) {
        super(aText);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(Math.max(size.width, MIN_WIDTH), size.height);
    }
}
