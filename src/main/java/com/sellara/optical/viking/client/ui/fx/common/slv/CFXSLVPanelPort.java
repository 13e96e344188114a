package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;

/**
 * Shelf-view panel of one port of a card: an outlined box at the port's place on the card face,
 * in the colour of the port's worst alarm, highlighted while the mouse is on it or on its LED.
 */
public class CFXSLVPanelPort extends CFXSLVPanel {

    public static Color COLOR_HIGHLIGHT = Color.rgb(0, 0, 0, 0.35);

    public CFXSLVPanelPort(CPort port, CFXSLVView.Options options, XRectangle rectangle, double rotation, CFXTooltip tooltip,
            EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
            EventHandler<? super MouseEvent> handlerMouseExited) {
        super(port, options, rectangle, rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
        setContainerAttributes(port);
        // The port panel is placed on the card face by its own coordinates.
        setManaged(false);
        setTranslateX(rectangle.getX());
        setTranslateY(rectangle.getY());
        resize(rectangle.getWidth(), rectangle.getHeight());

        rectangleHighlight = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
        rectangleHighlight.setFill(COLOR_HIGHLIGHT);
        rectangleHighlight.setMouseTransparent(true);

        Rectangle r = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
        r.setFill(Color.TRANSPARENT);
        r.setStroke(Color.rgb(40, 40, 40));
        r.setStrokeWidth(0.5);
        r.setStrokeType(StrokeType.INSIDE);
        getChildren().add(setNodeEffect(r, port.getState(), options.isShowStates()));
        setContainerAlarms(port);
    }

    /** Shows or hides the highlight of the port. */
    public void handleMouseHoverEvent(boolean isEntered) {
        if (isEntered) {
            if (!getChildren().contains(rectangleHighlight))
                getChildren().add(rectangleHighlight);
        } else {
            getChildren().remove(rectangleHighlight);
        }
    }
}
