/*
 * Holds one row of the Available SNC table as seven string properties, each filled from the
 * constructor's arguments. The getters unwrap the current string, and each setter swaps in a
 * different property object instead of changing the value held by the existing one.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.beans.property.SimpleStringProperty;

/**
 * This class represents a row of the Available SNC table on the Group SNC
 * view.
 * 
 *
 */
public class AvailableSNCTableRowEntry {

	private SimpleStringProperty sncId;
	private SimpleStringProperty label;
	private SimpleStringProperty lep;
	private SimpleStringProperty pst;
	private SimpleStringProperty rmtep;
	private SimpleStringProperty frequency;
	private SimpleStringProperty currentFrequency; 

	/**
	 * Arguments come as id, label, pst, lep, rmtep, frequency, current frequency, which differs
	 * from the field order (lep before pst), so callers must pass pst third and lep fourth.
	 */
	public AvailableSNCTableRowEntry(String sncId, String label, String pst, String lep, String rmtep, String frequency, String currentFrequency) {

		this.sncId = new SimpleStringProperty(sncId);
		this.label = new SimpleStringProperty(label);
		this.lep = new SimpleStringProperty(lep);
		this.pst = new SimpleStringProperty(pst);
		this.rmtep = new SimpleStringProperty(rmtep);
		this.frequency = new SimpleStringProperty(frequency);
		this.currentFrequency = new SimpleStringProperty(currentFrequency);
	}

	public String getSncId() {
		return sncId.get();
	}

	/**
	 * Replaces the property object itself, so anything registered on the old object is not moved
	 * to the new one; every setter in this class works the same way.
	 */
	public void setSncId(SimpleStringProperty sncId) {
		this.sncId = sncId;
	}

	public String getLabel() {
		return label.get();
	}

	public void setLabel(SimpleStringProperty label) {
		this.label = label;
	}

	public String getPst() {
		return pst.get();
	}

	public void setPst(SimpleStringProperty pst) {
		this.pst = pst;
	}

	public String getLep() {
		return lep.get();
	}

	public void setLep(SimpleStringProperty lep) {
		this.lep = lep;
	}

	public String getRmtep() {
		return rmtep.get();
	}

	public void setRmtep(SimpleStringProperty rmtep) {
		this.rmtep = rmtep;
	}

	public String getFrequency() {
		return frequency.get();
	}

	public void setFrequency(SimpleStringProperty frequency) {
		this.frequency = frequency;
	}

	public String getCurrentFrequency() {
		return currentFrequency.get();
	}

	public void setCurrentFrequency(SimpleStringProperty currentFrequency) {
		this.currentFrequency = currentFrequency;
	}
}
