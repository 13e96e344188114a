/*
 * Holds the string and number constants shared by the routing profile screens. Their values read
 * as command names (such as ENT-DTL-SET), field keys, and display text for panels, buttons and
 * table headers. Every value is a literal except DISCARD, which is looked up through resources,
 * inherited from RoutingProfileResourceAdapter, when the interface is initialised. The constants
 * hold no state and need no call order. Many names share one value, and some near-identical names
 * hold different values, so check the literal before swapping one name for another.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

/**
 * A class that implements this interface can use every constant below by its simple name. Fields
 * declared here without public, such as KEY_NONE, are still public static final, because interface
 * fields always are.
 */
public interface RoutingProfileConstants extends RoutingProfileResourceAdapter{

	
	public static final String    ALL                                           = "All";
	
	public static final String    ERROR                                         = "Error";
	
	/**
	 * This is the only value read through resources, so its text comes from that lookup at
	 * interface initialisation rather than from a literal.
	 */
	public static final String    DISCARD                                       = resources.getStringSafely("Discard");

    public static final String    EMPTY_STRING = "";

    public static final String    QUOTES = "\"";
    
    public static final String    DTLSET       = "DTLSET";
    public static final String    NVDTLSET     = "NVDTLSET";

    public static final String    AID                                           = "AID";
    public static final String    AID_TYPE                                      = "DTL";
    public static final String    CASCAID_TYPE                                      = "CASCDTL";
    
    public static final String    SHELF                                         = "SHELF";

    public static final String    DASH                                          = "-";

    /**
     * This holds a colon followed by a space, so "Working" + COLON gives "Working: ", not
     * "Working:".
     */
    public static final String    COLON                                         = ": ";

    public static final String    COMMA                                         = ",";

    /**
     * This is the same character as AMPHERSAND. Keep the String form for string concatenation or
     * equals, and the char form for char comparisons.
     */
    public static final String    AND                                         = "&";
    
    public static final char      AMPHERSAND                                   = '&';
    
    public static final String    WORKING                                       = "Working";

    public static final String    PROTECTION                                    = "Protection";
    
    public static final String    ADD                                		   = "ADD";
    
    public static final String    EDIT                                		   = "EDIT";
    
	public static final String WAVELENGTH_GRID_VECTOR = "WVLGRID";
	public static final String DTLDATA = "DTLDATA";
	public static final String DTLTYPE = "DTLTYPE";
	public static final String TERMNODENAME = "TERMNODENAME";
	public static final String DTLAID = "DTLAID";
	/**
	 * "NumberOfHops" has no spaces. NUM_OF_HOPS holds "Number Of Hops" and NUMBER_OF_HOPS holds
	 * "No Of Hops", so the three strings never compare equal.
	 */
	public static final String NUMOFHOPS = "NumberOfHops";    
	public static final String SERVICE_TYPE ="ServiceType"; 

	/**
	 * The value is upper case and differs from DELETE_ROUTES_BUTTON, which holds "Delete".
	 */
	public static final String DELETE = "DELETE";
	public static final String EDIT_ROUTES = "Edit Routes";
	public static final String EDIT_CASC_ROUTES = "Edit Cascading Routes";
	public static final String ED_ROUTES = "ED-DTL";
	public static final String ADD_REGEN_AIDs = "Add Regen AIDs";
	public static final String WRKDTL = "WRKDTL";
	public static final String PROTDTLS = "PROTDTLS";
	public static final String LABEL = "LABEL";

	public static final String DESTINATIONNODE = "DESTINATIONNODENAME";
	/**
	 * These are column indexes: column 0 is the NE and column 1 is the shelf, as the names read.
	 */
	public static final int NE_COL_NUMBER = 0;
	public static final int SHELF_COL_NUMBER = 1;
	
	/**
	 * This is an int bound, not a string. This interface only declares it; nothing here enforces
	 * it.
	 */
	public static final int LABEL_MAX_SIZE = 64;
	public static final int WAVELENGTH_MAX_SIZE = 62;

	
    /**
     * Each of the three object kinds has its own quartet of ENT, ED, DLT and RTRV names: DTL sets
     * here, then non-viable DTL sets, DTLs and cascaded DTLs below. Pick the quartet that matches
     * the object being handled.
     */
    public static final String ENT_DTL_SET = "ENT-DTL-SET";
    public static final String ED_DTL_SET = "ED-DTL-SET";
    public static final String DLT_DTL_SET = "DLT-DTL-SET";
    public static final String RTRV_DTL_SET = "RTRV-DTL-SET";
    public static final String ENT_NVDTL_SET = "ENT-NVDTL-SET"; 
    public static final String ED_NVDTL_SET = "ED-NVDTL-SET"; 		
	public static final String DLT_NVDTL_SET = "DLT-NVDTL-SET";
	public static final String RTRV_NVDTL_SET = "RTRV-NVDTL-SET";

