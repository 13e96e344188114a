/*
 * Holds the lower and upper frequency, in THz, of one run of occupied grid slots; both stay null
 * until set.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

public class OccupiedSpectrumRange {

	private Double minimumFrequency = null;
	private Double maximumFrequency = null;
	
	public void setMinimumFrequecy(Double _minimumFrequency) {
		this.minimumFrequency = _minimumFrequency;
	}
	
	public void setMaximumFrequecy(Double _maximumFrequency) {
		this.maximumFrequency = _maximumFrequency;
	}
	
	public Double getMinimumFrequecy() {
		return this.minimumFrequency;
	}
	
	public Double getMaximumFrequency() {
		return this.maximumFrequency;
	}
	
}
