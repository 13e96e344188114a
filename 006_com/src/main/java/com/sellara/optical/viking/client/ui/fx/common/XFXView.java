/*
 * A JavaFX pane that lets the user pan and zoom its contents by applying one Translate and one
 * Scale to itself. A primary-button press records the screen position, and the matching release
 * adds the drag distance to the translation. Wheel scrolling multiplies or divides the scale by
 * 1.3 about the point under the cursor, within a fixed ratio range. A right-click menu offers fit
 * actions, which measure the first child's bounds and pass them to fit to set both transforms
 * directly; more items appear only when CUtil.isSuperUser() returns true. Every handler is kept in
 * a field so cleanUp can remove that same instance.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.awt.Toolkit;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Scale;
import javafx.scene.transform.Translate;

/**
 * Base view with zoom and pan support.
 */
public class XFXView extends Pane implements XFXCleanable {
    
    /**
     * These strings are the labels of the context menu items built in the constructor.
     */
    public static final String ZOOM100 = "Zoom 100%";
    public static final String ZOOMFIT = "Zoom Fit";
    public static final String ZOOMFITH = "Zoom Fit Horizontal";
    public static final String ZOOMFITV = "Zoom Fit Vertical";
    public static final String CENTER = "Center";
    public static final String REDRAW = "Redraw";
    public static final String COPY_IMAGE = "Copy Image to Clipboard";
    
    protected Color colorBackground;
    protected AxisType axisType;
    
    /**
     * Screen coordinates of the current primary press; Double.MAX_VALUE means no drag is in
     * progress, and the release handler pans only when both differ from it.
     */
    protected double xPointPressed = Double.MAX_VALUE;
    protected double yPointPressed = Double.MAX_VALUE;
    protected double xPointReleased = Double.MAX_VALUE;
    protected double yPointReleased = Double.MAX_VALUE;
    /**
     * Local point used as the scale pivot by the last wheel zoom; zoom100 sets both to
     * Double.MAX_VALUE, and the scroll handler computes its offsets only when xPointPivot differs
     * from that value.
     */
    protected double xPointPivot;
    protected double yPointPivot;
    protected double ratioWheel;
    protected double xTranslateLast;
    protected double yTranslateLast;
    protected double ratioLast;
    protected Translate translate = new Translate();
    protected Scale scale = new Scale();
    
    protected ContextMenu contextMenuXFX;
    protected EventHandler<MouseEvent> handlerMouseClickedXFX;
    protected EventHandler<MouseEvent> handlerMousePressedXFX;
    protected EventHandler<MouseEvent> handlerMouseReleasedXFX;
    protected EventHandler<ScrollEvent> handlerMouseScrolledXFX;

