package com.sellara.optical.viking.otdr.common;

import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

/**
 * This Class reuseable codes used in OTDR 
 *
 */
public class OtdrLogic {

    
    public OtdrLogic() {
	
    }

    /**
     * Parse given date passed in GMT format and returns the same in specified timezone.
     * @param timeZone
     * @param toParse - date in GMT format
     * @return Date in specified timeZone.
     */
    public static String convertDataTimeStamp(TimeZone timeZone, String toParse) {
	// SimpleDateFormat is not thread-safe, so each call builds its own formatters. Input is read
	// as GMT in the form yyyy-MM-dd HH:mm:ss and shown in the given zone. A null toParse throws
	// NullPointerException at trim.
	try {
	    DateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    dateFormate.setTimeZone(TimeZone.getTimeZone("GMT"));
	    Date dateSM = dateFormate.parse(toParse.trim());
	    SimpleDateFormat dispFormate = new SimpleDateFormat("EEE, MMM d, HH:mm:ss z yyyy");
	    dispFormate.setTimeZone(timeZone);
	    return dispFormate.format(dateSM);
	} catch (ParseException e) {
	    // Only ParseException moves on to the next format; any other exception leaves the method.
	    try {
		// try the "Generated at" format
		DateFormat docf1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
		// Parse and format use the same zone, so the time is re-rendered, not shifted. The text
		// before the first "G", minus one more character, is kept as a prefix.
		docf1.setTimeZone(timeZone);
		Date date1 = docf1.parse(toParse.trim());
		DateFormat df1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
		df1.setTimeZone(timeZone);
		StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G") - 1)));
		sb.append(df1.format(date1));
		return sb.toString();
	    } catch (ParseException e1) {
		try {
		    // now try the format used by DOC topology
		    DateFormat docf3 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
		    // The same zone is used on both sides, so this only normalizes the text.
		    docf3.setTimeZone(timeZone);
		    Date date1 = docf3.parse(toParse.trim());
		    DateFormat df1 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
		    df1.setTimeZone(timeZone);
		    return df1.format(date1);
		} catch (ParseException e2) {
		    // no known format matched; fall back to the default Date format
		}
		// Last resort. Text the deprecated Date(String) constructor cannot read is shown as it
		// is, and toString uses the JVM default zone, not timeZone.
		try {
		    return new Date(toParse).toString();
		} catch (IllegalArgumentException e3) {
		    return toParse;
		}
	    }
	}
    }
    
    /**
     * Gets the Date from sorFile.
     * @param (String) fileName -- SorFile string
     * @return Date-- String
     */
    public static String getSorFileTime(String fileName) {
   	String[] test = null;
   	String result = null;
   	// Expects a name like "...BSLN-YYYY-MM-DD-hh-mm.SOR", or the same with "CURRENT-". The result
   	// is "YYYY-MM-DD hh:mm:00", with seconds always zero. A missing marker or part, or a null
   	// name, ends in the RuntimeException handler and returns null.
   	try {
   	if(fileName.contains("BSLN")) {
   	test =  fileName.split("BSLN-");
   	result = test[1];
   	}else {
   	test = fileName.split("CURRENT-");
   	result = test[1];
   	}
   	String dot = ".SOR";
   	// split takes a regular expression, so the dot matches any character before "SOR".
   	String[] finalResult = result.split(dot);
   	String[] timeZonePattern = finalResult[0].split("-");
   	finalResult[0] = timeZonePattern[0] + "-" +timeZonePattern[1]+"-"+timeZonePattern[2]+" "+timeZonePattern[3]+":"+timeZonePattern[4]+":00";
   	return finalResult[0];
  	}catch(RuntimeException e) {
         	Context.logError("Format of the SOR  file name is not correct " +
                       fileName + "due to which the last Updated time will not be shown");
        	 return null;
   	      }
    }
    
    /**
     * return "Ram supported Facility" or not
     * @param eqp
     * @return
     */
	public static boolean isRamanSupported(String eqp) {
		// This is a substring match, so any equipment name containing these letters counts. A null
		// name throws NullPointerException.
		if (eqp.contains("SRA") || eqp.contains("ESAM") || eqp.contains("RLA")) {
			return true;
		}
		return false;
	}
    
    /**
     * Returns the key of the constant stored under the given property key, or null if none.
     * @param properties
     * @param key
     * @return
     */
    public static String getPropertyValue(PropertiesI properties, String key) {
	ConstantI value = null;
	// Throws ClassCastException if the stored value is not a ConstantI.
	value = (ConstantI)properties.getPropertyValue(key);
	if(null != value) {
	    return value.getKey();
	}
	return null;
    }
    
