/*
 * Supplies the Link Data panel's text, loading each constant from one resource bundle through a
 * ResourceAdapter when the interface is first initialized. LinkDataView and LinkDataController
 * implement it, so they use these names unqualified. Several strings serve both as on-screen
 * labels and as keys in the data map sent to the model.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The generic resources for the Link Data Panel.
 */
public interface LinkDataResourcesI {
    /** The resources. */
    ResourceAdapter resources = new ResourceAdapter(
            "client.app.equipmentFacility.linkData.general",
            LinkDataResourcesI.class.getClassLoader());

    /**
     * The check-box captions also key the map built by getDataFromView, each mapped to YES or NO
     * from the box's selected state.
     */
    public static final String PMD = resources.getStringSafely("PMD");
     
    public static final String PDL = resources.getStringSafely("PDL");
    
    public static final String BER = resources.getStringSafely("BER");
    
    /**
     * Labels the interval field and keys its raw text in the retrieve map; an editable view limits
     * input to 10 through 1000, and the controller fills in 1000 by default.
     */
    public static final String INTERVAL = resources.getStringSafely("INTERVAL");
    
    /**
     * The editable view limits this field to 100 through 50000, and the controller fills in 100 by
     * default.
     */
    public static final String REPEATNUM = resources.getStringSafely("REPEATNUM");

    /**
     * The view sizes the save, clear and cancel buttons to the retrieve button's preferred width,
     * so the length of RETRIEVE sets the width of all four.
     */
    public static final String RETRIEVE = resources.getStringSafely("RETRIEVE");

    public static final String SAVE = resources.getStringSafely("SAVE");
	
    public static final String CLEAR = resources.getStringSafely("CLEAR");
    
    public static final String CANCEL =  resources.getStringSafely("CANCEL");
   
    /** The title of the Link Data dialog. */
    public static final String LINK_DATA_TITLE = resources
            .getStringSafely("LINK_DATA_TITLE");
    
    /** The Warning Title. */
    public static final String WARNING_TITLE = resources
    .getStringSafely("WARNING_TITLE");
    
    /** The Confirmation Message. */
    public static final String  CONFIRMATION_MSG = resources
            .getString("CONFIRMATION_MSG");
    
    /**
     * These values are also passed to cancelLinkData: a yes answer to the clear confirmation sends
     * NO, and a no answer sends YES.
     */
    public static final String YES = resources.getStringSafely("YES");
    public static final String NO = resources.getStringSafely("NO");
    
    public static final String RETRIEVE_LINK_DATA = 
    	resources.getStringSafely("RETRIEVE_LINK_DATA");
    
    public static final String SAVE_LINK_DATA = 
    	resources.getStringSafely("SAVE_LINK_DATA");
    
    public static final String CLEAR_LINK_DATA = 
    	resources.getStringSafely("CLEAR_LINK_DATA");
    
    /** The label for Link Data. */
    public static final String LINK_DATA = resources
            .getStringSafely("LINK_DATA");
    /** The label for Done. */
    public static final String DONE = resources.getStringSafely("DONE");

    /** The title of the Error dialog. */
    public static final String ERROR_TITLE = resources
            .getStringSafely("ERROR_TITLE");

    /** The error message for an invalid URL. */
    public static final String URL_ERROR = resources.getStringSafely("URL_ERROR");
    
    /** The message logged when the URL dialog fails. */
    public static final String URL_EXCEPTION = resources.getStringSafely("URL_EXCEPTION");
    
    /** canceling save data operation. */
    public static final String CANCEL_CONFIRMATION = 
        resources.getStringSafely("CANCEL_CONFIRMATION");
    
    /** empty string. */
    public static final String EMPTY_STR = "";

    public static final String FAC_TYPE = resources.getStringSafely("FAC_TYPE");

    public static final String STOP_LINK_DATA =
    	resources.getStringSafely("STOP_LINK_DATA");

    public static final String DOT_DOT = resources.getStringSafely("DOT_DOT");

    public static final String FAILED = resources.getStringSafely("FAILED");
}
