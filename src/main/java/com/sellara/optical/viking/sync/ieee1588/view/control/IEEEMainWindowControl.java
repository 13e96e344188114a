/*
 * Shows and edits, for the shelf chosen in the combo box, that timing group's timing mode, PTP
 * clock and timing ports, and lists the group's members. The connector fills the shelf list and
 * caches each group's mode, clock and ports. Selecting a shelf shows the cached data at once and
 * starts a session retrieval on a worker thread; the result comes back through refreshView. Each
 * change action reads the fields on the JavaFX thread and hands a request to run, which calls the
 * connector or model on a new thread and opens the error dialog on the JavaFX thread when errors
 * come back. enableButtons recomputes the buttons whenever the shown clock or the selected port
 * changes.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The IEEE 1588 window: per shelf (timing group) its timing mode with PTP profile and clock type
 * (SET-TMG-MODE), its PTP clock (add, edit, delete), its timing ports (add through the Add TMGTP
 * dialog, change packet sync, delete, show sessions) and the timing group's members. The data
 * comes from an {@link IEEEConnector} plugged to the model; requests run off the JavaFX thread
 * and refused ones are listed in the synchronization error dialog.
 */
public class IEEEMainWindowControl extends SyncUIControl {

   private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/IEEEMainWindowView.fxml";

   /** The PTP profiles and clock types SET-TMG-MODE takes. */
   static final String[] PROFILES = {"G8265_1", "G8275_1"};
   /**
    * These fill the two combo boxes in the constructor, and the chosen pair goes unchanged into
    * SET-TMG-MODE.
    */
   static final String[] CLOCK_TYPES = {"OC", "TBC", "TTSC", "TGM"};

   @FXML private ComboBox<MemberShelf> shelfComboBox;
   @FXML private Label modeLabel;
   @FXML private ComboBox<String> profileComboBox;
   @FXML private ComboBox<String> clkTypeComboBox;
   @FXML private Button setModeButton;
   @FXML private TextField clockAidTextField;
   @FXML private TextField domainTextField;
   @FXML private TextField priority1TextField;
   @FXML private TextField priority2TextField;
   @FXML private TextField localPriorityTextField;
   @FXML private TextField annToTextField;
   @FXML private TextField holdoverTextField;
   @FXML private TextField maxStepsTextField;
   @FXML private Label clockIdLabel;
   @FXML private Label parentClockLabel;
   @FXML private Button addClockButton;
   @FXML private Button applyClockButton;
   @FXML private Button deleteClockButton;
   @FXML private TableView<TMGTPViewInfo> tmgtpTableView;
   @FXML private TableColumn<TMGTPViewInfo, String> tmgtpAidColumn;
   @FXML private TableColumn<TMGTPViewInfo, String> tmgtpInterfaceColumn;
   @FXML private TableColumn<TMGTPViewInfo, String> tmgtpPacketSyncColumn;
   @FXML private TableColumn<TMGTPViewInfo, String> tmgtpPortStateColumn;
   @FXML private Button addTmgtpButton;
   @FXML private Button editTmgtpButton;
   @FXML private Button deleteTmgtpButton;
   @FXML private Button sessionsButton;
   @FXML private TableView<TimingGroupInfo> membersTableView;
   @FXML private TableColumn<TimingGroupInfo, String> memberEquipmentColumn;
   @FXML private TableColumn<TimingGroupInfo, String> memberGroupColumn;
   @FXML private Button refreshButton;
   @FXML private Label refreshTimeLabel;

   /**
    * Backing list for the shelf combo box; the connector reaches it through getViewModelShelfList
    * and orders it with sortShelfList.
    */
   private final ObservableList<MemberShelf> shelfList = FXCollections.observableArrayList();
   private final IEEEConnector connector;
   private final SyncModel model;
   private final boolean readOnly;
   /**
    * The clock last passed to show, or null when the selected group has none; it decides which
    * clock buttons are enabled and is the old state that ED-CLK and DLT-CLK act on.
    */
   private ClockViewInfo shownClock;

