/*
 * Builds a JavaFX node tree for one shelf from the panel layout in its shelf data, then redraws
 * single slot cells when equipment or inventory change events arrive. Leaf panels become grids of
 * StackPane cells, and each cell holds a CardGraphic built from slvFxUtil's equipment and
 * inventory maps. Two pieces of state link building and updating: slotStackMap finds the cell for
 * a slot number, and cardGraphicList collects every graphic so tooltip, focus, alarm and cleanup
 * calls reach them. getNode must run before any change update, because an empty slot map makes
 * every non-CPL update return without drawing. CPL shelves take a separate path: a list-style grid
 * of occupied slots that is torn down and rebuilt on any change.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.EquipmentState;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfPanelI;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * Graphic of a shelf, built from its panels and the card graphics in its slots.
 *
 */
public class ShelfGraphic extends ShelfGraphicsCommon {
	/**
	 * Maps a slot number string to the StackPane cell that shows it. It is cleared at the start of
	 * getSlotShelf and in cleanUp, filled only for CARD panels, and extended by the removal
	 * handlers when a wide card leaves slots uncovered. In a vertical-direction panel a slot
	 * covered by a spanning card can map to null.
	 */
	private HashMap<String,StackPane> slotStackMap = null;
	/**
	 * Holds every CardGraphic created here, from the initial build and from updates. Entries are
	 * only added or cleared all at once in cleanUp, so graphics replaced in a redrawn cell stay
	 * listed until then.
	 */
	private List<CardGraphic> cardGraphicList;
	/**
	 * Holds the CPL grid. It is recreated for each CPL leaf panel, and updateCplGraphicOnAO
	 * empties and refills it in place, so the node already in the scene shows the rebuilt grid.
	 */
	private StackPane cplStackPane = null;
	/**
	 * Both collections are created here so that getNode, the update handlers and cleanUp can use
	 * them without null checks.
	 */
	public ShelfGraphic(ShelfLevelViewFxControllerI  theController, String theTID,String shelfAID,String shelfDisplayName,Viking product){
		super(theController,theTID,shelfAID,shelfDisplayName,product);
		slotStackMap = new HashMap<String,StackPane>();
		cardGraphicList  = new ArrayList<CardGraphic>();
	}
	
	/**
	 * Handed to each CardGraphic when it is created, and pushed again by setTooltipManager. It
	 * stays null until that setter runs, which useTooltips checks for.
	 */
	protected TooltipManager tooltipManager;

	@Override
	public Node getNode() {
		// Each call rebuilds the whole tree and the slot map, so nodes returned by earlier calls
		// are no longer reached by change updates.
		return getSlotShelf();
	}

	/**
	 * Records currentShelfType, which every later CPL and PWR check reads. It then lays the
	 * top-level panels out in an HBox or VBox with 2px spacing, following the shelf direction, and
	 * adds the panels in list order through the recursive builder.
	 */
	Node getSlotShelf(){
		slotStackMap.clear();
		ShelfDataI shelfData =  getShelfData();
		currentShelfType = shelfData.getType();
		ShelfPanelI.DIRECTION dir = shelfData.getDirction();
		List<ShelfPanelI> shelfPanelList = shelfData.getSupportedPanels();
		Pane shelfContainer = null;
		Node node;
		if(dir == ShelfPanelI.DIRECTION.LEFT_TO_RIGHT){
			node = new HBox();
			((HBox)node).setSpacing(2);	
		}else{
			node = new VBox();
			((VBox)node).setSpacing(2);
		}

		for(ShelfPanelI shelfPnael : shelfPanelList){

			((Pane)node).getChildren().add(getShelfPanelWithComponentsRec(shelfPnael));
		}

		return node;
	}

	/**
	 * PANEL entries are containers: their sub-panels are laid out in an HBox or VBox chosen by the
	 * entry's own direction and built recursively, so depth follows the nesting in the shelf data.
	 * Any other panel type is a leaf and is turned into slot cells.
	 */
	private Node getShelfPanelWithComponentsRec(ShelfPanelI shelfPanel){

		if(shelfPanel.getPanelType() == ShelfPanelI.PANELTYPE.PANEL){
			Pane shelfPanelContainer = null;
			Node node;
			if(shelfPanel.getDirection() == ShelfPanelI.DIRECTION.LEFT_TO_RIGHT){
				node = new HBox();
				((HBox)node).setSpacing(2);
			}else{
				node = new VBox();
				((VBox)node).setSpacing(2);
			}
			for(ShelfPanelI shelfSubPnael : shelfPanel.getSubPanel()){

				((Pane)node).getChildren().add(getShelfPanelWithComponentsRec(shelfSubPnael));
			}
			return node;			
		}else{			
			return getShelfPanelWithComponents(shelfPanel) ;	
		}

	}

