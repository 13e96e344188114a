package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.XFXTitledPane;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXView;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreeView;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import javax.swing.SwingUtilities;

/**
 * JavaFX shelf level view of one NE. It draws each displayed shelf with its slots and circuit
 * packs, plus passive panels. It handles selection, hover highlight, tooltips and context menus,
 * and redraws on NE change, refresh or disposal.
 */
public class CFXSLVView extends XFXView implements CNEListener, ShelfLevelViewFxResourceAdapter {

	public static String ZOOMMAINSHELF = "Zoom Main Shelf";
	/** External constant used to offset the screen. */
	protected static final double OFFSET_EXT_X = 0;
	/** External constant used to offset the screen. */
	protected static final double OFFSET_EXT_Y = 0;
	/** Internal constant used to offset the screen. */
	protected static final double OFFSET_INT_X = 15.0;
	/** Internal constant used to offset the screen. */
	protected static final double OFFSET_INT_Y = 15.0;

	// Set when the Network Element is disposed, to suppress the debugging stack traces.
	private boolean isNEDisposed = false;
	/**
	 * Shelf Level View context ne.
	 */
	protected CNE ne;
	/**
	 * Shelf Level View context list of shelves.
	 */
	protected List<CShelf> shelvesDisplayed;
	/**
	 * Shelf Level View options.
	 */
	protected Options options;
	/**
	 * Shelf Level View panel shelf.
	 */
	protected CFXSLVPanelShelf panelShelf;

	protected CFXSLVPanel panelSelection;
	protected Rectangle rectangleSelection;

	/**
	 * Context menu.
	 */
	protected CFXContextMenu contextMenuCFX;

	protected CFXTooltip tooltip;

	protected ArrayList<CFXSLVPanel> listPanelHovered;

	protected EventHandler<MouseEvent> handlerMouseClickedCFX;
	protected EventHandler<MouseEvent> handlerMouseEnteredCFX;
	protected EventHandler<MouseEvent> handlerMouseExitedCFX;

	/**
	 * Create view context with null model.
	 */
	public CFXSLVView() {
		this(null);
	}

	/**
	 * Create view context using the given model.
	 * 
	 * @param ne
	 *            the model.
	 */
	public CFXSLVView(CNE ne) {
		this(ne, getShelfList(ne));
	}

	/**
	 * Create view context using the model and given shelf.
	 * 
	 * @param ne
	 *            the model.
	 * @param shelf
	 *            the shelf.
	 */
	public CFXSLVView(CNE ne, CShelf shelf) {
		this(ne, getShelfList(shelf));
	}

	/**
	 * Create view context using the model and given shelves.
	 * 
	 * @param ne
	 *            the model.
	 * @param shelves
	 *            the list of shelves.
	 */
	public CFXSLVView(CNE ne, List<CShelf> shelves) {
		this(ne, shelves, true);
	}

	/**
	 * Create view context using the model and given shelves.
	 * 
	 * @param ne
	 *            the model.
	 * @param shelves
	 *            the list of shelves.
	 */
	public CFXSLVView(CNE ne, List<CShelf> shelves, boolean animate) {
		options = new Options();

		setPadding(new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

		tooltip =  new CFXTooltip();
		tooltip.setConsumeAutoHidingEvents(true);
		tooltip.setOnShowing((event) -> {
			// The tooltip shows the element of the most recently entered panel. Nested panels are
			// entered outer to inner, so the last one in the list is the innermost.
			CFXSLVPanel panel = (listPanelHovered.size() > 0 ? listPanelHovered.get(listPanelHovered.size() - 1) : null);
			CNEContainer neContainer = (panel != null ? panel.neContainer : null);
			tooltip.setElement(neContainer);
		});

		listPanelHovered = new ArrayList<CFXSLVPanel>();

		// This starts with zero size; setSelection sizes it to each selected panel.
		rectangleSelection = new Rectangle(2, 2, 0, 0);// X,Y, Width = 0 & Height = 0
		rectangleSelection.setMouseTransparent(true);
		rectangleSelection.setFill(null);
		// Light green at 80% opacity.
		rectangleSelection.setStroke(new Color(0.5647059082984924, 0.9333333373069763, 0.5647059082984924, 0.800000011920929));// LightGreen color
		rectangleSelection.setStrokeWidth(2);

		handlerMouseClickedCFX = (e) -> {

			// Ignore control-shift clicks.
			if (e.isControlDown() && e.isShiftDown())
				return;

			Object target = e.getTarget();
			Object obj = e.getSource();
			// When the event comes from a TitledPane, its content is used as the target. This way,
			// clicks and hovers on the title act on the panel it contains.
			if (obj instanceof TitledPane)
				target = ((TitledPane) obj).getContent();

			if (MouseButton.PRIMARY == e.getButton()) {
				hideContextMenuXFX();
				hideContextMenuCFX();

				if (e.getClickCount() == 1) {

					// This will determine the difference of the points between mouse pressed and released. If both is same, then the selection should occur which is the mouse is not being DRAGGED.
					if ((e.getScreenX() - xPointReleased) == 0 && (e.getScreenY() - yPointReleased) == 0) {
						// Calling the Set Selection Method.
						CFXSLVPanel panel = getSLVPanel(target);
						if (panel instanceof CFXSLVPanelCircuitPack) {

							// Area within the slot of the sub-shelf which cannot be
							// selected, so select the parent panel instead.
							if (((CFXSLVPanelCircuitPack) panel).type == CGraphicSubShelf.Type.NUMBER) {
								CFXSLVPanel p = getSLVPanel(panel.getParent());
								if (p != null) {
									panel = p;
								}
							}
						}
						setSelection(panel);
					}

				} else if (e.getClickCount() == 2) {
					// Zoom to double clicked panel.
					CFXSLVPanel panel = getSLVPanel(target);
					if (panel != null) {
						Point2D pt = getOrigin(panel);
						if (panel instanceof CFXSLVPanelPort || panel instanceof CFXSLVPanelLED) {
							// Ports and LEDs are small, so they are zoomed with a 25 px margin on
							// every side. For example, a 20x10 port is fitted as a 70x60 area.
							fit(pt.getX() - 25.0, pt.getY() - 25.0, panel.getWidth() + 50.0, panel.getHeight() + 50.0,
									ZoomType.Fit);
						} else {
							fit(pt.getX(), pt.getY(), panel.getWidth(), panel.getHeight(), ZoomType.Fit);
						}
					}
				}

			} else if (MouseButton.SECONDARY == e.getButton()) {

				hideContextMenuXFX();
				hideContextMenuCFX();

				CFXSLVPanel panel = getSLVPanel(target);
				// Right-clicking outside any element panel shows the view's own menu instead of an
				// element menu.
				if (panel == null || panel.neContainer == null) {
					contextMenuXFX.show(CFXSLVView.this, e.getScreenX(), e.getScreenY());
				} else {
					contextMenuCFX = getContextMenu(panel != null ? panel.neContainer : null);
					if (contextMenuCFX != null)
						contextMenuCFX.show(panel, e.getScreenX(), e.getScreenY());
				}
				// The event is consumed so that enclosing nodes do not also handle the
				// right-click.
				e.consume();
			}
		};

		handlerMouseEnteredCFX = (e) -> {

			Object target = e.getTarget();
			Object obj = e.getSource();
			if (obj instanceof TitledPane)
				target = ((TitledPane) obj).getContent();

			tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel) target).neContainer : null);

