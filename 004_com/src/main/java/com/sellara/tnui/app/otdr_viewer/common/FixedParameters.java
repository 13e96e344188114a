/*
 * Holds the fixed parameters of one OTDR trace as a value object whose fields are all final and
 * set once by the constructor. The getters read them back, and toString renders every field,
 * expanding the arrays element by element. Two getters transform rather than return their field:
 * units of distance always comes back as "meter", and the backscatter coefficient is divided by
 * ten. The array fields are stored and returned as the same references, so a caller holding one
 * shares its contents with this object.
 */
package com.sellara.tnui.app.otdr_viewer.common;

import java.time.ZonedDateTime;
import java.util.Arrays;

/**
 * Class that holds all the fixed parameters of an OTDR trace
 *
 */

public class FixedParameters {

	private final String blockId;  
	private final ZonedDateTime dataTimeStamp;
	private final String unitsOfDistance;
	private final double actualWavelength;
	private final long acquisitionOffset;
	private final double acquisitionOffsetDistance;
	/**
	 * Supplied independently by the caller; nothing here ties this count to the lengths of the
	 * pulse-width, data-spacing or data-point arrays.
	 */
	private final int totalNumberOfPulseWidthsUsed;
	/**
	 * These three arrays keep whatever references the constructor received, including null.
	 */
	private final int[] pulseWidthsUsed;
	private final int[] dataSpacing;
	private final int[] numberOfDataPointsForEachPulseWidth;
	private final double groupIndex;
	/**
	 * Kept as the raw integer; getBackscatterCoefficient scales it to a double on every read.
	 */
	private final int backscatterCoefficient; 
	private final int numberOfAverages;
	private final double averageTime;
	private final int acquisitionRange;
	private final double acquisitionRangeDistance;
	private final int frontPanelOffset;
	private final double frontPanelOffsetDistance;
	private final double noiseFloorLevel;
	private final double noiseFloorScaleFactor;
	private final double powerOffsetFirstPoint;
	private final double reflectanceThreshold;
	private final double endOfFiberThreshold;
	/**
	 * Stored as given and only read back by getTraceType and toString.
	 */
	private final String traceType;
	private final int[] windowCoordinates;
	
	/**
	 * Assigns every argument straight to its field with no checks, so null strings, a null
	 * timestamp, null arrays or mismatched array lengths are accepted unchanged.
	 */
	public FixedParameters(String blockId, ZonedDateTime dataTimeStamp, String unitsOfDistance, double actualWavelength,
			long acquisitionOffset, double acquisitionOffsetDistance, int totalNumberOfPulseWidthsUsed,
			int[] pulseWidthsUsed, int[] dataSpacing, int[] numberOfDataPointsForEachPulseWidth, double groupIndex,
			int backscatterCoefficient, int numberOfAverages, double averageTime, int acquisitionRange,
			double acquisitionRangeDistance, int frontPanelOffset, double frontPanelOffsetDistance,
			double noiseFloorLevel, double noiseFloorScaleFactor, double powerOffsetFirstPoint,
			double reflectanceThreshold, double endOfFiberThreshold, String traceType, int[] windowCoordinates) {
		// Explicit call to the Object constructor, which has no effect beyond the implicit one.
		super();
		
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
		this.frontPanelOffsetDistance = frontPanelOffsetDistance;
		this.noiseFloorLevel = noiseFloorLevel;
		this.noiseFloorScaleFactor = noiseFloorScaleFactor;
		this.powerOffsetFirstPoint = powerOffsetFirstPoint;
		this.reflectanceThreshold = reflectanceThreshold;
		this.endOfFiberThreshold = endOfFiberThreshold;
		this.traceType = traceType;
		this.windowCoordinates = windowCoordinates;
	}

