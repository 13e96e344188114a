/*
 * Draws one card of a shelf as a JavaFX StackPane built from a card image, an optional
 * equipment-state badge and positioned port graphics. It also wires the card's mouse behaviour:
 * hover highlights and tooltips, a double-click zoomed copy in a draggable popup, and right-click
 * context menus that launch apps through the controller with a shelf, slot or port context map.
 * The constructor parses slot and subslot from the slot AID, picks a size scale, registers the
 * card as an alarm listener, builds the main view when photos are used and computes far-end
 * address text for LIM cards. Alarm notifications are moved onto the FX thread, where the border
 * effect and the tooltip with per-severity counts are rebuilt. Port graphics are kept in two
 * lists, and cleanUpForZoomedView and cleanUp unregister them from the alarm model before the card
 * is discarded.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.common.SellaraUtil;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.common.app.shelflevelviewfx.AlarmsChangeListner;
import com.sellara.optical.viking.common.app.shelflevelviewfx.CardGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.EquipmentState;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javafx.application.Platform;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventTarget;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.LabelBuilder;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.InnerShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.HBoxBuilder;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.stage.Popup;
import javafx.stage.WindowEvent;

/**
 * One instance stands for one slot AID and owns every popup and context menu it opens, so
 * focusLost and cleanUp can find and close or release all of them through its fields.
 */
public class CardGraphic implements CardGraphicI, AlarmsChangeListner{

	/**
	 * Keys of the map returned by splitAidAndTid, read back by both far-end tooltip methods.
	 */
	private final String AID_STRING = "aid";
	private final String TID_STRING = "tid";
	/**
	 * Slot keys already followed during a far-end trace, either "slot" or "slot-subslot".
	 * setFarEndTooltip clears it before each new trace, and the recursive walk skips facilities
	 * whose key is already present so the walk cannot revisit a slot.
	 */
	private Set<String> adjLineTrace = new HashSet<String>();
	/**
	 * Far-end tooltip lines; both stay null unless the equipment type is LIM, and getTooltip adds
	 * a label only for a non-null value.
	 */
	private String farEndTidText;
	private String farEndValueText;

	/**
	 * Only hidden here, in focusLost, when it is set and showing.
	 */
	Popup currentRightClickAlarmPopup;
	
	/**
	 * popup when the slot is clicked on
	 */
	Popup zoomedPopup;	// TODO why is this package private?

	ContextMenu cm;

	/**
	 * Main-view pane returned by getNode and refreshed by the alarm methods; it is built in the
	 * constructor only when photos are used, otherwise it remains null.
	 */
	private StackPane slotStackPane = null;
	/**
	 * Image view used by the main view only; zoomed builds make a fresh one because a JavaFX node
	 * can have just one parent, and reusing this one would pull the image out of the shelf into
	 * the popup.
	 */
	private ImageView slotImageView = new ImageView();
	/*
	 * the alarm counts per severity
	 */
	private int criticalCount = 0, majorCount = 0, minorCount = 0, warningCount = 0;

	/*
	 * slot related information
	 */
	private String slotAID;
	private int shelfNumber;
	/**
	 * Second dash-separated block of the slot AID; stays -1 when the AID is null, has one block,
	 * or that block is not an integer.
	 */
	private int slotNumber = -1;
	private int defaultWidth, defaultHeight;
	private String eqptType, ctype, pec;
	private boolean vertical;
	/*
	 * event handlers
	 */
	private EventHandler<MouseEvent> emptyPortEventHandler;
	private EventHandler<MouseEvent> zoomedInFilledPortEventHandler;

	/*
	 * main criteria for showing the photos versus text
	 */
	private boolean usePhotos = false;
	private ImageView slotIV;
	/**
	 * Defaults used when the slot AID has a single token: slot 1, subslot 0.
	 */
	private int slot = 1, subSlot = 0;
	StackPane cardStackPane;

	/**
	 * May be null, in which case the card image is shown without any state badge or shadow.
	 */
	private final EquipmentState equipState;

	/**
	 * list of all the ports on this card
	 */
	List<PortGraphic> portList = new ArrayList<>();
	/**
	 * this list is built at construction time and is used for the zoomed view.  This list keeps the instances of PortGraphics in the zoomed view separate from those
	 * in the non-zoomed view, that is, in the main shelf graphic
	 */
	List<PortGraphic> portListForZoomedView = new ArrayList<>();

	private ShelfLevelViewFxControllerI theController;

	private final ShefLevelFxUtils slvFxUtil;

	Tooltip tip;
	/**
	 * May be null and every use checks for that; main-view ports receive whatever value this field
	 * holds at the moment they are built.
	 */
	protected TooltipManager tooltipManager;

	/**
	 * Single shared highlight rectangles, moved from pane to pane by the hover handlers rather
	 * than created per hover.
	 */
	protected Rectangle rectangleHighlightCard = new Rectangle();
	protected Rectangle rectangleHighlightPort = new Rectangle();

	private int scalefactor = 1;  // Used to multiply the layout size for CPL shelves and passive cards

	/**
	 * Construction order matters: the slot numbers must be parsed before the scale factor, the
	 * main-view build and setFarEndTooltip, which all read them.
	 */
	public CardGraphic(ShelfLevelViewFxControllerI theController, final ShefLevelFxUtils slvUtil, 
			final int shelfNumber,String slotAID, int defaultWidth, int defaultHeight, final String eqptType, String ctype, String pec, final boolean usePhotos, final boolean vertical, final EquipmentState state) {
		this.theController = theController;

		this.slotAID = slotAID;
		this.shelfNumber = shelfNumber;
		this.vertical = vertical;
		this.equipState = state;
		this.slvFxUtil = slvUtil;
		// Registers at once, so alarm callbacks may arrive before the rest of construction has
		// finished.
		slvUtil.getAlarmModel().registerAlarmsListner(this);

		// Skips the card-type token, then reads slot and optional subslot; for example "CARD-5-2"
		// gives slot 5 and subSlot 2, and "CARD-5" gives slot 5 with subSlot left at 0. A
		// non-numeric second or third token makes parseInt throw out of the constructor.
		StringTokenizer slotTokenizer = new StringTokenizer(slotAID, "-");
		if (slotTokenizer.countTokens() > 1) {
			// get rid of type of card that is first
			slotTokenizer.nextToken();
			slot = Integer.parseInt(slotTokenizer.nextToken());

			if (slotTokenizer.hasMoreTokens()) {
				subSlot = Integer.parseInt(slotTokenizer.nextToken());
			}
		}

		this.defaultWidth = defaultWidth;

		String cardAid = null;
		IdI cardId = null;
		// The equipment in this slot supplies the AID and id used for the passive-pack test; when
		// none is found both stay null.
		VikingEquipmentI equip = slvFxUtil.getEqpForSlot(slot, subSlot, eqptType);
		// get the aid and the id for the eqp so we can check if it is a passive card
		if (equip != null) {
			cardAid = equip.getAID();
			cardId = equip.getId();
		}
        
        this.eqptType=eqptType;
        this.ctype=ctype;
        this.pec=pec;
        
        // The scale is chosen only when both ctype and pec are present; otherwise it stays at its
        // initial 1. CPL shelves are tested before passive packs, and both give a factor of 2.
        if (this.ctype != null && this.pec != null) {           
        	/*
        	 * Size check required for CPL shelf.
        	 */
        	if (slvFxUtil.isCplShelf()) {
        		scalefactor = 2;
        	} else if (slvFxUtil.isPassiveCircuitPack(cardAid, cardId)) {
        		scalefactor = 2;
        	}
        	else {
        		scalefactor = 1;
        	}
        }
        // Only the stored size is scaled, for example 40x300 with factor 2 becomes 80x600; the
        // scale is applied again to port sizes in the horizontal layout of getPorts.
        this.defaultWidth=defaultWidth*scalefactor;
        this.defaultHeight=defaultHeight*scalefactor;
        
		this.usePhotos = usePhotos;
		// Parsed a second time with split so slotNumber is set; any parse exception is swallowed,
		// leaving slotNumber at -1 and subSlot at its earlier value.
		if (slotAID != null) {
			String[] blocks = slotAID.split("-");
			if (blocks.length >= 2) {
				try {
					int theSlot = Integer.parseInt(blocks[1]);
					slotNumber = theSlot;
					subSlot = (blocks.length > 2) ? Integer.parseInt(blocks[2]) : subSlot;
				}
				catch (Exception ex) {
				}
			}
		}

		// Builds the main view and applies the alarm border; this also fills portList, since the
		// build is not a zoomed one.
		if (usePhotos) {
			slotStackPane = buildWithPhotosGeneric(false);
			applyAlarmEffect(slotStackPane);
		}
		// Semi-transparent card highlight and opaque port highlight; both are mouse transparent so
		// clicks and hovers still reach the card or port underneath.
		rectangleHighlightCard.setFill(new Color(0.72156862745098038, 0.72156862745098038, 0.72156862745098038, 0.4));
		rectangleHighlightCard.setMouseTransparent(true);
		rectangleHighlightPort.setFill(new Color(0.0, 0.0, 0.0, 1.0));
		rectangleHighlightPort.setMouseTransparent(true);
		// Runs last because it builds the LIM facility AID from shelfNumber and slotNumber, which
		// are set only above.
		setFarEndTooltip();
	}

