/*
 * Builds and runs a JavaFX panel, hosted in a Swing JDialog, that gathers the settings for a new
 * TMGTP on one timing group and sends them through IEEEConnector. The timing group's profile
 * string, "G8265_1" or "G8275_1", decides which fields are shown, which defaults they get and
 * which values are sent. setDialog has to be called before initialize, because initialize
 * registers help on the dialog and every close path disposes it. While the dialog is open,
 * listeners on two connector maps reload the interface and provisioned-port lists. disposeDialog
 * removes those listeners and closes the window.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.MasterOnly;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.MapChangeListener;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

/** TMGTP add dialog */
public class TMGTPAddControl extends SyncUIControl {

  /** The path to the FXML resource to use. */
  private static final String FXML_RESOURCE_PATH =
      "/com/sellara/optical/viking/sync/ieee1588/view/definition/TMGTPAddView.fxml";

  /**
   * Controls injected from the FXML view; the numeric range fields are missing from this group
   * because they are built in code and placed into gridPane.
   */
  @FXML private Button cancelButton;
  @FXML private ComboBox<String> interfaceComboBox;
  @FXML private Button helpButton;
  @FXML private Button okButton;
  @FXML private GridPane gridPane;
  @FXML private ComboBox<String> packetSyncComboBox;
  @FXML private TextField clkAidTextField;
  @FXML private ComboBox<String> masterOnlyComboBox;
  @FXML private ComboBox<String> mcastAddrComboBox;

  @FXML private Label mcastAddrLabel;
  @FXML private Label localPriorityLabel;
  @FXML private Label masterOnlyLabel;
  @FXML private Label clkAidLabel;
  @FXML private Label interfaceLabel;
  @FXML private Label packetSyncLabel;
  @FXML private Label delayCorrLabel;
  @FXML private Label tmgtpPortNumberLabel;
  @FXML private Label latencyOverrideLabel;
  @FXML private Label ingrLatencyLabel;
  @FXML private Label egrLatencyLabel;

  @FXML private ComboBox<String> latencyOverrideComboBox;

  /**
   * Created lazily by the getters below; addTextFields puts them in column 1 of rows 1, 5, 6, 8
   * and 9.
   */
  private RangeNumberTextField delayCorrTextField;
  private RangeNumberTextField localPriorityTextField;
  private RangeNumberTextField tmgtpPortNumberTextField;
  private RangeNumberTextField ingrLatencyTextField;
  private RangeNumberTextField egrLatencyTextField;

  /**
   * Stays false while initialize runs, so map callbacks that fire before the view is built are
   * ignored.
   */
  private boolean processListeners;
  private ArrayList<String> interfaceList;
  /**
   * Clock AID read from the connector; callers take the third "-"-separated part, so the value
   * needs at least three parts.
   */
  private String clockAid;
  private IEEEConnector connector;
  private JDialog dialog;
  private TMGTPInfo tmgtpInfo;
  /**
   * Port numbers already provisioned on the timing group; enableDisableOkButton uses it to reject
   * duplicates.
   */
  private ArrayList<String> tmgtpPortList;

