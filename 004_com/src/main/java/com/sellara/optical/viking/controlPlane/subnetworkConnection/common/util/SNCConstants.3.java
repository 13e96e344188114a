package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;
import java.util.HashMap;

/**
 * The enums here are nested in an interface, so they are implicitly public and static.
 */
public interface SNCConstants {
	/**
	 * The 32 options run from 1 to 32 trib slots in declaration order. Each pairs a display string
	 * with the TL1 value it maps to.
	 */
	static enum ResizeBitRateOptionsForODU3 {
		ONE							("1249177230 (1 Trib Slot)","1249177230")			, 
		TWO							("2498354460 (2 Trib Slots)","2498354460")			, 
		THREE 						("3747531690 (3 Trib Slots)","3747531690")			, 
		FOUR 						("4996708920 (4 Trib Slots)","4996708920")			, 
		FIVE 						("6245886150 (5 Trib Slots)","6245886150")			, 
		SIX  					 	("7495063380 (6 Trib Slots)","7495063380")			,
		SEVEN 						("8744240610 (7 Trib Slots)","8744240610")			, 
		EIGHT 						("9993417841 (8 Trib Slots)","9993417841")			, 
		NINE 						("11290233185 (9 Trib Slots)","11290233185")		, 
		TEN 					 	("12544703539 (10 Trib Slots)","12544703539")		, 
		ELEVEN 						("13799173893 (11 Trib Slots)","13799173893")		,
		TWELEVE 					("15053644247 (12 Trib Slots)","15053644247")		, 
		THIRTEEN 					("16308114601 (13 Trib Slots)","16308114601")		, 
		FOURTEEN 					("17562584955 (14 Trib Slots)","17562584955")		, 
		FIFTEEN 					("18817055309 (15 Trib Slots)","18817055309")		, 
		SIXTEEN 					("20071525663 (16 Trib Slots)","20071525663")		,
		SEVENTEEN 					("21325996017 (17 Trib Slots)","21325996017")		, 
		EIGHTEEN 					("22580466371 (18 Trib Slots)","22580466371")		, 
		NINETEEN 					("23834936724 (19 Trib Slots)","23834936724")		, 
		TWENTY 					("25089407078 (20 Trib Slots)","25089407078")		, 
		TWENTYONE 							("26343877432 (21 Trib Slots)","26343877432")		, 
		TWENTYTWO 							("27598347786 (22 Trib Slots)","27598347786")		,
		TWENTYTHREE 						("28852818140 (23 Trib Slots)","28852818140")		, 
		TWENTYFOUR 							("30107288494 (24 Trib Slots)","30107288494")		, 
		TWENTYFIVE 							("31361758848 (25 Trib Slots)","31361758848")		, 
		TWENTYSIX 							("32616229202 (26 Trib Slots)","32616229202")		, 
		TWENTYSEVEN 						("33870699556 (27 Trib Slots)","33870699556")		,
		TWENTYEIGHT 						("35125169910 (28 Trib Slots)","35125169910")		, 
		TWENTYNINE 							("36379640264 (29 Trib Slots)","36379640264")		, 
		THIRTY 							("37634110618 (30 Trib Slots)","37634110618")		, 
		THIRTYONE 					("38888580972 (31 Trib Slots)","38888580972")		, 
		THIRTYTWO				("40143051325 (32 Trib Slots)","40143051325")		;
		/**
		 * Each display string starts with its TL1 value followed by the slot count in parentheses.
		 * Every value is unique within this enum, so neither map loses an entry to a duplicate
		 * key.
		 */
		String displayValue=null;
		String tl1Value = null;
		/**
		 * The initial capacity 3 is only a starting size; the map grows to hold all 32 entries.
		 * Both maps are built once at class load, so a later change to displayValue or tl1Value on
		 * a constant is not seen by the lookups.
		 */
		static HashMap<String , String> ResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			// Enum constructors cannot touch static fields, so the maps are filled here instead.
			// This block runs after every constant and both map fields above are initialized, so
			// values() is complete at this point.
			for (ResizeBitRateOptionsForODU3 option :values()) {
				ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private ResizeBitRateOptionsForODU3 (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		/**
		 * The key must be the full display string, including the slot suffix. For example,
		 * "1249177230 (1 Trib Slot)" gives "1249177230". Any other key, including null or the bare
		 * TL1 value, makes get return null, and toString then throws NullPointerException.
		 */
		public static String getTL1ValForResizeBitRate(String value){
			return ResizeBitRateOptionsMap.get(value).toString();
		}
		/**
		 * The reverse lookup matches exact strings only, with no trimming or numeric parsing. An
		 * unknown value is returned unchanged, so "2498354460" gives "2498354460 (2 Trib Slots)",
		 * "01249177230" comes back as is, and null gives null.
		 */
		public static String getResizeBitRateValForTl1(String tl1Value){
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		/**
		 * The result is in declaration order, so index i holds the option for i + 1 slots.
		 */
		public static String[] getValues(){
			// The size 32 must equal the number of constants. One more constant without raising it
			// throws ArrayIndexOutOfBoundsException, and one fewer leaves a null at the end.
			String[] optios = new String[32];
			for (int i=0; i < ResizeBitRateOptionsForODU3.values().length; i++) {
				optios[i] = ResizeBitRateOptionsForODU3.values()[i].getDisplayValue();
			}
			return optios;
		}		
	}
	
	/**
	 * The first 32 entries repeat the ODU3 values exactly, and entries 33 to 80 extend them. This
	 * enum keeps its own maps, so lookups never cross into the ODU3 table.
	 */
	static enum ResizeBitRateOptionsForODU4 {
		ONE							("1249177230 (1 Trib Slot)","1249177230")			, 
		TWO							("2498354460 (2 Trib Slots)","2498354460")			, 
		THREE 						("3747531690 (3 Trib Slots)","3747531690")			, 
		FOUR 						("4996708920 (4 Trib Slots)","4996708920")			, 
		FIVE 						("6245886150 (5 Trib Slots)","6245886150")			, 
		SIX  					 	("7495063380 (6 Trib Slots)","7495063380")			,
		SEVEN 						("8744240610 (7 Trib Slots)","8744240610")			, 
		EIGHT 						("9993417841 (8 Trib Slots)","9993417841")			, 
		NINE 						("11290233185 (9 Trib Slots)","11290233185")		, 
		TEN 					 	("12544703539 (10 Trib Slots)","12544703539")		, 
		ELEVEN 						("13799173893 (11 Trib Slots)","13799173893")		,
		TWELEVE 					("15053644247 (12 Trib Slots)","15053644247")		, 
		THIRTEEN 					("16308114601 (13 Trib Slots)","16308114601")		, 
		FOURTEEN 					("17562584955 (14 Trib Slots)","17562584955")		, 
		FIFTEEN 					("18817055309 (15 Trib Slots)","18817055309")		, 
		SIXTEEN 					("20071525663 (16 Trib Slots)","20071525663")		,
		SEVENTEEN 					("21325996017 (17 Trib Slots)","21325996017")		, 
		EIGHTEEN 					("22580466371 (18 Trib Slots)","22580466371")		, 
		NINETEEN 					("23834936724 (19 Trib Slots)","23834936724")		, 
		TWENTY 					("25089407078 (20 Trib Slots)","25089407078")		, 
		TWENTYONE 							("26343877432 (21 Trib Slots)","26343877432")		, 
		TWENTYTWO 							("27598347786 (22 Trib Slots)","27598347786")		,
		TWENTYTHREE 						("28852818140 (23 Trib Slots)","28852818140")		, 
		TWENTYFOUR 							("30107288494 (24 Trib Slots)","30107288494")		, 
		TWENTYFIVE 							("31361758848 (25 Trib Slots)","31361758848")		, 
		TWENTYSIX 							("32616229202 (26 Trib Slots)","32616229202")		, 
		TWENTYSEVEN 						("33870699556 (27 Trib Slots)","33870699556")		,
		TWENTYEIGHT 						("35125169910 (28 Trib Slots)","35125169910")		, 
		TWENTYNINE 							("36379640264 (29 Trib Slots)","36379640264")		, 
		THIRTY 							("37634110618 (30 Trib Slots)","37634110618")		, 
		THIRTYONE 					("38888580972 (31 Trib Slots)","38888580972")		, 
		THIRTYTWO				("40143051325 (32 Trib Slots)","40143051325")		,
		THIRTYTHREE				("42948415395 (33 Trib Slots)","42948415395")		,
		THIRTYFOUR				("44249882528 (34 Trib Slots)","44249882528")		,
		THIRTYFIVE				("45551349661 (35 Trib Slots)","45551349661")		,
		THIRTYSIX				("46852816795 (36 Trib Slots)","46852816795")		,
		THIRTYSEVEN				("48154283928 (37 Trib Slots)","48154283928")		,
		THIRTYEIGHT				("49455751061 (38 Trib Slots)","49455751061")		,
		THIRTYNINE				("50757218194 (39 Trib Slots)","50757218194")		,
		FOURTY				("52058685327 (40 Trib Slots)","52058685327")		,
		FOURTYONE				("53360152460 (41 Trib Slots)","53360152460")		,
		FOURTYTWO				("54661619594 (42 Trib Slots)","54661619594")		,
		FOURTYTHREE				("55963086727 (43 Trib Slots)","55963086727")		,
		FOURTYFOUR				("57264553860 (44 Trib Slots)","57264553860")		,
		FOURTYFIVE				("58566020993 (45 Trib Slots)","58566020993")		,
		FOURTYSIX				("59867488126 (46 Trib Slots)","59867488126")		,
		FOURTYSEVEN				("61168955259 (47 Trib Slots)","61168955259")		,
		FOURTYEIGHT				("62470422393 (48 Trib Slots)","62470422393")		,
		FOURTYNINE				("63771889526 (49 Trib Slots)","63771889526")		,
		FIFTY				("65073356659 (50 Trib Slots)","65073356659")		,
		FIFTYONE				("66374823792 (51 Trib Slots)","66374823792")		,
		FIFTYTWO				("67676290925 (52 Trib Slots)","67676290925")		,
		FIFTYTHREE				("68977758059 (53 Trib Slots)","68977758059")		,
		FIFTYFOUR				("70279225192 (54 Trib Slots)","70279225192")		,
		FIFTYFIVE				("71580692325 (55 Trib Slots)","71580692325")		,
		FIFTYSIX				("72882159458 (56 Trib Slots)","72882159458")		,
		FIFTYSEVEN				("74183626591 (57 Trib Slots)","74183626591")		,
		FIFTYEIGHT				("75485093724 (58 Trib Slots)","75485093724")		,
		FIFTYNINE				("76786560858 (59 Trib Slots)","76786560858")		,
		SIXTY				("78088027991 (60 Trib Slots)","78088027991")		,
		SIXTYONE				("79389495124 (61 Trib Slots)","79389495124")		,
		SIXTYTWO				("80690962257 (62 Trib Slots)","80690962257")		,
		SIXTYTHREE				("81992429390 (63 Trib Slots)","81992429390")		,
		SIXTYFOUR				("83293896524 (64 Trib Slots)","83293896524")		,
		SIXTYFIVE				("84595363657 (65 Trib Slots)","84595363657")		,
		SIXTYSIX				("85896830790 (66 Trib Slots)","85896830790")		,
		SIXTYSEVEN				("87198297923 (67 Trib Slots)","87198297923")		,
		SIXTYEIGHT				("88499765056 (68 Trib Slots)","88499765056")		,
		SIXTYNINE				("89801232189 (69 Trib Slots)","89801232189")		,
		SEVENTY				("91102699323 (70 Trib Slots)","91102699323")		,
		SEVENTYONE				("92404166456 (71 Trib Slots)","92404166456")		,
		SEVENTYTWO				("93705633589 (72 Trib Slots)","93705633589")		,
		SEVENTYTHREE				("95007100722 (73 Trib Slots)","95007100722")		,
		SEVENTYFOUR				("96308567855 (74 Trib Slots)","96308567855")		,
		SEVENTYFIVE			("97610034989 (75 Trib Slots)","97610034989")		,
		SEVENTYSIX				("98911502122 (76 Trib Slots)","98911502122")		,
		SEVENTYSEVEN				("100212969255 (77 Trib Slots)","100212969255")		,
		SEVENTYEIGHT				("101514436388 (78 Trib Slots)","101514436388")		,
		SEVENTYNINE				("102815903521 (79 Trib Slots)","102815903521")		,
		EIGHTY				("104117370654 (80 Trib Slots)","104117370654")		;
		String displayValue=null;
		String tl1Value = null;
		static HashMap<String , String> ResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			for (ResizeBitRateOptionsForODU4 option :values()) {
				ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private ResizeBitRateOptionsForODU4 (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		/**
		 * Like the ODU3 version, only a full display string is accepted, and anything else throws
		 * NullPointerException.
		 */
		public static String getTL1ValForResizeBitRate(String value){
			return ResizeBitRateOptionsMap.get(value).toString();
		}
		/**
		 * An unknown TL1 value is returned unchanged, and null gives null.
		 */
		public static String getResizeBitRateValForTl1(String tl1Value){
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		/**
		 * The argument is a TL1 value, not a display string. Null and unknown values give false,
		 * since get returns null for both.
		 */
		public static boolean containsResizeBitRateValInMap(String tl1Value){
			if (revResizeBitRateOptionsMap.get(tl1Value) !=null){
				return true;
			}
			return false;
		}		
		public static String[] getValues(){
			// The size 80 must stay equal to the number of constants, or the loop overruns the
			// array or leaves null entries at the end.
			String[] optios = new String[80];
			for (int i=0; i < ResizeBitRateOptionsForODU4.values().length; i++) {
				optios[i] = ResizeBitRateOptionsForODU4.values()[i].getDisplayValue();
			}
			return optios;
		}
	}
	
	/**
	 * The values differ from the ODU4 table for the same slot count, for example 1249409620
	 * against 1249177230 for one slot. A string from one enum therefore does not resolve in the
	 * other.
	 */
	static enum NonResizeBitRateOptionsForCBR{
			ONE("1249409620 (1 Trib Slot)","1249409620"), 
			TWO("2498819240 (2 Trib Slots)","2498819240"), 
			THREE("3748228860 (3 Trib Slots)","3748228860"), 
			FOUR("4997638480 (4 Trib Slots)","4997638480"), 
			FIVE("6247048100 (5 Trib Slots)","6247048100"), 
			SIX("7496457720 (6 Trib Slots)","7496457720"),
			SEVEN("8745867340 (7 Trib Slots)","8745867340"), 
			EIGHT("9995276960 (8 Trib Slots)","9995276960"), 
			NINE("11292329511 (9 Trib Slots)","11292329511"), 
			TEN("12547032790 (10 Trib Slots)","12547032790"), 
			ELEVEN("13801736069 (11 Trib Slots)","13801736069"),
			TWELEVE("15056439348 (12 Trib Slots)","15056439348"), 
			THIRTEEN("16311142627 (13 Trib Slots)","16311142627"), 
			FOURTEEN("17565845906 (14 Trib Slots)","17565845906"), 
			FIFTEEN("18820549185 (15 Trib Slots)","18820549185"), 
			SIXTEEN("20075252464 (16 Trib Slots)","20075252464"),
			SEVENTEEN("21329955743 (17 Trib Slots)","21329955743"), 
			EIGHTEEN("22584659022 (18 Trib Slots)","22584659022"), 
			NINETEEN("23839362301 (19 Trib Slots)","23839362301"), 
			TWENTY("25094065580 (20 Trib Slots)","25094065580"), 
			TWENTYONE("26348768859 (21 Trib Slots)","26348768859"), 
			TWENTYTWO("27603472138 (22 Trib Slots)","27603472138"),
			TWENTYTHREE("28858175417 (23 Trib Slots)","28858175417"), 
			TWENTYFOUR("30112878696 (24 Trib Slots)","30112878696"), 
			TWENTYFIVE("31367581975 (25 Trib Slots)","31367581975"), 
			TWENTYSIX("32622285254 (26 Trib Slots)","32622285254"), 
			TWENTYSEVEN("33876988533 (27 Trib Slots)","33876988533"),
			TWENTYEIGHT("35131691812 (28 Trib Slots)","35131691812"), 
			TWENTYNINE("36386395091 (29 Trib Slots)","36386395091"), 
			THIRTY("37641098370 (30 Trib Slots)","37641098370"), 
			THIRTYONE("38895801649 (31 Trib Slots)","38895801649"), 
			THIRTYTWO("40150504928 (32 Trib Slots)","40150504928"),
			THIRTYTHREE("42956405283 (33 Trib Slots)","42956405283"),
			THIRTYFOUR("44258114534 (34 Trib Slots)","44258114534"),
			THIRTYFIVE("45559823785 (35 Trib Slots)","45559823785"),
			THIRTYSIX("46861533036 (36 Trib Slots)","46861533036"),
			THIRTYSEVEN("48163242287 (37 Trib Slots)","48163242287"),
			THIRTYEIGHT("49464951538 (38 Trib Slots)","49464951538"),
			THIRTYNINE("50766660789 (39 Trib Slots)","50766660789"),
			FOURTY("52068370040 (40 Trib Slots)","52068370040"),
			FOURTYONE("53370079291 (41 Trib Slots)","53370079291"),
			FOURTYTWO("54671788542 (42 Trib Slots)","54671788542"),
			FOURTYTHREE("55973497793 (43 Trib Slots)","55973497793"),
			FOURTYFOUR("57275207044 (44 Trib Slots)","57275207044"),
			FOURTYFIVE("58576916295 (45 Trib Slots)","58576916295"),
			FOURTYSIX("59878625546 (46 Trib Slots)","59878625546"),
			FOURTYSEVEN("61180334797 (47 Trib Slots)","61180334797"),
			FOURTYEIGHT("62482044048 (48 Trib Slots)","62482044048"),
			FOURTYNINE("63783753299 (49 Trib Slots)","63783753299"),
			FIFTY("65085462550 (50 Trib Slots)","65085462550"),
			FIFTYONE("66387171801 (51 Trib Slots)","66387171801"),
			FIFTYTWO("67688881052 (52 Trib Slots)","67688881052"),
			FIFTYTHREE("68990590303 (53 Trib Slots)","68990590303"),
			FIFTYFOUR("70292299554 (54 Trib Slots)","70292299554"),
			FIFTYFIVE("71594008805 (55 Trib Slots)","71594008805"),
			FIFTYSIX("72895718056 (56 Trib Slots)","72895718056"),
			FIFTYSEVEN("74197427307 (57 Trib Slots)","74197427307"),
			FIFTYEIGHT("75499136558 (58 Trib Slots)","75499136558"),
			FIFTYNINE("76800845809 (59 Trib Slots)","76800845809"),
			SIXTY("78102555060 (60 Trib Slots)","78102555060"),
			SIXTYONE("79404264311 (61 Trib Slots)","79404264311"),
			SIXTYTWO("80705973562 (62 Trib Slots)","80705973562"),
			SIXTYTHREE("82007682813 (63 Trib Slots)","82007682813"),
			SIXTYFOUR("83309392064 (64 Trib Slots)","83309392064"),
			SIXTYFIVE("84611101315 (65 Trib Slots)","84611101315"),
			SIXTYSIX("85912810566 (66 Trib Slots)","85912810566"),
			SIXTYSEVEN("87214519817 (67 Trib Slots)","87214519817"),
			SIXTYEIGHT("88516229068 (68 Trib Slots)","88516229068"),
			SIXTYNINE("89817938319 (69 Trib Slots)","89817938319"),
			SEVENTY("91119647570 (70 Trib Slots)","91119647570"),
			SEVENTYONE("92421356821 (71 Trib Slots)","92421356821"),
			SEVENTYTWO("93723066072 (72 Trib Slots)","93723066072"),
			SEVENTYTHREE("95024775323 (73 Trib Slots)","95024775323"),
			SEVENTYFOUR("96326484574 (74 Trib Slots)","96326484574"),
			SEVENTYFIVE("97628193825 (75 Trib Slots)","97628193825"),
			SEVENTYSIX("98929903076 (76 Trib Slots)","98929903076"),
			SEVENTYSEVEN("100231612327 (77 Trib Slots)","100231612327"),
			SEVENTYEIGHT("101533321578 (78 Trib Slots)","101533321578"),
			SEVENTYNINE("102835030829 (79 Trib Slots)","102835030829"),
			EIGHTY("104136740080 (80 Trib Slots)","104136740080") ;
		
		String displayValue=null;
		String tl1Value = null;
		static HashMap<String , String> NonResizeBitRateOptionsMap = new HashMap<String , String> (3); 
		static HashMap<String , String> revNonResizeBitRateOptionsMap = new HashMap<String , String> (3); 		
		static {
			// The maps are filled after all 80 constants exist, for the same reason as in the ODU3
			// enum. Every value is unique, so no entry is overwritten.
			for (NonResizeBitRateOptionsForCBR option :values()) {
				NonResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value); 
				revNonResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue); 
			}
		}
		
		private NonResizeBitRateOptionsForCBR (String lName  , String tl1Val){
			this.displayValue  = lName ;
			this.tl1Value  = tl1Val ;
		}
		public String getDisplayValue() {
			return this.displayValue ;
		}
		
		/**
		 * Only a full display string such as "1249409620 (1 Trib Slot)" is accepted. Any other key
		 * throws NullPointerException.
		 */
		public static String getTL1ValForNonResizeBitRate(String value){
			return NonResizeBitRateOptionsMap.get(value).toString();
		}
		/**
		 * An unmatched TL1 value passes through unchanged, which callers cannot tell apart from a
		 * lookup that failed.
		 */
		public static String getNonResizeBitRateValForTl1(String tl1Value){
			if (revNonResizeBitRateOptionsMap.get(tl1Value) !=null){
				return revNonResizeBitRateOptionsMap.get(tl1Value).toString();
			}
			return tl1Value;
		}
		/**
		 * This reports whether the TL1 value is one of the 80 listed; it is false for null.
		 */
		public static boolean containsNonResizeBitRateValInMap(String tl1Value){
			if (revNonResizeBitRateOptionsMap.get(tl1Value) !=null){
				return true;
			}
			return false;
		}		
		public static String[] getValues(){
			// The size 80 matches the constant count and must change with it.
			String[] optios = new String[80];
			for (int i=0; i < NonResizeBitRateOptionsForCBR.values().length; i++) {
				optios[i] = NonResizeBitRateOptionsForCBR.values()[i].getDisplayValue();
			}
			return optios;
		}
	}
}