	/**
	 * KEY_ASSOCIATED_FAILURE_HOP, ASSOCIATED_FAILURE_NODE and CASC_ASSOCIATED_FAILURE_NODE all
	 * hold "ASFAILHOP". Each is a separate constant, so editing one leaves the others unchanged.
	 */
	static final String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";
	/**
	 * This holds the same value as DTLDATA. KEY_DTLTYPE and KEY_TERMNODENAME likewise repeat
	 * DTLTYPE and TERMNODENAME.
	 */
	static final String KEY_DTLDATA = "DTLDATA";
	static final String KEY_DTLTYPE = "DTLTYPE";
	static final String KEY_TERMNODENAME = "TERMNODENAME";
	/**
	 * "NONE" here is upper case, NONE holds "None", and ROUTES_PROT_DEL holds "NONE-". None of the
	 * three equals another.
	 */
	static final String KEY_NONE = "NONE";
	static final String KEY_MANUAL_SWITCH = "MANUAL_SWITCH";
	public static final String ADD_NON_VIABLE_TITLE = "Add Non-viable List";
	public static final String EDIT_NON_VIABLE_TITLE = "Edit Non-viable List";
	public static final String DBCHANGE = "DBCHANGE";
	public static final String NODES = "NODES";
	public static final String OSRPRMTLINKS = "OSRPRMTLINKS";
	/**
	 * This is the string "1", not an int, so compare it with equals, not ==.
	 */
	public static final String ONE = "1";
	public static final String MBRFILTER = "MBRFILTER";
	public static final String RMTLINKS = "RMTLINKS";
	public static final String LOCALLINKS = "LOCALLINKS";
	public static final String OSRPNODE = "OSRPNODE";
	public static final String OSRPLINK = "OSRPLINK";
	public static final String NVDTLS = "NVDTLS";
	
	public static final String RTRV_DTL = "RTRV-DTL";
	public static final String ENT_DTL = "ENT-DTL";
	public static final String DLT_DTL = "DLT-DTL";
	public static final String ED_DTL = "ED-DTL";
	/**
	 * DTL_LABEL, CASC_DTL_LABEL and LABEL all hold "LABEL".
	 */
	static final String DTL_LABEL = "LABEL";
	static final String ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
	public static final String ADD_ROUTES = "Add Routes";
	
	public final static String RTRV_CASCDTL = "RTRV-CASCDTL";
    public final static String ENT_CASCDTL = "ENT-CASCDTL";
    public final static String DLT_CASCDTL = "DLT-CASCDTL";
    public final static String ED_CASCDTL = "ED-CASCDTL";
    /**
     * Most cascaded names here repeat the plain values ("LABEL", "TERMNODENAME", "DTLAID",
     * "NumberOfHops", "ServiceType"). Only CASCDTLDATA and CASCDTLTYPE carry a "CASC" prefix in
     * their values.
     */
    public final static String CASC_DTL_LABEL = "LABEL";
    public static final String CASC_ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
    public static final String CASCDTLDATA = "CASCDTLDATA";
    public static final String CASCDTLTYPE = "CASCDTLTYPE";
    public static final String CASCTERMNODENAME = "TERMNODENAME";
    public static final String CASCDTLAID = "DTLAID";
    public static final String CASCNUMOFHOPS = "NumberOfHops";    
    public static final String CASCSERVICE_TYPE ="ServiceType"; 
    public static final String CASCASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
    public static final String CASCASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
    /**
     * This holds the same text as ADD_ROUTES. CASCADED_ADD_ROUTES on the next line is the one with
     * different text.
     */
    public static final String CASCADD_ROUTES = "Add Routes";
    public static final String CASCADED_ADD_ROUTES = "Add Cascaded Routes";
    
