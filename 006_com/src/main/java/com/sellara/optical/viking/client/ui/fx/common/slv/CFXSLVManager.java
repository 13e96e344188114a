/*
 * Builds a shelf view screen for one network element, with a tree of its resources on the left, a
 * zoomable shelf drawing on the right, and a tool bar with a shelf selector, zoom and display
 * toggles. A tree selection is mapped to a drawn panel by looking up the element key as a node id
 * in the view. Choosing a shelf in the tool bar redraws the view with that shelf or with all
 * shelves, then refits the zoom. Each display toggle, and for super users a menu of extra
 * settings, writes into the view's options object and then asks for a redraw. The constructor
 * wires every handler first and calls initialize() and setContext last; cleanUp undoes the
 * listener and mouse handler registrations and drops the view.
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

import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {

	/**
	 * Wrapper around slvView that receives the mouse handlers. It is the right pane of the split,
	 * or the whole center when the tree is hidden.
	 */
	protected StackPane slvGlass;
	protected CFXSLVView slvView;

	protected Button zoomFitBT;
	protected Button zoomInBT;
	protected Button zoomOutBT;
	/**
	 * Toggle that writes its state into the view's show-passives option; it starts selected.
	 */
	protected ToggleButton showPassivesBT;
	protected ToggleButton showAlarmsBT;

	protected CheckMenuItem treeMI;
	protected CheckMenuItem tooltipsMI;
	protected CheckMenuItem titleMI;
	/**
	 * Menu of three check items that behave as one exclusive choice, kept in step by their own
	 * handlers rather than a toggle group. It and the menu items below exist only for super users
	 * and stay null otherwise.
	 */
	protected Menu alarmMN;
	protected CheckMenuItem alarmNoneMI;
	protected CheckMenuItem alarmOutlineMI;
	protected CheckMenuItem alarmRectangleMI;
	protected CheckMenuItem statesMI;
	/**
	 * Radio items sharing one toggle group; each picks a circuit pack filter that is applied to
	 * both the view and the tree.
	 */
	protected Menu circuitPackMN;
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

	protected CheckMenuItem passiveMI;
	protected CheckMenuItem imagesMI;
	protected CheckMenuItem selectionMI;

	/**
	 * Fires the disposal notice for this manager's NE across the network, which also reaches this
	 * manager's own neDisposed.
	 */
	protected MenuItem testMI;

	public CFXSLVManager(final CNE ne) {
		super(ne, ne.getFirstShelf());

		// Keeps the view's highlighted panel in step with the tree. If no item is selected, or its
		// element has no panel, the view's selection is set to null.
		treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener((ObservableValue<? extends TreeItem<CWrapper>> observable, TreeItem<CWrapper> treeItemOld, TreeItem<CWrapper> treeItemNew) -> {
			CFXSLVPanel panel = null;
			if ((treeItemNew != null) && (treeItemNew.getValue() != null)) {
				CElement element = treeItemNew.getValue().getElement();
				if (element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer)element;
					// For a facility, select the panel of its parent container.
					if (neContainer instanceof CFacility) {
						if (neContainer.getParent() instanceof CNEContainer) {
							neContainer = (CNEContainer)element.getParent();
						}
					}
					// Panels are found by id, so each panel's id must equal the key of its
					// element.
					Node node = getSlvView().lookup("#" + neContainer.getKey());
					if (node instanceof CFXSLVPanel) {
						panel = (CFXSLVPanel)node;
					}
				}
			}
			if (null != getSlvView()) {
				getSlvView().setSelection(panel);
			}
		});

		// Add the double click handler so that when a card, which is below the currently shown shelf, is double clicked, a new shelf is selected
		treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED, (e) -> {
			if (e.getClickCount() == 2) {
				@SuppressWarnings("unchecked")
				TreeItem<CWrapper> treeItem = (TreeItem<CWrapper>)treePane.getTreeView().getSelectionModel().getSelectedItem();
				// Double clicked on a node
				if ((treeItem != null) && (treeItem.getValue() != null)) {
					CElement element = treeItem.getValue().getElement();
					if (element instanceof CNEContainer) {
						CShelf shelf = ((CNEContainer)element).getShelfParent();
						// Only shelves that are not already drawn cause a switch; a double click
						// inside a visible shelf changes nothing here.
						if ((shelf != null) && (!getSlvView().shelvesDisplayed.contains(shelf))) {
							// Selecting the shelf in the combo box fires its value listener, which
							// redraws the view. The panels therefore exist before the lookup
							// below.
							toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));
							Node node = getSlvView().lookup("#" + element.getKey());
							if (node instanceof CFXSLVPanel) {
								getSlvView().setSelection((CFXSLVPanel)node);
							}
							// The layout pass runs before zoomFit so the fit works from the sizes
							// of the newly drawn shelf.
							getSlvView().getParent().layout();
							getSlvView().zoomFit();
						}
					}
				}
			}
		});

		// Redraws the view for the chosen shelf entry. The special key "All" draws every shelf of
		// the NE and shows the NE in the tool bar info. Any other key is looked up in the NE: a
		// shelf found that way is drawn through getShelfList, while a non-shelf element gives
		// redraw(null).
		toolBar.getShelfCB().valueProperty().addListener((ObservableValue<? extends CWrapper> observable, CWrapper wrapperOld, CWrapper wrapperNew) -> {
			if (wrapperNew != null) {
				CElement element = wrapperNew != null ? wrapperNew.getElement() : null;
				if ((element != null) && "All".equals(wrapperNew.getElement().getKey())) {
					getSlvView().redraw(ne.getElements(CShelf.class, false));
					toolBar.setInfo(ne);
				} else {
					CElement selection = ne.findElementWithKey(wrapperNew.getElement().getKey(), true);
					getSlvView().redraw((selection instanceof CShelf) ? CFXSLVView.getShelfList((CShelf) selection) : null);
					toolBar.setInfo((selection instanceof CNEContainer) ? (CNEContainer) selection : null);
				}
				getSlvView().zoomFit();
				getSlvView().layout();
			}
		});

		toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Zoom Fit"));
		zoomFitBT.setTooltip(new Tooltip("Zoom the shelf to take all the available space in the view"));
		zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
			@Override public void handle(ActionEvent e) {
				getSlvView().zoomFit();
			}
		});

		toolBar.getRightHB().getChildren().add(showPassivesBT = new ToggleButton("Passives"));
		showPassivesBT.setTooltip(new Tooltip("Show/hide the passive components view"));
		showPassivesBT.setSelected(true);
		showPassivesBT.setOnAction(new EventHandler<ActionEvent>() {
			@Override public void handle(ActionEvent e) {
				if (CUtil.isSuperUser()) {
					showPassivesBT.setSelected(showPassivesBT.isSelected());
				}
				// The passives option always mirrors the toggle's state after the click.
				getSlvView().getOptions().setShowPassives(showPassivesBT.isSelected());
 				getSlvView().redraw();
			}
		});

		toolBar.getRightHB().getChildren().add(showAlarmsBT = new ToggleButton("Alarms"));
		showAlarmsBT.setTooltip(new Tooltip("Show/hide the alarms"));
		showAlarmsBT.setSelected(true);
		showAlarmsBT.setOnAction(new EventHandler<ActionEvent>() {
			@Override public void handle(ActionEvent e) {
				// A selected toggle maps to Outline alarms and an unselected one to None. The
				// toolbar toggle never chooses Filled.
				getSlvView().getOptions().setAlarmDisplayType(showAlarmsBT.isSelected()?CFXSLVView.Options.AlarmDisplayType.Outline:CFXSLVView.Options.AlarmDisplayType.None);
 				getSlvView().redraw();
			}
		});

		// Every view-options menu entry below is built only for super users.
		if (CUtil.isSuperUser()) {

			toolBar.getViewOptionsCM().getItems().add(treeMI = new CheckMenuItem("Show Tree"));
			treeMI.setSelected(true);
			treeMI.setOnAction(e -> {
				if (treeMI.isSelected()) {
					// The split pane is cleared and refilled so it holds exactly the tree and the
					// glass, in that order, each time the tree is shown again.
					splitPane.getItems().clear();
					splitPane.getItems().addAll(treePane, slvGlass);
					setCenter(splitPane);
				} else { // Don't show the tree: remove the split pane:
					setCenter(slvGlass);
				}
			});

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
			alarmRectangleMI.setSelected(true);
			// Each of the three alarm handlers checks its own item and unchecks the other two, so
			// exactly one stays checked after any click.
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

			ToggleGroup toggleGroup = new ToggleGroup();

			toolBar.getViewOptionsCM().getItems().add(circuitPackMN = new Menu("Show Circuit Pack"));
			circuitPackMN.getItems().add(allMI = new RadioMenuItem(CFXSLVView.CircuitPackType.All.toString()));
			circuitPackMN.getItems().add(provisionedAndPhysicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned_and_Physical.toString()));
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
			// The default is selected before the listener below is added, so this first selection
			// does not push a filter to the view or the tree.
			provisionedAndPhysicalMI.setSelected(true);
			// A null newToggle fails the instanceof test and changes nothing. For any other item,
			// the same enum value goes to the view options and the tree; the view is then redrawn
			// and the tree rebuilt from its current wrapper so the filter takes effect there.
			toggleGroup.selectedToggleProperty().addListener((ObservableValue<? extends Toggle> observable, Toggle oldToggle, Toggle newToggle) -> {
				if (newToggle instanceof RadioMenuItem) {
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
			ledsMI.setSelected(true);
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
			// Goes through CNetwork rather than calling neDisposed directly, so every listener
			// registered for this NE is notified.
			testMI.setOnAction(e -> {
				//Broadcast the disposal of the NE
				CNetwork.getInstance().fireNEDisposed(ne);
			});
		}

		// Context Menu
		this.addEventHandler(MouseEvent.MOUSE_CLICKED, (MouseEvent e) -> {
			// Control + Shift + click is not handled here
			if (e.isControlDown() && e.isShiftDown()) {
				return;
			}
			// Right-click shows the view's context menu at the pointer's screen position, anchored
			// to this manager. Control plus Shift clicks return early above and never reach this
			// point.
			if (MouseButton.SECONDARY == e.getButton()) {
				getSlvView().getContextMenuCFX().show(this, e.getScreenX(), e.getScreenY());
			}
		});

		// initialize() runs after all handlers are wired but before setContext, so an override can
		// add controls before the first context is applied.
		initialize();

		setContext(ne, shelf);
	}

	/**
	 * Empty hook called once from the constructor; subclasses may override it.
	 */
	public void initialize() {
	}

	// Create a tool bar that will have the shelf selector as well.
	@Override
	public CFXToolBar createToolBar() {
		// Tool bar with a shelf selector; the last argument passes whether the user is a super
		// user.
		return new CFXToolBar(null, CFXToolBar.SelectorType.SHELF, CUtil.isSuperUser());
	}

	/**
	 * The cast holds only while createTreePane returns a CFXTreePaneResource. An override
	 * returning another pane type makes this throw ClassCastException.
	 */
	public CFXTreeViewResource<CWrapper> getTreeView() {
		// This is ALWAYS true as we know the TreePane is a TreePaneResource.
		return (CFXTreeViewResource<CWrapper>)((CFXTreePaneResource)getTreePane()).getTreeView();
	}

	// Used to create a TreePane for the resources.
	@Override
	public XFXTreePane<CWrapper> createTreePane() {
		// The tree is rooted on this manager's NE.
		return new CFXTreePaneResource(new CFXTreeViewResource<>(ne));
	}

	public CFXSLVView getSlvView() {
		return slvView;
	}

	/**
	 * The view's own mouse handlers are added to the glass rather than to the view. cleanUp
	 * removes them by asking the view for the handlers again, so each getter must return the same
	 * handler instance every time.
	 */
	@Override
	public Pane createRightPane() {
		slvView = new CFXSLVView();
		slvGlass = new StackPane();
		slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED,slvView.getHandlerMouseClickedCFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED,slvView.getHandlerMousePressedXFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED,slvView.getHandlerMouseReleasedXFX());
		slvGlass.addEventHandler(ScrollEvent.SCROLL,slvView.getHandlerMouseScrolledXFX());
		slvGlass.getChildren().add(slvView);
		return slvGlass;
	}

	@Override
	public void cleanUp() {
		// Handler removal must come before slvView is set to null, because each removal reads its
		// handler from slvView. After this method, getSlvView returns null.
		super.cleanUp();
		// Undoes the registration made in setContext.
		CNetwork.getInstance().removeNEListener(this.ne, this);
		slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.removeEventHandler(ScrollEvent.SCROLL,slvView.getHandlerMouseScrolledXFX());
		slvView.cleanUp();
		treePane.cleanUp();
		toolBar = null;
		slvGlass = null;
		slvView = null;
	}

	@Override
	public void setContext(CNE ne, CShelf shelf) {
		// Work is skipped while toolBar is null, which is also the state after cleanUp.
		super.setContext(ne, shelf);
		if (toolBar != null) {
			//Add as a NEListener to the relevant network element
			CNetwork.getInstance().addNEListener(ne, this);
			// The tool bar is set first, then the tree is rebuilt for the new NE, and the view
			// gets the NE and shelf last.
			toolBar.setNEContainer(shelf);
			getTreeView().initialize(new CWrapper(ne));
			getSlvView().setContext(ne, shelf);
		}
	}

	//-----------------
	// CNEListener
	//-----------------

	@Override
	public void neChanged(CNE ne) {
		// NE changed
		System.err.println("CFXSLVManager:neChanged: "+ne.getDisplayString());
	}

	/**
	 * Only logs the event to standard error; the screen is left as it is.
	 */
	@Override
	public void neDisposed(CNE ne) {
		// NE disposed
		System.err.println("CFXSLVManager:neDisposed: "+ne.getDisplayString());
	}

	/**
	 * Only logs the failed refresh; the refresh button is not re-enabled here, unlike in
	 * neRefreshed.
	 */
	@Override
	public void neError(CNE ne) {
		// Error during a refresh
		System.err.println("CFXSLVManager:neError: "+ne.getDisplayString());
	}

	@Override
	public void neRefreshed(CNE ne) {
		// NE refreshed
		System.err.println("CFXSLVManager:neRefreshed: "+ne.getDisplayString());
		// The refresh button is enabled again through runFXTask rather than inline, since JavaFX
		// nodes belong to the FX application thread and this notice may arrive from another
		// thread.
		XFXUtil.runFXTask(new Runnable() {
			@Override
			public void run() {
				getToolBar().getRefreshBT().setDisable(false);
			}
		});
	}
}
