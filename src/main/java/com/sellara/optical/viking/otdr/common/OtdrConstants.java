/*
 * Collects the string keys, command-style identifiers, status tokens, numeric limits and localized
 * texts that the OTDR screens and requests share, plus three enums that map between raw tokens and
 * display text. Every constant declared directly in the interface is implicitly public, static and
 * final, so all users read one copy. The localized ones are fetched once, when the interface is
 * initialized, through the bundle inherited from OtdrConfigResourceAdapter. TraceType and TraceTag
 * convert both ways: fromString accepts a raw token or a display string, and the TL1 string
 * methods give back the raw token. OtdrStatus only pairs each state with its display text.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.preferences.AppPrefListData;

/**
 * OTDR Constants class.
 *
 */
public interface OtdrConstants extends OtdrConfigResourceAdapter {
    /**
     * Fields without the public modifier, like this one, are still public, static and final
     * because they belong to an interface.
     */
    static final String AID = "AID";
    static final String ADJACENCY = "Adjacency";
    static final String FILENAME = "FileName";
    static final String TRACETYPE = "TraceType";
    static final String TRACETAG = "TraceTag";
    static final String LASTUPDATETIME = "LastUpdatedTime";
    static final String HYPHEN = "-";
    static final String DOT = ".";
    /**
     * Regular expression that matches exactly one ASCII digit character when used with
     * String.matches. It does not match a number with more than one digit.
     */
    static final String IS_DIGIT = "[0-9]";
    static final String SOR_FILE_EXTENSION = ".SOR";
    static final String EMPTY_STRING = "";
    static final String NOT_AVAILABLE = "N/A";
    static final String STARTBRACKET = "[";
    static final String ENDBRACKET = "]";
    static final String COLON = ":";
    public static final String FAR_END_ADDRESS = "Far End Address";
    /**
     * Held as the string "1", not as an int, so compare it with equals.
     */
    public static final String TX_PORT = "1";
    /**
     * Command-style identifiers such as OPR-OTDR. Their value is the exact text, so the hyphens
     * and the upper case are part of each string.
     */
    public static final String OPR_OTDR = "OPR-OTDR";
    public static final String RLS_OTDR = "RLS-OTDR";
    public static final String SET_OTDR_BSLN = "SET-OTDR-BSLN";
    public static final String RTRV_OTDR_LIST = "RTRV-OTDR-LIST";
    public static final String RTRV_OTDR = "RTRV-OTDR";
    public static final String ED_TELEMETRY = "ED-TELEMETRY";
    public static final String ED_OTDRCFG = "ED-OTDRCFG";
    public static final String OTDR_GRAPH = "OTDRGraph";
    /**
     * Dotted help reference identifiers are kept as literal strings rather than bundle lookups, so
     * they do not change with the locale.
     */
    public static final String OTDR_APPLICATION_HELP_REFERENCE_ID ="sm.ome.r1200.otdr.window";
    public static final String OTDR_APPLICATION_FTP_DIALOG_HELP_REFERENCE_ID ="sm.ome.r1010.tracedownload.dialog";
    public static final String OTDR_GRAPHVIEW__APPLICATION_HELP_REFERENCE_ID ="sm.ome.r1200.otdrgraph.window";
    public static final String OTDR_APPLICATION_EDIT_HELP_REFERENCE_ID ="sm.ome.r1200.otdr.editdialog";
    public static final String OTDR_APPLICATION_STOP_HELP_REFERENCE_ID ="sm.ome.r1200.otdr.stopDialog";
    public static final String TELEMETRYSIGNALON = "TELEMETRYSIGNALON";
    public static final String GRAPH_VIEW_PRODUCT_KEY = "Open_SOR_Files";
    /**
     * Contains a space instead of a hyphen, unlike the other command-style strings here.
     */
    public static final String REPT_DBCHG ="REPT DBCHG";
    public static final String FTT = "FTT";
    public static final String RTRV_FTT = "RTRV-FTT";
    public static final String ENT_FTT = "ENT-FTT";
    public static final String ED_FTT = "ED-FTT";
    public static final String DLT_FTT = "DLT-FTT";
    /**
     * Holds the same text as RTRV_RAMAN_PWD_STATE below, so either name yields an equal string.
     */
    public static final String RTRV_RAMAN_STATUS = "RTRV-RAMAN-PWDSTATE";
    public static final String RTRV_OTDR_EVENTS = "RTRV-OTDR-EVENTS";
    public static final String SET_RAMAN = "SET-RAMAN";
    public static final String SET_RAMAN_PASSWORD = "SET-RAMAN-PASSWORD";
    public static final String START_DISTANCE = "DISTANCE";
    public static final String END_DISTANCE = "ENDDISTANCE";
    public static final String EFFECTIVE_LOSS = "EffLossValue";
    public static final String REFLECTANCE = "ReflValue";
    public static final String TRACE_DATE = "TraceDate";
    public static final String TRACE_TIME = "TraceTime";
    public static final String TRACE_TAG = "TraceTag";
    public static final String TRACE_TYPE = "TraceType";
    public static final String EVENT_TYPE = "TYPE";
    public static final String NOTES = "Notes";
    public static final String RESULT = "Result";
    public static final String EVENT_LOSS = "LOSSVALUE";
    public static final String EVENT_LABEL = "EVENTLABEL";
    public static final String PASSWORD = "PASSWORD";
    /**
     * FTT distances use STARTDISTANCE for the start, while START_DISTANCE above is DISTANCE.
     * END_DISTANCE and FTT_END_DISTANCE share the text ENDDISTANCE.
     */
    public static final String FTT_START_DISTANCE = "STARTDISTANCE";
    public static final String FTT_END_DISTANCE = "ENDDISTANCE";
    /**
     * The 3.0 value is the upper end and 0.0 the lower end of the event loss range that
     * EVENT_LOSS_RANGE_OTDRCFG spells out.
     */
    public static final double MAX_EVENT_LOSS_MINIMUM_VALUE_OTDRCFG = 3.0;
    public static final double MIN_EVENT_LOSS_MINIMUM_VALUE_OTDRCFG = 0.0; 
    /**
     * Highest FTT index. It is appended to NO_FTT_INDEX_AVAILABLE, so that message ends in " 20".
     */
    public static final int MAX_FTT_INDEX = 20;
    public static final String RTRV_RAMAN_PWD_STATE = "RTRV-RAMAN-PWDSTATE";
    public static final String TARGPOWPASSWORD  = "TARGPOWPASSWORD";
    public static final String SET = "SET";
    public static final String NOT_SET = "NOT_SET";
    /**
     * Localized column headers, each read once from the inherited bundle through getStringSafely
     * when the interface is initialized. The field keeps that first result, even if the bundle
     * later returns other text.
     */
    public static final String EFFECTIVE_LOSS_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.effective.loss");
    public static final String REFLECTANCE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.reflectance");
    public static final String TRACE_DATE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.trace.date");
    public static final String TRACE_TIME_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.trace.time");
    public static final String TRACE_TAG_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.trace.tag");
    public static final String TRACE_TYPE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.trace.type");
    public static final String EVENT_TYPE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.event.type");
    public static final String START_DISTANCE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.start.distance");
    public static final String END_DISTANCE_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.end.distance");
    public static final String EVENT_LOSS_COLUMN = OtdrConstants.bundle.getStringSafely("otdr.event.loss");
    public static final String EVENT_LABEL_COLUMN=OtdrConstants.bundle.getStringSafely("otdr.event.label");
    public static final String DELETE_FTT_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("Delete Facility ");
    public static final String EDIT_FTT_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("Edit Facility ");
    public static final String OTDR_APPLICATION_ADD_FTT_HELP_REFERENCE_ID ="sm.ome.r1273.otdr.events.addfttdialog";
    public static final String OTDR_APPLICATION_DELETE_FTT_HELP_REFERENCE_ID ="sm.ome.r1273.otdr.ftt.deletefttdialog";
    public static final String OTDR_APPLICATION_EDIT_FTT_HELP_REFERENCE_ID ="sm.ome.r1273.otdr.ftt.editfttdialog";
    public final static String RAMAN_PSWD_NOT_SET = OtdrConstants.bundle.getStringSafely("otdr.raman.password.not.set");
    /**
     * Status texts come in start, completed and failed groups for each operation. The failed
     * entries use keys that begin with Status.start, and the key text passed here is what decides
     * which entry is read.
     */
    public static final String START_RETRIEVE_SOR = OtdrConstants.bundle.getStringSafely("Status.startRetrieveSor");
    public static final String RETRIEVE_SOR_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.retrieveSorCompleted");
    public static final String START_RETRIEVE_EVENT = OtdrConstants.bundle.getStringSafely("Status.startRetrieveEvent");
    public static final String RETRIEVE_EVENT_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.retrieveEventCompleted");
    public static final String RETRIEVE_EVENT_FAILED = OtdrConstants.bundle.getStringSafely("Status.startRetrieveEventFailed");
    public static final String START_ADDING_FTT = OtdrConstants.bundle.getStringSafely("Status.startAddftt");
    public static final String ADDING_FTT_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.addfttCompleted");
    public static final String ADDING_FTT_FAILED = OtdrConstants.bundle.getStringSafely("Status.startAddfttFailed");
    public static final String START_RETRIEVE_FTT = OtdrConstants.bundle.getStringSafely("Status.startRetrieveFtt");
    public static final String RETRIEVE_FTT_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.retrieveFttCompleted");
    public static final String RETRIEVE_FTT_FAILED = OtdrConstants.bundle.getStringSafely("Status.startRetrieveFttFailed");
    public static final String START_EDIT_FTT = OtdrConstants.bundle.getStringSafely("Status.starteditFtt");
    public static final String EDIT_FTT_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.editFttCompleted");
    public static final String EDIT_FTT_FAILED = OtdrConstants.bundle.getStringSafely("Status.starteditFttFailed");
    public static final String START_DELETE_FTT = OtdrConstants.bundle.getStringSafely("Status.startdeleteFtt");
    public static final String DELETE_FTT_COMPLETED = OtdrConstants.bundle.getStringSafely("Status.deleteFttCompleted");
    public static final String DELETE_FTT_FAILED = OtdrConstants.bundle.getStringSafely("Status.startdeleteFttFailed");
    public static final String END_DISTANCE_NOT_AVAILABLE = OtdrConstants.bundle.getStringSafely("otdr.end.distance.not.available");
    /**
     * Joins the localized text, one space and MAX_FTT_INDEX, so it reads as that text followed by
     * 20. The number is not part of the bundle entry.
     */
    public static final String NO_FTT_INDEX_AVAILABLE = OtdrConstants.bundle.getStringSafely("otdr.no.ftt.index.available")+" "+OtdrConstants.MAX_FTT_INDEX;
    