	/**
	 *  returns the slot number for this portNode
	 */
	public int getSlot()
	{
		// A null AID gives -1; otherwise the slot is read by the id class from the full AID rather
		// than from the cached slot field.
		if (slotAID == null) return -1;

		VikingId slotId = new VikingId(slotAID, true, true);
		return slotId.getSlot();
	}

	public void applyAlarmEffect(Node node){
		// The border effect is looked up by equipment type, slot and subslot with an empty fourth
		// argument, then the tooltip is rebuilt so its alarm counts match the border.
		slvFxUtil.getCardAlarmBorderEffect(eqptType, node, String.valueOf(slot), String.valueOf(subSlot), "");
		tip = getTooltip();
	}
	StackPane buildWithPhotosGeneric(boolean zoomedView){

		// getPorts appends every port it builds to portListForZoomedView. The previous build's
		// ports are therefore dropped, and those not in portList unregistered as alarm listeners,
		// before building again.
		cleanUpForZoomedView();

		// The zoomed view is 2.8 times the stored size, so an 80x600 card shows as 224x1680; the
		// main view keeps the stored size.
		StackPane stackPane = new StackPane();

		Float sizeMultiplier = 1.0f;
		if(!vertical)
			sizeMultiplier = 1.0f;
		if(zoomedView){
			if(vertical)
				sizeMultiplier = 2.8f;
			else
				sizeMultiplier = 2.8f;
		}
		
             stackPane.setPrefSize(defaultWidth*sizeMultiplier, defaultHeight*sizeMultiplier);
			 
		int subslot = -1;
		String[] splitName = slotAID.split("-");
		if (splitName.length > 2) {
			subslot = Integer.parseInt(splitName[2]);
		}

		// Adds the card image (with any state badge) first and the port panel second, so ports
		// draw on top of the image.
		getPorts(stackPane, eqptType, pec,sizeMultiplier,zoomedView);

		// FIBER equipment gets the shelf-level menu, any other type gets the slot menu with zoom
		// on double click.
		if (eqptType.startsWith("FIBER")) {
			stackPane.setOnMouseClicked(getShelfEventHandler());
		} else {
			stackPane.setOnMouseClicked(getSlotEventHandler());
		}
		// New enter and exit handler instances are made for each build; they decide what to
		// highlight from the event target.
		stackPane.setOnMouseEntered(getMouseEnteredHandlerHandler());
		stackPane.setOnMouseExited(getMouseExitedHandlerHandler());

		return (stackPane);

	}

	public Node getNode() {
		// Caps the pane at the stored size so a parent layout cannot stretch it beyond the scaled
		// default.
		slotStackPane.setMaxHeight(defaultHeight);
		slotStackPane.setMaxWidth(defaultWidth);
		return slotStackPane;
	}

	public void setAlarmCounts(int critical, int major, int minor, int warning) {
		criticalCount = critical;
		majorCount = major;
		minorCount = minor;
		warningCount = warning;
	}

	private void initAlarms(){
		// The returned array is read as critical, major, minor, warning in that order and needs at
		// least four entries.
		int[] alarms = slvFxUtil.getSlotAlarmCount(eqptType, slot, subSlot);
		setAlarmCounts(alarms[0], alarms[1], alarms[2], alarms[3]);
	}

	public String getEquipmentType() {
		return eqptType;
	}

	/**
	 * Appends a rounded 48x36 box with a severity label to countsBox, followed by a 24-pixel
	 * vertical divider with 1-pixel side margins, and returns just the box pane.
	 */
	static Pane getAlarmPane(HBox countsBox, String severity, int count, Color color) {
		StackPane pane = new StackPane();
		Rectangle box = new Rectangle(48d, 36d);
		box.setArcHeight(15);
		box.setArcWidth(15);
		// A count of 3 with severity "M" shows "   3 M" on the coloured box; a count of 0 shows "
		// - M" on an unfilled box.
		Label text = new Label("   "+(count >= 1 ? String.valueOf(count)+" " + severity :  "- "+severity));
		text.setFont(Font.font("Verdana", 12));
		text.setPrefSize(48, 36);
		text.setTextAlignment(TextAlignment.CENTER);
		box.setFill(count >= 1 ? color : null);
		pane.getChildren().add(box);
		pane.getChildren().add(text);

		countsBox.getChildren().add(pane);
		Line vertLine = new Line();
		vertLine.setStartX(0);
		vertLine.setStartY(0);
		vertLine.setEndX(0);
		vertLine.setEndY(24);
		HBox.setMargin(vertLine, new Insets(0,1,0,1));
		countsBox.getChildren().add(vertLine);

		return pane;
	}

	/**
	 * This method is get called to get the format of AID which is application type specific
	 * @return true if the product supports bay IDs, otherwise false
	 */
	private boolean isBayIdSupport() {
		return slvFxUtil.product.isBayIDSupported();
	}

	/**
	 * This method splits the AID and TID for the given string
	 * @param aidTidString String to be split
	 * @return Map containing the aid string under key "aid" and tid string under key "tid"
	 */
	private HashMap<String, String> splitAidAndTid(String aidTidString) {
		HashMap<String, String> aidTidMap = new HashMap<String, String>();

		// The last aidStart dash tokens form the AID and the ones before form the TID; with
		// aidStart 3, "NODE-A-1-4-2" gives TID "NODE-A" and AID "1-4-2".
		int aidStart = 3;
		
		// With bay IDs the string is first rewritten by the product helper and the AID then takes
		// the last four tokens instead of three.
		if (isBayIdSupport()) {
			aidTidString = slvFxUtil.product.getTidDetailsWithBayShelf(aidTidString,
					3);
			aidStart=4;
		}
		final List<String> aidList = StringParser.split(aidTidString, '-');
		final int length = aidList.size();
		String aid = null, tid = null;

		// Tokens are rejoined with "-" on each side of the split; if there are no more tokens than
		// aidStart, every token goes to the AID and the TID stays null.
		for (int s = 0; s < length; s++) {
			if (s < (length - aidStart)) {
				if (tid == null) {
					tid = aidList.get(s);
				} else {
					tid += "-" + aidList.get(s);
				}
			} else {
				if (aid == null) {
					aid = aidList.get(s);
				} else {
					aid += "-" + aidList.get(s);
				}
			}
		}
		aidTidMap.put(AID_STRING, aid);
		aidTidMap.put(TID_STRING, tid);
		return aidTidMap;
	}

