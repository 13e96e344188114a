/*
 * Builds and maintains a JavaFX shelf level view for one network element, drawing each displayed
 * shelf as nested holder panes of slot panels, with an error pane for any shelf that is null or
 * unavailable. The view registers itself as an NE listener, so neChanged and neRefreshed
 * re-resolve the displayed shelves by key and redraw them, while neDisposed clears the context and
 * draws the empty state. Three shared mouse handlers are passed to every slot and shelf panel;
 * they drive selection, double-click zoom, context menus and a stack of hovered panels that the
 * tooltip reads. Static helpers build the shelf, slot and error panes so other panels can reuse
 * them with a view's options and handlers.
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
import com.sellara.optical.viking.client.model.common.graphic.CGraphic.Direction;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf.Type;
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
 * The Shelf Level View container.
 *
 */
public class CFXSLVView extends XFXView implements CNEListener, ShelfLevelViewFxResourceAdapter
{
    public static String ZOOMMAINSHELF = "Zoom Main Shelf";

    /**
     * The EXT offsets are added to each shelf's x and y position, and the INT offsets serve as
     * padding and margins around shelf and error panes and as the per-shelf gap added to x after
     * each drawn shelf.
     */
    protected final static double OFFSET_EXT_X = 0;
    protected final static double OFFSET_EXT_Y = 0;
    protected final static double OFFSET_INT_X = 15;
    protected final static double OFFSET_INT_Y = 15;

    /*
     * Reflects whether the NE has been disposed. Initially false; set to true by neDisposed so that
     * the stack trace dumps for an empty shelves list are suppressed.
     * */
    private boolean isNEDisposed = false;

    /**
     * Chosen in Options and handed to CFXSLVPanelCircuitPack.findCircuitPack when slot panes are
     * built, so it decides which circuit pack is matched for each slot.
     */
    public enum CircuitPackType
    {
        All,
        Provisioned_and_Physical,
        Provisioned,
        Physical,
        Empty,
        Unknown,
        None;

        /**
         * Shows constants with spaces, e.g. Provisioned_and_Physical displays as "Provisioned and
         * Physical", which lets the enum be listed directly in a menu or combo box.
         */
        @Override
        public String toString()
        {
            return super.toString().replace('_',' ');
        }
    }

    /**
     * Display flags read while panes are built, so a change only shows after the next redraw; the
     * defaults are outlined alarms, provisioned and physical packs, and everything visible except
     * LEDs.
     */
    public static class Options
    {
        public static enum AlarmDisplayType
        {
            None,
            Outline,
            Filled;
        }

        protected boolean showTitle = true;
        protected boolean showTooltips = true;
        protected AlarmDisplayType alarmDisplayType = AlarmDisplayType.Outline;
        protected boolean showStates = true;
        protected CircuitPackType circuitPackType = CircuitPackType.Provisioned_and_Physical;
        protected boolean showPorts = true;
        protected boolean showLEDs = false;
        protected boolean showPassives = true;
        protected boolean showSlotsOverlayed = true;
        protected boolean showImages = true;
        protected boolean showSelection = true;

        public boolean isShowTitle()
        {
            return this.showTitle;
        }

        public void setShowTitle(boolean showTitle)
        {
            this.showTitle = showTitle;
        }

        public boolean isShowTooltips()
        {
            return this.showTooltips;
        }

        public void setShowTooltips(boolean showTooltips)
        {
            this.showTooltips = showTooltips;
        }

        public CircuitPackType getCircuitPackType()
        {
            return this.circuitPackType;
        }

        public void setCircuitPackType(CircuitPackType circuitPackType)
        {
            this.circuitPackType = circuitPackType;
        }

        public boolean isShowStates()
        {
            return this.showStates;
        }

        public void setShowStates(boolean showStates)
        {
            this.showStates = showStates;
        }

        public AlarmDisplayType getAlarmDisplayType()
        {
            return this.alarmDisplayType;
        }

        public void setAlarmDisplayType(AlarmDisplayType alarmDisplayType)
        {
            this.alarmDisplayType = alarmDisplayType;
        }

        public boolean isShowPorts()
        {
            return this.showPorts;
        }

        public void setShowPorts(boolean showPorts)
        {
            this.showPorts = showPorts;
        }

        public boolean isShowLEDs()
        {
            return this.showLEDs;
        }

        public void setShowLEDs(boolean showLEDs)
        {
            this.showLEDs = showLEDs;
        }

        public boolean isShowPassives()
        {
            return this.showPassives;
        }

        public void setShowSlotsOverlayed(boolean slotsOverlayed)
        {
            this.showSlotsOverlayed = slotsOverlayed;
        }

        public boolean isSlotOverlayed()
        {
            return this.showSlotsOverlayed;
        }

        public void setShowPassives(boolean showPassives)
        {
            this.showPassives = showPassives;
        }

        public boolean isShowImages()
        {
            return this.showImages;
        }