    static final String ASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
    static final String ASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	/**
	 * The ranges 1-4096 and 1-8192 exist only in these label texts. Nothing in this interface
	 * checks an ID against them.
	 */
	public static final String ID_LABEL_DERIVED = "ID(1-4096):";
	public static final String ID_LABEL_PHOTONIC = "ID(1-8192):";
    public static final String LABEL_NAME = "Label:";
    public static final String WAVELENGTH_NAME = "Wavelength grid:";
    public static final String USAGE_TYPE_NAME = "Usage type:";
    public static final String STARTING_NODE_NAME = "Starting node:";
    public static final String NONE = "None";
    public static final String MANUAL_SWITCH = "Manual Switch To Protect";
    public static final String ASSOCI_FAIL_HOP = "Associated Failure Hop";
    public static final String OSRP_NODE = "OSRP node:";
    public static final String OSRP_LINK_ID = "OSRP link ID:";
    
    /* START: Strings for Add List Panel */
    public static final String SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_TABLE = "Available table";
    public static final String AVAILABLE_HOPS = "Available hops";
    public static final String INCLUDED_TABLE = "Included table";
    public static final String INCLUDED_HOPS ="Included hops";
    public static final String CURRENT_NODE="Current node:";
    public static final String SELECT_NEIGHBOR="Select neighbor:";
    public static final String ADD_DOWN_BUTTON="AddDown";
    public static final String REMOVE_LAST_BUTTON="RemoveLast";
    /**
     * CANCEL_BUTTON, OK_BUTTON and HELP_BUTTON hold the same text as REGEN_CANCEL, REGEN_OK and
     * REGEN_HELP further down.
     */
    public static final String CANCEL_BUTTON = "Cancel";
    public static final String APPLY_BUTTON = "Apply";  
    public static final String OK_BUTTON = "Ok"; 
    public static final String HELP_BUTTON = "Help";
    /* END: Strings for Add List Panel */
    
    /*START: Strings for Add Cascaded Routes Panel*/
    public static final String CASCADED_AVAILABLE_ROUTES = "Available routes";
    public static final String CASCADED_INCLUDED_ROUTES = "Included routes";
    public static final String AVAILABLE_EXCLUSION_DATA = "Available nodes & links";
    public static final String INCLUDED_EXCLUSION_DATA = "Excluded nodes & links";
    
    /* START: Strings for Routes Panel */
    public static final String REFRESH_PANEL="Refresh Panel";
    public static final String REFRESH="Refresh";
    public static final String ROUTES_SCROLL_PANEL="Routes ScrollPanel";
    public static final String ROUTES_BUTTON_PANEL="routesButtonPanel";
    public static final String ADD_ROUTES_BUTTON="Add";
    public static final String EDIT_ROUTES_BUTTON="Edit";
    public static final String DELETE_ROUTES_BUTTON="Delete";
    public static final String RETRIEVE_ROUTES_BUTTON="Retrieve";
    public static final String ROUTES_DETAILS="Details";
    public static final String HOPS_DETAILS="Hops Details";
    public static final String CASCADED_ROUTES_DETAILS="Cascaded Routes Details";
    /**
     * ROUTES_ID and ROUTINGLISTS_ID hold the same text, and so do ROUTE_LABEL, ROUTINGLISTS_LABEL
     * and LABEL_NAME.
     */
    public static final String ROUTES_ID="ID:";
    public static final String ROUTE_LABEL="Label:";
    public static final String ROUTES_USAGE_TYPE="Usage type:";
    public static final String ROUTES_DESTINATION="Destination node:";	
    public static final String ROUTES_OSRP_NODE = "OSRP node:";
    public static final String ROUTES_OSRP_LINKS = "OSRP link:";
    /* END: Strings for Routes Panel */
    
    /* START: Strings for ROUTING LIST Panel */
    public static final String ROUTINGLISTS_BUTTON_PANEL="routingListsButtonPanel";
    public static final String ROUTINGLISTS_ID="ID:";
    public static final String ROUTINGLISTS_LABEL="Label:";
    public static final String ROUTINGLISTS_DESTINATION="Destination node:";
    public static final String ROUTINGLISTS_DETAILS="Details";
    public static final String RL_ROUTES_DETAILS="Routes Details";
    /**
     * This has a space before the parenthesis, unlike ID_LABEL_DERIVED and ID_LABEL_PHOTONIC, and
     * shows the range 1-1024.
     */
    public static final String RL_ID_COMBO_NAME ="ID (1-1024):";
    public static final String RL_SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_ROUTES = "Available routes";
    public static final String INCLUDED_ROUTES = "Included routes";
    public static final String RL_ADD_DOWN_BUTTON = "AddDown";
    public static final String REMOVE_UP_BUTTON = "RemoveUp";
    /* END: Strings for ROUTING LIST Panel */
    
