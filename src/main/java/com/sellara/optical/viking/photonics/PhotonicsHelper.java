package com.sellara.optical.viking.photonics;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import javafx.application.Platform;

/**
 * Thread helpers and the error dialog shared by the photonic applications' JavaFX views.
 */
public final class PhotonicsHelper {

    private PhotonicsHelper() {
    }

    /** Runs aTask on the JavaFX thread: at once when already there, else later. */
    public static void runFXTask(Runnable aTask) {
        if (Platform.isFxApplicationThread()) {
            aTask.run();
        } else {
            Platform.runLater(aTask);
        }
    }

    /**
     * Shows an error dialog over the window that hosts anApplication (on the Swing thread) and
     * logs the text.
     */
    public static void showErrorDialog(final Application anApplication, final String aTitle, final String aText) {
        Context.logError(aTitle + ": " + aText);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(Context.getFrame(anApplication), aText, aTitle, JOptionPane.ERROR_MESSAGE);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }
}
