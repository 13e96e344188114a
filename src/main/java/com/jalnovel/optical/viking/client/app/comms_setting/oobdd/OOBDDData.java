package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

/**
 * This is data class for OOBDD. This class holds value for OOBDD info model
 * 
 * 
 */
public class OOBDDData {

    /**
     * shelfId of the OOBDD info model
     */
    private String shelfId = null;

    /**
     * ADMINSTATE of the OOBDD info model
     */
    private OOBDDAdminStateData oobddAdminStateData = null;

    /**
     * Constructor for the OOBDDData class.
     * 
     * @param shelfId
     *            The shelf id.
     * @param oobddAdminStateData
     *            The OOBDD ADMINSTATE value.
     */
    public OOBDDData(String shelfId, OOBDDAdminStateData oobddAdminStateData) {
        super();
        this.shelfId = shelfId;
        this.oobddAdminStateData = oobddAdminStateData;
    }

    /**
     * Get the shelf id
     * 
     * @return the shelf id
     */
    public String getShelfId() {
        return shelfId;
    }

    /**
     * Get the OOBDD ADMINSTATE value
     * 
     * @return the OOBDD ADMINSTATE value
     */
    public OOBDDAdminStateData getOOBDDAdminStateValue() {
        return oobddAdminStateData;
    }

    /**
     * Set the OOBDD ADMINSTATE value
     * 
     * @param oobddAdminStateData
     *            the OOBDD ADMINSTATE value
     */
    public void setOOBDDAdminStateData(OOBDDAdminStateData oobddAdminStateData) {
        // The shelf id is fixed at construction and only the admin state can change.
        // OOBDDInfoModel updates this object in place, so everyone holding the same OOBDDData sees
        // the new state.
        this.oobddAdminStateData = oobddAdminStateData;

    }

}
