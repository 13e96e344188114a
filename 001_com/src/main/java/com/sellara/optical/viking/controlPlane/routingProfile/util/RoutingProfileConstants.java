/*
 * Holds the string and int constants shared by the routing-profile code: the ENT, ED, DLT and RTRV
 * strings for DTL sets and non-viable DTL sets, the keys read from retrieved records, and the
 * labels, button texts and component names for the routes and routing-list panels. Code reaches
 * them by implementing the interface or by qualified reference. Every field except DISCARD is a
 * literal, so it is a compile-time constant that javac copies into each class that uses it;
 * changing one means recompiling those classes.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

/**
 *
 * This is the RoutingProfileConstants class for the Edit Routes Panel
 * which indeed displayed for most of the OSRP Configurations.
 *
 */

public interface RoutingProfileConstants extends RoutingProfileResourceAdapter {	
    public static final String ALL = "All";
	public static final String ERROR = "Error";
	/**
	 * The only value looked up at run time. It goes through the resources object inherited from
	 * RoutingProfileResourceAdapter when the interface is first initialized, so it is localized
	 * and never inlined into callers.
	 */
	public static final String DISCARD = resources.getStringSafely("Discard");
	public static final String EMPTY_STRING = "";
    public static final String QUOTES = "\"";
	public static final String DTLSET = "DTLSET";
	public static final String NVDTLSET = "NVDTLSET";
	public static final String AID = "AID";
	public static final String AID_TYPE = "DTL";
	public static final String SHELF = "SHELF";
	public static final String DASH = "-";
	/**
	 * Holds a colon followed by a space, so it can go between a label and its value without adding
	 * another space.
	 */
	public static final String COLON = ": ";
	public static final String COMMA = ",";

    /**
     * AND and AMPHERSAND hold the same character, one as a String for concatenation and one as a
     * char for character-based calls.
     */
    public static final String AND = "&";

    public static final char AMPHERSAND = '&';
	
	public static final String WORKING = "Working";
	public static final String PROTECTION = "Protection";
	public static final String ADD = "ADD";
	public static final String EDIT = "EDIT";
	public static final String DELETE = "DELETE";
	public static final String EDIT_ROUTES = "Edit Routes";
	
	public static final String ED_ROUTES = "ED-DTL";
	public static final String WRKDTL = "WRKDTL";
	public static final String PROTDTLS = "PROTDTLS";
	
	public static final String LABEL = "LABEL";
	public static final String DESTINATIONNODE = "DESTINATIONNODENAME";
	public static final String ADD_NON_VIABLE_TITLE = "Add Non-viable List";
	public static final String EDIT_NON_VIABLE_TITLE = "Edit Non-viable List";
	public static final String NVDTLS = "NVDTLS";
	
	/**
	 * Zero-based column indexes: the NE column comes first and the shelf column second.
	 */
	public static final int NE_COL_NUMBER = 0;
	public static final int SHELF_COL_NUMBER = 1;
	

	/**
	 * Kept as an int so callers can compare it against a label's length.
	 */
	public static final int LABEL_MAX_SIZE = 64;

	/**
	 * The four strings for route sets. The block below repeats the same ENT, ED, DLT and RTRV
	 * pattern for non-viable sets.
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
     * These KEY_ values match several fields further down. For example, ASSOCIATED_FAILURE_NODE is
     * also "ASFAILHOP", and DTLDATA, DTLTYPE and TERMNODENAME repeat their keys exactly. If one
     * copy is edited and the other is not, the two will stop matching.
     */
    public static final String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";
    public static final String KEY_DTLDATA = "DTLDATA";
    public static final String KEY_DTLTYPE = "DTLTYPE";
    public static final String KEY_TERMNODENAME = "TERMNODENAME";
    public static final String  KEY_NONE = "NONE";
    public static final String KEY_MANUAL_SWITCH = "MANUAL_SWITCH";
	
	
	public static final String DBCHANGE = "DBCHANGE";
	public static final String NODES = "NODES";
	public static final String OSRPRMTLINKS = "OSRPRMTLINKS";
    /**
     * A String and not an int, so it can be compared or concatenated directly with text values.
     */
    public static final String ONE = "1";
	public static final String MBRFILTER = "MBRFILTER";
	public static final String RMTLINKS = "RMTLINKS";
	public static final String LOCALLINKS = "LOCALLINKS";
	public static final String OSRPNODE = "OSRPNODE";
	public static final String OSRPLINK = "OSRPLINK";
	
	// rtrv-dtl aids
    public static final String RTRV_DTL = "RTRV-DTL";
    /**
     * ED_DTL has the same value as ED_ROUTES, so either name yields "ED-DTL".
     */
    public static final String ENT_DTL = "ENT-DTL";
    public static final String DLT_DTL = "DLT-DTL";
    public static final String ED_DTL = "ED-DTL";
	
	/**
	 * DTL_LABEL and LABEL are both "LABEL", so code using either name reads the same field.
	 */
	public static final String DTL_LABEL = "LABEL";
	public static final String ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
	public static final String DTLDATA = "DTLDATA";
	public static final String DTLTYPE = "DTLTYPE";
	public static final String TERMNODENAME = "TERMNODENAME";
	public static final String DTLAID = "DTLAID";

	
	
