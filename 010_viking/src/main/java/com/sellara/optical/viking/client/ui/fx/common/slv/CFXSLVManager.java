/*
 * Shows one network element as a tree of its containers beside a drawn shelf view, joined by a
 * toolbar with a shelf selector. Selecting a tree item highlights the panel whose node id is the
 * item's container key. Double-clicking an item on a shelf that isn't drawn switches the toolbar's
 * shelf combo box instead. The combo box value listener redraws the view through the Swing event
 * queue and then the FX thread. Each toolbar check box, and each view-option menu item built only
 * for super users, sets one field of the view's options and redraws. setContext registers this
 * object as a listener for the element's events; cleanUp removes it, detaches the view's handlers
 * and nulls the view.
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
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView.Options.AlarmDisplayType;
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
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

@SuppressWarnings("restriction")
public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {
	/**
	 * Wraps slvView and takes its mouse and scroll events; this pane, not the view itself, goes
	 * into the split pane.
	 */
	protected StackPane slvGlass;
	/**
	 * Created in createRightPane and set to null by cleanUp, so getSlvView returns null after
	 * cleanup.
	 */
	protected CFXSLVView slvView;
	
	protected Button zoomFitBT, zoomInBT, zoomOutBT;
	protected CheckBox showPassivesCHK, showAlarmsCHK, showLEDCHK, showTreeCHK;
	
	/**
	 * These menu items and the menus below are created only when CUtil.isSuperUser() is true at
	 * construction; otherwise they stay null.
	 */
	protected CheckMenuItem tooltipsMI, titleMI;
	protected Menu alarmMN;
	protected CheckMenuItem alarmNoneMI, alarmOutlineMI, alarmRectangleMI, statesMI;
	protected Menu circuitPackMN;
    protected RadioMenuItem allMI, provisionedAndPhysicalMI, provisionedMI, physicalMI, noneMI, emptyMI, unknownMI;
	protected CheckMenuItem portsMI, ledsMI, slotsOverlayedMI, imagesMI, selectionMI;
	protected MenuItem testMI;
	
    public CFXSLVManager(CNE ne) {
		// Uses the element's first shelf as the initial shelf; setContext is called with the
		// inherited fields at the end of this constructor.
		super(ne, ne.getFirstShelf());
		// Panels are found by node id, which must equal the container key. A facility whose parent
		// is a container maps to its parent's panel. For example, a port facility on a card
		// selects the card's panel. A cleared selection, or a key with no matching panel, passes
		// null and clears the view's selection.
		treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener((observable, treeItemOld, treeItemNew) -> {
			CFXSLVPanel panel = null;
			if (null != treeItemNew && null != treeItemNew.getValue()) {
				CElement element = treeItemNew.getValue().getElement();
				if (element instanceof CNEContainer) {
					CNEContainer neContainer = ((CNEContainer) element);
					if (neContainer instanceof CFacility) {
						if (neContainer.getParent() instanceof CNEContainer) {
							neContainer = (CNEContainer) element.getParent();
						}
					}
					Node node = getSlvView().lookup("#" + neContainer.getKey());
					if (node instanceof CFXSLVPanel) {
						panel = (CFXSLVPanel) node;
					}
				}
			}
			// Checked because slvView is null once cleanUp has run.
			if (null != getSlvView()) {
				getSlvView().setSelection(panel);
			}
		});
		// Acts only for elements on a shelf that isn't drawn; an item on a drawn shelf is already
		// selected by the listener above.
		treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED, e-> {
			if (e.getClickCount() == 2) {
				TreeItem<CWrapper> treeItem = (TreeItem<CWrapper>) treePane.getTreeView().getSelectionModel().getSelectedItem();
				if (null == treeItem || null == treeItem.getValue()) return;
				CElement element = treeItem.getValue().getElement();
				if (element instanceof CNEContainer) {
					CShelf shelf = ((CNEContainer) element).getShelfParent();
					if (null != shelf && !getSlvView().shelvesDisplayed.contains(shelf)) {
						// Changing the combo box value triggers the value listener registered
						// next, which queues the redraw of that shelf.
						toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));
						// Queued the same way as the redraw, so it runs after the new drawing exists.
						SwingUtilities.invokeLater(() -> Platform.runLater(() -> {
							// Uses the element's own key, without the parent mapping done for
							// facilities in the selection listener.
							Node node = getSlvView().lookup("#" + element.getKey());
							if (node instanceof CFXSLVPanel) {
								getSlvView().setSelection((CFXSLVPanel) node);
							}
							// Lays out the parent first so the fit is computed after the new nodes
							// have their bounds.
							getSlvView().getParent().layout();
							getSlvView().zoomFit();
						}));
					}
				}
			}
		});
		// A null value is ignored. The Swing queue and then FX runLater make the redraw run after
		// already queued Swing work, but on the FX thread.
		toolBar.getShelfCB().valueProperty().addListener((observable, wrapperOld, wrapperNew) -> {
			if (null == wrapperNew) return;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					Platform.runLater(new Runnable() {
					    @Override
					    public void run() {
							CElement newElement = null != wrapperNew ? wrapperNew.getElement() : null;
							// Any key other than "All" is looked up in the element (second
							// argument true). A shelf redraws just that shelf's list; any other
							// found element passes null. An element that isn't found returns
							// before the zoom and layout.
							if (null == newElement || !"All".equals(wrapperNew.getElement().getKey())) {
								// Select the current element
								CElement element = null;
								// Holds the element's monitor during lookup and redraw, so other
								// code synchronizing on the same element can't run in between.
								synchronized (ne) {
									element = CFXSLVManager.this.ne.findElementWithKey(wrapperNew.getElement().getKey(), true);
									if (null != element) {
										getSlvView().redraw(element instanceof CShelf ? CFXSLVView.getShelfList((CShelf) element) : null);
										toolBar.setInfo(element instanceof CNEContainer ? (CNEContainer) element : null);
									} else {
										return;
									}
								}
							} else {
								// "All" draws every shelf of the element and shows the element
								// itself in the toolbar info.
								synchronized (ne) {
									getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
									toolBar.setInfo((CNEContainer) CFXSLVManager.this.ne);
								}
							}
				    		getSlvView().zoomFit();
				    		getSlvView().layout();
					    }
					});	
				}
			});
		});
		
		// Add the right toolbar menus
		toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
		zoomFitBT.setTooltip(new Tooltip("Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
		zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				getSlvView().zoomFit();
			}
		});
		// Each check box starts selected and, when toggled, writes one option and redraws the
		// whole view.
		toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
		showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
		showPassivesCHK.setSelected(true);
		showPassivesCHK.setOnAction(e-> {
			getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
			getSlvView().redraw();
		});
		toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
		showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
		showAlarmsCHK.setSelected(true);
		showAlarmsCHK.setOnAction(e-> {
			// Checked means Outline and unchecked means None; the super-user alarm menu items are
			// not updated by this box.
			getSlvView().getOptions().setAlarmDisplayType(showAlarmsCHK.isSelected() ? AlarmDisplayType.Outline : AlarmDisplayType.None);
			getSlvView().redraw();
		});
		toolBar.getRightHB().getChildren().add(showLEDCHK = new CheckBox("LEDs"));
		// The box is always added but shown only when the LED feature is supported; it gets a
		// handler only in that case.
		showLEDCHK.setVisible(CUtil.isLEDFeatureSupported());
		if (CUtil.isLEDFeatureSupported()) {
			showLEDCHK.setTooltip(new Tooltip("Show/Hide the LEDs"));
			showLEDCHK.setSelected(true);
			showLEDCHK.setOnAction(e-> {
				getSlvView().getOptions().setShowLEDs(showLEDCHK.isSelected());
				getSlvView().redraw();
			});
		}
		toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
		showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
		showTreeCHK.setSelected(true);
		showTreeCHK.setOnAction(e-> {
			// Showing the tree rebuilds the split pane with the tree first and the divider at 0.1,
			// giving the tree about a tenth of the width. Hiding leaves only the glass pane.
			if (showTreeCHK.isSelected()) {
				splitPane.getItems().clear();
				splitPane.setDividerPosition(0, 0.1);
				splitPane.getItems().addAll(new Node[] { treePane, slvGlass });
				setCenter(splitPane);
			} else {
				splitPane.getItems().clear();
				splitPane.getItems().add(slvGlass);
			}
		});
		// Clears and re-adds the controls in a fixed order, adding the toolbar's own refresh
		// button and, for super users, the view-options button.
		toolBar.getRightHB().getChildren().clear();
		toolBar.getRightHB().getChildren().add(showLEDCHK);
		toolBar.getRightHB().getChildren().add(showPassivesCHK);
		toolBar.getRightHB().getChildren().add(showAlarmsCHK);
		toolBar.getRightHB().getChildren().add(showTreeCHK);
		toolBar.getRightHB().getChildren().add(zoomFitBT);
		toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());
		if (CUtil.isSuperUser()) {
			toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
		}
		if (CUtil.isSuperUser()) {
			toolBar.getViewOptionsCM().getItems().add(tooltipsMI = new CheckMenuItem("Show Tooltips"));
			tooltipsMI.setSelected(true);
			tooltipsMI.setOnAction(e-> {
				getSlvView().getOptions().setShowTooltips(tooltipsMI.isSelected());
				getSlvView().redraw();
			});
			
			toolBar.getViewOptionsCM().getItems().add(titleMI = new CheckMenuItem("Show Shelf Title"));
			titleMI.setSelected(true);
			titleMI.setOnAction(e-> {
				getSlvView().getOptions().setShowTitle(titleMI.isSelected());
				getSlvView().redraw();
			});

	        toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
	        // - Alarm Options
			toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
			alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
			alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
			alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
			alarmRectangleMI.setSelected(true);
			// The three items act as one exclusive choice by hand. Each handler checks itself and
			// unchecks the other two, so clicking the checked item keeps it checked. Filled is the
			// starting choice.
			alarmNoneMI.setOnAction(e-> {
				alarmNoneMI.setSelected(true);
				alarmOutlineMI.setSelected(false);
				alarmRectangleMI.setSelected(false);
				getSlvView().getOptions().setAlarmDisplayType(AlarmDisplayType.None);
				getSlvView().redraw();
			});
			alarmOutlineMI.setOnAction(e-> {
				alarmNoneMI.setSelected(false);
				alarmOutlineMI.setSelected(true);
				alarmRectangleMI.setSelected(false);
				getSlvView().getOptions().setAlarmDisplayType(AlarmDisplayType.Outline);
				getSlvView().redraw();
			});
			alarmRectangleMI.setOnAction(e-> {
				alarmNoneMI.setSelected(false);
				alarmOutlineMI.setSelected(false);
				alarmRectangleMI.setSelected(true);
				getSlvView().getOptions().setAlarmDisplayType(AlarmDisplayType.Filled);
				getSlvView().redraw();
			});
	
			toolBar.getViewOptionsCM().getItems().add(statesMI = new CheckMenuItem("Show States"));
			statesMI.setSelected(true);
			statesMI.setOnAction(e-> {
				getSlvView().getOptions().setShowStates(statesMI.isSelected());
				getSlvView().redraw();
			});
	        toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
			// - Circuit Pack Options
	        final ToggleGroup toggleGroup = new ToggleGroup();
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
			// Selected before the listener is added, so the default sets no option and triggers no
			// redraw.
			provisionedAndPhysicalMI.setSelected(true);
			// Sets the same type on the view options and the tree so both filter circuit packs
			// alike. It then redraws the view and rebuilds the tree from its current wrapper. The
			// instanceof check skips a null toggle.
			toggleGroup.selectedToggleProperty().addListener((ov, toggle, new_toggle) -> {
				if (new_toggle instanceof RadioMenuItem) {
					if (new_toggle == allMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.All);
						getTreeView().setCircuitPackType(CircuitPackType.All);
					} else if (new_toggle == provisionedAndPhysicalMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned_and_Physical);
						getTreeView().setCircuitPackType(CircuitPackType.Provisioned_and_Physical);
					} else if (new_toggle == provisionedMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned);
						getTreeView().setCircuitPackType(CircuitPackType.Provisioned);
					} else if (new_toggle == physicalMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Physical);
						getTreeView().setCircuitPackType(CircuitPackType.Physical);
					} else if (new_toggle == emptyMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Empty);
						getTreeView().setCircuitPackType(CircuitPackType.Empty);
					} else if (new_toggle == unknownMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Unknown);
						getTreeView().setCircuitPackType(CircuitPackType.Unknown);
					} else if (new_toggle == noneMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.None);
						getTreeView().setCircuitPackType(CircuitPackType.None);
					}
					// Update image
					getSlvView().redraw();
					// Update tree
					getTreeView().initialize(getTreeView().getWrapper());
				}
			});
			
			toolBar.getViewOptionsCM().getItems().add(portsMI = new CheckMenuItem("Show Ports Outline"));
			portsMI.setSelected(true);
			portsMI.setOnAction(e-> {
				getSlvView().getOptions().setShowPorts(portsMI.isSelected());
				getSlvView().redraw();
			});
			
			toolBar.getViewOptionsCM().getItems().add(ledsMI = new CheckMenuItem("Show LEDs Outline"));
			// Unlike the other view options, LED outlines start off.
			ledsMI.setSelected(false);
			ledsMI.setOnAction(e-> {
				getSlvView().getOptions().setShowLEDsOutline(ledsMI.isSelected());
				getSlvView().redraw();
			});
	
			toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
			slotsOverlayedMI.setSelected(true);
			slotsOverlayedMI.setOnAction(e-> {
				getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
				getSlvView().redraw();
			});
	
	        toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
	        
			toolBar.getViewOptionsCM().getItems().add(imagesMI = new CheckMenuItem("Show Images"));
			imagesMI.setSelected(true);
			imagesMI.setOnAction(e-> {
				getSlvView().getOptions().setShowImages(imagesMI.isSelected());
				getSlvView().redraw();
			});
	
			toolBar.getViewOptionsCM().getItems().add(selectionMI = new CheckMenuItem("Show Selection"));
			selectionMI.setSelected(true);
			selectionMI.setOnAction(e-> {
				getSlvView().getOptions().setShowSelection(selectionMI.isSelected());
				getSlvView().redraw();
			});
	
	        toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
			
	        toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
			// Sends a disposed event for this element to every registered listener, including this
			// manager, whose neDisposed only logs it.
			testMI.setOnAction(e-> {
				// Fire a network element disposed event
				CNetwork.getInstance().fireNEDisposed(ne);
			});
		}
		
		// Control+Shift clicks are ignored. A secondary-button click opens the view's context menu
		// at the pointer's screen position.
		addEventHandler(MouseEvent.MOUSE_CLICKED, e-> {
			if (e.isControlDown() && e.isShiftDown()) return;
			if (MouseButton.SECONDARY == e.getButton()) {
				getSlvView().getContextMenuCFX().show(this, e.getScreenX(), e.getScreenY());
			}
		});
		// Runs after every handler is attached and before setContext, so an override sees the
		// controls but not the context this constructor sets.
		initialize();
		setContext(ne, shelf);
    }
    
	/**
     * Just initialize the manager
     */
    public void initialize () {
    }

    @Override
    public void setContext(CNE ne, CShelf shelf) {
    	super.setContext(ne, shelf);
    	// Set the context
    	if (toolBar != null) {
    		CNetwork.getInstance().addNEListener(ne, this);
        	toolBar.setNEContainer(shelf);
    		treePane.getTreeView().initialize(new CWrapper(ne));
    		getSlvView().setContext(ne, shelf);
    	}
    }
    
    @Override
    public CFXToolBar createToolBar() {
    	// Asks for a shelf selector and passes the super-user flag as the third argument.
    	return new CFXToolBar(null, SelectorType.SHELF, CUtil.isSuperUser());
    }

    public CFXTreeViewResource<CWrapper> getTreeView() {
		// The casts hold only while the tree pane is the CFXTreePaneResource built by
		// createTreePane.
		return (CFXTreeViewResource<CWrapper>) ((CFXTreePaneResource) getTreePane()).getTreeView();
	}
    
	@Override
	public XFXTreePane<CWrapper> createTreePane() {
		return new CFXTreePaneResource(new CFXTreeViewResource<CWrapper>(ne));
	}

	public CFXSLVView getSlvView() {
		return slvView;
	}

	@Override
	public Pane createRightPane() {
		// Builds the view and its glass pane together. The handler getters are called again in
		// cleanUp to remove the same handlers.
		slvView = new CFXSLVView();
		// Glass pane that forwards the mouse events to the view
		slvGlass = new StackPane();
		slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
		slvGlass.getChildren().add(slvView);
		return slvGlass;
	}

	@Override
	public void cleanUp() {
		// Superclass cleanup runs first. Then the listener registration is dropped, and the view's
		// handlers are removed before the view is cleaned up and nulled. After this, setContext
		// does nothing and getSlvView returns null.
		super.cleanUp();
		CNetwork.getInstance().removeNEListener(ne, this);
		// Remove all of the listeners
		slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
		slvView.cleanUp();
		treePane.cleanUp();
		toolBar = null;
		slvGlass = null;
		slvView = null;
	}

	@Override
	public void neChanged(CNE ne) {
		// Only logs, and only for super users; a change does not trigger a redraw.
		if (CUtil.isSuperUser()) System.err.println("CFXSLVManager:neChanged: " + ne.getDisplayString());
	}

	@Override
	public void neDisposed(CNE ne) {
		if (CUtil.isSuperUser()) System.err.println("CFXSLVManager:neDisposed: " + ne.getDisplayString());
	}

	@Override
	public void neError(CNE ne) {
		if (CUtil.isSuperUser()) System.err.println("CFXSLVManager:neError: " + ne.getDisplayString());
	}

	@Override
	public void neRefreshed(CNE ne) {
		// Besides logging, re-enables the toolbar's refresh button by queuing the change through
		// XFXUtil.runFXTask.
		if (CUtil.isSuperUser()) System.err.println("CFXSLVManager:neRefreshed: " + ne.getDisplayString());
		XFXUtil.runFXTask(new Runnable() {
			@Override
			public void run() {
				getToolBar().getRefreshBT().setDisable(false);
			}
		});
	}
}
