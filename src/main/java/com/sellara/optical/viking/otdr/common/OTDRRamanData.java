/*
 * Holds a shelf identifier and a target-power password as one mutable pair. The constructor sets
 * both fields, and each field has a plain getter and setter with no check for null or empty text.
 */
package com.sellara.optical.viking.otdr.common;

/**
 * Class for Raman Shelfid and TargPowPassword Properties
 */
public class OTDRRamanData {
	private String shelfid;
	private String targetPowerPassword; 
	
	public OTDRRamanData(String shelfid, String targPowPassword){
		this.shelfid = shelfid;
		this.targetPowerPassword = targPowPassword;
	}
	
	public String getShelfid() {
		return shelfid;
	}
	public void setShelfid(String shelfid) {
		this.shelfid = shelfid;
	}
	public String getTargetPowerPassword() {
		return targetPowerPassword;
	}
	public void setTargetPowerPassword(String targetPowerPassword) {
		this.targetPowerPassword = targetPowerPassword;
	}
	
}
