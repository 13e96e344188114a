/*
 * Stateless static helpers shared by the OTDR screens. They format timestamps and SOR file names,
 * check equipment and facility names, check values against the limits in OtdrConstants, map device
 * status text to OtdrStatus, and open SOR files in the graph view. Facility checks go by
 * substrings of the AID. The acquisition time check and its tooltip both use isOTDRCFGFacility, so
 * the range shown matches the range enforced.
 */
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

public class OtdrLogic {

    /**
     * Tries four readings in turn, each one on a ParseException from the one before. A plain
     * "yyyy-MM-dd HH:mm:ss" stamp is read as GMT and shown in zone sm; for example, "2016-12-13
     * 14:46:00" with sm at GMT+1 gives "Tue, Dec 13, 15:46:00 GMT+01:00 2016" in an English
     * locale. A null toParse throws NullPointerException, which no branch catches.
     */
    public static String convertDataTimeStamp(TimeZone sm, String toParse){
        try {
            DateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormate.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dateSM = dateFormate.parse(toParse.trim());
            SimpleDateFormat dispFormate = new SimpleDateFormat("EEE, MMM d, HH:mm:ss z yyyy");
            dispFormate.setTimeZone(sm);
            String dateDisp = dispFormate.format(dateSM);
            return dateDisp;
        } catch (ParseException e) {
            try {
                // Second reading: text starting with "Generated at HH:mm:ss on yyyy-MM-dd".
                // Parsing and formatting use the same pattern and zone, so the time is not
                // shifted, and any text after the date is dropped.
                DateFormat docf1 =  new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
                docf1.setTimeZone(sm);
                Date date1 = docf1.parse(toParse.trim());
                DateFormat df1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
                df1.setTimeZone(sm);
                // Keeps whatever precedes the first "G", minus one character; Math.max stops a
                // negative end index when "G" comes first or is absent.
                StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G")-1)));
                sb.append(df1.format(date1));
                return sb.toString();

            } catch (ParseException e1) {

                try {
                    // Third reading: "DOC topology at" followed by the date and time, again parsed
                    // and formatted in sm, so only the layout is normalized.
                    DateFormat docf3 =  new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
                    docf3.setTimeZone(sm);
                    Date date1 = docf3.parse(toParse.trim());
                    DateFormat df1 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
                    df1.setTimeZone(sm);
                    return df1.format(date1);
                } catch (ParseException e2){
                    // Last resort is the legacy Date(String) parser. Text it cannot read is
                    // shown as it is.
                    try {
                        // Date.toString prints in the JVM's default time zone, not in sm.
                        return new Date(toParse).toString();
                    } catch (IllegalArgumentException e3) {
                        return toParse;
                    }
                }

            }
        }

    }

    /**
     * Retrieves the last updated time from the SOR file name.
     * The file name is expected to look like CURRENT-2016-12-13-14-46.SOR or BSLN-2016-12-13-14-46.SOR
     * @param fileName the SOR file name
     * @return the time as yyyy-MM-dd HH:mm:ss, or null if the name has another format
     */
    public static String getSorFileTime(String fileName) {
        // Worked example: "CURRENT-2016-12-13-14-46.SOR" splits after the tag to
        // "2016-12-13-14-46.SOR", loses the extension, and splits on hyphens into five parts,
        // giving "2016-12-13 14:46:00". A name without the tag, a name with too few parts, or a
        // null name throws inside the try; each of these is logged and gives null.
        String[] test = null;
        String result = null;
        try {
            // BSLN is checked first, so any name containing it is read as a baseline name even if
            // it also contains CURRENT.
            if(fileName.contains("BSLN")) {
                test = fileName.split("BSLN-");
                result = test[1];
            }
            else {
                test = fileName.split("CURRENT-");
                result = test[1];
            }
            String dot = ".SOR";
            String[] finalResult = result.split(dot);
            String[] timeZonePattern = finalResult[0].split("-");
            // The seconds are always 00 because the name carries only hours and minutes.
            finalResult[0] =  timeZonePattern[0]+"-" +  timeZonePattern[1] +
                    "-" +  timeZonePattern[2] + " " +  timeZonePattern[3] +
                    ":" +  timeZonePattern[4] + ":"  +  "00";
            return finalResult[0];
        }
        catch (RuntimeException e) {
            Context.logError("Format of the SOR  file name is not correct "+ fileName + "due to which the last Updated time will not be shown");
            return null;
        }
    }

    /**
     * Matches by substring, so "ESAM-2" counts; a null eqp throws NullPointerException.
     */
    public static boolean isRamanSupported(String eqp) {
        if((eqp.contains(OtdrConstants.SRA) || eqp.contains(OtdrConstants.ESAM) || eqp.contains(OtdrConstants.RLA))){
            return true;
        }

        return false;
    }

