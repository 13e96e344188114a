/*
 * Shows one network element as a shelf drawing, with a resource tree on the left and the drawing
 * on the right inside a pane that forwards mouse and scroll events to it. Picking a tree item
 * highlights the matching panel in the drawing. Double-clicking a tree item switches the toolbar's
 * shelf selector, and each change of that selector redraws and refits the view. Toolbar check
 * boxes and, for superusers only, a view-options menu change the view's options and redraw it.
 * setContext registers the manager as a listener on the element and cleanUp removes it, then
 * clears the toolbar, view and pane fields.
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
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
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
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

/**
 * A system level view manager.
 *
 */
public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {

	/**
	 * Outer most glass pane to capture the events.
	 */
	protected StackPane slvGlass;
	/**
	 * System level view.
	 */
	protected CFXSLVView slvView;

	/**
	 * Zoom fit button for the SLV.
	 */
	protected Button zoomFitBT;

	/**
	 * Zoom in button for the SLV.
	 */
	protected Button zoomInBT;

	/**
	 * Zoom out button for the SLV.
	 */
	protected Button zoomOutBT;

	/**
	 * Show passives check box.
	 */
	protected CheckBox showPassivesCHK;

	/**
	 * Show alarms check box.
	 */
	protected CheckBox showAlarmsCHK;

	/**
	 * Show tree check box.
	 */
	protected CheckBox showTreeCHK;

	/**
	 * Show tooltips menu item.
	 */
	protected CheckMenuItem tooltipsMI;

	/**
	 * Show title menu item.
	 */
	protected CheckMenuItem titleMI;

	/**
	 * Show alarms menu.
	 */
	protected Menu alarmMN;

	/**
	 * Show alarm None menu item
	 */
	protected CheckMenuItem alarmNoneMI;

	/**
	 * Show alarm Outline menu item.
	 */
	protected CheckMenuItem alarmOutlineMI;

	/**
	 * Show alarm Filled menu item.
	 */
	protected CheckMenuItem alarmRectangleMI;

	/**
	 * Show states menu item.
	 */
	protected CheckMenuItem statesMI;

	/**
	 * Show circuit pack menu.
	 */
	protected Menu circuitPackMN;

	/**
	 * Show All menu item.
	 */
	protected RadioMenuItem allMI;

	/**
	 * Show Provisioned and Physical menu item.
	 */
	protected RadioMenuItem provisionedAndPhysicalMI;

	/**
	 * Show Provisioned menu item.
	 */
	protected RadioMenuItem provisionedMI;

	/**
	 * Show Physical menu item.
	 */
	protected RadioMenuItem physicalMI;

	/**
	 * Show None menu item.
	 */
	protected RadioMenuItem noneMI;

	/**
	 * Show Empty menu item.
	 */
	protected RadioMenuItem emptyMI;

	/**
	 * Show Unknown menu item.
	 */
	protected RadioMenuItem unknownMI;

	/**
	 * Show ports Outline menu item.
	 */
	protected CheckMenuItem portsMI;

	/**
	 * Show LEDs Outline menu item.
	 */
	protected CheckMenuItem ledsMI;

	/**
	 * Show Overlayed slots menu item.
	 */
	protected CheckMenuItem slotsOverlayedMI;

	/**
	 * Show Images menu item.
	 */
	protected CheckMenuItem imagesMI;

	/**
	 * Show Selection menu item.
	 */
	protected CheckMenuItem selectionMI;

	/**
	 * Test Menu item menu item.
	 */
	protected MenuItem testMI;

	/**
	 * Constructor.
	 *
	 * @param ne
	 *            to use
	 */
	public CFXSLVManager(final CNE ne) {
		// The code after this call uses treePane and toolBar at once, so the superclass
		// constructor must have built them by then; the shelf passed here is what the final
		// setContext call reads from the inherited shelf field.
		super(ne, ne.getFirstShelf());

		// selection event change
		treePane.getTreeView().getSelectionModel().selectedItemProperty()
				.addListener((observable, treeItemOld, treeItemNew) -> {
					// Stays null when nothing matches, so the view is then told to select nothing
					// instead of keeping a stale panel.
					CFXSLVPanel panel = null;
					if (treeItemNew != null && treeItemNew.getValue() != null) {
						CElement element = treeItemNew.getValue().getElement();
						if (element instanceof CNEContainer) {
							CNEContainer neContainer = (CNEContainer) element;
							// A facility whose parent is a container is highlighted through that
							// parent's panel. For example, picking a facility under a card looks
							// up the card's key rather than the facility's own key.
							if (neContainer instanceof CFacility && neContainer.getParent() instanceof CNEContainer) {
								neContainer = (CNEContainer) element.getParent();
							}
							// Panels are found by a CSS id selector, so each drawn panel's id must
							// equal its element key for a match.
							Node node = getSlvView().lookup("#" + neContainer.getKey());
							if (node instanceof CFXSLVPanel) {
								panel = (CFXSLVPanel) node;
							}
						}
					}
					// getSlvView() returns null after cleanUp, so a late selection event does
					// nothing then.
					if (null != getSlvView())
						getSlvView().setSelection(panel);
				});

		treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			// Only a double click acts; single clicks are handled by the selection listener above.
			if (e.getClickCount() == 2) {
				TreeItem<CWrapper> treeItem = treePane.getTreeView().getSelectionModel().getSelectedItem();
				if (treeItem != null && treeItem.getValue() != null) {
					CElement element = treeItem.getValue().getElement();
					if (element instanceof CNEContainer) {
						CShelf shelf = ((CNEContainer) element).getShelfParent();
						// The shelf is switched only when it is not already among the displayed
						// shelves, so double-clicking inside the current shelf leaves the drawing
						// and zoom unchanged.
						if (shelf != null && !getSlvView().shelvesDisplayed.contains(shelf)) {
							// Changing the selector's value fires the valueProperty listener
							// below, which queues the redraw.
							toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));
							// Queued the same way as the redraw, so it runs after the new drawing.
							SwingUtilities.invokeLater(() -> Platform.runLater(() -> {
							Node node = getSlvView().lookup("#" + element.getKey());
							if (node instanceof CFXSLVPanel) {
								getSlvView().setSelection((CFXSLVPanel) node);
							}
							// The parent is laid out first so zoomFit measures the newly drawn
							// shelf rather than the old bounds.
							getSlvView().getParent().layout();
							getSlvView().zoomFit();
							}));
						}
					}
				}
			}
		});

		// A null value, such as when the selector is cleared, triggers no redraw.
		toolBar.getShelfCB().valueProperty().addListener((observable, wrapperOld, wrapperNew) -> {
			if (null != wrapperNew) {
				// The work goes through the Swing queue before the FX queue, and the double-click
				// handler queues its follow-up the same way, so it runs after this redraw.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								CElement element = wrapperNew != null ? wrapperNew.getElement() : null;
								// The key "All" stands for every shelf of the element; any other
								// key is looked up as one element.
								if (null != element && "All".equals(wrapperNew.getElement().getKey())) {
									// The element's monitor is held while its shelves are read and
									// drawn, so code that locks the same element cannot change it
									// in the middle of a redraw.
									synchronized (ne) {
										getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
										toolBar.setInfo(CFXSLVManager.this.ne);
									}
								} else {
									CElement selection = null;
									synchronized (ne) {
										selection = CFXSLVManager.this.ne
												.findElementWithKey(wrapperNew.getElement().getKey(), true);
										if (null != selection) {
											// A shelf is drawn through getShelfList; any other
											// element found by the key is passed as null.
											getSlvView().redraw(selection instanceof CShelf
													? CFXSLVView.getShelfList((CShelf) selection) : null);
											// The info area gets the found element only if it is a
											// container, otherwise null.
											toolBar.setInfo(selection instanceof CNEContainer
													? (CNEContainer) selection : null);
										} else {
											// An unknown key leaves the drawing as it was and
											// skips the zoom and layout below.
											return;
										}
									}
								}
								// After either branch, the view is fitted to the new content and
								// then laid out.
								getSlvView().zoomFit();
								getSlvView().layout();
							}
						});
					}
				});
			}
		});

		toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
		zoomFitBT.setTooltip(new Tooltip(
				"Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
		zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent e) {
				getSlvView().zoomFit();
			}
		});

		toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
		showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
		// Passives, Alarms and Shelf Explorer all start checked, and each handler only pushes the
		// new state into the view options and redraws.
		showPassivesCHK.setSelected(true);
		showPassivesCHK.setOnAction(e -> {
			getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
			getSlvView().redraw();
		});

		toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
		showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
		showAlarmsCHK.setSelected(true);
		// This box switches between Outline and None only; it does not update the three alarm
		// items in the superuser menu.
		showAlarmsCHK.setOnAction(e -> {
			getSlvView().getOptions()
					.setAlarmDisplayType(showAlarmsCHK.isSelected() ? CFXSLVView.Options.AlarmDisplayType.Outline
							: CFXSLVView.Options.AlarmDisplayType.None);
			getSlvView().redraw();
		});

		toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
		showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
		showTreeCHK.setSelected(true);
		showTreeCHK.setOnAction(e -> {
			// Rebuilding the split pane with the divider at 0.1 gives the tree about a tenth of
			// the width, for example 100 of 1000 pixels.
			if (showTreeCHK.isSelected()) {
				splitPane.getItems().clear();
				splitPane.setDividerPosition(0, .1);
				splitPane.getItems().addAll(treePane, slvGlass);
				setCenter(splitPane);
			} else {
				splitPane.getItems().clear();
				// With the box cleared only the drawing pane stays in the split pane, so it takes
				// the full width.
				splitPane.getItems().add(slvGlass);
			}
		});

		// The box is cleared and refilled to fix the order: Passives, Alarms, Shelf Explorer, Fit,
		// then Refresh. Anything the toolbar put there before is dropped, except the refresh
		// button, which is added back.
		toolBar.getRightHB().getChildren().clear();
		toolBar.getRightHB().getChildren().add(showPassivesCHK);
		toolBar.getRightHB().getChildren().add(showAlarmsCHK);
		toolBar.getRightHB().getChildren().add(showTreeCHK);
		toolBar.getRightHB().getChildren().add(zoomFitBT);
		toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());

		if (CUtil.isSuperUser()) {
			// Only superusers get the button that opens the view-options menu built below.
			toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
		}

		// create the view options
		if (CUtil.isSuperUser()) {

			// The menu fields created in this block stay null for users who are not superusers, so
			// code that reads them must first check CUtil.isSuperUser().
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

			// visual separator
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
			// The three alarm choices are plain check items, so each handler below selects its own
			// item and clears the other two to keep exactly one checked; Filled is checked at
			// start.
			alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
			alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
			alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
			alarmRectangleMI.setSelected(true);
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

			// visual separator
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			// One group for the seven circuit pack items makes them mutually exclusive.
			final ToggleGroup toggleGroup = new ToggleGroup();

			toolBar.getViewOptionsCM().getItems().add(circuitPackMN = new Menu("Show Circuit Pack"));
			circuitPackMN.getItems().add(allMI = new RadioMenuItem(CFXSLVView.CircuitPackType.All.toString()));
			circuitPackMN.getItems()
					.add(provisionedAndPhysicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned_and_Physical.toString()));
			circuitPackMN.getItems().add(physicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Physical.toString()));
			circuitPackMN.getItems().add(provisionedMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned.toString()));
			circuitPackMN.getItems().add(emptyMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Empty.toString()));
			circuitPackMN.getItems().add(unknownMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Unknown.toString()));
			circuitPackMN.getItems().add(noneMI = new RadioMenuItem(CFXSLVView.CircuitPackType.None.toString()));

			allMI.setToggleGroup(toggleGroup);
			provisionedAndPhysicalMI.setToggleGroup(toggleGroup);
			physicalMI.setToggleGroup(toggleGroup);
			provisionedMI.setToggleGroup(toggleGroup);
			emptyMI.setToggleGroup(toggleGroup);
			unknownMI.setToggleGroup(toggleGroup);
			noneMI.setToggleGroup(toggleGroup);

			// The default is chosen before the listener is attached, so it does not trigger a
			// redraw or a tree rebuild during construction.
			provisionedAndPhysicalMI.setSelected(true);
			toggleGroup.selectedToggleProperty().addListener((observable, oldToggle, newToggle) -> {
				// The instanceof test also filters out null, which the group reports when no item
				// is selected.
				if (newToggle instanceof RadioMenuItem) {
					// Each choice sets the same circuit pack type on both the view options and the
					// tree, so the drawing and the tree filter match.
					if (newToggle == allMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.All);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.All);
					} else if (newToggle == provisionedAndPhysicalMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
					} else if (newToggle == provisionedMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
					} else if (newToggle == physicalMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
					} else if (newToggle == emptyMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
					} else if (newToggle == unknownMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
					} else if (newToggle == noneMI) {
						getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.None);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.None);
					}
					getSlvView().redraw();
					// The tree is rebuilt from its current root so its items follow the new
					// circuit pack filter.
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
			// LED outlines are the only view option here that starts off.
			ledsMI.setSelected(false);
			ledsMI.setOnAction(e -> {
				getSlvView().getOptions().setShowLEDs(ledsMI.isSelected());
				getSlvView().redraw();
			});

			toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
			slotsOverlayedMI.setSelected(true);
			slotsOverlayedMI.setOnAction(e -> {
				getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
				getSlvView().redraw();
			});

			// visual separator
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

			// visual separator
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
			testMI.setOnAction(e -> {
				// Fires the network's disposal event for this element, which reaches every
				// listener registered for it, including this manager's neDisposed.
				CNetwork.getInstance().fireNEDisposed(ne);
			});
		}

		addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {

			// A click with Control and Shift both held is left to other handlers.
			if (e.isControlDown() && e.isShiftDown()) {
				return;
			}

			if (MouseButton.SECONDARY == e.getButton()) {
				// A right click anywhere on this manager opens the view's context menu at the
				// pointer's screen position.
				getSlvView().getContextMenuCFX().show(this, e.getScreenX(), e.getScreenY());
			}
		});

		// initialize is an empty hook for subclasses; it runs before setContext wires the tree and
		// view.
		initialize();
		setContext(ne, shelf);
	}

	/**
	 * Initialize this SLV manager.
	 */
	public void initialize() {

	}

	@Override
	public void setContext(final CNE ne, final CShelf shelf) {
		// The superclass records the element and shelf before the toolbar, tree and view are
		// pointed at them.
		super.setContext(ne, shelf);

		// toolBar is null after cleanUp, so a call then only updates the superclass state.
		if (null != toolBar) {
			// Each call that passes the check registers this manager for the element's events;
			// cleanUp removes it.
			CNetwork.getInstance().addNEListener(ne, this);

			toolBar.setNEContainer(shelf);
			// The tree is always rooted at the whole element, whichever shelf is passed in.
			treePane.getTreeView().initialize(new CWrapper(ne));
			getSlvView().setContext(ne, shelf);
		}
	}

	@Override
	public CFXToolBar createToolBar() {
		// The toolbar gets a shelf selector, and the superuser flag is passed through to it.
		return new CFXToolBar(null, CFXToolBar.SelectorType.SHELF, CUtil.isSuperUser());
	}

	/**
	 * Getter for the TreeView
	 *
	 * @return the treeView
	 */
	public CFXTreeViewResource<CWrapper> getTreeView() {
		// The cast holds because createTreePane returns a CFXTreePaneResource.
		return ((CFXTreePaneResource) getTreePane()).getTreeView();
	}

	@Override
	public XFXTreePane<CWrapper> createTreePane() {
		return new CFXTreePaneResource(new CFXTreeViewResource<>(ne));
	}

	/**
	 * Get the SLV view.
	 *
	 * @return the internal SLV view
	 */
	public CFXSLVView getSlvView() {
		// Null before createRightPane runs and after cleanUp.
		return slvView;
	}

	@Override
	public Pane createRightPane() {

		slvView = new CFXSLVView();

		// create glass to capture events
		slvGlass = new StackPane();
		// The handlers sit on the surrounding pane, so clicks, presses, releases and scrolls that
		// start on the view's child nodes reach them as the events bubble up.
		slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
		// The view is the pane's only child, so it fills the right side.
		slvGlass.getChildren().add(slvView);

		return slvGlass;
	}

	@Override
	public void cleanUp() {
		// The superclass cleans up first; this manager's listener, handlers and children are
		// released afterwards.
		super.cleanUp();
		CNetwork.getInstance().removeNEListener(ne, this);
		// Handlers are removed by identity, so the view's handler getters must return the same
		// objects that createRightPane added.
		slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());

		slvView.cleanUp();
		treePane.cleanUp();

		// Nulling these makes later setContext calls skip the wiring and makes getSlvView() return
		// null for the guarded selection listener.
		toolBar = null;
		slvGlass = null;
		slvView = null;
	}

	@Override
	public void neChanged(final CNE ne) {
		// The change, disposal and error events are only logged to standard error, and only for
		// superusers.
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neChanged: " + ne.getDisplayString());
		}
	}

	@Override
	public void neDisposed(final CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neDisposed: " + ne.getDisplayString());
		}
	}

	@Override
	public void neError(final CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neError: " + ne.getDisplayString());
		}
	}

	@Override
	public void neRefreshed(final CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neRefreshed: " + ne.getDisplayString());
		}
		// A refresh report turns the refresh button back on, through XFXUtil.runFXTask rather than
		// a direct call.
		XFXUtil.runFXTask(new Runnable() {
			@Override
			public void run() {
				CFXSLVManager.this.getToolBar().getRefreshBT().setDisable(false);
			}
		});
	}
}
