/*
 * Builds a JavaFX view of one network element's shelves. redraw turns each shelf into a shelf
 * panel with nested slot panes of circuit-pack panels, plus an optional column of passive
 * components. A shelf that is null or unavailable becomes an error box instead. Three mouse
 * handlers are created once in the constructor and given to every panel, so clicks, hovers,
 * tooltips and context menus all come back to this view, which keeps the hover stack, the selected
 * panel and the single selection rectangle. setContext stores the element and shelf list and
 * registers the view as its listener. Change and refresh notifications look the shelves up again
 * by key on the FX thread and rebuild everything through redraw.
 */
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

/**
 * The view is the pane that directly holds one box per shelf. Each redraw clears and rebuilds that
 * whole child list, so panels never survive from one redraw to the next.
 */
public class CFXSLVView extends XFXView implements CNEListener, ShelfLevelViewFxResourceAdapter
{
   public static String ZOOMMAINSHELF = "Zoom Main Shelf";

   // --- Enums ---------------------------------------------------------------

   public enum CircuitPackType
   {
      All,
      Provisioned_and_Physical,
      Provisioned,
      Physical,
      Empty,
      Unknown,
      None;

      @Override
      public String toString()
      {
         // Underscores become spaces, so Provisioned_and_Physical displays as "Provisioned and
         // Physical".
         return super.toString().replace('_', ' ');
      }
   }

   // --- Classes -------------------------------------------------------------

   public static class Options
   {
      public enum AlarmDisplayType
      {
         None,
         Outline,
         Filled
      }

      // --- Members ---

      protected boolean                   showTitle;
      /**
       * Most switches are read while redraw builds the panels, or are passed to the panels then. A
       * change therefore shows only after the next redraw. showSelection is the exception:
       * setSelection reads it on every call.
       */
      protected boolean                   showTooltips;
      protected AlarmDisplayType          alarmDisplayType;
      protected boolean                   showStates;
      protected CircuitPackType           circuitPackType;
      protected boolean                   showPorts;
      protected boolean                   showLEDs;
      protected boolean                   showPassives;
      protected boolean                   showSlotsOverlayed;
      protected boolean                   showImages;
      protected boolean                   showSelection;

      // --- Constructor -------------------------------------------------------

      public Options()
      {
         // Defaults turn every boolean switch on, draw alarms as outlines and show both
         // provisioned and physical circuit packs.
         showTitle = true;
         showTooltips = true;
         alarmDisplayType = AlarmDisplayType.Outline;
         showStates = true;
         circuitPackType = CircuitPackType.Provisioned_and_Physical;
         showPorts = true;
         showLEDs = true;
         showSlotsOverlayed = true;
         showPassives = true;
         showImages = true;
         showSelection = true;
      }

      // ------------------------------------------------------

      public boolean isShowTitle()
      {
         return showTitle;
      }

      public void setShowTitle(boolean showTitle)
      {
         this.showTitle = showTitle;
      }

      public boolean isShowTooltips()
      {
         return showTooltips;
      }

      public void setShowTooltips(boolean showTooltips)
      {
         this.showTooltips = showTooltips;
      }

      public CircuitPackType getCircuitPackType()
      {
         return circuitPackType;
      }

      public void setCircuitPackType(CircuitPackType circuitPackType)
      {
         this.circuitPackType = circuitPackType;
      }

      public boolean isShowStates()
      {
         return showStates;
      }

      public void setShowStates(boolean showStates)
      {
         this.showStates = showStates;
      }

      public AlarmDisplayType getAlarmDisplayType()
      {
         return alarmDisplayType;
      }

      public void setAlarmDisplayType(AlarmDisplayType alarmDisplayType)
      {
         this.alarmDisplayType = alarmDisplayType;
      }

      public boolean isShowPorts()
      {
         return showPorts;
      }

      public void setShowPorts(boolean showPorts)
      {
         this.showPorts = showPorts;
      }

      public boolean isShowLEDs()
      {
         return showLEDs;
      }

      public void setShowLEDs(boolean showLEDs)
      {
         this.showLEDs = showLEDs;
      }

      public boolean isShowPassives()
      {
         return showPassives;
      }

      public void setShowSlotsOverlayed(boolean slotsOverlayed)
      {
         showSlotsOverlayed = slotsOverlayed;
      }