        public void setShowImages(boolean showImages)
        {
            this.showImages = showImages;
        }

        public boolean isShowSelection()
        {
            return this.showSelection;
        }

        public void setShowSelection(boolean showSelection)
        {
            this.showSelection = showSelection;
        }
    }

    /**
     * Listener registration follows this field: setContext moves the listener from the old NE to
     * the new one, and cleanUp removes it.
     */
    protected CNE ne;
    /**
     * May be null or hold null entries; redraw turns each null or unavailable shelf into an error
     * pane rather than failing.
     */
    protected List<CShelf> shelvesDisplayed;
    protected Options options = new Options();
    /**
     * Reset to null at the start of each redraw and then set for each non-CPL shelf drawn, so
     * after a redraw it holds the last such shelf in display order, or null when none was drawn.
     */
    protected CFXSLVPanelShelf panelShelf;
    protected CFXSLVPanel panelSelection;
    /**
     * One rectangle shared by every selection: setSelection detaches it from the old panel before
     * adding it to the new one, since a JavaFX node can have only one parent.
     */
    protected Rectangle rectangleSelection;

    protected CFXContextMenu contextMenuCFX;
    protected CFXTooltip tooltip;
    /**
     * Used as a stack: the entered handler pushes and the exited handler pops, so the last entry
     * is the innermost panel under the pointer and is the one the tooltip describes.
     */
    protected ArrayList<CFXSLVPanel> listPanelHovered;

    protected EventHandler<MouseEvent> handlerMouseClickedCFX;
    protected EventHandler<MouseEvent> handlerMouseEnteredCFX;
    protected EventHandler<MouseEvent> handlerMouseExitedCFX;

    /**
     * Passes a null NE, so getShelfList returns null and no listener is registered until
     * setContext is called.
     */
    public CFXSLVView()
    {
        this(null);
    }

    /**
     * Shows every shelf of the NE, sorted by AID through getShelfList.
     */
    public CFXSLVView(CNE ne)
    {
        this(ne, getShelfList(ne));
    }

    /**
     * Wraps the single shelf in a one-element list; a null shelf gives a list holding null, which
     * redraw draws as an "<unknown>" error pane.
     */
    public CFXSLVView(CNE ne, CShelf shelf)
    {
        this(ne, getShelfList(shelf));
    }

