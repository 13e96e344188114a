/*
 * Turns a hex bitmap of grid slots into occupied frequency ranges and drawing blocks for the
 * spectrum dialog. processWaveLength expands each hex digit into four bits and splits the bits
 * into runs of zeros. populateModels maps each run to an OccupiedSpectrumRange and a screen
 * rectangle, then setFrequenyMarks builds the axis ticks. The results go into the shared
 * SpectrumData and AvailableSpectrumDialogData singletons and replace earlier lists, so this must
 * run before the dialog reads them.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.controller;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.OcccupiedSpectrumBlock;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.OccupiedSpectrumRange;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumData;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The SpectrumController class builds the data shown in the
 * Reserved/Available Spectrum dialog
 */
public class SpectrumController {
    private static SpectrumController instance = null;

    private SpectrumController() {
    }
    
    public static SpectrumController getInstance() {
        if (instance == null) { 
            synchronized(SpectrumController.class) { 
                if (instance == null) { 
                    instance = new SpectrumController(); 
                }  
            }  
        }  
        return instance; 
    }

    /* 
     * This method takes the hex string and populates the occupied spectrum ranges 
     */
    public void processWaveLength(String waveLengthString){
		// Each character is one hex digit, most significant first, so every digit adds four bits
		// and the first bit of the string is bit 0.
		StringBuilder binaryWaveLengthString = new StringBuilder();

		for(int i = 0; i < waveLengthString.length(); i++){
			char c = waveLengthString.charAt(i);

			if (c == 'A' || c == 'B' || c == 'C' || c == 'D' || c == 'E' || c == 'F') {
				if(c == 'A'){
					binaryWaveLengthString.append("1010");
				}else if(c == 'B'){
					binaryWaveLengthString.append("1011");
				}else if(c == 'C'){
					binaryWaveLengthString.append("1100");
				}else if(c == 'D'){
					binaryWaveLengthString.append("1101");
				}else if(c == 'E'){
					binaryWaveLengthString.append("1110");
				}else {
					binaryWaveLengthString.append("1111");
				}
			} else {
				// Digits and lower-case a to f arrive here; Character.getNumericValue gives 10 to
				// 15 for those letters, so "e" also yields 1110.
				binaryWaveLengthString.append(convertToBinary(c));
			}
		}

		String[] arrStr0and1 = binaryWaveLengthString.toString().split("0+ |1+"); //Split "10001110110111" on runs of 1's, leaving the runs of 0's
		populateModels(binaryWaveLengthString,arrStr0and1);
    }


