/*
 * Holds the location filter for one NE container: shelf, slot and port numbers and card type taken
 * from its AID, plus its NE. It also keeps a CPL flag that the alarm manager sets after
 * construction. Setters for location are private, so values are fixed once init() runs.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.jalnovel.tnui.app.Context;

public class CFX65AlarmModel {
	private CElement element;
	private CAID aid;
	private CNE ne;
	private CNEContainer neContainer;			
	
	
	/**
	 * -1 marks an unset value. The alarm manager treats a slot or port of -1 as "do not filter on
	 * this level".
	 */
	private int shelfNumber = -1;
	private int slotNumber = -1;
	private int portNumber = -1;
	private int subSlotNumber = -1;

	private boolean isCPL = false; 
	public void setCPL(boolean isCPL) {
		this.isCPL = isCPL;
	}
	
	private String cardType = "";
	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	public CFX65AlarmModel(CNEContainer neContainer){
		this.neContainer= neContainer;
		init();
	}
			
	
	private void init()  {
		// Any exception is logged, not rethrown. Fields not yet assigned before the failure keep
		// their defaults, e.g. a null AID leaves shelf, slot and port at -1.
		try{
			setAid(neContainer.getAID());
			setNE(neContainer.getNE());
			setShelfNumber(getAid().getShelf());
			setSlotNumber(getAid().getSlot());
			setPortNumber(getAid().getPort());
			setCardType(getAid().getType());
			setCPL(isCPL);
		}catch (Exception  e) {
			Context.logError(e.getMessage());
		}		
	}	

	public int getShelfNumber() {
		return shelfNumber;
	}


	private void setShelfNumber(int shelfNumber) {
		this.shelfNumber = shelfNumber;
	}


	public int getSlotNumber() {
		return slotNumber;
	}


	private void setSlotNumber(int slotNumber) {
		this.slotNumber = slotNumber;
	}


	public int getSubSlotNumber() {
		return subSlotNumber;
	}


	public int getPortNumber() {
		return portNumber;
	}


	private void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}


	public boolean isCPL() {
		return isCPL;
	}

	public  CElement getElement() {
		return element;
	}

	public  CNE getNE() {
		return ne;
	}

	public  CNEContainer getNEContainer() {
		return neContainer;
	}
	
	private  void setNE(CNE ne) {
		this.ne = ne;
	}


	public  CAID getAid() {
		return aid;
	}

	private void setAid(CAID aid) { 
		this.aid = aid;
	}
	
		
}
