package com.sellara.optical.viking.sync;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.BorderLayout;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Cursor;
import javafx.scene.Node;

import javax.swing.JDialog;

/**
 * Helpers the synchronization screens share: text for log lines, the busy state of a window while
 * a request runs, and a modal Swing dialog around a JavaFX panel.
 */
public class SyncUtils {

   private SyncUtils() {
   }

   /**
    * The text of a value for messages: "null" for null, otherwise its toString.
    */
   public static String getStringValue(Object value) {
      return value == null ? "null" : value.toString();
   }

   /**
    * Shows the application busy (status bar activity) and, when the window control is a JavaFX
    * node, gives it the wait cursor and blocks its input until the request ends.
    */
   public static void setBusy(ApplicationI application, Object windowControl, final boolean busy) {
      Context.showActivity(application, busy);
      if(windowControl instanceof Node) {
         final Node node = (Node)windowControl;
         Runnable task = new Runnable() {
            @Override
            public void run() {
               node.setCursor(busy ? Cursor.WAIT : Cursor.DEFAULT);
               node.setDisable(busy);
            }
         };
         if(Platform.isFxApplicationThread()) {
            task.run();
         } else {
            Platform.runLater(task);
         }
      }
   }

   /**
    * A modal dialog over the main window holding the JavaFX panel, with the given title and size;
    * the caller shows it.
    */
   public static JDialog wrapInJDialog(JFXPanel fxPanel, String title, int width, int height) {
      JDialog dialog = new JDialog(Context.getFrame(), title, true);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(fxPanel, BorderLayout.CENTER);
      dialog.setSize(width, height);
      dialog.setLocationRelativeTo(Context.getFrame());
      return dialog;
   }
}
