package com.sellara.optical.viking.submarine.powerEq.view.common;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * Base of the power equalization views built from FXML: an AnchorPane that is the root
 * ({@code <fx:root type="javafx.scene.layout.AnchorPane">}) and the controller of its view
 * ({@link #getViewURL}, texts from {@link #getResources}), loaded when it is created.
 */
public abstract class PEQAbstractUIControl extends AnchorPane {

   protected PEQAbstractUIControl() throws IOException {
      URL url = getViewURL();
      if(url == null) {
         throw new IOException("FXML view of " + getClass().getName() + " not found");
      }
      FXMLLoader loader = new FXMLLoader(url, getResources());
      loader.setRoot(this);
      loader.setController(this);
      loader.load();
   }

   protected abstract ResourceBundle getResources();

   protected abstract URL getViewURL();

   /** Lets go of what the view holds when it is closed. */
   public abstract void disconnect();
}
