/*
 * Holds one SOR trace file record from a retrieve: facility identifier, file name, trace type and
 * tag, last-update time and URL model. getSorFileTime reads its timestamp from the file name
 * alone.
 */
package com.sellara.optical.viking.otdr.server;

import com.jalnovel.common.widgets.url.URLModel;

import java.util.Date;

/**
 * this model represents the data for sor objects from retrieve operation
 */
public class OTDRSorData {

	private String aid = ""; //FAC-1-1-1
	private String fileName = "";
	private String traceType = "";
	private String traceTag = "";
	private Date updatedLastTime;
	
	
	public Date getUpdatedLastTime() {
		return updatedLastTime;
	}

	public void setUpdatedLastTime(Date updatedLastTime) {
		this.updatedLastTime = updatedLastTime;
	}

	/**
	 * Starts as a new URLModel, so getUrlModel returns null only if a caller sets null.
	 */
	private URLModel urlModel = new URLModel();
	
	/**
	 * @return the urlModel
	 */
	public URLModel getUrlModel() {
		return urlModel;
	}

	/**
	 * @param urlModel the urlModel to set
	 */
	public void setUrlModel(URLModel urlModel) {
		this.urlModel = urlModel;
	}
	
	
	
    /**
     * Only the four strings are set here; updatedLastTime stays null until setUpdatedLastTime is
     * called.
     */
    public OTDRSorData(String fileName,String aAID,String tarceType,String TraceTag) {		
    	
    	this.fileName = fileName;
    	this.aid=aAID;
    	this.traceType=tarceType;
    	this.traceTag=TraceTag;
	}

    	
    /**
     * 
     * @return the time taken from the file name, as "a-b-c d:e:00"
     */
    public String getSorFileTime()
    {
    	String [] test =null;
    	String result = null;
    	String [] timeZonePattern = null;
    	// The text after the first "BSLN-", or else "CURRENT-", is used; a name with neither
    	// marker leaves one split element, so test[1] throws ArrayIndexOutOfBoundsException.
    	if(fileName.contains("BSLN"))
    	{
    		test = fileName.split("BSLN-");
    		result = test[1];
    	}else{
    		test = fileName.split("CURRENT-");
    		result = test[1]; 		
    	}
    	String  dot=".SOR";
    	String [] finalResult1 = result.split(dot);
    	// Example: "CURRENT-11-22-33-44-55.SOR" gives "11-22-33 44:55:00"; fewer than five dash
    	// fields throws, and extra fields are dropped.
    	timeZonePattern = finalResult1[0].split("-");
    	finalResult1[0] = timeZonePattern[0]+"-"+timeZonePattern[1]+"-"+timeZonePattern[2]+" "+timeZonePattern[3]+":"+timeZonePattern[4]+":"+"00";
    	return finalResult1[0];
    }
	

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public  String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTraceType() {
		return traceType;
	}

	public void setTraceType(String traceType) {
		this.traceType = traceType;
	}

	public String getTraceTag() {
		return traceTag;
	}

	public void setTraceTag(String traceTag) {
		this.traceTag = traceTag;
	}		
}
