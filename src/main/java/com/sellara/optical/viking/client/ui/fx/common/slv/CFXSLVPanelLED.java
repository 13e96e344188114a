/*
 * Builds a JavaFX panel that draws one LED as a circle, triangle, diamond, rounded rectangle or
 * plain rectangle, sized from the given rectangle, and keeps its fill in step with the LED model.
 * The constructor picks the shape from the graphic's "Shape" property and also builds a larger
 * dark highlight shape. It then sets the fill from the LED state and registers the LED with the
 * shared flasher when it is flashing. As a registered listener, updateLEDPanel repaints the fill
 * on the JavaFX thread whenever the LED changes. Hovering puts the highlight behind the LED and
 * toggles the highlight of the matching port panel.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.shape.StrokeType;

/**
 *
 * CFXSLVPanelLED class represents LED panel. LED panel renders visual while
 * taking provided shape and other attributes to draw LED.
 *
 */
public class CFXSLVPanelLED extends CFXSLVPanel implements CLEDListener {

    /** The Constant COLOR_HIGHLIGHT. */
    public static Color COLOR_HIGHLIGHT = Color.rgb(0,0,0,0.9);

    /** The color. */
    protected Color color;
    
    /**
     * The drawn LED body; it stays null when the LED has no graphic, which updateLEDPanel checks
     * before touching it.
     */
    Shape shape;

    /**
     * Instantiates a new cfxslv panel LED.
     *
     * @param led
     *            the led
     * @param options
     *            the options
     * @param rectangle
     *            the rectangle
     * @param rotation
     *            the rotation
     */
    public CFXSLVPanelLED(final CLED led, final CFXSLVView.Options options, final XRectangle rectangle, double rotation) {
        // Delegates with no tooltip and no mouse handlers.
        this(led, options, rectangle, rotation, null, null, null, null);
    }

