/*
 * A pane that lets the user pan and zoom its content by changing a Translate and a Scale held in
 * its own transform list. Dragging with the primary button shifts the translation by the screen
 * distance between press and release. The wheel rescales by a factor of 1.3 around the cursor. The
 * context menu and the public zoom methods reset the view, or fit or center the first child
 * through fit. Pan and zoom share the press and pivot fields, and the four handlers are kept in
 * fields so cleanUp can remove them.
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

public class XFXView extends Pane implements XFXCleanable {
    /**
     * Chooses how fit derives its ratio: Fit takes the smaller of the width and height ratios,
     * Horizontal and Vertical use one axis only, and None keeps ratio 1.0 so the content is only
     * centered.
     */
    public enum ZoomType {
        None,
        Fit,
        Horizontal,
        Vertical
    }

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
         * Shows the constant with spaces in place of underscores, so X_and_Y_plus_45 reads as "X
         * and Y plus 45".
         */
        @Override
        public String toString() {
            return super.toString().replace('_', ' ');
        }
    }

    public static final String ZOOM100 = "Zoom 100%";
    public static final String ZOOMFIT = "Fit";
    public static final String ZOOMFITH = "Horizontal Fit";
    public static final String ZOOMFITV = "Vertical Fit";
    public static final String CENTER = "Center";
    public static final String REDRAW = "Redraw";
    public static final String COPY_IMAGE = "Copy Image to Clipboard";

    protected Color colorBackground;
    protected AxisType axisType;

    /**
     * Double.MAX_VALUE marks that no primary press is pending; the release handler ignores a
     * release while the press fields hold it.
     */
    protected double xPointPressed = Double.MAX_VALUE;
    protected double yPointPressed = Double.MAX_VALUE;
    protected double xPointReleased = Double.MAX_VALUE;
    protected double yPointReleased = Double.MAX_VALUE;

    /**
     * Pivot of the last wheel zoom in local coordinates; zoom100 sets both to Double.MAX_VALUE.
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

    public XFXView() {
        // With translate before scale in the list, a local point is scaled first and then
        // translated. Translate is therefore in parent pixels, so a drag's screen delta can be
        // added to it directly, and with pivot 0 the pane maps a local x to translate.x + scale.x
        // * x.
        getTransforms().addAll(translate, scale);

        MenuItem menuItem;

        contextMenuXFX = new ContextMenu();

        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
        menuItem.setOnAction(event -> zoomFit());

        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
        menuItem.setOnAction(event -> zoomFitHorizontal());

        contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
        menuItem.setOnAction(event -> zoomFitVertical());

        // The last four items and the separator are added only for super users.
        if (CUtil.isSuperUser()) {
            contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOM100));
            menuItem.setOnAction(event -> zoom100());

            contextMenuXFX.getItems().add(menuItem = new MenuItem(CENTER));
            menuItem.setOnAction(event -> center());

            contextMenuXFX.getItems().add(menuItem = new MenuItem(REDRAW));
            menuItem.setOnAction(event -> redraw());

            contextMenuXFX.getItems().add(new SeparatorMenuItem());

            contextMenuXFX.getItems().add(menuItem = new MenuItem(COPY_IMAGE));
            menuItem.setOnAction(event -> copyImageToClipboard());
        }

        // Ctrl+Shift clicks are left alone because those presses drive zoom below; a secondary
        // click opens the menu at the pointer's screen position and is consumed.
        addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = e -> {
            if ((e.isControlDown() && e.isShiftDown())) {
                return;
            } else if (contextMenuXFX != null && MouseButton.SECONDARY == e.getButton()) {
                contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
                e.consume();
            }
        });

        // Ctrl+Shift with the primary button fires a scroll with deltaY 40 (zoom in), and with the
        // secondary button one with deltaY -40 (zoom out), at the press target, so the scroll
        // handler on this pane zooms without a wheel. Any other primary press starts a pan by
        // recording its screen point.
        addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = e -> {
            if ((e.isControlDown() && e.isShiftDown())) {
                // Synthesize scroll event
                if (e.isPrimaryButtonDown()) {
                    ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(),
                            e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(),
                            e.isMetaDown(), false, false, 0, 40, 0, 0, 1, 1, ScrollEvent.HorizontalTextScrollUnits.NONE,
                            0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));

                    e.consume();
                } else if (e.isSecondaryButtonDown()) {
                    ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(),
                            e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(),
                            e.isMetaDown(), false, false, 0, -40, 0, 0, 1, 1, ScrollEvent.HorizontalTextScrollUnits.NONE,
                            0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));

                    e.consume();
                }
            } else if (MouseButton.PRIMARY == e.getButton()) {
                setCursor(Cursor.CLOSED_HAND);

                xPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenX() : Double.MIN_VALUE;
                yPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenY() : Double.MIN_VALUE;
            }
        });

        addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = e -> {
            if (MouseButton.PRIMARY == e.getButton()) {
                setCursor(Cursor.DEFAULT);

                // A release with no recorded press, such as one after a Ctrl+Shift press, only
                // restores the cursor.
                if (xPointPressed == Double.MAX_VALUE || yPointPressed == Double.MAX_VALUE) {
                    return;
                }

                xPointReleased = e.getScreenX();
                yPointReleased = e.getScreenY();

                // The pan is applied once, at release: a press at screen (100, 200) released at
                // (130, 180) adds 30 to translate x and -20 to translate y.
                translate.setX(translate.getX() + (xPointReleased - xPointPressed));
                translate.setY(translate.getY() + (yPointReleased - yPointPressed));

                xPointReleased = xPointPressed;
                // Resetting the press point to the sentinel makes a later release without a new
                // press do nothing.
                xPointPressed = Double.MAX_VALUE;

                yPointReleased = yPointPressed;
                yPointPressed = Double.MAX_VALUE;

                e.consume();
            }
        });

        addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = e -> {
            // Scrolls with no vertical delta, such as purely horizontal ones, do not zoom.
            if (e.getDeltaY() == 0) {
                return;
            }

            double xScene = e.getSceneX();
            double yScene = e.getSceneY();

            // The cursor's scene point is converted through the current transforms into unscaled
            // local coordinates, which become the new scale pivot.
            Point2D local = sceneToLocal(xScene, yScene);

            Double xt = 0.0d, yt = 0.0d, xDiff = 0.0d, yDiff = 0.0d;

            Double ratio = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3, ratioY = e.getDeltaY() > 0
                    ? scale.getY() * 1.3
                    : scale.getY() / 1.3;

            if (xPointPivot != Double.MAX_VALUE) {
                xt = (local.getX() - xPointPivot) / scale.getX();
                yt = (local.getY() - yPointPivot) / scale.getY();

                xDiff = local.getX() - xPointPivot - xt;
                yDiff = local.getY() - yPointPivot - yt;
            }

            // Each notch multiplies or divides the current x scale by 1.3, and both axes get that
            // value, so zoom stays uniform; from 1.0, up gives 1.3 and down gives about 0.769.
            ratio = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3;

            // Only ratios strictly between 0.4 and 50 are taken. From 1.0, three steps down reach
            // about 0.455, and a fourth (about 0.350) is refused with a system beep and the event
            // left unconsumed.
            if (ratio > 0.4 && ratio < 50) {
                // Any earlier pan or fit offset is adjusted, so scaling pivots on the cursor's local
                // point.
                translate.setX(translate.getX() + (scale.getX() - 1) * (local.getX() - scale.getPivotX()));
                // A scale s about pivot P maps x to s*x + (1-s)*P, so moving the pivot to L shifts
                // the image by (1-s)*(L-P). Adding (s-1)*(L-P) under the old scale cancels that
                // shift before the new ratio is set: with s 2, P 0 and L 100, translate grows by
                // 100 and every point stays put.
                translate.setY(translate.getY() + (scale.getY() - 1) * (local.getY() - scale.getPivotY()));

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

    public ContextMenu getContextMenuXFX() {
        return contextMenuXFX;
    }

    public void hideContextMenuXFX() {
        if (contextMenuXFX != null && contextMenuXFX.isShowing()) {
            contextMenuXFX.hide();
        }
    }

    public EventHandler<MouseEvent> getHandlerMouseClickedXFX() {
        return handlerMouseClickedXFX;
    }

    public EventHandler<MouseEvent> getHandlerMousePressedXFX() {
        return handlerMousePressedXFX;
    }

    public EventHandler<MouseEvent> getHandlerMouseReleasedXFX() {
        return handlerMouseReleasedXFX;
    }

    public EventHandler<ScrollEvent> getHandlerMouseScrolledXFX() {
        return handlerMouseScrolledXFX;
    }

    /**
     * Adds up the top-left corners of each node's bounds in its parent, from node up to but not
     * including the nearest enclosing XFXView, giving the node's origin in that view's
     * coordinates. A node at (10, 5) inside a parent at (20, 30) that sits directly in the view
     * yields (30, 35). Returns null for a null node or an XFXView itself; with no XFXView ancestor
     * it sums up to the scene root.
     */
    public Point2D getOrigin(Node node) {
        if (node != null && !(node instanceof XFXView)) {
            Point2D pt = getOrigin(node.getParent());
            Bounds b = node.getBoundsInParent();

            return pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY()))
                    : new Point2D(b.getMinX(), b.getMinY());
        }

        return null;
    }

    /**
     * Returns to the identity view and sets the wheel pivot fields back to the Double.MAX_VALUE
     * marker.
     */
    public void zoom100() {
        translate.setX(0);
        translate.setY(0);

        scale.setX(1);
        scale.setY(1);

        scale.setPivotX(0);
        scale.setPivotY(0);

        xPointPivot = Double.MAX_VALUE;
        yPointPivot = Double.MAX_VALUE;
    }

    /**
     * Scales the local rectangle (x, y, w, h) by a ratio that zoomType picks against this pane's
     * layout size, and translates it so the rectangle's center lands on the pane's center. For an
     * 800 by 600 pane and a 400 by 100 rectangle at 0, 0 with Fit, ratio is min(2, 6) = 2,
     * translate x is 400 - 200 * 2 = 0 and translate y is 300 - 50 * 2 = 200.
     */
    public void fit(double x, double y, double w, double h, ZoomType zoomType) {
        // Super users get the target rectangle, the pane size and the resulting transforms printed
        // to standard error.
        if (CUtil.isSuperUser()) {
            printBounds(x, y, w, h);
        }

        Bounds bounds = getLayoutBounds();

        Double xCenterPane = bounds.getWidth() / 2.0;
        Double yCenterPane = bounds.getHeight() / 2.0;

        if (CUtil.isSuperUser()) {
            printBounds(0, 0, bounds.getWidth(), bounds.getHeight());
        }

        Double ratio = 1.0;

        if (zoomType == ZoomType.Fit) {
            ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
        } else if (zoomType == ZoomType.Horizontal) {
            ratio = bounds.getWidth() / w;
        } else if (zoomType == ZoomType.Vertical) {
            ratio = bounds.getHeight() / h;
        }

        Double xx = xCenterPane - (x + w / 2.0) * ratio, yy = yCenterPane - (y + h / 2.0) * ratio;

        translate.setX(xx);
        translate.setY(yy);

        scale.setPivotX(0);
        scale.setPivotY(0);

        scale.setX(ratio);
        scale.setY(ratio);

        if (CUtil.isSuperUser()) {
            printTransforms();
        }
    }

    /**
     * Does nothing when the pane has no children; the first child must be a Pane or the cast
     * throws ClassCastException.
     */
    public void zoomFit() {
        if (getChildren().size() > 0) {
            Pane pane = (Pane) getChildren().get(0);
            Bounds bounds = pane.getBoundsInLocal();
            fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
        }
    }

    /**
     * Unlike zoomFit, this method and the two after it read the first child without a check, so an
     * empty pane throws IndexOutOfBoundsException.
     */
    public void zoomFitHorizontal() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
    }

    public void zoomFitVertical() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
    }

    /**
     * ZoomType.None keeps ratio 1.0, so the first child is centered at its natural size.
     */
    public void center() {
        Bounds bounds = getChildren().get(0).getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
    }

    /**
     * Does nothing here; the Redraw menu item calls it.
     */
    public void redraw() {
    };

    /**
     * Takes the image that XFXUtil.getNodeImage produces for this whole pane and hands it to
     * XFXUtil.saveImageToClipboard.
     */
    public void copyImageToClipboard() {
        XFXUtil.saveImageToClipboard(XFXUtil.getNodeImage(this));
    }

    public void printTransforms() {
        System.err.println("---");

        System.err.println("Translate  x: " + translate.getX() + " y: " + translate.getY());

        System.err.println("Pivot      x: " + scale.getPivotX() + " y: " + scale.getPivotY());

        System.err.println("Scale      x: " + scale.getX() + " y: " + scale.getY());
    }

    public void printBounds(double x, double y, double w, double h) {
        System.err.println("---");

        System.err.println("x: " + x + ", y: " + y + ", w: " + w + ", h: " + h);
    }

    /**
     * Removes the four handlers through the references kept at construction, since a new lambda
     * would not match the registered one; the context menu is left in place.
     */
    @Override
    public void cleanUp() {
        removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
        removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
        removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
        removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);
    }
}