    /**
     * Enum for SHORT,LONG,GO_NOGO Configured or tag type(non aid level SOR
     * column)
     */
    public enum TraceType {

      /**
       * Each constant keeps the display string read from the bundle. ALL is matched by no branch
       * of fromString and by no case of getTraceTypeTL1String.
       */
      SHORT(OtdrConstants.SHORT_DISPLAY_STRING), LONG(OtdrConstants.LONG_DISPLAY_STRING), GO_NOGO(OtdrConstants.GO_NOGO_DISPLAY_STRING), ALL(OtdrConstants.ALL_DISPLAY_STRING), OFFICE(OtdrConstants.OFFICE_DISPLAY_STRING);
        private String traceValue;

        private TraceType(String traceValue) {
          this.traceValue = traceValue;
        }

        /**
         * Returns the localized display text, not the enum name. Call getTraceTypeTL1String when
         * the raw token such as SHORT or GO/NO-GO is needed.
         */
        @Override
        public String toString() {
          return traceValue;
        }

        /**
         * Checks the raw token and then the display string of each type, in SHORT, LONG, GO_NOGO,
         * OFFICE order, and returns the first exact, case-sensitive match. For example, "GO/NO-GO"
         * yields GO_NOGO.
         */
        public static TraceType fromString(String value) {

          if (null != value) {
            if (OtdrConstants.SHORT_TRACE.equals(value) ||
                SHORT.toString().equals(value)) {
              return SHORT;
            } else if (OtdrConstants.LONG_TRACE.equals(value) ||
                LONG.toString().equals(value)) {
              return LONG;
            } else if (OtdrConstants.GO_NOGO_TRACE.equals(value) ||
                GO_NOGO.toString().equals(value)) {
              return GO_NOGO;
            }
            else if (OtdrConstants.OFFICE_TRACE.equals(value) ||
                OFFICE.toString().equals(value)) {
              return OFFICE;
            }
          }
          // Reached for null input and for any text that no branch matched. ALL is never returned.
          return null;
        }
        