    /**
     * Opens selected SOR files on graph view.
     * @param product
     * @param sorFilesMap
     */
    public static void openSorFilesInGraphView(final Product product, Map<String,String> sorFilesMap) {
	if(product == null || sorFilesMap == null || sorFilesMap.isEmpty())  {
	    return;
	}
    	Product neProd = product;
    	
    	// The property is set on the calling thread before the view switch is queued on the Swing
    	// event thread, so it is in place when select runs.
    	product.setProductProperty("Open_SOR_Files", sorFilesMap);
    	SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        neProd.select("OTDRGraph");
                    }
                });	    	

    }
    
    /**
     * Validates short distance.
     * Valid range for short distance is 8000 to 32000.
     */
    public static boolean isValidShortDistance(int valueToCheck) {
    	
    	// Both bounds are inclusive, so 8000 and 32000 are valid.
    	if(valueToCheck < OtdrConstants.SHORT_DISTANCE_MINIMUM_VALUE || valueToCheck > OtdrConstants.SHORT_DISTANCE_MAXIMUM_VALUE) {
    		return false;
    	}
    	return true;

    }
    
    /**
     * Validates long distance.
     * Valid range for long distance is 2000 to 120000.
     */
    public static boolean isValidLongDistance(int valueToCheck) {
	
	if(valueToCheck < OtdrConstants.LONG_DISTANCE_MINIMUM_VALUE || valueToCheck > OtdrConstants.LONG_DISTANCE_MAXIMUM_VALUE) {
	    return false;
	}
	return true;

    }
    
    /**
     * Validates maximum acquisition time.
     * Valid range for maximum acquisition time is 30 to 180 for T series and others and 30 to 180 for normal shelf.
     * @param (boolean) isTseriesShelf -- equipment type to check whether Tseries or others.
     */
    public static boolean isValidMaximumAquisitionTime(int valueToCheck, boolean isTseriesShelf) {
	
	// Both shelf kinds accept 30 to 180 inclusive, so the flag does not change the result.
	if(!isTseriesShelf && (valueToCheck< OtdrConstants.MAX_AQUISITION_TIME_MINIMUM_VALUE || valueToCheck > OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE)){
	    return false;
	}
	if((isTseriesShelf) && (valueToCheck< OtdrConstants.MAX_AQUISITION_TIME_MINIMUM_VALUE || valueToCheck > OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE)){
	    return false;
	}
	return true;
		
    }
    
    
    /**
     * Validates event range.
     * Valid range for event range is 0 to 128000.
     */
    public static boolean isValidEventRange(int valueToCheck) {
	
	if(valueToCheck < 0 || valueToCheck > 128000) {
	    return false;
	}
	return true;
	
	
    }

    /**
     * Map the current status of OTDR Facility from Telemetry Mode.
     * @param equipmentString
     * @param teleMode
     * @return OtdrStatus.
     */
    public static OtdrConstants.OtdrStatus getStatusForTrace(String equipmentString, String teleMode) {
    	    	
    	OtdrConstants.OtdrStatus result = null;
		// Matching is exact and case-sensitive; a null or unlisted mode returns null.
		if (null != teleMode) {
			switch (teleMode) {
			case "UNKNOWN":
				result = OtdrConstants.OtdrStatus.UNKNOWN;
				break;
			case "TELEMETRYSIGNALOFF":
				// When the signal is off, any equipment other than ESAM or SRA yields null.
				if ("ESAM".equals(equipmentString)) {
					result = OtdrConstants.OtdrStatus.READY;
				} else if ("SRA".equals(equipmentString)) {
					result = OtdrConstants.OtdrStatus.NOTREADY;
				}
				break;
			case "TELEMETRYSIGNALON":
				result = OtdrConstants.OtdrStatus.READY;
				break;
			case "BUSY":
				result = OtdrConstants.OtdrStatus.BUSY;
				break;
			case "OTDR":
				result = OtdrConstants.OtdrStatus.OTDR;
				break;
			case "IDLE":
				result = OtdrConstants.OtdrStatus.IDLE;
				break;
			case "ACTIVE-LONG":
				result = OtdrConstants.OtdrStatus.ACTIVE_LONG;
				break;
			case "ACTIVE-SHORT":
				result = OtdrConstants.OtdrStatus.ACTIVE_SHORT;
				break;
			case "ACTIVE-OFFICE":
				result = OtdrConstants.OtdrStatus.ACTIVE_OFFICE;
				break;
			case "ACTIVE-GONOGO":
				result = OtdrConstants.OtdrStatus.ACTIVE_GONOGO;
				break;
			case "ACTIVE-AUTO":
				result = OtdrConstants.OtdrStatus.ACTIVE_AUTO;
				break;
			case "QUEUED":
				result = OtdrConstants.OtdrStatus.QUEUED;
				break;
			default:
				break;
			}
		}
   	return result;
    }

    
    /**
     * Returns "Otdr Facility" or not based on facility aid
     * @param facilityAid
     * @return
     */
    public static boolean isOtdrFacility(String facilityAid) {
    	// Throws NullPointerException on null, whereas isOTDRCFGFacility returns false.
    	return facilityAid.contains("OTDRCFG");
    }
    
    /**
     * Returns "RAMAN Facility" or not based on facility aid
     * @param facilityAid
     * @return
     */
    public static boolean isRAMANFacility(String facilityAid) {
    	return facilityAid.contains("RAMAN");
    }
    
    
    /**
     * Checks if the passed aid belongs to OTDRCFG Facility
     * @param aid
     * @return
     */
	public static boolean isOTDRCFGFacility(String aid) {
		if (null != aid && aid.contains("OTDRCFG")) {
			return true;
		}
		return false;

	}
    
    
    /**
     * Builds tool tip text for max acquisition field
     * @param isTSeriesShelf
     * @return
     */
    public static String setToolTipForMaxAcquisitionTime(boolean isTSeriesShelf) {
    	String tooltip = "";
    	if(isTSeriesShelf){
    		tooltip = "Valid Range for Max Aquisition Time(s) is from 30 to 180";
    	} else {
    		tooltip = "Valid Range for Max Aquisition Time(s) is from 30 to 180";
    	}
    	
    	return tooltip;
    }
    
    /**
     * Builds tool tip text for Event label Range
     * @return
     */
    public static String setToolTipForEventLabel() {
    	return OtdrConstants.OTDR_EVENT_LABEL_TOOLTIP;
    }
    
    
    /**
     * fetching the event loss range for otdrcfg
     * @return
     */
    public static String setToolTipForEventLoss() {
    	return OtdrConstants.EVENT_LOSS_RANGE_OTDRCFG;
    }
    
    /**
     * fetching the tool tip for FTT button
     * @return
     */
    public static String setToolTipForFttButton() {
    	return OtdrConstants.DISABLED_FTT_BUTTON_TOOLTIP;
    }
    
    /**
     * fetching the tool tip for add FTT button
     * @return
     */
    public static String setToolTipForAddFttButton() {
    	return OtdrConstants.DISABLED_ADD_FTT_BUTTON_TOOLTIP;
    }
    
    
    
    /**
     * Builds tool tip text for Event Range
     * @return
     */
    public static String setToolTipForEventRange() {
    	return "Valid Range for Event Range(m) is from 0 to 128000";
    }
    
    /**
     * Checks for same type of facility selected.
     * Two facility type " TELEMTRY and OTHERS "
     * TELEMTRY = which has TELEMTRY word in facility key/ AID
     * OTHERS =  which does not contain TELEMTRY word in facility key/ AID
     * *
     */
    public static boolean isSameFacilityTypeSelected(List<OtdrFacility> selectedFacility) {
    	    // True when all or none of the keys contain "TELEMETRY", and an empty list gives true.
    	    // Three facilities with one telemetry key give false.
    	    int facilityTelemetryCount = (int) selectedFacility.stream()
				.filter((otdrFacility) -> otdrFacility.getKey().contains("TELEMETRY")).count();
    	    
    	    if(facilityTelemetryCount > 0 && facilityTelemetryCount < selectedFacility.size()){
    			return false;
    		}
	return true;
    }
    

    /**
     * Validates the maximum acquisition time by facility AID: OTDRCFG facilities have their own
     * minimum (OtdrConstants).
     */
    public static boolean isValidMaximumAquisitionTime(int valueToCheck, String aid){
        if ( !isOTDRCFGFacility(aid) && valueToCheck >= OtdrConstants.MAX_AQUISITION_TIME_MINIMUM_VALUE && valueToCheck <= OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE ) {
            return true;
        }
        if ( isOTDRCFGFacility(aid) && valueToCheck >= OtdrConstants.MAX_AQUISITION_TIME_MINIMUM_VALUE_OTDRCFG && valueToCheck <= OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE ) {
            return true;
        }
        return false;
    }

    /**
     * Tool tip of the maximum acquisition time field, by facility AID.
     */
    public static String setToolTipForMaxAcquisitionTime(String aid){
        return isOTDRCFGFacility(aid) ? OtdrConstants.MAX_AQUISITION_TIME_TOOLTIP_OTDRCFG : OtdrConstants.MAX_AQUISITION_TIME_TOOLTIP;
    }
}