   /**
    * @param connector the connector, plugged to the model by the caller after this is built
    * @param model the model (for the timing mode requests)
    * @param readOnly true for a user who may not change the NE: the change buttons stay disabled
    */
   public IEEEMainWindowControl(IEEEConnector connector, SyncModel model, boolean readOnly) throws IOException {
      this.connector = connector;
      this.model = model;
      this.readOnly = readOnly;
      // Links the connector back to this control, whose methods under "what the connector calls"
      // it uses for the shelf list, the selection and view updates.
      connector.setControl(this);
      shelfComboBox.setItems(shelfList);
      // Every change of shelf, including the first automatic one in sortShelfList, shows the
      // cached group and starts a retrieval.
      shelfComboBox.getSelectionModel().selectedItemProperty().addListener((o, oldShelf, newShelf) -> shelfSelected());
      profileComboBox.getItems().addAll(PROFILES);
      clkTypeComboBox.getItems().addAll(CLOCK_TYPES);
      tmgtpAidColumn.setCellValueFactory(new PropertyValueFactory<TMGTPViewInfo, String>("aid"));
      tmgtpInterfaceColumn.setCellValueFactory(new PropertyValueFactory<TMGTPViewInfo, String>("interfaceId"));
      tmgtpPacketSyncColumn.setCellValueFactory(new PropertyValueFactory<TMGTPViewInfo, String>("packetSync"));
      tmgtpPortStateColumn.setCellValueFactory(new PropertyValueFactory<TMGTPViewInfo, String>("portState"));
      memberEquipmentColumn.setCellValueFactory(new PropertyValueFactory<TimingGroupInfo, String>("equipmentAid"));
      memberGroupColumn.setCellValueFactory(new PropertyValueFactory<TimingGroupInfo, String>("timingGroupName"));
      // The members table shares the connector's list rather than a copy, so changes to that list
      // show without further calls.
      membersTableView.setItems(connector.getViewModelTimingGroupInfoList());
      // The members list changes after each change of a group: show the selected group again.
      connector.getViewModelTimingGroupInfoList().addListener(
            (ListChangeListener<TimingGroupInfo>)change -> Platform.runLater(this::showSelectedGroup));
      // Selecting or clearing a port row changes which port buttons are enabled.
      tmgtpTableView.getSelectionModel().selectedItemProperty().addListener((o, a, b) -> enableButtons());
      // With no shelf selected yet, this disables every button it handles.
      enableButtons();
   }

   @Override
   protected ResourceBundle getResources() {
      return IEEEConstants.bundle;
   }

   @Override
   protected URL getViewURL() {
      return getClass().getResource(FXML_RESOURCE_PATH);
   }

   // ---- what the connector calls ---------------------------------------------------------------

   public ObservableList<MemberShelf> getViewModelShelfList() {
      return shelfList;
   }

   public void sortShelfList() {
      FXCollections.sort(shelfList);
      // Selects the first shelf only when none is selected and the list has entries; the selection
      // listener then loads that shelf.
      if(shelfComboBox.getSelectionModel().isEmpty() && !shelfList.isEmpty()) {
         shelfComboBox.getSelectionModel().select(0);
      }
   }

   /** The number of the selected shelf, as text (null when none). */
   public String getSelectedShelf() {
      MemberShelf shelf = shelfComboBox.getSelectionModel().getSelectedItem();
      return shelf == null ? null : String.valueOf(shelf.getShelfNumber());
   }

   /** Shows a retrieved group's clock and timing ports when it is the selected one. */
   public void refreshView(ClockViewInfo clock, Map<String, List<TMGTPViewInfo>> tmgtpMap) {
      // The update runs later on the JavaFX thread, so this may be called from any thread; the
      // selected group is read at that time, and a map without that group's key leaves the view as
      // it is.
      Platform.runLater(() -> {
         String group = selectedGroup();
         if(group != null && tmgtpMap.containsKey(group)) {
            show(clock, tmgtpMap.get(group));
         }
      });
   }

   public void updateRefreshTime(String time) {
      // Handed to the JavaFX thread, like refreshView.
      Platform.runLater(() -> refreshTimeLabel.setText(time));
   }

   // ---- view ---------------------------------------------------------------------------------

   private String selectedGroup() {
      String shelf = getSelectedShelf();
      // The timing group AID is the shelf number prefixed by "SHELF-": shelf 3 gives "SHELF-3";
      // null when no shelf is selected.
      return shelf == null ? null : "SHELF-" + shelf;
   }

   /** A new shelf: retrieve its sessions, which shows its clock and ports once retrieved. */
   private void shelfSelected() {
      final String group = selectedGroup();
      // Shows what the connector has cached for the group at once, before the retrieval ends.
      showSelectedGroup();
      if(group != null) {
         // The retrieval runs on its own thread, keeping the JavaFX thread free; it passes no port
         // AID, unlike handleSessionsAction, and the status bar is cleared once it returns.
         new Thread(() -> {
            connector.retreiveSessions(group, null);
            Context.showStatus(connector.getApplication(), "");
         }, "IEEE1588 sessions").start();
      }
   }

