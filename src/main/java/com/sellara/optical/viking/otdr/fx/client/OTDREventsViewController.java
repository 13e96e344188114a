/*
 * Shows the OTDR events of the one facility selected in the facility table and opens the dialog
 * for adding an FTT facility from those events. FXMLLoader calls initialize to build the events
 * table in code, and the hosting view must then call init to supply the network element, adapter
 * and class loader that every other method relies on. Facility selection reaches
 * populateEventsTable, which fills the table from cached elements or starts a retrieval, and
 * doEventsRefresh forces a new retrieval. Row selection drives whether the add button is enabled,
 * and the static index map, filled by updatefttHashMap, limits and numbers new FTT facilities.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.DoublevalueComparator;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.BayShelfAidFormatter;
import com.sellara.optical.viking.otdr.fx.common.EventsData;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.stage.Stage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.controlsfx.control.table.TableFilter;

public class OTDREventsViewController extends OtdrFxViewController {

  /**
   * Created in initialize rather than injected, and placed inside the eventLabel scroll pane.
   */
  CFXTableView eventsTableView;
  /**
   * Class loader passed to init, used so the add dialog's FXML and its controller load through it.
   */
  private ClassLoader classLoader;
  private OtdrFxViewAdapter adapter;

  @FXML
  private ScrollPane eventLabel;

  @FXML
  private TextField refreshEventTimeTextField;

  @FXML
  private Button refreshEventsButton;

  @FXML
  private Button addFTTButton;

  TableFilter tableFilter;

  AddFTTController editEventsController;

  /**
   * Minimum width shared by every events column; columns can grow beyond it because resizing is
   * unconstrained.
   */
  private static int COLUMN_WIDTH_150 = 150;

  CFXTableColumn<EventsData, Object> eventAidColumn;

  /**
   * Static, so it is shared by every instance: maps each used FTT index to its full AID; addFTT
   * reads its size as the capacity check and picks the next free index from it.
   */
  static HashMap<Integer, String> fttaidhashMap = new HashMap();


  /**
   * Runs once after the FXML fields are injected, so eventLabel and addFTTButton are usable here,
   * but adapter is still null until init.
   */
  @FXML
  private void initialize() {


    eventsTableView = new CFXTableView();
    eventLabel.setContent(eventsTableView);
    eventsTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
    // Set some initial width and heights
    eventsTableView.setPrefWidth(100);
    eventsTableView.setPrefHeight(200);
    final SlotComparator slotComparator = new SlotComparator();
    final DoublevalueComparator doublevalueComparator = new DoublevalueComparator();

    // The listener fires on each selection change and recomputes whether the add button is enabled
    // from the newly selected row.
    eventsTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
      @Override
      public void onChanged(Change change) {
        enableAddfttButtons(change);
      }
    });


    eventAidColumn = new CFXTableColumn("AID");
    eventAidColumn.setMinWidth(COLUMN_WIDTH_150);
    // Text-like columns use the slot comparator, while effective loss and reflectance below use
    // the numeric comparator so that values sort by value rather than by text.
    eventAidColumn.setComparator(slotComparator);


    CFXTableColumn<EventsData, Object> startDistanceColumn =
        new CFXTableColumn(START_DISTANCE_COLUMN);
    startDistanceColumn.setMinWidth(COLUMN_WIDTH_150);
    startDistanceColumn.setComparator(slotComparator);

    CFXTableColumn<EventsData, Object> endDistanceColumn =
        new CFXTableColumn(END_DISTANCE_COLUMN);
    endDistanceColumn.setMinWidth(COLUMN_WIDTH_150);
    endDistanceColumn.setComparator(slotComparator);

    CFXTableColumn<EventsData, Object> effectiveLossColumn =
        new CFXTableColumn(EFFECTIVE_LOSS_COLUMN);
    effectiveLossColumn.setMinWidth(COLUMN_WIDTH_150);
    effectiveLossColumn.setComparator(doublevalueComparator);


    CFXTableColumn<EventsData, Object> reflectanceColumn = new CFXTableColumn(
        REFLECTANCE_COLUMN);
    reflectanceColumn.setMinWidth(COLUMN_WIDTH_150);
    reflectanceColumn.setComparator(doublevalueComparator);

    CFXTableColumn<EventsData, Object> traceTimeColumn = new CFXTableColumn(
        TRACE_TIME_COLUMN);
    traceTimeColumn.setMinWidth(COLUMN_WIDTH_150);
    traceTimeColumn.setComparator(slotComparator);


    CFXTableColumn<EventsData, Object> traceTagColumn = new CFXTableColumn(
        TRACE_TAG_COLUMN);
    traceTagColumn.setMinWidth(COLUMN_WIDTH_150);
    traceTagColumn.setComparator(slotComparator);


    CFXTableColumn<EventsData, Object> traceTypeColumn = new CFXTableColumn(
        TRACE_TYPE_COLUMN);
    traceTypeColumn.setMinWidth(COLUMN_WIDTH_150);
    traceTypeColumn.setComparator(slotComparator);


    CFXTableColumn<EventsData, Object> eventTypeColumn = new CFXTableColumn(
        EVENT_TYPE_COLUMN);
    eventTypeColumn.setMinWidth(COLUMN_WIDTH_150);
    eventTypeColumn.setComparator(slotComparator);


    CFXTableColumn<EventsData, Object> notesColumn = new CFXTableColumn("Notes");
    notesColumn.setMinWidth(COLUMN_WIDTH_150);
    notesColumn.setComparator(slotComparator);

    eventsTableView.getColumns().addAll(eventAidColumn, startDistanceColumn, endDistanceColumn,
        effectiveLossColumn,
        reflectanceColumn,
        traceTimeColumn, traceTagColumn, traceTypeColumn, eventTypeColumn, notesColumn);
    // Rows are sorted by start distance by default, so the first row is the event nearest the
    // start.
    eventsTableView.getSortOrder().addAll(startDistanceColumn);
    // Single selection keeps the listener's change list to at most one row, which
    // enableAddfttButtons reads at index 0.
    eventsTableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
    CFXTableColumn.addTooltipToColumnCells(notesColumn);
    addFTTButton.setTooltip(new Tooltip(OtdrLogic.setToolTipForAddFttButton()));

  }


  /**
   * Must run before any method that touches adapter or ne; it only stores the three references.
   */
  @Override
  public void init(CNE ne,
      OtdrFxViewAdapter viewAdapter, ClassLoader classLoader) {
    this.ne = ne;
    this.adapter = viewAdapter;
    this.classLoader = classLoader;
  }

  @FXML
  void addFTT(ActionEvent event) {
    addFTT();
  }

  /**
   * Blocks the dialog in three cases: the selected shelf's Raman password value is "NOT_SET", all
   * FTT indexes are used, or the first row's end distance is "" or "0".
   */
  private void addFTT() {
    if (OtdrModel.shelfRamanPasswordHashmap
        .get(adapter.getFxController().getSelectedShelf().getKey()) != null &&
        OtdrModel.shelfRamanPasswordHashmap
            .get(adapter.getFxController().getSelectedShelf().getKey()).equals("NOT_SET")) {
      OtdrFXUtil.showRamanPasswordError();
    } else {
      // Equality with the maximum is the full condition; getAvailablefttAidIndexes would otherwise
      // return Integer.MAX_VALUE for the title.
      if (fttaidhashMap.size() == OtdrConstants.MAX_FTT_INDEX) {
        showErrorDialog();
      } else {
        final JFXPanel fxPanel = new JFXPanel();
        FXMLLoader editFacilityLoader = new FXMLLoader();
        editFacilityLoader.setClassLoader(classLoader);
        editFacilityLoader.setLocation(getClass()
            .getResource("/com/sellara/optical/viking/otdr/fx/client/ADDFTT.fxml"));
        // Reads every row of the events table, not the selection; the first row supplies the end
        // distance and the AID for the title.
        List<EventsData> eventsData = OtdrFXUtil.getTableRows(eventsTableView);
        if (!eventsData.get(0).getProperty(END_DISTANCE_COLUMN).toString().equals("") &&
            !eventsData.get(0).getProperty(END_DISTANCE_COLUMN).toString().equals("0")) {
          String editFacilityDialogueTitle = "";

          try {
            // A load failure is only logged, and the code below still reads the loader's root and
            // controller.
            editFacilityLoader.load();
          } catch (final IOException e) {
            Context.logError(e);

          }
          Parent root = editFacilityLoader.getRoot();
          Scene scene = new Scene(root);
          XFXUtil.setSellaraBackground(root);
          fxPanel.setScene(scene);
          editEventsController = editFacilityLoader.getController();
          // When the Swing panel hosting the FX scene loses focus, the focus patch is applied to
          // that scene.
          fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              FXSellaraUtil.runFocusPatch(scene);
            }
          });
          if(!eventsData.isEmpty()){
          String otdrFacToEdit = eventsData.get(0).getProperty("AID").toString();
          // Derives the FTT AID from the OTDR one, e.g. "OTDRCFG-1-2-3" becomes "FTT-1-2-3", and
          // with index 3 free the title ends "FTT-1-2-3-3".
          String fttaid = otdrFacToEdit.replace("OTDRCFG", "FTT");
          if (adapter.isBayIDSupported()) {
            fttaid = adapter.appendBayId(fttaid);
          }
          editFacilityDialogueTitle =
              OtdrConstants.ADD_FACILITY_DIALOG_TITLE_STRING + fttaid + "-" +
                  getAvailablefttAidIndexes(fttaidhashMap);
        }
        final JFrame parentFrame = adapter.getParentWindow();
        // Builds a 600 by 350 Swing dialog around the FX panel, passing false as the fourth
        // argument.
        final JBusyDialog addFTTDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel,
            editFacilityDialogueTitle,
            false, 600, 350);
        HelpSystem.setHelpIDForAll(addFTTDialog, "sm.ome.r1273.otdr.events.addfttdialog");
        // Centering and showing are posted to the Swing event thread, so the controller init below
        // can run before the dialog appears.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            WidgetUtilities.center(parentFrame, addFTTDialog);
            addFTTDialog.setVisible(true);
          }
        });
        editEventsController.init(adapter, eventsData, addFTTDialog);

      }else{
          showEmptyEndDistanceErrorDialog();
        }
      }
    }
  }

  /**
   * Enable/Disable refreshEventsButton based on the Facilities selected
   */
  public void enableEventsRefreshButton() {
    // Check whether we have total 1 OTDR Facility
    boolean disableRefreshEventsButton = true;
    List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(
        adapter.getFxController().facilityTableView);
    if (otdrFacilities.size() == 1) {
      // Negation turns the default true into false, enabling the button.
      disableRefreshEventsButton = !disableRefreshEventsButton;
    }
    refreshEventsButton.setDisable(disableRefreshEventsButton);

  }


  /**
   * Starts from disabled and enables only if every test passes: adding is not turned off on the
   * adapter, a facility row exists, its equipment entry contains "SRA", the selected event is
   * non-empty, its trace type is not "LONG" and its trace tag is not "BASELINE".
   */
  private void enableAddfttButtons(ListChangeListener.Change change) {
    boolean disableFTTButton = true;
    if (!change.getList().isEmpty()) {
      // With single selection the changed list holds at most one row, so index 0 is the selected
      // event.
      EventsData eventsData = (EventsData) change.getList().get(0);
      List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(
          adapter.getFxController().facilityTableView);
      if (!adapter.isAddFTTDisabled && !otdrFacilities.isEmpty() && adapter
          .getFacilityEqpMap().get(otdrFacilities.get(0).getKey()).contains(
              "SRA") &&
          eventsData != null && !eventsData.isEmpty()) {
        if ((eventsData.getProperty(TRACE_TYPE_COLUMN).equals("LONG")) ||
            (eventsData.getProperty(TRACE_TAG_COLUMN).equals("BASELINE"))) {
          disableFTTButton = true;

        } else {
          disableFTTButton = false;
        }

      }
    }
    addFTTButton.setDisable(disableFTTButton);
  }

  public void disableAddFTTButtons() {
    addFTTButton.setDisable(true);
  }

  /**
   * Returns the current table rows typed as OtdrEventsData; the cast of each element is unchecked.
   */
  public List<OtdrEventsData> getEventsListMain() {
    List<OtdrEventsData> otdrEventsDatas = OtdrFXUtil.getTableRows(eventsTableView);
    return otdrEventsDatas;
  }


  @FXML
  void refreshEventsTraces(ActionEvent event) {
    doEventsRefresh();
  }

  /**
   * Busy is set before the facility check, so it is set even when no facility row exists.
   */
  public void doEventsRefresh() {
    List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(
        adapter.getFxController().facilityTableView);
    adapter.otdrController.setBusy(true);

    if (!otdrFacilities.isEmpty()) {
      OtdrFacility facility = otdrFacilities.get(0);
      OtdrFacility otdrFacility =
          (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
      if (otdrFacility != null) {
        List<EventsData> list = Collections.emptyList();
        // Clears the table before the retrieval, so the old events do not show while new ones
        // arrive.
        eventsTableView.setEventRows(list);
        ((OtdrController) adapter.otdrController).getOtdrApplication()
            .showStatus(OtdrConstants.START_RETRIEVE_EVENT);
        adapter.retrieveEvents(otdrFacility.getProperty("AID"));
      }
      if (adapter.isBayIDSupported()) {
        // With bay IDs, the AID column gets a formatter that shows the bay in each cell.
        eventAidColumn.setCellFactory(new BayShelfAidFormatter(adapter));
      }
      // Disables adding until a new row is selected, since the cleared table has no selection.
      disableAddFTTButtons();
    }
  }


  /**
   * Fills the table of the given controller; the AID formatter and filter below act on this
   * instance.
   */
  public void populateEventsTable(CFXTableView facilityTableView,
      OtdrFxViewAdapter adapter, OTDREventsViewController otdrEventsViewController) {
    List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);
    // Both tests together mean exactly one facility row; any other count clears the events and
    // disables adding.
    if (otdrFacilities.size() <= 1 && !otdrFacilities.isEmpty()) {
      OtdrFacility facility = otdrFacilities.get(0);
      OtdrFacility otdrFacility =
          (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
      if (otdrFacility != null) {
        ObservableList<EventsData> list = FXCollections.observableArrayList(
            otdrFacility.getElements(EventsData.class, false));
        Boolean eventsRetrievalDone = (Boolean) otdrFacility.getProperty(
            "OTDREventsRetrieved");
        // Only an explicit false starts a retrieval; a missing property counts as already
        // retrieved.
        if (eventsRetrievalDone != null && !eventsRetrievalDone) {
          ((OtdrController) adapter.otdrController).getOtdrApplication()
              .showStatus(OtdrConstants.START_RETRIEVE_EVENT);
          // Mark events retrieval as done for this facility so that a later
          // selection in the facility table does not retrieve the events again.
          OtdrFXUtil.updateEventsRetrievalForFacility(ne, facility.getKey(), true);

          adapter.retrieveEvents(facility.getProperty("AID"));
        }

        // Shows a copy, so later changes to the table's list leave the list built from the
        // facility's elements unchanged.
        List<EventsData> copiedeventsList = new ArrayList<>();
        copiedeventsList.addAll(list);
        otdrEventsViewController.eventsTableView.setEventRows(copiedeventsList);
      }
      if (adapter.isBayIDSupported()) {
        eventAidColumn.setCellFactory(new BayShelfAidFormatter(adapter));
      }
      applyFilter();
    } else {
      otdrEventsViewController.disableAddFTTButtons();
      List<EventsData> emptylist = Collections.emptyList();
      otdrEventsViewController.eventsTableView.setEventRows(emptylist);
    }

  }


  /**
   * Returns the lowest index from 1 up to the maximum that is not a key, e.g. keys {1, 2, 4} give
   * 3.
   */
  public int getAvailablefttAidIndexes(HashMap<Integer, String> ftthashmap) {
    int availableindex = 1;

    if (ftthashmap.size() < OtdrConstants.MAX_FTT_INDEX) {
      for (; availableindex <= OtdrConstants.MAX_FTT_INDEX; availableindex++) {
        // If keys fall outside 1 to the maximum and the loop ends without finding a gap, the
        // result is the maximum plus one.
        if (!ftthashmap.containsKey(availableindex)) {
          break;
        }
      }
    } else {
      // A full map gives Integer.MAX_VALUE as an out-of-range marker instead of an index.
      availableindex = Integer.MAX_VALUE;
    }

    return availableindex;
  }


  /**
   * Adds to the map without removing entries, so an index already used is overwritten with the
   * newer AID.
   */
  public void updatefttHashMap(List<FTTData> fttDataList) {

    for (FTTData fttData : fttDataList) {
      // The fifth dash-separated field of the AID is the index, e.g. "FTT-1-2-3-5" gives key 5;
      // fewer than five fields or a non-numeric field throws.
      String str[] = fttData.getPropertyAsString("AID").split("-");
      fttaidhashMap.put(Integer.parseInt(str[4]), fttData.getPropertyAsString("AID"));
    }
  }

  public void applyFilter() {
    // Each call wraps the table in a new filter and runs it over the rows present now.
    tableFilter = new TableFilter(eventsTableView);
    tableFilter.executeFilter();
  }

  public TextField getRefreshEventTimeTextField() {
    return refreshEventTimeTextField;
  }


  /**
   * Runs the alert through runFXTask because JavaFX dialogs must be created on the FX thread.
   */
  private void showErrorDialog() {

    OtdrFXUtil.runFXTask(new Runnable() {
                           @Override
                           public void run() {
                             Alert alert = new Alert(Alert.AlertType.NONE);
                             alert.setAlertType(Alert.AlertType.ERROR);
                             alert.setContentText(OtdrConstants.NO_FTT_INDEX_AVAILABLE);
                             Stage stage = (Stage) alert.getDialogPane().getScene()
                                 .getWindow();
                             // Negative infinity is the JavaFX value for using the preferred size,
                             // so the pane is not shrunk below its text.
                             alert.getDialogPane().setMinWidth(Double.NEGATIVE_INFINITY);
                             alert.getDialogPane().setMinHeight(Double.NEGATIVE_INFINITY);
                             OtdrFXUtil.setIcon(alert);
                             // Keeps the alert above the Swing frame that hosts this view, where
                             // it could otherwise open hidden behind it.
                             stage.setAlwaysOnTop(true);
                             stage.toFront();
                             alert.showAndWait();
                           }
                         }
    );
  }


  /**
   * Same alert setup as showErrorDialog, with the message for an event row without a usable end
   * distance.
   */
  private void showEmptyEndDistanceErrorDialog() {
    OtdrFXUtil.runFXTask(new Runnable() {
                           @Override
                           public void run() {
                             Alert alert = new Alert(Alert.AlertType.NONE);
                             alert.setAlertType(Alert.AlertType.ERROR);
                             alert.setContentText(OtdrConstants.END_DISTANCE_NOT_AVAILABLE);
                             Stage stage = (Stage) alert.getDialogPane().getScene()
                                 .getWindow();
                             alert.getDialogPane().setMinWidth(Double.NEGATIVE_INFINITY);
                             alert.getDialogPane().setMinHeight(Double.NEGATIVE_INFINITY);
                             OtdrFXUtil.setIcon(alert);
                             stage.setAlwaysOnTop(true);
                             stage.toFront();
                             alert.showAndWait();
                           }
                         }
    );
  }

  /**
   * Clears the static map shared by every instance and drops the adapter, so methods that use the
   * adapter must not run after this.
   */
  @Override
  public void cleanup() {
    if (fttaidhashMap != null) {
      fttaidhashMap.clear();
    }
    adapter = null;
    editEventsController = null;
  }


  /**
   * Drops only the dialog controller reference; the map and adapter stay as they are.
   */
  public void closeApp() {
    editEventsController = null;
  }
}
