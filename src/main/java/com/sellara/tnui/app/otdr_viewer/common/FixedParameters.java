/*
 * Holds the fixed acquisition settings of one OTDR trace. Every value is passed once to the
 * constructor, kept in a final field and read back through a getter. Two getters change what they
 * return: the distance-unit getter returns a constant and the backscatter getter scales the stored
 * integer, while toString prints the stored values unchanged. The int arrays and the Date are kept
 * by reference, so the object stays fixed only as long as callers leave them alone.
 */
package com.sellara.tnui.app.otdr_viewer.common;

import java.util.Arrays;
import java.util.Date;

/**
 * Fixed parameters of an OTDR trace.
 *
 */
public class FixedParameters {

	private final String blockId;
	private final Date dataTimeStamp;
	/**
	 * Stored as given and printed by toString, but getUnitsOfDistance ignores it, so the two can
	 * disagree.
	 */
	private final String unitsOfDistance;
	private final double actualWavelength;
	private final long acquisitionOffset;
	private final double acquisitionOffsetDistance;
	private final int totalNumberOfPulseWidthsUsed;
	/**
	 * These three arrays are held as given; nothing here checks that their lengths agree with
	 * totalNumberOfPulseWidthsUsed or with each other.
	 */
	private final int[] pulseWidthsUsed;
	private final int[] dataSpacing;
	private final int[] numberOfDataPointsForEachPulseWidth;
   
	private final double groupIndex;
	/**
	 * Held as a raw integer in tenths; getBackscatterCoefficient turns it into the decimal value.
	 */
	private final int backscatterCoefficient;
	private final int numberOfAverages;
	private final double averageTime;
	private final int acquisitionRange;
	private final double acquisitionRangeDistance;
	private final int frontPanelOffset;
	private final double noiseFloorLevel;
	private final double noiseFloorScaleFactor;
	private final double powerOffsetFirstPoint;
	private final double lossThreshold;
	private final double reflectanceThreshold;
	private final double endOfFiberThreshold;
	private final String traceType;
	private final int[] windowCoordinates;

	
	
	
	
	/**
	 * Assigns each argument directly, with no validation, copying or defaults, so null strings, a
	 * null Date or null arrays are accepted and reach the getters unchanged.
	 */
	public FixedParameters(String blockId, Date dataTimeStamp, String unitsOfDistance, double actualWavelength,
			long acquisitionOffset, double acquisitionOffsetDistance, int totalNumberOfPulseWidthsUsed,
			int[] pulseWidthsUsed, int[] dataSpacing, int[] numberOfDataPointsForEachPulseWidth, double groupIndex,
			int backscatterCoefficient, int numberOfAverages, double averageTime, int acquisitionRange,
			double acquisitionRangeDistance, int frontPanelOffset, double noiseFloorLevel, double noiseFloorScaleFactor,
			double powerOffsetFirstPoint, double lossThreshold, double reflectanceThreshold, double endOfFiberThreshold,
			String traceType, int[] windowCoordinates) {
		this.blockId = blockId;
		this.dataTimeStamp = dataTimeStamp;
		this.unitsOfDistance = unitsOfDistance;
		this.actualWavelength = actualWavelength;
		this.acquisitionOffset = acquisitionOffset;
		this.acquisitionOffsetDistance = acquisitionOffsetDistance;
		this.totalNumberOfPulseWidthsUsed = totalNumberOfPulseWidthsUsed;
		this.pulseWidthsUsed = pulseWidthsUsed;
		this.dataSpacing = dataSpacing;
		this.numberOfDataPointsForEachPulseWidth = numberOfDataPointsForEachPulseWidth;
		this.groupIndex = groupIndex;
		this.backscatterCoefficient = backscatterCoefficient;
		this.numberOfAverages = numberOfAverages;
		this.averageTime = averageTime;
		this.acquisitionRange = acquisitionRange;
		this.acquisitionRangeDistance = acquisitionRangeDistance;
		this.frontPanelOffset = frontPanelOffset;
		this.noiseFloorLevel = noiseFloorLevel;
		this.noiseFloorScaleFactor = noiseFloorScaleFactor;
		this.powerOffsetFirstPoint = powerOffsetFirstPoint;
		this.lossThreshold = lossThreshold;
		this.reflectanceThreshold = reflectanceThreshold;
		this.endOfFiberThreshold = endOfFiberThreshold;
		this.traceType = traceType;
		this.windowCoordinates = windowCoordinates;
	}