	/* Variable Constants */
	public static final String  ID                       =  "ID";
	public static final String  ROUTES_LABEL             =  "Label";
	public static final String  NUM_OF_HOPS              =  "Number Of Hops";
	public static final String  DESTINATION              =  "Destination";
	public static final String  USAGE_TYPE               =  "Usage Type";
	public static final String  FROMNODE                 =  "From Node";
	public static final String  FROMLINK                 =  "From Link";
	public static final String  TONODE                   =  "To Node";
	public static final String  TOLINK                   =  "To Link";
	public static final String ROUTES                    =  "Routes";
	public static final String ROUTING_LISTS             =  "Routing Lists";
	public static final String  CASCADED_ROUTES          =  "Cascaded Routes";
	public static final String ROUTING_PROFILE				=  "Routing Profile";
	public static final String NVDTL_LIST					=  "Non-viable DTL Lists";
		
	//table headers
	public static final String  ROUTE_ID=  "Route ID";
	public static final String  ROUTES_LABEL_TABLE=  "Route Label";
	public static final String	ROLE = "Role";
	public static final String  NUMBER_OF_HOPS =  "No Of Hops";
	public static final String  CASCADED_ID=  "ID";  
	public static final String  CASCADED_ROUTES_LABEL =  "Label";
	public static final String  CASCADED_NUM_OF_HOPS=  "Number Of Hops";
	public static final String  CASCADED_DESTINATION=  "Destination";
	public static final String  CASCADED_USAGE_TYPE=  "Usage Type";
	public static final String  CASCADED_ROUTE_ID=  "Route ID"; 
	public static final String  CASCADED_ROUTES_REGEN_DETAILS=  "Regen Details"; 
	public static final String  CASCADED_ROUTES_TERMINATING=  "Terminating Node"; 
	public static final String  CASCADED_AVAILABLE_ROUTE_ID=  "Route ID";  
	public static final String  CASCADED_AVAILABLE_ROUTES_LABEL_TABLE =  "Route Label";
	public static final String  CASCADED_AVAILABLE_NUMBER_OF_HOPS=  "Number Of Hops";
	public static final String  CASCADED_INCLUDED_ROUTE_ID=  "Route ID";  
	public static final String  CASCADED_INCLUDED_ROUTES_LABEL_TABLE =  "Route Label";
	public static final String  CASCADED_TERMINATING_NODE=  "Terminating Node"; 
	public static final String  CASCADED_INCLUDED_REGEN="Regen";
	public static final String  CASCADED_INCLUDED_REGEN_DETAILS=  "Regen Details";
	
	public static final String  CASCADED_REGEN_FORMAT_LABEL=  "Regen format";
	public static final String  CASCADED_REGEN_AID_LABEL =  "Regen port AID(Ingress,Egress)";
	 
	/* Button Names */
	
	public static final String  REGEN_CANCEL="Cancel"; 
	public static final String	REGEN_OK = "Ok"; 
	public static final String  REGEN_HELP = "Help"; 
		
	/* START: Strings for Edit Routes Panel */
	public static final String ADD_MODE="Add";
	public static final String EDIT_MODE="Edit";
	public static final String ROUTES_EDIT_UPDATE  = "ROUTES_EDIT_UPDATE";
	/**
	 * This ends in a dash. A plain equals against "NONE" will not match it.
	 */
	public static final String ROUTES_PROT_DEL = "NONE-";
	/* OVPN Id*/
	public static final String ROUTES_OVPNID_LABEL="OVPN ID:";
	public static final String ROUTES_OVPNID_MODEL_KEY="OVPN ID";

	/**
	 * These are two regex patterns. The first matches one leading zero followed by a nonzero digit
	 * and any digits: "07" and "012" match, but "007" does not. The second matches a number with
	 * no leading zero, such as "12". "0" matches neither pattern.
	 */
	public static final String OVPN_ID_REGEX[] = { "^[0][1-9]\\d*$", "^[1-9]\\d*$" };
    /**
     * Replacing the match of this pattern with an empty string turns "007" into "7" and "000" into
     * an empty string. ZERO_TXT holds the single zero digit.
     */
    public static final String REMOVE_LEADING_ZEROS_REGEX = "^0*";
    public static final String ZERO_TXT = "0"; 
}