  /** Adds the TMGTP through the connector and shows an error dialog if the request fails */
  @FXML
  void handleOkButtonAction(ActionEvent event) {
    // Both buttons are disabled so a second click can't submit again; they are never re-enabled
    // because the method always ends in disposeDialog.
    okButton.setDisable(true);
    cancelButton.setDisable(true);
    List<ErrorInfo> errorList = new ArrayList<>();
    // Stays null if the profile matches neither case, and then setAid(null) is sent.
    String tmgtpAid = null;
    // This local clockAid shadows the field; the text field value is submitted, while the AID
    // split below reads this.clockAid.
    String clockAid = clkAidTextField.getText();
    String packetSync = packetSyncComboBox.getSelectionModel().getSelectedItem();
    String interfaceAid = interfaceComboBox.getSelectionModel().getSelectedItem();
    String masterOnly = masterOnlyComboBox.getSelectionModel().getSelectedItem();
    String localPriority = localPriorityTextField.getText();
    String delayCorr = delayCorrTextField.getText();
    String mcastAddr = mcastAddrComboBox.getSelectionModel().getSelectedItem();
    String latencyOverride = latencyOverrideComboBox.getSelectionModel().getSelectedItem();
    String ingrLatency = ingrLatencyTextField.getText();
    String egrLatency = egrLatencyTextField.getText();
    // A fresh TMGTPInfo is built on each submit and replaces the field.
    tmgtpInfo = new TMGTPInfo();
    String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
    // A switch on a String throws NullPointerException on null, so the profile must be non-null.
    switch (profile) {
      case "G8265_1":
        // For G8265_1 only the port number is passed; the port field was filled from the clock AID
        // and disabled.
        tmgtpAid = connector.getTmgtpAid(tmgtpPortNumberTextField.getText());
        break;
      case "G8275_1":
        // For G8275_1 the AID is built from the typed port number plus the third part of the clock
        // AID, and the extra G8275_1 settings are sent as well.
        tmgtpAid =
            connector.getTmgtpAid(tmgtpPortNumberTextField.getText(), this.clockAid.split("-")[2]);
        tmgtpInfo.setLocalPriority(localPriority);
        tmgtpInfo.setMasterOnly(masterOnly);
        tmgtpInfo.setDelayCorr(delayCorr);
        tmgtpInfo.setMcastAddr(mcastAddr);
        tmgtpInfo.setLatencyOverride(latencyOverride);
        // Latencies are sent only when override is not "OFF", in line with the binding that
        // disables both latency fields while "OFF" is selected.
        if (!"OFF".equals(latencyOverride)) {
          tmgtpInfo.setIngrLatency(ingrLatency);
          tmgtpInfo.setEgrLatency(egrLatency);
        }
        break;
    }
    tmgtpInfo.setAid(tmgtpAid);
    tmgtpInfo.setClockAid(clockAid);
    tmgtpInfo.setPacketSync(packetSync);
    tmgtpInfo.setInterfaceId(interfaceAid);
    // A null or empty response counts as success; any entries are collected and trigger the error
    // dialog.
    List<ErrorInfo> response = connector.addTmgvtp(tmgtpInfo);
    if (response != null && !response.isEmpty()) {
      errorList.addAll(response);
    }
    if (!errorList.isEmpty()) {
      try {
        // The error view is placed in a JFXPanel inside a 500x350 JDialog centred on the
        // application frame.
        SyncErrorDialogControl control = new SyncErrorDialogControl();
        Scene scene = new Scene(control);
        JFXPanel fxPanel = new JFXPanel();
        fxPanel.setScene(scene);
        // Falls back to "Error" when the bundle lacks the key, and the AID is appended, e.g.
        // "Error-" followed by the submitted AID.
        String titleString =
            IEEEConstants.bundle.containsKey("sync.error.dialog.title")
                ? IEEEConstants.bundle.getString("sync.error.dialog.title")
                : "Error";
        titleString += "-" + tmgtpInfo.getAid();
        JDialog dialog =
            SyncUtils.wrapInJDialog(
                fxPanel,
                titleString,
                500,
                350);
        WidgetUtilities.center(Context.getFrame(), dialog);
        control.setDialog(dialog);
        control.initialize(errorList);
        // Runs on the Swing thread; it shows the error dialog and hides this one, before the
        // dispose that disposeDialog queues afterwards.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            dialog.setVisible(true);
            TMGTPAddControl.this.dialog.setVisible(false);
          }
        });
      } catch (IOException ex) {
        // If the error dialog can't be built, the failure is only logged, and the add dialog is
        // still closed below.
        Log.debug("Error while displaying the Sync Error Dialog", ex);
      }
    }
    // Reached on both success and failure, so the listeners are removed and the dialog closes
    // either way.
    disposeDialog();
  }

  /** This handles cancel button */
  @FXML
  void handleCancelButtonAction(ActionEvent event) {
    disposeDialog();
  }

  /** This handles help button */
  @FXML
  void handleHelpButtonAction(ActionEvent event) {
    // Uses the same help ID that initializeHelp registers on the dialog.
    HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.add.tmgtp.dialog", dialog);
  }

  /**
   * Set by initialize and passed to every connector lookup for lists and timing mode.
   */
  String selectedTimingGroupAid = null;

  /**
   * Only prepares the lists; the connector-dependent setup waits for initialize.
   */
  public TMGTPAddControl() throws IOException {
    interfaceList = new ArrayList<>();
    tmgtpPortList = new ArrayList<>();
  }

  @Override
  protected ResourceBundle getResources() {
    return IEEEConstants.bundle;
  }

  @Override
  protected URL getViewURL() {
    // The leading "/" resolves the FXML path from the classpath root rather than this class's
    // package.
    return this.getClass().getResource(FXML_RESOURCE_PATH);
  }

  /**
   * Must come before initialize, since initializeHelp and disposeDialog both use this dialog.
   */
  public void setDialog(JDialog dialog) {
    this.dialog = dialog;
  }

  public void initialize(IEEEConnector connector, String selectedTimingGroupAid) {

    // The lists are loaded before initView reads them, and the map listeners are attached while
    // processListeners is still false.
    this.processListeners = false;
    this.connector = connector;
    this.selectedTimingGroupAid = selectedTimingGroupAid;
    interfaceList.clear();
    interfaceList.addAll(this.connector.getInterfaceList(selectedTimingGroupAid));
    tmgtpPortList.clear();
    tmgtpPortList.addAll(this.connector.getTmgtpPortList(selectedTimingGroupAid));
    this.connector.getTimingGroupInterfaceMap().addListener(this.interfaceListChangeListener);
    this.connector.getTimingGroupProvisionedTmgtpMap().addListener(this.tmgtpPortListChangeListener);
    this.clockAid = this.connector.getClockAid();
    // initView must come first: it creates tmgtpPortNumberTextField, which initListeners
    // dereferences directly.
    initView();
    initListeners();
    initializeHelp();
    this.processListeners = true;
  }

  private void initView() {
    // In G8265_1, enableDisableComponents creates the range fields through the getters;
    // initViewForProfile then fills them, and the OK state is checked against the prefilled port.
    enableDisableComponents();
    initViewForProfile();
    enableDisableOkButton();
  }

  /**
   * Lazy creation lets enableDisableComponents and addTextFields, in either order, share one
   * instance.
   */
  private RangeNumberTextField getTgmtpPortNumberTextField() {
    if (null == tmgtpPortNumberTextField) {
      tmgtpPortNumberTextField =
          new RangeNumberTextField(
              new EquipmentFacilityModel.RangedNumericParameter(
                  "1",
                  String.valueOf(512),
                  "0",
                  false));
    }
    return tmgtpPortNumberTextField;
  }

  private RangeNumberTextField getLocalPriorityTextField() {
    if (null == localPriorityTextField) {
      localPriorityTextField =
          new RangeNumberTextField(
              new EquipmentFacilityModel.RangedNumericParameter(
                  "1",
                  "255",
                  "0",
                  false));
    }
    return localPriorityTextField;
  }

  private RangeNumberTextField getDelayCorrTextField() {
    if (null == delayCorrTextField) {
      delayCorrTextField =
          new RangeNumberTextField(
              new EquipmentFacilityModel.RangedNumericParameter(
                  "-1000",
                  "1000",
                  "0",
                  true));
    }
    return delayCorrTextField;
  }

  private RangeNumberTextField getIngrlatencyTextField() {
    if (null == ingrLatencyTextField) {
      ingrLatencyTextField =
          new RangeNumberTextField(
              new EquipmentFacilityModel.RangedNumericParameter(
                  "-1000",
                  "1000",
                  "0",
                  true));
    }
    return ingrLatencyTextField;
  }

  private RangeNumberTextField getEgrlatencyTextField() {
    if (null == egrLatencyTextField) {
      egrLatencyTextField =
          new RangeNumberTextField(
              new EquipmentFacilityModel.RangedNumericParameter(
                  "-1000",
                  "1000",
                  "0",
                  true));
    }
    return egrLatencyTextField;
  }

  /**
   * Called only for G8275_1, after addTextFields has created all five fields, which this method
   * dereferences directly.
   */
  private void addTooltips() {
    tmgtpPortNumberTextField.setTooltip(
        new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.portNumber.prefixRange")));
    localPriorityTextField.setTooltip(
        new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.local.priority.prefixRange")));
    delayCorrTextField.setTooltip(
        new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.delaycorr.prefixRange")));
    ingrLatencyTextField.setTooltip(
        new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.latency.prefixRange")));
    egrLatencyTextField.setTooltip(
        new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.latency.prefixRange")));
  }

  /** Initializes listener to monitor changes in Tmgtp port number text field */
  private void initListeners() {

    // Registered after initView, so the programmatic setText calls there don't trigger it;
    // initView checks the OK button once itself.
    this.tmgtpPortNumberTextField.textProperty().addListener(e -> enableDisableOkButton());
  }

  private void enableDisableComponents() {
    // G8265_1 disables the derived clock AID and port fields and hides the G8275_1-only rows;
    // G8275_1 hides the clock AID row; any other profile leaves everything shown.
    String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
    switch (profile) {
      case "G8265_1":
        clkAidTextField.setDisable(true);
        getTgmtpPortNumberTextField().setDisable(true);
        localPriorityLabel.setVisible(false);
        getLocalPriorityTextField().setVisible(false);
        masterOnlyLabel.setVisible(false);
        masterOnlyComboBox.setVisible(false);
        delayCorrLabel.setVisible(false);
        getDelayCorrTextField().setVisible(false);
        mcastAddrLabel.setVisible(false);
        mcastAddrComboBox.setVisible(false);
        latencyOverrideLabel.setVisible(false);
        latencyOverrideComboBox.setVisible(false);
        ingrLatencyLabel.setVisible(false);
        getIngrlatencyTextField().setVisible(false);
        egrLatencyLabel.setVisible(false);
        getEgrlatencyTextField().setVisible(false);
        hideIEEEV2Fields();
        break;
      case "G8275_1":
        clkAidTextField.setVisible(false);
        clkAidLabel.setVisible(false);
        hideIEEEFields();
        break;
    }
  }

  /** For g8275.1 collapses the first grid row (clock aid field and Clock AID label field) */
  private void hideIEEEFields() {
    // setVisible(false) leaves its space in a GridPane, so zeroing min and max height removes the
    // gap; the FXML must define row constraint 0.
    gridPane.getRowConstraints().get(0).setMinHeight(0);
    gridPane.getRowConstraints().get(0).setMaxHeight(0);
  }

  /** For g8265.1 collapses the grid rows 4 to 10 holding the g8275.1 only fields */
  private void hideIEEEV2Fields() {
    // Needs at least 11 row constraints; rows 4 to 10 include rows 5, 6, 8 and 9, where
    // addTextFields places the G8275_1 fields.
    gridPane.getRowConstraints().get(4).setMinHeight(0);
    gridPane.getRowConstraints().get(4).setMaxHeight(0);
    gridPane.getRowConstraints().get(5).setMinHeight(0);
    gridPane.getRowConstraints().get(5).setMaxHeight(0);
    gridPane.getRowConstraints().get(6).setMinHeight(0);
    gridPane.getRowConstraints().get(6).setMaxHeight(0);
    gridPane.getRowConstraints().get(7).setMinHeight(0);
    gridPane.getRowConstraints().get(7).setMaxHeight(0);
    gridPane.getRowConstraints().get(8).setMinHeight(0);
    gridPane.getRowConstraints().get(8).setMaxHeight(0);
    gridPane.getRowConstraints().get(9).setMinHeight(0);
    gridPane.getRowConstraints().get(9).setMaxHeight(0);
    gridPane.getRowConstraints().get(10).setMinHeight(0);
    gridPane.getRowConstraints().get(10).setMaxHeight(0);
  }

  /** Initializes the components which requires changes based on the profile */
  private void initViewForProfile() {
    // Adds the range fields to the grid; this runs once per initialize call.
    addTextFields();
    interfaceComboBox.getItems().clear();
    interfaceComboBox.getItems().addAll(this.interfaceList);
    packetSyncComboBox.getItems().clear();
    packetSyncComboBox.getItems().addAll(PacketSync.PACKET_SYNC_VALUES.keySet());
    // Packet sync defaults to OFF for both profiles.
    packetSyncComboBox.getSelectionModel().select(PacketSync.OFF.getValue());
    interfaceComboBox.getSelectionModel().select(0);
    // While "OFF" is selected, both latency fields stay disabled; once bound, their disable state
    // can't be set directly without JavaFX throwing.
    this.egrLatencyTextField
        .disableProperty()
        .bind(latencyOverrideComboBox.getSelectionModel().selectedItemProperty().isEqualTo("OFF"));
    this.ingrLatencyTextField
        .disableProperty()
        .bind(latencyOverrideComboBox.getSelectionModel().selectedItemProperty().isEqualTo("OFF"));
    String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
    switch (profile) {
      case "G8265_1":
        clkAidTextField.setText(clockAid);
        // The port comes from the clock AID's third part; e.g. a clock AID split into "A", "B" and
        // "7" gives port "7".
        tmgtpPortNumberTextField.setText(clockAid.split("-")[2]);
        break;
      case "G8275_1":
        clkAidTextField.setText(clockAid);
        addTooltips();
        // Left empty so the OK button stays disabled until the user enters a port.
        tmgtpPortNumberTextField.clear();
        localPriorityTextField.setText("128");
        delayCorrTextField.setText("0");
        ingrLatencyTextField.setText("0");
        egrLatencyTextField.setText("0");
        // Master only and multicast address lists are filled only here, and the first entry is
        // selected by default.
        masterOnlyComboBox.getItems().addAll(MasterOnly.MASTER_ONLY_VALUES.keySet());
        masterOnlyComboBox.getSelectionModel().select(0);
        mcastAddrComboBox.getItems().addAll(IEEEConstants.MCAST_ADDR_VALUES);
        mcastAddrComboBox.getSelectionModel().select(0);
        latencyOverrideComboBox.getItems().addAll(IEEEConstants.LATENCY_OVERRIDE_VALUES);
        // Selects the item equal to "OFF", which disables the latency fields through the binding
        // above.
        latencyOverrideComboBox.getSelectionModel().select("OFF");
        break;
    }
  }

  /** Method to add Rangenumertextfields to the gridPane */
  private void addTextFields() {
    // Each field gets a 10-pixel margin on every side, and the row numbers match the rows
    // collapsed for G8265_1.
    gridPane.add(getTgmtpPortNumberTextField(), 1, 1);
    GridPane.setMargin(tmgtpPortNumberTextField, new Insets(10));
    gridPane.add(getLocalPriorityTextField(), 1, 5);
    GridPane.setMargin(localPriorityTextField, new Insets(10));
    gridPane.add(getDelayCorrTextField(), 1, 6);
    GridPane.setMargin(delayCorrTextField, new Insets(10));
    gridPane.add(getIngrlatencyTextField(), 1, 8);
    GridPane.setMargin(ingrLatencyTextField, new Insets(10));
    gridPane.add(getEgrlatencyTextField(), 1, 9);
    GridPane.setMargin(egrLatencyTextField, new Insets(10));
  }

  /** Method to initialize the help button */
  private void initializeHelp() {

    // Uses the same ID that the help button passes to showHelpFor.
    HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.add.tmgtp.dialog");
  }

  // Listener to monitor the interface map
  private MapChangeListener<String, List<String>> interfaceListChangeListener =
      new MapChangeListener<String, List<String>>() {

        @Override
        public void onChanged(MapChangeListener.Change<? extends String, ? extends List<String>> change) {
          // The change details are ignored; the whole interface list is reloaded from the
          // connector.
          updateInterfaceComboBox();
        }
      };

  // Listener to monitor the Tmgtp port list map
  private MapChangeListener<String, List<String>> tmgtpPortListChangeListener =
      new MapChangeListener<String, List<String>>() {

        @Override
        public void onChanged(MapChangeListener.Change<? extends String, ? extends List<String>> change) {
          // As with the interface listener, any change reloads the full port list.
          updateTmgtpPortTextField();
        }
      };

  /** Disables the okButton when the port number is blank or already provisioned */
  private void enableDisableOkButton() {
    // OK is enabled first and then disabled when the port is blank or provisioned; the text is
    // trimmed, so " 5 " matches "5".
    this.okButton.setDisable(false);
    if (StringUtils.isBlank(tmgtpPortNumberTextField.getText())
        || tmgtpPortList.contains(tmgtpPortNumberTextField.getText().trim())) {
      this.okButton.setDisable(true);
    }
  }

  /** updates the interface combo box with the list of interfaces */
  protected void updateInterfaceComboBox() {
    // Does nothing during initialize or when the connector reports no interface update.
    if (this.processListeners && this.connector.isInterfaceListUpdated()) {
      interfaceList.clear();
      interfaceList.addAll(this.connector.getInterfaceList(selectedTimingGroupAid));
      if (this.interfaceList.isEmpty()) {
        // With no interfaces left there is nothing to choose, so the dialog closes.
        disposeDialog();
      } else {
        // The selection is cleared before the items are replaced, and the first new item is then
        // selected again.
        this.interfaceComboBox.getSelectionModel().clearSelection();
        this.interfaceComboBox.getItems().clear();
        this.interfaceComboBox.getItems().addAll(interfaceList);
        this.interfaceComboBox.getSelectionModel().select(0);
      }
    }
  }

  /** Refreshes the provisioned Tmgtp port list and re-checks the port number */
  protected void updateTmgtpPortTextField() {
    if (this.processListeners && this.connector.isPortListUpdated()) {
      tmgtpPortList.clear();
      tmgtpPortList.addAll(this.connector.getTmgtpPortList(selectedTimingGroupAid));
      // hide the dialog as all 512 ports are provisioned
      if (tmgtpPortList.size() == 512) {
        disposeDialog();
      }
      // Re-checks the OK button against the refreshed list, even when the dialog is being closed.
      enableDisableOkButton();
    }
  }

  /** Disposes the dialog which holds the TMGTP add panel on the Swing event thread. */
  private void disposeDialog() {
    // The listeners are removed at once so no later map change calls back into this control;
    // dispose is deferred to the Swing event thread because the callers, such as the button
    // handlers, run on the JavaFX thread.
    this.connector.getTimingGroupInterfaceMap().removeListener(this.interfaceListChangeListener);
    this.connector.getTimingGroupProvisionedTmgtpMap().removeListener(this.tmgtpPortListChangeListener);
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        dialog.dispose();
      }
    });
  }
}
