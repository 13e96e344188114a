/*
 * Holds the per-AID state of one manual validation entry: equipment and possible degrees read from
 * raw data at construction, a loopback range cleaned of blanks, and mutable test and operation
 * status fields. Cross-connect endpoint strings are built from the AID, the line equipment and the
 * first loopback value. The selected degree falls back to the default degree, and both fall back
 * to the first possible degree when given one outside the set, keeping the degree column data in
 * step. Equality and hashing use the AID alone.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** 
 * This class works as data model for keeping the data related to manual validation 
 * It holds the data of Test Result display , Executing operator status and functionality to get the 
 * data from RawData. 
 * Provides methods to access the data available
 */

class ManualValidationData {
	private String aid = null;
	private EquipmentI cmdEquip = null;
	private EquipmentI lineEquip = null;
	private EquipmentI defDegree = null;
	private Set<EquipmentI> possibledegree = null;
	private List<String> lbkRange = null;
	
	private EquipmentI selectedDegree = null;
	
	private String testResult = null;
	private String reason = null;
	private String timeStamp = null;
	private String testStatus = "";
	private String operationStatus = "";
	private boolean degreeSelectionEnabled = true;
	

	private EquipmentModelI equipmentModel;

	
	private String farEndEquipAdd = null;
	private String portTrail = null;
	
	ManualValidationDegreeColumnData mvDegreeColumnData = new ManualValidationDegreeColumnData();
	
	public ManualValidationData(String id, ManualValidationRawData mvRawdata, EquipmentModelI equipmentModel){
		this.equipmentModel = equipmentModel;
		this.aid = id;
		init(mvRawdata);
	}
	private void init(ManualValidationRawData raw){
		this.possibledegree = raw.getPossibleDegreeList();
		this.cmdEquip = raw.getCmdEquip();
		this.lineEquip = raw.getLineEquip();
		
		this.lbkRange = getLoobBackRange(raw);
		// Runs after cmdEquip is assigned, because the far-end address is derived from the AID
		// together with that equipment.
		farEndEquipAdd = MVUtils.findFarEndEquipmentAddress(this.aid, this.cmdEquip);
	}
	
	//Remove empty and null entries from the loopback range
	private List<String> getLoobBackRange(ManualValidationRawData raw){
		// The copy into an ArrayList is needed because the fixed-size list from Arrays.asList
		// would throw UnsupportedOperationException on removeAll; for example {"3", "", null, "7"}
		// becomes ["3", "7"].
		List<String> lbpkRange = new ArrayList<String>(Arrays.asList(raw.getLbkRange()));
		lbpkRange.removeAll(Arrays.asList("",null));
		return lbpkRange;
	}
	public Set<EquipmentI> getPossibleDegreeSet(){
		return possibledegree;
	}
	
	public EquipmentI getCmdEquip(){
		return cmdEquip ;
	}
	
	public EquipmentI getLineEquip() {
		return lineEquip;
	}
	
	public boolean isDegreeSelectionEnabled(){
		return this.degreeSelectionEnabled;
	}
	
	public void setDegreeSelectionEnabled(boolean isEnabled){
		this.degreeSelectionEnabled = isEnabled;
	}

	public String getOperationStatus() {
		return this.operationStatus;
	}
	public void setOperationStatus(String status) {
		this.operationStatus = status;
	}

	/**
	 * Returns null without line equipment; otherwise, for example, line id "1-2" with range ["3"]
	 * gives "OCH-1-2-5-3". An empty range throws IndexOutOfBoundsException.
	 */
	public String getToEndPoint() {
		String toendPoint = null;
				
		if (this.lineEquip != null)	{
			toendPoint = "OCH-" + this.lineEquip.getId() + "-" +
					5 + "-" + this.lbkRange.get(0);	
		}
		
		return toendPoint;
	}
	
	/**
	 * Every "ADJ-" in the AID becomes "OCH-", so AID "ADJ-1-4" with range ["3"] gives "OCH-1-4-3";
	 * an empty range throws IndexOutOfBoundsException.
	 */
	public String getFromEndPoint() {
		String fromEndPoint = null;
		if(this.aid != null)
			fromEndPoint = aid.replace("ADJ-", "OCH-") + "-" + this.lbkRange.get(0);
		return fromEndPoint;
	}
	
	public String getTestResult() {
		return this.testResult;
	}	
	
