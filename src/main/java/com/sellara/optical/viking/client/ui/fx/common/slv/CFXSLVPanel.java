package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.image.CFXImage;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.shape.StrokeType;

/**
 * A panel of the shelf level view standing for one element of the NE (shelf, card, port, LED):
 * it keeps the element, its place and the view options, carries the view's mouse handlers and
 * draws the element's state and its worst alarm.
 */
public class CFXSLVPanel extends StackPane {

    /** The small warning sign of the tooltips. */
    public static final Image IMAGE_WARNING = CFXImage.createImage("graphics/image/iconWarning16x16");

    /** The element drawn, or null for a vacant position. */
    protected CNEContainer neContainer;
    protected CFXSLVView.Options options;
    /** Place and size of the panel inside its parent; null when the panel sizes itself. */
    protected XRectangle rectangle;
    /** Drawn over the panel while the mouse is on it. */
    protected Shape rectangleHighlight;
    protected double rotation;
    protected CFXTooltip tooltip;

    /** Outline or fill of the worst alarm, kept to be replaced when the alarms change. */
    private Rectangle rectangleAlarm;

    public CFXSLVPanel(CNEContainer neContainer, CFXSLVView.Options options, XRectangle rectangle, double rotation, CFXTooltip tooltip,
            EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
            EventHandler<? super MouseEvent> handlerMouseExited) {
        this.neContainer = neContainer;
        this.options = options;
        this.rectangle = rectangle;
        this.rotation = rotation;
        this.tooltip = tooltip;
        setOnMouseClicked(handlerMouseClicked);
        setOnMouseEntered(handlerMouseEntered);
        setOnMouseExited(handlerMouseExited);
        if (rectangle != null) {
            // sized here; placed by its holder (a card in its shelf row) or, unmanaged (a port, an
            // LED, a submodule), by the translation its own class gives it
            setMinSize(rectangle.getWidth(), rectangle.getHeight());
            setPrefSize(rectangle.getWidth(), rectangle.getHeight());
            setMaxSize(rectangle.getWidth(), rectangle.getHeight());
            // Children of a port or LED panel are laid from its top left corner.
            setAlignment(javafx.geometry.Pos.TOP_LEFT);
        }
    }

    /** A panel that sizes itself, e.g. the icon of a passive card. */
    public CFXSLVPanel(CCircuitPack circuitPack, CFXSLVView.Options options, CFXTooltip tooltip,
            EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
            EventHandler<? super MouseEvent> handlerMouseExited) {
        this(circuitPack, options, null, 0d, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
    }

    public CNEContainer getNEContainer() {
        return neContainer;
    }

    /** The number of slots the element spans (1 for a vacant position). */
    public int getSlotWidth() {
        return neContainer != null ? Math.max(1, neContainer.getSlotWidth()) : 1;
    }

    /**
     * True when the element sits in the lower half of the slots of a 6500 T shelf, whose lower
     * cards are mounted upside down.
     */
    public boolean isBottomT24Slot() {
        CShelf shelf = neContainer != null ? neContainer.getShelfParent() : null;
        if (shelf == null || !shelf.is6500T())
            return false;
        CSlot slot = neContainer.getParent(CSlot.class, true);
        if (slot == null || slot.getAID() == null)
            return false;
        int slots = shelf.getElements(CSlot.class, true).size();
        return slots > 1 && slot.getAID().getInteger(1) > slots / 2;
    }

    /** Gives the panel the id and the size of the element. */
    public void setContainerAttributes(CNEContainer neContainer) {
        this.neContainer = neContainer;
        if (neContainer != null)
            setId(neContainer.getKey());
        if (rectangle != null && rectangleHighlight == null) {
            rectangleHighlight = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
            rectangleHighlight.setFill(CFXSLVPanelCircuitPack.COLOR_HIGHLIGHT);
            rectangleHighlight.setMouseTransparent(true);
        }
    }

    /**
     * Draws the worst alarm of the element (and what it holds) as the options say: an outline or
     * a fill in the alarm colour, nothing without alarms or with the alarm display off.
     */
    public void setContainerAlarms(CNEContainer neContainer) {
        if (rectangleAlarm != null) {
            getChildren().remove(rectangleAlarm);
            rectangleAlarm = null;
        }
        if (neContainer == null || rectangle == null || options == null
                || options.getAlarmDisplayType() == CFXSLVView.Options.AlarmDisplayType.None)
            return;
        CAlarm.Severity severity = neContainer.getWorstSeverity(true);
        Color color = severity != null ? CFXAlarmUtil.getColor(severity) : null;
        if (color == null)
            return;
        rectangleAlarm = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
        rectangleAlarm.setMouseTransparent(true);
        rectangleAlarm.setManaged(!neContainer.isSubModule());
        if (options.getAlarmDisplayType() == CFXSLVView.Options.AlarmDisplayType.Filled) {
            rectangleAlarm.setFill(Color.color(color.getRed(), color.getGreen(), color.getBlue(), 0.5));
            rectangleAlarm.setStroke(null);
        } else {
            rectangleAlarm.setFill(null);
            rectangleAlarm.setStroke(color);
            rectangleAlarm.setStrokeWidth(3d);
            rectangleAlarm.setStrokeType(StrokeType.INSIDE);
        }
        getChildren().add(rectangleAlarm);
    }

    /**
     * Shades the node after the state of its element when states are shown: a card provisioned
     * but not present, present but not provisioned, or mismatched is drawn paler; others as is.
     */
    public <E extends Node> E setNodeEffect(E node, CNEContainer.State state, boolean showStates) {
        if (node != null && showStates && state != null) {
            switch (state) {
            case PROV_NOT_PRESENT:
            case UNKNOWN_PROV:
                node.setEffect(new ColorAdjust(0d, -0.6d, 0.3d, 0d));
                break;
            case PRESENT_NOT_PROV:
            case UNKNOWN_NOT_PROV:
                node.setEffect(new ColorAdjust(0d, -0.3d, 0.15d, 0d));
                break;
            case MISMATCH:
                node.setEffect(new ColorAdjust(-0.1d, 0.2d, 0d, 0.2d));
                break;
            default:
                node.setEffect(null);
            }
        }
        return node;
    }

    /** Redraws an LED after its state changed; panels that draw LEDs override it. */
    public void updateLEDPanel(CLED led) {
    }
}
