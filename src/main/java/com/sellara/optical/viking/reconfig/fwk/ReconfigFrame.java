package com.sellara.optical.viking.reconfig.fwk;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The window of a reconfiguration tool; closing it closes the steps' dialogs and the timer.
 */
@SuppressWarnings("serial")
public class ReconfigFrame extends JFrame {

    private final ReconfigController controller;

    ReconfigFrame(String aTitle, ReconfigController aController) {
        super(aTitle);
        controller = aController;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeWindow();
            }
        });
    }

    /** Closes the tool. */
    public void closeWindow() {
        controller.closing();
        setVisible(false);
        dispose();
    }
}