        /**
         * Returns the literal tokens SHORT, LONG, OFFICE and GO/NO-GO, which are the same text as
         * the *_TRACE constants that fromString checks first.
         */
        public static String getTraceTypeTL1String(TraceType traceType){
      	  
      	  if(null!= traceType){
      		  // Stays null when the switch has no case for the value, as for ALL. Both ALL and a
      		  // null argument therefore give null.
      		  String result  = null;
                  
      		  switch(traceType){
      		  case SHORT:
      			  result = "SHORT";
      			  break;
      		  case LONG:
      			  result = "LONG";
      			  break;
      		  case OFFICE:
      			  result = "OFFICE";
      			  break;
      		  // Maps to the slashed and hyphenated token, equal to GO_NOGO_TRACE, not to the enum
      		  // name.
      		  case GO_NOGO:
      			  result = "GO/NO-GO";
      			  break;
      		  }
      		  
      		  return result;
      	  }
      	  
      	  return null;
        }
    }

    /**
     * Enum for Current , Baseline Configured or tag type(non aid level SOR
     * column)
     */
    public enum TraceTag {

      /**
       * Two tags only, each holding the display string read from the bundle.
       */
      CURRENT(OtdrConstants.CURRENT_DISPLAY_STRING), BASELINE(OtdrConstants.BASELINE_DISPLAY_STRING);
        private String traceTag;

