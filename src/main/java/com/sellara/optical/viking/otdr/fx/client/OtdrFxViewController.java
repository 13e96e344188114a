package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.SortByDate;
import com.sellara.optical.viking.otdr.fx.common.BayShelfAidFormatter;
import com.sellara.optical.viking.otdr.fx.common.EventsData;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.fx.common.SorData;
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
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Controller for the JavaFX OTDR view
 * <p>
 * Handles all the ui logic
 */
public class OtdrFxViewController implements OtdrConstants {

    @FXML
    private Button retrieveButton;

    /** The ne. */
    CNE ne;

    /** The shelf. */
    CShelf shelf;

    /** Column for displaying the FTT trace AID in Ftt Info Table */
    CFXTableColumn<FTTData, Object> fttTableAidColumn;

    /** Column for displaying the FTT trace File Name in Ftt Info Table */
    CFXTableColumn<FTTData, Object> fttFileNameColumn;

    /** The adapter. */
    private OtdrFxViewAdapter adapter;

    /** The class loader. */
    private ClassLoader classLoader;

    /** The toolbar. */
    CFXToolBar toolbar;

    /** The status bar. */
    CFXStatusBar statusbar;

    /** The facility table view. */
    CFXTableView facilityTableView;

    /** The sor data table view. */
    CFXTableView sorDataTableView;

    /** The otdr application. */
    private OtdrProvisioningApplication otdrApplication;

    /** The border pane. */
    @FXML
    private BorderPane borderPane;

    /** The facility borderpane. */
    @FXML
    private BorderPane facilityBorderPane;

    /** The facility titled pane. */
    @FXML
    private TitledPane facilityTitledPane;

    /** border pane for SOR Tab */
    @FXML
    private BorderPane sorDataBorderPane;

    /** Tab pane which has 2 Tabs, one for SOR Files and one for Events */
    @FXML
    private TabPane sorDataTitledPane;

    /** Show in graph check box */
    @FXML
    private CheckBox showInGraph;

    /** The trace type label. */
    @FXML
    private Label traceTypeLabel;

    /** The trace type combo. */
    @FXML
    private ComboBox<TraceType> traceTypeCombo;

    /** The start trace. */
    @FXML
    private Button startTraceButton;

    /** stop trace. */
    @FXML
    private Button stopTraceButton;

    /** The last traceType on which the user hit start trace */
    private TraceType startedTraceType;

    /** The edit. */
    @FXML
    private Button edit;

    /** The ftpDownloadButton. */
    @FXML
    private Button ftpDownloadButton;

    /** The viewTraceFileButton. */
    @FXML
    private Button viewTraceFileButton;

    /** The baseline file button. */
    @FXML
    private Button baselineSorFileButton;

    /** OTDR Events View controller which contains the controls for Events. */
    @FXML
    OTDREventsViewController eventViewController;

    /** OTDR Ftt View controller which contains the controls for FTT Info. */
    @FXML
    FTTViewController fttViewController;

    /** refresh button of sor traces */
    @FXML
    private Button refreshSorTracesButton;

    /** refresh time input field. */
    @FXML
    private TextField refreshTimeTextField;

    /** text box for number of FTT Trace Files */
    @FXML
    private TextField refreshFTT;

    /** refresh button to re-populate the FTT Trace data */
    @FXML
    private Button refreshFTTButton;

    /** The Ftt edit button. */
    @FXML
    private Button fttEditButton;

    /** The Ftt delete button. */
    @FXML
    private Button fttDeleteButton;

    /** The Scrollpane for the sorLable. */
    @FXML
    private ScrollPane sorLabel;

    /** The facility controller. */
    EditFacilityController editController;

    /** The confirmation controller. */
    ConfirmationDialogController confirmationController;

    /** Stop Trace Popup Dialog Controller. */
    StopTracePopupDialogController stopTracePopupDialogController;

    /** Constant for column width. */
    private static int COLUMN_WIDTH_150 = 150;

    /** Constant for column width. */
    private static int COLUMN_WIDTH_100 = 100;

    /** The trace type selected when the facility selection last changed. */
    private TraceType selectedTraceType;

    /** Column for displaying the AID in Facility Table */
    CFXTableColumn<OtdrFacility, Object> facAidColumn;

    /** Column for displaying the Adjacency in Facility Table */
    CFXTableColumn<OtdrFacility, Object> adjacencyColumn;

    /** Column for displaying the SOR file AID in SORData table */
    CFXTableColumn<SorData, Object> sorTableAidColumn;

    /** Column for displaying the SOR file name in SORData table */
    CFXTableColumn<SorData, Object> sorFileNameColumn;

    /** column for office pulse */
    CFXTableColumn<OtdrFacility, Object> officePulseCol;

    /** column for office distance */
    CFXTableColumn<OtdrFacility, Object> officeDistanceCol;

    /** column for event range */
    CFXTableColumn<OtdrFacility, Object> eventRangeCol;

    /** column for disc event range */
    CFXTableColumn<OtdrFacility, Object> discEventRangeCol;

    /**
     * Parameterized Change Listener for shelfCB, calls method 'populateFacilityConfigTable' and sets the shelf.
     * Anonymous inner class: Calls when the shelf is changed or selected in the selector.
     */
    private ChangeListener<CWrapper> shelfChangeListener = new ChangeListener<CWrapper>() {
        @Override
        public void changed(ObservableValue<? extends CWrapper> o, CWrapper wrapperOld, final CWrapper wrapperNew) {
            if (wrapperNew != null) {
                // The shelf becomes null when the selected element is not a CShelf. A null wrapper
                // leaves the previous shelf in place.
                shelf = wrapperNew.getElement() != null
                        ? (wrapperNew.getElement() instanceof CShelf) ? (CShelf) wrapperNew.getElement() : null : null;
            }
            populateFacilityConfigTable(null);
            // The password state is looked up by the shelf's string form. Only the value "SET"
            // marks the password as set; a missing entry or any other value clears the flag.
            if (shelf != null && OtdrModel.shelfRamanPasswordHashmap.get(shelf.toString()) != null
                    && OtdrModel.shelfRamanPasswordHashmap.get(shelf.toString()).equals("SET")) {
                adapter.isPasswordSet = true;
            } else {
                adapter.isPasswordSet = false;
            }
        }
    };