	/**
	 * Follows adjacency facilities on the slot named by farEndAid, appending the first far-end TID
	 * and address that belong to another node to the tooltip texts. When the provisioned far end
	 * points back to this node's TID, the slot is recorded in adjLineTrace and the walk recurses
	 * on that address, so a chain of local hops is followed until it leaves the node or runs out
	 * of facilities.
	 */
	private void getToolTipValueForFarEndAddress(String farEndAid, String tidValue, String temp) {

		Id slotId = new VikingId(farEndAid, false, true);
		FacilityI[] facilities = ((VikingShelfModel)slvFxUtil.product.getShelfModel()).getEquipmentModel().getFacilityModel().getFacilities(slotId.getSlot());
		for (FacilityI facility : facilities) {  
			// Only ADJ facilities are considered, and fiber adjacencies are skipped; of the rest
			// only LINE and DSCM types are followed.
			if (facility.getAID().toString().startsWith("ADJ-") == true) {
				if (facility.getAID().toString().contains("FIBER")) {
					continue;
				}
				String adjtype = facility.getAttributes().getPropertyValue("ADJTYPE").toString();
				if (adjtype.equalsIgnoreCase("LINE") || adjtype.equalsIgnoreCase("DSCM")) {
					// A non-zero subslot of the parent equipment is part of the trace key, so two
					// subslots of one slot are tracked separately.
					int theSlot = ((VikingFacility)facility).getParentEqp().getId().getSubSlot();
					if (theSlot == 0) {
						if (adjLineTrace.contains(facility.getId().getSlotString())) {
							continue;
						}
					} else {
						if (adjLineTrace.contains(facility.getId().getSlotString()+"-"+theSlot)) {
							continue;
						}
					}					

					// An empty provisioned address ends the walk with the "Not provisioned" text
					// passed in as temp.
					String str1 = facility.getAttributes().getPropertyValue("PROVFEADDR").toString();					
					if (str1.equals("")) {
						farEndTidText += temp;
						farEndValueText += temp;
						break;
					}
					// Only the TID-SH-SL-PRT address format can be split into TID and AID; any
					// other format ends the walk with a fixed message.
					if(facility.getAttributes().getPropertyValue("PADDRFORM").toString().equalsIgnoreCase("TID-SH-SL-PRT")){
						String str = facility.getAttributes().getPropertyValue("PROVFEADDR").toString();
						HashMap<String, String> aidmap = splitAidAndTid(str);
						String aidString = aidmap.get(AID_STRING);
						String tidString = aidmap.get(TID_STRING);                			

						// A TID differing from the local one means the far end has been reached,
						// so its TID and AID are appended and the walk stops.
						if(!tidString.equalsIgnoreCase(tidValue)) {
							farEndTidText += tidString;
							farEndValueText += aidString;
							break;
						} else {
							// The same TID means the address is on this node: the slot is recorded
							// before recursing so the walk cannot loop, and return skips the
							// remaining facilities of this slot.
							if (theSlot == 0) {
								adjLineTrace.add(((VikingFacility)facility).getParentEqp().getId().getSlotString());
							} else {
								adjLineTrace.add(((VikingFacility)facility).getParentEqp().getId().getSlot()+"-"+theSlot);
							}
							getToolTipValueForFarEndAddress(str, tidValue, temp);
							return;
						}
					} else {
						farEndTidText += "Provisioned address format is different";
						farEndValueText += "Provisioned address format is different";
						break;
					}
				}
			}
		}
	}

	/**
	 * Resets both far-end texts and fills them only for LIM cards, by reading the ADJ-LINE
	 * facility of this slot and either taking its far end directly or tracing local hops through
	 * getToolTipValueForFarEndAddress.
	 */
	protected void setFarEndTooltip(){

		Viking product =  slvFxUtil.product;
		farEndTidText = null;
		farEndValueText = null;
		// Facility AID of the form type-shelf-slot, for example "LIM-1-7"; it depends on
		// slotNumber having been parsed.
		String aidLIM = eqptType + "-" + shelfNumber + "-" +  slotNumber;		
		if(eqptType!= null && eqptType.equals("LIM")){			
			farEndTidText = "Expected FE TID Name: ";
			farEndValueText = "Expected FE SH-SL-Port: ";
			Id id = new VikingId(aidLIM, false, true);
			String tidValue = product.getTID().toString();			
			FacilityI[] facilities = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel().getFacilityModel().getFacilities(id);
			for (FacilityI fac : facilities) {
				// The first ADJ-LINE facility decides the result; each branch ends the loop with
				// break, and with no such facility the texts keep only their prefixes.
				if (fac.getAID().startsWith("ADJ-LINE")) {
					String temp = "Not provisioned";					
					String str1 = fac.getAttributes().getPropertyValue("PROVFEADDR").toString();					
					if (str1.equals("")) {
						farEndTidText += temp;
						farEndValueText += temp;
						break;
					}
					if(fac.getAttributes().getPropertyValue("PADDRFORM").toString().equalsIgnoreCase("TID-SH-SL-PRT")){
						String str = fac.getAttributes().getPropertyValue("PROVFEADDR").toString();
						HashMap<String, String> aidmap = splitAidAndTid(str);
						String aidString = aidmap.get(AID_STRING);
						String tidString = aidmap.get(TID_STRING);                			
						if(!tidString.equalsIgnoreCase(tidValue)) {
							farEndTidText += tidString;
							farEndValueText += aidString;
							break;
						} else {				        				        			
							// The trace set is cleared only here, at the start of a new walk, so
							// keys from a previous tooltip build do not block this one.
							adjLineTrace.clear();				        			
							getToolTipValueForFarEndAddress(str, tidValue, temp);
							break;
						}
					} else {
						farEndTidText += "Provisioned address format is different";
						farEndValueText += "Provisioned address format is different";
						break;
					}					
				}
			}
		}		
	}

	/**
	 * Returns null for a null or FIXED equipment type; otherwise builds a new tooltip on each call
	 * with ctype, PEC, optional far-end lines, a divider and a row of per-severity alarm boxes.
	 */
	protected Tooltip getTooltip() {
		if( (eqptType != null) && !("FIXED".equalsIgnoreCase(eqptType))) {

			// Re-reads the alarm counts first so the boxes below reflect the current alarms rather
			// than the counts from the previous build.
			initAlarms();

			final Tooltip theTip = new Tooltip();
			theTip.setAutoHide(true);
			final VBox tooltipPanel = new VBox();

			Light.Distant light = new Light.Distant();
			light.setAzimuth(280.0f);

			Lighting lighting = new Lighting();
			lighting.setLight(light);

			DropShadow shadow = new DropShadow();
			shadow.setInput(lighting);
			shadow.setOffsetX(10.0f);
			shadow.setOffsetY(10.0f);
			shadow.setRadius(5.0f);
			shadow.setBlurType(BlurType.GAUSSIAN);
			shadow.setColor(Color.color(0, 0, 0, 0.85));

			Label ctypeInfo = new Label(ctype);
			ctypeInfo.setWrapText(true);
			ctypeInfo.setFont(Font.font("Verdana", 10));
			ctypeInfo.setPrefSize(250, 60);
			ctypeInfo.setAlignment(Pos.CENTER);
			ctypeInfo.setTextAlignment(TextAlignment.CENTER);

			final DropShadow dropShadow = new DropShadow();
			dropShadow.setRadius(5.0);
			dropShadow.setOffsetX(3.0);
			dropShadow.setOffsetY(3.0);
			dropShadow.setColor(Color.color(0.4, 0.5, 0.5));

			Label pecInfo = new Label(pec);
			pecInfo.setFont(Font.font("Verdana", 12));
			pecInfo.setPrefSize(250, 20);
			pecInfo.setAlignment(Pos.CENTER);
			pecInfo.setTextAlignment(TextAlignment.CENTER);

			Label farEndTID = new Label(farEndTidText);
			farEndTID.setFont(Font.font("Verdana", 8));
			farEndTID.setPrefSize(250, 20);
			farEndTID.setAlignment(Pos.CENTER);
			farEndTID.setTextAlignment(TextAlignment.CENTER);

			Label farEndSHSL = new Label(farEndValueText);
			farEndSHSL.setPrefSize(250, 20);
			farEndSHSL.setFont(Font.font("Verdana", 8));
			farEndSHSL.setAlignment(Pos.CENTER);
			farEndSHSL.setTextAlignment(TextAlignment.CENTER);

			VBox topPane = new VBox();			
			VBox.setMargin(ctypeInfo, new Insets(5, 5, 0, 5));
			topPane.getChildren().add(ctypeInfo);
			VBox.setMargin(pecInfo, new Insets(5, 5, 5, 5));
			topPane.getChildren().add(pecInfo);
			// The far-end labels are always built but added only when their text is non-null,
			// which holds only for LIM cards.
			if (farEndTidText != null) {
				VBox.setMargin(farEndTID, new Insets(0, 5, 0, 5));
				topPane.getChildren().add(farEndTID);
			}
			if (farEndValueText != null) {
				VBox.setMargin(farEndSHSL, new Insets(5, 5, 5, 5));
				topPane.getChildren().add(farEndSHSL);
			}
			topPane.setPrefSize(250, 80);

			tooltipPanel.getChildren().add(topPane);

			Line divider = new Line();
			divider.setStartX(0);
			divider.setStartY(0);
			divider.setEndX(250);
			divider.setEndY(0);
			divider.setStrokeWidth(5);
			divider.setStroke(Color.BLACK);
			tooltipPanel.getChildren().add(divider);

			StackPane  countsStackPane = new StackPane();
			HBox countsBox = new HBox();
			countsBox.setPrefSize(240, 36);
			// Four boxes in fixed order: critical, major, minor, warning; critical and major share
			// a fill colour.
			getAlarmPane(countsBox, "C", criticalCount, new Color(0.996078431372549, 0.00392156862745098, 0.00784313725490196, 1.0));
			getAlarmPane(countsBox, "M", majorCount, new Color(0.996078431372549, 0.00392156862745098, 0.00784313725490196, 1.0));
			getAlarmPane(countsBox, "m", minorCount, new Color(0.996078431372549, 0.6901960784313725, 0.00392156862745098, 1.0));
			getAlarmPane(countsBox, "W", warningCount, new Color(0.996078431372549, 0.792156862745098, 0.00392156862745098, 1.0));
			countsStackPane.getChildren().add(countsBox);
			tooltipPanel.getChildren().add(countsStackPane);
			tooltipPanel.setEffect(dropShadow);
			theTip.setGraphic(tooltipPanel);
			theTip.getStyleClass().add("ttip");
			return (theTip);
		}
		return(null);
	}