        private TraceTag(String traceTag) {
          this.traceTag = traceTag;
        }

        @Override
        public String toString() {
          return traceTag;
        }

        /**
         * Uses the same two-way lookup as TraceType.fromString. CURRENT matches the token CURRENT
         * or its display string, and BASELINE matches the token BSLN or its display string. Null
         * or any other text gives null.
         */
        public static TraceTag fromString(String value) {

          if (null != value) {
            if (OtdrConstants.CURRENT.equals(value) ||
                CURRENT.toString().equals(value)) {
              return CURRENT;
            } else if (OtdrConstants.BSLN.equals(value) ||
                BASELINE.toString().equals(value)) {
              return BASELINE;
            }

          }
          return null;
        }
        
        /**
         * Returns the raw token for a tag, or null for a null argument. BASELINE maps to BSLN, the
         * same short form that fromString accepts.
         */
        public static String getTraceTagTL1String(TraceTag traceType){
        	  if(null!=traceType)
        	  {
        		  String result =null;
        	  
        	  switch(traceType){
              case CURRENT:
              	 result = "CURRENT";
              	 break;
              case BASELINE:
              	 result = "BSLN";
             	break;
              
             }
              return result;
             }
            return null;
    
    }
       
     
    }

    /**
     * Has no access modifier, yet it is public like every interface field.
     */
    final static String ERROR = "ERROR";