	/**
	 * For non-CPL shelves each component string gets one cell, with an equal share of the panel's
	 * default length. For example, a LEFT_TO_RIGHT panel 300 wide with 10 components gives 30-wide
	 * cells in row 0, and the other direction stacks the cells in column 0.
	 */
	private Node getShelfPanelWithComponents(ShelfPanelI shelfPanel){
		// CPL shelves skip the slot grid; each CPL leaf gets a fresh cplStackPane, and only the
		// most recent one is kept in the field.
		if(currentShelfType == ShelfDataI.SHELFTYPE.CPL){
			cplStackPane = new StackPane();
			return getCPLPanelWithComponent(shelfPanel);
		}
		GridPane pane = new GridPane();
		pane.setPrefSize(shelfPanel.getDefaultWidth(), shelfPanel.getDefaultHeight());
		List<String> panelComponent =  shelfPanel.getPanelConponents(); 
		ShelfPanelI.DIRECTION dir = shelfPanel.getDirection();	
		for(int i=0;i<panelComponent.size();i++){
			// The cell is registered before its card is built, so the slot map holds it even when
			// later components are skipped or removed as covered by a wider card.
			StackPane stackPane = new StackPane();
			// Keeps the reference of slots 
			updateSLotMap(shelfPanel,stackPane, panelComponent.get(i));
			if(dir == ShelfPanelI.DIRECTION.LEFT_TO_RIGHT){
				Rectangle comp = new Rectangle(shelfPanel.getDefaultWidth()/panelComponent.size(),shelfPanel.getDefaultHeight());
				Node node = getSubPanelNode(comp,shelfPanel,panelComponent.get(i));
				stackPane.getChildren().add(node);
				pane.add(stackPane, i, 0);
				pane.setHgap(2);
				// Span count: the built node's width divided by one cell's width, truncated. With
				// 30-wide cells and a 60-wide card, x is 2, i moves one extra step, and the next
				// component gets no cell of its own.
				Bounds bounds = node.getBoundsInParent();
				
				// we required no of column it spans, in case card occupies more than 1 slot (Ex DSM card)
				int x =  (int) (bounds.getWidth()/(shelfPanel.getDefaultWidth()/panelComponent.size()));
				// skip the columns the card spans
				i = i+x-1;
			}else{
				Rectangle comp = new Rectangle(shelfPanel.getDefaultWidth(),shelfPanel.getDefaultHeight()/panelComponent.size());
				Node node = getSubPanelNode(comp,shelfPanel,panelComponent.get(i));
				stackPane.getChildren().add(node);
				// Row span works the same way: the node's height divided by one cell's height,
				// truncated.
				Bounds bounds = node.getBoundsInParent();
				// we required no of row it spans, in case card occupies more than 1 slot (Ex DSM card), 
				int x =  (int) (bounds.getHeight()/(shelfPanel.getDefaultHeight()/panelComponent.size()));
				// For a card spanning x rows, the last x-1 children already in the grid are
				// removed, and the slot numbers after this one are mapped to null. Component
				// strings must parse as integers here. For example, component "3" spanning 2 rows
				// removes one child and maps "4" to null.
				int size = pane.getChildren().size();
				for(int c =1;c<x;c++){
					pane.getChildren().remove(size-c);
					int comNum = Integer.parseInt(panelComponent.get(i));
					updateSLotMap(shelfPanel,null,String.valueOf(comNum+c));
				}
				pane.setVgap(2);
				pane.add(stackPane, 0, i);
			}
		}		
		return pane;
	}
	
	/**
	 * Clears the CPL container, disposes of all card graphics and slot cells through cleanUp, then
	 * rebuilds from the first supported panel only.
	 */
	private void updateCplGraphicOnAO(){
		cplStackPane.getChildren().clear();
		cleanUp();
		getCPLPanelWithComponent(getShelfData().getSupportedPanels().get(0));
	}
	
	/**
	 * Only occupied slots get rows: column 0 holds the slot number and column 1 the card graphic,
	 * both at row i. The card rectangle is the default width by one tenth of it, so a width of 200
	 * gives 200x20.
	 */
	private Node getCPLPanelWithComponent(ShelfPanelI shelfPanel){
		
		GridPane pane = new GridPane();
		List<String> panelComponent =  shelfPanel.getPanelConponents(); 
		for(int i=0;i<panelComponent.size();i++){
			if(isCardAvailableIntoSlot(panelComponent.get(i))){
				Text slotNo = new Text(panelComponent.get(i));
				GridPane.setMargin(slotNo, new Insets(0 , 0, 4, 0));
				GridPane.setHalignment(slotNo, HPos.RIGHT);
				GridPane.setValignment(slotNo, VPos.CENTER);
				pane.add(slotNo, 0, i);
				Rectangle comp = new Rectangle(shelfPanel.getDefaultWidth(),shelfPanel.getDefaultWidth()/10);
				Node node = getSubPanelNode(comp,shelfPanel,panelComponent.get(i));
				GridPane.setMargin(node, new Insets(0 , 0, 4, 10));
				pane.add(node,1,i);
			}
		}	
		cplStackPane.getChildren().add(pane);
		return cplStackPane;
	}

	/**
	 * A slot counts as occupied when either the equipment lookup or the circuit pack lookup finds
	 * something for it.
	 */
	private boolean isCardAvailableIntoSlot(String slotNo){
		if(slvFxUtil.getEqpForSlot(slotNo) == null && slvFxUtil.getCKTPackForSlot(slotNo) == null){
			return false;
		}
		return true;
	}

	/**
	 * Only CARD panels register cells, so number, fan, IO and other panel cells are never redrawn
	 * by change events. A null stackpane is stored as given.
	 */
	void updateSLotMap(ShelfPanelI shelfPanel,StackPane stackpane, String slot) {
		// Keeps the reference of slots 
		if(ShelfPanelI.PANELTYPE.CARD == shelfPanel.getPanelType()){
			slotStackMap.put(slot, stackpane);
		}
	}

	/**
	 * Picks a builder by panel type. The Rectangle supplies the size, and unknown types return the
	 * Rectangle itself. PWR panels get the fixed power graphic only on SLOT_2_6500 shelves;
	 * otherwise they are built like cards.
	 */
	private Node getSubPanelNode(Node rect , ShelfPanelI subPanel,String indx){
		ShelfPanelI.PANELTYPE panelType = subPanel.getPanelType();
		Node node =null;
		switch (panelType) {
		case NUMBER:
			node = getNumberPane(rect , subPanel ,indx);
			break;
		case PWR:
			if(currentShelfType == ShelfDataI.SHELFTYPE.SLOT_2_6500){
				node = get2SlotPwrPane(rect , subPanel ,indx);				
			}else{
				node = getCardPane(rect, subPanel,indx);
			}
			break;
		case CARD:
			node = getCardPane(rect, subPanel,indx);
			break;
		case IO:
			node = getIOPane(rect, subPanel,indx);
			break;
		case ACCESS:
			node = getAPPane(rect, subPanel,indx);
			break;
		case FAN:
			node = getFANPane(rect, subPanel,indx);
			break;
		case FIBERMGMT:
			node = getFiberPane(rect, subPanel,indx);
			break;

		default:
			node = rect;
			break;
		}

		return node;
	}
	
