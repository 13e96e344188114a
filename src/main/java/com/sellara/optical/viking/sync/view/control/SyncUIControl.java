package com.sellara.optical.viking.sync.view.control;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * Base of the synchronization screens built from FXML: the subclass names its view
 * ({@link #getViewURL}, an FXML whose root is {@code <fx:root type="javafx.scene.layout.AnchorPane">})
 * and its texts ({@link #getResources}); the constructor loads the view with this object as root
 * and controller, so the subclass's {@code @FXML} fields are set once it is built.
 */
public abstract class SyncUIControl extends AnchorPane {

   protected SyncUIControl() throws IOException {
      FXMLLoader loader = new FXMLLoader(getViewURL(), getResources());
      loader.setRoot(this);
      loader.setController(this);
      loader.load();
   }

   /** The texts the view's %keys name. */
   protected abstract ResourceBundle getResources();

   /** The FXML of the view. */
   protected abstract URL getViewURL();
}
