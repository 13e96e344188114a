/*
 * Builds the JavaFX panel for one position of a shelf view and resolves which element that
 * position shows. The constructor branches on the subshelf type. CARD, FAN, PWR, ACCESS and IO
 * render a container through addCircuitPack, optionally with a slot-number panel laid over it.
 * NUMBER draws a framed label, and FIBERMGMT and IMAGE draw a single image. addCircuitPack nests
 * port and LED panels, which createPanelPort and createPanelLED size as percentages of this
 * panel's rectangle. It relies on the inherited rectangle, rotation, options and tooltip already
 * set by the superclass constructor. The static findCircuitPack picks the container for a position
 * by building element keys from the shelf and slot numbers.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.image.CFXImage;

import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class CFXSLVPanelCircuitPack extends CFXSLVPanel {

	/**
	 * Both highlight colours are the same light grey at 40% alpha; addCircuitPack uses the
	 * submodule one when the container is a submodule.
	 */
	public static Color COLOR_HIGHLIGHT = new Color(0xB8 / 255.0, 0xB8 / 255.0, 0xB8 / 255.0, 0.4 );
	public static Color COLOR_HIGHLIGHT_SUBMODULE = new Color(0xB8 / 255.0, 0xB8 / 255.0, 0xB8 / 255.0, 0.4 );

	protected CGraphicSubShelf.Type type;

	public CFXSLVPanelCircuitPack(CNEContainer neContainer, CFXSLVView.Options options, XRectangle rectangle, Double rotation, CFXTooltip tooltip, EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered, EventHandler<? super MouseEvent> handlerMouseExited,
			CGraphicSubShelf.Type type, String number, String imageName) {
		// rotation is unboxed here, so a null rotation throws NullPointerException before any
		// child is built.
		super(neContainer, options, rectangle, rotation.doubleValue(), tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
		this.type = type;

		// These five types render the container itself as a card-like element with image or drawn
		// outline, ports and LEDs.
		if( type == CGraphicSubShelf.Type.CARD ||
				type == CGraphicSubShelf.Type.FAN ||
				type == CGraphicSubShelf.Type.PWR ||
				type == CGraphicSubShelf.Type.ACCESS ||
				type == CGraphicSubShelf.Type.IO ) {

			addCircuitPack(neContainer);

			// The overlay is a nested NUMBER panel of 25 by 20 at the panel origin; passing
			// "opaque" as imageName makes its two rectangles draw at 0.4 opacity so the card
			// underneath stays visible.
			if( options.showSlotsOverlayed && neContainer instanceof CCircuitPack ) {    				
				if( ((CCircuitPack)neContainer).supportsSlotsOvelayed(type) ) {
					CFXSLVPanelCircuitPack panel = new CFXSLVPanelCircuitPack(neContainer, options, new XRectangle(0d, 0d, 25d, 20d), this.rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited, CGraphicSubShelf.Type.NUMBER, number, "opaque");
					this.getChildren().add(panel);
				}
			}
		} else if( type == CGraphicSubShelf.Type.NUMBER ) {    		

			setContainerAttributes(neContainer);

			// Outer frame with a hairline stroke, then an inner frame 6 smaller in each dimension
			// with a 1-pixel stroke.
			Rectangle r = new Rectangle(rectangle.getWidth(), rectangle.getHeight());
			r.setStrokeWidth(0.25);
			r.setStroke(Color.BLACK);
			r.setFill(Color.rgb(250, 250, 250));
			r.setStrokeType(StrokeType.INSIDE);
			if( "opaque".equals(imageName) )
				r.setOpacity(0.4);
			getChildren().add(r);

			r = new Rectangle(rectangle.getWidth() - 6, rectangle.getHeight() - 6);
			r.setStrokeWidth(1d);
			r.setStroke(Color.BLACK);
			r.setFill(Color.rgb(250, 250, 250));
			r.setStrokeType(StrokeType.INSIDE);
			if( "opaque".equals(imageName) )
				r.setOpacity(0.4);
			getChildren().add(r);

			Label label = new Label();
			label.setAlignment(Pos.CENTER);
			label.setPrefWidth(25d);
			label.setTextAlignment(TextAlignment.CENTER);

			// number holds the label text before the first '|', optionally followed by "F:" font
			// size and "R:" rotation fields each ended by '|'. For "7|F:10|R:90|" the label is
			// "7", the font size 10 and the rotation 90. A '|' at index 0 keeps the whole string
			// as the label.
			int i = number.indexOf('|');
			label.setText(i > 0 ? number.substring(0, i) : number);

			int i1 = number.indexOf("F:");
			int i2 = number.indexOf('|',i1);
			// The F: marker must sit after index 0 and be followed by a '|', otherwise the size
			// defaults to 8; a non-numeric value throws NumberFormatException.
			double d = i1 > 0 && i2 > 0 ? Double.parseDouble(number.substring(i1 + 2, i2)) : 8.0d;
			label.setFont(Font.font("Verdana",d));

			i1 = number.indexOf("R:");
			i2 = number.indexOf('|',i1);
			// Same parsing for R:, defaulting to no rotation.
			d = i1 > 0 && i2 > 0 ? Double.parseDouble(number.substring(i1 + 2, i2)) : 0.0d;
			label.setRotate(d);

			getChildren().add(label);
		} else if( type == CGraphicSubShelf.Type.FIBERMGMT ) {
			setContainerAttributes(neContainer);
			// Unlike addCircuitPack, the image is placed at the rectangle's own x and y rather
			// than at the panel origin.
			getChildren().add(CFXImage.createImageView("slv/FIBER", rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation.doubleValue(), true));    		
		} else if( type == CGraphicSubShelf.Type.IMAGE ) {
			// IMAGE is the only branch that skips setContainerAttributes; imageName is used
			// directly as the image key.
			getChildren().add(CFXImage.createImageView(imageName, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation.doubleValue(), true));    		
		} else {
			setContainerAttributes(neContainer);
		}

		// Runs after every branch, including IMAGE.
		setContainerAlarms(neContainer);

		// Submodules are taken out of parent layout because addCircuitPack positions them itself
		// by translation.
		if( neContainer != null && neContainer.isSubModule()) {
			this.setManaged(false);			
		}
	}

	/**
	 * Fills the panel for one container: background (image or drawn rectangles), a highlight
	 * rectangle, then port panels and, for super users, LED panels. A null container draws a plain
	 * empty slot instead.
	 */
	public void addCircuitPack(CNEContainer neContainer) {

		if( neContainer != null ) {

			setContainerAttributes(neContainer);

			setId(neContainer.getKey());

			// The highlight rectangle is only created and stored in the inherited field here; this
			// method does not add it to the children.
			rectangleHighlight = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
			rectangleHighlight.setManaged(!neContainer.isSubModule());
			rectangleHighlight.setMouseTransparent(true);
			rectangleHighlight.setFill(!neContainer.isSubModule() ? COLOR_HIGHLIGHT: COLOR_HIGHLIGHT_SUBMODULE);

			// Unmanaged submodules would otherwise sit at the parent origin, so they are moved and
			// sized from the rectangle.
			if( neContainer.isSubModule() ) {
				this.setTranslateX(rectangle.getX());
				this.setTranslateY(rectangle.getY());
				this.setWidth(rectangle.getWidth());
				this.setHeight(rectangle.getHeight());
			}

			if( options.showImages ) {
				String suff = "";
				// A true "Passive Card" property appends "-H" to the regular image name (for
				// example "X" becomes "X-H"); backplane and unknown images ignore it.
				Boolean value = neContainer.getProperty("Passive Card", Boolean.class);
				if( value != null && value)
					suff = "-H";

				String imageName = "";
				// Empty mode shows the backplane image, Unknown mode the unknown image, and every
				// other mode the container's own image.
				if( options.circuitPackType == CFXSLVView.CircuitPackType.Empty ) {
					imageName = neContainer.getImageNameBackplane();
				} else if( options.circuitPackType == CFXSLVView.CircuitPackType.Unknown ) {
					imageName = neContainer.getImageNameUnknown();
				} else {
					imageName = neContainer.getImageName() + suff;
				}

				ImageView imageView = CFXImage.createImageView(imageName, 0d, 0d, rectangle.getWidth(), rectangle.getHeight(), rotation, !neContainer.isSubModule());    			
				this.getChildren().add(setNodeEffect(imageView, neContainer.getState(), options.showStates));		
			} else {    			
				// Without images: a solid fill, light when the container is empty and mid grey
				// otherwise, plus a black outline inset by 2 on each side.
				Rectangle r = new Rectangle(0d,0d, rectangle.getWidth(), rectangle.getHeight() );
				r.setStroke(null);
				r.setFill(neContainer.isEmpty() ? Color.rgb(250, 250, 250) : Color.rgb(160,160,160) );
				r.setManaged(!neContainer.isSubModule());
				setNodeEffect(r, neContainer.getState(), options.showStates);
				this.getChildren().add(r);    			

				r = new Rectangle(2d,2d,rectangle.getWidth() - 4d, rectangle.getHeight() - 4d);
				r.setStroke(Color.BLACK);
				r.setStrokeWidth(1.0);
				r.setFill(null);
				r.setManaged(!neContainer.isSubModule());
				this.getChildren().add(setNodeEffect(r, neContainer.getState(), options.showStates));    			

			}

			CGraphic graphic = neContainer.getGraphic();

			// Ports and LEDs are only added when the graphic is a CGraphicCircuitPack; other
			// graphics leave just the background.
			if( graphic instanceof CGraphicCircuitPack ) {

				List<CGraphicPort> graphicPorts = ((CGraphicCircuitPack)graphic).getGraphicPorts();
				if( graphicPorts != null && graphicPorts.size() > 0 ) {
					for(CGraphicPort gport : graphicPorts) {
						CFXSLVPanel panel = createPanelPort(neContainer, gport);

						// Port panels get their state effect with state display forced off,
						// whatever options.showStates says.
						if( panel != null )
							this.getChildren().add(setNodeEffect(panel, panel.neContainer.getState(), false));
					}
				}

				// LED panels are only built for super users.
				if( CUtil.isSuperUser() ) {
					List<CGraphicLED> graphicLEDs = ((CGraphicCircuitPack)graphic).getGraphicLEDs();
					if( graphicLEDs != null && graphicLEDs.size() > 0 ) {
						for(CGraphicLED gled : graphicLEDs) {
							CFXSLVPanel panel = createPanelLED(neContainer, gled);
							if( panel != null )
								this.getChildren().add(panel);
						}
					}
				}
			}
		}
		else {			

			// Null container: a light empty-slot fill with the EMPTY state effect and an inset
			// black outline.
			Rectangle r = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
			r.setStroke(null);
			r.setFill(Color.rgb(250, 250, 250));

			setNodeEffect(r, CNEContainer.State.EMPTY, options.showStates);
			this.getChildren().add(r);

			r = new Rectangle(2d,2d,rectangle.getWidth() - 4d, rectangle.getHeight() - 4d);
			r.setStroke(Color.BLACK);
			r.setStrokeWidth(1.0);
			r.setFill(null);
			this.getChildren().add(r);    
		}
	}

	/**
	 * Returns null in Unknown or Empty mode, for null arguments, for any missing or negative
	 * ratio, or when no matching element exists. Ratios are percentages of this panel, so an X
	 * Ratio of 50 on a width of 120 gives x = 60.
	 */
	public CFXSLVPanel createPanelPort(CNEContainer container, CGraphicPort gport) {

		CFXSLVPanel panel = null;

		if( options.circuitPackType != CFXSLVView.CircuitPackType.Unknown &&
				options.circuitPackType != CFXSLVView.CircuitPackType.Empty ) {

			if( container != null && gport != null ) {

				Double xRatio = gport.getProperty("X Ratio", Double.class);
				Double yRatio = gport.getProperty("Y Ratio", Double.class);
				Double wRatio = gport.getProperty("Width Ratio", Double.class);
				Double hRatio = gport.getProperty("Height Ratio", Double.class);

				if( xRatio != null && xRatio >= 0 && 
						yRatio != null && yRatio >= 0 && 
						hRatio != null && hRatio >= 0 && 
						wRatio != null && wRatio >= 0 ) {

					CGraphicPort.Type type = gport.getProperty("Type", CGraphicPort.Type.class);

					// A SUBMODULE port is rendered as a nested card panel, looked up from the
					// "SubModule" property rather than by port number.
					if( type == CGraphicPort.Type.SUBMODULE ) {

						// handle the special submodule logic where facility type ports appear
						// in the subshelf as if they are cards, i.e. which support nested 
						// submodules of their own

						String submodule = gport.getProperty("SubModule", String.class);
						// The value must contain '-' to be parsed as an AID whose first integer is
						// taken as the port ID.
						if( submodule != null && submodule.contains("-")) {

							CAID aidSubmodule = new CAID(submodule);
							String aidType = aidSubmodule.getType(); 
							int portID = aidSubmodule.getInteger(0);

							CCircuitPack circuitPack = null;

							// First match wins. A pack matches when its original AID equals a key
							// built from its AID type, the container's first two AID integers, "S"
							// and the last character of the submodule. For example, type T,
							// container integers 1 and 3 and a submodule ending in '2' give
							// "T-1-3S2". A pack also matches when its AID type equals the
							// submodule's and its port equals the port ID.
							List<CCircuitPack> cps = container.getElements(CCircuitPack.class, true);
							if( cps != null && cps.isEmpty() == false ) {
								for (CCircuitPack cp : cps) {
									CAID aid = container.getAID();
									String key = cp.getAIDType() + "-" + aid.getInteger(0) + "-" + aid.getInteger(1) + "S" + submodule.charAt(submodule.length() - 1);
									if( key.equals(cp.getAID().getAIDOriginal())) {
										circuitPack = cp;
										break;
									} else if( cp.getAIDType().equals(aidType) && cp.getAID().getPort() == portID ) {
										circuitPack = cp;
										break;
									}
								}
							}

							// The nested CARD panel runs addCircuitPack again, so the submodule's
							// own ports and LEDs are added recursively; mouse handlers are copied
							// from this panel.
							if( circuitPack != null )
								panel = new CFXSLVPanelCircuitPack(circuitPack, options, new XRectangle(xRatio*rectangle.getWidth()/100.0, yRatio*rectangle.getHeight()/100.0, wRatio*rectangle.getWidth()/100.0, hRatio*rectangle.getHeight()/100.0), rotation, tooltip, this.getOnMouseClicked(), this.getOnMouseEntered(), this.getOnMouseExited(), CGraphicSubShelf.Type.CARD, "", "");
						}
					} else {

						// Ordinary ports are found by the container's AID ID, a '-' and the
						// graphic's "Number" property.
						CPort port = container.findElementWithID(CPort.class, container.getAIDID() + "-" + gport.getProperty("Number"));

						if( port != null )
							panel = new CFXSLVPanelPort(port, options, new XRectangle(xRatio*rectangle.getWidth()/100.0, yRatio*rectangle.getHeight()/100.0, wRatio*rectangle.getWidth()/100.0, hRatio*rectangle.getHeight()/100.0), rotation, tooltip, this.getOnMouseClicked(), this.getOnMouseEntered(), this.getOnMouseExited());
					}
				}
			}		
		}

		return panel;

	}

	/**
	 * Mirrors createPanelPort but looks up the LED before checking the ratios; returns null in the
	 * same cases.
	 */
	public CFXSLVPanel createPanelLED(CNEContainer container, CGraphicLED gled) {    	

		CFXSLVPanelLED panel = null;

		if( options.circuitPackType != CFXSLVView.CircuitPackType.Unknown &&
				options.circuitPackType != CFXSLVView.CircuitPackType.Empty ) {

			if( container != null && gled != null ) {

				CLED led = container.findElementWithID(CLED.class, container.getAIDID() + "-" + gled.getProperty("Number"));

				if( led != null ) {

					Double xRatio = gled.getProperty("X Ratio", Double.class);
					Double yRatio = gled.getProperty("Y Ratio", Double.class);
					Double wRatio = gled.getProperty("Width Ratio", Double.class);
					Double hRatio = gled.getProperty("Height Ratio", Double.class);

					if( xRatio != null && xRatio >= 0 && 
							yRatio != null && yRatio >= 0 && 
							hRatio != null && hRatio >= 0 && 
							wRatio != null && wRatio >= 0 )

						panel = new CFXSLVPanelLED(led, options, new XRectangle(xRatio*rectangle.getWidth()/100.0, yRatio*rectangle.getHeight()/100.0, wRatio*rectangle.getWidth()/100.0, hRatio*rectangle.getHeight()/100.0), rotation, tooltip, this.getOnMouseClicked(), this.getOnMouseEntered(), this.getOnMouseExited());
				}
			}		
		}

		return panel;
	}

	/**
	 * Resolves the container shown at a shelf position for the given subshelf type and display
	 * mode, or null. The shelf number is the first integer of the shelf AID. A missing AID prints
	 * a stack trace and returns null.
	 */
	protected static CNEContainer findCircuitPack(CShelf shelf, String number, CGraphicSubShelf.Type subShelfType, CFXSLVView.CircuitPackType circuitPackType) {

		CNEContainer circuitPack = null;

		CAID aid = shelf.getAID();
		int shelfNumber = aid != null ? aid.getInteger(0) : -1;

		if( shelfNumber < 0 ) {
			new Exception("This should never happen").printStackTrace();
			return null;
		}

		// NUMBER is checked before the None mode so slot numbers resolve even when no circuit
		// packs are shown.
		if( subShelfType == CGraphicSubShelf.Type.NUMBER ) {

			CElement element = shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);		
			if( element instanceof CNEContainer )
				circuitPack = (CNEContainer)element;

		} else if( circuitPackType == CFXSLVView.CircuitPackType.None ) {

			// Do Nothing

		} else if( subShelfType == CGraphicSubShelf.Type.CARD ) {

			// CARD looks up the slot and chooses among its circuit packs; the result is null if
			// the key does not resolve to a CSlot.
			CElement element = shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);		
			if( element instanceof CSlot ) {

				CCircuitPack circuitPackPhysical = null;
				CCircuitPack circuitPackProvisioned = null;

				for(CCircuitPack cp : ((CSlot)element).getElements(CCircuitPack.class,false) ) {

					// The scan stops at the first pack whose AID ID contains '%', keeping picks
					// made so far. Packs with a port of zero or more are skipped. A later physical
					// or provisioned pack replaces an earlier one.
					if( cp.getAIDID().contains("%") )
						break;                		

					if( cp.getAID() != null && cp.getAID().getPort() >= 0 )
						continue;

					if( cp.isPhysical() )
						circuitPackPhysical = cp;
					else if( cp.isProvisioned() )
						circuitPackProvisioned = cp;
				}

				// Provisioned and Physical modes take that kind only, which may be null. Other
				// modes prefer the provisioned pack and fall back to the physical one.
				if( circuitPackType == CFXSLVView.CircuitPackType.Provisioned ) 
					circuitPack = circuitPackProvisioned;
				else if( circuitPackType == CFXSLVView.CircuitPackType.Physical )
					circuitPack = circuitPackPhysical;
				else if( circuitPackProvisioned != null )
					circuitPack = circuitPackProvisioned;
				else
					circuitPack = circuitPackPhysical;

			}

		} else if( subShelfType == CGraphicSubShelf.Type.FAN ) {

			// Fans are never shown in Provisioned mode; the FAN-PHYS key is tried first, then
			// EMPTY-PHYS, and the result must be a CCircuitPack.
			if( circuitPackType != CFXSLVView.CircuitPackType.Provisioned ) {

				CElement element = shelf.findElementWithKey("FAN-PHYS-" + shelfNumber + "-" + number,true);
				if( element == null )
					element = shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);

				if( element instanceof CCircuitPack )
					circuitPack = (CCircuitPack)element;
			}

		} else if( subShelfType == CGraphicSubShelf.Type.PWR ) { 

			if( circuitPackType != CFXSLVView.CircuitPackType.Provisioned ) {

				// Power positions try the PWR-PHYS, MIC-PHYS and EMPTY-PHYS keys in that order,
				// stopping at the first that resolves.
				CElement element = shelf.findElementWithKey("PWR-PHYS-" + shelfNumber + "-" + number,true);
				if( element == null )
					element = shelf.findElementWithKey("MIC-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);

				if( element == null )
					element = shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);

				if( element instanceof CCircuitPack )
					circuitPack = (CCircuitPack)element;
			}

		} else if( subShelfType == CGraphicSubShelf.Type.ACCESS ) {

			// Access and IO panels come straight from the shelf and are skipped in Provisioned
			// mode.
			if( circuitPackType != CFXSLVView.CircuitPackType.None && circuitPackType != CFXSLVView.CircuitPackType.Provisioned )
				circuitPack = shelf.getAccessPanel();

		} else if( subShelfType == CGraphicSubShelf.Type.IO ) {
			if( circuitPackType != CFXSLVView.CircuitPackType.None && circuitPackType != CFXSLVView.CircuitPackType.Provisioned )
				circuitPack = shelf.getIOPanel();
		}

		return circuitPack;
	}
}
