/*
 * Holds the shared OTDR vocabulary: TL1 command and parameter tokens, enums for trace type, tag
 * and status, value ranges with their tooltips, and localized display strings. Every field of an
 * interface is implicitly public, static and final, so the explicit modifiers on some of them
 * change nothing. The bundle used for the display strings comes from OtdrConfigResourceAdapter,
 * and those strings are read once, when the interface is initialized. Each enum keeps a display
 * string for toString; the type and tag enums also convert between that string, the device token
 * and the constant.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.preferences.AppPrefListData;

public interface OtdrConstants extends OtdrConfigResourceAdapter {
	/**
	 * toString gives the localized display string, so printing or listing a TraceType shows that
	 * text rather than the constant name.
	 */
	public enum TraceType {
		SHORT(SHORT_DISPLAY_STRING), 
		LONG(LONG_DISPLAY_STRING), 
		GO_NOGO(GO_NOGO_DISPLAY_STRING), 
		ALL(ALL_DISPLAY_STRING);

		private String traceValue;

		TraceType(String traceValue) {
			this.traceValue = traceValue;
		}
		@Override
		public String toString() {
			return traceValue;
		}
		/**
		 * Accepts either the device token or the display string. For example, "SHORT" or the short
		 * display text both give SHORT, and "GO/NO-GO (SHORT)" gives GO_NOGO. ALL is never
		 * returned, and null or any other text gives null.
		 */
		public static TraceType fromString(String value) {
			if  (value != null) {
				if (SHORT_TRACE.equals(value) || SHORT_DISPLAY_STRING.equals(value)) {
					return SHORT;
				} else if (LONG_TRACE.equals(value) || LONG_DISPLAY_STRING.equals(value)) {
					return LONG;
				} else if (GO_NOGO_TRACE.equals(value) || GO_NOGO_DISPLAY_STRING.equals(value)) {
					return GO_NOGO;
				} 
			}			
			return null;
		}
		/**
		 * Only SHORT and LONG have a device token; GO_NOGO, ALL and a null argument all give null.
		 */
		public static String getTraceTypeTL1String(TraceType traceType) {
			if ( traceType != null ) {
				String result = null;
				switch (traceType) {
				case SHORT:
					result = SHORT_TRACE;
					break;
				case LONG:
					result = LONG_TRACE;
					break;
				case GO_NOGO:
					break;
				case ALL:
					break;
				default:
					break;				
				}
				return result;			
			}
			return null;
		}
	}
	public enum TraceTag {
		CURRENT(CURRENT_DISPLAY_STRING), 
		BASELINE(BASELINE_DISPLAY_STRING);
		
		private String traceTag;

		TraceTag(String traceTag) {
			this.traceTag = traceTag;
		}
		@Override
		public String toString() {
			return traceTag;
		}
		/**
		 * Same two-way lookup as in TraceType: "CURRENT" or its display text gives CURRENT, "BSLN"
		 * or its display text gives BASELINE, and anything else gives null.
		 */
		public static TraceTag fromString(String value) {
			if (value != null) {
				// The qualifier is needed because inside this enum the bare name CURRENT means the
				// enum constant, not the "CURRENT" string.
				if (OtdrConstants.CURRENT.equals(value) || CURRENT_DISPLAY_STRING.equals(value)) {
					return CURRENT;
				} else if (BSLN.equals(value) || BASELINE_DISPLAY_STRING.equals(value)) {
					return BASELINE;
				}
			}

			return null;
		}
		public static String getTraceTagTL1String(TraceTag traceTag) {
			if ( traceTag != null ) {
				String result = null;
				switch (traceTag) {
				case CURRENT:
					result = OtdrConstants.CURRENT;
					break;
				case BASELINE:
					result = BSLN;
					break;
				default:
					break;
				
				}
				return result;
			}
			return null;
		}
	}

	/**
	 * Unlike the other enums this one has no parsing; OtdrLogic.getStatusForTrace maps device
	 * strings to these constants.
	 */
	public enum OtdrStatus {
		UNKNOWN(UNKNOWN_DISPLAY_STRING), NOTREADY(NOTREADY_DISPLAY_STRING), READY(READY_DISPLAY_STRING), BUSY(BUSY_DISPLAY_STRING), OTDR(OTDR_DISPLAY_STRING),
		IDLE(IDLE_DISPLAY_STRING),ACTIVE_LONG(ACTIVE_LONG_DISPLAY_STRING),ACTIVE_SHORT(ACTIVE_SHORT_DISPLAY_STRING),QUEUED(QUEUED_DISPLAY_STRING);

		private String displayString;

		OtdrStatus(String displayString) {
			this.displayString = displayString;
		}

		@Override
		public String toString() {
			return displayString;
		}
	}
	public static final String EMPTY_STRING = "";
	String AID = "AID";
	String ADJACENCY = "Adjacency";
	String FILENAME = "FileName";
	String TRACETYPE = "TraceType";
	String TRACETAG = "TraceTag";
	String LASTUPDATETIME = "LastUpdatedTime";	
	public static final String HYPHEN = "-";
	public static final String SOR_FILE_EXTENSION = ".SOR";
	String STARTBRACKET = "[";
	String ENDBRACKET = "]";
	String COLON = ":";
	String FAR_END_ADDRESS = "Far End Address";

	public static final String OPR_OTDR= "OPR-OTDR";
	public static final String RLS_OTDR = "RLS-OTDR";
	public static final String SET_OTDR_BSLN = "SET-OTDR-BSLN";
	public static final String RTRV_OTDR_LIST = "RTRV-OTDR-LIST";
	public static final String RTRV_OTDR = "RTRV-OTDR";
	public static final String ED_TELEMETRY = "ED-TELEMETRY";
	public static final String ED_OTDRCFG = "ED-OTDRCFG";

	public static final String OTDR_APPLICATION_HELP_REFERENCE_ID = "sm.ome.r1200.otdr.window";
	public static final String OTDR_APPLICATION_FTP_DIALOG_HELP_REFERENCE_ID = "sm.ome.r1010.tracedownload.dialog";
	public static final String OTDR_GRAPHVIEW__APPLICATION_HELP_REFERENCE_ID = "sm.ome.r1200.otdrgraph.window";
	public static final String OTDR_APPLICATION_EDIT_HELP_REFERENCE_ID = "sm.ome.r1200.otdr.editdialog";
	public static final String OTDR_APPLICATION_STOP_HELP_REFERENCE_ID = "sm.ome.r1200.otdr.stopDialog";

	public static final String TELEMETRYSIGNALON = "TELEMETRYSIGNALON";

	/**
	 * Product property key under which OtdrLogic.openSorFilesInGraphView stores the map of SOR
	 * files before opening the graph view.
	 */
	public static final String GRAPH_VIEW_PRODUCT_KEY = "Open_SOR_Files";

	/**
	 * Device tokens for the trace type; TraceType.fromString matches these as well as the display
	 * strings.
	 */
	public static final String SHORT_TRACE = "SHORT";
	public static final String LONG_TRACE = "LONG";
	String GO_NOGO_TRACE = "GO/NO-GO (SHORT)";

	String SHORT_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.short.displayString");
	String LONG_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.long.displayString");
	String GO_NOGO_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.goNogo.displayString");

	String CURRENT = "CURRENT";
	String BSLN = "BSLN";
	String CURRENT_DISPLAY_STRING = bundle.getStringSafely("otdr.traceTag.current.displayString");
	String BASELINE_DISPLAY_STRING = bundle.getStringSafely("otdr.traceTag.baseline.displayString");

	/**
	 * Protocol names and their standard ports, 21 for FTP and 22 for SFTP, kept as strings.
	 */
	public static final String FTP = "ftp";
	String SFTP = "sftp";
	String FTP_PORT = "21";
	String SFTP_PORT = "22";
	String LOCALHOST = "localhost";
	String FTP_DIALOG_TITLE_STRING = bundle.getStringSafely("otdr.ftpdialog.title");
	String EDIT_FACILITY_DIALOG_TITLE_STRING = bundle.getStringSafely("otdr.editdialog.title");


	/**
	 * Equipment names: OtdrLogic.isRamanSupported looks for SRA, ESAM or RLA inside an equipment
	 * string, while getStatusForTrace compares ESAM and SRA exactly.
	 */
	public static final String SRA = "SRA";
	String ESAM = "ESAM";
	public static final String RLA = "RLA";
	String PULSESHORT = "PULSESHORT";
	String PULSELONG = "PULSELONG";
	String DISTANCESHORT = "DISTANCESHORT";
	String DISTANCELONG = "DISTANCELONG";
	String SECONDARY_STATE = "SECONDARY_STATE";
	String MEASTIME = "MEASTIME";
	String TELEMODE = "TELEMODE";
	String DISCFEADDR = "DISCFEADDR";
	String ADJLINE = "ADJ-LINE";

	String NOCHANGE = "<No change>";

	/**
	 * Inclusive limits checked by OtdrLogic; distances are in metres and acquisition times in
	 * seconds, as the tooltips below state. The long distance range starts lower than the short
	 * one, at 2000 against 8000.
	 */
	public static final int SHORT_DISTANCE_MINIMUM_VALUE =  8000;
	int SHORT_DISTANCE_MAXIMUM_VALUE = 32000;
	public static final int LONG_DISTANCE_MINIMUM_VALUE  =  2000;
	int LONG_DISTANCE_MAXIMUM_VALUE  =  120000;
	int MAX_AQUISITION_TIME_MINIMUM_VALUE = 10;
	int MAX_AQUISITION_TIME_MAXIMUM_VALUE = 120;
	/**
	 * OTDRCFG facilities use this higher lower bound of 30, with the same upper bound of 120.
	 */
	int MAX_AQUISITION_TIME_MINIMUM_VALUE_OTDRCFG = 30;

	String STATUS = "STATUS";
	String TELEMETRY_FACILITY = "TELEMETRY";
	public static final String OTDRCFG_FACILITY = "OTDRCFG";

	/**
	 * Telemetry mode values matched by the switch in OtdrLogic.getStatusForTrace.
	 */
	String TELEMODE_UNKNOWN = "UNKNOWN";
	String TELEMODE_OTDR = "OTDR";
	String TELEMODE_BUSY = "BUSY";
	String TELEMODE_TELEMETRYSIGNALON = "TELEMETRYSIGNALON";
	String TELEMODE_TELEMETRYSIGNALOFF= "TELEMETRYSIGNALOFF";
	
	String STATUS_IDLE = "IDLE";
	String STATUS_QUEUED = "QUEUED";
	/**
	 * The status tokens use a hyphen, as in ACTIVE-SHORT, while the OtdrStatus constants use an
	 * underscore; getStatusForTrace maps between them.
	 */
	public static final String STATUS_ACTIVE_SHORT = "ACTIVE-SHORT";	
	public static final String STATUS_ACTIVE_LONG = "ACTIVE-LONG";
	
	String ERROR = "ERROR";
	String INVALID_MESSAGE = "Please enter valid input(s)";
	String  OTDR_ERROR_DIALOG_TITLE = bundle.getStringSafely("otdr.errordialog.title");
	 /**
	  * Created once when the interface is initialized and shared by every user of this constant.
	  */
	 AppPrefListData otdrPref = new AppPrefListData("OTDR",
	            "URLList");
	 /**
	  * The ranges are written into these texts by hand, so changing a limit above means changing
	  * its tooltip too.
	  */
	 String  MAX_AQUISITION_TIME_TOOLTIP         = "Valid Range for Max Aquisition Time(s) is from 10 to 120";
	 String  MAX_AQUISITION_TIME_TOOLTIP_OTDRCFG = "Valid Range for Max Aquisition Time(s) is from 30 to 120";
	 String  SHORT_DISTANCE_TOOLTIP              = "Valid Range for Short Distance(m) is from 8000 to 32000";
	 String  LONG_DISTANCE_TOOLTIP               = "Valid Range for Long Distance(m) is from 2000 to 120000";	 
	
	 /**
	  * Display strings for the enums above; ALL_DISPLAY_STRING serves TraceType.ALL even though
	  * its key lies with the status texts.
	  */
	 String  UNKNOWN_DISPLAY_STRING    = bundle.getStringSafely("otdr.traceStatus.unknown");
	 String  NOTREADY_DISPLAY_STRING   = bundle.getStringSafely("otdr.traceStatus.notready");
	 String  READY_DISPLAY_STRING      = bundle.getStringSafely("otdr.traceStatus.ready");
	 String  BUSY_DISPLAY_STRING       = bundle.getStringSafely("otdr.traceStatus.busy");
	 String  OTDR_DISPLAY_STRING       = bundle.getStringSafely("otdr.traceStatus.odtr");
	 String  IDLE_DISPLAY_STRING       = bundle.getStringSafely("otdr.traceStatus.Idle");
	 String  QUEUED_DISPLAY_STRING     = bundle.getStringSafely("otdr.traceStatus.Queued");
	 String  ACTIVE_LONG_DISPLAY_STRING  = bundle.getStringSafely("otdr.traceStatus.Active.Long");
	 String  ACTIVE_SHORT_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.Active.Short");
	 String  ALL_DISPLAY_STRING        = bundle.getStringSafely("otdr.traceStatus.All");
	 
	 
	
}
