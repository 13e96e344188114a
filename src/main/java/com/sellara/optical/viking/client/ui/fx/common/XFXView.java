/*
 * Pans and zooms its children by applying a Translate followed by a Scale to the pane itself. A
 * primary-button drag adds the screen distance between press and release to the translation. Wheel
 * scrolls, or ctrl+shift presses that fire synthetic scrolls, multiply or divide the scale by 1.3
 * around the point under the mouse. A right-click context menu offers fit and centre actions, plus
 * reset, redraw and copy for super users; most of these go through fit, which sets both transforms
 * from the first child's bounds. The four input handlers are kept in fields so cleanUp can remove
 * the same instances.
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

	public static final String ZOOM100 = "Zoom 100%";
	public static final String ZOOMFIT = "Fit";
	public static final String ZOOMFITH = "Horizontal Fit";
	public static final String ZOOMFITV = "Vertical Fit";
	public static final String CENTER = "Center";
	public static final String REDRAW = "Redraw";
	public static final String COPY_IMAGE = "Copy Image to Clipboard";

	public enum ZoomType {
		None,
		Fit,
		Horizontal,
		Vertical,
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
		 * Underscores become spaces for display, so X_plus_45 prints as "X plus 45".
		 */
		@Override
		public String toString() {
			return super.toString().replace('_', ' ');
		}
	}

	protected Color colorBackground;
	protected AxisType axisType;

	/**
	 * MAX_VALUE marks that no primary press is recorded; the release handler skips panning while
	 * either coordinate holds it.
	 */
	protected double xPointPressed = Double.MAX_VALUE;
	protected double yPointPressed = Double.MAX_VALUE;

	protected double xPointReleased = Double.MAX_VALUE;
	protected double yPointReleased = Double.MAX_VALUE;

	/**
	 * Last zoom pivot in local coordinates, copied from the scale after each accepted scroll zoom;
	 * zoom100 sets it to MAX_VALUE.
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
		// With this order a local point q is drawn at translate + pivot + scale*(q - pivot), which
		// the scroll and fit arithmetic below rely on.
		getTransforms().addAll(translate, scale);

		contextMenuXFX = new ContextMenu();

		MenuItem menuItem;

		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
		menuItem.setOnAction(e -> zoomFit());

		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
		menuItem.setOnAction(e -> zoomFitHorizontal());
		contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
		menuItem.setOnAction(e -> zoomFitVertical());
		
		// Everyone gets the three fit items; reset, centre, redraw and copy are added only for
		// super users.
		if ( CUtil.isSuperUser() ) {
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

		// Ctrl+shift clicks are skipped so that a ctrl+shift right-click, which the press handler
		// turns into a zoom-out, doesn't also open the menu.
		this.addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = e -> {

			// Check if the user just performs a shift+ctrl and drags the mouse.

			if ( e.isControlDown() && e.isShiftDown() ) {
				return;
			}

			// If there is a context menu and we right-click then show it and consume the event.

			if ( contextMenuXFX != null && MouseButton.SECONDARY == e.getButton() ) {
				contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
				e.consume();
			}
			
		});

		this.addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = e -> {

			// If the control and shift keys are down and either left or right mouse button is
			// pressed, then just perform a single wheel rotation and consume the event.
			// This event works in conjunction with the zooming wheel rotation handler defined below.

			if ( e.isControlDown() && e.isShiftDown() ) {
				if ( e.isPrimaryButtonDown() ) {
					// A deltaY of +40 reaches the scroll handler below as one zoom-in step; the
					// secondary branch sends -40 for a zoom-out, and only the sign is used there.
					ScrollEvent.fireEvent(
						e.getTarget(),
						new ScrollEvent(
							ScrollEvent.SCROLL,
							e.getSceneX(), 
							e.getSceneY(),
							e.getScreenX(), 
							e.getScreenY(),
							e.isShiftDown(),
							e.isControlDown(),
							e.isAltDown(),
							e.isMetaDown(),
							false, 
							false, 
							0, 
							40, 
							0, 
							0, 
							1, 
							1, 
							ScrollEvent.HorizontalTextScrollUnits.NONE, 
							0, 
							ScrollEvent.VerticalTextScrollUnits.NONE, 
							0, 
							0,
							null
						)
					);
					e.consume();
				} else if ( e.isSecondaryButtonDown() ) {
					ScrollEvent.fireEvent(
						e.getTarget(),
						new ScrollEvent(
							ScrollEvent.SCROLL,
							e.getSceneX(), 
							e.getSceneY(),
							e.getScreenX(), 
							e.getScreenY(),
							e.isShiftDown(),
							e.isControlDown(),
							e.isAltDown(),
							e.isMetaDown(),
							false, 
							false, 
							0, 
							-40, 
							0, 
							0, 
							1, 
							1, 
							ScrollEvent.HorizontalTextScrollUnits.NONE, 
							0, 
							ScrollEvent.VerticalTextScrollUnits.NONE, 
							0, 
							0,
							null
						)
					);
					e.consume();
				}
			} else if ( MouseButton.PRIMARY == e.getButton() ) {
				// A plain primary press starts a pan; ctrl+shift presses never record a point, so
				// their release doesn't pan.
				setCursor(Cursor.CLOSED_HAND);

				// Set the point pressed iff the left (primary) mouse button is pressed.

				xPointPressed = (e.getButton() == MouseButton.PRIMARY ? e.getScreenX() : Double.MIN_VALUE);
				yPointPressed = (e.getButton() == MouseButton.PRIMARY ? e.getScreenY() : Double.MIN_VALUE);
			} 

		});

		// Pan the drawing by computing the difference between the mouse screen points pressed and released.

		this.addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = e -> {
			if ( MouseButton.PRIMARY == e.getButton() ) {
				setCursor(Cursor.DEFAULT);

				if ( xPointPressed == Double.MAX_VALUE || yPointPressed == Double.MAX_VALUE ) {
					return;
				}

				xPointReleased = e.getScreenX();
				yPointReleased = e.getScreenY();

				// The screen-pixel delta is added without conversion, e.g. a press at x=300 and
				// release at x=350 shifts the drawing 50 to the right.
				translate.setX(translate.getX() + (xPointReleased - xPointPressed));
				translate.setY(translate.getY() + (yPointReleased - yPointPressed));

				xPointReleased = xPointPressed;
				// Back to the sentinel, so a later release without a fresh press does nothing.
				xPointPressed = Double.MAX_VALUE;

				yPointReleased = yPointPressed;
				yPointPressed = Double.MAX_VALUE;

				e.consume();
			}
		});

		// Zoom the drawing by computing the ratios based on the current mouse point
		// and scrolling the mouse wheel.

		this.addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = e -> {
			// Scrolls with no vertical delta, such as purely horizontal ones, are ignored.
			if ( e.getDeltaY() == 0 ) {
				return;
			}

			double xScene = e.getSceneX();
			double yScene = e.getSceneY();	
			// Mouse position in this pane's local space, before its own translate and scale, which
			// is the space the Scale pivot is expressed in.
			javafx.geometry.Point2D local = sceneToLocal(xScene, yScene);

			Double xt = 0.0;
			Double yt = 0.0;

			Double xDiff =  0.0;
			Double yDiff =  0.0;

			Double xRatio = e.getDeltaY() > 0 ? (scale.getX() * 1.3) : (scale.getX() / 1.3);
			Double yRatio = e.getDeltaY() > 0 ? (scale.getY() * 1.3) : (scale.getY() / 1.3);

			if (xPointPivot != Double.MAX_VALUE) {
				xt = (local.getX() - xPointPivot) / scale.getX();
				yt = (local.getY() - yPointPivot) / scale.getY();

				xDiff = local.getX() - xPointPivot - xt;
				yDiff = local.getY() - yPointPivot - yt;

			}

			// Only the sign of deltaY counts: each step multiplies or divides by 1.3 regardless of
			// the wheel amount.
			Double ratio = e.getDeltaY() > 0 ? (scale.getX() * 1.3) : (scale.getX() / 1.3);

			// Example: from 0.5 a zoom-out gives about 0.385 and is refused; from 40 a zoom-in
			// gives 52 and is refused.
			if (ratio > .4 && ratio < 50) {
				// The translation is adjusted and the pivot moved to the point under the mouse, so
				// that point stays fixed on screen while zooming.
				translate.setX(translate.getX() + (scale.getX() - 1) * (local.getX() - scale.getPivotX()));
				translate.setY(translate.getY() + (scale.getY() - 1) * (local.getY() - scale.getPivotY()));

				// Moving the pivot from p0 to p1 at scale s would shift the drawing by
				// (1-s)(p1-p0), which the translation change above cancels. Example: s=2, pivot 0,
				// mouse at 100: translation grows by 100 and 100+2(q-100)+100 is still 2q. Scaling
				// about the new pivot then keeps the point under the mouse fixed.
				scale.setPivotX(local.getX());
				scale.setPivotY(local.getY());

				scale.setX(ratio);
				scale.setY(ratio);

				xPointPivot = scale.getPivotX();
				yPointPivot = scale.getPivotY();

				// Consumed only when the zoom is applied; a refused zoom lets the scroll bubble
				// on.
				e.consume();
			} else {

				// Beep when the zoom ratio would leave the allowed range.

				Toolkit.getDefaultToolkit().beep();
			}

		});

	}

	public ContextMenu getContextMenuXFX() {
		return contextMenuXFX;
	}

	public void hideContextMenuXFX() {
		if ( contextMenuXFX != null && contextMenuXFX.isShowing() ) {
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
	 * Sums each node's top-left in its parent, from the node up to but excluding the nearest
	 * XFXView ancestor, giving its corner in that view's untransformed space. Example: a node at
	 * (10,5) in a group at (100,50) in the view gives (110,55). A null node or an XFXView gives
	 * null; without an XFXView ancestor the sum runs up to the root.
	 */
	public Point2D getOrigin(Node node) {

		// See if the node is an instance of XFXView or null and return null.
		
		if ( node == null || node instanceof XFXView ) {
			return null;
		}

		Point2D pt = getOrigin(node.getParent());
		Bounds b = node.getBoundsInParent();

		return pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY())) : new Point2D(b.getMinX(), b.getMinY());
	}

	/**
	 * Restores identity transforms and marks the pivot as unset.
	 */
	public void zoom100() {
		translate.setX(0.0);
		translate.setY(0.0);

		scale.setX(1);
		scale.setY(1);

		scale.setPivotX(0);
		scale.setPivotY(0);

		xPointPivot = Double.MAX_VALUE;
		yPointPivot = Double.MAX_VALUE;
	}

	/**
	 * Scales the rectangle (x,y,w,h) and shifts it so its centre lands on the pane's centre, since
	 * with pivot 0 a point q is drawn at translate + ratio*q. Example: pane 800x600, rectangle
	 * (0,0,400,100), Fit: ratio min(2,6)=2, translate (0,200), so the centre (200,50) lands at
	 * (400,300).
	 */
	public void fit(double x, double y, double w, double h, ZoomType zoomType) {
		if ( CUtil.isSuperUser() ) {
			printBounds(x, y, w, h);
		}

		Bounds bounds = getLayoutBounds();

		Double xCenterPane = bounds.getWidth() / 2.0;
		Double yCenterPane = bounds.getHeight() / 2.0;

		if ( CUtil.isSuperUser() ) {
			printBounds(0, 0, bounds.getWidth(), bounds.getHeight());
		}

		Double ratio = 1.0;

		// ZoomType.None keeps the ratio at 1.0. A zero w or h makes that side's ratio infinite, or
		// NaN if the pane side is zero too.
		if ( zoomType == ZoomType.Fit ) {
			ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
		} else if ( zoomType  == ZoomType.Horizontal) {
			ratio = bounds.getWidth() / w;
		} else if ( zoomType == ZoomType.Vertical ) {
			ratio = bounds.getHeight() / h;
		}

		Double xx = xCenterPane - (x + w/2) * ratio;
		Double yy = yCenterPane - (y + h/2) * ratio;

		translate.setX(xx);
		translate.setY(yy);

		// The pivot is reset to 0 so the translate formula above holds whatever a previous scroll
		// zoom left there.
		scale.setPivotX(0);
		scale.setPivotY(0);

		scale.setX(ratio);
		scale.setY(ratio);
		
		if ( CUtil.isSuperUser() ) {
			printTransforms();
		}
	}

	public void zoomFit() {
		// Does nothing without children. The cast requires the first child to be a Pane, while the
		// other fit methods accept any Node.
		if ( getChildren().size() > 0 ) {
			Pane pane = (Pane) getChildren().get(0);
			Bounds bounds = pane.getBoundsInLocal();

			fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
		}
	}
	
	public void zoomFitHorizontal() {
		if ( getChildren().size() == 0 ) {
			return;
		}
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
	}

	public void zoomFitVertical() {
		if ( getChildren().size() == 0 ) {
			return;
		}
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
	}

	/**
	 * Fits with ZoomType.None: the scale returns to 1 and the first child's bounds are centred.
	 */
	public void center() {
		if ( getChildren().size() == 0 ) {
			return;
		}
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
	}

	/**
	 * Target of the Redraw menu item; it has no body here, so the item does nothing unless a
	 * subclass overrides it.
	 */
	public void redraw() {

	}
	
	public void copyImageToClipboard() {
		XFXUtil.saveImageToClipboard(XFXUtil.getNodeImage(this));
	}
	
	/**
	 * Diagnostics that fit writes to standard error for super users.
	 */
	public void printTransforms() {
		System.err.println("---");
		System.err.println("Translate  x: " + translate.getX() + " y: " + translate.getY());
		System.err.println("Pivot      x: " + scale.getPivotX() + " y: " + scale.getPivotY());
		System.err.println("Scale      x: " + scale.getX() + " y: " + scale.getY() );
	}
	
	public void printBounds(double x, double y, double w, double h) {
		System.err.println("---");
		System.err.println("x: " + x + ", y: " + y + ", w: " + w + ", h: " + h);
	}


	@Override
	public void cleanUp() {
		// Removal needs the same handler instances that the constructor added; the context menu
		// and transforms stay as they are.
		removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
		removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
		removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
		removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);
	}
}