	/**
	 * Starts from a default card type and PEC pair, and switches to another pair when an inventory
	 * pack has one of two PEC values. Packs without attributes or PEC are skipped. Hashtable key
	 * order is unspecified, so if both PECs are present, which pair is used is not determined.
	 */
	private Node get2SlotPwrPane(Node node , ShelfPanelI panel ,String lbl){
		boolean vertical = panel.getComponentOrientation() == CardDataI.ORIENTATION.VERTICAL; 
		Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
		CardGraphic cardGraphic = null;
		String ctype = "AC Power Input Card (400W: 110/240VAC)";
		String pec = "NTK505SB";
		for(CircuitPackI pack : invTable.keySet()){
			if(pack.getAttributes() == null || pack.getAttributes().getPropertyValue("PEC") == null){
				continue;
			}
			if(pack.getAttributes().getPropertyValue("PEC").toString().equals("NTK503NA")){
				 ctype = "6500 2-Slot Shelf w/SP + OTN Flex MOTR 8xSFP (AC-Pwr)";
				 pec = "NTK503NA-PWR";
				break;
			}else if(pack.getAttributes().getPropertyValue("PEC").toString().equals("NTK503MA")){
				 ctype = "6500 2-Slot Shelf w/SP + OTN Flex MOTR 8xSFP (DC-Pwr)";
				 pec = "NTK503MA-PWR";
				break;
			}
		}
		cardGraphic = new CardGraphic(theController,slvFxUtil, shelfNumber, "SLOT-"+lbl, (int)((Rectangle)node).getWidth(),(int)((Rectangle)node).getHeight(), "PWR", ctype, pec, true, vertical,null);
		cardGraphicList.add(cardGraphic);
		cardGraphic.tooltipManager = this.tooltipManager;
		return cardGraphic.getNode();
	}

	/**
	 * Fiber management slots always get a fixed placeholder graphic sized to the rectangle;
	 * inventory is not consulted.
	 */
	private Node getFiberPane(Node node,ShelfPanelI panel,String lbl){
		boolean vertical = panel.getComponentOrientation() == CardDataI.ORIENTATION.VERTICAL;
		CardGraphic cardGraphic = new CardGraphic(theController,slvFxUtil,shelfNumber, "SLOT-"+lbl, (int)((Rectangle)node).getWidth(),(int)((Rectangle)node).getHeight(), "FIBER", "FIBER MANAGEMENT", "FIBER",true, vertical,null);
		cardGraphicList.add(cardGraphic);
		cardGraphic.tooltipManager = this.tooltipManager;
		return cardGraphic.getNode();
	}
	
	/**
	 * A pack's slot is the last "-" separated part of its id string, compared without case against
	 * the label. For example, an id ending in "-2" matches label "2". With no FAN match, cp stays
	 * null and an empty graphic is drawn.
	 */
	private Node getFANPane(Node node,ShelfPanelI panel,String lbl){

		Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
		CircuitPackI cp = null;
		for(CircuitPackI pack : invTable.keySet()){
			String []str = pack.getId().toString().split("-");
			String slot = str[str.length-1];
				if(pack.getSlotType().equalsIgnoreCase("FAN") && slot.equalsIgnoreCase(lbl)){
					cp = pack;
					break;	
				}
		}
		return getCardGraphics( node, panel, cp, lbl).getNode();
	}	
	
	/**
	 * Same lookup as for fans, but matching the Access Panel slot type.
	 */
	private Node getAPPane(Node node,ShelfPanelI panel,String lbl){

		Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
		CircuitPackI cp = null;
		for(CircuitPackI pack : invTable.keySet()){
			String []str = pack.getId().toString().split("-");
			String slot = str[str.length-1];
				if(pack.getSlotType().equalsIgnoreCase("Access Panel") && slot.equalsIgnoreCase(lbl)){
					cp = pack;
					break;	
				}
		}
		return getCardGraphics( node, panel, cp, lbl).getNode();
	}	
	
	
	/**
	 * Picks the first pack in table order whose slot type is I/O, whose type is not DSMIO, that is
	 * not pluggable, and whose numeric slot equals the label.
	 */
	private Node getIOPane(Node node,ShelfPanelI panel,String lbl){
		Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
		CircuitPackI cp = null;
		for(CircuitPackI pack : invTable.keySet()){
			if(pack.getSlotType().equalsIgnoreCase("I/O")){
				if(!pack.getId().getType().equalsIgnoreCase("DSMIO")){
					if(!pack.isPluggable()){
						if(lbl.equalsIgnoreCase(String.valueOf(pack.getId().getSlot()))){
							cp = pack;
							break;
						}
					}
				}
			}
		}
		return getCardGraphics( node, panel, cp, lbl).getNode();
	}
	
