package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;
import java.util.List;

/**
 * Model for all OSRPline Configuration data for VIKING. This model holds a list
 * for the line objects retrieved from the network and also serves as a access
 * point for other objects to receive this information.
 */

public interface LineModelI extends CommonModelI
{

    /**
     * Gets the line data object
     * 
     * @return
     */
    public List getLineData();

    /**
     * Method that get the entire object from the model
     * 
     * @return
     * 
     */
    public Collection getData();

    /**
     * Method that get the entire object from the model for particular shelf id
     * 
     * @param shelfID
     * 
     * @return
     * 
     */
    public Collection getData(int shelfID);

    /**
     * Requests a refresh of the line data.
     */
    public void handleRefreshRequest();

    /**
     * method that gets the list of continuous linkIds
     * 
     * @return
     * 
     */
    List<String> getContLinkId();

    /**
     * populate the client model
     */
    public void populateOSRPLineModel();
}
// End Interface LineModelI
