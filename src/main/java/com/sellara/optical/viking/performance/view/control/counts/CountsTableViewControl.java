/*
 * Drives one performance-counts table for a single PM type and the right-click actions on its
 * rows. initialize must be called first: it stores the controller, the owning tab and the PM type,
 * then builds the table from a properties definition. It then wires cell values by column id, the
 * context menu, the text filter and the row tooltips, and finally binds the refresh controls.
 * setTableItems later pushes rows in, restores or defaults the sort order and re-applies the
 * filter. disconnect saves the column order under the same preference key used when loading and
 * disconnects any dialogs opened from the menu. tableViewCounts, the controller and the tab are
 * shared by nearly every method, so they are null until initialize runs.
 */
package com.sellara.optical.viking.performance.view.control.counts;

import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;
import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PMMonitorComparator;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ClearCountControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.InitializeBaselineControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.RestartUntimedCounterControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableViewModel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.util.Callback;

public class CountsTableViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

    /**
     * The path starts with a slash, so Class.getResource in getViewURL resolves it from the
     * classpath root, not from this class's package.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/CountsTableView.fxml";

    private CountsTableViewModel modelCountsTableView;
    private PMCountsFxController controllerPMCountsFx;
    /**
     * The owning tab supplies the stop-monitoring button, the main window, the selected shelf and
     * facility type, and the showGraph target for the menu actions.
     */
    private CountsTabViewControl controlCountsTab;
    /**
     * Each dialog field holds only the most recent dialog of its kind; a menu action replaces it
     * with a new instance, so disconnect reaches only that latest one.
     */
    private PerformanceAbstractDialogControl controlHistoryDialog;
    private PerformanceAbstractDialogControl controlClearCountDialog;
    private PerformanceAbstractDialogControl controlResetBaselineDialog;
    private PerformanceAbstractDialogControl controlInitializeBaselineDialog;
    private RestartUntimedCounterControl controlRestartUntimedCounterDialog;
    /**
     * Wraps the real TableView. Column order and sort order are stored under the key userId +
     * ".PMCountsTableDefinition." + pmType.
     */
    private SiteManagerFxTable smFxTable;
    /**
     * Compared against literals such as "SDMON" and "CHMON" to decide which menu items are
     * enabled, and used in the preference key and the properties prefix.
     */
    private String pmType;
    private String pmTypeDisplayString;
    /**
     * A single menu instance for the whole life of the control; the add methods append to it and
     * removeContextMenu empties it.
     */
    private ContextMenu contextMenuTable = new ContextMenu();
    /**
     * Created during field initialization with this control. Filter is an inner class, so it also
     * reads the enclosing tableViewCounts directly.
     */
    private Filter filterCountsTable = new Filter(this);

    private MenuItem menuShowHistoricalGraph;
    private MenuItem menuShowChannelGraph;
    private MenuItem menuShowOpticalGraph;
    private MenuItem menuShowProfile;
    private MenuItem menuSepartor;
    private MenuItem menuHistoricalData;
    private MenuItem menuClearCounts;
    private MenuItem menuRestartUntimed;
    private MenuItem menuResetBaseline;
    private MenuItem menuInitBaseline;

    @FXML
    private ResourceBundle resources;
    @FXML
    private URL location;
    @FXML
    private AnchorPane anchorPaneCountsTable;
    @FXML
    private AnchorPane anchorPaneForTable;
    @FXML
    private Button buttonRefresh;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnBaseline;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnBaselineCounterResetTime;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnChannelId;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnCurr15Min;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnDirection;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnFrequency;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnLocation;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnMonitorType;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnName;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnPrev15Min;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnStatus;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnUntimed;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnUntimedCounterRestartTime;
    @FXML
    private TableColumn<CountsTableRowEntry, String> columnWavelength;
    @FXML
    private FlowPane flowPaneFilterTable;
    @FXML
    private FlowPane flowPaneRefreshButton;
    @FXML
    private Label labelFilterTable;
    @FXML
    private Label labelRefreshTime;

    /**
     * Not injected by FXML; initCountsTable assigns it from smFxTable.getTable() and adds it to
     * anchorPaneForTable.
     */
    private TableView<CountsTableRowEntry> tableViewCounts;
    @FXML
    private TextField textFieldFilterTable;
    @FXML
    private TextField textFieldRefreshTime;

    /**
     * Button handler named in the FXML; it passes the owning tab to the controller, which does the
     * refresh.
     */
    @FXML
    void buttonRefreshAction(ActionEvent event) {

        getControllerPMCountsFx().refreshCountsTable(getControlCountsTab());
    }

    public CountsTableViewControl() throws IOException {
    }

    private void setBackground() {
        XFXUtil.setSellaraBackground(anchorPaneCountsTable);
    }

    /**
     * Must run before any other method, because every later step reads the controller, the tab or
     * pmType stored here. The model is created before the view because bindProperties binds a text
     * field to the model's refresh-time property.
     */
    public void initialize(PMCountsFxController controllerPMCountsFx, CountsTabViewControl controlCountTab, String pmType) {
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controlCountsTab = controlCountTab;
        this.pmType = pmType;
        // The display string comes from the controller's product and the PM type, so the
        // controller must already be stored.
        pmTypeDisplayString = PerformanceUtil.getFacilityTypeDisplayString(getControllerPMCountsFx().getProduct(), getPmType());
        initViewModel();
        initView();
    }

    private void initViewModel() {
        this.modelCountsTableView = new CountsTableViewModel();
    }

    /**
     * The order matters. The table must exist before setTableDataSource walks its columns and
     * binds to its selection model, and the model must exist before bindProperties.
     */
    private void initView() {
        initCountsTable();
        setTableDataSource();
        bindProperties();
    }

    /**
     * Builds the table from the "performance.general" bundle using the properties prefix for this
     * PM type, restores the saved column order and gives the monitor type column a template-based
     * comparator. Any exception is logged and swallowed. The later steps of initView depend on
     * tableViewCounts being assigned here.
     */
    private void initCountsTable() {
        try {
            ResourceAdapter bundle = new ResourceAdapter("performance.general",
                    CountsTableViewControl.class.getClassLoader());
            FxTableViewDefinition viewDefinition = new PropertiesFxTableView(bundle,
                    PerformanceUtil.getPrefixCountsTableProperties(getPmType()));
            smFxTable = new SiteManagerFxTable(viewDefinition, null, null);
            String userId = getControllerPMCountsFx().getProduct().getUserId();
            // For a user id "admin" and pmType "AMP", the key is
            // "admin.PMCountsTableDefinition.AMP". disconnect saves under the same key.
            smFxTable.loadColumnOrderFromPreferences(userId + ".PMCountsTableDefinition." + pmType);
            tableViewCounts = smFxTable.getTable();
            tableViewCounts.setEditable(true);
            // The menu button lets the user hide columns. Filter only searches visible columns, so
            // hiding a column also drops it from text matching.
            tableViewCounts.setTableMenuButtonVisible(true);

            if (getPmType() != null) {
                // Looks up the template for this PM type among the templates of the currently
                // selected shelf. If none exists, the monitor type column keeps its default
                // comparator.
                PMTypeTemplate templateForType = getControllerPMCountsFx().getModelPMCounts()
                        .getPMTypeTemplateForSelectedShelf().get(getPmType());
                if (templateForType != null) {
                    PMMonitorComparator monTypeComparator = new PMMonitorComparator(templateForType);

                    // getColumn compares ids case-insensitively, so "monitorType" matches whatever
                    // case the properties definition gives the id.
                    TableColumn monTypeCol = getColumn("monitorType");
                    if (monTypeCol != null) {
                        monTypeCol.setComparator(monTypeComparator);
                    }

                }
            }

            getAnchorPaneForTable().getChildren().add(tableViewCounts);
            // Anchors the table to fill the pane it was just added to.
            PerformanceUtil.fitNodeToParent(tableViewCounts);
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Cell factories come first so rows render. The context menu needs the table to exist, because
     * it attaches to the table and binds item disabling to its selection.
     */
    private void setTableDataSource() {
        addColumnDataSource();
        addContextMenu();
        setTableViewFilter();
        setTooltipOnTableRow();
    }

    private void bindProperties() {
        // Bidirectional, so the text field and the model's refresh-time property stay equal in
        // both directions.
        Bindings.bindBidirectional(textFieldRefreshTime.textProperty(), modelCountsTableView.getRefreshTime());

        // The refresh button is disabled whenever the tab's stop-monitoring button is visible, and
        // it follows that button's visibility automatically.
        getButtonRefresh().disableProperty().bind(getControlCountsTab().getButtonStopMonitoring().visibleProperty());
        getButtonRefresh().setTooltip(
                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.refresh.button")));

        // Binding managed to visible means a hidden node takes no layout space.
        // setRefreshButtonVisible(false) therefore collapses the button rather than leaving a gap.
        getButtonRefresh().managedProperty().bind(getButtonRefresh().visibleProperty());

        getTextFieldFilterTable().managedProperty().bind(getTextFieldFilterTable().visibleProperty());
        getLabelRefreshTime().managedProperty().bind(getLabelRefreshTime().visibleProperty());
    }

    /**
     * Every non-empty row shows the right-click hint as its tooltip. Rows with a null item, such
     * as the filler rows below the data, get none.
     */
    private void setTooltipOnTableRow() {
        getTableViewCounts().setRowFactory(new Callback<TableView<CountsTableRowEntry>, TableRow<CountsTableRowEntry>>() {

            @Override
            public TableRow<CountsTableRowEntry> call(TableView<CountsTableRowEntry> tableView) {
                return new TableRow<CountsTableRowEntry>() {

                    @Override
                    public void updateItem(CountsTableRowEntry tableRow, boolean empty) {
                        super.updateItem(tableRow, empty);
                        // Tests the item rather than the empty flag. A new Tooltip is built on
                        // every update of a non-empty row.
                        if (tableRow == null) {
                            setTooltip(null);
                        } else {
                            setTooltip(new Tooltip(PerformanceUtil.getValueFromResource(
                                    "performance.pmcounts.tooltip.counts.table.row.right.click.menu")));
                        }
                    }
                };
            }
        });
    }

    /**
     * Menu order follows the call order: the graph and profile items, a separator, then the
     * history and counter operations. The disable bindings are set last because they reference the
     * menu item fields assigned by these calls. Calling this again without removeContextMenu
     * appends a second set of items and repoints the fields at the new ones.
     */
    public void addContextMenu() {
        addMenuHistoryGraph();
        addMenuChannelGraph();
        addMenuOpticalGraph();
        addMenuShowProfile();
        addMenuSeparator();
        addMenuHistoricalData();
        addMenuClearCounts();
        addMenuRestartUntimed();
        addMenuResetBaseline();
        addMenuInitBaseline();
        tableViewCounts.setContextMenu(contextMenuTable);
        setMenuItemsDisable();
    }

    /**
     * Only the items are removed. The menu stays attached to the table, and the removed items keep
     * their disable bindings.
     */
    public void removeContextMenu() {
        contextMenuTable.getItems().clear();
    }

    // ***************************************
    // ** Creation of menu items **
    // ***************************************

    public void addMenuSeparator() {
        menuSepartor = new SeparatorMenuItem();
        contextMenuTable.getItems().add(menuSepartor);
    }

    /**
     * The item is disabled while nothing is selected, so the handler normally passes a non-null
     * selected row to the tab. The fixed label string tells the tab which graph to show.
     */
    public void addMenuHistoryGraph() {

        menuShowHistoricalGraph = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.historical.graph"));
        menuShowHistoricalGraph.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts().getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Historical data");
            }
        });
        contextMenuTable.getItems().add(menuShowHistoricalGraph);
    }

    public void addMenuChannelGraph() {

        menuShowChannelGraph = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.channel.graph"));
        menuShowChannelGraph.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts().getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Channel powers per port");
            }
        });
        contextMenuTable.getItems().add(menuShowChannelGraph);
    }

    public void addMenuOpticalGraph() {

        menuShowOpticalGraph = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.optical.graph"));
        menuShowOpticalGraph.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts().getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Optical power spectrum per port");
            }
        });
        contextMenuTable.getItems().add(menuShowOpticalGraph);
    }

    /**
     * Ignores the selected row. It opens the profile tab on the main window for the tab's selected
     * shelf and facility type.
     */
    public void addMenuShowProfile() {
        menuShowProfile = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.profile"));
        menuShowProfile.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                controlCountsTab.getControlMainWindow().showProfileTab(controlCountsTab.getSelectedShelf(),
                        controlCountsTab.getSelectedFacilityType());
            }
        });
        contextMenuTable.getItems().add(menuShowProfile);
    }

    /**
     * Each click builds a new history dialog. It asks the controller to start the history
     * retrieval for that dialog before launching the 1015 by 500 dialog over the controller's
     * parent window. Any failure is logged and no dialog appears.
     */
    public void addMenuHistoricalData() {
        menuHistoricalData = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.history.label"));
        menuHistoricalData.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                try {
                    controlHistoryDialog = new HistoryDialogControl(getControllerPMCountsFx(), CountsTableViewControl.this);
                    // The cast holds because the field was assigned a HistoryDialogControl on the
                    // line above.
                    getControllerPMCountsFx().operationRetrieveHistory((HistoryDialogControl) controlHistoryDialog);

                    controlHistoryDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.title"),
                            "tnui.express.r1.performancehistory.dialog", 1015, 500,
                            controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
        contextMenuTable.getItems().add(menuHistoricalData);
    }

    /**
     * Builds a new clear-counts dialog each time, passing this control so the dialog can reach it.
     * The dialog opens at 450 by 325 over the controller's parent window.
     */
    public void addMenuClearCounts() {
        menuClearCounts = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.clearcounts.label"));
        menuClearCounts.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {

                    controlClearCountDialog = new ClearCountControl(getControllerPMCountsFx(), CountsTableViewControl.this);

                    controlClearCountDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.title"),
                            "tnui.express.r1.restartpmcounts.dialog", 450,
                            325, controllerPMCountsFx.getParentWindow());
                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });
        contextMenuTable.getItems().add(menuClearCounts);
    }

    /**
     * Same pattern as the other operation items. The concrete field type lets
     * getControlRestartUntimedCounter return a RestartUntimedCounterControl.
     */
    public void addMenuRestartUntimed() {
        menuRestartUntimed = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.restartuntimed.label"));
        menuRestartUntimed.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {

                    controlRestartUntimedCounterDialog = new RestartUntimedCounterControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);
                    controlRestartUntimedCounterDialog.launchPMDialog(
                            PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.restartuntimed.title"),
                            "tnui.express.r1.restartuntimedcounters.dialog", 400,
                            250, controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });
        contextMenuTable.getItems().add(menuRestartUntimed);
    }

    /**
     * Same pattern, using a dialog identifier string with a different prefix from the other
     * dialogs, at 400 by 200.
     */
    public void addMenuResetBaseline() {
        menuResetBaseline = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.resetbaseline.label"));
        menuResetBaseline.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                try {
                    controlResetBaselineDialog = new ResetBaselineCounterControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);
                    controlResetBaselineDialog.launchPMDialog(
                            PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.resetbaseline.title"),
                            "sm.ome.r1_5.resetbaselinecounters.dialog", 400,
                            200, controllerPMCountsFx.getParentWindow());
                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
        contextMenuTable.getItems().add(menuResetBaseline);
    }

    /**
     * Opens a new initialize-baseline dialog at 400 by 200. The disable binding below decides
     * whether this item can be chosen at all.
     */
    public void addMenuInitBaseline() {
        menuInitBaseline = new MenuItem(
                PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.initializebaseline.label"));
        menuInitBaseline.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    controlInitializeBaselineDialog = new InitializeBaselineControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);

                    controlInitializeBaselineDialog.launchPMDialog(
                            PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.initbaseline.title"),
                            "tnui.express.r1.initbaseline.dialog", 400,
                            200, controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
        contextMenuTable.getItems().add(menuInitBaseline);
    }

    /**
     * The separator gets no binding. Every other item is disabled when the selection is empty or
     * when its own condition says so.
     */
    public void setMenuItemsDisable() {
        setMenuDisableShowHistoricalGraph();
        setMenuDisableShowChannelGraph();
        setMenuDisableShowOpticalGraph();
        setMenuDisableShowProfile();
        setMenuDisableHistoricalData();
        setMenuDisableClearCounts();
        setMenuDisableRestartUntimed();
        setMenuDisableResetBaseline();
        setMenuDisableInitBaseline();
    }

    private void setMenuDisableShowHistoricalGraph() {
        // This anonymous binding registers no dependencies. Its value is computed the first time
        // it is read and then kept, so it reflects pmType and the tab's state at that moment. The
        // same holds for every binding below.
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // The item is enabled only for a non-SDMON type, with the tab inside the main
                // application, when the main window reports a graph for this type on the selected
                // shelf. For example, with pmType "AMP", the tab in the main app and
                // isGraphApplicable returning true, the binding is false, so a selected row
                // enables the item.
                if (!"SDMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()
                        && controlCountsTab.getControlMainWindow().isGraphApplicable(pmType, controlCountsTab.getSelectedShelf().isCPLShelf())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        // Bindings.isEmpty tracks the live selection list. Clearing the selection disables the
        // item whatever the custom condition computed.
        menuShowHistoricalGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableShowChannelGraph() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // The channel graph applies only to the exact type "CHMON", and only when the tab
                // lives inside the main application.
                if ("CHMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowChannelGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableShowOpticalGraph() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // The inverse of the rule for the historical graph and the profile: the optical
                // spectrum is offered only for "SDMON".
                if ("SDMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowOpticalGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableShowProfile() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Unlike the historical graph, this item does not ask the main window whether a
                // graph applies.
                if (!"SDMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowProfile.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableHistoricalData() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Only the exact type "SDMON" is excluded. Being outside the main application does
                // not disable this item.
                if ("SDMON".equals(getPmType())) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        menuHistoricalData.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableClearCounts() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Requires both a non-SDMON type and the operation being allowed by the
                // controller's security. Either failing disables the item.
                if (!"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuClearCounts.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableRestartUntimed() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                if (!"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuRestartUntimed.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableResetBaseline() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                if (!"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuResetBaseline.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    private void setMenuDisableInitBaseline() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // "SDMON" passes isInitializeBaselineSupported but fails the equality check, so it
                // stays disabled. A type such as "SDMON2" passes both checks and is enabled when
                // security allows it.
                if (isInitializeBaselineSupported(getPmType()) && !"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuInitBaseline.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
    }

    /**
     * Returns the single selected item, or null when nothing is selected.
     */
    public CountsTableRowEntry getSelectedCountsTableRow() {
        return getTableViewCounts().getSelectionModel().getSelectedItem();
    }

    /**
     * countsTableData must not be null, since size() is called on it. The current filter text is
     * passed along with the new rows. For an empty list the sort order is left as it was. The
     * filter is always re-applied at the end.
     */
    public void setTableItems(List<CountsTableRowEntry> countsTableData) {
        FXSellaraUtil.updateTableView(tableViewCounts, textFieldFilterTable.getText(), countsTableData);

        if (countsTableData.size() > 0) {
            String userId = getControllerPMCountsFx().getProduct().getUserId();
            // A saved sort order for this user and type takes priority. Only when none is found is
            // the default order built below.
            boolean foundMatch = smFxTable.loadSortOrderFromPreferences(userId + ".PMCountsTableDefinition." + pmType);
            if (!foundMatch) {
                // The default order is monitor type ascending, then Location descending, then
                // Direction ascending. Later columns only break ties in earlier ones, and any
                // column that is missing is skipped.
                tableViewCounts.getSortOrder().clear();
                TableColumn monTypeColumn = getColumn("monitorType");
                if (monTypeColumn != null) {
                    monTypeColumn.setSortType(TableColumn.SortType.ASCENDING);
                    tableViewCounts.getSortOrder().add(monTypeColumn);
                }

                TableColumn monTypeLocation = getColumn("Location");
                if (monTypeLocation != null) {
                    monTypeLocation.setSortType(TableColumn.SortType.DESCENDING);
                    tableViewCounts.getSortOrder().add(monTypeLocation);
                }

                TableColumn monTypeDirection = getColumn("Direction");
                if (monTypeDirection != null) {
                    monTypeDirection.setSortType(TableColumn.SortType.ASCENDING);
                    tableViewCounts.getSortOrder().add(monTypeDirection);
                }

            }
        }
        smFxTable.applyFilter();
    }

    /**
     * Linear scan of the top-level columns, comparing upper-cased ids. It returns the first match,
     * or null for a null name or no match. Every top-level column needs a non-null id, because
     * each id is upper-cased during the comparison.
     */
    private TableColumn getColumn(String monitorTypeCol) {
        if (monitorTypeCol == null) {
            return null;
        }

        ObservableList<TableColumn<CountsTableRowEntry, ?>> colList = tableViewCounts.getColumns();
        for (Iterator iterator = colList.iterator(); iterator.hasNext();) {
            TableColumn nextCol = (TableColumn) iterator.next();
            if (monitorTypeCol.toUpperCase().equals(nextCol.getId().toUpperCase())) {
                return nextCol;
            }

        }
        return null;
    }

    /**
     * Hands the table, a fresh empty observable list, the filter text field, the Filter and its
     * label to FXSellaraUtil, which owns the filtering mechanics.
     */
    protected void setTableViewFilter() {
        FXSellaraUtil.setTableViewFilter(getTableViewCounts(), FXCollections.observableArrayList(new ArrayList()), textFieldFilterTable,
                filterCountsTable, labelFilterTable);
    }

    /**
     * Accepts a row when the filter is null or empty, or when any visible column's value contains
     * the filter text, ignoring case. For example, the filter "Tx" becomes "tx" and matches a row
     * whose Direction value is "TX". viewControl is only null-checked; the columns come from the
     * enclosing control's table.
     */
    protected class Filter implements FXSellaraUtil.StringFilter<CountsTableRowEntry> {

        protected CountsTableViewControl viewControl;

        public Filter(CountsTableViewControl viewControl) {
            this.viewControl = viewControl;
        }

        @Override
        public boolean accept(String filter, CountsTableRowEntry countData) {
            if (this.viewControl == null || filter == null || filter.length() == 0) {

                return true;
            }
            String f = filter.toLowerCase();
            for (Iterator<TableColumn<CountsTableRowEntry, ?>> colIter = tableViewCounts.getColumns().iterator(); colIter.hasNext();) {
                TableColumn nextCol = colIter.next();
                String id = nextCol.getId();
                // Rows with a null value for a column simply do not match on that column.
                if (nextCol.isVisible() && countData.getValue(id) != null && countData.getValue(id).toLowerCase().contains(f)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every column gets a factory that looks up the row value by the column's id. The returned
     * property is not linked to the row, so a changed value appears only when the cell is updated
     * again, for example after setTableItems.
     */
    private void addColumnDataSource() {

        Iterator colList = tableViewCounts.getColumns().iterator();
        while (colList.hasNext()) {
            TableColumn next = (TableColumn) colList.next();
            next.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<CountsTableRowEntry, String>, ObservableValue<String>>() {

                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<CountsTableRowEntry, String> param) {
                    return new SimpleStringProperty(param.getValue().getValue(next.getId()));
                }
            });
        }
    }

    /**
     * Returns the shared performance bundle, the same one getValueFromResource reads labels from.
     */
    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /* Getters */
    public CountsTableViewModel getModelCountsTableView() {
        return modelCountsTableView;
    }

    public PMCountsFxController getControllerPMCountsFx() {
        return controllerPMCountsFx;
    }

    public CountsTabViewControl getControlCountsTab() {
        return controlCountsTab;
    }

    public String getPmType() {
        return pmType;
    }

    public String getPmTypeDisplayString() {
        return pmTypeDisplayString;
    }

    public ContextMenu getMenuTableContext() {
        return contextMenuTable;
    }

    public AnchorPane getAnchorPaneCountsTable() {
        return anchorPaneCountsTable;
    }

    public AnchorPane getAnchorPaneForTable() {
        return anchorPaneForTable;
    }

    public Label getLabelFilterTable() {
        return labelFilterTable;
    }

    public TextField getTextFieldFilterTable() {
        return textFieldFilterTable;
    }

    public PerformanceAbstractDialogControl getControlHistoryDialog() {
        return controlHistoryDialog;
    }

    public PerformanceAbstractDialogControl getControlClearCountDialog() {
        return controlClearCountDialog;
    }

    public PerformanceAbstractDialogControl getControlResetBaselineDialog() {
        return controlResetBaselineDialog;
    }

    public PerformanceAbstractDialogControl getControlInitializeBaselineDialog() {
        return controlInitializeBaselineDialog;
    }

    public RestartUntimedCounterControl getControlRestartUntimedCounter() {
        return controlRestartUntimedCounterDialog;
    }

    public TableView<CountsTableRowEntry> getTableViewCounts() {
        return tableViewCounts;
    }

    /**
     * Saves the column order under the key that initCountsTable loaded it from. It then
     * disconnects only those dialogs that were ever opened, each being the most recent of its
     * kind, and finally cleans the model. It assumes initialize has run, since it reads the
     * controller and smFxTable.
     */
    @Override
    public void disconnect() {
        String userId = getControllerPMCountsFx().getProduct().getUserId();
        smFxTable.saveColumnOrderInPreferences(userId + ".PMCountsTableDefinition." + pmType);

        if (controlClearCountDialog != null) {
            controlClearCountDialog.disconnect();
        }
        if (controlHistoryDialog != null) {
            controlHistoryDialog.disconnect();
        }
        if (controlInitializeBaselineDialog != null) {
            controlInitializeBaselineDialog.disconnect();
        }
        if (controlResetBaselineDialog != null) {
            controlResetBaselineDialog.disconnect();
        }
        if (controlRestartUntimedCounterDialog != null) {
            controlRestartUntimedCounterDialog.disconnect();
        }

        modelCountsTableView.clean();
    }

    /**
     * Uses a prefix match, so "AMP2" and "RAMAN1" qualify, while "OSC" and null do not.
     */
    public boolean isInitializeBaselineSupported(String facType) {
        if (facType != null && (facType.startsWith("AMP") || facType.startsWith("CHMON") || facType.startsWith("VOA")
                || facType.startsWith("OPTMON") || facType.startsWith("RAMAN") || facType.startsWith("SDMON"))) {
            return true;
        }
        return false;
    }

    /**
     * Because managed is bound to visible in bindProperties, hiding the button also removes it
     * from the flow pane's layout.
     */
    public void setRefreshButtonVisible(boolean visible) {
        getButtonRefresh().setVisible(visible);
    }

    public Button getButtonRefresh() {
        return buttonRefresh;
    }

    public TextField getTextFieldRefreshTime() {
        return textFieldRefreshTime;
    }

    public Label getLabelRefreshTime() {
        return labelRefreshTime;
    }

    public SiteManagerFxTable getSmFxTable() {
        return smFxTable;
    }

    public FlowPane getFlowPaneFilterTable() {
        return flowPaneFilterTable;
    }

    public FlowPane getFlowPaneRefreshButton() {
        return flowPaneRefreshButton;
    }
}