   private void showSelectedGroup() {
      String group = selectedGroup();
      // Reads the connector's cached timing mode; with none, the mode label is blank and the two
      // combo boxes keep whatever they last showed.
      SyncTimingMode mode = group == null ? null : connector.getTimingMode(group);
      modeLabel.setText(mode == null ? "" : SyncUtils.getStringValue(mode.getMode()));
      if(mode != null) {
         profileComboBox.getSelectionModel().select(mode.getProfile());
         clkTypeComboBox.getSelectionModel().select(mode.getClkType());
      }
      // The cached port list decides: when it is null, the clock and port views are cleared, even
      // if a clock is cached.
      if(group != null && connector.getTmgtpViewInfoList(group) != null) {
         show(connector.getClockViewInfo(group), connector.getTmgtpViewInfoList(group));
      } else {
         show(null, null);
      }
   }

   private void show(ClockViewInfo clock, List<TMGTPViewInfo> ports) {
      shownClock = clock;
      // With no clock, the AID field gets the connector's clock AID, which clockFromFields then
      // reads for ENT-CLK; the other fields are blanked.
      clockAidTextField.setText(clock != null ? clock.getAid() : connector.getClockAid());
      domainTextField.setText(clock != null ? clock.getDomain() : "");
      priority1TextField.setText(clock != null ? clock.getPriority1() : "");
      priority2TextField.setText(clock != null ? clock.getPriority2() : "");
      localPriorityTextField.setText(clock != null ? clock.getLocalPriority() : "");
      annToTextField.setText(clock != null ? clock.getAnnTo() : "");
      holdoverTextField.setText(clock != null ? clock.getHoldoverTime() : "");
      maxStepsTextField.setText(clock != null ? clock.getMaxStepsRemoved() : "");
      // Objects.toString maps a null clock id or parent clock to an empty label.
      clockIdLabel.setText(clock != null ? java.util.Objects.toString(clock.getClockId(), "") : "");
      parentClockLabel.setText(clock != null ? java.util.Objects.toString(clock.getParentClock(), "") : "");
      // The table gets a new list holding the ports, not the connector's list, so later changes on
      // the connector side reach it only through another show call.
      tmgtpTableView.setItems(FXCollections.observableArrayList(ports != null ? ports : Collections.emptyList()));
      // The buttons are recomputed because shownClock has just changed.
      enableButtons();
   }

   private void enableButtons() {
      // True only when a timing mode is cached for the selected group; adding a clock needs this.
      boolean group = selectedGroup() != null && connector.getTimingMode(selectedGroup()) != null;
      boolean port = tmgtpTableView.getSelectionModel().getSelectedItem() != null;
      // The clock AID is never typed in; it comes from the shown clock or from the connector's
      // clock AID.
      clockAidTextField.setEditable(false);
      setModeButton.setDisable(readOnly || selectedGroup() == null);
      // Add clock is offered only when the group has a mode and no clock is shown; apply, delete
      // and add port instead need a shown clock.
      addClockButton.setDisable(readOnly || !group || shownClock != null);
      applyClockButton.setDisable(readOnly || shownClock == null);
      deleteClockButton.setDisable(readOnly || shownClock == null);
      addTmgtpButton.setDisable(readOnly || shownClock == null);
      editTmgtpButton.setDisable(readOnly || !port);
      deleteTmgtpButton.setDisable(readOnly || !port);
      // Viewing sessions changes nothing, so it ignores readOnly and needs only a selected port.
      sessionsButton.setDisable(!port);
   }

   /** The clock as the fields show it. */
   private ClockViewInfo clockFromFields() {
      // Builds a new object on each call; the clock id and parent clock are left unset, since the
      // window only displays them, and the group AID comes from the current shelf selection.
      ClockViewInfo clock = new ClockViewInfo();
      clock.setTimingGroupAid(selectedGroup());
      clock.setAid(clockAidTextField.getText());
      clock.setDomain(domainTextField.getText());
      clock.setPriority1(priority1TextField.getText());
      clock.setPriority2(priority2TextField.getText());
      clock.setLocalPriority(localPriorityTextField.getText());
      clock.setAnnTo(annToTextField.getText());
      clock.setHoldoverTime(holdoverTextField.getText());
      clock.setMaxStepsRemoved(maxStepsTextField.getText());
      return clock;
   }

   // ---- actions ------------------------------------------------------------------------------

