package com.sellara.optical.viking.photonics;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

/**
 * A dialog of a photonic application whose content is a JavaFX FXML view: {@link #launchFxDialog}
 * loads {@link #getViewURL()} with this object as its controller (its fx:ids are set and its
 * initialize() has run when it returns) and shows it in a Swing dialog over the given window.
 * Call it on the JavaFX thread.
 */
public abstract class PhotonicsAbstractDialogControl {

    private JDialog jDialog;

    /**
     * Loads the view and opens the dialog.
     *
     * @param aTitle the dialog's title
     * @param aHeader a line shown above the view; empty for none
     * @param aWidth the dialog's width in pixels
     * @param aHeight the dialog's height in pixels
     * @param aParent the window the dialog belongs to; may be null
     * @throws IOException when the FXML file cannot be read or does not fit the controller
     */
    public void launchFxDialog(final String aTitle, final String aHeader, final int aWidth, final int aHeight,
            final Window aParent) throws IOException {
        URL url = getViewURL();
        if (url == null) {
            throw new IOException("FXML view of " + getClass().getName() + " not found");
        }
        FXMLLoader loader = new FXMLLoader(url, getResources());
        loader.setController(this);
        Parent root = loader.load();
        final Scene scene = new Scene(root);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jDialog = new JDialog(aParent, aTitle);
                jDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                JFXPanel panel = new JFXPanel();
                panel.setScene(scene);
                jDialog.getContentPane().setLayout(new BorderLayout());
                if (aHeader != null && !aHeader.isEmpty()) {
                    jDialog.getContentPane().add(new javax.swing.JLabel(aHeader), BorderLayout.NORTH);
                }
                jDialog.getContentPane().add(panel, BorderLayout.CENTER);
                jDialog.setSize(aWidth, aHeight);
                jDialog.setLocationRelativeTo(aParent);
                jDialog.setVisible(true);
            }
        });
    }

    /** The Swing dialog, or null before it is shown. */
    public JDialog getjDialog() {
        return jDialog;
    }

    /** Closes the dialog; it can not be shown again. */
    public void hideDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (jDialog != null) {
                    jDialog.setVisible(false);
                    jDialog.dispose();
                }
            }
        });
    }

    /** Closes the dialog and lets go of it. */
    public void dispose() {
        hideDialog();
    }

    /** The texts the FXML file's %keys are read from. */
    protected abstract ResourceBundle getResources();

    /** The FXML file of the view. */
    protected abstract URL getViewURL();

    /** What the dialog's Cancel and close do. */
    public abstract void disconnect();
}
