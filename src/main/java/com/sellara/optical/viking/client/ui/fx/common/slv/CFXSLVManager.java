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
 * Manager for the shelf level view: the shelf explorer tree on the left, the shelf view on the
 * right, and a tool bar that chooses the shelf. It listens to NE events for the NE it shows.
 */
public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {

	/** {@link CFXSLVView} parent pane */
	protected StackPane slvGlass;
	/** {@link CFXSLVView} view to render and manipulate a {@link CShelf} */
	protected CFXSLVView slvView;
	/** Button to fit horizontally and vertically to have complete shelf in the view */
	protected Button zoomFitBT;
	/** UnImplemented: Button to Zoom in the image of the shelf */
	protected Button zoomInBT;
	/** UnImplemented: Button to Zoom out the image of the shelf */
	protected Button zoomOutBT;
	/** Check box to indicate whether to show the passives or not */
	protected CheckBox showPassivesCHK;
	/** Check box to indicate whether to show the alarms or not */
	protected CheckBox showAlarmsCHK;
	/** Check box to indicate whether to show the LEDs or not */
	protected CheckBox showLEDCHK;
	/** Check box to indicate whether to show the Shelf Explorer or not */
	protected CheckBox showTreeCHK;
	/** Menu item to indicate whether to show the Tooltips or not in the {@link CFXSLVView} */
	protected CheckMenuItem tooltipsMI;
	/** Menu item to indicate whether to show the Title for Shelf in the {@link CFXSLVView} */
	protected CheckMenuItem titleMI;
	/** Menu to show the alarm display type in the {@link CFXSLVView} */
	protected Menu alarmMN;
	/** Menu item to indicate to not show alarm display in the {@link CFXSLVView} */
	protected CheckMenuItem alarmNoneMI;
	/** Menu item to indicate to show alarm display as outline in the {@link CFXSLVView} */
	protected CheckMenuItem alarmOutlineMI;
	/** Menu item to indicate to show alarm display as filled boxes in the {@link CFXSLVView} */
	protected CheckMenuItem alarmRectangleMI;
	/** Menu item to indicate to show the State of the Card */
	protected CheckMenuItem statesMI;
	/** Menu to show the card view in the {@link CFXSLVView} and in the Shelf Explorer located at the left pane */
	protected Menu circuitPackMN;
	/** Menu item to indicate to show all cards in the shelf */
	protected RadioMenuItem allMI;
	/** Menu item to indicate to show provisioned and physical cards in the shelf */
	protected RadioMenuItem provisionedAndPhysicalMI;
	/** Menu item to indicate to show provisioned cards in the shelf */
	protected RadioMenuItem provisionedMI;
	/** Menu item to indicate to show physical cards in the shelf */
	protected RadioMenuItem physicalMI;
	/** Menu item to indicate to show no card in the shelf */
	protected RadioMenuItem noneMI;
	/** Menu item to indicate to show empty slots in the shelf */
	protected RadioMenuItem emptyMI;
	/** Menu item to indicate to show unknown slots in the shelf */
	protected RadioMenuItem unknownMI;
	/** Menu item to indicate to show ports outline in the shelf */
	protected CheckMenuItem portsMI;
	/** Menu item to indicate to show LEDs outline in the shelf */
	protected CheckMenuItem ledsMI;
	/** Menu item to indicate to show overlayed slots in the shelf */
	protected CheckMenuItem slotsOverlayedMI;
	/** Menu item to indicate to show images in the shelf */
	protected CheckMenuItem imagesMI;
	/** Menu item to indicate to show selection in the shelf */
	protected CheckMenuItem selectionMI;
	/** Test menu item that fires an NE disposed event */
	protected MenuItem testMI;

	/**
	 * Constructor CFXSLVManager
	 *
	 * @param ne
	 *            the NE whose shelves are shown
	 */
	public CFXSLVManager(CNE ne) {
		super(ne, ne.getFirstShelf());

		/* Listen to the Selection on Shelf explorer */
		treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener((o, treeItemOld, treeItemNew) -> {
			/* The panel that is selected */
			CFXSLVPanel panel = null;

			// A cleared tree selection, or an item without a value, also leaves panel null and
			// clears the view selection.
			if (treeItemNew != null && treeItemNew.getValue() != null) {
				CElement element = treeItemNew.getValue().getElement();

				if (element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer) element;

					// A facility is mapped to its parent container so the panel lookup uses the
					// parent's key. This happens only when the parent is itself a container;
					// otherwise the facility's own key is used.
					if (neContainer instanceof CFacility && neContainer.getParent() instanceof CNEContainer) {
						/* If the tree item is a facility, then select the parent */
						neContainer = (CNEContainer) element.getParent();
					}

					/* to set the selection in the view */
					Node node = getSlvView().lookup("#" + neContainer.getKey());

					// Any other node, or no match, leaves panel null, and the view selection is
					// then cleared.
					if (node instanceof CFXSLVPanel) {
						panel = (CFXSLVPanel) node;
					}
				}
			}

			// The view is null after cleanUp, so a selection change arriving later is ignored.
			if (null != getSlvView()) {
				getSlvView().setSelection(panel);
			}
		});

		/* Listen to the double click on shelf explorer */
		treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			// Single clicks are handled by the selection listener above; a double click also
			// switches the shelf shown.
			if (e.getClickCount() == 2) {
				/* to receive event only if user double clicks on the tree */
				@SuppressWarnings("unchecked")
				TreeItem<CWrapper> treeItem = treePane.getTreeView().getSelectionModel().getSelectedItem();

				if (treeItem != null && treeItem.getValue() != null) {
					CElement element = treeItem.getValue().getElement();

					if (element instanceof CNEContainer) {
						/* find the parent shelf */
						CShelf shelf = ((CNEContainer) element).getShelfParent();

						if (shelf != null) {

							/* check if different from what is in the view */
							if (!getSlvView().shelvesDisplayed.contains(shelf)) {
								/* Update the CB, which should force the view to redraw */
								toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));

								/* queued as the redraw is, so it runs after the new drawing */
								SwingUtilities.invokeLater(() -> Platform.runLater(() -> {
								/* select the item */
								Node node = getSlvView().lookup("#" + element.getKey());

								if (node instanceof CFXSLVPanel) {
									getSlvView().setSelection((CFXSLVPanel) node);
								}

								/* Fit to best possible zoom level */
								getSlvView().getParent().layout();
								getSlvView().zoomFit();
								}));
							}
						}
					}
				}
			}
		});

		/* Listener for Shelf CB */
		toolBar.getShelfCB().valueProperty().addListener((o, wrapperOld, wrapperNew) -> {
			if (wrapperNew != null) {

				// The redraw is queued on the Swing event thread and then posted to the JavaFX
				// thread, so it runs on the JavaFX thread after the Swing events already queued.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Platform.runLater(new Runnable() {
							public void run() {
								CElement element = (wrapperNew != null) ? wrapperNew.getElement() : null;

								// The key "All" stands for every shelf of the NE rather than a
								// single element.
								if ((element != null) && "All".equals(wrapperNew.getElement().getKey())) {
									/* All selected */
									synchronized (ne) {
										getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
										toolBar.setInfo(CFXSLVManager.this.ne);
									}
								} else {
									CElement selection = null;

									synchronized (ne) {
										selection = CFXSLVManager.this.ne.findElementWithKey(wrapperNew.getElement().getKey(), true);

										if (null != selection) {
											// A selection that is not a shelf redraws with a null
											// list.
											getSlvView().redraw(selection instanceof CShelf
													? CFXSLVView.getShelfList((CShelf) selection) : null);
											toolBar.setInfo((selection instanceof CNEContainer) ? (CNEContainer) selection : null);
										} else {
											// If the key is not found in the NE, nothing is
											// redrawn and the zoomFit and layout below are
											// skipped, so the view keeps its previous content.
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

		/* Button to zoom to fit the shelf completely in the display */
		toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
		zoomFitBT.setTooltip(
				new Tooltip("Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
		zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {
				getSlvView().zoomFit();
			}
		});

		/* CheckBox to show passives */
		toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
		showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
		showPassivesCHK.setSelected(true);
		showPassivesCHK.setOnAction(e -> {
			getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
			getSlvView().redraw();
		});

		/* CheckBox to show alarms display.
		 * It is configurable to show outline or to show rectangular boxes
		 */
		toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
		showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
		showAlarmsCHK.setSelected(true);
		showAlarmsCHK.setOnAction(e -> {
			// Checking the box always selects Outline, whatever the Show Alarms menu holds, and
			// the menu items are not updated.
			getSlvView().getOptions().setAlarmDisplayType(
					showAlarmsCHK.isSelected() ? CFXSLVView.Options.AlarmDisplayType.Outline : CFXSLVView.Options.AlarmDisplayType.None);
			getSlvView().redraw();
		});

		/* CheckBox to show LEDs */
		toolBar.getRightHB().getChildren().add(showLEDCHK = new CheckBox("LEDs"));
		// The handler and tooltip are set only when the LED feature is supported.
		showLEDCHK.setVisible(CUtil.isLEDFeatureSupported());	/* visible only if the LED feature is supported */

		if (CUtil.isLEDFeatureSupported()) {
			showLEDCHK.setTooltip(new Tooltip("Show/Hide the LEDs"));
			showLEDCHK.setSelected(true);
			showLEDCHK.setOnAction(e -> {
				getSlvView().getOptions().setShowLEDs(showLEDCHK.isSelected());
				getSlvView().redraw();
			});
		}

		/* CheckBox to show Shelf exploer tree at the left panel/pane */
		toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
		showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
		showTreeCHK.setSelected(true);
		showTreeCHK.setOnAction(e -> {
			/* When selected to show the tree, then show the left pane also.
			 * When de-selected to show the tree, then hide the left pane also
			 * to allow more space to show the shelf view in the right pane.
			 *
			 * Note:
			 * 	Here left/right panes means tree pane and the shelf view pane respectively
			 */
			if (showTreeCHK.isSelected()) {
				// The items are cleared and re-added so the tree is always the first (left) item.
				// A divider at 0.1 gives the tree about a tenth of the width.
				splitPane.getItems().clear();
				splitPane.setDividerPosition(0, 0.1);
				splitPane.getItems().addAll(treePane, slvGlass);
				setCenter(splitPane);
			} else {
				// Only the view remains in the split pane, so it takes the full width.
				splitPane.getItems().clear();
				splitPane.getItems().add(slvGlass);
			}
		});

		/* Remove all existing items */
		toolBar.getRightHB().getChildren().clear();

		/* and added all the created buttons as required */
		toolBar.getRightHB().getChildren().add(showLEDCHK);
		// The clear above removed every control added while it was being built, and these adds set
		// the final left-to-right order: LEDs, Passives, Alarms, Shelf Explorer, Fit, Refresh,
		// then View Options for super users.
		toolBar.getRightHB().getChildren().add(showPassivesCHK);
		toolBar.getRightHB().getChildren().add(showAlarmsCHK);
		toolBar.getRightHB().getChildren().add(showTreeCHK);
		toolBar.getRightHB().getChildren().add(zoomFitBT);
		toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());

		/* View Options Button */
		if (CUtil.isSuperUser()) {
			// The View Options button and its menu exist only for super users, so the menu item
			// fields stay null otherwise.
			toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
		}

		if (CUtil.isSuperUser()) {
			/* Menu item to indicate whether to show the Tooltips or not in the {@link CFXSLVView} */
			toolBar.getViewOptionsCM().getItems().add(tooltipsMI = new CheckMenuItem("Show Tooltips"));
			tooltipsMI.setSelected(true);
			tooltipsMI.setOnAction(e -> {
				getSlvView().getOptions().setShowTooltips(tooltipsMI.isSelected());
				getSlvView().redraw();
			});

			/* Menu item to indicate whether to show the Shelf Title or not in the {@link CFXSLVView} */
			toolBar.getViewOptionsCM().getItems().add(titleMI = new CheckMenuItem("Show Shelf Title"));
			titleMI.setSelected(true);
			titleMI.setOnAction(e -> {
				getSlvView().getOptions().setShowTitle(titleMI.isSelected());
				getSlvView().redraw();
			});

			/* Separator to visually differentiate display options */
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			/* Menu items to choose how the Alarms are shown in the {@link CFXSLVView}:
			 * not at all, as outline, or as filled rectangle
			 */
			toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
			alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
			alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
			alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
			alarmRectangleMI.setSelected(true);

			// These are check items used as a one-of-three choice, so each handler sets all three
			// states. This also keeps an item checked when the user clicks an already checked one,
			// which would otherwise uncheck it.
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

			/* Menu item to indicate whether to show the States or not in the {@link CFXSLVView} */
			toolBar.getViewOptionsCM().getItems().add(statesMI = new CheckMenuItem("Show States"));
			statesMI.setSelected(true);
			statesMI.setOnAction(e -> {
				getSlvView().getOptions().setShowStates(statesMI.isSelected());
				getSlvView().redraw();
			});

			/* Separator */
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			/* Menu group option to show the different type of circuit view in the CFXSLVView */
			ToggleGroup toggleGroup = new ToggleGroup();
			toolBar.getViewOptionsCM().getItems().add(circuitPackMN = new Menu("Show Circuit Pack"));

			/* Menu item to show all cards in the shelf */
			circuitPackMN.getItems().add(allMI = new RadioMenuItem(CFXSLVView.CircuitPackType.All.toString()));

			/* Menu item to show provisioned and physical cards in the shelf */
			circuitPackMN.getItems().add(provisionedAndPhysicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned_and_Physical.toString()));

			/* Menu item to show physical cards in the shelf */
			circuitPackMN.getItems().add(physicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Physical.toString()));

			/* Menu item to show all provisioned cards in the shelf */
			circuitPackMN.getItems().add(provisionedMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned.toString()));

			/* Menu item to show empty slots in the shelf */
			circuitPackMN.getItems().add(emptyMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Empty.toString()));

			/* Menu item to show unknown slots in the shelf */
			circuitPackMN.getItems().add(unknownMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Unknown.toString()));

			/* Menu item to show no cards and slots in the shelf */
			circuitPackMN.getItems().add(noneMI = new RadioMenuItem(CFXSLVView.CircuitPackType.None.toString()));

			/* Set the toggle group for the mutual-exclusiveness and set default selected to
			 * "Provisioned and Physical" */
			allMI.setToggleGroup(toggleGroup);
			provisionedAndPhysicalMI.setToggleGroup(toggleGroup);
			physicalMI.setToggleGroup(toggleGroup);
			provisionedMI.setToggleGroup(toggleGroup);
			emptyMI.setToggleGroup(toggleGroup);
			unknownMI.setToggleGroup(toggleGroup);
			noneMI.setToggleGroup(toggleGroup);
			// The default is selected before the group listener is added on the next line, so this
			// initial choice does not push a circuit pack type to the view or the tree.
			provisionedAndPhysicalMI.setSelected(true);

			toggleGroup.selectedToggleProperty().addListener((ov, toggle, new_toggle) -> {
				/* While changing the view option, also apply the circuit pack type to the tree */
				if (new_toggle instanceof RadioMenuItem) {
					/* Set ALL view */
					if (new_toggle == allMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.All);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.All);
					}
					/* Set Provisioned and Physical View */
					else if (new_toggle == provisionedAndPhysicalMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned_and_Physical);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
					}
					/* Set Provisioned View */
					else if (new_toggle == provisionedMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Provisioned);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
					}
					/* Set physical view */
					else if (new_toggle == physicalMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Physical);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
					}
					/* Set Empty View */
					else if (new_toggle == emptyMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Empty);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
					}
					/* Set Unknown View */
					else if (new_toggle == unknownMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.Unknown);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
					}
					/* Set None View */
					else if (new_toggle == noneMI) {
						getSlvView().getOptions().setCircuitPackType(CircuitPackType.None);
						getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.None);
					}

					/* Finally redraw */
					getSlvView().redraw();
					// The tree is rebuilt from its current root so that the new circuit pack type
					// filters its items.
					getTreeView().initialize(getTreeView().getWrapper());
				}
			});

			/* Menu item to show ports outline */
			toolBar.getViewOptionsCM().getItems().add(portsMI = new CheckMenuItem("Show Ports Outline"));
			portsMI.setSelected(true);
			portsMI.setOnAction(e -> {
				getSlvView().getOptions().setShowPorts(portsMI.isSelected());
				getSlvView().redraw();
			});

			/* Menu item to show LEDs Outline */
			toolBar.getViewOptionsCM().getItems().add(ledsMI = new CheckMenuItem("Show LEDs Outline"));
			ledsMI.setSelected(false);
			ledsMI.setOnAction(e -> {
				getSlvView().getOptions().setShowLEDsOutline(ledsMI.isSelected());
				getSlvView().redraw();
			});

			/* Menu item to show overlayered slots */
			toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
			slotsOverlayedMI.setSelected(true);
			slotsOverlayedMI.setOnAction(e -> {
				getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
				getSlvView().redraw();
			});

			/* Separator */
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			/* Menu item to show card images */
			toolBar.getViewOptionsCM().getItems().add(imagesMI = new CheckMenuItem("Show Images"));
			imagesMI.setSelected(true);
			imagesMI.setOnAction(e -> {
				getSlvView().getOptions().setShowImages(imagesMI.isSelected());
				getSlvView().redraw();
			});

			/* Menu item to show selection in the {@link CFXSLVView} */
			toolBar.getViewOptionsCM().getItems().add(selectionMI = new CheckMenuItem("Show Selection"));
			selectionMI.setSelected(true);
			selectionMI.setOnAction(e -> {
				getSlvView().getOptions().setShowSelection(selectionMI.isSelected());
				getSlvView().redraw();
			});

			/* Separator */
			toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

			toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
			testMI.setOnAction(e -> {
				// This fires a disposed event for this NE to every NE listener, including this
				// manager.
				CNetwork.getInstance().fireNEDisposed(ne);
			});
		}

		addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			/* Check if ctrl and shift key's are pressed along with mouse click */
			if (e.isControlDown() && e.isShiftDown()) {
				return;
			}
		});

		// The hook runs after all controls are built and before the context is set.
		initialize();
		setContext(ne, shelf);
	}

	/**
	 * Hook for extending classes to add their own initialization.
	 * Called from the constructor before the context is set.
	 */
	public void initialize() {
		// This is to override imp functionality in extending classes
	}

	/**
	 * Method to set the context for the shelf to be used.
	 *
	 * @param ne
	 * 				{@link CNE} to which this Shelf and other NE's belongs to
	 * @param shelf
	 * 				{@link CShelf} Shelf on which the Shelf View is rendered
	 */
	@Override
	public void setContext(CNE ne, CShelf shelf) {
		/* Changes context */
		super.setContext(ne, shelf);
		// The tool bar is null after cleanUp, so calling this on a cleaned-up manager changes only
		// the inherited context. It does not register a listener or touch the tree or view.
		if (toolBar != null) {
			/* Register as a listener for the NE */
			CNetwork.getInstance().addNEListener(ne, this);
			/* Set the NE in tool bar */
			toolBar.setNEContainer(shelf);
			/* Initialize the Shelf explorer */
			treePane.getTreeView().initialize(new CWrapper(ne));
			/* Set the context of the shelf view */
			getSlvView().setContext(ne, shelf);
		}
	}

	/**
	 * Creates the tool bar.
	 */
	public CFXToolBar createToolBar() {
		// The selector type is SHELF, and the super-user flag is passed on to the tool bar.
		return new CFXToolBar(null, SelectorType.SHELF, CUtil.isSuperUser());
	}

	public CFXTreeViewResource<CWrapper> getTreeView() {
		// This cast holds only while createTreePane returns a CFXTreePaneResource; an override
		// that returns another pane type fails here with a ClassCastException.
		return (CFXTreeViewResource<CWrapper>) ((CFXTreePaneResource) getTreePane()).getTreeView();
	}

	/**
	 * Creates the shelf explorer {@link XFXTreePane}
	 *
	 * @return
	 * 			{@link XFXTreePane} implementation of this
	 */
	public XFXTreePane<CWrapper> createTreePane() {
		return new CFXTreePaneResource(new CFXTreeViewResource<CWrapper>(ne));
	}

	/**
	 * Gets the slv view for shelf display of the chassis in CFXSLVView view
	 *
	 * @return
	 * 		the {@link CFXSLVView}
	 */
	public CFXSLVView getSlvView() {
		return slvView;
	}

	/**
	 * Creates the view to display the Shelf
	 *
	 * @return
	 * 		the pane holding the {@link CFXSLVView}
	 */
	@Override
	public Pane createRightPane() {
		/* View to create the display of the shelf */
		slvView = new CFXSLVView();
		// The mouse and scroll handlers are attached to this stack pane rather than to the view,
		// so events anywhere in the pane reach the view's handlers.
		slvGlass = new StackPane();

		/* Adding listeners to support Mouse event on the StackPane */
		slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());

		/* Adding slv view as child to stack pane.*/
		slvGlass.getChildren().add(slvView);

		/* Return the SLV */
		return slvGlass;
	}

	/**
	 * Method to cleanup the objects
	 */
	@Override
	public void cleanUp() {
		super.cleanUp();

		/* remove this as a listener */
		CNetwork.getInstance().removeNEListener(ne, this);

		/* Removing mouse listeners */
		slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		// Each removal takes effect only if the getter returns the same handler instance that
		// createRightPane registered.
		slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());

		/* Clean up resources for View and treepane */
		slvView.cleanUp();
		treePane.cleanUp();

		/* Release the view objects for gc */
		toolBar = null;
		// After this, getSlvView returns null and setContext no longer registers listeners.
		slvGlass = null;
		slvView = null;
	}

	/*****************************************************************************************
	 ********************************** CNEListener Events ***********************************
	 *****************************************************************************************/
	/**
	 * neChanged event
	 * Override this method to do whatever needs to be done
	 *
	 * @param ne
	 */
	public void neChanged(CNE ne) {
		// The log goes to standard error only for super users; the other NE events are only
		// logged.
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neChanged: " + ne.getDisplayString());
		}
	}

	/**
	 * neDisposed event
	 * Override this method to do whatever needs to be done
	 *
	 * @param ne
	 */
	public void neDisposed(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neDisposed: " + ne.getDisplayString());
		}
	}

	/**
	 * neError event
	 * Override this method to do whatever needs to be done
	 *
	 * @param ne
	 */
	public void neError(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neError: " + ne.getDisplayString());
		}
	}

	/**
	 * neRefreshed event
	 * Override this method to do whatever needs to be done
	 *
	 * @param ne
	 */
	@Override
	public void neRefreshed(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neRefreshed: " + ne.getDisplayString());
		}
		/* enable the refresh button */
		XFXUtil.runFXTask(new Runnable() {
			public void run() {
				// Only the refresh event re-enables the Refresh button; the change event, errors
				// and disposal leave it as it is.
				getToolBar().getRefreshBT().setDisable(false);
			}
		});
	}

	/*****************************************************************************************
	 *********************************** CNEListener Events Ends *****************************
	 *****************************************************************************************/
}