	/**
	 * The handlers are created lazily and shared; the menus are rebuilt on each right click, and
	 * these fields keep the latest one so other handlers can test isShowing and focusLost can hide
	 * it.
	 */
	private EventHandler<MouseEvent> filledPortEventHandler;
	private ContextMenu filledSlotContextMenu;
	private ContextMenu filledPortContextMenu;
	private ContextMenu zoomedFilledPortContextMenu;
	private ContextMenu fiberMgmtStackPaneContentMenu;

	/**
	 * Returns one handler shared by every port graphic; it reacts only to secondary clicks and
	 * builds a new port context menu for the clicked port each time.
	 */
	EventHandler<MouseEvent> getPortEventHandler() {
		if (filledPortEventHandler == null) {
			filledPortEventHandler = new EventHandler<MouseEvent>() {
				@Override
				public void handle(final MouseEvent me) {
					if(MouseButton.SECONDARY != me.getButton()) {
						return;
					}
					// A port menu already open blocks a new one, while an open slot menu is hidden
					// so only one menu shows at a time.
					if( (filledPortContextMenu != null && filledPortContextMenu.isShowing()) ) {
						return;
					}
					if(filledSlotContextMenu != null && filledSlotContextMenu.isShowing()){
						filledSlotContextMenu.hide();
					}
					filledPortContextMenu = new ContextMenu();
					LabelSeparatorMenuItem header = new
							LabelSeparatorMenuItem("PORT-"+((PortGraphic)me.getSource())
									.getAid());

					MenuItem filledPortShowFacilitiesMenuItem = new 
							MenuItem("Show Facilities");
					MenuItem filledPortShowAlarmsOldMenuItem = new 
							MenuItem("Show Alarms (OLD)");
					MenuItem filledPortShowAlarmsMenuItem = new 
							MenuItem("Show Alarms");
					MenuItem filledPortShowPMCountsMenuItem = new 
							MenuItem("Show PM Counts");
					MenuItem filledPortShowPMGraphMenuItem = new 
							MenuItem("Show PM Graph");
					MenuItem filledPortShowInventoryMenuItem = new 
							MenuItem("Show Inventory");
					SeparatorMenuItem separatorMenuItem1 = 
							new SeparatorMenuItem();
					MenuItem filledPortRunLampTestMenuItem = 
							new MenuItem("Run Lamp Test");

					SeparatorMenuItem separatorMenuItem2 = 
							new SeparatorMenuItem();
					MenuItem filledPortShowEquipmentFacilitiesAppMenuItem = 
							new MenuItem("Show Equipment/Facility App");
					MenuItem filledPortAddPluggableMenuItem = new 
							MenuItem("Add Pluggable");

					// Context passed to the controller for availability checks and launches; PORT
					// holds the port AID taken from the clicked PortGraphic.
					final Map<String, String> portContextMap = 
							new HashMap<String, String>();
					portContextMap.put("SHELF",
							String.valueOf(shelfNumber));
					portContextMap.put("SLOT",
							String.valueOf(slotNumber));
					portContextMap.put("PORT",
							((PortGraphic)me.getSource()).getAid());
					portContextMap.put("CARD_TYPE",
							eqptType);
					filledPortShowFacilitiesMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.SHOW_FACILITIES,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowAlarmsOldMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.ALARMS_OLD,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowAlarmsMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.ALARMS,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowInventoryMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.INVENTORY,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowEquipmentFacilitiesAppMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.
											EQUIPMENT_AND_FACILITIES,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowPMCountsMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.PM_COUNTS,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortShowPMGraphMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.PM_GRAPH,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortRunLampTestMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									theController.launchApp(
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_NAME.LAMP_TEST,
											ShelfLevelViewFxControllerI
											.APP_LAUNCH_CONTEXT.PORT,
											portContextMap);
								}
							});
					filledPortAddPluggableMenuItem.setOnAction(
							new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent e) {
									// pass the other ports of the card to add pluggable

									List<Integer> otherPorts = new ArrayList<>();
									// Collects the port numbers of every port in
									// portListForZoomedView except the clicked one, comparing
									// against the clicked AID parsed as an integer, so a
									// non-numeric port AID throws here. The list holds the ports
									// of the latest build, main or zoomed.
									for (int count = 0, portSize = portListForZoomedView.size(); count < portSize; count++) {
										PortGraphic nextPort = portListForZoomedView.get(count);
										int portNo = nextPort.getPortNumber();
										if(Integer.valueOf(((PortGraphic)me.getSource())
												.getAid()).intValue() != portNo ){
											otherPorts.add(portNo);
										}
									}

									// The launch is posted to run later on the FX thread, after
									// the current menu action handling has finished.
									Platform.runLater(new Runnable() {
										@Override
										public void run() {
											Map<String, Object> contextMap = new HashMap<String, Object>();
											contextMap.put("SHELF",String.valueOf(shelfNumber));
											contextMap.put("SLOT",String.valueOf(slotNumber));
											contextMap.put("OTHER_PORTS",otherPorts);
											theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ADD_PLUGGABLE,
													ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT,
													contextMap);
										}
									});
								}
							});
					cm = new ContextMenu();
					filledPortContextMenu.getItems().add(header);
					// Each item is added only when the controller supports that app for this port
					// context; the old alarms view also needs a super user.
					if(theController.isContextSupported(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.SHOW_FACILITIES,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT, portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortShowFacilitiesMenuItem);
					}

					if(theController.isContextSupported(
							ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS_OLD,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT,
							portContextMap)&& SellaraUtil.isSuperUser())
					{
						filledPortContextMenu.getItems().add(
								filledPortShowAlarmsOldMenuItem);
					}

					if(theController.isContextSupported(
							ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT,
							portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortShowAlarmsMenuItem);
					}
					if(theController.isContextSupported(
							ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PM_COUNTS,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT,
							portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortShowPMCountsMenuItem);
					}
					if (theController.isContextSupported(
							ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PM_GRAPH,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.PORT,
							portContextMap)) {
						filledPortContextMenu.getItems().add(
								filledPortShowPMGraphMenuItem);
					}
					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.INVENTORY,
							ShelfLevelViewFxControllerI
							.APP_LAUNCH_CONTEXT.PORT,
							portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortShowInventoryMenuItem);
					}
					// A separator is added only when the last item is not already one; the header
					// is itself a SeparatorMenuItem, so a menu holding only the header gets no
					// extra separator.
					if(!(filledPortContextMenu.getItems().get(
							filledPortContextMenu.getItems().size() - 1) instanceof SeparatorMenuItem))
					{
						filledPortContextMenu.getItems().add(separatorMenuItem1);	
					}	
					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.LAMP_TEST,ShelfLevelViewFxControllerI.
							APP_LAUNCH_CONTEXT.PORT,portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortRunLampTestMenuItem);
					}	

					if(!(filledPortContextMenu.getItems().get(
							filledPortContextMenu.getItems().size() - 1) instanceof SeparatorMenuItem))
					{
						filledPortContextMenu.getItems().add(separatorMenuItem2);	
					}

					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,ShelfLevelViewFxControllerI.
							APP_LAUNCH_CONTEXT.PORT,portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortShowEquipmentFacilitiesAppMenuItem);
					}	
					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.ADD_PLUGGABLE,ShelfLevelViewFxControllerI.
							APP_LAUNCH_CONTEXT.PORT,portContextMap))
					{
						filledPortContextMenu.getItems().add(
								filledPortAddPluggableMenuItem);
					}	

					filledPortContextMenu.setAutoHide(true);
					// While the menu is open, hover tooltips are disabled; on hiding they are
					// re-enabled and any tooltip is cleared through a null card.
					filledPortContextMenu.setOnShowing(new EventHandler<WindowEvent>() {
						@Override
						public void handle(WindowEvent we) {
							if(tooltipManager != null){
								tooltipManager.disable=true;
							}
						}
					});
					filledPortContextMenu.setOnHiding(new EventHandler<WindowEvent>() {
						@Override
						public void handle(WindowEvent we) {
							if(tooltipManager != null){
								tooltipManager.disable=false;
								tooltipManager.showTooltip((CardGraphic) null,  null, 0, 0);
							}
						}
					});
					// Shown at the click's screen coordinates, anchored to the clicked port node.
					filledPortContextMenu.show((Node)me.getSource(),me.getScreenX(), me.getScreenY());
				}
			};
		}
		return(filledPortEventHandler);
	}

	private EventHandler<MouseEvent> filledSlotEventHandler;
	/**
	 * Returns one shared handler for non-FIBER cards: a primary double click toggles a zoomed copy
	 * of the card in a popup, and a secondary click opens a slot context menu.
	 */
	EventHandler<MouseEvent> getSlotEventHandler() {
		if (filledSlotEventHandler == null) {
			filledSlotEventHandler = new EventHandler<MouseEvent>() {
				@Override
				public void handle(final MouseEvent me) {
					// Clicks on a port are left to the port handler, since they also reach the
					// card pane.
					if (me.getTarget() instanceof PortGraphic) {
						return;
					}
					// A second double click while the popup is showing hides it and drops it, so
					// the next double click builds a new one.
					if (me.getButton().equals(MouseButton.PRIMARY) && me.getClickCount() == 2) {
						if (zoomedPopup != null && zoomedPopup.isShowing()) {
							zoomedPopup.hide();
							zoomedPopup = null;
							return;
						}
						zoomedPopup = new Popup();
						zoomedPopup.setAutoHide(true);
						zoomedPopup.setAutoFix(false);
						zoomedPopup.setHideOnEscape(true);
						VBox popupBox = new VBox();
						// The zoomed popup is made draggable by its content box through the shared
						// FX helper.
						FXSellaraUtil.makeDraggable(zoomedPopup, popupBox);

						StackPane slotNumberStackPane = new StackPane();
						Rectangle slotNumberRect = new Rectangle(53d, 30d);
						slotNumberRect.setFill(Color.rgb(220, 220, 220));
						slotNumberRect.setStroke(Color.BLACK);
						Text theLabel = new Text("SLOT-" + slotNumber);
						theLabel.setStroke(Color.BLACK);
						theLabel.setFill(Color.BLACK);
						slotNumberStackPane.getChildren().add(slotNumberRect);
						slotNumberStackPane.getChildren().add(theLabel);
						popupBox.getChildren().add(slotNumberStackPane);

						// Building the zoomed view first drops the previous zoomed ports, and the
						// new ports go only into portListForZoomedView.
						StackPane pane = buildWithPhotosGeneric(true);
						applyAlarmEffect(pane);
						popupBox.getChildren().add(pane);

						zoomedPopup.getContent().add(popupBox);

						// Calculate the X,Y positions of the popup

						Node node = (Node) me.getSource();
						Parent parent = node.getParent();
						Bounds nodeBounds = slotStackPane.localToScene(slotStackPane.getBoundsInLocal());
						// Places the popup half a card up and left of the card's scene position,
						// plus 25 more pixels up; with the window at (100, 50) and card bounds x
						// 200, width 40, y 30, height 300, it opens at (280, -95).
						double layoutX = parent.getScene().getWindow().getX() + (nodeBounds.getMinX() - (nodeBounds.getWidth() / 2.0));
						double layoutY = parent.getScene().getWindow().getY() + (nodeBounds.getMinY() - (nodeBounds.getHeight() / 2.0)) - 25;

						zoomedPopup.show(node,layoutX,layoutY);
					}
					else if (MouseButton.SECONDARY == me.getButton() &&
							(filledSlotContextMenu == null || !filledSlotContextMenu.isShowing()) &&
							(zoomedFilledPortContextMenu == null || !zoomedFilledPortContextMenu.isShowing()) &&
							( filledPortContextMenu == null || !filledPortContextMenu.isShowing()))
					{
						// Opens only when no slot, zoomed-port or port menu is showing, so a right
						// click never stacks a second menu.
						filledSlotContextMenu = new ContextMenu();
						LabelSeparatorMenuItem header = 
								new LabelSeparatorMenuItem("SLOT-"+slotNumber);
						MenuItem filledSlotShowAlarmsOldMenuItem = new 
								MenuItem("Show Alarms (OLD)");
						MenuItem filledSlotShowAlarmsMenuItem = new 
								MenuItem("Show Alarms");
						MenuItem filledSlotShowPMCountsMenuItem = new 
								MenuItem("Show PM Counts");
						MenuItem filledSlotShowPMGraphMenuItem = new 
								MenuItem("Show PM Graph");
						MenuItem filledSlotShowInventoryMenuItem = new 
								MenuItem("Show Inventory");
						SeparatorMenuItem separatorMenuItem1 = 
								new SeparatorMenuItem();
						MenuItem filledSlotRunLampTestMenuItem = 
								new MenuItem("Run Lamp Test");
						MenuItem filledSlotRestartCardMenuItem = 
								new MenuItem("Restart Card");
						SeparatorMenuItem separatorMenuItem2 = 
								new  SeparatorMenuItem();
						MenuItem filledSlotShowEquipmentFacilitiesAppMenuItem = 
								new MenuItem("Show Equipment/Facility App");

						MenuItem filledSlotAddEquipmentMenuItem = new 
								MenuItem("Card Provisioning");
						MenuItem filledSlotAddPluggableMenuItem = new 
								MenuItem("Add Pluggable");
						MenuItem filledSlotServiceMenuItem = new 
								MenuItem("Service");
						// The service item is added when supported but stays hidden.
						filledSlotServiceMenuItem.setVisible(false);

						final Map<String, Object> slotContextMap = new 
								HashMap<String, Object>();
						slotContextMap.put("SHELF",
								String.valueOf(shelfNumber));
						slotContextMap.put("SLOT", 
								String.valueOf(slotNumber));
						slotContextMap.put("CARD_TYPE", 
								eqptType);						
						filledSlotServiceMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.SERVICE,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
												slotContextMap);
									}
								});
						filledSlotShowAlarmsOldMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS_OLD,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
												slotContextMap);
									}      
								});

						filledSlotShowAlarmsMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS, 
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT,
												slotContextMap);
									}      
								});
						filledSlotShowInventoryMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										// CARD_TYPE is set again from getEquipmentType when the
										// inventory app is launched.
										slotContextMap.put("CARD_TYPE", getEquipmentType());
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.INVENTORY,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT,
												slotContextMap);
									}
								});

						filledSlotShowPMGraphMenuItem.setOnAction(new EventHandler<ActionEvent>() {

							@Override
							public void handle(ActionEvent e) {
								// The PM graph launch passes a separate map holding only the shelf
								// number, not the slot map.
								final Map<String,String> contextMap = new HashMap<String, String>();
								contextMap.put("SHELF",String.valueOf(shelfNumber));
								theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PM_GRAPH,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT,contextMap);
							}
						});

						filledSlotShowPMCountsMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PM_COUNTS,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT,
												slotContextMap);
									}
								});      

						filledSlotAddPluggableMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ADD_PLUGGABLE,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
												slotContextMap);
									}
								});
						filledSlotShowEquipmentFacilitiesAppMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI
												.APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
												slotContextMap);
									}
								});
						filledSlotAddEquipmentMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI
												.APP_LAUNCH_NAME.PROVISION_CARD,
												ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
												slotContextMap);
									}
								});
						filledSlotRestartCardMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(
												ShelfLevelViewFxControllerI
												.APP_LAUNCH_NAME.RESTART,
												ShelfLevelViewFxControllerI
												.APP_LAUNCH_CONTEXT.SLOT, slotContextMap);
									}
								});
						filledSlotRunLampTestMenuItem.setOnAction(
								new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent e) {
										theController.launchApp(ShelfLevelViewFxControllerI
												.APP_LAUNCH_NAME.LAMP_TEST,
												ShelfLevelViewFxControllerI
												.APP_LAUNCH_CONTEXT.SLOT, slotContextMap);
									}      
								});
						// Items follow the same rules as the port menu: each is gated by
						// controller support, and separators are added only when the last item is
						// not already a separator.
						filledSlotContextMenu.getItems().add(header);
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.ALARMS_OLD,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap)&& SellaraUtil.isSuperUser())
						{
							filledSlotContextMenu.getItems().add(
									filledSlotShowAlarmsOldMenuItem);    		
						}

						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.ALARMS,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotShowAlarmsMenuItem);    		
						}

						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.PM_COUNTS,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotShowPMCountsMenuItem);    		
						}
						if (theController.isContextSupported(
								ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PM_GRAPH,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT,
								slotContextMap)) {
							filledSlotContextMenu.getItems().add(
									filledSlotShowPMGraphMenuItem);
						}

						// CARD_TYPE is refreshed in the slot map before the inventory availability
						// check.
						slotContextMap.put("CARD_TYPE",
								getEquipmentType());
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.INVENTORY,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap)) {
							filledSlotContextMenu.getItems().add(
									filledSlotShowInventoryMenuItem);    		
						}

						if(!(filledSlotContextMenu.getItems().get(
								filledSlotContextMenu.getItems().size() - 1) instanceof SeparatorMenuItem))
						{
							filledSlotContextMenu.getItems().add(separatorMenuItem1);               	    	
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.LAMP_TEST,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotRunLampTestMenuItem); 	    		
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.RESTART,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotRestartCardMenuItem); 	    		
						}
						if(!(filledSlotContextMenu.getItems().get(
								filledSlotContextMenu.getItems().size() - 1) instanceof SeparatorMenuItem))
						{
							filledSlotContextMenu.getItems().add(separatorMenuItem2);               	    	
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotShowEquipmentFacilitiesAppMenuItem);    		
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.PROVISION_CARD,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotAddEquipmentMenuItem); 	    		
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.ADD_PLUGGABLE,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotAddPluggableMenuItem); 	    		
						}
						if(theController.isContextSupported(ShelfLevelViewFxControllerI
								.APP_LAUNCH_NAME.SERVICE,
								ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SLOT, 
								slotContextMap))
						{
							filledSlotContextMenu.getItems().add(
									filledSlotServiceMenuItem); 	    		
						}
						filledSlotContextMenu.setAutoHide(true);
						filledSlotContextMenu.setOnShowing(new EventHandler<WindowEvent>() {
							@Override
							public void handle(WindowEvent we) {
								if(tooltipManager != null){
									tooltipManager.disable=true;
								}
							}
						});
						filledSlotContextMenu.setOnHiding(new EventHandler<WindowEvent>() {
							@Override
							public void handle(WindowEvent we) {
								if(tooltipManager != null){
									tooltipManager.disable=false;
									tooltipManager.showTooltip((CardGraphic) null,  null, 0, 0);
								}
							}
						});
						filledSlotContextMenu.show((Node)me.getSource(),me.getScreenX(), me.getScreenY());

					}
				}
			};
		}
		return(filledSlotEventHandler);
	}

	/**
	 * Hover over the card pane moves the shared card highlight over it and shows the card tooltip;
	 * hover over a port moves the port highlight there and shows the port tooltip. Tooltips are
	 * skipped while the slot or port menu is showing.
	 */
	protected EventHandler<MouseEvent> getMouseEnteredHandlerHandler(){

		return new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent e)
			{
				EventTarget et =  e.getTarget();
				if(et instanceof Pane){
					Pane pane = (Pane)et;

					// The fill set here replaces the constructor's fill, so every card hover uses
					// this colour.
					rectangleHighlightCard.setFill(new Color(0.49803921568627452, 0.49803921568627452, 0.49803921568627452, 0.3));
					rectangleHighlightCard.setX(pane.getLayoutX());
					rectangleHighlightCard.setY(pane.getLayoutY());
					rectangleHighlightCard.setWidth(pane.getWidth());
					rectangleHighlightCard.setHeight(pane.getHeight());

					// The shared rectangle is added only once, so repeated enter events do not
					// stack copies.
					if(!pane.getChildren().contains(rectangleHighlightCard)){
						pane.getChildren().add(rectangleHighlightCard);
					}

					if(tooltipManager != null && (filledSlotContextMenu == null || !filledSlotContextMenu.isShowing())
							&& (filledPortContextMenu == null || !filledPortContextMenu.isShowing())){
						tooltipManager.showTooltip(CardGraphic.this,pane, e.getScreenX(), e.getScreenY());
					}
				}else if(et instanceof PortGraphic){
					PortGraphic pg = (PortGraphic)et;
					// Ports are placed with translate values in getPorts, so the highlight copies
					// those rather than layout coordinates.
					rectangleHighlightPort.setX(pg.getTranslateX());
					rectangleHighlightPort.setY(pg.getTranslateY());
					rectangleHighlightPort.setWidth(pg.getWidth());
					rectangleHighlightPort.setHeight(pg.getHeight());
					if(!((Pane)pg.getParent()).getChildren().contains(rectangleHighlightPort)){
						((Pane)pg.getParent()).getChildren().add(rectangleHighlightPort);
					}

					if(tooltipManager != null && (filledSlotContextMenu == null || !filledSlotContextMenu.isShowing())
							&& (filledPortContextMenu == null || !filledPortContextMenu.isShowing())){
						tooltipManager.showTooltip(pg,(Pane)pg.getParent(), e.getScreenX(), e.getScreenY());
					}
				}
			}

		};
	}
	/**
	 * Leaving the card removes its highlight and clears the tooltip; leaving a port removes the
	 * port highlight and shows the card tooltip again, since the pointer is still over the card.
	 */
	protected EventHandler<MouseEvent> getMouseExitedHandlerHandler(){
		return new EventHandler<MouseEvent>()
		{     
			public void handle(MouseEvent e)
			{
				EventTarget et =  e.getTarget();
				if(et instanceof Pane){
					Pane pane = (Pane)et;
					if(pane.getChildren().contains(rectangleHighlightCard)) pane.getChildren().remove(rectangleHighlightCard);

					if(tooltipManager != null ){
						tooltipManager.showTooltip((CardGraphic) null,  null, 0, 0);
					}
				}else if(et instanceof PortGraphic){
					PortGraphic pg = (PortGraphic)et;
					if(((Pane)pg.getParent()).getChildren().contains(rectangleHighlightPort)){
						((Pane)pg.getParent()).getChildren().remove(rectangleHighlightPort);
					}

					if(tooltipManager != null ){
						tooltipManager.showTooltip(CardGraphic.this,(Pane)pg.getParent(), e.getScreenX(), e.getScreenY());
					}
				} 
			}
		};
	}


	/**
	 * The name is the full slot AID given at construction.
	 */
	public String getName()
	{
		return(slotAID);
	}

	/**
	 * this toggles between photos of cards either on or off.  If this card has no ports, then this call does nothing
	 * @param showEm
	 */
	@Override
	public void showPhotos(final boolean showEm)
	{
		// A card with no main-view ports returns at once; otherwise every port toggles its own
		// photo and the main card image view is removed from the main pane.
		if(portList == null || portList.size() == 0){
			return;
		}

		Iterator<PortGraphic> it = portList.iterator();
		while (it.hasNext()) {
			PortGraphic port = it.next();

			port.showPhotos(showEm);
		}
		slotStackPane.getChildren().remove(slotImageView);
	}
	/**
	 * Adds the card image to cardStackPane and, for non-AP cards with port data, a Pane of
	 * PortGraphic objects positioned from the port data. The main view reuses slotImageView and
	 * records ports in portList; the zoomed view uses a fresh image view and records ports only in
	 * portListForZoomedView.
	 */
	private Node getPorts(StackPane cardStackPane, String eqptType, String pec, float multiplier,boolean zoomedView) {
		ImageView slotIV = null;
		if(zoomedView){
			slotIV = new ImageView();
		}else{
			slotIV = slotImageView;
		}
		// The image is sized to the pane's preferred size, so it follows the size multiplier set
		// by the caller.
		slotIV.setImage(theController.findImageForCard(eqptType, pec, vertical));
		slotIV.setFitWidth(cardStackPane.getPrefWidth());
		slotIV.setFitHeight(cardStackPane.getPrefHeight());
		slotIV.setSmooth(true);
		cardStackPane.getChildren().add(getImageEffectsForCard(slotIV));
		Pane portPanel = null;
		List<PortDataI> portsForPEC = theController.findPortsForCard(eqptType, pec);
		// The port panel is created only for a non-empty port list, and the loop runs only then,
		// so the panel is never null inside it.
		if(!eqptType.equals("AP") && portsForPEC != null){
			int supportedOrientationSize = theController.getCardData(eqptType, pec).getSupportedOrientation().size();
			if(!portsForPEC.isEmpty()){  
				portPanel = new Pane();
			}

			for (PortDataI nextPortData : portsForPEC) {
				PortGraphic nextPortGraphic = null;
				
				// Vertical cards take port size and position from the port data scaled by the
				// multiplier only.
				if(vertical){
					nextPortGraphic = new PortGraphic(
							nextPortData.getName(), slvFxUtil,
							nextPortData.getDefaultWidth() * multiplier,
							nextPortData.getDefaultHeight() * multiplier,
							true/*isVertical*/, slot,
							nextPortData.getPortNumber(),
							(nextPortData.getType() != null) ? nextPortData.getType().toString() : "<Unknown>");
					nextPortGraphic.setTranslateX(nextPortData.getDefaultLayoutX() * multiplier);
					nextPortGraphic.setTranslateY(nextPortData.getDefaultLayoutY() * multiplier);
				}else{
					// Horizontal cards swap width with height and X with Y, and scale by both the
					// multiplier and scalefactor; a 10x20 port at (5, 30) with multiplier 1 and
					// factor 2 becomes 40x20 at X 60.
					String name = nextPortData.getName();
					double width = nextPortData.getDefaultHeight() * multiplier * scalefactor;
					double height = nextPortData.getDefaultWidth() * multiplier * scalefactor;
					double xLoc = nextPortData.getDefaultLayoutY() * multiplier * scalefactor;
					double yLoc = nextPortData.getDefaultLayoutX() * multiplier * scalefactor;
					nextPortGraphic = new PortGraphic(
							name,  slvFxUtil,
							width,
							height,
							true/*isVertical*/, slot,
							nextPortData.getPortNumber(),
							(nextPortData.getType() != null) ? nextPortData.getType().toString() : "<Unknown>");
					nextPortGraphic.setTranslateX(xLoc);
					// Cards supporting more than one orientation measure Y from the bottom: with
					// pane height 100, port height 10 and yLoc 20, the port sits at Y 70.
					if(supportedOrientationSize > 1) {
						nextPortGraphic.setTranslateY(cardStackPane.getPrefHeight() - height - yLoc);
					} else {
						nextPortGraphic.setTranslateY(yLoc);
					}
				}
				// Every port gets the shared port menu handler and fresh hover handlers.
				nextPortGraphic.setOnMouseClicked(getPortEventHandler());
				nextPortGraphic.setOnMouseEntered(getMouseEnteredHandlerHandler());
				nextPortGraphic.setOnMouseExited(getMouseExitedHandlerHandler());
				portPanel.getChildren().add(nextPortGraphic.getNode());
				// Every port built goes into portListForZoomedView; only main-view ports go into
				// portList and get the tooltip manager.
				portListForZoomedView.add(nextPortGraphic);
				if(!zoomedView){
					portList.add(nextPortGraphic);
					nextPortGraphic.tooltipManager = tooltipManager;
				}
			}
		}

		if (portPanel != null) {
			cardStackPane.getChildren().add(portPanel);
		}

		return cardStackPane;
	}
	/**
	 * Chooses the node shown for the card image from the equipment state: a null state, or a type
	 * in the present-and-provisioned list, gives the plain image. Otherwise the state decides
	 * whether a badge image is overlaid and whether the image gets an inner shadow; FILLER cards
	 * present but not provisioned, and unlisted states, get the plain image.
	 */
	private Node getImageEffectsForCard(ImageView imageIv){
		if(equipState == null || EquipmentState.prov_And_Prsnt_List.contains(eqptType)){
			return imageIv;
		}
		final int status = equipState.getStatus();

		switch (status) {
		case EquipmentState.MISMATCH:

			// Badge images are loaded from the classpath under slv/; a missing resource makes
			// getResource return null and the call fails.
			return getNodeByImage(new Image(getClass().getClassLoader().getResource("slv/MISMATCH.png").toExternalForm()), imageIv, "Mismatch");
							
		case EquipmentState.PRESENT_NOT_PROV:
			
			if(eqptType.equalsIgnoreCase("FILLER")){
				return imageIv;
			}
			return getNodeByImage(new Image(getClass().getClassLoader().getResource("slv/PRESENT_NOT_PROV.png").toExternalForm()), getInnerShaddowEffect(imageIv), "Present and Not Provisioned");

		case EquipmentState.PROV_NOT_PRESENT:
			return getInnerShaddowEffect(imageIv);

		case EquipmentState.UNKNOWN_NOT_PROV:
			return getNodeByImage(new Image(getClass().getClassLoader().getResource("slv/UNKNOWN.gif").toExternalForm()), getInnerShaddowEffect(imageIv), "Unknown");

		case EquipmentState.UNKNOWN_PROV:
			return getNodeByImage(new Image(getClass().getClassLoader().getResource("slv/UNKNOWN.gif").toExternalForm()), imageIv, "Unknown");
		}
		
		return imageIv;
	}

	/**
	 * Stacks the badge over the card image, aligned bottom-centre for vertical cards and
	 * centre-right for horizontal ones.
	 */
	private Node getNodeByImage(Image image, ImageView imageIv, String tooltip) {

		ImageView iv = new ImageView();
		iv.setImage(image);
		iv.setOnMouseEntered(getMouseEnteredHandlerHandler());
		iv.setOnMouseExited(getMouseExitedHandlerHandler());
		
		StackPane pane= new StackPane();
		pane.setAlignment(vertical ? Pos.BOTTOM_CENTER : Pos.CENTER_RIGHT);
		pane.getChildren().addAll(imageIv, iv);
		
		return pane;
	}

	/**
	 * Sets the shadow on the given image view in place, replacing any effect it had, and returns
	 * the same instance.
	 */
	private ImageView getInnerShaddowEffect(ImageView imageV){
		InnerShadow is = new InnerShadow();
		is.setOffsetX(5.0f);
		is.setOffsetY(5.0f);
		imageV.setEffect(is) ;
		return imageV;
	}



	private EventHandler<MouseEvent> fiberMgmtStackPaneEventHandler;

	/**
	 * Returns one shared handler for FIBER equipment: a secondary click opens a shelf-level
	 * context menu whose apps get only the shelf number.
	 */
	private EventHandler<MouseEvent> getShelfEventHandler() {
		if (fiberMgmtStackPaneEventHandler == null) {
			fiberMgmtStackPaneEventHandler = new EventHandler<MouseEvent>() {
				@Override
				public void handle(final MouseEvent me) {
					if(MouseButton.SECONDARY != me.getButton()) {
						return;
					}
					if(( filledPortContextMenu != null && filledPortContextMenu.isShowing())){
						return;
					}
					if(filledSlotContextMenu != null && filledSlotContextMenu.isShowing()){
						filledSlotContextMenu.hide();
					}

					// A shelf menu already showing blocks a new one; an open port menu also blocks
					// it, and an open slot menu is hidden first.
					if((fiberMgmtStackPaneContentMenu != null && fiberMgmtStackPaneContentMenu.isShowing())){
						return;
					}

					fiberMgmtStackPaneContentMenu = new ContextMenu();
					final Node fiberMgmtStackPaneEventSource = (Node)me.getSource();
					LabelSeparatorMenuItem header=
							new LabelSeparatorMenuItem("SHELF-"+String.valueOf(shelfNumber));

					MenuItem fiberMgmtStackPaneShowAlarmsOldMenuItem = 
							new MenuItem("Show Alarms (OLD)");
					MenuItem fiberMgmtStackPaneShowAlarmsMenuItem = 
							new MenuItem("Show Alarms");
					MenuItem fiberMgmtStackPaneShowInventoryMenuItem = 
							new MenuItem("Show Inventory");
					SeparatorMenuItem separatorMenuItem1 = new 
							SeparatorMenuItem();
					MenuItem fiberMgmtStackPaneRunLampTestMenuItem = 
							new MenuItem("Run Lamp Test");
					SeparatorMenuItem separatorMenuItem2 = new 
							SeparatorMenuItem();
					MenuItem fiberMgmtStackPaneShowEquipmentFacilitiesAppMenuItem = 
							new MenuItem("Show Equipment/Facility App");
					MenuItem fiberMgmtStackPaneAddEquipmentMenuItem = new MenuItem("Card Provisioning");
					MenuItem fiberMgmtStackPaneAutoEquipMenuItem = new MenuItem("Slot Based Automatic Equipping");

					final Map<String, String> shelfContextMap = new HashMap<String, String>();
					shelfContextMap.put("SHELF",String.valueOf(shelfNumber));
					fiberMgmtStackPaneShowAlarmsOldMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS_OLD,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneShowAlarmsMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneShowInventoryMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.INVENTORY,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneRunLampTestMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.LAMP_TEST,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneShowEquipmentFacilitiesAppMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneAutoEquipMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.AUTO_EQUIP,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});
					fiberMgmtStackPaneAddEquipmentMenuItem.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent e) {
							theController.launchApp(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.PROVISION_CARD,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap);
						}
					});

					fiberMgmtStackPaneContentMenu.getItems().add(header);

					if (theController.isContextSupported(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS_OLD,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap)&& SellaraUtil.isSuperUser()) {
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneShowAlarmsOldMenuItem);
					}
					
					if (theController.isContextSupported(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.ALARMS,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap)) {
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneShowAlarmsMenuItem);
					}
					if (theController.isContextSupported(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.INVENTORY,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap)) {
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneShowInventoryMenuItem);
					}
					
					// Unlike the slot and port menus, both separators are added here without
					// checking the item before them.
					fiberMgmtStackPaneContentMenu.getItems().add(separatorMenuItem1);
					if (theController.isContextSupported(ShelfLevelViewFxControllerI.APP_LAUNCH_NAME.LAMP_TEST,ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,shelfContextMap)) {
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneRunLampTestMenuItem);
					}
					fiberMgmtStackPaneContentMenu.getItems().add(separatorMenuItem2);
					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.EQUIPMENT_AND_FACILITIES,ShelfLevelViewFxControllerI.
							APP_LAUNCH_CONTEXT.SHELF,shelfContextMap))
					{
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneShowEquipmentFacilitiesAppMenuItem);
					}
					if(theController.isContextSupported(ShelfLevelViewFxControllerI
							.APP_LAUNCH_NAME.AUTO_EQUIP,
							ShelfLevelViewFxControllerI.APP_LAUNCH_CONTEXT.SHELF,
							shelfContextMap))
					{
						fiberMgmtStackPaneContentMenu.getItems().add(fiberMgmtStackPaneAutoEquipMenuItem);
					}

					fiberMgmtStackPaneContentMenu.setAutoHide(true);
					fiberMgmtStackPaneContentMenu.setOnShowing(new EventHandler<WindowEvent>() {
						@Override
						public void handle(WindowEvent we) {
							if(tooltipManager != null){
								tooltipManager.disable=true;
							}
						}
					});
					fiberMgmtStackPaneContentMenu.setOnHiding(new EventHandler<WindowEvent>() {
						@Override
						public void handle(WindowEvent we) {
							if(tooltipManager != null){
								tooltipManager.disable=false;
								tooltipManager.showTooltip((CardGraphic) null,  null, 0, 0);
							}
						}
					});
					fiberMgmtStackPaneContentMenu.show(fiberMgmtStackPaneEventSource,me.getScreenX(), me.getScreenY());
				}
			};
		}
		return fiberMgmtStackPaneEventHandler;
	}

	/**
	 * ENV alarms refresh AP cards, and on CPL shelves GMD, UOSC and DOSC cards; any other alarm
	 * refreshes this card only when its slot number matches. The subslot is not compared, so every
	 * card in that slot refreshes.
	 */
	@Override
	public void updateOnAlarmChange(String affectedEquipIdString,int slotNo,int portNo) {
		if (affectedEquipIdString.equalsIgnoreCase("ENV")
				&& (eqptType.equalsIgnoreCase("AP")
						|| (slvFxUtil.isCplShelf() && (eqptType.equalsIgnoreCase("GMD") || eqptType.equalsIgnoreCase("UOSC") || eqptType.startsWith("DOSC"))))) {
			updateGraphicsOnAlarmChange();
		} 
		//Change in the alarms shall be only when affected equipment id match with slot number of the current object 
		else if (slot == slotNo) {
			updateGraphicsOnAlarmChange();
		}
	}
	
	/**
	 * Alarm callbacks may come from a thread other than the FX thread; scene-graph changes must
	 * run on it, so the update is posted there when needed.
	 */
	private void updateGraphicsOnAlarmChange() {
		if (Platform.isFxApplicationThread()) {
			updateGraphics();
		}else{
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					updateGraphics();
				}
			});
		}
	}

	/**
	 * Uses slotStackPane, so the main view must have been built; subslot is passed so the border
	 * reflects this exact card.
	 */
	private void updateGraphics() {
		slvFxUtil.getCardAlarmBorderEffect(eqptType, slotStackPane, String.valueOf(slot), String.valueOf(subSlot), "");
		// recreate the tool tip because the underlying alarm counts have changed
		tip = getTooltip();
	}
	/**
	 * Menu header shown as a separator with a label; being a SeparatorMenuItem, it counts as a
	 * separator for the menus' last-item checks.
	 */
	public class LabelSeparatorMenuItem extends SeparatorMenuItem {
	
	    
	    public LabelSeparatorMenuItem(final String label) {
	        this(label, true);
	    }
	    
	    public LabelSeparatorMenuItem(final String label, boolean topPading) {
	        LabelSeparator content = new LabelSeparator(label,topPading);
	        
	        // The minimum height follows the computed preferred height so the label is not
	        // squashed inside the menu.
	        content.setPrefHeight(Region.USE_COMPUTED_SIZE);
	        content.setMinHeight(Region.USE_PREF_SIZE);
	        this.setContent(content);
	    }
	}
	/**
	 * Label drawn over a thin styled line, used as the content of the header item; its text
	 * accessors go through the label's text property.
	 */
	public class LabelSeparator extends StackPane {
	    private Label lblText;
	    public LabelSeparator(final String label) {
	    	 this(label,true);
	    }
	    public LabelSeparator(final String label,boolean topPading) {
	        // A 2-pixel-high box with style class "line" that stylesheets can draw as the
	        // separator rule behind the label.
	        HBox line = HBoxBuilder.create()
	                .styleClass("line")
	                .minHeight(2)
	                .prefHeight(2)
	                .prefWidth(Region.USE_PREF_SIZE)
	                .maxHeight(Region.USE_PREF_SIZE).build();
	        
	        // Optional 6-pixel top and bottom padding keeps the header apart from the items around
	        // it.
	        if(topPading){
	        	setPadding(new Insets(6, 0, 6, 0)); 
	        }
		
	        lblText = LabelBuilder.create()
	                .text(label)
	                .build();
	        
	        getChildren().addAll(line, lblText);
	        getStyleClass().add("label-separator");
	    }
	    
	    public void setText(final String label) {
	        textProperty().set(label);
	    }
	    
	    public String getText() {
	        return textProperty().get();
	    }
	    
	    public StringProperty textProperty() {
	        return lblText.textProperty();
	    }
	}

	/**
	 * Hides the zoomed popup and every menu or popup this card may have open, checking each for
	 * null and showing first.
	 */
	@Override
	public void focusLost() {

		if( zoomedPopup != null && zoomedPopup.isShowing()){
			zoomedPopup.hide();
		}
		if (filledPortContextMenu != null && filledPortContextMenu.isShowing()) {
			filledPortContextMenu.hide();
		}
		if (filledSlotContextMenu != null && filledSlotContextMenu.isShowing()) {
			filledSlotContextMenu.hide();
		}
		if (zoomedFilledPortContextMenu != null && zoomedFilledPortContextMenu.isShowing()) {
			zoomedFilledPortContextMenu.hide();
		}

		if(fiberMgmtStackPaneContentMenu != null && fiberMgmtStackPaneContentMenu.isShowing()){
			fiberMgmtStackPaneContentMenu.hide();
		}

		if(currentRightClickAlarmPopup != null && currentRightClickAlarmPopup.isShowing())
		{
			currentRightClickAlarmPopup.hide();
		}
	}

	/**
	 * Reapplies the card border and asks each main-view port to refresh its own highlight; ports
	 * of a zoomed copy are not in portList and are not visited.
	 */
	@Override
	public void updateAlarmHighlight() {
		slvFxUtil.getCardAlarmBorderEffect(eqptType, slotStackPane, String.valueOf(slot), String.valueOf(subSlot), "");
		for (PortGraphic portGraphic : portList) {
			portGraphic.updateAlarmHighlight();
		}
	}

	/**
	 * Releases the card's views and listeners and nulls most fields, so later calls that need
	 * portList, slotStackPane or the controller cannot be made on this instance.
	 */
	@Override
	public void cleanUp() {

		// Must run before portList is set to null, since the zoomed clean-up checks membership in
		// portList.
		cleanUpForZoomedView();
		for (Node node : slotStackPane.getChildren()) {
			node = null;
		}
		slotStackPane.getChildren().clear();
		// Main-view ports are unregistered from the alarm model here; ports that were only in the
		// zoomed list were handled above.
		for (PortGraphic port : portList) {
			slvFxUtil.getAlarmModel().removeAlarmsListner(port);
			port = null;
		}
		if(null!=tooltipManager) {tooltipManager.cleanUp();}
		portList.clear();
		portList = null;
		filledPortEventHandler = null;
		theController = null;
		rectangleHighlightCard = null;
		rectangleHighlightPort = null;
		tooltipManager = null;
		if (null != zoomedPopup && null != zoomedPopup.getContent()) {
			zoomedPopup.getContent().clear();
		}
		slotImageView.setImage(null);
		slotImageView = null;
		slotStackPane = null;
		slotIV = null;

	}

	/**
	 * Clears portListForZoomedView and unregisters from the alarm model only the ports that are
	 * not also in portList, since the main view still needs those ports to receive alarms.
	 */
	private void cleanUpForZoomedView() {

		for (PortGraphic port : portListForZoomedView) {
			if (!portList.contains(port)) {
				slvFxUtil.getAlarmModel().removeAlarmsListner(port);
			}
			port = null;
		}
		portListForZoomedView.clear();
	}
}