      /**
       * This is the getter paired with setShowSlotsOverlayed, despite the different name.
       */
      public boolean isSlotOverlayed()
      {
         return showSlotsOverlayed;
      }

      public void setShowPassives(boolean showPassives)
      {
         this.showPassives = showPassives;
      }

      public boolean isShowImages()
      {
         return showImages;
      }

      public void setShowImages(boolean showImages)
      {
         this.showImages = showImages;
      }

      public boolean isShowSelection()
      {
         return showSelection;
      }

      public void setShowSelection(boolean showSelection)
      {
         this.showSelection = showSelection;
      }
   }

   // --- Constants -----------------------------------------------------------

   protected static final double       OFFSET_EXT_X             = 0;

   /**
    * The external offsets are added to each shelf box's position. At zero they leave each box
    * exactly at the running x coordinate that redraw keeps.
    */
   protected static final double       OFFSET_EXT_Y             = 0;

   /**
    * The internal offset of 15 is used for the view's padding, the shelf margins, the error-pane
    * margin and part of the horizontal step between shelves.
    */
   protected static final double       OFFSET_INT_X             = 15; // slot offset in shelf

   protected static final double       OFFSET_INT_Y             = 15; // slot offset in shelf

   // --- Members -------------------------------------------------------------

   protected CNE                       ne;

   /**
    * Shelves given to the last setContext or redraw. The list may be null or empty, which shows
    * the unknown view, and null entries each draw an error box.
    */
   protected List<CShelf>              shelvesDisplayed;

   /**
    * This one instance is passed by reference to every circuit-pack and shelf panel that redraw
    * creates.
    */
   protected Options                   options                  = new Options();

   /**
    * Reset to null at the start of each redraw and reassigned for every graphic shelf, so with
    * several shelves it holds only the last one built.
    */
   protected CFXSLVPanelShelf          panelShelf;

   /**
    * Currently selected panel. When it has a rectangle, it also holds rectangleSelection as a
    * child.
    */
   protected CFXSLVPanel               panelSelection;

   /**
    * One rectangle is shared by every selection and moved from panel to panel, so it must be
    * removed from the old panel before the new one takes it.
    */
   protected Rectangle                 rectangleSelection;

   /**
    * Menu for the panel that was last right-clicked. It is cleared only when hideContextMenuCFX
    * finds it showing.
    */
   protected CFXContextMenu            contextMenuCFX;

   protected CFXTooltip                tooltip;

   /**
    * Stack of panels the mouse is currently inside, innermost last. The entered handler pushes,
    * the exited handler pops, and the tooltip shows the element of the top entry.
    */
   protected ArrayList<CFXSLVPanel>    listPanelHovered;
   // --- Cached Value Events ---

   protected EventHandler<MouseEvent>  handlerMouseClickedCFX;

   /**
    * The entered and exited handlers together maintain listPanelHovered and add or remove each
    * panel's highlight rectangle.
    */
   protected EventHandler<MouseEvent>  handlerMouseEnteredCFX;

   protected EventHandler<MouseEvent>  handlerMouseExitedCFX;

   // --- Constructor -------------------------------------------------------

   public CFXSLVView()
   {
      // With no element, getShelfList(CNE) yields null.
      this((CNE) null);
   }

   public CFXSLVView(CNE ne)
   {
      this(ne, CFXSLVView.getShelfList(ne));
   }

   public CFXSLVView(CNE ne, CShelf shelf)
   {
      this(ne, CFXSLVView.getShelfList(shelf));
   }

