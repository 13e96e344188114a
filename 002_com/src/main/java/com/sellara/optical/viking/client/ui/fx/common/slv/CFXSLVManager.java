/*
 * Displays one network element's shelves as a zoomable JavaFX drawing beside a shelf explorer
 * tree, and keeps the two in step. Choosing a tree item looks up the drawn panel whose id equals
 * the element key and selects it. A double click on a tree item, or a pick in the toolbar shelf
 * box, redraws the view. The redraw is queued through the Swing event queue and then the FX queue.
 * Toolbar checkboxes, and for super users a view options menu, write into the view's options and
 * then request a redraw; setContext registers this object for NE events and cleanUp unregisters it
 * and releases the view.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView.CircuitPackType;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar.SelectorType;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreePaneResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

/**
 * CFX Shelf Level view panel displays shelf graphics response.
 *
 */
@SuppressWarnings("restriction")
public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {

    // The pane holding the shelf view

    protected StackPane slvGlass;

    /**
     * The shelf drawing; created in createRightPane, placed inside slvGlass, and set to null by
     * cleanUp, after which getSlvView returns null.
     */
    protected CFXSLVView slvView;

    // Zoom Fit

    protected Button zoomFitBT;

    protected Button zoomInBT;

    protected Button zoomOutBT;

    // Display controls

    protected CheckBox showPassivesCHK;

    protected CheckBox showAlarmsCHK;

    protected CheckBox showLEDCHK;

    protected CheckBox showTreeCHK;

    // View Options

    protected CheckMenuItem tooltipsMI;

    /**
     * Like every view options menu field below, assigned only when CUtil.isSuperUser() is true, so
     * it stays null for other users.
     */
    protected CheckMenuItem titleMI;

    // Alarm Display
    
    protected Menu alarmMN;
    
    protected CheckMenuItem alarmNoneMI;

    protected CheckMenuItem alarmOutlineMI;

    protected CheckMenuItem alarmRectangleMI;
    
    // States Display
    
    protected CheckMenuItem statesMI;

    // Circuit Pack Display
    
    protected Menu circuitPackMN;
    /**
     * These radio items share one ToggleGroup built in the constructor, so at most one circuit
     * pack filter is checked at a time.
     */
    protected RadioMenuItem allMI;
    protected RadioMenuItem provisionedAndPhysicalMI;
    protected RadioMenuItem provisionedMI;
    protected RadioMenuItem physicalMI;
    protected RadioMenuItem noneMI;
    protected RadioMenuItem emptyMI;
    protected RadioMenuItem unknownMI;

    protected CheckMenuItem portsMI;

    protected CheckMenuItem ledsMI;
    
    protected CheckMenuItem slotsOverlayedMI;

    protected CheckMenuItem imagesMI;
    
    protected CheckMenuItem selectionMI;

    // Test
    
    protected MenuItem testMI;

    /**
     * Creates the manager for the given NE, starting on its first shelf.
     *
     * @param ne
     */
    public CFXSLVManager(final CNE ne) {
        // The base class is given the element's first shelf as the starting context; the
        // setContext call at the end of this constructor then wires the tree, toolbar and view to
        // it.
        super(ne, ne.getFirstShelf());

        // Shelf explorer selection

        treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener((ov, treeItemOld, treeItemNew) -> {

            // Stays null unless a matching drawn panel is found, and null is still passed to
            // setSelection so the view gets told about a tree choice that has no drawing.
            CFXSLVPanel panel = null;
            if (null != treeItemNew && treeItemNew.getValue() != null) {
                CElement element = treeItemNew.getValue().getElement();
                if (element instanceof CNEContainer) {
                    CNEContainer neContainer = (CNEContainer) element;
                    // if this is a virtual circuit pack resource, get the parent pack.
                    if (neContainer instanceof CFacility && neContainer.getParent() instanceof CNEContainer) {
                        neContainer = (CNEContainer) element.getParent();
                    }
                    // Node.lookup takes a CSS selector, so "#" plus the key matches the node whose
                    // id equals the element key; this only finds panels that were given the key as
                    // their id.
                    Node node = getSlvView().lookup("#" + neContainer.getKey());
                    if (node instanceof CFXSLVPanel) {
                        panel = (CFXSLVPanel) node;
                    }
                }

            }

            // tell the view
            if (null != getSlvView()) {
                getSlvView().setSelection(panel);
            }
        });

        // Shelf explorer double click draws shelf
        treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            // Single clicks are left to the selection listener above; only a double click can
            // switch the drawn shelf.
            if (e.getClickCount() == 2) {
                final TreeItem<CWrapper> treeItem = (TreeItem<CWrapper>) treePane.getTreeView().getSelectionModel().getSelectedItem();
                if (null != treeItem && treeItem.getValue() != null) {
                    CElement element = treeItem.getValue().getElement();
                    if (element instanceof CNEContainer) {
                        final CShelf shelf = ((CNEContainer) element).getShelfParent();
                        // Acts only when the element's shelf is not among those currently drawn; a
                        // double click on an already visible shelf changes nothing here.
                        if (null != shelf && !getSlvView().shelvesDisplayed.contains(shelf)) {
                            // can't see this shelf
                            // Draw it
                            toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));
                            // Queued the same way as the redraw, so it runs after the new drawing.
                            SwingUtilities.invokeLater(() -> Platform.runLater(() -> {
                            // Select the circuit pack too
                            final Node node = getSlvView().lookup("#" + element.getKey());
                            if (node instanceof CFXSLVPanel) {
                                getSlvView().setSelection((CFXSLVPanel) node);
                            }
                            // Layout is forced before zoomFit so the fit is computed from the
                            // sizes of the newly drawn panels.
                            getSlvView().getParent().layout();
                            getSlvView().zoomFit();
                            }));
                        }
                    }
                }
            }
        });

        // Toolbar
        // options selection. e.g All or a shelf
        toolBar.getShelfCB().valueProperty().addListener((ov, wrapperOld, wrapperNew) -> {

            // A null value, such as when the box is cleared, triggers no redraw.
            if (wrapperNew != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {

                                final CElement element = wrapperNew != null ? wrapperNew.getElement() : null;
                                CElement node = null;

                                // The special key "All" draws every shelf of the element; any
                                // other key is resolved to one element.
                                if (null != element && "All".equals(wrapperNew.getElement().getKey())) {
                                    // Show all shelves
                                    synchronized (ne) {
                                        // Locking on the element object keeps other code that
                                        // synchronizes on the same object from running while its
                                        // shelves are read and drawn.
                                        getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
                                        toolBar.setInfo(CFXSLVManager.this.ne);
                                    }
                                } else {
                                    synchronized (ne) {
                                        node = CFXSLVManager.this.ne.findElementWithKey(wrapperNew.getElement().getKey(), true);
                                        if (null != node) {
                                            // A shelf key draws the list from
                                            // CFXSLVView.getShelfList; a key that resolves to a
                                            // non-shelf element passes null to redraw, and the
                                            // info box gets null if the element is not a
                                            // container.
                                            getSlvView().redraw(node instanceof CShelf ? CFXSLVView.getShelfList((CShelf) node) : null);
                                            toolBar.setInfo(node instanceof CNEContainer ? (CNEContainer) node : null);
                                        } else {
                                            // When the key matches no element, nothing is redrawn
                                            // and the zoom and layout steps below are skipped.
                                            return;
                                        }
                                    }
                                }
                                getSlvView().zoomFit();
                                getSlvView().layout();
                            }
                        });
                    }
                });
            }
        });

        // Zoom fit
        toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
        // The Fit button only rescales the current drawing; it does not redraw it.
        zoomFitBT.setTooltip(new Tooltip("Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
        zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent e) {
                getSlvView().zoomFit();
            }
        });

        // Show/Hide Passives Components
        toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
        showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
        showPassivesCHK.setSelected(true);
        // Each display control follows the same two steps: write the flag into the view's options,
        // then redraw so the change shows.
        showPassivesCHK.setOnAction(e -> {
            getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
            getSlvView().redraw();
        });

        // Show/Hide Alarms
        toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
        showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
        showAlarmsCHK.setSelected(true);
        showAlarmsCHK.setOnAction(e -> {
            // The checkbox switches only between Outline and None; it does not update the Show
            // Alarms menu items.
            getSlvView().getOptions().setAlarmDisplayType(showAlarmsCHK.isSelected() ? CFXSLVView.Options.AlarmDisplayType.Outline : CFXSLVView.Options.AlarmDisplayType.None);
            getSlvView().redraw();
        });

        // Show/Hide LEDs
        toolBar.getRightHB().getChildren().add(showLEDCHK = new CheckBox("LEDs"));
        // The checkbox is still created and added for every user, but its tooltip, default and
        // handler are set only when the LED feature is supported.
        showLEDCHK.setVisible(CUtil.isLEDFeatureSupported());
        if (CUtil.isLEDFeatureSupported()) {
            showLEDCHK.setTooltip(new Tooltip("Show/Hide the LEDs"));
            showLEDCHK.setSelected(true);
            showLEDCHK.setOnAction(e -> {
                getSlvView().getOptions().setShowLEDs(showLEDCHK.isSelected());
                getSlvView().redraw();
            });
        }
        // Show/Hide Shelf Explorer
        toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
        showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
        showTreeCHK.setSelected(true);
        // The split pane is emptied and refilled rather than toggled in place; the tree is added
        // before the glass pane so it sits in the first position, and the divider is requested at
        // 0.1.
        showTreeCHK.setOnAction(e -> {
            if (showTreeCHK.isSelected()) {
                splitPane.getItems().clear();
                splitPane.setDividerPosition(0, .1);
                splitPane.getItems().addAll(treePane, slvGlass);
                setCenter(splitPane);
            } else {
                splitPane.getItems().clear();
                splitPane.getItems().add(slvGlass);
            }
        });

        // Add the toolbar buttons
        toolBar.getRightHB().getChildren().clear();

        toolBar.getRightHB().getChildren().add(showLEDCHK);
        toolBar.getRightHB().getChildren().add(showPassivesCHK);
        toolBar.getRightHB().getChildren().add(showAlarmsCHK);
        toolBar.getRightHB().getChildren().add(showTreeCHK);
        toolBar.getRightHB().getChildren().add(zoomFitBT);
        toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());

        // The view options button is shown only to super users, matching the menu items built in
        // the block below.
        if (CUtil.isSuperUser()) {
            toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
        }

        // Customize the popup menu

        if (CUtil.isSuperUser()) {
            toolBar.getViewOptionsCM().getItems().add(tooltipsMI = new CheckMenuItem("Show Tooltips"));
            tooltipsMI.setSelected(true);
            tooltipsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowTooltips(tooltipsMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(titleMI = new CheckMenuItem("Show Shelf Title"));
            titleMI.setSelected(true);
            titleMI.setOnAction(e -> {
                getSlvView().getOptions().setShowTitle(titleMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

            toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
            alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
            alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
            alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
            // Only the menu check mark is set here; the view's alarm option is not written until
            // one of these items is chosen.
            alarmRectangleMI.setSelected(true);
            // The three alarm items are plain CheckMenuItems outside any toggle group, so each
            // handler sets its own check and clears the other two by hand to keep exactly one
            // checked.
            alarmNoneMI.setOnAction(e -> {
                alarmNoneMI.setSelected(true);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.None);
                getSlvView().redraw();
            });
            alarmOutlineMI.setOnAction(e -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(true);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Outline);
                getSlvView().redraw();
            });
            alarmRectangleMI.setOnAction(e -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(true);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Filled);
                getSlvView().redraw();
            });
            
            toolBar.getViewOptionsCM().getItems().add(statesMI = new CheckMenuItem("Show States"));
            statesMI.setSelected(true);
            statesMI.setOnAction(e -> {
                getSlvView().getOptions().setShowStates(statesMI.isSelected());
                getSlvView().redraw();
            });
            
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            
            // The ToggleGroup is what keeps the seven radio items mutually exclusive.
            final ToggleGroup toggleGroup = new ToggleGroup();
            toolBar.getViewOptionsCM().getItems().add(circuitPackMN = new Menu("Show Circuit Pack"));
            circuitPackMN.getItems().add(allMI = new RadioMenuItem(CircuitPackType.All.toString()));
            circuitPackMN.getItems().add(provisionedAndPhysicalMI = new RadioMenuItem(CircuitPackType.Provisioned_and_Physical.toString()));
            circuitPackMN.getItems().add(physicalMI = new RadioMenuItem(CircuitPackType.Physical.toString()));
            circuitPackMN.getItems().add(provisionedMI = new RadioMenuItem(CircuitPackType.Provisioned.toString()));
            circuitPackMN.getItems().add(emptyMI = new RadioMenuItem(CircuitPackType.Empty.toString()));
            circuitPackMN.getItems().add(unknownMI = new RadioMenuItem(CircuitPackType.Unknown.toString()));
            circuitPackMN.getItems().add(noneMI = new RadioMenuItem(CircuitPackType.None.toString()));           
            allMI.setToggleGroup(toggleGroup);
            provisionedAndPhysicalMI.setToggleGroup(toggleGroup);
            physicalMI.setToggleGroup(toggleGroup);
            provisionedMI.setToggleGroup(toggleGroup);
            emptyMI.setToggleGroup(toggleGroup);
            unknownMI.setToggleGroup(toggleGroup);
            noneMI.setToggleGroup(toggleGroup);
            
            // Set before the listener is added, so this default does not fire the listener and
            // neither the view nor the tree option is written at construction.
            provisionedAndPhysicalMI.setSelected(true);
            toggleGroup.selectedToggleProperty().addListener((ov, toggle, newToggle) -> {
                // When the selection is cleared, newToggle is null and nothing changes.
                if (newToggle instanceof RadioMenuItem) {
                    // Every branch sets the same circuit pack type on both the view options and
                    // the tree, so the drawing and the explorer filter the same way.
                    if (newToggle == allMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.All);
                        getTreeView().setCircuitPackType(CircuitPackType.All);
                    } else if (newToggle == provisionedAndPhysicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned_and_Physical);
                        getTreeView().setCircuitPackType(CircuitPackType.Provisioned_and_Physical);
                    } else if (newToggle == provisionedMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned);
                        getTreeView().setCircuitPackType(CircuitPackType.Provisioned);
                    } else if (newToggle == physicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.Physical);
                        getTreeView().setCircuitPackType(CircuitPackType.Physical);
                    } else if (newToggle == emptyMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.Empty);
                        getTreeView().setCircuitPackType(CircuitPackType.Empty);
                    } else if (newToggle == unknownMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.Unknown);
                        getTreeView().setCircuitPackType(CircuitPackType.Unknown);
                    } else if (newToggle == noneMI) {
                        getSlvView().getOptions().setCircuitPackType(CircuitPackType.None);
                        getTreeView().setCircuitPackType(CircuitPackType.None);
                    }
                    // The tree is rebuilt from its own current wrapper so its items are
                    // regenerated under the new circuit pack type.
                    getSlvView().redraw();
                    getTreeView().initialize(getTreeView().getWrapper());
                }
            });

            toolBar.getViewOptionsCM().getItems().add(portsMI = new CheckMenuItem("Show Ports Outline"));
            portsMI.setSelected(true);
            portsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowPorts(portsMI.isSelected());
                getSlvView().redraw();
            });
            
            toolBar.getViewOptionsCM().getItems().add(ledsMI = new CheckMenuItem("Show LEDs Outline"));
            // Unlike the other view options items, the LED outline starts unchecked.
            ledsMI.setSelected(false);
            ledsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowLEDsOutline(ledsMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
            slotsOverlayedMI.setSelected(true);
            slotsOverlayedMI.setOnAction(e -> {
                getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
                getSlvView().redraw();
            });
            
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            
            toolBar.getViewOptionsCM().getItems().add(imagesMI = new CheckMenuItem("Show Images"));
            imagesMI.setSelected(true);
            imagesMI.setOnAction(e -> {
                getSlvView().getOptions().setShowImages(imagesMI.isSelected());
                getSlvView().redraw();
            });
            
            toolBar.getViewOptionsCM().getItems().add(selectionMI = new CheckMenuItem("Show Selection"));
            selectionMI.setSelected(true);
            selectionMI.setOnAction(e -> {
                getSlvView().getOptions().setShowSelection(selectionMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            
            toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
            // Fires the disposed event for this element through the network singleton, which
            // reaches listeners such as this manager's neDisposed.
            testMI.setOnAction(e -> {
                CNetwork.getInstance().fireNEDisposed(ne);
            });
        }
        // Mouse clicks on the manager itself are ignored
        addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            if (e.isControlDown() && e.isShiftDown()) {
                return;
            }
        });
        // Provide an empty hook for subclasses to fill in
        initialize();
        // Runs after every control and the subclass hook exist, so setContext can register the
        // listener and initialize the tree, toolbar and view with everything in place.
        setContext(ne, shelf);
    }

    /**
     * Empty hook for subclasses to fill in.
     */
    public void initialize() {
    }

    /**
     * Re-points the tree, toolbar and drawing at the given element and shelf, and registers this
     * object for that element's events.
     */
    @Override
    public void setContext(final CNE ne, final CShelf shelf) {
        super.setContext(ne, shelf);
        // After cleanUp sets toolBar to null, a later call only updates the base class and
        // registers nothing.
        if (null != toolBar) {
            // Each call adds this manager as a listener for the given element; cleanUp removes it
            // only for the element held at that time.
            CNetwork.getInstance().addNEListener(ne, this);
            toolBar.setNEContainer(shelf);
            treePane.getTreeView().initialize(new CWrapper(ne));
            getSlvView().setContext(ne, shelf);
        }
    }

    /**
     * The toolbar's selector lists shelves, and the super user flag is passed through unchanged.
     */
    @Override
    public CFXToolBar createToolBar() {
        return new CFXToolBar(null, SelectorType.SHELF, CUtil.isSuperUser());
    }

    /**
     * Returns the shelf explorer tree view.
     */
    public CFXTreeViewResource<CWrapper> getTreeView() {
        // The cast holds because createTreePane returns a CFXTreePaneResource; a subclass
        // returning another pane type would make this call fail.
        return ((CFXTreePaneResource) getTreePane()).getTreeView();
    }

    /**
     * The tree is built for the same element field that the constructor passes to the base class.
     */
    @Override
    public XFXTreePane<CWrapper> createTreePane() {
        return new CFXTreePaneResource(new CFXTreeViewResource<CWrapper>(ne));
    }

    public CFXSLVView getSlvView() {
        return slvView;
    }

    /**
     * The mouse and scroll handlers are attached to the StackPane rather than the view, so events
     * on the view bubble up to them and clicks on empty glass area are caught too.
     */
    @Override
    public Pane createRightPane() {
        slvView = new CFXSLVView();
        slvGlass = new StackPane();
        slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
        slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
        slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
        slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
        slvGlass.getChildren().add(slvView);
        return slvGlass;
    }

    /**
     * Unregistration and handler removal come before the fields are nulled, because they still
     * read slvGlass, slvView and the element.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
        CNetwork.getInstance().removeNEListener(ne, this);
        // removeEventHandler matches by identity, so these getters must return the same handler
        // objects they returned when the handlers were added in createRightPane.
        slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
        slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
        slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
        slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
        slvView.cleanUp();
        treePane.cleanUp();
        // Setting toolBar to null also makes any later setContext call skip its listener and view
        // setup.
        toolBar = null;
        slvGlass = null;
        slvView = null;
    }

    /**
     * For super users this only logs the event to standard error; the drawing is not refreshed
     * here.
     */
    @Override
    public void neChanged(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neChanged: " + ne.getDisplayString());
        }
    }

    @Override
    public void neDisposed(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neDisposed: " + ne.getDisplayString());
        }
    }

    @Override
    public void neError(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neError: " + ne.getDisplayString());
        }
    }

    /**
     * Besides logging for super users, re-enables the refresh button, handing the change to
     * XFXUtil.runFXTask instead of touching the control from the calling thread.
     */
    @Override
    public void neRefreshed(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neRefreshed: " + ne.getDisplayString());
        }
        XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                getToolBar().getRefreshBT().setDisable(false);
            }
        });
    }
}
