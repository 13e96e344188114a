package com.sellara.optical.viking.performance.view.control.common;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * Base of the performance application's views: an AnchorPane that is the root and the controller
 * of its FXML view (getViewURL, texts from getResources), loaded when it is created, so the
 * subclass's @FXML fields are set once its constructor runs.
 */
public abstract class PerformanceAbstractUIControl extends AnchorPane {

    protected PerformanceAbstractUIControl() throws IOException {
        URL url = getViewURL();
        if (url == null) {
            throw new IOException("FXML view of " + getClass().getName() + " not found");
        }
        FXMLLoader loader = new FXMLLoader(url, getResources());
        loader.setRoot(this);
        loader.setController(this);
        loader.setClassLoader(getClass().getClassLoader());
        loader.load();
    }

    protected abstract ResourceBundle getResources();

    protected abstract URL getViewURL();

    /** Lets go of what the view holds when it is closed. */
    public abstract void disconnect();
}