   @FXML
   void handleSetModeAction(ActionEvent event) {
      // All inputs are read here on the JavaFX thread; the worker thread uses only these captured
      // values.
      final String group = selectedGroup();
      final String profile = profileComboBox.getValue();
      final String clkType = clkTypeComboBox.getValue();
      SyncTimingMode current = connector.getTimingMode(group);
      // The mode itself is not edited here: the cached mode is sent again, or "LINE" when no mode
      // is cached or it has no mode value.
      final String mode = current != null && current.getMode() != null ? current.getMode() : "LINE";
      run("SET-TMG-MODE", group, () -> {
         Context.showStatus(connector.getApplication(), IEEEConstants.bundle.getString("sync.statusbar.setting.mode.message")
               + SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
         String error = model.setTimingMode(group, mode, profile, clkType);
         // The model returns an error text or null; a text becomes one ErrorInfo, so run shows it
         // like connector errors.
         return error == null ? Collections.<ErrorInfo>emptyList() : Collections.singletonList(error("SET-TMG-MODE", group, error));
      });
   }

   @FXML
   void handleAddClockAction(ActionEvent event) {
      // The fields are read now, on the JavaFX thread; the connector gets a data-layer ClockInfo
      // built by toClockInfo.
      final ClockViewInfo clock = clockFromFields();
      run("ENT-CLK", clock.getAid(), () -> connector.addClock(toClockInfo(clock)));
   }

   @FXML
   void handleApplyClockAction(ActionEvent event) {
      // The connector receives both the clock as last shown and the clock as now edited.
      final ClockViewInfo oldClock = shownClock;
      final ClockViewInfo newClock = clockFromFields();
      run("ED-CLK", newClock.getAid(), () -> connector.modifyClock(oldClock, newClock));
   }

   @FXML
   void handleDeleteClockAction(ActionEvent event) {
      // shownClock is non-null here because enableButtons disables the delete button without it.
      final String aid = shownClock.getAid();
      run("DLT-CLK", aid, () -> connector.removeClock(aid));
   }

   @FXML
   void handleAddTmgtpAction(ActionEvent event) {
      try {
         TMGTPAddControl control = new TMGTPAddControl();
         // The JavaFX control is hosted in a Swing dialog through a JFXPanel, and the dialog is
         // made visible on the Swing event thread.
         JDialog dialog = wrap(control, IEEEConstants.bundle.getString("sync.add.tmgtp.title"), 480, 520);
         control.setDialog(dialog);
         control.initialize(connector, selectedGroup());
         SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      } catch(IOException e) {
         Context.logError("Cannot open the Add TMGTP dialog", e);
      }
   }

   @FXML
   void handleEditTmgtpAction(ActionEvent event) {
      final TMGTPViewInfo oldInfo = tmgtpTableView.getSelectionModel().getSelectedItem();
      // showAndWait blocks until the dialog closes; it offers the keys of
      // PacketSync.PACKET_SYNC_VALUES and starts at the port's current packet sync.
      ChoiceDialog<String> choice = new ChoiceDialog<>(oldInfo.getPacketSync(), PacketSync.PACKET_SYNC_VALUES.keySet());
      choice.setHeaderText(oldInfo.getAid());
      choice.setContentText(IEEEConstants.bundle.getString("sync.tmgtp.packetSync"));
      Optional<String> packetSync = choice.showAndWait();
      // Cancelling gives an empty result, and nothing is sent.
      if(packetSync.isPresent()) {
         // A copy is edited, so the table row keeps its old value and the connector receives both
         // the old and the new port.
         final TMGTPViewInfo newInfo = copy(oldInfo);
         newInfo.setPacketSync(packetSync.get());
         run("ED-TMGTP", oldInfo.getAid(), () -> connector.modifyTmgvtp(oldInfo, newInfo));
      }
   }

   @FXML
   void handleDeleteTmgtpAction(ActionEvent event) {
      // The delete button is enabled only while a row is selected, so the selection is non-null
      // here.
      final String aid = tmgtpTableView.getSelectionModel().getSelectedItem().getAid();
      run("DLT-TMGTP", aid, () -> connector.removeTmgtp(aid));
   }

   @FXML
   void handleSessionsAction(ActionEvent event) {
      final String aid = tmgtpTableView.getSelectionModel().getSelectedItem().getAid();
      try {
         SessionsViewControl control = new SessionsViewControl();
         JDialog dialog = wrap(control, IEEEConstants.bundle.getString("sync.sessions.title") + " - " + aid, 760, 360);
         control.setConnector(connector);
         control.setDialog(dialog);
         // the retrieval below fills the table through the control's listener on the sessions map
         control.initialize(aid);
         SwingUtilities.invokeLater(() -> dialog.setVisible(true));
         // The group is read on the JavaFX thread before the retrieval thread starts; this
         // retrieval names the port AID, unlike the one in shelfSelected.
         final String group = selectedGroup();
         new Thread(() -> {
            connector.retreiveSessions(group, aid);
            Context.showStatus(connector.getApplication(), "");
         }, "IEEE1588 sessions").start();
      } catch(IOException e) {
         Context.logError("Cannot open the sessions dialog", e);
      }
   }

   @FXML
   void handleRefreshAction(ActionEvent event) {
      // Runs directly on the JavaFX thread, unlike the change actions.
      connector.refreshSyncModel();
   }

   // ---- helpers ------------------------------------------------------------------------------

   /** Runs a request off the JavaFX thread and lists its errors, if any, in the error dialog. */
   private void run(final String command, final String aid, final Supplier<List<ErrorInfo>> request) {
      // Each request gets its own thread, named after the command, for example "IEEE1588 ED-CLK".
      new Thread(() -> {
         List<ErrorInfo> errors;
         try {
            errors = request.get();
         } catch(RuntimeException e) {
            // A RuntimeException from the request becomes one ErrorInfo with its message; a null
            // message shows as the text "null".
            errors = Collections.singletonList(error(command, aid, String.valueOf(e.getMessage())));
         }
         // An empty list means success and opens no dialog.
         if(!errors.isEmpty()) {
            // The errors are copied into a new list before being handed to the JavaFX thread.
            final List<ErrorInfo> shown = new ArrayList<>(errors);
            Platform.runLater(() -> showErrors(shown, aid));
         }
         // The status bar is cleared once the request returns or fails with a RuntimeException.
         Context.showStatus(connector.getApplication(), "");
      }, "IEEE1588 " + command).start();
   }

   private void showErrors(List<ErrorInfo> errors, String aid) {
      try {
         SyncErrorDialogControl control = new SyncErrorDialogControl();
         // The title is the error title, a dash and the AID, for example the title followed by
         // "-SHELF-3" for SET-TMG-MODE.
         JDialog dialog = wrap(control, IEEEConstants.bundle.getString("sync.error.dialog.title") + "-" + aid, 500, 350);
         control.setDialog(dialog);
         control.initialize(errors);
         SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      } catch(IOException e) {
         Context.logError("Cannot show the synchronization errors", e);
      }
   }

   private static JDialog wrap(SyncUIControl control, String title, int width, int height) {
      // Creating a JFXPanel starts the JavaFX runtime if needed; the control becomes the root of
      // the panel's scene.
      JFXPanel panel = new JFXPanel();
      panel.setScene(new Scene(control));
      return SyncUtils.wrapInJDialog(panel, title, width, height);
   }

   /**
    * Shared by run and SET-TMG-MODE to turn a failure text into the row the error dialog lists.
    */
   static ErrorInfo error(String command, String aid, String text) {
      ErrorInfo error = new ErrorInfo();
      error.setCommand(command);
      error.setAid(aid);
      error.setError(text);
      return error;
   }

   /**
    * Maps field by field, renaming the group AID to the timing group id and annTo to the announce
    * receipt timeout; the clock id and parent clock are not carried.
    */
   private static com.sellara.optical.viking.sync.ieee1588.data.ClockInfo toClockInfo(ClockViewInfo view) {
      com.sellara.optical.viking.sync.ieee1588.data.ClockInfo clock = new com.sellara.optical.viking.sync.ieee1588.data.ClockInfo();
      clock.setTimingGroupId(view.getTimingGroupAid());
      clock.setAid(view.getAid());
      clock.setDomain(view.getDomain());
      clock.setPriority1(view.getPriority1());
      clock.setPriority2(view.getPriority2());
      clock.setLocalPriority(view.getLocalPriority());
      clock.setAnnounceReceiptTimeout(view.getAnnTo());
      clock.setHoldoverTime(view.getHoldoverTime());
      clock.setMaxStepsRemoved(view.getMaxStepsRemoved());
      return clock;
   }

   /**
    * Copies the port's settings one by one, so an edit works on its own object.
    */
   private static TMGTPViewInfo copy(TMGTPViewInfo info) {
      TMGTPViewInfo copy = new TMGTPViewInfo();
      copy.setTimingGroupAid(info.getTimingGroupAid());
      copy.setAid(info.getAid());
      copy.setClockAid(info.getClockAid());
      copy.setInterfaceId(info.getInterfaceId());
      copy.setPacketSync(info.getPacketSync());
      copy.setMasterOnly(info.getMasterOnly());
      copy.setLocalPriority(info.getLocalPriority());
      copy.setDelayAsymm(info.getDelayAsymm());
      copy.setMcastAddr(info.getMcastAddr());
      copy.setLatencyOverride(info.getLatencyOverride());
      copy.setIngLatency(info.getIngLatency());
      copy.setEgrLatency(info.getEgrLatency());
      return copy;
   }
}
