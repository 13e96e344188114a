package com.sellara.optical.viking.controlPlane;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

/**
 * A dialog of a control plane application whose content is a JavaFX FXML view. The constructor
 * loads {@link #getViewURL()} with this object as the controller, so its fx:ids are set before the
 * caller fills them; {@link #launchFxDialog} shows the view in a Swing dialog over the given frame.
 */
public abstract class ControlPlaneAbstractDialogControl {

    private final Parent root;
    private JDialog jDialog;

    /**
     * @throws IOException when the FXML file cannot be read or does not fit the controller
     */
    protected ControlPlaneAbstractDialogControl() throws IOException {
        URL url = getViewURL();
        if (url == null) {
            throw new IOException("FXML view of " + getClass().getName() + " not found");
        }
        FXMLLoader loader = new FXMLLoader(url, getResources());
        loader.setController(this);
        root = loader.load();
    }

    /**
     * Shows the loaded view in a dialog.
     *
     * @param aTitle the dialog's title
     * @param aHelpId the help page of the dialog (F1)
     * @param aWidth the dialog's width in pixels
     * @param aHeight the dialog's height in pixels
     * @param aParent the frame the dialog belongs to; may be null
     */
    public void launchFxDialog(final String aTitle, final String aHelpId, final int aWidth, final int aHeight,
            final JFrame aParent) {
        final Scene scene = new Scene(root);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jDialog = new JDialog(aParent, aTitle);
                jDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                JFXPanel panel = new JFXPanel();
                panel.setScene(scene);
                jDialog.getContentPane().setLayout(new BorderLayout());
                jDialog.getContentPane().add(panel, BorderLayout.CENTER);
                if (aHelpId != null) {
                    HelpSystem.setHelpIDForAll(jDialog.getRootPane(), aHelpId);
                }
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
    public void dispose() {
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

    /** The texts the FXML file's %keys are read from. */
    protected abstract ResourceBundle getResources();

    /** The FXML file of the view. */
    protected abstract URL getViewURL();

    /** What the dialog's Cancel and close do. */
    public abstract void disconnect();
}
