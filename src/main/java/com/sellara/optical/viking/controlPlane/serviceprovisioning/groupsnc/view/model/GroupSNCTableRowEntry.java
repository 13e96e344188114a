/*
 * Turns raw Group SNC data into display strings for one table row. The constructor converts
 * nullable enums to their text, formats frequencies and deadbands with fixed decimals, and maps
 * marker values to empty strings. Getters return the stored strings, and the list of associated
 * SNC ids is kept as given. Most setters replace a whole property object; only the group id setter
 * changes the value in place.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.PrimaryState;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.RouteExclusive;

import java.text.DecimalFormat;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;

/**
 * This class represents a row of the Group SNC table on the Group SNC view.
 * 
 *
 */
public class GroupSNCTableRowEntry {
	private SimpleStringProperty groupSNCId;
	private SimpleStringProperty label;
	private SimpleStringProperty pst;
	private SimpleStringProperty sst;
	private SimpleStringProperty routingProfile;
	private SimpleStringProperty exclusive;
	private SimpleStringProperty minFreq;
	private SimpleStringProperty maxFreq;
	private SimpleStringProperty minFreqDeadband;
	private SimpleStringProperty maxFreqDeadband;
	private SimpleStringProperty termNode;
	private SimpleStringProperty endPointType;
	private SimpleStringProperty endPointStatus;
	/**
	 * Stored by reference, so later changes the caller makes to this list show through
	 * getAssociatedSNCAids.
	 */
	private List<String> associatedSNCAids;
	
	/**
	 * Always six fraction digits and no forced integer digit: 191.35 becomes "191.350000", and 0.5
	 * becomes ".500000".
	 */
	private DecimalFormat decimalFormat_Frequency = new DecimalFormat("#.000000");
	/**
	 * Three fraction digits with at least one integer digit: 0.5 becomes "0.500" and 12 becomes
	 * "12.000".
	 */
	private DecimalFormat decimalFormat_DeadBand = new DecimalFormat("#0.000");
	
	public GroupSNCTableRowEntry(String groupSNCId, String label, PrimaryState pst,
			String sst, String routingProfile, RouteExclusive exclusive, 
			double minFreq, double maxFreq,
			double minFreqDeadband, double maxFreqDeadband, 
			String termNode, String endPointType,
			String endPointStatus, List<String> associatedSNCAids) {
		this.groupSNCId = new SimpleStringProperty(groupSNCId);
		this.label = new SimpleStringProperty(label);
		
		// sst, termNode, endPointType and endPointStatus are wrapped as given, so a null argument
		// leaves a property holding null and its getter returns null.
		this.sst = new SimpleStringProperty(sst);
		
		// A null enum is shown as an empty cell; otherwise the enum's getValue() text is
		// displayed.
		if (pst!=null)
			this.pst = new SimpleStringProperty(pst.getValue());
		else
			this.pst = new SimpleStringProperty("");
		
		if (routingProfile != null)
			this.routingProfile = new SimpleStringProperty(routingProfile);
		else
			this.routingProfile = new SimpleStringProperty("");
		
		if (exclusive != null)
			this.exclusive = new SimpleStringProperty(exclusive.getValue());
		else
			this.exclusive = new SimpleStringProperty("");
			
		// Zero means no frequency and gives an empty string; any other value, negatives included,
		// is formatted, so 0.0 shows blank while 193.1 shows "193.100000".
		if(minFreq != 0) this.minFreq = new SimpleStringProperty(String.valueOf(decimalFormat_Frequency.format(minFreq)));
		else this.minFreq = new SimpleStringProperty(String.valueOf(""));
		
		if(maxFreq != 0) this.maxFreq = new SimpleStringProperty(String.valueOf(decimalFormat_Frequency.format(maxFreq)));
		else this.maxFreq = new SimpleStringProperty(String.valueOf(""));

		// Here -1 marks a missing deadband instead of zero, so 0.0 is shown as "0.000", only
		// exactly -1.0 gives an empty cell, and -2 still shows "-2.000".
		if(minFreqDeadband != -1.) this.minFreqDeadband = new SimpleStringProperty(String.valueOf(decimalFormat_DeadBand.format(minFreqDeadband)));
		else this.minFreqDeadband = new SimpleStringProperty("");

		if(maxFreqDeadband != -1.) this.maxFreqDeadband = new SimpleStringProperty(String.valueOf(decimalFormat_DeadBand.format(maxFreqDeadband)));
		else this.maxFreqDeadband = new SimpleStringProperty("");
		
		this.termNode = new SimpleStringProperty(termNode);
		this.endPointType = new SimpleStringProperty(endPointType);
		this.endPointStatus = new SimpleStringProperty(endPointStatus);
		
		this.associatedSNCAids = associatedSNCAids;
	}

