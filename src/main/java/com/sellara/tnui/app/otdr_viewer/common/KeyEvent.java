/*
 * Describes one key event of an OTDR trace and turns its coded strings into readable text. The
 * constructor stores the raw values, fills a lookup map of descriptions and then splits eventCode
 * into a signal-type character, a source character and the remaining landmark text. The event-code
 * and loss-technique getters look those pieces up in the map and fall back to the raw strings when
 * no description is found.
 */
package com.sellara.tnui.app.otdr_viewer.common;

import java.util.Arrays;
import java.util.HashMap;

/**
 *
 * define each key event.
 *
 */
public class KeyEvent {

	private int eventNumber;
	private int eventPropagationTime;
	private double eventDistance;
	private double attenuationCoefficientLeadInFiber;
	private double eventLoss;
	private double eventReflectance;
	private String eventCode;
	private String eventCodeDetail;
	private String lossMeasurementTechnique;
	private int[] makerLocations;
	private String comment;
	private String eventSignalType;
	/**
	 * Second character of eventCode; stays null when the code is shorter than two characters.
	 */
	private String evenSource;
	private String eventLandmark;
    /**
     * One map holds the signal types, sources and loss techniques together, so a key from one
     * group can match in any lookup position; for example code "AF" gives signal type "A", which
     * resolves to "Added by the user".
     */
    private HashMap<String, String> eventCodeDescMap = new HashMap<String, String>();
	
	public KeyEvent(int eventNumber, int eventPropagationTime, double eventDistance,
			double attenuationCoefficientLeadInFiber, double eventLoss, double eventReflectance, String eventCode,
			String lossMeasurementTechnique, int[] makerLocations, String comment) {
		this.eventNumber = eventNumber;
		this.eventPropagationTime = eventPropagationTime;
		this.eventDistance = eventDistance;
		this.attenuationCoefficientLeadInFiber = attenuationCoefficientLeadInFiber;
		this.eventLoss = eventLoss;
		this.eventReflectance = eventReflectance;
		this.eventCode = eventCode;
		this.lossMeasurementTechnique = lossMeasurementTechnique;
		this.makerLocations = makerLocations;
		this.comment = comment;
		// The map must be filled before any getter looks codes up; the sub-types depend only on
		// eventCode. eventCode must not be null, because setEventSubTypes calls length() on it.
		initialize();
		setEventSubTypes();
	}

	private void setEventSubTypes() {
		if(eventCode.length() > 0) {
			eventSignalType = eventCode.substring(0,1);
		}

	   if(eventCode.length() > 1) {
			evenSource = eventCode.substring(1,2);
		}
		
		// For a two-character code such as "1F", substring(2) returns an empty landmark rather
		// than throwing.
		if(eventCode.length() > 1) {
			eventLandmark = eventCode.substring(2);
		}
		
	}

	@Override
	public String toString() {
		return "KeyEvent [eventNumber=" + eventNumber + ", eventPropagationTime=" + eventPropagationTime
				+ ", attenuationCoefficientLeadInFiber=" + attenuationCoefficientLeadInFiber + ", eventLoss="
				+ eventLoss + ", eventReflectance=" + eventReflectance + ", eventCode=" + eventCode
				+ ", lossMeasurementTechnique=" + lossMeasurementTechnique + ", makerLocations="
				+ Arrays.toString(makerLocations) + ", comment=" + comment + ", eventSignalType=" + eventSignalType
				+ ", evenSource=" + evenSource + ", eventLandmark=" + eventLandmark + "]";
	}



	/**
	 * @return eventNumber
	 */
	public int getEventNumber() {
		return eventNumber;
	}

	/**
	 * @return eventPropagationTime
	 */
	public int getEventPropagationTime() {
		return eventPropagationTime;
	}

	/**
	 * @return eventDistance
	 */
	public double getEventDistance() {
		return eventDistance;
	}

	/**
	 * @return attenuationCoefficientLeadInFiber
	 */
	public double getAttenuationCoefficientLeadInFiber() {
		return attenuationCoefficientLeadInFiber;
	}

	/**
	 * @return eventLoss
	 */
	public double getEventLoss() {
		return eventLoss;
	}

	/**
	 * @return eventReflectance
	 */
	public double getEventReflectance() {
		return eventReflectance;
	}

	/**
	 * @return the event code description, see {@link #getEventCodeDetail()}
	 */
	public String getEventCode() {
		// Returns the readable description, not the raw code; the raw code is only returned when a
		// part has no description.
		return getEventCodeDetail();
	}

	/**
	 * @return description of signal type and source, or the raw eventCode if unknown
	 */
	public String getEventCodeDetail() {
		// Example: eventCode "1F" gives "Reflective Event, Found by software". A HashMap returns
		// null for a missing or null key, so a one-character code leaves evenSource null and the
		// raw code is returned.
		String eventSignalTypes = eventCodeDescMap.get(eventSignalType);
		String evenSources = eventCodeDescMap.get(evenSource);
		
		if(null != eventSignalTypes && ! eventSignalTypes.isEmpty() && 
		   null != evenSources && ! evenSources.isEmpty()) {
			
		    return (eventSignalTypes + ", " + evenSources);
		}
		
		return eventCode;
	}

	/**
	 * @return description of lossMeasurementTechnique, or the raw value if unknown
	 */
	public String getLossMeasurementTechnique() {
		String lossMeasurementTechniques = eventCodeDescMap.get(lossMeasurementTechnique);
		if(null != lossMeasurementTechniques && ! lossMeasurementTechniques.isEmpty()){
			return lossMeasurementTechniques;
		}
		return lossMeasurementTechnique;
	}

	/**
	 * @return makerLocations
	 */
	public int[] getMakerLocations() {
		return makerLocations;
	}

	/**
	 * @return comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Package-private, and repeated calls only put the same entries again, so calling it twice
	 * does no harm.
	 */
	void initialize() {
		eventCodeDescMap.put("0", "Non-reflective event");
		eventCodeDescMap.put("1", "Reflective Event");
		eventCodeDescMap.put("2", "Saturated/clipped reflective event");
		
		eventCodeDescMap.put("A", "Added by the user");
		eventCodeDescMap.put("M", "Relocated by the user");
		eventCodeDescMap.put("E", "End of fiber");
		eventCodeDescMap.put("F", "Found by software");
		eventCodeDescMap.put("O", "Out of range without finding end of fiber");
		eventCodeDescMap.put("D", "Modified end of fiber");
		
		eventCodeDescMap.put("2P", "Two point method");
		eventCodeDescMap.put("LS", "Least squares method");
		eventCodeDescMap.put("OT", "Other");		
	}


}
