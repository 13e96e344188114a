package com.sellara.optical.viking.trafficWizard.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message boxes of the provisioning wizards.
 */
public final class WizardUtility {

    private WizardUtility() {
    }

    public static void showMessageDialog(String aTitle, String aMessage, Component aParent) {
        JOptionPane.showMessageDialog(aParent, aMessage, aTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * @param isModal true blocks until the user closes it; false shows it and returns
     */
    public static void showErrorDialog(String aTitle, String aMessage, Component aParent, boolean isModal) {
        JOptionPane pane = new JOptionPane(aMessage, JOptionPane.ERROR_MESSAGE);
        final javax.swing.JDialog d = pane.createDialog(aParent, aTitle);
        d.setModal(isModal);
        d.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentHidden(java.awt.event.ComponentEvent e) {
                d.dispose();
            }
        });
        d.setVisible(true);
    }
}
