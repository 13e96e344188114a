/*
 * Holds the fixed layout sizes of the spectrum dialog and the lists of occupied blocks and
 * frequency marks that SpectrumController writes and the dialog and GraphPanel read. One lazily
 * created instance is shared, so each run of the controller replaces what every reader sees.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.util.List;

public class AvailableSpectrumDialogData {

	private static AvailableSpectrumDialogData instance = null;
	
	/*
	 *  The sizes are hard coded.
	 */
	private static final int DIALOG_FRAME_WIDTH = 900;
	private static final int DIALOG_FRAME_HEIGHT = 300;
	/**
	 * The panel width of 788 is the 768-pixel graph plus its 10-pixel left offset on each side.
	 */
	private static final int PANEL_WIDTH = 788;
	private static final int PANEL_HEIGHT = 125;
	private static final int PANEL_LEFT_OFFSET = 50;
	private static final int PANEL_TOP_OFFSET = 50;

	/**
	 * Graph offsets are in the panel's coordinates, while the panel offsets are in the dialog's.
	 */
	private static final int GRAPH_LEFT_OFFSET = 10;
	private static final int GRAPH_TOP_OFFSET = 10;
	/**
	 * Graph width and frequency span are both divided by this count; the width uses integer
	 * division, so 4 gives 192 pixels per interval.
	 */
	private static final int NUMBER_OF_INTERWALS = 4;
	private static final int GRAPH_WIDTH = 768;  
	private static final int GRAPH_HEIGHT = 100;

	/**
	 * Both lists stay null until SpectrumController fills them.
	 */
	private List<OcccupiedSpectrumBlock> listOccupiedSpectrumBlocks;
	private List<FrequencyMark> listFrequencyMarks;
	
	private AvailableSpectrumDialogData(){}

	public static AvailableSpectrumDialogData getInstance() {
		if (instance == null) { 
			synchronized(AvailableSpectrumDialogData.class) { 
				if (instance == null) { 
					instance = new AvailableSpectrumDialogData(); 
				}  
			}  
		}  
		return instance; 
	}
	
	public int getPanelLeftOffset() {
		return PANEL_LEFT_OFFSET;
	}

	public int getPanelTopOffset() {
		return PANEL_TOP_OFFSET;
	}

	public int getPanelHeight() {
		return PANEL_HEIGHT;
	}

	public int getPanelWidth() {
		return PANEL_WIDTH;
	}
	
	public int getDialogFrameWidth() {
		return DIALOG_FRAME_WIDTH;
	}
	
	public int getDialogFrameHeight() {
		return DIALOG_FRAME_HEIGHT;
	}
	
	public int getGraphLeftOffset() {
		return GRAPH_LEFT_OFFSET;
	}

	public int getGraphTopOffset() {
		return GRAPH_TOP_OFFSET;
	}
	
	public int getGraphInterwals() {
		return NUMBER_OF_INTERWALS;
	}
	
	public int getGraphWidth() {
		return GRAPH_WIDTH;
	}
	
	public int getGraphHeight() {
		return GRAPH_HEIGHT;
	}
	
	public void setOccupiedSpectrumBlocks(List<OcccupiedSpectrumBlock> _listOccupiedSpectrumBlocks){
		this.listOccupiedSpectrumBlocks = _listOccupiedSpectrumBlocks;
	}
	
	public List<OcccupiedSpectrumBlock> getOccupiedSpectrumBlocks(){
		return this.listOccupiedSpectrumBlocks;
	}

	public void setFrequecyMarks(List<FrequencyMark> _listFrequencyMarks) {
		this.listFrequencyMarks = _listFrequencyMarks;
	}

	public List<FrequencyMark> getFrequecyMarks() {
		return this.listFrequencyMarks;
	}
}
