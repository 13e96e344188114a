package com.jalnovel.tnui.app;

import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.ieee1588.view.control.IEEEConnector;
import com.sellara.optical.viking.sync.ieee1588.view.control.IEEEMainWindowControl;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

/**
 * The IEEE 1588 synchronization window as the Node menu starts it: one IEEE 1588 model per
 * network element (it follows the NE's database changes for as long as the session lasts), a
 * connector plugged to it and the JavaFX main window in a panel; start retrieves everything.
 */
final class SyncApplications {

   /** The IEEE 1588 model of each network element. */
   private static final Map<Viking, SyncModel> MODELS = new WeakHashMap<>();

   private SyncApplications() {
   }

   static synchronized SyncModel model(Viking aViking) {
      return MODELS.computeIfAbsent(aViking, SyncModel::new);
   }

   static Application ieee1588(final Viking aViking, VikingSecurity aSecurity) throws Exception {
      final SyncModel model = model(aViking);
      final IEEEConnector connector = new IEEEConnector();
      final JFXPanel panel = new JFXPanel();
      final boolean readOnly = aSecurity.isReadOnly();
      FutureTask<IEEEMainWindowControl> build = new FutureTask<>(() -> {
         IEEEMainWindowControl control = new IEEEMainWindowControl(connector, model, readOnly);
         panel.setScene(new Scene(control));
         return control;
      });
      Platform.runLater(build);
      build.get();
      Application app = new Application() {
         public Component getView() {
            return panel;
         }

         public void start() {
            connector.plug(model);
            connector.refreshSyncModel();
         }

         public void stop() {
            connector.unplug();
         }

         public String getTitle() {
            return "IEEE 1588 - " + aViking.getTID();
         }

         public void disconnect() {
         }
      };
      connector.setApplication(app);
      return app;
   }
}
