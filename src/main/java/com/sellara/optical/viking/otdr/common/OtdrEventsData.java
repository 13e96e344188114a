/*
 * Holds one OTDR trace event as plain strings: its AID, start and end distance, the two loss
 * readings, trace type, date, time and tag, event type and notes, plus a loss value, password and
 * update time that only setters fill. Instances are built by the first constructor or duplicated
 * by the copy constructor, and getKey joins the AID and the two distances into one identity
 * string.
 */
package com.sellara.optical.viking.otdr.common;

public class OtdrEventsData {
	
    /**
     * Starts empty rather than null, but both constructors overwrite it, so a null passed to the
     * first constructor ends up here.
     */
    private String aid = "";
    private String startDistance;
    private String endDistance;
    private String effloss;
    private String refloss;
    private String tracetype;
    private String tracedate;
    private String tracetime;
    private String tracetag;
    private String eventType;
    private String notes;
    /**
     * Neither constructor takes this field and it is not part of getKey; only setLossValue fills
     * it.
     */
    private String lossValue;
    
    private String password;

    private String updatedDateTime;
    
    public OtdrEventsData(String aid, String startDistance, String endDistance, String effloss, String refloss,
	    String tracetype, String tracedate, String tracetime, String tracetag, String eventType, String notes) {
	this.aid = aid;
	this.startDistance = startDistance;
	this.endDistance = endDistance;
	this.effloss = effloss;
	this.refloss = refloss;
	this.tracetype = tracetype;
	this.tracedate = tracedate;
	this.tracetime = tracetime;
	this.tracetag = tracetag;
	this.eventType = eventType;
	this.notes = notes;
    }
    
    /**
     * Copies only the eleven fields the first constructor takes; lossValue, password and
     * updatedDateTime are left null in the copy. All fields are immutable Strings, so sharing the
     * references does not tie the copy to the source.
     */
    public OtdrEventsData(OtdrEventsData otdrEventsData){
    	if(otdrEventsData == null){
    		throw new IllegalArgumentException("OtdrEventData object cannot be null");
    	}
    	this.aid = otdrEventsData.aid;
    	this.startDistance = otdrEventsData.startDistance;
    	this.endDistance = otdrEventsData.endDistance;
    	this.effloss = otdrEventsData.effloss;
    	this.refloss = otdrEventsData.refloss;
    	this.tracetype = otdrEventsData.tracetype;
    	this.tracedate = otdrEventsData.tracedate;
    	this.tracetime = otdrEventsData.tracetime;
    	this.tracetag = otdrEventsData.tracetag;
    	this.eventType = otdrEventsData.eventType;
    	this.notes = otdrEventsData.notes;
    }

    public String getAid() {
	return aid;
    }

    public void setAid(String aid) {
	this.aid = aid;
    }

    public String getStartDistance() {
	return startDistance;
    }

    public void setStartDistance(String startDistance) {
	this.startDistance = startDistance;
    }

    public String getEndDistance() {
	return endDistance;
    }

    public void setEndDistance(String endDistance) {
	this.endDistance = endDistance;
    }

    public String getEffloss() {
	return effloss;
    }

    public void setEffloss(String effloss) {
	this.effloss = effloss;
    }

    public String getRefloss() {
	return refloss;
    }

    public void setRefloss(String refloss) {
	this.refloss = refloss;
    }

    public String getTracetype() {
	return tracetype;
    }

    public void setTracetype(String tracetype) {
	this.tracetype = tracetype;
    }

    public String getTracedate() {
	return tracedate;
    }

    public void setTracedate(String tracedate) {
	this.tracedate = tracedate;
    }

    public String getTracetime() {
	return tracetime;
    }

    public void setTracetime(String tracetime) {
	this.tracetime = tracetime;
    }

    public String getTracetag() {
	return tracetag;
    }

    public void setTracetag(String tracetag) {
	this.tracetag = tracetag;
    }

    public String getEventType() {
	return eventType;
    }

    public void setEventType(String eventType) {
	this.eventType = eventType;
    }

    public String getNotes() {
	return notes;
    }

    public void setNotes(String notes) {
	this.notes = notes;
    }

    /**
     * Concatenates with no separator, and a null field appears as the text "null". For example,
     * AID "OTDR-1-1", start "120" and end "450" give "OTDR-1-1120450".
     */
    public String getKey() {
	return this.aid + this.startDistance + this.endDistance;
    }

	public String getLossValue() {
		return lossValue;
	}

	public void setLossValue(String lossValue) {
		this.lossValue = lossValue;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUpdatedDateTime() {
		return updatedDateTime;
	}

	public void setUpdatedDateTime(String updatedDateTime) {
		this.updatedDateTime = updatedDateTime;
	}
    
}