	/**
	 * A null pack gives an empty placeholder typed by the panel type name. Otherwise the dimension
	 * across the slots is multiplied by the card's scale factor: a vertical 30x200 rectangle with
	 * factor 2 becomes 60x200, and horizontal panels multiply the height instead. The pack must
	 * carry a CTYPE attribute for the toString call.
	 */
	private CardGraphic getCardGraphics(Node node,ShelfPanelI panel,CircuitPackI cp,String lbl){
		Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
		boolean vertical = panel.getComponentOrientation() == CardDataI.ORIENTATION.VERTICAL; 
		int height  = (int) (((Rectangle)node).getHeight() );
		int width = (int) (((Rectangle)node).getWidth() );
		CardGraphic cardGraphic = null;
		if(cp == null){
			cardGraphic = new CardGraphic(theController,slvFxUtil, shelfNumber, "SLOT-"+lbl, width,height, panel.getPanelType().toString(), "EMPTY", "EMPTY",true, vertical,null);
			cardGraphicList.add(cardGraphic);
			cardGraphic.tooltipManager = this.tooltipManager;
			return cardGraphic;
		}
		String eqpType = cp.getAID();
		String cPec = invTable.get(cp);
		if(vertical){
			width = width * getScaleFactor(eqpType,cPec);
		}else{
				height = height * getScaleFactor(eqpType,cPec);
		}
		cardGraphic = new CardGraphic(theController,slvFxUtil,shelfNumber,"SLOT-"+cp.getId().toString(),width  ,height,cp.getAID(), cp.getAttributes().getPropertyValue("CTYPE").toString(), invTable.get(cp), true, vertical,null);
		cardGraphicList.add(cardGraphic);
		cardGraphic.tooltipManager = this.tooltipManager;
		return cardGraphic;
		
	}

	/**
	 * Note the argument order: height is passed before width.
	 */
	private Node getCardPane(Node node,ShelfPanelI panel,String lbl){
		boolean vertical = panel.getComponentOrientation() == CardDataI.ORIENTATION.VERTICAL;
		return getUpdatedCardPane( (int)((Rectangle)node).getHeight(), (int) ((Rectangle) node).getWidth(), vertical,lbl);
	}

	/**
	 * Draws a number cell: a rectangle with a 1px black inside stroke on a near-white fill, with
	 * the slot label centred over it in Verdana 8. The node passed in must be a Rectangle.
	 */
	private Node getNumberPane(Node node,ShelfPanelI panel,String lbl){
		StackPane slotNumberStackPane = new StackPane();
		Rectangle rect = null;
		if( node instanceof Rectangle){
			rect =(Rectangle) node;
		}
		rect.setStrokeWidth(1);
		rect.setStroke(Color.BLACK);
		rect.setFill(Color.rgb(250, 250, 250));
		rect.setStrokeType(StrokeType.INSIDE);
		slotNumberStackPane.getChildren().add(rect);

		Label slotNumber = new Label(lbl);
		slotNumber.setAlignment(Pos.CENTER);
		slotNumber.setPrefWidth(25);
		slotNumber.setFont(Font.font("Verdana", 8));
		slotNumber.setTextAlignment(TextAlignment.CENTER);
		slotNumberStackPane.getChildren().add(slotNumber);
		return slotNumberStackPane;
	}

	/**
	 * Dispatches on the model's type. A model implementing both interfaces runs the equipment
	 * handler first, then the inventory handler, with the same object.
	 */
	@Override
	public void updateShelfGraphicsOnAO(Object model , Object obj){
		if(model instanceof EquipmentModelI ) {
			updateShelfGraphicsforEquipAO((EquipmentModelI)model, obj);
		}
		if(model instanceof InventoryModelI){
			updateShelfGraphicsInvAO((InventoryModelI)model, obj);
		}		
	}

	private void updateShelfGraphicsInvAO(InventoryModelI model , Object obj){
		// obj must be an ArrayList of VikingCircuitPack. The clone gives a snapshot, so changes to
		// the caller's list during iteration do not affect this loop.
		ArrayList<VikingCircuitPack> vcp = (ArrayList<VikingCircuitPack>)obj;
			ArrayList<VikingCircuitPack> tempvcp= (ArrayList<VikingCircuitPack>)vcp.clone();
			int scalefactor = 1;
			int slot=0;
			if(!tempvcp.isEmpty())
			{
				Iterator<VikingCircuitPack> itr=  tempvcp.iterator();
				while(itr.hasNext())
				{
					VikingCircuitPack cvcp = itr.next();
					slot=cvcp.getId().getSlot();
					// A pluggable pack takes its scale factor from the circuit pack in its host
					// slot, since that card decides how many slots the cell spans.
					if(cvcp.isPluggable()){
						CircuitPackI cktPec = slvFxUtil.getCKTPackForSlot(String.valueOf(slot));
						// With no circuit pack in the host slot, this pack is skipped and the
						// remaining packs in the list are still processed.
						if(cktPec == null){
							continue;
						}
						String str=cktPec.getBaseString();	
						String pec = cktPec.getAttributes().getPropertyValue("PEC").toString();
						scalefactor = getScaleFactor(str, pec);
					}else {
						// A non-pluggable pack uses its own base string and PEC, except FILLER,
						// which always spans one slot.
						if(!cvcp.getBaseString().equalsIgnoreCase("FILLER")){
							scalefactor =getScaleFactor(cvcp.getBaseString(),cvcp.getAttributes().getPropertyValue("PEC").toString());	
						}else{
							scalefactor = 1;
						}
					}
					updateCardForInventory(cvcp, slot, scalefactor);
				}
			}		
	}
	
	/**
	 * CPL shelves rebuild their whole grid once for each pack in the change list. Other shelves
	 * add or remove according to the pack's isAdded flag.
	 */
	private void updateCardForInventory(VikingCircuitPack cvcp,int slot,int scalefactor){
		if(currentShelfType == ShelfDataI.SHELFTYPE.CPL){
			updateCplGraphicOnAO();
			return;
		}
		if(cvcp.isAdded()){
			addCardToShelfForInvAO(slot, scalefactor);
		}else{
			removeCardFromShelfForInvAo(slot, scalefactor);
		}
	}