    public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed)
    {
        this(ne, shelvesDisplayed, true);
    }

    /**
     * Nothing is drawn here; a caller must invoke redraw, or let a later NE event do so, before
     * shelves appear.
     */
    public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed, boolean useImages)
    {
        super();

        // Set some properties
        this.setPadding(new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
        this.ne = ne;
        this.shelvesDisplayed = shelvesDisplayed;
        this.options.showImages = useImages;
        // A null NE is allowed, in which case no listener is added here.
        if (ne != null) CNetwork.getInstance().addNEListener(ne, this);

        // Setup tooltip
        this.tooltip = new CFXTooltip();
        this.tooltip.setConsumeAutoHidingEvents(true);
        // The hover stack is read at show time rather than when the tooltip is set up, so the
        // tooltip describes whichever panel is innermost at the moment it appears, or nothing when
        // the stack is empty.
        this.tooltip.setOnShowing(event ->
        {
            CFXSLVPanel panel = (this.listPanelHovered.size() > 0) ? this.listPanelHovered.get(this.listPanelHovered.size() - 1) : null;
            CNEContainer neContainer = (panel != null) ? panel.neContainer : null;
            this.tooltip.setElement(neContainer);
        });

        // Create array list to keep track of panels that are being hovered over
        this.listPanelHovered = new ArrayList<>();

        // Create selection rectangle
        this.rectangleSelection = new Rectangle(2, 2, 0, 0);
        // Mouse transparent so clicks pass through the outline to the panel beneath it; with no
        // fill only the light green stroke shows.
        this.rectangleSelection.setMouseTransparent(true);
        this.rectangleSelection.setFill(null);
        // The stroke colour is light green (144, 238, 144) at 0.8 opacity, with each channel
        // scaled from 0 to 255 down to 0 to 1.
        this.rectangleSelection.setStroke(new Color(144D / 255D, 238D / 255D, 144D / 255D, .8));
        this.rectangleSelection.setStrokeWidth(2);

        // Setup XFXobject Event Handlers
        this.handlerMouseClickedCFX = event ->
        {
            // Clicks with both Control and Shift held are ignored entirely by this view.
            if (event.isControlDown() && event.isShiftDown()) return;

            Object obj1 = event.getTarget();
            Object obj2 = event.getSource();

            // When a TitledPane raised the event, its content node is treated as the target so the
            // panel inside the title is looked up.
            if (obj2 instanceof TitledPane) obj1 = ((TitledPane)obj2).getContent();

            if (MouseButton.PRIMARY == event.getButton())
            {
                hideContextMenuXFX();
                hideContextMenuCFX();

                if (event.getClickCount() == 1)
                {
                    // Selection only changes when the click's screen position equals the inherited
                    // xPointReleased and yPointReleased values; any other single click leaves the
                    // selection unchanged.
                    if ((event.getScreenX() - xPointReleased == 0) && (event.getScreenY() - yPointReleased == 0))
                    {
                        CFXSLVPanel panel = getSLVPanel(obj1);

                        if (panel instanceof CFXSLVPanelCircuitPack)
                        {
                            // A click on a slot's NUMBER panel selects the nearest enclosing panel
                            // instead, if one exists.
                            if (((CFXSLVPanelCircuitPack)panel).type == Type.NUMBER)
                            {
                                CFXSLVPanel p = getSLVPanel(panel.getParent());
                                if (p != null) panel = p;
                            }
                        }

                        setSelection(panel);
                    }

                }
                else if (event.getClickCount() == 2)
                {
                    CFXSLVPanel panel = getSLVPanel(obj1);

                    if (panel != null)
                    {
                        // Double-click zooms to the panel's origin and size; ports and LEDs get a
                        // 25 pixel margin on each side, e.g. a 10 by 10 port at (100, 200) calls
                        // fit(75, 175, 60, 60).
                        Point2D pt = getOrigin(panel);

                        if ((panel instanceof CFXSLVPanelPort) || (panel instanceof CFXSLVPanelLED))
                        {
                            this.fit(pt.getX() - 25, pt.getY() - 25, panel.getWidth() + 50, panel.getHeight() + 50, ZoomType.Fit);
                        }
                        else
                        {
                            this.fit(pt.getX(), pt.getY(), panel.getWidth(), panel.getHeight(), ZoomType.Fit);
                        }
                    }
                }
            }
            else if (MouseButton.SECONDARY == event.getButton())
            {
                hideContextMenuXFX();
                hideContextMenuCFX();

                CFXSLVPanel panel = getSLVPanel(obj1);

                // Right-click on a panel that has an element shows that element's menu at the
                // pointer; on empty space or a panel without an element the view's own inherited
                // menu is shown instead.
                if (panel != null && panel.neContainer != null)
                {
                    this.contextMenuCFX = getContextMenu((panel != null) ? panel.neContainer : null);

                    if (this.contextMenuCFX != null)
                    {
                        this.contextMenuCFX.show(panel, event.getScreenX(), event.getScreenY());
                    }
                }
                else
                {
                    this.contextMenuXFX.show(this, event.getScreenX(), event.getScreenY());
                }

                // Consumed so the right-click is not handled again by an enclosing node after the
                // menu is shown.
                event.consume();
            }
        };

        // Besides pushing the panel on the hover stack, the handler adds the panel's highlight
        // rectangle as a child, checking first so that repeated enter events never add it twice.
        this.handlerMouseEnteredCFX = event ->
        {
            Object obj1 = event.getTarget();
            Object obj2 = event.getSource();

            if (obj2 instanceof TitledPane) obj1 = ((TitledPane)obj2).getContent();

            this.tooltip.setElement((obj1 instanceof CFXSLVPanel) ? ((CFXSLVPanel)obj1).neContainer : null);
            
            if (obj1 instanceof CFXSLVPanel)
            {
                CFXSLVPanel panel = (CFXSLVPanel)obj1;

                this.listPanelHovered.add(panel);

                if (panel.rectangleHighlight != null && !panel.getChildren().contains(panel.rectangleHighlight))
                {
                    panel.getChildren().add(panel.rectangleHighlight);
                }
            }
        };

        // Leaving a shelf panel clears the whole hover stack, while leaving any other panel pops
        // only the top entry; the highlight rectangle is then removed whenever it is a child.
        this.handlerMouseExitedCFX = event ->
        {
            Object obj1 = event.getTarget();
            Object obj2 = event.getSource();

            if (obj2 instanceof TitledPane) obj1 = ((TitledPane)obj2).getContent();

            this.tooltip.setElement((obj1 instanceof CFXSLVPanel) ? ((CFXSLVPanel)obj1).neContainer : null);
            
            if (obj1 instanceof CFXSLVPanel)
            {
                CFXSLVPanel panel = (CFXSLVPanel)obj1;

                // Special case for shelf panel
                if (panel instanceof CFXSLVPanelShelf)
                {
                    this.listPanelHovered.clear();
                }
                else
                {
                    if (this.listPanelHovered.size() > 0)
                    {
                        this.listPanelHovered.remove(this.listPanelHovered.size() - 1);
                    }
                }

                if (panel.getChildren().contains(panel.rectangleHighlight))
                {
                    panel.getChildren().remove(panel.rectangleHighlight);
                }
            }
        };

        // Each change to the layout bounds, such as a resize, calls zoomFit, so the drawing is
        // fitted to the new size.
        this.layoutBoundsProperty().addListener(new ChangeListener<Bounds>()
        {
            @Override
            public void changed(ObservableValue<? extends Bounds> observable, Bounds oldBounds, Bounds newBounds)
            {
                zoomFit();
            }
        });

        // Runs on the Swing event thread after construction and builds a throwaway context menu,
        // so the first real right-click does less work.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Create a context menu ahead of first use
                CFXContextMenu.createContextMenu(null);
            }
        });
    }

    public Options getOptions()
    {
        return this.options;
    }

    public ContextMenu getContextMenuCFX()
    {
        return this.contextMenuCFX;
    }

    /**
     * Clears the reference only when the menu is showing; a menu that is already hidden stays
     * referenced until the next call that replaces it.
     */
    public void hideContextMenuCFX()
    {
        if (this.contextMenuCFX != null && this.contextMenuCFX.isShowing())
        {
            this.contextMenuCFX.hide();
            this.contextMenuCFX = null;
        }
    }

    public EventHandler<MouseEvent> getHandlerMouseClickedCFX()
    {
        return this.handlerMouseClickedCFX;
    }

    public EventHandler<MouseEvent> getHandlerMouseEnteredCFX()
    {
        return this.handlerMouseEnteredCFX;
    }

    public EventHandler<MouseEvent> getHandlerMouseExitedCFX()
    {
        return this.handlerMouseExitedCFX;
    }

    /**
     * With a null NE the shelf list is null rather than a list holding the shelf, which is what
     * neDisposed relies on to clear the view.
     */
    public void setContext(CNE ne, CShelf shelf)
    {
        this.setContext(ne, (ne != null) ? getShelfList(shelf) : null);
    }

    public void setContext(CNE ne, List<CShelf> shelvesDisplayed)
    {
        // The old NE's listener is removed only when the NE actually changes; the new NE's
        // listener is then added every time, including when the NE is unchanged.
        if (this.ne != null && this.ne != ne) CNetwork.getInstance().removeNEListener(this.ne, this);
        CNetwork.getInstance().addNEListener(ne, this);

        /*
         * Print out the stack trace if the Shelves list is set to null or empty,
         * unless the NE has been disposed.
         * */
        if (shelvesDisplayed == null || shelvesDisplayed.isEmpty())
        {
            // The dump is suppressed whenever isNEDisposed is set; otherwise the full current
            // stack is printed to System.err to show which caller passed the null or empty list.
            boolean printStackTrace = true;
            for (StackTraceElement ste : Thread.currentThread().getStackTrace())
            {
                if (this.isNEDisposed)
                {
                    printStackTrace = false;
                    break;
                }
            }
            if (printStackTrace)
            {
                if (ne == null)
                {
                    System.err.println("*****************NE is also null********************");
                }
                System.err.println("****************The Shelves List in the Set Context method has been set null or Empty. Below is the stack trace**************");
                for (StackTraceElement ste : Thread.currentThread().getStackTrace())
                {
                    System.err.println(ste);
                }
                this.isNEDisposed = false;
            }
        }
        // Only the context is stored here; nothing is redrawn until redraw is called.
        this.ne = ne;
        this.shelvesDisplayed = shelvesDisplayed;
    }

    /**
     * The menu is the shared element menu from CFXContextMenu plus view items: "Find in Tree" only
     * when the view sits inside a CFXSLVManager, the three fit items for every user, and zoom,
     * center, redraw and copy items only for super users.
     */
    public CFXContextMenu getContextMenu(CElement element)
    {
        CFXContextMenu contextMenu = CFXContextMenu.createContextMenu(element);

        CFXSLVManager manager = XFXUtil.getParent(this, CFXSLVManager.class);

        if (manager != null)
        {
            contextMenu.getItems().add(new SeparatorMenuItem());

            MenuItem menuItem;

            contextMenu.getItems().add(menuItem = new MenuItem("Find in Tree"));
            menuItem.setOnAction(event ->
            {
                XFXTreeView<CWrapper> treeView = manager.getTreePane().getTreeView();

                if (treeView instanceof CFXTreeViewResource)
                {
                    // Looks up the element from the tree root, then expands, selects and scrolls
                    // to it; nothing happens if the tree is not a CFXTreeViewResource or the
                    // element is not found.
                    TreeItem<CWrapper> treeItem = ((CFXTreeViewResource)treeView).findTreeItem(treeView.getRoot(), element);

                    if (treeItem != null)
                    {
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
        menuItem.setOnAction(event -> zoomFit());

        contextMenu.getItems().add(menuItem = new MenuItem("Horizontal Fit"));
        menuItem.setOnAction(event -> zoomFitHorizontal());

        contextMenu.getItems().add(menuItem = new MenuItem("Vertical Fit"));
        menuItem.setOnAction(event -> zoomFitVertical());

        if (CUtil.isSuperUser())
        {
            contextMenu.getItems().add(menuItem = new MenuItem("Zoom 100%"));
            menuItem.setOnAction(event -> zoom100());

            contextMenu.getItems().add(menuItem = new MenuItem("Center"));
            menuItem.setOnAction(event -> center());

            contextMenu.getItems().add(menuItem = new MenuItem("Redraw"));
            menuItem.setOnAction(event -> redraw());

            contextMenu.getItems().add(new SeparatorMenuItem());

            contextMenu.getItems().add(menuItem = new MenuItem("Copy Image to Clipboard"));
            menuItem.setOnAction(event -> copyImageToClipboard());
        }

        // Separators are added in groups regardless of what precedes them, so the item list is
        // passed through XFXUtil.removeDuplicateMenuItemSeparators before it is returned.
        XFXUtil.removeDuplicateMenuItemSeparators(contextMenu.getItems());

        return contextMenu;
    }

    public CFXSLVPanel getSelection()
    {
        return this.panelSelection;
    }

    /**
     * With showSelection off the call does nothing and the stored selection is left untouched;
     * passing null clears the outline and the selection.
     */
    public void setSelection(CFXSLVPanel slvSelection)
    {
        if (!this.options.showSelection) return;

        if (this.panelSelection != null && this.panelSelection.getChildren().contains(this.rectangleSelection))
        {
            this.panelSelection.getChildren().remove(this.rectangleSelection);
        }

        this.panelSelection = slvSelection;

        // A panel with no rectangle becomes the selection but gets no outline.
        if (slvSelection != null && this.panelSelection.rectangle != null)
        {
            if ((slvSelection instanceof CFXSLVPanelPort) || (slvSelection instanceof CFXSLVPanelLED))
            {
                this.rectangleSelection.setWidth(this.panelSelection.rectangle.getWidth());
                this.rectangleSelection.setHeight(this.panelSelection.rectangle.getHeight());
                slvSelection.getChildren().add(this.rectangleSelection);
            }
            else
            {
                // Larger panels get an outline 6 pixels smaller than their rectangle, and the
                // outline sits at (2, 2), so a 100 by 40 card shows a 94 by 34 outline inset from
                // its edge; ports and LEDs get an outline the full size of their rectangle.
                this.rectangleSelection.setWidth(this.panelSelection.rectangle.getWidth() - 6);
                this.rectangleSelection.setHeight(this.panelSelection.rectangle.getHeight() - 6);
                slvSelection.getChildren().add(this.rectangleSelection);
            }
        }
    }

    @Override
    public void redraw()
    {
        redraw(this.shelvesDisplayed);
    }

    /**
     * A null shelf yields an empty list, which redraw draws as the "<unknown>" error pane.
     */
    public void redraw(CShelf shelf)
    {
        List<CShelf> shelves = new ArrayList<CShelf>(1);

        if (shelf != null) shelves.add(shelf);

        redraw(shelves);
    }

    /**
     * Replaces all children with a new HBox holding, for each shelf in CShelf.getShelfOrdered
     * order, either an error pane, a framed shelf pane with an optional passive panel, or a
     * vertical panel of CPL circuit packs; a null or empty list gives a single error pane.
     */
    public void redraw(List<CShelf> shelvesDisplayed)
    {

        if (shelvesDisplayed == null || shelvesDisplayed.isEmpty())
        {
            boolean printStackTrace = true;
            for (StackTraceElement ste : Thread.currentThread().getStackTrace())
            {
                if (this.isNEDisposed)
                {
                    printStackTrace = false;
                }
            }
            if (printStackTrace)
            {
                System.err.println("******************The Shelves List is Either null or Empty. Below is the stack trace********************");
                for (StackTraceElement ste : Thread.currentThread().getStackTrace())
                {
                    System.err.println(ste);
                }
                this.isNEDisposed = false;
            }
        }

        long time = System.nanoTime();

        HBox allPane = new HBox();

        // The list passed in becomes the stored list, so later calls to redraw() repeat this same
        // set of shelves.
        this.shelvesDisplayed = shelvesDisplayed;
        allPane.getChildren().clear();
        this.getChildren().clear();

        // Cleared before drawing so that it is null when no non-CPL shelf is drawn.
        this.panelShelf = null;

        // If no shelves are passed in, create an error pane. Otherwise draw the shelves
        if (shelvesDisplayed == null || (shelvesDisplayed.size() < 1))
        {
            // Create the titled pane if the showTitle is set to true in the
            // option of CFXSLVView
            VBox vbox = new VBox();
            vbox.relocate(0, 0);

            if (this.options.showTitle) vbox.getChildren().add(new XFXTitledPane("<unknown>"));

            // The number -1 selects the generic loading-problem message in createErrorPane.
            vbox.getChildren().add(createErrorPane(-1));
            allPane.getChildren().add(vbox);

            this.getChildren().add(allPane);
        }
        else
        {
            int x = 0;
            int y = 0;

            // Order the shelves for display
            List<CShelf> shelves = CShelf.getShelfOrdered(shelvesDisplayed);

            for (CShelf shelf : shelves)
            {
                // The shelf's number reaches createErrorPane, so an unavailable shelf gets the "no
                // association" message, and a null shelf gets -1 and the loading-problem message.
                if (shelf == null || !shelf.getAvailability())
                {
                    VBox vbox = new VBox();
                    vbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

                    if (this.options.showTitle)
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

                    vbox.getChildren().add(createErrorPane((shelf != null) ? shelf.getNumber() : -1));
                    allPane.getChildren().add(vbox);
                    // Each error pane advances x by a fixed 430, which is 50 + 360 + 20.
                    x += 50 + 360 + 20;

                    continue;
                }

                CGraphic graphic = shelf.getGraphic();
                
                // Set the x,y values for the holder pane
                HBox hbox = new HBox();
                HBox.setMargin(hbox, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

                hbox.setAlignment(Pos.CENTER);
                hbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

                // A shelf whose graphic is not a CGraphicShelf adds nothing at all, neither a pane
                // nor an error.
                if (graphic instanceof CGraphicShelf)
                {
                    // Create shelf panel
                    Pane paneShelf = createShelfPane(shelf, graphic);
                    StackPane.setMargin(paneShelf, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
                    paneShelf.setStyle("-fx-border-color: lightgray; -fx-border-width: 3; -fx-border-radius: 3;");

                    // The graphic type's enum name is compared as text, so only the constant named
                    // CPL takes the vertical circuit pack route.
                    String typeOfShelf = graphic.getType().name();

                    // Non-CPL shelves draw their subshelves; CPL shelves are drawn as a vertical panel of circuit packs
                    if (!typeOfShelf.equals("CPL"))
                    {    
                        // Add subshelves
                        List<CGraphicSubShelf> subShelves = ((CGraphicShelf)graphic).getSubShelves();

                        if (subShelves != null)
                        {
                            for (CGraphicSubShelf gSubShelf : subShelves)
                            {

                                Pane slotPane = createSlotPane(this, shelf, gSubShelf);
                                paneShelf.getChildren().add(slotPane);
                            }
                        }

                        // The shelf panel shares the view's options and mouse handlers; the
                        // tooltip is passed only when tooltips are enabled, and otherwise null.
                        this.panelShelf = new CFXSLVPanelShelf(shelf, this.options, (this.options.showTooltips) ? this.tooltip : null, getHandlerMouseClickedCFX(), getHandlerMouseEnteredCFX(), getHandlerMouseExitedCFX());
                        this.panelShelf.getChildren().add(paneShelf);

                        VBox vbox = new VBox();

                        if (this.options.showTitle) vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));

                        vbox.getChildren().add(this.panelShelf);
                        hbox.getChildren().add(vbox);

                        // A graphic without a Width property counts as 0, so x still advances by
                        // the 30 pixels of inner offsets, e.g. a width of 480 moves x on by 510.
                        Double width = graphic.getProperty("Width", Double.class);

                        x += ((width != null) ? width : 0) + OFFSET_EXT_X + OFFSET_INT_X + OFFSET_INT_X;

                        if (this.options.showPassives)
                        {
                            ObservableList<CCircuitPack> list = FXCollections.observableArrayList();

                            for (CCircuitPack cp : shelf.getPassiveCircuitPacks())
                            {
                                // Passive packs that are AP, CTM or SM are left out, and the
                                // passive panel is only added when at least one pack remains.
                                if (!cp.isAP() && !cp.isCTM() && !cp.isSM())
                                {
                                    list.add(cp);
                                }
                            }
                            if (list.size() > 0)
                            {
                                VBox vbPassive = new VBox();
                                
                                if (this.options.showTitle) vbPassive.getChildren().add(createTitledPane("Passive Components"));
                                
                                CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
                                vbPassive.getChildren().add(panelPassives);
                                hbox.getChildren().add(vbPassive);
                            }
                        }

                        allPane.getChildren().add(hbox);
                    }
                    else
                    {    
                        if (typeOfShelf.equals("CPL"))
                        {
                            // The CPL pack list is copied into an observable list; a CPL shelf
                            // with no packs adds nothing to the view, not even a title.
                            ObservableList<CCircuitPack> list = FXCollections.observableArrayList(shelf.getCPLCircuitPacks());

                            if (list.size() > 0)
                            {
                                VBox vbPassive = new VBox();

                                if (this.options.showTitle)
                                {
                                    vbPassive.getChildren().add(createTitledPane(shelf.getDisplayString()));
                                }

                                CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
                                vbPassive.getChildren().add(panelPassives);

                                allPane.getChildren().add(vbPassive);
                            }
                        }
                    }
                }                
            }

            this.getChildren().add(allPane);
        }

        // Logs the time since the start of redraw under the "CFXSLVView:redraw" label.
        CUtil.printDuration("CFXSLVView:redraw", time, true);
    }

    @Override
    public void cleanUp()
    {
        super.cleanUp();

        // Removes this view as a listener of the current NE after the inherited cleanup, so NE
        // events no longer reach a discarded view.
        CNetwork.getInstance().removeNEListener(this.ne, this);
    }

    /**
     * The lookup and redraw run through XFXUtil.runFXTask while holding the NE's lock, so the
     * shelves are read from the NE without other code synchronizing on it changing it mid-scan.
     */
    @Override
    public void neChanged(CNE ne)
    {
        if (CUtil.isSuperUser())
        {
            System.err.println("CFXSLVView:neChanged: " + ne.getDisplayString());
        }

        XFXUtil.runFXTask(() ->
        {
            synchronized (ne)
            {
                ArrayList<CShelf> shelves = new ArrayList<CShelf>();

                for (CShelf shelf : this.shelvesDisplayed)
                {
                    if (shelf == null) continue;
                    // Each displayed shelf is found again by key in the changed NE; shelves that
                    // are no longer found or no longer resolve to a CShelf drop out of the view.
                    CElement element = ne.findElementWithKey(shelf.getKey(), true);

                    if (element instanceof CShelf)
                    {
                        shelves.add((CShelf)element);
                    }
                }
                
                this.setContext(ne, shelves);
                this.redraw();
            }
        });
    }

    /**
     * Sets isNEDisposed before clearing the context, so the null and empty lists passed next do
     * not dump stack traces, and the view ends showing the "<unknown>" error pane.
     */
    @Override
    public void neDisposed(CNE ne)
    {
        if (CUtil.isSuperUser())
        {
            System.err.println("CFXSLVView:neDisposed: " + ne.getDisplayString());
        }
        XFXUtil.runFXTask(() ->
        {
            // Set the boolean to true so that we dont see the stack trace
            this.isNEDisposed = true;

            // Remove the CFXSLV from listening to the disposed ne method
            if (ne != null) CNetwork.getInstance().removeNEListener(ne, this);
            this.setContext(null, (CShelf)null);
            this.redraw(new ArrayList(0));
        });
    }

    /**
     * Only logs for super users; the view itself is not changed.
     */
    @Override
    public void neError(CNE ne)
    {
        if (CUtil.isSuperUser())
        {
            System.err.println("CFXSLVView:neError: " + ne.getDisplayString());
        }
    }

    /**
     * Does the same key lookup as neChanged but redraws with the rebuilt list passed in directly.
     */
    @Override
    public void neRefreshed(CNE ne)
    {
        if (CUtil.isSuperUser())
        {
            System.err.println("CFXSLVView:neRefreshed: " + ne.getDisplayString());
        }
        XFXUtil.runFXTask(() ->
        {
            synchronized (ne)
            {
                ArrayList<CShelf> shelves = new ArrayList<CShelf>();

                for (CShelf shelf : this.shelvesDisplayed)
                {
                    if (shelf == null) continue;
                    CElement element = ne.findElementWithKey(shelf.getKey(), true);

                    if (element instanceof CShelf)
                    {
                        shelves.add((CShelf)element);
                    }
                }

                this.setContext(ne, shelves);
                this.redraw(shelves);
            }
        });
    }

    /**
     * Returns a gray outer pane framing a 400 by 200 label on the critical alarm colour; a
     * negative number gives the loading-problem text, and zero or more gives the no-association
     * text.
     */
    public static StackPane createErrorPane(int number)
    {
        Label noAssociationLB = new Label();
        noAssociationLB.setPrefSize(400, 200);
        noAssociationLB.setAlignment(Pos.CENTER);
        noAssociationLB.setText((number < 0) ? "There was a problem loading the Shelf Level View" : "There is no association to this member shelf in the consolidated TID");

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
     * The list always has one entry, which may be null.
     */
    public static List<CShelf> getShelfList(CShelf shelf)
    {
        ArrayList<CShelf> shelves = new ArrayList<CShelf>(1);
        shelves.add(shelf);

        return shelves;
    }

    /**
     * Returns null for a null NE; otherwise the NE's shelves sorted with CStatic.COMPARATOR_AID.
     */
    public static List<CShelf> getShelfList(CNE ne)
    {
        List<CShelf> list = (ne != null) ? ne.getElements(CShelf.class, false) : null;

        if (list != null)
        {
            Collections.sort(list, CStatic.COMPARATOR_AID);
        }

        return list;
    }

    /**
     * A null name shows as "<unknown>"; the other arguments set the title's size values.
     */
    public static XFXTitledPane createTitledPane(String displayName)
    {
        return new XFXTitledPane((displayName != null) ? displayName : "<unknown>", 12, 150, 25);
    }

    /**
     * A LEFT_TO_RIGHT graphic gets a horizontal holder and every other direction a vertical one,
     * drawn with a thin black border on gray.
     */
    public static Pane createShelfPane(CShelf shelf, CGraphic graphic)
    {
        Direction direction = graphic.getDirection();
        Pane pane = (direction == Direction.LEFT_TO_RIGHT) ? new CFXSLVHolderHorizontal(shelf) : new CFXSLVHolderVertical(shelf);

        double width = 0.4;
        pane.setStyle("-fx-border-color: black; -fx-border-width: " + width + "; -fx-background-color: #707070;");

        return pane;
    }

    /**
     * Recurses through nested subshelves and only places slot panels at the leaves; a leaf splits
     * its width, or its height for non-horizontal directions, evenly among its components, e.g.
     * width 300 with 10 components gives each slot 30.
     */
    public static Pane createSlotPane(CFXSLVView view, CShelf shelf, CGraphicSubShelf gSubShelf)
    {
        List<String> components = gSubShelf.getComponents();
        Pane shelfPane = createShelfPane(shelf, gSubShelf);

        if (gSubShelf.getSubShelves() != null && gSubShelf.getSubShelves().size() > 0)
        {
            for (CGraphicSubShelf gss : gSubShelf.getSubShelves())
            {
                shelfPane.getChildren().add(createSlotPane(view, shelf, gss));
            }
        }
        else
        {
            // x and y are the slot's position inside this holder, starting at its top left corner.
            Double x = 0.0;
            Double y = 0.0;
            Double w = gSubShelf.getWidth();
            Double h = gSubShelf.getHeight();
            Double rotation = shelf.getGraphic().getRotation();
            Type type = gSubShelf.getProperty("Type", Type.class);
            Direction direction = gSubShelf.getDirection();
            String imageName = gSubShelf.getProperty("Image Name", String.class);

            if (direction == Direction.LEFT_TO_RIGHT)
            {
                // With no components the slot size becomes 0 and the loop below adds nothing.
                w = (components.size() > 0) ? w / components.size() : 0.0;
            }
            else
            {
                h = (components.size() > 0) ? h / components.size() : 0.0;
            }

            // Counts down the slots still covered by the last drawn module; starting at 1 lets the
            // first component always be drawn.
            int slotWidth = 1;

            // On an unrotated shelf, or for PWR slots, each slot first decrements slotWidth and is
            // skipped while it stays above 0, so a module 3 slots wide is followed by two skipped
            // slots; on a rotated shelf non-PWR slots never decrement and are always drawn.
            for (String number : components)
            {
                 /* Slots of a rotated shelf that are not PWR slots are always drawn;
                  * otherwise slots covered by a wider module are skipped
                  */
                if (!(rotation != 0.0 && !type.equals(Type.PWR)) && --slotWidth > 0) continue;

                CNEContainer neContainer = CFXSLVPanelCircuitPack.findCircuitPack(shelf, number, type, view.options.circuitPackType);
                
                // On a rotated shelf, a card wider than one slot replaces the panes of the slots it covers
                if(type.equals(Type.CARD) || type.equals(Type.PWR))
                {
                    if(neContainer != null)
                    {
                        neContainer.addProperty("Rotate", rotation);
                        // The rotation is recorded on the found element as its Rotate property
                        // before its slot width is read.
                        slotWidth = neContainer.getSlotWidth();

                        if (rotation != 0.0 && slotWidth > 1 && type.equals(Type.CARD))
                        {
                            // Example on a rotated shelf with h = 20 and a 2-slot card met at y =
                            // 40: the previous slot's pane is removed and y moves back to 20, so
                            // the card is drawn over both slots.
                            for (int i = 0; i < (slotWidth - 1); i++) shelfPane.getChildren().remove(shelfPane.getChildren().size() - 1);
                            y -= (h * (slotWidth - 1));
                        }
                    }
                }

                // Create the pane for the slot, empty when no module is found
                CFXSLVPanelCircuitPack containerPane = new CFXSLVPanelCircuitPack(neContainer, view.options, new XRectangle(x, y, w, h), 0.0,
                    (view.options.showTooltips) ? view.tooltip : null, view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),
                    type, number, imageName);
                // Every component that is not skipped adds a pane, even when no module was found,
                // so empty slots stay visible.
                shelfPane.getChildren().add(containerPane);

                // Increment X and Y 
                if (shelfPane instanceof CFXSLVHolderHorizontal)
                {
                    // A horizontal holder advances x and any other advances y; on a rotated shelf
                    // a card then pushes y on by its slot width minus one, so the 2-slot example
                    // ends at 20 + 20 + 20 = 60.
                    x += w;
                }
                else
                {
                    y += h;
                }
                // Remember the slot width of the drawn pane
                slotWidth = containerPane.getSlotWidth();
                // On a rotated shelf, advance past the slots covered by the card
                if (rotation != 0.0 && type.equals(Type.CARD))
                    y += (h * (slotWidth - 1));
            }
        }

        return shelfPane;
    }

    /**
     * Returns the object itself when it is a panel, otherwise its nearest panel ancestor, and null
     * for anything that is not a Node.
     */
    public static CFXSLVPanel getSLVPanel(Object object)
    {
        if (object instanceof CFXSLVPanel)
        {
            return (CFXSLVPanel)object;
        }
        return (object instanceof Node) ? XFXUtil.getParent((Node)object, CFXSLVPanel.class) : null;
    }
}