    /**
     * Raw trace-type tokens, checked first by TraceType.fromString and returned by
     * getTraceTypeTL1String. They are separate from the localized display strings that follow.
     */
    public static final String SHORT_TRACE = "SHORT";
    public static final String LONG_TRACE = "LONG";
    public static final String GO_NOGO_TRACE = "GO/NO-GO";
    public static final String OFFICE_TRACE = "OFFICE";
    /**
     * TraceType reads these when its constants are created, which first initializes this
     * interface. The enum therefore receives the loaded text.
     */
    public static final String SHORT_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceType.short.displayString");
    public static final String LONG_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceType.long.displayString");
    public static final String GO_NOGO_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceType.goNogo.displayString");
    public static final String OFFICE_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceType.office.displayString");
    /**
     * BSLN is the token TraceTag uses for BASELINE. The separate BASELINE string is not consulted
     * by TraceTag.fromString.
     */
    public static final String CURRENT = "CURRENT";
    public static final String BSLN = "BSLN";
    public static final String BASELINE = "BASELINE";
    public static final String CURRENT_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceTag.current.displayString");
    public static final String BASELINE_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceTag.baseline.displayString");
    /**
     * Protocol names and their ports, both kept as strings: ftp pairs with 21 and sftp with 22.
     */
    public static final String FTP = "ftp";
    public static final String SFTP = "sftp";
    public static final String FTP_PORT = "21";
    public static final String SFTP_PORT = "22";
    public static final String LOCALHOST = "localhost";
    public static final String FTP_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("otdr.ftpdialog.title");
    public static final String ADD_FACILITY_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("otdr.adddialog.title");
    public static final String EDIT_FACILITY_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("otdr.editdialog.title");
    public static final String DELETE_FACILITY_DIALOG_TITLE_STRING = OtdrConstants.bundle.getStringSafely("otdr.deletedialog.title");
    public static final String SRA = "SRA";
    public static final String ESAM = "ESAM";
    public static final String RLA = "RLA";
    public static final String PULSESHORT = "PULSESHORT";
    public static final String PULSELONG = "PULSELONG";
    public static final String DISTANCESHORT = "DISTANCESHORT";
    public static final String DISTANCELONG = "DISTANCELONG";
    public static final String SECONDARY_STATE = "SECONDARY_STATE";
    public static final String MEASTIME = "MEASTIME";
    public static final String TELEMODE = "TELEMODE";
    public static final String DISCFEADDR = "DISCFEADDR";
    public static final String ADJLINE = "ADJ-LINE";
    /**
     * Literal marker text with angle brackets rather than a bundle lookup, so it is the same in
     * every locale.
     */
    public static final String NOCHANGE = "<No change>";
    /**
     * Distance limits in metres, as the tooltip text that embeds them states. The long range, 2000
     * to 120000, starts below the short range, 8000 to 32000.
     */
    public static final int SHORT_DISTANCE_MINIMUM_VALUE = 8000;
    public static final int SHORT_DISTANCE_MAXIMUM_VALUE = 32000;
    public static final int LONG_DISTANCE_MINIMUM_VALUE = 2000;
    public static final int LONG_DISTANCE_MAXIMUM_VALUE = 120000;
    /**
     * Acquisition time limits in seconds, 30 to 180. The OTDRCFG minimum is a separate constant
     * with the same value of 30.
     */
    public static final int MAX_AQUISITION_TIME_MINIMUM_VALUE = 30;
    public static final int MAX_AQUISITION_TIME_MAXIMUM_VALUE = 180;
    public static final int MAX_AQUISITION_TIME_MINIMUM_VALUE_OTDRCFG = 30;
    /**
     * Event range limits in metres, 0 to 128000, which OTDR_EVENT_RANGE_TOOLTIP shows.
     */
    public static final int OTDR_EVENT_RANGE_MINIMUM_VALUE_OTDRCFG = 0;
    public static final int OTDR_EVENT_RANGE_MAXIMUM_VALUE_OTDRCFG = 128000;
    public static final String STATUS = "STATUS";
    public static final String EVTRAN = "EVTRAN";
    public static final String DISCEVTRAN = "DISCEVTRAN";
    public static final String PULSEOFFICE = "PULSEOFFICE";
    public static final String DISTANCEOFFICE = "DISTANCEOFFICE";
    public static final String TELEMETRY_FACILITY = "TELEMETRY";
    public static final String RAMAN_FACILITY = "RAMAN";
    public static final String OTDRCFG_FACILITY = "OTDRCFG";
    /**
     * Raw TELEMODE values. TELEMODE_TELEMETRYSIGNALON holds the same text as TELEMETRYSIGNALON
     * above.
     */
    public static final String TELEMODE_UNKNOWN = "UNKNOWN";
    public static final String TELEMODE_OTDR = "OTDR";
    public static final String TELEMODE_BUSY = "BUSY";
    public static final String TELEMODE_TELEMETRYSIGNALON = "TELEMETRYSIGNALON";
    public static final String TELEMODE_TELEMETRYSIGNALOFF = "TELEMETRYSIGNALOFF";
    /**
     * Raw STATUS values. Each has an OtdrStatus constant with the matching name, though the enum
     * holds only display text and not these tokens.
     */
    public static final String STATUS_IDLE = "IDLE";
    public static final String STATUS_QUEUED = "QUEUED";
    public static final String STATUS_ACTIVE_SHORT = "ACTIVE-SHORT";
    public static final String STATUS_ACTIVE_LONG = "ACTIVE-LONG";
    public static final String STATUS_ACTIVE_OFFICE = "ACTIVE-OFFICE";
    public static final String STATUS_ACTIVE_GONOGO = "ACTIVE-GONOGO";
    public static final String STATUS_ACTIVE_AUTO ="ACTIVE-AUTO";
    /**
     * Fixed English text rather than a bundle lookup, so it does not follow the locale.
     */
    public static final String INVALID_MESSAGE = "Please enter valid input(s)";
    public static final String OTDR_ERROR_DIALOG_TITLE = OtdrConstants.bundle.getStringSafely("otdr.errordialog.title");
    /**
     * One AppPrefListData instance, created when the interface initializes and shared by all code
     * that reads otdrPref.
     */
    public static final AppPrefListData otdrPref = new AppPrefListData("OTDR", "URLList");
    /**
     * Built at initialization by string concatenation, giving "Valid Range for Max Aquisition
     * Time(s) is from 30 to 180". Changing either limit changes this text.
     */
    public static final String MAX_AQUISITION_TIME_TOOLTIP = "Valid Range for Max Aquisition Time(s) is from "
            + MAX_AQUISITION_TIME_MINIMUM_VALUE
            + " to "
            + MAX_AQUISITION_TIME_MAXIMUM_VALUE;
    public static final String MAX_AQUISITION_TIME_TOOLTIP_OTDRCFG = "Valid Range for Max Aquisition Time(s) is from "
            + MAX_AQUISITION_TIME_MINIMUM_VALUE
            + " to "
            + MAX_AQUISITION_TIME_MAXIMUM_VALUE;
    /**
     * Reads "Valid Range for Event Range(m) is from 0 to 128000".
     */
    public static final String OTDR_EVENT_RANGE_TOOLTIP = "Valid Range for Event Range(m) is from "
            + OTDR_EVENT_RANGE_MINIMUM_VALUE_OTDRCFG
            + " to "
            + OTDR_EVENT_RANGE_MAXIMUM_VALUE_OTDRCFG;
    /**
     * Gives "Valid Range for Short Distance(m) is from 8000 to 32000". The long tooltip below
     * reads the same way with 2000 to 120000.
     */
    public static final String SHORT_DISTANCE_TOOLTIP = "Valid Range for Short Distance(m) is from "
            + SHORT_DISTANCE_MINIMUM_VALUE
            + " to "
            + SHORT_DISTANCE_MAXIMUM_VALUE;
    public static final String LONG_DISTANCE_TOOLTIP = "Valid Range for Long Distance(m) is from "
            + LONG_DISTANCE_MINIMUM_VALUE
            + " to "
            + LONG_DISTANCE_MAXIMUM_VALUE;
    /**
     * Joins the localized prefix with the two doubles. Java renders them with a decimal point, so
     * the text ends in "0.0 to 3.0".
     */
    public static final String EVENT_LOSS_RANGE_OTDRCFG = OtdrConstants.bundle.getStringSafely("otdr.valid.range.event.loss")
            + MIN_EVENT_LOSS_MINIMUM_VALUE_OTDRCFG
            + " to "
            + MAX_EVENT_LOSS_MINIMUM_VALUE_OTDRCFG;
    /**
     * Taken entirely from the bundle. No numeric limit is appended here, unlike
     * EVENT_LOSS_RANGE_OTDRCFG.
     */
    public static final String OTDR_EVENT_LABEL_TOOLTIP = OtdrConstants.bundle.getStringSafely("otdr.valid.range.event.label");
    public static final String DISABLED_FTT_BUTTON_TOOLTIP = OtdrConstants.bundle.getStringSafely("otdr.disabled.ftt.buttons");
    public static final String DISABLED_ADD_FTT_BUTTON_TOOLTIP = OtdrConstants.bundle.getStringSafely("otdr.disabled.addftt.buttons");
    /**
     * Display texts for OtdrStatus, each read once when the interface is initialized.
     */
    public static final String UNKNOWN_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.unknown");
    public static final String NOTREADY_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.notready");
    public static final String READY_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.ready");
    public static final String BUSY_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.busy");
    public static final String OTDR_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.odtr");
    public static final String IDLE_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Idle");
    public static final String QUEUED_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Queued");
    public static final String ACTIVE_LONG_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Active.Long");
    public static final String ACTIVE_OFFICE_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Active.Office");
    public static final String ACTIVE_SHORT_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Active.Short");
    public static final String ACTIVE_GONOGO_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Active.GoNoGo");
    public static final String ACTIVE_AUTO_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.Active.Auto");
    /**
     * Also passed to TraceType.ALL, so the trace-type ALL entry shows this same text.
     */
    public static final String ALL_DISPLAY_STRING = OtdrConstants.bundle.getStringSafely("otdr.traceStatus.All");
    /**
     * Enum for Configured TelePort Status
     */
    public enum OtdrStatus {

        /**
         * Twelve states, each holding only display text. Unlike TraceType and TraceTag, this enum
         * has no lookup from raw text.
         */
        UNKNOWN(UNKNOWN_DISPLAY_STRING), NOTREADY(NOTREADY_DISPLAY_STRING), READY(READY_DISPLAY_STRING), ACTIVE_GONOGO(
                ACTIVE_GONOGO_DISPLAY_STRING), ACTIVE_AUTO(ACTIVE_AUTO_DISPLAY_STRING), BUSY(BUSY_DISPLAY_STRING), OTDR(
                OTDR_DISPLAY_STRING), IDLE(IDLE_DISPLAY_STRING), ACTIVE_LONG(ACTIVE_LONG_DISPLAY_STRING), ACTIVE_SHORT(
                ACTIVE_SHORT_DISPLAY_STRING), ACTIVE_OFFICE(ACTIVE_OFFICE_DISPLAY_STRING), QUEUED(QUEUED_DISPLAY_STRING);

        private String displayString;

        private OtdrStatus(String displayString) {
            this.displayString = displayString;
        }

        /**
         * Returns the localized text, so comparing or sorting by toString follows the display
         * text, not the declaration order.
         */
        @Override
        public String toString() {
            return displayString;
        }

    }

}