    /**
     * Constructs the view.
     */
    public XFXView() {
        MenuItem menuItem;
        
        // The order in this list means a local point is scaled about the pivot first and then
        // translated, so translate stays in parent units whatever the zoom.
        getTransforms().addAll(translate, scale);
        
        contextMenuXFX = new ContextMenu();
        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
        menuItem.setOnAction(e -> zoomFit());
        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
        menuItem.setOnAction(e -> zoomFitHorizontal());
        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
        menuItem.setOnAction(e -> zoomFitVertical());
        // Only super users get the 100%, center, redraw and copy-image items; every user gets the
        // three fit items.
        if (CUtil.isSuperUser()) {
            contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOM100));
            menuItem.setOnAction(e -> zoom100());
            contextMenuXFX.getItems().add(menuItem = new MenuItem(CENTER));
            menuItem.setOnAction(e -> center());
            contextMenuXFX.getItems().add(menuItem = new MenuItem(REDRAW));
            menuItem.setOnAction(e -> redraw());
            contextMenuXFX.getItems().add(new SeparatorMenuItem());
            contextMenuXFX.getItems().add(menuItem = new MenuItem(COPY_IMAGE));
            menuItem.setOnAction(e -> copyImageToClipboard());
        }
        
        // Ctrl+Shift clicks are left to the press handler's simulated zoom, so they never open the
        // menu; a secondary click shows it at the mouse's screen position and is consumed.
        addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = (MouseEvent e) -> {
            if (e.isControlDown() && e.isShiftDown()) {
                return;
            }
            if ((null != contextMenuXFX) && MouseButton.SECONDARY == e.getButton()) {
                contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
                e.consume();
            }
        });
        
        addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = (MouseEvent e) -> {
            if (e.isControlDown() && e.isShiftDown()) {
                // Ctrl+Shift with a button press simulates a wheel zoom in (primary) or out (secondary)
                if (e.isPrimaryButtonDown()) {
                    // The synthetic event has deltaY 40, which the scroll handler below reads as a
                    // zoom in; the secondary branch sends -40 for a zoom out.
                    ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL,
                            e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(),
                            e.isControlDown(), e.isAltDown(), e.isMetaDown(), false, false, 0, 40, 0, 0, 1, 1,
                            ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
                    e.consume();
                } else if (e.isSecondaryButtonDown()) {
                    ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL,
                            e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(),
                            e.isControlDown(), e.isAltDown(), e.isMetaDown(), false, false, 0, -40, 0, 0, 1, 1,
                            ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
                    e.consume();
                }
                return;
            }
            // Screen coordinates are recorded rather than local ones because panning moves this
            // view, which would shift local coordinates under the mouse during the drag.
            if (MouseButton.PRIMARY == e.getButton()) {
                setCursor(Cursor.CLOSED_HAND);
                xPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenX() : Double.MIN_VALUE;
                yPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenY() : Double.MIN_VALUE;
            }
        });
        
        // Example: pressed at screen (100, 200) and released at (130, 190) adds 30 to translate x
        // and -10 to translate y, moving the content by the drag distance.
        addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = (MouseEvent e) -> {
            if (MouseButton.PRIMARY == e.getButton()) {
                setCursor(Cursor.DEFAULT);
                if ((xPointPressed != Double.MAX_VALUE) && (yPointPressed != Double.MAX_VALUE)) {
                    xPointReleased = e.getScreenX();
                    yPointReleased = e.getScreenY();
                    translate.setX(translate.getX() + (xPointReleased - xPointPressed));
                    translate.setY(translate.getY() + (yPointReleased - yPointPressed));
                    xPointReleased = xPointPressed;
                    // Resetting to Double.MAX_VALUE makes a later release without a new press
                    // leave the translation untouched.
                    xPointPressed = Double.MAX_VALUE;
                    yPointReleased = yPointPressed;
                    yPointPressed = Double.MAX_VALUE;
                    e.consume();
                }
            }
        });
        
        addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = (ScrollEvent e) -> {
            // Scrolls with no vertical delta are ignored and left unconsumed.
            if (e.getDeltaY() == 0) {
                return;
            }

            double xScene = e.getSceneX();
            double yScene = e.getSceneY();
            // The cursor is converted through the current translate and scale, so the pivot is in
            // content units and stays valid across zoom levels.
            Point2D local = sceneToLocal(xScene, yScene);
            
            Double xt = 0.0;
            Double yt = 0.0;
            Double xDiff = 0.0;
            Double yDiff = 0.0;
            
            Double scaleX = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3;
            Double scaleY = e.getDeltaY() > 0 ? scale.getY() * 1.3 : scale.getY() / 1.3;
            
            if (xPointPivot != Double.MAX_VALUE) {
                xt = (local.getX() - xPointPivot) / scale.getX();
                yt = (local.getY() - yPointPivot) / scale.getY();
                xDiff = ((local.getX() - xPointPivot) - xt);
                yDiff = ((local.getY() - yPointPivot) - yt);
            }
            
            // The new scale is the current x scale times or divided by 1.3, for example 1.0
            // becomes 1.3 on scroll up or about 0.769 on scroll down; the same ratio is then
            // applied to both axes.
            Double ratio = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3;
            // Ratios outside the open range 0.4 to 50 beep and leave the transforms and event
            // unchanged; for example, zooming out from 0.45 gives about 0.346 and is refused.
            if (ratio > 0.4 && ratio < 50) {
                // Zooming adjusts any pan or fit translation and pivots on the point under the
                // cursor in local coordinates, so that point stays in place.
                translate.setX(translate.getX() + (scale.getX() - 1) * (local.getX() - scale.getPivotX()));
                translate.setY(translate.getY() + (scale.getY() - 1) * (local.getY() - scale.getPivotY()));
                // Example: with scale 2, old pivot 0 and local x 10, translate x gains 10, so
                // local 10 maps to translate + 20 both before and after the pivot moves; the new
                // ratio then scales about that point, leaving it fixed under the cursor.
                scale.setPivotX(local.getX());
                scale.setPivotY(local.getY());
                scale.setX(ratio);
                scale.setY(ratio);
                xPointPivot = scale.getPivotX();
                yPointPivot = scale.getPivotY();
                e.consume();
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        });
    }

    /**
     * @return The context menu associated with this view.
     */
    public ContextMenu getContextMenuXFX() {
        return contextMenuXFX;
    }

    /**
     * Hide the view's context menu.
     */
    public void hideContextMenuXFX() {
        // Hides the menu only when it exists and is currently showing.
        if ((contextMenuXFX != null) && (contextMenuXFX.isShowing())) {
            contextMenuXFX.hide();
        }
    }
    
    /**
     * @return The handler for mouse clicked events.
     */
    public EventHandler<MouseEvent> getHandlerMouseClickedXFX() {
        // Returns the exact handler instance registered in the constructor, the same reference
        // cleanUp removes.
        return handlerMouseClickedXFX;
    }
    
    /**
     * @return The handler for mouse pressed events.
     */
    public EventHandler<MouseEvent> getHandlerMousePressedXFX() {
        return handlerMousePressedXFX;
    }
    
    /**
     * @return The handler for mouse released events.
     */
    public EventHandler<MouseEvent> getHandlerMouseReleasedXFX() {
        return handlerMouseReleasedXFX;
    }
    
    /**
     * @return The handler for mouse scrolled events.
     */
    public EventHandler<ScrollEvent> getHandlerMouseScrolledXFX() {
        return handlerMouseScrolledXFX;
    }
    
    /**
     * Gets the origin of a node relative to the enclosing view.
     * 
     * @param node The node.
     * @return The point.
     */
    public Point2D getOrigin(Node node) {
        // The recursion stops at null or at the nearest XFXView, both returning null, so the
        // result is the sum of the minimum corners of the node's bounds in parent for the node and
        // each ancestor below that view. Example: a node at (5, 5) inside a group at (10, 20) in
        // the view gives (15, 25). Passing an XFXView itself returns null.
        if (node == null || node instanceof XFXView) {
            return null;
        }

        Point2D pt = getOrigin(node.getParent());
        Bounds b = node.getBoundsInParent();
        return pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY())) : new Point2D(b.getMinX(), b.getMinY());
    }

    /**
     * Make the scene 100% (no zooming.)
     */
    public void zoom100() {

        // Clears pan and zoom, and sets the pivot fields to Double.MAX_VALUE so the next wheel
        // zoom skips its offset calculation.
        translate.setX(0);
        translate.setY(0);
        scale.setX(1.0);
        scale.setY(1.0);
        scale.setPivotX(0);
        scale.setPivotY(0);
        xPointPivot = Double.MAX_VALUE;
        yPointPivot = Double.MAX_VALUE;

    }

    /**
     * Fit the item in the view.
     * 
     * @param x Coordinate x.
     * @param y Coordinate y.
     * @param w Width.
     * @param h Height.
     * @param zoomType How the item should fit.
     */
    public void fit(double x, double y, double w, double h, ZoomType zoomType) {
        
        // The view's own layout size is the area the item must fill.
        Bounds bounds = getLayoutBounds();

        Double xCenterPane = bounds.getWidth() / 2;
        Double yCenterPane = bounds.getHeight() / 2;
      
        Double ratio = 1.0;

        // Fit takes the smaller ratio so both dimensions fit, and None keeps 1.0. For a pane of
        // 800 by 600 and an item of 400 by 100: Fit gives min(2, 6) = 2, Horizontal 2, Vertical 6.
        // A zero width or height makes the division yield infinity under double arithmetic.
        if (zoomType == ZoomType.Fit) {
            ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
        } else if (zoomType == ZoomType.Horizontal) {
            ratio = bounds.getWidth() / w;
        } else if (zoomType == ZoomType.Vertical) {
            ratio = bounds.getHeight() / h;
        }
        
        // Translate so the scaled item's center lands on the pane's center.
        Double xx = xCenterPane - ((x + (w / 2)) * ratio);
        // Continuing the example with x = y = 0 and ratio 2: xx = 400 - 200 * 2 = 0 and yy = 300 -
        // 50 * 2 = 200, so the 800 by 200 result is centred vertically.
        Double yy = yCenterPane - ((y + (h / 2)) * ratio);

        translate.setX(xx);
        translate.setY(yy);
        // A zero pivot makes the scaled point simply ratio times the local point, which the
        // translation just computed assumes.
        scale.setPivotX(0);
        scale.setPivotY(0);
        scale.setX(ratio);
        scale.setY(ratio);
        
    }

    /**
     * Make the scene fit into the view's available real estate (the view's width and height.)
     */
    public void zoomFit() {
        // The first child is treated as the content and cast to Pane; an empty child list or a
        // non-Pane first child throws before fit is reached.
        Pane pane = (Pane) getChildren().get(0);
        Bounds bounds = pane.getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
    }

    /**
     * Make the scene fit into the view's available real estate but just in width.
     */
    public void zoomFitHorizontal() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
    }

    /**
     * Make the scene fit into the view's available real estate but just in height.
     */
    public void zoomFitVertical() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
    }
    
    /**
     * Center the scene in view.
     */
    public void center() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        // ZoomType.None keeps the ratio at 1.0, so this recentres the content at 100% without
        // fitting it.
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
    }

    /**
     * Subclasses may override this.
     */
    public void redraw() {
        // Does nothing by default.
    }

    /**
     * Copy the view as an image to the clip board.
     */
    public void copyImageToClipboard() {
        // Passes the image of this whole view from XFXUtil.getNodeImage to
        // XFXUtil.saveImageToClipboard.
        XFXUtil.saveImageToClipboard(XFXUtil.getNodeImage(this));
    }
    
    /**
     * For debugging.
     */
    public void printTransforms() {
        // Prints the current translate, pivot and scale values to standard error.
        System.err.println("---");
        System.err.println("Translate  x: " + translate.getX() + " y: " + translate.getY());
        System.err.println("Pivot      x: " + scale.getPivotX() + " y: " + scale.getPivotY());
        System.err.println("Scale      x: " + scale.getX() + " y: " + scale.getY());
    }

    /**
     * For debugging.
     * 
     * @param x Coordinate X.
     * @param y Coordinate Y.
     * @param w Width.
     * @param h Height.
     */
    public void printBounds(double x, double y, double w, double h) {
        System.err.println("---");
        System.err.println("x: " + x + ", y: " + y + ", w: " + w + ", h: " + h);
    }
    
    /**
     * removeEventHandler matches by instance, so the constructor stores each lambda in a field for
     * this call.
     */
    @Override
    public void cleanUp() {
        removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
        removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
        removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
        removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);
    }

    /**
     * How items can fit in the view.
     */
    public enum ZoomType {
    	/**
    	 * Chooses how fit computes its ratio; None leaves it at 1.0.
    	 */
    	None,
    	Fit,
    	Horizontal,
    	Vertical, 
    }

    /**
     * Axis types; the String form shows underscores as spaces.
     */
    public enum AxisType {

        None,
        X,
        Y,
        X_and_Y,
        X_plus_45,
        Y_plus_45,
        X_and_Y_plus_45,
        All;
        
        /**
         * @return The String representation of this axis type.
         */
        @Override
        public String toString() {
            // Example: X_and_Y_plus_45 becomes "X and Y plus 45".
            return super.toString().replace('_', ' ');
        }
        
    }

}