	// Actions for trl-dtl atributes
	public static final String NUMOFHOPS = "NumberOfHops";
	public static final String SERVICE_TYPE = "ServiceType";
	public static final String ASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
	public static final String ASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	public static final String ADD_ROUTES = "Add Routes";
	/**
	 * The ranges appear only in the label text. Nothing in this interface checks an ID against
	 * 4096 or 8192.
	 */
	public static final String ID_LABEL_DERIVED = "ID (1-4096)";
	public static final String ID_LABEL_PHOTONIC = "ID (1-8192):";
	public static final String LABEL_NAME = "Label:";
	public static final String USAGE_TYPE_NAME = "Usage type:";
	public static final String NONE = "None";
	public static final String MANUAL_SWITCH = "Manual Switch To Protect";
	public static final String ASSOCI_FAIL_HOP = "Associated Failure Hop";
	public static final String OSRP_NODE = "OSRP node:";
	public static final String OSRP_LINK_ID = "OSRP link ID:";
	public static final String SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_TABLE = "Available table";
	public static final String AVAILABLE_HOPS = "Available hops";
	public static final String INCLUDED_TABLE = "Included table";
	public static final String INCLUDED_HOPS = "Included hops";
	public static final String CURRENT_NODE = "Current node:";
	public static final String SELECT_NEIGHBOR = "Select neighbor:";
	public static final String ADD_DOWN_BUTTON = "AddDown";
	public static final String REMOVE_LAST_BUTTON = "RemoveLast";
	public static final String CANCEL_BUTTON = "Cancel";
    public static final String APPLY_BUTTON = "Apply";
    public static final String OK_BUTTON = "Ok";
	public static final String HELP_BUTTON = "Help";

	// Routes tab panel
	public static final String REFRESH_PANEL = "Refresh Panel";
	public static final String REFRESH = "Refresh";
    public static final String ROUTES_SCROLL_PANEL = "Routes ScrollPanel";
	public static final String ROUTES_BUTTON_PANEL = "routesButtonPanel";
	public static final String ADD_ROUTES_BUTTON = "Add";
	public static final String EDIT_ROUTES_BUTTON = "Edit";
	public static final String DELETE_ROUTES_BUTTON = "Delete";
	public static final String RETRIEVE_ROUTES_BUTTON = "Retrieve";
	public static final String ROUTES_DETAILS = "Details";
	public static final String HOPS_DETAILS = "Hops Details";
	/**
	 * The literals "ID:" and "Label:" also appear under the routing-lists constants and in
	 * LABEL_NAME. They are separate fields, so editing one panel's text does not change the other.
	 */
	public static final String ROUTES_ID = "ID:";
	public static final String ROUTE_LABEL = "Label:";
	public static final String ROUTES_USAGE_TYPE = "Usage type:";
	public static final String ROUTES_DESTINATION = "Destination node:";
	public static final String ROUTES_OSRP_NODE = "OSRP node:";
	public static final String ROUTES_OSRP_LINKS = "OSRP link:";
	
	// RoutingLists tab panel
	public static final String ROUTINGLISTS_BUTTON_PANEL = "routingListsButtonPanel";
	public static final String ROUTINGLISTS_ID = "ID:";
	public static final String ROUTINGLISTS_LABEL = "Label:";
	public static final String ROUTINGLISTS_DESTINATION = "Destination node:";
	public static final String ROUTINGLISTS_DETAILS = "Details";
	public static final String RL_ROUTES_DETAILS = "Routes Details";
	/**
	 * Routing-list IDs are shown with a 1-1024 range, which is narrower than the route ID ranges
	 * above.
	 */
	public static final String RL_ID_COMBO_NAME = "ID (1-1024):";
	public static final String RL_SHELF_NAME= "Shelf:";
    public static final String AVAILABLE_ROUTES = "Available routes";
	public static final String INCLUDED_ROUTES = "Included routes";
	public static final String RL_ADD_DOWN_BUTTON = "AddDown";
    public static final String REMOVE_UP_BUTTON = "RemoveUp";
	
	
	// Table columns
    public static final String ID="ID";
	public static final String ROUTES_LABEL="Label";
	public static final String NUM_OF_HOPS="Number Of Hops";
    public static final String DESTINATION="Destination";
	public static final String USAGE_TYPE="Usage Type";	
	public static final String FROMNODE="From Node";
	public static final String FROMLINK="From Link";
	public static final String TONODE="To Node";
	public static final String TOLINK="To Link";
	
	public static final String ROUTES="Routes";
	public static final String ROUTING_LISTS="Routing Lists";
	public static final String ROUTING_PROFILE="Routing Profile";
	public static final String NVDTL_LIST = "Non-viable DTL Lists";	
	public static final String ROUTE_ID="Route ID";
	public static final String ROUTES_LABEL_TABLE="Route Label";
	public static final String ROLE="Role";	
	public static final String NUMBER_OF_HOPS="No Of Hops";


	/**
	 * ADD_MODE has the same text as ADD_ROUTES_BUTTON, and EDIT_MODE has the same text as
	 * EDIT_ROUTES_BUTTON. A test for equal strings can therefore match either the mode or the
	 * button.
	 */
	public static final String ADD_MODE = "Add";
	public static final String EDIT_MODE = "Edit";
	
	
	public static final String ROUTES_EDIT_UPDATE = "ROUTES_EDIT_UPDATE";
	
	/**
	 * Equals KEY_NONE followed by DASH: "NONE" + "-" gives "NONE-".
	 */
	public static final String ROUTES_PROT_DEL="NONE-";


	
	
	/**
	 * The screen label ends with a colon but the model key does not, so the two must stay as
	 * separate strings.
	 */
	public static final String ROUTES_OVPNID_LABEL="OVPN ID:";
	public static final String ROUTES_OVPNID_MODEL_KEY="OVPN ID";
}