	/**
	 * Deletions, then additions, then attribute changes are checked in that order. Once any
	 * VikingEquipmentI is handled in one list, changeDone skips the later lists. Every equipment
	 * entry in the deleted or added list is processed.
	 */
	private void updateShelfGraphicsforEquipAO(Object model , Object obj){
		List<?> addedObjects = ((EquipmentModelChanged)obj).getAddedObjs();
		List<?> deletedObjects = ((EquipmentModelChanged)obj).getDeletedObjs();
		List attChangedObjects = ((EquipmentModelChanged)obj).getAttributesChangesObjs();		
		int scalefactor=1;
		int slot=0;
		Iterator <?> changes;
		boolean changeDone = false;
		// changeDone is still false here, so the deletion block always runs.
		if(!changeDone){
			if(!deletedObjects.isEmpty()){
				changes = deletedObjects.iterator();
				while (changes.hasNext()) {
					Object change =  changes.next();
					if(change instanceof VikingEquipmentI)	{
						VikingEquipmentI parentEquip = null;
						// For a removed pluggable, the scale factor comes from the equipment still
						// in the host slot. That equipment must exist and carry PROVPEC.
						if(((VikingEquipmentI)change).getType().isPluggable()){
							parentEquip = slvFxUtil.getEqpForSlot(((VikingEquipmentI)change).getId().getSlotString());
						}else{
							parentEquip = (VikingEquipmentI)change;
						}
						scalefactor = getScaleFactor(parentEquip.getEqpBaseString(), parentEquip.getAttributes().getPropertyValue("PROVPEC").toString());
						slot=((VikingEquipmentI)change).getId().getSlot();
						removeCardFromShelfForEqipAO(slot, scalefactor);
						changeDone = true;
					}	
				}
			}			
		}
		if(!changeDone){
			if(!addedObjects.isEmpty()){
				changes = addedObjects.iterator();
				while (changes.hasNext()) {
					Object change =  changes.next();
					if(change instanceof VikingEquipmentI)	{
						// For additions, the equipment now in the slot supplies the scale factor,
						// whether the added object is pluggable or not.
						EquipmentI parentEquip = slvFxUtil.getEqpForSlot(((VikingEquipmentI)change).getId().getSlotString());
						scalefactor = getScaleFactor(parentEquip.getEqpBaseString(), parentEquip.getAttributes().getPropertyValue("PROVPEC").toString());
						slot=((VikingEquipmentI)change).getId().getSlot();
						addCardToShelfForEqipAO(slot, scalefactor);
						changeDone = true;
					}	
				}
			}			
		}
		if(!changeDone){
			if(!attChangedObjects.isEmpty()){
				changes = attChangedObjects.iterator();
				while (changes.hasNext()) {
					Object change =  changes.next();
					if(change instanceof VikingEquipmentI)	{
						VikingEquipmentI parentEquip = null;
						// An attribute change on a pluggable ends the whole method with no redraw,
						// and later entries are not looked at.
						if(((VikingEquipmentI)change).getType().isPluggable()){
							return;
						}else{
							parentEquip = (VikingEquipmentI)change;
						}
						// Equipment without PROVPEC is treated as spanning one slot.
						scalefactor = parentEquip.getAttributes().getPropertyValue("PROVPEC") != null ? getScaleFactor(parentEquip.getEqpBaseString(), parentEquip.getAttributes().getPropertyValue("PROVPEC").toString()) : 1;
						slot=((VikingEquipmentI)change).getId().getSlot();
						updateOnStateChange(slot, scalefactor);
						changeDone = true;
						// Only the first non-pluggable equipment attribute change is drawn; the
						// method returns after it.
						return;
					}	
					if(change instanceof VikingFacility){
						//Update tool tip for all the PortGraphic , If far end facility comes later.
						for(CardGraphic card : cardGraphicList){
							card.setFarEndTooltip();
						}
						// Stops at the first facility, so remaining entries are not inspected.
						break;
					}
				}
			}
		}

	}