    /** ChangeListener for enabling / disabling the baseline button */
    private ChangeListener<Object> sorFilesSortChangeListener = new ChangeListener<Object>() {
        @Override
        public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
            enableSORFileButtons();
        }
    };

    /**
     * Initialize.
     */
    @FXML
    private void initialize() {
        // Set the toolbar of the central border pane.
        borderPane.setTop(toolbar = new OTDRCfxToolBar(CFXToolBar.SelectorType.SHELF, false));
        borderPane.setBottom(null);

        // TableView : Facility Table, sor_InfoTable.
        // Column widths are bound to the table view width.

        facilityTableView = new CFXTableView<OtdrFacility>();
        facilityTitledPane.setContent(facilityTableView);
        facilityTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);

        // Ensures the slot is sorted correctly
        SlotComparator slotComparator = new SlotComparator();

        // Facility Table Columns
        // View Facility Table Columns Width:
        // AID = 12.5% , Adjacency = 12.5%, Status = 12.5% ,MaxAquisitionTime = 12.5%, Short pulse = 12.5%, Short
        // distance = 12.5%, Long pulse = 12.5%, Long distance = 12.5%.
        // sorted by AID as default order.
        facAidColumn = new CFXTableColumn<OtdrFacility, Object>("AID");
        facAidColumn.setMinWidth(COLUMN_WIDTH_150);
        // Each facility column asks for one eighth of the table width. All 12 columns together ask
        // for 150% of it, so the table scrolls sideways; after the four T-Series-only columns are
        // removed, the remaining 8 fill exactly 100%. For example, at a width of 1200 each column
        // asks for 150; at 800 each asks for 100, and the minimum widths raise most of them to
        // 150.
        facAidColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        facAidColumn.setComparator(slotComparator);
        // Changing the AID sort direction reruns the same refresh as a selection change. It does
        // not record the combo value or refresh the events and FTT refresh buttons.
        facAidColumn.sortTypeProperty().addListener(new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
                // When sorting is changed ensure the buttons are enabled/disabled properly
                enableTraceButton();
                populateSORTable();
                rePopulateTraceTypeCombo();
                eventViewController.populateEventsTable(facilityTableView, adapter, eventViewController);
                fttViewController.populateFTTTable(facilityTableView);
            }
        });

        adjacencyColumn = new CFXTableColumn<OtdrFacility, Object>("Far End Address", "Adjacency");
        adjacencyColumn.setMinWidth(COLUMN_WIDTH_150);
        adjacencyColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        adjacencyColumn.setComparator(slotComparator);

        // CONFIGURATION COLUMNS
        CFXTableColumn<OtdrFacility, Object> statusColumn = new CFXTableColumn<OtdrFacility, Object>("Status");
        statusColumn.setMinWidth(COLUMN_WIDTH_150);
        statusColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        statusColumn.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> maxAquisitionCol = new CFXTableColumn<OtdrFacility, Object>(
                "Max Acquisition Time(s)");
        maxAquisitionCol.setMinWidth(COLUMN_WIDTH_150);
        maxAquisitionCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        maxAquisitionCol.setComparator(slotComparator);

        // SHORT FIBER COLUMNS
        CFXTableColumn<OtdrFacility, Object> shortPulseCol = new CFXTableColumn<OtdrFacility, Object>("Short Pulse(ns)");
        shortPulseCol.setMinWidth(COLUMN_WIDTH_100);
        shortPulseCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        shortPulseCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> shortDistanceCol = new CFXTableColumn<OtdrFacility, Object>(
                "Short Distance(m)");
        shortDistanceCol.setMinWidth(COLUMN_WIDTH_150);
        shortDistanceCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        shortDistanceCol.setComparator(slotComparator);

        // LONG FIBER COLUMNS
        CFXTableColumn<OtdrFacility, Object> longPulseCol = new CFXTableColumn<OtdrFacility, Object>("Long Pulse(ns)");
        longPulseCol.setMinWidth(COLUMN_WIDTH_100);
        longPulseCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        longPulseCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> longDistanceCol = new CFXTableColumn<OtdrFacility, Object>(
                "Long Distance(m)");
        longDistanceCol.setMinWidth(COLUMN_WIDTH_150);
        longDistanceCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        longDistanceCol.setComparator(slotComparator);

        // T-Series Columns
        officePulseCol = new CFXTableColumn<OtdrFacility, Object>("Office Pulse(ns)");
        officePulseCol.setMinWidth(COLUMN_WIDTH_150);
        officePulseCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        officePulseCol.setComparator(slotComparator);

        officeDistanceCol = new CFXTableColumn<OtdrFacility, Object>("Office Distance(m)");
        officeDistanceCol.setMinWidth(COLUMN_WIDTH_150);
        officeDistanceCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        officeDistanceCol.setComparator(slotComparator);

        eventRangeCol = new CFXTableColumn<OtdrFacility, Object>("Event Range(m)");
        eventRangeCol.setMinWidth(COLUMN_WIDTH_150);
        eventRangeCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        eventRangeCol.setComparator(slotComparator);

        discEventRangeCol = new CFXTableColumn<OtdrFacility, Object>("Disc Event Range(m)");
        discEventRangeCol.setMinWidth(COLUMN_WIDTH_150);
        discEventRangeCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        discEventRangeCol.setComparator(slotComparator);

        facilityTableView.getColumns().addAll(facAidColumn, adjacencyColumn, statusColumn, maxAquisitionCol,
                shortPulseCol, shortDistanceCol, longPulseCol, longDistanceCol, officePulseCol, officeDistanceCol,
                eventRangeCol, discEventRangeCol);
        facilityTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Facilities are sorted by AID by default.
        facilityTableView.getSortOrder().addAll(facAidColumn);

        // Initialize the trace type combo.
        traceTypeCombo.setItems(OtdrFXUtil.traceTypeList);
        // The first trace type is selected so that enableTraceButton always finds a value in the
        // combo.
        traceTypeCombo.getSelectionModel().selectFirst();

        // SOR Data Table
        // SOR Data Table Columns
        // last update time column
        // wider to store time.
        sorLabel.setContent(sorDataTableView = new CFXTableView<SorData>());
        sorDataTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);

        sorFileNameColumn = new CFXTableColumn<SorData, Object>("File Name");
        sorFileNameColumn.setMinWidth(500);
        // Each SOR column asks for one fifth of the width, so the five columns together fill it.
        // Their minimum widths add up to 1115, so below about 2500 pixels the file name minimum of
        // 500 wins.
        sorFileNameColumn.prefWidthProperty().bind(sorDataTableView.widthProperty().divide(5));

        sorTableAidColumn = new CFXTableColumn<SorData, Object>("AID");
        sorTableAidColumn.setMinWidth(100);
        sorTableAidColumn.prefWidthProperty().bind(sorDataTableView.widthProperty().divide(5));
        // AID is the same for every row shown, because only one facility's files are listed, so
        // sorting by it is switched off.
        sorTableAidColumn.setSortable(false);
        CFXTableColumn<SorData, Object> traceTypeColumn = new CFXTableColumn<SorData, Object>("Trace Type");
        traceTypeColumn.setMinWidth(80);
        traceTypeColumn.prefWidthProperty().bind(sorDataTableView.widthProperty().divide(5));
        traceTypeColumn.setComparator(slotComparator);
        // disables the baseline button till there is no basline file
        traceTypeColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);

        CFXTableColumn<SorData, Object> traceTagColumn = new CFXTableColumn<SorData, Object>("Trace Tag");
        traceTagColumn.setMinWidth(80);
        traceTagColumn.prefWidthProperty().bind(sorDataTableView.widthProperty().divide(5));
        traceTagColumn.setComparator(slotComparator);
        // disables the baseline button till there is no basline file
        traceTagColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);
        CFXTableColumn<SorData, Object> lastUpdateTimeColumn = new CFXTableColumn<SorData, Object>("Last Updated Time");
        lastUpdateTimeColumn.setMinWidth(355);
        lastUpdateTimeColumn.prefWidthProperty().bind(sorDataTableView.widthProperty().divide(5));
        lastUpdateTimeColumn.setComparator(new SortByDate());
        // disables the baseline button till there is no basline file
        lastUpdateTimeColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);
        sorDataTableView.getColumns().addAll(sorFileNameColumn, sorTableAidColumn, traceTypeColumn, traceTagColumn,
                lastUpdateTimeColumn);
        sorDataTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // The default SOR ordering is trace type, then trace tag, then last updated time.
        sorDataTableView.getSortOrder().addAll(traceTypeColumn, traceTagColumn, lastUpdateTimeColumn);

    }

    /**
     * Inits the.
     *
     * @param ne
     *            the ne
     * @param viewAdapter
     *            the view adapter
     * @param classLoader
     *            the class loader
     */
    @SuppressWarnings("unchecked")
    public void init(final CNE ne, final OtdrFxViewAdapter viewAdapter, final ClassLoader classLoader) {
        this.ne = ne;
        // The first shelf of the NE is the starting shelf, until the shelf listener changes it.
        this.shelf = ne.getFirstShelf();
        this.adapter = viewAdapter;
        // The controller held by the adapter is expected to be an OtdrController.
        this.otdrApplication = ((OtdrController) viewAdapter.otdrController).getOtdrApplication();
        this.classLoader = classLoader;
        // Pulls in the shelves from the network element.
        toolbar.setNEContainer(ne);

        //
        // FOR T-SERIES
        // REMOVE UNSUPPORTED COLUMNS
        if (this.adapter.isTseriesShelf()) {
            // T-Series shelves lose the office and event range columns. The remaining eight
            // columns keep their 1/8 binding, so they fill the table width exactly.
            facilityTableView.getColumns().removeAll(officePulseCol, officeDistanceCol, eventRangeCol,
                    discEventRangeCol);
        }

        /* Listener for shelf (SelectorType) */
        toolbar.getShelfCB().valueProperty().addListener(shelfChangeListener);

        // Refresh button of the toolbar is hidden.
        toolbar.getRefreshBT().setVisible(false);

        // first loads the facility columns
        populateFacilityConfigTable(null);

        // add a listener to the facility table selection
        facilityTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
            @Override
            public void onChanged(javafx.collections.ListChangeListener.Change c) {
                // The combo value is recorded before anything else runs. rePopulateTraceTypeCombo
                // uses a null value here to decide whether to fall back to the first trace type.
                selectedTraceType = traceTypeCombo.getValue();
                enableTraceButton();
                populateSORTable();
                eventViewController.enableEventsRefreshButton();
                fttViewController.enableFTTRefreshButton();
                eventViewController.populateEventsTable(facilityTableView, adapter, eventViewController);
                fttViewController.populateFTTTable(facilityTableView);
                // The combo is repopulated last. enableTraceButton above reads the current combo
                // selection to decide on GO/NOGO, so it sees the value from before the items are
                // replaced.
                rePopulateTraceTypeCombo();
            }
        });

        sorDataTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
            @Override
            public void onChanged(javafx.collections.ListChangeListener.Change c) {
                enableSORFileButtons();
            }
        });

    }

    /**
     * Triggered by action on baselineButton : Baseline SOR file.
     *
     * @param event
     *            the event
     */
    @FXML
    void baselineSorFile(ActionEvent event) {
        List<SorData> sorDataList = OtdrFXUtil.getTableRows(sorDataTableView);
        baselineConfirmationDialog(sorDataList);
    }

    /**
     * Edits the facility handler linked to the "EDIT" button.
     *
     * @param event
     *            the event
     */
    @FXML
    void editFacility(ActionEvent event) {
        editFacilityDialog();
    }

    /**
     * Confirmation for Baseline SOR File
     * 
     * @param sorDataList
     */
    private void baselineConfirmationDialog(List<SorData> sorDataList) {
        FXMLLoader confirmationFacilityLoader = new FXMLLoader();
        confirmationFacilityLoader.setClassLoader(classLoader);
        confirmationFacilityLoader
                .setLocation(getClass().getResource("/com/sellara/optical/viking/otdr/fx/client/OtdrConfirmationDialog.fxml"));
        JFXPanel fxPanel = new JFXPanel();
        try {
            confirmationFacilityLoader.load();
        } catch (IOException e1) {
        }
        Parent root = confirmationFacilityLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        confirmationController = confirmationFacilityLoader.getController();

        // When the embedded FX panel loses Swing focus, the scene is passed to runFocusPatch.
        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            }
        });
        String confirmationDialogTitle = "Confirmation Dialog";
        final JFrame parentFrame = adapter.getParentWindow();
        final JDialog confirmationDialog = CFXDialog.showSwingDialog(confirmationDialogTitle, parentFrame, fxPanel, true,
                500, 100 + 20 + 30);
        // Centering and showing are queued on the Swing event thread. The controller is
        // initialized on the current thread right after this Runnable is scheduled.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, confirmationDialog);
                confirmationDialog.setVisible(true);
                confirmationDialog.setResizable(false);
            }
        });

        // The controller receives the selected SOR rows and the dialog it controls.
        confirmationController.initialize(adapter, confirmationDialog, sorDataList);
    }

    /**
     * Pop-Up Dialog. Edits the facility based on the selected rows.
     */
    private void editFacilityDialog() {
        JFXPanel fxPanel = new JFXPanel();
        FXMLLoader editFacilityLoader = new FXMLLoader();
        editFacilityLoader.setClassLoader(classLoader);
        editFacilityLoader.setLocation(getClass().getResource("EditFacilityView.fxml"));

        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);

        try {
            editFacilityLoader.load();

        } catch (IOException e1) {
        }

        Parent root = editFacilityLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        editController = editFacilityLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            }
        });

        String editFacilityDialogueTitle;
        // This method relies on at least one selected facility. The Edit button is disabled
        // through disableOtdrTraceButtons when the selection is empty. A single facility gets its
        // key, with the bay id added when supported, appended to the title.
        if (otdrFacilities.size() > 1) {
            editFacilityDialogueTitle = OtdrConstants.EDIT_FACILITY_DIALOG_TITLE_STRING;
        } else {
            String otdrFacToEdit = otdrFacilities.get(0).getKey();
            if (adapter.isBayIDSupported()) {
                otdrFacToEdit = adapter.appendBayId(otdrFacToEdit);
            }
            editFacilityDialogueTitle = OtdrConstants.EDIT_FACILITY_DIALOG_TITLE_STRING + otdrFacToEdit;
        }

        final JFrame parentFrame = adapter.getParentWindow();
        // The edit dialog is 600 by 350.
        final JBusyDialog editDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel, editFacilityDialogueTitle, false, 570 + 30,
                334 + 16);
        HelpSystem.setHelpIDForAll(editDialog, "sm.ome.r1200.otdr.editdialog");

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, editDialog);
                editDialog.setVisible(true);
            }
        });

        editController.init(adapter, otdrFacilities, editDialog, adapter.isTseriesShelf());
    }

    /**
     * Populate facility config table.
     *
     * @param event
     *            the event
     */
    @FXML
    void populateFacilityConfigTable(ActionEvent event) {
        // sets the selected rows of all 4 tabs, so that we can get it back
        List<OtdrFacility> selectedItems = OtdrFXUtil.getTableRows(facilityTableView);
        // Every table's selection is read before setRows replaces the facility rows, so it can be
        // restored afterwards; the restore below runs only when ne is non-null.
        List<SorData> selectedSorItems = OtdrFXUtil.getTableRows(sorDataTableView);
        FTTData selectedFTTItem = (FTTData) OtdrFXUtil.getSelectedTableRow(fttViewController.fttTableView);
        EventsData selectedEventItems = (EventsData) OtdrFXUtil.getSelectedTableRow(eventViewController.eventsTableView);

        // populate the facility table
        CWrapper shelfWrapper = toolbar.getShelfCB().getValue();
        if (ne != null) {
            ObservableList<OtdrFacility> list = null;
            // The shelf is resolved by key in the current NE. If it is not found there, or no
            // shelf is selected, every OTDR facility in the NE is listed.
            if (shelfWrapper != null && shelfWrapper.getElement() != null) {
                // Gets all otdrFacilities in a specific shelf.
                CShelf shelf = (CShelf) ne.findElementWithKey(shelfWrapper.getElement().getKey());
                if (shelf != null) {
                    // uses the shelf logic
                    list = FXCollections.observableArrayList(shelf.getElements(OtdrFacility.class, true));
                } else {
                    list = FXCollections.observableArrayList(ne.getElements(OtdrFacility.class, true));
                }
            } else {
                // Gets all the otdrFacilities in the ne
                list = FXCollections.observableArrayList(ne.getElements(OtdrFacility.class, true));
            }

            facilityTableView.setRows(list);
            if (adapter.isBayIDSupported()) {
                // Bay-aware formatting is reapplied on every populate, for both the AID and the
                // far-end address columns.
                facAidColumn.setCellFactory(new BayShelfAidFormatter<OtdrFacility>(adapter));
                adjacencyColumn.setCellFactory(new BayShelfAidFormatter<OtdrFacility>(adapter));
            }

            OtdrFXUtil.selectTableRows(selectedItems, facilityTableView);
            OtdrFXUtil.selectTableRows(selectedSorItems, sorDataTableView);
            OtdrFXUtil.selectTableRow(selectedFTTItem, fttViewController.fttTableView);
            OtdrFXUtil.selectTableRow(selectedEventItems, eventViewController.eventsTableView);
        }
    }

    /**
     * Repopulates all the components in the trace type combo. And sets the last known value in the combo again.
     */
    public void rePopulateTraceTypeCombo() {
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);

        if (!otdrFacilities.isEmpty()) {
            // Only the first selected facility is checked for OTDR-CFG on a T-Series shelf; in
            // that case the combo offers only SHORT, LONG and ALL.
            if (OtdrLogic.isOTDRCFGFacility(otdrFacilities.get(0).getKey()) && adapter.isTseriesShelf()) {
                /*
                 * Continue to check if the facility is OTDR-CFG and Shelf is OTM/T-series. Show Short, Long and All Trace
                 * Type in Combo Box.
                 */
                traceTypeCombo.setItems(FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG, TraceType.ALL));
            } else {

                // Every selected facility overwrites the combo items, so the last facility in the
                // selection decides the list. An RLA equipment entry selects the S-Series list and
                // its first item. A GO/NOGO facility gets the SRA list without a new selection.
                // Anything else gets the full list. Both maps are expected to hold an entry for
                // each selected key, since their values are cast and unboxed.
                for (OtdrFacility otdrFac : otdrFacilities) {
                    /* For S series CFG facility has to be R-RLA on a S-Series SSM */
                    if (adapter.getFacilityEqpMap().get(otdrFac.getKey()).contains("RLA")) {
                        traceTypeCombo.setItems(OtdrFXUtil.traceTypeListSSeries);
                        traceTypeCombo.getSelectionModel().selectFirst();
                        continue;
                    }

                    /* For S series GO/NOGO facility has to be R-RLA/COR on a S-Series RLA card */
                    if (adapter.getFacilityGoNoGoMap().get(otdrFac.getKey())) {
                        traceTypeCombo.setItems(OtdrFXUtil.traceTypeSRAList);
                        continue;
                    }

                    /* normal behaviour is to populate all the trace type */
                    traceTypeCombo.setItems(OtdrFXUtil.traceTypeList);
                    traceTypeCombo.getSelectionModel().selectFirst();
                }
            }
        }

        // The first trace type is forced only while selectedTraceType is still null and at least
        // one selected facility is READY or IDLE. Once a selection change has recorded a type, the
        // combo keeps its current value.
        for (OtdrFacility otdrFacility : otdrFacilities) {
            OtdrStatus otdrStatus = (OtdrStatus) otdrFacility.getProperty("Status");
            if (OtdrStatus.READY.equals(otdrStatus) || OtdrStatus.IDLE.equals(otdrStatus)) {
                if (selectedTraceType == null) {
                    // default for initializaton
                    traceTypeCombo.getSelectionModel().selectFirst();
                }
            }
        }
    }

    /**
     * Populates the sor data table.
     */
    @FXML
    public void populateSORTable() {
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);

        // disable SOR tabs, if more than 1 facility is selected
        if (otdrFacilities.size() <= 1 && !otdrFacilities.isEmpty()) {
            OtdrFacility facility = otdrFacilities.get(0);

            /*
             * Get SOR file list of the facility.
             */
            OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
            ObservableList<SorData> list = FXCollections.observableArrayList(otdrFacility.getElements(SorData.class, false));

            // A retrieval is requested only when the property is explicitly false; a missing
            // property never triggers one. The flag is updated before the request is sent, so
            // selecting the facility again does not issue a second retrieval.
            Boolean sorRetrievalDone = (Boolean) otdrFacility.getProperty("SorFilesRetrieved");
            if (sorRetrievalDone != null && sorRetrievalDone == false) {
                boolean flag = true;
                otdrApplication.showStatus(OtdrConstants.START_RETRIEVE_SOR);
                OtdrFXUtil.updateSorRetrievalForFacility(ne, facility.getKey(), flag);
                this.adapter.retrieveSORFiles(facility.getProperty("AID"));
            }

            // set rows, this table here needed, if selection changed left over SOR files may exist
            sorDataTableView.setRows(list);
            // Change facility name based on what is set by user
            if (adapter.isBayIDSupported()) {
                this.sorTableAidColumn.setCellFactory(new BayShelfAidFormatter<SorData>(adapter));
                this.sorFileNameColumn.setCellFactory(new BayShelfAidFormatter<SorData>(adapter));
            }

        } else {
            disableSORFileButtons();
            sorDataTableView.setRows(Collections.<SorData> emptyList());

        }
    }

    /**
     * Triggered by action on ftpDownloadButton : Downloads the ftp.
     *
     * @param event
     *            the event
     */

    @FXML
    void showFTPDialogue(ActionEvent event) {
        editFTPDialog();
    }

    /**
     * FTP pop-up dialog.
     */
    private void editFTPDialog() {
        JFXPanel fxPanel = new JFXPanel();
        FXMLLoader ftpFxmlLoader = new FXMLLoader();
        ftpFxmlLoader.setClassLoader(classLoader);
        ftpFxmlLoader.setLocation(getClass().getResource("FtpDownloadDialog.fxml"));

        try {
            ftpFxmlLoader.load();
        } catch (IOException e1) {
        }

        final Parent root = ftpFxmlLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        FtpDownloadController ftpController = ftpFxmlLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            }
        });

        final JFrame parentFrame = adapter.getParentWindow();
        // The FTP dialog is 800 by 400.
        final JBusyDialog ftpDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel, FTP_DIALOG_TITLE_STRING, false, 770 + 30,
                390 + 10);
        HelpSystem.setHelpIDForAll(ftpDialog, "sm.ome.r1010.tracedownload.dialog");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, ftpDialog);
                ftpDialog.setVisible(true);
            }
        });

        // The FTP dialog works on the SOR files currently selected.
        ftpController.init(adapter, OtdrFXUtil.getTableRows(sorDataTableView), ftpDialog);
    }

    /**
     * Start trace.
     *
     * @param event
     *            the event
     */
    @FXML
    void startTrace(ActionEvent event) {
        // parameter as List since the API was already written for it, converting to List from a single element.
        List<OtdrFacility> selectedFacilityList = OtdrFXUtil.getTableRows(facilityTableView);
        // The trace type is kept so that a later stop of a non-T-Series trace sends the same type.
        // It stays null until Start Trace has been used once.
        startedTraceType = traceTypeCombo.getValue();
        // Show-in-graph is honoured only when exactly one facility is selected; multiple starts
        // always pass false.
        if (!selectedFacilityList.isEmpty() && selectedFacilityList.size() == 1) {
            this.adapter.startTrace(selectedFacilityList, traceTypeCombo.getValue(), showInGraph.isSelected());
        } else {
            this.adapter.startTrace(selectedFacilityList, traceTypeCombo.getValue(), false);
        }
    }

    /**
     * Stop trace.
     *
     * @param event
     *            the event
     */
    @FXML
    void stopTrace(ActionEvent event) {
        // parameter as List since the API was already written for it, converting to List from a single element.
        List<OtdrFacility> selectedFacilityList = OtdrFXUtil.getTableRows(facilityTableView);
        if (!selectedFacilityList.isEmpty()) {
            // OTDR-CFG on a T-Series shelf asks the user which trace type to stop, offering the
            // T-Series list. Every other case stops the type from the last Start Trace.
            if (OtdrLogic.isOTDRCFGFacility(selectedFacilityList.get(0).getKey()) && adapter.isTseriesShelf()) {
                stopTracePopDialogDialog(OtdrFXUtil.traceTypeListTSeries);
            } else {
                this.adapter.stopTrace(selectedFacilityList, startedTraceType);
            }
        }
    }

    /**
     * View trace file.
     *
     * @param event
     *            the event
     */
    @FXML
    void viewTraceFile(ActionEvent event) {
        List<SorData> sorDataList = OtdrFXUtil.getTableRows(sorDataTableView);
        if (!sorDataList.isEmpty()) {
            this.adapter.viewTrace(sorDataList, null);
        }
    }

    /**
     * Triggered by action on refreshSorTracesButton : Refreshes the SOR file for event range, baseline, recent trace
     * traceType.
     *
     * @param event
     *            the event
     */
    @FXML
    void refreshSorTraces(ActionEvent event) {
        doOtdrApplicationRefresh();
    }

    /**
     * Enables / disables the trace controls based on the selected facilities.
     */
    void enableTraceButton() {
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);
        List<OtdrStatus> otdrStatusList = new ArrayList<>();
        for (OtdrFacility otdrFacility : otdrFacilities) {
            otdrStatusList.add((OtdrStatus) otdrFacility.getProperty("Status"));
        }

        if (!otdrFacilities.isEmpty()) {
            boolean traceInProgress = false;
            boolean traceIdle = false;
            boolean traceNotSupported = false;
            boolean showInGraphSupported = false;

            // Do check if single facility selected and supported then show show-in-graph box
            if (otdrFacilities.size() == 1) {
                showInGraphSupported = true;
            }

            OtdrFacility showInGraphSelectedFac = OtdrFXUtil.getFacilityWithShowInGraph(ne);

            String facilityAid = null;
            boolean isShowInGraphSelectedForAnyFac = false;
            if (showInGraphSelectedFac != null) {
                facilityAid = showInGraphSelectedFac.getKey();
                isShowInGraphSelectedForAnyFac = (Boolean) showInGraphSelectedFac.getProperty("Show In Graph Selected");
            }

            // Failsafe: Logic that disables UI controls when no node has status READY or when a node has OTDR status.
            for (OtdrFacility otdrFacility : otdrFacilities) {
                OtdrStatus otdrStatus = (OtdrStatus) otdrFacility.getProperty("Status");
                // Plain facilities report BUSY or OTDR while tracing and READY when idle. OTDR-CFG
                // facilities report QUEUED or one of the ACTIVE states while tracing and IDLE when
                // idle.
                if (!OtdrLogic.isOTDRCFGFacility(otdrFacility.getKey())) {
                    if (OtdrStatus.BUSY.equals(otdrStatus) || OtdrStatus.OTDR.equals(otdrStatus)) {
                        traceInProgress = true;
                    } else if (OtdrStatus.READY.equals(otdrStatus)) {
                        traceIdle = true;
                    } else {
                        traceNotSupported = true;
                    }
                } else {
                    // OTDR-CFG
                    if (OtdrStatus.QUEUED.equals(otdrStatus) || OtdrStatus.ACTIVE_LONG.equals(otdrStatus)
                            || OtdrStatus.ACTIVE_SHORT.equals(otdrStatus) || OtdrStatus.ACTIVE_OFFICE.equals(otdrStatus)
                            || OtdrStatus.ACTIVE_GONOGO.equals(otdrStatus) || OtdrStatus.ACTIVE_AUTO.equals(otdrStatus)) {
                        traceInProgress = true;
                    } else if (OtdrStatus.IDLE.equals(otdrStatus)) {
                        traceIdle = true;
                    } else {
                        traceNotSupported = true;
                    }
                }
                /*
                 * Overriding TraceType disablement based on support. When a Node doesn't support an OTDR operation, TraceType
                 * disablement shouldn't be based on a NE state but on a fixed flavour of NE type and/or Shelf type.
                 */
                if (adapter.isTraceManagementDisabled) {
                    traceNotSupported = true;
                }
            }

            if (traceInProgress && !traceIdle && !traceNotSupported) {
                // Enables trace type combo and sets enabled stop trace and disables start trace.
                traceTypeLabel.setDisable(false);
                traceTypeCombo.setDisable(false);
                startTraceButton.setDisable(true);
                // Stop Trace should be disabled if 'GO/NO GO' is selected in trace type combo
                if (TraceType.GO_NOGO.equals(traceTypeCombo.getSelectionModel().getSelectedItem())) {
                    stopTraceButton.setDisable(true);
                } else {
                    stopTraceButton.setDisable(false);
                }
                // Running GO/NOGO or AUTO traces cannot be stopped from here, even if the combo
                // shows another type.
                if (otdrStatusList.contains(OtdrStatus.ACTIVE_GONOGO) || otdrStatusList.contains(OtdrStatus.ACTIVE_AUTO)) {
                    stopTraceButton.setDisable(true);
                }
                showInGraph.setDisable(true);
                // While a trace runs, the box is only shown checked. That happens when exactly one
                // facility is selected and it is the facility that holds the show-in-graph flag.
                if (showInGraphSupported && otdrFacilities.get(0).getKey().equals(facilityAid)) {
                    showInGraph.setSelected(true);
                } else {
                    showInGraph.setSelected(false);
                }
            } else if (!traceInProgress && traceIdle && !traceNotSupported) {
                // Enables trace type combo and sets enabled start trace and disables stop trace.
                traceTypeLabel.setDisable(false);
                traceTypeCombo.setDisable(false);
                startTraceButton.setDisable(false);
                stopTraceButton.setDisable(true);

                // Show-in-graph can be chosen only for a single selected facility, and only while
                // no facility in the NE already has it selected.
                if (showInGraphSupported && !isShowInGraphSelectedForAnyFac) {
                    showInGraph.setDisable(false);
                } else {
                    showInGraph.setSelected(false);
                    showInGraph.setDisable(true);
                }
            } else {
                // Disables trace type combo and sets disabled start trace and stop trace.
                traceTypeLabel.setDisable(true);
                traceTypeCombo.setDisable(true);
                startTraceButton.setDisable(true);
                stopTraceButton.setDisable(true);
                showInGraph.setDisable(true);
                showInGraph.setSelected(false);
            }

            // Disable edit button if not supported in OTDR flavour
            if (adapter.isTraceManagementDisabled) {
                // Edit follows the same trace-management support flag as the trace controls.
                edit.setDisable(true);
            } else {
                edit.setDisable(false);
            }
        } else {
            // With no facility selected, every trace control and Edit are disabled.
            disableOtdrTraceButtons();
        }
    }

    /**
     * Disables all the traceTab's buttons.
     */
    public void disableOtdrTraceButtons() {
        showInGraph.setDisable(true);
        showInGraph.setSelected(false);
        traceTypeLabel.setDisable(true);
        startTraceButton.setDisable(true);
        traceTypeCombo.setDisable(true);
        stopTraceButton.setDisable(true);
        edit.setDisable(true);
    }

    /**
     * Enable / disable SOR Files data
     */
    private void enableSORFileButtons() {
        boolean enableBaseLineButton = true;
        // fetches the list of sorData in sorDataTableView
        List<SorData> dataList = OtdrFXUtil.getTableRows(sorDataTableView);

        // A null or empty selection disables download, view and baseline together.
        if (dataList != null && !dataList.isEmpty()) {
            for (SorData data : dataList) {
                // The baseline button stays disabled when any selected SOR file is already tagged
                // BASELINE, or when baselining is disabled for this NE type.
                TraceTag tag = data.getProperty("Trace Tag", TraceTag.class);
                if (TraceTag.BASELINE.equals(tag)) {
                    enableBaseLineButton = false;
                    break;
                }
            }

            // overriding base line enable / disable based on support
            if (adapter.isBaselineDisabled) {
                enableBaseLineButton = false;
            }
            // base line button disabled if base line file is there
            if (enableBaseLineButton) {
                baselineSorFileButton.setDisable(false);
            } else {
                baselineSorFileButton.setDisable(true);
            }

            // buttons not dependent on Trace-Tag, enabled directly
            ftpDownloadButton.setDisable(false);
            viewTraceFileButton.setDisable(false);
        } else {
            disableSORFileButtons();
        }
    }

    /**
     * disables all buttons dependent on SOR files present.
     */
    private void disableSORFileButtons() {
        ftpDownloadButton.setDisable(true);
        viewTraceFileButton.setDisable(true);
        baselineSorFileButton.setDisable(true);
    }

    /**
     * Pop-up dialog for errors.
     *
     * @param errorDataList
     *            the error data list
     */
    @SuppressWarnings("restriction")
    void showErrorDialog(final List<OtdrErrorData> errorDataList) {
        final JFXPanel fxPanel = new JFXPanel();
        final FXMLLoader loader = new FXMLLoader();
        loader.setClassLoader(classLoader);
        loader.setLocation(getClass().getResource("OtdrErrorDialog.fxml"));

        try {
            loader.load();
        } catch (IOException e1) {
        }

        final Parent root = loader.getRoot();

        final JFrame parentFrame = this.adapter.getParentWindow();
        // Scene creation and dialog setup run through ControlPlaneHelper.runFXTask. The dialog
        // takes its size from the scene's computed width and height, and any failure is logged.
        ControlPlaneHelper.runFXTask(new Runnable() {
            @Override
            public void run() {
                try {
                    XFXUtil.setSellaraBackground(root);
                    final Scene scene = new Scene(root);
                    fxPanel.setScene(scene);
                    ErrorDialogController errrorDialogController = loader.getController();
                    JDialog errorDialog = CFXDialog.showSwingDialog(OTDR_ERROR_DIALOG_TITLE, parentFrame, fxPanel, true,
                            (int) scene.getWidth(), (int) scene.getHeight());
                    errorDialog.setResizable(false);
                    errrorDialogController.init(errorDialog, errorDataList);
                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });

    }

    /**
     * Returns the selected shelf.
     *
     * @return the shelf
     */
    CShelf getSelectedShelf() {
        // This returns the shelf tracked by init and the shelf listener, not a fresh read of the
        // selector.
        return shelf;
    }

    /**
     * Called to perform a refresh off withe complete OTDR application.
     */
    void doOtdrApplicationRefresh() {
        // The controller is marked busy for the whole refresh and cleared after the reselection.
        this.adapter.otdrController.setBusy(true);
        // The facility selection is captured before both tables are cleared, and reselected after
        // the new NE data is loaded.
        List<OtdrFacility> selectedFacilities = OtdrFXUtil.getTableRows(facilityTableView);
        sorDataTableView.getItems().clear();
        facilityTableView.getItems().clear();
        // The refreshed NE replaces the old one here and in both sub-controllers, so all three
        // resolve keys against the same data.
        ne = adapter.refreshTelemetryData();
        eventViewController.ne = ne;
        fttViewController.ne = ne;
        // The shelf listener is detached while the selector is refilled from the new NE, so
        // repopulating the combo does not trigger a facility reload and password check halfway
        // through the refresh; it is re-attached before the single explicit populate below.
        toolbar.getShelfCB().valueProperty().removeListener(shelfChangeListener);
        ((OTDRCfxToolBar) toolbar).setNEContainer(ne, false);
        toolbar.getShelfCB().valueProperty().addListener(shelfChangeListener);
        populateFacilityConfigTable(null);
        OtdrFXUtil.selectTableRows(selectedFacilities, facilityTableView);
        this.adapter.otdrController.setBusy(false);
    }

    /**
     * Initialize and launch Popup Stop Trace Type Dialog
     * 
     * @param traceType
     */
    private void stopTracePopDialogDialog(ObservableList<TraceType> traceType) {
        FXMLLoader stopTraceFacilityLoader = new FXMLLoader();
        stopTraceFacilityLoader.setClassLoader(classLoader);
        stopTraceFacilityLoader.setLocation(getClass().getResource("/com/sellara/optical/viking/otdr/fx/client/StopTracePopupDialog.fxml"));
        JFXPanel fxPanel = new JFXPanel();
        try {
            stopTraceFacilityLoader.load();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Parent root = stopTraceFacilityLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        stopTracePopupDialogController = stopTraceFacilityLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            }
        });

        String stopTraceTitle = "Stop Trace Dialog";
        final JFrame parentFrame = adapter.getParentWindow();
        // The stop trace dialog is 550 by 200.
        final JDialog stopTraceDialog = CFXDialog.showSwingDialog(stopTraceTitle, parentFrame, fxPanel, true, 500 + 50, 150 + 50);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, stopTraceDialog);
                stopTraceDialog.setVisible(true);
                stopTraceDialog.setResizable(false);
            }
        });

        // The stop dialog gets the facility table itself, not a copy of the selection.
        stopTracePopupDialogController.initialize(adapter, stopTraceDialog, traceType, facilityTableView);
    }

    /**
     * Checks if shelf is T-Series.
     * 
     * @return
     */
    private boolean isTseriesShelf() {
        CWrapper shelfWrapper = toolbar.getShelfCB().getValue();
        if (shelfWrapper != null && shelfWrapper.getElement() != null) {
            CShelf shelf = (CShelf) ne.findElementWithKey(shelfWrapper.getElement().getKey());
            return (Boolean) (shelf.getProperty("T-Series"));
        }
        return false;
    }

    /**
     * @return the fttViewController
     */
    public FTTViewController getFTTViewController() {
        return fttViewController;
    }

    /**
     * @return the otdrEventsViewController
     */
    public OTDREventsViewController getOtdrEventsViewController() {
        return eventViewController;
    }

    public TextField getRefreshTimeTextField() {
        return refreshTimeTextField;
    }

    /**
     * Releases the FTT and events view controllers.
     */
    public void cleanup() {
        // After cleanup, nothing that reaches the events or FTT controllers, such as the selection
        // listeners, may run.
        fttViewController = null;
        eventViewController = null;
    }

}
