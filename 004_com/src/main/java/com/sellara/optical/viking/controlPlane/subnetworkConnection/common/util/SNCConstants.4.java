package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;

// Nested enums that map display strings to TL1 parameters for bit rate options, ROCF hold-off,
// DTL exclusive settings, data path fault actions, protection classes and per-SNC type options.
public interface SNCConstants {

    public static enum NonResizeBitRateOptionsForCBRforODU2 {
        ONE ("1249409620 (1 Trib Slot)" , "1249409620"),
        TWO ("2498819240 (2 Trib Slots)" , "2498819240"),
        THREE ("3748228860 (3 Trib Slots)"   , "3748228860"),
        FOUR ("4997638480 (4 Trib Slots)" , "4997638480"),
        FIVE ("6247048100 (5 Trib Slots)" , "6247048100"),
        SIX ( "7496457720 (6 Trib Slots)" , "7496457720"),
        SEVEN ( "8745867340 (7 Trib Slots)" , "8745867340"),
        EIGHT ( "9995276960 (8 Trib Slots)" , "9995276960");

        String displayValue = null;
        String tl1Value = null;
        /**
         * The capacity of 3 is only an initial size. The map grows to hold all eight entries.
         */
        static HashMap<String, String> NonResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revNonResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (NonResizeBitRateOptionsForCBRforODU2 option : NonResizeBitRateOptionsForCBRforODU2.values()) {
                NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
                revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        NonResizeBitRateOptionsForCBRforODU2(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        static public String getTL1ValForNonResizeBitRate(String value) {

            // An unknown or null display value makes get return null, and toString then throws
            // NullPointerException. There is no fallback to the input here, unlike the reverse
            // lookup below.
            return NonResizeBitRateOptionsMap.get(value).toString();
        }

        static public String getNonResizeBitRateValForTl1(String tl1Value) {
            // A TL1 value not in the table is returned unchanged, so raw rates still display. A
            // null input returns null.
            if (revNonResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }
        }

        static public String[] getValues() {
            // The size is fixed at the constant count, 8. Adding a constant without raising it
            // throws ArrayIndexOutOfBoundsException, and removing one leaves a null at the end.
            String[] optios = new String[8];
            for (int i = 0; i < NonResizeBitRateOptionsForCBRforODU2.values().length; i++) {
                optios[i] =  NonResizeBitRateOptionsForCBRforODU2.values()[i].getDisplayValue();
            }
            return optios;
        }
    }
    public static enum NonResizeBitRateOptionsForCBRForODU3 {
        /**
         * Each slot adds 1249409620 up to 8 slots, for example 2 x 1249409620 = 2498819240. From 9
         * slots on, the step is 1254703279, for example 11292329511 + 1254703279 = 12547032790.
         * Values are kept as strings because most exceed the int range.
         */
        ONE ("1249409620 (1 Trib Slot)" , "1249409620"),
        TWO ("2498819240 (2 Trib Slots)" , "2498819240"),
        THREE ("3748228860 (3 Trib Slots)"   , "3748228860"),
        FOUR ("4997638480 (4 Trib Slots)" , "4997638480"),
        FIVE ("6247048100 (5 Trib Slots)" , "6247048100"),
        SIX ( "7496457720 (6 Trib Slots)" , "7496457720"),
        SEVEN ( "8745867340 (7 Trib Slots)" , "8745867340"),
        EIGHT ( "9995276960 (8 Trib Slots)" , "9995276960"),
        NINE ( "11292329511 (9 Trib Slots)" , "11292329511"),
        TEN ( "12547032790 (10 Trib Slots)" , "12547032790"),
        ELEVEN ("13801736069 (11 Trib Slots)" , "13801736069"),
        TWELEVE ("15056439348 (12 Trib Slots)" , "15056439348"),
        THIRTEEN ("16311142627 (13 Trib Slots)" , "16311142627"),
        FOURTEEN ("17565845906 (14 Trib Slots)" , "17565845906"),
        FIFTEEN ("18820549185 (15 Trib Slots)" , "18820549185"),
        SIXTEEN ("20075252464 (16 Trib Slots)" , "20075252464"),
        SEVENTEEN ("21329955743 (17 Trib Slots)" , "21329955743"),
        EIGHTEEN ("22584659022 (18 Trib Slots)" , "22584659022"),
        NINETEEN ("23839362301 (19 Trib Slots)" , "23839362301"),
        TWENTY ("25094065580 (20 Trib Slots)" , "25094065580"),
        TWENTYONE ( "26348768859 (21 Trib Slots)" , "26348768859"),
        TWENTYTWO ("27603472138 (22 Trib Slots)" , "27603472138"),
        TWENTYTHREE ("28858175417 (23 Trib Slots)" , "28858175417"),
        TWENTYFOUR ("30112878696 (24 Trib Slots)" , "30112878696"),
        TWENTYFIVE ("31367581975 (25 Trib Slots)" , "31367581975"),
        TWENTYSIX ("32622285254 (26 Trib Slots)" , "32622285254"),
        TWENTYSEVEN ("33876988533 (27 Trib Slots)" , "33876988533"),
        TWENTYEIGHT ("35131691812 (28 Trib Slots)" , "35131691812"),
        TWENTYNINE ("36386395091 (29 Trib Slots)" , "36386395091"),
        THIRTY ("37641098370 (30 Trib Slots)" , "37641098370"),
        THIRTYONE ("38895801649 (31 Trib Slots)" , "38895801649"),
        THIRTYTWO ("40150504928 (32 Trib Slots)" , "40150504928");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> NonResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revNonResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (NonResizeBitRateOptionsForCBRForODU3 option : NonResizeBitRateOptionsForCBRForODU3.values()) {
                NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
                revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        NonResizeBitRateOptionsForCBRForODU3(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        static public String getTL1ValForNonResizeBitRate(String value) {

            // An unknown or null display value throws NullPointerException, as in the ODU2 table.
            return NonResizeBitRateOptionsMap.get(value).toString();
        }

        static public String getNonResizeBitRateValForTl1(String tl1Value) {
            if (revNonResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }
        }

        static public String[] getValues() {
            // The size must equal the 32 constants, or the loop overruns or leaves trailing nulls.
            String[] optios = new String[32];
            for (int i = 0; i < NonResizeBitRateOptionsForCBRForODU3.values().length; i++) {
                optios[i] =  NonResizeBitRateOptionsForCBRForODU3.values()[i].getDisplayValue();
            }
            return optios;
        }
    }


    public static enum StandardCBRRates {
        ONE   ( "2510504202 (2.5G InfiniBand)" , "2510504202"),
        TWO   ( "2979499492 (3G SDI NTSC)" , "2979499492"),
        THREE ( "2982478992 (3G SDI PAL)"   , "2982478992"),
        FOUR  ( "3084907563 (CPRI Level 4)" , "3084907563"),
        FIVE  ( "4267857143 (Fibre Channel 400)" , "4267857143"),
        SIX   ( "4935852101 (CPRI Level 5)" , "4935852101"),
        SEVEN ( "5021008403 (5G InfiniBand)" , "5021008403"),
        EIGHT ( "6169815126 (CPRI Level 6)" , "6169815126"),
        NINE  ( "8535714286 (Fibre Channel 800)" , "8535714286"),
        TEN   ( "9881746218 (CPRI Level 7)" , "9881746218"),
        ELEVEN ("10042016807 (10G InfiniBand)" , "10042016807"),
        TWELEVE ("10726198172 (10G SDI NTSC)" , "10726198172"),
        THIRTEEN ("10736924370 (10G SDI PAL)" , "10736924370"),
        FOURTEEN ("14083928571 (Fibre Channel 1600)" , "14083928571"),
        FIFTEEN ("20084033613 (20G InfiniBand)" , "20084033613"),
        SIXTEEN ("30126050420 (30G InfiniBand)" , "30126050420"),
        SEVENTEEN ("40168067227 (40G InfiniBand)" , "40168067227"),
        EIGHTEEN ("60252100840 (60G InfiniBand)" , "60252100840"),
        NINETEEN ("80336134454 (80G InfiniBand)" , "80336134454"),
        TWENTY ("120504201681 (120G InfiniBand)" , "120504201681");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> CBRRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revCBRRateOptionsMap = new HashMap<String, String>(3);

        static {
            for (StandardCBRRates option : StandardCBRRates.values()) {
                CBRRateOptionsMap.put(option.displayValue, option.tl1Value);
                revCBRRateOptionsMap.put(option.tl1Value, option.displayValue);
            }
        }

        StandardCBRRates(String lName ,String tl1Val){
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        static public String getTL1ValForCBRRate(String value) {
            // Unlike the trib slot tables, an unknown display value comes back unchanged. This
            // lets a typed custom rate pass through as its own TL1 value.
            if (CBRRateOptionsMap.get(value) != null) {
                return CBRRateOptionsMap.get(value).toString();
            } else {
                return value;
            }
        }
        static public String getCBRRateValForTl1(String tl1Value) {
            if (revCBRRateOptionsMap.get(tl1Value) != null) {
                return revCBRRateOptionsMap.get(tl1Value).toString();
            } else {
                return tl1Value;
            }

        }

        /**
         * The check is against TL1 values, not display strings. It tells a standard rate apart
         * from a custom one that getCBRRateValForTl1 would echo back.
         */
        static public boolean containsCBRValInMap(String tl1Value){
            if (revCBRRateOptionsMap.get(tl1Value) != null) {
                return true;
            } else {
                return false;
            }
        }

        static public String[] getValues() {
            // The size must match the 20 constants.
            String[] optios = new String[20];
            for (int i = 0; i < StandardCBRRates.values().length ; i++) {
                optios[i] =  StandardCBRRates.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    public static enum RocfHoldOffOptions {
        ALARM("Alarm", "ALARM"),
        IMMEDIATE("Immediate", "IMMEDIATE");

        String displayValue = null;
        String tl1Value = null;
        static HashMap<String, String> rocfHoldOffOptionMap = new HashMap<>(2);
        static HashMap<String, String> revRocfHoldOffOptionMap = new HashMap<>(2);

        static {
            for (RocfHoldOffOptions option : RocfHoldOffOptions.values()) {
                rocfHoldOffOptionMap.put(option.displayValue, option.tl1Value);
                revRocfHoldOffOptionMap.put(option.tl1Value, option.displayValue);
            }
        }

        RocfHoldOffOptions(String lName, String tl1Val) {
            this.displayValue = lName;
            this.tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        /**
         * Both lookups return null for unknown input. Callers get no fallback value.
         */
        public static String getTL1ValForRocfHoldOff(String displayValue) {
            return rocfHoldOffOptionMap.get(displayValue);
        }

        public static String getRocfHoldOffForTl1(String tl1Value) {
            return revRocfHoldOffOptionMap.get(tl1Value);
        }

        public static String[] getValues() {
            // The size must match the two constants.
            String[] optios = new String[2];
            for (int i = 0; i < RocfHoldOffOptions.values().length; i++) {
                optios[i] = RocfHoldOffOptions.values()[i].getDisplayValue();
            }
            return optios;
        }
    }

    public static enum DTLExclusiveTypes {
        WORKING, WORKINGPROTECT, PREFERRED, DISABLE;

        /**
         * The comparison ignores case. Only WORKING and WORKINGPROTECT give "YES"; PREFERRED,
         * DISABLE and any other text give "NO". A null argument throws NullPointerException.
         */
        public static String getExclusiveMapping(String dtlEx) {
            String option = "NO";
            if (dtlEx.equalsIgnoreCase(WORKING.toString()) || dtlEx.equalsIgnoreCase(WORKINGPROTECT.toString())) {
                option = "YES";
            }
            return option;
        }
    }

    public static enum DTLExclusiveOptions {
        /**
         * The TL1 side of NOTAPPLICABLE is "DISABLE", the same text as DTLExclusiveTypes.DISABLE,
         * so getExclusiveMapping yields "NO" for it.
         */
        NOTAPPLICABLE("Not Applicable", "DISABLE"),
        WORKING("Work Exclusive", "WORKING"),
        WORKINGPROTECT("Work Protect Exclusive", "WORKINGPROTECT"),
        PREFERRED("Preferred", "PREFERRED");

        private String dispName;
        private String tl1Param;

        private DTLExclusiveOptions(String dispName, String tl1Param) {
            this.dispName = dispName;
            this.tl1Param = tl1Param;
        }
        /**
         * These initializers must stay above the static block. If they were moved below it, the
         * block would call put on null maps.
         */
        private static HashMap<String, String> dtlDispToTL1Map = new HashMap<String, String>();
        private static HashMap<String, String> dtlTL1ToDispMap = new HashMap<String, String>();
        private static String[] dtlOptions = null;

        static {
            // The array follows declaration order, so options appear in the order the constants
            // are listed.
            dtlOptions = new String[DTLExclusiveOptions.values().length];
            int count = 0;
            for (DTLExclusiveOptions ops : DTLExclusiveOptions.values()) {
                dtlOptions[count++] = ops.dispName;
                dtlDispToTL1Map.put(ops.dispName, ops.tl1Param);
                dtlTL1ToDispMap.put(ops.tl1Param, ops.dispName);
            }
        }

        public static String[] getExclusiveOptions() {
            return dtlOptions;
        }

        /**
         * NOTAPPLICABLE and PREFERRED are left out of this list. getOptionsForDTLSET adds
         * PREFERRED but still leaves out NOTAPPLICABLE.
         */
        public static String[] getOptionsForSNCP() {
            return new String[]{DTLExclusiveOptions.WORKING.dispName, DTLExclusiveOptions.WORKINGPROTECT.dispName};
        }

        public static String[] getOptionsForNone() {
            return new String[]{DTLExclusiveOptions.NOTAPPLICABLE.dispName};
        }

        public static String[] getOptionsForDTLSET() {
            return new String[]{DTLExclusiveOptions.WORKING.dispName, DTLExclusiveOptions.WORKINGPROTECT.dispName, DTLExclusiveOptions.PREFERRED.dispName};
        }

        public static String getDispOption(String tl1Param) {
            // An unknown or null TL1 value gives an empty string rather than null.
            Object option = dtlTL1ToDispMap.get(tl1Param);
            return option == null ? "" : option.toString();
        }

        public static String getTl1Options(String dispOption) {
            // Unlike getDispOption, an unknown display name gives null here.
            return dtlDispToTL1Map.get(dispOption);
        }
    }

    public static enum DataPathFaultAction {
        ALARM("Alarm", "ALARM"),
        MR("Mesh Restoration", "MR");

        private String action;
        private String tl1Param;

        private DataPathFaultAction(String name, String paramTL1) {
            this.action = name;
            this.tl1Param = paramTL1;
        }
        public String getAction() {
            return this.action;
        }

        public String getTl1Param() {
            return this.tl1Param;
        }
        /**
         * The TL1 parameter is passed first and the display name second, the same order as in
         * ProtectionClassTypes.getConstant.
         */
        public Constant getConstant() {
            return new Constant(this.tl1Param, this.action);
        }

    }

    public static enum ProtectionClassTypes {
        UNPROTECTED_HIGH_LINES("Unprotected High Lines", "UNPROTECTED_HIGH"),
        UNPROTECTED_LOW_LINES("Unprotected Low Lines", "UNPROTECTED_LOW"),
        LINE_RATE("Line Rate", "LINERATE");

        private String protectionClass;
        private String tl1Param;

        private ProtectionClassTypes(String name, String paramTL1) {
            this.protectionClass = name;
            this.tl1Param = paramTL1;
        }
        public String getProtectionClass() {
            return this.protectionClass;
        }

        public String getTl1Param() {
            return this.tl1Param;
        }
        public Constant getConstant() {
            return new Constant(this.tl1Param, this.protectionClass);
        }

    }

    // Mapping strings use a comma to end each option's entry, "->" between an option and its
    // TL1 string, ":" between TL1 parameters and "=" between a parameter and its value.
    public static enum PerSNCTypeOptions {
        /**
         * Option names and values must not contain ",", "->", ":" or "=", because the constructor
         * splits on these.
         */
        MESHSNC(new String[]{"Not Applicable","P-SNC"} , "Not Applicable->,P-SNC->TYPE=PERM"),
        PERMSNC(new String[]{"Not Applicable","Mesh SNC","Non Mesh SNC"} , "Not Applicable->,Mesh SNC->TYPE=DYNAMIC:MESHRST=ON,Non Mesh SNC->TYPE=DYNAMIC:MESHRST=OFF");

        private String[] options = null;
        private String optionToTl1Mapping = null;
        private HashMap<String, HashMap<String,String>> tlMapForOption = null;

        PerSNCTypeOptions(String[] types , String mapping) {
            this.options = types;
            this.optionToTl1Mapping = mapping;
            this.tlMapForOption = new HashMap<String, HashMap<String,String>>();

            // Process mapping info.
            String[] commaSplit = this.optionToTl1Mapping.split(",");  // get value substrings  - split by comma
            // Parsing runs once per constant during class loading. A malformed string makes
            // loading the enum fail.
            for (String iSplit : commaSplit) {
                // For "Not Applicable->", split drops the trailing empty string, so the length is
                // 1 and the option maps to an empty map. Example: "Mesh
                // SNC->TYPE=DYNAMIC:MESHRST=ON" gives {TYPE=DYNAMIC, MESHRST=ON}.
                String [] arrowSplit = iSplit.split("->"); // left hand side is option and right hand side is tl1 mapping string
                HashMap<String,String> tl1Map = new HashMap<String, String>();
                if (arrowSplit.length > 1){
                    // some options won't have tl1 mapping string like "Not Applicable"
                    String [] colonSplit = arrowSplit[1].split(":");
                    for (String colSplit:colonSplit){
                        String [] equalSplit = colSplit.split("=");
                        // A parameter without "=" throws ArrayIndexOutOfBoundsException. In a
                        // value containing a second "=", only the text before that "=" is kept.
                        tl1Map.put(equalSplit[0],equalSplit[1]);
                    }
                }
                // A repeated option name replaces the earlier entry.
                this.tlMapForOption.put(arrowSplit[0] , tl1Map);
            }
        }

        /**
         * @return The  options.
         */
        public String[] getOptions() {
            return this.options;
        }

        public static String[] getOptions(String type ){
            String [] options = null;
            // When isEnabled(type) is true, the PERMSNC list is used; otherwise the MESHSNC list
            // is used.
            if(ControlPlaneHelper.isEnabled(type)){ // permsnc
                options = PERMSNC.getOptions();
            }else{ // meshsnc
                options = MESHSNC.getOptions();
            }
            return options;
        }

        public static HashMap<String,String> getOptionToTL1Map(String selectedOption , String type){
            HashMap<String,String> tl1Map = null;
            if(ControlPlaneHelper.isEnabled(type)){ // permsnc
                // The stored map itself is returned. "Not Applicable" gives an empty map, and a
                // name not in the chosen constant's list gives null.
                tl1Map = PERMSNC.tlMapForOption.get(selectedOption);
            }else{ // meshsnc
                tl1Map = MESHSNC.tlMapForOption.get(selectedOption);
            }
            return tl1Map;
        }

    }

}
