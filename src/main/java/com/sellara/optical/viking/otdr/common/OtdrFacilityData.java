/*
 * Collects the OTDR state of one facility: its AID and parent equipment, fixed by the constructor;
 * pulse, distance, acquisition-time and range settings as strings; a status; and lists of SOR
 * files, events and FTT entries. SOR files enter through addSorFile, which stores a copy of a new
 * file or swaps an equal one in place through replaceSorFileData. FTT entries are managed by AID
 * through updateFTTData, deleteFTTData and cleanup. The SOR list is handed out read-only, while
 * the events and FTT lists are returned directly and can be changed by callers.
 */
package com.sellara.optical.viking.otdr.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtdrFacilityData  {

    private String aid;
    private String parentEquipment;
    private String teleMode;
    private String farEndAddress;
    private String secondaryState;
    private String shortPulse;
    private String shortDistance;
    private String longPulse;
    private String longDistance;
    private String maxAquisitionTime;
    private String eventRange;
    private String discEventRange;
    private String officePulse;
    private String officeDistance;
	private OtdrConstants.OtdrStatus otdrStatus;
	
    List<OtdrSorData> otdrSorDataList = new ArrayList<>();
    List<OtdrEventsData> otdrEventsDataList = new ArrayList<>();
    List<OtdrFTTData> otdrFTTDataList = new ArrayList<>();

    public OtdrFacilityData(String aid, String parentEquipment) {
	this.aid = aid;
	this.parentEquipment = parentEquipment;
    }

    public String getShortPulse() {
	return this.shortPulse;
    }

    public void setShortPulse(String shortPulse) {
	this.shortPulse = shortPulse;
    }

    public String getShortDistance() {
	return this.shortDistance;
    }

    public void setShortDistance(String shortDistance) {
	this.shortDistance = shortDistance;
    }

    public String getLongPulse() {
	return this.longPulse;
    }

    public void setLongPulse(String longPulse) {
	this.longPulse = longPulse;
    }

    public String getLongDistance() {
	return this.longDistance;
    }

    public void setLongDistance(String longDistance) {
	this.longDistance = longDistance;
    }

    public String getMaxAquisitionTime() {
	return this.maxAquisitionTime;
    }

    public void setMaxAquisitionTime(String maxAquisitionTime) {
	this.maxAquisitionTime = maxAquisitionTime;
    }

    public String getEventRange() {
	return this.eventRange;
    }

    public void setEventRange(String eventRange) {
	this.eventRange = eventRange;
    }

    public String getDiscEventRange() {
	return this.discEventRange;
    }

    public void setDiscEventRange(String discEventRange) {
	this.discEventRange = discEventRange;
    }

    public String getAid() {
	return this.aid;
    }

    public String getParentEquipment() {
	return this.parentEquipment;
    }

    public String getTeleMode() {
	return this.teleMode;
    }

    public void setTeleMode(String teleMode) {
	this.teleMode = teleMode;
    }

    public String getFarEndAddress() {
	return this.farEndAddress;
    }

    public void setFarEndAddress(String farEndAddress) {
	this.farEndAddress = farEndAddress;
    }

    /**
     * Reads and writes the secondaryState field under the name state.
     */
    public String getState() {
	return this.secondaryState;
    }

    public void setState(String state) {
	this.secondaryState = state;
    }

    public List<OtdrSorData> getSorFilesForFacility() {
	return Collections.unmodifiableList(otdrSorDataList);
    }

    /**
     * Returns the live list, not a view. The class has no method that adds events, so events are
     * added through this reference.
     */
    public List<OtdrEventsData> getEventsDataForFacility() {
	return otdrEventsDataList;
    }

    /**
     * Adds a copy of the given OtdrSorData to the otdrSorDataList,
     * or replaces the existing entry if it is already present.
     * @param sorFile
     *
     */
    public void addSorFile(OtdrSorData sorFile) {
	if (sorFile != null) {
	    // Membership is decided by OtdrSorData.equals. A new file is stored as an object built by
	    // the OtdrSorData copy constructor, whereas an equal existing entry is replaced by the
	    // caller's own instance.
	    if (!otdrSorDataList.contains(sorFile)) {
		OtdrSorData sorData = new OtdrSorData(sorFile);
		otdrSorDataList.add(sorData);
	    } else {
		replaceSorFileData(sorFile);
	    }
	}
    }

    /**
     * Replaces existing OtdrSorData instance with the new one.
     * @param sorFile
     */
    public void replaceSorFileData(OtdrSorData sorFile) {
	if (sorFile != null) {
	    // Requires an equal entry to be present; otherwise indexOf returns -1 and remove(-1)
	    // throws IndexOutOfBoundsException. Removing and re-adding at the same index keeps the
	    // file's position in the list.
	    int index = otdrSorDataList.indexOf(sorFile);
	    otdrSorDataList.remove(index);
	    otdrSorDataList.add(index, sorFile);
	}
    }
    
    public void updateFTTData(OtdrFTTData otdrFTTData) {
    	if(otdrFTTData != null) {
    		// Dropping every entry with the same AID before appending leaves only the new entry
    		// for that AID, and that entry moves to the end of the list.
    		otdrFTTDataList.removeIf(l -> l.getAid().equals(otdrFTTData.getAid()));
    		otdrFTTDataList.add(otdrFTTData);
    	}
    }
    
    public void deleteFTTData(String aid) {
    			
    	if(aid!=null ) {
    	    // Any AID containing "ALL" anywhere, such as "ALL" or "FTT-ALL", clears every FTT
    	    // entry. Other AIDs remove only exact matches, and null does nothing.
    	    if(aid.contains("ALL")) {
    	    	otdrFTTDataList.clear();  
    	    }else {
    			otdrFTTDataList.removeIf(l -> l.getAid().equals(aid));
    		}
    	
    	}
    }
    
    /**
     * Empties only the FTT list; SOR files, events and settings stay as they are.
     */
    public void cleanup() {
    	this.otdrFTTDataList.clear();
    	
    }

	public OtdrConstants.OtdrStatus getOtdrStatus() {
		return otdrStatus;
	}

	public void setOtdrStatus(OtdrConstants.OtdrStatus otdrStatus) {
		this.otdrStatus = otdrStatus;
	}

	public String getOfficePulse() {
		return officePulse;
	}

	public void setOfficePulse(String officePulse) {
		this.officePulse = officePulse;
	}

	public String getOfficeDistance() {
		return officeDistance;
	}

	public void setOfficeDistance(String officeDistance) {
		this.officeDistance = officeDistance;
	}

	public List<OtdrFTTData> getFTTDataForFacility() {
		return otdrFTTDataList;
	}
}