    /**
     * Instantiates a new cfxslv panel LED.
     *
     * @param led
     *            the led
     * @param options
     *            the options
     * @param rectangle
     *            the rectangle
     * @param rotation
     *            the rotation
     * @param tooltip
     *            the tooltip
     * @param handlerMouseClicked
     *            the handler mouse clicked
     * @param handlerMouseEntered
     *            the handler mouse entered
     * @param handlerMouseExited
     *            the handler mouse exited
     */
    public CFXSLVPanelLED(final CLED led, final CFXSLVView.Options options, final XRectangle rectangle, double rotation,
            final CFXTooltip tooltip, final EventHandler<? super MouseEvent> handlerMouseClicked,
            final EventHandler<? super MouseEvent> handlerMouseEntered,
            final EventHandler<? super MouseEvent> handlerMouseExited) {
        super(led, options, rectangle, rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
        // Registers this panel so that later LED changes reach updateLEDPanel.
        led.addListener(this);

        final CGraphic g = led.getGraphic();
        if (null != g) {
            // Any value that matches none of the four named shapes, including null, falls through
            // to the plain rectangle branch.
            final CGraphicLED.Shape s = g.getProperty("Shape", CGraphicLED.Shape.class);
            if (s == CGraphicLED.Shape.CIRCLE) {
                // The circle fits the box: radius is half the width and the centre is moved to
                // (radius, radius); the highlight circle is 1.7 times that radius and keeps
                // JavaFX's default centre at the origin.
                double radius = rectangle.getWidth()/2;
                rectangleHighlight = new Circle(radius * 1.7);
                shape = new Circle(radius);
                ((Circle) shape).setCenterX(radius);
                ((Circle) shape).setCenterY(radius);
                ((Circle) shape).setStrokeWidth(0.45);
                ((Circle) shape).setStrokeType(StrokeType.INSIDE);
                ((Circle) shape).setStroke(Color.rgb(0, 0, 0, 0.8));
            } else if (s == CGraphicLED.Shape.TRIANGLE) {
                // The points are the apex at the top middle, then bottom-left, then bottom-right,
                // all scaled by 1.35 from the origin; for width 10 and height 8 the points are
                // (6.75,0), (0,10.8) and (13.5,10.8), so the highlight grows right and down.
                rectangleHighlight = new Polygon();
                ((Polygon)rectangleHighlight).getPoints().addAll(new Double[]{
                    (rectangle.getWidth()/2*1.35), // x1, y1
                    0d,
                    0d, // x2, y2
                    rectangle.getHeight()*1.35,
                    rectangle.getWidth()*1.35, // x3, y3
                    rectangle.getHeight()*1.35
                }); 

                // The same triangle at true size, e.g. (5,0), (0,8) and (10,8) for a 10 by 8 box.
                shape = new Polygon();
                ((Polygon)shape).getPoints().addAll(new Double[]{
                    (rectangle.getWidth()/2), // x1, y1
                    0d,
                    0d, // x2, y2
                    rectangle.getHeight(),
                    rectangle.getWidth(), // x3, y3
                    rectangle.getHeight()
                }); 
             shape.setStrokeWidth(0.4);
             // The body and the highlight are both turned upside down for this slot case, so the
             // apex points down.
             if(isBottomT24Slot()) {
                 ((Polygon)rectangleHighlight).setRotate(180);
                 ((Polygon)shape).setRotate(180);
             }  
            } else if (s == CGraphicLED.Shape.DIAMOND) {             
                // Four points in order: top middle, right middle, bottom middle and left middle,
                // scaled by 1.4 from the origin.
                rectangleHighlight = new Polygon();
                ((Polygon)rectangleHighlight).getPoints().addAll(new Double[]{
                    (rectangle.getWidth()/2*1.4), // x1, y1
                    0d,
                    rectangle.getWidth()*1.4, // x2, y2
                    rectangle.getHeight()/2*1.4,
                    rectangle.getWidth()/2*1.4, // x3, y3
                    rectangle.getHeight()*1.4,
                    0d,
                    rectangle.getHeight()/2*1.4
                });
                
                shape = new Polygon();
                ((Polygon)shape).getPoints().addAll(new Double[]{
                    (rectangle.getWidth()/2), // x1, y1
                    0d,
                    (rectangle.getWidth()), // x2, y2
                    rectangle.getHeight()/2,
                    rectangle.getWidth()/2, // x3, y3
                    rectangle.getHeight(),
                    0d,
                    rectangle.getHeight()/2
                });
             shape.setStrokeWidth(0.45);
            } else if (s == CGraphicLED.Shape.CURVED_RECTANGLE) {
              // The highlight is 2 units wider and taller than the LED, and its corner arcs are
              // 0.8 times its own height.
              rectangleHighlight = new Rectangle(rectangle.getWidth()+2, rectangle.getHeight()+2);
              ((Rectangle) rectangleHighlight).setArcHeight(((Rectangle) rectangleHighlight).getHeight() * 0.8); 
              ((Rectangle) rectangleHighlight).setArcWidth(((Rectangle) rectangleHighlight).getHeight() * 0.8);
              // The corner arcs are 0.8 times the box height, which gives strongly rounded ends.
              shape = new Rectangle(0,0,rectangle.getWidth(),rectangle.getHeight());
              ((Rectangle) shape).setArcHeight(rectangle.getHeight() * 0.8); 
              ((Rectangle) shape).setArcWidth(rectangle.getHeight() * 0.8);
              shape.setStrokeWidth(0.45);
            } else {               
               // A plain rectangle 1.8 units larger in each direction serves as the highlight.
               rectangleHighlight = new Rectangle(rectangle.getWidth()+1.8, rectangle.getHeight()+1.8);
               shape = new Rectangle(0,0,rectangle.getWidth(),rectangle.getHeight());               
               shape.setStrokeWidth(0.45);
            }
            // The colour is worked out even when the state is unknown, because the flasher still
            // needs it.
            final Color ledColor = getColor(led);
            shape.setStroke(COLOR_HIGHLIGHT);
            shape.setStrokeType(StrokeType.INSIDE);
            // An unknown state is shown with the pattern fill in place of the colour.
            if (led.isLEDStateUnknown()) {
                shape.setFill(CUtil.getUnknownImagePattern());
            } else {
                shape.setFill(ledColor);
            }
            if (led.isFlashing()) {
                flashLED(ledColor);
            }
            // Only the body is added now; the highlight is added only while the mouse hovers.
            getChildren().add(shape);
        }
        if (options.showLEDsOutline) {
            setStyle("-fx-border-color: lightpink; -fx-border-width: 1.0;");
        }

        setVisible(options.showLEDs);
        // Unmanaged, so parent layout leaves this panel alone; its position comes from the
        // translate values set below.
        setManaged(false);
        setTranslateX(rectangle.getX());
        setTranslateY(rectangle.getY());
        setWidth(rectangle.getWidth());
        setHeight(rectangle.getHeight());
        // Mouse-transparent so the highlight does not take hover or click events from the LED
        // under it.
        rectangleHighlight.setMouseTransparent(true);
        rectangleHighlight.setFill(Color.rgb(0, 0, 0, 0.9));


    }

    /**
     * Gets the color.
     *
     * @param led
     *            the led
     * @return the color
     */
    public static Color getColor(CLED led) {
        // The result stays null, and so grey, when the LED or its graphic is null, even though the
        // colour itself comes from the LED's state rather than the graphic.
        CGraphicLED.Color color = null;
        if (null != led) {
            final CGraphic g = led.getGraphic();
            if (null != g) {
                color = led.getLEDColorValueForState();
            }
        }
        if (color == CGraphicLED.Color.BLACK) {
            return Color.rgb(0, 0, 0);
        } else if (color == CGraphicLED.Color.BLUE) {
            return Color.rgb(0, 175, 255);
        } else if (color == CGraphicLED.Color.GREEN) {
            return Color.rgb(0, 255, 0);
        } else if (color == CGraphicLED.Color.ORANGE) {
            return Color.rgb(255, 165, 0);
        } else if (color == CGraphicLED.Color.RED) {
            return Color.rgb(255, 0, 0);
        } else if (color == CGraphicLED.Color.YELLOW) {
            return Color.rgb(255, 200, 0);
        } else if (color == CGraphicLED.Color.WHITE) {
            return Color.rgb(255, 255, 255);
        } else {
            // Grey (166,166,166) for null or any colour not listed above.
            return Color.rgb(166, 166, 166);
        }
    }

    /**
     * Flash LED.
     *
     * @param flashColor
     *            the flash color
     */
    private void flashLED(Color flashColor) {
        // The flasher is one shared instance, and it is given the body shape together with the
        // colour to flash.
        final CFXFlashLED flashLED = CFXFlashLED.getCfxFlashLED();
        flashLED.addLedFlashObject(shape, flashColor);
    }

    /** {@inheritDoc} */
    @Override
    public void updateLEDPanel(final CLED led) {
        // The listener may be called from any thread; scene-graph changes are put off to the
        // JavaFX application thread.
        Platform.runLater(new Runnable() {

            @Override
            public void run() {

                if (null == shape) {
                    return;
                }
                final CFXFlashLED flashLED = CFXFlashLED.getCfxFlashLED();
                // The shape is dropped from the flasher first, so an LED that has stopped flashing
                // is no longer driven by it; it is added again below only if it still flashes.
                flashLED.removeFlashLedObject(shape);

                final Color ledColor = getColor(led);
                if (led.isLEDStateUnknown()) {
                    shape.setFill(CUtil.getUnknownImagePattern());
                } else {
                    shape.setFill(ledColor);
                }

                if (led.isFlashing()) {
                    flashLED(ledColor);
                }

            }
        });
    }

    /**
     * Shows or hides the highlight of this LED and of the port it belongs to.
     *
     * @param isEntered
     *            whether the mouse entered or exited
     */
    public void handleMouseHoverEvent(final boolean isEntered) {
        if (isEntered) {
            // Index 0 puts the highlight behind the LED body, so it shows as a dark halo.
            getChildren().add(0, rectangleHighlight);
        } 
        else {
             getChildren().remove(rectangleHighlight);            
         }

    // The parent must be a CFXSLVPanel or this cast throws; its container is the one searched for
    // the port.
    final CFXSLVPanel cpPanel = (CFXSLVPanel) getParent();
    final CNEContainer cp = cpPanel.getNEContainer();
    
    if(null != cp) {        
        final int port =((CLED)getNEContainer()).getLEDPort();
        // The port ID is this LED's AID ID up to its last '-', plus "-" and the LED's port number;
        // for ID "1-3-5" and port 2 it is "1-3-2".
        final CPort cport = cp.findElementWithID(CPort.class,   
                getNEContainer().getAIDID().substring(0, neContainer.getAIDID().lastIndexOf("-"))+"-"+port , true);
          if(null != cport) {
              // The port panel is found by its scene node id, "#" plus the port key; the change is
              // only made if that node is a port panel.
              final Node portPanel = getScene().lookup("#" + cport.getKey());
              if (portPanel instanceof CFXSLVPanelPort) {
                  // The port's highlight is added at the end of its children, so it sits on top,
                  // unlike the LED's own highlight.
                  if (isEntered) {
                      ((CFXSLVPanel) portPanel).getChildren().add(((CFXSLVPanel) portPanel).rectangleHighlight);
                  } else {
                      ((CFXSLVPanel) portPanel).getChildren().remove(((CFXSLVPanel) portPanel).rectangleHighlight);            
                  } 
              } 
          }  
        }    
    }

   

}
