/*
 * Base for the shelf graphic classes, holding the shelf's identity, pane, card list and a
 * per-shelf ShefLevelFxUtils. The constructor parses the shelf number, builds the utilities, which
 * block until the shelf's models are populated, and registers them with the controller. Subclasses
 * use the shared drop shadow, shelf data lookup and card sizing helpers, and showPhotos forwards
 * to every card in the slot list.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

public abstract class ShelfGraphicsCommon implements ShelfGraphicI
{
	/**
	 * The TID of the NE
	 */
	String theTID;
	/**
	 * Controlling class.
	 */
	ShelfLevelViewFxControllerI theController;
	/**
	 * Graphic pane holding the graphic object.
	 */
	GridPane shelfPane;
	
	
	Float sizeMultiplier = 1f;
	private DropShadow slvFxDropShadow;
	List<CardGraphic> slotList;
	String shelfAID;
	String shelfDisplayName;
	int shelfNumber;
	
	Hashtable<CircuitPackI,String> cpTable = null;
	ShefLevelFxUtils slvFxUtil = null;
	
	ShelfDataI.SHELFTYPE currentShelfType ;
	

	/**
	 * If the AID has no dash, shelfNumber stays 0.
	 */
	public ShelfGraphicsCommon(ShelfLevelViewFxControllerI theController, String theTID, String shelfAID, String shelfDisplayName, Viking product )
	{
		this.theController = theController;
		this.theTID = theTID;
		this.shelfAID = shelfAID;
		this.shelfDisplayName = shelfDisplayName;

		StringTokenizer shelfTokenizer = new StringTokenizer(shelfAID, "-");
		if(shelfTokenizer.countTokens() > 1)
		{
			shelfTokenizer.nextToken(); //skip the first token which would be aG,sG etc..
			//the second one would be the shelfNumber 
			this.shelfNumber = Integer.parseInt(shelfTokenizer.nextToken());
		}		
		this.shelfPane = new GridPane();
		
		this.slvFxUtil = new ShefLevelFxUtils(product, this.shelfAID);
		// The utilities must exist before the controller receives them, which is why this runs
		// last.
		this.theController.setSlvFxUtils(slvFxUtil);
	}

	@Override
	public String getShelfDisplayName()
	{
		return shelfDisplayName;
	}
	
	@Override
	public int getShelfNumber()
	{
		return shelfNumber;
	}
	
	
	
	public ShefLevelFxUtils getSlvFxUtil()
	{
		return slvFxUtil;
	}

	@Override
	public void showPhotos(boolean showEm)
	{
		// Nothing happens until setSlotList has supplied a non-empty list.
		if(slotList == null || slotList.size() == 0)
		{
			return;
		}
		
		Iterator<CardGraphic> itr = slotList.iterator();

		while(itr.hasNext())
		{
			CardGraphic nextSlot = itr.next();
			nextSlot.showPhotos(showEm);
		}
	
	}

	public void setSlotList(List<CardGraphic> list)
	{
		this.slotList = list;		
	}

	/**
	 * Built once and then shared, so every caller gets the same DropShadow instance and changes to
	 * it affect them all.
	 */
	public DropShadow getEffect()
	{
		if(slvFxDropShadow == null)
		{
			Light.Distant light = new Light.Distant();
			light.setAzimuth(10.0);

			Lighting lighting = new Lighting();
			lighting.setLight(light);

			slvFxDropShadow = new DropShadow();
			slvFxDropShadow.setInput(lighting);
			slvFxDropShadow.setOffsetX(10.0);
			slvFxDropShadow.setOffsetY(10.0);
			slvFxDropShadow.setRadius(5.0);
			slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
			slvFxDropShadow.setColor(Color.color(0.0, 0.0, 0.0, 0.8));
		}

		return slvFxDropShadow;
	}
	
	/**
	 * Finds the inventory pack whose string form equals the shelf AID plus "-" and passes its PEC
	 * to the controller; if none matches, null is passed.
	 */
	public ShelfDataI getShelfData() {
		
		Hashtable<CircuitPackI,String> invTable = slvFxUtil.getInventoryCardsMap();
		String pec = null;
		Iterator<CircuitPackI> invIt = invTable.keySet().iterator();
		while(invIt.hasNext()) {
			CircuitPackI pack =  invIt.next()	;
			
			if(pack.toString().equalsIgnoreCase(shelfAID+"-")) {
				pec = invTable.get(pack);
				break;
			}
		}
		
		return theController.getShelfData(pec);
				
	}	
	
	/**
	 * Fillers always take one slot width; other cards take the slot width from the catalog entry
	 * for their PEC.
	 */
	public int getScaleFactor(String  equipType, String pec){
		int multiplier = 1;
		if(equipType.equals("FILLER")) {
			return multiplier;
		}
			multiplier = EquipmentCatalog.getPecData(pec).getSlotWidth();

		return multiplier;
	}
	
	/**
	 * Any exception from the controller or card data leaves the default of 25.
	 */
	public int getCardHight(String equipType, String pec) {
		int hight = 25;
		try {
			hight = theController.getCardData(equipType, pec).getDefaultWidth();
		}
		catch (Exception ex) {
			
		}
		
		return hight;
		
	}
	
	/**
	 * Falls back to 268 when the card data cannot be read.
	 */
	public int getCardWidth(String equipType, String pec) {
		int width = 268;
		try {
			width = theController.getCardData(equipType, pec).getDefaultHeight();
		}
		catch (Exception ex) {
			
		}
		
		return width;
	}

}
