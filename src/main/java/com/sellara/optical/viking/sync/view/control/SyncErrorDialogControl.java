/*
 * Shows the requests the NE refused in a JavaFX table inside a Swing dialog. The SyncUIControl
 * constructor loads the FXML with this object as controller, so the @FXML fields are set before
 * initialize(errors) fills the table. setDialog names the Swing window that the OK button closes.
 */
package com.sellara.optical.viking.sync.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The dialog listing the synchronization requests the NE refused: command, AID and error.
 */
public class SyncErrorDialogControl extends SyncUIControl {

   private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/view/definition/SyncErrorDialogView.fxml";

   @FXML private TableView<ErrorInfo> errorTableView;
   @FXML private TableColumn<ErrorInfo, String> commandColumn;
   @FXML private TableColumn<ErrorInfo, String> aidColumn;
   @FXML private TableColumn<ErrorInfo, String> errorColumn;
   @FXML private Button okButton;

   private JDialog dialog;

   public SyncErrorDialogControl() throws IOException {
   }

   @Override
   protected ResourceBundle getResources() {
      return SyncConstants.bundle;
   }

   @Override
   protected URL getViewURL() {
      return getClass().getResource(FXML_RESOURCE_PATH);
   }

   public void setDialog(JDialog dialog) {
      this.dialog = dialog;
   }

   /** Shows the errors. */
   public void initialize(List<ErrorInfo> errors) {
      // PropertyValueFactory reads each column through ErrorInfo's matching getter (getCommand,
      // getAid, getError), so these names must stay in step with those getters or the cells come
      // out empty.
      commandColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("command"));
      aidColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("aid"));
      errorColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("error"));
      // The table gets a new list built from errors, so later changes to the caller's list are not
      // shown.
      errorTableView.setItems(FXCollections.observableArrayList(errors));
   }

   @FXML
   void handleOkButtonAction(ActionEvent event) {
      // The OK handler runs on the JavaFX thread while the JDialog is Swing, so the dispose is
      // passed to the Swing event thread; with no dialog set, OK does nothing.
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            if(dialog != null) {
               dialog.dispose();
            }
         }
      });
   }
}