	/**
	 * Orientation is inferred from the cell's current size: a cell taller than wide is vertical.
	 * The cross dimension is divided by the scale factor before getUpdatedCardPane multiplies it
	 * back. width/scalefactor is integer division, so a 61-wide cell with factor 2 gives 30, and
	 * the card is drawn 60 wide.
	 */
	private void updateOnStateChange(int slot,int scalefactor){
		if(currentShelfType == ShelfDataI.SHELFTYPE.CPL){
			updateCplGraphicOnAO();
			return;
		}
		StackPane stackpane = slotStackMap.get(String.valueOf(slot));
		if(stackpane == null){
			return;
		}
		int height = (int) stackpane.getHeight();
		int width = (int) stackpane.getWidth();
		boolean vertical = height > width;
		if(height > width){
			width = (int) Math.ceil(width/scalefactor);
		}else{
			height = (int) Math.ceil(height/scalefactor);
		}
		// The size is read before the children are cleared, and the same cell is reused, so its
		// grid position does not change.
		stackpane.getChildren().clear();
		stackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,String.valueOf(slot)));
		slotStackMap.put(String.valueOf(slot),stackpane);
	}

	/**
	 * CPL shelves rebuild everything. A slot without a cell is ignored. Otherwise the cell is
	 * shrunk to one slot's share and the covered slots are redrawn by the orientation-specific
	 * helper.
	 */
	private void removeCardFromShelfForEqipAO(int slot,int scalefactor){
		if(currentShelfType == ShelfDataI.SHELFTYPE.CPL){
			updateCplGraphicOnAO();
			return;
		}
		String slotNo = String.valueOf(slot);
		StackPane stackpane = slotStackMap.get(slotNo);
		if(stackpane == null){
			return;
		}
		boolean vertical = stackpane.getHeight() > stackpane.getWidth();
		int height = (int) stackpane.getHeight();
		int width = (int) stackpane.getWidth();
		if(vertical){
			width = (int) Math.ceil(width/scalefactor);
			handleVerticalShelfForEqipAO(height, width, vertical,slotNo, stackpane,scalefactor);
		}else{
			height = (int) Math.ceil(height/scalefactor);
			handleHorizentalShelfforEqipAO(height, width, slotNo, vertical, stackpane,scalefactor);
		}
	}

	/**
	 * Redraws the removed slot, then walks up to scaleFactor-1 following slots, stopping at the
	 * first one that holds a circuit pack. For example, slot 5 with factor 3 checks slots 6 and 7.
	 * A slot that has a cell is redrawn; a slot without one gets a new cell in the same column, i
	 * rows before this one, and is registered. That new cell needs a GridPane parent.
	 */
	private void handleHorizentalShelfforEqipAO(int height, int width,String slotNo, boolean vertical,StackPane stackpane, int scaleFactor){
		int rowIndex = 0;
		int clmnIndex = 0;
		GridPane pane = null;
		stackpane.getChildren().clear();
		stackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,slotNo));
		if(stackpane.getParent() instanceof GridPane){
			pane = (GridPane) stackpane.getParent();
			rowIndex = GridPane.getRowIndex(stackpane);
			clmnIndex = GridPane.getColumnIndex(stackpane);	
		}
		for(int i=1;i<scaleFactor;i++){
			String newSlot = String.valueOf(Integer.valueOf(slotNo)+i);
			StackPane newStackpane = null;
			if(slvFxUtil.getCKTPackForSlot(newSlot) != null){
				break;
			}
			if(slotStackMap.get(newSlot) == null){
				newStackpane = new StackPane();
				newStackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
				pane.add(newStackpane, clmnIndex, rowIndex-i);
				slotStackMap.put(newSlot, newStackpane);
			}else{
				slotStackMap.get(newSlot).getChildren().clear();
				slotStackMap.get(newSlot).getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
			}
		}
	}

	/**
	 * Starts at i=0, so the removed slot itself is redrawn in the loop. A missing cell is created
	 * at column clmnIndex+i, row 0. The walk ends after redrawing an existing cell whose slot
	 * holds a circuit pack; the check comes after the redraw, not before as in the horizontal
	 * case.
	 */
	private void handleVerticalShelfForEqipAO(int height, int width,boolean vertical,String slotNo, StackPane stackpane, int scaleFactor){
		int clmnIndex = 0;
		GridPane pane = null;
		int slot = Integer.valueOf(slotNo);
		if(stackpane.getParent() instanceof GridPane){
			pane = (GridPane) stackpane.getParent();
			clmnIndex = GridPane.getColumnIndex(stackpane);
		}
		for(int i=0;i<scaleFactor;i++){
			String newSlot = String.valueOf(slot+i);
			StackPane newStackpane = null;
			if(slotStackMap.get(newSlot) == null){
				newStackpane = new StackPane();
				newStackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
				pane.add(newStackpane, clmnIndex+i, 0);
				slotStackMap.put(newSlot, newStackpane);
			}else{
				slotStackMap.get(newSlot).getChildren().clear();
				slotStackMap.get(newSlot).getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
				if(slvFxUtil.getCKTPackForSlot(newSlot) != null){
					return;
				}
			}
		}
	}


	/**
	 * Clears the cells of this slot and the next scalefactor-1 slots so that a wider card does not
	 * sit over old graphics. Only this slot's cell gets the new card.
	 */
	private void addCardToShelfForEqipAO(int slot,int scalefactor){
		if(currentShelfType == ShelfDataI.SHELFTYPE.CPL){
			updateCplGraphicOnAO();
			return;
		}
		StackPane stackpane = slotStackMap.get(String.valueOf(slot));
		if(stackpane == null){
			return;
		}
		boolean vertical = stackpane.getHeight() > stackpane.getWidth();
		int height = (int) stackpane.getHeight();
		int width = (int) stackpane.getWidth();
		for(int i=0;i<scalefactor;i++){
			if(slotStackMap.get(String.valueOf(Integer.valueOf(slot)+i)) != null){
				slotStackMap.get(String.valueOf(Integer.valueOf(slot)+i)).getChildren().clear();
			}
		}
		// The lookup result must be a VikingCircuitPack for this cast to succeed.
		VikingCircuitPack cktpack = (VikingCircuitPack) slvFxUtil.getCKTPackForSlot(String.valueOf(slot));
		if(cktpack != null){
			int localscalefactor =1;
			if(!cktpack.getBaseString().equalsIgnoreCase("FILLER")){
				localscalefactor=getScaleFactor(cktpack.getBaseString(),cktpack.getAttributes().getPropertyValue("PEC").toString());
			}
			// The cell is divided only when the slot's circuit pack spans at least as many slots
			// as the equipment. For example, a 60-wide vertical cell with factors 2 and 2 becomes
			// 30, and getUpdatedCardPane doubles it back to 60.
			if(localscalefactor >= scalefactor){
				if(vertical){
					width = (int) Math.ceil(width/scalefactor);
				}else{
					height = (int) Math.ceil(height/scalefactor);
				}	
			}	
		}
		stackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,String.valueOf(slot)));
		slotStackMap.put(String.valueOf(slot),stackpane);
	}

	/**
	 * There is no CPL check here because updateCardForInventory handles CPL shelves before calling
	 * this method.
	 */
	private void removeCardFromShelfForInvAo(int slot,int scalefactor){
		StackPane stackpane = slotStackMap.get(String.valueOf(slot));
		if(stackpane == null){
			return;
		}
		boolean vertical = stackpane.getHeight() > stackpane.getWidth();
		// Children are cleared before the size is read; the helpers clear and redraw again.
		stackpane.getChildren().clear();
		int height = (int) stackpane.getHeight();
		int width = (int) stackpane.getWidth();
		// Chosen by getDivisionFactor from the equipment's and the pack's scale factors.
		int divisonFactor = getDivisionFactor(String.valueOf(slot), scalefactor);
		if(vertical){
			width = (int) Math.ceil(width/divisonFactor);
			handleVerticalShelfForInvAO(height, width, slot, scalefactor,stackpane,vertical);
		}else{
			height = (int) Math.ceil(height/divisonFactor);
			handleHorizentalShelfForInvAO(height, width, slot, scalefactor,stackpane,vertical);
		}
	}	
	
	/**
	 * Mirrors the equipment removal path, but the walk over covered slots stops at the first slot
	 * with provisioned equipment instead of a circuit pack.
	 */
	private void handleHorizentalShelfForInvAO(int height, int width, int slot,int scalefactor,StackPane stackpane,boolean vertical){
		int rowIndex = 0;
		int clmnIndex = 0;
		GridPane pane = null;
		stackpane.getChildren().clear();
		stackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,String.valueOf(slot)));
		if(stackpane.getParent() instanceof GridPane){
			pane = (GridPane) stackpane.getParent();
			rowIndex = GridPane.getRowIndex(stackpane);
			clmnIndex = GridPane.getColumnIndex(stackpane);	
		}
		for(int i=1;i<scalefactor;i++){
			String newSlot = String.valueOf(Integer.valueOf(slot)+i);
			StackPane newStackpane = null;
			if(slvFxUtil.getEqpForSlot(newSlot) != null){
				break;
			}
			if(slotStackMap.get(newSlot) == null){
				newStackpane = new StackPane();
				newStackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
				pane.add(newStackpane, clmnIndex, rowIndex-i);
				slotStackMap.put(newSlot, newStackpane);
			}else{
				slotStackMap.get(newSlot).getChildren().clear();
				slotStackMap.get(newSlot).getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
			}
		}
	}
	
	/**
	 * Mirrors the vertical equipment removal path. The walk ends after redrawing an existing cell
	 * whose slot has provisioned equipment.
	 */
	private void handleVerticalShelfForInvAO(int height, int width,int slot,int scalefactor,StackPane stackpane,boolean vertical){
		 int clmIndex = 0;
		 GridPane pane = null;
		 stackpane.getChildren().clear();
		if(stackpane.getParent() instanceof GridPane){
			 pane = (GridPane) stackpane.getParent();
			clmIndex = GridPane.getColumnIndex(stackpane);	
		}
		for(int i=0;i<scalefactor;i++){
			String newSlot = String.valueOf(slot+i);
			StackPane newStackpane = null;
				if(slotStackMap.get(newSlot) == null){
					newStackpane = new StackPane();
					newStackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
					pane.add(newStackpane, clmIndex+i, 0);
					slotStackMap.put(newSlot, newStackpane);
				}else{
					slotStackMap.get(newSlot).getChildren().clear();
					slotStackMap.get(newSlot).getChildren().add(getUpdatedCardPane(height, width, vertical,newSlot));
					if(slvFxUtil.getEqpForSlot(newSlot) != null){
						return;
					}
				}
		}
	}

	/**
	 * Divides the cross dimension only when the slot already has equipment, then clears the cells
	 * of this slot and the next divisonFactor-1 slots, and draws the new card in this slot's cell.
	 */
	private void addCardToShelfForInvAO(int slot,int scalefactor) {
		StackPane stackpane = slotStackMap.get(String.valueOf(slot));
		if(stackpane == null){
			return;
		}
		boolean vertical = stackpane.getHeight() > stackpane.getWidth();
		int height = (int) stackpane.getHeight();
		int width = (int) stackpane.getWidth();
		int divisonFactor = getDivisionFactor(String.valueOf(slot), scalefactor);
		if(slvFxUtil.getEqpForSlot(String.valueOf(slot)) != null){
			if(vertical){
				width = (int) Math.ceil(width/divisonFactor);
			}else{
				height = (int) Math.ceil(height/divisonFactor);
			}
		}
		for(int i=0;i<divisonFactor;i++){
			if(slotStackMap.get(String.valueOf(Integer.valueOf(slot)+i)) != null){
				slotStackMap.get(String.valueOf(Integer.valueOf(slot)+i)).getChildren().clear();
			}
		}
		stackpane.getChildren().add(getUpdatedCardPane(height, width, vertical,String.valueOf(slot)));
		slotStackMap.put(String.valueOf(slot),stackpane);
	}
	
	/**
	 * With no equipment in the slot, the pack's factor is returned. Equipment whose factor is at
	 * most the pack's gives the equipment factor; a larger one gives 1. For example, pack 2 and
	 * equipment 1 gives 1, pack 1 and equipment 2 gives 1, and no equipment with pack 3 gives 3.
	 * The equipment must carry PROVPEC.
	 */
	private int getDivisionFactor(String slot,int scalefactor){
		
		VikingEquipmentI eqip = slvFxUtil.getEqpForSlot(String.valueOf(slot));
		int equipScaleFactor = 1;
		int divisionfactor=1;
		if(eqip != null){
			equipScaleFactor = getScaleFactor(eqip.getEqpBaseString(), eqip.getAttributes().getPropertyValue("PROVPEC").toString());
			if(equipScaleFactor <= scalefactor){
				divisionfactor = equipScaleFactor;
			}
		}else{
			divisionfactor= scalefactor;
		}
		return divisionfactor;
	}

	/**
	 * Builds the graphic for one slot label. Provisioned equipment takes precedence over
	 * inventory, and a slot with neither gets an EMPTY placeholder at the given size with a null
	 * state.
	 */
	private Node getUpdatedCardPane(int heightVal ,int widthVal, boolean  verticalVal,String lbl ){
		int height = heightVal;
		int width = widthVal;
		CardGraphic cardGraphics = null;
		Hashtable<VikingEquipmentI, String> equipTable = slvFxUtil.getEquipmentCardsMap();
		VikingEquipmentI currentEquipment = null; 
		EquipmentState state = null;
		for(VikingEquipmentI pack : equipTable.keySet()){
			// Only non-pluggable equipment is matched; pluggables are drawn by their host card.
			if(!pack.getType().isPluggable()){		
				String []str = pack.getAID().split("-");
				
				// AIDs with more than four "-" separated parts are skipped. The slot is the last
				// part, so "A-B-C-7" matches label "7".
				if(str.length > 4)
				 {
					continue;
				 }
							
				// State is built from PRIMARY_STATE and SECONDARY_STATE, and both must be present
				// for toString.
				String slot = str[str.length-1];
				if(slot.equalsIgnoreCase(lbl)){
					currentEquipment = pack;
					state = new EquipmentState(currentEquipment.getAttributes().getPropertyValue("PRIMARY_STATE").toString(),currentEquipment.getAttributes().getPropertyValue("SECONDARY_STATE").toString());
					break;
				}
			}
		}
		if(currentEquipment == null){
			Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
			CircuitPackI cp = null;
			for(CircuitPackI pack : invTable.keySet()){
				String slot = pack.getId().toString();
				// Inventory fallback: the pack's whole id string must equal the label, its slot
				// type must be CARD, and its AID must not start with DS1TM. The state is UNKNOWN
				// for both fields.
				if(pack.getSlotType().equalsIgnoreCase("CARD") && slot.equalsIgnoreCase(lbl)){
					if(!pack.getAID().startsWith("DS1TM")) {
						cp = pack;
						state = new EquipmentState("UNKNOWN","UNKNOWN");					
						break;	
					}
				}
			}
			if(cp != null){
				String eqpType = cp.getAID();
				String cPec = invTable.get(cp);
				// Vertical slots multiply the width by the scale factor, and PWR, FAN and AP
				// multiply the height. Other horizontal cards take a fixed size from getCardWidth
				// and getCardHight, ignoring the size passed in.
				if(verticalVal){	
					width = width * getScaleFactor(eqpType,cPec);
				}else if(eqpType.equals("PWR") || eqpType.equals("FAN") || eqpType.equals("AP")){
					height = height * getScaleFactor(eqpType,cPec);
				}else{
					width = getCardWidth(eqpType,cPec);
					height = getCardHight(eqpType,cPec);
				}
				Object ctype = cp.getAttributes().getPropertyValue("CTYPE");
				// A FILLER pack without CTYPE is labelled FILLER. Any other pack must carry CTYPE
				// for ctype.toString().
				if(ctype == null && cp.getBaseString().equalsIgnoreCase("FILLER")){
					ctype = "FILLER";
				}
				cardGraphics = new CardGraphic(theController,slvFxUtil,shelfNumber,"SLOT-"+cp.getId().toString(),width, height,eqpType, ctype.toString(), cPec,true,verticalVal,state);
			}else{
				cardGraphics = new CardGraphic(theController,slvFxUtil,shelfNumber, "SLOT-"+lbl, width, height, "EMPTY", "EMPTY", "EMPTY", true, verticalVal, state);
			}	
		}else{
			String eqpType = currentEquipment.getType().getKey();
			String cPec = equipTable.get(currentEquipment);
			if(verticalVal){	
				width = width * getScaleFactor(eqpType,cPec);
			}else if(eqpType.equals("PWR") || eqpType.equals("FAN") || eqpType.equals("AP")){
				height = height * getScaleFactor(eqpType,cPec);
			}else{
				width = getCardWidth(eqpType,cPec);
				height = getCardHight(eqpType,cPec);
			}
			Object ctype = currentEquipment.getAttributes().getPropertyValue("CTYPE");
			if(ctype == null && currentEquipment.getEqpBaseString().equalsIgnoreCase("FILLER")){
				ctype = "FILLER";
			}
			cardGraphics = new CardGraphic(theController,slvFxUtil,shelfNumber,"SLOT-"+currentEquipment.getId().getSlot(),width,height,currentEquipment.getType().getKey(), ctype.toString(), equipTable.get(currentEquipment),true,verticalVal,state);
			cardGraphics.tooltipManager = this.tooltipManager;
		}
		// Every graphic built here is listed, empty placeholders included, so tooltip, alarm and
		// cleanup calls reach it.
		cardGraphicList.add(cardGraphics);
		cardGraphics.tooltipManager = this.tooltipManager;
		return cardGraphics.getNode();


	}
	
	/**
	 * Reaches graphics already built, including each one's ports. Graphics built later take the
	 * manager when they are created.
	 */
	public void setTooltipManager(TooltipManager tooltipManager) {
		this.tooltipManager = tooltipManager;
		for(CardGraphic cg : cardGraphicList) {
			cg.tooltipManager = this.tooltipManager;
			for(PortGraphic pg : cg.portList) {
				pg.tooltipManager = this.tooltipManager;
			}
		}
		
	}
	
	/**
	 * Does nothing until a tooltip manager has been set.
	 */
	@Override
	public void useTooltips(boolean useTooltips) {
		if (tooltipManager != null) {
			tooltipManager.useTooltips = useTooltips;
		}
		
	}
	/**
	 * Forwards focus loss to every listed card graphic.
	 */
	@Override
	public void focusLost(){
		for(CardGraphic card : cardGraphicList){
			card.focusLost();
		}
	}
	/**
	 * The flag is stored in slvFxUtil before the cards refresh, so the cards read the new value.
	 */
	@Override
	public void updateAlarmHighlight(boolean showAlarmHighlight) {
		slvFxUtil.setAlarmHighlightDisplayFlag(showAlarmHighlight);
		for(CardGraphic card : cardGraphicList){
			card.updateAlarmHighlight();
		}
		
	}

	/**
	 * Each card is cleaned up and removed as an alarm listener, then the list and slot map are
	 * emptied. The CPL rebuild relies on this running before it refills the container.
	 */
	@Override
	public void cleanUp() {
		for(CardGraphic card : cardGraphicList){
			card.cleanUp();
			slvFxUtil.getAlarmModel().removeAlarmsListner(card);
			card = null;
		}
		cardGraphicList.clear();
		if(null != slotStackMap) slotStackMap.clear();
	}

	/**
	 * Returns the type recorded by the most recent getSlotShelf.
	 */
	@Override
	public ShelfDataI.SHELFTYPE getShelfType() {
		return currentShelfType;
	}
}
