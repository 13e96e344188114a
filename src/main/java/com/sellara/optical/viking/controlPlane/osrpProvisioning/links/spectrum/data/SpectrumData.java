/*
 * Holds the fixed frequency span and grid step used to map bits to frequencies, plus the latest
 * list of occupied ranges. One lazily created instance is shared, and SpectrumController replaces
 * the list on each run.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.util.List;

public class SpectrumData {

	private static SpectrumData instance = null;

	private static final Double SPECTRUM_START_FREQUENCY = 191.325; 
	private static final Double SPECTRUM_END_FREQUENCY = 196.125;

	/**
	 * The span 196.125 - 191.325 = 4.8 THz divided by this step gives 768 grid slots.
	 */
	private static final Double GRID = 0.00625;
	private List<OccupiedSpectrumRange> listSpectrumRange;
	
	private SpectrumData(){}

	public static SpectrumData getInstance() {
		if (instance == null) { 
			synchronized(SpectrumData.class) { 
				if (instance == null) { 
					instance = new SpectrumData(); 
				}  
			}  
		}  
		return instance; 
	}

	public Double getSpectrumStartFrequency() {
		return SPECTRUM_START_FREQUENCY;
	}

	public Double getSpectrumEndFrequency() {
		return SPECTRUM_END_FREQUENCY;
	}
	
	public Double getGrid() {
		return GRID;
	}

	public void setOccupiedRangeList(List<OccupiedSpectrumRange> _listOccupiedRange) {
		this.listSpectrumRange = _listOccupiedRange;
	}

	public List<OccupiedSpectrumRange> getOccupiedRangeList() {
		return this.listSpectrumRange;
	}

}
