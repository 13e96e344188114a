package com.sellara.optical.viking.client.ui.fx.common.dialog;

import com.jalnovel.tnui.widgets.JBusyDialog;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;

import java.awt.BorderLayout;

import javafx.embed.swing.JFXPanel;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Swing dialogs for the JavaFX views: a dialog that holds a JavaFX panel and plain information
 * and warning messages.
 */
public final class CFXDialog {

    private CFXDialog() {
    }

    /**
     * Builds a dialog over the frame that holds the JavaFX panel, sized and placed over the
     * frame. The caller shows it; it can be marked busy while an operation it started runs.
     *
     * @return the dialog, not yet visible
     */
    public static JBusyDialog showSwingDialog(String aTitle, JFrame aFrame, JFXPanel aPanel, boolean isModal,
            int aWidth, int aHeight) {
        JBusyDialog dialog = new JBusyDialog(aFrame, isModal);
        dialog.setTitle(aTitle);
        dialog.setDefaultCloseOperation(JBusyDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(aPanel, BorderLayout.CENTER);
        dialog.setSize(aWidth, aHeight);
        dialog.setLocationRelativeTo(aFrame);
        return dialog;
    }

    /**
     * Shows an information message over the frame (on the Swing thread).
     */
    public static void showSwingMessageDialogInformation(final JFrame aFrame, final String aMessage,
            final String aTitle) {
        showMessage(aFrame, aMessage, aTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a warning message over the frame (on the Swing thread).
     */
    public static void showSwingMessageDialogWarning(final JFrame aFrame, final String aMessage,
            final String aTitle) {
        showMessage(aFrame, aMessage, aTitle, JOptionPane.WARNING_MESSAGE);
    }

    private static void showMessage(final JFrame aFrame, final String aMessage, final String aTitle,
            final int aType) {
        XFXUtil.runSwingTask(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(aFrame, aMessage, aTitle, aType);
            }
        });
    }
}
