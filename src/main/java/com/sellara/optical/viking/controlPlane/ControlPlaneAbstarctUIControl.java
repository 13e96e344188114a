package com.sellara.optical.viking.controlPlane;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * A JavaFX tab view of a control plane application built from its FXML file: the constructor
 * loads {@link #getViewURL()} with {@link #getResources()}, this pane being the file's fx:root and
 * the controller of its fx:ids and handlers.
 */
public abstract class ControlPlaneAbstarctUIControl extends AnchorPane {

    /**
     * @throws IOException when the FXML file cannot be read or does not fit the controller
     */
    protected ControlPlaneAbstarctUIControl() throws IOException {
        URL url = getViewURL();
        if (url == null) {
            throw new IOException("FXML view of " + getClass().getName() + " not found");
        }
        FXMLLoader loader = new FXMLLoader(url, getResources());
        loader.setRoot(this);
        loader.setController(this);
        loader.load();
    }

    /** The texts the FXML file's %keys are read from. */
    protected abstract ResourceBundle getResources();

    /** The FXML file of the view. */
    protected abstract URL getViewURL();

    /** Lets go of the view's data and listeners once it is closed. */
    public abstract void disconnect();
}
