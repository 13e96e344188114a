/*
 * A pannable, zoomable Pane: content drawn in it is scaled about a pivot by the Scale and then
 * shifted by the Translate, because both are added in that order to its transforms. Dragging with
 * the primary button adds the drag distance to the Translate. The wheel multiplies or divides the
 * scale by 1.3 around the cursor. Ctrl+Shift presses are turned into synthetic scroll events, so
 * the scroll handler also serves as click-zoom. A right click opens a menu of fit actions, and fit
 * derives scale and offset from a rectangle. cleanUp detaches the four handlers stored in fields.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.awt.Toolkit;

import javafx.event.ActionEvent;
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
	public static final String ZOOM100  = "Zoom 100%";
	public static final String ZOOMFIT  = "Fit";
	public static final String ZOOMFITH = "Horizontal Fit";
	public static final String ZOOMFITV = "Vertical Fit";
	public static final String CENTER   = "Center";
	public static final String REDRAW   = "Redraw";
	public static final String COPY_IMAGE = "Copy Image to Clipboard";

	public static enum AxisType {None, X, Y, X_and_Y, X_plus_45, Y_plus_45, X_and_Y_plus_45, All;
	@Override
		public String toString() { return super.toString().replace('_',' '); }
	}
	protected Color colorBackground;
	protected AxisType axisType;

	/**
	 * Double.MAX_VALUE marks that no primary press is pending; the release handler pans only when
	 * a press was recorded.
	 */
	protected double xPointPressed    = Double.MAX_VALUE;
	protected double yPointPressed    = Double.MAX_VALUE;
	protected double xPointReleased   = Double.MAX_VALUE;
	protected double yPointReleased   = Double.MAX_VALUE;
	/**
	 * Pivot of the last wheel zoom in content coordinates; zoom100 sets it to Double.MAX_VALUE,
	 * which the scroll handler treats as no pivot.
	 */
	protected double xPointPivot;
	protected double yPointPivot;
	protected double ratioWheel;
	protected double xTranslateLast;
	protected double yTranslateLast;
	protected double ratioLast;

	protected Translate translate;
	protected Scale scale;
	protected ContextMenu contextMenuXFX;
	protected EventHandler<MouseEvent> handlerMouseClickedXFX;
	protected EventHandler<MouseEvent> handlerMousePressedXFX;
	protected EventHandler<MouseEvent> handlerMouseReleasedXFX;
	protected EventHandler<ScrollEvent> handlerMouseScrolledXFX;

	public XFXView() {
		translate   = new Translate();
		scale = new Scale();
		getTransforms().addAll(translate, scale);
		contextMenuXFX = new ContextMenu();
		MenuItem menuItem;
		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
		menuItem.setOnAction(e -> zoomFit());
		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
		menuItem.setOnAction(e -> zoomFitHorizontal());
		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
		menuItem.setOnAction(e -> zoomFitVertical());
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

		addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = e -> {
			// Check for wheel mouse emulation of scrolling events
			if (e.isControlDown() && e.isShiftDown()) return;

			if (null != contextMenuXFX && MouseButton.SECONDARY == e.getButton()) {
				contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
				e.consume();
			}
		});

		addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = e -> {
			if (e.isControlDown() && e.isShiftDown()) {
				if (e.isPrimaryButtonDown()) {
					// Primary button fires a scroll with deltaY +40, which zooms in; the event is
					// fired at the original target so it bubbles back to this view's SCROLL
					// handler.
					ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(),
																		 false, false, 0d, 40d, 0d, 0d, 1d, 1d, ScrollEvent.HorizontalTextScrollUnits.NONE, 0d, ScrollEvent.VerticalTextScrollUnits.NONE, 0d, 0, null));
					e.consume();
				} else if (e.isSecondaryButtonDown()) {
					// Secondary button fires deltaY -40, which zooms out by one step.
					ScrollEvent.fireEvent(e.getTarget(), new ScrollEvent(ScrollEvent.SCROLL, e.getSceneX(), e.getSceneY(), e.getScreenX(), e.getScreenY(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(),
																		 false, false, 0d, -40d, 0d, 0d, 1d, 1d, ScrollEvent.HorizontalTextScrollUnits.NONE, 0d, ScrollEvent.VerticalTextScrollUnits.NONE, 0d, 0, null));
					e.consume();
				}

				return;
			}

			if (MouseButton.PRIMARY == e.getButton()) {
				setCursor(Cursor.CLOSED_HAND);
				xPointPressed  = (e.getButton() == MouseButton.PRIMARY) ? e.getScreenX() : Double.MIN_VALUE;
				yPointPressed  = (e.getButton() == MouseButton.PRIMARY) ? e.getScreenY() : Double.MIN_VALUE;
			}
		});

		addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = e -> {
			if (MouseButton.PRIMARY == e.getButton()) {
				setCursor(Cursor.DEFAULT);
				if (xPointPressed != Double.MAX_VALUE && yPointPressed != Double.MAX_VALUE) {
					xPointReleased  = e.getScreenX();
					yPointReleased  = e.getScreenY();
					// The screen-space drag distance is added unscaled because the Translate sits
					// outside the Scale; pressing at x=100 and releasing at x=130 moves the
					// content 30 pixels right.
					translate.setX(translate.getX() + (xPointReleased-xPointPressed));
					translate.setY(translate.getY() + (yPointReleased-yPointPressed));
					xPointReleased = xPointPressed;
					// Resetting the sentinel makes a release without a new press leave the
					// translation untouched.
					xPointPressed  = Double.MAX_VALUE;
					yPointReleased = yPointPressed;
					yPointPressed  = Double.MAX_VALUE;
					e.consume();
				}
			}

		});

		addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = e -> {
			if (e.getDeltaY() == 0) {
				return;
			}

			double xScene = e.getSceneX();
			double yScene = e.getSceneY();

			// sceneToLocal includes this node's own transforms, so the cursor is expressed in
			// untransformed content coordinates.
			Point2D local = sceneToLocal(xScene, yScene);

			Double xt = 0d;
			Double yt = 0d;
			Double xDiff = 0d;
			Double yDiff = 0d;

			Double xxx = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3;
			Double yyy = e.getDeltaY() > 0 ? scale.getY() * 1.3 : scale.getY() / 1.3;

			if (xPointPivot != Double.MAX_VALUE) {
				// Compute difference between local points, accounting for scaling
				xt = (local.getX() - xPointPivot) / scale.getX();
				yt = (local.getY() - yPointPivot) / scale.getY();

				xDiff = local.getX() - xPointPivot - xt;
				yDiff = local.getY() - yPointPivot - yt;
			}

			// The candidate scale is one 1.3 step from the current x scale: from 1.0 it becomes
			// 1.3 on a positive delta, or about 0.769 on a negative one.
			Double ratio = e.getDeltaY() > 0 ? scale.getX() * 1.3 : scale.getX() / 1.3;
			// Only scales strictly between 0.4 and 50 are applied. For example, zooming out from
			// 0.5 gives about 0.385, which is refused with a beep.
			if (ratio > 0.4 && ratio < 50) {
				// Any offset from panning or fit is adjusted here so the point under the cursor stays
				// in place, with the new pivot at the cursor, in untransformed local coordinates.
				translate.setX(translate.getX() + (scale.getX() - 1) * (local.getX() - scale.getPivotX()));
				translate.setY(translate.getY() + (scale.getY() - 1) * (local.getY() - scale.getPivotY()));
				scale.setPivotX(local.getX());
				scale.setPivotY(local.getY());
				scale.setX(ratio);
				scale.setY(ratio);

				// Remembered so the next wheel step can compare the cursor with this pivot.
				xPointPivot = scale.getPivotX();
				yPointPivot = scale.getPivotY();

				e.consume();
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		});
	}

	public ContextMenu getContextMenuXFX() { return contextMenuXFX; }
	public void hideContextMenuXFX() {
		if (null != contextMenuXFX && contextMenuXFX.isShowing()) {
			contextMenuXFX.hide();
		}
	}

	public EventHandler<MouseEvent>  getHandlerMouseClickedXFX()  { return handlerMouseClickedXFX;  }
	public EventHandler<MouseEvent>  getHandlerMousePressedXFX()  { return handlerMousePressedXFX;  }
	public EventHandler<MouseEvent>  getHandlerMouseReleasedXFX() { return handlerMouseReleasedXFX; }
	public EventHandler<ScrollEvent> getHandlerMouseScrolledXFX() { return handlerMouseScrolledXFX; }

	/**
	 * Sums each node's boundsInParent corner while walking up the parents until a XFXView or the
	 * top is reached, giving the offset inside the view. A child at (5,5) in a group at (10,20)
	 * yields (15,25). The result is null when the node itself is null or a XFXView.
	 */
	public Point2D getOrigin(Node node) {
		if (node != null && !(node instanceof XFXView)) {
			Point2D pt = getOrigin(node.getParent());
			Bounds b = node.getBoundsInParent();

			return pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY())) : new Point2D(b.getMinX(), b.getMinY());
		} else {
			return null;
		}
	}

	/**
	 * Restores the identity transform and resets the pivot sentinel, so the next wheel zoom starts
	 * from the origin.
	 */
	public void zoom100() {
		translate.setX(0d);
		translate.setY(0d);
		scale.setX(1d);
		scale.setY(1d);
		scale.setPivotX(0d);
		scale.setPivotY(0d);
		xPointPivot = Double.MAX_VALUE;
		yPointPivot = Double.MAX_VALUE;
	}

	public static enum ZoomType {None, Fit, Horizontal, Vertical};

	/**
	 * Picks a scale for the rectangle (x,y,w,h), and with the pivot at 0 translates so the scaled
	 * rectangle centre lands on the pane centre. For a pane of 800x600 and rect 0,0,400,200, Fit
	 * gives min(2,3)=2 with translate (0,100). None keeps scale 1 and only centres. A zero w or h
	 * makes the double division infinite.
	 */
	public void fit(double x, double y, double w, double h, ZoomType zoomType) {
		if (CUtil.isSuperUser()) printBounds(x, y, w, h);
		Bounds bounds = getLayoutBounds();
		Double xCenterPane = bounds.getWidth() / 2d;
		Double yCenterPane = bounds.getHeight() / 2d;

		if (CUtil.isSuperUser()) printBounds(0d, 0d, bounds.getWidth(), bounds.getHeight());

		Double ratio = 1d;
		if (zoomType == ZoomType.Fit) {
			// Fit takes the smaller ratio so the whole rectangle stays visible in both directions.
			ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
		} else if (zoomType == ZoomType.Horizontal) {
			ratio = bounds.getWidth() / w;
		} else if (zoomType == ZoomType.Vertical) {
			ratio = bounds.getHeight() / h;
		}

		Double xx = xCenterPane - (x + w/2d) * ratio;
		Double yy = yCenterPane - (y + h/2d) * ratio;

		translate.setX(xx);
		translate.setY(yy);
		scale.setPivotX(0d);
		scale.setPivotY(0d);
		scale.setX(ratio);
		scale.setY(ratio);

		if (CUtil.isSuperUser()) printTransforms();
	}

	public void zoomFit() {
		// Does nothing with no children; a first child that is not a Pane throws
		// ClassCastException.
		if (getChildren().size() > 0) {
			Pane pane = (Pane)getChildren().get(0);
			Bounds bounds = pane.getBoundsInLocal();
			fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
		}
	}

	public void zoomFitHorizontal() {
		// Unlike zoomFit, this assumes a first child exists and throws IndexOutOfBoundsException
		// on an empty pane; zoomFitVertical and center behave the same.
		Bounds bounds = getChildren().get(0).getBoundsInLocal();

		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
	}

	public void zoomFitVertical() {
		Bounds bounds = getChildren().get(0).getBoundsInLocal();

		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
	}
	public void center() {
		Bounds bounds = getChildren().get(0).getBoundsInLocal();

		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
	}

	/**
	 * Does nothing in this class, although the menu's Redraw item calls it.
	 */
	public void redraw() {}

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
	 * Removal needs the exact handler instances, which is why they are kept in fields; the context
	 * menu itself is left in place.
	 */
	@Override
	public void cleanUp() {
		removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
		removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
		removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
		removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);

	}

}
