/*
 * Builds the submarine power equalization window for one NE. A PEQ controller is made over a new
 * model of that NE, and the JavaFX main window control is built on the JavaFX thread. The caller
 * blocks until that window is in the panel. The returned Application hands out the panel and
 * passes start and stop to the controller. Its title is a resource string followed by the NE's
 * TID.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;

import java.awt.Component;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

/**
 * The submarine power equalization window as the Tools menu starts it: a model of the NE, its
 * controller and the JavaFX main window in a panel; start retrieves the lines and channels.
 */
final class PowerEqApplications {

   private PowerEqApplications() {
   }

   static Application powerEqualization(final Viking aViking, VikingSecurity aSecurity) throws Exception {
      final PEQController controller = new PEQController(new PEQModel(aViking));
      // Creating the JFXPanel starts the JavaFX runtime, which Platform.runLater below needs
      // before it accepts a task.
      final JFXPanel panel = new JFXPanel();
      FutureTask<PEQMainWindowControl> build = new FutureTask<>(() -> {
         PEQMainWindowControl control = new PEQMainWindowControl(controller);
         panel.setScene(new Scene(control, 900, 700));
         return control;
      });
      // The control and its scene must be made on the JavaFX thread, so they go into a queued
      // FutureTask rather than being built here.
      Platform.runLater(build);
      // Waits until the scene is set, and rethrows any failure of the build as an
      // ExecutionException; this method must therefore not run on the JavaFX thread itself.
      build.get();
      return new Application() {
         public Component getView() {
            return panel;
         }

         public void start() {
            controller.start();
         }

         public void stop() {
            controller.stop();
         }

         public String getTitle() {
            return PEQUtils.getValueFromEqResource("power.eq.title") + " - " + aViking.getTID();
         }

         // Disconnecting stops the controller just as stop does.
         public void disconnect() {
            controller.stop();
         }
      };
   }
}
