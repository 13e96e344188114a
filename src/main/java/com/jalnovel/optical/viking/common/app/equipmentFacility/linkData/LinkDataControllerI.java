package com.jalnovel.optical.viking.common.app.equipmentFacility.linkData;

/**
 * The Link Data controller as its model sees it: the model hands back the end of each
 * retrieve, save and cancel operation (on the Swing thread).
 */
public interface LinkDataControllerI {

    /** The link data retrieval ended; on failure anError holds the error shown to the user. */
    void postRetrieveLinkData(boolean success, Object anError);

    /** Saving the link data to the URL ended. */
    void postSaveLinkData(boolean success, Object anError);

    /** Stopping (or clearing) the link data collection ended. */
    void postCancelRetrieval(boolean success, Object anError);
}