    /**
     * Returns the key of the ConstantI stored under key, or null when there is none; a value of
     * another type throws ClassCastException.
     */
    public static String getPropertyValue(PropertiesI properties, String key){
        ConstantI value = null;
        value = (ConstantI) properties.getPropertyValue(key);

        if (null != value){
            return value.getKey();
        }
        return null;
    }
    public static void openSorFilesInGraphView(final Product product, Map<String, String> sorFilesMap) {
        if(product!=null && sorFilesMap!=null &&!sorFilesMap.isEmpty()){

            final Product neProd = product;
            // Put the SOR files in product
            product.setProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY, sorFilesMap);
            // The property is set before the select call is queued, so it is in place when select
            // runs later on the Swing event thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() {
                    neProd.select("OTDRGraph");
                }
            });
        }

    }

    /**
     * The bounds are inclusive: 8000 and 32000 pass, while 7999 and 32001 fail.
     */
    public static boolean isValidShortDistance(int valueToCheck){
        if ( valueToCheck >= OtdrConstants.SHORT_DISTANCE_MINIMUM_VALUE && valueToCheck <= OtdrConstants.SHORT_DISTANCE_MAXIMUM_VALUE ) {
            return true;
        }
        return false;
    }

    public static boolean isValidLongDistance(int valueToCheck){
        if ( valueToCheck >= OtdrConstants.LONG_DISTANCE_MINIMUM_VALUE && valueToCheck <= OtdrConstants.LONG_DISTANCE_MAXIMUM_VALUE ) {
            return true;
        }
        return false;

    }

    /**
     * The AID picks the lower bound. For example, 20 passes for a TELEMETRY AID but fails for an
     * OTDRCFG AID, whose range is 30 to 120; a null AID uses the 10 to 120 range.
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
    /*
     * Maps the telemetry mode or trace status to the status shown in the OTDR window.
     * With TELEMETRYSIGNALOFF, ESAM is READY and SRA is NOTREADY;
     * TELEMETRYSIGNALON is always READY. Unmatched values give null.
     */
    public static OtdrConstants.OtdrStatus getStatusForTrace(String equipmentString, String teleMode) {
        OtdrConstants.OtdrStatus result = null;
        // A String switch throws NullPointerException on null, hence the check.
        if ( teleMode != null ){
            switch (teleMode) {
            case OtdrConstants.TELEMODE_UNKNOWN:
                result = OtdrConstants.OtdrStatus.UNKNOWN;
                break;
            // Equipment is compared exactly here, so TELEMETRYSIGNALOFF with RLA or any other
            // equipment leaves the result null.
            case OtdrConstants.TELEMODE_TELEMETRYSIGNALOFF:
                if (OtdrConstants.ESAM.equals(equipmentString)) {
                    result = OtdrConstants.OtdrStatus.READY;
                } else if (OtdrConstants.SRA.equals(equipmentString)) {
                    result = OtdrConstants.OtdrStatus.NOTREADY;
                }
                break;
            case OtdrConstants.TELEMODE_TELEMETRYSIGNALON:
                result = OtdrConstants.OtdrStatus.READY;
                break;
            case OtdrConstants.TELEMODE_BUSY:
                result = OtdrConstants.OtdrStatus.BUSY;
                break;
            case OtdrConstants.TELEMODE_OTDR:
                result = OtdrConstants.OtdrStatus.OTDR;
                break;
            case OtdrConstants.STATUS_IDLE:
                result = OtdrConstants.OtdrStatus.IDLE;
                break;
            case OtdrConstants.STATUS_ACTIVE_LONG:
                result = OtdrConstants.OtdrStatus.ACTIVE_LONG;
                break;
            case OtdrConstants.STATUS_ACTIVE_SHORT:
                result = OtdrConstants.OtdrStatus.ACTIVE_SHORT;
                break;
            case OtdrConstants.STATUS_QUEUED:
                result = OtdrConstants.OtdrStatus.QUEUED;
                break;
            default:
                break;
            }
        }

        return result;
    }

    /**
     * Unlike isOTDRCFGFacility, this method throws NullPointerException on a null AID.
     */
    public static boolean isOtdrFacility(String facilityAid) {
        return (facilityAid.contains(OtdrConstants.TELEMETRY_FACILITY) || facilityAid.contains(OtdrConstants.OTDRCFG_FACILITY));
    }

    public static boolean isOTDRCFGFacility(String aid){

        if(null!=aid && aid.contains(OtdrConstants.OTDRCFG_FACILITY)){
            return true;
        }
        return false;
    }

    public static String  setToolTipForMaxAcquisitionTime(String aid){
        String tooltip = isOTDRCFGFacility(aid)  ? OtdrConstants.MAX_AQUISITION_TIME_TOOLTIP_OTDRCFG : OtdrConstants.MAX_AQUISITION_TIME_TOOLTIP;
        return tooltip;
    }
    /**
     * Returns false only for a mix, where some but not all keys contain TELEMETRY. With two
     * facilities of which one is TELEMETRY, the count is 1, above 0 and below 2, so the result is
     * false. An empty list gives true, and all keys without TELEMETRY count as one type.
     */
    public static boolean isSameFacilityTypeSelected(List<OtdrFacility> selectedFacility){
        int facilityTelemetryCount = (int) selectedFacility.stream().filter(otdrFacility->otdrFacility.getKey().contains(OtdrConstants.TELEMETRY_FACILITY)).count();
        if((facilityTelemetryCount > 0)  && (facilityTelemetryCount < selectedFacility.size()) )
        {
            return false;
        }
        return true;
    }

}