	/**
	 * Arrays.toString prints array contents rather than identity hashes, and prints "null" for a
	 * null array, so this never fails on unset arrays.
	 */
	@Override
	public String toString() {
		return "FixedParameters [blockId=" + blockId + ", dataTimeStamp=" + dataTimeStamp + ", unitsOfDistance="
				+ unitsOfDistance + ", actualWavelength=" + actualWavelength + ", acquisitionOffset="
				+ acquisitionOffset + ", acquisitionOffsetDistance=" + acquisitionOffsetDistance
				+ ", totalNumberOfPulseWidthsUsed=" + totalNumberOfPulseWidthsUsed + ", pulseWidthsUsed="
				+ Arrays.toString(pulseWidthsUsed) + ", dataSpacing=" + Arrays.toString(dataSpacing)
				+ ", numberOfDataPointsForEachPulseWidth=" + Arrays.toString(numberOfDataPointsForEachPulseWidth)
				+ ", groupIndex=" + groupIndex + ", backscatterCoefficient=" + backscatterCoefficient
				+ ", numberOfAverages=" + numberOfAverages + ", averageTime=" + averageTime + ", acquisitionRange="
				+ acquisitionRange + ", acquisitionRangeDistance=" + acquisitionRangeDistance + ", frontPanelOffset="
				+ frontPanelOffset + ", frontPanelOffsetDistance=" + frontPanelOffsetDistance + ", noiseFloorLevel="
				+ noiseFloorLevel + ", noiseFloorScaleFactor=" + noiseFloorScaleFactor + ", powerOffsetFirstPoint="
				+ powerOffsetFirstPoint + ", reflectanceThreshold=" + reflectanceThreshold + ", endOfFiberThreshold="
				+ endOfFiberThreshold + ", traceType=" + traceType + ", windowCoordinates="
				+ Arrays.toString(windowCoordinates) + "]";
	}

	public String getBlockId() {
		return blockId;
	}

	public ZonedDateTime getDataTimeStamp() {
		return dataTimeStamp;
	}

	/**
	 * Returns a fixed string, so the unitsOfDistance passed to the constructor only shows up in
	 * toString output.
	 */
	public String getUnitsOfDistance() {
		return "meter";
	}

	public double getActualWavelength() {
		return actualWavelength;
	}

	public long getAcquisitionOffset() {
		return acquisitionOffset;
	}

	public double getAcquisitionOffsetDistance() {
		return acquisitionOffsetDistance;
	}

	/**
	 * Returns the stored value, not a length computed from pulseWidthsUsed.
	 */
	public int getTotalNumberOfPulseWidthsUsed() {
		return totalNumberOfPulseWidthsUsed;
	}

	/**
	 * Hands out the internal array itself, so writes by the caller change what later calls and
	 * toString see.
	 */
	public int[] getPulseWidthsUsed() {
		return pulseWidthsUsed;
	}

	public int[] getDataSpacing() {
		return dataSpacing;
	}

	public int[] getNumberOfDataPointsForEachPulseWidth() {
		return numberOfDataPointsForEachPulseWidth;
	}

	public double getGroupIndex() {
		return groupIndex;
	}

	public double getBackscatterCoefficient() {
		
		// Divides by 10.0 so the division is done in floating point: a stored 12 gives 1.2,
		// whereas integer division by 10 would give 1.
		double accurateBackscatterCoefficient = this.backscatterCoefficient / 10.0 ;
		return accurateBackscatterCoefficient ;
	}

	public int getNumberOfAverages() {
		return numberOfAverages;
	}

	public double getAverageTime() {
		return averageTime;
	}

	public int getAcquisitionRange() {
		return acquisitionRange;
	}

	public double getAcquisitionRangeDistance() {
		return acquisitionRangeDistance;
	}

	public int getFrontPanelOffset() {
		return frontPanelOffset;
	}

	public double getFrontPanelOffsetDistance() {
		return frontPanelOffsetDistance;
	}

	public double getNoiseFloorLevel() {
		return noiseFloorLevel;
	}

	public double getNoiseFloorScaleFactor() {
		return noiseFloorScaleFactor;
	}

	public double getPowerOffsetFirstPoint() {
		return powerOffsetFirstPoint;
	}

	public double getReflectanceThreshold() {
		return reflectanceThreshold;
	}

	public double getEndOfFiberThreshold() {
		return endOfFiberThreshold;
	}

	public String getTraceType() {
		return traceType;
	}

	/**
	 * Same shared-reference behaviour as the other array getters; the returned array is the one
	 * passed to the constructor.
	 */
	public int[] getWindowCoordinates() {
		return windowCoordinates;
	}

	
}