	public String getGroupSNCId() {
		return groupSNCId.get();
	}

	/**
	 * Unlike the other setters, this writes into the existing property, so the same property
	 * object stays in the row.
	 */
	public void setGroupSNCId(String groupSNCId) {
		this.groupSNCId.set(groupSNCId);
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

	public String getSst() {
		return sst.get();
	}

	public void setSst(SimpleStringProperty sst) {
		this.sst = sst;
	}

	public String getRoutingProfile() {
		return routingProfile.get();
	}

	/**
	 * A null argument is turned into an empty-string property, so getRoutingProfile still returns
	 * a string afterwards; setExclusive does the same.
	 */
	public void setRoutingProfile(SimpleStringProperty routingProfile) {
		if(routingProfile != null) {
			this.routingProfile = routingProfile;
		} else {
			this.routingProfile = new SimpleStringProperty("");
		}
	}
	
	public String getExclusive() {
		return exclusive.get();
	}

	public void setExclusive(SimpleStringProperty exclusive) {
		if(exclusive != null) {
			this.exclusive = exclusive;
		} else {
			this.exclusive = new SimpleStringProperty("");
		}
	}

	public String getMinFreq() {
		return minFreq.get();
	}

	/**
	 * Needs a non-null argument, because getMinFreq calls get() on the stored object; the new text
	 * is shown as is, without the zero-to-empty mapping or formatting the constructor applies.
	 */
	public void setMinFreq(SimpleStringProperty minFreq) {
		this.minFreq = minFreq;
	}

	public String getMaxFreq() {
		return maxFreq.get();
	}

	public void setMaxFreq(SimpleStringProperty maxFreq) {
		this.maxFreq = maxFreq;
	}
	
	public String getMinFreqDeadband() {
		return minFreqDeadband.get();
	}

	public void setMinFreqDeadband(SimpleStringProperty minFreqDeadband) {
		this.minFreqDeadband = minFreqDeadband;
	}

	public String getMaxFreqDeadband() {
		return maxFreqDeadband.get();
	}

	public void setMaxFreqDeadband(SimpleStringProperty maxFreqDeadband) {
		this.maxFreqDeadband = maxFreqDeadband;
	}

	public String getTermNode() {
		return termNode.get();
	}

	public void setTermNode(SimpleStringProperty termNode) {
		this.termNode = termNode;
	}
	
	public String getEndPointType() {
		return endPointType.get();
	}

	public void setEndPointType(SimpleStringProperty endPointType) {
		this.endPointType = endPointType;
	}

	public String getEndPointStatus() {
		return endPointStatus.get();
	}

	public void setEndPointStatus(SimpleStringProperty endPointStatus) {
		this.endPointStatus = endPointStatus;
	}

	/**
	 * Returns the same list object the row holds, not a copy.
	 */
	public List<String> getAssociatedSNCAids() {
		return associatedSNCAids;
	}

	public void setAssociatedSNCAids(List<String> associatedSNCAids) {
		this.associatedSNCAids = associatedSNCAids;
	}
	
}