	/**
	 * PASS and FAIL are stored as "Pass" and "Fail", any other value as given, and null leaves the
	 * previous result unchanged.
	 */
	public void setTestResult(String result) {
		if(result != null) {
			if(result.equals("PASS"))
				this.testResult = "Pass";
			else if(result.equals("FAIL"))
				this.testResult = "Fail";
			else
				this.testResult = result;
		}
	}
	
	public String getReason()	{
		return this.reason;		
	}

	public void setReason(String reason) {
		this.reason = reason;		
	}
	
	public String getTimeStamp() {
		return this.timeStamp;		
	}
	
	public void setTimeStamp(String timestamp) {
		this.timeStamp = timestamp;		
	}
	
	public String getTestStatus() {
		return this.testStatus;		
	}
	
	public void setTestStatus(String status) {
		this.testStatus = status;		
	}	
	
	public EquipmentI getSelectedDegree(){
		// Before any degree is set this yields the default degree, which is itself null until
		// setDefDegree runs.
		return this.selectedDegree!=null?this.selectedDegree:getDefDegree();
	}
	
	public List<String> getLbkRange()	{
		// The returned list is the field itself, so entries a caller adds stay in it; the cleanup
		// is repeated on each read.
		lbkRange.removeAll(Arrays.asList("",null));
		return lbkRange;
	}
	public void setSelectedDegree(String selectedDegree){
		// Resolves the id to equipment first; an id whose equipment is not a possible degree goes
		// through the fallback in the overload below.
		this.setSelectedDegree(equipmentModel.findEquipment(new VikingId(selectedDegree, true, false)));		
	}
	
	public void setSelectedDegree(EquipmentI selectedDegree){
		// A null or unknown degree falls back to the first element in the set's iteration order;
		// an empty set throws ArrayIndexOutOfBoundsException. The result and the set are then
		// copied into the column data.
		if(getPossibleDegreeSet().contains(selectedDegree)){
			this.selectedDegree = selectedDegree;
		}else{
			this.selectedDegree = (EquipmentI)getPossibleDegreeSet().toArray()[0];
		}
		mvDegreeColumnData.setSelectedDegree(this.selectedDegree);
		mvDegreeColumnData.setPossibleDegreeSet(this.getPossibleDegreeSet());
	}
    
	public ManualValidationDegreeColumnData getManualValidationDegreeColumnData() {

		return mvDegreeColumnData;
	}
 
	public String getAID(){
		return aid;
	}
	
	public String getPortTrail() {
		return portTrail;
	}
	
	public void setPortTrail(String portTrail) {
		this.portTrail = portTrail;
	}
	
	public String getFarEndEquipAdd() {
		return farEndEquipAdd;
	}
	
	public EquipmentI getDefDegree() {
		return defDegree;
	}
	
	public void setDefDegree(String tdpDefaultDegree) {
		this.setDefDegree(equipmentModel.findEquipment(new VikingId(tdpDefaultDegree, true, false)));				
	}
	public void setPossibledegree(Set<EquipmentI> possibledegree) {
		this.possibledegree = possibledegree;
	}

	public EquipmentI findEquipment(String selectedEquip) {
		
		return this.equipmentModel.findEquipment(new VikingId(selectedEquip, true, false));
	}

	/**
	 * Uses the same fallback as setSelectedDegree, but copies the default into the selection only
	 * when none has been chosen, so an earlier selection survives a later default.
	 */
	public void setDefDegree(EquipmentI defaultDegree) {
		if(getPossibleDegreeSet().contains(defaultDegree)){
			this.defDegree = defaultDegree;
		}else{
			this.defDegree = (EquipmentI)getPossibleDegreeSet().toArray()[0];
		}
		if(this.selectedDegree == null){
			this.setSelectedDegree(this.defDegree);
		}
	}
	
	@Override
	public int hashCode(){		
		// A null AID makes hashCode and equals throw NullPointerException, so every instance needs
		// a non-null id.
		return this.aid.hashCode();
	}
	
	@Override
	public boolean equals(Object obj){
		if(obj instanceof ManualValidationData)
			return this.aid.equals(((ManualValidationData)obj).getAID());
		else return false;
	}  

	public String toString(){
		// Throws NullPointerException if the raw data gave no command equipment or possible degree
		// set.
		return "AID:"+aid + "\tCMDEquip:"+cmdEquip.toString()+"\tDegrees:"+possibledegree.toString();
	}
}
