/*
 * A JavaFX pane that pans and zooms its content by applying a Translate and then a Scale transform
 * to itself. Handlers added in the constructor change those two transforms: a primary-button drag
 * pans when the button is released, the wheel zooms around the cursor, Ctrl+Shift presses fake
 * wheel steps, and a right click opens a context menu. The menu items call the fit, zoom and
 * center methods, which frame the bounds of the first child through fit(). The handlers are kept
 * in fields so that cleanUp() can remove the same instances later.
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

    // zoom operations
    public static final String ZOOM100 = "Zoom 100%";
    /**
     * Menu labels; the constructor passes these strings to the MenuItems it builds.
     */
    public static final String ZOOMFIT = "Fit";
    public static final String ZOOMFITH = "Horizontal Fit";
    public static final String ZOOMFITV = "Vertical Fit";
    public static final String CENTER = "Center";
    public static final String REDRAW = "Redraw";
    public static final String COPY_IMAGE = "Copy Image to Clipboard";

    /**
     * Chooses how fit() derives its ratio; None keeps a ratio of 1.0, so the content is only
     * centered.
     */
    public enum ZoomType {
        None, Fit, Horizontal, Vertical
    }

    public static enum AxisType {
        None, X, Y, X_and_Y, X_plus_45, Y_plus_45, X_and_Y_plus_45, All;

        @Override
        public String toString() {
            // Shows constants with spaces, for example X_plus_45 becomes "X plus 45".
            return super.toString().replace('_', ' ');
        }
    };

    protected Color colorBackground;
    protected AxisType axisType;
    /**
     * Double.MAX_VALUE means no primary press is pending, so the release handler pans nothing and
     * lets the event bubble.
     */
    protected double xPointPressed = Double.MAX_VALUE;
    protected double yPointPressed = Double.MAX_VALUE;
    protected double xPointReleased = Double.MAX_VALUE;
    protected double yPointReleased = Double.MAX_VALUE;

    /**
     * Cursor pivot saved after each accepted wheel step; zoom100() sets it back to
     * Double.MAX_VALUE.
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
        // Order matters: the translate is applied after the scale, so translate values are in
        // parent units and a drag of N screen pixels pans by N regardless of zoom.
        getTransforms().addAll(translate, scale);

        MenuItem menuItem;
        contextMenuXFX = new ContextMenu();
        this.contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
        menuItem.setOnAction(e -> {
            zoomFit();
        });
        this.contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
        menuItem.setOnAction(e -> {
            zoomFitHorizontal();
        });
        this.contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
        menuItem.setOnAction(e -> {
            zoomFitVertical();
        });

        // The first three items are always present; the rest appear only when CUtil.isSuperUser()
        // returns true when the view is built.
        if (CUtil.isSuperUser()) {
            this.contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOM100));
            menuItem.setOnAction(e -> {
                zoom100();
            });
            this.contextMenuXFX.getItems().add(menuItem = new MenuItem(CENTER));
            menuItem.setOnAction(e -> {
                center();
            });
            this.contextMenuXFX.getItems().add(menuItem = new MenuItem(REDRAW));
            menuItem.setOnAction(e -> {
                redraw();
            });
            this.contextMenuXFX.getItems().add(new SeparatorMenuItem());
            this.contextMenuXFX.getItems().add(menuItem = new MenuItem(COPY_IMAGE));
            menuItem.setOnAction(e -> {
                copyImageToClipboard();
            });
        }

        // Ctrl+Shift clicks are left to the pressed handler, which turns them into zoom steps, so
        // they never open the menu.
        addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = e -> {
            // If Control and Shift are down, then get out of Event Handler.
            if ((e.isControlDown() && e.isShiftDown())) {
                return;
            }

            if (contextMenuXFX != null) {
                if (MouseButton.SECONDARY == e.getButton()) {
                    this.contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
                    e.consume();
                }
            }
        });

        // With Ctrl+Shift held, primary fires a synthetic scroll with deltaY 40 (zoom in) and
        // secondary one with -40 (zoom out), both handled by the scroll handler below.
        addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = e -> {
            // If Control and Shift are down, then imitate the ScrollEvent.
            if ((e.isControlDown() && e.isShiftDown())) {
                if (e.isPrimaryButtonDown()) {
                    ScrollEvent.fireEvent(e.getTarget(),
                            new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(), false, false,
                                    0.0, 40.0, 0.0, 0.0, 1.0, 1.0, ScrollEvent.HorizontalTextScrollUnits.NONE, 0.0, ScrollEvent.VerticalTextScrollUnits.NONE, 0.0, 0, null));
                    e.consume();
                } else if (e.isSecondaryButtonDown()) {
                    ScrollEvent.fireEvent(e.getTarget(),
                            new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(), false, false,
                                    0.0, -40.0, 0.0, 0.0, 1.0, 1.0, ScrollEvent.HorizontalTextScrollUnits.NONE, 0.0, ScrollEvent.VerticalTextScrollUnits.NONE, 0.0, 0, null));
                    e.consume();
                }

                return;
            }

            // Screen coordinates are stored, so the pan delta does not depend on the current
            // transforms.
            if (MouseButton.PRIMARY == e.getButton()) {
                // Change the cursor to a closed hand to indicate a grabbed
                // situation.
                setCursor(Cursor.CLOSED_HAND);

                // Save mouse pressed coordinates.
                xPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenX() : Double.MIN_VALUE;
                yPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenY() : Double.MIN_VALUE;
            }
        });

        addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = e -> {
            if (MouseButton.PRIMARY == e.getButton()) {
                // Change the cursor to indicate no grabbed situation.
                setCursor(Cursor.DEFAULT);

                // Adjust panning by x and y offsets only if previously from
                // pressed.
                // If pressed was untouched, then do nothing, allow bubbling UP
                // of event.
                if (xPointPressed != Double.MAX_VALUE && yPointPressed != Double.MAX_VALUE) {
                    xPointReleased = e.getScreenX();
                    yPointReleased = e.getScreenY();

                    // Adjust The Panning.
                    translate.setX(translate.getX() + (xPointReleased - xPointPressed));
                    translate.setY(translate.getY() + (yPointReleased - yPointPressed));

                    // Reset pressed points.
                    xPointReleased = xPointPressed;
                    xPointPressed = Double.MAX_VALUE;
                    yPointReleased = yPointPressed;
                    yPointPressed = Double.MAX_VALUE;

                    // Consume event.
                    e.consume();
                }
            }
        });

        // Add mouse wheel handling.
        addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = e -> {
            // Horizontal-only scrolling has no effect here and is not consumed.
            if (e.getDeltaY() == 0) {
                return;
            }

            // Get Scene points.
            double xScene = e.getSceneX();
            double yScene = e.getSceneY();

            // Convert scene to local coordinates
            Point2D local = sceneToLocal(xScene, yScene);

            Double xt = 0.0;
            Double yt = 0.0;

            Double xDiff = 0.0;
            Double yDiff = 0.0;

            Double ratioX = e.getDeltaY() > 0.0 ? scale.getX() * 1.3 : scale.getX() / 1.3;
            Double ratioY = e.getDeltaY() > 0.0 ? scale.getY() * 1.3 : scale.getY() / 1.3;

            if (xPointPivot != Double.MAX_VALUE) {
                xt = (local.getX() - xPointPivot) / scale.getX();
                yt = (local.getY() - yPointPivot) / scale.getY();
                xDiff = (local.getX() - xPointPivot) - xt;
                yDiff = (local.getY() - yPointPivot) - yt;
            }

            // Compute the new zoom ratio from the wheel direction.
            Double ratio;
            // Each wheel step multiplies or divides the current X scale by 1.3, and the result is
            // used for both axes, e.g. 1.0 becomes 1.3 or about 0.769.
            if (e.getDeltaY() > 0.0) {
                ratio = scale.getX() * 1.3;
            } else {
                ratio = scale.getX() / 1.3;
            }

            // Adjust scale if within limits, otherwise beep at the edges -
            // full zoom in of 50x and zoom out of 0.4x.
            if (ratio > 0.4 && ratio < 50.0) {
                // Set zoom pivot, keeping the point under the cursor in place, and do this only
                // when scaling needs to be done.
                translate.setX(translate.getX() + (scale.getX() - 1) * (local.getX() - scale.getPivotX()));
                // Accumulated panning is adjusted on every accepted zoom step, and the cursor's
                // local point becomes the new pivot.
                translate.setY(translate.getY() + (scale.getY() - 1) * (local.getY() - scale.getPivotY()));
                scale.setPivotX(local.getX());
                scale.setPivotY(local.getY());

                scale.setX(ratio);
                scale.setY(ratio);

                // Do final zoom pivot save.
                xPointPivot = scale.getPivotX();
                yPointPivot = scale.getPivotY();

                // consume the event!
                e.consume();
            } else {
                // The scale and translate stay as they were, and the event is left unconsumed.
                Toolkit.getDefaultToolkit().beep();
            }
        });
    }

    // Retrieve context menu
    public ContextMenu getContextMenuXFX() {
        return contextMenuXFX;
    }

    // Helper function to hide context menu.
    public void hideContextMenuXFX() {
        if (contextMenuXFX != null) {
            if (contextMenuXFX.isShowing()) {
                contextMenuXFX.hide();
            }
        }
    }

    // Event handlers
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

    public Point2D getOrigin(Node node) {
        // Adds up the top-left corners of each node's bounds in its parent, from the node up to
        // but not including the nearest XFXView ancestor. For example, a child at (10, 5) inside a
        // group at (100, 50) inside the view gives (110, 55). Null is returned for a null node or
        // for the view itself.
        if (node != null && !(node instanceof XFXView)) {
            Point2D pt = getOrigin(node.getParent());
            Bounds b = node.getBoundsInParent();
            // The topmost node below the view gets a null result from its parent, so its own
            // corner starts the sum.
            return pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY())) : new Point2D(b.getMinX(), b.getMinY());
        } else {
            return null;
        }
    }

    // Zoom back to 100%.
    public void zoom100() {
        // Reset panning and zoom.
        translate.setX(0.0);
        translate.setY(0.0);
        scale.setX(1);
        scale.setY(1);
        scale.setPivotX(0.0);
        scale.setPivotY(0.0);

        // Reset pivot mouse wheel initial point.
        xPointPivot = Double.MAX_VALUE;
        yPointPivot = Double.MAX_VALUE;
    }

    /**
     * Sets the scale so the rectangle (x, y, w, h) fills this pane's layout bounds, and sets the
     * translate so the rectangle's center lands on the pane's center. For example, a pane of
     * 800x600 and a rectangle (0, 0, 400, 200) with Fit give ratio min(2, 3) = 2 and translate (0,
     * 100).
     */
    public void fit(double x, double y, double w, double h, ZoomType zoomType) {
        if (CUtil.isSuperUser()) {
        printBounds(x, y, w, h);
        }

        Bounds bounds = getLayoutBounds();
        Double xCenterPane = bounds.getWidth() / 2;
        Double yCenterPane = bounds.getHeight() / 2;
        if (CUtil.isSuperUser()) {
        printBounds(0.0, 0.0, bounds.getWidth(), bounds.getHeight());
        }

        Double ratio = 1.0;
        if (zoomType == ZoomType.Fit) {
            // A zero width or height makes that ratio infinite, so Fit takes the other axis's
            // ratio.
            ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
        } else if (zoomType == ZoomType.Horizontal) {
            ratio = bounds.getWidth() / w;
        } else if (zoomType == ZoomType.Vertical) {
            ratio = bounds.getHeight() / h;
        }
        Double xx = xCenterPane - ((x + w / 2.0) * ratio);
        Double yy = yCenterPane - ((y + h / 2.0) * ratio);
        translate.setX(xx);
        translate.setY(yy);
        // The pivot is zeroed because the translate formula above assumes scaling about the
        // origin.
        scale.setPivotX(0.0);
        scale.setPivotY(0.0);
        scale.setX(ratio);
        scale.setY(ratio);

        if (CUtil.isSuperUser()) {
        printTransforms();
        }
    }

    public void zoomFit() {
        // Fit the bounds of the first child pane.
        if (getChildren().size() > 0) {
            // The cast needs the first child to be a Pane, while the horizontal and vertical
            // variants accept any Node.
            Pane pane = (Pane) getChildren().get(0);
            Bounds bounds = pane.getBoundsInLocal();
            fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
        }
    }

    public void zoomFitHorizontal() {
        if (getChildren().size() == 0) {
            return;
        }
        // Fit based on the first child, hence the index of '0'.
        Node pane = (Node) getChildren().get(0);
        Bounds bounds = pane.getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
    }

    public void zoomFitVertical() {
        if (getChildren().size() == 0) {
            return;
        }
        // Fit based on the first child, hence the index of '0'.
        Node pane = (Node) getChildren().get(0);
        Bounds bounds = pane.getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
    }

    public void center() {
        // Uses ZoomType.None, so the scale also goes back to 1.0 while the first child is
        // centered.
        Node pane = (Node) getChildren().get(0);
        Bounds bounds = pane.getBoundsInLocal();
        fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
    }

    /**
     * An empty hook called from the Redraw menu item; subclasses can override it.
     */
    public void redraw() {
        // Do nothing for default redraw.
    }

    // Method to copy imaged to Clipboard.
    public void copyImageToClipboard() {
        // Save the image to the clipboard.
        XFXUtil.saveImageToClipboard(XFXUtil.getNodeImage(this));
    }

    /**
     * Writes the current translate, pivot and scale to standard error; fit() calls it only for
     * super users.
     */
    public void printTransforms() {
        System.err.println("---");
        System.err.println("Translate  x: " + translate.getX() + " y: " + translate.getY());
        System.err.println("Pivot      x: " + scale.getPivotX() + " y: " + scale.getPivotY());
        System.err.println("Scale      x: " + scale.getX() + " y: " + scale.getY());

    }

    public void printBounds(double x, double y, double w, double h) {
        System.err.println("---");
        System.err.println("x: " + x + ", " + "y: " + y + ", " + "w: " + w + ", " + "h: " + h);
    }

    @Override
    public void cleanUp() {
        // The stored handler references must be the same instances that were added, or removal has
        // no effect; the context menu itself is left in place.
        removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
        removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
        removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
        removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);
    }
}