	@Override
	public String toString() {
		// Prints the stored fields, not the getter results: a stored backscatterCoefficient of 815
		// prints as 815 here but getBackscatterCoefficient returns 81.5. Null arrays print as
		// "null" through Arrays.toString rather than failing.
		return "FixedParameters [blockId=" + blockId + ", dataTimeStamp=" + dataTimeStamp + ", unitsOfDistance="
				+ unitsOfDistance + ", actualWavelength=" + actualWavelength + ", acquisitionOffset="
				+ acquisitionOffset + ", acquisitionOffsetDistance=" + acquisitionOffsetDistance
				+ ", totalNumberOfPulseWidthsUsed=" + totalNumberOfPulseWidthsUsed + ", pulseWidthsUsed="
				+ Arrays.toString(pulseWidthsUsed) + ", dataSpacing=" + Arrays.toString(dataSpacing)
				+ ", numberOfDataPointsForEachPulseWidth=" + Arrays.toString(numberOfDataPointsForEachPulseWidth)
				+ ", groupIndex=" + groupIndex + ", backscatterCoefficient=" + backscatterCoefficient
				+ ", numberOfAverages=" + numberOfAverages + ", averageTime=" + averageTime + ", acquisitionRange="
				+ acquisitionRange + ", acquisitionRangeDistance=" + acquisitionRangeDistance + ", frontPanelOffset="
				+ frontPanelOffset + ", noiseFloorLevel=" + noiseFloorLevel + ", noiseFloorScaleFactor="
				+ noiseFloorScaleFactor + ", powerOffsetFirstPoint=" + powerOffsetFirstPoint + ", lossThreshold="
				+ lossThreshold + ", reflectanceThreshold=" + reflectanceThreshold + ", endOfFiberThreshold="
				+ endOfFiberThreshold + ", traceType=" + traceType + ", windowCoordinates="
				+ Arrays.toString(windowCoordinates) + "]";
	}

	/**
	 * @return blockId
	 */
	public String getBlockId() {
		return blockId;
	}

	/**
	 * @return dataTimeStamp
	 */
	public Date getDataTimeStamp() {
		return dataTimeStamp;
	}

	/**
	 * @return always "meter"
	 */
	public String getUnitsOfDistance() {
		// The stored unitsOfDistance field is not consulted, so whatever the constructor received,
		// callers always see the same constant.
		return "meter";
	}

	/**
	 * @return actualWavelength
	 */
	public double getActualWavelength() {
		return actualWavelength;
	}

	/**
	 * @return acquisitionOffset
	 */
	public long getAcquisitionOffset() {
		return acquisitionOffset;
	}

	/**
	 * @return acquisitionOffsetDistance
	 */
	public double getAcquisitionOffsetDistance() {
		return acquisitionOffsetDistance;
	}

	/**
	 * @return totalNumberOfPulseWidthsUsed
	 */
	public int getTotalNumberOfPulseWidthsUsed() {
		return totalNumberOfPulseWidthsUsed;
	}

	/**
	 * @return pulseWidthsUsed
	 */
	public int[] getPulseWidthsUsed() {
		// Returns the stored array itself, so a caller that writes into it changes this object and
		// what toString prints.
		return pulseWidthsUsed;
	}

	/**
	 * @return dataSpacing
	 */
	public int[] getDataSpacing() {
		return dataSpacing;
	}

	/**
	 * @return numberOfDataPointsForEachPulseWidth
	 */
	public int[] getNumberOfDataPointsForEachPulseWidth() {
		return numberOfDataPointsForEachPulseWidth;
	}

	/**
	 * @return groupIndex
	 */
	public double getGroupIndex() {
		return groupIndex;
	}

	/**
	 * @return backscatterCoefficient divided by 10
	 */
	public double getBackscatterCoefficient() {
	     // Dividing by 10.0 rather than 10 keeps the fraction: 815 gives 81.5, whereas integer
	     // division would give 81.
	     return backscatterCoefficient / 10.0;
	}

	/**
	 * @return numberOfAverages
	 */
	public int getNumberOfAverages() {
		return numberOfAverages;
	}

	/**
	 * @return averageTime
	 */
	public double getAverageTime() {
		return averageTime;
	}

	/**
	 * @return acquisitionRange
	 */
	public int getAcquisitionRange() {
		return acquisitionRange;
	}

	/**
	 * @return acquisitionRangeDistance
	 */
	public double getAcquisitionRangeDistance() {
		return acquisitionRangeDistance;
	}

	/**
	 * @return frontPanelOffset
	 */
	public int getFrontPanelOffset() {
		return frontPanelOffset;
	}

	/**
	 * @return noiseFloorLevel
	 */
	public double getNoiseFloorLevel() {
		return noiseFloorLevel;
	}

	/**
	 * @return noiseFloorScaleFactor
	 */
	public double getNoiseFloorScaleFactor() {
		return noiseFloorScaleFactor;
	}

	/**
	 * @return powerOffsetFirstPoint
	 */
	public double getPowerOffsetFirstPoint() {
		return powerOffsetFirstPoint;
	}

	/**
	 * @return lossThreshold
	 */
	public double getLossThreshold() {
		return lossThreshold;
	}

	/**
	 * @return reflectanceThreshold
	 */
	public double getReflectanceThreshold() {
		return reflectanceThreshold;
	}

	/**
	 * @return endOfFiberThreshold
	 */
	public double getEndOfFiberThreshold() {
		return endOfFiberThreshold;
	}

	/**
	 * @return traceType
	 */
	public String getTraceType() {
		return traceType;
	}

	/**
	 * @return windowCoordinates
	 */
	public int[] getWindowCoordinates() {
		// Also the stored array itself; changes made through it are seen by every later caller.
		return windowCoordinates;
	}

	
	

}