    /*
	 * Populate the data that is needed to draw reserved spectrum in the AvailableSpectrumDialog
	 */
    private void populateModels(StringBuilder binaryWaveLength, String[] arrStr0and1){
    	// Each element of arrStr0and1 is a run of zeros, in the order the runs appear, and each
    	// run becomes one occupied range and one block.
    	SpectrumData spectrumModel = SpectrumData.getInstance();
    	AvailableSpectrumDialogData dialogModel = AvailableSpectrumDialogData.getInstance();
    	List<OccupiedSpectrumRange> listOccupiedRange = new ArrayList<OccupiedSpectrumRange>();
    	List<OcccupiedSpectrumBlock> listOccupiedSpectrumBlock = new ArrayList<OcccupiedSpectrumBlock>();

    	for(int i = 0; i < arrStr0and1.length; i++)
    	{
    		// Skips the empty first element that split produces when the bits begin with a one.
    		if(arrStr0and1[i].length() > 0)
    		{
    			String subString = arrStr0and1[i];
    			// indexOf returns the first match, and that is this run only because every earlier
    			// run has already been overwritten with ones below; otherwise a later run of equal
    			// or shorter length would map onto an earlier one.
    			int startIndex = binaryWaveLength.indexOf(subString);
    			int endIndex = startIndex + subString.length() - 1;

    			subString = subString.replace("0", "1"); // Replace the handled run by 1s so indexOf finds the next run
    			binaryWaveLength.replace(startIndex, endIndex+1, subString);

    			// Bit positions count down from the end frequency, so bit 0 is the top slot. A run
    			// over bits 2 to 4 gives max 196.125 - 0.00625*2 = 196.1125 and min 196.125 -
    			// 0.00625*5 = 196.09375.
    			Double maxFrequency = spectrumModel.getSpectrumEndFrequency() - (spectrumModel.getGrid()*startIndex);
    			Double minFrequency = spectrumModel.getSpectrumEndFrequency() - (spectrumModel.getGrid()*(endIndex+1));
    			OccupiedSpectrumRange osr = new OccupiedSpectrumRange();
    			osr.setMaximumFrequecy(maxFrequency);
    			osr.setMinimumFrequecy(minFrequency);

    			listOccupiedRange.add(osr);

    			OcccupiedSpectrumBlock block = new OcccupiedSpectrumBlock();
    			block.setSpectrumRange(osr);
    			// The 4.8 THz span over the 0.00625 grid is 768 slots, equal to the graph width,
    			// so one slot is one pixel. For min 196.09375, (196.09375 - 191.325)/0.00625 =
    			// 763, giving xPos 773 and a 3-pixel block that leaves pixels 776 and 777 for bits
    			// 0 and 1.
    			int xPos = dialogModel.getGraphLeftOffset() + (int)((osr.getMinimumFrequecy() - spectrumModel.getSpectrumStartFrequency())/spectrumModel.getGrid());
    			int yPos = dialogModel.getGraphTopOffset();
    			block.setLocation(new Point(xPos,yPos));
    			// The replaced string keeps its length, so this is still the run length in pixels.
    			block.setWidth(subString.length());
    			block.setHeight(dialogModel.getGraphHeight());
    			block.setRectangle(new Rectangle(xPos, yPos, subString.length(), dialogModel.getGraphHeight()));
    			listOccupiedSpectrumBlock.add(block);
    		}
    	}

    	spectrumModel.setOccupiedRangeList(listOccupiedRange);
    	dialogModel.setOccupiedSpectrumBlocks(listOccupiedSpectrumBlock);

    	setFrequenyMarks();
    }
    
    /*
	 * Set the properties of graph frequency marks
	 */
    private void setFrequenyMarks() {
    	// Makes one mark per interval boundary, so 4 intervals give 5 marks. With 768/4 = 192
    	// pixels and 4.8/4 = 1.2 THz per interval, marks sit at x 10, 202, 394, 586 and 778 for
    	// 191.325, 192.525, 193.725, 194.925 and 196.125, all on the graph's bottom edge at y 110.
    	AvailableSpectrumDialogData dialogModel = AvailableSpectrumDialogData.getInstance();
    	SpectrumData spectrumModel = SpectrumData.getInstance();
    	List<FrequencyMark> listFrequecyMarks = new ArrayList<FrequencyMark>();
    	
    	int numOfInterwals = dialogModel.getGraphInterwals();
    	int frequecyInterwalLength = dialogModel.getGraphWidth()/numOfInterwals;
    	Double frequecyInterwal =  (spectrumModel.getSpectrumEndFrequency() - spectrumModel.getSpectrumStartFrequency())/numOfInterwals;
    	for(int i = 0; i <= numOfInterwals; i++) {
    		Double frequency =  spectrumModel.getSpectrumStartFrequency() + i*frequecyInterwal;
    		
    		//round to three decimal digit
    		frequency = Math.round(frequency * 1000.0) / 1000.0;
    		
    		Point location = new Point();;
    		location.x = dialogModel.getGraphLeftOffset() + i*frequecyInterwalLength;
    		location.y = dialogModel.getGraphTopOffset() + dialogModel.getGraphHeight();
    		FrequencyMark fm = new FrequencyMark();
    		fm.setFrequency(frequency);
    		fm.setLocation(location);
    		
    		listFrequecyMarks.add(fm);
    	}
    	
    	dialogModel.setFrequecyMarks(listFrequecyMarks);
    }

    /*
	 * Converts the char to a 4 bit binary. For Example -> 2 is converted into 0010 and e is converted into 1110. 
	 */
    private String convertToBinary(char c){
    	// Pads the binary form on the left to four digits, so "7" gives "111" and then "0111".
    	String binary = Integer.toString(Character.getNumericValue(c),2);
    	int diff = 4 - binary.length();

    	if(diff > 0)
    	{
    		for(int i = 0; i < diff; i++)
    		{
    			binary = "0"+binary;
    		}
    	}
    	return binary;
    }
}
