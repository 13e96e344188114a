/*
 * Builds and runs the performance main window, whose three top-level tabs show PM counts, PM
 * graphs and PM profiles. The counts and graph areas each hold a pane of renamable, detachable
 * sub-tabs that ends in a "+" tab; selecting "+" creates a new sub-tab until a limit of six is
 * reached. Each sub-tab's view control is kept in a map under a tab id, and the selection
 * listeners use that map to stop and start counts monitoring as tabs are left and entered. Callers
 * must construct the window and then call initialize with the three feature controllers before any
 * other method. The same factory methods also build standalone counts and graph nodes for use
 * outside the main pane, and showGraphTab and showProfileTab drive navigation from a selected
 * counts row or shelf.
 */
package com.sellara.optical.viking.performance.view.control;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.TabPaneDetacher;
import com.sellara.optical.viking.performance.view.control.counts.CountsTabViewControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphPMTypeTabViewControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphTabViewControl;
import com.sellara.optical.viking.performance.view.control.profile.PmProfileTabViewControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

/**
 * Window control for the performance application. It owns the per-sub-tab view controls, the two
 * tab pane detachers and the counters that name the sub-tabs and limit their number; the title and
 * limit fields are per-instance values, not static constants.
 */
public class PerformanceMainWindowControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

    /**
     * Set only by initialize; null until then, so any method that builds a tab fails if called
     * earlier.
     */
    private PMCountsFxController controllerPMCountsFx;

    private PMProfileFxController controllerPMProfileFx;

    private PMGraphFxController controllerPMGraphFx;

    /**
     * Keys are the tab ids built in createControlCountTab; the map is created lazily on the first
     * counts control, so it stays null until then.
     */
    private Map<String, CountsTabViewControl> controlsCountsTabView; //holds all the control associated with Counts tab panels

    private Map<String, GraphTabViewControl> controlsGraphTabView;  //holds all the control associated with Graph tab panels

    private PmProfileTabViewControl controlPmProfileTabView;

    /**
     * Created in makeTabPanesDetachable and cleaned in disconnect; every tab added to or closed
     * from the counts pane is reported to it through updateTabPaneDetacher.
     */
    private TabPaneDetacher tabPaneDetacherCounts;

    private TabPaneDetacher tabPaneDetacherGraph;

    /**
     * Only ever increases and is used just to number new titles, so closing a tab never reuses a
     * number: after "Counts 1" to "Counts 6" exist and one is closed, the next tab is "Counts 7".
     */
    private int pmCountsTabCounter=1;

    /**
     * Number of counts sub-tabs open in the main pane, not counting "+". It starts at 1 for the
     * tab made in setPMCountsTabContent, which does not increment it; it goes up on "+" and down
     * on close.
     */
    private int countsTabCreated = 1;

    private int pmGraphTabCounter=1;

    private int graphTabCreated = 1;

    /**
     * Limits for the sub-tab counters; the counts limit is compared with countsTabCreated and the
     * graph limit with graphTabCreated.
     */
    private int MAX_NO_OF_COUNT_TAB = 6;

    private int MAX_NO_OF_GRAPH_TAB = 6;

    private String TITLE_PREFIX_COUNTS_TAB = "Counts ";

    private String TITLE_PREFIX_GRAPH_TAB = "Graph ";

    /**
     * Built once when the field initializers run, from the limit declared above it, giving
     * "Maximum 6 counts tabs allowed."; changing the limit later leaves this text unchanged.
     */
    private String tooltipMaximumCountsTab = new String("Maximum " + MAX_NO_OF_COUNT_TAB + " counts tabs allowed.");

    private String tooltipMaximumGraphTab = new String("Maximum " + MAX_NO_OF_GRAPH_TAB + " graph tabs allowed.");

    /**
     * The "+" tab kept as the last tab of each pane; it has text but no content, which is how the
     * selection listeners and getCountsTabControl tell it apart from real sub-tabs.
     */
    private Tab additionActionCountsTab;

    private Tab additionActionGraphTab;

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/PerformanceAppView.fxml";

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private AnchorPane anchorPanePerformanceApp;

    @FXML
    private AnchorPane anchorPanePerformanceScrollPane;

    @FXML
    private AnchorPane anchorPanePmCountsTab;

    @FXML
    private AnchorPane anchorPanePmGraphTab;

    @FXML
    private ScrollPane scrollPanePerformanceApp;

    @FXML
    private TabPane tabPanePerformanceApp;

    @FXML
    private TabPane tabPanePmCounts;

    @FXML
    private TabPane tabPanePmGraph;

    @FXML
    private Tab tabPmCounts;

    @FXML
    private Tab tabPmGraph;

    @FXML
    private Tab tabPmProfile;

    @FXML
    void tabPmCountsSelectionChanged(Event event) {

    }

    @FXML
    void tabPmGraphSelectionChanged(Event event) {

    }

    @FXML
    void tabPmProfileSelectionChanged(Event event) {

    }

    /**
     * Applies the background to the two injected anchor panes as soon as the object is built,
     * before initialize runs.
     */
    public PerformanceMainWindowControl() throws IOException  {
        setBackground();
    }

    private void setBackground() {
        XFXUtil.setSellaraBackground(anchorPanePerformanceApp);
        XFXUtil.setSellaraBackground(anchorPanePerformanceScrollPane);
    }

    /**
     * Controllers must be stored before initView, because building the first counts, graph and
     * profile tabs passes them to each new view control.
     */
    public void initialize(PMCountsFxController controllerPMCountsFx, PMProfileFxController controllerPMProfileFx, PMGraphFxController controllerPMGraphFx) throws IOException {
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controllerPMProfileFx = controllerPMProfileFx;
        this.controllerPMGraphFx = controllerPMGraphFx;
        initView();
    }

    /**
     * The detachers must exist before the tabs are built, since adding each tab reports it to a
     * detacher. The listeners are registered last, so selection changes made while the initial
     * tabs are created do not trigger tab creation or start and stop calls.
     */
    private void initView() throws IOException {
        makeTabPanesDetachable();
        setApplicationTabs();
        addSubTabListeners();
    }

    /**
     * Both detachers are set not to stay always on top.
     */
    private void makeTabPanesDetachable() {
        tabPaneDetacherCounts = TabPaneDetacher.create();
        tabPaneDetacherCounts.alwaysOnTop(false);
        // Make all tabs in the given TabPane detachable.
        tabPaneDetacherCounts.makeTabsDetachable(getTabPanePmCounts());

        tabPaneDetacherGraph = TabPaneDetacher.create();
        tabPaneDetacherGraph.alwaysOnTop(false);
        // Make all tabs in the given TabPane detachable.
        tabPaneDetacherGraph.makeTabsDetachable(getTabPanePmGraph());
    }

    private void addSubTabListeners() {
        addPmCountsTabPaneTabChangeListener();
        addPmGraphTabPaneTabChangeListener();
        addApplicationTabPaneChangeListener();
    }

    /**
     * set Main tab names and corresponding content
     * @throws IOException
     */
    private void setApplicationTabs() throws IOException {
        setPMCountsTabContent();
        setPMGraphTabContent();
        setPMProfilesTabContent();
    }

    /**
     * load Pm counts Tab content into the tab panel
     * @throws IOException
     */
    private void setPMCountsTabContent() throws IOException {
        // Post-increment gives the first tab the title "Counts 1" and leaves the counter at 2. The
        // "+" tab is added before the first real tab so that createAndSelectNewCountsTab can
        // insert in front of it.
        String tabName = TITLE_PREFIX_COUNTS_TAB + pmCountsTabCounter++;
        Node countsTabContent = createControlCountTab(tabName, true);
        addAdditionActionCountsTab(getTabPanePmCounts());
        createAndSelectNewCountsTab(countsTabContent, tabName);
    }

    /**
     * load Pm graph Tab content into the tab panel
     * @throws IOException
     */
    private void setPMGraphTabContent() throws IOException {
        String tabName = TITLE_PREFIX_GRAPH_TAB + pmGraphTabCounter++;
        Node graphTabContent = createControlGraphTab(tabName, true);
        addAdditionActionGraphTab(getTabPanePmGraph());
        createAndSelectNewGraphTab(graphTabContent, tabName);
    }

    /**
     * The "+" tab is not closable, so it stays last and keeps the pane from ever holding only
     * content tabs; it is also registered with the counts detacher.
     */
    private void addAdditionActionCountsTab(TabPane tabPane) throws IOException {
        additionActionCountsTab = new Tab();
        additionActionCountsTab.setText("+");
        additionActionCountsTab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.open.new.counts.tab")));
        additionActionCountsTab.setClosable(false);
        tabPane.getTabs().add(additionActionCountsTab);
        tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(additionActionCountsTab), true);
    }

    private void addAdditionActionGraphTab(TabPane tabPane) throws IOException {
        additionActionGraphTab = new Tab();
        additionActionGraphTab.setText("+");
        additionActionGraphTab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.open.new.graph.tab")));
        additionActionGraphTab.setClosable(false);
        tabPane.getTabs().add(additionActionGraphTab);
        tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(additionActionGraphTab), true);
    }

    /**
     * load Pm profiles Tab content into the tab panel
     * @throws IOException
     */
    private void setPMProfilesTabContent() throws IOException {
        // The profile tab is fixed; it gets one profile control, and the control is registered
        // with the profile controller only when the tab is first shown.
        getTabPmProfile().setContent(createControlPmProfileTab());
    }

    /**
     * Creates the graph view control, registers it under a fresh tab id and returns it for use as
     * tab content or as a standalone node.
     */
    private GraphTabViewControl createControlGraphTab(String tabName, boolean filterPanelVisible) throws IOException {
        GraphTabViewControl controlGraphTabView = null;

        if (null == getControlsGraphTabView()) {
            controlsGraphTabView = new HashMap<String, GraphTabViewControl>();
        }

        controlGraphTabView = new GraphTabViewControl();
        // The id is the control's hash code joined to the title, for example a code of 4711 and
        // "Graph 2" give "4711 : Graph 2". The hash part is what separates the keys of controls
        // created with the same title, such as every standalone "Graph" node.
        String tabId = controlGraphTabView.hashCode() + " : " + tabName;
        controlGraphTabView.initialize(getControllerPMGraphFx(), this, tabId);
        controlGraphTabView.setFilterPanelVisible(filterPanelVisible);
        getControlsGraphTabView().put(tabId, controlGraphTabView);

        return controlGraphTabView;
    }

    /**
     * Builds a graph node that is not placed in the main graph pane, so graphTabCreated and the
     * six-tab limit ignore it. When setFilter accepts the shelf, slot, subSlot, port and subPort
     * values, the plot button is fired and the node is returned. Otherwise the control is
     * disconnected and unregistered and null is returned. An IOException is logged and also yields
     * null.
     */
    public GraphTabViewControl createGraphNode(boolean filterPanelVisible, String shelf, String slot, String subSlot, String port, String subPort) {
        try {
            GraphTabViewControl controlGraphNode = createControlGraphTab("Graph" , filterPanelVisible);
            controlGraphNode.setGraphTabOutsideMainApp(true);

            if ( controlGraphNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                controlGraphNode.getButtonPlotGraph().fire();
                return controlGraphNode;
            }
            else {
                removeGraphNode(controlGraphNode);
                return null;
            }
        } catch (IOException e) {
            Context.logError(e);
            return null;
        }
    }

    private CountsTabViewControl createControlCountTab(String tabName, boolean filterPanelVisible) throws IOException {
        CountsTabViewControl controlCountsTabView = null;

        if (null == getControlsCountsTabView()) {
            controlsCountsTabView = new HashMap<String, CountsTabViewControl>();
        }

        controlCountsTabView = new CountsTabViewControl();

        // Same id scheme as the graph tabs: hash code, " : ", then the title, so standalone nodes
        // all titled "Counts" still get separate map entries.
        String tabId = controlCountsTabView.hashCode() + " : " + tabName;

        controlCountsTabView.initialize(getControllerPMCountsFx(), this, tabId);
        controlCountsTabView.setFilterPanelVisible(filterPanelVisible);
        getControlsCountsTabView().put(tabId, controlCountsTabView);

        return controlCountsTabView;
    }

    /**
     * Counts counterpart of createGraphNode. On an accepted filter it fires the start-monitoring
     * button; on a rejected filter it disconnects and unregisters the control and returns null.
     * Nodes made here are never counted in countsTabCreated.
     */
    public CountsTabViewControl createCountsNode(boolean filterPanelVisible, String shelf, String slot, String subSlot, String port, String subPort) {
        try {
            CountsTabViewControl controlCountsNode = createControlCountTab("Counts", filterPanelVisible);
            controlCountsNode.setCountsTabOutsideMainApp(true);
            if ( controlCountsNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                controlCountsNode.getButtonStartMonitoring().fire();
                return controlCountsNode;
            }
            else {
                removeCountsNode(controlCountsNode);
                return null;
            }
        } catch (IOException e) {
            Context.logError(e);
            return null;
        }
    }

    /**
     * Like createCountsNode, but the filter values come from vikingId, and monitoring is started
     * for the one given facility instead of by firing the button. Only IOException is caught, so a
     * null vikingId throws a NullPointerException to the caller.
     */
    public CountsTabViewControl createSingleFacilityCountsNode(boolean filterPanelVisible, String facility, VikingId vikingId) {
        try {
            CountsTabViewControl controlCountsNode = createControlCountTab("Counts", filterPanelVisible);
            // The shelf id is turned into a string by concatenating it with "", while the other
            // parts use the id's own string getters.
            String shelf = vikingId.getShelfId()+""; String slot = vikingId.getSlotString(); String subSlot = vikingId.getSubSlotString();
            String port = vikingId.getPortString(); String subPort = vikingId.getSubPortString();
            controlCountsNode.setCountsTabOutsideMainApp(true);
            controlCountsNode.setVikingId(vikingId);
            if ( controlCountsNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                controlCountsNode.startMonitoring(facility);
                return controlCountsNode;
            }
            else {
                removeCountsNode(controlCountsNode);
                return null;
            }
        } catch (IOException e) {
            Context.logError(e);
            return null;
        }
    }

    /**
     * Ignores any node that is not a counts view control. It disconnects the control and then
     * removes it from the map by its tab id. Removing an id that is not present leaves the map as
     * it was.
     */
    public void removeCountsNode(Node countsNode) {
        if (countsNode instanceof CountsTabViewControl) {
            CountsTabViewControl controlCountsTab = ((CountsTabViewControl)countsNode);
            controlCountsTab.disconnect();
            getControlsCountsTabView().remove(controlCountsTab.getTabId());
        }
    }

    public void removeGraphNode(Node graphNode) {
        if (graphNode instanceof GraphTabViewControl) {
            GraphTabViewControl controlGraphTab = ((GraphTabViewControl)graphNode);
            controlGraphTab.disconnect();
            getControlsGraphTabView().remove(controlGraphTab.getTabId());
        }
    }

    private PmProfileTabViewControl createControlPmProfileTab() throws IOException {
        controlPmProfileTabView = new PmProfileTabViewControl();
        getControlPmProfileTabView().initialize(this, getControllerPMProfileFx());
        return getControlPmProfileTabView();
    }

    /**
     * Wraps the content in an editable tab, inserts it before "+", selects it and registers it
     * with the counts detacher.
     */
    private Tab createAndSelectNewCountsTab(Node tabContent, String title) {
        Tab tab = createEditableTab(title);
        tab.setContent(tabContent);
        tab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.double.click.to.rename")));
        addCountsTabCloseListener(tab);
        ObservableList<Tab> tabs = getTabPanePmCounts().getTabs();
        // The bound size counts the "+" tab, so with one content tab the size is 2 and the tab
        // cannot be closed; opening a second tab makes both closable again.
        tab.closableProperty().bind( Bindings.size(tabs).greaterThan(2));
        // Inserting at size minus one keeps "+" last. With ["Counts 1", "+"] the new tab goes to
        // index 1, giving ["Counts 1", "Counts 2", "+"].
        tabs.add(tabs.size() - 1, tab);
        // Selecting fires the counts selection listener. When the new tab replaces "+", that
        // listener's else branch finds no control for "+" to stop and starts the new tab's
        // control.
        getTabPanePmCounts().getSelectionModel().select(tab);
        tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(tab),true);
        return tab;
    }

    private Tab createAndSelectNewGraphTab(Node tabContent, String title) {
        Tab tab = createEditableTab(title);
        tab.setContent(tabContent);
        tab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.double.click.to.rename")));
        addGraphTabCloseListener(tab);
        ObservableList<Tab> tabs = getTabPanePmGraph().getTabs();
        tab.closableProperty().bind( Bindings.size(tabs).greaterThan(2));
        tabs.add(tabs.size() - 1, tab);
        getTabPanePmGraph().getSelectionModel().select(tab);
        tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(tab),true);
        return tab;
    }

    /**
     * Shows the title as a Label graphic rather than as tab text, so getText() returns null for
     * these tabs. Double-clicking swaps in a TextField, and Enter or loss of focus swaps the label
     * back.
     */
    public Tab createEditableTab(String title) {
        final Label label = new Label(title);
        final Tab tab = new Tab();
        tab.setGraphic(label);

        final TextField textField = new TextField();
        // A mutable holder, because the anonymous listeners can only capture effectively final
        // locals; it keeps the last accepted non-blank name to fall back on.
        final StringBuffer oldText = new StringBuffer(title);

        label.setOnMouseClicked(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
                // Only a double-click starts editing; the field is filled with the current label
                // text and fully selected.
                if (event.getClickCount() == 2) {
                    textField.setText(label.getText());
                    tab.setGraphic(textField);
                    textField.selectAll();
                    textField.requestFocus();
                }
            }
        });
        textField.textProperty().addListener(new ChangeListener<String>() {

            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue,
                                String newValue) {
                // Truncates to 30 characters; calling setText inside the listener fires it again,
                // and that second call sees exactly 30 characters and stops.
                if (textField.getText().length() > 30) {
                    String s = textField.getText().substring(0, 30);
                    textField.setText(s);
                }
            }
        });
        textField.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Enter commits a non-blank name. A blank or all-space entry restores oldText, so
                // a tab can never be left with an empty title.
                if(!textField.getText().trim().equals("")) {
                    label.setText(textField.getText());
                    tab.setGraphic(label);
                }else {
                    label.setText(oldText.toString());
                    tab.setGraphic(label);
                }
            }
        });
        textField.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // When the field loses focus with a non-blank value, that value becomes the new
                // fallback. For example, renaming "Counts 2" to "East" stores "East", and a later
                // blank edit then reverts to "East" rather than to "Counts 2".
                if (oldValue && !textField.getText().trim().equals("")) {
                    oldText.replace(0, oldText.length(), textField.getText());
                }
                // Focus loss commits in the same way as Enter, so clicking away also ends editing.
                if (!newValue) {
                    if(!textField.getText().trim().equals("")) {
                        label.setText(textField.getText());
                        tab.setGraphic(label);
                    }else {
                        label.setText(oldText.toString());
                        tab.setGraphic(label);
                    }
                }
            }
        });
        return tab;
    }

    /**
     * set listener for tab pane on pm counts tab
     */
    private void addPmCountsTabPaneTabChangeListener() {
        // Drives sub-tab creation and counts monitoring for the counts pane.
        getTabPanePmCounts().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, Tab newSelectedTab) {

                // Content tabs carry their title in a graphic and have null text, so the null
                // check is needed and only the "+" tab can match here.
                if ( newSelectedTab != null && newSelectedTab.getText() != null && newSelectedTab.getText().equals("+")) {
                    try {
                        // With countsTabCreated at 5, one more tab is allowed: it becomes 6, and
                        // the "+" tooltip switches to the maximum message.
                        if ( countsTabCreated < MAX_NO_OF_COUNT_TAB ) {
                            // The previously selected tab stops monitoring before the new tab is
                            // created and selected, which starts the new one.
                            stopCountsTab(oldSelectedTab);
                            String tabName = TITLE_PREFIX_COUNTS_TAB + pmCountsTabCounter++;
                            countsTabCreated++;
                            createAndSelectNewCountsTab(createControlCountTab(tabName, true), tabName);

                            if ( countsTabCreated == MAX_NO_OF_COUNT_TAB) {
                                additionActionCountsTab.getTooltip().setText(tooltipMaximumCountsTab);
                            }
                        }
                        else {
                            //Limit reached: move the selection off the "+" tab
                            if (getTabPanePmCounts().getTabs().size() == 1) {
                                getTabPanePmCounts().getSelectionModel().clearSelection();
                            }
                            else
                                getTabPanePmCounts().getSelectionModel().select(oldSelectedTab);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // A normal switch: stop the tab being left, then start the tab entered. Either
                    // call does nothing for "+" or null, because getCountsTabControl returns null
                    // for them.
                    stopCountsTab(oldSelectedTab);
                    startCountsTab(newSelectedTab);
                }
            }
        });
    }

    /**
     * set listener for tab pane on pm graph tab
     */
    private void addPmGraphTabPaneTabChangeListener() {
        // Graph counterpart of the counts listener. Graph tabs have no start or stop, so selecting
        // an ordinary graph tab does nothing here.
        getTabPanePmGraph().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, Tab newSelectedTab) {
                if ( newSelectedTab != null && newSelectedTab.getText() != null && newSelectedTab.getText().equals("+")) {
                    try {
                        if ( graphTabCreated < MAX_NO_OF_GRAPH_TAB ) {
                            // Also switches the main window to the graph area, so a "+" selection
                            // made from elsewhere, as in showGraphTab, leaves the graph pane
                            // visible.
                            getTabPanePerformanceApp().getSelectionModel().select(tabPmGraph);
                            String tabName = TITLE_PREFIX_GRAPH_TAB + pmGraphTabCounter++;
                            graphTabCreated++;
                            createAndSelectNewGraphTab(createControlGraphTab(tabName, true), tabName);

                            if ( graphTabCreated == MAX_NO_OF_GRAPH_TAB) {
                                additionActionGraphTab.getTooltip().setText(tooltipMaximumGraphTab);
                            }
                        } else {
                            //Limit reached: move the selection off the "+" tab
                            if (getTabPanePmGraph().getTabs().size() == 1) {
                                getTabPanePmGraph().getSelectionModel().clearSelection();
                            }
                            else
                                getTabPanePmGraph().getSelectionModel().select(oldSelectedTab);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On close, the "+" tooltip returns to its normal text because a slot is free again. The
     * closed tab's control is disconnected and unregistered, and the tab is reported to the
     * detacher with false.
     */
    private void addCountsTabCloseListener(Tab tab) {
        tab.setOnClosed(new EventHandler<Event>() {

            @Override
            public void handle(Event event) {
                if ( event.getSource() instanceof Tab) {
                    additionActionCountsTab.getTooltip().setText(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.open.new.counts.tab"));
                    Tab sourceTab = (Tab)event.getSource();
                    CountsTabViewControl controlCountsTab = getCountsTabControl(sourceTab);
                    if (controlCountsTab != null) {
                        removeCountsNode(controlCountsTab);
                        // Decremented only when a registered control was found; that keeps
                        // countsTabCreated in step with the open tabs that were counted when they
                        // were created.
                        countsTabCreated--;
                    }
                    tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(sourceTab), false);
                }
            }
        });
    }

    /**
     * Same close handling for graph tabs, updating graphTabCreated and the graph detacher.
     */
    private void addGraphTabCloseListener(Tab tab) {
        tab.setOnClosed(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if ( event.getSource() instanceof Tab) {
                    additionActionGraphTab.getTooltip().setText(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.open.new.graph.tab"));
                    Tab sourceTab = (Tab)event.getSource();
                    GraphTabViewControl controlGraphTab = getGraphTabControl(sourceTab);
                    if (controlGraphTab != null) {
                        removeGraphNode(controlGraphTab);
                        graphTabCreated--;
                    }
                    tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(sourceTab), false);
                }
            }
        });
    }

    /**
     * set listener for tab pane on performance main window
     */
    private void addApplicationTabPaneChangeListener() {
        // Main tabs are identified by comparing their text with the titles from the resource
        // bundle, so the FXML tab titles must match those bundle values.
        getTabPanePerformanceApp().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, Tab newSelectedTab) {
                //perform action on old selected tab
                if ( oldSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmcounts.tab.title"))) {
                    stopCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                }
                else if ( oldSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.tab.title"))) {

                }
                else if ( oldSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmprofiles.tab.title"))) {

                }
                //perform action on newly selected tab
                if ( newSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmcounts.tab.title"))) {
                    startCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                }
                else if ( newSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.tab.title"))) {

                }
                else if ( newSelectedTab.getText().equals(PerformanceUtil.getValueFromResource("performance.pmprofiles.tab.title")) ) {
                    // Registers the profile control with its controller on the first visit only;
                    // the flag stops it from being registered again on later visits.
                    if ( ! controlPmProfileTabView.isRegistered()) {
                        controllerPMProfileFx.registerControl(controlPmProfileTabView);
                        controlPmProfileTabView.setRegistered(true);
                    }
                }
            }
        });
    }

    /**
     * Show pm profile Tab for the given shelf and facility type
     * @param shelf
     * @param facilityType
     */
    public void showProfileTab(MemberShelf shelf, String facilityType) {
        // The facility type is converted to the profile form and then to its display string for
        // the profile controller's product, which is the form compared against the type combo
        // below.
        facilityType = PerformanceUtil.convertFacilityTypeForPMProfile(facilityType);
        facilityType = PerformanceUtil.getFacilityTypeDisplayString(controllerPMProfileFx.getProduct(), facilityType);
        controlPmProfileTabView.setSelectedContext(shelf, facilityType);
        // First use registers the control after its context has been set. A different shelf from
        // the one selected in the combo is applied through the shelf combo, and the same shelf
        // only changes the type combo.
        if ( ! controlPmProfileTabView.isRegistered()) {
            controllerPMProfileFx.registerControl(controlPmProfileTabView);
            controlPmProfileTabView.setRegistered(true);
        }
        else if ( ! shelf.equals(controlPmProfileTabView.getSelectedShelfCombo())) {
            controlPmProfileTabView.setSelectShelfCombo(shelf);
        }
        else {
            // A type that is missing from the profile model's type list produces a warning dialog
            // and does not change the type combo, but the profile tab is still shown.
            if (controlPmProfileTabView.getModelPmProfileTabView().getTypes().contains(facilityType)) {
                controlPmProfileTabView.setSelectTypeCombo(facilityType);
            } else {
                PerformanceUtil.showWarningDialog(controllerPMProfileFx.getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        PerformanceUtil.getValueFromResource("performance.warning.dialog.message.facility.type.not.supported.for.pmprofile"));
            }
        }
        // Always runs. Because registration, if needed, already happened above, the main tab
        // listener's profile branch finds the control registered and does not register it again.
        tabPanePerformanceApp.getSelectionModel().select(tabPmProfile);
    }

    /**
     * Show pm graph Tab for the selected counts table row
     * @param facilityType
     * @param shelf
     * @param selectedRow
     * @param graphType
     */
    public void showGraphTab(String facilityType, MemberShelf shelf, CountsTableRowEntry selectedRow, String graphType) {
        // Only graph tabs open in the main pane count toward this limit of 6; controls created by
        // createGraphNode do not.
        if (graphTabCreated == MAX_NO_OF_GRAPH_TAB) {
            PerformanceUtil.showWarningDialog(controllerPMGraphFx.getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                    PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.reached.6tabs"));
            return;
        }

        try
        {
            // Builds the filter values from the row's AID. A sub-slot or sub-port of 0 becomes
            // "NONE"; for example slot 3, sub-slot 0, port 2 and sub-port 1 give "3", "NONE", "2",
            // "1".
            String shelfNumber = String.valueOf(shelf.getShelfNumber());
            VikingId aid = PerformanceUtil.convertAidStringToVikingId(selectedRow.getAidForTL1());
            String slot = String.valueOf(aid.getSlot());
            String subSlot = (aid.getSubSlotForRelease11AndAbove() ==0? "NONE" : String.valueOf(aid.getSubSlotForRelease11AndAbove()));
            String port = String.valueOf(aid.getPort());
            String subPort = (aid.getSubPort()==0?"NONE":String.valueOf(aid.getSubPort()));
            String wavelength = null;
            // A wavelength is derived only for "Historical data" graphs on CHMON facilities; in
            // every other case null is passed on.
            if ("Historical data".equals(graphType)) {
                if ("CHMON".equals(facilityType)) {
                    wavelength = PerformanceUtil.getWavelengthFromAid(selectedRow.getAidForTL1());
                }
            }
            ShelfLevelInput slvFilterInput = new ShelfLevelInput(shelfNumber, slot, subSlot, port, subPort);
            FacilityI fac = controllerPMGraphFx.getModelPMGraph().getFacilityIForSelectedRow(facilityType,slvFilterInput);
            // Stops with a warning before any graph tab is created when the model has no facility
            // for this row.
            if (fac == null) {
                PerformanceUtil.showWarningDialog(controllerPMGraphFx.getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.unsupported.on.selected.rows"));
                return;
            }

            //create graph tab
            getTabPanePmGraph().getSelectionModel().select(additionActionGraphTab);

            //set filter input
            GraphTabViewControl controlGraphNode = ((GraphTabViewControl)getTabPanePmGraph().getSelectionModel().getSelectedItem().getContent());
            controlGraphNode.selectFilter(slvFilterInput, shelf);

            //set completely run time parameters of graph
            controlGraphNode.removeFacilityTypeTabPaneChangeListener();
            controlGraphNode.showFacilityTypeTab(facilityType);
            controlGraphNode.addFacilityTypeTabPaneChangeListener();

            Tab graphTab = controlGraphNode.getTabPaneGraph().getSelectionModel().getSelectedItem();
            GraphPMTypeTabViewControl graphPMTypeTabViewController = ((GraphPMTypeTabViewControl)graphTab.getContent());
            // The row's direction, location and monitor type must each be present in the matching
            // combo of the selected PM type tab before the filter is applied and the graph is
            // plotted.
            if (graphPMTypeTabViewController.getComboDirection().getItems().contains(selectedRow.getDirection()) &&
                    graphPMTypeTabViewController.getComboLocation().getItems().contains(selectedRow.getLocation()) &&
                    graphPMTypeTabViewController.getComboMonitorType().getItems().contains(selectedRow.getMonitorType())) {
                graphPMTypeTabViewController.selectGraphInputFilter(fac, graphType, selectedRow.getMonitorType(), selectedRow.getLocation(), selectedRow.getDirection(), wavelength, facilityType);
                tabPanePerformanceApp.getSelectionModel().select(tabPmGraph);
                controllerPMGraphFx.plotGraph(controlGraphNode);
            }
            else {
                PerformanceUtil.showWarningDialog(controllerPMGraphFx.getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.unsupported.graph.attributes"));
                return;
            }
        }
        catch (Exception e)
        {
            // Any exception during the lookup or tab setup is logged and the method simply
            // returns.
            Context.logError(e);
        }
    }

    /**
     * Looks the PM type up in the CPL map when isCPL is true and in the regular map otherwise; it
     * returns true only when the type is a key of that map.
     */
    public boolean isGraphApplicable(String pmType, boolean isCPL) {
        Map<String, PMGraphTypeData> pmGraphTypeDataMap = isCPL ? controllerPMGraphFx.getModelPMGraph().getPmGraphTypeDataCPLMap() :
                controllerPMGraphFx.getModelPMGraph().getPmGraphTypeDataMap();

        if (pmGraphTypeDataMap.keySet().contains(pmType)) {
            return true;
        }

        return false;
    }

    /**
     * Queued through runFXTask. Only the counts area has work to do: the selected counts sub-tab
     * is stopped when the counts area is showing.
     */
    public void stop() {
        PerformanceUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())) {
                    stopCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                }
                else if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())) {

                }
                else if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile())) {

                }
            }
        });
    }

    /**
     * Restarts the selected counts sub-tab when the counts area is showing; the null checks cover
     * a pane that has no sub-tab selected.
     */
    public void start() {
        PerformanceUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())) {
                    if ( getTabPanePmCounts() != null && getTabPanePmCounts().getSelectionModel() != null && getTabPanePmCounts().getSelectionModel().getSelectedItem() != null) {
                        startCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                    }
                }
                else if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())) {

                }
                else if ( getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile())) {
                }
            }
        });
    }

    /**
     * No-op for null, "+", or a tab whose control is no longer in the map.
     */
    private void stopCountsTab(Tab countsTab) {
        CountsTabViewControl controlCountsTab = getCountsTabControl(countsTab);
        if (controlCountsTab != null) {
            controlCountsTab.stop();
        }
    }

    private void startCountsTab(Tab countsTab) {
        CountsTabViewControl controlCountsTab = getCountsTabControl(countsTab);
        if (controlCountsTab != null) {
            controlCountsTab.start();
        }
    }

    /**
     * Returns the registered control for a tab, or null when the tab is null, has other content,
     * or its control's id has been removed from the map, as happens after removeCountsNode.
     */
    private CountsTabViewControl getCountsTabControl(Tab countsTab) {
        if (countsTab != null && countsTab.getContent() instanceof CountsTabViewControl) {
            CountsTabViewControl controlCountsTab = (CountsTabViewControl) countsTab.getContent();
            if (getControlsCountsTabView().containsKey(controlCountsTab.getTabId())) {
                return getControlsCountsTabView().get(controlCountsTab.getTabId());
            }
        }
        return null;
    }

    private GraphTabViewControl getGraphTabControl(Tab graphTab) {
        if ( graphTab != null && graphTab.getContent() instanceof GraphTabViewControl) {
            GraphTabViewControl controlGraphTab = (GraphTabViewControl) graphTab.getContent();
            if (getControlsGraphTabView().containsKey(controlGraphTab.getTabId())) {
                return getControlsGraphTabView().get(controlGraphTab.getTabId());
            }
        }
        return null;
    }

    @Override
    protected ResourceBundle getResources() {
        // The superclass gets its bundle and view URL from these two overrides.
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    public PmProfileTabViewControl getControlPmProfileTabView() {
        return controlPmProfileTabView;
    }

    public Map<String, CountsTabViewControl> getControlsCountsTabView() {
        return controlsCountsTabView;
    }

    public Map<String, GraphTabViewControl> getControlsGraphTabView() {
        return controlsGraphTabView;
    }

    public PMCountsFxController getControllerPMCountsFx() {
        return controllerPMCountsFx;
    }

    public PMProfileFxController getControllerPMProfileFx() {
        return controllerPMProfileFx;
    }

    public PMGraphFxController getControllerPMGraphFx() {
        return controllerPMGraphFx;
    }

    public int getPmCountsTabCounter() {
        return pmCountsTabCounter;
    }

    public int getPmGraphTabCounter() {
        return pmGraphTabCounter;
    }

    public AnchorPane getAnchorPanePerformanceApp() {
        return anchorPanePerformanceApp;
    }

    public AnchorPane getAnchorPanePerformanceScrollPane() {
        return anchorPanePerformanceScrollPane;
    }

    public AnchorPane getAnchorPanePmCountsTab() {
        return anchorPanePmCountsTab;
    }

    public AnchorPane getAnchorPanePmGraphTab() {
        return anchorPanePmGraphTab;
    }

    public ScrollPane getScrollPanePerformanceApp() {
        return scrollPanePerformanceApp;
    }

    public TabPane getTabPanePerformanceApp() {
        return tabPanePerformanceApp;
    }

    public TabPane getTabPanePmCounts() {
        return tabPanePmCounts;
    }

    public TabPane getTabPanePmGraph() {
        return tabPanePmGraph;
    }

    public Tab getTabPmCounts() {
        return tabPmCounts;
    }

    public Tab getTabPmGraph() {
        return tabPmGraph;
    }

    public Tab getTabPmProfile() {
        return tabPmProfile;
    }

    /**
     * Cleans the two detachers; the null checks allow disconnect to run even if initialize was
     * never called.
     */
    @Override
    public void disconnect() {
        if ( tabPaneDetacherCounts != null) {
            tabPaneDetacherCounts.clean();
        }

        if ( tabPaneDetacherGraph != null) {
            tabPaneDetacherGraph.clean();
        }
    }

    /**
     * Each of these checks compares the main pane's selected tab with one of the injected tabs, so
     * a main tab must be selected when they are called.
     */
    public boolean isPmcountTabSelected() {
        if (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())) {
            return true;
        }
        return false;
    }

    public boolean isPmHistorycountDialogSelected() {
        if (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())) {
            // Uses the selected sub-tab index to pick from the controller's list of counts views,
            // so that list must be kept in the same order as the tabs in the counts pane.
            CountsTabViewControl countsTabViewControl = controllerPMCountsFx.getControlViews().get(getTabPanePmCounts().getSelectionModel().getSelectedIndex());
            // The facility-type control is looked up by the selected facility-type tab's title.
            CountsTableViewControl controlTableView = countsTabViewControl.getControlsFacilityTypeTabs().get(countsTabViewControl.getTabPaneFacilityType().getSelectionModel().getSelectedItem().getText());
            HistoryDialogControl controlHistoryDialog = (HistoryDialogControl) controlTableView.getControlHistoryDialog();
            // True only when that table has a history dialog control and the dialog has a model.
            if (null != controlHistoryDialog && null != controlHistoryDialog.getModelHistoryDialogView()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isPmGraphTabSelected() {
        if (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())) {
            return true;
        }
        return false;
    }

    public boolean isPmProfileTabSelected() {
        if (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile())) {
            return true;
        }
        return false;
    }
}