			/* Keep track of the hovered panel and highlight it. */
			if (target instanceof CFXSLVPanel) {
				CFXSLVPanel panel = (CFXSLVPanel) target;
				listPanelHovered.add(panel);

				// The highlight is added at most once. LEDs and ports draw their own hover state
				// instead of adding rectangleHighlight as a child.
				if (panel.rectangleHighlight != null && !panel.getChildren().contains(panel.rectangleHighlight)) {
					if (panel instanceof CFXSLVPanelLED) {
						((CFXSLVPanelLED) panel).handleMouseHoverEvent(true);

						if (panelSelection != null && panelSelection.getChildren().contains(rectangleSelection)) {
							if (panel.getChildren().contains(rectangleSelection)) {
								// When the selected LED is hovered, the selection rectangle is
								// moved to the back of the LED's children so that the LED drawing
								// stays above it.
								panel.getChildren().get(panel.getChildren().indexOf(rectangleSelection)).toBack();
							}
						}
					} else if (panel instanceof CFXSLVPanelPort) {
						((CFXSLVPanelPort) panel).handleMouseHoverEvent(true);
					} else {
						panel.getChildren().add(panel.rectangleHighlight);
					}
				}
			}
		};

		handlerMouseExitedCFX = (e) -> {

			Object target = e.getTarget();
			Object obj = e.getSource();

			if (obj instanceof TitledPane)
				target = ((TitledPane) obj).getContent();

			tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel) target).neContainer : null);

			/* Stop tracking the hovered panel and remove its highlight. */
			if (target instanceof CFXSLVPanel) {
				CFXSLVPanel panel = (CFXSLVPanel) target;

				if (panel instanceof CFXSLVPanelLED) {
					((CFXSLVPanelLED) panel).handleMouseHoverEvent(false);
				} else if (panel instanceof CFXSLVPanelPort) {
					((CFXSLVPanelPort) panel).handleMouseHoverEvent(false);
				}

				// Leaving the shelf panel clears the whole hover stack. Leaving any other panel
				// pops only the top entry, which assumes that enter and exit events arrive in
				// nested order.
				if (panel instanceof CFXSLVPanelShelf) {
					listPanelHovered.clear();
				} else if (listPanelHovered.size() > 0) {
					listPanelHovered.remove(listPanelHovered.size() - 1);
				}

				if (panel.getChildren().contains(panel.rectangleHighlight)) {
					panel.getChildren().remove(panel.rectangleHighlight);
				}
			}
		};

		// Refit when the view port is resized.
		layoutBoundsProperty().addListener(new ChangeListener<Bounds>() {
			@Override
			public void changed(ObservableValue<? extends Bounds> observable, Bounds oldBounds, Bounds newBounds) {
				// Any change to the layout bounds, including a resize, refits the whole view.
				zoomFit();
			}
		});

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CFXContextMenu.createContextMenu(null);
			}
		});
	}

	/**
	 * Get the options.
	 * 
	 * @return the options.
	 */
	public Options getOptions() {

		return options;
	}

	/**
	 * Get the context menu.
	 * 
	 * @return the context menu.
	 */
	public ContextMenu getContextMenuCFX() {
		return contextMenuCFX;
	}

	/**
	 * Hide the context menu.
	 */
	public void hideContextMenuCFX() {

		// The reference is dropped only when the menu was showing. The next right-click then
		// builds a fresh menu for the new element.
		if (contextMenuCFX != null && contextMenuCFX.isShowing()) {
			contextMenuCFX.hide();
			contextMenuCFX = null;
		}
	}

	/**
	 * Get the mouse clicked event handler
	 * 
	 * @return the mouse clicked event handler.
	 */
	public EventHandler<MouseEvent> getHandlerMouseClickedCFX() {

		return handlerMouseClickedCFX;
	}

	/**
	 * Get the mouse entered event handler
	 * 
	 * @return the mouse entered event handler.
	 */
	public EventHandler<MouseEvent> getHandlerMouseEnteredCFX() {

		return handlerMouseEnteredCFX;
	}

	/**
	 * Get the mouse exited event handler
	 * 
	 * @return the mouse exited event handler.
	 */
	public EventHandler<MouseEvent> getHandlerMouseExitedCFX() {

		return handlerMouseExitedCFX;
	}

	/**
	 * Set the view context model using a single shelf.
	 * 
	 * @param ne
	 *            model.
	 * @param shelf
	 *            the shelf to view.
	 */
	public void setContext(CNE ne, CShelf shelf) {
		// A null NE gives a null shelf list, which takes the empty-context path below.
		setContext(ne, (ne != null ? getShelfList(shelf) : null));
	}

	/**
	 * Set the view context model and shelves.
	 * 
	 * @param ne
	 *            model.
	 * @param shelves
	 *            the list of shelves to view.
	 */
	public void setContext(CNE ne, List<CShelf> shelves) {
		if (this.ne != null && this.ne != ne)
			CNetwork.getInstance().removeNEListener(this.ne, this);
		CNetwork.getInstance().addNEListener(ne, this);
		if (shelves == null || shelves.isEmpty()) {

			// Once neDisposed has set isNEDisposed, this diagnostic and the one in redraw stay
			// silent. The flag is only cleared on the printing path, so it stays true from then
			// on.
			boolean printStackTrace = true;

			// No stack trace is printed once the NE has been disposed.
			for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {

				// if the NE is Disposed the Boolean will be set to TRUE
				if (isNEDisposed) {
					printStackTrace = false;
					break;
				}
			}

			if (printStackTrace) {
				if (ne == null) {
					System.err.println("*****************NE is also null********************");
				}
				System.err.println(
						"****************The Shelves List in the Set Context method has been set null or Empty. Below is the stack trace**************");
				for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
					System.err.println(ste);
				}
				//Reset the Boolean back to FALSE so the Stack Trace can be captured for next NE(s)
				isNEDisposed = false;
			}

		}
		// The NE and shelves are stored even when the list is empty or null.
		this.ne = ne;
		this.shelvesDisplayed = shelves;
	}

	/**
	 * Create a context menu.
	 * 
	 * @param element
	 *            the element to get the issues from.
	 * 
	 * @return the context menu.
	 */
	public CFXContextMenu getContextMenu(CElement element) {
		CFXContextMenu contextMenu = CFXContextMenu.createContextMenu(element);

		CFXSLVManager manager = XFXUtil.getParent(this, CFXSLVManager.class);
		if (manager != null) {

			contextMenu.getItems().add(new SeparatorMenuItem());

			MenuItem menuItem;
			contextMenu.getItems().add(menuItem = new MenuItem("Find in Tree"));
			menuItem.setOnAction((e) -> {
				XFXTreeView<CWrapper> treeView = manager.getTreePane().getTreeView();
				if (treeView instanceof CFXTreeViewResource) {
					TreeItem<CWrapper> treeItem = ((CFXTreeViewResource) treeView).findTreeItem(treeView.getRoot(), element);
					if (treeItem != null) {
						treeItem.setExpanded(true);
						treeView.getSelectionModel().select(treeItem);
						treeView.scrollTo(treeView.getSelectionModel().getSelectedIndex());
					}
				}
			});
		}

		contextMenu.getItems().add(new SeparatorMenuItem());

		MenuItem menuItem;
		contextMenu.getItems().add(menuItem = new MenuItem("Fit"));
		menuItem.setOnAction((e) -> {
			zoomFit();
		});
		contextMenu.getItems().add(menuItem = new MenuItem("Horizontal Fit"));
		menuItem.setOnAction((e) -> {
			zoomFitHorizontal();
		});

		contextMenu.getItems().add(menuItem = new MenuItem("Vertical Fit"));
		menuItem.setOnAction((e) -> {
			zoomFitVertical();
		});

		if (CUtil.isSuperUser()) {
			contextMenu.getItems().add(menuItem = new MenuItem("Zoom 100%"));
			menuItem.setOnAction((e) -> {
				zoom100();
			});

			contextMenu.getItems().add(menuItem = new MenuItem("Center"));
			menuItem.setOnAction((e) -> {
				center();
			});

			contextMenu.getItems().add(menuItem = new MenuItem("Redraw"));
			menuItem.setOnAction((e) -> {
				redraw();
			});

			contextMenu.getItems().add(new SeparatorMenuItem());

			contextMenu.getItems().add(menuItem = new MenuItem("Copy Image to Clipboard"));
			menuItem.setOnAction((e) -> {
				copyImageToClipboard();
			});
		}

		// This collapses adjacent separators that the sections above can leave next to each other.
		XFXUtil.removeDuplicateMenuItemSeparators(contextMenu.getItems());

		return contextMenu;
	}

	/**
	 * Get the selection.
	 * 
	 * @return the selection.
	 */
	public CFXSLVPanel getSelection() {

		return panelSelection;
	}

	/**
	 * Set the selection.
	 * 
	 * @param slvSelection
	 *            the selection.
	 */
	public void setSelection(CFXSLVPanel slvSelection) {

		// With showSelection off, panelSelection is never changed and no rectangle is drawn.
		if (options.showSelection) {
			if (panelSelection != null && panelSelection.getChildren().contains(rectangleSelection)) {
				panelSelection.getChildren().remove(rectangleSelection);
			}

			panelSelection = slvSelection;
			if (slvSelection != null && panelSelection.rectangle != null && rectangleSelection != null) {
				if (slvSelection instanceof CFXSLVPanelPort || slvSelection instanceof CFXSLVPanelLED) {
					rectangleSelection.setWidth(panelSelection.rectangle.getWidth());
					rectangleSelection.setHeight(panelSelection.rectangle.getHeight());
					if (slvSelection instanceof CFXSLVPanelLED) {
						// The rectangle is inserted at index 0 on LEDs so it is drawn beneath the
						// LED.
						slvSelection.getChildren().add(0, rectangleSelection);
					} else {
						slvSelection.getChildren().add(rectangleSelection);
					}
				} else {
					// Other panels get a rectangle inset inside their border. For example, a
					// 100x40 panel gets a 94x34 rectangle at offset (2, 2).
					rectangleSelection.setWidth(panelSelection.rectangle.getWidth() - 6);
					rectangleSelection.setHeight(panelSelection.rectangle.getHeight() - 6);
					slvSelection.getChildren().add(rectangleSelection);
				}
			}
		}
	}

	/** (Re)draw using the displayed shelves as the context. */
	@Override
	public void redraw() {

		redraw(shelvesDisplayed);
	}

	/**
	 * (Re)draw using the given shelf.
	 * 
	 * @param shelf
	 *            the single shelf.
	 */
	public void redraw(CShelf shelf) {
		List<CShelf> shelves = new ArrayList<CShelf>(1);
		if (shelf != null) {
			shelves.add(shelf);
		}
		redraw(shelves);
	}

	/**
	 * (Re)draw using the given shelves.
	 * 
	 * @param shelves
	 *            the list of shelves.
	 */
	public void redraw(List<CShelf> shelves) {
		if (shelves == null || shelves.isEmpty()) {
			boolean printStackTrace = true;

			// No stack trace is printed once the NE has been disposed.
			for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {

				// if the NE is Disposed the Boolean will be set to TRUE
				if (isNEDisposed) {
					printStackTrace = false;
					break;
				}
			}

			if (printStackTrace) {
				System.err.println(
						"******************The Shelves List is Either null or Empty. Below is the stack trace********************");
				for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
					System.err.println(ste);
				}

				//Reset the Boolean back to FALSE so the Stack Trace can be captured for next NE(s)
				isNEDisposed = false;
			}

		}

		long time = System.nanoTime();
		HBox allPane = new HBox();
		this.shelvesDisplayed = shelves;

		// Clean up the previous nodes which were flashing.
		CFXFlashLED.getCfxFlashLED().cleanUp();
		allPane.getChildren().clear();
		getChildren().clear();
		panelShelf = null;

		// With no shelves, a single "<unknown>" error pane is drawn. It uses number -1, which
		// selects the loading-problem text.
		if (shelves == null || shelves.size() < 1) {
			VBox vbox = new VBox();
			vbox.relocate(0 + OFFSET_EXT_X, 0 + OFFSET_EXT_Y);
			if (options.showTitle) {
				vbox.getChildren().add(new XFXTitledPane("<unknown>"));
			}
			vbox.getChildren().add(createErrorPane(-1));
			allPane.getChildren().add(vbox);
			getChildren().add(allPane);

		} else {

			// Order the shelves.
			int x = 0;
			int y = 0;
			// Shelves are drawn in the order given by getShelfOrdered, not in the order passed in.
			List<CShelf> shelfList = CShelf.getShelfOrdered(shelves);
			for (CShelf shelf : shelfList) {
				if (shelf != null && shelf.getAvailability()) {
					CGraphic graphic = shelf.getGraphic();
					HBox hbox = new HBox();
					HBox.setMargin(hbox, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
					hbox.setAlignment(Pos.CENTER);
					hbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

					if (graphic instanceof CGraphicShelf) {
						Pane paneShelf = createShelfPane(shelf, graphic);
						StackPane.setMargin(paneShelf, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
						paneShelf.setStyle("-fx-border-color: lightgray; "
										+ "-fx-border-width: 3; "
										+ "-fx-border-radius: 3;");
						// Provisioned Shelf Graphics.
						String typeOfShelf = graphic.getType().name();

						/* CPL shelves are shown only as a panel of their circuit packs. */
						if (!typeOfShelf.equals("CPL")) {
							List<CGraphicSubShelf> subShelves = ((CGraphicShelf) graphic).getSubShelves();
							if (subShelves != null) {
								for (CGraphicSubShelf gSubShelf : subShelves) {
									paneShelf.getChildren().add(createSlotPane(this, shelf, gSubShelf));
								}
							}
							// panelShelf holds only the last non-CPL shelf drawn in this pass. It
							// is null when none was drawn.
							panelShelf = new CFXSLVPanelShelf(shelf, options,
									(options.showTooltips ? tooltip : null),
									this.getHandlerMouseClickedCFX(),
									this.getHandlerMouseEnteredCFX(),
									this.getHandlerMouseExitedCFX());
							panelShelf.getChildren().add(paneShelf);
							VBox vbox = new VBox();
							if (options.showTitle) {
								vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
							}
							vbox.getChildren().add(panelShelf);
							hbox.getChildren().add(vbox);
							Double width = graphic.getProperty("Width", Double.class);
							// x advances by the shelf width plus both inner margins. For example,
							// a width of 500 gives x += 530; a missing width gives 30.
							x += (width != null ? width.doubleValue() : 0) + OFFSET_EXT_X + OFFSET_INT_X + OFFSET_INT_X;

							// Display the passive circuit packs in a panel
							// next to the shelf panel.
							if (options.showPassives) {

								// Creating a List of CPs
								ObservableList<CCircuitPack> list = FXCollections.observableArrayList();

								// Going thru Passive Circuit Pack for the current
								// selected shelf
								for (CCircuitPack cp : shelf.getPassiveCircuitPacks()) {

									// AP, ATTENUATOR (CTM) and STM (SM) circuit
									// packs are not added to the list
									if (!cp.isAP() && !cp.isCTM() && !cp.isSM()) {
										list.add(cp);
									}

								}

								// Show the Passive Panel next to the Shelf Panel
								// only if there are passive CPs
								if (list.size() > 0) {
									VBox vbPassive = new VBox();
									if (options.showTitle) {
										vbPassive.getChildren().add(createTitledPane("Passive Components"));
									}

									// Calling the Passives Panel Class to Create the
									// Passive Panel
									CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(
													this,
													list,
													shelf);
									vbPassive.getChildren().add(panelPassives);
									hbox.getChildren().add(vbPassive);
								}
							}

							allPane.getChildren().add(hbox);
						}
						else if (typeOfShelf.equals("CPL")) {

							// Creating a List of CPs
							ObservableList<CCircuitPack> list = FXCollections.observableArrayList(shelf.getCPLCircuitPacks());

							if (list.size() > 0) {
								VBox vbPassive = new VBox();
								if (options.showTitle) {
									vbPassive.getChildren().add(createTitledPane(shelf.getDisplayString()));
								}

								// Calling Vertical Panel Class to create a VBOX view for the Panel.
								CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
								vbPassive.getChildren().add(panelPassives);
								allPane.getChildren().add(vbPassive);
							}
						}
					}
				}

				// Shelf is null or not available.
				else {
					VBox vbox = new VBox();
					vbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);
					if (options.showTitle) {
						if (shelf != null) {
							vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
						} else {
							vbox.getChildren().add(createTitledPane(null));
						}
					}
					vbox.getChildren().add(
									createErrorPane(shelf != null ? shelf.getNumber() : -1));
					allPane.getChildren().add(vbox);

					// 430 is the 400 px error label plus the 15 px margin on each side.
					x += 430.0;
				}
			}

			getChildren().add(allPane);
		}

		CUtil.printDuration("CFXSLVView:redraw", time, true);
	}

	/** Clean up the shelf level view. */
	@Override
	public void cleanUp() {

		// Clean up the previous nodes which were flashing.
		CFXFlashLED.getCfxFlashLED().cleanUp();
		super.cleanUp();
		// The listener is removed after super.cleanUp, using the current NE, which may be null.
		CNetwork.getInstance().removeNEListener(ne, this);
	}

	// The debug messages below are only printed when the user is a Super User.

	@Override
	public void neChanged(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVView:neChanged: " + ne.getDisplayString());
		}

		XFXUtil.runFXTask(() -> {
			synchronized (ne) {
				ArrayList<CShelf> shelves = new ArrayList<>();
				// Shelves are looked up again by key in the updated NE, and any that are no longer
				// found are dropped. If none are left, setContext reports an empty list. The lock
				// on the NE holds while the lookup and redraw run.
				for (CShelf shelf : shelvesDisplayed) {
					if (shelf == null)
						continue;
					CElement element = ne.findElementWithKey(shelf.getKey(), true);
					if (element instanceof CShelf)
						shelves.add((CShelf) element);
				}

				setContext(ne, shelves);
				// redraw() draws the shelvesDisplayed list that setContext has just set.
				redraw();
			}
		});
	}

	@Override
	public void neDisposed(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVView:neDisposed: " + ne.getDisplayString());
		}

		XFXUtil.runFXTask(() -> {
			// The flag must be set before the setContext and redraw calls below. Otherwise their
			// empty-shelf diagnostics would print a stack trace for a normal disposal.
			isNEDisposed = true;
			if (ne != null)
				CNetwork.getInstance().removeNEListener(ne, CFXSLVView.this);
			// The cast picks the single-shelf overload. With a null NE, that overload passes a
			// null shelf list.
			setContext(null, (CShelf) null);
			redraw(new ArrayList<CShelf>(0));
		});
	}

	@Override
	public void neError(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVView:neError: " + ne.getDisplayString());
		}
	}

	@Override
	public void neRefreshed(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVView:neRefreshed: " + ne.getDisplayString());
		}

		XFXUtil.runFXTask(() -> {
			synchronized (ne) {
				ArrayList<CShelf> shelves = new ArrayList<CShelf>();
				for (CShelf shelf : shelvesDisplayed) {
					if (shelf == null)
						continue;
					CElement element = ne.findElementWithKey(shelf.getKey(), true);
					if (element instanceof CShelf) {
						shelves.add((CShelf) element);
					}
				}

				setContext(ne, shelves);
				redraw(shelves);
			}
		});
	}

	/**
	 * Create the error pane.
	 * 
	 * @param number
	 *            the shelf number (invalid number if there was a problem loading).
	 *
	 * @return the error pane.
	 */
	public static StackPane createErrorPane(int number) {
		Label noAssociationLB = new Label();
		noAssociationLB.setPrefSize(400, 200);
		noAssociationLB.setAlignment(Pos.CENTER);
		// A negative number means the shelf could not be loaded. Any other number means the member
		// shelf has no association in the consolidated TID.
		noAssociationLB.setText(number < 0 ? "There was a problem loading the Shelf Level View"
				: "There is no association to this member shelf in the consolidated TID");
		StackPane paneInside = new StackPane();
		paneInside.setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColorCritical() + ";");
		paneInside.getChildren().add(noAssociationLB);
		StackPane.setMargin(paneInside, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
		StackPane paneOutside = new StackPane();
		paneOutside.setStyle("-fx-background-color: #707070;");
		paneOutside.getChildren().add(paneInside);
		return paneOutside;
	}

	/**
	 * Get shelf(s) as a list.
	 * 
	 * @param shelf
	 *            the shelf (may be null).
	 * 
	 * @return the list that contains just the given shelf.
	 */
	public static List<CShelf> getShelfList(CShelf shelf) {
		ArrayList<CShelf> shelves = new ArrayList<CShelf>(1);
		// A null shelf is still added, giving a one-element list. redraw then shows an error pane
		// for it with number -1.
		shelves.add(shelf);
		return shelves;
	}

	/**
	 * Get shelves as a list.
	 * 
	 * @param ne
	 *            the NE (may be null).
	 * 
	 * @return the list of shelves sorted by AID, or null if there is no NE.
	 */
	public static List<CShelf> getShelfList(CNE ne) {
		// A null NE gives a null list. Otherwise the list from getElements is sorted in place by
		// AID.
		List<CShelf> list = (ne != null ? ne.getElements(CShelf.class, false) : null);
		if (null != list) {
			Collections.sort(list, CStatic.COMPARATOR_AID);
		}
		return list;
	}

	/**
	 * Create the titled pane. A null display name is shown as "&lt;unknown&gt;".
	 * 
	 * @param displayName
	 *            the display name.
	 * 
	 * @return the titled pane.
	 */
	public static XFXTitledPane createTitledPane(String displayName) {
		// The pane is created with fixed values 12.0, 150 and 25.
		return new XFXTitledPane((displayName != null ? displayName : "<unknown>"), 12.0, 150, 25);
	}

	/**
	 * Create the shelf pane.
	 * 
	 * @param shelf
	 *            the model associated with the shelf pane.
	 * @param graphic
	 *            the graphic holding the information about the shelf.
	 * 
	 * @return the shelf pane.
	 */
	public static Pane createShelfPane(CShelf shelf, CGraphic graphic) {
		Pane pane;
		CGraphic.Direction direction = graphic.getDirection();
		if (direction == CGraphic.Direction.LEFT_TO_RIGHT) {
			pane = new CFXSLVHolderHorizontal(shelf);
		} else {
			pane = new CFXSLVHolderVertical(shelf);
		}
		double width = 0.4;
		pane.setStyle("-fx-border-color: black; -fx-border-width: " + width + ";"
				+ " -fx-background-color: #707070;");
		return pane;
	}

	/**
	 * Create a slot pane. A slot pane recursively iterates through the sub-slots (if any) and creates a circuit pack panel for each slot.
	 * 
	 * @param view
	 *            the slot view context.
	 * @param shelf
	 *            the shelf the slot pane is associated with.
	 * @param gSubShelf
	 *            the graphical sub-shelf.
	 * 
	 * @return the slot pane.
	 */
	public static Pane createSlotPane(CFXSLVView view, CShelf shelf, CGraphicSubShelf gSubShelf) {
		List<String> components = gSubShelf.getComponents();
		Pane shelfPane = createShelfPane(shelf, gSubShelf);
		// Only leaf sub-shelves get circuit-pack panels. Nested sub-shelves recurse into their own
		// holder panes, which are placed inside this one.
		if (gSubShelf.getSubShelves() != null && gSubShelf.getSubShelves().size() > 0) {
			for (CGraphicSubShelf gss : gSubShelf.getSubShelves()) {
				shelfPane.getChildren().add(createSlotPane(view, shelf, gss));
			}
		} else {
			Double x = 0.0;
			Double y = 0.0;
			Double w = gSubShelf.getWidth();
			Double h = gSubShelf.getHeight();
			Double rotation = shelf.getGraphic().getRotation();
			CGraphicSubShelf.Type type = gSubShelf.getProperty("Type", CGraphicSubShelf.Type.class);
			CGraphic.Direction direction = gSubShelf.getDirection();

			// Custom image for the slot.
			String imageName = gSubShelf.getProperty("Image Name", String.class);
			if (direction == CGraphic.Direction.LEFT_TO_RIGHT) {
				// The sub-shelf length is shared equally among its slot components along the
				// layout direction. For example, a width of 400 with 8 components gives slots 50
				// wide. With no components the size is 0, which avoids a division by zero.
				w = components.size() > 0 ? w / components.size() : 0;
			} else {
				h = components.size() > 0 ? h / components.size() : 0;
			}
			int slotWidth = 1;
			for (String number : components) {
				// The first component is always drawn, because slotWidth starts at 1 and the
				// pre-decrement reaches 0. After a card that spans N slots, the next N-1
				// components are skipped while slotWidth counts down. For example, a 2-slot card
				// in slot 1 skips slot 2 and resumes at slot 3. On a rotated shelf every component
				// is visited, except on PWR sub-shelves.
				if ((rotation.doubleValue() != 0d && !type.equals(CGraphicSubShelf.Type.PWR)) || --slotWidth <= 0) {
					CNEContainer neContainer = CFXSLVPanelCircuitPack.findCircuitPack(shelf, number, type, view.options.circuitPackType);
					if (type.equals(CGraphicSubShelf.Type.CARD) || type.equals(CGraphicSubShelf.Type.PWR)) {
						if (neContainer != null) {
							neContainer.addProperty("Rotate", rotation);
							slotWidth = neContainer.getSlotWidth();

							// A rotated multi-slot card takes over the panels already drawn for
							// the slots it covers. The last slotWidth-1 panels are removed and y
							// moves back over them. For example, with h = 30, a 3-slot card
							// reached at y = 90 removes two panels and restarts at y = 30.
							if (rotation.doubleValue() != 0d && slotWidth > 1 && type.equals(CGraphicSubShelf.Type.CARD)) {
								for (int i = 0; i < slotWidth - 1; i++)
								{
									shelfPane.getChildren().remove(shelfPane.getChildren().size() - 1);
								}
								y -= h * (slotWidth - 1);
							}
						}
					}

					CFXSLVPanelCircuitPack containerPane = new CFXSLVPanelCircuitPack(neContainer,
							view.options, new XRectangle(x, y, w, h), 0.0,
							(view.options.showTooltips ? view.tooltip : null),
							view.getHandlerMouseClickedCFX(),
							view.getHandlerMouseEnteredCFX(),
							view.getHandlerMouseExitedCFX(),
							type,
							number,
							imageName);
					shelfPane.getChildren().add(containerPane);
					if (shelfPane instanceof CFXSLVHolderHorizontal) {
						x = x + w;
					} else {
						y = y + h;
					}

					slotWidth = containerPane.getSlotWidth();

					// On a rotated CARD sub-shelf, y also skips the extra slots the card spans.
					// Continuing the example, y goes from 30 to 60 just above, then to 120 here.
					if (rotation.doubleValue() != 0d && type.equals(CGraphicSubShelf.Type.CARD)) {
						y += h * (slotWidth - 1);
					}
				}
			}
		}
		return shelfPane;
	}

	/**
	 * Method to get the CFX SVL Panel if it is not null
	 * 
	 * @param object
	 *            the panel or a node inside a panel.
	 * @return The CFX SVL Panel.
	 */
	public static CFXSLVPanel getSLVPanel(Object object) {
		if (object instanceof CFXSLVPanel) {
			return (CFXSLVPanel) object;
		} else {
			// For any other node, this walks up to the nearest enclosing panel. Non-node objects
			// give null.
			return (object instanceof Node ? XFXUtil.getParent((Node) object, CFXSLVPanel.class) : null);
		}
	}

	/**
	 * Options.
	 */
	public static class Options {

		/**
		 * How alarms are drawn on the panels; Outline is the default.
		 */
		public enum AlarmDisplayType {
			None, Outline, Filled
		}

		protected boolean showTitle = true;
		protected boolean showTooltips = true;
		protected AlarmDisplayType alarmDisplayType = AlarmDisplayType.Outline;
		protected boolean showStates = true; // Device
		protected CircuitPackType circuitPackType = CircuitPackType.Provisioned_and_Physical; // Device
		protected boolean showPorts = true;
		protected boolean showLEDs = true;
		protected boolean showLEDsOutline = false;
		protected boolean showPassives = true;
		protected boolean showSlotsOverlayed = true;// show Slots Overlayed = default to TRUE
		protected boolean showImages = true;
		protected boolean showSelection = true;

		/**
		 * Create the options.
		 */
		public Options() {
		}

		/**
		 * Get the show title.
		 * 
		 * @return true if show.
		 */
		public boolean isShowTitle() {

			return showTitle;
		}

		/**
		 * Set the show title.
		 * 
		 * @param showTitle
		 *            - true to show title.
		 */
		public void setShowTitle(boolean showTitle) {

			this.showTitle = showTitle;
		}

		/**
		 * Get the show tooltips.
		 * 
		 * @return true if show.
		 */
		public boolean isShowTooltips() {

			return showTooltips;
		}

		/**
		 * Set the show tooltips.
		 * 
		 * @param showTooltips
		 *            - true to show tooltips.
		 */
		public void setShowTooltips(boolean showTooltips) {

			this.showTooltips = showTooltips;
		}

		/**
		 * Get the circuit pack type.
		 * 
		 * @return the circuit pack type.
		 */
		public CircuitPackType getCircuitPackType() {
			return circuitPackType;
		}

		/**
		 * Set the circuit pack type.
		 * 
		 * @param circuitPackType
		 *            the circuit pack type.
		 */
		public void setCircuitPackType(CircuitPackType circuitPackType) {
			this.circuitPackType = circuitPackType;
		}

		/**
		 * Get the show states.
		 * 
		 * @return true if show.
		 */
		public boolean isShowStates() {

			return showStates;
		}

		/**
		 * Set the show states.
		 * 
		 * @param showStates
		 *            - true to shows states.
		 */
		public void setShowStates(boolean showStates) {

			this.showStates = showStates;
		}

		/**
		 * Get the alarm display type.
		 * 
		 * @return the alarm display type.
		 */
		public AlarmDisplayType getAlarmDisplayType() {

			return alarmDisplayType;
		}

		/**
		 * Set the alarm display type.
		 * 
		 * @param alarmDisplayType
		 *            the alarm display type.
		 */
		public void setAlarmDisplayType(AlarmDisplayType alarmDisplayType) {

			this.alarmDisplayType = alarmDisplayType;
		}

		/**
		 * Get the show ports.
		 * 
		 * @return true if show ports.
		 */
		public boolean isShowPorts() {

			return showPorts;
		}

		/**
		 * Set the show ports.
		 * 
		 * @param showPorts
		 *            - true to show ports.
		 */
		public void setShowPorts(boolean showPorts) {

			this.showPorts = showPorts;
		}

		/**
		 * Get the show LEDs.
		 * 
		 * @return true if show LEds.
		 */
		public boolean isShowLEDs() {

			return showLEDs;
		}

		/**
		 * Set the show LEDs.
		 * 
		 * @param showLEDs
		 *            - true to show LEDs.
		 */
		public void setShowLEDs(boolean showLEDs) {

			this.showLEDs = showLEDs;
		}

		/**
		 * Get the show LEDs outline.
		 * 
		 * @return true if show LEDs outline.
		 */
		public boolean isShowLEDsOutline() {

			return showLEDsOutline;
		}

		/**
		 * Set the show LEDs outline.
		 * 
		 * @param showLEDsOutline
		 *            - true to show LEDs outline.
		 */
		public void setShowLEDsOutline(boolean showLEDsOutline) {

			this.showLEDsOutline = showLEDsOutline;
		}

		/**
		 * Get the show passives.
		 * 
		 * @return true if show passives.
		 */
		public boolean isShowPassives() {

			return showPassives;
		}

		/**
		 * Set the show slots overlayed.
		 * 
		 * @param slotsOverlayed
		 *            - true to show slots overlayed..
		 */
		public void setShowSlotsOverlayed(boolean slotsOverlayed) {

			this.showSlotsOverlayed = slotsOverlayed;
		}

		/**
		 * Get the show slots overlayed.
		 * 
		 * @return true if show slots overlayed.
		 */
		public boolean isSlotOverlayed() {

			return showSlotsOverlayed;
		}
		
		/**
		 * Set the show passives.
		 * 
		 * @param showPassives
		 *            - true to show passives.
		 */
		public void setShowPassives(boolean showPassives) {

			this.showPassives = showPassives;
		}

		/**
		 * Get the show images flag.
		 * 
		 * @return - true to show images, false otherwise.
		 */
		public boolean isShowImages() {

			return showImages;
		}

		/**
		 * Set the show images flag.
		 * 
		 * @param showImages
		 *            - true to show images, false otherwise.
		 */
		public void setShowImages(boolean showImages) {

			this.showImages = showImages;
		}

		/**
		 * Get the show selection flag.
		 * 
		 * @return - true to show selection, false otherwise.
		 */
		public boolean isShowSelection() {

			return showSelection;
		}

		/**
		 * Set the show selection flag.
		 * 
		 * @param showSelection
		 *            - true to show selection, false otherwise.
		 */
		public void setShowSelection(boolean showSelection) {

			this.showSelection = showSelection;
		}

	}

	/** Circuit pack types. */
	public static enum CircuitPackType {
		All, Provisioned_and_Physical, Provisioned, Physical, Empty, Unknown, None;

		@Override
		public String toString() {

			// Underscores become spaces, so Provisioned_and_Physical displays as "Provisioned and
			// Physical".
			return super.toString().replace('_', ' ');
		}
	}
}