   public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed)
   {
      this(ne, shelvesDisplayed, true);
   }

   /**
    * Sets up the tooltip, the selection rectangle and the three shared mouse handlers, and zooms
    * to fit whenever the layout bounds change.
    */
   public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed, boolean useImages)
   {
      // --- Initialize ---

      // pane

      setPadding(new Insets(CFXSLVView.OFFSET_INT_X, CFXSLVView.OFFSET_INT_X, CFXSLVView.OFFSET_INT_X, CFXSLVView.OFFSET_INT_X));

      // tooltip

      tooltip = new CFXTooltip();

      tooltip.setConsumeAutoHidingEvents(true);

      // Just before showing, the tooltip is pointed at the innermost hovered panel's container.
      // When nothing is hovered it gets null, so nested panels always show the deepest element.
      tooltip.setOnShowing(event ->
      {
         CFXSLVPanel panel = listPanelHovered.size() > 0 ? listPanelHovered.get(listPanelHovered.size() - 1) : null;
         CNEContainer neContainer = panel != null ? panel.neContainer : null;
         tooltip.setElement(neContainer);
      });

      // hovering

      listPanelHovered = new ArrayList<CFXSLVPanel>();

      // selection

      rectangleSelection = new Rectangle(2, 2, 0, 0);

      // Mouse-transparent, so the rectangle never becomes an event target or blocks clicks and
      // hovers on the panel it outlines. It starts at (2,2) inside its panel.
      rectangleSelection.setMouseTransparent(true);

      rectangleSelection.setFill(null);

      // Green stroke at 80% opacity and no fill, so the selected panel's content stays visible
      // through the outline.
      rectangleSelection.setStroke(new Color(0.5647059082984924f, 0.9333333373069763f, 0.5647059082984924f, 0.800000011920929f));

      rectangleSelection.setStrokeWidth(2);

      // mouse handlers

      handlerMouseClickedCFX = (MouseEvent event) ->
      {
         // Clicks with both Ctrl and Shift held are ignored here and are not consumed.
         if (event.isControlDown() && event.isShiftDown())
            return;
         if (MouseButton.PRIMARY == event.getButton())
         {
            // Any primary click first closes both the base view's menu and this view's menu.
            hideContextMenuXFX();
            hideContextMenuCFX();
            if (event.getClickCount() == 1)
            {
               // The selection changes only when the click's screen position equals
               // xPointReleased/yPointReleased, kept by the base view. Any difference, even one
               // pixel, skips the selection.
               if (event.getScreenX() - xPointReleased == 0 && event.getScreenY() - yPointReleased == 0)
               {
                  CFXSLVPanel panel = getSLVPanel(event.getTarget());
                  // A circuit-pack panel of type NUMBER is not selected itself. The SLV panel
                  // found above its parent is selected instead, when there is one.
                  if (panel instanceof CFXSLVPanelCircuitPack && ((CFXSLVPanelCircuitPack) panel).type == CGraphicSubShelf.Type.NUMBER)
                  {
                     CFXSLVPanel p = CFXSLVView.getSLVPanel(panel.getParent());
                     if (p != null)
                        panel = p;
                  }
                  // A click that hits no panel passes null, which removes the selection rectangle.
                  setSelection(panel);
               }
            }
            else if (event.getClickCount() == 2)
            {
               // A double-click zooms to the clicked panel's bounds, measured from the origin that
               // getOrigin returns.
               CFXSLVPanel panel = CFXSLVView.getSLVPanel(event.getTarget());
               if (panel != null)
               {
                  Point2D pt = getOrigin(panel);
                  if (panel instanceof CFXSLVPanelPort || panel instanceof CFXSLVPanelLED)
                  {
                     // Ports and LEDs get a 25 pixel margin on each side. For example, a 10x10
                     // port at (100,40) fits the area (75,15) sized 60x60.
                     fit(pt.getX() - 25, pt.getY() - 25, panel.getWidth() + 50, panel.getHeight() + 50, ZoomType.Fit);
                  }
                  else
                  {
                     fit(pt.getX(), pt.getY(), panel.getWidth(), panel.getHeight(), ZoomType.Fit);
                  }
               }
            }
         }
         else if (MouseButton.SECONDARY == event.getButton())
         {
            hideContextMenuXFX();
            hideContextMenuCFX();
            CFXSLVPanel panel = CFXSLVView.getSLVPanel(event.getTarget());
            // A right click on a panel with an element shows that element's menu at the pointer.
            // Any other right click shows the base view's contextMenuXFX on the whole view.
            if (panel != null && panel.neContainer != null)
            {
               contextMenuCFX = getContextMenu(panel != null ? panel.neContainer : null);
               if (contextMenuCFX != null)
               {
                  contextMenuCFX.show(panel, event.getScreenX(), event.getScreenY());
               }
            }
            else
               contextMenuXFX.show(CFXSLVView.this, event.getScreenX(), event.getScreenY());
            // Only right clicks are consumed; primary clicks keep propagating to other handlers.
            event.consume();
         }
      };

      handlerMouseEnteredCFX = event ->
      {
         Object target = event.getTarget();
         // A TitledPane target is replaced by its content, so entering a title pane counts as
         // entering the panel inside it.
         if (target instanceof TitledPane)
         {
            target = ((TitledPane) target).getContent();
         }
         tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel) target).neContainer : null);
         if (target instanceof CFXSLVPanel)
         {
            CFXSLVPanel panel = (CFXSLVPanel) target;
            listPanelHovered.add(panel);
            // The contains check matters because JavaFX rejects adding a node that is already in
            // the same child list.
            if (panel.rectangleHighlight != null && !panel.getChildren().contains(panel.rectangleHighlight))
            {
               panel.getChildren().add(panel.rectangleHighlight);
            }
         }
      };

      handlerMouseExitedCFX = event ->
      {
         Object target = event.getTarget();
         if (target instanceof TitledPane)
         {
            target = ((TitledPane) target).getContent();
         }
         tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel) target).neContainer : null);
         if (target instanceof CFXSLVPanel)
         {
            CFXSLVPanel panel = (CFXSLVPanel) target;
            // Leaving a shelf panel empties the stack. Leaving any other panel pops the newest
            // entry, whichever panel that entry is.
            if (panel instanceof CFXSLVPanelShelf)
            {
               listPanelHovered.clear();
            }
            else
            {
               if (listPanelHovered.size() > 0)
               {
                  listPanelHovered.remove(listPanelHovered.size() - 1);
               }
            }
            // contains is false when rectangleHighlight is null, so panels without a highlight are
            // left alone.
            if (panel.getChildren().contains(panel.rectangleHighlight))
            {
               panel.getChildren().remove(panel.rectangleHighlight);
            }
         }
      };

      // Layout Bounds listener

      layoutBoundsProperty().addListener(new ChangeListener<Bounds>()
      {
         @Override
         public void changed(ObservableValue<? extends Bounds> observable, Bounds oldBounds, Bounds newBounds)
         {
            // Every change of the layout bounds, including a resize, refits the content.
            zoomFit();
         }
      });

      // Create Context Menu

      CFXContextMenu.createContextMenu(null);
   }

   // --- Access --------------------------------------------------------------

   public Options getOptions()
   {
      return options;
   }

   public ContextMenu getContextMenuCFX()
   {
      return contextMenuCFX;
   }

   public void hideContextMenuCFX()
   {
      // A menu that is not showing keeps its reference.
      if (contextMenuCFX != null && contextMenuCFX.isShowing())
      {
         contextMenuCFX.hide();
         contextMenuCFX = null;
      }
   }

   // --- Event Handlers ------------------------------------------------------

   public EventHandler<MouseEvent> getHandlerMouseClickedCFX()
   {
      return handlerMouseClickedCFX;
   }

   public EventHandler<MouseEvent> getHandlerMouseEnteredCFX()
   {
      return handlerMouseEnteredCFX;
   }

   public EventHandler<MouseEvent> getHandlerMouseExitedCFX()
   {
      return handlerMouseExitedCFX;
   }

   // --- Actions -------------------------------------------------------------

   public void setContext(CNE ne, CShelf shelf)
   {
      // A null element clears the shelf list to null. Otherwise the list has exactly one entry,
      // which may itself be null.
      setContext(ne, ne != null ? CFXSLVView.getShelfList(shelf) : null);
   }

   /**
    * Stores the context only; nothing changes on screen until redraw is called. The previous
    * element's listener is removed first, so notifications come only from the current element.
    */
   public void setContext(CNE ne, List<CShelf> shelvesDisplayed)
   {
      if (this.ne != null)
         CNetwork.getInstance().removeNEListener(this.ne, this);

      CNetwork.getInstance().addNEListener(ne, this);

      this.ne = ne;

      this.shelvesDisplayed = shelvesDisplayed;
   }

   public CFXContextMenu getContextMenu(CElement element)
   {
      // Starts from the generic menu for the element and adds view items. "Find in Tree" appears
      // only when the view sits inside a CFXSLVManager. The zoom items always appear, and the
      // remaining items only for super users.
      CFXContextMenu contextMenu = CFXContextMenu.createContextMenu(element);
      CFXSLVManager manager = XFXUtil.getParent(this, CFXSLVManager.class);
      MenuItem menuItem;

      if (manager != null)
      {
         contextMenu.getItems().add(new SeparatorMenuItem());

         contextMenu.getItems().add(menuItem = new MenuItem("Find in Tree"));
         menuItem.setOnAction(event ->
         {
            XFXTreeView<CWrapper> treeView = manager.getTreePane().getTreeView();
            if (treeView instanceof CFXTreeViewResource)
            {
               // Searches the whole tree from its root. It expands the item found, selects it and
               // scrolls to its index. If the tree is not a resource tree or the element is not
               // found, it does nothing.
               TreeItem<CWrapper> treeItem = ((CFXTreeViewResource) treeView).findTreeItem(treeView.getRoot(), element);
               if (treeItem != null)
               {
                  treeItem.setExpanded(true);
                  treeView.getSelectionModel().select(treeItem);
                  treeView.scrollTo(treeView.getSelectionModel().getSelectedIndex());
               }
            }
         });
      }

      // ---

      contextMenu.getItems().add(new SeparatorMenuItem());
      contextMenu.getItems().add(menuItem = new MenuItem("Zoom Fit"));
      menuItem.setOnAction(event -> zoomFit());
      contextMenu.getItems().add(menuItem = new MenuItem("Zoom Fit Horizontal"));
      menuItem.setOnAction(event -> zoomFitHorizontal());
      contextMenu.getItems().add(menuItem = new MenuItem("Zoom Fit Vertical"));
      menuItem.setOnAction(event -> zoomFitVertical());
      if (CUtil.isSuperUser())
      {
         contextMenu.getItems().add(menuItem = new MenuItem("Zoom 100%"));
         menuItem.setOnAction(event -> CFXSLVView.this.zoom100());
         contextMenu.getItems().add(menuItem = new MenuItem("Center"));
         menuItem.setOnAction(event -> CFXSLVView.this.center());
         contextMenu.getItems().add(menuItem = new MenuItem("Redraw"));
         menuItem.setOnAction(event -> CFXSLVView.this.redraw());
         // ---
         contextMenu.getItems().add(new SeparatorMenuItem());
         contextMenu.getItems().add(menuItem = new MenuItem("Copy Image to Clipboard"));
         menuItem.setOnAction(event -> copyImageToClipboard());
      }

      // ---

      XFXUtil.removeDuplicateMenuItemSeparators(contextMenu.getItems());

      return contextMenu;
   }

   public CFXSLVPanel getSelection()
   {
      return panelSelection;
   }

   public void setSelection(CFXSLVPanel slvSelection)
   {
      // With selection display off, the call does nothing at all, and panelSelection keeps its old
      // value.
      if (options.showSelection)
      {
         if (panelSelection != null && panelSelection.getChildren().contains(rectangleSelection))
         {
            panelSelection.getChildren().remove(rectangleSelection);
         }
         panelSelection = slvSelection;
         // A null panel, or one without a rectangle, is still stored as the selection but gets no
         // outline.
         if (slvSelection == null || panelSelection.rectangle == null)
            return;
         /*
          * Ports and LEDs get a selection rectangle of the full panel size; any other panel gets
          * a rectangle 6 pixels smaller in width and height.
          */
         if (slvSelection instanceof CFXSLVPanelPort || slvSelection instanceof CFXSLVPanelLED)
         {

            rectangleSelection.setWidth(panelSelection.rectangle.getWidth());
            rectangleSelection.setHeight(panelSelection.rectangle.getHeight());
            slvSelection.getChildren().add(rectangleSelection);
         }
         else
         {
            // For example, a 100x40 panel gets a 94x34 outline. Starting at (2,2), it spans x 2 to
            // 96 and y 2 to 36.
            rectangleSelection.setWidth(panelSelection.rectangle.getWidth() - 6);
            rectangleSelection.setHeight(panelSelection.rectangle.getHeight() - 6);
            slvSelection.getChildren().add(rectangleSelection);
         }
      }
   }

   // --- Operations ----------------------------------------------------------

   @Override
   public void redraw()
   {
      // Rebuilds from the stored list, so setContext followed by redraw shows the new context.
      redraw(shelvesDisplayed);
   }

   public void redraw(CShelf shelf)
   {
      // A null shelf gives an empty list, which redraw shows as the unknown error view.
      List<CShelf> shelves = new ArrayList<CShelf>(1);
      if (shelf != null)

         shelves.add(shelf);

      redraw(shelves);
   }

   public void redraw(List<CShelf> shelvesDisplayed)
   {
      // Start time for the duration logged at the end.
      long time = System.nanoTime();

      this.shelvesDisplayed = shelvesDisplayed;

      // --- Clean up ---

      getChildren().clear();

      // Cleared together with the children, so it never refers to a panel from an earlier redraw.
      panelShelf = null;

      // --- Create View ---

      if (shelvesDisplayed != null && shelvesDisplayed.size() >= 1)
      {
         // Only x advances, so the shelves are laid out left to right in a single row at y 0.
         int x = 0;

         int y = 0;

         List<CShelf> shelves = CShelf.getShelfOrdered(shelvesDisplayed);

         for (CShelf shelf : shelves)
         {
            // A null or unavailable shelf gets a titled error box. The box is 400 pixels of label
            // plus 15 pixels of margin on each side, so x steps by 430.
            if (shelf == null || !shelf.getAvailability())
            {
               VBox vbox;

               getChildren().add(vbox = new VBox());

               vbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

               if (options.showTitle)
               {
                  if (shelf != null)
                  {
                     vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
                  }
                  else
                  {
                     vbox.getChildren().add(createTitledPane(null));
                  }
               }

               // A null shelf passes -1, which selects the loading-problem message. A real shelf
               // number selects the no-association message.
               vbox.getChildren().add(createErrorPane(shelf != null ? shelf.getNumber() : -1));

               x += 430;
            }
            else
            {
               // Only a CGraphicShelf graphic is drawn as a shelf and advances x.
               CGraphic graphic = shelf.getGraphic();

               HBox hbox = new HBox();

               HBox.setMargin(hbox, new Insets(OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X));

               hbox.setAlignment(Pos.CENTER);

               hbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

               if (graphic instanceof CGraphicShelf)
               {
                  Pane paneShelf = createShelfPane(shelf, graphic);

                  StackPane.setMargin(paneShelf, new Insets(OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X));

                  paneShelf.setStyle("-fx-border-color: lightgray; -fx-border-width: 3; -fx-border-radius: 3;");

                  List<CGraphicSubShelf> subShelves = ((CGraphicShelf) graphic).getSubShelves();

                  if (subShelves != null)
                  {
                     for (CGraphicSubShelf gSubShelf : subShelves)
                     {
                        // Each top-level sub-shelf becomes a slot pane, built recursively down to
                        // the circuit-pack panels.
                        paneShelf.getChildren().add(createSlotPane(this, shelf, gSubShelf));
                     }
                  }

                  // The shelf panel gets the shared handlers, and gets the tooltip only when
                  // tooltips are switched on.
                  panelShelf = new CFXSLVPanelShelf(shelf, options, options.showTooltips ? tooltip : null, getHandlerMouseClickedCFX(), getHandlerMouseEnteredCFX(), getHandlerMouseExitedCFX());

                  panelShelf.getChildren().add(paneShelf);

                  VBox vbox = new VBox();

                  if (options.showTitle)
                  {
                     vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
                  }

                  vbox.getChildren().add(panelShelf);

                  hbox.getChildren().add(vbox);

                  getChildren().add(hbox);

                  Double width = graphic.getProperty("Width", Double.class);

                  // The step is the graphic width plus the external offset plus two internal
                  // offsets. For example, width 600 moves x from 0 to 630, while a missing width
                  // moves it only 30.
                  x = (int) (x + (width != null ? width : 0) + OFFSET_EXT_X + OFFSET_INT_X + OFFSET_INT_X);
               }

               if (options.showPassives)
               {
                  ObservableList<CCircuitPack> list = FXCollections.observableArrayList();

                  // Passive circuit packs that are AP, CTM or SM are left out of the passive
                  // column.
                  for (CCircuitPack cp : shelf.getPassiveCircuitPacks())
                     if (!cp.isAP() && !cp.isCTM() && !cp.isSM())
                        list.add(cp);

                  // When nothing is left after filtering, no passive column is added.
                  if (list.size() > 0)
                  {
                     VBox vbPassive = new VBox();

                     if (options.showTitle)
                     {
                        vbPassive.getChildren().add(createTitledPane("Passive Components"));
                     }

                     CFXSLVPanelPassives panelPassives = new CFXSLVPanelPassives(this, list, shelf);

                     vbPassive.getChildren().add(panelPassives);

                     hbox.getChildren().add(vbPassive);
                  }
               }
            }
         }
      }
      else
      {
         // A null or empty list shows a single unknown error box at the origin.
         VBox vbox;

         getChildren().add(vbox = new VBox());

         vbox.relocate(0, 0);

         if (options.showTitle)
         {
            vbox.getChildren().add(new XFXTitledPane("<unknown>"));
         }

         vbox.getChildren().add(createErrorPane(-1));
      }

      // ---

      CUtil.printDuration("CFXSLVView:redraw", time, true);
   }

   @Override
   public void cleanUp()
   {
      super.cleanUp();

      // Stops notifications from the current element once the view is cleaned up.
      CNetwork.getInstance().removeNEListener(ne, this);
   }

   // --- Interfaces ----------------------------------------------------------

   // --- CNEListener Interface ---

   @Override
   public void neChanged(CNE ne)
   {
      if (CUtil.isSuperUser())
         System.err.println("CFXSLVView:neChanged: " + ne.getDisplayString());
      // Runs on the FX thread because it rebuilds scene nodes. Each displayed shelf is looked up
      // again by key in the changed element. Null entries and keys that no longer resolve to a
      // shelf are dropped before the context is reset and the view redrawn.
      XFXUtil.runFXTask(() ->
      {
         ArrayList<CShelf> shelves = new ArrayList<>();
         for (CShelf shelf : shelvesDisplayed)
         {
            if (shelf == null) continue;
            CElement element = ne.findElementWithKey(shelf.getKey(), true);
            if (element instanceof CShelf)
               shelves.add((CShelf) element);
         }
         setContext(ne, shelves);
         redraw();
      });
   }

   @Override
   public void neDisposed(CNE ne)
   {
      if (CUtil.isSuperUser())
         System.err.println("CFXSLVView:neDisposed: " + ne.getDisplayString());
      // Clears the context to a null shelf list, then redraws with an empty list, which shows the
      // unknown error view.
      XFXUtil.runFXTask(() ->
      {
         if (ne != null)
            CNetwork.getInstance().removeNEListener(ne, this);
         setContext(null, (CShelf) null);
         redraw(new ArrayList<CShelf>(0));
      });
   }

   @Override
   public void neError(CNE ne)
   {
      if (CUtil.isSuperUser())
         System.err.println("CFXSLVView:neError: " + ne.getDisplayString());
   }

   @Override
   public void neRefreshed(CNE ne)
   {
      if (CUtil.isSuperUser())
         System.err.println("CFXSLVView:neRefreshed: " + ne.getDisplayString());
      // Same lookup as neChanged. Passing the new list directly gives the same result as redrawing
      // from the stored context.
      XFXUtil.runFXTask(() ->
      {
         ArrayList<CShelf> shelves = new ArrayList<>();
         for (CShelf shelf : shelvesDisplayed)
         {
            if (shelf == null) continue;
            CElement element = ne.findElementWithKey(shelf.getKey(), true);
            if (element instanceof CShelf)
               shelves.add((CShelf) element);
         }
         setContext(ne, shelves);
         redraw(shelves);
      });
   }

   // --- Common Methods ------------------------------------------------------

   public static StackPane createErrorPane(int number)
   {
      // Builds a 400x200 centred message on the critical-alarm colour, inset 15 pixels inside a
      // gray frame. A negative number selects the loading-problem text.
      Label noAssociationLB = new Label();
      noAssociationLB.setPrefSize(400, 200);
      noAssociationLB.setAlignment(Pos.CENTER);
      noAssociationLB.setText(number < 0 ? "There was a problem loading the Shelf Level View" : "There is no association to this member shelf in the consolidated TID");

      StackPane paneInside = new StackPane();
      paneInside.setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColorCritical() + ";");
      paneInside.getChildren().add(noAssociationLB);
      StackPane.setMargin(paneInside, new Insets(OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X, OFFSET_INT_X));

      StackPane paneOutside = new StackPane();
      paneOutside.setStyle("-fx-background-color: #707070;");
      paneOutside.getChildren().add(paneInside);

      return paneOutside;
   }

   public static List<CShelf> getShelfList(CShelf shelf)
   {
      // One-element list; a null shelf is kept as a null entry.
      ArrayList<CShelf> shelves = new ArrayList<CShelf>(1);
      shelves.add(shelf);
      return shelves;
   }

   public static List<CShelf> getShelfList(CNE ne)
   {
      // Sorts the list returned by getElements by AID. A null element gives null.
      List<CShelf> list = ne != null ? ne.getElements(CShelf.class, false) : null;
      if (list != null)
         Collections.sort(list, CStatic.COMPARATOR_AID);
      return list;
   }

   public static XFXTitledPane createTitledPane(String displayName)
   {
      // A null name shows as "<unknown>".
      return new XFXTitledPane(displayName != null ? displayName : "<unknown>", 12, 150, 25);
   }

   public static Pane createShelfPane(CShelf shelf, CGraphic graphic)
   {
      CGraphic.Direction direction = graphic.getDirection();
      // LEFT_TO_RIGHT gets a horizontal holder. Any other direction, including null, gets a
      // vertical one.
      Pane pane = direction == CGraphic.Direction.LEFT_TO_RIGHT ? new CFXSLVHolderHorizontal(shelf) : new CFXSLVHolderVertical(shelf);
      double width = 0.4;
      pane.setStyle("-fx-border-color: black; -fx-border-width: " + width + "; -fx-background-color: #707070;");
      return pane;
   }

   // --- Slots

   public static Pane createSlotPane(CFXSLVView view, CShelf shelf, CGraphicSubShelf gSubShelf)
   {
      List<String> components = gSubShelf.getComponents();
      Pane shelfPane = createShelfPane(shelf, gSubShelf);
      // A leaf sub-shelf is split into equal slots along its direction. For example, a width of
      // 300 with 6 components gives slots 50 wide. A sub-shelf with children is built by recursing
      // into each child instead.
      if (gSubShelf.getSubShelves() == null || gSubShelf.getSubShelves().size() <= 0)
      {
         Double x = 0.0, y = 0.0, w = gSubShelf.getWidth(), h = gSubShelf.getHeight();
         CGraphicSubShelf.Type type = gSubShelf.getProperty("Type", CGraphicSubShelf.Type.class);
         CGraphic.Direction direction = gSubShelf.getDirection();
         String imageName = gSubShelf.getProperty("Image Name", String.class);

         // --- Initialize ---

         if (direction == CGraphic.Direction.LEFT_TO_RIGHT)
            w = components.size() > 0 ? w / components.size() : 0;
         else
            h = components.size() > 0 ? h / components.size() : 0;

         // Counts down the slots taken by the last circuit pack. After a pack 2 slots wide, the
         // next component brings the count to 1 and is skipped, and the one after that brings it
         // to 0 and gets a panel.
         int slotWidth = 1;
         for (String number : components)
         {
            if (--slotWidth > 0)
               continue;

            // Looks up the pack for this slot number and sub-shelf type, filtered by the view's
            // circuit-pack type option.
            CNEContainer neContainer = CFXSLVPanelCircuitPack.findCircuitPack(shelf, number, type, view.options.circuitPackType);

            CFXSLVPanelCircuitPack containerPane = new CFXSLVPanelCircuitPack(neContainer, view.options, new XRectangle(x, y, w, h), 0.0, view.options.showTooltips ? view.tooltip : null, view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), type, number, imageName);

            shelfPane.getChildren().add(containerPane);

            // The holder type follows the same direction as the slot size, so x advances in
            // horizontal holders and y in vertical ones.
            if (shelfPane instanceof CFXSLVHolderHorizontal)
               x += w;
            else
               y += h;

            slotWidth = containerPane.getSlotWidth();
         }
      }
      else
      {
         for (CGraphicSubShelf gss : gSubShelf.getSubShelves())
         {
            shelfPane.getChildren().add(createSlotPane(view, shelf, gss));
         }
      }

      // ---

      return shelfPane;
   }

   // ---

   public static CFXSLVPanel getSLVPanel(Object object)
   {
      // A panel is returned as is. Any other node is resolved to its SLV panel ancestor, and a
      // non-node, including null, gives null.
      if (object instanceof CFXSLVPanel)
         return (CFXSLVPanel) object;
      return object instanceof Node ? XFXUtil.getParent((Node) object, CFXSLVPanel.class) : null;
   }
}
